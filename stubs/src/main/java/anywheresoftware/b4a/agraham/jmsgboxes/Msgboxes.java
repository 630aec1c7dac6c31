package anywheresoftware.b4a.agraham.jmsgboxes;

import javafx.application.Platform;
import javafx.scene.control.Alert;

/** Simple modal message boxes. The dialog type (INFO, WARNING, ERROR, QUESTION, PLAIN) sets the icon. */
public class Msgboxes {
	private Alert.AlertType type = Alert.AlertType.INFORMATION;

	public void setDialogType(String dialogType) {
		String t = dialogType == null ? "" : dialogType.toUpperCase();
		if (t.startsWith("ERR"))
			type = Alert.AlertType.ERROR;
		else if (t.startsWith("WARN"))
			type = Alert.AlertType.WARNING;
		else if (t.startsWith("QUEST") || t.startsWith("CONF"))
			type = Alert.AlertType.CONFIRMATION;
		else if (t.startsWith("PLAIN") || t.startsWith("NONE"))
			type = Alert.AlertType.NONE;
		else
			type = Alert.AlertType.INFORMATION;
	}

	/** Shows the message and waits for OK (when called on the JavaFX thread). */
	public void Show(String message, String title) {
		final Alert.AlertType t = type;
		Runnable r = () -> {
			Alert a = new Alert(t, message, javafx.scene.control.ButtonType.OK);
			a.setTitle(title);
			a.setHeaderText(null);
			a.showAndWait();
		};
		if (Platform.isFxApplicationThread())
			r.run();
		else
			Platform.runLater(r);
	}
}
