package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.agraham.reflection.Reflection;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.image.Image;

public class jareccore {
    public static short knobAngle;
    public static Map menuItems;

    public static JFX jfx;
    public static Form mainForm;
    public static double windowTop;
    public static double windowLeft;
    public static Form mainForm3;
    public static MenuItemWrapper.MenuBarWrapper _mnuradio;
    public static boolean alwaysOnTop;
    public static ButtonWrapper _btnmeter;
    public static ButtonWrapper _btnptt;
    public static LabelWrapper _lblstatus;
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
    public static ImageViewWrapper _imgmeter;
    public static LabelWrapper _lblmeter;
    public static CanvasWrapper _cvsknob;
    public static ImageViewWrapper _imgknobbk;
    public static ButtonWrapper _btnmemory;
    public static ButtonWrapper _btntune;
    public static ButtonWrapper _btnconnect;
    public static ButtonWrapper _btnmute;
    public static ButtonWrapper _btnkeyer;
    public static PaneWrapper.ConcretePaneWrapper _pnlmeter;
    public static Timer pollTimer2;
    public static PaneWrapper.ConcretePaneWrapper _pnlradio;
    public static cssutils cssUtils;
    public static main _main;

    /**
     * Resumable body of StartRadioControl. Every local is kept in a field so its value survives
     * the one-second Sleep, and state -1 marks the end.
     */
    public static class ResumableSub_StartRadioControl extends BA.ResumableSub {
        jareccore parent;
        int _i = 0;
        String _s = "";
        JavaObject _jo = null;
        Object _e = null;
        int _l = 0;
        int _top = 0;
        int _w = 0;
        int _h = 0;
        MenuItemWrapper.CheckMenuItemWrapper _cmi = null;
        Reflection _r = null;
        int step;
        int limit;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
state = 1;
_i = 0;
if (true) break;

case 1:
state = 6;
// nothing to do if the radio window is already shown
if (mainForm3.IsInitialized() && mainForm3.getVisible()) { 
state = 3;
}if (true) break;

case 3:
state = 6;
return;
case 6:
state = 7;
_s = "";
mainForm3.Initialize(ba,"frmRadio",740.0,610.0);
mainForm3.getRootPane().LoadLayout(ba,"radio");
_btnptt.setId("ptt");
mainForm3.SetFormStyle("TRANSPARENT");
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mainForm3.getRootPane().getObject());
_e = _jo.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",Common.Null);
_jo.RunMethod("setOnScroll",new Object[]{_e});
mainForm3.getStylesheets().Add(File.GetUri(File.getDirAssets(),"jarec.css"));
mainForm3.setResizable(false);
// Frame, canvas and needle share the meter image's bounds and are added in that order, so each
// later node draws over the earlier ones and the needle ends up on top. Frame and canvas are kept
// 2 pixels shorter than the image.
_pnlmeter.AddNode((Node)(_main.meterFrame.getObject()),_imgmeter.getLeft(),_imgmeter.getTop(),_imgmeter.getWidth(),_imgmeter.getHeight()-2);
_pnlmeter.AddNode((Node)(_main._cvsmeter.getObject()),_imgmeter.getLeft(),_imgmeter.getTop(),_imgmeter.getWidth(),_imgmeter.getHeight()-2);
_pnlmeter.AddNode((Node)(_main.meterNeedle.getObject()),_imgmeter.getLeft(),_imgmeter.getTop(),_imgmeter.getWidth(),_imgmeter.getHeight());
_imgmeter.SetImage(jfx.LoadImage(File.getDirAssets(),"meterdark.png").getObject());
_lblmeter.setTextColor(jfx.Colors.DarkGray);
knobImage.Initialize(File.getDirAssets(),"knob.png");
knobAngle = (short) (0);
_cvsknob.ClearRect(0,0,_cvsknob.getWidth(),_cvsknob.getHeight());
_cvsknob.DrawImageRotated((Image)(knobImage.getObject()),0,0,_cvsknob.getWidth(),_cvsknob.getHeight(),knobAngle);
_imgknobbk.SetImage(jfx.LoadImage(File.getDirAssets(),"knobkg.png").getObject());
if (true) break;

case 7:
state = 10;
// An empty config name, or a file missing from radioConfigDir, stops here. The user is told, the
// partly built radio window is closed and nothing after this point runs.
if (_main.radioConfigName.equals("") || Common.Not(File.Exists(_main.radioConfigDir,_main.radioConfigName))) { 
state = 9;
}if (true) break;

case 9:
state = 10;
jareccore._showmessagebox(mainForm,"You need to load a radio config first!","OK","");
mainForm3.Close();
return;

case 10:
state = 15;
// Once a radio is loaded, the meter caption comes from the "on" texts, otherwise from the "off"
// texts. Each list uses its own index.
if (_main.radioLoaded) { 
state = 12;
}else {
state = 14;
}if (true) break;

case 12:
state = 15;
_lblmeter.setText(_main.meterTextsOn[_main.meterIndexOn]);
if (true) break;

case 14:
state = 15;
_lblmeter.setText(_main.meterTextsOff[_main.meterIndexOff]);
if (true) break;

case 15:
state = 16;
// A label's position in this array is the index that pairs it with meterBars below. meterBars
// therefore needs at least as many entries as there are labels (39).
_main.meterLabels = new LabelWrapper[]{_lbl0,_lbl1,_lbl2,_lbl3,_lbl4,_lbl5,_lbl6,_lbl7,_lbl8,_lbl9,_lbl10,_lbl11,_lbl12,_lbl13,_lbl14,_lbl15,_lbl16,_lbl17,_lbl18,_lbl19,_lbl20,_lbl21,_lbl22,_lbl23,_lbl24,_lbl25,_lbl26,_lbl27,_lbl28,_lbl29,_lbl30,_lbl31,_lbl32,_lbl33,_lbl34,_lbl35,_lbl36,_lbl37,_lbl38};
_main._setmeterlabelcount(_main.meterLabels.length);
if (true) break;

case 16:
state = 19;
step = 1;
// Runs case 18 for indexes 0 through length-1. Because step is fixed at 1, case 50 only ever tests
// the upward bound.
limit = (int) (_main.meterLabels.length-1);
_i = (int) (0) ;
this.state = 50;
if (true) break;

case 18:
state = 51;
_l = (int) (0);
_top = (int) (0);
_w = (int) (0);
_h = (int) (0);
// Each bar is 80% as wide as its label and inset 10% from the label's left edge. It sits in the
// last sixth of the label at one twelfth of its height. For a label at left 100, top 40, 50 wide
// and 24 high, the bar lands at 105, 60 and measures 40 by 2.
_l = (int) (_main.meterLabels[_i].getLeft());
_l = (int) (_l+0.1*_w);
_top = (int) (_main.meterLabels[_i].getTop());
_w = (int) (_main.meterLabels[_i].getPrefWidth());
_l = (int) (_l+0.1*_w);
_w = (int) (_w*0.8);
_h = (int) (_main.meterLabels[_i].getPrefHeight());
// place the bar along the lower part of its label
_top = (int) (_top+_h*5/(double)6);
_h = (int) (_h/(double)12);
mainForm3.getRootPane().AddNode((Node)(_main.meterBars[_i].getObject()),_l,_top,_w,_h);
if (true) break;

case 19:
state = 20;
mainForm3.setResizable(false);
_cmi = new MenuItemWrapper.CheckMenuItemWrapper();
if (true) break;

case 20:
state = 27;
// Client, server and CAT control map to 0, 1 and 2. Any other mode goes straight to case 27 with
// no title part and no buttons disabled.
switch (BA.switchObjectToInt(_main.operatingMode,_main._op_cli,_main._op_srv,_main._op_ctl)) {
case 0: {
state = 22;
continue;
}
case 1: {
state = 24;
continue;
}
case 2: {
state = 26;
continue;
}
}
if (true) break;

case 22:
state = 27;
_s = " - Client - ";
 if (true) break;

case 24:
state = 27;
_s = " - Server - ";
// A server instance gets no memory, mute, keyer or tune actions.
_btnmemory.setEnabled(false);
_btnmute.setEnabled(false);
_btnkeyer.setEnabled(false);
_btntune.setEnabled(false);
 if (true) break;

case 26:
state = 27;
_s = " - CAT control - ";
 if (true) break;

case 27:
state = 32;
// Detaching the button first keeps a repeated start from adding it to the meter panel a second
// time.
if (_btnmeter.IsInitialized()) { 
state = 29;
}if (true) break;

case 29:
state = 32;
_btnmeter.RemoveNodeFromParent();
if (true) break;

case 32:
state = 33;
_pnlmeter.AddNode((Node)(_btnmeter.getObject()),_imgmeter.getLeft()+10,_imgmeter.getTop()+10,110,30);
if (true) break;

case 33:
state = 38;
if (_btnconnect.IsInitialized()) { 
state = 35;
}if (true) break;

case 35:
state = 38;
_btnconnect.RemoveNodeFromParent();
if (true) break;

case 38:
state = 39;
_btnconnect.setId("connect");
// The button's right edge ends 10 pixels inside the meter image, mirroring the 10-pixel left inset
// of the meter button.
_pnlmeter.AddNode((Node)(_btnconnect.getObject()),(_imgmeter.getLeft()+_imgmeter.getWidth())-120,_imgmeter.getTop()+10,110,30);
_main.radioFrequency = 0.0;
radioStore.setRadioParam(_main.radioConfigDir,_main.radioConfigName);
// The caller regains control here. After one second the sub continues at case 52, which refreshes
// tooltips, syncs the tuner menu and indexes the menu items before case 39 runs.
Common.Sleep(ba,this,1000);
this.state = 52;
return;

case 39:
state = 44;
// Server mode disables all four tuner items. Client and CAT control modes re-enable them and then
// sync the tuner menu. Any other mode leaves them as they are.
if (_main.operatingMode==_main._op_srv) { 
state = 41;
}else if(_main.operatingMode==_main._op_cli || _main.operatingMode==_main._op_ctl) { 
state = 43;
}if (true) break;

case 41:
state = 44;
_cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get("None")));
_cmi.setEnabled(false);
_cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get("Transceiver")));
_cmi.setEnabled(false);
_cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get("External")));
_cmi.setEnabled(false);
_cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get("BTMLC")));
_cmi.setEnabled(false);
 if (true) break;

