/*
 * Entry point of the Equinox application: creates the SWT display, runs the workbench with
 * ApplicationWorkbenchAdvisor until the workbench closes, and returns a normal exit.
 */
package org.brinorel.qms.example;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Starts the workbench with the example QMS project.
 */
public class Application implements IApplication {

    public Object start(IApplicationContext context) {
        Display display = PlatformUI.createDisplay();
        try {
            PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
            return IApplication.EXIT_OK;
        } finally {
            display.dispose();
        }
    }

    public void stop() {
    }
}
