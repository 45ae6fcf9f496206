/*
 * Builds a titled SWT Group, captioned with the given label, to hold report editors. Its layout
 * comes from the editor grid data and its styling from the shared settings.
 */
package org.brinorel.qms.report.dialog.widget;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.brinorel.qms.dialog.WidgetGridData;

/**
 * The Class ReportGroup.
 * 
 */
public class ReportGroup implements IEditorContainer {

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
        Group group = new Group(parent, SWT.NONE);
        group.setText(label);
        EditorUtil.setLayoutData(group, editorGridData);
        // The horizontal span also serves as the group's column count, so editorGridData must not
        // be null; the columns need not be equal in width.
        group.setLayout(new GridLayout(editorGridData.getHorizontalSpan(),
            false));
        EditorUtil.getSettings().setupControl(group);
        return group;
    }
}
