package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import javafx.application.Application;
import javafx.scene.control.CheckMenuItem;

public class main extends Application {
    public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.main", null);
    /**
     * Its values become the baud rate choices in _cmbbaudrate, formatted as whole numbers.
     */
    public static int[] channelMap;
    public static boolean autoStart;
    public static List clientList;
    public static String myIp;
    /**
     * Matched by exact text against the formatted rates, for example "9600".
     */
    public static String baudRate;
    public static int retryCount;
    /**
     * When empty, Start_Action opens the password prompt instead of starting the server.
     */
    public static String secret;
    public static String catPort;
    public static String pttPort;
    public static boolean catRts;
    public static boolean catDtr;
    /**
     * "CAT" means PTT needs no separate serial port, so Start_Action skips the PTT wait.
     */
    public static String pttMethod;
    public static int pttTimeout;
    public static float radioAudioInLevel;
    public static float radioAudioOutLevel;
    /**
     * Controls the level timer and whether Start_Action waits for both radio audio devices.
     */
    public static boolean useRadioAudio;
    public static boolean debugEnabled;
    public static Map menuItems;
    public static Form mainForm;
    public static ComboBoxWrapper _cmbcatcom;
    public static TextInputControlWrapper.TextFieldWrapper _txttcpport;
    public static TextInputControlWrapper.TextFieldWrapper _txtptttimeout;
    public static ComboBoxWrapper _cmbbaudrate;
    public static CheckboxWrapper _chkautostart;
    public static ComboBoxWrapper _cmbradioaudioin;
    public static ComboBoxWrapper _cmbradioaudioout;
    public static CheckboxWrapper _chkradioaudio;
    public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbrxaudiolevel;
    public static ComboBoxWrapper _cmbpttcom;
    public static ComboBoxWrapper _cmbip;
    public static Timer audioLevelTimer;
    public static List availablePorts;
    public static boolean alwaysOnTop;
    public static LabelWrapper _lblstatus;
    public static SliderWrapper _sldradioaudioin;
    public static SliderWrapper _sldradioaudioout;

    // Fills the main window controls from the current settings, yielding between the slow steps.
    public static class ResumableSub_SetMainGUI extends BA.ResumableSub {
        public ResumableSub_SetMainGUI(main parent) {
            this.parent = parent;
        }
        main parent;
        String _s = "";
        int _i = 0;
        MenuItemWrapper.CheckMenuItemWrapper _cmi = null;
        /**
         * Loop step and limit are captured once per loop and kept in fields so they survive across
         * resume calls.
         */
        int step13;
        int limit13;
        int step17;
        int limit17;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        // Each Sleep(ba, this, 0) yields to the message queue so the window can
                        // repaint between the slow steps. The state assigned after the Sleep call
                        // decides where resume continues, so the state = 1 set just before it is
                        // overwritten. The real order is 0, 26, 27, 28, 29, then 1.
                        state = 1;
                        _s = "";
                        parent._cmbip.getItems().AddAll(parent.clientList);
                        anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 0);
                        state = 26;
                        return;
                    case 1:
                        state = 4;
                        step13 = 1;
                        // The limit is taken once when the loop starts. An empty port list gives a
                        // limit of -1, so no port is added and both combos stay empty.
                        limit13 = parent.availablePorts.getSize()-1;
                        _i = 0 ;
                        this.state = 30;
                        if (true) break;

                    case 3:
                        this.state = 31;
                        parent._cmbcatcom.getItems().Add(parent.availablePorts.Get(_i));
                        parent._cmbpttcom.getItems().Add(parent.availablePorts.Get(_i));
                        if (true) break;
                    case 31:
                        this.state = 30;
                        _i = ((int)(0 + _i + step13)) ;
                        if (true) break;

                    case 30:
                        this.state = 4;
                        // This loop test accepts a step of either sign, but step13 is always 1
                        // here, so this reads as i <= limit13.
                        if ((step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13)) this.state = 3;
                        if (true) break;

                    case 4:
                        this.state = 7;
                        step17 = 1;
                        limit17 = parent.channelMap.length-1;
                        _i = 0 ;
                        this.state = 32;
                        if (true) break;

                    case 6:
                        this.state = 33;
                        // No decimals and no grouping, so 115200 becomes "115200" rather than
                        // "115,200". This lets the text match baudRate by plain string comparison
                        // at state 13.
                        _s = Common.NumberFormat2(parent.channelMap[_i], 1, 0, 0, false);
                        parent._cmbbaudrate.getItems().Add(_s);
                        if (true) break;
                    case 33:
                        this.state = 32;
                        _i = ((int)(0 + _i + step17)) ;
                        if (true) break;

                    case 32:
                        this.state = 7;
                        if ((step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17)) this.state = 6;
                        if (true) break;

