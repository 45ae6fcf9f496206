/*
 * Holds the class and method named by a hibernateSessionFactoryLoader element, and whether that
 * method is static.
 */
package org.brinorel.qms.dialog;

import org.w3c.dom.Element;

public class HibernateSessionFactoryLoader {

    private final String className;
    private final String methodName;
    private final boolean isStatic;

    HibernateSessionFactoryLoader(Element e) {
        className = Dialog.attr(e, "className");
        methodName = Dialog.attr(e, "methodName");
        // False when the attribute is absent or anything other than "true", ignoring case.
        isStatic = Boolean.parseBoolean(Dialog.attr(e, "static"));
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }

    public boolean isStatic() {
        return isStatic;
    }
}
