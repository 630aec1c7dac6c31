package anywheresoftware.b4j.agraham.reflection;

import java.lang.reflect.Method;
import java.util.Locale;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.event.EventType;

/** Reflection on one target object. */
public class Reflection {
	/** The object the calls go to. */
	public Object Target;

	/** Calls the target's method that takes no arguments. */
	public Object RunMethod(String methodName) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(Target);
		return jo.RunMethod(methodName, null);
	}

	/**
	 * Adds a JavaFX event filter to the target (a node, scene or window) for the event type named by
	 * class and static field, e.g. "javafx.scene.input.KeyEvent.KEY_PRESSED"; each event raises
	 * {@code <eventname>_filter(Event)} at once on the JavaFX thread.
	 */
	public void AddEventFilter(final BA ba, String eventName, String eventType) throws Exception {
		int dot = eventType.lastIndexOf('.');
		JavaObject cls = new JavaObject();
		cls.InitializeStatic(eventType.substring(0, dot));
		EventType<?> type = (EventType<?>) cls.GetField(eventType.substring(dot + 1));
		final String ev = eventName.toLowerCase(Locale.ROOT) + "_filter";
		EventHandler<Event> handler = e -> ba.raiseEvent(Target, ev, e);
		Method add = null;
		for (Method m : Target.getClass().getMethods())
			if (m.getName().equals("addEventFilter") && m.getParameterCount() == 2)
				add = m;
		if (add == null)
			throw new NoSuchMethodException(Target.getClass().getName() + ".addEventFilter");
		add.invoke(Target, type, handler);
	}
}
