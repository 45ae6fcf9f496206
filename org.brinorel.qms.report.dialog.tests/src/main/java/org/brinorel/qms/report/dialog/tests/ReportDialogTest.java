/*
 * UI tests of the report dialog framework, run inside the example workbench's UI thread. They open
 * dialogs through JasperReportDialogRunner or the Reports menu, drive the SWT controls by sending
 * events directly, and check the model loaded from the contributed dialog XML, the values the
 * editors give, validation, and the reports that OK fills. Each dialog test queues its body with
 * asyncExec before opening the dialog, so the body runs inside the dialog's event loop. A failure
 * in the body is stored in a field and rethrown once open returns. All tests share one workbench,
 * so a test that switches perspective switches back in finally.
 */
package org.brinorel.qms.report.dialog.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.brinorel.qms.dialog.Dialog;
import org.brinorel.qms.dialog.ReportDialog;
import org.brinorel.qms.dialog.ReportWidget;
import org.brinorel.qms.example.ApplicationWorkbenchAdvisor;
import org.brinorel.qms.example.FindingSessionFactory;
import org.brinorel.qms.report.dialog.ExtensionModel;
import org.brinorel.qms.report.dialog.ReportDialogLoader;
import org.brinorel.qms.report.dialog.runner.JasperReportDialogRunner;
import org.brinorel.qms.report.dialog.widget.IEditor;
import org.brinorel.qms.report.dialog.widget.TopicComboBoxEditor;
import org.brinorel.qms.report.dialog.widget.TopicListEditor;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IPerspectiveRegistry;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.hibernate.SessionFactory;
import org.junit.Test;

/**
 * The jobs of the report dialog, run in the example workbench's UI thread.
 */
public class ReportDialogTest {

    /**
     * The example perspective id also serves as the project key under which ReportDialogLoader
     * finds the dialog XML and the report extensions.
     */
    private static final String PROJECT = ApplicationWorkbenchAdvisor.PERSPECTIVE_ID;

    /**
     * Written by the body queued in whileOpen, where a thrown error would not reach JUnit.
     * whileOpen clears it before each run and rethrows it after open returns.
     */
    private Throwable failure;

    @Test
    public void reportActionOpensItsDialogTitledWithoutMnemonic() throws Throwable {
        Shell window = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        // Menu texts are matched together with their & mnemonic marks, while the dialog title
        // checked below carries none.
        MenuItem action = item(item(window.getMenuBar(), "&Reports").getMenu(), "&Topic Report");
        String[] title = new String[1];
        // Selecting the menu item opens the dialog itself, so this selection is passed as the open
        // action in place of a runner.
        whileOpen("Topic Report", () -> action.notifyListeners(SWT.Selection, new Event()),
            shell -> title[0] = shell.getText());
        assertEquals("Topic Report", title[0]);
    }

    @Test
    public void contributedDialogXmlIsLoadedAndCachedPerProject() throws Exception {
        Dialog dialog = ReportDialogLoader.getDialog(PROJECT);
        // The second lookup must give the very same instance, because the loader caches the parsed
        // Dialog for each project.
        assertSame(dialog, ReportDialogLoader.getDialog(PROJECT));
        assertEquals(2, dialog.getReportDialog().size());
        ReportDialog topicReport = dialog.getReportDialog().get(0);
        assertEquals("topicReport", topicReport.getDialogName());
        ReportWidget title = topicReport.getReportWidget().get(0);
        assertEquals("Title", title.getWidgetLabel().getLabelName());
        assertEquals(200, title.getWidgetGridData().getWidthHint());
        // The title's grid data has no horizontalSpan attribute, so isSet is false even though the
        // getter would give 0.
        assertFalse(title.getWidgetGridData().isSetHorizontalSpan());
        // Index 2 is the Topics group, a widget with nested child widgets. Its first child names
        // the list editor class.
        ReportWidget group = topicReport.getReportWidget().get(2);
        assertEquals(TopicListEditor.class.getName(), group.getReportWidget().get(0).getWidgetName());

        ExtensionModel info = ReportDialogLoader.getChildDialogInfo(PROJECT, "Topic Report");
        assertEquals("topicReport", info.getXmlDialogName());
        assertEquals("org.brinorel.qms.example/reports/topicReport.jasper", info.getReportPath());
        // An unknown report title or an unknown project gives null rather than an exception.
        assertNull(ReportDialogLoader.getChildDialogInfo(PROJECT, "Unknown Report"));
        assertNull(ReportDialogLoader.getChildDialogInfo("org.brinorel.qms.unknown", "Topic Report"));
        assertNull(ReportDialogLoader.getDialog("org.brinorel.qms.unknown"));
    }

