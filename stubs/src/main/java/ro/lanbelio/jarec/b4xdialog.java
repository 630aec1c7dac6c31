package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import javafx.event.Event;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

/**
 * B4X library class B4XDialog: a dialog drawn over a parent pane (the form's root). A shaded layer
 * covers the parent and takes its mouse clicks; the dialog box holds the title (when not blank),
 * the content (a message, a custom panel or a template's view) and one button for each button text
 * that is not blank (Yes = Positive, No = Negative, Cancel = Cancel). Show... returns a resumable
 * sub that raises "complete" with the response when the dialog closes. A click on the shaded layer
 * outside the box, or Escape, closes it with Cancel (so a dialog without buttons can be closed too).
 */
public class b4xdialog {
    static final int RESPONSE_POSITIVE = -1, RESPONSE_NEGATIVE = -2, RESPONSE_CANCEL = -3;

    /** Title */
    public String _title = "";
    /** PutAtTop: the dialog box stands at the top of the parent instead of its centre. */
    public boolean _putattop = false;

    private Pane parent;
    private StackPane overlay;
    private Button positive;
    private b4xinputtemplate template;
    private Closing closing;

    /** The resumable sub that a Show call returns; it is never resumed itself. */
    private static class Closing extends BA.ResumableSub {
        @Override
        public void resume(BA ba, Object[] result) {
        }
    }

    public String _initialize(BA ba, B4XViewWrapper parent) throws Exception {
        this.parent = (Pane) parent.getObject();
        return "";
    }

    /** Show: a message. */
    public Common.ResumableSubWrapper _show(Object text, Object yes, Object no, Object cancel) throws Exception {
        Label message = new Label(String.valueOf(text));
        message.setWrapText(true);
        message.setMaxWidth(400);
        return open(message, null, yes, no, cancel);
    }

    public Common.ResumableSubWrapper _showcustom(B4XViewWrapper content, Object yes, Object no, Object cancel) throws Exception {
        return open((Node) content.getObject(), null, yes, no, cancel);
    }

    public Common.ResumableSubWrapper _showtemplate(b4xinputtemplate t, Object yes, Object no, Object cancel) throws Exception {
        return open(t.getPanel(), t, yes, no, cancel);
    }

    /** A template or a custom panel. */
    public Object showAsync(Object content, String yes, String no, String cancel) throws Exception {
        if (content instanceof b4xinputtemplate)
            return _showtemplate((b4xinputtemplate) content, yes, no, cancel);
        return open((Node) (content instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) content).getObject() : content),
                null, yes, no, cancel);
    }

    private Common.ResumableSubWrapper open(Node content, b4xinputtemplate t, Object yes, Object no, Object cancel) throws Exception {
        if (overlay != null)
            _close(RESPONSE_CANCEL);
        template = t;
        closing = new Closing();
        VBox box = new VBox(10);
        box.setPadding(new Insets(10));
        box.setStyle("-fx-background-color: white; -fx-border-color: gray;");
        box.setMaxSize(Region.USE_PREF_SIZE, Region.USE_PREF_SIZE);
        String title = _title == null ? "" : _title;
        if (!title.isEmpty()) {
            Label l = new Label(title);
            l.setStyle("-fx-font-weight: bold;");
            box.getChildren().add(l);
        }
        box.getChildren().add(content);
        HBox buttons = new HBox(8);
        buttons.setAlignment(Pos.CENTER_RIGHT);
        positive = button(buttons, yes, RESPONSE_POSITIVE);
        button(buttons, no, RESPONSE_NEGATIVE);
        Button c = button(buttons, cancel, RESPONSE_CANCEL);
        if (c != null)
            c.setCancelButton(true);
        if (!buttons.getChildren().isEmpty())
            box.getChildren().add(buttons);

        overlay = new StackPane(box);
        overlay.setStyle("-fx-background-color: rgba(0,0,0,0.4);");
        overlay.prefWidthProperty().bind(parent.widthProperty());
        overlay.prefHeightProperty().bind(parent.heightProperty());
        overlay.addEventHandler(MouseEvent.ANY, Event::consume);
        StackPane shade = overlay;
        overlay.setOnMouseClicked(e -> {
            if (e.getTarget() == shade)
                _close(RESPONSE_CANCEL);
        });
        overlay.addEventHandler(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == KeyCode.ESCAPE)
                _close(RESPONSE_CANCEL);
        });
        if (_putattop) {
            StackPane.setAlignment(box, Pos.TOP_CENTER);
            StackPane.setMargin(box, new Insets(20, 0, 0, 0));
        }
        parent.getChildren().add(overlay);
        if (t != null)
            t.shown(this);
        else if (buttons.getChildren().isEmpty())
            overlay.requestFocus();
        return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), closing);
    }

    private Button button(HBox buttons, Object text, int response) {
        String s = text == null ? "" : String.valueOf(text);
        if (s.isEmpty())
            return null;
        Button b = new Button(s);
        b.setOnAction(e -> _close(response));
        buttons.getChildren().add(b);
        return b;
    }

    void setPositiveEnabled(boolean enabled) {
        if (positive != null)
            positive.setDisable(!enabled);
    }

    /** Close: removes the dialog and completes its Show call with the response. */
    public boolean _close(int response) {
        if (overlay == null)
            return false;
        parent.getChildren().remove(overlay);
        overlay = null;
        positive = null;
        b4xinputtemplate t = template;
        template = null;
        if (t != null)
            t.closed(response);
        Common.ReturnFromResumableSub(closing, response);
        return true;
    }
}
