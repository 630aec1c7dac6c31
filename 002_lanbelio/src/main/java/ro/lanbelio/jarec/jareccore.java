package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;
import anywheresoftware.b4j.objects.SystemTrayWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.giuseppe.salvi.toast.ToastMessageShowWrapper;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

public class jareccore {
	/**
	 * Holds a remote host and port. IsInitialized keeps the Java default of false until Initialize
	 * runs, so a check on it tells a set-up holder from a fresh one.
	 */
	public static class _remoteudpsocket{
		public boolean IsInitialized;
		public String remhost;
		public int remport;
		/**
		 * Resets all three fields to an empty host and port 0. Calling it again on a used instance
		 * clears the address it held.
		 */
		public void Initialize() {
			IsInitialized = true;
			remhost = "";
			remport = 0;
		}
		/**
		 * Hands off to BA.TypeToString so the holder prints its fields in the platform's standard
		 * form.
		 */
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	/**
	 * Created once when the class loads. Every field below is static, so this instance and any
	 * other instance share the same state.
	 */
	public static jareccore mostCurrent = new jareccore();
	/**
	 * Built eagerly with this package and class name, so the BA context exists before any other
	 * member is touched.
	 */
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	/**
	 * No initializer, so it stays null until assigned. Any call through it before then throws
	 * NullPointerException.
	 */
	public static Common __c;
	public static JavaObject hostObject;
	/**
	 * A short holds -32768 to 32767. Arithmetic on it happens in int, so storing a result back
	 * needs a cast, and the cast wraps past the range: 32767 + 1 becomes -32768.
	 */
	public static short knobAngle;
	/**
	 * As a short, the largest value it can hold is 32767 ms, about 32.8 s.
	 */
	public static short catTimeoutMs;
	public static short bandIndex;
	public static short lastAngle;
	public static int _movecnt_knob;
	/**
	 * Typed long so it can hold millisecond timestamps. An int tops out at 2,147,483,647 ms, about
	 * 24.8 days' worth.
	 */
	public static long lastPacketTime;
	/**
	 * The four touch-action codes have no initializer, so all of them read 0 until they are
	 * assigned. Before then, comparing an action against them cannot tell one from another.
	 */
	public static int _touch_action_down;
	public static int _touch_action_move;
	public static int _touch_action_up;
	public static int _touch_action_move_notouch;
	public static boolean debugEnabled;
	public static boolean audioLoopback;
	public static SystemTrayWrapper systemTray;
	public static SystemTrayWrapper.TrayIconWrapper trayIcon;
	public static ImageViewWrapper.ImageWrapper imageBitmap;
	/**
	 * Null until assigned, so lookups before then fail rather than return nothing.
	 */
	public static Map menuItems;
	public static JFX jfx;
	public static double dragOffsetX;
	public static double dragOffsetY;
	public static Form mainForm;
	public static String stylePrefix;
	public static double windowTop;
	public static double windowLeft;
	public static LabelWrapper _lblmain;
	public static LabelWrapper _lblnetaudio;
	public static LabelWrapper _lblloopback;
	public static LabelWrapper _lblcatport;
	public static ComboBoxWrapper _cmbcatcom;
	public static ComboBoxWrapper _cmbitu;
	/**
	 * Static and shared. Any conversion state it keeps is common to every caller.
	 */
	public static ByteConverter byteConverter;
	public static TextInputControlWrapper.TextFieldWrapper _txttcpport;
	public static TextInputControlWrapper.TextFieldWrapper _txtptttimeout;
	public static ButtonWrapper _btnstart;
	public static String callsignText;
	public static ComboBoxWrapper _cmbbaudrate;
	public static String bandText;
	public static LabelWrapper _lblip;
	public static Form msgBoxForm;
	public static Form radioConfigForm;
	public static Form downloadForm;
	public static Form othersForm;
	public static Form memoriesForm;
	public static Form cwForm;
	public static Form tunerForm;
	public static Form swrForm;
	public static Form callLogForm;
	public static Form bigLabelForm;
	public static Form keyerForm;
	public static Form catTestForm;
	public static Form freqInputForm;
	public static Form macroForm;
	public static Form bandForm;
	public static b4xdialog dialog;
	public static CheckboxWrapper _chkqsy;
	public static CheckboxWrapper _chkautostart;
	public static ComboBoxWrapper _cmbradioaudioin;
	public static ComboBoxWrapper _cmbradioaudioout;
	public static ComboBoxWrapper _cmbheadsetaudioin;
	public static ComboBoxWrapper _cmbheadsetaudioout;
	public static CheckboxWrapper _chkradioaudio;
	public static CheckboxWrapper _chkheadsetaudio;
	public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbmiclevel;
	public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbspklevel;
	public static CanvasWrapper _cvsmodulation;
	public static ComboBoxWrapper _cmbpttcom;
	public static LabelWrapper _lblptt;
	public static LabelWrapper _lblkey;
	public static LabelWrapper _lblpttcat;
	public static LabelWrapper _lblpttrts;
	public static LabelWrapper _lblpttdtr;
	public static LabelWrapper _lblkeyrts;
	public static LabelWrapper _lblkeydtr;
	public static String pttLine;
	public static String keyLine;
	public static LabelWrapper _lblpttcom;
	public static LabelWrapper _lblptttimeout;
	public static LabelWrapper _lblscoperef;
	public static SliderWrapper _sldscoperef;
	public static MenuItemWrapper.MenuBarWrapper _mnumain;
	public static MenuItemWrapper.MenuBarWrapper _mnuconfigbuilder;
	public static MenuItemWrapper.MenuBarWrapper _mnuradio;
	public static ComboBoxWrapper _cmbip;
	/**
	 * Three separate timers, pollTimer, audioTimer and watchdogTimer. Each is null until assigned,
	 * so enabling one before it is set up throws.
	 */
	public static Timer pollTimer;
	public static Timer audioTimer;
	public static boolean coarseSteps;
	public static String radioBrand;
	public static String radioModel;
	public static String radioAddress;
	public static String catProtocol;
	public static String commandPrefix;
	public static String commandSuffix;
	/**
	 * Held as text, not as a number. Any numeric use needs a parse, and an empty string does not
	 * parse as a number.
	 */
	public static String answerLength;
	public static String bandList;
	public static String frequencyRange;
	/**
	 * Held as text, so numeric use needs a parse, like answerLength.
	 */
	public static String frequencyStep;
	public static String onConnectCommand;
	public static String onDisconnectCommand;
	public static String pictureFile;
	public static String labelList;
	/**
	 * Held as text, so numeric use needs a parse, like answerLength.
	 */
	public static String pollInterval;
	public static String commandFormat;
	public static String answerFormat;
	public static String currentFrequency;
	public static String currentMode;
	public static String currentBand;
	public static String lastCommand;
	public static String lastAnswer;
	public static ButtonWrapper _btndownloadcancel;
	public static ButtonWrapper _btndownloadok;
	public static ComboBoxWrapper _cmbbrand;
	public static ComboBoxWrapper _cmbmodel;
	/**
	 * Same width reasoning as lastPacketTime applies here and to lastTxTime.
	 */
	public static long lastRxTime;
	public static long lastTxTime;
	public static String pttTag;
	public static String keyTag;
	public static String audioDevice;
	/**
	 * Null until assigned. After that, check IsInitialized before reading remhost or remport.
	 */
	public static _remoteudpsocket remoteSocket;
	/**
	 * Null until assigned. An initialized but empty list and a null field are different states.
	 */
	public static List portNames;
	public static boolean catPortAvailable;
	public static boolean keyerState;
	public static Timer watchdogTimer;
	public static boolean radioAudioInActive;
	public static boolean headsetAudioInActive;
	public static boolean memoryLoaded;
	public static boolean autoStartFlag;
	public static boolean alwaysOnTop;
	/**
	 * Like the touch codes, the four profile codes all read 0 until they are given distinct
	 * values.
	 */
	public static int _profile_ask;
	public static int _profile_new;
	public static int _profile_existing;
	public static int _profile_save;
	/**
	 * Radio and headset each have their own streamer field, so starting or stopping one leaves the
	 * other's reference untouched.
	 */
	public static AudioStreamer radioAudioStreamer;
	public static AudioStreamer headsetAudioStreamer;
	public static List audioInDevices;
	public static List audioOutDevices;
	public static String availableColor;
	public static String configPath;
	public static String backgroundColor;
	public static prxtxshared prxTxShared;
	public static boolean mouseDown;
	/**
	 * Null until assigned, like portNames.
	 */
	public static List answerLines;
	public static TextInputControlWrapper.TextFieldWrapper _txtradiomodel;
	public static LabelWrapper _lblradioaddress;
	public static TextInputControlWrapper.TextFieldWrapper _txtradioaddress;
	public static TextInputControlWrapper.TextFieldWrapper _txtradiobrand;
	public static ComboBoxWrapper _cmbcmdformat;
	public static ComboBoxWrapper _cmbanswerformat;
	public static ButtonWrapper _btnclear;
	public static ButtonWrapper _btnmeter;
	public static ComboBoxWrapper _cmbcommand;
	public static ButtonWrapper _btnremovecmd;
	public static ButtonWrapper _btnstore;
	public static ButtonWrapper _btnmid;
	public static ButtonWrapper _btnptt;
	public static TextInputControlWrapper.TextFieldWrapper _txtcurrentcommand;
	public static LabelWrapper _lblpara;
	public static ButtonWrapper _btnsend;
	public static TextInputControlWrapper.TextFieldWrapper _txtsent;
	public static SliderWrapper _sldparameter;
	public static LabelWrapper _lblstatus;
	public static LabelWrapper _lblcmdformat;
	public static LabelWrapper _lblitu;
	public static B4XViewWrapper.XUI xui;
	/**
	 * Defaults to false, so the rig counts as offline until code sets it.
	 */
	public static boolean rigOnline;
	public static boolean cwKeyDown;
	public static TextInputControlWrapper.TextFieldWrapper _txtremoteip;
	public static LabelWrapper _lbltcpport;
	public static LabelWrapper _lblbandprefmode;
	public static LabelWrapper _lblfast;
	/**
	 * Thirty-nine labels, _lbl0 through _lbl38, each in its own field. Code that picks one by
	 * index must stay inside 0..38.
	 */
	public static LabelWrapper _lbl0;
	public static LabelWrapper _lbl1;
	public static LabelWrapper _lbl2;
	public static LabelWrapper _lbl3;
	public static LabelWrapper _lbl4;
	public static LabelWrapper _lbl5;
	public static LabelWrapper _lbl6;
	public static LabelWrapper _lbl7;
	public static LabelWrapper _lbl8;
	public static LabelWrapper _lbl9;
	public static LabelWrapper _lbl10;
	public static LabelWrapper _lbl11;
	public static LabelWrapper _lbl12;
	public static LabelWrapper _lbl13;
	public static LabelWrapper _lbl14;
	public static LabelWrapper _lbl15;
	public static LabelWrapper _lbl16;
	public static LabelWrapper _lbl17;
	public static LabelWrapper _lbl18;
	public static LabelWrapper _lbl19;
	public static LabelWrapper _lbl20;
	public static LabelWrapper _lbl21;
	public static LabelWrapper _lbl22;
	public static LabelWrapper _lbl23;
	public static LabelWrapper _lbl24;
	public static LabelWrapper _lbl25;
	public static LabelWrapper _lbl26;
	public static LabelWrapper _lbl27;
	public static LabelWrapper _lbl28;
	public static LabelWrapper _lbl29;
	public static LabelWrapper _lbl30;
	public static LabelWrapper _lbl31;
	public static LabelWrapper _lbl32;
	public static LabelWrapper _lbl33;
	public static LabelWrapper _lbl34;
	public static LabelWrapper _lbl35;
	public static LabelWrapper _lbl36;
	public static LabelWrapper _lbl37;
	public static LabelWrapper _lbl38;
	/**
	 * Sixteen memory buttons, _btnmem0 through _btnmem15.
	 */
	public static ButtonWrapper _btnmem0;
	public static ButtonWrapper _btnmem1;
	public static ButtonWrapper _btnmem2;
	public static ButtonWrapper _btnmem3;
	public static ButtonWrapper _btnmem4;
	public static ButtonWrapper _btnmem5;
	public static ButtonWrapper _btnmem6;
	public static ButtonWrapper _btnmem7;
	public static ButtonWrapper _btnmem8;
	public static ButtonWrapper _btnmem9;
	public static ButtonWrapper _btnmem10;
	public static ButtonWrapper _btnmem11;
	public static ButtonWrapper _btnmem12;
	public static ButtonWrapper _btnmem13;
	public static ButtonWrapper _btnmem14;
	public static ButtonWrapper _btnmem15;
	public static ButtonWrapper _btnreadall;
	public static ButtonWrapper _btnreadone;
	/**
	 * Defaults to false, so the loop counts as running until paused.
	 */
	public static boolean loopPaused;
	public static LabelWrapper _lblai;
	public static LabelWrapper _lblainame;
	public static LabelWrapper _lblrxd;
	public static LabelWrapper _lbltxd;
	public static LabelWrapper _lblsldvalue;
	public static ComboBoxWrapper _cmbparamvalue;
	public static ButtonWrapper _btnotherscancel;
	public static ButtonWrapper _btnothersset;
	public static TextInputControlWrapper.TextFieldWrapper _txtlstlabels;
	public static TextInputControlWrapper.TextFieldWrapper _txtinterval;
	public static TextInputControlWrapper.TextFieldWrapper _txtbands;
	public static TextInputControlWrapper.TextFieldWrapper _txtcatprotocol;
	public static TextInputControlWrapper.TextFieldWrapper _txtfrange;
	public static TextInputControlWrapper.TextFieldWrapper _txtfstep;
	public static TextInputControlWrapper.TextFieldWrapper _txtlength;
	public static TextInputControlWrapper.TextFieldWrapper _txtonconnect;
	public static TextInputControlWrapper.TextFieldWrapper _txtondisconnect;
	public static TextInputControlWrapper.TextFieldWrapper _txtpic;
	public static TextInputControlWrapper.TextFieldWrapper _txtprefix;
	public static TextInputControlWrapper.TextFieldWrapper _txtsuffix;
	public static ListViewWrapper _lvvalue;
	public static ListViewWrapper _lvrecdata;
	public static LabelWrapper _lblbands;
	public static LabelWrapper _lblcatprotocol;
	public static LabelWrapper _lblfrange;
	public static LabelWrapper _lblfstep;
	public static LabelWrapper _lbllength;
	public static LabelWrapper _lblonconnect;
	public static LabelWrapper _lblondisconnect;
	public static LabelWrapper _lblpic;
	public static LabelWrapper _lblprefix;
	public static LabelWrapper _lblsuffix;
	public static LabelWrapper _lbllstlabels;
	public static LabelWrapper _lblinterval;
	public static LabelWrapper _lblcwkey;
	public static LabelWrapper _lblsent;
	public static LabelWrapper _lblvalue;
	public static ImageViewWrapper _imgmeter;
	public static LabelWrapper _lblmeter;
	/**
	 * An int index that defaults to 0, which is also a valid first position. A "nothing selected"
	 * state needs an explicit value such as -1.
	 */
	public static int selectedIndex;
	public static CanvasWrapper _cvsknob;
	public static ImageViewWrapper.ImageWrapper knobImage;
	public static ImageViewWrapper _imgknobbk;
	public static ButtonWrapper _btndown;
	public static ButtonWrapper _btnmemory;
	public static LabelWrapper _lblfreqinfo;
	public static TextInputControlWrapper.TextFieldWrapper _txtinputfrequency;
	public static ImageViewWrapper _imgmic;
	public static ImageViewWrapper _imgspk;
	public static ButtonWrapper _btntune;
	public static LabelWrapper _lblbiglabel;
	public static SliderWrapper _sldbiglabel;
	/**
	 * Booleans default to false, so this reads false until set, as do the other flags in this
	 * class.
	 */
	public static boolean sliderEnabled;
	public static LabelWrapper _lblbackrgound;
	public static ButtonWrapper _btnconnect;
	public static ButtonWrapper _btnmute;
	public static ButtonWrapper _btnkeyer;
	public static ButtonWrapper _btnsendcw;
	public static ButtonWrapper _btnstopcw;
	public static ButtonWrapper _btnclosecw;
	/**
	 * Eight macro fields, _txtmacro0 through _txtmacro7.
	 */
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro0;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro1;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro2;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro3;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro4;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro5;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro6;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro7;
	public static TextInputControlWrapper.TextFieldWrapper _txtkeyer;
	public static SliderWrapper _sldheadsetaudioin;
	public static SliderWrapper _sldheadsetaudioout;
	public static SliderWrapper _sldradioaudioin;
	public static SliderWrapper _sldradioaudioout;
	public static ButtonWrapper.RadioButtonWrapper _radalc;
	public static ButtonWrapper.RadioButtonWrapper _radmod;
	public static ButtonWrapper.RadioButtonWrapper _radpwr;
	public static ButtonWrapper.RadioButtonWrapper _rads;
	public static ButtonWrapper.RadioButtonWrapper _radswr;
	public static ButtonWrapper.RadioButtonWrapper _radvoltr;
	public static ButtonWrapper.RadioButtonWrapper _radvoltt;
	public static ComboBoxWrapper _cmbtunercom;
	public static ComboBoxWrapper _cmbtunerfast;
	public static ComboBoxWrapper _cmbtunerslow;
	public static Form imageViewForm;
	public static Form secondaryForm;
	public static CheckboxWrapper _chkreverse;
	public static CanvasWrapper _cvsswr;
	/**
	 * Eleven labels, _lblswr0 through _lblswr10. They are declared in text order, so _lblswr10
	 * sits between _lblswr1 and _lblswr2 here.
	 */
	public static LabelWrapper _lblswr0;
	public static LabelWrapper _lblswr1;
	public static LabelWrapper _lblswr10;
	public static LabelWrapper _lblswr2;
	public static LabelWrapper _lblswr3;
	public static LabelWrapper _lblswr4;
	public static LabelWrapper _lblswr5;
	public static LabelWrapper _lblswr6;
	public static LabelWrapper _lblswr7;
	public static LabelWrapper _lblswr8;
	public static LabelWrapper _lblswr9;
	public static LabelWrapper _lblbaud;
	public static TextInputControlWrapper.TextFieldWrapper _txtmemname;
	public static ComboBoxWrapper _cmbcwkeymode;
	public static LabelWrapper _lblwpm;
	public static LabelWrapper _lblmeterval;
	public static MenuItemWrapper.MenuBarWrapper _mnucalllog;
	public static TextInputControlWrapper.TextFieldWrapper _txtcallname;
	/**
	 * Typed as a label, not a text field, despite the txt prefix. It shows a value but takes no
	 * typing.
	 */
	public static LabelWrapper _txtcallnr;
	public static TextInputControlWrapper.TextFieldWrapper _txtcallsign;
	public static TextInputControlWrapper.TextFieldWrapper _txtcountry;
	public static TextInputControlWrapper.TextFieldWrapper _txtfrequency;
	/**
	 * Also a label despite the txt prefix, as are the next two fields.
	 */
	public static LabelWrapper _txtlastcalldate;
	public static LabelWrapper _txtlastcallfreq;
	public static LabelWrapper _txtlastcallmode;
	public static TextInputControlWrapper.TextFieldWrapper _txtlocator;
	public static TextInputControlWrapper.TextFieldWrapper _txtmode;
	public static TextInputControlWrapper.TextFieldWrapper _txtqth;
	public static TextInputControlWrapper.TextFieldWrapper _txtrstrec;
	public static TextInputControlWrapper.TextFieldWrapper _txtrstsent;
	public static TextInputControlWrapper.TextFieldWrapper _txtsearchcall;
	public static TextInputControlWrapper.TextFieldWrapper _txtcomment;
	public static TextInputControlWrapper.TextFieldWrapper _txtdistance;
	public static ImageViewWrapper.ImageWrapper qrzImage;
	public static ImageViewWrapper _imgqrz;
	public static ImageViewWrapper _imgqrzbig;
	public static PaneWrapper.ConcretePaneWrapper _pnlmeter;
	public static PaneWrapper.ConcretePaneWrapper _pnlqrz;
	public static PaneWrapper.ConcretePaneWrapper _pnlbigpic;
	public static PaneWrapper.ConcretePaneWrapper _pnlknob;
	public static LabelWrapper _lblqrzaddress;
	public static LabelWrapper _lblqrzstate;
	public static LabelWrapper _lblqrzccode;
	public static LabelWrapper _lblqrzcqzone;
	public static LabelWrapper _lblqrzdxcc;
	public static LabelWrapper _lblqrzemail;
	public static LabelWrapper _lblqrzeqsl;
	public static LabelWrapper _lblqrzitu;
	public static LabelWrapper _lblqrzlotw;
	public static LabelWrapper _lblqrzmql;
	public static LabelWrapper _lblqrzqmgr;
	public static LabelWrapper _lblqrzzip;
	public static ComboBoxWrapper _cmbsearchparam;
	/**
	 * A label despite the txt prefix, so it is display-only.
	 */
	public static LabelWrapper _txtlogcallsign;
	public static LabelWrapper _lblutc;
	public static Timer utcTimer;
	public static ToastMessageShowWrapper toastShower;
	/**
	 * Held as JavaObject, so calls on it are resolved at run time. A wrong method name fails only
	 * when that call runs.
	 */
	public static JavaObject hidDeviceInfo;
	public static JavaObject hidDevice;
	public static String hidSerialNumber;
}
