/*
 * Holds a value and its DataTypes.Type tag in final fields set by the constructor; FormValidator
 * checks only the value.
 */
package org.brinorel.qms.expression.engine.data;

public class SingleData {
    private final Object value;
    private final DataTypes.Type type;

    public SingleData(Object value, DataTypes.Type type) {
        this.value = value;
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public DataTypes.Type getType() {
        return type;
    }
}
