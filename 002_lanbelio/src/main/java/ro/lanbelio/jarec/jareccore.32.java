package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
	public static JFX jfx;
	public static Form mainForm3;
	public static Form swrForm;
	public static Form mainForm2;
	public static Form callLogForm;
	public static TextInputControlWrapper.TextFieldWrapper _txtcallsign;
	public static ImageViewWrapper.ImageWrapper qrzImage;
	public static ImageViewWrapper _imgqrzbig;
	public static PaneWrapper.ConcretePaneWrapper _pnlbigpic;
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
	public static Timer pollTimer2;
	public static Form mainForm4;
	public static cssutils cssUtils;
	public static main _main;
	public static formutils formUtils;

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
			callLogForm.Initialize(ba, "frmQRZextras", 690, 620);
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
        setImageTooltip(_imgqrzbig,"Click on the picture to open the QRZ webpage of the user");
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
		if (radioForm.IsInitialized() && radioForm.getVisible())
			_imgwfexit_mouseclicked(_me);
		return "";
	}
	public static String _imgradiominimize_mouseclicked(NodeWrapper.MouseEventWrapper mouseClicked) throws Exception{
        try
        {
            formUtils.setMinimized(mainForm3,true);
            String[] arrayRadioPopup = new String[] {"Open", "-", "Exit"};
            // The tray menu offers Open and Exit, and the icon uses the "radioicon" event prefix.
            radioTrayIcon.Initialize(ba,"radioicon",trayIconImage.getObject(),Common.ArrayToList(arrayRadioPopup));
            radioTrayIcon.setToolTip(main.appTitle+" " + main.appVersion + " Control");
            systemTray.AddTrayIcon(radioTrayIcon);
        }
        catch (Exception e)
        {
            // Stores the exception so that LastException returns it for the message.
            ba.setLastException(e);
            showError(Common.LastException(ba).getMessage());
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
		main.scanning=false;
		return "";
	}
	public static String _imgswrexit_mouseclicked(NodeWrapper.MouseEventWrapper mouseClicked) throws Exception{
		mouseClicked.Consume();
		main.scanning = false;
		swrForm.Close();
		return "";
	}
	public static void _imgwfexit_mouseclicked(NodeWrapper.MouseEventWrapper mouseClicked) throws Exception {
// Runs the resumable sub. The call returns when the sub first waits, not when it finishes.
new ResumableSub_imgWFexit_MouseClicked(null,mouseClicked).resume(ba, null);
}
}
