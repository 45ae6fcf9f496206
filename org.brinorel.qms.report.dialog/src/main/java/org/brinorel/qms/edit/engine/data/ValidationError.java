/*
 * Immutable pair of an error code and a message, both set once in the constructor.
 */
package org.brinorel.qms.edit.engine.data;

public class ValidationError {
    private final String code;
    private final String message;

    public ValidationError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
