package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SystemTrayWrapper;
import anywheresoftware.giuseppe.salvi.toast.ToastMessageShowWrapper;

import b4j.example.cssutils;

import javafx.application.Application;
import javafx.scene.Node;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

public class main extends Application {
    public static alawcodec alawCodec;
    public static Timer heartbeatTimer;
    public static Timer authTimeoutTimer;
    public static Map settings;
    public static Map profileMap;
    public static String appFolder;
    public static String backupPath;
    public static boolean autoStart;
    public static List clientList;
    public static AudioStreamer audioStreamer;
    public static boolean audioEnabled;
    public static List pendingList;
    public static String profileName;
    public static String profileFileName;
    public static List bufferList;
    public static b4xbytesbuilder byteBuilder;
    public static int fileChunkSize;
    public static JFX jfx;
    public static JavaObject audioSystem;
    public static boolean debugEnabled;
    public static boolean debugEnabled2;
    public static SystemTrayWrapper systemTray;
    public static ImageViewWrapper.ImageWrapper iconImage;
    public static Map menuItems;
    public static Form mainForm;
    public static String formStyleCss;
    public static double windowTop;
    public static double windowLeft;
    public static ButtonWrapper _btnstart;
    public static String styleBase;
    public static MenuItemWrapper.MenuBarWrapper _mnumain;
    public static Timer comWaitTimer;
    public static Timer audioLevelTimer;
    public static Timer disconnectTimer;
    public static boolean alwaysOnTop;
    public static B4XViewWrapper.XUI xui;
    public static ToastMessageShowWrapper toastMessage;
    public static ComboBoxWrapper _cmbprofile;
    public static cssutils cssUtils;

    /**
     * Resumable state machine for start-up: `state` is the next step to run, -1 means finished,
     * and the Sleep/WaitFor steps return here and re-enter at 97 or 98 once the pause or the
     * awaited event is over.
     */
    public static class ResumableSub_InitAppGUI extends BA.ResumableSub {
        main parent;
        Form _form1;
        int _i = 0;
        String _s = "";
        List _lsttemp = null;
        boolean _res = false;
        int step37;
        int limit37;
        int step72;
        int limit72;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            // Each case sets the next state and breaks out of the switch only, so the loop keeps
            // running steps until a case returns.
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        parent.alawCodec._initialize(ba);
                        _i = 0;
                        _s = "";
                        parent.disconnectTimer.Initialize(ba,"timDisconnect",3000);
                        // The static AudioSystem handle is set up before loadAudioDevices runs
                        // further down.
                        parent.audioSystem.InitializeStatic("javax.sound.sampled.AudioSystem"); 
                        if (true) break;

                    case 1:
                        //if
                        this.state = 38;
                        // All three branches set appFolder and backupPath and then join at 38.
                        // Windows builds paths with backslashes under the app folder, Mac uses the
                        // XUI data folder, and everything else uses forward slashes under the app
                        // folder.
                        if (parent.getOperatingSystem().equals("WINDOWS")) { 
                            this.state = 3;
                        }
                        else if (parent.getOperatingSystem().equals("MAC")) { 
                            this.state = 17;
                        }
                        else {
                            this.state = 25;
                        }
                        if (true) break;

                    case 3:
                        this.state = 4;
                         if (true) break;

                    case 4:
                        //if
                        this.state = 9;
                        // Each folder is created only when it does not yet exist, so later starts
                        // reuse it.
                        if (Common.Not(Common.File.Exists((Common.File.getDirApp())+"\\config",""))) { 
                            this.state = 6;
                        }
                        if (true) break;

                    case 6:
                        this.state = 9;
                        Common.File.MakeDir((Common.File.getDirApp()),"config");
                         if (true) break;

                    case 9:
                        this.state = 10;
                        parent.appFolder = (Common.File.getDirApp())+"\\config";
                         if (true) break;

                    case 10:
                        //if
                        this.state = 15;
                        if (Common.Not(Common.File.Exists((Common.File.getDirApp())+"\\prxtxbck",""))) { 
                            this.state = 12;
                        }
                        if (true) break;

                    case 12:
                        this.state = 15;
                        Common.File.MakeDir(Common.File.getDirApp(),"prxtxbck");
                         if (true) break;

                    case 15:
                        this.state = 38;
                        parent.backupPath = (Common.File.getDirApp())+"\\prxtxbck";
                         if (true) break;

                    case 17:
                        this.state = 18;
                        // The data folder has to be named before getDefaultFolder is read, because
                        // appFolder is taken from it.
                        parent.xui.SetDataFolder("jAReC");
                        parent.appFolder = parent.xui.getDefaultFolder();
                         if (true) break;

