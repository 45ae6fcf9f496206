/*
 * Runs a modal SWT dialog built from a report dialog definition. The constructor fetches the
 * current perspective's definition from ReportDialogLoader. open then builds a shell whose form
 * creates one editor per report widget through reflection, and it spins the event loop until the
 * shell is disposed. Each editor is registered in two maps, by validation field name and by report
 * parameter name. OK calls the abstract showReportViewer and closes the shell only when it returns
 * true. Helper methods build the report path, a Hibernate session factory and an optional custom
 * data source from the loaded definition.
 */
package org.brinorel.qms.report.dialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.hibernate.SessionFactory;
import org.brinorel.qms.dialog.HibernateSessionFactoryLoader;
import org.brinorel.qms.dialog.ReportDialog;
import org.brinorel.qms.dialog.ReportWidget;
import org.brinorel.qms.dialog.WidgetGridData;
import org.brinorel.qms.dialog.WidgetValidation;
import org.brinorel.qms.edit.engine.data.ValidationError;
import org.brinorel.qms.exception.ExceptionHandler;
import org.brinorel.qms.expression.engine.data.DataTypes;
import org.brinorel.qms.expression.engine.data.SingleData;
import org.brinorel.qms.expression.engine.exception.ExpressionEngineException;
import org.brinorel.qms.form.validation.FormData;
import org.brinorel.qms.form.validation.FormValidator;
import org.brinorel.qms.form.validation.FormValidatorFactory;
import org.brinorel.qms.report.dialog.widget.IEditor;
import org.brinorel.qms.ui.forms.DefaultForm;
import org.brinorel.qms.ui.util.WidgetToolkit;
import org.brinorel.qms.ui.widget.IWidgetSettings;
import org.brinorel.qms.ui.widget.WhiteSettings;
import org.brinorel.qms.util.PerspectiveUtils;

public abstract class ReportDialogRunner extends Dialog 
{

	/* Look and Feel */
	private WhiteSettings setting = new WhiteSettings();
	
	/* main dialog */
	private Shell dialogShell;
	
	/* buttons */
	final static int OK_BTN = 0;
	/**
	 * Button ids stored as widget data; ButtonSelectionListener switches on them.
	 */
	final static int CANCEL_BTN = 1;
	/**
	 * One listener is shared by both buttons, which it tells apart by their data.
	 */
	private ButtonSelectionListener btnSelListener;
	
	/**
	 * Used both as the shell text and as the action label that selects the child dialog entry in
	 * getReportDialog.
	 */
	private String title;
	//map containing the editors to be validated, keyed by form field name
	private Map<String,IEditor> validationMap;
	//map containing editors mapped to report param names
	private Map<String,IEditor> reportParamMap;
	
	/**
	 * Definition for the current perspective; it stays null if loading threw in the constructor.
	 */
	private org.brinorel.qms.dialog.Dialog dialogObj;
	/**
	 * Resolved lazily by getReportDialog and reused afterwards.
	 */
	private ReportDialog reportDialog;
	private String currentPerspectiveId;
	
	public ReportDialogRunner(Shell parentShell, String title) 
	{
		super(parentShell );
		this.title = title;
		
		btnSelListener = new ButtonSelectionListener();
		validationMap = new LinkedHashMap<String,IEditor>(2);
		reportParamMap = new HashMap<String, IEditor>(2);
		
		//get the perspective id; it is used to get the correct dialog xml from the cache
		currentPerspectiveId = PerspectiveUtils.getCurrentPerspectiveId();
		// Loader errors go to ExceptionHandler and are not rethrown, so construction completes
		// even when no definition loads.
		try
		{
			dialogObj = ReportDialogLoader.getDialog(currentPerspectiveId);
		}
		catch (Exception e)
		{
			ExceptionHandler.handleException(e, false);
		}
	}
	
