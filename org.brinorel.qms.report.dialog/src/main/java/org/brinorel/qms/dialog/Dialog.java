package org.brinorel.qms.dialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Root of a dialog definition, built from the DOM element &lt;dialog&gt;. The static helpers are
 * shared by the other model classes, which each read their own element.
 */
public class Dialog {

    private final EList<ReportDialog> reportDialog = new BasicEList<ReportDialog>();
    private HibernateSessionFactoryLoader hibernateSessionFactoryLoader;

    public Dialog(Element e) {
        Element loader = child(e, "hibernateSessionFactoryLoader");
        if (loader != null) {
            hibernateSessionFactoryLoader = new HibernateSessionFactoryLoader(loader);
        }
        for (Element c : children(e, "reportDialog")) {
            reportDialog.add(new ReportDialog(c));
        }
    }

    public EList<ReportDialog> getReportDialog() {
        return reportDialog;
    }

    public HibernateSessionFactoryLoader getHibernateSessionFactoryLoader() {
        return hibernateSessionFactoryLoader;
    }

    /** Direct child elements with the given local name, in document order. */
    static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getLocalName())) {
                result.add((Element) n);
            }
        }
        return result;
    }

    static Element child(Element parent, String name) {
        List<Element> list = children(parent, name);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Trimmed attribute value, or null when the attribute is absent. */
    static String attr(Element e, String name) {
        return e.hasAttribute(name) ? e.getAttribute(name).trim() : null;
    }

    /** Trimmed text content of each direct child with the given name. */
    static EList<String> texts(Element parent, String name) {
        EList<String> result = new BasicEList<String>();
        for (Element c : children(parent, name)) {
            result.add(c.getTextContent().trim());
        }
        return result;
    }
}
