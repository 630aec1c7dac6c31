package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.agraham.reflection.Reflection;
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
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.objects.SliderWrapper;
import anywheresoftware.b4j.objects.SystemTrayWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.b4j.serial.Serial;
import anywheresoftware.giuseppe.salvi.toast.ToastMessageShowWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.util.Arrays;

import javafx.application.Application;
import javafx.scene.Node;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.MenuItem;
import javafx.stage.Screen;
import javafx.stage.Stage;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

/**
 * Extends the JavaFX Application so that launch() builds an instance and calls start on the FX
 * thread; all working state is static, which is why the resumable classes below can reach it
 * through a null parent reference.
 */
public class main extends Application
{

	/**
	 * A single instance kept for the framework; the resumables in this file are built with null
	 * instead of it and reach only static members.
	 */
	public static main mostCurrent = new main();
	/**
	 * Event dispatcher for this module: raiseEvent, every Timer.Initialize and every Common.Sleep
	 * here go through it, so handler names such as "tmrPTT" or "AstreamNetSrv" are resolved
	 * against main's methods.
	 */
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.main", null);
	public static Common __c;
	public static String text1;
	public static int number1;
	public static String text2;
	public static String text3;
	/**
	 * Operation-mode codes; _process_globals sets them to 0 to 4 in the order declared here.
	 */
	public static int _op_ctl;
	public static int _op_srv;
	public static int _op_cli;
	public static int _op_bri;
	public static int _op_srv_v3;
	/**
	 * Shuttle action codes, set to 1 to 6 in _process_globals in the order declared.
	 */
	public static int _sh_connect;
	public static int _sh_mute;
	public static int _sh_param;
	public static int _sh_ptt;
	public static int _sh_pttlck;
	public static int _sh_tune;
	public static String[] stringArray1;
	/**
	 * Tuner kinds, set to 0 to 3 in _process_globals in the order declared.
	 */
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
	public static Serial serial1;
	public static Serial serial2;
	public static Serial serial3;
	public static CanvasWrapper _cvsmeter;
	public static CanvasWrapper canvas1;
	public static CanvasWrapper canvas2;
	public static CanvasWrapper canvas3;
	/**
	 * Replaced by _initcanvases, which builds count initialized canvases; _process_globals leaves
	 * it as an empty array.
	 */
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
	/**
	 * Zero-filled tables of 475 and 161 entries created in _process_globals.
	 */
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
	/**
	 * Guards initializeProcessGlobals so the module globals are filled once per process.
	 */
	private static boolean processGlobalsRun;
	/**
	 * Key parts for decodeString: package-name bytes and a second part cached after the first
	 * call, and a third part rewritten on every call from the seed.
	 */
	private static byte[][] keyParts;

    /**
     * Shared hex and byte conversion helper; _process_globals creates it twice and the second
     * instance is the one kept.
     */
    public static anywheresoftware.b4a.agraham.byteconverter.ByteConverter byteConverter = null;
    /**
     * The key _aescipher reads at the moment of each call; callers swap it between payloadBytes
     * (stored settings), the client's key and the session key before encrypting or decrypting.
     */
    public static byte[] activeKey = null;
    /**
     * The key that _putencodedsetting and _getdecryptedsetting place into activeKey before
     * handling the stored sSecret value.
     */
    public static byte[] payloadBytes = null;
    /**
     * Copy of the client's first login packet; ResumableSub_Authentication uses it as the key that
     * encrypts the fresh session key sent back.
     */
    public static byte[] audioFrameBytes = null;
    /**
     * Passed as the mode argument for stored settings and for the session-key reply; _aescipher
     * uses CBC only for mode 1, so any other value here selects ECB.
     */
    public static int audioFrameCount = 0;
    /**
     * Set to 1 at the end of _process_globals, so password and file payloads decrypted with it use
     * CBC with aesIv.
     */
    public static int aesMode = 0;
    /**
     * CBC initialization vector; _aescipher hashes it to 16 bytes unless it already has exactly
     * 16.
     */
    public static byte[] aesIv = null;
    public static float inputGain = 0f;
    public static float levelThreshold = 0f;
    public static float micLevel = 0f;
    public static float rxLevel = 0f;
    public static float gainScale = 0f;
    /**
     * Converts between PCM and A-law: encodes radio audio before sending, decodes client audio
     * before playback, and reports levels for the progress bars.
     */
    public static ro.lanbelio.jarec.alawcodec alawCodec = null;
	//
	// data from/to CAT
    public static String _pkt_cat = null;
	// ALAW audio
    public static String _pkt_audio = null;
	// audio sent back in loopback
    public static String _pkt_audioloopback = null;
	// ask for using PTTOff
    public static String _pkt_pttoff = null;
	// ask for using PTTOn
    public static String _pkt_ptton = null;
    /**
     * Dispatching this type starts audioStreamer.startStreamingWave on rec.wav and resets the TX
     * level bar.
     */
    public static String _pkt_pttloopbackoff = null;
    /**
     * Dispatching this type turns on loopback (debugEnabled2), flushes the player, sends four
     * start tones and deletes any old rec.wav.
     */
    public static String _pkt_pttloopbackon = null;
	// starting the execution of a script
    public static String _pkt_script = null;
	// set poweroff command
    public static String _pkt_poweroff = null;
	// Saving File
    public static String _pkt_file_export = null;
	// Reading File
    public static String _pkt_file_import = null;
	// Get List of Files
    public static String _pkt_file_list = null;
	// heartbeat byte sent by the client
    public static int _hb_cli = 0;
    /**
     * Byte the server writes on its own when eight heartbeat ticks pass without any client packet.
     */
    public static int _hb_srv = 0;
    /**
     * Shown in the About text after the program name.
     */
    public static String appVersion = null;
    /**
     * Compared against the number read from the published version file; a larger published number
     * triggers notifyNewVersion.
     */
    public static int currentVersion = 0;
    public static String appName = null;
    /**
     * CSS colour value appended after "-fx-background-color: " for the ready state;
     * _process_globals assigns it twice and the second value stays.
     */
    public static String okColor = null;
    /**
     * CSS colour for transmit and error states, appended the same way as okColor; the second
     * assignment in _process_globals stays.
     */
    public static String errorColor = null;
    /**
     * Used as the panel background while the loopback test starts.
     */
    public static String lastResponse = null;
    /**
     * Each entry becomes a baud-rate item in the combo filled by ResumableSub_SetMainGUI,
     * formatted without grouping or decimals.
     */
    public static int[] channelMap = null;
    /**
     * Ticks every second as "tmrHeartbeat"; each tick adds one to fileChunkSize, and every client
     * packet resets that count.
     */
    public static anywheresoftware.b4a.objects.Timer heartbeatTimer = null;
    /**
     * "tmrAuthTimeout" with 8000 ms; its tick stops the whole session, and a successful password
     * check disables it.
     */
    public static anywheresoftware.b4a.objects.Timer authTimeoutTimer = null;
    /**
     * "tmrPTT", re-initialized with pttTimeout seconds on each PTT-on packet; its tick releases
     * PTT.
     */
    public static anywheresoftware.b4a.objects.Timer pttTimer = null;
    /**
     * Reused as the "tmrToast" timer that clears the status label 4 seconds after _showtoast.
     */
    public static anywheresoftware.b4a.objects.Timer audioTimer = null;
    /**
     * Application-wide map kept in jsn34.cfg: window position, profile list, current profile and
     * "Command<n>" script entries.
     */
    public static anywheresoftware.b4a.objects.collections.Map settings = null;
    /**
     * Map of the current profile, read from and written to appFolder/profileFileName.
     */
    public static anywheresoftware.b4a.objects.collections.Map profileMap = null;
    /**
     * Folder holding jsn34.cfg and the .prf34 files; ResumableSub_InitAppGUI sets it per operating
     * system.
     */
    public static String appFolder = null;
    /**
     * Folder the file packets read from and write to; file names are checked by _isBackupFileName
     * before use.
     */
    public static String backupPath = null;
    public static boolean autoStart = false;
    /**
     * Local IPv4 addresses offered in the address combo; startServer blanks loopback and IPv6
     * entries in place.
     */
    public static anywheresoftware.b4a.objects.collections.List clientList = null;
    public static String myIp = null;
    public static String baudRate = null;
    /**
     * Listens on tcpPort with event prefix "myCATSrvSocket"; Listen is called again after every
     * accepted connection.
     */
    public static anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper serverSocket = null;
    /**
     * Owns the radio audio lines: recorded audio arrives as "RadioStreamer" events, client audio
     * is written to its player.
     */
    public static ro.lanbelio.jaudiostreamer.AudioStreamer audioStreamer = null;
    /**
     * The most recently accepted client connection; a new connection replaces it.
     */
    public static anywheresoftware.b4a.objects.SocketWrapper clientSocket = null;
    public static int tcpPort = 0;
    public static String remoteHost = null;
    public static int remotePort = 0;
    /**
     * Set true by startServer only when the listener is up.
     */
    public static boolean audioEnabled = false;
    /**
     * True after the password check succeeds; outgoing audio, status and loopback packets are sent
     * only while it holds.
     */
    public static boolean authenticated = false;
    /**
     * Set when the first login packet arrives; from then on CAT packets outside a session are
     * treated as the encrypted password.
     */
    public static boolean audioEnabled2 = false;
    /**
     * Login password; stored hex-encoded under sSecret, and an empty value makes start and new
     * connections ask for one first.
     */
    public static String secret = null;
    /**
     * True while the server accepts a client session; the error and terminate handlers re-enter
     * listening only while it is set.
     */
    public static boolean listening = false;
    /**
     * Cleared by closePorts; while true, tmrWaitForCom and tmrWaitForAudio leave the controls
     * alone.
     */
    public static boolean catStreamReady = false;
    /**
     * Stream on the CAT serial port; CAT packets, CAT-keyed PTT commands and the power-off command
     * are written to it.
     */
    public static anywheresoftware.b4a.randomaccessfile.AsyncStreams catStream = null;
    /** bytes from the radio since the CAT test window last asked (catclient fills it) */
    public static radiostate _radiostate = new radiostate();
    /**
     * The client stream in prefix mode: every Write becomes one length-prefixed message and every
     * NewData event carries one whole message.
     */
    public static anywheresoftware.b4a.randomaccessfile.AsyncStreams asyncStreams = null;
    /**
     * Entries of the form "name=file", sorted by name and joined with commas into the lstProfiles
     * setting.
     */
    public static anywheresoftware.b4a.objects.collections.List profileList = null;
    /**
     * Display name of the current profile; the part before "=" in its profileList entry.
     */
    public static String profileName = null;
    /**
     * File of the current profile, the part after "="; _saveprofile writes only names ending in
     * ".prf34".
     */
    public static String profileFileName = null;
    public static anywheresoftware.b4a.objects.collections.List bufferList = null;
    public static ro.lanbelio.jarec.b4xbytesbuilder byteBuilder = null;
	// missed server heartbeats
    public static int fileChunkSize = 0;
    public static String catPort = null;
    public static String pttPort = null;
    /**
     * Alias list "name=alias,..." used by _normalizeportname and tmrWaitForCom to turn a saved
     * port name into the listed one.
     */
    public static String comPortNames = null;
    public static boolean catRts = false;
    public static boolean catDtr = false;
    public static String firmwareVersion = null;
    /**
     * "CAT", "RTS" or "DTR"; selects how _setptt keys the transmitter and whether a separate PTT
     * port is needed.
     */
    public static String pttMethod = null;
    public static String frequencyText = null;
    /**
     * PTT timeout in seconds; 0 disables the timer, values outside 0..99999 fall back to 30 when
     * loading.
     */
    public static int pttTimeout = 0;
    /**
     * Set by PTT-on and cleared by PTT-off packets; tmrPTT_Tick acts only while it is true.
     */
    public static boolean isRadioAudioOn = false;
    public static int audioInDevice = 0;
    public static int audioOutDevice = 0;
    public static String recRadioInterface = null;
    public static String playRadioInterface = null;
    public static float radioAudioInLevel = 0f;
    public static float radioAudioOutLevel = 0f;
    public static boolean useRadioAudio = false;
    /**
     * Hex string written as bytes to the CAT stream by powerOffRadio; a power-off packet replaces
     * and saves it.
     */
    public static String powerOffCommand = null;
    public static anywheresoftware.b4j.objects.JFX jfx = null;
    /**
     * Separate serial port for RTS/DTR keying; used only when pttPort differs from catPort.
     */
    public static anywheresoftware.b4j.serial.Serial pttSerial = null;
    public static anywheresoftware.b4j.serial.Serial catSerial = null;
    /**
     * Handle on the static methods of javax.sound.sampled.AudioSystem, set up in
     * ResumableSub_InitAppGUI.
     */
    public static anywheresoftware.b4j.object.JavaObject audioSystem = null;
    public static long lastActivityTime = 0L;
    /**
     * Menu-controlled switch; while false, _logline writes nothing to jarec.log.
     */
    public static boolean debugEnabled = false;
    public static anywheresoftware.b4j.objects.SystemTrayWrapper systemTray = null;
    public static anywheresoftware.b4j.objects.SystemTrayWrapper.TrayIconWrapper trayIcon = null;
    public static anywheresoftware.b4a.objects.collections.Map menuItems = null;
    /**
     * Position of the mouse inside the window when it was pressed, so dragging keeps that grab
     * point under the pointer.
     */
    public static double dragOffsetX = 0.0, dragOffsetY = 0.0;
	public static Form mainForm;

	/**
	 * Last saved window position, also the base for centring the message box.
	 */
	public static double windowTop;
	public static double windowLeft;
	/**
	 * CSS prefix for combos; status colours are appended after it.
	 */
	public static String styleBase;

	public static ComboBoxWrapper _cmbpttcom;
	public static LabelWrapper _lblpttcat;
	public static LabelWrapper _lblpttrts;
	public static LabelWrapper _lblpttdtr;
	/**
	 * Style applied to whichever PTT method label was clicked.
	 */
	public static String pttNote;
	public static LabelWrapper _lblpttcom;
	/**
	 * Saved under bOnTop and applied to the main form at start.
	 */
	public static boolean alwaysOnTop;
	public static ButtonWrapper _btnmsgboxcancel;
	public static ButtonWrapper _btnmsgboxok;
	public static ButtonWrapper _btnmsgboxok2;
	public static LabelWrapper _lblmsgbox;
	/**
	 * Reused for every message box; _showmessagebox re-initializes it and loads one of two layouts
	 * each time.
	 */
	public static Form msgBoxForm;
    /**
     * Base CSS for the main panel; _setmainstyle and the status colour changes put it in front of
     * every background so the rounded border stays.
     */
    public static String formStyleCss;
    public static ComboBoxWrapper _cmbcatcom;
    public static TextInputControlWrapper.TextFieldWrapper _txttcpport;
    public static LabelWrapper _lblip;
    public static ComboBoxWrapper _cmbip;
    /**
     * Latest result of jareccore.listSerialPorts, refreshed before port checks.
     */
    public static List availablePorts;
    public static LabelWrapper _lblstatus;
    public static ComboBoxWrapper _cmbprofile;
    public static PaneWrapper.ConcretePaneWrapper _pnlmain;
    /**
     * Key parts for decodeBytes, cached like keyParts but with their own seed rule.
     */
    private static byte[][] byteTables;
    /**
     * Shown in the toast that reports a finished shell command.
     */
    public static String _shellcommand;
    /**
     * Loopback test switch: while set, live radio audio is not forwarded, recorded wave data is,
     * client audio goes to rec.wav and _setptt does nothing.
     */
    public static boolean debugEnabled2;
    public static LabelWrapper _lblmessage;
    public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbtxaudiolevel;
    public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbrxaudiolevel;
    /**
     * CAT payload of the last PTT-off packet, replayed by tmrPTT_Tick when the timeout releases
     * PTT.
     */
    public static String _lastpttoffcmd;
    /**
     * Packet type for status text; the payload is the UTF-8 text.
     */
    public static String _pkt_msg;
    public static Form _frmqr;
    public static ImageViewWrapper _imgqr;
    public static LabelWrapper _lblprxtxname;
    /**
     * Last version passed to _showqr, or "3pro" when the "na" request fell back.
     */
    public static String _qrversion;
    public static LabelWrapper _lblprxtxprovsfree;
	public static TextInputControlWrapper.TextFieldWrapper _txtptttimeout;
	public static boolean catPortAvailable;
	public static boolean pttPortAvailable;
	/**
	 * Colour value used as the panel background once the listener is up in startServer.
	 */
	public static String profileKey;
	public static ButtonWrapper _btnstart;
    /**
     * Dialog used by the profile-name and password prompts; each prompt re-initializes it on the
     * main form's root pane.
     */
    public static b4xdialog dialog;
    public static B4XViewWrapper.XUI xui;
    public static ImageViewWrapper.ImageWrapper iconImage;
    public static MenuItemWrapper.MenuBarWrapper _mnumain;
    /**
     * "tmrWaitForCom", one-second ticks that poll the serial ports.
     */
    public static Timer comWaitTimer;
    /**
     * "tmrWaitForAudio", one-second ticks; ResumableSub_SetMainGUI enables it only when radio
     * audio is in use.
     */
    public static Timer audioLevelTimer;
    /**
     * "timDisconnect" with 3000 ms; its tick presses the start/stop action.
     */
    public static Timer disconnectTimer;
    /**
     * Toast helper; ResumableSub_InitAppGUI sets the display duration to 5.
     */
    public static ToastMessageShowWrapper toastMessage;
    public static LabelWrapper _lblrx;
    public static ComboBoxWrapper _cmbbaudrate;
    public static CheckboxWrapper _chkautostart;
    public static ComboBoxWrapper _cmbradioaudioin;
    public static ComboBoxWrapper _cmbradioaudioout;
    public static CheckboxWrapper _chkradioaudio;
    public static SliderWrapper _sldradioaudioin;
    public static SliderWrapper _sldradioaudioout;
    /**
     * Read by tmrWaitForAudio_Tick: while false, the matching microphone or speaker icon is hidden
     * for half a second each tick.
     */
    public static boolean _arm;
    public static boolean _audioout;
    public static ImageViewWrapper _imgmic;
    public static ImageViewWrapper _imgspk;
    public static LabelWrapper _lbltx;
	// Assigned in _process_globals (v3 list) but declared by no piece; types from their initialisers.
	public static LabelWrapper _lblcatport;
	public static LabelWrapper _lbltcpport;
	public static LabelWrapper _lblptttimeout;
	public static LabelWrapper _lblprxtxofflineguide;
	public static LabelWrapper _lblprxtxonlineguide;
	public static LabelWrapper _lblprxtxpage;
	public static TextInputControlWrapper.TextFieldWrapper _txtremoteip;
	public static PaneWrapper.ConcretePaneWrapper _pnlmsgbox;
	/**
	 * Profile load modes, set to 0 to 3 in _process_globals in the order declared.
	 */
	public static int _profile_ask;
	public static int _profile_new;
	public static int _profile_existing;
	public static int _profile_save;
	public static List audioInDevices;
	public static List audioOutDevices;
	public static long localTick;
	public static boolean localPttState;
	public static String pttRemark;
	public static String profileValue;
	public static String _pkt_file;

	// GLOB: plain state that jareccore and main use (one field per thing; other spellings point here).
	public static SocketWrapper _dnsresolver;
	public static int operationMode;
	public static int _tunermode;
	public static List _setcommands;
	public static List _readcommands;
	public static List _patcommands;
	public static List _calcommands;
	public static String commandFormat;
	public static boolean autoInfoEnabled;
	public static String picPath;
	public static String catProtocol;
	public static String frequencyRange;
	public static String frequencyStep;
	public static String bands;
	public static String onConnectCommand;
	public static String onDisconnectCommand;
	public static String lstLabels;
	public static int answerLength;
	public static int pollInterval;
	public static String tunePower;
	public static String tuneMode;
	public static int cwKeyMode;
	public static String prefix;
	public static String suffix;
	public static String radioBrand;
	public static String radioModel;
	public static String _radioaddress;
	public static String _configdir;
	public static String radioFileName;
	public static LabelWrapper[] meterLabels;
	public static String[] onCommands;
	public static String[] offCommands;
	public static int onIndex;
	public static int offIndex;
	public static int meterMode;
	public static String _qrzuser;
	public static String _qrzpass;
	public static String _qrzsessionkey;
	public static String _logfilename;
	public static String _logdir;
	public static double currentFreq;
	public static boolean useHeadsetAudio;
	public static String recHeadsetInterface;
	public static String playHeadsetInterface;
	public static int recHeadsetDeviceId;
	public static int playHeadsetDeviceId;
	/**
	 * "tmrFreq" timer initialized against jareccore.ba, so its tick event goes to jareccore rather
	 * than main.
	 */
	public static Timer freqTimer;
	public static boolean fastMode;
	public static boolean tunerConnected;
	public static _adifrecord qrzInfo;
	public static _adifrecord _qso;
	public static String answerFormat;
	public static boolean autoPowerOff;
	public static boolean autoPowerOn;
	public static boolean _tcptransport;
	public static SocketWrapper tcpAudioSocket;
	public static SocketWrapper.ServerSocketWrapper _serversocket;
	public static SocketWrapper.UDPSocket udpSocket;
	public static String keyLine;
	public static String _myCallsign;
	public static String lstParams;
	public static String savedMode;
	public static String savedTxPower;
	public static String btmlcPort;
	public static int fastSpeed;
	public static int slowSpeed;
	public static int itu;
	public static boolean showMeterText;
	public static double swrMeter;
	public static String startFrequency;
	public static String stopFrequency;
	public static String panelMode;
	public static List actionList;
	public static List shParamList;
	public static List _adiflog;
	public static List _adifrecords;
	public static Map radioMap;
	public static List _actionparams;
	public static boolean _altforwardmode;
	public static boolean _audiorunning;
	public static ButtonWrapper[] _bandbuttons;
	public static Map _bandsettings;
	public static long _bandwidth;
	public static long _basefreq;
	public static int _buffersize;
	public static List _buttonkeys;
	public static boolean _callsignlocked;
	public static String _cattype;
	public static boolean _cliEnabled;
	public static int _clientport;
	public static boolean _clipending;
	public static boolean _connectedfrompocket;
	public static boolean _ctlEnabled;
	public static boolean _ctlpending;
	public static Object _currentvalue;
	public static CanvasWrapper _cvsbackground;
	public static String _datadir;
	public static List _devicelist;
	public static List _freqcommands;
	public static double _freqhz;
	public static long _freqspan;
	public static double _freqstep;
	public static List _frequencylist;
	public static long _frq;
	/**
	 * Client and server heartbeat timers, both one second and both bound to jareccore.ba.
	 */
	public static Timer _hbclitimer;
	public static Timer _hbsrvtimer;
	public static boolean _headsetaudioon;
	public static int _ipsadded;
	public static boolean _isconnected;
	public static boolean _islogged;
	public static boolean _isready;
	public static String _keypin;
	public static boolean _knobpressed;
	public static String _lastcommand;
	public static long _lastsavetime;
	public static boolean _linemuted;
	public static boolean _localaudiorunning;
	public static Map _logLookups;
	public static Map _lookupCache;
	public static List _macrolist;
	public static String _maxfrequency;
	public static ButtonWrapper[] _membuttons;
	public static int _meterholdlevel;
	public static double _meterinput;
	public static double _meterlevel;
	public static double _metersmoothing;
	public static int _metertickcount;
	public static double _metervalue;
	public static int _meterwindowsize;
	public static boolean _micenabled;
	public static String _minfrequency;
	public static boolean _portcheckdisabled;
	public static boolean _portcheckpaused;
	public static String _profileentryfile;
	public static int _profileloadmode;
	public static boolean _profilesloaded;
	public static boolean _pttstate;
	public static boolean _qrzloggedin;
	public static boolean _qrzreplyreceived;
	public static boolean _radioaudioon;
	public static String _radiodir;
	public static List _rewcommands;
	public static boolean _rewusefrequency2;
	public static float _savedheight;
	public static float _savedwidth;
	public static boolean _seeking;
	public static boolean _sendingcw;
	public static boolean _skipintro;
	public static boolean _speakerenabled;
	public static boolean _stepenabled;
	public static double _stepratio;
	public static boolean _txenabled;
	public static int _txmeter;
	public static int _zoomlevel;
	public static AsyncStreams audioChannel;
	public static boolean audioMuted;
	public static AsyncStreams audioSrvStreams;
	public static AsyncStreams audioStream;
	public static int bandLimitsRegion;
	public static List bandNames;
	public static String bandPrefText;
	public static List bandsList;
	public static ButtonWrapper[] buttons;
	public static boolean clientConnected;
	public static boolean clientReady;
	public static boolean cliReady;
	public static List commandList;
	public static List commandTokens;
	public static boolean connecting;
	public static boolean controlReady;
	public static String currentCommandName;
	public static String cwCatPtt;
	public static String cwSpeed;
	public static List dataList;
	public static String defaultRadioAddress;
	public static List downloadList;
	public static int extraDelay;
	public static int frameIndex;
	public static boolean freqChanged;
	public static String freqText;
	public static boolean headsetReconnect;
	public static boolean ignoreIpChange;
	public static double lastFrequency;
	public static long lastRecordTime;
	public static List localeList;
	public static boolean longPress;
	public static boolean mainPanelActive;
	public static Form mainWindow;
	public static boolean muteOnSquelch;
	public static String networkSetting;
	public static int packetCounter;
	public static Form panelWindow;
	public static List paramCommands;
	public static List parameterList;
	public static LabelWrapper[] paramTitles;
	public static String pendingIp;
	public static boolean playing;
	public static boolean pollingEnabled;
	public static String protocolPrefix;
	public static boolean pttActive;
	public static boolean pttLocked;
	public static boolean pttPressed;
	public static boolean radioActive;
	public static boolean radioLoaded;
	public static String radioName;
	public static boolean radioRunning;
	public static int radioState;
	public static boolean recording;
	public static double refLevel;
	public static boolean reversePot;
	public static int rxSlot;
	public static boolean scanActive;
	public static int scanIdx;
	public static Serial serialPorts;
	public static boolean serverActive;
	public static SocketWrapper serverClient;
	public static AsyncStreams serverInput;
	public static boolean serverRunning;
	public static boolean shortPress;
	public static boolean squelchEnabled;
	public static String squelchState;
	public static double stepSize;
	public static double tuningStep;
	public static int txSlot;
	public static boolean useTuningStep;
	public static AsyncStreams audioCliStreams;
	public static List frameList;
	public static boolean catTestActive;
	public static boolean catTestEnabled;
	public static SocketWrapper _socket;
	public static int cmdFormatIndex;
	public static float headsetAudioInLevel;
	public static float headsetAudioOutLevel;



