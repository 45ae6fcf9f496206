package org.brinorel.qms.ui.widget;

import org.eclipse.swt.widgets.Control;

/**
 * A look and feel: SWT styles by key and the setup applied to each created control.
 */
public interface IWidgetSettings {

    int getStyle(String key);

    void setupControl(Control control);
}
