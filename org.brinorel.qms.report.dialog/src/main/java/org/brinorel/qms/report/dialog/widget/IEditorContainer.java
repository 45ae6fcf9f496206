package org.brinorel.qms.report.dialog.widget;

import org.eclipse.swt.widgets.Composite;
import org.brinorel.qms.dialog.WidgetGridData;

/**
 * The Interface IEditorContainer.
 * 
 */
public interface IEditorContainer {

    /**
     * Creates the.
     * 
     * @param parent
     *            the parent
     * @param label
     *            the label
     * @param isRequired
     *            the is required
     * @param labelGridData
     *            the label grid data
     * @param editorGridData
     *            the editor grid data
     * 
     * @return the composite
     */
    public Composite create(Composite parent, String label, Boolean isRequired,
            WidgetGridData labelGridData, WidgetGridData editorGridData);
}
