package org.brinorel.qms.util;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.PlatformUI;

public class PerspectiveUtils {
    public static String getCurrentPerspectiveId() {
        return getCurrentPerspective().getId();
    }

    /** The image is shared through the JFace resource cache, so it must not be disposed. */
    public static Image getCurrentPerspectiveImage() {
        return JFaceResources.getResources().create(getCurrentPerspective().getImageDescriptor());
    }

    private static IPerspectiveDescriptor getCurrentPerspective() {
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPerspective();
    }
}
