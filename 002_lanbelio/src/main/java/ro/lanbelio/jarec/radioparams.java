package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FxBA;

/**
 * Band changes without a SET_BAND command (the frequency and mode left on a band are kept for it)
 * and stepping one panel parameter up or down.
 */
public class radioparams {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.radioparams", null);
	public static Common __c = null;

	/** Keeps the frequency and mode in use for the band being left ("freq,mode"). */
	public static String _switchband(String _newband, String _oldband) throws Exception {
		String _f = catclient._getvalue("FREQ");
		if (_oldband.equals("") || Common.Not(Common.IsNumber(_f))) {
			return "";
		}
		main._bandsettings.Put(_oldband, _f + "," + catclient._getvalue("MODE"));
		return "";
	}

	/** Goes back to the frequency and mode kept for a band. */
	public static String _selectband(String _band) throws Exception {
		String _s = BA.ObjectToString(main._bandsettings.GetDefault(_band, ""));
		if (_s.equals("")) {
			return "";
		}
		String[] _fm = _s.split(",");
		catclient._sendcommand("SET_FREQ", _fm[0]);
		if (_fm.length > 1 && !_fm[1].equals("")) {
			catclient._sendcommand("SET_MODE", _fm[1]);
		}
		jareccore.handleRadioReply("FREQ", _fm[0]);
		return "";
	}

	/**
	 * One step of a parameter (dir = -1 or 1): the next option of its code list, or its value
	 * plus the step of its NAME|min-max|step| entry inside its range.
	 */
	public static String _stepfrequency(double _dir, String _name) throws Exception {
		String _v = catclient._getvalue(_name);
		List _opts = catclient._getparameteroptions(_name);
		if (_opts.getSize() > 0) {
			int _i = _opts.IndexOf(_v);
			_i = (int) (((_i < 0 ? 0 : _i + _dir) % _opts.getSize() + _opts.getSize()) % _opts.getSize());
			_v = BA.ObjectToString(_opts.Get(_i));
		} else {
			double _min = -Double.MAX_VALUE, _max = Double.MAX_VALUE, _step = 1;
			int _dec = 0;
			for (int _i = 0; main.parameterList.IsInitialized() && _i < main.parameterList.getSize(); _i++) {
				String[] _f = BA.ObjectToString(main.parameterList.Get(_i)).split("\\|");
				if (_f[0].trim().equals(_name) && _f.length > 1) {
					int _d = _f[1].indexOf("-", 1);
					if (_d > 0 && Common.IsNumber(_f[1].substring(0, _d)) && Common.IsNumber(_f[1].substring(_d + 1).split(",")[0])) {
						_min = Double.parseDouble(_f[1].substring(0, _d));
						_max = Double.parseDouble(_f[1].substring(_d + 1).split(",")[0]);
					}
					if (_f.length > 2 && Common.IsNumber(_f[2])) {
						_step = Double.parseDouble(_f[2]);
						_dec = _f[2].trim().indexOf(".") < 0 ? 0 : _f[2].trim().length() - _f[2].trim().indexOf(".") - 1;
					}
				}
			}
			if (Common.Not(Common.IsNumber(_v))) {
				return "";
			}
			double _n = Math.max(_min, Math.min(_max, Double.parseDouble(_v) + _dir * _step));
			_v = Common.NumberFormat2(_n, 1, _dec, 0, false);
		}
		catclient._sendcommand("SET_" + _name, _v);
		jareccore.updateBigLabel(_name, _v);
		return "";
	}

	/** The mouse wheel over a parameter: one step per notch. */
	public static String _scrollcommand(double _delta, String _name) throws Exception {
		if (_delta != 0) {
			_stepfrequency(Math.signum(_delta), _name);
		}
		return "";
	}
}
