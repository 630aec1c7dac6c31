package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.agraham.reflection.Reflection;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	public static int _touch_action_up;
	public static JFX jfx;
	public static String bandText;
	public static Form bigLabelForm;
	public static ComboBoxWrapper _cmbpttcom;
	public static LabelWrapper _lblkeyrts;
	public static LabelWrapper _lblkeydtr;
	public static String selectedStyle;
	public static LabelWrapper _lblpttcom;
	public static boolean coarseSteps;
	public static PaneWrapper.ConcretePaneWrapper _pnlknobpanel;
	public static main _main;
	
	// Handles a released key: waits one cycle, then maps the key code to the matching action.
	public static class ResumableSub_KeyUp_Filter extends BA.ResumableSub {
		jareccore parent;
		NodeWrapper.ConcreteEventWrapper _e;
		
		public ResumableSub_KeyUp_Filter(jareccore parent, NodeWrapper.ConcreteEventWrapper _e) {
			this.parent = parent;
			this._e = _e;
		}
		
		Reflection _r = null;
		String _keycode = "";
		NodeWrapper.MouseEventWrapper _m = null;
		
		@Override
		public void resume(BA ba, Object[] os) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						// Consuming the event first stops the release from propagating further.
						// Sleep(0) then suspends, and the sub resumes in state 13 on a later
						// cycle.
						_e.Consume();
						Common.Sleep(ba, this, 0);
						state = 13;
						return;
					case 1:
						state = 12;
						// This gives the index of the first matching name, or -1 for any other
						// key. State is already 12, so unlisted keys end the sub with no action.
						switch (BA.switchObjectToInt(_keycode, "CONTROL", "SPACE", "UP", "DOWN", "T")) {
							case 0:
								state = 3;
								break;
							case 1:
								state = 5;
								break;
							case 2:
								state = 7;
								break;
							case 3:
								state = 9;
								break;
							case 4:
								state = 11;
								break;
						}
						break;
					case 3:
						state = 12;
						// Releasing CONTROL ends coarse stepping.
						coarseSteps = false;
						break;
					case 5:
						state = 12;
						// _m is the empty MouseEventWrapper made in state 13, not the key event.
						_btnptt_mousereleased(_m);
						break;
					case 7:
						state = 12;
						// UP and DOWN act as a touch release 30 pixels from the top and 30 pixels
						// in from the right or left edge of the knob panel. For example, a panel
						// width of 200 gives x = 170 for UP.
						_pnlknobpanel_touch(_touch_action_up, (float) (_pnlknobpanel.getWidth() - 30.0), 30.0F);
						break;
					case 9:
						state = 12;
						_pnlknobpanel_touch(_touch_action_up, 30.0F, 30.0F);
						break;
					case 11:
						state = 12;
						_m = new NodeWrapper.MouseEventWrapper();
						_btntune_mousereleased(_m);
						break;
					case 12:
						state = -1;
						break;
					case 13:
						state = 1;
						// This runs after the Sleep. It reads the JavaFX KeyCode name, such as
						// "SPACE", which state 1 matches against the listed names.
						_r = new Reflection();
						_r.Target = _e.getObject();
						_keycode = BA.ObjectToString(_r.RunMethod("getCode"));
						logMessage(_keycode + " released");
						_m = new NodeWrapper.MouseEventWrapper();
						break;
				}
			}
		}
	}
	
	public static String _lblbiglabel_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
		bigLabelForm.Close();
		return "";
	}
	
	public static String _lblkeydtr_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
		resetKeyLabelStyles();
		// Clicking the line already in use turns keying off. Otherwise DTR becomes the key line.
		if (main.keyLine.equals("DTR")) {
			main.keyLine = "NONE";
			if (main.pttMethod.equals("CAT")) {
				_cmbpttcom.setEnabled(false);
				_lblpttcom.setTextColor(jfx.Colors.Gray);
				_cmbpttcom.setStyle(bandText + "-fx-background-color: #303030");
				_cmbpttcom.setEnabled(false);
				_lblpttcom.setTextColor(jfx.Colors.Gray);				
			}		
		} else {
			_lblkeydtr.setStyle(selectedStyle);
			main.keyLine = "DTR";
			_cmbpttcom.setEnabled(true);
			_lblpttcom.setTextColor(jfx.Colors.Cyan);				
			// Key and PTT must not share a line, so a PTT on DTR is moved to RTS.
			if (main.pttMethod.equals("DTR")) {
				_lblpttrts_mouseclicked(new anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper());
			}
			_tmrwaitforcom_tick();
		}
		// This runs on both branches, so KEY is stored as DTR or NONE.
		main.settings.Put("KEY", main.keyLine);
		settingsStore.save();
		return "";
	}
	
	public static String _lblkeyrts_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
		resetKeyLabelStyles();
		if (main.keyLine.equals("RTS")) {
			main.keyLine = "NONE";
			if (main.pttMethod.equals("CAT")) {
				_cmbpttcom.setEnabled(false);
				_lblpttcom.setTextColor(jfx.Colors.Gray);
				_cmbpttcom.setStyle(bandText + "-fx-background-color: #303030");
				_cmbpttcom.setEnabled(false);
				_lblpttcom.setTextColor(jfx.Colors.Gray);				
			}		
		} else {
			_lblkeyrts.setStyle(selectedStyle);
			main.keyLine = "RTS";
			_cmbpttcom.setEnabled(true);
			_lblpttcom.setTextColor(jfx.Colors.Cyan);				
			// Key and PTT must not share a line, so a PTT on RTS is moved to DTR.
			if (main.pttMethod.equals("RTS")) {
				_lblpttdtr_mouseclicked(new anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper());
			}
			_tmrwaitforcom_tick();
		}
		main.settings.Put("KEY", main.keyLine);
		settingsStore.save();
		return "";
	}
	
	public static void _lblopt_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
		// The sub has no parent and runs synchronously until its first suspension.
		new ResumableSub_lblOpt_MouseClicked(null, _eventdata).resume(ba, null);
	}
	
	public static class ResumableSub_lblOpt_MouseClicked extends BA.ResumableSub {
		jareccore parent;
		NodeWrapper.MouseEventWrapper _eventdata;
		
		public ResumableSub_lblOpt_MouseClicked(jareccore parent, NodeWrapper.MouseEventWrapper _eventdata) {
			this.parent = parent;
			this._eventdata = _eventdata;
		}
		
		LabelWrapper _l = null;
		int _idx = 0;
		String _t = "";
		String _paramname = "";
		String _value = "";
		List _lst = null;
		JavaObject _jo2 = null;
		Object _e2 = null;
	}

}
