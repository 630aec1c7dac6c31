package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import b4j.example.cssutils;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	public static boolean _debugenabled = false;
	public static Map _menuitems;
	public static JFX _jfx ;
	public static Form _mainform;
	public static ByteConverter _byteconverter;
	public static Form _mainform3;
	public static Form _secondaryform;
	public static Form _macroform;
	public static String _helptextcat;
	public static String _frangehelp;
	public static String _fstephelp;
	public static String _prefixhelp;
	public static String _suffixhelp;
	public static String _lengthhelp;
	public static String _bandshelp;
	public static String _intervalhelp;
	public static String _tunepowerhelp;
	public static String _tunemodehelp;
	public static String _cwkeyhelp;
	public static String _onconnecthelp;
	public static String _downloadpath;
public static TextInputControlWrapper.TextFieldWrapper _txtradiomodel ;
public static TextInputControlWrapper.TextFieldWrapper _txtradiobrand ;
public static ButtonWrapper _btnotherscancel ;
public static TextInputControlWrapper.TextFieldWrapper _txtlstlabels ;
public static TextInputControlWrapper.TextFieldWrapper _txtinterval ;
public static TextInputControlWrapper.TextFieldWrapper _txtbands ;
public static TextInputControlWrapper.TextFieldWrapper _txtcatprotocol ;
public static TextInputControlWrapper.TextFieldWrapper _txtfrange ;
public static TextInputControlWrapper.TextFieldWrapper _txtfstep ;
public static TextInputControlWrapper.TextFieldWrapper _txtlength ;
public static TextInputControlWrapper.TextFieldWrapper _txtonconnect ;
public static TextInputControlWrapper.TextFieldWrapper _txtondisconnect ;
public static TextInputControlWrapper.TextFieldWrapper _txtpic ;
public static TextInputControlWrapper.TextFieldWrapper _txtprefix ;
public static TextInputControlWrapper.TextFieldWrapper _txtsuffix ;
public static LabelWrapper _lblbands ;
public static LabelWrapper _lblcatprotocol ;
public static LabelWrapper _lblfrange ;
public static LabelWrapper _lblfstep ;
public static LabelWrapper _lbllength ;
public static LabelWrapper _lblonconnect ;
public static LabelWrapper _lblondisconnect ;
public static LabelWrapper _lblpic ;
public static LabelWrapper _lblprefix ;
public static LabelWrapper _lblsuffix ;
public static LabelWrapper _lbllstlabels ;
public static LabelWrapper _lblinterval ;
public static LabelWrapper _lblcwkey ;
public static ComboBoxWrapper _cmbcwkeymode ;
public static LabelWrapper _lbltunemode ;
public static LabelWrapper _lbltunepwr ;
public static ComboBoxWrapper _cmbtunemode ;
public static ComboBoxWrapper _cmbtunepwr ;
public static cssutils _cssutils;
public static main _main;

/**
 * Only shows a notice, and the client mode does not change.
 */
public static String  _mnuclient_action() throws Exception{
_showtoast("Client mode not yet functional");
return "";
}
public static String  _mnuconfigbuilder_action() throws Exception{
MenuItemWrapper.ConcreteMenuItemWrapper _mi = null;
MenuItemWrapper.CheckMenuItemWrapper _cmi = null;
FileChooserWrapper _fc = null;
String _filename = "";
String _filepath = "";
String _separ = "";
_filepath = "";
_filename = "";
_mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
_cmi = new MenuItemWrapper.CheckMenuItemWrapper();
_fc = new FileChooserWrapper();
// the sender may be a plain menu item, in which case the check item conversion fails
try { _mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (javafx.scene.control.MenuItem)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
_cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
 };
// Tags that match no case give -1, so an unknown tag does nothing.
switch (BA.switchObjectToInt(_mi.getTag(),(Object)("cfgOpen"),(Object)("SaveAs"),(Object)("cfgDownload"),(Object)("cfgReDownload"),(Object)("None"),(Object)("Transceiver"),(Object)("External"),(Object)("BTMLC"),(Object)("OtherParams"),(Object)("CATproto"),(Object)("Exit"))) {
case 0: {
_openconfig();
 break; }
case 1: {
_fc.Initialize();
_fc.setInitialDirectory(main._configdir);
_fc.SetExtensionFilter("Radio configs",anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new Object[]{"*.radio4"})));
_fc.setTitle("Choose radio config file");
_fc.setInitialFileName(_txtradiobrand.getText().trim().toLowerCase()+"_"+_txtradiomodel.getText().trim().toLowerCase()+".radio4");
_filepath = _fc.ShowSave(_secondaryform);
// An empty path or a bare extension counts as no selection, and nothing is written.
if (_filepath.equals("") || _filepath.equals(".radio4")) { 
if (true) return "";
 };
_filename = _filepath;
_separ = "";
// The separator must match the one in the path the chooser returns, or the split below finds
// nothing.
if ((_getostype()).equals("WINDOWS")) { 
_separ = "\\";
 }else {
_separ = "/";
 };
// strip the directory part to keep only the file name
while (_filename.contains(_separ)) {
_filename = _filename.substring((int) (_filename.indexOf(_separ)+1));
 }
;
// Removes the file name to leave the directory, e.g. "/home/u/cfg/abc_x1.radio4" gives
// "/home/u/cfg" and "abc_x1.radio4". Note that replace removes every occurrence of that text.
_filepath = _filepath.replace(_separ+_filename,"");
// Trimmed and lowercased like the suggested file name, and set before the config text is built.
_main._radiobrand = _txtradiobrand.getText().trim().toLowerCase();
_main._radiomodel = _txtradiomodel.getText().trim().toLowerCase();
// The config text is written as UTF-8 bytes, replacing any existing file.
anywheresoftware.b4a.keywords.Common.File.WriteBytes(_filepath,_filename,_byteconverter.StringToBytes(_buildconfigtext(),"UTF-8"));
_showmessagebox(_mainform,"File saved as "+_filename,"OK","");
 break; }
