package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.io.IOException;
import java.net.URL;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.TextField;

/**
 * B4X library class B4XInputTemplate: a title and one text field, shown by a b4xdialog. Its view is
 * the layout Files/B4XInputTemplate.fxml of the running program (views lblTitle and TextField1).
 * Text is copied into the field when the dialog shows and back when it closes with Positive;
 * Enter closes the dialog with Positive when the text matches RegexPattern.
 */
public class b4xinputtemplate {
    public B4XViewWrapper _lbltitle = null;
    public B4XViewWrapper _textfield1 = null;
    /** Text (the program's compiles call it _text or _txtinput). */
    public String _text = "";
    public String _txtinput = "";
    /** RegexPattern: the text must match it for Positive ("" accepts anything). */
    public String _regexpattern = "";

    private Node base;
    private TextField field;
    private b4xdialog dialog;

    public String _initialize(BA ba) throws Exception {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        URL layout = cl == null ? null : cl.getResource("Files/B4XInputTemplate.fxml");
        if (layout == null)
            layout = b4xinputtemplate.class.getClassLoader().getResource("Files/B4XInputTemplate.fxml");
        if (layout == null)
            throw new IOException("layout Files/B4XInputTemplate.fxml is not in the program's assets");
        FXMLLoader loader = new FXMLLoader(layout);
        base = loader.load();
        field = (TextField) loader.getNamespace().get("TextField1");
        _lbltitle = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), loader.getNamespace().get("lblTitle"));
        _textfield1 = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), field);
        field.setOnAction(e -> {
            if (dialog != null && isValid()) dialog._close(b4xdialog.RESPONSE_POSITIVE);
        });
        field.textProperty().addListener((o, was, now) -> {
            if (dialog != null) dialog.setPositiveEnabled(isValid());
        });
        return "";
    }

    boolean isValid() {
        String pattern = _regexpattern;
        return pattern == null || pattern.isEmpty() || field.getText().matches(pattern);
    }

    /** Called by the dialog: the view to show. */
    Node getPanel() {
        return base;
    }

    /** Called by the dialog when it shows the template. */
    void shown(b4xdialog d) {
        dialog = d;
        String text = !_text.isEmpty() ? _text : _txtinput;
        field.setText(text);
        field.selectAll();
        d.setPositiveEnabled(isValid());
        field.requestFocus();
    }

    /** Called by the dialog when it closes. */
    void closed(int result) {
        dialog = null;
        if (result == b4xdialog.RESPONSE_POSITIVE)
            _text = _txtinput = field.getText();
    }
}