                    case 18:
                        //if
                        this.state = 23;
                        if (Common.Not(Common.File.Exists((parent.appFolder)+"/prxtxbck",""))) { 
                            this.state = 20;
                        }
                        if (true) break;

                    case 20:
                        this.state = 23;
                        Common.File.MakeDir(parent.appFolder,"prxtxbck");
                         if (true) break;

                    case 23:
                        this.state = 38;
                        parent.backupPath = (parent.appFolder)+"/prxtxbck";
                         if (true) break;

                    case 25:
                        this.state = 26;
                         if (true) break;

                    case 26:
                        //if
                        this.state = 31;
                        if (Common.Not(Common.File.Exists((Common.File.getDirApp())+"/config",""))) { 
                            this.state = 28;
                        }
                        if (true) break;

                    case 28:
                        this.state = 31;
                        Common.File.MakeDir(Common.File.getDirApp(),"config");
                         if (true) break;

                    case 31:
                        this.state = 32;
                        parent.appFolder = (Common.File.getDirApp())+"/config";
                         if (true) break;

                    case 32:
                        //if
                        this.state = 37;
                        if (Common.Not(Common.File.Exists((Common.File.getDirApp())+"/prxtxbck",""))) { 
                            this.state = 34;
                        }
                        if (true) break;

                    case 34:
                        this.state = 37;
                        Common.File.MakeDir(Common.File.getDirApp(),"prxtxbck");
                         if (true) break;

                    case 37:
                        this.state = 38;
                        parent.backupPath = (Common.File.getDirApp())+"/prxtxbck";
                         if (true) break;

                    case 38:
                        //if
                        this.state = 43;
                        // If jsn34.cfg is missing, start with an empty settings map, so every
                        // GetDefault below falls back to its default.
                        if (Common.File.Exists(parent.appFolder,"jsn34.cfg")) { 
                            this.state = 40;
                        }
                        else {
                            this.state = 42;
                        }
                        if (true) break;

                    case 40:
                        this.state = 43;
                        parent.settings = Common.File.ReadMap(parent.appFolder,"jsn34.cfg");
                         if (true) break;

                    case 42:
                        this.state = 43;
                        parent.settings.Initialize();
                         if (true) break;

                    case 43:
                        this.state = 44;
                        checkNewVersion();
                        loadAudioDevices();
                        // Intervals are in milliseconds: an 8 s auth timeout, 1 s polling timers,
                        // and 3 s for the disconnect timer set above.
                        parent.authTimeoutTimer.Initialize(ba,"tmrAuthTimeout",8000);
                        parent.heartbeatTimer.Initialize(ba,"tmrHeartbeat",1000);
                        parent.comWaitTimer.Initialize(ba,"tmrWaitForCom",1000);
                        parent.audioLevelTimer.Initialize(ba,"tmrWaitForAudio",1000);
                        parent.fileChunkSize = 0;
                        _lsttemp = new List();
                        parent.clientList.Initialize();
                        _lsttemp = (List) AbsObjectWrapper.ConvertToWrapper(new List(), parent.audioStreamer.getAllLocalIPs());
                         if (true) break;

                    case 44:
                        //for
                        this.state = 51;
                        this.step37 = 1;
                        // For an empty IP list the limit is -1, so the test at 93 fails at once
                        // and the loop body never runs.
                        this.limit37 = (int) (_lsttemp.getSize()-1);
                        _i = (int) (0) ;
                        this.state = 93;
                        if (true) break;

                    case 46:
                        this.state = 47;
                        _s = BA.ObjectToString(_lsttemp.Get(_i));
                         if (true) break;

                    case 47:
                        //if
                        this.state = 50;
                        // Loopback addresses, addresses containing ':' and blank strings are left
                        // out.
                        if (_s.contains("127.0.0.") == false && _s.contains(":") == false && _s!= null && _s.trim().equals("") == false) { 
                            this.state = 49;
                        }
                        if (true) break;

                    case 49:
                        this.state = 50;
                        parent.clientList.Add(_s.replace("/",""));
                         if (true) break;

                    case 50:
                        this.state = 94;
                         if (true) break;

