package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.TextField;

/**
 * B4X library custom view B4XFloatTextField: a text field whose hint (its prompt text) names what
 * to enter. A layout binds it to its view: a TextField, or a pane that holds one.
 */
public class b4xfloattextfield extends AbsObjectWrapper<Node> {

    /** TextField: the view's text field. */
    public B4XViewWrapper _gettextfield() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), field());
    }

    public String _gettext() {
        return field().getText();
    }

    public String _settext(Object text) {
        field().setText(text == null ? "" : String.valueOf(text));
        return "";
    }

    private TextField field() {
        Node n = getObject();
        if (n instanceof TextField)
            return (TextField) n;
        if (n instanceof Parent) {
            for (Node c : ((Parent) n).getChildrenUnmodifiable()) {
                if (c instanceof TextField)
                    return (TextField) c;
            }
        }
        throw new IllegalStateException("b4xfloattextfield: the layout bound no text field to it");
    }
}
