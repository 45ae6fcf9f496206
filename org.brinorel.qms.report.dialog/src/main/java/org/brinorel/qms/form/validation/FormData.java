/*
 * Wraps one SingleData as a form field's value; FormValidator reaches the raw value through
 * getData().getValue().
 */
package org.brinorel.qms.form.validation;

import org.brinorel.qms.expression.engine.data.SingleData;

public class FormData {
    private final SingleData data;

    public FormData(SingleData data) {
        this.data = data;
    }

    public SingleData getData() {
        return data;
    }
}
