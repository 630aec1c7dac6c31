package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.serial.Serial;

import b4j.example.cssutils;

import javafx.application.Application;
import javafx.scene.Node;

public class main extends Application {
    public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.main", null);
    public static ByteConverter _converter;
    public static byte[] _currentkey;
    public static int _encodeseed;
    public static byte[] _defaultkey;
    public static alawcodec _alaw;
    public static String _pkt_audio;
    public static String _pkt_audioloopback;
    public static String _pkt_pttoff;
    public static String _pkt_ptton;
    public static String _rxcolor;
    public static String _txcolor;
    public static Timer _tmrptt;
    public static Timer _tmrtoast;
    public static Map _configmap;
    public static Map _profilemap;
    public static String _appfolder;
    public static boolean _autostart;
    public static String _myip;
    public static String _baudrate;
    public static int _nwport;
    public static String _remotehost;
    public static int _remoteport;
    public static boolean _authenticated;
    public static String _secret;
    public static AsyncStreams _catstream;
    public static AsyncStreams _netstream;
    public static String _profilefile;
    public static String _catport;
    public static String _pttport;
    public static String _comportnames;
    public static boolean _rtspower;
    public static boolean _dtrpower;
    public static String _shellcommand;
    public static String _pttmode;
    public static int _ptttimeout;
    public static String _recradiointerface;
    public static String _playradiointerface;
    public static boolean _useradioaudio;
    public static JFX _fx;
    public static Serial _pttserial;
    public static Serial _catserial;
    public static boolean _loopback;
    public static Form _mainform;
    public static String _basestyle;
    public static LabelWrapper _lblmessage;
    public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbtxaudiolevel;
    public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbrxaudiolevel;
    public static String _lastpttoffcmd;
    public static List _portlist;
    public static boolean _ontop;
    public static String _pkt_msg;
    public static LabelWrapper _lblstatus;
    public static Form _frmqr;
    public static ImageViewWrapper _imgqr;
    public static LabelWrapper _lblprxtxname;
    public static String _qrversion;
    public static LabelWrapper _lblprxtxprovsfree;
    public static PaneWrapper.ConcretePaneWrapper _pnlmain;
    public static cssutils _cssutils;

    // Stores the value encoded (hex) in the profile and saves the profile
    public static String _putencodedsetting(String key, String value) throws Exception {
        String unusedText = "";
        Object unusedObject = null;
        String unusedText2 = "";
        byte[] unusedBytes = new byte[0];
        // The default key is always restored first, so the stored value never depends on a key
        // left in _currentkey by earlier code.
        _currentkey = _defaultkey;
        byte[] encoded = _encodebytes(_converter.StringToBytes(value, "UTF8"), _encodeseed);
        String hex = _converter.HexFromBytes(encoded);
        _profilemap.Put(key, hex);
        // Every encoded put writes the profile file at once, so a caller that saves again
        // afterwards writes it twice.
        _saveprofile();
        return "";
    }

    public static void _radioplayer_stopped(String pktType) throws Exception {
        new ResumableSub_radioplayer_stopped(null, pktType).resume(ba, null);
    }

    public static String _radiostreamer_datareceived(byte[] buffer) throws Exception {
        // In loopback mode live capture is dropped; audio reaches the peer through
        // _radiostreamer_wavedata instead.
        if (_loopback) {
            return "";
        }
        // Audio goes out only after the peer has authenticated; until then captured buffers are
        // discarded, not queued.
        if (_netstream.IsInitialized() && _authenticated) {
            _setrxaudiolevel(_computelevel(buffer, false));
            _netstream.Write(_buildpacket(_alaw._encode(buffer), _pkt_audio));
        }
        return "";
    }

    public static String _radiostreamer_error(String error) throws Exception {
        _logline("Radio Audio error: " + error);
        return "";
    }

    public static String _radiostreamer_playbackcomplete(int lengthInBytes) throws Exception {
        return "";
    }

