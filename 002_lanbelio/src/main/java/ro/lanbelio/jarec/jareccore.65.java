package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
    public static int _touch_action_down;
    public static JFX jfx;
    public static Form mainForm;
    public static double windowTop;
    public static double windowLeft;
    public static Form mainForm3;
    public static Form bigLabelForm;
    public static ComboBoxWrapper _cmbcmdformat;
    public static ComboBoxWrapper _cmbcommand;
    public static ButtonWrapper _btnptt;
    public static TextInputControlWrapper.TextFieldWrapper _txtcurrentcommand;
    public static TextInputControlWrapper.TextFieldWrapper _txtsent;
    public static SliderWrapper _sldparameter;
    public static LabelWrapper _lblstatus;
    public static LabelWrapper _lblbandprefmode;
    public static LabelWrapper _lblfast;
    public static ComboBoxWrapper _cmbparamvalue;
    public static ListViewWrapper _lvvalue;
    public static ListViewWrapper _lvrecdata;
    public static LabelWrapper _lblvalue;
    public static LabelWrapper _lblbackrgound;
    public static TextInputControlWrapper.TextFieldWrapper _txtkeyer;
    public static LabelWrapper _lblwpm;
    public static LabelWrapper _lblutc;
    public static Form qrForm;
    public static ImageViewWrapper _imgqr;
    public static LabelWrapper _lblprxtxname;
    public static String edition;
    public static LabelWrapper _lblprxtxprovsfree;
    public static LabelWrapper _lbldata;
    public static PaneWrapper.ConcretePaneWrapper _pnlknobpanel;
    public static cssutils cssUtils;
    public static main _main;

    public static String sendCwText(String _text) throws Exception {
        // The keyer field is updated only when it exists and is visible. The KEYTEXT command is
        // sent only in server mode.
        if (_txtkeyer.IsInitialized() && _txtkeyer.getVisible()) {
            _txtkeyer.setText(_text);
        }
        if (_main.operationMode == _main._op_srv) {
            commandHandler.sendCommand("KEYTEXT=" + _text);
            showToast("Send CW: " + _text);
        }
        return "";
    }

    public static String buildSentCommand() throws Exception {
        String _command = "";
        String _ovalue = "";
        String _ocmd = "";
        // Only the SET and READ formats build a sent command. Any other format leaves _txtsent
        // unchanged.
        if (_cmbcmdformat.getValue().equals("SET") || _cmbcmdformat.getValue().equals("READ")) {
            String _cmdformat = "";
            String _params = "";
            _ovalue = _params;
            _ocmd = BA.ObjectToString(_cmbcommand.getValue());
            // the parameter name follows the first underscore of the command
            _ocmd = _ocmd.substring(_ocmd.indexOf("_") + 1);
            // The slider is checked before the combo. If neither is visible, the value stays
            // empty.
            if (_sldparameter.getVisible()) {
                _ovalue = commandHandler.formatParam(_ocmd, BA.NumberToString(_sldparameter.getValue()));
            } else if (_cmbparamvalue.getVisible()) {
                _ovalue = BA.ObjectToString(_cmbparamvalue.getValue());
            }
            _txtsent.setText(commandHandler
                    .formatSentCommand(BA.ObjectToString(_cmbcommand.getValue()), _ovalue,
                            _txtcurrentcommand.getText().trim()));
        }
        return "";
    }

    public static String setWpm(String _value) throws Exception {
        _lblwpm.setText(_value);
        return "";
    }

    public static String _shellapp_processcompleted(boolean _success, int _exitcode, String _stdout, String _stderr)
            throws Exception {
        if (!_success || _exitcode != 0) {
            log("shell app error: " + _stderr);
        }
        return "";
    }

    public static String _shellcmd_processcompleted(boolean _success, int _exitcode, String _stdout, String _stderr)
            throws Exception {
        String _result = "";
        // On failure only stderr is logged and no toast is shown.
        if (!_success || _exitcode != 0) {
            log("shell error: " + _stderr);
            return "";
        } else {
            String _finalresult = "";
            // On success, stdout and stderr are joined with a newline in one toast.
            _finalresult = _stdout + "\n" + _stderr;
            showToast(_main.shellCommand + " returned: " + _finalresult);
        }
        return "";
    }

    public static String handleKeyAction(int _key, int _cmdidx) throws Exception {
        NodeWrapper.MouseEventWrapper _mouseevent = null;
        String _onoff = "";
        String _cmd = "";
        // the connect shortcut also works while the form is shown, all others only in control mode
        if (!(_key == _main._sh_connect && mainForm3.IsInitialized() && mainForm3.getVisible())
                && Common.Not(isControlModeActive())) {
            return "";
        }

        // BA.switchObjectToInt gives the index of the first matching shortcut constant, so the
        // order of the constants must match the case numbers. A key matching none of them runs no
        // case.
        switch (BA.switchObjectToInt(_key, _main._sh_connect, _main._sh_mute, _main._sh_param, _main._sh_ptt,
                _main._sh_pttlck, _main._sh_tune)) {
            case 0:
                _btnconnect_click();
                break;
            case 1:
                _btnmute_click();
                break;
            case 2:
                // The parameter shortcut toggles: it closes the big label if it is open, otherwise
                // it builds and shows it for the parameter at _cmdidx.
                if (bigLabelForm.IsInitialized() && bigLabelForm.getVisible()) {
                    bigLabelForm.Close();
                } else {
                    _onoff = "";
                    _cmd = "";
                    _onoff = BA.ObjectToString(_main.paramCommands.Get(_cmdidx));
                    _cmd = commandHandler.lookupLabel(_onoff);
                    updateBigLabel(_onoff, _cmd);
                    bigLabelForm.Initialize(ba, "frmBigLabel", 400, 150);
                    bigLabelForm.getRootPane().LoadLayout(ba, "biglabel");
                    bigLabelForm.setResizable(false);
                    bigLabelForm.setTitle("Use mouse scroll wheel to change value");
                    bigLabelForm.getStylesheets().Add(File.GetUri(File.getDirAssets(), "jarec.css"));
                    updateBigLabel(_onoff, _cmd);
                    // The first position puts the form near the parameter label, 200 to the left
                    // and 55 above it. It is replaced once the form is shown.
                    bigLabelForm.setWindowLeft(
                            mainForm3.getWindowLeft() + _main.paramLabels[_cmdidx].getLeft() - 200);
                    bigLabelForm.setWindowTop(
                            mainForm3.getWindowTop() + _main.paramLabels[_cmdidx].getTop() - 55);
                    bigLabelForm.setAlwaysOnTop(true);
                    bigLabelForm.SetFormStyle("TRANSPARENT");
                    bigLabelForm.setBackColor(jfx.Colors.Transparent);
                    cssUtils._setbackgroundcolor(
                            (NodeWrapper.ConcreteNodeWrapper) (AbsObjectWrapper.ConvertToWrapper(
                                    new NodeWrapper.ConcreteNodeWrapper(),
                                    (Node) (bigLabelForm.getRootPane().getObject())))
                            , (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                                    jfx.Colors.Transparent));
                    bigLabelForm.Show();
                    // once shown, the form's size is known and it is centered over the main form
                    bigLabelForm.setWindowLeft(
                            windowLeft + (mainForm.getWidth() - bigLabelForm.getWidth()) / 2);
                    bigLabelForm.setWindowTop(
                            windowTop + (mainForm.getHeight() - bigLabelForm.getHeight()) / 2);
                }
                break;
            case 3:
                // The handler gets an empty mouse event. The press and release come in pairs, and
                // the release is sent from handleMouseReleased.
                _mouseevent = new NodeWrapper.MouseEventWrapper();
                _btnptt_mousepressed(_mouseevent);
                break;
            case 4:
                _btnpttlock_action();

                break;
            case 5:
                // Tune is pressed as a touch-down at x = 30 and y = 30 above the bottom of the
                // knob panel. Its release comes from handleMouseReleased.
                _pnlknobpanel_touch(_touch_action_down, 30, (float) (_pnlknobpanel.getHeight() - 30));
                break;
        }
        return "";
    }

    public static String handleMouseReleased(int _key, int _cmdidx) throws Exception {
        NodeWrapper.MouseEventWrapper _mouseevent = null;
        // Unlike handleKeyAction, there is no exception for the connect shortcut: releases count
        // only in control mode.
        if (Common.Not(isControlModeActive())) {
            return "";
        }

        // Only PTT and tune act on release, and they use the same constant order as
        // handleKeyAction.
        switch (BA.switchObjectToInt(_key, _main._sh_connect, _main._sh_mute, _main._sh_param, _main._sh_ptt,
                _main._sh_pttlck, _main._sh_tune)) {
            case 3:
                _mouseevent = new NodeWrapper.MouseEventWrapper();
                _btnptt_mousereleased(_mouseevent);
                break;
            case 5:
                _mouseevent = new NodeWrapper.MouseEventWrapper();
                _btntune_mousereleased(_mouseevent);
                break;
        }
        return "";
    }

    public static String _show(Form _f) throws Exception {
        new JavaObject();
        ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _f.getRootPane().getObject()))
            .RunMethodJO("getScene", (Object[]) Common.Null).
                RunMethodJO("getWindow", (Object[]) Common.Null).
                RunMethod("show", (Object[]) Common.Null);

        return "";
    }

    public static String showMainControls() throws Exception {
        int _i = 0;
        _i = 0;
        // paramTitles is indexed with the length of paramLabels, so it must be at least as long.
        for (int i = 0; i <= _main.paramLabels.length - 1; i++) {
            _i = i;
            _main.paramLabels[_i].setVisible(true);
            _main.paramTitles[_i].setVisible(true);
        }
        _lblutc.setVisible(true);
        _lblfast.setVisible(true);
        _lblbandprefmode.setVisible(true);

        // The data and value views share space with the main controls, so they are hidden here.
        _lvrecdata.setVisible(false);
        _lvvalue.setVisible(false);
        _lblvalue.setVisible(false);
        _lbldata.setVisible(false);

        _btnptt.setVisible(true);
        _lblbackrgound.setVisible(true);
        return "";
    }

    public static String showQrForm(String _edition) throws Exception {
        edition = _edition;

        qrForm.Initialize(ba, "frmQR", 630, 380);
        // The layout is loaded before the edition branch because that branch sets the labels and
        // image from this layout.
        qrForm.getRootPane().LoadLayout(ba, "qr");
        qrForm.setTitle("Pocket RxTx");
        qrForm.setResizable(false);
        qrForm.getStylesheets().Add(File.GetUri(File.getDirAssets(), "jarec.css"));

        if (_edition.equals("3free")) {
            _lblprxtxname.setText("Pocket RxTx v3 Free");
            _lblprxtxprovsfree.setVisible(false);
            _imgqr.SetImage(jfx.LoadImage(File.getDirAssets(), "qr3free.png").getObject());
        } else if (_edition.equals("3pro")) {
            _lblprxtxname.setText("Pocket RxTx v3 Pro");
            _lblprxtxprovsfree.setVisible(true);
            _imgqr.SetImage(jfx.LoadImage(File.getDirAssets(), "qr3pro.png").getObject());
        } else if (_edition.equals("na")) {
            showMessageBox(mainForm,
                    "This version is still work in progress\nCheck Pocket RxTx v3 in Server (v3) mode", "OK",
                    "");
            edition = "3pro";
            _lblprxtxname.setText("Pocket RxTx v3 Pro");
            _lblprxtxprovsfree.setVisible(true);
            _imgqr.SetImage(jfx.LoadImage(File.getDirAssets(), "qr3pro.png").getObject());

        }

        qrForm.SetFormStyle("TRANSPARENT");
        qrForm.setBackColor(jfx.Colors.Transparent);
        cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) (AbsObjectWrapper
                .ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                        (Node) (qrForm.getRootPane().getObject())))
                , (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                        jfx.Colors.Transparent));
        // ShowAndWait blocks until the QR form, owned by the main form, is closed.
        qrForm.SetOwner(mainForm);
        qrForm.ShowAndWait();
        return "";
    }

    public static String showToast(String _text) throws Exception {
        // in server mode the status text is also passed on to the remote side
        if (_main.operationMode == _main._op_srv && _main.serverRunning
                && _main.clientConnected
                && _main.clientReady) {
            commandHandler.sendStatus(_text);
        }
        if (_lblstatus.IsInitialized()) {
            _lblstatus.setText(_text);
            // restart the timer that clears the status text
            _main.toastTimer.setEnabled(false);
            _main.toastTimer
                    .Initialize(ba, "tmrToast", (long) (4 * 1000));
            _main.toastTimer.setEnabled(true);
        }
        return "";
    }
}