	/**
	 * Opens the dialog
	 */
	public void open()
	{
		// create the dialog shell
		dialogShell = new Shell(getParent(), SWT.DIALOG_TRIM
				| SWT.APPLICATION_MODAL);
		Display display = getParent().getDisplay();
		
		// create a grid layout manager to layout the components in the dialog
		GridLayout layout = new GridLayout();
		dialogShell.setLayout(layout);
		setting.setupControl(dialogShell);
		
		//creates the main contents of the form
		ReportDialogForm reportDialogForm = new ReportDialogForm(); 
		// The form fills the shell before pack, so the computed size covers every editor.
		reportDialogForm.createControl(dialogShell, setting);
		
		// size to fit everything
		dialogShell.pack();

		Point size = dialogShell.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		// bounds of the primary monitor, used to center the dialog
		Rectangle screenSize = dialogShell.getDisplay().getPrimaryMonitor()
				.getBounds();
		// A 1920x1080 monitor and a 400x300 dialog give x = 760 and y = 390; only the monitor's
		// width and height are used, not its origin.
		int x = (screenSize.width - size.x) / 2;
		int y = (screenSize.height - size.y) / 2;

		dialogShell.setLocation(x, y);
		dialogShell.setText(title);

		// open the dialog shell
		dialogShell.open();

		// block until the dialog shell is disposed
		while (dialogShell.isDisposed() == false) {
			// open returns only after the shell is disposed, for example by a button closing it.
			if (display.readAndDispatch() == false)
				display.sleep();
		}
	}
	
	/**
	 * Creates the report widgets
	 * 
	 * @param parent
	 */
	private void addWidgets(Composite parent)
	{
		ReportDialog reportDialog = getReportDialog();
		// Without a matching definition, the form holds just the required note and the buttons.
		if(reportDialog == null)
		{
			return;
		}
		List<ReportWidget> widgets = reportDialog.getReportWidget();
		
		//create an editor for each report widget
		for (ReportWidget widget : widgets) 
		{
			createEditor(parent, widget);
		}
	}
	
	/*
	 * create the editor based on each definition in the ReportWidget element
	 */
	private void createEditor(Composite parent, ReportWidget widget)
	{
		try 
		{
			WidgetGridData editorGridData = widget.getWidgetGridData();
			
			// Label text and label layout are null when the widget has no label element.
			String label = widget.getWidgetLabel() == null ? null : widget.getWidgetLabel().getLabelName();
			WidgetGridData labelGridData = widget.getWidgetLabel() == null ? null : widget.getWidgetLabel().getWidgetGridData();
			
			// The widget name must be a loadable class with a public no-arg constructor and a
			// public create(Composite, String, Boolean, WidgetGridData, WidgetGridData) method.
			Class cl = Class.forName(widget.getWidgetName());
			Object clObject = cl.newInstance();
			
			Class[] partypes = new Class[5];
			partypes[0] = Composite.class;
			partypes[1] = String.class;
			partypes[2] = Boolean.class;
			partypes[3] = WidgetGridData.class;
			partypes[4] = WidgetGridData.class;
			
			Method method = cl.getMethod("create", partypes);
			Object returnObject = method.invoke(clObject, parent, label,widget.isRequired(), labelGridData, editorGridData);
			
			//get the widget name that is required for validation
			if(returnObject instanceof IEditor)
			{
				// When the same field or parameter name appears in another widget, the editor
				// registered later overwrites the earlier one in that map.
				IEditor editor = (IEditor)returnObject;
				List<WidgetValidation> widgetValidation = widget.getWidgetValidation();
				
				for (int j = 0; j < widgetValidation.size(); j++) 
				{ 
					WidgetValidation validation = widgetValidation.get(j);
					validationMap.put(validation.getFormFieldName(), editor);
				} 
				
				List<String> reportParamName = widget.getReportParamName();
				for(String paramName : reportParamName)
				{
					reportParamMap.put(paramName, editor);
				}
			}
			
			List<ReportWidget> widgets = widget.getReportWidget();
			//create the sub levels
			if(widgets!= null && !widgets.isEmpty())
			{
				// A widget with children must return a Composite, which becomes the parent of its
				// child editors; the recursion handles any depth.
				Composite childParent = (Composite)returnObject;
				
				for(ReportWidget childWidget : widgets)
				{
					createEditor(childParent, childWidget);
				}
			}
			
		}
		catch (Exception e) 
		{	
			// Reflection or cast failures are reported, and this widget's subtree is skipped while
			// its siblings are still created.
			ExceptionHandler.handleException(e, false);
		}
	}
	
