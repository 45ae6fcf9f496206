/*
 * Offers the project's topic names in a list for a report parameter and turns the user's selection
 * into a quoted, comma-separated string. create labels the field and installs an adapter that
 * supplies the topic names. It then gives the list's wrapping control a black border and lays out
 * the label and the list. getEditorValue reads the selection back as a String array.
 */
package org.brinorel.qms.report.dialog.widget;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.List;
import org.brinorel.qms.dialog.WidgetGridData;
import org.brinorel.qms.ui.model.attribute.IListContentProvider;
import org.brinorel.qms.ui.model.attribute.adapter.DefaultAttributeListContentProvider;
import org.brinorel.qms.ui.model.attribute.adapter.DefaultComboBoxValueAdapter;
import org.brinorel.qms.ui.model.attribute.editor.ListEditor;
import org.brinorel.qms.ui.model.attribute.editor.ListFieldEditor;
import org.brinorel.qms.ui.widget.BorderedControl;
import org.brinorel.qms.ui.widget.WhiteSettings;
import org.brinorel.qms.util.ProjectUtils;

/**
 * The Class TopicListEditor.
 * 
 */
public class TopicListEditor extends ListEditor implements IEditor {

    /**
     * Instantiates a new topic list editor.
     */
    public TopicListEditor() {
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
        label = isRequired ? label + "*" : label;
        setLabelText(label);

        // The adapter is installed before getFieldEditor builds the list field.
        setInput(new TopicListAdapter());
        ListFieldEditor topicListFieldEditor = (ListFieldEditor) getFieldEditor(parent);
        topicListFieldEditor.setRequired(isRequired);
        Control[] topicListEditorCtl = topicListFieldEditor
            .getControls(parent);
        EditorUtil.setLayoutData(topicListEditorCtl[0], labelGridData);
        // The second control must be an SWT List whose parent is a BorderedControl, or these casts
        // throw ClassCastException.
        List list = (List) topicListEditorCtl[1];
        BorderedControl listParent = (BorderedControl) list.getParent();
        listParent.setBorderColor(Display.getDefault().getSystemColor(
            SWT.COLOR_BLACK));
        // Layout data goes on the list itself, not on the bordered wrapper that contains it.
        EditorUtil.setLayoutData(list, editorGridData);
        return this;
    }

    /**
     * The Class TopicListAdapter.
     * 
     */
    class TopicListAdapter extends DefaultComboBoxValueAdapter {

    	protected IListContentProvider createListContentProvider(Object object) {
            return new DefaultAttributeListContentProvider() {
                public Object[] getElements(Object inputElement) {
                    // Ignores the input element and asks ProjectUtils for the topic names on every
                    // request.
                    return ProjectUtils.getTopicsNames(null);
                }
            };
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * org.brinorel.qms.report.dialog.widget.IEditor#getEditorValue(java.lang.String
     * )
     */
    public Object getEditorValue(String reportParamName) {
        // Builds a quoted, comma-separated list. For example, {"A", "B"} becomes "'A', 'B'", and an
        // apostrophe is doubled, so "A's" becomes "'A''s'". A null value yields "".
        StringBuffer returnValue = new StringBuffer(0);
        // A value whose string form is empty or blank also counts as no selection and yields "".
        if (getValue() != null && getValue().toString().trim().length() > 0) {
            // A non-empty value must be a String array, or this cast fails.
            String[] listValues = (String[]) getValue();
            for (int i = 0; i < listValues.length; i++) {
                if (i > 0) {
                    returnValue.append(", ");
                }
                returnValue.append("'");
                returnValue.append(listValues[i].replace("'", "''"));
                returnValue.append("'");
            }
        }
        return returnValue.toString().trim();
    }
}
