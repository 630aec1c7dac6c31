package ro.lanbelio.jarec;

import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import b4j.example.bitmapcreator;
import b4j.example.cssutils;
import b4j.example.dateutils;

/**
 * Holds process-wide state in static fields. Each field starts at its Java default (0, false or
 * null) until something assigns it, so the forms and UI wrappers below are null before setup. Only
 * deviceOpen is volatile. The other fields give no visibility guarantee when they are written on
 * one thread and read on another.
 */
public class jareccore {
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
    public static boolean crownRunning;
    public static int crownValue;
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
    public static bitmapcreator waterfallBitmap;
    public static ImageViewWrapper.ImageWrapper paletteImage;
    public static LabelWrapper _lblzoomdown;
    public static LabelWrapper _lblzoomup;
    public static LabelWrapper _lblzoom;
    public static int specHeight;
    public static boolean scrollEnabled;
    public static int scaleStart;
    public static int scaleEnd;
    public static int graphMin;
    public static int graphMax;
    public static boolean paused;
    public static byte[] blankRow;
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
}
