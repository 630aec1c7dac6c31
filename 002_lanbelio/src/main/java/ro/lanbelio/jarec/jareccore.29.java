package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

public class jareccore {
	
	
	/**
	 * Runs the exit sequence as resumable states. Each Sleep returns, and the framework calls
	 * resume again about 100 ms later at the next state, so polling stops before any window
	 * closes.
	 */
	public static class ResumableSub_ExitBuilder extends BA.ResumableSub {
		public ResumableSub_ExitBuilder(jareccore parent) {
			this.parent = parent;
		}
		jareccore parent;
		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						// State is set to -1 before the work, so an exception leaves the sub
						// finished instead of re-running this step.
						this.state = -1;
						parent.adifHelper.stopPolling();
						Common.Sleep(ba, this, 100);
						state = 1;
						return;
					case 1:
						this.state = -1;
						// The secondary form closes before the main form is shown again, then
						// there is one more pause before the last windows close.
						parent.secondaryForm.Close();
						parent._show(parent.mainForm);
						Common.Sleep(ba, this, 100);
						state = 2;
						return;
					case 2:
						this.state = -1;
						main.pollingEnabled = false;
						main.mainWindow.Close();
						main.panelWindow.Close();
					
						// This leaves the switch with state -1, so the next pass of the loop
						// returns.
						if (true) break;

				}
			}
		}
	}
public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
 public static double dragOffsetX,dragOffsetY;
 public static Form mainForm;
 public static double windowTop,windowLeft;
 public static Form msgBoxForm;
 public static Form mainForm3;
 public static Form downloadForm;
 public static Form swrForm;
 public static Form mainForm2;
 public static Form callLogForm;
 public static Form bigLabelForm;
 public static Form keyerForm;
 public static Form secondaryForm;
 public static Form freqInputForm;
  
 public static MenuItemWrapper.MenuBarWrapper _mnuradio;
 public static boolean alwaysOnTop;

