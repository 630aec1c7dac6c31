package ro.lanbelio.jarec;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class jareccore {
	public static Form mainForm3,bigLabelForm;
	public static Form secondaryForm;
	
	public static TextInputControlWrapper.TextFieldWrapper _txtradiomodel;
	public static LabelWrapper _lblradioaddress;
	public static TextInputControlWrapper.TextFieldWrapper _txtradioaddress;
	public static TextInputControlWrapper.TextFieldWrapper _txtradiobrand;
	public static ButtonWrapper _btnconnect,_btnbigup,_btnbigdown,_btnsend,_btnmid;
	public static TextInputControlWrapper.TextFieldWrapper _txtkeyer;
	public static LabelWrapper _lblbiglabel;
	public static SliderWrapper _sldbiglabel;
	public static ComboBoxWrapper _cmbactions,_cmbshparams,_cmbcmdformat,_cmbparamvalue;
	public static LabelWrapper _lblradiotitle,_lblbuildertitle,_lblpara,_lblwftitle;
	public static main _main;
	public static String updateBigLabel(String tag,String txt) throws Exception{		
		double val,min,max;
		String minStr,maxStr;
		if(bigLabelForm.IsInitialized()==false) return "";
		_lblbiglabel.setTag(tag);		
		if(Common.IsNumber(txt)  && labelHelper.isSliderParam(tag)){
			/*<SLIDER_NAME;SHORTCUT;MIN_VALUE;MAX_VALUE;...>*/		
			/*Extract line with the parameters from commander's settings string*/
			String lineCMDS=BA.ObjectToString(main.settingsMap.GetDefault("SET_"+tag,""));
			// The settings line must contain "<LIN"; without it indexOf gives -1 and substring
			// throws.
			lineCMDS=lineCMDS.substring(lineCMDS.indexOf("<LIN"));
			// The +5 skips the four characters of "<LIN" and the one after them, and the text is
			// cut at the first ">".
			lineCMDS=lineCMDS.substring(lineCMDS.indexOf("<LIN")+5,lineCMDS.indexOf(">"));
			/*Extract each parameter*/
			lineCMDS=lineCMDS.substring(lineCMDS.indexOf(";")+1); //Escape the slider name
			lineCMDS=lineCMDS.substring(lineCMDS.indexOf(";")+1); //Escape the shortcut
			minStr=lineCMDS.substring(0,lineCMDS.indexOf(";"));   //Save the min value
			lineCMDS=lineCMDS.substring(lineCMDS.indexOf(";")+1); //Escape the min value
			// The max value needs at least one more ';' field after it, or this substring throws.
			maxStr=lineCMDS.substring(0,lineCMDS.indexOf(";")); //Save the max value
			
			
			useSlider=false;
			val= Double.parseDouble(txt);
			min= Double.parseDouble(minStr);
			max= Double.parseDouble(maxStr);
			// Maps the value to a 0..100 slider position, so min and max must differ. With min 0,
			// max 50 and value 25 the slider gets 50.
			val = 100*(val-min)/(max-min); 
			
			_sldbiglabel.setValue(val);
			_sldbiglabel.setVisible(true);
			_btnmid.setVisible(true);
			_sldbiglabel.setTag(tag);
			_btnbigup.setVisible(false);
			_btnbigdown.setVisible(false);
		}
		else{			
			_sldbiglabel.setVisible(false);
			_btnmid.setVisible(false);
			_btnbigup.setVisible(true);
			_btnbigdown.setVisible(true);
		}		
		// TXPWR above 2.5 is rounded to a whole number and otherwise keeps one decimal, so 3.6
		// shows 4 and 1.26 shows 1.3.
		if(tag.equals("TXPWR") && Common.IsNumber(txt)){
			val=0;
			val= Double.parseDouble(txt);
			if(val>2.5)
				txt=BA.NumberToString(Common.Round(val));
			else
				txt=BA.NumberToString(Common.Round(val*10)/10.0);
		}
		else if(Common.IsNumber(txt))
			txt=BA.NumberToString(Common.Round(Double.parseDouble(txt)));

		// A hyphen inside the text keeps only what follows the first one, so "A-B" shows "B". A
		// leading minus, as in a negative number, is left alone.
		if(txt.contains("-") && Common.Not(txt.startsWith("-")) && Common.Not(txt.endsWith("-"))){
			txt=txt.substring(txt.indexOf("-")+1);
		}
		
		_lblbiglabel.setText(tag+"="+txt+labelHelper.unitFor(tag));	
		
		return "";
	}
	public static String setConnectId(String id)throws Exception{
		_btnconnect.setId(id);
		return "";
	}
	public static String setConnectText(String txt)throws Exception{
		_btnconnect.setText(txt);
		return "";
	}
	
	public static String refreshRadioFields()throws Exception{
		if(secondaryForm.IsInitialized()){
			_txtradiobrand.setText(main.radioBrand.toUpperCase());
			_txtradiomodel.setText(main.radioModel.toUpperCase());		
			refreshRadioSettings();
		}
		return "";
	}
	public static String selectAction(int actionId)throws Exception{
		int posAction=(int)BA.ObjectToNumber(main.actionList.Get(actionId));
		// Hidden first so that only the PARAM case leaves the parameter list visible.
		_cmbshparams.setVisible(false);
		// Gives the position of posAction among the listed values. A value matching none gives -1,
		// which changes no action selection.
		switch (BA.switchObjectToInt(posAction,0,main._sh_connect,main._sh_mute,main._sh_param,main._sh_ptt,main._sh_pttlck,main._sh_tune)) {
			case 0: //SHM_NONE							
				_cmbactions.setSelectedIndex(-1);
				break;
			case 1: //SHM_CONNECT
				_cmbactions.setSelectedIndex(_cmbactions.getItems().IndexOf("CONNECT"));
				break;
			case 2: //SHM_MUTE
				_cmbactions.setSelectedIndex(_cmbactions.getItems().IndexOf("MUTE"));
				break;
			case 3: //SHM PARAM
				_cmbactions.setSelectedIndex(_cmbactions.getItems().IndexOf("PARAM"));
				_cmbshparams.setVisible(true);
				break;
			case 4://SHM_PTT
				_cmbactions.setSelectedIndex(_cmbactions.getItems().IndexOf("PTT"));
				break;
			case 5: //SHM_PTTLCK
				_cmbactions.setSelectedIndex(_cmbactions.getItems().IndexOf("PTTLCK"));
				break;
			case 6: //SHM_TUNE
				_cmbactions.setSelectedIndex(_cmbactions.getItems().IndexOf("TUNE"));
				break;
		}
		return "";
	}
	public static String resizeForm(Form form,double width,double height)throws Exception{
		// Width and height are content sizes, and the window gets 16 and 40 more, so 400x300 gives
		// a 416x340 window.
		form.setWindowWidth(width+16.0);
		form.setWindowHeight(height+40.0);
		return "";
	}	
	public static String updateTitle(Form form)throws Exception{
		String suffix="",strMainTitle="";
		switch (BA.switchObjectToInt(main.modeCode,main._op_ctl,main._op_srv,main._op_cli)) {
			case 0: //_op_ctl							
				suffix=" in Direct Mode";
				break;
			case 1: //_op_srv
				suffix=" in Server Mode";
				break;
			case 2: //_op_cli
				suffix=" in Client Mode";
				break;
		}
		strMainTitle=main.radioBrand+" "+main.radioModel+suffix;
		// The config timestamp is added only when the map holds more than one entry.
		if(main.settingsMap.IsInitialized() && main.settingsMap.getSize()>1){
			strMainTitle= strMainTitle+" "+"(Cfg: "+BA.ObjectToString(main.settingsMap.GetDefault("TIMESTAMP",""))+")";
			// A trailing ":00" before the closing bracket is dropped and every '|' becomes a
			// space.
			strMainTitle=strMainTitle.replace(":00)", ")").replace("|", " ");
		}
		// Only these three forms get a title. Any other form is left unchanged.
		if(form.equals(mainForm3)){
			_lblradiotitle.setText(strMainTitle);
			mainForm3.setTitle(strMainTitle);
		}
		else if(form.equals(secondaryForm)){
			_lblbuildertitle.setText(strMainTitle);
			secondaryForm.setTitle(strMainTitle);
		}
		else if(form.equals(waterfallForm)){
			_lblwftitle.setText("Waterfall - " +strMainTitle);
			waterfallForm.setTitle("Waterfall - " +strMainTitle);
		}
		return "";
	}	
	public static String refreshRadioSettings()throws Exception{		
		if(main.radioBrand.toLowerCase().equals("icom") || main.radioBrand.toLowerCase().equals("xiegu")){
			_txtradioaddress.setVisible(true);
			_lblradioaddress.setVisible(true);
			if(main.radioBrand.toLowerCase().equals("icom"))
				_txtradioaddress.setText(main.defaultRadioAddress);
			else if(main.radioBrand.toLowerCase().equals("xiegu"))
				_txtradioaddress.setText("70");			
		}
		else{
			_txtradioaddress.setVisible(false);
			_lblradioaddress.setVisible(false);
			
		}
		
		// The model is saved before refreshCommands so that the commands use the model just typed.
		main.radioModel=_txtradiomodel.getText().trim();
		main.radioSettings.Put("sRadioModel", main.radioModel);
		labelHelper.refreshCommands();
		// If the current format is not in the list, the previous selection stays.
		if(_cmbcmdformat.getItems().IndexOf(main.commandFormat) >-1)
			_cmbcmdformat.setSelectedIndex(_cmbcmdformat.getItems().IndexOf(main.commandFormat));
		
		if(main.commandFormat.equals("SET")){
			_cmbparamvalue.setVisible(true);
			_lblpara.setVisible(true);			
		}
		else{
			_cmbparamvalue.setVisible(false);
			_lblpara.setVisible(false);
			_btnsend.setText("SEND");
		}
		// This runs after the brand branch, so the field always ends up holding
		// defaultRadioAddress.
		_txtradioaddress.setText(main.defaultRadioAddress);
		return "";
	}
	public static String setKeyerText(String txt)throws Exception{			
		_txtkeyer.setText(txt);
		return "";
	}
}