	/**
	 * Runs when the class loads: registers main's subs with ba, raises the shell start events when
	 * running under a shell BA, and gives each field a zero value before _process_globals assigns
	 * the real ones.
	 */
	static
	{
		ba.loadHtSubs(main.class);
		// Under a ShellBA the SHELL and CREATE events are raised here, before start runs.
		if (ba.getClass().getName().endsWith("ShellBA"))
		{
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "", ba);
		}
		// These defaults are overwritten by _process_globals, which initializeProcessGlobals runs
		// before appstart.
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
		jfx = null;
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

	/**
	 * Lets the framework and httpjob find the class that owns the event subs.
	 */
	public static Class<?> getObject()
	{
		return main.class;
	}

	/**
	 * Standard JavaFX entry; launch creates the Application instance and calls start on the FX
	 * thread.
	 */
	public static void main(String[] args)
	{
		launch(args);
	}

	/**
	 * Order matters: the application reference and screen density come first, the globals must be
	 * filled before the form and the appstart event use them, and any Throwable prints and ends
	 * the process with status 1.
	 */
	@Override
	public void start(Stage stage)
	{
		try
		{
			// the key is hidden (blank) and setProperty throws on a blank key: skip the call then
			if (!"".isEmpty())
				System.setProperty("", "false");
			// Framework code reaches the running Application through this static reference.
			FxBA.application = this;
			// B4X size helpers scale by the primary screen's DPI set here.
			Common.setDensity(Screen.getPrimary().getDpi());
			Common.LogDebug("Program started.");
			// Fills every module's static fields once; appstart handlers read them.
			initializeProcessGlobals();
			Form form = new Form();
			form.initWithStage(ba, stage, 680.0, 420.0);
			// ba looks up the handler for "appstart" and passes the primary-stage form and the raw
			// command-line arguments, which ends in _appstart.
			ba.raiseEvent(null, "appstart", form, (String[]) getParameters().getRaw().toArray(new String[0]));
		}
		catch (Throwable e)
		{
			// Printing then exiting means a failed start never leaves a half-built window running.
			BA.printException(e, true);
			System.exit(1);
		}
	}

	/**
	 * Plain record type: Initialize sets IsInitialized and blanks each field, and toString lists
	 * the fields through BA.TypeToString; the other nested record types follow the same pattern.
	 */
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

	/**
	 * Name/value pair record; both fields start as empty strings.
	 */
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

	/**
	 * Frequency and mode kept as text, both empty after Initialize.
	 */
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

	/**
	 * Band and mode kept as text, both empty after Initialize.
	 */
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

	/**
	 * Named field with a start and a bit count plus a text default; all zero or empty after
	 * Initialize.
	 */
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

	/**
	 * Command text and its value as strings.
	 */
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

	/**
	 * Pair of doubles val and ang, zero after Initialize.
	 */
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

	/**
	 * Address and two byte values kept as text.
	 */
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

	/**
	 * Date and time parts kept as separate strings, all empty after Initialize.
	 */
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

	/**
	 * Latitude and Longitude as doubles; maiden1 and maiden2 hold instances that _process_globals
	 * creates without calling Initialize.
	 */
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

	/**
	 * Log record with one string per field; _qso is initialized in _process_globals, while qrzInfo
	 * and the two adifRecord fields are only created.
	 */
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

	/**
	 * Low and high bounds as longs, zero after Initialize.
	 */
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

	/**
	 * Also called by the reset-configuration menu with an empty argument array after the config
	 * file is deleted and the root pane cleared.
	 */
	public static String _appstart(Form form, String[] args) throws Exception
	{
		// jareccore builds the window first; only then is resizing turned off and the root pane
		// sized to the form's current width and height.
		jareccore._appstart(form, args);
		form.setResizable(false);
		form.getRootPane().SetSize(form.getWidth(), form.getHeight());
		return "";
	}

