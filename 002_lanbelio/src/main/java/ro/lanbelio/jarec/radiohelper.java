package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.objects.FxBA;

// Code module: the v4 network session between two instances of the program (SRV <-> CLI).
// Control messages are UTF-8 text "KEY=VALUE" inside little-endian prefix frames; a message of one
// byte is a heartbeat (main._hb_cli from the client, main._hb_srv from the server).
// Login: the client asks with AUTH=REQ, the server answers AUTH=<random hex>, the client sends
// LOGIN=<hex SHA-256 of that text followed by the password>, the server answers LOGIN=OK or LOGIN=FAIL.
// Audio frames are A-law (alawcodec), over UDP (jareccore._udpdata_packetarrived) or over the TCP
// audio streams "AstreamSrvAudio"/"AstreamCliAudio" (the handlers below).
public class radiohelper {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.radiohelper", null);
	public static Common __c = null;
	// client side control stream ("AstreamNetCli")
	public static AsyncStreams _clistream = null;
	// heartbeat tick counters, cleared by every received message
	public static int _srvticks = 0;
	public static int _cliticks = 0;
	// challenge sent to the connected client (server side)
	public static String _challenge = "";

	public static String _process_globals() throws Exception {
		_clistream = new AsyncStreams();
		_srvticks = 0;
		_cliticks = 0;
		_challenge = "";
		return "";
	}

	// ------------------------------------------------------------------ server side

	// Called by initTcpServer before the control port is bound: a new listening session.
	public static String startTcpListener() throws Exception {
		_dropclient();
		main.listening = true;
		return "";
	}

	// STOP in server modes: no more re-listening, the client and the listener are closed.
	public static String closeServerSocket() throws Exception {
		main.listening = false;
		_dropclient();
		if (main.serverSocket.IsInitialized()) {
			main.serverSocket.Close();
		}
		main.serverRunning = false;
		return "";
	}

	// Closes the current client of the server (control stream and socket) and clears the session.
	public static String _dropclient() throws Exception {
		main._hbsrvtimer.setEnabled(false);
		// the v3 session's heartbeat count stops with it
		main.heartbeatTimer.setEnabled(false);
		main.authTimeoutTimer.setEnabled(false);
		main.clientConnected = false;
		main.clientReady = false;
		_challenge = "";
		_srvticks = 0;
		if (main.asyncStreams.IsInitialized()) {
			main.asyncStreams.Close();
		}
		if (main.clientSocket.IsInitialized()) {
			main.clientSocket.Close();
		}
		return "";
	}

	// server -> client text message; only to a logged-in client
	public static boolean _sendtoclient(String _text) throws Exception {
		if (main.clientConnected && main.asyncStreams.IsInitialized()) {
			return main.asyncStreams.Write(_text.getBytes("UTF8"));
		}
		return false;
	}

	// a status text for the client's status line (framed as jareccore.sendStatus frames it)
	public static String _sendstatus(String _text) throws Exception {
		if (_text.trim().equals("")) {
			_sendtoclient(main.protocolPrefix + "xxx");
		} else {
			_sendtoclient(main.protocolPrefix + "msg" + _text);
		}
		return "";
	}

	// In server mode CW stop is passed to the client, which restores its keyer buttons.
	public static String sendCwCommand(String _cmd) throws Exception {
		_sendtoclient(_cmd);
		return "";
	}

	// Radio command on the server/control side (e.g. "SET_PTT", "OFF").
	public static String sendPttCommand(String _cmd, String _value) throws Exception {
		_sendradiocommand(_cmd, _value);
		return "";
	}

	// One command to the local radio through the CAT layer.
	public static String _sendradiocommand(String _cmd, String _value) throws Exception {
		catclient._sendcommand(_cmd, _value);
		return "";
	}

