package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	public static int _touch_action_down;
	public static int _touch_action_move;
	public static int _touch_action_up;
	public static int _touch_action_move_notouch;
	
	public static int _selectedindex;
	public static PaneWrapper.ConcretePaneWrapper _pnlgraph;
	public static LabelWrapper _lblwftooltip;
	public static main _main;
    
	
	public static String _pnlgraph_touch(int _action,float _x,float _y) throws Exception{
String _s = "";
float _freq = 0f;
float _deltafreq = 0f;
_s = "";
_freq = 0f;
_deltafreq = 0f;
// nothing to do until the displayed frequency range is known
if ((_main._startfrequency).equals("") || (_main._endfrequency).equals("")) { 
if (true) return "";
 };
if (_action==_touch_action_down) { 
float _poslin = 0f;
_poslin = (float) (jareccore._pnlgraph.getWidth()-((jareccore._pnlgraph.getWidth()*(Double.parseDouble(_main._endfrequency)-_main._currentfrequency))/(Double.parseDouble(_main._endfrequency)-Double.parseDouble(_main._startfrequency))));
// map the touch position to a frequency inside the displayed range
_s = anywheresoftware.b4a.keywords.Common.NumberFormat2((Double.parseDouble(_main._startfrequency)+((_x*(Double.parseDouble(_main._endfrequency)-Double.parseDouble(_main._startfrequency)))/jareccore._pnlgraph.getWidth())),(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_radio._sendcommand("SET_FREQ",_s);
_main._currentfrequency = (long) (Double.parseDouble(_s));
_drawfrequencymarkers(anywheresoftware.b4a.keywords.Common.True);
// Shown in MHz with up to three decimals, so 7050000 becomes "7.05MHz".
_lblwftooltip.setText(anywheresoftware.b4a.keywords.Common.NumberFormat2((Double.parseDouble(_s)/(double)1000000),(int) (1),(int) (3),(int) (0),anywheresoftware.b4a.keywords.Common.False)+"MHz");
 }else if(_action==_touch_action_move) { 
// Same mapping as on press: start + x*(end-start)/width, rounded to whole Hz with no grouping so
// the string parses back cleanly. For example, start 7000000, end 7200000, width 1000 and x 250
// give "7050000".
_s = anywheresoftware.b4a.keywords.Common.NumberFormat2((Double.parseDouble(_main._startfrequency)+((_x*(Double.parseDouble(_main._endfrequency)-Double.parseDouble(_main._startfrequency)))/jareccore._pnlgraph.getWidth())),(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
// During a drag, pending radio commands are cleared before each new SET_FREQ. A press does not
// clear them.
_radio._clearpending();
_radio._sendcommand("SET_FREQ",_s);
_main._currentfrequency = (long) (Double.parseDouble(_s));
_drawfrequencymarkers(anywheresoftware.b4a.keywords.Common.True);
_lblwftooltip.setText(anywheresoftware.b4a.keywords.Common.NumberFormat2((Double.parseDouble(_s)/(double)(1e6)),(int) (1),(int) (3),(int) (0),anywheresoftware.b4a.keywords.Common.False)+"MHz");
// On the left half the tooltip sits 10 to the right of the cursor. On the right half it sits 110
// to the left and is right-aligned, so it stays away from the panel edge.
if (_x<jareccore._pnlgraph.getWidth()/(double)2) { 
_lblwftooltip.setLeft(_x+10);
_lblwftooltip.setAlignment("CENTER_LEFT");
 }else {
_lblwftooltip.setLeft(_x-110);
_lblwftooltip.setAlignment("CENTER_RIGHT");
 };
_lblwftooltip.setTop(_y+10);
_lblwftooltip.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else if(_action!=_touch_action_up && _action==_touch_action_move_notouch) { 
// hovering only shows the frequency under the cursor, without tuning
_selectedindex = (int) (0);
// Hover is never sent to the radio, so the frequency is left unrounded here and only rounded for
// the label.
_s = BA.NumberToString(Double.parseDouble(_main._startfrequency)+(((Double.parseDouble(_main._endfrequency)-Double.parseDouble(_main._startfrequency))*_x)/jareccore._pnlgraph.getWidth()));
_lblwftooltip.setText(anywheresoftware.b4a.keywords.Common.NumberFormat2((Double.parseDouble(_s)/(double)(1e6)),(int) (1),(int) (3),(int) (0),anywheresoftware.b4a.keywords.Common.False)+"MHz");
if (_x<jareccore._pnlgraph.getWidth()/(double)2) { 
_lblwftooltip.setLeft(_x+10);
_lblwftooltip.setAlignment("CENTER_LEFT");
 }else {
_lblwftooltip.setLeft(_x-110);
_lblwftooltip.setAlignment("CENTER_RIGHT");
 };
_lblwftooltip.setTop(_y+10);
_lblwftooltip.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _pnlknob_mouseexited(NodeWrapper.MouseEventWrapper _moe) throws Exception{
jareccore._selectedindex = (int) (999);
return "";
}
public static void _pnlknobpanel_touch(int _action,float _x,float _y) throws Exception{
ResumableSub_pnlKnobPanel_Touch rsub = new ResumableSub_pnlKnobPanel_Touch(null,_action,_x,_y);
rsub.resume(ba, null);
}
/**
 * Locals live in fields so their values persist across resumes of this resumable sub. Parent is
 * null because the module is static.
 */
public static class ResumableSub_pnlKnobPanel_Touch extends BA.ResumableSub {
public ResumableSub_pnlKnobPanel_Touch(ro.lanbelio.jarec.jareccore parent,int _action,float _x,float _y) {
this.parent = parent;
this._action = _action;
this._x = _x;
this._y = _y;
}
ro.lanbelio.jarec.jareccore parent;
int _action;
float _x;
float _y;
float _radius = 0f;
float _knbrad = 0f;
float _w = 0f;
long _tim = 0L;
String _s = "";
String _stp = "";
NodeWrapper.MouseEventWrapper _moe = null;
}
}
