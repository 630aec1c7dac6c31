package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	public static JFX _fx;
	public static TextInputControlWrapper.TextFieldWrapper _txttcpport;
	public static Form _downloadform;
	public static Form _controlform;
	public static TextInputControlWrapper.TextFieldWrapper _txtremoteip;
	public static LabelWrapper _lblmeter;
	public static ButtonWrapper _btnconnect;
	public static Timer _metertimer;
	public static main _main;

	// Connect / disconnect handler, run as a resumable state machine (it sleeps between radio commands).
	public static class ResumableSub_btnConnect_Click extends BA.ResumableSub {
		jareccore parent;

		public ResumableSub_btnConnect_Click(jareccore parent) {
			this.parent = parent;
		}

		/**
		 * Kept as a field so the port value survives across resume calls.
		 */
		int _i = 0;
		NodeWrapper.MouseEventWrapper _m = null;

		@Override
		public void resume(BA ba, Object[] os) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						continue;
					case 1:
						state = 6;
						// Missing connection settings: ask for them first
						if (main._cfghost.trim().equals("")
								|| main._cfgport.trim().equals("")
								|| Common.Not(main._serversocket.IsInitialized())) {
							state = 3;
						}
						continue;
					case 3:
						state = 6;
						jareccore._showconnectionsettings();
						continue;
					case 6:
						state = 7;
						continue;
					case 7:
						state = 53;
						// A visible control form selects the control path whatever the operating
						// mode is; with neither mode matching, only the waterfall check at state
						// 53 runs.
						if (main._opmode == main._op_ctl
								|| (jareccore._controlform.IsInitialized() && jareccore._controlform.getVisible())) {
							state = 9;
						} else if (main._opmode == main._op_cli) {
							state = 17;
						}
						continue;
					case 9:
						state = 10;
						continue;
					case 10:
						state = 15;
						if (jareccore._btnconnect.getText().equals("DISCONN")) {
							state = 12;
							continue;
						}
						state = 14;
						continue;
					case 12:
						state = 15;
						jareccore._btnconnect.setId("connect");
						jareccore._btnconnect.setText("CONNECT");
						jareccore._rigcontrol._setparameter("SET_PTT", "OFF");
						// PTT OFF is sent before the rig is closed; the rig is closed at state 57
						// once the 100 ms sleep ends.
						Common.Sleep(ba, this, 100);
						state = 57;
						return;
					case 14:
						state = 15;
						jareccore._rigcontrol._open();
						jareccore._btnconnect.setId("connectgreen");
						jareccore._setconnectedstate(true);
						jareccore._metertimer.setEnabled(true);
						jareccore._btnconnect.setText("DISCONN");
						continue;
					case 15:
						state = 53;
						continue;
					case 17:
						state = 18;
						continue;
					case 18:
						state = 52;
						if (jareccore._btnconnect.getText().equals("DISCONN")) {
							state = 20;
							continue;
						}
						state = 32;
						continue;
					case 20:
						state = 21;
						jareccore._btnconnect.setText("CONNECT");
						jareccore._btnconnect.setId("connect");
						continue;
					case 21:
						state = 26;
						if (jareccore._downloadform.IsInitialized() && jareccore._downloadform.getVisible()) {
							state = 23;
						}
						continue;
					case 23:
						state = 26;
						jareccore._updatedownloadform(false);
						continue;
					case 26:
						state = 27;
						continue;
					case 27:
						state = 30;
						// CONNECT=OFF is sent only to a fully connected, logged-in and ready peer;
						// the connection is closed at state 30 either way.
						if (main._isconnected && main._islogged && main._isready) {
							state = 29;
						}
						continue;
					case 29:
						state = 30;
						jareccore._rigcontrol._sendcommand("CONNECT=OFF");
						Common.Sleep(ba, this, 100);
						state = 58;
						return;
					case 30:
						state = 52;
						jareccore._rigcontrol._closeconnection();
						jareccore._metertimer.setEnabled(false);
						jareccore._lblmeter.setTextColor(jareccore._fx.Colors.DarkGray);
						continue;
					case 32:
						state = 33;
						continue;
					case 33:
						state = 36;
						if (main._userpassword.equals("")) {
							state = 35;
						}
						continue;
					case 35:
						state = 36;
						jareccore._requestcredentials();
						// Returning here ends the click without connecting, so connecting needs
						// another click once credentials exist.
						return;
					case 36:
						state = 37;
						_i = 0;
						continue;
					case 37:
						state = 42;
						if (Common.IsNumber(jareccore._txttcpport.getText())) {
							state = 39;
							continue;
						}
						// A non-number leaves _i at 0, but this branch returns before the range
						// check.
						state = 41;
						continue;
					case 39:
						state = 42;
						// The port is parsed as a double and truncated, so "80.7" becomes 80
						// before the 1..65535 check.
						_i = (int) Double.parseDouble(jareccore._txttcpport.getText());
						continue;
					case 41:
						state = 42;
						jareccore._showerror("TCP port is not a number!");
						return;
					case 42:
						state = 45;
						if (_i >= 1 && _i <= 65535) {
							continue;
						}
						state = 44;
						continue;
					case 44:
						state = 45;
						jareccore._showerror("Invalid TCP port value!");
						return;
					case 45:
						{
							state = 46;
							main._remotehost = jareccore._txtremoteip.getText().trim();
							main._remoteport = (int) Common.Abs(Double.parseDouble(jareccore._txttcpport.getText()));
							Map map = main._config;
							map.Put("nwRemoteHost", main._remotehost);
							Map map1 = main._config;
							map1.Put("nwRemotePort", main._remoteportsetting);
							jareccore._rigcontrol._saveconfig();
							continue;
						}
					case 46:
						// An open socket is closed before it is reinitialized for the new host.
						state = 51;
						if (main._socket.getConnected()) {
							state = 48;
						}
						continue;
					case 48:
						state = 51;
						main._socket.Close();
						continue;
					case 51:
						{
							state = 52;
							main._socket.Initialize("mysocket");
							SocketWrapper wrapper = main._socket;
							String s = main._remotehost;
							// The connect call waits at most 2000 ms; the meter timer starts
							// without waiting for the result.
							wrapper.Connect(ba, s, main._remoteport, 2000);
							jareccore._metertimer.setEnabled(true);
							continue;
						}
					case 52:
						state = 53;
						continue;
					case 53:
						// Runs after every branch; with the button reading CONNECT, an open
						// waterfall window is closed.
						state = 56;
						// After disconnecting, also close an open waterfall window
						if ((main._opmode == main._op_ctl || main._opmode == main._op_cli)
								&& jareccore._btnconnect.getText().equals("CONNECT")
								&& jareccore._waterfallform.IsInitialized()
								&& jareccore._waterfallform.getVisible()) {
							state = 55;
						}
						continue;
					case 55:
						state = 56;
						// An empty mouse event is enough to run the waterfall exit click handler.
						_m = new NodeWrapper.MouseEventWrapper();
						jareccore._imgwfexit_mouseclicked(_m);
						continue;
					case 56:
						state = -1;
						continue;
					case 57:
						state = 15;
						jareccore._setconnectedstate(false);
						jareccore._rigcontrol._close();
						jareccore._metertimer.setEnabled(false);
						continue;
					case 58:
						state = 30;
						continue;
					default:
						continue;
				}
			}
		}
	}

	public static String _btndownloadcancel_click() throws Exception {
		_msgbox(_downloadform, "Radio configuration file\nwas not downloaded", "OK", "");
		// The close handler runs only after the message box, with a blank event.
		_frmdownload_closerequest(new NodeWrapper.ConcreteEventWrapper());
		return "";
	}

	public static void _btndownloadok_click() throws Exception {
		// Starts the resumable handler at state 0.
		new ResumableSub_btnDownloadOk_Click(null).resume(ba, null);
	}
}