public static ComboBoxWrapper _cmbcommand,_cmbparamvalue;

 public static int selectedIndex;
  
 public static Timer pollTimer2;
 public static Form qrForm;
 public static PaneWrapper.ConcretePaneWrapper _pnlknobpanel;
  
 public static main _main;

	/**
	 * Refills the parameter combo from the first commandList entry that starts with the text after
	 * the first "_" of the selected command. Returns true on the first match, even if it has no
	 * parameters, and false if nothing matches.
	 */
	public static boolean findCommandParams() throws Exception{
int taskId = 0;
 String lastCmdFrequency = "";
 String lastCmdFromFile = "";
 String currentMode = "";
 
 int fileSize = 0;
 
 String currentCommand = "";
 String currentFrequency = "";
 // The combo is cleared first, so when nothing matches it stays empty rather than keeping the old
 // parameters.
 _cmbparamvalue.getItems().Clear();
 int step = main.commandList.getSize();
 int index = 0;
 for(index=0;index<=step-1;index++){
 //check whether the list entry starts with the selected command name after "_"
  if (BA.ObjectToString(main.commandList.Get(index)).startsWith(BA.ObjectToString(_cmbcommand.getValue()).substring((BA.ObjectToString(_cmbcommand.getValue())).indexOf("_")+1))) {
  // Takes the field between the first and second "|". For example, "x|1-LSB,2-USB|y" gives
  // "1-LSB,2-USB". The entry must contain both separators, or substring throws.
  currentCommand = BA.ObjectToString(main.commandList.Get(index)).substring((BA.ObjectToString(main.commandList.Get(index))).indexOf("|")+1);
   currentCommand = currentCommand.substring(0, currentCommand.indexOf("|"));
   List commandparams = new List();
		  commandparams = adifHelper.splitList(currentCommand,",");
 int i;
		  if (commandparams.getSize() > 0) {
			for (i=0;i<=commandparams.getSize()-1;i++) {
 String param = BA.ObjectToString(commandparams.Get(i));
				// "1-LSB" becomes "LSB". A value ending in "-", or with no "-", is kept as is.
				if (param.contains("-") && Common.Not(param.endsWith("-"))) {
					commandparams.Set(i, param.substring(param.indexOf("-") + 1));
				}
			}
		  
		  _cmbparamvalue.getItems().AddAll(commandparams);
			// The first item is selected only when at least one parameter was added.
			_cmbparamvalue.setSelectedIndex(0); } 
   return true;
 }
 
 }
 return false;
	}
	/**
	 * Moves stepSize one step ahead and rounds to the nearest multiple of step. For example,
	 * stepSize 230 and step 100 give round(3.3) * 100 = 300. A step of zero gives a non-finite
	 * quotient.
	 */
	public static String snapToStep(long step) throws Exception{
main.stepSize = step * Common.Round((double) (main.stepSize + step) / step);
			return "";
	}
	public static String _frmbiglabel_mousedragged(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
Object mouse = null;
 JavaObject mouseWrapper = new JavaObject();
 
 mouse = wrapper.getObject();
 
 // The screen coordinates are read through JavaObject because the event wrapper here only exposes
 // node-local x and y.
 mouseWrapper = (JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse);
 // Subtracting the press offset keeps the grabbed point under the cursor. A press at (20, 15) with
 // the pointer at screen (500, 300) puts the window at (480, 285).
 bigLabelForm.setWindowLeft(BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenX", (Object[]) Common.Null)) - dragOffsetX); // Adjust position
 bigLabelForm.setWindowTop(BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenY", (Object[]) Common.Null)) - dragOffsetY);
	return "";
}
public static String _frmbiglabel_mousepressed(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
 // One offset pair is shared by every draggable form. Each press overwrites it, so a drag must
 // begin with a press on the same form.
 dragOffsetX = wrapper.getX();
 dragOffsetY = wrapper.getY();
	return "";
}
public static String _frmbtmlc_closerequest(NodeWrapper.ConcreteEventWrapper wrapper) throws Exception{
 _tunerexit_action();
	return "";
}
public static String _frmbtmlcsetup_closerequest(NodeWrapper.ConcreteEventWrapper wrapper) throws Exception{
 _btntunersetupok_click();
	return "";
}
public static String _frmcalllog_closerequest(NodeWrapper.ConcreteEventWrapper wrapper) throws Exception{
 if(callLogForm.IsInitialized() && callLogForm.getVisible()){ 
			callLogForm.Close();
		 }
	return "";
}
public static String _frmcattest_closerequest(NodeWrapper.ConcreteEventWrapper wrapper) throws Exception{
 // The default close is consumed; the form is closed here only after polling has stopped.
 wrapper.Consume();
 
 adifHelper.stopPolling();
 if(secondaryForm.IsInitialized() && secondaryForm.getVisible()){ secondaryForm.Close(); }
 if(mainForm3.IsInitialized() && mainForm3.getVisible()){ mainForm3.Close(); }
 
 _show(mainForm);
	return "";
}
public static String _frmcattest_mousedragged(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
Object mouse = null;
 JavaObject mouseWrapper = new JavaObject();
 
 mouse = wrapper.getObject();
 
 mouseWrapper = (JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse);
 secondaryForm.setWindowLeft(BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenX", (Object[]) Common.Null)) - dragOffsetX); // Adjust position
 secondaryForm.setWindowTop(BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenY", (Object[]) Common.Null)) - dragOffsetY);
	return "";
}
public static String _frmcattest_mousemoved(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
	return "";
}
public static String _frmcattest_mousepressed(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
 // Save the mouse position when pressed
 dragOffsetX = wrapper.getX();
 dragOffsetY = wrapper.getY();
	return "";
}
public static String _frmcattest_mousereleased(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
 // Stores the position that would centre mainForm over this form. For example, left 100, width 600
 // and a main width of 400 give 100 + 200 / 2 = 200.
 windowLeft = (secondaryForm.getWindowLeft() + (secondaryForm.getWindowWidth() - mainForm.getWindowWidth()) / 2.0);
 windowTop = (secondaryForm.getWindowTop() + (secondaryForm.getWindowHeight() - mainForm.getWindowHeight()) / 2.0);
 
 main.windowPositions.Put("mainleft",windowLeft); 
 main.windowPositions.Put("maintop",windowTop);
 
 // The new position is written to the settings after every release.
 adifHelper.saveSettings();
	return "";
}
public static String _frmdownload_closerequest(NodeWrapper.ConcreteEventWrapper wrapper) throws Exception{
 downloadForm.Close();
 if(mainForm3.IsInitialized() && mainForm3.getVisible()){
 // Always-on-top and the radio menu are restored only while the radio form is still showing.
 mainForm3.setAlwaysOnTop(alwaysOnTop);
 _mnuradio.setEnabled(true);
 }
	return "";
}
public static String _frmdownload_mousedragged(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
Object mouse = null;
 JavaObject mouseWrapper = new JavaObject();
 
 mouse = wrapper.getObject();
 
 mouseWrapper = (JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse);
 downloadForm.setWindowLeft(BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenX", (Object[]) Common.Null)) - dragOffsetX); // Adjust position
 downloadForm.setWindowTop(BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenY", (Object[]) Common.Null)) - dragOffsetY);
	return "";
}
public static String _frmdownload_mousepressed(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
 dragOffsetX = wrapper.getX();
 dragOffsetY = wrapper.getY();
	return "";
}
public static String _frmfreqinput_mousedragged(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
Object mouse = null;
 JavaObject mouseWrapper = new JavaObject();
 
 mouse = wrapper.getObject();
 
 mouseWrapper = (JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse);
 freqInputForm.setWindowLeft(BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenX", (Object[]) Common.Null)) - dragOffsetX); // Adjust position
 freqInputForm.setWindowTop(BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenY", (Object[]) Common.Null)) - dragOffsetY);
	return "";
}
public static String _frmfreqinput_mousepressed(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
 
 // Save the mouse position when pressed
 dragOffsetX = wrapper.getX();
 dragOffsetY = wrapper.getY();
	return "";
}
public static String _frmkeyer_mousedragged(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
Object mouse = null;
 JavaObject mouseWrapper = new JavaObject();
 
 mouse = wrapper.getObject();
 
 mouseWrapper = (JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse);
 keyerForm.setWindowLeft(BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenX", (Object[]) Common.Null)) - dragOffsetX); // Adjust position
 keyerForm.setWindowTop(BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenY", (Object[]) Common.Null)) - dragOffsetY);
	return "";
}
public static String _frmkeyer_mousepressed(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
 // Save the mouse position when pressed
 dragOffsetX = wrapper.getX();
 dragOffsetY = wrapper.getY();
	return "";
}
public static String _frmmsgbox_mousedragged(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
Object mouse = null;
double offsetX,offsetY;
 JavaObject mouseWrapper = new JavaObject();
 
 mouse = wrapper.getObject();
 
 mouseWrapper = (JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse);
 
 double offsetHorizontal, offsetVertical;
 
 double mouseScreenX=BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenX", (Object[]) Common.Null));
 double mouseScreenY=BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenY", (Object[]) Common.Null));
 msgBoxForm.setWindowLeft(mouseScreenX - dragOffsetX); // Adjust position
 msgBoxForm.setWindowTop(mouseScreenY - dragOffsetY);
	return "";
}
public static String _frmmsgbox_mousepressed(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
 // Save the mouse position when pressed
 dragOffsetX = wrapper.getX();
 dragOffsetY = wrapper.getY();
	return "";
}
public static String _frmqr_mousedragged(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
Object mouse = null;
 JavaObject mouseWrapper = new JavaObject();
 
 mouse = wrapper.getObject();
 
 mouseWrapper = (JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse);
 qrForm.setWindowLeft(BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenX", (Object[]) Common.Null)) - dragOffsetX); // Adjust position
 qrForm.setWindowTop(BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenY", (Object[]) Common.Null)) - dragOffsetY);
	return "";
}
public static String _frmqr_mousepressed(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
 // Save the mouse position when pressed
 dragOffsetX = wrapper.getX();
 dragOffsetY = wrapper.getY();
	return "";
}
public static String _frmqrzextra_mousedragged(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
Object mouse = null;
 JavaObject mouseWrapper = new JavaObject();
 
 mouse = wrapper.getObject();
 
 mouseWrapper = (JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse);
 callLogForm.setWindowLeft(BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenX", (Object[]) Common.Null)) - dragOffsetX); // Adjust position
 callLogForm.setWindowTop(BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenY", (Object[]) Common.Null)) - dragOffsetY);
	return "";
}
public static String _frmqrzextra_mousepressed(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
 dragOffsetX = wrapper.getX();
 dragOffsetY = wrapper.getY();
	return "";
}
public static String _frmradio_closerequest(NodeWrapper.ConcreteEventWrapper wrapper) throws Exception{
 resetToMainForm();
 if (mainForm2.IsInitialized() && mainForm2.getVisible()) { 
			// The timer is stopped before its form closes.
			pollTimer2.setEnabled(false);
			mainForm2.Close();
		 }
 if (callLogForm.IsInitialized() && callLogForm.getVisible()) { 
			callLogForm.Close();
		 }
 if (swrForm.IsInitialized() && swrForm.getVisible()) { 
			swrForm.Close();
		 }
 // Consumed, so the framework does not close the window itself.
 wrapper.Consume();
	return "";
}
public static String _frmradio_mousedragged(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
Object mouse = null;
double mouseScreenX,mouseScreenY;
 // The index is reset on every drag, including drags over the knob panel.
 selectedIndex = 999;
 JavaObject mouseWrapper = new JavaObject();
 
 mouse = wrapper.getObject();
 
 mouseWrapper = (JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse);
 
 double offsetX, offsetY;
 
 double mouseX = (double)wrapper.getX();
 double mouseY = (double)wrapper.getY();
//Exit on knobPanel
 if (mouseX > _pnlknobpanel.getLeft()-10 && mouseX<_pnlknobpanel.getLeft()+_pnlknobpanel.getWidth()+10 && mouseY>_pnlknobpanel.getTop()-10 && mouseY<_pnlknobpanel.getTop()+_pnlknobpanel.getHeight()+10) {
  return "";
 }
 mouseScreenX=BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenX", (Object[]) Common.Null));
 mouseScreenY=BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenY", (Object[]) Common.Null));
 
 mainForm3.setWindowLeft(mouseScreenX - dragOffsetX); // Adjust position
 mainForm3.setWindowTop(mouseScreenY - dragOffsetY);
	return "";
}
public static String _frmradio_mousepressed(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
 // Save the mouse position when pressed
 dragOffsetX = wrapper.getX();
 dragOffsetY = wrapper.getY();
	return "";
}
public static String _frmradio_mousereleased(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
 
 windowLeft = (mainForm3.getWindowLeft() + (mainForm3.getWindowWidth() - mainForm.getWindowWidth()) / 2.0);
 windowTop = (mainForm3.getWindowTop() + (mainForm3.getWindowHeight() - mainForm.getWindowHeight()) / 2.0);
 
 main.windowPositions.Put("mainleft",windowLeft); 
 main.windowPositions.Put("maintop",windowTop);
 
 adifHelper.saveSettings();
	return "";
}
public static String _frmswr_closerequest(NodeWrapper.ConcreteEventWrapper wrapper) throws Exception{
	return "";
}
public static String _frmswr_mousedragged(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
Object mouse = null;
 JavaObject mouseWrapper = new JavaObject();
 
 mouse = wrapper.getObject();
 
 mouseWrapper = (JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse);
 swrForm.setWindowLeft(BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenX", (Object[]) Common.Null)) - dragOffsetX); // Adjust position
 swrForm.setWindowTop(BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenY", (Object[]) Common.Null)) - dragOffsetY);
	return "";
}
public static String _frmswr_mousepressed(NodeWrapper.MouseEventWrapper wrapper) throws Exception{
 dragOffsetX = wrapper.getX();
 dragOffsetY = wrapper.getY();
	return "";
}
public static String _frmwaterfall_closerequest(NodeWrapper.ConcreteEventWrapper wrapper) throws Exception{
Object sender= null;
 // A new, empty event wrapper is passed, so closing the window follows the same path as clicking
 // the exit image.
 _imgwfexit_mouseclicked(new NodeWrapper.MouseEventWrapper());
	return "";
}
public static String sendFrequency() throws Exception{
// The command is "f" followed by the frequency as NumberToString formats it.
adifHelper.sendCommand("f" + BA.NumberToString(main.frequency));
	return "";
}
}
