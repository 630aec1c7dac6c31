package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;

import javafx.application.Application;

public class main extends Application {
    public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.main", null);
    public static Map settings;
    public static Map profileMap;
    public static String appFolder;
    public static String secret;
    public static List pendingList;
    public static String profileName;
    public static String profileFileName;
    public static Form mainForm;
    public static b4xdialog dialog;
    public static B4XViewWrapper.XUI xui;
    public static ComboBoxWrapper _cmbprofile;

    /**
     * Profile creation as a resumable state machine. Each case sets the next state and breaks to
     * loop again. Returning suspends the sub until the dialog completes, and a later resume
     * continues from the stored state.
     */
    public static class ResumableSub_CreateNewProfile extends BA.ResumableSub {
        public ResumableSub_CreateNewProfile(main parent) {
            this.parent = parent;
        }
        main parent;
        String _s = "";
        String _t = "";
        b4xinputtemplate _input = null;
        int _result = 0;
        String _res = "";
        anywheresoftware.b4j.objects.FileChooserWrapper _openfile = null;
        String _c = "";
        int _i = 0;
        int step70;
        int limit70;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
_s = "";
_t = "";
parent.dialog._initialize(ba,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), parent.mainForm.getRootPane().getObject())));
_input = new b4xinputtemplate();
_input._initialize(ba);
_input._lbltitle.setText("Enter profile name:");
_input._txtinput = "";
// After the wait the sub resumes in state 57, and result[0] holds the dialog response.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent.dialog.showAsync((Object)(_input),"OK","","Cancel")));
this.state = 57;
return;
case 57:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
// a cancelled dialog without any existing profile closes the application
if (_result!=parent.xui.DialogResponse_Positive && (anywheresoftware.b4a.keywords.Common.Not(parent.pendingList.IsInitialized()) || parent.pendingList.getSize()==0)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.showMessageBox(parent.mainForm,"You cannot run the application\nwithout a profile","OK","");
parent.logLine("app closed");
parent.mainForm.Close();
anywheresoftware.b4a.keywords.Common.ExitApplication2(0);
if (true) break;

case 4:
this.state = 5;
_res = _input._txtinput.trim();
if (true) break;

case 5:
this.state = 10;
// An empty name ends the app's startup path only when no profile exists yet. With existing
// profiles, the sub just stops and the current profile stays active.
if (_res.equals("") && (anywheresoftware.b4a.keywords.Common.Not(parent.pendingList.IsInitialized()) || parent.pendingList.getSize()==0)) { 
this.state = 7;
}else if((_res.equals(""))) { 
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
parent.showMessageBox(parent.mainForm,"You must give a valid name\nfor the profile","OK","");
parent.confirmExit();
if (true) break;

case 9:
this.state = 10;
return;

case 10:
this.state = 11;
parent.profileName = _res;
_openfile = new anywheresoftware.b4j.objects.FileChooserWrapper();
_openfile.Initialize();
_openfile.setInitialDirectory(parent.appFolder);
_openfile.SetExtensionFilter("jAReC Profiles",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("*.prf34")}));
_openfile.setInitialFileName("");
_openfile.setTitle("Select an existing profile or enter a new name");
_t = _openfile.ShowSave(parent.mainForm);
if (true) break;

case 11:
this.state = 16;
// An empty path is treated as no file chosen, with the same split as for an empty name.
if (_t.equals("") && (anywheresoftware.b4a.keywords.Common.Not(parent.pendingList.IsInitialized()) || parent.pendingList.getSize()==0)) { 
this.state = 13;
}else if((_t.equals(""))) { 
this.state = 15;
}if (true) break;

case 13:
this.state = 16;
parent.showMessageBox(parent.mainForm,"You must select/enter a valid file name\nto run the application\nwithout a profile","OK","");
parent.confirmExit();
if (true) break;

case 15:
this.state = 16;
return;

case 16:
this.state = 17;
_s = _t;
_c = "";
if (true) break;

case 17:
this.state = 22;
// The separator must match the path format ShowSave returns on this platform.
if (parent.getOperatingSystem().equals("WINDOWS")) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
_c = "\\";
if (true) break;

case 21:
this.state = 22;
_c = "/";
if (true) break;

case 22:
this.state = 25;
// strip the folders, keep only the file name
if (_s.contains(_c)) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 22;
_s = _s.substring(_s.indexOf(_c)+1);
if (true) break;

case 25:
this.state = 30;
if (anywheresoftware.b4a.keywords.Common.Not(_s.endsWith(".prf34"))) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
// A typed name without the extension gets it appended, so "home" becomes "home.prf34".
_s = _s+".prf34";
if (true) break;

case 30:
this.state = 31;
parent.profileFileName = _s;
// Removing separator plus file name leaves the folder. For example, "/data/x.prf34" leaves
// "/data".
_t = _t.replace(_c+_s,"");
if (true) break;

