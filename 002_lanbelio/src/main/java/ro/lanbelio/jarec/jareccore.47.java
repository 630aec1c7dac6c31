package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.MenuItem;

public class jareccore {
    public static BA ba = new FxBA("example.radio.jarec", "example.radio.jarec.jareccore", null);
    public static JFX _jfx;
    public static double _dragoffsetx;
    public static double _dragoffsety;
    public static String _styleprefix;
    public static TextInputControlWrapper.TextFieldWrapper _txttcpport;
    public static ButtonWrapper _btnstart;
    public static LabelWrapper _lblip;
    public static Form _mainform;
    public static ComboBoxWrapper _cmbip;
    public static boolean _alwaysontop;
    public static String _availablecolor;
    public static LabelWrapper _lblstatus;
    public static int _selectedindex;
    public static PaneWrapper.ConcretePaneWrapper _pnlmain;
    public static LabelWrapper _lblwftooltip;
    public static main _main;

    public static String _mnuontop_selectedchange(boolean Selected) throws Exception{
if (Selected) { 
_alwaysontop = anywheresoftware.b4a.keywords.Common.True;
 }else {
_alwaysontop = anywheresoftware.b4a.keywords.Common.False;
 };
// The window is changed only when the form exists and is shown. In every case the choice is still
// written to the settings.
if (_mainform.IsInitialized() && _mainform.getVisible()) { 
_mainform.setAlwaysOnTop(_alwaysontop);
 };
main.settings.Put((Object)("bOnTop"),(Object)(_alwaysontop));
coresubs.saveSettings();
return "";
}
public static String  _mnuradio_action() throws Exception{
MenuItemWrapper.ConcreteMenuItemWrapper _mi = null;
MenuItemWrapper.CheckMenuItemWrapper _mc = null;
// The sender may be a plain menu item, in which case the check item conversion fails
try {
_mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(),(MenuItem) anywheresoftware.b4a.keywords.Common.Sender(ba));
_mc = new MenuItemWrapper.CheckMenuItemWrapper();
_mc = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(),(CheckMenuItem) anywheresoftware.b4a.keywords.Common.Sender(ba));
} catch (Exception e) {
ba.setLastException(e);
_log("");
}
// Tags not listed here fall through with no action. The tags None, Transceiver, External and BTMLC
// also need _mc, so their menu items must be check items.
switch (BA.switchObjectToInt(_mi.getTag(),(Object)("cfgOpen"),(Object)("cfgDownload"),(Object)("cfgReDownload"),(Object)("CallLog"),(Object)("Exit"),(Object)("None"),(Object)("Transceiver"),(Object)("External"),(Object)("BTMLC"),(Object)("SWR"))) {
case 0: {
_openconfig();
 break; }
case 1: {
_startdownloadradioconfig();
 break; }
case 2: {
_applyformoptions(_mainform);
 break; }
case 3: {
_showcalllogform();
 break; }
case 4: {
_resettomainform();
 break; }
case 5: {
_ontunermenuselected(_mc);
 break; }
case 6: {
_ontunermenuselected(_mc);
 break; }
case 7: {
_ontunermenuselected(_mc);
 break; }
case 8: {
_ontunermenuselected(_mc);
 break; }
case 9: {
_getswrstatus();
 break; }
}
;
return "";
}
public static String  _mnuradio_mousedragged(NodeWrapper.MouseEventWrapper _e) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _e.getObject());
// The press offset is subtracted so the grabbed point stays under the cursor. For example,
// pressing at x=40 and dragging to screen x=500 puts the window's left edge at 460.
_mainform.setWindowLeft(BA.ObjectToNumber(_jo.RunMethod("getScreenX",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))-_dragoffsetx);
_mainform.setWindowTop(BA.ObjectToNumber(_jo.RunMethod("getScreenY",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))-_dragoffsety);
return "";
}
public static String  _mnuradio_mousepressed(NodeWrapper.MouseEventWrapper _e) throws Exception{
// These coordinates are relative to the pressed node and stay fixed for the whole drag.
_dragoffsetx = _e.getX();
_dragoffsety = _e.getY();
return "";
}
public static String  _mnurts_selectedchange(boolean _selected) throws Exception{
if (_selected) { 
main.rtsPower = anywheresoftware.b4a.keywords.Common.True;}
else {
main.rtsPower = anywheresoftware.b4a.keywords.Common.False;};
main.settings.Put((Object)("bRTSpower"),(Object)(main.rtsPower));
coresubs.saveSettings();
return "";
}
public static String  _mnuserver_action() throws Exception{
if (_btnstart.getText().equals("STOP")) { 
_start_action();
 };
return "";
}
public static String  _mnutcpaudio_selectedchange(boolean _selected) throws Exception{
if (_selected) { 
main.tcpAudio = anywheresoftware.b4a.keywords.Common.True;}
else {
main.tcpAudio = anywheresoftware.b4a.keywords.Common.False;};
main.settings.Put((Object)("bTCPaudio"),(Object)(main.tcpAudio));
_updateaudiolabels();
return "";
}
public static String  _mycatsrvsocket_error() throws Exception{
_log("cat server socket error");
// The server socket is reopened only while listening is set.
if (main.listening) { 
_re_listen();};
return "";
}
public static String  _mycatsrvsocket_newconnection(boolean _successful,SocketWrapper _newsocket) throws Exception{
if (_successful) { 
main.netSocket = _newsocket;
// With no pending IP, the socket is kept and a password prompt runs instead. The state flags,
// streams and UI below are left untouched until then.
if (main.pendingIp.equals("")) { 
_startpasswordprompt();
if (true) return "";
 };
main.serverActive = anywheresoftware.b4a.keywords.Common.False;
main.connecting = anywheresoftware.b4a.keywords.Common.False;
main.listening = anywheresoftware.b4a.keywords.Common.True;
// Bridge mode passes raw bytes through. Other modes use prefix framing, where each message carries
// a length prefix; False selects little-endian.
if (main.bridgeMode==main._op_bri) { 
main.netStreams.Initialize(jareccore.ba,main.netSocket.getInputStream(),main.netSocket.getOutputStream(),"AstreamNetSrv");
_showtoast("Transparent bridge started");
 }else {
main.netStreams.InitializePrefix(jareccore.ba,main.netSocket.getInputStream(),anywheresoftware.b4a.keywords.Common.False,main.netSocket.getOutputStream(),"AstreamNetSrv");
_showtoast("Connected over the network");
 };
_lblip.setText("Remote IP Address");
_cmbip.getItems().Clear();
// The address list is replaced by the single remote address, so index 0 is always that peer.
_cmbip.getItems().Add((Object)(_newsocket.getRemoteAddress()));
_cmbip.setSelectedIndex((int) (0));
_pnlmain.setStyle(_styleprefix+"-fx-background-color: "+_availablecolor);
_lblstatus.setText("");
// The port text is parsed as a double and truncated, so "5000.0" gives 5000. Non-numeric text
// throws before the settings are saved.
main.nwPort = (int) (Double.parseDouble(_txttcpport.getText().trim()));
main.settings.Put((Object)("nwPort"),(Object)(main.nwPort));
coresubs.saveSettings();
 };
return "";
}
public static String  _mysocket_connected(boolean _successful) throws Exception{
coresubs._mysocket_connected(_successful);
return "";
}
public static String  _mysocket_error() throws Exception{
_log("my socket error");
return "";
}
public static String  _mysocket_terminated() throws Exception{
_log("my socket terminated");
return "";
}
public static String  _mytcpaudiosocketcli_connected(boolean _successful) throws Exception{
if (_successful) { 
// The audio streams are set up only if the socket reports it is connected. They use the same
// little-endian prefix framing as the control link.
if (main.tcpAudioSocket.getConnected()) { 
main.audioCliStreams.InitializePrefix(jareccore.ba,main.tcpAudioSocket.getInputStream(),anywheresoftware.b4a.keywords.Common.False,main.tcpAudioSocket.getOutputStream(),"AstreamCliAudio");};
 }else {
_showtoast("Cannot connect audio over TCP");
 };
return "";
}
public static String  _mytcpaudiosocketsrv_newconnection(boolean _successful,SocketWrapper _newsocket) throws Exception{
// The socket is stored even when the connection failed.
main.tcpAudioSocket = _newsocket;
if (_successful) { 
if (main.tcpAudioSocket.getConnected()) { 
main.audioSrvStreams.InitializePrefix(jareccore.ba,main.tcpAudioSocket.getInputStream(),anywheresoftware.b4a.keywords.Common.False,main.tcpAudioSocket.getOutputStream(),"AstreamSrvAudio");};
_log("Audio successfully connected over TCP");
 }else {
_showtoast("Cannot start TCP Audio Server");
 };
return "";
}
public static String  _showwhatsnew() throws Exception{
Shell _p = null;
List _lst = null;
// Windows opens the page with the default handler. Other systems launch x-www-browser, where -1
// means no timeout.
if (_getostype().equals("WINDOWS")) { 
_jfx.ShowExternalDocument("https://www.radioremote.example/v4/whatsnew.html");}
else {
_p = new Shell();
_lst = new List();
_lst.Initialize();
_lst.Add((Object)("https://www.radioremote.example/v4/whatsnew.html"));
_p.Initialize("","x-www-browser",_lst);
_p.Run(ba,-1L);
 };
return "";
}
public static String  _openurl(String _url) throws Exception{
Shell _p = null;
List _lst = null;
if (_getostype().equals("WINDOWS")) { 
_jfx.ShowExternalDocument(_url);}
else if(_getostype().equals("MAC")){ 
_p = new Shell();
_lst = new List();
_lst.Initialize();
_lst.Add((Object)("-a"));
_lst.Add((Object)("Safari"));
_lst.Add((Object)(_url));
_p.Initialize("","open",_lst);
_p.Run(ba,5000L);
 }else {
_p = new Shell();
_lst = new List();
_lst.Initialize();
_lst.Add((Object)(_url));
_p.Initialize("","x-www-browser",_lst);
_p.Run(ba,5000L);
 };
return "";
}
public static String  _pnlgraph_mouseexited(NodeWrapper.MouseEventWrapper _e) throws Exception{
_lblwftooltip.setVisible(anywheresoftware.b4a.keywords.Common.False);
_selectedindex = (int) (999);
return "";
}
}
