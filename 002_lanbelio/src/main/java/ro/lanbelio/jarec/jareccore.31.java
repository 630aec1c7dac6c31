package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

/**
 * Static UI handlers for several forms. All state is static, so every form shares the same widgets
 * and tray icon.
 */
public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);

	public static JFX jfx;
	public static Form mainForm;
	public static Form memoriesForm;
	public static Form bandForm;
	public static Form imageViewForm;
	public static Form mainForm2;
	public static Form callLogForm;
	public static Form secondaryForm;
	public static ButtonWrapper _btnptt;
	public static LabelWrapper _lblbandprefmode;
	public static LabelWrapper _lblfast;
	public static ListViewWrapper _lvvalue;
	public static ListViewWrapper _lvrecdata;
	public static LabelWrapper _lblvalue;
	public static LabelWrapper _lblbackrgound;
	public static LabelWrapper _lblutc;
	public static Form qrForm;
	public static LabelWrapper _lbldata;
	public static main _main;
	public static formutils formUtils;

	public static String resetDisplay() throws Exception{
		int i = 0;
		int limit1 = 0;
		limit1 = main.buttons.length - 1;
		int step1 = +1;
		i = 0;
		// The step is fixed at +1, so this walks indexes 0 to length-1. An empty array skips the
		// loop.
		while ((step1 > 0 && i <= limit1) || (step1 < 0 && i >= limit1)) {
			// The first missing button or canvas ends the reset at once. Later entries and all the
			// labels below keep their current state.
			if (Common.Not(main.buttons[i].IsInitialized())) {
				return "";
			}
			if (Common.Not(main.canvases[i].IsInitialized())) {
				return "";
			}
			main.buttons[i].setVisible(false);
			CanvasWrapper canvas = main.canvases[i];
			// The canvas is cleared as well as hidden, so old drawing does not return when it is
			// shown again.
			canvas.ClearRect(0, 0, main.canvases[i].getWidth(), main.canvases[i].getHeight());
			main.canvases[i].setVisible(false);
			i += step1;
		}
		// These three labels are used without an IsInitialized check, unlike the widgets after
		// them.
		_lblutc.setVisible(false);
		_lblfast.setVisible(false);
		_lblbandprefmode.setVisible(false);
		if (_lbldata.IsInitialized()) {
			_lbldata.setVisible(true);
		}
		if (_lblvalue.IsInitialized()) {
			_lblvalue.setVisible(true);
		}
		if (_lvrecdata.IsInitialized()) {
			_lvrecdata.setVisible(true);
		}
		if (_lvvalue.IsInitialized()) {
			_lvvalue.setVisible(true);
		}
		if (_btnptt.IsInitialized()) {
			_btnptt.setVisible(false);
		}
		if (_lblbandprefmode.IsInitialized()) {
			_lblbandprefmode.setVisible(false);
		}
		if (_lblbackrgound.IsInitialized()) {
			_lblbackrgound.setVisible(false);
		}
		return "";
	}

	public static String _imageview1_mouseclicked(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		imageViewForm.Close();
		return "";
	}

	public static String _imgbuilderexit_mouseclicked(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		startExitBuilder();
		return "";
	}

	// Hides the form and shows a tray icon instead
	public static String _imgbuilderminimize_mouseclicked(
			NodeWrapper.MouseEventWrapper Event) throws Exception {
		try {
			// Tray mode is set before the icon is built. If the icon setup throws, the error is
			// only logged and the form stays in tray mode.
			formutils._settraymode(secondaryForm, true);
			trayIcon.Initialize(ba, "mainicon", iconView.getObject(), Common.ArrayToList(new Object[]{
					(Object) "Open", (Object) "-", (Object) "Exit"}));
			trayIcon.setToolTip("jAReC4 Config");
			tray.AddTrayIcon(trayIcon);
		} catch (Exception e8) {
			ba.setLastException(e8);
			log(Common.LastException(ba).getMessage());
		}
		return "";
	}

	public static String _imgcalllogexit_mouseclicked(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		// The call log form is closed only if it is open. mainForm2 is always closed.
		if (callLogForm.IsInitialized() && callLogForm.getVisible()) {
			callLogForm.Close();
		}
		mainForm2.Close();
		return "";
	}

	public static String _imgexitbandsel_mouseclicked(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		bandForm.Close();
		return "";
	}

	public static String _imgexitmemories_mouseclicked(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		memoriesForm.Close();
		return "";
	}

	public static String _imgkeyerexit_mouseclicked(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		_btnclosecw_click();
		return "";
	}

	public static String _imgmainexit_mouseclicked(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		exitApplication();
		return "";
	}

	// Hides the main form and shows a tray icon instead
	public static String _imgmainminimize_mouseclicked(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		try {
			formutils._settraymode(mainForm, true);
			trayIcon.Initialize(ba, "mainicon", iconView.getObject(), Common.ArrayToList(new Object[]{
					(Object) "Open", (Object) "-", (Object) "Exit"}));
			trayIcon.setToolTip("jAReC4 Config");
			tray.AddTrayIcon(trayIcon);
		} catch (Exception e7) {
			ba.setLastException(e7);
			log(Common.LastException(ba).getMessage());
		}
		return "";
	}

	public static String _imgpocketrxtx_mouseclicked(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		qrForm.Close();
		return "";
	}

	public static String _imgqrz_mouseentered(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		PaneWrapper.AnchorPaneWrapper rootPane = mainForm2.getRootPane();
		// The cursor is set on the whole root pane, so the exit handler must restore it.
		rootPane.setMouseCursor(JFX.Cursors.HAND);
		return "";
	}

	public static String _imgqrz_mouseexited(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		PaneWrapper.AnchorPaneWrapper rootPane = mainForm2.getRootPane();
		rootPane.setMouseCursor(JFX.Cursors.DEFAULT);
		return "";
	}

	}
