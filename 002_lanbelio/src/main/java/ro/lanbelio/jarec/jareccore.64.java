package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec","ro.lanbelio.jarec.jareccore",null);
    public static main _main;
    public static JFX _jfx;
    public static MenuItemWrapper.MenuBarWrapper _mnumain, _mnuradio, _mnuconfigbuilder;
    public static Map menuItems;
    public static SliderWrapper _sldparameter;
    public static LabelWrapper _lblsldvalue;

    /**Sets the parameter slider range and value for the given parameter.*/
    public static class ResumableSub_SetSliderValue extends BA.ResumableSub {
        public ResumableSub_SetSliderValue(jareccore parent,String param) {
            this.parent = parent;
            this._param = param;
        }
        jareccore parent;
        String _param;
        String _s = "";
        String _t = "";
        int _i = 0;
        boolean _minus = false;
        int step29;
        int limit29;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
            try {
                switch (state) {
                    case -1:
                        return;

case 0:
this.state = 1;
_s = "";
_t = "";
if (true) break;

case 1:
//if
this.state = 6;
if (anywheresoftware.b4a.keywords.Common.Not(_sldparameter.getVisible())) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
if (true) break;

case 6:
this.state = 7;
;
if (true) break;

case 7:
//try
this.state = 52;
// Any exception from here to state 49 goes to state 51. That includes parse failures and an
// indexOf of -1 passed to substring, and it shows one generic toast.
this.catchState = 51;
this.state = 9;
if (true) break;

case 9:
this.state = 10;
this.catchState = 51;
_t = jareccore._tunercontrol.GetParameterValue(_param);
 if (true) break;

case 10:
//if
this.state = 49;
if ((_param).equals("FREQ")) { 
this.state = 12;
}else {
this.state = 28;
}if (true) break;

case 12:
this.state = 13;
_s = BA.ObjectToString(jareccore._main._settings.GetDefault("FRANGE",(Object)("")));
// FRANGE holds dash-separated numbers. The minimum is the text before the first dash, e.g.
// "1.8-30" gives 1.8. A value with no dash makes substring throw, which the catch below handles.
_sldparameter.setMinValue((double)(Double.parseDouble(_s.substring((int) (0),_s.indexOf(BA.ObjectToString("-"))))));
 if (true) break;

case 13:
//do while
this.state = 16;
// This drops everything up to each dash in turn, so the maximum is the text after the last dash.
// For "1.8-7-30" that is 30.
while (_s.contains(BA.ObjectToString("-"))) {
this.state = 15;
if (true) break;
}
if (true) break;

case 15:
this.state = 13;
_s = _s.substring(_s.indexOf("-")+(int) (1));
 if (true) break;

case 16:
this.state = 17;
;
_sldparameter.setMaxValue((double)(Double.parseDouble(_s)));
// Sleep yields to the message loop and execution resumes at state 53. The value is then read again
// after the pause.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,1);
this.state = 53;
return;
case 53:
this.state = 17;
;
_s = jareccore._tunercontrol.GetParameterValue(_param);
if (true) break;

case 17:
//if
this.state = 20;
// An empty reply leaves the slider range changed but its value untouched, and the sub ends here.
if ((_s).equals("")) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
jareccore._showtoast("Invalid frequency value!");
if (true) return ;
 if (true) break;

case 20:
this.state = 21;
;
_sldparameter.setValue((double)(Double.parseDouble(_s)));
_lblsldvalue.setText((Object)(jareccore._tunercontrol.FormatValue(_s)));
if (true) break;

case 21:
//if
this.state = 26;
if (jareccore._tunercontrol.IsFrequencyOk(_t)) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
this.state = 26;
_lblsldvalue.setTextColor(jareccore._jfx.Colors.Cyan);
 if (true) break;

case 25:
this.state = 26;
// Out-of-range frequencies keep the formatted value but are prefixed and shown in red.
_lblsldvalue.setText((Object)("Invalid frequency: "+BA.ObjectToString(_lblsldvalue.getText())));
_lblsldvalue.setTextColor(jareccore._jfx.Colors.RGB((int) (255),(int) (0),(int) (0)));
 if (true) break;

case 26:
this.state = 49;
;
 if (true) break;

case 28:
this.state = 29;
_i = (int) (0);
_minus = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 29:
//for
this.state = 48;
step29 = 1;
limit29 = (int) (jareccore._main._frequencylist.getSize()-1);
_i = (int) (0) ;
this.state = 54;
if (true) break;

case 31:
this.state = 32;
// Entries are read as "NAME|min-max|...". The first entry whose text starts with the parameter
// name is used.
_s = BA.ObjectToString(jareccore._main._frequencylist.Get(_i));
 if (true) break;

case 32:
//if
this.state = 47;
if (_s.startsWith(_param)) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
_s = _s.substring(_s.indexOf("|")+(int) (1));
 if (true) break;

case 35:
//if
this.state = 40;
// A leading dash marks a negative minimum. It is stripped first so the next dash found is the
// min/max separator.
if (_s.startsWith("-")) { 
this.state = 37;
}else {
this.state = 39;
}if (true) break;

case 37:
this.state = 40;
_s = _s.substring((int) (1));
_minus = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 39:
this.state = 40;
_minus = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 40:
this.state = 41;
;
// For "|-10-10|" this gives min 10 and max 10. The min then becomes -10 after the minus flag is
// applied below.
_t = _s.substring((int) (0),_s.indexOf("-"));
_sldparameter.setMinValue((double)(Double.parseDouble(_t)));
_s = _s.substring(_s.indexOf("-")+(int) (1));
_sldparameter.setMaxValue((double)(Double.parseDouble(_s.substring((int) (0),_s.indexOf("|")))));
 if (true) break;

case 41:
//if
this.state = 46;
if (_minus) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 46;
_sldparameter.setMinValue((double)(-_sldparameter.getMinValue()));
 if (true) break;

case 46:
this.state = 47;
_sldparameter.setValue((double)(Double.parseDouble(jareccore._tunercontrol.GetParameterValue(_param))));
// leave the loop once the matching entry is found
this.state = 48;
if (true) continue;
 if (true) break;

case 47:
this.state = 55;
;
 if (true) break;

case 48:
this.state = 49;
;
 if (true) break;

case 49:
this.state = 52;
;
 if (true) break;

case 51:
//catch
this.state = 52;
this.catchState = 0;
jareccore._showtoast("Invalid parameter value!");
 if (true) break;
if (true) break;

case 52:
this.state = -1;
this.catchState = 0;
;
if (true) break;
if (true) break;

case 54:
this.state = 48;
// With an empty frequency list the limit is -1, so the body never runs and the slider keeps its
// old range.
if ((step29 > 0 && _i <= limit29) || (step29 < 0 && _i >= limit29)) this.state = 31;
if (true) break;
case 55:
this.state = 54;
_i = ((int)(0 + _i + step29)) ;
if (true) break;
                }
            }
            catch (Exception e0) {
                // catchState 0 means the failure happened outside the try block, so it propagates
                // to the caller.
                if (this.catchState == 0)
                    throw e0;
                this.state = this.catchState;
                ba.setLastException(e0);
            }
            }
        }
}
;
 
    /**Resets tuner menu items to current mode.*/
    public static String syncTunerMenu(MenuItemWrapper.MenuBarWrapper mnuBar) throws Exception {
        MenuItemWrapper.CheckMenuItemWrapper ccmi;
        // menuItems must be rebuilt for this bar before the lookups by item name below.
        indexMenuItems(mnuBar.getMenus());
        ccmi= new MenuItemWrapper.CheckMenuItemWrapper();
        // All four items are cleared first, so only the item chosen by the switch ends up checked.
        ccmi= (MenuItemWrapper.CheckMenuItemWrapper)(ccmi.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(menuItems.Get((Object)("None")))));
        ccmi.setSelected(false);
        ccmi= (MenuItemWrapper.CheckMenuItemWrapper)(ccmi.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(menuItems.Get((Object)("Transceiver")))));
        ccmi.setSelected(false);
        if (_main._settings.IsInitialized()) {
            if ((_main._settings.GetDefault("SET_ATU","")).equals("")) {
                // ccmi still refers to the Transceiver item here. Without SET_ATU that option is
                // disabled and the mode falls back to none and is saved.
                ccmi.setEnabled(false);
                _main._tunermode = _main._tuner_none;
                _main._statemap.Put((Object)("iTunerMode"),(Object)(_main._tunermode));
                _tunercontrol.saveTunerMode();
            } 
        };
        ccmi= (MenuItemWrapper.CheckMenuItemWrapper)(ccmi.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(menuItems.Get((Object)("External")))));
        ccmi.setSelected(false);
        ccmi= (MenuItemWrapper.CheckMenuItemWrapper)(ccmi.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(menuItems.Get((Object)("BTMLC")))));
        ccmi.setSelected(false);
        switch (BA.switchObjectToInt(_main._tunermode,_main._tuner_none,_main._tuner_transceiver,_main._tuner_external,_main._tuner_btmlc)) {
            case 0:  
                ccmi= (MenuItemWrapper.CheckMenuItemWrapper)(ccmi.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(menuItems.Get((Object)("None")))));
                break;
            case 1: 
                ccmi= (MenuItemWrapper.CheckMenuItemWrapper)(ccmi.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(menuItems.Get((Object)("Transceiver")))));
                break;
            case 2: 
                ccmi= (MenuItemWrapper.CheckMenuItemWrapper)(ccmi.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(menuItems.Get((Object)("External")))));
                break;
            case 3:
                ccmi= (MenuItemWrapper.CheckMenuItemWrapper)(ccmi.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(menuItems.Get((Object)("BTMLC")))));
                break;
        }