	private ReportDialog getReportDialog()
	{
		if(reportDialog == null)
		{
			// The title doubles as the action label; the matching entry supplies both the
			// definition name to find and the report path set on it.
			ExtensionModel extensionModel = ReportDialogLoader.getChildDialogInfo(currentPerspectiveId, title);
			
			List<ReportDialog> reportDialogs = dialogObj.getReportDialog();
			for(ReportDialog rd : reportDialogs)
			{
				if(rd.getDialogName().equals(extensionModel.getXmlDialogName()))
				{
					reportDialog = rd;
					reportDialog.setReportPath(extensionModel.getReportPath());
					break;
				}
			}
			return reportDialog;
		}
		return reportDialog;
	}
	/**
	 * <p>
	 * Defines the main contents of the dialog
	 * </p>
	 */
	class ReportDialogForm extends DefaultForm 
	{
		/**
		 * Create the ReportDialog contents
		 */
		protected Control createClientArea(Composite parent, IWidgetSettings settings) 
		{
			Composite comp = new Composite(parent, settings.getStyle("Composite.Style"));
			settings.setupControl(comp);
			GridLayout gridLayout = new GridLayout(2, false);
			// Two columns, which each widget's label and editor grid data can fill, with 20-pixel
			// side margins.
			gridLayout.marginLeft = 20;
			gridLayout.marginRight= 20;
			comp.setLayout(gridLayout);
			
		    // The required-field note spans both columns above the editors.
		    Label requiredLabel = WidgetToolkit.createLabel(comp, "* = Required Field", 2 );
		    GridData requiredLabelData = (GridData) requiredLabel.getLayoutData();
		    requiredLabelData.horizontalSpan = 2;
		    settings.setupControl(requiredLabel);
		    
		    // initializes the dialog contents
			addWidgets(comp);
			
			Composite buttonInfo = new Composite(comp, SWT.NONE );
			GridData gridData = new GridData( SWT.CENTER, SWT.CENTER, true, true);
			gridData.horizontalSpan = 2;
			buttonInfo.setLayoutData(gridData);
			
			RowLayout buttonRowLayout = new RowLayout();
			buttonRowLayout.spacing = 5;
			buttonInfo.setLayout(buttonRowLayout);
			settings.setupControl(buttonInfo);
			
			// OK button
			Button okButton = new Button(buttonInfo, settings.getStyle("Button.Style"));
			settings.setupControl(okButton);
			okButton.setText("&OK");
			// ButtonSelectionListener switches on this Integer.
			okButton.setData(new Integer(OK_BTN));
			
			RowData rowData = new RowData();
			rowData.width = 60;
			okButton.setLayoutData(rowData);
			okButton.addSelectionListener(btnSelListener);
			
			Button cancelBtn = new Button(buttonInfo, settings.getStyle("Button.Style"));
			settings.setupControl(cancelBtn);
			cancelBtn.setText("Can&cel");
			cancelBtn.setData(new Integer(CANCEL_BTN));
			rowData = new RowData();
			rowData.width = 60;
			cancelBtn.setLayoutData(rowData);
			cancelBtn.addSelectionListener(btnSelListener);
			// Pressing Enter in the shell triggers OK.
			dialogShell.setDefaultButton(okButton);
			
			return comp;
		}
		
	}
	
	/**
	 * <p>
	 * SelectionAdapter listener that is used when the user presses a button
	 * associated with dialog (ok, cancel)
	 * </p>
	 */
	class ButtonSelectionListener extends SelectionAdapter {

		public void widgetSelected(SelectionEvent e) {
			Button b = (Button) e.widget;
			switch (((Integer) b.getData()).intValue()) {
			case OK_BTN:
				// The shell stays open when showReportViewer returns false.
				if(showReportViewer())
				{
					dialogShell.close();
				}
				break;
			case CANCEL_BTN: {
				dialogShell.close();
				break;
			}

			}
		}
	}
	
	/**
	 * Return the value of the field from the corresponding editor.
	 */
	public Object getValue(IEditor editor, String reportParamName)
	{
		// reportParamName is null when called from validateFields.
		return editor.getEditorValue(reportParamName);
	}
	
