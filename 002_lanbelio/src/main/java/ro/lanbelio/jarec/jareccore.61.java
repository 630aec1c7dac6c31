package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.MenuItem;

/**
 * Static state shared by the main form: the controls it lays out, the menu items looked up by name
 * in _menuitems, and the style strings used to mark the active PTT and key lines.
 */
public class jareccore {

public static Map _menuitems;
public static JFX _jfx;
public static Form _mainform;
public static LabelWrapper _lblmain;
public static LabelWrapper _lblcatport;
public static ComboBoxWrapper _cmbcatcom;
public static ComboBoxWrapper _cmbitu;
public static TextInputControlWrapper.TextFieldWrapper _txttcpport;
public static TextInputControlWrapper.TextFieldWrapper _txtptttimeout;
public static ButtonWrapper _btnstart;
public static ComboBoxWrapper _cmbbaudrate;
public static String _bandtext;
public static LabelWrapper _lblip;
public static CheckboxWrapper _chkautostart;
public static ComboBoxWrapper _cmbradioaudioin;
public static ComboBoxWrapper _cmbradioaudioout;
public static ComboBoxWrapper _cmbheadsetaudioin;
public static ComboBoxWrapper _cmbheadsetaudioout;
public static CheckboxWrapper _chkradioaudio;
public static CheckboxWrapper _chkheadsetaudio;
public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbmiclevel;
public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbspklevel;
public static ComboBoxWrapper _cmbpttcom;
public static LabelWrapper _lblkey;
public static LabelWrapper _lblpttcat;
public static LabelWrapper _lblpttrts;
public static LabelWrapper _lblpttdtr;
public static LabelWrapper _lblkeyrts;
public static LabelWrapper _lblkeydtr;
public static String _selectedstyle;
public static LabelWrapper _lblpttcom;
public static LabelWrapper _lblptttimeout;
public static ComboBoxWrapper _cmbip;
public static Timer _polltimer;
public static LabelWrapper _lblstatus;
public static LabelWrapper _lblitu;
public static TextInputControlWrapper.TextFieldWrapper _txtremoteip;
public static LabelWrapper _lbltcpport;
public static ImageViewWrapper _imgmic;
public static ImageViewWrapper _imgspk;
public static SliderWrapper _sldheadsetaudioin;
public static SliderWrapper _sldheadsetaudioout;
public static SliderWrapper _sldradioaudioin;
public static SliderWrapper _sldradioaudioout;
public static LabelWrapper _lblbaud;
public static boolean _hidactive;
public static PaneWrapper.ConcretePaneWrapper _pnlmain;
public static LabelWrapper _lblrx;
public static LabelWrapper _lbltx;
public static main _main;

/**
 * Rebuilds the form for one operation mode. It first restores a common baseline, then marks the
 * PTT and key lines, then applies the overrides for the chosen mode, and finally stores the mode.
 * Every call starts from the same baseline, so modes can be switched in any order. _menuitems must
 * already hold every key looked up here. Since this touches JavaFX controls, it has to run on the
 * FX application thread. It always returns "".
 */
public static String  _applyoperationmode(int _modevalue) throws Exception{
MenuItemWrapper.CheckMenuItemWrapper _chk = null;
MenuItemWrapper.ConcreteMenuItemWrapper _mi = null;
// The bridge case shrinks the panel to 155 high. Resetting it to 420 here first is what restores
// the full form when leaving bridge mode.
_pnlmain.SetSize((double) (680),(double) (420));
// The mode is recorded before any layout work, and the same value is written to the config map
// near the end.
main._operationmode = _modevalue;
_chk = new MenuItemWrapper.CheckMenuItemWrapper();
_mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
// reset the mode selection and the mode dependent menu entries
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuControl"))));
_chk.setSelected(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuServer"))));
_chk.setSelected(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuClient"))));
_chk.setSelected(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuBridge"))));
_chk.setSelected(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuServerV3"))));
_chk.setSelected(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAutoPON"))));
_chk.setEnabled(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAutoPOFF"))));
_chk.setEnabled(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAutoInfo"))));
_chk.setEnabled(false);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuEditComs"))));
_mi.setEnabled(false);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuResetComs"))));
_mi.setEnabled(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuRTS"))));
_chk.setEnabled(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuDTR"))));
_chk.setEnabled(false);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("Tuner"))));
_mi.setEnabled(false);
// Common baseline: show both audio columns and the serial controls, and enable the shared menus.
// Each mode case below hides or moves only what differs from this.
_pgbmiclevel.setVisible(false);
_pgbspklevel.setVisible(false);
_lblrx.setVisible(false);
_lbltx.setVisible(false);
_lblmain.setVisible(false);
_chkheadsetaudio.setVisible(true);
_chkradioaudio.setVisible(true);
_cmbheadsetaudioin.setVisible(true);
_cmbheadsetaudioout.setVisible(true);
_cmbradioaudioin.setVisible(true);
_cmbradioaudioout.setVisible(true);
// These run before the two switches below apply _selectedstyle, so only the current PTT and key
// labels end up marked.
_resetpttlabelstyles();
_resetkeylabelstyles();
_lblcatport.setVisible(true);
_cmbcatcom.setVisible(true);
_lblpttcom.setVisible(true);
_cmbpttcom.setVisible(true);
_lblbaud.setVisible(true);
_cmbbaudrate.setVisible(true);
_lblcatport.setText("CAT Serial Port");
_lblpttcom.setVisible(true);
_cmbpttcom.setVisible(true);
// Baseline positions. Bridge mode moves the start button up to 110 and the autostart box to 110,10
// so both fit inside its 155 high panel.
_btnstart.setTop((double) (380));
_chkautostart.setTop((double) (70));
_chkautostart.setLeft((double) (570));
// Audio columns: radio at left 10 and headset at left 360, with the mic and speaker icons between
// them at 325. Modes that hide one column slide the other to 160 and the icons to 475.
_cmbradioaudioin.setLeft((double) (10));
_cmbradioaudioout.setLeft((double) (10));
_chkradioaudio.setLeft((double) (10));
_cmbheadsetaudioin.setLeft((double) (360));
_cmbheadsetaudioout.setLeft((double) (360));
_chkheadsetaudio.setLeft((double) (360));
_imgmic.setLeft((double) (325));
_imgspk.setLeft((double) (325));
_lblip.setLeft((double) (360));
_chkradioaudio.setText("Use Radio Audio");
_chkheadsetaudio.setText("Use Headset Audio");
_lbltcpport.setLeft((double) (550));
_txttcpport.setLeft((double) (550));
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("cfgDownload"))));
_mi.setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("cfgOpen"))));
_mi.setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuCATtest"))));
_mi.setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx3free"))));
_mi.setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx3pro"))));
_mi.setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx4free"))));
_mi.setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx4pro"))));
_mi.setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("Android"))));
_mi.setEnabled(true);
// Polling is on by default. Only client mode turns it off again.
_polltimer.setEnabled(true);
_chkradioaudio.setVisible(true);
_chkheadsetaudio.setVisible(true);
_cmbradioaudioin.setVisible(true);
_cmbradioaudioout.setVisible(true);
_cmbheadsetaudioin.setVisible(true);
_cmbheadsetaudioout.setVisible(true);
_lblstatus.setVisible(true);
_imgmic.setVisible(true);
_imgspk.setVisible(true);
_lblitu.setVisible(true);
_cmbitu.setVisible(true);
// The ITU selector takes over the baud rate row at left 360. Server, bridge and SRV3 modes hide it
// again.
_cmbitu.setTop(_cmbbaudrate.getTop());
_lblitu.setTop(_lblbaud.getTop());
_cmbitu.setLeft((double) (360));
_lblitu.setLeft((double) (360));
// Clearing first keeps repeated calls from piling up duplicate entries. Indexes 0 to 3 map to
// "None", "ITU 1", "ITU 2" and "ITU 3", and main._ituindex is meant to be one of these.
_cmbitu.getItems().Clear();
_cmbitu.getItems().AddAll(Common.ArrayToList(new String[]{"None","ITU 1","ITU 2","ITU 3"}));
_cmbitu.setSelectedIndex(main._ituindex);
// highlight the selected PTT line; with CAT PTT and no key line the PTT port is not needed
switch (BA.switchObjectToInt(main._pttmode,"CAT","RTS","DTR")) {
// A PTT mode other than CAT, RTS or DTR matches no case, so no PTT label is marked.
case 0: {
_lblpttcat.setStyle(_selectedstyle);
if ((main._keymode).equals("NONE")) { 
// _bandtext is put in front so its rules stay in force next to the dark background.
_cmbpttcom.setStyle(_bandtext+"-fx-background-color: #303030");
_cmbpttcom.setEnabled(false);
_lblpttcom.setTextColor(_jfx.Colors.Gray);
 };
 break; }
case 1: {
_lblpttrts.setStyle(_selectedstyle);
 break; }
case 2: {
_lblpttdtr.setStyle(_selectedstyle);
 break; }
}
;
// highlight the selected key line
switch (BA.switchObjectToInt(main._keymode,"RTS","DTR","NONE")) {
case 0: {
_lblkeyrts.setStyle(_selectedstyle);
 break; }
case 1: {
_lblkeydtr.setStyle(_selectedstyle);
 break; }
// This is the same CAT plus NONE condition as the PTT case above. Whichever switch sees it, the
// result is the same greyed PTT port.
case 2: {
if ((main._pttmode).equals("CAT")) { 
_cmbpttcom.setStyle(_bandtext+"-fx-background-color: #303030");
_cmbpttcom.setEnabled(false);
_lblpttcom.setTextColor(_jfx.Colors.Gray);
 };
 break; }
}
;
// layout and menu state for each operation mode
switch (BA.switchObjectToInt((Object)(_modevalue),main._op_ctl,main._op_srv,main._op_cli,main._op_bri,main._op_srv_v3)) {
case 0: {
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx3free"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx3pro"))))).setEnabled(false);
_cmbip.setVisible(false);
_lblip.setVisible(false);
_txtremoteip.setVisible(false);
_lbltcpport.setVisible(false);
_txttcpport.setVisible(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuControl"))));
_chk.setSelected(true);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuPassword"))))).setEnabled(false);
_mainform.setTitle("jAReC v4 - CTL");
_lblptttimeout.setVisible(true);
_txtptttimeout.setVisible(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuShuttleXpress"))));
// The ShuttleXpress entry follows _hidactive only in CTL and CLI modes. Every other mode disables
// it.
_mi.setEnabled(_hidactive);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAudioLoopback"))))).setEnabled(false);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuTCPaudio"))))).setEnabled(false);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAutoPON"))))).setEnabled(true);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAutoPOFF"))))).setEnabled(true);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAutoInfo"))))).setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuEditComs"))));
_mi.setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuResetComs"))));
_mi.setEnabled(true);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuRTS"))));
_chk.setEnabled(true);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuDTR"))));
_chk.setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("Tuner"))));
_mi.setEnabled(true);
_setlabelsvisible(true);
 break; }
