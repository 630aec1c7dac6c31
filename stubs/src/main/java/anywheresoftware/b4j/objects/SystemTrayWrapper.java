package anywheresoftware.b4j.objects;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.image.BufferedImage;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.image.Image;
import javafx.scene.image.PixelReader;

/**
 * The system tray (java.awt.SystemTray). Where the desktop has no tray, icons are kept but not
 * shown, and the program goes on without them.
 */
public class SystemTrayWrapper {
	private SystemTray tray;

	public void Initialize() {
		if (supported())
			tray = SystemTray.getSystemTray();
	}

	static boolean supported() {
		try {
			return !java.awt.GraphicsEnvironment.isHeadless() && SystemTray.isSupported();
		} catch (Throwable e) {
			return false;
		}
	}

	public void AddTrayIcon(TrayIconWrapper icon) {
		if (tray == null)
			Initialize();
		if (tray == null || icon.getObject() == null)
			return;
		try {
			tray.add(icon.getObject());
		} catch (java.awt.AWTException e) {
			BA.printException(e, false);
		}
	}

	public void RemoveTrayIcon(TrayIconWrapper icon) {
		if (tray != null && icon != null && icon.getObject() != null)
			tray.remove(icon.getObject());
	}

	/**
	 * A tray icon: events DoubleClick (the icon's default action) and MenuClick (Text As String) for
	 * its popup menu; "-" in the menu list is a separator.
	 */
	public static class TrayIconWrapper extends AbsObjectWrapper<TrayIcon> {
		/** image: the icon as an Image (or an ImageView showing it). */
		public void Initialize(final BA ba, String eventName, Object image, List menuItems) {
			if (!supported())
				return;
			final String en = eventName.toLowerCase();
			PopupMenu menu = new PopupMenu();
			if (menuItems != null && menuItems.IsInitialized()) {
				for (int i = 0; i < menuItems.getSize(); i++) {
					final String text = String.valueOf(menuItems.Get(i));
					if (text.equals("-")) {
						menu.addSeparator();
						continue;
					}
					MenuItem mi = new MenuItem(text);
					mi.addActionListener(e -> ba.raiseEventFromUI(this, en + "_menuclick", text));
					menu.add(mi);
				}
			}
			Image img = image instanceof javafx.scene.image.ImageView ? ((javafx.scene.image.ImageView) image).getImage()
					: (Image) image;
			TrayIcon ti = new TrayIcon(toAwt(img), "", menu);
			ti.setImageAutoSize(true);
			ti.addActionListener(e -> ba.raiseEventFromUI(this, en + "_doubleclick"));
			setObject(ti);
		}

		public void setToolTip(String text) {
			if (getObject() != null)
				getObject().setToolTip(text);
		}

		private static BufferedImage toAwt(Image img) {
			int w = Math.max(1, (int) img.getWidth()), h = Math.max(1, (int) img.getHeight());
			BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			PixelReader pr = img.getPixelReader();
			if (pr != null)
				for (int y = 0; y < h; y++)
					for (int x = 0; x < w; x++)
						bi.setRGB(x, y, pr.getArgb(x, y));
			return bi;
		}
	}
}
