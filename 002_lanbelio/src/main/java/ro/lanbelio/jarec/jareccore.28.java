package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.NodeWrapper;

public class jareccore {

	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	public static Form mainForm;
	public static Form mainForm2;
	public static b4xdialog dialog;
	public static B4XViewWrapper.XUI xui;
	
	public static b4xfloattextfield _fieldqrzmycallsign, _fieldqrzuser, _fieldqrzpass;
	public static main _main;
	
	public static class ResumableSub_EnterPassword extends BA.ResumableSub {
		
		public ResumableSub_EnterPassword(jareccore parent) {
			this.parent = parent;
		}
		
		jareccore parent;
		b4xinputtemplate _input = null;
		int _result = 0;
		String _s = "";
		
		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			// Each case sets the next state before doing its work; a WaitFor followed by return
			// suspends the sub, and the next resume re-enters this loop at the stored state.
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						jareccore.dialog._initialize(ba, (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), jareccore.mainForm.getRootPane().getObject()));
						_input = new b4xinputtemplate();
						_input._initialize(ba);
						_input._lbltitle.setText("Enter password");
						continue;
					case 1:
						state = 6;
						// an existing password is shown masked
						if (!main._password.equals("")) {
							state = 3;
						}
						else {
							state = 5;
						}
						continue;
					case 3:
						state = 6;
						_input._text = "********";
						continue;
					case 5:
						state = 6;
						_input._text = "";
						continue;
					case 6:
						state = 7;
						// The state is moved on to 19 before returning, so the dialog's answer is
						// stored in case 19 first and only then checked in case 7.
						Common.WaitFor("complete", ba, this, jareccore.dialog._showtemplate(_input, "OK", "", "Cancel"));
						state = 19;
						return;
					case 7:
						state = 10;
						// -1 is the positive (OK) response
						if (_result != -1) {
							state = 9;
						}
						continue;
					case 9:
						state = 10;
						jareccore.showToast("Password not changed");
						return;
					case 10:
						state = 11;
						_s = _input._text.trim();
						continue;
					case 11:
						state = 18;
						// Any "*" means the masked placeholder was kept or edited, so the password
						// stays unchanged. Otherwise the trimmed text must exceed 5 chars: "abc12"
						// is rejected, "abc123" is saved.
						if (_s.length() > 5 && Common.Not(_s.contains("*"))) {
							state = 13;
						}
						else if (Common.Not(_s.contains("*")) && _s.length() <= 5) {
							state = 15;
						}
						else if (_s.contains("*")) {
							state = 17;
						}
						continue;
					case 13:
						state = 18;
						main._password = _input._text.trim();
						jareccore._adifHelper.put("sSecret", main._password);
						jareccore.showMessageBox(jareccore.mainForm, "Password saved.", "OK", "");
						continue;
					case 15:
						state = 18;
						jareccore.showMessageBox(jareccore.mainForm, "Use a password longer than 5 chars!", "OK", "");
						continue;
					case 17:
						state = 18;
						jareccore.showMessageBox(jareccore.mainForm, "Password not changed.", "OK", "");
						continue;
					case 18:
						state = -1;
						continue;
					case 19:
						state = 7;
						// result[0] holds the dialog's response code, read back in case 7.
						_result = (Integer) result[0];
						continue;
					default:
						continue;
				}
			}
		}
	}
	
	/**
	 * Resuming with a null result starts the sub at state 0.
	 */
	public static void showQrzCredentialsDialog() throws Exception {
		new ResumableSub_EnterQRZcredentials(null).resume(ba, null);
	}
	
	public static class ResumableSub_EnterQRZcredentials extends BA.ResumableSub {
		
		public ResumableSub_EnterQRZcredentials(jareccore parent) {
			this.parent = parent;
		}

		jareccore parent;
		List _lst = null;
		B4XViewWrapper _p = null;
		Common.ResumableSubWrapper _rs = null;
		int _result = 0;
		
		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						_lst = new List();
						_lst.Initialize();
						_p = B4XViewWrapper.XUI.CreatePanel(ba, "");
						// The panel is 300 x 222 dip and holds the "CustomDialog" layout.
						_p.SetLayoutAnimated(0, 0.0, 0.0, Common.DipToCurrent(300), Common.DipToCurrent(222));
						_p.LoadLayout("CustomDialog", ba);
						jareccore.dialog._initialize(ba, (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), jareccore.mainForm2.getRootPane().getObject()));
						jareccore.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3 = true;
						_rs = jareccore.dialog._showcustom(_p, "OK", "", "CANCEL");
						// The fields are filled with the current values before the sub waits for
						// the dialog to close.
						jareccore._fieldqrzmycallsign._settext(main._myCallsign);
						jareccore._fieldqrzuser._settext(main._qrzUser);
						jareccore._fieldqrzpass._settext(main._qrzPass);
						jareccore._fieldqrzmycallsign._gettextfield().RequestFocus();
						Common.WaitFor("complete", ba, this, _rs);
						state = 14;
						return;
					case 1:
						state = 4;
						// -1 is the positive (OK) response
						if (_result != -1) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						jareccore.showToast("Credentials not saved");
						return;
					case 4:
						state = 13;
						// Only the first empty field is reported, in the order callsign, user,
						// password. The dialog is then reopened as a new resumable sub while this
						// one ends.
						if (jareccore._fieldqrzmycallsign._gettext().equals("")) {
							state = 6;
						} else if (jareccore._fieldqrzuser._gettext().equals("")) {
							state = 8;
						} else if (jareccore._fieldqrzpass._gettext().equals("")) {
							state = 10;
						} else {
							state = 12;
						}
						continue;
					case 6:
						state = 13;
						showMessageBox(mainForm2, "Invalid callsign", "OK", "");
						showQrzCredentialsDialog();
						continue;
					case 8:
						state = 13;
						showMessageBox(mainForm2, "Invalid Username", "OK", "");
						showQrzCredentialsDialog();
						continue;
					case 10:
						state = 13;
						showMessageBox(mainForm2, "Invalid password", "OK", "");
						showQrzCredentialsDialog();
						continue;
					case 12:
						state = 13;
						// The callsign goes to main._settings, while user and password go to
						// _adifHelper, which is committed and then closed.
						main._myCallsign = jareccore._fieldqrzmycallsign._gettext();
						main._settings.Put("sMyCallsign", main._myCallsign);
						main._qrzUser = jareccore._fieldqrzuser._gettext();
						jareccore._adifHelper.put("sQRZuser", main._qrzUser);
						main._qrzPass = jareccore._fieldqrzpass._gettext();
						jareccore._adifHelper.put("sQRZpass", main._qrzPass);
						jareccore._adifHelper._commit();
						jareccore._adifHelper._close();
						continue;
					case 13:
						state = -1;
						continue;
					case 14:
						state = 1;
						// result[0] holds the dialog's response code, read back in case 1.
						_result = (Integer) result[0];
						continue;
					default:
						continue;
				}
			}
		}
	}
	
	// Enter key released in the callsign field runs the callsign action
	public static String _et1_filter(NodeWrapper.ConcreteEventWrapper event) throws Exception {
		JavaObject evt = new JavaObject();
		evt = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), event.getObject());
		String code = BA.ObjectToString(evt.RunMethod("getCode", (Object[]) (Common.Null)));
		// Any event type other than KEY_PRESSED passes here, but JavaFX gives KEY_TYPED events an
		// UNDEFINED code, so only the release of Enter matches.
		if (!BA.ObjectToString(evt.RunMethod("getEventType", (Object[]) (Common.Null))).equals("KEY_PRESSED")
				&& code.equals("ENTER")) {
			_txtcallsign_action();
			// Consuming stops the Enter event from travelling on to other handlers.
			event.Consume();
		}
		return "";
	}
	
	// Enter key released in the search field runs the search
	public static String _et2_filter(NodeWrapper.ConcreteEventWrapper event) throws Exception {
		JavaObject evt = new JavaObject();
		evt = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), event.getObject());
		String code = BA.ObjectToString(evt.RunMethod("getCode", (Object[]) (Common.Null)));
		if (!BA.ObjectToString(evt.RunMethod("getEventType", (Object[]) (Common.Null))).equals("KEY_PRESSED")
				&& code.equals("ENTER")) {
			_btnsearch_click();
			event.Consume();
		}
		return "";
	}
	
	public static void startExitBuilder() throws Exception {
		new ResumableSub_ExitBuilder(null).resume(ba, null);
	}

}
