package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;
import javafx.scene.control.Button;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore", null);
    public static JFX _fx;
    public static Form _mainform;
    public static Form _frmmemories;
    public static Form _frmmemedit;
    /**
     * Press time in milliseconds from DateTime.getNow; the press loop and the release handler both
     * compare against it.
     */
    public static long _mempresstime;
    /**
     * Hold time in milliseconds that separates a long press (open the name editor) from a short
     * press (recall).
     */
    public static long _longpressms;
    /**
     * Set on press and cleared on release. The press loop polls this flag to stop waiting.
     */
    public static boolean _memkeydown;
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
    public static TextInputControlWrapper.TextFieldWrapper _txtmemname;
    public static cssutils _cssutils;
    public static main _main;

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
        // main._memories needs at least as many entries (16).
        main._membuttons = new ButtonWrapper[]{_btnmem0, _btnmem1,
                _btnmem2, _btnmem3, _btnmem4, _btnmem5, _btnmem6, _btnmem7, _btnmem8, _btnmem9, _btnmem10, _btnmem11,
                _btnmem12, _btnmem13, _btnmem14, _btnmem15};
        int last = main._membuttons.length - 1;
        for (int i = 0; i <= last; i++) {
            // a stored memory starts with its name, followed by a comma
            if (!main._memories[i].equals("")) {
                ButtonWrapper button = main._membuttons[i];
                String memory = main._memories[i];
                // A non-empty entry without a comma makes indexOf return -1, and substring then
                // throws. For example, "Home,..." shows "Home".
                button.setText(memory.substring(0,
                        main._memories[i].indexOf(",")));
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
}
