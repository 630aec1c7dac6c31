package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FxBA;

import javafx.application.Application;

public class main extends Application{

	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.main", null);
	public static ByteConverter bconv;
	public static byte[] activekey;
	public static byte[] audioFrameBytes;
	public static int audioFrameCount;
	public static int aesMode;
	public static String _pkt_cat;
	public static int currentVersion;
	public static String okColor;
	public static String errorColor;
	public static Timer authTimeoutTimer;
	public static boolean authenticated;
	public static boolean audioEnabled2;
	public static String secret;
	public static boolean listening;
	public static AsyncStreams asotcps;
	public static boolean useRadioAudio;
	public static ButtonWrapper _btnstart;

	public static class ResumableSub_Authentication extends BA.ResumableSub {
		public ResumableSub_Authentication(ro.lanbelio.jarec.main parent,byte[] _buffer) {
			this.parent = parent;
			this._buffer = _buffer;
		}
		ro.lanbelio.jarec.main parent;
		byte[] _buffer;
		byte[] _mydata = null;
		byte[] _encsym = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        // Each case sets the next state and breaks back into this loop; a return either pauses
        // until a Sleep or WaitFor resumes the sub, or ends it at state -1.
        while (true) {
            switch (state) {
                case -1:
                    return;

                case 0:
                    this.state = 1;
                    if (true) break;

                case 1:
                    this.state = 6;
                    // An empty packet ends the sub at once with no reply and no change of state.
                    if (_buffer.length==0) { 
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
                    // the first packet starts the key exchange, the following ones carry the password
                    this.state = 24;
                    if (parent.audioEnabled2==Common.True) { 
                        this.state = 9;
                    }
                    else {
                        this.state = 23;
                    }if (true) break;

                case 9:
                    this.state = 10;
                    _mydata = new byte[(int) (0)];
                    ;
                    // Decrypted with aesMode, while the key sent in state 23 was encrypted with
                    // audioFrameCount as the mode argument.
                    _mydata = parent.decryptbytes(_buffer,parent.aesMode);
                    if (true) break;

                case 10:
                    this.state = 21;
                    // The decrypted bytes are compared as UTF8 text with the stored secret, so any
                    // byte difference takes the FAIL path.
                    if ((parent.secret).equals(parent.bconv.StringFromBytes(_mydata,"UTF8"))) { 
                        this.state = 12;
                    }
                    else {
                        this.state = 20;
                    }if (true) break;

                case 12:
                    this.state = 13;
                    // The timeout timer is stopped before authenticated is set, so it cannot fire
                    // on a session that has already passed.
                    parent.authTimeoutTimer.setEnabled(Common.False);
                    parent.authenticated = Common.True;
                    // Sleep(1) hands control back to the message loop; the OK reply is written
                    // when the sub resumes in state 25.
                    Common.Sleep(ba, this, (int) (1));
                    this.state = 25;
                    return;
                case 25:
                    this.state = 13;
                    ;
                    // Every reply is the payload bytes followed by _pkt_cat, both for OK and for
                    // FAIL.
                    parent.asotcps.Write(parent.combine(parent.bconv.StringToBytes("OK","UTF-8"),parent._pkt_cat));
                    parent.SetPanelStyle("-fx-background-color: "+parent.okColor);
                    if (true) break;

                case 13:
                    this.state = 18;
                    if (parent.useRadioAudio) { 
                        this.state = 15;
                    }if (true) break;

                case 15:
                    this.state = 18;
                    parent.startAudio();
                    if (true) break;

                case 18:
                    this.state = 21;
                    parent.ShowError("Authenticated");
                    if (true) break;

                case 20:
                    this.state = 21;
                    ;
                    parent.asotcps.Write(parent.combine(parent.bconv.StringToBytes("FAIL","UTF-8"),parent._pkt_cat));
                    parent.SetPanelStyle("-fx-background-color: "+parent.errorColor);
                    // Listening restarts before the 2 s pause, and the log line is written only
                    // after it.
                    parent._re_listen();
                    parent.ShowError("Wrong password");
                    Common.Sleep(ba, this, (int) (2000));
                    this.state = 26;
                    return;
                case 26:
                    this.state = 21;
                    ;
                    parent.logLine("wrong password");
                    if (true) break;

                case 21:
                    this.state = 24;
                    ;
                    if (true) break;

                case 23:
                    this.state = 24;
                    // The first packet is kept as a private copy in audioFrameBytes, and
                    // audioEnabled2 is set, so the next packet goes to the password check.
                    parent.audioFrameBytes = new byte[_buffer.length];
                    parent.bconv.ArrayCopy(_buffer,(int) (0),parent.audioFrameBytes,(int) (0),_buffer.length);
                    parent.audioEnabled2 = Common.True;
                    parent.generateaeskey();
                    // The freshly generated activekey is sent encrypted; generateaeskey must run
                    // first or a stale key would be sent.
                    _encsym = parent.encryptbytes(parent.activekey,parent.audioFrameCount);
                    parent.asotcps.Write(parent.combine(_encsym,parent._pkt_cat));
                    parent.ShowError("Connecting ...");
                    if (true) break;

                case 24:
                    this.state = -1;
                    ;
                    if (true) break;
            }
        }
    }
}
public static class ResumableSub_AstreamNetSrv_Terminated extends BA.ResumableSub {
    public ResumableSub_AstreamNetSrv_Terminated(ro.lanbelio.jarec.main parent) {
        this.parent = parent;
    }
    ro.lanbelio.jarec.main parent;

    @Override
    public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
                this.state = 1;
                parent.ShowError("Srv NET disconnected!");
                parent.logLine("net srv terminated");
                parent.stopAudio();
                Common.Sleep(ba, this, (int) (2000));
                this.state = 7;
                return;
            case 7:
                this.state = 1;
                ;
                if (true) break;