    public static String _radiostreamer_wavedata(byte[] buffer) throws Exception {
        // This path only runs in loopback mode and tags packets as loopback audio, not normal
        // audio.
        if (Common.Not(_loopback)) {
            return "";
        }
        if (_netstream.IsInitialized() && _authenticated) {
            _netstream.Write(_buildpacket(_alaw._encode(buffer), _pkt_audioloopback));
            _setrxaudiolevel(_computelevel(buffer, false));
        }
        return "";
    }

    public static void _radiostreamer_waveend(String id) throws Exception {
        new ResumableSub_RadioStreamer_WaveEnd(null, id).resume(ba, null);
    }

    public static void _re_listen() throws Exception {
        new ResumableSub_re_listen(null).resume(ba, null);
    }

    public static String _resetaudiolevels() throws Exception {
        _settxaudiolevel(0.0F);
        if (_pgbrxaudiolevel.IsInitialized()) {
            _pgbrxaudiolevel.setProgress(0.0);
        }
        return "";
    }

    public static void _rxpulse() throws Exception {
        new ResumableSub_RxPulse(null).resume(ba, null);
    }

    public static String _saveconfig() throws Exception {
        Common.File.WriteMap(_appfolder, "jsn34.cfg", _configmap);
        return "";
    }

    public static String _saveprofile() throws Exception {
        // Only files ending in ".prf34" are written; any other profile name leaves changes in
        // memory only.
        if (Common.Not(_profilefile.endsWith(".prf34"))) {
            return "";
        }
        Common.File.WriteMap(_appfolder, _profilefile, _profilemap);
        return "";
    }

    public static String _storeprofilesettings() throws Exception {
        _profilemap.Put("bOnTop", _ontop);
        _profilemap.Put("sRecRadioInterface", _recradiointerface);
        _profilemap.Put("sPlayRadioInterface", _playradiointerface);
        _profilemap.Put("sMyIP", _myip);
        _profilemap.Put("nwPort", _nwport);
        _profilemap.Put("nwRemotePort", _remoteport);
        _profilemap.Put("nwRemoteHost", _remotehost);
        _profilemap.Put("sBaudrate", _baudrate);
        _profilemap.Put("sCATport", _catport);
        _profilemap.Put("sPTTport", _pttport);
        _profilemap.Put("sCOMportNames", _comportnames);
        _profilemap.Put("iPTTtimeout", _ptttimeout);
        // The secret is stored as hex of the encoded bytes, never as plain text, and this call
        // already saves the profile once.
        _putencodedsetting("sSecret", _secret);
        _profilemap.Put("bUseRadioAudio", _useradioaudio);
        _profilemap.Put("bAutoStart", _autostart);
        _profilemap.Put("bRTSpower", _rtspower);
        _profilemap.Put("bDTRpower", _dtrpower);
        _profilemap.Put("PTT", _pttmode);
        _profilemap.Put("sCOMportNames", _comportnames);
        _saveprofile();
        return "";
    }

