package anywheresoftware.b4j.objects;

import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.Node;
import javafx.scene.SnapshotParameters;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;

/** An image view. */
public class ImageViewWrapper extends NodeWrapper<ImageView> {

	public void SetImage(Image image) {
		getObject().setImage(image);
	}

	public void setPreserveRatio(boolean b) {
		getObject().setPreserveRatio(b);
	}

	/** An image. */
	public static class ImageWrapper extends AbsObjectWrapper<Image> {

		/** Loads the image from a file (dir may be File.DirAssets). */
		public void Initialize(String dir, String fileName) throws Exception {
			try (InputStream in = FxFiles.open(dir, fileName)) {
				setObject(new Image(in));
			}
		}

		/** From an input stream, an image or a snapshot of a node. */
		public void Initialize2(Object source) throws Exception {
			if (source instanceof InputStream) {
				try (InputStream in = (InputStream) source) {
					setObject(new Image(in));
				}
			} else if (source instanceof Image) {
				setObject((Image) source);
			} else {
				SnapshotParameters sp = new SnapshotParameters();
				sp.setFill(Color.TRANSPARENT);
				setObject(((Node) source).snapshot(sp, null));
			}
		}

		public double getWidth() {
			return getObject().getWidth();
		}

		public double getHeight() {
			return getObject().getHeight();
		}

		/** The colour of a pixel as an ARGB int. */
		public int GetPixel(int x, int y) {
			return getObject().getPixelReader().getArgb(x, y);
		}
	}
}
