package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.giuseppe.salvi.toast.ToastMessageShowWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

public class jareccore {
	public static JavaObject _javasystem;
	public static boolean _debugenabled;
	public static boolean _audioloopback;
	public static Map _menuitems;
	public static JFX _jfx;
	public static Form _mainform;
	public static String _sprefix;
	public static double _windowtop;
	public static double _windowleft;
	public static ButtonWrapper _btnstart;
	public static String _bandtext;
	public static MenuItemWrapper.MenuBarWrapper _mnumain;
	public static Timer _polltimer;
	public static Timer _audiotimer;
	public static Timer _watchdog;
	public static boolean _alwaysontop;
	public static AudioStreamer _audiostreamer;
	public static B4XViewWrapper.XUI _xui;
	public static Timer _polltimer2;
	public static ToastMessageShowWrapper _toastmessage;
	public static ComboBoxWrapper _cmbprofile;
	public static cssutils _cssutils;
	public static main _main;

	/**
	 * Resumable routine that builds the main window. Its fields keep their values across the Sleep
	 * and WaitFor suspensions, and _i and _s are reused by both loops.
	 */
	public static class ResumableSub_InitAppGUI extends BA.ResumableSub {
		jareccore parent;
		Form _form1;
		int _i = 0;
		String _s = "";
		List _lsttemp = null;
		boolean _res = false;
		int step43;
		int limit43;
		int step79;
		int limit79;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into this loop. A return suspends the routine
    // until resume is called again, and state -1 ends it.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._main._settingsmap.Initialize(ba,"");
parent._main._cvsbackground.Initialize(ba,"");
parent._main._cvsmeter.Initialize(ba,"");
// Only the meter timer is enabled here. The other timers are just initialized with their event
// names and intervals, for example an 8000 ms auth timeout and a 3000 ms watchdog.
parent._main._metertimer.Initialize(ba,"tmrMeter",(long) (100));
parent._main._metertimer.setEnabled(true);
parent._adif._initialize(ba);
_i = (int) (0);
_s = "";
parent._watchdog.Initialize(ba,"timDisconnect",(long) (3000));
parent._javasystem.InitializeStatic("javax.sound.sampled.AudioSystem");
if (true) break;

case 1:
this.state = 38;
// Picks configdir and radiodir for the OS. Windows uses backslash paths under the app folder, MAC
// uses the XUI data folder, and every other OS uses slash paths under the app folder. Both must be
// set before jsn4.cfg is read below.
if (parent.getOsType().equals("WINDOWS")) { 
this.state = 3;
}else if(parent.getOsType().equals("MAC")) { 
this.state = 17;
}else {
this.state = 25;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if (Common.Not(Common.File.Exists(Common.File.getDirApp()+"\\config",""))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
Common.File.MakeDir(Common.File.getDirApp(),"config");
 if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
if (Common.Not(Common.File.Exists(Common.File.getDirApp()+"\\config\\radio",""))) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
Common.File.MakeDir(Common.File.getDirApp(),"config\\radio");
 if (true) break;

case 15:
this.state = 38;
parent._main._radiodir = Common.File.getDirApp()+"\\config\\radio";
parent._main._configdir = Common.File.getDirApp()+"\\config";
 if (true) break;

case 17:
this.state = 18;
// SetDataFolder has to run before getDefaultFolder, or the default folder is not the "jAReC" one.
parent._xui.SetDataFolder("jAReC");
parent._main._configdir = parent._xui.getDefaultFolder();
if (true) break;

case 18:
this.state = 23;
if (Common.Not(Common.File.Exists(parent._main._configdir+"/radio",""))) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 23;
Common.File.MakeDir(parent._main._configdir,"radio");
 if (true) break;

case 23:
this.state = 38;
parent._main._radiodir = parent._main._configdir+"/radio";
 if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
this.state = 31;
if (Common.Not(Common.File.Exists(Common.File.getDirApp()+"/config",""))) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 31;
Common.File.MakeDir(Common.File.getDirApp(),"config");
 if (true) break;

case 31:
this.state = 32;
if (true) break;

case 32:
this.state = 37;
if (Common.Not(Common.File.Exists(Common.File.getDirApp()+"/config/radio",""))) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 37;
Common.File.MakeDir(Common.File.getDirApp(),"config/radio");
 if (true) break;

case 37:
this.state = 38;
parent._main._radiodir = Common.File.getDirApp()+"/config/radio";
parent._main._configdir = Common.File.getDirApp()+"/config";
 if (true) break;

case 38:
this.state = 43;
// Without jsn4.cfg the map starts empty, so every GetDefault below falls back to its default
// value.
if (Common.File.Exists(parent._main._configdir,"jsn4.cfg")) { 
this.state = 40;
}else {
this.state = 42;
}if (true) break;

case 40:
this.state = 43;
parent._main._configmap = Common.File.ReadMap(parent._main._configdir,"jsn4.cfg");
 if (true) break;

case 42:
this.state = 43;
parent._main._configmap.Initialize();
 if (true) break;

case 43:
this.state = 44;
parent._adif.loadAudioDevices();
parent.initHidDevice();
parent._main._authtimer.Initialize(ba,"tmrAuthTimeout",(long) (8000));
parent._main._hbsrvtimer.Initialize(ba,"tmrHeartbeatSrv",(long) (1000));
parent._main._hbclitimer.Initialize(ba,"tmrHeartbeatCli",(long) (1000));
parent._polltimer.Initialize(ba,"tmrWaitForCom",(long) (1000));
parent._audiotimer.Initialize(ba,"tmrWaitForAudio",(long) (1000));
parent._main._ipsadded = (int) (0);
_lsttemp = new List();
parent._main._iplist.Initialize();
_lsttemp = (List)(AbsObjectWrapper.ConvertToWrapper(new List(), parent._audiostreamer.getAllLocalIPs()));
if (true) break;

case 44:
this.state = 51;
step43 = 1;
// An empty address list gives limit -1, so the loop body never runs and the IP list stays empty.
limit43 = (int) (_lsttemp.getSize()-1);
_i = (int) (0) ;
this.state = 98;
if (true) break;

case 46:
this.state = 47;
_s = BA.ObjectToString(_lsttemp.Get(_i));
if (true) break;

case 47:
this.state = 50;
// only non-loopback IPv4 addresses go into the list
if (_s.contains("127.0.0.")==Common.False && _s.contains(":")==Common.False && _s!= null && _s.trim().equals("") == false) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
parent._main._iplist.Add((Object)(_s.replace("/","")));
 if (true) break;

case 50:
this.state = 99;
if (true) break;

case 51:
this.state = 52;
parent._main._iplist.Sort(Common.False);
parent._adif.refreshState();
parent._main._devicelist.Initialize();
parent._main._radiocontrol._initialize(ba);
parent._main._audiocontrol._initialize(ba);
parent._mainform = _form1;
parent._mainform.Initialize(ba,"MainForm",(double) (680),(double) (420));
parent._mainform.getRootPane().LoadLayout(ba,"main");
parent._mainform.setIcon(parent._jfx.LoadImage(Common.File.getDirAssets(),"jarecicon.png").getObject());
parent._main._profilesloaded = Common.False;
parent._mainform.setResizable(Common.False);
parent._mainform.setTitle("jAReC v4");
parent._menuitems.Initialize();
parent.indexMenuItems(parent._mnumain.getMenus());
parent._debugenabled = Common.False;
parent._audioloopback = Common.False;
parent._main._profilename = BA.ObjectToString(parent._main._configmap.GetDefault((Object)("sProfileName"),(Object)("")));
parent._main._profilefilename = BA.ObjectToString(parent._main._configmap.GetDefault((Object)("sProfileFileName"),(Object)("")));
parent._main._profilelist = parent._adif.splitList(BA.ObjectToString(parent._main._configmap.GetDefault((Object)("lstProfiles"),(Object)(""))),",");
parent._main._profilelist.Sort(Common.True);
 if (true) break;

case 52:
this.state = 76;
// If the file name is empty, the list is empty or the file is missing, config and profile data are
// reset and a new profile is created.
if (parent._main._profilefilename.equals("") || parent._main._profilefilename.equals("") || parent._main._profilelist.getSize()==0 || Common.Not(Common.File.Exists(parent._main._configdir,parent._main._profilefilename))) { 
this.state = 54;
}else {
this.state = 56;
}if (true) break;

case 54:
this.state = 76;
parent._main._configmap.Initialize();
parent._main._profilelist.Initialize();
parent._main._profilemap.Initialize();
parent.createNewProfile();
 if (true) break;

case 56:
this.state = 57;
parent._main._profilemap = Common.File.ReadMap(parent._main._configdir,parent._main._profilefilename);
parent._adif.loadProfileSettings();
parent._adif.applyProfileGui();
 if (true) break;

case 57:
this.state = 70;
if (parent._main._profilelist.IsInitialized() && parent._main._profilelist.getSize()>0) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
if (true) break;

case 60:
this.state = 69;
step79 = 1;
limit79 = (int) (parent._main._profilelist.getSize()-1);
_i = (int) (0) ;
this.state = 100;
if (true) break;

case 62:
this.state = 63;
_s = BA.ObjectToString(parent._main._profilelist.Get(_i));
if (true) break;

case 63:
this.state = 68;
// An entry must look like "name=file" with both sides non-empty. Only the text before the first
// "=" is shown, so "Home=home.cfg" appears as "Home".
if (Common.Not(_s.contains("=")) || _s.startsWith("=") || _s.endsWith("=")) { 
this.state = 65;
}if (true) break;

case 65:
// a malformed entry ends the loop
this.state = 68;
this.state = 69;
 if (true) break;

case 68:
this.state = 101;
parent._cmbprofile.getItems().Add((Object)(_s.substring((int) (0),_s.indexOf("="))));
 if (true) break;

case 69:
this.state = 70;
// Selects the combo entry whose text equals the saved profile name.
parent._cmbprofile.setSelectedIndex(parent._cmbprofile.getItems().IndexOf((Object)(parent._main._profilename)));
 if (true) break;

case 70:
this.state = 75;
// The profile is loaded only when an entry file is named and exists in radiodir.
if (parent._main._profileentryfile.equals("") == false && Common.File.Exists(parent._main._radiodir,parent._main._profileentryfile)) { 
this.state = 72;
}if (true) break;

case 72:
this.state = 75;
parent._adif.loadProfile(parent._main._radiodir,parent._main._profileentryfile);
 if (true) break;

case 75:
this.state = 76;
parent.updateAudioLabels();
 if (true) break;

case 76:
this.state = 77;
parent.setMainGui();
parent.updateAudioLabels();
// The transparent style is applied before Show, because JavaFX fixes a stage's style once it is
// shown. The transparent fills and the radius of 20 here give the form its rounded, frameless
// look.
parent._mainform.SetFormStyle("TRANSPARENT");
parent._mainform.setAlwaysOnTop(parent._alwaysontop);
parent._sprefix = "-fx-background-color: #202020; -fx-border-color:#00FFFF; -fx-border-radius:20.00;-fx-background-radius:20.00;-fx-border-width:2.00;";
parent._bandtext = "-fx-font-size:15.00; -fx-base:#000000; -fx-border-color:#00FFFF; -fx-border-radius:10.00; -fx-background-radius:10.00; -fx-border-width:2.00; -fx-body-color: black; -fx-control-inner-background: #202020; -fx-text-fill: white;";
parent._mainform.setBackColor(parent._jfx.Colors.Transparent);
parent._cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._mainform.getRootPane().getObject())),(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), parent._jfx.Colors.Transparent));
parent._cssutils._setborder((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._mainform.getRootPane().getObject())),(double) (0),(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), parent._jfx.Colors.Transparent),(double) (20));
parent._mainform.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(),"jarec.css"));
parent._mainform.Show();
// A missing window position reads as 0.
parent._windowtop = BA.ObjectToNumber(parent._main._configmap.GetDefault((Object)("maintop"),(Object)(0)));
parent._windowleft = BA.ObjectToNumber(parent._main._configmap.GetDefault((Object)("mainleft"),(Object)(0)));
 if (true) break;