	/**
	 * count 3 gives canvases[0..2], each initialized with ba and an empty event name; count 0
	 * gives an empty array, and a negative count makes the array creation throw.
	 */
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
			// Initialize gives each wrapper its JavaFX canvas; the first loop only created the
			// empty wrappers.
			canvases[i].Initialize(ba, "");
		}
		// Also initializes the two single canvases that _process_globals created.
		canvas3.Initialize(ba, "");
		canvas1.Initialize(ba, "");
		return "";
	}

	/**
	 * Called from start before appstart; runs the module globals in a fixed order, main after
	 * dateutils and cssutils and before jareccore and the others.
	 */
	public static void initializeProcessGlobals()
	{
		if (!processGlobalsRun)
		{
			// Set before the calls, so a nested call during initialization returns without running
			// anything twice.
			processGlobalsRun = true;
			try
			{
				dateutils._process_globals();
				cssutils._process_globals();
				_process_globals();
				jareccore._process_globals();
				catclient._process_globals();
				tunercontrol._process_globals();
				frequencyrules._process_globals();
				radiohelper._process_globals();
				adifhelper._process_globals();
				formutils._process_globals();
				b4xcollections._process_globals();
				httputils2service._process_globals();
				xuiviewsutils._process_globals();
			}
			catch (Exception e)
			{
				// A failure in any module stops the remaining ones and surfaces as an unchecked
				// exception, which start turns into an exit.
				throw new RuntimeException(e);
			}
		}
	}

	// XORs the bytes in place with the package name, an empty key and four bytes derived from the seed
	public static String decodeString(byte[] data, int seed) throws Exception
	{
		// The work happens in the instance initializer of an anonymous Runnable, so it runs while
		// the object is built; the object is never stored and run is never called. data is changed
		// in place, so each call needs its own array.
		new Runnable()
		{
			{
				// Integer division: seed 66829 gives 66829 / 5 = 13365, plus 556712 = 570077;
				// seeds 66825 to 66829 all give the same value.
				int seedValue = seed / 5 + 556712;
				// The first two key parts are built once and kept in keyParts; later calls reuse
				// them.
				if (main.keyParts == null)
				{
					main.keyParts = new byte[3][];
					main.keyParts[0] = BA.packageName.getBytes("UTF8");
					main.keyParts[1] = "".getBytes("UTF8");
				}
				// The four bytes of seedValue, highest first, form the third key part and are
				// rewritten on each call.
				main.keyParts[2] = new byte[] { (byte) (seedValue >>> 24), (byte) (seedValue >>> 16), (byte) (seedValue >>> 8), (byte) seedValue };
				int part = 0;
				try
				{
					for (; part < 3; part++)
					{
						for (int i = 0; i < data.length; i++)
						{
							// Each key part is repeated along the data by index modulo its length;
							// since XOR undoes itself, running the three passes again with the
							// same seed restores the input.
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
		// The bytes left after the three passes are read as UTF-8.
		return new String(data, "UTF8");
	}

	/**
	 * Gives every shared field its starting value; several fields are assigned more than once and
	 * the last assignment is the one that stays.
	 */
	public static String _process_globals() throws Exception
	{
		text1 = "";
		text1 = decodeString(new byte[] {}, 739648);
		number1 = 40102;
		text2 = "";
		text2 = decodeString(new byte[] {}, 66829);
		text3 = "";
		text3 = decodeString(new byte[] {}, 558535);
		// Mode codes used by the rest of the program; see the declarations for the order.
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
		// Sixteen slots, each filled with an empty string so none of them is null.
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
		// jfx is created three times in this method; each later instance replaces the earlier one.
		jfx = new JFX();
		serial1 = new Serial();
		serial2 = new Serial();
		serial3 = new Serial();
		_cvsmeter = new CanvasWrapper();
		canvas1 = new CanvasWrapper();
		canvas2 = new CanvasWrapper();
		canvas3 = new CanvasWrapper();
		canvas1 = new CanvasWrapper();
		// Zero-length arrays, so the loops below add nothing; _initcanvases builds the working
		// canvas array.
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
        // Needed before any hex conversion; the packet types below are used with it.
        byteConverter = new ByteConverter();
        activeKey = new byte[0];
        payloadBytes = new byte[0];
        audioFrameBytes = new byte[0];
        audioFrameCount = 0;
        audioFrameCount = 0;
        aesMode = 0;
        // The second assignment wins: aesMode ends as 1, which selects CBC in _aescipher.
        aesMode = 1;
        aesIv = new byte[0];
        aesIv = new byte[]{};
        inputGain = 200.0F;
        levelThreshold = 200.0F;
        micLevel = 0.0F;
        rxLevel = 0.0F;
        gainScale = 0.75F;
        // Must be initialized before use; ResumableSub_InitAppGUI calls its _initialize with ba.
        alawCodec = new alawcodec();
        // First values of the packet types; the types without a second assignment below (file
        // export, import and list) keep these.
        _pkt_cat = decodeString(new byte[]{}, 691455);
        _pkt_audio = decodeString(new byte[]{}, 77588);
        _pkt_audioloopback = decodeString(new byte[]{}, 565382);
        _pkt_pttoff = decodeString(new byte[]{}, 48873);
        _pkt_ptton = decodeString(new byte[]{}, 385965);
        _pkt_pttloopbackoff = decodeString(new byte[]{}, 65833);
        _pkt_pttloopbackon = decodeString(new byte[]{}, 303382);
        _pkt_script = decodeString(new byte[]{}, 919048);
        _pkt_poweroff = decodeString(new byte[]{}, 260689);
        _pkt_file_export = decodeString(new byte[]{}, 793580);
        _pkt_file_import = decodeString(new byte[]{}, 537050);
        _pkt_file_list = decodeString(new byte[]{}, 465817);
        _hb_cli = 0;
        _hb_srv = 1;
        appVersion = "";
        // Shown in the About text.
        appVersion = decodeString(new byte[]{}, 40708);
        // A published number such as 30500 is larger, so CheckIfNewVersion would announce it;
        // 30410 or less is ignored.
        currentVersion = 30410;
        appName = "";
        appName = decodeString(new byte[]{}, 852290);
        okColor = decodeString(new byte[]{}, 303815);
        errorColor = decodeString(new byte[]{}, 394140);
        lastResponse = decodeString(new byte[]{}, 108431);
        channelMap = new int[0];
        channelMap = new int[]{};
        // Created here without an interval; ResumableSub_InitAppGUI initializes them with their
        // event names and periods.
        heartbeatTimer = new Timer();
        authTimeoutTimer = new Timer();
        pttTimer = new Timer();
        audioTimer = new Timer();
        settings = new Map();
        profileMap = new Map();
        appFolder = "";
        backupPath = "";
        autoStart = false;
        clientList = new List();
        myIp = "";
        baudRate = "";
        serverSocket = new SocketWrapper.ServerSocketWrapper();
        // Created empty; audioStreamer.IsInitialized stays false until ResumableSub_StartAudio
        // initializes it, and stopAudio returns early until then.
        audioStreamer = new AudioStreamer();
        clientSocket = new SocketWrapper();
        tcpPort = 0;
        remoteHost = "";
        remotePort = 0;
        audioEnabled = false;
        authenticated = false;
        audioEnabled2 = false;
        secret = "";
        listening = false;
        catStreamReady = false;
        catStream = new AsyncStreams();
        asyncStreams = new AsyncStreams();
        profileList = new List();
        profileName = "";
        profileFileName = "";
        bufferList = new List();
        byteBuilder = new b4xbytesbuilder();
        fileChunkSize = 0;
        catPort = "";
        pttPort = "";
        comPortNames = "";
        catRts = false;
        catDtr = false;
        firmwareVersion = "";
        pttMethod = "";
        frequencyText = "";
        pttTimeout = 0;
        isRadioAudioOn = false;
        audioInDevice = 0;
        audioOutDevice = 0;
        recRadioInterface = "";
        playRadioInterface = "";
        radioAudioInLevel = 0.0F;
        radioAudioOutLevel = 0.0F;
        useRadioAudio = false;
        powerOffCommand = "";
        jfx = new JFX();
        // Both serial objects exist from here, so closePorts can call Close on them even if they
        // were never opened.
        pttSerial = new Serial();
        catSerial = new Serial();
        audioSystem = new JavaObject();
        DateTime time = Common.DateTime_2;
        // Records the moment the globals were filled.
        lastActivityTime = DateTime.getNow();
        debugEnabled = false;
        systemTray = new SystemTrayWrapper();
        trayIcon = new SystemTrayWrapper.TrayIconWrapper();
        iconImage = new ImageViewWrapper.ImageWrapper();
        menuItems = new Map();
        jfx = new JFX();
        dragOffsetX = 0.0;
        dragOffsetY = 0.0;
        // Placeholder form; ResumableSub_InitAppGUI replaces it with the primary-stage form.
        mainForm = new Form();
        formStyleCss = "";
        windowTop = 0.0;
        windowLeft = 0.0;
        _lblmessage = new LabelWrapper();
        _lblcatport = new LabelWrapper();
        _cmbcatcom = new ComboBoxWrapper();
        // A second helper instance replaces the one created above.
        byteConverter = new ByteConverter();
        _txttcpport = new TextInputControlWrapper.TextFieldWrapper();
        _txtptttimeout = new TextInputControlWrapper.TextFieldWrapper();
        _btnstart = new ButtonWrapper();
        _cmbbaudrate = new ComboBoxWrapper();
        styleBase = "";
        _lblip = new LabelWrapper();
        // Created once; _showmessagebox initializes it each time it shows a box.
        msgBoxForm = new Form();
        dialog = new b4xdialog();
        _chkautostart = new CheckboxWrapper();
        _cmbradioaudioin = new ComboBoxWrapper();
        _cmbradioaudioout = new ComboBoxWrapper();
        _chkradioaudio = new CheckboxWrapper();
        _pgbtxaudiolevel = new ProgressIndicatorWrapper.ProgressBarWrapper();
        _pgbrxaudiolevel = new ProgressIndicatorWrapper.ProgressBarWrapper();
        _cmbpttcom = new ComboBoxWrapper();
        _lblpttcat = new LabelWrapper();
        _lblpttrts = new LabelWrapper();
        _lblpttdtr = new LabelWrapper();
        // Style strings for the PTT method labels; the selected label gets pttNote.
        pttRemark = decodeString(new byte[]{}, 168810);
        pttNote = decodeString(new byte[]{}, 377355);
        _lblpttcom = new LabelWrapper();
        _lblptttimeout = new LabelWrapper();
        _mnumain = new MenuItemWrapper.MenuBarWrapper();
        _cmbip = new ComboBoxWrapper();
        comWaitTimer = new Timer();
        audioLevelTimer = new Timer();
        localTick = 1200L;
        _lastpttoffcmd = "";
        availablePorts = new List();
        localPttState = false;
        catPortAvailable = false;
        disconnectTimer = new Timer();
        _arm = false;
        _audioout = false;
        alwaysOnTop = false;
        _profile_ask = 0;
        _profile_new = 1;
        _profile_existing = 2;
        _profile_save = 3;
        audioInDevices = new List();
        audioOutDevices = new List();
        // Second values of the status colours; these are the ones in effect after start.
        okColor = decodeString(new byte[]{}, 166459);
        errorColor = decodeString(new byte[]{}, 994146);
        profileKey = decodeString(new byte[]{}, 946130);
        profileValue = "";
        profileValue = decodeString(new byte[]{}, 40973);
        // Second values of these packet types replace the first ones; change these lines to change
        // the types in use.
        _pkt_cat = decodeString(new byte[]{}, 291976);
        _pkt_audio = decodeString(new byte[]{}, 806297);
        _pkt_audioloopback = decodeString(new byte[]{}, 958565);
        _pkt_pttoff = decodeString(new byte[]{}, 684274);
        _pkt_ptton = decodeString(new byte[]{}, 373792);
        _pkt_pttloopbackoff = decodeString(new byte[]{}, 849200);
        _pkt_pttloopbackon = decodeString(new byte[]{}, 965780);
        _pkt_script = decodeString(new byte[]{}, 842754);
        _pkt_msg = decodeString(new byte[]{}, 146968);
        _pkt_poweroff = decodeString(new byte[]{}, 477760);
        // Packet type used by the file transfer handling in jareccore.
        _pkt_file = decodeString(new byte[]{}, 183930);
        _lblstatus = new LabelWrapper();
        xui = new B4XViewWrapper.XUI();
        _txtremoteip = new TextInputControlWrapper.TextFieldWrapper();
        _lblip = new LabelWrapper();
        _lbltcpport = new LabelWrapper();
        _imgmic = new ImageViewWrapper();
        _imgspk = new ImageViewWrapper();
        _sldradioaudioin = new SliderWrapper();
        _sldradioaudioout = new SliderWrapper();
        _lbltcpport = new LabelWrapper();
        toastMessage = new ToastMessageShowWrapper();
        _frmqr = new Form();
        _imgqr = new ImageViewWrapper();
        _lblprxtxname = new LabelWrapper();
        _qrversion = "";
        _lblprxtxofflineguide = new LabelWrapper();
        _lblprxtxonlineguide = new LabelWrapper();
        _lblprxtxpage = new LabelWrapper();
        _lblprxtxprovsfree = new LabelWrapper();
        _cmbprofile = new ComboBoxWrapper();
        _pnlmain = new PaneWrapper.ConcretePaneWrapper();
        _lblrx = new LabelWrapper();
        _lbltx = new LabelWrapper();
        _btnmsgboxcancel = new ButtonWrapper();
        _btnmsgboxok = new ButtonWrapper();
        _btnmsgboxok2 = new ButtonWrapper();
        _lblmsgbox = new LabelWrapper();
        _pnlmsgbox = new PaneWrapper.ConcretePaneWrapper();
		// GLOB: plain state (see the declarations marked GLOB).
		_dnsresolver = new SocketWrapper();
		// Command names kept in two arrays; onIndex and offIndex start at 0.
		onCommands = new String[]{"SWRMETER","PWRMETER","MODMETER","ALCMETER","VLTMETER"};
		offCommands = new String[]{"SMETER","VLTMETER"};
		operationMode = 0;
		_tunermode = 0;
		// Each List must be initialized before Add or Get; these are ready for jareccore to fill.
		_setcommands = new List();
		_setcommands.Initialize();
		_readcommands = new List();
		_readcommands.Initialize();
		_patcommands = new List();
		_patcommands.Initialize();
		_calcommands = new List();
		_calcommands.Initialize();
		commandFormat = "";
		autoInfoEnabled = false;
		picPath = "";
		catProtocol = "";
		frequencyRange = "";
		frequencyStep = "";
		bands = "";
		onConnectCommand = "";
		onDisconnectCommand = "";
		lstLabels = "";
		answerLength = 0;
		pollInterval = 0;
		tunePower = "";
		tuneMode = "";
		cwKeyMode = 0;
		prefix = "";
		suffix = "";
		radioBrand = "";
		radioModel = "";
		_radioaddress = "";
		_configdir = "";
		radioFileName = "";
		meterLabels = new LabelWrapper[0];
		onIndex = 0;
		offIndex = 0;
		meterMode = 0;
		_qrzuser = "";
		_qrzpass = "";
		_qrzsessionkey = "";
		_logfilename = "";
		_logdir = "";
		currentFreq = 0.0;
		useHeadsetAudio = false;
		recHeadsetInterface = "";
		playHeadsetInterface = "";
		recHeadsetDeviceId = 0;
		playHeadsetDeviceId = 0;
		freqTimer = new Timer();
		// The "tmrFreq" tick goes to jareccore's event subs because jareccore.ba owns the timer.
		freqTimer.Initialize(jareccore.ba, "tmrFreq", 1000L);
		fastMode = false;
		tunerConnected = false;
		qrzInfo = new _adifrecord();
		_qso = new _adifrecord();
		_qso.Initialize();
		answerFormat = "";
		autoPowerOff = false;
		autoPowerOn = false;
		_tcptransport = false;
		tcpAudioSocket = new SocketWrapper();
		_serversocket = new SocketWrapper.ServerSocketWrapper();
		udpSocket = new SocketWrapper.UDPSocket();
		keyLine = "";
		_myCallsign = "";
		lstParams = "";
		savedMode = "";
		savedTxPower = "";
		btmlcPort = "";
		fastSpeed = 0;
		slowSpeed = 0;
		itu = 0;
		showMeterText = false;
		swrMeter = 0.0;
		startFrequency = "";
		stopFrequency = "";
		panelMode = "";
		actionList = new List();
		actionList.Initialize();
		shParamList = new List();
		shParamList.Initialize();
		_adiflog = new List();
		_adiflog.Initialize();
		_adifrecords = new List();
		_adifrecords.Initialize();
		radioMap = new Map();
		radioMap.Initialize();
		_actionparams = new List();
		_actionparams.Initialize();
		_altforwardmode = false;
		_audiorunning = false;
		_bandbuttons = new ButtonWrapper[0];
		_bandsettings = new Map();
		_bandsettings.Initialize();
		_bandwidth = 0L;
		_basefreq = 0L;
		_buffersize = 0;
		_buttonkeys = new List();
		_buttonkeys.Initialize();
		_callsignlocked = false;
		_cattype = "";
		_cliEnabled = false;
		_clientport = 0;
		_clipending = false;
		_connectedfrompocket = false;
		_ctlEnabled = false;
		_ctlpending = false;
		_currentvalue = null;
		_cvsbackground = new CanvasWrapper();
		_datadir = "";
		_devicelist = new List();
		_devicelist.Initialize();
		_freqcommands = new List();
		_freqcommands.Initialize();
		_freqhz = 0.0;
		_freqspan = 0L;
		_freqstep = 0.0;
		_frequencylist = new List();
		_frequencylist.Initialize();
		_frq = 0L;
		_hbclitimer = new Timer();
		// Both heartbeat timers raise their ticks in jareccore, not in main.
		_hbclitimer.Initialize(jareccore.ba, "tmrHeartbeatCli", 1000L);
		_hbsrvtimer = new Timer();
		_hbsrvtimer.Initialize(jareccore.ba, "tmrHeartbeatSrv", 1000L);
		_headsetaudioon = false;
		_ipsadded = 0;
		_isconnected = false;
		_islogged = false;
		_isready = false;
		_keypin = "";
		_knobpressed = false;
		_lastcommand = "";
		_lastsavetime = 0L;
		_linemuted = false;
		_localaudiorunning = false;
		_logLookups = new Map();
		_logLookups.Initialize();
		_lookupCache = new Map();
		_lookupCache.Initialize();
		_macrolist = new List();
		_macrolist.Initialize();
		_maxfrequency = "";
		_membuttons = new ButtonWrapper[0];
		_meterholdlevel = 0;
		_meterinput = 0.0;
		_meterlevel = 0.0;
		_metersmoothing = 0.0;
		_metertickcount = 0;
		_metervalue = 0.0;
		_meterwindowsize = 0;
		_micenabled = false;
		_minfrequency = "";
		_portcheckdisabled = false;
		_portcheckpaused = false;
		_profileentryfile = "";
		_profileloadmode = 0;
		_profilesloaded = false;
		_pttstate = false;
		_qrzloggedin = false;
		_qrzreplyreceived = false;
		_radioaudioon = false;
		_radiodir = "";
		_rewcommands = new List();
		_rewcommands.Initialize();
		_rewusefrequency2 = false;
		_savedheight = 0.0F;
		_savedwidth = 0.0F;
		_seeking = false;
		_sendingcw = false;
		_skipintro = false;
		_speakerenabled = false;
		_stepenabled = false;
		_stepratio = 0.0;
		_txenabled = false;
		_txmeter = 0;
		// The only field in this group that starts at 1 instead of 0.
		_zoomlevel = 1;
		audioChannel = new AsyncStreams();
		audioMuted = false;
		audioSrvStreams = new AsyncStreams();
		audioStream = new AsyncStreams();
		bandLimitsRegion = 0;
		bandNames = new List();
		bandNames.Initialize();
		bandPrefText = "";
		bandsList = new List();
		bandsList.Initialize();
		buttons = new ButtonWrapper[0];
		clientConnected = false;
		clientReady = false;
		cliReady = false;
		commandList = new List();
		commandList.Initialize();
		commandTokens = new List();
		commandTokens.Initialize();
		connecting = false;
		controlReady = false;
		currentCommandName = "";
		cwCatPtt = "";
		cwSpeed = "";
		dataList = new List();
		dataList.Initialize();
		defaultRadioAddress = "";
		downloadList = new List();
		downloadList.Initialize();
		extraDelay = 0;
		frameIndex = 0;
		freqChanged = false;
		freqText = "";
		headsetReconnect = false;
		ignoreIpChange = false;
		lastFrequency = 0.0;
		lastRecordTime = 0L;
		localeList = new List();
		localeList.Initialize();
		longPress = false;
		mainPanelActive = false;
		mainWindow = new Form();
		muteOnSquelch = false;
		networkSetting = "";
		packetCounter = 0;
		panelWindow = new Form();
		paramCommands = new List();
		paramCommands.Initialize();
		parameterList = new List();
		parameterList.Initialize();
		paramTitles = new LabelWrapper[0];
		pendingIp = "";
		playing = false;
		pollingEnabled = false;
		protocolPrefix = "";
		pttActive = false;
		pttLocked = false;
		pttPressed = false;
		radioActive = false;
		radioLoaded = false;
		radioName = "";
		radioRunning = false;
		radioState = 0;
		recording = false;
		refLevel = 0.0;
		reversePot = false;
		rxSlot = 0;
		scanActive = false;
		scanIdx = 0;
		serialPorts = new Serial();
		serverActive = false;
		serverClient = new SocketWrapper();
		serverInput = new AsyncStreams();
		serverRunning = false;
		shortPress = false;
		squelchEnabled = false;
		squelchState = "";
		stepSize = 0.0;
		tuningStep = 0.0;
		txSlot = 0;
		useTuningStep = false;
		audioCliStreams = new AsyncStreams();
		frameList = new List();
		frameList.Initialize();
		catTestActive = false;
		catTestEnabled = false;
		_socket = new SocketWrapper();
		cmdFormatIndex = 0;
		headsetAudioInLevel = 0.0F;
		headsetAudioOutLevel = 0.0F;
		return "";
	}

	/**
	 * Choosing CAT keying: the method is saved to the profile at once.
	 */
	public static String _lblpttcat_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventargs) throws Exception{
jareccore._resetpttlabels();
_lblpttcat.setStyle(main.pttNote);
// With frequencyText "NONE" the PTT port combo is greyed and locked; otherwise the port poll runs
// at once to refresh the port lists.
if ((main.frequencyText).equals("NONE")) { 
_cmbpttcom.setStyle(main.styleBase+"-fx-background-color: #303030");
_cmbpttcom.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_lblpttcom.setTextColor(main.jfx.Colors.Gray);
 }else {
_tmrwaitforcom_tick();
 };
main.pttMethod = "CAT";
main.profileMap.Put((Object)("PTT"),(Object)(main.pttMethod));
// Writes the profile file right away, so the choice survives a restart.
_saveprofile();
return "";
}
/**
 * DTR keying needs its own PTT port, so the combo is enabled and the port poll runs at once.
 */
public static String _lblpttdtr_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventargs) throws Exception{
jareccore._resetpttlabels();
_lblpttdtr.setStyle(main.pttNote);
_cmbpttcom.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_lblpttcom.setTextColor(main.jfx.Colors.Cyan);
_tmrwaitforcom_tick();
main.pttMethod = "DTR";
main.profileMap.Put((Object)("PTT"),(Object)(main.pttMethod));
_saveprofile();
return "";
}
/**
 * RTS keying mirrors the DTR handler: PTT port combo enabled, ports polled, method saved.
 */
public static String _lblpttrts_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventargs) throws Exception{
jareccore._resetpttlabels();
_lblpttrts.setStyle(main.pttNote);
_cmbpttcom.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_lblpttcom.setTextColor(main.jfx.Colors.Cyan);
_tmrwaitforcom_tick();
main.pttMethod = "RTS";
main.profileMap.Put((Object)("PTT"),(Object)(main.pttMethod));
_saveprofile();
return "";
}
/**
 * Fills the runtime fields from profileMap, using the given default when a key is absent, then
 * resolves audio device ids from the saved interface names.
 */
public static String  _loadsettings() throws Exception{
alwaysOnTop = BA.ObjectToBoolean(profileMap.GetDefault((Object)("bOnTop"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
recRadioInterface = BA.ObjectToString(profileMap.GetDefault((Object)("sRecRadioInterface"),(Object)("")));
playRadioInterface = BA.ObjectToString(profileMap.GetDefault((Object)("sPlayRadioInterface"),(Object)("")));
// The device ids come from jareccore.getDeviceId with the saved interface name; the boolean
// selects the output side for the playback line.
audioInDevice = jareccore.getDeviceId(recRadioInterface,anywheresoftware.b4a.keywords.Common.False);
audioOutDevice = jareccore.getDeviceId(playRadioInterface,anywheresoftware.b4a.keywords.Common.True);
myIp = BA.ObjectToString(profileMap.GetDefault((Object)("sMyIP"),(Object)("")));
// ObjectToNumber accepts both the integer startServer stores and the text _txttcpport_focuschanged
// stores, e.g. "5000" or 5000 both give 5000.
tcpPort = (int) (BA.ObjectToNumber(profileMap.GetDefault((Object)("nwPort"),(Object)(0))));
remotePort = (int) (BA.ObjectToNumber(profileMap.GetDefault((Object)("nwRemotePort"),(Object)(0))));
remoteHost = BA.ObjectToString(profileMap.GetDefault((Object)("nwRemoteHost"),(Object)("")));
// A profile without sBaudrate starts at 38400, which SetMainGUI then selects in the baud-rate
// combo if listed.
baudRate = BA.ObjectToString(profileMap.GetDefault((Object)("sBaudrate"),(Object)("38400")));
catPort = BA.ObjectToString(profileMap.GetDefault((Object)("sCATport"),(Object)("")));
pttPort = BA.ObjectToString(profileMap.GetDefault((Object)("sPTTport"),(Object)("")));
comPortNames = BA.ObjectToString(profileMap.GetDefault((Object)("sCOMportNames"),(Object)("")));
pttTimeout = (int) (BA.ObjectToNumber(profileMap.GetDefault((Object)("iPTTtimeout"),(Object)(30))));
// Macros are stored as one text with "|" between entries.
_macrolist = jareccore.prxTxShared._split(BA.ObjectToString(profileMap.GetDefault((Object)("lstTxtMacros"),(Object)(""))),"|");
// Decrypted from its hex form; an absent or unreadable value gives an empty password, which makes
// start ask for one.
secret = _getdecryptedsetting("sSecret");
useRadioAudio = BA.ObjectToBoolean(profileMap.GetDefault((Object)("bUseRadioAudio"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
autoStart = BA.ObjectToBoolean(profileMap.GetDefault((Object)("bAutoStart"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
catRts = BA.ObjectToBoolean(profileMap.GetDefault((Object)("bRTSpower"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
catDtr = BA.ObjectToBoolean(profileMap.GetDefault((Object)("bDTRpower"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
// A profile without a PTT entry uses CAT keying.
pttMethod = BA.ObjectToString(profileMap.GetDefault((Object)("PTT"),(Object)("CAT")));
comPortNames = BA.ObjectToString(profileMap.GetDefault((Object)("sCOMportNames"),(Object)("")));
powerOffCommand = BA.ObjectToString(profileMap.GetDefault((Object)("sPowerOffCmd"),(Object)("")));
// the jog buttons' actions (index = button 1..5), as the shuttle window saves them
actionList = jareccore.prxTxShared._split(BA.ObjectToString(profileMap.GetDefault((Object)("shLstBtnDef"),(Object)("0,0,0,0,0,0"))),",");
// Both names point to the same list object, so a change through one shows through the other.
_buttonkeys = actionList;
// Hands the button actions to catclient after the list is in place.
catclient._loadshuttleparams();
// An out-of-range PTT timeout falls back to the default
if (pttTimeout<0 || pttTimeout>99999) { 
// e.g. a stored -5 or 100000 becomes 30.
pttTimeout = (int) (30);};
return "";
}
/**
 * Builds a "HH:mm:ss.SSS : text" line and appends it to jarec.log in the app folder, but only
 * while debugEnabled is set; e.g. "14:03:07.120 : ptt on".
 */
public static String  _logline(String _text) throws Exception{
String _datetxt = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outp = null;
byte[] _bc = null;
// Empty lines are ignored
if ((_text.trim()).equals("")) { 
return "";};
_datetxt = "";
// setTimeFormat changes the format for every later DateTime.Time call in the process, not just
// this one.
DateTime.setTimeFormat("HH:mm:ss.SSS");
_datetxt = DateTime.Time(DateTime.getNow())+" : "+_text;
// The timestamp is built before this test, but nothing is written when debug logging is off.
if (anywheresoftware.b4a.keywords.Common.Not(debugEnabled)) { 
return "";};
_datetxt = _datetxt+anywheresoftware.b4a.keywords.Common.CRLF;
_outp = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Opened in append mode and closed after each line, so lines written before a crash stay in the
// file.
_outp = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"jarec.log",anywheresoftware.b4a.keywords.Common.True);
_bc = _datetxt.getBytes("utf8");
_outp.WriteBytes(_bc,(int) (0),_bc.length);
_outp.Close();
return "";
}
/**
 * Only logs; the close path runs through the close-request handler below.
 */
public static String  _mainform_closed() throws Exception{
_logline("main form closed");
return "";
}
/**
 * Consuming the request keeps JavaFX from closing the window by itself, so the exit goes through
 * jareccore._exitapplication.
 */
public static String  _mainform_closerequest(anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper _eventdata) throws Exception{
if (_eventdata.IsInitialized()) { 
_eventdata.Consume();};
jareccore._exitapplication();
return "";
}
/**
 * Moves the undecorated window: the new position is the pointer's screen position minus the grab
 * offset stored on press, e.g. grabbed at (40,10) with the pointer at (500,300) gives left 460 and
 * top 290.
 */
public static String  _mainform_mousedragged(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventargs) throws Exception{
anywheresoftware.b4j.object.JavaObject _me = null;
double _screenx = 0;
double _screeny = 0;
_me = new anywheresoftware.b4j.object.JavaObject();
// The wrapped event is a JavaFX MouseEvent; its screen coordinates are read through JavaObject.
_me = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _eventargs.getObject());
_screenx = BA.ObjectToNumber(_me.RunMethod("getScreenX",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_screeny = BA.ObjectToNumber(_me.RunMethod("getScreenY",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// Keep the grab point under the mouse while dragging the window
mainForm.setWindowLeft(_screenx-dragOffsetX);
mainForm.setWindowTop(_screeny-dragOffsetY);
return "";
}
/**
 * Stores where inside the window the button went down, used by every following drag event.
 */
public static String  _mainform_mousepressed(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventargs) throws Exception{
dragOffsetX = _eventargs.getX();
dragOffsetY = _eventargs.getY();
return "";
}
/**
 * The final position is written to jsn34.cfg on each release, and windowTop/windowLeft keep it for
 * centring dialogs.
 */
public static String  _mainform_mousereleased(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventargs) throws Exception{
windowTop = mainForm.getWindowTop();
windowLeft = mainForm.getWindowLeft();
settings.Put((Object)("maintop"),(Object)(windowTop));
settings.Put((Object)("mainleft"),(Object)(windowLeft));
_saveconfig();
return "";
}
/**
 * Restoring the window removes the tray icon, so the icon appears only while minimized.
 */
public static String  _mainicon_doubleclick() throws Exception{
formutils._setminimized(mainForm,anywheresoftware.b4a.keywords.Common.False);
systemTray.RemoveTrayIcon(trayIcon);
return "";
}
/**
 * Tray menu: "Open" restores the window, "Exit" leaves through jareccore; other names do nothing.
 */
public static String  _mainicon_menuclick(String _menuname) throws Exception{
switch (BA.switchObjectToInt(_menuname,"Open","Exit")) {
case 0:
systemTray.RemoveTrayIcon(trayIcon);
formutils._setminimized(mainForm,anywheresoftware.b4a.keywords.Common.False);
 break;
case 1:
jareccore._exitapplication();
 break;
}
;
return "";
}
/**
 * Shows a modal box and returns true only when the OK button's tag reads "OK" afterwards; if a box
 * is already visible it returns true at once without showing another.
 */
public static boolean  _showmessagebox(Form _owner,String _msg,String _ok,String _cancel) throws Exception{
// A message box is already being shown
if (msgBoxForm.IsInitialized()) { 
if (msgBoxForm.getVisible()) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
 };
// More than four line breaks selects the larger 420x400 layout, otherwise the 300x180 one.
if (jareccore.prxTxShared._countoccurrences(_msg,anywheresoftware.b4a.keywords.Common.CRLF)>4) { 
msgBoxForm.Initialize(ba,"frmMsgBox",420.0,400.0);
msgBoxForm.getRootPane().LoadLayout(ba,"msgboxbig");
 }else {
msgBoxForm.Initialize(ba,"frmMsgBox",300.0,180.0);
msgBoxForm.getRootPane().LoadLayout(ba,"msgbox");
 };
// The box gets the app stylesheet and a transparent, always-on-top window so only the layout's own
// shapes show.
msgBoxForm.getStylesheets().Add(anywheresoftware.b4a.keywords.Common.File.GetUri(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"jarec.css"));
msgBoxForm.setAlwaysOnTop(anywheresoftware.b4a.keywords.Common.True);
// Form style must be set before the window is shown.
msgBoxForm.SetFormStyle("TRANSPARENT");
msgBoxForm.setBackColor(main.jfx.Colors.Transparent);
cssutils._setbackgroundcolor((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(), (Node) msgBoxForm.getRootPane().getObject()),(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), main.jfx.Colors.Transparent));
_btnmsgboxok.setText(_ok);
// The tag is cleared before showing so a choice from an earlier box does not carry over.
_btnmsgboxok.setTag((Object)(""));
_lblmsgbox.setText(_msg);
_lblmsgbox.setStyle(_lblmsgbox.getStyle()+"-fx-text-alignment: center");
// An empty cancel text switches to the single-button layout: the second OK button shows and the
// regular OK and cancel buttons hide.
if ((_cancel).equals("")) { 
_btnmsgboxok2.setVisible(anywheresoftware.b4a.keywords.Common.True);
_btnmsgboxok2.setText(_ok);
_btnmsgboxcancel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnmsgboxok.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
_btnmsgboxcancel.setText(_cancel);
 };
// Owning the box to the given form keeps it above that window.
msgBoxForm.SetOwner(_owner);
// Centred on the main window's saved position: main width 630 and box width 300 put the box 165
// pixels right of windowLeft.
msgBoxForm.setWindowLeft(windowLeft+(mainForm.getWidth()-msgBoxForm.getWidth())/(double)2);
msgBoxForm.setWindowTop(windowTop+(mainForm.getHeight()-msgBoxForm.getHeight())/(double)2);
// Blocks this event until the box closes, while the FX loop keeps running.
msgBoxForm.ShowAndWait();
// Any tag other than "OK" counts as a refusal.
if ((_btnmsgboxok.getTag()).equals((Object)("OK"))) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
public static String  _mic_level(int _level) throws Exception{
return "";
}
public static String  _mnuautoinfo_selectedchange(boolean _checked) throws Exception{
return "";
}
/**
 * Turns jarec.log writing on or off for _logline.
 */
public static String  _mnudebug_selectedchange(boolean _checked) throws Exception{
if (_checked) { 
debugEnabled = anywheresoftware.b4a.keywords.Common.True;
 }else {
debugEnabled = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Saves the new DTR setting under bDTRpower immediately.
 */
public static String  _mnudtr_selectedchange(boolean _checked) throws Exception{
if (_checked) { 
catDtr = anywheresoftware.b4a.keywords.Common.True;
 }else {
catDtr = anywheresoftware.b4a.keywords.Common.False;
 };
profileMap.Put((Object)("bDTRpower"),(Object)(catDtr));
_saveprofile();
return "";
}
/**
 * Builds the About text from the name, version, build time read from compiletime.txt in the
 * assets, Java and OS properties, and shows it in a message box.
 */
public static String  _mnuhelpabout_action() throws Exception{
String _text = "";
String _vmode = "";
_vmode = anywheresoftware.b4a.keywords.Common.GetSystemProperty("java.version","0.0");
_text = appName+" - (j)ava (A)udio and (Re)mote (C)ontrol v"+appVersion;
// SmartStringFormatter with "datetime" turns the stored build time into a readable date and time.
_text = _text+anywheresoftware.b4a.keywords.Common.CRLF+"Compile time: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",(Object)(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"compiletime.txt")));
_text = _text+anywheresoftware.b4a.keywords.Common.CRLF+"(C) 2014-2024 Jane Sample (N0CALL)"+anywheresoftware.b4a.keywords.Common.CRLF+"https://www.hamradio.example"+anywheresoftware.b4a.keywords.Common.CRLF+"Java runtime version: "+_vmode;
_text = _text+anywheresoftware.b4a.keywords.Common.CRLF+"OS name: "+anywheresoftware.b4a.keywords.Common.GetSystemProperty("os.name","");
_text = _text+anywheresoftware.b4a.keywords.Common.CRLF+"OS version: "+anywheresoftware.b4a.keywords.Common.GetSystemProperty("os.version","");
_text = _text+anywheresoftware.b4a.keywords.Common.CRLF+"OS arch: "+anywheresoftware.b4a.keywords.Common.GetSystemProperty("os.arch","");
_text = _text+anywheresoftware.b4a.keywords.Common.CRLF+"-------------------------------------------------------------";
// Shown through jareccore's message box with a single OK button.
jareccore.showMessageBox(mainForm,_text,"OK","");
return "";
}
    
    /**
     * Shared handler for the menu items: the sender's tag selects the branch, and every branch
     * ends with a profile save.
     */
    public static String _mnumain_action() throws Exception{
        String _b = "";
        MenuItemWrapper.ConcreteMenuItemWrapper _mni = null;
        // Non-checkable items fail the CheckMenuItem cast; the error is recorded and ignored.
        try {
            _mni = new MenuItemWrapper.ConcreteMenuItemWrapper();
            _mni = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(Common.Sender(ba)));
            new MenuItemWrapper.CheckMenuItemWrapper();
            MenuItemWrapper.CheckMenuItemWrapper _chk = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(Common.Sender(ba)));
        } catch (Exception e) {
            ba.setLastException(e);
        }
        // switchObjectToInt gives the position of the first entry equal to the tag, or -1 when
        // none matches, which runs no case.
        switch (BA.switchObjectToInt(_mni.getTag(),(Object)("mnuContent"),(Object)("mnuHistory"),(Object)("mnuDonate"),(Object)("mnuAbout"),(Object)(""),(Object)(""),(Object)(""),(Object)("mnuEditComs"),(Object)("mnuResetComs"),(Object)("mnuResetConfig"),(Object)("mnuPassword"),(Object)("mnuProfileDelete"),(Object)("mnuProfileNew"),(Object)(""),(Object)(""),(Object)(""),(Object)(""),(Object)(""),(Object)("mnuForum"),(Object)("mnuDebug"))) {
            case 0: {
                // Windows opens the document with the desktop handler; other systems start
                // x-www-browser with no wait limit.
                if ((jareccore.getOsType()).equals("WINDOWS")) { 
                    jfx.ShowExternalDocument("");
                }
                else {
                    Shell _sh = new Shell();
                    List _args = new List();
                    _args.Initialize();
                    _args.Add((Object)(""));
                    _sh.Initialize("","x-www-browser",_args);
                    _sh.Run(ba,(long) (-1));
                };
                break; }
            case 1: {
                openHelpDocument();
                break; }
            case 2: {
                jareccore.openDonatePage();
                break; }
            case 3: {
                _mnuhelpabout_action();
                break; }
            case 4: {
                _mnurts_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper)AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get(""))))./*CheckMenuItemWrapper*/getSelected());
                break; }
            case 5: {
                _mnudtr_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper)AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get(""))))./*CheckMenuItemWrapper*/getSelected());
                break; }
            case 6: {
                _mnuontop_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper)AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get(""))))./*CheckMenuItemWrapper*/getSelected());
                break; }
            case 7: {
                // Lets the user type port names that are not listed.
                _cmbcatcom.setEditable(true);
                _cmbpttcom.setEditable(true);
                break; }
            case 8: {
                // Resetting the port names clears all aliases, locks both combos and repopulates
                // them from the current serial ports.
                _cmbcatcom.setEditable(false);
                _cmbpttcom.setEditable(false);
                comPortNames = "";
                profileMap.Put((Object)("sCOMportNames"),(Object)(comPortNames));
                int _i = (int) (0);
                // The refreshed list also updates availablePorts for later port checks.
                availablePorts = jareccore.listSerialPorts();
                {
                    final int step32 = 1;
                    final int limit32 = (int) (availablePorts.getSize()-1);
                    _i = (int) (0) ;
                    for (;_i <= limit32 ;_i = ((int)(0 + _i + step32)) ) {
                        _cmbcatcom.getItems().Add(availablePorts.Get(_i));
                        _cmbpttcom.getItems().Add(availablePorts.Get(_i));
                    }
                }
                ;
                // IndexOf gives -1 when the saved port is no longer listed, leaving that combo
                // without a selection.
                _cmbcatcom.setSelectedIndex(_cmbcatcom.getItems().IndexOf((Object)(catPort)));
                _cmbpttcom.setSelectedIndex(_cmbpttcom.getItems().IndexOf((Object)(pttPort)));
                _saveprofile();
                break; }
            case 9: {
                // Only a "YES" answer deletes the configuration file and rebuilds the window from
                // scratch through _appstart.
                if (jareccore.showMessageBox(mainForm,"Reset jAReC configuration file?","YES","")) { 
                    File.Delete(appFolder,"");
                    mainForm.getRootPane().RemoveAllNodes();
                    String[] _args = new String[(int) (0)];
                    java.util.Arrays.fill(_args,"");
                    // Re-running _appstart on the same form rebuilds the layout after
                    // RemoveAllNodes emptied it.
                    _appstart(mainForm,_args);
                };
                break; }
            case 10: {
                jareccore._startpasswordprompt();
                break; }
            case 11: {
                // Deleting is refused when no profile exists and when only one remains, so a
                // profile is always left to load.
                if (profileList.getSize()==0) { 
                    jareccore.showMessageBox(mainForm,"No profile available!","","");
                    if (true) return "";
                };
                if (profileList.getSize()==1) { 
                    jareccore.showMessageBox(mainForm,"Last profile cannot be removed","","");
                    if (true) return "";
                };
                {
                    final int step73 = 1;
                    final int limit73 = (int) (profileList.getSize()-1);
                    int _i = (int) (0) ;
                    for (;_i <= limit73 ;_i = ((int)(0 + _i + step73)) ) {
                        // Matches the entry by its "name=" prefix; for profile "Home" the entry
                        // "Home=home.prf34" matches.
                        if (BA.ObjectToString(profileList.Get(_i)).startsWith(profileName+"=")) { 
                            profileList.RemoveAt(_i);
                            // Removes the same index from the combo, which relies on the combo
                            // listing profiles in profileList order as the fill loops build it.
                            _cmbprofile.getItems().RemoveAt(_i);
                            jareccore.showMessageBox(mainForm,"Profile "+profileName+" was deleted!\nAssociated file is not automatically removed.","","");
                            _cmbprofile.setSelectedIndex((int) (0));
                            String _pp = BA.ObjectToString(profileList.Get((int) (0)));
                            // The first remaining entry becomes current: "Work=work.prf34" gives
                            // profileName "Work" and profileFileName "work.prf34".
                            profileName = _pp.substring((int) (0),_pp.indexOf("="));
                            profileFileName = _pp.substring((int) (_pp.indexOf("=")+1));
                            _saveprofile();
                            // Writes the shortened list back to jsn34.cfg; the deleted profile's
                            // file stays on disk.
                            settings.Put((Object)("lstProfiles"),(Object)(jareccore.prxTxShared._joinvalues(profileList,",")));
                            _saveconfig();
                            _saveprofile();
                            if (true) return "";
                        };
                    }
                }
                ;
                break; }
            case 12: {
                // Starts the new-profile dialog flow in jareccore.
                jareccore.createNewProfile();
                break; }
            case 13: {
                jareccore.showQrForm("");
                break; }
            case 14: {
                jareccore.showQrForm("");
                break; }
            case 15: {
                jareccore._filliplist();
                break; }
            case 16: {
                openUrl("");
                break; }
            case 17: {
                openUrl("");
                break; }
            case 18: {
                openUrl("https://forum.example/viewforum.php?f=21");
                break; }
            case 19: {
                // Reads the checked state straight from the indexed menu item and applies it.
                _mnudebug_selectedchange(((MenuItemWrapper.CheckMenuItemWrapper)AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("mnuDebug"))))).getSelected());
                break; }
            }
;
        // Runs after every branch, including those that changed nothing in profileMap.
        _saveprofile();
        return "";
    }
    /**
     * Saves the new always-on-top choice to the profile at once.
     */
    public static String _mnuontop_selectedchange(boolean _v) throws Exception{
        if (_v==true) { 
            alwaysOnTop = true;
        }
        else {
            alwaysOnTop = false;
        };
        profileMap.Put((Object)(""),(Object)(alwaysOnTop));
        _saveprofile();
        return "";
    }
    /**
     * Saves the new RTS setting under bRTSpower immediately.
     */
    public static String _mnurts_selectedchange(boolean _v) throws Exception{
        if (_v==true) { 
            catRts = true;
        }
        else {
            catRts = false;
        };
        profileMap.Put((Object)("bRTSpower"),(Object)(catRts));
        _saveprofile();
        return "";
    }
    /**
     * Starts the resumable error handler, which waits before re-listening.
     */
    public static void  _mycatsrvsocket_error() throws Exception{
ResumableSub_myCATSrvSocket_Error rsub = new ResumableSub_myCATSrvSocket_Error(null);
rsub.resume(ba, null);
}
/**
 * Accepts a client: sets up the prefix stream, resets the login state and shows the remote
 * address; a failed accept is handled like a terminated connection.
 */
public static String  _mycatsrvsocket_newconnection(boolean _successful,anywheresoftware.b4a.objects.SocketWrapper _newsocket) throws Exception{
        if (_successful) { 
            clientSocket = _newsocket;
            Common.LogImpl("","new socket",0);
            // Without a password no stream is set up; the user is asked to set one first.
            if (secret.equals("")) { 
                jareccore._startpasswordprompt();
                if (true) return "";
            };
            // Each new connection starts unauthenticated and before the key exchange.
            authenticated = false;
            audioEnabled2 = false;
            listening = true;
            // Prefix mode with BigEndian false: each message carries a little-endian length ahead
            // of it, and events go to the "AstreamNetSrv" subs.
            asyncStreams.InitializePrefix(ba,(java.io.InputStream)(clientSocket.getInputStream()),false,(java.io.OutputStream)(clientSocket.getOutputStream()),"AstreamNetSrv");
            _sendstatus("Connected over the network");
            _lblip.setText("Remote IP Address");
            _cmbip.getItems().Clear();
            // The address combo now shows the client's address instead of the local ones;
            // resetConnectionView restores those later.
            _cmbip.getItems().Add(_newsocket.getRemoteAddress());
            _cmbip.setSelectedIndex((int) (0));
            _pnlmain.setStyle(formStyleCss+"-fx-background-color: "+okColor);
            _lblstatus.setText("");
            // The port field is parsed as a double and truncated, so "5000" gives 5000.
            tcpPort = (int)(Double.parseDouble(_txttcpport.getText().trim()));
            profileMap.Put((Object)("nwPort"),(Object)(tcpPort));
            _saveprofile();
            // ServerSocket accepts one connection per Listen, so it is called again to accept the
            // next one.
            serverSocket.Listen();
        }
        else {
            // The failed accept runs the same teardown as a terminated stream.
            Common.LogImpl("","new net connection requested, disconnect previous one",0);
            _astreamnetsrv_terminated();
        };
        return "";
    }

public static String  _mysocket_error() throws Exception{
        _logline("my socket error");
        return "";
    }
