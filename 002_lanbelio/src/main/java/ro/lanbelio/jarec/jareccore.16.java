package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;

public class jareccore
{
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore",null);

	public static ButtonWrapper _btnstart;
	public static ButtonWrapper _btnstopcw;
	public static ComboBoxWrapper _cmbactions;
	public static int selectedIndex2;
	public static Form mainForm4;
	public static ComboBoxWrapper _cmbshparams;
	public static main _main;

	public static String  _btnsetaction_click() throws Exception{
String _s = "";
// Index 0 is never assigned, so a click with no action chosen or with index 0 selected does
// nothing.
if (_cmbactions.getSelectedIndex()==-1 || jareccore.selectedIndex2==0) { 
if (true) return "";};
// A value outside these six names maps to -1, matches no case, and still saves the unchanged list
// below.
switch (BA.switchObjectToInt(BA.ObjectToString(_cmbactions.getValue()),"CONNECT","MUTE","PARAM","PTT","PTTLCK","TUNE")) {
case 0:
jareccore._main._actionlist.Set(jareccore.selectedIndex2,jareccore._main._sh_connect);
 break;
case 1:
jareccore._main._actionlist.Set(jareccore.selectedIndex2,jareccore._main._sh_mute);
 break;
case 2:
jareccore._main._actionlist.Set(jareccore.selectedIndex2,jareccore._main._sh_param);
// A PARAM button needs a parameter name, so an empty selection returns before anything is written
// to the settings.
if (_cmbshparams.getSelectedIndex()==-1 || _cmbshparams.getValue().equals("")) { 
_showmessagebox(jareccore.mainForm4,"Select parameter to control with this buttone","OK","");
if (true) return "";
 };
jareccore._main._paramlist.Set(jareccore.selectedIndex2,_cmbshparams.getValue());
jareccore._main._settingsmap.Put((Object)("shLstParams"),jareccore._paradifhelper.joinWithSeparator(jareccore._main._paramlist,","));
 break;
case 3:
jareccore._main._actionlist.Set(jareccore.selectedIndex2,jareccore._main._sh_ptt);
 break;
case 4:
jareccore._main._actionlist.Set(jareccore.selectedIndex2,jareccore._main._sh_pttlck);
 break;
case 5:
jareccore._main._actionlist.Set(jareccore.selectedIndex2,jareccore._main._sh_tune);
 break;
}
;
// Every matching case ends here, so the full action list is rewritten as comma-joined text and
// saved each time.
jareccore._main._settingsmap.Put((Object)("shLstBtnDef"),jareccore._paradifhelper.joinWithSeparator(jareccore._main._actionlist,","));
jareccore._paradifhelper.saveDefinitions();
_showmessagebox(jareccore.mainForm4,"Definition Saved","OK","");
return "";
}
public static void  _btnstart_action() throws Exception{
ResumableSub_btnStart_Action rsub = new ResumableSub_btnStart_Action(null);
rsub.resume(ba, null);
}
public static class ResumableSub_btnStart_Action extends BA.ResumableSub {
public ResumableSub_btnStart_Action(ro.lanbelio.jarec.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec.jareccore parent;
boolean _res = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
// The button caption doubles as the running state: "START" means idle.
if ((parent._btnstart.getText()).equals("START")) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
// Suspends until the "complete" event fires; execution resumes at state 13 with its Boolean in
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _start_action());
this.state = 13;
return;
case 13:
this.state = 4;
_res = (Boolean) result[0];
;
if (true) break;

case 4:
this.state = 9;
// On a false result the caption stays "START", so the next click retries the start.
if (_res) { 
this.state = 6;
;}
if (true) break;

case 6:
this.state = 9;
parent._btnstart.setText("STOP");
if (true) break;

case 9:
this.state = 12;
if (true) break;

case 11:
this.state = 12;
parent._btnstart.setText("START");
_stop_action();
 if (true) break;

case 12:
this.state = -1;
if (true) break;

            }
        }
    }
}
// Event stub for the "complete" event awaited by Wait For
public static void  _complete(boolean res) throws Exception{
}
public static String  _btnstopcw_click() throws Exception{
// Clicks on an uninitialized or hidden button are ignored.
if (anywheresoftware.b4a.keywords.Common.Not(_btnstopcw.IsInitialized()) || anywheresoftware.b4a.keywords.Common.Not(_btnstopcw.getVisible())) { 
if (true) return "";};
_updatecwbuttons();
// Control mode only clears the local transmit flag, client mode sends the stop command, and other
// modes just update the buttons.
if (_main._opmode==_main._op_ctl) { 
_main._txenabled = anywheresoftware.b4a.keywords.Common.False;
 } else if (_main._opmode==_main._op_cli) { 
_paradifhelper.sendCommand("CW=STOP");
 };
return "";
}
public static void  _btnstore_click() throws Exception{
ResumableSub_btnStore_Click rsub = new ResumableSub_btnStore_Click(null);
rsub.resume(ba, null);
}
public static class ResumableSub_btnStore_Click extends BA.ResumableSub {
public ResumableSub_btnStore_Click(ro.lanbelio.jarec.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec.jareccore parent;
String _s = "";
String _t = "";
String _cmd = "";
int _i = 0;
List _lst = null;
boolean _bresult = false;
int _j = 0;
/**
 * Loop step and limit are fields so they survive across suspensions.
 */
int step19;
int limit19;
int step30;
int limit30;
}
}
