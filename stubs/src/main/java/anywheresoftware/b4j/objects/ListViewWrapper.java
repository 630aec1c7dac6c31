package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ListView;

/** A list view (events SelectedIndexChanged and the mouse events). */
public class ListViewWrapper extends NodeWrapper<ListView<Object>> {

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

	public void ScrollTo(int index) {
		getObject().scrollTo(index);
	}
}
