package anywheresoftware.b4j.objects;

import javafx.geometry.Pos;
import javafx.scene.control.Labeled;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;

/** Members shared by the views that show a text (labels, buttons, check boxes). */
public class LabeledWrapper<T extends Labeled> extends NodeWrapper<T> {

	public String getText() {
		String s = getObject().getText();
		return s == null ? "" : s;
	}

	public void setText(String text) {
		getObject().setText(text);
	}

	public Paint getTextColor() {
		return getObject().getTextFill();
	}

	public void setTextColor(Paint p) {
		getObject().setTextFill(p);
	}

	public double getTextSize() {
		return getObject().getFont().getSize();
	}

	public void setTextSize(double size) {
		Font f = getObject().getFont();
		getObject().setFont(Font.font(f.getFamily(), size));
	}

	/** Alignment by name, e.g. "CENTER" or "CENTER_LEFT". */
	public void setAlignment(String pos) {
		getObject().setAlignment(Pos.valueOf(pos.toUpperCase()));
	}
}
