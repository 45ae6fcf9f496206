/*
 * Walks a map from field name to FormData and builds one ValidationError per missing value, keyed
 * by the field name.
 */
package org.brinorel.qms.form.validation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.brinorel.qms.edit.engine.data.ValidationError;
import org.brinorel.qms.expression.engine.exception.ExpressionEngineException;

/** Reports every field whose value is null or blank as required, in map order. */
public class FormValidator {
    public List<ValidationError> validate(Map<String, FormData> data) throws ExpressionEngineException {
        List<ValidationError> errors = new ArrayList<ValidationError>();
        for (Map.Entry<String, FormData> entry : data.entrySet()) {
            Object value = entry.getValue().getData().getValue();
            // Any value is judged by its toString after trim, so "   " counts as missing while an
            // Integer 0 gives "0" and passes.
            if (value == null || value.toString().trim().isEmpty()) {
                errors.add(new ValidationError(entry.getKey(), "is required"));
            }
        }
        return errors;
    }
}
