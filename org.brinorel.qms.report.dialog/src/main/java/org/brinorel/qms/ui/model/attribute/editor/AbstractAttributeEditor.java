package org.brinorel.qms.ui.model.attribute.editor;

import org.brinorel.qms.ui.widget.IWidgetSettings;
import org.eclipse.swt.widgets.Composite;

/**
 * Base of the attribute editors: a label text, an input of type I and a field editor made once.
 */
public abstract class AbstractAttributeEditor<I> {

    protected final IWidgetSettings settings;

    private String labelText;

    private I input;

    private AbstractFieldEditor fieldEditor;

    protected AbstractAttributeEditor(IWidgetSettings settings) {
        this.settings = settings;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setInput(I input) {
        this.input = input;
    }

    public I getInput() {
        return input;
    }

    /** Creates the field editor on the first call; its controls are made by its getControls(parent). */
    public AbstractFieldEditor getFieldEditor(Composite parent) {
        if (fieldEditor == null) {
            fieldEditor = createFieldEditor();
        }
        return fieldEditor;
    }

    protected abstract AbstractFieldEditor createFieldEditor();

    public Object getValue() {
        return fieldEditor == null ? null : fieldEditor.getValue();
    }

    public void dispose() {
        if (fieldEditor != null) {
            fieldEditor.dispose();
            fieldEditor = null;
        }
    }
}
