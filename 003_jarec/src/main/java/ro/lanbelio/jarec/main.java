/*
 * Runs a desktop window that switches a remote device between one antenna port and four radio
 * ports by setting three GPIO pins over HTTP, and shows which port is active. Startup builds the
 * form, loads saved port names and the device address from a settings map in the app folder, and
 * starts a polling loop. Every 200 ms the loop reads the three pin levels and highlights the
 * matching radio label. Clicking a radio label sends the pin pattern for that port and then calls
 * the poller again. Double-clicking a label opens an input dialog that renames the port or changes
 * the address, then saves the map.
 */
package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.jmsgboxes.Msgboxes;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.dateutils;

import javafx.application.Application;
import javafx.scene.control.MenuItem;
import javafx.stage.Screen;
import javafx.stage.Stage;

/**
 * All state lives in static fields, so the nested resumable subs can reach it through a null
 * parent reference.
 */
public class main extends Application {
    public static main mostCurrent = new main();
    /**
     * Shared runtime context that every event, dialog, HTTP job and resumable sub in this class is
     * bound to.
     */
    public static BA ba = new FxBA("", "", null);

    static {
        // Registers this class's subs with the runtime so that events such as appstart and jobdone
        // can reach them by name.
        ba.loadHtSubs(main.class);
        // Only a shell-type runtime gets the SHELL and CREATE events here; under a normal launch
        // start() does the setup.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "", ba);
        }
    }

    public static Class<?> getObject() {
		return main.class;
	}
	public static void main (String[] args) { launch(args); }

	@Override
	public void start (Stage stage) {
        try {
		    try { System.setProperty("", "false"); } catch (IllegalArgumentException blankKey) { } // hidden key is blank: cannot be set
		    FxBA.application = this;
            // Sets UI scaling from the primary screen's DPI before any view is built.
            Common.setDensity(Screen.getPrimary().getDpi());
            Common.LogDebug("Program started.");
	        // Globals must exist before appstart runs, because appstart reads the labels, settings
	        // and dialog they create.
	        initializeProcessGlobals();
	        Form form = new Form();
	        // Binds a 560 by 450 form to the JavaFX stage, and appstart then receives it.
	        form.initWithStage(ba, stage, 560, 450);
            ba.raiseEvent(null, "appstart", form, getParameters().getRaw().toArray(new String[0]));
        } catch (Throwable e) {
            // Any startup failure, including one thrown from appstart, is printed and ends the
            // process with status 1.
            BA.printException(e, true);
            System.exit((1));
        }

	}

    public static Common common = null;
    public static Form mainForm = null;
    public static ImageViewWrapper _imgport1 = null;
    public static ImageViewWrapper _imgport0 = null;
    public static ImageViewWrapper _imgport3 = null;
    public static ImageViewWrapper _imgport4 = null;
    public static ImageViewWrapper _imgport2 = null;
    public static Map settings = null;
    public static Msgboxes msgBoxes = null;
    public static String appTitle = "";
    public static String appVersion = "";
    public static JFX fx = null;
    public static b4xdialog dialog = null;
    public static B4XViewWrapper.XUI xuiHelper = null;
    public static LabelWrapper _lblipaddress = null;
    public static LabelWrapper _lblport1 = null;
    public static LabelWrapper _lblport0 = null;
    public static LabelWrapper _lblport3 = null;
    public static LabelWrapper _lblport4 = null;
    public static LabelWrapper _lblport2 = null;
    /**
     * Guard flag: true while a polling loop is running, so a second call to _polling returns at
     * once.
     */
    public static boolean polling = false;
    public static LabelWrapper _lblselectedradio = null;
    public static dateutils dateUtils = null;
    public static httputils2service httpUtils = null;
 
/**
 * Builds the fixed-size window, fills the labels from saved settings and starts polling before the
 * form is shown.
 */
