/*
 * Model of a widgetValidation element, keeping only its trimmed formFieldName, null when absent.
 */
package org.brinorel.qms.dialog;

import org.w3c.dom.Element;

public class WidgetValidation {

    private final String formFieldName;

    WidgetValidation(Element e) {
        formFieldName = Dialog.attr(e, "formFieldName");
    }

    public String getFormFieldName() {
        return formFieldName;
    }
}
