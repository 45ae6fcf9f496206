/*
 * Logs a throwable as an ERROR status under this bundle's id and, if show is true, also shows its
 * message in an error dialog.
 */
package org.brinorel.qms.exception;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class ExceptionHandler {
    private static final String BUNDLE_ID = "org.brinorel.qms.report.dialog";

    public static void handleException(Throwable e, boolean show) {
        // An exception without a message falls back to its class name, so neither the log nor the
        // dialog gets a null text.
        String message = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
        Platform.getLog(ExceptionHandler.class).log(new Status(IStatus.ERROR, BUNDLE_ID, message, e));
        if (show) {
            MessageDialog.openError(Display.getDefault().getActiveShell(), "Error", message);
        }
    }
}
