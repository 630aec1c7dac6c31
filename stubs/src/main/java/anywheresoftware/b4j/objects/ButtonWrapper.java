package anywheresoftware.b4j.objects;

import javafx.scene.control.ButtonBase;
import javafx.scene.control.RadioButton;

/** A button (events Action / Click and the mouse events). */
public class ButtonWrapper extends LabeledWrapper<ButtonBase> {

	/** A radio button (event SelectedChange). */
	public static class RadioButtonWrapper extends ButtonWrapper {
		public void setSelected(boolean b) {
			((RadioButton) getObject()).setSelected(b);
		}
	}
}
