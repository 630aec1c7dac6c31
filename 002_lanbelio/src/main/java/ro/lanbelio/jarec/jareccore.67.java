package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class jareccore {
	public static BA ba;

	static {
		// The BA is created in the static initializer, so it exists before any resumable sub in
		// this class is resumed.
		ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	}

	public static Form mainForm;
	public static ComboBoxWrapper _cmbcatcom;
	public static ComboBoxWrapper _cmbradioaudioin;
	public static ComboBoxWrapper _cmbradioaudioout;
	public static ComboBoxWrapper _cmbheadsetaudioin;
	public static ComboBoxWrapper _cmbheadsetaudioout;
	public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbspklevel;
	public static ComboBoxWrapper _cmbpttcom;
	public static LabelWrapper _lblstatus;
	public static TextInputControlWrapper.TextFieldWrapper _txtremoteip;
	public static main _main;

	// Start sequence: waits up to 5 s for each required device selection,
	// validates the settings, then starts the selected operation mode.
	public static class ResumableSub_Start_Action extends BA.ResumableSub {
		jareccore parent;

		public ResumableSub_Start_Action(jareccore p) {
			parent = p;
		}

		long _tm;
		boolean _b;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			// Each case sets the next state before doing its work, so that after a Sleep the same
			// object resumes at the recorded state. Work that needs no pause simply loops back
			// through this switch.
			while (true) {
				switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this, null);
					return;
				case 0:
					state = 1;
					setCatFade((float) (0));
					_pgbspklevel.setProgress((double) (0));
					log("start action");
					_tm = 0;
					if (true)
						break;
				case 1:
					state = 25;
					// Client mode skips the CAT and PTT port checks and jumps straight to state
					// 25.
					if (main.operationMode != main._op_cli) {
						state = 3;
						;
					}
					if (true)
						break;
				case 3:
					state = 4;
					break;
				case 4:
					state = 14;
					if (_cmbcatcom.getSelectedIndex() == -1) {
						state = 6;
						;
					}
					if (true)
						break;
				case 6:
					state = 7;

					_lblstatus.setText("Waiting for the CAT port to be available ...");
					// This marks the start of the 5000 ms window. At 100 ms per poll, that allows
					// about 50 checks before giving up.
					_tm = DateTime.getNow();

					break;
				case 7:
					state = 10;
					if ((_cmbcatcom.getSelectedIndex() == -1)
							&& DateTime.getNow() < _tm + 5000) {
						state = 9;
						;
					}
					if (true)
						break;
				case 9:
					state = 7;
					// Sleep gives control back to the caller and to the UI thread. Execution
					// resumes at state 71, which sends it back to state 7 to poll the selection
					// again every 100 ms.
					Common.Sleep(ba, this, 100);
					this.state = 71;
					return;
				case 71:
					this.state = 7;
					;
					if (true)
						break;
				case 10:
					state = 13;
					// Whether the wait failed is judged by elapsed time, not by a second read of
					// the selection.
					if (DateTime.getNow() >= _tm + 5000) {
						state = 12;
						;
					}
					if (true)
						break;
				case 12:
					state = 13;

					showMessageBox(mainForm,
							"Cannot start with an invalid\nCAT serial port selection", "OK", "");
					// Every validation failure ends the sub with false after telling the user. No
					// later check runs.
					Common.ReturnFromResumableSub(this, false);
					return;
				case 13:
					state = 14;
					;
					if (true)
						break;
				case 14:
					state = 24;
					// A separate PTT port is only required when PTT is not keyed over CAT.
					if (!main.pttMethod.equals("CAT") && _cmbpttcom.getSelectedIndex() == -1) {
						state = 16;
						;
					}
					if (true)
						break;
				case 16:
					state = 17;

					showToast("Waiting for the PTT port to be available ...");
					_tm = DateTime.getNow();

					break;
				case 17:
					state = 20;
					if ((_cmbpttcom.getSelectedIndex() == -1)
							&& DateTime.getNow() < _tm + 5000) {
						state = 19;
						;
					}
					if (true)
						break;
				case 19:
					state = 17;
					Common.Sleep(ba, this, 100);
					this.state = 72;
					return;
				case 72:
					this.state = 17;
					;
					if (true)
						break;
				case 20:
					state = 23;
					if (DateTime.getNow() >= _tm + 5000) {
						state = 22;
						;
					}
					if (true)
						break;
				case 22:
					state = 23;

					showMessageBox(mainForm,
							"Cannot start with an invalid\nPTT serial port selection", "OK", "");
					Common.ReturnFromResumableSub(this, false);
					return;
				case 23:
					state = 24;
					;
					if (true)
						break;
				case 24:
					state = 25;
					;
					if (true)
						break;
				case 25:
					// Client and bridge modes skip the radio audio device check.
					state = 39;
					if (main.operationMode != main._op_cli
							&& main.operationMode != main._op_bri) {
						state = 27;
						;
					}
					if (true)
						break;
				case 27:
					state = 28;
					break;
				case 28:
					state = 38;
					if (main.radioAudioEnabled
							&& (_cmbradioaudioin.getSelectedIndex() == -1 || _cmbradioaudioout
									.getSelectedIndex() == -1)) {
						state = 30;
						;
					}
					if (true)
						break;
				case 30:
					state = 31;

					_lblstatus
							.setText("Waiting for the radio audio interface to be available ...");
					_tm = DateTime.getNow();

					break;
				case 31:
					state = 34;
					if ((_cmbradioaudioin.getSelectedIndex() == -1)
							&& DateTime.getNow() < _tm + 5000) {
						state = 33;
						;
					}
					if (true)
						break;
				case 33:
					state = 31;
					Common.Sleep(ba, this, 100);
					this.state = 73;
					return;
				case 73:
					this.state = 31;
					;
					if (true)
						break;
				case 34:
					state = 37;
					if (DateTime.getNow() >= _tm + 5000) {
						state = 36;
						;
					}
					if (true)
						break;
				case 36:
					state = 37;

					showMessageBox(mainForm,
							"Cannot start with an invalid\nradio audio device selection", "OK", "");
					Common.ReturnFromResumableSub(this, false);
					return;
				case 37:
					state = 38;
					;
					if (true)
						break;
				case 38:
					state = 39;
					;
					if (true)
						break;
				case 39:
					state = 49;
					// Both server modes skip the headset check. Other modes check it only when the
					// headset is enabled.
					if (main.operationMode != main._op_srv
							&& main.operationMode != main._op_srv_v3 && main.headsetEnabled
							&& (_cmbheadsetaudioin.getSelectedIndex() == -1 || _cmbheadsetaudioout
									.getSelectedIndex() == -1)) {
						state = 41;
						;
					}
					if (true)
						break;
				case 41:
					state = 42;

					_lblstatus
							.setText("Waiting for the radio audio interface to be available ...");
					_tm = DateTime.getNow();

					break;
				case 42:
					state = 45;
					if ((_cmbheadsetaudioin.getSelectedIndex() == -1)
							&& DateTime.getNow() < _tm + 5000) {
						state = 44;
						;
					}
					if (true)
						break;
				case 44:
					state = 42;
					Common.Sleep(ba, this, 100);
					this.state = 74;
					return;
				case 74:
					this.state = 42;
					;
					if (true)
						break;
				case 45:
					state = 48;
					if (DateTime.getNow() >= _tm + 5000) {
						state = 47;
						;
					}
					if (true)
						break;
				case 47:
					state = 48;

					showMessageBox(mainForm,
							"Cannot start with an invalid\nheadset audio device selection", "OK", "");
					Common.ReturnFromResumableSub(this, false);
					return;
				case 48:
					state = 49;
					;
					if (true)
						break;
				case 49:
					state = 52;
					// Client and both server modes need a network setting. An empty string counts
					// as not configured.
					if ((main.operationMode == main._op_cli
							|| main.operationMode == main._op_srv
							|| main.operationMode == main._op_srv_v3)
							&& main.networkSetting.equals("")) {
						state = 51;
						;
					}
					if (true)
						break;
				case 51:
					state = 52;

					reportMissingNetworkSetting();
					Common.ReturnFromResumableSub(this, false);
					return;
				case 52:
					state = 59;
					if (main.operationMode == main._op_cli) {
						state = 54;
						;
					}
					if (true)
						break;
				case 54:
					state = 55;

					// The remote host is trimmed before validation, so leading or trailing blanks
					// do not make it invalid.
					_b = isValidHost(_txtremoteip.getText().trim());

					break;
				case 55:
					state = 58;
					if (Common.Not(_b)) {
						state = 57;
						;
					}
					if (true)
						break;
				case 57:
					state = 58;

					showMessageBox(mainForm, "Invalid IP Address/Hostname", "OK", "");
					Common.ReturnFromResumableSub(this, false);
					return;
				case 58:
					state = 59;
					;
					if (true)
						break;
				case 59:
					state = 70;
					// switchObjectToInt gives the index of the matching mode. If no mode matches,
					// state stays at 70 and the sub returns true.
					switch (BA.switchObjectToInt(main.operationMode, main._op_ctl, main._op_srv,
							main._op_cli, main._op_bri, main._op_srv_v3)) {
					case 0:
						state = 61;
						break;
					case 1:
						state = 63;
						break;
					case 2:
						state = 65;
						break;
					case 3:
						state = 67;
						break;
					case 4:
						state = 69;
						break;
					}
					if (true)
						break;
				case 61:
					state = 70;

					resetConnections();
					Common.ReturnFromResumableSub(this, false);
					return;
				case 63:
					state = 70;

					resetConnections();
					// Server mode waits 2 s after resetting connections before it opens the TCP
					// server.
					Common.Sleep(ba, this, 2000);
					this.state = 75;
					return;
				case 75:
					this.state = 70;

					// In server mode the sub's result is whatever initTcpServer returns.
					Common.ReturnFromResumableSub(this, initTcpServer());
					return;
				case 65:
					state = 70;

					resetConnections();
					Common.ReturnFromResumableSub(this, false);
					return;
				// Bridge mode has no setup here and ends with true.
				case 67:
					state = 70;
					;
					if (true)
						break;
				case 69:
					state = 70;

					Common.ReturnFromResumableSub(this, initTcpServer());
					return;
				case 70:
					state = -1;
					;
					Common.ReturnFromResumableSub(this, true);
					return;
				}
			}
		}
	}

	/**
	 * The first resume runs synchronously up to the first Sleep or return. The caller gets a
	 * wrapper it can wait on for the Boolean result. No parent instance is needed, because every
	 * field used is static.
	 */
	public static Common.ResumableSubWrapper _start_action() throws Exception {
		ResumableSub_Start_Action rsub = new ResumableSub_Start_Action(null);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(
				new Common.ResumableSubWrapper(), rsub);
	}

	public static void startAudio() throws Exception {
		new ResumableSub_StartAudio(null).resume(ba, null);
	}

	public static class ResumableSub_StartAudio extends BA.ResumableSub {
		public ResumableSub_StartAudio(jareccore parent) {
			this.parent = parent;
		}

		jareccore parent;
		int step;
		int limit;
		long _tm;
		byte[] _silence = null;
		int _i = 0;
		byte[] _barr = null;
	}

}
