/*
 * Gives static colour and cursor tables and instance helpers for fonts, images, the primary screen
 * and opening documents; this stub has far fewer members than the JFX object of the jFX library,
 * which also offers message boxes and the clipboard.
 */
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.application.Application;
import javafx.geometry.Rectangle2D;
import javafx.scene.Cursor;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;
import javafx.scene.text.FontPosture;
import javafx.scene.text.FontWeight;
import javafx.stage.Screen;

/** The JavaFX helper object: colours, cursors, fonts, images, screens, opening documents. */
public class JFX {

	public static final Colors Colors = new Colors();
	public static final Cursors Cursors = new Cursors();

	/** Colours as Paint. */
	public static class Colors {
		/**
		 * Only eight colours are defined here, while the library's Colors also has others such as
		 * Blue and Yellow.
		 */
		public static final Paint Black = Color.BLACK;
		public static final Paint White = Color.WHITE;
		public static final Paint Gray = Color.GRAY;
		public static final Paint DarkGray = Color.DARKGRAY;
		public static final Paint Red = Color.RED;
		public static final Paint Green = Color.GREEN;
		public static final Paint Cyan = Color.CYAN;
		public static final Paint Transparent = Color.TRANSPARENT;

		public static Paint RGB(int r, int g, int b) {
			return Color.rgb(r, g, b);
		}

		public static Paint ARGB(int a, int r, int g, int b) {
			return Color.rgb(r, g, b, a / 255.0);
		}
	}

	/** Mouse cursors. */
	public static class Cursors {
		/**
		 * Only two cursors exist here, while the library's Cursors also offers others such as WAIT
		 * and CROSSHAIR.
		 */
		public static final Cursor DEFAULT = Cursor.DEFAULT;
		public static final Cursor HAND = Cursor.HAND;
	}

	/** Loads an image from a file (dir may be File.DirAssets). */
	public static ImageViewWrapper.ImageWrapper LoadImage(String dir, String fileName) throws Exception {
		ImageViewWrapper.ImageWrapper iw = new ImageViewWrapper.ImageWrapper();
		iw.Initialize(dir, fileName);
		return iw;
	}

	public FontWrapper CreateFont(String family, double size, boolean bold, boolean italic) {
		FontWrapper fw = new FontWrapper();
		fw.setObject(Font.font(family, bold ? FontWeight.BOLD : FontWeight.NORMAL,
				italic ? FontPosture.ITALIC : FontPosture.REGULAR, size));
		return fw;
	}

	/** Opens a document or web page with the system's default program. */
	public void ShowExternalDocument(String uri) {
		Application app = FxBA.application;
		if (app != null) {
			app.getHostServices().showDocument(uri);
			return;
		}
		final String u = uri;
		Thread t = new Thread(() -> {
			try {
				if (java.awt.Desktop.isDesktopSupported())
					java.awt.Desktop.getDesktop().browse(new java.net.URI(u));
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/**
	 * The screen wrapper here gives only MinX and MaxX, while the library's screen also gives
	 * MinY, MaxY and Scale.
	 */
	public ScreenWrapper getPrimaryScreen() {
		ScreenWrapper sw = new ScreenWrapper();
		sw.setObject(Screen.getPrimary());
		return sw;
	}

	/** A font. */
	public static class FontWrapper extends AbsObjectWrapper<Font> {
	}

	/** A paint (colour). */
	public static class PaintWrapper extends AbsObjectWrapper<Paint> {
	}

	/** A screen; the bounds are those usable by windows. */
	public static class ScreenWrapper extends AbsObjectWrapper<Screen> {
		private Rectangle2D b() {
			return getObject().getVisualBounds();
		}

		public double getMinX() {
			return b().getMinX();
		}

		public double getMaxX() {
			return b().getMaxX();
		}
	}
}
