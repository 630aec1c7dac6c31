package ro.lanbelio.jarec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundImage;
import javafx.scene.layout.BackgroundPosition;
import javafx.scene.layout.BackgroundRepeat;
import javafx.scene.layout.BackgroundSize;
import javafx.scene.layout.Region;

/** B4X library code module XUIViewsUtils (the library part): shows a bitmap in a view. */
public class xuiviewsutils {
    public static String _process_globals() throws Exception {
        return "";
    }

    /** SetBitmap: an ImageView shows the bitmap; another view gets it as its background. */
    public static String _setviewbitmap(B4XViewWrapper view, Object bitmap) {
        Object b = bitmap instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) bitmap).getObject() : bitmap;
        Image img = (Image) b;
        Node n = (Node) view.getObject();
        if (n instanceof ImageView) {
            ((ImageView) n).setImage(img);
        } else if (n instanceof Region) {
            ((Region) n).setBackground(img == null ? null : new Background(new BackgroundImage(img, BackgroundRepeat.NO_REPEAT,
                    BackgroundRepeat.NO_REPEAT, BackgroundPosition.CENTER, new BackgroundSize(1, 1, true, true, false, false))));
        }
        return "";
    }

    public static String setImageBitmap(B4XViewWrapper view, Object bitmap) {
        return _setviewbitmap(view, bitmap);
    }
}
