package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.collections.ObservableList;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionModel;

/** A list view (events SelectedIndexChanged and the mouse events). */
public class ListViewWrapper extends NodeWrapper<ListView<Object>> {

	/** The items, as a live list. */
	public List getItems() {
		return itemsOf(getObject().getItems());
	}

	/** Items of a list control as a live List (list views and combo boxes). */
	static List itemsOf(ObservableList<Object> items) {
		return (List) AbsObjectWrapper.ConvertToWrapper(new List(), items);
	}

	public int getSelectedIndex() {
		return getObject().getSelectionModel().getSelectedIndex();
	}

	public void setSelectedIndex(int index) {
		selectIndex(getObject().getSelectionModel(), index);
	}

	/** Selects the item at index; a negative index clears the selection (list views and combo boxes). */
	static void selectIndex(SelectionModel<Object> model, int index) {
		if (index < 0)
			model.clearSelection();
		else
			model.select(index);
	}

	public void ScrollTo(int index) {
		getObject().scrollTo(index);
	}
}
