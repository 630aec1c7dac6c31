package anywheresoftware.b4j.objects;

import javafx.scene.control.ProgressBar;
import javafx.scene.control.ProgressIndicator;

/** A progress indicator; Progress is 0..1 (negative: indeterminate). */
public class ProgressIndicatorWrapper<T extends ProgressIndicator> extends NodeWrapper<T> {
	public void setProgress(double v) {
		getObject().setProgress(v);
	}

	/** A progress bar. */
	public static class ProgressBarWrapper extends ProgressIndicatorWrapper<ProgressBar> {
	}
}
