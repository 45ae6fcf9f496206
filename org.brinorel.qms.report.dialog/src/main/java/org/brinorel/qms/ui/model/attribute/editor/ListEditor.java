package org.brinorel.qms.ui.model.attribute.editor;

import org.brinorel.qms.ui.model.attribute.adapter.DefaultComboBoxValueAdapter;
import org.brinorel.qms.ui.widget.IWidgetSettings;

/**
 * Chooses several of the adapter's elements in a list; the value is the String[] selection.
 */
public class ListEditor extends AbstractAttributeEditor<DefaultComboBoxValueAdapter> {

    public ListEditor(IWidgetSettings settings) {
        super(settings);
    }

    protected AbstractFieldEditor createFieldEditor() {
        return new ListFieldEditor(getLabelText(), settings, getInput());
    }
}