                    case 7:
                        this.state = 8;
                        _cmi = new MenuItemWrapper.CheckMenuItemWrapper();
                        // Each of the four keys must map to a CheckMenuItem for these casts to
                        // hold.
                        _cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), ((CheckMenuItem)(parent.menuItems.Get((Object)("mnuRTS")))));
                        _cmi.setSelected(parent.catRts);
                        _cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), ((CheckMenuItem)(parent.menuItems.Get((Object)("mnuDTR")))));
                        _cmi.setSelected(parent.catDtr);
                        _cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), ((CheckMenuItem)(parent.menuItems.Get((Object)("mnuDebug")))));
                        _cmi.setSelected(parent.debugEnabled);
                        _cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), ((CheckMenuItem)(parent.menuItems.Get((Object)("mnuOnTop")))));
                        _cmi.setSelected(parent.alwaysOnTop);
                        if (true) break;

                    case 8:
                        this.state = 13;
                        // A retryCount of zero leaves the text field as it is.
                        if (parent.retryCount!=0) {
                            this.state = 10;
                        }if (true) break;

                    case 10:
                        this.state = 13;
                        parent._txttcpport.setText(BA.NumberToString(parent.retryCount));
                        if (true) break;

                    case 13:
                        this.state = 14;
                        // IndexOf gives -1 when baudRate is not among the listed rates, which
                        // leaves the baud rate combo with no selection.
                        parent._cmbbaudrate.setSelectedIndex(parent._cmbbaudrate.getItems().IndexOf(parent.baudRate));
                        if (true) break;

                    case 14:
                        this.state = 19;
                        // An empty CAT port setting skips the selection and leaves the combo
                        // unselected. Start_Action then waits on that combo and fails after 5
                        // seconds.
                        if (parent.catPort.equals("")==false) {
                            this.state = 16;
                        }if (true) break;

                    case 16:
                        this.state = 19;
                        // The combo is searched for getConfigValue(catPort), not for catPort
                        // itself. A value missing from the refreshed port list gives -1 and no
                        // selection.
                        parent._cmbcatcom.setSelectedIndex(parent._cmbcatcom.getItems().IndexOf(parent.getConfigValue(parent.catPort)));
                        if (true) break;

                    case 19:
                        this.state = 20;
                        if (true) break;

                    case 20:
                        this.state = 25;
                        if (parent.pttPort.equals("")==false) {
                            this.state = 22;
                        }if (true) break;

                    case 22:
                        this.state = 25;
                        parent._cmbpttcom.setSelectedIndex(parent._cmbpttcom.getItems().IndexOf(parent.getConfigValue(parent.pttPort)));
                        if (true) break;

                    case 25:
                        this.state = -1;
                        parent._txtptttimeout.setText(BA.NumberToString(parent.pttTimeout));
                        parent._chkradioaudio.setChecked(parent.useRadioAudio);
                        // The level timer runs only while radio audio is in use.
                        parent.audioLevelTimer.setEnabled(parent.useRadioAudio);
                        parent._sldradioaudioin.setValue(parent.radioAudioInLevel);
                        parent._sldradioaudioout.setValue(parent.radioAudioOutLevel);
                        // Both level indicators start at zero until the timer updates them.
                        parent.setTxAudioLevel((float) (0));
                        parent._pgbrxaudiolevel.setProgress(0);
                        parent._chkautostart.setChecked(parent.autoStart);
                        break;
                    case 26:
                        this.state = 1;
                        parent._cmbip.setSelectedIndex(parent._cmbip.getItems().IndexOf(parent.myIp));
                        anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 0);
                        state = 27;
                        return;
                    case 27:
                        this.state = 1;
                        parent.populateAudioInputs();
                        anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 0);
                        state = 28;
                        return;
                    case 28:
                        this.state = 1;
                        parent.populateAudioOutputs();
                        anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 0);
                        state = 29;
                        return;
                    case 29:
                        this.state = 1;
                        // The port list is read again here, before the loop at state 1 takes its
                        // size, and both port combos are emptied so the refill does not append to
                        // stale entries. Both combos get the same ports in the same order.
                        parent.availablePorts = parent.listSerialPorts();
                        parent._cmbcatcom.getItems().Clear();
                        parent._cmbpttcom.getItems().Clear();
                }
            }
        }
    }

    // Waits up to 5 seconds for each required port or device to be selected, then starts the server.
    public static class ResumableSub_Start_Action extends BA.ResumableSub {
        public ResumableSub_Start_Action(main parent) {
            this.parent = parent;
        }
        main parent;
        long _tm = 0L;
        boolean _ret = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        // Reaching the end without an explicit result returns null to a waiting
                        // caller.
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);return;
                    case 0:
                        state = 1;
                        // Level indicators are cleared before any checks, so they read zero even
                        // when start fails.
                        setTxAudioLevel((float) (0));
                        parent._pgbrxaudiolevel.setProgress(0);
                        logLine("start action");
                        // _tm stays 0 when no wait is needed. The timeout checks run only on the
                        // wait paths, after _tm has been set.
                        _tm = 0L;
                        if (true) break;

                    case 1:
                        this.state = 11;
                        if (parent._cmbcatcom.getSelectedIndex()==-1) {
                            this.state = 3;
                        }if (true) break;

                    case 3:
                        this.state = 4;
                        parent._lblstatus.setText("Waiting for the CAT port to be available ...");
                        _tm = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
                        if (true) break;

                    case 4:
                        this.state = 7;
                        // Polls every 100 ms for up to 5000 ms, about 50 checks, while the
                        // selection is still empty.
                        if (parent._cmbcatcom.getSelectedIndex()==-1 && anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_tm+5000) {
                            this.state = 6;
                        }if (true) break;

                    case 6:
                        this.state = 4;
                        anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 100);
                        this.state = 41;
                        return;
                    case 41:
                        this.state = 4;
                        if (true) break;

                    case 7:
                        this.state = 10;
                        // Failure here is decided by elapsed time alone, with no second check of
                        // the selection.
                        if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>=_tm+5000) {
                            this.state = 9;
                        }if (true) break;

                    case 9:
                        this.state = 10;
                        showMessageBox(mainForm,"Cannot start with an invalid\nCAT serial port selection","OK","");
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);return;
                    case 10:
                        this.state = 11;
                        if (true) break;

                    case 11:
                        this.state = 21;
                        // When PTT goes through CAT, the PTT port combo is not required at all.
                        if (parent.pttMethod.equals("CAT")==false && parent._cmbpttcom.getSelectedIndex()==-1) {
                            this.state = 13;
                        }if (true) break;

                    case 13:
                        this.state = 14;
                        // This wait reports through showError rather than through _lblstatus like
                        // the other two waits.
                        showError("Waiting for the PTT port to be available ...");
                        _tm = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
                        if (true) break;

                    case 14:
                        this.state = 17;
                        if (parent._cmbpttcom.getSelectedIndex()==-1 && anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_tm+5000) {
                            this.state = 16;
                        }if (true) break;

                    case 16:
                        this.state = 14;
                        anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 100);
                        this.state = 42;
                        return;
                    case 42:
                        this.state = 14;
                        if (true) break;

                    case 17:
                        this.state = 20;
                        if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>=_tm+5000) {
                            this.state = 19;
                        }if (true) break;

                    case 19:
                        this.state = 20;
                        showMessageBox(mainForm,"Cannot start with an invalid\nPTT serial port selection","OK","");
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);return;
                    case 20:
                        this.state = 21;
                        if (true) break;

                    case 21:
                        this.state = 31;
                        // Both the input and the output device must be selected. Either one
                        // missing starts the wait.
                        if (parent.useRadioAudio && (parent._cmbradioaudioin.getSelectedIndex()==-1 || parent._cmbradioaudioout.getSelectedIndex()==-1)) {
                            this.state = 23;
                        }if (true) break;

                    case 23:
                        this.state = 24;
                        parent._lblstatus.setText("Waiting for the radio audio interface to be available ...");
                        _tm = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
                        if (true) break;

                    case 24:
                        this.state = 27;
                        if ((parent._cmbradioaudioin.getSelectedIndex()==-1 || parent._cmbradioaudioout.getSelectedIndex()==-1) && anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_tm+5000) {
                            this.state = 26;
                        }if (true) break;

                    case 26:
                        this.state = 24;
                        anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 100);
                        this.state = 43;
                        return;
                    case 43:
                        this.state = 24;
                        if (true) break;

                    case 27:
                        this.state = 30;
                        if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>=_tm+5000) {
                            this.state = 29;
                        }if (true) break;

                    case 29:
                        this.state = 30;
                        showMessageBox(mainForm,"Cannot start with an invalid\nradio audio device selection","OK","");
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);return;
                    case 30:
                        this.state = 31;
                        if (true) break;

                    case 31:
                        this.state = 34;
                        // Without a secret the server is not started: the password prompt opens
                        // and this call returns false.
                        if (parent.secret.equals("")) {
                            this.state = 33;
                        }if (true) break;

                    case 33:
                        this.state = 34;
                        startEnterPassword();
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);return;
                    case 34:
                        this.state = 35;
                        _ret = startServerSocket();
                        if (true) break;

                    case 35:
                        this.state = 40;
                        if (_ret) {
                            this.state = 37;
                        }
                        else {
                            this.state = 39;
                        }if (true) break;

                    case 37:
                        this.state = 40;
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, true);return;
                    // A failed server start stops everything, waits 1 s, then runs the start
                    // action again. This call returns false while the new attempt continues on its
                    // own, and the cycle repeats on every failure.
                    case 39:
                        this.state = 40;
                        _stop_action();
                        anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 1000);
                        this.state = 44;
                        return;
                    case 44:
                        this.state = 40;
                        _start_action();
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);return;
                    case 40:
                        this.state = -1;
                        if (true) break;
                }
            }
        }
    }
}
