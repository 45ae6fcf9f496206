package org.brinorel.qms.ui.model.attribute.editor;

import org.brinorel.qms.ui.widget.IWidgetSettings;

/**
 * Edits a string in a single-line text field.
 */
public class StringEditor extends AbstractAttributeEditor<Object> {

    public StringEditor(IWidgetSettings settings) {
        super(settings);
    }

    protected AbstractFieldEditor createFieldEditor() {
        return new StringFieldEditor(getLabelText(), settings);
    }
}