                    case 51:
                        this.state = 52;
                        // Sorted in descending order.
                        parent.clientList.Sort(false);
                        // The settings are written back before the GUI is built.
                        saveConfigFile();
                        parent.bufferList.Initialize();
                        parent.byteBuilder._initialize(ba);
                        parent.mainForm = _form1;
                        parent.mainForm.Initialize(ba,"MainForm",630,350);
                        parent.mainForm.getRootPane().LoadLayout(ba,"main");
                        _form1.setIcon(parent.jfx.LoadImage(Common.File.getDirAssets(),"jarecicon.png").getObject());
                        parent.audioEnabled = false;
                        parent.mainForm.setResizable(false);
                        parent.mainForm.setTitle("jAReC3");
                        // The map must be initialized before indexMenuItems fills it.
                        parent.menuItems.Initialize();
                        indexMenuItems(_mnumain.getMenus());
                        parent.debugEnabled = false;
                        parent.debugEnabled2 = false;
                        parent.profileName = BA.ObjectToString(parent.settings.GetDefault("sProfileName",""));
                        parent.profileFileName = BA.ObjectToString(parent.settings.GetDefault("sProfileFileName",""));
                        // lstProfiles holds comma-separated "name=file" entries, sorted by name
                        // text.
                        parent.pendingList = splitString(BA.ObjectToString(parent.settings.GetDefault("lstProfiles","")),",");
                        parent.pendingList.Sort(true);
                         if (true) break;

                    case 52:
                        //if
                        this.state = 71;
                        // A new profile is started when no profile file is set, no profiles are
                        // listed, or the named file is not in appFolder. Settings, the profile
                        // list and profileMap are all reset first.
                        if (parent.profileFileName.equals("")==true || parent.profileFileName.equals("")==true || parent.pendingList.getSize()==0 || Common.Not(Common.File.Exists(parent.appFolder,parent.profileFileName))) { 
                            this.state = 54;
                        }
                        else {
                            this.state = 56;
                        }
                        if (true) break;

                    case 54:
                        this.state = 71;
                        parent.settings.Initialize();
                        parent.pendingList.Initialize();
                        parent.profileMap.Initialize();
                        startCreateNewProfile();
                         if (true) break;

                    case 56:
                        this.state = 57;
                        // The profile map must be loaded before loadSettings, and storeSettings
                        // runs only after loadSettings.
                        parent.profileMap = Common.File.ReadMap(parent.appFolder,parent.profileFileName);
                        loadSettings();
                        storeSettings();
                         if (true) break;

                    case 57:
                        //if
                        this.state = 70;
                        if (parent.pendingList.IsInitialized() && parent.pendingList.getSize()>0) { 
                            this.state = 59;
                        }
                        if (true) break;

                    case 59:
                        this.state = 60;
                         if (true) break;

                    case 60:
                        //for
                        this.state = 69;
                        this.step72 = 1;
                        this.limit72 = (int) (parent.pendingList.getSize()-1);
                        _i = (int) (0) ;
                        this.state = 95;
                        if (true) break;

                    case 62:
                        this.state = 63;
                        _s = BA.ObjectToString(parent.pendingList.Get(_i));
                         if (true) break;

                    case 63:
                        //if
                        this.state = 68;
                        // An entry needs an '=' that is neither first nor last.
                        if (Common.Not(_s.contains("=")) || _s.startsWith("=") || _s.endsWith("=")) { 
                            this.state = 65;
                        }
                        if (true) break;

                    case 65:
                        // a malformed "name=file" entry ends the loop
                        this.state = 68;
                        this.state = 69;
                         if (true) break;

                    case 68:
                        this.state = 96;
                        // Only the part before the first '=' is shown, so "Home=home.prf" adds
                        // "Home".
                        parent._cmbprofile.getItems().Add(_s.substring((int) (0),(int) (_s.indexOf("="))));
                         if (true) break;

                    case 69:
                        this.state = 70;
                        // If profileName is not among the items, IndexOf gives -1.
                        parent._cmbprofile.setSelectedIndex(parent._cmbprofile.getItems().IndexOf((Object)(parent.profileName)));
                         if (true) break;

                    case 70:
                        this.state = 71;
                        setMainGui();
                         if (true) break;

