/*
 * Names the data kinds a SingleData can be tagged with; String is the only one.
 */
package org.brinorel.qms.expression.engine.data;

public class DataTypes {
    public enum Type {
        String
    }
}