public static String _appstart(Form _mainform,String[] _args) throws Exception{
		_mainform.setResizable(false);
		_mainform.getRootPane().SetSize(_mainform.getWidth(),_mainform.getHeight());
		mainForm = _mainform;
		// The label and image fields used below are expected to be filled by this layout, so it
		// has to load before any setText call.
		mainForm.getRootPane().LoadLayout(ba,("main"));
		mainForm.getRootPane().setStyle(("-fx-background-color:darkgray;"));
		mainForm.setResizable(false);
if (new java.io.File(Common.File.getDirApp(),"").isFile()) { // hidden file name is blank: DirApp itself is no settings file
settings = Common.File.ReadMap(Common.File.getDirApp(),"");
		}else {
// With no saved file the map starts empty, and every label below then shows its default text.
settings.Initialize();
		};
_lblport0.setText(BA.ObjectToString(settings.GetDefault("","ANTENNA")));
_lblport1.setText(BA.ObjectToString(settings.GetDefault("","RADIO1")));
_lblport2.setText(BA.ObjectToString(settings.GetDefault("","RADIO2")));
_lblport3.setText(BA.ObjectToString(settings.GetDefault("","RADIO3")));
_lblport4.setText(BA.ObjectToString(settings.GetDefault("","RADIO4")));
_lblipaddress.setText(BA.ObjectToString(settings.GetDefault("","0.0.0.0")));
// The status labels start grey; the poller turns them white only after a round that reads a known
// pin pattern.
_lblselectedradio.setTextColor(fx.Colors.DarkGray);
_lblipaddress.setTextColor(fx.Colors.DarkGray);
// This call returns at its first wait, so the form is shown while polling carries on in the
// background.
_polling();
mainForm.Show();
return "";
}
/**
 * Starts the rename flow for port 0 to 4; _idx picks which label it edits.
 */
public static void  _enterportname(final int _idx) throws Exception{
ResumableSub_EnterPortName rsub = new ResumableSub_EnterPortName(null,_idx);
rsub.resume(ba, null);
}
/**
 * Resumable sub driven by a state number: each resume runs states until a WaitFor stores the next
 * state and returns, and the dialog's complete event re-enters at state 29 with the button code in
 * result[0].
 */
public static class ResumableSub_EnterPortName extends BA.ResumableSub {
public ResumableSub_EnterPortName(main parent,int _idx) {
this.parent = parent;
this._idx = _idx;
}
main parent;
int _idx;
String _portname = "";
b4xinputtemplate _input = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_portname = "";
// Re-creates the shared dialog on the form's root pane each time, so it always overlays the
// current window.
parent.dialog._initialize(ba,(B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent.mainForm.getRootPane().getObject())));
parent.dialog._title = "";
_input = new b4xinputtemplate();
_input._initialize(ba);
// The pattern requires at least one character, so an empty port name cannot be confirmed.
_input._regexpattern = ".+";
_input._lbltitle.setText("Enter Port "+BA.NumberToString(_idx)+" Name");
if (true) break;

case 1:
this.state = 12;
// An index outside 0 to 4 matches no case, leaves state 12, and opens the dialog with an empty
// text.
switch (_idx) {
case 0:
    state = 3;
    break;
case 1:
    state = 5;
    break;
case 2:
    state = 7;
    break;
case 3:
    state = 9;
    break;
case 4:
    state = 11;
    break;
}
;
if (true) break;

case 3:
this.state = 12;
_portname = parent._lblport0.getText();
if (true) break;

case 5:
this.state = 12;
_portname = parent._lblport1.getText();
if (true) break;

case 7:
this.state = 12;
_portname = parent._lblport2.getText();
if (true) break;

case 9:
this.state = 12;
_portname = parent._lblport3.getText();
if (true) break;

case 11:
this.state = 12;
_portname = parent._lblport4.getText();
 if (true) break;

case 12:
this.state = 13;
;
_input._text = _portname;
// The third button is labelled CANCEL; any response other than positive skips both the update and
// the save.
Common.WaitFor("complete", ba, this, parent.dialog._showtemplate(_input,"","","CANCEL"));
this.state = 29;
return;
case 29:
this.state = 13;
// result[0] holds the button code that the complete event passed in.
_result = (Integer) result[0];
;
if (true) break;

case 13:
this.state = 28;
if (_result==parent.xuiHelper.DialogResponse_Positive) { 
this.state = 15;
;}
if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 27;
// Only the label chosen by _idx is rewritten, for example _idx 3 updates _lblport3 and its
// settings entry.
switch (_idx) {
case 0:
    state = 18;
    break;
case 1:
    state = 20;
    break;
case 2:
    state = 22;
    break;
case 3:
    state = 24;
    break;
case 4:
    state = 26;
    break;
}
;
if (true) break;

