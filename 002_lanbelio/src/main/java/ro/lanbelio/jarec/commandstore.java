package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FxBA;

/** The command lists of the CAT test window (entries "SET_X=template" or "NAME|...|"). */
public class commandstore {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.commandstore", null);
	public static Common __c = null;

	public static int _countoccurrences(String _text, String _part) throws Exception {
		int _n = 0;
		for (int _i = _text.indexOf(_part); _i >= 0 && _part.length() > 0; _i = _text.indexOf(_part, _i + _part.length())) {
			_n++;
		}
		return _n;
	}

	/**
	 * The list without the entries of a command: name is a whole key ("SET_X") or a parameter
	 * ("X", matching "SET_X=", "READ_X=", "NAME|").
	 */
	public static List _remove(List _list, String _name) throws Exception {
		List _l = new List();
		_l.Initialize();
		if (_list == null || Common.Not(_list.IsInitialized())) {
			return _l;
		}
		for (int _i = 0; _i < _list.getSize(); _i++) {
			String _s = BA.ObjectToString(_list.Get(_i));
			int _end = _s.indexOf("=");
			if (_end < 0 || (_s.indexOf("|") >= 0 && _s.indexOf("|") < _end)) {
				_end = _s.indexOf("|");
			}
			String _key = _end < 0 ? _s : _s.substring(0, _end).trim();
			String _param = _key.substring(_key.indexOf("_") + 1);
			if (!_key.equals(_name) && !_param.equals(_name)) {
				_l.Add(_s);
			}
		}
		return _l;
	}

	/** Refills the command combo from the list of the chosen format. */
	public static String _refresh() throws Exception {
		String _fmt = BA.ObjectToString(jareccore._cmbcmdformat.getValue());
		List _src = _fmt.equals("SET") ? main._setcommands : _fmt.equals("READ") ? main._readcommands
				: _fmt.equals("PAT") ? main._patcommands : _fmt.equals("CAL") ? main._calcommands : null;
		jareccore._cmbcommand.getItems().Clear();
		for (int _i = 0; _src != null && _src.IsInitialized() && _i < _src.getSize(); _i++) {
			String _s = BA.ObjectToString(_src.Get(_i));
			if (_s.contains("=")) {
				jareccore._cmbcommand.getItems().Add(_s.substring(0, _s.indexOf("=")));
			}
		}
		return "";
	}
}
