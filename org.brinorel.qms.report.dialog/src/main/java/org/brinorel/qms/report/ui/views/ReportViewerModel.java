/*
 * A bean that carries everything one MultipleReportDialog.open reads: the report URL, the fill
 * parameters, the tab title and image, and a JRDataSource or a Hibernate SessionFactory. No setter
 * checks its argument; the dialog's use sets the rules below.
 */
package org.brinorel.qms.report.ui.views;

import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;

import org.eclipse.swt.graphics.Image;
import org.hibernate.SessionFactory;

/** What MultipleReportDialog needs to fill and show one report. */
public class ReportViewerModel {
    /**
     * Copied by the dialog before filling, so it must not be null.
     */
    private Map<String, Object> parameterMap;
    /**
     * Loaded through new URL(...), so it must be a full URL string, not a plain path.
     */
    private String completeReportName;
    private String partName;
    /**
     * Passed to the tab as its image; neither the dialog nor this model disposes it.
     */
    private Image image;
    private JRDataSource jrDataSource;
    /**
     * Read only when jrDataSource is null; the dialog opens and closes one session per fill.
     */
    private SessionFactory sessionFactory;

    public Map<String, Object> getParameterMap() {
        return parameterMap;
    }

    public void setParameterMap(Map<String, Object> parameterMap) {
        this.parameterMap = parameterMap;
    }

    public String getCompleteReportName() {
        return completeReportName;
    }

    public void setCompleteReportName(String completeReportName) {
        this.completeReportName = completeReportName;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public JRDataSource getJrDataSource() {
        return jrDataSource;
    }

    public void setJrDataSource(JRDataSource jrDataSource) {
        this.jrDataSource = jrDataSource;
    }

    public SessionFactory getSessionFactory() {
        return sessionFactory;
    }

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }
}
