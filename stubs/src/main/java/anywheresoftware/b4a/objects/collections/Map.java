package anywheresoftware.b4a.objects.collections;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** A map wrapper; the inner map keeps the order in which keys were first put. */
public class Map extends AbsObjectWrapper<Map.MyMap> {

	/** The inner map type: insertion order. */
	public static class MyMap extends LinkedHashMap<Object, Object> {
		private static final long serialVersionUID = 1L;
	}

	public void Initialize() {
		setObject(new MyMap());
	}

	/** Same as Initialize() (the BA and name are not used by a map). */
	public void Initialize(BA ba, String eventName) {
		Initialize();
	}

	public Object Put(Object key, Object value) {
		return getObject().put(key, value);
	}

	/** The value of key, or null. */
	public Object Get(Object key) {
		return getObject().get(key);
	}

	public Object GetDefault(Object key, Object defaultValue) {
		MyMap m = getObject();
		return m.containsKey(key) ? m.get(key) : defaultValue;
	}

	public int getSize() {
		return getObject().size();
	}
}
