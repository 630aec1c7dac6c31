package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

// Code module: subs that jareccore's event handlers hand on to.
public class coresubs {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.coresubs", null);
	public static Common __c = null;

	// "mysocket" Connected in client mode: the control session to the server starts (radiohelper)
	public static String _mysocket_connected(boolean _successful) throws Exception {
		radiohelper._clientconnected(_successful);
		return "";
	}
}
