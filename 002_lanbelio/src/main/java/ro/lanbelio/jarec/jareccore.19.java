package ro.lanbelio.jarec;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;

public class jareccore {
public static CheckboxWrapper _chkradioaudio;
public static CheckboxWrapper _chkheadsetaudio;
public static JFX jfx;
public static Timer audioTimer;
public static boolean rigOnline;
public static boolean cwKeyDown;
public static CanvasWrapper _cvsswr;
public static main _main;
public static LabelWrapper _lblswr0;
public static LabelWrapper _lblswr1;
public static LabelWrapper _lblswr10;
public static LabelWrapper _lblswr2;
public static LabelWrapper _lblswr3;
public static LabelWrapper _lblswr4;
public static LabelWrapper _lblswr5;
public static LabelWrapper _lblswr6;
public static LabelWrapper _lblswr7;
public static LabelWrapper _lblswr8;
public static LabelWrapper _lblswr9;

public static String _chk20khz_checkedchange(boolean Checked) throws Exception{
LabelWrapper[] l = new LabelWrapper[]{_lblswr0 , _lblswr1 , _lblswr2 , _lblswr3 , _lblswr4 , _lblswr5 , _lblswr6 , _lblswr7 , _lblswr8 , _lblswr9 , _lblswr10};
main._bandlimits bl = new main._bandlimits();
main.currentFreq = adifHelper.getSetting("FREQ");
// Throws if the stored FREQ setting is missing or not numeric.
main._bandandpreferredmode b = adifHelper.bandForFreq((long) Double.parseDouble(main.currentFreq));
// This field holds the scan-window choice and is persisted as "bScan20KHz".
rigOnline = Checked;
main._settings.Put((Object) ("bScan20KHz"),(Object) (rigOnline));
adifHelper.saveSettings();
if (Checked) {
// scan window of +/- 20 kHz around the current frequency, clipped to the band edges
bl.lo = (long) (Double.parseDouble(main.currentFreq)-20000);
bl.hi = (long) (Double.parseDouble(main.currentFreq)+20000);
main._bandlimits bandLimits = adifHelper.limitsForBand(b.band);
if (bl.lo<bandLimits.lo)
bl.lo=bandLimits.lo;

if (bl.hi>bandLimits.hi)
bl.hi=bandLimits.hi;
 }
else {
bl = adifHelper.limitsForBand(b.band);
// Zero at either band edge means the frequency lies outside a known band. Returning here skips the
// redraw, so the labels and grid keep their previous values. The setting is already saved by this
// point.
if (bl.lo==0 || bl.hi==0) {
showToast("This is not a HAM band!");
return "";
}
}
// The black fill erases the previous plot before the grid is redrawn.
_cvsswr.DrawRect((double) (0),(double) (0),(double) (_cvsswr.getWidth()),(double) (_cvsswr.getHeight()),jfx.Colors.Black,true,(double) (2));

double _x = 0;
for (int _s = 0 ;_s<=10 ;_s = _s + 1){
// The eleven labels split the span into ten equal steps, shown in MHz. For example, lo=14000000
// and hi=14350000 give 35 kHz steps, so _s=5 shows 14.18 (14.175 rounded to two decimals).
_x = (bl.lo + _s*(bl.hi - bl.lo)/10.0)/1000000.0;
// With two decimals, a 20 kHz window's 4 kHz steps print to the nearest 10 kHz. For example,
// 14.058 shows as 14.06.
l[_s].setText(Common.NumberFormat2(_x,1,2,2,false));
}
_cvsswr.DrawLine((double) (0),(double) (295),(double) (600),(double) (295),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (275),(double) (600),(double) (275),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (255),(double) (600),(double) (255),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (235),(double) (600),(double) (235),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (215),(double) (600),(double) (215),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (195),(double) (600),(double) (195),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (135),(double) (600),(double) (135),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (100),(double) (600),(double) (100),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (75),(double) (600),(double) (75),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (45),(double) (600),(double) (45),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (0),(double) (600),(double) (0),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (0),(double) (0),(double) (295),jfx.Colors.Gray,(double) (1));
// The vertical lines are 60 px apart, giving ten columns across 600 px, one for each gap between
// adjacent labels.
_cvsswr.DrawLine((double) (60),(double) (0),(double) (60),(double) (295),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (120),(double) (0),(double) (120),(double) (295),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (180),(double) (0),(double) (180),(double) (295),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (240),(double) (0),(double) (240),(double) (295),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (300),(double) (0),(double) (300),(double) (295),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (360),(double) (0),(double) (360),(double) (295),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (420),(double) (0),(double) (420),(double) (295),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (480),(double) (0),(double) (480),(double) (295),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (540),(double) (0),(double) (540),(double) (295),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (600),(double) (0),(double) (600),(double) (295),jfx.Colors.Gray,(double) (1));
return "";
}
public static String _chkautostart_checkedchange(boolean Checked) throws Exception{
if (Checked) {
main.autoStart = true;
 }
else {
main.autoStart = false;
}
main._settings.Put((Object) ("bAutoStart"),(Object) (main.autoStart));
adifHelper.saveSettings();
return "";
}
public static String _chkheadsetaudio_checkedchange(boolean Checked) throws Exception{
// Headset audio is refused in _op_bri mode, and in _op_ctl mode while radio audio is off. The box
// is unchecked and nothing is saved.
if ((main.opMode==main._op_bri) || (main.opMode==main._op_ctl && Common.Not(main.useRadioAudio))) {
if (Checked) {
_chkheadsetaudio.setChecked(false);
}
main.useHeadsetAudio = false;
return "";
}
main.useHeadsetAudio = Checked;
// The audio timer runs while either audio path is on.
audioTimer.setEnabled((main.useHeadsetAudio?true:false) || (main.useRadioAudio?true:false));
main._settings.Put((Object) ("bUseHeadsetAudio"),(Object) (main.useHeadsetAudio));
adifHelper.saveSettings();
audioTimer.setEnabled((main.useRadioAudio?true:false) || (main.useHeadsetAudio?true:false));
return "";
}
public static String _chkqsy_checkedchange(boolean Checked) throws Exception{
// This field holds the QSY-in-TX choice and is persisted as "bQSYinTx".
cwKeyDown = Checked;
main._settings.Put((Object) ("bQSYinTx"),(Object) (cwKeyDown));
adifHelper.saveSettings();
return "";
}
public static String _chkradioaudio_checkedchange(boolean Checked) throws Exception{
// Radio audio cannot be turned on in _op_bri mode. useRadioAudio and the saved setting are left
// unchanged.
if (main.opMode==main._op_bri) {
if (Checked) {
_chkradioaudio.setChecked(false);
}
return "";
}
main.useRadioAudio = Checked;
audioTimer.setEnabled((main.useHeadsetAudio?true:false) || (main.useRadioAudio?true:false));
main._settings.Put((Object) ("bUseRadioAudio"),(Object) (main.useRadioAudio));
adifHelper.saveSettings();
audioTimer.setEnabled((main.useRadioAudio?true:false) || (main.useHeadsetAudio?true:false));
return "";
}
public static String _chkreverse_checkedchange(boolean Checked) throws Exception{
main.reversePot = Checked;
main._settings.Put((Object) ("bReversePot"),(Object) (main.reversePot));
adifHelper.saveSettings();
return "";
}
}
