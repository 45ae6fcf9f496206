/*
 * Holds one child dialog entry read from the extension registry: the action label that selects it,
 * the name of its definition inside the loaded dialog XML, and the report path it should run.
 */
package org.brinorel.qms.report.dialog;

public class ExtensionModel 
{
	private String actionLabel;
	private String xmlDialogName;
	private String reportPath;
	
	public ExtensionModel(String actionLabel, String xmlDialogName, String reportPath)
	{
		this.actionLabel = actionLabel;
		this.xmlDialogName = xmlDialogName;
		this.reportPath = reportPath;
	}
	
	public String getActionLabel() {
		return actionLabel;
	}
	public void setActionLabel(String actionLabel) {
		this.actionLabel = actionLabel;
	}
	
	public String getReportPath() {
		return reportPath;
	}
	public void setReportPath(String reportPath) {
		this.reportPath = reportPath;
	}

	public String getXmlDialogName() {
		return xmlDialogName;
	}

	public void setXmlDialogName(String xmlDialogName) {
		this.xmlDialogName = xmlDialogName;
	}
	
	
}
