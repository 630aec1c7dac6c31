package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.agraham.reflection.Reflection;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
    public static JFX jfx;
    public static Form mainForm;
    public static Form secondaryForm;
	public static LabelWrapper _lblscoperef;
	public static SliderWrapper _sldscoperef;
	public static Form catTestForm;
	public static PaneWrapper.ConcretePaneWrapper _pnlwaterfall;
	public static ImageViewWrapper _imgwfexit;
	public static ImageViewWrapper _imgwfresize;
	public static LabelWrapper _lblwftooltip;
	public static ImageViewWrapper.ImageWrapper paletteImage;
	public static  LabelWrapper _lblzoom;
	public static  int specHeight;
	public static  int wfTop;
	public static  int wfLeft;
	public static  int wfWidth;
	public static  int wfHeight;
	public static cssutils cssUtils;
	public static main _main;
	public static formutils formUtils;
	

public static String  _btntune_mousereleased(NodeWrapper.MouseEventWrapper _mousedata) throws Exception{
return "";
}
public static String  _btntunersetupok_click() throws Exception{
catTestForm.Close();
return "";
}
public static String  _btnwaterfall_click() throws Exception{
if (Common.Not(_radio.isWaterfallSupported())) { 
_showtoast("Waterfall not supported for this radio!");
return "";
 };
// A stored value of 0 means the key was not saved. Because of this, a window placed exactly at x=0
// or y=0 is treated as unsaved.
wfLeft = (int)(BA.ObjectToNumber(main._settings.GetDefault("iWFleft",0)));
wfTop = (int)(BA.ObjectToNumber(main._settings.GetDefault("iWFtop",0)));
wfWidth = (int)(BA.ObjectToNumber(main._settings.GetDefault("iWFwidth",0)));
wfHeight = (int)(BA.ObjectToNumber(main._settings.GetDefault("iWFheight",0)));
specHeight = (int)(BA.ObjectToNumber(main._settings.GetDefault("iSpecHeight",40)));
// An open waterfall window is left as it is. Checking here keeps it from being initialized and
// laid out a second time.
if (_frmwaterfall.IsInitialized() && _frmwaterfall.getVisible()) { 
return "";
 };
if (main._mode==main._op_ctl) { 
if (Common.Not(main._ctlconnected)) { 
_showtoast("Please connect to the radio first");
return "";
 };
 };
if (main._mode==main._op_cli) { 
if (Common.Not(main._cliconnected)) { 
_showtoast("Please connect to the radio first");
return "";
 };
 };
if (main._mode==main._op_srv) { 
_showtoast("You can start waterfall only from the client!");
return "";
 };
if (Common.Not(main._autoinfoenabled)) { 
_showtoast("Waterfall not supported with Auto Info disabled");
return "";
 };
_frmwaterfall.Initialize(ba,"frmWaterfall",mainForm.getWindowWidth(),300.0);
_frmwaterfall.getRootPane().LoadLayout(ba,"waterfall");
_frmwaterfall.setBackColor(jfx.Colors.Transparent);
cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_pnlwaterfall.getObject()))),(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.RGB(50,50,50))));
_frmwaterfall.setResizable(true);
_updatetitle(_frmwaterfall);
_frmwaterfall.setAlwaysOnTop(true);
// The stage style has to be set before Show further down, because JavaFX cannot change a window's
// style once it is showing.
_frmwaterfall.SetFormStyle("TRANSPARENT");
_lblscoperef.setText("0dB");
_sldscoperef.setValue(20.0);
JavaObject _objnode2 = (JavaObject)(AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _frmwaterfall.getRootPane().getObject()));
Object _handler = _objnode2.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",Common.Null);
_objnode2.RunMethod("setOnScroll",new Object[]{_handler});
// Zoom starts at 1 every time the window opens, and the label is set to match.
main._zoomlevel = 1;
_lblzoom.setText("Zoom(x"+BA.NumberToString(main._zoomlevel)+")");
// Restore the saved window bounds only when all of them were stored
if (wfLeft!=0 && wfTop!=0 && wfWidth!=0 && wfHeight!=0) { 
_frmwaterfall.setWindowLeft(wfLeft);
_frmwaterfall.setWindowTop(wfTop);
_frmwaterfall.setWindowWidth(wfWidth);
_frmwaterfall.setWindowHeight(wfHeight);
 };
