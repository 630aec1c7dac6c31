package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import javafx.scene.control.TextField;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	public static JFX jfx;
	public static ByteConverter byteConverter;
	public static TextInputControlWrapper.TextFieldWrapper _txttcpport;
	public static Form mainForm2;
	public static ComboBoxWrapper _cmbcmdformat;
	public static ComboBoxWrapper _cmbcommand;
	public static TextInputControlWrapper.TextFieldWrapper _txtcurrentcommand;
	public static LabelWrapper _lblpara;
	public static ButtonWrapper _btnsend;
	public static TextInputControlWrapper.TextFieldWrapper _txtsent;
	public static SliderWrapper _sldparameter;
	public static LabelWrapper _lblsldvalue;
	public static ComboBoxWrapper _cmbparamvalue;
	public static LabelWrapper _lblsent;
	public static TextInputControlWrapper.TextFieldWrapper _txtcallsign;
	public static LabelWrapper _txtlogcallsign;
	public static main _main;
	
	public static String _txtinputfrequency_action() throws Exception{
		// Pressing Enter in the field has the same effect as clicking the button.
		_btnfreqok_click();   
		return "";
	}
	public static String _txtlogcallsign_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		// Does nothing unless the callsign is locked and the label holds non-blank text.
		if(_txtlogcallsign.getText().trim().equals("") || (Common.Not(main._callsignlocked))) {   
			return "";   
		}else {   
			// Clears the old entry before copying the logged callsign into the input and running
			// its action.
			_btnclearcall_click();   
			_txtcallsign.setText(_txtlogcallsign.getText());   
			_txtcallsign_action();
		}   
		return "";
	}
	public static String _txtlogcallsign_mouseentered(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		mainForm2.getRootPane().setMouseCursor(JFX.Cursors.HAND);   
		return "";
	}
	public static String _txtlogcallsign_mouseexited(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		mainForm2.getRootPane().setMouseCursor(JFX.Cursors.DEFAULT);   
		return "";
	}
	public static String _txtlstlabels_textchanged(String _old,String _new) throws Exception{
		return "";
	}
	public static String _txtmacro_textchanged(String _old,String _new) throws Exception{
		TextInputControlWrapper.TextFieldWrapper _txtedit = null;
		StringBuilderWrapper _sb = null;
		int _i = 0;
		int _selected = 0;
		_txtedit = new TextInputControlWrapper.TextFieldWrapper();
		// Uses the event sender, so one handler can serve several text fields.
		_txtedit = (TextInputControlWrapper.TextFieldWrapper)AbsObjectWrapper.ConvertToWrapper(new TextInputControlWrapper.TextFieldWrapper(), (TextField)(Common.Sender(ba)));
		_sb = new StringBuilderWrapper();
		_sb.Initialize();
		 
		// keep only letters, digits and spaces, upper-cased
		for (_i = 0; _i <= _new.length()-1; _i++) {
			// The allowed set is tested on the original character. The appended character is taken
			// from the upper-cased string at the same index.
			if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 abcdefghijklmnopqrstuvwxyz".indexOf(BA.ObjectToString(Character.valueOf(_new.charAt(_i)))) > -1) {
				_sb.Append(BA.ObjectToString(_new.toUpperCase().charAt(_i)));
			}
		}

		// Setting the text fires this event again, but the text is already filtered, so the second
		// pass yields the same string.
		_txtedit.setText(_sb.ToString());
		_selected = _txtedit.getText().length();
		// Moves the caret to the end, because replacing the text does not keep the typing
		// position.
		_txtedit.SetSelection((int) (_selected),(int) (_selected));
		 

		return "";
	}
	public static String _txtparameter_action() throws Exception{
		_btnsend_action();   
		return "";
	}
	public static String _txtptttimeout_textchanged(String _old,String _new) throws Exception{
		return "";
	}
	public static String _txtradioaddress_textchanged(String _old,String _new) throws Exception{
		// An invalid address leaves the previous main._radioaddress in place.
		if (_adifhelper._isvalidinput(_new.trim())) {   
			main._radioaddress = _new.trim();   
		}
		return "";
	}
	public static String _txtsearchcall_action() throws Exception{
		_btnsearch_click();   
		return "";
	}
	public static String _txttcpport_focuschanged(boolean _bool) throws Exception{
		String _comport = "";
		// Validates and reconnects only when the field loses focus, not on every keystroke.
		if (Common.Not(_bool)) {   
			_comport = _txttcpport.getText().trim();   
			// Accepts ports 1..65535. A fractional entry such as "80.5" is stored in _tcpport as
			// 80, but the raw text is saved to settings.
			if (Common.IsNumber(_comport) && Double.parseDouble(_comport)>0 && Double.parseDouble(_comport)<65536) {   
				main._tcpport = (int) (Double.parseDouble(_comport));   
				main._settings.Put((Object)("nwPort"),(Object)(_comport));   
				_adifhelper._reconnect();
			}   
		}   
		return "";
	}
	public static String _txttcpport_textchanged(String _old,String _new) throws Exception{
		return "";
	}
	/**
	 * Handles a text change in the current command field. It shows the controls that match the
	 * selected format and previews the formatted command.
	 */
	public static class ResumableSub_txtCurrentCommand_TextChanged extends BA.ResumableSub {
		public ResumableSub_txtCurrentCommand_TextChanged(ro.lanbelio.jarec.jareccore parent,String _old,String _new) {
			this.parent = parent;
			this._old = _old;
			this._new = _new;
		}
		ro.lanbelio.jarec.jareccore parent;
		String _old;
		String _new;
		String _command = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			// Each case runs one step and sets the next state. A break re-enters the switch, and a
			// return leaves resume; state -1 ends the sub for good.
			while (true)
			switch (state) {
				case -1:
                	return;

				case 0:
					state = 1;
					 

					_command = ""; 
					if (true) break;

				case 1:
					state = 6;
					// An event that leaves the text unchanged takes case 3, which returns at once
					// and changes nothing in the UI.
					if (_old.equals(_new)) { 
						this.state = 3;
 						if (true) break;
 					}
					if (true) break;

				case 3:
					state = 6;
					if (true) return;
					if (true) break;

				case 6:
					state = 7;
					 
					 
					_txtsent.setText("?");
					_command = BA.ObjectToString(_cmbcommand.getValue());
					// Drops everything up to the first underscore, so "SET_FREQ" becomes "FREQ".
					// With no underscore, indexOf gives -1, and the whole value is kept.
					_command = _command.substring(_command.indexOf("_")+1);
					main._cmdsuffix = BA.ObjectToString(_cmbcmdformat.getValue());
					 
					if (true) break;

				case 7:
					this.state = 42;
					// Maps the suffix to 0..3. Any other suffix leaves state 42, so no control
					// visibility changes.
					switch (BA.switchObjectToInt(main._cmdsuffix,"SET","READ","PAT","CAL")) {
						case 0: {
							this.state = 9;
							break;
						}
						case 1: {
							this.state = 27;
							break;
						}
						case 2: {
							this.state = 39;
							break;
						}
						case 3: {
							this.state = 41;
							break;
						}
					}
					if (true) break;

				case 9:
					this.state = 10;
					 

					_lblpara.setVisible(true);
					_btnsend.setVisible(true);
					_txtsent.setVisible(true);
					_lblsent.setVisible(true);
					if (true) break;

				case 10:
					this.state = 15;
					// FREQ, or a template holding "<LIN|", uses the slider. That branch returns
					// right after _setslidervalue: no command is formatted, _txtsent stays "?",
					// and the final Sleep is skipped.
					if (_command.equals("FREQ") || _new.contains("<LIN|")) { 
						this.state = 12;
					}
					else {
						this.state = 14;
					}if (true) break;

				case 12:
					this.state = 15;
					 
					_cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_sldparameter.setVisible(anywheresoftware.b4a.keywords.Common.True);
					_lblsldvalue.setVisible(anywheresoftware.b4a.keywords.Common.True);
					 
					_setslidervalue(_command);
					 
					if (true) return;
					if (true) break;

				case 14:
					this.state = 15;
					 
					_cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.True);
					_sldparameter.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_lblsldvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
					if (true) break;

				case 15:
					this.state = 16;
					;
					 
					// The format prefix is joined back on before formatting, e.g. "SET" and "FREQ"
					// give "SET_FREQ".
					_command = jareccore._adifhelper._formatcommand(BA.ObjectToString(_cmbcmdformat.getValue())+"_"+_command,"",_txtcurrentcommand.getText().trim());
					if (true) break;

				case 16:
					this.state = 25;
					// Invalid output skips the display, so _txtsent keeps the "?" set in case 6.
					if (jareccore._adifhelper._isvalidinput(_command)) { 
						this.state = 18;
					};
					if (true) break;

				case 18:
					this.state = 19;
					 
					if (true) break;

				case 19:
					this.state = 24;
					// A template holding "<S" carries a text payload. The field shows the decoded
					// UTF-8 text and the tooltip shows the hex pairs. Otherwise the two are
					// swapped.
					if (_txtcurrentcommand.getText().contains("<S")) { 
						this.state = 21;
					}
					else {
						this.state = 23;
					}if (true) break;

				case 21:
					this.state = 24;
					 
					_txtsent.setText(byteConverter.StringFromBytes(byteConverter.HexToBytes(_command),"UTF-8"));
					_txtsent.setTooltipText(_formathexpairs(_command));
					if (true) break;

				case 23:
					this.state = 24;
					 
					_txtsent.setText(_formathexpairs(_command));
					_txtsent.setTooltipText(byteConverter.StringFromBytes(byteConverter.HexToBytes(_command),"UTF-8"));
					if (true) break;

				case 24:
					this.state = 25;
					;
					if (true) break;

				case 25:
					this.state = 42;
					;
					if (true) break;

				case 27:
					this.state = 28;
					 
					_lblpara.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_btnsend.setVisible(anywheresoftware.b4a.keywords.Common.True);
					_txtsent.setVisible(anywheresoftware.b4a.keywords.Common.True);
					_lblsent.setVisible(anywheresoftware.b4a.keywords.Common.True);
					_cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_sldparameter.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_lblsldvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
					 
					_command = jareccore._adifhelper._formatcommand(BA.ObjectToString(_cmbcmdformat.getValue())+"_"+_command,"",_txtcurrentcommand.getText().trim());
					if (true) break;

				case 28:
					this.state = 37;
					if (jareccore._adifhelper._isvalidinput(_command)) { 
						this.state = 30;
					};
					if (true) break;

				case 30:
					this.state = 31;
					 
					if (true) break;

				case 31:
					this.state = 36;
					if (_txtcurrentcommand.getText().contains("<S")) { 
						this.state = 33;
					}
					else {
						this.state = 35;
					}if (true) break;

				case 33:
					this.state = 36;
					 
					_txtsent.setText(byteConverter.StringFromBytes(byteConverter.HexToBytes(_command),"UTF-8"));
					_txtsent.setTooltipText(_formathexpairs(_command));
					if (true) break;

				case 35:
					this.state = 36;
					 
					_txtsent.setText(_formathexpairs(_command));
					_txtsent.setTooltipText(byteConverter.StringFromBytes(byteConverter.HexToBytes(_command),"UTF-8"));
					if (true) break;

				case 36:
					this.state = 37;
					;
					if (true) break;

				case 37:
					this.state = 42;
					;
					if (true) break;

				case 39:
					this.state = 42;
					 
					_lblpara.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_btnsend.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_txtsent.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_lblsent.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_sldparameter.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_lblsldvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
					if (true) break;

				case 41:
					this.state = 42;
					 
					_lblpara.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_btnsend.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_txtsent.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_lblsent.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_sldparameter.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_lblsldvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
					if (true) break;

				case 42:
					this.state = -1;
					;
					// Pauses 30 ms, then resumes at case 43, which ends the sub.
					anywheresoftware.b4a.keywords.Common.Sleep(ba,this,30);
					this.state = 43;
					return;
				case 43:
					this.state = -1;
					;
					 
					if (true) break;
			}
		}
	}
}
