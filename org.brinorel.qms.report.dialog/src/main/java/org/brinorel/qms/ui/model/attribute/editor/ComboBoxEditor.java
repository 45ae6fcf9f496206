package org.brinorel.qms.ui.model.attribute.editor;

import org.brinorel.qms.ui.model.attribute.adapter.DefaultComboBoxValueAdapter;
import org.brinorel.qms.ui.widget.IWidgetSettings;

/**
 * Chooses one of the adapter's elements in a combo; the value is the adapter's value.
 */
public class ComboBoxEditor extends AbstractAttributeEditor<DefaultComboBoxValueAdapter> {

    public ComboBoxEditor(IWidgetSettings settings) {
        super(settings);
    }

    protected AbstractFieldEditor createFieldEditor() {
        return new ComboBoxFieldEditor(getLabelText(), settings, getInput());
    }
}