                    case 71:
                        this.state = 72;
                        centerStatusLabel();
                        setMainGui();
                        // The transparent window style, transparent root background and zero-width
                        // border with radius 20 work together so that only the styled content is
                        // visible.
                        parent.mainForm.SetFormStyle("TRANSPARENT");
                        parent.mainForm.setAlwaysOnTop(parent.alwaysOnTop);
                        parent.formStyleCss = "-fx-background-color: #202020; -fx-border-color:#00FFFF; -fx-border-radius:20.00;-fx-background-radius:20.00;-fx-border-width:2.00;";
                        parent.styleBase = "-fx-font-size:15.00; -fx-base:#000000; -fx-border-color:#00FFFF; -fx-border-radius:10.00; -fx-background-radius:10.00; -fx-border-width:2.00; -fx-body-color: black; -fx-control-inner-background: #202020; -fx-text-fill: white;";
                        parent.mainForm.setBackColor(JFX.Colors.Transparent);
                        cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) parent.mainForm.getRootPane().getObject()),
                                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.Transparent));
                        cssutils._setborder((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) parent.mainForm.getRootPane().getObject()),
                                0, (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.Transparent), 20);
                        // The stylesheet is added before Show so the first frame is already
                        // styled.
                        parent.mainForm.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(),"jarec.css"));
                        parent.mainForm.Show();
                        // The saved position defaults to 0 when the keys are absent.
                        parent.windowTop = BA.ObjectToNumber(parent.settings.GetDefault("maintop",0));
                        parent.windowLeft = BA.ObjectToNumber(parent.settings.GetDefault("mainleft",0));
                         if (true) break;

                    case 72:
                        //if
                        this.state = 77;
                        // Only a positive saved value is applied. Otherwise the position the
                        // window got from Show is read back and stored, which is why this runs
                        // after Show.
                        if (parent.windowTop > 0) { 
                            this.state = 74;
                        }
                        else {
                            this.state = 76;
                        }
                        if (true) break;

                    case 74:
                        this.state = 77;
                        parent.mainForm.setWindowTop(parent.windowTop);
                         if (true) break;

                    case 76:
                        this.state = 77;
                        parent.windowTop = parent.mainForm.getWindowTop();
                        parent.settings.Put("maintop",parent.windowTop);
                         if (true) break;

                    case 77:
                        //if
                        this.state = 82;
                        // Same rule for the left edge: a value of 0 or less keeps the shown
                        // position and saves it.
                        if (parent.windowLeft > 0) { 
                            this.state = 79;
                        }
                        else {
                            this.state = 81;
                        }
                        if (true) break;

                    case 79:
                        this.state = 82;
                        parent.mainForm.setWindowLeft(parent.windowLeft);
                         if (true) break;

                    case 81:
                        this.state = 82;
                        parent.windowLeft = parent.mainForm.getWindowLeft();
                        parent.settings.Put("mainleft",parent.windowLeft);
                         if (true) break;

                    case 82:
                        this.state = 83;
                        // Saved again so the position chosen above persists.
                        saveConfigFile();
                        parent.systemTray.Initialize();
                        parent.iconImage = parent.jfx.LoadImage(Common.File.getDirAssets(),"jarecicon.png");
                        parent.toastMessage.Initialize(ba,"ToastMessage");
                        parent.toastMessage.setToastDuration(5);
                         if (true) break;

                    case 83:
                        //if
                        this.state = 92;
                        if (parent.autoStart) { 
                            this.state = 85;
                        }
                        if (true) break;

                    case 85:
                        this.state = 86;
                        // With autoStart on, wait 2000 ms, then wait for the "complete" event of
                        // _start_action. Execution comes back at 97 and then at 98.
                        Common.Sleep(ba, this, 2000);
                        this.state = 97;
                        return;
                    case 97:
                        this.state = 86;
                        Common.WaitFor("complete", ba, this, _start_action());
                        this.state = 98;
                        return;
                    case 98:
                        this.state = 86;
                        // The first result value is the Boolean that _start_action completed with.
                        _res = (Boolean) result[0];
                         if (true) break;

                    case 86:
                        //if
                        this.state = 91;
                        // When it is false, the button keeps its current text.
                        if (_res) { 
                            this.state = 88;
                        }
                        if (true) break;

                    case 88:
                        this.state = 91;
                        parent._btnstart.setText("STOP");
                         if (true) break;

                    case 91:
                        this.state = 92;
                         if (true) break;

                    case 92:
                        this.state = -1;
                        // Recentred last, after the button text may have changed.
                        centerStatusLabel();
                         break;
            case 93:
                //for
                this.state = 51;
                // Shared loop test for the IP loop: it goes on while _i has not passed limit37 in
                // the direction of step37, and otherwise continues at 51.
                if ((step37 > 0 && _i <= limit37) || (step37 < 0 && _i >= limit37)) this.state = 46;
                if (true) break;
            case 94:
                this.state = 93;
                // Advances the IP index and goes back to the test at 93.
                _i = ((int)(0 + _i + step37)) ;
                if (true) break;
            case 95:
                //for
                this.state = 69;
                // Loop test for the profile list. When it ends, or an entry is malformed, the
                // combo selection is set at 69.
                if ((step72 > 0 && _i <= limit72) || (step72 < 0 && _i >= limit72)) this.state = 62;
                if (true) break;
            case 96:
                this.state = 95;
                // Advances the profile index and goes back to the test at 95.
                _i = ((int)(0 + _i + step72)) ;
                if (true) break;
            }
        }
    }
    }
}
