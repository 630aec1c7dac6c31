package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

/**
 * Holds the knob panel's controls, the touch action codes and the current knob zone as static
 * fields. The touch handler below reads and writes them directly.
 */
public class jareccore {
    /**
     * The three action codes are compared with the action of each touch event. Down and up also
     * drive main._knobpressed.
     */
    public static int _touch_action_down;
    public static int _touch_action_up;
    public static int _touch_action_move_notouch;
    public static JFX _fx;
    public static ButtonWrapper _btnmeter;
    public static LabelWrapper _lblfast;
    /**
     * Set to 999 when a touch lies outside the knob circle and to 0 when it lies inside. Corner
     * touches leave it as the circle test set it.
     */
    public static int _knobzone;
    public static ButtonWrapper _btndown;
    public static ButtonWrapper _btntune;
    public static PaneWrapper.ConcretePaneWrapper _pnlknob;
    public static ButtonWrapper _btnfast;
    public static ButtonWrapper _btnband;
    public static PaneWrapper.ConcretePaneWrapper _pnlknobpanel;
    public static main _main;

    // Touch handler of the knob panel: the centre drives the knob, the four corners act as
    // frequency down (top-left), frequency up (top-right), tune (bottom-left) and fast (bottom-right).
    public static class ResumableSub_pnlKnobPanel_Touch extends BA.ResumableSub {
        jareccore parent;
        /**
         * The action code of this single touch event. A press and its release arrive as separate
         * events, each running its own copy of this handler.
         */
        int _action;
        /**
         * Touch coordinates in the knob panel's space. The same origin is used with the panel and
         * knob widths below.
         */
        float _x;
        float _y;

        float _radius = 0.0F;
        float _knbrad = 0.0F;
        float _w = 0.0F;
        /**
         * Time in milliseconds from DateTime.getNow when the last frequency step was sent. It is
         * the base for the auto-repeat delays.
         */
        long _tim = 0L;
        /**
         * The frequency as a string, rewritten after every step so that repeats continue from the
         * last value sent.
         */
        String _s = "";
        String _stp = "";
        NodeWrapper.MouseEventWrapper _moe = null;

