package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

public class jareccore {

    public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);

    public static JFX jfx;
    public static String stylePrefix;
    public static Form mainForm;
    public static TextInputControlWrapper.TextFieldWrapper _txttcpport;
    public static TextInputControlWrapper.TextFieldWrapper _txtptttimeout;
    public static ButtonWrapper _btnstart;
    public static LabelWrapper _lblip;
    public static ListViewWrapper _lvvalue;
    public static ListViewWrapper _lvrecdata;
    public static Form secondaryForm;
    public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbspklevel;
    public static ComboBoxWrapper _cmbip;
    public static AudioStreamer audioStreamer;
    public static AudioStreamer headsetPlayer;
    public static String backgroundColor;
    public static ButtonWrapper _btnconnect;
    public static ButtonWrapper _btnsendcw;
    public static ButtonWrapper _btnstopcw;
    public static PaneWrapper.ConcretePaneWrapper _pnlmain;
    public static main _main;

    public static boolean initTcpServer() throws Exception {
        // An earlier listener is closed first so the port can be bound again when the server is
        // restarted.
        if (_main.serverSocket.IsInitialized()) {
            _main.serverSocket.Close();
        }

        // In v3 server mode the serial ports must open before anything else; on failure nothing is
        // validated or saved.
        if (_main.mode == _main._op_srv_v3 && !connectRadioPorts()) {
            log("Init serial port(s) failed!");
            return false;
        }

        int nPTTtimeout = 0;
        if (Common.IsNumber(_txtptttimeout.getText().trim())) {
            // The cast truncates, so "90.7" is stored as 90.
            nPTTtimeout = (int) Double.parseDouble(_txtptttimeout.getText().trim());

            // A timeout above 60 that differs from the stored one needs confirmation; re-entering
            // the stored value skips the prompt.
            if (nPTTtimeout > 60) {
                if (nPTTtimeout == _main.pttTimeout) {
                    _main.pttTimeout = nPTTtimeout;
                } else {
                    // Declining puts the stored value back in the field and aborts the start.
                    if (Common.Not(showMessageBox(mainForm, "Are you sure?", "YES", "NO")) == true) {
                        _txtptttimeout.setText(BA.NumberToString(_main.pttTimeout));
                        return false;
                    } else {
                        _main.pttTimeout = (int) Double.parseDouble(_txtptttimeout.getText().trim());
                    }
                }
            } else {
                _main.pttTimeout = nPTTtimeout;
            }
            // Saved only once the value has been accepted.
            _main.settings.Put("iPTTtimeout", _main.pttTimeout);

        } else {
            showToast("Invalid PTT timeout value!");
            return false;
        }
        

        // The range is checked on the absolute value, so "-8080" passes and becomes port 8080,
        // while "0.5" is rejected.
        if (Common.Not(Common.IsNumber(_txttcpport.getText()))
                || Common.Abs(Double.parseDouble(_txttcpport.getText())) < 1
                || Common.Abs(Double.parseDouble(_txttcpport.getText())) > 65535) {
            showToast("Invalid TCP port!");
            return false;
        }
        // Fractions are truncated here, so "1.9" gives port 1.
        _main.tcpPort = (int) Common.Abs(Double.parseDouble(_txttcpport.getText()));
        _main.settings.Put("nwPort", _main.tcpPort);

        radioHelper.startTcpListener();
        try {
            _main.serverSocket.Initialize(ba, _main.tcpPort, "myCATSrvSocket");
            _main.serverSocket.Listen();
            _pnlmain.setStyle(stylePrefix + "-fx-background-color: " + backgroundColor);
            String ipSet = "";

            // blank out loopback and IPv6 addresses
            int step1 = 0;
            // Entries are blanked rather than removed, so the list keeps its size and the combo
            // box receives the blank entries too.
            int limit1 = _main.localAddresses.getSize() - 1;
            for (int ip = step1; ip <= limit1; ip++) {
                String currentIp = BA.ObjectToString(_main.localAddresses.Get(ip));
                if (currentIp.contains("127.0.0.") || currentIp.contains(":") || currentIp == null) {
                    _main.localAddresses.Set(ip, "");
                }
            }

            _cmbip.getItems().Clear();

            _cmbip.getItems().AddAll(_main.localAddresses);

            // Blank entries count towards this size.
            if (_cmbip.getItems().getSize() > 0) {
                int step10 = 0;
                int limit10 = _cmbip.getItems().getSize() - 1;

                for (int i = step10; i <= limit10; i++) {
                    // If several items match, the last one is selected; with no match the
                    // selection is left as it was.
                    if (_main.selectedAddress.equals(BA.ObjectToString(_cmbip.getItems().Get(i))) == true) {
                        _cmbip.setSelectedIndex(i);
                    }
                }
                _lblip.setText("Listening on");
            } else {
                showToast("No local network interface availabe!");
                return false;
            }

        } catch (Exception e) {
            ba.setLastException(e);
            showToast("This port is in use.");
            _main.serverSocket.Close();
            mainForm.setBackColor(jfx.Colors.Black);
            _pnlmain.setStyle(stylePrefix + "-fx-background-color: #202020;");
            _txttcpport.setText("");
            _btnstart.setEnabled(true);

            return false;
        }
        // Set only after listening has started and an address list was shown.
        _main.serverRunning = true;
        return true;
    }

    public static String _stop_action() throws Exception {
        log("stop action");
        // Audio is stopped before the radio is disconnected and the sockets are closed.
        stopAudio();
        disconnectRadio();
        if (_main.mode == _main._op_srv || _main.mode == _main._op_srv_v3) {
            radioHelper.closeServerSocket();
        } else if (_main.mode == _main._op_cli) {
            radioHelper.closeClientSocket();
            if (_btnconnect.getText().contains("DISC")) {
                _btnconnect.setText("CONNECT");
                _btnconnect.setId("connect");
            }
        }

        setCatFade(0f);
        if (_pgbspklevel.IsInitialized()) {
            _pgbspklevel.setProgress(0.00);
        }
        return "";
    }

    public static String stopAudio() throws Exception {
        // With neither streamer initialized there is nothing to close, and the level and fade
        // reset below is skipped.
        if (Common.Not(audioStreamer.IsInitialized()) && Common.Not(headsetPlayer.IsInitialized())) {
            return "";
        }

        try {
            prepareAudioStop();

            if (audioStreamer.IsInitialized()) {
                audioStreamer.stopPlayer();
                audioStreamer.stopRecorder();
            }

            if (headsetPlayer.IsInitialized()) {
                headsetPlayer.stopPlayer();
                headsetPlayer.stopRecorder();
            }

            // Client mode closes either the socket and its stream or the audio channel, depending
            // on useAudioSocket.
            if (_main.mode == _main._op_cli && audioStreamer.IsInitialized()) {
                if (_main.useAudioSocket) {
                    _main.clientSocket.Close();
                    if (_main.audioStream.IsInitialized()) {
                        _main.audioStream.Close();
                    }
                } else {
                    if (_main.audioChannel.IsInitialized()) {
                        _main.audioChannel.Close();
                    }
                }
            } else if (_main.mode == _main._op_srv || (_main.mode == _main._op_srv_v3 && headsetPlayer.IsInitialized())) {
                if (_main.useAudioSocket) {
                    _main.serverClient.Close();
                    if (_main.serverInput.IsInitialized()) {
                        _main.serverInput.Close();
                    }
                    if (_main.audioStream.IsInitialized()) {
                        _main.audioStream.Close();
                    }
                } else {
                    if (_main.audioChannel.IsInitialized()) {
                        _main.audioChannel.Close();
                    }
                }
            }
            log("audio stopped");

        } catch (Exception e) {
            ba.setLastException(e);
            log("error stopping audio: " + Common.LastException(ba).getMessage());
        }
        setCatFade(0f);
        _pgbspklevel.setProgress(0.00);
        return "";
    }

    public static String updateCwButtons() throws Exception {
        if (_main.mode == _main._op_ctl) {
            _btnsendcw.setEnabled(true);
            _btnstopcw.setEnabled(false);
        } else if (_main.mode == _main._op_cli) {
            _btnsendcw.setEnabled(true);
            _btnstopcw.setEnabled(false);
        } else if (_main.mode == _main._op_srv) {
            // In server mode CW is stopped on the radio side instead of through the buttons.
            radioHelper.sendCwCommand("CW=STOP");
        }

        if (_main.mode == _main._op_srv || _main.mode == _main._op_ctl) {
            if (_main.radioState == 1 || _main.radioState == 3) {
                radioHelper.sendPttCommand("SET_PTT", "OFF");
            }
        }
        
        return "";
    }

    public static String scrollListsToEnd() throws Exception {
        // The lists are scrolled only while the secondary form is shown.
        if (Common.Not(secondaryForm.IsInitialized()) || Common.Not(secondaryForm.getVisible())) {
            return "";
        }
        _lvrecdata.setSelectedIndex(_lvrecdata.getItems().getSize() - 1);
        _lvvalue.setSelectedIndex(_lvvalue.getItems().getSize() - 1);

        _lvrecdata.ScrollTo(_lvrecdata.getItems().getSize() - 1);
        _lvvalue.ScrollTo(_lvvalue.getItems().getSize() - 1);

        return "";
    }

    public static String _timdisconnect_tick() throws Exception {
        log("disconnect client because of session timeout");
        // The session timeout reuses the Start button handler.
        _btnstart_action();
        return "";
    }

    public static String _tmrauthtimeout_tick() throws Exception {
        radioHelper._tmrauthtimeout_tick();
        return "";
    }

    public static String _tmrfreq_tick() throws Exception {
        // This works as a one-shot timer: it turns itself off and clears the change flag.
        _main.freqTimer.setEnabled(false);
        _main.freqChanged = false;
        return "";
    }

    public static String _tmrheartbeatcli_tick() throws Exception {
        radioHelper._tmrheartbeatcli_tick();
        return "";
    }

    public static String _tmrheartbeatsrv_tick() throws Exception {
        radioHelper._tmrheartbeatsrv_tick();
        return "";
    }
}
