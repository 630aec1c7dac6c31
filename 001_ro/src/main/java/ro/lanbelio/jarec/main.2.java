package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import javafx.application.Application;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.MenuItem;

public class main extends Application {
    public static BA ba = new FxBA("", "", null);

    public static ByteConverter byteConverter;

    public static String okColor;
    public static Timer heartbeatTimer;
    public static Map settings;
    public static Map profileMap;
    public static String appFolder;
    public static SocketWrapper.ServerSocketWrapper serverSocket;
    public static SocketWrapper clientSocket;
    public static int retryCount;
    public static boolean authenticated;
    public static boolean audioEnabled2;
    public static String secret;
    public static boolean listening;
    public static AsyncStreams catStream;
    public static AsyncStreams asyncStreams;
    public static List pendingList;
    public static String profileName;
    public static String profileFileName;
    public static int fileChunkSize;
    public static String catPort;
    public static String pttPort;
    public static String comPortNames;
    public static boolean catRts;
    public static String powerOffCommand;
    public static JFX jfx;
    public static Map menuItems;
    public static Form mainForm;
    public static String formStyleCss;
    public static ComboBoxWrapper _cmbcatcom;
    public static TextInputControlWrapper.TextFieldWrapper _txttcpport;
    public static LabelWrapper _lblip;
    public static ComboBoxWrapper _cmbpttcom;
    public static ComboBoxWrapper _cmbip;
    public static List availablePorts;
    public static boolean alwaysOnTop;
    public static LabelWrapper _lblstatus;
    public static ComboBoxWrapper _cmbprofile;
    public static PaneWrapper.ConcretePaneWrapper _pnlmain;
    private static boolean processGlobalsRun;
    private static byte[][] byteTables;
    
