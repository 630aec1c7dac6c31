package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;

public class jareccore
{
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);

    public static boolean audioLoopback;

    public static LabelWrapper _lblmain;

    public static LabelWrapper _lblnetaudio;

    public static LabelWrapper _lblloopback;

    public static Form mainForm3;

    public static LabelWrapper _lblbandprefmode;

    public static LabelWrapper _lblwpm;

    public static ButtonWrapper _btnband;

    public static main _main;

    public static String updateTooltips() throws Exception {
        String _paramname = "";
        List _paramnames = null;
        int _i = 0;
        String _paramdesc = "";
        String _prefmodestr = "";

        new List();
        _paramnames = prxtxShared.split(main.paramNames, ",");
        // at most 38 parameter labels get a tooltip
        for (_i = 1; _i <= _paramnames.getSize(); _i++) {
            if (_i >= 39) break;
            // tooltipLabels is indexed from 1 while the split list is zero-based, so name _i-1
            // goes to label _i and slot 0 of the array is never set here.
            _paramname = BA.ObjectToString(_paramnames.Get(_i-1));
            _paramdesc = getParameterDescription(_paramname);
            main.tooltipLabels[(int) (_i)].setTooltipText(_paramdesc);
        }
        _prefmodestr = "Preferred mode";
        // The CB channel tooltip applies only while mainForm3 is initialized, visible and the band
        // button reads "CB"; in every other case the preferred mode text is used.
        if (mainForm3.IsInitialized() && mainForm3.getVisible() && _btnband.getText().equals("CB")) {
            _lblbandprefmode.setTooltipText("CB channel");
        }
        else {
            _lblbandprefmode.setTooltipText(_prefmodestr);
        }
        return "";
    }

    public static String updateAudioLabels() throws Exception {
        String _audiostring = "";

        // The labels may not be created yet; then nothing is changed.
        if (Common.Not(_lblmain.IsInitialized())) {
            return "";
        }
        _audiostring = "";
        if (main.tcpMode) {
            _audiostring = "TCP Audio";
        }
        else {
            _audiostring = "UDP Audio";
        }
        // Server and client modes show the same labels: the transport name on lblnetaudio, with
        // lblloopback shown only while loopback is on.
        if (main.opMode == main._op_srv) {
            _lblnetaudio.setVisible(true);
            _lblmain.setVisible(false);
            if (audioLoopback) {
                _lblloopback.setVisible(true);
                _lblloopback.setText("Loopback");
            }
            else {
                _lblloopback.setVisible(false);
            }
            _lblnetaudio.setText(_audiostring);
        }
        else if (main.opMode == main._op_cli) {
            _lblnetaudio.setVisible(true);
            _lblmain.setVisible(false);
            if (audioLoopback) {
                _lblloopback.setVisible(true);
                _lblloopback.setText("Loopback");
            }
            else {
                _lblloopback.setVisible(false);
            }
            _lblnetaudio.setText(_audiostring);
        }
        else if (main.opMode == main._op_srv_v3) {
            _lblmain.setVisible(true);
            _lblnetaudio.setVisible(false);
            _lblloopback.setVisible(false);
            // In v3 mode everything goes on lblmain as one multi-line text, e.g. "Pocket RxTx
            // v3\nCompatibility Mode\nTCP Audio".
            _audiostring = "Pocket RxTx v3\nCompatibility Mode\n" + _audiostring;
            if (audioLoopback) {
                _audiostring = _audiostring + "\nAudio Loopback Activated";
            }
            _lblmain.setText(_audiostring);
            new JavaObject();
            // center label text
            ((JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _lblmain.getObject())).RunMethod("setTextAlignment", new Object[] {"CENTER"});
        }
        else {
            // Any other mode hides all three labels.
            _lblnetaudio.setVisible(false);
            _lblloopback.setVisible(false);
            _lblmain.setVisible(false);
        }
        return "";
    }

    public static String setWpmLabel(String _wpm) throws Exception {
        // The value is dropped, not kept, while the label is missing or hidden.
        if (_lblwpm.IsInitialized() && _lblwpm.getVisible()) {
            _lblwpm.setText(_wpm);
        }
        return "";
    }

    public static void setMainGui() throws Exception{
        // Starts the resumable sub with no parent instance; its fields keep loop state between
        // resumptions.
        new ResumableSub_SetMainGUI(null).resume(ba, null);
    }
    public static class ResumableSub_SetMainGUI extends BA.ResumableSub {
        public ResumableSub_SetMainGUI(jareccore parent) {
            this.parent = parent;
        }
        jareccore parent;
        String _s = "";
        int _i = 0;
        MenuItemWrapper.CheckMenuItemWrapper _cmi = null;
        int step17;
        int limit17;
        int step21;
        int limit21;
    }
}
