/*
 * Copies layout settings from a WidgetGridData onto SWT GridData for the report editors. It also
 * holds one WhiteSettings instance that every container shares for styling.
 */
package org.brinorel.qms.report.dialog.widget;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;
import org.brinorel.qms.dialog.WidgetGridData;
import org.brinorel.qms.ui.widget.WhiteSettings;

/**
 * The Class EditorUtil.
 * 
 */
public class EditorUtil {

    /** The settings. */
    private static WhiteSettings settings = new WhiteSettings();

    /**
     * Sets the layout data.
     * 
     * @param control
     *            the control
     * @param widgetGridData
     *            the widget grid data
     */
    public static void setLayoutData(Control control,
            WidgetGridData widgetGridData) {
        // With null grid data the control's existing layout data is left as it is.
        if (widgetGridData != null) {
            GridData gridData = new GridData();
            // Only values marked as set are copied, and the rest keep GridData's defaults, so an
            // unset width hint stays SWT.DEFAULT.
            if (widgetGridData.isSetHorizontalAlignment()) {
                gridData
                    .horizontalAlignment = widgetGridData
                    .getHorizontalAlignment();
            }
            if (widgetGridData.isSetVerticalAlignment()) {
                gridData.verticalAlignment = widgetGridData
                    .getVerticalAlignment();
            }
            if (widgetGridData.isSetHorizontalSpan()) {
                gridData.horizontalSpan = widgetGridData.getHorizontalSpan();
            }
            if (widgetGridData.isSetWidthHint()) {
                gridData.widthHint = widgetGridData.getWidthHint();
            }
            // Excess space is grabbed in both directions whatever the WidgetGridData says, so
            // every control laid out here stretches with its parent.
            gridData.grabExcessHorizontalSpace = true;
            gridData.grabExcessVerticalSpace = true;
            control.setLayoutData(gridData);
        }
    }

    /**
     * Gets the settings.
     * 
     * @return the settings
     */
    public static WhiteSettings getSettings() {
        return settings;
    }
}
