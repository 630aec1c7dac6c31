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
import b4j.example.bitmapcreator;
import b4j.example.cssutils;
import b4j.example.dateutils;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.control.Button;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.streams.File;
import javafx.scene.Node;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4j.agraham.reflection.Reflection;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import ro.lanbelio.jaudiostreamer.aDevice;
import javafx.scene.control.Label;
import anywheresoftware.b4j.objects.Shell;
import javafx.scene.control.CheckMenuItem;
import java.util.Arrays;
import javafx.scene.control.RadioButton;
import javafx.scene.text.TextAlignment;
import anywheresoftware.b4a.keywords.Bit;
import javafx.scene.image.Image;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import javafx.scene.control.TextField;
import java.io.IOException;
import java.util.Iterator;
import purejavahidapi.DeviceRemovalListener;
import purejavahidapi.HidDevice;
import purejavahidapi.HidDeviceInfo;
import purejavahidapi.InputReportListener;
import purejavahidapi.PureJavaHidApi;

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
	// module objects of the radio side (CAT)
	public static catclient catClient = null;
	public static radioparams _radioparams = null;
	public static tunercontrol _tunercontrol = null;
	public static memstore _memstore = null;
	public static commandstore _commandstore = null;
	public static labelhelper labelHelper = null;
	public static frequencyrules frequencyRules = null;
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
	public static short _cattimeoutms;
	public static short _bandindex;
	public static short _lastangle;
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
	public static boolean _debugenabled;
	public static boolean audioLoopback;
	public static SystemTrayWrapper systemTray;
	public static SystemTrayWrapper.TrayIconWrapper trayIcon;
	public static SystemTrayWrapper.TrayIconWrapper radioTrayIcon;
	public static ImageViewWrapper.ImageWrapper imageBitmap;
	/**
	 * Null until assigned, so lookups before then fail rather than return nothing.
	 */
	public static Map _menuitems;
	public static JFX jfx;
	public static double dragOffsetX;
	public static double dragOffsetY;
	public static Form _mainform;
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
	public static String _callsigntext;
	public static ComboBoxWrapper _cmbbaudrate;
	public static String _bandtext;
	public static LabelWrapper _lblip;
	public static Form msgBoxForm;
	public static Form radioConfigForm;
	public static Form _downloadform;
	public static Form othersForm;
	public static Form _frmmemories;
	public static Form cwForm;
	public static Form tunerForm;
	public static Form swrForm;
	public static Form callLogForm;
	public static Form bigLabelForm;
	public static Form keyerForm;
	public static Form freqInputForm;
	public static Form _macroform;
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
	public static String _selectedstyle;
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
	public static Timer _polltimer;
	public static Timer audioTimer;
	public static boolean coarseSteps;
	public static String cmdBuffer;
	public static String _helptextcat;
	public static String helpTextKeyer;
	public static String _frangehelp;
	public static String _fstephelp;
	public static String helpTextScope;
	/**
	 * Held as text, not as a number. Any numeric use needs a parse, and an empty string does not
	 * parse as a number.
	 */
	public static String helpTextWaterfall;
	public static String _lengthhelp;
	public static String _bandshelp;
	/**
	 * Held as text, so numeric use needs a parse, like answerLength.
	 */
	public static String _intervalhelp;
	public static String modeText;
	public static String frequencyText;
	public static String brandText;
	public static String cwCatPttHelp;
	/**
	 * Held as text, so numeric use needs a parse, like answerLength.
	 */
	public static String _onconnecthelp;
	public static String cwMacroText;
	public static String localeText;
	public static String dataListHelp;
	public static String bandsListHelp;
	public static String downloadUrl;
	public static String keyTag;
	public static String _audiodevice;
	public static ButtonWrapper _btndownloadcancel;
	public static ButtonWrapper _btndownloadok;
	public static ComboBoxWrapper _cmbbrand;
	public static ComboBoxWrapper _cmbmodel;
	/**
	 * Same width reasoning as lastPacketTime applies here and to lastTxTime.
	 */
	public static long lastRxTime;
	public static long holdThreshold;
	public static String pttTag;
	/**
	 * Null until assigned. After that, check IsInitialized before reading remhost or remport.
	 */
	public static _remoteudpsocket remoteSocket;
	/**
	 * Null until assigned. An initialized but empty list and a null field are different states.
	 */
	public static List portNames;
	public static boolean _catportavailable;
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
	public static AudioStreamer headsetPlayer;
	public static List _inputdevices;
	public static List _outputdevices;
	public static String availableColor;
	public static String configPath;
	public static String backgroundColor;
	public static prxtxshared prxTxShared;
	public static boolean mouseDown;
	/**
	 * Null until assigned, like portNames.
	 */
	public static List _answerlines;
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
	public static B4XViewWrapper.XUI _xui;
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
	public static int _selectedindex;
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
	public static Form _imageviewform;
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
	public static Timer pollTimer2;
	public static ToastMessageShowWrapper toastShower;
	/**
	 * Held as JavaObject, so calls on it are resolved at run time. A wrong method name fails only
	 * when that call runs.
	 */
	public static JavaObject hidDeviceInfo;
	public static JavaObject hidDevice;
	public static String hidSerialNumber;
/**
 * Holds process-wide state in static fields. Each field starts at its Java default (0, false or
 * null) until something assigns it, so the forms and UI wrappers below are null before setup. Only
 * deviceOpen is volatile. The other fields give no visibility guarantee when they are written on
 * one thread and read on another.
 */
    public static int hidReleaseNumber;
    public static boolean hidActive;
    /**
     * Java byte is signed, so any status value of 0x80 or above reads as negative here. Mask it
     * with & 0xFF before comparing it to an unsigned constant or widening it to int. For example,
     * 0xC3 stored here reads as -61.
     */
    public static byte lastStatusByte;
    public static int lastJog;
    /**
     * The button states are signed bytes too, so the same & 0xFF masking applies when comparing
     * them to values of 0x80 or above.
     */
    public static byte button1State;
    public static byte button2State;
    public static byte button3State;
    public static byte button4State;
    public static byte agcMode;
    public static ComboBoxWrapper _cmbactions;
    public static LabelWrapper _lblb1;
    public static LabelWrapper _lblb2;
    public static LabelWrapper _lblb3;
    public static LabelWrapper _lblb4;
    public static LabelWrapper _lblb5;
    public static int selectedIndex2;
    public static boolean CrownRunning;
    public static int CrownValue;
    public static Form mainForm4;
    public static ComboBoxWrapper _cmbshparams;
    public static Form qrForm;
    public static ImageViewWrapper _imgqr;
    public static LabelWrapper _lblprxtxname;
    public static String edition;
    public static LabelWrapper _lblprxtxofflineguide;
    public static LabelWrapper _lblprxtxonlineguide;
    public static LabelWrapper _lblprxtxpage;
    public static LabelWrapper _lblprxtxprovsfree;
    public static LabelWrapper _lbltunemode;
    public static LabelWrapper _lbltunepwr;
    public static ComboBoxWrapper _cmbtunemode;
    public static ComboBoxWrapper _cmbtunepwr;
    public static ComboBoxWrapper _cmbprofile;
    public static b4xfloattextfield _fieldqrzmycallsign;
    public static b4xfloattextfield _fieldqrzuser;
    public static b4xfloattextfield _fieldqrzpass;
    public static LabelWrapper _lblradiotitle;
    public static PaneWrapper.ConcretePaneWrapper _pnlradio;
    public static ButtonWrapper _btnpttlock;
    public static ButtonWrapper _btnfast;
    public static ButtonWrapper _btnup;
    public static ButtonWrapper _btnbigup;
    public static ButtonWrapper _btnbigdown;
    public static LabelWrapper _lblrxname;
    public static LabelWrapper _lbltxname;
    public static LabelWrapper _lblbuildertitle;
    public static LabelWrapper _lbldata;
    public static PaneWrapper.ConcretePaneWrapper _pnlcattest;
    public static ImageViewWrapper _imgkeyerexit;
    public static B4XViewWrapper _imgmainexit;
    public static PaneWrapper.ConcretePaneWrapper _pnlmain;
    public static LabelWrapper _lblrx;
    public static LabelWrapper _lbltx;
    public static ButtonWrapper _btnmsgboxcancel;
    public static ButtonWrapper _btnmsgboxok;
    public static ButtonWrapper _btnmsgboxok2;
    public static LabelWrapper _lblmsgbox;
    public static PaneWrapper.ConcretePaneWrapper _pnlmsgbox;
    public static ButtonWrapper _btnband;
    public static ButtonWrapper _btnband0;
    public static ButtonWrapper _btnband1;
    public static ButtonWrapper _btnband2;
    public static ButtonWrapper _btnband3;
    public static ButtonWrapper _btnband4;
    public static ButtonWrapper _btnband5;
    public static ButtonWrapper _btnband6;
    public static ButtonWrapper _btnband7;
    public static ButtonWrapper _btnband8;
    public static ButtonWrapper _btnband9;
    public static ButtonWrapper _btnband10;
    public static ButtonWrapper _btnband11;
    public static ButtonWrapper _btnband12;
    public static ButtonWrapper _btnband13;
    public static ButtonWrapper _btnband14;
    public static ButtonWrapper _btnband15;
    public static CheckboxWrapper _chk20khz;
    public static ComboBoxWrapper _cmbscansteps;
    public static PaneWrapper.ConcretePaneWrapper _pnlknobpanel;
    public static boolean monitorOn;
    public static PaneWrapper.ConcretePaneWrapper _pnlwaterfall;
    public static PaneWrapper.ConcretePaneWrapper _pnlscale;
    public static PaneWrapper.ConcretePaneWrapper _pnlgraph;
    public static PaneWrapper.ConcretePaneWrapper _pnlwfseparator;
    public static ImageViewWrapper _imgwfexit;
    public static ButtonWrapper _btnwaterfall;
    public static B4XViewWrapper _imgwaterfall;
    public static ImageViewWrapper _imgwfresize;
    public static LabelWrapper _lblwftitle;
    public static LabelWrapper _lblwftooltip;
    public static Form waterfallForm;
    public static CanvasWrapper _cvswaterfall;
    public static CanvasWrapper _cvsscale;
    public static bitmapcreator _waterfallbitmap;
    public static ImageViewWrapper.ImageWrapper paletteImage;
    public static LabelWrapper _lblzoomdown;
    public static LabelWrapper _lblzoomup;
    public static LabelWrapper _lblzoom;
    public static int _specheight;
    public static boolean scrollEnabled;
    public static int scaleStart;
    public static int scaleEnd;
    public static int graphMin;
    public static int graphMax;
    public static boolean _paused;
    public static byte[] _blankrow;
    public static dateutils dateUtils;
    public static cssutils cssUtils;
    public static main _main;
    public static formutils formUtils;
    public static b4xcollections collections;
    public static httputils2service httpService;
    public static xuiviewsutils xuiViewsUtils;
    /**
     * volatile, so a write on one thread is seen by reads on any other thread without locking.
     * This only covers visibility: a separate check followed by a set is not atomic. It is
     * package-private, unlike the other fields, so only classes in ro.lanbelio.jarec can reach it.
     */
    static volatile boolean deviceOpen;
/**
 * All state lives in static fields, so there is a single copy per class loader, and every form,
 * timer and handler reads and writes the same values.
 */
	public static Form mainForm2;
	public static Form mainForm3;
	public static String pttMethod;
	public static String _downloadpath;
	public static String configTail;

	static {
		// Runs before either event is raised so this class's subs are registered first; if an
		// event were raised before this, its handler would not be found.
		ba.loadHtSubs(jareccore.class);
		// When running inside the debug shell, register the module and raise its CREATE event
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			// Unlike the SHELL call, this one passes true in the fourth position, and it sends the
			// class name and ba itself as the event's parameters.
			ba.raiseEvent2(null, true, "CREATE", true, "ro.lanbelio.jarec.jareccore", ba);
		}
		// These resets run after the shell events. Any field a SHELL or CREATE handler set is put
		// back to its default here, so a value meant to last must be set after class
		// initialization, not from those handlers.
		__c = null;
		hostObject = null;
		knobAngle = 0;
		_cattimeoutms = 0;
		_bandindex = 0;
		_lastangle = 0;
		_movecnt_knob = 0;
		// This timestamp and the receive timestamp below start at 0L. Any elapsed-time logic has
		// to treat that starting value as "nothing recorded yet".
		lastPacketTime = 0L;
		_touch_action_down = 0;
		_touch_action_move = 0;
		_touch_action_up = 0;
		_touch_action_move_notouch = 0;
		_debugenabled = false;
		audioLoopback = false;
		systemTray = null;
		trayIcon = null;
		imageBitmap = null;
		_menuitems = null;
		jfx = null;
		dragOffsetX = 0.0;
		dragOffsetY = 0.0;
		_mainform = null;
		// String fields start as empty text rather than null, so concatenation and equality checks
		// on them work before any value is loaded.
		stylePrefix = "";
		windowTop = 0.0;
		windowLeft = 0.0;
		_lblmain = null;
		_lblnetaudio = null;
		_lblloopback = null;
		_lblcatport = null;
		_cmbcatcom = null;
		_cmbitu = null;
		byteConverter = null;
		_txttcpport = null;
		_txtptttimeout = null;
		_btnstart = null;
		_callsigntext = "";
		_cmbbaudrate = null;
		_bandtext = "";
		_lblip = null;
		msgBoxForm = null;
		mainForm2 = null;
		mainForm3 = null;
		_frmmemories = null;
		cwForm = null;
		bandForm = null;
		_imageviewform = null;
		_downloadform = null;
		swrForm = null;
		callLogForm = null;
		bigLabelForm = null;
		keyerForm = null;
		secondaryForm = null;
		freqInputForm = null;
		_macroform = null;
		dialog = null;
		_chkqsy = null;
		_chkautostart = null;
		_cmbradioaudioin = null;
		_cmbradioaudioout = null;
		_cmbheadsetaudioin = null;
		_cmbheadsetaudioout = null;
		_chkradioaudio = null;
		_chkheadsetaudio = null;
		_pgbmiclevel = null;
		_pgbspklevel = null;
		_cvsmodulation = null;
		_cmbpttcom = null;
		_lblptt = null;
		_lblkey = null;
		_lblpttcat = null;
		_lblpttrts = null;
		_lblpttdtr = null;
		_lblkeyrts = null;
		_lblkeydtr = null;
		pttMethod = "";
		_selectedstyle = "";
		_lblpttcom = null;
		_lblptttimeout = null;
		_lblscoperef = null;
		_sldscoperef = null;
		_mnumain = null;
		_mnuconfigbuilder = null;
		_mnuradio = null;
		_cmbip = null;
		_polltimer = null;
		audioTimer = null;
		coarseSteps = false;
		// The command buffer starts as empty text here, and nothing left over from an earlier run
		// carries into a new class load.
		cmdBuffer = "";
		_helptextcat = "";
		helpTextKeyer = "";
		_frangehelp = "";
		_fstephelp = "";
		helpTextScope = "";
		helpTextWaterfall = "";
		_lengthhelp = "";
		_bandshelp = "";
		_intervalhelp = "";
		modeText = "";
		frequencyText = "";
		brandText = "";
		cwCatPttHelp = "";
		_onconnecthelp = "";
		cwMacroText = "";
		localeText = "";
		dataListHelp = "";
		bandsListHelp = "";
		downloadUrl = "";
		_downloadpath = "";
		configTail = "";
		_btndownloadcancel = null;
		_btndownloadok = null;
		_cmbbrand = null;
		_cmbmodel = null;
		lastRxTime = 0L;
		holdThreshold = 0L;
		pttTag = "";
		keyTag = "";
		_audiodevice = "";
		remoteSocket = null;
		portNames = null;
		_catportavailable = false;
		keyerState = false;
		watchdogTimer = null;
		radioAudioInActive = false;
		headsetAudioInActive = false;
		memoryLoaded = false;
		autoStartFlag = false;
		alwaysOnTop = false;
		_profile_ask = 0;
		_profile_new = 0;
		_profile_existing = 0;
		_profile_save = 0;
		radioAudioStreamer = null;
		headsetPlayer = null;
		_inputdevices = null;
		_outputdevices = null;
		availableColor = "";
		configPath = "";
		backgroundColor = "";
		prxTxShared = null;
		mouseDown = false;
		_answerlines = null;
		_txtradiomodel = null;
		_lblradioaddress = null;
		_txtradioaddress = null;
		_txtradiobrand = null;
		_cmbcmdformat = null;
		_cmbanswerformat = null;
		_btnclear = null;
		_btnmeter = null;
		_cmbcommand = null;
		_btnremovecmd = null;
		_btnstore = null;
		_btnmid = null;
		_btnptt = null;
		_txtcurrentcommand = null;
		_lblpara = null;
		_btnsend = null;
		_txtsent = null;
		_sldparameter = null;
		_lblstatus = null;
		_lblcmdformat = null;
		_lblitu = null;
		_xui = null;
		rigOnline = false;
		cwKeyDown = false;
		_txtremoteip = null;
		_lbltcpport = null;
		_lblbandprefmode = null;
		_lblfast = null;
		_lbl0 = null;
		_lbl1 = null;
		_lbl2 = null;
		_lbl3 = null;
		_lbl4 = null;
		_lbl5 = null;
		_lbl6 = null;
		_lbl7 = null;
		_lbl8 = null;
		_lbl9 = null;
		_lbl10 = null;
		_lbl11 = null;
		_lbl12 = null;
		_lbl13 = null;
		_lbl14 = null;
		_lbl15 = null;
		_lbl16 = null;
		_lbl17 = null;
		_lbl18 = null;
		_lbl19 = null;
		_lbl20 = null;
		_lbl21 = null;
		_lbl22 = null;
		_lbl23 = null;
		_lbl24 = null;
		_lbl25 = null;
		_lbl26 = null;
		_lbl27 = null;
		_lbl28 = null;
		_lbl29 = null;
		_lbl30 = null;
		_lbl31 = null;
		_lbl32 = null;
		_lbl33 = null;
		_lbl34 = null;
		_lbl35 = null;
		_lbl36 = null;
		_lbl37 = null;
		_lbl38 = null;
		_btnmem0 = null;
		_btnmem1 = null;
		_btnmem2 = null;
		_btnmem3 = null;
		_btnmem4 = null;
		_btnmem5 = null;
		_btnmem6 = null;
		_btnmem7 = null;
		_btnmem8 = null;
		_btnmem9 = null;
		_btnmem10 = null;
		_btnmem11 = null;
		_btnmem12 = null;
		_btnmem13 = null;
		_btnmem14 = null;
		_btnmem15 = null;
		_btnreadall = null;
		_btnreadone = null;
		loopPaused = false;
		_lblai = null;
		_lblainame = null;
		_lblrxd = null;
		_lbltxd = null;
		_lblsldvalue = null;
		_cmbparamvalue = null;
		_btnotherscancel = null;
		_btnothersset = null;
		_txtlstlabels = null;
		_txtinterval = null;
		_txtbands = null;
		_txtcatprotocol = null;
		_txtfrange = null;
		_txtfstep = null;
		_txtlength = null;
		_txtonconnect = null;
		_txtondisconnect = null;
		_txtpic = null;
		_txtprefix = null;
		_txtsuffix = null;
		_lvvalue = null;
		_lvrecdata = null;
		_lblbands = null;
		_lblcatprotocol = null;
		_lblfrange = null;
		_lblfstep = null;
		_lbllength = null;
		_lblonconnect = null;
		_lblondisconnect = null;
		_lblpic = null;
		_lblprefix = null;
		_lblsuffix = null;
		_lbllstlabels = null;
		_lblinterval = null;
		_lblcwkey = null;
		_lblsent = null;
		_lblvalue = null;
		_imgmeter = null;
		_lblmeter = null;
		_selectedindex = 0;
		_cvsknob = null;
		knobImage = null;
		_imgknobbk = null;
		_btndown = null;
		_btnmemory = null;
		_lblfreqinfo = null;
		_txtinputfrequency = null;
		_imgmic = null;
		_imgspk = null;
		_btntune = null;
		_lblbiglabel = null;
		_sldbiglabel = null;
		sliderEnabled = false;
		_lblbackrgound = null;
		_btnconnect = null;
		_btnmute = null;
		_btnkeyer = null;
		_btnsendcw = null;
		_btnstopcw = null;
		_btnclosecw = null;
		_txtmacro0 = null;
		_txtmacro1 = null;
		_txtmacro2 = null;
		_txtmacro3 = null;
		_txtmacro4 = null;
		_txtmacro5 = null;
		_txtmacro6 = null;
		_txtmacro7 = null;
		_txtkeyer = null;
		_sldheadsetaudioin = null;
		_sldheadsetaudioout = null;
		_sldradioaudioin = null;
		_sldradioaudioout = null;
		_radalc = null;
		_radmod = null;
		_radpwr = null;
		_rads = null;
		_radswr = null;
		_radvoltr = null;
		_radvoltt = null;
		_cmbtunercom = null;
		_cmbtunerfast = null;
		_cmbtunerslow = null;
		_imageviewform = null;
		secondaryForm = null;
		_chkreverse = null;
		_cvsswr = null;
		_lblswr0 = null;
		_lblswr1 = null;
		_lblswr10 = null;
		_lblswr2 = null;
		_lblswr3 = null;
		_lblswr4 = null;
		_lblswr5 = null;
		_lblswr6 = null;
		_lblswr7 = null;
		_lblswr8 = null;
		_lblswr9 = null;
		_lblbaud = null;
		_txtmemname = null;
		_cmbcwkeymode = null;
		_lblwpm = null;
		_lblmeterval = null;
		_mnucalllog = null;
		_txtcallname = null;
		_txtcallnr = null;
		_txtcallsign = null;
		_txtcountry = null;
		_txtfrequency = null;
		_txtlastcalldate = null;
		_txtlastcallfreq = null;
		_txtlastcallmode = null;
		_txtlocator = null;
		_txtmode = null;
		_txtqth = null;
		_txtrstrec = null;
		_txtrstsent = null;
		_txtsearchcall = null;
		_txtcomment = null;
		_txtdistance = null;
		qrzImage = null;
		_imgqrz = null;
		_imgqrzbig = null;
		_pnlmeter = null;
		_pnlqrz = null;
		_pnlbigpic = null;
		_pnlknob = null;
		_lblqrzaddress = null;
		_lblqrzstate = null;
		_lblqrzccode = null;
		_lblqrzcqzone = null;
		_lblqrzdxcc = null;
		_lblqrzemail = null;
		_lblqrzeqsl = null;
		_lblqrzitu = null;
		_lblqrzlotw = null;
		_lblqrzmql = null;
		_lblqrzqmgr = null;
		_lblqrzzip = null;
		_cmbsearchparam = null;
		_txtlogcallsign = null;
		_lblutc = null;
		pollTimer2 = null;
		toastShower = null;
		hidDeviceInfo = null;
		hidDevice = null;
		hidSerialNumber = "";
		hidReleaseNumber = 0;
		hidActive = false;
		lastStatusByte = 0;
		lastJog = 0;
		button1State = 0;
		button2State = 0;
		button3State = 0;
		button4State = 0;
		agcMode = 0;
		_cmbactions = null;
		_lblb1 = null;
		_lblb2 = null;
		_lblb3 = null;
		_lblb4 = null;
		_lblb5 = null;
		selectedIndex2 = 0;
		CrownRunning = false;
		CrownValue = 0;
		mainForm4 = null;
		_cmbshparams = null;
		qrForm = null;
		_imgqr = null;
		_lblprxtxname = null;
		edition = "";
		_lblprxtxofflineguide = null;
		_lblprxtxonlineguide = null;
		_lblprxtxpage = null;
		_lblprxtxprovsfree = null;
		_lbltunemode = null;
		_lbltunepwr = null;
		_cmbtunemode = null;
		_cmbtunepwr = null;
		_cmbprofile = null;
		_fieldqrzmycallsign = null;
		_fieldqrzuser = null;
		_fieldqrzpass = null;
		_lblradiotitle = null;
		_pnlradio = null;
		_btnpttlock = null;
		_btnfast = null;
		_btnup = null;
		_btnbigup = null;
		_btnbigdown = null;
		_lblrxname = null;
		_lbltxname = null;
		_lblbuildertitle = null;
		_lbldata = null;
		_pnlcattest = null;
		_imgkeyerexit = null;
		_imgmainexit = null;
		_pnlmain = null;
		_lblrx = null;
		_lbltx = null;
		_btnmsgboxcancel = null;
		_btnmsgboxok = null;
		_btnmsgboxok2 = null;
		_lblmsgbox = null;
		_pnlmsgbox = null;
		_btnband = null;
		_btnband0 = null;
		_btnband1 = null;
		_btnband2 = null;
		_btnband3 = null;
		_btnband4 = null;
		_btnband5 = null;
		_btnband6 = null;
		_btnband7 = null;
		_btnband8 = null;
		_btnband9 = null;
		_btnband10 = null;
		_btnband11 = null;
		_btnband12 = null;
		_btnband13 = null;
		_btnband14 = null;
		_btnband15 = null;
		_chk20khz = null;
		_cmbscansteps = null;
		_pnlknobpanel = null;
		monitorOn = false;
		_pnlwaterfall = null;
		_pnlscale = null;
		_pnlgraph = null;
		_pnlwfseparator = null;
		_imgwfexit = null;
		_btnwaterfall = null;
		_imgwaterfall = null;
		_imgwfresize = null;
		_lblwftitle = null;
		_lblwftooltip = null;
		waterfallForm = null;
		_cvswaterfall = null;
		_cvsscale = null;
		_waterfallbitmap = null;
		paletteImage = null;
		_lblzoomdown = null;
		_lblzoomup = null;
		_lblzoom = null;
		_specheight = 0;
		scrollEnabled = false;
		scaleStart = 0;
		scaleEnd = 0;
		graphMin = 0;
		graphMax = 0;
		_paused = false;
		_blankrow = null;
		dateUtils = null;
		cssUtils = null;
		_main = null;
		formUtils = null;
		collections = null;
		httpService = null;
		xuiViewsUtils = null;
		deviceOpen = false;
	}

	public static String _b3released() throws Exception{
		_log("b3 relessed");
			// Button releases are ignored while mainForm4 is shown.
			if (mainForm4.IsInitialized() && mainForm4.getVisible()) {
				return "";
				}
			if (isControlModeActive()) { 
			// The key list is indexed by button number, so b3 uses entry 3.
			handleMouseReleased((int)(BA.ObjectToNumber(main._buttonkeys.Get(3))),3);
			 }
		return "";
	}
	public static String  _b4pressed() throws Exception{
		_log("b4 pressed");
			// While mainForm4 is shown, b4 and b5 choose between labels b4 and b5 instead of
			// sending their key.
			if (mainForm4.IsInitialized() && mainForm4.getVisible()) {
				final String _xnumepe = "-fx-border-radius:20.00;-fx-background-radius:20.00;-fx-border-width:2.00;-fx-background-color:green";
				// reset the labels before highlighting the selected one
				_resetbuttonstyles();
				_lblb4.setStyle(_xnumepe);
				// The index is set before selectAction, which receives it.
				selectedIndex2 = 4;
				selectAction(selectedIndex2);
				return "";
				}
			handleKeyAction((int)(BA.ObjectToNumber(main._buttonkeys.Get(4))),4);
		return "";
	}
	public static String  _b4released() throws Exception{
		_log("b4 released");
			if (mainForm4.IsInitialized() && mainForm4.getVisible()) {
				return "";
				}
			if (isControlModeActive()) { 
			handleMouseReleased((int)(BA.ObjectToNumber(main._buttonkeys.Get(4))),4);
			 }
		return "";
	}
	public static String  _b5pressed() throws Exception{
		_log("b5 pressed");
			if (mainForm4.IsInitialized() && mainForm4.getVisible()) {
				final String _xnumepe = "-fx-border-radius:20.00;-fx-background-radius:20.00;-fx-border-width:2.00;-fx-background-color:green";
				// reset the labels before highlighting the selected one
				_resetbuttonstyles();
				_lblb5.setStyle(_xnumepe);
				selectedIndex2 = 5;
				selectAction(selectedIndex2);
				return "";
				}
			// Outside control mode, b5 sends nothing.
			if (isControlModeActive()==Common.False) { 
			return "";
			 }
			handleKeyAction((int)(BA.ObjectToNumber(main._buttonkeys.Get(5))),5);
		return "";
	}
	public static String  _b5released() throws Exception{
		_log("b5 released");
			if (isControlModeActive()==Common.False) { 
			return "";
			 }
			if (mainForm4.IsInitialized() && mainForm4.getVisible()) {
				return "";
				}
			handleMouseReleased((int)(BA.ObjectToNumber(main._buttonkeys.Get(5))),5);
		return "";
	}
	public static String  _bntotherscancel_click() throws Exception{
		_macroform.Close();
		return "";
	}
	public static String  _btnaddmacro0_click() throws Exception{
		// The macro is appended after a space, so an empty keyer text ends up starting with a
		// space.
		_txtkeyer.setText(_txtkeyer.getText()+" "+_txtmacro0.getText());
		return "";
	}
	public static String  _btnaddmacro1_click() throws Exception{
		_txtkeyer.setText(_txtkeyer.getText()+" "+_txtmacro1.getText());
		return "";
	}
	public static String  _btnaddmacro2_click() throws Exception{
		_txtkeyer.setText(_txtkeyer.getText()+" "+_txtmacro2.getText());
		return "";
	}
	public static String  _btnaddmacro3_click() throws Exception{
		_txtkeyer.setText(_txtkeyer.getText()+" "+_txtmacro3.getText());
		return "";
	}
	public static String  _btnaddmacro4_click() throws Exception{
		_txtkeyer.setText(_txtkeyer.getText()+" "+_txtmacro4.getText());
		return "";
	}
	public static String  _btnaddmacro5_click() throws Exception{
		_txtkeyer.setText(_txtkeyer.getText()+" "+_txtmacro5.getText());
		return "";
	}
	public static String  _btnaddmacro6_click() throws Exception{
		_txtkeyer.setText(_txtkeyer.getText()+" "+_txtmacro6.getText());
		return "";
	}
	public static String  _btnaddmacro7_click() throws Exception{
		_txtkeyer.setText(_txtkeyer.getText()+" "+_txtmacro7.getText());
		return "";
	}
	public static String  _btnautotune_action() throws Exception{
		// Without a BTMLC connection only a notice is shown. When connected, nothing else happens
		// here.
		if (Common.Not(main.tunerConnected)) { 
			showToast("You are not connected to BTMLC");
			return "";
			 }
		return "";
	}
	public static String  _btnbackcall_click() throws Exception{
		String _callnrtext = "";
		int _currentindex = 0;
		int _totalentries = 0;
		int _newindex = 0;
		if (main._adifrecords.IsInitialized() && main._adifrecords.getSize()!=0 && !_txtcallnr.getText().equals("")) { 
			// A label of three or more characters without a slash is not a position counter, so
			// the display is left unchanged.
			if (Common.Not(_txtcallnr.getText().contains("/")) && _txtcallnr.getText().length()>=3) { 
				return "";
				 }
			_callnrtext = _txtcallnr.getText();
			// the label shows "number/total", the number is 1-based
			_currentindex = (int) (Double.parseDouble(_callnrtext.substring(0, _callnrtext.indexOf("/")))-1);
			_totalentries = main._adifrecords.getSize();
			// Index 0 is the first record, so stepping back stops there. For example, "3/10"
			// becomes "2/10" and shows record index 1.
			if (_currentindex>0) { 
			_newindex = _currentindex-1;
			// The total comes from the current record count, not from the old label text.
			_txtcallnr.setText(BA.NumberToString(_newindex+1)+"/"+BA.NumberToString(_totalentries));
			_txtlogcallsign.setText(adifhelper._getfieldatindex(main._adifrecords,_newindex,"call"));
			_txtlastcalldate.setText(adifhelper._getfieldatindex(main._adifrecords,_newindex,"qso_date"));
			_txtlastcalldate.setText(adifhelper._formatadifdate(_txtlastcalldate.getText()));
			_txtlastcallfreq.setText(adifhelper._getfieldatindex(main._adifrecords,_newindex,"freq"));
			_txtlastcallmode.setText(adifhelper._getfieldatindex(main._adifrecords,_newindex,"mode"));
			 }
			}
		return "";
	}
	public static String  _btnband_click() throws Exception{
		int _lastindex = 0;
		int _i = 0;
		// Any open band form is closed first, because the form is initialized and laid out again
		// below.
		if (bandForm.IsInitialized() && bandForm.getVisible()) { 
			bandForm.Close();
			 }
		// a black mute button means the radio is not connected
		if (_btnmute.getTextColor().equals(jfx.Colors.Black)) { 
			showToast("Please connect to the radio first");
			return "";
			 }
		bandForm.Initialize(ba,"frmBands",530.0,290.0);
		bandForm.getRootPane().LoadLayout(ba,"bands");
		bandForm.setResizable(false);
		bandForm.getStylesheets().Add(anywheresoftware.b4a.keywords.Common.File.GetUri(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"jarec.css"));
		// This array must be built after LoadLayout, which fills the _btnband fields from the
		// "bands" layout.
		main._bandbuttons = new ButtonWrapper[]{_btnband0,_btnband1,_btnband2,_btnband3,_btnband4,_btnband5,_btnband6,_btnband7,_btnband8,_btnband9,_btnband10,_btnband11,_btnband12,_btnband13,_btnband14,_btnband15};
		List _bands = new List();
		_bands = prxTxShared._split(main.bands,",");
			// Each band name goes on the button at the same position. With an empty list no button
			// gets a label.
			if (_bands.getSize()>0) { 
				_lastindex = _bands.getSize()-1;
				{
				final int step = 1;
				final int limit = _lastindex;
				for (_i = 0; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = _i + step) {
					// The 11m band is shown as "CB", so _btnband must also read "CB" for that band
					// to be highlighted below.
					if (_bands.Get(_i).equals("11m")) { 
						main._bandbuttons[_i].setText("CB");
						 }else {
						main._bandbuttons[_i].setText(BA.ObjectToString(_bands.Get(_i)));
						 }
					// highlight the current band
					if (main._bandbuttons[_i].getText().equals(_btnband.getText())) { 
						main._bandbuttons[_i].setTextColor(jfx.Colors.RGB(0,255,0));
						 }
					 }
				}
				}
			bandForm.setAlwaysOnTop(true);
			// The form style, the scene fill and the root pane background are all made
			// transparent, so only the buttons are visible.
			bandForm.SetFormStyle("TRANSPARENT");
			bandForm.setBackColor(jfx.Colors.Transparent);
			cssUtils._setbackgroundcolor(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), bandForm.getRootPane().getObject()), AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.Transparent));
			bandForm.SetOwner(mainForm3);
			// The form is shown before it is positioned, so the centering below uses its measured
			// window size.
			bandForm.Show();
			// center over the main form
			bandForm.setWindowLeft(windowLeft+(mainForm3.getWindowWidth()-bandForm.getWindowWidth())/2.0);
			// The same centering is done vertically. For example, a 600 high main form at top 50
			// and this 290 high form give a top of 205.
			bandForm.setWindowTop(windowTop+(mainForm3.getWindowHeight()-bandForm.getWindowHeight())/2.0);
		return "";
	}

	public static String _btnbandselection_click() throws Exception{
		Object _selected = null;
		String _curr_band = "";
		String _prev_band = "";
		Object _bandinfo = null;
		Object _modeinfo = null;
new ButtonWrapper();
ButtonWrapper _b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) Common.Sender(ba));
		String _freqtext = "";
		String _modetext = "";
String _setband = BA.ObjectToString(main.settings.GetDefault("SET_BAND", ""));
String _band = _b.getText();
// Empty button text returns at once and leaves the band form open.
if (_band.equals("")) { 
return "";}
// An empty SET_BAND setting means the band change is done here; otherwise only SET_BAND is sent.
if (_setband.trim().equals("")) { 
_radioparams._switchband("",_btnband.getText());
// Stored settings for the band take precedence; without them the band's default frequency is set
// and its preferred mode is looked up.
if (!BA.ObjectToString(main._bandsettings.GetDefault(_band, "")).equals("")) { 
_radioparams._selectband(_band);
 }else {
new main._freqandmode();
String _freq = catClient._getbandinfo(_band).freq;
catClient._sendcommand("SET_FREQ",_freq);
new main._bandandpreferredmode();
// The frequency string is parsed as a double and truncated, so "7074000.9" gives 7074000.
main._bandandpreferredmode _bam = catClient._findband((long) (Double.parseDouble(_freq)));
_lblbandprefmode.setText(_bam.mode);
main._frq = (long) (Double.parseDouble(_freq));
handleRadioReply("FREQ",_freq);
 };
// Only the locally switched path marks the clicked button green.
_b.setTextColor(jfx.Colors.RGB((int) (0),(int) (255),(int) (0)));
 }else {
catClient._sendcommand("SET_BAND",_band);
 };
bandForm.Close();
return "";
}
public static String  _btnbigdown_click() throws Exception{
// The label's tag is passed along with the direction, -1.0 down and 1.0 up.
_radioparams._stepfrequency(-1.0,BA.ObjectToString(_lblbiglabel.getTag()));
return "";
}
public static String  _btnbigup_click() throws Exception{
_radioparams._stepfrequency(1.0,BA.ObjectToString(_lblbiglabel.getTag()));
return "";
}
public static String  _btnclear_click() throws Exception{
// Initialize leaves the answer list empty, dropping any stored lines.
_answerlines.Initialize();
_lvvalue.getItems().Clear();
_lvrecdata.getItems().Clear();
return "";
}
public static void  _btnclearcall_click() throws Exception{
// parent is null, but only static fields are read through it, so Java resolves them without a
// NullPointerException.
ResumableSub_btnClearCall_Click rsub = new ResumableSub_btnClearCall_Click(null);
rsub.resume(ba, null);
}
// Waits briefly, clears the call fields, then closes the call log form if it is open.
public static class ResumableSub_btnClearCall_Click extends BA.ResumableSub {
public ResumableSub_btnClearCall_Click(jareccore parent) {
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
this.state = 1;
// Sleep returns here, and the sub resumes 200 ms later in state 7, which clears the fields before
// state 1 checks the form.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (200));
this.state = 7;
return;
case 1:
this.state = 6;
// IsInitialized is checked first so getVisible is never called on a form that was never set up.
if (parent.callLogForm.IsInitialized() && parent.callLogForm.getVisible()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent.callLogForm.Close();
 if (true) break;

case 6:
this.state = -1;
 if (true) break;

case 7:
this.state = 1;
parent._txtcallsign.setText(BA.ObjectToString(""));
parent._txtcallname.setText(BA.ObjectToString(""));
parent._txtlocator.setText(BA.ObjectToString(""));
parent._txtqth.setText(BA.ObjectToString(""));
parent._txtcountry.setText(BA.ObjectToString(""));
parent._txtdistance.setText(BA.ObjectToString(""));
parent._txtrstsent.setText(BA.ObjectToString(""));
parent._txtrstrec.setText(BA.ObjectToString(""));
parent._txtcomment.setText(BA.ObjectToString(""));
parent.qrzImage.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"qrz.png");
parent._imgqrz.SetImage(parent.qrzImage.getObject());
if (true) break;
}
}
}
}
public static String  _btnclearcw_click() throws Exception{
_txtkeyer.setText(BA.ObjectToString(""));
return "";
}
public static String  _btnclosecw_click() throws Exception{
// Keying is stopped before the previous mode is restored and the form closed.
_btnstopcw_click();
catClient._sendcommand("SET_MODE",main.savedMode);
keyerForm.Close();
return "";
}
public static void  _btnconnect_click() throws Exception{
ResumableSub_btnConnect_Click rsub = new ResumableSub_btnConnect_Click(null);
rsub.resume(ba, null);
}
	public static Form _controlform = new Form();
	public static Timer _metertimer;

	// Connect / disconnect handler, run as a resumable state machine (it sleeps between radio commands).
	public static class ResumableSub_btnConnect_Click extends BA.ResumableSub {
		jareccore parent;

		public ResumableSub_btnConnect_Click(jareccore parent) {
			this.parent = parent;
		}

		/**
		 * Kept as a field so the port value survives across resume calls.
		 */
		int _i = 0;
		NodeWrapper.MouseEventWrapper _m = null;

		@Override
		public void resume(BA ba, Object[] os) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						continue;
					case 1:
						state = 6;
						// Missing connection settings: ask for them first
						if (main.remoteHost.trim().equals("")
								|| main.remotePort == 0
								|| Common.Not(main._serversocket.IsInitialized())) {
							state = 3;
						}
						continue;
					case 3:
						state = 6;
						jareccore._showconnectionsettings();
						continue;
					case 6:
						state = 7;
						continue;
					case 7:
						state = 53;
						// A visible control form selects the control path whatever the operating
						// mode is; with neither mode matching, only the waterfall check at state
						// 53 runs.
						if (main.operationMode == main._op_ctl
								|| (jareccore._controlform.IsInitialized() && jareccore._controlform.getVisible())) {
							state = 9;
						} else if (main.operationMode == main._op_cli) {
							state = 17;
						}
						continue;
					case 9:
						state = 10;
						continue;
					case 10:
						state = 15;
						if (jareccore._btnconnect.getText().equals("DISCONN")) {
							state = 12;
							continue;
						}
						state = 14;
						continue;
					case 12:
						state = 15;
						jareccore._btnconnect.setId("connect");
						jareccore._btnconnect.setText("CONNECT");
						jareccore.catClient._sendcommand("SET_PTT", "OFF");
						if (main.autoPowerOff) main.powerOffRadio();
						// PTT OFF is sent before the rig is closed; the rig is closed at state 57
						// once the 100 ms sleep ends.
						Common.Sleep(ba, this, 100);
						state = 57;
						return;
					case 14:
						state = 15;
						// the CAT port could not be opened: the panel stays disconnected
						if (Common.Not(connectRadioPorts())) continue;
						jareccore._btnconnect.setId("connectgreen");
						jareccore._setconnectedstate(true);
						jareccore._metertimer.setEnabled(true);
						jareccore._btnconnect.setText("DISCONN");
						continue;
					case 15:
						state = 53;
						continue;
					case 17:
						state = 18;
						continue;
					case 18:
						state = 52;
						if (jareccore._btnconnect.getText().equals("DISCONN")) {
							state = 20;
							continue;
						}
						state = 32;
						continue;
					case 20:
						state = 21;
						jareccore._btnconnect.setText("CONNECT");
						jareccore._btnconnect.setId("connect");
						continue;
					case 21:
						state = 26;
						if (jareccore._downloadform.IsInitialized() && jareccore._downloadform.getVisible()) {
							state = 23;
						}
						continue;
					case 23:
						state = 26;
						jareccore._updatedownloadform(false);
						continue;
					case 26:
						state = 27;
						continue;
					case 27:
						state = 30;
						// CONNECT=OFF is sent only to a fully connected, logged-in and ready peer;
						// the connection is closed at state 30 either way.
						if (main._isconnected && main._islogged && main._isready) {
							state = 29;
						}
						continue;
					case 29:
						state = 30;
						jareccore.catClient._sendtext("CONNECT=OFF");
						Common.Sleep(ba, this, 100);
						state = 58;
						return;
					case 30:
						state = 52;
						radiohelper.closeClientSocket();
						jareccore._metertimer.setEnabled(false);
						jareccore._lblmeter.setTextColor(jareccore.jfx.Colors.DarkGray);
						continue;
					case 32:
						state = 33;
						continue;
					case 33:
						state = 36;
						if (main.secret.equals("")) {
							state = 35;
						}
						continue;
					case 35:
						state = 36;
						jareccore._startpasswordprompt();
						// Returning here ends the click without connecting, so connecting needs
						// another click once credentials exist.
						return;
					case 36:
						state = 37;
						_i = 0;
						continue;
					case 37:
						state = 42;
						if (Common.IsNumber(jareccore._txttcpport.getText())) {
							state = 39;
							continue;
						}
						// A non-number leaves _i at 0, but this branch returns before the range
						// check.
						state = 41;
						continue;
					case 39:
						state = 42;
						// The port is parsed as a double and truncated, so "80.7" becomes 80
						// before the 1..65535 check.
						_i = (int) Double.parseDouble(jareccore._txttcpport.getText());
						continue;
					case 41:
						state = 42;
						jareccore._showmessage("TCP port is not a number!");
						return;
					case 42:
						state = 45;
						if (_i >= 1 && _i <= 65535) {
							continue;
						}
						state = 44;
						continue;
					case 44:
						state = 45;
						jareccore._showmessage("Invalid TCP port value!");
						return;
					case 45:
						{
							state = 46;
							main.remoteHost = jareccore._txtremoteip.getText().trim();
							main.remotePort = (int) Common.Abs(Double.parseDouble(jareccore._txttcpport.getText()));
							Map map = main.settings;
							map.Put("nwRemoteHost", main.remoteHost);
							Map map1 = main.settings;
							map1.Put("nwRemotePort", main.remotePort);
							_savesettings();
							continue;
						}
					case 46:
						// An open socket is closed before it is reinitialized for the new host.
						state = 51;
						if (main._socket.getConnected()) {
							state = 48;
						}
						continue;
					case 48:
						state = 51;
						main._socket.Close();
						continue;
					case 51:
						{
							state = 52;
							main._socket.Initialize("mysocket");
							SocketWrapper wrapper = main._socket;
							String s = main.remoteHost;
							// The connect call waits at most 2000 ms; the meter timer starts
							// without waiting for the result.
							wrapper.Connect(ba, s, main.remotePort, 2000);
							jareccore._metertimer.setEnabled(true);
							continue;
						}
					case 52:
						state = 53;
						continue;
					case 53:
						// Runs after every branch; with the button reading CONNECT, an open
						// waterfall window is closed.
						state = 56;
						// After disconnecting, also close an open waterfall window
						if ((main.operationMode == main._op_ctl || main.operationMode == main._op_cli)
								&& jareccore._btnconnect.getText().equals("CONNECT")
								&& jareccore.waterfallForm.IsInitialized()
								&& jareccore.waterfallForm.getVisible()) {
							state = 55;
						}
						continue;
					case 55:
						state = 56;
						// An empty mouse event is enough to run the waterfall exit click handler.
						_m = new NodeWrapper.MouseEventWrapper();
						jareccore._imgwfexit_mouseclicked(_m);
						continue;
					case 56:
						state = -1;
						continue;
					case 57:
						state = 15;
						jareccore._setconnectedstate(false);
						disconnectRadio();
						jareccore._metertimer.setEnabled(false);
						continue;
					case 58:
						state = 30;
						continue;
					default:
						continue;
				}
			}
		}
	}

	public static String _btndownloadcancel_click() throws Exception {
		showMessageBox(_downloadform, "Radio configuration file\nwas not downloaded", "OK", "");
		// The close handler runs only after the message box, with a blank event.
		_frmdownload_closerequest(new NodeWrapper.ConcreteEventWrapper());
		return "";
	}

	public static void _btndownloadok_click() throws Exception {
		// Starts the resumable handler at state 0.
		new ResumableSub_btnDownloadOk_Click(null).resume(ba, null);
	}

	public static class ResumableSub_btnDownloadOk_Click extends BA.ResumableSub {
		public ResumableSub_btnDownloadOk_Click(ro.lanbelio.jarec.jareccore parent) {
			this.parent = parent;
		}
		ro.lanbelio.jarec.jareccore parent;
		String _s = "";
		String _t = "";
		httpjob _job = null;
		boolean _bresult = false;
		NodeWrapper.ConcreteEventWrapper _ev = null;
		File.OutputStreamWrapper _out = null;

		@Override
		public void resume(final BA ba, Object[] result) throws Exception {

			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								return;

							case 0:
								this.state = 1;
								_s = "";
								_t = "";
								_s = BA.ObjectToString(_cmbbrand.getValue());
								_s = _s.toLowerCase();
								_t = BA.ObjectToString(_cmbmodel.getValue());
								_t = _t.toLowerCase();
								// config file name: <brand>_<model>.radio4
								_s = _s.trim().toLowerCase() + "_" + _t.trim().toLowerCase() + ".radio4";
								_job = new httpjob();
								_job._initialize(ba, "", jareccore.getObject());
								_job._download("https://radioconfigs.example/configs/v4/" + _s);
								// Suspends here; the finished job comes back in result[0] and is
								// read in state 41.
								Common.WaitFor("jobdone", ba, this, null);
								this.state = 41;
								return;

							case 1:
								this.state = 22;
								// On success the file is saved to the config dir. On failure, a
								// bundled copy with the same name is used, and the message in
								// state 21 is shown only when neither exists.
								if (_job._success) {
									this.state = 3;
									continue;
								}
								// download failed: fall back to the config bundled with the assets
								if (File.Exists(File.getDirAssets(), _s)) {
									this.state = 3;
									continue;
								}
								this.state = 21;
								continue;

							case 3:
								this.state = 4;
								continue;

							case 4:
								this.state = 11;
								if (File.Exists(main._configdir, _s)) {
									this.state = 6;
								}
								continue;

							case 6:
								this.state = 7;
								_bresult = showMessageBox(_mainform, "File " + _s + " exist.\nYou want to replace it?", "YES", "NO");
								continue;

							case 7:
								this.state = 10;
								// Declining releases the job and closes the download form without
								// saving or loading anything.
								if (Common.Not(_bresult)) {
									this.state = 9;
								}
								continue;

							case 9:
								this.state = 10;
								_job._release();
								_ev = new NodeWrapper.ConcreteEventWrapper();
								_frmdownload_closerequest(_ev);
								return;

							case 10:
								this.state = 11;
								continue;

							case 11:
								this.state = 12;
								_out = new File.OutputStreamWrapper();
								_out = File.OpenOutput(main._configdir, _s, false);
								File.Copy2(_job._success ? _job._getinputstream().getObject() : File.OpenInput(File.getDirAssets(), _s).getObject(), _out.getObject());
								_out.Close();
								// A zero-length sleep yields once before the saved file is
								// processed in state 42.
								Common.Sleep(ba, this, 0);
								this.state = 42;
								return;

							case 12:
								this.state = 17;
								// From here until state 17, any exception jumps to state 16, so a
								// missing image only shows a toast and the config load still goes
								// ahead.
								this.catchState = 16;
								this.state = 14;
								continue;

							case 14:
								this.state = 17;
								this.catchState = 16;
								_out = new File.OutputStreamWrapper();
								_out = File.OpenOutput(main._configdir, _t + ".jpg", false);
								File.Copy2(_job._success ? _job._getinputstream().getObject() : File.OpenInput(File.getDirAssets(), _t + ".jpg").getObject(), _out.getObject());
								_out.Close();
								continue;

							case 16:
								this.state = 17;
								this.catchState = 0;
								_out.Close();
								showToast("Radio image file not available on the server");
								continue;

							case 17:
								this.state = 22;
								this.catchState = 0;
								continue;

							case 19:
								this.state = 22;
								File.Copy(File.getDirAssets(), _s, main._configdir, _s);
								_log("Download radio config from local repo");
								continue;

							case 21:
								this.state = 22;
								showMessageBox(_mainform,
										"Config v4 not yet available for this radio.\nIf you want to contribute\nsend an e-mail to configs@radio.example",
										"OK", "");
								return;

							case 22:
								this.state = 23;
								_job._release();
								// The chosen file name is stored in the config map before the
								// radio config is loaded.
								main.radioFileName = _s;
								main.settings.Put("sRadioFileName", main.radioFileName);
								catClient._loadradioconfig();
								continue;

							case 23:
								this.state = 30;
								if (secondaryForm.IsInitialized() && secondaryForm.getVisible()) {
									this.state = 25;
								}
								continue;

							case 25:
								this.state = 26;
								_reloadform(secondaryForm);
								continue;

							case 26:
								this.state = 29;
								// Applies only with more than three formats: index 1 is selected,
								// then after 100 ms index 0 again, so index 0 ends up selected
								// through a real change of selection.
								if (_cmbcmdformat.getItems().getSize() > 3) {
									this.state = 28;
								}
								continue;

							case 28:
								this.state = 29;
								_cmbcmdformat.setSelectedIndex(1);
								Common.Sleep(ba, this, 100);
								this.state = 43;
								return;

							case 29:
								this.state = 30;
								_commandformat(_cmbcmdformat.getSelectedIndex());
								continue;

							case 30:
								this.state = 31;
								// Any open socket and the serial port are closed after the config
								// changes. The 100 ms pause comes before the radio form is
								// reloaded.
								main._isconnected = false;
								continue;

							case 31:
								this.state = 36;
								if (main.catStream.IsInitialized()) {
									this.state = 33;
								}
								continue;

							case 33:
								this.state = 36;
								main.catStream.Close();
								continue;

							case 36:
								this.state = 37;
								main.catSerial.Close();
								Common.Sleep(ba, this, 100);
								this.state = 44;
								return;

							case 37:
								this.state = 40;
								if (mainForm3.IsInitialized() && mainForm3.getVisible()) {
									this.state = 39;
								}
								continue;

							case 39:
								this.state = 40;
								_reloadform(mainForm3);
								continue;

							case 40:
								this.state = -1;
								showMessageBox(mainForm3, "Radio configuration file\nwas downloaded and loaded", "OK", "");
								_ev = new NodeWrapper.ConcreteEventWrapper();
								_frmdownload_closerequest(_ev);
								continue;

							case 41:
								this.state = 1;
								_job = (httpjob) result[0];
								continue;

							case 42:
								this.state = 12;
								catClient._loadconfig(main._configdir, _s);
								// then the radio's picture, from the folder of its config
								_job._download("https://radioconfigs.example/configs/v4/" + _t + ".jpg");
								Common.WaitFor("jobdone", ba, this, null);
								this.state = 45;
								return;

							case 45:
								this.state = 12;
								_job = (httpjob) result[0];
								continue;

							case 43:
								this.state = 29;
								_cmbcmdformat.setSelectedIndex(0);
								continue;

							case 44:
								this.state = 37;
								continue;

							default:
								continue;
						}
					}
				} catch (Exception e) {
					// catchState 0 means no handler is active, so the exception is rethrown;
					// otherwise execution resumes at the handler state.
					if (this.catchState == 0) {
						throw e;
					}
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	public static void _jobdone(final httpjob job) throws Exception {
	}

	public static String _btnffwd_mousepressed(final NodeWrapper.MouseEventWrapper eventdata) throws Exception {
		// When seeking, pressing this button stops; otherwise it sends the frequency. The rewind
		// button does the opposite.
		if (_main._seeking) { 
			_sendstop();
		} else 
		{
			sendFrequency();
		};
		return "";
	}

	public static void _btnffwd_mousereleased(final NodeWrapper.MouseEventWrapper eventdata) throws Exception {
		new ResumableSub_btnFFWD_MouseReleased(null,eventdata).resume(ba, null);
	}

	public static class ResumableSub_btnFFWD_MouseReleased extends BA.ResumableSub {
		public ResumableSub_btnFFWD_MouseReleased(ro.lanbelio.jarec.jareccore parent,
				NodeWrapper.MouseEventWrapper eventdata) {
			this.parent = parent;
			this._eventdata = eventdata;
		}
		ro.lanbelio.jarec.jareccore parent;
		NodeWrapper.MouseEventWrapper _eventdata;

		@Override
		public void resume(final BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						// The state is set before each return, so the sleep resumes in state 1 and
						// then ends.
						this.state = -1;
						// the "s" key is sent twice, 5 ms apart
						jareccore.catClient._sendtext("s");
						Common.Sleep(ba, this, 5);
						this.state = 1;
						return;

					case 1:
						this.state = -1;
						jareccore.catClient._sendtext("s");
						continue;

					default:
						continue;
				}
			}
		}
	}
	public static String _btnfreqcancel_click() throws Exception{
		freqInputForm.Close();
		return "";
	}
	public static String _btnfreqok_click() throws Exception{
		String _m = "";
		String _par = "";
		String _par2 = "";
		String _mode = "";
		_m = _txtinputfrequency.getText().trim().toUpperCase();
		// Empty input closes the dialog and sends nothing.
		if ((_m).equals("")) { 
			freqInputForm.Close();
			return "";
		};
		//mode parse
		if (_m.endsWith("LSB") || _m.endsWith("L")) { 
			_mode = "LSB";
		}else if(_m.endsWith("USB") || _m.endsWith("U")) { 
			_mode = "USB";
		}else if(_m.endsWith("CW") || _m.endsWith("C")) { 
			_mode = "CW";
		}else if(_m.endsWith("AM") || _m.endsWith("A")) { 
			_mode = "AM";
		}else if(_m.endsWith("FM") || _m.endsWith("F")) { 
			_mode = "FM";
		}else if(Common.Not(Common.IsNumber(_m.substring(_m.length()-1)))) { 
			showToast("Invalid mode!");
			return "";
		};
		//clear all mode suffix
		_par = _m.replace(_mode,"").replace("L","").replace("U","").replace("C","").replace("A","").replace("F","");
		// IsNumber runs first, so parseDouble only ever sees numeric text. _check receives the
		// value in Hz.
		if (Common.Not(Common.IsNumber(_par)) || 
				Common.Not(catClient._isvalidfrequency(BA.NumberToString(Double.parseDouble(_par)*1E06)))) { 
			showToast("Invalid frequencyy!");
			return "";
		};
		// MHz to Hz, no decimals
		_par2 = Common.NumberFormat2(Double.parseDouble(_par)*1E06,1,0,0,false);
		catClient._sendcommand("SET_FREQ",_par2);
		if (!((_mode).equals(""))) { 
			catClient._sendcommand("SET_MODE",_mode);
		};
		freqInputForm.Close();
		return "";
	}
	public static String _btnfrew_mousepressed(final NodeWrapper.MouseEventWrapper eventdata) throws Exception {
		if (_main._seeking) { 
			sendFrequency();
		} else 
		{
			_sendstop();
		};
		return "";
	}
	public static void _btnfrew_mousereleased(final NodeWrapper.MouseEventWrapper eventdata) throws Exception {
		new ResumableSub_btnFREW_MouseReleased(null,eventdata).resume(ba, null);
	}

    // Sends "s" to the radio, waits 5 ms and sends it again.
    public static class ResumableSub_btnFREW_MouseReleased extends BA.ResumableSub {
        jareccore parent;
        NodeWrapper.MouseEventWrapper _eventdata;

        public ResumableSub_btnFREW_MouseReleased(jareccore parent, NodeWrapper.MouseEventWrapper wrapper) {
            this.parent = parent;
            _eventdata = wrapper;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            // State 0 sends and schedules Sleep, then returns; Sleep later calls resume with state
            // 1. State 1 sends again and sets -1, so the next pass returns.
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        {
                            state = -1;
                            jareccore parent = this.parent;
                            jareccore.catClient._sendtext("s");
                            Common.Sleep(ba, this, 5);
                            state = 1;
                            return;
                        }
                    case 1:
                        {
                            state = -1;
                            jareccore parent = this.parent;
                            jareccore.catClient._sendtext("s");
                            continue;
                        }
                    default:
                        continue;
                }
            }
        }
    }

    public static String _btnfwd_mousepressed(NodeWrapper.MouseEventWrapper wrapper) throws Exception {
        // The alternate forward mode picks which start routine runs on press.
        if (main._altforwardmode) {
            sendFrequency2();
        } else {
            sendFrequency();
        }
        return "";
    }

    public static void _btnfwd_mousereleased(NodeWrapper.MouseEventWrapper wrapper) throws Exception {
        // Calling resume directly runs the first send at once. The second send follows 5 ms later
        // through Sleep, after this method has returned.
        new ResumableSub_btnFWD_MouseReleased(null, wrapper).resume(ba, null);
    }

    // Sends "s" to the radio, waits 5 ms and sends it again.
    public static class ResumableSub_btnFWD_MouseReleased extends BA.ResumableSub {
        jareccore parent;
        NodeWrapper.MouseEventWrapper _eventdata;

        public ResumableSub_btnFWD_MouseReleased(jareccore parent, NodeWrapper.MouseEventWrapper wrapper) {
            this.parent = parent;
            _eventdata = wrapper;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        {
                            state = -1;
                            jareccore parent = this.parent;
                            jareccore.catClient._sendtext("s");
                            Common.Sleep(ba, this, 5);
                            state = 1;
                            return;
                        }
                    case 1:
                        {
                            state = -1;
                            jareccore parent = this.parent;
                            jareccore.catClient._sendtext("s");
                            continue;
                        }
                    default:
                        continue;
                }
            }
        }
    }

    public static String _btnfwdcall_click() throws Exception {
        int _i = 0;
        int _index = 0;
        String _s = "";
        // Nothing happens without a loaded, non-empty QSO list or with an empty counter label.
        if (Common.Not(main._adifrecords.IsInitialized()) || main._adifrecords.getSize() == 0 || _txtcallnr.getText().equals(""))
            return "";
        if (Common.Not(_txtcallnr.getText().contains("/"))) {
            if (_txtcallnr.getText().length() >= 3)
                return "";
        }
        _i = 0;
        _index = 0;
        _s = _txtcallnr.getText();
        // The label reads "n/size" with n counting from 1, so this gives the zero-based index of
        // the entry shown; "3/10" gives 2.
        int _num = (int) (Double.parseDouble(_s.substring(0, _s.indexOf("/"))) - 1.0);
        int _size = main._adifrecords.getSize();
        // This moves forward one entry and stops at the last one without wrapping. With "3/10",
        // index 2 becomes 3 and the label shows "4/10"; "10/10" leaves everything as it is.
        if (_num < _size - 1) {
            _num = _num + 1;
            _txtcallnr.setText(BA.NumberToString(_num + 1) + "/" + BA.NumberToString(_size));
            _txtlogcallsign.setText(adifhelper._getfieldatindex(main._adifrecords, _num, "call"));
            _txtlastcalldate.setText(adifhelper._getfieldatindex(main._adifrecords, _num, "qso_date"));
            // This reformats the raw qso_date just written to the label, so it must stay after the
            // line above.
            _txtlastcalldate.setText(adifhelper._formatadifdate(_txtlastcalldate.getText()));
            _txtlastcallfreq.setText(adifhelper._getfieldatindex(main._adifrecords, _num, "freq"));
            _txtlastcallmode.setText(adifhelper._getfieldatindex(main._adifrecords, _num, "mode"));
        }
        return "";
    }

    public static String _btnkeyer_click() throws Exception {
        // A click while the keyer is already showing is ignored. A hidden keyer is rebuilt from
        // scratch below.
        if (keyerForm.IsInitialized()) {
            if (keyerForm.getVisible())
                return "";
        }
        // The required link depends on the mode: CLI mode checks _cliconnected, every other mode
        // checks _radioconnected.
        if (main.operationMode != main._op_cli && Common.Not(main.radioActive)) {
            showToast("Please connect to the radio first");
            return "";
        }
        if (main.operationMode == main._op_cli && Common.Not(main._isready)) {
            showToast("Please connect to the radio first");
            return "";
        }
        // This stores the mode read before any switch to CW below.
        main.savedMode = catClient._getvalue("MODE");
        if (!catClient._getvalue("MODE").equals("CW")) {
            showToast("Set mode to CW");
            catClient._sendcommand("SET_MODE", "CW");
        }
        // Initialize and LoadLayout must come first; the keyer, macro, WPM and stop controls are
        // only used after the layout is loaded.
        keyerForm.Initialize(ba, "frmKeyer", 492.0, 354.0);
        keyerForm.getRootPane().LoadLayout(ba, "keyer");
        keyerForm.getRootPane().setStyle("-fx-background-color:lightgray;");
        keyerForm.setResizable(false);
        keyerForm.getStylesheets().Add(File.GetUri(File.getDirAssets(), "jarec.css"));
        _txtkeyer.RequestFocus();
        keyerForm.setAlwaysOnTop(true);
        // Macros are applied only when the list holds exactly eight entries. A "FOO" entry leaves
        // its field as the layout loaded it.
        if (main._macrolist.getSize() == 8) {
            if (!main._macrolist.Get(0).equals("FOO")) {
                _txtmacro0.setText(BA.ObjectToString(main._macrolist.Get(0)));
            }
            if (!main._macrolist.Get(1).equals("FOO"))
                _txtmacro1.setText(BA.ObjectToString(main._macrolist.Get(1)));
            if (!main._macrolist.Get(2).equals("FOO")) {
                _txtmacro2.setText(BA.ObjectToString(main._macrolist.Get(2)));
            }
            if (!main._macrolist.Get(3).equals("FOO")) {
                _txtmacro3.setText(BA.ObjectToString(main._macrolist.Get(3)));
            }
            if (!main._macrolist.Get(4).equals("FOO")) {
                _txtmacro4.setText(BA.ObjectToString(main._macrolist.Get(4)));
            }
            if (!main._macrolist.Get(5).equals("FOO")) {
                _txtmacro5.setText(BA.ObjectToString(main._macrolist.Get(5)));
            }
            if (!main._macrolist.Get(6).equals("FOO")) {
                _txtmacro6.setText(BA.ObjectToString(main._macrolist.Get(6)));
            }
            if (!main._macrolist.Get(7).equals("FOO")) {
                _txtmacro7.setText(BA.ObjectToString(main._macrolist.Get(7)));
            }
        }
        // The form style, the form colour and the root pane background are all made transparent.
        keyerForm.SetFormStyle("TRANSPARENT");
        keyerForm.setBackColor(JFX.Colors.Transparent);
        cssUtils._setbackgroundcolor(
                (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                        (Node) keyerForm.getRootPane().getObject()),
                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.Transparent));
        keyerForm.SetOwner(mainForm3);
        _lblwpm.setText(catClient._getvalue("CWSPEED") + "WPM");
        // Show comes before centering so that the keyer's window width and height are available.
        keyerForm.Show();
        // Center the keyer window over the main window
        keyerForm.setWindowLeft(windowLeft + (_mainform.getWindowWidth() - keyerForm.getWindowWidth()) / 2.0);
        keyerForm.setWindowTop(windowTop + (_mainform.getWindowHeight() - keyerForm.getWindowHeight()) / 2.0);
        // Stop always starts disabled when the keyer opens.
        _btnstopcw.setEnabled(false);
        return "";
    }
    public static Form _frmmemedit = new Form();
    /**
     * Press time in milliseconds from DateTime.getNow; the press loop and the release handler both
     * compare against it.
     */
    public static long _mempresstime;
    /**
     * Hold time in milliseconds that separates a long press (open the name editor) from a short
     * press (recall).
     */
    public static long _longpressms = 1000;
    /**
     * Set on press and cleared on release. The press loop polls this flag to stop waiting.
     */
    public static boolean _memkeydown;

    public static void _btnmem_mousepressed(NodeWrapper.MouseEventWrapper eventData) throws Exception {
        new ResumableSub_btnMem_MousePressed(null, eventData).resume(ba, null);
    }

    // Waits while a memory button is held; once the long-press time is reached the button is highlighted.
    public static class ResumableSub_btnMem_MousePressed extends BA.ResumableSub {
        jareccore parent;
        NodeWrapper.MouseEventWrapper _eventdata;

        public ResumableSub_btnMem_MousePressed(jareccore parent, NodeWrapper.MouseEventWrapper eventData) {
            this.parent = parent;
            _eventdata = eventData;
        }

        ButtonWrapper _b = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // State machine: 0 sets up the press; 1 compares elapsed time; 4 checks whether the
            // button was released; 9 and 11 yield one Sleep(0) and come back to 1; 10 highlights
            // the button.
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        {
                            state = 1;
                            jareccore._mempresstime = DateTime.getNow();
                            jareccore._memkeydown = true;
                            _b = new ButtonWrapper();
                            // The sender's tag is the slot index into main._membuttons, so it must
                            // be 0..15.
                            _b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                                    (Button) Common.Sender(ba));
                            continue;
                        }
                    case 1:
                        {
                            state = 10;
                            long elapsed = DateTime.getNow() - jareccore._mempresstime;
                            if (elapsed < jareccore._longpressms) {
                                state = 3;
                            }
                            continue;
                        }
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        {
                            state = 9;
                            if (Common.Not(jareccore._memkeydown)) {
                                state = 6;
                            }
                            continue;
                        }
                    case 6:
                        // released before the long-press time
                        state = 9;
                        return;
                    case 9:
                        state = 1;
                        // Sleep(0) returns to the message loop so the mouse-released event can run
                        // and clear _memkeydown before the next check.
                        Common.Sleep(ba, this, 0);
                        state = 11;
                        return;
                    case 10:
                        {
                            // long press reached: enlarge the button text and turn it green
                            state = -1;
                            ButtonWrapper button = main._membuttons[(int) BA.ObjectToNumber(_b.getTag())];
                            // For example, text size 12 becomes 18.
                            button.setTextSize(main._membuttons[(int) BA.ObjectToNumber(_b.getTag())]
                                    .getTextSize() * 1.5);
                            ButtonWrapper button1 = main._membuttons[(int) BA.ObjectToNumber(_b.getTag())];
                            button1.setTextColor(JFX.Colors.Green);
                            continue;
                        }
                    case 11:
                        state = 1;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public static String _btnmem_mousereleased(NodeWrapper.MouseEventWrapper eventData) throws Exception {
        // Cleared first so a press loop still waiting stops on its next pass.
        _memkeydown = false;
        ButtonWrapper button = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                (Button) Common.Sender(ba));
        if (DateTime.getNow() - _mempresstime > _longpressms) {
            // long press: open the memory name editor
            if (_frmmemedit.IsInitialized() && _frmmemedit.getVisible()) {
                _frmmemedit.Close();
            }
            // The editor is rebuilt on every long press, and any copy still open is closed first,
            // so only one exists.
            _frmmemedit.Initialize(ba, "frmMemEdit", 170.0, 160.0);
            _frmmemedit.getRootPane().LoadLayout(ba, "memedit");
            _frmmemedit.getRootPane().setStyle("-fx-background-color:lightgray;");
            _frmmemedit.setResizable(false);
            List stylesheets = _frmmemedit.getStylesheets();
            stylesheets.Add(File.GetUri(File.getDirAssets(), "jarec.css"));
            // The text field carries the slot index so that Save knows which memory to rename.
            _txtmemname.setTag(button.getTag());
            _txtmemname.setText(main._membuttons[(int) BA.ObjectToNumber(button.getTag())]
                    .getText());
            _frmmemedit.setAlwaysOnTop(true);
            _frmmemedit.SetFormStyle("TRANSPARENT");
            _frmmemedit.setBackColor(JFX.Colors.Transparent);
            NodeWrapper.ConcreteNodeWrapper rootNode = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                    (Node) _frmmemedit.getRootPane().getObject());
            JFX.PaintWrapper paint = new JFX.PaintWrapper();
            cssutils._setbackgroundcolor(rootNode,
                    (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(paint, JFX.Colors.Transparent));
            _frmmemedit.SetOwner(_mainform);
            _frmmemedit.Show();
            // Runs after Show and centres the editor on the main form. For example, a main height
            // of 400 and an editor height of 160 give a top of mainTop + 120.
            _frmmemedit.setWindowTop(_mainform.getWindowTop() + (_mainform.getWindowHeight() - _frmmemedit.getWindowHeight()) / 2.0);
            _frmmemedit.setWindowLeft(_mainform.getWindowLeft() + (_mainform.getWindowWidth() - _frmmemedit.getWindowWidth()) / 2.0);
        } else {
            // short press: recall the memory
            _memstore._recallmemory(BA.ObjectToString(button.getTag()));
        }
        // The memory list closes after a recall and also when the editor opens.
        _frmmemories.Close();
        return "";
    }

    public static String _btnmemcancel_action() throws Exception {
        _frmmemedit.Close();
        return "";
    }

    /**
     * Only closes the editor; no memory is changed here.
     */
    public static String _btnmemclear_action() throws Exception {
        _frmmemedit.Close();
        return "";
    }

    public static String _btnmemory_click() throws Exception {
        if (_frmmemories.IsInitialized() && _frmmemories.getVisible()) {
            _frmmemories.Close();
        }
        _frmmemories.Initialize(ba, "frmMemories", 530.0, 290.0);
        _frmmemories.getRootPane().LoadLayout(ba, "memories");
        _frmmemories.getRootPane().setStyle("-fx-background-color:lightgray;");
        _frmmemories.setResizable(false);
        List stylesheets = _frmmemories.getStylesheets();
        stylesheets.Add(File.GetUri(File.getDirAssets(), "jarec.css"));
        // Built after LoadLayout so the array holds the buttons of the layout just loaded.
        // main.stringArray2 needs at least as many entries (16).
        main._membuttons = new ButtonWrapper[]{_btnmem0, _btnmem1,
                _btnmem2, _btnmem3, _btnmem4, _btnmem5, _btnmem6, _btnmem7, _btnmem8, _btnmem9, _btnmem10, _btnmem11,
                _btnmem12, _btnmem13, _btnmem14, _btnmem15};
        int last = main._membuttons.length - 1;
        for (int i = 0; i <= last; i++) {
            // a stored memory starts with its name, followed by a comma
            if (!main.stringArray2[i].equals("")) {
                ButtonWrapper button = main._membuttons[i];
                String memory = main.stringArray2[i];
                // A non-empty entry without a comma makes indexOf return -1, and substring then
                // throws. For example, "Home,..." shows "Home".
                button.setText(memory.substring(0,
                        main.stringArray2[i].indexOf(",")));
            }
        }
        _frmmemories.setAlwaysOnTop(true);
        _frmmemories.SetFormStyle("TRANSPARENT");
        _frmmemories.setBackColor(JFX.Colors.Transparent);
        NodeWrapper.ConcreteNodeWrapper rootNode = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                (Node) _frmmemories.getRootPane().getObject());
        JFX.PaintWrapper paint = new JFX.PaintWrapper();
        cssutils._setbackgroundcolor(rootNode,
                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(paint, JFX.Colors.Transparent));
        _frmmemories.SetOwner(_mainform);
        // Blocks until the memory list is closed.
        _frmmemories.ShowAndWait();
        return "";
    }

    public static String _btnmemsave_action() throws Exception {
        // names starting with "mem" or containing a comma are not accepted
        if (!_txtmemname.getText().trim().toLowerCase().startsWith("mem") && !_txtmemname.getText().contains(",")) {
            _frmmemedit.Close();
            // The tag goes to _memstore as a string but is used as a number to index the button
            // below.
            _memstore._setmemoryname(_txtmemname.getText()
                    .trim(), BA.ObjectToString(_txtmemname.getTag()));
            main._membuttons[(int) BA.ObjectToNumber(_txtmemname.getTag())]
                    .setText(_txtmemname.getText().trim());
            return "";
        }
        _showmessage("Invalid memory name!");
        return "";
    }

    public static void _btnmeter_click() throws Exception {
        new ResumableSub_btnMeter_Click(null).resume(ba, null);
    }
    public static AudioStreamer audioStreamer;

    /**
     * State machine behind the meter-selector button. Each case sets the next state before acting.
     * The loop runs until a return, which either ends the sub or suspends it during Sleep.
     */
    public static class ResumableSub_btnMeter_Click extends BA.ResumableSub {
        public ResumableSub_btnMeter_Click(jareccore parent) {
            this.parent = parent;
        }
        jareccore parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Cases that only set the next state are plain hand-off points. The real work is in
            // the cases that test or touch forms.
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        break;
                    case 1:
                        // DarkGray button text is the "not connected" marker. The sub shows a hint
                        // and returns for good, so no selector is built.
                        state = 4;
                        if (parent._btnmeter.getTextColor().equals(parent.jfx.Colors.DarkGray)) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        parent._showmessage("Please connect to the radio first");
                        return;
                    case 4:
                        state = 9;
                        // In CLI mode with CLI unavailable, the sub ends silently without a
                        // message.
                        if (parent._main.operationMode == parent._main._op_cli && Common.Not(parent._main._isready)) {
                            this.state = 6;
                        }
                        break;
                    case 6:
                        state = 9;
                        return;
                    case 9:
                        state = 10;
                        break;
                    case 10:
                        state = 15;
                        // CTL and SRV modes both need the control link. Without it the sub ends
                        // silently, like the CLI check.
                        if (parent._main.operationMode == parent._main._op_ctl || parent._main.operationMode == parent._main._op_srv) {
                            if (Common.Not(parent._main.radioActive)) {
                                this.state = 12;
                            }
                        }
                        break;
                    case 12:
                        state = 15;
                        return;
                    case 15:
                        state = 16;
                        break;
                    case 16:
                        // Any selector already open is closed first, so it is rebuilt fresh from
                        // current settings and only one exists.
                        state = 19;
                        if (parent._imageviewform.IsInitialized()) {
                            this.state = 18;
                        }
                        break;
                    case 18:
                        state = 19;
                        parent._imageviewform.Close();
                        break;
                    case 19:
                        state = 20;
                        parent._imageviewform.Initialize(ba, "frmMeterSel", 315, 250);
                        parent._imageviewform.getRootPane().LoadLayout(ba, "selectmeter");
                        parent._imageviewform.getRootPane().setStyle("-fx-background-color:lightgray;");
                        parent._imageviewform.setResizable(false);
                        parent._imageviewform.getStylesheets().Add(File.GetUri(File.getDirAssets(),"jarec.css") );
                        break;
                    case 20:
                        // Meter scale 0 picks the S radio and 1 picks the receive-voltage radio.
                        // Any other value matches no case, stays at state 25, and leaves no scale
                        // radio selected.
                        state = 25;
                        switch (BA.switchObjectToInt(parent._main.meterMode,0,1)) {
                        case 0:
                            this.state = 22;
                            break;
                        case 1:
                            this.state = 24;
                            break;
                        }
                        break;
                    case 22:
                        state = 25;
                        parent._rads.setSelected(true);
                        break;
                    case 24:
                        state = 25;
                        parent._radvoltr.setSelected(true);
                        break;
                    case 25:
                        // Meter kinds 0 to 4 map to SWR, PWR, MOD, ALC and transmit voltage.
                        // Values outside that range select none of them.
                        state = 36;
                        switch (BA.switchObjectToInt(parent._main._txmeter,0,1,2,3,4)) {
                        case 0:
                            this.state = 27;
                            break;
                        case 1:
                            this.state = 29;
                            break;
                        case 2:
                            this.state = 31;
                            break;
                        case 3:
                            this.state = 33;
                            break;
                        case 4:
                            this.state = 35;
                            break;
                        }
                        break;
                    case 27:
                        state = 36;
                        parent._radswr.setSelected(true);
                        break;
                    case 29:
                        state = 36;
                        parent._radpwr.setSelected(true);
                        break;
                    case 31:
                        state = 36;
                        parent._radmod.setSelected(true);
                        break;
                    case 33:
                        state = 36;
                        parent._radalc.setSelected(true);
                        break;
                    case 35:
                        state = 36;
                        parent._radvoltt.setSelected(true);
                        break;
                    case 36:
                        // An empty READ_* preference means the radio can't report that meter, so
                        // its radio button is disabled. The voltage check below disables both
                        // voltage radios.
                        state = 41;
                        if (parent._main.settings.GetDefault("READ_SMETER","").equals("")) {
                            this.state = 38;
                        }
                        break;
                    case 38:
                        state = 41;
                        parent._rads.setEnabled(false);
                        break;
                    case 41:
                        state = 42;
                        break;
                    case 42:
                        state = 45;
                        if (parent._main.settings.GetDefault("READ_VLTMETER","").equals("")) {
                            this.state = 44;
                        }
                        break;
                    case 44:
                        state = 45;
                        parent._radvoltt.setEnabled(false);
                        parent._radvoltr.setEnabled(false);
                        parent._radvoltt.setTooltipText("Meter not available through CAT");
                        break;
                    case 45:
                        state = 48;
                        if (parent._main.settings.GetDefault("READ_SWRMETER","").equals("")) {
                            this.state = 47;
                        }
                        break;
                    case 47:
                        state = 48;
                        parent._radvoltt.setTooltipText("Meter not available through CAT");
                        parent._radswr.setEnabled(false);
                        break;
                    case 48:
                        state = 51;
                        if (parent._main.settings.GetDefault("READ_PWRMETER","").equals("")) {
                            this.state = 50;
                        }
                        break;
                    case 50:
                        state = 51;
                        parent._radvoltt.setTooltipText("Meter not available through CAT");
                        parent._radpwr.setEnabled(false);
                        break;
                    case 51:
                        state = 54;
                        if (parent._main.settings.GetDefault("READ_MODMETER","").equals("")) {
                            this.state = 53;
                        }
                        break;
                    case 53:
                        state = 54;
                        parent._radvoltt.setTooltipText("Meter not available through CAT");
                        parent._radmod.setEnabled(false);
                        break;
                    case 54:
                        state = 57;
                        if (parent._main.settings.GetDefault("READ_ALCMETER","").equals("")) {
                            this.state = 56;
                        }
                        break;
                    case 56:
                        state = 57;
                        parent._radvoltt.setTooltipText("Meter not available through CAT");
                        parent._radalc.setEnabled(false);
                        break;
                    case 57:
                        // The 100 ms pause resumes at state 70, not 58. Transparent styling and
                        // always-on-top are therefore applied after the pause but before the owner
                        // is set and the form is shown.
                        state = 58;
                        Common.Sleep(ba,this,100);
                        this.state = 70;
                        return;
                    case 58:
                        // The owner is the main form if it is initialized and visible, otherwise
                        // the secondary form. If neither qualifies, the selector is shown with no
                        // owner.
                        state = 63;
                        if (parent.mainForm3.IsInitialized() && parent.mainForm3.getVisible()) {
                            this.state = 60;
                        }
                        else if (parent.secondaryForm.IsInitialized() && parent.secondaryForm.getVisible()) {
                            this.state = 62;
                        }
                        break;
                    case 60:
                        state = 63;
                        parent._imageviewform.SetOwner(parent.mainForm3);
                        break;
                    case 62:
                        state = 63;
                        parent._imageviewform.SetOwner(parent.secondaryForm);
                        break;
                    case 63:
                        state = 64;
                        parent._imageviewform.Show();
                        break;
                    case 64:
                        // Centering runs after Show, using the selector's window size at that
                        // point. With no visible owner the position is left unchanged.
                        state = 69;
                        if (parent.mainForm3.IsInitialized() && parent.mainForm3.getVisible()) {
                            this.state = 66;
                        }
                        else if (parent.secondaryForm.IsInitialized() && parent.secondaryForm.getVisible()) {
                            this.state = 68;
                        }
                        break;
                    case 66:
                        state = 69;
                        // Centers over the owner. Example: owner left 100, width 800, selector
                        // width 315 gives left = 100 + (800 - 315) / 2 = 342.5.
                        parent._imageviewform.setWindowLeft(parent.mainForm3.getWindowLeft()+(parent.mainForm3.getWindowWidth()-parent._imageviewform.getWindowWidth())/2);
                        parent._imageviewform.setWindowTop(parent.mainForm3.getWindowTop()+(parent.mainForm3.getWindowHeight()-parent._imageviewform.getWindowHeight())/2);
                        break;
                    case 68:
                        state = 69;
                        parent._imageviewform.setWindowLeft(parent.secondaryForm.getWindowLeft()+(parent.secondaryForm.getWindowWidth()-parent._imageviewform.getWindowWidth())/2);
                        parent._imageviewform.setWindowTop(parent.secondaryForm.getWindowTop()+(parent.secondaryForm.getWindowHeight()-parent._imageviewform.getWindowHeight())/2);
                        break;
                    case 69:
                        state = -1;
                        break;
                    case 70:
                        state = 58;
                        parent._imageviewform.setAlwaysOnTop(true);
                        parent._imageviewform.SetFormStyle("TRANSPARENT");
                        parent._imageviewform.setBackColor(parent.jfx.Colors.Transparent);
                        parent.cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._imageviewform.getRootPane().getObject())), (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), parent.jfx.Colors.Transparent));
                        break;
                }
            }
        }
    }
    // Sets the selected setting to the midpoint between the min and max values of its <LIN ...> definition.
    public static String _btnmid_action() throws Exception{
String _btntag = "";
String _txtm1 = "";
String _btnsettings = "";
String _baseset = "";
String _sline = "";
String _lout = "";
String _lin1 = "";
String _min = "";
String _mid = "";
String _max = "";
// The slider's tag names the setting. Its definition is read from the preference "SET_" plus that
// name.
_btnsettings = BA.ObjectToString(_sldbiglabel.getTag());
_baseset = BA.ObjectToString(_main.settings.GetDefault("SET_"+_btnsettings,""));
// The definition must contain "<LIN". Otherwise indexOf returns -1 and substring throws.
_sline = _baseset.substring(_baseset.indexOf("<LIN"));
// The +5 skips "<LIN" and the one separator character after it. The text is cut at the first ">".
_sline = _sline.substring((int)(_sline.indexOf("<LIN")+5),_sline.indexOf(">"));
// The fields are separated by ";". Skipping two separators leaves min as the third field and max
// as the fourth.
_lout = _sline.substring((int)(_sline.indexOf(";")+1));
_lin1 = _lout.substring((int)(_lout.indexOf(";")+1));
_min = _lin1.substring((int)(0),_lin1.indexOf(";"));
_max = _lin1.substring((int)(_lin1.indexOf(";")+1));
// The max field must itself be followed by ";". Otherwise indexOf returns -1 and substring(0, -1)
// throws.
_max = _max.substring((int)(0),_max.indexOf(";"));
// Example: "<LIN 0;255;0;100;x>" gives min 0, max 100, mid 50. The result is not rounded, so min 0
// and max 5 give 2.5. Non-numeric fields throw NumberFormatException.
_mid = BA.NumberToString(Double.parseDouble(_min)+(Double.parseDouble(_max)-Double.parseDouble(_min))/(double)2);
catClient._sendcommand("SET_"+_btnsettings,_mid);
updateBigLabel(_btnsettings,_mid);
return "";
}
public static String  _btnmsgboxcancel_click() throws Exception{
// The button tag carries the dialog result. Cancel resets it to "" so an earlier "OK" does not
// carry over.
_btnmsgboxok.setTag((Object)(""));
msgBoxForm.Close();
return "";
}
public static String  _btnmsgboxok_click() throws Exception{
_btnmsgboxok.setTag((Object)("OK"));
msgBoxForm.Close();
return "";
}
public static String  _btnmute_click() throws Exception{
// The same DarkGray "not connected" check as the meter button.
if (_btnmute.getTextColor().equals(jfx.Colors.DarkGray)) { 
_showmessage("Please connect to the radio first");
return "";
 };
if (Common.Not(_main.useHeadsetAudio)) { 
_showmessage("No headset used");
return "";
 };
// The label shows the action the next click will take: "UNMUTE" while muted, "MUTE" while not.
if (_main._linemuted) { 
_btnmute.setText("MUTE");
_callsigntext = _btnmute.getStyle();
_main._linemuted = false;
 }else {
_btnmute.setText("UNMUTE");
_callsigntext = _btnmute.getStyle();
_main._linemuted = true;
 };
// The mute flag toggles even when no streamer is running. The streamer is only told about it once
// initialized.
if (headsetPlayer.IsInitialized()) { 
headsetPlayer.muteLineOut(_main._linemuted);
 };
return "";
}
public static String  _btnotherscancel_click() throws Exception{
_macroform.Close();
return "";
}
    
    /**
     * Each check shows a toast and returns before any main field is written, so settings change
     * and the form closes only when every check passes.
     */
    public static String _btnothersset_click() throws Exception{
		String opic="",ph="";
		 
		//check picture file type
		if (Common.Not(_txtpic.getText().toLowerCase().endsWith(".jpg")|| _txtpic.getText().toLowerCase().endsWith(".png"))) {
       showToast("Only jpg and png files are supported for radio picture!");
			return "";}
		if(Common.Not(_txtcatprotocol.getText().toLowerCase().startsWith("http"))){
			showToast("CAT protocol documentation link is invalid!");return "";}		
		// Dashes and commas are removed before the number check, so "1800000-2000000" is tested as
		// "18000002000000".
		if(Common.Not(Common.IsNumber(_txtfrange.getText().replace("-","").replace(",","")))){
			showToast("Invalid FRANGE parameter!");return "";}		
		// "=", "-", "/", "." and "," are stripped before the number check, so only digits may
		// remain.
		if(Common.Not(Common.IsNumber(_txtfstep.getText().replace("=","").replace("-","").replace("/","").replace(".","").replace(",","")))){
			showToast("Invalid FSTEP parameter!");return "";}	
		
		//check prefix
		if(Common.Not(catClient._isvalidinput(_txtprefix.getText().replace(",","")))&&_txtprefix.getText().trim().length()>0){
			showToast("Invalid PREFIX parameter!");return ""; }
		
		//check suffix
		if(Common.Not(catClient._isvalidinput(_txtsuffix.getText().replace(",","")))&&_txtsuffix.getText().trim().length()>0){
			showToast("Invalid SUFFIX parameter!");return ""; }		
			
		//check length is numeric
		 if(Common.Not(Common.IsNumber(_txtlength.getText()))&&_txtlength.getText().trim().length()>0){
			 showToast("Invalid LENGTH parameter!");return "";}
			
			//check bands
		 if(Common.Not(Common.IsNumber(_txtbands.getText().toLowerCase().replace("m","").replace(",","").replace("c","")))){
			 showToast("Invalid BANDS parameter!");return "";}
			
		  //check interval is numeric and between 0 and 1000
		 ph=_txtinterval.getText().trim(); 
		 // IsNumber is tested first, so parseDouble only runs on numeric text; 0 and 1000 are
		 // accepted.
		 if (Common.Not(Common.IsNumber(ph))||Double.parseDouble(ph)<0||Double.parseDouble(ph)>1000){
		 showToast("Invalid INTERVAL parameter!"); 
			return "";
		}
		 //save values
		main.picPath=_txtpic.getText().trim();
		main.catProtocol=_txtcatprotocol.getText().trim();
		main.frequencyRange=_txtfrange.getText().trim();
		main.frequencyStep=_txtfstep.getText().trim();
		main.prefix=_txtprefix.getText().trim().replace(",","");
		main.suffix=_txtsuffix.getText().trim().replace(",","");
		// A value written as "<S...>" drops the leading "<S" and the last character, then is
		// stored as the hex of its UTF-8 bytes; for example "<SAB>" becomes "AB" and then "4142".
		// Commas were already removed.
		if(main.prefix.startsWith("<S")){
			main.prefix=main.prefix.substring(2,(main.prefix.length()-1));
			main.prefix=byteConverter.HexFromBytes(byteConverter.StringToBytes(main.prefix,"UTF-8"));}
		if(main.suffix.startsWith("<S")){
			main.suffix=main.suffix.substring(2,(main.suffix.length()-1));
			main.suffix=byteConverter.HexFromBytes(byteConverter.StringToBytes(main.suffix,"UTF-8"));}
		// an empty LENGTH (allowed above) is 0, as a radio config without LENGTH gives
		main.answerLength=_txtlength.getText().trim().length()>0 ? (int)(Double.parseDouble(_txtlength.getText().trim())) : 0;
		main.bands=_txtbands.getText().trim();
		main.onConnectCommand=_txtonconnect.getText().trim();
		main.onDisconnectCommand=_txtondisconnect.getText().trim();
		main.lstLabels=_txtlstlabels.getText().trim();
		main.cwKeyMode=_cmbcwkeymode.getSelectedIndex();
		main.pollInterval=(int)(Double.parseDouble(ph));
		if (_cmbtunepwr.getSelectedIndex()>-1) main.tunePower=BA.ObjectToString(_cmbtunepwr.getValue());
		if (_cmbtunemode.getSelectedIndex()>-1) main.tuneMode=BA.ObjectToString(_cmbtunemode.getValue());
		_macroform.Close();
		return "";
}	
		public static void _btnptt_mousepressed(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
			new ResumableSub_btnPTT_MousePressed(null,_eventdata).resume(ba, null);
		}
		/**
		 * State machine: each case sets the next state before its work, break moves on to that
		 * state, and return either ends the run or waits for Sleep to resume it.
		 */
		public static class ResumableSub_btnPTT_MousePressed extends BA.ResumableSub {
			public ResumableSub_btnPTT_MousePressed(jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
				this.parent = parent;
				this._eventdata = _eventdata;
			}
			jareccore parent;
			NodeWrapper.MouseEventWrapper _eventdata;
			long _lf = 0L;
			main._bandandpreferredmode _bm = null;
			main._bandlimits _bl = null;
			
			@Override
			public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
					return;

					case 0:
					state = 1;
					
					break;
					case 1:
					state = 4;
					// PTT is only keyed when connected or the radio is ready; otherwise the user
					// is told and nothing is sent.
					if (Common.Not(main.radioActive||main._isready)) {
					this.state = 3;
					}
					if (true) break;

					case 3:
					state = 4;
					parent.showToast("Please connect to the radio first");
					return;

					case 4:
					state = 5;
					parent.refreshRadioFields();
					// FREQ is parsed as a double and truncated, so "14074000.0" gives 14074000.
					_lf = (long)(Double.parseDouble(parent.catClient._getvalue("FREQ")));
					_bm = parent.catClient._findband(_lf);
					_bl = parent.catClient._bandlimits(_bm.band);
					if (true) break;

					// Transmitting is refused when the frequency lies outside the band's limits;
					// both limits are inclusive.
					case 5:
					this.state = 8;
					// limits of 0 mean the band has no limits set
					if ((_lf<_bl.lo||_lf>_bl.hi) &&_bl.lo!=0 &&_bl.hi!=0) { 
					this.state = 7;
					}
					if (true) break;

					case 7:
					this.state = 8;
					parent.showToast("Band limits exceeded!");
					return;

					case 8:
					state = 9;
					parent.catClient._sendcommand("SET_PTT","ON");
					parent.startPttTimer();
					parent._btnptt.setId("pttpressed");
					if (true) break;

					case 9:
					this.state = 14;
					// While PTT is held, the lock button is disabled, but only if it exists and is
					// shown.
					if (parent._btnpttlock.IsInitialized() && parent._btnpttlock.getVisible()==true) { 
					this.state = 11;
					}
					if (true) break;

					case 11:
					this.state = 14;
					parent._btnpttlock.setEnabled(false);
					if (true) break;

					case 14:
					state = -1;
					// wait 50 ms, then resume in state 15
					Common.Sleep(ba,this,50);
					state = 15;
					return;
					case 15:
					state = -1;
					// PTT state is read back after the wait, and only then is pttLocked set and
					// the meter label refreshed.
					parent.catClient._sendcommand("READ_PTT","");
					main.pttLocked = true;
					parent._updatemeterlabel();
					if (true) break;

				}
			}
		}
	}

	public static void _btnptt_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		new ResumableSub_btnPTT_MouseReleased(null,_eventdata).resume(ba, null);
	}
	public static class ResumableSub_btnPTT_MouseReleased extends BA.ResumableSub {
		public ResumableSub_btnPTT_MouseReleased(jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
			this.parent = parent;
			this._eventdata = _eventdata;
		}
		jareccore parent;
		NodeWrapper.MouseEventWrapper _eventdata;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
					return;

					case 0:
					state = 1;
					parent.refreshRadioFields();
					parent._btnptt.setId("ptt");
					if (true) break;

					case 1:
					this.state = 6;
					if (parent._btnpttlock.IsInitialized() && parent._btnpttlock.getVisible()==true) { 
					this.state = 3;
					}
					if (true) break;

					case 3:
					this.state = 6;
					parent._btnpttlock.setEnabled(true);
					if (true) break;

					case 6:
					state = -1;
					// PTT is switched off after the button style and lock button are restored.
					parent.catClient._sendcommand("SET_PTT","OFF");
					// wait 50 ms, then resume in state 7
					Common.Sleep(ba,this,50);
					state = 7;
					return;
					case 7:
					state = -1;
					parent.catClient._sendcommand("READ_PTT","");
					main.pttLocked = false;
					parent._updatemeterlabel();
					if (true) break;

				}
			}
		}
	}
	public static String _btnpttlock_action() throws Exception{
		NodeWrapper.MouseEventWrapper _eventdata = null;
_eventdata = new NodeWrapper.MouseEventWrapper();
// Pressing lock while already locked does nothing; a fresh empty event is passed and the press
// handler only stores it.
if (Common.Not(_main.pttLocked)) { 
_btnptt_mousepressed(_eventdata);
 };
return "";
}
public static void _btnreadall_mousepressed(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
new ResumableSub_btnReadAll_MousePressed(null,_eventdata).resume(ba, null);
}
	
	
	public static class ResumableSub_btnReadAll_MousePressed extends BA.ResumableSub {
public ResumableSub_btnReadAll_MousePressed(jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
jareccore parent;
NodeWrapper.MouseEventWrapper _eventdata;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(parent._main.radioActive)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
showMessageBox(parent._mainform, "You can read only when\nconnected to the radio", "OK", "");
if (true) return ;

case 4:
this.state = 5;
parent._btnreadall.setId("");
parent._main.longPress = anywheresoftware.b4a.keywords.Common.False;
// The press time is taken here; the release handler measures the hold length from it.
parent.lastRxTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
parent.loopPaused = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 5:
// loop while the button is held
this.state = 12;
if (parent.loopPaused) {
this.state = 7;
}
if (true) break;

case 7:
this.state = 8;
// Sleep schedules this sub to resume after 20 ms, and the return hands control back to the UI
// thread. On resume, state 13 leads back to the time check, so the flag is polled about every 20
// ms until a release clears it.
anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 20);
this.state = 13;
return;
case 8:
this.state = 11;
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-parent.lastRxTime>parent.holdThreshold) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
// Once the hold passes holdThreshold, the id switches to "connect" while the button is still held;
// each press resets it to "" first.
parent._btnreadall.setId("connect");
if (true) break;

case 11:
this.state = 5;
if (true) break;

case 12:
this.state = -1;
if (true) break;

case 13:
this.state = 8;
if (true) break;

            }
        }
    }
}
public static String  _btnreadall_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_main.radioActive)) { 
showMessageBox(_mainform, "You can read only when\nconnected to the radio", "OK", "");
if (true) return "";
 };
// Clearing the flag ends the press sub's polling loop at its next check.
loopPaused = anywheresoftware.b4a.keywords.Common.False;
// Same strict comparison as the press loop, so a hold of exactly holdThreshold ms counts as short.
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-lastRxTime>holdThreshold) { 
_main.longPress = anywheresoftware.b4a.keywords.Common.True;
 }else {
_main.longPress = anywheresoftware.b4a.keywords.Common.False;
_main.shortPress = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
public static void  _btnreadone_mousepressed(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// parent is null, but every member reached through it is static, so Java resolves it on the class
// and no NullPointerException occurs.
ResumableSub_btnReadOne_MousePressed rsub = new ResumableSub_btnReadOne_MousePressed(null,_eventdata);
rsub.resume(ba, null);
}
public static class ResumableSub_btnReadOne_MousePressed extends BA.ResumableSub {
public ResumableSub_btnReadOne_MousePressed(jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
jareccore parent;
NodeWrapper.MouseEventWrapper _eventdata;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(parent._main.radioActive)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
showMessageBox(parent._mainform, "You can read only when\nconnected to the radio", "OK", "");
if (true) return ;

case 4:
this.state = 5;
parent.lastRxTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
parent.loopPaused = anywheresoftware.b4a.keywords.Common.True;
parent._btnreadone.setId("");
if (true) break;

case 5:
// loop while the button is held
this.state = 12;
if (parent.loopPaused) {
this.state = 7;
}
if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 20);
this.state = 13;
return;
case 8:
this.state = 11;
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-parent.lastRxTime>parent.holdThreshold) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
parent._btnreadone.setId("connect");
 if (true) break;

case 11:
this.state = 5;
if (true) break;

case 12:
this.state = -1;
if (true) break;

case 13:
this.state = 8;
if (true) break;

            }
        }
    }
}
public static void  _btnreadone_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_btnReadOne_MouseReleased rsub = new ResumableSub_btnReadOne_MouseReleased(null,_eventdata);
rsub.resume(ba, null);
}
public static class ResumableSub_btnReadOne_MouseReleased extends BA.ResumableSub {
public ResumableSub_btnReadOne_MouseReleased(jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
jareccore parent;
NodeWrapper.MouseEventWrapper _eventdata;
String _param = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(parent._main.radioActive)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
showMessageBox(parent._mainform, "You can read only when\nconnected to the radio", "OK", "");
if (true) return ;

case 4:
this.state = 5;
parent.loopPaused = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 5:
// long press starts the command loop, short press reads once
this.state = 10;
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-parent.lastRxTime>parent.holdThreshold) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
// The 100 ms wait is longer than one 20 ms poll. The press loop therefore sees loopPaused false
// and ends before the flag is set true again for the command loop.
anywheresoftware.b4a.keywords.Common.Sleep(ba, this, (int) (100));
this.state = 11;
return;
case 11:
this.state = 10;
parent.loopPaused = anywheresoftware.b4a.keywords.Common.True;
_loopreadoneparameter(BA.ObjectToString(parent._cmbcommand.getValue()));
 if (true) break;

case 9:
this.state = 10;
_param = "";
_param = BA.ObjectToString(parent._cmbcommand.getValue());
// Keeps the text after the first underscore, so "A_B" gives "B" and is sent as "READ_B". With no
// underscore, indexOf is -1 and the whole value is kept.
_param = _param.substring((int) (_param.indexOf("_")+1));
catClient._sendcommand("READ_"+_param,"");
parent._btnreadone.setId("");
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}

	public static String  _btnremovecmd_click() throws Exception{
		String _cmd = "";
		String _defaultvalue = "";
		int _i = 0;
		int _j = 0;
		int _definitionscounter = 0;
		String _returnvalue = "";
		String _definition = "";
		int _c = 0;
		int _n = 0;
		// Declining leaves every command list unchanged.
		if (Common.Not(showMessageBox(_mainform,"You want to remove command definition?","YES","NO"))) { 
			return "";
		};
		_cmd = BA.ObjectToString(_cmbcommand.getValue());
		// A name that is no SET_, READ_ or PAT_ one: a calibration meter stays, another name goes whole.
		if (Common.Not(_cmd.startsWith("SET_")) && Common.Not(_cmd.startsWith("READ_")) && Common.Not(_cmd.startsWith("PAT_")) && !_cmd.substring((int) (_cmd.indexOf("_")+1)).trim().equals("") && _commandstore._countoccurrences(_cmd,"_")<=1 && (!_cmd.startsWith("CAL_") || _cmd.substring((int) (_cmd.indexOf("_")+1)).trim().equals("SMETER") || _cmd.substring((int) (_cmd.indexOf("_")+1)).trim().equals("SWRMETER") || _cmd.substring((int) (_cmd.indexOf("_")+1)).trim().equals("PWRMETER") || _cmd.substring((int) (_cmd.indexOf("_")+1)).trim().equals("ALCMETER") || _cmd.substring((int) (_cmd.indexOf("_")+1)).trim().equals("MODMETER") || _cmd.substring((int) (_cmd.indexOf("_")+1)).trim().equals("VLTMETER"))) { 
			if (showMessageBox(secondaryForm,"You want to remove selected command?","YES","NO")) { 
				// cmbcmdformat needs a value here, since getValue() is dereferenced.
				if ((_cmbcmdformat.getValue()).equals((Object)("SET"))) { 
					_main._setcommands = _commandstore._remove(_main._setcommands,_cmd);
				}else if((_cmbcmdformat.getValue()).equals((Object)("READ"))) { 
					_main._readcommands = _commandstore._remove(_main._readcommands,_cmd);
				}else if((_cmbcmdformat.getValue()).equals((Object)("PAT"))) { 
					_main._patcommands = _commandstore._remove(_main._patcommands,_cmd);
				}else if((_cmbcmdformat.getValue()).equals((Object)("CAL"))) { 
					showMessageBox(secondaryForm,"You cannot remove calibration definitions!","OK","");
					// Returns before the counting below, so calibration lists are left unchanged.
					return "";
				};
			};
		}else {
			// Keeps the text after the first "_", e.g. "SET_VFOA" becomes "VFOA"; a name without
			// "_" is kept whole because indexOf gives -1 and +1 gives 0.
			_cmd = _cmd.substring((int) (_cmd.indexOf("_")+1));
			if ((_cmbcmdformat.getValue()).equals((Object)("SET"))) { 
				_main._setcommands = _commandstore._remove(_main._setcommands,_cmd);
			}else if((_cmbcmdformat.getValue()).equals((Object)("READ"))) { 
				_main._readcommands = _commandstore._remove(_main._readcommands,_cmd);
			}else if((_cmbcmdformat.getValue()).equals((Object)("PAT"))) { 
				_main._patcommands = _commandstore._remove(_main._patcommands,_cmd);
			}else if((_cmbcmdformat.getValue()).equals((Object)("CAL"))) { 
				_main._calcommands = _commandstore._remove(_main._calcommands,_cmd);
			};
			_cmbcommand.getItems().RemoveAt(_cmbcommand.getSelectedIndex());
			// Selects the first remaining item only when there is one; an empty list keeps no
			// selection.
			if (_cmbcommand.getItems().getSize()>0) { 
				_cmbcommand.setSelectedIndex((int) (0));};
		};
		// Count the command lists in which the command is either absent or has an empty value
		_i = (int) (0);
		{
			final int step39 = 1;
			final int limit39 = (int) (_main._setcommands.getSize()-1);
			_i = (int) (0) ;
			for (;_i <= limit39 ;_i = _i + step39 ) {
				_defaultvalue = BA.ObjectToString(_main._setcommands.Get(_i));
				// Each entry must contain "=" after its first "_", because the text between them
				// is taken as the name; an entry without "=" makes substring throw.
				if (_defaultvalue.substring((int) (_defaultvalue.indexOf("_")+1),_defaultvalue.indexOf("=")).equals(_cmd)) { 
					if ((_defaultvalue.substring((int) (_defaultvalue.indexOf("=")+1)).trim()).equals("")) { 
						_definitionscounter = (int) (_definitionscounter+1);
						break;
					};
				};
			}
		}
		// The break leaves _i below the list size, so this check cannot add a second count for the
		// same list. An empty list gives a limit of -1, skips the loop and is counted here.
		if (_i>=_main._setcommands.getSize()) { 
			_definitionscounter = (int) (_definitionscounter+1);
		};
		_j = (int) (0);
		{
			final int step57 = 1;
			final int limit57 = (int) (_main._readcommands.getSize()-1);
			_j = (int) (0) ;
			for (;_j <= limit57 ;_j = _j + step57 ) {
				_defaultvalue = BA.ObjectToString(_main._readcommands.Get(_j));
				if (_defaultvalue.substring((int) (_defaultvalue.indexOf("_")+1),_defaultvalue.indexOf("=")).equals(_cmd)) { 
					if ((_defaultvalue.substring((int) (_defaultvalue.indexOf("=")+1)).trim()).equals("")) { 
						_definitionscounter = (int) (_definitionscounter+1);
						break;
					};
				};
			}
		}
		if (_j>=_main._readcommands.getSize()) { 
			_definitionscounter = (int) (_definitionscounter+1);
		};
		_c = (int) (0);
		{
			final int step75 = 1;
			final int limit75 = (int) (_main._patcommands.getSize()-1);
			_c = (int) (0) ;
			for (;_c <= limit75 ;_c = _c + step75 ) {
				_defaultvalue = BA.ObjectToString(_main._patcommands.Get(_c));
				if (_defaultvalue.substring((int) (_defaultvalue.indexOf("_")+1),_defaultvalue.indexOf("=")).equals(_cmd)) { 
					if ((_defaultvalue.substring((int) (_defaultvalue.indexOf("=")+1)).trim()).equals("")) { 
						_definitionscounter = (int) (_definitionscounter+1);
						break;
					};
				};
			}
		}
		if (_c>=_main._patcommands.getSize()) { 
			_definitionscounter = (int) (_definitionscounter+1);
		};
		// Only when all three lists add to the counter is the name removed everywhere, including
		// the frequency and rewind entries.
		if ((_definitionscounter>=3)) { 
			_main._setcommands = _commandstore._remove(_main._setcommands,_cmd);
			_main._readcommands = _commandstore._remove(_main._readcommands,_cmd);
			_main._patcommands = _commandstore._remove(_main._patcommands,_cmd);
			_main._freqcommands = _commandstore._remove(_main._freqcommands,_cmd);
			_main._rewcommands = _commandstore._remove(_main._rewcommands,_cmd);
		};
		return "";
	}
	public static String  _btnrew_mousepressed(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		if (_main._rewusefrequency2) { 
			sendFrequency2();
		}else {
			sendFrequency();
		};
		return "";
	}
	public static void  _btnrew_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		// The sub is started from a static handler, so it has no parent instance; resuming with
		// null results starts it at state 0.
		new ResumableSub_btnREW_MouseReleased(null,_eventdata).resume(ba, null);
	}
	public static class ResumableSub_btnREW_MouseReleased extends BA.ResumableSub {
		public ResumableSub_btnREW_MouseReleased(jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
			this.parent = parent;
			this._eventdata = _eventdata;
		}
		jareccore parent;
		NodeWrapper.MouseEventWrapper _eventdata;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = -1;
						// rewind once more, then again after a short pause
						jareccore.catClient._sendtext("s");
						Common.Sleep(ba,this,5);
						// Sleep only schedules the next resume, so the state must be set to 1
						// before returning or the second rewind would never run.
						this.state = 1;
						return;
					case 1:
						this.state = -1;
						jareccore.catClient._sendtext("s");
						// With the state back at -1, this continue ends the sub through case -1.
						continue;
					default:
						continue;
				}
			}
		}
	}

public static String  _btnsavecall_click() throws Exception{
String _adif = "";
// callsign, frequency, mode and both reports are required
if (_txtcallsign.getText().trim().equals("") || _txtfrequency.getText().trim().equals("") || _txtmode.getText().trim().equals("") || _txtrstsent.getText().trim().equals("") || _txtrstrec.getText().trim().equals("")) { 
showMessageBox(mainForm2,"Not enough data to save record","OK","");
 }else {
// Set before validation of the file target, so it records the save attempt even when the log file
// write below does not happen.
main._lastsavetime = DateTime.getNow();
// each QSO starts empty: it holds only what the form holds
main._qso.Initialize();
if (_txtcallsign.getText().trim().equals("") == false) { 
main._qso.CALL = _txtcallsign.getText().trim();};
if (_txtcallname.getText().trim().equals("") == false) { 
main._qso.NAME = _txtcallname.getText().trim();};
if (_txtlocator.getText().trim().equals("") == false) { 
main._qso.GRIDSQUARE = _txtlocator.getText().trim();};
if (_txtqth.getText().trim().equals("") == false) { 
main._qso.QTH = _txtqth.getText().trim();};
if (_txtcountry.getText().trim().equals("") == false) { 
main._qso.COUNTRY = _txtcountry.getText().trim();};
if (_txtfrequency.getText().trim().equals("") == false) { 
main._qso.FREQ = _txtfrequency.getText().trim();};
if (_txtmode.getText().trim().equals("") == false) { 
main._qso.MODE = _txtmode.getText().trim();};
if (_txtrstsent.getText().trim().equals("") == false) { 
main._qso.RST_SENT = _txtrstsent.getText().trim();};
if (_txtrstrec.getText().trim().equals("") == false) { 
main._qso.RST_RCVD = _txtrstrec.getText().trim();};
if (_txtcomment.getText().trim().equals("") == false) { 
main._qso.COMMENT = _txtcomment.getText().trim();};
_adif = adifhelper._buildadifrecord(main._qso);
// The record joins the in-memory log even when no log file is set or the file is missing.
main._adiflog.Add(_adif);
if (main._logfilename.equals("") == false) { 
// Appends only to an existing file; a missing file is reported as an error, not created.
if (File.Exists(main._logdir,main._logfilename)) { 
// append the new ADIF record to the log file
File.TextWriterWrapper _out = new File.TextWriterWrapper();
_out.Initialize(File.OpenOutput(main._logdir,main._logfilename,true).getObject());
// The newline goes before the record, so each append starts a new line without leaving a trailing
// newline.
_out.Write("\n"+_adif);
_out.Flush();
_out.Close();
showToast("The call was saved to the log");
 }else {
adifhelper._showsaveerror();
 };
 }else {
adifhelper._showsaveerror();
 };
// The form is cleared whether or not the file write succeeded.
_btnclearcall_click();
 };
return "";
}
public static String  _btnsearch_click() throws Exception{
String _searchparam = "";
// map the selected search option to the log field name
switch (BA.switchObjectToInt(_cmbsearchparam.getValue(),"Callsign","Country","Band","Continent","CQ Zone","DXCC","ITU Zone","IOTA")) {
case 0:
_searchparam = "call";
 break;
case 1:
_searchparam = "country";
 break;
case 2:
_searchparam = "band";
 break;
case 3:
_searchparam = "cont";
 break;
case 4:
_searchparam = "cqz";
 break;
case 5:
_searchparam = "dxcc";
 break;
case 6:
_searchparam = "ituz";
 break;
case 7:
_searchparam = "iota";
 break;
}
;
main._adifrecords = adifhelper._searchlog(_searchparam,_txtsearchcall.getText().trim().toLowerCase(),false);
if (main._adifrecords.getSize()>0) { 
// Shows the first match as "1/N", for example "1/3" for three matches.
_txtcallnr.setText("1/"+BA.NumberToString(main._adifrecords.getSize()));
_txtlogcallsign.setText(adifhelper._getfieldatindex(main._adifrecords,0,"call"));
_txtlastcalldate.setText(adifhelper._getfieldatindex(main._adifrecords,0,"qso_date"));
// The raw qso_date is read first, then replaced by its formatted form.
_txtlastcalldate.setText(adifhelper._formatadifdate(_txtlastcalldate.getText()));
_txtlastcallfreq.setText(adifhelper._getfieldatindex(main._adifrecords,0,"freq"));
_txtlastcallmode.setText(adifhelper._getfieldatindex(main._adifrecords,0,"mode"));
 }else {
_txtcallnr.setText("0");
_txtlogcallsign.setText("");
_txtlastcalldate.setText("");
_txtlastcalldate.setText("");
_txtlastcallfreq.setText("");
_txtlastcallmode.setText("");
 };
return "";
}
public static void  _btnsend_action() throws Exception{
// Runs as a resumable sub; this method returns once it first pauses.
ResumableSub_btnSend_Action rsub = new ResumableSub_btnSend_Action(null);
rsub.resume(ba, null);
}

/**
 * Sends the selected command, waits for the radio's reply, then decodes and stores it. It runs as
 * a resumable state machine so that the waits do not block the UI.
 */
public static class ResumableSub_btnSend_Action extends BA.ResumableSub {
public ResumableSub_btnSend_Action(jareccore parent) {
this.parent = parent;
}
jareccore parent;
String _cmd = "";
String _name = "";
String _val = "";
long _itimeout = 0L;
String _s = "";
String _x = "";
String _hex = "";
main._parameterandvalue[] _pav = null;
List _lst = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_cmd = "";
_name = "";
_val = "";
if (true) break;

case 1:
this.state = 4;
// Sending is refused while disconnected, unless the command text starts with "[", which passes
// even when not connected.
if (parent._main._isconnected==anywheresoftware.b4a.keywords.Common.False && parent._txtcurrentcommand.getText().trim().startsWith("[")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.showToast("You can send only when connected to the radio");
if (true) return ;
 if (true) break;

case 4:
this.state = 5;
_cmd = BA.ObjectToString(parent._cmbcommand.getValue());
 // the parameter name follows the first "_" of the command
_name = _cmd.substring((int)(_cmd.indexOf("_")+1));
if (true) break;

case 5:
this.state = 14;
if (_name.toUpperCase().equals("SMETER")) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 13;
if (_name.toUpperCase().equals("SMETER")) { 
this.state = 10;
}else 
{
if (_name.toUpperCase().equals("VLTMETER")) { 
this.state = 12;
}}
if (true) break;

case 10:
this.state = 13;
parent._main.meterMode = 0;
if (true) break;

case 12:
this.state = 13;
parent._main.meterMode = 1;
if (true) break;

case 13:
this.state = 14;
_updatemeterlabel();
 if (true) break;

case 14:
this.state = 25;
if (_cmd.startsWith("SET")) { 
this.state = 16;
}else {
this.state = 24;
}if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 22;
if (parent._sldparameter.getVisible()) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
_val = BA.NumberToString(parent._sldparameter.getValue());
// The slider value is sent as a whole number with no grouping separator, e.g. 1500 rather than
// "1,500".
_val = Common.NumberFormat2(Double.parseDouble(_val),1,(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 21:
this.state = 22;
_val = BA.ObjectToString(parent._cmbparamvalue.getValue());
 if (true) break;

case 22:
this.state = 25;
 if (true) break;

case 24:
this.state = 25;
// Commands not starting with "SET" carry no value.
_val = "";
 if (true) break;

case 25:
this.state = 26;
// Cleared before polling so that the bytes read afterwards belong to this request only.
parent._main._radiostate.reset();
// Commas are stripped from the sent text before it is passed on.
parent.catClient._setsenttext(parent._txtsent.getText().replace(",",""));
_itimeout = 0L;
_s = "";
_x = "";
_hex = "";
// Starts empty so that a timeout without any decoded reply falls into the "no parameters" handling
// in case 59.
_pav = new main._parameterandvalue[(int) (0)];
{
int d0 = _pav.length;
for (int i0 = 0;i0 < d0;i0++) {
_pav[i0] = new main._parameterandvalue();
}
}
;
_lst = new anywheresoftware.b4a.objects.collections.List();
_itimeout = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
if (true) break;

case 26:
 // poll the radio for an answer during at most 150 ms
this.state = 59;
// Polls until 150 ms have passed since _itimeout was taken. A reply that stays empty keeps the
// loop going until this window closes.
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_itimeout+150) {
this.state = 28;
}
if (true) break;

case 28:
this.state = 29;
_hex = parent.byteConverter.HexFromBytes(parent._main._radiostate.buildRequestBytes());
_x = parent.catClient._sendrequest(_name,parent._main._radioaddress,_hex);
 if (true) break;

case 29:
this.state = 58;
// "XX" ends polling at once with a generic "Unknown" result. An empty string is not an answer, so
// polling continues.
if (_x.equals("XX")) { 
this.state = 31;
}else 
{
if (!_x.equals("")) { 
this.state = 33;
}}
if (true) break;

case 31:
this.state = 58;
_pav = new main._parameterandvalue[(int) (1)];
{
int d0 = _pav.length;
for (int i0 = 0;i0 < d0;i0++) {
_pav[i0] = new main._parameterandvalue();
}
}
;
_pav[(int) (0)].ParamName = "Parameter";
_pav[(int) (0)].Value = "Unknown";
this.state = 59;
 if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 57;
if ((parent._main.radioBrand.toLowerCase().equals("icom") || parent._main.radioBrand.toLowerCase().equals("xiegu"))) { 
this.state = 36;
}else 
{
this.state = 56;
}
if (true) break;

case 36:
this.state = 37;
_s = BA.ObjectToString(parent._main.settings.GetDefault((Object)("PAT_"+_name),(Object)("")));
 if (true) break;

case 37:
this.state = 42;
if (_s.startsWith("$")) { 
this.state = 39;
}if (true) break;

case 39:
 // a pattern starting with "$" refers to another settings key
this.state = 42;
_s = BA.ObjectToString(parent._main.settings.GetDefault((Object)(_s),(Object)("")));
 if (true) break;

case 42:
this.state = 43;
_lst = parent.prxTxShared._split(_s,",");
 if (true) break;

case 43:
this.state = 54;
// The pattern must hold one field per reply byte, so 12 hex characters need 6 fields. Otherwise
// the "PAT_<name>*" pattern is tried.
if (_lst.getSize()==_hex.length()/(double)2) { 
this.state = 45;
}else 
{
this.state = 47;
}
if (true) break;

case 45:
this.state = 54;
_pav = parent.catClient._decoderesponse(_name,_hex,anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 47:
this.state = 48;
_lst = parent.prxTxShared._split(BA.ObjectToString(parent._main.settings.GetDefault((Object)("PAT_"+_name+"*"),(Object)(""))),",");
 if (true) break;

case 48:
this.state = 53;
// If the starred pattern does not fit either, polling stops with _pav left as it was, which case
// 59 then reports as an unrecognised answer.
if (_lst.getSize()!=_hex.length()/(double)2) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 53;
this.state = 59;
 if (true) break;

case 53:
this.state = 54;
_pav = parent.catClient._decoderesponse(_name,_hex,anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 54:
this.state = 57;
 if (true) break;

case 56:
this.state = 57;
_pav = parent.catClient._decoderesponse(_name,_hex,anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 57:
this.state = 58;
this.state = 59;
 if (true) break;

case 58:
this.state = 26;
// Waits 5 ms between polls and yields to the UI. It resumes in case 73, which goes back to the
// timeout check.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (5));
this.state = 73;
return;

case 59:
this.state = 72;
// With no bytes at all nothing is stored. Only the radio state is cleared.
if (_hex.equals("")) { 
this.state = 61;
}else if(_pav.length==0 || (_pav.length==1 && (_pav[(int) (0)].ParamName==null || _pav[(int) (0)].Value==null)) || (_pav.length==1 && (_pav[(int) (0)].ParamName.equals("") || _pav[(int) (0)].Value.equals("")))) { 
this.state = 63;
}if (true) break;

case 61:
this.state = 72;
parent._main._radiostate.reset();
if (true) return ;
 if (true) break;

case 63:
this.state = 64;
_pav = new main._parameterandvalue[(int) (1)];
{
int d0 = _pav.length;
for (int i0 = 0;i0 < d0;i0++) {
_pav[i0] = new main._parameterandvalue();
}
}
;
 if (true) break;

case 64:
this.state = 71;
// When no parameters were decoded, the reply's last two bytes decide the answer: "FBFD" is stored
// as OK, "FAFD" as NOT OK, and anything else as unknown.
if (_hex.toUpperCase().endsWith("FBFD")) { 
this.state = 66;
}else if(_hex.toUpperCase().endsWith("FAFD")) { 
this.state = 68;
}else {
this.state = 70;
}if (true) break;

case 66:
this.state = 71;
_pav[(int) (0)].ParamName = "ANSWER";
_pav[(int) (0)].Value = "OK";
 if (true) break;

case 68:
this.state = 71;
_pav[(int) (0)].ParamName = "ANSWER";
_pav[(int) (0)].Value = "NOT OK";
 if (true) break;

case 70:
this.state = 71;
_pav[(int) (0)].ParamName = "Parameter";
_pav[(int) (0)].Value = "Unknown";
 if (true) break;

case 71:
this.state = 72;
 if (true) break;

case 72:
this.state = -1;
// The result is stored before the state is reset, because the reset would otherwise discard the
// reply.
parent.catClient._storeresult(_hex,_pav);
parent._main._radiostate.reset();
 if (true) break;

case 73:
this.state = 26;
 if (true) break;

default:
 if (true) break;
}
} 
   }
}

	public static String _btnsendcw_click() throws Exception{
 if (_txtkeyer.getText ().trim ().equals (""))
 return ""; 
 // The buttons are swapped first. _btnstopcw_click below is what restores them when sending cannot
 // start.
 _btnsendcw.setEnabled (false); 
 _btnstopcw.setEnabled (true); 
 if (_main.operationMode == _main._op_cli)
 { 
 catClient._sendtext("MORSE=" + _txtkeyer.getText ().trim ().toUpperCase ()); 
 } 
 else 
 { 
 if (_main.keyLine.equals ("NONE"))
 { 
 showMessageBox(_mainform,"KEY pin not set!","OK","")	;
 _btnstopcw_click (); 
 return ""; 
 } 
 // The flag is set before keying begins so that the sending code sees it already raised.
 _main._sendingcw = true;
 catClient._sendmorse(_txtkeyer.getText ().trim ().toUpperCase ()); 
 } 
 
return "";
}

	public static String  _btnsetaction_click() throws Exception{
String _s = "";
// Index 0 is never assigned, so a click with no action chosen or with index 0 selected does
// nothing.
if (_cmbactions.getSelectedIndex()==-1 || jareccore.selectedIndex2==0) { 
if (true) return "";};
// A value outside these six names maps to -1, matches no case, and still saves the unchanged list
// below.
switch (BA.switchObjectToInt(BA.ObjectToString(_cmbactions.getValue()),"CONNECT","MUTE","PARAM","PTT","PTTLCK","TUNE")) {
case 0:
jareccore._main.actionList.Set(jareccore.selectedIndex2,jareccore._main._sh_connect);
 break;
case 1:
jareccore._main.actionList.Set(jareccore.selectedIndex2,jareccore._main._sh_mute);
 break;
case 2:
jareccore._main.actionList.Set(jareccore.selectedIndex2,jareccore._main._sh_param);
// A PARAM button needs a parameter name, so an empty selection returns before anything is written
// to the settings.
if (_cmbshparams.getSelectedIndex()==-1 || _cmbshparams.getValue().equals("")) { 
showMessageBox(jareccore.mainForm4,"Select parameter to control with this buttone","OK","");
if (true) return "";
 };
jareccore._main.shParamList.Set(jareccore.selectedIndex2,_cmbshparams.getValue());
jareccore._main.profileMap.Put((Object)("shLstParams"),jareccore.prxTxShared._joinvalues(jareccore._main.shParamList,","));
 break;
case 3:
jareccore._main.actionList.Set(jareccore.selectedIndex2,jareccore._main._sh_ptt);
 break;
case 4:
jareccore._main.actionList.Set(jareccore.selectedIndex2,jareccore._main._sh_pttlck);
 break;
case 5:
jareccore._main.actionList.Set(jareccore.selectedIndex2,jareccore._main._sh_tune);
 break;
}
;
// Every matching case ends here, so the full action list is rewritten as comma-joined text and
// saved each time.
jareccore._main.profileMap.Put((Object)("shLstBtnDef"),jareccore.prxTxShared._joinvalues(jareccore._main.actionList,","));
_savesettings();
showMessageBox(jareccore.mainForm4,"Definition Saved","OK","");
return "";
}
public static void  _btnstart_action() throws Exception{
ResumableSub_btnStart_Action rsub = new ResumableSub_btnStart_Action(null);
rsub.resume(ba, null);
}
public static class ResumableSub_btnStart_Action extends BA.ResumableSub {
public ResumableSub_btnStart_Action(ro.lanbelio.jarec.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec.jareccore parent;
boolean _res = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
// The button caption doubles as the running state: "START" means idle.
if ((parent._btnstart.getText()).equals("START")) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
// Suspends until the "complete" event fires; execution resumes at state 13 with its Boolean in
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _start_action());
this.state = 13;
return;
case 13:
this.state = 4;
_res = (Boolean) result[0];
;
if (true) break;

case 4:
this.state = 9;
// On a false result the caption stays "START", so the next click retries the start.
if (_res) { 
this.state = 6;
;}
if (true) break;

case 6:
this.state = 9;
parent._btnstart.setText("STOP");
if (true) break;

case 9:
this.state = 12;
if (true) break;

case 11:
this.state = 12;
parent._btnstart.setText("START");
_stop_action();
 if (true) break;

case 12:
this.state = -1;
if (true) break;

            }
        }
    }
}
// Event stub for the "complete" event awaited by Wait For
public static void  _complete(boolean res) throws Exception{
}
public static String  _btnstopcw_click() throws Exception{
// Clicks on an uninitialized or hidden button are ignored.
if (anywheresoftware.b4a.keywords.Common.Not(_btnstopcw.IsInitialized()) || anywheresoftware.b4a.keywords.Common.Not(_btnstopcw.getVisible())) { 
if (true) return "";};
updateCwButtons();
// Control mode only clears the local transmit flag, client mode sends the stop command, and other
// modes just update the buttons.
if (_main.operationMode==_main._op_ctl) { 
_main._sendingcw = anywheresoftware.b4a.keywords.Common.False;
 } else if (_main.operationMode==_main._op_cli) { 
catClient._sendtext("CW=STOP");
 };
return "";
}
public static void  _btnstore_click() throws Exception{
ResumableSub_btnStore_Click rsub = new ResumableSub_btnStore_Click(null);
rsub.resume(ba, null);
}
public static class ResumableSub_btnStore_Click extends BA.ResumableSub {
public ResumableSub_btnStore_Click(ro.lanbelio.jarec.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec.jareccore parent;
String _s = "";
String _t = "";
String _cmd = "";
int _i = 0;
List _lst = null;
boolean _bresult = false;
int _j = 0;
/**
 * Loop step and limit are fields so they survive across suspensions.
 */
int step19;
int limit19;
int step30;
int limit30;
	// Stores the command selected in cmbCommand with the value from txtCurrentCommand,
	// either replacing an existing definition or adding a new one to the matching lists.
	

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
					_s = "";
					_t = "";
					_cmd = "";
					_i = 0;
					_lst = new List();
					_cmd = BA.ObjectToString(jareccore._cmbcommand.getValue());
					_cmd = _cmd.toUpperCase().trim();
					// Takes the name after the first "_", e.g. "SET_FREQ" gives "FREQ". A name
					// without "_" is kept whole and is then rejected as invalid below.
					_s = _cmd.substring(_cmd.indexOf("_") + 1);
					break;

				case 1:
					this.state = 12;
					if (_cmd.startsWith("SET_") && jareccore._commandstore._countoccurrences(_cmd, "_") == 1
							&& Common.Not(_cmd.endsWith("_"))) {
						this.state = 3;
					} else if (_cmd.startsWith("READ_") && jareccore._commandstore._countoccurrences(_cmd, "_") == 1
							&& Common.Not(_cmd.endsWith("_"))) {
						this.state = 5;
					} else if (_cmd.startsWith("PAT_") && jareccore._commandstore._countoccurrences(_cmd, "_") == 1
							&& Common.Not(_cmd.endsWith("_"))) {
						this.state = 7;
					} else if (_cmd.startsWith("CAL_") && jareccore._commandstore._countoccurrences(_cmd, "_") == 1
							&& (_s.equals("SMETER") || _s.equals("SWRMETER") || _s.equals("PWRMETER")
									|| _s.equals("ALCMETER") || _s.equals("MODMETER") || _s.equals("VLTMETER"))) {
						this.state = 9;
					} else {
						this.state = 11;
					}
					break;

				case 3:
					this.state = 12;
					_lst = main._setcommands;
					break;

				case 5:
					this.state = 12;
					_lst = main._readcommands;
					break;

				case 7:
					this.state = 12;
					_lst = main._patcommands;
					break;

				case 9:
					this.state = 12;
					_lst = main._calcommands;
					break;

				case 11:
					this.state = 12;
					jareccore.showMessageBox(jareccore._mainform, "Invalid command!", "OK", "");
					// Ends the sub with nothing stored.
					return;

				case 12:
					this.state = 39;
					step19 = 1;
					// An empty list gives a limit of -1, so the loop body never runs and the add
					// path at state 39 follows.
					limit19 = _lst.getSize() - 1;
					_i = 0;
					this.state = 90;
					break;

				case 14:
					this.state = 15;
					_t = BA.ObjectToString(_lst.Get(_i));
					break;

				case 15:
					this.state = 38;
					// Any entry that begins with the command name counts as its existing
					// definition.
					if (_t.startsWith(_cmd)) {
						this.state = 17;
					}
					break;

				case 17:
					this.state = 18;
					_s = _cmd + "=" + jareccore._txtcurrentcommand.getText().trim();
					break;

				case 18:
					this.state = 29;
					if (!_s.equals(_t)) {
						this.state = 20;
					}
					break;

				case 20:
					this.state = 21;
					_bresult = jareccore.showMessageBox(jareccore._mainform, "You want to replace currrent command?", "YES", "NO");
					break;

				case 21:
					// declined: the sub ends with nothing stored
					this.state = 37;
					if (_bresult) {
						this.state = 23;
					}
					break;

				case 23:
					this.state = 24;
					_lst.Set(_i, _s);
					// Stores only the text after "=", e.g. "SET_FREQ=ABC" stores "ABC".
					main.settings.Put(_cmd, _s.substring(_s.indexOf("=") + 1));
					jareccore._cmbcommand.getItems().Clear();
					_j = 0;
					break;

				case 24:
					this.state = 27;
					step30 = 1;
					limit30 = _lst.getSize() - 1;
					_j = 0;
					this.state = 92;
					break;

				case 26:
					this.state = 93;
					_s = BA.ObjectToString(_lst.Get(_j));
					// Every list entry must contain "=", or substring gets -1 and throws.
					_s = _s.substring(0, _s.indexOf("="));
					jareccore._cmbcommand.getItems().Add(_s);
					break;

				case 27:
					this.state = 28;
					jareccore._commandstore._refresh();
					jareccore._cmbcommand.getItems().Add("New");
					// Index _i fits the combo, because the combo was just rebuilt from the same
					// list in the same order.
					jareccore._cmbcommand.setSelectedIndex(_i);
					break;

				case 28:
					this.state = 29;
					break;

				case 29:
					this.state = 30;
					// Reached for a matching entry that was replaced or left as it was. Values
					// starting with "[" keep their case, and all others are uppercased.
					_s = jareccore._txtcurrentcommand.getText().trim();
					break;

				case 30:
					this.state = 33;
					if (Common.Not(_s.startsWith("["))) {
						this.state = 32;
					}
					break;

				case 32:
					this.state = 33;
					_s = _s.toUpperCase();
					break;

				case 33:
					this.state = 34;
					main.settings.Put(_cmd, _s);
					main.settings.Put("LSTPARAMS", _cmd.substring(_cmd.indexOf("_") + 1) + ","
							+ BA.ObjectToString(main.settings.GetDefault("LSTPARAMS", "")));
					jareccore._commandstore._refresh();
					break;

				case 34:
					this.state = 37;
					if (jareccore._cmbcommand.getItems().getSize() > 0) {
						this.state = 36;
					}
					break;

				case 36:
					this.state = 37;
					jareccore._cmbcommand.setSelectedIndex(0);
					// Selection moves to the first item and, after the 200 ms pause, back to the
					// command (state 94).
					Common.Sleep(ba, this, 200);
					this.state = 94;
					return;

				case 37:
					this.state = 38;
					// Ends after the first matching entry, so the add path is skipped.
					return;

				case 38:
					this.state = 91;
					break;

				case 39:
					this.state = 40;
					// Always adds a leading comma, so an empty value becomes ",FREQ".
					main.lstParams = main.lstParams + "," + _cmd.substring(_cmd.indexOf("_") + 1);
					_s = _cmd.substring(_cmd.indexOf("_") + 1);
					// "New" must be in the items, otherwise IndexOf gives -1 and RemoveAt fails.
					jareccore._cmbcommand.getItems().RemoveAt(jareccore._cmbcommand.getItems().IndexOf("New"));
					jareccore._cmbcommand.getItems().Add(_cmd);
					jareccore._cmbcommand.getItems().Sort(true);
					jareccore._commandstore._refresh();
					// Added after the sort so "New" stays last.
					jareccore._cmbcommand.getItems().Add("New");
					main._lastcommand = _cmd;
					break;

				case 40:
					this.state = 85;
					// SET_, READ_ and PAT_ also create empty siblings, e.g. "READ_FREQ=" and
					// "PAT_FREQ=", unless they already exist. CAL_ creates none.
					if (_cmd.startsWith("SET_")) {
						this.state = 42;
					} else if (_cmd.startsWith("READ_")) {
						this.state = 56;
					} else if (_cmd.startsWith("PAT_")) {
						this.state = 70;
					} else if (_cmd.startsWith("CAL_")) {
						this.state = 84;
					}
					break;

				case 42:
					this.state = 43;
					main._setcommands.Add(_cmd + "=" + jareccore._txtcurrentcommand.getText().trim());
					break;

				case 43:
					this.state = 48;
					if (Common.Not(jareccore.containsSetting(main._readcommands, "READ_" + _s))) {
						this.state = 45;
					}
					break;

				case 45:
					this.state = 48;
					main._readcommands.Add("READ_" + _s + "=");
					break;

				case 48:
					this.state = 49;
					break;

				case 49:
					this.state = 54;
					if (Common.Not(jareccore.containsSetting(main._patcommands, "PAT_" + _s))) {
						this.state = 51;
					}
					break;

				case 51:
					this.state = 54;
					main._patcommands.Add("PAT_" + _s + "=");
					break;

				case 54:
					this.state = 85;
					break;

				case 56:
					this.state = 57;
					break;

				case 57:
					this.state = 62;
					if (Common.Not(jareccore.containsSetting(main._setcommands, "SET_" + _s))) {
						this.state = 59;
					}
					break;

				case 59:
					this.state = 62;
					main._setcommands.Add("SET_" + _s + "=");
					break;

				case 62:
					this.state = 63;
					main._readcommands.Add(_cmd + "=" + jareccore._txtcurrentcommand.getText().trim());
					break;

				case 63:
					this.state = 68;
					if (Common.Not(jareccore.containsSetting(main._patcommands, "PAT_" + _s))) {
						this.state = 65;
					}
					break;

				case 65:
					this.state = 68;
					main._patcommands.Add("PAT_" + _s + "=");
					break;

				case 68:
					this.state = 85;
					break;

				case 70:
					this.state = 71;
					break;

				case 71:
					this.state = 76;
					if (Common.Not(jareccore.containsSetting(main._setcommands, "SET_" + _s))) {
						this.state = 73;
					}
					break;

				case 73:
					this.state = 76;
					main._setcommands.Add("SET_" + _s + "=");
					break;

				case 76:
					this.state = 77;
					break;

				case 77:
					this.state = 82;
					if (Common.Not(jareccore.containsSetting(main._readcommands, "READ_" + _s))) {
						this.state = 79;
					}
					break;

				case 79:
					this.state = 82;
					main._readcommands.Add("READ_" + _s + "=");
					break;

				case 82:
					this.state = 85;
					main._patcommands.Add(_cmd + "=" + jareccore._txtcurrentcommand.getText().trim());
					break;

				case 84:
					this.state = 85;
					main._calcommands.Add(_cmd + "=" + jareccore._txtcurrentcommand.getText().trim());
					break;

				case 85:
					this.state = 86;
					// Unlike the replace path, the value is uppercased even when it starts with
					// "[".
					main.settings.Put(_cmd, jareccore._txtcurrentcommand.getText().toUpperCase().trim());
					main.settings.Put("LSTPARAMS", _cmd.substring(_cmd.indexOf("_") + 1) + ","
							+ BA.ObjectToString(main.settings.GetDefault("LSTPARAMS", "")));
					jareccore._commandstore._refresh();
					break;

				case 86:
					this.state = 89;
					if (jareccore._cmbcommand.getItems().getSize() > 0) {
						this.state = 88;
					}
					break;

				case 88:
					this.state = 89;
					jareccore._cmbcommand.setSelectedIndex(0);
					Common.Sleep(ba, this, 200);
					this.state = 95;
					return;

				case 89:
					this.state = -1;
					// New and sibling entries were appended, so the lists are re-sorted here.
					main._setcommands.Sort(true);
					main._readcommands.Sort(true);
					main._patcommands.Sort(true);
					main._calcommands.Sort(true);
					jareccore.showMessageBox(jareccore._mainform, "New definition " + _cmd + "\nadded to the list", "OK", "");
					break;

				case 90:
					this.state = 39;
					if ((step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19)) {
						this.state = 14;
					}
					break;

				case 91:
					this.state = 90;
					_i = 0 + _i + step19;
					break;

				case 92:
					this.state = 27;
					if ((step30 > 0 && _j <= limit30) || (step30 < 0 && _j >= limit30)) {
						this.state = 26;
					}
					break;

				case 93:
					this.state = 92;
					_j = 0 + _j + step30;
					break;

				case 94:
					this.state = 37;
					jareccore._cmbcommand.setSelectedIndex(jareccore._cmbcommand.getItems().IndexOf(_cmd));
					break;

				case 95:
					this.state = 89;
					jareccore._cmbcommand.setSelectedIndex(jareccore._cmbcommand.getItems().IndexOf(_cmd));
					break;

				default:
					break;
				}
			}
		}
}
	public static  int wfTop;
	public static  int wfLeft;
	public static  int wfWidth;
	public static  int wfHeight;
	

public static String  _btntune_mousereleased(NodeWrapper.MouseEventWrapper _mousedata) throws Exception{
return "";
}
public static String  _btntunersetupok_click() throws Exception{
tunerForm.Close();
return "";
}
public static String  _btnwaterfall_click() throws Exception{
if (Common.Not(catClient._iswaterfallsupported())) { 
showToast("Waterfall not supported for this radio!");
return "";
 };
// A stored value of 0 means the key was not saved. Because of this, a window placed exactly at x=0
// or y=0 is treated as unsaved.
wfLeft = (int)(BA.ObjectToNumber(main.settings.GetDefault("iWFleft",0)));
wfTop = (int)(BA.ObjectToNumber(main.settings.GetDefault("iWFtop",0)));
wfWidth = (int)(BA.ObjectToNumber(main.settings.GetDefault("iWFwidth",0)));
wfHeight = (int)(BA.ObjectToNumber(main.settings.GetDefault("iWFheight",0)));
_specheight = (int)(BA.ObjectToNumber(main.settings.GetDefault("iSpecHeight",40)));
// An open waterfall window is left as it is. Checking here keeps it from being initialized and
// laid out a second time.
if (waterfallForm.IsInitialized() && waterfallForm.getVisible()) { 
return "";
 };
if (main.operationMode==main._op_ctl) { 
if (Common.Not(main.radioActive)) { 
showToast("Please connect to the radio first");
return "";
 };
 };
if (main.operationMode==main._op_cli) { 
if (Common.Not(main._isready)) { 
showToast("Please connect to the radio first");
return "";
 };
 };
if (main.operationMode==main._op_srv) { 
showToast("You can start waterfall only from the client!");
return "";
 };
if (Common.Not(main.autoInfoEnabled)) { 
showToast("Waterfall not supported with Auto Info disabled");
return "";
 };
waterfallForm.Initialize(ba,"frmWaterfall",_mainform.getWindowWidth(),300.0);
waterfallForm.getRootPane().LoadLayout(ba,"waterfall");
waterfallForm.setBackColor(jfx.Colors.Transparent);
cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_pnlwaterfall.getObject()))),(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.RGB(50,50,50))));
waterfallForm.setResizable(true);
updateTitle(waterfallForm);
waterfallForm.setAlwaysOnTop(true);
// The stage style has to be set before Show further down, because JavaFX cannot change a window's
// style once it is showing.
waterfallForm.SetFormStyle("TRANSPARENT");
_lblscoperef.setText("0dB");
_sldscoperef.setValue(20.0);
JavaObject _objnode2 = (JavaObject)(AbsObjectWrapper.ConvertToWrapper(new JavaObject(), waterfallForm.getRootPane().getObject()));
Object _handler = _objnode2.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",Common.Null);
_objnode2.RunMethod("setOnScroll",new Object[]{_handler});
// Zoom starts at 1 every time the window opens, and the label is set to match.
main._zoomlevel = 1;
_lblzoom.setText("Zoom(x"+BA.NumberToString(main._zoomlevel)+")");
// Restore the saved window bounds only when all of them were stored
if (wfLeft!=0 && wfTop!=0 && wfWidth!=0 && wfHeight!=0) { 
waterfallForm.setWindowLeft(wfLeft);
waterfallForm.setWindowTop(wfTop);
waterfallForm.setWindowWidth(wfWidth);
waterfallForm.setWindowHeight(wfHeight);
 };
_lblwftooltip.setVisible(false);
waterfallForm.Show();
NodeWrapper.ConcreteNodeWrapper _noderz = (NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_imgwfresize.getObject())));
_noderz.setMouseCursor(jfx.Cursors.HAND);
NodeWrapper.ConcreteNodeWrapper _nodeex = (NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_imgwfexit.getObject())));
_nodeex.setMouseCursor(jfx.Cursors.HAND);
paletteImage = jfx.LoadImage(File.getDirAssets(),"palette_color_2.jpg");
// Sample 161 colors along the vertical center line of the palette, bottom to top
for (int _i = 0; _i <= 160; _i++) {
// Rows run from height-1 down to 0 in 160 equal steps. For example, with a height of 321 the step
// is 2, so _i=0 reads row 320 and _i=160 reads row 0. _palettecolors needs at least 161 slots.
main.intArray3[_i] = paletteImage.GetPixel((int) (paletteImage.getWidth()/2.0),(int) (paletteImage.getHeight()-1.0-_i*(paletteImage.getHeight()-1.0)/160.0));
 }
Reflection _refltr = new Reflection();
_refltr.Target = waterfallForm.getRootPane().getObject();
// Event filters fire in the capture phase, so the root pane sees key presses before any child
// control can consume them.
_refltr.AddEventFilter(ba,"KeyDown","javafx.scene.input.KeyEvent.KEY_PRESSED");
_refltr.AddEventFilter(ba,"KeyUp","javafx.scene.input.KeyEvent.KEY_RELEASED");
// Queued rather than called directly, so set_separator runs only after this handler has returned
// and the form is already shown.
Common.CallSubDelayed(ba,getObject(),"set_separator");
return "";
}
public static String  _buildericon_doubleclick() throws Exception{
formutils._setminimized(secondaryForm,false);
systemTray.RemoveTrayIcon(trayIcon);
return "";
}
public static String  _buildericon_menuclick(String _item) throws Exception{
// Any menu item other than "Open" or "Exit" is ignored.
switch (BA.switchObjectToInt(_item,"Open","Exit")) {
case 0: {
systemTray.RemoveTrayIcon(trayIcon);
formutils._setminimized(secondaryForm,false);
 break; }
case 1: {
_exitapplication();
 break; }
default:
 break;
}
;
return "";
}
public static String  _calibrateendstops_action() throws Exception{
if (Common.Not(main.tunerConnected)) { 
showToast("You are not connected to BTMLC");
return "";
 };
return "";
}
public static boolean  containsSetting(List _list,String _token) throws Exception{
int _last = _list.getSize()-1;
for (int _i = 0; _i <= _last; _i++) {
// Only the list entry is upper-cased, so _token must already be upper case. The trailing "=" keeps
// "KEY" from matching "KEYBOARD=...". An empty list returns false.
if (BA.ObjectToString(_list.Get(_i)).toUpperCase().startsWith(_token+"=")) { 
return true;
 };
 }
return false;
}
public static boolean  isValidHost(String _host) throws Exception{
JavaObject _javaobject1 = (JavaObject)(AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject()));
if (BA.ObjectToBoolean(_javaobject1.RunMethod("validate",new Object[]{_host}))) { 
return true;
 };
// Not valid as given: try again with the resolved address
try {
// If resolving throws, the exception is recorded as the last exception and the host is reported as
// invalid.
String _resolved = main._dnsresolver.ResolveHost(_host);
return BA.ObjectToBoolean(_javaobject1.RunMethod("validate",new Object[]{_resolved}));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
return false;
 }
}

public static String _chk20khz_checkedchange(boolean Checked) throws Exception{
LabelWrapper[] l = new LabelWrapper[]{_lblswr0 , _lblswr1 , _lblswr2 , _lblswr3 , _lblswr4 , _lblswr5 , _lblswr6 , _lblswr7 , _lblswr8 , _lblswr9 , _lblswr10};
main._bandlimits bl = new main._bandlimits();
main.currentFreq = Double.parseDouble(catClient._getvalue("FREQ"));
// Throws if the stored FREQ setting is missing or not numeric.
main._bandandpreferredmode b = catClient._findband((long) main.currentFreq);
// This field holds the scan-window choice and is persisted as "bScan20KHz".
rigOnline = Checked;
main.settings.Put((Object) ("bScan20KHz"),(Object) (rigOnline));
_savesettings();
if (Checked) {
// scan window of +/- 20 kHz around the current frequency, clipped to the band edges
bl.lo = (long) (main.currentFreq-20000);
bl.hi = (long) (main.currentFreq+20000);
main._bandlimits bandLimits = catClient._bandlimits(b.band);
if (bl.lo<bandLimits.lo)
bl.lo=bandLimits.lo;

if (bl.hi>bandLimits.hi)
bl.hi=bandLimits.hi;
 }
else {
bl = catClient._bandlimits(b.band);
// Zero at either band edge means the frequency lies outside a known band. Returning here skips the
// redraw, so the labels and grid keep their previous values. The setting is already saved by this
// point.
if (bl.lo==0 || bl.hi==0) {
showToast("This is not a HAM band!");
return "";
}
}
// The black fill erases the previous plot before the grid is redrawn.
_cvsswr.DrawRect((double) (0),(double) (0),(double) (_cvsswr.getWidth()),(double) (_cvsswr.getHeight()),jfx.Colors.Black,true,(double) (2));

double _x = 0;
for (int _s = 0 ;_s<=10 ;_s = _s + 1){
// The eleven labels split the span into ten equal steps, shown in MHz. For example, lo=14000000
// and hi=14350000 give 35 kHz steps, so _s=5 shows 14.18 (14.175 rounded to two decimals).
_x = (bl.lo + _s*(bl.hi - bl.lo)/10.0)/1000000.0;
// With two decimals, a 20 kHz window's 4 kHz steps print to the nearest 10 kHz. For example,
// 14.058 shows as 14.06.
l[_s].setText(Common.NumberFormat2(_x,1,2,2,false));
}
_cvsswr.DrawLine((double) (0),(double) (295),(double) (600),(double) (295),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (275),(double) (600),(double) (275),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (255),(double) (600),(double) (255),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (235),(double) (600),(double) (235),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (215),(double) (600),(double) (215),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (195),(double) (600),(double) (195),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (135),(double) (600),(double) (135),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (100),(double) (600),(double) (100),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (75),(double) (600),(double) (75),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (45),(double) (600),(double) (45),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (0),(double) (600),(double) (0),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (0),(double) (0),(double) (0),(double) (295),jfx.Colors.Gray,(double) (1));
// The vertical lines are 60 px apart, giving ten columns across 600 px, one for each gap between
// adjacent labels.
_cvsswr.DrawLine((double) (60),(double) (0),(double) (60),(double) (295),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (120),(double) (0),(double) (120),(double) (295),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (180),(double) (0),(double) (180),(double) (295),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (240),(double) (0),(double) (240),(double) (295),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (300),(double) (0),(double) (300),(double) (295),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (360),(double) (0),(double) (360),(double) (295),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (420),(double) (0),(double) (420),(double) (295),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (480),(double) (0),(double) (480),(double) (295),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (540),(double) (0),(double) (540),(double) (295),jfx.Colors.Gray,(double) (1));
_cvsswr.DrawLine((double) (600),(double) (0),(double) (600),(double) (295),jfx.Colors.Gray,(double) (1));
return "";
}
public static String _chkautostart_checkedchange(boolean Checked) throws Exception{
if (Checked) {
main.autoStart = true;
 }
else {
main.autoStart = false;
}
main.settings.Put((Object) ("bAutoStart"),(Object) (main.autoStart));
_savesettings();
return "";
}
public static String _chkheadsetaudio_checkedchange(boolean Checked) throws Exception{
// Headset audio is refused in _op_bri mode, and in _op_ctl mode while radio audio is off. The box
// is unchecked and nothing is saved.
if ((main.operationMode==main._op_bri) || (main.operationMode==main._op_ctl && Common.Not(main.useRadioAudio))) {
if (Checked) {
_chkheadsetaudio.setChecked(false);
}
main.useHeadsetAudio = false;
return "";
}
main.useHeadsetAudio = Checked;
// The audio timer runs while either audio path is on.
audioTimer.setEnabled((main.useHeadsetAudio?true:false) || (main.useRadioAudio?true:false));
main.settings.Put((Object) ("bUseHeadsetAudio"),(Object) (main.useHeadsetAudio));
_savesettings();
audioTimer.setEnabled((main.useRadioAudio?true:false) || (main.useHeadsetAudio?true:false));
return "";
}
public static String _chkqsy_checkedchange(boolean Checked) throws Exception{
// This field holds the QSY-in-TX choice and is persisted as "bQSYinTx".
cwKeyDown = Checked;
main.settings.Put((Object) ("bQSYinTx"),(Object) (cwKeyDown));
_savesettings();
return "";
}
public static String _chkradioaudio_checkedchange(boolean Checked) throws Exception{
// Radio audio cannot be turned on in _op_bri mode. useRadioAudio and the saved setting are left
// unchanged.
if (main.operationMode==main._op_bri) {
if (Checked) {
_chkradioaudio.setChecked(false);
}
return "";
}
main.useRadioAudio = Checked;
audioTimer.setEnabled((main.useHeadsetAudio?true:false) || (main.useRadioAudio?true:false));
main.settings.Put((Object) ("bUseRadioAudio"),(Object) (main.useRadioAudio));
_savesettings();
audioTimer.setEnabled((main.useRadioAudio?true:false) || (main.useHeadsetAudio?true:false));
return "";
}
public static String _chkreverse_checkedchange(boolean Checked) throws Exception{
main.reversePot = Checked;
main.settings.Put((Object) ("bReversePot"),(Object) (main.reversePot));
_savesettings();
return "";
}
    public static Form _workform;
    public static Form _auxform;
    public static Form _optionsform;
    public static Form _infoform;
    public static Form _toolform;
    public static String _defaultlabelstyle;
    public static List _receiveddata;
    public static Form _dialogform;
    public static Form _popupform;
    public static int _selectedactionindex;

    public static String _filliplist() throws Exception {
        _lblip.setText("Listening on");
        _cmbip.getItems().Clear();
        List items = _cmbip.getItems();
        items.AddAll(main.clientList);
        // select the entry matching the configured listen address
        int lastIndex = _cmbip.getItems().getSize() - 1;
        // The first entry that matches ignoring case and surrounding spaces wins. With no match,
        // the freshly filled combo keeps its default selection.
        for (int index = 0; index <= lastIndex; index++) {
            String item = BA.ObjectToString(_cmbip.getItems().Get(index)).toLowerCase().trim();
            if (item.equals(main.myIp.toLowerCase().trim())) {
                _cmbip.setSelectedIndex(index);
                break;
            }
        }
        return "";
    }

    public static String _resetbuttonstyles() throws Exception {
        String style = "-fx-border-radius:20.00;-fx-background-radius:20.00;-fx-border-width:2.00;-fx-background-color:aqua";
        _lblb1.setStyle(style);
        _lblb2.setStyle(style);
        _lblb3.setStyle(style);
        _lblb4.setStyle(style);
        _lblb5.setStyle(style);
        return "";
    }

    public static String _exitapplication() throws Exception {
        // A true result from _askquestion keeps the application running.
        if (showMessageBox(_mainform, "Exit Application?", "NO", "YES")) {
            return "";
        }
        // A failure closing the HID device is only logged, so the exit still goes ahead.
        try {
            closeHidDevice();
        } catch (Exception e) {
            ba.setLastException(e);
            _log("error closing hid device: " + Common.LastException(ba).getMessage());
        }
        _mainform.Close();
        Common.ExitApplication2(0);
        return "";
    }

    public static String _closeworkform() throws Exception {
        if (_workform.IsInitialized() && _workform.getVisible()) {
            // _beforeformclose runs while the work form is still open.
            _savesettings();
            _workform.Close();
            // The main form is shown first, then moved back to its saved position.
            _mainform.Show();
            _mainform.setWindowTop(windowTop);
            _mainform.setWindowLeft(windowLeft);
        }
        return "";
    }

    public static String _closeallforms() throws Exception {
        if (secondaryForm.IsInitialized()) {
            secondaryForm.Close();
        }
        if (_dialogform.IsInitialized()) {
            _dialogform.Close();
        }
        if (_popupform.IsInitialized()) {
            _popupform.Close();
        }
        if (_optionsform.IsInitialized()) {
            _optionsform.Close();
        }
        if (_infoform.IsInitialized()) {
            _infoform.Close();
        }
        if (_toolform.IsInitialized()) {
            _toolform.Close();
        }
        if (_auxform.IsInitialized()) {
            _auxform.Close();
        }
        // Unlike the other forms, the work form is closed without an IsInitialized check.
        _workform.Close();
        if (secondaryForm.IsInitialized() && secondaryForm.getVisible()) {
            secondaryForm.Close();
        }
        _mainform.Show();
        _mainform.setWindowTop(windowTop);
        _mainform.setWindowLeft(windowLeft);
        _stop_action();
        _btnstart.setText("START");
        return "";
    }

    public static String _resetkeylabels() throws Exception {
        _lblkeyrts.setStyle(_defaultlabelstyle);
        _lblkeydtr.setStyle(_defaultlabelstyle);
        return "";
    }

    public static String _resetpttlabels() throws Exception {
        _lblpttcat.setStyle(_defaultlabelstyle);
        _lblpttrts.setStyle(_defaultlabelstyle);
        _lblpttdtr.setStyle(_defaultlabelstyle);
        return "";
    }

    public static String _cmbactions_selectedindexchanged(int index, Object value) throws Exception {
        if ("PARAM".equals(value)) {
            _cmbshparams.setVisible(true);
            ComboBoxWrapper wrapper = _cmbshparams;
            List items = _cmbshparams.getItems();
            // If the stored parameter is not among the items, IndexOf yields -1.
            wrapper.setSelectedIndex(items.IndexOf(main.shParamList.Get(selectedIndex2)));
        } else {
            _cmbshparams.setVisible(false);
        }
        return "";
    }

    public static String _cmbanswerformat_selectedindexchanged(int index, Object value) throws Exception {
        // A null value arrives when the selection is cleared; nothing is redrawn or saved then.
        if (value == null) {
            return "";
        }
        if (value.equals("PANEL")) {
            showMainControls();
        } else {
            resetDisplay();
        }
        // redraw the received data in the newly selected format
        _lvrecdata.getItems().Clear();
        int lastIndex = _answerlines.getSize() - 1;
        for (int position = 0; position <= lastIndex; position++) {
            String hexData = BA.ObjectToString(_answerlines.Get(position));
            if (value.equals("HEX")) {
                if (!_cmbanswerformat.getValue().equals("PANEL")) {
                    // The prefix is the byte count at two hex digits per byte, so "0A1B" is shown
                    // as 2 bytes.
                    _lvrecdata.getItems()
                            .Add("(" + BA.NumberToString(hexData.length() / 2.0) + ") "
                            + catClient._formathexpairs(hexData));
                }
            } else if (value.equals("BIN")) {
                if (!_cmbanswerformat.getValue().equals("PANEL")) {
                    // BIN output needs at least one whole byte, which is two hex digits. Shorter
                    // entries still get a blank row, so the list keeps one row per received entry.
                    if (hexData.length() >= 2) {
                        _lvrecdata.getItems()
                                .Add("(" + BA.NumberToString(hexData.length() / 2.0) + ") "
                                + catClient._hextobinary(hexData,
                                999));
                    } else {
                        _lvrecdata.getItems().Add("");
                    }
                }
            } else if (value.equals("STR")) {
                // Commas are stripped before the hex is decoded into bytes for UTF-8 text.
                byte[] bytes = byteConverter.HexToBytes(hexData.replace(",", ""));
                if (!_cmbanswerformat.getValue().equals("PANEL")) {
                    _lvrecdata.getItems().Add(byteConverter.StringFromBytes(bytes, "UTF-8"));
                }
            }
        }
        // The chosen format is written to the config only after the list has been redrawn.
        main.answerFormat = BA.ObjectToString(value);
        Map map = main.settings;
        map.Put("sAnswerFormat", main.answerFormat);
        _savesettings();
        return "";
    }

    public static String _cmbbaudrate_mouseclicked(NodeWrapper.MouseEventWrapper wrapper) throws Exception {
        // Consuming the click keeps it from reaching the combo box's default handling.
        wrapper.Consume();
        return "";
    }

    public static String _cmbbaudrate_selectedindexchanged(int index, Object value) throws Exception {
        main.baudRate = BA.ObjectToString(value);
        Map map = main.settings;
        map.Put("sBaudrate", main.baudRate);
        _savesettings();
        if (jareccore._debugenabled) {
            _log("baudrate changed");
        }
        return "";
    }

    public static String _cmbbrand_valuechanged(Object value) throws Exception {
        String brand = BA.ObjectToString(_cmbbrand.getValue());
        _cmbmodel.getItems().Clear();
        List items = _cmbmodel.getItems();
        prxtxshared shared = prxTxShared;
        items.AddAll(shared._split(BA.ObjectToString(main.radioMap.GetDefault(brand,
                "")), ","));
        // A model is preselected only when the brand has at least one model listed.
        if (_cmbmodel.getItems().getSize() > 0) {
            _cmbmodel.setSelectedIndex(0);
        }
        return "";
    }

    public static String _cmbcatcom_selectedindexchanged(int index, Object value) throws Exception {
        // index -1 means the user typed a friendly name for the current port
        if (index == -1 && _cmbcatcom.getValue() != null) {
            String friendlyName = BA.ObjectToString(_cmbcatcom.getValue());
            // Names shorter than 4 characters after trimming are rejected, and nothing is changed.
            if (friendlyName.trim().length() < 4) {
                _showmessage("Friendly name must be min. 4 chars");
                return "";
            }
            List items = _cmbcatcom.getItems();
            List items1 = _cmbcatcom.getItems();
            // The combo entry showing the current port's friendly name is replaced with the typed
            // name.
            items.Set(items1.IndexOf(_getsetting(main.catPort)),
                    friendlyName);
            String separator;
            // A comma is needed only when the string already has at least one PORT=Name entry, so
            // an empty list gets no leading separator.
            if (main.comPortNames.contains("=")) {
                separator = ",";
            } else {
                separator = "";
            }
            String portNames = main.comPortNames;
            // If the port already appears in the list, its old friendly name is swapped for the
            // new one. Otherwise a new PORT=Name entry is appended.
            if (portNames.contains(main.catPort)) {
                String currentNames = main.comPortNames;
                main.comPortNames = currentNames.replace(_getsetting(main.catPort),
                        friendlyName);
            } else {
                // A name equal to the port itself is not stored. Returning here also leaves both
                // combos editable and the config unsaved.
                if (main.catPort.equals(friendlyName)) {
                    return "";
                }
                String currentNames = main.comPortNames;
                main.comPortNames = currentNames + separator
                        + main.catPort + "=" + friendlyName;
            }
            _cmbcatcom.setEditable(false);
            _cmbpttcom.setEditable(false);
            Map map = main.settings;
            map.Put("sCOMportNames", main.comPortNames);
            _savesettings();
            return "";
        }
        // Null or empty selections store nothing, but the debug log below still runs.
        if (value != null && !value.equals("")) {
            if (main.comPortNames.contains("=" + BA.ObjectToString(value))) {
                // selected entry is a friendly name: look up the port it belongs to
                String portNames = main.comPortNames;
                // _comportnames holds entries of the form PORT=Name joined by commas. Cutting at
                // "=Name" and then dropping everything up to each comma leaves the port of that
                // entry. For example, "COM3=Radio,COM5=Rig" with value "Rig" gives
                // "COM3=Radio,COM5" and then "COM5".
                String port = portNames.substring(0,
                        main.comPortNames.indexOf("=" + BA.ObjectToString(value)));
                // Each pass removes at least one comma, so the loop ends with no comma left in
                // port.
                while (port.contains(",")) {
                    try {
                        port = port.substring(port.indexOf(",") + 1);
                    } catch (Exception e) {
                        ba.setLastException(e);
                        _log("ports: "
                                + main.comPortNames);
                    }
                }
                main.catPort = port;
            } else {
                main.catPort = BA.ObjectToString(value);
            }
            Map map = main.settings;
            map.Put("sCATport", main.catPort);
            _savesettings();
        }
        if (jareccore._debugenabled) {
            _log("cat port changed");
        }
        return "";
    }
/**
 * Static holders for the command, audio and settings controls, plus their event handlers. Handlers
 * return an empty string because callers ignore the result.
 */
    // -------------------------------------------------

    // --------------------------------------------------------------------------------------------------------------------------
    public static String _cmbcmdformat_selectedindexchanged(int index, Object value) throws Exception {

        int n = 0, lim = 0;
        String s = "";

        // The new format is saved before the lists are rebuilt, so a failure while filling them
        // still leaves the choice stored.
        main.commandFormat = BA.ObjectToString(value);

        main.settings.Put("sCmdFormat", main.commandFormat);
        _savesettings(); // save the new values

        _cmbanswerformat.getItems().Clear();
        // The answer list is rebuilt with four fixed items, so the stored answer format keeps its
        // index. For example, "STR" is always at index 2.
        _cmbanswerformat.getItems()
                .AddAll(Common.ArrayToList(new String[]{"HEX", "BIN", "STR", "PANEL"}));


        if (_cmbanswerformat.getItems().IndexOf(main.answerFormat) > -1) {
            _cmbanswerformat.setSelectedIndex(_cmbanswerformat.getItems()
                    .IndexOf(main.answerFormat));
        } else {
            // An answer format not in the list falls back to "HEX" at index 0.
            _cmbanswerformat.setSelectedIndex(0);
        }


        _cmbcommand.getItems().Clear();

        // This loop runs once and serves as a breakable block, so at most one command list fills
        // the combo.
        do {
            if (_cmbcmdformat.getValue().equals("SET") && main._setcommands.IsInitialized() &&
                    main._setcommands.getSize() > 0) {
                for (n = 0, lim = main._setcommands.getSize() - 1; n <= lim; n++) {
                    s = BA.ObjectToString(main._setcommands.Get(n));
                    // Every entry must contain "=". The text before it becomes the combo item, and
                    // an entry without "=" makes substring throw.
                    _cmbcommand.getItems().Add(s.substring(0, s.indexOf("=")));
                }
                break;
            }

            if (_cmbcmdformat.getValue().equals("READ") && main._readcommands.IsInitialized() &&
                    main._readcommands.getSize() > 0) {
                for (n = 0, lim = main._readcommands.getSize() - 1; n <= lim; n++) {
                    s = BA.ObjectToString(main._readcommands.Get(n));
                    _cmbcommand.getItems().Add(s.substring(0, s.indexOf("=")));
                }
                break;
            }

            if (_cmbcmdformat.getValue().equals("PAT") && main._patcommands.IsInitialized() &&
                    main._patcommands.getSize() > 0) {
                for (n = 0, lim = main._patcommands.getSize() - 1; n <= lim; n++) {
                    s = BA.ObjectToString(main._patcommands.Get(n));
                    _cmbcommand.getItems().Add(s.substring(0, s.indexOf("=")));
                }
                break;
            }

            if (_cmbcmdformat.getValue().equals("CAL") && main._calcommands.IsInitialized() &&
                    main._calcommands.getSize() > 0) {
                for (n = 0, lim = main._calcommands.getSize() - 1; n <= lim; n++) {
                    s = BA.ObjectToString(main._calcommands.Get(n));
                    _cmbcommand.getItems().Add(s.substring(0, s.indexOf("=")));
                }
                break;
            }
            break;
        } while (true);

        s = main.commandFormat;

        // "New" is always appended last, so the combo is never empty. With no matching commands it
        // is the only item, at index 0.
        _cmbcommand.getItems().Add("New");

        if (_cmbcommand.getItems().getSize() > -1) {
            do {
                if (main.currentCommandName.equals("")) {
                    _cmbcommand.setSelectedIndex(0);
                    break;
                }
                // The stored name has its prefix stripped, so the prefix is rebuilt here. A match
                // at index 0 and no match both end up selecting index 0.
                if (_cmbcommand.getItems().IndexOf(s + "_" + main.currentCommandName) > 0) {
                    _cmbcommand.setSelectedIndex(
                            _cmbcommand.getItems().IndexOf(s + "_" + main.currentCommandName));
                } else {
                    _cmbcommand.setSelectedIndex(0);
                }
                break;
            } while (true);
        }

        // The text-changed handler is re-run with the current text once the lists are rebuilt.
        _txtcurrentcommand_textchanged("xxx", _txtcurrentcommand.getText());

        buildSentCommand();

        return "";
    }

    // --------------------------------------------------------------------------------------------------------------------------
    public static String _cmbcommand_selectedindexchanged(int index, Object value) throws Exception {
        String s = "", ss = "";
        int n = 0, lim = 0;

        // This is cleared on every selection, including an empty value that returns right away.
        _btnreadone.setId("");

        if (value == null || value.equals("")) return "";

        ss = BA.ObjectToString(value);

        // A selection at index 0 is not persisted.
        if (index > 0) {
            main.settings.Put("sCurrentCmd", ss);
            _savesettings(); // save the new values
        }

        if (value.equals("New")) {
            _cmbcommand.setValue("");
            _txtcurrentcommand.setText("");
            return "";
        }

        // The text up to the first "_" is dropped, so "SET_X" gives "X". Without a "_", indexOf
        // returns -1 and the whole string is kept.
        s = ss.substring(ss.indexOf("_") + 1);

        main.currentCommandName = s; // store the selected command name without command type prefix

        _cmbcommand.setTooltipText(_getparameterdescription(main.currentCommandName));

        if (_cmbcmdformat.getValue().equals("SET")) {
            for (n = 0, lim = main._setcommands.getSize() - 1; n <= lim; n++) {
                s = BA.ObjectToString(main._setcommands.Get(n));
                // A SET entry without "=" ends the handler before the text-changed refresh at the
                // end.
                if (s.indexOf("=") == -1) return "";

                if (s.substring(0, s.indexOf("=")).equals(BA.ObjectToString(value))) {
                    s = s.substring(s.indexOf("=") + 1);
                    // let's show the command parameters in the command text box
                    _txtcurrentcommand.setText(s);
                    // retrieve stored value for this parameter or set at whatever value specified
                    if (catClient._hasvalue(main.currentCommandName)) {
                        s = catClient._getvalue(main.currentCommandName);
                        if (s.equals("")) {
                            // An empty stored value puts the slider at its midpoint, so min 0 and
                            // max 100 give 50.
                            _sldparameter.setValue((_sldparameter.getMaxValue() + _sldparameter.getMinValue()) / 2d);
                        } else if (Common.Not(Common.IsNumber(s)) && findCommandParams()) {
                            // a coded parameter is stored by the name of its value: chosen in its list
                            _cmbparamvalue.setValue(s);
                        } else {
                            _sldparameter.setValue(Double.parseDouble(s));
                        }
                    } else {
                        findCommandParams();
                    }
                }
            }

        } else if (_cmbcmdformat.getValue().equals("READ")) {
            for (n = 0, lim = main._readcommands.getSize() - 1; n <= lim; n++) {
                s = BA.ObjectToString(main._readcommands.Get(n));
                if (s.substring(0, s.indexOf("=")).equals(BA.ObjectToString(value))) {
                    s = s.substring(s.indexOf("=") + 1);
                    // let's show the command parameters in the command text box
                    _txtcurrentcommand.setText(s);
                    // A found READ, PAT or CAL command returns here and skips the text-changed
                    // refresh below.
                    return "";
                }
            }

        } else if (_cmbcmdformat.getValue().equals("PAT")) {
            for (n = 0, lim = main._patcommands.getSize() - 1; n <= lim; n++) {
                s = BA.ObjectToString(main._patcommands.Get(n));
                if (s.substring(0, s.indexOf("=")).equals(BA.ObjectToString(value))) {
                    s = s.substring(s.indexOf("=") + 1);
                    // let's show the command parameters in the command text box
                    _txtcurrentcommand.setText(s);
                    return "";
                }
            }

        } else if (_cmbcmdformat.getValue().equals("CAL")) {
            for (n = 0, lim = main._calcommands.getSize() - 1; n <= lim; n++) {
                s = BA.ObjectToString(main._calcommands.Get(n));
                if (s.substring(0, s.indexOf("=")).equals(BA.ObjectToString(value))) {
                    s = s.substring(s.indexOf("=") + 1);
                    // let's show the command parameters in the command text box
                    _txtcurrentcommand.setText(s);
                    return "";
                }
            }

        }

        _txtcurrentcommand_textchanged("xxx", _txtcurrentcommand.getText());

        return "";
    }

    // --------------------------------------------------------------------------------------------------------------------------
    public static String _cmbcwkeymode_selectedindexchanged(int index, Object value) throws Exception {
        return "";
    }

    // --------------------------------------------------------------------------------------------------------------------------
    public static String _cmbheadsetaudioin_selectedindexchanged(int index, Object value) throws Exception {

        // Index -1 means no selection, which the same-interface reset below produces. The guard
        // returns before anything is saved.
        if (index == -1) return "";

        // The headset input must differ from the radio output.
        if (value != null && _cmbradioaudioout.getValue() != null && value.equals(_cmbradioaudioout.getValue())) {
            showToast("You cannot use the same audio interface for both radio and headset");
            _cmbheadsetaudioin.setSelectedIndex(-1);
            return "";
        }

        main.recHeadsetDeviceId = getDeviceId(BA.ObjectToString(value), false);
        main.recHeadsetInterface = BA.ObjectToString(value);

        main.settings.Put("sRecHeadsetInterface", main.recHeadsetInterface);
        _savesettings();

        if (main.headsetReconnect) _log("audio in headset change reconnect");

        return "";
    }

    // --------------------------------------------------------------------------------------------------------------------------
    public static String _cmbheadsetaudioout_selectedindexchanged(int index, Object value) throws Exception {

        if (index == -1) return "";

        // The headset output must differ from the radio input.
        if (value != null && _cmbradioaudioin.getValue() != null && value.equals(_cmbradioaudioin.getValue())) {
            showToast("You cannot use the same audio interface for both radio and headset");
            _cmbheadsetaudioout.setSelectedIndex(-1);
            return "";
        }

        // the device in use chosen again (the list is refilled when audio starts): nothing changes
        if (BA.ObjectToString(value).equals(main.playHeadsetInterface)) return "";
        // Audio is stopped before the playback device id is replaced.
        stopAudio();

        main.playHeadsetDeviceId = getDeviceId(BA.ObjectToString(value), true);
        main.playHeadsetInterface = BA.ObjectToString(value);

        main.settings.Put("sPlayHeadsetInterface", main.playHeadsetInterface);
        _savesettings();

        return "";
    }

    // --------------------------------------------------------------------------------------------------------------------------
    public static String _cmbip_selectedindexchanged(int index, Object value) throws Exception {

        String ip = "";

        // While this flag is set, selection changes are not saved.
        if (main.ignoreIpChange) return "";

        ip = BA.ObjectToString(value);

        // Only entries containing "." are stored. Any other entry leaves the saved IP unchanged.
        if (ip.contains(".")) {
            main.myIp = ip;
            main.settings.Put("sMyIP", main.myIp);
            _savesettings();
        }

        return "";
    }

    // --------------------------------------------------------------------------------------------------------------------------
    public static String _cmbitu_selectedindexchanged(int index, Object value) throws Exception {
        // The selected index is saved, not the displayed value.
        main.itu = index;
        main.settings.Put("iITU", main.itu);
        _savesettings();
        return "";
    }

    // -------------------------------------------------------------------------------------------------------------------------
    public static String _cmbmodel_valuechanged(Object value) throws Exception {
        return "";
    }

    // -------------------------------------------------------------------------------------------------------------------------
    public static void _cmbparamvalue_selectedindexchanged(int index, Object value) throws Exception {
        // The work runs as a resumable sub, so this method returns at the first wait inside it.
        new ResumableSub_CmbParamValue_SelectedIndexChanged(null, index, value).resume(ba, null);
    }

	/**
	 * Handles a new parameter value: builds the SET command, splits it around its <P...>
	 * placeholders and shows it both encoded and as hex pairs. Any exception in the body jumps to
	 * state 42, which logs the value as invalid.
	 */
	public static class ResumableSub_CmbParamValue_SelectedIndexChanged extends BA.ResumableSub {
		public ResumableSub_CmbParamValue_SelectedIndexChanged(jareccore parent, int _index, Object _value) {
			this.parent = parent;
			this._index = _index;
			this._value = _value;
		}
		jareccore parent;
		int _index;
		Object _value;
		String _s = "";
		String _t = "";
		String _reth = "";
		String _rets = "";
		int _i = 0;
		anywheresoftware.b4a.objects.collections.List _lst = null;
		int step26;
		int limit26;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				try {
					switch (state) {
						case -1:
							return;

						case 0:
							this.state = 1;
							break;
						case 1:
							this.state = 6;
							if (_index==-1) {
								this.state = 3;
							}
							;
							break;
						case 3:
							this.state = 6;
							return;
						case 6:
							this.state = 7;
							;
							break;
						case 7:
							this.state = 43;
							this.catchState = 42;
							this.state = 9;
							break;
						case 9:
							this.state = 10;
							this.catchState = 42;
							_s = "";
							_t = "";
							_reth = "";
							_rets = "";
							_i = 0;
							_lst = new anywheresoftware.b4a.objects.collections.List();
							_t = BA.ObjectToString(_cmbcommand.getValue());
							_t = _t.substring((int) (0 + _t.indexOf("_")+1));
							_s = _txtcurrentcommand.getText();
							// Sleep(0) returns to the message loop first; the body resumes in
							// state 44, which builds the SET command.
							anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
							this.state = 44;
							return;
						case 10:
							this.state = 19;
							// Loop: while "<P" remains, split off the leading text and the
							// placeholder. For example, "AB<P1>CD" gives ["AB","<P1>"] and leaves
							// "CD".
							if (_t.indexOf("<P")>=0) {
								this.state = 12;
							}
							;
							break;
						case 12:
							this.state = 13;
							// plain text before the parameter, then the <P...> placeholder itself
							_lst.Add((Object)(_t.substring((int) (0),(int) (_t.indexOf("<P")))));
							_lst.Add((Object)(_t.substring((int) (_t.indexOf("<P")),(int) (_t.indexOf(">")+1))));
							if (true) break;

						case 13:
							this.state = 18;
							// A ">" at the very end leaves nothing after it, so _t is cleared and
							// the loop ends.
							if (_t.indexOf(">")<_t.length()-1) {
								this.state = 15;
							}
							else if (_t.indexOf(">")==_t.length()-1) {
								this.state = 17;
							}
							;
							break;
						case 15:
							this.state = 18;
							_t = _t.substring((int) (_t.indexOf(">")+1));
							if (true) break;

						case 17:
							this.state = 18;
							_t = "";
							this.state = 19;
							if (true) break;

						case 18:
							this.state = 10;
							;
							if (true) break;

						case 19:
							this.state = 24;
							// Any text left after the last placeholder becomes the final piece.
							if (_t.length()>0) {
								this.state = 21;
							}
							;
							break;
						case 21:
							this.state = 24;
							_lst.Add((Object)(_t));
							if (true) break;

						case 24:
							this.state = 25;
							_reth = "";
							_rets = "";
						case 25:
							this.state = 34;
							step26 = 1;
							limit26 = _lst.getSize()-1;
							_i = (int) (0) ;
							this.state = 45;
							if (true) break;
						case 45:
							this.state = 34;
							// Runs from index 0 to size-1, so an empty list skips straight to
							// formatting.
							if ((step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26)) this.state = 27;
							break;
						case 46:
							this.state = 45;
							_i = _i + step26 ;
							if (true) break;
						case 27:
							this.state = 28;
							_s = BA.ObjectToString(_lst.Get(_i));
							if (true) break;

						case 28:
							this.state = 33;
							if (_s.startsWith("<P")) {
								this.state = 30;
							}
							else {
								this.state = 32;
							}
							;
							break;
						case 30:
							this.state = 33;
							// Placeholders are kept as they are, wrapped in commas, in both
							// renderings.
							_rets = _rets+","+_s+",";
							_reth = _reth+","+_s+",";
							if (true) break;

						case 32:
							this.state = 33;
							_rets = _rets+catClient._encodetext(_s);
							_reth = _reth+catClient._formathexpairs(_s);
							if (true) break;

						case 33:
							this.state = 46;
							;
							if (true) break;
						case 34:
							this.state = 35;
							;
							_reth = catClient._formatsentence(_reth);
							_rets = catClient._formatsentence(_rets);
							if (true) break;

						case 35:
							this.state = 40;
							// A "<S" in the current command makes the encoded form the visible
							// text and the hex form the tooltip; otherwise the two are swapped.
							if (_txtcurrentcommand.getText().contains("<S")) {
								this.state = 37;
							}
							else {
								this.state = 39;
							}
							;
							break;
						case 37:
							this.state = 40;
							_txtsent.setText(_rets);
							_txtsent.setTooltipText(_reth);
							if (true) break;

						case 39:
							this.state = 40;
							_txtsent.setText(_reth);
							_txtsent.setTooltipText(_rets);
							if (true) break;

						case 40:
							this.state = 43;
							;
							if (true) break;

						case 42:
							this.state = 43;
							this.catchState = 0;
							_log(BA.ObjectToString(_cmbcommand.getValue())+" : invalid value "+BA.ObjectToString(_value));
							if (true) break;

						case 43:
							this.state = -1;
							this.catchState = 0;
							;
							if (true) return;
						case 44:
							this.state = 10;
							_t = catClient._formatcommand("SET_"+_t,BA.ObjectToString(_value),_txtcurrentcommand.getText().trim());
							_lst.Initialize();
							_s = _t;
							if (true) break;
					}
				} catch (Exception e) {
					// catchState 0 means no handler is active, so the exception propagates.
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	public static class ResumableSub_cmbProfile_SelectedIndexChanged extends BA.ResumableSub {
		public ResumableSub_cmbProfile_SelectedIndexChanged(jareccore parent, int _index, Object _value) {
			this.parent = parent;
			this._index = _index;
			this._value = _value;
		}
		jareccore parent;
		int _index;
		Object _value;
		String _s = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						break;
					case 1:
						this.state = 6;
						// An empty profile list or no selection ends the handler without loading
						// anything.
						if (_cmbprofile.getItems().getSize()==0 || _index==-1) {
							this.state = 3;
						}
						;
						break;
					case 6:
						this.state = 7;
						// entries have the form "name=filename"
						_s = BA.ObjectToString(_main.profileList.Get(_index));
						_main.profileName = BA.ObjectToString(_value);
						_main.profileFileName = _s.substring((int) (_s.indexOf("=")+1));
						_main.profileMap = anywheresoftware.b4a.keywords.Common.File.ReadMap(_main._configdir,_main.profileFileName);
						main._loadsettings();
						updateAudioLabels();
						_main.settings.Put((Object)("sProfileFileName"),(Object)(_main.profileFileName));
						_main.settings.Put((Object)("sProfileName"),(Object)(_main.profileName));
						_savesettings();
						// The profile is loaded again in state 7, after the form is shown and 100
						// ms have passed.
						_loadprofile(_main._profileloadmode);
						_mainform.getRootPane().setVisible(anywheresoftware.b4a.keywords.Common.True);
						anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
						this.state = 7;
						return;
					case 7:
						this.state = -1;
						_loadprofile(_main._profileloadmode);
						if (true) break;

					case 3:
						this.state = 6;
						return;
				}
			}
		}
	}
	public static void _cmbprofile_selectedindexchanged(int _index,Object _value) throws Exception{
		// Runs synchronously until the first Sleep.
		new ResumableSub_cmbProfile_SelectedIndexChanged(null,_index,_value).resume(ba,null);
	}

	public static String _cmbpttcom_selectedindexchanged(int _index,Object _value) throws Exception{
		String _s = "";
		String _t = "";
		String _u = "";
		String _turds = "";
		// Index -1 with a value: the user typed a new friendly name for the PTT port
		if (_index==-1 && _cmbpttcom.getValue()!= null) {
			_u = BA.ObjectToString(_cmbpttcom.getValue());
			// Names shorter than 4 characters after trimming are rejected and nothing is saved.
			if (_u.trim().length()<4) {
				showToast("Friendly name must be min. 4 chars");
				if (true) return "";
			};
			List _items = _cmbpttcom.getItems();
			_items.Set((int) (_items.IndexOf((Object)(_getsetting(_main.pttPort)))),(Object)(_u));
			// A comma separator is needed only when an entry already exists.
			if (_main.comPortNames.contains("=")) {
				_t = ",";
			}
			else {
				_t = "";
			}
			if (_main.comPortNames.contains(_main.pttPort)) {
				_main.comPortNames = _main.comPortNames.replace(_getsetting(_main.pttPort),_u);
			}
			else {
				if (_main.pttPort.equals(_u)) {
					if (true) return "";
				}
				// Entries are "port=name" joined by commas, e.g. "COM3=Radio,COM5=PTT".
				_main.comPortNames = _main.comPortNames+_t+_main.pttPort+"="+_u;
			};
			_cmbcatcom.setEditable(anywheresoftware.b4a.keywords.Common.False);
			_cmbpttcom.setEditable(anywheresoftware.b4a.keywords.Common.False);
			_main.profileMap.Put((Object)("sCOMportNames"),(Object)(_main.comPortNames));
			_savesettings();
			if (true) return "";
		};
		if (_value != null && !_value.equals("")) {
			// The value is a friendly name, so take the port before "=name". With
			// "COM3=Radio,COM5=PTT" and "PTT", the text before it is "COM3=Radio,COM5", which is
			// cut down to "COM5".
			if (_main.comPortNames.contains("="+BA.ObjectToString(_value))) {
				_s = _main.comPortNames.substring((int) (0),(int) (_main.comPortNames.indexOf("="+BA.ObjectToString(_value))));
				if (_s.equals(BA.ObjectToString(_value))) {
					BA.ObjectToString(_value);
				}
				else {
					// chained entries: keep what follows the last comma
					while (_s.contains(",")) {
						try {
							_s = _s.substring((int) (_s.indexOf(",")+1));
						} catch (Exception e16) {
							ba.setLastException(e16);
							_log("ports: "+_main.comPortNames);
						};
					}
					_main.pttPort = _s;
					;
				};
			}
			else {
				_main.pttPort = BA.ObjectToString(_value);
			};
			// The chosen port is persisted on every non-empty selection.
			_main.profileMap.Put((Object)("sPTTport"),(Object)(_main.pttPort));
			_savesettings();
		}
		if (jareccore._debugenabled) {
			_log("ptt port changed");
		}
		return "";
	}
	
	
public static String _cmbradioaudioin_selectedindexchanged(int Index,Object Value) throws Exception{
// An index of -1 means the selection was cleared, so the current audio device is left untouched.
if (Index==-1){ return ""; }
// the device in use chosen again (the list is refilled when audio starts): nothing changes
if (BA.ObjectToString(Value).equals(_main.recRadioInterface)) { return ""; }
// Audio is stopped before the device id changes, so nothing is still streaming through the old
// device.
stopAudio();
_main.audioInDevice=jareccore.getDeviceId(BA.ObjectToString(Value),false);
_main.recRadioInterface=BA.ObjectToString(Value);
_main.settings.Put((Object)("sRecRadioInterface"),(Object)(_main.recRadioInterface));
_savesettings();
return "";
}
public static String _cmbradioaudioout_selectedindexchanged(int Index,Object Value) throws Exception{
if (Index==-1){ return ""; }
if (BA.ObjectToString(Value).equals(_main.playRadioInterface)) { return ""; }
stopAudio();
_main.audioOutDevice=jareccore.getDeviceId(BA.ObjectToString(Value),true);
_main.playRadioInterface=BA.ObjectToString(Value);
_main.settings.Put((Object)("sPlayRadioInterface"),(Object)(_main.playRadioInterface));
_savesettings();
return "";
}
// Walks the menu tree and stores every tagged item in menuItems, keyed by its tag.
public static String indexMenuItems(List _items) throws Exception{
new MenuItemWrapper.ConcreteMenuItemWrapper();

 BA.IterableList group1 = _items;
final int groupLen1 = group1.getSize()
;int index1 = 0;
;
for (; index1 < groupLen1;index1++){
MenuItemWrapper.ConcreteMenuItemWrapper _c = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(),(MenuItem)(group1.Get(index1)));
// Items with a null or empty tag are walked but not stored.
if (_c.getTag()!= null && !_c.getTag().equals("")) {
_menuitems.Put((Object)(_c.getTag()),(Object)(_c.getObject()));
}
// A Menu is itself a MenuItem, so a tagged submenu is stored and then its children are indexed
// recursively.
if (_c.getObjectOrNull() instanceof Menu) {
new MenuItemWrapper.MenuWrapper();
indexMenuItems(((MenuItemWrapper.MenuWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.MenuWrapper(),(Menu)(_c.getObject()))).getMenuItems());
}}
;
return "";
}
public static String _cmbtunercom_valuechanged(Object Value) throws Exception{
_main.btmlcPort=BA.ObjectToString(Value);
_main.settings.Put((Object)("sBTMLCport"),(Object)(_main.btmlcPort));
_savesettings();
if (_main.tunerConnected==false) {
if (_main.tunerConnected==true) {
jareccore.tunerForm.getRootPane().setStyle("-fx-background-color:green;");
jareccore.tunerForm.getRootPane().setStyle("-fx-background-color:green;");
}
else {
jareccore.tunerForm.getRootPane().setStyle("-fx-background-color:lightgray;");
jareccore.tunerForm.getRootPane().setStyle("-fx-background-color:lightgray;");
}
}
return "";
}
public static void configOpen() throws Exception{
// Runs as a resumable state machine, so this call returns to the caller at the first Sleep and the
// rest continues later on the message loop.
new ResumableSub_ConfigOpen(null).resume(ba, null);
}
public static class ResumableSub_ConfigOpen extends BA.ResumableSub {
public ResumableSub_ConfigOpen(jareccore parent) {
this.parent = parent;
}
jareccore parent;
String _s = "";
String _t = "";
FileChooserWrapper _openfile = null;
String _os = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_s = "";
_t = "";
 if (true) break;

case 1:
this.state = 6;
// A running radio link is dropped before a new configuration is loaded; it is reconnected only
// after a file was chosen.
if (_main.radioRunning) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
disconnectRadio();
 if (true) break;

case 6:
this.state = 7;
;
if (true) break;

case 7:
this.state = 10;
if (parent.mainForm3.IsInitialized() && parent.mainForm3.getVisible()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// Always-on-top is lifted while the file dialog is open and the radio menu is blocked; both are
// restored from alwaysOnTop on every exit path.
parent.mainForm3.setAlwaysOnTop(false);
parent._mnuradio.setEnabled(false);
 if (true) break;

case 10:
this.state = 11;
;
_openfile = new FileChooserWrapper();
_openfile.Initialize();
_openfile.setInitialDirectory(_main._configdir);
_openfile.SetExtensionFilter("Radio configs",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("*.radio4")}));
_openfile.setTitle("Choose radio config file");
_t = _openfile.ShowOpen(parent.secondaryForm);
 if (true) break;

case 11:
this.state = 18;
// ShowOpen returns an empty string when the dialog is cancelled.
if (_t.equals("")) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
;
if (true) break;

case 14:
this.state = 17;
if (parent.mainForm3.IsInitialized() && parent.mainForm3.getVisible()) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
parent.mainForm3.setAlwaysOnTop(parent.alwaysOnTop);
parent._mnuradio.setEnabled(true);
 if (true) break;

case 17:
// No file was chosen: stop here.
this.state = 18;
return;

case 18:
// Split the chosen path into the file name (s) and its folder (t).
this.state = 19;
_s = _t;
_os = "";
_os = anywheresoftware.b4a.keywords.Common.GetSystemProperty("os.name","");
 if (true) break;

case 19:
this.state = 32;
// Only Windows paths use backslashes, so the separator is picked from the os.name property.
if (_os.contains("indows")) { 
this.state = 21;
}else {
this.state = 27;
}if (true) break;

case 21:
this.state = 22;

case 22:
this.state = 25;
while (_s.contains("\\")) {
this.state = 24;
if (true) break;
}
if (true) break;

case 24:
this.state = 22;
_s = _s.substring(_s.indexOf("\\")+1);
 if (true) break;

case 25:
this.state = 32;
;
_t = _t.replace("\\"+_s,"");
 if (true) break;

case 27:
this.state = 28;

case 28:
this.state = 31;
while (_s.contains("/")) {
this.state = 30;
if (true) break;
}
if (true) break;

case 30:
this.state = 28;
_s = _s.substring(_s.indexOf("/")+1);
 if (true) break;

case 31:
this.state = 32;
;
_t = _t.replace("/"+_s,"");
 if (true) break;

case 32:
this.state = 33;
;
_main.radioFileName = _s;
_main.settings.Put((Object)("sRadioFileName"),(Object)(_main.radioFileName));
_savesettings();
catClient._loadconfig(_t,_s);
// The 10 ms pause lets queued events run after the file is loaded; the routine then resumes at
// state 44 and reconnects.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,10);
this.state = 44;
return;
case 44:
this.state = 33;
;
catClient._reconnect();
 if (true) break;

case 33:
this.state = 40;
;
if (parent.secondaryForm.IsInitialized() && parent.secondaryForm.getVisible()) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
_reloadform(parent.secondaryForm);
if (true) break;

case 36:
this.state = 39;
// Selecting index 1 and then index 0 after 100 ms forces a real selection change, so the handlers
// for entry 0 run again even if it was already selected.
if (parent._cmbcmdformat.getItems().getSize()>3) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 39;
parent._cmbcmdformat.setSelectedIndex((int)(1));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 45;
return;
case 45:
this.state = 39;
;
parent._cmbcmdformat.setSelectedIndex((int)(0));
 if (true) break;

case 39:
this.state = 40;
;
 if (true) break;

case 40:
this.state = 43;
;
if (parent.mainForm3.IsInitialized() && parent.mainForm3.getVisible()) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
parent.mainForm3.setAlwaysOnTop(parent.alwaysOnTop);
updateTitle(parent.mainForm3);
parent._mnuradio.setEnabled(true);
 if (true) break;

case 43:
this.state = -1;
;
// Re-applies the stored command format after the new configuration is in place.
_commandformat(_main.cmdFormatIndex);
showMessageBox(parent.mainForm3,"Radio configuration file was loaded","OK","");
 if (true) break;
}
}
}
}
public static String _cmbtunerfast_selectedindexchanged(int Index,Object Value) throws Exception{
// Any fractional part of the selected value is dropped by the int cast.
_main.fastSpeed=(int)(BA.ObjectToNumber(Value));
_main.settings.Put((Object)("iFastSpeed"),(Object)(_main.fastSpeed));
_savesettings();
return "";
}
public static String _cmbtunerslow_selectedindexchanged(int Index,Object Value) throws Exception{
_main.slowSpeed=(int)(BA.ObjectToNumber(Value));
_main.settings.Put((Object)("iSlowSpeed"),(Object)(_main.slowSpeed));
_savesettings();
return "";
}
    public static String labelsHelp;
    
    // Builds the text of a new profile configuration file from the current settings.
    public static String buildConfigText() throws Exception {
        // These calls change the date and time format for the whole app, not just here. The
        // timestamp is month/day/year and 24-hour time joined by "|".
        DateTime.setDateFormat("MM/dd/yyyy");
        DateTime.setTimeFormat("HH:mm:ss");
        // The output begins with whatever cmdBuffer holds, so that text comes before TIMESTAMP.
        String txt = cmdBuffer;
        txt += "TIMESTAMP=" + DateTime.Date(DateTime.getNow()) + "|" + DateTime.Time(DateTime.getNow()) + "\n";
        txt += "VERSION=4\n";
        txt += "; Configuration file status: DRAFT, COMPLETE, TESTED\n";
        txt += "STATUS=DRAFT\n";
        txt += "BRAND=" + main.radioBrand.toUpperCase() + "\n";
        txt += "MODEL=" + main.radioModel.toUpperCase() + "\n";
        txt += "PIC=" + main.picPath + "\n";
        txt += "SIGRADIOS=$1gG49@A10XsG\n\n";
        txt += brandText;
        txt += "CATPROTOCOL=" + main.catProtocol + "\n\n";
        txt += _helptextcat;
        txt += "RADIOADDRESS=" + main._radioaddress + "\n\n";
        txt += helpTextKeyer;
        txt += "FRANGE=" + main.frequencyRange + "\n\n";
        txt += _frangehelp;
        txt += "FSTEP=" + main.frequencyStep + "\n\n";
        txt += _fstephelp;
        txt += "PREFIX=" + main.prefix + "\n\n";
        txt += helpTextScope;
        txt += "SUFFIX=" + main.suffix + "\n\n";
        txt += helpTextWaterfall;
        // This keeps at least one integer digit, no decimals and no grouping, so 1200 is written
        // as "1200" rather than "1,200".
        txt += "LENGTH=" + Common.NumberFormat2(main.answerLength, 1, 0, 0, false) + "\n\n";
        txt += "\n" + _bandshelp;
        txt += "INTERVAL=" + Common.NumberFormat2(main.pollInterval, 1, 0, 0, false) + "\n\n";
        txt += "\n" + _intervalhelp;
        txt += "TUNEPWR=" + main.tunePower + "\n\n";
        txt += "\n" + frequencyText;
        txt += "TUNEMODE=" + main.tuneMode + "\n\n";
        txt += "\n" + modeText;
        txt += "CWKEY=" + BA.NumberToString(main.cwKeyMode) + "\n\n";
        txt += "\n" + cwMacroText;
        txt += "CWCATPTT=" + BA.ObjectToString(main.cwCatPtt) + "\n\n";
        txt += cwCatPttHelp;
        txt += "BANDS=" + main.bands + "\n\n";
        txt += _onconnecthelp;
        txt += "ONCONNECT=" + main.onConnectCommand + "\n";
        txt += "ONDISCONNECT=" + main.onDisconnectCommand + "\n\n";
        txt += localeText;
        // Sort the parameter list before writing it out
        List lstTmp = catClient._splitvalues(main.lstParams, ",");
        // Building the text overwrites main.lstParams, so a later call starts from the already
        // rebuilt value.
        main.lstParams = "";
        // This is an ascending sort. For string items the order is by text, so "10" comes before
        // "9".
        lstTmp.Sort(true);
        // For an empty list, lastIndex is -1 and the loop body never runs.
        int lastIndex = lstTmp.getSize() - 1;
        for (int i = 0; i <= lastIndex; i++) {
            // Every item gets a leading comma, so sorted items "a" and "b" become ",a,b" before
            // the call below.
            main.lstParams += "," + BA.ObjectToString(lstTmp.Get(i));
        }
        main.lstParams = catClient._normalizevalues(main.lstParams);
        txt += "LSTPARAMS=" + main.lstParams + "\n\n";
        // the NAME|values|step| lines the commands' values come from
        for (int i = 0; i <= main.parameterList.getSize() - 1; i++) {
            txt += BA.ObjectToString(main.parameterList.Get(i)) + "\n";
        }
        txt += dataListHelp;
        lastIndex = main._setcommands.getSize() - 1;
        for (int i = 0; i <= lastIndex; i++) {
            txt += BA.ObjectToString(main._setcommands.Get(i)) + "\n";
        }
        txt += "\n" + bandsListHelp;
        lastIndex = main._readcommands.getSize() - 1;
        for (int i = 0; i <= lastIndex; i++) {
            txt += BA.ObjectToString(main._readcommands.Get(i)) + "\n";
        }
        txt += downloadUrl;
        lastIndex = main._patcommands.getSize() - 1;
        for (int i = 0; i <= lastIndex; i++) {
            txt += BA.ObjectToString(main._patcommands.Get(i)) + "\n";
        }
        txt += "\n" + _downloadpath;
        lastIndex = main._calcommands.getSize() - 1;
        for (int i = 0; i <= lastIndex; i++) {
            txt += BA.ObjectToString(main._calcommands.Get(i)) + "\n";
        }
        txt += "\n" + labelsHelp;
        // This also changes main.lstLabels in place, not only the written text.
        main.lstLabels = catClient._normalizevalues(main.lstLabels);
        txt += "LSTLABELS=" + main.lstLabels + "\n\n";
        txt += configTail;
        return txt;
    }

    /**
     * The parent is null. This call returns when the resumable sub first waits, not when the
     * profile is done.
     */
    public static void createNewProfile() throws Exception {
        new ResumableSub_CreateNewProfile(null).resume(ba, null);
    }

/**
 * Fields hold the sub's local state so it survives across resume points.
 */
public static class ResumableSub_CreateNewProfile extends BA.ResumableSub {
ro.lanbelio.jarec.jareccore parent;

public ResumableSub_CreateNewProfile(ro.lanbelio.jarec.jareccore parent) {
this.parent = parent;
}

String _s = "";
String _t = "";
b4xinputtemplate _input = null;
int _result = 0;
String _res = "";
anywheresoftware.b4j.objects.FileChooserWrapper _openfile = null;
String _c = "";
int _i = 0;
int loopStep;
int loopLimit;
    // asks for a profile name and a profile file, then registers the new profile
    

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                // The inner loop is wrapped in try so that states with a nonzero catchState can
                // route an exception to a handler state instead of ending the sub.
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                _s = "";
                                _t = "";
                                dialog._initialize(ba,
                                        (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                        _mainform.getRootPane().getObject()));
                                _input = new b4xinputtemplate();
                                _input._initialize(ba);
                                _input._lbltitle.setText("Enter profile name:");
                                _input._text = "";
                                Common.WaitFor("complete", ba, this,
                                        dialog._showtemplate(_input, "OK", "", "Cancel"));
                                // The next resume starts at state 63, which copies the dialog
                                // result from os[0] and then moves on to state 1.
                                state = 63;
                                return;
                            case 1:
                                state = 10;
                                // -1 = DialogResponse_Positive (OK)
                                if (_result != -1) {
                                    // A non-OK answer while profiles already exist leaves state at
                                    // 10 and carries on. Only an uninitialized or empty profile
                                    // list leads to the exit path at state 3.
                                    if (!Common.Not(main.profileList.IsInitialized())) {
                                        if (main.profileList.getSize() != 0) {
                                            continue;
                                        }
                                    }
                                    state = 3;
                                }
                                continue;
                            case 3:
                                // no profile at all: the application cannot run
                                state = 4;
                                jareccore.showMessageBox(_mainform,
                                        "You cannot run the application\nwithout a profile", "OK", "");
                                continue;
                            case 4:
                                state = 9;
                                // States 6 to 9 form a try/catch. If cleanupBeforeExit throws,
                                // control goes to state 8 to log the error, and both routes end in
                                // state 9, which closes the form and exits.
                                catchState = 8;
                                state = 6;
                                continue;
                            case 6:
                                state = 9;
                                catchState = 8;
                                jareccore.closeHidDevice();
                                continue;
                            case 8:
                                state = 9;
                                catchState = 0;
                                jareccore._log("create new profile error: "
                                        + Common.LastException(ba).getMessage());
                                continue;
                            case 9:
                                state = 10;
                                catchState = 0;
                                jareccore._log("app closed");
                                _mainform.Close();
                                Common.ExitApplication2(0);
                                continue;
                            case 10:
                                state = 11;
                                _res = _input._text.trim();
                                continue;
                            case 11:
                                state = 16;
                                // A blank name with no profile at all shows the message and calls
                                // addNewProfile. A blank name while profiles exist ends the sub at
                                // state 15 without changing anything.
                                if (_res.equals("")) {
                                    if (Common.Not(main.profileList.IsInitialized())) {
                                        state = 13;
                                        continue;
                                    }
                                    if (main.profileList.getSize() == 0) {
                                        state = 13;
                                        continue;
                                    }
                                }
                                if (_res.equals("")) {
                                    state = 15;
                                }
                                continue;
                            case 13:
                                state = 16;
                                jareccore.showMessageBox(_mainform,
                                        "You must give a valid name\nfor the profile", "OK", "");
                                // the new prompt takes over; this one ends
                                jareccore.createNewProfile();
                                return;
                            case 15:
                                state = 16;
                                return;
                            case 16:
                                state = 17;
                                main.profileName = _res;
                                _openfile = new FileChooserWrapper();
                                _openfile.Initialize();
                                _openfile.setInitialDirectory(main._configdir);
                                _openfile.SetExtensionFilter("jAReC Profiles",
                                        Common.ArrayToList(new Object[]{"*.prf4"}));
                                _openfile.setInitialFileName("");
                                _openfile.setTitle("Select an existing profile or enter a new name");
                                // An empty string from ShowSave means no file was chosen; states
                                // 17 to 21 handle it the same way as a blank name.
                                _t = _openfile.ShowSave(_mainform);
                                continue;
                            case 17:
                                state = 22;
                                if (_t.equals("")) {
                                    if (Common.Not(main.profileList.IsInitialized())) {
                                        state = 19;
                                        continue;
                                    }
                                    if (main.profileList.getSize() == 0) {
                                        state = 19;
                                        continue;
                                    }
                                }
                                if (_t.equals("")) {
                                    state = 21;
                                }
                                continue;
                            case 19:
                                state = 22;
                                jareccore.showMessageBox(_mainform,
                                        "You must select/enter a valid file name\nto run the application\nwithout a profile",
                                        "OK", "");
                                jareccore.createNewProfile();
                                return;
                            case 21:
                                state = 22;
                                return;
                            case 22:
                                state = 23;
                                _s = _t;
                                _c = "";
                                continue;
                            case 23:
                                state = 28;
                                if (jareccore.getOsType().equals("WINDOWS")) {
                                    state = 25;
                                    continue;
                                }
                                state = 27;
                                continue;
                            case 25:
                                state = 28;
                                _c = "\\";
                                continue;
                            case 27:
                                state = 28;
                                _c = "/";
                                continue;
                            case 28:
                                // get only the file name without the preceding folder names
                                state = 31;
                                // States 28 and 30 loop until no separator is left, removing one
                                // folder per pass. For example, "C:\\ham\\home.prf4" becomes
                                // "ham\\home.prf4" and then "home.prf4".
                                if (_s.contains(_c)) {
                                    state = 30;
                                }
                                continue;
                            case 30:
                                state = 28;
                                _s = _s.substring(_s.indexOf(_c) + 1);
                                continue;
                            case 31:
                                // check for the profile file extension
                                state = 36;
                                // A name typed without the extension gets it added, so "station"
                                // becomes "station.prf4" and matches the chooser filter.
                                if (Common.Not(_s.endsWith(".prf4"))) {
                                    state = 33;
                                }
                                continue;
                            case 33:
                                state = 36;
                                _s = _s + ".prf4";
                                continue;
                            case 36:
                                state = 37;
                                main.profileFileName = _s;
                                // This turns _t into the folder part of the chosen path. For
                                // example, "/home/u/home.prf4" minus "/home/u/home.prf4"'s
                                // "/home.prf4" leaves "/home/u". The result is then compared with
                                // main._configdir.
                                _t = _t.replace(_c + _s, "");
                                continue;
                            case 37:
                                state = 50;
                                // An existing file is used as the profile's content. A missing one
                                // starts an empty map at state 49.
                                if (File.Exists(_t, _s)) {
                                    state = 39;
                                    continue;
                                }
                                state = 45;
                                continue;
                            case 39:
                                state = 40;
                                continue;
                            case 40:
                                state = 43;
                                if (!_t.equals(main._configdir)) {
                                    state = 42;
                                }
                                continue;
                            case 42:
                                state = 43;
                                jareccore.showMessageBox(_mainform,
                                        "The profile file will be copied\nin the app folder!", "OK", "");
                                // The profile is copied into the app folder under the same file
                                // name, so the ReadMap below always reads from main._configdir
                                // whatever folder was chosen.
                                File.Copy(_t, _s, main._configdir, _s);
                                continue;
                            case 43:
                                state = 50;
                                main.profileMap = File.ReadMap(main._configdir, main.profileFileName);
                                continue;
                            case 45:
                                state = 46;
                                continue;
                            case 46:
                                state = 49;
                                if (!_t.equals(main._configdir)) {
                                    state = 48;
                                }
                                continue;
                            case 48:
                                state = 49;
                                jareccore.showMessageBox(_mainform,
                                        "The file will be created\nin the default folder!", "OK", "");
                                continue;
                            case 49:
                                state = 50;
                                // A new profile starts with an empty map; no file is written at
                                // this point.
                                main.profileMap.Initialize();
                                // the fields take the defaults of an empty profile (38400 baud, PTT by
                                // CAT, 30 s timeout) before the new profile is saved from them
                                main._loadsettings();
                                continue;
                            case 50:
                                state = 51;
                                // put the new profile in the settings map
                                main.settings.Put("sProfileFileName", main.profileFileName);
                                main.settings.Put("sProfileName", main.profileName);
                                jareccore._savesettings();
                                jareccore._savesettings();
                                // add the new profile to the profile list
                                main.profileList.Add(main.profileName + "=" + main.profileFileName);
                                // Sort(true) keeps the list in ascending order before it is joined
                                // with "," into the lstProfiles setting.
                                main.profileList.Sort(true);
                                main.settings.Put("lstProfiles",
                                        jareccore.prxTxShared._joinvalues(main.profileList, ","));
                                jareccore._savesettings();
                                continue;
                            case 51:
                                // refill the profile combo
                                state = 62;
                                // The combo is cleared and refilled only when the list has
                                // entries; otherwise it is left as it was.
                                if (main.profileList.IsInitialized()) {
                                    if (main.profileList.getSize() > 0) {
                                        state = 53;
                                    }
                                }
                                continue;
                            case 53:
                                state = 54;
                                _cmbprofile.getItems().Clear();
                                continue;
                            case 54:
                                state = 61;
                                loopStep = 1;
                                // States 64 and 65 are the loop test and increment for _i running
                                // from 0 to size-1. For example, with 3 entries _i takes the
                                // values 0, 1 and 2.
                                loopLimit = main.profileList.getSize() - 1;
                                _i = 0;
                                state = 64;
                                continue;
                            case 56:
                                state = 57;
                                _s = BA.ObjectToString(main.profileList.Get(_i));
                                continue;
                            case 57:
                                state = 60;
                                // Entries with no "=", or with "=" at the very start or end, are
                                // left out of the combo. For example, "Home=home.prf4" adds
                                // "Home".
                                if (_s.contains("=") && Common.Not(_s.startsWith("=")) && Common.Not(_s.endsWith("="))) {
                                    state = 59;
                                }
                                continue;
                            case 59:
                                state = 60;
                                _cmbprofile.getItems().Add(_s.substring(0, _s.indexOf("=")));
                                continue;
                            case 60:
                                state = 65;
                                continue;
                            case 61:
                                state = 62;
                                // The new profile is selected by its display name, matched against
                                // the items just added.
                                _cmbprofile.setSelectedIndex(_cmbprofile.getItems().IndexOf(main.profileName));
                                continue;
                            case 62:
                                state = -1;
                                jareccore.updateAudioLabels();
                                continue;
                            case 63:
                                state = 1;
                                _result = (Integer) os[0];
                                continue;
                            case 64:
                                state = 61;
                                // loopStep is always 1 here, so only the first condition applies.
                                if (loopStep > 0 && _i <= loopLimit || loopStep < 0 && _i >= loopLimit) {
                                    state = 56;
                                }
                                continue;
                            case 65:
                                state = 64;
                                _i = 0 + _i + loopStep;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // An exception raised outside a try region (catchState 0) leaves the sub and
                    // reaches the caller.
                    if (catchState == 0) {
                        throw e;
                    }
                    // The exception is recorded so that LastException in the handler state can
                    // read its message.
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
}

	// returneza textul corespunzator unui parametru
	public static String _getparameterdescription(String _param) throws Exception {
		String _key = "";
		String _params = "";
		String _steptext = "";
		String _stp = "";
		String _is = "";
		List _vl = null;
		String _range = "";
		String _strtfreq = "";
		String _endfreq = "";
		String _freqname = "";
		String _endname = "";
		if (Common.Not(main.parameterList.IsInitialized()) ||
				main.parameterList.getSize() == 0)
			return "";
		// key este numele parametrului
		for (int i = 0; i <= main.parameterList.getSize() - 1; i++) {
			_key = BA.ObjectToString(main.parameterList.Get(i));
			// Each entry is "name|values|step|…", so it needs at least three "|" or the substring
			// calls throw; only the text before the first "|" is matched against the name.
			if (_key.substring(0,_key.indexOf("|")).equals(_param)) {
				_params = _key.substring(_key.indexOf("|")+1);
				_steptext = _params.substring(_params.indexOf("|")+1);
				_stp = _steptext.substring(0,_steptext.indexOf("|"));
				_is = _params.substring(0,_params.indexOf("|"));
				if (_param.equals("FREQ")) {
					_vl = new List();
					// FREQ values are comma-separated "start-end" ranges in plain units, and each
					// bound is shown in KHz below 1E6 or in MHz otherwise.
					_vl = prxTxShared._split(_is, ",");
					_is = "";
					for (int i_vl = 0;i_vl <= _vl.getSize()-1;i_vl++) {
						_range = BA.ObjectToString(_vl.Get(i_vl));
						_strtfreq = _range.substring(0,_range.indexOf("-"));
						_endfreq = _range.substring(_range.indexOf("-")+1);
						// No fraction digits are kept, so bounds round to whole units:
						// "7000000-7200000" shows as "7MHz-7MHz", and "135700-137800" as
						// "136KHz-138KHz".
						if (Double.parseDouble(_strtfreq) < 1E6)
							_freqname = Common.NumberFormat2(Double.parseDouble(_strtfreq)/1000.0, 1, 0, 0, false) + "KHz";
						else
							_freqname = Common.NumberFormat2(Double.parseDouble(_strtfreq)/1E6, 1, 0, 0, false) + "MHz";
						if (Double.parseDouble(_endfreq) < 1E6)
							_endname = Common.NumberFormat2(Double.parseDouble(_endfreq)/1000.0, 1, 0, 0, false) + "KHz";
						else
							_endname = Common.NumberFormat2(Double.parseDouble(_endfreq)/1E6, 1, 0, 0, false) + "MHz";
						_is = _is + _freqname + "-" + _endname + ",";
					}
				} else if (Common.Not(_is.contains(","))) {
					_is = _is + catClient._gpvl(_param);
				}
				// The FREQ loop leaves a trailing comma after the last range.
				if (_is.endsWith(","))  // nu se mai pune , la sfarsitul sirului
					_is = _is.substring(0,_is.length()-1);
				if (Common.IsNumber(_stp)) Common.NumberFormat2(Double.parseDouble(_stp), 1, 0, 0, false);
				return "Parameter name: " + _param + "\n" + "Possible values: " + _is +
						"\n" + "Click on it and then use mouse scroll wheel to change the value";
			}
		}
		// An uninitialized or empty list returns "", while a name missing from a filled list
		// returns "Not used".
		return "Not used";
	}

	public static String setCrownValue(byte Value) throws Exception {
		_log("crown: " +BA.NumberToString(Value));
		// These checks come before the zero test, so while either one returns early a zero value
		// does not clear CrownRunning.
		if (isSecondFormVisible()) return "";
		if (Common.Not(isControlModeActive())) return "";
		// A zero value stops the loop at its next check, which is up to 200 ms later. A nonzero
		// value starts a loop only when none is running, so only one loop steps the frequency.
		if (Value == 0)
			{CrownValue = 0;CrownRunning = false;
		} else {
			CrownValue = Value;
			if (CrownRunning == false) {CrownRunning  = true;startCrownLoop();}
		}
		return "";
	}

	public static void startCrownLoop() throws Exception{
		new ResumableSub_CrownLoop(null).resume(ba, null);
	}

	// steps the frequency while the crown is turned, the step size depends on the crown value
	public static class ResumableSub_CrownLoop extends BA.ResumableSub {
		public ResumableSub_CrownLoop(jareccore parent) {
			this.parent = parent;
		}

		jareccore parent;

		String _s = "";
		int _i = 0;
		long _d = 0L;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			// CrownValue is read again on every pass, so a new value changes the step without
			// restarting the loop.
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						// C.Start
						state = 1;
						_s = "";
						_i = 0;
						_d = 0L;
						break;
					case 1:
						// C.Loop
						state = 25;
						if (CrownRunning) {
							state = 3;
						}
						break;
					case 3:
						state = 4;
						break;
					case 4:
						// C.Select
						state = 19;
						switch (BA.switchObjectToInt(Common.Abs(CrownValue),1,2,3,4,5,6,7)) {
							case 0: {
								state = 6;
								break;
							}
							case 1: {
								state = 8;
								break;
							}
							case 2: {
								state = 10;
								break;
							}
							case 3: {
								state = 12;
								break;
							}
							case 4: {
								state = 14;
								break;
							}
							case 5: {
								state = 16;
								break;
							}
							case 6: {
								state = 18;
								break;
							}
						}
						break;
					case 6:
						// C.Case
						state = 19;
						_i = 10;
						break;
					case 8:
						// C.Case
						state = 19;
						_i = 50;
						break;
					case 10:
						// C.Case
						state = 19;
						_i = 100;
						break;
					case 12:
						// C.Case
						state = 19;
						_i = 200;
						break;
					case 14:
						// C.Case
						state = 19;
						_i = 400;
						break;
					case 16:
						// C.Case
						state = 19;
						_i = 1000;
						break;
					case 18:
						// C.Case
						state = 19;
						_i = 2500;
						break;
					case 19:
						// C.EndSelect
						state = 24;
						// The sign gives the direction. For example, -3 lowers the frequency by
						// 100 every 200 ms, which is 500 per second.
						if (CrownValue > 0) {
							state = 21;
						}
						else {
							state = 23;
						}
						break;
					case 21:
						// C.If
						state = 24;
						_d = (long) (main.currentFreq + _i);
						break;
					case 23:
						// C.Else
						state = 24;
						_d = (long) (main.currentFreq - _i);
						break;
					case 24:
						// C.EndIf
						state = 1;
						_s = Common.NumberFormat2(_d, 1, 0, 0, false);
						// The frequency is stored before it is sent, so the next step builds on
						// the new value.
						main.currentFreq = _d;
						catClient._sendcommand("SET_FREQ",_s);
						Common.Sleep(ba, this, 200);
						this.state = 26;
						return;
					case 25:
						// C.Sub Exit
						this.state = -1;
						break;
					case 26:
						// C.Resume
						this.state = 1;
						break;
				}
			}
		}
	}

	public static String _cvsknob_mousemoved(NodeWrapper.MouseEventWrapper event) throws Exception{
		// Consuming the event keeps parent nodes from handling it.
		event.Consume();
		_selectedindex = 0;
		return "";
	}

	public static void deactivateLabel(String _name) throws Exception{
		new ResumableSub_DeactivateLabel(null,_name).resume(ba, null);
	}

	public static class ResumableSub_DeactivateLabel extends BA.ResumableSub {
		public ResumableSub_DeactivateLabel(jareccore parent,String _name) {
			this.parent = parent;
			this._name = _name;
		}

		jareccore parent;
		String _name;

		int _i = 0;
		int step2;
		int limit2;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						// C.Start
						state = 1;
						_i = 0;
						break;
					case 1:
						// C.For
						state = 8;
						step2 = 1;
						limit2 = main.meterLabels.length - 1;
						// The loop starts at index 1, so paramLabels[0] is never checked.
						_i = 1;
						this.state = 9;
						break;
					case 3:
						state = 4;
						break;
					case 4:
						// C.If
						state = 7;
						if (main.meterLabels[_i].getText().equals(_name)) {
							state = 6;
						}
						break;
					case 6:
						// C.Sleep
						state = 7;
						Common.Sleep(ba, this, 300);
						this.state = 11;
						return;
					case 7:
						// C.For Next
						state = 10;
						break;
					case 8:
						state = -1;
						break;
					case 9:
						// C.For condition
						state = 8;
						if ((step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2)) {
							state = 3;
						}
						break;
					case 10:
						// C.For increment
						state = 9;
						_i = 0 + _i + step2;
						break;
					case 11:
						// C.Resume
						state = 7;
						main.meterLabels[_i].setTextColor(jfx.Colors.DarkGray);
						main.canvases[_i].ClearRect(0.0,0.0,main.canvases[_i].getWidth(),main.canvases[_i].getHeight());
						Common.Sleep(ba, this, 300);
						this.state = 12;
						return;
					case 12:
						// C.Resume
						this.state = 7;
						return;
				}
			}
		}
	}

	public static String _debug_cb(String s) throws Exception{
		_log("dbgmsg:"+s);
		return "";
	}

	public static String disconnectRadio() throws Exception {
		main.radioActive = false;
		// The CAT stream is closed before the ports it runs on.
		if (_btnreadone.IsInitialized()) _btnreadone.setId("");
		if (_btnreadall.IsInitialized()) _btnreadall.setId("");
		if (main.catStream.IsInitialized()) {
			_log("close CAT stream");
			main.catStream.Close();
		}
		main.catSerial.Close();
		_log("cat port closed");
		main.pttSerial.Close();
		_log("ptt port closed");
		if (_imgmeter.IsInitialized() && _imgmeter.getVisible()) {
			_imgmeter.SetImage(jfx.LoadImage(File.getDirAssets(), "meterdark.png").getObject());
			catClient._updatemeter(0.0,1);
			_lblmeter.setTextColor(jfx.Colors.DarkGray);
		}
		// When the secondary form is visible, only its panel is recolored.
		if (secondaryForm.IsInitialized() && secondaryForm.getVisible()) {
			cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _pnlcattest.getObject())),
					(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.Black)));
		} else if (mainForm3.IsInitialized() && mainForm3.getVisible()){
			cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _pnlradio.getObject())),
					(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.RGB(32,32,32))));
		}
		main.radioActive = false;
		updateRadioState();
		// The tuner is stopped only for the _tuner_btmlc type, and only after the radio state has
		// been updated.
		if (main._tunermode == main._tuner_btmlc) {
			_tunercontrol._stoptuner();
		}
		return "";
	}

	public static String openDonatePage() throws Exception{
		List jParam = null;
		anywheresoftware.b4j.objects.Shell sh;
		// On systems other than Windows, x-www-browser is launched through a shell with a 5000 ms
		// timeout.
		if (getOsType().equals("WINDOWS")) {
			jfx.ShowExternalDocument("https://www.radio-app.example/v4/donate.html");
		} else {
			sh = new anywheresoftware.b4j.objects.Shell();
			jParam = new anywheresoftware.b4a.objects.collections.List();
			jParam.Initialize();
			jParam.Add("https://www.radio-app.example/v4/donate.html");
			sh.Initialize("","x-www-browser",jParam);
			sh.Run(ba, 5000L);
		}
		return "";
	}

	public static void startDownloadRadioConfig() throws Exception {
		new ResumableSub_DownloadRadioConfig(null).resume(ba, null);
	}

/**
 * A state machine run by resume. Each case sets the next state before it breaks, and state -1 ends
 * the sub.
 */
public static class ResumableSub_DownloadRadioConfig extends BA.ResumableSub {
public ResumableSub_DownloadRadioConfig(jareccore parent) {
this.parent = parent;
}
jareccore parent;
httpjob _job = null;
File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// The always-on-top flag on this form is turned off so the download form can appear above it.
if (mainForm3.IsInitialized() && mainForm3.getVisible()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
mainForm3.setAlwaysOnTop(false);
_mnuradio.setEnabled(false);
 if (true) break;

case 4:
this.state = 9;
if (_downloadform.IsInitialized() && _downloadform.getVisible()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
// An open download form is closed before it is initialized again.
_downloadform.Close();
 if (true) break;

case 9:
this.state = 10;
_downloadform.Initialize(ba,"frmDownload",330.0,150.0);
_downloadform.getRootPane().LoadLayout(ba,"download");
_downloadform.getStylesheets().Add(File.GetUri(File.getDirAssets(),"jarec.css"));
_job = new httpjob();
_job._initialize(ba,"",jareccore.getObject());
_job._download("https://configs.example/configs/v4/radios.lst");
// wait for the download job to finish; resumes in state 32
Common.WaitFor("jobdone", ba, this, null);
this.state = 32;
return;
case 32:
this.state = 10;
// The finished job arrives as the first WaitFor result and replaces the local reference.
_job = (httpjob) result[0];
if (true) break;

case 10:
this.state = 17;
if (_job._success) { 
this.state = 12;
}else 
{ // fall back to the copy bundled with the assets
if (File.Exists(File.getDirAssets(),"radios.lst")) { 
this.state = 14;
}else {
this.state = 16;
}}
if (true) break;

case 12:
this.state = 17;
_out = new File.OutputStreamWrapper();
_out = File.OpenOutput(main._configdir,"radios.lst",false);
File.Copy2(_job._getinputstream().getObject(),_out.getObject());
_out.Close();
 if (true) break;

case 14:
this.state = 17;
_log("get radios list from local repo");
File.Copy(File.getDirAssets(),"radios.lst",main._configdir,"radios.lst");
 if (true) break;

case 16:
this.state = 17;
_log("error downloading radios list: "+_job._errormessage);
 if (true) break;

case 17:
this.state = 18;
_job._release();
// The error path writes nothing, so this reads whatever radios.lst is already in the data dir.
main.radioMap = File.ReadMap(main._configdir,"radios.lst");
_cmbbrand.getItems().AddAll(prxTxShared._split(BA.ObjectToString(main.radioMap.GetDefault("BRANDS","")),","));
if (true) break;

case 18:
this.state = 23;
// Index 0 is selected only when at least one brand was loaded.
if (_cmbbrand.getItems().getSize()>0) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 23;
_cmbbrand.setSelectedIndex(0);
 if (true) break;

case 23:
this.state = 24;
_downloadform.SetFormStyle("TRANSPARENT");
_downloadform.setBackColor(jfx.Colors.Transparent);
cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _downloadform.getRootPane().getObject()),
        (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.Transparent));
if (true) break;

case 24:
this.state = 31;
// The owner is the first visible form among mainform3 and secondaryform, otherwise mainform.
if (mainForm3.IsInitialized() && mainForm3.getVisible()) { 
this.state = 26;
}else 
{ if (secondaryForm.IsInitialized() && secondaryForm.getVisible()) { 
this.state = 28;
}else {
this.state = 30;
}}
if (true) break;

case 26:
this.state = 31;
_downloadform.SetOwner(mainForm3);
 if (true) break;

case 28:
this.state = 31;
_downloadform.SetOwner(secondaryForm);
 if (true) break;

case 30:
this.state = 31;
_downloadform.SetOwner(_mainform);
 if (true) break;

case 31:
this.state = -1;
_downloadform.setAlwaysOnTop(true);
_downloadform.Show();
// center the download form over the main form
_downloadform.setWindowLeft(windowLeft+(_mainform.getWindowWidth()-_downloadform.getWindowWidth())/(double)2);
_downloadform.setWindowTop(windowTop+(_mainform.getWindowHeight()-_downloadform.getWindowHeight())/(double)2);
 if (true) break;
}
        }
    }
}
/**
 * Maps frequencies linearly onto the panel width, spanning min to max frequency. With width 1000,
 * min 0, max 1,000,000, base 100000, span 20000 and bandwidth 30000, the tuned line is centred at
 * x=125 and is 10 px wide, and the base line sits at x=100.
 */
public static String  _drawfrequencymarkers(boolean _clearall) throws Exception{
long _basestopfreq = 0L;
long _tunestopfreq = 0L;
long _freqbandwidth = 0L;
double _wid = 0;
double _freq = 0;
double _fx = 0;
double _fx1 = 0;
double _fx2 = 0;
try { _wid = _pnlgraph.getWidth();
_basestopfreq = main._basefreq+main._freqspan;
_tunestopfreq = main._basefreq+main._bandwidth;
_freqbandwidth = (long) (Double.parseDouble(main._maxfrequency)-Double.parseDouble(main._minfrequency));
_freq = (_basestopfreq+_tunestopfreq)/(double)2;
_fx = _wid*(_freq-Double.parseDouble(main._minfrequency))/(double)_freqbandwidth;
_fx1 = _wid*(_tunestopfreq-_basestopfreq)/(double)_freqbandwidth;
_fx2 = _wid*(main._basefreq-Double.parseDouble(main._minfrequency))/(double)_freqbandwidth;
_pnlgraph.getHeight();
if (_clearall) { 
_cvswaterfall.ClearRect(0,0,_pnlgraph.getWidth(),_pnlgraph.getHeight());}
// tuned band as a wide translucent line, base frequency as a thin one
_cvswaterfall.DrawLine(_fx,(double) (0),_fx,_pnlgraph.getHeight(),jfx.Colors.ARGB(70,200,255,100),_fx1);
_cvswaterfall.DrawLine(_fx2,(double) (0),_fx2,_pnlgraph.getHeight(),jfx.Colors.RGB(255,255,50),(double) (2));
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
			_log("Error drawing frequency marker");	}
return "";
}
public static void  _startpasswordprompt() throws Exception{
// Created with no parent. It runs until its first wait.
ResumableSub_EnterPassword rsub = new ResumableSub_EnterPassword(null);
rsub.resume(ba, null);
}
	
	public static class ResumableSub_EnterPassword extends BA.ResumableSub {
		
		public ResumableSub_EnterPassword(jareccore parent) {
			this.parent = parent;
		}
		
		jareccore parent;
		b4xinputtemplate _input = null;
		int _result = 0;
		String _s = "";
		
		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			// Each case sets the next state before doing its work; a WaitFor followed by return
			// suspends the sub, and the next resume re-enters this loop at the stored state.
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						jareccore.dialog._initialize(ba, (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), jareccore._mainform.getRootPane().getObject()));
						_input = new b4xinputtemplate();
						_input._initialize(ba);
						_input._lbltitle.setText("Enter password");
						continue;
					case 1:
						state = 6;
						// an existing password is shown masked
						if (!main.secret.equals("")) {
							state = 3;
						}
						else {
							state = 5;
						}
						continue;
					case 3:
						state = 6;
						_input._text = "********";
						continue;
					case 5:
						state = 6;
						_input._text = "";
						continue;
					case 6:
						state = 7;
						// The state is moved on to 19 before returning, so the dialog's answer is
						// stored in case 19 first and only then checked in case 7.
						Common.WaitFor("complete", ba, this, jareccore.dialog._showtemplate(_input, "OK", "", "Cancel"));
						state = 19;
						return;
					case 7:
						state = 10;
						// -1 is the positive (OK) response
						if (_result != -1) {
							state = 9;
						}
						continue;
					case 9:
						state = 10;
						jareccore.showToast("Password not changed");
						return;
					case 10:
						state = 11;
						_s = _input._text.trim();
						continue;
					case 11:
						state = 18;
						// Any "*" means the masked placeholder was kept or edited, so the password
						// stays unchanged. Otherwise the trimmed text must exceed 5 chars: "abc12"
						// is rejected, "abc123" is saved.
						if (_s.length() > 5 && Common.Not(_s.contains("*"))) {
							state = 13;
						}
						else if (Common.Not(_s.contains("*")) && _s.length() <= 5) {
							state = 15;
						}
						else if (_s.contains("*")) {
							state = 17;
						}
						continue;
					case 13:
						state = 18;
						main.secret = _input._text.trim();
						// the program's own save: settings and the .prf4 profile, the password encoded in it
						jareccore._savesettings();
						jareccore.showMessageBox(jareccore._mainform, "Password saved.", "OK", "");
						continue;
					case 15:
						state = 18;
						jareccore.showMessageBox(jareccore._mainform, "Use a password longer than 5 chars!", "OK", "");
						continue;
					case 17:
						state = 18;
						jareccore.showMessageBox(jareccore._mainform, "Password not changed.", "OK", "");
						continue;
					case 18:
						state = -1;
						continue;
					case 19:
						state = 7;
						// result[0] holds the dialog's response code, read back in case 7.
						_result = (Integer) result[0];
						continue;
					default:
						continue;
				}
			}
		}
	}
	
	/**
	 * Resuming with a null result starts the sub at state 0.
	 */
	public static void showQrzCredentialsDialog() throws Exception {
		new ResumableSub_EnterQRZcredentials(null).resume(ba, null);
	}
	
	public static class ResumableSub_EnterQRZcredentials extends BA.ResumableSub {
		
		public ResumableSub_EnterQRZcredentials(jareccore parent) {
			this.parent = parent;
		}

		jareccore parent;
		List _lst = null;
		B4XViewWrapper _p = null;
		Common.ResumableSubWrapper _rs = null;
		int _result = 0;
		
		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						_lst = new List();
						_lst.Initialize();
						_p = B4XViewWrapper.XUI.CreatePanel(ba, "");
						// The panel is 300 x 222 dip and holds the "CustomDialog" layout.
						_p.SetLayoutAnimated(0, 0.0, 0.0, Common.DipToCurrent(300), Common.DipToCurrent(222));
						_p.LoadLayout("CustomDialog", ba);
						jareccore.dialog._initialize(ba, (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), jareccore.mainForm2.getRootPane().getObject()));
						jareccore.dialog._putattop = true;
						_rs = jareccore.dialog._showcustom(_p, "OK", "", "CANCEL");
						// The fields are filled with the current values before the sub waits for
						// the dialog to close.
						jareccore._fieldqrzmycallsign._settext(main._myCallsign);
						jareccore._fieldqrzuser._settext(main._qrzuser);
						jareccore._fieldqrzpass._settext(main._qrzpass);
						jareccore._fieldqrzmycallsign._gettextfield().RequestFocus();
						Common.WaitFor("complete", ba, this, _rs);
						state = 14;
						return;
					case 1:
						state = 4;
						// -1 is the positive (OK) response
						if (_result != -1) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						jareccore.showToast("Credentials not saved");
						return;
					case 4:
						state = 13;
						// Only the first empty field is reported, in the order callsign, user,
						// password. The dialog is then reopened as a new resumable sub while this
						// one ends.
						if (jareccore._fieldqrzmycallsign._gettext().equals("")) {
							state = 6;
						} else if (jareccore._fieldqrzuser._gettext().equals("")) {
							state = 8;
						} else if (jareccore._fieldqrzpass._gettext().equals("")) {
							state = 10;
						} else {
							state = 12;
						}
						continue;
					case 6:
						state = 13;
						showMessageBox(mainForm2, "Invalid callsign", "OK", "");
						showQrzCredentialsDialog();
						continue;
					case 8:
						state = 13;
						showMessageBox(mainForm2, "Invalid Username", "OK", "");
						showQrzCredentialsDialog();
						continue;
					case 10:
						state = 13;
						showMessageBox(mainForm2, "Invalid password", "OK", "");
						showQrzCredentialsDialog();
						continue;
					case 12:
						state = 13;
						// The callsign goes to main._settings, while user and password go to
						// _adifHelper, which is committed and then closed.
						main._myCallsign = jareccore._fieldqrzmycallsign._gettext();
						main.settings.Put("sMyCallsign", main._myCallsign);
						main._qrzuser = jareccore._fieldqrzuser._gettext();
						main.settings.Put("sQRZuser", main._qrzuser);
						main._qrzpass = jareccore._fieldqrzpass._gettext();
						main.settings.Put("sQRZpass", main._qrzpass);
						jareccore._savesettings();
						jareccore._savesettings();
						continue;
					case 13:
						state = -1;
						continue;
					case 14:
						state = 1;
						// result[0] holds the dialog's response code, read back in case 1.
						_result = (Integer) result[0];
						continue;
					default:
						continue;
				}
			}
		}
	}
	
	// Enter key released in the callsign field runs the callsign action
	public static String _et1_filter(NodeWrapper.ConcreteEventWrapper event) throws Exception {
		JavaObject evt = new JavaObject();
		evt = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), event.getObject());
		String code = BA.ObjectToString(evt.RunMethod("getCode", (Object[]) (Common.Null)));
		// Any event type other than KEY_PRESSED passes here, but JavaFX gives KEY_TYPED events an
		// UNDEFINED code, so only the release of Enter matches.
		if (!BA.ObjectToString(evt.RunMethod("getEventType", (Object[]) (Common.Null))).equals("KEY_PRESSED")
				&& code.equals("ENTER")) {
			_txtcallsign_action();
			// Consuming stops the Enter event from travelling on to other handlers.
			event.Consume();
		}
		return "";
	}
	
	// Enter key released in the search field runs the search
	public static String _et2_filter(NodeWrapper.ConcreteEventWrapper event) throws Exception {
		JavaObject evt = new JavaObject();
		evt = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), event.getObject());
		String code = BA.ObjectToString(evt.RunMethod("getCode", (Object[]) (Common.Null)));
		if (!BA.ObjectToString(evt.RunMethod("getEventType", (Object[]) (Common.Null))).equals("KEY_PRESSED")
				&& code.equals("ENTER")) {
			_btnsearch_click();
			event.Consume();
		}
		return "";
	}
	
	public static void startExitBuilder() throws Exception {
		new ResumableSub_ExitBuilder(null).resume(ba, null);
	}
	
	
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
						parent.catClient._stoppolling();
						Common.Sleep(ba, this, 100);
						state = 1;
						return;
					case 1:
						this.state = -1;
						// The secondary form closes before the main form is shown again, then
						// there is one more pause before the last windows close.
						parent.secondaryForm.Close();
						parent._show(parent._mainform);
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
		  commandparams = prxTxShared._split(currentCommand,",");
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
 
 catClient._stoppolling();
 if(secondaryForm.IsInitialized() && secondaryForm.getVisible()){ secondaryForm.Close(); }
 if(mainForm3.IsInitialized() && mainForm3.getVisible()){ mainForm3.Close(); }
 
 _show(_mainform);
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
 windowLeft = (secondaryForm.getWindowLeft() + (secondaryForm.getWindowWidth() - _mainform.getWindowWidth()) / 2.0);
 windowTop = (secondaryForm.getWindowTop() + (secondaryForm.getWindowHeight() - _mainform.getWindowHeight()) / 2.0);
 
 main.settings.Put("mainleft",windowLeft); 
 main.settings.Put("maintop",windowTop);
 
 // The new position is written to the settings after every release.
 _savesettings();
	return "";
}
public static String _frmdownload_closerequest(NodeWrapper.ConcreteEventWrapper wrapper) throws Exception{
 _downloadform.Close();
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
 _downloadform.setWindowLeft(BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenX", (Object[]) Common.Null)) - dragOffsetX); // Adjust position
 _downloadform.setWindowTop(BA.ObjectToNumber(mouseWrapper.RunMethod("getScreenY", (Object[]) Common.Null)) - dragOffsetY);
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
 _selectedindex = 999;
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
 
 windowLeft = (mainForm3.getWindowLeft() + (mainForm3.getWindowWidth() - _mainform.getWindowWidth()) / 2.0);
 windowTop = (mainForm3.getWindowTop() + (mainForm3.getWindowHeight() - _mainform.getWindowHeight()) / 2.0);
 
 main.settings.Put("mainleft",windowLeft); 
 main.settings.Put("maintop",windowTop);
 
 _savesettings();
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
catClient._sendtext("f" + BA.NumberToString(main.currentFreq));
	return "";
}

    public static String sendFrequency2() throws Exception{
        
        catClient._sendtext("f" + BA.NumberToString(_main.lastFrequency));
        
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
			_inputdevices = (List) AbsObjectWrapper.ConvertToWrapper(new List(), audioStreamer.getRecordingDevices());
		}catch (Exception e){
			ba.setLastException(e);
			_log("Error getting audio in devices");
		}
		try{
			_outputdevices = (List) AbsObjectWrapper.ConvertToWrapper(new List(), audioStreamer.getPlaybackDevices());
		}catch (Exception e){
			ba.setLastException(e);
			_log("Error getting audio out devices");	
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
			rList = _outputdevices;
		else
			rList = _inputdevices;
		aDevice rDevice = new aDevice();
		for (int idx = 0;idx <= (int)(rList.getSize() - 1); idx = idx + 1 ) {
			if (isOut)
				rDevice = (aDevice) _outputdevices.Get(idx);
			else
				rDevice = (aDevice) _inputdevices.Get(idx);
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
        freqRanges = prxTxShared._split(_main.frequencyRange,",");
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
        if (_main.comPortNames.contains(strparam + "=")) {
            rResult = _main.comPortNames.substring((int)(_main.comPortNames.indexOf(strparam + "=")));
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
        b = main.alawCodec.levelOf(buffer,true);
        _setcatfade(b);

        if (_main.operationMode==main._op_ctl) { 
            if (headsetPlayer.IsInitialized()) { 
                headsetPlayer.writeData(buffer);
            };
        }
        else if(_main.operationMode==main._op_cli) { 
            if (_main._tcptransport) { 
                if (_main.audioCliStreams.IsInitialized()) { 
                    _main.audioCliStreams.Write(main.alawCodec._encode(buffer));
                };
            }
            else {
                _send_udppacket(main.alawCodec._encode(buffer));
            };
        };
        return "";
    }
    public static String _headsetstreamer_error(String errstring) throws Exception{
        _log("Headset Audio error: "+errstring);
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
            _log("jog up");
        }
        else if(datain[(int)(1)]<lastJog) { 
            onJogDown();
            _log("jog down");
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
                _b3released();
            };
            button3State = bt3;
        };
        if (bt4!=button4State) { 
            if (bt4==1) { 
                _b4pressed();
            }
            else {
                _b4released();
            };
            button4State = bt4;
        };
        if (bt5!=agcMode) { 
            if (bt5==1) { 
                _b5pressed();
            }
            else {
                _b5released();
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
            _log("HID device cannot be closed");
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
/**
 * Static UI handlers for several forms. All state is static, so every form shares the same widgets
 * and tray icon.
 */

	public static String resetDisplay() throws Exception{
		int i = 0;
		int limit1 = 0;
		limit1 = main.buttons.length - 1;
		int step1 = +1;
		i = 0;
		// The step is fixed at +1, so this walks indexes 0 to length-1. An empty array skips the
		// loop.
		while ((step1 > 0 && i <= limit1) || (step1 < 0 && i >= limit1)) {
			// The first missing button or canvas ends the reset at once. Later entries and all the
			// labels below keep their current state.
			if (Common.Not(main.buttons[i].IsInitialized())) {
				return "";
			}
			if (Common.Not(main.canvases[i].IsInitialized())) {
				return "";
			}
			main.buttons[i].setVisible(false);
			CanvasWrapper canvas = main.canvases[i];
			// The canvas is cleared as well as hidden, so old drawing does not return when it is
			// shown again.
			canvas.ClearRect(0, 0, main.canvases[i].getWidth(), main.canvases[i].getHeight());
			main.canvases[i].setVisible(false);
			i += step1;
		}
		// These three labels are used without an IsInitialized check, unlike the widgets after
		// them.
		_lblutc.setVisible(false);
		_lblfast.setVisible(false);
		_lblbandprefmode.setVisible(false);
		if (_lbldata.IsInitialized()) {
			_lbldata.setVisible(true);
		}
		if (_lblvalue.IsInitialized()) {
			_lblvalue.setVisible(true);
		}
		if (_lvrecdata.IsInitialized()) {
			_lvrecdata.setVisible(true);
		}
		if (_lvvalue.IsInitialized()) {
			_lvvalue.setVisible(true);
		}
		if (_btnptt.IsInitialized()) {
			_btnptt.setVisible(false);
		}
		if (_lblbandprefmode.IsInitialized()) {
			_lblbandprefmode.setVisible(false);
		}
		if (_lblbackrgound.IsInitialized()) {
			_lblbackrgound.setVisible(false);
		}
		return "";
	}

	public static String _imageview1_mouseclicked(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		_imageviewform.Close();
		return "";
	}

	public static String _imgbuilderexit_mouseclicked(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		startExitBuilder();
		return "";
	}

	// Hides the form and shows a tray icon instead
	public static String _imgbuilderminimize_mouseclicked(
			NodeWrapper.MouseEventWrapper Event) throws Exception {
		try {
			// Tray mode is set before the icon is built. If the icon setup throws, the error is
			// only logged and the form stays in tray mode.
			formutils._setminimized(secondaryForm, true);
			trayIcon.Initialize(ba, "mainicon", imageBitmap.getObject(), Common.ArrayToList(new Object[]{
					(Object) "Open", (Object) "-", (Object) "Exit"}));
			trayIcon.setToolTip("jAReC4 Config");
			systemTray.AddTrayIcon(trayIcon);
		} catch (Exception e8) {
			ba.setLastException(e8);
			_log(Common.LastException(ba).getMessage());
		}
		return "";
	}

	public static String _imgcalllogexit_mouseclicked(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		// The call log form is closed only if it is open. mainForm2 is always closed.
		if (callLogForm.IsInitialized() && callLogForm.getVisible()) {
			callLogForm.Close();
		}
		mainForm2.Close();
		return "";
	}

	public static String _imgexitbandsel_mouseclicked(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		bandForm.Close();
		return "";
	}

	public static String _imgexitmemories_mouseclicked(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		_frmmemories.Close();
		return "";
	}

	public static String _imgkeyerexit_mouseclicked(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		_btnclosecw_click();
		return "";
	}

	public static String _imgmainexit_mouseclicked(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		_exitapplication();
		return "";
	}

	// Hides the main form and shows a tray icon instead
	public static String _imgmainminimize_mouseclicked(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		try {
			formutils._setminimized(_mainform, true);
			trayIcon.Initialize(ba, "mainicon", imageBitmap.getObject(), Common.ArrayToList(new Object[]{
					(Object) "Open", (Object) "-", (Object) "Exit"}));
			trayIcon.setToolTip("jAReC4 Config");
			systemTray.AddTrayIcon(trayIcon);
		} catch (Exception e7) {
			ba.setLastException(e7);
			_log(Common.LastException(ba).getMessage());
		}
		return "";
	}

	public static String _imgpocketrxtx_mouseclicked(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		qrForm.Close();
		return "";
	}

	public static String _imgqrz_mouseentered(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		PaneWrapper.AnchorPaneWrapper rootPane = mainForm2.getRootPane();
		// The cursor is set on the whole root pane, so the exit handler must restore it.
		rootPane.setMouseCursor(JFX.Cursors.HAND);
		return "";
	}

	public static String _imgqrz_mouseexited(NodeWrapper.MouseEventWrapper Event)
			throws Exception {
		PaneWrapper.AnchorPaneWrapper rootPane = mainForm2.getRootPane();
		rootPane.setMouseCursor(JFX.Cursors.DEFAULT);
		return "";
	}

	public static String _imgqrz_mousepressed(NodeWrapper.MouseEventWrapper mousePressed) throws Exception{
		// Without a lookup result (COUNTRY unset) the details form is neither opened nor updated.
		if (main.qrzInfo.COUNTRY == null) return "";
		float _spaceanchor = 0f;
		float _spacepnl = 0f;
		float _spaceleft = 0f;
		float _spaceright = 0f;
		float _xc = 0f;
		float _button = 0f;
		// Create and show the frmQRZextras form if it is not visible yet
		if (Common.Not(callLogForm.IsInitialized()) || Common.Not(callLogForm.getVisible()))
		{
			// The form and its layout are rebuilt only when it is not showing; an open form is
			// reused and just gets its fields refreshed.
			callLogForm.Initialize(ba, "frmQRZextra", 690, 620);
			callLogForm.getRootPane().LoadLayout(ba, "qrzdetails");
			callLogForm.setResizable(false);
			callLogForm.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(),"jarec.css"));
			callLogForm.setAlwaysOnTop(true);
			// A transparent look needs the form style, the form back color and the root pane
			// background all set to transparent.
			callLogForm.SetFormStyle("TRANSPARENT");
			callLogForm.setBackColor(jfx.Colors.Transparent);
			cssUtils._setbackgroundcolor(
						(NodeWrapper.ConcreteNodeWrapper)AbsObjectWrapper.ConvertToWrapper(
								new NodeWrapper.ConcreteNodeWrapper(), (Node) callLogForm.getRootPane().getObject()),
						(JFX.PaintWrapper)AbsObjectWrapper.ConvertToWrapper(
								new JFX.PaintWrapper(), jfx.Colors.Transparent));
			// Owned by mainForm2, so it stays tied to that window.
			callLogForm.SetOwner(mainForm2);
			callLogForm.Show();
		}

		// Update the containing fields
		_imgqrzbig.setTag(main.qrzInfo.WEB);
        _settooltip(_imgqrzbig,"Click on the picture to open the QRZ webpage of the user");
		_lblqrzaddress.setText(main.qrzInfo.ADDR);
		_lblqrzaddress.setTooltipText(main.qrzInfo.ADDR);
		// An empty state is written back to the shared qrzInfo as "None", so later readers see
		// "None" too.
		if (main.qrzInfo.STATE.equals("")) main.qrzInfo.STATE="None";
		_lblqrzstate.setText(main.qrzInfo.STATE);
		_lblqrzstate.setTooltipText(main.qrzInfo.STATE);
		_lblqrzzip.setText(main.qrzInfo.ZIP);
		_lblqrzzip.setTooltipText(main.qrzInfo.ZIP);
		_lblqrzitu.setText(main.qrzInfo.ITU);
		_lblqrzitu.setTooltipText(main.qrzInfo.ITU);
		_lblqrzcqzone.setText(main.qrzInfo.CQZ);
		_lblqrzcqzone.setTooltipText(main.qrzInfo.CQZ);
		_lblqrzdxcc.setText(main.qrzInfo.DXCC);
		_lblqrzdxcc.setTooltipText(main.qrzInfo.DXCC);
		_lblqrzccode.setText(main.qrzInfo.CCODE);
		_lblqrzccode.setTooltipText(main.qrzInfo.CCODE);
		_lblqrzemail.setText(main.qrzInfo.EMAIL);
		_lblqrzemail.setTooltipText(main.qrzInfo.EMAIL+"\n");
		// The e-mail tooltip is built in two steps: the address plus a newline, then the click
		// hint.
		_lblqrzemail.setTooltipText(_lblqrzemail.getTooltipText()+"Click on the label to send an e-mail");		_lblqrzqmgr.setText(main.qrzInfo.QSLMGR);
		_lblqrzqmgr.setTooltipText(main.qrzInfo.QSLMGR);
		// Only the exact string "1" gives a green badge; any other value gives red. The same rule
		// applies to eQSL and LoTW.
		if (main.qrzInfo.MQSL.equals("1"))
			_lblqrzmql.setStyle("-fx-background-color:green;-fx-border-color:#00FFFF;-fx-border-radius:10.00;-fx-background-radius:10.00;-fx-border-width:2.00;");
		else
			_lblqrzmql.setStyle("-fx-background-color:red;-fx-border-color:#00FFFF;-fx-border-radius:10.00;-fx-background-radius:10.00;-fx-border-width:2.00;");

		if (main.qrzInfo.EQSL.equals("1"))
			_lblqrzeqsl.setStyle("-fx-background-color:green;-fx-border-color:#00FFFF;-fx-border-radius:10.00;-fx-background-radius:10.00;-fx-border-width:2.00;");
		else
			_lblqrzeqsl.setStyle("-fx-background-color:red;-fx-border-color:#00FFFF;-fx-border-radius:10.00;-fx-background-radius:10.00;-fx-border-width:2.00;");

		if (main.qrzInfo.LOTW.equals("1"))
			_lblqrzlotw.setStyle("-fx-background-color:green;-fx-border-color:#00FFFF;-fx-border-radius:10.00;-fx-background-radius:10.00;-fx-border-width:2.00;");
		else
			_lblqrzlotw.setStyle("-fx-background-color:red;-fx-border-color:#00FFFF;-fx-border-radius:10.00;-fx-background-radius:10.00;-fx-border-width:2.00;");

		// Show the big picture
		_imgqrzbig.SetImage(qrzImage.getObject());

		float _h = 0f;
		float _w = 0f;

    	float _xi = 0f;
    	float _yi = 0f;

    	// Fit the picture inside the panel, keeping its aspect ratio
    	float _ratioPanel = (float)(_pnlbigpic.getPrefWidth()/_pnlbigpic.getPrefHeight());

    	float _ratioQRZimg = (float)qrzImage.getWidth()/(float)qrzImage.getHeight();

    	if (_ratioQRZimg>_ratioPanel)
    	{
    		_w=(float)(0.95*_pnlbigpic.getPrefWidth());
    		_h=(float)((double)_w/_ratioQRZimg);
    		_xi = (float)(0.025*_pnlbigpic.getPrefWidth());
    		_yi = (float)(0.025*_pnlbigpic.getPrefHeight());
    	}
    	else
    	{
    		// For a taller image, e.g. 300x400 (ratio 0.75) in the same panel: h=285, w=213.75,
    		// x=(400-213.75)/2=93.125, y=7.5.
    		_h=(float)(0.95*_pnlbigpic.getPrefHeight());
    		_w=(float)(_h*_ratioQRZimg);
    		_xi = (float)((_pnlbigpic.getPrefWidth()-_w)/2);
    		_yi = (float)(0.025*_pnlbigpic.getPrefHeight());
    	}
		// Moves and resizes the image with a 500 ms animation.
		_imgqrzbig.SetLayoutAnimated(500,_xi, _yi,_w,_h);
		return "";
	}
	public static String _imgqrzbig_mouseentered(NodeWrapper.MouseEventWrapper mouseEntered) throws Exception{
		callLogForm.getRootPane().setMouseCursor(jfx.Cursors.HAND);
		return "";
	}
	public static String _imgqrzbig_mouseexited(NodeWrapper.MouseEventWrapper mouseExited) throws Exception{
		callLogForm.getRootPane().setMouseCursor(jfx.Cursors.DEFAULT);
		return "";
	}
	public static String _imgqrzbig_mousepressed(NodeWrapper.MouseEventWrapper mousePressed) throws Exception{
String _url = "";
		_url = main.qrzInfo.WEB;
		// The WEB address is preferred and URL is the fallback. Nothing opens unless the address
		// contains "http", in any letter case.
		if (_url.equals("")) _url = main.qrzInfo.URL;
		if (_url.toLowerCase().contains("http")) jfx.ShowExternalDocument(_url);
		return "";
	}
	public static String _lblqrzemail_mouseclicked(NodeWrapper.MouseEventWrapper mouseClicked) throws Exception{
		// a mail to the station, opened as the other links of the program
		_openurl("mailto:"+main.qrzInfo.EMAIL);
		return "";
	}
	public static String _imgqrzextraexit_mouseclicked(NodeWrapper.MouseEventWrapper mouseClicked) throws Exception{
		callLogForm.Close();
		return "";
	}
	public static String _imgquery_mouseclicked(NodeWrapper.MouseEventWrapper mouseClicked) throws Exception{
		// A blank or whitespace-only callsign does not start a query.
		if (Common.Not(_txtcallsign.getText().trim().equals("")))
		_txtcallsign_action();
		return "";
	}
	public static String _imgradioexit_mouseclicked(NodeWrapper.MouseEventWrapper mouseClicked) throws Exception{
// There is no real event here, so a new empty event object is passed to the waterfall exit
// handler.
NodeWrapper.MouseEventWrapper _me = null;
		_me = new NodeWrapper.MouseEventWrapper();
		resetToMainForm();
		if (mainForm2.IsInitialized() && mainForm2.getVisible())
		{
			// The poll timer is disabled before mainForm2 closes, so no further ticks run against
			// it.
			pollTimer2.setEnabled(false);
			mainForm2.Close();
		}
		if (callLogForm.IsInitialized() && callLogForm.getVisible())
		{
			callLogForm.Close();
		}
		if (swrForm.IsInitialized() && swrForm.getVisible())
		{
			swrForm.Close();
		}
		if (mainForm3.IsInitialized() && mainForm3.getVisible())
			_imgwfexit_mouseclicked(_me);
		return "";
	}
	public static String _imgradiominimize_mouseclicked(NodeWrapper.MouseEventWrapper mouseClicked) throws Exception{
        try
        {
            formutils._setminimized(mainForm3,true);
            String[] arrayRadioPopup = new String[] {"Open", "-", "Exit"};
            // The tray menu offers Open and Exit, and the icon uses the "radioicon" event prefix.
            radioTrayIcon.Initialize(ba,"radioicon",imageBitmap.getObject(),Common.ArrayToList(arrayRadioPopup));
            radioTrayIcon.setToolTip(main.appName+" " + main.appVersion + " Control");
            systemTray.AddTrayIcon(radioTrayIcon);
        }
        catch (Exception e)
        {
            // Stores the exception so that LastException returns it for the message.
            ba.setLastException(e);
            _showmessage(Common.LastException(ba).getMessage());
        }
		return "";
	}
	public static String _imgrescan_mouseclicked(NodeWrapper.MouseEventWrapper mouseClicked) throws Exception{
		// Consuming the click keeps it from reaching parent nodes.
		mouseClicked.Consume();
		startScanSWR();
		return "";
	}
	public static String _imgshuttleexit_mouseclicked(NodeWrapper.MouseEventWrapper mouseClicked) throws Exception{
		mainForm4.Close();
		return "";
	}
	public static String _imgstopswr_mouseclicked(NodeWrapper.MouseEventWrapper mouseClicked) throws Exception{
		mouseClicked.Consume();
		// This only clears the scanning flag. The SWR form stays open, unlike the exit handler.
		main.scanActive=false;
		return "";
	}
	public static String _imgswrexit_mouseclicked(NodeWrapper.MouseEventWrapper mouseClicked) throws Exception{
		mouseClicked.Consume();
		main.scanActive = false;
		swrForm.Close();
		return "";
	}
	public static void _imgwfexit_mouseclicked(NodeWrapper.MouseEventWrapper mouseClicked) throws Exception {
// Runs the resumable sub. The call returns when the sub first waits, not when it finishes.
new ResumableSub_imgWFexit_MouseClicked(null,mouseClicked).resume(ba, null);
}

	/**
	 * Closes the waterfall window. The bounds and spectrum height are stored under the keys that
	 * _btnwaterfall_click reads back when it opens the window again.
	 */
	public static class ResumableSub_imgWFexit_MouseClicked extends BA.ResumableSub {
		jareccore parent;
		NodeWrapper.MouseEventWrapper _mouseclicked;

		public ResumableSub_imgWFexit_MouseClicked(jareccore parent, NodeWrapper.MouseEventWrapper _mouseclicked) {
			this.parent = parent;
			this._mouseclicked = _mouseclicked;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
				case -1:
					return;
				case 0:
					this.state = -1;
					if (Common.Not(waterfallForm.IsInitialized() && waterfallForm.getVisible())) {
						return;
					}
					main.settings.Put((Object) ("iWFleft"), (Object) ((int) waterfallForm.getWindowLeft()));
					main.settings.Put((Object) ("iWFtop"), (Object) ((int) waterfallForm.getWindowTop()));
					main.settings.Put((Object) ("iWFwidth"), (Object) ((int) waterfallForm.getWindowWidth()));
					main.settings.Put((Object) ("iWFheight"), (Object) ((int) waterfallForm.getWindowHeight()));
					main.settings.Put((Object) ("iSpecHeight"), (Object) (_specheight));
					_savesettings();
					waterfallForm.Close();
					break;
				}
			}
		}
	}

	/**
	 * Called by main._appstart with the main form and the command line; the GUI is built by
	 * InitAppGUI.
	 */
	public static String _appstart(Form _form1, String[] _args) throws Exception {
		_initappgui(_form1, _args);
		return "";
	}

	public static void _initappgui(Form _form1, String[] _args) throws Exception {
		ResumableSub_InitAppGUI rsub = new ResumableSub_InitAppGUI(null, _form1);
		rsub.resume(ba, null);
	}
	/**
	 * Resumable routine that builds the main window. Its fields keep their values across the Sleep
	 * and WaitFor suspensions, and _i and _s are reused by both loops.
	 */
	public static class ResumableSub_InitAppGUI extends BA.ResumableSub {
		jareccore parent;
		Form _form1;
		int _i = 0;
		String _s = "";
		List _lsttemp = null;
		boolean _res = false;
		int step43;
		int limit43;
		int step79;
		int limit79;

		public ResumableSub_InitAppGUI(jareccore parent, Form _form1) {
			this.parent = parent;
			this._form1 = _form1;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into this loop. A return suspends the routine
    // until resume is called again, and state -1 ends it.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._main.profileMap.Initialize(ba,"");
parent._main._cvsbackground.Initialize(ba,"");
parent._main._cvsmeter.Initialize(ba,"");
parent._main.canvas1.Initialize(ba,"");
parent._main.canvas3.Initialize(ba,"");
// Only the meter timer is enabled here. The other timers are just initialized with their event
// names and intervals, for example an 8000 ms auth timeout and a 3000 ms watchdog.
jareccore._metertimer.Initialize(ba,"tmrMeter",(long) (100));
jareccore._metertimer.setEnabled(true);
parent.prxTxShared._initialize(ba);
_i = (int) (0);
_s = "";
parent.watchdogTimer.Initialize(ba,"timDisconnect",(long) (3000));
parent.hostObject.InitializeStatic("javax.sound.sampled.AudioSystem");
if (true) break;

case 1:
this.state = 38;
// Picks configdir and radiodir for the OS. Windows uses backslash paths under the app folder, MAC
// uses the XUI data folder, and every other OS uses slash paths under the app folder. Both must be
// set before jsn4.cfg is read below.
if (parent.getOsType().equals("WINDOWS")) { 
this.state = 3;
}else if(parent.getOsType().equals("MAC")) { 
this.state = 17;
}else {
this.state = 25;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if (Common.Not(Common.File.Exists(Common.File.getDirApp()+"\\config",""))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
Common.File.MakeDir(Common.File.getDirApp(),"config");
 if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
if (Common.Not(Common.File.Exists(Common.File.getDirApp()+"\\config\\radio",""))) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
Common.File.MakeDir(Common.File.getDirApp(),"config\\radio");
 if (true) break;

case 15:
this.state = 38;
parent._main._radiodir = Common.File.getDirApp()+"\\config\\radio";
parent._main._configdir = Common.File.getDirApp()+"\\config";
 if (true) break;

case 17:
this.state = 18;
// SetDataFolder has to run before getDefaultFolder, or the default folder is not the "jAReC" one.
parent._xui.SetDataFolder("jAReC");
parent._main._configdir = parent._xui.getDefaultFolder();
if (true) break;

case 18:
this.state = 23;
if (Common.Not(Common.File.Exists(parent._main._configdir+"/radio",""))) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 23;
Common.File.MakeDir(parent._main._configdir,"radio");
 if (true) break;

case 23:
this.state = 38;
parent._main._radiodir = parent._main._configdir+"/radio";
 if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
this.state = 31;
if (Common.Not(Common.File.Exists(Common.File.getDirApp()+"/config",""))) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 31;
Common.File.MakeDir(Common.File.getDirApp(),"config");
 if (true) break;

case 31:
this.state = 32;
if (true) break;

case 32:
this.state = 37;
if (Common.Not(Common.File.Exists(Common.File.getDirApp()+"/config/radio",""))) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 37;
Common.File.MakeDir(Common.File.getDirApp(),"config/radio");
 if (true) break;

case 37:
this.state = 38;
parent._main._radiodir = Common.File.getDirApp()+"/config/radio";
parent._main._configdir = Common.File.getDirApp()+"/config";
 if (true) break;

case 38:
this.state = 43;
// Without jsn4.cfg the map starts empty, so every GetDefault below falls back to its default
// value.
if (Common.File.Exists(parent._main._configdir,"jsn4.cfg")) { 
this.state = 40;
}else {
this.state = 42;
}if (true) break;

case 40:
this.state = 43;
parent._main.settings = Common.File.ReadMap(parent._main._configdir,"jsn4.cfg");
 if (true) break;

case 42:
this.state = 43;
parent._main.settings.Initialize();
 if (true) break;

case 43:
this.state = 44;
parent.loadAudioDevices();
parent.initHidDevice();
parent._main.authTimeoutTimer.Initialize(ba,"tmrAuthTimeout",(long) (8000));
parent._main._hbsrvtimer.Initialize(ba,"tmrHeartbeatSrv",(long) (1000));
parent._main._hbclitimer.Initialize(ba,"tmrHeartbeatCli",(long) (1000));
parent._main.heartbeatTimer.Initialize(main.ba,"tmrHeartbeat",(long) (1000));
File.MakeDir(File.getDirApp(),"prxtxbck");
parent._main.backupPath = File.Combine(File.getDirApp(),"prxtxbck");
parent._polltimer.Initialize(ba,"tmrWaitForCom",(long) (1000));
parent.audioTimer.Initialize(ba,"tmrWaitForAudio",(long) (1000));
parent._main._ipsadded = (int) (0);
_lsttemp = new List();
parent._main.clientList.Initialize();
_lsttemp = (List)(AbsObjectWrapper.ConvertToWrapper(new List(), parent.audioStreamer.getAllLocalIPs()));
if (true) break;

case 44:
this.state = 51;
step43 = 1;
// An empty address list gives limit -1, so the loop body never runs and the IP list stays empty.
limit43 = (int) (_lsttemp.getSize()-1);
_i = (int) (0) ;
this.state = 98;
if (true) break;

case 46:
this.state = 47;
_s = BA.ObjectToString(_lsttemp.Get(_i));
if (true) break;

case 47:
this.state = 50;
// only non-loopback IPv4 addresses go into the list
if (_s.contains("127.0.0.")==Common.False && _s.contains(":")==Common.False && _s!= null && _s.trim().equals("") == false) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
parent._main.clientList.Add((Object)(_s.replace("/","")));
 if (true) break;

case 50:
this.state = 99;
if (true) break;

case 51:
this.state = 52;
parent._main.clientList.Sort(Common.False);
parent.updateControls();
parent._main._devicelist.Initialize();
parent.prxTxShared._initialize(ba);
parent.prxTxShared._initialize(ba);
parent._mainform = _form1;
parent._mainform.Initialize(ba,"MainForm",(double) (680),(double) (420));
parent._mainform.getRootPane().LoadLayout(ba,"main");
parent._mainform.setIcon(parent.jfx.LoadImage(Common.File.getDirAssets(),"jarecicon.png").getObject());
parent._main._profilesloaded = Common.False;
parent._mainform.setResizable(Common.False);
parent._mainform.setTitle("jAReC v4");
parent._menuitems.Initialize();
parent.indexMenuItems(parent._mnumain.getMenus());
parent._debugenabled = Common.False;
parent.audioLoopback = Common.False;
parent._main.profileName = BA.ObjectToString(parent._main.settings.GetDefault((Object)("sProfileName"),(Object)("")));
parent._main.profileFileName = BA.ObjectToString(parent._main.settings.GetDefault((Object)("sProfileFileName"),(Object)("")));
parent._main.profileList = parent.prxTxShared._split(BA.ObjectToString(parent._main.settings.GetDefault((Object)("lstProfiles"),(Object)(""))),",");
parent._main.profileList.Sort(Common.True);
 if (true) break;

case 52:
this.state = 76;
// If the file name is empty, the list is empty or the file is missing, config and profile data are
// reset and a new profile is created.
if (parent._main.profileFileName.equals("") || parent._main.profileFileName.equals("") || parent._main.profileList.getSize()==0 || Common.Not(Common.File.Exists(parent._main._configdir,parent._main.profileFileName))) { 
this.state = 54;
}else {
this.state = 56;
}if (true) break;

case 54:
this.state = 76;
parent._main.settings.Initialize();
parent._main.profileList.Initialize();
parent._main.profileMap.Initialize();
parent.createNewProfile();
 if (true) break;

case 56:
this.state = 57;
parent._main.profileMap = Common.File.ReadMap(parent._main._configdir,parent._main.profileFileName);
main._loadsettings();
parent._applyprofilegui();
 if (true) break;

case 57:
this.state = 70;
if (parent._main.profileList.IsInitialized() && parent._main.profileList.getSize()>0) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
if (true) break;

case 60:
this.state = 69;
step79 = 1;
limit79 = (int) (parent._main.profileList.getSize()-1);
_i = (int) (0) ;
this.state = 100;
if (true) break;

case 62:
this.state = 63;
_s = BA.ObjectToString(parent._main.profileList.Get(_i));
if (true) break;

case 63:
this.state = 68;
// An entry must look like "name=file" with both sides non-empty. Only the text before the first
// "=" is shown, so "Home=home.cfg" appears as "Home".
if (Common.Not(_s.contains("=")) || _s.startsWith("=") || _s.endsWith("=")) { 
this.state = 65;
}if (true) break;

case 65:
// a malformed entry ends the loop
this.state = 68;
this.state = 69;
 if (true) break;

case 68:
this.state = 101;
parent._cmbprofile.getItems().Add((Object)(_s.substring((int) (0),_s.indexOf("="))));
 if (true) break;

case 69:
this.state = 70;
// Selects the combo entry whose text equals the saved profile name.
parent._cmbprofile.setSelectedIndex(parent._cmbprofile.getItems().IndexOf((Object)(parent._main.profileName)));
 if (true) break;

case 70:
this.state = 75;
// The profile is loaded only when an entry file is named and exists in radiodir.
if (parent._main._profileentryfile.equals("") == false && Common.File.Exists(parent._main._radiodir,parent._main._profileentryfile)) { 
this.state = 72;
}if (true) break;

case 72:
this.state = 75;
catclient._loadconfig(parent._main._radiodir,parent._main._profileentryfile);
 if (true) break;

case 75:
this.state = 76;
parent.updateAudioLabels();
 if (true) break;

case 76:
this.state = 77;
parent.setMainGui();
parent.updateAudioLabels();
// The transparent style is applied before Show, because JavaFX fixes a stage's style once it is
// shown. The transparent fills and the radius of 20 here give the form its rounded, frameless
// look.
parent._mainform.SetFormStyle("TRANSPARENT");
parent._mainform.setAlwaysOnTop(parent.alwaysOnTop);
parent.stylePrefix = "-fx-background-color: #202020; -fx-border-color:#00FFFF; -fx-border-radius:20.00;-fx-background-radius:20.00;-fx-border-width:2.00;";
parent._bandtext = "-fx-font-size:15.00; -fx-base:#000000; -fx-border-color:#00FFFF; -fx-border-radius:10.00; -fx-background-radius:10.00; -fx-border-width:2.00; -fx-body-color: black; -fx-control-inner-background: #202020; -fx-text-fill: white;";
// the port and audio device combos: this base style with the program's ok and error colours
parent._basestyle = parent._bandtext;
parent._okcolor = main.okColor;
parent._errorcolor = main.errorColor;
parent._mainform.setBackColor(parent.jfx.Colors.Transparent);
parent.cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._mainform.getRootPane().getObject())),(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), parent.jfx.Colors.Transparent));
parent.cssUtils._setborder((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._mainform.getRootPane().getObject())),(double) (0),(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), parent.jfx.Colors.Transparent),(double) (20));
parent._mainform.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(),"jarec.css"));
parent._mainform.Show();
// A missing window position reads as 0.
parent.windowTop = BA.ObjectToNumber(parent._main.settings.GetDefault((Object)("maintop"),(Object)(0)));
parent.windowLeft = BA.ObjectToNumber(parent._main.settings.GetDefault((Object)("mainleft"),(Object)(0)));
 if (true) break;

case 77:
this.state = 82;
// A stored value of 0 or less counts as unset. The current position is then kept and saved to
// configmap instead.
if (parent.windowTop>0) { 
this.state = 79;
}else {
this.state = 81;
}if (true) break;

case 79:
this.state = 82;
parent._mainform.setWindowTop(parent.windowTop);
 if (true) break;

case 81:
this.state = 82;
parent.windowTop = parent._mainform.getWindowTop();
parent._main.settings.Put((Object)("maintop"),(Object)(parent.windowTop));
 if (true) break;

case 82:
this.state = 87;
if (parent.windowLeft>0) { 
this.state = 84;
}else {
this.state = 86;
}if (true) break;

case 84:
this.state = 87;
parent._mainform.setWindowLeft(parent.windowLeft);
 if (true) break;

case 86:
this.state = 87;
parent.windowLeft = parent._mainform.getWindowLeft();
parent._main.settings.Put((Object)("mainleft"),(Object)(parent.windowLeft));
 if (true) break;

case 87:
this.state = 88;
parent.updateControls();
parent.systemTray.Initialize();
parent.imageBitmap = parent.jfx.LoadImage(Common.File.getDirAssets(),"jarecicon.png");
parent.pollTimer2.Initialize(ba,"tmrUTC",(long) (500));
// the UTC clock runs from the start (its tick shows it only on a visible lblUTC)
parent.pollTimer2.setEnabled(Common.True);
parent._main.freqTimer.Initialize(ba,"tmrFreq",(long) (1000));
parent.toastShower.Initialize(ba,"ToastMessage");
parent.toastShower.setToastDuration(5.0);
if (true) break;

case 88:
this.state = 97;
// start automatically when the flag is set
if (parent._main.autoStart) {
this.state = 90;
}
if (true) break;

case 90:
this.state = 91;
// With autostart set, the routine waits 2000 ms after the form is shown, then waits for
// _start_action to complete.
Common.Sleep(ba,this,(int) (2000));
this.state = 102;
return;

case 91:
this.state = 96;
if (_res) { 
this.state = 93;
}if (true) break;

case 93:
this.state = 96;
parent._btnstart.setText("STOP");
 if (true) break;

case 96:
this.state = 97;
 if (true) break;

case 97:
// The routine ends after this step. updateControls and setMainGui run whether autostart was set or
// not.
this.state = -1;
parent.updateControls();
parent.setMainGui();
if (true) break;

case 98:
this.state = 51;
if ((step43 > 0 && _i <= limit43) || (step43 < 0 && _i >= limit43)) this.state = 46;
if (true) break;

case 99:
this.state = 98;
_i = ((int)(0 + _i + step43)) ;
 if (true) break;

case 100:
this.state = 69;
if ((step79 > 0 && _i <= limit79) || (step79 < 0 && _i >= limit79)) this.state = 62;
if (true) break;

case 101:
this.state = 100;
_i = ((int)(0 + _i + step79)) ;
 if (true) break;

case 102:
// Suspends until _start_action raises "complete". Resumption continues at state 103, which reads
// the result and then moves to 91.
this.state = 91;
Common.WaitFor("complete", ba, this, parent._start_action());
this.state = 103;
return;

case 103:
this.state = 91;
// Only a true result switches the button text to "STOP".
_res = (Boolean) result[0];
if (true) break;

            }
        }
    }
	}
    public static String _basestyle;
    public static boolean _radioaudioinok;
    public static boolean _headsetaudioinok;
    public static boolean _radioaudiooutok;
    public static boolean _headsetaudiooutok;
    public static String _okcolor;
    public static String _errorcolor;

    public static void _initcalllog() throws Exception {
        // The parent is null because everything the sub touches is static.
        new ResumableSub_InitCallLog(null).resume(ba, null);
    }

    /**
     * Each case sets the next state before doing its work; state -1 ends the sub, and a plain
     * return without a sleep also ends it.
     */
    public static class ResumableSub_InitCallLog extends BA.ResumableSub {
        jareccore parent;

        public ResumableSub_InitCallLog(jareccore parent) {
            this.parent = parent;
        }

        long _starttime = 0L;

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        {
                            state = 1;
                            adifhelper._currentvalue = adifhelper._savedvalue;
                            main._qrzuser = getSetting("sQRZuser");
                            main._qrzpass = getSetting("sQRZpass");
                            qrzImage.Initialize(File.getDirAssets(), "qrz.png");
                            _imgqrz.SetImage(qrzImage.getObject());
                            _settooltip(_imgqrz,
                                    "Click on the image for more details about the station");
                            pollTimer2.setEnabled(true);
                            _txtcallnr.setText("");
                            // Reset before any login so the wait loop only reacts to a reply that
                            // arrives after this point.
                            main._qrzreplyreceived = false;
                            continue;
                        }
                    case 1:
                        {
                            state = 19;
                            if (!main._qrzuser.trim().equals("")) {
                                if (!main._qrzpass.trim().equals("")) {
                                    // log in only when there is no session yet
                                    if (main._qrzsessionkey.equals("")) {
                                        state = 5;
                                    }
                                    // With both credentials filled and a session key already held,
                                    // state stays 19: login is skipped and the radio input is
                                    // opened directly.
                                    continue;
                                }
                            }
                            // Reached when the user or the password is empty or only whitespace.
                            state = 3;
                            continue;
                        }
                    case 3:
                        {
                            state = 19;
                            _showmessage("Cannot query QRZ database without a valid account");
                            // Returning here ends the sub before state 19, so on this path the
                            // radio input is not opened and the reply flag stays false.
                            return;
                        }
                    case 5:
                        {
                            state = 6;
                            adifhelper._qrzlogin();
                            _starttime = 0L;
                            _starttime = DateTime.getNow();
                            continue;
                        }
                    case 6:
                        {
                            // wait up to 3 seconds for the login reply
                            state = 15;
                            if (DateTime.getNow() < _starttime + 3000L) {
                                state = 8;
                            }
                            continue;
                        }
                    case 8:
                        state = 9;
                        // Polls every 50 ms, so the 3000 ms window allows about 60 checks of the
                        // reply flag before giving up.
                        Common.Sleep(ba, this, 50);
                        // The resume after the 50 ms sleep enters at state 20, which goes straight
                        // back to the reply check in state 9.
                        state = 20;
                        return;
                    case 9:
                        {
                            state = 14;
                            if (main._qrzreplyreceived) {
                                state = 11;
                            }
                            continue;
                        }
                    case 11:
                        state = 14;
                        state = 15;
                        continue;
                    case 14:
                        state = 6;
                        continue;
                    case 15:
                        {
                            state = 18;
                            // An empty key here means either no reply within 3000 ms or a reply
                            // that carried no key; both end up reported as invalid credentials.
                            if (main._qrzsessionkey.equals("")) {
                                state = 17;
                            }
                            continue;
                        }
                    case 17:
                        {
                            state = 18;
                            showMessageBox(_mainform,
                                    "Invalid QRZ credentials\nPlease check", "OK", "");
                            // As with missing credentials, ending here skips state 19 and the
                            // radio input is not opened.
                            return;
                        }
                    case 18:
                        state = 19;
                        continue;
                    case 19:
                        {
                            state = -1;
                            // Set on every path that reaches here, including when no login was
                            // sent because a session key already existed.
                            main._qrzreplyreceived = true;
                            adifhelper._opendevice(main.recRadioInterface,
                                    true);
                            continue;
                        }
                    case 20:
                        state = 9;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public static String _fillheadsetaudioin() throws Exception {
        int i = 0;
        Object o = null;
        int j = 0;
        // Clearing first keeps repeated calls from stacking duplicate device names.
        _cmbheadsetaudioin.getItems().Clear();
        loadAudioDevices();
        int last = _inputdevices.getSize() - 1;
        for (int n = 0; n <= last; n++) {
            aDevice device = (aDevice) _inputdevices.Get(n);
            _cmbheadsetaudioin.getItems().Add(device.devName);
        }
        // IndexOf gives -1 when the saved device name is no longer among the listed devices,
        // leaving nothing selected.
        _cmbheadsetaudioin.setSelectedIndex(_cmbheadsetaudioin.getItems().IndexOf(main.recHeadsetInterface));
        // With the headset disabled neither the style nor _headsetaudioinok is touched, so the
        // flag keeps its earlier value.
        if (main.useHeadsetAudio) {
            if (_cmbheadsetaudioin.getSelectedIndex() == -1) {
                // The style is rebuilt from _basestyle on each call, so the error and ok colours
                // replace each other rather than pile up.
                _cmbheadsetaudioin.setStyle(_basestyle + "-fx-background-color: " + _errorcolor);
                if (jareccore._debugenabled) {
                    _log("reconfig audio in reconnect");
                }
                _headsetaudioinok = false;
            } else {
                _cmbheadsetaudioin.setStyle(_basestyle + "-fx-background-color: " + _okcolor);
                _headsetaudioinok = true;
            }
        }
        return "";
    }

    public static String _fillheadsetaudioout() throws Exception {
        int i = 0;
        Object o = null;
        _cmbheadsetaudioout.getItems().Clear();
        loadAudioDevices();
        int j = 0;
        // With no output devices the selection is not set here, and the enabled check below relies
        // on whatever index the cleared list reports.
        if (_outputdevices.getSize() > 0) {
            int last = _outputdevices.getSize() - 1;
            for (int n = 0; n <= last; n++) {
                aDevice device = (aDevice) _outputdevices.Get(n);
                _cmbheadsetaudioout.getItems().Add(device.devName);
            }
            _cmbheadsetaudioout.setSelectedIndex(_cmbheadsetaudioout.getItems().IndexOf(main.playHeadsetInterface));
        }
        if (main.useHeadsetAudio) {
            if (_cmbheadsetaudioout.getSelectedIndex() == -1) {
                _cmbheadsetaudioout.setStyle(_basestyle + "-fx-background-color: " + _errorcolor);
                if (jareccore._debugenabled) {
                    _log("reconfig audio out reconnect");
                }
                _headsetaudiooutok = false;
            } else {
                _cmbheadsetaudioout.setStyle(_basestyle + "-fx-background-color: " + _okcolor);
                _headsetaudiooutok = true;
            }
        }
        return "";
    }

    public static String _fillradioaudioin() throws Exception {
        int i = 0;
        Object o = null;
        int j = 0;
        _cmbradioaudioin.getItems().Clear();
        loadAudioDevices();
        // With no input devices last is -1, the loop adds nothing and IndexOf below returns -1.
        int last = _inputdevices.getSize() - 1;
        for (int n = 0; n <= last; n++) {
            aDevice device = (aDevice) _inputdevices.Get(n);
            _cmbradioaudioin.getItems().Add(device.devName);
        }
        _cmbradioaudioin.setSelectedIndex(_cmbradioaudioin.getItems().IndexOf(main.recRadioInterface));
        // The radio ok flags change only while the radio is enabled; otherwise they keep their
        // earlier values.
        if (main.useRadioAudio) {
            if (_cmbradioaudioin.getSelectedIndex() == -1) {
                _cmbradioaudioin.setStyle(_basestyle + "-fx-background-color: " + _errorcolor);
                _radioaudioinok = false;
            } else {
                _cmbradioaudioin.setStyle(_basestyle + "-fx-background-color: " + _okcolor);
                _radioaudioinok = true;
            }
        }
        return "";
    }

    public static String _fillradioaudioout() throws Exception {
        int i = 0;
        Object o = null;
        int j = 0;
        _cmbradioaudioout.getItems().Clear();
        loadAudioDevices();
        // With no output devices last is -1, so the loop is skipped and the saved name cannot be
        // found.
        int last = _outputdevices.getSize() - 1;
        for (int n = 0; n <= last; n++) {
            aDevice device = (aDevice) _outputdevices.Get(n);
            _cmbradioaudioout.getItems().Add(device.devName);
        }
        _cmbradioaudioout.setSelectedIndex(_cmbradioaudioout.getItems().IndexOf(main.playRadioInterface));
        if (main.useRadioAudio) {
            if (_cmbradioaudioout.getSelectedIndex() == -1) {
                _cmbradioaudioout.setStyle(_basestyle + "-fx-background-color: " + _errorcolor);
                if (jareccore._debugenabled) {
                    _log("reconfig audio out reconnect");
                }
                _radioaudiooutok = false;
            } else {
                _cmbradioaudioout.setStyle(_basestyle + "-fx-background-color: " + _okcolor);
                _radioaudiooutok = true;
            }
        }
        return "";
    }
	public static boolean _pttportavailable = false;

	public static boolean connectRadioPorts() throws Exception{
		int _baudRate;
		long _now;
		long _waitTicks;
		// The streams are closed before the serial port they wrap.
		if (_main.catStream.IsInitialized())
			 _main.catStream.Close();
		_main.catSerial.Close();
		_main.pttSerial.Close();
		_main.catSerial.Initialize("");
		// The key is parsed as a double and truncated, so "19200.0" also gives 19200; non-numeric
		// text falls back to 9600.
		if (Common.IsNumber(_main.baudRate))
			_baudRate = (int)(double)Double.parseDouble(_main.baudRate);
		else
			_baudRate = 9600;	
		if (_lblstatus.getText().toLowerCase().contains("audio")) 
		    	_lblstatus.setText("Waiting for CAT and audio");
		else
			_lblstatus.setText("Waiting for CAT ports");
	    // The port flags come from the port poll, a timer on this same thread: they cannot change
	    // while this thread waits, so they are read as they stand.
	    _now = DateTime.getNow();
	    _waitTicks = 0; // msec	    
	    do { 
	    } while (DateTime.getNow() < _now + _waitTicks 
	    				&& !_catportavailable);
		if (_catportavailable) {
			_log("cat port available");
			portNames = listSerialPorts();	
			// The port is opened only if its setting appears in the current port list; if not,
			// nothing is opened and the method still returns true.
			if (portNames.IndexOf(_getsetting(_main.catPort)) >= 0) {
			try{
				_main.catSerial.Open(_main.catPort);
				_log("open CAT port");
		        _main.catSerial.SetParams(_baudRate,8,1,0);
				_main.catSerial.setRTS(_main.catRts);
				_main.catSerial.setDTR(_main.catDtr);
				try { 					
						_main.catStream.Initialize(ba, _main.catSerial.GetInputStream(), _main.catSerial.GetOutputStream(), "AStreamCOM");
						_main.controlReady = true;
						_log("CAT stream initialized");
				} catch (Exception e) {
						ba.setLastException(e);
						_log("CAT sttream initialization error");
						return false;							
				}				
			} catch (Exception e) {
				ba.setLastException(e);
				showToast(BA.ObjectToString(_cmbcatcom.getItems().Get(_cmbcatcom.getSelectedIndex())) + " busy! Disconnecting ...");
				_log("cat port busy");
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
			if (!_main.pttMethod.equals("CAT") 
					&& !_main.catPort.equals(_main.pttPort)) {
			// The PTT port flag is read as it stands too (the same limit).
			_now = DateTime.getNow();
			_main.pttSerial.Initialize("");		//initialize the ptt port object
			_main.pttSerial.Close(); //close ptt port if already open
			do { 
			} while (DateTime.getNow() < _now + _waitTicks 
						&& !_pttportavailable);
			if (_pttportavailable) {
				portNames = listSerialPorts();	
				if (portNames.IndexOf(_getsetting(_main.pttPort)) >= 0) {
					 try {
						 _main.pttSerial.Open(_main.pttPort);
						 _log("Open PTT port");
						 _main.pttSerial.SetParams(_baudRate,8,1,0);
						 _main.pttSerial.setRTS(false);
						 _main.pttSerial.setDTR(false);
					} catch (Exception e){
					 	ba.setLastException(e);
						// Only errors whose message contains "busy" abort; any other open failure
						// is swallowed and the connection still counts as successful.
						if (Common.LastException(ba).getMessage().toLowerCase().contains("busy")) {
								showToast("PTT port busy!");
								_log("PTT port busy!");
								return false;
							}
												
					}
				}
			} else {
				showToast("PTT port not available");							
				return false;
			}
		}			
		if (!_main.pttMethod.equals("CAT") 
				&& _main.catPort.equals(_main.pttPort)) {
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

		_log("init hid");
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
			_log("hid:  " + hDev);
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
		_main.settings.Put("sHIDmanufacturer", hidManuf);
		_main.settings.Put("sHIDproduct", hidProd);
		catClient._sendhidinfo();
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
		if (_main.operationMode == _main._op_ctl) {
			if (mainForm3.IsInitialized() && mainForm3.getVisible() && _main.controlReady)
				return true;
			return false;
		}
		if (_main.operationMode == _main._op_cli) {
			if (mainForm3.IsInitialized() && mainForm3.getVisible() && _main.cliReady)
				return true;
			return false;
		}
		return false;
	}
	
	public static String onJogDown() throws Exception{
		long f;
		String formattedFrequency;
		_log("jog down");
		if (Common.Not(isControlModeActive()))
			return "";
		String fs = "";
		if (isSecondFormVisible()) {
			fs = _lblbiglabel.getText();
			// The label text must contain "=", or substring throws; only the part before it is
			// sent.
			fs = fs.substring(0,fs.indexOf("="));
	    	_radioparams._stepfrequency(-1.0, fs);
			return "";
		}
		f = (long) (_main.currentFreq - 10);
		// No decimals and no grouping, so 14074000 minus 10 is sent as "14073990".
		formattedFrequency = Common.NumberFormat2(f,1,0,0,false);
		// The stored frequency is updated before the command is sent.
		_main.currentFreq = f;
		catClient._sendcommand("SET_FREQ", formattedFrequency);
		return "";
	}

	public static class ResumableSub_KeyDown_Filter extends BA.ResumableSub {
		jareccore parent;
		NodeWrapper.ConcreteEventWrapper _e;

		public ResumableSub_KeyDown_Filter(jareccore parent, NodeWrapper.ConcreteEventWrapper e) {
			this.parent = parent;
			_e = e;
		}

		Reflection _r = null;
		String _keycode = "";
		String _s = "";
		NodeWrapper.MouseEventWrapper _m = null;
		String _value = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			// State -1 means the key was already handled.
			if (state == -1) {
				return;
			}
			if (state == 0) {
				// yield once; the key is handled when the sub resumes
				state = 1;
				Common.Sleep(ba, this, 0);
				return;
			}

			_r = new Reflection();
			_r.Target = _e.getObject();

			// The JavaFX KeyCode is turned into its enum name, such as "DIGIT5" or "UP", and
			// matched by string below.
			_keycode = BA.ObjectToString(_r.RunMethod("getCode"));
			_s = "";
			_m = new NodeWrapper.MouseEventWrapper();

			// the second "T" entry is never matched, the first one wins
			switch (BA.switchObjectToInt(_keycode, "CONTROL", "F", "M", "L", "P", "SPACE", "S", "T", "V",
					"C", "K", "UP", "DOWN", "T", "W")) {
			case 0: // CONTROL
				coarseSteps = true;
				break;

			case 1: // F
				// An already visible frequency dialog is not built a second time; the key is only
				// consumed.
				if (freqInputForm.IsInitialized() && freqInputForm.getVisible()) {
					_e.Consume();
					return;
				}
				_s = "  Parameter name: FREQ\n";
				_s = _s + "  Possible values: \n    " + formatFrequencyRanges() + "\n";
				_value = "";
				_value = catClient._getvalue("FREQ");

				// Every comma in the range list starts a new line, so "a,b" becomes "a,\nb".
				_s = _s.replace(",", ",\n");

				freqInputForm.Initialize(ba, "frmFreqInput", 290, 265);
				freqInputForm.getRootPane().LoadLayout(ba, "freqinput");
				freqInputForm.SetOwner(mainForm3);
				freqInputForm.getStylesheets().Add(File.GetUri(File.getDirAssets(), "jarec.css"));

				_lblfreqinfo.setText(_s + "\n" + "  Enter desired frequency in MHz" + "\n");
				_lblfreqinfo.setText(_lblfreqinfo.getText() + "   and mode(optional) ex: 3.705lsb");
				freqInputForm.setAlwaysOnTop(true);
				freqInputForm.SetFormStyle("TRANSPARENT");
				freqInputForm.setBackColor(jfx.Colors.Transparent);

				cssUtils._setbackgroundcolor(
						(NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(
								new NodeWrapper.ConcreteNodeWrapper(), freqInputForm.getRootPane().getObject()),
						(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
								jfx.Colors.Transparent));

				// This owner replaces the one set above: a visible secondary form takes precedence
				// over the main form.
				if (secondaryForm.IsInitialized() && secondaryForm.getVisible()) {
					freqInputForm.SetOwner(secondaryForm);
				} else if (mainForm3.IsInitialized() && mainForm3.getVisible()) {
					freqInputForm.SetOwner(mainForm3);
				}

				freqInputForm.Show();

				if (mainForm3.IsInitialized() && mainForm3.getVisible()) {
					// Centres the dialog over the main form, e.g. left 100, width 800 and dialog
					// width 290 give 100 + 255 = 355.
					freqInputForm.setWindowLeft(mainForm3.getWindowLeft() + (mainForm3.getWindowWidth() - freqInputForm.getWindowWidth()) / 2);
					freqInputForm.setWindowTop(mainForm3.getWindowTop() + (mainForm3.getWindowHeight() - freqInputForm.getWindowHeight()) / 2);
				}

				break;

			case 2: // M
				_btnmute_click();
				break;

			case 3: // L
				frequencyRules._toggleknoblock();
				break;

			case 4: // P
				_btnpttlock_action();
				break;

			case 5: // SPACE
				_btnptt_mousepressed(_m);
				break;

			case 6: // S
				_main.meterMode = 0;
				showToast("Tx meter set to SWR");
				break;

			case 7: // T
				_main.meterMode = 1;
				showToast("Tx meter set to POWER");
				break;

			case 8: // V
				_main.meterMode = 1;
				showToast("Tx meter set to VOLT");
				break;

			case 9: // C
				_btnconnect_click();
				break;

			case 10: // K
				_m = new NodeWrapper.MouseEventWrapper();
				// Simulates a press 30 px in from the knob panel's bottom right corner; the other
				// "T" entry uses the bottom left.
				_pnlknobpanel_touch(_touch_action_down, (float) (_pnlknobpanel.getWidth() - 30.0),
						(float) (_pnlknobpanel.getHeight() - 30.0));
				break;

			case 11: // UP
				_s = catClient._getvalue("FREQ");
				// Steps up by frequencyStep from the current FREQ; an invalid result only shows a
				// toast and leaves the event unconsumed.
				_s = BA.NumberToString(Double.parseDouble(_s) + Double.parseDouble(_main.frequencyStep));
				if (catClient._isvalidfrequency(_s)) {
					frequencyRules._clearinput();
					catClient._sendcommand("SET_FREQ", _s);
				} else {
					showToast("Invalid frequency!");
					return;
				}
				break;

			case 12: // DOWN
				_s = catClient._getvalue("FREQ");
				_s = BA.NumberToString(Double.parseDouble(_s) - Double.parseDouble(_main.frequencyStep));
				if (catClient._isvalidfrequency(_s)) {
					frequencyRules._clearinput();
					catClient._sendcommand("SET_FREQ", _s);
				} else {
					showToast("Invalid frequency!");
					return;
				}
				break;

			case 13: // T
				_m = new NodeWrapper.MouseEventWrapper();
				_pnlknobpanel_touch(_touch_action_down, 30.0F, (float) (_pnlknobpanel.getHeight() - 30.0));
				break;

			case 14: // W
				_btnwaterfall_click();
				break;

			default:
				// a key code ending in a digit is passed on as a digit
				if (Common.IsNumber(_keycode.substring(_keycode.length() - 1))) {
					frequencyRules._appendkey(_keycode.substring(_keycode.length() - 1));
				}
				break;
			}

			// Marks the sub finished, so any later resume returns at once.
			state = -1;
			_e.Consume();
		}
	}

	public static void _keydown_filter(NodeWrapper.ConcreteEventWrapper e) throws Exception {
		new ResumableSub_KeyDown_Filter(null, e).resume(ba, null);
	}
	public static void _keyup_filter(NodeWrapper.ConcreteEventWrapper e) throws Exception {
		new ResumableSub_KeyUp_Filter(null, e).resume(ba, null);
	}
	
	// Handles a released key: waits one cycle, then maps the key code to the matching action.
	public static class ResumableSub_KeyUp_Filter extends BA.ResumableSub {
		jareccore parent;
		NodeWrapper.ConcreteEventWrapper _e;
		
		public ResumableSub_KeyUp_Filter(jareccore parent, NodeWrapper.ConcreteEventWrapper _e) {
			this.parent = parent;
			this._e = _e;
		}
		
		Reflection _r = null;
		String _keycode = "";
		NodeWrapper.MouseEventWrapper _m = null;
		
		@Override
		public void resume(BA ba, Object[] os) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						// Consuming the event first stops the release from propagating further.
						// Sleep(0) then suspends, and the sub resumes in state 13 on a later
						// cycle.
						_e.Consume();
						Common.Sleep(ba, this, 0);
						state = 13;
						return;
					case 1:
						state = 12;
						// This gives the index of the first matching name, or -1 for any other
						// key. State is already 12, so unlisted keys end the sub with no action.
						switch (BA.switchObjectToInt(_keycode, "CONTROL", "SPACE", "UP", "DOWN", "T")) {
							case 0:
								state = 3;
								break;
							case 1:
								state = 5;
								break;
							case 2:
								state = 7;
								break;
							case 3:
								state = 9;
								break;
							case 4:
								state = 11;
								break;
						}
						break;
					case 3:
						state = 12;
						// Releasing CONTROL ends coarse stepping.
						coarseSteps = false;
						break;
					case 5:
						state = 12;
						// _m is the empty MouseEventWrapper made in state 13, not the key event.
						_btnptt_mousereleased(_m);
						break;
					case 7:
						state = 12;
						// UP and DOWN act as a touch release 30 pixels from the top and 30 pixels
						// in from the right or left edge of the knob panel. For example, a panel
						// width of 200 gives x = 170 for UP.
						_pnlknobpanel_touch(_touch_action_up, (float) (_pnlknobpanel.getWidth() - 30.0), 30.0F);
						break;
					case 9:
						state = 12;
						_pnlknobpanel_touch(_touch_action_up, 30.0F, 30.0F);
						break;
					case 11:
						state = 12;
						_m = new NodeWrapper.MouseEventWrapper();
						_btntune_mousereleased(_m);
						break;
					case 12:
						state = -1;
						break;
					case 13:
						state = 1;
						// This runs after the Sleep. It reads the JavaFX KeyCode name, such as
						// "SPACE", which state 1 matches against the listed names.
						_r = new Reflection();
						_r.Target = _e.getObject();
						_keycode = BA.ObjectToString(_r.RunMethod("getCode"));
						_log(_keycode + " released");
						_m = new NodeWrapper.MouseEventWrapper();
						break;
				}
			}
		}
	}
	
	public static String _lblbiglabel_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
		bigLabelForm.Close();
		return "";
	}
	
	public static String _lblkeydtr_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
		_resetkeylabels();
		// Clicking the line already in use turns keying off. Otherwise DTR becomes the key line.
		if (main.keyLine.equals("DTR")) {
			main.keyLine = "NONE";
			if (main.pttMethod.equals("CAT")) {
				_cmbpttcom.setEnabled(false);
				_lblpttcom.setTextColor(jfx.Colors.Gray);
				_cmbpttcom.setStyle(_bandtext + "-fx-background-color: #303030");
				_cmbpttcom.setEnabled(false);
				_lblpttcom.setTextColor(jfx.Colors.Gray);				
			}		
		} else {
			_lblkeydtr.setStyle(_selectedstyle);
			main.keyLine = "DTR";
			_cmbpttcom.setEnabled(true);
			_lblpttcom.setTextColor(jfx.Colors.Cyan);				
			// Key and PTT must not share a line, so a PTT on DTR is moved to RTS.
			if (main.pttMethod.equals("DTR")) {
				_lblpttrts_mouseclicked(new anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper());
			}
			_tmrwaitforcom_tick();
		}
		// This runs on both branches, so KEY is stored as DTR or NONE.
		main.settings.Put("KEY", main.keyLine);
		_savesettings();
		return "";
	}
	
	public static String _lblkeyrts_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
		_resetkeylabels();
		if (main.keyLine.equals("RTS")) {
			main.keyLine = "NONE";
			if (main.pttMethod.equals("CAT")) {
				_cmbpttcom.setEnabled(false);
				_lblpttcom.setTextColor(jfx.Colors.Gray);
				_cmbpttcom.setStyle(_bandtext + "-fx-background-color: #303030");
				_cmbpttcom.setEnabled(false);
				_lblpttcom.setTextColor(jfx.Colors.Gray);				
			}		
		} else {
			_lblkeyrts.setStyle(_selectedstyle);
			main.keyLine = "RTS";
			_cmbpttcom.setEnabled(true);
			_lblpttcom.setTextColor(jfx.Colors.Cyan);				
			// Key and PTT must not share a line, so a PTT on RTS is moved to DTR.
			if (main.pttMethod.equals("RTS")) {
				_lblpttdtr_mouseclicked(new anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper());
			}
			_tmrwaitforcom_tick();
		}
		main.settings.Put("KEY", main.keyLine);
		_savesettings();
		return "";
	}
	
	public static void _lblopt_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
		// The sub has no parent and runs synchronously until its first suspension.
		new ResumableSub_lblOpt_MouseClicked(null, _eventdata).resume(ba, null);
	}
	
	public static class ResumableSub_lblOpt_MouseClicked extends BA.ResumableSub {
		jareccore parent;
		NodeWrapper.MouseEventWrapper _eventdata;
		
		public ResumableSub_lblOpt_MouseClicked(jareccore parent, NodeWrapper.MouseEventWrapper _eventdata) {
			this.parent = parent;
			this._eventdata = _eventdata;
		}
		
		LabelWrapper _l = null;
		int _idx = 0;
		String _t = "";
		String _paramname = "";
		String _value = "";
		List _lst = null;
		JavaObject _jo2 = null;
		Object _e2 = null;
// Click on an option label: opens the frequency input form for FREQ,
// otherwise toggles or shows the parameter value in the big label form.

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_l = new LabelWrapper();
_l = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (Label)(Common.Sender(ba)));
_idx = 0;
_t = "";
_paramname = "";
_value = "";
if (true) break;

case 1:
this.state = 6;
// In CLI mode, a click is ignored unless a CLI command is pending.
if (main.operationMode==main._op_cli && Common.Not(main._isready)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
 if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// In CTL or SRV mode, a click is likewise ignored unless a control command is pending.
if ((main.operationMode==main._op_ctl || main.operationMode==main._op_srv) && Common.Not(main.radioActive)) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
if (true) return ;
 if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 18;
// Any open big label form is closed first, so only one is shown at a time.
if (bigLabelForm.IsInitialized() && bigLabelForm.getVisible()) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
bigLabelForm.Close();
if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 85;
// Labels whose tag is not numeric jump straight to the end.
if (Common.IsNumber(BA.ObjectToString(_l.getTag()))) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_idx = (int)(BA.ObjectToNumber(_l.getTag()));
_selectedindex = _idx;
 if (true) break;

case 22:
this.state = 29;
// Tag 0 means FREQ, and tags 1..size map to paramlist entry tag-1. Any other tag is ignored, so
// optlabels[_idx] used later stays within the accepted range.
if (_idx==0) { 
this.state = 24;
}else if (_idx>0 && _idx<=main.commandTokens.getSize()) { 
this.state = 26;
}else { 
this.state = 28;
}if (true) break;

case 24:
this.state = 29;
_paramname = "FREQ";
 if (true) break;

case 26:
this.state = 29;
_paramname = BA.ObjectToString(main.commandTokens.Get(_idx-1));
 if (true) break;

case 28:
this.state = 29;
if (true) return ;
 if (true) break;

case 29:
this.state = 34;
if ((_paramname).equals("")) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 34;
if (true) return ;
if (true) break;

case 34:
this.state = 35;
_t = "Parameter name: "+_paramname+"\n";
_t = _t+"Possible values: \n"+jareccore.formatFrequencyRanges()+"\n";
_value = catClient._getvalue(_paramname);
if (true) break;

case 35:
this.state = 40;
// An empty current value aborts, so nothing is sent and no form is opened.
if ((_value).equals("")) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 40;
if (true) return ;
if (true) break;

case 40:
this.state = 41;
if (true) break;

case 41:
this.state = 54;
if ((_paramname).equals("FREQ")) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
// Breaks each comma-separated range onto its own line in the info label.
_t = _t.replace(",",",\n");
freqInputForm.Initialize(ba,"frmFreqInput",290.0,265.0);
freqInputForm.getRootPane().LoadLayout(ba,"freqinput");
_lblfreqinfo.setText(_t+"\nEnter desired frequency in MHz\n");
_lblfreqinfo.setText(_lblfreqinfo.getText()+"and mode(optional) ex: 3.705lsb");
freqInputForm.setAlwaysOnTop(true);
freqInputForm.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(),"jarec.css"));
freqInputForm.SetFormStyle("TRANSPARENT");
freqInputForm.setBackColor(jfx.Colors.Transparent);
cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(freqInputForm.getRootPane().getObject()))),(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.Transparent)));
 if (true) break;

case 44:
this.state = 49;
// The frequency form is owned by the secondary form if it is visible, otherwise by mainform3.
if (secondaryForm.IsInitialized() && secondaryForm.getVisible()) { 
this.state = 46;
}else if (mainForm3.IsInitialized() && mainForm3.getVisible()) { 
this.state = 48;
}if (true) break;

case 46:
this.state = 49;
freqInputForm.SetOwner(secondaryForm);
 if (true) break;

case 48:
this.state = 49;
freqInputForm.SetOwner(mainForm3);
 if (true) break;

case 49:
this.state = 50;
freqInputForm.Show();
if (true) break;

case 50:
this.state = 53;
if (mainForm3.IsInitialized() && mainForm3.getVisible()) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
// Centres over mainform3, e.g. left 100, width 600 and form width 290 give 100 + (600 - 290) / 2 =
// 255. The sizes are read after Show.
freqInputForm.setWindowLeft(mainForm3.getWindowLeft()+(mainForm3.getWindowWidth()-freqInputForm.getWindowWidth())/2.0);
freqInputForm.setWindowTop(mainForm3.getWindowTop()+(mainForm3.getWindowHeight()-freqInputForm.getWindowHeight())/2.0);
 if (true) break;

case 53:
this.state = 54;
// The FREQ path ends here, so no big label is shown for it.
if (true) return ;
 if (true) break;

case 54:
this.state = 55;
_lst = new List();
_lst = catClient._getparameteroptions(_paramname);
if (true) break;

case 55:
this.state = 66;
// A single option is sent unchanged with the current value, and handling stops.
if (_lst.getSize()==1) { 
this.state = 57;
}else if(_lst.getSize()==2 || (_paramname).equals("ATU")) { 
this.state = 59;
}if (true) break;

case 57:
this.state = 66;
catClient._sendcommand("SET_"+_paramname,_value);
if (true) return ;
 if (true) break;

case 59:
this.state = 60;
if (true) break;

case 60:
this.state = 65;
if ((_lst.Get(0)).equals(_value)) { 
this.state = 62;
}else if((_lst.Get(1)).equals(_value)) { 
this.state = 64;
}if (true) break;

case 62:
this.state = 65;
_value = BA.ObjectToString(_lst.Get(1));
 if (true) break;

case 64:
this.state = 65;
_value = BA.ObjectToString(_lst.Get(0));
 if (true) break;

case 65:
this.state = 66;
catClient._sendcommand("SET_"+_paramname,_value);
// A 20 ms pause comes before the stored value is refreshed; handling continues at state 86.
Common.Sleep(ba,this,20);
this.state = 86;
return;

case 66:
this.state = 67;
_selectedindex = _idx;
main._currentvalue = _value;
if (true) break;

case 67:
this.state = 72;
if (bigLabelForm.IsInitialized() && bigLabelForm.getVisible()) { 
this.state = 69;
}if (true) break;

case 69:
this.state = 72;
bigLabelForm.Close();
 if (true) break;

case 72:
this.state = 73;
bigLabelForm.Initialize(ba,"frmBigLabel",400.0,150.0);
bigLabelForm.getRootPane().LoadLayout(ba,"biglabel");
bigLabelForm.setResizable(false);
bigLabelForm.setTitle("Use mouse scroll wheel to change value");
bigLabelForm.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(),"jarec.css"));
_jo2 = new JavaObject();
_jo2 = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), bigLabelForm.getRootPane().getObject());
// Scroll events on the root pane are raised as the "scroll" event and used to change the value.
_e2 = _jo2.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",Common.Null);
_jo2.RunMethod("setOnScroll",new Object[]{_e2});
jareccore.updateBigLabel(_paramname,_value);
bigLabelForm.setAlwaysOnTop(true);
bigLabelForm.SetFormStyle("TRANSPARENT");
bigLabelForm.setBackColor(jfx.Colors.Transparent);
cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(bigLabelForm.getRootPane().getObject()))),(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.Transparent)));
 if (true) break;

case 73:
this.state = 78;
// Unlike the frequency form, mainform3 is preferred over the secondary form as owner.
if (mainForm3.IsInitialized() && mainForm3.getVisible()) { 
this.state = 75;
}else if(secondaryForm.IsInitialized() && secondaryForm.getVisible()) { 
this.state = 77;
}if (true) break;

case 75:
this.state = 78;
bigLabelForm.SetOwner(mainForm3);
 if (true) break;

case 77:
this.state = 78;
bigLabelForm.SetOwner(secondaryForm);
 if (true) break;

case 78:
this.state = 79;
bigLabelForm.Show();
// Centres on the main form using the saved window position. The code below may replace this with a
// spot next to the clicked label.
bigLabelForm.setWindowLeft(windowLeft+(_mainform.getWidth()-bigLabelForm.getWidth())/2.0);
bigLabelForm.setWindowTop(windowTop+(_mainform.getHeight()-bigLabelForm.getHeight())/2.0);
if (true) break;

case 79:
this.state = 84;
if (secondaryForm.IsInitialized() && secondaryForm.getVisible()) { 
this.state = 81;
}else if(mainForm3.IsInitialized() && mainForm3.getVisible()) { 
this.state = 83;
}if (true) break;

case 81:
this.state = 84;
// Places the form 200 px left of and 55 px above the clicked option label, e.g. window left 50 and
// label left 300 give 150.
bigLabelForm.setWindowLeft(secondaryForm.getWindowLeft()+main.meterLabels[_idx].getLeft()-200.0);
bigLabelForm.setWindowTop(secondaryForm.getWindowTop()+main.meterLabels[_idx].getTop()-55.0);
 if (true) break;

case 83:
this.state = 84;
bigLabelForm.setWindowLeft(mainForm3.getWindowLeft()+main.meterLabels[_idx].getLeft()-200.0);
bigLabelForm.setWindowTop(mainForm3.getWindowTop()+main.meterLabels[_idx].getTop()-55.0);
 if (true) break;

case 84:
this.state = 85;
if (true) break;

case 85:
this.state = -1;
if (true) break;

// Resume point after the pause: the value is refreshed and this toggle path ends without opening
// the big label.
case 86:
this.state = 66;
jareccore._updateparametervalue(_paramname,_value);
return;

default:
if (true) break;
    }
}
}
	}
/**
 * Static event handlers for the B4J forms. All state is held in static fields, and each handler
 * returns "" as the B4J event convention requires.
 */

    public static String _lblopt_mouseentered(NodeWrapper.MouseEventWrapper anc) throws Exception {
        LabelWrapper btn = null;
        btn = new LabelWrapper();
        // The sender must be a Label whose tag holds a number. A non-numeric tag makes
        // ObjectToNumber throw.
        btn = (LabelWrapper) (btn.ConvertToWrapper(btn, ((Label) Common.Sender(ba))));
        _selectedindex = (int) BA.ObjectToNumber(btn.getTag());
        return "";
    }

    public static String _lblopt_mouseexited(NodeWrapper.MouseEventWrapper anc) throws Exception {
        // 999 marks that no option label is under the pointer. The same value is used when the
        // pointer leaves the WPM label.
        _selectedindex = 999;
        return "";
    }

    public static String _lblopt_mousemoved(NodeWrapper.MouseEventWrapper anc) throws Exception {
        return "";
    }

    public static String _lblprxtxofflineguide_mouseclicked(NodeWrapper.MouseEventWrapper ancquick) throws Exception {
        _openurl("https://www.vendor.example/docs/manual.pdf");
        return "";
    }

    public static String _lblprxtxofflineguide_mouseentered(NodeWrapper.MouseEventWrapper ancquick) throws Exception {
        qrForm.getRootPane().setMouseCursor(jfx.Cursors.HAND);
        return "";
    }

    public static String _lblprxtxofflineguide_mouseexited(NodeWrapper.MouseEventWrapper ancquick) throws Exception {
        qrForm.getRootPane().setMouseCursor(jfx.Cursors.DEFAULT);
        return "";
    }

    public static String _lblprxtxonlineguide_mouseclicked(NodeWrapper.MouseEventWrapper ancquick) throws Exception {
        _openurl("https://www.vendor.example/docs/i.html");
        return "";
    }

    public static String _lblprxtxonlineguide_mouseentered(NodeWrapper.MouseEventWrapper ancquick) throws Exception {
        // online guide
        qrForm.getRootPane().setMouseCursor(jfx.Cursors.HAND);
        return "";
    }

    public static String _lblprxtxonlineguide_mouseexited(NodeWrapper.MouseEventWrapper ancquick) throws Exception {
        qrForm.getRootPane().setMouseCursor(jfx.Cursors.DEFAULT);
        return "";
    }

    public static String _lblprxtxpage_mouseclicked(NodeWrapper.MouseEventWrapper ancquick) throws Exception {
        String s = "";
        String url = "";
        if (edition.equals("3free")) {
            url = "https://play.google.com/store/apps/details?id=FREE_APP_ID";
        } else if (edition.equals("3pro")) {
            url = "https://play.google.com/store/apps/details?id=PRO_APP_ID";
        }
        _openurl(url);
        return "";
    }

    public static String _lblprxtxpage_mouseentered(NodeWrapper.MouseEventWrapper ancquick) throws Exception {
        // pocketRXTX
        qrForm.getRootPane().setMouseCursor(jfx.Cursors.HAND);
        return "";
    }

    public static String _lblprxtxpage_mouseexited(NodeWrapper.MouseEventWrapper ancquick) throws Exception {
        qrForm.getRootPane().setMouseCursor(jfx.Cursors.DEFAULT);
        return "";
    }

    public static String _lblprxtxprovsfree_mouseclicked(NodeWrapper.MouseEventWrapper ancquick) throws Exception {
        _openurl("https://www.vendor.example/docs/i.html#_Pro_vs_Free");
        return "";
    }

    public static String _lblprxtxprovsfree_mouseentered(NodeWrapper.MouseEventWrapper ancquick) throws Exception {
        // pro vs free
        qrForm.getRootPane().setMouseCursor(jfx.Cursors.HAND);
        return "";
    }

    public static String _lblprxtxprovsfree_mouseexited(NodeWrapper.MouseEventWrapper ancquick) throws Exception {
        qrForm.getRootPane().setMouseCursor(jfx.Cursors.DEFAULT);
        return "";
    }

    public static String _lblpttcat_mouseclicked(NodeWrapper.MouseEventWrapper ancquick) throws Exception {
        // Reset every PTT label first, then highlight the chosen one, so only one label stays
        // selected.
        _resetpttlabels();
        _lblpttcat.setStyle(_selectedstyle);
        // With pttMode "NONE" the port combo is greyed out and disabled. Otherwise the port-wait
        // tick runs once immediately.
        if (_main.pttMethod.equals("NONE")) {
            _cmbpttcom.setStyle(_bandtext + "-fx-background-color: #303030");
            _cmbpttcom.setEnabled(false);
            _lblpttcom.setTextColor(jfx.Colors.Gray);
        } else {
            _tmrwaitforcom_tick();
        }
        // The choice is stored in settings and written out on every click, so it survives a
        // restart.
        _main.pttMethod = "CAT";
        _main.settings.Put("PTT", _main.pttMethod);
        _savesettings();
        return "";
    }

    public static String _lblpttdtr_mouseclicked(NodeWrapper.MouseEventWrapper ancquick) throws Exception {
        _resetpttlabels();
        _lblpttdtr.setStyle(_selectedstyle);
        _cmbpttcom.setEnabled(true);
        _lblpttcom.setTextColor(jfx.Colors.Cyan);
        // When the CW key line is DTR, the RTS keying handler runs first with an empty event.
        // This moves keying off the line that PTT is about to take.
        if (_main.keyLine.equals("DTR")) _lblkeyrts_mouseclicked(new NodeWrapper.MouseEventWrapper());
        _tmrwaitforcom_tick();
        _main.pttMethod = "DTR";
        _main.settings.Put("PTT", _main.pttMethod);
        _savesettings();
        return "";
    }
    public static String _lblpttrts_mouseclicked(NodeWrapper.MouseEventWrapper ancquick) throws Exception {
        _resetpttlabels();
        _lblpttrts.setStyle(_selectedstyle);
        _cmbpttcom.setEnabled(true);
        _lblpttcom.setTextColor(jfx.Colors.Cyan);
        // This mirrors the DTR case: keying moves to DTR before PTT takes RTS.
        if (_main.keyLine.equals("RTS")) _lblkeydtr_mouseclicked(new NodeWrapper.MouseEventWrapper());
        _tmrwaitforcom_tick();
        _main.pttMethod = "RTS";
        _main.settings.Put("PTT", _main.pttMethod);
        _savesettings();
        return "";
    }

    public static String _lblshuttlebutton_mouseclicked(NodeWrapper.MouseEventWrapper ancquick) throws Exception {
        LabelWrapper btn = null;
        btn = new LabelWrapper();
        btn = (LabelWrapper) (btn.ConvertToWrapper(btn, ((Label) Common.Sender(ba))));
        // Unknown tags map to -1, so no case matches and the click does nothing.
        switch (BA.switchObjectToInt(btn.getTag(), (Object) ("b1"), (Object) ("b2"), (Object) ("b3"), (Object) ("b4"), (Object) ("b5"))) {
            case 0:
                onB1Pressed();
                break;
            case 1:
                onB2Pressed();
                break;
            case 2:
                onB3Pressed();
                break;
            case 3:
                _b4pressed();
                break;
            case 4:
                _b5pressed();
                break;
        }
        return "";
    }

    public static String _lblwpm_mouseclicked(NodeWrapper.MouseEventWrapper ancquick) throws Exception {

        int idx = 0;
        Object wrap = null;

        // idx is the zero-based position in the comma list, and selectedIndex is one-based. For
        // example, "A,CWSPEED" gives idx 1 and selectedIndex 2. wpmLabels must have an entry at
        // idx.
        idx = prxTxShared._split(_main.lstParams, ",").IndexOf("CWSPEED");

        // If CWSPEED is not among the options, no window opens.
        if (idx < 0) return "";

        _selectedindex = idx + 1;
        _main.cwSpeed = catClient._getvalue("CWSPEED");

        // Close a visible instance before re-initialising, so repeated clicks never stack windows.
        if (bigLabelForm.IsInitialized() && bigLabelForm.getVisible()) {
            bigLabelForm.Close();
        }
        bigLabelForm.Initialize(ba, "frmBigLabel", 400, 150);
        bigLabelForm.getRootPane().LoadLayout(ba, "biglabel");
        bigLabelForm.setResizable(false);
        bigLabelForm.setTitle("Use mouse scroll wheel to change value");
        bigLabelForm.getStylesheets().Add(File.GetUri(File.getDirAssets( ), "jarec.css"));


        // Wheel events on the root pane raise the "scroll" sub, which changes the value.
        JavaObject jo_keyboard  = new JavaObject();
        jo_keyboard = (JavaObject) jo_keyboard.ConvertToWrapper(jo_keyboard, bigLabelForm.getRootPane().getObject());
        Object mousehandler = jo_keyboard.CreateEventFromUI(ba, ("javafx.event.EventHandler"),  "scroll", Common.Null);
        jo_keyboard.RunMethod("setOnScroll", new Object[] {mousehandler});

        updateBigLabel("CWSPEED", _main.cwSpeed);

        bigLabelForm.setAlwaysOnTop(true);
        // JavaFX accepts the stage style and owner only before the first Show, so this order must
        // stay.
        bigLabelForm.SetFormStyle("TRANSPARENT");
        bigLabelForm.setBackColor(jfx.Colors.Transparent);
        cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) (AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) (bigLabelForm.getRootPane().getObject()))),
                ((JFX.PaintWrapper) (AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.Transparent))));

        bigLabelForm.SetOwner(mainForm3);

        bigLabelForm.Show();
        // Positioning happens after Show. The form is 400 wide, so subtracting 200 centres it on
        // the label's left edge. For example, window left 100 plus label left 300 gives 200.
        bigLabelForm.setWindowLeft(((anywheresoftware.b4j.objects.Form) mainForm3)
                .getWindowLeft() + _main.meterLabels[idx].getLeft() - 200);
        bigLabelForm.setWindowTop(((anywheresoftware.b4j.objects.Form) mainForm3)
                .getWindowTop() + _main.meterLabels[idx].getTop() - 55);


        return "";
    }


    public static String _lblwpm_mouseentered(NodeWrapper.MouseEventWrapper ancquick) throws Exception {
        int idx = 0;
        Object wrap = null;

        idx = prxTxShared._split(_main.lstParams, ",").IndexOf("CWSPEED");
        if (idx < 0) return "";

        _selectedindex = idx + 1;
        _main.cwSpeed = catClient._getvalue("CWSPEED");

        JavaObject jo_keyboard  = new JavaObject();
        // Hovering installs the scroll handler on the keyer form, so the wheel adjusts speed
        // without opening the big label. setOnScroll replaces any earlier handler, so repeated
        // entries do not pile up handlers.
        jo_keyboard = (JavaObject) jo_keyboard.ConvertToWrapper(jo_keyboard, keyerForm.getRootPane().getObject());
        Object mousehandler = jo_keyboard.CreateEventFromUI(ba, ("javafx.event.EventHandler"),  "scroll", Common.Null);
        jo_keyboard.RunMethod("setOnScroll", new Object[] {mousehandler});



        return "";
    }

    public static String _lblwpm_mouseexited(NodeWrapper.MouseEventWrapper ancquick) throws Exception {
        _selectedindex = 999;
        return "";
    }

	public static boolean _debug = false;
	public static boolean _stopmode = false;
	public static int _index = 0;



	public static String  _lblzoom_mousepressed(NodeWrapper.MouseEventWrapper _ev) throws Exception{
JFX.Colors _colors = null;
 
 _lblzoom.setTextColor(_colors.Green);
// Pressing the Zoom label always resets to x1.
main._zoomlevel = (int) (1);
_lblzoom.setText("Zoom(x1)");
_drawfrequencymarkers(true);
return "";
}
public static String  _lblzoom_mousereleased(NodeWrapper.MouseEventWrapper _ev) throws Exception{
JFX.Colors _colors = null;
 
 _lblzoom.setTextColor(_colors.Cyan);
return "";
}
public static String  _lblzoomdown_mousepressed(NodeWrapper.MouseEventWrapper _ev) throws Exception{
JFX.Colors _colors = null;
 
 _lblzoomdown.setTextColor(_colors.Green);
// The level never drops below 1. The label is rewritten even when the level did not change.
if (main._zoomlevel>1) { 
main._zoomlevel = (int) (main._zoomlevel-1);
_drawfrequencymarkers(true);
 };
_lblzoom.setText("Zoom(x"+BA.NumberToString(main._zoomlevel)+")");
return "";
}
public static String  _lblzoomdown_mousereleased(NodeWrapper.MouseEventWrapper _ev) throws Exception{
JFX.Colors _colors = null;
 
 _lblzoomdown.setTextColor(_colors.Cyan);
return "";
}
public static String  _lblzoomup_mousepressed(NodeWrapper.MouseEventWrapper _ev) throws Exception{
JFX.Colors _colors = null;
 
 _lblzoomup.setTextColor(_colors.Green);
main._zoomlevel = (int) (main._zoomlevel+1);
_drawfrequencymarkers(true);
_lblzoom.setText("Zoom(x"+BA.NumberToString(main._zoomlevel)+")");
return "";
}
public static String  _lblzoomup_mousereleased(NodeWrapper.MouseEventWrapper _ev) throws Exception{
JFX.Colors _colors = null;
 
 _lblzoomup.setTextColor(_colors.Cyan);
return "";
}
public static String  _log(String _text) throws Exception{
String _ft = "";
String _x = "";
byte[] _buf = null;
File.OutputStreamWrapper _out = null;
 
// only written to the log file in debug mode
if (!jareccore._debug || _text.trim().equals("")) { 
if (true) return "";};
_ft = "";
// This sets the time format for every later DateTime.Time call, not just this one.
DateTime.setTimeFormat("HH:mm:ss");
_out = new File.OutputStreamWrapper();
_ft = DateTime.Time(DateTime.getNow())+" : "+_text;
_x = _ft+anywheresoftware.b4a.keywords.Common.CRLF;
// The file is opened in append mode in the app folder and closed again on every call.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"jarec.log",anywheresoftware.b4a.keywords.Common.True);
_buf = _x.getBytes("utf8");
_out.WriteBytes(_buf,(int) (0),_buf.length);
_out.Close();
return "";
}
public static void _loopreadoneparameter(String _cmd) throws Exception{
new ResumableSub_LoopReadOneParameter(null,_cmd).resume(ba, null);
}
public static String  _lvrecdata_mouseclicked(NodeWrapper.MouseEventWrapper _ev) throws Exception{
 
// Both lists share row indexes, so selecting a row in one selects the same row in the other.
_lvvalue.setSelectedIndex(_lvrecdata.getSelectedIndex());
_lvrecdata.ScrollTo(_lvvalue.getSelectedIndex());
_lvvalue.ScrollTo(_lvvalue.getSelectedIndex());
return "";
}
public static String  _lvrecdata_mousemoved(NodeWrapper.MouseEventWrapper _ev) throws Exception{
 
_index = (int) (999);
return "";
}
public static String  _lvvalue_mouseclicked(NodeWrapper.MouseEventWrapper _ev) throws Exception{
 
_lvrecdata.setSelectedIndex(_lvvalue.getSelectedIndex());
_lvrecdata.ScrollTo(_lvvalue.getSelectedIndex());
_lvvalue.ScrollTo(_lvvalue.getSelectedIndex());
return "";
}
public static String  _lvvalue_mousemoved(NodeWrapper.MouseEventWrapper _ev) throws Exception{
 
_index = (int) (999);
return "";
}
public static String  _mainform_closed() throws Exception{
 
_log("main form closed");
return "";
}
public static String  _mainform_closerequest(NodeWrapper.ConcreteEventWrapper _ev) throws Exception{
 
// Consuming the request keeps the window from closing on its own, so shutdown goes through
// _exitapplication.
if (_ev.IsInitialized()) { 
_ev.Consume();};
_exitapplication();
return "";
}
public static String  _mainform_mousedragged(NodeWrapper.MouseEventWrapper _ev) throws Exception{
JavaObject _jo = null;
double _sx = 0;
double _sy = 0;
 
// moves the window by the offset taken when the mouse was pressed
_jo = new JavaObject();
// The event is wrapped so its screen coordinates can be read. Subtracting the in-window press
// offset keeps the grabbed point under the cursor; pressed at x 40, a cursor at screen x 540 puts
// the window's left edge at 500.
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _ev.getObject());
_sx = BA.ObjectToNumber(_jo.RunMethod("getScreenX",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_sy = BA.ObjectToNumber(_jo.RunMethod("getScreenY",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_mainform.setWindowLeft(_sx-dragOffsetX);
_mainform.setWindowTop(_sy-dragOffsetY);
return "";
}
public static String  _mainform_mousepressed(NodeWrapper.MouseEventWrapper _ev) throws Exception{
 
dragOffsetX = _ev.getX();
dragOffsetY = _ev.getY();
return "";
}
public static String  _mainform_mousereleased(NodeWrapper.MouseEventWrapper _ev) throws Exception{
 
// The position is stored and saved once per release, not on every drag step.
windowTop = _mainform.getWindowTop();
windowLeft = _mainform.getWindowLeft();
main.settings.Put((Object)("maintop"),(Object)(windowTop));
main.settings.Put((Object)("mainleft"),(Object)(windowLeft));
_savesettings();
return "";
}
public static String  _mainicon_doubleclick() throws Exception{
 
formutils._setminimized(_mainform,false);
systemTray.RemoveTrayIcon(trayIcon);
return "";
}
public static String  _mainicon_menuclick(String _item) throws Exception{
 
// Only "Open" and "Exit" are handled; any other item does nothing.
switch (BA.switchObjectToInt(_item,"Open","Exit")) {
case 0: {
systemTray.RemoveTrayIcon(trayIcon);
formutils._setminimized(_mainform,false);
 break; }
case 1: {
_exitapplication();
 break; }
}
;
return "";
}

// sends the command every 100 ms for as long as stop mode is on
public static class ResumableSub_LoopReadOneParameter extends BA.ResumableSub {
public ResumableSub_LoopReadOneParameter(ro.lanbelio.jarec.jareccore parent,String _cmd) {
this.parent = parent;
this._cmd = _cmd;
}
ro.lanbelio.jarec.jareccore parent;
String _cmd;

@Override
public void resume(BA ba, Object[] result) throws Exception{


    // Each pass re-reads _stopmode before sending, so a loop started with stop mode off sends
    // nothing. Clearing the flag ends the loop at the next check, up to 100 ms after the last
    // send.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
;
if (true) break;

case 1:
this.state = 4;
if (jareccore.loopPaused) {
this.state = 3;
}
if (true) break;

case 3:
this.state = 1;
jareccore.catClient._sendcommand(_cmd,"");
// Sleep returns control to the caller. State 5 picks up after the pause and goes back to the flag
// check in state 1.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 5;
return;
case 5:
this.state = 1;
;
if (true) break;

case 4:
this.state = -1;
;
if (true) break;
}
}
}
}
	 
	// service for "swr" layout
	 public static String showSwrWindow() throws Exception{
	 // The guards run in order and each returns "" early. The result is always "".
	 if (swrForm.IsInitialized() && swrForm.getVisible()){ // already shown
		 return "";
	 }

	 if (main.itu==0){ // can't show without band limits
	 showToast("Set band limits (ITU region) first!");
	 return "";   
	 } 

	 if (!(main.radioActive || main._isready)){ // commands only when connected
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

	      _cmbscansteps.getItems().AddAll(prxTxShared._split("AUTO,10,20,30,50,100",","));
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
		if (prxTxShared._countoccurrences(text,"\n")>4){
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
	       msgBoxForm.setWindowLeft(windowLeft + (_mainform.getWidth() - msgBoxForm.getWidth())/2);
	       msgBoxForm.setWindowTop(windowTop + (_mainform.getHeight() - msgBoxForm.getHeight())/2);
	       
	      // Blocks until the box is closed. The result is then read from the tag of the first OK
	      // button.
	      msgBoxForm.ShowAndWait();
	      
	      if (_btnmsgboxok.getTag().equals("OK")) 
	    	 return true;
	      else 
	    	 return false;
	 }
	 public static boolean showMessageBoxOnMain(String text,String okText,String cancelText) throws Exception{
		 return showMessageBox((Form) _mainform, text, okText, cancelText); 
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
		 jareccore._setcatfade((float) 0);
		 jareccore._pgbspklevel.setProgress(0);
		 jareccore.updateAudioLabels();
		 
		return "";
	 }
	 
	 /**
	  * No-op; always returns "".
	  */
	 public static String _mnuautoinfo_selectedchange(boolean b) throws Exception{ 
	 // the radio is told to stream its state (or to stop)
	 if (main.radioActive) catClient._sendcommand("SET_AUTOINFO", b ? "ON" : "OFF");
	return "";     
	}
	 
	 public static String _mnuautopoff_selectedchange(boolean b) throws Exception{ // auto power off
		 if (b)
		 main.autoPowerOff=true;
		 else
		 main.autoPowerOff=false;
		 
		 // store in the settings map, then save
		 main.settings.Put("bAutoPOFF",main.autoPowerOff);
		 
		 // The setting is persisted on every toggle, not only at exit.
		 _savesettings();
		 
		return "";
	 }
	 
	 public static String _mnuautopon_selectedchange(boolean b) throws Exception{ // auto power on
		 
		 if (b)
		 main.autoPowerOn=true;
		 else
		 main.autoPowerOn=false;
		 
		 // store in the settings map, then save
		 main.settings.Put("bAutoPON",main.autoPowerOn);
		 _savesettings();
		 
	return "";
	 }

public static String _mnucalllog_action() throws Exception{
MenuItemWrapper.ConcreteMenuItemWrapper m = null;
try {
m = new MenuItemWrapper.ConcreteMenuItemWrapper();
// If the sender is not a MenuItem, the exception is logged and m keeps the fresh wrapper from the
// line above.
m = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
    new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(Common.Sender(ba)));
 }
       catch (Exception e43) {
			ba.setLastException(e43);
_log("call log error: "+Common.LastException(ba).getMessage());
 };
dialog._initialize(ba,
    (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mainForm2.getRootPane().getObject()));
new b4xinputtemplate()._initialize(ba);
// Tags map in order to cases 0 to 5; any other tag does nothing.
switch (BA.switchObjectToInt(m.getTag(),"Exit","Open","SaveAs","New","QRZcredentials","QRZkey")) {
case 0: {
pollTimer2.setEnabled(false);
mainForm2.Close();
// Checked before getVisible because the call log form may never have been created.
if (callLogForm.IsInitialized() && callLogForm.getVisible()) { 
callLogForm.Close();
 };
 break; }
case 1: {
String _calllogfile = "";
FileChooserWrapper _fc = new FileChooserWrapper();
_fc.Initialize();
_fc.setInitialDirectory(_main._logdir);
_fc.SetExtensionFilter("ADIF Call Log file",Common.ArrayToList(new Object[]{(Object)("*.adi")}));
_fc.setTitle("Choose ADIF file to use");
_calllogfile = _fc.ShowOpen(mainForm2);
// split the chosen path into its directory and its file name
String _s = _calllogfile;
String _initdirpath = "";
// Matching "indows" finds Windows whatever the case of its first letter, and picks the backslash
// as path separator.
if (Common.GetSystemProperty("os.name","").contains("indows")) { 
// Each pass drops everything up to the next separator, leaving the file name, e.g. "C:\logs\a.adi"
// gives "a.adi" and directory "C:\logs".
while (_s.contains("\\")) {
_s = _s.substring(_s.indexOf("\\")+1);
 }
;
_initdirpath = _calllogfile.replace(("\\"+_s),"");
 }else {
while (_s.contains("/")) {
_s = _s.substring(_s.indexOf("/")+1);
 }
;
_initdirpath = _calllogfile.replace(("/"+_s),"");
 };
adifhelper._importadif(_initdirpath,_s);
 break; }
case 2: {
_savelogfile();
 break; }
case 3: {
showMessageBox(secondaryForm,"Initializing a new Call Log","OK","");
_main._logfilename = "";
_main._adiflog.Initialize();
// The list restarts holding exactly one new item.
_main._adiflog.Add(adifhelper._newcalllogitem());
adifhelper._reloadcalllog();
 break; }
case 4: {
showQrzCredentialsDialog();
 break; }
case 5: {
adifhelper._showqrzkeydialog();
 break; }
default:
 break;
}
;
return "";
}
public static void  _mnucattest_action() throws Exception{
ResumableSub_mnuCATtest_Action rsub = new ResumableSub_mnuCATtest_Action(null);
rsub.resume(ba, null);
}
public static class ResumableSub_mnuCATtest_Action extends BA.ResumableSub {
public ResumableSub_mnuCATtest_Action(ro.lanbelio.jarec.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec.jareccore parent;
int _i = 0;
JavaObject _jo = null;
Object _e = null;
int _l = 0;
int _top = 0;
int _w = 0;
int _h = 0;
String _s = "";
int step12;
int limit12;
// Builds and shows the CAT test window: meter labels and cells, meter and knob
// graphics, buttons, and the last used command selection.

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

            case 0:
this.state = 1;
_i = 0;
if (true) break;

case 1:
this.state = 6;
// The skip-intro flag is consumed once and cleared here.
if (parent._main._skipintro) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._main._skipintro = false;
if (true) break;

case 6:
this.state = 7;
parent.secondaryForm.Initialize(ba,"frmCATtest",970.0,700.0);
parent.secondaryForm.getRootPane().LoadLayout(ba,"cattest2");
parent._btnptt.setId("ptt");
parent.secondaryForm.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(),"jarec.css"));
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), parent.secondaryForm.getRootPane().getObject());
// The "scroll" event of the root pane is routed to this module's scroll handler.
_e = _jo.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",Common.Null);
_jo.RunMethod("setOnScroll",new Object[]{_e});
// The label order here fixes the index shared by each label, its tag and its meter cell, so
// _initmetercells gets the same count.
parent._main.meterLabels = new LabelWrapper[]{parent._lbl0,parent._lbl1,parent._lbl2,parent._lbl3,parent._lbl4,parent._lbl5,parent._lbl6,parent._lbl7,parent._lbl8,parent._lbl9,parent._lbl10,parent._lbl11,parent._lbl12,parent._lbl13,parent._lbl14,parent._lbl15,parent._lbl16,parent._lbl17,parent._lbl18,parent._lbl19,parent._lbl20,parent._lbl21,parent._lbl22,parent._lbl23,parent._lbl24,parent._lbl25,parent._lbl26,parent._lbl27,parent._lbl28,parent._lbl29,parent._lbl30,parent._lbl31,parent._lbl32,parent._lbl33,parent._lbl34,parent._lbl35,parent._lbl36,parent._lbl37,parent._lbl38};
parent._main._initcanvases(parent._main.meterLabels.length);
if (true) break;

case 7:
this.state = 10;
step12 = 1;
limit12 = parent._main.meterLabels.length-1;
_i = 0;
this.state = 57;
if (true) break;

case 9:
this.state = 58;
// The tag holds the label's index as a string, so handlers can find the matching cell.
parent._main.meterLabels[_i].setTag("" + BA.NumberToString(_i));
_l = 0;
_top = 0;
_w = 0;
_h = 0;
_l = (int) (parent._main.meterLabels[_i].getLeft());
_l = (int) (_l+0.1*_w);
_top = (int) (parent._main.meterLabels[_i].getTop());
_w = (int) (parent._main.meterLabels[_i].getPrefWidth());
_l = (int) (_l+0.1*_w);
_w = (int) (0.8*_w);
_h = (int) (parent._main.meterLabels[_i].getPrefHeight());
// The cell sits at 5/6 of the label height and is 1/12 high, inset 10% on each side. For a label
// at left 100, top 50, width 50 and height 60, the cell gets left 105, top 100, width 40 and
// height 5.
_top = (int) (_top+5*_h/6.0);
_h = (int) (_h/12.0);
parent.secondaryForm.getRootPane().AddNode(parent._main.canvases[_i].getObject(),_l,_top,_w,_h);
if (true) break;

case 10:
this.state = 13;
if (parent._main._connectedfrompocket) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// This returns without showing the form, after the layout and meter cells have already been built.
showToast("You cannot control the radio when connected from Pocket RxTx");
return;

case 13:
this.state = 14;
parent.secondaryForm.setResizable(false);
parent._cmbcmdformat.getItems().Clear();
// The order matters because the saved command's prefix is looked up by index in this list.
parent._cmbcmdformat.getItems().AddAll(Common.ArrayToList(new String[]{"SET","READ","PAT","CAL","STR","HEX"}));
parent._sldparameter.setVisible(false);
parent._lblsldvalue.setVisible(false);
// The answer list is reset each time the window is built.
parent._answerlines.Initialize();
// Nodes added later draw on top, so the back image, the front image and then the meter canvas
// stack in this order.
parent.secondaryForm.getRootPane().AddNode(parent._main.canvas1.getObject(),parent._imgmeter.getLeft(),parent._imgmeter.getTop(),parent._imgmeter.getWidth(),parent._imgmeter.getHeight());
parent.secondaryForm.getRootPane().AddNode(parent._main.canvas3.getObject(),parent._imgmeter.getLeft(),parent._imgmeter.getTop(),parent._imgmeter.getWidth(),parent._imgmeter.getHeight());
parent._imgmeter.SetImage(JFX.LoadImage(Common.File.getDirAssets(),"meterdark.png").getObject());
catclient._updatemeter(0.0,1);
parent._lblmeter.setTextColor(parent.jfx.Colors.DarkGray);
parent.knobImage.Initialize(Common.File.getDirAssets(),"knob.png");
parent.knobAngle = 0;
parent._cvsknob.ClearRect(0.0,0.0,parent._cvsknob.getWidth(),parent._cvsknob.getHeight());
parent._cvsknob.DrawImageRotated(parent.knobImage.getObject(),0.0,0.0,parent._cvsknob.getWidth(),parent._cvsknob.getHeight(),parent.knobAngle);
parent._imgknobbk.SetImage(JFX.LoadImage(Common.File.getDirAssets(),"knobkg.png").getObject());
if (true) break;

case 14:
this.state = 19;
if (parent._main.showMeterText) { 
this.state = 16;
}else {
this.state = 18;
}if (true) break;

case 16:
this.state = 19;
parent._lblmeter.setText(parent._main.onCommands[parent._main.onIndex]);
if (true) break;

case 18:
this.state = 19;
parent._lblmeter.setText(parent._main.offCommands[parent._main.offIndex]);
if (true) break;

case 19:
this.state = 20;
parent.secondaryForm.getRootPane().AddNode(parent._main._cvsmeter.getObject(),parent._imgmeter.getLeft(),parent._imgmeter.getTop(),parent._imgmeter.getWidth(),parent._imgmeter.getHeight());
if (true) break;

case 20:
this.state = 25;
if (parent._btnmeter.IsInitialized()) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 25;
// The button is detached from its current parent before being added again over the meter image, so
// it ends up above the meter nodes.
parent._btnmeter.RemoveNodeFromParent();
if (true) break;

case 25:
this.state = 26;
parent.secondaryForm.getRootPane().AddNode((Node)(parent._btnmeter.getObject()),parent._imgmeter.getLeft()+10.0,parent._imgmeter.getTop()+10.0,110.0,30.0);
if (true) break;

case 26:
this.state = 31;
if (parent._btnconnect.IsInitialized()) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 31;
parent._btnconnect.RemoveNodeFromParent();
if (true) break;

case 31:
this.state = 32;
parent._btnconnect.setId("connect");
// This places the button at the right edge of the meter image: 120 = 110 width + 10 margin.
parent.secondaryForm.getRootPane().AddNode((Node)(parent._btnconnect.getObject()),parent._imgmeter.getLeft()+parent._imgmeter.getWidth()-120.0,parent._imgmeter.getTop()+10.0,110.0,30.0);
parent._main._metervalue = 0.0;
catclient._updatemeter(0.0,1);
if (true) break;

case 32:
this.state = 37;
if ((parent._main.panelMode).equals("PANEL")) { 
this.state = 34;
}else {
this.state = 36;
}if (true) break;

case 34:
this.state = 37;
showMainControls();
if (true) break;

case 36:
this.state = 37;
resetDisplay();
if (true) break;

case 37:
this.state = 40;
// The parameters are saved only when a file name is set and that file exists.
if ((parent._main.radioFileName).equals("") == false && Common.File.Exists(parent._main._configdir,parent._main.radioFileName)) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
parent.catClient._loadconfig(parent._main._configdir,parent._main.radioFileName);
if (true) break;

case 40:
this.state = 41;
_reloadform(parent.secondaryForm);
_s = "";
_s = BA.ObjectToString(parent._main.settings.GetDefault("sCurrentCmd",""));
if (true) break;

case 41:
this.state = 50;
// Only SET, READ or PAT commands that contain "_" restore the format; the prefix is the text
// before the first "_".
if (_s.contains("_") && (_s.startsWith("SET") || _s.startsWith("READ") || _s.startsWith("PAT"))) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
_i = parent._cmbcmdformat.getItems().IndexOf(_s.substring(0,_s.indexOf("_")));
if (true) break;

case 44:
this.state = 49;
// A missing prefix gives -1 from IndexOf and leaves the selection unchanged.
if (_i>0) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 49;
parent._cmbcmdformat.setSelectedIndex(_i);
if (true) break;

case 49:
this.state = 50;
if (true) break;

case 50:
this.state = 51;
// The pause lets the UI act on the format selection before the command is looked up. Execution
// resumes at state 59.
Common.Sleep(ba,this,100);
this.state = 59;
return;

case 51:
this.state = 56;
if (_i>0) { 
this.state = 53;
}if (true) break;

case 53:
this.state = 56;
parent._cmbcommand.setSelectedIndex(_i);
if (true) break;

case 56:
this.state = -1;
// The Sleep resumes at state 60, so the -1 set above is overwritten before returning.
Common.Sleep(ba,this,100);
this.state = 60;
return;

case 57:
this.state = 10;
// Loop test for i = 0 .. length-1; with an empty label array, the loop body never runs.
if ((step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12)) this.state = 9;
if (true) break;

case 58:
this.state = 57;
_i = 0 + _i + step12;
if (true) break;

case 59:
this.state = 51;
// _i is reused for the command's index. It is -1 when the saved command is not in the list.
_i = parent._cmbcommand.getItems().IndexOf(_s);
if (true) break;

case 60:
this.state = -1;
updateTooltips();
syncTunerMenu(parent._mnuconfigbuilder);
// The main window is hidden before the secondary form is shown in its place.
hideWindow(parent._mainform);
parent.secondaryForm.SetFormStyle("TRANSPARENT");
parent.secondaryForm.setBackColor(parent.jfx.Colors.Transparent);
parent.cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent.secondaryForm.getRootPane().getObject()))),(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), parent.jfx.Colors.Transparent)));
parent.secondaryForm.setAlwaysOnTop(true);
catclient._updatemeter(0.0,1);
parent.secondaryForm.Show();
// This centres the new form on the main window's saved position. For windowLeft 300, a main width
// of 600 and a form width of 970, the left edge is 300 - 370/2 = 115.
parent.secondaryForm.setWindowLeft(parent.windowLeft-(parent.secondaryForm.getWidth()-parent._mainform.getWidth())/(double)2);
parent.secondaryForm.setWindowTop(parent.windowTop-(parent.secondaryForm.getHeight()-parent._mainform.getHeight())/(double)2);
resetDisplay();
if (true) break;

            default:
if (true) break;
            }
        }
    }
}
	public static String _prefixhelp;
	public static String _suffixhelp;
	public static String _tunepowerhelp;
	public static String _tunemodehelp;
	public static String _cwkeyhelp;

/**
 * Only shows a notice, and the client mode does not change.
 */
public static String  _mnuclient_action() throws Exception{
showToast("Client mode not yet functional");
return "";
}
public static String  _mnuconfigbuilder_action() throws Exception{
MenuItemWrapper.ConcreteMenuItemWrapper _mi = null;
MenuItemWrapper.CheckMenuItemWrapper _cmi = null;
FileChooserWrapper _fc = null;
String _filename = "";
String _filepath = "";
String _separ = "";
_filepath = "";
_filename = "";
_mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
_cmi = new MenuItemWrapper.CheckMenuItemWrapper();
_fc = new FileChooserWrapper();
// the sender may be a plain menu item, in which case the check item conversion fails
try { _mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (javafx.scene.control.MenuItem)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
_cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
 };
// Tags that match no case give -1, so an unknown tag does nothing.
switch (BA.switchObjectToInt(_mi.getTag(),(Object)("cfgOpen"),(Object)("SaveAs"),(Object)("cfgDownload"),(Object)("cfgReDownload"),(Object)("None"),(Object)("Transceiver"),(Object)("External"),(Object)("BTMLC"),(Object)("OtherParams"),(Object)("CATproto"),(Object)("Exit"))) {
case 0: {
configOpen();
 break; }
case 1: {
_fc.Initialize();
_fc.setInitialDirectory(main._configdir);
_fc.SetExtensionFilter("Radio configs",anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new Object[]{"*.radio4"})));
_fc.setTitle("Choose radio config file");
_fc.setInitialFileName(_txtradiobrand.getText().trim().toLowerCase()+"_"+_txtradiomodel.getText().trim().toLowerCase()+".radio4");
_filepath = _fc.ShowSave(secondaryForm);
// An empty path or a bare extension counts as no selection, and nothing is written.
if (_filepath.equals("") || _filepath.equals(".radio4")) { 
if (true) return "";
 };
_filename = _filepath;
_separ = "";
// The separator must match the one in the path the chooser returns, or the split below finds
// nothing.
if ((getOsType()).equals("WINDOWS")) { 
_separ = "\\";
 }else {
_separ = "/";
 };
// strip the directory part to keep only the file name
while (_filename.contains(_separ)) {
_filename = _filename.substring((int) (_filename.indexOf(_separ)+1));
 }
;
// Removes the file name to leave the directory, e.g. "/home/u/cfg/abc_x1.radio4" gives
// "/home/u/cfg" and "abc_x1.radio4". Note that replace removes every occurrence of that text.
_filepath = _filepath.replace(_separ+_filename,"");
// Trimmed and lowercased like the suggested file name, and set before the config text is built.
_main.radioBrand = _txtradiobrand.getText().trim().toLowerCase();
_main.radioModel = _txtradiomodel.getText().trim().toLowerCase();
// The config text is written as UTF-8 bytes, replacing any existing file.
anywheresoftware.b4a.keywords.Common.File.WriteBytes(_filepath,_filename,byteConverter.StringToBytes(buildConfigText(),"UTF-8"));
showMessageBox(_mainform,"File saved as "+_filename,"OK","");
 break; }
case 2: {
startDownloadRadioConfig();
 break; }
case 3: {
startDownloadRadioConfig();
 break; }
case 4: {
// Cases 4 to 7 use the check item stored in _menuitems under the same tag, not the sender.
onTunerMenuSelected((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(_menuitems.Get("None"))));
 break; }
case 5: {
onTunerMenuSelected((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(_menuitems.Get("Transceiver"))));
 break; }
case 6: {
onTunerMenuSelected((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(_menuitems.Get("External"))));
 break; }
case 7: {
onTunerMenuSelected((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(_menuitems.Get("BTMLC"))));
 break; }
case 8: {
// The form and its layout are rebuilt each time it opens, so the fields are refilled from _main
// below.
_macroform.Initialize(ba,"",590.0,505.0);
_macroform.getRootPane().LoadLayout(ba,"otherparams");
_macroform.setResizable(anywheresoftware.b4a.keywords.Common.False);
_macroform.getStylesheets().Add(anywheresoftware.b4a.keywords.Common.File.GetUri(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"jarec.css"));
_txtpic.setText(_main.picPath);
// The lists are cleared first so that opening the form again does not duplicate items.
_cmbtunepwr.getItems().Clear();
_cmbtunemode.getItems().Clear();
_cmbtunepwr.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new String[]{"0.5","1","5","10"})));
// IndexOf gives -1 when the stored power is not one of the listed values.
_cmbtunepwr.setSelectedIndex(_cmbtunepwr.getItems().IndexOf((Object)(_main.tunePower)));
_cmbtunemode.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new String[]{"AM","FM","CW"})));
_cmbtunemode.setSelectedIndex(_cmbtunemode.getItems().IndexOf((Object)(_main.tuneMode)));
_txtcatprotocol.setText(_main.catProtocol);
_txtfrange.setText(_main.frequencyRange);
_txtfstep.setText(_main.frequencyStep);
_txtinterval.setText(BA.NumberToString(_main.pollInterval));
String _pres = "";
String _prel = "";
_pres = _main.prefix;
// show the hex string as comma separated byte pairs
if (prxTxShared._ishexstring(_pres)) { 
_prel = "";
// "0A1B2C" becomes "0A,1B,2C". An odd length leaves one char at the end, e.g. "ABC" becomes
// "AB,C". A string that is not hex shows as an empty field.
while (_pres.length()>2) {
if (anywheresoftware.b4a.keywords.Common.Not(_prel.equals(""))) { 
_prel = _prel+",";};
_prel = _prel+_pres.substring((int) (0),(int) (2));
_pres = _pres.substring((int) (2));
 }
;
if (anywheresoftware.b4a.keywords.Common.Not(_prel.equals(""))) { 
_prel = _prel+",";};
_prel = _prel+_pres;
 }else {
_prel = "";
 };
_txtprefix.setText(_prel);
_pres = _main.suffix;
// The suffixes are split into pairs the same way as the prefixes.
if (prxTxShared._ishexstring(_pres)) { 
_prel = "";
while (_pres.length()>2) {
if (anywheresoftware.b4a.keywords.Common.Not(_prel.equals(""))) { 
_prel = _prel+",";};
_prel = _prel+_pres.substring((int) (0),(int) (2));
_pres = _pres.substring((int) (2));
 }
;
if (anywheresoftware.b4a.keywords.Common.Not(_prel.equals(""))) { 
_prel = _prel+",";};
_prel = _prel+_pres;
 }else {
_prel = "";
 };
_txtsuffix.setText(_prel);
_txtlength.setText(BA.NumberToString(_main.answerLength));
_txtbands.setText(_main.bands);
_txtonconnect.setText(_main.onConnectCommand);
_txtondisconnect.setText(_main.onDisconnectCommand);
_txtlstlabels.setText(_main.lstLabels);
_txtlstlabels.setTooltipText(_downloadpath);
_lblpic.setTooltipText("Name of the radio picture file (480x320) jpg or png format");
_txtpic.setTooltipText(_lblpic.getTooltipText());
_lblcatprotocol.setTooltipText(_helptextcat);
_txtcatprotocol.setTooltipText(_helptextcat);
_lblfrange.setTooltipText(_frangehelp);
_txtfrange.setTooltipText(_frangehelp);
_lblfstep.setTooltipText(_fstephelp);
_txtfstep.setTooltipText(_fstephelp);
_lblprefix.setTooltipText(_prefixhelp);
_txtprefix.setTooltipText(_prefixhelp);
_lblsuffix.setTooltipText(_suffixhelp);
_txtsuffix.setTooltipText(_suffixhelp);
_lbllength.setTooltipText(_lengthhelp);
_txtlength.setTooltipText(_lengthhelp);
_lblbands.setTooltipText(_bandshelp);
_lblinterval.setTooltipText(_intervalhelp);
_lblcwkey.setTooltipText(_cwkeyhelp);
_lbltunemode.setTooltipText(_tunemodehelp);
_lbltunepwr.setTooltipText(_tunepowerhelp);
_txtbands.setTooltipText(_bandshelp);
_txtonconnect.setTooltipText(_onconnecthelp);
_lblonconnect.setTooltipText(_onconnecthelp);
_txtondisconnect.setTooltipText(_onconnecthelp);
_lblondisconnect.setTooltipText(_onconnecthelp);
_lbllstlabels.setTooltipText(_downloadpath);
_txtlstlabels.setTooltipText(_downloadpath);
_cmbcwkeymode.getItems().Clear();
_cmbcwkeymode.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new String[]{"CATcom/NOPTT","CATcom/PTT","PTTcom/NOPTT","PTTcom/PTT"})));
// _cwkeymode is used directly as the index, so 0 to 3 select the four modes in this order.
_cmbcwkeymode.setSelectedIndex(_main.cwKeyMode);
// The form style, the form colour and the root pane background are all set transparent.
_macroform.SetFormStyle("TRANSPARENT");
_macroform.setBackColor(JFX.Colors.Transparent);
cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_macroform.getRootPane().getObject())),(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.Transparent));
// JavaFX accepts an owner only before the stage is first shown. The first visible form wins, and
// if neither is visible no owner is set.
if (mainForm3.IsInitialized() && mainForm3.getVisible()) { 
_macroform.SetOwner(mainForm3);
 }else 
{ if (secondaryForm.IsInitialized() && secondaryForm.getVisible()) { 
_macroform.SetOwner(secondaryForm);
 }}
;
_macroform.Show();
// The width is the right edge of the picture field and the height is the bottom of the cancel
// button.
resizeForm(_macroform,_txtpic.getLeft()+_txtpic.getWidth(),_btnotherscancel.getTop()+_btnotherscancel.getHeight());
 break; }
case 9: {
// On Windows the default handler opens the protocol document. Elsewhere x-www-browser is run with
// a 5000 ms timeout.
if ((getOsType()).equals("WINDOWS")) { 
jfx.ShowExternalDocument(_main.catProtocol);
 }else {
Shell _srun = new anywheresoftware.b4j.objects.Shell();
_srun.Initialize("","x-www-browser",anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new Object[]{_main.catProtocol})));
_srun.Run(ba,(long) (5000));
 };
 break; }
// Exit is handled by _startexitbuilder.
case 10: {
startExitBuilder();
 break; }
}
;
return "";
}
/**
 * Stores the checked state of the debug menu item in _debugenabled.
 */
public static String  _mnudebug_selectedchange(boolean _checked) throws Exception{
if (_checked) { 
_debugenabled = anywheresoftware.b4a.keywords.Common.True;
 }else {
_debugenabled = anywheresoftware.b4a.keywords.Common.False;
 };
// _log writes jarec.log only while _debug is set
_debug = _debugenabled;
return "";
}
/**
 * The DTR setting is saved at once under "bDTRpower", so it persists without a separate save.
 */
public static String  _mnudtr_selectedchange(boolean _checked) throws Exception{
if (_checked) { 
_main.catDtr = anywheresoftware.b4a.keywords.Common.True;
 }else {
_main.catDtr = anywheresoftware.b4a.keywords.Common.False;
 };
_main.settings.Put((Object)("bDTRpower"),(Object)(_main.catDtr));
_savesettings();
return "";
}

   // Help > About: show version and system information
    public static String _mnuhelpabout_action() throws Exception
    {
        String compileTime="";
        String timeStampDate="";
        String jreSysVer = Common.GetSystemProperty("java.version", "0.0");
        String strMessage="";

        strMessage = main.appName + " - (j)ava (A)udio and (Re)mote (C)ontrol v" + main.appVersion;
        // compiletime.txt in the assets folder must hold a value that SmartStringFormatter accepts
        // for the datetime format.
        compileTime = Common.SmartStringFormatter("datetime", Common.File.ReadString(Common.File.getDirAssets(), "compiletime.txt"));
        strMessage = strMessage + "\nCompile time: " + compileTime;

        // The config date line is added only when the store is initialized and holds a non-blank
        // TIMESTAMP.
        if (main.settings.IsInitialized()) {
            timeStampDate = BA.ObjectToString(main.settings.GetDefault("TIMESTAMP", ""));
            if (!timeStampDate.trim().equals("")) { strMessage = strMessage + "\nConfig file date: " + timeStampDate; }
        }

        strMessage = strMessage + "\n(C) 2014-2023 Sample Author (AB0CDE)";
        strMessage = strMessage + "\nhttps://www.sample-author.example";
        strMessage = strMessage + "\nJava runtime version: "+jreSysVer;
        strMessage = strMessage + "\nOS name: "+Common.GetSystemProperty("os.name", "");
        strMessage = strMessage + "\nOS version: "+Common.GetSystemProperty("os.version", "");
        strMessage = strMessage + "\nOS arch: "+Common.GetSystemProperty("os.arch", "");
        strMessage = strMessage + "\n-------------------------------------------------------------";

        jareccore.showMessageBox(_mainform, strMessage, "OK", "");
        return "";
    }  //end mnuHelpAbout_action

    // KEYER form
    public static String _mnukeyer_mousedragged(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper mouseEvent) throws Exception
    {   // capture the drag event

        JavaObject jo = new  JavaObject();

        jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouseEvent.getObject());

        // Screen coordinates are read from the underlying JavaFX MouseEvent, and the result
        // depends on dragOffsetX/Y having been set by the press handler first.
        keyerForm.setWindowLeft(BA.ObjectToNumber((jo.RunMethod("getScreenX", (Object[])(Common.Null)))) - dragOffsetX);
        keyerForm.setWindowTop(BA.ObjectToNumber((jo.RunMethod("getScreenY", (Object[])(Common.Null)))) - dragOffsetY);

        return "";
    }

    public static String _mnukeyer_mousepressed(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper mouseEvent) throws Exception
    {   // we need to freeze the relative position of the drag

        // Offsets are relative to the pressed node; the drag handler subtracts them from the
        // screen position, so pressing at x=40 and dragging to screenX=500 puts the window's left
        // edge at 460.
        dragOffsetX = mouseEvent.getX();
        dragOffsetY = mouseEvent.getY();

        return "";
    }

    public static String _mnukeyer_action() throws Exception
    {
        MenuItemWrapper.ConcreteMenuItemWrapper jSender = null;
        MenuItemWrapper.CheckMenuItemWrapper jCheckSender = null;
        Object objSender = null;
        String strSender = "";

        try {
            jSender = new  MenuItemWrapper.ConcreteMenuItemWrapper();
            jSender = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(),
                    (MenuItem) Common.Sender(jareccore.ba));
            // fails when the sender is not a check menu item
            jCheckSender = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(),
                    (CheckMenuItem) Common.Sender(jareccore.ba));

        } catch (Exception ex) {
            // Plain menu items fail the CheckMenuItem cast above; the exception is only recorded
            // on ba, and jSender, already set by then, still drives the switch below.
            jareccore.ba.setLastException(ex);
            objSender = null;
            strSender = "";
        }

        // process the click from the flyout

        switch (BA.switchObjectToInt(jSender.getTag() ,"Save","Exit")) {

            // Tag "Save" maps to 0 and "Exit" to 1; any other tag matches no case and the click
            // does nothing.
            case 0: //Save
                //save the messages
                main._macrolist.Initialize();
                // process all 8 text boxes
                // #0
                if (!_txtmacro0.getText().trim().equals(""))
                { main._macrolist.Add(_txtmacro0.getText().trim()); }
                else {
                    // Empty boxes are stored as FOO rather than skipped, so the list always holds
                    // 8 entries and each macro keeps its position once joined with "|", e.g. "CQ",
                    // blank, "TU", then blanks gives "CQ|FOO|TU|FOO|FOO|FOO|FOO|FOO".
                    main._macrolist.Add("FOO");
                }

                // #1
                if (!_txtmacro1.getText().trim().equals(""))
                { main._macrolist.Add(_txtmacro1.getText().trim()); }
                else {
                    main._macrolist.Add("FOO");
                }

                // #2
                if (!_txtmacro2.getText().trim().equals(""))
                { main._macrolist.Add(_txtmacro2.getText().trim()); }
                else {
                    main._macrolist.Add("FOO");
                }

                // #3
                if (!_txtmacro3.getText().trim().equals(""))
                { main._macrolist.Add(_txtmacro3.getText().trim()); }
                else {
                    main._macrolist.Add("FOO");
                }

                // #4
                if (!_txtmacro4.getText().trim().equals(""))
                { main._macrolist.Add(_txtmacro4.getText().trim()); }
                else {
                    main._macrolist.Add("FOO");
                }

                // #5
                if (!_txtmacro5.getText().trim().equals(""))
                { main._macrolist.Add(_txtmacro5.getText().trim()); }
                else {
                    main._macrolist.Add("FOO");
                }

                // #6
                if (!_txtmacro6.getText().trim().equals(""))
                { main._macrolist.Add(_txtmacro6.getText().trim()); }
                else {
                    main._macrolist.Add("FOO");
                }

                // #7
                if (!_txtmacro7.getText().trim().equals(""))
                { main._macrolist.Add(_txtmacro7.getText().trim()); }
                else {
                    main._macrolist.Add("FOO");
                }

                // commit to settingsMap
                main.profileMap.Put("lstTxtMacros", prxTxShared._joinvalues(main._macrolist, "|"));

                // Writes the settings to storage, so it has to come after the joined macros are
                // put into settingsMap.
                _savesettings();
                break;

            case 1: //Exit
                // Exit closes only the keyer window, and nothing is saved.
                keyerForm.Close();
                break;
        }

        return "";
    }


    /**
     * Single action handler shared by all menu items: it dispatches on the sender's tag and always
     * returns an empty string.
     */
    public static String _mnumain_action() throws Exception{
MenuItemWrapper.ConcreteMenuItemWrapper _mi = null;
MenuItemWrapper.CheckMenuItemWrapper _chm = null;
String _ans = "";
String _err = "";
int _i = 0;
_mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
try {
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (javafx.scene.control.MenuItem)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
_chm = new MenuItemWrapper.CheckMenuItemWrapper();
// fails when the sender is a plain menu item, not a check menu item
_chm = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
 } 
       catch (Exception e3) {
			// If either conversion fails, the error is recorded and handling continues. _chm then
			// stays the empty wrapper from line 45, and only the tuner cases 24 to 27 use it.
			ba.setLastException(e3);_err = "";
 };
// Each case number is the position of the tag in this list, so inserting or reordering a tag
// shifts every following case. Unknown tags fall to default.
switch (BA.switchObjectToInt(_mi.getTag(),(Object)("mnuContent"),(Object)("mnuHistory"),(Object)("mnuDonate"),(Object)("mnuAbout"),(Object)("mnuRTS"),(Object)("mnuDTR"),(Object)("mnuOnTop"),(Object)("mnuEditComs"),(Object)("mnuResetComs"),(Object)("mnuAutoPON"),(Object)("mnuAutoPOFF"),(Object)("mnuAutoInfo"),(Object)("mnuResetConfig"),(Object)("mnuControl"),(Object)("mnuServer"),(Object)("mnuServerV3"),(Object)("mnuClient"),(Object)("mnuBridge"),(Object)("mnuCATtest"),(Object)("mnuPassword"),(Object)("cfgDownload"),(Object)("cfgOpen"),(Object)("mnuProfileDelete"),(Object)("mnuProfileNew"),(Object)("None"),(Object)("Transceiver"),(Object)("External"),(Object)("BTMLC"),(Object)("prxtx3free"),(Object)("prxtx3pro"),(Object)("prxtx4free"),(Object)("prxtx4pro"),(Object)("mnuExit"),(Object)("mnuShuttleXpress"),(Object)("mnuMyApps"),(Object)("mnuHwProj"),(Object)("mnuForum"),(Object)("mnuDebug"),(Object)("mnuAudioLoopback"),(Object)("mnuTCPaudio"))) {
case 0: {
if (getOsType().equals("WINDOWS")) { 
jfx.ShowExternalDocument("https://www.radioapp.example/jAReC/v4/doc/i.html");
 }else {
// other systems open the documentation in the default browser
Shell _shellcurl = new anywheresoftware.b4j.objects.Shell();
List _args = new List();
_args.Initialize();
_args.Add((Object)("https://www.radioapp.example/jAReC/v4/doc/i.html"));
_shellcurl.Initialize("","x-www-browser",_args);
// A timeout of -1 lets the browser process run without a time limit.
_shellcurl.Run(ba,(long) (-1));
 };
 break; }
case 1: {
_showwhatsnew();
 break; }
case 2: {
openDonatePage();
 break; }
case 3: {
_mnuhelpabout_action();
 break; }
case 4: {
_mnurts_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuRTS"))))).getSelected());
 break; }
case 5: {
_mnudtr_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuDTR"))))).getSelected());
 break; }
case 6: {
_mnuontop_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuOnTop"))))).getSelected());
 break; }
case 7: {
_cmbcatcom.setEditable(anywheresoftware.b4a.keywords.Common.True);
_cmbpttcom.setEditable(anywheresoftware.b4a.keywords.Common.True);
 break; }
case 8: {
_cmbcatcom.setEditable(anywheresoftware.b4a.keywords.Common.False);
_cmbpttcom.setEditable(anywheresoftware.b4a.keywords.Common.False);
// The stored port-name list is cleared before the ports are enumerated again.
main.comPortNames = "";
main.settings.Put((Object)("sCOMportNames"),(Object)(main.comPortNames));
portNames = listSerialPorts();
{
final int step24 = 1;
// With no ports found the limit is -1, so the loop adds nothing.
final int limit24 = (int) (portNames.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit24 ;_i = _i + step24 ) {
_cmbcatcom.getItems().Add(portNames.Get(_i));
_cmbpttcom.getItems().Add(portNames.Get(_i));
 }
};
// If the saved port is no longer listed, IndexOf gives -1 and the combo box is left with no
// selection.
_cmbcatcom.setSelectedIndex(_cmbcatcom.getItems().IndexOf((Object)(main.catPort)));
_cmbpttcom.setSelectedIndex(_cmbpttcom.getItems().IndexOf((Object)(main.pttPort)));
updateRadioState();
 break; }
case 9: {
_mnuautopon_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAutoPON"))))).getSelected());
 break; }
case 10: {
_mnuautopoff_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAutoPOFF"))))).getSelected());
 break; }
case 11: {
MenuItemWrapper.CheckMenuItemWrapper _autoinfoitem = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAutoInfo"))));
// A radio whose settings lack SET_AUTOINFO, or have it empty, forces auto info off instead of
// toggling it.
if (main.settings.IsInitialized() && main.settings.GetDefault((Object)("SET_AUTOINFO"),(Object)("")).equals((Object)(""))) { 
showToast("Auto Info not supported with this radio!");
main.autoInfoEnabled = anywheresoftware.b4a.keywords.Common.False;
 }else {
// toggle the auto info state
if (main.autoInfoEnabled) { 
main.autoInfoEnabled = anywheresoftware.b4a.keywords.Common.False;}
else {
main.autoInfoEnabled = anywheresoftware.b4a.keywords.Common.True;};
_autoinfoitem.setSelected(main.autoInfoEnabled);
 };
// The state is stored and logged in both branches, whether the value was toggled or forced off.
main.settings.Put((Object)("bAutoInfo"),(Object)(main.autoInfoEnabled));
_log("autoinfo="+BA.ObjectToString(main.autoInfoEnabled));
updateRadioState();
_mnuautoinfo_selectedchange(_autoinfoitem.getSelected());
 break; }
case 12: {
if (showMessageBox(_mainform,"Reset jAReC configuration file?","YES","NO")) { 
// The configuration file is deleted before the GUI is rebuilt from an empty argument array.
File.Delete(main._configdir,"jsn4.cfg");
_mainform.getRootPane().RemoveAllNodes();
String[] _str = new String[(int) (0)];
java.util.Arrays.fill(_str,"");
_initappgui(_mainform,_str);
 };
 break; }
case 13: {
_applyoperationmode(main._op_ctl);
 break; }
case 14: {
_applyoperationmode(main._op_srv);
 break; }
case 15: {
_applyoperationmode(main._op_srv_v3);
 break; }
case 16: {
_applyoperationmode(main._op_cli);
 break; }
case 17: {
_applyoperationmode(main._op_bri);
 break; }
case 18: {
// The CAT test always switches to control mode first.
_applyoperationmode(main._op_ctl);
_mnucattest_action();
 break; }
case 19: {
_startpasswordprompt();
 break; }
case 20: {
startDownloadRadioConfig();
 break; }
case 21: {
configOpen();
 break; }
case 22: {
// These early returns skip the buffer-size store and the state refresh at the end of the method.
if (main.profileList.getSize()==0) { 
showMessageBox(_mainform,"No profile available!","OK","");
if (true) return "";
 };
if (main.profileList.getSize()==1) { 
showMessageBox(_mainform,"Last profile cannot be removed","OK","");
if (true) return "";
 };
{
final int step70 = 1;
final int limit70 = (int) (main.profileList.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit70 ;_i = _i + step70 ) {
// profile entries are stored as "name=value"
_ans = BA.ObjectToString(main.profileList.Get(_i));
if (_ans.startsWith(main.profileName+"=")) { 
// Removing the same index from both lists relies on the combo items being in the same order as
// _profilelist.
main.profileList.RemoveAt(_i);
_cmbprofile.getItems().RemoveAt(_i);
// the name comes from the removed entry: removing the combo item already switched to the next profile
showMessageBox(_mainform,"Profile "+_ans.substring((int) (0),_ans.indexOf("="))+" was deleted!\nAssociated file is not automatically removed.","OK","");
_cmbprofile.setSelectedIndex((int) (0));
// The first remaining profile becomes current, split at the first "=". For "home=a=b" the name is
// "home" and the value is "a=b".
_ans = BA.ObjectToString(main.profileList.Get((int) (0)));
main.profileName = _ans.substring((int) (0),_ans.indexOf("="));
main.profileValue = _ans.substring((int) (_ans.indexOf("=")+1));
updateRadioState();
main.settings.Put((Object)("lstProfiles"),(Object)(prxTxShared._joinvalues(main.profileList,",")));
_savesettings();
// Only the first matching profile is removed. Stopping here also avoids reading indexes that
// shifted after RemoveAt.
if (true) break;
 };
 }
};
 break; }
case 23: {
createNewProfile();
 break; }
case 24: {
onTunerMenuSelected(_chm);
 break; }
case 25: {
onTunerMenuSelected(_chm);
 break; }
case 26: {
onTunerMenuSelected(_chm);
 break; }
case 27: {
onTunerMenuSelected(_chm);
 break; }
case 28: {
showQrForm("3free");
 break; }
case 29: {
showQrForm("3pro");
 break; }
case 30: {
// Both tags 30 and 31 open the QR form with "na".
showQrForm("na");
 break; }
case 31: {
showQrForm("na");
 break; }
case 32: {
_exitapplication();
 break; }
case 33: {
if (hidActive) { 
showShuttleForm();};
 break; }
case 34: {
_openurl("https://www.radioapp.example/soft.html");
 break; }
case 35: {
_openurl("https://www.radioapp.example/hard.html");
 break; }
case 36: {
_openurl("https://forum.radioapp.example/viewforum.php?f=21");
 break; }
case 37: {
_mnudebug_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuDebug"))))).getSelected());
 break; }
case 38: {
_mnuaudioloopback_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAudioLoopback"))))).getSelected());
 break; }
case 39: {
_mnutcpaudio_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuTCPaudio"))))).getSelected());
 break; }
default: {
 break; }
}
;
// This runs after every tag, including unknown ones, unless case 22 returned early.
main.settings.Put((Object)("iBuffer"),(Object)(main._buffersize));
updateRadioState();
return "";
}

    public static String _mnuontop_selectedchange(boolean Selected) throws Exception{
if (Selected) { 
alwaysOnTop = anywheresoftware.b4a.keywords.Common.True;
 }else {
alwaysOnTop = anywheresoftware.b4a.keywords.Common.False;
 };
// The window is changed only when the form exists and is shown. In every case the choice is still
// written to the settings.
if (_mainform.IsInitialized() && _mainform.getVisible()) { 
_mainform.setAlwaysOnTop(alwaysOnTop);
 };
main.settings.Put((Object)("bOnTop"),(Object)(alwaysOnTop));
_savesettings();
return "";
}
public static String  _mnuradio_action() throws Exception{
MenuItemWrapper.ConcreteMenuItemWrapper _mi = null;
MenuItemWrapper.CheckMenuItemWrapper _mc = null;
// The sender may be a plain menu item, in which case the check item conversion fails
try {
_mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(),(MenuItem) anywheresoftware.b4a.keywords.Common.Sender(ba));
_mc = new MenuItemWrapper.CheckMenuItemWrapper();
_mc = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(),(CheckMenuItem) anywheresoftware.b4a.keywords.Common.Sender(ba));
} catch (Exception e) {
ba.setLastException(e);
_log("");
}
// Tags not listed here fall through with no action. The tags None, Transceiver, External and BTMLC
// also need _mc, so their menu items must be check items.
switch (BA.switchObjectToInt(_mi.getTag(),(Object)("cfgOpen"),(Object)("cfgDownload"),(Object)("cfgReDownload"),(Object)("CallLog"),(Object)("Exit"),(Object)("None"),(Object)("Transceiver"),(Object)("External"),(Object)("BTMLC"),(Object)("SWR"))) {
case 0: {
configOpen();
 break; }
case 1: {
startDownloadRadioConfig();
 break; }
case 2: {
startDownloadRadioConfig();
 break; }
case 3: {
showCallLogForm();
 break; }
case 4: {
resetToMainForm();
 break; }
case 5: {
onTunerMenuSelected(_mc);
 break; }
case 6: {
onTunerMenuSelected(_mc);
 break; }
case 7: {
onTunerMenuSelected(_mc);
 break; }
case 8: {
onTunerMenuSelected(_mc);
 break; }
case 9: {
showSwrWindow();
 break; }
}
;
return "";
}
public static String  _mnuradio_mousedragged(NodeWrapper.MouseEventWrapper _e) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _e.getObject());
// The press offset is subtracted so the grabbed point stays under the cursor. For example,
// pressing at x=40 and dragging to screen x=500 puts the window's left edge at 460.
_mainform.setWindowLeft(BA.ObjectToNumber(_jo.RunMethod("getScreenX",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))-dragOffsetX);
_mainform.setWindowTop(BA.ObjectToNumber(_jo.RunMethod("getScreenY",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))-dragOffsetY);
return "";
}
public static String  _mnuradio_mousepressed(NodeWrapper.MouseEventWrapper _e) throws Exception{
// These coordinates are relative to the pressed node and stay fixed for the whole drag.
dragOffsetX = _e.getX();
dragOffsetY = _e.getY();
return "";
}
public static String  _mnurts_selectedchange(boolean _selected) throws Exception{
if (_selected) { 
main.catRts = anywheresoftware.b4a.keywords.Common.True;}
else {
main.catRts = anywheresoftware.b4a.keywords.Common.False;};
main.settings.Put((Object)("bRTSpower"),(Object)(main.catRts));
_savesettings();
return "";
}
public static String  _mnuserver_action() throws Exception{
if (_btnstart.getText().equals("STOP")) { 
_start_action();
 };
return "";
}
public static String  _mnutcpaudio_selectedchange(boolean _selected) throws Exception{
if (_selected) { 
main._tcptransport = anywheresoftware.b4a.keywords.Common.True;}
else {
main._tcptransport = anywheresoftware.b4a.keywords.Common.False;};
main.settings.Put((Object)("bTCPaudio"),(Object)(main._tcptransport));
updateAudioLabels();
return "";
}
public static String  _mycatsrvsocket_error() throws Exception{
_log("cat server socket error");
// The server socket is reopened only while listening is set.
if (main.listening) { 
_re_listen();};
return "";
}
public static String  _mycatsrvsocket_newconnection(boolean _successful,SocketWrapper _newsocket) throws Exception{
if (_successful) { 
main.clientSocket = _newsocket;
// With no pending IP, the socket is kept and a password prompt runs instead. The state flags,
// streams and UI below are left untouched until then.
if (main.secret.equals("")) { 
_startpasswordprompt();
if (true) return "";
 };
main.serverActive = anywheresoftware.b4a.keywords.Common.False;
main.connecting = anywheresoftware.b4a.keywords.Common.False;
main.listening = anywheresoftware.b4a.keywords.Common.True;
// Bridge mode passes raw bytes through. Other modes use prefix framing, where each message carries
// a length prefix; False selects little-endian.
if (main.operationMode==main._op_bri) { 
main.asyncStreams.Initialize(jareccore.ba,main.clientSocket.getInputStream(),main.clientSocket.getOutputStream(),"AstreamNetSrv");
showToast("Transparent bridge started");
 }else {
main.asyncStreams.InitializePrefix(jareccore.ba,main.clientSocket.getInputStream(),anywheresoftware.b4a.keywords.Common.False,main.clientSocket.getOutputStream(),"AstreamNetSrv");
showToast("Connected over the network");
 };
_lblip.setText("Remote IP Address");
_cmbip.getItems().Clear();
// The address list is replaced by the single remote address, so index 0 is always that peer.
_cmbip.getItems().Add((Object)(_newsocket.getRemoteAddress()));
_cmbip.setSelectedIndex((int) (0));
_pnlmain.setStyle(stylePrefix+"-fx-background-color: "+availableColor);
_lblstatus.setText("");
// The port text is parsed as a double and truncated, so "5000.0" gives 5000. Non-numeric text
// throws before the settings are saved.
main.tcpPort = (int) (Double.parseDouble(_txttcpport.getText().trim()));
main.settings.Put((Object)("nwPort"),(Object)(main.tcpPort));
_savesettings();
 };
return "";
}
public static String  _mysocket_connected(boolean _successful) throws Exception{
coresubs._mysocket_connected(_successful);
return "";
}
public static String  _mysocket_error() throws Exception{
_log("my socket error");
return "";
}
public static String  _mysocket_terminated() throws Exception{
_log("my socket terminated");
return "";
}
public static String  _mytcpaudiosocketcli_connected(boolean _successful) throws Exception{
if (_successful) { 
// The audio streams are set up only if the socket reports it is connected. They use the same
// little-endian prefix framing as the control link.
if (main.tcpAudioSocket.getConnected()) { 
main.audioCliStreams.InitializePrefix(jareccore.ba,main.tcpAudioSocket.getInputStream(),anywheresoftware.b4a.keywords.Common.False,main.tcpAudioSocket.getOutputStream(),"AstreamCliAudio");};
 }else {
showToast("Cannot connect audio over TCP");
 };
return "";
}
public static String  _mytcpaudiosocketsrv_newconnection(boolean _successful,SocketWrapper _newsocket) throws Exception{
// The socket is stored even when the connection failed.
main.tcpAudioSocket = _newsocket;
if (_successful) { 
if (main.tcpAudioSocket.getConnected()) { 
main.audioSrvStreams.InitializePrefix(jareccore.ba,main.tcpAudioSocket.getInputStream(),anywheresoftware.b4a.keywords.Common.False,main.tcpAudioSocket.getOutputStream(),"AstreamSrvAudio");};
_log("Audio successfully connected over TCP");
 }else {
showToast("Cannot start TCP Audio Server");
 };
return "";
}
// "AstreamNetSrv" events (control link of the server): v4 text messages go to radiohelper, the v3
// binary packets to main's v3 handler, bridge mode passes the bytes to the radio.
public static String  _astreamnetsrv_newdata(byte[] _buffer) throws Exception{
if (main.operationMode==main._op_srv_v3) { 
main._astreamnetsrv_newdata(_buffer);
 }else if (main.operationMode==main._op_bri) { 
if (main.catStream.IsInitialized()) { 
main.catStream.Write(_buffer);};
 }else { 
radiohelper._astreamnetsrv_newdata(_buffer);
 };
return "";
}
public static String  _astreamnetsrv_error() throws Exception{
_log("net srv error");
if (main.operationMode==main._op_srv_v3) { 
main._astreamnetsrv_error();
 }else { 
radiohelper._astreamnetsrv_closed();
 };
return "";
}
public static String  _astreamnetsrv_terminated() throws Exception{
if (main.operationMode==main._op_srv_v3) { 
main._astreamnetsrv_terminated();
 }else { 
radiohelper._astreamnetsrv_closed();
 };
return "";
}
// TCP audio streams ("AstreamSrvAudio" on the server, "AstreamCliAudio" on the client)
public static String  _astreamsrvaudio_newdata(byte[] _buffer) throws Exception{
radiohelper._astreamsrvaudio_newdata(_buffer);
return "";
}
public static String  _astreamsrvaudio_error() throws Exception{
_log("srv audio stream error");
return "";
}
public static String  _astreamsrvaudio_terminated() throws Exception{
_log("srv audio stream terminated");
return "";
}
public static String  _astreamcliaudio_newdata(byte[] _buffer) throws Exception{
radiohelper._astreamcliaudio_newdata(_buffer);
return "";
}
public static String  _astreamcliaudio_error() throws Exception{
_log("cli audio stream error");
return "";
}
public static String  _astreamcliaudio_terminated() throws Exception{
_log("cli audio stream terminated");
return "";
}
// capture of the radio sound card ("RadioStreamer"): to the headset (CTL) or to the client (SRV)
public static String  _radiostreamer_datareceived(byte[] _buffer) throws Exception{
if (main.operationMode==main._op_srv_v3) { 
main._radiostreamer_datareceived(_buffer);
return "";
 };
_pgbspklevel.setProgress(main.alawCodec.levelOf(_buffer,true));
if (main.operationMode==main._op_ctl) { 
if (headsetPlayer.IsInitialized()) { 
headsetPlayer.writeData(_buffer);};
 }else if (main.operationMode==main._op_srv) { 
if (main.clientConnected && main.playing) { 
radiohelper._sendaudio(_buffer);};
 };
return "";
}
public static String  _radiostreamer_error(String _error) throws Exception{
_log("Radio Audio error: "+_error);
return "";
}
// client -> server control message "KEY=VALUE"
public static String  _sendtoserver(String _key,String _value) throws Exception{
radiohelper._sendclientcommand(_key+"="+_value);
return "";
}
// the server starts listening again: a running session is stopped first
public static void  _re_listen() throws Exception{
ResumableSub_re_listen rsub = new ResumableSub_re_listen(null);
rsub.resume(ba, null);
}
public static class ResumableSub_re_listen extends BA.ResumableSub {
public ResumableSub_re_listen(ro.lanbelio.jarec.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec.jareccore parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 6;
_setcatfade(0f);
if (_btnstart.getText().equals("STOP")) { 
this.state = 3;
}else { 
this.state = 5;
};
continue;
case 3:
this.state = 6;
_stop_action();
Common.Sleep(ba, this, 500);
this.state = 7;
return;
case 5:
this.state = 6;
_btnstart.setText("STOP");
continue;
case 6:
this.state = -1;
_log("(re)enter listening mode");
_start_action();
continue;
case 7:
this.state = 6;
// STOP pressed in the pause: the server stays stopped
if (_btnstart.getText().equals("START")) {
this.state = -1;}
continue;
default:
return;
}
}
}
}
// before a mode starts: no listener, no client session, no audio transport left over
public static void  resetConnections() throws Exception{
radiohelper.closeServerSocket();
radiohelper.closeClientSocket();
prepareAudioStop();
}
// no network password yet: it is asked for (as the v3 start does), the start ends
public static void  reportMissingNetworkSetting() throws Exception{
showToast("Set the network password first");
_startpasswordprompt();
}
// audio transport down before the streamers stop: nothing more is sent or played
public static void  prepareAudioStop() throws Exception{
main._localaudiorunning = false;
main._audiorunning = false;
main.playing = false;
main.recording = false;
if (main.audioSrvStreams.IsInitialized()) { 
main.audioSrvStreams.Close();};
if (main.audioCliStreams.IsInitialized()) { 
main.audioCliStreams.Close();};
if (main.tcpAudioSocket.IsInitialized()) { 
main.tcpAudioSocket.Close();};
if (main._serversocket.IsInitialized()) { 
main._serversocket.Close();};
if (main.udpSocket.IsInitialized()) { 
main.udpSocket.Close();};
}
public static String  _showwhatsnew() throws Exception{
Shell _p = null;
List _lst = null;
// Windows opens the page with the default handler. Other systems launch x-www-browser, where -1
// means no timeout.
if (getOsType().equals("WINDOWS")) { 
jfx.ShowExternalDocument("https://www.radioremote.example/v4/whatsnew.html");}
else {
_p = new Shell();
_lst = new List();
_lst.Initialize();
_lst.Add((Object)("https://www.radioremote.example/v4/whatsnew.html"));
_p.Initialize("","x-www-browser",_lst);
_p.Run(ba,-1L);
 };
return "";
}
public static String  _openurl(String _url) throws Exception{
Shell _p = null;
List _lst = null;
if (getOsType().equals("WINDOWS")) { 
jfx.ShowExternalDocument(_url);}
else if(getOsType().equals("MAC")){ 
_p = new Shell();
_lst = new List();
_lst.Initialize();
_lst.Add((Object)("-a"));
_lst.Add((Object)("Safari"));
_lst.Add((Object)(_url));
_p.Initialize("","open",_lst);
_p.Run(ba,5000L);
 }else {
_p = new Shell();
_lst = new List();
_lst.Initialize();
_lst.Add((Object)(_url));
_p.Initialize("","x-www-browser",_lst);
_p.Run(ba,5000L);
 };
return "";
}
public static String  _pnlgraph_mouseexited(NodeWrapper.MouseEventWrapper _e) throws Exception{
_lblwftooltip.setVisible(anywheresoftware.b4a.keywords.Common.False);
_selectedindex = (int) (999);
return "";
}
    
	
	public static String _pnlgraph_touch(int _action,float _x,float _y) throws Exception{
String _s = "";
float _freq = 0f;
float _deltafreq = 0f;
_s = "";
_freq = 0f;
_deltafreq = 0f;
// nothing to do until the displayed frequency range is known
if ((_main.startFrequency).equals("") || (_main.stopFrequency).equals("")) { 
if (true) return "";
 };
if (_action==_touch_action_down) { 
float _poslin = 0f;
_poslin = (float) (jareccore._pnlgraph.getWidth()-((jareccore._pnlgraph.getWidth()*(Double.parseDouble(_main.stopFrequency)-_main.currentFreq))/(Double.parseDouble(_main.stopFrequency)-Double.parseDouble(_main.startFrequency))));
// map the touch position to a frequency inside the displayed range
_s = anywheresoftware.b4a.keywords.Common.NumberFormat2((Double.parseDouble(_main.startFrequency)+((_x*(Double.parseDouble(_main.stopFrequency)-Double.parseDouble(_main.startFrequency)))/jareccore._pnlgraph.getWidth())),(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
catClient._sendcommand("SET_FREQ",_s);
_main.currentFreq = (long) (Double.parseDouble(_s));
_drawfrequencymarkers(anywheresoftware.b4a.keywords.Common.True);
// Shown in MHz with up to three decimals, so 7050000 becomes "7.05MHz".
_lblwftooltip.setText(anywheresoftware.b4a.keywords.Common.NumberFormat2((Double.parseDouble(_s)/(double)1000000),(int) (1),(int) (3),(int) (0),anywheresoftware.b4a.keywords.Common.False)+"MHz");
 }else if(_action==_touch_action_move) { 
// Same mapping as on press: start + x*(end-start)/width, rounded to whole Hz with no grouping so
// the string parses back cleanly. For example, start 7000000, end 7200000, width 1000 and x 250
// give "7050000".
_s = anywheresoftware.b4a.keywords.Common.NumberFormat2((Double.parseDouble(_main.startFrequency)+((_x*(Double.parseDouble(_main.stopFrequency)-Double.parseDouble(_main.startFrequency)))/jareccore._pnlgraph.getWidth())),(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
// During a drag, pending radio commands are cleared before each new SET_FREQ. A press does not
// clear them.
catClient._clearpending();
catClient._sendcommand("SET_FREQ",_s);
_main.currentFreq = (long) (Double.parseDouble(_s));
_drawfrequencymarkers(anywheresoftware.b4a.keywords.Common.True);
_lblwftooltip.setText(anywheresoftware.b4a.keywords.Common.NumberFormat2((Double.parseDouble(_s)/(double)(1e6)),(int) (1),(int) (3),(int) (0),anywheresoftware.b4a.keywords.Common.False)+"MHz");
// On the left half the tooltip sits 10 to the right of the cursor. On the right half it sits 110
// to the left and is right-aligned, so it stays away from the panel edge.
if (_x<jareccore._pnlgraph.getWidth()/(double)2) { 
_lblwftooltip.setLeft(_x+10);
_lblwftooltip.setAlignment("CENTER_LEFT");
 }else {
_lblwftooltip.setLeft(_x-110);
_lblwftooltip.setAlignment("CENTER_RIGHT");
 };
_lblwftooltip.setTop(_y+10);
_lblwftooltip.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else if(_action!=_touch_action_up && _action==_touch_action_move_notouch) { 
// hovering only shows the frequency under the cursor, without tuning
_selectedindex = (int) (0);
// Hover is never sent to the radio, so the frequency is left unrounded here and only rounded for
// the label.
_s = BA.NumberToString(Double.parseDouble(_main.startFrequency)+(((Double.parseDouble(_main.stopFrequency)-Double.parseDouble(_main.startFrequency))*_x)/jareccore._pnlgraph.getWidth()));
_lblwftooltip.setText(anywheresoftware.b4a.keywords.Common.NumberFormat2((Double.parseDouble(_s)/(double)(1e6)),(int) (1),(int) (3),(int) (0),anywheresoftware.b4a.keywords.Common.False)+"MHz");
if (_x<jareccore._pnlgraph.getWidth()/(double)2) { 
_lblwftooltip.setLeft(_x+10);
_lblwftooltip.setAlignment("CENTER_LEFT");
 }else {
_lblwftooltip.setLeft(_x-110);
_lblwftooltip.setAlignment("CENTER_RIGHT");
 };
_lblwftooltip.setTop(_y+10);
_lblwftooltip.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _pnlknob_mouseexited(NodeWrapper.MouseEventWrapper _moe) throws Exception{
jareccore._selectedindex = (int) (999);
return "";
}
public static void _pnlknobpanel_touch(int _action,float _x,float _y) throws Exception{
ResumableSub_pnlKnobPanel_Touch rsub = new ResumableSub_pnlKnobPanel_Touch(null,_action,_x,_y);
rsub.resume(ba, null);
}
/**
 * Locals live in fields so their values persist across resumes of this resumable sub. Parent is
 * null because the module is static.
 */
public static class ResumableSub_pnlKnobPanel_Touch extends BA.ResumableSub {
public ResumableSub_pnlKnobPanel_Touch(ro.lanbelio.jarec.jareccore parent,int _action,float _x,float _y) {
this.parent = parent;
this._action = _action;
this._x = _x;
this._y = _y;
}
ro.lanbelio.jarec.jareccore parent;
int _action;
float _x;
float _y;
float _radius = 0f;
float _knbrad = 0f;
float _w = 0f;
long _tim = 0L;
String _s = "";
String _stp = "";
NodeWrapper.MouseEventWrapper _moe = null;
    // Touch handler of the knob panel: the centre drives the knob, the four corners act as
    // frequency down (top-left), frequency up (top-right), tune (bottom-left) and fast (bottom-right).
    

        /**
         * Runs as a state machine. State -1 ends the handler, and so does a return with no pending
         * Sleep. A return right after Common.Sleep hands control back until the timer calls resume
         * again at the state set just before it (214 to 222).
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _radius = 0.0F;
                        _knbrad = 0.0F;
                        // The knob's radius is half its width. For example, a 120-wide knob gives
                        // 60.
                        _knbrad = (float) (jareccore._pnlknob.getWidth() / 2.0);
                        // Half the panel width is used as the centre on both axes, so the circle
                        // test assumes a square panel. For example, a 200-wide panel has its
                        // centre at (100,100), and a touch at (130,140) lies sqrt(900+1600) = 50
                        // from it. With a 60 radius knob that touch falls inside the knob.
                        _w = (float) (jareccore._pnlknobpanel.getWidth() / 2.0);
                        _tim = 0L;
                        // distance of the touch point from the panel centre
                        _radius = (float) Common.Sqrt(Common.Power(_x - _w, 2.0) + Common.Power(_y - _w, 2.0));
                        _s = "";
                        _stp = "";
                        continue;
                    case 1:
                        state = 6;
                        // A touch exactly on the knob edge (radius equal to _knbrad) is neither
                        // marked 999 here nor treated as a centre touch below. It goes on to the
                        // corner tests.
                        if (_radius > _knbrad) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        jareccore._knobzone = 999;
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 12;
                        // The press flag is updated before the zone is chosen. A release that
                        // lands in any zone therefore still clears it, which is what ends a
                        // running auto-repeat loop started by an earlier press.
                        if (_action == jareccore._touch_action_down) {
                            state = 9;
                            continue;
                        }
                        if (_action == jareccore._touch_action_up) {
                            state = 11;
                        }
                        continue;
                    case 9:
                        state = 12;
                        main._knobpressed = true;
                        continue;
                    case 11:
                        state = 12;
                        main._knobpressed = false;
                        continue;
                    case 12:
                        state = 213;
                        // The zone is picked from each event's own coordinates, so an up event is
                        // handled by whichever zone it lands in, not by the zone of its press.
                        if (_radius < _knbrad) {
                            state = 14;
                            continue;
                        }
                        // Corner bounds are measured against the knob radius from the top and left
                        // edges, not against the panel centre. A point with x or y exactly equal
                        // to _knbrad matches no corner and the event ends with no action.
                        if (_x < _knbrad && _y < _knbrad) {
                            state = 16;
                            continue;
                        }
                        if (_x > _knbrad && _y < _knbrad) {
                            state = 79;
                            continue;
                        }
                        if (_x < _knbrad && _y > _knbrad) {
                            state = 142;
                            continue;
                        }
                        if (_x > _knbrad && _y > _knbrad) {
                            state = 185;
                        }
                        continue;
                    case 14:
                        state = 213;
                        jareccore._knobzone = 0;
                        // Centre touches go to the knob handler for every action code, including
                        // moves.
                        jareccore._handlerigtouch(_action, _x, _y);
                        continue;
                    // Top-left corner: frequency down
                    case 16:
                        state = 17;
                        continue;
                    case 17:
                        state = 77;
                        if (_action == jareccore._touch_action_move_notouch) {
                            state = 19;
                            continue;
                        }
                        if (_action == jareccore._touch_action_down) {
                            state = 21;
                            continue;
                        }
                        if (_action == jareccore._touch_action_up) {
                            state = 76;
                        }
                        continue;
                    case 19:
                        state = 77;
                        continue;
                    case 21:
                        state = 22;
                        continue;
                    case 22:
                        state = 25;
                        // A black text colour on this button is the "not connected" marker for
                        // this corner.
                        if (jareccore._btndown.getTextColor().equals(jareccore.jfx.Colors.Black)) {
                            state = 24;
                        }
                        continue;
                    case 24:
                        state = 25;
                        jareccore._showmessage("Please connect to the radio first");
                        // The message ends this event's handling, since nothing resumes it.
                        return;
                    case 25:
                        state = 26;
                        _s = jareccore.catClient._getvalue("FREQ");
                        continue;
                    case 26:
                        state = 31;
                        // A non-numeric FREQ reply ends the handling silently, with no message and
                        // no change.
                        if (Common.Not(Common.IsNumber(_s))) {
                            state = 28;
                        }
                        continue;
                    case 28:
                        state = 31;
                        return;
                    case 31:
                        state = 32;
                        continue;
                    case 32:
                        state = 35;
                        if (jareccore._btnband.getText().equals("CB")) {
                            state = 34;
                        }
                        continue;
                    case 34:
                        state = 35;
                        // CB mode forces the channel to end in 5000 and moves one 10000 step. For
                        // example, "27183000" becomes "27185000" and then 27175000. _s must have
                        // at least four characters or substring throws.
                        _s = _s.substring(0, 4) + "5000";
                        _s = BA.NumberToString(Double.parseDouble(_s) - 10000.0);
                        // NumberFormat2 with 1, 0, 0 and false gives a whole number with no
                        // decimals and no grouping separators. That plain digit form is what
                        // SET_FREQ is sent.
                        _s = Common.NumberFormat2(Double.parseDouble(_s), 1, 0, 0, false);
                        jareccore.catClient._sendcommand("SET_FREQ", _s);
                        jareccore.handleRadioReply("FREQ", _s);
                        // After this pause the handler ends at state 214, so a CB step is one per
                        // press and never auto-repeats.
                        Common.Sleep(ba, this, 500);
                        state = 214;
                        return;
                    case 35:
                        state = 40;
                        // Fast mode steps ten times the normal step. For example, a step of 100
                        // becomes 1000.
                        if (main.fastMode) {
                            state = 37;
                            continue;
                        }
                        state = 39;
                        continue;
                    case 37:
                        state = 40;
                        _stp = BA.NumberToString(10 * main._freqstep);
                        continue;
                    case 39:
                        state = 40;
                        _stp = BA.NumberToString(main._freqstep);
                        continue;
                    case 40:
                        state = 74;
                        // The range check uses the unaligned frequency minus one step, while the
                        // value sent below is aligned first. For example, with 7050300 and a step
                        // of 1000 it checks 7049300 but sends 7049000.
                        if (jareccore.catClient._isvalidfrequency(BA.NumberToString(Double.parseDouble(_s)
                                - Double.parseDouble(_stp)))) {
                            state = 42;
                            continue;
                        }
                        state = 73;
                        continue;
                    case 42:
                        state = 43;
                        jareccore.catClient._beginfrequencychange();
                        // align to the step grid, then go one step down
                        _s = BA.NumberToString(Double.parseDouble(_stp)
                                * Common.Round(Double.parseDouble(_s) / Double.parseDouble(_stp)));
                        // Continuing the example, 7050300 / 1000 rounds to 7050, giving 7050000 on
                        // the grid, and 7049000 after one step down.
                        _s = Common.NumberFormat2(Double.parseDouble(_s) - Double.parseDouble(_stp), 1, 0, 0, false);
                        jareccore.catClient._sendcommand("SET_FREQ", _s);
                        jareccore.handleRadioReply("FREQ", _s);
                        // The timer restarts after each step sent, so both the first delay and
                        // each repeat interval count from the last change.
                        _tim = DateTime.getNow();
                        continue;
                    case 43:
                        // wait before auto-repeat starts
                        state = 52;
                        // This waits 1 ms at a time until 700 ms have passed. Releasing during the
                        // wait ends the handler after the single step, so auto-repeat only starts
                        // if the press is still held at 700 ms.
                        if (DateTime.getNow() < _tim + 700L) {
                            state = 45;
                        }
                        continue;
                    case 45:
                        state = 46;
                        continue;
                    case 46:
                        state = 51;
                        if (Common.Not(main._knobpressed)) {
                            state = 48;
                        }
                        continue;
                    case 48:
                        state = 51;
                        return;
                    case 51:
                        state = 43;
                        // The 1 ms Sleep lets the next touch event run and clear
                        // main._knobpressed. Without it the loop would never see the release.
                        Common.Sleep(ba, this, 1);
                        state = 215;
                        return;
                    case 52:
                        state = 71;
                        // Repeats continue only while the press is held. Once released, the loop
                        // falls through and the handler ends.
                        if (main._knobpressed) {
                            state = 54;
                        }
                        continue;
                    case 54:
                        state = 55;
                        continue;
                    case 55:
                        state = 70;
                        // Repeat steps need no re-alignment because the first step already put _s
                        // on the grid. A repeat that would leave the valid range stops the loop
                        // silently, without the message shown for the first step.
                        if (jareccore.catClient._isvalidfrequency(BA.NumberToString(Double.parseDouble(_s)
                                - Double.parseDouble(_stp)))) {
                            state = 57;
                            continue;
                        }
                        state = 69;
                        continue;
                    case 57:
                        state = 58;
                        _s = Common.NumberFormat2(Double.parseDouble(_s) - Double.parseDouble(_stp), 1, 0, 0, false);
                        jareccore.catClient._sendcommand("SET_FREQ", _s);
                        jareccore.handleRadioReply("FREQ", _s);
                        _tim = DateTime.getNow();
                        continue;
                    case 58:
                        state = 67;
                        // Steps repeat about every 150 ms while held, with the same 1 ms polling
                        // for release as the initial wait.
                        if (DateTime.getNow() < _tim + 150L) {
                            state = 60;
                        }
                        continue;
                    case 60:
                        state = 61;
                        continue;
                    case 61:
                        state = 66;
                        if (Common.Not(main._knobpressed)) {
                            state = 63;
                        }
                        continue;
                    case 63:
                        state = 66;
                        return;
                    case 66:
                        state = 58;
                        Common.Sleep(ba, this, 1);
                        state = 216;
                        return;
                    case 67:
                        state = 70;
                        continue;
                    case 69:
                        state = 70;
                        return;
                    case 70:
                        state = 52;
                        continue;
                    case 71:
                        state = 74;
                        continue;
                    case 73:
                        state = 74;
                        // No step was sent, so the message shows the frequency still in effect.
                        jareccore._showmessage("Invalid frequency: " + _s);
                        return;
                    case 74:
                        state = 77;
                        continue;
                    case 76:
                        state = 77;
                        continue;
                    case 77:
                        state = 213;
                        continue;
                    // Top-right corner: frequency up
                    case 79:
                        state = 80;
                        continue;
                    case 80:
                        state = 140;
                        if (_action == jareccore._touch_action_move_notouch) {
                            state = 82;
                            continue;
                        }
                        if (_action == jareccore._touch_action_down) {
                            state = 84;
                            continue;
                        }
                        if (_action == jareccore._touch_action_up) {
                            state = 139;
                        }
                        continue;
                    case 82:
                        state = 140;
                        continue;
                    case 84:
                        state = 85;
                        continue;
                    case 85:
                        state = 88;
                        // This corner checks the meter button's colour, not a frequency button,
                        // for the "not connected" marker.
                        if (jareccore._btnmeter.getTextColor().equals(jareccore.jfx.Colors.Black)) {
                            state = 87;
                        }
                        continue;
                    case 87:
                        state = 88;
                        jareccore._showmessage("Please connect to the radio first");
                        return;
                    case 88:
                        state = 89;
                        _s = jareccore.catClient._getvalue("FREQ");
                        continue;
                    case 89:
                        state = 94;
                        if (Common.Not(Common.IsNumber(_s))) {
                            state = 91;
                        }
                        continue;
                    case 91:
                        state = 94;
                        return;
                    case 94:
                        state = 95;
                        continue;
                    case 95:
                        state = 98;
                        if (jareccore._btnband.getText().equals("CB")) {
                            state = 97;
                        }
                        continue;
                    case 97:
                        state = 98;
                        _s = _s.substring(0, 4) + "5000";
                        _s = BA.NumberToString(Double.parseDouble(_s) + 10000.0);
                        _s = Common.NumberFormat2(Double.parseDouble(_s), 1, 0, 0, false);
                        jareccore.catClient._sendcommand("SET_FREQ", _s);
                        jareccore.handleRadioReply("FREQ", _s);
                        // This pause is shorter than the 500 ms of the down direction. After it
                        // the handler ends at state 217, so a CB step up also never auto-repeats.
                        Common.Sleep(ba, this, 2);
                        state = 217;
                        return;
                    case 98:
                        state = 103;
                        if (main.fastMode) {
                            state = 100;
                            continue;
                        }
                        state = 102;
                        continue;
                    case 100:
                        state = 103;
                        _stp = BA.NumberToString(10 * main._freqstep);
                        continue;
                    case 102:
                        state = 103;
                        _stp = BA.NumberToString(main._freqstep);
                        continue;
                    case 103:
                        state = 137;
                        if (jareccore.catClient._isvalidfrequency(BA.NumberToString(Double.parseDouble(_s)
                                + Double.parseDouble(_stp)))) {
                            state = 105;
                            continue;
                        }
                        state = 136;
                        continue;
                    case 105:
                        state = 106;
                        // align to the step grid, then go one step up
                        _s = BA.NumberToString(Double.parseDouble(_stp)
                                * Common.Round(Double.parseDouble(_s) / Double.parseDouble(_stp)));
                        _s = Common.NumberFormat2(Double.parseDouble(_s) + Double.parseDouble(_stp), 1, 0, 0, false);
                        jareccore.catClient._sendcommand("SET_FREQ", _s);
                        jareccore.handleRadioReply("FREQ", _s);
                        _tim = DateTime.getNow();
                        continue;
                    case 106:
                        // wait before auto-repeat starts
                        state = 115;
                        // The up direction waits 600 ms before repeating, 100 ms less than the
                        // down direction.
                        if (DateTime.getNow() < _tim + 600L) {
                            state = 108;
                        }
                        continue;
                    case 108:
                        state = 109;
                        continue;
                    case 109:
                        state = 114;
                        if (Common.Not(main._knobpressed)) {
                            state = 111;
                        }
                        continue;
                    case 111:
                        state = 114;
                        return;
                    case 114:
                        state = 106;
                        Common.Sleep(ba, this, 1);
                        state = 218;
                        return;
                    case 115:
                        state = 134;
                        if (main._knobpressed) {
                            state = 117;
                        }
                        continue;
                    case 117:
                        state = 118;
                        continue;
                    case 118:
                        state = 133;
                        if (jareccore.catClient._isvalidfrequency(BA.NumberToString(Double.parseDouble(_s)
                                + Double.parseDouble(_stp)))) {
                            state = 120;
                            continue;
                        }
                        state = 132;
                        continue;
                    case 120:
                        state = 121;
                        _s = Common.NumberFormat2(Double.parseDouble(_s) + Double.parseDouble(_stp), 1, 0, 0, false);
                        jareccore.catClient._sendcommand("SET_FREQ", _s);
                        jareccore.handleRadioReply("FREQ", _s);
                        _tim = DateTime.getNow();
                        continue;
                    case 121:
                        state = 130;
                        if (DateTime.getNow() < _tim + 150L) {
                            state = 123;
                        }
                        continue;
                    case 123:
                        state = 124;
                        continue;
                    case 124:
                        state = 129;
                        if (Common.Not(main._knobpressed)) {
                            state = 126;
                        }
                        continue;
                    case 126:
                        state = 129;
                        return;
                    case 129:
                        state = 121;
                        Common.Sleep(ba, this, 1);
                        state = 219;
                        return;
                    case 130:
                        state = 133;
                        continue;
                    case 132:
                        state = 133;
                        return;
                    case 133:
                        state = 115;
                        continue;
                    case 134:
                        state = 137;
                        continue;
                    case 136:
                        state = 137;
                        jareccore._showmessage("Invalid frequency: " + _s);
                        return;
                    case 137:
                        state = 140;
                        continue;
                    case 139:
                        state = 140;
                        continue;
                    case 140:
                        state = 213;
                        continue;
                    // Bottom-left corner: tune
                    case 142:
                        state = 143;
                        continue;
                    case 143:
                        state = 183;
                        if (_action == jareccore._touch_action_move_notouch) {
                            state = 145;
                            continue;
                        }
                        if (_action == jareccore._touch_action_down) {
                            state = 147;
                            continue;
                        }
                        if (_action == jareccore._touch_action_up) {
                            state = 174;
                        }
                        continue;
                    case 145:
                        state = 183;
                        continue;
                    case 147:
                        state = 148;
                        continue;
                    case 148:
                        state = 151;
                        // For the tune and fast corners, dark gray text is the "not connected"
                        // marker.
                        if (jareccore._btntune.getTextColor().equals(jareccore.jfx.Colors.DarkGray)) {
                            state = 150;
                        }
                        continue;
                    case 150:
                        state = 151;
                        jareccore._showmessage("Please connect to the radio first");
                        return;
                    case 151:
                        state = 172;
                        // A tuner type matching none of the four values does nothing on press.
                        if (main._tunermode == main._tuner_none) {
                            state = 153;
                            continue;
                        }
                        if (main._tunermode == main._tuner_transceiver) {
                            state = 155;
                            continue;
                        }
                        if (main._tunermode == main._tuner_external) {
                            state = 165;
                            continue;
                        }
                        if (main._tunermode == main._tuner_btmlc) {
                            state = 171;
                        }
                        continue;
                    case 153:
                        state = 172;
                        jareccore._showmessage("No tuner available");
                        continue;
                    case 155:
                        state = 156;
                        continue;
                    case 156:
                        state = 163;
                        // A rig with no SET_ATU capability entry is reported as having no internal
                        // tuner, and nothing is sent to it.
                        if (main.settings.GetDefault("SET_ATU", "").equals("")) {
                            state = 158;
                            continue;
                        }
                        if (jareccore.catClient._getvalue("ATU").equals("OFF")) {
                            state = 160;
                            continue;
                        }
                        state = 162;
                        continue;
                    case 158:
                        state = 163;
                        jareccore._showmessage("No internal tuner available for this transceiver!");
                        return;
                    case 160:
                        state = 163;
                        jareccore._showmessage("Internal tuner is OFF!");
                        return;
                    case 162:
                        state = 163;
                        jareccore.catClient._sendcommand("SET_ATU", "TUNE");
                        jareccore._btntune.setText("TUNING...");
                        jareccore._btntune.setTextColor(jareccore.jfx.Colors.Red);
                        // The button shows TUNING... for a fixed 3 s and is then reset at state
                        // 220, whatever the tuner actually reports.
                        Common.Sleep(ba, this, 3000);
                        state = 220;
                        return;
                    case 163:
                        state = 172;
                        continue;
                    case 165:
                        state = 166;
                        continue;
                    case 166:
                        state = 169;
                        // In CLI mode only the TUNER=PRESSED command is sent and the handler ends.
                        // Power and mode are not saved and PTT is not pressed.
                        if (main.operationMode == main._op_cli) {
                            state = 168;
                        }
                        continue;
                    case 168:
                        state = 169;
                        jareccore.catClient._sendtext("TUNER=PRESSED");
                        return;
                    case 169:
                        state = 172;
                        // remember power and mode, switch to tune settings and key the transmitter
                        main.savedTxPower = jareccore.catClient._getvalue("TXPWR");
                        main.savedMode = jareccore.catClient._getvalue("MODE");
                        jareccore.catClient._sendcommand("SET_TXPWR", main.tunePower);
                        jareccore.catClient._sendcommand("SET_MODE", main.tuneMode);
                        _moe = new NodeWrapper.MouseEventWrapper();
                        jareccore._btnptt_mousepressed(_moe);
                        continue;
                    case 171:
                        state = 172;
                        jareccore._showmessage("BTMLC control not yet implemented");
                        continue;
                    case 172:
                        state = 183;
                        continue;
                    case 174:
                        state = 175;
                        continue;
                    case 175:
                        state = 182;
                        // Only the external tuner acts on release. The transceiver ATU runs on its
                        // own after the TUNE command, and other tuner types ignore the up event.
                        if (main._tunermode == main._tuner_external) {
                            state = 177;
                        }
                        continue;
                    case 177:
                        state = 178;
                        continue;
                    case 178:
                        state = 181;
                        if (main.operationMode == main._op_cli) {
                            state = 180;
                        }
                        continue;
                    case 180:
                        state = 181;
                        jareccore.catClient._sendtext("TUNER=RELEASED");
                        return;
                    case 181:
                        state = 182;
                        // unkey and restore the saved mode and power
                        _moe = new NodeWrapper.MouseEventWrapper();
                        // PTT is released before mode and power are restored, so the restored
                        // settings are never applied while still transmitting.
                        jareccore._btnptt_mousereleased(_moe);
                        jareccore.catClient._sendcommand("SET_MODE", main.savedMode);
                        jareccore.catClient._sendcommand("SET_TXPWR", main.savedTxPower);
                        continue;
                    case 182:
                        state = 183;
                        continue;
                    case 183:
                        state = 213;
                        continue;
                    // Bottom-right corner: fast step toggle
                    case 185:
                        state = 186;
                        continue;
                    case 186:
                        state = 212;
                        if (_action == jareccore._touch_action_move_notouch) {
                            state = 188;
                            continue;
                        }
                        if (_action == jareccore._touch_action_down) {
                            // Only a press toggles fast mode. Up events in this corner fall
                            // through with no action.
                            state = 190;
                        }
                        continue;
                    case 188:
                        state = 212;
                        continue;
                    case 190:
                        state = 191;
                        continue;
                    case 191:
                        state = 194;
                        if (jareccore._btnfast.getTextColor().equals(jareccore.jfx.Colors.DarkGray)) {
                            state = 193;
                        }
                        continue;
                    case 193:
                        state = 194;
                        jareccore._showmessage("Please connect to the radio first");
                        return;
                    case 194:
                        state = 211;
                        if (main.fastMode) {
                            state = 196;
                            continue;
                        }
                        state = 204;
                        continue;
                    case 196:
                        state = 197;
                        // The local flag and label change at once. After a 200 ms pause the
                        // radio's own fast setting is updated as well.
                        main.fastMode = false;
                        jareccore._lblfast.setTextColor(jareccore.jfx.Colors.DarkGray);
                        Common.Sleep(ba, this, 200);
                        state = 221;
                        return;
                    case 197:
                        state = 202;
                        // An empty FAST reply is taken to mean the radio has no such setting, so
                        // SET_FAST is skipped and only the local step multiplier changes.
                        if (!jareccore.catClient._getvalue("FAST").equals("")) {
                            state = 199;
                        }
                        continue;
                    case 199:
                        state = 202;
                        jareccore.catClient._sendcommand("SET_FAST", "OFF");
                        continue;
                    case 202:
                        state = 211;
                        continue;
                    case 204:
                        state = 205;
                        main.fastMode = true;
                        // Orange text marks fast mode as on, and dark gray marks it as off.
                        jareccore._lblfast.setTextColor(jareccore.jfx.Colors.RGB(255, 165, 0));
                        Common.Sleep(ba, this, 200);
                        state = 222;
                        return;
                    case 205:
                        state = 210;
                        if (!jareccore.catClient._getvalue("FAST").equals("")) {
                            state = 207;
                        }
                        continue;
                    case 207:
                        state = 210;
                        jareccore.catClient._sendcommand("SET_FAST", "ON");
                        continue;
                    case 210:
                        state = 211;
                        continue;
                    case 211:
                        state = 212;
                        continue;
                    case 212:
                        state = 213;
                        continue;
                    case 213:
                        state = -1;
                        continue;
                    // resume points after Sleep
                    case 214:
                        // Resuming after the CB down step lands here and returns with no pending
                        // Sleep, which ends the handler. State 35 is never reached from here.
                        state = 35;
                        return;
                    case 215:
                        state = 43;
                        continue;
                    case 216:
                        state = 58;
                        continue;
                    case 217:
                        state = 98;
                        return;
                    case 218:
                        state = 106;
                        continue;
                    case 219:
                        state = 121;
                        continue;
                    case 220:
                        state = 163;
                        jareccore._btntune.setText("TUNE");
                        jareccore._btntune.setTextColor(jareccore.jfx.Colors.White);
                        continue;
                    case 221:
                        state = 197;
                        continue;
                    case 222:
                        state = 205;
                        continue;
                    default:
                        continue;
                }
            }
        }
}
/**
 * Holds the knob panel's controls, the touch action codes and the current knob zone as static
 * fields. The touch handler below reads and writes them directly.
 */
    /**
     * Set to 999 when a touch lies outside the knob circle and to 0 when it lies inside. Corner
     * touches leave it as the circle test set it.
     */
    public static int _knobzone;
    public static xuiviewsutils _xuiviews = null;

    // Rotates the tuning knob and turns the rotation into frequency steps.
    public static String  _handlerigtouch(int action,float x,float y) throws Exception{
        // Maps the action to 0, 1 or 2 by its position in the list. An action matching none of
        // them gives -1, so no case runs.
        switch (BA.switchObjectToInt(action,_touch_action_down,_touch_action_move,_touch_action_up)) {
            case 0: {
                // Angle at touch-down. Each move measures the rotation from this angle.
                _cattimeoutms = getKnobAngle(x,y);
                _lastangle = _cattimeoutms;
                break; }
            case 1: {
                short _newangle = getKnobAngle(x,y);
                // _bandindex holds the rotation left over from earlier drags, so the knob
                // continues from where it was released.
                knobAngle = (short) (_bandindex+_cattimeoutms-_newangle);
                _movecnt_knob = _movecnt_knob+1;
                _cvsknob.ClearRect((double) (0),(double) (0),_cvsknob.getWidth(),_cvsknob.getHeight());
                _cvsknob.DrawImageRotated(knobImage.getObject(),(double) (0),(double) (0),_cvsknob.getWidth(),_cvsknob.getHeight(),(double) (knobAngle));
                _movecnt_knob = 0;
                // Wraps the delta into -180..180 so crossing 0/360 is not read as a near-full
                // turn. For example, last 355 and new 5 give -350, which becomes 10.
                short _delta = (short) (_newangle-_lastangle);
                if (_delta>180) { 
                _delta = (short) (_delta-360);};
                if (_delta<-180) { 
                _delta = (short) (_delta+360);};
                // 10 degree sensitivity threshold
                if (anywheresoftware.b4a.keywords.Common.Abs(_delta)>10) { 
                // A delta of 34 gives Round(3.4)=3, so steps is -3; a positive delta always tunes
                // downward. _lastangle moves only once the threshold is passed, so slow turns add
                // up until they exceed 10 degrees.
                short _steps = (short) (-anywheresoftware.b4a.keywords.Common.Round(_delta/(double)10));
                _lastangle = _newangle;
                // faster rotation gives larger steps
                if (anywheresoftware.b4a.keywords.Common.Abs(_steps)>=60) { 
                _steps = (short) (_steps*3);
                }else if(anywheresoftware.b4a.keywords.Common.Abs(_steps)>=30) { 
                _steps = (short) (_steps*2);
                };
                if (_main._stepenabled) { 
                // With step mode on, steps -3 and a _stepratio of 100 request -30. With it off,
                // steps are scaled by 10.
                snapToStep((long) (_steps*_main._stepratio/(double)10));
                }else {
                snapToStep((long) (_steps*10));
                };
                catClient._applystep();
                String _freqstr = anywheresoftware.b4a.keywords.Common.NumberFormat2(_main._freqhz,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
                // frequency is acceptable by the radio
                if (catClient._isvalidfrequency(_freqstr)) { 
                _set_freqdisplay();
                if (_main.operationMode==_main._op_cli) { 
                handleRadioReply("FREQ",_freqstr);};
                catClient._sendcommand("SET_FREQ",_freqstr);
                };
                break;
                };
                return "";
                }
            case 2: {
                // Touch-up adds this drag's rotation to _bandindex, using the same formula as the
                // move case.
                _bandindex = (short) (_bandindex+_cattimeoutms-getKnobAngle(x,y));
                break; }
        }
;
        return "";
    }
    public static String  _pnlwaterfall_mousedragged(NodeWrapper.MouseEventWrapper _event) throws Exception{
JavaObject _target = null;
b4j.example.bitmapcreator _wfbitmaptmp = null;
int _y = 0;
        // a press in the bottom right corner resizes the window, anywhere else moves it
        if (_main._savedwidth>0 && _main._savedheight>0) { 
            // hide the waterfall separator while resizing
            _pnlwfseparator.setVisible(anywheresoftware.b4a.keywords.Common.False);
            // Width changes only while the window is wider than mainForm3 or the pointer is right
            // of the press point, so it cannot be dragged narrower from that size.
            if ((waterfallForm.getWindowWidth()>mainForm3.getWindowWidth() || _event.getX()>dragOffsetX)) { 
                waterfallForm.setWindowWidth(_main._savedwidth+_event.getX()-dragOffsetX);
            };
            // The same rule for height, with a floor of 256.
            if ((waterfallForm.getWindowHeight()>256 || _event.getY()>dragOffsetY)) { 
                waterfallForm.setWindowHeight(_main._savedheight+_event.getY()-dragOffsetY);
            };
            _wfbitmaptmp = new b4j.example.bitmapcreator();
            _wfbitmaptmp._initialize(ba,(int) (475),(int) (_imgwaterfall.getHeight()));
            // Clamps the split so the waterfall start row still lies inside the resized bitmap.
            if (_specheight>_wfbitmaptmp._mheight-10) { 
                _specheight = (int) (_wfbitmaptmp._mheight-10);};
            // rows are 1900 bytes long (475 pixels)
            if (_waterfallbitmap._mheight>_imgwaterfall.getHeight()) { 
                // The waterfall is copied from row _specheight+10 in both bitmaps. When shrinking,
                // the new bitmap limits the row count; when growing, the old one does.
                anywheresoftware.b4a.keywords.Common.Bit.ArrayCopy(_waterfallbitmap._getbuffer(),(int) (1900*(_specheight+10)),_wfbitmaptmp._getbuffer(),(int) ((_specheight+10)*1900),(int) (1900*(_wfbitmaptmp._mheight-_specheight-10)));
            }else {
                anywheresoftware.b4a.keywords.Common.Bit.ArrayCopy(_waterfallbitmap._getbuffer(),(int) (1900*(_specheight+10)),_wfbitmaptmp._getbuffer(),(int) ((_specheight+10)*1900),(int) (1900*(_waterfallbitmap._mheight-_specheight-10)));
                // blank the rows added by the taller bitmap
                {
                final int step107 = 1;
                final int limit107 = (int) (_wfbitmaptmp._mheight-1);
                _y = _waterfallbitmap._mheight ;
                for (;(step107 > 0 && _y <= limit107) || (step107 < 0 && _y >= limit107) ;_y = ((int)(0 + _y + step107))  ) {
                    anywheresoftware.b4a.keywords.Common.Bit.ArrayCopy(_blankrow,(int) (0),_wfbitmaptmp._getbuffer(),(int) (_y*1900),(int) (1900));
                }
            };
            };
            // Re-created at the new height and filled from the temporary copy, because the resize
            // drops the old buffer contents.
            _waterfallbitmap._initialize(ba,(int) (475),(int) (_imgwaterfall.getHeight()));
            anywheresoftware.b4a.keywords.Common.Bit.ArrayCopy(_wfbitmaptmp._getbuffer(),(int) (0),_waterfallbitmap._getbuffer(),(int) (0),_wfbitmaptmp._getbuffer().length);
            _xuiviews._setviewbitmap(_imgwaterfall,_waterfallbitmap._getbitmap());
            _refreshwaterfall();
        }else {
            _target = new JavaObject();
            _target = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _event.getObject());
            // Subtracts the press offset so the point grabbed stays under the pointer while the
            // window moves.
            waterfallForm.setWindowLeft((double)(BA.ObjectToNumber(_target.RunMethod("getScreenX",(Object[])(anywheresoftware.b4a.keywords.Common.Null))))-dragOffsetX);
            waterfallForm.setWindowTop((double)(BA.ObjectToNumber(_target.RunMethod("getScreenY",(Object[])(anywheresoftware.b4a.keywords.Common.Null))))-dragOffsetY);
        };
        // clear the spectrum area above the waterfall
        {
            final int step117 = 1;
            final int limit117 = (int) (_specheight-1);
            _y = 0 ;
            for (;(step117 > 0 && _y <= limit117) || (step117 < 0 && _y >= limit117) ;_y = ((int)(0 + _y + step117)) ) {
                anywheresoftware.b4a.keywords.Common.Bit.ArrayCopy(_blankrow,(int) (0),_waterfallbitmap._getbuffer(),(int) (_y*1900),(int) (1900));
            }
        };
        // Deferred so the separator is placed after this event finishes; both branches end here.
        anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,jareccore.getObject(),"pnlWFsep_update");
        return "";
    }
    public static String  _pnlwaterfall_mousepressed(NodeWrapper.MouseEventWrapper _event) throws Exception{
        dragOffsetX = _event.getX();
        dragOffsetY = _event.getY();
        // A press within 38 px of the bottom-right corner starts a resize; the saved size marks
        // resize mode for the drag.
        if (_event.getX()>_pnlwaterfall.getWidth()-38 && _event.getY()>_pnlwaterfall.getHeight()-38) { 
            // remember the window size at the start of a resize
            _main._savedwidth = (float) (waterfallForm.getWindowWidth());
            _main._savedheight = (float) (waterfallForm.getWindowHeight());
        }else {
            // Zero size selects move mode in the drag handler.
            _main._savedwidth = (float) (0);
            _main._savedheight = (float) (0);
        };
        return "";
    }
    public static String  _pnlwaterfall_mousereleased(NodeWrapper.MouseEventWrapper _event) throws Exception{
        _main._savedwidth = (float) (0);
        _main._savedheight = (float) (0);
        _pnlwfseparator.setVisible(anywheresoftware.b4a.keywords.Common.True);
        return "";
    }
    public static void  _pnlwfsep_update() throws Exception{
// parent is null. The fields read through it are static, so Java needs no instance.
ResumableSub_pnlWFsep_update rsub = new ResumableSub_pnlWFsep_update(null);
rsub.resume(ba, null);
    }
    public static class ResumableSub_pnlWFsep_update extends BA.ResumableSub {
        public ResumableSub_pnlWFsep_update(ro.lanbelio.jarec.jareccore parent) {
            this.parent = parent;
        }
        ro.lanbelio.jarec.jareccore parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{
            while (true) {
            switch (state) {
                case -1:
return;

case 0:
state = -1;
// Waits 100 ms, then resumes in state 1 to place the separator once.
Common.Sleep(ba,this,100);
this.state = 1;
return;
case 1:
this.state = -1;
// The separator top is always 30+_specheight, the same rule as in the separator drag.
parent._pnlwfseparator.setTop((int) (30+parent._specheight));
continue;
default:
continue;
            }
            }
        }
    }
    public static String  _pnlwfseparator_mousedragged(NodeWrapper.MouseEventWrapper _event) throws Exception{
int _y = 0;
int _newspecheight = 0;
        // Clamped to 0..height-10 so the waterfall keeps at least its start row inside the bitmap.
        _newspecheight = (int) (_specheight+_event.getY()-dragOffsetY);
        if (_newspecheight<0) { 
            _newspecheight = (int) (0);};
        if (_newspecheight>_waterfallbitmap._mheight-10) { 
            _newspecheight = (int) (_waterfallbitmap._mheight-10);};
        _cvswaterfall.ClearRect((double) (0),(double) (0),_pnlgraph.getWidth(),_pnlgraph.getHeight());
        // separator moved up: shift the waterfall up and blank the freed rows at the bottom
        if (_event.getY()-dragOffsetY<0) { 
            // Example: height 300, split 100 moved to 80. The 190 rows from row 110 move to row 90
            // and fill rows up to 279, then rows 280..299 are blanked.
            anywheresoftware.b4a.keywords.Common.Bit.ArrayCopy(_waterfallbitmap._getbuffer(),(int) (1900*(_specheight+10)),_waterfallbitmap._getbuffer(),(int) ((_newspecheight+10)*1900),(int) (1900*(_waterfallbitmap._mheight-_specheight-10)));
            {
                final int step12 = 1;
                final int limit12 = (int) (_waterfallbitmap._mheight-1);
                _y = (int) (_waterfallbitmap._mheight+_newspecheight-_specheight) ;
                for (;(step12 > 0 && _y <= limit12) || (step12 < 0 && _y >= limit12) ;_y = ((int)(0 + _y + step12)) ) {
                    anywheresoftware.b4a.keywords.Common.Bit.ArrayCopy(_blankrow,(int) (0),_waterfallbitmap._getbuffer(),(int) (_y*1900),(int) (1900));
                }
            };
        }else {
            // Example: split 100 moved to 120. 170 rows from row 110 go to row 130 and end at row
            // 299; the bottom rows drop off.
            anywheresoftware.b4a.keywords.Common.Bit.ArrayCopy(_waterfallbitmap._getbuffer(),(int) (1900*(_specheight+10)),_waterfallbitmap._getbuffer(),(int) ((_newspecheight+10)*1900),(int) (1900*(_waterfallbitmap._mheight-_newspecheight-10)));
        };
        _specheight = _newspecheight;
        {
            final int step23 = 1;
            final int limit23 = (int) (_specheight-1);
            _y = 0 ;
            for (;(step23 > 0 && _y <= limit23) || (step23 < 0 && _y >= limit23) ;_y = ((int)(0 + _y + step23)) ) {
                anywheresoftware.b4a.keywords.Common.Bit.ArrayCopy(_blankrow,(int) (0),_waterfallbitmap._getbuffer(),(int) (_y*1900),(int) (1900));
            }
        };
        _pnlwfseparator.setTop((int) (30+_specheight));
        _xuiviews._setviewbitmap(_imgwaterfall,_waterfallbitmap._getbitmap());
        return "";
    }
    public static String  _pnlwfseparator_mouseentered(NodeWrapper.MouseEventWrapper _event) throws Exception{
        waterfallForm.getRootPane().setMouseCursor(jfx.Cursors.HAND);
        return "";
    }
    public static String  _pnlwfseparator_mouseexited(NodeWrapper.MouseEventWrapper _event) throws Exception{
        waterfallForm.getRootPane().setMouseCursor(jfx.Cursors.DEFAULT);
        return "";
    }
    public static String  _pnlwfseparator_mousepressed(NodeWrapper.MouseEventWrapper _event) throws Exception{
        dragOffsetY = _event.getY();
        // Stays true from press until release of the separator.
        _paused = anywheresoftware.b4a.keywords.Common.True;
        return "";
    }
    public static String  _pnlwfseparator_mousereleased(NodeWrapper.MouseEventWrapper _event) throws Exception{
        _paused = anywheresoftware.b4a.keywords.Common.False;
        return "";
    }
    public static long lastMoveTime;
    public static String infoText1;

    // Initializes the module's process-wide state; the texts are decoded at start-up.
    public static Class<?> getObject() {
        return jareccore.class;
    }

    public static String _process_globals() throws Exception {
        hostObject = new JavaObject();
        knobAngle = 0;
        _cattimeoutms = 0;
        _bandindex = 0;
        _lastangle = 0;
        _movecnt_knob = 0;
        lastMoveTime = DateTime.getNow();
        _touch_action_down = 0;
        _touch_action_move = 2;
        _touch_action_up = 1;
        _touch_action_move_notouch = 100;
        _debugenabled = false;
        audioLoopback = false;
        systemTray = new SystemTrayWrapper();
        trayIcon = new SystemTrayWrapper.TrayIconWrapper();
        radioTrayIcon = new SystemTrayWrapper.TrayIconWrapper();
        imageBitmap = new ImageViewWrapper.ImageWrapper();
        _menuitems = new Map();
        jfx = new JFX();
        dragOffsetX = 0.0;
        dragOffsetY = 0.0;
        _mainform = new Form();
        stylePrefix = "";
        windowTop = 0.0;
        windowLeft = 0.0;
        _lblmain = new LabelWrapper();
        _lblnetaudio = new LabelWrapper();
        _lblloopback = new LabelWrapper();
        _lblcatport = new LabelWrapper();
        _cmbcatcom = new ComboBoxWrapper();
        _cmbitu = new ComboBoxWrapper();
        byteConverter = new ByteConverter();
        _txttcpport = new TextInputControlWrapper.TextFieldWrapper();
        _txtptttimeout = new TextInputControlWrapper.TextFieldWrapper();
        _btnstart = new ButtonWrapper();
        _callsigntext = "";
        _cmbbaudrate = new ComboBoxWrapper();
        _bandtext = "";
        _lblip = new LabelWrapper();
        msgBoxForm = new Form();
        mainForm2 = new Form();
        mainForm3 = new Form();
        _frmmemories = new Form();
        cwForm = new Form();
        bandForm = new Form();
        _imageviewform = new Form();
        _downloadform = new Form();
        swrForm = new Form();
        callLogForm = new Form();
        bigLabelForm = new Form();
        keyerForm = new Form();
        secondaryForm = new Form();
        freqInputForm = new Form();
        _macroform = new Form();
        dialog = new b4xdialog();
        _chkqsy = new CheckboxWrapper();
        _chkautostart = new CheckboxWrapper();
        _cmbradioaudioin = new ComboBoxWrapper();
        _cmbradioaudioout = new ComboBoxWrapper();
        _cmbheadsetaudioin = new ComboBoxWrapper();
        _cmbheadsetaudioout = new ComboBoxWrapper();
        _chkradioaudio = new CheckboxWrapper();
        _chkheadsetaudio = new CheckboxWrapper();
        _pgbmiclevel = new ProgressIndicatorWrapper.ProgressBarWrapper();
        _pgbspklevel = new ProgressIndicatorWrapper.ProgressBarWrapper();
        _cvsmodulation = new CanvasWrapper();
        _cmbpttcom = new ComboBoxWrapper();
        _lblptt = new LabelWrapper();
        _lblkey = new LabelWrapper();
        _lblpttcat = new LabelWrapper();
        _lblpttrts = new LabelWrapper();
        _lblpttdtr = new LabelWrapper();
        _lblkeyrts = new LabelWrapper();
        _lblkeydtr = new LabelWrapper();
        infoText1 = main.decodeString(new byte[]{}, 499067);
        _selectedstyle = main.decodeString(new byte[]{}, 782743);
        _lblpttcom = new LabelWrapper();
        _lblptttimeout = new LabelWrapper();
        _lblscoperef = new LabelWrapper();
        _sldscoperef = new SliderWrapper();
        _mnumain = new MenuItemWrapper.MenuBarWrapper();
        _mnuconfigbuilder = new MenuItemWrapper.MenuBarWrapper();
        _mnuradio = new MenuItemWrapper.MenuBarWrapper();
        _cmbip = new ComboBoxWrapper();
        _polltimer = new Timer();
        audioTimer = new Timer();
        coarseSteps = false;
        cmdBuffer = main.decodeString(new byte[]{}, 540708) + "\n";
        cmdBuffer = cmdBuffer + main.decodeString(new byte[]{}, 343098) + "\n\n";
        cmdBuffer = cmdBuffer + main.decodeString(new byte[]{}, 336114) + "\n\n";
        _helptextcat = main.decodeString(new byte[]{}, 535611) + "\n";
        helpTextKeyer = main.decodeString(new byte[]{}, 851592) + "\n";
        helpTextKeyer = helpTextKeyer + main.decodeString(new byte[]{}, 569379) + "\n";
        _frangehelp = main.decodeString(new byte[]{}, 883682) + "\n";
        _frangehelp = _frangehelp + main.decodeString(new byte[]{}, 126114) + "\n";
        _fstephelp = main.decodeString(new byte[]{}, 182569) + "\n";
        _fstephelp = _fstephelp + main.decodeString(new byte[]{}, 502902) + "\n";
        _fstephelp = _fstephelp + main.decodeString(new byte[]{}, 750167) + "\n";
        helpTextScope = main.decodeString(new byte[]{}, 769960) + "\n";
        helpTextWaterfall = main.decodeString(new byte[]{}, 192659) + "\n";
        _lengthhelp = main.decodeString(new byte[]{}, 210771) + "\n";
        _bandshelp = main.decodeString(new byte[]{}, 5519) + "\n";
        _intervalhelp = main.decodeString(new byte[]{}, 335655) + "\n";
        modeText = main.decodeString(new byte[]{}, 293793) + "\n";
        frequencyText = main.decodeString(new byte[]{}, 474373) + "\n";
        brandText = main.decodeString(new byte[]{}, 345690) + "\n";
        brandText = brandText + main.decodeString(new byte[]{}, 778231) + "\n";
        brandText = brandText + main.decodeString(new byte[]{}, 334875) + "\n";
        brandText = brandText + main.decodeString(new byte[]{}, 62568) + "\n";
        brandText = brandText + main.decodeString(new byte[]{}, 456974) + "\n";
        cwCatPttHelp = main.decodeString(new byte[]{}, 139238);
        _onconnecthelp = main.decodeString(new byte[]{}, 416422) + "\n";
        _onconnecthelp = _onconnecthelp + main.decodeString(new byte[]{}, 673158) + "\n";
        _onconnecthelp = _onconnecthelp + main.decodeString(new byte[]{}, 40040) + "\n";
        _onconnecthelp = _onconnecthelp + main.decodeString(new byte[]{}, 455785) + "\n";
        _onconnecthelp = _onconnecthelp + main.decodeString(new byte[]{}, 575258) + "\n";
        _onconnecthelp = _onconnecthelp + main.decodeString(new byte[]{}, 600756) + "\n";
        _onconnecthelp = _onconnecthelp + main.decodeString(new byte[]{}, 222041) + "\n";
        cwMacroText = main.decodeString(new byte[]{}, 531324) + "\n";
        cwMacroText = cwMacroText + main.decodeString(new byte[]{}, 605942) + "\n";
        localeText = main.decodeString(new byte[]{}, 446696) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 400613) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 266144) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 550738) + "\n";
        localeText = localeText + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 306407) + "\n";
        localeText = localeText + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 696193) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 641274) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 503010) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 337579) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 960869) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 208194) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 792904) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 966680) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 171199) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 95006) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 870892) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 537991) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 347882) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 993939) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 120000) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 45928) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 610928) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 947418) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 353537) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 922738) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 152619) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 630763) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 635511) + "\n\n";
        localeText = localeText + main.decodeString(new byte[]{}, 436940) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 783477) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 656005) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 804330) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 136763) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 792430) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 233696) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 73759) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 421403) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 794951) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 471823) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 638681) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 421292) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 953963) + "\n";
        localeText = localeText + main.decodeString(new byte[]{}, 801658) + "\n\n";
        dataListHelp = main.decodeString(new byte[]{}, 208227) + "\n";
        dataListHelp = dataListHelp + main.decodeString(new byte[]{}, 880252) + "\n";
        dataListHelp = dataListHelp + main.decodeString(new byte[]{}, 73358) + "\n";
        dataListHelp = dataListHelp + main.decodeString(new byte[]{}, 284585) + "\n";
        dataListHelp = dataListHelp + main.decodeString(new byte[]{}, 480252) + "\n";
        bandsListHelp = main.decodeString(new byte[]{}, 684048) + "\n";
        bandsListHelp = bandsListHelp + main.decodeString(new byte[]{}, 371355) + "\n";
        bandsListHelp = bandsListHelp + main.decodeString(new byte[]{}, 537384) + "\n";
        bandsListHelp = bandsListHelp + main.decodeString(new byte[]{}, 485941) + "\n";
        bandsListHelp = bandsListHelp + main.decodeString(new byte[]{}, 455434) + "\n";
        bandsListHelp = bandsListHelp + main.decodeString(new byte[]{}, 835767) + "\n";
        bandsListHelp = bandsListHelp + main.decodeString(new byte[]{}, 453194) + "\n";
        bandsListHelp = bandsListHelp + main.decodeString(new byte[]{}, 912605) + "\n";
        bandsListHelp = bandsListHelp + main.decodeString(new byte[]{}, 627998) + "\n";
        downloadUrl = main.decodeString(new byte[]{}, 65429) + "\n";
        downloadUrl = downloadUrl + main.decodeString(new byte[]{}, 5762) + "\n";
        downloadUrl = downloadUrl + main.decodeString(new byte[]{}, 66069) + "\n";
        _downloadpath = main.decodeString(new byte[]{}, 304863) + "\n";
        _downloadpath = _downloadpath + main.decodeString(new byte[]{}, 403863) + "\n";
        // the help of LSTLABELS in a saved file: the text its field shows as its tooltip
        labelsHelp = _downloadpath;
        configTail = main.decodeString(new byte[]{}, 656141);
        _btndownloadcancel = new ButtonWrapper();
        _btndownloadok = new ButtonWrapper();
        _cmbbrand = new ComboBoxWrapper();
        _cmbmodel = new ComboBoxWrapper();
        lastRxTime = 0L;
        holdThreshold = 1200L;
        pttTag = "";
        pttTag = main.decodeString(new byte[]{}, 174250);
        keyTag = "";
        keyTag = main.decodeString(new byte[]{}, 937502);
        _audiodevice = "";
        remoteSocket = new _remoteudpsocket();
        portNames = new List();
        _catportavailable = false;
        keyerState = false;
        watchdogTimer = new Timer();
        _metertimer = new Timer();
        radioAudioInActive = false;
        headsetAudioInActive = false;
        memoryLoaded = false;
        autoStartFlag = false;
        alwaysOnTop = false;
        _profile_ask = 0;
        _profile_new = 1;
        _profile_existing = 2;
        _profile_save = 3;
        audioStreamer = new AudioStreamer();
        headsetPlayer = new AudioStreamer();
        _inputdevices = new List();
        _outputdevices = new List();
        availableColor = main.decodeString(new byte[]{}, 21246);
        configPath = main.decodeString(new byte[]{}, 449488);
        backgroundColor = main.decodeString(new byte[]{}, 743039);
        prxTxShared = new prxtxshared();
        mouseDown = false;
        _answerlines = new List();
        _txtradiomodel = new TextInputControlWrapper.TextFieldWrapper();
        _lblradioaddress = new LabelWrapper();
        _txtradioaddress = new TextInputControlWrapper.TextFieldWrapper();
        _txtradiobrand = new TextInputControlWrapper.TextFieldWrapper();
        _cmbcmdformat = new ComboBoxWrapper();
        _cmbanswerformat = new ComboBoxWrapper();
        _btnclear = new ButtonWrapper();
        _btnmeter = new ButtonWrapper();
        _cmbcommand = new ComboBoxWrapper();
        _btnremovecmd = new ButtonWrapper();
        _btnstore = new ButtonWrapper();
        _btnmid = new ButtonWrapper();
        _btnptt = new ButtonWrapper();
        _txtcurrentcommand = new TextInputControlWrapper.TextFieldWrapper();
        _lblpara = new LabelWrapper();
        _btnsend = new ButtonWrapper();
        _txtsent = new TextInputControlWrapper.TextFieldWrapper();
        _sldparameter = new SliderWrapper();
        _lblstatus = new LabelWrapper();
        _lblcmdformat = new LabelWrapper();
        _lblitu = new LabelWrapper();
        _xui = new B4XViewWrapper.XUI();
        rigOnline = false;
        cwKeyDown = false;
        _txtremoteip = new TextInputControlWrapper.TextFieldWrapper();
        _lblip = new LabelWrapper();
        _lbltcpport = new LabelWrapper();
        _lblbandprefmode = new LabelWrapper();
        _lblfast = new LabelWrapper();
        _lbl0 = new LabelWrapper();
        _lbl1 = new LabelWrapper();
        _lbl2 = new LabelWrapper();
        _lbl3 = new LabelWrapper();
        _lbl4 = new LabelWrapper();
        _lbl5 = new LabelWrapper();
        _lbl6 = new LabelWrapper();
        _lbl7 = new LabelWrapper();
        _lbl8 = new LabelWrapper();
        _lbl9 = new LabelWrapper();
        _lbl10 = new LabelWrapper();
        _lbl11 = new LabelWrapper();
        _lbl12 = new LabelWrapper();
        _lbl13 = new LabelWrapper();
        _lbl14 = new LabelWrapper();
        _lbl15 = new LabelWrapper();
        _lbl16 = new LabelWrapper();
        _lbl17 = new LabelWrapper();
        _lbl18 = new LabelWrapper();
        _lbl19 = new LabelWrapper();
        _lbl20 = new LabelWrapper();
        _lbl21 = new LabelWrapper();
        _lbl22 = new LabelWrapper();
        _lbl23 = new LabelWrapper();
        _lbl24 = new LabelWrapper();
        _lbl25 = new LabelWrapper();
        _lbl26 = new LabelWrapper();
        _lbl27 = new LabelWrapper();
        _lbl28 = new LabelWrapper();
        _lbl29 = new LabelWrapper();
        _lbl30 = new LabelWrapper();
        _lbl31 = new LabelWrapper();
        _lbl32 = new LabelWrapper();
        _lbl33 = new LabelWrapper();
        _lbl34 = new LabelWrapper();
        _lbl35 = new LabelWrapper();
        _lbl35 = new LabelWrapper();
        _lbl36 = new LabelWrapper();
        _lbl37 = new LabelWrapper();
        _lbl38 = new LabelWrapper();
        _btnmem0 = new ButtonWrapper();
        _btnmem1 = new ButtonWrapper();
        _btnmem2 = new ButtonWrapper();
        _btnmem3 = new ButtonWrapper();
        _btnmem4 = new ButtonWrapper();
        _btnmem5 = new ButtonWrapper();
        _btnmem6 = new ButtonWrapper();
        _btnmem7 = new ButtonWrapper();
        _btnmem8 = new ButtonWrapper();
        _btnmem9 = new ButtonWrapper();
        _btnmem10 = new ButtonWrapper();
        _btnmem11 = new ButtonWrapper();
        _btnmem12 = new ButtonWrapper();
        _btnmem13 = new ButtonWrapper();
        _btnmem14 = new ButtonWrapper();
        _btnmem15 = new ButtonWrapper();
        _btnreadall = new ButtonWrapper();
        _btnreadone = new ButtonWrapper();
        loopPaused = false;
        _lblai = new LabelWrapper();
        _lblainame = new LabelWrapper();
        _lblrxd = new LabelWrapper();
        _lbltxd = new LabelWrapper();
        _lblsldvalue = new LabelWrapper();
        _cmbparamvalue = new ComboBoxWrapper();
        _btnotherscancel = new ButtonWrapper();
        _btnothersset = new ButtonWrapper();
        _txtlstlabels = new TextInputControlWrapper.TextFieldWrapper();
        _txtinterval = new TextInputControlWrapper.TextFieldWrapper();
        _txtbands = new TextInputControlWrapper.TextFieldWrapper();
        _txtcatprotocol = new TextInputControlWrapper.TextFieldWrapper();
        _txtfrange = new TextInputControlWrapper.TextFieldWrapper();
        _txtfstep = new TextInputControlWrapper.TextFieldWrapper();
        _txtlength = new TextInputControlWrapper.TextFieldWrapper();
        _txtonconnect = new TextInputControlWrapper.TextFieldWrapper();
        _txtondisconnect = new TextInputControlWrapper.TextFieldWrapper();
        _txtpic = new TextInputControlWrapper.TextFieldWrapper();
        _txtprefix = new TextInputControlWrapper.TextFieldWrapper();
        _txtsuffix = new TextInputControlWrapper.TextFieldWrapper();
        _lvvalue = new ListViewWrapper();
        _lvrecdata = new ListViewWrapper();
        _lblbands = new LabelWrapper();
        _lblcatprotocol = new LabelWrapper();
        _lblfrange = new LabelWrapper();
        _lblfstep = new LabelWrapper();
        _lbllength = new LabelWrapper();
        _lblonconnect = new LabelWrapper();
        _lblondisconnect = new LabelWrapper();
        _lblpic = new LabelWrapper();
        _lblprefix = new LabelWrapper();
        _lblsuffix = new LabelWrapper();
        _lbllstlabels = new LabelWrapper();
        _lblinterval = new LabelWrapper();
        _lblcwkey = new LabelWrapper();
        _lblsent = new LabelWrapper();
        _lblvalue = new LabelWrapper();
        _imgmeter = new ImageViewWrapper();
        _lblmeter = new LabelWrapper();
        _selectedindex = 0;
        _cvsknob = new CanvasWrapper();
        knobImage = new ImageViewWrapper.ImageWrapper();
        _imgknobbk = new ImageViewWrapper();
        _btndown = new ButtonWrapper();
        _btnmemory = new ButtonWrapper();
        _lblfreqinfo = new LabelWrapper();
        _txtinputfrequency = new TextInputControlWrapper.TextFieldWrapper();
        _imgmic = new ImageViewWrapper();
        _imgspk = new ImageViewWrapper();
        _btntune = new ButtonWrapper();
        _lblbiglabel = new LabelWrapper();
        _sldbiglabel = new SliderWrapper();
        sliderEnabled = false;
        _lblbackrgound = new LabelWrapper();
        _btnconnect = new ButtonWrapper();
        _btnmute = new ButtonWrapper();
        _btnkeyer = new ButtonWrapper();
        _btnsendcw = new ButtonWrapper();
        _btnstopcw = new ButtonWrapper();
        _btnclosecw = new ButtonWrapper();
        _txtmacro0 = new TextInputControlWrapper.TextFieldWrapper();
        _txtmacro1 = new TextInputControlWrapper.TextFieldWrapper();
        _txtmacro2 = new TextInputControlWrapper.TextFieldWrapper();
        _txtmacro3 = new TextInputControlWrapper.TextFieldWrapper();
        _txtmacro4 = new TextInputControlWrapper.TextFieldWrapper();
        _txtmacro5 = new TextInputControlWrapper.TextFieldWrapper();
        _txtmacro6 = new TextInputControlWrapper.TextFieldWrapper();
        _txtmacro7 = new TextInputControlWrapper.TextFieldWrapper();
        _txtkeyer = new TextInputControlWrapper.TextFieldWrapper();
        _sldheadsetaudioin = new SliderWrapper();
        _sldheadsetaudioout = new SliderWrapper();
        _sldradioaudioin = new SliderWrapper();
        _sldradioaudioout = new SliderWrapper();
        _radalc = new ButtonWrapper.RadioButtonWrapper();
        _radmod = new ButtonWrapper.RadioButtonWrapper();
        _radpwr = new ButtonWrapper.RadioButtonWrapper();
        _rads = new ButtonWrapper.RadioButtonWrapper();
        _radswr = new ButtonWrapper.RadioButtonWrapper();
        _radvoltr = new ButtonWrapper.RadioButtonWrapper();
        _radvoltt = new ButtonWrapper.RadioButtonWrapper();
        _cmbtunercom = new ComboBoxWrapper();
        _cmbtunerfast = new ComboBoxWrapper();
        _cmbtunerslow = new ComboBoxWrapper();
        tunerForm = new Form();
        tunerForm = new Form();
        _chkreverse = new CheckboxWrapper();
        _cvsswr = new CanvasWrapper();
        _lblswr0 = new LabelWrapper();
        _lblswr1 = new LabelWrapper();
        _lblswr10 = new LabelWrapper();
        _lblswr2 = new LabelWrapper();
        _lblswr3 = new LabelWrapper();
        _lblswr4 = new LabelWrapper();
        _lblswr5 = new LabelWrapper();
        _lblswr6 = new LabelWrapper();
        _lblswr7 = new LabelWrapper();
        _lblswr8 = new LabelWrapper();
        _lblswr9 = new LabelWrapper();
        _lbltcpport = new LabelWrapper();
        _lblbaud = new LabelWrapper();
        _txtmemname = new TextInputControlWrapper.TextFieldWrapper();
        _cmbcwkeymode = new ComboBoxWrapper();
        _lblwpm = new LabelWrapper();
        _lblmeterval = new LabelWrapper();
        _mnucalllog = new MenuItemWrapper.MenuBarWrapper();
        _txtcallname = new TextInputControlWrapper.TextFieldWrapper();
        _txtcallnr = new LabelWrapper();
        _txtcallsign = new TextInputControlWrapper.TextFieldWrapper();
        _txtcountry = new TextInputControlWrapper.TextFieldWrapper();
        _txtfrequency = new TextInputControlWrapper.TextFieldWrapper();
        _txtlastcalldate = new LabelWrapper();
        _txtlastcallfreq = new LabelWrapper();
        _txtlastcallmode = new LabelWrapper();
        _txtlocator = new TextInputControlWrapper.TextFieldWrapper();
        _txtmode = new TextInputControlWrapper.TextFieldWrapper();
        _txtqth = new TextInputControlWrapper.TextFieldWrapper();
        _txtrstrec = new TextInputControlWrapper.TextFieldWrapper();
        _txtrstsent = new TextInputControlWrapper.TextFieldWrapper();
        _txtsearchcall = new TextInputControlWrapper.TextFieldWrapper();
        _txtcomment = new TextInputControlWrapper.TextFieldWrapper();
        _txtdistance = new TextInputControlWrapper.TextFieldWrapper();
        qrzImage = new ImageViewWrapper.ImageWrapper();
        _imgqrz = new ImageViewWrapper();
        _imgqrzbig = new ImageViewWrapper();
        _pnlmeter = new PaneWrapper.ConcretePaneWrapper();
        _pnlqrz = new PaneWrapper.ConcretePaneWrapper();
        _pnlbigpic = new PaneWrapper.ConcretePaneWrapper();
        _pnlknob = new PaneWrapper.ConcretePaneWrapper();
        _lblqrzaddress = new LabelWrapper();
        _lblqrzstate = new LabelWrapper();
        _lblqrzccode = new LabelWrapper();
        _lblqrzcqzone = new LabelWrapper();
        _lblqrzdxcc = new LabelWrapper();
        _lblqrzemail = new LabelWrapper();
        _lblqrzeqsl = new LabelWrapper();
        _lblqrzitu = new LabelWrapper();
        _lblqrzlotw = new LabelWrapper();
        _lblqrzmql = new LabelWrapper();
        _lblqrzqmgr = new LabelWrapper();
        _lblqrzzip = new LabelWrapper();
        _cmbsearchparam = new ComboBoxWrapper();
        _txtlogcallsign = new LabelWrapper();
        _lblutc = new LabelWrapper();
        pollTimer2 = new Timer();
        toastShower = new ToastMessageShowWrapper();
        hidDeviceInfo = new JavaObject();
        hidDevice = new JavaObject();
        hidSerialNumber = "";
        hidReleaseNumber = 0;
        hidActive = false;
        agcMode = 0;
        lastStatusByte = 0;
        lastJog = 0;
        button1State = 0;
        button2State = 0;
        button3State = 0;
        button4State = 0;
        _cmbactions = new ComboBoxWrapper();
        _lblb1 = new LabelWrapper();
        _lblb2 = new LabelWrapper();
        _lblb3 = new LabelWrapper();
        _lblb4 = new LabelWrapper();
        _lblb5 = new LabelWrapper();
        selectedIndex2 = 0;
        CrownRunning = false;
        CrownValue = 0;
        mainForm4 = new Form();
        _cmbshparams = new ComboBoxWrapper();
        qrForm = new Form();
        _imgqr = new ImageViewWrapper();
        _lblprxtxname = new LabelWrapper();
        edition = "";
        _lblprxtxofflineguide = new LabelWrapper();
        _lblprxtxonlineguide = new LabelWrapper();
        _lblprxtxpage = new LabelWrapper();
        _lblprxtxprovsfree = new LabelWrapper();
        _lbltunemode = new LabelWrapper();
        _lbltunepwr = new LabelWrapper();
        _cmbtunemode = new ComboBoxWrapper();
        _cmbtunepwr = new ComboBoxWrapper();
        _cmbprofile = new ComboBoxWrapper();
        _fieldqrzmycallsign = new b4xfloattextfield();
        _fieldqrzuser = new b4xfloattextfield();
        _fieldqrzpass = new b4xfloattextfield();
        _lblradiotitle = new LabelWrapper();
        _pnlradio = new PaneWrapper.ConcretePaneWrapper();
        _btnpttlock = new ButtonWrapper();
        _btnfast = new ButtonWrapper();
        _btnup = new ButtonWrapper();
        _btnbigup = new ButtonWrapper();
        _btnbigdown = new ButtonWrapper();
        _lblrxname = new LabelWrapper();
        _lbltxname = new LabelWrapper();
        _lblbuildertitle = new LabelWrapper();
        _lbldata = new LabelWrapper();
        _pnlcattest = new PaneWrapper.ConcretePaneWrapper();
        _imgkeyerexit = new ImageViewWrapper();
        _imgmainexit = new B4XViewWrapper();
        _pnlmain = new PaneWrapper.ConcretePaneWrapper();
        _lblrx = new LabelWrapper();
        _lbltx = new LabelWrapper();
        _btnmsgboxcancel = new ButtonWrapper();
        _btnmsgboxok = new ButtonWrapper();
        _btnmsgboxok2 = new ButtonWrapper();
        _lblmsgbox = new LabelWrapper();
        _pnlmsgbox = new PaneWrapper.ConcretePaneWrapper();
        _btnband = new ButtonWrapper();
        _btnband0 = new ButtonWrapper();
        _btnband1 = new ButtonWrapper();
        _btnband2 = new ButtonWrapper();
        _btnband3 = new ButtonWrapper();
        _btnband4 = new ButtonWrapper();
        _btnband5 = new ButtonWrapper();
        _btnband6 = new ButtonWrapper();
        _btnband7 = new ButtonWrapper();
        _btnband8 = new ButtonWrapper();
        _btnband9 = new ButtonWrapper();
        _btnband10 = new ButtonWrapper();
        _btnband11 = new ButtonWrapper();
        _btnband12 = new ButtonWrapper();
        _btnband13 = new ButtonWrapper();
        _btnband14 = new ButtonWrapper();
        _btnband15 = new ButtonWrapper();
        _chk20khz = new CheckboxWrapper();
        _cmbscansteps = new ComboBoxWrapper();
        _pnlknobpanel = new PaneWrapper.ConcretePaneWrapper();
        _pnlknob = new PaneWrapper.ConcretePaneWrapper();
        monitorOn = false;
        _pnlwaterfall = new PaneWrapper.ConcretePaneWrapper();
        _pnlscale = new PaneWrapper.ConcretePaneWrapper();
        _pnlgraph = new PaneWrapper.ConcretePaneWrapper();
        _pnlwfseparator = new PaneWrapper.ConcretePaneWrapper();
        _imgwfexit = new ImageViewWrapper();
        _btnwaterfall = new ButtonWrapper();
        _imgwaterfall = new B4XViewWrapper();
        _imgwfresize = new ImageViewWrapper();
        _lblwftitle = new LabelWrapper();
        _lblwftooltip = new LabelWrapper();
        waterfallForm = new Form();
        _cvswaterfall = new CanvasWrapper();
        _cvsscale = new CanvasWrapper();
        _waterfallbitmap = new bitmapcreator();
        paletteImage = new ImageViewWrapper.ImageWrapper();
        _lblzoomdown = new LabelWrapper();
        _lblzoomup = new LabelWrapper();
        _lblzoom = new LabelWrapper();
        _specheight = 0;
        scrollEnabled = true;
        scaleStart = 0;
        scaleEnd = 0;
        graphMin = 0;
        graphMax = 0;
        _paused = false;
        _blankrow = new byte[1900];
        return "";
    }

	public static void _resetlabeltext() throws Exception {
		new ResumableSub_ResetLabelText(null).resume(ba, null);
	}
public static class ResumableSub_ResetLabelText extends BA.ResumableSub {
	public ResumableSub_ResetLabelText(ro.lanbelio.jarec.jareccore parent) {
		this.parent = parent;
	}
	ro.lanbelio.jarec.jareccore parent;
	int _i = 0;
	int _j = 0;
	String _s = "";
	int step7;
	int limit7;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
			switch (state) {
				case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// nothing to reset without band labels or band names
if (_main.meterLabels.length == 0 || Common.Not(_main.bandNames.IsInitialized())) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;

case 6:
this.state = 7;
_i = (int)(0);
_j = (int)(0);
_s = "";
// Yields for 200 ms; the band count is read only after resuming, so names added during the wait
// are included.
Common.Sleep(ba,this,200);
this.state = 27;
return;
case 27:
this.state = 7;
_j = _main.bandNames.getSize();
if (true) break;

case 7:
this.state = 12;
// At most 38 bands are reset; any further names are left as they are.
if (_j>38) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_j = (int)(38);
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 16;
step7 = 1;
limit7 = _j;
_i = (int) (1) ;
this.state = 28;
if (true) break;

case 28:
this.state = 16;
// step7 is always 1, so with no band names the loop body never runs.
if (step7 > 0 && _i <= limit7 || step7 < 0 && _i >= limit7) this.state = 15;
if (true) break;

case 29:
this.state = 28;
_i = ((int)(0 + _i + step7)) ;
if (true) break;

case 15:
this.state = 29;
// Band names are zero-based but label 0 is the frequency readout reset below, so band i uses name
// i-1 with label and canvas i.
_s = BA.ObjectToString(_main.bandNames.Get((int)(_i-1)));
catClient._setmetertext(_s,"");
_main.meterLabels[_i].setStyle("-fx-background-color:black; -fx-border-color: #535353; -fx-border-width: 1.00;");
_main.canvases[_i].DrawRect(0.0,0.0,_main.canvases[_i].getWidth(),_main.canvases[_i].getHeight(),jfx.Colors.Black,true,1.0);
if (true) break;

case 16:
this.state = 17;
_lblbandprefmode.setTextColor(jfx.Colors.DarkGray);
_lblfast.setTextColor(jfx.Colors.DarkGray);
_lblutc.setTextColor(jfx.Colors.DarkGray);
_lblutc.setText("18:00:00");
_lblbandprefmode.setText("Bnd/Mode");
_main.meterLabels[(int)(0)].setText("1.888 888 888 GHz");
_main.meterLabels[(int)(0)].setTextColor(jfx.Colors.DarkGray);
// Label 0 is reset first so the frequency readout shows zero after the band labels are cleared.
catClient._setmetertext("FREQ",BA.NumberToString(0));
if (true) break;

case 17:
this.state = 26;
if (_lblmeterval.IsInitialized()) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 25;
// The meter value label is shown only in debug mode, and only once it has been initialized.
if (_debugenabled) { 
this.state = 22;
}else {
this.state = 24;
}if (true) break;

case 22:
this.state = 25;
_lblmeterval.setVisible(true);
if (true) break;

case 24:
this.state = 25;
_lblmeterval.setVisible(false);
if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
this.state = -1;
if (true) break;
			}
		}
	}
}
public static String  _resetspeakerlevel() throws Exception{
_setcatfade(0.0F);
if (_pgbspklevel.IsInitialized ()) { 
_pgbspklevel.setProgress(0.0);
 };
return "";
}
public static String  _sendrxslot() throws Exception{
catClient._sendtext("r"+BA.NumberToString(_main.rxSlot));
return "";
}
public static String  _sendtxslot() throws Exception{
catClient._sendtext("r"+BA.NumberToString(_main.txSlot));
return "";
}
public static String  _rxmeterselect_selectedchange(boolean selected) throws Exception{
ButtonWrapper.RadioButtonWrapper sender = null;
String meterVal = "";
sender = new ButtonWrapper.RadioButtonWrapper();
sender = (ButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper.RadioButtonWrapper(), (RadioButton) Common.Sender(ba));
meterVal = "";
// Deselecting a radio button is ignored here, but the meter form is still closed below.
if (selected) { 
if (_main.operationMode==_main._op_cli) { 
catClient._sendtext("RXMETER="+BA.ObjectToString(sender.getTag()));
 }else 
{ if (_main.operationMode==_main._op_ctl || _main.operationMode==_main._op_srv) { 
meterVal = "";
meterVal = BA.ObjectToString(_main.settings.GetDefault((Object)("SET_METERSEL"),(Object)("")));
// a value starting with "$" refers to another setting
if (meterVal.startsWith("$")) { 
meterVal = BA.ObjectToString(_main.settings.GetDefault((Object)(meterVal),(Object)("")));
 };
// The meter choice is sent only when the radio defines SET_METERSEL; tag "0" sends SMTR and tag "1"
// sends VLTMTR.
if (Common.Not(meterVal.equals(""))) { 
switch (BA.switchObjectToInt(sender.getTag(),"0","1")) {
case 0: {
catClient._sendcommand("SET_METERSEL","SMTR");
 break; }
case 1: {
catClient._sendcommand("SET_METERSEL","VLTMTR");
 break; }
}
 };
 }}
// The tag must hold a number, since it becomes the meter index.
_main.meterMode = (int)(BA.ObjectToNumber(sender.getTag()));
_main.offIndex = _main.meterMode;
_updatemeterlabel();
 };
if (_imageviewform.getVisible()) { 
_imageviewform.Close();};
return "";
}
public static void  _startrxpulse() throws Exception{
new ResumableSub_RxPulse(null).resume(ba, null);
}
public static class ResumableSub_RxPulse extends BA.ResumableSub {
	public ResumableSub_RxPulse(ro.lanbelio.jarec.jareccore parent) {
		this.parent = parent;
	}
	ro.lanbelio.jarec.jareccore parent;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
			switch (state) {
				case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (_lblrxd.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Flashes the RX indicator green for about 10 ms, then greys it again; nothing happens if the
// label is not initialized.
_lblrxd.setStyle("-fx-background-color: #00FF00; -fx-background-radius: 7;");
Common.Sleep(ba,this,10);
this.state = 5;
return;

case 4:
this.state = -1;
if (true) break;

case 5:
this.state = 4;
_lblrxd.setStyle("-fx-background-color: #404040; -fx-background-radius: 7;");
if (true) break;
			}
		}
	}
}
public static String  _savelogfile() throws Exception{
String fType = "";
String baseFolder = "";
FileChooserWrapper saveFile = new FileChooserWrapper();
String saveFilePath = "";
String filePath = "";
int i = 0;
String logLine = "";
saveFile.Initialize();
saveFile.setInitialDirectory(_main._logdir);
saveFile.SetExtensionFilter("ADIF File",Common.ArrayToList(new Object[]{(Object)("*.adi")}));
saveFile.setTitle("Enter a name for the file");
saveFile.setInitialFileName(_main._myCallsign.toLowerCase()+".adi");
saveFilePath = saveFile.ShowSave(_mainform);
// An empty path or a bare ".adi" counts as a cancelled dialog, and nothing is written.
if (saveFilePath.equals("") || saveFilePath.equals(".adi")) { 
return "";
 }else {
filePath = saveFilePath;
if ((getOsType()).equals("WINDOWS")) { 
fType = "\\";}
else {
fType = "/";};
// keep only the part after the last path separator
while (filePath.contains(fType)) {
filePath = filePath.substring((int) (filePath.indexOf(fType)+1));
 }
_main._logfilename = filePath;
_main.settings.Put((Object)("sCallLogFile"),(Object)(_main._logfilename));
_savesettings();
// Removing the separator and file name leaves the folder, so "/home/u/logs/yo.adi" gives
// "/home/u/logs".
baseFolder = saveFilePath.replace(fType+filePath,"");
// later calls are appended to the saved file, also after a restart
_main._logdir = baseFolder;
_main.settings.Put((Object)("sCallLogFile"),(Object)(File.Combine(baseFolder,filePath)));
logLine = "";
{
final int step46 = 1;
// Every log line ends with "\n"; with no lines, limit46 is -1 and an empty file is written.
final int limit46 = (int) (_main._adiflog.getSize()-1);
i = (int) (0) ;
for (;i <= limit46 ;i = i + step46 ) {
logLine = logLine+BA.ObjectToString(_main._adiflog.Get(i))+"\n";
 }
};
File.WriteString(baseFolder,filePath,logLine);
showMessageBox(mainForm2,"File saved as "+filePath,"OK","");
 };
return "";
}
public static void  _scaledraw() throws Exception{
new ResumableSub_ScaleDraw(null).resume(ba, null);
}
/**
 * Static module that draws the frequency scale under the graph panel; all of its fields are
 * shared.
 */

        /**
         * Draws the scale as a state machine: each resume continues from the saved state, a return
         * suspends it, and state -1 ends it.
         */
        public static class ResumableSub_ScaleDraw extends BA.ResumableSub {
            String _fs = "";
            String _ft = "";
            String _stp = "";
            int _dp = 0;
            int _igridx = 0;
            int _x0 = 0;
            JFX.FontWrapper _pofnt = null;

            public ResumableSub_ScaleDraw(jareccore parent) {
                this.parent = parent;
            }

            jareccore parent;

            @Override
            public void resume(BA ba, Object[] result) throws Exception {
                while (true) {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                        case 1:
                            state = 4;
                            // wait until the frequency range is known
                            if (!parent._main.stopFrequency.equals("") && !parent._main.stopFrequency.equals("")) {
                                continue;
                            }
                            // Range not set yet: sleep one second, then state 26 leads back to
                            // state 1, so the check repeats every second until it passes.
                            state = 3;
                            continue;
                        case 3:
                            state = 1;
                            Common.Sleep(ba, this, (int) (1000));
                            state = 26;
                            return;
                        case 4:
                            state = 9;
                            if (!Common.Not(parent._pnlgraph.IsInitialized()) && !Common.Not(parent._pnlgraph.getVisible())) {
                                continue;
                            }
                            state = 6;
                            continue;
                        case 6:
                            // nothing to draw while the graph panel is not shown
                            state = 9;
                            return;
                        case 9:
                            state = 10;
                            this._fs = "";
                            this._ft = "";
                            this._stp = "";
                            this._dp = 0;
                            this._igridx = 0;
                            this._x0 = 0;
                            parent._cvsscale.ClearRect(0,0,parent._pnlscale.getWidth(),parent._pnlscale.getHeight());
                            // one grid step every 80 pixels
                            this._igridx = (int) (Common.Round(parent._pnlscale.getWidth()/(double)80));
                            // The step is in Hz. Example: a width of 800 px gives 10 steps, and
                            // 7,000,000 to 7,200,000 Hz gives a step of 20000 Hz.
                            this._stp = BA.NumberToString((Double.parseDouble(parent._main.stopFrequency)-Double.parseDouble(parent._main.startFrequency))/(double)this._igridx);
                            if (true) break;
                        case 10:
                        {
                            // dp is the number of decimals in the MHz labels: none above 1 MHz,
                            // then one more for each factor of ten down, up to four; a 20000 Hz
                            // step gives 2.
                            state = 21;
                            // number of decimals depends on the step size
                            if (Double.parseDouble(this._stp) > 1000000.0) {
                                this.state = 12;
                            } else if (Double.parseDouble(this._stp) > 100000.0) {
                                this.state = 14;
                            } else if (Double.parseDouble(this._stp) > 10000.0) {
                                this.state = 16;
                            } else if (Double.parseDouble(this._stp) > 1000.0) {
                                this.state = 18;
                            } else {
                                this.state = 20;
                            }
                            continue;
                        }
                        case 12:
                            state = 21;
                            this._dp = (int) (0);
                            if (true) break;
                        case 14:
                            state = 21;
                            this._dp = (int) (1);
                            if (true) break;
                        case 16:
                            state = 21;
                            this._dp = (int) (2);
                            if (true) break;
                        case 18:
                            state = 21;
                            this._dp = (int) (3);
                            if (true) break;
                        case 20:
                            state = 21;
                            this._dp = (int) (4);
                            if (true) break;
                        case 21:
                            state = 22;
                            // first and last labels in MHz
                            this._fs = BA.NumberToString((Double.parseDouble(parent._main.startFrequency)+Double.parseDouble(this._stp)/(double)2.0)/(double)1000000);
                            this._fs = BA.NumberToString(Common.Round((Double.parseDouble(this._fs)*Common.Power(10,this._dp)))/(double)Common.Power(10,this._dp));
                            this._ft = BA.NumberToString((Double.parseDouble(parent._main.stopFrequency)-Double.parseDouble(this._stp)/(double)3.0)/(double)1000000);
                            // From here stp is in MHz, rounded to dp decimals, so 20000 Hz becomes
                            // 0.02.
                            this._stp = BA.NumberToString(Common.Round((Double.parseDouble(this._stp)/(double)1000000*Common.Power(10,this._dp)))/(double)Common.Power(10,this._dp));
                            this._pofnt = new JFX.FontWrapper();
                            // Created once and reused for every label.
                            this._pofnt = parent.jfx.CreateFont("Verdana",(double) (14),false,false);
                            if (true) break;
                        case 22:
                            state = 25;
                            // Loop while the label is within the limit, so the labels run 7.01,
                            // 7.03 ... 7.19.
                            if (Double.parseDouble(this._fs)<=Double.parseDouble(this._ft)) { 
                            this.state = 24; }
                            if (true) break;
                        case 24:
                            state = 22;
                            // Rounding again on each pass keeps the repeated adding of stp from
                            // building up floating-point error. Grouping is off so parseDouble can
                            // still read the text.
                            this._fs = Common.NumberFormat2(Double.parseDouble(this._fs),(int) (1),_dp,_dp,false);
                            // Linear map with stopfreq at the right edge: 800 - 800*(7,200,000 -
                            // 7,010,000)/200,000 = 40.
                            this._x0 = (int) (parent._pnlscale.getWidth()-parent._pnlscale.getWidth()*(Double.parseDouble(parent._main.stopFrequency)-(double)1000000*Double.parseDouble(this._fs))/(double)(Double.parseDouble(parent._main.stopFrequency)-Double.parseDouble(parent._main.startFrequency)));
                            // Tick is 4 px tall and 2 wide. The label is centred on it, 20 dip
                            // down.
                            parent._cvsscale.DrawLine((double) (this._x0),(double) (0),(double) (this._x0),(double) (4),parent.jfx.Colors.Cyan,(double) (2));
                            parent._cvsscale.DrawText(this._fs,(double) (this._x0),(double) (Common.DipToCurrent((int) (20))),this._pofnt.getObject(),parent.jfx.Colors.Cyan,BA.getEnumFromString(TextAlignment.class,"CENTER"));
                            this._fs = BA.NumberToString(Double.parseDouble(this._fs)+Double.parseDouble(this._stp));
                            if (true) break;
                        case 25:
                            state = -1;
                            if (true) break;

                        case 26:
                            state = 1;
                            if (true) break;
                    }
                }
            }
        }
	/**
	 * No parent instance is passed; the members of this module are static.
	 */
	public static void startScanSWR() throws Exception{
        new ResumableSub_ScanSWR(null).resume(ba, null);
        }

        public static class ResumableSub_ScanSWR extends BA.ResumableSub {

            public ResumableSub_ScanSWR(jareccore parent) {
                this.parent = parent;
            }

            jareccore parent;
            LabelWrapper[] _lbl = null;
            main._bandlimits _be = null;
            main._bandandpreferredmode _bm = null;
            main._bandlimits _bl = null;
            int _j = 0;
            double _d = 0;
            long _i = 0L;
            int _stp = 0;
            int _dly = 0;
            String _lutx = "";
            String _luty = "";
            String _ds = "";
		int labelStep;
		int labelLimit;
		long scanStep;
		long scanLimit;
	/**
	 * Each Sleep stores the next state and returns, and resume() re-enters the switch at that
	 * state. Cases without a break fall through on purpose, so the order of the case blocks is
	 * part of the control flow.
	 */
	

		@Override
		public void resume(final BA ba, final Object[] result) throws Exception {
			while (true) {
				switch (state) {
				case -1:
					return;
				case 0:
					//C
					this.state = 1;
					// create output UI labels on frequency axis
					_lbl = new LabelWrapper[]{parent._lblswr0,parent._lblswr1,parent._lblswr2,parent._lblswr3,parent._lblswr4,parent._lblswr5,parent._lblswr6,parent._lblswr7,parent._lblswr8,parent._lblswr9,parent._lblswr10};
					// reset scan index
					this.parent._main.scanIdx = (int) (0);
					// save current TX power, mode and frequency
					this.parent._main.savedTxPower = parent.catClient._getvalue("TXPWR");
					this.parent._main.savedMode = parent.catClient._getvalue("MODE");
					this.parent._main.freqText = parent.catClient._getvalue("FREQ");
					
					// set default TXPWR and MODE
					this.parent.catClient._sendcommand("SET_TXPWR", this.parent._main.tunePower);
					this.parent.catClient._sendcommand("SET_MODE", this.parent._main.tuneMode.trim().toUpperCase());
					
					// Resumes at state 92, which clears the plot and allocates _be before states 3
					// and 17 use it.
					Common.Sleep(ba, this, 100);
					this.state = 92;
					return;
				case 1:
					//C
					this.state = 22;
					if (parent._chk20khz.getChecked()) { 
						this.state = 3;
					}
					else {
						this.state = 17;
					}
					if (true) break;
				case 3:
					//C
					this.state = 4;
					// This is a 40 kHz window centred on the dial frequency. For example, 14200000
					// gives lo 14180000 and hi 14220000, which are then clamped to the band edges
					// below.
					_be.lo = (long) (Double.parseDouble(this.parent._main.freqText)-20000);
					_be.hi = (long) (Double.parseDouble(this.parent._main.freqText)+20000);
					_bl = parent.catClient._bandlimits(_bm.band);
				case 4:
					//if
					this.state = 9;
					if (_be.lo<_bl.lo) { 
						this.state = 6;
					}
					if (true) break;
				case 6:
					//C
					this.state = 9;
					_be.lo = _bl.lo;
				case 9:
					//C
					this.state = 10;
					;
				case 10:
					//if
					this.state = 15;
					if (_be.hi>_bl.hi) { 
						this.state = 12;
					}
					if (true) break;
				case 12:
					//C
					this.state = 15;
					_be.hi = _bl.hi;
				case 15:
					//C
					this.state = 22;
					;
					if (true) break;
				case 17:
					//C
					this.state = 18;
					_be = parent.catClient._bandlimits(_bm.band);
				case 18:
					//if
					this.state = 21;
					// A zero edge from getBandLimits marks a frequency outside any known band, and
					// the scan stops here.
					if (_be.lo==0 || _be.hi==0) { 
						this.state = 20;
					}
					if (true) break;
				case 20:
					//C
					this.state = 21;
					parent.showToast("This is not a HAM band!");
					if (true) return;
				case 21:
					//C
					this.state = 22;
					;
				case 22:
					//C
					this.state = 23;
					// temp variables
					_j = 0;
					_d = 0;
				case 23:
					//for
					this.state = 26;
					labelStep = 1;
					labelLimit = 10;
					_j = 0;
					this.state = 93;
					if (true) break;
				case 25:
					//C
					this.state = 94;
					// label frequency in MHz
					_d = ((_be.lo)+_j*(_be.hi-_be.lo)/10.0)/1000000;
					// UI label
					_lbl[_j].setText(Common.NumberFormat2(_d, 1, 2, 2, false));
				case 94:
					//C
					this.state = 93;
					;
					// _j runs from 0 to 10 inclusive, so all eleven labels in _lbl are filled.
					_j = 0 + _j + labelStep;
					if (true) break;

				case 26:
					//C
					this.state = 27;
					_i = 0L;
					// steps
					_stp = 0;
					// delay for manual keying
					_dly = 0;
				case 27:
					//if
					this.state = 34;
					// The pause around each PTT toggle is 400 ms for rigs whose model contains
					// "ft81", otherwise 300 ms when PTT is keyed per point. It is 100 ms when
					// cwKeyDown is set, but in that case _dly is never used.
					if (parent._main.radioModel.toLowerCase().contains("ft81")) { 
						this.state = 29;
					}
					else if (Common.Not(cwKeyDown)) {
						this.state = 31;
					}
					else {
						this.state = 33;
					}
					if (true) break;
				case 29:
					//C
					this.state = 34;
					_dly = 400;
					if (true) break;
				case 31:
					//C
					this.state = 34;
					_dly = 300;
					if (true) break;
				case 33:
					//C
					this.state = 34;
					_dly = 100;
				case 34:
					//C
					this.state = 35;
					parent.catClient._sendcommand("SET_FREQ", BA.NumberToString(_be.lo));
					Common.Sleep(ba, this, 100);
					this.state = 95;
					return;
				case 35:
					//if
					this.state = 52;
					// In AUTO mode a held key gives 50 points over the range and per-point keying
					// gives 20. A 40000 Hz span therefore gives steps of 800 Hz or 2000 Hz.
					if (_cmbscansteps.getValue().equals("AUTO")) { 
						this.state = 37;
					}
					else {
						this.state = 45;
					}
					if (true) break;
				case 37:
					//C
					this.state = 38;
					; 
				case 38:
					//if
					this.state = 43;
					if (cwKeyDown) { 
						this.state = 40;
					}
					else {
						this.state = 42;
					}
					if (true) break;
				case 40:
					//C
					this.state = 43;
					// With cwKeyDown the transmitter stays keyed for the whole sweep and is
					// released only in state 91.
					parent.catClient._sendcommand("SET_PTT", "ON");
					// step size for 50 readings across the range
					_stp = (int) (Common.Round((_be.hi-_be.lo)/50.0));
					Common.Sleep(ba, this, 200);
					this.state = 96;
					return;
				case 42:
					//C
					this.state = 43;
					_stp = (int) (Common.Round((_be.hi-_be.lo)/20.0));
				case 43:
					//C
					this.state = 52;
					;
					if (true) break;
				case 45:
					//C
					this.state = 46;
					// The combo holds a number of points, not a step size. For example, 40 points
					// over 40000 Hz gives a step of 1000 Hz.
					_stp = (int) (BA.ObjectToNumber(_cmbscansteps.getValue()));
				case 46:
					//if
					this.state = 51;
					if (cwKeyDown) { 
						this.state = 48;
					}
					else {
						this.state = 50;
					}
					if (true) break;
				case 48:
					//C
					this.state = 51;
					parent.catClient._sendcommand("SET_PTT", "ON");
					_stp = (int) (Common.Round((double)(_be.hi-_be.lo)/_stp));
					Common.Sleep(ba, this, 500);
					this.state = 97;
					return;
				case 50:
					//C
					this.state = 51;
					_stp = (int) (Common.Round((double)(_be.hi-_be.lo)/_stp));
				case 51:
					//C
					this.state = 52;
					;
				case 52:
					//C
					this.state = 53;
					;
					// initialize mapping tables
					_lutx = "0=0,1=60,2=120,3=180,4=240,5=300,6=360,7=420,8=480,9=540,10=600";
					_luty = "1=0,1.1=20,1.2=40,1.3=60,1.4=80,1.5=100,2=160,3=200,5=220,10=250,100=270,1000=295";
					_d = 0;
					// horizontal grid lines
					parent._cvsswr.DrawLine(0,295,600,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(0,275,600,275,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(0,255,600,255,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(0,235,600,235,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(0,215,600,215,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(0,195,600,195,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(0,135,600,135,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(0,100,600,100,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(0,75,600,75,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(0,45,600,45,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(0,0,600,0,parent.jfx.Colors.Gray,1);
					// vertical grid lines
					parent._cvsswr.DrawLine(0,0,0,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(60,0,60,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(120,0,120,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(180,0,180,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(240,0,240,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(300,0,300,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(360,0,360,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(420,0,420,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(480,0,480,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(540,0,540,295,parent.jfx.Colors.Gray,1);
					parent._cvsswr.DrawLine(600,0,600,295,parent.jfx.Colors.Gray,1);
					this.parent._main.scanActive = true;
				case 53:
					//if
					this.state = 86;
					// On this path the frequency is moved with dial clicks rather than SET_FREQ,
					// and the original dial step is saved so it can be restored in state 88.
					if (cwKeyDown && parent._main.radioModel.toLowerCase().contains("ft450")) { 
						this.state = 55;
					}
					else {
						this.state = 67;
					}
					if (true) break;
				case 55:
					//C
					this.state = 56;
					_i = _be.lo;
					_ds = "";
					_ds = parent.catClient._getvalue("DIALSTEP");
					parent.catClient._sendcommand("SET_DIALSTEP", "200Hz");
					Common.Sleep(ba, this, 200);
					this.state = 98;
					return;
				case 56:
					//for
					this.state = 65;
					if (_i<_be.hi) {
						this.state = 58;
					}
					if (true) break;
				case 58:
					//C
					this.state = 59;
					parent.catClient._sendcommand("SET_DIALUP",BA.NumberToString(_j));
					// The local frequency advances by 200 Hz per click. _j clicks are sent per
					// point, as computed in state 98.
					_i = _i + 200*_j;
					parent.handleRadioReply("FREQ", BA.NumberToString(_i));
					Common.Sleep(ba, this, 100+_main.extraDelay);
					this.state = 99;
					return;
				case 59:
					//if
					this.state = 64;
					// Clearing scanActive outside this sub ends the sweep at the next point and
					// still runs the restore steps.
					if (Common.Not(_main.scanActive)) { 
						this.state = 61;
					}
					if (true) break;
				case 61:
					//C
					this.state = 64;
					this.state = 65;
					if (true) break;
				case 64:
					//C
					this.state = 56;
					// calculate frequency point on frequency axis
					_d = (double)(10*(_i-_be.lo))/(_be.hi-_be.lo);
					// physical plotting 
					parent._cvsswr.DrawCircle(parent.catClient._interpolate(_lutx, _d), 295-parent.catClient._interpolate(_luty, _main.swrMeter), 2, parent.jfx.Colors.Green, true, 1);
					if (true) break;
				case 65:
					//C
					this.state = 86;
					;
					if (true) break;
				case 67:
					//C
					this.state = 68;
					 ;
				case 68:
					//for
					this.state = 85;
					// _be.hi is included, so the last point can lie exactly on the upper edge.
					scanStep = _stp;
					scanLimit = _be.hi;
					_i = _be.lo;
					this.state = 100;
					if (true) break;
				case 70:
					//C
					this.state = 71;
					parent.catClient._sendcommand("SET_FREQ", BA.NumberToString(_i));
					Common.Sleep(ba, this, 10);
					this.state = 102;
					return;
				case 71:
					//if
					this.state = 74;
					if (Common.Not(cwKeyDown)) { 
						this.state = 73;
					}
					if (true) break;
				case 73:
					//C
					this.state = 74;
					// Without a held key, PTT is keyed separately for each point and released
					// after the reading.
					parent.catClient._sendcommand("SET_PTT", "ON");
					parent.catClient._sendcommand("SET_PTT", "ON");
					Common.Sleep(ba, this, _dly);
					this.state = 103;
					return;
				case 74:
					//C
					this.state = 75;
					// the SWR at this point, read while keyed (the reply sets swrMeter)
					parent.catClient._sendcommand("READ_SWRMETER", "");
					Common.Sleep(ba, this, 100+_main.extraDelay);
					this.state = 104;
					return;
				case 75:
					//if
					this.state = 80;
					if (Common.Not(_main.scanActive)) { 
						this.state = 77;
					}
					if (true) break;
				case 77:
					//C
					this.state = 80;
					this.state = 85;
					if (true) break;
				case 80:
					//C
					this.state = 81;
					// calculate frequency point on frequency axis
					_d = (double)(10*(_i-_be.lo))/((_be.hi-_be.lo));
					// physical plotting
					parent._cvsswr.DrawCircle(parent.catClient._interpolate(_lutx, _d), 295-parent.catClient._interpolate(_luty, _main.swrMeter), 2, parent.jfx.Colors.Green, true, 1);
				case 81:
					//if
					this.state = 84;
					if (Common.Not(cwKeyDown)) { 
						this.state = 83;
					}
					if (true) break;
				case 83:
					//C
					this.state = 84;
					parent.catClient._sendcommand("SET_PTT", "OFF");
					parent.catClient._sendcommand("SET_PTT", "OFF");
					Common.Sleep(ba, this, _dly);
					this.state = 105;
					return;
				case 84:
					//C
					this.state = 101;
					;
					if (true) break;
				case 85:
					//C
					this.state = 86;
					;
				case 86:
					//C
					this.state = 91;
					;
					// restore the original dial step
					if (cwKeyDown && parent._main.radioModel.toLowerCase().contains("ft450")) { 
						this.state = 88;
					}
					if (true) break;
				case 88:
					//C
					this.state = 91;
					parent.catClient._sendcommand("SET_DIALSTEP", _ds);
				case 91:
					//C
					this.state = -1;
					;
					// end swr scan
					parent.catClient._sendcommand("SET_PTT", "OFF");
					parent.catClient._sendcommand("SET_FREQ", parent._main.freqText);
					parent.catClient._sendcommand("SET_TXPWR", parent._main.savedTxPower);
					parent.catClient._sendcommand("SET_MODE", parent._main.savedMode);
					this.parent._main.scanActive = false;
					if (true) return;
				case 92:
					//C
					this.state = 1;
					// clear the plot
					parent._cvsswr.DrawRect(0,0,parent._cvsswr.getWidth(),parent._cvsswr.getHeight(),parent.jfx.Colors.Black,true,2);
					// create band limits object
					_be = new main._bandlimits();
					// check current frequency and assume preferred mode
					_bm = parent.catClient._findband((long) Double.parseDouble(this.parent._main.freqText));
					if (true) break;

				case 93:
					//C
					this.state = 26;
					if (labelStep > 0 && _j <= labelLimit || labelStep < 0 && _j >= labelLimit) {
						this.state = 25;
					}
					if (true) break;
				case 95:
					//C
					this.state = 35;
					if (true) break;
				case 96:
					//C
					this.state = 43;
					if (true) break;
				case 97:
					//C
					this.state = 51;
					if (true) break;
				case 98:
					//C
					this.state = 56;
					// dial clicks per step, 200 Hz each
					_j = (int) (Common.Round(_stp/200.0));
					if (true) break;
				case 99:
					//C
					this.state = 59;
					if (true) break;
				case 100:
					//C
					this.state = 85;
					if (scanStep > 0L && _i <= scanLimit || scanStep < 0L && _i >= scanLimit) {
						this.state = 70;
					}
					if (true) break;
				case 101:
					//C
					this.state = 100;
					_i = 0L + _i + scanStep;
					if (true) break;
				case 102:
					//C
					this.state = 71;
					String freqStr = BA.NumberToString(_i);
					// The reading logged is whatever _main.swrMeter holds 10 ms after the
					// frequency command.
					parent._log("swrfreq="+freqStr+" - "+BA.ObjectToString(_main.swrMeter));
					if (true) break;
				case 103:
					//C
					this.state = 74;
					if (true) break;
				case 104:
					//C
					this.state = 75;
					if (true) break;
				case 105:
					//C
					this.state = 84;
					if (true) break;
				}
			}
		}
        }
	public static Form commandForm;
	// 0 = the knob tunes the frequency, otherwise 1-based index of the command it controls
	public static int knobMode;

	public static Object _scroll_event(String methodName, Object[] args) throws Exception {
		String command = "";
		JavaObject scrollEvent = new JavaObject();
		scrollEvent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), args[0]);
		double deltaY = BA.ObjectToNumber(scrollEvent.RunMethod("getDeltaY", (Object[]) Common.Null));
		// A locked knob in frequency mode falls through to the command branch, which finds no
		// command and does nothing.
		if (Common.Not(_isknoblocked()) && _selectedindex == 0) {
			double freq = Double.parseDouble(catClient._getvalue("FREQ"));
			catClient._showfrequency(BA.NumberToString(freq));
			if (deltaY > 0.0) {
				// Validity is always checked 10 above the current frequency, whatever step is then
				// applied.
				if (catClient._isvalidfrequency(BA.NumberToString(freq + 10.0))) {
					if (main.useTuningStep) {
						freq += (double) main.tuningStep;
					} else if (coarseSteps) {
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
			} else if (catClient._isvalidfrequency(BA.NumberToString(freq - 10.0))) {
				if (main.useTuningStep) {
					freq -= (double) main.tuningStep;
				} else if (coarseSteps) {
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
			catClient._beginfrequencychange();
			catClient._sendcommand("SET_FREQ", freqText);
			// Only client mode forwards the new frequency to the server.
			if (main.operationMode == main._op_cli) {
				_sendtoserver("FREQ", freqText);
			}
			if (secondaryForm.IsInitialized() && secondaryForm.getVisible()) {
				if (_cmbcommand.IsInitialized() && _cmbcommand.getValue().equals("SET_FREQ")
						&& _sldparameter.getVisible()) {
					_sldparameter.setValue(Double.parseDouble(freqText));
				}
				catClient._sendcommand("READ_FREQ", "");
			}
			return Common.Null;
		}
		// knobMode is 1-based, so an index of 0 or one past the list size leaves the command empty
		// and the scroll is ignored.
		if (_selectedindex > 0) {
			if (_selectedindex <= main.commandTokens.getSize()) {
				command = BA.ObjectToString(main.commandTokens.Get(_selectedindex - 1));
			}
		}
		if (command.equals("")) {
			return Common.Null;
		}
		_radioparams._scrollcommand(deltaY, command);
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

		if ((main.operationMode == main._op_srv) || (main.operationMode == main._op_srv_v3))
		{
			packet.Initialize(maybe_packet, remoteSocket.remhost, remoteSocket.remport);
		}
		else if (main.operationMode == main._op_cli)
		{
			packet.Initialize(maybe_packet, main.remoteHost, main.remotePort);
		}

		main.udpSocket.Send(packet);

		return "";
	}

	public static String sendStatus() throws Exception {
		if (_lblstatus.getText().trim().equals("")){
			if (main.asyncStreams.IsInitialized()){
        // "xxx" is sent in place of an empty status message.
        main.asyncStreams.Write(byteConverter.StringToBytes(main.protocolPrefix + "xxx","UTF8"));
			}
		}
		else {
			if (main.asyncStreams.IsInitialized()){
        main.asyncStreams.Write(byteConverter.StringToBytes(main.protocolPrefix + "msg" + _lblstatus.getText(),"UTF8"));
			}
		}
		return "";
	}

	public static String _set_freqdisplay() throws Exception{
		if (_lbl0.IsInitialized()){
			_lbl0.setText(catClient._formatfrequency(Common.NumberFormat2(main.currentFreq,1,0,0,false)));
		}
		return "";
	}

	public static String _set_separator() throws Exception{
    int i;
    int iLastRow;
    int[] colors;

    // set separator just below spectrum, leave some 30px place for "waterfall" array
    _pnlwfseparator.setTop(30 + _specheight);
    //initialize bitmap, 475 pixels wide only
    _waterfallbitmap._initialize(ba, 475, (int) _imgwaterfall.getHeight());
    // 475 ints of 4 bytes give 1900 bytes per row, which is the stride used when blanking each
    // bitmap row.
    colors = new int[475];
    //fill with blank color
    for (i = 0; i <= 474; i++){
      colors[i] = main.number34;
    }
    byteConverter.setLittleEndian(true);
    //create a row of blank color, on a length of 475 pixels as a buffer
    _blankrow = byteConverter.IntsToBytes(colors);
    
    iLastRow = _waterfallbitmap._mheight-1;
    for (i = 0; i <= iLastRow; i++) {
      Bit.ArrayCopy(_blankrow, 0, _waterfallbitmap._getbuffer(), i * 1900, 1900);
    }

    //keep the spectrum height within the bitmap
    if (_specheight > _waterfallbitmap._mheight - 10){
      // Leaves at least 10 rows of waterfall, e.g. height 200 clamps 250 to 190, with the
      // separator top at 220, and saves the new value.
      _specheight = _waterfallbitmap._mheight - 10;
      _pnlwfseparator.setTop(_specheight + 30);
      main.settings.Put("iSpecHeight", _specheight);
      _savesettings();
    }

    xuiviewsutils.setImageBitmap(_imgwaterfall, _waterfallbitmap._getbitmap());
    _refreshwaterfall();
		return "";
	}
	public static String updateBigLabel(String tag,String txt) throws Exception{		
		double val,min,max;
		String minStr,maxStr;
		if(bigLabelForm.IsInitialized()==false) return "";
		_lblbiglabel.setTag(tag);		
		if(Common.IsNumber(txt)  && labelHelper._issliderparam(tag)){
			/*<SLIDER_NAME;SHORTCUT;MIN_VALUE;MAX_VALUE;...>*/		
			/*Extract line with the parameters from commander's settings string*/
			String lineCMDS=BA.ObjectToString(main.settings.GetDefault("SET_"+tag,""));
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
			
			
			val= Double.parseDouble(txt);
			min= Double.parseDouble(minStr);
			max= Double.parseDouble(maxStr);
			// Maps the value to a 0..100 slider position, so min and max must differ. With min 0,
			// max 50 and value 25 the slider gets 50.
			val = 100*(val-min)/(max-min); 
			
			// The slider raises a change (to be swallowed) only when its value really changes.
			sliderEnabled = _sldbiglabel.getValue() == val;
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
		
		_lblbiglabel.setText(tag+"="+txt+labelHelper._unitfor(tag));	
		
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
		switch (BA.switchObjectToInt(main.operationMode,main._op_ctl,main._op_srv,main._op_cli)) {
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
		if(main.settings.IsInitialized() && main.settings.getSize()>1){
			strMainTitle= strMainTitle+" "+"(Cfg: "+BA.ObjectToString(main.settings.GetDefault("TIMESTAMP",""))+")";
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
		main.settings.Put("sRadioModel", main.radioModel);
		labelHelper._refreshcommands();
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
		public static Form freqForm;

		/**
		 * Applies one radio reply to the UI, the audio and the server link. Every path returns "".
		 * Nothing happens when the command or value is null, or the command is "ACK", "NACK" or
		 * empty.
		 */
		public static String handleRadioReply (String command, String val) throws Exception
		    {
		        String effectiveCmd = command;
		        
		        // Do we have a valid command as incoming arg?
		        if (!(effectiveCmd == null || (val == null) || effectiveCmd.equals("ACK") || effectiveCmd.equals("NACK") || effectiveCmd.equals("")))
		            {
		                String cmdToken;
		                // Value unchanged: while auto-info is off, only meter readings go on
		                if (val.equals(catclient._values.GetDefault(effectiveCmd, "")))
		                    {
		                        // An unchanged value is dropped while auto-info is off, unless the
		                        // command name ends in "meter" in any case. Meters must keep
		                        // updating even when the reading repeats.
		                        if (Common.Not(_main.autoInfoEnabled) && Common.Not(effectiveCmd.toLowerCase().endsWith("meter")))
		                            {
		                                return "";
		                            }
		                    }
		                // Asterisks are removed only here. The duplicate check above uses the
		                // command as received, while everything below uses the stripped token.
		                cmdToken = effectiveCmd.replace("*","");
		                
		                // Runs before any branch, so every reply that gets past the duplicate
		                // filter is sent on, including those that return early below.
		                catClient._sendcommand( cmdToken, val);
		                // In server mode, forward the reply as command=value
		                if (_main.operationMode == _main._op_srv)
		                    {
		                        // Sent as "command=value" in UTF-8 with no separator or
		                        // terminator, for example "FREQ=14074000".
		                        String broadcastStr = cmdToken + "=" + val;
		                        // only to a logged-in client (as radiohelper._sendtoclient)
		                        if (_main.clientConnected && _main.asyncStreams.IsInitialized() == true)
		                            _main.asyncStreams.Write(byteConverter.StringToBytes(broadcastStr,"UTF8"));
		                    }
		                // Try to see if this is a "known" command
		                int cmdpos = _main.commandTokens.IndexOf(cmdToken);
		                // every SWR reading is kept for the SWR scan, whichever meter is shown
		                if (cmdToken.equals("SWRMETER"))
		                    _main.swrMeter = catClient._convertvalue(cmdToken,val);
		                // PTT ON returns early, so it never reaches the status-label section. The
		                // pressed look uses configPath as its background colour.
		                if (cmdToken.equals("PTT") && val.equals("ON"))
		                    {
		                        _main.pttActive = true;
		                        _lblmeter.setText(_main.onCommands[_main.onIndex]);
		                        // The radio is transmitting, so highlight the PTT button on the panel
		                        if (secondaryForm.IsInitialized()==true && (secondaryForm.getVisible() == true))
		                            {
		                                _pnlcattest.setStyle(stylePrefix + "-fx-background-color: " + configPath);
		                                _btnptt.setId("pttpressed");
		                            }
		                        else if ((mainForm3.IsInitialized()==true && (mainForm3.getVisible() == true)))
		                            {
		                                _pnlradio.setStyle(stylePrefix + "-fx-background-color: " + configPath);
		                                _btnptt.setId("pttpressed");
		                               
		                            }
		                        // Set whichever form is visible, including when neither is.
		                        _main.pttPressed = true;                      
		                        return "";
		                    }
		                else if (cmdToken.equals("FILT") && _main.radioBrand.toLowerCase().equals("icom"))
		                    {
		                        // ICOM: update the filter for the current mode
		                        catClient._setmodefilter("icom",catclient._getvalue("MODE"),val);
		                    }
		                else if (cmdToken.equals("MODE") && _main.radioBrand.toLowerCase().equals("icom"))
		                    {
		                        // ICOM: update the mode with the current filter
		                        catClient._setmodefilter("icom",val,catclient._getvalue("FILT"));
		                    }
		                else if (cmdToken.equals("PTT") && val.equals("OFF"))
		                    {
		                        // PTT OFF restores the availableColor background and disables the
		                        // TX button, then returns.
		                        _main.pttActive = false;
		                        _lblmeter.setText(_main.offCommands[_main.offIndex]);
		                        // Back to receive: restore the PTT button on the panel
		                        if (secondaryForm.IsInitialized()==true && (secondaryForm.getVisible() == true))
		                            {
		                                _pnlcattest.setStyle(stylePrefix + "-fx-background-color: " + availableColor);
		                                _btnptt.setId("ptt");
		                            }
		                        else if ((mainForm3.IsInitialized()==true && (mainForm3.getVisible() == true)))
		                            {
		                                _pnlradio.setStyle(stylePrefix + "-fx-background-color: " + availableColor);
		                                _btnptt.setId("ptt");
		                               
		                            }
		                        _main.pttTimer.setEnabled(false);
		                        return "";
		                    }
		                else if (cmdToken.equals("METER"))
		                    {
		                        // Set position of selected Meter
		                        if (_main.pttActive)
		                            catClient._setmetervalue(_main.onCommands[_main.onIndex],(double)(Double.parseDouble(val)));
		                        else
		                            if (Common.Not((_main.offCommands[_main.offIndex].equals("SMETER"))))
		                            catClient._setmetervalue(_main.offCommands[_main.offIndex],(double)(Double.parseDouble(val)));
		                    }
		                else if (cmdToken.equals("METERSEL"))
		                    {
		                        // Select the transmit meter
		                        String selectedMeter = val.toUpperCase();
		                        // The position in this list is used as the index into onCommands,
		                        // so both must keep the same order. An unknown meter name leaves
		                        // onIndex unchanged.
		                        switch (BA.switchObjectToInt(selectedMeter,"MTRSWR","MTRPWR","MTRMOD","MTRALC","MTRVLT"))
		                            {
		                                case 0:
		                                _main.onIndex = 0;
		                                break;
		                                case 1:
		                                _main.onIndex = 1;
		                                break;
		                                case 2:
		                                _main.onIndex = 2;
		                                break;
		                                case 3:
		                                _main.onIndex = 3;
		                                break;
		                                case 4:
		                                _main.onIndex = 4;
		                                break;
		                            }
		                        return "";
		                    }
		                else if (cmdToken.equals("MONITOR"))
		                    {
		                        // Monitor is on when reported ON, or forced on in CW mode
		                        if (val.equals("ON"))
		                            monitorOn = true;
		                        else if (catclient._getvalue("MODE").equals("CW"))
		                            monitorOn = true;
		                        else
		                            monitorOn = false;
		                    }
		                else if (_main.pttActive && cmdToken.equals(_main.onCommands[_main.onIndex]))
		                    {
		                        // if transmitting, update on-screen gauges
		                        String meter = _main.onCommands[_main.onIndex];
		                        // Convert the received data to numeric values
		                        double metVal;
		                        metVal = catClient._convertvalue(cmdToken,val);
		                        // Update the meter
		                        catClient._setmetervalue(cmdToken,metVal);
		                        // Compares the selected meter name, which equals cmdToken in this
		                        // branch.
		                        if (meter.equals("SWRMETER"))
		                            _main.swrMeter = metVal;
		                        return "";
		                    }
		                else if (Common.Not(_main.pttActive) && cmdToken.equals(_main.offCommands[_main.offIndex]))
		                    {
		                        // Receive meter selected while not transmitting
		                        catClient._setmetervalue(cmdToken,catClient._convertvalue(cmdToken,val));
		                        return "";
		                    }
		                else if (cmdToken.equals("FREQ") && (Common.IsNumber(val)) && (Double.parseDouble(val)>0))
		                    {
		                        // Not in server mode, and only if the waterfall is shown
		                        if (_main.operationMode!=_main._op_srv)
		                            if (_pnlwaterfall.IsInitialized()==true && (_pnlwaterfall.getVisible() == true))
		                                {
		                                    // and the waterfall bounds are known
		                                    if (_main.startFrequency.equals("") == false && (_main.stopFrequency.equals("") == false))
		                                        {
		                                            // This compares the stored currentFreq, not the
		                                            // value just received, against the bounds taken from
		                                            // the waterfall texts.
		                                            if (_main.currentFreq < Double.parseDouble(_main.startFrequency) || (_main.currentFreq > Double.parseDouble(_main.stopFrequency)))
		                                                // if current frequency exceeds the waterfall bounds, reset the tuning
		                                                catClient._resettuning();	
		                                            // Reposition the frequency markers
		                                            _drawfrequencymarkers(true);
		                                        }
		                                }
		                        // a server shows no radio panel (no labels): the reply was forwarded above
		                        if (_main.meterLabels.length > 0)
		                        _main.meterLabels[0].setText(catClient._formatfrequency(val));
		                        if (mainForm2.IsInitialized() && (mainForm2.getVisible() == true))
		                            {
		                                // Converts Hz to MHz with up to four decimals, so 14074000
		                                // shows as "14.074MHz".
		                                String mhzStr = BA.NumberToString(Double.parseDouble(val) / 1E06);
		                                _txtfrequency.setText(Common.NumberFormat(Double.parseDouble(mhzStr),1,4) + "MHz");
		                            }
		                        if (_main.meterLabels.length > 0)
		                        _main.meterLabels[0].setTextColor(jfx.Colors.RGB(0,255,255));
		                        
		                        catClient._showfrequency(val);			                       
		                        // The cast drops any fractional Hz before the band lookup.
		                        main._bandandpreferredmode retvals =  catClient._findband((long)(Double.parseDouble(val)));
		                        if (mainForm3.IsInitialized() && (mainForm3.getVisible() == true))
		                            {
		                                // If showing CB, get the current preferred mode and update
		                                if (_btnband.getText().equals("CB"))
		                                    _lblbandprefmode.setText(_main.bandPrefText);
		                                    else
		                                     // Display the preferred mode
		                                    _lblbandprefmode.setText(retvals.mode);
		                                // Color the Preferred mode orange
		                                _lblbandprefmode.setTextColor(jfx.Colors.RGB(255,165,0));
		                                // Set the band from the lookup, not from the radio
		                                _btnband.setText(retvals.band);
		                            }
		                        return "";
		                     } 
		                else if (cmdToken.equals("VFO") && catclient._getvalue("AUTOINFO").equals("ON") && _main.radioBrand.toLowerCase().equals("icom"))
		                    {
		                        // VFO reply while auto-info is ON on an ICOM radio
		                        _main.autoInfoEnabled = true;
		                    }
		                else if (cmdToken.equals("AUTOINFO"))
		                    {
		                        // AI status updated - show it on the AI label
		                        if (Common.Not(_lblai.IsInitialized())) {}
		                        else if (val.toUpperCase().equals("ON"))
		                            _lblai.setStyle("-fx-background-color: #00FF00; -fx-background-radius: 7;");
		                        else if (val.toUpperCase().equals("OFF"))
		                            _lblai.setStyle("-fx-background-color: #404040; -fx-background-radius: 7;");
		                    }
		                else if (cmdToken.equals("SQLSTAT") && Common.Not(val.equals("")))
		                    {
		                        // Handle a SQUELCH status command
		                        int baseCmd = _main.commandTokens.IndexOf ("SQUELCH");
		                        // Uses the same column offset as the status section below, the
		                        // SQUELCH position plus one.
		                        if (val.toUpperCase().equals("OPEN"))
		                            {
		                                _main.meterLabels[baseCmd + 1].setTextColor(jfx.Colors.Green);
		                                // Opening only unmutes when muteOnSquelch is set and the
		                                // user has not muted the audio. Closing mutes whenever
		                                // muteOnSquelch is set.
		                                if (_main.muteOnSquelch)
		                                    // Squelch opened: unmute the audio unless it is muted
		                                    if ((Common.Not(_main._linemuted)) && (headsetPlayer.IsInitialized()))
		                                    	headsetPlayer.muteLineOut(false);
		                            }
		                        else if (val.toUpperCase().equals("CLOSE"))
		                            {
		                                _main.meterLabels[baseCmd + 1].setTextColor(jfx.Colors.Red);
		                                if ((_main.muteOnSquelch) && (headsetPlayer.IsInitialized()))
		                                    // Squelch closed: mute the audio
		                                    headsetPlayer.muteLineOut(true);
		                            }
		                        return "";
		                    }
		                else if (cmdToken.equals("ATU"))
		                    {
		                        // Handle the antenna tuner commands
		                        if (val.equals("TUNE"))
		                            {
		                                // A TUNE reply sends an empty ATU command on and returns.
		                                // ON and OFF replies fall through, and the status section
		                                // treats ATU like a two-token ON/OFF command.
		                                catClient._sendcommand("ATU","");
		                                // Show on the Tune button that tuning is in progress
		                                if (_btntune.IsInitialized() &&( _btntune.getVisible() ==true))
		                                    {
		                                        _btntune.setTextColor (jfx.Colors.Red);
		                                        _btntune.setText("TUNING...");
		                                    }
		                                return "";
		                            }
		                        else if (val.equals("OFF") ||( val.equals("ON")))
		                            // Antenna tuner ended tuning, restore the Tune button if it exists
		                            if (_btntune.IsInitialized() &&( _btntune.getVisible() ==true))
		                                {
		                                    _btntune.setText("TUNE");
		                                    _btntune.setTextColor (jfx.Colors.White);
		                                }
		                        }
		                else if (cmdToken.equals("SQLRFGAIN"))
		                    {
		                        // When switched to SQL deactivate RFGAIN, when switched to RFG deactivate SQUELCH
		                        if (val.equals("SQL"))
		                            {
		                                deactivateLabel("RFGAIN");
		                                catClient._sendcommand("SQUELCH","");
		                                catClient._sendcommand("READ_SQUELCH","");
		                            }
		                        else if (val.equals("RFG"))
		                            {
		                                deactivateLabel("SQUELCH");
		                                catClient._sendcommand("RFGAIN","");
		                                catClient._sendcommand("READ_RFGAIN","");
		                            }
		                    }
		                else if (_lblfast.IsInitialized() && (cmdToken.equals("FAST")) && Common.Not(val.equals("")))
		                    {
		                        if (val.equals("OFF"))
		                            {
		                                _main.fastMode = false;
		                                if (_lblfast.IsInitialized() && (_lblfast.getVisible())==true)
		                                    _lblfast.setTextColor(jfx.Colors.DarkGray);
		                            }
		                        else if (val.equals("ON"))
		                            {
		                                _main.fastMode = true;
		                                if (_lblfast.IsInitialized() && (_lblfast.getVisible())==true)
		                                    _lblfast.setTextColor(jfx.Colors.RGB(255,165,0));
		                            }
		                        return "";
		                      } 
		                else if (cmdToken.equals("SQUELCH") && _main.radioBrand.toLowerCase().equals("icom"))
		                    {
		                        // if ICOM and Squelch, need to issue another command to get the Squelch status
		                        if (_main.squelchEnabled)
		                            catClient._sendcommand("READ_SQLSTAT","");
		                    }
		                if (cmdToken.equals("CWSPEED")) setWpmLabel(val + "WPM");
		                // Handle commands with a status - all others just get displayed
		                List tokens = catclient._getparameteroptions(cmdToken);
		               
		                // Only tokens found in commandTokens get a status label. Everything else
		                // ends at the final return.
		                if (cmdpos >=0 && cmdpos <_main.meterLabels.length)
		                    {
		                        int colOff = cmdpos + 1;
		                        // An empty value or "?" means no reading, so the token is shown
		                        // greyed.
		                        if (val.equals("") || val.equals("?"))
		                            {
		                                _main.meterLabels[colOff].setText(cmdToken);
		                                _main.meterLabels[colOff].setTextColor( jfx.Colors.DarkGray);
		                            }
		                        // Handle two-token ON/OFF commands
		                        else if (val.endsWith("OFF") && (tokens.getSize() == 2 || cmdToken.equals("ATU")))
		                            {
		                                _main.meterLabels[colOff].setText(cmdToken);
		                                _main.meterLabels[colOff].setTextColor(jfx.Colors.White);
		                                // reset the meter to empty state
		                                _main.canvases[colOff].DrawRect(0,0,(double)(_main.canvases[colOff].getWidth()),(double)(_main.canvases[colOff].getHeight()),jfx.Colors.Black,true,1);
		                                _main.meterLabels[colOff].setStyle("-fx-background-color:black; -fx-border-color: #535353; -fx-border-width: 1.00;");
		                            }
		                        else if (val.endsWith("ON") && (tokens.getSize() == 2 || cmdToken.equals("ATU")))
		                            {
		                                _main.meterLabels[colOff].setText(cmdToken);
		                                _main.meterLabels[colOff].setStyle("-fx-background-color:white; -fx-border-color: #535353; -fx-border-width: 1.00;");
		                                // Filling the canvas white shows the switch as on.
		                                _main.canvases[colOff].DrawRect(0,0,(double)(_main.canvases[colOff].getWidth()),(double)(_main.canvases[colOff].getHeight()),jfx.Colors.White,true,1);
		                                _main.meterLabels[colOff].setTextColor(jfx.Colors.Black);
		                            }
		                        else
		                            {
		                                // only worry about updating the canvas if the incoming command is a numeric command 
		                                if (Common.IsNumber(val) && (labelHelper._issliderparam(cmdToken)))
		                                    {
		                                        // Rounds the value to a whole number without
		                                        // grouping, so "12.6" becomes "13". From here on,
		                                        // val holds the rounded text.
		                                        val = Common.NumberFormat2(Double.parseDouble(val),1,0,0,false);
		                                        _main.canvases[colOff].ClearRect(0,0,(double)(_main.canvases[colOff].getWidth()),(double)(_main.canvases[colOff].getHeight()));
		                                        // Read the low and high limits from the <LIN ...> part of the command settings
		                                        String setStr = BA.ObjectToString(_main.settings.GetDefault("SET_" + cmdToken, ""));
		                                        // SET_<token> must hold a "<LIN" part with at least
		                                        // four fields, each ended by ';', before the closing
		                                        // '>'. The first two fields are skipped, the third
		                                        // is the low limit and the fourth the high limit.
		                                        // For example, "<LIN a;b;0;255;...>" gives a low of
		                                        // 0 and a high of 255.
		                                        setStr = setStr.substring(setStr.indexOf("<LIN"));
		                                        String params = setStr.substring(setStr.indexOf("<LIN")+5, setStr.indexOf(">"));
		                                        params = params.substring(params.indexOf(";")+1);
		                                        params = params.substring(params.indexOf(";")+1);
		                                        String lowVal  = params.substring(0,params.indexOf(";"));
		                                        params = params.substring(params.indexOf(";")+1);
		                                        String highLim = params.substring(0,params.indexOf(";"));
		                                        // fill the meter in green in proportion to the value
		                                        double _percent = (Double.parseDouble(val)-Double.parseDouble(lowVal))/(Double.parseDouble(highLim)-Double.parseDouble(lowVal));
		                                        // even at zero, the displayed portion is 2% in size
		                                        if (_percent<0.02)
		                                            _percent = 0.02;
		                                        _main.canvases[colOff].DrawRect(0,0,_main.canvases[colOff].getWidth() * _percent,(double)(_main.canvases[colOff].getHeight()),jfx.Colors.Green,true,1);
		                                        _main.meterLabels[colOff].setTextColor(jfx.Colors.RGB(0,255,255));
		                                        _main.meterLabels[colOff].setText(cmdToken);
		                                        // On Squelch, color the text Green when open, Red when closed
		                                        if (cmdToken.equals("SQUELCH"))
		                                            if (_main.squelchState.toUpperCase().equals("OPEN"))
		                                                _main.meterLabels[colOff].setTextColor(jfx.Colors.Green);
		                                            else if (_main.squelchState.toUpperCase().equals("CLOSE"))
		                                                _main.meterLabels[colOff].setTextColor(jfx.Colors.Red);
		                                    }
		                                // non-numeric commands get shown in a different color and the raw status displayed
		                                 else
		                                    {
		                                        // Non-numeric replies show the raw value in place of
		                                        // the token name.
		                                        _main.meterLabels[colOff].setText(val);
		                                        _main.meterLabels[colOff].setTextColor(jfx.Colors.RGB(0,255,255));
		                                      }
		                               }
		                        return "";
		                    }
		            }
		        return "";
		    }

    public static String updateTooltips() throws Exception {
        String _paramname = "";
        List _paramnames = null;
        int _i = 0;
        String _paramdesc = "";
        String _prefmodestr = "";

        new List();
        _paramnames = prxTxShared._split(main.lstParams, ",");
        // at most 38 parameter labels get a tooltip
        for (_i = 1; _i <= _paramnames.getSize(); _i++) {
            if (_i >= 39) break;
            // tooltipLabels is indexed from 1 while the split list is zero-based, so name _i-1
            // goes to label _i and slot 0 of the array is never set here.
            _paramname = BA.ObjectToString(_paramnames.Get(_i-1));
            _paramdesc = _getparameterdescription(_paramname);
            main.meterLabels[(int) (_i)].setTooltipText(_paramdesc);
        }
        _prefmodestr = "Preferred mode";
        // The CB channel tooltip applies only while mainForm3 is initialized, visible and the band
        // button reads "CB"; in every other case the preferred mode text is used.
        if (mainForm3.IsInitialized() && mainForm3.getVisible() && _btnband.getText().equals("CB")) {
            _lblbandprefmode.setTooltipText("CB channel");
        }
        else {
            _lblbandprefmode.setTooltipText(_prefmodestr);
        }
        return "";
    }

    public static String updateAudioLabels() throws Exception {
        String _audiostring = "";

        // The labels may not be created yet; then nothing is changed.
        if (Common.Not(_lblmain.IsInitialized())) {
            return "";
        }
        _audiostring = "";
        if (main._tcptransport) {
            _audiostring = "TCP Audio";
        }
        else {
            _audiostring = "UDP Audio";
        }
        // Server and client modes show the same labels: the transport name on lblnetaudio, with
        // lblloopback shown only while loopback is on.
        if (main.operationMode == main._op_srv) {
            _lblnetaudio.setVisible(true);
            _lblmain.setVisible(false);
            if (audioLoopback) {
                _lblloopback.setVisible(true);
                _lblloopback.setText("Loopback");
            }
            else {
                _lblloopback.setVisible(false);
            }
            _lblnetaudio.setText(_audiostring);
        }
        else if (main.operationMode == main._op_cli) {
            _lblnetaudio.setVisible(true);
            _lblmain.setVisible(false);
            if (audioLoopback) {
                _lblloopback.setVisible(true);
                _lblloopback.setText("Loopback");
            }
            else {
                _lblloopback.setVisible(false);
            }
            _lblnetaudio.setText(_audiostring);
        }
        else if (main.operationMode == main._op_srv_v3) {
            _lblmain.setVisible(true);
            _lblnetaudio.setVisible(false);
            _lblloopback.setVisible(false);
            // In v3 mode everything goes on lblmain as one multi-line text, e.g. "Pocket RxTx
            // v3\nCompatibility Mode\nTCP Audio".
            _audiostring = "Pocket RxTx v3\nCompatibility Mode\n" + _audiostring;
            if (audioLoopback) {
                _audiostring = _audiostring + "\nAudio Loopback Activated";
            }
            _lblmain.setText(_audiostring);
            new JavaObject();
            // center label text
            ((JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _lblmain.getObject())).RunMethod("setTextAlignment", new Object[] {"CENTER"});
        }
        else {
            // Any other mode hides all three labels.
            _lblnetaudio.setVisible(false);
            _lblloopback.setVisible(false);
            _lblmain.setVisible(false);
        }
        return "";
    }

    public static String setWpmLabel(String _wpm) throws Exception {
        // The value is dropped, not kept, while the label is missing or hidden.
        if (_lblwpm.IsInitialized() && _lblwpm.getVisible()) {
            _lblwpm.setText(_wpm);
        }
        return "";
    }

    public static void setMainGui() throws Exception{
        // Starts the resumable sub with no parent instance; its fields keep loop state between
        // resumptions.
        new ResumableSub_SetMainGUI(null).resume(ba, null);
    }
    public static class ResumableSub_SetMainGUI extends BA.ResumableSub {
        public ResumableSub_SetMainGUI(jareccore parent) {
            this.parent = parent;
        }
        jareccore parent;
        String _s = "";
        int _i = 0;
        MenuItemWrapper.CheckMenuItemWrapper _cmi = null;
        int step17;
        int limit17;
        int step21;
        int limit21;
// State machine behind SetMainGUI: fills the GUI controls from the settings held in main,
// yielding to the UI thread (Sleep(0)) between the slower steps.

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		switch (state) {
			case -1:
				return;
			case 0:
				state = 1;
_s = "";
// Only this first segment runs on the initial call; each Sleep(0) below returns control to the UI
// thread and re-enters at the state set just before it, so the order is IP list, IP selection, the
// four audio refreshes, then the serial ports.
parent._cmbip.getItems().Clear();
parent._cmbip.getItems().AddAll(parent._main.clientList);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
// Overrides the state set above: the resume after Sleep(0) continues at 32, not at the port loop.
this.state = 32;
return;
case 1:
// fill the CAT and PTT port lists
this.state = 4;
step17 = 1;
// An empty port list gives a limit of -1, so the loop body never runs and both port boxes stay
// empty.
limit17 = (int) (parent.portNames.getSize()-1);
// _i is shared by both fill loops, so each loop resets it.
_i = (int) (0) ;
// Loop states: 38 tests the bound, 3 adds one port to both boxes, 39 advances _i.
this.state = 38;
if (true) break;

case 3:
this.state = 39;
parent._cmbcatcom.getItems().Add(parent.portNames.Get(_i));
parent._cmbpttcom.getItems().Add(parent.portNames.Get(_i));
 if (true) break;

case 4:
// fill the baud rate list
this.state = 7;
step21 = 1;
limit21 = (int) (parent._main.channelMap.length-1);
_i = (int) (0) ;
this.state = 40;
if (true) break;

case 6:
this.state = 41;
// One minimum integer digit, no decimals and no grouping, so 9600 becomes "9600"; case 19 finds
// the selection by IndexOf, so the stored baud rate must match this text form.
_s = anywheresoftware.b4a.keywords.Common.NumberFormat2(parent._main.channelMap[_i],(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
parent._cmbbaudrate.getItems().Add(_s);
 if (true) break;

case 7:
this.state = 8;
_cmi = new anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper();
_cmi = (anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(parent._menuitems.Get((Object)("mnuRTS"))));
_cmi.setSelected(parent._main.catRts);
_cmi = (anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(parent._menuitems.Get((Object)("mnuDTR"))));
_cmi.setSelected(parent._main.catDtr);
_cmi = (anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(parent._menuitems.Get((Object)("mnuDebug"))));
_cmi.setSelected(parent._debugenabled);
_cmi = (anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(parent._menuitems.Get((Object)("mnuAudioLoopback"))));
_cmi.setSelected(parent.audioLoopback);
_cmi = (anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(parent._menuitems.Get((Object)("mnuTCPaudio"))));
_cmi.setSelected(parent._main._tcptransport);
_cmi = (anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(parent._menuitems.Get((Object)("mnuAutoPON"))));
_cmi.setSelected(parent._main.autoPowerOn);
_cmi = (anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(parent._menuitems.Get((Object)("mnuAutoPOFF"))));
_cmi.setSelected(parent._main.autoPowerOff);
// _cmi is left pointing at mnuAutoInfo on purpose; cases 8 to 13 enable, disable and select this
// item, so it must stay the last item converted here.
_cmi = (anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(parent._menuitems.Get((Object)("mnuAutoInfo"))));
if (true) break;

case 8:
this.state = 13;
// An empty SET_AUTOINFO forces auto-info off, saves that to the config and greys out the item. If
// the config is not initialized, neither branch runs and the item's enabled state is left as it
// was.
if (parent._main.settings.IsInitialized() && parent._main.settings.GetDefault("SET_AUTOINFO","").equals("")) { 
this.state = 10;
}else if(parent._main.settings.IsInitialized() && parent._main.settings.GetDefault("SET_AUTOINFO","").equals("") == false) { 
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
parent._main.autoInfoEnabled = anywheresoftware.b4a.keywords.Common.False;
parent._main.settings.Put((Object)("bAutoInfo"),(Object)(parent._main.autoInfoEnabled));
parent._savesettings();
_cmi.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 12:
this.state = 13;
_cmi.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 13:
this.state = 14;
_cmi.setSelected(parent._main.autoInfoEnabled);
_cmi = (anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(parent._menuitems.Get((Object)("mnuOnTop"))));
_cmi.setSelected(parent.alwaysOnTop);
parent.syncTunerMenu(parent._mnumain);
 if (true) break;

case 14:
this.state = 19;
// A port of 0 leaves the text field as it was.
if (parent._main.tcpPort!=0) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 19;
parent._txttcpport.setText(BA.NumberToString(parent._main.tcpPort));
 if (true) break;

case 19:
this.state = 20;
parent._cmbbaudrate.setSelectedIndex(parent._cmbbaudrate.getItems().IndexOf(parent._main.baudRate));
 if (true) break;

case 20:
this.state = 25;
// An empty CAT port leaves the combo without a new selection.
if (parent._main.catPort.equals("")==false) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 25;
parent._cmbcatcom.setSelectedIndex(parent._cmbcatcom.getItems().IndexOf(parent._getsetting(parent._main.catPort)));
 if (true) break;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = 31;
// An empty PTT port leaves the combo without a new selection.
if (parent._main.pttPort.equals("")==false) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 31;
parent._cmbpttcom.setSelectedIndex(parent._cmbpttcom.getItems().IndexOf(parent._getsetting(parent._main.pttPort)));
 if (true) break;

case 31:
this.state = -1;
parent._txtptttimeout.setText(BA.NumberToString(parent._main.pttTimeout));
parent._chkradioaudio.setChecked(parent._main.useRadioAudio);
parent._chkheadsetaudio.setChecked(parent._main.useHeadsetAudio);
// The audio timer runs only while radio or headset audio is enabled.
parent.audioTimer.setEnabled(parent._main.useHeadsetAudio || parent._main.useRadioAudio);
parent._sldradioaudioin.setValue(parent._main.radioAudioInLevel);
parent._sldradioaudioout.setValue(parent._main.radioAudioOutLevel);
parent._sldheadsetaudioin.setValue(parent._main.headsetAudioInLevel);
parent._sldheadsetaudioout.setValue(parent._main.headsetAudioOutLevel);
// Resets the fade and the speaker level bar to zero, so no stale level shows until audio updates
// it.
parent._setcatfade((float) (0));
parent._pgbspklevel.setProgress(0);
parent._chkautostart.setChecked(parent._main.autoStart);
if (true) break;

case 32:
this.state = 1;
parent._cmbip.setSelectedIndex(parent._cmbip.getItems().IndexOf(parent._main.myIp));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 33;
return;
case 33:
this.state = 1;
parent._fillheadsetaudioin();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 34;
return;
case 34:
this.state = 1;
parent._fillheadsetaudioout();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 35;
return;
case 35:
this.state = 1;
parent._fillradioaudioin();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 36;
return;
case 36:
this.state = 1;
parent._fillradioaudioout();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 37;
return;
case 37:
this.state = 1;
// Rescans the serial ports on every run; both boxes are cleared first so repeated calls do not add
// duplicate entries.
parent.portNames = parent.listSerialPorts();
parent._cmbcatcom.getItems().Clear();
parent._cmbpttcom.getItems().Clear();
if (true) break;

case 38:
this.state = 4;
if ((step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17)) this.state = 3;
if (true) break;

case 39:
this.state = 38;
_i = ((int)(0 + _i + step17)) ;
if (true) break;

case 40:
this.state = 7;
if ((step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21)) this.state = 6;
if (true) break;

case 41:
this.state = 40;
_i = ((int)(0 + _i + step21)) ;
if (true) break;

		}
	}
}
    }
	
	public static String  _updatemeterlabel() throws Exception {
		if (main.showMeterText) {
			// Each index must stay within its array's bounds.
			_lblmeter.setText(main.onCommands[main.onIndex]);
		} else {
			_lblmeter.setText(main.offCommands[main.offIndex]);
		}
		return "";
	}

	public static String  _setcatfade(float _level) throws Exception {
		// The progress bar is used only in this mode and once it is initialized. Otherwise the
		// canvas is drawn, and if neither is initialized nothing shows.
		if (main.operationMode == main._op_srv_v3 && _pgbmiclevel.IsInitialized()) {
			_pgbmiclevel.setProgress(_level);
		} else {
			if (_cvsmodulation.IsInitialized()) {
				// The black fill has to come first, because it clears the previous bar. Drawing it
				// after the green rectangle would hide the level.
				_cvsmodulation.DrawRect(0.0,0.0,_cvsmodulation.getWidth(),_cvsmodulation.getHeight(),jfx.Colors.Black,true,1.0);
				// The width scales with the level. For example, a level of 0.5 on a 200-pixel
				// canvas gives a 100-pixel green bar, and 1.0 fills it.
				_cvsmodulation.DrawRect(0.0,0.0,_level*_cvsmodulation.getWidth(),_cvsmodulation.getHeight(),jfx.Colors.Green,true,1.0);
			}
		}
		return "";
	}

	// Registers one ChangeListener on the stage's x and y properties, raising the RadioMoved event.
	public static String  _listenradiomoved(anywheresoftware.b4j.object.JavaObject _stage1) throws Exception {
		anywheresoftware.b4j.object.JavaObject _javaobj = null;
		anywheresoftware.b4j.object.JavaObject _stage = null;
		anywheresoftware.b4j.object.JavaObject _xproperty = null;
		anywheresoftware.b4j.object.JavaObject _yproperty = null;
		Object _eh = null;
		_javaobj = new anywheresoftware.b4j.object.JavaObject();
		_stage = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_javaobj, _stage1.GetField("stage"));
		_xproperty = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _stage.RunMethod("xProperty",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
		_yproperty = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _stage.RunMethod("yProperty",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
		_eh = _stage1.CreateEventFromUI(ba,"javafx.beans.value.ChangeListener","RadioMoved",anywheresoftware.b4a.keywords.Common.Null);
		_xproperty.RunMethod("addListener", new Object[] {_eh});
		_yproperty.RunMethod("addListener", new Object[] {_eh});
		return "";
	}
/**
 * Static state shared by the main form: the controls it lays out, the menu items looked up by name
 * in _menuitems, and the style strings used to mark the active PTT and key lines.
 */

/**
 * Rebuilds the form for one operation mode. It first restores a common baseline, then marks the
 * PTT and key lines, then applies the overrides for the chosen mode, and finally stores the mode.
 * Every call starts from the same baseline, so modes can be switched in any order. _menuitems must
 * already hold every key looked up here. Since this touches JavaFX controls, it has to run on the
 * FX application thread. It always returns "".
 */
public static String  _applyoperationmode(int _modevalue) throws Exception{
MenuItemWrapper.CheckMenuItemWrapper _chk = null;
MenuItemWrapper.ConcreteMenuItemWrapper _mi = null;
// The bridge case shrinks the panel to 155 high. Resetting it to 420 here first is what restores
// the full form when leaving bridge mode.
_pnlmain.SetSize((double) (680),(double) (420));
// The mode is recorded before any layout work, and the same value is written to the config map
// near the end.
main.operationMode = _modevalue;
_chk = new MenuItemWrapper.CheckMenuItemWrapper();
_mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
// reset the mode selection and the mode dependent menu entries
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuControl"))));
_chk.setSelected(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuServer"))));
_chk.setSelected(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuClient"))));
_chk.setSelected(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuBridge"))));
_chk.setSelected(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuServerV3"))));
_chk.setSelected(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAutoPON"))));
_chk.setEnabled(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAutoPOFF"))));
_chk.setEnabled(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAutoInfo"))));
_chk.setEnabled(false);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuEditComs"))));
_mi.setEnabled(false);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuResetComs"))));
_mi.setEnabled(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuRTS"))));
_chk.setEnabled(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuDTR"))));
_chk.setEnabled(false);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("Tuner"))));
_mi.setEnabled(false);
// Common baseline: show both audio columns and the serial controls, and enable the shared menus.
// Each mode case below hides or moves only what differs from this.
_pgbmiclevel.setVisible(false);
_pgbspklevel.setVisible(false);
_lblrx.setVisible(false);
_lbltx.setVisible(false);
_lblmain.setVisible(false);
_chkheadsetaudio.setVisible(true);
_chkradioaudio.setVisible(true);
_cmbheadsetaudioin.setVisible(true);
_cmbheadsetaudioout.setVisible(true);
_cmbradioaudioin.setVisible(true);
_cmbradioaudioout.setVisible(true);
// These run before the two switches below apply _selectedstyle, so only the current PTT and key
// labels end up marked.
_resetpttlabels();
_resetkeylabels();
_lblcatport.setVisible(true);
_cmbcatcom.setVisible(true);
_lblpttcom.setVisible(true);
_cmbpttcom.setVisible(true);
_lblbaud.setVisible(true);
_cmbbaudrate.setVisible(true);
_lblcatport.setText("CAT Serial Port");
_lblpttcom.setVisible(true);
_cmbpttcom.setVisible(true);
// Baseline positions. Bridge mode moves the start button up to 110 and the autostart box to 110,10
// so both fit inside its 155 high panel.
_btnstart.setTop((double) (380));
_chkautostart.setTop((double) (70));
_chkautostart.setLeft((double) (570));
// Audio columns: radio at left 10 and headset at left 360, with the mic and speaker icons between
// them at 325. Modes that hide one column slide the other to 160 and the icons to 475.
_cmbradioaudioin.setLeft((double) (10));
_cmbradioaudioout.setLeft((double) (10));
_chkradioaudio.setLeft((double) (10));
_cmbheadsetaudioin.setLeft((double) (360));
_cmbheadsetaudioout.setLeft((double) (360));
_chkheadsetaudio.setLeft((double) (360));
_imgmic.setLeft((double) (325));
_imgspk.setLeft((double) (325));
_lblip.setLeft((double) (360));
_chkradioaudio.setText("Use Radio Audio");
_chkheadsetaudio.setText("Use Headset Audio");
_lbltcpport.setLeft((double) (550));
_txttcpport.setLeft((double) (550));
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("cfgDownload"))));
_mi.setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("cfgOpen"))));
_mi.setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuCATtest"))));
_mi.setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx3free"))));
_mi.setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx3pro"))));
_mi.setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx4free"))));
_mi.setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx4pro"))));
_mi.setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("Android"))));
_mi.setEnabled(true);
// Polling is on by default. Only client mode turns it off again.
_polltimer.setEnabled(true);
_chkradioaudio.setVisible(true);
_chkheadsetaudio.setVisible(true);
_cmbradioaudioin.setVisible(true);
_cmbradioaudioout.setVisible(true);
_cmbheadsetaudioin.setVisible(true);
_cmbheadsetaudioout.setVisible(true);
_lblstatus.setVisible(true);
_imgmic.setVisible(true);
_imgspk.setVisible(true);
_lblitu.setVisible(true);
_cmbitu.setVisible(true);
// The ITU selector takes over the baud rate row at left 360. Server, bridge and SRV3 modes hide it
// again.
_cmbitu.setTop(_cmbbaudrate.getTop());
_lblitu.setTop(_lblbaud.getTop());
_cmbitu.setLeft((double) (360));
_lblitu.setLeft((double) (360));
// Clearing first keeps repeated calls from piling up duplicate entries. Indexes 0 to 3 map to
// "None", "ITU 1", "ITU 2" and "ITU 3", and main.itu is meant to be one of these.
_cmbitu.getItems().Clear();
_cmbitu.getItems().AddAll(Common.ArrayToList(new String[]{"None","ITU 1","ITU 2","ITU 3"}));
_cmbitu.setSelectedIndex(main.itu);
// highlight the selected PTT line; with CAT PTT and no key line the PTT port is not needed
switch (BA.switchObjectToInt(main.pttMethod,"CAT","RTS","DTR")) {
// A PTT mode other than CAT, RTS or DTR matches no case, so no PTT label is marked.
case 0: {
_lblpttcat.setStyle(_selectedstyle);
if ((main.keyLine).equals("NONE")) { 
// _bandtext is put in front so its rules stay in force next to the dark background.
_cmbpttcom.setStyle(_bandtext+"-fx-background-color: #303030");
_cmbpttcom.setEnabled(false);
_lblpttcom.setTextColor(jfx.Colors.Gray);
 };
 break; }
case 1: {
_lblpttrts.setStyle(_selectedstyle);
 break; }
case 2: {
_lblpttdtr.setStyle(_selectedstyle);
 break; }
}
;
// highlight the selected key line
switch (BA.switchObjectToInt(main.keyLine,"RTS","DTR","NONE")) {
case 0: {
_lblkeyrts.setStyle(_selectedstyle);
 break; }
case 1: {
_lblkeydtr.setStyle(_selectedstyle);
 break; }
// This is the same CAT plus NONE condition as the PTT case above. Whichever switch sees it, the
// result is the same greyed PTT port.
case 2: {
if ((main.pttMethod).equals("CAT")) { 
_cmbpttcom.setStyle(_bandtext+"-fx-background-color: #303030");
_cmbpttcom.setEnabled(false);
_lblpttcom.setTextColor(jfx.Colors.Gray);
 };
 break; }
}
;
// layout and menu state for each operation mode
switch (BA.switchObjectToInt((Object)(_modevalue),main._op_ctl,main._op_srv,main._op_cli,main._op_bri,main._op_srv_v3)) {
case 0: {
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx3free"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx3pro"))))).setEnabled(false);
_cmbip.setVisible(false);
_lblip.setVisible(false);
_txtremoteip.setVisible(false);
_lbltcpport.setVisible(false);
_txttcpport.setVisible(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuControl"))));
_chk.setSelected(true);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuPassword"))))).setEnabled(false);
_mainform.setTitle("jAReC v4 - CTL");
_lblptttimeout.setVisible(true);
_txtptttimeout.setVisible(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuShuttleXpress"))));
// The ShuttleXpress entry follows _hidactive only in CTL and CLI modes. Every other mode disables
// it.
_mi.setEnabled(hidActive);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAudioLoopback"))))).setEnabled(false);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuTCPaudio"))))).setEnabled(false);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAutoPON"))))).setEnabled(true);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAutoPOFF"))))).setEnabled(true);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAutoInfo"))))).setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuEditComs"))));
_mi.setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuResetComs"))));
_mi.setEnabled(true);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuRTS"))));
_chk.setEnabled(true);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuDTR"))));
_chk.setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("Tuner"))));
_mi.setEnabled(true);
setLabelsVisible(true);
 break; }
case 1: {
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx3free"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx3pro"))))).setEnabled(false);
_lblip.setText("Local IP Address");
_cmbip.setVisible(true);
_lblip.setVisible(true);
_txtremoteip.setVisible(false);
_lbltcpport.setVisible(true);
_txttcpport.setVisible(true);
_txttcpport.setTooltipText("Enter TCP port to listen to (1-65535)");
_chkautostart.setTop((double) (210));
// Server mode has no headset column, so headset audio is switched off in both the flag and the
// checkbox. Otherwise a hidden checkbox could stay checked.
main._headsetaudioon = false;
_chkheadsetaudio.setChecked(false);
_cmbheadsetaudioin.setVisible(false);
_cmbheadsetaudioout.setVisible(false);
_chkheadsetaudio.setVisible(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuServer"))));
_chk.setSelected(true);
_mainform.setTitle("jAReC v4 - SRV");
_btnstart.setTooltipText("Start/Syop listening for connections");
// With the headset column hidden, the radio column and the level icons move right to fill the gap.
_cmbradioaudioin.setLeft((double) (160));
_cmbradioaudioout.setLeft((double) (160));
_chkradioaudio.setLeft((double) (160));
_imgmic.setLeft((double) (475));
_imgspk.setLeft((double) (475));
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuPassword"))))).setEnabled(true);
_lblptttimeout.setVisible(true);
_txtptttimeout.setVisible(true);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuShuttleXpress"))))).setEnabled(false);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAudioLoopback"))))).setEnabled(true);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuTCPaudio"))))).setEnabled(true);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAutoPON"))))).setEnabled(true);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAutoPOFF"))))).setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuEditComs"))));
_mi.setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuResetComs"))));
_mi.setEnabled(true);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuRTS"))));
_chk.setEnabled(true);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuDTR"))));
_chk.setEnabled(true);
_cmbitu.setVisible(false);
_lblitu.setVisible(false);
setLabelsVisible(true);
 break; }
case 2: {
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx3free"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx3pro"))))).setEnabled(false);
_lblip.setText("Server IP Address");
// The client fields are filled from the stored remote address and port each time this mode is
// entered.
_txtremoteip.setText(main.remoteHost);
_txttcpport.setText(BA.NumberToString(main.tcpPort));
_cmbip.setVisible(true);
_lblip.setVisible(true);
_txtremoteip.setVisible(true);
_lbltcpport.setVisible(true);
_txttcpport.setVisible(true);
_txttcpport.setTooltipText("Enter TCP port to connect to (1-65535)");
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuClient"))));
_chk.setSelected(true);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAutoInfo"))))).setEnabled(true);
_mainform.setTitle("jAReC v4 - CLI");
_btnstart.setTooltipText("Connect to remote jAReC/Pocket RxTx");
_chkheadsetaudio.setLeft((double) (160));
_cmbheadsetaudioout.setLeft((double) (160));
_cmbheadsetaudioin.setLeft((double) (160));
// The client has no radio audio of its own. The radio column, its sliders and the serial port
// controls are hidden, and main._radioaudioon is cleared to match.
_chkradioaudio.setVisible(false);
_cmbradioaudioin.setVisible(false);
_cmbradioaudioout.setVisible(false);
_sldradioaudioin.setVisible(false);
_sldradioaudioout.setVisible(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuPassword"))))).setEnabled(true);
_imgmic.setLeft((double) (475));
_imgspk.setLeft((double) (475));
_lblptttimeout.setVisible(false);
_txtptttimeout.setVisible(false);
_lblcatport.setVisible(false);
_cmbcatcom.setVisible(false);
_lblpttcom.setVisible(false);
_cmbpttcom.setVisible(false);
_lblbaud.setVisible(false);
_cmbbaudrate.setVisible(false);
setLabelsVisible(false);
// The address and port fields move left into the space freed by the hidden serial controls.
_lblip.setLeft((double) (10));
_txtremoteip.setLeft((double) (10));
_lbltcpport.setLeft((double) (200));
_txttcpport.setLeft((double) (200));
main._radioaudioon = false;
_cmbip.setVisible(false);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuShuttleXpress"))));
_mi.setEnabled(hidActive);
// This overrides the baseline, which turned polling on.
_polltimer.setEnabled(false);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAudioLoopback"))))).setEnabled(false);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuTCPaudio"))))).setEnabled(true);
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("Tuner"))));
_mi.setEnabled(true);
 break; }
case 3: {
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("Android"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx3free"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx3pro"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx4free"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx4pro"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuCATtest"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("cfgDownload"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("cfgOpen"))))).setEnabled(false);
// The form collapses to the serial and network rows. Controls placed below 155 by the baseline are
// either hidden here or moved up.
_pnlmain.SetSize((double) (680),(double) (155));
// Both audio flags and both checkboxes are cleared, so no audio state carries over into bridge
// mode.
main._radioaudioon = false;
main._headsetaudioon = false;
_chkradioaudio.setChecked(false);
_chkheadsetaudio.setChecked(false);
// The PTT highlight above was computed from the value before this assignment. The forced CAT value
// only shows there on the next call.
main.pttMethod = "CAT";
// The port is labelled plainly because here it carries the whole link, not CAT only.
_lblcatport.setText("Serial Port");
_lblpttcom.setVisible(false);
_lblptttimeout.setVisible(false);
_cmbpttcom.setVisible(false);
_txtptttimeout.setVisible(false);
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuBridge"))));
_chk.setSelected(true);
_cmbip.setVisible(true);
_txtremoteip.setVisible(false);
_txttcpport.setVisible(true);
_txttcpport.setTooltipText("Enter TCP port to listen to (1-65535)");
_btnstart.setVisible(true);
_btnstart.setTop((double) (110));
_mainform.setTitle("jAReC v4 - BRI");
setLabelsVisible(false);
_chkautostart.setTop((double) (110));
_chkautostart.setLeft((double) (10));
_btnstart.setTooltipText("Start listening for connections");
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuPassword"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuShuttleXpress"))))).setEnabled(false);
_chkradioaudio.setVisible(false);
_chkheadsetaudio.setVisible(false);
_cmbradioaudioin.setVisible(false);
_cmbradioaudioout.setVisible(false);
_cmbheadsetaudioin.setVisible(false);
_cmbheadsetaudioout.setVisible(false);
_lblstatus.setVisible(false);
_pgbmiclevel.setVisible(false);
_pgbspklevel.setVisible(false);
_lblrx.setVisible(false);
_lbltx.setVisible(false);
_imgmic.setVisible(false);
_imgspk.setVisible(false);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAudioLoopback"))))).setEnabled(false);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuTCPaudio"))))).setEnabled(false);
_lblitu.setVisible(false);
_cmbitu.setVisible(false);
 break; }
case 4: {
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx4free"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("prxtx4pro"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuCATtest"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("cfgDownload"))))).setEnabled(false);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("cfgOpen"))))).setEnabled(false);
// SRV3 lists the local address to listen on, and it has no remote address field.
_lblip.setText("Local IP Address");
_cmbip.setVisible(true);
_lblip.setVisible(true);
_cmbip.setVisible(true);
_txtremoteip.setVisible(false);
_lbltcpport.setVisible(true);
_txttcpport.setVisible(true);
_txttcpport.setTooltipText("Enter TCP port to listen to (1-65535)");
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuServerV3"))));
_chk.setSelected(true);
_mainform.setTitle("jAReC v4 - SRV3");
_lblmain.setVisible(true);
// SRV3 has no headset audio. The column, its sliders and main._headsetaudioon are all turned off.
_chkheadsetaudio.setVisible(false);
_cmbheadsetaudioin.setVisible(false);
_cmbheadsetaudioout.setVisible(false);
_sldheadsetaudioin.setVisible(false);
_sldheadsetaudioout.setVisible(false);
main._headsetaudioon = false;
_btnstart.setTooltipText("Start/Stop listening for connections");
_chkradioaudio.setLeft((double) (10));
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuPassword"))))).setEnabled(true);
((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(_menuitems.Get((Object)("mnuShuttleXpress"))))).setEnabled(false);
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuAudioLoopback"))))).setEnabled(true);
_savesettings();
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuTCPaudio"))))).setEnabled(true);
_lblitu.setVisible(false);
_cmbitu.setVisible(false);
// Only SRV3 brings back the level bars and the RX/TX labels, which the baseline hides.
_pgbmiclevel.setVisible(true);
_pgbspklevel.setVisible(true);
_lblrx.setVisible(true);
_lbltx.setVisible(true);
setLabelsVisible(true);
// The key line labels are hidden in SRV3 even though _setlabelsvisible(true) ran just before. That
// call must stay ahead of these lines.
_lblkey.setVisible(false);
_lblkeyrts.setVisible(false);
_lblkeydtr.setVisible(false);
// This sits between the baseline 70 and the server 210 to clear SRV3's extra rows.
_chkautostart.setTop((double) (140));
 break; }
}
;
// BTMLC is disabled in every mode, after the switch, so no case can enable it.
_chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("BTMLC"))));
_chk.setEnabled(false);
// a disabled TCP audio entry must not stay selected
if (((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuTCPaudio"))))).getEnabled()==false) { 
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("mnuTCPaudio"))))).setSelected(false);
 };
// _settings may not be set up yet. A missing or empty SET_ATU disables the Transceiver entry.
// Nothing in this method enables that entry again.
if (main.settings.IsInitialized()) { 
if ((main.settings.GetDefault((Object)("SET_ATU"),(Object)(""))).equals((Object)(""))) { 
((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get((Object)("Transceiver"))))).setEnabled(false);
 };
 };
// The mode is stored under "iOpMode" only after the layout has been applied.
main.settings.Put((Object)("iOpMode"),(Object)(main.operationMode));
_savesettings();
// This comes last so the audio labels reflect which audio columns the chosen mode left visible.
updateAudioLabels();
return "";
}

    public static String refreshPanelStyles() throws Exception {
        // The secondary form takes precedence when both forms are visible.
        if (secondaryForm.IsInitialized() && secondaryForm.getVisible()) {
            jareccore._pnlcattest.setStyle(stylePrefix + "-fx-background-color: " + availableColor);
            if (main.panelMode.equals("PANEL")) {
                main.mainPanelActive = true;
            }

            main.catTestActive = false;
        } else if (mainForm3.IsInitialized() && mainForm3.getVisible()) {
            main.mainPanelActive = true;
            jareccore._pnlradio.setStyle(stylePrefix + "-fx-background-color: " + availableColor);
            // The CAT test stays active only while the CAT test is not enabled.
            if (Common.Not(main.catTestEnabled)) {
                main.catTestActive = true;
            } else {
                main.catTestActive = false;
            }
        }

        return "";
    }

    public static String setMainPanelStyle(String style) throws Exception {
        // setStyle replaces the whole inline style, so the prefix has to be sent again every time.
        jareccore._pnlmain.setStyle(stylePrefix + style);
        return "";
    }

    public static String setRadioPanelStyle(String style) throws Exception {
        jareccore._pnlradio.setStyle(stylePrefix + style);
        return "";
    }

    /**
     * Returns at once in audio loopback mode, so no line is driven and none of the panel, port or
     * timer updates below run.
     */
    public static String sendLineCommand(String data, String source) throws Exception {
        if (audioLoopback) {
            return "";
        }
        // Drive the line using the configured method: CAT sends hex data, RTS/DTR toggle the control lines
        switch (BA.switchObjectToInt(main.pttMethod, "CAT", "RTS", "DTR")) {
        case 0:
            // An empty hex string sends nothing over CAT.
            if (data.length() > 0) {
                main.catStream.Write(byteConverter.HexToBytes(data));
            }
            break;
        case 1:
            // Use the already open port when it is the selected one, otherwise the other port
            if (main.catPort.equals(main.pttPort)) {
                // DTR is forced low first so that only RTS carries the PTT state. A source
                // matching neither tag leaves RTS as it was.
                main.catSerial.setDTR(false);
                if (source.equals(pttTag)) {
                    main.catSerial.setRTS(false);
                } else if (source.equals(keyTag)) {
                    main.catSerial.setRTS(true);
                }
            } else {
                main.pttSerial.setDTR(false);
                if (source.equals(pttTag)) {
                    main.pttSerial.setRTS(false);
                } else if (source.equals(keyTag)) {
                    main.pttSerial.setRTS(true);
                }
            }
            break;
        case 2:
            // Use the already open port when it is the selected one, otherwise the other port
            if (main.catPort.equals(main.pttPort)) {
                // Mirror of the RTS case: RTS is held low and DTR carries the state.
                main.catSerial.setRTS(false);
                if (source.equals(pttTag)) {
                    main.catSerial.setDTR(false);
                } else if (source.equals(keyTag)) {
                    main.catSerial.setDTR(true);
                }
            } else {
                main.pttSerial.setRTS(false);
                if (source.equals(pttTag)) {
                    main.pttSerial.setDTR(false);
                } else if (source.equals(keyTag)) {
                    main.pttSerial.setDTR(true);
                }
            }
            break;
        default:
            break;
        }

        if (source.equals(pttTag)) {
            // On release the data argument is kept as the audio device, so callers must pass it
            // even when the method is RTS or DTR.
            _audiodevice = data;
            applyPortSettings();

            portNames = listSerialPorts();
            // The panel is restyled only when the configured port is still listed; otherwise it
            // keeps its current style.
            if (portNames.IndexOf(_getsetting(main.catPort)) >= 0) {
                jareccore._pnlmain.setStyle(stylePrefix + "-fx-background-color: " + availableColor);
            }

            // Release stops the timeout so it cannot fire after the line is already down.
            main.pttTimer.setEnabled(false);
            _setcatfade(0.0F);

        } else if (source.equals(keyTag)) {
            jareccore._pnlmain.setStyle(stylePrefix + "-fx-background-color: " + configPath);
            applyPortSettings();
            // Start the timeout timer when a limit in seconds is configured
            if (main.pttTimeout > 0) {
                Timer timer = main.pttTimer;
                // The limit is in seconds and the timer takes milliseconds, so 30 gives 30000.
                // Re-initializing on every key restarts the countdown.
                timer.Initialize(ba, "tmrPTT", main.pttTimeout * 1000);
                main.pttTimer.setEnabled(true);
            }
        }
        return "";
    }

    public static String setLabelsVisible(boolean visible) throws Exception {
        jareccore._lblptt.setVisible(visible);
        jareccore._lblpttcat.setVisible(visible);
        jareccore._lblpttrts.setVisible(visible);
        jareccore._lblpttdtr.setVisible(visible);
        jareccore._lblkey.setVisible(visible);
        jareccore._lblkeyrts.setVisible(visible);
        jareccore._lblkeydtr.setVisible(visible);
        return "";
    }

    public static void setQrzFields() throws Exception {
        new ResumableSub_SetQrzfields(null).resume(ba, null);
    }
    
    /**
     * Each call to resume loops through states until a case returns. State -1 or 30 ends the sub,
     * and state 31 is where it re-enters after the download. Fields hold values across that wait.
     */
    public static class ResumableSub_SetQrzfields extends BA.ResumableSub {
        public ResumableSub_SetQrzfields(jareccore parent) {
            this.parent = parent;
        }
        jareccore parent;
        httpjob _job = null;
        
        float _l = 0f;
        float _t = 0f;
        float _w = 0f;
        float _h = 0f;
        float _r1 = 0f;
        float _r2 = 0f;
        NodeWrapper.MouseEventWrapper _m = null;


        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        state = 30;
                        // If the main form is hidden or qrzInfo is uninitialized, the sub jumps
                        // straight to the end, so no image or text field is changed.
                        if (parent.mainForm2.IsInitialized() && parent.mainForm2.getVisible() && parent._main.qrzInfo.IsInitialized) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        break;
                    case 4:
                        state = 19;
                        // Any IMAGE value containing "http" in any letter case is downloaded.
                        // Every other value, including an empty one, gets the default asset image.
                        if (parent._main.qrzInfo.IMAGE.toLowerCase().contains("http")) {
                            state = 6;
                        } else {
                            state = 18;
                        }
                        break;
                    case 6:
                        // download the picture and wait for the job to finish
                        state = 7;
                        _job = new httpjob();
                        _job._initialize(ba, "", jareccore.getObject());
                        _job._download(parent._main.qrzInfo.IMAGE);
                        // WaitFor registers this sub for the jobdone event. The return below hands
                        // control back, and the event later resumes at state 31 with the finished
                        // job in result[0].
                        Common.WaitFor("jobdone", ba, this, null);
                        state = 31;
                        return;
                    case 7:
                        state = 16;
                        // On a failed download the current picture, tag and layout are left as
                        // they were. The text fields are still updated.
                        if (_job.success) {
                            state = 9;
                        }
                        break;
                    case 9:
                        state = 10;
                        parent.qrzImage.Initialize2(_job.getResponse().getObject());
                        // The job is released only after the image has been built from its
                        // response.
                        _job._release();
                        parent._imgqrz.SetImage(parent.qrzImage.getObject());
                        _l = 0f;
                        _t = 0f;
                        _w = 0f;
                        _h = 0f;
                        _r1 = 0f;
                        _r2 = 0f;
                        // compare the aspect ratios of the panel and the picture
                        _r1 = (float) (parent._pnlqrz.getPrefWidth()/(double)parent._pnlqrz.getPrefHeight());
                        _w = (float) (parent.qrzImage.getWidth());
                        _h = (float) (parent.qrzImage.getHeight());
                        _r2 = (float) (_w/(double)_h);
                        break;
                    case 10:
                        state = 15;
                        if (_r2 > _r1) {
                            state = 12;
                        } else {
                            state = 14;
                        }
                        break;
                    case 12:
                        // picture is wider than the panel: fit to 90% of the width, center vertically
                        state = 15;
                        _w = (float) (parent._pnlqrz.getPrefWidth()*0.9);
                        _h = (float) (_w/(double)_r2);
                        _l = (float) (parent._pnlqrz.getPrefWidth()*0.05);
                        _t = (float) ((parent._pnlqrz.getPrefHeight()-_h)/(double)2);
                        break;
                    case 14:
                        // picture is taller than the panel: fit to 90% of the height, center horizontally
                        state = 15;
                        _h = (float) (parent._pnlqrz.getPrefHeight()*0.9);
                        _w = (float) (_r2*_h);
                        _l = (float) ((parent._pnlqrz.getPrefWidth()-_w)/(double)2);
                        _t = (float) (parent._pnlqrz.getPrefHeight()*0.05);
                        break;
                    case 15:
                        state = 16;
                        // The computed width and height already keep the picture's ratio. The move
                        // and resize are animated over 500 ms.
                        parent._imgqrz.SetLayoutAnimated(500, _l, _t, _w, _h);
                        // The tag is set to the downloaded URL only on success. The default-image
                        // path leaves the tag unchanged.
                        parent._imgqrz.setTag((Object)(parent._main.qrzInfo.IMAGE));
                        parent._imgqrz.setPreserveRatio(anywheresoftware.b4a.keywords.Common.True);
                        break;
                    case 16:
                        state = 19;
                        break;
                    case 18:
                        // no picture URL: show the default image
                        state = 19;
                        parent.qrzImage.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"qrz.png");
                        parent._imgqrz.SetImage(parent.qrzImage.getObject());
                        break;
                    case 19:
                        state = 20;
                        parent._txtcallname.setText(parent._main.qrzInfo.NAME);
                        parent._txtcallname.setTooltipText(parent._main.qrzInfo.NAME);
                        parent._txtlocator.setText(parent._main.qrzInfo.GRIDSQUARE);
                        parent._txtlocator.setTooltipText(parent._main.qrzInfo.GRIDSQUARE);
                        parent._txtqth.setText(parent._main.qrzInfo.QTH);
                        parent._txtqth.setTooltipText(parent._main.qrzInfo.QTH);
                        parent._txtcountry.setText(parent._main.qrzInfo.COUNTRY);
                        parent._txtcountry.setTooltipText(parent._main.qrzInfo.COUNTRY);
                        break;
                    case 20:
                        state = 25;
                        // With an empty BORN the comment text keeps its previous value, but its
                        // tooltip is still replaced by COMMENT below.
                        if (!parent._main.qrzInfo.BORN.equals("")) {
                            state = 22;
                        }
                        break;
                    case 22:
                        state = 25;
                        parent._txtcomment.setText("Born: "+parent._main.qrzInfo.BORN+" ("+parent._main.qrzInfo.AGE+"Y)");
                        break;
                    case 25:
                        state = 26;
                        parent._txtcomment.setTooltipText(parent._main.qrzInfo.COMMENT);
                        parent._txtdistance.setText(parent._main.qrzInfo.DISTANCE);
                        parent._txtdistance.setTooltipText(parent._main.qrzInfo.DISTANCE);
                        break;
                    case 26:
                        state = 29;
                        // The refresh happens only while the call log form is initialized and
                        // visible.
                        if (parent.callLogForm.IsInitialized() && parent.callLogForm.getVisible()) {
                            state = 28;
                        }
                        break;
                    case 28:
                        // refresh the open form by simulating a click on the picture
                        state = 29;
                        _m = new NodeWrapper.MouseEventWrapper();
                        _imgqrz_mousepressed(_m);
                        break;
                    case 29:
                        state = 30;
                        break;
                    case 30:
                        state = -1;
                        return;
                    case 31:
                        // resumed after JobDone
                        state = 7;
                        // The job delivered with the event replaces the local reference before
                        // success is checked.
                        _job = (httpjob) result[0];
                        break;
                }
            }
        }
    }
    public static void setSliderValue(String s) throws Exception{
        new ResumableSub_SetSliderValue(null, s).resume(ba,null);
    }

    /**Sets the parameter slider range and value for the given parameter.*/
    public static class ResumableSub_SetSliderValue extends BA.ResumableSub {
        public ResumableSub_SetSliderValue(jareccore parent,String param) {
            this.parent = parent;
            this._param = param;
        }
        jareccore parent;
        String _param;
        String _s = "";
        String _t = "";
        int _i = 0;
        boolean _minus = false;
        int step29;
        int limit29;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
            try {
                switch (state) {
                    case -1:
                        return;

case 0:
this.state = 1;
_s = "";
_t = "";
if (true) break;

case 1:
//if
this.state = 6;
if (anywheresoftware.b4a.keywords.Common.Not(_sldparameter.getVisible())) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
if (true) break;

case 6:
this.state = 7;
;
if (true) break;

case 7:
//try
this.state = 52;
// Any exception from here to state 49 goes to state 51. That includes parse failures and an
// indexOf of -1 passed to substring, and it shows one generic toast.
this.catchState = 51;
this.state = 9;
if (true) break;

case 9:
this.state = 10;
this.catchState = 51;
_t = jareccore.catClient._getvalue(_param);
 if (true) break;

case 10:
//if
this.state = 49;
if ((_param).equals("FREQ")) { 
this.state = 12;
}else {
this.state = 28;
}if (true) break;

case 12:
this.state = 13;
_s = BA.ObjectToString(jareccore._main.settings.GetDefault("FRANGE",(Object)("")));
// FRANGE holds dash-separated numbers. The minimum is the text before the first dash, e.g.
// "1.8-30" gives 1.8. A value with no dash makes substring throw, which the catch below handles.
_sldparameter.setMinValue((double)(Double.parseDouble(_s.substring((int) (0),_s.indexOf(BA.ObjectToString("-"))))));
 if (true) break;

case 13:
//do while
this.state = 16;
// This drops everything up to each dash in turn, so the maximum is the text after the last dash.
// For "1.8-7-30" that is 30.
while (_s.contains(BA.ObjectToString("-"))) {
this.state = 15;
if (true) break;
}
if (true) break;

case 15:
this.state = 13;
_s = _s.substring(_s.indexOf("-")+(int) (1));
 if (true) break;

case 16:
this.state = 17;
;
_sldparameter.setMaxValue((double)(Double.parseDouble(_s)));
// Sleep yields to the message loop and execution resumes at state 53. The value is then read again
// after the pause.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,1);
this.state = 53;
return;
case 53:
this.state = 17;
;
_s = jareccore.catClient._getvalue(_param);
if (true) break;

case 17:
//if
this.state = 20;
// An empty reply leaves the slider range changed but its value untouched, and the sub ends here.
if ((_s).equals("")) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
jareccore.showToast("Invalid frequency value!");
if (true) return ;
 if (true) break;

case 20:
this.state = 21;
;
_sldparameter.setValue((double)(Double.parseDouble(_s)));
_lblsldvalue.setText((Object)(jareccore.catClient._formatfrequency(_s)));
if (true) break;

case 21:
//if
this.state = 26;
if (jareccore.catClient._isvalidfrequency(_t)) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
this.state = 26;
_lblsldvalue.setTextColor(jareccore.jfx.Colors.Cyan);
 if (true) break;

case 25:
this.state = 26;
// Out-of-range frequencies keep the formatted value but are prefixed and shown in red.
_lblsldvalue.setText((Object)("Invalid frequency: "+BA.ObjectToString(_lblsldvalue.getText())));
_lblsldvalue.setTextColor(jareccore.jfx.Colors.RGB((int) (255),(int) (0),(int) (0)));
 if (true) break;

case 26:
this.state = 49;
;
 if (true) break;

case 28:
this.state = 29;
_i = (int) (0);
_minus = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 29:
//for
this.state = 48;
step29 = 1;
limit29 = (int) (jareccore._main._frequencylist.getSize()-1);
_i = (int) (0) ;
this.state = 54;
if (true) break;

case 31:
this.state = 32;
// Entries are read as "NAME|min-max|...". The first entry whose text starts with the parameter
// name is used.
_s = BA.ObjectToString(jareccore._main._frequencylist.Get(_i));
 if (true) break;

case 32:
//if
this.state = 47;
if (_s.startsWith(_param)) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
_s = _s.substring(_s.indexOf("|")+(int) (1));
 if (true) break;

case 35:
//if
this.state = 40;
// A leading dash marks a negative minimum. It is stripped first so the next dash found is the
// min/max separator.
if (_s.startsWith("-")) { 
this.state = 37;
}else {
this.state = 39;
}if (true) break;

case 37:
this.state = 40;
_s = _s.substring((int) (1));
_minus = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 39:
this.state = 40;
_minus = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 40:
this.state = 41;
;
// For "|-10-10|" this gives min 10 and max 10. The min then becomes -10 after the minus flag is
// applied below.
_t = _s.substring((int) (0),_s.indexOf("-"));
_sldparameter.setMinValue((double)(Double.parseDouble(_t)));
_s = _s.substring(_s.indexOf("-")+(int) (1));
_sldparameter.setMaxValue((double)(Double.parseDouble(_s.substring((int) (0),_s.indexOf("|")))));
 if (true) break;

case 41:
//if
this.state = 46;
if (_minus) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 46;
_sldparameter.setMinValue((double)(-_sldparameter.getMinValue()));
 if (true) break;

case 46:
this.state = 47;
_sldparameter.setValue((double)(Double.parseDouble(jareccore.catClient._getvalue(_param))));
// leave the loop once the matching entry is found
this.state = 48;
if (true) continue;
 if (true) break;

case 47:
this.state = 55;
;
 if (true) break;

case 48:
this.state = 49;
;
 if (true) break;

case 49:
this.state = 52;
;
 if (true) break;

case 51:
//catch
this.state = 52;
this.catchState = 0;
jareccore.showToast("Invalid parameter value!");
 if (true) break;
if (true) break;

case 52:
this.state = -1;
this.catchState = 0;
;
if (true) break;
if (true) break;

case 54:
this.state = 48;
// With an empty frequency list the limit is -1, so the body never runs and the slider keeps its
// old range.
if ((step29 > 0 && _i <= limit29) || (step29 < 0 && _i >= limit29)) this.state = 31;
if (true) break;
case 55:
this.state = 54;
_i = ((int)(0 + _i + step29)) ;
if (true) break;
                }
            }
            catch (Exception e0) {
                // catchState 0 means the failure happened outside the try block, so it propagates
                // to the caller.
                if (this.catchState == 0)
                    throw e0;
                this.state = this.catchState;
                ba.setLastException(e0);
            }
            }
        }
}
 
    /**Resets tuner menu items to current mode.*/
    public static String syncTunerMenu(MenuItemWrapper.MenuBarWrapper mnuBar) throws Exception {
        MenuItemWrapper.CheckMenuItemWrapper ccmi;
        // menuItems must be rebuilt for this bar before the lookups by item name below.
        indexMenuItems(mnuBar.getMenus());
        ccmi= new MenuItemWrapper.CheckMenuItemWrapper();
        // All four items are cleared first, so only the item chosen by the switch ends up checked.
        ccmi= (MenuItemWrapper.CheckMenuItemWrapper)(ccmi.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(_menuitems.Get((Object)("None")))));
        ccmi.setSelected(false);
        ccmi= (MenuItemWrapper.CheckMenuItemWrapper)(ccmi.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(_menuitems.Get((Object)("Transceiver")))));
        ccmi.setSelected(false);
        if (_main.settings.IsInitialized()) {
            if ((_main.settings.GetDefault("SET_ATU","")).equals("")) {
                // ccmi still refers to the Transceiver item here. Without SET_ATU that option is
                // disabled and the mode falls back to none and is saved.
                ccmi.setEnabled(false);
                _main._tunermode = _main._tuner_none;
                _main.settings.Put((Object)("iTunerMode"),(Object)(_main._tunermode));
                _tunercontrol._savetunermode();
            } 
        };
        ccmi= (MenuItemWrapper.CheckMenuItemWrapper)(ccmi.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(_menuitems.Get((Object)("External")))));
        ccmi.setSelected(false);
        ccmi= (MenuItemWrapper.CheckMenuItemWrapper)(ccmi.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(_menuitems.Get((Object)("BTMLC")))));
        ccmi.setSelected(false);
        switch (BA.switchObjectToInt(_main._tunermode,_main._tuner_none,_main._tuner_transceiver,_main._tuner_external,_main._tuner_btmlc)) {
            case 0:  
                ccmi= (MenuItemWrapper.CheckMenuItemWrapper)(ccmi.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(_menuitems.Get((Object)("None")))));
                break;
            case 1: 
                ccmi= (MenuItemWrapper.CheckMenuItemWrapper)(ccmi.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(_menuitems.Get((Object)("Transceiver")))));
                break;
            case 2: 
                ccmi= (MenuItemWrapper.CheckMenuItemWrapper)(ccmi.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(_menuitems.Get((Object)("External")))));
                break;
            case 3:
                ccmi= (MenuItemWrapper.CheckMenuItemWrapper)(ccmi.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(_menuitems.Get((Object)("BTMLC")))));
                break;
        }
;
        ccmi.setSelected(true);
        return "";
    }
 
    /**Handles the tuner menu option selected by the user. In client mode the matching TUNER command is sent.*/
    public static String onTunerMenuSelected(MenuItemWrapper.CheckMenuItemWrapper ccmi) throws Exception {
        // Tags must be exactly these four strings. Any other tag leaves the mode unchanged, but
        // the menus are still resynced and the mode saved.
        switch (BA.switchObjectToInt(ccmi.getTag(),"None","Transceiver","External","BTMLC")) {
            case 0: 
                _main._tunermode = _main._tuner_none;
                if (_main.operationMode==_main._op_cli)
                    catClient._sendtext("TUNER=NONE");
                break;
            case 1: 
                _main._tunermode = _main._tuner_transceiver;
                if (_main.operationMode==_main._op_cli)
                    catClient._sendtext("TUNER=TRANSCEIVER");
                break;
            case 2: 
                _main._tunermode = _main._tuner_external;
                if (_main.operationMode==_main._op_cli)
                    catClient._sendtext("TUNER=EXTERNAL");
                break;
            case 3: 
                _main._tunermode = _main._tuner_btmlc;
                if (_main.operationMode==_main._op_cli)
                    catClient._sendtext("TUNER=BTMLC");
                break;
        }
;
        syncTunerMenu(_mnumain);
        // IsInitialized is checked before getVisible so bars that were never created are skipped.
        if (_mnuradio.IsInitialized() && _mnuradio.getVisible())
            syncTunerMenu(_mnuradio);
        if (_mnuconfigbuilder.IsInitialized() && _mnuconfigbuilder.getVisible())
            syncTunerMenu(_mnuconfigbuilder);
        // The state map is updated before saveTunerMode so the saved state holds the new mode.
        _main.settings.Put((Object)("iTunerMode"),(Object)(_main._tunermode));
        _tunercontrol._savetunermode();
        return "";
    }

    public static String sendCwText(String _text) throws Exception {
        // The keyer field is updated only when it exists and is visible. The KEYTEXT command is
        // sent only in server mode.
        if (_txtkeyer.IsInitialized() && _txtkeyer.getVisible()) {
            _txtkeyer.setText(_text);
        }
        if (_main.operationMode == _main._op_srv) {
            radiohelper._sendtoclient("KEYTEXT=" + _text);
            showToast("Send CW: " + _text);
        }
        return "";
    }

    public static String buildSentCommand() throws Exception {
        String _command = "";
        String _ovalue = "";
        String _ocmd = "";
        // Only the SET and READ formats build a sent command. Any other format leaves _txtsent
        // unchanged.
        if (_cmbcmdformat.getValue().equals("SET") || _cmbcmdformat.getValue().equals("READ")) {
            String _cmdformat = "";
            String _params = "";
            _ovalue = _params;
            _ocmd = BA.ObjectToString(_cmbcommand.getValue());
            // the parameter name follows the first underscore of the command
            _ocmd = _ocmd.substring(_ocmd.indexOf("_") + 1);
            // The slider is checked before the combo. If neither is visible, the value stays
            // empty.
            if (_sldparameter.getVisible()) {
                _ovalue = catClient._formatparam(_ocmd, BA.NumberToString(_sldparameter.getValue()));
            } else if (_cmbparamvalue.getVisible()) {
                _ovalue = BA.ObjectToString(_cmbparamvalue.getValue());
            }
            _txtsent.setText(catClient._formatsentcommand(BA.ObjectToString(_cmbcommand.getValue()), _ovalue,
                            _txtcurrentcommand.getText().trim()));
        }
        return "";
    }

    public static String setWpm(String _value) throws Exception {
        _lblwpm.setText(_value);
        return "";
    }

    public static String _shellapp_processcompleted(boolean _success, int _exitcode, String _stdout, String _stderr)
            throws Exception {
        if (!_success || _exitcode != 0) {
            _log("shell app error: " + _stderr);
        }
        return "";
    }

    public static String _shellcmd_processcompleted(boolean _success, int _exitcode, String _stdout, String _stderr)
            throws Exception {
        String _result = "";
        // On failure only stderr is logged and no toast is shown.
        if (!_success || _exitcode != 0) {
            _log("shell error: " + _stderr);
            return "";
        } else {
            String _finalresult = "";
            // On success, stdout and stderr are joined with a newline in one toast.
            _finalresult = _stdout + "\n" + _stderr;
            showToast(_main._shellcommand + " returned: " + _finalresult);
        }
        return "";
    }

    public static String handleKeyAction(int _key, int _cmdidx) throws Exception {
        NodeWrapper.MouseEventWrapper _mouseevent = null;
        String _onoff = "";
        String _cmd = "";
        // the connect shortcut also works while the form is shown, all others only in control mode
        if (!(_key == _main._sh_connect && mainForm3.IsInitialized() && mainForm3.getVisible())
                && Common.Not(isControlModeActive())) {
            return "";
        }

        // BA.switchObjectToInt gives the index of the first matching shortcut constant, so the
        // order of the constants must match the case numbers. A key matching none of them runs no
        // case.
        switch (BA.switchObjectToInt(_key, _main._sh_connect, _main._sh_mute, _main._sh_param, _main._sh_ptt,
                _main._sh_pttlck, _main._sh_tune)) {
            case 0:
                _btnconnect_click();
                break;
            case 1:
                _btnmute_click();
                break;
            case 2:
                // The parameter shortcut toggles: it closes the big label if it is open, otherwise
                // it builds and shows it for the parameter at _cmdidx.
                if (bigLabelForm.IsInitialized() && bigLabelForm.getVisible()) {
                    bigLabelForm.Close();
                } else {
                    _onoff = "";
                    _cmd = "";
                    _onoff = BA.ObjectToString(_main.shParamList.Get(_cmdidx));
                    _cmd = catClient._getvalue(_onoff);
                    updateBigLabel(_onoff, _cmd);
                    bigLabelForm.Initialize(ba, "frmBigLabel", 400, 150);
                    bigLabelForm.getRootPane().LoadLayout(ba, "biglabel");
                    bigLabelForm.setResizable(false);
                    bigLabelForm.setTitle("Use mouse scroll wheel to change value");
                    bigLabelForm.getStylesheets().Add(File.GetUri(File.getDirAssets(), "jarec.css"));
                    updateBigLabel(_onoff, _cmd);
                    // The first position puts the form near the parameter label, 200 to the left
                    // and 55 above it. It is replaced once the form is shown.
                    bigLabelForm.setWindowLeft(
                            mainForm3.getWindowLeft() + _main.meterLabels[_cmdidx].getLeft() - 200);
                    bigLabelForm.setWindowTop(
                            mainForm3.getWindowTop() + _main.meterLabels[_cmdidx].getTop() - 55);
                    bigLabelForm.setAlwaysOnTop(true);
                    bigLabelForm.SetFormStyle("TRANSPARENT");
                    bigLabelForm.setBackColor(jfx.Colors.Transparent);
                    cssUtils._setbackgroundcolor(
                            (NodeWrapper.ConcreteNodeWrapper) (AbsObjectWrapper.ConvertToWrapper(
                                    new NodeWrapper.ConcreteNodeWrapper(),
                                    (Node) (bigLabelForm.getRootPane().getObject())))
                            , (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                                    jfx.Colors.Transparent));
                    bigLabelForm.Show();
                    // once shown, the form's size is known and it is centered over the main form
                    bigLabelForm.setWindowLeft(
                            windowLeft + (_mainform.getWidth() - bigLabelForm.getWidth()) / 2);
                    bigLabelForm.setWindowTop(
                            windowTop + (_mainform.getHeight() - bigLabelForm.getHeight()) / 2);
                }
                break;
            case 3:
                // The handler gets an empty mouse event. The press and release come in pairs, and
                // the release is sent from handleMouseReleased.
                _mouseevent = new NodeWrapper.MouseEventWrapper();
                _btnptt_mousepressed(_mouseevent);
                break;
            case 4:
                _btnpttlock_action();

                break;
            case 5:
                // Tune is pressed as a touch-down at x = 30 and y = 30 above the bottom of the
                // knob panel. Its release comes from handleMouseReleased.
                _pnlknobpanel_touch(_touch_action_down, 30, (float) (_pnlknobpanel.getHeight() - 30));
                break;
        }
        return "";
    }

    public static String handleMouseReleased(int _key, int _cmdidx) throws Exception {
        NodeWrapper.MouseEventWrapper _mouseevent = null;
        // Unlike handleKeyAction, there is no exception for the connect shortcut: releases count
        // only in control mode.
        if (Common.Not(isControlModeActive())) {
            return "";
        }

        // Only PTT and tune act on release, and they use the same constant order as
        // handleKeyAction.
        switch (BA.switchObjectToInt(_key, _main._sh_connect, _main._sh_mute, _main._sh_param, _main._sh_ptt,
                _main._sh_pttlck, _main._sh_tune)) {
            case 3:
                _mouseevent = new NodeWrapper.MouseEventWrapper();
                _btnptt_mousereleased(_mouseevent);
                break;
            case 5:
                _mouseevent = new NodeWrapper.MouseEventWrapper();
                _btntune_mousereleased(_mouseevent);
                break;
        }
        return "";
    }

    public static String _show(Form _f) throws Exception {
        new JavaObject();
        ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _f.getRootPane().getObject()))
            .RunMethodJO("getScene", (Object[]) Common.Null).
                RunMethodJO("getWindow", (Object[]) Common.Null).
                RunMethod("show", (Object[]) Common.Null);

        return "";
    }

    public static String showMainControls() throws Exception {
        int _i = 0;
        _i = 0;
        // paramTitles is indexed with the length of paramLabels, so it must be at least as long.
        for (int i = 0; i <= _main.meterLabels.length - 1; i++) {
            _i = i;
            _main.meterLabels[_i].setVisible(true);
            _main.canvases[_i].setVisible(true);
        }
        _lblutc.setVisible(true);
        _lblfast.setVisible(true);
        _lblbandprefmode.setVisible(true);

        // The data and value views share space with the main controls, so they are hidden here.
        _lvrecdata.setVisible(false);
        _lvvalue.setVisible(false);
        _lblvalue.setVisible(false);
        _lbldata.setVisible(false);

        _btnptt.setVisible(true);
        _lblbackrgound.setVisible(true);
        return "";
    }

    public static String showQrForm(String _edition) throws Exception {
        edition = _edition;

        qrForm.Initialize(ba, "frmQR", 630, 380);
        // The layout is loaded before the edition branch because that branch sets the labels and
        // image from this layout.
        qrForm.getRootPane().LoadLayout(ba, "qr");
        qrForm.setTitle("Pocket RxTx");
        qrForm.setResizable(false);
        qrForm.getStylesheets().Add(File.GetUri(File.getDirAssets(), "jarec.css"));

        if (_edition.equals("3free")) {
            _lblprxtxname.setText("Pocket RxTx v3 Free");
            _lblprxtxprovsfree.setVisible(false);
            _imgqr.SetImage(jfx.LoadImage(File.getDirAssets(), "qr3free.png").getObject());
        } else if (_edition.equals("3pro")) {
            _lblprxtxname.setText("Pocket RxTx v3 Pro");
            _lblprxtxprovsfree.setVisible(true);
            _imgqr.SetImage(jfx.LoadImage(File.getDirAssets(), "qr3pro.png").getObject());
        } else if (_edition.equals("na")) {
            showMessageBox(_mainform,
                    "This version is still work in progress\nCheck Pocket RxTx v3 in Server (v3) mode", "OK",
                    "");
            edition = "3pro";
            _lblprxtxname.setText("Pocket RxTx v3 Pro");
            _lblprxtxprovsfree.setVisible(true);
            _imgqr.SetImage(jfx.LoadImage(File.getDirAssets(), "qr3pro.png").getObject());

        }

        qrForm.SetFormStyle("TRANSPARENT");
        qrForm.setBackColor(jfx.Colors.Transparent);
        cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) (AbsObjectWrapper
                .ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                        (Node) (qrForm.getRootPane().getObject())))
                , (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                        jfx.Colors.Transparent));
        // ShowAndWait blocks until the QR form, owned by the main form, is closed.
        qrForm.SetOwner(_mainform);
        qrForm.ShowAndWait();
        return "";
    }

    public static String showToast(String _text) throws Exception {
        // in server mode the status text is also passed on to the remote side
        if (_main.operationMode == _main._op_srv && _main.serverRunning
                && _main.clientConnected
                && _main.clientReady) {
            radiohelper._sendstatus(_text);
        }
        if (_lblstatus.IsInitialized()) {
            _lblstatus.setText(_text);
            // restart the timer that clears the status text
            _main.audioTimer.setEnabled(false);
            _main.audioTimer
                    .Initialize(ba, "tmrToast", (long) (4 * 1000));
            _main.audioTimer.setEnabled(true);
        }
        return "";
    }
	public static xuiviewsutils viewsUtils;

	//opens the shuttle form, only once a radio configuration file is loaded
	public static String showShuttleForm() throws Exception {
		if (!main.radioBrand.equals("") && !main.radioModel.equals("") && !main.radioFileName.equals("")
				&& File.Exists(main._configdir, main.radioFileName)) {
			if (Common.Not(main.settings.IsInitialized())) {
				catClient._loadconfig(main._configdir, main.radioFileName);
			}
			if (Common.Not(main.shParamList.IsInitialized())) {
				catClient._loadshuttleparams();
			}
			else if (main.shParamList.getSize() == 0) {
				catClient._loadshuttleparams();
			}
			mainForm4.Initialize(ba, "", 510.0, 565.0);
			mainForm4.getRootPane().LoadLayout(ba, "shuttle");
			mainForm4.setResizable(false);
			List stylesheets = mainForm4.getStylesheets();
			stylesheets.Add(File.GetUri(File.getDirAssets(), "jarec.css"));
			_resetbuttonstyles();
			_cmbactions.getItems().AddAll(Common.ArrayToList(new String[] {"CONNECT", "MUTE", "PARAM", "PTT", "PTTLCK", "TUNE"}));
			int lastParam = main.commandTokens.getSize() - 1;
			for (int i = 0; i <= lastParam; i++) {
				String shParam = BA.ObjectToString(main.commandTokens.Get(i));
				//the parameter name is the part before the first "|"
				_cmbshparams.getItems().Add(shParam.split("\\|")[0]);
			}
			selectedIndex2 = 0;
			mainForm4.setAlwaysOnTop(true);
			mainForm4.SetFormStyle("TRANSPARENT");
			mainForm4.setBackColor(jfx.Colors.Transparent);
			NodeWrapper.ConcreteNodeWrapper rootNode = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
					(Node) mainForm4.getRootPane().getObject());
			cssutils._setbackgroundcolor(rootNode,
					(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.Transparent));
			// Blocks until the shuttle form is closed.
			mainForm4.ShowAndWait();
			return "";
		}
		_showmessage("Load a radio configuration file first.");
		return "";
	}

	public static String _sldbiglabel_valuechange(double newValue)throws Exception{
		String bcDefVal = "";

		// While the flag is false, one change is swallowed and the flag is re-armed, so that value
		// is never stored.
		if (Common.Not(sliderEnabled)) {
			sliderEnabled = true;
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
		catClient._clearpending();
		catClient._sendcommand("SET_" + extParam, bcDefVal);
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
				if (catClient._isvalidfrequency(value)) {
					_lblsldvalue.setTextColor(jfx.Colors.Cyan);
					scsi = "";
				}
				else {
					scsi = "Invalid frequency: ";
					_lblsldvalue.setTextColor(jfx.Colors.RGB((int) (255),(int) (0),(int) (0)));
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
				_lblsldvalue.setTextColor(jfx.Colors.Cyan);
				_lblsldvalue.setText(BA.NumberToString(Common.Round(Double.parseDouble(value))));
				_lblsldvalue.setText(_lblsldvalue.getText() + labelHelper._unitfor(command));
			}
			// scsi now holds the built command, which the catch block logs.
			scsi = catClient._formatcommand("SET_" + command, BA.NumberToString(Common.Round(newValue)),_txtcurrentcommand.getText().trim());
			// For S-type commands the field shows decoded text with hex in the tooltip; otherwise
			// the roles swap. Commas are removed before decoding.
			if ( _txtcurrentcommand.getText().contains("<S") ) { //S type
				String siVal = byteConverter.StringFromBytes(byteConverter.HexToBytes(scsi),"UTF-8");
				_txtsent.setText(siVal);
				_txtsent.setTooltipText(catClient._formathexpairs(scsi));
			}
			else {
				_txtsent.setText(catClient._formathexpairs(scsi));
				_txtsent.setTooltipText(byteConverter.StringFromBytes(byteConverter.HexToBytes(scsi.replace(",","")),"UTF-8"));
			}
		} catch (Exception e) {
			ba.setLastException(e);
			_log("error building command: SET" + scsi + " with the value: " + BA.NumberToString(newValue));
		}
		return "";
	}
	public static String _sldscoperef_valuechange(double newValue)throws Exception{
		// The slider is offset by 20, so position 0 stores -20 and position 20 stores 0.
		String dbVal = Common.NumberFormat2(newValue-20, (int) (1),(int) (0),(int) (0),Common.False);
		catClient._sendcommand("SET_SCOPEREF", dbVal);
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

		if (_paused == false) {
			if (_pnlgraph.IsInitialized() && _pnlgraph.getVisible()) {
				// With no spectrum area, only the waterfall row is filled and no line is drawn.
				if (_specheight <= 0) {
					if (_specheight < _waterfallbitmap._mheight - 10) {
						for (int i = 0; i <= 474; i++) {
							// data must hold at least 475 bytes. The unsigned byte 0..255 indexes
							// colorPalette, so the palette needs 256 entries.
							sGR = (data[i] & 0xFF);
							main.intArray2[i] = main.intArray3[sGR];
						}
					}
				}
				else {
					_cvswaterfall.ClearRect(0, 0, _pnlgraph.getWidth(), _pnlgraph.getHeight());
					for (int i = 0; i <= 474; i++) {
						sGR = Bit.And((int) (255),data[i]);
						main.intArray2[i] = main.intArray3[sGR];

						// Byte values are scaled against 160, not 255. With specHeight 100, sGR 80
						// gives 100 - 1 - 50 = 49, while sGR 200 gives -26 and is clamped to 1.
						curY = (int) (_specheight - 1 - (sGR * _specheight / 160.00));
						if (curY < 1) {
							curY = 1;
						}
						// Spreads the 475 samples across the panel width, so i = 474 lands on the
						// right edge.
						curX = (int) (_pnlgraph.getWidth() * i / 474.0);

						// The first point has no predecessor, so it only seeds prevX and prevY.
						if (i > 0) {  //draw
							_cvswaterfall.DrawLine(prevX, prevY, curX, curY, jfx.Colors.Cyan, 1);
						}
						prevX = curX; prevY = curY;

					}
				}

				// IntsToBytes follows this byte order when the new row is copied into the bitmap
				// buffer below.
				byteConverter.setLittleEndian(true);
				if (_specheight < _waterfallbitmap._mheight - 10) {
					if (scrollEnabled == true) {
						//shift the waterfall down by one row (475 ints per row) and insert the new row on top
						Bit.ArrayCopy(_waterfallbitmap._getbuffer(), (_specheight + 10) * 1900, _waterfallbitmap._getbuffer(), (_specheight + 11) * 1900, 1900 * (_waterfallbitmap._mheight - _specheight - 11));
						Bit.ArrayCopy(byteConverter.IntsToBytes(main.intArray2), (int) (0), _waterfallbitmap._getbuffer(), (_specheight + 10) * 1900, 1900);
					}
				}

				xuiviewsutils.setImageBitmap(_imgwaterfall, _waterfallbitmap._getbitmap());
				if (_specheight > 0) {
					_drawfrequencymarkers(false);
				}
				else {
					_drawfrequencymarkers(true);
				}
			}
		}
		return "";
	}
	public static String _spk_level(int percent) throws Exception{
		return "";
	}

	// Start sequence: waits up to 5 s for each required device selection,
	// validates the settings, then starts the selected operation mode.
	public static class ResumableSub_Start_Action extends BA.ResumableSub {
		jareccore parent;

		public ResumableSub_Start_Action(jareccore p) {
			parent = p;
		}

		long _tm;
		boolean _b;
		// a re-listen (the button reads STOP while the server starts again)
		boolean _relisten;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			// Each case sets the next state before doing its work, so that after a Sleep the same
			// object resumes at the recorded state. Work that needs no pause simply loops back
			// through this switch.
			while (true) {
				switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this, null);
					return;
				case 0:
					state = 1;
					_setcatfade((float) (0));
					_pgbspklevel.setProgress((double) (0));
					_log("start action");
					_tm = 0;
					if (true)
						break;
				case 1:
					state = 25;
					// Client mode skips the CAT and PTT port checks and jumps straight to state
					// 25.
					if (main.operationMode != main._op_cli) {
						state = 3;
						;
					}
					if (true)
						break;
				case 3:
					state = 4;
					break;
				case 4:
					state = 14;
					if (_cmbcatcom.getSelectedIndex() == -1) {
						state = 6;
						;
					}
					if (true)
						break;
				case 6:
					state = 7;

					_lblstatus.setText("Waiting for the CAT port to be available ...");
					// This marks the start of the 5000 ms window. At 100 ms per poll, that allows
					// about 50 checks before giving up.
					_tm = DateTime.getNow();

					break;
				case 7:
					state = 10;
					if ((_cmbcatcom.getSelectedIndex() == -1)
							&& DateTime.getNow() < _tm + 5000) {
						state = 9;
						;
					}
					if (true)
						break;
				case 9:
					state = 7;
					// Sleep gives control back to the caller and to the UI thread. Execution
					// resumes at state 71, which sends it back to state 7 to poll the selection
					// again every 100 ms.
					Common.Sleep(ba, this, 100);
					this.state = 71;
					return;
				case 71:
					this.state = 7;
					;
					if (true)
						break;
				case 10:
					state = 13;
					// Whether the wait failed is judged by elapsed time, not by a second read of
					// the selection.
					if (DateTime.getNow() >= _tm + 5000) {
						state = 12;
						;
					}
					if (true)
						break;
				case 12:
					state = 13;

					showMessageBox(_mainform,
							"Cannot start with an invalid\nCAT serial port selection", "OK", "");
					// Every validation failure ends the sub with false after telling the user. No
					// later check runs.
					Common.ReturnFromResumableSub(this, false);
					return;
				case 13:
					state = 14;
					;
					if (true)
						break;
				case 14:
					state = 24;
					// A separate PTT port is only required when PTT is not keyed over CAT.
					if (!main.pttMethod.equals("CAT") && _cmbpttcom.getSelectedIndex() == -1) {
						state = 16;
						;
					}
					if (true)
						break;
				case 16:
					state = 17;

					showToast("Waiting for the PTT port to be available ...");
					_tm = DateTime.getNow();

					break;
				case 17:
					state = 20;
					if ((_cmbpttcom.getSelectedIndex() == -1)
							&& DateTime.getNow() < _tm + 5000) {
						state = 19;
						;
					}
					if (true)
						break;
				case 19:
					state = 17;
					Common.Sleep(ba, this, 100);
					this.state = 72;
					return;
				case 72:
					this.state = 17;
					;
					if (true)
						break;
				case 20:
					state = 23;
					if (DateTime.getNow() >= _tm + 5000) {
						state = 22;
						;
					}
					if (true)
						break;
				case 22:
					state = 23;

					showMessageBox(_mainform,
							"Cannot start with an invalid\nPTT serial port selection", "OK", "");
					Common.ReturnFromResumableSub(this, false);
					return;
				case 23:
					state = 24;
					;
					if (true)
						break;
				case 24:
					state = 25;
					;
					if (true)
						break;
				case 25:
					// Client and bridge modes skip the radio audio device check.
					state = 39;
					if (main.operationMode != main._op_cli
							&& main.operationMode != main._op_bri) {
						state = 27;
						;
					}
					if (true)
						break;
				case 27:
					state = 28;
					break;
				case 28:
					state = 38;
					if (main.useRadioAudio
							&& (_cmbradioaudioin.getSelectedIndex() == -1 || _cmbradioaudioout
									.getSelectedIndex() == -1)) {
						state = 30;
						;
					}
					if (true)
						break;
				case 30:
					state = 31;

					_lblstatus
							.setText("Waiting for the radio audio interface to be available ...");
					_tm = DateTime.getNow();

					break;
				case 31:
					state = 34;
					if ((_cmbradioaudioin.getSelectedIndex() == -1)
							&& DateTime.getNow() < _tm + 5000) {
						state = 33;
						;
					}
					if (true)
						break;
				case 33:
					state = 31;
					Common.Sleep(ba, this, 100);
					this.state = 73;
					return;
				case 73:
					this.state = 31;
					;
					if (true)
						break;
				case 34:
					state = 37;
					if (DateTime.getNow() >= _tm + 5000) {
						state = 36;
						;
					}
					if (true)
						break;
				case 36:
					state = 37;

					showMessageBox(_mainform,
							"Cannot start with an invalid\nradio audio device selection", "OK", "");
					Common.ReturnFromResumableSub(this, false);
					return;
				case 37:
					state = 38;
					;
					if (true)
						break;
				case 38:
					state = 39;
					;
					if (true)
						break;
				case 39:
					state = 49;
					// Both server modes skip the headset check. Other modes check it only when the
					// headset is enabled.
					if (main.operationMode != main._op_srv
							&& main.operationMode != main._op_srv_v3 && main.useHeadsetAudio
							&& (_cmbheadsetaudioin.getSelectedIndex() == -1 || _cmbheadsetaudioout
									.getSelectedIndex() == -1)) {
						state = 41;
						;
					}
					if (true)
						break;
				case 41:
					state = 42;

					_lblstatus
							.setText("Waiting for the radio audio interface to be available ...");
					_tm = DateTime.getNow();

					break;
				case 42:
					state = 45;
					if ((_cmbheadsetaudioin.getSelectedIndex() == -1)
							&& DateTime.getNow() < _tm + 5000) {
						state = 44;
						;
					}
					if (true)
						break;
				case 44:
					state = 42;
					Common.Sleep(ba, this, 100);
					this.state = 74;
					return;
				case 74:
					this.state = 42;
					;
					if (true)
						break;
				case 45:
					state = 48;
					if (DateTime.getNow() >= _tm + 5000) {
						state = 47;
						;
					}
					if (true)
						break;
				case 47:
					state = 48;

					showMessageBox(_mainform,
							"Cannot start with an invalid\nheadset audio device selection", "OK", "");
					Common.ReturnFromResumableSub(this, false);
					return;
				case 48:
					state = 49;
					;
					if (true)
						break;
				case 49:
					state = 52;
					// Client and both server modes need a network setting. An empty string counts
					// as not configured.
					if ((main.operationMode == main._op_cli
							|| main.operationMode == main._op_srv
							|| main.operationMode == main._op_srv_v3)
							&& main.secret.equals("")) {
						state = 51;
						;
					}
					if (true)
						break;
				case 51:
					state = 52;

					reportMissingNetworkSetting();
					Common.ReturnFromResumableSub(this, false);
					return;
				case 52:
					state = 59;
					if (main.operationMode == main._op_cli) {
						state = 54;
						;
					}
					if (true)
						break;
				case 54:
					state = 55;

					// The remote host is trimmed before validation, so leading or trailing blanks
					// do not make it invalid.
					_b = isValidHost(_txtremoteip.getText().trim());

					break;
				case 55:
					state = 58;
					if (Common.Not(_b)) {
						state = 57;
						;
					}
					if (true)
						break;
				case 57:
					state = 58;

					showMessageBox(_mainform, "Invalid IP Address/Hostname", "OK", "");
					Common.ReturnFromResumableSub(this, false);
					return;
				case 58:
					state = 59;
					;
					if (true)
						break;
				case 59:
					state = 70;
					// switchObjectToInt gives the index of the matching mode. If no mode matches,
					// state stays at 70 and the sub returns true.
					switch (BA.switchObjectToInt(main.operationMode, main._op_ctl, main._op_srv,
							main._op_cli, main._op_bri, main._op_srv_v3)) {
					case 0:
						state = 61;
						break;
					case 1:
						state = 63;
						break;
					case 2:
						state = 65;
						break;
					case 3:
						state = 67;
						break;
					case 4:
						state = 69;
						break;
					}
					if (true)
						break;
				case 61:
					state = 70;

					if (Common.Not(readPttTimeout())) {
						Common.ReturnFromResumableSub(this, false);
						return;
					}
					resetConnections();
					startRadioControl();
					// the radio (and headset) audio of control mode (startAudio stops any running first)
					startAudio();
					Common.ReturnFromResumableSub(this, false);
					return;
				case 63:
					state = 70;

					resetConnections();
					_relisten = _btnstart.getText().equals("STOP");
					// Server mode waits 2 s after resetting connections before it opens the TCP
					// server.
					Common.Sleep(ba, this, 2000);
					this.state = 75;
					return;
				case 75:
					this.state = 70;
					// STOP pressed during a re-listen's pause: the server stays stopped
					if (_relisten && _btnstart.getText().equals("START")) {
						Common.ReturnFromResumableSub(this, false);
						return;
					}

					// In server mode the sub's result is whatever initTcpServer returns.
					Common.ReturnFromResumableSub(this, initTcpServer());
					return;
				case 65:
					state = 70;

					resetConnections();
					startRadioControl();
					Common.ReturnFromResumableSub(this, false);
					return;
				// Bridge mode: the listener as in the server modes (raw stream, see _mycatsrvsocket_newconnection).
				case 67:
					state = 70;

					Common.ReturnFromResumableSub(this, initTcpServer());
					return;
				case 69:
					state = 70;

					Common.ReturnFromResumableSub(this, initTcpServer());
					return;
				case 70:
					state = -1;
					;
					Common.ReturnFromResumableSub(this, true);
					return;
				}
			}
		}
	}

	/**
	 * The first resume runs synchronously up to the first Sleep or return. The caller gets a
	 * wrapper it can wait on for the Boolean result. No parent instance is needed, because every
	 * field used is static.
	 */
	public static Common.ResumableSubWrapper _start_action() throws Exception {
		ResumableSub_Start_Action rsub = new ResumableSub_Start_Action(null);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(
				new Common.ResumableSubWrapper(), rsub);
	}

	public static void startAudio() throws Exception {
		new ResumableSub_StartAudio(null).resume(ba, null);
	}

	public static class ResumableSub_StartAudio extends BA.ResumableSub {
		public ResumableSub_StartAudio(jareccore parent) {
			this.parent = parent;
		}

		jareccore parent;
		long _tm;
		byte[] _silence = null;
		int _i = 0;
		byte[] _barr = null;
		int step54;
		int limit54;
	/**
	 * Resumable routine that starts the audio subsystem: each resume call runs states until it
	 * returns, and a Sleep returns with the state to continue from on the next call.
	 */
	

		@Override
		public void resume(BA _ba, Object[] result) throws Exception {
            // Exceptions raised while catchState is non-zero are caught below and resume at
            // catchState instead of ending the routine.
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 6;
                                // Only control and server modes check the radio switch; if the
                                // radio is disabled there, the routine ends without stopping or
                                // starting anything.
                                if (main.operationMode != main._op_ctl && main.operationMode != main._op_srv && main.operationMode != main._op_srv_v3) {
                                    continue;
                                }
                                // server / control modes need the radio audio
                                if (Common.Not(main.useRadioAudio)) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 6;
                                return;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                state = 12;
                                // client mode needs the headset audio
                                if (main.operationMode == main._op_cli && Common.Not(main.useHeadsetAudio)) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 12;
                                return;
                            case 12:
                                state = 13;
                                continue;
                            case 13:
                                state = 18;
                                // Bridge mode ends here, before any running audio is stopped.
                                if (main.operationMode == main._op_bri) {
                                    state = 15;
                                }
                                continue;
                            case 15:
                                state = 18;
                                return;
                            case 18:
                                state = 19;
                                // Running streams are stopped first, so a restart never opens the
                                // same devices twice.
                                jareccore.stopAudio();
                                // start measuring the time spent waiting for the audio interfaces
                                _tm = DateTime.getNow();
                                continue;
                            case 19:
                                // The state 47 set just above is overwritten; it only marks where
                                // to go after the guarded block. Errors from 21 to 44 go to 46.
                                state = 47;
                                catchState = 46;
                                state = 21;
                                continue;
                            case 21:
                                state = 22;
                                catchState = 46;
                                jareccore.loadAudioDevices();
                                continue;
                            case 22:
                                state = 34;
                                if (main.useRadioAudio) {
                                    state = 24;
                                }
                                continue;
                            case 24:
                                state = 25;
                                continue;
                            case 25:
                                // wait (up to 10s) until the selected radio audio interfaces are available
                                state = 28;
                                // Moves on once the stored ids match a fresh lookup by name.
                                // Otherwise it waits while under 10000 ms have passed since the
                                // stop, and after that it falls through to the timeout check.
                                if (main.audioInDevice == jareccore.getDeviceId(main.recRadioInterface, false)
                                        && main.audioOutDevice == jareccore.getDeviceId(main.playRadioInterface, true)) {
                                    continue;
                                }
                                if (DateTime.getNow() - _tm < 10000L) {
                                    state = 27;
                                }
                                continue;
                            case 27:
                                // Overwritten below; after the 1000 ms Sleep the routine resumes
                                // at 74, which reloads the device list and returns to the check at
                                // 25.
                                state = 25;
                                jareccore.showToast("Waiting for radio audio interface to be ready ...");
                                Common.Sleep(_ba, this, 1000);
                                state = 74;
                                return;
                            case 28:
                                state = 33;
                                // Both devices share one 10 s budget starting at the stop, so a
                                // slow radio shortens the headset's wait.
                                if (DateTime.getNow() - _tm > 10000L) {
                                    state = 30;
                                    continue;
                                }
                                state = 32;
                                continue;
                            case 30:
                                state = 33;
                                jareccore.showToast("Radio audio interface not available for more than 10s");
                                // Gives up on the whole start, leaving all audio stopped.
                                jareccore.stopAudio();
                                return;
                            case 32:
                                state = 33;
                                jareccore._lblstatus.setText("");
                                continue;
                            case 33:
                                state = 34;
                                jareccore._log("initialize radio audio line");
                                // The headset streamer below is set up with the same values.
                                jareccore.audioStreamer.Initialize(_ba, "RadioStreamer", main.audioInDevice, main.audioOutDevice, 8000, 16, 1);
                                jareccore._log("radio audio initialized");
                                continue;
                            case 34:
                                state = 44;
                                if (main.useHeadsetAudio) {
                                    state = 36;
                                }
                                continue;
                            case 36:
                                state = 37;
                                continue;
                            case 37:
                                // wait (up to 10s) until the selected headset audio interfaces are available
                                state = 40;
                                if (main.recHeadsetDeviceId == jareccore.getDeviceId(main.recHeadsetInterface, false)
                                        && main.playHeadsetDeviceId == jareccore.getDeviceId(main.playHeadsetInterface, true)) {
                                    continue;
                                }
                                // Same wait as the radio one, without the toast; after the 1000 ms
                                // Sleep it resumes at 75.
                                if (DateTime.getNow() - _tm < 10000L) {
                                    state = 39;
                                }
                                continue;
                            case 39:
                                state = 37;
                                Common.Sleep(_ba, this, 1000);
                                state = 75;
                                return;
                            case 40:
                                state = 43;
                                if (DateTime.getNow() - _tm > 10000L) {
                                    state = 42;
                                }
                                continue;
                            case 42:
                                state = 43;
                                jareccore.showToast("Headset audio interface not available for more than 10s");
                                jareccore.stopAudio();
                                return;
                            case 43:
                                state = 44;
                                jareccore._log("initialize headset audio line");
                                jareccore.headsetPlayer.Initialize(_ba, "HeadsetStreamer", main.recHeadsetDeviceId, main.playHeadsetDeviceId, 8000, 16, 1);
                                jareccore._log("headset audio initialized");
                                continue;
                            case 44:
                                state = 47;
                                continue;
                            case 46:
                                state = 47;
                                catchState = 0;
                                // The error is logged only; the transport is still set up and the
                                // streamers are still started.
                                Common.LogImpl("78192042", "Error initializing audio", 0);
                                continue;
                            case 47:
                                state = 67;
                                catchState = 0;
                                // TCP carries audio over a stream socket; otherwise UDP with a
                                // prefilled queue is used.
                                if (main._tcptransport) {
                                    state = 49;
                                    continue;
                                }
                                state = 57;
                                continue;
                            case 49:
                                state = 50;
                                continue;
                            case 50:
                                state = 55;
                                // Server modes listen and client mode connects; any other mode
                                // sets up no transport.
                                if (main.operationMode != main._op_srv_v3 && main.operationMode != main._op_srv) {
                                    if (main.operationMode == main._op_cli) {
                                        state = 54;
                                    }
                                    continue;
                                }
                                state = 52;
                                continue;
                            case 52:
                                // TCP server: listen for the audio connection
                                state = 55;
                                // Audio uses the port after the configured one, so a client's
                                // remote port must equal the server's port for the +1 values to
                                // meet.
                                main._serversocket.Initialize(_ba, main.tcpPort + 1, "myTCPaudioSocketSrv");
                                main._serversocket.Listen();
                                continue;
                            case 54:
                                // TCP client: connect to the server's audio port
                                state = 55;
                                main.tcpAudioSocket.Initialize("myTCPaudioSocketCli");
                                // 3000 ms connect timeout.
                                main.tcpAudioSocket.Connect(_ba, main.remoteHost, main.remotePort + 1, 3000);
                                continue;
                            case 55:
                                state = 67;
                                continue;
                            case 57:
                                state = 58;
                                // The queue is only set up on the UDP path.
                                main.frameList.Initialize();
                                _silence = new byte[128];
                                _i = 0;
                                continue;
                            case 58:
                                // fill the queue with silence
                                state = 61;
                                // Counts _i from 0 to 8 inclusive, so the queue starts with 9
                                // blocks of 128 zero bytes (1152 bytes). The same array object is
                                // passed each time.
                                step54 = 1;
                                limit54 = 8;
                                _i = 0;
                                state = 76;
                                continue;
                            case 60:
                                state = 77;
                                main.frameList.Add(_silence);
                                continue;
                            case 61:
                                state = 66;
                                if (main.operationMode != main._op_srv_v3 && main.operationMode != main._op_srv) {
                                    if (main.operationMode == main._op_cli) {
                                        state = 65;
                                    }
                                    continue;
                                }
                                state = 63;
                                continue;
                            case 63:
                                state = 66;
                                // Unlike TCP, UDP uses the configured port itself, not port + 1.
                                main.udpSocket.Initialize(_ba, "UDPdata", main.tcpPort, 132);
                                // client port is not known yet
                                main._clientport = 0;
                                continue;
                            case 65:
                                state = 66;
                                // Port 0 lets the socket take any free local port, so the client
                                // needs no fixed port.
                                main.udpSocket.Initialize(_ba, "UDPdata", 0, 132);
                                _barr = new byte[128];
                                // empty packet opens the client's UDP port for receiving
                                jareccore._send_udppacket(_barr);
                                // Reset here as in server mode.
                                main._clientport = 0;
                                continue;
                            case 66:
                                state = 67;
                                continue;
                            case 67:
                                state = 70;
                                if (main.useRadioAudio) {
                                    state = 69;
                                }
                                continue;
                            case 69:
                                state = 70;
                                // Each streamer is started only if enabled, even when its setup
                                // above was skipped by an error.
                                jareccore.audioStreamer.startPlayer();
                                jareccore.audioStreamer.startRecorder();
                                main._localaudiorunning = true;
                                continue;
                            case 70:
                                state = 73;
                                if (main.useHeadsetAudio) {
                                    state = 72;
                                }
                                continue;
                            case 72:
                                state = 73;
                                jareccore.headsetPlayer.startPlayer();
                                jareccore.headsetPlayer.startRecorder();
                                // the meter reads it in client mode: the radio's audio runs on the headset
                                main._audiorunning = true;
                                continue;
                            case 73:
                                // -1 ends the routine on the next pass.
                                state = -1;
                                jareccore._log("audio subsystem started");
                                continue;
                            case 74:
                                state = 25;
                                jareccore.loadAudioDevices();
                                continue;
                            case 75:
                                state = 37;
                                jareccore.loadAudioDevices();
                                continue;
                            case 76:
                                state = 61;
                                // Shared loop test that also allows a negative step; with step 1
                                // and limit 8 it stops once _i reaches 9.
                                if (step54 > 0 && _i <= limit54 || step54 < 0 && _i >= limit54) {
                                    state = 60;
                                }
                                continue;
                            case 77:
                                state = 76;
                                _i = 0 + _i + step54;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // 0 means the failure was outside the guarded block, so it goes to the caller.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    // Keeps the exception available to the code at catchState.
                    _ba.setLastException(e);
                }
            }
        }
	}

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
     if (main._logfilename.toLowerCase().endsWith(".adi") && File.Exists(main._logdir, main._logfilename)) {
         adifhelper._importadif(main._logdir, main._logfilename);
     } else {
         showMessageBox(mainForm2, "Starting with an empty log file", "OK", "");		
         main._adiflog.Initialize();
         main._adiflog.Add(adifhelper._newcalllogitem());
         adifhelper._reloadcalllog();
     }
      
     _initcalllog();
        	
	 // Because && binds tighter than ||, this runs for control mode with the radio linked, or for
	 // client mode with the client logged in; an unknown (empty) frequency is left blank.
	 if ((main.operationMode==main._op_ctl && main.radioActive||
	 main.operationMode==main._op_cli && main._isready) && catClient._hasvalue("FREQ"))
	 {
		 // Frequency is stored in Hz, shown in MHz
		 String freq = BA.NumberToString(Double.parseDouble(catClient._getvalue("FREQ"))/1000000);
		// This shows at least one integer digit and at most four decimals, so 14074000 Hz becomes
		// 14.074 and is shown as "14.074MHz".
		_txtfrequency.setText(Common.NumberFormat(Double.parseDouble(freq), 1, 4) + "MHz");
		_txtmode.setText(catClient._getvalue("MODE"));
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
	if (_main._qrzuser.equals("") || 
		 _main._qrzpass.equals("") ||
		 _main._qrzsessionkey.equals("")) {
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
        int step;
        int limit;
    /**
     * Resumable body of StartRadioControl. Every local is kept in a field so its value survives
     * the one-second Sleep, and state -1 marks the end.
     */
    

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
state = 1;
_i = 0;
if (true) break;

case 1:
state = 6;
// nothing to do if the radio window is already shown
if (mainForm3.IsInitialized() && mainForm3.getVisible()) { 
state = 3;
}if (true) break;

case 3:
state = 6;
return;
case 6:
state = 7;
_s = "";
mainForm3.Initialize(ba,"frmRadio",740.0,610.0);
mainForm3.getRootPane().LoadLayout(ba,"radio");
_btnptt.setId("ptt");
mainForm3.SetFormStyle("TRANSPARENT");
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mainForm3.getRootPane().getObject());
_e = _jo.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",Common.Null);
_jo.RunMethod("setOnScroll",new Object[]{_e});
mainForm3.getStylesheets().Add(File.GetUri(File.getDirAssets(),"jarec.css"));
mainForm3.setResizable(false);
// Frame, canvas and needle share the meter image's bounds and are added in that order, so each
// later node draws over the earlier ones and the needle ends up on top. Frame and canvas are kept
// 2 pixels shorter than the image.
_pnlmeter.AddNode((Node)(_main.canvas1.getObject()),_imgmeter.getLeft(),_imgmeter.getTop(),_imgmeter.getWidth(),_imgmeter.getHeight()-2);
_pnlmeter.AddNode((Node)(_main._cvsmeter.getObject()),_imgmeter.getLeft(),_imgmeter.getTop(),_imgmeter.getWidth(),_imgmeter.getHeight()-2);
_pnlmeter.AddNode((Node)(_main.canvas3.getObject()),_imgmeter.getLeft(),_imgmeter.getTop(),_imgmeter.getWidth(),_imgmeter.getHeight());
_imgmeter.SetImage(jfx.LoadImage(File.getDirAssets(),"meterdark.png").getObject());
_lblmeter.setTextColor(jfx.Colors.DarkGray);
knobImage.Initialize(File.getDirAssets(),"knob.png");
knobAngle = (short) (0);
_cvsknob.ClearRect(0,0,_cvsknob.getWidth(),_cvsknob.getHeight());
_cvsknob.DrawImageRotated((Image)(knobImage.getObject()),0,0,_cvsknob.getWidth(),_cvsknob.getHeight(),knobAngle);
_imgknobbk.SetImage(jfx.LoadImage(File.getDirAssets(),"knobkg.png").getObject());
if (true) break;

case 7:
state = 10;
// An empty config name, or a file missing from radioConfigDir, stops here. The user is told, the
// partly built radio window is closed and nothing after this point runs.
if (_main.radioFileName.equals("") || Common.Not(File.Exists(_main._configdir,_main.radioFileName))) { 
state = 9;
}if (true) break;

case 9:
state = 10;
jareccore.showMessageBox(_mainform,"You need to load a radio config first!","OK","");
mainForm3.Close();
return;

case 10:
state = 15;
// Once a radio is loaded, the meter caption comes from the "on" texts, otherwise from the "off"
// texts. Each list uses its own index.
if (_main.radioLoaded) { 
state = 12;
}else {
state = 14;
}if (true) break;

case 12:
state = 15;
_lblmeter.setText(_main.onCommands[_main.onIndex]);
if (true) break;

case 14:
state = 15;
_lblmeter.setText(_main.offCommands[_main.offIndex]);
if (true) break;

case 15:
state = 16;
// A label's position in this array is the index that pairs it with meterBars below. meterBars
// therefore needs at least as many entries as there are labels (39).
_main.meterLabels = new LabelWrapper[]{_lbl0,_lbl1,_lbl2,_lbl3,_lbl4,_lbl5,_lbl6,_lbl7,_lbl8,_lbl9,_lbl10,_lbl11,_lbl12,_lbl13,_lbl14,_lbl15,_lbl16,_lbl17,_lbl18,_lbl19,_lbl20,_lbl21,_lbl22,_lbl23,_lbl24,_lbl25,_lbl26,_lbl27,_lbl28,_lbl29,_lbl30,_lbl31,_lbl32,_lbl33,_lbl34,_lbl35,_lbl36,_lbl37,_lbl38};
_main._initcanvases(_main.meterLabels.length);
if (true) break;

case 16:
state = 19;
step = 1;
// Runs case 18 for indexes 0 through length-1. Because step is fixed at 1, case 50 only ever tests
// the upward bound.
limit = (int) (_main.meterLabels.length-1);
_i = (int) (0) ;
this.state = 50;
if (true) break;

case 18:
state = 51;
_l = (int) (0);
_top = (int) (0);
_w = (int) (0);
_h = (int) (0);
// Each bar is 80% as wide as its label and inset 10% from the label's left edge. It sits in the
// last sixth of the label at one twelfth of its height. For a label at left 100, top 40, 50 wide
// and 24 high, the bar lands at 105, 60 and measures 40 by 2.
_l = (int) (_main.meterLabels[_i].getLeft());
_l = (int) (_l+0.1*_w);
_top = (int) (_main.meterLabels[_i].getTop());
_w = (int) (_main.meterLabels[_i].getPrefWidth());
_l = (int) (_l+0.1*_w);
_w = (int) (_w*0.8);
_h = (int) (_main.meterLabels[_i].getPrefHeight());
// place the bar along the lower part of its label
_top = (int) (_top+_h*5/(double)6);
_h = (int) (_h/(double)12);
mainForm3.getRootPane().AddNode((Node)(_main.canvases[_i].getObject()),_l,_top,_w,_h);
if (true) break;

case 19:
state = 20;
mainForm3.setResizable(false);
_cmi = new MenuItemWrapper.CheckMenuItemWrapper();
if (true) break;

case 20:
state = 27;
// Client, server and CAT control map to 0, 1 and 2. Any other mode goes straight to case 27 with
// no title part and no buttons disabled.
switch (BA.switchObjectToInt(_main.operationMode,_main._op_cli,_main._op_srv,_main._op_ctl)) {
case 0: {
state = 22;
continue;
}
case 1: {
state = 24;
continue;
}
case 2: {
state = 26;
continue;
}
}
if (true) break;

case 22:
state = 27;
_s = " - Client - ";
 if (true) break;

case 24:
state = 27;
_s = " - Server - ";
// A server instance gets no memory, mute, keyer or tune actions.
_btnmemory.setEnabled(false);
_btnmute.setEnabled(false);
_btnkeyer.setEnabled(false);
_btntune.setEnabled(false);
 if (true) break;

case 26:
state = 27;
_s = " - CAT control - ";
 if (true) break;

case 27:
state = 32;
// Detaching the button first keeps a repeated start from adding it to the meter panel a second
// time.
if (_btnmeter.IsInitialized()) { 
state = 29;
}if (true) break;

case 29:
state = 32;
_btnmeter.RemoveNodeFromParent();
if (true) break;

case 32:
state = 33;
_pnlmeter.AddNode((Node)(_btnmeter.getObject()),_imgmeter.getLeft()+10,_imgmeter.getTop()+10,110,30);
if (true) break;

case 33:
state = 38;
if (_btnconnect.IsInitialized()) { 
state = 35;
}if (true) break;

case 35:
state = 38;
_btnconnect.RemoveNodeFromParent();
if (true) break;

case 38:
state = 39;
_btnconnect.setId("connect");
// The button's right edge ends 10 pixels inside the meter image, mirroring the 10-pixel left inset
// of the meter button.
_pnlmeter.AddNode((Node)(_btnconnect.getObject()),(_imgmeter.getLeft()+_imgmeter.getWidth())-120,_imgmeter.getTop()+10,110,30);
_main.currentFreq = 0.0;
catClient._loadconfig(_main._configdir,_main.radioFileName);
// The caller regains control here. After one second the sub continues at case 52, which refreshes
// tooltips, syncs the tuner menu and indexes the menu items before case 39 runs.
Common.Sleep(ba,this,1000);
this.state = 52;
return;

case 39:
state = 44;
// Server mode disables all four tuner items. Client and CAT control modes re-enable them and then
// sync the tuner menu. Any other mode leaves them as they are.
if (_main.operationMode==_main._op_srv) { 
state = 41;
}else if(_main.operationMode==_main._op_cli || _main.operationMode==_main._op_ctl) { 
state = 43;
}if (true) break;

case 41:
state = 44;
_cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("None")));
_cmi.setEnabled(false);
_cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("Transceiver")));
_cmi.setEnabled(false);
_cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("External")));
_cmi.setEnabled(false);
_cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("BTMLC")));
_cmi.setEnabled(false);
 if (true) break;

case 43:
state = 44;
_cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("None")));
_cmi.setEnabled(true);
_cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("Transceiver")));
_cmi.setEnabled(true);
_cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("External")));
_cmi.setEnabled(true);
_cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("BTMLC")));
_cmi.setEnabled(true);
jareccore.syncTunerMenu(_mnuradio);
 if (true) break;

case 44:
state = 49;
if (_main.operationMode==_main._op_srv) { 
state = 46;
}else {
state = 48;
}if (true) break;

case 46:
state = 49;
_btnconnect.setVisible(false);
_btnmeter.setVisible(false);
_mnuradio.setVisible(false);
// Only a server instance starts pollTimer2. Its connect and meter buttons and the radio menu stay
// hidden.
pollTimer2.setEnabled(true);
if (true) break;

case 48:
state = 49;
_btnconnect.setVisible(true);
_btnmeter.setVisible(true);
if (true) break;

case 49:
state = -1;
jareccore.hideWindow(_mainform);
_r = new Reflection();
_r.Target = mainForm3.getRootPane().getObject();
// Event filters run before handlers of the focused control, so the root pane sees every key press
// and release in the window.
_r.AddEventFilter(ba,"KeyDown","javafx.scene.input.KeyEvent.KEY_PRESSED");
_r.AddEventFilter(ba,"KeyUp","javafx.scene.input.KeyEvent.KEY_RELEASED");
jareccore._installkeyhandler((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),mainForm3));
mainForm3.setBackColor(jfx.Colors.Transparent);
cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(mainForm3.getRootPane().getObject())), (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.Transparent));
cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_pnlradio.getObject())), (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.RGB(32,32,32)));
mainForm3.setAlwaysOnTop(alwaysOnTop);
_lblstatus.setText("");
catClient._updatemeter(0.0,1);
mainForm3.Show();
// center the radio window over the main window
mainForm3.setWindowLeft(windowLeft-(mainForm3.getWindowWidth()-_mainform.getWindowWidth())/(double)2);
mainForm3.setWindowTop(windowTop-(mainForm3.getWindowHeight()-_mainform.getWindowHeight())/(double)2);
jareccore._setradiocontrolsenabled(false);
jareccore.updateTitle(mainForm3);
 if (true) break;

case 50:
state = 19;
if (step > 0 && _i <= limit || step < 0 && _i >= limit) this.state = 18;
if (true) break;

case 51:
state = 50;
_i = (int) (_i + step);
 if (true) break;

case 52:
state = 39;
jareccore.updateTooltips();
jareccore.syncTunerMenu(_mnuradio);
jareccore.indexMenuItems(_mnuradio.getMenus());
if (true) break;
}
}

    }
}

    public static boolean initTcpServer() throws Exception {
        // An earlier listener is closed first so the port can be bound again when the server is
        // restarted.
        if (_main.serverSocket.IsInitialized()) {
            _main.serverSocket.Close();
        }

        // In the server and bridge modes the serial ports must open before anything else; on failure
        // nothing is validated or saved.
        if ((_main.operationMode == _main._op_srv_v3 || _main.operationMode == _main._op_srv || _main.operationMode == _main._op_bri) && !connectRadioPorts()) {
            _log("Init serial port(s) failed!");
            return false;
        }
        // v4 server: the radio config is read and the radio polled; its replies go to the client
        if (_main.operationMode == _main._op_srv) {
            catClient._loadconfig(_main._configdir, _main.radioFileName);
            _setconnectedstate(true);
        }

        if (Common.Not(readPttTimeout())) {
            return false;
        }
        

        // The range is checked on the absolute value, so "-8080" passes and becomes port 8080,
        // while "0.5" is rejected.
        if (Common.Not(Common.IsNumber(_txttcpport.getText()))
                || Common.Abs(Double.parseDouble(_txttcpport.getText())) < 1
                || Common.Abs(Double.parseDouble(_txttcpport.getText())) > 65535) {
            showToast("Invalid TCP port!");
            return false;
        }
        // Fractions are truncated here, so "1.9" gives port 1.
        _main.tcpPort = (int) Common.Abs(Double.parseDouble(_txttcpport.getText()));
        _main.settings.Put("nwPort", _main.tcpPort);

        radiohelper.startTcpListener();
        try {
            _main.serverSocket.Initialize(ba, _main.tcpPort, "myCATSrvSocket");
            _main.serverSocket.Listen();
            _pnlmain.setStyle(stylePrefix + "-fx-background-color: " + backgroundColor);
            String ipSet = "";

            // blank out loopback and IPv6 addresses
            int step1 = 0;
            // Entries are blanked rather than removed, so the list keeps its size and the combo
            // box receives the blank entries too.
            int limit1 = _main.clientList.getSize() - 1;
            for (int ip = step1; ip <= limit1; ip++) {
                String currentIp = BA.ObjectToString(_main.clientList.Get(ip));
                if (currentIp.contains("127.0.0.") || currentIp.contains(":") || currentIp == null) {
                    _main.clientList.Set(ip, "");
                }
            }

            _cmbip.getItems().Clear();

            _cmbip.getItems().AddAll(_main.clientList);

            // Blank entries count towards this size.
            if (_cmbip.getItems().getSize() > 0) {
                int step10 = 0;
                int limit10 = _cmbip.getItems().getSize() - 1;

                for (int i = step10; i <= limit10; i++) {
                    // If several items match, the last one is selected; with no match the
                    // selection is left as it was.
                    if (_main.myIp.equals(BA.ObjectToString(_cmbip.getItems().Get(i))) == true) {
                        _cmbip.setSelectedIndex(i);
                    }
                }
                _lblip.setText("Listening on");
            } else {
                showToast("No local network interface availabe!");
                return false;
            }

        } catch (Exception e) {
            ba.setLastException(e);
            showToast("This port is in use.");
            _main.serverSocket.Close();
            _mainform.setBackColor(jfx.Colors.Black);
            _pnlmain.setStyle(stylePrefix + "-fx-background-color: #202020;");
            _txttcpport.setText("");
            _btnstart.setEnabled(true);

            return false;
        }
        // Set only after listening has started and an address list was shown.
        _main.serverRunning = true;
        return true;
    }

    /**
     * The PTT timeout typed in the main window becomes the one in use (START in every mode that
     * keys the radio); false when it is not a number or a value above 60 is not confirmed.
     */
    public static boolean readPttTimeout() throws Exception {
        int nPTTtimeout = 0;
        if (Common.IsNumber(_txtptttimeout.getText().trim())) {
            // The cast truncates, so "90.7" is stored as 90.
            nPTTtimeout = (int) Double.parseDouble(_txtptttimeout.getText().trim());

            // A timeout above 60 that differs from the stored one needs confirmation; re-entering
            // the stored value skips the prompt.
            if (nPTTtimeout > 60) {
                if (nPTTtimeout == _main.pttTimeout) {
                    _main.pttTimeout = nPTTtimeout;
                } else {
                    // Declining puts the stored value back in the field and aborts the start.
                    if (Common.Not(showMessageBox(_mainform, "Are you sure?", "YES", "NO")) == true) {
                        _txtptttimeout.setText(BA.NumberToString(_main.pttTimeout));
                        return false;
                    } else {
                        _main.pttTimeout = (int) Double.parseDouble(_txtptttimeout.getText().trim());
                    }
                }
            } else {
                _main.pttTimeout = nPTTtimeout;
            }
            // Saved only once the value has been accepted.
            _main.settings.Put("iPTTtimeout", _main.pttTimeout);
            _savesettings();

        } else {
            showToast("Invalid PTT timeout value!");
            return false;
        }
        return true;
    }

    public static String _stop_action() throws Exception {
        _log("stop action");
        // Audio is stopped before the radio is disconnected and the sockets are closed.
        stopAudio();
        disconnectRadio();
        if (_main.operationMode == _main._op_srv || _main.operationMode == _main._op_srv_v3) {
            radiohelper.closeServerSocket();
        } else if (_main.operationMode == _main._op_cli) {
            radiohelper.closeClientSocket();
            if (_btnconnect.getText().contains("DISC")) {
                _btnconnect.setText("CONNECT");
                _btnconnect.setId("connect");
            }
        }

        _setcatfade(0f);
        if (_pgbspklevel.IsInitialized()) {
            _pgbspklevel.setProgress(0.00);
        }
        return "";
    }

    public static String stopAudio() throws Exception {
        // With neither streamer initialized there is nothing to close, and the level and fade
        // reset below is skipped.
        if (Common.Not(audioStreamer.IsInitialized()) && Common.Not(headsetPlayer.IsInitialized())) {
            return "";
        }

        try {
            prepareAudioStop();

            if (audioStreamer.IsInitialized()) {
                audioStreamer.stopPlayer();
                audioStreamer.stopRecorder();
            }

            if (headsetPlayer.IsInitialized()) {
                headsetPlayer.stopPlayer();
                headsetPlayer.stopRecorder();
            }

            // Client mode closes either the socket and its stream or the audio channel, depending
            // on useAudioSocket.
            if (_main.operationMode == _main._op_cli && audioStreamer.IsInitialized()) {
                if (_main._tcptransport) {
                    _main.clientSocket.Close();
                    if (_main.audioStream.IsInitialized()) {
                        _main.audioStream.Close();
                    }
                } else {
                    if (_main.audioChannel.IsInitialized()) {
                        _main.audioChannel.Close();
                    }
                }
            } else if (_main.operationMode == _main._op_srv || (_main.operationMode == _main._op_srv_v3 && headsetPlayer.IsInitialized())) {
                if (_main._tcptransport) {
                    _main.serverClient.Close();
                    if (_main.serverInput.IsInitialized()) {
                        _main.serverInput.Close();
                    }
                    if (_main.audioStream.IsInitialized()) {
                        _main.audioStream.Close();
                    }
                } else {
                    if (_main.audioChannel.IsInitialized()) {
                        _main.audioChannel.Close();
                    }
                }
            }
            _log("audio stopped");

        } catch (Exception e) {
            ba.setLastException(e);
            _log("error stopping audio: " + Common.LastException(ba).getMessage());
        }
        _setcatfade(0f);
        _pgbspklevel.setProgress(0.00);
        return "";
    }

    public static String updateCwButtons() throws Exception {
        if (_main.operationMode == _main._op_ctl) {
            _btnsendcw.setEnabled(true);
            _btnstopcw.setEnabled(false);
        } else if (_main.operationMode == _main._op_cli) {
            _btnsendcw.setEnabled(true);
            _btnstopcw.setEnabled(false);
        } else if (_main.operationMode == _main._op_srv) {
            // In server mode CW is stopped on the radio side instead of through the buttons.
            radiohelper.sendCwCommand("CW=STOP");
        }

        if (_main.operationMode == _main._op_srv || _main.operationMode == _main._op_ctl) {
            if (_main.radioState == 1 || _main.radioState == 3) {
                radiohelper.sendPttCommand("SET_PTT", "OFF");
            }
        }
        
        return "";
    }

    public static String scrollListsToEnd() throws Exception {
        // The lists are scrolled only while the secondary form is shown.
        if (Common.Not(secondaryForm.IsInitialized()) || Common.Not(secondaryForm.getVisible())) {
            return "";
        }
        _lvrecdata.setSelectedIndex(_lvrecdata.getItems().getSize() - 1);
        _lvvalue.setSelectedIndex(_lvvalue.getItems().getSize() - 1);

        _lvrecdata.ScrollTo(_lvrecdata.getItems().getSize() - 1);
        _lvvalue.ScrollTo(_lvvalue.getItems().getSize() - 1);

        return "";
    }

    public static String _timdisconnect_tick() throws Exception {
        _log("disconnect client because of session timeout");
        // The session timeout reuses the Start button handler.
        _btnstart_action();
        return "";
    }

    public static String _tmrauthtimeout_tick() throws Exception {
        radiohelper._tmrauthtimeout_tick();
        return "";
    }

    public static String _tmrfreq_tick() throws Exception {
        // This works as a one-shot timer: it turns itself off and clears the change flag.
        _main.freqTimer.setEnabled(false);
        _main.freqChanged = false;
        return "";
    }

    public static String _tmrheartbeatcli_tick() throws Exception {
        radiohelper._tmrheartbeatcli_tick();
        return "";
    }

    public static String _tmrheartbeatsrv_tick() throws Exception {
        radiohelper._tmrheartbeatsrv_tick();
        return "";
    }

    public static String _tmrmeter_tick() throws Exception {
        // exponential smoothing of the meter level towards the current input
        double w = main._meterlevel * main._metersmoothing;
        double rest = 1.0 - main._metersmoothing;
        // With a smoothing factor of 0.8, a level of 10 and an input of 20, the new level is 8 +
        // 0.2 * 20 = 12. A factor closer to 1 makes the meter slower.
        main._meterlevel = w + rest * main._meterinput;

        // Metering goes on only in control or server mode with local audio running, or in client
        // mode with remote audio running. In every other case the meter is zeroed and the tick
        // ends.
        if ((main.operationMode == main._op_ctl | main.operationMode == main._op_srv) && main._localaudiorunning) {
            // audio is running locally, keep metering
        } else if (main.operationMode != main._op_cli || main._audiorunning == false) {
            catClient._updatemeter(0.0, 1);
            catClient._setmeteroutput(0.0);
            return "";
        }
        catClient._updatemeter(main._meterlevel, main._meterwindowsize);
        if (main._meterlevel > main._meterholdlevel) {
            catClient._setmeteroutput(main._meterlevel);
            // The hold level is truncated to a whole number, so a level of 12.7 holds at 12.
            main._meterholdlevel = (int) main._meterlevel;
            main._metertickcount = 0;
        } else if (main._metertickcount >= 40) {
            // hold time elapsed, release the peak
            main._meterholdlevel = (int) main._meterlevel;
            catClient._setmeteroutput(0.0);
            main._metertickcount = 0;
        }
        // This counts every tick after a new peak or a release. With the check at 40, the hold
        // lasts about 40 ticks.
        main._metertickcount++;

        return "";
    }

    public static void _tmrptt_tick() throws Exception{
new ResumableSub_tmrPTT_Tick(null).resume(ba, null);
}
public static class ResumableSub_tmrPTT_Tick extends BA.ResumableSub {
public ResumableSub_tmrPTT_Tick(ro.lanbelio.jarec.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec.jareccore parent;
anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _m = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The timer is disabled first, so the timeout fires only once per arming.
main.pttTimer.setEnabled(false);
if (true) break;

case 1:
this.state = 21;
// If PTT is already off, nothing is sent and no toast is shown.
if (main.pttActive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
showToast("PTT switched off by timeout ("+BA.NumberToString(main.pttTimeout)+"s)");
if (true) break;

case 4:
this.state = 15;
if (main.operationMode==main._op_ctl || main.operationMode==main._op_srv) { 
this.state = 6;
}else if(main.operationMode==main._op_srv_v3) { 
this.state = 8;
}if (true) break;

case 6:
this.state = 15;
_m = new anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper();
// An empty mouse event reuses the PTT button's release handler.
_btnptt_mousereleased(_m);
 if (true) break;

case 8:
this.state = 9;
// In v3 server mode the line command is sent twice. The serial byte goes between the two sends,
// and there is a 500 ms pause before the second send.
sendLineCommand(_audiodevice,pttTag);
if (true) break;

case 9:
this.state = 14;
if (main.asyncStreams.IsInitialized()) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 14;
main.asyncStreams.Write(new byte[]{(byte) (1)});
 if (true) break;

case 14:
this.state = 15;
// Sleep yields here, and the routine resumes at the state set next.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,500);
this.state = 22;
return;
case 22:
this.state = 15;
sendLineCommand(_audiodevice,pttTag);
 if (true) break;

case 15:
this.state = 20;
// Server mode reaches this point after the button release, so it also gets the text "PTT=OFF" on
// the serial stream.
if (main.operationMode==main._op_srv && main.asyncStreams.IsInitialized()) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 20;
main.asyncStreams.Write(byteConverter.StringToBytes("PTT=OFF", "UTF8"));
 if (true) break;

case 20:
this.state = 21;
 if (true) break;

case 21:
this.state = -1;
if (true) return ;
}
}
}
}

    public static String _tmrtoast_tick() throws Exception {
        main.audioTimer.setEnabled(false);
        _lblstatus.setText("");
        return "";
    }

    //Timer event to update UTC clock
    public static String _tmrutc_tick() throws Exception {
        // The timer is paused while the label is being updated.
        pollTimer2.setEnabled(false);
        main._utctime utc = new main._utctime();
        utc = adifhelper._toutctime(DateTime.getNow());
        if (_lblutc.IsInitialized() && _lblutc.getVisible()) {
            // Fields are not zero-padded, so 09:05:03 shows as 9:5:3.
            _lblutc.setText(utc.Hour + ":" + utc.Minute + ":" + utc.Second);
        }
        pollTimer2.setEnabled(true);
        return "";
    }

    //Timer event to refresh the enabled audio devices while no audio is running
    public static void _tmrwaitforaudio_tick() throws Exception{
new ResumableSub_tmrWaitForAudio_Tick(null).resume(ba, null);
}
public static class ResumableSub_tmrWaitForAudio_Tick extends BA.ResumableSub {
public ResumableSub_tmrWaitForAudio_Tick(ro.lanbelio.jarec.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec.jareccore parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// Device lists are refreshed only while no audio is running and at least one device is enabled.
if (main._localaudiorunning || main._audiorunning) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
if (anywheresoftware.b4a.keywords.Common.Not(main._micenabled) && anywheresoftware.b4a.keywords.Common.Not(main._speakerenabled)) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
return;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 18;
if (_imgmic.IsInitialized()) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
_imgmic.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 24;
if (_imgspk.IsInitialized()) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 24;
_imgspk.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 28;
if (main._speakerenabled) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
_fillradioaudioin();
_fillradioaudioout();
 if (true) break;

case 28:
this.state = 31;
if (main._micenabled) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
_fillheadsetaudioin();
_fillheadsetaudioout();
if (true) break;

case 31:
this.state = 32;
// The icons are hidden during the refresh and shown again after a 100 ms pause.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 44;
return;
case 44:
this.state = 32;
if (true) break;

case 32:
this.state = 37;
if (_imgmic.IsInitialized()) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 37;
_imgmic.setVisible(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = 43;
if (_imgspk.IsInitialized()) { 
this.state = 40;
}if (true) break;

case 40:
this.state = 43;
_imgspk.setVisible(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 43:
this.state = -1;
if (true) return ;
}
}
}
}
    public static Form _frmmeterselect;
    public static List _portlist;
    public static Form _frmtuner;

    public static String _tmrwaitforcom_tick() throws Exception {
        // Polling is skipped entirely while port checking is disabled or paused.
        if (!main._portcheckdisabled) {
            if (!main._portcheckpaused) {
                _portlist = listSerialPorts();
                // The aliases string holds "name=port" pairs separated by commas
                String catPort;
                // The alias string holds "name=port" pairs separated by commas. If the configured
                // CAT name has an entry, the text after its "=" up to the next comma is used. For
                // example, "RIG=COM3,AMP=COM5" with CAT port "RIG" resolves to "COM3". Otherwise
                // the configured value is used as the port itself.
                if (main.comPortNames.contains(main.catPort + "=")) {
                    String aliasPart = main.comPortNames.substring(main.comPortNames.indexOf(main.catPort + "="));
                    catPort = aliasPart.substring(aliasPart.indexOf("=") + 1);
                    if (catPort.contains(",")) {
                        catPort = catPort.substring(0, catPort.indexOf(","));
                    }
                } else {
                    catPort = main.catPort;
                }
                if (_portlist.IndexOf(catPort) == -1) {
                    _cmbcatcom.getItems().Clear();
                    int last = _portlist.getSize() - 1;
                    for (int i = 0; i <= last; i++) {
                        _cmbcatcom.getItems().Add(_portlist.Get(i));
                    }
                    _cmbcatcom.setStyle(_basestyle + "-fx-background-color: " + _errorcolor);
                    _catportavailable = false;
                    _log("cat port unavailable");
                } else if (_portlist.IndexOf(catPort) >= 0 && Common.Not(_catportavailable)) {
                    List items = _cmbcatcom.getItems();
                    if (items.IndexOf(main.catPort) == -1) {
                        _cmbcatcom.getItems().Clear();
                        int last = _portlist.getSize() - 1;
                        for (int i = 0; i <= last; i++) {
                            _cmbcatcom.getItems().Add(_portlist.Get(i));
                        }
                    }
                    if (!main.catPort.equals("")) {
                        _cmbcatcom.setSelectedIndex(_cmbcatcom.getItems().IndexOf(catPort));
                    }
                    _cmbcatcom.setEditable(false);
                    _cmbcatcom.setStyle(_basestyle + "-fx-background-color: " + _okcolor);
                    _catportavailable = true;
                    _log("cat port available");
                }
                String pttPort;
                if (main.comPortNames.contains(main.pttPort + "=")) {
                    String aliasPart = main.comPortNames.substring(main.comPortNames.indexOf(main.pttPort + "="));
                    pttPort = aliasPart.substring(aliasPart.indexOf("=") + 1);
                    if (pttPort.contains(",")) {
                        pttPort = pttPort.substring(0, pttPort.indexOf(","));
                    }
                } else {
                    pttPort = main.pttPort;
                }
                // In CAT PTT mode there is no separate PTT port, so a missing port is never
                // flagged.
                if (!main.pttMethod.equals("CAT")
                        && _portlist.IndexOf(pttPort) == -1) {
                    _cmbpttcom.getItems().Clear();
                    int last = _portlist.getSize() - 1;
                    for (int i = 0; i <= last; i++) {
                        _cmbpttcom.getItems().Add(_portlist.Get(i));
                    }
                    _cmbpttcom.setStyle(_basestyle + "-fx-background-color: " + _errorcolor);
                    _pttportavailable = false;
                    _lblstatus.setText("Waiting for CAT port");
                    _pttportunavailable();
                } else {
                    // In CAT PTT mode with no CAT type, the tick returns here and leaves the PTT
                    // combo style and status unchanged.
                    if (main.pttMethod.equals("CAT")) {
                        if (main._cattype.equals("NONE")) {
                            return "";
                        }
                    }
                    // The PTT combo is not refilled here, so the port is marked available only if
                    // the combo already lists it.
                    if (_cmbpttcom.getItems().IndexOf(pttPort) >= 0) {
                        _cmbpttcom.setStyle(_basestyle + "-fx-background-color: " + _okcolor);
                        _pttportavailable = true;
                        _lblstatus.setText("");
                    }
                }
                return "";
            }
        }
        return "";
    }

    public static String _settooltip(ImageViewWrapper imageView, String text) throws Exception {
        JavaObject tooltipClass = new JavaObject();
        JavaObject tooltip = tooltipClass.InitializeNewInstance("javafx.scene.control.Tooltip", new Object[]{text});
        // ImageView is not a Control and has no tooltip property, so the static Tooltip.install
        // attaches the tooltip to the node.
        tooltipClass.RunMethod("install", new Object[]{imageView.getObject(), tooltip.getObject()});
        return "";
    }

    public static String _tunerexit_action() throws Exception {
        _tunercontrol._sendtunercommand("c0");
        _frmtuner.Close();
        return "";
    }

    public static String _tunersetup_action() throws Exception {
        if (main._tunermode == main._tuner_btmlc) {
            tunerForm.Initialize(ba, "frmBTMLCsetup", 260.0, 240.0);
            tunerForm.getRootPane().LoadLayout(ba, "tunsetup");
            List stylesheets = tunerForm.getStylesheets();
            stylesheets.Add(Common.File.GetUri(Common.File.getDirAssets(), "jarec.css"));
            // Speeds are added in order from 0, so each item's index equals its speed and can be
            // used directly as the selected index.
            for (int speed = 0; speed <= 9; speed++) {
                _cmbtunerslow.getItems().Add(speed);
                if (main.slowSpeed == speed) {
                    _cmbtunerslow.setSelectedIndex(speed);
                }
                _cmbtunerfast.getItems().Add(speed);
                if (main.fastSpeed == speed) {
                    _cmbtunerfast.setSelectedIndex(speed);
                }
            }
            List ports = main.catSerial.ListPorts();
            int last = ports.getSize() - 1;
            // The selected index is the port's position in the list, which matches its combo index
            // only when the combo starts empty.
            for (int i = 0; i <= last; i++) {
                _cmbtunercom.getItems().Add(ports.Get(i));
                Object port = ports.Get(i);
                if (port.equals(main.btmlcPort)) {
                    _cmbtunercom.setSelectedIndex(i);
                }
            }
            if (main.tunerConnected) {
                tunerForm.getRootPane().setStyle("-fx-background-color:green;");
                tunerForm.getRootPane().setStyle("-fx-background-color:green;");
            } else {
                tunerForm.getRootPane().setStyle("-fx-background-color:lightgray;");
                tunerForm.getRootPane().setStyle("-fx-background-color:lightgray;");
            }
            _chkreverse.setChecked(main.reversePot);
            // ShowAndWait blocks until the setup form is closed.
            tunerForm.ShowAndWait();
        }
        return "";
    }

    public static String _txmeterselect_selectedchange(boolean selected) throws Exception {
        ButtonWrapper.RadioButtonWrapper radio = (ButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper.RadioButtonWrapper(),
                (RadioButton) Common.Sender(ba));
        // The radio button's tag holds the meter number "0" to "4". A client forwards it to the
        // server, while control and server modes send the CAT command themselves.
        if (selected) {
            if (main.operationMode == main._op_cli) {
                radiohelper._sendclientcommand("TXMETER="
                        + BA.ObjectToString(radio.getTag()));
            } else if (main.operationMode == main._op_ctl || main.operationMode == main._op_srv) {
                String meterCommand = BA.ObjectToString(main.settings.GetDefault("SET_METERSEL",
                        ""));
                // A value starting with "$" refers to another entry of the command map
                if (meterCommand.startsWith("$")) {
                    meterCommand = BA.ObjectToString(main.settings.GetDefault(meterCommand, ""));
                }
                if (!meterCommand.equals("")) {
                    switch (BA.switchObjectToInt(radio.getTag(), "0", "1", "2", "3", "4")) {
                        case 0:
                            catClient._sendcommand("SET_METERSEL", "SWRMTR");
                            break;
                        case 1:
                            catClient._sendcommand("SET_METERSEL", "PWRMTR");
                            break;
                        case 2:
                            catClient._sendcommand("SET_METERSEL", "MODMTR");
                            break;
                        case 3:
                            catClient._sendcommand("SET_METERSEL", "ALCMTR");
                            break;
                        case 4:
                            catClient._sendcommand("SET_METERSEL", "VLTMTR");
                            break;
                        default:
                            break;
                    }
                }
            }
            // The stored meter is updated from the tag even when no CAT command was sent.
            main._txmeter = (int) BA.ObjectToNumber(radio.getTag());
            _updatetxmeter();
        }
        // The selection form closes on every change event, including the deselect of the previous
        // button.
        if (_imageviewform.getVisible()) {
            _imageviewform.Close();
        }
        return "";
    }

    public static void _txpulse() throws Exception {
        new ResumableSub_TxPulse(null).resume(ba, null);
    }

    // Flashes the TX indicator green for a short moment
    public static class ResumableSub_TxPulse extends BA.ResumableSub {
        jareccore parent;

        public ResumableSub_TxPulse(jareccore parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // State machine for the pulse: state 3 paints the label green and suspends for 10 ms,
            // and the next resume enters state 5, which restores the dark grey. If the label is
            // not initialized, nothing is painted.
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        if (jareccore._lbltxd.IsInitialized()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        jareccore._lbltxd.setStyle("-fx-background-color: #00FF00; -fx-background-radius: 7;");
                        Common.Sleep(ba, this, 10);
                        state = 5;
                        return;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 4;
                        jareccore._lbltxd.setStyle("-fx-background-color: #404040; -fx-background-radius: 7;");
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public static String _txtcallsign_action() throws Exception {
        // The field is normalized to trimmed upper case before the lookup, so the lookup sees the
        // same text the user now sees.
        _txtcallsign.setText(_txtcallsign.getText().trim().toUpperCase());
        if (main._qrzloggedin) {
            adifhelper._lookupcallsign(_txtcallsign.getText(),
                    false);
        } else {
            showMessageBox(_mainform, "Cannot query QRZ database\nwithout a valid QRZ.com account", "OK", "");
        }
        return "";
    }

    public static void _txtcurrentcommand_textchanged(String oldText, String newText) throws Exception {
        new ResumableSub_txtCurrentCommand_TextChanged(null, oldText, newText).resume(ba, null);
    }
	
	public static String _txtinputfrequency_action() throws Exception{
		// Pressing Enter in the field has the same effect as clicking the button.
		_btnfreqok_click();   
		return "";
	}
	public static String _txtlogcallsign_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		// Does nothing unless the callsign is locked and the label holds non-blank text.
		if(_txtlogcallsign.getText().trim().equals("") || (Common.Not(main._callsignlocked))) {   
			return "";   
		}else {   
			// Clears the old entry before copying the logged callsign into the input and running
			// its action.
			_btnclearcall_click();   
			_txtcallsign.setText(_txtlogcallsign.getText());   
			_txtcallsign_action();
		}   
		return "";
	}
	public static String _txtlogcallsign_mouseentered(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		mainForm2.getRootPane().setMouseCursor(JFX.Cursors.HAND);   
		return "";
	}
	public static String _txtlogcallsign_mouseexited(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		mainForm2.getRootPane().setMouseCursor(JFX.Cursors.DEFAULT);   
		return "";
	}
	public static String _txtlstlabels_textchanged(String _old,String _new) throws Exception{
		return "";
	}
	public static String _txtmacro_textchanged(String _old,String _new) throws Exception{
		TextInputControlWrapper.TextFieldWrapper _txtedit = null;
		StringBuilderWrapper _sb = null;
		int _i = 0;
		int _selected = 0;
		_txtedit = new TextInputControlWrapper.TextFieldWrapper();
		// Uses the event sender, so one handler can serve several text fields.
		_txtedit = (TextInputControlWrapper.TextFieldWrapper)AbsObjectWrapper.ConvertToWrapper(new TextInputControlWrapper.TextFieldWrapper(), (TextField)(Common.Sender(ba)));
		_sb = new StringBuilderWrapper();
		_sb.Initialize();
		 
		// keep only letters, digits and spaces, upper-cased
		for (_i = 0; _i <= _new.length()-1; _i++) {
			// The allowed set is tested on the original character. The appended character is taken
			// from the upper-cased string at the same index.
			if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 abcdefghijklmnopqrstuvwxyz".indexOf(BA.ObjectToString(Character.valueOf(_new.charAt(_i)))) > -1) {
				_sb.Append(BA.ObjectToString(_new.toUpperCase().charAt(_i)));
			}
		}

		// Setting the text fires this event again, but the text is already filtered, so the second
		// pass yields the same string.
		_txtedit.setText(_sb.ToString());
		_selected = _txtedit.getText().length();
		// Moves the caret to the end, because replacing the text does not keep the typing
		// position.
		_txtedit.SetSelection((int) (_selected),(int) (_selected));
		 

		return "";
	}
	public static String _txtparameter_action() throws Exception{
		_btnsend_action();   
		return "";
	}
	public static String _txtptttimeout_textchanged(String _old,String _new) throws Exception{
		return "";
	}
	public static String _txtradioaddress_textchanged(String _old,String _new) throws Exception{
		// An invalid address leaves the previous main._radioaddress in place.
		if (catClient._isvalidinput(_new.trim())) {   
			main._radioaddress = _new.trim();   
		}
		return "";
	}
	public static String _txtsearchcall_action() throws Exception{
		_btnsearch_click();   
		return "";
	}
	public static String _txttcpport_focuschanged(boolean _bool) throws Exception{
		String _comport = "";
		// Validates and reconnects only when the field loses focus, not on every keystroke.
		if (Common.Not(_bool)) {   
			_comport = _txttcpport.getText().trim();   
			// Accepts ports 1..65535. A fractional entry such as "80.5" is stored in _tcpport as
			// 80, but the raw text is saved to settings.
			if (Common.IsNumber(_comport) && Double.parseDouble(_comport)>0 && Double.parseDouble(_comport)<65536) {   
				main.tcpPort = (int) (Double.parseDouble(_comport));   
				main.settings.Put((Object)("nwPort"),(Object)(_comport));   
				catClient._reconnect();
			}   
		}   
		return "";
	}
	public static String _txttcpport_textchanged(String _old,String _new) throws Exception{
		return "";
	}
	/**
	 * Handles a text change in the current command field. It shows the controls that match the
	 * selected format and previews the formatted command.
	 */
	public static class ResumableSub_txtCurrentCommand_TextChanged extends BA.ResumableSub {
		public ResumableSub_txtCurrentCommand_TextChanged(ro.lanbelio.jarec.jareccore parent,String _old,String _new) {
			this.parent = parent;
			this._old = _old;
			this._new = _new;
		}
		ro.lanbelio.jarec.jareccore parent;
		String _old;
		String _new;
		String _command = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			// Each case runs one step and sets the next state. A break re-enters the switch, and a
			// return leaves resume; state -1 ends the sub for good.
			while (true)
			switch (state) {
				case -1:
                	return;

				case 0:
					state = 1;
					 

					_command = ""; 
					if (true) break;

				case 1:
					state = 6;
					// An event that leaves the text unchanged takes case 3, which returns at once
					// and changes nothing in the UI.
					if (_old.equals(_new)) { 
						this.state = 3;
 						if (true) break;
 					}
					if (true) break;

				case 3:
					state = 6;
					if (true) return;
					if (true) break;

				case 6:
					state = 7;
					 
					 
					_txtsent.setText("?");
					_command = BA.ObjectToString(_cmbcommand.getValue());
					// Drops everything up to the first underscore, so "SET_FREQ" becomes "FREQ".
					// With no underscore, indexOf gives -1, and the whole value is kept.
					_command = _command.substring(_command.indexOf("_")+1);
					main.commandFormat = BA.ObjectToString(_cmbcmdformat.getValue());
					 
					if (true) break;

				case 7:
					this.state = 42;
					// Maps the suffix to 0..3. Any other suffix leaves state 42, so no control
					// visibility changes.
					switch (BA.switchObjectToInt(main.commandFormat,"SET","READ","PAT","CAL")) {
						case 0: {
							this.state = 9;
							break;
						}
						case 1: {
							this.state = 27;
							break;
						}
						case 2: {
							this.state = 39;
							break;
						}
						case 3: {
							this.state = 41;
							break;
						}
					}
					if (true) break;

				case 9:
					this.state = 10;
					 

					_lblpara.setVisible(true);
					_btnsend.setVisible(true);
					_txtsent.setVisible(true);
					_lblsent.setVisible(true);
					if (true) break;

				case 10:
					this.state = 15;
					// FREQ, or a template holding "<LIN|", uses the slider. That branch returns
					// right after _setslidervalue: no command is formatted, _txtsent stays "?",
					// and the final Sleep is skipped.
					if (_command.equals("FREQ") || _new.contains("<LIN|")) { 
						this.state = 12;
					}
					else {
						this.state = 14;
					}if (true) break;

				case 12:
					this.state = 15;
					 
					_cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_sldparameter.setVisible(anywheresoftware.b4a.keywords.Common.True);
					_lblsldvalue.setVisible(anywheresoftware.b4a.keywords.Common.True);
					 
					setSliderValue(_command);
					 
					if (true) return;
					if (true) break;

				case 14:
					this.state = 15;
					 
					_cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.True);
					_sldparameter.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_lblsldvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
					if (true) break;

				case 15:
					this.state = 16;
					;
					 
					// The format prefix is joined back on before formatting, e.g. "SET" and "FREQ"
					// give "SET_FREQ".
					_command = jareccore.catClient._formatcommand(BA.ObjectToString(_cmbcmdformat.getValue())+"_"+_command,"",_txtcurrentcommand.getText().trim());
					if (true) break;

				case 16:
					this.state = 25;
					// Invalid output skips the display, so _txtsent keeps the "?" set in case 6.
					if (jareccore.catClient._isvalidinput(_command)) { 
						this.state = 18;
					};
					if (true) break;

				case 18:
					this.state = 19;
					 
					if (true) break;

				case 19:
					this.state = 24;
					// A template holding "<S" carries a text payload. The field shows the decoded
					// UTF-8 text and the tooltip shows the hex pairs. Otherwise the two are
					// swapped.
					if (_txtcurrentcommand.getText().contains("<S")) { 
						this.state = 21;
					}
					else {
						this.state = 23;
					}if (true) break;

				case 21:
					this.state = 24;
					 
					_txtsent.setText(byteConverter.StringFromBytes(byteConverter.HexToBytes(_command),"UTF-8"));
					_txtsent.setTooltipText(catClient._formathexpairs(_command));
					if (true) break;

				case 23:
					this.state = 24;
					 
					_txtsent.setText(catClient._formathexpairs(_command));
					_txtsent.setTooltipText(byteConverter.StringFromBytes(byteConverter.HexToBytes(_command),"UTF-8"));
					if (true) break;

				case 24:
					this.state = 25;
					;
					if (true) break;

				case 25:
					this.state = 42;
					;
					if (true) break;

				case 27:
					this.state = 28;
					 
					_lblpara.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_btnsend.setVisible(anywheresoftware.b4a.keywords.Common.True);
					_txtsent.setVisible(anywheresoftware.b4a.keywords.Common.True);
					_lblsent.setVisible(anywheresoftware.b4a.keywords.Common.True);
					_cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_sldparameter.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_lblsldvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
					 
					_command = jareccore.catClient._formatcommand(BA.ObjectToString(_cmbcmdformat.getValue())+"_"+_command,"",_txtcurrentcommand.getText().trim());
					if (true) break;

				case 28:
					this.state = 37;
					if (jareccore.catClient._isvalidinput(_command)) { 
						this.state = 30;
					};
					if (true) break;

				case 30:
					this.state = 31;
					 
					if (true) break;

				case 31:
					this.state = 36;
					if (_txtcurrentcommand.getText().contains("<S")) { 
						this.state = 33;
					}
					else {
						this.state = 35;
					}if (true) break;

				case 33:
					this.state = 36;
					 
					_txtsent.setText(byteConverter.StringFromBytes(byteConverter.HexToBytes(_command),"UTF-8"));
					_txtsent.setTooltipText(catClient._formathexpairs(_command));
					if (true) break;

				case 35:
					this.state = 36;
					 
					_txtsent.setText(catClient._formathexpairs(_command));
					_txtsent.setTooltipText(byteConverter.StringFromBytes(byteConverter.HexToBytes(_command),"UTF-8"));
					if (true) break;

				case 36:
					this.state = 37;
					;
					if (true) break;

				case 37:
					this.state = 42;
					;
					if (true) break;

				case 39:
					this.state = 42;
					 
					_lblpara.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_btnsend.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_txtsent.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_lblsent.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_sldparameter.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_lblsldvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
					if (true) break;

				case 41:
					this.state = 42;
					 
					_lblpara.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_btnsend.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_txtsent.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_lblsent.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_sldparameter.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_lblsldvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
					if (true) break;

				case 42:
					this.state = -1;
					;
					// Pauses 30 ms, then resumes at case 43, which ends the sub.
					anywheresoftware.b4a.keywords.Common.Sleep(ba,this,30);
					this.state = 43;
					return;
				case 43:
					this.state = -1;
					;
					 
					if (true) break;
			}
		}
	}

    
	// a full frame arrived: echo it back in loopback mode, otherwise queue it and play it
    public static  String _udpdata_packetarrived(final SocketWrapper.UDPSocket.UDPPacket packet) throws Exception
    {		
		Object  G1=null;
		Object  G2=null;
		Object  G3=null;
		Object  H1=null;
		Object  H2=null;
		float  G4=0.F;
		// remember the sender's address and port
		remoteSocket .remhost = packet .getHostAddress();
		remoteSocket .remport = packet .getPort();
        // a bytes builder holding the received packet
        final b4xbytesbuilder bbpack = new b4xbytesbuilder(); 
        int[]  packType = new int[ 1 ];	                    // an array of 1 space to hold only the packet type               
        byte[] packData = new byte[128];
		byte[] packCopy = new byte[256];
		byte[] decodedFrame;
		float  frameRMS = 0;      	      

	    //------------INITIALIZE--------------
	    bbpack ._initialize (ba);
	    bbpack .AppendBytes( 0, packet .getData ()              );                           // put received packet in builder buffer

        byteConverter .setLittleEndian( true );                   			             // read integers as little endian
        packType =  byteConverter .IntsFromBytes(bbpack .GetBytes( 0 , 4 ));            // retrieve first 4 bytes containing packet id

        // the payload that follows the 4-byte packet id
        byte[] tempFrame =  bbpack .GetBytes( packet.getOffset()+4, packet.getOffset()+packet.getLength());     

		if (_main .operationMode == _main ._op_srv || _main .operationMode == _main ._op_srv_v3) {
		
		    if (audioLoopback) 
			{
			    decodedFrame =  main.alawCodec._decode(tempFrame);
				frameRMS = main.alawCodec.levelOf(decodedFrame , true);
				if (_main .operationMode == _main ._op_srv_v3) {
				    // show the level on the speaker bar
					_pgbspklevel .setProgress(frameRMS);
				} else {
					_setcatfade(frameRMS);
				}
				final SocketWrapper.UDPSocket.UDPPacket packetFrame = new SocketWrapper.UDPSocket.UDPPacket();
				packetFrame .Initialize (			
					packet .getData        ()      ,		            // payload
					packet .getHostAddress () ,		     		        // sender's address
					packet .getPort        ()  		                    // sender's port
                                     );

				// echo the packet back to the sender
				_main .udpSocket .Send(packetFrame);
				
				return(""); 	// nothing more to do in loopback mode
			}  
		}
			
			
		if      (packType[0] == _main .frameIndex-4) {
			_main .frameList .Set(0, tempFrame);
		} else if (packType[0] == _main .frameIndex-3) {
			_main .frameList .Set(1, tempFrame);
		} else if (packType[0] == _main .frameIndex-2) {
			_main .frameList .Set(2, tempFrame);
		} else if (packType[0] == _main .frameIndex-1) {
			_main .frameList .Set(3, tempFrame);
		} else if (packType[0] == _main .frameIndex) {
			_main .frameList .Set(4, tempFrame);
		} else if (packType[0] == _main .frameIndex+1) {
			_main .frameList .Set(5, tempFrame);
		} else if (packType[0] == _main .frameIndex+2) {
			_main .frameList .Set(6, tempFrame);
		} else if (packType[0] == _main .frameIndex+3) {
			_main .frameList .Set(7, tempFrame);
		} else if (packType[0] == _main .frameIndex+4) {
			_main .frameList .Set(8, tempFrame);
		} else if (packType[0] < _main .frameIndex-1 || packType[0] > _main .frameIndex+4)
		{
			_main .frameIndex = packType[0];             // resynchronize the frame index
			return("");      // packet id outside the expected window
		}


		// advance to the next expected packet id
		_main .frameIndex++;

		decodedFrame = main.alawCodec._decode((byte[]) _main .frameList .Get(0));    // 0 always

		_main .frameList .RemoveAt(0);     // remove the first (already decoded)

		_main .frameList .Add(_main .frameList .Get(7));	         // add a repeating frame to refill the queue

		// show the received level
		if (_main .operationMode == _main ._op_srv) {
			_setcatfade(main.alawCodec.levelOf(decodedFrame , true));
		} else if (_main .operationMode == _main ._op_srv_v3) {
			_pgbmiclevel .setProgress(100 * frameRMS);
		}

		// the client plays the radio's audio on its headset; the server plays the client's audio into the radio
		if (_main .operationMode == _main ._op_cli && _main .playing ) {
			if (headsetPlayer .IsInitialized()) headsetPlayer .writeData(decodedFrame);
			return("");
		}

		if (_main .operationMode == _main ._op_srv || _main .operationMode == _main ._op_srv_v3) {
			// in server mode the audio goes out only while recording
			if (_main .recording && audioStreamer .IsInitialized()) {
				audioStreamer .writeData(decodedFrame);
			}
		}

		return("");
		
	}
	
	
	//returns true if the string is a dotted IPv4 address
	public static boolean validate(final String ipAddress) {
	     String PATTERN = "^((0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)\\.){3}"
	                       + "(0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)$";
	     if (ipAddress.matches(PATTERN)) {
	        return true;
	     }
	     return false;
	}
    
    //  lists the attached HID devices (only while no device is open)
	public static java.util.List getDeviceList(java.util.List devlist){
		devlist.clear();
		try { 
		    HidDeviceInfo devInfo = null;
		    if (!deviceOpen) {
				System.out.println("scanning");
				java.util.List <HidDeviceInfo> devList = PureJavaHidApi .enumerateDevices();
				Iterator <HidDeviceInfo> iter = devList.iterator()  ;

				//scan devices and add to list
				while(iter.hasNext()){  
				    devInfo = (HidDeviceInfo) iter.next();

					System.out.println(devInfo.getVendorId());
					System.out.println(devInfo.getProductId());
					devlist.add(devInfo);
				}
		    }
		   
		} catch(Throwable x) { 
			x.printStackTrace();  
		}
		
		return devlist;
	}
	
	public static Short getVendorId(HidDeviceInfo deviceInfo) {
		return (deviceInfo.getVendorId());
	}

	public static Short getProductId(HidDeviceInfo deviceInfo) {
		return (deviceInfo.getProductId());
	}

	public static HidDevice openDevice(HidDeviceInfo deviceInfo) throws IOException {
		HidDeviceInfo devInfo = null;
		HidDevice hidDevice = null;
		if (deviceInfo == null) {
			System.out.println("device not found");
			return null;	
		}
		
		System.out.println("device found");
		devInfo = deviceInfo;
		deviceOpen = true;
		
		hidDevice = PureJavaHidApi .openDevice(devInfo); 
		hidDevice .setDeviceRemovalListener(new DeviceRemovalListener() { 
			@Override
			public void onDeviceRemoval(HidDevice source) { 				
				System.out.println("device removed");
                deviceOpen = false;
			} 
		}); 

		hidDevice .setInputReportListener(new InputReportListener() { 
			@Override
			public void onInputReport(HidDevice source, byte reportId, byte[] reportData, int reportLength) { 
				// raise the hid_callback event with the report data
				ba .raiseEventFromUI(this, "hid_callback", new Object[] { reportData });
				
				System.out.println();
			} 
		});
		
		return hidDevice;
	}
	
	public static void closeDevice(HidDevice hidDevice) {
		
		if (!deviceOpen) {
			return;
		}
		
		hidDevice .close();
		deviceOpen = false;
	}
	
	public static byte[] getFeatureReport(HidDevice hidDevice) {
		byte[] featureReport = new byte[132];
        featureReport[0]= 1;
        int l;
        if ((l = hidDevice.getFeatureReport(featureReport, featureReport.length))>=0)
        {
            int id = featureReport[0];
            System.out.printf("getFeatureReport: id %d len %d data ", id, l);
            int i;
            for (i = 0; i < featureReport.length; ++i) System.out.printf("%02X ", featureReport[i]);
            System.out.println();
        }
		return featureReport;	
	}

// ------------------------------------------------------------------------------------------------
// Settings, profiles, messages and form helpers (the subs the forms call for saving and showing).
// ------------------------------------------------------------------------------------------------

/**
 * Saves the settings map to jsn4.cfg and the current profile to its .prf4 file, both in the config
 * folder. The profile values are first copied from the fields into the profile map. Nothing is
 * written before InitAppGUI has set the config folder.
 */
public static String  _savesettings() throws Exception{
if (main._configdir == null || main._configdir.equals("")) {
return "";}
if (main.settings.IsInitialized()) {
Common.File.WriteMap(main._configdir,"jsn4.cfg",main.settings);}
if (main.profileMap.IsInitialized() && main.profileFileName.endsWith(".prf4")) {
main._storeprofilesettings();
Common.File.WriteMap(main._configdir,main.profileFileName,main.profileMap);}
return "";
}
/**
 * A setting as text: the settings map (jsn4.cfg, and the radio definitions loaded into it) first,
 * then the profile map; "" when neither holds the key.
 */
public static String  getSetting(String _key) throws Exception{
Object _v = null;
if (main.settings.IsInitialized()) {
_v = main.settings.GetDefault((Object)(_key),Common.Null);}
if (_v == null && main.profileMap.IsInitialized()) {
_v = main.profileMap.GetDefault((Object)(_key),Common.Null);}
if (_v == null) {
return "";}
return BA.ObjectToString(_v);
}
/**
 * After main._loadsettings has read the profile: the values the profile does not hold are read from
 * the settings map (jsn4.cfg), and so is the on-top flag, whose menu sets this module's alwaysOnTop,
 * not the main.alwaysOnTop that the profile stores. Missing keys keep the value they had.
 */
public static String  _applyprofilegui() throws Exception{
Map _s = main.settings;
if (Common.Not(_s.IsInitialized())) {
return "";}
alwaysOnTop = BA.ObjectToBoolean(_s.GetDefault((Object)("bOnTop"),(Object)(main.alwaysOnTop)));
main.alwaysOnTop = alwaysOnTop;
main.keyLine = BA.ObjectToString(_s.GetDefault((Object)("KEY"),(Object)(main.keyLine)));
main.useHeadsetAudio = BA.ObjectToBoolean(_s.GetDefault((Object)("bUseHeadsetAudio"),(Object)(main.useHeadsetAudio)));
main.recHeadsetInterface = BA.ObjectToString(_s.GetDefault((Object)("sRecHeadsetInterface"),(Object)(main.recHeadsetInterface)));
main.playHeadsetInterface = BA.ObjectToString(_s.GetDefault((Object)("sPlayHeadsetInterface"),(Object)(main.playHeadsetInterface)));
main.recHeadsetDeviceId = getDeviceId(main.recHeadsetInterface,Common.False);
main.playHeadsetDeviceId = getDeviceId(main.playHeadsetInterface,Common.True);
main.operationMode = (int) (BA.ObjectToNumber(_s.GetDefault((Object)("iOpMode"),(Object)(main._op_ctl))));
main.radioFileName = BA.ObjectToString(_s.GetDefault((Object)("sRadioFileName"),(Object)(main.radioFileName)));
main.itu = (int) (BA.ObjectToNumber(_s.GetDefault((Object)("iITU"),(Object)(main.itu))));
main._tcptransport = BA.ObjectToBoolean(_s.GetDefault((Object)("bTCPaudio"),(Object)(main._tcptransport)));
main.autoPowerOn = BA.ObjectToBoolean(_s.GetDefault((Object)("bAutoPON"),(Object)(main.autoPowerOn)));
main.autoPowerOff = BA.ObjectToBoolean(_s.GetDefault((Object)("bAutoPOFF"),(Object)(main.autoPowerOff)));
main._tunermode = (int) (BA.ObjectToNumber(_s.GetDefault((Object)("iTunerMode"),(Object)(main._tunermode))));
main.btmlcPort = BA.ObjectToString(_s.GetDefault((Object)("sBTMLCport"),(Object)(main.btmlcPort)));
main.fastSpeed = (int) (BA.ObjectToNumber(_s.GetDefault((Object)("iFastSpeed"),(Object)(main.fastSpeed))));
main.slowSpeed = (int) (BA.ObjectToNumber(_s.GetDefault((Object)("iSlowSpeed"),(Object)(main.slowSpeed))));
main.reversePot = BA.ObjectToBoolean(_s.GetDefault((Object)("bReversePot"),(Object)(main.reversePot)));
main.autoInfoEnabled = BA.ObjectToBoolean(_s.GetDefault((Object)("bAutoInfo"),(Object)(main.autoInfoEnabled)));
adifhelper._applylogsettings(_s);
return "";
}
/**
 * The profile chosen in the profile combo has been read into the profile map: its values go into
 * the fields, the values only the settings map holds after them, and the main form shows them again.
 */
public static String  _loadprofile(int _mode) throws Exception{
main._loadsettings();
_applyprofilegui();
setMainGui();
updateControls();
return "";
}
/**
 * Lays the main form out for the stored operation mode (this also stores and saves the mode).
 * Nothing happens before the main layout is loaded.
 */
public static String  updateControls() throws Exception{
if (Common.Not(_pnlmain.IsInitialized()) || Common.Not(_menuitems.IsInitialized()) || _menuitems.getSize() == 0) {
return "";}
_applyoperationmode(main.operationMode);
return "";
}
/**
 * A short message in a toast window; before the toast is set up it goes to the status line.
 */
public static String  _showmessage(String _text) throws Exception{
// The toast throws until toastShower.Initialize has run (end of InitAppGUI).
try {
toastShower.ToastShow(_text);
} catch (Exception e) {
ba.setLastException(e);
showToast(_text);
}
return "";
}
/**
 * Closes the radio form and shows the main form again at its saved position.
 */
public static String  resetToMainForm() throws Exception{
if (mainForm3.IsInitialized() && mainForm3.getVisible()) {
mainForm3.Close();}
if (_mainform.IsInitialized()) {
_show(_mainform);
_mainform.setWindowTop(windowTop);
_mainform.setWindowLeft(windowLeft);}
return "";
}
/**
 * The remote host and TCP port are entered on the main form: in client mode, the only mode that has
 * them, it is shown in front with the remote-host field focused.
 */
public static String  _showconnectionsettings() throws Exception{
if (Common.Not(_mainform.IsInitialized()) || main.operationMode != main._op_cli) {
return "";}
_show(_mainform);
_mainform.getObject().toFront();
if (_txtremoteip.IsInitialized()) {
_txtremoteip.RequestFocus();}
return "";
}
/**
 * The download form's OK button is enabled only while connected.
 */
public static String  _updatedownloadform(boolean _connected) throws Exception{
if (_btndownloadok.IsInitialized()) {
_btndownloadok.setEnabled(_connected);}
return "";
}
/**
 * Redraws the frequency scale and the markers after the waterfall or spectrum changed size.
 */
public static String  _refreshwaterfall() throws Exception{
if (Common.Not(waterfallForm.IsInitialized()) || Common.Not(waterfallForm.getVisible())) {
return "";}
_scaledraw();
_drawfrequencymarkers(Common.True);
return "";
}
/**
 * After a new radio configuration was loaded: the form's title and, on the builder, the radio
 * fields show the new radio.
 */
public static String  _reloadform(Form _f) throws Exception{
if (Common.Not(_f.IsInitialized())) {
return "";}
updateTitle(_f);
if (_f == secondaryForm) {
refreshRadioFields();}
return "";
}
/**
 * The module itself as a JavaObject, to run its inline Java methods (openDevice, closeDevice).
 */
public static JavaObject asJavaObject(JavaObject _jo) throws Exception{
return _jo;
}
/**
 * The radio form's stage moved (x or y): the main form position follows the radio form's centre,
 * as on the drag release; it is saved on the next save.
 */
public static Object _radiomoved_event(String _methodname,Object[] _args) throws Exception{
if (mainForm3.IsInitialized() && _mainform.IsInitialized()) {
windowLeft = (mainForm3.getWindowLeft() + (mainForm3.getWindowWidth() - _mainform.getWindowWidth()) / 2.0);
windowTop = (mainForm3.getWindowTop() + (mainForm3.getWindowHeight() - _mainform.getWindowHeight()) / 2.0);
main.settings.Put((Object)("mainleft"),(Object)(windowLeft));
main.settings.Put((Object)("maintop"),(Object)(windowTop));}
return null;
}


	// ------------------------------------------------------------------ CAT: radio side (see catclient)

	/** Bytes from the CAT serial port ("AStreamCOM"); in bridge mode they go to the client as they are. */
	public static String _astreamcom_newdata(byte[] _buffer) throws Exception {
		_startrxpulse();
		if (main.operationMode == main._op_bri) {
			if (main.asyncStreams.IsInitialized()) {
				main.asyncStreams.Write(_buffer);
			}
			return "";
		}
		catClient._newdata(_buffer);
		return "";
	}

	/** The CAT link is up or down: panel controls, polling, ONCONNECT/ONDISCONNECT. */
	public static void _setconnectedstate(boolean _on) throws Exception {
		main._isconnected = _on;
		main.radioActive = _on;
		_setradiocontrolsenabled(_on);
		catClient._setconnected(_on);
	}

	/** The buttons of the radio panel that need a connected radio. */
	public static void _setradiocontrolsenabled(boolean _on) throws Exception {
		ButtonWrapper[] _buttons = {_btnptt, _btnpttlock, _btnband, _btnmemory, _btnkeyer, _btnmeter, _btntune, _btnmute};
		for (ButtonWrapper _b : _buttons) {
			if (_b != null && _b.IsInitialized()) {
				_b.setEnabled(_on);
			}
		}
	}

	/** The connect button and the poll loop follow the CAT link. */
	public static void updateRadioState() throws Exception {
		boolean _on = main.catStream.IsInitialized() && main.radioActive;
		if (_btnconnect != null && _btnconnect.IsInitialized()) {
			_btnconnect.setText(_on ? "DISCONN" : "CONNECT");
			_btnconnect.setId(_on ? "connectgreen" : "connect");
		}
		if (Common.Not(_on)) {
			catClient._stoppolling();
			_setradiocontrolsenabled(false);
			if (mainForm3.IsInitialized() && mainForm3.getVisible()) {
				_resetlabeltext();
			}
		}
	}

	public static boolean _isknoblocked() throws Exception {
		return frequencyRules._knoblocked;
	}

	/** The key filters are on the root pane; it takes the focus so that keys reach them. */
	public static void _installkeyhandler(JavaObject _form) throws Exception {
		javafx.scene.Node _root = (javafx.scene.Node) mainForm3.getRootPane().getObject();
		javafx.application.Platform.runLater(_root::requestFocus);
	}

	/** After a toggle the radio is asked for the parameter again (or the panel shows the value sent). */
	public static void _updateparametervalue(String _name, String _value) throws Exception {
		if (catClient._hasparam("READ_" + _name) && main.operationMode != main._op_cli) {
			catClient._sendcommand("READ_" + _name, "");
		} else {
			handleRadioReply(_name, _value);
		}
	}

	/** The TX meter chosen: its reading is polled and shown while transmitting. */
	public static void _updatetxmeter() throws Exception {
		main.onIndex = main._txmeter;
		if (main.pttActive && _lblmeter.IsInitialized()) {
			_lblmeter.setText(main.onCommands[main.onIndex]);
		}
	}

	/** The seek keys: "s" stops. */
	public static void _sendstop() throws Exception {
		catClient._sendtext("s");
	}

	public static void _pttportunavailable() throws Exception {
		showToast("PTT port not available");
	}

	/** The command format combo at an index (the lists are filled by its event). */
	public static void _commandformat(int _index) throws Exception {
		if (_cmbcmdformat.IsInitialized() && _index >= 0 && _index < _cmbcmdformat.getItems().getSize()) {
			_cmbcmdformat.setSelectedIndex(_index);
			_cmbcmdformat_selectedindexchanged(_index, _cmbcmdformat.getItems().Get(_index));
		}
	}

	/** After the PTT or KEY line moved: a CAT port that is not the PTT port keeps its power lines. */
	public static void applyPortSettings() throws Exception {
		if (Common.Not(main.catPort.equals(main.pttPort))) {
			try {
				main.catSerial.setRTS(main.catRts);
				main.catSerial.setDTR(main.catDtr);
			} catch (Exception _e) {
				_log("CAT port lines: " + _e.getMessage());
			}
		}
	}

	/** Jog one step up: the big label's parameter, or the frequency by 10 Hz (mirror of onJogDown). */
	public static String jogUp() throws Exception {
		if (Common.Not(isControlModeActive())) {
			return "";
		}
		if (isSecondFormVisible()) {
			String _fs = _lblbiglabel.getText();
			_radioparams._stepfrequency(1.0, _fs.substring(0, _fs.indexOf("=")));
			return "";
		}
		_main.currentFreq = _main.currentFreq + 10;
		catClient._sendcommand("SET_FREQ", Common.NumberFormat2(_main.currentFreq, 1, 0, 0, false));
		return "";
	}

	// Jog buttons 1 to 3: on the shuttle setup form they pick the button to define, otherwise
	// they do the action defined for them (as buttons 4 and 5 do).
	public static String onB1Pressed() throws Exception {
		return _jogbuttonpressed(1, _lblb1);
	}

	public static String onB2Pressed() throws Exception {
		return _jogbuttonpressed(2, _lblb2);
	}

	public static String onB3Pressed() throws Exception {
		return _jogbuttonpressed(3, _lblb3);
	}

	public static String onB1Released() throws Exception {
		return _jogbuttonreleased(1);
	}

	public static String onB2Released() throws Exception {
		return _jogbuttonreleased(2);
	}

	private static String _jogbuttonpressed(int _n, LabelWrapper _lbl) throws Exception {
		_log("b" + _n + " pressed");
		if (mainForm4.IsInitialized() && mainForm4.getVisible()) {
			_resetbuttonstyles();
			_lbl.setStyle("-fx-border-radius:20.00;-fx-background-radius:20.00;-fx-border-width:2.00;-fx-background-color:green");
			selectedIndex2 = _n;
			selectAction(selectedIndex2);
			return "";
		}
		if (isControlModeActive()) {
			handleKeyAction((int) (BA.ObjectToNumber(main._buttonkeys.Get(_n))), _n);
		}
		return "";
	}

	private static String _jogbuttonreleased(int _n) throws Exception {
		_log("b" + _n + " released");
		if (mainForm4.IsInitialized() && mainForm4.getVisible()) {
			return "";
		}
		if (isControlModeActive()) {
			handleMouseReleased((int) (BA.ObjectToNumber(main._buttonkeys.Get(_n))), _n);
		}
		return "";
	}
}
