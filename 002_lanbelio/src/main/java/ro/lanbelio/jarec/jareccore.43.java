package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;

public class jareccore {

public static short knobAngle;
public static JFX jfx;
public static Form mainForm;
public static double windowTop;
public static double windowLeft;
public static Form secondaryForm;
public static MenuItemWrapper.MenuBarWrapper _mnuconfigbuilder;
public static List answerLines;
public static ComboBoxWrapper _cmbcmdformat;
public static ButtonWrapper _btnmeter;
public static ComboBoxWrapper _cmbcommand;
public static ButtonWrapper _btnptt;
public static SliderWrapper _sldparameter;
public static LabelWrapper _lbl0;
public static LabelWrapper _lbl1;
public static LabelWrapper _lbl2;
public static LabelWrapper _lbl3;
public static LabelWrapper _lbl4;
public static LabelWrapper _lbl5;
public static LabelWrapper _lbl6;
public static LabelWrapper _lbl7;
public static LabelWrapper _lbl8;
public static LabelWrapper _lbl9;
public static LabelWrapper _lbl10;
public static LabelWrapper _lbl11;
public static LabelWrapper _lbl12;
public static LabelWrapper _lbl13;
public static LabelWrapper _lbl14;
public static LabelWrapper _lbl15;
public static LabelWrapper _lbl16;
public static LabelWrapper _lbl17;
public static LabelWrapper _lbl18;
public static LabelWrapper _lbl19;
public static LabelWrapper _lbl20;
public static LabelWrapper _lbl21;
public static LabelWrapper _lbl22;
public static LabelWrapper _lbl23;
public static LabelWrapper _lbl24;
public static LabelWrapper _lbl25;
public static LabelWrapper _lbl26;
public static LabelWrapper _lbl27;
public static LabelWrapper _lbl28;
public static LabelWrapper _lbl29;
public static LabelWrapper _lbl30;
public static LabelWrapper _lbl31;
public static LabelWrapper _lbl32;
public static LabelWrapper _lbl33;
public static LabelWrapper _lbl34;
public static LabelWrapper _lbl35;
public static LabelWrapper _lbl36;
public static LabelWrapper _lbl37;
public static LabelWrapper _lbl38;
public static LabelWrapper _lblsldvalue;
public static ImageViewWrapper _imgmeter;
public static LabelWrapper _lblmeter;
public static CanvasWrapper _cvsknob;
public static ImageViewWrapper _imgknobbk;
public static ButtonWrapper _btnconnect;
public static cssutils cssUtils;
public static main _main;

// Builds and shows the CAT test window: meter labels and cells, meter and knob
// graphics, buttons, and the last used command selection.
public static class ResumableSub_mnuCATtest_Action extends BA.ResumableSub {
jareccore parent;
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

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

            case 0:
this.state = 1;
_i = 0;
if (true) break;

case 1:
this.state = 6;
// The skip-intro flag is consumed once and cleared here.
if (parent._main._skipintro) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._main._skipintro = false;
if (true) break;

case 6:
this.state = 7;
parent.secondaryForm.Initialize(ba,"frmCATtest",970.0,700.0);
parent.secondaryForm.getRootPane().LoadLayout(ba,"cattest2");
parent._btnptt.setId("ptt");
parent.secondaryForm.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(),"jarec.css"));
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), parent.secondaryForm.getRootPane().getObject());
// The "scroll" event of the root pane is routed to this module's scroll handler.
_e = _jo.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",Common.Null);
_jo.RunMethod("setOnScroll",new Object[]{_e});
// The label order here fixes the index shared by each label, its tag and its meter cell, so
// _initmetercells gets the same count.
parent._main._meterlabels = new LabelWrapper[]{parent._lbl0,parent._lbl1,parent._lbl2,parent._lbl3,parent._lbl4,parent._lbl5,parent._lbl6,parent._lbl7,parent._lbl8,parent._lbl9,parent._lbl10,parent._lbl11,parent._lbl12,parent._lbl13,parent._lbl14,parent._lbl15,parent._lbl16,parent._lbl17,parent._lbl18,parent._lbl19,parent._lbl20,parent._lbl21,parent._lbl22,parent._lbl23,parent._lbl24,parent._lbl25,parent._lbl26,parent._lbl27,parent._lbl28,parent._lbl29,parent._lbl30,parent._lbl31,parent._lbl32,parent._lbl33,parent._lbl34,parent._lbl35,parent._lbl36,parent._lbl37,parent._lbl38};
parent._main._initmetercells(parent._main._meterlabels.length);
if (true) break;