public static String  _mysocket_terminated() throws Exception{
        _logline("my socket terminated");
        return "";
    }
    /**
     * Ends the network session: stops the heartbeat, clears the listening flag, closes the stream
     * and the listener, resets the login flags, restores the address view and greys the panel.
     */
    public static String disconnectServerNet() throws Exception{
        _logline("srv net disconnect");
        fileChunkSize = (int) (0);
        heartbeatTimer.setEnabled(false);
        listening = false;
        // A close error is recorded and does not stop the rest of the teardown.
        try {
            if (asyncStreams.IsInitialized()) { 
                asyncStreams.Close();};
        } catch (Exception e9) {
			ba.setLastException(e9);
            fileChunkSize = (int) (0);
        }
        ;
        // The listener closes too, so no new client connects until start runs again.
        serverSocket.Close();
        audioEnabled2 = false;
        authenticated = false;
        resetConnectionView();
        // Grey marks the idle state, as opposed to okColor and errorColor.
        _setmainstyle("-fx-background-color: #202020;");
        return "";
    }
    /**
     * Same document branch as menu case 0: desktop handler on Windows, x-www-browser elsewhere
     * with no time limit (-1).
     */
    public static String openHelpDocument() throws Exception{
        if ((jareccore.getOsType()).equals("WINDOWS")) { 
            jfx.ShowExternalDocument("");
        }
        else {
            Shell _sh = new Shell();
            List _args = new List();
            _args.Initialize();
            _args.Add((Object)(""));
            _sh.Initialize("","x-www-browser",_args);
            _sh.Run(ba,(long) (-1));
        };
        return "";
    }
    /**
     * Opens a web page: desktop handler on Windows, "open" with Safari on macOS, x-www-browser
     * elsewhere; the shell runs get 5 seconds.
     */
    public static String openUrl(String _page) throws Exception{
        if ((jareccore.getOsType()).equals("WINDOWS")) { 
            jfx.ShowExternalDocument(_page);
        }
        else if ((jareccore.getOsType()).equals("MAC")) { 
            Shell _sh = new Shell();
            List _args = new List();
            _args.Initialize();
            _args.Add((Object)(""));
            _args.Add((Object)("Safari"));
            _args.Add((Object)(_page));
            // The shell event name is empty, so no completion event is handled for these runs.
            _sh.Initialize("","open",_args);
            _sh.Run(ba,(long) (5000));
        }
        else {
            Shell _sh = new Shell();
            List _args = new List();
            _args.Initialize();
            _args.Add((Object)(_page));
            _sh.Initialize("","x-www-browser",_args);
            _sh.Run(ba,(long) (5000));
        };
        return "";
    }
    /**
     * Sends the saved power-off command only when the CAT stream is open and a command is set,
     * e.g. "0A0B" writes the two bytes 0x0A and 0x0B.
     */
    public static String powerOffRadio() throws Exception{
        if (catStream.IsInitialized()==true && (powerOffCommand).equals("") == false) { 
            jareccore.showToast("Powering off the radio ...");
            // The command is stored as hex text and converted to raw bytes here.
            catStream.Write(byteConverter.HexToBytes(powerOffCommand));
        };
        return "";
    }
    // Reverses the XOR masking of an embedded string (package name, fixed table and a key derived from pw).
    public static String decodeBytes(byte[] s, int pw) throws Exception{
	// Integer division: pw 300, 301 and 302 all give 127091 + 100 = 127191.
	int converterKey = (int)127091  + (pw/3);
	// The first two tables are built once and cached; only the third changes per call.
	if (byteTables == null) {
		byteTables = new byte[3][];
		byteTables[0] = BA.packageName.getBytes("UTF8");byteTables[1] = "".getBytes("UTF8");
	}
	// The four bytes of converterKey, highest first.
	byteTables[2] = new byte[] {(byte)(converterKey >>> 24), (byte)(converterKey >>> 16), (byte)(converterKey >>> 8), (byte)converterKey};
	try {
		for (int j = 0; j < 3 ; ++j) {
			for (int i = 0; i < s.length ; ++i) {
				// Same three XOR passes as decodeString, in place on s, so s must not be reused by
				// the caller.
				s[i] = (byte)(s[i] ^ byteTables[j][i % byteTables[j].length]);
			}
		}
	} catch (Exception e) {
		throw new RuntimeException(e);
	}
	return new String(s, "UTF8");
	}

    // Stores the value encoded (hex) in the profile and saves the profile
    public static String _putencodedsetting(String key, String value) throws Exception {
        String unusedText = "";
        Object unusedObject = null;
        String unusedText2 = "";
        byte[] unusedBytes = new byte[0];
        // Leaves activeKey set to payloadBytes after the call, so any session key held in
        // activeKey is replaced; the same holds for _getdecryptedsetting.
        activeKey = payloadBytes;
        // audioFrameCount is the mode, so stored values use ECB unless that field equals 1; e.g. a
        // 6-character value pads to 16 encrypted bytes.
        byte[] encoded = _encodebytes(byteConverter.StringToBytes(value, "UTF8"), audioFrameCount);
        // Two hex digits per byte: 16 encrypted bytes become 32 characters in the profile.
        String hex = byteConverter.HexFromBytes(encoded);
        profileMap.Put(key, hex);
        _saveprofile();
        return "";
    }

    /**
     * The packet-type argument is passed along; the resumable logs and re-listens.
     */
    public static void _radioplayer_stopped(String pktType) throws Exception {
        new ResumableSub_radioplayer_stopped(null, pktType).resume(ba, null);
    }

    /**
     * Live radio audio path: while a client is authenticated, each recorded buffer updates the RX
     * bar and goes out A-law encoded as an audio packet.
     */
    public static String _radiostreamer_datareceived(byte[] buffer) throws Exception {
        // In loopback mode live audio is held back; _radiostreamer_wavedata sends the recorded
        // wave instead.
        if (debugEnabled2) {
            return "";
        }
        if (asyncStreams.IsInitialized() && authenticated) {
            // The level is measured on the PCM buffer before encoding.
            _setrxaudiolevel(alawCodec.levelOf(buffer, false));
            asyncStreams.Write(_buildpacket(alawCodec._encode(buffer), _pkt_audio));
        }
        return "";
    }

    // ---- v3 network helpers (server side of the binary protocol) ----
    // "AstreamNetSrv" events of the v3 session (jareccore hands them on in SRV_V3 mode)
    public static void _astreamnetsrv_newdata(byte[] buffer) throws Exception {
        // Every client message goes through the resumable, which can pause in Sleep without
        // blocking the FX thread.
        new ResumableSub_AstreamNetSrv_newdata(null, buffer).resume(ba, null);
    }

    /**
     * Stream errors reset the session and, after a wait, re-listen.
     */
    public static void _astreamnetsrv_error() throws Exception {
        new ResumableSub_AstreamNetSrv_Error(null).resume(ba, null);
    }

    /**
     * Also called by a failed accept in _mycatsrvsocket_newconnection.
     */
    public static void _astreamnetsrv_terminated() throws Exception {
        new ResumableSub_AstreamNetSrv_Terminated(null).resume(ba, null);
    }

    // a v3 packet: the 5-byte type (10 hex digits) followed by the payload; inverse of stripHeader
    public static byte[] _buildpacket(byte[] payload, String hexPacketType) throws Exception {
        // A 10-digit type gives a 5-byte header; a type of another length would change the header
        // size that stripHeader assumes.
        byte[] head = byteConverter.HexToBytes(hexPacketType);
        // e.g. a 3-byte payload gives an 8-byte packet, header first.
        byte[] packet = new byte[head.length + payload.length];
        System.arraycopy(head, 0, packet, 0, head.length);
        System.arraycopy(payload, 0, packet, head.length, payload.length);
        return packet;
    }

    // the first CAT packet of a session carries the login (see ResumableSub_Authentication)
    public static void _tuneFrequency(byte[] cat) throws Exception {
        // Receives the CAT payload with the 5-byte header already stripped.
        new ResumableSub_Authentication(null, cat).resume(ba, null);
    }

    // any message from the client clears the missed-heartbeat count
    public static void _onHeartbeat() throws Exception {
        // Any client message restarts the missed-heartbeat count at 0.
        fileChunkSize = 0;
        heartbeatTimer.setEnabled(true);
    }

    /**
     * Status text last sent to the client; _sendConfig compares against it.
     */
    public static String _lastsentstatus = "";

    // after each client packet: the status line goes to the client when it changed
    public static void _sendConfig() throws Exception {
        // Sends only when the label text differs from the last one sent, so repeated packets do
        // not repeat the status.
        if (_lblstatus.IsInitialized() && !_lblstatus.getText().equals(_lastsentstatus)) {
            _reportradiostate();
        }
    }

    // the status line (radio audio state and errors) to the authenticated client
    public static void _reportradiostate() throws Exception {
        // An uninitialized label sends an empty text.
        String text = _lblstatus.IsInitialized() ? _lblstatus.getText() : "";
        if (asyncStreams.IsInitialized() && authenticated) {
            asyncStreams.Write(_buildpacket(byteConverter.StringToBytes(text, "UTF8"), _pkt_msg));
            // Recorded only after the write, so a change that could not be sent is tried again
            // after the next packet.
            _lastsentstatus = text;
        }
    }

    // port name through the alias list comPortNames ("name=alias,...")
    public static String _normalizeportname(String port) throws Exception {
        // e.g. comPortNames "COM3=USB1,COM4=USB2" and port "COM3" give "USB1"; a port without an
        // alias comes back unchanged.
        String portname = port;
        if (comPortNames.contains(port + "=")) {
            // Cuts from the "port=" entry onward, then takes the text after its "=".
            portname = comPortNames.substring(comPortNames.indexOf(port + "="));
            portname = portname.substring(portname.indexOf("=") + 1);
            // Keeps only the alias itself, dropping any later entries.
            if (portname.contains(",")) {
                portname = portname.substring(0, portname.indexOf(","));
            }
        }
        return portname;
    }

    // AES with activeKey (a key of 16/24/32 bytes is used as it is, any other is hashed to 16 bytes).
    // mode 1: CBC with aesIv (hashed to 16 bytes likewise), any other mode: ECB.
    private static javax.crypto.Cipher _aescipher(int cipherMode, int mode) throws Exception {
        // The key is read at call time, so callers must set activeKey before calling.
        byte[] key = activeKey;
        // A key of another length, e.g. 5 bytes, is replaced by the first 16 bytes of its SHA-256
        // hash, giving AES-128.
        if (key.length != 16 && key.length != 24 && key.length != 32) {
            key = java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("SHA-256").digest(key), 16);
        }
        javax.crypto.spec.SecretKeySpec spec = new javax.crypto.spec.SecretKeySpec(key, "AES");
        javax.crypto.Cipher c;
        if (mode == 1) {
            byte[] iv = aesIv;
            // The IV must be exactly 16 bytes; any other length is hashed and cut to 16 the same
            // way.
            if (iv.length != 16) {
                iv = java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("SHA-256").digest(iv), 16);
            }
            // PKCS5 padding rounds output up to a multiple of 16 bytes: 5 bytes of text become 16,
            // 16 bytes become 32.
            c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(cipherMode, spec, new javax.crypto.spec.IvParameterSpec(iv));
        } else {
            // ECB uses no IV; same key and same input always give the same output.
            c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(cipherMode, spec);
        }
        return c;
    }

    public static byte[] _encodebytes(byte[] data, int mode) throws Exception {
        // A new Cipher is made per call, so no state carries between messages.
        return _aescipher(javax.crypto.Cipher.ENCRYPT_MODE, mode).doFinal(data);
    }

    /**
     * Throws when the data length is not a multiple of 16 or the padding does not check out;
     * callers that expect bad input catch it.
     */
    public static byte[] decryptbytes(byte[] data, int mode) throws Exception {
        return _aescipher(javax.crypto.Cipher.DECRYPT_MODE, mode).doFinal(data);
    }

    // a fresh session key
    public static void generateaeskey() throws Exception {
        // 16 random bytes, an AES-128 key used as it is by _aescipher.
        activeKey = new byte[16];
        new java.security.SecureRandom().nextBytes(activeKey);
    }

    // reads what _putencodedsetting stored (hex of the value encoded with the default key)
    public static String _getdecryptedsetting(String key) throws Exception {
        // An absent key gives an empty result without touching activeKey.
        String hex = BA.ObjectToString(profileMap.GetDefault(key, ""));
        if (hex.equals("")) {
            return "";
        }
        // Uses the same key and mode as _putencodedsetting, so only values it stored can be read.
        activeKey = payloadBytes;
        try {
            return byteConverter.StringFromBytes(decryptbytes(byteConverter.HexToBytes(hex), audioFrameCount), "UTF8");
        } catch (Exception e) {
            ba.setLastException(e);
            _logline("stored value " + key + " cannot be read");
            return "";
        }
    }

    // file packet payload (hex) decrypted with the session key; the text starts with the 32-character file name
    public static String _cryptoIt(String hexPayload) throws Exception {
        // CBC through aesMode with whatever activeKey holds, which after login is the session key.
        return byteConverter.StringFromBytes(decryptbytes(byteConverter.HexToBytes(hexPayload), aesMode), "UTF8");
    }

    // the CAT and PTT serial ports are closed
    public static void closePorts() throws Exception {
        // The flag drops first, then the stream, then each serial port.
        catStreamReady = false;
        if (catStream.IsInitialized()) {
            catStream.Close();
        }
        // Each close is caught on its own, so a failure on one port does not keep the other open.
        try {
            catSerial.Close();
        } catch (Exception e) {
            ba.setLastException(e);
        }
        try {
            pttSerial.Close();
        } catch (Exception e) {
            ba.setLastException(e);
        }
    }

    // the network client and the listener are closed
    public static void closeClients() throws Exception {
        // The login timer stops before the session teardown so its tick cannot fire afterwards.
        authTimeoutTimer.setEnabled(false);
        disconnectServerNet();
        if (clientSocket.IsInitialized()) {
            clientSocket.Close();
        }
    }

    // the client's streams are closed before listening again
    public static void releaseStreams() throws Exception {
        // Stops the heartbeat count before closing, then resets the login flags for the next
        // client.
        heartbeatTimer.setEnabled(false);
        if (asyncStreams.IsInitialized()) {
            asyncStreams.Close();
        }
        if (clientSocket.IsInitialized()) {
            clientSocket.Close();
        }
        // Cleared after closing, so a later connection starts a fresh key exchange.
        authenticated = false;
        audioEnabled2 = false;
    }

    // after a stream error: no session any more
    public static void resetServerState() throws Exception {
        // Full reset after a stream error: counters, timer, streams and audio.
        fileChunkSize = 0;
        authTimeoutTimer.setEnabled(false);
        releaseStreams();
        stopAudio();
    }

    // the address controls show the local addresses again
    public static void resetConnectionView() throws Exception {
        // Checks IsInitialized because it can run before the layout has loaded the controls.
        if (_cmbip.IsInitialized()) {
            _cmbip.getItems().Clear();
            _cmbip.getItems().AddAll(clientList);
        }
        if (_lblstatus.IsInitialized()) {
            _lblstatus.setText("");
        }
    }

    public static String _radiostreamer_error(String error) throws Exception {
        _logline("Radio Audio error: " + error);
        return "";
    }

    public static String _radiostreamer_playbackcomplete(int lengthInBytes) throws Exception {
        return "";
    }

    /**
     * Loopback path: only while loopback is on and a client is authenticated, the recorded wave is
     * sent as loopback packets.
     */
    public static String _radiostreamer_wavedata(byte[] buffer) throws Exception {
        if (Common.Not(debugEnabled2)) {
            return "";
        }
        if (asyncStreams.IsInitialized() && authenticated) {
            asyncStreams.Write(_buildpacket(alawCodec._encode(buffer), _pkt_audioloopback));
            _setrxaudiolevel(alawCodec.levelOf(buffer, false));
        }
        return "";
    }

    public static void _radiostreamer_waveend(String id) throws Exception {
        new ResumableSub_RadioStreamer_WaveEnd(null, id).resume(ba, null);
    }

    public static void _re_listen() throws Exception {
        // Delegates the stop-and-restart sequence to jareccore.
        jareccore._re_listen();
    }

    /**
     * Sets both level bars to zero, the RX bar only when loaded.
     */
    public static String _resetaudiolevels() throws Exception {
        _settxaudiolevel(0.0F);
        if (_pgbrxaudiolevel.IsInitialized()) {
            _pgbrxaudiolevel.setProgress(0.0);
        }
        return "";
    }

    public static void _rxpulse() throws Exception {
        new ResumableSub_RxPulse(null).resume(ba, null);
    }

    public static String _saveconfig() throws Exception {
        // Writes the whole settings map, replacing the file's earlier content.
        Common.File.WriteMap(appFolder, "jsn34.cfg", settings);
        return "";
    }

    public static String _saveprofile() throws Exception {
        // Only names ending in ".prf34" are written, e.g. "home.prf34"; an empty name before a
        // profile is chosen writes nothing.
        if (Common.Not(profileFileName.endsWith(".prf34"))) {
            return "";
        }
        Common.File.WriteMap(appFolder, profileFileName, profileMap);
        return "";
    }

    /**
     * Reverse of _loadsettings: puts the runtime fields back into profileMap and writes the file;
     * the macro, button and power-off keys keep what the map already holds.
     */
    public static String _storeprofilesettings() throws Exception {
        profileMap.Put("bOnTop", alwaysOnTop);
        profileMap.Put("sRecRadioInterface", recRadioInterface);
        profileMap.Put("sPlayRadioInterface", playRadioInterface);
        profileMap.Put("sMyIP", myIp);
        profileMap.Put("nwPort", tcpPort);
        profileMap.Put("nwRemotePort", remotePort);
        profileMap.Put("nwRemoteHost", remoteHost);
        profileMap.Put("sBaudrate", baudRate);
        profileMap.Put("sCATport", catPort);
        profileMap.Put("sPTTport", pttPort);
        profileMap.Put("sCOMportNames", comPortNames);
        profileMap.Put("iPTTtimeout", pttTimeout);
        // The password is stored hex-encoded, and this call also writes the profile and replaces
        // activeKey.
        _putencodedsetting("sSecret", secret);
        profileMap.Put("bUseRadioAudio", useRadioAudio);
        profileMap.Put("bAutoStart", autoStart);
        profileMap.Put("bRTSpower", catRts);
        profileMap.Put("bDTRpower", catDtr);
        profileMap.Put("PTT", pttMethod);
        profileMap.Put("sCOMportNames", comPortNames);
        _saveprofile();
        return "";
    }

    /**
     * Shows the message label centred; does nothing until the layout has created it.
     */
    public static String _showmessagelabel() throws Exception {
        Object unusedObject = null;
        if (Common.Not(_lblmessage.IsInitialized())) {
            return "";
        }
        _lblmessage.setVisible(true);
        new JavaObject();
        ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _lblmessage.getObject()))
                .RunMethod("setTextAlignment", new Object[]{"CENTER"});
        return "";
    }

    public static void _setmaingui() throws Exception {
        new ResumableSub_SetMainGUI(null).resume(ba, null);
    }

    /**
     * Every panel style starts with formStyleCss so the rounded border stays when the colour
     * changes.
     */
    public static String _setmainstyle(String style) throws Exception {
        _pnlmain.setStyle(formStyleCss + style);
        return "";
    }

    /**
     * Keys the transmitter by the chosen method, then updates colours, bars and the PTT timeout
     * timer for on and off packets; does nothing in loopback mode.
     */
    public static String _setptt(String catCommand, String pktType) throws Exception {
        if (debugEnabled2) {
            return "";
        }
        // switchObjectToInt maps "CAT", "RTS" and "DTR" to 0, 1 and 2; any other method falls to
        // default and keys nothing.
        switch (BA.switchObjectToInt(pttMethod, "CAT", "RTS", "DTR")) {
            case 0:
                // An empty CAT command sends nothing; the rest of the method still runs.
                if (catCommand.length() > 0) {
                    catStream.Write(byteConverter.HexToBytes(catCommand));
                }
                break;
            // RTS keying: DTR is held low, RTS is raised for PTT on and lowered for PTT off; any
            // other type only drops DTR.
            case 1:
                // the CAT serial port is reused when PTT shares its port
                if (catPort.equals(pttPort)) {
                    catSerial.setDTR(false);
                    if (pktType.equals(_pkt_pttoff)) {
                        catSerial.setRTS(false);
                        break;
                    }
                    if (pktType.equals(_pkt_ptton)) {
                        catSerial.setRTS(true);
                    }
                    break;
                }
                // The separate PTT port is used when it differs from the CAT port.
                pttSerial.setDTR(false);
                if (pktType.equals(_pkt_pttoff)) {
                    pttSerial.setRTS(false);
                    break;
                }
                if (pktType.equals(_pkt_ptton)) {
                    pttSerial.setRTS(true);
                }
                break;
            // DTR keying mirrors RTS: RTS is held low and DTR follows the packet type.
            case 2:
                if (catPort.equals(pttPort)) {
                    catSerial.setRTS(false);
                    if (pktType.equals(_pkt_pttoff)) {
                        catSerial.setDTR(false);
                        break;
                    }
                    if (pktType.equals(_pkt_ptton)) {
                        catSerial.setDTR(true);
                    }
                    break;
                }
                pttSerial.setRTS(false);
                if (pktType.equals(_pkt_pttoff)) {
                    pttSerial.setDTR(false);
                    break;
                }
                if (pktType.equals(_pkt_ptton)) {
                    pttSerial.setDTR(true);
                }
                break;
            default:
                break;
        }
        // The colour, bar and timer changes run for both PTT types whatever the keying method.
        if (pktType.equals(_pkt_pttoff)) {
            _lastpttoffcmd = catCommand;
            _resetaudiolevels();
            availablePorts = jareccore.listSerialPorts();
            // Green returns only while the CAT port is still listed, so a lost port keeps the
            // transmit colour.
            if (availablePorts.IndexOf(_normalizeportname(catPort)) >= 0) {
                _pnlmain.setStyle(formStyleCss + "-fx-background-color: " + okColor);
            }
            pttTimer.setEnabled(false);
            _settxaudiolevel(0.0F);
        } else if (pktType.equals(_pkt_ptton)) {
            _pnlmain.setStyle(formStyleCss + "-fx-background-color: " + errorColor);
            _resetaudiolevels();
            // A timeout of 30 gives a 30000 ms interval; tmrPTT_Tick disables the timer when it
            // fires, and 0 leaves it off.
            if (pttTimeout > 0) {
                pttTimer.Initialize(ba, "tmrPTT", pttTimeout * 1000);
                pttTimer.setEnabled(true);
            }
        }
        return "";
    }

    public static String _setrxaudiolevel(float level) throws Exception {
        if (_pgbrxaudiolevel.IsInitialized()) {
            _pgbrxaudiolevel.setProgress(level);
        }
        return "";
    }

    public static String _settxaudiolevel(float level) throws Exception {
        if (_pgbtxaudiolevel.IsInitialized()) {
            _pgbtxaudiolevel.setProgress(level);
        }
        return "";
    }

    /**
     * Logs only failures: a failed start or a non-zero exit code.
     */
    public static String _shellapp_processcompleted(boolean success, int exitCode, String stdOut, String stdErr) throws Exception {
        if (!success || exitCode != 0) {
            _logline("shell app error: " + stdErr);
        }
        return "";
    }

    /**
     * A successful command reports standard output and standard error together in a toast; a
     * failure is only logged.
     */
    public static String _shellcmd_processcompleted(boolean success, int exitCode, String stdOut, String stdErr) throws Exception {
        String unusedText = "";
        if (success && exitCode == 0) {
            String unusedText2 = "";
            String output = stdOut + "\n" + stdErr;
            _showtoast(_shellcommand + " returned: " + output);
        } else {
            _logline("shell error: " + stdErr);
        }
        return "";
    }

    /**
     * Opens the modal QR window for "3free" or "3pro"; "na" shows a notice and falls back to the
     * pro image.
     */
    public static String _showqr(String version) throws Exception {
        _qrversion = version;
        _frmqr.Initialize(ba, "frmQR", 630.0, 380.0);
        _frmqr.getRootPane().LoadLayout(ba, "qr");
        _frmqr.setTitle("Pocket RxTx");
        _frmqr.setResizable(false);
        List stylesheets = _frmqr.getStylesheets();
        stylesheets.Add(Common.File.GetUri(Common.File.getDirAssets(), "jarec.css"));
        // Each version sets the title label, the extra label's visibility and the QR image from
        // the assets.
        if (version.equals("3free")) {
            _lblprxtxname.setText("Pocket RxTx v3 Free");
            _lblprxtxprovsfree.setVisible(false);
            _imgqr.SetImage(JFX.LoadImage(Common.File.getDirAssets(), "qr3free.png").getObject());
        } else if (version.equals("3pro")) {
            _lblprxtxname.setText("Pocket RxTx v3 Pro");
            _lblprxtxprovsfree.setVisible(true);
            _imgqr.SetImage(JFX.LoadImage(Common.File.getDirAssets(), "qr3pro.png").getObject());
        } else if (!version.equals("4free") && !version.equals("4pro") && version.equals("na")) {
            jareccore.showMessageBox(mainForm,
                    "This version is still work in progress\nCheck Pocket RxTx v3 in Server (v3) mode", "OK", "");
            _qrversion = "3pro";
            _lblprxtxname.setText("Pocket RxTx v3 Pro");
            _lblprxtxprovsfree.setVisible(true);
            _imgqr.SetImage(JFX.LoadImage(Common.File.getDirAssets(), "qr3pro.png").getObject());
        }
        // The transparent style and background leave only the layout's own shapes visible.
        _frmqr.SetFormStyle("TRANSPARENT");
        _frmqr.setBackColor(JFX.Colors.Transparent);
        NodeWrapper.ConcreteNodeWrapper rootNode = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                (Node) _frmqr.getRootPane().getObject());
        JFX.PaintWrapper paint = new JFX.PaintWrapper();
        cssutils._setbackgroundcolor(rootNode,
                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(paint, JFX.Colors.Transparent));
        _frmqr.SetOwner(mainForm);
        // Blocks until the QR window closes.
        _frmqr.ShowAndWait();
        return "";
    }

    /**
     * Shows the text and, when the stream exists, sends it as a message packet even before login,
     * unlike _reportradiostate.
     */
    public static String _sendstatus(String message) throws Exception {
        _lblstatus.setText(message);
        // Being initialized does not require authentication here.
        if (asyncStreams.IsInitialized()) {
            // the text (UTF-8) after the message packet type, as _reportradiostate sends it
            asyncStreams.Write(_buildpacket(byteConverter.StringToBytes(message, "UTF8"), _pkt_msg));
        }
        return "";
    }

    /**
     * Shows a toast and the same text in the status line, which clears 4 seconds later.
     */
    public static String _showtoast(String message) throws Exception {
        jareccore.showToast(message);
        if (_lblstatus.IsInitialized()) {
            _lblstatus.setText(message);
            // Disabling before re-initializing restarts the countdown: two toasts 3 seconds apart
            // clear 4 seconds after the second.
            audioTimer.setEnabled(false);
            audioTimer.Initialize(ba, "tmrToast", 4000L);
            audioTimer.setEnabled(true);
        }
        return "";
    }

    public static String _spk_level(int level) throws Exception {
        return "";
    }

    /**
     * Returns a wrapper so callers can Wait For its "complete" result, a boolean for success.
     */
    public static Common.ResumableSubWrapper _start_action() throws Exception {
        ResumableSub_Start_Action sub = new ResumableSub_Start_Action(null);
        sub.resume(ba, null);
        // The resumable has already run up to its first pause when the wrapper is returned.
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), sub);
    }

    public static void _startaudio() throws Exception {
        new ResumableSub_StartAudio(null).resume(ba, null);
    }

	/**
	 * Opens the radio ports, validates the PTT timeout and TCP port fields, starts the listener
	 * and fills the address combo; returns false on any failed step.
	 */
	public static boolean startServer() throws Exception {
		int nextClient = 0;
		int i = 0;
		String s = "";
		// A previous listener is closed so the port can be bound again.
		if (serverSocket.IsInitialized()) {
			serverSocket.Close();
		}
		// Nothing else starts when the serial ports cannot be opened.
		if (Common.Not(jareccore.connectRadioPorts())) {
			_logline("Init serial port(s) failed!");
			return false;
		}
		int newTimeout;
		newTimeout = 0;
		// The field is trimmed, parsed as a double and truncated: "45" becomes 45 and is taken
		// without asking.
		if (Common.IsNumber(_txtptttimeout.getText().trim())) {
			newTimeout = (int) Double.parseDouble(_txtptttimeout.getText().trim());
			// A value above 60 that differs from the current one needs confirmation, e.g. changing
			// 30 to 90 asks first.
			if (newTimeout>60 && newTimeout!=pttTimeout) {
				if (jareccore.showMessageBox(mainForm,"Are you sure?","YES","NO")==false) {
					// A "NO" answer puts the old value back in the field and aborts the start.
					_txtptttimeout.setText(BA.NumberToString(pttTimeout));
					return false;
				}
				pttTimeout = (int) Double.parseDouble(_txtptttimeout.getText().trim());
			}
			else {
				pttTimeout = newTimeout;
			}
			//save new value in profile map
			profileMap.Put("iPTTtimeout",pttTimeout);
		}
		else {
			_showtoast("Invalid PTT timeout value!");
			return false;
		}
		// Ports outside 1..65535 are refused: "0" and "70000" fail, "5000" passes.
		if (Common.IsNumber(_txttcpport.getText()) == false || (Common.IsNumber(_txttcpport.getText()) && ((Double.parseDouble(_txttcpport.getText()) < 1) || (Double.parseDouble(_txttcpport.getText()) > 65535)))) {
			_showtoast("Invalid TCP port!");
			return false;
		}
		// tcpPort holds the TCP port number used to bind the server socket.
		tcpPort = (int) (Common.Abs(Double.parseDouble(_txttcpport.getText())));
		profileMap.Put("nwPort",tcpPort);
		_saveprofile();
		try {
			// Binding fails here when the port is in use, which the catch below reports.
			serverSocket.Initialize(ba,tcpPort,"myCATSrvSocket");
			serverSocket.Listen();
			_pnlmain.setStyle(formStyleCss+"-fx-background-color: " + profileKey);
			String validClient;
			validClient = "";
			//blank out loopback and IPv6 entries
			for (int loopIndex =0; loopIndex<=clientList.getSize()-1; loopIndex++) {
				validClient = BA.ObjectToString(clientList.Get(loopIndex));
				// Unusable entries become empty strings rather than being removed, so the list
				// keeps its size.
				if (validClient.contains("127.0.0.") || validClient.contains(":") || validClient==null) {
					clientList.Set(loopIndex,"");
				}
			}
			_cmbip.getItems().Clear();
			_cmbip.getItems().AddAll(clientList);
			// Fires only when no local address was found at all, since blanked entries still
			// count.
			if (_cmbip.getItems().getSize()<=0) {
				_showtoast("No local network interface availabe!");
				return false;
			}
			// The saved address is selected when present; otherwise the combo keeps no selection.
			for (int loopIndex =0; loopIndex<=_cmbip.getItems().getSize()-1; loopIndex++) {
				if (myIp.equals(BA.ObjectToString(_cmbip.getItems().Get(loopIndex)))) {
					_cmbip.setSelectedIndex(loopIndex);
					//Select last used IP from combo box
				}
			}
			// The label switches back to the remote address once a client connects.
			_lblip.setText("Listening on");
		} catch (Exception e1) {
			ba.setLastException(e1);
			_showtoast("This port is in use.");
			serverSocket.Close();
			return false;
		}
		// Marks the listener as running.
		audioEnabled = true;
		return true;
	}

	/**
	 * Stops in a fixed order: audio first, then the serial ports, then the network, then the level
	 * bars.
	 */
	public static String _stop_action() throws Exception {
		_logline("stop action");
		stopAudio();
		closePorts();
		closeClients();
		_settxaudiolevel((float) 0);
		if (_pgbrxaudiolevel.IsInitialized()) {
			_pgbrxaudiolevel.setProgress(0);
		}
		return "";
	}

	/**
	 * Stops player and recorder; returns early when the streamer was never initialized, and logs
	 * any error instead of throwing.
	 */
	public static String stopAudio() throws Exception {
		// Nothing to stop until ResumableSub_StartAudio has initialized the streamer.
		if (Common.Not(audioStreamer.IsInitialized())) {
			return "";
		}
		try {
			_resetaudiolevels();
			if (audioStreamer.IsInitialized()) {
				audioStreamer.stopPlayer();
				audioStreamer.stopRecorder();
			}
			_logline("audio stopped");
		} catch (Exception e1) {
			ba.setLastException(e1);
			_logline("error stopping audio: " + Common.LastException(ba).getMessage());
		}
		_settxaudiolevel((float) 0);
		// Bars reset even after an error while stopping.
		_pgbrxaudiolevel.setProgress(0);
		return "";
	}

	/**
	 * UTF-8 text to hex, two digits per byte, so "OK" gives four digits.
	 */
	public static String stringToHex(String strSource) throws Exception {
		return byteConverter.HexFromBytes(byteConverter.StringToBytes(strSource, "UTF-8"));
	}

	/**
	 * Removes the 5-byte type header by cutting the first ten hex digits; e.g. a 7-byte packet
	 * gives 14 digits and returns its last 2 bytes.
	 */
	public static byte[] stripHeader(byte[] msgBytes) throws Exception {
		String message = "";
		byte[] msg = null;
		int nSize = 0;
		message = byteConverter.HexFromBytes(msgBytes);
		nSize = message.length();
		// A packet of 5 bytes or fewer returns a single zero byte, never an empty array.
		if (nSize<11) {
			return new byte[] {0};
		}
		//drop the first 5 bytes (10 hex digits)
		return byteConverter.HexToBytes(message.substring(10));
	}

	/**
	 * Acts like pressing the start/stop button.
	 */
	public static String _timdisconnect_tick() throws Exception {
		_logline("disconnect client because of session timeout");
		jareccore._btnstart_action();
		return "";
	}

	/**
	 * The login took too long: the timer stops and the whole session is shut down.
	 */
	public static String _tmrauthtimeout_tick() throws Exception {
		String message = "Authentication timeout!";
		authTimeoutTimer.setEnabled(false);
		_showtoast(message);
		_stop_action();
		return "";
	}

	public static void _tmrheartbeat_tick() throws Exception {
		new ResumableSub_tmrHeartbeat_Tick(null).resume(ba, null);
	}

	public static void _tmrptt_tick() throws Exception {
		new ResumableSub_tmrPTT_Tick(null).resume(ba, null);
	}

	/**
	 * Clears the status line once the toast interval has passed.
	 */
	public static String _tmrtoast_tick() throws Exception {
		audioTimer.setEnabled(false);
		_lblstatus.setText("");
		return "";
	}

	public static void _tmrwaitforaudio_tick() throws Exception {
		new ResumableSub_tmrWaitForAudio_Tick(null).resume(ba, null);
	}

	/**
	 * Polls the serial ports: colours the CAT and PTT combos by whether their ports are listed and
	 * refreshes their items; skips while a session or CAT stream is active.
	 */
	public static String _tmrwaitforcom_tick() throws Exception {
		String portname = "";
		// Leaves the combos untouched during a session so a running selection is not cleared.
		if (catStreamReady || listening) {
			return "";
		}
		availablePorts = jareccore.listSerialPorts();
		//resolve the configured CAT port through the name mapping
		if (comPortNames.contains(catPort + "=")) {
			portname = comPortNames.substring(comPortNames.indexOf(catPort + "="));
			portname = portname.substring(portname.indexOf("=") + 
						1);
			if (portname.contains(",")) {
				portname = portname.substring(0,portname.indexOf(","));
			}
		}
		else {
			portname = catPort;
		}
		// e.g. comPortNames "COM5=MyRadio" and catPort "COM5" check for "MyRadio"; when it is not
		// listed the combo is refilled and turns red.
		if (availablePorts.IndexOf(portname)==-1) {
			_cmbcatcom.getItems().Clear();
			{
				final BA.IterableList portGroup = availablePorts;
				final int portCount = portGroup.getSize()
				;int portIndex = 0;
				;
				for (; portIndex < portCount;portIndex++) {
					Object cport = portGroup.Get(portIndex);
					_cmbcatcom.getItems().Add(cport);
				}
			}
			_cmbcatcom.setStyle(styleBase + "-fx-background-color: " + errorColor);
			catPortAvailable = false;
			_logline("cat port unavailable");
		}
		else if (availablePorts.IndexOf(portname)>=0 && Common.Not(catPortAvailable)) {
			// The items are refilled only when the saved name is not among them.
			if (_cmbcatcom.getItems().IndexOf(catPort)==-1) {
				_cmbcatcom.getItems().Clear();
				{
					final BA.IterableList portGroup = availablePorts;
					final int portCount = portGroup.getSize()
					;int portIndex = 0;
					;
					for (; portIndex < portCount;portIndex++) {
						Object cport = portGroup.Get(portIndex);
						_cmbcatcom.getItems().Add(cport);
					}
				}
			}
			// With no saved port the combo keeps no selection.
			if (catPort.equals("")==false) {
				_cmbcatcom.setSelectedIndex(_cmbcatcom.getItems().IndexOf(portname));
			}
			// Once the port is found the combo is locked against typing.
			_cmbcatcom.setEditable(false);
			_cmbcatcom.setStyle(styleBase + "-fx-background-color: " + okColor);
			catPortAvailable = true;
			_logline("cat port available");
		}
		//resolve the configured PTT port through the name mapping
		if (comPortNames.contains(pttPort + "=")) {
			portname = comPortNames.substring(comPortNames.indexOf(pttPort + "="));
			portname = portname.substring(portname.indexOf("=") + 
					1);
			if (portname.contains(",")) {
				portname = portname.substring(0,portname.indexOf(","));
			}
		}
		else {
			portname = pttPort;
		}
		// CAT keying needs no PTT port, so the PTT combo is left alone then.
		if (pttMethod.equals("CAT")==false) {
			_cmbpttcom.getItems().Clear();
			{
				final BA.IterableList portGroup = availablePorts;
				final int portCount = portGroup.getSize()
				;int portIndex = 0;
				;
				for (; portIndex < portCount;portIndex++) {
					Object pport = portGroup.Get(portIndex);
					_cmbpttcom.getItems().Add(pport);
				}
			}
			// The PTT combo is refilled on every tick for RTS and DTR, then coloured by whether
			// its port is listed.
			if (pttMethod.equals("CAT")==false && availablePorts.IndexOf(portname)==-1) {
				_cmbpttcom.setStyle(styleBase + "-fx-background-color: " + errorColor);
				pttPortAvailable = false;
				_sendstatus("Waiting for CAT port");
			}
			else if (pttMethod.equals("CAT")==false && availablePorts.IndexOf(portname)>=0) {
				_cmbpttcom.setStyle(styleBase + "-fx-background-color: " + okColor);
				pttPortAvailable = true;
				_lblstatus.setText("");
				_cmbpttcom.setSelectedIndex(_cmbpttcom.getItems().IndexOf(portname));
			}
		}
		return "";
	}

	public static void sendTxPulse() throws Exception {
		new ResumableSub_TxPulse(null).resume(ba, null);
	}

	public static String _txtptttimeout_textchanged(String oldText,String newText) throws Exception {
		return "";
	}

	/**
	 * On leaving the field a valid port from 1 to 65535 is kept and saved as text, e.g. "5000";
	 * anything else is ignored.
	 */
	public static String _txttcpport_focuschanged(boolean hasFocus) throws Exception {
		String portNumber = "";
		if (Common.Not(hasFocus)) {
			portNumber = _txttcpport.getText().trim();
			// IsNumber is checked first, so parseDouble only runs on numeric text.
			if (Common.IsNumber(portNumber) && Double.parseDouble(portNumber)>0 && Double.parseDouble(portNumber)<65536) {
				tcpPort = (int) Double.parseDouble(portNumber);
				// Stored as text here while startServer stores an integer; _loadsettings reads
				// both.
				profileMap.Put("nwPort",portNumber);
				_saveprofile();
			}
		}
		return "";
	}

	public static String _txttcpport_textchanged(String oldText,String newText) throws Exception {
		return "";
	}


	/**
	 * Resumables here are state machines: state picks the next step, Sleep saves the resume state
	 * and returns, and -1 ends; every construction in this file passes null as parent, which works
	 * because only static members are used.
	 */
	public static class ResumableSub_AstreamNetSrv_Error extends BA.ResumableSub {
		public ResumableSub_AstreamNetSrv_Error(main parent) {
			this.parent = parent;
		}
		main parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			// Each loop pass runs one state; steps that set state and continue move on without
			// returning to the message loop.
			while (true) {
				switch (state) {
				case -1:
					return;
				case 0:
					// State 1 is where the re-listen check runs once the wait is over.
					state = 1;
					_logline("net srv error");
					resetServerState();
					// After the sleep, case 7 resumes and sends control to the listening check.
					Common.Sleep(ba,this,2000);
					this.state = 7;
					return;
				case 1:
					// Re-listens only when the session was still marked listening after the
					// 2-second wait.
					this.state = 6;
					if (main.listening) {
						this.state = 3;
					}
					continue;
				case 3:
					this.state = 6;
					_re_listen();
					continue;
				case 6:
					this.state = -1;
					continue;
				// Resume point after the wait.
				case 7:
					//resumed after the 2 second sleep
					this.state = 1;
					continue;
				default:
					continue;
				}
			}
		}
	}
	//
    public static class ResumableSub_AstreamNetSrv_newdata extends BA.ResumableSub {
		public ResumableSub_AstreamNetSrv_newdata(main parent,byte[] _buffer) {
			this.parent = parent;
			this._buffer = _buffer;
		}
		main parent;
		byte[] _buffer;
		String _s = "";
		List _lst = null;
		byte[] _data = null;
		byte[] _tone = null;
		String _cscript = "";
		String _os = "";
		Shell _sh = null;
		String _fn = "";
		String _f = "";
		BA.IterableList filesGroup;
		int filesIndex;
		int filesCount;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

while (true) {
try {

switch (state) {
case -1:
return;

// The message is kept as uppercase hex text, so the packet types must be uppercase hex to match.
case 0:
this.state = 1;
_s = "";
_s = byteConverter.HexFromBytes(_buffer).toUpperCase();
// Any message counts as a sign of life, so the missed-heartbeat count restarts.
heartbeatTimer.setEnabled(true);
fileChunkSize = 0;
if (true) break;

case 1:
// a single byte is a heartbeat, other short packets are ignored
this.state = 10;
// One byte is a heartbeat; two to four bytes are dropped; five or more go on to the type check.
if (_buffer.length==1) { 
this.state = 3;
}
else if (_buffer.length<5) { 
this.state = 9;
}
;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
// Only the client's heartbeat byte is echoed; another single byte ends the handling.
if (_buffer[0]==_hb_cli) { 
this.state = 6;
}
;
if (true) break;

case 6:
this.state = 7;
// The status is synced before the echo so the client sees changes on its heartbeat.
_sendConfig();
asyncStreams.Write(_buffer);
_onHeartbeat();
if (true) break;

case 7:
this.state = 10;
if (true) return ;
if (true) break;

case 9:
this.state = 10;
if (true) return ;
if (true) break;

// Without an open CAT stream every non-heartbeat message is dropped.
case 10:
this.state = 15;
if (Common.Not(catStream.IsInitialized())) { 
this.state = 12;
}
;
if (true) break;

case 12:
this.state = 15;
if (true) return ;
if (true) break;

// The port list is taken once per message for the PTT checks below.
case 15:
this.state = 16;
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst = jareccore.listSerialPorts();
if (true) break;

case 16:
this.state = 21;
// without an active session only CAT packets are handled
if (Common.Not(listening && audioEnabled2 && authenticated)
		&& !_s.substring((int) (0),(int) (10)).equals(_pkt_cat)) { 
this.state = 18;
}
;
if (true) break;

case 18:
this.state = 21;
if (true) return ;
if (true) break;

case 21:
this.state = 22;
;
if (true) break;

// Ten hex digits are always there because shorter messages ended above; an unknown type skips to
// the end.
case 22:
this.state = 150;
// Positions 0 to 10 of this list select the branches in the order of the case labels below.
switch (BA.switchObjectToInt(_s.substring((int) (0),(int) (10)),_pkt_cat,_pkt_audio,_pkt_pttoff,_pkt_ptton,_pkt_pttloopbackoff,_pkt_pttloopbackon,_pkt_script,_pkt_poweroff,_pkt_file_export,_pkt_file_import,_pkt_file_list)) {
case 0: {
this.state = 24;
if (true) break;
}
case 1: {
this.state = 32;
if (true) break;
}
case 2: {
this.state = 44;
if (true) break;
}
case 3: {
this.state = 50;
if (true) break;
}
case 4: {
this.state = 56;
if (true) break;
}
case 5: {
this.state = 58;
if (true) break;
}
case 6: {
this.state = 81;
if (true) break;
}
case 7: {
this.state = 93;
if (true) break;
}
case 8: {
this.state = 95;
if (true) break;
}
case 9: {
this.state = 121;
if (true) break;
}
case 10: {
this.state = 133;
if (true) break;
}
}
if (true) break;

case 24:
this.state = 25;
if (true) break;

// Before login, CAT payloads go to the key exchange and password check; during a session they go
// straight to the radio.
case 25:
this.state = 30;
if (Common.Not(listening && audioEnabled2 && authenticated)) { 
this.state = 27;
}
else if (catStream.IsInitialized()) { 
this.state = 29;
}
;
if (true) break;

case 27:
this.state = 30;
// The stripped payload is the login data, not a radio command.
_tuneFrequency(stripHeader(_buffer));
if (true) break;

case 29:
this.state = 30;
// Raw CAT bytes for the radio, header removed.
catStream.Write(stripHeader(_buffer));
if (true) break;

case 30:
this.state = 150;
// Sends a changed status line back after each CAT message.
_sendConfig();
if (true) break;

case 32:
this.state = 33;
if (true) break;

case 33:
this.state = 42;
// Client audio is dropped until the streamer has been initialized.
if (audioStreamer.IsInitialized()) { 
this.state = 35;
}
;
if (true) break;

case 35:
this.state = 36;
// The A-law payload is decoded to PCM before level measurement and playback.
_data = alawCodec._decode(stripHeader(_buffer));
_settxaudiolevel(alawCodec.levelOf(_data,true));
if (true) break;

case 36:
this.state = 41;
// In loopback mode the client audio is stored in rec.wav instead of being played.
if (debugEnabled2) { 
this.state = 38;
}
else {
this.state = 40;
}
if (true) break;

case 38:
this.state = 41;
// rec.wav in the app folder, written with 8000 as the sample rate.
AudioStreamer.saveAudioDataToWave(anywheresoftware.b4a.objects.streams.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"rec.wav"),_data,(int) (8000));
if (true) break;

case 40:
this.state = 41;
// Plays the client audio on the radio's audio output.
audioStreamer.writeData(_data);
if (true) break;

case 41:
this.state = 42;
;
if (true) break;

case 42:
this.state = 150;
if (true) break;

case 44:
this.state = 45;
_logline("ptt off");
if (true) break;

// PTT off is applied only while the CAT port is listed; otherwise the message is ignored.
case 45:
this.state = 48;
if (_lst.IndexOf((_normalizeportname(catPort)))>=0) { 
this.state = 47;
}
;
if (true) break;

case 47:
// Back to the ready colour, then the radio is un-keyed with the payload as CAT command.
this.state = 48;
_setmainstyle("-fx-background-color: "+okColor);
isRadioAudioOn = Common.False;
// Payload after the type is the CAT command as hex, the type itself tells _setptt on or off.
_setptt(_s.substring((int) (10)),_s.substring((int) (0),(int) (10)));
if (true) break;

case 48:
this.state = 150;
if (true) break;

case 50:
this.state = 51;
_logline("ptt on");
if (true) break;

case 51:
this.state = 54;
// PTT on likewise requires the CAT port to be listed.
if (_lst.IndexOf((_normalizeportname(catPort)))>=0) { 
this.state = 53;
}
;
if (true) break;

case 53:
this.state = 54;
isRadioAudioOn = Common.True;
_setmainstyle("-fx-background-color: "+errorColor);
_setptt(_s.substring((int) (10)),_s.substring((int) (0),(int) (10)));
if (true) break;

case 54:
this.state = 150;
if (true) break;

// Resets the TX bar and hands rec.wav to the streamer's startStreamingWave with 256 as its second
// argument.
case 56:
this.state = 150;
_settxaudiolevel(0);
audioStreamer.startStreamingWave(anywheresoftware.b4a.objects.streams.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"rec.wav"),(int) (256));
if (true) break;

// Loopback start: the flag goes on before the flush so live audio stops being forwarded.
case 58:
this.state = 59;
debugEnabled2 = Common.True;
if (true) break;

case 59:
this.state = 70;
// A flush error jumps to state 69, which only logs it.
this.catchState = 69;
this.state = 61;
;
if (true) break;

case 61:
this.state = 62;
this.catchState = 69;
;
if (true) break;

case 62:
this.state = 67;
if (audioStreamer.IsInitialized()) { 
this.state = 64;
}
;
if (true) break;

case 64:
this.state = 67;
// Drops audio still queued in the player.
audioStreamer.flushPlayer();
if (true) break;

case 67:
this.state = 70;
;
if (true) break;

// Reached through catchState after a flush error.
case 69:
this.state = 70;
this.catchState = 0;
_logline("Cannot flush player");
if (true) break;

case 70:
this.state = 71;
this.catchState = 0;
// Waits 300 ms, then state 151 sets the panel colour and continues to the tones.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (300));
this.state = 151;
return;

case 71:
this.state = 74;
if (asyncStreams.IsInitialized() && authenticated) { 
this.state = 73;
}
;
if (true) break;

case 73:
this.state = 74;
// Four rising start tones (500, 1000, 1500, 2000) mark the start, the reverse of the set sent by
// ResumableSub_RadioStreamer_WaveEnd.
Common.LogImpl("18585300","send back audio loopback start tones",0);
_tone = new byte[(int) (0)];
;
_tone = AudioStreamer.generateTone((int) (8000),(int) (100),(int) (500),(float) (0.1));
asyncStreams.Write(_buildpacket(alawCodec._encode(_tone),_pkt_audioloopback));
_tone = AudioStreamer.generateTone((int) (8000),(int) (100),(int) (1000),(float) (0.1));
asyncStreams.Write(_buildpacket(alawCodec._encode(_tone),_pkt_audioloopback));
_tone = AudioStreamer.generateTone((int) (8000),(int) (100),(int) (1500),(float) (0.1));
asyncStreams.Write(_buildpacket(alawCodec._encode(_tone),_pkt_audioloopback));
_tone = AudioStreamer.generateTone((int) (8000),(int) (100),(int) (2000),(float) (0.1));
asyncStreams.Write(_buildpacket(alawCodec._encode(_tone),_pkt_audioloopback));
if (true) break;

case 74:
this.state = 79;
// Removes an old recording so the new loopback writes a fresh rec.wav.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"rec.wav")) { 
this.state = 76;
}
;
if (true) break;

case 76:
this.state = 79;
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"rec.wav");
if (true) break;

