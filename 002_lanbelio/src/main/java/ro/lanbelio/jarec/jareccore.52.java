package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import javafx.scene.control.RadioButton;

public class jareccore
{
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	public static boolean _debugenabled;
	public static JFX _jfx;
	public static Form _mainform;
	public static Form _mainform3;
	public static Form _mainform2;
	public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbspklevel;
	public static LabelWrapper _lblbandprefmode;
	public static LabelWrapper _lblfast;
	public static LabelWrapper _lblrxd;
	public static LabelWrapper _lblmeterval;
	public static LabelWrapper _lblutc;
	public static main _main;

public static class ResumableSub_ResetLabelText extends BA.ResumableSub {
	public ResumableSub_ResetLabelText(ro.lanbelio.jarec.jareccore parent) {
		this.parent = parent;
	}
	ro.lanbelio.jarec.jareccore parent;
	int _i = 0;
	int _j = 0;
	String _s = "";
	int step7;
	int limit7;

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
this.state = 6;
// nothing to reset without band labels or band names
if (_main.bandLabels.length == 0 || Common.Not(_main.bandNames.IsInitialized())) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;

case 6:
this.state = 7;
_i = (int)(0);
_j = (int)(0);
_s = "";
// Yields for 200 ms; the band count is read only after resuming, so names added during the wait
// are included.
Common.Sleep(ba,this,200);
this.state = 27;
return;
case 27:
this.state = 7;
_j = _main.bandNames.getSize();
if (true) break;

case 7:
this.state = 12;
// At most 38 bands are reset; any further names are left as they are.
if (_j>38) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_j = (int)(38);
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 16;
step7 = 1;
limit7 = _j;
_i = (int) (1) ;
this.state = 28;
if (true) break;

case 28:
this.state = 16;
// step7 is always 1, so with no band names the loop body never runs.
if (step7 > 0 && _i <= limit7 || step7 < 0 && _i >= limit7) this.state = 15;
if (true) break;

case 29:
this.state = 28;
_i = ((int)(0 + _i + step7)) ;
if (true) break;

case 15:
this.state = 29;
// Band names are zero-based but label 0 is the frequency readout reset below, so band i uses name
// i-1 with label and canvas i.
_s = BA.ObjectToString(_main.bandNames.Get((int)(_i-1)));
_showmetertext(_s,"");
_main.bandLabels[_i].setStyle("-fx-background-color:black; -fx-border-color: #535353; -fx-border-width: 1.00;");
_main.bandCanvases[_i].DrawRect(0.0,0.0,_main.bandCanvases[_i].getWidth(),_main.bandCanvases[_i].getHeight(),_jfx.Colors.Black,true,1.0);
if (true) break;

case 16:
this.state = 17;
_lblbandprefmode.setTextColor(_jfx.Colors.DarkGray);
_lblfast.setTextColor(_jfx.Colors.DarkGray);
_lblutc.setTextColor(_jfx.Colors.DarkGray);
_lblutc.setText("18:00:00");
_lblbandprefmode.setText("Bnd/Mode");
_main.bandLabels[(int)(0)].setText("1.888 888 888 GHz");
_main.bandLabels[(int)(0)].setTextColor(_jfx.Colors.DarkGray);
// Label 0 is reset first so the frequency readout shows zero after the band labels are cleared.
_adifhelper._setmetertext("FREQ",BA.NumberToString(0));
if (true) break;

case 17:
this.state = 26;
if (_lblmeterval.IsInitialized()) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 25;
// The meter value label is shown only in debug mode, and only once it has been initialized.
if (_debugenabled) { 
this.state = 22;
}else {
this.state = 24;
}if (true) break;

case 22:
this.state = 25;
_lblmeterval.setVisible(true);
if (true) break;

case 24:
this.state = 25;
_lblmeterval.setVisible(false);
if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
this.state = -1;
if (true) break;
			}
		}
	}
}
public static String  _resetspeakerlevel() throws Exception{
_catfade(0.0F);
if (_pgbspklevel.IsInitialized ()) { 
_pgbspklevel.setProgress(0.0);
 };
return "";
}
public static String  _sendrxslot() throws Exception{
_adifhelper._sendcommand("r"+BA.NumberToString(_main.rxSlot));
return "";
}
public static String  _sendtxslot() throws Exception{
_adifhelper._sendcommand("r"+BA.NumberToString(_main.txSlot));
return "";
}
public static String  _rxmeterselect_selectedchange(boolean selected) throws Exception{
ButtonWrapper.RadioButtonWrapper sender = null;
String meterVal = "";
sender = new ButtonWrapper.RadioButtonWrapper();
sender = (ButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper.RadioButtonWrapper(), (RadioButton) Common.Sender(ba));
meterVal = "";
// Deselecting a radio button is ignored here, but the meter form is still closed below.
if (selected) { 
if (_main.opMode==_main._op_cli) { 
_adifhelper._sendraw("RXMETER="+BA.ObjectToString(sender.getTag()));
 }else 
{ if (_main.opMode==_main._op_ctl || _main.opMode==_main._op_srv) { 
meterVal = "";
meterVal = BA.ObjectToString(_main.settings.GetDefault((Object)("SET_METERSEL"),(Object)("")));
// a value starting with "$" refers to another setting
if (meterVal.startsWith("$")) { 
meterVal = BA.ObjectToString(_main.settings.GetDefault((Object)(meterVal),(Object)("")));
 };
// The meter choice is saved only when a value already exists; tag "0" saves SMTR and tag "1" saves
// VLTMTR.
if (Common.Not(meterVal.equals(""))) { 
switch (BA.switchObjectToInt(sender.getTag(),"0","1")) {
case 0: {
_adifhelper._savesetting("SET_METERSEL","SMTR");
 break; }
case 1: {
_adifhelper._savesetting("SET_METERSEL","VLTMTR");
 break; }
}
 };
 }}
// The tag must hold a number, since it becomes the meter index.
_main.meterSelect = (int)(BA.ObjectToNumber(sender.getTag()));
_updatemeterlabel();
 };
if (_mainform3.getVisible()) { 
_mainform3.Close();};
return "";
}
public static void  _startrxpulse() throws Exception{
new ResumableSub_RxPulse(null).resume(ba, null);
}
public static class ResumableSub_RxPulse extends BA.ResumableSub {
	public ResumableSub_RxPulse(ro.lanbelio.jarec.jareccore parent) {
		this.parent = parent;
	}
	ro.lanbelio.jarec.jareccore parent;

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
if (_lblrxd.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Flashes the RX indicator green for about 10 ms, then greys it again; nothing happens if the
// label is not initialized.
_lblrxd.setStyle("-fx-background-color: #00FF00; -fx-background-radius: 7;");
Common.Sleep(ba,this,10);
this.state = 5;
return;

case 4:
this.state = -1;
if (true) break;

case 5:
this.state = 4;
_lblrxd.setStyle("-fx-background-color: #404040; -fx-background-radius: 7;");
if (true) break;
			}
		}
	}
}
public static String  _savelogfile() throws Exception{
String fType = "";
String baseFolder = "";
FileChooserWrapper saveFile = new FileChooserWrapper();
String saveFilePath = "";
String filePath = "";
int i = 0;
String logLine = "";
saveFile.Initialize();
saveFile.setInitialDirectory(_main.logDirectory);
saveFile.SetExtensionFilter("ADIF File",Common.ArrayToList(new Object[]{(Object)("*.adi")}));
saveFile.setTitle("Enter a name for the file");
saveFile.setInitialFileName(_main.callsign.toLowerCase()+".adi");
saveFilePath = saveFile.ShowSave(_mainform);
// An empty path or a bare ".adi" counts as a cancelled dialog, and nothing is written.
if (saveFilePath.equals("") || saveFilePath.equals(".adi")) { 
return "";
 }else {
filePath = saveFilePath;
if ((getOsType()).equals("WINDOWS")) { 
fType = "\\";}
else {
fType = "/";};
// keep only the part after the last path separator
while (filePath.contains(fType)) {
filePath = filePath.substring((int) (filePath.indexOf(fType)+1));
 }
_main.logFileName = filePath;
_main.config.Put((Object)("sCallLogFile"),(Object)(_main.logFileName));
_adifhelper._savesettings();
// Removing the separator and file name leaves the folder, so "/home/u/logs/yo.adi" gives
// "/home/u/logs".
baseFolder = saveFilePath.replace(fType+filePath,"");
logLine = "";
{
final int step46 = 1;
// Every log line ends with "\n"; with no lines, limit46 is -1 and an empty file is written.
final int limit46 = (int) (_main.logLines.getSize()-1);
i = (int) (0) ;
for (;i <= limit46 ;i = i + step46 ) {
logLine = logLine+BA.ObjectToString(_main.logLines.Get(i))+"\n";
 }
};
File.WriteString(baseFolder,filePath,logLine);
_showmessagebox(_mainform2,"File saved as "+filePath,"OK","");
 };
return "";
}
public static void  _scaledraw() throws Exception{
new ResumableSub_ScaleDraw(null).resume(ba, null);
}
}
