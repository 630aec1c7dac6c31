package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;

public class jareccore {

	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);

	public static boolean _debug = false;
	public static JFX _fx = null;
	public static double _dragx = 0;
	public static double _dragy = 0;
	public static Form _mainform = null;
	public static double _wintop = 0;
	public static double _winleft = 0;
	public static boolean _stopmode = false;
	public static ListViewWrapper _lvvalue = null;
	public static ListViewWrapper _lvrecdata = null;
	public static int _index = 0;
	public static LabelWrapper _lblzoomdown = null;
	public static LabelWrapper _lblzoomup = null;
	public static LabelWrapper _lblzoom = null;
	public static ro.lanbelio.jarec.main _main = null;
	public static ro.lanbelio.jarec.formutils _formutils = null;



	public static String  _lblzoom_mousepressed(NodeWrapper.MouseEventWrapper _ev) throws Exception{
JFX.Colors _colors = null;
 
 _lblzoom.setTextColor(_colors.Green);
// Pressing the Zoom label always resets to x1.
main._zoomlevel = (int) (1);
_lblzoom.setText("Zoom(x1)");
_helper._refreshview();
return "";
}
public static String  _lblzoom_mousereleased(NodeWrapper.MouseEventWrapper _ev) throws Exception{
JFX.Colors _colors = null;
 
 _lblzoom.setTextColor(_colors.Cyan);
return "";
}
public static String  _lblzoomdown_mousepressed(NodeWrapper.MouseEventWrapper _ev) throws Exception{
JFX.Colors _colors = null;
 
 _lblzoomdown.setTextColor(_colors.Green);
// The level never drops below 1. The label is rewritten even when the level did not change.
if (main._zoomlevel>1) { 
main._zoomlevel = (int) (main._zoomlevel-1);
_helper._refreshview();
 };
_lblzoom.setText("Zoom(x"+BA.NumberToString(main._zoomlevel)+")");
return "";
}
public static String  _lblzoomdown_mousereleased(NodeWrapper.MouseEventWrapper _ev) throws Exception{
JFX.Colors _colors = null;
 
 _lblzoomdown.setTextColor(_colors.Cyan);
return "";
}
public static String  _lblzoomup_mousepressed(NodeWrapper.MouseEventWrapper _ev) throws Exception{
JFX.Colors _colors = null;
 
 _lblzoomup.setTextColor(_colors.Green);
main._zoomlevel = (int) (main._zoomlevel+1);
_helper._refreshview();
_lblzoom.setText("Zoom(x"+BA.NumberToString(main._zoomlevel)+")");
return "";
}
public static String  _lblzoomup_mousereleased(NodeWrapper.MouseEventWrapper _ev) throws Exception{
JFX.Colors _colors = null;
 
 _lblzoomup.setTextColor(_colors.Cyan);
return "";
}
public static String  _log(String _text) throws Exception{
String _ft = "";
String _x = "";
byte[] _buf = null;
File.OutputStreamWrapper _out = null;
 
// only written to the log file in debug mode
if (!jareccore._debug || _text.trim().equals("")) { 
if (true) return "";};
_ft = "";
// This sets the time format for every later DateTime.Time call, not just this one.
DateTime.setTimeFormat("HH:mm:ss");
_out = new File.OutputStreamWrapper();
_ft = DateTime.Time(DateTime.getNow())+" : "+_text;
_x = _ft+anywheresoftware.b4a.keywords.Common.CRLF;
// The file is opened in append mode in the app folder and closed again on every call.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"jarec.log",anywheresoftware.b4a.keywords.Common.True);
_buf = _x.getBytes("utf8");
_out.WriteBytes(_buf,(int) (0),_buf.length);
_out.Close();
return "";
}
public static void _loopreadoneparameter(String _cmd) throws Exception{
new ResumableSub_LoopReadOneParameter(null,_cmd).resume(ba, null);
}
public static String  _lvrecdata_mouseclicked(NodeWrapper.MouseEventWrapper _ev) throws Exception{
 
// Both lists share row indexes, so selecting a row in one selects the same row in the other.
_lvvalue.setSelectedIndex(_lvrecdata.getSelectedIndex());
_lvrecdata.ScrollTo(_lvvalue.getSelectedIndex());
_lvvalue.ScrollTo(_lvvalue.getSelectedIndex());
return "";
}
public static String  _lvrecdata_mousemoved(NodeWrapper.MouseEventWrapper _ev) throws Exception{
 
_index = (int) (999);
return "";
}
public static String  _lvvalue_mouseclicked(NodeWrapper.MouseEventWrapper _ev) throws Exception{
 
_lvrecdata.setSelectedIndex(_lvvalue.getSelectedIndex());
_lvrecdata.ScrollTo(_lvvalue.getSelectedIndex());
_lvvalue.ScrollTo(_lvvalue.getSelectedIndex());
return "";
}
public static String  _lvvalue_mousemoved(NodeWrapper.MouseEventWrapper _ev) throws Exception{
 
_index = (int) (999);
return "";
}
public static String  _mainform_closed() throws Exception{
 
_log("main form closed");
return "";
}
public static String  _mainform_closerequest(NodeWrapper.ConcreteEventWrapper _ev) throws Exception{
 
// Consuming the request keeps the window from closing on its own, so shutdown goes through
// _exitapplication.
if (_ev.IsInitialized()) { 
_ev.Consume();};
_exitapplication();
return "";
}
public static String  _mainform_mousedragged(NodeWrapper.MouseEventWrapper _ev) throws Exception{
JavaObject _jo = null;
double _sx = 0;
double _sy = 0;
 
// moves the window by the offset taken when the mouse was pressed
_jo = new JavaObject();
// The event is wrapped so its screen coordinates can be read. Subtracting the in-window press
// offset keeps the grabbed point under the cursor; pressed at x 40, a cursor at screen x 540 puts
// the window's left edge at 500.
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _ev.getObject());
_sx = BA.ObjectToNumber(_jo.RunMethod("getScreenX",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_sy = BA.ObjectToNumber(_jo.RunMethod("getScreenY",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_mainform.setWindowLeft(_sx-_dragx);
_mainform.setWindowTop(_sy-_dragy);
return "";
}
public static String  _mainform_mousepressed(NodeWrapper.MouseEventWrapper _ev) throws Exception{
 
_dragx = _ev.getX();
_dragy = _ev.getY();
return "";
}
public static String  _mainform_mousereleased(NodeWrapper.MouseEventWrapper _ev) throws Exception{
 
// The position is stored and saved once per release, not on every drag step.
_wintop = _mainform.getWindowTop();
_winleft = _mainform.getWindowLeft();
main._settings.Put((Object)("maintop"),(Object)(_wintop));
main._settings.Put((Object)("mainleft"),(Object)(_winleft));
_helper._savesettings();
return "";
}
public static String  _mainicon_doubleclick() throws Exception{
 
formutils._setformvisible(_mainform,false);
_mainicon.RemoveTrayIcon(_maintrayicon);
return "";
}
public static String  _mainicon_menuclick(String _item) throws Exception{
 
// Only "Open" and "Exit" are handled; any other item does nothing.
switch (BA.switchObjectToInt(_item,"Open","Exit")) {
case 0: {
_mainicon.RemoveTrayIcon(_maintrayicon);
formutils._setformvisible(_mainform,false);
 break; }
case 1: {
_exitapplication();
 break; }
}
;
return "";
}

// sends the command every 100 ms for as long as stop mode is on
public static class ResumableSub_LoopReadOneParameter extends BA.ResumableSub {
public ResumableSub_LoopReadOneParameter(ro.lanbelio.jarec.jareccore parent,String _cmd) {
this.parent = parent;
this._cmd = _cmd;
}
ro.lanbelio.jarec.jareccore parent;
String _cmd;

@Override
public void resume(BA ba, Object[] result) throws Exception{


    // Each pass re-reads _stopmode before sending, so a loop started with stop mode off sends
    // nothing. Clearing the flag ends the loop at the next check, up to 100 ms after the last
    // send.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
;
if (true) break;

case 1:
this.state = 4;
if (jareccore._stopmode) {
this.state = 3;
}
if (true) break;

case 3:
this.state = 1;
jareccore._helper._sendcommand(_cmd,"");
// Sleep returns control to the caller. State 5 picks up after the pause and goes back to the flag
// check in state 1.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 5;
return;
case 5:
this.state = 1;
;
if (true) break;

case 4:
this.state = -1;
;
if (true) break;
}
}
}
}
}
