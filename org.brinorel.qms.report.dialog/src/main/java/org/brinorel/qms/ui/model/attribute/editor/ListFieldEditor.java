/*
 * Puts a multi-selection List inside a BorderedControl and fills it from the adapter's list
 * content provider. createInput styles the border, and getControls styles the list it returns. The
 * adapter's value is never written here: getValue reads the list's selected strings, so getValue
 * needs getControls to have run first.
 */
package org.brinorel.qms.ui.model.attribute.editor;

import org.brinorel.qms.ui.model.attribute.adapter.DefaultComboBoxValueAdapter;
import org.brinorel.qms.ui.widget.BorderedControl;
import org.brinorel.qms.ui.widget.IWidgetSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;

/**
 * A label and a multi-selection List inside a BorderedControl; the list is the input control.
 */
public class ListFieldEditor extends AbstractFieldEditor {

    private final DefaultComboBoxValueAdapter adapter;

    private List list;

    public ListFieldEditor(String labelText, IWidgetSettings settings,
            DefaultComboBoxValueAdapter adapter) {
        super(labelText, settings);
        this.adapter = adapter;
    }

    protected Control createInput(Composite parent) {
        BorderedControl border = new BorderedControl(parent, SWT.NONE);
        // Fills both directions and takes spare space in a grid parent, so the list grows with the
        // form.
        border.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        settings.setupControl(border);
        list = new List(border, SWT.MULTI | SWT.V_SCROLL);
        for (Object element : adapter.getListContentProvider().getElements(adapter)) {
            list.add(String.valueOf(element));
        }
        return list;
    }

    public Object getValue() {
        return list.getSelection();
    }

    public void dispose() {
        if (list != null && !list.isDisposed()) {
            // Disposing the BorderedControl also disposes the list inside it; the base dispose
            // then skips the list as already disposed and removes the label.
            list.getParent().dispose();
        }
        super.dispose();
    }
}