    @Test
    public void dialogIsBuiltFromTheXml() throws Throwable {
        whileOpen("Topic Report", shell -> {
            // Labels appear in widget-tree order: the legend first, then one label per required
            // field with a trailing star. The group's title is its Group text, not a Label.
            assertEquals(Arrays.asList("* = Required Field", "Title*", "From Date*", "Topics*"),
                texts(find(shell, Label.class)));
            Group group = find(shell, Group.class).get(0);
            assertEquals("Topics", group.getText());
            assertEquals(2, ((GridData) group.getLayoutData()).horizontalSpan);
            assertEquals(1, find(group, org.eclipse.swt.widgets.List.class).size());
            GridData title = (GridData) find(shell, Text.class).get(0).getLayoutData();
            assertEquals(200, title.widthHint);
            assertEquals(SWT.FILL, title.horizontalAlignment);
            // Button texts keep their mnemonic ampersands.
            assertEquals(Arrays.asList("&OK", "Can&cel"), texts(find(shell, Button.class)));
        });
    }

    @Test
    public void failingWidgetIsReportedAndSkippedWithItsChildrenAndALoaderIsCalledOnAnInstance() throws Throwable {
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        IPerspectiveRegistry perspectives = PlatformUI.getWorkbench().getPerspectiveRegistry();
        List<IStatus> logged = new ArrayList<IStatus>();
        ILogListener listener = (status, plugin) -> logged.add(status);
        Platform.addLogListener(listener);
        // Switches to the test perspective. Its dialog XML holds the "Broken Report", in which one
        // widget fails to build.
        page.setPerspective(perspectives.findPerspectiveWithId("org.brinorel.qms.report.dialog.tests.perspective"));
        try {
            // Only the legend and the sibling's label remain, so the failing widget and all of its
            // children were skipped.
            whileOpen("Broken Report", shell -> assertEquals(Arrays.asList("* = Required Field", "Sibling"),
                texts(find(shell, Label.class))));
            // Exactly two statuses must reach the platform log while the dialog is built.
            assertEquals(2, logged.size());
            // The loader is not static, so it is called on a new instance of this class. Its
            // sessionFactory method returns the shared factory, which makes the instances the
            // same.
            assertSame(FindingSessionFactory.getSessionFactory(), runner("Broken Report").getHibernateSessionFactory());
        } finally {
            Platform.removeLogListener(listener);
            // Restores the example perspective so that the later tests find the example's reports.
            page.setPerspective(perspectives.findPerspectiveWithId(PROJECT));
        }
    }

    /** The session factory loader of the test project, called on a new instance. */
    public SessionFactory sessionFactory() {
        return FindingSessionFactory.getSessionFactory();
    }

    @Test
    public void editorsGiveTheirValues() throws Throwable {
        // Opens through this runner rather than a fresh one, so getReportParamMap holds the
        // editors of the dialog that is open.
        JasperReportDialogRunner topicReport = runner("Topic Report");
        whileOpen("Topic Report", topicReport::open, shell -> {
            Map<String, IEditor> editors = topicReport.getReportParamMap();
            List<Text> texts = find(shell, Text.class);
            // The title editor trims its value: "  Audit Q4 " gives "Audit Q4".
            texts.get(0).setText("  Audit Q4 ");
            assertEquals("Audit Q4", editors.get("title").getEditorValue("title"));
            // An untouched date field gives its pattern of blanks and dashes, not an empty string.
            assertEquals("  -  -    ", editors.get("fromDate").getEditorValue("fromDate"));
            texts.get(1).setText("12-01-2026");
            assertEquals("12-01-2026", editors.get("fromDate").getEditorValue("fromDate"));
            // Indices 0 and 2 select Audit and Safety. The editor gives them quoted and joined by
            // a comma and a space.
            select(shell, 0, 2);
            assertEquals("'Audit', 'Safety'", editors.get("topics").getEditorValue("topics"));
        });
        JasperReportDialogRunner summaryReport = runner("Summary Report");
        whileOpen("Summary Report", summaryReport::open, shell -> {
            TopicComboBoxEditor topic = (TopicComboBoxEditor) summaryReport.getReportParamMap().get("topic");
            List<Object> changes = new ArrayList<Object>();
            // The listener must see exactly one change for one choice, carrying the new topic.
            topic.addListener(event -> changes.add(event.getNewValue()));
            choose(shell, "Safety");
            assertEquals(Arrays.asList("Safety"), changes);
            assertEquals("Safety", topic.getEditorValue("topic"));
        });
    }

