package anywheresoftware.b4j.object;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Calls Java members by name through reflection. After InitializeStatic the object is a class and
 * RunMethod calls its static methods.
 */
public class JavaObject extends AbsObjectWrapper<Object> {

	/** Makes this object stand for the class (static calls). */
	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(loadClass(className));
		return this;
	}

	/** Makes a new instance of the class with the given constructor arguments. */
	public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
		Class<?> c = loadClass(className);
		Object[] a = args == null ? new Object[0] : args;
		Constructor<?> best = null;
		Object[] conv = null;
		for (int pass = 0; pass < 2 && best == null; pass++) {
			for (Constructor<?> k : c.getConstructors()) {
				Object[] x = match(k, a, pass == 1);
				if (x != null) {
					best = k;
					conv = x;
					break;
				}
			}
		}
		if (best == null)
			throw new NoSuchMethodException("No constructor of " + className + " takes these " + a.length + " arguments");
		try {
			setObject(best.newInstance(conv));
		} catch (InvocationTargetException e) {
			throw unwrap(e);
		}
		return this;
	}

	/** Calls a method (static when this object is a class) and returns its result. */
	public Object RunMethod(String methodName, Object[] args) throws Exception {
		Object target = getObject();
		Object[] a = args == null ? new Object[0] : args;
		boolean isStatic = target instanceof Class;
		Class<?> cls = isStatic ? (Class<?>) target : target.getClass();
		Method m = null;
		Object[] conv = null;
		for (int pass = 0; pass < 2 && m == null; pass++) {
			for (Class<?> t : publicTypes(cls)) {
				for (Method k : t.getMethods()) {
					if (!k.getName().equals(methodName) || (isStatic && !Modifier.isStatic(k.getModifiers())))
						continue;
					Object[] x = match(k, a, pass == 1);
					if (x != null) {
						m = k;
						conv = x;
						break;
					}
				}
				if (m != null)
					break;
			}
		}
		if (m == null && !isStatic && target instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) target).getObject() != null) {
			JavaObject inner = new JavaObject();
			inner.setObject(((AbsObjectWrapper<?>) target).getObject());
			return inner.RunMethod(methodName, args);
		}
		if (m == null)
			throw new NoSuchMethodException(cls.getName() + "." + methodName + " with " + a.length + " arguments");
		try {
			return m.invoke(isStatic ? null : target, conv);
		} catch (InvocationTargetException e) {
			throw unwrap(e);
		}
	}

	/** RunMethod with the result wrapped in a new JavaObject. */
	public JavaObject RunMethodJO(String methodName, Object[] args) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(methodName, args));
		return jo;
	}

	/** Reads a field (static when this object is a class); a wrapper's own field first, then its inner object's. */
	public Object GetField(String fieldName) throws Exception {
		Object target = getObject();
		boolean isStatic = target instanceof Class;
		Class<?> cls = isStatic ? (Class<?>) target : target.getClass();
		Field f = findField(cls, fieldName);
		if (f == null && !isStatic && target instanceof AbsObjectWrapper) {
			Object inner = ((AbsObjectWrapper<?>) target).getObject();
			if (inner != null) {
				Field g = findField(inner.getClass(), fieldName);
				if (g != null)
					return g.get(inner);
			}
		}
		if (f == null)
			throw new NoSuchFieldException(cls.getName() + "." + fieldName);
		return f.get(isStatic ? null : target);
	}

	/**
	 * Makes an object that implements the interface; each call of one of its methods raises
	 * {@code <eventname>_event(methodName, args)} and returns the sub's result (or returnValue when
	 * the sub gives none).
	 */
	public Object CreateEventFromUI(final BA ba, String interfaceName, String eventName, final Object returnValue)
			throws ClassNotFoundException {
		Class<?> itf = loadClass(interfaceName);
		final String ev = eventName.toLowerCase(Locale.ROOT) + "_event";
		InvocationHandler h = (proxy, method, margs) -> {
			if (method.getDeclaringClass() == Object.class) {
				switch (method.getName()) {
				case "equals":
					return proxy == margs[0];
				case "hashCode":
					return System.identityHashCode(proxy);
				default:
					return "Event proxy " + ev;
				}
			}
			if (method.isDefault())
				return InvocationHandler.invokeDefault(proxy, method, margs);
			// Raises the sub through raiseEvent and hands its result straight back to the caller.
			// B4J's CreateEventFromUI instead queues the event, as CallSubDelayed does, and so the
			// caller only ever gets returnValue.
			Object r = ba.raiseEvent(proxy, ev, method.getName(), margs == null ? new Object[0] : margs);
			if (r == null)
				r = returnValue;
			return toReturnType(method.getReturnType(), r);
		};
		return Proxy.newProxyInstance(itf.getClassLoader() != null ? itf.getClassLoader() : JavaObject.class.getClassLoader(),
				new Class<?>[] { itf }, h);
	}

	// ------------------------------------------------------------------ helpers

	private static Object toReturnType(Class<?> t, Object r) {
		if (t == void.class)
			return null;
		if (t.isPrimitive()) {
			if (t == boolean.class)
				return r != null && BA.ObjectToBoolean(r);
			double d = r == null ? 0 : BA.ObjectToNumber(r);
			if (t == int.class)
				return (int) d;
			if (t == long.class)
				return (long) d;
			if (t == double.class)
				return d;
			if (t == float.class)
				return (float) d;
			if (t == short.class)
				return (short) d;
			if (t == byte.class)
				return (byte) d;
			return (char) d;
		}
		return t.isInstance(r) ? r : null;
	}

	static Class<?> loadClass(String name) throws ClassNotFoundException {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		String n = name;
		while (true) {
			try {
				return Class.forName(n, true, cl != null ? cl : JavaObject.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				try {
					return Class.forName(n);
				} catch (ClassNotFoundException e2) {
					// a.b.Outer.Inner names a nested class
					int dot = n.lastIndexOf('.');
					if (dot < 0)
						throw e2;
					n = n.substring(0, dot) + "$" + n.substring(dot + 1);
					if (n.indexOf('.') < 0)
						throw new ClassNotFoundException(name);
				}
			}
		}
	}

	private static Field findField(Class<?> c, String name) {
		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			try {
				Field f = k.getDeclaredField(name);
				if (!Modifier.isPublic(f.getModifiers()) || !Modifier.isPublic(k.getModifiers()))
					f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException | RuntimeException ignored) {
			}
		}
		return null;
	}

	/** The class and its supertypes that are public (their methods can be called from here). */
	private static java.util.List<Class<?>> publicTypes(Class<?> c) {
		Set<Class<?>> seen = new LinkedHashSet<>();
		Deque<Class<?>> todo = new ArrayDeque<>();
		todo.add(c);
		while (!todo.isEmpty()) {
			Class<?> k = todo.poll();
			if (!seen.add(k))
				continue;
			if (k.getSuperclass() != null)
				todo.add(k.getSuperclass());
			for (Class<?> i : k.getInterfaces())
				todo.add(i);
		}
		java.util.List<Class<?>> out = new ArrayList<>();
		for (Class<?> k : seen)
			if (Modifier.isPublic(k.getModifiers()) && (k.getEnclosingClass() == null || Modifier.isPublic(k.getEnclosingClass().getModifiers())))
				out.add(k);
		return out;
	}

	/** Converted arguments when the parameters accept them, else null. Loose: numbers convert between types. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object[] match(Executable ex, Object[] args, boolean loose) {
		Class<?>[] types = ex.getParameterTypes();
		if (types.length != args.length)
			return null;
		Object[] out = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			Class<?> t = types[i];
			Object a = args[i];
			if (a == null) {
				if (t.isPrimitive())
					return null;
				out[i] = null;
				continue;
			}
			Class<?> bt = box(t);
			if (bt.isInstance(a)) {
				out[i] = a;
				continue;
			}
			if (t.isEnum() && a instanceof String) {
				try {
					out[i] = Enum.valueOf((Class) t, (String) a);
					continue;
				} catch (IllegalArgumentException e) {
					return null;
				}
			}
			if (loose && a instanceof Number && (t.isPrimitive() || Number.class.isAssignableFrom(bt)) && bt != Boolean.class
					&& bt != Character.class) {
				Number n = (Number) a;
				if (bt == Integer.class)
					out[i] = n.intValue();
				else if (bt == Long.class)
					out[i] = n.longValue();
				else if (bt == Double.class)
					out[i] = n.doubleValue();
				else if (bt == Float.class)
					out[i] = n.floatValue();
				else if (bt == Short.class)
					out[i] = n.shortValue();
				else if (bt == Byte.class)
					out[i] = n.byteValue();
				else
					return null;
				continue;
			}
			if (loose && a instanceof AbsObjectWrapper && t.isInstance(((AbsObjectWrapper<?>) a).getObject())) {
				out[i] = ((AbsObjectWrapper<?>) a).getObject();
				continue;
			}
			return null;
		}
		return out;
	}

	private static Class<?> box(Class<?> t) {
		if (!t.isPrimitive())
			return t;
		if (t == int.class)
			return Integer.class;
		if (t == long.class)
			return Long.class;
		if (t == double.class)
			return Double.class;
		if (t == float.class)
			return Float.class;
		if (t == boolean.class)
			return Boolean.class;
		if (t == short.class)
			return Short.class;
		if (t == byte.class)
			return Byte.class;
		return Character.class;
	}

	private static Exception unwrap(InvocationTargetException e) {
		Throwable c = e.getCause();
		if (c instanceof Exception)
			return (Exception) c;
		if (c instanceof Error)
			throw (Error) c;
		return e;
	}
}
