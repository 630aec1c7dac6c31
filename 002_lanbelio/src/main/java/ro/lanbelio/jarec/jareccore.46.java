package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.Shell;
import java.util.Arrays;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.MenuItem;

public class jareccore {
	
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
    public static Map menuItems;
    public static JFX jfx;
 
    public static Form mainForm;
    
    public static ComboBoxWrapper _cmbcatcom;
    public static ComboBoxWrapper _cmbpttcom;
    public static List portNames;
    public static boolean hidActive;
    public static ComboBoxWrapper _cmbprofile;
    public static main _main;


    /**
     * Single action handler shared by all menu items: it dispatches on the sender's tag and always
     * returns an empty string.
     */
    public static String _mnumain_action() throws Exception{
MenuItemWrapper.ConcreteMenuItemWrapper _mi = null;
MenuItemWrapper.CheckMenuItemWrapper _chm = null;
String _ans = "";
String _err = "";
int _i = 0;
_mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
try {
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (javafx.scene.control.MenuItem)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
_chm = new MenuItemWrapper.CheckMenuItemWrapper();
// fails when the sender is a plain menu item, not a check menu item
_chm = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
 } 
       catch (Exception e3) {
			// If either conversion fails, the error is recorded and handling continues. _chm then
			// stays the empty wrapper from line 45, and only the tuner cases 24 to 27 use it.
			ba.setLastException(e3);_err = "";
 };
// Each case number is the position of the tag in this list, so inserting or reordering a tag
// shifts every following case. Unknown tags fall to default.
switch (BA.switchObjectToInt(_mi.getTag(),(Object)("mnuContent"),(Object)("mnuHistory"),(Object)("mnuDonate"),(Object)("mnuAbout"),(Object)("mnuRTS"),(Object)("mnuDTR"),(Object)("mnuOnTop"),(Object)("mnuEditComs"),(Object)("mnuResetComs"),(Object)("mnuAutoPON"),(Object)("mnuAutoPOFF"),(Object)("mnuAutoInfo"),(Object)("mnuResetConfig"),(Object)("mnuControl"),(Object)("mnuServer"),(Object)("mnuServerV3"),(Object)("mnuClient"),(Object)("mnuBridge"),(Object)("mnuCATtest"),(Object)("mnuPassword"),(Object)("cfgDownload"),(Object)("cfgOpen"),(Object)("mnuProfileDelete"),(Object)("mnuProfileNew"),(Object)("None"),(Object)("Transceiver"),(Object)("External"),(Object)("BTMLC"),(Object)("prxtx3free"),(Object)("prxtx3pro"),(Object)("prxtx4free"),(Object)("prxtx4pro"),(Object)("mnuExit"),(Object)("mnuShuttleXpress"),(Object)("mnuMyApps"),(Object)("mnuHwProj"),(Object)("mnuForum"),(Object)("mnuDebug"),(Object)("mnuAudioLoopback"),(Object)("mnuTCPaudio"))) {
case 0: {
if (getOsType().equals("WINDOWS")) { 
jfx.ShowExternalDocument("https://www.radioapp.example/jAReC/v4/doc/i.html");
 }else {
// other systems open the documentation in the default browser
Shell _shellcurl = new anywheresoftware.b4j.objects.Shell();
List _args = new List();
_args.Initialize();
_args.Add((Object)("https://www.radioapp.example/jAReC/v4/doc/i.html"));
_shellcurl.Initialize("","x-www-browser",_args);
// A timeout of -1 lets the browser process run without a time limit.
_shellcurl.Run(ba,(long) (-1));
 };
 break; }
case 1: {
_showwhatsnew();
 break; }
case 2: {
_opendonatepage();
 break; }
case 3: {
_mnuhelpabout_action();
 break; }
case 4: {
_mnurts_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("mnuRTS"))))).getSelected());
 break; }
case 5: {
_mnudtr_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("mnuDTR"))))).getSelected());
 break; }
case 6: {
_mnuontop_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("mnuOnTop"))))).getSelected());
 break; }
case 7: {
_cmbcatcom.setEditable(anywheresoftware.b4a.keywords.Common.True);
_cmbpttcom.setEditable(anywheresoftware.b4a.keywords.Common.True);
 break; }
case 8: {
_cmbcatcom.setEditable(anywheresoftware.b4a.keywords.Common.False);
_cmbpttcom.setEditable(anywheresoftware.b4a.keywords.Common.False);
// The stored port-name list is cleared before the ports are enumerated again.
main._comportnames = "";
main._statemap.Put((Object)("sCOMportNames"),(Object)(main._comportnames));
portNames = _listserialports();
{
final int step24 = 1;
// With no ports found the limit is -1, so the loop adds nothing.
final int limit24 = (int) (portNames.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit24 ;_i = _i + step24 ) {
_cmbcatcom.getItems().Add(portNames.Get(_i));
_cmbpttcom.getItems().Add(portNames.Get(_i));
 }
};
// If the saved port is no longer listed, IndexOf gives -1 and the combo box is left with no
// selection.
_cmbcatcom.setSelectedIndex(_cmbcatcom.getItems().IndexOf((Object)(main._catcomport)));
_cmbpttcom.setSelectedIndex(_cmbpttcom.getItems().IndexOf((Object)(main._pttcomport)));
_adifhelper._refreshradiostate();
 break; }
case 9: {
_mnuautopon_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("mnuAutoPON"))))).getSelected());
 break; }
case 10: {
_mnuautopoff_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("mnuAutoPOFF"))))).getSelected());
 break; }
