package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import javafx.scene.control.Button;

public class jareccore {

	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);

	// GUI and other globals
	public static JFX _fx;
	public static Form _bandform;

	public static Form _calllogform;
	public static Form _keyerform;

	public static List _answerlines;

	public static LabelWrapper _lblbandprefmode;
	public static ListViewWrapper _lvvalue;
	public static ListViewWrapper _lvrecdata;

	public static LabelWrapper _lblbiglabel;

	public static TextInputControlWrapper.TextFieldWrapper _txtkeyer;
	public static TextInputControlWrapper.TextFieldWrapper _txtcallname;
	public static TextInputControlWrapper.TextFieldWrapper _txtcallsign;
	public static TextInputControlWrapper.TextFieldWrapper _txtcountry;
	public static TextInputControlWrapper.TextFieldWrapper _txtlocator;
	public static TextInputControlWrapper.TextFieldWrapper _txtqth;
	public static TextInputControlWrapper.TextFieldWrapper _txtrstrec;
	public static TextInputControlWrapper.TextFieldWrapper _txtrstsent;
	public static TextInputControlWrapper.TextFieldWrapper _txtcomment;
	public static TextInputControlWrapper.TextFieldWrapper _txtdistance;

	public static ImageViewWrapper.ImageWrapper _qrzimage;
	public static ImageViewWrapper _imgqrz;
	public static ButtonWrapper _btnband;
	public static main _main;

	public static String _btnbandselection_click() throws Exception{
		Object _selected = null;
		String _curr_band = "";
		String _prev_band = "";
		Object _bandinfo = null;
		Object _modeinfo = null;
new ButtonWrapper();
ButtonWrapper _b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) Common.Sender(ba));
		String _freqtext = "";
		String _modetext = "";
String _setband = BA.ObjectToString(main._settings.GetDefault("SET_BAND", ""));
String _band = _b.getText();
// Empty button text returns at once and leaves the band form open.
if (_band.equals("")) { 
return "";}
// An empty SET_BAND setting means the band change is done here; otherwise only SET_BAND is sent.
if (_setband.trim().equals("")) { 
_radioparams._switchband("",_btnband.getText());
// Stored settings for the band take precedence; without them the band's default frequency is set
// and its preferred mode is looked up.
if (!BA.ObjectToString(main._bandsettings.GetDefault(_band, "")).equals("")) { 
_radioparams._selectband(_band);
 }else {
new main._freqandmode();
String _freq = _radioparams._getbandinfo(_band).freq;
_radioparams._setparam("SET_FREQ",_freq);
new main._bandandpreferredmode();
// The frequency string is parsed as a double and truncated, so "7074000.9" gives 7074000.
main._bandandpreferredmode _bam = _radioparams._getmodeforfrequency((long) (Double.parseDouble(_freq)));
_lblbandprefmode.setText(_bam.mode);
main._frq = (long) (Double.parseDouble(_freq));
_handleradioreply("FREQ",_freq);
 };
// Only the locally switched path marks the clicked button green.
_b.setTextColor(_fx.Colors.RGB((int) (0),(int) (255),(int) (0)));
 }else {
_radioparams._setparam("SET_BAND",_band);
 };
_bandform.Close();
return "";
}
public static String  _btnbigdown_click() throws Exception{
// The label's tag is passed along with the direction, -1.0 down and 1.0 up.
_radioparams._stepfrequency(-1.0,BA.ObjectToString(_lblbiglabel.getTag()));
return "";
}
public static String  _btnbigup_click() throws Exception{
_radioparams._stepfrequency(1.0,BA.ObjectToString(_lblbiglabel.getTag()));
return "";
}
public static String  _btnclear_click() throws Exception{
// Initialize leaves the answer list empty, dropping any stored lines.
_answerlines.Initialize();
_lvvalue.getItems().Clear();
_lvrecdata.getItems().Clear();
return "";
}
public static void  _btnclearcall_click() throws Exception{
// parent is null, but only static fields are read through it, so Java resolves them without a
// NullPointerException.
ResumableSub_btnClearCall_Click rsub = new ResumableSub_btnClearCall_Click(null);
rsub.resume(ba, null);
}
// Waits briefly, clears the call fields, then closes the call log form if it is open.
public static class ResumableSub_btnClearCall_Click extends BA.ResumableSub {
public ResumableSub_btnClearCall_Click(jareccore parent) {
this.parent = parent;
}
jareccore parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
// Sleep returns here, and the sub resumes 200 ms later in state 7, which clears the fields before
// state 1 checks the form.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (200));
this.state = 7;
return;
case 1:
this.state = 6;
// IsInitialized is checked first so getVisible is never called on a form that was never set up.
if (parent._calllogform.IsInitialized() && parent._calllogform.getVisible()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._calllogform.Close();
 if (true) break;

case 6:
this.state = -1;
 if (true) break;

case 7:
this.state = 1;
parent._txtcallsign.setText(BA.ObjectToString(""));
parent._txtcallname.setText(BA.ObjectToString(""));
parent._txtlocator.setText(BA.ObjectToString(""));
parent._txtqth.setText(BA.ObjectToString(""));
parent._txtcountry.setText(BA.ObjectToString(""));
parent._txtdistance.setText(BA.ObjectToString(""));
parent._txtrstsent.setText(BA.ObjectToString(""));
parent._txtrstrec.setText(BA.ObjectToString(""));
parent._txtcomment.setText(BA.ObjectToString(""));
parent._qrzimage.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"qrz.png");
parent._imgqrz.SetImage(parent._qrzimage.getObject());
if (true) break;
}
}
}
}
public static String  _btnclearcw_click() throws Exception{
_txtkeyer.setText(BA.ObjectToString(""));
return "";
}
public static String  _btnclosecw_click() throws Exception{
// Keying is stopped before the previous mode is restored and the form closed.
_btnstopcw_click();
_radioparams._setparam("SET_MODE",main._prevmode);
_keyerform.Close();
return "";
}
public static void  _btnconnect_click() throws Exception{
ResumableSub_btnConnect_Click rsub = new ResumableSub_btnConnect_Click(null);
rsub.resume(ba, null);
}
}
