package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import b4j.example.cssutils;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	public static JFX jfx;
public static double windowTop, windowLeft;
	public static Form mainForm3;
	public static Form bandForm;
	public static Form macroForm;
	
public static ButtonWrapper _btnmute;

// macro text fields
public static TextInputControlWrapper.TextFieldWrapper _txtmacro0;
public static TextInputControlWrapper.TextFieldWrapper _txtmacro1;
public static TextInputControlWrapper.TextFieldWrapper _txtmacro2;
public static TextInputControlWrapper.TextFieldWrapper _txtmacro3;
public static TextInputControlWrapper.TextFieldWrapper _txtmacro4;
public static TextInputControlWrapper.TextFieldWrapper _txtmacro5;
public static TextInputControlWrapper.TextFieldWrapper _txtmacro6;
public static TextInputControlWrapper.TextFieldWrapper _txtmacro7;
public static TextInputControlWrapper.TextFieldWrapper _txtkeyer;
public static LabelWrapper _txtcallnr;
public static LabelWrapper _txtlastcalldate;
public static LabelWrapper _txtlastcallfreq;
public static LabelWrapper _txtlastcallmode;
public static LabelWrapper _txtlogcallsign;
public static LabelWrapper _lblb4;
    public static LabelWrapper _lblb5;
