package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;

/**
 * The CAT core: reads a radio config (.radio4) into the settings map and the command lists,
 * turns SET_/READ_ commands into bytes by their templates (PREFIX, RADIOADDRESS, template, SUFFIX),
 * writes them to the CAT stream (or to the server in client mode), cuts the radio's answers into
 * frames, decodes them by the PAT_ patterns and code lists, scales meters by CAL_, keeps the last
 * value of every parameter, polls the radio, and knows the bands and band limits.
 * Template: <Stext> = the ASCII bytes of text, HH = one byte in hex, <Pn> = the value in n
 * characters (a code from the NAME|code-VALUE,...| list, or a number with leading zeros),
 * <LIN|NAME;SHORTCUT;MIN;MAX;> = slider range (sends nothing), $KEY = the entry KEY.
 */
public class catclient {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.catclient", null);
	public static Common __c = null;
	public static main _main = null;
	public static jareccore _jareccore = null;

	/** last value of each parameter, as decoded from the radio (name -> value) */
	public static Map _values = null;
	/** a value the program set (name -> value), until the radio answers for that parameter */
	public static Map _setvalues = null;
	/** code lists: name -> Map(code -> value) */
	public static Map _codes = null;
	/** names of the PAT_ entries, "*" variants included */
	public static List _patnames = null;
	/** bytes received that do not end a frame yet */
	public static byte[] _rxpending = null;
	/** the poll timer (INTERVAL ms) and the round robin over the panel parameters */
	public static Timer _tmrpoll = null;
	public static int _pollindex = 0;
	/** true between a frequency change and the next FREQ answer; cleared by tmrFreq */
	public static boolean _freqchanging = false;
	public static ByteConverter _bc = null;
	/** the waveform points of the scope sweep being received (Icom CI-V 27 00) */
	public static java.io.ByteArrayOutputStream _scoperow = null;

	public static String _process_globals() throws Exception {
		_values = new Map();
		_values.Initialize();
		_setvalues = new Map();
		_setvalues.Initialize();
		_codes = new Map();
		_codes.Initialize();
		_patnames = new List();
		_patnames.Initialize();
		_rxpending = new byte[0];
		_tmrpoll = new Timer();
		_pollindex = 0;
		_freqchanging = false;
		_bc = new ByteConverter();
		_scoperow = new java.io.ByteArrayOutputStream();
		return "";
	}

	// ------------------------------------------------------------------ config

	/** Loads the radio config file chosen (radioFileName, sRadioFileName, in the config folder). */
	public static boolean _loadradioconfig() throws Exception {
		return _loadconfig(main._configdir, main.radioFileName);
	}

	/**
	 * Reads a .radio4 file: KEY=VALUE lines go into the settings map, SET_/READ_/PAT_/CAL_ lines
	 * also into their command lists, NAME|...| lines into the parameter list. False when the
	 * file is missing.
	 */
	public static boolean _loadconfig(String _dir, String _file) throws Exception {
		if (_file == null || _file.equals("") || Common.Not(File.Exists(_dir, _file))) {
			return false;
		}
		String[] _lines = File.ReadString(_dir, _file).split("\\r?\\n");
		main._setcommands = _newlist();
		main._readcommands = _newlist();
		main._patcommands = _newlist();
		main._calcommands = _newlist();
		main.parameterList = _newlist();
		// the same NAME|values|step| lines are read under these names too
		main.commandList = main.parameterList;
		main._frequencylist = main.parameterList;
		// the command definitions and header entries of an earlier radio go
		main.settings.getObject().keySet().removeIf(_k -> String.valueOf(_k).matches("(SET|READ|PAT|CAL)_.*"
				+ "|BRAND|MODEL|RADIOADDRESS|BANDS|LSTPARAMS|LSTLABELS|PIC|CATPROTOCOL|FRANGE|FSTEP|PREFIX|SUFFIX"
				+ "|LENGTH|INTERVAL|TUNEPWR|TUNEMODE|CWKEY|CWCATPTT|ONCONNECT|ONDISCONNECT"));
		_codes.Initialize();
		_patnames.Clear();
		_values.Initialize();
		_setvalues.Initialize();
		for (String _raw : _lines) {
			String _line = _raw.trim();
			if (_line.equals("") || _line.startsWith(";")) {
				continue;
			}
			int _eq = _line.indexOf("=");
			int _bar = _line.indexOf("|");
			if (_eq > 0 && (_bar < 0 || _eq < _bar)) {
				String _key = _line.substring(0, _eq).trim();
				String _value = _line.substring(_eq + 1).trim();
				main.settings.Put(_key, _value);
				if (_key.startsWith("SET_")) {
					main._setcommands.Add(_key + "=" + _value);
				} else if (_key.startsWith("READ_")) {
					main._readcommands.Add(_key + "=" + _value);
				} else if (_key.startsWith("PAT_")) {
					main._patcommands.Add(_key + "=" + _value);
					_patnames.Add(_key.substring(4));
				} else if (_key.startsWith("CAL_")) {
					main._calcommands.Add(_key + "=" + _value);
				}
			} else if (_bar > 0) {
				main.parameterList.Add(_line);
				_readcodes(_line.substring(0, _bar).trim(), _line.substring(_bar + 1));
			}
		}
		main.radioBrand = _setting("BRAND");
		main.radioModel = _setting("MODEL");
		main._radioaddress = _setting("RADIOADDRESS");
		main.bands = _setting("BANDS");
		main.lstParams = _setting("LSTPARAMS");
		// the panel labels lbl1.. show these parameters in this order (label i = item i-1)
		main.commandTokens = _splitvalues(main.lstParams, ",");
		main.lstLabels = _setting("LSTLABELS");
		// the header fields the builder shows (Other parameters) and writes back (buildConfigText)
		main.picPath = _setting("PIC");
		main.catProtocol = _setting("CATPROTOCOL");
		main.frequencyRange = _setting("FRANGE");
		main.frequencyStep = _setting("FSTEP");
		main._freqstep = Common.IsNumber(main.frequencyStep) ? Double.parseDouble(main.frequencyStep) : 0;
		main.prefix = _setting("PREFIX");
		main.suffix = _setting("SUFFIX");
		main.answerLength = Common.IsNumber(_setting("LENGTH")) ? (int) Double.parseDouble(_setting("LENGTH")) : 0;
		main.pollInterval = Common.IsNumber(_setting("INTERVAL")) ? (int) Double.parseDouble(_setting("INTERVAL")) : 0;
		main.tunePower = _setting("TUNEPWR");
		main.tuneMode = _setting("TUNEMODE");
		main.cwKeyMode = Common.IsNumber(_setting("CWKEY")) ? (int) Double.parseDouble(_setting("CWKEY")) : 0;
		main.cwCatPtt = _setting("CWCATPTT");
		main.onConnectCommand = _setting("ONCONNECT");
		main.onDisconnectCommand = _setting("ONDISCONNECT");
		_rxpending = new byte[0];
		return true;
	}

