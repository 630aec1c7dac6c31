package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Class module with the text helpers that the forms share: splitting a separated text into a List,
 * joining a List back into one text, and counting occurrences.
 */
public class prxtxshared {
	public BA ba;
	public Common __c = null;

	public String _initialize(BA _ba) throws Exception {
		ba = _ba;
		return "";
	}

	/**
	 * Splits the text at every occurrence of the separator (taken literally, not as a pattern).
	 * Empty fields are kept, so "a,,b" gives three items. An empty or null text gives an empty
	 * list.
	 */
	public List _split(String _text, String _separator) throws Exception {
		List _lst = new List();
		_lst.Initialize();
		if (_text == null || _text.equals("")) {
			return _lst;
		}
		int _start = 0;
		int _pos = _text.indexOf(_separator);
		while (_pos >= 0 && _separator.length() > 0) {
			_lst.Add((Object) (_text.substring(_start, _pos)));
			_start = _pos + _separator.length();
			_pos = _text.indexOf(_separator, _start);
		}
		_lst.Add((Object) (_text.substring(_start)));
		return _lst;
	}

	/** Joins the items of the list with the separator; an empty or uninitialized list gives "". */
	public String _joinvalues(List _lst, String _separator) throws Exception {
		StringBuilder _sb = new StringBuilder();
		if (_lst == null || Common.Not(_lst.IsInitialized())) {
			return "";
		}
		for (int _i = 0; _i <= _lst.getSize() - 1; _i++) {
			if (_i > 0) {
				_sb.append(_separator);
			}
			_sb.append(BA.ObjectToString(_lst.Get(_i)));
		}
		return _sb.toString();
	}

	/** Counts the non-overlapping occurrences of what in text; "a\nb\nc" holds "\n" twice. */
	public int _countoccurrences(String _text, String _what) throws Exception {
		int _n = 0;
		if (_text == null || _what == null || _what.equals("")) {
			return 0;
		}
		int _pos = _text.indexOf(_what);
		while (_pos >= 0) {
			_n = _n + 1;
			_pos = _text.indexOf(_what, _pos + _what.length());
		}
		return _n;
	}
	/** True when the text is a non-empty run of hex digits (0-9, A-F in either case). */
	public boolean _ishexstring(String _text) throws Exception {
		if (_text == null || _text.equals("")) {
			return false;
		}
		for (int _i = 0; _i <= _text.length() - 1; _i++) {
			if (Character.digit(_text.charAt(_i), 16) < 0) {
				return false;
			}
		}
		return true;
	}
}
