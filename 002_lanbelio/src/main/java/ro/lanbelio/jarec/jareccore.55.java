package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;

import b4j.example.bitmapcreator;

public class jareccore{
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	public static short knobAngle;
	public static ByteConverter byteConverter;
	public static Form commandForm;
	public static boolean largeStep;
	public static _remoteudpsocket remoteSocket;
	public static ComboBoxWrapper _cmbcommand;
	public static SliderWrapper _sldparameter;
	public static LabelWrapper _lblstatus;
	public static LabelWrapper _lbl0;
	// 0 = the knob tunes the frequency, otherwise 1-based index of the command it controls
	public static int knobMode;
	public static CanvasWrapper _cvsknob;
	public static PaneWrapper.ConcretePaneWrapper _pnlwfseparator;
	public static B4XViewWrapper _imgwaterfall;
	public static bitmapcreator waterfallBitmap;
	public static int specHeight;
	public static byte[] blankRow;
	public static main _main;
	public static xuiviewsutils xuiViewsUtils;

	public static Object _scroll_event(String methodName, Object[] args) throws Exception {
		String command = "";
		JavaObject scrollEvent = new JavaObject();
		scrollEvent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), args[0]);
		double deltaY = BA.ObjectToNumber(scrollEvent.RunMethod("getDeltaY", (Object[]) Common.Null));
		// A locked knob in frequency mode falls through to the command branch, which finds no
		// command and does nothing.
		if (Common.Not(_isknoblocked()) && knobMode == 0) {
			double freq = Double.parseDouble(prxTxShared._getvalue("FREQ"));
			prxTxShared._storefreq(BA.NumberToString(freq));
			if (deltaY > 0.0) {
				// Validity is always checked 10 above the current frequency, whatever step is then
				// applied.
				if (prxTxShared._isvalidfreq(BA.NumberToString(freq + 10.0))) {
					if (main.useTuningStep) {
						freq += (double) main.tuningStep;
					} else if (largeStep) {
						// Snaps to the next multiple of 100 above the current value, e.g. 7050030
						// becomes 7050100; the small step does the same with 10, e.g. 7050030
						// becomes 7050040.
						freq = 100L * Common.Round((freq + 100.0) / 100.0);
					} else {
						freq = 10L * Common.Round((freq + 10.0) / 10.0);
					}
					// The knob turns 2 degrees per scroll notch, but only when the frequency
					// actually changed.
					knobAngle += 2;
				}
			} else if (prxTxShared._isvalidfreq(BA.NumberToString(freq - 10.0))) {
				if (main.useTuningStep) {
					freq -= (double) main.tuningStep;
				} else if (largeStep) {
					freq = 100L * Common.Round((freq - 100.0) / 100.0);
				} else {
					freq = 10L * Common.Round((freq - 10.0) / 10.0);
				}
				knobAngle -= 2;
			}
			// redraw the knob at its new angle
			_cvsknob.ClearRect(0.0, 0.0, _cvsknob.getWidth(), _cvsknob.getHeight());
			_cvsknob.DrawImageRotated(knobImage.getObject(),
					0.0, 0.0, _cvsknob.getWidth(), _cvsknob.getHeight(), knobAngle);
			// The value sent is rounded to a multiple of 10, with no grouping and no decimals.
			String freqText = Common.NumberFormat2(Double.parseDouble(BA.NumberToString(10L * Common.Round(freq / 10.0))),
					1, 0, 0, false);
			prxTxShared._beforefreqchange();
			prxTxShared._sendcommand("SET_FREQ", freqText);
			// Only client mode forwards the new frequency to the server.
			if (main.opMode == main._op_cli) {
				_sendtoserver("FREQ", freqText);
			}
			if (commandForm.IsInitialized() && commandForm.getVisible()) {
				if (_cmbcommand.IsInitialized() && _cmbcommand.getValue().equals("SET_FREQ")
						&& _sldparameter.getVisible()) {
					_sldparameter.setValue(Double.parseDouble(freqText));
				}
				prxTxShared._sendcommand("READ_FREQ", "");
			}
			return Common.Null;
		}
		// knobMode is 1-based, so an index of 0 or one past the list size leaves the command empty
		// and the scroll is ignored.
		if (knobMode > 0) {
			if (knobMode <= main.commandList.getSize()) {
				command = BA.ObjectToString(main.commandList.Get(knobMode - 1));
			}
		}
		if (command.equals("")) {
			return Common.Null;
		}
		prxTxShared._scrollcommand(deltaY, command);
		return Common.Null;
	}
	
	public static String _send_udppacket(byte[] tx) throws Exception {
		SocketWrapper.UDPSocket.UDPPacket packet;
		byte[] maybe_packet;
    int[] arr;

		packet = new SocketWrapper.UDPSocket.UDPPacket();
		arr = new int[1];
		// The packet is a 4-byte little-endian counter followed by the payload, e.g. counter 1
		// gives 01 00 00 00.
		maybe_packet = new byte[4 + tx.length];
    
    //add packet number
    main.packetCounter = main.packetCounter + 1;
		arr[0] = main.packetCounter;
				
		// The endianness is set on the shared converter before each use.
		byteConverter.setLittleEndian(true);
		byteConverter.ArrayCopy(byteConverter.IntsToBytes(arr), 0, maybe_packet, 0, 4);
		byteConverter.ArrayCopy(tx, 0, maybe_packet, 4, tx.length);

		if ((main.opMode == main._op_srv) || (main.opMode == main._op_srv_v3))
		{
			packet.Initialize(maybe_packet, remoteSocket.remhost, remoteSocket.remport);
		}
		else if (main.opMode == main._op_cli)
		{
			packet.Initialize(maybe_packet, main.cliHost, main.cliPort);
		}

		main.udpSocket.Send(packet);

		return "";
	}

	public static String sendStatus() throws Exception {
		if (_lblstatus.getText().trim().equals("")){
			if (main.radioStreams.IsInitialized()){
        // "xxx" is sent in place of an empty status message.
        main.radioStreams.Write(byteConverter.StringToBytes(main.protocolPrefix + "xxx","UTF8"));
			}
		}
		else {
			if (main.radioStreams.IsInitialized()){
        main.radioStreams.Write(byteConverter.StringToBytes(main.protocolPrefix + "msg" + _lblstatus.getText(),"UTF8"));
			}
		}
		return "";
	}

	public static String _set_freqdisplay() throws Exception{
		if (_lbl0.IsInitialized()){
			_lbl0.setText(prxTxShared._formatfreq(Common.NumberFormat2(main.currentFreq,1,0,0,false)));
		}
		return "";
	}

	public static String _set_separator() throws Exception{
    int i;
    int iLastRow;
    int[] colors;

    // set separator just below spectrum, leave some 30px place for "waterfall" array
    _pnlwfseparator.setTop(30 + specHeight);
    //initialize bitmap, 475 pixels wide only
    waterfallBitmap._initialize(ba, 475, (int) _imgwaterfall.getHeight());
    // 475 ints of 4 bytes give 1900 bytes per row, which is the stride used when blanking each
    // bitmap row.
    colors = new int[475];
    //fill with blank color
    for (i = 0; i <= 474; i++){
      colors[i] = main.blankColor;
    }
    byteConverter.setLittleEndian(true);
    //create a row of blank color, on a length of 475 pixels as a buffer
    blankRow = byteConverter.IntsToBytes(colors);
    
    iLastRow = waterfallBitmap._mheight-1;
    for (i = 0; i <= iLastRow; i++) {
      Bit.ArrayCopy(blankRow, 0, waterfallBitmap._getbuffer(), i * 1900, 1900);
    }

    //keep the spectrum height within the bitmap
    if (specHeight > waterfallBitmap._mheight - 10){
      // Leaves at least 10 rows of waterfall, e.g. height 200 clamps 250 to 190, with the
      // separator top at 220, and saves the new value.
      specHeight = waterfallBitmap._mheight - 10;
      _pnlwfseparator.setTop(specHeight + 30);
      main.statusList.Put("iSpecHeight", specHeight);
      prxTxShared._savesettings();
    }

    xuiviewsutils._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3(_imgwaterfall, waterfallBitmap._getbitmap());
    prxTxShared._refreshwaterfall();
		return "";
	}

}
