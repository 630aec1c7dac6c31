package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.SnapshotParameters;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

/** A canvas to draw on. */
public class CanvasWrapper extends NodeWrapper<Canvas> {

	public void Initialize(BA ba, String eventName) {
		innerInitialize(ba, eventName, new Canvas());
	}

	private GraphicsContext g() {
		return getObject().getGraphicsContext2D();
	}

	public void ClearRect(double x, double y, double width, double height) {
		g().clearRect(x, y, width, height);
	}

	public void DrawLine(double x1, double y1, double x2, double y2, Paint color, double strokeWidth) {
		GraphicsContext g = g();
		g.setStroke(color);
		g.setLineWidth(strokeWidth);
		g.strokeLine(x1, y1, x2, y2);
	}

	public void DrawRect(double x, double y, double width, double height, Paint color, boolean filled,
			double strokeWidth) {
		GraphicsContext g = g();
		if (filled) {
			g.setFill(color);
			g.fillRect(x, y, width, height);
		} else {
			g.setStroke(color);
			g.setLineWidth(strokeWidth);
			g.strokeRect(x, y, width, height);
		}
	}

	public void DrawCircle(double cx, double cy, double radius, Paint color, boolean filled, double strokeWidth) {
		GraphicsContext g = g();
		if (filled) {
			g.setFill(color);
			g.fillOval(cx - radius, cy - radius, radius * 2, radius * 2);
		} else {
			g.setStroke(color);
			g.setLineWidth(strokeWidth);
			g.strokeOval(cx - radius, cy - radius, radius * 2, radius * 2);
		}
	}

	/**
	 * Draws text with its baseline at y; alignment (a TextAlignment) says whether x is the left,
	 * centre or right of the text.
	 */
	public void DrawText(String text, double x, double y, Font font, Paint color, Object alignment) {
		GraphicsContext g = g();
		g.setFont(font);
		g.setFill(color);
		g.setTextAlign(alignment instanceof TextAlignment ? (TextAlignment) alignment
				: TextAlignment.valueOf(String.valueOf(alignment)));
		g.setTextBaseline(VPos.BASELINE);
		g.fillText(text, x, y);
	}

	/**
	 * Draws an image (or a snapshot of a node) into the rectangle, rotated by degrees around the
	 * rectangle's centre.
	 */
	public void DrawImageRotated(Object image, double x, double y, double width, double height, double degrees) {
		// Besides an Image, this stub also accepts a node and draws a transparent snapshot of it.
		// B4J's Canvas takes only an Image here.
		Image img;
		if (image instanceof Image)
			img = (Image) image;
		else {
			SnapshotParameters sp = new SnapshotParameters();
			sp.setFill(Color.TRANSPARENT);
			img = ((Node) image).snapshot(sp, null);
		}
		GraphicsContext g = g();
		g.save();
		g.translate(x + width / 2, y + height / 2);
		g.rotate(degrees);
		g.drawImage(img, -width / 2, -height / 2, width, height);
		g.restore();
	}
}
