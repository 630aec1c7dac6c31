package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SystemTrayWrapper;

import b4j.example.cssutils;

import javafx.application.Application;
import javafx.scene.Node;

public class main extends Application
{

	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.main", null);

	public static String appVersion;
	public static String appName;

	public static Map settings;
	public static Map profileMap;
	public static boolean autoStart;
	public static String myIp;

	public static String baudRate;
	public static int retryCount;
	public static String remoteHost;
	public static int remotePort;
	public static String secret;
	public static String catPort;
	public static String pttPort;
	public static String comPortNames;
	public static boolean catRts;
	public static boolean catDtr;
	public static String pttMethod;
	public static String frequencyText;
	public static int pttTimeout;
	public static int audioInDevice;
	public static int audioOutDevice;
	public static String recRadioInterface;
	public static String playRadioInterface;
	public static boolean useRadioAudio;

	public static String powerOffCommand;

	public static JFX jfx;
	public static boolean debugEnabled;
	public static SystemTrayWrapper systemTray;
	public static SystemTrayWrapper.TrayIconWrapper trayIcon;
	public static double dragOffsetX;
	public static double dragOffsetY;
	public static Form mainForm;

	public static double windowTop;
	public static double windowLeft;
	public static String styleBase;

	public static ComboBoxWrapper _cmbpttcom;
	public static LabelWrapper _lblpttcat;
	public static LabelWrapper _lblpttrts;
	public static LabelWrapper _lblpttdtr;
	public static String pttNote;
	public static LabelWrapper _lblpttcom;
	public static boolean alwaysOnTop;
	public static ButtonWrapper _btnmsgboxcancel;
	public static ButtonWrapper _btnmsgboxok;
	public static ButtonWrapper _btnmsgboxok2;
	public static LabelWrapper _lblmsgbox;
	public static Form msgBoxForm;
	public static cssutils cssUtils;
	public static formutils formUtils;

	/**
	 * Selecting CAT as the PTT method. The PTT COM selector is greyed out only when frequencyText
	 * is "NONE". The choice is stored under "PTT" and saved to the profile immediately.
	 */
	public static String _lblpttcat_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventargs) throws Exception{
_resetpttstyles();
_lblpttcat.setStyle(main.pttNote);
if ((main.frequencyText).equals("NONE")) { 
_cmbpttcom.setStyle(main.styleBase+"-fx-background-color: #303030");
_cmbpttcom.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_lblpttcom.setTextColor(main.jfx.Colors.Gray);
 }else {
_tmrwaitforcom_tick();
 };
main.pttMethod = "CAT";
main.profileMap.Put((Object)("PTT"),(Object)(main.pttMethod));
_saveprofile();
return "";
}
/**
 * Selecting DTR as the PTT method. It re-enables the PTT COM selector, then stores "DTR" under
 * "PTT" and saves the profile.
 */
public static String _lblpttdtr_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventargs) throws Exception{
_resetpttstyles();
_lblpttdtr.setStyle(main.pttNote);
_cmbpttcom.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_lblpttcom.setTextColor(main.jfx.Colors.Cyan);
_tmrwaitforcom_tick();
main.pttMethod = "DTR";
main.profileMap.Put((Object)("PTT"),(Object)(main.pttMethod));
_saveprofile();
return "";
}
/**
 * Selecting RTS as the PTT method. It re-enables the PTT COM selector, then stores "RTS" under
 * "PTT" and saves the profile.
 */
public static String _lblpttrts_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventargs) throws Exception{
_resetpttstyles();
_lblpttrts.setStyle(main.pttNote);
_cmbpttcom.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_lblpttcom.setTextColor(main.jfx.Colors.Cyan);
_tmrwaitforcom_tick();
main.pttMethod = "RTS";
main.profileMap.Put((Object)("PTT"),(Object)(main.pttMethod));
_saveprofile();
return "";
}
/**
 * Copies profile values into the static fields. Each missing key falls back to its GetDefault
 * value, so an empty profile still gives baud rate 38400, PTT "CAT" and a 30 s PTT timeout.
 */