case 18:
this.state = 27;
parent._lblport0.setText(_input._textfield1.getText());
parent.settings.Put("",parent._lblport0.getText());
if (true) break;

case 20:
this.state = 27;
parent._lblport1.setText(_input._textfield1.getText());
parent.settings.Put("",parent._lblport1.getText());
if (true) break;

case 22:
this.state = 27;
parent._lblport2.setText(_input._textfield1.getText());
parent.settings.Put("",parent._lblport2.getText());
if (true) break;

case 24:
this.state = 27;
parent._lblport3.setText(_input._textfield1.getText());
parent.settings.Put("",parent._lblport3.getText());
if (true) break;

case 26:
this.state = 27;
parent._lblport4.setText(_input._textfield1.getText());
parent.settings.Put("",parent._lblport4.getText());
 if (true) break;

case 27:
this.state = 28;
;
// Reached only after a positive response, so the settings file is written only when a name
// actually changes.
_savesettings();
 if (true) break;

case 28:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static void  _complete(int _result) throws Exception{
}
/**
 * The image click handlers pass the event on unchanged, so clicking a port icon acts exactly like
 * clicking its label.
 */
public static String  _imgport1_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_lblport1_mouseclicked(_eventdata);
return "";
}
public static String  _imgport2_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_lblport2_mouseclicked(_eventdata);
return "";
}
public static String  _imgport3_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_lblport3_mouseclicked(_eventdata);
return "";
}
public static String  _imgport4_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_lblport4_mouseclicked(_eventdata);
return "";
}
public static void  _lblipaddress_mouseclicked(final NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_lblIPaddress_MouseClicked rsub = new ResumableSub_lblIPaddress_MouseClicked(null,_eventdata);
rsub.resume(ba, null);
}
/**
 * Same state-machine pattern as the rename flow; a click count other than 2 jumps to state 8 and
 * ends at once.
 */
public static class ResumableSub_lblIPaddress_MouseClicked extends BA.ResumableSub {
public ResumableSub_lblIPaddress_MouseClicked(main parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
main parent;
NodeWrapper.MouseEventWrapper _eventdata;
b4xinputtemplate _input = null;
int _result = 0;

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
this.state = 8;
if (_eventdata.getClickCount()==2) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 4;
parent.dialog._initialize(ba,(B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent.mainForm.getRootPane().getObject())));
parent.dialog._title = "";
_input = new b4xinputtemplate();
_input._initialize(ba);
_input._regexpattern = ".+";
_input._lbltitle.setText("Enter IP Address or Hostname");
// Waits for the dialog's complete event, which resumes at state 9 with the pressed button.
Common.WaitFor("complete", ba, this, parent.dialog._showtemplate(_input,"","","CANCEL"));
this.state = 9;
return;
case 9:
this.state = 4;
_result = (Integer) result[0];
;
if (true) break;

case 4:
// cancelled: the address stays as it was
this.state = 8;
if (_result==parent.xuiHelper.DialogResponse_Positive) { 
this.state = 6;
;}
if (true) break;

case 6:
this.state = 7;
// After a positive answer the entered text is shown again in a second dialog; this call is not
// awaited, so state 7 runs right away.
parent.dialog._show(_input._text,"","","");
 if (true) break;

case 7:
this.state = 8;
;
// The new address is used by every later status and GPIO request, because each URL is built from
// this label's text.
parent._lblipaddress.setText(_input._textfield1.getText());
parent.settings.Put("",parent._lblipaddress.getText());
_savesettings();
 if (true) break;

case 8:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Port 0 reacts only to a double click (rename); it has no single-click selection like ports 1 to
 * 4.
 */
public static String  _lblport0_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
if (_eventdata.getClickCount()==2) { 
_enterportname((int) (0));
 };
return "";
}
/**
 * A single click switches the device to this port; a double click renames it instead.
 */
public static String  _lblport1_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
if (_eventdata.getClickCount()==2) { 
_enterportname((int) (1));
 }else if(_eventdata.getClickCount()==1) { 
_setport((int) (1));
 };
return "";
}
public static String  _lblport2_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
if (_eventdata.getClickCount()==2) { 
_enterportname((int) (2));
 }else if(_eventdata.getClickCount()==1) { 
_setport((int) (2));
 };
