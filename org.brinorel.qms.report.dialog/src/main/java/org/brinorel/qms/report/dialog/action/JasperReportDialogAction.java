/*
 * Opens a report parameter dialog from a workbench menu or toolbar action. The workbench calls
 * init first to hand over the window. Then run(IAction) records the action's label as the title
 * and calls run(), which opens a JasperReportDialogRunner on the active window's shell while SWT
 * shows a busy cursor. The window and title fields are the only state these calls share.
 */
package org.brinorel.qms.report.dialog.action;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.brinorel.qms.report.dialog.runner.JasperReportDialogRunner;

/**
 * The Class JasperReportDialogAction.
 * 
 */
public class JasperReportDialogAction extends Action implements
        IWorkbenchWindowActionDelegate {

    /** The window. */
    private IWorkbenchWindow window;

    /** The title. */
    private String title;

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
     */
    public void dispose() {
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.action.Action#run()
     */
    public void run() {
        // Takes the workbench's currently active window rather than the stored one, but still
        // reaches it through the stored window, so init must have run first.
        final Shell parent = this.window.getWorkbench()
            .getActiveWorkbenchWindow().getShell();
        BusyIndicator.showWhile(parent.getDisplay(), new Runnable() {
            public void run() {
                // Strip the first '&' mnemonic marker from the title
                StringBuilder b = new StringBuilder(title);
                // Only the first ampersand is removed, so "&Open Report" becomes "Open Report" and
                // "A&&B" becomes "A&B". A null title fails in the StringBuilder constructor above.
                int ind = b.indexOf("&");
                if (ind >= 0) {
                    b.deleteCharAt(ind);
                }
                JasperReportDialogRunner dialog = new JasperReportDialogRunner(parent, b.toString()) ;
                dialog.open();
            }
        });
    }

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow
     * )
     */
    public void init(IWorkbenchWindow window) {
        this.window = window;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
     */
    public void run(IAction action) {
        // The title has to be set before run(), which reads it inside the busy runnable.
        this.title = action.getText();
        run();
    }

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction
     * , org.eclipse.jface.viewers.ISelection)
     */
    public void selectionChanged(IAction action, ISelection selection) {

    }

}
