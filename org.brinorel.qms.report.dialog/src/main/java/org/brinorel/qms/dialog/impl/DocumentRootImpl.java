package org.brinorel.qms.dialog.impl;

import org.brinorel.qms.dialog.Dialog;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/** The single root object of a loaded dialog resource. */
public class DocumentRootImpl extends MinimalEObjectImpl.Container {

    private final Dialog dialog;

    public DocumentRootImpl(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }
}