case 77:
this.state = 82;
// A stored value of 0 or less counts as unset. The current position is then kept and saved to
// configmap instead.
if (parent._windowtop>0) { 
this.state = 79;
}else {
this.state = 81;
}if (true) break;

case 79:
this.state = 82;
parent._mainform.setWindowTop(parent._windowtop);
 if (true) break;

case 81:
this.state = 82;
parent._windowtop = parent._mainform.getWindowTop();
parent._main._configmap.Put((Object)("maintop"),(Object)(parent._windowtop));
 if (true) break;

case 82:
this.state = 87;
if (parent._windowleft>0) { 
this.state = 84;
}else {
this.state = 86;
}if (true) break;

case 84:
this.state = 87;
parent._mainform.setWindowLeft(parent._windowleft);
 if (true) break;

case 86:
this.state = 87;
parent._windowleft = parent._mainform.getWindowLeft();
parent._main._configmap.Put((Object)("mainleft"),(Object)(parent._windowleft));
 if (true) break;

case 87:
this.state = 88;
parent._adif.refreshState();
parent._itemmap.Initialize();
parent._iconimage = parent._jfx.LoadImage(Common.File.getDirAssets(),"jarecicon.png");
parent._polltimer2.Initialize(ba,"tmrUTC",(long) (500));
parent._main._freqtimer.Initialize(ba,"tmrFreq",(long) (1000));
parent._toastmessage.Initialize(ba,"ToastMessage");
parent._toastmessage.setToastDuration(5.0);
if (true) break;

