package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;

public class jareccore {

	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	
	public static ComboBoxWrapper _cmbcatcom = null;
	public static Form mainForm3;
	public static Form bigLabelForm;
	public static List portNames;
	public static boolean catPortAvailable = false;
	public static boolean pttPortAvailable = false;
	public static LabelWrapper _lblstatus = null;
	public static LabelWrapper _lblbiglabel = null;
	public static JavaObject hidDeviceInfo;
	public static JavaObject hidDevice;
	public static String hidSerialNumber;
	public static int hidReleaseNumber;
	public static boolean hidActive = false;
	public static main _main;

	public static boolean connectRadioPorts() throws Exception{
		int _baudRate;
		long _now;
		long _waitTicks;
		// The streams are closed before the serial port they wrap.
		if (_main.catStreams.IsInitialized())
			 _main.catStreams.Close();
		_main.catSerial.Close();
		_main.pttSerial.Close();
		_main.catSerial.Initialize("");
		// The key is parsed as a double and truncated, so "19200.0" also gives 19200; non-numeric
		// text falls back to 9600.
		if (Common.IsNumber(_main.baudKey))
			_baudRate = (int)(double)Double.parseDouble(_main.baudKey);
		else
			_baudRate = 9600;	
		if (_lblstatus.getText().toLowerCase().contains("audio")) 
		    	_lblstatus.setText("Waiting for CAT and audio");
		else
			_lblstatus.setText("Waiting for CAT ports");
	    //wait up to 5 sec. for the ports
	    _now = DateTime.getNow();
	    _waitTicks = 5000; // msec	    
	    // This loop never changes the flag itself, so it ends early only if catPortAvailable is
	    // set elsewhere; otherwise it spins for the full 5000 ms and blocks this thread.
	    do { 
	    } while (DateTime.getNow() < _now + _waitTicks 
	    				&& !catPortAvailable);
		if (catPortAvailable) {
			log("cat port available");
			portNames = listSerialPorts();	
			// The port is opened only if its setting appears in the current port list; if not,
			// nothing is opened and the method still returns true.
			if (portNames.IndexOf(getSetting(_main.catPortName)) >= 0) {
			try{
				_main.catSerial.Open(_main.catPortName);
				log("open CAT port");
		        _main.catSerial.SetParams(_baudRate,8,1,0);
				_main.catSerial.setRTS(_main.catRts);
				_main.catSerial.setDTR(_main.catDtr);
				try { 					
						_main.catStreams.Initialize(ba, _main.catSerial.GetInputStream(), _main.catSerial.GetOutputStream(), "AStreamCOM");
						_main.controlReady = true;
						log("CAT stream initialized");
				} catch (Exception e) {
						ba.setLastException(e);
						log("CAT sttream initialization error");
						return false;							
				}				
			} catch (Exception e) {
				ba.setLastException(e);
				showToast(BA.ObjectToString(_cmbcatcom.getItems().Get(_cmbcatcom.getSelectedIndex())) + " busy! Disconnecting ...");
				log("cat port busy");
				if (_lblstatus.getText().toLowerCase().contains("audio")) 
			    	_lblstatus.setText("Waiting for CAT and audio");
				else
					_lblstatus.setText("Waiting for CAT");
				sendStatus();
				return false;
			}
			}
			// A separate PTT port is opened only outside CAT mode and only when it differs from
			// the CAT port.
			if (!_main.radioMode.equals("CAT") 
					&& !_main.catPortName.equals(_main.pttPortName)) {
			// The wait restarts here and reuses the same 5000 ms limit.
			_now = DateTime.getNow();
			_main.pttSerial.Initialize("");		//initialize the ptt port object
			_main.pttSerial.Close(); //close ptt port if already open
			do { 
			} while (DateTime.getNow() < _now + _waitTicks 
						&& !pttPortAvailable);
			if (pttPortAvailable) {
				portNames = listSerialPorts();	
				if (portNames.IndexOf(getSetting(_main.pttPortName)) >= 0) {
					 try {
						 _main.pttSerial.Open(_main.pttPortName);
						 log("Open PTT port");
						 _main.pttSerial.SetParams(_baudRate,8,1,0);
						 _main.pttSerial.setRTS(false);
						 _main.pttSerial.setDTR(false);
					} catch (Exception e){
					 	ba.setLastException(e);
						// Only errors whose message contains "busy" abort; any other open failure
						// is swallowed and the connection still counts as successful.
						if (Common.LastException(ba).getMessage().toLowerCase().contains("busy")) {
								showToast("PTT port busy!");
								log("PTT port busy!");
								return false;
							}
												
					}
				}
			} else {
				showToast("PTT port not available");							
				return false;
			}
		}			
		if (!_main.radioMode.equals("CAT") 
				&& _main.catPortName.equals(_main.pttPortName)) {
			// With a shared port both fields refer to the same object, so closing either one
			// closes both.
			_main.pttSerial = _main.catSerial;
		}
		_lblstatus.setText("");
		} else 			return false;			
		return true;
	}

	
	public static String initHidDevice() throws Exception{
		JavaObject hDevList;
		int di;
		long pid;
		long vid;
		String hidManuf;
		String hidProd;
		int hidIndex;
		List hv;

		log("init hid");
		DateTime.getNow();
		hDevList = new JavaObject();
		hDevList.InitializeStatic("purejavahidapi.HidDeviceInfo");
		hDevList = new JavaObject();
		hDevList.InitializeStatic("purejavahidapi.PureJavaHidApi");
		List hidDeviceList = new List();
		hidDeviceList = (List) AbsObjectWrapper.ConvertToWrapper(hidDeviceList,
				(java.util.List) hDevList.RunMethodJO("enumerateDevices", (Object[]) Common.Null).getObject());
		hidDeviceInfo = new JavaObject();
		hidDeviceInfo.InitializeStatic("purejavahidapi.HidDeviceInfo");
		pid = 0;		
		vid = 0;
		hidManuf = "";
		hidProd = "";
		hidIndex = 99;
		hv = new List();
		hv.Initialize();
		for (di=0; di<= hidDeviceList.getSize() - 1; di++){
		hidDeviceInfo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), hidDeviceList.Get(di));			
		pid = BA.ObjectToLongNumber(hidDeviceInfo.RunMethod("getProductId", (Object[]) Common.Null));
		vid = BA.ObjectToLongNumber(hidDeviceInfo.RunMethod("getVendorId", (Object[]) Common.Null));
		hidManuf = BA.ObjectToString(hidDeviceInfo.RunMethod("getManufacturerString", (Object[]) Common.Null));
		hidProd = BA.ObjectToString(hidDeviceInfo.RunMethod("getProductString", (Object[]) Common.Null));
		String hDev = hidProd + " (" + hidManuf + ")" + " - " + BA.NumberToString(vid) + " : " + BA.NumberToString(pid);
		// Identical descriptor strings are logged and checked once, so duplicate entries are
		// skipped.
		if (hv.IndexOf(hDev) == -1) {
			log("hid:  " + hDev);
			if (vid == 0xB33) {
				if (pid == 0x20) {
					// If several entries match, the last one found is used.
					hidIndex = di;
					}				
			}
			hv.Add(hDev);
		}
		}
		// 99 is the "not found" marker; the method returns "" in every case.
		if (hidIndex == 99) { //no device with VID = B33 and PID = 20
			hidActive = false;				
			return "";
		} else { 
		hidActive = true;	
		hidDeviceInfo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), hidDeviceList.Get(hidIndex));							
		pid = BA.ObjectToLongNumber(hidDeviceInfo.RunMethod("getProductId", (Object[]) Common.Null));
		vid = BA.ObjectToLongNumber(hidDeviceInfo.RunMethod("getVendorId", (Object[]) Common.Null));
		hidSerialNumber = BA.ObjectToString(hidDeviceInfo.RunMethod("getSerialNumberString", (Object[]) Common.Null));		
		hidReleaseNumber = (int) BA.ObjectToNumber(hidDeviceInfo.RunMethod("getReleaseNumber", (Object[]) Common.Null));
	    hidManuf = BA.ObjectToString(hidDeviceInfo.RunMethod("getManufacturerString", (Object[]) Common.Null));
		hidProd = BA.ObjectToString(hidDeviceInfo.RunMethod("getProductString", (Object[]) Common.Null));
		_main.statusMap.Put("sHIDmanufacturer", hidManuf);
		_main.statusMap.Put("sHIDproduct", hidProd);
		RadioLink.sendHidInfo();
	    hidDevice.InitializeStatic("purejavahidapi.PureJavaHidApi");
		hidDevice = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
				asJavaObject((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject()))
				.RunMethod("openDevice", new Object[] {hidDeviceInfo.getObject()}));
	    }
		return "";
	}
	
	public static String startPttTimer() throws Exception{
		//timeout is in seconds
		if (_main.pttTimeout > 0){			
			// Disabling before re-initializing restarts the countdown from the full timeout.
			_main.pttTimer.setEnabled(false);
			// The timeout is in seconds and the timer takes ms, so 30 becomes 30000. A zero or
			// negative timeout leaves the timer untouched.
			_main.pttTimer.Initialize(ba, "tmrPTT", _main.pttTimeout * 1000);
			_main.pttTimer.setEnabled(true);
		}
		return "";
	}
	
	
	public static boolean isSecondFormVisible() throws Exception{
		if (bigLabelForm.IsInitialized() && bigLabelForm.getVisible())
			return true;
		return false;
	}
	
	/**
	 * Each mode needs the control form visible plus its own ready flag; any other mode gives
	 * false.
	 */
	public static boolean isControlModeActive() throws Exception {
		if (_main.formMode == _main._op_ctl) {
			if (mainForm3.IsInitialized() && mainForm3.getVisible() && _main.controlReady)
				return true;
			return false;
		}
		if (_main.formMode == _main._op_cli) {
			if (mainForm3.IsInitialized() && mainForm3.getVisible() && _main.cliReady)
				return true;
			return false;
		}
		return false;
	}
	
	public static String onJogDown() throws Exception{
		long f;
		String formattedFrequency;
		log("jog down");
		if (Common.Not(isControlModeActive()))
			return "";
		String fs = "";
		if (isSecondFormVisible()) {
			fs = _lblbiglabel.getText();
			// The label text must contain "=", or substring throws; only the part before it is
			// sent.
			fs = fs.substring(0,fs.indexOf("="));
	    	RadioLink.setFrequency(-1.0, fs);
			return "";
		}
		f = _main.frequency - 10;
		// No decimals and no grouping, so 14074000 minus 10 is sent as "14073990".
		formattedFrequency = Common.NumberFormat2(f,1,0,0,false);
		// The stored frequency is updated before the command is sent.
		_main.frequency = f;
		RadioLink.sendCommand("SET_FREQ", formattedFrequency);
		return "";
	}

}
