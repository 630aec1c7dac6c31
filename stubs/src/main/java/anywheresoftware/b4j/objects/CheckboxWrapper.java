package anywheresoftware.b4j.objects;

import javafx.scene.control.CheckBox;

/** A check box (event CheckedChange). */
public class CheckboxWrapper extends LabeledWrapper<CheckBox> {
	public boolean getChecked() {
		return getObject().isSelected();
	}

	public void setChecked(boolean b) {
		getObject().setSelected(b);
	}
}