public static int selectedIndex2=0; // number of the selected button label (4 - b4, 5 - b5)
	
	
public static Form mainForm4;
public static ButtonWrapper _btnband;
public static ButtonWrapper _btnband0;
public static ButtonWrapper _btnband1;
public static ButtonWrapper _btnband2;
public static ButtonWrapper _btnband3;
public static ButtonWrapper _btnband4;
public static ButtonWrapper _btnband5;
public static ButtonWrapper _btnband6;
public static ButtonWrapper _btnband7;
public static ButtonWrapper _btnband8;
public static ButtonWrapper _btnband9;
public static ButtonWrapper _btnband10;
public static ButtonWrapper _btnband11;
public static ButtonWrapper _btnband12;
public static ButtonWrapper _btnband13;
public static ButtonWrapper _btnband14;
public static ButtonWrapper _btnband15;
public static cssutils cssUtils;
public static main _main;

	public static String _b3released() throws Exception{
		log("b3 relessed");
			// Button releases are ignored while mainForm4 is shown.
			if (mainForm4.IsInitialized() && mainForm4.getVisible()) {
				return "";
				}
			if (isControlModeActive()) { 
			// The key list is indexed by button number, so b3 uses entry 3.
			handleMouseReleased((int)(BA.ObjectToNumber(main._buttonkeys.Get(3))),3);
			 }
		return "";
	}
	public static String  _b4pressed() throws Exception{
		log("b4 pressed");
			// While mainForm4 is shown, b4 and b5 choose between labels b4 and b5 instead of
			// sending their key.
			if (mainForm4.IsInitialized() && mainForm4.getVisible()) {
				final String _xnumepe = "-fx-border-radius:20.00;-fx-background-radius:20.00;-fx-border-width:2.00;-fx-background-color:green";
				// reset the labels before highlighting the selected one
				styleByteLabels();
				_lblb4.setStyle(_xnumepe);
				// The index is set before selectAction, which receives it.
				selectedIndex2 = 4;
				selectAction(selectedIndex2);
				return "";
				}
			handleKeyAction((int)(BA.ObjectToNumber(main._buttonkeys.Get(4))),4);
		return "";
	}
	public static String  _b4released() throws Exception{
		log("b4 released");
			if (mainForm4.IsInitialized() && mainForm4.getVisible()) {
				return "";
				}
			if (isControlModeActive()) { 
			handleMouseReleased((int)(BA.ObjectToNumber(main._buttonkeys.Get(4))),4);
			 }
		return "";
	}
	public static String  _b5pressed() throws Exception{
		log("b5 pressed");
			if (mainForm4.IsInitialized() && mainForm4.getVisible()) {
				final String _xnumepe = "-fx-border-radius:20.00;-fx-background-radius:20.00;-fx-border-width:2.00;-fx-background-color:green";
				// reset the labels before highlighting the selected one
				styleByteLabels();
				_lblb5.setStyle(_xnumepe);
				selectedIndex2 = 5;
				selectAction(selectedIndex2);
				return "";
				}
			// Outside control mode, b5 sends nothing.
			if (isControlModeActive()==Common.False) { 
			return "";
			 }
			handleKeyAction((int)(BA.ObjectToNumber(main._buttonkeys.Get(5))),5);
		return "";
	}
	public static String  _b5released() throws Exception{
		log("b5 released");
			if (isControlModeActive()==Common.False) { 
			return "";
			 }
			if (mainForm4.IsInitialized() && mainForm4.getVisible()) {
				return "";
				}
			handleMouseReleased((int)(BA.ObjectToNumber(main._buttonkeys.Get(5))),5);
		return "";
	}
	public static String  _bntotherscancel_click() throws Exception{
		macroForm.Close();
		return "";
	}
	public static String  _btnaddmacro0_click() throws Exception{
		// The macro is appended after a space, so an empty keyer text ends up starting with a
		// space.
		_txtkeyer.setText(_txtkeyer.getText()+" "+_txtmacro0.getText());
		return "";
	}
	public static String  _btnaddmacro1_click() throws Exception{
		_txtkeyer.setText(_txtkeyer.getText()+" "+_txtmacro1.getText());
		return "";
	}
	public static String  _btnaddmacro2_click() throws Exception{
		_txtkeyer.setText(_txtkeyer.getText()+" "+_txtmacro2.getText());
		return "";
	}
	public static String  _btnaddmacro3_click() throws Exception{
		_txtkeyer.setText(_txtkeyer.getText()+" "+_txtmacro3.getText());
		return "";
	}
	public static String  _btnaddmacro4_click() throws Exception{
		_txtkeyer.setText(_txtkeyer.getText()+" "+_txtmacro4.getText());
		return "";
	}
	public static String  _btnaddmacro5_click() throws Exception{
		_txtkeyer.setText(_txtkeyer.getText()+" "+_txtmacro5.getText());
		return "";
	}
	public static String  _btnaddmacro6_click() throws Exception{
		_txtkeyer.setText(_txtkeyer.getText()+" "+_txtmacro6.getText());
		return "";
	}
	public static String  _btnaddmacro7_click() throws Exception{
		_txtkeyer.setText(_txtkeyer.getText()+" "+_txtmacro7.getText());
		return "";
	}
	public static String  _btnautotune_action() throws Exception{
		// Without a BTMLC connection only a notice is shown. When connected, nothing else happens
		// here.
		if (Common.Not(main._btmlcconnected)) { 
			showToast("You are not connected to BTMLC");
			return "";
			 }
		return "";
	}
	public static String  _btnbackcall_click() throws Exception{
		String _callnrtext = "";
		int _currentindex = 0;
		int _totalentries = 0;
		int _newindex = 0;
		if (main._adifrecords.IsInitialized() && main._adifrecords.getSize()!=0 && !_txtcallnr.getText().equals("")) { 
			// A label of three or more characters without a slash is not a position counter, so
			// the display is left unchanged.
			if (Common.Not(_txtcallnr.getText().contains("/")) && _txtcallnr.getText().length()>=3) { 
				return "";
				 }
			_callnrtext = _txtcallnr.getText();
			// the label shows "number/total", the number is 1-based
			_currentindex = (int) (Double.parseDouble(_callnrtext.substring(0, _callnrtext.indexOf("/")))-1);
			_totalentries = main._adifrecords.getSize();
			// Index 0 is the first record, so stepping back stops there. For example, "3/10"
			// becomes "2/10" and shows record index 1.
			if (_currentindex>0) { 
			_newindex = _currentindex-1;
			// The total comes from the current record count, not from the old label text.
			_txtcallnr.setText(BA.NumberToString(_newindex+1)+"/"+BA.NumberToString(_totalentries));
			_txtlogcallsign.setText(adifHelper._getfieldatindex(main._adifrecords,_newindex,"call"));
			_txtlastcalldate.setText(adifHelper._getfieldatindex(main._adifrecords,_newindex,"qso_date"));
			_txtlastcalldate.setText(adifHelper._formatadifdate(_txtlastcalldate.getText()));
			_txtlastcallfreq.setText(adifHelper._getfieldatindex(main._adifrecords,_newindex,"freq"));
			_txtlastcallmode.setText(adifHelper._getfieldatindex(main._adifrecords,_newindex,"mode"));
			 }
			}
		return "";
	}
	public static String  _btnband_click() throws Exception{
		int _lastindex = 0;
		int _i = 0;
		// Any open band form is closed first, because the form is initialized and laid out again
		// below.
		if (bandForm.IsInitialized() && bandForm.getVisible()) { 
			bandForm.Close();
			 }
		// a black mute button means the radio is not connected
		if (_btnmute.getTextColor().equals(jfx.Colors.Black)) { 
			showToast("Please connect to the radio first");
			return "";
			 }
		bandForm.Initialize(ba,"frmBands",530.0,290.0);
		bandForm.getRootPane().LoadLayout(ba,"bands");
		bandForm.setResizable(false);
		bandForm.getStylesheets().Add(anywheresoftware.b4a.keywords.Common.File.GetUri(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"jarec.css"));
		// This array must be built after LoadLayout, which fills the _btnband fields from the
		// "bands" layout.
		main._bandbuttons = new ButtonWrapper[]{_btnband0,_btnband1,_btnband2,_btnband3,_btnband4,_btnband5,_btnband6,_btnband7,_btnband8,_btnband9,_btnband10,_btnband11,_btnband12,_btnband13,_btnband14,_btnband15};
		List _bands = new List();
		_bands = adifHelper._split(main._bandnames,",");
			// Each band name goes on the button at the same position. With an empty list no button
			// gets a label.
			if (_bands.getSize()>0) { 
				_lastindex = _bands.getSize()-1;
				{
				final int step = 1;
				final int limit = _lastindex;
				for (_i = 0; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = _i + step) {
					// The 11m band is shown as "CB", so _btnband must also read "CB" for that band
					// to be highlighted below.
					if (_bands.Get(_i).equals("11m")) { 
						main._bandbuttons[_i].setText("CB");
						 }else {
						main._bandbuttons[_i].setText(BA.ObjectToString(_bands.Get(_i)));
						 }
					// highlight the current band
					if (main._bandbuttons[_i].getText().equals(_btnband.getText())) { 
						main._bandbuttons[_i].setTextColor(jfx.Colors.RGB(0,255,0));
						 }
					 }
				}
				}
			bandForm.setAlwaysOnTop(true);
			// The form style, the scene fill and the root pane background are all made
			// transparent, so only the buttons are visible.
			bandForm.SetFormStyle("TRANSPARENT");
			bandForm.setBackColor(jfx.Colors.Transparent);
			cssUtils._setbackgroundcolor(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), bandForm.getRootPane().getObject()), AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.Transparent));
			bandForm.SetOwner(mainForm3);
			// The form is shown before it is positioned, so the centering below uses its measured
			// window size.
			bandForm.Show();
			// center over the main form
			bandForm.setWindowLeft(windowLeft+(mainForm3.getWindowWidth()-bandForm.getWindowWidth())/2.0);
			// The same centering is done vertically. For example, a 600 high main form at top 50
			// and this 290 high form give a top of 205.
			bandForm.setWindowTop(windowTop+(mainForm3.getWindowHeight()-bandForm.getWindowHeight())/2.0);
		return "";
	}
}
