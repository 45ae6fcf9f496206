/*
 * Model of one reportWidget element, built recursively: each nested reportWidget child becomes a
 * child ReportWidget, so a group is a widget that has children. Grid data and label are optional
 * and null when absent, while the validations, parameter names and children are lists that stay
 * empty when their elements are missing.
 */
package org.brinorel.qms.dialog;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.w3c.dom.Element;

public class ReportWidget {

    private final String widgetName;
    private final boolean required;
    private WidgetGridData widgetGridData;
    private WidgetLabel widgetLabel;
    private final EList<WidgetValidation> widgetValidation = new BasicEList<WidgetValidation>();
    private final EList<String> reportParamName;
    private final EList<ReportWidget> reportWidget = new BasicEList<ReportWidget>();

    ReportWidget(Element e) {
        widgetName = Dialog.attr(e, "widgetName");
        // False unless the attribute reads "true", ignoring case.
        required = Boolean.parseBoolean(Dialog.attr(e, "required"));
        // Only the first widgetGridData child is read.
        Element grid = Dialog.child(e, "widgetGridData");
        if (grid != null) {
            widgetGridData = new WidgetGridData(grid);
        }
        Element label = Dialog.child(e, "widgetLabel");
        if (label != null) {
            widgetLabel = new WidgetLabel(label);
        }
        for (Element c : Dialog.children(e, "widgetValidation")) {
            widgetValidation.add(new WidgetValidation(c));
        }
        // Trimmed text of each reportParamName child, in document order.
        reportParamName = Dialog.texts(e, "reportParamName");
        for (Element c : Dialog.children(e, "reportWidget")) {
            // The recursion follows the XML nesting, and each child reads its own subtree.
            reportWidget.add(new ReportWidget(c));
        }
    }

    public String getWidgetName() {
        return widgetName;
    }

    public boolean isRequired() {
        return required;
    }

    public WidgetGridData getWidgetGridData() {
        return widgetGridData;
    }

    public WidgetLabel getWidgetLabel() {
        return widgetLabel;
    }

    public EList<WidgetValidation> getWidgetValidation() {
        return widgetValidation;
    }

    public EList<String> getReportParamName() {
        return reportParamName;
    }

    public EList<ReportWidget> getReportWidget() {
        return reportWidget;
    }
}
