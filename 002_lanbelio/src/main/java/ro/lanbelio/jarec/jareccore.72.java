package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;

public class jareccore {
public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);

public static ByteConverter _bc;

public static String _ptttag;
public static String _audiodevice;

public static LabelWrapper _lblstatus;
    public static ImageViewWrapper _imgmic;
    public static ImageViewWrapper _imgspk;

    public static LabelWrapper _lblutc;

    public static Timer _polltimer2;

public static main _main;

    public static String _tmrmeter_tick() throws Exception {
        // exponential smoothing of the meter level towards the current input
        double w = main._meterlevel * main._metersmoothing;
        double rest = 1.0 - main._metersmoothing;
        // With a smoothing factor of 0.8, a level of 10 and an input of 20, the new level is 8 +
        // 0.2 * 20 = 12. A factor closer to 1 makes the meter slower.
        main._meterlevel = w + rest * main._meterinput;

        // Metering goes on only in control or server mode with local audio running, or in client
        // mode with remote audio running. In every other case the meter is zeroed and the tick
        // ends.
        if ((main._mode == main._op_ctl | main._mode == main._op_srv) && main._localaudiorunning) {
            // audio is running locally, keep metering
        } else if (main._mode != main._op_cli || main._audiorunning == false) {
            adifHelper._updatemeter(0.0, 1);
            adifHelper._setmeteroutput(0.0);
            return "";
        }
        adifHelper._updatemeter(main._meterlevel, main._meterwindowsize);
        if (main._meterlevel > main._meterholdlevel) {
            adifHelper._setmeteroutput(main._meterlevel);
            // The hold level is truncated to a whole number, so a level of 12.7 holds at 12.
            main._meterholdlevel = (int) main._meterlevel;
            main._metertickcount = 0;
        } else if (main._metertickcount >= 40) {
            // hold time elapsed, release the peak
            main._meterholdlevel = (int) main._meterlevel;
            adifHelper._setmeteroutput(0.0);
            main._metertickcount = 0;
        }
        // This counts every tick after a new peak or a release. With the check at 40, the hold
        // lasts about 40 ticks.
        main._metertickcount++;

        return "";
    }

    public static void _tmrptt_tick() throws Exception{
new ResumableSub_tmrPTT_Tick(null).resume(ba, null);
}
public static class ResumableSub_tmrPTT_Tick extends BA.ResumableSub {
public ResumableSub_tmrPTT_Tick(ro.lanbelio.jarec.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec.jareccore parent;
anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _m = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The timer is disabled first, so the timeout fires only once per arming.
main._ptttimer.setEnabled(false);
if (true) break;

case 1:
this.state = 21;
// If PTT is already off, nothing is sent and no toast is shown.
if (main._pttstate) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_showtoast("PTT switched off by timeout ("+BA.NumberToString(main._ptttimeoutsec)+"s)");
if (true) break;

case 4:
this.state = 15;
if (main._mode==main._op_ctl || main._mode==main._op_srv) { 
this.state = 6;
}else if(main._mode==main._op_srv_v3) { 
this.state = 8;
}if (true) break;

case 6:
this.state = 15;
_m = new anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper();
// An empty mouse event reuses the PTT button's release handler.
_btnptt_mousereleased(_m);
 if (true) break;

case 8:
this.state = 9;
// In v3 server mode the line command is sent twice. The serial byte goes between the two sends,
// and there is a 500 ms pause before the second send.
_sendlinecommand(_audiodevice,_ptttag);
if (true) break;

case 9:
this.state = 14;
if (main._serialstream.IsInitialized()) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 14;
main._serialstream.Write(new byte[]{(byte) (1)});
 if (true) break;

case 14:
this.state = 15;
// Sleep yields here, and the routine resumes at the state set next.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,500);
this.state = 22;
return;
case 22:
this.state = 15;
_sendlinecommand(_audiodevice,_ptttag);
 if (true) break;

case 15:
this.state = 20;
// Server mode reaches this point after the button release, so it also gets the text "PTT=OFF" on
// the serial stream.
if (main._mode==main._op_srv && main._serialstream.IsInitialized()) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 20;
main._serialstream.Write(_bc.StringToBytes("PTT=OFF", "UTF8"));
 if (true) break;

case 20:
this.state = 21;
 if (true) break;

case 21:
this.state = -1;
if (true) return ;
}
}
}
}

    public static String _tmrtoast_tick() throws Exception {
        main._tmrtoast.setEnabled(false);
        _lblstatus.setText("");
        return "";
    }

    //Timer event to update UTC clock
    public static String _tmrutc_tick() throws Exception {
        // The timer is paused while the label is being updated.
        _polltimer2.setEnabled(false);
        main._utctime utc = new main._utctime();
        utc = adifHelper._toutctime(DateTime.getNow());
        if (_lblutc.IsInitialized() && _lblutc.getVisible()) {
            // Fields are not zero-padded, so 09:05:03 shows as 9:5:3.
            _lblutc.setText(utc.Hour + ":" + utc.Minute + ":" + utc.Second);
        }
        _polltimer2.setEnabled(true);
        return "";
    }

    //Timer event to refresh the enabled audio devices while no audio is running
    public static void _tmrwaitforaudio_tick() throws Exception{
new ResumableSub_tmrWaitForAudio_Tick(null).resume(ba, null);
}
public static class ResumableSub_tmrWaitForAudio_Tick extends BA.ResumableSub {
public ResumableSub_tmrWaitForAudio_Tick(ro.lanbelio.jarec.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec.jareccore parent;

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
this.state = 6;
// Device lists are refreshed only while no audio is running and at least one device is enabled.
if (main._localaudiorunning || main._audiorunning) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
if (anywheresoftware.b4a.keywords.Common.Not(main._micenabled) && anywheresoftware.b4a.keywords.Common.Not(main._speakerenabled)) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
return;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 18;
if (_imgmic.IsInitialized()) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
_imgmic.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 24;
if (_imgspk.IsInitialized()) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 24;
_imgspk.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 28;
if (main._speakerenabled) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
_refreshradioaudioin();
_refreshradioaudioout();
 if (true) break;

case 28:
this.state = 31;
if (main._micenabled) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
_refreshheadsetaudioin();
_refreshheadsetaudioout();
if (true) break;

case 31:
this.state = 32;
// The icons are hidden during the refresh and shown again after a 100 ms pause.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 44;
return;
case 44:
this.state = 32;
if (true) break;

case 32:
this.state = 37;
if (_imgmic.IsInitialized()) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 37;
_imgmic.setVisible(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = 43;
if (_imgspk.IsInitialized()) { 
this.state = 40;
}if (true) break;

case 40:
this.state = 43;
_imgspk.setVisible(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 43:
this.state = -1;
if (true) return ;
}
}
}
}
}
