package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SliderWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	public static Form mainForm;
	public static ByteConverter byteConverter;
	public static ComboBoxWrapper _cmbcommand;
	public static TextInputControlWrapper.TextFieldWrapper _txtcurrentcommand;
	public static TextInputControlWrapper.TextFieldWrapper _txtsent;
	public static SliderWrapper _sldparameter;
	public static ComboBoxWrapper _cmbparamvalue;
	public static ButtonWrapper _btnsendcw;
	public static ButtonWrapper _btnstopcw;
	public static TextInputControlWrapper.TextFieldWrapper _txtkeyer;
	public static main _main;

/**
 * Sends the selected command, waits for the radio's reply, then decodes and stores it. It runs as
 * a resumable state machine so that the waits do not block the UI.
 */
public static class ResumableSub_btnSend_Action extends BA.ResumableSub {
public ResumableSub_btnSend_Action(jareccore parent) {
this.parent = parent;
}
jareccore parent;
String _cmd = "";
String _name = "";
String _val = "";
long _itimeout = 0L;
String _s = "";
String _x = "";
String _hex = "";
main._parameterandvalue[] _pav = null;
List _lst = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_cmd = "";
_name = "";
_val = "";
if (true) break;

case 1:
this.state = 4;
// Sending is refused while disconnected, unless the command text starts with "[", which passes
// even when not connected.
if (parent._main._isconnected==anywheresoftware.b4a.keywords.Common.False && parent._txtcurrentcommand.getText().trim().startsWith("[")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._showtoast("You can send only when connected to the radio");
if (true) return ;
 if (true) break;

case 4:
this.state = 5;
_cmd = BA.ObjectToString(parent._cmbcommand.getValue());
 // the parameter name follows the first "_" of the command
_name = _cmd.substring((int)(_cmd.indexOf("_")+1));
if (true) break;

case 5:
this.state = 14;
if (_name.toUpperCase().equals("SMETER")) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 13;
if (_name.toUpperCase().equals("SMETER")) { 
this.state = 10;
}else 
{
if (_name.toUpperCase().equals("VLTMETER")) { 
this.state = 12;
}}
if (true) break;

case 10:
this.state = 13;
parent._main._metermode = 0;
if (true) break;

case 12:
this.state = 13;
parent._main._metermode = 1;
if (true) break;

case 13:
this.state = 14;
_updatemeterlabel();
 if (true) break;

case 14:
this.state = 25;
if (_cmd.startsWith("SET")) { 
this.state = 16;
}else {
this.state = 24;
}if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 22;
if (parent._sldparameter.getVisible()) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
_val = BA.NumberToString(parent._sldparameter.getValue());
// The slider value is sent as a whole number with no grouping separator, e.g. 1500 rather than
// "1,500".
_val = Common.NumberFormat2(Double.parseDouble(_val),1,(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 21:
this.state = 22;
_val = BA.ObjectToString(parent._cmbparamvalue.getValue());
 if (true) break;

case 22:
this.state = 25;
 if (true) break;

case 24:
this.state = 25;
// Commands not starting with "SET" carry no value.
_val = "";
 if (true) break;

case 25:
this.state = 26;
// Cleared before polling so that the bytes read afterwards belong to this request only.
parent._main._radiostate.reset();
// Commas are stripped from the sent text before it is passed on.
parent._adifhelper._setsenttext(parent._txtsent.getText().replace(",",""));
_itimeout = 0L;
_s = "";
_x = "";
_hex = "";
// Starts empty so that a timeout without any decoded reply falls into the "no parameters" handling
// in case 59.
_pav = new main._parameterandvalue[(int) (0)];
{
int d0 = _pav.length;
for (int i0 = 0;i0 < d0;i0++) {
_pav[i0] = new main._parameterandvalue();
}
}
;
_lst = new anywheresoftware.b4a.objects.collections.List();
_itimeout = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
if (true) break;

case 26:
 // poll the radio for an answer during at most 150 ms
this.state = 59;
// Polls until 150 ms have passed since _itimeout was taken. A reply that stays empty keeps the
// loop going until this window closes.
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_itimeout+150) {
this.state = 28;
}
if (true) break;

case 28:
this.state = 29;
_hex = parent.byteConverter.HexFromBytes(parent._main._radiostate.buildRequestBytes());
_x = parent._adifhelper._sendrequest(_name,parent._main._radioaddress,_hex);
 if (true) break;

case 29:
this.state = 58;
// "XX" ends polling at once with a generic "Unknown" result. An empty string is not an answer, so
// polling continues.
if (_x.equals("XX")) { 
this.state = 31;
}else 
{
if (!_x.equals("")) { 
this.state = 33;
}}
if (true) break;

case 31:
this.state = 58;
_pav = new main._parameterandvalue[(int) (1)];
{
int d0 = _pav.length;
for (int i0 = 0;i0 < d0;i0++) {
_pav[i0] = new main._parameterandvalue();
}
}
;
_pav[(int) (0)].ParamName = "Parameter";
_pav[(int) (0)].Value = "Unknown";
this.state = 59;
 if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 57;
if ((parent._main._radiobrand.toLowerCase().equals("icom") || parent._main._radiobrand.toLowerCase().equals("xiegu"))) { 
this.state = 36;
}else 
{
this.state = 56;
}
if (true) break;

case 36:
this.state = 37;
_s = BA.ObjectToString(parent._main._settings.GetDefault((Object)("PAT_"+_name),(Object)("")));
 if (true) break;

case 37:
this.state = 42;
if (_s.startsWith("$")) { 
this.state = 39;
}if (true) break;

case 39:
 // a pattern starting with "$" refers to another settings key
this.state = 42;
_s = BA.ObjectToString(parent._main._settings.GetDefault((Object)(_s),(Object)("")));
 if (true) break;

case 42:
this.state = 43;
_lst = parent._adifhelper._splitcsv(_s,",");
 if (true) break;

case 43:
this.state = 54;
// The pattern must hold one field per reply byte, so 12 hex characters need 6 fields. Otherwise
// the "PAT_<name>*" pattern is tried.
if (_lst.getSize()==_hex.length()/(double)2) { 
this.state = 45;
}else 
{
this.state = 47;
}
if (true) break;

case 45:
this.state = 54;
_pav = parent._adifhelper._decoderesponse(_name,_hex,anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 47:
this.state = 48;
_lst = parent._adifhelper._splitcsv(BA.ObjectToString(parent._main._settings.GetDefault((Object)("PAT_"+_name+"*"),(Object)(""))),",");
 if (true) break;

case 48:
this.state = 53;
// If the starred pattern does not fit either, polling stops with _pav left as it was, which case
// 59 then reports as an unrecognised answer.
if (_lst.getSize()!=_hex.length()/(double)2) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 53;
this.state = 59;
 if (true) break;

case 53:
this.state = 54;
_pav = parent._adifhelper._decoderesponse(_name,_hex,anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 54:
this.state = 57;
 if (true) break;

case 56:
this.state = 57;
_pav = parent._adifhelper._decoderesponse(_name,_hex,anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 57:
this.state = 58;
this.state = 59;
 if (true) break;

case 58:
this.state = 26;
// Waits 5 ms between polls and yields to the UI. It resumes in case 73, which goes back to the
// timeout check.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (5));
this.state = 73;
return;

case 59:
this.state = 72;
// With no bytes at all nothing is stored. Only the radio state is cleared.
if (_hex.equals("")) { 
this.state = 61;
}else if(_pav.length==0 || (_pav.length==1 && (_pav[(int) (0)].ParamName==null || _pav[(int) (0)].Value==null)) || (_pav.length==1 && (_pav[(int) (0)].ParamName.equals("") || _pav[(int) (0)].Value.equals("")))) { 
this.state = 63;
}if (true) break;

case 61:
this.state = 72;
parent._main._radiostate.reset();
if (true) return ;
 if (true) break;

case 63:
this.state = 64;
_pav = new main._parameterandvalue[(int) (1)];
{
int d0 = _pav.length;
for (int i0 = 0;i0 < d0;i0++) {
_pav[i0] = new main._parameterandvalue();
}
}
;
 if (true) break;

case 64:
this.state = 71;
// When no parameters were decoded, the reply's last two bytes decide the answer: "FBFD" is stored
// as OK, "FAFD" as NOT OK, and anything else as unknown.
if (_hex.toUpperCase().endsWith("FBFD")) { 
this.state = 66;
}else if(_hex.toUpperCase().endsWith("FAFD")) { 
this.state = 68;
}else {
this.state = 70;
}if (true) break;

case 66:
this.state = 71;
_pav[(int) (0)].ParamName = "ANSWER";
_pav[(int) (0)].Value = "OK";
 if (true) break;

case 68:
this.state = 71;
_pav[(int) (0)].ParamName = "ANSWER";
_pav[(int) (0)].Value = "NOT OK";
 if (true) break;

case 70:
this.state = 71;
_pav[(int) (0)].ParamName = "Parameter";
_pav[(int) (0)].Value = "Unknown";
 if (true) break;

case 71:
this.state = 72;
 if (true) break;

case 72:
this.state = -1;
// The result is stored before the state is reset, because the reset would otherwise discard the
// reply.
parent._adifhelper._storeresult(_hex,_pav);
parent._main._radiostate.reset();
 if (true) break;

case 73:
this.state = 26;
 if (true) break;

default:
 if (true) break;
}
} 
   }
}

	public static String _btnsendcw_click() throws Exception{
 if (_txtkeyer.getText ().trim ().equals (""))
 return ""; 
 // The buttons are swapped first. _btnstopcw_click below is what restores them when sending cannot
 // start.
 _btnsendcw.setEnabled (false); 
 _btnstopcw.setEnabled (true); 
 if (_main._keyermode == _main._op_cli)
 { 
 _adifhelper._sendcommand ("MORSE=" + _txtkeyer.getText ().trim ().toUpperCase ()); 
 } 
 else 
 { 
 if (_main._keypin.equals ("NONE"))
 { 
 _showmessagebox(mainForm,"KEY pin not set!","OK","")	;
 _btnstopcw_click (); 
 return ""; 
 } 
 // The flag is set before keying begins so that the sending code sees it already raised.
 _main._sendingcw = true;
 _adifhelper._sendmorse (_txtkeyer.getText ().trim ().toUpperCase ()); 
 } 
 
return "";
}
}
