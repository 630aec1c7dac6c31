package anywheresoftware.b4a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;

/**
 * Runtime object of one module class. Events raised through it call the module's static (or, for a
 * class module instance, instance) method {@code _<event name in lower case>}; events run on the
 * JavaFX thread.
 */
public class BA {

	/** Package name of the program (set by the first BA made with a non-blank package). */
	public static String packageName = "";

	private final String className;
	private volatile Class<?> moduleClass;
	private final Object instance;
	private final ConcurrentHashMap<String, Method[]> subs = new ConcurrentHashMap<>();
	private volatile Exception lastException;

	/** Sender of the event that is running now (events run on one thread, the FX thread). */
	private static Object currentSender;

	/** One-shot waiters registered by Common.WaitFor. */
	private static final java.util.List<Waiter> waiters = new ArrayList<>();

	/**
	 * @param packageName the program's package
	 * @param className the module class (may be blank: then loadHtSubs names it)
	 * @param instance the class module instance whose instance methods are the subs, or null for a
	 *        code module (static subs)
	 */
	public BA(String packageName, String className, Object instance) {
		if (packageName != null && packageName.length() > 0 && BA.packageName.isEmpty())
			BA.packageName = packageName;
		this.className = className == null ? "" : className;
		this.instance = instance;
		if (instance != null)
			moduleClass = instance.getClass();
	}

	/** Names the module class whose subs this BA calls. */
	public void loadHtSubs(Class<?> cls) {
		moduleClass = cls;
		subs.clear();
	}

	/** The module class, or null when neither the constructor nor loadHtSubs could name it. */
	public Class<?> getModuleClass() {
		if (moduleClass == null && className.length() > 0) {
			try {
				moduleClass = Class.forName(className, false, Thread.currentThread().getContextClassLoader() != null
						? Thread.currentThread().getContextClassLoader() : BA.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				try {
					moduleClass = Class.forName(className);
				} catch (ClassNotFoundException e2) {
					return null;
				}
			}
		}
		return moduleClass;
	}

	/** The class module instance (null for a code module). */
	public Object getInstance() {
		return instance;
	}

	/** The sender this BA's module gives to events it raises into other modules. */
	public Object getSenderObject() {
		return instance;
	}

	// ------------------------------------------------------------------ events

	/** Whether the module has a sub named {@code _<sub>} (any parameter count). */
	public boolean subExists(String sub) {
		return findSubs(sub.toLowerCase(Locale.ROOT)).length > 0;
	}

	/**
	 * Calls the module's sub {@code _<event>} (matched by name in lower case and parameter count),
	 * unless a WaitFor waits for this event: then the waiting resumable sub resumes instead.
	 * Runs on the JavaFX thread (a caller on another thread waits for it). Returns the sub's result,
	 * or null when there is no such sub.
	 */
	public Object raiseEvent(Object sender, String event, Object... params) {
		if (event == null || event.length() == 0)
			return null;
		final Object[] args = params == null ? new Object[0] : params;
		if (!Platform.isFxApplicationThread()) {
			FutureTask<Object> task = new FutureTask<>(() -> raiseEventHere(sender, event, args));
			try {
				runLater(task);
			} catch (RuntimeException noToolkit) {
				// no display to start JavaFX on: run in this thread
				return raiseEventHere(sender, event, args);
			}
			try {
				return task.get();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return null;
			} catch (java.util.concurrent.ExecutionException e) {
				printException(e.getCause(), true);
				return null;
			}
		}
		return raiseEventHere(sender, event, args);
	}

	/** Same as raiseEvent (the extra flags are accepted for the callers' sake). */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
			Object... params) {
		return raiseEvent(sender, event, params);
	}

