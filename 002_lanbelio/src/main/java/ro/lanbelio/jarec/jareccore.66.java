package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.bitmapcreator;
import b4j.example.cssutils;

import javafx.scene.Node;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	public static JFX _jfx;
	public static ByteConverter byteConverter;
	public static LabelWrapper _lblscoperef;
	public static ComboBoxWrapper _cmbcommand;
	public static TextInputControlWrapper.TextFieldWrapper _txtcurrentcommand;
	public static TextInputControlWrapper.TextFieldWrapper _txtsent;
	public static SliderWrapper _sldparameter;
	public static LabelWrapper _lblsldvalue;
	public static SliderWrapper _sldbiglabel;
	public static ComboBoxWrapper _cmbactions;
	public static int selectedIndex2;
	public static Form mainForm4;
	public static ComboBoxWrapper _cmbshparams;
	public static PaneWrapper.ConcretePaneWrapper _pnlgraph;
	public static B4XViewWrapper _imgwaterfall;
	public static CanvasWrapper _cvswaterfall;
	public static bitmapcreator waterfallBitmap;
	public static int specHeight;
	public static boolean scrollEnabled;
	public static boolean paused;
	public static cssutils cssUtils;
	public static main _main;
	public static xuiviewsutils viewsUtils;

	//opens the shuttle form, only once a radio configuration file is loaded
	public static String showShuttleForm() throws Exception {
		if (!main.radioName.equals("") && !main.radioModel.equals("") && !main.configFileName.equals("")
				&& File.Exists(main.configDir, main.configFileName)) {
			if (Common.Not(main.settings.IsInitialized())) {
				rxtxShared.loadConfigFile(main.configDir, main.configFileName);
			}
			if (Common.Not(main.shParamList.IsInitialized())) {
				rxtxShared.loadShuttleParams();
			}
			else if (main.shParamList.getSize() == 0) {
				rxtxShared.loadShuttleParams();
			}
			mainForm4.Initialize(ba, "", 510.0, 565.0);
			mainForm4.getRootPane().LoadLayout(ba, "shuttle");
			mainForm4.setResizable(false);
			List stylesheets = mainForm4.getStylesheets();
			stylesheets.Add(File.GetUri(File.getDirAssets(), "jarec.css"));
			prepareShuttleForm();
			_cmbactions.getItems().AddAll(Common.ArrayToList(new String[] {"CONNECT", "MUTE", "PARAM", "PTT", "PTTLCK", "TUNE"}));
			int lastParam = main.shParamList.getSize() - 1;
			for (int i = 0; i <= lastParam; i++) {
				String shParam = BA.ObjectToString(main.shParamList.Get(i));
				//the parameter name is the part before the first "|"
				_cmbshparams.getItems().Add(shParam.substring(0, shParam.indexOf("|")));
			}
			selectedIndex2 = 0;
			mainForm4.setAlwaysOnTop(true);
			mainForm4.SetFormStyle("TRANSPARENT");
			mainForm4.setBackColor(_jfx.Colors.Transparent);
			NodeWrapper.ConcreteNodeWrapper rootNode = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
					(Node) mainForm4.getRootPane().getObject());
			cssutils._setbackgroundcolor(rootNode,
					(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _jfx.Colors.Transparent));
			// Blocks until the shuttle form is closed.
			mainForm4.ShowAndWait();
			return "";
		}
		showMessage("Load a radio configuration file first.");
		return "";
	}

	public static String _sldbiglabel_valuechange(double newValue)throws Exception{
		String bcDefVal = "";

		// While the flag is false, one change is swallowed and the flag is re-armed, so that value
		// is never stored.
		if (Common.Not(ignoreBigLabelChange)) {
			ignoreBigLabelChange = true;
			return "";
		}
		String extParam = BA.ObjectToString(_sldbiglabel.getTag());
		String strStored = BA.ObjectToString(main.settings.GetDefault("SET_" + extParam,""));
		// The stored value must contain "<LIN" followed later by ">", or substring throws.
		strStored = strStored.substring(strStored.indexOf("<LIN"));
		// The + 5 skips "<LIN" and the one separator character after it.
		strStored = strStored.substring(strStored.indexOf("<LIN") +5, strStored.indexOf(">")); //LIN argument(s)
		//do a hardcoded reading of the command LIN syntax
		//skip the first two fields, then read the min and max values
		strStored = strStored.substring(strStored.indexOf(";") +1);
		strStored = strStored.substring(strStored.indexOf(";") +1);
		// The third ";" field is the minimum and the fourth is the maximum. The maximum must be
		// followed by another ";".
		String inMin = strStored.substring(0,strStored.indexOf(";"));
		String inMax = strStored.substring(strStored.indexOf(";") + 1);
		inMax = inMax.substring(0,inMax.indexOf(";"));
		// Maps slider 0..100 linearly onto min..max. For example, min 0, max 255 and slider 50
		// give 127.5.
		bcDefVal = BA.NumberToString(Double.parseDouble(inMin) + newValue * (Double.parseDouble(inMax) - Double.parseDouble(inMin)) / 100);
		//register the new value locally
		rxtxShared.prepareSettings();
		rxtxShared.storeSetting("SET_" + extParam, bcDefVal);
		//update CmbApp corresponding label
		updateBigLabel(extParam, bcDefVal);
		return "";
	}
	public static String _sldparameter_valuechange(double newValue)throws Exception{
		String scsi = ""; //status prefix for the label, then the built command
		try {
			scsi = "";
			String value = BA.NumberToString(Common.Round(newValue));
			String command = BA.ObjectToString(_cmbcommand.getValue());
			// A value without "_" is kept whole, because indexOf returns -1 and + 1 gives 0.
			command = command.substring(command.indexOf("_") +1); //command is from now on a parameter like SET_FREQ -> FREQ
			if ( _cmbcommand.getValue().equals("SET_FREQ") && Common.IsNumber(value)) {
				if (rxtxShared.isValidFrequency(value)) {
					_lblsldvalue.setTextColor(_jfx.Colors.Cyan);
					scsi = "";
				}
				else {
					scsi = "Invalid frequency: ";
					_lblsldvalue.setTextColor(_jfx.Colors.RGB((int) (255),(int) (0),(int) (0)));
				}
				String freqText;
				// Values under 1,000,000 are shown in KHz. For example, 7074000 shows as 7.074MHz.
				if (Double.parseDouble(value) < 1000000) {
					freqText = Common.NumberFormat2(Double.parseDouble(value) / 1000, (int) (1),(int) (6),(int) (0),Common.False) + "KHz";
				}
				else {
					freqText = Common.NumberFormat2(Double.parseDouble(value) / 1000000, (int) (1),(int) (6),(int) (0),Common.False) + "MHz";
				}
				_lblsldvalue.setText(scsi + freqText);
				_sldparameter.setTooltipText(scsi + freqText);
			}
			else {
				scsi = BA.ObjectToString(_cmbcommand.getValue());
				_lblsldvalue.setTextColor(_jfx.Colors.Cyan);
				_lblsldvalue.setText(BA.NumberToString(Common.Round(Double.parseDouble(value))));
				_lblsldvalue.setText(_lblsldvalue.getText() + rxtxShared.formatUnit(command));
			}
			// scsi now holds the built command, which the catch block logs.
			scsi = rxtxShared.buildCommand("SET_" + command, BA.NumberToString(Common.Round(newValue)),_txtcurrentcommand.getText().trim());
			// For S-type commands the field shows decoded text with hex in the tooltip; otherwise
			// the roles swap. Commas are removed before decoding.
			if ( _txtcurrentcommand.getText().contains("<S") ) { //S type
				String siVal = byteConverter.StringFromBytes(byteConverter.HexToBytes(scsi),"UTF-8");
				_txtsent.setText(siVal);
				_txtsent.setTooltipText(formatHexPairs(scsi));
			}
			else {
				_txtsent.setText(formatHexPairs(scsi));
				_txtsent.setTooltipText(byteConverter.StringFromBytes(byteConverter.HexToBytes(scsi.replace(",","")),"UTF-8"));
			}
		} catch (Exception e) {
			ba.setLastException(e);
			log("error building command: SET" + scsi + " with the value: " + BA.NumberToString(newValue));
		}
		return "";
	}
	public static String _sldscoperef_valuechange(double newValue)throws Exception{
		// The slider is offset by 20, so position 0 stores -20 and position 20 stores 0.
		String dbVal = Common.NumberFormat2(newValue-20, (int) (1),(int) (0),(int) (0),Common.False);
		rxtxShared.storeSetting("SET_SCOPEREF", dbVal);
		_lblscoperef.setText(dbVal + "dB");
		return "";
	}
	public static String _spectrum_newdata(byte[] data)throws Exception{
		int sGR;
		int curX;
		int curY;
		int prevX;
		int prevY;
		prevX = 0;
		prevY = 0;

		if (paused == false) {
			if (_pnlgraph.IsInitialized() && _pnlgraph.getVisible()) {
				// With no spectrum area, only the waterfall row is filled and no line is drawn.
				if (specHeight <= 0) {
					if (specHeight < waterfallBitmap._mheight - 10) {
						for (int i = 0; i <= 474; i++) {
							// data must hold at least 475 bytes. The unsigned byte 0..255 indexes
							// colorPalette, so the palette needs 256 entries.
							sGR = (data[i] & 0xFF);
							main.waterfallRow[i] = main.colorPalette[sGR];
						}
					}
				}
				else {
					_cvswaterfall.ClearRect(0, 0, _pnlgraph.getWidth(), _pnlgraph.getHeight());
					for (int i = 0; i <= 474; i++) {
						sGR = Bit.And((int) (255),data[i]);
						main.waterfallRow[i] = main.colorPalette[sGR];

						// Byte values are scaled against 160, not 255. With specHeight 100, sGR 80
						// gives 100 - 1 - 50 = 49, while sGR 200 gives -26 and is clamped to 1.
						curY = (int) (specHeight - 1 - (sGR * specHeight / 160.00));
						if (curY < 1) {
							curY = 1;
						}
						// Spreads the 475 samples across the panel width, so i = 474 lands on the
						// right edge.
						curX = (int) (_pnlgraph.getWidth() * i / 474.0);

						// The first point has no predecessor, so it only seeds prevX and prevY.
						if (i > 0) {  //draw
							_cvswaterfall.DrawLine(prevX, prevY, curX, curY, _jfx.Colors.Cyan, 1);
						}
						prevX = curX; prevY = curY;

					}
				}

				// IntsToBytes follows this byte order when the new row is copied into the bitmap
				// buffer below.
				byteConverter.setLittleEndian(true);
				if (specHeight < waterfallBitmap._mheight - 10) {
					if (scrollEnabled == true) {
						//shift the waterfall down by one row (475 ints per row) and insert the new row on top
						Bit.ArrayCopy(waterfallBitmap._getbuffer(), (specHeight + 10) * 1900, waterfallBitmap._getbuffer(), (specHeight + 11) * 1900, 1900 * (waterfallBitmap._mheight - specHeight - 11));
						Bit.ArrayCopy(byteConverter.IntsToBytes(main.waterfallRow), (int) (0), waterfallBitmap._getbuffer(), (specHeight + 10) * 1900, 1900);
					}
				}

				xuiviewsutils.setImageBitmap(_imgwaterfall, waterfallBitmap._getbitmap());
				if (specHeight > 0) {
					drawFrequencyMarkers(false);
				}
				else {
					drawFrequencyMarkers(true);
				}
			}
		}
		return "";
	}
	public static String _spk_level(int percent) throws Exception{
		return "";
	}
}
