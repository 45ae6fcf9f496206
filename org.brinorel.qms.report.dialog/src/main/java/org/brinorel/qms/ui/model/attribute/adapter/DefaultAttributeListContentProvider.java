package org.brinorel.qms.ui.model.attribute.adapter;

import org.brinorel.qms.ui.model.attribute.IListContentProvider;

/**
 * A content provider with no elements; subclasses supply them.
 */
public class DefaultAttributeListContentProvider implements IListContentProvider {

    public Object[] getElements(Object inputElement) {
        return new Object[0];
    }
}
