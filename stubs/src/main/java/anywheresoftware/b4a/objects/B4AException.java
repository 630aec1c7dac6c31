package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

/** The last exception of a module (Common.LastException). */
public class B4AException extends AbsObjectWrapper<Exception> {

	/** The exception's class and message (empty when there was none). */
	public String getMessage() {
		Exception e = getObject();
		return e == null ? "" : e.toString();
	}
}