return "";
}
public static String  _lblport3_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
if (_eventdata.getClickCount()==2) { 
_enterportname((int) (3));
 }else if(_eventdata.getClickCount()==1) { 
_setport((int) (3));
 };
return "";
}
public static String  _lblport4_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
if (_eventdata.getClickCount()==2) { 
_enterportname((int) (4));
 }else if(_eventdata.getClickCount()==1) { 
_setport((int) (4));
 };
return "";
}
/**
 * Handles all menu items in one sub; the sending item's tag chooses the action.
 */
public static String  _mnubar_action() throws Exception{
MenuItemWrapper.ConcreteMenuItemWrapper _mi = null;
try {
_mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
// If the sender is not a menu item, the cast fails and the error message is logged.
_mi.setObject((MenuItem)(Common.Sender(ba)));
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
Common.Log(Common.LastException(ba).getMessage());
 };
// switchObjectToInt returns the index of the matching tag: 0 opens a document, 1 shows the About
// box, and 2 closes the main form.
switch (BA.switchObjectToInt(_mi.getTag(),"mnuContent","mnuAbout","")) {
case 0:
fx.ShowExternalDocument("");
break;
case 1:
_mnuhelpabout_action();
 break;
case 2:
mainForm.Close();
 break;
}
;
return "";
}
public static String  _mnuhelpabout_action() throws Exception{
String _splvers = "";
String _mtext = "";
// Falls back to 0.0 when the java.version property is missing.
_splvers = Common.GetSystemProperty("java.version","0.0");
msgBoxes.setDialogType("INFO");
_mtext = appTitle+""+appVersion+"\n"+""+"\n"+""+"\n"+"Java runtime version: "+_splvers;
msgBoxes.Show(_mtext,appTitle);
return "";
}
/**
 * Starts the poller; while another loop holds the polling flag, this call ends on its first step.
 */
public static void  _polling() throws Exception{
ResumableSub_Polling rsub = new ResumableSub_Polling(null);
rsub.resume(ba, null);
}
/**
 * Endless status loop: each round downloads the state of GPIO 12, 13 and 14, builds a
 * three-character status and recolours the labels, then sleeps 200 ms and returns to state 7.
 */