        /**
         * Runs as a state machine. State -1 ends the handler, and so does a return with no pending
         * Sleep. A return right after Common.Sleep hands control back until the timer calls resume
         * again at the state set just before it (214 to 222).
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _radius = 0.0F;
                        _knbrad = 0.0F;
                        // The knob's radius is half its width. For example, a 120-wide knob gives
                        // 60.
                        _knbrad = (float) (jareccore._pnlknob.getWidth() / 2.0);
                        // Half the panel width is used as the centre on both axes, so the circle
                        // test assumes a square panel. For example, a 200-wide panel has its
                        // centre at (100,100), and a touch at (130,140) lies sqrt(900+1600) = 50
                        // from it. With a 60 radius knob that touch falls inside the knob.
                        _w = (float) (jareccore._pnlknobpanel.getWidth() / 2.0);
                        _tim = 0L;
                        // distance of the touch point from the panel centre
                        _radius = (float) Common.Sqrt(Common.Power(_x - _w, 2.0) + Common.Power(_y - _w, 2.0));
                        _s = "";
                        _stp = "";
                        continue;
                    case 1:
                        state = 6;
                        // A touch exactly on the knob edge (radius equal to _knbrad) is neither
                        // marked 999 here nor treated as a centre touch below. It goes on to the
                        // corner tests.
                        if (_radius > _knbrad) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        jareccore._knobzone = 999;
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 12;
                        // The press flag is updated before the zone is chosen. A release that
                        // lands in any zone therefore still clears it, which is what ends a
                        // running auto-repeat loop started by an earlier press.
                        if (_action == jareccore._touch_action_down) {
                            state = 9;
                            continue;
                        }
                        if (_action == jareccore._touch_action_up) {
                            state = 11;
                        }
                        continue;
                    case 9:
                        state = 12;
                        main._knobpressed = true;
                        continue;
                    case 11:
                        state = 12;
                        main._knobpressed = false;
                        continue;
                    case 12:
                        state = 213;
                        // The zone is picked from each event's own coordinates, so an up event is
                        // handled by whichever zone it lands in, not by the zone of its press.
                        if (_radius < _knbrad) {
                            state = 14;
                            continue;
                        }
                        // Corner bounds are measured against the knob radius from the top and left
                        // edges, not against the panel centre. A point with x or y exactly equal
                        // to _knbrad matches no corner and the event ends with no action.
                        if (_x < _knbrad && _y < _knbrad) {
                            state = 16;
                            continue;
                        }
                        if (_x > _knbrad && _y < _knbrad) {
                            state = 79;
                            continue;
                        }
                        if (_x < _knbrad && _y > _knbrad) {
                            state = 142;
                            continue;
                        }
                        if (_x > _knbrad && _y > _knbrad) {
                            state = 185;
                        }
                        continue;
                    case 14:
                        state = 213;
                        jareccore._knobzone = 0;
                        // Centre touches go to the knob handler for every action code, including
                        // moves.
                        jareccore._knobcentertouch(_action, _x, _y);
                        continue;
                    // Top-left corner: frequency down
                    case 16:
                        state = 17;
                        continue;
                    case 17:
                        state = 77;
                        if (_action == jareccore._touch_action_move_notouch) {
                            state = 19;
                            continue;
                        }
                        if (_action == jareccore._touch_action_down) {
                            state = 21;
                            continue;
                        }
                        if (_action == jareccore._touch_action_up) {
                            state = 76;
                        }
                        continue;
                    case 19:
                        state = 77;
                        continue;
                    case 21:
                        state = 22;
                        continue;
                    case 22:
                        state = 25;
                        // A black text colour on this button is the "not connected" marker for
                        // this corner.
                        if (jareccore._btndown.getTextColor().equals(jareccore._fx.Colors.Black)) {
                            state = 24;
                        }
                        continue;
                    case 24:
                        state = 25;
                        jareccore._showmessage("Please connect to the radio first");
                        // The message ends this event's handling, since nothing resumes it.
                        return;
                    case 25:
                        state = 26;
                        _s = jareccore._radio._getparam("FREQ");
                        continue;
                    case 26:
                        state = 31;
                        // A non-numeric FREQ reply ends the handling silently, with no message and
                        // no change.
                        if (Common.Not(Common.IsNumber(_s))) {
                            state = 28;
                        }
                        continue;
                    case 28:
                        state = 31;
                        return;
                    case 31:
                        state = 32;
                        continue;
                    case 32:
                        state = 35;
                        if (jareccore._btnband.getText().equals("CB")) {
                            state = 34;
                        }
                        continue;
                    case 34:
                        state = 35;
                        // CB mode forces the channel to end in 5000 and moves one 10000 step. For
                        // example, "27183000" becomes "27185000" and then 27175000. _s must have
                        // at least four characters or substring throws.
                        _s = _s.substring(0, 4) + "5000";
                        _s = BA.NumberToString(Double.parseDouble(_s) - 10000.0);
                        // NumberFormat2 with 1, 0, 0 and false gives a whole number with no
                        // decimals and no grouping separators. That plain digit form is what
                        // SET_FREQ is sent.
                        _s = Common.NumberFormat2(Double.parseDouble(_s), 1, 0, 0, false);
                        jareccore._radio._setparam("SET_FREQ", _s);
                        jareccore._updatedisplay("FREQ", _s);
                        // After this pause the handler ends at state 214, so a CB step is one per
                        // press and never auto-repeats.
                        Common.Sleep(ba, this, 500);
                        state = 214;
                        return;
                    case 35:
                        state = 40;
                        // Fast mode steps ten times the normal step. For example, a step of 100
                        // becomes 1000.
                        if (main._fastmode) {
                            state = 37;
                            continue;
                        }
                        state = 39;
                        continue;
                    case 37:
                        state = 40;
                        _stp = BA.NumberToString(10 * main._freqstep);
                        continue;
                    case 39:
                        state = 40;
                        _stp = BA.NumberToString(main._freqstep);
                        continue;
                    case 40:
                        state = 74;
                        // The range check uses the unaligned frequency minus one step, while the
                        // value sent below is aligned first. For example, with 7050300 and a step
                        // of 1000 it checks 7049300 but sends 7049000.
                        if (jareccore._radio._isvalidfrequency(BA.NumberToString(Double.parseDouble(_s)
                                - Double.parseDouble(_stp)))) {
                            state = 42;
                            continue;
                        }
                        state = 73;
                        continue;
                    case 42:
                        state = 43;
                        jareccore._radio._beginfrequencychange();
                        // align to the step grid, then go one step down
                        _s = BA.NumberToString(Double.parseDouble(_stp)
                                * Common.Round(Double.parseDouble(_s) / Double.parseDouble(_stp)));
                        // Continuing the example, 7050300 / 1000 rounds to 7050, giving 7050000 on
                        // the grid, and 7049000 after one step down.
                        _s = Common.NumberFormat2(Double.parseDouble(_s) - Double.parseDouble(_stp), 1, 0, 0, false);
                        jareccore._radio._setparam("SET_FREQ", _s);
                        jareccore._updatedisplay("FREQ", _s);
                        // The timer restarts after each step sent, so both the first delay and
                        // each repeat interval count from the last change.
                        _tim = DateTime.getNow();
                        continue;
                    case 43:
                        // wait before auto-repeat starts
                        state = 52;
                        // This waits 1 ms at a time until 700 ms have passed. Releasing during the
                        // wait ends the handler after the single step, so auto-repeat only starts
                        // if the press is still held at 700 ms.
                        if (DateTime.getNow() < _tim + 700L) {
                            state = 45;
                        }
                        continue;
                    case 45:
                        state = 46;
                        continue;
                    case 46:
                        state = 51;
                        if (Common.Not(main._knobpressed)) {
                            state = 48;
                        }
                        continue;
                    case 48:
                        state = 51;
                        return;
                    case 51:
                        state = 43;
                        // The 1 ms Sleep lets the next touch event run and clear
                        // main._knobpressed. Without it the loop would never see the release.
                        Common.Sleep(ba, this, 1);
                        state = 215;
                        return;
                    case 52:
                        state = 71;
                        // Repeats continue only while the press is held. Once released, the loop
                        // falls through and the handler ends.
                        if (main._knobpressed) {
                            state = 54;
                        }
                        continue;
                    case 54:
                        state = 55;
                        continue;
                    case 55:
                        state = 70;
                        // Repeat steps need no re-alignment because the first step already put _s
                        // on the grid. A repeat that would leave the valid range stops the loop
                        // silently, without the message shown for the first step.
                        if (jareccore._radio._isvalidfrequency(BA.NumberToString(Double.parseDouble(_s)
                                - Double.parseDouble(_stp)))) {
                            state = 57;
                            continue;
                        }
                        state = 69;
                        continue;
                    case 57:
                        state = 58;
                        _s = Common.NumberFormat2(Double.parseDouble(_s) - Double.parseDouble(_stp), 1, 0, 0, false);
                        jareccore._radio._setparam("SET_FREQ", _s);
                        jareccore._updatedisplay("FREQ", _s);
                        _tim = DateTime.getNow();
                        continue;
                    case 58:
                        state = 67;
                        // Steps repeat about every 150 ms while held, with the same 1 ms polling
                        // for release as the initial wait.
                        if (DateTime.getNow() < _tim + 150L) {
                            state = 60;
                        }
                        continue;
                    case 60:
                        state = 61;
                        continue;
                    case 61:
                        state = 66;
                        if (Common.Not(main._knobpressed)) {
                            state = 63;
                        }
                        continue;
                    case 63:
                        state = 66;
                        return;
                    case 66:
                        state = 58;
                        Common.Sleep(ba, this, 1);
                        state = 216;
                        return;
                    case 67:
                        state = 70;
                        continue;
                    case 69:
                        state = 70;
                        return;
                    case 70:
                        state = 52;
                        continue;
                    case 71:
                        state = 74;
                        continue;
                    case 73:
                        state = 74;
                        // No step was sent, so the message shows the frequency still in effect.
                        jareccore._showmessage("Invalid frequency: " + _s);
                        return;
                    case 74:
                        state = 77;
                        continue;
                    case 76:
                        state = 77;
                        continue;
                    case 77:
                        state = 213;
                        continue;
                    // Top-right corner: frequency up
                    case 79:
                        state = 80;
                        continue;
                    case 80:
                        state = 140;
                        if (_action == jareccore._touch_action_move_notouch) {
                            state = 82;
                            continue;
                        }
                        if (_action == jareccore._touch_action_down) {
                            state = 84;
                            continue;
                        }
                        if (_action == jareccore._touch_action_up) {
                            state = 139;
                        }
                        continue;
                    case 82:
                        state = 140;
                        continue;
                    case 84:
                        state = 85;
                        continue;
                    case 85:
                        state = 88;
                        // This corner checks the meter button's colour, not a frequency button,
                        // for the "not connected" marker.
                        if (jareccore._btnmeter.getTextColor().equals(jareccore._fx.Colors.Black)) {
                            state = 87;
                        }
                        continue;
                    case 87:
                        state = 88;
                        jareccore._showmessage("Please connect to the radio first");
                        return;
                    case 88:
                        state = 89;
                        _s = jareccore._radio._getparam("FREQ");
                        continue;
                    case 89:
                        state = 94;
                        if (Common.Not(Common.IsNumber(_s))) {
                            state = 91;
                        }
                        continue;
                    case 91:
                        state = 94;
                        return;
                    case 94:
                        state = 95;
                        continue;
                    case 95:
                        state = 98;
                        if (jareccore._btnband.getText().equals("CB")) {
                            state = 97;
                        }
                        continue;
                    case 97:
                        state = 98;
                        _s = _s.substring(0, 4) + "5000";
                        _s = BA.NumberToString(Double.parseDouble(_s) + 10000.0);
                        _s = Common.NumberFormat2(Double.parseDouble(_s), 1, 0, 0, false);
                        jareccore._radio._setparam("SET_FREQ", _s);
                        jareccore._updatedisplay("FREQ", _s);
                        // This pause is shorter than the 500 ms of the down direction. After it
                        // the handler ends at state 217, so a CB step up also never auto-repeats.
                        Common.Sleep(ba, this, 2);
                        state = 217;
                        return;
                    case 98:
                        state = 103;
                        if (main._fastmode) {
                            state = 100;
                            continue;
                        }
                        state = 102;
                        continue;
                    case 100:
                        state = 103;
                        _stp = BA.NumberToString(10 * main._freqstep);
                        continue;
                    case 102:
                        state = 103;
                        _stp = BA.NumberToString(main._freqstep);
                        continue;
                    case 103:
                        state = 137;
                        if (jareccore._radio._isvalidfrequency(BA.NumberToString(Double.parseDouble(_s)
                                + Double.parseDouble(_stp)))) {
                            state = 105;
                            continue;
                        }
                        state = 136;
                        continue;
                    case 105:
                        state = 106;
                        // align to the step grid, then go one step up
                        _s = BA.NumberToString(Double.parseDouble(_stp)
                                * Common.Round(Double.parseDouble(_s) / Double.parseDouble(_stp)));
                        _s = Common.NumberFormat2(Double.parseDouble(_s) + Double.parseDouble(_stp), 1, 0, 0, false);
                        jareccore._radio._setparam("SET_FREQ", _s);
                        jareccore._updatedisplay("FREQ", _s);
                        _tim = DateTime.getNow();
                        continue;
                    case 106:
                        // wait before auto-repeat starts
                        state = 115;
                        // The up direction waits 600 ms before repeating, 100 ms less than the
                        // down direction.
                        if (DateTime.getNow() < _tim + 600L) {
                            state = 108;
                        }
                        continue;
                    case 108:
                        state = 109;
                        continue;
                    case 109:
                        state = 114;
                        if (Common.Not(main._knobpressed)) {
                            state = 111;
                        }
                        continue;
                    case 111:
                        state = 114;
                        return;
                    case 114:
                        state = 106;
                        Common.Sleep(ba, this, 1);
                        state = 218;
                        return;
                    case 115:
                        state = 134;
                        if (main._knobpressed) {
                            state = 117;
                        }
                        continue;
                    case 117:
                        state = 118;
                        continue;
                    case 118:
                        state = 133;
                        if (jareccore._radio._isvalidfrequency(BA.NumberToString(Double.parseDouble(_s)
                                + Double.parseDouble(_stp)))) {
                            state = 120;
                            continue;
                        }
                        state = 132;
                        continue;
                    case 120:
                        state = 121;
                        _s = Common.NumberFormat2(Double.parseDouble(_s) + Double.parseDouble(_stp), 1, 0, 0, false);
                        jareccore._radio._setparam("SET_FREQ", _s);
                        jareccore._updatedisplay("FREQ", _s);
                        _tim = DateTime.getNow();
                        continue;
                    case 121:
                        state = 130;
                        if (DateTime.getNow() < _tim + 150L) {
                            state = 123;
                        }
                        continue;
                    case 123:
                        state = 124;
                        continue;
                    case 124:
                        state = 129;
                        if (Common.Not(main._knobpressed)) {
                            state = 126;
                        }
                        continue;
                    case 126:
                        state = 129;
                        return;
                    case 129:
                        state = 121;
                        Common.Sleep(ba, this, 1);
                        state = 219;
                        return;
                    case 130:
                        state = 133;
                        continue;
                    case 132:
                        state = 133;
                        return;
                    case 133:
                        state = 115;
                        continue;
                    case 134:
                        state = 137;
                        continue;
                    case 136:
                        state = 137;
                        jareccore._showmessage("Invalid frequency: " + _s);
                        return;
                    case 137:
                        state = 140;
                        continue;
                    case 139:
                        state = 140;
                        continue;
                    case 140:
                        state = 213;
                        continue;
                    // Bottom-left corner: tune
                    case 142:
                        state = 143;
                        continue;
                    case 143:
                        state = 183;
                        if (_action == jareccore._touch_action_move_notouch) {
                            state = 145;
                            continue;
                        }
                        if (_action == jareccore._touch_action_down) {
                            state = 147;
                            continue;
                        }
                        if (_action == jareccore._touch_action_up) {
                            state = 174;
                        }
                        continue;
                    case 145:
                        state = 183;
                        continue;
                    case 147:
                        state = 148;
                        continue;
                    case 148:
                        state = 151;
                        // For the tune and fast corners, dark gray text is the "not connected"
                        // marker.
                        if (jareccore._btntune.getTextColor().equals(jareccore._fx.Colors.DarkGray)) {
                            state = 150;
                        }
                        continue;
                    case 150:
                        state = 151;
                        jareccore._showmessage("Please connect to the radio first");
                        return;
                    case 151:
                        state = 172;
                        // A tuner type matching none of the four values does nothing on press.
                        if (main._tunertype == main._tuner_none) {
                            state = 153;
                            continue;
                        }
                        if (main._tunertype == main._tuner_transceiver) {
                            state = 155;
                            continue;
                        }
                        if (main._tunertype == main._tuner_external) {
                            state = 165;
                            continue;
                        }
                        if (main._tunertype == main._tuner_btmlc) {
                            state = 171;
                        }
                        continue;
                    case 153:
                        state = 172;
                        jareccore._showmessage("No tuner available");
                        continue;
                    case 155:
                        state = 156;
                        continue;
                    case 156:
                        state = 163;
                        // A rig with no SET_ATU capability entry is reported as having no internal
                        // tuner, and nothing is sent to it.
                        if (main._rigcapabilities.GetDefault("SET_ATU", "").equals("")) {
                            state = 158;
                            continue;
                        }
                        if (jareccore._radio._getparam("ATU").equals("OFF")) {
                            state = 160;
                            continue;
                        }
                        state = 162;
                        continue;
                    case 158:
                        state = 163;
                        jareccore._showmessage("No internal tuner available for this transceiver!");
                        return;
                    case 160:
                        state = 163;
                        jareccore._showmessage("Internal tuner is OFF!");
                        return;
                    case 162:
                        state = 163;
                        jareccore._radio._setparam("SET_ATU", "TUNE");
                        jareccore._btntune.setText("TUNING...");
                        jareccore._btntune.setTextColor(jareccore._fx.Colors.Red);
                        // The button shows TUNING... for a fixed 3 s and is then reset at state
                        // 220, whatever the tuner actually reports.
                        Common.Sleep(ba, this, 3000);
                        state = 220;
                        return;
                    case 163:
                        state = 172;
                        continue;
                    case 165:
                        state = 166;
                        continue;
                    case 166:
                        state = 169;
                        // In CLI mode only the TUNER=PRESSED command is sent and the handler ends.
                        // Power and mode are not saved and PTT is not pressed.
                        if (main._opmode == main._op_cli) {
                            state = 168;
                        }
                        continue;
                    case 168:
                        state = 169;
                        jareccore._radio._sendcommand("TUNER=PRESSED");
                        return;
                    case 169:
                        state = 172;
                        // remember power and mode, switch to tune settings and key the transmitter
                        main._savedtxpower = jareccore._radio._getparam("TXPWR");
                        main._savedmode = jareccore._radio._getparam("MODE");
                        jareccore._radio._setparam("SET_TXPWR", main._tunepower);
                        jareccore._radio._setparam("SET_MODE", main._tunemode);
                        _moe = new NodeWrapper.MouseEventWrapper();
                        jareccore._btnptt_mousepressed(_moe);
                        continue;
                    case 171:
                        state = 172;
                        jareccore._showmessage("BTMLC control not yet implemented");
                        continue;
                    case 172:
                        state = 183;
                        continue;
                    case 174:
                        state = 175;
                        continue;
                    case 175:
                        state = 182;
                        // Only the external tuner acts on release. The transceiver ATU runs on its
                        // own after the TUNE command, and other tuner types ignore the up event.
                        if (main._tunertype == main._tuner_external) {
                            state = 177;
                        }
                        continue;
                    case 177:
                        state = 178;
                        continue;
                    case 178:
                        state = 181;
                        if (main._opmode == main._op_cli) {
                            state = 180;
                        }
                        continue;
                    case 180:
                        state = 181;
                        jareccore._radio._sendcommand("TUNER=RELEASED");
                        return;
                    case 181:
                        state = 182;
                        // unkey and restore the saved mode and power
                        _moe = new NodeWrapper.MouseEventWrapper();
                        // PTT is released before mode and power are restored, so the restored
                        // settings are never applied while still transmitting.
                        jareccore._btnptt_mousereleased(_moe);
                        jareccore._radio._setparam("SET_MODE", main._savedmode);
                        jareccore._radio._setparam("SET_TXPWR", main._savedtxpower);
                        continue;
                    case 182:
                        state = 183;
                        continue;
                    case 183:
                        state = 213;
                        continue;
                    // Bottom-right corner: fast step toggle
                    case 185:
                        state = 186;
                        continue;
                    case 186:
                        state = 212;
                        if (_action == jareccore._touch_action_move_notouch) {
                            state = 188;
                            continue;
                        }
                        if (_action == jareccore._touch_action_down) {
                            // Only a press toggles fast mode. Up events in this corner fall
                            // through with no action.
                            state = 190;
                        }
                        continue;
                    case 188:
                        state = 212;
                        continue;
                    case 190:
                        state = 191;
                        continue;
                    case 191:
                        state = 194;
                        if (jareccore._btnfast.getTextColor().equals(jareccore._fx.Colors.DarkGray)) {
                            state = 193;
                        }
                        continue;
                    case 193:
                        state = 194;
                        jareccore._showmessage("Please connect to the radio first");
                        return;
                    case 194:
                        state = 211;
                        if (main._fastmode) {
                            state = 196;
                            continue;
                        }
                        state = 204;
                        continue;
                    case 196:
                        state = 197;
                        // The local flag and label change at once. After a 200 ms pause the
                        // radio's own fast setting is updated as well.
                        main._fastmode = false;
                        jareccore._lblfast.setTextColor(jareccore._fx.Colors.DarkGray);
                        Common.Sleep(ba, this, 200);
                        state = 221;
                        return;
                    case 197:
                        state = 202;
                        // An empty FAST reply is taken to mean the radio has no such setting, so
                        // SET_FAST is skipped and only the local step multiplier changes.
                        if (!jareccore._radio._getparam("FAST").equals("")) {
                            state = 199;
                        }
                        continue;
                    case 199:
                        state = 202;
                        jareccore._radio._setparam("SET_FAST", "OFF");
                        continue;
                    case 202:
                        state = 211;
                        continue;
                    case 204:
                        state = 205;
                        main._fastmode = true;
                        // Orange text marks fast mode as on, and dark gray marks it as off.
                        jareccore._lblfast.setTextColor(jareccore._fx.Colors.RGB(255, 165, 0));
                        Common.Sleep(ba, this, 200);
                        state = 222;
                        return;
                    case 205:
                        state = 210;
                        if (!jareccore._radio._getparam("FAST").equals("")) {
                            state = 207;
                        }
                        continue;
                    case 207:
                        state = 210;
                        jareccore._radio._setparam("SET_FAST", "ON");
                        continue;
                    case 210:
                        state = 211;
                        continue;
                    case 211:
                        state = 212;
                        continue;
                    case 212:
                        state = 213;
                        continue;
                    case 213:
                        state = -1;
                        continue;
                    // resume points after Sleep
                    case 214:
                        // Resuming after the CB down step lands here and returns with no pending
                        // Sleep, which ends the handler. State 35 is never reached from here.
                        state = 35;
                        return;
                    case 215:
                        state = 43;
                        continue;
                    case 216:
                        state = 58;
                        continue;
                    case 217:
                        state = 98;
                        return;
                    case 218:
                        state = 106;
                        continue;
                    case 219:
                        state = 121;
                        continue;
                    case 220:
                        state = 163;
                        jareccore._btntune.setText("TUNE");
                        jareccore._btntune.setTextColor(jareccore._fx.Colors.White);
                        continue;
                    case 221:
                        state = 197;
                        continue;
                    case 222:
                        state = 205;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
}
