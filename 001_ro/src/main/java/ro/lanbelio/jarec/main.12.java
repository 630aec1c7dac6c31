package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;

import javafx.application.Application;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

@SuppressWarnings("ALL")
public class main extends Application {

    public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.main", null);
    public static ByteConverter _hxc;
    public static String _pkt_pttoff;
    public static int _hb_srv;
    public static Timer tmrPTT;
    public static AudioStreamer _stream;
    public static boolean _listening;
    public static boolean _cat_started;
    public static AsyncStreams _as;
    // missed server heartbeats
    public static int _fileChunkSize;
    public static int _pttTimeout;
    public static boolean _audiomode;
    public static int _inputdevice;
    public static int _outputdevice;
    public static String _selectedwaveinterface;
    public static String _selectedwaveoutinterface;
    public static boolean _useRadioAudio;
    public static JFX jfx;
    public static String _last_ptt_source;
    public static boolean _arm;
    public static boolean _audioout;
    public static String _pkt_msg;
    public static LabelWrapper _lblstatus;
    public static ImageViewWrapper _imgmic;
    public static ImageViewWrapper _imgspk;
    public static LabelWrapper _lbltx;

    /**
     * Resumable handler for the heartbeat tick. Each case sets the next state before breaking.
     * Common.Sleep stores the resume state and returns, and the loop continues from that state
     * after the delay.
     */
    public static class ResumableSub_tmrHeartbeat_Tick extends BA.ResumableSub {
        public ResumableSub_tmrHeartbeat_Tick(main parent) {
            this.parent = parent;
        }
        main parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _fileChunkSize = (int) (_fileChunkSize + 1);
                        break;
                    case 1:
                        state = 16;
                        // _fileChunkSize counts ticks. On exactly the 8th tick one heartbeat byte
                        // is sent, ticks 9 and 10 do nothing, and from the 11th tick the server is
                        // treated as gone. Within this method the counter is zeroed only on
                        // timeout.
                        if (_fileChunkSize == 8) {
                            state = 3;
                        } else if (_fileChunkSize > 10) {
                            state = 9;
                        }
                        break;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 7;
                        if (_as.IsInitialized()) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        _txpulse();
                        // The cast keeps only the low 8 bits of _hb_srv, so the heartbeat is
                        // always a single byte.
                        _as.Write(new byte[]{(byte) (_hb_srv)});
                        break;
                    case 7:
                        state = 16;
                        break;
                    case 9:
                        state = 10;
                        _log("srv heartbeat timeout");
                        // The counter is cleared before the 2 s sleep, so a tick handled during
                        // the sleep counts from 1 again instead of hitting the timeout branch at
                        // once.
                        _fileChunkSize = (int) (0);
                        _disconnectradio();
                        Common.Sleep(ba, this, (int) (2000));
                        this.state = 17;
                        return;
                    case 10:
                        state = 15;
                        // Re-listening happens only after the 2 s pause, and only if _listening is
                        // still set when the sleep ends.
                        if (_listening) {
                            state = 12;
                        }
                        break;
                    case 12:
                        state = 15;
                        _re_listen();
                        break;
                    case 15:
                        state = 16;
                        break;
                    case 16:
                        state = -1;
                        break;

