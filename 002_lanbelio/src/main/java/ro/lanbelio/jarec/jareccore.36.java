package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.agraham.reflection.Reflection;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import b4j.example.cssutils;

public class jareccore {

	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	public static int _touch_action_down;
	public static JFX jfx;
	public static Form mainForm3;
	public static Form secondaryForm;
	public static Form freqInputForm;
	public static boolean coarseSteps;
	public static LabelWrapper _lblfreqinfo;
	public static PaneWrapper.ConcretePaneWrapper _pnlknobpanel;
	public static cssutils cssUtils;
	public static main _main;

	public static class ResumableSub_KeyDown_Filter extends BA.ResumableSub {
		jareccore parent;
		NodeWrapper.ConcreteEventWrapper _e;

		public ResumableSub_KeyDown_Filter(jareccore parent, NodeWrapper.ConcreteEventWrapper e) {
			this.parent = parent;
			_e = e;
		}

		Reflection _r = null;
		String _keycode = "";
		String _s = "";
		NodeWrapper.MouseEventWrapper _m = null;
		String _value = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			// State -1 means the key was already handled.
			if (state == -1) {
				return;
			}
			if (state == 0) {
				// yield once; the key is handled when the sub resumes
				state = 1;
				Common.Sleep(ba, this, 0);
				return;
			}

			_r = new Reflection();
			_r.Target = _e.getObject();

			// The JavaFX KeyCode is turned into its enum name, such as "DIGIT5" or "UP", and
			// matched by string below.
			_keycode = BA.ObjectToString(_r.RunMethod("getCode"));
			_s = "";
			_m = new NodeWrapper.MouseEventWrapper();

			// the second "T" entry is never matched, the first one wins
			switch (BA.switchObjectToInt(_keycode, "CONTROL", "F", "M", "L", "P", "SPACE", "S", "T", "V",
					"C", "K", "UP", "DOWN", "T", "W")) {
			case 0: // CONTROL
				coarseSteps = true;
				break;

			case 1: // F
				// An already visible frequency dialog is not built a second time; the key is only
				// consumed.
				if (freqInputForm.IsInitialized() && freqInputForm.getVisible()) {
					_e.Consume();
					return;
				}
				_s = "  Parameter name: FREQ\n";
				_s = _s + "  Possible values: \n    " + formatFrequencyRanges() + "\n";
				_value = "";
				_value = frequencyRules.getParameter("FREQ");

				// Every comma in the range list starts a new line, so "a,b" becomes "a,\nb".
				_s = _s.replace(",", ",\n");

				freqInputForm.Initialize(ba, "", 290, 265);
				freqInputForm.getRootPane().LoadLayout(ba, "freqinput");
				freqInputForm.SetOwner(mainForm3);
				freqInputForm.getStylesheets().Add(File.GetUri(File.getDirAssets(), "jarec.css"));

				_lblfreqinfo.setText(_s + "\n" + "  Enter desired frequency in MHz" + "\n");
				_lblfreqinfo.setText(_lblfreqinfo.getText() + "   and mode(optional) ex: 3.705lsb");
				freqInputForm.setAlwaysOnTop(true);
				freqInputForm.SetFormStyle("TRANSPARENT");
				freqInputForm.setBackColor(jfx.Colors.Transparent);

				cssUtils._setbackgroundcolor(
						(NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(
								new NodeWrapper.ConcreteNodeWrapper(), freqInputForm.getRootPane().getObject()),
						(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
								jfx.Colors.Transparent));

				// This owner replaces the one set above: a visible secondary form takes precedence
				// over the main form.
				if (secondaryForm.IsInitialized() && secondaryForm.getVisible()) {
					freqInputForm.SetOwner(secondaryForm);
				} else if (mainForm3.IsInitialized() && mainForm3.getVisible()) {
					freqInputForm.SetOwner(mainForm3);
				}

				freqInputForm.Show();

				if (mainForm3.IsInitialized() && mainForm3.getVisible()) {
					// Centres the dialog over the main form, e.g. left 100, width 800 and dialog
					// width 290 give 100 + 255 = 355.
					freqInputForm.setWindowLeft(mainForm3.getWindowLeft() + (mainForm3.getWindowWidth() - freqInputForm.getWindowWidth()) / 2);
					freqInputForm.setWindowTop(mainForm3.getWindowTop() + (mainForm3.getWindowHeight() - freqInputForm.getWindowHeight()) / 2);
				}

				break;

			case 2: // M
				_btnmute_click();
				break;

			case 3: // L
				handleKeyL();
				break;

			case 4: // P
				_btnpttlock_action();
				break;

			case 5: // SPACE
				_btnptt_mousepressed(_m);
				break;

			case 6: // S
				_main.meterMode = 0;
				showToast("Tx meter set to SWR");
				break;

			case 7: // T
				_main.meterMode = 1;
				showToast("Tx meter set to POWER");
				break;

			case 8: // V
				_main.meterMode = 1;
				showToast("Tx meter set to VOLT");
				break;

			case 9: // C
				_btnconnect_click();
				break;

			case 10: // K
				_m = new NodeWrapper.MouseEventWrapper();
				// Simulates a press 30 px in from the knob panel's bottom right corner; the other
				// "T" entry uses the bottom left.
				_pnlknobpanel_touch(_touch_action_down, (float) (_pnlknobpanel.getWidth() - 30.0),
						(float) (_pnlknobpanel.getHeight() - 30.0));
				break;

			case 11: // UP
				_s = frequencyRules.getParameter("FREQ");
				// Steps up by frequencyStep from the current FREQ; an invalid result only shows a
				// toast and leaves the event unconsumed.
				_s = BA.NumberToString(Double.parseDouble(_s) + _main.frequencyStep);
				if (frequencyRules.isValidFrequency(_s)) {
					frequencyRules.clearInput();
					frequencyRules.sendCommand("SET_FREQ", _s);
				} else {
					showToast("Invalid frequency!");
					return;
				}
				break;

			case 12: // DOWN
				_s = frequencyRules.getParameter("FREQ");
				_s = BA.NumberToString(Double.parseDouble(_s) - _main.frequencyStep);
				if (frequencyRules.isValidFrequency(_s)) {
					frequencyRules.clearInput();
					frequencyRules.sendCommand("SET_FREQ", _s);
				} else {
					showToast("Invalid frequency!");
					return;
				}
				break;

			case 13: // T
				_m = new NodeWrapper.MouseEventWrapper();
				_pnlknobpanel_touch(_touch_action_down, 30.0F, (float) (_pnlknobpanel.getHeight() - 30.0));
				break;

			case 14: // W
				handleKeyW();
				break;

			default:
				// a key code ending in a digit is passed on as a digit
				if (Common.IsNumber(_keycode.substring(_keycode.length() - 1))) {
					frequencyRules.appendKey(_keycode.substring(_keycode.length() - 1));
				}
				break;
			}

			// Marks the sub finished, so any later resume returns at once.
			state = -1;
			_e.Consume();
		}
	}

	public static void _keyup_filter(NodeWrapper.ConcreteEventWrapper e) throws Exception {
		new ResumableSub_KeyUp_Filter(null, e).resume(ba, null);
	}

}
