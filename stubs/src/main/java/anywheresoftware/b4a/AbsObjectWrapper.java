package anywheresoftware.b4a;

/** Base of every wrapper: holds one inner object. */
public abstract class AbsObjectWrapper<T> {
	private T object;

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	/** Whether an inner object is set. */
	public boolean IsInitialized() {
		return object != null;
	}

	/** Sets the wrapper's inner object and returns the wrapper. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <W extends AbsObjectWrapper> W ConvertToWrapper(W wrapper, Object o) {
		wrapper.setObject(o);
		return wrapper;
	}

	@Override
	public String toString() {
		return object == null ? "(" + getClass().getSimpleName() + ") Not initialized" : String.valueOf(object);
	}
}
