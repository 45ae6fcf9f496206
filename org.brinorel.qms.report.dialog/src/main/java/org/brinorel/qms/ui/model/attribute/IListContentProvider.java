package org.brinorel.qms.ui.model.attribute;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Supplies the choices of a list or combo attribute.
 */
public interface IListContentProvider extends IStructuredContentProvider {

    Object[] getElements(Object inputElement);
}
