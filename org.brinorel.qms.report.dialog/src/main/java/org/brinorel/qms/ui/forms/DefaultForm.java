/*
 * createControl hands the parent and widget settings to the subclass's createClientArea and
 * returns whatever control it builds, adding nothing itself.
 */
package org.brinorel.qms.ui.forms;

import org.brinorel.qms.ui.widget.IWidgetSettings;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A form whose content is built by createClientArea.
 */
public abstract class DefaultForm {

    public Control createControl(Composite parent, IWidgetSettings settings) {
        return createClientArea(parent, settings);
    }

    protected abstract Control createClientArea(Composite parent, IWidgetSettings settings);
}
