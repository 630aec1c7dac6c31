package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	public static JFX _jfx;
    public static String _callsigntext;
    public static Form _msgboxform;
    public static Form _mainform3;
    public static Form _imageviewform;
    public static Form _secondaryform;
    public static Form _macroform;
    public static AudioStreamer _audiostreamer;
    public static ButtonWrapper _btnmeter;
    public static SliderWrapper _sldbiglabel;
    public static ButtonWrapper _btnmute;
    public static ButtonWrapper.RadioButtonWrapper _radalc;
    public static ButtonWrapper.RadioButtonWrapper _radmod;
    public static ButtonWrapper.RadioButtonWrapper _radpwr;
    public static ButtonWrapper.RadioButtonWrapper _rads;
    public static ButtonWrapper.RadioButtonWrapper _radswr;
    public static ButtonWrapper.RadioButtonWrapper _radvoltr;
    public static ButtonWrapper.RadioButtonWrapper _radvoltt;
    public static ButtonWrapper _btnmsgboxok;
    public static cssutils _cssutils;
    public static main _main;

    /**
     * State machine behind the meter-selector button. Each case sets the next state before acting.
     * The loop runs until a return, which either ends the sub or suspends it during Sleep.
     */
    public static class ResumableSub_btnMeter_Click extends BA.ResumableSub {
        public ResumableSub_btnMeter_Click(jareccore parent) {
            this.parent = parent;
        }
        jareccore parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Cases that only set the next state are plain hand-off points. The real work is in
            // the cases that test or touch forms.
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        break;
                    case 1:
                        // DarkGray button text is the "not connected" marker. The sub shows a hint
                        // and returns for good, so no selector is built.
                        state = 4;
                        if (parent._btnmeter.getTextColor().equals(parent._jfx.Colors.DarkGray)) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        parent._showmessage("Please connect to the radio first");
                        return;
                    case 4:
                        state = 9;
                        // In CLI mode with CLI unavailable, the sub ends silently without a
                        // message.
                        if (parent._main._operatingmode == parent._main._op_cli && Common.Not(parent._main._cliavailable)) {
                            this.state = 6;
                        }
                        break;
                    case 6:
                        state = 9;
                        return;
                    case 9:
                        state = 10;
                        break;
                    case 10:
                        state = 15;
                        // CTL and SRV modes both need the control link. Without it the sub ends
                        // silently, like the CLI check.
                        if (parent._main._operatingmode == parent._main._op_ctl || parent._main._operatingmode == parent._main._op_srv) {
                            if (Common.Not(parent._main._ctlavailable)) {
                                this.state = 12;
                            }
                        }
                        break;
                    case 12:
                        state = 15;
                        return;
                    case 15:
                        state = 16;
                        break;
                    case 16:
                        // Any selector already open is closed first, so it is rebuilt fresh from
                        // current settings and only one exists.
                        state = 19;
                        if (parent._imageviewform.IsInitialized()) {
                            this.state = 18;
                        }
                        break;
                    case 18:
                        state = 19;
                        parent._imageviewform.Close();
                        break;
                    case 19:
                        state = 20;
                        parent._imageviewform.Initialize(ba, "frmMeterSel", 315, 250);
                        parent._imageviewform.getRootPane().LoadLayout(ba, "selectmeter");
                        parent._imageviewform.getRootPane().setStyle("-fx-background-color:lightgray;");
                        parent._imageviewform.setResizable(false);
                        parent._imageviewform.getStylesheets().Add(File.GetUri(File.getDirAssets(),"jarec.css") );
                        break;
                    case 20:
                        // Meter scale 0 picks the S radio and 1 picks the receive-voltage radio.
                        // Any other value matches no case, stays at state 25, and leaves no scale
                        // radio selected.
                        state = 25;
                        switch (BA.switchObjectToInt(parent._main._meterscale,0,1)) {
                        case 0:
                            this.state = 22;
                            break;
                        case 1:
                            this.state = 24;
                            break;
                        }
                        break;
                    case 22:
                        state = 25;
                        parent._rads.setSelected(true);
                        break;
                    case 24:
                        state = 25;
                        parent._radvoltr.setSelected(true);
                        break;
                    case 25:
                        // Meter kinds 0 to 4 map to SWR, PWR, MOD, ALC and transmit voltage.
                        // Values outside that range select none of them.
                        state = 36;
                        switch (BA.switchObjectToInt(parent._main._meterkind,0,1,2,3,4)) {
                        case 0:
                            this.state = 27;
                            break;
                        case 1:
                            this.state = 29;
                            break;
                        case 2:
                            this.state = 31;
                            break;
                        case 3:
                            this.state = 33;
                            break;
                        case 4:
                            this.state = 35;
                            break;
                        }
                        break;
                    case 27:
                        state = 36;
                        parent._radswr.setSelected(true);
                        break;
                    case 29:
                        state = 36;
                        parent._radpwr.setSelected(true);
                        break;
                    case 31:
                        state = 36;
                        parent._radmod.setSelected(true);
                        break;
                    case 33:
                        state = 36;
                        parent._radalc.setSelected(true);
                        break;
                    case 35:
                        state = 36;
                        parent._radvoltt.setSelected(true);
                        break;
                    case 36:
                        // An empty READ_* preference means the radio can't report that meter, so
                        // its radio button is disabled. The voltage check below disables both
                        // voltage radios.
                        state = 41;
                        if (parent._main._prefs.GetDefault("READ_SMETER","").equals("")) {
                            this.state = 38;
                        }
                        break;
                    case 38:
                        state = 41;
                        parent._rads.setEnabled(false);
                        break;
                    case 41:
                        state = 42;
                        break;
                    case 42:
                        state = 45;
                        if (parent._main._prefs.GetDefault("READ_VLTMETER","").equals("")) {
                            this.state = 44;
                        }
                        break;
                    case 44:
                        state = 45;
                        parent._radvoltt.setEnabled(false);
                        parent._radvoltr.setEnabled(false);
                        parent._radvoltt.setTooltipText("Meter not available through CAT");
                        break;
                    case 45:
                        state = 48;
                        if (parent._main._prefs.GetDefault("READ_SWRMETER","").equals("")) {
                            this.state = 47;
                        }
                        break;
                    case 47:
                        state = 48;
                        parent._radvoltt.setTooltipText("Meter not available through CAT");
                        parent._radswr.setEnabled(false);
                        break;
                    case 48:
                        state = 51;
                        if (parent._main._prefs.GetDefault("READ_PWRMETER","").equals("")) {
                            this.state = 50;
                        }
                        break;
                    case 50:
                        state = 51;
                        parent._radvoltt.setTooltipText("Meter not available through CAT");
                        parent._radpwr.setEnabled(false);
                        break;
                    case 51:
                        state = 54;
                        if (parent._main._prefs.GetDefault("READ_MODMETER","").equals("")) {
                            this.state = 53;
                        }
                        break;
                    case 53:
                        state = 54;
                        parent._radvoltt.setTooltipText("Meter not available through CAT");
                        parent._radmod.setEnabled(false);
                        break;
                    case 54:
                        state = 57;
                        if (parent._main._prefs.GetDefault("READ_ALCMETER","").equals("")) {
                            this.state = 56;
                        }
                        break;
                    case 56:
                        state = 57;
                        parent._radvoltt.setTooltipText("Meter not available through CAT");
                        parent._radalc.setEnabled(false);
                        break;
                    case 57:
                        // The 100 ms pause resumes at state 70, not 58. Transparent styling and
                        // always-on-top are therefore applied after the pause but before the owner
                        // is set and the form is shown.
                        state = 58;
                        Common.Sleep(ba,this,100);
                        this.state = 70;
                        return;
                    case 58:
                        // The owner is the main form if it is initialized and visible, otherwise
                        // the secondary form. If neither qualifies, the selector is shown with no
                        // owner.
                        state = 63;
                        if (parent._mainform3.IsInitialized() && parent._mainform3.getVisible()) {
                            this.state = 60;
                        }
                        else if (parent._secondaryform.IsInitialized() && parent._secondaryform.getVisible()) {
                            this.state = 62;
                        }
                        break;
                    case 60:
                        state = 63;
                        parent._imageviewform.SetOwner(parent._mainform3);
                        break;
                    case 62:
                        state = 63;
                        parent._imageviewform.SetOwner(parent._secondaryform);
                        break;
                    case 63:
                        state = 64;
                        parent._imageviewform.Show();
                        break;
                    case 64:
                        // Centering runs after Show, using the selector's window size at that
                        // point. With no visible owner the position is left unchanged.
                        state = 69;
                        if (parent._mainform3.IsInitialized() && parent._mainform3.getVisible()) {
                            this.state = 66;
                        }
                        else if (parent._secondaryform.IsInitialized() && parent._secondaryform.getVisible()) {
                            this.state = 68;
                        }
                        break;
                    case 66:
                        state = 69;
                        // Centers over the owner. Example: owner left 100, width 800, selector
                        // width 315 gives left = 100 + (800 - 315) / 2 = 342.5.
                        parent._imageviewform.setWindowLeft(parent._mainform3.getWindowLeft()+(parent._mainform3.getWindowWidth()-parent._imageviewform.getWindowWidth())/2);
                        parent._imageviewform.setWindowTop(parent._mainform3.getWindowTop()+(parent._mainform3.getWindowHeight()-parent._imageviewform.getWindowHeight())/2);
                        break;
                    case 68:
                        state = 69;
                        parent._imageviewform.setWindowLeft(parent._secondaryform.getWindowLeft()+(parent._secondaryform.getWindowWidth()-parent._imageviewform.getWindowWidth())/2);
                        parent._imageviewform.setWindowTop(parent._secondaryform.getWindowTop()+(parent._secondaryform.getWindowHeight()-parent._imageviewform.getWindowHeight())/2);
                        break;
                    case 69:
                        state = -1;
                        break;
                    case 70:
                        state = 58;
                        parent._imageviewform.setAlwaysOnTop(true);
                        parent._imageviewform.SetFormStyle("TRANSPARENT");
                        parent._imageviewform.setBackColor(parent._jfx.Colors.Transparent);
                        parent._cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._imageviewform.getRootPane().getObject())), (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), parent._jfx.Colors.Transparent));
                        break;
                }
            }
        }
    }
    // Sets the selected setting to the midpoint between the min and max values of its <LIN ...> definition.
    public static String _btnmid_action() throws Exception{
String _btntag = "";
String _txtm1 = "";
String _btnsettings = "";
String _baseset = "";
String _sline = "";
String _lout = "";
String _lin1 = "";
String _min = "";
String _mid = "";
String _max = "";
// The slider's tag names the setting. Its definition is read from the preference "SET_" plus that
// name.
_btnsettings = BA.ObjectToString(_sldbiglabel.getTag());
_baseset = BA.ObjectToString(_main._prefs.GetDefault("SET_"+_btnsettings,""));
// The definition must contain "<LIN". Otherwise indexOf returns -1 and substring throws.
_sline = _baseset.substring(_baseset.indexOf("<LIN"));
// The +5 skips "<LIN" and the one separator character after it. The text is cut at the first ">".
_sline = _sline.substring((int)(_sline.indexOf("<LIN")+5),_sline.indexOf(">"));
// The fields are separated by ";". Skipping two separators leaves min as the third field and max
// as the fourth.
_lout = _sline.substring((int)(_sline.indexOf(";")+1));
_lin1 = _lout.substring((int)(_lout.indexOf(";")+1));
_min = _lin1.substring((int)(0),_lin1.indexOf(";"));
_max = _lin1.substring((int)(_lin1.indexOf(";")+1));
// The max field must itself be followed by ";". Otherwise indexOf returns -1 and substring(0, -1)
// throws.
_max = _max.substring((int)(0),_max.indexOf(";"));
// Example: "<LIN 0;255;0;100;x>" gives min 0, max 100, mid 50. The result is not rounded, so min 0
// and max 5 give 2.5. Non-numeric fields throw NumberFormatException.
_mid = BA.NumberToString(Double.parseDouble(_min)+(Double.parseDouble(_max)-Double.parseDouble(_min))/(double)2);
_settingstore._putvalue("SET_"+_btnsettings,_mid);
_updatebiglabel(_btnsettings,_mid);
return "";
}
public static String  _btnmsgboxcancel_click() throws Exception{
// The button tag carries the dialog result. Cancel resets it to "" so an earlier "OK" does not
// carry over.
_btnmsgboxok.setTag((Object)(""));
_msgboxform.Close();
return "";
}
public static String  _btnmsgboxok_click() throws Exception{
_btnmsgboxok.setTag((Object)("OK"));
_msgboxform.Close();
return "";
}
public static String  _btnmute_click() throws Exception{
// The same DarkGray "not connected" check as the meter button.
if (_btnmute.getTextColor().equals(_jfx.Colors.DarkGray)) { 
_showmessage("Please connect to the radio first");
return "";
 };
if (Common.Not(_main._headsetused)) { 
_showmessage("No headset used");
return "";
 };
// The label shows the action the next click will take: "UNMUTE" while muted, "MUTE" while not.
if (_main._linemuted) { 
_btnmute.setText("MUTE");
_callsigntext = _btnmute.getStyle();
_main._linemuted = false;
 }else {
_btnmute.setText("UNMUTE");
_callsigntext = _btnmute.getStyle();
_main._linemuted = true;
 };
// The mute flag toggles even when no streamer is running. The streamer is only told about it once
// initialized.
if (_audiostreamer.IsInitialized()) { 
_audiostreamer.muteLineOut(_main._linemuted);
 };
return "";
}
public static String  _btnotherscancel_click() throws Exception{
_macroform.Close();
return "";
}
}
