package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;

public class jareccore {
	public static BA ba=new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	public static main _main;
	
	public static Map menuItems;
	public static Form secondaryForm;
	public static Form mainForm3;
	public static MenuItemWrapper.MenuBarWrapper _mnuradio;
	public static boolean alwaysOnTop;
	public static ComboBoxWrapper _cmbcmdformat;
	public static Form tunerForm;
	
	
public static String _cmbradioaudioin_selectedindexchanged(int Index,Object Value) throws Exception{
// An index of -1 means the selection was cleared, so the current audio device is left untouched.
if (Index==-1){ return ""; }
// Audio is stopped before the device id changes, so nothing is still streaming through the old
// device.
stopAudio();
_main.recDeviceId=jareccore.getDeviceId(BA.ObjectToString(Value),false);
_main.recInterface=BA.ObjectToString(Value);
_main.settings.Put((Object)("sRecRadioInterface"),(Object)(_main.recInterface));
radioLink.refreshRadio();
return "";
}
public static String _cmbradioaudioout_selectedindexchanged(int Index,Object Value) throws Exception{
if (Index==-1){ return ""; }
stopAudio();
_main.playDeviceId=jareccore.getDeviceId(BA.ObjectToString(Value),true);
_main.playInterface=BA.ObjectToString(Value);
_main.settings.Put((Object)("sPlayRadioInterface"),(Object)(_main.playInterface));
radioLink.refreshRadio();
return "";
}
// Walks the menu tree and stores every tagged item in menuItems, keyed by its tag.
public static String indexMenuItems(List _items) throws Exception{
new MenuItemWrapper.ConcreteMenuItemWrapper();

 BA.IterableList group1 = _items;
final int groupLen1 = group1.getSize()
;int index1 = 0;
;
for (; index1 < groupLen1;index1++){
MenuItemWrapper.ConcreteMenuItemWrapper _c = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(),(MenuItem)(group1.Get(index1)));
// Items with a null or empty tag are walked but not stored.
if (_c.getTag()!= null && !_c.getTag().equals("")) {
menuItems.Put((Object)(_c.getTag()),(Object)(_c.getObject()));
}
// A Menu is itself a MenuItem, so a tagged submenu is stored and then its children are indexed
// recursively.
if (_c.getObjectOrNull() instanceof Menu) {
new MenuItemWrapper.MenuWrapper();
indexMenuItems(((MenuItemWrapper.MenuWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.MenuWrapper(),(Menu)(_c.getObject()))).getMenuItems());
}}
;
return "";
}
public static String _cmbtunercom_valuechanged(Object Value) throws Exception{
_main.btmlcPort=BA.ObjectToString(Value);
_main.settings.Put((Object)("sBTMLCport"),(Object)(_main.btmlcPort));
radioLink.refreshRadio();
if (_main.tunerConnected==false) {
if (_main.tunerConnected==true) {
jareccore.tunerForm.getRootPane().setStyle("-fx-background-color:green;");
jareccore.tunerForm.getRootPane().setStyle("-fx-background-color:green;");
}
else {
jareccore.tunerForm.getRootPane().setStyle("-fx-background-color:lightgray;");
jareccore.tunerForm.getRootPane().setStyle("-fx-background-color:lightgray;");
}
}
return "";
}
public static void configOpen() throws Exception{
// Runs as a resumable state machine, so this call returns to the caller at the first Sleep and the
// rest continues later on the message loop.
new ResumableSub_ConfigOpen(null).resume(ba, null);
}
public static class ResumableSub_ConfigOpen extends BA.ResumableSub {
public ResumableSub_ConfigOpen(jareccore parent) {
this.parent = parent;
}
jareccore parent;
String _s = "";
String _t = "";
FileChooserWrapper _openfile = null;
String _os = "";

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
 if (true) break;

case 1:
this.state = 6;
// A running radio link is dropped before a new configuration is loaded; it is reconnected only
// after a file was chosen.
if (_main.radioRunning) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
radioLink.disconnectRadio();
 if (true) break;

case 6:
this.state = 7;
;
if (true) break;

case 7:
this.state = 10;
if (parent.mainForm3.IsInitialized() && parent.mainForm3.getVisible()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// Always-on-top is lifted while the file dialog is open and the radio menu is blocked; both are
// restored from alwaysOnTop on every exit path.
parent.mainForm3.setAlwaysOnTop(false);
parent._mnuradio.setEnabled(false);
 if (true) break;

case 10:
this.state = 11;
;
_openfile = new FileChooserWrapper();
_openfile.Initialize();
_openfile.setInitialDirectory(_main.configDir);
_openfile.SetExtensionFilter("Radio configs",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("*.radio4")}));
_openfile.setTitle("Choose radio config file");
_t = _openfile.ShowOpen(parent.secondaryForm);
 if (true) break;

