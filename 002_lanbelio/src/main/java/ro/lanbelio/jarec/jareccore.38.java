package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;
import javafx.scene.control.Label;

public class jareccore {
    public static JFX _jfx = null;
    public static Form _mainform = null;
    public static double _windowtop = 0;
    public static double _windowleft = 0;
    public static Form _mainform3 = null;
    public static Form _biglabelform = null;
    public static Form _secondaryform = null;
    public static Form _freqinputform = null;
    public static int _selectedindex = 0;
    public static LabelWrapper _lblfreqinfo = null;
    public static cssutils _cssutils = null;
    public static main _main = null;

// Click on an option label: opens the frequency input form for FREQ,
// otherwise toggles or shows the parameter value in the big label form.
public static class ResumableSub_lblOpt_MouseClicked extends BA.ResumableSub {
/**
 * Each case below is one resume point: "if (true) return" ends the click handling, and state -1
 * marks it finished.
 */
jareccore parent;

LabelWrapper _l = null;
int _idx = 0;
String _t = "";
String _paramname = "";
String _value = "";
List _lst = null;
JavaObject _jo2 = null;
Object _e2 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_l = new LabelWrapper();
_l = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (Label)(Common.Sender(ba)));
_idx = 0;
_t = "";
_paramname = "";
_value = "";
if (true) break;

case 1:
this.state = 6;
// In CLI mode, a click is ignored unless a CLI command is pending.
if (main._opmode==main._op_cli && Common.Not(main._clipending)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
 if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// In CTL or SRV mode, a click is likewise ignored unless a control command is pending.
if ((main._opmode==main._op_ctl || main._opmode==main._op_srv) && Common.Not(main._ctlpending)) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
if (true) return ;
 if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 18;
// Any open big label form is closed first, so only one is shown at a time.
if (_biglabelform.IsInitialized() && _biglabelform.getVisible()) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
_biglabelform.Close();
if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 85;
// Labels whose tag is not numeric jump straight to the end.
if (Common.IsNumber(BA.ObjectToString(_l.getTag()))) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_idx = (int)(BA.ObjectToNumber(_l.getTag()));
_selectedindex = _idx;
 if (true) break;

case 22:
this.state = 29;
// Tag 0 means FREQ, and tags 1..size map to paramlist entry tag-1. Any other tag is ignored, so
// optlabels[_idx] used later stays within the accepted range.
if (_idx==0) { 
this.state = 24;
}else if (_idx>0 && _idx<=main._paramlist.getSize()) { 
this.state = 26;
}else { 
this.state = 28;
}if (true) break;

case 24:
this.state = 29;
_paramname = "FREQ";
 if (true) break;

case 26:
this.state = 29;
_paramname = BA.ObjectToString(main._paramlist.Get(_idx-1));
 if (true) break;

case 28:
this.state = 29;
if (true) return ;
 if (true) break;

case 29:
this.state = 34;
if ((_paramname).equals("")) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 34;
if (true) return ;
if (true) break;

case 34:
this.state = 35;
_t = "Parameter name: "+_paramname+"\n";
_t = _t+"Possible values: \n"+jareccore.formatFrequencyRanges()+"\n";
_value = _transceiver._getparametervalue(_paramname);
if (true) break;

case 35:
this.state = 40;
// An empty current value aborts, so nothing is sent and no form is opened.
if ((_value).equals("")) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 40;
if (true) return ;
if (true) break;

case 40:
this.state = 41;
if (true) break;

case 41:
this.state = 54;
if ((_paramname).equals("FREQ")) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
// Breaks each comma-separated range onto its own line in the info label.
_t = _t.replace(",",",\n");
_freqinputform.Initialize(ba,"frmFreqInput",290.0,265.0);
_freqinputform.getRootPane().LoadLayout(ba,"freqinput");
_lblfreqinfo.setText(_t+"\nEnter desired frequency in MHz\n");
_lblfreqinfo.setText(_lblfreqinfo.getText()+"and mode(optional) ex: 3.705lsb");
_freqinputform.setAlwaysOnTop(true);
_freqinputform.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(),"jarec.css"));
_freqinputform.SetFormStyle("TRANSPARENT");
_freqinputform.setBackColor(_jfx.Colors.Transparent);
_cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_freqinputform.getRootPane().getObject()))),(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _jfx.Colors.Transparent)));
 if (true) break;

case 44:
this.state = 49;
// The frequency form is owned by the secondary form if it is visible, otherwise by mainform3.
if (_secondaryform.IsInitialized() && _secondaryform.getVisible()) { 
this.state = 46;
}else if (_mainform3.IsInitialized() && _mainform3.getVisible()) { 
this.state = 48;
}if (true) break;

case 46:
this.state = 49;
_freqinputform.SetOwner(_secondaryform);
 if (true) break;

case 48:
this.state = 49;
_freqinputform.SetOwner(_mainform3);
 if (true) break;

case 49:
this.state = 50;
_freqinputform.Show();
if (true) break;

case 50:
this.state = 53;
if (_mainform3.IsInitialized() && _mainform3.getVisible()) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
// Centres over mainform3, e.g. left 100, width 600 and form width 290 give 100 + (600 - 290) / 2 =
// 255. The sizes are read after Show.
_freqinputform.setWindowLeft(_mainform3.getWindowLeft()+(_mainform3.getWindowWidth()-_freqinputform.getWindowWidth())/2.0);
_freqinputform.setWindowTop(_mainform3.getWindowTop()+(_mainform3.getWindowHeight()-_freqinputform.getWindowHeight())/2.0);
 if (true) break;

