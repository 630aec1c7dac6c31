package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;

public class jareccore {
	 public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	 public static boolean audioLoopback=false; // audio loopback menu state

	 public static JFX jfx;

	 public static Form mainForm;

	 public static double windowTop;
	 public static double windowLeft;
	 
	 public static Form msgBoxForm; // simple message box, layouts "msgbox" / "msgboxbig"
	 
	 public static Form mainForm3; // owner of the SWR form
	 
	 public static Form swrForm; // SWR measurement form, layout "swr"
	 
	 public static CheckboxWrapper _chkqsy;

	 public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbspklevel;
	 
	 public static boolean rigOnline=false;

	 public static boolean cwKeyDown=false;
	 
	 public static CanvasWrapper _cvsswr;
	 
	 public static ButtonWrapper _btnmsgboxcancel;
	 public static ButtonWrapper _btnmsgboxok;
	 public static ButtonWrapper _btnmsgboxok2;

	 public static LabelWrapper _lblmsgbox;

	 public static CheckboxWrapper _chk20khz;
	 public static ComboBoxWrapper _cmbscansteps;
	 
	 public static cssutils cssUtils;
	 
	 public static main _main = null;
	 
	// service for "swr" layout
	 public static String showSwrWindow() throws Exception{
	 // The guards run in order and each returns "" early. The result is always "".
	 if (swrForm.IsInitialized() && swrForm.getVisible()){ // already shown
		 return "";
	 }

	 if (main.bandLimitsRegion==0){ // can't show without band limits
	 showToast("Set band limits (ITU region) first!");
	 return "";   
	 } 

	 if (!(main.radioConnected || main.remoteConnected)){ // commands only when connected
	 showToast("This command can be used only when connected to the radio!");
	 return "";   
	 } 	 
	      swrForm.Initialize(ba,"frmSWR",710,410);
	      // The canvas, combo box and checkboxes below are used only after this layout is loaded.
	      swrForm.getRootPane().LoadLayout(ba,"swr");
	      swrForm.setTitle("SWR measurement for the current band");
	      swrForm.setAlwaysOnTop(true);
	      swrForm.SetFormStyle("TRANSPARENT");
	      swrForm.getStylesheets().Add(File.GetUri(File.getDirAssets(),"jarec.css"));
	      swrForm.setBackColor(jareccore.jfx.Colors.Transparent); 
	      cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node)swrForm.getRootPane().getObject()),(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),jfx.Colors.Transparent));
	      
	      swrForm.SetOwner((Form)mainForm3);
	      // horizontal grid lines
	      _cvsswr.DrawLine(0,295,600,295,jfx.Colors.Gray,1);
	      _cvsswr.DrawLine(0,275,600,275,jfx.Colors.Gray,1);
	      _cvsswr.DrawLine(0,255,600,255,jfx.Colors.Gray,1);
	      _cvsswr.DrawLine(0,235,600,235,jfx.Colors.Gray,1);
	      _cvsswr.DrawLine(0,215,600,215,jfx.Colors.Gray,1);
	      _cvsswr.DrawLine(0,195,600,195,jfx.Colors.Gray,1);
	      _cvsswr.DrawLine(0,135,600,135,jfx.Colors.Gray,1);
	      _cvsswr.DrawLine(0,100,600,100,jfx.Colors.Gray,1);
	      _cvsswr.DrawLine(0,75,600,75,jfx.Colors.Gray,1);
	      _cvsswr.DrawLine(0,45,600,45,jfx.Colors.Gray,1);
	      _cvsswr.DrawLine(0,0,600,0,jfx.Colors.Gray,1);
	      
	      // vertical grid lines
	      _cvsswr.DrawLine(0,0,0,295,jfx.Colors.Gray,1);
	      _cvsswr.DrawLine(60,0,60,295,jfx.Colors.Gray,1);
	      _cvsswr.DrawLine(120,0,120,295,jfx.Colors.Gray,1);
	      _cvsswr.DrawLine(180,0,180,295,jfx.Colors.Gray,1);
	      _cvsswr.DrawLine(240,0,240,295,jfx.Colors.Gray,1);
	      _cvsswr.DrawLine(300,0,300,295,jfx.Colors.Gray,1);
	      _cvsswr.DrawLine(360,0,360,295,jfx.Colors.Gray,1);
	      _cvsswr.DrawLine(420,0,420,295,jfx.Colors.Gray,1);
	      _cvsswr.DrawLine(480,0,480,295,jfx.Colors.Gray,1);
	      _cvsswr.DrawLine(540,0,540,295,jfx.Colors.Gray,1);
	      _cvsswr.DrawLine(600,0,600,295,jfx.Colors.Gray,1);

	      _cmbscansteps.getItems().AddAll(textHelper.split("AUTO,10,20,30,50,100",","));
	      // Index 0 is "AUTO".
	      _cmbscansteps.setSelectedIndex(0);
	      
	      swrForm.Show();
	      _chkqsy.setChecked(cwKeyDown);
	      _chk20khz.setChecked(rigOnline);
	      
	      // place at the bottom of the owner form, centered horizontally
	      swrForm.setWindowTop(mainForm3.getWindowTop()+mainForm3.getWindowHeight()-swrForm.getWindowHeight());
	      swrForm.setWindowLeft(mainForm3.getWindowLeft() + (mainForm3.getWindowWidth()- swrForm.getWindowWidth())/2);
	      swrForm.setAlwaysOnTop(true);
	      
	 return "";
	 }
	 
	 public static boolean showMessageBox(Form owner,String text,String okText,String cancelText) throws Exception{
		 
		 // A box already on screen is not reopened, and the call reports true without waiting for
		 // the user.
		 if (msgBoxForm.IsInitialized() && msgBoxForm.getVisible()){return true;} // already visible
		 
		// More than four lines of text get the larger 420x390 "msgbox big" layout, otherwise the
		// 300x180 "msgbox" layout is used. Each call initializes the form and reloads the layout.
		if (textHelper.lineCount(text,"\n")>4){
			msgBoxForm.Initialize(ba,"frmMsgBox",420,390);
		    msgBoxForm.getRootPane().LoadLayout(ba,"msgboxbig"); // bigger layout for long text
		}
		else {
			msgBoxForm.Initialize(ba,"frmMsgBox",300,180);
		    msgBoxForm.getRootPane().LoadLayout(ba,"msgbox");
		}
	      msgBoxForm.getStylesheets().Add(File.GetUri(File.getDirAssets(),"jarec.css"));
	      msgBoxForm.setAlwaysOnTop(true);
	      msgBoxForm.SetFormStyle("TRANSPARENT");
	      msgBoxForm.setBackColor(jareccore.jfx.Colors.Transparent);
	      cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node)msgBoxForm.getRootPane().getObject()),(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),jfx.Colors.Transparent));	      

	      _btnmsgboxok.setText(okText);
	      // Cleared on every show so an "OK" tag from an earlier call cannot make this call return
	      // true.
	      _btnmsgboxok.setTag(""); // reset at show
	      _lblmsgbox.setText(text);
	      _lblmsgbox.setStyle(_lblmsgbox.getStyle()+"-fx-text-alignment: center");
	      
	      // An empty cancelText shows only the second OK button and hides both Cancel and the
	      // first OK button.
	      if (cancelText.equals("")){
	    	  _btnmsgboxok2.setVisible(true);
	    	  _btnmsgboxok2.setText(okText);
	    	  _btnmsgboxcancel.setVisible(false);
	    	  _btnmsgboxok.setVisible(false);
	      }
	      else {_btnmsgboxcancel.setText(cancelText);} // Cancel button visible only when the text exists
	      
	      msgBoxForm.SetOwner((Form)owner);
	      // center on main form
	       msgBoxForm.setWindowLeft(windowLeft + (mainForm.getWidth() - msgBoxForm.getWidth())/2);
	       msgBoxForm.setWindowTop(windowTop + (mainForm.getHeight() - msgBoxForm.getHeight())/2);
	       
	      // Blocks until the box is closed. The result is then read from the tag of the first OK
	      // button.
	      msgBoxForm.ShowAndWait();
	      
	      if (_btnmsgboxok.getTag().equals("OK")) 
	    	 return true;
	      else 
	    	 return false;
	 }
	 public static boolean showMessageBoxOnMain(String text,String okText,String cancelText) throws Exception{
		 return showMessageBox((Form) mainForm, text, okText, cancelText); 
	 }
	 
	 /**
	  * No-op; always returns "".
	  */
	 public static String _mic_level(int x) throws Exception{
		 
		 return "";
		 }	 
	 
	 public static String _mnuaudioloopback_selectedchange(boolean bState) throws Exception{
		 if (bState)
		 audioLoopback = true;
		 else 
		 audioLoopback = false;
		 	 
		 // The fade and speaker level are reset to zero whenever loopback is toggled, before the
		 // labels are refreshed.
		 jareccore.setCatFade((float) 0);
		 jareccore._pgbspklevel.setProgress(0);
		 jareccore.updateAudioLabels();
		 
		return "";
	 }
	 
	 /**
	  * No-op; always returns "".
	  */
	 public static String _mnuautoinfo_selectedchange(boolean b) throws Exception{ 
	return "";     
	}
	 
	 public static String _mnuautopoff_selectedchange(boolean b) throws Exception{ // auto power off
		 if (b)
		 main.autoPowerOff=true;
		 else
		 main.autoPowerOff=false;
		 
		 // store in the settings map, then save
		 main.settingsMap.Put("bAutoPOFF",main.autoPowerOff);
		 
		 // The setting is persisted on every toggle, not only at exit.
		 textHelper.saveSettings();
		 
		return "";
	 }
	 
	 public static String _mnuautopon_selectedchange(boolean b) throws Exception{ // auto power on
		 
		 if (b)
		 main.autoPowerOn=true;
		 else
		 main.autoPowerOn=false;
		 
		 // store in the settings map, then save
		 main.settingsMap.Put("bAutoPON",main.autoPowerOn);
		 textHelper.saveSettings();
		 
	return "";
	 }	 
}
