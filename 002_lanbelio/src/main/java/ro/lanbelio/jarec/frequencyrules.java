package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

/** Keyboard tuning on the radio panel: typed digits, and the knob lock (key L). */
public class frequencyrules {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.frequencyrules", null);
	public static Common __c = null;
	public static String _keybuffer = "";
	public static boolean _knoblocked = false;

	public static String _process_globals() throws Exception {
		_keybuffer = "";
		_knoblocked = false;
		return "";
	}

	/** A typed digit; the digits shown so far are a frequency in kHz. */
	public static String _appendkey(String _digit) throws Exception {
		_keybuffer = _keybuffer + _digit;
		if (jareccore._lblstatus.IsInitialized()) {
			jareccore._lblstatus.setText(_keybuffer + " kHz");
		}
		return "";
	}

	public static String _clearinput() throws Exception {
		_keybuffer = "";
		return "";
	}

	public static String _toggleknoblock() throws Exception {
		_knoblocked = Common.Not(_knoblocked);
		jareccore.showToast(_knoblocked ? "Knob locked" : "Knob unlocked");
		return "";
	}
}
