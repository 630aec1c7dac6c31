package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SliderWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

/**
 * Static holders for the command, audio and settings controls, plus their event handlers. Handlers
 * return an empty string because callers ignore the result.
 */
public class jareccore {

    /**
     * Runtime context passed to the resumable sub at the end of this class.
     */
    public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);

    // -------------------------------------------------
    public static ComboBoxWrapper _cmbradioaudioin;
    public static ComboBoxWrapper _cmbradioaudioout;
    public static ComboBoxWrapper _cmbheadsetaudioin;
    public static ComboBoxWrapper _cmbheadsetaudioout;
    public static ComboBoxWrapper _cmbcmdformat;
    public static ComboBoxWrapper _cmbanswerformat;
    public static ComboBoxWrapper _cmbcommand;
    public static TextInputControlWrapper.TextFieldWrapper _txtcurrentcommand;
    public static SliderWrapper _sldparameter;
    public static ButtonWrapper _btnreadone;
    public static main _main;
    // -------------------------------------------------

    // --------------------------------------------------------------------------------------------------------------------------
    public static String _cmbcmdformat_selectedindexchanged(int index, Object value) throws Exception {

        int n = 0, lim = 0;
        String s = "";

        // The new format is saved before the lists are rebuilt, so a failure while filling them
        // still leaves the choice stored.
        main.cmdFormat = BA.ObjectToString(value);

        main.settings.Put("sCmdFormat", main.cmdFormat);
        adifHelper.save(); // save the new values

        _cmbanswerformat.getItems().Clear();
        // The answer list is rebuilt with four fixed items, so the stored answer format keeps its
        // index. For example, "STR" is always at index 2.
        _cmbanswerformat.getItems()
                .AddAll(Common.ArrayToList(new String[]{"HEX", "BIN", "STR", "PANEL"}));


        if (_cmbanswerformat.getItems().IndexOf(main.answerFormat) > -1) {
            _cmbanswerformat.setSelectedIndex(_cmbanswerformat.getItems()
                    .IndexOf(main.answerFormat));
        } else {
            // An answer format not in the list falls back to "HEX" at index 0.
            _cmbanswerformat.setSelectedIndex(0);
        }


        _cmbcommand.getItems().Clear();

        // This loop runs once and serves as a breakable block, so at most one command list fills
        // the combo.
        do {
            if (_cmbcmdformat.getValue().equals("SET") && main.setCommands.IsInitialized() &&
                    main.setCommands.getSize() > 0) {
                for (n = 0, lim = main.setCommands.getSize() - 1; n <= lim; n++) {
                    s = BA.ObjectToString(main.setCommands.Get(n));
                    // Every entry must contain "=". The text before it becomes the combo item, and
                    // an entry without "=" makes substring throw.
                    _cmbcommand.getItems().Add(s.substring(0, s.indexOf("=")));
                }
                break;
            }

            if (_cmbcmdformat.getValue().equals("READ") && main.readCommands.IsInitialized() &&
                    main.readCommands.getSize() > 0) {
                for (n = 0, lim = main.readCommands.getSize() - 1; n <= lim; n++) {
                    s = BA.ObjectToString(main.readCommands.Get(n));
                    _cmbcommand.getItems().Add(s.substring(0, s.indexOf("=")));
                }
                break;
            }

            if (_cmbcmdformat.getValue().equals("PAT") && main.patCommands.IsInitialized() &&
                    main.patCommands.getSize() > 0) {
                for (n = 0, lim = main.patCommands.getSize() - 1; n <= lim; n++) {
                    s = BA.ObjectToString(main.patCommands.Get(n));
                    _cmbcommand.getItems().Add(s.substring(0, s.indexOf("=")));
                }
                break;
            }

            if (_cmbcmdformat.getValue().equals("CAL") && main.calCommands.IsInitialized() &&
                    main.calCommands.getSize() > 0) {
                for (n = 0, lim = main.calCommands.getSize() - 1; n <= lim; n++) {
                    s = BA.ObjectToString(main.calCommands.Get(n));
                    _cmbcommand.getItems().Add(s.substring(0, s.indexOf("=")));
                }
                break;
            }
            break;
        } while (true);

        s = main.cmdFormat;

        // "New" is always appended last, so the combo is never empty. With no matching commands it
        // is the only item, at index 0.
        _cmbcommand.getItems().Add("New");

        if (_cmbcommand.getItems().getSize() > -1) {
            do {
                if (main.currentCommandName.equals("")) {
                    _cmbcommand.setSelectedIndex(0);
                    break;
                }
                // The stored name has its prefix stripped, so the prefix is rebuilt here. A match
                // at index 0 and no match both end up selecting index 0.
                if (_cmbcommand.getItems().IndexOf(s + "_" + main.currentCommandName) > 0) {
                    _cmbcommand.setSelectedIndex(
                            _cmbcommand.getItems().IndexOf(s + "_" + main.currentCommandName));
                } else {
                    _cmbcommand.setSelectedIndex(0);
                }
                break;
            } while (true);
        }

        // The text-changed handler is re-run with the current text once the lists are rebuilt.
        _txtcurrentcommand_textchanged("xxx", _txtcurrentcommand.getText());

        buildSentCommand();

        return "";
    }

    // --------------------------------------------------------------------------------------------------------------------------
    public static String _cmbcommand_selectedindexchanged(int index, Object value) throws Exception {
        String s = "", ss = "";
        int n = 0, lim = 0;

        // This is cleared on every selection, including an empty value that returns right away.
        _btnreadone.setId("");

        if (value == null || value.equals("")) return "";

        ss = BA.ObjectToString(value);

        // A selection at index 0 is not persisted.
        if (index > 0) {
            main.settings.Put("sCurrentCmd", ss);
            adifHelper.save(); // save the new values
        }

        if (value.equals("New")) {
            _cmbcommand.setValue("");
            _txtcurrentcommand.setText("");
            return "";
        }

        // The text up to the first "_" is dropped, so "SET_X" gives "X". Without a "_", indexOf
        // returns -1 and the whole string is kept.
        s = ss.substring(ss.indexOf("_") + 1);

        main.currentCommandName = s; // store the selected command name without command type prefix

        _cmbcommand.setTooltipText(getParameterDescription(main.currentCommandName));

        if (_cmbcmdformat.getValue().equals("SET")) {
            for (n = 0, lim = main.setCommands.getSize() - 1; n <= lim; n++) {
                s = BA.ObjectToString(main.setCommands.Get(n));
                // A SET entry without "=" ends the handler before the text-changed refresh at the
                // end.
                if (s.indexOf("=") == -1) return "";

                if (s.substring(0, s.indexOf("=")).equals(BA.ObjectToString(value))) {
                    s = s.substring(s.indexOf("=") + 1);
                    // let's show the command parameters in the command text box
                    _txtcurrentcommand.setText(s);
                    // retrieve stored value for this parameter or set at whatever value specified
                    if (adifHelper.hasParam(main.currentCommandName)) {
                        s = adifHelper.getParam(main.currentCommandName);
                        if (s.equals("")) {
                            // An empty stored value puts the slider at its midpoint, so min 0 and
                            // max 100 give 50.
                            _sldparameter.setValue((_sldparameter.getMaxValue() + _sldparameter.getMinValue()) / 2d);
                        } else {
                            // A stored value that is not numeric makes parseDouble throw.
                            _sldparameter.setValue(Double.parseDouble(s));
                        }
                    } else {
                        findCommandParams();
                    }
                }
            }

        } else if (_cmbcmdformat.getValue().equals("READ")) {
            for (n = 0, lim = main.readCommands.getSize() - 1; n <= lim; n++) {
                s = BA.ObjectToString(main.readCommands.Get(n));
                if (s.substring(0, s.indexOf("=")).equals(BA.ObjectToString(value))) {
                    s = s.substring(s.indexOf("=") + 1);
                    // let's show the command parameters in the command text box
                    _txtcurrentcommand.setText(s);
                    // A found READ, PAT or CAL command returns here and skips the text-changed
                    // refresh below.
                    return "";
                }
            }

        } else if (_cmbcmdformat.getValue().equals("PAT")) {
            for (n = 0, lim = main.patCommands.getSize() - 1; n <= lim; n++) {
                s = BA.ObjectToString(main.patCommands.Get(n));
                if (s.substring(0, s.indexOf("=")).equals(BA.ObjectToString(value))) {
                    s = s.substring(s.indexOf("=") + 1);
                    // let's show the command parameters in the command text box
                    _txtcurrentcommand.setText(s);
                    return "";
                }
            }

        } else if (_cmbcmdformat.getValue().equals("CAL")) {
            for (n = 0, lim = main.calCommands.getSize() - 1; n <= lim; n++) {
                s = BA.ObjectToString(main.calCommands.Get(n));
                if (s.substring(0, s.indexOf("=")).equals(BA.ObjectToString(value))) {
                    s = s.substring(s.indexOf("=") + 1);
                    // let's show the command parameters in the command text box
                    _txtcurrentcommand.setText(s);
                    return "";
                }
            }

        }

        _txtcurrentcommand_textchanged("xxx", _txtcurrentcommand.getText());

        return "";
    }

    // --------------------------------------------------------------------------------------------------------------------------
    public static String _cmbcwkeymode_selectedindexchanged(int index, Object value) throws Exception {
        return "";
    }

    // --------------------------------------------------------------------------------------------------------------------------
    public static String _cmbheadsetaudioin_selectedindexchanged(int index, Object value) throws Exception {

        // Index -1 means no selection, which the same-interface reset below produces. The guard
        // returns before anything is saved.
        if (index == -1) return "";

        // The headset input must differ from the radio output.
        if (value != null && _cmbradioaudioout.getValue() != null && value.equals(_cmbradioaudioout.getValue())) {
            showToast("You cannot use the same audio interface for both radio and headset");
            _cmbheadsetaudioin.setSelectedIndex(-1);
            return "";
        }

        main.recHeadsetDeviceId = getDeviceId(BA.ObjectToString(value), false);
        main.recHeadsetInterface = BA.ObjectToString(value);

        main.settings.Put("sRecHeadsetInterface", main.recHeadsetInterface);
        adifHelper.save();

        if (main.headsetReconnect) log("audio in headset change reconnect");

        return "";
    }

    // --------------------------------------------------------------------------------------------------------------------------
    public static String _cmbheadsetaudioout_selectedindexchanged(int index, Object value) throws Exception {

        if (index == -1) return "";

        // The headset output must differ from the radio input.
        if (value != null && _cmbradioaudioin.getValue() != null && value.equals(_cmbradioaudioin.getValue())) {
            showToast("You cannot use the same audio interface for both radio and headset");
            _cmbheadsetaudioout.setSelectedIndex(-1);
            return "";
        }

        // Audio is stopped before the playback device id is replaced.
        stopAudio();

        main.playHeadsetDeviceId = getDeviceId(BA.ObjectToString(value), true);
        main.playHeadsetInterface = BA.ObjectToString(value);

        main.settings.Put("sPlayHeadsetInterface", main.playHeadsetInterface);
        adifHelper.save();

        return "";
    }

    // --------------------------------------------------------------------------------------------------------------------------
    public static String _cmbip_selectedindexchanged(int index, Object value) throws Exception {

        String ip = "";

        // While this flag is set, selection changes are not saved.
        if (main.ignoreIpChange) return "";

        ip = BA.ObjectToString(value);

        // Only entries containing "." are stored. Any other entry leaves the saved IP unchanged.
        if (ip.contains(".")) {
            main.myIp = ip;
            main.settings.Put("sMyIP", main.myIp);
            adifHelper.save();
        }

        return "";
    }

    // --------------------------------------------------------------------------------------------------------------------------
    public static String _cmbitu_selectedindexchanged(int index, Object value) throws Exception {
        // The selected index is saved, not the displayed value.
        main.itu = index;
        main.settings.Put("iITU", main.itu);
        adifHelper.save();
        return "";
    }

    // -------------------------------------------------------------------------------------------------------------------------
    public static String _cmbmodel_valuechanged(Object value) throws Exception {
        return "";
    }

    // -------------------------------------------------------------------------------------------------------------------------
    public static void _cmbparamvalue_selectedindexchanged(int index, Object value) throws Exception {
        // The work runs as a resumable sub, so this method returns at the first wait inside it.
        new ResumableSub_CmbParamValue_SelectedIndexChanged(null, index, value).resume(ba, null);
    }
}
