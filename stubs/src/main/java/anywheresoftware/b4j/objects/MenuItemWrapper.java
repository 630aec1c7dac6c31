package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;

/** Menu items (event Action; check items also SelectedChange). Tag is the item's userData. */
public class MenuItemWrapper<T extends MenuItem> extends AbsObjectWrapper<T> {

	public Object getTag() {
		return getObject().getUserData();
	}

	public boolean getEnabled() {
		return !getObject().isDisable();
	}

	public void setEnabled(boolean b) {
		getObject().setDisable(!b);
	}

	/** The item, or null when not set. */
	public Object getObjectOrNull() {
		return getObject();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	static List listOf(java.util.List items) {
		List l = new List();
		l.setObject(items);
		return l;
	}

	/** Any menu item. */
	public static class ConcreteMenuItemWrapper extends MenuItemWrapper<MenuItem> {
	}

	/** A menu item with a check mark. */
	public static class CheckMenuItemWrapper extends MenuItemWrapper<CheckMenuItem> {
		public boolean getSelected() {
			return getObject().isSelected();
		}

		public void setSelected(boolean b) {
			getObject().setSelected(b);
		}
	}

	/** A menu; its items as a live list. */
	public static class MenuWrapper extends MenuItemWrapper<Menu> {
		public List getMenuItems() {
			return listOf(getObject().getItems());
		}
	}

	/** A menu bar; its menus as a live list. */
	public static class MenuBarWrapper extends NodeWrapper<MenuBar> {
		public List getMenus() {
			return listOf(getObject().getMenus());
		}
	}
}
