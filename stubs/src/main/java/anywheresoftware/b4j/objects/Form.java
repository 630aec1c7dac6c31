package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.paint.Paint;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * A window. Events (event name given to Initialize; "MainForm" for the program's main window):
 * CloseRequest (EventData), Closed, and the mouse events of the window's content.
 */
public class Form extends AbsObjectWrapper<Stage> {
	private AnchorPane root;
	private Scene scene;
	/** The window (read by name through JavaObject.GetField("stage")). */
	public Stage stage;

	/** Makes the program's main window from the stage JavaFX gives to start. */
	public void initWithStage(BA ba, Stage stage, double width, double height) {
		init(ba, "MainForm", stage, width, height);
	}

	/** Makes a new window of the given content size. */
	public void Initialize(BA ba, String eventName, double width, double height) {
		init(ba, eventName, new Stage(), width, height);
	}

	private void init(final BA ba, final String eventName, final Stage stage, double width, double height) {
		setObject(stage);
		this.stage = stage;
		root = new AnchorPane();
		scene = new Scene(root, width < 0 ? -1 : width, height < 0 ? -1 : height);
		stage.setScene(scene);
		if (eventName == null || eventName.length() == 0)
			return;
		final String en = eventName.toLowerCase();
		if (FxEvents.subExists(ba, en, "closerequest"))
			stage.setOnCloseRequest(e -> {
				NodeWrapper.ConcreteEventWrapper ev = new NodeWrapper.ConcreteEventWrapper();
				ev.setObject(e);
				ba.raiseEvent(this, en + "_closerequest", ev);
			});
		if (FxEvents.subExists(ba, en, "closed"))
			stage.setOnHidden(e -> ba.raiseEvent(this, en + "_closed"));
		FxEvents.wireScene(ba, scene, this, en);
	}

	private Stage stage() {
		return getObject();
	}

	/** The pane that fills the window. */
	public PaneWrapper.AnchorPaneWrapper getRootPane() {
		PaneWrapper.AnchorPaneWrapper p = new PaneWrapper.AnchorPaneWrapper();
		p.setObject(root);
		return p;
	}

	/** The style sheets (URLs) of the window, as a live list. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List getStylesheets() {
		List l = new List();
		l.setObject((java.util.List) scene.getStylesheets());
		return l;
	}

	public void Show() {
		stage().show();
	}

	/** Shows the window and waits until it is closed. */
	public void ShowAndWait() {
		stage().showAndWait();
	}

	public void Close() {
		stage().close();
	}

	/** Sets the owner window (only possible before the window is first shown). */
	public void SetOwner(Form owner) {
		if (stage().getOwner() == null && !stage().isShowing())
			stage().initOwner(owner.getObject());
	}

	/** Window style: DECORATED, UNDECORATED, TRANSPARENT, UTILITY or UNIFIED (before the first Show). */
	public void SetFormStyle(String style) {
		if (!stage().isShowing())
			stage().initStyle(StageStyle.valueOf(style.toUpperCase()));
	}

	public boolean getVisible() {
		return stage().isShowing();
	}

	public void setAlwaysOnTop(boolean b) {
		stage().setAlwaysOnTop(b);
	}

	public void setResizable(boolean b) {
		stage().setResizable(b);
	}

	public void setTitle(String title) {
		stage().setTitle(title);
	}

	/** The window's background: the scene's fill and the root pane's background. */
	public void setBackColor(Paint p) {
		scene.setFill(p);
		root.setBackground(new Background(new BackgroundFill(p, null, null)));
	}

	public void setIcon(Image image) {
		stage().getIcons().setAll(image);
	}

	/** Width of the content. */
	public double getWidth() {
		return scene.getWidth();
	}

	/** Height of the content. */
	public double getHeight() {
		return scene.getHeight();
	}

	private static double orZero(double v) {
		return Double.isNaN(v) ? 0 : v;
	}

	public double getWindowLeft() {
		return orZero(stage().getX());
	}

	public void setWindowLeft(double x) {
		stage().setX(x);
	}

	public double getWindowTop() {
		return orZero(stage().getY());
	}

	public void setWindowTop(double y) {
		stage().setY(y);
	}

	public double getWindowWidth() {
		return Double.isNaN(stage().getWidth()) ? scene.getWidth() : stage().getWidth();
	}

	public void setWindowWidth(double w) {
		stage().setWidth(w);
	}

	public double getWindowHeight() {
		return Double.isNaN(stage().getHeight()) ? scene.getHeight() : stage().getHeight();
	}

	public void setWindowHeight(double h) {
		stage().setHeight(h);
	}
}
