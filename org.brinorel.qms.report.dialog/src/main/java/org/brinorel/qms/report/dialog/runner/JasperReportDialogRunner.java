/*
 * Collects the values from a report dialog's parameter editors and opens the report viewer with
 * them. showReportViewer continues only when validateFields succeeds. It turns each registered
 * editor into a named parameter and adds the current perspective. It then fills a
 * ReportViewerModel with the report path, title, image, data source and session factory and hands
 * it to the MultipleReportDialog. A failed validation returns false, and exceptions are passed to
 * the ExceptionHandler.
 */
package org.brinorel.qms.report.dialog.runner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.brinorel.qms.exception.ExceptionHandler;
import org.brinorel.qms.report.dialog.ReportDialogRunner;
import org.brinorel.qms.report.dialog.widget.IEditor;
import org.brinorel.qms.report.ui.dialog.MultipleReportDialog;
import org.brinorel.qms.report.ui.views.ReportViewerModel;
import org.brinorel.qms.util.PerspectiveUtils;

public class JasperReportDialogRunner extends ReportDialogRunner {
    public JasperReportDialogRunner(Shell parentShell, String title) {
        super(parentShell, title);
    }

    @Override
    public boolean showReportViewer() {
        try {
            // The wait cursor is set before validation and reset in finally, so the arrow returns
            // on every path, including exceptions. System cursors belong to the display.
            getDialogShell().setCursor(getDialogShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
            if (validateFields()) {
                Map<String, Object> map = new HashMap<String, Object>(2);
                // Each parameter value comes from the inherited getValue with the editor and its
                // key. The capacity of two is only a starting size, and the map grows as entries
                // are added.
                for (Iterator<String> iterator = getReportParamMap().keySet().iterator(); iterator.hasNext();) {
                    String key = iterator.next();
                    IEditor editor = getReportParamMap().get(key);
                    map.put(key, getValue(editor, key));
                }
                // This entry is put after the loop, so it replaces any editor parameter that is
                // also named "perspective".
                map.put("perspective", PerspectiveUtils.getCurrentPerspectiveId());

                ReportViewerModel reportModel = new ReportViewerModel();
                reportModel.setParameterMap(map);
                reportModel.setCompleteReportName(getReportPath());
                reportModel.setPartName(getTitle());
                reportModel.setImage(PerspectiveUtils.getCurrentPerspectiveImage());

                reportModel.setJrDataSource(getCustomDataSource());
                reportModel.setSessionFactory(getHibernateSessionFactory());

                MultipleReportDialog dialog = MultipleReportDialog.getReportDialog();
                dialog.setReportModel(reportModel);
                dialog.open();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            ExceptionHandler.handleException(e, true);
        } finally {
            getDialogShell().setCursor(getDialogShell().getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
        }
        // This line is reached only after a handled exception, so that path also returns true.
        return true;
    }
}