	// "AstreamNetSrv" NewData in SRV mode (jareccore._astreamnetsrv_newdata hands it on).
	public static String _astreamnetsrv_newdata(byte[] _buffer) throws Exception {
		_srvticks = 0;
		main._hbsrvtimer.setEnabled(true);
		if (_buffer.length == 1) {
			// heartbeat of the client: answered with the same byte
			if (_buffer[0] == (byte) main._hb_cli) {
				main.asyncStreams.Write(_buffer);
			}
			return "";
		}
		String _msg = new String(_buffer, "UTF8");
		String _key = _msg;
		String _val = "";
		int _p = _msg.indexOf("=");
		if (_p >= 0) {
			_key = _msg.substring(0, _p);
			_val = _msg.substring(_p + 1);
		}
		if (!main.clientConnected) {
			// login phase: only AUTH and LOGIN are understood
			if (_key.equals("AUTH")) {
				_challenge = _newchallenge();
				main.authTimeoutTimer.setEnabled(false);
				main.authTimeoutTimer.setEnabled(true);
				main.asyncStreams.Write(("AUTH=" + _challenge).getBytes("UTF8"));
				jareccore.showToast("Connecting ...");
			} else if (_key.equals("LOGIN") && !_challenge.equals("")) {
				main.authTimeoutTimer.setEnabled(false);
				if (_val.equalsIgnoreCase(_loginhash(_challenge, main.secret))) {
					main.clientConnected = true;
					main.clientReady = true;
					main.asyncStreams.Write("LOGIN=OK".getBytes("UTF8"));
					// the radio's current values (handleRadioReply forwards only the ones that change)
					for (java.util.Map.Entry<Object, Object> _e : catclient._values.getObject().entrySet()) {
						_sendtoclient(_e.getKey() + "=" + _e.getValue());
					}
					jareccore.showToast("Authenticated");
					// startAudio stops any running audio first (which clears the flags), so they follow it
					jareccore.startAudio();
					main.playing = true;
					main.recording = true;
				} else {
					main.asyncStreams.Write("LOGIN=FAIL".getBytes("UTF8"));
					jareccore.showToast("Wrong password");
					jareccore._log("wrong password");
					_challenge = "";
					// the socket is closed once the FAIL reply had time to go out
					_closelater();
				}
			}
			return "";
		}
		// logged-in client
		switch (BA.switchObjectToInt(_key, "CONNECT", "MORSE", "CW", "TUNER", "AUTH", "LOGIN")) {
			case 0:
				// CONNECT=OFF: the client leaves; its socket closing ends the session
				jareccore._log("client disconnect request");
				break;
			case 1:
				main._sendingcw = true;
				catclient._sendmorse(_val);
				break;
			case 2:
				main._sendingcw = false;
				jareccore.updateCwButtons();
				break;
			case 3:
				if (_val.equals("PRESSED")) {
					_sendradiocommand("SET_ATU", "TUNE");
				} else if (!_val.equals("RELEASED")) {
					_sendradiocommand("SET_TUNER", _val);
				}
				break;
			case 4:
			case 5:
				break;
			default:
				// SET_x=v / READ_x= as the client's CAT layer gives them, KEY=VALUE: set parameter KEY
				if (_key.startsWith("SET_") || _key.startsWith("READ_")) {
					_sendradiocommand(_key, _val);
				} else if (_p > 0) {
					_sendradiocommand("SET_" + _key, _val);
				}
				break;
		}
		return "";
	}

	// closes the client 500 ms later (the reply written before is still sent)
	public static void _closelater() throws Exception {
		new ResumableSub_CloseLater().resume(ba, null);
	}