                    case 17:
                        state = 10;
                        break;



                }
            }
        }
    }

    /**
     * Resumable handler for the PTT timeout. It runs once per timer arming and has one 500 ms
     * pause.
     */
    public static class ResumableSub_tmrPTT_Tick extends BA.ResumableSub {
        public ResumableSub_tmrPTT_Tick(main parent) {
            this.parent = parent;
        }

        main parent;
        String _msg = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // Disabling the timer first makes the timeout fire once. This method never
                        // re-enables it.
                        tmrPTT.setEnabled(false);
                        break;
                    case 1:
                        state = 8;
                        // Outside audio mode the tick only disables the timer. No PTT-off is
                        // applied or sent.
                        if (_audiomode) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        _showerror("PTT switched off by timeout (" + BA.NumberToString(_pttTimeout) + "s)");
                        _applyptt(_last_ptt_source, _pkt_pttoff);
                        break;
                    case 4:
                        state = 7;
                        if (_as.IsInitialized()) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        _txpulse();
                        // The PTT-off packet is written before the "PTT Timeout!" text, so the off
                        // command goes out first.
                        _as.Write(_hxc.HexToBytes(_pkt_pttoff));
                        _msg = "PTT Timeout!";
                        // The text is encoded as UTF-8 and passed with the _pkt_msg hex string to
                        // combineWithHexPrefix.
                        _as.Write(combineWithHexPrefix(_hxc.StringToBytes(_msg, "UTF-8"), _pkt_msg));
                        break;
                    case 7:
                        state = 8;
                        // PTT off is applied locally a second time 500 ms after the first call,
                        // whether or not the packets were written. This pause is reached only in
                        // audio mode.
                        Common.Sleep(ba, this, (int) (500));
                        this.state = 9;
                        return;
                    case 8:
                        state = -1;
                        break;
                        
                    case 9:
                        state = 8;
                        _applyptt(_last_ptt_source, _pkt_pttoff);
                        break;
                }
            }
        }
    }

    /**
     * Resumable handler that refreshes the audio device lists and drives the mic and speaker
     * icons. It pauses 500 ms only when lists were refreshed.
     */
    public static class ResumableSub_tmrWaitForAudio_Tick extends BA.ResumableSub {
        public ResumableSub_tmrWaitForAudio_Tick(main parent) {
            this.parent = parent;
        }

        main parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        state = 16;
                        // With CAT started or a listener active, both icons are shown and the tick
                        // ends without refreshing the device lists.
                        if (_cat_started || _listening) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        break;
                    case 4:
                        state = 9;
                        if (_imgmic.IsInitialized()) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 9;
                        _imgmic.setVisible(true);
                        break;
                    case 9:
                        state = 10;
                        break;
                    case 10:
                        state = 15;
                        if (_imgspk.IsInitialized()) {
                            state = 12;
                        }
                        break;
                    case 12:
                        state = 15;
                        _imgspk.setVisible(true);
                        break;
                    case 15:
                        state = 16;
                        return;
                        
                    case 16:
                        state = 21;
                        // Device lists are refreshed only when radio audio is in use.
                        if (!_useRadioAudio) {
                            state = 18;
                        }
                        break;
                    case 18:
                        state = 21;
                        return;
                    case 21:
                        state = 22;
                        populatewaveinputlist();
                        break;
                    case 22:
                        state = 27;
                        // If _arm is false after the input list is refreshed, the mic icon is
                        // hidden for 500 ms. After the sleep both icons are shown again
                        // regardless, so a false flag shows as a blink on each tick.
                        if (!_arm && _imgmic.IsInitialized()) {
                            state = 24;
                        }
                        break;
                    case 24:
                        state = 27;
                        _imgmic.setVisible(false);
                        break;
                    case 27:
                        state = 28;
                        populatewaveoutputlist();
                        break;
                    case 28:
                        state = 33;
                        if ((!_audioout && _imgspk.IsInitialized())) {
                            state = 30;
                        }
                        break;
                    case 30:
                        state = 33;
                        _imgspk.setVisible(false);
                        break;
                    case 33:
                        state = 34;
                        Common.Sleep(ba, this, (int) (500));
                        this.state = 46;
                        return;
                    case 34:
                        state = 39;
                        if (_imgmic.IsInitialized()) {
                            state = 36;
                        }
                        break;
                    case 36:
                        state = 39;
                        _imgmic.setVisible(true);
                        break;
                    case 39:
                        state = 40;
                        break;
                    case 40:
                        state = 45;
                        if (_imgspk.IsInitialized()) {
                            state = 42;
                        }
                        break;
                    case 42:
                        state = 45;
                        _imgspk.setVisible(true);
                        break;
                    case 45:
                        state = -1;
                        break;
                    case 46:
                        state = 34;
                        break;

                }
            }
        }
    }

    /**
     * Resumable startup of the radio audio stream. It waits up to 10 s for both interfaces, then
     * initializes, then starts playback and recording.
     */
    public static class ResumableSub_StartAudio extends BA.ResumableSub {
        public ResumableSub_StartAudio(main parent) {
            this.parent = parent;
        }

        main parent;
        long _tm = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            break;
                        case 1:
                            state = 6;
                            // Without radio audio the method returns before reporting state,
                            // loading devices or touching the stream.
                            if (Common.Not(_useRadioAudio)) {
                                state = 3;
                            }
                            break;
                        case 3:
                            state = 6;
                            return;
                        case 6:
                            state = 7;
                            _reportradiostate();
                            // _tm marks the start of the 10 s window checked in states 13 and 16.
                            _tm = DateTime.getNow();
                            break;
                        case 7:
                            state = 25;
                            this.catchState = 24;
                            this.state = 9;
                            break;
                        case 9:
                            state = 10;
                            this.catchState = 24;
                            _loadaudiodevices();
                            break;
                        case 10:
                            state = 22;
                            if (_useRadioAudio) {
                                state = 12;
                            }
                            break;
                        case 12:
                            state = 13;
                            break;
                        case 13:
                            state = 16;

                            // Waits until both selected interfaces map to the current device
                            // indices. It polls once a second for up to 10 s from _tm, and state
                            // 29 reloads the device list after each sleep so every comparison sees
                            // fresh indices.
                            if (_inputdevice == _getmixerforwave(_selectedwaveinterface, false)
                                    && _outputdevice == _getmixerforwave(_selectedwaveoutinterface, true)) {
                                // both audio lines are ready
                            } else if (DateTime.getNow() - _tm < 10000) {
                                state = 15;
                            }
                            break;
                        case 15:
                            state = 13;
                            _showerror("Waiting for radio audio interface to be ready ...");
                            Common.Sleep(ba, this, (int) (1000));
                            this.state = 29;
                            return;
                        case 16:
                            state = 21;
                            // An elapsed time over 10 s returns before state 25. The stream is
                            // then never initialized, the player and recorder are not started, and
                            // "audio subsystem started" is not logged.
                            if (DateTime.getNow() - _tm > 10000) {
                                state = 18;
                            } else {
                                state = 20;
                            }
                            break;
                        case 18:
                            state = 21;
                            _showerror("Radio audio interface not available for more than 10s");
                            _reportradiostate();
                            return;
                        case 20:
                            state = 21;
                            // Clears the waiting message once the interfaces became ready in time.
                            _lblstatus.setText("");
                            break;
                        case 21:
                            state = 22;
                            _log("initialize radio audio line");
                            _stream.Initialize(ba, "RadioStreamer", _inputdevice, _outputdevice,
                                    8000, 16, 1);
                            _log("radio audio initialized");
                            break;
                        case 22:
                            state = 25;
                            break;
                        case 24:
                            state = 25;
                            this.catchState = 0;
                            _log("Error initializing audio");
                            break;
                        case 25:
                            state = 28;
                            this.catchState = 0;
                            if (_useRadioAudio) {
                                state = 27;
                            }
                            break;
                        case 27:
                            state = 28;
                            // Player and recorder start even after an initialization error, as
                            // long as _useRadioAudio is set. Exceptions here are not caught.
                            _stream.startPlayer();
                            _stream.startRecorder();
                            break;
                        case 28:
                            state = -1;
                            _log("audio subsystem started");
                            break;
                        case 29:
                            state = 13;
                            _loadaudiodevices();
                            break;
                    }
                } catch (Exception e) {
                    // An exception turns into a jump only while catchState is nonzero. States 9
                    // through 21 run with catchState 24, so a failure there logs and falls through
                    // toward starting the player and recorder. From state 25 on, catchState is 0
                    // and exceptions propagate.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Resumable TX indicator flash with a single 50 ms pause.
     */
    public static class ResumableSub_TxPulse extends BA.ResumableSub {
        public ResumableSub_TxPulse(main parent) {
            this.parent = parent;
        }

        main parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        state = 4;
                        // Without an initialized _lbltx the pulse does nothing.
                        if (_lbltx.IsInitialized()) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        // flash the TX label green for a short moment
                        _lbltx.setTextColor(jfx.Colors.Green);
                        // The resumed state sets the color back to black after 50 ms. Overlapping
                        // pulses each restore black after their own 50 ms.
                        Common.Sleep(ba, this, (int) (50));
                        this.state = 5;
                        return;
                    case 4:
                        state = -1;
                        break;
                    case 5:
                        state = 4;
                        _lbltx.setTextColor(jfx.Colors.Black);
                        break;
                }
            }
        }
    }

        /**
         * val and ang start at 0. IsInitialized becomes true only through Initialize.
         */
        public static class _valang{
        public boolean IsInitialized;
        public double val;
        public double ang;
        public void Initialize() {
            IsInitialized = true;
            val = 0;
            ang = 0;
        }

            @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Every field is a string, and all of them are empty after Initialize.
 */
public static class _utctime{
        public boolean IsInitialized;
        public String DayName;
        public String Day;
        public String MonthName;
        public String Month;
        public String Year;
        public String Hour;
        public String Minute;
        public String Second;
        public void Initialize() {
            IsInitialized = true;
            DayName = "";
            Day = "";
            MonthName = "";
            Month = "";
            Year = "";
            Hour = "";
            Minute = "";
            Second = "";
        }

            @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Initialize sets name and def to empty strings and start and bits to 0.
 */
public static class _binparamdef{
        public boolean IsInitialized;
        public String name;
        public int start;
        public int bits;
        public String def;
        public void Initialize() {
            IsInitialized = true;
            name = "";
            start = 0;
            bits = 0;
            def = "";
        }

            @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Initialize sets all three string fields to empty.
 */
public static class _eeprom{
        public boolean IsInitialized;
        public String Address;
        public String BByte1;
        public String Bbyte2;
        public void Initialize() {
            IsInitialized = true;
            Address = "";
            BByte1 = "";
            Bbyte2 = "";
        }

            @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Initialize sets idx to 0 and every string field to empty.
 */
public static class _eeloc{
        public boolean IsInitialized;
        public int idx;
        public String addr;
        public String name;
        public String descr;
        public String hexval;
        public String decval;
        public void Initialize() {
            IsInitialized = true;
            idx = 0;
            addr = "";
            name = "";
            descr = "";
            hexval = "";
            decval = "";
        }

            @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	
}