case 11: {
MenuItemWrapper.CheckMenuItemWrapper _autoinfoitem = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("mnuAutoInfo"))));
// A radio whose settings lack SET_AUTOINFO, or have it empty, forces auto info off instead of
// toggling it.
if (main._settings.IsInitialized() && main._settings.GetDefault((Object)("SET_AUTOINFO"),(Object)("")).equals((Object)(""))) { 
_showtoast("Auto Info not supported with this radio!");
main._autoinfoenabled = anywheresoftware.b4a.keywords.Common.False;
 }else {
// toggle the auto info state
if (main._autoinfoenabled) { 
main._autoinfoenabled = anywheresoftware.b4a.keywords.Common.False;}
else {
main._autoinfoenabled = anywheresoftware.b4a.keywords.Common.True;};
_autoinfoitem.setSelected(main._autoinfoenabled);
 };
// The state is stored and logged in both branches, whether the value was toggled or forced off.
main._statemap.Put((Object)("bAutoInfo"),(Object)(main._autoinfoenabled));
_log("autoinfo="+BA.ObjectToString(main._autoinfoenabled));
_adifhelper._refreshradiostate();
_mnuautoinfo_selectedchange(_autoinfoitem.getSelected());
 break; }
case 12: {
if (_showmessagebox(mainForm,"Reset jAReC configuration file?","YES","NO")) { 
// The configuration file is deleted before the GUI is rebuilt from an empty argument array.
File.Delete(main._configdir,"jsn4.cfg");
mainForm.getRootPane().RemoveAllNodes();
String[] _str = new String[(int) (0)];
java.util.Arrays.fill(_str,"");
_initappgui(mainForm,_str);
 };
 break; }
case 13: {
_setoperationmode(main._op_ctl);
 break; }
case 14: {
_setoperationmode(main._op_srv);
 break; }
case 15: {
_setoperationmode(main._op_srv_v3);
 break; }
case 16: {
_setoperationmode(main._op_cli);
 break; }
case 17: {
_setoperationmode(main._op_bri);
 break; }
case 18: {
// The CAT test always switches to control mode first.
_setoperationmode(main._op_ctl);
_mnucattest_action();
 break; }
case 19: {
_startpasswordprompt();
 break; }
case 20: {
_startdownloadradioconfig();
 break; }
case 21: {
_openconfig();
 break; }
case 22: {
// These early returns skip the buffer-size store and the state refresh at the end of the method.
if (main._profilelist.getSize()==0) { 
_showmessagebox(mainForm,"No profile available!","OK","");
if (true) return "";
 };
if (main._profilelist.getSize()==1) { 
_showmessagebox(mainForm,"Last profile cannot be removed","OK","");
if (true) return "";
 };
{
final int step70 = 1;
final int limit70 = (int) (main._profilelist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit70 ;_i = _i + step70 ) {
// profile entries are stored as "name=value"
_ans = BA.ObjectToString(main._profilelist.Get(_i));
if (_ans.startsWith(main._profilename+"=")) { 
// Removing the same index from both lists relies on the combo items being in the same order as
// _profilelist.
main._profilelist.RemoveAt(_i);
_cmbprofile.getItems().RemoveAt(_i);
_showmessagebox(mainForm,"Profile "+main._profilename+" was deleted!\nAssociated file is not automatically removed.","OK","");
_cmbprofile.setSelectedIndex((int) (0));
// The first remaining profile becomes current, split at the first "=". For "home=a=b" the name is
// "home" and the value is "a=b".
_ans = BA.ObjectToString(main._profilelist.Get((int) (0)));
main._profilename = _ans.substring((int) (0),_ans.indexOf("="));
main._profilevalue = _ans.substring((int) (_ans.indexOf("=")+1));
_adifhelper._refreshradiostate();
main._appconfig.Put((Object)("lstProfiles"),(Object)(_adifhelper._joinvalues(main._profilelist,",")));
_adifhelper._saveconfig();
// Only the first matching profile is removed. Stopping here also avoids reading indexes that
// shifted after RemoveAt.
if (true) break;
 };
 }
};
 break; }
case 23: {
_createnewprofile();
 break; }
case 24: {
_ontunermenuselected(_chm);
 break; }
case 25: {
_ontunermenuselected(_chm);
 break; }
case 26: {
_ontunermenuselected(_chm);
 break; }
case 27: {
_ontunermenuselected(_chm);
 break; }
case 28: {
_showqrform("3free");
 break; }
case 29: {
_showqrform("3pro");
 break; }
case 30: {
// Both tags 30 and 31 open the QR form with "na".
_showqrform("na");
 break; }
case 31: {
_showqrform("na");
 break; }
case 32: {
_exitapplication();
 break; }
case 33: {
if (hidActive) { 
_showshuttle();};
 break; }
case 34: {
_openurl("https://www.radioapp.example/soft.html");
 break; }
case 35: {
_openurl("https://www.radioapp.example/hard.html");
 break; }
case 36: {
_openurl("https://forum.radioapp.example/viewforum.php?f=21");
 break; }
case 37: {
_mnudebug_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("mnuDebug"))))).getSelected());
 break; }
case 38: {
_mnuaudioloopback_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("mnuAudioLoopback"))))).getSelected());
 break; }
case 39: {
_mnutcpaudio_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("mnuTCPaudio"))))).getSelected());
 break; }
default: {
 break; }
}
;
// This runs after every tag, including unknown ones, unless case 22 returned early.
main._statemap.Put((Object)("iBuffer"),(Object)(main._buffersize));
_adifhelper._refreshradiostate();
return "";
}
}