case 79:
this.state = 150;
;
if (true) break;

// Script: the payload hex picks the settings entry, e.g. payload "31" reads "Command31"; an empty
// entry does nothing.
case 81:
this.state = 82;
_cscript = "";
_cscript = BA.ObjectToString(settings.GetDefault((Object)("Command"+_s.substring((int) (10))),(Object)("")));
if (true) break;

case 82:
this.state = 91;
if (!_cscript.equals("")) { 
this.state = 84;
}
;
if (true) break;

case 84:
this.state = 85;
// "*" in the stored command stands for ":" and is put back here.
_cscript = _cscript.replace("*",":");
_os = anywheresoftware.b4a.keywords.Common.GetSystemProperty("os.name","").toLowerCase();
if (true) break;

case 85:
this.state = 90;
// On Windows forward slashes become backslashes.
if (_os.contains("win")) { 
this.state = 87;
}
;
if (true) break;

case 87:
this.state = 90;
_cscript = _cscript.replace("/","\\");
if (true) break;

case 90:
this.state = 91;
// The command runs without arguments, finishing in the "ShellCmd" completion handler.
_sh = new anywheresoftware.b4j.objects.Shell();
_sh.Initialize("ShellCmd",_cscript,(anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(anywheresoftware.b4a.keywords.Common.Null))));
// 5000 ms limit for the command.
_sh.Run(ba,(long) (5000));
_logline("Custom command "+_s.substring((int) (10))+" executed");
if (true) break;