public static class ResumableSub_Polling extends BA.ResumableSub {
public ResumableSub_Polling(main parent) {
this.parent = parent;
}
main parent;
httpjob _job = null;
String _status = "";
int _pin = 0;
JSONParser _parser = null;
Object _parsed = null;
Map _map = null;
/**
 * Loop counters for the pin index: step 1 and limit 2 give pins 0, 1 and 2.
 */
int step12;
int limit12;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// only one polling loop at a time
if (parent.polling) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 6;
if (true) return ;

case 6:
this.state = 7;
;
// One HTTP job is reused for every request of every round, and is released only in state 53.
_job = new httpjob();
_status = "";
_pin = 0;
_job._initialize(ba,"",main.getObject());
if (true) break;

case 7:
// State 53 is overwritten at once by 9, so the loop has no normal exit through state 53.
this.state = 53;
this.state = 9;
if (true) break;

case 9:
this.state = 10;
parent.polling = true;
_status = "";
if (true) break;

case 10:
// read the states of GPIO 12, 13 and 14
this.state = 35;
// Sets up the for-loop: state 54 tests the bound, state 12 runs the body, and state 55 adds the
// step.
step12 = 1;
limit12 = 2;
_pin = 0;
this.state = 54;
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 34;
// Exceptions thrown between here and state 34 are routed by the outer catch to state 33 rather
// than ending the loop.
this.catchState = 33;
this.state = 15;
if (true) break;

case 15:
this.state = 16;
this.catchState = 33;
// The pin number is the index plus 12, so the three requests query GPIO 12, 13 and 14 in that
// order.
_job._download("http://"+parent._lblipaddress.getText()+"/control?cmd=status,GPIO,"+BA.NumberToString(_pin+12));
Common.WaitFor("jobdone", ba, this, _job);
this.state = 56;
return;
case 56:
this.state = 16;
// The jobdone event resumes here with the finished job in result[0].
_job = (httpjob) result[0];
;
if (true) break;

case 16:
this.state = 31;
if (_job._success) { 
this.state = 18;
}else {
this.state = 26;
}if (true) break;

case 18:
this.state = 19;
_parser = new JSONParser();
_parser.Initialize(_job._getstring());
// The reply is parsed as JSON; only an object reply yields a pin state.
_parsed = _parser.NextObject().getObject();
if (true) break;

case 19:
this.state = 24;
if (_parsed instanceof Map.MyMap) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
_map = new Map();
_map.setObject((Map.MyMap)(_parsed));
// Each state is put in front of the earlier ones, so the string reads GPIO 14, 13, 12 from left to
// right; for example, levels 1, 0, 0 for pins 12, 13, 14 give "001".
_status = BA.ObjectToString(_map.GetDefault("state",""))+_status;
 if (true) break;

case 23:
this.state = 24;
_status = ""+_status;
 if (true) break;

case 24:
this.state = 31;
;
 if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
this.state = 30;
// A connection failure greys the address, antenna and selected-radio labels; other HTTP errors
// only append to the status.
if (_job._errormessage.toLowerCase().contains("failed to connect to")) { 
this.state = 29;
;}
if (true) break;

case 29:
this.state = 30;
parent._lblipaddress.setTextColor(parent.fx.Colors.DarkGray);
parent._lblport0.setTextColor(parent.fx.Colors.DarkGray);
parent._lblselectedradio.setTextColor(parent.fx.Colors.DarkGray);
 if (true) break;

case 30:
this.state = 31;
;
_status = ""+_status;
 if (true) break;

case 31:
this.state = 34;
;
 if (true) break;

// Catch target for the request block: it recolours the labels, then clears catchState so that
// later exceptions are thrown again.
case 33:
this.state = 34;
this.catchState = 0;
parent._lblipaddress.setTextColor(parent.fx.Colors.DarkGray);
parent._lblport0.setTextColor(parent.fx.Colors.White);
parent._lblselectedradio.setTextColor(parent.fx.Colors.DarkGray);
 if (true) break;

case 34:
this.state = 55;
this.catchState = 0;
;
 if (true) break;

case 35:
this.state = 52;
// A status of "XXX" greys the device labels and goes straight to the pause before the next round.
if (_status.equals("XXX")) {
this.state = 37;
}else if (_status.contains("")) {
this.state = 39;
}else {
this.state = 41;
}
 if (true) break;

case 37:
this.state = 52;
parent._lblipaddress.setTextColor(parent.fx.Colors.DarkGray);
parent._lblport0.setTextColor(parent.fx.Colors.DarkGray);
parent._lblselectedradio.setTextColor(parent.fx.Colors.DarkGray);
 if (true) break;

case 39:
this.state = 52;
// Exit path: the guard is cleared so that a later _polling call can start a new loop.
parent.polling = false;
if (true) return ;

case 41:
this.state = 42;
if (true) break;

case 42:
this.state = 51;
// Maps the pattern to a radio port, matching what _setport writes: 000 is port 1, 001 is port 2,
// 100 is port 3, 110 is port 4. Any other value highlights no radio.
switch (BA.switchObjectToInt(_status,"000","001","100","110")) {
case 0:
    state = 44;
    break;
case 1:
    state = 46;
    break;
case 2:
    state = 48;
    break;
case 3:
    state = 50;
    break;
}
;
 if (true) break;

case 44:
this.state = 51;
// The active radio turns white and the others grey, and its name is copied into the selected-radio
// label.
parent._lblport1.setTextColor(parent.fx.Colors.White);
parent._lblport2.setTextColor(parent.fx.Colors.DarkGray);
parent._lblport3.setTextColor(parent.fx.Colors.DarkGray);
parent._lblport4.setTextColor(parent.fx.Colors.DarkGray);
parent._lblselectedradio.setText(parent._lblport1.getText());
 if (true) break;

case 46:
this.state = 51;
parent._lblport1.setTextColor(parent.fx.Colors.DarkGray);
parent._lblport2.setTextColor(parent.fx.Colors.White);
parent._lblport3.setTextColor(parent.fx.Colors.DarkGray);
parent._lblport4.setTextColor(parent.fx.Colors.DarkGray);
parent._lblselectedradio.setText(parent._lblport2.getText());
 if (true) break;

case 48:
this.state = 51;
parent._lblport1.setTextColor(parent.fx.Colors.DarkGray);
parent._lblport2.setTextColor(parent.fx.Colors.DarkGray);
parent._lblport3.setTextColor(parent.fx.Colors.White);
parent._lblport4.setTextColor(parent.fx.Colors.DarkGray);
parent._lblselectedradio.setText(parent._lblport3.getText());
 if (true) break;

case 50:
this.state = 51;
parent._lblport1.setTextColor(parent.fx.Colors.DarkGray);
parent._lblport2.setTextColor(parent.fx.Colors.DarkGray);
parent._lblport3.setTextColor(parent.fx.Colors.DarkGray);
parent._lblport4.setTextColor(parent.fx.Colors.White);
parent._lblselectedradio.setText(parent._lblport4.getText());
 if (true) break;

case 51:
this.state = 52;
;
// After a round without the "XXX" status, the address, antenna and selected-radio labels turn
// white to show the device answered.
parent._lblipaddress.setTextColor(parent.fx.Colors.White);
parent._lblport0.setTextColor(parent.fx.Colors.White);
parent._lblselectedradio.setTextColor(parent.fx.Colors.White);
 if (true) break;

case 52:
this.state = 7;
;
// the loop keeps its guard through the pause between rounds
parent.polling = true;
// Pauses 200 ms and resumes at state 57, which returns to state 7 for the next round.
Common.Sleep(ba,this,(int) (200));
this.state = 57;
return;
case 57:
this.state = 7;
;
if (true) break;

case 53:
this.state = -1;
// Frees the shared job when the machine reaches this state.
_job._release();
if (true) break;

case 54:
this.state = 35;
// Runs the body while _pin is within the limit counting in the step's direction; with step 1 and
// limit 2 that gives three passes.
if (step12 > 0 && _pin <= limit12 || step12 < 0 && _pin >= limit12) this.state = 12;
;
if (true) break;

case 55:
this.state = 54;
// Adds the step and returns to the bound test in state 54.
_pin = (int) (0+_pin + step12)  ;
if (true) break;
}
        } 
        catch (Exception e) {
// Outside a guarded block catchState is 0 and the exception ends the sub; inside one, the error is
// stored and execution resumes at the catch state.
if (catchState == 0) throw e;
			state = catchState;
			ba.setLastException(e);
}
    }
}
}
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Creates every shared wrapper and resets the polling guard; initializeProcessGlobals calls it
 * once before startup.
 */
