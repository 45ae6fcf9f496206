/*
 * Makes the inherited Text reject every edit through a verify listener and write the result
 * itself, keeping the ten-character shape with dashes at index 2 and 5. The listener's own setText
 * fires the listener again, and that call passes the well-formed check. For example, pasting
 * "12312026" into the blank mask gives "12-31-2026".
 */
package org.brinorel.qms.ui.model.attribute.editor;

import java.util.regex.Pattern;

import org.brinorel.qms.ui.widget.IWidgetSettings;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * A text field masked as MM-DD-YYYY: digits fill the blanks, the dashes stay. The value is the
 * text as shown, "  -  -    " when nothing was entered.
 */
public class DateFieldEditor extends StringFieldEditor {

    private static final String MASK = "  -  -    ";

    private static final Pattern WELL_FORMED = Pattern.compile("[0-9 ]{2}-[0-9 ]{2}-[0-9 ]{4}");

    public DateFieldEditor(String labelText, IWidgetSettings settings) {
        super(labelText, settings);
    }

    protected Control createInput(Composite parent) {
        Text text = (Text) super.createInput(parent);
        text.addVerifyListener(this::verify);
        text.setText(MASK);
        return text;
    }

    private void verify(VerifyEvent e) {
        Text text = getTextField();
        String current = text.getText();
        // A whole well-formed text (the mask, setText("12-31-2026"), our own rewrite) goes through.
        if (e.start == 0 && e.end == current.length() && WELL_FORMED.matcher(e.text).matches()) {
            return;
        }
        e.doit = false;
        char[] chars = current.toCharArray();
        // The replaced range goes back to the mask's blanks and dashes, so deleting never shortens
        // the text; backspacing over "3" at index 3 leaves a space there.
        for (int i = e.start; i < e.end; i++) {
            chars[i] = MASK.charAt(i);
        }
        int pos = e.start;
        for (char c : e.text.toCharArray()) {
            if (c == '-') {
                continue;
            }
            // Any character other than a digit or dash drops the whole edit, leaving the text as
            // it was.
            if (c < '0' || c > '9') {
                return;
            }
            while (pos < chars.length && chars[pos] == '-') {
                pos++;
            }
            // Digits past the tenth position are discarded.
            if (pos == chars.length) {
                break;
            }
            chars[pos++] = c;
        }
        text.setText(new String(chars));
        // The caret ends after the last digit placed, or at the edit start when nothing was typed.
        text.setSelection(pos);
    }
}