case 91:
this.state = 150;
;
if (true) break;

// The payload replaces and saves the power-off command; powerOffRadio sends it later.
case 93:
this.state = 150;
powerOffCommand = _s.substring((int) (10));
profileMap.Put((Object)("sPowerOffCmd"),(Object)(powerOffCommand));
_saveprofile();
if (true) break;

case 95:
this.state = 96;
// File export: the payload is decrypted with the session key; its first 32 characters hold the
// file name and the rest is the content.
_s = _cryptoIt(_s.substring((int) (10)));
_fn = "";
// the file name takes the first 32 characters
_fn = _s.substring((int) (0),(int) (32)).trim();
if (true) break;

case 96:
this.state = 119;
// "ALL" is answered with the padded name only and writes no file.
if (_fn.equals("ALL")) { 
this.state = 98;
}
else {
this.state = 104;
}
if (true) break;

case 98:
this.state = 99;
if (true) break;

case 99:
this.state = 102;
if (_fn.length()<32) { 
this.state = 101;
}
;
if (true) break;

case 101:
this.state = 99;
// Padding is added on the left until the name fills 32 characters, e.g. "ALL" gets 29 leading
// spaces.
_fn = " "+_fn;
if (true) break;

case 102:
this.state = 119;
_s = _pkt_file_export+stringToHex(_fn);
if (true) break;

case 104:
this.state = 105;
// Content is what follows the 32-character name field.
_s = _s.substring((int) (32));
if (true) break;

case 105:
this.state = 118;
this.catchState = 113;
this.state = 107;
;
if (true) break;

case 107:
this.state = 108;
this.catchState = 113;
;
if (!_isBackupFileName(_fn)) {
throw new java.io.IOException("Invalid file name: "+_fn);
}
// The name check throws for names outside the backup folder, which jumps to the NOK reply.
anywheresoftware.b4a.keywords.Common.File.WriteString(backupPath,_fn,_s);
if (true) break;

case 108:
this.state = 111;
if (_fn.length()<32) { 
this.state = 110;
}
;
if (true) break;

case 110:
this.state = 108;
_fn = " "+_fn;
if (true) break;

case 111:
this.state = 118;
// Success reply: type, then hex of the padded name followed by "OK".
_s = _pkt_file_export+stringToHex(_fn+"OK");
if (true) break;

// Reached through catchState when the write or the name check failed.
case 113:
this.state = 114;
this.catchState = 0;
;
if (true) break;

case 114:
this.state = 117;
if (_fn.length()<32) { 
this.state = 116;
}
;
if (true) break;

case 116:
this.state = 114;
_fn = " "+_fn;
if (true) break;

case 117:
this.state = 118;
// Failure reply carries "NOK" after the padded name.
_s = _pkt_file_export+stringToHex(_fn+"NOK");
if (true) break;

case 118:
this.state = 119;
this.catchState = 0;
;
if (true) break;

case 119:
this.state = 150;
;
asyncStreams.Write(byteConverter.HexToBytes(_s));
if (true) break;

// File import: same decryption and 32-character name field as export.
case 121:
this.state = 122;
_s = _cryptoIt(_s.substring((int) (10)));
_fn = _s.substring((int) (0),(int) (32)).trim();
if (true) break;

case 122:
this.state = 131;
// Reads only names that pass the folder check and exist.
if (_isBackupFileName(_fn) && anywheresoftware.b4a.keywords.Common.File.Exists(backupPath,_fn)) { 
this.state = 124;
}
else {
this.state = 130;
}
if (true) break;

case 124:
this.state = 125;
_s = anywheresoftware.b4a.keywords.Common.File.ReadString(backupPath,_fn);
if (true) break;

case 125:
this.state = 128;
if (_fn.length()<32) { 
this.state = 127;
}
;
if (true) break;

case 127:
this.state = 125;
_fn = " "+_fn;
if (true) break;

case 128:
this.state = 131;
// Reply: padded name followed directly by the file content, both as hex after the type.
_s = _pkt_file_import+stringToHex(_fn+_s);
if (true) break;

case 130:
this.state = 131;
// A bad or unknown name gets "NOK" with no name.
_s = _pkt_file_import+stringToHex("NOK");
if (true) break;

case 131:
this.state = 150;
;
asyncStreams.Write(byteConverter.HexToBytes(_s));
if (true) break;

// File list: names in the backup folder joined with commas.
case 133:
this.state = 134;
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst = anywheresoftware.b4a.keywords.Common.File.ListFiles(backupPath);
if (true) break;

case 134:
this.state = 149;
// An empty folder is answered with "NOK".
if (_lst.getSize()==0) { 
this.state = 136;
}
else {
this.state = 138;
}
if (true) break;

case 136:
this.state = 149;
_s = _pkt_file_list+stringToHex("NOK");
if (true) break;

case 138:
this.state = 139;
_s = "";
if (true) break;

case 139:
this.state = 148;
filesGroup = _lst;
filesIndex = 0;
filesCount = filesGroup.getSize();
this.state = 152;
if (true) break;

case 141:
this.state = 142;
if (true) break;

case 142:
this.state = 147;
if (!_s.equals("")) { 
this.state = 144;
}
;
if (true) break;

case 144:
this.state = 147;
// A comma goes between names, none before the first, e.g. "a.txt,b.txt".
_s = _s+",";
if (true) break;

case 147:
this.state = 153;
_s = _s+_f;
if (true) break;

case 148:
this.state = 149;
// The joined names go out as hex after the file-list type.
_s = _pkt_file_list+stringToHex(_s);
if (true) break;

case 149:
this.state = 150;
;
asyncStreams.Write(byteConverter.HexToBytes(_s));
if (true) break;

case 150:
this.state = -1;
;
if (true) break;

// Resume point after the loopback sleep; sets the loopback colour and continues with the tones.
case 151:
this.state = 71;
;
Common.LogImpl("18585297","Start Audio Loopback recording",0);
_setmainstyle("-fx-background-color: "+lastResponse);
if (true) break;

// Loop over the file names; the index advances in state 153.
case 152:
//for
this.state = 148;
if (filesIndex < filesCount) {
this.state = 141;
_f = BA.ObjectToString(filesGroup.Get(filesIndex));}
if (true) break;

case 153:
this.state = 152;
filesIndex++;
if (true) break;
}
} catch (Exception e) {
// With catchState 0 the error propagates; otherwise it jumps to the handler state.
if (catchState == 0) {
throw e;
}
state = catchState;
ba.setLastException(e);
}
}
		}

		// a file name must be relative and stay inside the backup folder
		private static boolean _isBackupFileName(String name) {
			// Examples: "a.txt" passes; "../x", "a/../../x" (normalized to "../x"), "/etc/x" with
			// a root and "" all fail; "sub/../a" normalizes to "a" and passes.
			try {
				java.nio.file.Path p = java.nio.file.Paths.get(name).normalize();
				// A root marks an absolute path, and a leading ".." would leave the folder.
				return p.getRoot() == null && !p.toString().isEmpty() && !p.startsWith("..");
			} catch (java.nio.file.InvalidPathException e) {
				return false;
			}
		}
    }

	/**
	 * Login in two packets: the first carries the client's key and gets the encrypted session key
	 * back, the second carries the password encrypted with the session key.
	 */
	public static class ResumableSub_Authentication extends BA.ResumableSub {
		public ResumableSub_Authentication(ro.lanbelio.jarec.main parent,byte[] _buffer) {
			this.parent = parent;
			this._buffer = _buffer;
		}
		ro.lanbelio.jarec.main parent;
		byte[] _buffer;
		byte[] _mydata = null;
		byte[] _encsym = null;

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
                    // An empty payload is ignored.
                    if (_buffer.length==0) { 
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
                    // the first packet starts the key exchange, the following ones carry the password
                    this.state = 24;
                    if (parent.audioEnabled2==Common.True) { 
                        this.state = 9;
                    }
                    else {
                        this.state = 23;
                    }if (true) break;

                // Decrypted with the session key in CBC through aesMode.
                case 9:
                    this.state = 10;
                    _mydata = new byte[(int) (0)];
                    ;
                    // activeKey must still hold the session key here; a call to _putencodedsetting
                    // or _getdecryptedsetting in between would replace it.
                    _mydata = parent.decryptbytes(_buffer,parent.aesMode);
                    if (true) break;

                case 10:
                    this.state = 21;
                    // Exact, case-sensitive comparison with the stored password.
                    if ((parent.secret).equals(parent.byteConverter.StringFromBytes(_mydata,"UTF8"))) { 
                        this.state = 12;
                    }
                    else {
                        this.state = 20;
                    }if (true) break;

                // On success the login timer stops and the session counts as authenticated.
                case 12:
                    this.state = 13;
                    parent.authTimeoutTimer.setEnabled(Common.False);
                    parent.authenticated = Common.True;
                    // Yields once before the "OK" reply.
                    Common.Sleep(ba, this, (int) (1));
                    this.state = 25;
                    return;
                case 25:
                    this.state = 13;
                    ;
                    // The reply to the password is a CAT-type packet carrying "OK"; a wrong one
                    // gets "FAIL".
                    parent.asyncStreams.Write(parent._buildpacket(parent.byteConverter.StringToBytes("OK","UTF-8"),parent._pkt_cat));
                    parent._setmainstyle("-fx-background-color: "+parent.okColor);
                    if (true) break;

                case 13:
                    this.state = 18;
                    // Radio audio starts only when the profile uses it.
                    if (parent.useRadioAudio) { 
                        this.state = 15;
                    }if (true) break;

                case 15:
                    this.state = 18;
                    parent._startaudio();
                    if (true) break;

                case 18:
                    this.state = 21;
                    _showtoast("Authenticated");
                    if (true) break;

                // A wrong password resets the session through re-listen and waits 2 seconds before
                // logging.
                case 20:
                    this.state = 21;
                    ;
                    parent.asyncStreams.Write(parent._buildpacket(parent.byteConverter.StringToBytes("FAIL","UTF-8"),parent._pkt_cat));
                    parent._setmainstyle("-fx-background-color: "+parent.errorColor);
                    // Re-listen restarts the listener, so the client has to connect and log in
                    // again.
                    parent._re_listen();
                    _showtoast("Wrong password");
                    Common.Sleep(ba, this, (int) (2000));
                    this.state = 26;
                    return;
                case 26:
                    this.state = 21;
                    ;
                    parent._logline("wrong password");
                    if (true) break;

                case 21:
                    this.state = 24;
                    ;
                    if (true) break;

                // First packet: kept as the client's key, then a fresh session key is made and
                // sent back encrypted with it.
                case 23:
                    this.state = 24;
                    // A copy, so later changes to the buffer do not change the stored key.
                    parent.audioFrameBytes = new byte[_buffer.length];
                    parent.byteConverter.ArrayCopy(_buffer,(int) (0),parent.audioFrameBytes,(int) (0),_buffer.length);
                    // The next CAT packet before login is treated as the password.
                    parent.audioEnabled2 = Common.True;
                    parent.generateaeskey();
                    // The freshly generated activekey is sent encrypted with the key the client
                    // sent (its first packet); generateaeskey must run first or a stale key would be sent.
                    byte[] _sessionkey = parent.activeKey;
                    parent.activeKey = parent.audioFrameBytes;
                    // Mode audioFrameCount, so this reply uses ECB unless that field equals 1.
                    _encsym = parent._encodebytes(_sessionkey,parent.audioFrameCount);
                    parent.activeKey = _sessionkey;
                    // Sent as a CAT-type packet, the same type the client used.
                    parent.asyncStreams.Write(parent._buildpacket(_encsym,parent._pkt_cat));
                    _showtoast("Connecting ...");
                    if (true) break;

                case 24:
                    this.state = -1;
                    ;
                    if (true) break;
            }
        }
    }
}
/**
 * Shuts the session's audio, waits 2 seconds, then re-listens if the session was still marked
 * listening.
 */
public static class ResumableSub_AstreamNetSrv_Terminated extends BA.ResumableSub {
    public ResumableSub_AstreamNetSrv_Terminated(ro.lanbelio.jarec.main parent) {
        this.parent = parent;
    }
    ro.lanbelio.jarec.main parent;

    @Override
    public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            // Audio stops first so nothing is played or sent after the connection ends.
            case 0:
                this.state = 1;
                _showtoast("Srv NET disconnected!");
                parent._logline("net srv terminated");
                parent.stopAudio();
                Common.Sleep(ba, this, (int) (2000));
                this.state = 7;
                return;
            case 7:
                this.state = 1;
                ;
                if (true) break;

            case 1:
                this.state = 6;
                if (parent.listening) { 
                    this.state = 3;
                }if (true) break;

            case 3:
                this.state = 6;
                parent._re_listen();
                if (true) break;

            case 6:
                this.state = -1;
                ;
                if (true) break;
        }
    }
}
}
/**
 * Toggles on the button text: "START" waits for _start_action and shows "STOP" only on success;
 * any other text stops audio and the session.
 */
public static class ResumableSub_btnStart_Action extends BA.ResumableSub {
    public ResumableSub_btnStart_Action(ro.lanbelio.jarec.main parent) {
        this.parent = parent;
    }
    ro.lanbelio.jarec.main parent;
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
                // The button's text is the run state.
                if (parent._btnstart.getText().equals("START")) { 
                    this.state = 3;
                }
                else {
                    this.state = 11;
                }if (true) break;

            case 3:
                this.state = 4;
                // Resumes in state 13 with the boolean passed to ReturnFromResumableSub.
                Common.WaitFor("complete", ba, this, _start_action());
                this.state = 13;
                return;
            case 13:
                this.state = 4;
                // The first result entry is the success flag.
                _res = (Boolean) result[0];
                ;
                if (true) break;

            case 4:
                this.state = 9;
                if (_res) { 
                    this.state = 6;
                }if (true) break;

            case 6:
                this.state = 9;
                parent._btnstart.setText("STOP");
                if (true) break;

            case 9:
                this.state = 12;
                ;
                if (true) break;

            // Stop path: text back to "START", then audio and the full session shutdown.
            case 11:
                this.state = 12;
                parent._btnstart.setText("START");
                parent.stopAudio();
                parent._stop_action();
                if (true) break;

            case 12:
                this.state = -1;
                ;
                if (true) break;
        }
    }
}
}
/**
 * Downloads the published version file, reads the number before "[" and calls notifyNewVersion
 * when it is larger than currentVersion.
 */
public static class ResumableSub_CheckIfNewVersion extends BA.ResumableSub {
    public ResumableSub_CheckIfNewVersion(ro.lanbelio.jarec.main parent) {
        this.parent = parent;
    }
    ro.lanbelio.jarec.main parent;
    httpjob _job = null;
    int _vnumber = 0;
    String _ver = "";

    @Override
    public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
                    return;

                case 0:
                    this.state = 1;
                    // The job reports back through the "jobdone" wait below.
                    _job = new httpjob();
                    _job._initialize(ba,"",ro.lanbelio.jarec.main.getObject());
                    _vnumber = (int) (0);
                    // The job runs in the background; this sub pauses until it is done.
                    _job._download("https://downloads.example/jAReC/v34/l.v");
                    Common.WaitFor("jobdone", ba, this, null);
                    this.state = 29;
                    return;
                case 29:
                    this.state = 1;
                    _job = (httpjob) result[0];
                    ;
                    if (true) break;

                case 1:
                    this.state = 28;
                    // A failed download is only logged.
                    if (_job._success) { 
                        this.state = 3;
                    }
                    else {
                        this.state = 27;
                    }if (true) break;

                case 3:
                    this.state = 4;
                    _ver = "";
                    _ver = _job._getresultstring();
                    if (true) break;

                case 4:
                    // the version file holds the version number followed by a bracketed part
                    this.state = 25;
                    if (_ver.contains("[") && _ver.contains("]")) { 
                        this.state = 6;
                    }if (true) break;

                case 6:
                    this.state = 7;
                    if (true) break;

                case 7:
                    this.state = 24;
                    this.catchState = 23;
                    this.state = 9;
                    if (true) break;

                case 9:
                    this.state = 10;
                    this.catchState = 23;
                    if (true) break;

                case 10:
                    this.state = 15;
                    // e.g. "30500[notes]" gives "30500"; a non-numeric part leaves the number at
                    // 0, which never triggers a notice.
                    if (Common.IsNumber(_ver.substring((int) (0),_ver.indexOf("[")))) { 
                        this.state = 12;
                    }if (true) break;

                case 12:
                    this.state = 15;
                    _vnumber = (int) Double.parseDouble(_ver.substring((int) (0),_ver.indexOf("[")));
                    if (true) break;

                case 15:
                    this.state = 16;
                    ;
                    if (true) break;

                case 16:
                    this.state = 21;
                    // Only a strictly larger number counts as new.
                    if (_vnumber>parent.currentVersion) { 
                        this.state = 18;
                    }if (true) break;

                case 18:
                    this.state = 21;
                    parent.notifyNewVersion();
                    if (true) break;

                case 21:
                    this.state = 24;
                    ;
                    if (true) break;

                // Reached through catchState when parsing fails.
                case 23:
                    this.state = 24;
                    this.catchState = 0;
                    parent._logline("Invalid version file");
                    if (true) break;

                case 24:
                    this.state = 25;
                    this.catchState = 0;
                    ;
                    if (true) break;

                case 25:
                    this.state = 28;
                    ;
                    if (true) break;

                case 27:
                    this.state = 28;
                    // Logs the job's error text.
                    parent._logline("job error: "+_job._errormessage);
                    if (true) break;

                case 28:
                    this.state = -1;
                    ;
                    // Released on every path that reaches state 28.
                    _job._release();
                    if (true) break;
            }
        } 
        catch (Exception e31) {
            // catchState 0 means no handler is active, so the error propagates.
            if (this.catchState == 0) throw e31;
            state = this.catchState;
            ba.setLastException(e31);
        }
    }
}
}

    /**
     * Asks for a profile name and file, copies or creates the profile in the app folder, registers
     * "name=file" in the profile list and refreshes the combo; without any existing profile,
     * cancelling ends the program.
     */
    public static class ResumableSub_CreateNewProfile extends BA.ResumableSub {
        public ResumableSub_CreateNewProfile(main parent) {
            this.parent = parent;
        }
        main parent;
        String _s = "";
        String _t = "";
        b4xinputtemplate _input = null;
        int _result = 0;
        String _res = "";
        anywheresoftware.b4j.objects.FileChooserWrapper _openfile = null;
        String _c = "";
        int _i = 0;
        int step70;
        int limit70;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
return;

// The dialog is bound to the main form's root pane each time.
case 0:
this.state = 1;
_s = "";
_t = "";
parent.dialog._initialize(ba,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), parent.mainForm.getRootPane().getObject())));
_input = new b4xinputtemplate();
_input._initialize(ba);
_input._lbltitle.setText("Enter profile name:");
_input._txtinput = "";
// Resumes in state 57 with the dialog's response code.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent.dialog.showAsync((Object)(_input),"OK","","Cancel")));
this.state = 57;
return;
case 57:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
// a cancelled dialog without any existing profile closes the application
if (_result!=parent.xui.DialogResponse_Positive && (anywheresoftware.b4a.keywords.Common.Not(parent.profileList.IsInitialized()) || parent.profileList.getSize()==0)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
jareccore.showMessageBox(parent.mainForm,"You cannot run the application\nwithout a profile","OK","");
parent._logline("app closed");
parent.mainForm.Close();
anywheresoftware.b4a.keywords.Common.ExitApplication2(0);
if (true) break;

case 4:
this.state = 5;
// Leading and trailing spaces are dropped from the name.
_res = _input._txtinput.trim();
if (true) break;

case 5:
this.state = 10;
// An empty name ends the program when no profile exists yet; with profiles present it just
// returns.
if (_res.equals("") && (anywheresoftware.b4a.keywords.Common.Not(parent.profileList.IsInitialized()) || parent.profileList.getSize()==0)) { 
this.state = 7;
}else if((_res.equals(""))) { 
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
jareccore.showMessageBox(parent.mainForm,"You must give a valid name\nfor the profile","OK","");
jareccore._exitapplication();
if (true) break;

case 9:
this.state = 10;
return;

case 10:
this.state = 11;
// The name is set before the file is chosen.
parent.profileName = _res;
_openfile = new anywheresoftware.b4j.objects.FileChooserWrapper();
_openfile.Initialize();
_openfile.setInitialDirectory(parent.appFolder);
_openfile.SetExtensionFilter("jAReC Profiles",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("*.prf34")}));
_openfile.setInitialFileName("");
_openfile.setTitle("Select an existing profile or enter a new name");
// Empty when the chooser was cancelled.
_t = _openfile.ShowSave(parent.mainForm);
if (true) break;

case 11:
this.state = 16;
// A cancelled chooser also ends the program when no profile exists yet.
if (_t.equals("") && (anywheresoftware.b4a.keywords.Common.Not(parent.profileList.IsInitialized()) || parent.profileList.getSize()==0)) { 
this.state = 13;
}else if((_t.equals(""))) { 
this.state = 15;
}if (true) break;

case 13:
this.state = 16;
jareccore.showMessageBox(parent.mainForm,"You must select/enter a valid file name\nto run the application\nwithout a profile","OK","");
jareccore._exitapplication();
if (true) break;

case 15:
this.state = 16;
return;

case 16:
this.state = 17;
_s = _t;
_c = "";
if (true) break;

case 17:
// The separator depends on the system: backslash on Windows, slash elsewhere.
this.state = 22;
if (jareccore.getOsType().equals("WINDOWS")) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
_c = "\\";
if (true) break;

case 21:
this.state = 22;
_c = "/";
if (true) break;

case 22:
this.state = 25;
// strip the folders, keep only the file name
if (_s.contains(_c)) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 22;
// Cuts up to the first separator and loops back, so "D:\profiles\home.prf34" ends as "home.prf34".
_s = _s.substring(_s.indexOf(_c)+1);
if (true) break;

case 25:
this.state = 30;
// The extension is added when the chosen name lacks it.
if (anywheresoftware.b4a.keywords.Common.Not(_s.endsWith(".prf34"))) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
_s = _s+".prf34";
if (true) break;

case 30:
this.state = 31;
parent.profileFileName = _s;
// Removing separator and file name leaves the folder, e.g. "D:\profiles".
_t = _t.replace(_c+_s,"");
if (true) break;

case 31:
this.state = 44;
// An existing file becomes the profile; a new name starts an empty map.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_t,_s)) { 
this.state = 33;
}else {
this.state = 39;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 37;
// A profile outside the app folder is copied in, because the profile is always read from and saved
// to appFolder.
if ((_t.equals(parent.appFolder)) == false) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 37;
jareccore.showMessageBox(parent.mainForm,"The profile file will be copied\nin the app folder!","OK","");
anywheresoftware.b4a.keywords.Common.File.Copy(_t,_s,parent.appFolder,_s);
if (true) break;

case 37:
this.state = 44;
// Read from the copy in the app folder.
parent.profileMap = anywheresoftware.b4a.keywords.Common.File.ReadMap(parent.appFolder,parent.profileFileName);
if (true) break;

case 39:
this.state = 40;
if (true) break;

case 40:
this.state = 43;
if ((_t.equals(parent.appFolder)) == false) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
jareccore.showMessageBox(parent.mainForm,"The file will be created\nin the default folder!","OK","");
if (true) break;

case 43:
this.state = 44;
// The new file is created on the next save.
parent.profileMap.Initialize();
if (true) break;

case 44:
this.state = 45;
// The new profile becomes the current one in jsn34.cfg.
parent.settings.Put((Object)("sProfileFileName"),(Object)(parent.profileFileName));
parent.settings.Put((Object)("sProfileName"),(Object)(parent.profileName));
// Loading fills defaults for absent keys; storing writes them back, so a new profile file starts
// complete.
parent._loadsettings();
parent._storeprofilesettings();
// Adds the "name=file" entry; a second profile with the same name adds another entry.
parent.profileList.Add((Object)(parent.profileName+"="+parent.profileFileName));
// Sorted by text ascending, which orders the combo by name.
parent.profileList.Sort(true);
parent.settings.Put((Object)("lstProfiles"),(Object)(jareccore.prxTxShared._joinvalues(parent.profileList,",")));
parent._saveconfig();
if (true) break;

case 45:
this.state = 56;
if (parent.profileList.IsInitialized() && parent.profileList.getSize()>0) { 
this.state = 47;
}if (true) break;

case 47:
this.state = 48;
parent._cmbprofile.getItems().Clear();
if (true) break;

case 48:
this.state = 55;
step70 = 1;
limit70 = (int) (parent.profileList.getSize()-1);
_i = (int) (0) ;
this.state = 58;
if (true) break;

case 50:
this.state = 51;
_s = BA.ObjectToString(parent.profileList.Get(_i));
if (true) break;

case 51:
this.state = 54;
// Only well-formed "name=file" entries appear in the combo.
if (_s.contains("=") && anywheresoftware.b4a.keywords.Common.Not(_s.startsWith("=")) && anywheresoftware.b4a.keywords.Common.Not(_s.endsWith("="))) { 
this.state = 53;
}if (true) break;

case 53:
this.state = 54;
parent._cmbprofile.getItems().Add(_s.substring((int) (0),_s.indexOf("=")));
if (true) break;

case 54:
this.state = 59;
if (true) break;

case 55:
this.state = 56;
// Selects the new profile's name in the combo.
parent._cmbprofile.setSelectedIndex(parent._cmbprofile.getItems().IndexOf((Object)(parent.profileName)));
if (true) break;

case 56:
this.state = -1;
parent._showmessagelabel();
if (true) break;

case 58:
this.state = 55;
// Loop test; the index advances in state 59.
if ((step70 > 0 && _i <= limit70) || (step70 < 0 && _i >= limit70)) {
this.state = 50;
}if (true) break;

case 59:
this.state = 58;
_i = ((int)(0 + _i + step70)) ;
if (true) break;
                }
            }
        }
    }

    /**
     * Prompts for the password, pre-filled with a mask when one exists, and saves a new value of
     * more than five characters.
     */
    public static class ResumableSub_EnterPassword extends BA.ResumableSub {
        public ResumableSub_EnterPassword(main parent) {
            this.parent = parent;
        }
        main parent;
        b4xinputtemplate _input = null;
        int _result = 0;
        String _s = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
parent.dialog._initialize(ba,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), parent.mainForm.getRootPane().getObject())));
_input = new b4xinputtemplate();
_input._initialize(ba);
_input._lbltitle.setText("Enter password");
if (true) break;

