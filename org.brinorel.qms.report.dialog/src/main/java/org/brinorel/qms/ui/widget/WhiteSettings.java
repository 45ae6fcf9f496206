package org.brinorel.qms.ui.widget;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;

/**
 * The white look: controls get the display's white background.
 */
public class WhiteSettings implements IWidgetSettings {

    public int getStyle(String key) {
        return "Button.Style".equals(key) ? SWT.PUSH : SWT.NONE;
    }

    public void setupControl(Control control) {
        control.setBackground(control.getDisplay().getSystemColor(SWT.COLOR_WHITE));
    }
}
