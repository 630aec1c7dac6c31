package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);

    public static JFX jfx;
    public static Form mainForm, mainForm3, keyerForm;
    public static double windowLeft, windowTop;
    public static ButtonWrapper _btnstopcw = null;
    public static LabelWrapper _txtlogcallsign = null;
    public static LabelWrapper _lblwpm = null;
    public static LabelWrapper _txtlastcalldate = null;
    public static LabelWrapper _txtlastcallmode = null;
    public static LabelWrapper _txtlastcallfreq = null;
    public static TextInputControlWrapper.TextFieldWrapper _txtmacro0 = null;
    public static TextInputControlWrapper.TextFieldWrapper _txtmacro1 = null;
    public static TextInputControlWrapper.TextFieldWrapper _txtmacro2 = null;
    public static TextInputControlWrapper.TextFieldWrapper _txtmacro3 = null;
    public static TextInputControlWrapper.TextFieldWrapper _txtmacro4 = null;
    public static TextInputControlWrapper.TextFieldWrapper _txtmacro5 = null;
    public static TextInputControlWrapper.TextFieldWrapper _txtmacro6 = null;
    public static TextInputControlWrapper.TextFieldWrapper _txtmacro7 = null;
    public static TextInputControlWrapper.TextFieldWrapper _txtkeyer = null;
    public static LabelWrapper _txtcallnr = null;
    public static cssutils _cssutils = null;
    public static main _main = null;

    // Sends "s" to the radio, waits 5 ms and sends it again.
    public static class ResumableSub_btnFREW_MouseReleased extends BA.ResumableSub {
        jareccore parent;
        NodeWrapper.MouseEventWrapper _eventdata;

        public ResumableSub_btnFREW_MouseReleased(jareccore parent, NodeWrapper.MouseEventWrapper wrapper) {
            this.parent = parent;
            _eventdata = wrapper;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            // State 0 sends and schedules Sleep, then returns; Sleep later calls resume with state
            // 1. State 1 sends again and sets -1, so the next pass returns.
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        {
                            state = -1;
                            jareccore parent = this.parent;
                            jareccore._prxtxshared.sendRawCommand("s");
                            Common.Sleep(ba, this, 5);
                            state = 1;
                            return;
                        }
                    case 1:
                        {
                            state = -1;
                            jareccore parent = this.parent;
                            jareccore._prxtxshared.sendRawCommand("s");
                            continue;
                        }
                    default:
                        continue;
                }
            }
        }
    }

    public static String _btnfwd_mousepressed(NodeWrapper.MouseEventWrapper wrapper) throws Exception {
        // The alternate forward mode picks which start routine runs on press.
        if (main._altforwardmode) {
            _startforwardalt();
        } else {
            _startforward();
        }
        return "";
    }

    public static void _btnfwd_mousereleased(NodeWrapper.MouseEventWrapper wrapper) throws Exception {
        // Calling resume directly runs the first send at once. The second send follows 5 ms later
        // through Sleep, after this method has returned.
        new ResumableSub_btnFWD_MouseReleased(null, wrapper).resume(ba, null);
    }

    // Sends "s" to the radio, waits 5 ms and sends it again.
    public static class ResumableSub_btnFWD_MouseReleased extends BA.ResumableSub {
        jareccore parent;
        NodeWrapper.MouseEventWrapper _eventdata;

        public ResumableSub_btnFWD_MouseReleased(jareccore parent, NodeWrapper.MouseEventWrapper wrapper) {
            this.parent = parent;
            _eventdata = wrapper;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        {
                            state = -1;
                            jareccore parent = this.parent;
                            jareccore._prxtxshared.sendRawCommand("s");
                            Common.Sleep(ba, this, 5);
                            state = 1;
                            return;
                        }
                    case 1:
                        {
                            state = -1;
                            jareccore parent = this.parent;
                            jareccore._prxtxshared.sendRawCommand("s");
                            continue;
                        }
                    default:
                        continue;
                }
            }
        }
    }

    public static String _btnfwdcall_click() throws Exception {
        int _i = 0;
        int _index = 0;
        String _s = "";
        // Nothing happens without a loaded, non-empty QSO list or with an empty counter label.
        if (Common.Not(main._qsolist.IsInitialized()) || main._qsolist.getSize() == 0 || _txtcallnr.getText().equals(""))
            return "";
        if (Common.Not(_txtcallnr.getText().contains("/"))) {
            if (_txtcallnr.getText().length() >= 3)
                return "";
        }
        _i = 0;
        _index = 0;
        _s = _txtcallnr.getText();
        // The label reads "n/size" with n counting from 1, so this gives the zero-based index of
        // the entry shown; "3/10" gives 2.
        int _num = (int) (Double.parseDouble(_s.substring(0, _s.indexOf("/"))) - 1.0);
        int _size = main._qsolist.getSize();
        // This moves forward one entry and stops at the last one without wrapping. With "3/10",
        // index 2 becomes 3 and the label shows "4/10"; "10/10" leaves everything as it is.
        if (_num < _size - 1) {
            _num = _num + 1;
            _txtcallnr.setText(BA.NumberToString(_num + 1) + "/" + BA.NumberToString(_size));
            _txtlogcallsign.setText(_prxtxshared._getadifvalue(main._qsolist, _num, "call"));
            _txtlastcalldate.setText(_prxtxshared._getadifvalue(main._qsolist, _num, "qso_date"));
            // This reformats the raw qso_date just written to the label, so it must stay after the
            // line above.
            _txtlastcalldate.setText(_prxtxshared._formatdate(_txtlastcalldate.getText()));
            _txtlastcallfreq.setText(_prxtxshared._getadifvalue(main._qsolist, _num, "freq"));
            _txtlastcallmode.setText(_prxtxshared._getadifvalue(main._qsolist, _num, "mode"));
        }
        return "";
    }

    public static String _btnkeyer_click() throws Exception {
        // A click while the keyer is already showing is ignored. A hidden keyer is rebuilt from
        // scratch below.
        if (keyerForm.IsInitialized()) {
            if (keyerForm.getVisible())
                return "";
        }
        // The required link depends on the mode: CLI mode checks _cliconnected, every other mode
        // checks _radioconnected.
        if (main._connectionmode != main._op_cli && Common.Not(main._radioconnected)) {
            showtoast("Please connect to the radio first");
            return "";
        }
        if (main._connectionmode == main._op_cli && Common.Not(main._cliconnected)) {
            showtoast("Please connect to the radio first");
            return "";
        }
        // This stores the mode read before any switch to CW below.
        main._currentmode = _prxtxshared.readparam("MODE");
        if (!_prxtxshared.readparam("MODE").equals("CW")) {
            showtoast("Set mode to CW");
            _prxtxshared.sendCommand("SET_MODE", "CW");
        }
        // Initialize and LoadLayout must come first; the keyer, macro, WPM and stop controls are
        // only used after the layout is loaded.
        keyerForm.Initialize(ba, "frmKeyer", 492.0, 354.0);
        keyerForm.getRootPane().LoadLayout(ba, "keyer");
        keyerForm.getRootPane().setStyle("-fx-background-color:lightgray;");
        keyerForm.setResizable(false);
        keyerForm.getStylesheets().Add(File.GetUri(File.getDirAssets(), "jarec.css"));
        _txtkeyer.RequestFocus();
        keyerForm.setAlwaysOnTop(true);
        // Macros are applied only when the list holds exactly eight entries. A "FOO" entry leaves
        // its field as the layout loaded it.
        if (main._macrolist.getSize() == 8) {
            if (!main._macrolist.Get(0).equals("FOO")) {
                _txtmacro0.setText(BA.ObjectToString(main._macrolist.Get(0)));
            }
            if (!main._macrolist.Get(1).equals("FOO"))
                _txtmacro1.setText(BA.ObjectToString(main._macrolist.Get(1)));
            if (!main._macrolist.Get(2).equals("FOO")) {
                _txtmacro2.setText(BA.ObjectToString(main._macrolist.Get(2)));
            }
            if (!main._macrolist.Get(3).equals("FOO")) {
                _txtmacro3.setText(BA.ObjectToString(main._macrolist.Get(3)));
            }
            if (!main._macrolist.Get(4).equals("FOO")) {
                _txtmacro4.setText(BA.ObjectToString(main._macrolist.Get(4)));
            }
            if (!main._macrolist.Get(5).equals("FOO")) {
                _txtmacro5.setText(BA.ObjectToString(main._macrolist.Get(5)));
            }
            if (!main._macrolist.Get(6).equals("FOO")) {
                _txtmacro6.setText(BA.ObjectToString(main._macrolist.Get(6)));
            }
            if (!main._macrolist.Get(7).equals("FOO")) {
                _txtmacro7.setText(BA.ObjectToString(main._macrolist.Get(7)));
            }
        }
        // The form style, the form colour and the root pane background are all made transparent.
        keyerForm.SetFormStyle("TRANSPARENT");
        keyerForm.setBackColor(JFX.Colors.Transparent);
        _cssutils._setbackgroundcolor(
                (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                        (Node) keyerForm.getRootPane().getObject()),
                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.Transparent));
        keyerForm.SetOwner(mainForm3);
        _lblwpm.setText(_prxtxshared.readparam("CWSPEED") + "WPM");
        // Show comes before centering so that the keyer's window width and height are available.
        keyerForm.Show();
        // Center the keyer window over the main window
        keyerForm.setWindowLeft(windowLeft + (mainForm.getWindowWidth() - keyerForm.getWindowWidth()) / 2.0);
        keyerForm.setWindowTop(windowTop + (mainForm.getWindowHeight() - keyerForm.getWindowHeight()) / 2.0);
        // Stop always starts disabled when the keyer opens.
        _btnstopcw.setEnabled(false);
        return "";
    }
}
