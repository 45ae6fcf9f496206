/*
 * Adapts the shared DateEditor to the report dialog. create builds the label and date field under
 * the parent and places them, and getEditorValue returns the chosen value unchanged whatever
 * parameter name is asked for.
 */
package org.brinorel.qms.report.dialog.widget;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.brinorel.qms.dialog.WidgetGridData;
import org.brinorel.qms.ui.model.attribute.editor.DateEditor;
import org.brinorel.qms.ui.model.attribute.editor.DateFieldEditor;
import org.brinorel.qms.ui.widget.WhiteSettings;

/**
 * The Class ReportDateEditor.
 * 
 */
public class ReportDateEditor extends DateEditor implements IEditor {

    /**
     * Instantiates a new report date editor.
     */
    public ReportDateEditor() {
        super(new WhiteSettings());
    }

    /*
     * (non-Javadoc)
     * @see
     * org.brinorel.qms.report.dialog.widget.IEditor#create(org.eclipse.swt.widgets
     * .Composite, java.lang.String, java.lang.Boolean,
     * org.brinorel.qms.dialog.WidgetGridData, org.brinorel.qms.dialog.WidgetGridData)
     */
    public IEditor create(Composite parent, String label, Boolean isRequired,
            WidgetGridData labelGridData, WidgetGridData editorGridData) {
        // isRequired is unboxed here, so it must not be null. A required field's label gains a
        // trailing asterisk, so "From" becomes "From*".
        label = isRequired ? label + "*" : label;
        setLabelText(label);
        DateFieldEditor dateFieldEditor = (DateFieldEditor) getFieldEditor(parent);
        dateFieldEditor.setRequired(isRequired);
        Control[] dateEditorCtl = dateFieldEditor.getControls(parent);
        // The first control takes the label layout and the second takes the editor layout.
        EditorUtil.setLayoutData(dateEditorCtl[0], labelGridData);
        EditorUtil.setLayoutData(dateEditorCtl[1], editorGridData);
        return this;
    }

    public Object getEditorValue(String reportParamName) {
        return getValue();
    }
}