case 2: {
_startdownloadradioconfig();
 break; }
case 3: {
_redownloadconfig(_secondaryform);
 break; }
case 4: {
// Cases 4 to 7 use the check item stored in _menuitems under the same tag, not the sender.
_ontunermenuselected((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(_menuitems.Get("None"))));
 break; }
case 5: {
_ontunermenuselected((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(_menuitems.Get("Transceiver"))));
 break; }
case 6: {
_ontunermenuselected((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(_menuitems.Get("External"))));
 break; }
case 7: {
_ontunermenuselected((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(_menuitems.Get("BTMLC"))));
 break; }
case 8: {
// The form and its layout are rebuilt each time it opens, so the fields are refilled from _main
// below.
_macroform.Initialize(ba,"",590.0,505.0);
_macroform.getRootPane().LoadLayout(ba,"otherparams");
_macroform.setResizable(anywheresoftware.b4a.keywords.Common.False);
_macroform.getStylesheets().Add(anywheresoftware.b4a.keywords.Common.File.GetUri(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"jarec.css"));
_txtpic.setText(_main._picfile);
// The lists are cleared first so that opening the form again does not duplicate items.
_cmbtunepwr.getItems().Clear();
_cmbtunemode.getItems().Clear();
_cmbtunepwr.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new String[]{"0.5","1","5","10"})));
// IndexOf gives -1 when the stored power is not one of the listed values.
_cmbtunepwr.setSelectedIndex(_cmbtunepwr.getItems().IndexOf((Object)(_main._tunepower)));
_cmbtunemode.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new String[]{"AM","FM","CW"})));
_cmbtunemode.setSelectedIndex(_cmbtunemode.getItems().IndexOf((Object)(_main._tunemode)));
_txtcatprotocol.setText(_main._catprotocol);
_txtfrange.setText(_main._frequencyrange);
_txtfstep.setText(_main._frequencystep);
_txtinterval.setText(BA.NumberToString(_main._interval));
String _pres = "";
String _prel = "";
_pres = _main._prefixes;
// show the hex string as comma separated byte pairs
if (_utils._ishexstring(_pres)) { 
_prel = "";
// "0A1B2C" becomes "0A,1B,2C". An odd length leaves one char at the end, e.g. "ABC" becomes
// "AB,C". A string that is not hex shows as an empty field.
while (_pres.length()>2) {
if (anywheresoftware.b4a.keywords.Common.Not(_prel.equals(""))) { 
_prel = _prel+",";};
_prel = _prel+_pres.substring((int) (0),(int) (2));
_pres = _pres.substring((int) (2));
 }
;
if (anywheresoftware.b4a.keywords.Common.Not(_prel.equals(""))) { 
_prel = _prel+",";};
_prel = _prel+_pres;
 }else {
_prel = "";
 };
_txtprefix.setText(_prel);
_pres = _main._suffixes;
// The suffixes are split into pairs the same way as the prefixes.
if (_utils._ishexstring(_pres)) { 
_prel = "";
while (_pres.length()>2) {
if (anywheresoftware.b4a.keywords.Common.Not(_prel.equals(""))) { 
_prel = _prel+",";};
_prel = _prel+_pres.substring((int) (0),(int) (2));
_pres = _pres.substring((int) (2));
 }
;
if (anywheresoftware.b4a.keywords.Common.Not(_prel.equals(""))) { 
_prel = _prel+",";};
_prel = _prel+_pres;
 }else {
_prel = "";
 };
