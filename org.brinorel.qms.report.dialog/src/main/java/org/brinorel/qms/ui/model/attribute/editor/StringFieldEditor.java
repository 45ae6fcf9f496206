/*
 * Supplies AbstractFieldEditor with a bordered single-line Text and reads its current text as the
 * value.
 */
package org.brinorel.qms.ui.model.attribute.editor;

import org.brinorel.qms.ui.widget.IWidgetSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * A label and a bordered single-line Text; the value is the text as typed.
 */
public class StringFieldEditor extends AbstractFieldEditor {

    /**
     * Set by createInput, so it stays null until getControls runs; DateFieldEditor reaches it
     * through getTextField.
     */
    private Text textField;

    public StringFieldEditor(String labelText, IWidgetSettings settings) {
        super(labelText, settings);
    }

    protected Control createInput(Composite parent) {
        textField = new Text(parent, SWT.SINGLE | SWT.BORDER);
        return textField;
    }

    public Text getTextField() {
        return textField;
    }

    public Object getValue() {
        return textField.getText();
    }
}
