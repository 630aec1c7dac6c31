package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import ro.lanbelio.jaudiostreamer.aDevice;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
    public static Form _mainform;
    public static String _basestyle;
    public static ComboBoxWrapper _cmbradioaudioin;
    public static ComboBoxWrapper _cmbradioaudioout;
    public static ComboBoxWrapper _cmbheadsetaudioin;
    public static ComboBoxWrapper _cmbheadsetaudioout;
    public static boolean _radioaudioinok;
    public static boolean _headsetaudioinok;
    public static boolean _radioaudiooutok;
    public static boolean _headsetaudiooutok;
    public static List _inputdevices;
    public static List _outputdevices;
    public static String _okcolor;
    public static String _errorcolor;
    public static LabelWrapper _txtcallnr;
    public static ImageViewWrapper.ImageWrapper _qrzimage;
    public static ImageViewWrapper _imgqrz;
    public static Timer _calllogtimer;
    public static main _main;

    public static void _initcalllog() throws Exception {
        // The parent is null because everything the sub touches is static.
        new ResumableSub_InitCallLog(null).resume(ba, null);
    }

    /**
     * Each case sets the next state before doing its work; state -1 ends the sub, and a plain
     * return without a sleep also ends it.
     */
    public static class ResumableSub_InitCallLog extends BA.ResumableSub {
        jareccore parent;

        public ResumableSub_InitCallLog(jareccore parent) {
            this.parent = parent;
        }

        long _starttime = 0L;

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        {
                            state = 1;
                            _shared._currentvalue = _shared._savedvalue;
                            main._qrzuser = _shared._getsetting("sQRZuser");
                            main._qrzpass = _shared._getsetting("sQRZpass");
                            _qrzimage.Initialize(File.getDirAssets(), "qrz.png");
                            _imgqrz.SetImage(_qrzimage.getObject());
                            _settooltip(_imgqrz,
                                    "Click on the image for more details about the station");
                            _calllogtimer.setEnabled(true);
                            _txtcallnr.setText("");
                            // Reset before any login so the wait loop only reacts to a reply that
                            // arrives after this point.
                            main._qrzreplyreceived = false;
                            continue;
                        }
                    case 1:
                        {
                            state = 19;
                            if (!main._qrzuser.trim().equals("")) {
                                if (!main._qrzpass.trim().equals("")) {
                                    // log in only when there is no session yet
                                    if (main._qrzsessionkey.equals("")) {
                                        state = 5;
                                    }
                                    // With both credentials filled and a session key already held,
                                    // state stays 19: login is skipped and the radio input is
                                    // opened directly.
                                    continue;
                                }
                            }
                            // Reached when the user or the password is empty or only whitespace.
                            state = 3;
                            continue;
                        }
                    case 3:
                        {
                            state = 19;
                            _showmessage("Cannot query QRZ database without a valid account");
                            // Returning here ends the sub before state 19, so on this path the
                            // radio input is not opened and the reply flag stays false.
                            return;
                        }
                    case 5:
                        {
                            state = 6;
                            _shared._qrzlogin();
                            _starttime = 0L;
                            _starttime = DateTime.getNow();
                            continue;
                        }
                    case 6:
                        {
                            // wait up to 3 seconds for the login reply
                            state = 15;
                            if (DateTime.getNow() < _starttime + 3000L) {
                                state = 8;
                            }
                            continue;
                        }
                    case 8:
                        state = 9;
                        // Polls every 50 ms, so the 3000 ms window allows about 60 checks of the
                        // reply flag before giving up.
                        Common.Sleep(ba, this, 50);
                        // The resume after the 50 ms sleep enters at state 20, which goes straight
                        // back to the reply check in state 9.
                        state = 20;
                        return;
                    case 9:
                        {
                            state = 14;
                            if (main._qrzreplyreceived) {
                                state = 11;
                            }
                            continue;
                        }
                    case 11:
                        state = 14;
                        state = 15;
                        continue;
                    case 14:
                        state = 6;
                        continue;
                    case 15:
                        {
                            state = 18;
                            // An empty key here means either no reply within 3000 ms or a reply
                            // that carried no key; both end up reported as invalid credentials.
                            if (main._qrzsessionkey.equals("")) {
                                state = 17;
                            }
                            continue;
                        }
                    case 17:
                        {
                            state = 18;
                            _msgbox(_mainform,
                                    "Invalid QRZ credentials\nPlease check", "OK", "");
                            // As with missing credentials, ending here skips state 19 and the
                            // radio input is not opened.
                            return;
                        }
                    case 18:
                        state = 19;
                        continue;
                    case 19:
                        {
                            state = -1;
                            // Set on every path that reaches here, including when no login was
                            // sent because a session key already existed.
                            main._qrzreplyreceived = true;
                            _shared._opendevice(main._radioaudioin,
                                    true);
                            continue;
                        }
                    case 20:
                        state = 9;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public static String _fillheadsetaudioin() throws Exception {
        int i = 0;
        Object o = null;
        int j = 0;
        // Clearing first keeps repeated calls from stacking duplicate device names.
        _cmbheadsetaudioin.getItems().Clear();
        _refreshaudiodevices();
        int last = _inputdevices.getSize() - 1;
        for (int n = 0; n <= last; n++) {
            aDevice device = (aDevice) _inputdevices.Get(n);
            _cmbheadsetaudioin.getItems().Add(device.devName);
        }
        // IndexOf gives -1 when the saved device name is no longer among the listed devices,
        // leaving nothing selected.
        _cmbheadsetaudioin.setSelectedIndex(_cmbheadsetaudioin.getItems().IndexOf(main._headsetaudioin));
        // With the headset disabled neither the style nor _headsetaudioinok is touched, so the
        // flag keeps its earlier value.
        if (main._headsetenabled) {
            if (_cmbheadsetaudioin.getSelectedIndex() == -1) {
                // The style is rebuilt from _basestyle on each call, so the error and ok colours
                // replace each other rather than pile up.
                _cmbheadsetaudioin.setStyle(_basestyle + "-fx-background-color: " + _errorcolor);
                if (main._verbose) {
                    _debuglog("reconfig audio in reconnect");
                }
                _headsetaudioinok = false;
            } else {
                _cmbheadsetaudioin.setStyle(_basestyle + "-fx-background-color: " + _okcolor);
                _headsetaudioinok = true;
            }
        }
        return "";
    }

    public static String _fillheadsetaudioout() throws Exception {
        int i = 0;
        Object o = null;
        _cmbheadsetaudioout.getItems().Clear();
        _refreshaudiodevices();
        int j = 0;
        // With no output devices the selection is not set here, and the enabled check below relies
        // on whatever index the cleared list reports.
        if (_outputdevices.getSize() > 0) {
            int last = _outputdevices.getSize() - 1;
            for (int n = 0; n <= last; n++) {
                aDevice device = (aDevice) _outputdevices.Get(n);
                _cmbheadsetaudioout.getItems().Add(device.devName);
            }
            _cmbheadsetaudioout.setSelectedIndex(_cmbheadsetaudioout.getItems().IndexOf(main._headsetaudioout));
        }
        if (main._headsetenabled) {
            if (_cmbheadsetaudioout.getSelectedIndex() == -1) {
                _cmbheadsetaudioout.setStyle(_basestyle + "-fx-background-color: " + _errorcolor);
                if (main._verbose) {
                    _debuglog("reconfig audio out reconnect");
                }
                _headsetaudiooutok = false;
            } else {
                _cmbheadsetaudioout.setStyle(_basestyle + "-fx-background-color: " + _okcolor);
                _headsetaudiooutok = true;
            }
        }
        return "";
    }

    public static String _fillradioaudioin() throws Exception {
        int i = 0;
        Object o = null;
        int j = 0;
        _cmbradioaudioin.getItems().Clear();
        _refreshaudiodevices();
        // With no input devices last is -1, the loop adds nothing and IndexOf below returns -1.
        int last = _inputdevices.getSize() - 1;
        for (int n = 0; n <= last; n++) {
            aDevice device = (aDevice) _inputdevices.Get(n);
            _cmbradioaudioin.getItems().Add(device.devName);
        }
        _cmbradioaudioin.setSelectedIndex(_cmbradioaudioin.getItems().IndexOf(main._radioaudioin));
        // The radio ok flags change only while the radio is enabled; otherwise they keep their
        // earlier values.
        if (main._radioenabled) {
            if (_cmbradioaudioin.getSelectedIndex() == -1) {
                _cmbradioaudioin.setStyle(_basestyle + "-fx-background-color: " + _errorcolor);
                _radioaudioinok = false;
            } else {
                _cmbradioaudioin.setStyle(_basestyle + "-fx-background-color: " + _okcolor);
                _radioaudioinok = true;
            }
        }
        return "";
    }

    public static String _fillradioaudioout() throws Exception {
        int i = 0;
        Object o = null;
        int j = 0;
        _cmbradioaudioout.getItems().Clear();
        _refreshaudiodevices();
        // With no output devices last is -1, so the loop is skipped and the saved name cannot be
        // found.
        int last = _outputdevices.getSize() - 1;
        for (int n = 0; n <= last; n++) {
            aDevice device = (aDevice) _outputdevices.Get(n);
            _cmbradioaudioout.getItems().Add(device.devName);
        }
        _cmbradioaudioout.setSelectedIndex(_cmbradioaudioout.getItems().IndexOf(main._radioaudioout));
        if (main._radioenabled) {
            if (_cmbradioaudioout.getSelectedIndex() == -1) {
                _cmbradioaudioout.setStyle(_basestyle + "-fx-background-color: " + _errorcolor);
                if (main._verbose) {
                    _debuglog("reconfig audio out reconnect");
                }
                _radioaudiooutok = false;
            } else {
                _cmbradioaudioout.setStyle(_basestyle + "-fx-background-color: " + _okcolor);
                _radioaudiooutok = true;
            }
        }
        return "";
    }
}