case 1:
this.state = 6;
// The stored password is never shown; "********" stands in for it.
if (parent.secret.equals("") == false) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// placeholder shown instead of the stored password
_input._txtinput = "********";
if (true) break;

case 5:
this.state = 6;
_input._txtinput = "";
if (true) break;

case 6:
this.state = 7;
// Resumes in state 19 with the dialog response.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent.dialog.showAsync((Object)(_input),"OK","","Cancel")));
this.state = 19;
return;
case 19:
this.state = 7;
_result = (Integer) result[0];
if (true) break;

case 7:
this.state = 10;
// Cancel leaves the password as it was.
if (_result!=parent.xui.DialogResponse_Positive) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_showtoast("Password not changed");
return;

case 10:
this.state = 11;
_s = _input._txtinput.trim();
if (true) break;

case 11:
this.state = 18;
// "abc123" (6 characters) is saved; "abc12" is refused as too short; any input containing "*",
// such as the unchanged mask, counts as no change.
if (_s.length()>5 && anywheresoftware.b4a.keywords.Common.Not(_s.contains("*"))) { 
this.state = 13;
}else if(anywheresoftware.b4a.keywords.Common.Not(_s.contains("*")) && _s.length()<=5) { 
this.state = 15;
}else if(_s.contains("*")) { 
this.state = 17;
}if (true) break;

case 13:
this.state = 18;
// The new value is stored encoded and written to the profile right away.
parent.secret = _input._txtinput.trim();
parent._putencodedsetting("sSecret",parent.secret);
jareccore.showMessageBox(parent.mainForm,"Password saved.","OK","");
if (true) break;

case 15:
this.state = 18;
jareccore.showMessageBox(parent.mainForm,"Use a password longer than 5 chars!","OK","");
if (true) break;

case 17:
this.state = 18;
jareccore.showMessageBox(parent.mainForm,"Password not changed.","OK","");
if (true) break;

