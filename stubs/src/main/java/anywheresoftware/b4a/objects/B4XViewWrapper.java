package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxEvents;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import javafx.scene.Node;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextInputControl;
import javafx.scene.layout.Pane;

/** A view of any kind (cross-platform view): text, size, focus, layouts. */
public class B4XViewWrapper extends AbsObjectWrapper<Object> {

	private NodeWrapper<Node> nw() {
		NodeWrapper<Node> w = new NodeWrapper<>();
		w.setObject((Node) getObject());
		return w;
	}

	public String getText() {
		Object o = getObject();
		if (o instanceof Labeled)
			return ((Labeled) o).getText() == null ? "" : ((Labeled) o).getText();
		if (o instanceof TextInputControl)
			return ((TextInputControl) o).getText() == null ? "" : ((TextInputControl) o).getText();
		throw new RuntimeException("Type does not have a text: " + o);
	}

	public void setText(String text) {
		Object o = getObject();
		if (o instanceof Labeled)
			((Labeled) o).setText(text);
		else if (o instanceof TextInputControl)
			((TextInputControl) o).setText(text);
		else
			throw new RuntimeException("Type does not have a text: " + o);
	}

	public double getHeight() {
		return nw().getHeight();
	}

	public void RequestFocus() {
		((Node) getObject()).requestFocus();
	}

	public void SetLayoutAnimated(int duration, double left, double top, double width, double height) {
		nw().SetLayoutAnimated(duration, left, top, width, height);
	}

	/** Loads a layout file into this view (a pane). */
	public void LoadLayout(String layoutFile, BA ba) throws Exception {
		PaneWrapper.ConcretePaneWrapper p = new PaneWrapper.ConcretePaneWrapper();
		p.setObject((Pane) getObject());
		p.LoadLayout(ba, layoutFile);
	}

	/** Cross-platform helpers. */
	public static class XUI {
		public static final int DialogResponse_Positive = -1;

		private static String dataFolderName;

		/** A new empty panel; its events go to eventName_* of the module of ba. */
		public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
			PaneWrapper.ConcretePaneWrapper p = new PaneWrapper.ConcretePaneWrapper();
			p.setObject(new Pane());
			B4XViewWrapper v = new B4XViewWrapper();
			v.setObject(p.getObject());
			if (eventName != null && eventName.length() > 0)
				FxEvents.wireNode(ba, p.getObject(), eventName);
			return v;
		}

		/** Names the program's data folder (the folder DefaultFolder returns). */
		public void SetDataFolder(String appName) {
			dataFolderName = appName;
		}

		/** The program's data folder (made when missing): the system's per-user application data folder. */
		public String getDefaultFolder() {
			// When SetDataFolder was never called, this stub gives the working directory, unlike
			// the B4J XUI, which raises an error asking for SetDataFolder to be called first.
			if (dataFolderName == null)
				return System.getProperty("user.dir");
			String os = System.getProperty("os.name", "").toLowerCase();
			String home = System.getProperty("user.home");
			java.io.File dir;
			if (os.contains("win") && System.getenv("APPDATA") != null)
				dir = new java.io.File(System.getenv("APPDATA"), dataFolderName);
			else if (os.contains("mac"))
				dir = new java.io.File(home, "Library/Application Support/" + dataFolderName);
			else
				dir = new java.io.File(home, "." + dataFolderName);
			dir.mkdirs();
			return dir.getAbsolutePath();
		}
	}
}