case 11:
this.state = 18;
// ShowOpen returns an empty string when the dialog is cancelled.
if (_t.equals("")) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
;
if (true) break;

case 14:
this.state = 17;
if (parent.mainForm3.IsInitialized() && parent.mainForm3.getVisible()) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
parent.mainForm3.setAlwaysOnTop(parent.alwaysOnTop);
parent._mnuradio.setEnabled(true);
 if (true) break;

case 17:
// No file was chosen: stop here.
this.state = 18;
return;

case 18:
// Split the chosen path into the file name (s) and its folder (t).
this.state = 19;
_s = _t;
_os = "";
_os = anywheresoftware.b4a.keywords.Common.GetSystemProperty("os.name","");
 if (true) break;

case 19:
this.state = 32;
// Only Windows paths use backslashes, so the separator is picked from the os.name property.
if (_os.contains("indows")) { 
this.state = 21;
}else {
this.state = 27;
}if (true) break;

case 21:
this.state = 22;

case 22:
this.state = 25;
while (_s.contains("\\")) {
this.state = 24;
if (true) break;
}
if (true) break;

case 24:
this.state = 22;
_s = _s.substring(_s.indexOf("\\")+1);
 if (true) break;

case 25:
this.state = 32;
;
_t = _t.replace("\\"+_s,"");
 if (true) break;

case 27:
this.state = 28;

case 28:
this.state = 31;
while (_s.contains("/")) {
this.state = 30;
if (true) break;
}
if (true) break;

case 30:
this.state = 28;
_s = _s.substring(_s.indexOf("/")+1);
 if (true) break;

case 31:
this.state = 32;
;
_t = _t.replace("/"+_s,"");
 if (true) break;

case 32:
this.state = 33;
;
_main.radioFileName = _s;
_main.settings.Put((Object)("sRadioFileName"),(Object)(_main.radioFileName));
radioLink.refreshRadio();
radioLink.loadRadioFile(_t,_s);
// The 10 ms pause lets queued events run after the file is loaded; the routine then resumes at
// state 44 and reconnects.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,10);
this.state = 44;
return;
case 44:
this.state = 33;
;
radioLink.reconnectRadio();
 if (true) break;

case 33:
this.state = 40;
;
if (parent.secondaryForm.IsInitialized() && parent.secondaryForm.getVisible()) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
_updatetitle(parent.secondaryForm);
if (true) break;

case 36:
this.state = 39;
// Selecting index 1 and then index 0 after 100 ms forces a real selection change, so the handlers
// for entry 0 run again even if it was already selected.
if (parent._cmbcmdformat.getItems().getSize()>3) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 39;
parent._cmbcmdformat.setSelectedIndex((int)(1));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 45;
return;
case 45:
this.state = 39;
;
parent._cmbcmdformat.setSelectedIndex((int)(0));
 if (true) break;

case 39:
this.state = 40;
;
 if (true) break;

case 40:
this.state = 43;
;
if (parent.mainForm3.IsInitialized() && parent.mainForm3.getVisible()) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
parent.mainForm3.setAlwaysOnTop(parent.alwaysOnTop);
_updatetitle(parent.mainForm3);
parent._mnuradio.setEnabled(true);
 if (true) break;

case 43:
this.state = -1;
;
// Re-applies the stored command format after the new configuration is in place.
_commandformat(_main.cmdFormatIndex);
showMessage(parent.mainForm3,"Radio configuration file was loaded","OK","");
 if (true) break;
}
}
}
}
public static String _cmbtunerfast_selectedindexchanged(int Index,Object Value) throws Exception{
// Any fractional part of the selected value is dropped by the int cast.
_main.fastSpeed=(int)(BA.ObjectToNumber(Value));
_main.settings.Put((Object)("iFastSpeed"),(Object)(_main.fastSpeed));
radioLink.refreshRadio();
return "";
}
public static String _cmbtunerslow_selectedindexchanged(int Index,Object Value) throws Exception{
_main.slowSpeed=(int)(BA.ObjectToNumber(Value));
_main.settings.Put((Object)("iSlowSpeed"),(Object)(_main.slowSpeed));
radioLink.refreshRadio();
return "";
}
}