	/** "code-VALUE,..." items of a NAME|...| line; numeric ranges ("min-max") are not codes. */
	private static void _readcodes(String _name, String _rest) throws Exception {
		String _items = _rest.contains("|") ? _rest.substring(0, _rest.indexOf("|")) : _rest;
		Map _m = new Map();
		_m.Initialize();
		for (String _item : _items.split(",")) {
			int _d = _item.indexOf("-", 1);
			if (_d < 0) {
				continue;
			}
			String _l = _item.substring(0, _d).trim();
			String _r = _item.substring(_d + 1).trim();
			if (Common.IsNumber(_l) && Common.IsNumber(_r)) {
				continue;
			}
			_m.Put(_l, _r);
		}
		if (_m.getSize() > 0) {
			_codes.Put(_name, _m);
		}
	}

	/** A config entry; "$KEY" values are followed to the entry KEY. */
	public static String _setting(String _key) throws Exception {
		String _s = BA.ObjectToString(main.settings.GetDefault(_key, ""));
		int _guard = 0;
		while (_s.startsWith("$") && _guard++ < 5) {
			_s = BA.ObjectToString(main.settings.GetDefault(_s.substring(1), main.settings.GetDefault(_s, "")));
		}
		return _s;
	}

	public static boolean _hasparam(String _key) throws Exception {
		return !_setting(_key).trim().equals("");
	}

	/** The slider range of a parameter from its <LIN|NAME;SHORTCUT;MIN;MAX;> mark, " (MIN..MAX)". */
	public static String _gpvl(String _name) throws Exception {
		String _t = _setting("SET_" + _name);
		int _at = _t.indexOf("<LIN");
		if (_at < 0 || _t.indexOf(">", _at) < 0) {
			return "";
		}
		String[] _f = _t.substring(_at + 5, _t.indexOf(">", _at)).split(";");
		return _f.length < 4 ? "" : " (" + _f[2] + ".." + _f[3] + ")";
	}

	/** The options of a parameter: the values of its code list, in file order. */
	public static List _getparameteroptions(String _name) throws Exception {
		List _l = _newlist();
		Map _m = (Map) _codes.GetDefault(_name, null);
		if (_m != null) {
			for (Object _v : _m.getObject().values()) {
				_l.Add(_v);
			}
		}
		return _l;
	}

	public static List _splitvalues(String _text, String _sep) throws Exception {
		List _l = _newlist();
		for (String _s : _text.split(java.util.regex.Pattern.quote(_sep))) {
			if (!_s.trim().equals("")) {
				_l.Add(_s.trim());
			}
		}
		return _l;
	}

	/** ",a,,b," gives "a,b". */
	public static String _normalizevalues(String _text) throws Exception {
		StringBuilder _sb = new StringBuilder();
		for (String _s : _text.split(",")) {
			if (!_s.trim().equals("")) {
				if (_sb.length() > 0) {
					_sb.append(",");
				}
				_sb.append(_s.trim());
			}
		}
		return _sb.toString();
	}

	private static List _newlist() {
		List _l = new List();
		_l.Initialize();
		return _l;
	}

	// ------------------------------------------------------------------ encoding

	private static boolean _isstr() throws Exception {
		return main.settings.getSize() > 0 && (_setting("SET_FREQ") + _setting("READ_FREQ")).contains("<S");
	}

	/** The value as the radio wants it in n characters: its code, or digits with leading zeros. */
	public static String _encodeparam(String _name, String _val, int _width) throws Exception {
		String _v = _val.trim();
		Map _m = (Map) _codes.GetDefault(_name, null);
		if (_m != null) {
			for (java.util.Map.Entry<Object, Object> _e : _m.getObject().entrySet()) {
				if (BA.ObjectToString(_e.getValue()).equalsIgnoreCase(_v)) {
					_v = BA.ObjectToString(_e.getKey());
					break;
				}
			}
		}
		if (Common.IsNumber(_v)) {
			_v = BA.NumberToString((long) Math.round(Double.parseDouble(_v)));
		}
		while (_v.length() < _width) {
			_v = _v.startsWith("-") ? "-0" + _v.substring(1) : "0" + _v;
		}
		return _v;
	}

	/**
	 * The hex of a whole frame: PREFIX, RADIOADDRESS (Icom, Xiegu), the template with the value
	 * put in, SUFFIX. The template is the text given, or else the config entry of cmd. "" when
	 * there is no template.
	 */
	public static String _formatcommand(String _cmd, String _val, String _template) throws Exception {
		String _t = _template == null ? "" : _template.trim();
		if (_t.equals("")) {
			_t = _setting(_cmd);
		}
		if (_t.equals("")) {
			return "";
		}
		String _name = _cmd.substring(_cmd.indexOf("_") + 1);
		StringBuilder _hex = new StringBuilder();
		_hex.append(_hexonly(_setting("PREFIX")));
		String _brand = _setting("BRAND").toLowerCase();
		if (_brand.equals("icom") || _brand.equals("xiegu")) {
			_hex.append(_hexonly(_setting("RADIOADDRESS")));
		}
		int _i = 0;
		while (_i < _t.length()) {
			char _c = _t.charAt(_i);
			if (_c == '<') {
				int _end = _t.indexOf(">", _i);
				if (_end < 0) {
					break;
				}
				String _inner = _t.substring(_i + 1, _end);
				if (_inner.startsWith("S")) {
					_hex.append(_bc.HexFromBytes(_bc.StringToBytes(_inner.substring(1), "UTF8")));
				} else if (_inner.startsWith("P")) {
					int _w = Common.IsNumber(_inner.substring(1).trim()) ? (int) Double.parseDouble(_inner.substring(1).trim()) : 0;
					String _v = _encodeparam(_name, _val, _w);
					// In a text template the value is text; otherwise its digits are hex (BCD).
					if (_t.contains("<S")) {
						_hex.append(_bc.HexFromBytes(_bc.StringToBytes(_v, "UTF8")));
					} else {
						_hex.append(_hexonly(_v));
					}
				}
				_i = _end + 1;
			} else if (_c == '$') {
				return _formatcommand(_cmd, _val, _setting(_t.substring(_i + 1).trim()));
			} else if (_i + 1 < _t.length() && Character.digit(_c, 16) >= 0 && Character.digit(_t.charAt(_i + 1), 16) >= 0) {
				_hex.append(_t.substring(_i, _i + 2));
				_i += 2;
			} else {
				_i++;
			}
		}
		_hex.append(_hexonly(_setting("SUFFIX")));
		return _hex.toString().toUpperCase();
	}

