/*
 * Parses the integer attributes of a widgetGridData element. A missing attribute is kept as null,
 * so each isSet method can tell a missing value from an explicit 0.
 */
package org.brinorel.qms.dialog;

import org.w3c.dom.Element;

/** Each value is null when its attribute was not given; the getters then return 0. */
public class WidgetGridData {

    private final Integer horizontalAlignment;
    private final Integer verticalAlignment;
    private final Integer horizontalSpan;
    private final Integer widthHint;

    WidgetGridData(Element e) {
        horizontalAlignment = intAttr(e, "horizontalAlignment");
        verticalAlignment = intAttr(e, "verticalAlignment");
        horizontalSpan = intAttr(e, "horizontalSpan");
        widthHint = intAttr(e, "widthHint");
    }

    private static Integer intAttr(Element e, String name) {
        String value = Dialog.attr(e, name);
        // The trimmed text is parsed as a decimal int, so " 200 " gives 200. A non-numeric value
        // throws NumberFormatException and stops the whole model from being built.
        return value == null ? null : Integer.valueOf(value);
    }

    public int getHorizontalAlignment() {
        // Unboxes the stored value when present.
        return horizontalAlignment == null ? 0 : horizontalAlignment;
    }

    public boolean isSetHorizontalAlignment() {
        return horizontalAlignment != null;
    }

    public int getVerticalAlignment() {
        return verticalAlignment == null ? 0 : verticalAlignment;
    }

    public boolean isSetVerticalAlignment() {
        return verticalAlignment != null;
    }

    public int getHorizontalSpan() {
        return horizontalSpan == null ? 0 : horizontalSpan;
    }

    public boolean isSetHorizontalSpan() {
        return horizontalSpan != null;
    }

    public int getWidthHint() {
        return widthHint == null ? 0 : widthHint;
    }

    public boolean isSetWidthHint() {
        return widthHint != null;
    }
}
