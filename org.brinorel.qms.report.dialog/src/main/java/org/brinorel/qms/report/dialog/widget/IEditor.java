package org.brinorel.qms.report.dialog.widget;

import org.eclipse.swt.widgets.Composite;
import org.brinorel.qms.dialog.WidgetGridData;

/**
 * The Interface IEditor.
 * 
 */
public interface IEditor {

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
     * @return the i editor
     */
    public IEditor create(Composite parent, String label,
            Boolean isRequired, WidgetGridData labelGridData,
            WidgetGridData editorGridData);

    /**
     * Returns the editor's current value for the named report parameter. The implementations shown
     * here ignore the name.
     */
    public Object getEditorValue(String reportParamName);
}