	public static class ResumableSub_CloseLater extends BA.ResumableSub {
		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						Common.Sleep(ba, this, 500);
						return;
					case 1:
						state = -1;
						_dropclient();
						jareccore._re_listen();
						continue;
					default:
						return;
				}
			}
		}
	}

	// Error / Terminated of "AstreamNetSrv" in SRV mode: the session ends, the server listens again.
	public static String _astreamnetsrv_closed() throws Exception {
		jareccore.showToast("Srv NET disconnected!");
		jareccore._log("net srv terminated");
		_dropclient();
		jareccore.stopAudio();
		new ResumableSub_ReListenLater().resume(ba, null);
		return "";
	}

	// re-listen after 2 s, only if the server was not stopped meanwhile
	public static class ResumableSub_ReListenLater extends BA.ResumableSub {
		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						Common.Sleep(ba, this, 2000);
						return;
					case 1:
						state = -1;
						if (main.listening) {
							jareccore._re_listen();
						}
						continue;
					default:
						return;
				}
			}
		}
	}

	public static String _tmrheartbeatsrv_tick() throws Exception {
		_srvticks = _srvticks + 1;
		if (_srvticks == 8) {
			if (main.asyncStreams.IsInitialized()) {
				main.asyncStreams.Write(new byte[] {(byte) main._hb_srv});
			}
		} else if (_srvticks > 10) {
			jareccore._log("srv heartbeat timeout");
			main._hbsrvtimer.setEnabled(false);
			_astreamnetsrv_closed();
		}
		return "";
	}

	// ------------------------------------------------------------------ client side

	// "mysocket" Connected (coresubs._mysocket_connected hands it on)
	public static String _clientconnected(boolean _successful) throws Exception {
		if (Common.Not(_successful)) {
			main._isconnected = false;
			jareccore.showToast("Cannot connect to " + main.remoteHost);
			jareccore._metertimer.setEnabled(false);
			return "";
		}
		main._isconnected = true;
		main._islogged = false;
		main._isready = false;
		_cliticks = 0;
		_clistream.InitializePrefix(ba, main._socket.getInputStream(), false, main._socket.getOutputStream(), "AstreamNetCli");
		jareccore._btnconnect.setText("DISCONN");
		jareccore._btnconnect.setId("connectgreen");
		main.authTimeoutTimer.setEnabled(false);
		main.authTimeoutTimer.setEnabled(true);
		main._hbclitimer.setEnabled(true);
		_clistream.Write("AUTH=REQ".getBytes("UTF8"));
		jareccore.showToast("Connecting ...");
		return "";
	}

	// client -> server text message ("KEY=VALUE")
	public static String _sendclientcommand(String _text) throws Exception {
		if (main._isconnected && main._islogged && _clistream.IsInitialized()) {
			_clistream.Write(_text.getBytes("UTF8"));
		}
		return "";
	}

	public static String _astreamnetcli_newdata(byte[] _buffer) throws Exception {
		_cliticks = 0;
		if (_buffer.length == 1) {
			// server heartbeat: answered with the client byte
			if (_buffer[0] == (byte) main._hb_srv) {
				_clistream.Write(new byte[] {(byte) main._hb_cli});
			}
			return "";
		}
		String _msg = new String(_buffer, "UTF8");
		// status text of the server (jareccore.sendStatus)
		if (_msg.equals(main.protocolPrefix + "xxx")) {
			jareccore._lblstatus.setText("");
			return "";
		}
		if (_msg.startsWith(main.protocolPrefix + "msg")) {
			jareccore.showToast(_msg.substring((main.protocolPrefix + "msg").length()));
			return "";
		}
		int _p = _msg.indexOf("=");
		if (_p < 0) {
			return "";
		}
		String _key = _msg.substring(0, _p);
		String _val = _msg.substring(_p + 1);
		switch (BA.switchObjectToInt(_key, "AUTH", "LOGIN", "KEYTEXT", "CW")) {
			case 0:
				_clistream.Write(("LOGIN=" + _loginhash(_val, main.secret)).getBytes("UTF8"));
				break;
			case 1:
				main.authTimeoutTimer.setEnabled(false);
				if (_val.equals("OK")) {
					main._islogged = true;
					main._isready = true;
					jareccore._setradiocontrolsenabled(true);
					jareccore.showToast("Connected to " + main.remoteHost);
					// the server starts its audio on the same login: the client's audio (which
					// connects to the server's TCP audio port) follows a moment later
					new ResumableSub_StartAudioLater().resume(ba, null);
				} else {
					jareccore._showmessage("Wrong password");
					closeClientSocket();
				}
				break;
			case 2:
				jareccore.sendCwText(_val);
				break;
			case 3:
				main._sendingcw = false;
				jareccore.updateCwButtons();
				break;
			default:
				// a radio reply forwarded by the server (handleRadioReply there)
				if (main._islogged) {
					jareccore.handleRadioReply(_key, _val);
				}
				break;
		}
		return "";
	}

	public static class ResumableSub_StartAudioLater extends BA.ResumableSub {
		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						Common.Sleep(ba, this, 1500);
						return;
					case 1:
						state = -1;
						if (main._islogged) {
							jareccore.startAudio();
							main.playing = true;
							main.recording = true;
						}
						continue;
					default:
						return;
				}
			}
		}
	}

	public static String _astreamnetcli_error() throws Exception {
		jareccore._log("net cli error");
		_clientlost();
		return "";
	}

	public static String _astreamnetcli_terminated() throws Exception {
		jareccore._log("net cli terminated");
		_clientlost();
		return "";
	}

	// the server went away: back to the CONNECT state
	public static String _clientlost() throws Exception {
		boolean _was = main._isconnected;
		closeClientSocket();
		jareccore.stopAudio();
		if (_was) {
			jareccore.showToast("Disconnected from server");
		}
		return "";
	}

	// STOP / DISCONN in client mode (in the other modes only a left-over client stream is closed)
	public static String closeClientSocket() throws Exception {
		if (main.operationMode != main._op_cli) {
			if (_clistream.IsInitialized()) {
				_clistream.Close();
			}
			return "";
		}
		main._hbclitimer.setEnabled(false);
		main.authTimeoutTimer.setEnabled(false);
		main._isconnected = false;
		main._islogged = false;
		main._isready = false;
		jareccore._setradiocontrolsenabled(false);
		_cliticks = 0;
		if (_clistream.IsInitialized()) {
			_clistream.Close();
		}
		if (main._socket.IsInitialized()) {
			main._socket.Close();
		}
		if (jareccore._btnconnect.IsInitialized() && jareccore._btnconnect.getText().equals("DISCONN")) {
			jareccore._btnconnect.setText("CONNECT");
			jareccore._btnconnect.setId("connect");
		}
		jareccore._metertimer.setEnabled(false);
		return "";
	}

	public static String _tmrheartbeatcli_tick() throws Exception {
		_cliticks = _cliticks + 1;
		if (_cliticks % 3 == 0 && _clistream.IsInitialized()) {
			_clistream.Write(new byte[] {(byte) main._hb_cli});
		}
		if (_cliticks > 10) {
			jareccore._log("cli heartbeat timeout");
			_clientlost();
		}
		return "";
	}

	// tmrAuthTimeout: the login did not finish within 8 s
	public static String _tmrauthtimeout_tick() throws Exception {
		main.authTimeoutTimer.setEnabled(false);
		jareccore.showToast("Authentication timeout!");
		if (main.operationMode == main._op_cli) {
			closeClientSocket();
		} else if (main.listening) {
			_dropclient();
			jareccore._re_listen();
		}
		return "";
	}

	// ------------------------------------------------------------------ audio (TCP transport)

	// capture of the radio (server) or of the headset mic (client) -> A-law -> the peer
	public static String _sendaudio(byte[] _pcm) throws Exception {
		byte[] _frame = main.alawCodec._encode(_pcm);
		if (main._tcptransport) {
			if (main.operationMode == main._op_cli) {
				if (main.audioCliStreams.IsInitialized()) {
					main.audioCliStreams.Write(_frame);
				}
			} else if (main.audioSrvStreams.IsInitialized()) {
				main.audioSrvStreams.Write(_frame);
			}
		} else {
			// the server sends only once the client's first UDP packet gave its address
			if (main.operationMode != main._op_cli && (jareccore.remoteSocket.remhost == null || jareccore.remoteSocket.remhost.equals(""))) {
				return "";
			}
			jareccore._send_udppacket(_frame);
		}
		return "";
	}

	// "AstreamSrvAudio" NewData: client mic audio for the radio input (the radio sound card, RadioStreamer)
	public static String _astreamsrvaudio_newdata(byte[] _buffer) throws Exception {
		byte[] _pcm = main.alawCodec._decode(_buffer);
		jareccore._setcatfade(main.alawCodec.levelOf(_pcm, true));
		if (jareccore.audioLoopback) {
			main.audioSrvStreams.Write(_buffer);
			return "";
		}
		if (main.recording && jareccore.audioStreamer.IsInitialized()) {
			jareccore.audioStreamer.writeData(_pcm);
		}
		return "";
	}

	// "AstreamCliAudio" NewData: radio audio for the client's headset (HeadsetStreamer)
	public static String _astreamcliaudio_newdata(byte[] _buffer) throws Exception {
		byte[] _pcm = main.alawCodec._decode(_buffer);
		jareccore._setcatfade(main.alawCodec.levelOf(_pcm, true));
		if (main.playing && jareccore.headsetPlayer.IsInitialized()) {
			jareccore.headsetPlayer.writeData(_pcm);
		}
		return "";
	}

	// ------------------------------------------------------------------ helpers

	public static String _newchallenge() throws Exception {
		byte[] b = new byte[16];
		new java.security.SecureRandom().nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xFF));
		}
		return sb.toString();
	}

	public static String _loginhash(String _challengetext, String _password) throws Exception {
		java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-256");
		byte[] h = md.digest((_challengetext + _password).getBytes("UTF8"));
		StringBuilder sb = new StringBuilder();
		for (byte x : h) {
			sb.append(String.format("%02X", x & 0xFF));
		}
		return sb.toString();
	}
}