case 18:
this.state = -1;
if (true) break;
                }
            }
        }
    }


    /**
     * Startup: prepares codec and timers, chooses config and backup folders per OS, loads
     * jsn34.cfg and the profile (or creates one), builds the window, restores its position and
     * optionally starts the server.
     */
    public static class ResumableSub_InitAppGUI extends BA.ResumableSub {
        public ResumableSub_InitAppGUI(main parent, Form _form1, String[] _args) {
            this.parent = parent;
            this._form1 = _form1;
            this._args = _args;
        }

        main parent;
        Form _form1;
        String[] _args;
        int _i = 0;
        String _s = "";
        List _lsttemp = null;
        boolean _res = false;
        int step37;
        int limit37;
        int step72;
        int limit72;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        // The codec must be initialized before any audio is encoded or decoded.
                        parent.alawCodec._initialize(ba);
                        _i = 0;
                        _s = "";
                        // 3000 ms, raising "timDisconnect" in main.
                        parent.disconnectTimer.Initialize(ba,"timDisconnect",3000);
                        // Gives JavaObject access to the static AudioSystem methods.
                        parent.audioSystem.InitializeStatic("javax.sound.sampled.AudioSystem"); 
                        if (true) break;

                    case 1:
                        //if
                        this.state = 38;
                        // Windows and other non-Mac systems use folders under the app directory;
                        // macOS uses the XUI data folder named "jAReC".
                        if (jareccore.getOsType().equals("WINDOWS")) { 
                            this.state = 3;
                        }
                        else if (jareccore.getOsType().equals("MAC")) { 
                            this.state = 17;
                        }
                        else {
                            this.state = 25;
                        }
                        if (true) break;

                    case 3:
                        this.state = 4;
                         if (true) break;

                    case 4:
                        //if
                        this.state = 9;
                        // Passing an empty file name tests whether the folder itself exists.
                        if (Common.Not(Common.File.Exists((Common.File.getDirApp())+"\\config",""))) { 
                            this.state = 6;
                        }
                        if (true) break;

                    case 6:
                        this.state = 9;
                        Common.File.MakeDir((Common.File.getDirApp()),"config");
                         if (true) break;

                    case 9:
                        this.state = 10;
                        // Backslash paths on Windows, slash paths in the other branches.
                        parent.appFolder = (Common.File.getDirApp())+"\\config";
                         if (true) break;

                    case 10:
                        //if
                        this.state = 15;
                        if (Common.Not(Common.File.Exists((Common.File.getDirApp())+"\\prxtxbck",""))) { 
                            this.state = 12;
                        }
                        if (true) break;

                    case 12:
                        this.state = 15;
                        Common.File.MakeDir(Common.File.getDirApp(),"prxtxbck");
                         if (true) break;

                    case 15:
                        this.state = 38;
                        parent.backupPath = (Common.File.getDirApp())+"\\prxtxbck";
                         if (true) break;

                    case 17:
                        this.state = 18;
                        // The data folder must be set before getDefaultFolder is read.
                        parent.xui.SetDataFolder("jAReC");
                        parent.appFolder = parent.xui.getDefaultFolder();
                         if (true) break;

                    case 18:
                        //if
                        this.state = 23;
                        if (Common.Not(Common.File.Exists((parent.appFolder)+"/prxtxbck",""))) { 
                            this.state = 20;
                        }
                        if (true) break;

                    case 20:
                        this.state = 23;
                        Common.File.MakeDir(parent.appFolder,"prxtxbck");
                         if (true) break;

                    case 23:
                        this.state = 38;
                        parent.backupPath = (parent.appFolder)+"/prxtxbck";
                         if (true) break;

                    case 25:
                        this.state = 26;
                         if (true) break;

                    case 26:
                        //if
                        this.state = 31;
                        if (Common.Not(Common.File.Exists((Common.File.getDirApp())+"/config",""))) { 
                            this.state = 28;
                        }
                        if (true) break;

                    case 28:
                        this.state = 31;
                        Common.File.MakeDir(Common.File.getDirApp(),"config");
                         if (true) break;

                    case 31:
                        this.state = 32;
                        parent.appFolder = (Common.File.getDirApp())+"/config";
                         if (true) break;

                    case 32:
                        //if
                        this.state = 37;
                        if (Common.Not(Common.File.Exists((Common.File.getDirApp())+"/prxtxbck",""))) { 
                            this.state = 34;
                        }
                        if (true) break;

                    case 34:
                        this.state = 37;
                        Common.File.MakeDir(Common.File.getDirApp(),"prxtxbck");
                         if (true) break;

                    case 37:
                        this.state = 38;
                        parent.backupPath = (Common.File.getDirApp())+"/prxtxbck";
                         if (true) break;

                    case 38:
                        //if
                        this.state = 43;
                        // An absent config file starts with an empty settings map.
                        if (Common.File.Exists(parent.appFolder,"jsn34.cfg")) { 
                            this.state = 40;
                        }
                        else {
                            this.state = 42;
                        }
                        if (true) break;

                    case 40:
                        this.state = 43;
                        parent.settings = Common.File.ReadMap(parent.appFolder,"jsn34.cfg");
                         if (true) break;

                    case 42:
                        this.state = 43;
                        parent.settings.Initialize();
                         if (true) break;

                    case 43:
                        this.state = 44;
                        // The version check and device loading start before the window exists.
                        checkNewVersion();
                        jareccore.loadAudioDevices();
                        // Timer periods: login 8 s, heartbeat, port poll and audio poll 1 s each.
                        parent.authTimeoutTimer.Initialize(ba,"tmrAuthTimeout",8000);
                        parent.heartbeatTimer.Initialize(ba,"tmrHeartbeat",1000);
                        parent.comWaitTimer.Initialize(ba,"tmrWaitForCom",1000);
                        parent.audioLevelTimer.Initialize(ba,"tmrWaitForAudio",1000);
                        parent.fileChunkSize = 0;
                        _lsttemp = new List();
                        parent.clientList.Initialize();
                        // Raw local addresses from the audio streamer, filtered in the loop below.
                        _lsttemp = (List) AbsObjectWrapper.ConvertToWrapper(new List(), parent.audioStreamer.getAllLocalIPs());
                         if (true) break;

                    case 44:
                        //for
                        this.state = 51;
                        this.step37 = 1;
                        this.limit37 = (int) (_lsttemp.getSize()-1);
                        _i = (int) (0) ;
                        this.state = 93;
                        if (true) break;

                    case 46:
                        this.state = 47;
                        _s = BA.ObjectToString(_lsttemp.Get(_i));
                         if (true) break;

                    case 47:
                        //if
                        this.state = 50;
                        // Keeps addresses that are not loopback, not IPv6 (no ":") and not blank.
                        if (_s.contains("127.0.0.") == false && _s.contains(":") == false && _s!= null && _s.trim().equals("") == false) { 
                            this.state = 49;
                        }
                        if (true) break;

                    case 49:
                        this.state = 50;
                        parent.clientList.Add(_s.replace("/",""));
                         if (true) break;

                    case 50:
                        this.state = 94;
                         if (true) break;

                    case 51:
                        this.state = 52;
                        // Sorted in descending text order.
                        parent.clientList.Sort(false);
                        _saveconfig();
                        parent.bufferList.Initialize();
                        parent.byteBuilder._initialize(ba);
                        // The primary-stage form replaces the placeholder, then gets its layout.
                        parent.mainForm = _form1;
                        // 630x350 with "MainForm" as event prefix, which the window handlers here
                        // use.
                        parent.mainForm.Initialize(ba,"MainForm",630,350);
                        parent.mainForm.getRootPane().LoadLayout(ba,"main");
                        _form1.setIcon(parent.jfx.LoadImage(Common.File.getDirAssets(),"jarecicon.png").getObject());
                        parent.audioEnabled = false;
                        parent.mainForm.setResizable(false);
                        parent.mainForm.setTitle("jAReC3");
                        parent.menuItems.Initialize();
                        // Indexes the menu items by name so later code can find the check items.
                        jareccore.indexMenuItems(_mnumain.getMenus());
                        parent.debugEnabled = false;
                        parent.debugEnabled2 = false;
                        parent.profileName = BA.ObjectToString(parent.settings.GetDefault("sProfileName",""));
                        parent.profileFileName = BA.ObjectToString(parent.settings.GetDefault("sProfileFileName",""));
                        // Comma-separated "name=file" entries.
                        parent.profileList = jareccore.prxTxShared._split(BA.ObjectToString(parent.settings.GetDefault("lstProfiles","")),",");
                        parent.profileList.Sort(true);
                         if (true) break;

                    case 52:
                        //if
                        this.state = 71;
                        // Any absent piece (no file name, no profiles, file not present) resets
                        // the settings and starts the new-profile flow.
                        if (parent.profileFileName.equals("")==true || parent.profileFileName.equals("")==true || parent.profileList.getSize()==0 || Common.Not(Common.File.Exists(parent.appFolder,parent.profileFileName))) { 
                            this.state = 54;
                        }
                        else {
                            this.state = 56;
                        }
                        if (true) break;

                    case 54:
                        this.state = 71;
                        // The settings are emptied before a new profile is created.
                        parent.settings.Initialize();
                        parent.profileList.Initialize();
                        parent.profileMap.Initialize();
                        jareccore.createNewProfile();
                         if (true) break;

                    case 56:
                        this.state = 57;
                        // Read, loaded with defaults, then written back so absent keys are filled
                        // in the file.
                        parent.profileMap = Common.File.ReadMap(parent.appFolder,parent.profileFileName);
                        _loadsettings();
                        _storeprofilesettings();
                         if (true) break;

                    case 57:
                        //if
                        this.state = 70;
                        if (parent.profileList.IsInitialized() && parent.profileList.getSize()>0) { 
                            this.state = 59;
                        }
                        if (true) break;

                    case 59:
                        this.state = 60;
                         if (true) break;

                    case 60:
                        //for
                        this.state = 69;
                        this.step72 = 1;
                        this.limit72 = (int) (parent.profileList.getSize()-1);
                        _i = (int) (0) ;
                        this.state = 95;
                        if (true) break;

                    case 62:
                        this.state = 63;
                        _s = BA.ObjectToString(parent.profileList.Get(_i));
                         if (true) break;

                    case 63:
                        //if
                        this.state = 68;
                        // A malformed entry stops the loop, so later entries are not added to the
                        // combo.
                        if (Common.Not(_s.contains("=")) || _s.startsWith("=") || _s.endsWith("=")) { 
                            this.state = 65;
                        }
                        if (true) break;

                    case 65:
                        // a malformed "name=file" entry ends the loop
                        this.state = 68;
                        this.state = 69;
                         if (true) break;

                    case 68:
                        this.state = 96;
                        // The combo shows the name part of each entry.
                        parent._cmbprofile.getItems().Add(_s.substring((int) (0),(int) (_s.indexOf("="))));
                         if (true) break;

                    case 69:
                        this.state = 70;
                        // Selects the current profile; -1 when its name is not in the combo.
                        parent._cmbprofile.setSelectedIndex(parent._cmbprofile.getItems().IndexOf((Object)(parent.profileName)));
                         if (true) break;

                    case 70:
                        this.state = 71;
                        // Fills the controls from the loaded settings.
                        _setmaingui();
                         if (true) break;

                    case 71:
                        this.state = 72;
                        _showmessagelabel();
                        _setmaingui();
                        // Transparent style lets the rounded panel border shape the window.
                        parent.mainForm.SetFormStyle("TRANSPARENT");
                        parent.mainForm.setAlwaysOnTop(parent.alwaysOnTop);
                        // The border and radius part of every panel style; _setmainstyle appends
                        // colours after it.
                        parent.formStyleCss = "-fx-background-color: #202020; -fx-border-color:#00FFFF; -fx-border-radius:20.00;-fx-background-radius:20.00;-fx-border-width:2.00;";
                        // Prefix for combo styles; status colours are appended after it.
                        parent.styleBase = "-fx-font-size:15.00; -fx-base:#000000; -fx-border-color:#00FFFF; -fx-border-radius:10.00; -fx-background-radius:10.00; -fx-border-width:2.00; -fx-body-color: black; -fx-control-inner-background: #202020; -fx-text-fill: white;";
                        parent.mainForm.setBackColor(JFX.Colors.Transparent);
                        cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) parent.mainForm.getRootPane().getObject()),
                                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.Transparent));
                        cssutils._setborder((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) parent.mainForm.getRootPane().getObject()),
                                0, (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.Transparent), 20);
                        parent.mainForm.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(),"jarec.css"));
                        parent.mainForm.Show();
                        // Both default to 0 on the first run.
                        parent.windowTop = BA.ObjectToNumber(parent.settings.GetDefault("maintop",0));
                        parent.windowLeft = BA.ObjectToNumber(parent.settings.GetDefault("mainleft",0));
                         if (true) break;

                    case 72:
                        //if
                        this.state = 77;
                        // A saved position above 0 is restored; otherwise the system's placement
                        // is kept and stored, e.g. windowTop 0 on first run saves the actual top.
                        if (parent.windowTop > 0) { 
                            this.state = 74;
                        }
                        else {
                            this.state = 76;
                        }
                        if (true) break;

                    case 74:
                        this.state = 77;
                        parent.mainForm.setWindowTop(parent.windowTop);
                         if (true) break;

                    case 76:
                        this.state = 77;
                        // The actual position is stored so the next start restores it.
                        parent.windowTop = parent.mainForm.getWindowTop();
                        parent.settings.Put("maintop",parent.windowTop);
                         if (true) break;

                    case 77:
                        //if
                        this.state = 82;
                        if (parent.windowLeft > 0) { 
                            this.state = 79;
                        }
                        else {
                            this.state = 81;
                        }
                        if (true) break;

                    case 79:
                        this.state = 82;
                        parent.mainForm.setWindowLeft(parent.windowLeft);
                         if (true) break;

                    case 81:
                        this.state = 82;
                        parent.windowLeft = parent.mainForm.getWindowLeft();
                        parent.settings.Put("mainleft",parent.windowLeft);
                         if (true) break;

                    case 82:
                        this.state = 83;
                        // The settings are written once the position is known.
                        _saveconfig();
                        parent.systemTray.Initialize();
                        parent.iconImage = parent.jfx.LoadImage(Common.File.getDirAssets(),"jarecicon.png");
                        parent.toastMessage.Initialize(ba,"ToastMessage");
                        parent.toastMessage.setToastDuration(5);
                         if (true) break;

                    case 83:
                        //if
                        this.state = 92;
                        // Auto start waits 2 seconds, runs the start action and shows "STOP" only
                        // on success.
                        if (parent.autoStart) { 
                            this.state = 85;
                        }
                        if (true) break;

                    case 85:
                        this.state = 86;
                        // The pause lets the window and ports settle first.
                        Common.Sleep(ba, this, 2000);
                        this.state = 97;
                        return;
                    case 97:
                        this.state = 86;
                        // Resumes in state 98 with the boolean result.
                        Common.WaitFor("complete", ba, this, _start_action());
                        this.state = 98;
                        return;
                    case 98:
                        this.state = 86;
                        _res = (Boolean) result[0];
                         if (true) break;

                    case 86:
                        //if
                        this.state = 91;
                        if (_res) { 
                            this.state = 88;
                        }
                        if (true) break;

                    case 88:
                        this.state = 91;
                        parent._btnstart.setText("STOP");
                         if (true) break;

                    case 91:
                        this.state = 92;
                         if (true) break;

                    case 92:
                        this.state = -1;
                        _showmessagelabel();
                         break;
            case 93:
                //for
                this.state = 51;
                // Loop test for the address filter; the index advances in state 94.
                if ((step37 > 0 && _i <= limit37) || (step37 < 0 && _i >= limit37)) this.state = 46;
                if (true) break;
            case 94:
                this.state = 93;
                _i = ((int)(0 + _i + step37)) ;
                if (true) break;
            case 95:
                //for
                this.state = 69;
                if ((step72 > 0 && _i <= limit72) || (step72 < 0 && _i >= limit72)) this.state = 62;
                if (true) break;
            case 96:
                this.state = 95;
                _i = ((int)(0 + _i + step72)) ;
                if (true) break;
            }
        }
    }
    }

    /**
     * Key-down filter: yields once, reads the key code through reflection, then consumes the
     * event.
     */
    public static class ResumableSub_KeyDown_Filter extends BA.ResumableSub {
		public ResumableSub_KeyDown_Filter(ro.lanbelio.jarec.main parent, anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper cew) {
			this.parent = parent;
			this._e = cew;
		}
		ro.lanbelio.jarec.main parent;
		NodeWrapper.ConcreteEventWrapper _e;
		Reflection _r = null;
		String _keycode = "";

		@Override
        public void resume(BA ba, Object[] result) throws Exception{
		
			while (true) {
				switch (state) {
					case -1:
						return;
		
					// Sleep(0) yields one message-loop turn; the code is read in state 27 and the
					// branch chosen in state 1.
					case 0:
						state = 1;
						Common.Sleep(ba, this, 0);
						state = 27;
						return;

					case 1:
						// Every key branch is empty: the key is only read, then the event is consumed
						state = 26;
						if (_keycode.equals("CONTROL")) {
							state = 3;
						}
						else if (_keycode.equals("F")) {
							state = 5;
						}
						else if (_keycode.equals("M")) {
							state = 7;
						}
						else if (_keycode.equals("L")) {
							state = 9;
						}
						else if (_keycode.equals("P")) {
							state = 11;
						}
						else if (_keycode.equals("SPACE")) {
							state = 13;
						}
						else if (_keycode.equals("S")) {
							state = 15;
						}
						else if (_keycode.equals("T")) {
							state = 17;
						}
						else if (_keycode.equals("V")) {
							state = 19;
						}
						else if (_keycode.equals("UP")) {
							state = 21;
						}
						else if (_keycode.equals("DOWN")) {
							state = 23;
						}
						else if (true) {
							state = 25;
						}
						if (true) break;

					case 3:
						state = 26;
						if (true) break;

					case 5:
						state = 26;
						if (true) break;

					case 7:
						state = 26;
						if (true) break;

					case 9:
						state = 26;
						if (true) break;

					case 11:
						state = 26;
						if (true) break;

					case 13:
						state = 26;
						if (true) break;

					case 15:
						state = 26;
						if (true) break;

					case 17:
						state = 26;
						if (true) break;

					case 19:
						state = 26;
						if (true) break;

					case 21:
						state = 26;
						if (true) break;

					case 23:
						state = 26;
						if (true) break;

					case 25:
						state = 26;
						if (true) break;

					case 26:
						state = -1;
						//<code>e.Consume</code>
						_e.Consume();
						if (true) break;

					case 27:
						this.state = 1;
						_r = new Reflection();
						_r.Target = _e.getObject();
						// getCode returns the JavaFX KeyCode, whose text is compared in state 1.
						_keycode = BA.ObjectToString(_r.RunMethod("getCode"));
						if (true) break;

				}
			}
		}
	}

    /**
     * Key-up filter: consumes the event at once, then reads the key code and logs it.
     */
    public static class ResumableSub_KeyUp_Filter extends BA.ResumableSub {
		public ResumableSub_KeyUp_Filter(ro.lanbelio.jarec.main parent, anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper cew) {
			this.parent = parent;
			this._e = cew;
		}
		ro.lanbelio.jarec.main parent;
		NodeWrapper.ConcreteEventWrapper _e;
		Reflection _r = null;
		String _keycode = "";

		@Override
        public void resume(BA ba, Object[] result) throws Exception{
		
			while (true) {
				switch (state) {
					case -1:
						return;
		
					case 0:
						// Consumed before the yield, so no other handler sees the key release.
						state = 1;
						//<code>e.Consume</code>
						_e.Consume();
						Common.Sleep(ba, this, 0);
						state = 7;
						return;

					case 1:
						state = 6;
						switch (BA.switchObjectToInt(_keycode,"CONTROL","T")) {
							case 0: {
								state = 3;
								break;
							}
							case 1: {
								state = 5;
								break;
							}
						}
						if (true) break;

					case 3:
						state = 6;
						if (true) break;

					case 5:
						state = 6;
						if (true) break;

					case 6:
						state = -1;
						;
						if (true) break;

					case 7:
						this.state = 1;
						_r = new Reflection();
						_r.Target = _e.getObject();
						_keycode = BA.ObjectToString(_r.RunMethod("getCode"));
						// Logged as e.g. "SPACE released".
						_logline(_keycode + " released");
						if (true) break;

				}
			}
		}
	}

    /**
     * Server socket error: logs, releases the client streams, waits 2 seconds, then re-listens if
     * still listening.
     */
    public static class ResumableSub_myCATSrvSocket_Error extends BA.ResumableSub {
		public ResumableSub_myCATSrvSocket_Error(ro.lanbelio.jarec.main parent) {
			this.parent = parent;
		}
		ro.lanbelio.jarec.main parent;

		@Override
        public void resume(BA ba, Object[] result) throws Exception{
		
			while (true) {
				switch (state) {
					case -1:
						return;
		
					case 0:
						state = 1;
						//<code>logLine("cat server socket error")</code>
						_logline("cat server socket error");
						// Streams are released before the wait so the old client is cut off first.
						releaseStreams();
						Common.Sleep(ba, this, 2000);
						state = 7;
						return;

					case 1:
						state = 6;
						// Re-listens only when the session was still marked listening after the
						// wait.
						if (main.listening == true) {
							state = 3;
						}
						if (true) break;

					case 3:
						state = 6;
						//<code>re_listen</code>
						_re_listen();
						if (true) break;

					case 6:
						state = -1;
						;
						if (true) break;

					case 7:
						this.state = 1;
						if (true) break;

				}
			}
		}
	}

    /**
     * Radio audio stopped: while a session or CAT stream is active, releases the client streams,
     * waits 2 seconds and re-listens.
     */
    public static class ResumableSub_radioplayer_stopped extends BA.ResumableSub {
		public ResumableSub_radioplayer_stopped(ro.lanbelio.jarec.main parent, String s) {
			this.parent = parent;
			this._s = s;
		}
		ro.lanbelio.jarec.main parent;
		String _s;

		@Override
        public void resume(BA ba, Object[] result) throws Exception{
		
			while (true) {
				switch (state) {
					case -1:
						return;
		
					case 0:
						state = 1;
						//<code>logLine("radio audio stopped")</code>
						_logline("radio audio stopped");
						if (true) break;

					case 1:
						state = 4;
						// Nothing else happens when neither a session nor a CAT stream is active.
						if (main.listening || main.catStreamReady) {
							state = 3;
						}
						if (true) break;

					case 3:
						state = 4;
						// The client is dropped first, then the restart follows the wait.
						releaseStreams();
						Common.Sleep(ba, this, 2000);
						state = 5;
						return;

					case 4:
						state = -1;
						;
						if (true) break;

					case 5:
						this.state = 4;
						//<code>re_listen</code>
						_re_listen();
						if (true) break;

				}
			}
		}
	}

    /**
     * End of a loopback wave: sends four descending tones to an authenticated client, waits 2
     * seconds, then turns loopback off.
     */
    public static class ResumableSub_RadioStreamer_WaveEnd extends BA.ResumableSub {
		public ResumableSub_RadioStreamer_WaveEnd(ro.lanbelio.jarec.main parent, String text) {
			this.parent = parent;
			this._text = text;
		}
		ro.lanbelio.jarec.main parent;
		String _text;
		byte[] _tone = null;

		@Override
        public void resume(BA ba, Object[] result) throws Exception{
		
			while (true) {
				switch (state) {
					case -1:
						return;
		
					case 0:
						state = 1;
						_tone = new byte[(int) (0)];
						if (true) break;

					case 1:
						state = 4;
						// Tones go out only while the stream is open and the client is logged in;
						// the wait and the loopback reset run in every case.
						if (main.asyncStreams.IsInitialized() && main.authenticated) {
							state = 3;
						}
						if (true) break;

					case 3:
						state = 4;
						// Loop back a descending sequence of four short test tones
						_tone = AudioStreamer.generateTone(8000, 100, 2000, 0.1F);
						main.asyncStreams.Write(_buildpacket(main.alawCodec.encodeAlaw(_tone), _pkt_audioloopback));
						_tone = AudioStreamer.generateTone(8000, 100, 1500, 0.1F);
						main.asyncStreams.Write(_buildpacket(main.alawCodec.encodeAlaw(_tone), _pkt_audioloopback));
						_tone = AudioStreamer.generateTone(8000, 100, 1000, 0.1F);
						main.asyncStreams.Write(_buildpacket(main.alawCodec.encodeAlaw(_tone), _pkt_audioloopback));
						_tone = AudioStreamer.generateTone(8000, 100, 500, 0.1F);
						main.asyncStreams.Write(_buildpacket(main.alawCodec.encodeAlaw(_tone), _pkt_audioloopback));
						if (true) break;

					// The wait runs whether or not tones were sent.
					case 4:
						state = -1;
						//<code>Sleep(2000)</code>
						Common.Sleep(ba, this, 2000);
						state = 5;
						return;

					case 5:
						// After the wait, loopback is switched off and the panel returns to
						// okColor.
						this.state = -1;
						main.debugEnabled2 = false;
						_setmainstyle("-fx-background-color: "+okColor);
						if (true) break;

				}
			}
		}
	}

	/**
	 * Restarts the listener: stops a running session and waits 500 ms, or marks the button "STOP"
	 * when stopped, then starts again.
	 */
	public static class ResumableSub_re_listen extends BA.ResumableSub {
        public ResumableSub_re_listen(ro.lanbelio.jarec.main parent) {
            this.parent = parent;
        }

        ro.lanbelio.jarec.main parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        //<code>setTxAudioLevel(0.0)</code>
                        _settxaudiolevel((float) (0.0));
                        if (true) break;

                    case 1:
                        state = 6;
                        // "STOP" text means the server is running.
                        if (main._btnstart.getText().equals("STOP") ) {
                            state = 3;
                        }
                        else {
                            state = 5;
                        }
                        if (true) break;

                    case 3:
                        state = 6;
                        //<code>stop_action</code>
                        _stop_action();
                        // The 500 ms pause lets ports and sockets close before the restart.
                        Common.Sleep(ba, this, 500);
                        state = 7;
                        return;

                    case 5:
                        state = 6;
                        //<code>btnStart.Text = "STOP"</code>
                        main._btnstart.setText("STOP");
                        if (true) break;

                    case 6:
                        state = -1;
                        //<code>logLine("(re)enter listening mode")</code>
                        _logline("(re)enter listening mode");
                        //<code>start_action</code>
                        _start_action();
                        if (true) break;

                    case 7:
                        state = 6;
                        ;
                        if (true) break;

                }
            }
        }
    }

    /**
     * Flashes the RX label green for 50 ms, then back to black; nothing happens before the label
     * is loaded.
     */
    public static class ResumableSub_RxPulse extends BA.ResumableSub {
        public ResumableSub_RxPulse(ro.lanbelio.jarec.main parent) {
            this.parent = parent;
        }

        ro.lanbelio.jarec.main parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        if (true) break;

                    case 1:
                        state = 4;
                        if (main._lblrx.IsInitialized()) {
                            state = 3;
                        }
                        if (true) break;

                    case 3:
                        state = 4;
                        //<code>lblRX.TextColor = jfx.Colors.Green</code>
                        main._lblrx.setTextColor(main.jfx.Colors.Green);
                        //<code>Sleep(50)</code>
                        Common.Sleep(ba, this, 50);
                        state = 5;
                        return;

                    case 4:
                        state = -1;
                        ;
                        if (true) break;

                    case 5:
                        state = 4;
                        //<code>lblRX.TextColor = jfx.Colors.Black</code>
                        main._lblrx.setTextColor(main.jfx.Colors.Black);
                        if (true) break;

                }
            }
        }
    }

    // Fills the main window controls from the current settings, yielding between the slow steps.
    public static class ResumableSub_SetMainGUI extends BA.ResumableSub {
        public ResumableSub_SetMainGUI(main parent) {
            this.parent = parent;
        }
        main parent;
        String _s = "";
        int _i = 0;
        MenuItemWrapper.CheckMenuItemWrapper _cmi = null;
        int step13;
        int limit13;
        int step17;
        int limit17;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    // Run order: address list, yield, select myIp, yield, audio inputs, yield,
                    // audio outputs, yield, port list and cleared combos, then ports, baud rates,
                    // menu checks, port and timeout fields.
                    case 0:
                        state = 1;
                        _s = "";
                        parent._cmbip.getItems().AddAll(parent.clientList);
                        // Each Sleep(0) lets the FX thread redraw between the slower steps.
                        anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 0);
                        state = 26;
                        return;
                    case 1:
                        state = 4;
                        step13 = 1;
                        limit13 = parent.availablePorts.getSize()-1;
                        _i = 0 ;
                        this.state = 30;
                        if (true) break;

                    case 3:
                        this.state = 31;
                        parent._cmbcatcom.getItems().Add(parent.availablePorts.Get(_i));
                        parent._cmbpttcom.getItems().Add(parent.availablePorts.Get(_i));
                        if (true) break;
                    case 31:
                        this.state = 30;
                        _i = ((int)(0 + _i + step13)) ;
                        if (true) break;

                    case 30:
                        this.state = 4;
                        if ((step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13)) this.state = 3;
                        if (true) break;

                    case 4:
                        this.state = 7;
                        step17 = 1;
                        // channelMap entries become baud-rate items; an empty map adds none.
                        limit17 = parent.channelMap.length-1;
                        _i = 0 ;
                        this.state = 32;
                        if (true) break;

                    case 6:
                        this.state = 33;
                        // No grouping and no decimals, e.g. 38400 becomes "38400".
                        _s = Common.NumberFormat2(parent.channelMap[_i], 1, 0, 0, false);
                        parent._cmbbaudrate.getItems().Add(_s);
                        if (true) break;
                    case 33:
                        this.state = 32;
                        _i = ((int)(0 + _i + step17)) ;
                        if (true) break;

                    case 32:
                        this.state = 7;
                        if ((step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17)) this.state = 6;
                        if (true) break;

                    case 7:
                        this.state = 8;
                        _cmi = new MenuItemWrapper.CheckMenuItemWrapper();
                        // The four check items are taken from menuItems by name and set from the
                        // loaded values.
                        _cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), ((CheckMenuItem)(parent.menuItems.Get((Object)("mnuRTS")))));
                        _cmi.setSelected(parent.catRts);
                        _cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), ((CheckMenuItem)(parent.menuItems.Get((Object)("mnuDTR")))));
                        _cmi.setSelected(parent.catDtr);
                        _cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), ((CheckMenuItem)(parent.menuItems.Get((Object)("mnuDebug")))));
                        _cmi.setSelected(parent.debugEnabled);
                        _cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), ((CheckMenuItem)(parent.menuItems.Get((Object)("mnuOnTop")))));
                        _cmi.setSelected(parent.alwaysOnTop);
                        if (true) break;

                    case 8:
                        this.state = 13;
                        // A tcpPort of zero leaves the text field as it is.
                        if (parent.tcpPort!=0) {
                            this.state = 10;
                        }if (true) break;

                    case 10:
                        this.state = 13;
                        parent._txttcpport.setText(BA.NumberToString(parent.tcpPort));
                        if (true) break;

                    case 13:
                        this.state = 14;
                        // IndexOf gives -1 when the saved rate is not listed, leaving no
                        // selection.
                        parent._cmbbaudrate.setSelectedIndex(parent._cmbbaudrate.getItems().IndexOf(parent.baudRate));
                        if (true) break;

                    case 14:
                        this.state = 19;
                        if (parent.catPort.equals("")==false) {
                            this.state = 16;
                        }if (true) break;

                    case 16:
                        this.state = 19;
                        // Saved names go through the alias list before lookup.
                        parent._cmbcatcom.setSelectedIndex(parent._cmbcatcom.getItems().IndexOf(parent._normalizeportname(parent.catPort)));
                        if (true) break;

                    case 19:
                        this.state = 20;
                        if (true) break;

                    case 20:
                        this.state = 25;
                        if (parent.pttPort.equals("")==false) {
                            this.state = 22;
                        }if (true) break;

                    case 22:
                        this.state = 25;
                        parent._cmbpttcom.setSelectedIndex(parent._cmbpttcom.getItems().IndexOf(parent._normalizeportname(parent.pttPort)));
                        if (true) break;

                    case 25:
                        this.state = -1;
                        parent._txtptttimeout.setText(BA.NumberToString(parent.pttTimeout));
                        parent._chkradioaudio.setChecked(parent.useRadioAudio);
                        // The audio poll runs only when radio audio is in use.
                        parent.audioLevelTimer.setEnabled(parent.useRadioAudio);
                        parent._sldradioaudioin.setValue(parent.radioAudioInLevel);
                        parent._sldradioaudioout.setValue(parent.radioAudioOutLevel);
                        parent._settxaudiolevel((float) (0));
                        parent._pgbrxaudiolevel.setProgress(0);
                        parent._chkautostart.setChecked(parent.autoStart);
                        break;
                    case 26:
                        this.state = 1;
                        parent._cmbip.setSelectedIndex(parent._cmbip.getItems().IndexOf(parent.myIp));
                        anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 0);
                        state = 27;
                        return;
                    case 27:
                        this.state = 1;
                        jareccore._fillradioaudioin();
                        anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 0);
                        state = 28;
                        return;
                    case 28:
                        this.state = 1;
                        jareccore._fillradioaudioout();
                        anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 0);
                        state = 29;
                        return;
                    case 29:
                        this.state = 1;
                        // Case 29 ends the switch, so the loop goes on to state 1, which refills
                        // both port combos from this list.
                        parent.availablePorts = jareccore.listSerialPorts();
                        parent._cmbcatcom.getItems().Clear();
                        parent._cmbpttcom.getItems().Clear();
                }
            }
        }
    }

    // Waits up to 5 seconds for each required port or device to be selected, then starts the server.
    public static class ResumableSub_Start_Action extends BA.ResumableSub {
        public ResumableSub_Start_Action(main parent) {
            this.parent = parent;
        }
        main parent;
        long _tm = 0L;
        boolean _ret = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        // A finished sub reports null to a waiting caller.
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);return;
                    case 0:
                        state = 1;
                        _settxaudiolevel((float) (0));
                        parent._pgbrxaudiolevel.setProgress(0);
                        _logline("start action");
                        _tm = 0L;
                        if (true) break;

                    case 1:
                        this.state = 11;
                        // With a CAT port already selected the wait is skipped.
                        if (parent._cmbcatcom.getSelectedIndex()==-1) {
                            this.state = 3;
                        }if (true) break;

                    case 3:
                        this.state = 4;
                        parent._lblstatus.setText("Waiting for the CAT port to be available ...");
                        _tm = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
                        if (true) break;

                    case 4:
                        this.state = 7;
                        // Polls every 100 ms for at most 5 seconds, e.g. a selection at 1.3 s ends
                        // the wait early.
                        if (parent._cmbcatcom.getSelectedIndex()==-1 && anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_tm+5000) {
                            this.state = 6;
                        }if (true) break;

                    case 6:
                        this.state = 4;
                        anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 100);
                        this.state = 41;
                        return;
                    case 41:
                        this.state = 4;
                        if (true) break;

                    case 7:
                        this.state = 10;
                        // A timeout shows a message and returns false.
                        if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>=_tm+5000) {
                            this.state = 9;
                        }if (true) break;

                    case 9:
                        this.state = 10;
                        jareccore.showMessageBox(mainForm,"Cannot start with an invalid\nCAT serial port selection","OK","");
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);return;
                    case 10:
                        this.state = 11;
                        if (true) break;

                    case 11:
                        this.state = 21;
                        // RTS and DTR keying also wait for the PTT port.
                        if (parent.pttMethod.equals("CAT")==false && parent._cmbpttcom.getSelectedIndex()==-1) {
                            this.state = 13;
                        }if (true) break;

                    case 13:
                        this.state = 14;
                        _showtoast("Waiting for the PTT port to be available ...");
                        _tm = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
                        if (true) break;

                    case 14:
                        this.state = 17;
                        if (parent._cmbpttcom.getSelectedIndex()==-1 && anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_tm+5000) {
                            this.state = 16;
                        }if (true) break;

                    case 16:
                        this.state = 14;
                        anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 100);
                        this.state = 42;
                        return;
                    case 42:
                        this.state = 14;
                        if (true) break;

                    case 17:
                        this.state = 20;
                        if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>=_tm+5000) {
                            this.state = 19;
                        }if (true) break;

                    case 19:
                        this.state = 20;
                        jareccore.showMessageBox(mainForm,"Cannot start with an invalid\nPTT serial port selection","OK","");
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);return;
                    case 20:
                        this.state = 21;
                        if (true) break;

                    case 21:
                        this.state = 31;
                        // With radio audio, both input and output must be selected within 5
                        // seconds.
                        if (parent.useRadioAudio && (parent._cmbradioaudioin.getSelectedIndex()==-1 || parent._cmbradioaudioout.getSelectedIndex()==-1)) {
                            this.state = 23;
                        }if (true) break;

                    case 23:
                        this.state = 24;
                        parent._lblstatus.setText("Waiting for the radio audio interface to be available ...");
                        _tm = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
                        if (true) break;

                    case 24:
                        this.state = 27;
                        if ((parent._cmbradioaudioin.getSelectedIndex()==-1 || parent._cmbradioaudioout.getSelectedIndex()==-1) && anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_tm+5000) {
                            this.state = 26;
                        }if (true) break;

                    case 26:
                        this.state = 24;
                        anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 100);
                        this.state = 43;
                        return;
                    case 43:
                        this.state = 24;
                        if (true) break;

                    case 27:
                        this.state = 30;
                        if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>=_tm+5000) {
                            this.state = 29;
                        }if (true) break;

                    case 29:
                        this.state = 30;
                        jareccore.showMessageBox(mainForm,"Cannot start with an invalid\nradio audio device selection","OK","");
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);return;
                    case 30:
                        this.state = 31;
                        if (true) break;

                    case 31:
                        this.state = 34;
                        // Without a password the prompt opens and the start returns false.
                        if (parent.secret.equals("")) {
                            this.state = 33;
                        }if (true) break;

                    case 33:
                        this.state = 34;
                        jareccore._startpasswordprompt();
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);return;
                    case 34:
                        this.state = 35;
                        // Opens ports and listener; false when any step failed.
                        _ret = startServer();
                        if (true) break;

                    case 35:
                        this.state = 40;
                        if (_ret) {
                            this.state = 37;
                        }
                        else {
                            this.state = 39;
                        }if (true) break;

                    case 37:
                        this.state = 40;
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, true);return;
                    case 39:
                        this.state = 40;
                        // A failed start shuts everything down and, after a second, launches
                        // another attempt; this one reports false.
                        _stop_action();
                        anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 1000);
                        this.state = 44;
                        return;
                    case 44:
                        this.state = 40;
                        // The new attempt is not awaited.
                        _start_action();
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);return;
                    case 40:
                        this.state = -1;
                        if (true) break;
                }
            }
        }
    }

    /**
     * Heartbeat watch, one tick per second: at exactly 8 silent ticks a probe is sent, above 10
     * the radio disconnects and listening restarts.
     */
    public static class ResumableSub_tmrHeartbeat_Tick extends BA.ResumableSub {
        public ResumableSub_tmrHeartbeat_Tick(main parent) {
            this.parent = parent;
        }
        main parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // Reset to 0 by every client packet, so this counts silent seconds.
                        fileChunkSize = (int) (fileChunkSize + 1);
                        break;
                    case 1:
                        state = 16;
                        // Ticks 1 to 7 and 9 to 10 do nothing; e.g. with no traffic the probe goes
                        // at 8 s and the disconnect at 11 s.
                        if (fileChunkSize == 8) {
                            state = 3;
                        } else if (fileChunkSize > 10) {
                            state = 9;
                        }
                        break;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 7;
                        if (asyncStreams.IsInitialized()) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        // Flashes the TX label as the probe goes out.
                        sendTxPulse();
                        // Single byte _hb_srv, the server heartbeat.
                        asyncStreams.Write(new byte[]{(byte) (_hb_srv)});
                        break;
                    case 7:
                        state = 16;
                        break;
                    case 9:
                        state = 10;
                        _logline("srv heartbeat timeout");
                        fileChunkSize = (int) (0);
                        // Disconnects the radio, then waits 2 seconds before re-listening.
                        jareccore.disconnectRadio();
                        Common.Sleep(ba, this, (int) (2000));
                        this.state = 17;
                        return;
                    case 10:
                        state = 15;
                        // Re-listens only when still marked listening.
                        if (listening) {
                            state = 12;
                        }
                        break;
                    case 12:
                        state = 15;
                        _re_listen();
                        break;
                    case 15:
                        state = 16;
                        break;
                    case 16:
                        state = -1;
                        break;

                    case 17:
                        state = 10;
                        break;



                }
            }
        }
    }

    /**
     * PTT timeout: stops the timer; while PTT is on, releases it with the last off command, tells
     * the client, then repeats the release 500 ms later.
     */
    public static class ResumableSub_tmrPTT_Tick extends BA.ResumableSub {
        public ResumableSub_tmrPTT_Tick(main parent) {
            this.parent = parent;
        }

        main parent;
        String _msg = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // Stopped first so the timer does not fire again.
                        pttTimer.setEnabled(false);
                        break;
                    case 1:
                        state = 8;
                        // Acts only while PTT is on.
                        if (isRadioAudioOn) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        _showtoast("PTT switched off by timeout (" + BA.NumberToString(pttTimeout) + "s)");
                        // The CAT command from the last PTT-off packet is used to release.
                        _setptt(_lastpttoffcmd, _pkt_pttoff);
                        break;
                    case 4:
                        state = 7;
                        if (asyncStreams.IsInitialized()) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        sendTxPulse();
                        // A header-only PTT-off packet tells the client the transmitter is
                        // released.
                        asyncStreams.Write(byteConverter.HexToBytes(_pkt_pttoff));
                        _msg = "PTT Timeout!";
                        // Then a status message explains why.
                        asyncStreams.Write(_buildpacket(byteConverter.StringToBytes(_msg, "UTF-8"), _pkt_msg));
                        break;
                    case 7:
                        state = 8;
                        // The release is repeated after half a second.
                        Common.Sleep(ba, this, (int) (500));
                        this.state = 9;
                        return;
                    case 8:
                        state = -1;
                        break;
                        
                    case 9:
                        state = 8;
                        _setptt(_lastpttoffcmd, _pkt_pttoff);
                        break;
                }
            }
        }
    }

    /**
     * Audio device watch per tick: during a session shows both icons; otherwise, with radio audio
     * on, refreshes the device lists and blinks the icon of any side that is not ready.
     */
    public static class ResumableSub_tmrWaitForAudio_Tick extends BA.ResumableSub {
        public ResumableSub_tmrWaitForAudio_Tick(main parent) {
            this.parent = parent;
        }

        main parent;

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
                        state = 16;
                        // A session or open CAT stream shows both icons and skips the device
                        // refresh.
                        if (catStreamReady || listening) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        break;
                    case 4:
                        state = 9;
                        if (_imgmic.IsInitialized()) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 9;
                        _imgmic.setVisible(true);
                        break;
                    case 9:
                        state = 10;
                        break;
                    case 10:
                        state = 15;
                        if (_imgspk.IsInitialized()) {
                            state = 12;
                        }
                        break;
                    case 12:
                        state = 15;
                        _imgspk.setVisible(true);
                        break;
                    case 15:
                        state = 16;
                        return;
                        
                    case 16:
                        state = 21;
                        // Without radio audio nothing is checked.
                        if (!useRadioAudio) {
                            state = 18;
                        }
                        break;
                    case 18:
                        state = 21;
                        return;
                    case 21:
                        state = 22;
                        // Refreshing the input list updates _arm, which decides whether the mic
                        // icon hides.
                        jareccore._fillradioaudioin();
                        break;
                    case 22:
                        state = 27;
                        // Hidden only while the input side is not ready.
                        if (!_arm && _imgmic.IsInitialized()) {
                            state = 24;
                        }
                        break;
                    case 24:
                        state = 27;
                        _imgmic.setVisible(false);
                        break;
                    case 27:
                        state = 28;
                        jareccore._fillradioaudioout();
                        break;
                    case 28:
                        state = 33;
                        if ((!_audioout && _imgspk.IsInitialized())) {
                            state = 30;
                        }
                        break;
                    case 30:
                        state = 33;
                        _imgspk.setVisible(false);
                        break;
                    case 33:
                        state = 34;
                        // After 500 ms both icons show again, so a device that is not ready blinks
                        // once per tick.
                        Common.Sleep(ba, this, (int) (500));
                        this.state = 46;
                        return;
                    case 34:
                        state = 39;
                        if (_imgmic.IsInitialized()) {
                            state = 36;
                        }
                        break;
                    case 36:
                        state = 39;
                        _imgmic.setVisible(true);
                        break;
                    case 39:
                        state = 40;
                        break;
                    case 40:
                        state = 45;
                        if (_imgspk.IsInitialized()) {
                            state = 42;
                        }
                        break;
                    case 42:
                        state = 45;
                        _imgspk.setVisible(true);
                        break;
                    case 45:
                        state = -1;
                        break;
                    case 46:
                        state = 34;
                        break;

                }
            }
        }
    }

    /**
     * Starts radio audio: waits up to 10 seconds for the saved devices to match, reloading the
     * device list each second, then initializes the streamer and starts player and recorder.
     */
    public static class ResumableSub_StartAudio extends BA.ResumableSub {
        public ResumableSub_StartAudio(main parent) {
            this.parent = parent;
        }

        main parent;
        long _tm = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            break;
                        case 1:
                            state = 6;
                            // Returns at once when the profile does not use radio audio.
                            if (Common.Not(useRadioAudio)) {
                                state = 3;
                            }
                            break;
                        case 3:
                            state = 6;
                            return;
                        case 6:
                            state = 7;
                            // Sends the current status to the client before the wait.
                            _reportradiostate();
                            _tm = DateTime.getNow();
                            break;
                        case 7:
                            state = 25;
                            // An error from here to the initialize step jumps to state 24.
                            this.catchState = 24;
                            this.state = 9;
                            break;
                        case 9:
                            state = 10;
                            this.catchState = 24;
                            jareccore.loadAudioDevices();
                            break;
                        case 10:
                            state = 22;
                            if (useRadioAudio) {
                                state = 12;
                            }
                            break;
                        case 12:
                            state = 13;
                            break;
                        case 13:
                            state = 16;

                            // Ready when both stored ids equal the ids resolved from the saved
                            // interface names; e.g. devices ready at 3 s end the wait after three
                            // toasts.
                            if (audioInDevice == jareccore.getDeviceId(recRadioInterface, false)
                                    && audioOutDevice == jareccore.getDeviceId(playRadioInterface, true)) {
                                // both audio lines are ready
                            } else if (DateTime.getNow() - _tm < 10000) {
                                state = 15;
                            }
                            break;
                        case 15:
                            state = 13;
                            // Retries every second with a reloaded device list.
                            _showtoast("Waiting for radio audio interface to be ready ...");
                            Common.Sleep(ba, this, (int) (1000));
                            this.state = 29;
                            return;
                        case 16:
                            state = 21;
                            // More than 10 seconds without the devices ends the start without
                            // audio.
                            if (DateTime.getNow() - _tm > 10000) {
                                state = 18;
                            } else {
                                state = 20;
                            }
                            break;
                        case 18:
                            state = 21;
                            _showtoast("Radio audio interface not available for more than 10s");
                            _reportradiostate();
                            return;
                        case 20:
                            state = 21;
                            _lblstatus.setText("");
                            break;
                        case 21:
                            state = 22;
                            _logline("initialize radio audio line");
                            // 8000, 16 and 1 are the format arguments, with "RadioStreamer" as
                            // event prefix.
                            audioStreamer.Initialize(ba, "RadioStreamer", audioInDevice, audioOutDevice,
                                    8000, 16, 1);
                            _logline("radio audio initialized");
                            break;
                        case 22:
                            state = 25;
                            break;
                        // An initialize error is logged; player and recorder are still started
                        // below.
                        case 24:
                            state = 25;
                            this.catchState = 0;
                            _logline("Error initializing audio");
                            break;
                        case 25:
                            state = 28;
                            this.catchState = 0;
                            // Player and recorder start after initialization, or after a logged
                            // error.
                            if (useRadioAudio) {
                                state = 27;
                            }
                            break;
                        case 27:
                            state = 28;
                            audioStreamer.startPlayer();
                            audioStreamer.startRecorder();
                            break;
                        case 28:
                            state = -1;
                            _logline("audio subsystem started");
                            break;
                        case 29:
                            state = 13;
                            jareccore.loadAudioDevices();
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Flashes the TX label green for 50 ms, then back to black.
     */
    public static class ResumableSub_TxPulse extends BA.ResumableSub {
        public ResumableSub_TxPulse(main parent) {
            this.parent = parent;
        }

        main parent;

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
                        state = 4;
                        // Skipped until the layout has created the label.
                        if (_lbltx.IsInitialized()) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        // flash the TX label green for a short moment
                        _lbltx.setTextColor(jfx.Colors.Green);
                        Common.Sleep(ba, this, (int) (50));
                        this.state = 5;
                        return;
                    case 4:
                        state = -1;
                        break;
                    case 5:
                        state = 4;
                        _lbltx.setTextColor(jfx.Colors.Black);
                        break;
                }
            }
        }
    }

/**
 * Starts the check of the published version number (v3 start).
 */
public static void checkNewVersion() throws Exception{
// Runs up to the download wait at once; the rest continues when the job is done.
new ResumableSub_CheckIfNewVersion(null).resume(ba, null);
}
/**
 * Tells the user that a newer version than currentVersion is published.
 */
public static String  notifyNewVersion() throws Exception{
// Only a toast; nothing is downloaded or installed.
_showtoast("A new version is available");
return "";
}

}
