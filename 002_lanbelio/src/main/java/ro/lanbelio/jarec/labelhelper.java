package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

/** What the panel labels of a parameter show: slider or not, unit. */
public class labelhelper {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.labelhelper", null);
	public static Common __c = null;

	/** SET_<name> has a <LIN|...> slider range. */
	public static boolean _issliderparam(String _name) throws Exception {
		return catclient._setting("SET_" + _name).contains("<LIN");
	}

	public static String _unitfor(String _name) throws Exception {
		switch (_name) {
			case "TXPWR":
				return "W";
			case "CWSPEED":
				return "WPM";
			case "SCOPEREF":
				return "dB";
			case "FREQ":
				return "Hz";
			default:
				return "";
		}
	}

	/** The CAT test's command combo again from the lists of the current format. */
	public static String _refreshcommands() throws Exception {
		if (jareccore._cmbcmdformat.IsInitialized() && jareccore._cmbcmdformat.getValue() != null) {
			commandstore._refresh();
			jareccore._cmbcommand.getItems().Add("New");
		}
		return "";
	}
}
