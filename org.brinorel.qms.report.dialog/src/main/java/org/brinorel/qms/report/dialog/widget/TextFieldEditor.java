package org.brinorel.qms.report.dialog.widget;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.brinorel.qms.dialog.WidgetGridData;
import org.brinorel.qms.ui.model.attribute.editor.StringEditor;
import org.brinorel.qms.ui.model.attribute.editor.StringFieldEditor;
import org.brinorel.qms.ui.widget.WhiteSettings;

/**
 * The Class TextFieldEditor.
 * 
 */
public class TextFieldEditor extends StringEditor implements IEditor {

    /** The text field editor. */
    StringFieldEditor textFieldEditor = null;

    /**
     * Instantiates a new text field editor.
     */
    public TextFieldEditor() {
        super(new WhiteSettings());
    }

    /*
     * (non-Javadoc)
     * @see
     * org.brinorel.qms.report.dialog.widget.IEditor#create(org.eclipse.swt.widgets
     * .Composite, java.lang.String, java.lang.Boolean,
     * org.brinorel.qms.dialog.WidgetGridData, org.brinorel.qms.dialog.WidgetGridData)
     */
    public IEditor create(Composite parent, String label, Boolean isRequired,
            WidgetGridData labelGridData, WidgetGridData editorGridData) {
        // A null isRequired throws NullPointerException. A required label gets a trailing "*".
        label = isRequired ? label + "*" : label;

        setLabelText(label);
        // This local variable shadows the field, which is filled only by setTextFieldEditor below.
        StringFieldEditor textFieldEditor = (StringFieldEditor) getFieldEditor(parent);
        textFieldEditor.setRequired(isRequired);
        Control[] textEditorCtl = textFieldEditor.getControls(parent);
        EditorUtil.setLayoutData(textEditorCtl[0], labelGridData);
        EditorUtil.setLayoutData(textEditorCtl[1], editorGridData);
        // getTextField depends on this, so it fails with NullPointerException before create has
        // run.
        setTextFieldEditor(textFieldEditor);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.brinorel.qms.report.dialog.widget.IEditor#getEditorValue(java.lang.String
     * )
     */
    public Object getEditorValue(String reportParamName) {
        // The value is trimmed, for example "  abc " becomes "abc". A null value throws
        // NullPointerException.
        return getValue().toString().trim();
    }

    /**
     * Gets the text field editor.
     * 
     * @return the text field editor
     */
    public StringFieldEditor getTextFieldEditor() {
        return textFieldEditor;
    }

    /**
     * Sets the text field editor.
     * 
     * @param textFieldEditor
     *            the new text field editor
     */
    public void setTextFieldEditor(StringFieldEditor textFieldEditor) {
        this.textFieldEditor = textFieldEditor;
    }

    /**
     * Gets the text field.
     * 
     * @return the text field
     */
    public Text getTextField() {
        // Requires create to have run first, because textFieldEditor is null until then.
        return this.getTextFieldEditor().getTextField();
    }
}