    public static String _showmessagelabel() throws Exception {
        Object unusedObject = null;
        if (Common.Not(_lblmessage.IsInitialized())) {
            return "";
        }
        _lblmessage.setVisible(true);
        // Alignment is set through JavaObject because the label wrapper has no setter for it.
        new JavaObject();
        ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _lblmessage.getObject()))
                .RunMethod("setTextAlignment", new Object[]{"CENTER"});
        return "";
    }

    public static void _setmaingui() throws Exception {
        new ResumableSub_SetMainGUI(null).resume(ba, null);
    }

    public static String _setmainstyle(String style) throws Exception {
        _pnlmain.setStyle(_basestyle + style);
        return "";
    }

    public static String _setptt(String catCommand, String pktType) throws Exception {
        // In loopback mode no serial line is keyed, no CAT command is sent, and the panel colour
        // and PTT timer stay unchanged.
        if (_loopback) {
            return "";
        }
        switch (BA.switchObjectToInt(_pttmode, "CAT", "RTS", "DTR")) {
            case 0:
                // An empty CAT command sends nothing, but the bookkeeping below still runs.
                if (catCommand.length() > 0) {
                    _catstream.Write(_converter.HexToBytes(catCommand));
                }
                break;
            case 1:
                // the CAT serial port is reused when PTT shares its port
                if (_catport.equals(_pttport)) {
                    // DTR is forced low before RTS is set so only RTS keys the radio; a packet
                    // type other than on or off still drops DTR and leaves RTS as it was.
                    _catserial.setDTR(false);
                    if (pktType.equals(_pkt_pttoff)) {
                        _catserial.setRTS(false);
                        break;
                    }
                    if (pktType.equals(_pkt_ptton)) {
                        _catserial.setRTS(true);
                    }
                    break;
                }
                _pttserial.setDTR(false);
                if (pktType.equals(_pkt_pttoff)) {
                    _pttserial.setRTS(false);
                    break;
                }
                if (pktType.equals(_pkt_ptton)) {
                    _pttserial.setRTS(true);
                }
                break;
            case 2:
                if (_catport.equals(_pttport)) {
                    // Mirror of RTS mode: RTS is forced low so only DTR keys the radio.
                    _catserial.setRTS(false);
                    if (pktType.equals(_pkt_pttoff)) {
                        _catserial.setDTR(false);
                        break;
                    }
                    if (pktType.equals(_pkt_ptton)) {
                        _catserial.setDTR(true);
                    }
                    break;
                }
                _pttserial.setRTS(false);
                if (pktType.equals(_pkt_pttoff)) {
                    _pttserial.setDTR(false);
                    break;
                }
                if (pktType.equals(_pkt_ptton)) {
                    _pttserial.setDTR(true);
                }
                break;
            default:
                break;
        }
        if (pktType.equals(_pkt_pttoff)) {
            _lastpttoffcmd = catCommand;
            _resetaudiolevels();
            // The port list is read again on PTT off; the RX colour is restored only if the CAT
            // port is still present under its normalized name.
            _portlist = _listserialports();
            if (_portlist.IndexOf(_normalizeportname(_catport)) >= 0) {
                _pnlmain.setStyle(_basestyle + "-fx-background-color: " + _rxcolor);
            }
            _tmrptt.setEnabled(false);
            _settxaudiolevel(0.0F);
        } else if (pktType.equals(_pkt_ptton)) {
            _pnlmain.setStyle(_basestyle + "-fx-background-color: " + _txcolor);
            _resetaudiolevels();
            // The timeout is in seconds, e.g. 180 gives a 180000 ms timer; zero or less starts no
            // PTT timer.
            if (_ptttimeout > 0) {
                // Re-initializing the timer restarts the countdown on every PTT on.
                _tmrptt.Initialize(ba, "tmrPTT", _ptttimeout * 1000);
                _tmrptt.setEnabled(true);
            }
        }
        return "";
    }

    public static String _setrxaudiolevel(float level) throws Exception {
        if (_pgbrxaudiolevel.IsInitialized()) {
            _pgbrxaudiolevel.setProgress(level);
        }
        return "";
    }

    public static String _settxaudiolevel(float level) throws Exception {
        if (_pgbtxaudiolevel.IsInitialized()) {
            _pgbtxaudiolevel.setProgress(level);
        }
        return "";
    }

    public static String _shellapp_processcompleted(boolean success, int exitCode, String stdOut, String stdErr) throws Exception {
        // A zero exit code is still logged as an error if the process did not complete
        // successfully.
        if (!success || exitCode != 0) {
            _logline("shell app error: " + stdErr);
        }
        return "";
    }

    public static String _shellcmd_processcompleted(boolean success, int exitCode, String stdOut, String stdErr) throws Exception {
        String unusedText = "";
        if (success && exitCode == 0) {
            String unusedText2 = "";
            // Both streams are shown together in the toast; on failure only stderr is logged.
            String output = stdOut + "\n" + stdErr;
            _showtoast(_shellcommand + " returned: " + output);
        } else {
            _logline("shell error: " + stdErr);
        }
        return "";
    }

    public static String _showqr(String version) throws Exception {
        _qrversion = version;
        // The form is re-initialized and the layout reloaded on every call.
        _frmqr.Initialize(ba, "frmQR", 630.0, 380.0);
        _frmqr.getRootPane().LoadLayout(ba, "qr");
        _frmqr.setTitle("Pocket RxTx");
        _frmqr.setResizable(false);
        List stylesheets = _frmqr.getStylesheets();
        stylesheets.Add(Common.File.GetUri(Common.File.getDirAssets(), "jarec.css"));
        // Only "3free", "3pro" and "na" change the labels and image; "4free", "4pro" and any other
        // value keep whatever the layout loaded.
        if (version.equals("3free")) {
            _lblprxtxname.setText("Pocket RxTx v3 Free");
            _lblprxtxprovsfree.setVisible(false);
            _imgqr.SetImage(JFX.LoadImage(Common.File.getDirAssets(), "qr3free.png").getObject());
        } else if (version.equals("3pro")) {
            _lblprxtxname.setText("Pocket RxTx v3 Pro");
            _lblprxtxprovsfree.setVisible(true);
            _imgqr.SetImage(JFX.LoadImage(Common.File.getDirAssets(), "qr3pro.png").getObject());
        } else if (!version.equals("4free") && !version.equals("4pro") && version.equals("na")) {
            _msgbox(_mainform,
                    "This version is still work in progress\nCheck Pocket RxTx v3 in Server (v3) mode", "OK", "");
            _qrversion = "3pro";
            _lblprxtxname.setText("Pocket RxTx v3 Pro");
            _lblprxtxprovsfree.setVisible(true);
            _imgqr.SetImage(JFX.LoadImage(Common.File.getDirAssets(), "qr3pro.png").getObject());
        }
        _frmqr.SetFormStyle("TRANSPARENT");
        _frmqr.setBackColor(JFX.Colors.Transparent);
        NodeWrapper.ConcreteNodeWrapper rootNode = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                (Node) _frmqr.getRootPane().getObject());
        JFX.PaintWrapper paint = new JFX.PaintWrapper();
        cssutils._setbackgroundcolor(rootNode,
                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(paint, JFX.Colors.Transparent));
        _frmqr.SetOwner(_mainform);
        // Blocks until the QR form is closed.
        _frmqr.ShowAndWait();
        return "";
    }

    public static String _sendstatus(String message) throws Exception {
        // The status label is updated even when no network stream is open.
        _lblstatus.setText(message);
        if (_netstream.IsInitialized()) {
            // The message is appended to the hex packet prefix before hex decoding, so it must
            // itself be hex digits, not text.
            _netstream.Write(_converter.HexToBytes(_pkt_msg + message));
        }
        return "";
    }

    public static String _showtoast(String message) throws Exception {
        if (_lblstatus.IsInitialized()) {
            _lblstatus.setText(message);
            // Disabling and re-initializing the timer makes each new message restart the full 4000
            // ms display time.
            _tmrtoast.setEnabled(false);
            _tmrtoast.Initialize(ba, "tmrToast", 4000L);
            _tmrtoast.setEnabled(true);
        }
        return "";
    }

    public static String _spk_level(int level) throws Exception {
        return "";
    }

    public static Common.ResumableSubWrapper _start_action() throws Exception {
        ResumableSub_Start_Action sub = new ResumableSub_Start_Action(null);
        sub.resume(ba, null);
        // The wrapper lets callers wait for the startup sequence to finish; resume runs only until
        // the first wait inside it.
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), sub);
    }

    public static void _startaudio() throws Exception {
        new ResumableSub_StartAudio(null).resume(ba, null);
    }
}
