/*
 * Draws its border itself in a paint listener instead of through an SWT style, keeping a 1-pixel
 * layout margin so the child leaves the line visible.
 */
package org.brinorel.qms.ui.widget;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * A composite drawing a 1-pixel border around its child, laid out by a one-column GridLayout.
 */
public class BorderedControl extends Composite {

    private Color borderColor;

    public BorderedControl(Composite parent, int style) {
        super(parent, style);
        borderColor = getDisplay().getSystemColor(SWT.COLOR_WIDGET_BORDER);
        GridLayout layout = new GridLayout(1, false);
        layout.marginWidth = 1;
        layout.marginHeight = 1;
        setLayout(layout);
        addPaintListener(e -> {
            Point size = getSize();
            e.gc.setForeground(borderColor);
            // Width and height minus 1 keep the outline inside the control; a 100x40 control draws
            // from (0,0) to (99,39).
            e.gc.drawRectangle(0, 0, size.x - 1, size.y - 1);
        });
    }

    public void setBorderColor(Color color) {
        // redraw repaints the border in the new color; the control never disposes the color it is
        // given.
        borderColor = color;
        redraw();
    }
}
