package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;

public class jareccore {
    public static Form mainForm;
    public static b4xdialog dialog;
    public static B4XViewWrapper.XUI xui;
    public static ComboBoxWrapper _cmbprofile;
    public static main _main;

    // asks for a profile name and a profile file, then registers the new profile
    public static class ResumableSub_CreateNewProfile extends BA.ResumableSub {
        jareccore parent;

        String _s = "";
        String _t = "";
        b4xinputtemplate _input = null;
        int _result = 0;
        String _res = "";
        FileChooserWrapper _openfile = null;
        String _c = "";
        int _i = 0;
        int loopStep;
        int loopLimit;

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                // The inner loop is wrapped in try so that states with a nonzero catchState can
                // route an exception to a handler state instead of ending the sub.
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                _s = "";
                                _t = "";
                                dialog._initialize(ba,
                                        (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                        mainForm.getRootPane().getObject()));
                                _input = new b4xinputtemplate();
                                _input._initialize(ba);
                                _input._lbltitle.setText("Enter profile name:");
                                _input._text = "";
                                Common.WaitFor("complete", ba, this,
                                        dialog._showtemplate(_input, "OK", "", "Cancel"));
                                // The next resume starts at state 63, which copies the dialog
                                // result from os[0] and then moves on to state 1.
                                state = 63;
                                return;
                            case 1:
                                state = 10;
                                // -1 = DialogResponse_Positive (OK)
                                if (_result != -1) {
                                    // A non-OK answer while profiles already exist leaves state at
                                    // 10 and carries on. Only an uninitialized or empty profile
                                    // list leads to the exit path at state 3.
                                    if (!Common.Not(main.profileList.IsInitialized())) {
                                        if (main.profileList.getSize() != 0) {
                                            continue;
                                        }
                                    }
                                    state = 3;
                                }
                                continue;
                            case 3:
                                // no profile at all: the application cannot run
                                state = 4;
                                jareccore.showMsgBox(mainForm,
                                        "You cannot run the application\nwithout a profile", "OK", "");
                                continue;
                            case 4:
                                state = 9;
                                // States 6 to 9 form a try/catch. If cleanupBeforeExit throws,
                                // control goes to state 8 to log the error, and both routes end in
                                // state 9, which closes the form and exits.
                                catchState = 8;
                                state = 6;
                                continue;
                            case 6:
                                state = 9;
                                catchState = 8;
                                jareccore.cleanupBeforeExit();
                                continue;
                            case 8:
                                state = 9;
                                catchState = 0;
                                jareccore.log("create new profile error: "
                                        + Common.LastException(ba).getMessage());
                                continue;
                            case 9:
                                state = 10;
                                catchState = 0;
                                jareccore.log("app closed");
                                mainForm.Close();
                                Common.ExitApplication2(0);
                                continue;
                            case 10:
                                state = 11;
                                _res = _input._text.trim();
                                continue;
                            case 11:
                                state = 16;
                                // A blank name with no profile at all shows the message and calls
                                // addNewProfile. A blank name while profiles exist ends the sub at
                                // state 15 without changing anything.
                                if (_res.equals("")) {
                                    if (Common.Not(main.profileList.IsInitialized())) {
                                        state = 13;
                                        continue;
                                    }
                                    if (main.profileList.getSize() == 0) {
                                        state = 13;
                                        continue;
                                    }
                                }
                                if (_res.equals("")) {
                                    state = 15;
                                }
                                continue;
                            case 13:
                                state = 16;
                                jareccore.showMsgBox(mainForm,
                                        "You must give a valid name\nfor the profile", "OK", "");
                                jareccore.addNewProfile();
                                continue;
                            case 15:
                                state = 16;
                                return;
                            case 16:
                                state = 17;
                                main.profileName = _res;
                                _openfile = new FileChooserWrapper();
                                _openfile.Initialize();
                                _openfile.setInitialDirectory(main.appDirectory);
                                _openfile.SetExtensionFilter("jAReC Profiles",
                                        Common.ArrayToList(new Object[]{"*.prf4"}));
                                _openfile.setInitialFileName("");
                                _openfile.setTitle("Select an existing profile or enter a new name");
                                // An empty string from ShowSave means no file was chosen; states
                                // 17 to 21 handle it the same way as a blank name.
                                _t = _openfile.ShowSave(mainForm);
                                continue;
                            case 17:
                                state = 22;
                                if (_t.equals("")) {
                                    if (Common.Not(main.profileList.IsInitialized())) {
                                        state = 19;
                                        continue;
                                    }
                                    if (main.profileList.getSize() == 0) {
                                        state = 19;
                                        continue;
                                    }
                                }
                                if (_t.equals("")) {
                                    state = 21;
                                }
                                continue;
                            case 19:
                                state = 22;
                                jareccore.showMsgBox(mainForm,
                                        "You must select/enter a valid file name\nto run the application\nwithout a profile",
                                        "OK", "");
                                jareccore.addNewProfile();
                                continue;
                            case 21:
                                state = 22;
                                return;
                            case 22:
                                state = 23;
                                _s = _t;
                                _c = "";
                                continue;
                            case 23:
                                state = 28;
                                if (jareccore.getOperatingSystem().equals("WINDOWS")) {
                                    state = 25;
                                    continue;
                                }
                                state = 27;
                                continue;
                            case 25:
                                state = 28;
                                _c = "\\";
                                continue;
                            case 27:
                                state = 28;
                                _c = "/";
                                continue;
                            case 28:
                                // get only the file name without the preceding folder names
                                state = 31;
                                // States 28 and 30 loop until no separator is left, removing one
                                // folder per pass. For example, "C:\\ham\\home.prf4" becomes
                                // "ham\\home.prf4" and then "home.prf4".
                                if (_s.contains(_c)) {
                                    state = 30;
                                }
                                continue;
                            case 30:
                                state = 28;
                                _s = _s.substring(_s.indexOf(_c) + 1);
                                continue;
                            case 31:
                                // check for the profile file extension
                                state = 36;
                                // A name typed without the extension gets it added, so "station"
                                // becomes "station.prf4" and matches the chooser filter.
                                if (Common.Not(_s.endsWith(".prf4"))) {
                                    state = 33;
                                }
                                continue;
                            case 33:
                                state = 36;
                                _s = _s + ".prf4";
                                continue;
                            case 36:
                                state = 37;
                                main.profileFileName = _s;
                                // This turns _t into the folder part of the chosen path. For
                                // example, "/home/u/home.prf4" minus "/home/u/home.prf4"'s
                                // "/home.prf4" leaves "/home/u". The result is then compared with
                                // main.appDirectory.
                                _t = _t.replace(_c + _s, "");
                                continue;
                            case 37:
                                state = 50;
                                // An existing file is used as the profile's content. A missing one
                                // starts an empty map at state 49.
                                if (File.Exists(_t, _s)) {
                                    state = 39;
                                    continue;
                                }
                                state = 45;
                                continue;
                            case 39:
                                state = 40;
                                continue;
                            case 40:
                                state = 43;
                                if (!_t.equals(main.appDirectory)) {
                                    state = 42;
                                }
                                continue;
                            case 42:
                                state = 43;
                                jareccore.showMsgBox(mainForm,
                                        "The profile file will be copied\nin the app folder!", "OK", "");
                                // The profile is copied into the app folder under the same file
                                // name, so the ReadMap below always reads from main.appDirectory
                                // whatever folder was chosen.
                                File.Copy(_t, _s, main.appDirectory, _s);
                                continue;
                            case 43:
                                state = 50;
                                main.profileMap = File.ReadMap(main.appDirectory, main.profileFileName);
                                continue;
                            case 45:
                                state = 46;
                                continue;
                            case 46:
                                state = 49;
                                if (!_t.equals(main.appDirectory)) {
                                    state = 48;
                                }
                                continue;
                            case 48:
                                state = 49;
                                jareccore.showMsgBox(mainForm,
                                        "The file will be created\nin the default folder!", "OK", "");
                                continue;
                            case 49:
                                state = 50;
                                // A new profile starts with an empty map; no file is written at
                                // this point.
                                main.profileMap.Initialize();
                                continue;
                            case 50:
                                state = 51;
                                // put the new profile in the settings map
                                main.settings.Put("sProfileFileName", main.profileFileName);
                                main.settings.Put("sProfileName", main.profileName);
                                jareccore.adifHelper.refresh();
                                jareccore.adifHelper.save();
                                // add the new profile to the profile list
                                main.profileList.Add(main.profileName + "=" + main.profileFileName);
                                // Sort(true) keeps the list in ascending order before it is joined
                                // with "," into the lstProfiles setting.
                                main.profileList.Sort(true);
                                main.settings.Put("lstProfiles",
                                        jareccore.adifHelper.joinList(main.profileList, ","));
                                jareccore.adifHelper.refresh();
                                continue;
                            case 51:
                                // refill the profile combo
                                state = 62;
                                // The combo is cleared and refilled only when the list has
                                // entries; otherwise it is left as it was.
                                if (main.profileList.IsInitialized()) {
                                    if (main.profileList.getSize() > 0) {
                                        state = 53;
                                    }
                                }
                                continue;
                            case 53:
                                state = 54;
                                _cmbprofile.getItems().Clear();
                                continue;
                            case 54:
                                state = 61;
                                loopStep = 1;
                                // States 64 and 65 are the loop test and increment for _i running
                                // from 0 to size-1. For example, with 3 entries _i takes the
                                // values 0, 1 and 2.
                                loopLimit = main.profileList.getSize() - 1;
                                _i = 0;
                                state = 64;
                                continue;
                            case 56:
                                state = 57;
                                _s = BA.ObjectToString(main.profileList.Get(_i));
                                continue;
                            case 57:
                                state = 60;
                                // Entries with no "=", or with "=" at the very start or end, are
                                // left out of the combo. For example, "Home=home.prf4" adds
                                // "Home".
                                if (_s.contains("=") && Common.Not(_s.startsWith("=")) && Common.Not(_s.endsWith("="))) {
                                    state = 59;
                                }
                                continue;
                            case 59:
                                state = 60;
                                _cmbprofile.getItems().Add(_s.substring(0, _s.indexOf("=")));
                                continue;
                            case 60:
                                state = 65;
                                continue;
                            case 61:
                                state = 62;
                                // The new profile is selected by its display name, matched against
                                // the items just added.
                                _cmbprofile.setSelectedIndex(_cmbprofile.getItems().IndexOf(main.profileName));
                                continue;
                            case 62:
                                state = -1;
                                jareccore.updateAudioLabels();
                                continue;
                            case 63:
                                state = 1;
                                _result = (Integer) os[0];
                                continue;
                            case 64:
                                state = 61;
                                // loopStep is always 1 here, so only the first condition applies.
                                if (loopStep > 0 && _i <= loopLimit || loopStep < 0 && _i >= loopLimit) {
                                    state = 56;
                                }
                                continue;
                            case 65:
                                state = 64;
                                _i = 0 + _i + loopStep;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // An exception raised outside a try region (catchState 0) leaves the sub and
                    // reaches the caller.
                    if (catchState == 0) {
                        throw e;
                    }
                    // The exception is recorded so that LastException in the handler state can
                    // read its message.
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }
}
