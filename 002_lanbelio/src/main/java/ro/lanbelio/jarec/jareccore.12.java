package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.NodeWrapper;

public class jareccore 
{
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	
	// Main interface
	public static Form mainForm;
	
	// Time the read button went down and how long it must be held to count as a long press
	public static long lastRxTime;
	public static long holdThreshold;
	
	public static ComboBoxWrapper _cmbcommand;
	public static ButtonWrapper _btnreadall;
	public static ButtonWrapper _btnreadone;
	public static boolean loopPaused;
	
	public static main _main;
	
	
	public static class ResumableSub_btnReadAll_MousePressed extends BA.ResumableSub {
public ResumableSub_btnReadAll_MousePressed(jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
jareccore parent;
NodeWrapper.MouseEventWrapper _eventdata;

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
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(parent._main.connected)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_showmessage(parent.mainForm, "You can read only when\nconnected to the radio", "OK", "");
if (true) return ;

case 4:
this.state = 5;
parent._btnreadall.setId("");
parent._main.longPress = anywheresoftware.b4a.keywords.Common.False;
// The press time is taken here; the release handler measures the hold length from it.
parent.lastRxTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
parent.loopPaused = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 5:
// loop while the button is held
this.state = 12;
if (parent.loopPaused) {
this.state = 7;
}
if (true) break;

case 7:
this.state = 8;
// Sleep schedules this sub to resume after 20 ms, and the return hands control back to the UI
// thread. On resume, state 13 leads back to the time check, so the flag is polled about every 20
// ms until a release clears it.
anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 20);
this.state = 13;
return;
case 8:
this.state = 11;
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-parent.lastRxTime>parent.holdThreshold) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
// Once the hold passes holdThreshold, the id switches to "connect" while the button is still held;
// each press resets it to "" first.
parent._btnreadall.setId("connect");
if (true) break;

case 11:
this.state = 5;
if (true) break;

case 12:
this.state = -1;
if (true) break;

case 13:
this.state = 8;
if (true) break;

            }
        }
    }
}
public static String  _btnreadall_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_main.connected)) { 
_showmessage(mainForm, "You can read only when\nconnected to the radio", "OK", "");
if (true) return "";
 };
// Clearing the flag ends the press sub's polling loop at its next check.
loopPaused = anywheresoftware.b4a.keywords.Common.False;
// Same strict comparison as the press loop, so a hold of exactly holdThreshold ms counts as short.
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-lastRxTime>holdThreshold) { 
_main.longPress = anywheresoftware.b4a.keywords.Common.True;
 }else {
_main.longPress = anywheresoftware.b4a.keywords.Common.False;
_main.shortPress = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
public static void  _btnreadone_mousepressed(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// parent is null, but every member reached through it is static, so Java resolves it on the class
// and no NullPointerException occurs.
ResumableSub_btnReadOne_MousePressed rsub = new ResumableSub_btnReadOne_MousePressed(null,_eventdata);
rsub.resume(ba, null);
}
public static class ResumableSub_btnReadOne_MousePressed extends BA.ResumableSub {
public ResumableSub_btnReadOne_MousePressed(jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
jareccore parent;
NodeWrapper.MouseEventWrapper _eventdata;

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
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(parent._main.connected)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_showmessage(parent.mainForm, "You can read only when\nconnected to the radio", "OK", "");
if (true) return ;

case 4:
this.state = 5;
parent.lastRxTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
parent.loopPaused = anywheresoftware.b4a.keywords.Common.True;
parent._btnreadone.setId("");
if (true) break;

case 5:
// loop while the button is held
this.state = 12;
if (parent.loopPaused) {
this.state = 7;
}
if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 20);
this.state = 13;
return;
case 8:
this.state = 11;
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-parent.lastRxTime>parent.holdThreshold) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
parent._btnreadone.setId("connect");
 if (true) break;

case 11:
this.state = 5;
if (true) break;

case 12:
this.state = -1;
if (true) break;

case 13:
this.state = 8;
if (true) break;

            }
        }
    }
}
public static void  _btnreadone_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_btnReadOne_MouseReleased rsub = new ResumableSub_btnReadOne_MouseReleased(null,_eventdata);
rsub.resume(ba, null);
}
public static class ResumableSub_btnReadOne_MouseReleased extends BA.ResumableSub {
public ResumableSub_btnReadOne_MouseReleased(jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
jareccore parent;
NodeWrapper.MouseEventWrapper _eventdata;
String _param = "";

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
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(parent._main.connected)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_showmessage(parent.mainForm, "You can read only when\nconnected to the radio", "OK", "");
if (true) return ;

case 4:
this.state = 5;
parent.loopPaused = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 5:
// long press starts the command loop, short press reads once
this.state = 10;
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-parent.lastRxTime>parent.holdThreshold) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
// The 100 ms wait is longer than one 20 ms poll. The press loop therefore sees loopPaused false
// and ends before the flag is set true again for the command loop.
anywheresoftware.b4a.keywords.Common.Sleep(ba, this, (int) (100));
this.state = 11;
return;
case 11:
this.state = 10;
parent.loopPaused = anywheresoftware.b4a.keywords.Common.True;
_startcommandloop(BA.ObjectToString(parent._cmbcommand.getValue()));
 if (true) break;

case 9:
this.state = 10;
_param = "";
_param = BA.ObjectToString(parent._cmbcommand.getValue());
// Keeps the text after the first underscore, so "A_B" gives "B" and is sent as "READ_B". With no
// underscore, indexOf is -1 and the whole value is kept.
_param = _param.substring((int) (_param.indexOf("_")+1));
_radio.sendCommand("READ_"+_param,"");
parent._btnreadone.setId("");
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}
}
