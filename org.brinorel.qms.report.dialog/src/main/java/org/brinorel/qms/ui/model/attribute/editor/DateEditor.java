package org.brinorel.qms.ui.model.attribute.editor;

import org.brinorel.qms.ui.widget.IWidgetSettings;

/**
 * Edits a date as MM-DD-YYYY in a masked text field.
 */
public class DateEditor extends AbstractAttributeEditor<Object> {

    public DateEditor(IWidgetSettings settings) {
        super(settings);
    }

    protected AbstractFieldEditor createFieldEditor() {
        return new DateFieldEditor(getLabelText(), settings);
    }
}
