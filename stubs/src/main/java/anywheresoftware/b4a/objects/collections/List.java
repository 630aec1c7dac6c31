package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Comparator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/** A list wrapper over any java.util.List (also the item lists of JavaFX controls). */
public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {

	/** Makes a new empty list. */
	public void Initialize() {
		setObject(new ArrayList<>());
	}

	public void Add(Object item) {
		getObject().add(item);
	}

	public void AddAll(List other) {
		getObject().addAll(other.getObject());
	}

	public void Clear() {
		getObject().clear();
	}

	@Override
	public Object Get(int index) {
		return getObject().get(index);
	}

	public void Set(int index, Object item) {
		getObject().set(index, item);
	}

	public void RemoveAt(int index) {
		getObject().remove(index);
	}

	public int IndexOf(Object item) {
		return getObject().indexOf(item);
	}

	@Override
	public int getSize() {
		return getObject().size();
	}

	/** Sorts numbers by value and anything else by its text. */
	public void Sort(boolean ascending) {
		Comparator<Object> c = (a, b) -> {
			if (a instanceof Number && b instanceof Number)
				return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
			return String.valueOf(a).compareTo(String.valueOf(b));
		};
		if (!ascending)
			c = c.reversed();
		java.util.List<Object> l = getObject();
		if (l instanceof ObservableList)
			FXCollections.sort((ObservableList<Object>) l, c);
		else
			l.sort(c);
	}
}
