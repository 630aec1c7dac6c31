package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import javafx.scene.control.MenuItem;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	public static Form mainForm2;
	public static Form callLogForm;
	public static Form secondaryForm;
	public static b4xdialog dialog;
	public static Timer pollTimer2;
	public static main _main;

public static String _mnucalllog_action() throws Exception{
MenuItemWrapper.ConcreteMenuItemWrapper m = null;
try {
m = new MenuItemWrapper.ConcreteMenuItemWrapper();
// If the sender is not a MenuItem, the exception is logged and m keeps the fresh wrapper from the
// line above.
m = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
    new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(Common.Sender(ba)));
 }
       catch (Exception e43) {
			ba.setLastException(e43);
_log("call log error: "+Common.LastException(ba).getMessage());
 };
dialog._initialize(ba,
    (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mainForm2.getRootPane().getObject()));
new b4xinputtemplate()._initialize(ba);
// Tags map in order to cases 0 to 5; any other tag does nothing.
switch (BA.switchObjectToInt(m.getTag(),"Exit","Open","SaveAs","New","QRZcredentials","QRZkey")) {
case 0: {
pollTimer2.setEnabled(false);
mainForm2.Close();
// Checked before getVisible because the call log form may never have been created.
if (callLogForm.IsInitialized() && callLogForm.getVisible()) { 
callLogForm.Close();
 };
 break; }
case 1: {
String _calllogfile = "";
FileChooserWrapper _fc = new FileChooserWrapper();
_fc.Initialize();
_fc.setInitialDirectory(_main._initialdirectory);
_fc.SetExtensionFilter("ADIF Call Log file",Common.ArrayToList(new Object[]{(Object)("*.adi")}));
_fc.setTitle("Choose ADIF file to use");
_calllogfile = _fc.ShowOpen(mainForm2);
// split the chosen path into its directory and its file name
String _s = _calllogfile;
String _initdirpath = "";
// Matching "indows" finds Windows whatever the case of its first letter, and picks the backslash
// as path separator.
if (Common.GetSystemProperty("os.name","").contains("indows")) { 
// Each pass drops everything up to the next separator, leaving the file name, e.g. "C:\logs\a.adi"
// gives "a.adi" and directory "C:\logs".
while (_s.contains("\\")) {
_s = _s.substring(_s.indexOf("\\")+1);
 }
;
_initdirpath = _calllogfile.replace(("\\"+_s),"");
 }else {
while (_s.contains("/")) {
_s = _s.substring(_s.indexOf("/")+1);
 }
;
_initdirpath = _calllogfile.replace(("/"+_s),"");
 };
_calllogtools._importadif(_initdirpath,_s);
 break; }
case 2: {
_reloadcalllog();
 break; }
case 3: {
_showmessagebox(secondaryForm,"Initializing a new Call Log","OK","");
_main._calllogfile = "";
_main._calllist.Initialize();
// The list restarts holding exactly one new item.
_main._calllist.Add(_calllogtools._newcalllogitem());
_reloadcalllog();
 break; }
case 4: {
_showqrzcredentialsdialog();
 break; }
case 5: {
_calllogtools._showqrzkeydialog();
 break; }
default:
 break;
}
;
return "";
}
public static void  _mnucattest_action() throws Exception{
ResumableSub_mnuCATtest_Action rsub = new ResumableSub_mnuCATtest_Action(null);
rsub.resume(ba, null);
}
public static class ResumableSub_mnuCATtest_Action extends BA.ResumableSub {
public ResumableSub_mnuCATtest_Action(ro.lanbelio.jarec.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec.jareccore parent;
int _i = 0;
JavaObject _jo = null;
Object _e = null;
int _l = 0;
int _top = 0;
int _w = 0;
int _h = 0;
String _s = "";
int step12;
int limit12;
}
}