case 1: {
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx3free"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx3pro"))))).setEnabled(false);
_lblip.setText("Local IP Address");
_cmbip.setVisible(true);
_lblip.setVisible(true);
_txtremoteip.setVisible(false);
_lbltcpport.setVisible(true);
_txttcpport.setVisible(true);
_txttcpport.setTooltipText("Enter TCP port to listen to (1-65535)");
_chkautostart.setTop((double) (210));
// Server mode has no headset column, so headset audio is switched off in both the flag and the
// checkbox. Otherwise a hidden checkbox could stay checked.
main._headsetaudioon = false;
_chkheadsetaudio.setChecked(false);
_cmbheadsetaudioin.setVisible(false);
_cmbheadsetaudioout.setVisible(false);
_chkheadsetaudio.setVisible(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuServer"))));
_chk.setSelected(true);
_mainform.setTitle("jAReC v4 - SRV");
_btnstart.setTooltipText("Start/Syop listening for connections");
// With the headset column hidden, the radio column and the level icons move right to fill the gap.
_cmbradioaudioin.setLeft((double) (160));
_cmbradioaudioout.setLeft((double) (160));
_chkradioaudio.setLeft((double) (160));
_imgmic.setLeft((double) (475));
_imgspk.setLeft((double) (475));
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuPassword"))))).setEnabled(true);
_lblptttimeout.setVisible(true);
_txtptttimeout.setVisible(true);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuShuttleXpress"))))).setEnabled(false);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAudioLoopback"))))).setEnabled(true);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuTCPaudio"))))).setEnabled(true);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAutoPON"))))).setEnabled(true);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAutoPOFF"))))).setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuEditComs"))));
_mi.setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuResetComs"))));
_mi.setEnabled(true);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuRTS"))));
_chk.setEnabled(true);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuDTR"))));
_chk.setEnabled(true);
_cmbitu.setVisible(false);
_lblitu.setVisible(false);
_setlabelsvisible(true);
 break; }
