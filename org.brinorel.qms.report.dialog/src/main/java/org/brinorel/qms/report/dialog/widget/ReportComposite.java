/*
 * Builds a plain SWT composite with no style bits to hold a row of report editors, laid out and
 * styled through EditorUtil.
 */
package org.brinorel.qms.report.dialog.widget;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.brinorel.qms.dialog.WidgetGridData;

/**
 * The Class ReportComposite.
 * 
 */
public class ReportComposite implements IEditorContainer {

    /*
     * (non-Javadoc)
     * @see
     * org.brinorel.qms.report.dialog.widget.IEditorContainer#create(org.eclipse.swt.widgets
     * .Composite, java.lang.String, java.lang.Boolean,
     * org.brinorel.qms.dialog.WidgetGridData, org.brinorel.qms.dialog.WidgetGridData)
     */
    public Composite create(Composite parent, String label,
            Boolean isRequired, WidgetGridData labelGridData,
            WidgetGridData editorGridData) {
        Composite composite = new Composite(parent, SWT.NONE);
        EditorUtil.setLayoutData(composite, editorGridData);
        // The editor grid data sets both the composite's own layout data and its column count, so
        // it must not be null; the columns are not made equal in width.
        composite.setLayout(new GridLayout(editorGridData.getHorizontalSpan(),
            false));
        EditorUtil.getSettings().setupControl(composite);
        return composite;
    }
}
