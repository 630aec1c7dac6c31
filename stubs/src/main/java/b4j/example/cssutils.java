package b4j.example;

import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;

/** B4X library code module CSSUtils: sets style properties of a view's inline style. */
public class cssutils {

	public static String _process_globals() throws Exception {
		return "";
	}

	/** Sets the view's background colour. */
	public static String _setbackgroundcolor(NodeWrapper.ConcreteNodeWrapper n, JFX.PaintWrapper color) throws Exception {
		setStyleProperty(n.getObject(), "-fx-background-color", toCss(color.getObject()));
		return "";
	}

	/** Sets the view's border: width, colour and corner radius (the background follows the corners). */
	public static String _setborder(NodeWrapper.ConcreteNodeWrapper n, double width, JFX.PaintWrapper color,
			double cornerRadius) throws Exception {
		Node node = n.getObject();
		setStyleProperty(node, "-fx-border-color", toCss(color.getObject()));
		setStyleProperty(node, "-fx-border-width", num(width));
		setStyleProperty(node, "-fx-border-radius", num(cornerRadius));
		setStyleProperty(node, "-fx-background-radius", num(cornerRadius));
		return "";
	}

	private static String num(double d) {
		return d == Math.rint(d) ? Long.toString((long) d) : Double.toString(d);
	}

	/** The paint as CSS: rgba(r,g,b,a) for colours. */
	private static String toCss(Paint p) {
		if (p instanceof Color) {
			Color c = (Color) p;
			return "rgba(" + Math.round(c.getRed() * 255) + "," + Math.round(c.getGreen() * 255) + ","
					+ Math.round(c.getBlue() * 255) + "," + c.getOpacity() + ")";
		}
		return String.valueOf(p);
	}

	/** Sets (or replaces) one property in the node's inline style. */
	private static void setStyleProperty(Node node, String key, String value) {
		String style = node.getStyle() == null ? "" : node.getStyle();
		StringBuilder sb = new StringBuilder();
		for (String part : style.split(";")) {
			String p = part.trim();
			if (p.isEmpty())
				continue;
			int i = p.indexOf(':');
			String k = i < 0 ? p : p.substring(0, i).trim();
			if (k.equalsIgnoreCase(key))
				continue;
			sb.append(p).append(';');
		}
		sb.append(key).append(':').append(value).append(';');
		node.setStyle(sb.toString());
	}
}
