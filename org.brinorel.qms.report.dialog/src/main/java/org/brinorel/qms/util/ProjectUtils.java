/*
 * Reads a project's topic names from this bundle's preferences, using the active perspective's id
 * when no project id is given.
 */
package org.brinorel.qms.util;

import org.eclipse.core.runtime.Platform;

public class ProjectUtils {
    /** Topics come from the comma-separated preference "<projectId>.topics"; null when unset. */
    public static String[] getTopicsNames(String projectId) {
        if (projectId == null) {
            projectId = PerspectiveUtils.getCurrentPerspectiveId();
        }
        String topics = Platform.getPreferencesService().getString("org.brinorel.qms.report.dialog",
                projectId + ".topics", null, null);
        // Splitting after trim drops spaces around commas, so " a , b " gives [a, b].
        return topics == null ? null : topics.trim().split("\\s*,\\s*");
    }
}
