package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	public static Form _mainform;
	public static Form _radioform;
	public static Form _secondaryform;
	public static Form _freqinputform;
	public static ComboBoxWrapper _cmbbrand = null;
	public static ComboBoxWrapper _cmbmodel = null;
	public static ComboBoxWrapper _cmbcmdformat = null;
	public static TextInputControlWrapper.TextFieldWrapper _txtinputfrequency = null;
	public static main _main = null;

	public static class ResumableSub_btnDownloadOk_Click extends BA.ResumableSub {
		public ResumableSub_btnDownloadOk_Click(ro.lanbelio.jarec.jareccore parent) {
			this.parent = parent;
		}
		ro.lanbelio.jarec.jareccore parent;
		String _s = "";
		String _t = "";
		httpjob _job = null;
		boolean _bresult = false;
		NodeWrapper.ConcreteEventWrapper _ev = null;
		File.OutputStreamWrapper _out = null;

		@Override
		public void resume(final BA ba, Object[] result) throws Exception {

			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								return;

							case 0:
								this.state = 1;
								_s = "";
								_t = "";
								_s = BA.ObjectToString(_cmbbrand.getValue());
								_s = _s.toLowerCase();
								_t = BA.ObjectToString(_cmbmodel.getValue());
								_t = _t.toLowerCase();
								// config file name: <brand>_<model>.radio4
								_s = _s.trim().toLowerCase() + "_" + _t.trim().toLowerCase() + ".radio4";
								_job = new httpjob();
								_job._initialize(ba, "", jareccore.getObject());
								_job._download("https://radioconfigs.example/configs/v4/" + _s);
								// Suspends here; the finished job comes back in result[0] and is
								// read in state 41.
								Common.WaitFor("jobdone", ba, this, null);
								this.state = 41;
								return;

							case 1:
								this.state = 22;
								// On success the file is saved to the config dir. On failure, a
								// bundled copy with the same name is used, and the message in
								// state 21 is shown only when neither exists.
								if (_job._success) {
									this.state = 3;
									continue;
								}
								// download failed: fall back to the config bundled with the assets
								if (File.Exists(File.getDirAssets(), _s)) {
									this.state = 19;
									continue;
								}
								this.state = 21;
								continue;

							case 3:
								this.state = 4;
								continue;

							case 4:
								this.state = 11;
								if (File.Exists(main._configdir, _s)) {
									this.state = 6;
								}
								continue;

							case 6:
								this.state = 7;
								_bresult = _showmsgbox(_mainform, "File " + _s + " exist.\nYou want to replace it?", "YES", "NO");
								continue;

							case 7:
								this.state = 10;
								// Declining releases the job and closes the download form without
								// saving or loading anything.
								if (Common.Not(_bresult)) {
									this.state = 9;
								}
								continue;

							case 9:
								this.state = 10;
								_job._release();
								_ev = new NodeWrapper.ConcreteEventWrapper();
								_frmdownload_closerequest(_ev);
								return;

							case 10:
								this.state = 11;
								continue;

							case 11:
								this.state = 12;
								_out = new File.OutputStreamWrapper();
								_out = File.OpenOutput(main._configdir, _s, false);
								File.Copy2(_job._getinputstream().getObject(), _out.getObject());
								_out.Close();
								// A zero-length sleep yields once before the saved file is
								// processed in state 42.
								Common.Sleep(ba, this, 0);
								this.state = 42;
								return;

							case 12:
								this.state = 17;
								// From here until state 17, any exception jumps to state 16, so a
								// missing image only shows a toast and the config load still goes
								// ahead.
								this.catchState = 16;
								this.state = 14;
								continue;

							case 14:
								this.state = 17;
								this.catchState = 16;
								_out = new File.OutputStreamWrapper();
								_out = File.OpenOutput(main._configdir, _t + ".jpg", false);
								File.Copy2(_job._getinputstream().getObject(), _out.getObject());
								_out.Close();
								continue;

							case 16:
								this.state = 17;
								this.catchState = 0;
								_out.Close();
								_showtoast("Radio image file not available on the server");
								continue;

							case 17:
								this.state = 22;
								this.catchState = 0;
								continue;

							case 19:
								this.state = 22;
								File.Copy(File.getDirAssets(), _s, main._configdir, _s);
								_writelog("Download radio config from local repo");
								continue;

							case 21:
								this.state = 22;
								_showmsgbox(_mainform,
										"Config v4 not yet available for this radio.\nIf you want to contribute\nsend an e-mail to configs@radio.example",
										"OK", "");
								return;

							case 22:
								this.state = 23;
								_job._release();
								// The chosen file name is stored in the config map before the
								// radio config is loaded.
								main._radiofilename = _s;
								main._configmap.Put("sRadioFileName", main._radiofilename);
								_adifhelper._loadradioconfig();
								continue;

							case 23:
								this.state = 30;
								if (_secondaryform.IsInitialized() && _secondaryform.getVisible()) {
									this.state = 25;
								}
								continue;

							case 25:
								this.state = 26;
								_reloadform(_secondaryform);
								continue;

							case 26:
								this.state = 29;
								// Applies only with more than three formats: index 1 is selected,
								// then after 100 ms index 0 again, so index 0 ends up selected
								// through a real change of selection.
								if (_cmbcmdformat.getItems().getSize() > 3) {
									this.state = 28;
								}
								continue;

							case 28:
								this.state = 29;
								_cmbcmdformat.setSelectedIndex(1);
								Common.Sleep(ba, this, 100);
								this.state = 43;
								return;

							case 29:
								this.state = 30;
								_adifhelper._refreshcommandformat();
								continue;

							case 30:
								this.state = 31;
								// Any open socket and the serial port are closed after the config
								// changes. The 100 ms pause comes before the radio form is
								// reloaded.
								main._isconnected = false;
								continue;

							case 31:
								this.state = 36;
								if (main._commsocket.IsInitialized()) {
									this.state = 33;
								}
								continue;

							case 33:
								this.state = 36;
								main._commsocket.Close();
								continue;

							case 36:
								this.state = 37;
								main._serialport.Close();
								Common.Sleep(ba, this, 100);
								this.state = 44;
								return;

							case 37:
								this.state = 40;
								if (_radioform.IsInitialized() && _radioform.getVisible()) {
									this.state = 39;
								}
								continue;

							case 39:
								this.state = 40;
								_reloadform(_radioform);
								continue;

							case 40:
								this.state = -1;
								_showmsgbox(_radioform, "Radio configuration file\nwas downloaded and loaded", "OK", "");
								_ev = new NodeWrapper.ConcreteEventWrapper();
								_frmdownload_closerequest(_ev);
								continue;

							case 41:
								this.state = 1;
								_job = (httpjob) result[0];
								continue;

							case 42:
								this.state = 12;
								_adifhelper._processconfigfile(main._configdir, _s);
								continue;

							case 43:
								this.state = 29;
								_cmbcmdformat.setSelectedIndex(0);
								continue;

							case 44:
								this.state = 37;
								continue;

							default:
								continue;
						}
					}
				} catch (Exception e) {
					// catchState 0 means no handler is active, so the exception is rethrown;
					// otherwise execution resumes at the handler state.
					if (this.catchState == 0) {
						throw e;
					}
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	public static void _jobdone(final httpjob job) throws Exception {
	}

	public static String _btnffwd_mousepressed(final NodeWrapper.MouseEventWrapper eventdata) throws Exception {
		// When seeking, pressing this button stops; otherwise it sends the frequency. The rewind
		// button does the opposite.
		if (_main._seeking) { 
			_sendstop();
		} else 
		{
			_sendfrequency();
		};
		return "";
	}

	public static void _btnffwd_mousereleased(final NodeWrapper.MouseEventWrapper eventdata) throws Exception {
		new ResumableSub_btnFFWD_MouseReleased(null,eventdata).resume(ba, null);
	}

	public static class ResumableSub_btnFFWD_MouseReleased extends BA.ResumableSub {
		public ResumableSub_btnFFWD_MouseReleased(ro.lanbelio.jarec.jareccore parent,
				NodeWrapper.MouseEventWrapper eventdata) {
			this.parent = parent;
			this._eventdata = eventdata;
		}
		ro.lanbelio.jarec.jareccore parent;
		NodeWrapper.MouseEventWrapper _eventdata;

		@Override
		public void resume(final BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						// The state is set before each return, so the sleep resumes in state 1 and
						// then ends.
						this.state = -1;
						// the "s" key is sent twice, 5 ms apart
						jareccore._adifhelper._sendraw("s");
						Common.Sleep(ba, this, 5);
						this.state = 1;
						return;

					case 1:
						this.state = -1;
						jareccore._adifhelper._sendraw("s");
						continue;

					default:
						continue;
				}
			}
		}
	}
	public static String _btnfreqcancel_click() throws Exception{
		_freqinputform.Close();
		return "";
	}
	public static String _btnfreqok_click() throws Exception{
		String _m = "";
		String _par = "";
		String _par2 = "";
		String _mode = "";
		_m = _txtinputfrequency.getText().trim().toUpperCase();
		// Empty input closes the dialog and sends nothing.
		if ((_m).equals("")) { 
			_freqinputform.Close();
			return "";
		};
		//mode parse
		if (_m.endsWith("LSB") || _m.endsWith("L")) { 
			_mode = "LSB";
		}else if(_m.endsWith("USB") || _m.endsWith("U")) { 
			_mode = "USB";
		}else if(_m.endsWith("CW") || _m.endsWith("C")) { 
			_mode = "CW";
		}else if(_m.endsWith("AM") || _m.endsWith("A")) { 
			_mode = "AM";
		}else if(_m.endsWith("FM") || _m.endsWith("F")) { 
			_mode = "FM";
		}else if(Common.Not(Common.IsNumber(_m.substring(_m.length()-1)))) { 
			_showtoast("Invalid mode!");
			return "";
		};
		//clear all mode suffix
		_par = _m.replace(_mode,"").replace("L","").replace("U","").replace("C","").replace("A","").replace("F","");
		// IsNumber runs first, so parseDouble only ever sees numeric text. _check receives the
		// value in Hz.
		if (Common.Not(Common.IsNumber(_par)) || 
				Common.Not(_adifhelper._check(BA.NumberToString(Double.parseDouble(_par)*1E06)))) { 
			_showtoast("Invalid frequencyy!");
			return "";
		};
		// MHz to Hz, no decimals
		_par2 = Common.NumberFormat2(Double.parseDouble(_par)*1E06,1,0,0,false);
		_adifhelper._sendcommand("SET_FREQ",_par2);
		if (!((_mode).equals(""))) { 
			_adifhelper._sendcommand("SET_MODE",_mode);
		};
		_freqinputform.Close();
		return "";
	}
	public static String _btnfrew_mousepressed(final NodeWrapper.MouseEventWrapper eventdata) throws Exception {
		if (_main._seeking) { 
			_sendfrequency();
		} else 
		{
			_sendstop();
		};
		return "";
	}
	public static void _btnfrew_mousereleased(final NodeWrapper.MouseEventWrapper eventdata) throws Exception {
		new ResumableSub_btnFREW_MouseReleased(null,eventdata).resume(ba, null);
	}
}
