package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class jareccore {
   public static BA ba = new FxBA("ro.lanbelio.jarec","ro.lanbelio.jarec.jareccore",null);
    public static ByteConverter byteConverter;
    public static Form macroForm;
    public static ButtonWrapper _btnptt;
    public static TextInputControlWrapper.TextFieldWrapper _txtlstlabels;
    public static TextInputControlWrapper.TextFieldWrapper _txtinterval;
    public static TextInputControlWrapper.TextFieldWrapper _txtbands;
    public static TextInputControlWrapper.TextFieldWrapper _txtcatprotocol;
    public static TextInputControlWrapper.TextFieldWrapper _txtfrange;
    public static TextInputControlWrapper.TextFieldWrapper _txtfstep;
    public static TextInputControlWrapper.TextFieldWrapper _txtlength;
    public static TextInputControlWrapper.TextFieldWrapper _txtonconnect;
    public static TextInputControlWrapper.TextFieldWrapper _txtondisconnect;
    public static TextInputControlWrapper.TextFieldWrapper _txtpic;
    public static TextInputControlWrapper.TextFieldWrapper _txtprefix;
    public static TextInputControlWrapper.TextFieldWrapper _txtsuffix;
    public static ComboBoxWrapper _cmbcwkeymode;
    public static ButtonWrapper _btnpttlock;
    public static main _main;
    
    /**
     * Each check shows a toast and returns before any main field is written, so settings change
     * and the form closes only when every check passes.
     */
    public static String _btnothersset_click() throws Exception{
		String opic="",ph="";
		 
		//check picture file type
		if (Common.Not(_txtpic.getText().toLowerCase().endsWith(".jpg")|| _txtpic.getText().toLowerCase().endsWith(".png"))) {
       showToast("Only jpg and png files are supported for radio picture!");
			return "";}
		if(Common.Not(_txtcatprotocol.getText().toLowerCase().startsWith("http"))){
			showToast("CAT protocol documentation link is invalid!");return "";}		
		// Dashes and commas are removed before the number check, so "1800000-2000000" is tested as
		// "18000002000000".
		if(Common.Not(Common.IsNumber(_txtfrange.getText().replace("-","").replace(",","")))){
			showToast("Invalid FRANGE parameter!");return "";}		
		// "=", "-", "/", "." and "," are stripped before the number check, so only digits may
		// remain.
		if(Common.Not(Common.IsNumber(_txtfstep.getText().replace("=","").replace("-","").replace("/","").replace(".","").replace(",","")))){
			showToast("Invalid FSTEP parameter!");return "";}	
		
		//check prefix
		if(Common.Not(catClient.isValidText(_txtprefix.getText().replace(",","")))&&_txtprefix.getText().trim().length()>0){
			showToast("Invalid PREFIX parameter!");return ""; }
		
		//check suffix
		if(Common.Not(catClient.isValidText(_txtsuffix.getText().replace(",","")))&&_txtsuffix.getText().trim().length()>0){
			showToast("Invalid SUFFIX parameter!");return ""; }		
			
		//check length is numeric
		 if(Common.Not(Common.IsNumber(_txtlength.getText()))&&_txtlength.getText().trim().length()>0){
			 showToast("Invalid LENGTH parameter!");return "";}
			
			//check bands
		 if(Common.Not(Common.IsNumber(_txtbands.getText().toLowerCase().replace("m","").replace(",","").replace("c","")))){
			 showToast("Invalid BANDS parameter!");return "";}
			
		  //check interval is numeric and between 0 and 1000
		 ph=_txtinterval.getText().trim(); 
		 // IsNumber is tested first, so parseDouble only runs on numeric text; 0 and 1000 are
		 // accepted.
		 if (Common.Not(Common.IsNumber(ph))||Double.parseDouble(ph)<0||Double.parseDouble(ph)>1000){
		 showToast("Invalid INTERVAL parameter!"); 
			return "";
		}
		 //save values
		main.picPath=_txtpic.getText().trim();
		main.catProtocolUrl=_txtcatprotocol.getText().trim();
		main.frequencyRange=_txtfrange.getText().trim();
		main.frequencyStep=_txtfstep.getText().trim();
		main.prefix=_txtprefix.getText().trim().replace(",","");
		main.suffix=_txtsuffix.getText().trim().replace(",","");
		// A value written as "<S...>" drops the leading "<S" and the last character, then is
		// stored as the hex of its UTF-8 bytes; for example "<SAB>" becomes "AB" and then "4142".
		// Commas were already removed.
		if(main.prefix.startsWith("<S")){
			main.prefix=main.prefix.substring(2,(main.prefix.length()-1));
			main.prefix=byteConverter.HexFromBytes(byteConverter.StringToBytes(main.prefix,"UTF-8"));}
		if(main.suffix.startsWith("<S")){
			main.suffix=main.suffix.substring(2,(main.suffix.length()-1));
			main.suffix=byteConverter.HexFromBytes(byteConverter.StringToBytes(main.suffix,"UTF-8"));}
		main.length=(int)(Double.parseDouble(_txtlength.getText().trim()));
		main.bands=_txtbands.getText().trim();
		main.onConnectCommand=_txtonconnect.getText().trim();
		main.onDisconnectCommand=_txtondisconnect.getText().trim();
		main.labelList=_txtlstlabels.getText().trim();
		main.cwKeyModeIndex=_cmbcwkeymode.getSelectedIndex();
		macroForm.Close();
		return "";
}	
		public static void _btnptt_mousepressed(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
			new ResumableSub_btnPTT_MousePressed(null,_eventdata).resume(ba, null);
		}
		/**
		 * State machine: each case sets the next state before its work, break moves on to that
		 * state, and return either ends the run or waits for Sleep to resume it.
		 */
		public static class ResumableSub_btnPTT_MousePressed extends BA.ResumableSub {
			public ResumableSub_btnPTT_MousePressed(jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
				this.parent = parent;
				this._eventdata = _eventdata;
			}
			jareccore parent;
			NodeWrapper.MouseEventWrapper _eventdata;
			long _lf = 0L;
			main._bandandpreferredmode _bm = null;
			main._bandlimits _bl = null;
			
			@Override
			public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
					return;

					case 0:
					state = 1;
					
					break;
					case 1:
					state = 4;
					// PTT is only keyed when connected or the radio is ready; otherwise the user
					// is told and nothing is sent.
					if (Common.Not(main.connected||main.radioReady)) {
					this.state = 3;
					}
					if (true) break;

					case 3:
					state = 4;
					parent.showToast("Please connect to the radio first");
					return;

					case 4:
					state = 5;
					parent.refreshRadioState();
					// FREQ is parsed as a double and truncated, so "14074000.0" gives 14074000.
					_lf = (long)(Double.parseDouble(parent.catClient.readValue("FREQ")));
					_bm = parent.catClient.findBand(_lf);
					_bl = parent.catClient.bandLimits(_bm.band);
					if (true) break;

					// Transmitting is refused when the frequency lies outside the band's limits;
					// both limits are inclusive.
					case 5:
					this.state = 8;
					// limits of 0 mean the band has no limits set
					if ((_lf<_bl.lo||_lf>_bl.hi) &&_bl.lo!=0 &&_bl.hi!=0) { 
					this.state = 7;
					}
					if (true) break;

					case 7:
					this.state = 8;
					parent.showToast("Band limits exceeded!");
					return;

					case 8:
					state = 9;
					parent.catClient.sendCommand("SET_PTT","ON");
					parent._btnptt.setId("pttpressed");
					if (true) break;

					case 9:
					this.state = 14;
					// While PTT is held, the lock button is disabled, but only if it exists and is
					// shown.
					if (parent._btnpttlock.IsInitialized() && parent._btnpttlock.getVisible()==true) { 
					this.state = 11;
					}
					if (true) break;

					case 11:
					this.state = 14;
					parent._btnpttlock.setEnabled(false);
					if (true) break;

					case 14:
					state = -1;
					// wait 50 ms, then resume in state 15
					Common.Sleep(ba,this,50);
					state = 15;
					return;
					case 15:
					state = -1;
					// PTT state is read back after the wait, and only then is pttLocked set and
					// the meter label refreshed.
					parent.catClient.sendCommand("READ_PTT","");
					main.pttLocked = true;
					parent.updateMeterLabel();
					if (true) break;

				}
			}
		}
	}

	public static void _btnptt_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		new ResumableSub_btnPTT_MouseReleased(null,_eventdata).resume(ba, null);
	}
	public static class ResumableSub_btnPTT_MouseReleased extends BA.ResumableSub {
		public ResumableSub_btnPTT_MouseReleased(jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
			this.parent = parent;
			this._eventdata = _eventdata;
		}
		jareccore parent;
		NodeWrapper.MouseEventWrapper _eventdata;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
					return;

					case 0:
					state = 1;
					parent.refreshRadioState();
					parent._btnptt.setId("ptt");
					if (true) break;

					case 1:
					this.state = 6;
					if (parent._btnpttlock.IsInitialized() && parent._btnpttlock.getVisible()==true) { 
					this.state = 3;
					}
					if (true) break;

					case 3:
					this.state = 6;
					parent._btnpttlock.setEnabled(true);
					if (true) break;

					case 6:
					state = -1;
					// PTT is switched off after the button style and lock button are restored.
					parent.catClient.sendCommand("SET_PTT","OFF");
					// wait 50 ms, then resume in state 7
					Common.Sleep(ba,this,50);
					state = 7;
					return;
					case 7:
					state = -1;
					parent.catClient.sendCommand("READ_PTT","");
					main.pttLocked = false;
					parent.updateMeterLabel();
					if (true) break;

				}
			}
		}
	}
	public static String _btnpttlock_action() throws Exception{
		NodeWrapper.MouseEventWrapper _eventdata = null;
_eventdata = new NodeWrapper.MouseEventWrapper();
// Pressing lock while already locked does nothing; a fresh empty event is passed and the press
// handler only stores it.
if (Common.Not(_main.pttLocked)) { 
_btnptt_mousepressed(_eventdata);
 };
return "";
}
public static void _btnreadall_mousepressed(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
new ResumableSub_btnReadAll_MousePressed(null,_eventdata).resume(ba, null);
}
}
