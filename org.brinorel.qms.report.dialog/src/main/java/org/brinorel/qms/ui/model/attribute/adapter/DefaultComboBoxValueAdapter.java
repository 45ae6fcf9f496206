package org.brinorel.qms.ui.model.attribute.adapter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.brinorel.qms.ui.model.attribute.IListContentProvider;

/**
 * Holds the value chosen in a combo or list editor and the provider of its choices.
 */
public class DefaultComboBoxValueAdapter {

    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    private Object value;

    private IListContentProvider listContentProvider;

    public Object getValue() {
        return value;
    }

    /** Fires a "value" PropertyChangeEvent with the old and new value (none when they are equal). */
    public void setValue(Object value) {
        Object oldValue = this.value;
        this.value = value;
        pcs.firePropertyChange("value", oldValue, value);
    }

    public void addValueChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    public IListContentProvider getListContentProvider() {
        if (listContentProvider == null) {
            listContentProvider = createListContentProvider(this);
        }
        return listContentProvider;
    }

    protected IListContentProvider createListContentProvider(Object object) {
        return new DefaultAttributeListContentProvider();
    }
}
