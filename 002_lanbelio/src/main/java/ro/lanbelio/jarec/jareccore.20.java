package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
    public static Form _mainform;
    public static double _mainformtop;
    public static double _mainformleft;
    public static ComboBoxWrapper _cmbcatcom;
    public static ByteConverter _byteconverter;
    public static ButtonWrapper _btnstart;
    public static LabelWrapper _lblip;
    public static Form _workform;
    public static Form _auxform;
    public static Form _optionsform;
    public static Form _infoform;
    public static Form _toolform;
    public static Form _secondaryform;
    public static ComboBoxWrapper _cmbpttcom;
    public static LabelWrapper _lblpttcat;
    public static LabelWrapper _lblpttrts;
    public static LabelWrapper _lblpttdtr;
    public static LabelWrapper _lblkeyrts;
    public static LabelWrapper _lblkeydtr;
    public static String _defaultlabelstyle;
    public static ComboBoxWrapper _cmbip;
    public static ComboBoxWrapper _cmbbrand;
    public static ComboBoxWrapper _cmbmodel;
    public static List _receiveddata;
    public static ComboBoxWrapper _cmbanswerformat;
    public static ListViewWrapper _lvrecdata;
    public static Form _dialogform;
    public static Form _popupform;
    public static LabelWrapper _lblb1;
    public static LabelWrapper _lblb2;
    public static LabelWrapper _lblb3;
    public static LabelWrapper _lblb4;
    public static LabelWrapper _lblb5;
    public static int _selectedactionindex;
    public static ComboBoxWrapper _cmbshparams;
    public static main _main;

    public static String _filliplist() throws Exception {
        _lblip.setText("Listening on");
        _cmbip.getItems().Clear();
        List items = _cmbip.getItems();
        items.AddAll(main._iplist);
        // select the entry matching the configured listen address
        int lastIndex = _cmbip.getItems().getSize() - 1;
        // The first entry that matches ignoring case and surrounding spaces wins. With no match,
        // the freshly filled combo keeps its default selection.
        for (int index = 0; index <= lastIndex; index++) {
            String item = BA.ObjectToString(_cmbip.getItems().Get(index)).toLowerCase().trim();
            if (item.equals(main._listenip.toLowerCase().trim())) {
                _cmbip.setSelectedIndex(index);
                break;
            }
        }
        return "";
    }

    public static String _resetbuttonstyles() throws Exception {
        String style = "-fx-border-radius:20.00;-fx-background-radius:20.00;-fx-border-width:2.00;-fx-background-color:aqua";
        _lblb1.setStyle(style);
        _lblb2.setStyle(style);
        _lblb3.setStyle(style);
        _lblb4.setStyle(style);
        _lblb5.setStyle(style);
        return "";
    }

    public static String _exitapplication() throws Exception {
        // A true result from _askquestion keeps the application running.
        if (_askquestion(_mainform, "Exit Application?", "NO", "YES")) {
            return "";
        }
        // A failure closing the HID device is only logged, so the exit still goes ahead.
        try {
            _closehiddevice();
        } catch (Exception e) {
            ba.setLastException(e);
            _logmessage("error closing hid device: " + Common.LastException(ba).getMessage());
        }
        _mainform.Close();
        Common.ExitApplication2(0);
        return "";
    }

    public static String _closeworkform() throws Exception {
        if (_workform.IsInitialized() && _workform.getVisible()) {
            // _beforeformclose runs while the work form is still open.
            _prxtxshared._beforeformclose();
            _workform.Close();
            // The main form is shown first, then moved back to its saved position.
            _mainform.Show();
            _mainform.setWindowTop(_mainformtop);
            _mainform.setWindowLeft(_mainformleft);
        }
        return "";
    }

    public static String _closeallforms() throws Exception {
        if (_secondaryform.IsInitialized()) {
            _secondaryform.Close();
        }
        if (_dialogform.IsInitialized()) {
            _dialogform.Close();
        }
        if (_popupform.IsInitialized()) {
            _popupform.Close();
        }
        if (_optionsform.IsInitialized()) {
            _optionsform.Close();
        }
        if (_infoform.IsInitialized()) {
            _infoform.Close();
        }
        if (_toolform.IsInitialized()) {
            _toolform.Close();
        }
        if (_auxform.IsInitialized()) {
            _auxform.Close();
        }
        // Unlike the other forms, the work form is closed without an IsInitialized check.
        _workform.Close();
        if (_secondaryform.IsInitialized() && _secondaryform.getVisible()) {
            _secondaryform.Close();
        }
        _mainform.Show();
        _mainform.setWindowTop(_mainformtop);
        _mainform.setWindowLeft(_mainformleft);
        _stop_action();
        _btnstart.setText("START");
        return "";
    }

    public static String _resetkeylabels() throws Exception {
        _lblkeyrts.setStyle(_defaultlabelstyle);
        _lblkeydtr.setStyle(_defaultlabelstyle);
        return "";
    }

    public static String _resetpttlabels() throws Exception {
        _lblpttcat.setStyle(_defaultlabelstyle);
        _lblpttrts.setStyle(_defaultlabelstyle);
        _lblpttdtr.setStyle(_defaultlabelstyle);
        return "";
    }

    public static String _cmbactions_selectedindexchanged(int index, Object value) throws Exception {
        if (value.equals("PARAM")) {
            _cmbshparams.setVisible(true);
            ComboBoxWrapper wrapper = _cmbshparams;
            List items = _cmbshparams.getItems();
            // If the stored parameter is not among the items, IndexOf yields -1.
            wrapper.setSelectedIndex(items.IndexOf(main._actionparams.Get(_selectedactionindex)));
        } else {
            _cmbshparams.setVisible(false);
        }
        return "";
    }

    public static String _cmbanswerformat_selectedindexchanged(int index, Object value) throws Exception {
        // A null value arrives when the selection is cleared; nothing is redrawn or saved then.
        if (value == null) {
            return "";
        }
        if (value.equals("PANEL")) {
            _showpanel();
        } else {
            _hidepanel();
        }
        // redraw the received data in the newly selected format
        _lvrecdata.getItems().Clear();
        int lastIndex = _receiveddata.getSize() - 1;
        for (int position = 0; position <= lastIndex; position++) {
            String hexData = BA.ObjectToString(_receiveddata.Get(position));
            if (value.equals("HEX")) {
                if (!_cmbanswerformat.getValue().equals("PANEL")) {
                    // The prefix is the byte count at two hex digits per byte, so "0A1B" is shown
                    // as 2 bytes.
                    _lvrecdata.getItems()
                            .Add("(" + BA.NumberToString(hexData.length() / 2.0) + ") "
                            + _prxtxshared._formathex(hexData));
                }
            } else if (value.equals("BIN")) {
                if (!_cmbanswerformat.getValue().equals("PANEL")) {
                    // BIN output needs at least one whole byte, which is two hex digits. Shorter
                    // entries still get a blank row, so the list keeps one row per received entry.
                    if (hexData.length() >= 2) {
                        _lvrecdata.getItems()
                                .Add("(" + BA.NumberToString(hexData.length() / 2.0) + ") "
                                + _prxtxshared._hextobinary(hexData,
                                999));
                    } else {
                        _lvrecdata.getItems().Add("");
                    }
                }
            } else if (value.equals("STR")) {
                // Commas are stripped before the hex is decoded into bytes for UTF-8 text.
                byte[] bytes = _byteconverter.HexToBytes(hexData.replace(",", ""));
                if (!_cmbanswerformat.getValue().equals("PANEL")) {
                    _lvrecdata.getItems().Add(_byteconverter.StringFromBytes(bytes, "UTF-8"));
                }
            }
        }
        // The chosen format is written to the config only after the list has been redrawn.
        main._answerformat = BA.ObjectToString(value);
        Map map = main._config;
        map.Put("sAnswerFormat", main._answerformat);
        _prxtxshared._saveconfig();
        return "";
    }

    public static String _cmbbaudrate_mouseclicked(NodeWrapper.MouseEventWrapper wrapper) throws Exception {
        // Consuming the click keeps it from reaching the combo box's default handling.
        wrapper.Consume();
        return "";
    }

    public static String _cmbbaudrate_selectedindexchanged(int index, Object value) throws Exception {
        main._baudrate = BA.ObjectToString(value);
        Map map = main._config;
        map.Put("sBaudrate", main._baudrate);
        _prxtxshared._saveconfig();
        if (main._debugmode) {
            _logmessage("baudrate changed");
        }
        return "";
    }

    public static String _cmbbrand_valuechanged(Object value) throws Exception {
        String brand = BA.ObjectToString(_cmbbrand.getValue());
        _cmbmodel.getItems().Clear();
        List items = _cmbmodel.getItems();
        prxtxshared shared = _prxtxshared;
        items.AddAll(shared._split(BA.ObjectToString(main._brandmodels.GetDefault(brand,
                "")), ","));
        // A model is preselected only when the brand has at least one model listed.
        if (_cmbmodel.getItems().getSize() > 0) {
            _cmbmodel.setSelectedIndex(0);
        }
        return "";
    }

    public static String _cmbcatcom_selectedindexchanged(int index, Object value) throws Exception {
        // index -1 means the user typed a friendly name for the current port
        if (index == -1 && _cmbcatcom.getValue() != null) {
            String friendlyName = BA.ObjectToString(_cmbcatcom.getValue());
            // Names shorter than 4 characters after trimming are rejected, and nothing is changed.
            if (friendlyName.trim().length() < 4) {
                _showmessage("Friendly name must be min. 4 chars");
                return "";
            }
            List items = _cmbcatcom.getItems();
            List items1 = _cmbcatcom.getItems();
            // The combo entry showing the current port's friendly name is replaced with the typed
            // name.
            items.Set(items1.IndexOf(_getportfriendlyname(main._catport)),
                    friendlyName);
            String separator;
            // A comma is needed only when the string already has at least one PORT=Name entry, so
            // an empty list gets no leading separator.
            if (main._comportnames.contains("=")) {
                separator = ",";
            } else {
                separator = "";
            }
            String portNames = main._comportnames;
            // If the port already appears in the list, its old friendly name is swapped for the
            // new one. Otherwise a new PORT=Name entry is appended.
            if (portNames.contains(main._catport)) {
                String currentNames = main._comportnames;
                main._comportnames = currentNames.replace(_getportfriendlyname(main._catport),
                        friendlyName);
            } else {
                // A name equal to the port itself is not stored. Returning here also leaves both
                // combos editable and the config unsaved.
                if (main._catport.equals(friendlyName)) {
                    return "";
                }
                String currentNames = main._comportnames;
                main._comportnames = currentNames + separator
                        + main._catport + "=" + friendlyName;
            }
            _cmbcatcom.setEditable(false);
            _cmbpttcom.setEditable(false);
            Map map = main._config;
            map.Put("sCOMportNames", main._comportnames);
            _prxtxshared._saveconfig();
            return "";
        }
        // Null or empty selections store nothing, but the debug log below still runs.
        if (value != null && !value.equals("")) {
            if (main._comportnames.contains("=" + BA.ObjectToString(value))) {
                // selected entry is a friendly name: look up the port it belongs to
                String portNames = main._comportnames;
                // _comportnames holds entries of the form PORT=Name joined by commas. Cutting at
                // "=Name" and then dropping everything up to each comma leaves the port of that
                // entry. For example, "COM3=Radio,COM5=Rig" with value "Rig" gives
                // "COM3=Radio,COM5" and then "COM5".
                String port = portNames.substring(0,
                        main._comportnames.indexOf("=" + BA.ObjectToString(value)));
                // Each pass removes at least one comma, so the loop ends with no comma left in
                // port.
                while (port.contains(",")) {
                    try {
                        port = port.substring(port.indexOf(",") + 1);
                    } catch (Exception e) {
                        ba.setLastException(e);
                        _logmessage("ports: "
                                + main._comportnames);
                    }
                }
                main._catport = port;
            } else {
                main._catport = BA.ObjectToString(value);
            }
            Map map = main._config;
            map.Put("sCATport", main._catport);
            _prxtxshared._saveconfig();
        }
        if (main._debugmode) {
            _logmessage("cat port changed");
        }
        return "";
    }
}