public static String  _process_globals() throws Exception{
mainForm = new Form();
_imgport1 = new ImageViewWrapper();
_imgport0 = new ImageViewWrapper();
_imgport3 = new ImageViewWrapper();
_imgport4 = new ImageViewWrapper();
_imgport2 = new ImageViewWrapper();
settings = new Map();
msgBoxes = new Msgboxes();
appTitle = BA.__b(new byte[]{}, 226788);
appVersion = BA.__b(new byte[]{}, 87294);
fx = new JFX();
dialog = new b4xdialog();
xuiHelper = new B4XViewWrapper.XUI();
_lblipaddress = new LabelWrapper();
_lblport1 = new LabelWrapper();
_lblport0 = new LabelWrapper();
_lblport3 = new LabelWrapper();
_lblport4 = new LabelWrapper();
_lblport2 = new LabelWrapper();
polling = false;
_lblselectedradio = new LabelWrapper();
return "";
}
/**
 * Writes the whole settings map to the app folder; both edit flows call it after a confirmed
 * change.
 */
public static String  _savesettings() throws Exception{
Common.File.WriteMap(Common.File.getDirApp(),"",settings);
return "";
}
/**
 * Starts the port switch for ports 1 to 4; port 0 is never passed in.
 */
public static void  _setport(final int _idx) throws Exception{
ResumableSub_SetPort rsub = new ResumableSub_SetPort(null,_idx);
rsub.resume(ba, null);
}
// each port is selected through the levels of GPIO 14, 13 and 12
public static class ResumableSub_SetPort extends BA.ResumableSub {
public ResumableSub_SetPort(main parent,int _idx) {
this.parent = parent;
this._idx = _idx;
}
main parent;
int _idx;
httpjob _job = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// A fresh job is used for the pin writes, and state 10 releases it.
_job = new httpjob();
_job._initialize(ba,"",main.getObject());
if (true) break;

case 1:
this.state = 10;
// Each port maps to a pin pattern for GPIO 14, 13 and 12: port 1 is 0,0,0, port 2 is 0,0,1, port 3
// is 1,0,0, and port 4 is 1,1,0. Any other index goes straight to state 10.
switch (_idx) {
case 1:
    state = 3;
    break;
case 2:
    state = 5;
    break;
case 3:
    state = 7;
    break;
case 4:
    state = 9;
    break;
}
;
if (true) break;

case 3:
this.state = 10;
// Pins are set one request at a time, and each write waits for jobdone before the next is sent.
_job._download("http://"+parent._lblipaddress.getText()+"/control?cmd=GPIO,14,0");
Common.WaitFor("jobdone", ba, this, _job);
this.state = 11;
return;
case 11:
this.state = 10;
_job = (httpjob) result[0];
;
_job._download("http://"+parent._lblipaddress.getText()+"/control?cmd=GPIO,13,0");
Common.WaitFor("jobdone", ba, this, _job);
this.state = 12;
return;
case 12:
this.state = 10;
_job = (httpjob) result[0];
;
// This last write of the port 1 pattern is not awaited; state 10 releases the job right after it
// is issued.
_job._download("http://"+parent._lblipaddress.getText()+"/control?cmd=GPIO,12,0");
if (true) break;

case 5:
this.state = 10;
_job._download("http://"+parent._lblipaddress.getText()+"/control?cmd=GPIO,14,0");
Common.WaitFor("jobdone", ba, this, _job);
this.state = 13;
return;
case 13:
this.state = 10;
_job = (httpjob) result[0];
;
_job._download("http://"+parent._lblipaddress.getText()+"/control?cmd=GPIO,13,0");
Common.WaitFor("jobdone", ba, this, _job);
this.state = 14;
return;
case 14:
this.state = 10;
_job = (httpjob) result[0];
;
_job._download("http://"+parent._lblipaddress.getText()+"/control?cmd=GPIO,12,1");
Common.WaitFor("jobdone", ba, this, _job);
this.state = 15;
return;
case 15:
this.state = 10;
_job = (httpjob) result[0];
;
if (true) break;

case 7:
this.state = 10;
_job._download("http://"+parent._lblipaddress.getText()+"/control?cmd=GPIO,14,1");
Common.WaitFor("jobdone", ba, this, _job);
this.state = 16;
return;
case 16:
this.state = 10;
_job = (httpjob) result[0];
;
_job._download("http://"+parent._lblipaddress.getText()+"/control?cmd=GPIO,13,0");
Common.WaitFor("jobdone", ba, this, _job);
this.state = 17;
return;
case 17:
this.state = 10;
_job = (httpjob) result[0];
;
_job._download("http://"+parent._lblipaddress.getText()+"/control?cmd=GPIO,12,0");
Common.WaitFor("jobdone", ba, this, _job);
this.state = 18;
return;
case 18:
this.state = 10;
_job = (httpjob) result[0];
;
if (true) break;

case 9:
this.state = 10;
_job._download("http://"+parent._lblipaddress.getText()+"/control?cmd=GPIO,14,1");
Common.WaitFor("jobdone", ba, this, _job);
this.state = 19;
return;
case 19:
this.state = 10;
_job = (httpjob) result[0];
;
_job._download("http://"+parent._lblipaddress.getText()+"/control?cmd=GPIO,13,1");
Common.WaitFor("jobdone", ba, this, _job);
this.state = 20;
return;
case 20:
this.state = 10;
_job = (httpjob) result[0];
;
_job._download("http://"+parent._lblipaddress.getText()+"/control?cmd=GPIO,12,0");
Common.WaitFor("jobdone", ba, this, _job);
this.state = 21;
return;
case 21:
this.state = 10;
_job = (httpjob) result[0];
;
 if (true) break;

case 10:
this.state = -1;
// After releasing the job, _polling is called so that a loop runs; if one is already running, the
// guard makes this call return immediately.
_job._release();
_polling();
if (true) break;

            }
        }
    }
}
/**
 * Runs the global setup of dateutils, main and httputils2service once, in that order, for the life
 * of the process.
 */
public static void initializeProcessGlobals() {
    
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        dateutils._process_globals();
main._process_globals();
httputils2service._process_globals();
		
        } catch (Exception e) {
			// Checked exceptions from the setup are wrapped as unchecked ones, so start() catches
			// them and exits.
			throw new RuntimeException(e);
		}
    }
}
/**
 * Set before the setup runs, so a failed setup is not run again.
 */
private static boolean processGlobalsRun;

}
