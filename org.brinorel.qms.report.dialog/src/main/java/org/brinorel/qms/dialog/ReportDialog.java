/*
 * Model of one reportDialog element: its name, its top-level widgets in document order, and an
 * optional custom data source. ReportWidget builds the nested widgets recursively.
 */
package org.brinorel.qms.dialog;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.w3c.dom.Element;

public class ReportDialog {

    private final EList<ReportWidget> reportWidget = new BasicEList<ReportWidget>();
    private final String dialogName;
    /**
     * Stays null until setReportPath is called.
     */
    private String reportPath;
    /**
     * Null when the element has no customDataSource child. When there are several, only the first
     * is read.
     */
    private CustomDataSource customDataSource;

    ReportDialog(Element e) {
        dialogName = Dialog.attr(e, "dialogName");
        // Only direct children are read here, and deeper ones are left to each ReportWidget.
        for (Element c : Dialog.children(e, "reportWidget")) {
            reportWidget.add(new ReportWidget(c));
        }
        Element source = Dialog.child(e, "customDataSource");
        if (source != null) {
            customDataSource = new CustomDataSource(source);
        }
    }

    public EList<ReportWidget> getReportWidget() {
        return reportWidget;
    }

    public String getDialogName() {
        return dialogName;
    }

    /** Not part of the XML; set from the extension by the runner. */
    public String getReportPath() {
        return reportPath;
    }

    public void setReportPath(String reportPath) {
        this.reportPath = reportPath;
    }

    public CustomDataSource getCustomDataSource() {
        return customDataSource;
    }
}
