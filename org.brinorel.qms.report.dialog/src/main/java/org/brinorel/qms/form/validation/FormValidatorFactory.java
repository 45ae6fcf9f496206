/*
 * Returns a new FormValidator on each call; a validator keeps no state between calls.
 */
package org.brinorel.qms.form.validation;

public class FormValidatorFactory {
    public static FormValidator createValidator() {
        return new FormValidator();
    }
}
