package org.brinorel.qms.example;

import org.eclipse.ui.application.WorkbenchAdvisor;

/**
 * Opens the workbench window on the example QMS project's perspective.
 */
public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {

    public static final String PERSPECTIVE_ID = "org.brinorel.qms.example.perspective";

    public String getInitialWindowPerspectiveId() {
        return PERSPECTIVE_ID;
    }
}
