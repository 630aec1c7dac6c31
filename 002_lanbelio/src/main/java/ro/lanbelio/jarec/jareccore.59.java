package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class jareccore {
    public static boolean debugEnabled;
    public static boolean audioLoopback;
    public static Map menuItems;
    public static ComboBoxWrapper _cmbcatcom;
    public static TextInputControlWrapper.TextFieldWrapper _txttcpport;
    public static TextInputControlWrapper.TextFieldWrapper _txtptttimeout;
    public static ComboBoxWrapper _cmbbaudrate;
    public static CheckboxWrapper _chkautostart;
    public static CheckboxWrapper _chkradioaudio;
    public static CheckboxWrapper _chkheadsetaudio;
    public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbspklevel;
    public static ComboBoxWrapper _cmbpttcom;
    public static MenuItemWrapper.MenuBarWrapper _mnumain;
    public static ComboBoxWrapper _cmbip;
    public static Timer audioTimer;
    public static List portNames;
    public static boolean alwaysOnTop;
    public static SliderWrapper _sldheadsetaudioin;
    public static SliderWrapper _sldheadsetaudioout;
    public static SliderWrapper _sldradioaudioin;
    public static SliderWrapper _sldradioaudioout;
    public static main _main;

// State machine behind SetMainGUI: fills the GUI controls from the settings held in main,
// yielding to the UI thread (Sleep(0)) between the slower steps.
public static class ResumableSub_SetMainGUI extends BA.ResumableSub {
ro.lanbelio.jarec.jareccore parent;
String _s = "";
int _i = 0;
anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper _cmi = null;
int step17;
int limit17;
int step21;
int limit21;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		switch (state) {
			case -1:
				return;
			case 0:
				state = 1;
_s = "";
// Only this first segment runs on the initial call; each Sleep(0) below returns control to the UI
// thread and re-enters at the state set just before it, so the order is IP list, IP selection, the
// four audio refreshes, then the serial ports.
parent._cmbip.getItems().AddAll(parent._main._ipaddresses);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
// Overrides the state set above: the resume after Sleep(0) continues at 32, not at the port loop.
this.state = 32;
return;
case 1:
// fill the CAT and PTT port lists
this.state = 4;
step17 = 1;
// An empty port list gives a limit of -1, so the loop body never runs and both port boxes stay
// empty.
limit17 = (int) (parent.portNames.getSize()-1);
// _i is shared by both fill loops, so each loop resets it.
_i = (int) (0) ;
// Loop states: 38 tests the bound, 3 adds one port to both boxes, 39 advances _i.
this.state = 38;
if (true) break;

case 3:
this.state = 39;
parent._cmbcatcom.getItems().Add(parent.portNames.Get(_i));
parent._cmbpttcom.getItems().Add(parent.portNames.Get(_i));
 if (true) break;

case 4:
// fill the baud rate list
this.state = 7;
step21 = 1;
limit21 = (int) (parent._main._baudrates.length-1);
_i = (int) (0) ;
this.state = 40;
if (true) break;

case 6:
this.state = 41;
// One minimum integer digit, no decimals and no grouping, so 9600 becomes "9600"; case 19 finds
// the selection by IndexOf, so the stored baud rate must match this text form.
_s = anywheresoftware.b4a.keywords.Common.NumberFormat2(parent._main._baudrates[_i],(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
parent._cmbbaudrate.getItems().Add(_s);
 if (true) break;

case 7:
this.state = 8;
_cmi = new anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper();
_cmi = (anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(parent.menuItems.Get((Object)("mnuRTS"))));
_cmi.setSelected(parent._main._rts);
_cmi = (anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(parent.menuItems.Get((Object)("mnuDTR"))));
_cmi.setSelected(parent._main._dtr);
_cmi = (anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(parent.menuItems.Get((Object)("mnuDebug"))));
_cmi.setSelected(parent.debugEnabled);
_cmi = (anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(parent.menuItems.Get((Object)("mnuAudioLoopback"))));
_cmi.setSelected(parent.audioLoopback);
_cmi = (anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(parent.menuItems.Get((Object)("mnuTCPaudio"))));
_cmi.setSelected(parent._main._tcp_on);
_cmi = (anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(parent.menuItems.Get((Object)("mnuAutoPON"))));
_cmi.setSelected(parent._main._bautopon);
_cmi = (anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(parent.menuItems.Get((Object)("mnuAutoPOFF"))));
_cmi.setSelected(parent._main._bautopoff);
// _cmi is left pointing at mnuAutoInfo on purpose; cases 8 to 13 enable, disable and select this
// item, so it must stay the last item converted here.
_cmi = (anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(parent.menuItems.Get((Object)("mnuAutoInfo"))));
if (true) break;

case 8:
this.state = 13;
// An empty SET_AUTOINFO forces auto-info off, saves that to the config and greys out the item. If
// the config is not initialized, neither branch runs and the item's enabled state is left as it
// was.
if (parent._main._xmlcfg.IsInitialized() && parent._main._xmlcfg.GetDefault("SET_AUTOINFO","").equals("")) { 
this.state = 10;
}else if(parent._main._xmlcfg.IsInitialized() && parent._main._xmlcfg.GetDefault("SET_AUTOINFO","").equals("") == false) { 
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
parent._main._bautoinfo = anywheresoftware.b4a.keywords.Common.False;
parent._main._xmlcfg.Put((Object)("bAutoInfo"),(Object)(parent._main._bautoinfo));
parent.xmlConfig.saveXmlConfiguration();
_cmi.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 12:
this.state = 13;
_cmi.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 13:
this.state = 14;
_cmi.setSelected(parent._main._bautoinfo);
_cmi = (anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(parent.menuItems.Get((Object)("mnuOnTop"))));
_cmi.setSelected(parent.alwaysOnTop);
parent.syncTunerMenu(parent._mnumain);
 if (true) break;

case 14:
this.state = 19;
// A port of 0 leaves the text field as it was.
if (parent._main._tcpport!=0) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 19;
parent._txttcpport.setText(BA.NumberToString(parent._main._tcpport));
 if (true) break;

case 19:
this.state = 20;
parent._cmbbaudrate.setSelectedIndex(parent._cmbbaudrate.getItems().IndexOf(parent._main._baudrate));
 if (true) break;

case 20:
this.state = 25;
// An empty CAT port leaves the combo without a new selection.
if (parent._main._catcom.equals("")==false) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 25;
parent._cmbcatcom.setSelectedIndex(parent._cmbcatcom.getItems().IndexOf(parent.getSetting(parent._main._catcom)));
 if (true) break;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = 31;
// An empty PTT port leaves the combo without a new selection.
if (parent._main._pttcom.equals("")==false) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 31;
parent._cmbpttcom.setSelectedIndex(parent._cmbpttcom.getItems().IndexOf(parent.getSetting(parent._main._pttcom)));
 if (true) break;

case 31:
this.state = -1;
parent._txtptttimeout.setText(BA.NumberToString(parent._main._ptttimeout));
parent._chkradioaudio.setChecked(parent._main._radioaudio);
parent._chkheadsetaudio.setChecked(parent._main._headsetaudio);
// The audio timer runs only while radio or headset audio is enabled.
parent.audioTimer.setEnabled(parent._main._headsetaudio || parent._main._radioaudio);
parent._sldradioaudioin.setValue(parent._main._radioaudioin);
parent._sldradioaudioout.setValue(parent._main._radioaudioout);
parent._sldheadsetaudioin.setValue(parent._main._headsetaudioin);
parent._sldheadsetaudioout.setValue(parent._main._headsetaudioout);
// Resets the fade and the speaker level bar to zero, so no stale level shows until audio updates
// it.
parent._setcatfade((float) (0));
parent._pgbspklevel.setProgress(0);
parent._chkautostart.setChecked(parent._main._autostart);
if (true) break;

case 32:
this.state = 1;
parent._cmbip.setSelectedIndex(parent._cmbip.getItems().IndexOf(parent._main._ipaddress));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 33;
return;
case 33:
this.state = 1;
parent.refreshHeadsetAudioIn();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 34;
return;
case 34:
this.state = 1;
parent.refreshHeadsetAudioOut();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 35;
return;
case 35:
this.state = 1;
parent.refreshRadioAudioIn();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 36;
return;
case 36:
this.state = 1;
parent.refreshRadioAudioOut();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 37;
return;
case 37:
this.state = 1;
// Rescans the serial ports on every run; both boxes are cleared first so repeated calls do not add
// duplicate entries.
parent.portNames = parent.listSerialPorts();
parent._cmbcatcom.getItems().Clear();
parent._cmbpttcom.getItems().Clear();
if (true) break;

case 38:
this.state = 4;
if ((step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17)) this.state = 3;
if (true) break;

case 39:
this.state = 38;
_i = ((int)(0 + _i + step17)) ;
if (true) break;

case 40:
this.state = 7;
if ((step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21)) this.state = 6;
if (true) break;

case 41:
this.state = 40;
_i = ((int)(0 + _i + step21)) ;
if (true) break;

		}
	}
}
}
}
