/*
 * Builds a label followed by the input control that a subclass makes in createInput, styling both
 * through the shared IWidgetSettings, and disposes them again in dispose. The pair is cached, so
 * later getControls calls return the same controls whatever parent they pass. After dispose, the
 * next getControls call builds a fresh pair.
 */
package org.brinorel.qms.ui.model.attribute.editor;

import org.brinorel.qms.ui.widget.IWidgetSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Base of the field editors: a label and one input control, made in a two-column grid parent.
 */
public abstract class AbstractFieldEditor {

    protected final IWidgetSettings settings;

    protected boolean required;

    private final String labelText;

    private Control[] controls;

    protected AbstractFieldEditor(String labelText, IWidgetSettings settings) {
        this.labelText = labelText;
        this.settings = settings;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    /** Returns [label, input control], created in parent on the first call. */
    public Control[] getControls(Composite parent) {
        if (controls == null) {
            Label label = new Label(parent, SWT.NONE);
            // A null label text becomes an empty label, so the input still follows in the next
            // grid cell.
            label.setText(labelText == null ? "" : labelText);
            settings.setupControl(label);
            Control input = createInput(parent);
            settings.setupControl(input);
            controls = new Control[] { label, input };
        }
        return controls;
    }

    protected abstract Control createInput(Composite parent);

    public abstract Object getValue();

    public void dispose() {
        if (controls != null) {
            for (Control control : controls) {
                // Skips controls that are already gone, for example when a subclass or the parent
                // disposed them first.
                if (!control.isDisposed()) {
                    control.dispose();
                }
            }
            // Clearing the cache lets a later getControls build a new label and input.
            controls = null;
        }
    }
}
