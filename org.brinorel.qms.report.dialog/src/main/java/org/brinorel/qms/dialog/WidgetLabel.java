/*
 * Model of a widgetLabel element: its trimmed labelName and its own optional grid data, null when
 * no widgetGridData child exists.
 */
package org.brinorel.qms.dialog;

import org.w3c.dom.Element;

public class WidgetLabel {

    private final String labelName;
    private WidgetGridData widgetGridData;

    WidgetLabel(Element e) {
        labelName = Dialog.attr(e, "labelName");
        Element grid = Dialog.child(e, "widgetGridData");
        if (grid != null) {
            widgetGridData = new WidgetGridData(grid);
        }
    }

    public String getLabelName() {
        return labelName;
    }

    public WidgetGridData getWidgetGridData() {
        return widgetGridData;
    }
}