    @Test
    public void okWithEmptyRequiredFieldsShowsOneErrorEachAndKeepsTheDialog() throws Throwable {
        String[] errors = new String[1];
        whileOpen("Topic Report", shell -> {
            find(shell, Text.class).get(0).setText("   ");
            // The error dialog opens during press and holds it until the dialog closes, so its
            // reader is queued first and runs inside that dialog's loop.
            Display.getCurrent().asyncExec(() -> {
                Shell error = shell("Error(s)");
                for (Label label : find(error, Label.class)) {
                    // Keeps the last non-empty label, which holds all the messages joined by
                    // newlines.
                    errors[0] = label.getText().isEmpty() ? errors[0] : label.getText();
                }
                error.close();
            });
            press(shell, "&OK");
            // A failed validation must leave the report dialog open.
            assertFalse(shell.isDisposed());
        });
        assertEquals("Title is required\nFrom Date is required\nTopics is required", errors[0]);
    }

    @Test
    public void okFillsTheHqlReportWithTheFieldValuesAndClosesTheDialog() throws Throwable {
        whileOpen("Topic Report", shell -> {
            List<Text> texts = find(shell, Text.class);
            texts.get(0).setText("Audit Q4");
            texts.get(1).setText("12-01-2026");
            // Indices 0, 2 and 3 are Audit, Safety and Owner's Review. The apostrophe is doubled
            // in the quoted value, as the header check below expects.
            select(shell, 0, 2, 3);
            // closes the error that a broken query shows, so that the check below fails instead of waiting
            Display.getCurrent().asyncExec(() -> Arrays.stream(Display.getCurrent().getShells())
                .filter(error -> "Error".equals(error.getText())).forEach(Shell::close));
            press(shell, "&OK");
            // A successful OK disposes the dialog.
            assertTrue(shell.isDisposed());
        });
        String report = printed("Topic Report");
        // The header echoes the title, the date, the quoted topics and the project id.
        assertTrue(report, report.contains("Audit Q4\nFrom 12-01-2026, topics 'Audit', 'Safety', 'Owner''s Review'\nProject " + PROJECT));
        // The details list only the findings of the three chosen topics, so no Quality row may
        // appear.
        assertTrue(report, report.contains("Audit\nSupplier audit overdue\nSafety\nFire exit blocked\nOwner's Review\nHandover checklist unsigned"));
        assertFalse(report, report.contains("Quality"));
    }

    @Test
    public void customDataSourceGetsItsArgumentsEditorValues() throws Throwable {
        whileOpen("Summary Report", shell -> {
            choose(shell, "Quality");
            find(shell, Text.class).get(0).setText("Ann Lee");
            // choose has already sent FocusOut, so the combo editor holds "Quality" when OK reads
            // it.
            press(shell, "&OK");
        });
        String report = printed("Summary Report");
        // The summary data source gives a name row and a value row for each argument, so each pair
        // prints as two lines.
        assertTrue(report, report.contains("topic\nQuality"));
        assertTrue(report, report.contains("author\nAnn Lee"));
    }

    @Test
    public void sessionFactoryLoaderNamedInTheXmlSuppliesTheSessionFactory() {
        assertSame(FindingSessionFactory.getSessionFactory(), runner("Topic Report").getHibernateSessionFactory());
    }

    @Test
    public void cancelClosesTheDialog() throws Throwable {
        whileOpen("Topic Report", shell -> {
            press(shell, "Can&cel");
            assertTrue(shell.isDisposed());
        });
    }