    public static String _mnumain_action() throws Exception{
        String _b = "";
        MenuItemWrapper.ConcreteMenuItemWrapper _mni = null;
        // Non-checkable items fail the CheckMenuItem cast; the error is recorded and ignored.
        try {
            _mni = new MenuItemWrapper.ConcreteMenuItemWrapper();
            _mni = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(Common.Sender(ba)));
            new MenuItemWrapper.CheckMenuItemWrapper();
            MenuItemWrapper.CheckMenuItemWrapper _chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(Common.Sender(ba)));
        } catch (Exception e) {
            ba.setLastException(e);
        }
        switch (BA.switchObjectToInt(_mni.getTag(),(Object)("mnuContent"),(Object)("mnuHistory"),(Object)("mnuDonate"),(Object)("mnuAbout"),(Object)(""),(Object)(""),(Object)(""),(Object)("mnuEditComs"),(Object)("mnuResetComs"),(Object)("mnuResetConfig"),(Object)("mnuPassword"),(Object)("mnuProfileDelete"),(Object)("mnuProfileNew"),(Object)(""),(Object)(""),(Object)(""),(Object)(""),(Object)(""),(Object)("mnuForum"),(Object)("mnuDebug"))) {
            case 0: {
                if ((getOperatingSystem()).equals("WINDOWS")) { 
                    jfx.ShowExternalDocument("");
                }
                else {
                    Shell _sh = new Shell();
                    List _args = new List();
                    _args.Initialize();
                    _args.Add((Object)(""));
                    _sh.Initialize("","x-www-browser",_args);
                    _sh.Run(ba,(long) (-1));
                };
                break; }
            case 1: {
                openHelpDocument();
                break; }
            case 2: {
                openDonatePage();
                break; }
            case 3: {
                _mnuhelpabout_action();
                break; }
            case 4: {
                _mnurts_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper)AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get(""))))./*CheckMenuItemWrapper*/getSelected());
                break; }
            case 5: {
                _mnudtr_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper)AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get(""))))./*CheckMenuItemWrapper*/getSelected());
                break; }
            case 6: {
                _mnuontop_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper)AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get(""))))./*CheckMenuItemWrapper*/getSelected());
                break; }
            case 7: {
                _cmbcatcom.setEditable(true);
                _cmbpttcom.setEditable(true);
                break; }
            case 8: {
                _cmbcatcom.setEditable(false);
                _cmbpttcom.setEditable(false);
                comPortNames = "";
                profileMap.Put((Object)("sCOMportNames"),(Object)(comPortNames));
                int _i = (int) (0);
                availablePorts = listSerialPorts();
                {
                    final int step32 = 1;
                    final int limit32 = (int) (availablePorts.getSize()-1);
                    _i = (int) (0) ;
                    for (;_i <= limit32 ;_i = ((int)(0 + _i + step32)) ) {
                        _cmbcatcom.getItems().Add(availablePorts.Get(_i));
                        _cmbpttcom.getItems().Add(availablePorts.Get(_i));
                    }
                }
                ;
                _cmbcatcom.setSelectedIndex(_cmbcatcom.getItems().IndexOf((Object)(catPort)));
                _cmbpttcom.setSelectedIndex(_cmbpttcom.getItems().IndexOf((Object)(pttPort)));
                saveProfile();
                break; }
            case 9: {
                if (showMessageBox(mainForm,"Reset jAReC configuration file?","YES","")) { 
                    File.Delete(appFolder,"");
                    mainForm.getRootPane().RemoveAllNodes();
                    String[] _args = new String[(int) (0)];
                    java.util.Arrays.fill(_args,"");
                    appStart(mainForm,_args);
                };
                break; }
            case 10: {
                startEnterPassword();
                break; }
            case 11: {
                if (pendingList.getSize()==0) { 
                    showMessageBox(mainForm,"No profile available!","","");
                    if (true) return "";
                };
                if (pendingList.getSize()==1) { 
                    showMessageBox(mainForm,"Last profile cannot be removed","","");
                    if (true) return "";
                };
                {
                    final int step73 = 1;
                    final int limit73 = (int) (pendingList.getSize()-1);
                    int _i = (int) (0) ;
                    for (;_i <= limit73 ;_i = ((int)(0 + _i + step73)) ) {
                        if (BA.ObjectToString(pendingList.Get(_i)).startsWith(profileName+"=")) { 
                            pendingList.RemoveAt(_i);
                            _cmbprofile.getItems().RemoveAt(_i);
                            showMessageBox(mainForm,"Profile "+profileName+" was deleted!\nAssociated file is not automatically removed.","","");
                            _cmbprofile.setSelectedIndex((int) (0));
                            String _pp = BA.ObjectToString(pendingList.Get((int) (0)));
                            profileName = _pp.substring((int) (0),_pp.indexOf("="));
                            profileFileName = _pp.substring((int) (_pp.indexOf("=")+1));
                            saveProfile();
                            settings.Put((Object)("lstProfiles"),(Object)(joinList(pendingList,",")));
                            saveConfigFile();
                            saveProfile();
                            if (true) return "";
                        };
                    }
                }
                ;
                break; }
            case 12: {
                startCreateNewProfile();
                break; }
            case 13: {
                showQrForm("");
                break; }
            case 14: {
                showQrForm("");
                break; }
            case 15: {
                refreshIpList();
                break; }
            case 16: {
                openUrl("");
                break; }
            case 17: {
                openUrl("");
                break; }
            case 18: {
                openUrl("https://forum.example/viewforum.php?f=21");
                break; }
            case 19: {
                _mnudebug_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper)AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("mnuDebug"))))).getSelected());
                break; }
            }
;
        saveProfile();
        return "";
    }
    public static String _mnuontop_selectedchange(boolean _v) throws Exception{
        if (_v==true) { 
            alwaysOnTop = true;
        }
        else {
            alwaysOnTop = false;
        };
        profileMap.Put((Object)(""),(Object)(alwaysOnTop));
        saveProfile();
        return "";
    }
    public static String _mnurts_selectedchange(boolean _v) throws Exception{
        if (_v==true) { 
            catRts = true;
        }
        else {
            catRts = false;
        };
        profileMap.Put((Object)("bRTSpower"),(Object)(catRts));
        saveProfile();
        return "";
    }
    public static void  _mycatsrvsocket_error() throws Exception{
ResumableSub_myCATSrvSocket_Error rsub = new ResumableSub_myCATSrvSocket_Error(null);
rsub.resume(ba, null);
}
public static String  _mycatsrvsocket_newconnection(boolean _successful,anywheresoftware.b4a.objects.SocketWrapper _newsocket) throws Exception{
        if (_successful) { 
            clientSocket = _newsocket;
            Common.LogImpl("","new socket",0);
            if (secret.equals("")) { 
                startEnterPassword();
                if (true) return "";
            };
            authenticated = false;
            audioEnabled2 = false;
            listening = true;
            asyncStreams.InitializePrefix(ba,(java.io.InputStream)(clientSocket.getInputStream()),false,(java.io.OutputStream)(clientSocket.getOutputStream()),"AstreamNetSrv");
            showStatus("Connected over the network");
            _lblip.setText("Remote IP Address");
            _cmbip.getItems().Clear();
            _cmbip.getItems().Add(_newsocket.getRemoteAddress());
            _cmbip.setSelectedIndex((int) (0));
            _pnlmain.setStyle(formStyleCss+"-fx-background-color: "+okColor);
            _lblstatus.setText("");
            retryCount = (int)(Double.parseDouble(_txttcpport.getText().trim()));
            profileMap.Put((Object)("nwPort"),(Object)(retryCount));
            saveProfile();
            serverSocket.Listen();
        }
        else {
            Common.LogImpl("","new net connection requested, disconnect previous one",0);
            _astreamnetsrv_terminated();
        };
        return "";
    }