public static String  _loadsettings() throws Exception{
alwaysOnTop = BA.ObjectToBoolean(profileMap.GetDefault((Object)("bOnTop"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
recRadioInterface = BA.ObjectToString(profileMap.GetDefault((Object)("sRecRadioInterface"),(Object)("")));
playRadioInterface = BA.ObjectToString(profileMap.GetDefault((Object)("sPlayRadioInterface"),(Object)("")));
// The interface names must be read first, because the device ids are looked up from them. The
// second argument is False for recording and True for playback.
audioInDevice = _getdeviceid(recRadioInterface,anywheresoftware.b4a.keywords.Common.False);
audioOutDevice = _getdeviceid(playRadioInterface,anywheresoftware.b4a.keywords.Common.True);
myIp = BA.ObjectToString(profileMap.GetDefault((Object)("sMyIP"),(Object)("")));
retryCount = (int) (BA.ObjectToNumber(profileMap.GetDefault((Object)("nwPort"),(Object)(0))));
remotePort = (int) (BA.ObjectToNumber(profileMap.GetDefault((Object)("nwRemotePort"),(Object)(0))));
remoteHost = BA.ObjectToString(profileMap.GetDefault((Object)("nwRemoteHost"),(Object)("")));
baudRate = BA.ObjectToString(profileMap.GetDefault((Object)("sBaudrate"),(Object)("38400")));
catPort = BA.ObjectToString(profileMap.GetDefault((Object)("sCATport"),(Object)("")));
pttPort = BA.ObjectToString(profileMap.GetDefault((Object)("sPTTport"),(Object)("")));
comPortNames = BA.ObjectToString(profileMap.GetDefault((Object)("sCOMportNames"),(Object)("")));
pttTimeout = (int) (BA.ObjectToNumber(profileMap.GetDefault((Object)("iPTTtimeout"),(Object)(30))));
secret = _getdecryptedsetting("sSecret");
useRadioAudio = BA.ObjectToBoolean(profileMap.GetDefault((Object)("bUseRadioAudio"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
autoStart = BA.ObjectToBoolean(profileMap.GetDefault((Object)("bAutoStart"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
catRts = BA.ObjectToBoolean(profileMap.GetDefault((Object)("bRTSpower"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
catDtr = BA.ObjectToBoolean(profileMap.GetDefault((Object)("bDTRpower"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
pttMethod = BA.ObjectToString(profileMap.GetDefault((Object)("PTT"),(Object)("CAT")));
comPortNames = BA.ObjectToString(profileMap.GetDefault((Object)("sCOMportNames"),(Object)("")));
powerOffCommand = BA.ObjectToString(profileMap.GetDefault((Object)("sPowerOffCmd"),(Object)("")));
// An out-of-range PTT timeout falls back to the default
if (pttTimeout<0 || pttTimeout>99999) { 
pttTimeout = (int) (30);};
return "";
}
/**
 * Appends a timestamped line to jarec.log in the application folder, but only while debugEnabled
 * is set. The file is opened in append mode and closed on every call.
 */
public static String  _logline(String _text) throws Exception{
String _datetxt = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outp = null;
byte[] _bc = null;
// Empty lines are ignored
if ((_text.trim()).equals("")) { 
return "";};
_datetxt = "";
// This sets the shared DateTime time format, not just a local one. Example output: "14:03:07.125 :
// text".
DateTime.setTimeFormat("HH:mm:ss.SSS");
_datetxt = DateTime.Time(DateTime.getNow())+" : "+_text;
if (anywheresoftware.b4a.keywords.Common.Not(debugEnabled)) { 
return "";};
_datetxt = _datetxt+anywheresoftware.b4a.keywords.Common.CRLF;
_outp = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_outp = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"jarec.log",anywheresoftware.b4a.keywords.Common.True);
_bc = _datetxt.getBytes("utf8");
_outp.WriteBytes(_bc,(int) (0),_bc.length);
_outp.Close();
return "";
}
public static String  _mainform_closed() throws Exception{
_logline("main form closed");
return "";
}
/**
 * Consuming the event stops the window from closing by itself; closing is left to _confirmexit.
 */
public static String  _mainform_closerequest(anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper _eventdata) throws Exception{
if (_eventdata.IsInitialized()) { 
_eventdata.Consume();};
_confirmexit();
return "";
}
public static String  _mainform_mousedragged(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventargs) throws Exception{
anywheresoftware.b4j.object.JavaObject _me = null;
double _screenx = 0;
double _screeny = 0;
_me = new anywheresoftware.b4j.object.JavaObject();
_me = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _eventargs.getObject());
_screenx = BA.ObjectToNumber(_me.RunMethod("getScreenX",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_screeny = BA.ObjectToNumber(_me.RunMethod("getScreenY",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// Keep the grab point under the mouse while dragging the window
mainForm.setWindowLeft(_screenx-dragOffsetX);
mainForm.setWindowTop(_screeny-dragOffsetY);
return "";
}
/**
 * Records where inside the form the mouse was pressed, for use in _mainform_mousedragged.
 */
public static String  _mainform_mousepressed(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventargs) throws Exception{
dragOffsetX = _eventargs.getX();
dragOffsetY = _eventargs.getY();
return "";
}
/**
 * The position is saved only when the drag ends, not on every move, and it also becomes the anchor
 * used to centre message boxes.
 */
public static String  _mainform_mousereleased(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventargs) throws Exception{
windowTop = mainForm.getWindowTop();
windowLeft = mainForm.getWindowLeft();
settings.Put((Object)("maintop"),(Object)(windowTop));
settings.Put((Object)("mainleft"),(Object)(windowLeft));
_saveconfigfile();
return "";
}
/**
 * Restores the main form and removes the tray icon.
 */
public static String  _mainicon_doubleclick() throws Exception{
formutils._setminimized(mainForm,anywheresoftware.b4a.keywords.Common.False);
systemTray.RemoveTrayIcon(trayIcon);
return "";
}
/**
 * "Open" restores the form and "Exit" asks for confirmation. Any other menu name is ignored.
 */
public static String  _mainicon_menuclick(String _menuname) throws Exception{
switch (BA.switchObjectToInt(_menuname,"Open","Exit")) {
case 0:
systemTray.RemoveTrayIcon(trayIcon);
formutils._setminimized(mainForm,anywheresoftware.b4a.keywords.Common.False);
 break;
case 1:
_confirmexit();
 break;
}
;
return "";
}
/**
 * Shows a modal message box centred on the main form and returns True only when the OK button's
 * tag is "OK" after the box closes.
 */
public static boolean  _showmessagebox(Form _owner,String _msg,String _ok,String _cancel) throws Exception{
// A message box is already being shown
if (msgBoxForm.IsInitialized()) { 
// A second call while a box is visible returns True at once, without waiting for an answer.
if (msgBoxForm.getVisible()) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
 };
// More than four line breaks selects the larger 420x400 layout; otherwise the 300x180 layout is
// used.
if (_countoccurrences(_msg,anywheresoftware.b4a.keywords.Common.CRLF)>4) { 
// The form and its layout are recreated on every call, so the button and label fields refer to
// this box's controls.
msgBoxForm.Initialize(ba,"frmMsgBox",420.0,400.0);
msgBoxForm.getRootPane().LoadLayout(ba,"msgboxbig");
 }else {
msgBoxForm.Initialize(ba,"frmMsgBox",300.0,180.0);
msgBoxForm.getRootPane().LoadLayout(ba,"msgbox");
 };
msgBoxForm.getStylesheets().Add(anywheresoftware.b4a.keywords.Common.File.GetUri(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"jarec.css"));
msgBoxForm.setAlwaysOnTop(anywheresoftware.b4a.keywords.Common.True);
msgBoxForm.SetFormStyle("TRANSPARENT");
msgBoxForm.setBackColor(main.jfx.Colors.Transparent);
cssutils._setbackgroundcolor((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(), (Node) msgBoxForm.getRootPane().getObject()),(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), main.jfx.Colors.Transparent));
_btnmsgboxok.setText(_ok);
// The tag is cleared before showing, so a value left from an earlier box cannot count as OK.
_btnmsgboxok.setTag((Object)(""));
_lblmsgbox.setText(_msg);
_lblmsgbox.setStyle(_lblmsgbox.getStyle()+"-fx-text-alignment: center");
// An empty cancel text means a single-button box. The alternate OK button is shown and both the
// normal OK and Cancel buttons are hidden.
if ((_cancel).equals("")) { 
_btnmsgboxok2.setVisible(anywheresoftware.b4a.keywords.Common.True);
_btnmsgboxok2.setText(_ok);
_btnmsgboxcancel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnmsgboxok.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
_btnmsgboxcancel.setText(_cancel);
 };
msgBoxForm.SetOwner(_owner);
// Centring uses the cached windowLeft/windowTop rather than the live form position. Example: with
// a main width of 600 and a box width of 300, the box sits 150 to the right of windowLeft.
msgBoxForm.setWindowLeft(windowLeft+(mainForm.getWidth()-msgBoxForm.getWidth())/(double)2);
msgBoxForm.setWindowTop(windowTop+(mainForm.getHeight()-msgBoxForm.getHeight())/(double)2);
msgBoxForm.ShowAndWait();
if ((_btnmsgboxok.getTag()).equals((Object)("OK"))) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
public static String  _mic_level(int _level) throws Exception{
return "";
}
public static String  _mnuautoinfo_selectedchange(boolean _checked) throws Exception{
return "";
}
/**
 * Controls whether _logline writes anything to the log file.
 */
public static String  _mnudebug_selectedchange(boolean _checked) throws Exception{
if (_checked) { 
debugEnabled = anywheresoftware.b4a.keywords.Common.True;
 }else {
debugEnabled = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Stored under "bDTRpower" and saved immediately, the same key that _loadsettings reads.
 */
public static String  _mnudtr_selectedchange(boolean _checked) throws Exception{
if (_checked) { 
catDtr = anywheresoftware.b4a.keywords.Common.True;
 }else {
catDtr = anywheresoftware.b4a.keywords.Common.False;
 };
profileMap.Put((Object)("bDTRpower"),(Object)(catDtr));
_saveprofile();
return "";
}
/**
 * Builds the About text from the app name and version, the compile time in assets/compiletime.txt
 * and the Java and OS system properties. It is shown as a single-button box.
 */
public static String  _mnuhelpabout_action() throws Exception{
String _text = "";
String _vmode = "";
// "0.0" is shown if the java.version property is missing.
_vmode = anywheresoftware.b4a.keywords.Common.GetSystemProperty("java.version","0.0");
_text = appName+" - (j)ava (A)udio and (Re)mote (C)ontrol v"+appVersion;
_text = _text+anywheresoftware.b4a.keywords.Common.CRLF+"Compile time: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",(Object)(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"compiletime.txt")));
_text = _text+anywheresoftware.b4a.keywords.Common.CRLF+"(C) 2014-2024 Jane Sample (N0CALL)"+anywheresoftware.b4a.keywords.Common.CRLF+"https://www.hamradio.example"+anywheresoftware.b4a.keywords.Common.CRLF+"Java runtime version: "+_vmode;
_text = _text+anywheresoftware.b4a.keywords.Common.CRLF+"OS name: "+anywheresoftware.b4a.keywords.Common.GetSystemProperty("os.name","");
_text = _text+anywheresoftware.b4a.keywords.Common.CRLF+"OS version: "+anywheresoftware.b4a.keywords.Common.GetSystemProperty("os.version","");
_text = _text+anywheresoftware.b4a.keywords.Common.CRLF+"OS arch: "+anywheresoftware.b4a.keywords.Common.GetSystemProperty("os.arch","");
_text = _text+anywheresoftware.b4a.keywords.Common.CRLF+"-------------------------------------------------------------";
_showmessagebox(mainForm,_text,"OK","");
return "";
}
}