	/** Posts the event to the JavaFX thread. */
	public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event,
			boolean throwErrorIfMissingSub, Object[] params) {
		runLater(() -> raiseEvent(sender, event, params));
	}

	/** Posts the event to the JavaFX thread. */
	public void raiseEventFromUI(Object sender, String event, Object... params) {
		runLater(() -> raiseEvent(sender, event, params));
	}

	private Object raiseEventHere(Object sender, String event, Object[] args) {
		String ev = event.toLowerCase(Locale.ROOT);
		if (resumeWaiter(this, ev, sender, args))
			return null;
		Method m = pickSub(ev, args);
		if (m == null)
			return null;
		Object prev = currentSender;
		currentSender = sender;
		try {
			Object target = Modifier.isStatic(m.getModifiers()) ? null : instance;
			if (target == null && !Modifier.isStatic(m.getModifiers()))
				return null;
			return m.invoke(target, convertArgs(m.getParameterTypes(), args));
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof Exception)
				lastException = (Exception) cause;
			printException(cause, true);
			return null;
		} catch (Exception e) {
			printException(e, true);
			return null;
		} finally {
			currentSender = prev;
		}
	}

	private Method pickSub(String ev, Object[] args) {
		Method best = null;
		for (Method m : findSubs(ev)) {
			if (m.getParameterCount() != args.length)
				continue;
			if (best == null)
				best = m;
			if (compatible(m.getParameterTypes(), args))
				return m;
		}
		return best;
	}

	private Method[] findSubs(String ev) {
		Class<?> cls = getModuleClass();
		if (cls == null)
			return new Method[0];
		return subs.computeIfAbsent(ev, k -> {
			String name = "_" + k;
			ArrayList<Method> found = new ArrayList<>();
			for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Method m : c.getDeclaredMethods()) {
					if (m.getName().toLowerCase(Locale.ROOT).equals(name)) {
						try {
							m.setAccessible(true);
						} catch (RuntimeException ignored) {
						}
						found.add(m);
					}
				}
			}
			return found.toArray(new Method[0]);
		});
	}

	private static boolean compatible(Class<?>[] types, Object[] args) {
		for (int i = 0; i < types.length; i++) {
			Object a = args[i];
			Class<?> t = types[i];
			if (a == null)
				continue;
			if (t.isPrimitive()) {
				if (!(a instanceof Number || a instanceof Boolean || a instanceof Character))
					return false;
			} else if (!t.isInstance(a) && !AbsObjectWrapper.class.isAssignableFrom(t) && t != String.class)
				return false;
		}
		return true;
	}

	/** Converts event arguments to the sub's parameter types (wraps raw objects in wrappers, numbers). */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Object[] convertArgs(Class<?>[] types, Object[] args) throws Exception {
		Object[] out = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			Object a = i < args.length ? args[i] : null;
			Class<?> t = types[i];
			if (t.isPrimitive()) {
				if (a == null)
					a = t == boolean.class ? Boolean.FALSE : (Object) 0;
				if (t == boolean.class)
					out[i] = a instanceof Boolean ? a : ObjectToBoolean(a);
				else if (t == char.class)
					out[i] = a instanceof Character ? a : ObjectToString(a).charAt(0);
				else {
					double d = a instanceof Number ? ((Number) a).doubleValue() : ObjectToNumber(a);
					if (t == int.class)
						out[i] = (int) d;
					else if (t == long.class)
						out[i] = a instanceof Number ? ((Number) a).longValue() : (long) d;
					else if (t == double.class)
						out[i] = d;
					else if (t == float.class)
						out[i] = (float) d;
					else if (t == short.class)
						out[i] = (short) d;
					else
						out[i] = (byte) d;
				}
			} else if (a == null || t.isInstance(a)) {
				out[i] = a;
			} else if (AbsObjectWrapper.class.isAssignableFrom(t)) {
				java.lang.reflect.Constructor<?> k = t.getDeclaredConstructor();
				k.setAccessible(true);
				AbsObjectWrapper w = (AbsObjectWrapper) k.newInstance();
				w.setObject(a instanceof AbsObjectWrapper ? ((AbsObjectWrapper) a).getObject() : a);
				out[i] = w;
			} else if (t == String.class) {
				out[i] = ObjectToString(a);
			} else if (a instanceof AbsObjectWrapper && t.isInstance(((AbsObjectWrapper) a).getObject())) {
				out[i] = ((AbsObjectWrapper) a).getObject();
			} else if (a instanceof Number && Number.class.isAssignableFrom(t)) {
				Number n = (Number) a;
				if (t == Integer.class)
					out[i] = n.intValue();
				else if (t == Long.class)
					out[i] = n.longValue();
				else if (t == Double.class)
					out[i] = n.doubleValue();
				else if (t == Float.class)
					out[i] = n.floatValue();
				else if (t == Short.class)
					out[i] = n.shortValue();
				else if (t == Byte.class)
					out[i] = n.byteValue();
				else
					out[i] = a;
			} else {
				out[i] = a;
			}
		}
		return out;
	}

	/** The sender of the event running now (Common.Sender). */
	public Object getSender() {
		return currentSender;
	}

	// ------------------------------------------------------------------ resumable subs

	/** A sub that can pause (Sleep / Wait For) and go on later from its state. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	private static final class Waiter {
		final String event;
		final BA ba;
		final ResumableSub rsub;
		final Object filter;

		Waiter(String event, BA ba, ResumableSub rsub, Object filter) {
			this.event = event;
			this.ba = ba;
			this.rsub = rsub;
			this.filter = filter;
		}
	}

	/** Registers a one-shot waiter (Common.WaitFor). */
	public static void addWaiter(String event, BA ba, ResumableSub rsub, Object senderFilter) {
		synchronized (waiters) {
			waiters.add(new Waiter(event.toLowerCase(Locale.ROOT), ba, rsub, unwrap(senderFilter)));
		}
	}

	private static Object unwrap(Object o) {
		return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObject() : o;
	}

	/**
	 * Resumes the first waiter for this event whose sender filter matches (any sender when the
	 * filter is null). raisedOn is the BA the event is raised on (null for the "complete" event of a
	 * resumable sub).
	 */
	public static boolean resumeWaiter(BA raisedOn, String event, Object sender, Object[] args) {
		Waiter found = null;
		Object s = unwrap(sender);
		synchronized (waiters) {
			for (Iterator<Waiter> it = waiters.iterator(); it.hasNext();) {
				Waiter w = it.next();
				if (!w.event.equals(event))
					continue;
				if (w.filter != null && w.filter != s)
					continue;
				it.remove();
				found = w;
				break;
			}
		}
		if (found == null)
			return false;
		Object prev = currentSender;
		currentSender = sender;
		try {
			found.rsub.resume(found.ba, args == null ? new Object[0] : args);
		} catch (Throwable e) {
			if (e instanceof Exception)
				found.ba.lastException = (Exception) e;
			printException(e, true);
		} finally {
			currentSender = prev;
		}
		return true;
	}

	/** The BA of a module given as a class (code module) or as a class module instance. */
	public static BA baOf(Object module) {
		if (module instanceof BA)
			return (BA) module;
		if (module == null)
			return null;
		BA found = null;
		try {
			if (module instanceof Class) {
				Field f = findField((Class<?>) module, "ba");
				found = f == null ? null : (BA) f.get(null);
			} else {
				Field f = findField(module.getClass(), "ba");
				found = f == null ? null : (BA) f.get(Modifier.isStatic(f.getModifiers()) ? null : module);
			}
		} catch (IllegalAccessException e) {
			found = null;
		}
		if (found != null)
			return found;
		if (module instanceof Class) {
			BA b = new BA("", "", null);
			b.loadHtSubs((Class<?>) module);
			return b;
		}
		return new BA("", "", module);
	}

	private static Field findField(Class<?> c, String name) {
		for (; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				if (BA.class.isAssignableFrom(f.getType())) {
					f.setAccessible(true);
					return f;
				}
			} catch (NoSuchFieldException ignored) {
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ JavaFX thread

	/** Runs r on the JavaFX thread later; starts the toolkit first when it is not running. */
	public static void runLater(Runnable r) {
		try {
			Platform.runLater(r);
		} catch (IllegalStateException notStarted) {
			startToolkit(r);
		}
	}

	private static synchronized void startToolkit(Runnable r) {
		try {
			Platform.startup(r);
		} catch (IllegalStateException alreadyStarted) {
			Platform.runLater(r);
		}
	}

	/** Runs r now when on the JavaFX thread, else posts it there. */
	public static void runOnUi(Runnable r) {
		if (Platform.isFxApplicationThread())
			r.run();
		else
			runLater(r);
	}

	// ------------------------------------------------------------------ last exception

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	// ------------------------------------------------------------------ conversions

	public static String NumberToString(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return Double.toString(value);
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return Long.toString((long) value);
		return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
	}

	public static String NumberToString(float value) {
		if (Float.isNaN(value) || Float.isInfinite(value))
			return Float.toString(value);
		if (value == Math.rint(value) && Math.abs(value) < 1e7)
			return Long.toString((long) value);
		return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
	}

	public static String NumberToString(int value) {
		return Integer.toString(value);
	}

	public static String NumberToString(long value) {
		return Long.toString(value);
	}

	public static String NumberToString(Number value) {
		if (value instanceof Double || value instanceof Float)
			return NumberToString(value.doubleValue());
		return String.valueOf(value);
	}

	public static String ObjectToString(Object o) {
		if (o == null)
			return "null";
		if (o instanceof String)
			return (String) o;
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Character)
			return (Character) o;
		if (o instanceof Boolean)
			throw new NumberFormatException("Not a number: " + o);
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static long ObjectToLongNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).longValue();
		String s = String.valueOf(o).trim();
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return (long) Double.parseDouble(s);
		}
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return Boolean.parseBoolean(String.valueOf(o).trim());
	}

	/** Text of a type's public fields: [name=value, ...]. */
	public static String TypeToString(Object o, boolean full) {
		StringBuilder sb = new StringBuilder("[");
		boolean first = true;
		for (Field f : o.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			if (!first)
				sb.append(", ");
			first = false;
			Object v;
			try {
				v = f.get(o);
			} catch (IllegalAccessException e) {
				v = "?";
			}
			if (v != null && v.getClass().isArray()) {
				if (v instanceof Object[])
					v = java.util.Arrays.deepToString((Object[]) v);
				else if (v instanceof byte[])
					v = java.util.Arrays.toString((byte[]) v);
				else if (v instanceof int[])
					v = java.util.Arrays.toString((int[]) v);
				else if (v instanceof double[])
					v = java.util.Arrays.toString((double[]) v);
			}
			sb.append(f.getName()).append('=').append(v instanceof Double || v instanceof Float ? ObjectToString(v) : v);
		}
		return sb.append(']').toString();
	}

	/**
	 * Hidden-string call: no decoding is done here; the bytes are given back as text unchanged.
	 */
	public static String __b(byte[] data, int seed) {
		return new String(data, java.nio.charset.StandardCharsets.UTF_8);
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}

	/** Select Case: index of the first value equal to test, or -1. */
	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (test instanceof Number && v instanceof Number) {
				if (((Number) test).doubleValue() == ((Number) v).doubleValue())
					return i;
			} else if (test == null ? v == null : test.equals(v)) {
				return i;
			} else if (test != null && v != null && (test instanceof Number || v instanceof Number)) {
				try {
					if (ObjectToNumber(test) == ObjectToNumber(v))
						return i;
				} catch (NumberFormatException ignored) {
				}
			}
		}
		return -1;
	}

	public static void printException(Throwable e, boolean fullTrace) {
		if (e == null)
			return;
		if (fullTrace)
			e.printStackTrace();
		else
			System.err.println(e);
	}

	// ------------------------------------------------------------------ nested types

	/** A list that code can walk by index. */
	public interface IterableList {
		Object Get(int index);

		int getSize();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface ShortName {
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface Author {
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface Version {
		float value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target({ ElementType.METHOD, ElementType.TYPE })
	public @interface RaisesSynchronousEvents {
	}
}