	/**
	 * Validate the input of the dialog
	 */
	public boolean validateFields() 
	{
		boolean isValid = true;
		try 
		{
			// Both maps keep insertion order, so fields reach the validator in editor creation
			// order.
			Map<String,FormData> valMap = new LinkedHashMap<String,FormData>(2);
			
			for(String key : validationMap.keySet())
			{
				// Each value is wrapped as String-typed data after an unfilled date mask is turned
				// into an empty string.
				valMap.put(key, new FormData(new SingleData(cleanEmptyDates(getValue(validationMap.get(key), null)), DataTypes.Type.String)));
				
			}
			FormValidator validator = FormValidatorFactory.createValidator();
			List<ValidationError> errors = validator.validate( valMap );
			
			if( !errors.isEmpty() )
			{
				// Errors are joined as "code message" lines, with a newline between them and none
				// after the last.
				StringBuilder sb = new StringBuilder(512);
				for( Iterator<ValidationError> it = errors.iterator(); it.hasNext(); )
				{
					ValidationError error = it.next();
					sb.append( error.getCode() ).append( " " ).append( error.getMessage() );
					if( it.hasNext() )
					{
						sb.append( "\n" ); 
					}
				}
				
				MessageDialog.setDefaultImage(null);
				MessageDialog.openError(dialogShell, "Error(s)", sb.toString());
		
				isValid = false;
			}
		}
		catch (ExpressionEngineException e)
		{
			// An INFO exception is ignored. Other exceptions are reported and fail the validation.
			if (!e.getSeverity().equals(ExpressionEngineException.Severity.INFO)) 
			{
				ExceptionHandler.handleException(e, false);
				isValid = false;
			}
		}
		return isValid;
	}
	
	public String getReportPath()
	{
		
		// A report path of my.plugin/reports/a.jasper yields
		// platform:/plugin/my.plugin/reports/a.jasper, so the entry's path has to include the
		// plugin id.
		return ReportDialogLoader.FILE_PROTOCOL + getReportDialog().getReportPath();
	}
	
	public SessionFactory getHibernateSessionFactory()
	{
		SessionFactory sessionFactory = null;
		try 
		{
			// A static loader method is invoked with a null target; otherwise it runs on a fresh
			// instance made with the no-arg constructor. Either way, the method takes no arguments
			// and must return a SessionFactory.
			HibernateSessionFactoryLoader factoryLoader = dialogObj.getHibernateSessionFactoryLoader();
			
			Class cl = Class.forName(factoryLoader.getClassName());
			Object clObject = null;
			if(!factoryLoader.isStatic())
			{
				clObject = cl.newInstance();
			}
			Method method = cl.getMethod(factoryLoader.getMethodName());

			sessionFactory = (SessionFactory)method.invoke(clObject);	
		}
		catch (Exception e) 
		{
			// Any failure is reported, and null is returned.
			ExceptionHandler.handleException(e, false);
		}
		return sessionFactory;
	}
	
	public JRDataSource getCustomDataSource() 
	{
		try 
		{
			// A definition without a custom data source returns null here.
			if(getReportDialog().getCustomDataSource() == null)
			{
				return null;
			}
			Class cl = Class.forName(getReportDialog().getCustomDataSource().getSourceClassName());
			List<String> args = getReportDialog().getCustomDataSource().getCustomDataSrcArguments();
			
			Class[] partypes = {Map.class};
			
			Map<String,Object> data = new HashMap<String, Object>();
			// Each argument name picks an editor from reportParamMap and reads that editor's value
			// under the same name; the class then needs a constructor taking one Map.
			for(String key : args)
			{
				data.put(key, getValue(reportParamMap.get(key), key));
			}
			
			//initialize the class by creating a new instance of the class using the defined constructor
			Constructor constructor = cl.getDeclaredConstructor(partypes);
			
			return (JRDataSource) constructor.newInstance(data);
		}
		catch(Exception e)
		{
			// Any failure, including a missing constructor, is reported, and null is returned.
			ExceptionHandler.handleException(e, false);
		}
		return null;
	}
	

	/**
	 * Shows the report viewer.
	 * 
	 * @return true if the dialog should be closed
	 */
	public abstract boolean showReportViewer();
	
	private Object cleanEmptyDates(Object obj)
	{
		// Non-string values pass through unchanged; only a string that matches the mask after
		// trimming is cleared.
		if (obj != null && obj instanceof String) {
			String val = (String) obj;
			if (val.trim().equals("-  -")) {
				/* an unfilled date mask counts as empty */
				return "";
			}
		}

		return obj;
	}

	public Shell getDialogShell() 
	{
		return dialogShell;
	}
	
	/**
	 * Returns the field itself, so subclasses read the same editors that open registered.
	 */
	public Map<String, IEditor> getReportParamMap() {
		return reportParamMap;
	}

	public String getTitle() {
		return title;
	}
}
