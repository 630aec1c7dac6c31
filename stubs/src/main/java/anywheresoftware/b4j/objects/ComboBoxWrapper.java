package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ComboBox;

/** A combo box (events SelectedIndexChanged, ValueChanged). */
public class ComboBoxWrapper extends NodeWrapper<ComboBox<Object>> {

	/** The items, as a live list. */
	public List getItems() {
		return (List) AbsObjectWrapper.ConvertToWrapper(new List(), getObject().getItems());
	}

	public int getSelectedIndex() {
		return getObject().getSelectionModel().getSelectedIndex();
	}

	public void setSelectedIndex(int index) {
		if (index < 0)
			getObject().getSelectionModel().clearSelection();
		else
			getObject().getSelectionModel().select(index);
	}

	public Object getValue() {
		return getObject().getValue();
	}

	public void setValue(Object value) {
		getObject().setValue(value);
	}

	public void setEditable(boolean b) {
		getObject().setEditable(b);
	}
}
