package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.agraham.reflection.Reflection;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;

public class jareccore {

     public static BA ba = new FxBA("ro.lanbelio.jarec","ro.lanbelio.jarec.jareccore",null);
        
     public static JFX jfx;
	
		public static Form mainForm3;
		public static Form mainForm2;
	
	public static boolean alwaysOnTop;

	public static TextInputControlWrapper.TextFieldWrapper _txtcallsign;
	public static TextInputControlWrapper.TextFieldWrapper _txtfrequency;
	public static TextInputControlWrapper.TextFieldWrapper _txtmode;
	public static ComboBoxWrapper _cmbsearchparam;
	
	public static cssutils cssUtils;
	public static main _main;

	public static String showCallLogForm() throws Exception{
		String result = "";

		// Form already open: nothing to do
		if (mainForm2.IsInitialized() && mainForm2.getVisible()) {
			return "";
		}
		mainForm2.Initialize(ba, "frmCallLog", 480, 580);
		mainForm2.getRootPane().LoadLayout(ba,"qrz");
		mainForm2.setResizable(false);
		mainForm2.getStylesheets().Add(File.GetUri(File.getDirAssets(), "jarec.css"));
		
		// This places the call log form to the right of the main form, with their tops aligned.
		mainForm2.setWindowTop(mainForm3.getWindowTop());
		mainForm2.setWindowLeft(mainForm3.getWindowLeft() + mainForm3.getWindowWidth());

		_txtcallsign.RequestFocus();
		_cmbsearchparam.getItems().AddAll(Common.ArrayToList(new String[]{"Callsign","Country","Band","Continent","CQ Zone","DXCC","ITU Zone","IOTA"}));
		_cmbsearchparam.setSelectedIndex(0);

      
     // The log is loaded only for an existing .adi file. Otherwise it is seeded with one empty
     // record, so later getField calls have an entry to read.
     if (main._logFileName.toLowerCase().endsWith(".adi") && File.Exists(main._logDir, main._logFileName)) {
         adifHelper.loadLog(main._logDir, main._logFileName);
     } else {
         showMessageBox(mainForm2, "Starting with an empty log file", "OK", "");		
         main._logEntries.Initialize();
         main._logEntries.Add(adifHelper.createEmptyLog());
         refreshCallLog();
     }
      
     initCallLog();
        	
	 // Because && binds tighter than ||, this runs for control mode with control enabled, or for
	 // client mode with client enabled.
	 if (main._operatingMode==main._op_ctl && main._ctlEnabled||
	 main._operatingMode==main._op_cli && main._cliEnabled)
	 {
		 // Frequency is stored in Hz, shown in MHz
		 String freq = BA.NumberToString(Double.parseDouble(adifHelper.getField("FREQ"))/1000000);
		// This shows at least one integer digit and at most four decimals, so 14074000 Hz becomes
		// 14.074 and is shown as "14.074MHz".
		_txtfrequency.setText(Common.NumberFormat(Double.parseDouble(freq), 1, 4) + "MHz");
		_txtmode.setText(adifHelper.getField("MODE"));
	 }
	 mainForm2.SetFormStyle("TRANSPARENT");
	 mainForm2.setBackColor(jfx.Colors.Transparent);
	
	 cssUtils._setbackgroundcolor(
			 (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
					 (Node) mainForm2.getRootPane().getObject()),
			 (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.Transparent));

	 mainForm2.SetOwner(mainForm3);
	 mainForm2.Show();
	 mainForm2.setAlwaysOnTop(alwaysOnTop);
     // This centres the combined width of both forms on the primary screen. For example, with a
     // 1920 wide screen, 480 and 800: (1920-480-800)/2 = 320.
     mainForm3.setWindowLeft((jfx.getPrimaryScreen().getMaxX() -jfx.getPrimaryScreen().getMinX()-mainForm2.getWindowWidth()-mainForm3.getWindowWidth())/2);
     _main._lookupCache.Initialize();
	 _main._logLookups.Initialize();
	// When any QRZ credential is empty, a toast is shown. Both paths return an empty string.
	if (_main._qrzUser.equals("") || 
		 _main._qrzPassword.equals("") ||
		 _main._qrzKey.equals("")) {
		 	 showToast("QRZ.com based features disabled because of missing credentials"); 
	 return "";
	 }

		return result;
	}
	public static void startRadioControl() throws Exception{
new ResumableSub_StartRadioControl(null).resume(ba, null);
	}
	/**
	 * These fields keep the coroutine's locals alive across resume points.
	 */
	public static class ResumableSub_StartRadioControl extends BA.ResumableSub {
public ResumableSub_StartRadioControl(ro.lanbelio.jarec.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec.jareccore parent;
int _i = 0;
String _s = "";
JavaObject _jo = null;
Object _e = null;
int _l = 0;
int _top = 0;
int _w = 0;
int _h = 0;
MenuItemWrapper.CheckMenuItemWrapper _cmi = null;
Reflection _r = null;
int step35;
int limit35;
}
}