case 2: {
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx3free"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx3pro"))))).setEnabled(false);
_lblip.setText("Server IP Address");
// The client fields are filled from the stored remote address and port each time this mode is
// entered.
_txtremoteip.setText(main._remoteip);
_txttcpport.setText(BA.NumberToString(main._tcpport));
_cmbip.setVisible(true);
_lblip.setVisible(true);
_txtremoteip.setVisible(true);
_lbltcpport.setVisible(true);
_txttcpport.setVisible(true);
_txttcpport.setTooltipText("Enter TCP port to connect to (1-65535)");
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuClient"))));
_chk.setSelected(true);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAutoInfo"))))).setEnabled(true);
_mainform.setTitle("jAReC v4 - CLI");
_btnstart.setTooltipText("Connect to remote jAReC/Pocket RxTx");
_chkheadsetaudio.setLeft((double) (160));
_cmbheadsetaudioout.setLeft((double) (160));
_cmbheadsetaudioin.setLeft((double) (160));
// The client has no radio audio of its own. The radio column, its sliders and the serial port
// controls are hidden, and main._radioaudioon is cleared to match.
_chkradioaudio.setVisible(false);
_cmbradioaudioin.setVisible(false);
_cmbradioaudioout.setVisible(false);
_sldradioaudioin.setVisible(false);
_sldradioaudioout.setVisible(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuPassword"))))).setEnabled(true);
_imgmic.setLeft((double) (475));
_imgspk.setLeft((double) (475));
_lblptttimeout.setVisible(false);
_txtptttimeout.setVisible(false);
_lblcatport.setVisible(false);
_cmbcatcom.setVisible(false);
_lblpttcom.setVisible(false);
_cmbpttcom.setVisible(false);
_lblbaud.setVisible(false);
_cmbbaudrate.setVisible(false);
_setlabelsvisible(false);
// The address and port fields move left into the space freed by the hidden serial controls.
_lblip.setLeft((double) (10));
_txtremoteip.setLeft((double) (10));
_lbltcpport.setLeft((double) (200));
_txttcpport.setLeft((double) (200));
main._radioaudioon = false;
_cmbip.setVisible(false);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuShuttleXpress"))));
_mi.setEnabled(_hidactive);
// This overrides the baseline, which turned polling on.
_polltimer.setEnabled(false);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAudioLoopback"))))).setEnabled(false);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuTCPaudio"))))).setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("Tuner"))));
_mi.setEnabled(true);
 break; }
