package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import javafx.scene.text.TextAlignment;

/**
 * Static module that draws the frequency scale under the graph panel; all of its fields are
 * shared.
 */
public class jareccore {
	public static BA ba;
	public static PaneWrapper.ConcretePaneWrapper _pnlgraph;
	public static PaneWrapper.ConcretePaneWrapper _pnlscale;
	static {
		ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	}
	public static CanvasWrapper _cvsscale;
	public static main _main;
	public static JFX _jfx;

        /**
         * Draws the scale as a state machine: each resume continues from the saved state, a return
         * suspends it, and state -1 ends it.
         */
        public static class ResumableSub_ScaleDraw extends BA.ResumableSub {
            String _fs = "";
            String _ft = "";
            String _stp = "";
            int _dp = 0;
            int _igridx = 0;
            int _x0 = 0;
            JFX.FontWrapper _pofnt = null;

            public ResumableSub_ScaleDraw(jareccore parent) {
                this.parent = parent;
            }

            jareccore parent;

            @Override
            public void resume(BA ba, Object[] result) throws Exception {
                while (true) {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                        case 1:
                            state = 4;
                            // wait until the frequency range is known
                            if (!parent._main._stopfreq.equals("") && !parent._main._stopfreq.equals("")) {
                                continue;
                            }
                            // Range not set yet: sleep one second, then state 26 leads back to
                            // state 1, so the check repeats every second until it passes.
                            state = 3;
                            continue;
                        case 3:
                            state = 1;
                            Common.Sleep(ba, this, (int) (1000));
                            state = 26;
                            return;
                        case 4:
                            state = 9;
                            if (!Common.Not(parent._pnlgraph.IsInitialized()) && !Common.Not(parent._pnlgraph.getVisible())) {
                                continue;
                            }
                            state = 6;
                            continue;
                        case 6:
                            // nothing to draw while the graph panel is not shown
                            state = 9;
                            return;
                        case 9:
                            state = 10;
                            this._fs = "";
                            this._ft = "";
                            this._stp = "";
                            this._dp = 0;
                            this._igridx = 0;
                            this._x0 = 0;
                            parent._cvsscale.ClearRect(0,0,parent._pnlscale.getWidth(),parent._pnlscale.getHeight());
                            // one grid step every 80 pixels
                            this._igridx = (int) (Common.Round(parent._pnlscale.getWidth()/(double)80));
                            // The step is in Hz. Example: a width of 800 px gives 10 steps, and
                            // 7,000,000 to 7,200,000 Hz gives a step of 20000 Hz.
                            this._stp = BA.NumberToString((Double.parseDouble(parent._main._stopfreq)-Double.parseDouble(parent._main._startfreq))/(double)this._igridx);
                            if (true) break;
                        case 10:
                        {
                            // dp is the number of decimals in the MHz labels: none above 1 MHz,
                            // then one more for each factor of ten down, up to four; a 20000 Hz
                            // step gives 2.
                            state = 21;
                            // number of decimals depends on the step size
                            if (Double.parseDouble(this._stp) > 1000000.0) {
                                this.state = 12;
                            } else if (Double.parseDouble(this._stp) > 100000.0) {
                                this.state = 14;
                            } else if (Double.parseDouble(this._stp) > 10000.0) {
                                this.state = 16;
                            } else if (Double.parseDouble(this._stp) > 1000.0) {
                                this.state = 18;
                            } else {
                                this.state = 20;
                            }
                            continue;
                        }
                        case 12:
                            state = 21;
                            this._dp = (int) (0);
                            if (true) break;
                        case 14:
                            state = 21;
                            this._dp = (int) (1);
                            if (true) break;
                        case 16:
                            state = 21;
                            this._dp = (int) (2);
                            if (true) break;
                        case 18:
                            state = 21;
                            this._dp = (int) (3);
                            if (true) break;
                        case 20:
                            state = 21;
                            this._dp = (int) (4);
                            if (true) break;
                        case 21:
                            state = 22;
                            // first and last labels in MHz
                            this._fs = BA.NumberToString((Double.parseDouble(parent._main._startfreq)+Double.parseDouble(this._stp)/(double)2.0)/(double)1000000);
                            this._fs = BA.NumberToString(Common.Round((Double.parseDouble(this._fs)*Common.Power(10,this._dp)))/(double)Common.Power(10,this._dp));
                            this._ft = BA.NumberToString((Double.parseDouble(parent._main._stopfreq)-Double.parseDouble(this._stp)/(double)3.0)/(double)1000000);
                            // From here stp is in MHz, rounded to dp decimals, so 20000 Hz becomes
                            // 0.02.
                            this._stp = BA.NumberToString(Common.Round((Double.parseDouble(this._stp)/(double)1000000*Common.Power(10,this._dp)))/(double)Common.Power(10,this._dp));
                            this._pofnt = new JFX.FontWrapper();
                            // Created once and reused for every label.
                            this._pofnt = parent._jfx.CreateFont("Verdana",(double) (14),false,false);
                            if (true) break;
                        case 22:
                            state = 25;
                            // Loop while the label is within the limit, so the labels run 7.01,
                            // 7.03 ... 7.19.
                            if (Double.parseDouble(this._fs)<=Double.parseDouble(this._ft)) { 
                            this.state = 24; }
                            if (true) break;
                        case 24:
                            state = 22;
                            // Rounding again on each pass keeps the repeated adding of stp from
                            // building up floating-point error. Grouping is off so parseDouble can
                            // still read the text.
                            this._fs = Common.NumberFormat2(Double.parseDouble(this._fs),(int) (1),_dp,_dp,false);
                            // Linear map with stopfreq at the right edge: 800 - 800*(7,200,000 -
                            // 7,010,000)/200,000 = 40.
                            this._x0 = (int) (parent._pnlscale.getWidth()-parent._pnlscale.getWidth()*(Double.parseDouble(parent._main._stopfreq)-(double)1000000*Double.parseDouble(this._fs))/(double)(Double.parseDouble(parent._main._stopfreq)-Double.parseDouble(parent._main._startfreq)));
                            // Tick is 4 px tall and 2 wide. The label is centred on it, 20 dip
                            // down.
                            parent._cvsscale.DrawLine((double) (this._x0),(double) (0),(double) (this._x0),(double) (4),parent._jfx.Colors.Cyan,(double) (2));
                            parent._cvsscale.DrawText(this._fs,(double) (this._x0),(double) (Common.DipToCurrent((int) (20))),this._pofnt.getObject(),parent._jfx.Colors.Cyan,BA.getEnumFromString(TextAlignment.class,"CENTER"));
                            this._fs = BA.NumberToString(Double.parseDouble(this._fs)+Double.parseDouble(this._stp));
                            if (true) break;
                        case 25:
                            state = -1;
                            if (true) break;

                        case 26:
                            state = 1;
                            if (true) break;
                    }
                }
            }
        }
	/**
	 * No parent instance is passed; the members of this module are static.
	 */
	public static void startScanSWR() throws Exception{
        new ResumableSub_ScanSWR(null).resume(ba, null);
        }

        public static class ResumableSub_ScanSWR extends BA.ResumableSub {
            int step27;
            int limit27;
            long step104;
            long limit104;

            public ResumableSub_ScanSWR(jareccore parent) {
                this.parent = parent;
            }

            jareccore parent;
            LabelWrapper[] _lbl = null;
            main._bandlimits _be = null;
            main._bandandpreferredmode _bm = null;
            main._bandlimits _bl = null;
            int _j = 0;
            double _d = 0;
            long _i = 0L;
            int _stp = 0;
            int _dly = 0;
            String _lutx = "";
            String _luty = "";
            String _ds = "";
        }
}