case 43:
state = 44;
_cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get("None")));
_cmi.setEnabled(true);
_cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get("Transceiver")));
_cmi.setEnabled(true);
_cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get("External")));
_cmi.setEnabled(true);
_cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get("BTMLC")));
_cmi.setEnabled(true);
jareccore._synctunermenu(_mnuradio);
 if (true) break;

case 44:
state = 49;
if (_main.operatingMode==_main._op_srv) { 
state = 46;
}else {
state = 48;
}if (true) break;

case 46:
state = 49;
_btnconnect.setVisible(false);
_btnmeter.setVisible(false);
_mnuradio.setVisible(false);
// Only a server instance starts pollTimer2. Its connect and meter buttons and the radio menu stay
// hidden.
pollTimer2.setEnabled(true);
if (true) break;

case 48:
state = 49;
_btnconnect.setVisible(true);
_btnmeter.setVisible(true);
if (true) break;

case 49:
state = -1;
jareccore._hidewindow(mainForm);
_r = new Reflection();
_r.Target = mainForm3.getRootPane().getObject();
// Event filters run before handlers of the focused control, so the root pane sees every key press
// and release in the window.
_r.AddEventFilter(ba,"KeyDown","javafx.scene.input.KeyEvent.KEY_PRESSED");
_r.AddEventFilter(ba,"KeyUp","javafx.scene.input.KeyEvent.KEY_RELEASED");
jareccore._installkeyhandler((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),mainForm3));
mainForm3.setBackColor(jfx.Colors.Transparent);
cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(mainForm3.getRootPane().getObject())), (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.Transparent));
cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_pnlradio.getObject())), (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.RGB(32,32,32)));
mainForm3.setAlwaysOnTop(alwaysOnTop);
_lblstatus.setText("");
radioStore.setStatusValue(0.0,1);
mainForm3.Show();
// center the radio window over the main window
mainForm3.setWindowLeft(windowLeft-(mainForm3.getWindowWidth()-mainForm.getWindowWidth())/(double)2);
mainForm3.setWindowTop(windowTop-(mainForm3.getWindowHeight()-mainForm.getWindowHeight())/(double)2);
jareccore._setradiocontrolsenabled(false);
jareccore._updatetitle(mainForm3);
 if (true) break;

case 50:
state = 19;
if (step > 0 && _i <= limit || step < 0 && _i >= limit) this.state = 18;
if (true) break;

case 51:
state = 50;
_i = (int) (_i + step);
 if (true) break;

case 52:
state = 39;
jareccore._updatetooltips();
jareccore._synctunermenu(_mnuradio);
jareccore._indexmenuitems(_mnuradio.getMenus());
if (true) break;
}
}

    }
}
}
