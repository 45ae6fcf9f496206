/*
 * Model of a report's customDataSource element: the data source class name and the trimmed text of
 * each argument child, in document order.
 */
package org.brinorel.qms.dialog;

import org.eclipse.emf.common.util.EList;
import org.w3c.dom.Element;

public class CustomDataSource {

    /**
     * Null when the sourceClassName attribute is absent.
     */
    private final String sourceClassName;
    private final EList<String> customDataSrcArguments;

    CustomDataSource(Element e) {
        sourceClassName = Dialog.attr(e, "sourceClassName");
        // Empty when there are no argument children.
        customDataSrcArguments = Dialog.texts(e, "customDataSrcArgument");
    }

    public String getSourceClassName() {
        return sourceClassName;
    }

    public EList<String> getCustomDataSrcArguments() {
        return customDataSrcArguments;
    }
}