case 53:
this.state = 54;
// The FREQ path ends here, so no big label is shown for it.
if (true) return ;
 if (true) break;

case 54:
this.state = 55;
_lst = new List();
_lst = _transceiver._getparameteroptions(_paramname);
if (true) break;

case 55:
this.state = 66;
// A single option is sent unchanged with the current value, and handling stops.
if (_lst.getSize()==1) { 
this.state = 57;
}else if(_lst.getSize()==2 || (_paramname).equals("ATU")) { 
this.state = 59;
}if (true) break;

case 57:
this.state = 66;
_transceiver.SendTransvceiverCommand("SET_"+_paramname,_value);
if (true) return ;
 if (true) break;

case 59:
this.state = 60;
if (true) break;

case 60:
this.state = 65;
if ((_lst.Get(0)).equals(_value)) { 
this.state = 62;
}else if((_lst.Get(1)).equals(_value)) { 
this.state = 64;
}if (true) break;

case 62:
this.state = 65;
_value = BA.ObjectToString(_lst.Get(1));
 if (true) break;

case 64:
this.state = 65;
_value = BA.ObjectToString(_lst.Get(0));
 if (true) break;

case 65:
this.state = 66;
_transceiver.SendTransvceiverCommand("SET_"+_paramname,_value);
// A 20 ms pause comes before the stored value is refreshed; handling continues at state 86.
Common.Sleep(ba,this,20);
this.state = 86;
return;

case 66:
this.state = 67;
_selectedindex = _idx;
main._currentvalue = _value;
if (true) break;

case 67:
this.state = 72;
if (_biglabelform.IsInitialized() && _biglabelform.getVisible()) { 
this.state = 69;
}if (true) break;

case 69:
this.state = 72;
_biglabelform.Close();
 if (true) break;

case 72:
this.state = 73;
_biglabelform.Initialize(ba,"frmBigLabel",400.0,150.0);
_biglabelform.getRootPane().LoadLayout(ba,"biglabel");
_biglabelform.setResizable(false);
_biglabelform.setTitle("Use mouse scroll wheel to change value");
_biglabelform.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(),"jarec.css"));
_jo2 = new JavaObject();
_jo2 = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _biglabelform.getRootPane().getObject());
// Scroll events on the root pane are raised as the "scroll" event and used to change the value.
_e2 = _jo2.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",Common.Null);
_jo2.RunMethod("setOnScroll",new Object[]{_e2});
jareccore._updatebiglabel(_paramname,_value);
_biglabelform.setAlwaysOnTop(true);
_biglabelform.SetFormStyle("TRANSPARENT");
_biglabelform.setBackColor(_jfx.Colors.Transparent);
_cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_biglabelform.getRootPane().getObject()))),(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _jfx.Colors.Transparent)));
 if (true) break;

case 73:
this.state = 78;
// Unlike the frequency form, mainform3 is preferred over the secondary form as owner.
if (_mainform3.IsInitialized() && _mainform3.getVisible()) { 
this.state = 75;
}else if(_secondaryform.IsInitialized() && _secondaryform.getVisible()) { 
this.state = 77;
}if (true) break;

case 75:
this.state = 78;
_biglabelform.SetOwner(_mainform3);
 if (true) break;

case 77:
this.state = 78;
_biglabelform.SetOwner(_secondaryform);
 if (true) break;

case 78:
this.state = 79;
_biglabelform.Show();
// Centres on the main form using the saved window position. The code below may replace this with a
// spot next to the clicked label.
_biglabelform.setWindowLeft(_windowleft+(_mainform.getWidth()-_biglabelform.getWidth())/2.0);
_biglabelform.setWindowTop(_windowtop+(_mainform.getHeight()-_biglabelform.getHeight())/2.0);
if (true) break;

case 79:
this.state = 84;
if (_secondaryform.IsInitialized() && _secondaryform.getVisible()) { 
this.state = 81;
}else if(_mainform3.IsInitialized() && _mainform3.getVisible()) { 
this.state = 83;
}if (true) break;

case 81:
this.state = 84;
// Places the form 200 px left of and 55 px above the clicked option label, e.g. window left 50 and
// label left 300 give 150.
_biglabelform.setWindowLeft(_secondaryform.getWindowLeft()+main._optlabels[_idx].getLeft()-200.0);
_biglabelform.setWindowTop(_secondaryform.getWindowTop()+main._optlabels[_idx].getTop()-55.0);
 if (true) break;

case 83:
this.state = 84;
_biglabelform.setWindowLeft(_mainform3.getWindowLeft()+main._optlabels[_idx].getLeft()-200.0);
_biglabelform.setWindowTop(_mainform3.getWindowTop()+main._optlabels[_idx].getTop()-55.0);
 if (true) break;

case 84:
this.state = 85;
if (true) break;

case 85:
this.state = -1;
if (true) break;

// Resume point after the pause: the value is refreshed and this toggle path ends without opening
// the big label.
case 86:
this.state = 66;
jareccore._updateparametervalue(_paramname,_value);
return;

default:
if (true) break;
    }
}
}
}
}
