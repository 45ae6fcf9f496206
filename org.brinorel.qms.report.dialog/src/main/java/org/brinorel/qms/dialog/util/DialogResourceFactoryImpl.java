/*
 * Loading a resource made by this factory runs doLoad. The stream is parsed into a DOM, the
 * document element is turned into the Dialog model tree, and that tree becomes the resource's only
 * content.
 */
package org.brinorel.qms.dialog.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.brinorel.qms.dialog.Dialog;
import org.brinorel.qms.dialog.impl.DocumentRootImpl;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.xml.sax.SAXException;

/** Creates resources that parse a dialog XML file into one DocumentRootImpl. */
public class DialogResourceFactoryImpl extends ResourceFactoryImpl {

    @Override
    public Resource createResource(URI uri) {
        return new ResourceImpl(uri) {
            @Override
            protected void doLoad(InputStream inputStream, Map<?, ?> options) throws IOException {
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // Needed because Dialog.children matches getLocalName, which is null for nodes
                    // from a parser that is not namespace aware.
                    factory.setNamespaceAware(true);
                    Dialog dialog = new Dialog(factory.newDocumentBuilder().parse(inputStream)
                        .getDocumentElement());
                    getContents().add(new DocumentRootImpl(dialog));
                } catch (ParserConfigurationException | SAXException e) {
                    // doLoad may only throw IOException, so parser errors are wrapped and EMF
                    // reports them as a load failure.
                    throw new IOException(e);
                }
            }
        };
    }
}