public static String  _mysocket_error() throws Exception{
        logLine("my socket error");
        return "";
    }
public static String  _mysocket_terminated() throws Exception{
        logLine("my socket terminated");
        return "";
    }
    public static String disconnectServerNet() throws Exception{
        logLine("srv net disconnect");
        fileChunkSize = (int) (0);
        heartbeatTimer.setEnabled(false);
        listening = false;
        try {
            if (asyncStreams.IsInitialized()) { 
                asyncStreams.Close();};
        } catch (Exception e9) {
			ba.setLastException(e9);
            fileChunkSize = (int) (0);
        }
        ;
        serverSocket.Close();
        audioEnabled2 = false;
        authenticated = false;
        resetConnectionView();
        setPanelStyle("-fx-background-color: #202020;");
        return "";
    }
    public static String openHelpDocument() throws Exception{
        if ((getOperatingSystem()).equals("WINDOWS")) { 
            jfx.ShowExternalDocument("");
        }
        else {
            Shell _sh = new Shell();
            List _args = new List();
            _args.Initialize();
            _args.Add((Object)(""));
            _sh.Initialize("","x-www-browser",_args);
            _sh.Run(ba,(long) (-1));
        };
        return "";
    }
    public static String openUrl(String _page) throws Exception{
        if ((getOperatingSystem()).equals("WINDOWS")) { 
            jfx.ShowExternalDocument(_page);
        }
        else if ((getOperatingSystem()).equals("MAC")) { 
            Shell _sh = new Shell();
            List _args = new List();
            _args.Initialize();
            _args.Add((Object)(""));
            _args.Add((Object)("Safari"));
            _args.Add((Object)(_page));
            _sh.Initialize("","open",_args);
            _sh.Run(ba,(long) (5000));
        }
        else {
            Shell _sh = new Shell();
            List _args = new List();
            _args.Initialize();
            _args.Add((Object)(_page));
            _sh.Initialize("","x-www-browser",_args);
            _sh.Run(ba,(long) (5000));
        };
        return "";
    }
    public static String powerOffRadio() throws Exception{
        if (catStream.IsInitialized()==true && (powerOffCommand).equals("") == false) { 
            showStatus("Powering off the radio ...");
            catStream.Write(byteConverter.HexToBytes(powerOffCommand));
        };
        return "";
    }
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                dateutils._process_globals();
                cssutils._process_globals();
                main._process_globals();
                formutils._process_globals();
                b4xcollections._process_globals();
                httputils2service._process_globals();
                xuiviewsutils._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
    // Reverses the XOR masking of an embedded string (package name, fixed table and a key derived from pw).
    public static String decodeBytes(byte[] s, int pw) throws Exception{
	int converterKey = (int)127091  + (pw/3);
	if (byteTables == null) {
		byteTables = new byte[3][];
		byteTables[0] = BA.packageName.getBytes("UTF8");byteTables[1] = "".getBytes("UTF8");
	}
	byteTables[2] = new byte[] {(byte)(converterKey >>> 24), (byte)(converterKey >>> 16), (byte)(converterKey >>> 8), (byte)converterKey};
	try {
		for (int j = 0; j < 3 ; ++j) {
			for (int i = 0; i < s.length ; ++i) {
				s[i] = (byte)(s[i] ^ byteTables[j][i % byteTables[j].length]);
			}
		}
	} catch (Exception e) {
		throw new RuntimeException(e);
	}
	return new String(s, "UTF8");
	}
}
