package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.MenuItem;

public class jareccore
{
	public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);

	public static double dragOffsetX;
	public static double dragOffsetY;
	public static Form mainForm;
	public static Form keyerForm;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro0;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro1;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro2;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro3;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro4;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro5;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro6;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro7;
	public static main _main;

   // Help > About: show version and system information
    public static String _mnuhelpabout_action() throws Exception
    {
        String compileTime="";
        String timeStampDate="";
        String jreSysVer = Common.GetSystemProperty("java.version", "0.0");
        String strMessage="";

        strMessage = main._appname + " - (j)ava (A)udio and (Re)mote (C)ontrol v" + main._appversion;
        // compiletime.txt in the assets folder must hold a value that SmartStringFormatter accepts
        // for the datetime format.
        compileTime = Common.SmartStringFormatter("datetime", Common.File.ReadString(Common.File.getDirAssets(), "compiletime.txt"));
        strMessage = strMessage + "\nCompile time: " + compileTime;

        // The config date line is added only when the store is initialized and holds a non-blank
        // TIMESTAMP.
        if (main._configstore.IsInitialized()) {
            timeStampDate = BA.ObjectToString(main._configstore.GetDefault("TIMESTAMP", ""));
            if (!timeStampDate.trim().equals("")) { strMessage = strMessage + "\nConfig file date: " + timeStampDate; }
        }

        strMessage = strMessage + "\n(C) 2014-2023 Sample Author (AB0CDE)";
        strMessage = strMessage + "\nhttps://www.sample-author.example";
        strMessage = strMessage + "\nJava runtime version: "+jreSysVer;
        strMessage = strMessage + "\nOS name: "+Common.GetSystemProperty("os.name", "");
        strMessage = strMessage + "\nOS version: "+Common.GetSystemProperty("os.version", "");
        strMessage = strMessage + "\nOS arch: "+Common.GetSystemProperty("os.arch", "");
        strMessage = strMessage + "\n-------------------------------------------------------------";

        jareccore.showMessageBox(mainForm, strMessage, "OK", "");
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
                main._settingsmap.Put("lstTxtMacros", adifhelper.joinList(main._macrolist, "|"));

                // Writes the settings to storage, so it has to come after the joined macros are
                // put into settingsMap.
                adifhelper.save();
                break;

            case 1: //Exit
                // Exit closes only the keyer window, and nothing is saved.
                keyerForm.Close();
                break;
        }

        return "";
    }

}
