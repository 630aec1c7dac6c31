/*
 * Recalling a slot tunes the radio through catclient when its second field is a number; otherwise
 * it fills the slot from the current FREQ and MODE values. Renaming keeps the rest of the slot.
 */
package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

/** Memories: slot i of main.stringArray2 is "name,frequency,mode". */
public class memstore {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.memstore", null);
	public static Common __c = null;

	/** Tunes to a slot; an empty slot takes the frequency and mode in use. */
	public static String _recallmemory(String _slot) throws Exception {
		// The slot text is parsed as a double and truncated, so "3" and "3.0" both select index 3.
		int _i = (int) Double.parseDouble(_slot);
		// A limit of -1 keeps empty trailing fields, so "a,7000," gives three items with an empty
		// mode.
		String[] _m = BA.ObjectToString(main.stringArray2[_i]).split(",", -1);
		if (_m.length < 2 || Common.Not(Common.IsNumber(_m[1]))) {
			String _name = _m[0].equals("") ? "mem" + _slot : _m[0];
			main.stringArray2[_i] = _name + "," + catclient._getvalue("FREQ") + "," + catclient._getvalue("MODE");
			jareccore.showToast("Memory " + _name + " stored");
			return "";
		}
		catclient._sendcommand("SET_FREQ", _m[1]);
		if (_m.length > 2 && !_m[2].equals("")) {
			catclient._sendcommand("SET_MODE", _m[2]);
		}
		return "";
	}

	public static String _setmemoryname(String _name, String _slot) throws Exception {
		int _i = (int) Double.parseDouble(_slot);
		String _s = BA.ObjectToString(main.stringArray2[_i]);
		// "old,7000,LSB" renamed to "x" becomes "x,7000,LSB"; a slot with no comma becomes just
		// the name.
		main.stringArray2[_i] = _name + (_s.contains(",") ? _s.substring(_s.indexOf(",")) : "");
		return "";
	}
}
