/*
 * Wraps a JavaFX node with its position, size, style, tag, tooltip and animated layout, and
 * connects its events through FxEvents when it is initialized with an event name.
 */
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.event.Event;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Control;
import javafx.scene.control.Tooltip;
import javafx.scene.canvas.Canvas;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.util.Duration;

/** Base of the view wrappers: the members every view has (position, size, visibility, tag, style...). */
public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {

	/** Sets the node and connects its events to the subs of the module of ba. */
	protected void innerInitialize(BA ba, String eventName, T node) {
		setObject(node);
		if (eventName != null && !eventName.isEmpty())
			FxEvents.wireNode(ba, node, eventName);
	}

	protected Node node() {
		return getObject();
	}

	public double getLeft() {
		return node().getLayoutX();
	}

	public void setLeft(double v) {
		node().setLayoutX(v);
	}

	public double getTop() {
		return node().getLayoutY();
	}

	public void setTop(double v) {
		node().setLayoutY(v);
	}

	static double widthOf(Node n) {
		if (n instanceof Region) {
			Region r = (Region) n;
			if (r.getPrefWidth() >= 0)
				return r.getPrefWidth();
			return r.getWidth();
		}
		if (n instanceof Canvas)
			return ((Canvas) n).getWidth();
		if (n instanceof ImageView && ((ImageView) n).getFitWidth() > 0)
			return ((ImageView) n).getFitWidth();
		return n.getLayoutBounds().getWidth();
	}

	static double heightOf(Node n) {
		if (n instanceof Region) {
			Region r = (Region) n;
			if (r.getPrefHeight() >= 0)
				return r.getPrefHeight();
			return r.getHeight();
		}
		if (n instanceof Canvas)
			return ((Canvas) n).getHeight();
		if (n instanceof ImageView && ((ImageView) n).getFitHeight() > 0)
			return ((ImageView) n).getFitHeight();
		return n.getLayoutBounds().getHeight();
	}

	static void setSize(Node n, double w, double h) {
		if (n instanceof Region) {
			((Region) n).setPrefSize(w, h);
			((Region) n).resize(w, h);
		} else if (n instanceof Canvas) {
			((Canvas) n).setWidth(w);
			((Canvas) n).setHeight(h);
		} else if (n instanceof ImageView) {
			((ImageView) n).setFitWidth(w);
			((ImageView) n).setFitHeight(h);
		}
	}

	public double getWidth() {
		return widthOf(node());
	}

	public double getHeight() {
		return heightOf(node());
	}

	/**
	 * PrefWidth and PrefHeight can only be read in this stub, while the library's Node also lets
	 * them be set.
	 */
	public double getPrefWidth() {
		Node n = node();
		return n instanceof Region ? ((Region) n).getPrefWidth() : widthOf(n);
	}

	public double getPrefHeight() {
		Node n = node();
		return n instanceof Region ? ((Region) n).getPrefHeight() : heightOf(n);
	}

	public void SetSize(double w, double h) {
		setSize(node(), w, h);
	}

	public boolean getVisible() {
		return node().isVisible();
	}

	public void setVisible(boolean b) {
		node().setVisible(b);
	}

	public boolean getEnabled() {
		return !node().isDisabled();
	}

	public void setEnabled(boolean b) {
		node().setDisable(!b);
	}

	public String getStyle() {
		String s = node().getStyle();
		return s == null ? "" : s;
	}

	public void setStyle(String s) {
		node().setStyle(s);
	}

	public Object getTag() {
		return node().getUserData();
	}

	public void setTag(Object tag) {
		node().setUserData(tag);
	}

	public void setId(String id) {
		node().setId(id);
	}

	public String getTooltipText() {
		Object t = node().getProperties().get("b4j.tooltip");
		return t instanceof Tooltip ? ((Tooltip) t).getText() : "";
	}

	public void setTooltipText(String text) {
		Node n = node();
		Object old = n.getProperties().get("b4j.tooltip");
		if (old instanceof Tooltip) {
			((Tooltip) old).setText(text);
			return;
		}
		Tooltip t = new Tooltip(text);
		n.getProperties().put("b4j.tooltip", t);
		if (n instanceof Control)
			((Control) n).setTooltip(t);
		else
			Tooltip.install(n, t);
	}

	public void setMouseCursor(Cursor c) {
		node().setCursor(c);
	}

	public void RequestFocus() {
		node().requestFocus();
	}

	public void RemoveNodeFromParent() {
		Parent p = node().getParent();
		if (p instanceof Pane)
			((Pane) p).getChildren().remove(node());
	}

	/** Moves and resizes the view, animated over duration ms (at once when 0). */
	public void SetLayoutAnimated(int duration, double left, double top, double width, double height) {
		final Node n = node();
		if (duration <= 0) {
			n.setLayoutX(left);
			n.setLayoutY(top);
			setSize(n, width, height);
			return;
		}
		Timeline tl = new Timeline();
		KeyFrame kf;
		if (n instanceof Region) {
			Region r = (Region) n;
			if (r.getPrefWidth() < 0)
				r.setPrefWidth(r.getWidth());
			if (r.getPrefHeight() < 0)
				r.setPrefHeight(r.getHeight());
			kf = new KeyFrame(Duration.millis(duration), new KeyValue(n.layoutXProperty(), left),
					new KeyValue(n.layoutYProperty(), top), new KeyValue(r.prefWidthProperty(), width),
					new KeyValue(r.prefHeightProperty(), height));
		} else if (n instanceof ImageView) {
			ImageView iv = (ImageView) n;
			kf = new KeyFrame(Duration.millis(duration), new KeyValue(n.layoutXProperty(), left),
					new KeyValue(n.layoutYProperty(), top), new KeyValue(iv.fitWidthProperty(), width),
					new KeyValue(iv.fitHeightProperty(), height));
		} else {
			setSize(n, width, height);
			kf = new KeyFrame(Duration.millis(duration), new KeyValue(n.layoutXProperty(), left),
					new KeyValue(n.layoutYProperty(), top));
		}
		tl.getKeyFrames().add(kf);
		tl.play();
	}

	/** A wrapper for any node. */
	public static class ConcreteNodeWrapper extends NodeWrapper<Node> {
	}

	/** The mouse event passed to the Mouse* subs. */
	public static class MouseEventWrapper extends AbsObjectWrapper<MouseEvent> {
		/**
		 * Only X, Y, ClickCount and Consume are given here, while the library's MouseEvent also
		 * tells which mouse buttons are down or pressed.
		 */
		public double getX() {
			return getObject().getX();
		}

		public double getY() {
			return getObject().getY();
		}

		public int getClickCount() {
			return getObject().getClickCount();
		}

		public void Consume() {
			if (getObject() != null)
				getObject().consume();
		}
	}

	/** A plain event (close request, event filters). */
	public static class ConcreteEventWrapper extends AbsObjectWrapper<Event> {
		public void Consume() {
			if (getObject() != null)
				getObject().consume();
		}
	}
}