_lblwftooltip.setVisible(false);
_frmwaterfall.Show();
NodeWrapper.ConcreteNodeWrapper _noderz = (NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_imgwfresize.getObject())));
_noderz.setMouseCursor(jfx.Cursors.HAND);
NodeWrapper.ConcreteNodeWrapper _nodeex = (NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_imgwfexit.getObject())));
_nodeex.setMouseCursor(jfx.Cursors.HAND);
paletteImage = jfx.LoadImage(File.getDirAssets(),"palette_color_2.jpg");
// Sample 161 colors along the vertical center line of the palette, bottom to top
for (int _i = 0; _i <= 160; _i++) {
// Rows run from height-1 down to 0 in 160 equal steps. For example, with a height of 321 the step
// is 2, so _i=0 reads row 320 and _i=160 reads row 0. _palettecolors needs at least 161 slots.
main._palettecolors[_i] = paletteImage.GetPixel((int) (paletteImage.getWidth()/2.0),(int) (paletteImage.getHeight()-1.0-_i*(paletteImage.getHeight()-1.0)/160.0));
 }
Reflection _refltr = new Reflection();
_refltr.Target = _frmwaterfall.getRootPane().getObject();
// Event filters fire in the capture phase, so the root pane sees key presses before any child
// control can consume them.
_refltr.AddEventFilter(ba,"KeyDown","javafx.scene.input.KeyEvent.KEY_PRESSED");
_refltr.AddEventFilter(ba,"KeyUp","javafx.scene.input.KeyEvent.KEY_RELEASED");
// Queued rather than called directly, so set_separator runs only after this handler has returned
// and the form is already shown.
Common.CallSubDelayed(ba,getObject(),"set_separator");
return "";
}
public static String  _buildericon_doubleclick() throws Exception{
formutils.setFormVisible(secondaryForm,false);
_trayicon.RemoveTrayIcon(_trayiconhandle);
return "";
}
public static String  _buildericon_menuclick(String _item) throws Exception{
// Any menu item other than "Open" or "Exit" is ignored.
switch (BA.switchObjectToInt(_item,"Open","Exit")) {
case 0: {
_trayicon.RemoveTrayIcon(_trayiconhandle);
formutils.setFormVisible(secondaryForm,false);
 break; }
case 1: {
_exitapplication();
 break; }
default:
 break;
}
;
return "";
}
public static String  _calibrateendstops_action() throws Exception{
if (Common.Not(main._btmlcconnected)) { 
_showtoast("You are not connected to BTMLC");
return "";
 };
return "";
}
public static boolean  containsSetting(List _list,String _token) throws Exception{
int _last = _list.getSize()-1;
for (int _i = 0; _i <= _last; _i++) {
// Only the list entry is upper-cased, so _token must already be upper case. The trailing "=" keeps
// "KEY" from matching "KEYBOARD=...". An empty list returns false.
if (BA.ObjectToString(_list.Get(_i)).toUpperCase().startsWith(_token+"=")) { 
return true;
 };
 }
return false;
}
public static boolean  isValidHost(String _host) throws Exception{
JavaObject _javaobject1 = (JavaObject)(AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject()));
if (BA.ObjectToBoolean(_javaobject1.RunMethod("validate",new Object[]{_host}))) { 
return true;
 };
// Not valid as given: try again with the resolved address
try {
// If resolving throws, the exception is recorded as the last exception and the host is reported as
// invalid.
String _resolved = main._dnsresolver.ResolveHost(_host);
return BA.ObjectToBoolean(_javaobject1.RunMethod("validate",new Object[]{_resolved}));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
return false;
 }
}
}