            case 1:
                this.state = 6;
                // listening is read only after the 2 s pause, so a stop made during that pause
                // prevents the re-listen.
                if (parent.listening) { 
                    this.state = 3;
                }if (true) break;

            case 3:
                this.state = 6;
                parent._re_listen();
                if (true) break;

            case 6:
                this.state = -1;
                ;
                if (true) break;
        }
    }
}
}
public static class ResumableSub_btnStart_Action extends BA.ResumableSub {
    public ResumableSub_btnStart_Action(ro.lanbelio.jarec.main parent) {
        this.parent = parent;
    }
    ro.lanbelio.jarec.main parent;
    boolean _res = false;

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
                this.state = 12;
                // The button label doubles as the run state: "START" means idle, anything else
                // means running.
                if (parent._btnstart.getText().equals("START")) { 
                    this.state = 3;
                }
                else {
                    this.state = 11;
                }if (true) break;

            case 3:
                this.state = 4;
                // _start_action raises "complete" with a Boolean, and the label becomes STOP only
                // when that result is true.
                Common.WaitFor("complete", ba, this, _start_action());
                this.state = 13;
                return;
            case 13:
                this.state = 4;
                _res = (Boolean) result[0];
                ;
                if (true) break;

            case 4:
                this.state = 9;
                if (_res) { 
                    this.state = 6;
                }if (true) break;

            case 6:
                this.state = 9;
                parent._btnstart.setText("STOP");
                if (true) break;

            case 9:
                this.state = 12;
                ;
                if (true) break;

            case 11:
                this.state = 12;
                parent._btnstart.setText("START");
                // Audio is stopped before _stop_action runs.
                parent.stopAudio();
                parent._stop_action();
                if (true) break;

            case 12:
                this.state = -1;
                ;
                if (true) break;
        }
    }
}
}
public static class ResumableSub_CheckIfNewVersion extends BA.ResumableSub {
    public ResumableSub_CheckIfNewVersion(ro.lanbelio.jarec.main parent) {
        this.parent = parent;
    }
    ro.lanbelio.jarec.main parent;
    httpjob _job = null;
    int _vnumber = 0;
    String _ver = "";

    @Override
    public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
                    return;

                case 0:
                    this.state = 1;
                    _job = new httpjob();
                    _job._initialize(ba,"",ro.lanbelio.jarec.main.getObject());
                    _vnumber = (int) (0);
                    _job._download("https://downloads.example/jAReC/v34/l.v");
                    Common.WaitFor("jobdone", ba, this, null);
                    this.state = 29;
                    return;
                case 29:
                    this.state = 1;
                    _job = (httpjob) result[0];
                    ;
                    if (true) break;

                case 1:
                    this.state = 28;
                    // A failed download is only logged; it never raises an error.
                    if (_job._success) { 
                        this.state = 3;
                    }
                    else {
                        this.state = 27;
                    }if (true) break;

                case 3:
                    this.state = 4;
                    _ver = "";
                    _ver = _job._getresultstring();
                    if (true) break;

                case 4:
                    // the version file holds the version number followed by a bracketed part
                    this.state = 25;
                    // A file lacking either bracket is ignored with no log line.
                    if (_ver.contains("[") && _ver.contains("]")) { 
                        this.state = 6;
                    }if (true) break;

                case 6:
                    this.state = 7;
                    if (true) break;

                case 7:
                    this.state = 24;
                    // From here to state 21, any exception jumps to state 23 and is logged as an
                    // invalid version file.
                    this.catchState = 23;
                    this.state = 9;
                    if (true) break;

                case 9:
                    this.state = 10;
                    this.catchState = 23;
                    if (true) break;

                case 10:
                    this.state = 15;
                    // The text before the first "[" must pass IsNumber; otherwise _vnumber stays 0
                    // and no notice is shown for any positive currentVersion.
                    if (Common.IsNumber(_ver.substring((int) (0),_ver.indexOf("[")))) { 
                        this.state = 12;
                    }if (true) break;

                case 12:
                    this.state = 15;
                    // The prefix is parsed as a double and truncated, so "35.9[x]" gives 35.
                    _vnumber = (int) Double.parseDouble(_ver.substring((int) (0),_ver.indexOf("[")));
                    if (true) break;

                case 15:
                    this.state = 16;
                    ;
                    if (true) break;

                case 16:
                    this.state = 21;
                    // Only a strictly greater number triggers the notice; an equal version stays
                    // silent.
                    if (_vnumber>parent.currentVersion) { 
                        this.state = 18;
                    }if (true) break;

                case 18:
                    this.state = 21;
                    parent.notifyNewVersion();
                    if (true) break;

                case 21:
                    this.state = 24;
                    ;
                    if (true) break;

                case 23:
                    this.state = 24;
                    this.catchState = 0;
                    parent.logLine("Invalid version file");
                    if (true) break;

                case 24:
                    this.state = 25;
                    this.catchState = 0;
                    ;
                    if (true) break;

                case 25:
                    this.state = 28;
                    ;
                    if (true) break;

                case 27:
                    this.state = 28;
                    parent.logLine("job error: "+_job._errormessage);
                    if (true) break;

                case 28:
                    this.state = -1;
                    ;
                    // The job is released on the success and the failure paths alike, because both
                    // end in this state.
                    _job._release();
                    if (true) break;
            }
        } 
        catch (Exception e31) {
            // A catchState of 0 means no handler is active, so the exception propagates; otherwise
            // execution jumps to the handler state and the exception is kept as the last
            // exception.
            if (this.catchState == 0) throw e31;
            state = this.catchState;
            ba.setLastException(e31);
        }
    }
}
}
}