_txtsuffix.setText(_prel);
_txtlength.setText(BA.NumberToString(_main._length));
_txtbands.setText(_main._bands);
_txtonconnect.setText(_main._onconnect);
_txtondisconnect.setText(_main._ondisconnect);
_txtlstlabels.setText(_main._lstlabels);
_txtlstlabels.setTooltipText(_downloadpath);
_lblpic.setTooltipText("Name of the radio picture file (480x320) jpg or png format");
_txtpic.setTooltipText(_lblpic.getTooltipText());
_lblcatprotocol.setTooltipText(_helptextcat);
_txtcatprotocol.setTooltipText(_helptextcat);
_lblfrange.setTooltipText(_frangehelp);
_txtfrange.setTooltipText(_frangehelp);
_lblfstep.setTooltipText(_fstephelp);
_txtfstep.setTooltipText(_fstephelp);
_lblprefix.setTooltipText(_prefixhelp);
_txtprefix.setTooltipText(_prefixhelp);
_lblsuffix.setTooltipText(_suffixhelp);
_txtsuffix.setTooltipText(_suffixhelp);
_lbllength.setTooltipText(_lengthhelp);
_txtlength.setTooltipText(_lengthhelp);
_lblbands.setTooltipText(_bandshelp);
_lblinterval.setTooltipText(_intervalhelp);
_lblcwkey.setTooltipText(_cwkeyhelp);
_lbltunemode.setTooltipText(_tunemodehelp);
_lbltunepwr.setTooltipText(_tunepowerhelp);
_txtbands.setTooltipText(_bandshelp);
_txtonconnect.setTooltipText(_onconnecthelp);
_lblonconnect.setTooltipText(_onconnecthelp);
_txtondisconnect.setTooltipText(_onconnecthelp);
_lblondisconnect.setTooltipText(_onconnecthelp);
_lbllstlabels.setTooltipText(_downloadpath);
_txtlstlabels.setTooltipText(_downloadpath);
_cmbcwkeymode.getItems().Clear();
_cmbcwkeymode.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new String[]{"CATcom/NOPTT","CATcom/PTT","PTTcom/NOPTT","PTTcom/PTT"})));
// _cwkeymode is used directly as the index, so 0 to 3 select the four modes in this order.
_cmbcwkeymode.setSelectedIndex(_main._cwkeymode);
// The form style, the form colour and the root pane background are all set transparent.
_macroform.SetFormStyle("TRANSPARENT");
_macroform.setBackColor(JFX.Colors.Transparent);
cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_macroform.getRootPane().getObject())),(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.Transparent));
// JavaFX accepts an owner only before the stage is first shown. The first visible form wins, and
// if neither is visible no owner is set.
if (_mainform3.IsInitialized() && _mainform3.getVisible()) { 
_macroform.SetOwner(_mainform3);
 }else 
{ if (_secondaryform.IsInitialized() && _secondaryform.getVisible()) { 
_macroform.SetOwner(_secondaryform);
 }}
;
_macroform.Show();
// The width is the right edge of the picture field and the height is the bottom of the cancel
// button.
_resizeform(_macroform,_txtpic.getLeft()+_txtpic.getWidth(),_btnotherscancel.getTop()+_btnotherscancel.getHeight());
 break; }
case 9: {
// On Windows the default handler opens the protocol document. Elsewhere x-www-browser is run with
// a 5000 ms timeout.
if ((_getostype()).equals("WINDOWS")) { 
_jfx.ShowExternalDocument(_main._catprotocol);
 }else {
Shell _srun = new anywheresoftware.b4j.objects.Shell();
_srun.Initialize("","x-www-browser",anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new Object[]{_main._catprotocol})));
_srun.Run(ba,(long) (5000));
 };
 break; }
// Exit is handled by _startexitbuilder.
case 10: {
_startexitbuilder();
 break; }
}
;
return "";
}
/**
 * Stores the checked state of the debug menu item in _debugenabled.
 */
public static String  _mnudebug_selectedchange(boolean _checked) throws Exception{
if (_checked) { 
_debugenabled = anywheresoftware.b4a.keywords.Common.True;
 }else {
_debugenabled = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * The DTR setting is saved at once under "bDTRpower", so it persists without a separate save.
 */
public static String  _mnudtr_selectedchange(boolean _checked) throws Exception{
if (_checked) { 
_main._dtrpower = anywheresoftware.b4a.keywords.Common.True;
 }else {
_main._dtrpower = anywheresoftware.b4a.keywords.Common.False;
 };
_main._settings.Put((Object)("bDTRpower"),(Object)(_main._dtrpower));
_utils._savesettings();
return "";
}
}