case 7:
this.state = 10;
step12 = 1;
limit12 = parent._main._meterlabels.length-1;
_i = 0;
this.state = 57;
if (true) break;

case 9:
this.state = 58;
// The tag holds the label's index as a string, so handlers can find the matching cell.
parent._main._meterlabels[_i].setTag("" + BA.NumberToString(_i));
_l = 0;
_top = 0;
_w = 0;
_h = 0;
_l = (int) (parent._main._meterlabels[_i].getLeft());
_l = (int) (_l+0.1*_w);
_top = (int) (parent._main._meterlabels[_i].getTop());
_w = (int) (parent._main._meterlabels[_i].getPrefWidth());
_l = (int) (_l+0.1*_w);
_w = (int) (0.8*_w);
_h = (int) (parent._main._meterlabels[_i].getPrefHeight());
// The cell sits at 5/6 of the label height and is 1/12 high, inset 10% on each side. For a label
// at left 100, top 50, width 50 and height 60, the cell gets left 105, top 100, width 40 and
// height 5.
_top = (int) (_top+5*_h/6.0);
_h = (int) (_h/12.0);
parent.secondaryForm.getRootPane().AddNode(parent._main._metercells[_i].getObject(),_l,_top,_w,_h);
if (true) break;

case 10:
this.state = 13;
if (parent._main._connectedfrompocket) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// This returns without showing the form, after the layout and meter cells have already been built.
_showtoast("You cannot control the radio when connected from Pocket RxTx");
return;

case 13:
this.state = 14;
parent.secondaryForm.setResizable(false);
parent._cmbcmdformat.getItems().Clear();
// The order matters because the saved command's prefix is looked up by index in this list.
parent._cmbcmdformat.getItems().AddAll(Common.ArrayToList(new String[]{"SET","READ","PAT","CAL","STR","HEX"}));
parent._sldparameter.setVisible(false);
parent._lblsldvalue.setVisible(false);
// The answer list is reset each time the window is built.
parent.answerLines.Initialize();
// Nodes added later draw on top, so the back image, the front image and then the meter canvas
// stack in this order.
parent.secondaryForm.getRootPane().AddNode(parent._main._meterback.getObject(),parent._imgmeter.getLeft(),parent._imgmeter.getTop(),parent._imgmeter.getWidth(),parent._imgmeter.getHeight());
parent.secondaryForm.getRootPane().AddNode(parent._main._meterfront.getObject(),parent._imgmeter.getLeft(),parent._imgmeter.getTop(),parent._imgmeter.getWidth(),parent._imgmeter.getHeight());
parent._imgmeter.SetImage(JFX.LoadImage(Common.File.getDirAssets(),"meterdark.png").getObject());
parent.prxtxShared.AnimateTo(0.0,1);
parent._lblmeter.setTextColor(parent.jfx.Colors.DarkGray);
parent.knobImage.Initialize(Common.File.getDirAssets(),"knob.png");
parent.knobAngle = 0;
parent._cvsknob.ClearRect(0.0,0.0,parent._cvsknob.getWidth(),parent._cvsknob.getHeight());
parent._cvsknob.DrawImageRotated(parent.knobImage.getObject(),0.0,0.0,parent._cvsknob.getWidth(),parent._cvsknob.getHeight(),parent.knobAngle);
parent._imgknobbk.SetImage(JFX.LoadImage(Common.File.getDirAssets(),"knobkg.png").getObject());
if (true) break;

case 14:
this.state = 19;
if (parent._main._showmetertext) { 
this.state = 16;
}else {
this.state = 18;
}if (true) break;

case 16:
this.state = 19;
parent._lblmeter.setText(parent._main._metertextson[parent._main._metertextonindex]);
if (true) break;

case 18:
this.state = 19;
parent._lblmeter.setText(parent._main._metertextsoff[parent._main._metertextoffindex]);
if (true) break;

case 19:
this.state = 20;
parent.secondaryForm.getRootPane().AddNode(parent._main._cvsmeter.getObject(),parent._imgmeter.getLeft(),parent._imgmeter.getTop(),parent._imgmeter.getWidth(),parent._imgmeter.getHeight());
if (true) break;

case 20:
this.state = 25;
if (parent._btnmeter.IsInitialized()) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 25;
// The button is detached from its current parent before being added again over the meter image, so
// it ends up above the meter nodes.
parent._btnmeter.RemoveNodeFromParent();
if (true) break;

case 25:
this.state = 26;
parent.secondaryForm.getRootPane().AddNode((Node)(parent._btnmeter.getObject()),parent._imgmeter.getLeft()+10.0,parent._imgmeter.getTop()+10.0,110.0,30.0);
if (true) break;

