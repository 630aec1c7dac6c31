package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.Label;

/** A label. */
public class LabelWrapper extends LabeledWrapper<Label> {

	/** Sets the text from any value (numbers as B4X shows them). */
	public void setText(Object text) {
		setText(BA.ObjectToString(text));
	}
}