    /**
     * The workbench window is the parent shell, and the title selects the report contributed under
     * that name.
     */
    private static JasperReportDialogRunner runner(String title) {
        return new JasperReportDialogRunner(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), title);
    }

    private void whileOpen(String title, Consumer<Shell> body) throws Throwable {
        JasperReportDialogRunner runner = runner(title);
        whileOpen(title, runner::open, body);
    }

    /** Runs body in the event loop of the dialog that open shows, then closes the dialog if it is still open. */
    private void whileOpen(String title, Runnable open, Consumer<Shell> body) throws Throwable {
        // Cleared so that an error left from an earlier run is not rethrown.
        failure = null;
        // Queued before open, so it runs once open has shown the dialog and is processing events.
        Display.getCurrent().asyncExec(() -> {
            Shell shell = shell(title);
            try {
                body.accept(shell);
            } catch (Throwable t) {
                failure = t;
            }
            // Closes the dialog if the body did not, so that open can return.
            if (!shell.isDisposed()) {
                shell.close();
            }
        });
        open.run();
        if (failure != null) {
            throw failure;
        }
    }

    private static Shell shell(String title) {
        for (Shell shell : Display.getCurrent().getShells()) {
            // Only visible, undisposed shells count, so a dialog closed earlier with the same
            // title is not picked.
            if (!shell.isDisposed() && shell.isVisible() && title.equals(shell.getText())) {
                return shell;
            }
        }
        // Fails the test when no such shell is open.
        throw new AssertionError("no shell " + title);
    }

    private static MenuItem item(Menu menu, String text) {
        // The Show event lets the menu fill in contributed items before they are searched.
        menu.notifyListeners(SWT.Show, new Event());
        for (MenuItem item : menu.getItems()) {
            if (text.equals(item.getText())) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    private static void press(Shell shell, String text) {
        for (Button button : find(shell, Button.class)) {
            if (text.equals(button.getText())) {
                // Sends Selection so that the button's listeners run as they would on a click.
                button.notifyListeners(SWT.Selection, new Event());
                return;
            }
        }
        fail("no button " + text);
    }

    private static void select(Shell shell, int... indices) {
        org.eclipse.swt.widgets.List list = find(shell, org.eclipse.swt.widgets.List.class).get(0);
        // The list holds each seeded topic once, here Audit, Quality, Safety and Owner's Review,
        // so index 3 means Owner's Review.
        assertEquals(Arrays.asList("Audit", "Quality", "Safety", "Owner's Review"), Arrays.asList(list.getItems()));
        list.setSelection(indices);
        // setSelection sends no event of its own, so Selection is sent here to let the editor see
        // the change.
        list.notifyListeners(SWT.Selection, new Event());
    }

    /** Chooses a topic in the combo and leaves it, as a user does before pressing OK. */
    private static void choose(Shell shell, String topic) {
        Combo combo = find(shell, Combo.class).get(0);
        // indexOf takes the position of the topic text in the combo's items.
        combo.select(Arrays.asList(combo.getItems()).indexOf(topic));
        combo.notifyListeners(SWT.Selection, new Event());
        // FocusOut stands for the user leaving the combo.
        combo.notifyListeners(SWT.FocusOut, new Event());
    }

    /** The text of the report that the viewer shows in its tab of the given title, one element a line. */
    private static String printed(String title) {
        // Filled reports appear in the shell titled "Reports", one tab for each report.
        Shell viewer = shell("Reports");
        CTabFolder tabs = find(viewer, CTabFolder.class).get(0);
        // The selected tab must be the report just filled, and its data holds the JasperPrint.
        assertEquals(title, tabs.getSelection().getText());
        StringBuilder text = new StringBuilder();
        for (JRPrintPage page : ((JasperPrint) tabs.getSelection().getData()).getPages()) {
            for (JRPrintElement element : page.getElements()) {
                if (element instanceof JRPrintText) {
                    // Only text elements are kept, each followed by a newline, so checks can span
                    // consecutive elements.
                    text.append(((JRPrintText) element).getFullText()).append('\n');
                }
            }
        }
        // Closes the viewer so that the next test finds a fresh one.
        viewer.close();
        return text.toString();
    }

    /**
     * Walks the tree depth-first in child order, descending into every Composite, including Groups
     * and the matches themselves.
     */
    private static <T extends Control> List<T> find(Composite parent, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Control child : parent.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Composite) {
                found.addAll(find((Composite) child, type));
            }
        }
        return found;
    }

    private static List<String> texts(List<? extends Control> controls) {
        List<String> texts = new ArrayList<String>();
        // Accepts only Labels and Buttons, since any other control fails the cast to Button.
        controls.forEach(c -> texts.add(c instanceof Label ? ((Label) c).getText() : ((Button) c).getText()));
        return texts;
    }
}
