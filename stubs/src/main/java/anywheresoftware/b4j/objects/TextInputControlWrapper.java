package anywheresoftware.b4j.objects;

import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;

/** Text input views (events TextChanged, Action, FocusChanged). */
public class TextInputControlWrapper<T extends TextInputControl> extends NodeWrapper<T> {

	public String getText() {
		String s = getObject().getText();
		return s == null ? "" : s;
	}

	public void setText(String text) {
		getObject().setText(text);
	}

	/** Selects length characters from start. */
	public void SetSelection(int start, int length) {
		getObject().selectRange(start, start + length);
	}

	/** A single line text field. */
	public static class TextFieldWrapper extends TextInputControlWrapper<TextField> {
	}
}