case 3: {
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("Android"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx3free"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx3pro"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx4free"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx4pro"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuCATtest"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("cfgDownload"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("cfgOpen"))))).setEnabled(false);
// The form collapses to the serial and network rows. Controls placed below 155 by the baseline are
// either hidden here or moved up.
_pnlmain.SetSize((double) (680),(double) (155));
// Both audio flags and both checkboxes are cleared, so no audio state carries over into bridge
// mode.
main._radioaudioon = false;
main._headsetaudioon = false;
_chkradioaudio.setChecked(false);
_chkheadsetaudio.setChecked(false);
// The PTT highlight above was computed from the value before this assignment. The forced CAT value
// only shows there on the next call.
main._pttmode = "CAT";
// The port is labelled plainly because here it carries the whole link, not CAT only.
_lblcatport.setText("Serial Port");
_lblpttcom.setVisible(false);
_lblptttimeout.setVisible(false);
_cmbpttcom.setVisible(false);
_txtptttimeout.setVisible(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuBridge"))));
_chk.setSelected(true);
_cmbip.setVisible(true);
_txtremoteip.setVisible(false);
_txttcpport.setVisible(true);
_txttcpport.setTooltipText("Enter TCP port to listen to (1-65535)");
_btnstart.setVisible(true);
_btnstart.setTop((double) (110));
_mainform.setTitle("jAReC v4 - BRI");
_setlabelsvisible(false);
_chkautostart.setTop((double) (110));
_chkautostart.setLeft((double) (10));
_btnstart.setTooltipText("Start listening for connections");
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuPassword"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuShuttleXpress"))))).setEnabled(false);
_chkradioaudio.setVisible(false);
_chkheadsetaudio.setVisible(false);
_cmbradioaudioin.setVisible(false);
_cmbradioaudioout.setVisible(false);
_cmbheadsetaudioin.setVisible(false);
_cmbheadsetaudioout.setVisible(false);
_lblstatus.setVisible(false);
_pgbmiclevel.setVisible(false);
_pgbspklevel.setVisible(false);
_lblrx.setVisible(false);
_lbltx.setVisible(false);
_imgmic.setVisible(false);
_imgspk.setVisible(false);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAudioLoopback"))))).setEnabled(false);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuTCPaudio"))))).setEnabled(false);
_lblitu.setVisible(false);
_cmbitu.setVisible(false);
 break; }
