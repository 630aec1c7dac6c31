package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	public static JFX _jfx;
	public static Form _mainform = null;
	public static double _windowtop = 0;
	public static double _windowleft = 0;
	public static Form _mainform3 = null;
	public static Form _downloadform = null;
	public static Form _secondaryform = null;
	public static MenuItemWrapper.MenuBarWrapper _mnuradio = null;
	public static ComboBoxWrapper _cmbbrand = null;
	public static PaneWrapper.ConcretePaneWrapper _pnlgraph = null;
	public static CanvasWrapper _cvswaterfall = null;
	public static cssutils _cssutils = null;
	public static main _main = null;

/**
 * A state machine run by resume. Each case sets the next state before it breaks, and state -1 ends
 * the sub.
 */
public static class ResumableSub_DownloadRadioConfig extends BA.ResumableSub {
public ResumableSub_DownloadRadioConfig(jareccore parent) {
this.parent = parent;
}
jareccore parent;
httpjob _job = null;
File.OutputStreamWrapper _out = null;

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
// The always-on-top flag on this form is turned off so the download form can appear above it.
if (_mainform3.IsInitialized() && _mainform3.getVisible()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_mainform3.setAlwaysOnTop(false);
_mnuradio.setEnabled(false);
 if (true) break;

case 4:
this.state = 9;
if (_downloadform.IsInitialized() && _downloadform.getVisible()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
// An open download form is closed before it is initialized again.
_downloadform.Close();
 if (true) break;

case 9:
this.state = 10;
_downloadform.Initialize(ba,"",330.0,150.0);
_downloadform.getRootPane().LoadLayout(ba,"download");
_downloadform.getStylesheets().Add(File.GetUri(File.getDirAssets(),"jarec.css"));
_job = new httpjob();
_job._initialize(ba,"",jareccore.getObject());
_job._download("https://configs.example/configs/v4/radios.lst");
// wait for the download job to finish; resumes in state 32
Common.WaitFor("jobdone", ba, this, null);
this.state = 32;
return;
case 32:
this.state = 10;
// The finished job arrives as the first WaitFor result and replaces the local reference.
_job = (httpjob) result[0];
if (true) break;

case 10:
this.state = 17;
if (_job._success) { 
this.state = 12;
}else 
{ // fall back to the copy bundled with the assets
if (File.Exists(File.getDirAssets(),"radios.lst")) { 
this.state = 14;
}else {
this.state = 16;
}}
if (true) break;

case 12:
this.state = 17;
_out = new File.OutputStreamWrapper();
_out = File.OpenOutput(main._datadir,"radios.lst",false);
File.Copy2(_job._getinputstream().getObject(),_out.getObject());
_out.Close();
 if (true) break;

case 14:
this.state = 17;
log("get radios list from local repo");
File.Copy(File.getDirAssets(),"radios.lst",main._datadir,"radios.lst");
 if (true) break;

case 16:
this.state = 17;
log("error downloading radios list: "+_job._errormessage);
 if (true) break;

case 17:
this.state = 18;
_job._release();
// The error path writes nothing, so this reads whatever radios.lst is already in the data dir.
main._radiomap = File.ReadMap(main._datadir,"radios.lst");
_cmbbrand.getItems().AddAll(_adifhelper._splittolist(BA.ObjectToString(main._radiomap.GetDefault("BRANDS","")),","));
if (true) break;

case 18:
this.state = 23;
// Index 0 is selected only when at least one brand was loaded.
if (_cmbbrand.getItems().getSize()>0) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 23;
_cmbbrand.setSelectedIndex(0);
 if (true) break;

case 23:
this.state = 24;
_downloadform.SetFormStyle("TRANSPARENT");
_downloadform.setBackColor(_jfx.Colors.Transparent);
_cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _downloadform.getRootPane().getObject()),
        (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _jfx.Colors.Transparent));
if (true) break;

case 24:
this.state = 31;
// The owner is the first visible form among mainform3 and secondaryform, otherwise mainform.
if (_mainform3.IsInitialized() && _mainform3.getVisible()) { 
this.state = 26;
}else 
{ if (_secondaryform.IsInitialized() && _secondaryform.getVisible()) { 
this.state = 28;
}else {
this.state = 30;
}}
if (true) break;

case 26:
this.state = 31;
_downloadform.SetOwner(_mainform3);
 if (true) break;

case 28:
this.state = 31;
_downloadform.SetOwner(_secondaryform);
 if (true) break;

case 30:
this.state = 31;
_downloadform.SetOwner(_mainform);
 if (true) break;

case 31:
this.state = -1;
_downloadform.setAlwaysOnTop(true);
_downloadform.Show();
// center the download form over the main form
_downloadform.setWindowLeft(_windowleft+(_mainform.getWindowWidth()-_downloadform.getWindowWidth())/(double)2);
_downloadform.setWindowTop(_windowtop+(_mainform.getWindowHeight()-_downloadform.getWindowHeight())/(double)2);
 if (true) break;
}
        }
    }
}
/**
 * Maps frequencies linearly onto the panel width, spanning min to max frequency. With width 1000,
 * min 0, max 1,000,000, base 100000, span 20000 and bandwidth 30000, the tuned line is centred at
 * x=125 and is 10 px wide, and the base line sits at x=100.
 */
public static String  _drawfrequencymarkers(boolean _clearall) throws Exception{
long _basestopfreq = 0L;
long _tunestopfreq = 0L;
long _freqbandwidth = 0L;
double _wid = 0;
double _freq = 0;
double _fx = 0;
double _fx1 = 0;
double _fx2 = 0;
try { _wid = _pnlgraph.getWidth();
_basestopfreq = main._basefreq+main._freqspan;
_tunestopfreq = main._basefreq+main._bandwidth;
_freqbandwidth = (long) (Double.parseDouble(main._maxfrequency)-Double.parseDouble(main._minfrequency));
_freq = (_basestopfreq+_tunestopfreq)/(double)2;
_fx = _wid*(_freq-Double.parseDouble(main._minfrequency))/(double)_freqbandwidth;
_fx1 = _wid*(_tunestopfreq-_basestopfreq)/(double)_freqbandwidth;
_fx2 = _wid*(main._basefreq-Double.parseDouble(main._minfrequency))/(double)_freqbandwidth;
_pnlgraph.getHeight();
if (_clearall) { 
_cvswaterfall.ClearRect(0,0,_pnlgraph.getWidth(),_pnlgraph.getHeight());}
// tuned band as a wide translucent line, base frequency as a thin one
_cvswaterfall.DrawLine(_fx,(double) (0),_fx,_pnlgraph.getHeight(),_jfx.Colors.ARGB(70,200,255,100),_fx1);
_cvswaterfall.DrawLine(_fx2,(double) (0),_fx2,_pnlgraph.getHeight(),_jfx.Colors.RGB(255,255,50),(double) (2));
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
			log("Error drawing frequency marker");	}
return "";
}
public static void  _startpasswordprompt() throws Exception{
// Created with no parent. It runs until its first wait.
ResumableSub_EnterPassword rsub = new ResumableSub_EnterPassword(null);
rsub.resume(ba, null);
}
}
