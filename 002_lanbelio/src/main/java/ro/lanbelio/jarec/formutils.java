package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import javafx.stage.Stage;

/**
 * Window helpers shared by the forms: minimizing a form (to the taskbar, while its tray icon is
 * shown) and restoring it.
 */
public class formutils {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.formutils", null);
	public static Common __c = null;

	public static String _process_globals() throws Exception {
		return "";
	}

	/**
	 * True iconifies the form; its tray icon (when the system has a tray) or the taskbar brings it
	 * back. False restores it, shows it if it was hidden and brings it to the front.
	 */
	public static String _setminimized(Form _frm, boolean _minimized) throws Exception {
		if (_frm == null || Common.Not(_frm.IsInitialized())) {
			return "";
		}
		Stage _stage = _frm.getObject();
		if (_minimized) {
			_stage.setIconified(true);
		} else {
			_stage.setIconified(false);
			if (Common.Not(_stage.isShowing())) {
				_stage.show();
			}
			_stage.toFront();
		}
		return "";
	}
}
