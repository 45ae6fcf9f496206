/*
 * Shows the project's topic names in a drop-down combo for a report parameter and passes its value
 * changes on to outside listeners. create labels the field and installs an adapter whose list
 * comes from ProjectUtils. It also registers a listener on that input, which forwards each changed
 * value through a lazily created PropertyChangeSupport. Callers attach through addListener and
 * removeListener, and dispose detaches them all before the superclass cleans up.
 */
package org.brinorel.qms.report.dialog.widget;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.brinorel.qms.dialog.WidgetGridData;
import org.brinorel.qms.ui.model.attribute.IListContentProvider;
import org.brinorel.qms.ui.model.attribute.adapter.DefaultAttributeListContentProvider;
import org.brinorel.qms.ui.model.attribute.adapter.DefaultComboBoxValueAdapter;
import org.brinorel.qms.ui.model.attribute.editor.ComboBoxEditor;
import org.brinorel.qms.ui.model.attribute.editor.ComboBoxFieldEditor;
import org.brinorel.qms.ui.widget.WhiteSettings;
import org.brinorel.qms.util.ProjectUtils;

/**
 * The Class TopicComboBoxEditor.
 * 
 */
public class TopicComboBoxEditor extends ComboBoxEditor implements IEditor {

    /** The pcs. */
    private PropertyChangeSupport pcs;

    /**
     * Instantiates a new topic combo box editor.
     */
    public TopicComboBoxEditor() {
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

        // The topic adapter is installed ahead of getFieldEditor and of the listener registered
        // through getInput below.
        setInput(new TopicComboBoxAdapter());
        ComboBoxFieldEditor topicComboFieldEditor = (ComboBoxFieldEditor) getFieldEditor(parent);
        // Validation waits until focus leaves the combo instead of running on each change.
        topicComboFieldEditor.setValidateStrategy(ComboBoxFieldEditor.VALIDATE_ON_FOCUS_OUT);
        topicComboFieldEditor.setDropDown(true);
        topicComboFieldEditor.setRequired(isRequired);
        Control[] topicComboEditorCtl = topicComboFieldEditor
            .getControls(parent);
        EditorUtil.setLayoutData(topicComboEditorCtl[0], labelGridData);
        EditorUtil.setLayoutData(topicComboEditorCtl[1], editorGridData);
        // Each call to create registers one more such listener on the input.
        getInput().addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent pce) {
                // Values are compared by reference, so an equal but distinct new value is still
                // forwarded.
                if (pce.getOldValue() != pce.getNewValue()) {
                    firePropertyChange(pce.getNewValue());
                }
            }
        });
        return this;
    }

    /**
     * The Class TopicComboBoxAdapter.
     * 
     */
    class TopicComboBoxAdapter extends DefaultComboBoxValueAdapter {

    	protected IListContentProvider createListContentProvider(Object object) {
            return new DefaultAttributeListContentProvider() {
                public Object[] getElements(Object inputElement) {
                    // The input element is ignored, and the topic list is fetched from
                    // ProjectUtils each time elements are requested.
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
        return getValue();
    }

    /**
     * Fire property change.
     * 
     * @param obj
     *            the obj
     */
    public void firePropertyChange(Object obj) {
        // With a null property name and a null old value, PropertyChangeSupport does not drop the
        // event as unchanged, so listeners receive it even when obj is null.
        getPropertyChangeSupport().firePropertyChange(null, null, obj);
    }

    /**
     * Adds the listener.
     * 
     * @param listener
     *            the listener
     */
    public void addListener(PropertyChangeListener listener) {
        getPropertyChangeSupport().addPropertyChangeListener(listener);
    }

    /**
     * Removes the listener.
     * 
     * @param listener
     *            the listener
     */
    public void removeListener(PropertyChangeListener listener) {
        getPropertyChangeSupport().removePropertyChangeListener(listener);
    }

    /**
     * Gets the property change support.
     * 
     * @return the property change support
     */
    private PropertyChangeSupport getPropertyChangeSupport() {
        // The support is created on first use, so listeners added before create still work, and
        // this editor is the source of every event.
        if (pcs == null) {
            pcs = new PropertyChangeSupport(this);
        }
        return pcs;
    }

    public void dispose() {
        if (pcs != null) {
            // getPropertyChangeListeners returns an array, so removing listeners while looping
            // over it is allowed.
            for (PropertyChangeListener pcl : pcs
                .getPropertyChangeListeners()) {
                pcs.removePropertyChangeListener(pcl);
            }
        }
        super.dispose();
    }

}