case 4: {
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx4free"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx4pro"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuCATtest"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("cfgDownload"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("cfgOpen"))))).setEnabled(false);
// SRV3 lists the local address to listen on, and it has no remote address field.
_lblip.setText("Local IP Address");
_cmbip.setVisible(true);
_lblip.setVisible(true);
_cmbip.setVisible(true);
_txtremoteip.setVisible(false);
_lbltcpport.setVisible(true);
_txttcpport.setVisible(true);
_txttcpport.setTooltipText("Enter TCP port to listen to (1-65535)");
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuServerV3"))));
_chk.setSelected(true);
_mainform.setTitle("jAReC v4 - SRV3");
_lblmain.setVisible(true);
// SRV3 has no headset audio. The column, its sliders and main._headsetaudioon are all turned off.
_chkheadsetaudio.setVisible(false);
_cmbheadsetaudioin.setVisible(false);
_cmbheadsetaudioout.setVisible(false);
_sldheadsetaudioin.setVisible(false);
_sldheadsetaudioout.setVisible(false);
main._headsetaudioon = false;
_btnstart.setTooltipText("Start/Stop listening for connections");
_chkradioaudio.setLeft((double) (10));
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuPassword"))))).setEnabled(true);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuShuttleXpress"))))).setEnabled(false);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAudioLoopback"))))).setEnabled(true);
_modehelper.refreshModeState();
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuTCPaudio"))))).setEnabled(true);
_lblitu.setVisible(false);
_cmbitu.setVisible(false);
// Only SRV3 brings back the level bars and the RX/TX labels, which the baseline hides.
_pgbmiclevel.setVisible(true);
_pgbspklevel.setVisible(true);
_lblrx.setVisible(true);
_lbltx.setVisible(true);
_setlabelsvisible(true);
// The key line labels are hidden in SRV3 even though _setlabelsvisible(true) ran just before. That
// call must stay ahead of these lines.
_lblkey.setVisible(false);
_lblkeyrts.setVisible(false);
_lblkeydtr.setVisible(false);
// This sits between the baseline 70 and the server 210 to clear SRV3's extra rows.
_chkautostart.setTop((double) (140));
 break; }
}
;
// BTMLC is disabled in every mode, after the switch, so no case can enable it.
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("BTMLC"))));
_chk.setEnabled(false);
// a disabled TCP audio entry must not stay selected
if (((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuTCPaudio"))))).getEnabled()==false) { 
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuTCPaudio"))))).setSelected(false);
 };
// _settings may not be set up yet. A missing or empty SET_ATU disables the Transceiver entry.
// Nothing in this method enables that entry again.
if (main._settings.IsInitialized()) { 
if ((main._settings.GetDefault((Object)("SET_ATU"),(Object)(""))).equals((Object)(""))) { 
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("Transceiver"))))).setEnabled(false);
 };
 };
// The mode is stored under "iOpMode" only after the layout has been applied.
main._configmap.Put((Object)("iOpMode"),(Object)(main._operationmode));
_modehelper.refreshModeState();
// This comes last so the audio labels reflect which audio columns the chosen mode left visible.
_updateaudiolabels();
return "";
}
}
