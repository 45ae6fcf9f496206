/*
 * Test entry point: starts the example workbench and, after startup, queues a JUnit run of
 * ReportDialogTest on the UI thread. When the run ends it closes the workbench, which lets
 * createAndRunWorkbench return. The JUnit result then becomes a printed tally and the exit code.
 */
package org.brinorel.qms.report.dialog.tests;

import org.brinorel.qms.example.ApplicationWorkbenchAdvisor;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the example workbench and runs the tests in its UI thread once it is up.
 */
public class TestApplication implements IApplication {

    public Object start(IApplicationContext context) {
        final Display display = PlatformUI.createDisplay();
        final Result[] result = new Result[1];
        PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor() {
            public void postStartup() {
                // asyncExec lets postStartup return first, so the tests run in the live event
                // loop.
                display.asyncExec(() -> {
                    JUnitCore junit = new JUnitCore();
                    junit.addListener(new TextListener(System.out));
                    result[0] = junit.run(ReportDialogTest.class);
                    // Closing the workbench ends createAndRunWorkbench.
                    PlatformUI.getWorkbench().close();
                });
            }
        });
        display.dispose();
        // A null result means the run never completed, and it counts as one failure so the exit
        // code is nonzero.
        int failed = result[0] == null ? 1 : result[0].getFailureCount();
        int passed = result[0] == null ? 0 : result[0].getRunCount() - failed;
        System.out.println(passed + " passed, " + failed + " failed");
        // Any failure gives exit code 1.
        return failed == 0 ? IApplication.EXIT_OK : Integer.valueOf(1);
    }

    public void stop() {
    }
}
