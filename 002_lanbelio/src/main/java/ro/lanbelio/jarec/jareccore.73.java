package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import javafx.scene.control.RadioButton;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
    public static ComboBoxWrapper _cmbcatcom;
    public static String _basestyle;
    public static Form _frmmeterselect;
    public static Form _mainform;
    public static ComboBoxWrapper _cmbpttcom;
    public static List _portlist;
    public static boolean _catportavailable;
    public static boolean _pttportavailable;
    public static String _okcolor;
    public static String _errorcolor;
    public static LabelWrapper _lblstatus;
    public static LabelWrapper _lbltxd;
    public static ComboBoxWrapper _cmbtunercom;
    public static ComboBoxWrapper _cmbtunerfast;
    public static ComboBoxWrapper _cmbtunerslow;
    public static Form _frmtuner;
    public static Form _frmtunersetup;
    public static CheckboxWrapper _chkreverse;
    public static TextInputControlWrapper.TextFieldWrapper _txtcallsign;
    public static main _main;

    public static String _tmrwaitforcom_tick() throws Exception {
        // Polling is skipped entirely while port checking is disabled or paused.
        if (!main._portcheckdisabled) {
            if (!main._portcheckpaused) {
                _portlist = _listserialports();
                // The aliases string holds "name=port" pairs separated by commas
                String catPort;
                // The alias string holds "name=port" pairs separated by commas. If the configured
                // CAT name has an entry, the text after its "=" up to the next comma is used. For
                // example, "RIG=COM3,AMP=COM5" with CAT port "RIG" resolves to "COM3". Otherwise
                // the configured value is used as the port itself.
                if (main._portaliases.contains(main._catport + "=")) {
                    String aliasPart = main._portaliases.substring(main._portaliases.indexOf(main._catport + "="));
                    catPort = aliasPart.substring(aliasPart.indexOf("=") + 1);
                    if (catPort.contains(",")) {
                        catPort = catPort.substring(0, catPort.indexOf(","));
                    }
                } else {
                    catPort = main._catport;
                }
                if (_portlist.IndexOf(catPort) == -1) {
                    _cmbcatcom.getItems().Clear();
                    int last = _portlist.getSize() - 1;
                    for (int i = 0; i <= last; i++) {
                        _cmbcatcom.getItems().Add(_portlist.Get(i));
                    }
                    _cmbcatcom.setStyle(_basestyle + "-fx-background-color: " + _errorcolor);
                    _catportavailable = false;
                    _logdebug("cat port unavailable");
                } else if (_portlist.IndexOf(catPort) >= 0 && Common.Not(_catportavailable)) {
                    List items = _cmbcatcom.getItems();
                    if (items.IndexOf(main._catport) == -1) {
                        _cmbcatcom.getItems().Clear();
                        int last = _portlist.getSize() - 1;
                        for (int i = 0; i <= last; i++) {
                            _cmbcatcom.getItems().Add(_portlist.Get(i));
                        }
                    }
                    if (!main._catport.equals("")) {
                        _cmbcatcom.setSelectedIndex(_cmbcatcom.getItems().IndexOf(catPort));
                    }
                    _cmbcatcom.setEditable(false);
                    _cmbcatcom.setStyle(_basestyle + "-fx-background-color: " + _okcolor);
                    _catportavailable = true;
                    _logdebug("cat port available");
                }
                String pttPort;
                if (main._portaliases.contains(main._pttport + "=")) {
                    String aliasPart = main._portaliases.substring(main._portaliases.indexOf(main._pttport + "="));
                    pttPort = aliasPart.substring(aliasPart.indexOf("=") + 1);
                    if (pttPort.contains(",")) {
                        pttPort = pttPort.substring(0, pttPort.indexOf(","));
                    }
                } else {
                    pttPort = main._pttport;
                }
                // In CAT PTT mode there is no separate PTT port, so a missing port is never
                // flagged.
                if (!main._pttmode.equals("CAT")
                        && _portlist.IndexOf(pttPort) == -1) {
                    _cmbpttcom.getItems().Clear();
                    int last = _portlist.getSize() - 1;
                    for (int i = 0; i <= last; i++) {
                        _cmbpttcom.getItems().Add(_portlist.Get(i));
                    }
                    _cmbpttcom.setStyle(_basestyle + "-fx-background-color: " + _errorcolor);
                    _pttportavailable = false;
                    _lblstatus.setText("Waiting for CAT port");
                    _pttportunavailable();
                } else {
                    // In CAT PTT mode with no CAT type, the tick returns here and leaves the PTT
                    // combo style and status unchanged.
                    if (main._pttmode.equals("CAT")) {
                        if (main._cattype.equals("NONE")) {
                            return "";
                        }
                    }
                    // The PTT combo is not refilled here, so the port is marked available only if
                    // the combo already lists it.
                    if (_cmbpttcom.getItems().IndexOf(pttPort) >= 0) {
                        _cmbpttcom.setStyle(_basestyle + "-fx-background-color: " + _okcolor);
                        _pttportavailable = true;
                        _lblstatus.setText("");
                    }
                }
                return "";
            }
        }
        return "";
    }

    public static String _settooltip(ImageViewWrapper imageView, String text) throws Exception {
        JavaObject tooltipClass = new JavaObject();
        JavaObject tooltip = tooltipClass.InitializeNewInstance("javafx.scene.control.Tooltip", new Object[]{text});
        // ImageView is not a Control and has no tooltip property, so the static Tooltip.install
        // attaches the tooltip to the node.
        tooltipClass.RunMethod("install", new Object[]{imageView.getObject(), tooltip.getObject()});
        return "";
    }

    public static String _tunerexit_action() throws Exception {
        comms._sendtunercommand("c0");
        _frmtuner.Close();
        return "";
    }

    public static String _tunersetup_action() throws Exception {
        if (main._tunertype == main._tuner_btmlc) {
            _frmtunersetup.Initialize(ba, "frmCATtest", 260.0, 240.0);
            _frmtunersetup.getRootPane().LoadLayout(ba, "tunsetup");
            List stylesheets = _frmtuner.getStylesheets();
            stylesheets.Add(Common.File.GetUri(Common.File.getDirAssets(), "jarec.css"));
            // Speeds are added in order from 0, so each item's index equals its speed and can be
            // used directly as the selected index.
            for (int speed = 0; speed <= 9; speed++) {
                _cmbtunerslow.getItems().Add(speed);
                if (main._tunerslowspeed == speed) {
                    _cmbtunerslow.setSelectedIndex(speed);
                }
                _cmbtunerfast.getItems().Add(speed);
                if (main._tunerfastspeed == speed) {
                    _cmbtunerfast.setSelectedIndex(speed);
                }
            }
            List ports = main._serialport.ListPorts();
            int last = ports.getSize() - 1;
            // The selected index is the port's position in the list, which matches its combo index
            // only when the combo starts empty.
            for (int i = 0; i <= last; i++) {
                _cmbtunercom.getItems().Add(ports.Get(i));
                Object port = ports.Get(i);
                if (port.equals(main._tunerport)) {
                    _cmbtunercom.setSelectedIndex(i);
                }
            }
            if (main._tunerconnected) {
                _frmtunersetup.getRootPane().setStyle("-fx-background-color:green;");
                _frmtunersetup.getRootPane().setStyle("-fx-background-color:green;");
            } else {
                _frmtunersetup.getRootPane().setStyle("-fx-background-color:lightgray;");
                _frmtunersetup.getRootPane().setStyle("-fx-background-color:lightgray;");
            }
            _chkreverse.setChecked(main._tunerreverse);
            // ShowAndWait blocks until the setup form is closed.
            _frmtunersetup.ShowAndWait();
        }
        return "";
    }

    public static String _txmeterselect_selectedchange(boolean selected) throws Exception {
        ButtonWrapper.RadioButtonWrapper radio = (ButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper.RadioButtonWrapper(),
                (RadioButton) Common.Sender(ba));
        // The radio button's tag holds the meter number "0" to "4". A client forwards it to the
        // server, while control and server modes send the CAT command themselves.
        if (selected) {
            if (main._opmode == main._op_cli) {
                comms._sendclientcommand("TXMETER="
                        + BA.ObjectToString(radio.getTag()));
            } else if (main._opmode == main._op_ctl || main._opmode == main._op_srv) {
                String meterCommand = BA.ObjectToString(main._catcommands.GetDefault("SET_METERSEL",
                        ""));
                // A value starting with "$" refers to another entry of the command map
                if (meterCommand.startsWith("$")) {
                    meterCommand = BA.ObjectToString(main._catcommands.GetDefault(meterCommand, ""));
                }
                if (!meterCommand.equals("")) {
                    switch (BA.switchObjectToInt(radio.getTag(), "0", "1", "2", "3", "4")) {
                        case 0:
                            comms._sendcatcommand("SET_METERSEL", "SWRMTR");
                            break;
                        case 1:
                            comms._sendcatcommand("SET_METERSEL", "PWRMTR");
                            break;
                        case 2:
                            comms._sendcatcommand("SET_METERSEL", "MODMTR");
                            break;
                        case 3:
                            comms._sendcatcommand("SET_METERSEL", "ALCMTR");
                            break;
                        case 4:
                            comms._sendcatcommand("SET_METERSEL", "VLTMTR");
                            break;
                        default:
                            break;
                    }
                }
            }
            // The stored meter is updated from the tag even when no CAT command was sent.
            main._txmeter = (int) BA.ObjectToNumber(radio.getTag());
            _updatetxmeter();
        }
        // The selection form closes on every change event, including the deselect of the previous
        // button.
        if (_frmmeterselect.getVisible()) {
            _frmmeterselect.Close();
        }
        return "";
    }

    public static void _txpulse() throws Exception {
        new ResumableSub_TxPulse(null).resume(ba, null);
    }

    // Flashes the TX indicator green for a short moment
    public static class ResumableSub_TxPulse extends BA.ResumableSub {
        jareccore parent;

        public ResumableSub_TxPulse(jareccore parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // State machine for the pulse: state 3 paints the label green and suspends for 10 ms,
            // and the next resume enters state 5, which restores the dark grey. If the label is
            // not initialized, nothing is painted.
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        if (jareccore._lbltxd.IsInitialized()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        jareccore._lbltxd.setStyle("-fx-background-color: #00FF00; -fx-background-radius: 7;");
                        Common.Sleep(ba, this, 10);
                        state = 5;
                        return;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 4;
                        jareccore._lbltxd.setStyle("-fx-background-color: #404040; -fx-background-radius: 7;");
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public static String _txtcallsign_action() throws Exception {
        // The field is normalized to trimmed upper case before the lookup, so the lookup sees the
        // same text the user now sees.
        _txtcallsign.setText(_txtcallsign.getText().trim().toUpperCase());
        if (main._qrzloggedin) {
            comms._lookupcallsign(_txtcallsign.getText(),
                    false);
        } else {
            _showmsgbox(_mainform, "Cannot query QRZ database\nwithout a valid QRZ.com account", "OK", "");
        }
        return "";
    }

    public static void _txtcurrentcommand_textchanged(String oldText, String newText) throws Exception {
        new ResumableSub_txtCurrentCommand_TextChanged(null, oldText, newText).resume(ba, null);
    }
}
