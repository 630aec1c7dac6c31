package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.serial.Serial;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.util.Arrays;

import javafx.application.Application;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class main extends Application
{

	public static main mostCurrent = new main();
	public static BA ba = new FxBA("", "", null);
	public static Common __c;
	public static String text1;
	public static int number1;
	public static String text2;
	public static String text3;
	public static int _op_ctl;
	public static int _op_srv;
	public static int _op_cli;
	public static int _op_bri;
	public static int _op_srv_v3;
	public static int _sh_connect;
	public static int _sh_mute;
	public static int _sh_param;
	public static int _sh_ptt;
	public static int _sh_pttlck;
	public static int _sh_tune;
	public static String[] stringArray1;
	public static int _tuner_none;
	public static int _tuner_transceiver;
	public static int _tuner_external;
	public static int _tuner_btmlc;
	public static byte byte1;
	public static String text4;
	public static String text5;
	public static String text6;
	public static int[] intArray1;
	public static boolean flag1;
	public static Timer timer1;
	public static Timer timer2;
	public static Timer timer3;
	public static Timer timer4;
	public static Timer timer5;
	public static Timer timer6;
	public static Timer timer7;
	public static boolean flag2;
	public static Map map1;
	public static Map map2;
	public static Map map3;
	public static Map map4;
	public static String text7;
	public static String text8;
	public static String text9;
	public static long long1;
	public static int number2;
	public static boolean flag3;
	public static boolean flag4;
	public static boolean flag5;
	public static int number3;
	public static List list1;
	public static String text10;
	public static String text11;
	public static SocketWrapper.ServerSocketWrapper serverSocket1;
	public static SocketWrapper.UDPSocket udpSocket1;
	public static SocketWrapper.ServerSocketWrapper serverSocket2;
	public static SocketWrapper socket1;
	public static SocketWrapper socket2;
	public static int number4;
	public static String text12;
	public static int number5;
	public static boolean flag6;
	public static boolean flag7;
	public static boolean flag8;
	public static String text13;
	public static boolean flag9;
	public static boolean flag10;
	public static int number6;
	public static int number7;
	public static List list2;
	public static int number8;
	public static AsyncStreams stream1;
	public static AsyncStreams stream2;
	public static AsyncStreams stream3;
	public static AsyncStreams stream4;
	public static AsyncStreams stream5;
	public static AsyncStreams stream6;
	public static List list3;
	public static String text14;
	public static String text15;
	public static List list4;
	public static String text16;
	public static b4xbytesbuilder builder1;
	public static b4xbytesbuilder builder2;
	public static int number9;
	public static int number10;
	public static List list5;
	public static List list6;
	public static List list7;
	public static List list8;
	public static List list9;
	public static List list10;
	public static List list11;
	public static List list12;
	public static List list13;
	public static List list14;
	public static String text17;
	public static boolean flag11;
	public static boolean flag12;
	public static String text18;
	public static String text19;
	public static String text20;
	public static String text21;
	public static String text22;
	public static String text23;
	public static String text24;
	public static String text25;
	public static double double1;
	public static boolean flag13;
	public static boolean flag14;
	public static boolean flag15;
	public static String text26;
	public static List list15;
	public static int number11;
	public static int number12;
	public static String text27;
	public static boolean flag16;
	public static boolean flag17;
	public static int number13;
	public static int number14;
	public static int number15;
	public static int number16;
	public static boolean flag18;
	public static boolean flag19;
	public static String text28;
	public static String text29;
	public static String text30;
	public static String text31;
	public static String text32;
	public static String text33;
	public static boolean flag20;
	public static boolean flag21;
	public static String text34;
	public static String text35;
	public static String text36;
	public static String text37;
	public static int number17;
	public static String text38;
	public static String text39;
	public static String text40;
	public static String text41;
	public static int number18;
	public static int number19;
	public static int number20;
	public static long long2;
	public static int number21;
	public static int number22;
	public static boolean flag22;
	public static String text42;
	public static String text43;
	public static int number23;
	public static boolean flag23;
	public static String[] stringArray2;
	public static String text44;
	public static String text45;
	public static List list16;
	public static boolean flag24;
	public static String text46;
	public static String text47;
	public static String text48;
	public static boolean flag25;
	public static boolean flag26;
	public static String text49;
	public static String text50;
	public static String text51;
	public static String text52;
	public static String text53;
	public static String[] stringArray3;
	public static String[] stringArray4;
	public static int number24;
	public static int number25;
	public static double double2;
	public static int number26;
	public static double double3;
	public static double double4;
	public static int number27;
	public static _adifrecord adifRecord1;
	public static _adifrecord adifRecord2;
	public static String text54;
	public static String text55;
	public static String text56;
	public static String text57;
	public static boolean flag27;
	public static _maiden maiden1;
	public static _maiden maiden2;
	public static long long3;
	public static long long4;
	public static List list17;
	public static List list18;
	public static String text58;
	public static int number28;
	public static int number29;
	public static int number30;
	public static int number31;
	public static String text59;
	public static String text60;
	public static String text61;
	public static String text62;
	public static float float1;
	public static float float2;
	public static float float3;
	public static float float4;
	public static boolean flag28;
	public static boolean flag29;
	public static List list19;
	public static List list20;
	public static JFX fx;
	public static Serial serial1;
	public static Serial serial2;
	public static Serial serial3;
	public static CanvasWrapper _cvsmeter;
	public static CanvasWrapper canvas1;
	public static CanvasWrapper canvas2;
	public static CanvasWrapper canvas3;
	public static CanvasWrapper[] canvases;
	public static LabelWrapper[] labels;
	public static ButtonWrapper[] buttons1;
	public static ButtonWrapper[] buttons2;
	public static float float5;
	public static float float6;
	public static String text63;
	public static String text64;
	public static int number32;
	public static int number33;
	public static int[] intArray2;
	public static int[] intArray3;
	public static int number34;
	public static int number35;
	public static int number36;
	public static boolean flag30;
	public static dateutils dateUtils;
	public static cssutils cssUtils;
	public static jareccore jarecCore;
	public static formutils formUtils;
	public static b4xcollections b4xCollections;
	public static httputils2service httpUtils2Service;
	public static xuiviewsutils xuiViewsUtils;
	private static boolean processGlobalsRun;
	private static byte[][] keyParts;

	static
	{
		ba.loadHtSubs(main.class);
		if (ba.getClass().getName().endsWith("ShellBA"))
		{
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "", ba);
		}
		__c = null;
		text1 = "";
		number1 = 0;
		text2 = "";
		text3 = "";
		_op_ctl = 0;
		_op_srv = 0;
		_op_cli = 0;
		_op_bri = 0;
		_op_srv_v3 = 0;
		_sh_connect = 0;
		_sh_mute = 0;
		_sh_param = 0;
		_sh_ptt = 0;
		_sh_pttlck = 0;
		_sh_tune = 0;
		stringArray1 = null;
		_tuner_none = 0;
		_tuner_transceiver = 0;
		_tuner_external = 0;
		_tuner_btmlc = 0;
		byte1 = 0;
		text4 = "";
		text5 = "";
		text6 = "";
		intArray1 = null;
		flag1 = false;
		timer1 = null;
		timer2 = null;
		timer3 = null;
		timer4 = null;
		timer5 = null;
		timer6 = null;
		timer7 = null;
		flag2 = false;
		map1 = null;
		map2 = null;
		map3 = null;
		map4 = null;
		text7 = "";
		text8 = "";
		text9 = "";
		long1 = 0L;
		number2 = 0;
		flag3 = false;
		flag4 = false;
		flag5 = false;
		number3 = 0;
		list1 = null;
		text10 = "";
		text11 = "";
		serverSocket1 = null;
		udpSocket1 = null;
		serverSocket2 = null;
		socket1 = null;
		socket2 = null;
		number4 = 0;
		text12 = "";
		number5 = 0;
		flag6 = false;
		flag7 = false;
		flag8 = false;
		text13 = "";
		flag9 = false;
		flag10 = false;
		number6 = 0;
		number7 = 0;
		list2 = null;
		number8 = 0;
		stream1 = null;
		stream2 = null;
		stream3 = null;
		stream4 = null;
		stream5 = null;
		stream6 = null;
		list3 = null;
		text14 = "";
		text15 = "";
		list4 = null;
		text16 = "";
		builder1 = null;
		builder2 = null;
		number9 = 0;
		number10 = 0;
		list5 = null;
		list6 = null;
		list7 = null;
		list8 = null;
		list9 = null;
		list10 = null;
		list11 = null;
		list12 = null;
		list13 = null;
		list14 = null;
		text17 = "";
		flag11 = false;
		flag12 = false;
		text18 = "";
		text19 = "";
		text20 = "";
		text21 = "";
		text22 = "";
		text23 = "";
		text24 = "";
		text25 = "";
		double1 = 0.0;
		flag13 = false;
		flag14 = false;
		flag15 = false;
		text26 = "";
		list15 = null;
		number11 = 0;
		number12 = 0;
		text27 = "";
		flag16 = false;
		flag17 = false;
		number13 = 0;
		number14 = 0;
		number15 = 0;
		number16 = 0;
		flag18 = false;
		flag19 = false;
		text28 = "";
		text29 = "";
		text30 = "";
		text31 = "";
		text32 = "";
		text33 = "";
		flag20 = false;
		flag21 = false;
		text34 = "";
		text35 = "";
		text36 = "";
		text37 = "";
		number17 = 0;
		text38 = "";
		text39 = "";
		text40 = "";
		text41 = "";
		number18 = 0;
		number19 = 0;
		number20 = 0;
		long2 = 0L;
		number21 = 0;
		number22 = 0;
		flag22 = false;
		text42 = "";
		text43 = "";
		number23 = 0;
		flag23 = false;
		stringArray2 = null;
		text44 = "";
		text45 = "";
		list16 = null;
		flag24 = false;
		text46 = "";
		text47 = "";
		text48 = "";
		flag25 = false;
		flag26 = false;
		text49 = "";
		text50 = "";
		text51 = "";
		text52 = "";
		text53 = "";
		stringArray3 = null;
		stringArray4 = null;
		number24 = 0;
		number25 = 0;
		double2 = 0.0;
		number26 = 0;
		double3 = 0.0;
		double4 = 0.0;
		number27 = 0;
		adifRecord1 = null;
		adifRecord2 = null;
		text54 = "";
		text55 = "";
		text56 = "";
		text57 = "";
		flag27 = false;
		maiden1 = null;
		maiden2 = null;
		long3 = 0L;
		long4 = 0L;
		list17 = null;
		list18 = null;
		text58 = "";
		number28 = 0;
		number29 = 0;
		number30 = 0;
		number31 = 0;
		text59 = "";
		text60 = "";
		text61 = "";
		text62 = "";
		float1 = 0.0F;
		float2 = 0.0F;
		float3 = 0.0F;
		float4 = 0.0F;
		flag28 = false;
		flag29 = false;
		list19 = null;
		list20 = null;
		fx = null;
		serial1 = null;
		serial2 = null;
		serial3 = null;
		_cvsmeter = null;
		canvas1 = null;
		canvas2 = null;
		canvas3 = null;
		canvases = null;
		labels = null;
		buttons1 = null;
		buttons2 = null;
		float5 = 0.0F;
		float6 = 0.0F;
		text63 = "";
		text64 = "";
		number32 = 0;
		number33 = 0;
		intArray2 = null;
		intArray3 = null;
		number34 = 0;
		number35 = 0;
		number36 = 0;
		flag30 = false;
		dateUtils = null;
		cssUtils = null;
		jarecCore = null;
		formUtils = null;
		b4xCollections = null;
		httpUtils2Service = null;
		xuiViewsUtils = null;
	}

	public static Class<?> getObject()
	{
		return main.class;
	}

	public static void main(String[] args)
	{
		launch(args);
	}

	@Override
	public void start(Stage stage)
	{
		try
		{
			System.setProperty("", "false");
			FxBA.application = this;
			Common.setDensity(Screen.getPrimary().getDpi());
			Common.LogDebug("Program started.");
			initializeProcessGlobals();
			Form form = new Form();
			form.initWithStage(ba, stage, 680.0, 420.0);
			ba.raiseEvent(null, "appstart", form, (String[]) getParameters().getRaw().toArray(new String[0]));
		}
		catch (Throwable e)
		{
			BA.printException(e, true);
			System.exit(1);
		}
	}

	public static class _eeloc
	{
		public boolean IsInitialized;
		public int idx;
		public String addr;
		public String name;
		public String descr;
		public String hexval;
		public String decval;

		public void Initialize()
		{
			IsInitialized = true;
			idx = 0;
			addr = "";
			name = "";
			descr = "";
			hexval = "";
			decval = "";
		}

		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

	public static class _parameterandvalue
	{
		public boolean IsInitialized;
		public String ParamName;
		public String Value;

		public void Initialize()
		{
			IsInitialized = true;
			ParamName = "";
			Value = "";
		}

		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

	public static class _freqandmode
	{
		public boolean IsInitialized;
		public String freq;
		public String mode;

		public void Initialize()
		{
			IsInitialized = true;
			freq = "";
			mode = "";
		}

		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

	public static class _bandandpreferredmode
	{
		public boolean IsInitialized;
		public String band;
		public String mode;

		public void Initialize()
		{
			IsInitialized = true;
			band = "";
			mode = "";
		}

		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

	public static class _binparamdef
	{
		public boolean IsInitialized;
		public String name;
		public int start;
		public int bits;
		public String def;

		public void Initialize()
		{
			IsInitialized = true;
			name = "";
			start = 0;
			bits = 0;
			def = "";
		}

		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

	public static class _catcommand
	{
		public boolean IsInitialized;
		public String cmd;
		public String Val;

		public void Initialize()
		{
			IsInitialized = true;
			cmd = "";
			Val = "";
		}

		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

	public static class _valang
	{
		public boolean IsInitialized;
		public double val;
		public double ang;

		public void Initialize()
		{
			IsInitialized = true;
			val = 0.0;
			ang = 0.0;
		}

		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

	public static class _eeprom
	{
		public boolean IsInitialized;
		public String Address;
		public String BByte1;
		public String Bbyte2;

		public void Initialize()
		{
			IsInitialized = true;
			Address = "";
			BByte1 = "";
			Bbyte2 = "";
		}

		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

	public static class _utctime
	{
		public boolean IsInitialized;
		public String DayName;
		public String Day;
		public String MonthName;
		public String Month;
		public String Year;
		public String Hour;
		public String Minute;
		public String Second;

		public void Initialize()
		{
			IsInitialized = true;
			DayName = "";
			Day = "";
			MonthName = "";
			Month = "";
			Year = "";
			Hour = "";
			Minute = "";
			Second = "";
		}

		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

	public static class _maiden
	{
		public boolean IsInitialized;
		public double Latitude;
		public double Longitude;

		public void Initialize()
		{
			IsInitialized = true;
			Latitude = 0.0;
			Longitude = 0.0;
		}

		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

	public static class _adifrecord
	{
		public boolean IsInitialized;
		public String BAND;
		public String CALL;
		public String COUNTRY;
		public String CQZ;
		public String DISTANCE;
		public String FREQ;
		public String GRIDSQUARE;
		public String ZIP;
		public String MODE;
		public String LAT;
		public String LON;
		public String DXCC;
		public String ADDR;
		public String IMAGE;
		public String AGE;
		public String IOTA;
		public String COMMENT;
		public String NAME;
		public String QTH;
		public String RST_RCVD;
		public String WEB;
		public String URL;
		public String RST_SENT;
		public String TIME_OFF;
		public String TIME_ON;
		public String QSO_DATE;
		public String EMAIL;
		public String ITU;
		public String STATE;
		public String CCODE;
		public String CLASS;
		public String BORN;
		public String MQSL;
		public String EQSL;
		public String LOTW;
		public String QSLMGR;

		public void Initialize()
		{
			IsInitialized = true;
			BAND = "";
			CALL = "";
			COUNTRY = "";
			CQZ = "";
			DISTANCE = "";
			FREQ = "";
			GRIDSQUARE = "";
			ZIP = "";
			MODE = "";
			LAT = "";
			LON = "";
			DXCC = "";
			ADDR = "";
			IMAGE = "";
			AGE = "";
			IOTA = "";
			COMMENT = "";
			NAME = "";
			QTH = "";
			RST_RCVD = "";
			WEB = "";
			URL = "";
			RST_SENT = "";
			TIME_OFF = "";
			TIME_ON = "";
			QSO_DATE = "";
			EMAIL = "";
			ITU = "";
			STATE = "";
			CCODE = "";
			CLASS = "";
			BORN = "";
			MQSL = "";
			EQSL = "";
			LOTW = "";
			QSLMGR = "";
		}

		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

	public static class _bandlimits
	{
		public boolean IsInitialized;
		public long lo;
		public long hi;

		public void Initialize()
		{
			IsInitialized = true;
			lo = 0L;
			hi = 0L;
		}

		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

	public static String _appstart(Form form, String[] args) throws Exception
	{
		jareccore._appstart(form, args);
		form.setResizable(false);
		form.getRootPane().SetSize(form.getWidth(), form.getHeight());
		return "";
	}

	public static String _initcanvases(int count) throws Exception
	{
		canvases = new CanvasWrapper[count];
		int length = canvases.length;
		for (int i = 0; i < length; i++)
		{
			canvases[i] = new CanvasWrapper();
		}
		int last = count - 1;
		for (int i = 0; i <= last; i++)
		{
			canvases[i].Initialize(ba, "");
		}
		canvas3.Initialize(ba, "");
		canvas1.Initialize(ba, "");
		return "";
	}

	public static void initializeProcessGlobals()
	{
		if (!processGlobalsRun)
		{
			processGlobalsRun = true;
			try
			{
				dateutils._process_globals();
				cssutils._process_globals();
				_process_globals();
				jareccore._process_globals();
				formutils._process_globals();
				b4xcollections._process_globals();
				httputils2service._process_globals();
				xuiviewsutils._process_globals();
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		}
	}

	// XORs the bytes in place with the package name, an empty key and four bytes derived from the seed
	public static String decodeString(byte[] data, int seed) throws Exception
	{
		new Runnable()
		{
			{
				int seedValue = seed / 5 + 556712;
				if (main.keyParts == null)
				{
					main.keyParts = new byte[3][];
					main.keyParts[0] = BA.packageName.getBytes("UTF8");
					main.keyParts[1] = "".getBytes("UTF8");
				}
				main.keyParts[2] = new byte[] { (byte) (seedValue >>> 24), (byte) (seedValue >>> 16), (byte) (seedValue >>> 8), (byte) seedValue };
				int part = 0;
				try
				{
					for (; part < 3; part++)
					{
						for (int i = 0; i < data.length; i++)
						{
							data[i] ^= main.keyParts[part][i % main.keyParts[part].length];
						}
					}
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			}

			@Override
			public void run()
			{
			}
		};
		return new String(data, "UTF8");
	}

	public static String _process_globals() throws Exception
	{
		text1 = "";
		text1 = decodeString(new byte[] {}, 739648);
		number1 = 40102;
		text2 = "";
		text2 = decodeString(new byte[] {}, 66829);
		text3 = "";
		text3 = decodeString(new byte[] {}, 558535);
		_op_ctl = 0;
		_op_srv = 1;
		_op_cli = 2;
		_op_bri = 3;
		_op_srv_v3 = 4;
		_sh_connect = 1;
		_sh_mute = 2;
		_sh_param = 3;
		_sh_ptt = 4;
		_sh_pttlck = 5;
		_sh_tune = 6;
		stringArray1 = new String[] {};
		_tuner_none = 0;
		_tuner_transceiver = 1;
		_tuner_external = 2;
		_tuner_btmlc = 3;
		byte1 = 0;
		byte1 = 0;
		text4 = decodeString(new byte[] {}, 159198);
		text5 = decodeString(new byte[] {}, 105724);
		text6 = decodeString(new byte[] {}, 845351);
		intArray1 = new int[0];
		intArray1 = new int[] {};
		flag1 = false;
		timer1 = new Timer();
		timer2 = new Timer();
		timer3 = new Timer();
		timer4 = new Timer();
		timer5 = new Timer();
		timer6 = new Timer();
		timer7 = new Timer();
		flag2 = false;
		map1 = new Map();
		map2 = new Map();
		map3 = new Map();
		map4 = new Map();
		text7 = "";
		text8 = "";
		text9 = "";
		long1 = 0L;
		number2 = 0;
		flag3 = false;
		flag4 = false;
		flag5 = false;
		number3 = 0;
		list1 = new List();
		text10 = "";
		text11 = "";
		serverSocket1 = new SocketWrapper.ServerSocketWrapper();
		udpSocket1 = new SocketWrapper.UDPSocket();
		serverSocket2 = new SocketWrapper.ServerSocketWrapper();
		socket1 = new SocketWrapper();
		socket2 = new SocketWrapper();
		number4 = 0;
		text12 = "";
		number5 = 0;
		flag6 = false;
		flag7 = false;
		flag8 = false;
		text13 = "";
		flag9 = false;
		flag10 = false;
		number6 = 0;
		number7 = 0;
		list2 = new List();
		number8 = 0;
		stream1 = new AsyncStreams();
		stream2 = new AsyncStreams();
		stream3 = new AsyncStreams();
		stream4 = new AsyncStreams();
		stream5 = new AsyncStreams();
		stream6 = new AsyncStreams();
		list3 = new List();
		text14 = "";
		text15 = "";
		list4 = new List();
		text16 = "";
		builder1 = new b4xbytesbuilder();
		builder2 = new b4xbytesbuilder();
		number9 = 0;
		number10 = 0;
		list5 = new List();
		list6 = new List();
		list7 = new List();
		list8 = new List();
		list9 = new List();
		list10 = new List();
		list11 = new List();
		list12 = new List();
		list13 = new List();
		list14 = new List();
		text17 = "";
		flag11 = false;
		flag12 = false;
		text18 = "";
		text19 = "";
		text20 = "";
		text21 = "";
		text22 = "";
		text23 = "";
		text24 = "";
		text25 = "";
		double1 = 0.0;
		flag13 = false;
		flag14 = false;
		flag15 = false;
		text26 = "";
		list15 = new List();
		number11 = 0;
		number12 = 0;
		text27 = "";
		flag16 = false;
		flag17 = false;
		number13 = 0;
		number14 = 0;
		number15 = 0;
		number16 = 0;
		flag18 = false;
		flag19 = false;
		text28 = "";
		text29 = "";
		text30 = "";
		text31 = "";
		text32 = "";
		text33 = "";
		flag20 = false;
		flag21 = false;
		text34 = "";
		text35 = "";
		text36 = "";
		text37 = "";
		number17 = 0;
		text38 = "";
		text39 = "";
		text40 = "";
		text41 = "";
		number18 = 0;
		number19 = 0;
		number20 = 0;
		long2 = 0L;
		number21 = 0;
		number22 = 0;
		flag22 = false;
		text42 = "";
		text43 = "";
		number23 = 0;
		flag23 = false;
		stringArray2 = new String[16];
		Arrays.fill(stringArray2, "");
		text44 = "";
		text45 = "";
		list16 = new List();
		flag24 = false;
		text46 = "";
		text47 = "";
		text48 = "";
		flag25 = false;
		flag26 = false;
		text49 = "";
		text50 = "";
		text51 = "";
		text52 = "";
		text53 = "";
		stringArray3 = new String[] {};
		stringArray4 = new String[] {};
		number24 = 0;
		number25 = 0;
		double2 = 0.0;
		number26 = 0;
		double3 = 0.75;
		double4 = 0.0;
		number27 = 0;
		adifRecord1 = new _adifrecord();
		adifRecord2 = new _adifrecord();
		text54 = "";
		text55 = "";
		text56 = "";
		text57 = "";
		flag27 = false;
		maiden1 = new _maiden();
		maiden2 = new _maiden();
		long3 = 0L;
		long4 = 0L;
		list17 = new List();
		list18 = new List();
		text58 = "";
		number28 = 0;
		number29 = 0;
		number30 = 0;
		number31 = 0;
		text59 = "";
		text60 = "";
		text61 = "";
		text62 = "";
		float1 = 0.0F;
		float2 = 0.0F;
		float3 = 0.0F;
		float4 = 0.0F;
		flag28 = false;
		flag29 = false;
		list19 = new List();
		list20 = new List();
		fx = new JFX();
		serial1 = new Serial();
		serial2 = new Serial();
		serial3 = new Serial();
		_cvsmeter = new CanvasWrapper();
		canvas1 = new CanvasWrapper();
		canvas2 = new CanvasWrapper();
		canvas3 = new CanvasWrapper();
		canvas1 = new CanvasWrapper();
		canvases = new CanvasWrapper[0];
		int length = canvases.length;
		for (int i = 0; i < length; i++)
		{
			canvases[i] = new CanvasWrapper();
		}
		labels = new LabelWrapper[0];
		int length1 = labels.length;
		for (int i = 0; i < length1; i++)
		{
			labels[i] = new LabelWrapper();
		}
		buttons1 = new ButtonWrapper[0];
		int length2 = buttons1.length;
		for (int i = 0; i < length2; i++)
		{
			buttons1[i] = new ButtonWrapper();
		}
		buttons2 = new ButtonWrapper[0];
		int length3 = buttons2.length;
		for (int i = 0; i < length3; i++)
		{
			buttons2[i] = new ButtonWrapper();
		}
		float5 = 0.0F;
		float6 = 0.0F;
		text63 = "";
		text64 = "";
		number32 = 0;
		number33 = 0;
		intArray2 = new int[475];
		intArray3 = new int[161];
		number34 = -16777216;
		number35 = 0;
		number36 = 0;
		flag30 = false;
		return "";
	}
}
