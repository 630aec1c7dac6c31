package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;

public class jareccore {
	public static JFX jfx;
    public static boolean cwKeyDown;
	public static CanvasWrapper _cvsswr;
	public static LabelWrapper _lblswr0;
	public static LabelWrapper _lblswr1;
	public static LabelWrapper _lblswr10;
	public static LabelWrapper _lblswr2;
	public static LabelWrapper _lblswr3;
	public static LabelWrapper _lblswr4;
	public static LabelWrapper _lblswr5;
	public static LabelWrapper _lblswr6;
	public static LabelWrapper _lblswr7;
	public static LabelWrapper _lblswr8;
	public static LabelWrapper _lblswr9;
	public static CheckboxWrapper _chk20khz;
	public static ComboBoxWrapper _cmbscansteps;
	public static main _main;

	/**
	 * Each Sleep stores the next state and returns, and resume() re-enters the switch at that
	 * state. Cases without a break fall through on purpose, so the order of the case blocks is
	 * part of the control flow.
	 */
	public static class ResumableSub_ScanSWR extends BA.ResumableSub {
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
		int labelStep;
		int labelLimit;
		long scanStep;
		long scanLimit;

		@Override
		public void resume(final BA ba, final Object[] result) throws Exception {
			while (true) {
				switch (state) {
				case -1:
					return;
				case 0:
					//C
					this.state = 1;
					// create output UI labels on frequency axis
					_lbl = new LabelWrapper[]{parent._lblswr0,parent._lblswr1,parent._lblswr2,parent._lblswr3,parent._lblswr4,parent._lblswr5,parent._lblswr6,parent._lblswr7,parent._lblswr8,parent._lblswr9,parent._lblswr10};
					// reset scan index
					this.parent._main.scanIdx = (int) (0);
					// save current TX power, mode and frequency
					this.parent._main.txPower = parent.adifHelper.lookup("TXPWR");
					this.parent._main.radioMode = parent.adifHelper.lookup("MODE");
					this.parent._main.freqText = parent.adifHelper.lookup("FREQ");
					
					// set default TXPWR and MODE
					this.parent.adifHelper.sendCommand("SET_TXPWR", this.parent._main.txPowerSetting);
					this.parent.adifHelper.sendCommand("SET_MODE", this.parent._main.modeText.trim().toUpperCase());
					
					// Resumes at state 92, which clears the plot and allocates _be before states 3
					// and 17 use it.
					Common.Sleep(ba, this, 100);
					this.state = 92;
					return;
				case 1:
					//C
					this.state = 22;
					if (parent._chk20khz.getChecked()) { 
						this.state = 3;
					}
					else {
						this.state = 17;
					}
					if (true) break;
				case 3:
					//C
					this.state = 4;
					// This is a 40 kHz window centred on the dial frequency. For example, 14200000
					// gives lo 14180000 and hi 14220000, which are then clamped to the band edges
					// below.
					_be.lo = (long) (Double.parseDouble(this.parent._main.freqText)-20000);
					_be.hi = (long) (Double.parseDouble(this.parent._main.freqText)+20000);
					_bl = parent.adifHelper.getBandLimits(_bm.band);
				case 4:
					//if
					this.state = 9;
					if (_be.lo<_bl.lo) { 
						this.state = 6;
					}
					if (true) break;
				case 6:
					//C
					this.state = 9;
					_be.lo = _bl.lo;
				case 9:
					//C
					this.state = 10;
					;
				case 10:
					//if
					this.state = 15;
					if (_be.hi>_bl.hi) { 
						this.state = 12;
					}
					if (true) break;
				case 12:
					//C
					this.state = 15;
					_be.hi = _bl.hi;
				case 15:
					//C
					this.state = 22;
					;
					if (true) break;
				case 17:
					//C
					this.state = 18;
					_be = parent.adifHelper.getBandLimits(_bm.band);
				case 18:
					//if
					this.state = 21;
					// A zero edge from getBandLimits marks a frequency outside any known band, and
					// the scan stops here.
					if (_be.lo==0 || _be.hi==0) { 
						this.state = 20;
					}
					if (true) break;
				case 20:
					//C
					this.state = 21;
					parent.showToast("This is not a HAM band!");
					if (true) return;
				case 21:
					//C
					this.state = 22;
					;
				case 22:
					//C
					this.state = 23;
					// temp variables
					_j = 0;
					_d = 0;
				case 23:
					//for
					this.state = 26;
					labelStep = 1;
					labelLimit = 10;
					_j = 0;
					this.state = 93;
					if (true) break;
				case 25:
					//C
					this.state = 94;
					// label frequency in MHz
					_d = ((_be.lo)+_j*(_be.hi-_be.lo)/10.0)/1000000;
					// UI label
					_lbl[_j].setText(Common.NumberFormat2(_d, 1, 2, 2, false));
				case 94:
					//C
					this.state = 93;
					;
					// _j runs from 0 to 10 inclusive, so all eleven labels in _lbl are filled.
					_j = 0 + _j + labelStep;
					if (true) break;

				case 26:
					//C
					this.state = 27;
					_i = 0L;
					// steps
					_stp = 0;
					// delay for manual keying
					_dly = 0;
				case 27:
					//if
					this.state = 34;
					// The pause around each PTT toggle is 400 ms for rigs whose model contains
					// "ft81", otherwise 300 ms when PTT is keyed per point. It is 100 ms when
					// cwKeyDown is set, but in that case _dly is never used.
					if (parent._main.rigModel.toLowerCase().contains("ft81")) { 
						this.state = 29;
					}
					else if (Common.Not(cwKeyDown)) {
						this.state = 31;
					}
					else {
						this.state = 33;
					}
					if (true) break;
				case 29:
					//C
					this.state = 34;
					_dly = 400;
					if (true) break;
				case 31:
					//C
					this.state = 34;
					_dly = 300;
					if (true) break;
				case 33:
					//C
					this.state = 34;
					_dly = 100;
				case 34:
					//C
					this.state = 35;
					parent.adifHelper.sendCommand("SET_FREQ", BA.NumberToString(_be.lo));
					Common.Sleep(ba, this, 100);
					this.state = 95;
					return;
				case 35:
					//if
					this.state = 52;
					// In AUTO mode a held key gives 50 points over the range and per-point keying
					// gives 20. A 40000 Hz span therefore gives steps of 800 Hz or 2000 Hz.
					if (_cmbscansteps.getValue().equals("AUTO")) { 
						this.state = 37;
					}
					else {
						this.state = 45;
					}
					if (true) break;
				case 37:
					//C
					this.state = 38;
					; 
				case 38:
					//if
					this.state = 43;
					if (cwKeyDown) { 
						this.state = 40;
					}
					else {
						this.state = 42;
					}
					if (true) break;
				case 40:
					//C
					this.state = 43;
					// With cwKeyDown the transmitter stays keyed for the whole sweep and is
					// released only in state 91.
					parent.adifHelper.sendCommand("SET_PTT", "ON");
					// step size for 50 readings across the range
					_stp = (int) (Common.Round((_be.hi-_be.lo)/50.0));
					Common.Sleep(ba, this, 200);
					this.state = 96;
					return;
				case 42:
					//C
					this.state = 43;
					_stp = (int) (Common.Round((_be.hi-_be.lo)/20.0));
				case 43:
					//C
					this.state = 52;
					;
					if (true) break;
				case 45:
					//C
					this.state = 46;
					// The combo holds a number of points, not a step size. For example, 40 points
					// over 40000 Hz gives a step of 1000 Hz.
					_stp = (int) (BA.ObjectToNumber(_cmbscansteps.getValue()));
				case 46:
					//if
					this.state = 51;
					if (cwKeyDown) { 
						this.state = 48;
					}
					else {
						this.state = 50;
					}
					if (true) break;
				case 48:
					//C
					this.state = 51;
					parent.adifHelper.sendCommand("SET_PTT", "ON");
					_stp = (int) (Common.Round((double)(_be.hi-_be.lo)/_stp));
					Common.Sleep(ba, this, 500);
					this.state = 97;
					return;
				case 50:
					//C
					this.state = 51;
					_stp = (int) (Common.Round((double)(_be.hi-_be.lo)/_stp));
				case 51:
					//C
					this.state = 52;
					;
				case 52:
					//C
					this.state = 53;
					;
					// initialize mapping tables
					_lutx = "0=0,1=60,2=120,3=180,4=240,5=300,6=360,7=420,8=480,9=540,10=600";
					_luty = "1=0,1.1=20,1.2=40,1.3=60,1.4=80,1.5=100,2=160,3=200,5=220,10=250,100=270,1000=295";
					_d = 0;
					// horizontal grid lines
					parent._cvsswr.DrawLine(0,295,600,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(0,275,600,275,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(0,255,600,255,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(0,235,600,235,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(0,215,600,215,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(0,195,600,195,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(0,135,600,135,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(0,100,600,100,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(0,75,600,75,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(0,45,600,45,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(0,0,600,0,parent.jfx.Colors.Gray,1);
					// vertical grid lines
					parent._cvsswr.DrawLine(0,0,0,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(60,0,60,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(120,0,120,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(180,0,180,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(240,0,240,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(300,0,300,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(360,0,360,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(420,0,420,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(480,0,480,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(540,0,540,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(600,0,600,295,parent.jfx.Colors.Gray,1);
					this.parent._main.scanActive = true;
				case 53:
					//if
					this.state = 86;
					// On this path the frequency is moved with dial clicks rather than SET_FREQ,
					// and the original dial step is saved so it can be restored in state 88.
					if (cwKeyDown && parent._main.rigModel.toLowerCase().contains("ft450")) { 
						this.state = 55;
					}
					else {
						this.state = 67;
					}
					if (true) break;
				case 55:
					//C
					this.state = 56;
					_i = _be.lo;
					_ds = "";
					_ds = parent.adifHelper.lookup("DIALSTEP");
					parent.adifHelper.sendCommand("SET_DIALSTEP", "200Hz");
					Common.Sleep(ba, this, 200);
					this.state = 98;
					return;
				case 56:
					//for
					this.state = 65;
					if (_i<_be.hi) {
						this.state = 58;
					}
					if (true) break;
				case 58:
					//C
					this.state = 59;
					parent.adifHelper.sendCommand("SET_DIALUP",BA.NumberToString(_j));
					// The local frequency advances by 200 Hz per click. _j clicks are sent per
					// point, as computed in state 98.
					_i = _i + 200*_j;
					parent.handleRadioReply("FREQ", BA.NumberToString(_i));
					Common.Sleep(ba, this, 100+_main.extraDelay);
					this.state = 99;
					return;
				case 59:
					//if
					this.state = 64;
					// Clearing scanActive outside this sub ends the sweep at the next point and
					// still runs the restore steps.
					if (Common.Not(_main.scanActive)) { 
						this.state = 61;
					}
					if (true) break;
				case 61:
					//C
					this.state = 64;
					this.state = 65;
					if (true) break;
				case 64:
					//C
					this.state = 56;
					// calculate frequency point on frequency axis
					_d = (double)(10*(_i-_be.lo))/(_be.hi-_be.lo);
					// physical plotting 
					parent._cvsswr.DrawCircle(parent.adifHelper.interpolate(_lutx, _d), 295-parent.adifHelper.interpolate(_luty, _main.refLevel), 2, parent.jfx.Colors.Green, true, 1);
					if (true) break;
				case 65:
					//C
					this.state = 86;
					;
					if (true) break;
				case 67:
					//C
					this.state = 68;
					 ;
				case 68:
					//for
					this.state = 85;
					// _be.hi is included, so the last point can lie exactly on the upper edge.
					scanStep = _stp;
					scanLimit = _be.hi;
					_i = _be.lo;
					this.state = 100;
					if (true) break;
				case 70:
					//C
					this.state = 71;
					parent.adifHelper.sendCommand("SET_FREQ", BA.NumberToString(_i));
					Common.Sleep(ba, this, 10);
					this.state = 102;
					return;
				case 71:
					//if
					this.state = 74;
					if (Common.Not(cwKeyDown)) { 
						this.state = 73;
					}
					if (true) break;
				case 73:
					//C
					this.state = 74;
					// Without a held key, PTT is keyed separately for each point and released
					// after the reading.
					parent.adifHelper.sendCommand("SET_PTT", "ON");
					parent.adifHelper.sendCommand("SET_PTT", "ON");
					Common.Sleep(ba, this, _dly);
					this.state = 103;
					return;
				case 74:
					//C
					this.state = 75;
					Common.Sleep(ba, this, 100+_main.extraDelay);
					this.state = 104;
					return;
				case 75:
					//if
					this.state = 80;
					if (Common.Not(_main.scanActive)) { 
						this.state = 77;
					}
					if (true) break;
				case 77:
					//C
					this.state = 80;
					this.state = 85;
					if (true) break;
				case 80:
					//C
					this.state = 81;
					// calculate frequency point on frequency axis
					_d = (double)(10*(_i-_be.lo))/((_be.hi-_be.lo));
					// physical plotting
					parent._cvsswr.DrawCircle(parent.adifHelper.interpolate(_lutx, _d), 295-parent.adifHelper.interpolate(_luty, _main.refLevel), 2, parent.jfx.Colors.Green, true, 1);
				case 81:
					//if
					this.state = 84;
					if (Common.Not(cwKeyDown)) { 
						this.state = 83;
					}
					if (true) break;
				case 83:
					//C
					this.state = 84;
					parent.adifHelper.sendCommand("SET_PTT", "OFF");
					parent.adifHelper.sendCommand("SET_PTT", "OFF");
					Common.Sleep(ba, this, _dly);
					this.state = 105;
					return;
				case 84:
					//C
					this.state = 101;
					;
					if (true) break;
				case 85:
					//C
					this.state = 86;
					;
				case 86:
					//C
					this.state = 91;
					;
					// restore the original dial step
					if (cwKeyDown && parent._main.rigModel.toLowerCase().contains("ft450")) { 
						this.state = 88;
					}
					if (true) break;
				case 88:
					//C
					this.state = 91;
					parent.adifHelper.sendCommand("SET_DIALSTEP", _ds);
				case 91:
					//C
					this.state = -1;
					;
					// end swr scan
					parent.adifHelper.sendCommand("SET_PTT", "OFF");
					parent.adifHelper.sendCommand("SET_FREQ", parent._main.freqText);
					parent.adifHelper.sendCommand("SET_TXPWR", parent._main.txPower);
					parent.adifHelper.sendCommand("SET_MODE", parent._main.radioMode);
					this.parent._main.scanActive = false;
					if (true) return;
				case 92:
					//C
					this.state = 1;
					// clear the plot
					parent._cvsswr.DrawRect(0,0,parent._cvsswr.getWidth(),parent._cvsswr.getHeight(),parent.jfx.Colors.Black,true,2);
					// create band limits object
					_be = new main._bandlimits();
					// check current frequency and assume preferred mode
					_bm = parent.adifHelper.findBand((long) Double.parseDouble(this.parent._main.freqText));
					if (true) break;

				case 93:
					//C
					this.state = 26;
					if (labelStep > 0 && _j <= labelLimit || labelStep < 0 && _j >= labelLimit) {
						this.state = 25;
					}
					if (true) break;
				case 95:
					//C
					this.state = 35;
					if (true) break;
				case 96:
					//C
					this.state = 43;
					if (true) break;
				case 97:
					//C
					this.state = 51;
					if (true) break;
				case 98:
					//C
					this.state = 56;
					// dial clicks per step, 200 Hz each
					_j = (int) (Common.Round(_stp/200.0));
					if (true) break;
				case 99:
					//C
					this.state = 59;
					if (true) break;
				case 100:
					//C
					this.state = 85;
					if (scanStep > 0L && _i <= scanLimit || scanStep < 0L && _i >= scanLimit) {
						this.state = 70;
					}
					if (true) break;
				case 101:
					//C
					this.state = 100;
					_i = 0L + _i + scanStep;
					if (true) break;
				case 102:
					//C
					this.state = 71;
					String freqStr = BA.NumberToString(_i);
					// The reading logged is whatever _main.swrReading holds 10 ms after the
					// frequency command.
					parent.log("swrfreq="+freqStr+" - "+BA.ObjectToString(_main.swrReading));
					if (true) break;
				case 103:
					//C
					this.state = 74;
					if (true) break;
				case 104:
					//C
					this.state = 75;
					if (true) break;
				case 105:
					//C
					this.state = 84;
					if (true) break;
				}
			}
		}
	}
}
