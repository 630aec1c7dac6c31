package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import ro.lanbelio.jaudiostreamer.AudioStreamer;
import ro.lanbelio.jaudiostreamer.aDevice;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);

	public static AudioStreamer audioStreamer;
	public static AudioStreamer headsetPlayer;

	public static List audioInDevices;
	public static List audioOutDevices;
	
	public static LabelWrapper _lblstatus;
	public static PaneWrapper.ConcretePaneWrapper _pnlknob;
	
	public static JavaObject hidDevice;
	
	public static boolean hidActive;
	
	public static byte lastStatusByte;
	public static int lastJog;
	public static byte button1State;
	public static byte button2State;
	public static byte button3State;
	public static byte button4State;
	public static byte agcMode;

	public static main _main;

    public static String sendFrequency2() throws Exception{
        
        _prxtxshared.sendCommand("f" + BA.NumberToString(_main.lastFrequency));
        
        return "";
        
    }
    
	// Angle (degrees) of the touch point around the knob centre, measured from the
	// centre-right edge, obtained with the law of cosines.
	public static short getKnobAngle(float tX,  float tY) throws Exception{
		float a = 0, b = 0,c = 0;
		float cX = (float) (_pnlknob.getWidth()/2.0), cY =(float)( _pnlknob.getHeight()/2.0);
		int sgn = 1;
		short angle = 0;
		if (tY > cY) sgn = -1; else sgn = 1;
		a = (float) Common.Sqrt(Common.Power((tX - _pnlknob.getWidth()), 2) + Common.Power((tY - _pnlknob.getHeight()/2.0), 2));
		b = (float) Common.Sqrt(Common.Power((_pnlknob.getWidth() - cX), 2) + Common.Power((_pnlknob.getHeight()/2.0 - cY), 2));
		c = (float) Common.Sqrt(Common.Power((tX - cX), 2) + Common.Power((tY - cY), 2));
		// The law of cosines gives 0..180 degrees. Screen y grows downward, so a touch below
		// centre is negated and then shifted into 180..360. Touching straight above centre gives
		// 90 and straight below gives 270. A touch exactly on the centre makes c zero, the result
		// NaN, and the int cast turns it into 0.
		angle = (short) (int) (sgn * Common.ACosD((Common.Power(b,2) + Common.Power(c, 2) - Common.Power(a, 2)) / (2 * b * c)) % 360);
		if (angle < 0)
			angle = (short) (360 + angle);
		return angle;
	}
	
	public static String loadAudioDevices() throws Exception{
		
		try{
			// Each list loads on its own, so one failing keeps the other. A failed list keeps its
			// previous value.
			audioInDevices = (List) AbsObjectWrapper.ConvertToWrapper(new List(), audioStreamer.getRecordingDevices());
		}catch (Exception e){
			ba.setLastException(e);
			log("Error getting audio in devices");
		}
		try{
			audioOutDevices = (List) AbsObjectWrapper.ConvertToWrapper(new List(), audioStreamer.getPlaybackDevices());
		}catch (Exception e){
			ba.setLastException(e);
			log("Error getting audio out devices");	
		}


		return "";
	}
	public static List listSerialPorts() throws Exception{
	    Object o = null;
		int i = 0;
		String result  = "";
		List rList = new List();
        int p = 0;
        String portDescription = "";
        rList = _main.serialPorts.ListPorts();
        if ((getOsType()).equals("MAC")) {
            int last = rList.getSize() - 1;
            for (int idx = 0; idx <= last && idx < rList.getSize(); idx = idx + 1 ) {
                // Only /dev/cu. entries are kept on macOS. The index steps back after a removal so
                // the element that shifted into this slot is still checked.
                if (Common.Not(BA.ObjectToString(rList.Get(idx)).toLowerCase().startsWith("/dev/cu."))) {
                    rList.RemoveAt(idx);
                    idx = idx - 1;
                }
            }
        }
       
    // Each port name is replaced by its configured setting, or kept as is when none exists.
    for (int idx = 0;idx <= (int)(rList.getSize() - 1); idx = idx + 1 ) {
      rList.Set(idx,_getsetting(BA.ObjectToString(rList.Get(idx))));
    }
        return rList;
	}
	
	public static byte getBit(int aByte,int offset,int index) throws Exception{
		int i = 0;
		// The 0xff mask drops the sign-extended high bits of a negative byte. With offset equal to
		// index this yields that bit as 0 or 1. For 0x10 and index 4, the shift left by 3 gives
		// 0x80, and the shift right by 7 gives 1.
		return (byte)Common.Bit.UnsignedShiftRight(Common.Bit.And(Common.Bit.ShiftLeft(aByte,7-index),0xff),(offset+7-index));
	}
	public static int getDeviceId(String devName,boolean isOut) throws Exception{
		List  rList = new List();
		if (isOut)
			rList = audioOutDevices;
		else
			rList = audioInDevices;
		aDevice rDevice = new aDevice();
		for (int idx = 0;idx <= (int)(rList.getSize() - 1); idx = idx + 1 ) {
			if (isOut)
				rDevice = (aDevice) audioOutDevices.Get(idx);
			else
				rDevice = (aDevice) audioInDevices.Get(idx);
			if (rDevice.devName.equals(devName)) {
				return rDevice.devID;
			}
		}

			
			// 999 means the name matched no device in the chosen list.
			return 999;
	}
	 public static String formatFrequencyRanges() throws Exception{
        Object o = null;
        String rResult = "";
        String tPos = "";
        String min = "";
        String max = "";

        String param = "";
        
        List freqRanges = new List();
        // Entries are "min-max" in Hz, and each must contain "-". Below 1,000,000 a value is shown
        // in KHz, otherwise in MHz with up to three decimals. "7000000-7200000" becomes
        // "7MHz-7.2MHz", and the ranges come out one per line.
        freqRanges = _prxtxshared.splitText(_main.frequencyRanges,",");
        for (int i = 0;i <= (int)(freqRanges.getSize() - 1); i = i + 1 ) {
            String strmin;
            String strmax;
            param = BA.ObjectToString(freqRanges.Get(i));
            min = param.substring((int)(0),param.indexOf("-"));
            max = param.substring((int)(param.indexOf("-") + 1));
            if (Double.parseDouble(min) < 1000000) {
                strmin = Common.NumberFormat2(Double.parseDouble(min)/(double)1000,1,3,0,false) + "KHz";
            }
            else {
                strmin = Common.NumberFormat2(Double.parseDouble(min)/(double)1000000,1,3,0,false) + "MHz";
            }
            if (Double.parseDouble(max) < 1000000) {
                strmax = Common.NumberFormat2(Double.parseDouble(max)/(double)1000,1,3,0,false) + "KHz";
            }
            else {
                strmax = Common.NumberFormat2(Double.parseDouble(max)/(double)1000000,1,3,0,false) + "MHz";
            }
            rResult = rResult + strmin + "-" + strmax + ",";

        }
        if (rResult.endsWith(",")) rResult = rResult.substring((int)(0),(int)(rResult.length() - 1));
        rResult = rResult.replace(",","\n");
        return rResult;
            
    }
	public static String getOsType() throws Exception{
		String osName = "";
		osName = Common.GetSystemProperty("os.name","");
		// Anything that is neither Windows nor Mac is treated as Linux.
		if (osName.toLowerCase().contains("windows"))
			osName = "WINDOWS";
		else if (osName.toLowerCase().contains("mac")) 
			osName = "MAC";
		else 
			osName = "LINUX";

		return osName;
  
	}
	public static String _getsetting(String strparam) throws Exception{
        String rResult = "";
        // The settings text holds key=value pairs separated by commas. For "COM3=Radio,COM4=Knob",
        // asking for COM3 returns "Radio". A missing key returns the key itself.
        if (_main.settingsText.contains(strparam + "=")) {
            rResult = _main.settingsText.substring((int)(_main.settingsText.indexOf(strparam + "=")));
            rResult = rResult.substring((int)(rResult.indexOf("=") + 1));
            if (rResult.contains(",")) rResult = rResult.substring((int)(0),(int)(rResult.indexOf(",")));
        }
        else {
            rResult = strparam;
        }
        return rResult;}
    public static String _headsetplayer_stopped(String audioid) throws Exception{
        showToast("Headset Player Stopped");
        return "";
    }
    public static String _headsetstreamer_datareceived(byte[] buffer) throws Exception{
        float b;
        // The level is taken from every buffer before it is routed, whatever the operating mode.
        b = _prxtxshared.getAudioLevel(buffer,true);
        setCatFade(b);

        if (_main.operatingMode==main._op_ctl) { 
            if (headsetPlayer.IsInitialized()) { 
                headsetPlayer.writeData(buffer);
            };
        }
        else if(_main.operatingMode==main._op_cli) { 
            if (_main.udpEnabled) { 
                if (_main.serialOut.IsInitialized()) { 
                    _main.serialOut.Write(_prxtxshared.frameEncoder.encodeFrame(buffer));
                };
            }
            else {
                _send_udppacket(_prxtxshared.frameEncoder.encodeFrame(buffer));
            };
        };
        return "";
    }
    public static String _headsetstreamer_error(String errstring) throws Exception{
        log("Headset Audio error: "+errstring);
        return "";
    }
    public static String _headsetstreamer_playavailable(String audioid) throws Exception{
        return "";
    }
    public static String _headsetstreamer_playbackcomplete(int id) throws Exception{
        return "";
    }
    public static String _headsetstreamer_recavailable(int numBytes) throws Exception{
        // Shows the milliseconds since the previous buffer and the size of this one.
        _lblstatus.setText(BA.NumberToString(DateTime.getNow()-_main.lastRecordTime)+" - "+BA.NumberToString(numBytes));
        _main.lastRecordTime = DateTime.getNow();
        return "";
    }
    // Handles a 5-byte HID report: status byte, jog counter and button bits.
    public static String _hid_callback(byte[] datain) throws Exception{
        // Reports of any other length are ignored.
        if (datain.length!=5) { 
            return "";};
        if ((hidActive==false)) { 
            return "";};
        
        byte bt5 = 0;
        if (datain[(int)(0)]!=lastStatusByte) { 
            setCrownValue(datain[(int)(0)]);
            lastStatusByte = datain[(int)(0)];
        };
        // Only the direction of change counts. The values compare as signed bytes, so a step from
        // 127 to -128 reads as down.
        if (datain[(int)(1)]>lastJog) { 
            jogUp();
            log("jog up");
        }
        else if(datain[(int)(1)]<lastJog) { 
            onJogDown();
            log("jog down");
        };
        // The jog value is stored on every report, so each step is handled once.
        lastJog = datain[(int)(1)];
        // Bits 4 to 7 of byte 3 are buttons 1 to 4, and bit 0 of byte 4 is the fifth, stored in
        // agcMode.
        byte bt1 = getBit(datain[(int)(3)],(int)(4),(int)(4));
        byte bt2 = getBit(datain[(int)(3)],(int)(5),(int)(5));
        byte bt3 = getBit(datain[(int)(3)],(int)(6),(int)(6));
        byte bt4 = getBit(datain[(int)(3)],(int)(7),(int)(7));
        bt5 = getBit(datain[(int)(4)],(int)(0),(int)(0));
        // Handlers fire only on a change of state. The stored states start at 0, so a button
        // already held in the first report fires a press.
        if (bt1!=button1State) { 
            if (bt1==1) { 
                onB1Pressed();
            }
            else {
                onB1Released();
            };
            button1State = bt1;
        };
        if (bt2!=button2State) { 
            if (bt2==1) { 
                onB2Pressed();
            }
            else {
                onB2Released();
            };
            button2State = bt2;
        };
        if (bt3!=button3State) { 
            if (bt3==1) { 
                onB3Pressed();
            }
            else {
                b3Released();
            };
            button3State = bt3;
        };
        if (bt4!=button4State) { 
            if (bt4==1) { 
                b4Pressed();
            }
            else {
                b4Released();
            };
            button4State = bt4;
        };
        if (bt5!=agcMode) { 
            if (bt5==1) { 
                b5Pressed();
            }
            else {
                b5Released();
            };
            agcMode = bt5;
        };
        return "";
    }
    public static String closeHidDevice() throws Exception{
        try {
            // Close failures are logged and not rethrown.
            asJavaObject((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject())).RunMethod("closeDevice",new Object[]{hidDevice.getObject()});
        } catch (Exception e) {
            ba.setLastException(e);
            log("HID device cannot be closed");
        }
        return "";
    }
    public static String hideWindow(Form frm) throws Exception{
        JavaObject window;
        window = new JavaObject();
        // The JavaFX Window is reached through the root pane's scene.
        window = ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), frm.getRootPane().getObject())).RunMethodJO("getScene", (Object[]) Common.Null).RunMethodJO("getWindow", (Object[]) Common.Null);
        window.RunMethod("hide", (Object[]) Common.Null);
        return "";
    }
}