;
        ccmi.setSelected(true);
        return "";
    }
 
    /**Handles the tuner menu option selected by the user. In client mode the matching TUNER command is sent.*/
    public static String onTunerMenuSelected(MenuItemWrapper.CheckMenuItemWrapper ccmi) throws Exception {
        // Tags must be exactly these four strings. Any other tag leaves the mode unchanged, but
        // the menus are still resynced and the mode saved.
        switch (BA.switchObjectToInt(ccmi.getTag(),"None","Transceiver","External","BTMLC")) {
            case 0: 
                _main._tunermode = _main._tuner_none;
                if (_main._operationmode==_main._op_cli)
                    _tunercontrol.sendCommand("TUNER=NONE");
                break;
            case 1: 
                _main._tunermode = _main._tuner_transceiver;
                if (_main._operationmode==_main._op_cli)
                    _tunercontrol.sendCommand("TUNER=TRANSCEIVER");
                break;
            case 2: 
                _main._tunermode = _main._tuner_external;
                if (_main._operationmode==_main._op_cli)
                    _tunercontrol.sendCommand("TUNER=EXTERNAL");
                break;
            case 3: 
                _main._tunermode = _main._tuner_btmlc;
                if (_main._operationmode==_main._op_cli)
                    _tunercontrol.sendCommand("TUNER=BTMLC");
                break;
        }
;
        syncTunerMenu(_mnumain);
        // IsInitialized is checked before getVisible so bars that were never created are skipped.
        if (_mnuradio.IsInitialized() && _mnuradio.getVisible())
            syncTunerMenu(_mnuradio);
        if (_mnuconfigbuilder.IsInitialized() && _mnuconfigbuilder.getVisible())
            syncTunerMenu(_mnuconfigbuilder);
        // The state map is updated before saveTunerMode so the saved state holds the new mode.
        _main._statemap.Put((Object)("iTunerMode"),(Object)(_main._tunermode));
        _tunercontrol.saveTunerMode();
        return "";
    }
}