case 26:
this.state = 31;
if (parent._btnconnect.IsInitialized()) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 31;
parent._btnconnect.RemoveNodeFromParent();
if (true) break;

case 31:
this.state = 32;
parent._btnconnect.setId("connect");
// This places the button at the right edge of the meter image: 120 = 110 width + 10 margin.
parent.secondaryForm.getRootPane().AddNode((Node)(parent._btnconnect.getObject()),parent._imgmeter.getLeft()+parent._imgmeter.getWidth()-120.0,parent._imgmeter.getTop()+10.0,110.0,30.0);
parent._main._metervalue = 0.0;
parent.prxtxShared.AnimateTo(0.0,1);
if (true) break;

case 32:
this.state = 37;
if ((parent._main._formtype).equals("PANEL")) { 
this.state = 34;
}else {
this.state = 36;
}if (true) break;

case 34:
this.state = 37;
_showmaincontrols();
if (true) break;

case 36:
this.state = 37;
_resetdisplay();
if (true) break;

case 37:
this.state = 40;
// The parameters are saved only when a file name is set and that file exists.
if ((parent._main._paramfile).equals("") == false && Common.File.Exists(parent._main._paramdir,parent._main._paramfile)) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
parent.prxtxShared.saveParameter(parent._main._paramdir,parent._main._paramfile);
if (true) break;

case 40:
this.state = 41;
_updatetitle(parent.secondaryForm);
_s = "";
_s = BA.ObjectToString(parent._main._settings.GetDefault("sCurrentCmd",""));
if (true) break;

case 41:
this.state = 50;
// Only SET, READ or PAT commands that contain "_" restore the format; the prefix is the text
// before the first "_".
if (_s.contains("_") && (_s.startsWith("SET") || _s.startsWith("READ") || _s.startsWith("PAT"))) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
_i = parent._cmbcmdformat.getItems().IndexOf(_s.substring(0,_s.indexOf("_")));
if (true) break;

case 44:
this.state = 49;
// A missing prefix gives -1 from IndexOf and leaves the selection unchanged.
if (_i>0) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 49;
parent._cmbcmdformat.setSelectedIndex(_i);
if (true) break;

case 49:
this.state = 50;
if (true) break;

case 50:
this.state = 51;
// The pause lets the UI act on the format selection before the command is looked up. Execution
// resumes at state 59.
Common.Sleep(ba,this,100);
this.state = 59;
return;

case 51:
this.state = 56;
if (_i>0) { 
this.state = 53;
}if (true) break;

case 53:
this.state = 56;
parent._cmbcommand.setSelectedIndex(_i);
if (true) break;

case 56:
this.state = -1;
// The Sleep resumes at state 60, so the -1 set above is overwritten before returning.
Common.Sleep(ba,this,100);
this.state = 60;
return;

case 57:
this.state = 10;
// Loop test for i = 0 .. length-1; with an empty label array, the loop body never runs.
if ((step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12)) this.state = 9;
if (true) break;

case 58:
this.state = 57;
_i = 0 + _i + step12;
if (true) break;

case 59:
this.state = 51;
// _i is reused for the command's index. It is -1 when the saved command is not in the list.
_i = parent._cmbcommand.getItems().IndexOf(_s);
if (true) break;

case 60:
this.state = -1;
_updatetooltips();
_synctunermenu(parent._mnuconfigbuilder);
// The main window is hidden before the secondary form is shown in its place.
_hidewindow(parent.mainForm);
parent.secondaryForm.SetFormStyle("TRANSPARENT");
parent.secondaryForm.setBackColor(parent.jfx.Colors.Transparent);
parent.cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent.secondaryForm.getRootPane().getObject()))),(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), parent.jfx.Colors.Transparent)));
parent.secondaryForm.setAlwaysOnTop(true);
parent.prxtxShared.AnimateTo(0.0,1);
parent.secondaryForm.Show();
// This centres the new form on the main window's saved position. For windowLeft 300, a main width
// of 600 and a form width of 970, the left edge is 300 - 370/2 = 115.
parent.secondaryForm.setWindowLeft(parent.windowLeft-(parent.secondaryForm.getWidth()-parent.mainForm.getWidth())/(double)2);
parent.secondaryForm.setWindowTop(parent.windowTop-(parent.secondaryForm.getHeight()-parent.mainForm.getHeight())/(double)2);
_setmaincontrolsenabled(false);
if (true) break;

            default:
if (true) break;
            }
        }
    }
}
}
