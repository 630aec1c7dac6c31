package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

public class jareccore {
	public static AudioStreamer _headsetstreamer;
	public static AudioStreamer _radiostreamer;
	public static LabelWrapper _lblstatus;
	public static main _main;

	/**
	 * Resumable routine that starts the audio subsystem: each resume call runs states until it
	 * returns, and a Sleep returns with the state to continue from on the next call.
	 */
	public static class ResumableSub_StartAudio extends BA.ResumableSub {
		jareccore parent;

		long _tm = 0L;
		byte[] _silence = null;
		int _i = 0;
		byte[] _barr = null;
		int step54;
		int limit54;

		@Override
		public void resume(BA _ba, Object[] result) throws Exception {
            // Exceptions raised while catchState is non-zero are caught below and resume at
            // catchState instead of ending the routine.
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 6;
                                // Only control and server modes check the radio switch; if the
                                // radio is disabled there, the routine ends without stopping or
                                // starting anything.
                                if (main._mode != main._op_ctl && main._mode != main._op_srv && main._mode != main._op_srv_v3) {
                                    continue;
                                }
                                // server / control modes need the radio audio
                                if (Common.Not(main._radioenabled)) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 6;
                                return;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                state = 12;
                                // client mode needs the headset audio
                                if (main._mode == main._op_cli && Common.Not(main._headsetenabled)) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 12;
                                return;
                            case 12:
                                state = 13;
                                continue;
                            case 13:
                                state = 18;
                                // Bridge mode ends here, before any running audio is stopped.
                                if (main._mode == main._op_bri) {
                                    state = 15;
                                }
                                continue;
                            case 15:
                                state = 18;
                                return;
                            case 18:
                                state = 19;
                                // Running streams are stopped first, so a restart never opens the
                                // same devices twice.
                                jareccore._stopaudio();
                                // start measuring the time spent waiting for the audio interfaces
                                _tm = DateTime.getNow();
                                continue;
                            case 19:
                                // The state 47 set just above is overwritten; it only marks where
                                // to go after the guarded block. Errors from 21 to 44 go to 46.
                                state = 47;
                                catchState = 46;
                                state = 21;
                                continue;
                            case 21:
                                state = 22;
                                catchState = 46;
                                jareccore._loadaudiodevices();
                                continue;
                            case 22:
                                state = 34;
                                if (main._radioenabled) {
                                    state = 24;
                                }
                                continue;
                            case 24:
                                state = 25;
                                continue;
                            case 25:
                                // wait (up to 10s) until the selected radio audio interfaces are available
                                state = 28;
                                // Moves on once the stored ids match a fresh lookup by name.
                                // Otherwise it waits while under 10000 ms have passed since the
                                // stop, and after that it falls through to the timeout check.
                                if (main._radioinputid == jareccore._getaudiodeviceid(main._radioinputname, false)
                                        && main._radiooutputid == jareccore._getaudiodeviceid(main._radiooutputname, true)) {
                                    continue;
                                }
                                if (DateTime.getNow() - _tm < 10000L) {
                                    state = 27;
                                }
                                continue;
                            case 27:
                                // Overwritten below; after the 1000 ms Sleep the routine resumes
                                // at 74, which reloads the device list and returns to the check at
                                // 25.
                                state = 25;
                                jareccore._showtoast("Waiting for radio audio interface to be ready ...");
                                Common.Sleep(_ba, this, 1000);
                                state = 74;
                                return;
                            case 28:
                                state = 33;
                                // Both devices share one 10 s budget starting at the stop, so a
                                // slow radio shortens the headset's wait.
                                if (DateTime.getNow() - _tm > 10000L) {
                                    state = 30;
                                    continue;
                                }
                                state = 32;
                                continue;
                            case 30:
                                state = 33;
                                jareccore._showtoast("Radio audio interface not available for more than 10s");
                                // Gives up on the whole start, leaving all audio stopped.
                                jareccore._stopaudio();
                                return;
                            case 32:
                                state = 33;
                                jareccore._lblstatus.setText("");
                                continue;
                            case 33:
                                state = 34;
                                jareccore._log("initialize radio audio line");
                                // The headset streamer below is set up with the same values.
                                jareccore._radiostreamer.Initialize(_ba, "RadioStreamer", main._radioinputid, main._radiooutputid, 8000, 16, 1);
                                jareccore._log("radio audio initialized");
                                continue;
                            case 34:
                                state = 44;
                                if (main._headsetenabled) {
                                    state = 36;
                                }
                                continue;
                            case 36:
                                state = 37;
                                continue;
                            case 37:
                                // wait (up to 10s) until the selected headset audio interfaces are available
                                state = 40;
                                if (main._headsetinputid == jareccore._getaudiodeviceid(main._headsetinputname, false)
                                        && main._headsetoutputid == jareccore._getaudiodeviceid(main._headsetoutputname, true)) {
                                    continue;
                                }
                                // Same wait as the radio one, without the toast; after the 1000 ms
                                // Sleep it resumes at 75.
                                if (DateTime.getNow() - _tm < 10000L) {
                                    state = 39;
                                }
                                continue;
                            case 39:
                                state = 37;
                                Common.Sleep(_ba, this, 1000);
                                state = 75;
                                return;
                            case 40:
                                state = 43;
                                if (DateTime.getNow() - _tm > 10000L) {
                                    state = 42;
                                }
                                continue;
                            case 42:
                                state = 43;
                                jareccore._showtoast("Headset audio interface not available for more than 10s");
                                jareccore._stopaudio();
                                return;
                            case 43:
                                state = 44;
                                jareccore._log("initialize headset audio line");
                                jareccore._headsetstreamer.Initialize(_ba, "HeadsetStreamer", main._headsetinputid, main._headsetoutputid, 8000, 16, 1);
                                jareccore._log("headset audio initialized");
                                continue;
                            case 44:
                                state = 47;
                                continue;
                            case 46:
                                state = 47;
                                catchState = 0;
                                // The error is logged only; the transport is still set up and the
                                // streamers are still started.
                                Common.LogImpl("78192042", "Error initializing audio", 0);
                                continue;
                            case 47:
                                state = 67;
                                catchState = 0;
                                // TCP carries audio over a stream socket; otherwise UDP with a
                                // prefilled queue is used.
                                if (main._tcptransport) {
                                    state = 49;
                                    continue;
                                }
                                state = 57;
                                continue;
                            case 49:
                                state = 50;
                                continue;
                            case 50:
                                state = 55;
                                // Server modes listen and client mode connects; any other mode
                                // sets up no transport.
                                if (main._mode != main._op_srv_v3 && main._mode != main._op_srv) {
                                    if (main._mode == main._op_cli) {
                                        state = 54;
                                    }
                                    continue;
                                }
                                state = 52;
                                continue;
                            case 52:
                                // TCP server: listen for the audio connection
                                state = 55;
                                // Audio uses the port after the configured one, so a client's
                                // remote port must equal the server's port for the +1 values to
                                // meet.
                                main._serversocket.Initialize(_ba, main._serverport + 1, "myTCPaudioSocketSrv");
                                main._serversocket.Listen();
                                continue;
                            case 54:
                                // TCP client: connect to the server's audio port
                                state = 55;
                                main._clientsocket.Initialize("myTCPaudioSocketCli");
                                // 3000 ms connect timeout.
                                main._clientsocket.Connect(_ba, main._serverhost, main._remoteport + 1, 3000);
                                continue;
                            case 55:
                                state = 67;
                                continue;
                            case 57:
                                state = 58;
                                // The queue is only set up on the UDP path.
                                main._audioqueue.Initialize();
                                _silence = new byte[128];
                                _i = 0;
                                continue;
                            case 58:
                                // fill the queue with silence
                                state = 61;
                                // Counts _i from 0 to 8 inclusive, so the queue starts with 9
                                // blocks of 128 zero bytes (1152 bytes). The same array object is
                                // passed each time.
                                step54 = 1;
                                limit54 = 8;
                                _i = 0;
                                state = 76;
                                continue;
                            case 60:
                                state = 77;
                                main._audioqueue.Add(_silence);
                                continue;
                            case 61:
                                state = 66;
                                if (main._mode != main._op_srv_v3 && main._mode != main._op_srv) {
                                    if (main._mode == main._op_cli) {
                                        state = 65;
                                    }
                                    continue;
                                }
                                state = 63;
                                continue;
                            case 63:
                                state = 66;
                                // Unlike TCP, UDP uses the configured port itself, not port + 1.
                                main._udpsocket.Initialize(_ba, "UDPdata", main._serverport, 132);
                                // client port is not known yet
                                main._clientport = 0;
                                continue;
                            case 65:
                                state = 66;
                                // Port 0 lets the socket take any free local port, so the client
                                // needs no fixed port.
                                main._udpsocket.Initialize(_ba, "UDPdata", 0, 132);
                                _barr = new byte[128];
                                // empty packet opens the client's UDP port for receiving
                                jareccore._send_udppacket(_barr);
                                // Reset here as in server mode.
                                main._clientport = 0;
                                continue;
                            case 66:
                                state = 67;
                                continue;
                            case 67:
                                state = 70;
                                if (main._radioenabled) {
                                    state = 69;
                                }
                                continue;
                            case 69:
                                state = 70;
                                // Each streamer is started only if enabled, even when its setup
                                // above was skipped by an error.
                                jareccore._radiostreamer.startPlayer();
                                jareccore._radiostreamer.startRecorder();
                                continue;
                            case 70:
                                state = 73;
                                if (main._headsetenabled) {
                                    state = 72;
                                }
                                continue;
                            case 72:
                                state = 73;
                                jareccore._headsetstreamer.startPlayer();
                                jareccore._headsetstreamer.startRecorder();
                                continue;
                            case 73:
                                // -1 ends the routine on the next pass.
                                state = -1;
                                jareccore._log("audio subsystem started");
                                continue;
                            case 74:
                                state = 25;
                                jareccore._loadaudiodevices();
                                continue;
                            case 75:
                                state = 37;
                                jareccore._loadaudiodevices();
                                continue;
                            case 76:
                                state = 61;
                                // Shared loop test that also allows a negative step; with step 1
                                // and limit 8 it stops once _i reaches 9.
                                if (step54 > 0 && _i <= limit54 || step54 < 0 && _i >= limit54) {
                                    state = 60;
                                }
                                continue;
                            case 77:
                                state = 76;
                                _i = 0 + _i + step54;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // 0 means the failure was outside the guarded block, so it goes to the caller.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    // Keeps the exception available to the code at catchState.
                    _ba.setLastException(e);
                }
            }
        }
    }
}
