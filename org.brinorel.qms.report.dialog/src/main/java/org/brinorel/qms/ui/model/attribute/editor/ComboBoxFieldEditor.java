/*
 * Builds a Combo filled from the adapter's list content provider and writes the combo's text into
 * the adapter, either on selection or, with VALIDATE_ON_FOCUS_OUT, when focus leaves. getValue
 * reads the adapter, so it returns the last written text rather than what the combo shows now.
 * setValidateStrategy and setDropDown take effect only if called before getControls creates the
 * input.
 */
package org.brinorel.qms.ui.model.attribute.editor;

import org.brinorel.qms.ui.model.attribute.adapter.DefaultComboBoxValueAdapter;
import org.brinorel.qms.ui.widget.IWidgetSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A label and a Combo listing the adapter's elements; the chosen text goes into the adapter.
 */
public class ComboBoxFieldEditor extends AbstractFieldEditor {

    /** Validate strategy: take the text when the focus leaves the combo, not on each selection. */
    public static final int VALIDATE_ON_FOCUS_OUT = 1;

    private final DefaultComboBoxValueAdapter adapter;

    private int validateStrategy;

    private boolean dropDown;

    public ComboBoxFieldEditor(String labelText, IWidgetSettings settings,
            DefaultComboBoxValueAdapter adapter) {
        super(labelText, settings);
        this.adapter = adapter;
    }

    public void setValidateStrategy(int validateStrategy) {
        this.validateStrategy = validateStrategy;
    }

    public void setDropDown(boolean dropDown) {
        this.dropDown = dropDown;
    }

    protected Control createInput(Composite parent) {
        // A dropDown of true makes the combo read-only, so only listed items can be chosen; false
        // leaves it editable.
        Combo combo = new Combo(parent, dropDown ? SWT.DROP_DOWN | SWT.READ_ONLY : SWT.DROP_DOWN);
        // Elements are shown through String.valueOf, so a null element appears as the text "null".
        for (Object element : adapter.getListContentProvider().getElements(adapter)) {
            combo.add(String.valueOf(element));
        }
        // Any strategy other than 1, including the default 0, listens for Selection, so text typed
        // into an editable combo reaches the adapter only when an item is picked.
        combo.addListener(validateStrategy == VALIDATE_ON_FOCUS_OUT ? SWT.FocusOut : SWT.Selection,
            e -> adapter.setValue(combo.getText()));
        return combo;
    }

    public Object getValue() {
        return adapter.getValue();
    }
}