	private static String _hexonly(String _s) {
		String _h = _s.replaceAll("[^0-9A-Fa-f]", "");
		return _h.length() % 2 == 0 ? _h : "0" + _h;
	}

	/** True for an even number of hex digits (commas and spaces allowed), or a <S...> text. */
	public static boolean _isvalidinput(String _s) throws Exception {
		String _t = _s.replace(",", "").replace(" ", "").trim();
		if (_t.startsWith("<S") && _t.endsWith(">")) {
			return true;
		}
		return _t.length() > 0 && _t.length() % 2 == 0 && _t.matches("[0-9A-Fa-f]+");
	}

	/** "4641" gives "46,41". */
	public static String _formathexpairs(String _hex) throws Exception {
		String _h = _hex.replace(",", "").replace(" ", "");
		StringBuilder _sb = new StringBuilder();
		for (int _i = 0; _i + 1 < _h.length(); _i += 2) {
			if (_sb.length() > 0) {
				_sb.append(",");
			}
			_sb.append(_h, _i, _i + 2);
		}
		return _sb.toString().toUpperCase();
	}

	/** Hex shown as bytes in binary: "46" gives "01000110"; at most max bytes. */
	public static String _hextobinary(String _hex, int _max) throws Exception {
		byte[] _b = _bc.HexToBytes(_hex.replace(",", "").replace(" ", ""));
		StringBuilder _sb = new StringBuilder();
		for (int _i = 0; _i < _b.length && _i < _max; _i++) {
			String _s = Integer.toBinaryString(_b[_i] & 0xFF);
			_sb.append("00000000".substring(_s.length())).append(_s).append(" ");
		}
		return _sb.toString().trim();
	}

	/** A piece of a sent command as text: hex is shown as its characters; other text stays. */
	public static String _encodetext(String _piece) throws Exception {
		String _h = _piece.replace(",", "");
		if (_h.length() > 0 && _h.length() % 2 == 0 && _h.matches("[0-9A-Fa-f]+")) {
			return _bc.StringFromBytes(_bc.HexToBytes(_h), "UTF-8");
		}
		return _piece;
	}

	/** Tidies a joined preview: no doubled, leading or trailing commas. */
	public static String _formatsentence(String _s) throws Exception {
		String _t = _s;
		while (_t.contains(",,")) {
			_t = _t.replace(",,", ",");
		}
		if (_t.startsWith(",")) {
			_t = _t.substring(1);
		}
		if (_t.endsWith(",")) {
			_t = _t.substring(0, _t.length() - 1);
		}
		return _t;
	}

	// ------------------------------------------------------------------ sending

	/**
	 * SET_<P> value or READ_<P>: to the radio (or, in client mode, to the server). Any other
	 * name only records the value as the last one of that parameter ("" forgets it).
	 */
	public static String _sendcommand(String _cmd, String _val) throws Exception {
		if (_cmd == null || _cmd.equals("")) {
			return "";
		}
		if (Common.Not(_cmd.startsWith("SET_")) && Common.Not(_cmd.startsWith("READ_"))) {
			_values.Put(_cmd, _val);
			_setvalues.getObject().remove(_cmd);
			return "";
		}
		if (_cmd.startsWith("SET_")) {
			_setvalues.Put(_cmd.substring(4), _val);
		}
		if (main.operationMode == main._op_cli) {
			jareccore._sendtoserver(_cmd, _val);
			return "";
		}
		String _hex = _formatcommand(_cmd, _val, "");
		if (_hex.equals("")) {
			return "";
		}
		_writebytes(_bc.HexToBytes(_hex));
		return "";
	}

	/** Text that goes as it is: to the server in client mode, else to the radio. */
	public static String _sendtext(String _text) throws Exception {
		if (main.operationMode == main._op_cli) {
			radiohelper._sendclientcommand(_text);
			return "";
		}
		_writebytes(_bc.StringToBytes(_text, "UTF8"));
		return "";
	}

	/** The CAT test's sent text: hex pairs go as bytes, any other text as its characters. */
	public static String _setsenttext(String _text) throws Exception {
		String _t = _text.trim();
		if (_t.equals("")) {
			return "";
		}
		if (_t.length() % 2 == 0 && _t.matches("[0-9A-Fa-f]+")) {
			_writebytes(_bc.HexToBytes(_t));
		} else {
			_writebytes(_bc.StringToBytes(_t, "UTF8"));
		}
		return "";
	}

	public static String _sendhex(String _hex) throws Exception {
		String _txt = _hex.trim();
		if (_txt.startsWith("<S") && _txt.endsWith(">")) {
			_writebytes(_bc.StringToBytes(_txt.substring(2, _txt.length() - 1), "UTF8"));
		} else if (_isvalidinput(_hex)) {
			_writebytes(_bc.HexToBytes(_hex.replace(",", "").replace(" ", "")));
		}
		return "";
	}

	private static void _writebytes(byte[] _b) throws Exception {
		if (main.catStream != null && main.catStream.IsInitialized()) {
			main.catStream.Write(_b);
			jareccore._txpulse();
		}
	}

	/** The last value of a parameter: the one set, until the radio answers ("" when none came yet). */
	public static String _getvalue(String _name) throws Exception {
		return BA.ObjectToString(_setvalues.GetDefault(_name, _values.GetDefault(_name, "")));
	}

	/** A parameter has a value from the radio. */
	public static boolean _hasvalue(String _name) throws Exception {
		return !_getvalue(_name).equals("");
	}

	/** Icom reports mode and filter apart; both are kept. */
	public static String _setmodefilter(String _brand, String _mode, String _filter) throws Exception {
		_values.Put("MODE", _mode);
		_values.Put("FILT", _filter);
		return "";
	}

