package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ComboBox;

/** A combo box (events SelectedIndexChanged, ValueChanged). */
public class ComboBoxWrapper extends NodeWrapper<ComboBox<Object>> {

	/** The items, as a live list. */
	public List getItems() {
		return ListViewWrapper.itemsOf(getObject().getItems());
	}

	public int getSelectedIndex() {
		return getObject().getSelectionModel().getSelectedIndex();
	}

	public void setSelectedIndex(int index) {
		ListViewWrapper.selectIndex(getObject().getSelectionModel(), index);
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
