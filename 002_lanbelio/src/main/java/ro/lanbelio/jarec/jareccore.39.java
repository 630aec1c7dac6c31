package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;
import javafx.scene.control.Label;

/**
 * Static event handlers for the B4J forms. All state is held in static fields, and each handler
 * returns "" as the B4J event convention requires.
 */
public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
    public static JFX jfx;
    public static String bandText;
    public static Form mainForm3;
    public static Form bigLabelForm;
    public static Form keyerForm;
    public static ComboBoxWrapper _cmbpttcom;
    public static LabelWrapper _lblpttcat;
    public static LabelWrapper _lblpttrts;
    public static LabelWrapper _lblpttdtr;
    public static String selectedStyle;
    public static LabelWrapper _lblpttcom;
    public static int selectedIndex;
    public static Form qrForm;
    public static String edition;
    public static cssutils cssUtils;
    public static main _main;

    public static String _lblopt_mouseentered(NodeWrapper.MouseEventWrapper anc) throws Exception {
        LabelWrapper btn = null;
        btn = new LabelWrapper();
        // The sender must be a Label whose tag holds a number. A non-numeric tag makes
        // ObjectToNumber throw.
        btn = (LabelWrapper) (btn.ConvertToWrapper(btn, ((Label) Common.Sender(ba))));
        selectedIndex = (int) BA.ObjectToNumber(btn.getTag());
        return "";
    }

    public static String _lblopt_mouseexited(NodeWrapper.MouseEventWrapper anc) throws Exception {
        // 999 marks that no option label is under the pointer. The same value is used when the
        // pointer leaves the WPM label.
        selectedIndex = 999;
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
        resetPttLabelStyles();
        _lblpttcat.setStyle(selectedStyle);
        // With pttMode "NONE" the port combo is greyed out and disabled. Otherwise the port-wait
        // tick runs once immediately.
        if (_main.pttMode.equals("NONE")) {
            _cmbpttcom.setStyle(bandText + "-fx-background-color: #303030");
            _cmbpttcom.setEnabled(false);
            _lblpttcom.setTextColor(jfx.Colors.Gray);
        } else {
            _tmrwaitforcom_tick();
        }
        // The choice is stored in settings and written out on every click, so it survives a
        // restart.
        _main.pttType = "CAT";
        _main.settings.Put("PTT", _main.pttType);
        adifHelper.save();
        return "";
    }

    public static String _lblpttdtr_mouseclicked(NodeWrapper.MouseEventWrapper ancquick) throws Exception {
        resetPttLabelStyles();
        _lblpttdtr.setStyle(selectedStyle);
        _cmbpttcom.setEnabled(true);
        _lblpttcom.setTextColor(jfx.Colors.Cyan);
        // When pttMode is already "DTR", the RTS keying handler runs first with an empty event.
        // This moves keying off the line that PTT is about to take.
        if (_main.pttMode.equals("DTR")) _lblkeyrts_mouseclicked(new NodeWrapper.MouseEventWrapper());
        _tmrwaitforcom_tick();
        _main.pttType = "DTR";
        _main.settings.Put("PTT", _main.pttType);
        adifHelper.save();
        return "";
    }
    public static String _lblpttrts_mouseclicked(NodeWrapper.MouseEventWrapper ancquick) throws Exception {
        resetPttLabelStyles();
        _lblpttrts.setStyle(selectedStyle);
        _cmbpttcom.setEnabled(true);
        _lblpttcom.setTextColor(jfx.Colors.Cyan);
        // This mirrors the DTR case: keying moves to DTR before PTT takes RTS.
        if (_main.pttMode.equals("RTS")) _lblkeydtr_mouseclicked(new NodeWrapper.MouseEventWrapper());
        _tmrwaitforcom_tick();
        _main.pttType = "RTS";
        _main.settings.Put("PTT", _main.pttType);
        adifHelper.save();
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
                b4Pressed();
                break;
            case 4:
                b5Pressed();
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
        idx = adifHelper.split(_main.optionNames, ",").IndexOf("CWSPEED");

        // If CWSPEED is not among the options, no window opens.
        if (idx < 0) return "";

        selectedIndex = idx + 1;
        _main.cwSpeed = adifHelper.readParam("CWSPEED");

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
                .getWindowLeft() + _main.wpmLabels[idx].getLeft() - 200);
        bigLabelForm.setWindowTop(((anywheresoftware.b4j.objects.Form) mainForm3)
                .getWindowTop() + _main.wpmLabels[idx].getTop() - 55);


        return "";
    }


    public static String _lblwpm_mouseentered(NodeWrapper.MouseEventWrapper ancquick) throws Exception {
        int idx = 0;
        Object wrap = null;

        idx = adifHelper.split(_main.optionNames, ",").IndexOf("CWSPEED");
        if (idx < 0) return "";

        selectedIndex = idx + 1;
        _main.cwSpeed = adifHelper.readParam("CWSPEED");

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
        selectedIndex = 999;
        return "";
    }

}