case 31:
this.state = 44;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_t,_s)) { 
this.state = 33;
}else {
this.state = 39;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 37;
// This is a plain string comparison, so any other spelling of the app folder also triggers the
// copy.
if ((_t.equals(parent.appFolder)) == false) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 37;
parent.showMessageBox(parent.mainForm,"The profile file will be copied\nin the app folder!","OK","");
anywheresoftware.b4a.keywords.Common.File.Copy(_t,_s,parent.appFolder,_s);
if (true) break;

case 37:
this.state = 44;
// The profile is always read from the app folder, so it must be copied there first.
parent.profileMap = anywheresoftware.b4a.keywords.Common.File.ReadMap(parent.appFolder,parent.profileFileName);
if (true) break;

case 39:
this.state = 40;
if (true) break;

case 40:
this.state = 43;
if ((_t.equals(parent.appFolder)) == false) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
parent.showMessageBox(parent.mainForm,"The file will be created\nin the default folder!","OK","");
if (true) break;

case 43:
this.state = 44;
// A new profile starts with an empty map.
parent.profileMap.Initialize();
if (true) break;

case 44:
this.state = 45;
parent.settings.Put((Object)("sProfileFileName"),(Object)(parent.profileFileName));
parent.settings.Put((Object)("sProfileName"),(Object)(parent.profileName));
parent.loadSettings();
parent.storeSettings();
// Entries are stored as "name=file" and joined with commas into lstProfiles, so names should not
// contain "=" or ",".
parent.pendingList.Add((Object)(parent.profileName+"="+parent.profileFileName));
parent.pendingList.Sort(true);
parent.settings.Put((Object)("lstProfiles"),(Object)(parent.joinList(parent.pendingList,",")));
parent.saveConfigFile();
if (true) break;

case 45:
this.state = 56;
if (parent.pendingList.IsInitialized() && parent.pendingList.getSize()>0) { 
this.state = 47;
}if (true) break;

case 47:
this.state = 48;
parent._cmbprofile.getItems().Clear();
if (true) break;

case 48:
this.state = 55;
step70 = 1;
// For an empty list the limit is -1 and the loop body never runs.
limit70 = (int) (parent.pendingList.getSize()-1);
_i = (int) (0) ;
this.state = 58;
if (true) break;

case 50:
this.state = 51;
_s = BA.ObjectToString(parent.pendingList.Get(_i));
if (true) break;

case 51:
this.state = 54;
// Only entries with both a name and a file part are listed. The combo shows the text before the
// first "=", so "Home=home.prf34" shows "Home".
if (_s.contains("=") && anywheresoftware.b4a.keywords.Common.Not(_s.startsWith("=")) && anywheresoftware.b4a.keywords.Common.Not(_s.endsWith("="))) { 
this.state = 53;
}if (true) break;

case 53:
this.state = 54;
parent._cmbprofile.getItems().Add(_s.substring((int) (0),_s.indexOf("=")));
if (true) break;

case 54:
this.state = 59;
if (true) break;

case 55:
this.state = 56;
// Selects the entry matching the newly created profile name.
parent._cmbprofile.setSelectedIndex(parent._cmbprofile.getItems().IndexOf((Object)(parent.profileName)));
if (true) break;

case 56:
this.state = -1;
parent.centerStatusLabel();
if (true) break;

case 58:
this.state = 55;
if ((step70 > 0 && _i <= limit70) || (step70 < 0 && _i >= limit70)) {
this.state = 50;
}if (true) break;

case 59:
this.state = 58;
_i = ((int)(0 + _i + step70)) ;
if (true) break;
                }
            }
        }
    }

    public static class ResumableSub_EnterPassword extends BA.ResumableSub {
        public ResumableSub_EnterPassword(main parent) {
            this.parent = parent;
        }
        main parent;
        b4xinputtemplate _input = null;
        int _result = 0;
        String _s = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
parent.dialog._initialize(ba,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), parent.mainForm.getRootPane().getObject())));
_input = new b4xinputtemplate();
_input._initialize(ba);
_input._lbltitle.setText("Enter password");
if (true) break;

case 1:
this.state = 6;
// When a password is already stored, the field shows a placeholder instead of the real value.
if (parent.secret.equals("") == false) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// placeholder shown instead of the stored password
_input._txtinput = "********";
if (true) break;

case 5:
this.state = 6;
_input._txtinput = "";
if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent.dialog.showAsync((Object)(_input),"OK","","Cancel")));
this.state = 19;
return;
case 19:
this.state = 7;
_result = (Integer) result[0];
if (true) break;

case 7:
this.state = 10;
// Cancelling keeps the stored password.
if (_result!=parent.xui.DialogResponse_Positive) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent.showError("Password not changed");
return;

case 10:
this.state = 11;
_s = _input._txtinput.trim();
if (true) break;

case 11:
this.state = 18;
// Any input containing "*" counts as unchanged, which covers an untouched placeholder; such a
// password can never be saved. Otherwise the trimmed input needs at least 6 characters, and empty
// input falls into the too-short branch.
if (_s.length()>5 && anywheresoftware.b4a.keywords.Common.Not(_s.contains("*"))) { 
this.state = 13;
}else if(anywheresoftware.b4a.keywords.Common.Not(_s.contains("*")) && _s.length()<=5) { 
this.state = 15;
}else if(_s.contains("*")) { 
this.state = 17;
}if (true) break;

case 13:
this.state = 18;
// The trimmed value is kept in memory and also written encrypted under "sSecret".
parent.secret = _input._txtinput.trim();
parent.putEncryptedValue("sSecret",parent.secret);
parent.showMessageBox(parent.mainForm,"Password saved.","OK","");
if (true) break;

case 15:
this.state = 18;
parent.showMessageBox(parent.mainForm,"Use a password longer than 5 chars!","OK","");
if (true) break;

case 17:
this.state = 18;
parent.showMessageBox(parent.mainForm,"Password not changed.","OK","");
if (true) break;

case 18:
this.state = -1;
if (true) break;
                }
            }
        }
    }

    /**
     * Holds the form and command-line arguments passed in, along with the locals that must survive
     * between resumes.
     */
    public static class ResumableSub_InitAppGUI extends BA.ResumableSub {
        public ResumableSub_InitAppGUI(main parent, Form _form1, String[] _args) {
            this.parent = parent;
            this._form1 = _form1;
            this._args = _args;
        }
        main parent;
        Form _form1;
        String[] _args;
        int _i = 0;
        String _s = "";
        List _lsttemp = null;
        boolean _res = false;
        int step37;
        int limit37;
        int step72;
        int limit72;
    }
}
