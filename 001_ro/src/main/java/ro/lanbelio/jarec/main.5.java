package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import javafx.application.Application;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

public class main extends Application {

	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.main", null);
	public static ByteConverter byteConverter;
	public static String okColor;
	public static String errorColor;
	public static Timer authTimeoutTimer;
	public static Timer audioTimer;
	public static Map profileMap;
	public static List clientList;
	public static String myIp;
	public static anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper serverSocket;
	public static AudioStreamer audioStreamer;
	public static int retryCount;
	public static boolean audioEnabled;
	public static boolean listening;
	public static boolean catStreamReady;
	public static String catPort;
	public static String pttPort;
	public static String comPortNames;
	public static String pttMethod;
	public static int pttTimeout;
	public static Form mainForm;
	public static String formStyleCss;
	public static ComboBoxWrapper _cmbcatcom;
	public static TextInputControlWrapper.TextFieldWrapper _txttcpport;
	public static TextInputControlWrapper.TextFieldWrapper _txtptttimeout;
	public static String styleBase;
	public static LabelWrapper _lblip;
	public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbrxaudiolevel;
	public static ComboBoxWrapper _cmbpttcom;
	public static ComboBoxWrapper _cmbip;
	public static List availablePorts;
	public static boolean catPortAvailable;
	public static boolean pttPortAvailable;
	public static String profileKey;
	public static LabelWrapper _lblstatus;
	public static PaneWrapper.ConcretePaneWrapper _pnlmain;

	public static boolean startServer() throws Exception {
		int nextClient = 0;
		int i = 0;
		String s = "";
		// A previously opened server socket is closed first so the port can be bound again.
		if (serverSocket.IsInitialized()) {
			serverSocket.Close();
		}
		if (Common.Not(openPorts())) {
			logLine("Init serial port(s) failed!");
			return false;
		}
		int newTimeout;
		newTimeout = 0;
		if (Common.IsNumber(_txtptttimeout.getText().trim())) {
			newTimeout = (int) Double.parseDouble(_txtptttimeout.getText().trim());
			// Timeouts above 60 that differ from the current value need confirmation. Declining
			// restores the old text and returns before the profile is saved.
			if (newTimeout>60 && newTimeout!=pttTimeout) {
				if (showMessageBox(mainForm,"Are you sure?","YES","NO")==false) {
					_txtptttimeout.setText(BA.NumberToString(pttTimeout));
					return false;
				}
				pttTimeout = (int) Double.parseDouble(_txtptttimeout.getText().trim());
			}
			else {
				pttTimeout = newTimeout;
			}
			//save new value in profile map
			profileMap.Put("iPTTtimeout",pttTimeout);
		}
		else {
			showError("Invalid PTT timeout value!");
			return false;
		}
		// Accepts only numeric ports from 1 to 65535. Fractions are truncated below, for example
		// "8080.7" becomes 8080.
		if (Common.IsNumber(_txttcpport.getText()) == false || (Common.IsNumber(_txttcpport.getText()) && ((Double.parseDouble(_txttcpport.getText()) < 1) || (Double.parseDouble(_txttcpport.getText()) > 65535)))) {
			showError("Invalid TCP port!");
			return false;
		}
		// retryCount holds the TCP port number used to bind the server socket.
		retryCount = (int) (Common.Abs(Double.parseDouble(_txttcpport.getText())));
		profileMap.Put("nwPort",retryCount);
		saveProfile();
		try {
			serverSocket.Initialize(ba,retryCount,"myCATSrvSocket");
			serverSocket.Listen();
			_pnlmain.setStyle(formStyleCss+"-fx-background-color: " + profileKey);
			String validClient;
			validClient = "";
			//blank out loopback and IPv6 entries
			for (int loopIndex =0; loopIndex<=clientList.getSize()-1; loopIndex++) {
				validClient = BA.ObjectToString(clientList.Get(loopIndex));
				if (validClient.contains("127.0.0.") || validClient.contains(":") || validClient==null) {
					clientList.Set(loopIndex,"");
				}
			}
			_cmbip.getItems().Clear();
			_cmbip.getItems().AddAll(clientList);
			// Because blanked entries are kept, this fires only when clientList itself is empty.
			if (_cmbip.getItems().getSize()<=0) {
				showError("No local network interface availabe!");
				return false;
			}
			// The loop does not stop at a match, so the last entry equal to myIp is selected.
			for (int loopIndex =0; loopIndex<=_cmbip.getItems().getSize()-1; loopIndex++) {
				if (myIp.equals(BA.ObjectToString(_cmbip.getItems().Get(loopIndex)))) {
					_cmbip.setSelectedIndex(loopIndex);
					//Select last used IP from combo box
				}
			}
			_lblip.setText("Listening on");
		} catch (Exception e1) {
			ba.setLastException(e1);
			showError("This port is in use.");
			serverSocket.Close();
			return false;
		}
		// Audio is enabled only after the server is listening.
		audioEnabled = true;
		return true;
	}

