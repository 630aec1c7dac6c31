package anywheresoftware.b4a.objects;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/** Raises {@code <eventname>_tick} on the JavaFX thread every interval while enabled. */
public class Timer {
	private BA ba;
	private String eventName;
	private long interval;
	private boolean enabled;
	private ScheduledFuture<?> task;
	private int generation;

	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.eventName = eventName == null ? "" : eventName.toLowerCase();
		this.interval = interval;
	}

	public synchronized void setEnabled(boolean value) {
		if (value == enabled)
			return;
		enabled = value;
		generation++;
		if (task != null) {
			task.cancel(false);
			task = null;
		}
		if (value && ba != null) {
			final int gen = generation;
			long ms = Math.max(1, interval);
			task = Common.scheduler.scheduleAtFixedRate(() -> BA.runLater(() -> tick(gen)), ms, ms, TimeUnit.MILLISECONDS);
		}
	}

	private void tick(int gen) {
		synchronized (this) {
			if (!enabled || gen != generation)
				return;
		}
		if (eventName.length() > 0)
			ba.raiseEvent(this, eventName + "_tick");
	}
}