	/** A slider value as sent: a whole number. */
	public static String _formatparam(String _name, String _val) throws Exception {
		if (Common.IsNumber(_val)) {
			return Common.NumberFormat2(Double.parseDouble(_val), 1, 0, 0, false);
		}
		return _val;
	}

	/** The CAT test preview: text for <S templates, else hex pairs. */
	public static String _formatsentcommand(String _cmd, String _val, String _template) throws Exception {
		String _hex = _formatcommand(_cmd, _val, _template);
		if (_template.contains("<S") || (_template.equals("") && _setting(_cmd).contains("<S"))) {
			return _encodetext(_hex);
		}
		return _formathexpairs(_hex);
	}

	/** The label of a parameter on the panel shows a value ("" shows its name); the stored value is forgotten. */
	public static String _setmetertext(String _name, String _val) throws Exception {
		_values.Put(_name, "");
		if (main.meterLabels == null) {
			return "";
		}
		int _i = _name.equals("FREQ") ? 0 : main.commandTokens.IndexOf(_name) < 0 ? -1 : main.commandTokens.IndexOf(_name) + 1;
		if (_i < 0 || _i >= main.meterLabels.length || main.meterLabels[_i] == null || Common.Not(main.meterLabels[_i].IsInitialized())) {
			return "";
		}
		if (_i == 0) {
			main.meterLabels[0].setText(_formatfrequency(_val));
		} else if (_val.equals("")) {
			main.meterLabels[_i].setText(_name);
		} else {
			main.meterLabels[_i].setText(_name + "=" + _val);
		}
		return "";
	}

	/** The waterfall span moves so that the current frequency is in its middle. */
	public static String _resettuning() throws Exception {
		if (Common.Not(Common.IsNumber(main.startFrequency)) || Common.Not(Common.IsNumber(main.stopFrequency))) {
			return "";
		}
		double _span = Double.parseDouble(main.stopFrequency) - Double.parseDouble(main.startFrequency);
		double _lo = main.currentFreq - _span / 2;
		main.startFrequency = Common.NumberFormat2(_lo, 1, 0, 0, false);
		main.stopFrequency = Common.NumberFormat2(_lo + _span, 1, 0, 0, false);
		return "";
	}

	/** The shuttle's parameter list: the saved one (shLstParams), else the config's LSTPARAMS. */
	public static String _loadshuttleparams() throws Exception {
		String _s = BA.ObjectToString(main.profileMap.GetDefault("shLstParams", ""));
		if (_s.trim().equals("")) {
			_s = _setting("LSTPARAMS");
		}
		main.shParamList = _splitvalues(_s, ",");
		return "";
	}

	/** The HID device found is shown in the status line (and so passed on to a client). */
	public static String _sendhidinfo() throws Exception {
		if (jareccore._lblstatus.IsInitialized()) {
			jareccore._lblstatus.setText("HID: " + BA.ObjectToString(main.settings.GetDefault("sHIDmanufacturer", "")) + " "
					+ BA.ObjectToString(main.settings.GetDefault("sHIDproduct", "")));
			jareccore.sendStatus();
		}
		return "";
	}

	/** After a change of the config or address: the open CAT link starts again. */
	public static String _reconnect() throws Exception {
		if (jareccore._btnconnect != null && jareccore._btnconnect.IsInitialized() && jareccore._btnconnect.getText().equals("DISCONN")) {
			_stoppolling();
			if (jareccore.connectRadioPorts()) {
				_setconnected(true);
			}
		}
		return "";
	}

	// ------------------------------------------------------------------ CW

	private static final String[] _morse = {".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..", ".---", "-.-",
		".-..", "--", "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--", "-..-", "-.--", "--..",
		"-----", ".----", "..---", "...--", "....-", ".....", "-....", "--...", "---..", "----."};

	/**
	 * Keys text as CW on the KEY line (RTS or DTR) of the CAT port (CWKEY 0, 1) or the PTT port
	 * (CWKEY 2, 3), with PTT on while sending for CWKEY 1 and 3; CWSPEED words per minute.
	 */
	public static void _sendmorse(String _text) throws Exception {
		new ResumableSub_SendMorse(_text).resume(ba, null);
	}

	public static class ResumableSub_SendMorse extends BA.ResumableSub {
		String _units = "";
		int _i = 0;
		int _unitms = 60;
		int _cwkey = 0;