	public static String _stop_action() throws Exception {
		logLine("stop action");
		stopAudio();
		closePorts();
		closeClients();
		setTxAudioLevel((float) 0);
		if (_pgbrxaudiolevel.IsInitialized()) {
			_pgbrxaudiolevel.setProgress(0);
		}
		return "";
	}

	public static String stopAudio() throws Exception {
		// Without an initialized streamer the level indicators are left untouched.
		if (Common.Not(audioStreamer.IsInitialized())) {
			return "";
		}
		try {
			resetAudioLevels();
			if (audioStreamer.IsInitialized()) {
				audioStreamer.stopPlayer();
				audioStreamer.stopRecorder();
			}
			logLine("audio stopped");
		} catch (Exception e1) {
			ba.setLastException(e1);
			logLine("error stopping audio: " + Common.LastException(ba).getMessage());
		}
		// Levels are zeroed even when stopping the player or recorder threw.
		setTxAudioLevel((float) 0);
		_pgbrxaudiolevel.setProgress(0);
		return "";
	}

	public static String stringToHex(String strSource) throws Exception {
		return byteConverter.HexFromBytes(byteConverter.StringToBytes(strSource, "UTF-8"));
	}

	/**
	 * Drops the first 5 bytes by working on the hex text, two digits per byte. Input of 5 bytes or
	 * fewer (under 11 hex digits) yields the single byte {0} rather than an empty array. Example:
	 * 7 bytes give 14 digits, substring(10) keeps 4 digits, so 2 bytes are returned.
	 */
	public static byte[] stripHeader(byte[] msgBytes) throws Exception {
		String message = "";
		byte[] msg = null;
		int nSize = 0;
		message = byteConverter.HexFromBytes(msgBytes);
		nSize = message.length();
		if (nSize<11) {
			return new byte[] {0};
		}
		//drop the first 5 bytes (10 hex digits)
		return byteConverter.HexToBytes(message.substring(10));
	}

	public static String _timdisconnect_tick() throws Exception {
		logLine("disconnect client because of session timeout");
		_btnstart_action();
		return "";
	}

	public static String _tmrauthtimeout_tick() throws Exception {
		String message = "Authentication timeout!";
		// Disabled first so the timeout fires only once per start.
		authTimeoutTimer.setEnabled(false);
		showError(message);
		_stop_action();
		return "";
	}

	public static void _tmrheartbeat_tick() throws Exception {
		new ResumableSub_tmrHeartbeat_Tick(null).resume(ba, null);
	}

	public static void _tmrptt_tick() throws Exception {
		new ResumableSub_tmrPTT_Tick(null).resume(ba, null);
	}

	public static String _tmrtoast_tick() throws Exception {
		// One-shot timer that clears the status text.
		audioTimer.setEnabled(false);
		_lblstatus.setText("");
		return "";
	}

	public static void _tmrwaitforaudio_tick() throws Exception {
		new ResumableSub_tmrWaitForAudio_Tick(null).resume(ba, null);
	}

