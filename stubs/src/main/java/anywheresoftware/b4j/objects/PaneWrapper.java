package anywheresoftware.b4j.objects;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

/** A pane that holds views; LoadLayout fills it from a layout file. */
public class PaneWrapper<T extends Pane> extends NodeWrapper<T> {

	/** Adds a view at left/top with the given size (a negative size keeps the view's own). */
	public void AddNode(Node node, double left, double top, double width, double height) {
		getObject().getChildren().add(node);
		node.setLayoutX(left);
		node.setLayoutY(top);
		if (width >= 0 || height >= 0)
			setSize(node, width >= 0 ? width : widthOf(node), height >= 0 ? height : heightOf(node));
	}

	public void RemoveAllNodes() {
		getObject().getChildren().clear();
	}

	/**
	 * Loads the layout Files/&lt;name&gt;.fxml from the class path into this pane. Each view (and menu
	 * item) with an fx:id is put into the module's static field "_" + id in lower case, wrapped in
	 * the field's type; its events go to the subs "_&lt;eventname&gt;_&lt;event&gt;", where the event name is
	 * the view's property eventName or else its fx:id. A view's Tag is its userData.
	 */
	public void LoadLayout(BA ba, String name) throws Exception {
		String file = name.toLowerCase(Locale.ROOT).endsWith(".fxml") ? name : name + ".fxml";
		URL url = FxFiles.asset(file);
		if (url == null) {
			Class<?> mc = ba.getModuleClass();
			if (mc != null)
				url = mc.getClassLoader().getResource("Files/" + file);
		}
		if (url == null)
			throw new java.io.FileNotFoundException("Files/" + file);
		FXMLLoader loader = new FXMLLoader(url);
		Object loaded = loader.load();
		Pane target = getObject();
		ArrayList<Node> roots = new ArrayList<>();
		if (loaded instanceof Pane && ((Pane) loaded).getId() == null
				&& (loaded.getClass() == Pane.class || loaded.getClass() == AnchorPane.class)) {
			// The layout's own root pane stands for this pane: its views move over.
			Pane lp = (Pane) loaded;
			if (lp.getStyle() != null && lp.getStyle().length() > 0)
				target.setStyle(lp.getStyle());
			target.getStylesheets().addAll(lp.getStylesheets());
			target.getStyleClass().addAll(lp.getStyleClass().filtered(s -> !target.getStyleClass().contains(s)));
			roots.addAll(lp.getChildren());
			lp.getChildren().clear();
			target.getChildren().addAll(roots);
		} else if (loaded instanceof Node) {
			roots.add((Node) loaded);
			target.getChildren().add((Node) loaded);
		}
		bindFields(ba, loader.getNamespace());
		for (Node n : roots)
			wireTree(ba, n);
	}

	/** Puts every object with an fx:id into the module field "_" + id (lower case). */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void bindFields(BA ba, Map<String, Object> namespace) throws Exception {
		Class<?> mc = ba.getModuleClass();
		if (mc == null)
			return;
		for (Map.Entry<String, Object> e : namespace.entrySet()) {
			Object o = e.getValue();
			if (!(o instanceof Node || o instanceof MenuItem || o instanceof Tab))
				continue;
			Field f = findField(mc, "_" + e.getKey().toLowerCase(Locale.ROOT));
			if (f == null)
				continue;
			Object target = Modifier.isStatic(f.getModifiers()) ? null : ba.getInstance();
			if (target == null && !Modifier.isStatic(f.getModifiers()))
				continue;
			Class<?> t = f.getType();
			if (AbsObjectWrapper.class.isAssignableFrom(t)) {
				AbsObjectWrapper w = (AbsObjectWrapper) t.getDeclaredConstructor().newInstance();
				w.setObject(o);
				f.set(target, w);
			} else if (t.isInstance(o)) {
				f.set(target, o);
			}
		}
	}

	private static Field findField(Class<?> c, String name) {
		for (; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getName().toLowerCase(Locale.ROOT).equals(name)) {
					try {
						f.setAccessible(true);
					} catch (RuntimeException ignored) {
					}
					return f;
				}
			}
		}
		return null;
	}

	/** The event name of a view or menu item: its property eventName, else its fx:id. */
	static String eventNameOf(Map<Object, Object> props, String id) {
		Object en = props.get("eventName");
		if (en != null && en.toString().length() > 0)
			return en.toString();
		return id == null ? "" : id;
	}

	/** Connects the events of every view (and menu) under n. */
	private static void wireTree(BA ba, Node n) {
		String en = eventNameOf(n.getProperties(), n.getId());
		if (en.length() > 0)
			FxEvents.wireNode(ba, n, en);
		if (n instanceof MenuBar) {
			for (Menu m : ((MenuBar) n).getMenus())
				wireMenu(ba, m, en);
		}
		if (n instanceof ScrollPane) {
			Node c = ((ScrollPane) n).getContent();
			if (c != null)
				wireTree(ba, c);
		} else if (n instanceof TitledPane) {
			Node c = ((TitledPane) n).getContent();
			if (c != null)
				wireTree(ba, c);
		} else if (n instanceof TabPane) {
			for (Tab t : ((TabPane) n).getTabs())
				if (t.getContent() != null)
					wireTree(ba, t.getContent());
		} else if (n instanceof Parent) {
			for (Node c : ((Parent) n).getChildrenUnmodifiable())
				wireTree(ba, c);
		}
	}

	/** Menu items raise their own events, or those of the menu bar that holds them. */
	private static void wireMenu(BA ba, MenuItem mi, String barName) {
		String own = eventNameOf(mi.getProperties(), mi.getId());
		FxEvents.wireMenuItem(ba, mi, own, barName);
		if (mi instanceof Menu) {
			for (MenuItem c : ((Menu) mi).getItems())
				wireMenu(ba, c, barName);
		}
	}

	/** Any pane. */
	public static class ConcretePaneWrapper extends PaneWrapper<Pane> {
	}

	/** An anchor pane (the root pane of a form). */
	public static class AnchorPaneWrapper extends PaneWrapper<AnchorPane> {
	}
}
