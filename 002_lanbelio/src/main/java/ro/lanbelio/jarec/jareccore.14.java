package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	public static Form mainForm2;
	public static TextInputControlWrapper.TextFieldWrapper _txtcallname;
	public static LabelWrapper _txtcallnr;
	public static TextInputControlWrapper.TextFieldWrapper _txtcallsign;
	public static TextInputControlWrapper.TextFieldWrapper _txtcountry;
	public static TextInputControlWrapper.TextFieldWrapper _txtfrequency;
	public static LabelWrapper _txtlastcalldate;
	public static LabelWrapper _txtlastcallfreq;
	public static LabelWrapper _txtlastcallmode;
	public static TextInputControlWrapper.TextFieldWrapper _txtlocator;
	public static TextInputControlWrapper.TextFieldWrapper _txtmode;
	public static TextInputControlWrapper.TextFieldWrapper _txtqth;
	public static TextInputControlWrapper.TextFieldWrapper _txtrstrec;
	public static TextInputControlWrapper.TextFieldWrapper _txtrstsent;
	public static TextInputControlWrapper.TextFieldWrapper _txtsearchcall;
	public static TextInputControlWrapper.TextFieldWrapper _txtcomment;
	public static ComboBoxWrapper _cmbsearchparam;
	public static LabelWrapper _txtlogcallsign;
	public static main _main;

public static String  _btnsavecall_click() throws Exception{
String _adif = "";
// callsign, frequency, mode and both reports are required
if (_txtcallsign.getText().trim().equals("") || _txtfrequency.getText().trim().equals("") || _txtmode.getText().trim().equals("") || _txtrstsent.getText().trim().equals("") || _txtrstrec.getText().trim().equals("")) { 
_showmessagebox(mainForm2,"Not enough data to save record","OK","");
 }else {
// Set before validation of the file target, so it records the save attempt even when the log file
// write below does not happen.
main._lastsavetime = DateTime.getNow();
if (_txtcallsign.getText().trim().equals("") == false) { 
main._qso.CALL = _txtcallsign.getText().trim();};
if (_txtcallname.getText().trim().equals("") == false) { 
main._qso.NAME = _txtcallname.getText().trim();};
if (_txtlocator.getText().trim().equals("") == false) { 
main._qso.GRIDSQUARE = _txtlocator.getText().trim();};
if (_txtqth.getText().trim().equals("") == false) { 
main._qso.QTH = _txtqth.getText().trim();};
if (_txtcountry.getText().trim().equals("") == false) { 
main._qso.COUNTRY = _txtcountry.getText().trim();};
if (_txtfrequency.getText().trim().equals("") == false) { 
main._qso.FREQ = _txtfrequency.getText().trim();};
if (_txtmode.getText().trim().equals("") == false) { 
main._qso.MODE = _txtmode.getText().trim();};
if (_txtrstsent.getText().trim().equals("") == false) { 
main._qso.RST_SENT = _txtrstsent.getText().trim();};
if (_txtrstrec.getText().trim().equals("") == false) { 
main._qso.RST_RCVD = _txtrstrec.getText().trim();};
if (_txtcomment.getText().trim().equals("") == false) { 
main._qso.COMMENT = _txtcomment.getText().trim();};
_adif = _prxtxshared._buildadifrecord(main._qso);
// The record joins the in-memory log even when no log file is set or the file is missing.
main._adiflog.Add(_adif);
if (main._logfilename.equals("") == false) { 
// Appends only to an existing file; a missing file is reported as an error, not created.
if (File.Exists(main._logdir,main._logfilename)) { 
// append the new ADIF record to the log file
File.TextWriterWrapper _out = new File.TextWriterWrapper();
_out.Initialize(File.OpenOutput(main._logdir,main._logfilename,true).getObject());
// The newline goes before the record, so each append starts a new line without leaving a trailing
// newline.
_out.Write("\n"+_adif);
_out.Flush();
_out.Close();
_showtoast("The call was saved to the log");
 }else {
_showsaveerror();
 };
 }else {
_showsaveerror();
 };
// The form is cleared whether or not the file write succeeded.
_btnclearcall_click();
 };
return "";
}
public static String  _btnsearch_click() throws Exception{
String _searchparam = "";
// map the selected search option to the log field name
switch (BA.switchObjectToInt(_cmbsearchparam.getValue(),"Callsign","Country","Band","Continent","CQ Zone","DXCC","ITU Zone","IOTA")) {
case 0:
_searchparam = "call";
 break;
case 1:
_searchparam = "country";
 break;
case 2:
_searchparam = "band";
 break;
case 3:
_searchparam = "cont";
 break;
case 4:
_searchparam = "cqz";
 break;
case 5:
_searchparam = "dxcc";
 break;
case 6:
_searchparam = "ituz";
 break;
case 7:
_searchparam = "iota";
 break;
}
;
main._searchresults = _prxtxshared._searchlog(_searchparam,_txtsearchcall.getText().trim().toLowerCase(),false);
if (main._searchresults.getSize()>0) { 
// Shows the first match as "1/N", for example "1/3" for three matches.
_txtcallnr.setText("1/"+BA.NumberToString(main._searchresults.getSize()));
_txtlogcallsign.setText(_prxtxshared._getfieldvalue(main._searchresults,0,"call"));
_txtlastcalldate.setText(_prxtxshared._getfieldvalue(main._searchresults,0,"qso_date"));
// The raw qso_date is read first, then replaced by its formatted form.
_txtlastcalldate.setText(_prxtxshared._formatdate(_txtlastcalldate.getText()));
_txtlastcallfreq.setText(_prxtxshared._getfieldvalue(main._searchresults,0,"freq"));
_txtlastcallmode.setText(_prxtxshared._getfieldvalue(main._searchresults,0,"mode"));
 }else {
_txtcallnr.setText("0");
_txtlogcallsign.setText("");
_txtlastcalldate.setText("");
_txtlastcalldate.setText("");
_txtlastcallfreq.setText("");
_txtlastcallmode.setText("");
 };
return "";
}
public static void  _btnsend_action() throws Exception{
// Runs as a resumable sub; this method returns once it first pauses.
ResumableSub_btnSend_Action rsub = new ResumableSub_btnSend_Action(null);
rsub.resume(ba, null);
}
}