	public static String _tmrwaitforcom_tick() throws Exception {
		String portname = "";
		// Port polling is skipped while the CAT stream is ready or the server is listening.
		if (catStreamReady || listening) {
			return "";
		}
		availablePorts = listSerialPorts();
		//resolve the configured CAT port through the name mapping
		if (comPortNames.contains(catPort + "=")) {
			portname = comPortNames.substring(comPortNames.indexOf(catPort + "="));
			portname = portname.substring(portname.indexOf("=") + 
						1);
			if (portname.contains(",")) {
				portname = portname.substring(0,portname.indexOf(","));
			}
		}
		else {
			portname = catPort;
		}
		if (availablePorts.IndexOf(portname)==-1) {
			_cmbcatcom.getItems().Clear();
			{
				final BA.IterableList portGroup = availablePorts;
				final int portCount = portGroup.getSize()
				;int portIndex = 0;
				;
				for (; portIndex < portCount;portIndex++) {
					Object cport = portGroup.Get(portIndex);
					_cmbcatcom.getItems().Add(cport);
				}
			}
			_cmbcatcom.setStyle(styleBase + "-fx-background-color: " + errorColor);
			catPortAvailable = false;
			logLine("cat port unavailable");
		}
		else if (availablePorts.IndexOf(portname)>=0 && Common.Not(catPortAvailable)) {
			if (_cmbcatcom.getItems().IndexOf(catPort)==-1) {
				_cmbcatcom.getItems().Clear();
				{
					final BA.IterableList portGroup = availablePorts;
					final int portCount = portGroup.getSize()
					;int portIndex = 0;
					;
					for (; portIndex < portCount;portIndex++) {
						Object cport = portGroup.Get(portIndex);
						_cmbcatcom.getItems().Add(cport);
					}
				}
			}
			if (catPort.equals("")==false) {
				_cmbcatcom.setSelectedIndex(_cmbcatcom.getItems().IndexOf(portname));
			}
			_cmbcatcom.setEditable(false);
			_cmbcatcom.setStyle(styleBase + "-fx-background-color: " + okColor);
			catPortAvailable = true;
			logLine("cat port available");
		}
		//resolve the configured PTT port through the name mapping
		if (comPortNames.contains(pttPort + "=")) {
			portname = comPortNames.substring(comPortNames.indexOf(pttPort + "="));
			portname = portname.substring(portname.indexOf("=") + 
					1);
			if (portname.contains(",")) {
				portname = portname.substring(0,portname.indexOf(","));
			}
		}
		else {
			portname = pttPort;
		}
		// With a non-CAT PTT method the PTT list is rebuilt on every tick, and the selection is
		// restored only when the port is present.
		if (pttMethod.equals("CAT")==false) {
			_cmbpttcom.getItems().Clear();
			{
				final BA.IterableList portGroup = availablePorts;
				final int portCount = portGroup.getSize()
				;int portIndex = 0;
				;
				for (; portIndex < portCount;portIndex++) {
					Object pport = portGroup.Get(portIndex);
					_cmbpttcom.getItems().Add(pport);
				}
			}
			if (pttMethod.equals("CAT")==false && availablePorts.IndexOf(portname)==-1) {
				_cmbpttcom.setStyle(styleBase + "-fx-background-color: " + errorColor);
				pttPortAvailable = false;
				sendStatusMessage("Waiting for CAT port");
			}
			else if (pttMethod.equals("CAT")==false && availablePorts.IndexOf(portname)>=0) {
				_cmbpttcom.setStyle(styleBase + "-fx-background-color: " + okColor);
				pttPortAvailable = true;
				_lblstatus.setText("");
				_cmbpttcom.setSelectedIndex(_cmbpttcom.getItems().IndexOf(portname));
			}
		}
		return "";
	}

	public static void sendTxPulse() throws Exception {
		new ResumableSub_TxPulse(null).resume(ba, null);
	}

	public static String _txtptttimeout_textchanged(String oldText,String newText) throws Exception {
		return "";
	}

	public static String _txttcpport_focuschanged(boolean hasFocus) throws Exception {
		String portNumber = "";
		// Saves only when focus is lost and the value is in range. Here the trimmed text is
		// stored, while startServer stores the integer.
		if (Common.Not(hasFocus)) {
			portNumber = _txttcpport.getText().trim();
			if (Common.IsNumber(portNumber) && Double.parseDouble(portNumber)>0 && Double.parseDouble(portNumber)<65536) {
				retryCount = (int) Double.parseDouble(portNumber);
				profileMap.Put("nwPort",portNumber);
				saveProfile();
			}
		}
		return "";
	}

	public static String _txttcpport_textchanged(String oldText,String newText) throws Exception {
		return "";
	}


	public static class ResumableSub_AstreamNetSrv_Error extends BA.ResumableSub {
		public ResumableSub_AstreamNetSrv_Error(main parent) {
			this.parent = parent;
		}
		main parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			while (true) {
				// Resume state machine driven by Common.Sleep. State 0 logs, resets and sleeps
				// 2000 ms. The resume lands in state 7, which moves to state 1, so the listening
				// check runs only after the pause.
				switch (state) {
				case -1:
					return;
				case 0:
					state = 1;
					logLine("net srv error");
					resetServerState();
					Common.Sleep(ba,this,2000);
					this.state = 7;
					return;
				case 1:
					this.state = 6;
					// Re-listen only if listening is still true once the sleep ends. Otherwise the
					// sub ends in state -1.
					if (main.listening) {
						this.state = 3;
					}
					continue;
				case 3:
					this.state = 6;
					_re_listen();
					continue;
				case 6:
					this.state = -1;
					continue;
				case 7:
					//resumed after the 2 second sleep
					this.state = 1;
					continue;
				default:
					continue;
				}
			}
		}
	}

	public static class ResumableSub_AstreamNetSrv_newdata extends BA.ResumableSub {
		public ResumableSub_AstreamNetSrv_newdata(main parent,byte[] _buffer) {
			this.parent = parent;
			this._buffer = _buffer;
		}
		main parent;
		byte[] _buffer;
		String _s = "";
		List _lst = null;
		byte[] _data = null;
		byte[] _tone = null;
		String _cscript = "";
		String _os = "";
		Shell _sh = null;
		String _fn = "";
		String _f = "";
		BA.IterableList forEachGroup;
		int forEachIndex;
		int forEachLength;
	}
}
