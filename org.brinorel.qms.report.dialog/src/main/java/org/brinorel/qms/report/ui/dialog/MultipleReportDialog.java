/*
 * Fills the JasperReports report that a ReportViewerModel describes and shows its pages as images
 * in a new tab of one shared shell. Callers set the model with setReportModel and then call open
 * on the SWT UI thread, since open creates widgets. Filling comes first, under this bundle's class
 * loader, from the model's data source or else from a Hibernate session opened and closed around
 * the fill. Widgets are built only after that, so a failing fill leaves the shell and its tabs
 * untouched. The shell and tab folder are kept across calls and rebuilt once the user closes the
 * shell.
 */
package org.brinorel.qms.report.ui.dialog;

import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.query.JRHibernateQueryExecuterFactory;
import net.sf.jasperreports.engine.util.JRLoader;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.hibernate.Session;
import org.brinorel.qms.report.ui.views.ReportViewerModel;

/** One non-blocking "Reports" shell; each open() fills the model's report and adds it as a tab. */
public class MultipleReportDialog {
    /**
     * Created on the first getReportDialog call and reused afterwards; it holds the last model and
     * the live shell.
     */
    private static MultipleReportDialog instance;

    private ReportViewerModel reportModel;
    private Shell shell;
    private CTabFolder tabFolder;

    public static MultipleReportDialog getReportDialog() {
        if (instance == null) {
            instance = new MultipleReportDialog();
        }
        return instance;
    }

    public void setReportModel(ReportViewerModel reportModel) {
        this.reportModel = reportModel;
    }

    public void open() throws Exception {
        JasperPrint print;
        Thread thread = Thread.currentThread();
        ClassLoader oldLoader = thread.getContextClassLoader();
        // JasperReports resolves its extensions and deserialises through the context loader.
        thread.setContextClassLoader(MultipleReportDialog.class.getClassLoader());
        try {
            // The report name must parse as a URL, or MalformedURLException is thrown before any
            // fill; the object it loads must be a compiled JasperReport, or the cast fails.
            JasperReport report = (JasperReport) JRLoader.loadObject(new URL(reportModel.getCompleteReportName()));
            // Copied so the Hibernate session parameter added below never lands in the model's
            // map; a null parameter map throws NullPointerException here.
            Map<String, Object> params = new HashMap<String, Object>(reportModel.getParameterMap());
            // A data source in the model takes precedence, and the session factory is used only
            // when the data source is null, so one of the two must be set.
            if (reportModel.getJrDataSource() != null) {
                print = JasperFillManager.fillReport(report, params, reportModel.getJrDataSource());
            } else {
                Session session = reportModel.getSessionFactory().openSession();
                try {
                    params.put(JRHibernateQueryExecuterFactory.PARAMETER_HIBERNATE_SESSION, session);
                    print = JasperFillManager.fillReport(report, params);
                } finally {
                    // The session is closed even when the fill throws, and it is closed before any
                    // page is rendered from the print.
                    session.close();
                }
            }
        } finally {
            thread.setContextClassLoader(oldLoader);
        }

        // On the first call, or after the user closed the shell, a fresh shell and tab folder are
        // built; otherwise the new tab joins the existing ones.
        if (shell == null || shell.isDisposed()) {
            shell = new Shell(Display.getDefault(), SWT.SHELL_TRIM);
            shell.setText("Reports");
            shell.setLayout(new FillLayout());
            shell.setSize(900, 700);
            tabFolder = new CTabFolder(shell, SWT.BORDER);
        }
        ScrolledComposite scroll = new ScrolledComposite(tabFolder, SWT.H_SCROLL | SWT.V_SCROLL);
        Composite pages = new Composite(scroll, SWT.NONE);
        pages.setLayout(new GridLayout());
        // Each page is rendered at zoom 1 to an AWT image, encoded as PNG in memory and decoded as
        // an SWT Image, one Label per page in a one-column grid; a print with no pages gives an
        // empty tab.
        for (int i = 0; i < print.getPages().size(); i++) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write((RenderedImage) JasperPrintManager.printPageToImage(print, i, 1f), "png", png);
            Image image = new Image(shell.getDisplay(), new ByteArrayInputStream(png.toByteArray()));
            Label label = new Label(pages, SWT.NONE);
            label.setImage(image);
            // Each page image is freed when its label is disposed, which happens when the tab's
            // scrolled composite goes.
            label.addDisposeListener(e -> image.dispose());
        }
        scroll.setContent(pages);
        // Giving pages its preferred size is what tells the scrolled composite how far there is to
        // scroll.
        pages.setSize(pages.computeSize(SWT.DEFAULT, SWT.DEFAULT));

        CTabItem item = new CTabItem(tabFolder, SWT.CLOSE);
        // SWT rejects a null tab text, so the model's part name must be set.
        item.setText(reportModel.getPartName());
        item.setImage(reportModel.getImage());
        // Keeps the filled JasperPrint on the tab, readable later through getData.
        item.setData(print);
        item.setControl(scroll);
        // Closing a tab does not dispose its control; do it here so the page images go too.
        item.addDisposeListener(e -> scroll.dispose());
        tabFolder.setSelection(item);
        // Returns without running an event loop, so the dialog does not block; opening a shell
        // that is already open brings it to the front.
        shell.open();
    }
}
