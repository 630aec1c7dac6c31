package anywheresoftware.giuseppe.salvi.toast.notification;

import java.util.ArrayList;

import javafx.animation.FadeTransition;
import javafx.animation.PauseTransition;
import javafx.animation.SequentialTransition;
import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.Rectangle2D;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Duration;

/**
 * Small toast popups: a borderless window with an optional icon, title and message that shows at a
 * corner of the screen for a while and fades out.
 */
public class ToastNotification {

	public static final Image ERROR_ICON = icon(Color.rgb(211, 47, 47), 'x');
	public static final Image INFO_ICON = icon(Color.rgb(25, 118, 210), 'i');
	public static final Image SUCCESS_ICON = icon(Color.rgb(56, 142, 60), 'v');
	public static final Image WARNING_ICON = icon(Color.rgb(245, 124, 0), '!');

	/**
	 * What the next popup shows: 1 message, 2 title and message, 3 message and icon, 4 title,
	 * message and icon, 5 title and icon, 6 icon only.
	 */
	public static int display = 4;

	private static final int ICON = 32;

	/** A round icon of the colour with a white glyph (x, i, v = check mark, !). */
	private static Image icon(Color color, char glyph) {
		WritableImage img = new WritableImage(ICON, ICON);
		PixelWriter pw = img.getPixelWriter();
		double c = (ICON - 1) / 2.0, r = ICON / 2.0 - 1;
		for (int y = 0; y < ICON; y++) {
			for (int x = 0; x < ICON; x++) {
				double d = Math.hypot(x - c, y - c);
				if (d > r) {
					pw.setColor(x, y, Color.TRANSPARENT);
					continue;
				}
				boolean white;
				switch (glyph) {
				case 'x':
					white = seg(x, y, 10, 10, 21, 21) < 2 || seg(x, y, 21, 10, 10, 21) < 2;
					break;
				case 'v':
					white = seg(x, y, 8, 16, 13, 22) < 2 || seg(x, y, 13, 22, 23, 10) < 2;
					break;
				case 'i':
					white = Math.hypot(x - c, y - 9) < 2.2 || seg(x, y, c, 14, c, 23) < 1.8;
					break;
				default:
					white = seg(x, y, c, 7, c, 18) < 1.8 || Math.hypot(x - c, y - 23) < 2.2;
				}
				pw.setColor(x, y, white ? Color.WHITE : color);
			}
		}
		return img;
	}

	/** Distance of point (px,py) from the segment (x1,y1)-(x2,y2). */
	private static double seg(double px, double py, double x1, double y1, double x2, double y2) {
		double dx = x2 - x1, dy = y2 - y1;
		double t = ((px - x1) * dx + (py - y1) * dy) / (dx * dx + dy * dy);
		t = Math.max(0, Math.min(1, t));
		return Math.hypot(px - (x1 + t * dx), py - (y1 + t * dy));
	}

	/** Shows the popups. */
	public static class ToastNotifier {
		public static final ToastNotifier INSTANCE = new ToastNotifier();
		/** Where on the screen popups appear. */
		public static Pos popupLocation = Pos.BOTTOM_RIGHT;
		/** How the icon and texts are placed inside a popup. */
		public static Pos text_and_icon_Location = Pos.CENTER_LEFT;

		private static final ArrayList<Stage> open = new ArrayList<>();
		private static final ArrayList<SequentialTransition> running = new ArrayList<>();
		private Duration lifetime = Duration.seconds(2);

		/** How long a popup stays before it fades out. */
		public void setPopupLifetime(Duration d) {
			lifetime = d;
		}

		/** Shows a popup; what it holds follows ToastNotification.display. */
		public void notify(String title, String message, Image image) {
			final int mode = display;
			final Duration life = lifetime;
			if (Platform.isFxApplicationThread())
				show(title, message, image, mode, life);
			else
				Platform.runLater(() -> show(title, message, image, mode, life));
		}

		private void show(String title, String message, Image image, int mode, Duration life) {
			boolean showTitle = mode == 2 || mode == 4 || mode == 5;
			boolean showMessage = mode >= 1 && mode <= 4;
			boolean showIcon = mode >= 3;
			HBox box = new HBox(10);
			box.setPadding(new Insets(10, 14, 10, 14));
			box.setAlignment(text_and_icon_Location);
			box.setStyle("-fx-background-color: rgba(40,40,40,0.92); -fx-background-radius: 8;");
			if (showIcon && image != null) {
				ImageView iv = new ImageView(image);
				iv.setFitWidth(ICON);
				iv.setFitHeight(ICON);
				iv.setPreserveRatio(true);
				box.getChildren().add(iv);
			}
			VBox texts = new VBox(3);
			texts.setAlignment(text_and_icon_Location);
			if (showTitle && title != null && title.length() > 0) {
				Label t = new Label(title);
				t.setStyle("-fx-text-fill: white; -fx-font-weight: bold; -fx-font-size: 14px;");
				texts.getChildren().add(t);
			}
			if (showMessage && message != null && message.length() > 0) {
				Label m = new Label(message);
				m.setWrapText(true);
				m.setMaxWidth(360);
				m.setStyle("-fx-text-fill: white; -fx-font-size: 13px;");
				texts.getChildren().add(m);
			}
			if (!texts.getChildren().isEmpty())
				box.getChildren().add(texts);
			if (box.getChildren().isEmpty())
				return;
			final Stage st = new Stage(StageStyle.TRANSPARENT);
			st.setAlwaysOnTop(true);
			Scene sc = new Scene(box);
			sc.setFill(Color.TRANSPARENT);
			st.setScene(sc);
			st.setOpacity(0);
			st.show();
			place(st);
			st.setOpacity(1);
			open.add(st);
			PauseTransition stay = new PauseTransition(life);
			FadeTransition fade = new FadeTransition(Duration.millis(400), box);
			fade.setToValue(0);
			final SequentialTransition seq = new SequentialTransition(stay, fade);
			seq.setOnFinished(e -> {
				running.remove(seq);
				open.remove(st);
				st.close();
			});
			running.add(seq);
			seq.play();
		}

		private static void place(Stage st) {
			Rectangle2D b = Screen.getPrimary().getVisualBounds();
			double m = 12, w = st.getWidth(), h = st.getHeight();
			double x, y;
			switch (popupLocation.getHpos()) {
			case LEFT:
				x = b.getMinX() + m;
				break;
			case RIGHT:
				x = b.getMaxX() - w - m;
				break;
			default:
				x = b.getMinX() + (b.getWidth() - w) / 2;
			}
			switch (popupLocation.getVpos()) {
			case TOP:
				y = b.getMinY() + m;
				break;
			case CENTER:
				y = b.getMinY() + (b.getHeight() - h) / 2;
				break;
			default:
				y = b.getMaxY() - h - m;
			}
			st.setX(x);
			st.setY(y);
		}

		/** Closes every popup now. */
		public static void stop() {
			Runnable r = () -> {
				for (SequentialTransition t : new ArrayList<>(running))
					t.stop();
				running.clear();
				for (Stage s : new ArrayList<>(open))
					s.close();
				open.clear();
			};
			if (Platform.isFxApplicationThread())
				r.run();
			else
				Platform.runLater(r);
		}
	}
}