		public ResumableSub_SendMorse(String _text) {
			StringBuilder _sb = new StringBuilder();
			for (char _c : _text.toUpperCase().toCharArray()) {
				int _n = _c >= 'A' && _c <= 'Z' ? _c - 'A' : _c >= '0' && _c <= '9' ? 26 + _c - '0' : -1;
				if (_n < 0) {
					_sb.append("0000");
					continue;
				}
				for (char _e : _morse[_n].toCharArray()) {
					_sb.append(_e == '.' ? "10" : "1110");
				}
				_sb.append("00");
			}
			_units = _sb.toString();
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						String _wpm = _getvalue("CWSPEED");
						_unitms = Common.IsNumber(_wpm) && Double.parseDouble(_wpm) > 0 ? (int) (1200 / Double.parseDouble(_wpm)) : 60;
						_cwkey = Common.IsNumber(_setting("CWKEY")) ? (int) Double.parseDouble(_setting("CWKEY")) : 0;
						if (_cwkey == 1 || _cwkey == 3) {
							_sendcommand("SET_PTT", "ON");
						}
						_i = 0;
						state = 1;
						continue;
					case 1:
						if (_i >= _units.length() || Common.Not(main._sendingcw)) {
							state = 2;
							continue;
						}
						_keyline(_cwkey, _units.charAt(_i) == '1');
						_i++;
						Common.Sleep(ba, this, _unitms);
						return;
					case 2:
						state = -1;
						_keyline(_cwkey, false);
						if (_cwkey == 1 || _cwkey == 3) {
							_sendcommand("SET_PTT", "OFF");
						}
						if (main._sendingcw && main.operationMode == main._op_srv) {
							// no keyer window on a server: the client is told that keying ended
							main._sendingcw = false;
							jareccore.updateCwButtons();
						} else if (main._sendingcw) {
							jareccore._btnstopcw_click();
						}
						continue;
				}
			}
		}
	}

	private static void _keyline(int _cwkey, boolean _on) throws Exception {
		anywheresoftware.b4j.serial.Serial _port = _cwkey >= 2 ? main.pttSerial : main.catSerial;
		try {
			if (main.keyLine.equals("DTR")) {
				_port.setDTR(_on);
			} else {
				_port.setRTS(_on);
			}
		} catch (Exception _e) {
			main._sendingcw = false;
			if (jareccore._lblstatus.IsInitialized()) {
				jareccore._lblstatus.setText("CW key line: " + _e);
			}
			jareccore.updateCwButtons();
		}
	}

	// ------------------------------------------------------------------ receiving

	/** Bytes from the CAT port: cut into frames, each decoded and handed to handleRadioReply. */
	public static String _newdata(byte[] _buffer) throws Exception {
		if (main._radiostate != null) {
			main._radiostate._append(_buffer);
		}
		byte[] _all = new byte[_rxpending.length + _buffer.length];
		System.arraycopy(_rxpending, 0, _all, 0, _rxpending.length);
		System.arraycopy(_buffer, 0, _all, _rxpending.length, _buffer.length);
		byte[] _suffix = _bc.HexToBytes(_hexonly(_setting("SUFFIX")));
		int _len = Common.IsNumber(_setting("LENGTH")) ? (int) Double.parseDouble(_setting("LENGTH")) : 0;
		int _start = 0;
		if (_suffix.length > 0) {
			int _at;
			while ((_at = _indexof(_all, _suffix, _start)) >= 0) {
				_frame(java.util.Arrays.copyOfRange(_all, _start, _at + _suffix.length));
				_start = _at + _suffix.length;
			}
		} else if (_len > 0) {
			while (_all.length - _start >= _len) {
				_frame(java.util.Arrays.copyOfRange(_all, _start, _start + _len));
				_start += _len;
			}
		} else {
			_frame(_all);
			_start = _all.length;
		}
		_rxpending = java.util.Arrays.copyOfRange(_all, _start, _all.length);
		if (_rxpending.length > 4096) {
			_rxpending = new byte[0];
		}
		return "";
	}

	private static int _indexof(byte[] _data, byte[] _what, int _from) {
		outer:
		for (int _i = _from; _i <= _data.length - _what.length; _i++) {
			for (int _j = 0; _j < _what.length; _j++) {
				if (_data[_i + _j] != _what[_j]) {
					continue outer;
				}
			}
			return _i;
		}
		return -1;
	}

	/** One answer: the first PAT_ pattern that fits gives its parameters. */
	private static void _frame(byte[] _f) throws Exception {
		// Icom CI-V scope waveform data: FE FE, the two addresses, 27 00, one division
		if (_f.length > 9 && (_f[0] & 0xFF) == 0xFE && _f[4] == 0x27 && _f[5] == 0) {
			_scopedata(_f);
			return;
		}
		String _hex = _bc.HexFromBytes(_f);
		for (int _i = 0; _i < _patnames.getSize(); _i++) {
			String _name = BA.ObjectToString(_patnames.Get(_i));
			main._parameterandvalue[] _pav = _decode(_setting("PAT_" + _name), _hex);
			if (_pav.length > 0) {
				for (main._parameterandvalue _p : _pav) {
					jareccore.handleRadioReply(_p.ParamName, _p.Value);
				}
				return;
			}
		}
	}

	/**
	 * One division of the scope waveform data: 00, this division's number and the number of
	 * divisions (BCD), then in the first the scope mode, two frequencies (centre and span in centre
	 * mode 00, else the lower and higher edge) and the out-of-range flag, in the others the
	 * waveform points (0..160). A whole sweep (475 points) is one row of the waterfall, its edges
	 * the range the waterfall shows.
	 */
	private static void _scopedata(byte[] _f) throws Exception {
		int _at = 9;
		if (_f[7] == 1) {
			_scoperow.reset();
			long _lo = _bcdfrequency(_f, 10), _hi = _bcdfrequency(_f, 15);
			if (_f[9] == 0) {
				_lo -= _hi;
				_hi = _lo + 2 * _hi;
			}
			if (!BA.NumberToString(_lo).equals(main.startFrequency) || !BA.NumberToString(_hi).equals(main.stopFrequency)) {
				main.startFrequency = BA.NumberToString(_lo);
				main.stopFrequency = BA.NumberToString(_hi);
				jareccore._refreshwaterfall();
			}
			_at = 21;
		}
		if (_at < _f.length - 1) {
			_scoperow.write(_f, _at, _f.length - 1 - _at);
		}
		if (_f[7] == _f[8] && _scoperow.size() >= 475) {
			jareccore._spectrum_newdata(_scoperow.toByteArray());
		}
	}

	/** A frequency in five BCD bytes, lowest digits first; an F as the top digit makes it negative. */
	private static long _bcdfrequency(byte[] _f, int _at) {
		long _v = 0;
		for (int _i = _at + 4; _i >= _at; _i--) {
			_v = _v * 100 + (_f[_i] >> 4 & 0x0F) % 15 * 10 + (_f[_i] & 0x0F);
		}
		return (_f[_at + 4] & 0xF0) == 0xF0 ? -_v : _v;
	}

	/** The reply decoded by PAT_<name> (or PAT_<name>* when alt): one entry per parameter. */
	public static main._parameterandvalue[] _decoderesponse(String _name, String _hex, boolean _alt) throws Exception {
		String _pattern = _setting("PAT_" + _name + (_alt ? "*" : ""));
		main._parameterandvalue[] _pav = _decode(_pattern, _hex);
		if (_pav.length > 0) {
			return _pav;
		}
		// other answers (polling, auto information) may come in the same bytes: the last whole
		// frame that fits
		String[] _frames = _frames(_hex);
		for (int _i = _frames.length - 1; _i >= 0 && _frames.length > 1; _i--) {
			_pav = _decode(_pattern, _frames[_i]);
			if (_pav.length > 0) {
				return _pav;
			}
		}
		return _pav;
	}

	/** Hex of received bytes cut into frames at SUFFIX (a trailing part without SUFFIX is left out). */
	private static String[] _frames(String _hex) throws Exception {
		String _suffix = _hexonly(_setting("SUFFIX")).toUpperCase();
		String _h = _hex.replace(",", "").toUpperCase();
		java.util.ArrayList<String> _l = new java.util.ArrayList<>();
		if (_suffix.equals("")) {
			_l.add(_h);
			return _l.toArray(new String[0]);
		}
		int _start = 0;
		for (int _i = 0; _i + _suffix.length() <= _h.length(); _i += 2) {
			if (_h.startsWith(_suffix, _i)) {
				_l.add(_h.substring(_start, _i + _suffix.length()));
				_start = _i + _suffix.length();
				_i = _start - 2;
			}
		}
		return _l.toArray(new String[0]);
	}

	private static main._parameterandvalue[] _decode(String _pattern, String _hex) throws Exception {
		main._parameterandvalue[] _none = new main._parameterandvalue[0];
		if (_pattern.trim().equals("")) {
			return _none;
		}
		String[] _fields = _pattern.split(",");
		byte[] _b = _bc.HexToBytes(_hex.replace(",", ""));
		if (_fields.length != _b.length) {
			return _none;
		}
		boolean _str = _isstr();
		java.util.LinkedHashMap<String, StringBuilder> _texts = new java.util.LinkedHashMap<>();
		for (int _i = 0; _i < _fields.length; _i++) {
			String _f = _fields[_i].trim();
			if (_f.length() == 2 && _f.matches("[0-9A-Fa-f]{2}")) {
				if (Integer.parseInt(_f, 16) != (_b[_i] & 0xFF)) {
					return _none;
				}
			} else if (!_f.equals("") && !_f.equals("XX")) {
				StringBuilder _sb = _texts.computeIfAbsent(_f, k -> new StringBuilder());
				if (_str) {
					_sb.append((char) (_b[_i] & 0xFF));
				} else {
					_sb.append(String.format("%02X", _b[_i] & 0xFF));
				}
			}
		}
		main._parameterandvalue[] _pav = new main._parameterandvalue[_texts.size()];
		int _n = 0;
		for (java.util.Map.Entry<String, StringBuilder> _e : _texts.entrySet()) {
			_pav[_n] = new main._parameterandvalue();
			_pav[_n].Initialize();
			_pav[_n].ParamName = _e.getKey();
			_pav[_n].Value = _decodevalue(_e.getKey().replace("*", ""), _e.getValue().toString());
			_n++;
		}
		return _pav;
	}

	/** Received characters to a value: a code to its name, a number without leading zeros. */
	public static String _decodevalue(String _name, String _text) throws Exception {
		Map _m = (Map) _codes.GetDefault(_name, null);
		if (_m != null) {
			for (java.util.Map.Entry<Object, Object> _e : _m.getObject().entrySet()) {
				String _code = BA.ObjectToString(_e.getKey());
				if (_code.equals(_text) || (Common.IsNumber(_code) && Common.IsNumber(_text)
						&& Double.parseDouble(_code) == Double.parseDouble(_text))) {
					return BA.ObjectToString(_e.getValue());
				}
			}
			return _text;
		}
		if (_text.matches("[0-9]+")) {
			return BA.NumberToString(Long.parseLong(_text));
		}
		return _text;
	}

	/**
	 * The CAT test poll: the bytes received so far (hex). "" while no whole answer to this command
	 * came (the running poll's answers come in the same bytes), "XX" for a whole answer when this
	 * command has no pattern, else the answer.
	 */
	public static String _sendrequest(String _name, String _address, String _hex) throws Exception {
		if (_hex.equals("")) {
			return "";
		}
		String _suffix = _hexonly(_setting("SUFFIX")).toUpperCase();
		int _len = Common.IsNumber(_setting("LENGTH")) ? (int) Double.parseDouble(_setting("LENGTH")) : 0;
		String _h = _hex.toUpperCase();
		boolean _whole = (_suffix.length() > 0 && _h.endsWith(_suffix)) || (_len > 0 && _h.length() / 2 >= _len)
				|| (_suffix.length() == 0 && _len == 0);
		if (Common.Not(_whole)) {
			return "";
		}
		if (_h.endsWith("FBFD") || _h.endsWith("FAFD")) {
			return _hex;
		}
		if (_decoderesponse(_name, _hex, false).length > 0 || _decoderesponse(_name, _hex, true).length > 0) {
			return _hex;
		}
		if (_hasparam("PAT_" + _name)) {
			return "";
		}
		return "XX";
	}

	/** The CAT test lists: the raw answer in the chosen format and the decoded values. */
	public static String _storeresult(String _hex, main._parameterandvalue[] _pav) throws Exception {
		if (Common.Not(jareccore._answerlines != null && jareccore._answerlines.IsInitialized())) {
			jareccore._answerlines = _newlist();
		}
		jareccore._answerlines.Add(_hex);
		String _fmt = jareccore._cmbanswerformat.IsInitialized() ? BA.ObjectToString(jareccore._cmbanswerformat.getValue()) : "HEX";
		if (_fmt.equals("BIN")) {
			jareccore._lvrecdata.getItems().Add("(" + BA.NumberToString(_hex.length() / 2) + ") " + _hextobinary(_hex, 999));
		} else if (_fmt.equals("STR")) {
			jareccore._lvrecdata.getItems().Add(_bc.StringFromBytes(_bc.HexToBytes(_hex), "UTF-8"));
		} else if (!_fmt.equals("PANEL")) {
			jareccore._lvrecdata.getItems().Add("(" + BA.NumberToString(_hex.length() / 2) + ") " + _formathexpairs(_hex));
		}
		for (main._parameterandvalue _p : _pav) {
			jareccore._lvvalue.getItems().Add(_p.ParamName + "=" + _p.Value);
			if (!_p.ParamName.equals("ANSWER") && !_p.ParamName.equals("Parameter")) {
				jareccore.handleRadioReply(_p.ParamName, _p.Value);
			}
		}
		return "";
	}

	// ------------------------------------------------------------------ meters

	/**
	 * Piecewise linear: lut is "x=y,..." or "raw-value,..." pairs sorted by x; outside the pairs
	 * the end values hold.
	 */
	public static double _interpolate(String _lut, double _x) throws Exception {
		java.util.ArrayList<double[]> _p = new java.util.ArrayList<>();
		for (String _item : _lut.split(",")) {
			String _s = _item.trim();
			int _d = _s.indexOf("=");
			if (_d < 0) {
				_d = _s.indexOf("-", 1);
			}
			if (_d <= 0) {
				continue;
			}
			_p.add(new double[] {Double.parseDouble(_s.substring(0, _d)), Double.parseDouble(_s.substring(_d + 1))});
		}
		if (_p.isEmpty()) {
			return _x;
		}
		if (_x <= _p.get(0)[0]) {
			return _p.get(0)[1];
		}
		for (int _i = 1; _i < _p.size(); _i++) {
			double[] _a = _p.get(_i - 1);
			double[] _c = _p.get(_i);
			if (_x <= _c[0]) {
				return _a[1] + (_c[1] - _a[1]) * (_x - _a[0]) / (_c[0] - _a[0]);
			}
		}
		return _p.get(_p.size() - 1)[1];
	}

	/** A raw meter reading in the meter's unit by its CAL_ entry (raw when there is none). */
	public static double _convertvalue(String _meter, String _raw) throws Exception {
		if (Common.Not(Common.IsNumber(_raw))) {
			return 0;
		}
		String _cal = _setting("CAL_" + _meter);
		if (_cal.trim().equals("")) {
			return Double.parseDouble(_raw);
		}
		return _interpolate(_cal, Double.parseDouble(_raw));
	}

	/** The highest value of a meter's scale (its last CAL_ pair). */
	public static double _meterfullscale(String _meter) throws Exception {
		String _cal = _setting("CAL_" + _meter);
		if (_cal.trim().equals("")) {
			return 255;
		}
		return _interpolate(_cal, Double.MAX_VALUE);
	}

	/** A meter reading shown on the panel: the meter label and the needle level (0..100). */
	public static String _setmetervalue(String _meter, double _value) throws Exception {
		double _full = _meterfullscale(_meter);
		double _level = _full <= 0 ? 0 : Math.max(0, Math.min(100, 100 * _value / _full));
		main._meterinput = _level;
		if (jareccore._lblmeter != null && jareccore._lblmeter.IsInitialized()) {
			jareccore._lblmeter.setText(_meter + " " + Common.NumberFormat2(_value, 1, 1, 0, false));
		}
		return "";
	}

	/** The needle on the meter canvas: level 0..100 sweeps from the left to the right. */
	public static String _updatemeter(double _level, int _window) throws Exception {
		if (main._cvsmeter == null || Common.Not(main._cvsmeter.IsInitialized())) {
			return "";
		}
		double _w = main._cvsmeter.getWidth(), _h = main._cvsmeter.getHeight();
		main._cvsmeter.ClearRect(0, 0, _w, _h);
		double _a = Math.toRadians(-50 + Math.max(0, Math.min(100, _level)));
		main._cvsmeter.DrawLine(_w / 2, _h, _w / 2 + Math.sin(_a) * _h * 0.9, _h - Math.cos(_a) * _h * 0.9,
				javafx.scene.paint.Color.RED, Math.max(1, _window));
		return "";
	}

	/** The peak mark on the meter canvas (0 clears it). */
	public static String _setmeteroutput(double _level) throws Exception {
		if (main._cvsmeter == null || Common.Not(main._cvsmeter.IsInitialized()) || _level <= 0) {
			return "";
		}
		double _w = main._cvsmeter.getWidth(), _h = main._cvsmeter.getHeight();
		double _a = Math.toRadians(-50 + Math.max(0, Math.min(100, _level)));
		main._cvsmeter.DrawCircle(_w / 2 + Math.sin(_a) * _h * 0.9, _h - Math.cos(_a) * _h * 0.9, 3,
				javafx.scene.paint.Color.ORANGE, true, 1);
		return "";
	}

	// ------------------------------------------------------------------ frequency and bands

	/** Inside one of the FRANGE ranges. */
	public static boolean _isvalidfrequency(String _f) throws Exception {
		if (Common.Not(Common.IsNumber(_f))) {
			return false;
		}
		double _hz = Double.parseDouble(_f);
		String _ranges = _setting("FRANGE");
		if (_ranges.trim().equals("")) {
			return _hz > 0;
		}
		for (String _r : _ranges.split(",")) {
			int _d = _r.indexOf("-", 1);
			if (_d > 0 && Common.IsNumber(_r.substring(0, _d).trim()) && Common.IsNumber(_r.substring(_d + 1).trim())
					&& _hz >= Double.parseDouble(_r.substring(0, _d).trim()) && _hz <= Double.parseDouble(_r.substring(_d + 1).trim())) {
				return true;
			}
		}
		return false;
	}

	/** Hz as MHz with dots between groups: "14074000" gives "14.074.000". */
	public static String _formatfrequency(String _val) throws Exception {
		if (Common.Not(Common.IsNumber(_val))) {
			return _val;
		}
		String _s = BA.NumberToString((long) Double.parseDouble(_val));
		StringBuilder _sb = new StringBuilder();
		int _n = 0;
		for (int _i = _s.length() - 1; _i >= 0; _i--) {
			_sb.insert(0, _s.charAt(_i));
			if (++_n % 3 == 0 && _i > 0) {
				_sb.insert(0, '.');
			}
		}
		return _sb.toString();
	}

	/** A knob turn: the frequency to tune is the current one plus this turn's step snapped to the grid. */
	public static String _applystep() throws Exception {
		main._freqhz = main.currentFreq + main.stepSize;
		// the next turn starts from this frequency with a step of its own (as the crown loop does)
		main.currentFreq = main._freqhz;
		main.stepSize = 0;
		return "";
	}

	/** The frequency the radio reports becomes the current frequency of the program. */
	public static String _showfrequency(String _val) throws Exception {
		if (Common.IsNumber(_val)) {
			main.currentFreq = Double.parseDouble(_val);
			_freqchanging = false;
		}
		return "";
	}

	/** Amateur bands: name, low and high edge in IARU regions 1, 2, 3, a default frequency, mode. */
	private static final Object[][] _bandplan = {
		{"160m", 1810000L, 2000000L, 1800000L, 2000000L, 1800000L, 2000000L, 1840000L, "LSB"},
		{"80m", 3500000L, 3800000L, 3500000L, 4000000L, 3500000L, 3900000L, 3573000L, "LSB"},
		{"60m", 5351500L, 5366500L, 5351500L, 5366500L, 5351500L, 5366500L, 5357000L, "USB"},
		{"40m", 7000000L, 7200000L, 7000000L, 7300000L, 7000000L, 7300000L, 7074000L, "LSB"},
		{"30m", 10100000L, 10150000L, 10100000L, 10150000L, 10100000L, 10150000L, 10136000L, "USB"},
		{"20m", 14000000L, 14350000L, 14000000L, 14350000L, 14000000L, 14350000L, 14074000L, "USB"},
		{"17m", 18068000L, 18168000L, 18068000L, 18168000L, 18068000L, 18168000L, 18100000L, "USB"},
		{"15m", 21000000L, 21450000L, 21000000L, 21450000L, 21000000L, 21450000L, 21074000L, "USB"},
		{"12m", 24890000L, 24990000L, 24890000L, 24990000L, 24890000L, 24990000L, 24915000L, "USB"},
		{"11m", 26965000L, 27405000L, 26965000L, 27405000L, 26965000L, 27405000L, 27205000L, "AM"},
		{"10m", 28000000L, 29700000L, 28000000L, 29700000L, 28000000L, 29700000L, 28074000L, "USB"},
		{"6m", 50000000L, 52000000L, 50000000L, 54000000L, 50000000L, 54000000L, 50313000L, "USB"},
		{"2m", 144000000L, 146000000L, 144000000L, 148000000L, 144000000L, 148000000L, 145500000L, "FM"},
		{"70cm", 430000000L, 440000000L, 420000000L, 450000000L, 430000000L, 440000000L, 433500000L, "FM"},
	};

	private static int _region() throws Exception {
		String _s = BA.ObjectToString(main.settings.GetDefault("iITU", "1"));
		int _r = Common.IsNumber(_s) ? (int) Double.parseDouble(_s) : 1;
		return _r < 1 || _r > 3 ? 1 : _r;
	}

	private static Object[] _band(String _name) {
		for (Object[] _b : _bandplan) {
			if (((String) _b[0]).equalsIgnoreCase(_name) || (_name.equalsIgnoreCase("CB") && _b[0].equals("11m"))) {
				return _b;
			}
		}
		return null;
	}

	/** The band holding a frequency (in the ITU region set) and its preferred mode. */
	public static main._bandandpreferredmode _findband(long _hz) throws Exception {
		main._bandandpreferredmode _bm = new main._bandandpreferredmode();
		_bm.Initialize();
		for (Object[] _b : _bandplan) {
			// the band is known by its widest edges over the three regions; _bandlimits gives the region's own
			if (_hz >= Math.min((Long) _b[1], Math.min((Long) _b[3], (Long) _b[5])) && _hz <= Math.max((Long) _b[2], Math.max((Long) _b[4], (Long) _b[6]))) {
				_bm.band = _b[0].equals("11m") ? "CB" : (String) _b[0];
				_bm.mode = (String) _b[8];
				return _bm;
			}
		}
		_bm.band = "";
		_bm.mode = _hz < 10000000L ? "LSB" : "USB";
		return _bm;
	}

	/** The edges of a band in the ITU region set; 0-0 for a name that is not a band. */
	public static main._bandlimits _bandlimits(String _name) throws Exception {
		main._bandlimits _bl = new main._bandlimits();
		_bl.Initialize();
		Object[] _b = _band(_name);
		if (_b != null) {
			int _r = _region();
			_bl.lo = (Long) _b[2 * _r - 1];
			_bl.hi = (Long) _b[2 * _r];
		}
		return _bl;
	}

	/** The default frequency and mode of a band. */
	public static main._freqandmode _getbandinfo(String _name) throws Exception {
		main._freqandmode _fm = new main._freqandmode();
		_fm.Initialize();
		Object[] _b = _band(_name);
		if (_b != null) {
			_fm.freq = BA.NumberToString((Long) _b[7]);
			_fm.mode = (String) _b[8];
		}
		return _fm;
	}

	// ------------------------------------------------------------------ polling

	/** Radio connected or not: ONCONNECT/ONDISCONNECT and the poll loop. */
	public static String _setconnected(boolean _on) throws Exception {
		if (_on) {
			_values.Initialize();
			_setvalues.Initialize();
			_rxpending = new byte[0];
			if (_hasparam("ONCONNECT")) {
				_sendconfigcommands(_setting("ONCONNECT"));
			}
			_startpolling();
		} else {
			_stoppolling();
			if (_hasparam("ONDISCONNECT")) {
				_sendconfigcommands(_setting("ONDISCONNECT"));
			}
		}
		return "";
	}

	/** ONCONNECT-like text: "SET_X v;READ_Y" commands, or else hex bytes. */
	private static void _sendconfigcommands(String _text) throws Exception {
		if (_text.contains("SET_") || _text.contains("READ_")) {
			for (String _c : _text.split(";")) {
				String _t = _c.trim();
				int _sp = _t.indexOf(" ");
				_sendcommand(_sp > 0 ? _t.substring(0, _sp) : _t, _sp > 0 ? _t.substring(_sp + 1).trim() : "");
			}
		} else {
			_sendhex(_text);
		}
	}

	public static String _startpolling() throws Exception {
		int _ms = Common.IsNumber(_setting("INTERVAL")) ? (int) Double.parseDouble(_setting("INTERVAL")) : 200;
		_tmrpoll.Initialize(ba, "tmrPoll", Math.max(50, _ms));
		// the first tick reads the first panel parameter (the round robin steps before it reads)
		_pollindex = -1;
		_tmrpoll.setEnabled(true);
		return "";
	}

	public static String _stoppolling() throws Exception {
		_tmrpoll.setEnabled(false);
		return "";
	}

	/** Drops bytes of answers not read yet (a new request comes). */
	public static String _clearpending() throws Exception {
		_rxpending = new byte[0];
		return "";
	}

	/** A frequency change is under way: the next FREQ answer shows it. */
	public static String _beginfrequencychange() throws Exception {
		_freqchanging = true;
		_values.Put("FREQ", "");
		return "";
	}

	/** Each tick: FREQ, the meter in use, and one parameter of the config's LSTLABELS in turn. */
	public static String _tmrpoll_tick() throws Exception {
		if (Common.Not(main.catStream.IsInitialized())) {
			return "";
		}
		_sendread("FREQ");
		String[] _meters = main.pttActive ? main.onCommands : main.offCommands;
		int _m = main.pttActive ? main.onIndex : main.offIndex;
		if (_m >= 0 && _m < _meters.length && _meters[_m] != null) {
			_sendread(_meters[_m]);
		}
		List _labels = _splitvalues(_setting("LSTLABELS"), ",");
		if (_labels.getSize() > 0) {
			_pollindex = (_pollindex + 1) % _labels.getSize();
			_sendread(BA.ObjectToString(_labels.Get(_pollindex)));
		}
		return "";
	}

	private static void _sendread(String _name) throws Exception {
		if (_hasparam("READ_" + _name)) {
			_sendcommand("READ_" + _name, "");
		}
	}

	/** The radio gives spectrum data (a SCOPEREF setting goes with it). */
	public static boolean _iswaterfallsupported() throws Exception {
		return _hasparam("SET_SCOPEREF");
	}
}
