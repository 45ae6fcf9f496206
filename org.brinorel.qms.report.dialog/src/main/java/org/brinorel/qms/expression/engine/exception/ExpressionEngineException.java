/*
 * A checked exception whose message comes with a Severity, INFO or ERROR, fixed at construction
 * and read through getSeverity.
 */
package org.brinorel.qms.expression.engine.exception;

public class ExpressionEngineException extends Exception {
    public enum Severity {
        INFO, ERROR
    }

    private final Severity severity;

    public ExpressionEngineException(String message, Severity severity) {
        super(message);
        this.severity = severity;
    }

    public Severity getSeverity() {
        return severity;
    }
}
