package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;

public class jareccore {

	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);

	public static JFX jfx;

	public static Form mainForm3;
	public static Form SecondaryForm;
	public static ButtonWrapper _btnreadall;
	public static ButtonWrapper _btnreadone;
	public static ImageViewWrapper _imgmeter;
	public static LabelWrapper _lblmeter;
	public static int _selectedindex;
	public static boolean CrownRunning;
	public static int CrownValue;
	public static PaneWrapper.ConcretePaneWrapper _pnlradio;
	public static PaneWrapper.ConcretePaneWrapper _pnlcattest;
	public static cssutils cssUtils;
	public static main _main;

	// returneza textul corespunzator unui parametru
	public static String _getparameterdescription(String _param) throws Exception {
		String _key = "";
		String _params = "";
		String _steptext = "";
		String _stp = "";
		String _is = "";
		List _vl = null;
		String _range = "";
		String _strtfreq = "";
		String _endfreq = "";
		String _freqname = "";
		String _endname = "";
		if (Common.Not(main.parameterList.IsInitialized()) ||
				main.parameterList.getSize() == 0)
			return "";
		// key este numele parametrului
		for (int i = 0; i <= main.parameterList.getSize() - 1; i++) {
			_key = BA.ObjectToString(main.parameterList.Get(i));
			// Each entry is "name|values|step|…", so it needs at least three "|" or the substring
			// calls throw; only the text before the first "|" is matched against the name.
			if (_key.substring(0,_key.indexOf("|")).equals(_param)) {
				_params = _key.substring(_key.indexOf("|")+1);
				_steptext = _params.substring(_params.indexOf("|")+1);
				_stp = _steptext.substring(0,_steptext.indexOf("|"));
				_is = _params.substring(0,_params.indexOf("|"));
				if (_param.equals("FREQ")) {
					_vl = new List();
					// FREQ values are comma-separated "start-end" ranges in plain units, and each
					// bound is shown in KHz below 1E6 or in MHz otherwise.
					_vl = catUtils._split(_is, ",");
					_is = "";
					for (int i_vl = 0;i_vl <= _vl.getSize()-1;i_vl++) {
						_range = BA.ObjectToString(_vl.Get(i_vl));
						_strtfreq = _range.substring(0,_range.indexOf("-"));
						_endfreq = _range.substring(_range.indexOf("-")+1);
						// No fraction digits are kept, so bounds round to whole units:
						// "7000000-7200000" shows as "7MHz-7MHz", and "135700-137800" as
						// "136KHz-138KHz".
						if (Double.parseDouble(_strtfreq) < 1E6)
							_freqname = Common.NumberFormat2(Double.parseDouble(_strtfreq)/1000.0, 1, 0, 0, false) + "KHz";
						else
							_freqname = Common.NumberFormat2(Double.parseDouble(_strtfreq)/1E6, 1, 0, 0, false) + "MHz";
						if (Double.parseDouble(_endfreq) < 1E6)
							_endname = Common.NumberFormat2(Double.parseDouble(_endfreq)/1000.0, 1, 0, 0, false) + "KHz";
						else
							_endname = Common.NumberFormat2(Double.parseDouble(_endfreq)/1E6, 1, 0, 0, false) + "MHz";
						_is = _is + _freqname + "-" + _endname + ",";
					}
				} else if (Common.Not(_is.contains(","))) {
					_is = _is + catUtils._gpvl(_param);
				}
				// The FREQ loop leaves a trailing comma after the last range.
				if (_is.endsWith(","))  // nu se mai pune , la sfarsitul sirului
					_is = _is.substring(0,_is.length()-1);
				if (Common.IsNumber(_stp)) Common.NumberFormat2(Double.parseDouble(_stp), 1, 0, 0, false);
				return "Parameter name: " + _param + "\n" + "Possible values: " + _is +
						"\n" + "Click on it and then use mouse scroll wheel to change the value";
			}
		}
		// An uninitialized or empty list returns "", while a name missing from a filled list
		// returns "Not used".
		return "Not used";
	}

	public static String setCrownValue(byte Value) throws Exception {
		log("crown: " +BA.NumberToString(Value));
		// These checks come before the zero test, so while either one returns early a zero value
		// does not clear CrownRunning.
		if (isSecondFormVisible()) return "";
		if (Common.Not(isControlModeActive())) return "";
		// A zero value stops the loop at its next check, which is up to 200 ms later. A nonzero
		// value starts a loop only when none is running, so only one loop steps the frequency.
		if (Value == 0)
			{CrownValue = 0;CrownRunning = false;
		} else {
			CrownValue = Value;
			if (CrownRunning == false) {CrownRunning  = true;startCrownLoop();}
		}
		return "";
	}

	public static void startCrownLoop() throws Exception{
		new ResumableSub_CrownLoop(null).resume(ba, null);
	}

	// steps the frequency while the crown is turned, the step size depends on the crown value
	public static class ResumableSub_CrownLoop extends BA.ResumableSub {
		public ResumableSub_CrownLoop(jareccore parent) {
			this.parent = parent;
		}

		jareccore parent;

		String _s = "";
		int _i = 0;
		long _d = 0L;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			// CrownValue is read again on every pass, so a new value changes the step without
			// restarting the loop.
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						// C.Start
						state = 1;
						_s = "";
						_i = 0;
						_d = 0L;
						break;
					case 1:
						// C.Loop
						state = 25;
						if (CrownRunning) {
							state = 3;
						}
						break;
					case 3:
						state = 4;
						break;
					case 4:
						// C.Select
						state = 19;
						switch (BA.switchObjectToInt(Common.Abs(CrownValue),1,2,3,4,5,6,7)) {
							case 0: {
								state = 6;
								break;
							}
							case 1: {
								state = 8;
								break;
							}
							case 2: {
								state = 10;
								break;
							}
							case 3: {
								state = 12;
								break;
							}
							case 4: {
								state = 14;
								break;
							}
							case 5: {
								state = 16;
								break;
							}
							case 6: {
								state = 18;
								break;
							}
						}
						break;
					case 6:
						// C.Case
						state = 19;
						_i = 10;
						break;
					case 8:
						// C.Case
						state = 19;
						_i = 50;
						break;
					case 10:
						// C.Case
						state = 19;
						_i = 100;
						break;
					case 12:
						// C.Case
						state = 19;
						_i = 200;
						break;
					case 14:
						// C.Case
						state = 19;
						_i = 400;
						break;
					case 16:
						// C.Case
						state = 19;
						_i = 1000;
						break;
					case 18:
						// C.Case
						state = 19;
						_i = 2500;
						break;
					case 19:
						// C.EndSelect
						state = 24;
						// The sign gives the direction. For example, -3 lowers the frequency by
						// 100 every 200 ms, which is 500 per second.
						if (CrownValue > 0) {
							state = 21;
						}
						else {
							state = 23;
						}
						break;
					case 21:
						// C.If
						state = 24;
						_d = main.currentFrequency + _i;
						break;
					case 23:
						// C.Else
						state = 24;
						_d = main.currentFrequency - _i;
						break;
					case 24:
						// C.EndIf
						state = 1;
						_s = Common.NumberFormat2(_d, 1, 0, 0, false);
						// The frequency is stored before it is sent, so the next step builds on
						// the new value.
						main.currentFrequency = _d;
						catUtils._sendcommand("SET_FREQ",_s);
						Common.Sleep(ba, this, 200);
						this.state = 26;
						return;
					case 25:
						// C.Sub Exit
						this.state = -1;
						break;
					case 26:
						// C.Resume
						this.state = 1;
						break;
				}
			}
		}
	}

	public static String _cvsknob_mousemoved(NodeWrapper.MouseEventWrapper event) throws Exception{
		// Consuming the event keeps parent nodes from handling it.
		event.Consume();
		_selectedindex = 0;
		return "";
	}

	public static void deactivateLabel(String _name) throws Exception{
		new ResumableSub_DeactivateLabel(null,_name).resume(ba, null);
	}

	public static class ResumableSub_DeactivateLabel extends BA.ResumableSub {
		public ResumableSub_DeactivateLabel(jareccore parent,String _name) {
			this.parent = parent;
			this._name = _name;
		}

		jareccore parent;
		String _name;

		int _i = 0;
		int step2;
		int limit2;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						// C.Start
						state = 1;
						_i = 0;
						break;
					case 1:
						// C.For
						state = 8;
						step2 = 1;
						limit2 = main.paramLabels.length - 1;
						// The loop starts at index 1, so paramLabels[0] is never checked.
						_i = 1;
						this.state = 9;
						break;
					case 3:
						state = 4;
						break;
					case 4:
						// C.If
						state = 7;
						if (main.paramLabels[_i].getText().equals(_name)) {
							state = 6;
						}
						break;
					case 6:
						// C.Sleep
						state = 7;
						Common.Sleep(ba, this, 300);
						this.state = 11;
						return;
					case 7:
						// C.For Next
						state = 10;
						break;
					case 8:
						state = -1;
						break;
					case 9:
						// C.For condition
						state = 8;
						if ((step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2)) {
							state = 3;
						}
						break;
					case 10:
						// C.For increment
						state = 9;
						_i = 0 + _i + step2;
						break;
					case 11:
						// C.Resume
						state = 7;
						main.paramLabels[_i].setTextColor(jfx.Colors.DarkGray);
						main.paramCanvases[_i].ClearRect(0.0,0.0,main.paramCanvases[_i].getWidth(),main.paramCanvases[_i].getHeight());
						Common.Sleep(ba, this, 300);
						this.state = 12;
						return;
					case 12:
						// C.Resume
						this.state = 7;
						return;
				}
			}
		}
	}

	public static String _debug_cb(String s) throws Exception{
		log("dbgmsg:"+s);
		return "";
	}

	public static String disconnectRadio() throws Exception {
		main.catConnected = false;
		// The CAT stream is closed before the ports it runs on.
		if (_btnreadone.IsInitialized()) _btnreadone.setId("");
		if (_btnreadall.IsInitialized()) _btnreadall.setId("");
		if (main.catStream.IsInitialized()) {
			log("close CAT stream");
			main.catStream.Close();
		}
		main.catPort.Close();
		log("cat port closed");
		main.pttPort.Close();
		log("ptt port closed");
		if (_imgmeter.IsInitialized() && _imgmeter.getVisible()) {
			_imgmeter.SetImage(jfx.LoadImage(File.getDirAssets(), "meterdark.png").getObject());
			catUtils._fillm(0.0,1);
			_lblmeter.setTextColor(jfx.Colors.DarkGray);
		}
		// When the secondary form is visible, only its panel is recolored.
		if (SecondaryForm.IsInitialized() && SecondaryForm.getVisible()) {
			cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _pnlcattest.getObject())),
					(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.Black)));
		} else if (mainForm3.IsInitialized() && mainForm3.getVisible()){
			cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _pnlradio.getObject())),
					(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.RGB(32,32,32))));
		}
		main.radioActive = false;
		updateRadioState();
		// The tuner is stopped only for the _tuner_btmlc type, and only after the radio state has
		// been updated.
		if (main.tunerType == main._tuner_btmlc) {
			catUtils._stoptuner();
		}
		return "";
	}

	public static String openDonatePage() throws Exception{
		List jParam = null;
		anywheresoftware.b4j.objects.Shell sh;
		// On systems other than Windows, x-www-browser is launched through a shell with a 5000 ms
		// timeout.
		if (getOsType().equals("WINDOWS")) {
			jfx.ShowExternalDocument("https://www.radio-app.example/v4/donate.html");
		} else {
			sh = new anywheresoftware.b4j.objects.Shell();
			jParam = new anywheresoftware.b4a.objects.collections.List();
			jParam.Initialize();
			jParam.Add("https://www.radio-app.example/v4/donate.html");
			sh.Initialize("","x-www-browser",jParam);
			sh.Run(ba, 5000L);
		}
		return "";
	}

	public static void startDownloadRadioConfig() throws Exception {
		new ResumableSub_DownloadRadioConfig(null).resume(ba, null);
	}
}
