/*
 * Loads and caches dialog definitions contributed through an Eclipse extension point, keyed by
 * each contribution's name attribute. The first getDialog call that misses the cache reads every
 * contribution in one pass. For each one it loads the dialog XML from a platform plugin URI
 * through the EMF dialog resource factory, and it records that contribution's child dialog entries
 * alongside. getChildDialogInfo later searches those entries. The maps and the flag are static, so
 * every caller shares one cache.
 */
package org.brinorel.qms.report.dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.brinorel.qms.dialog.Dialog;
import org.brinorel.qms.dialog.impl.DocumentRootImpl;
import org.brinorel.qms.dialog.util.DialogResourceFactoryImpl;

public class ReportDialogLoader 
{
	private static final String EXTENSION_POINT = "org.brinorel.qms.report.dialog.resourcePath";
	public static final String FILE_PROTOCOL = "platform:/plugin/";

	/**
	 * Parsed dialog per contribution name; a later contribution with the same name replaces an
	 * earlier one.
	 */
	private static Map<String, Dialog> dialogs = new HashMap<String, Dialog>();
	/**
	 * Once true, a name missing from dialogs is never searched for again, and getDialog returns
	 * null for it.
	 */
	private static boolean initialized = false;
	
	/**
	 * Child dialog entries per contribution name, filled in the same pass as dialogs.
	 */
	private static Map<String, List<ExtensionModel>> childDialogs = new HashMap<String, List<ExtensionModel>>();
	
	public static Dialog getDialog(String name) throws Exception
	{
		Dialog dialog = null;

		// A cached name is returned without touching the registry.
		if (dialogs.containsKey(name))
		{
			dialog = dialogs.get(name);
		}
		else if (!initialized)
		{
			IConfigurationElement[] elements = getConfigurationElementsById(
					EXTENSION_POINT);
			
			for (IConfigurationElement element : elements) {
				String perspectiveName = element.getAttribute("name").trim();
				String resourcePath = element.getAttribute("path").trim();
				
				IConfigurationElement[] childElements = element.getChildren("dialog");
				List<ExtensionModel> actionDialog = new ArrayList<ExtensionModel>();
				
				for(IConfigurationElement childElement : childElements)
				{
					String actionLabel = childElement.getAttribute("actionLabel").trim();
					String xmlDialogName = childElement.getAttribute("xmlDialogName").trim();
					String reportPath = childElement.getAttribute("reportPath").trim();
					
					ExtensionModel extensionModel = new ExtensionModel(actionLabel, xmlDialogName, reportPath);
					actionDialog.add(extensionModel);
				}
				
				String pluginId = element.getDeclaringExtension().getNamespaceIdentifier();
				// Plugin id a.b with path /dlg/x.xml gives platform:/plugin/a.b/dlg/x.xml, so the
				// path attribute has to start with a slash.
				String fileName = FILE_PROTOCOL + pluginId + resourcePath;
				Dialog currentDialog = loadDialog(fileName);
				
				if (currentDialog == null) {
					throw new Exception("Failed to load QMS project with name["
							+ perspectiveName + "]");
				}
				
				dialogs.put(perspectiveName, currentDialog);
				childDialogs.put(perspectiveName, actionDialog);
				
				// The loop does not stop at a match, so every contribution gets cached in this
				// single pass.
				if (name.equals(perspectiveName)) {
					dialog = currentDialog;
				}
			}

			// This runs only after the loop finishes, so an exception partway through leaves it
			// false and the next call reloads every contribution.
			initialized = true;
		}
		
		return dialog;	
	}
	
	public static ExtensionModel getChildDialogInfo(String perspectiveName, String actionLabel)
	{
		// An unknown perspective yields an empty list and so a null result; otherwise the first
		// entry whose label equals actionLabel wins.
		List<ExtensionModel> actionDialogs = childDialogs.getOrDefault(perspectiveName, new ArrayList<ExtensionModel>());
		
		for(ExtensionModel extensionModel : actionDialogs)
		{
			if(extensionModel.getActionLabel().equals(actionLabel))
			{
				return extensionModel;
			}
		}
		
		return null;
	}


	private static IConfigurationElement[] getConfigurationElementsById(
			String pointId) throws Exception {
		IConfigurationElement[] elements = null;

		// Returns null when the extension point is not registered.
		IExtensionPoint point = Platform.getExtensionRegistry()
				.getExtensionPoint(pointId);

		if (point != null) {
			elements = point.getConfigurationElements();
		}

		return elements;
	}
	
	private static Dialog loadDialog(String path) throws Exception {
		DialogResourceFactoryImpl factory = new DialogResourceFactoryImpl();
		Dialog d = null;
		Resource res = factory.createResource(URI.createURI(path));

		if (res == null) {
			return null;
		}
		// Loads with default options and takes the Dialog from the document root before the
		// resource is unloaded.
		res.load(null);
		if (res.getContents() != null) {
			d = ((DocumentRootImpl) res.getContents().get(0)).getDialog();
		}
		res.unload();
		
		return d;	
	}
}