case 88:
this.state = 97;
// start automatically when the flag is set
if (parent._main._autostart) {
this.state = 90;
}
if (true) break;

case 90:
this.state = 91;
// With autostart set, the routine waits 2000 ms after the form is shown, then waits for
// _start_action to complete.
Common.Sleep(ba,this,(int) (2000));
this.state = 102;
return;

case 91:
this.state = 96;
if (_res) { 
this.state = 93;
}if (true) break;

case 93:
this.state = 96;
parent._btnstart.setText("STOP");
 if (true) break;

case 96:
this.state = 97;
 if (true) break;

case 97:
// The routine ends after this step. updateControls and setMainGui run whether autostart was set or
// not.
this.state = -1;
parent.updateControls();
parent.setMainGui();
if (true) break;

case 98:
this.state = 51;
if ((step43 > 0 && _i <= limit43) || (step43 < 0 && _i >= limit43)) this.state = 46;
if (true) break;

case 99:
this.state = 98;
_i = ((int)(0 + _i + step43)) ;
 if (true) break;

case 100:
this.state = 69;
if ((step79 > 0 && _i <= limit79) || (step79 < 0 && _i >= limit79)) this.state = 62;
if (true) break;

case 101:
this.state = 100;
_i = ((int)(0 + _i + step79)) ;
 if (true) break;

case 102:
// Suspends until _start_action raises "complete". Resumption continues at state 103, which reads
// the result and then moves to 91.
this.state = 91;
Common.WaitFor("complete", ba, this, parent._start_action());
this.state = 103;
return;

case 103:
this.state = 91;
// Only a true result switches the button text to "STOP".
_res = (Boolean) result[0];
if (true) break;

            }
        }
    }
	}
}
