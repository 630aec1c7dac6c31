/*
 * Finds a module's event subs by reflection, over methods whose lower-case name starts with "_"
 * plus the lower-case event name plus "_", and adds JavaFX handlers only for the events that have
 * such a sub. Each handler then calls BA.raiseEvent with the lower-case event name, "_" and the
 * event, for nodes, menu items and a form's scene.
 */
package anywheresoftware.b4j.objects;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import anywheresoftware.b4a.BA;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.ComboBoxBase;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.Slider;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.Toggle;
import javafx.scene.input.MouseEvent;

/**
 * Connects JavaFX events of a node, menu item or form to the subs of a module:
 * an object with event name "btnStart" raises "btnstart_action" and so on.
 * Only events whose sub exists in the module are connected.
 */
public final class FxEvents {
	private FxEvents() {
	}

	/** The module class that a BA belongs to, or null. */
	static Class<?> moduleClass(BA ba) {
		if (ba == null)
			return null;
		return ba.getModuleClass();
	}

	/** Event names (the part after "_eventname_") of the public static subs of the module. */
	static Set<String> subsOf(BA ba, String eventName) {
		Set<String> res = new LinkedHashSet<>();
		Class<?> c = moduleClass(ba);
		if (c == null || eventName == null || eventName.isEmpty())
			return res;
		String prefix = "_" + eventName.toLowerCase(Locale.ROOT) + "_";
		for (; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				String n = m.getName().toLowerCase(Locale.ROOT);
				if (n.startsWith(prefix) && (Modifier.isStatic(m.getModifiers()) || ba.getInstance() != null))
					res.add(n.substring(prefix.length()));
			}
		}
		return res;
	}

	static boolean subExists(BA ba, String eventName, String event) {
		return subsOf(ba, eventName).contains(event);
	}

	static void raise(BA ba, Object sender, String eventName, String event, Object... args) {
		ba.raiseEvent(sender, eventName.toLowerCase() + "_" + event, args);
	}

	private static final String[] MOUSE = { "mouseclicked", "mousepressed", "mousereleased", "mousedragged",
			"mousemoved", "mouseentered", "mouseexited" };

	private static EventType<MouseEvent> mouseType(String ev) {
		switch (ev) {
		case "mouseclicked":
			return MouseEvent.MOUSE_CLICKED;
		case "mousepressed":
			return MouseEvent.MOUSE_PRESSED;
		case "mousereleased":
			return MouseEvent.MOUSE_RELEASED;
		case "mousedragged":
			return MouseEvent.MOUSE_DRAGGED;
		case "mousemoved":
			return MouseEvent.MOUSE_MOVED;
		case "mouseentered":
			return MouseEvent.MOUSE_ENTERED;
		default:
			return MouseEvent.MOUSE_EXITED;
		}
	}

	private static NodeWrapper.MouseEventWrapper mouseArg(MouseEvent e) {
		NodeWrapper.MouseEventWrapper w = new NodeWrapper.MouseEventWrapper();
		w.setObject(e);
		return w;
	}

	/** Connects the events of a node (views of layouts and views made in code). */
	@SuppressWarnings("unchecked")
	public static void wireNode(final BA ba, final Node node, final String eventName) {
		Set<String> subs = subsOf(ba, eventName);
		if (subs.isEmpty())
			return;
		final String en = eventName.toLowerCase();
		for (String ev : MOUSE) {
			if (subs.contains(ev)) {
				final String evName = ev;
				node.addEventHandler(mouseType(ev), e -> raise(ba, node, en, evName, mouseArg(e)));
			}
		}
		if (subs.contains("touch")) {
			EventHandler<MouseEvent> h = e -> {
				int action;
				if (e.getEventType() == MouseEvent.MOUSE_PRESSED)
					action = 0;
				else if (e.getEventType() == MouseEvent.MOUSE_RELEASED)
					action = 1;
				else if (e.getEventType() == MouseEvent.MOUSE_DRAGGED)
					action = 2;
				else
					action = 100;
				raise(ba, node, en, "touch", Integer.valueOf(action), Float.valueOf((float) e.getX()),
						Float.valueOf((float) e.getY()));
			};
			node.addEventHandler(MouseEvent.MOUSE_PRESSED, h);
			node.addEventHandler(MouseEvent.MOUSE_RELEASED, h);
			node.addEventHandler(MouseEvent.MOUSE_DRAGGED, h);
			node.addEventHandler(MouseEvent.MOUSE_MOVED, h);
		}
		if (subs.contains("focuschanged"))
			node.focusedProperty().addListener((o, a, b) -> raise(ba, node, en, "focuschanged", b));
		// Action: buttons, text fields, combo boxes. A button without an Action sub raises Click.
		if (subs.contains("action") || subs.contains("click")) {
			final String evName = subs.contains("action") ? "action" : "click";
			EventHandler<ActionEvent> h = e -> raise(ba, node, en, evName);
			if (node instanceof ButtonBase)
				((ButtonBase) node).addEventHandler(ActionEvent.ACTION, h);
			else if (node instanceof TextField)
				((TextField) node).addEventHandler(ActionEvent.ACTION, h);
			else if (node instanceof ComboBoxBase)
				((ComboBoxBase<?>) node).addEventHandler(ActionEvent.ACTION, h);
			else if (evName.equals("click"))
				node.addEventHandler(MouseEvent.MOUSE_CLICKED, e -> raise(ba, node, en, "click"));
		}
		if (subs.contains("textchanged") && node instanceof TextInputControl)
			((TextInputControl) node).textProperty()
					.addListener((o, a, b) -> raise(ba, node, en, "textchanged", a == null ? "" : a, b == null ? "" : b));
		if (node instanceof ComboBox) {
			final ComboBox<Object> cb = (ComboBox<Object>) node;
			if (subs.contains("selectedindexchanged"))
				cb.getSelectionModel().selectedIndexProperty().addListener((o, a, b) -> {
					int i = b.intValue();
					raise(ba, node, en, "selectedindexchanged", Integer.valueOf(i),
							i >= 0 && i < cb.getItems().size() ? cb.getItems().get(i) : null);
				});
			if (subs.contains("valuechanged"))
				cb.valueProperty().addListener((o, a, b) -> raise(ba, node, en, "valuechanged", b));
		}
		if (node instanceof ListView && subs.contains("selectedindexchanged")) {
			final ListView<Object> lv = (ListView<Object>) node;
			lv.getSelectionModel().selectedIndexProperty().addListener((o, a, b) -> {
				int i = b.intValue();
				raise(ba, node, en, "selectedindexchanged", Integer.valueOf(i),
						i >= 0 && i < lv.getItems().size() ? lv.getItems().get(i) : null);
			});
		}
		if (node instanceof Slider && subs.contains("valuechange"))
			((Slider) node).valueProperty()
					.addListener((o, a, b) -> raise(ba, node, en, "valuechange", Double.valueOf(b.doubleValue())));
		if (node instanceof CheckBox && subs.contains("checkedchange"))
			((CheckBox) node).selectedProperty().addListener((o, a, b) -> raise(ba, node, en, "checkedchange", b));
		if (node instanceof Toggle && subs.contains("selectedchange"))
			((Toggle) node).selectedProperty().addListener((o, a, b) -> raise(ba, node, en, "selectedchange", b));
	}

	/**
	 * Connects a menu item. Its own event name is used when the module has a sub for it, otherwise
	 * the event name of the menu bar (or menu) that holds it.
	 */
	static void wireMenuItem(final BA ba, final MenuItem mi, final String ownName, final String containerName) {
		final String actionName = pick(ba, ownName, containerName, "action");
		if (actionName != null && !(mi instanceof javafx.scene.control.Menu))
			mi.addEventHandler(ActionEvent.ACTION, e -> raise(ba, mi, actionName, "action"));
		if (mi instanceof CheckMenuItem || mi instanceof RadioMenuItem) {
			final String selName = pick(ba, ownName, containerName, "selectedchange");
			if (selName != null) {
				ObservableValue<Boolean> p = mi instanceof CheckMenuItem ? ((CheckMenuItem) mi).selectedProperty()
						: ((RadioMenuItem) mi).selectedProperty();
				p.addListener((o, a, b) -> raise(ba, mi, selName, "selectedchange", b));
			}
		}
	}

	private static String pick(BA ba, String own, String container, String event) {
		if (own != null && !own.isEmpty() && subExists(ba, own, event))
			return own;
		if (container != null && !container.isEmpty() && subExists(ba, container, event))
			return container;
		return null;
	}

	/** Mouse events of a form (on its scene). */
	static void wireScene(final BA ba, final Scene scene, final Object sender, final String eventName) {
		Set<String> subs = subsOf(ba, eventName);
		final String en = eventName.toLowerCase();
		for (String ev : MOUSE) {
			if (subs.contains(ev)) {
				final String evName = ev;
				scene.addEventHandler(mouseType(ev), e -> raise(ba, sender, en, evName, mouseArg(e)));
			}
		}
	}
}
