package anywheresoftware.b4j.objects;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Runs a program. Run works in the background and raises
 * {@code <eventname>_processcompleted(success, exitCode, stdOut, stdErr)} on the JavaFX thread;
 * success is false when the program could not start or was killed at the timeout.
 */
public class Shell {
	private String eventName = "";
	private final ArrayList<String> command = new ArrayList<>();

	/** @param args the program's arguments (null or empty for none) */
	public void Initialize(String eventName, String executable, List args) {
		this.eventName = eventName == null ? "" : eventName.toLowerCase(Locale.ROOT);
		command.clear();
		command.add(executable);
		if (args != null && args.IsInitialized())
			for (Object a : args.getObject())
				command.add(String.valueOf(a));
	}

	/** Starts the program; a timeout of 0 or less waits without limit. */
	public void Run(final BA ba, final long timeout) {
		final ArrayList<String> cmd = new ArrayList<>(command);
		Thread t = new Thread(() -> {
			boolean success = false;
			int exitCode = -1;
			String out = "";
			String err = "";
			try {
				Process p = new ProcessBuilder(cmd).start();
				p.getOutputStream().close();
				Collector o = new Collector(p.getInputStream());
				Collector e = new Collector(p.getErrorStream());
				boolean ended;
				if (timeout > 0) {
					ended = p.waitFor(timeout, TimeUnit.MILLISECONDS);
					if (!ended) {
						p.destroyForcibly();
						p.waitFor();
					}
				} else {
					p.waitFor();
					ended = true;
				}
				o.join();
				e.join();
				out = o.text();
				err = e.text();
				exitCode = p.exitValue();
				success = ended;
			} catch (IOException | InterruptedException ex) {
				ba.setLastException(ex);
				err = ex.toString();
			}
			if (eventName.length() > 0)
				ba.raiseEventFromDifferentThread(Shell.this, null, 0, eventName + "_processcompleted", false,
						new Object[] { success, exitCode, out, err });
		}, "shell");
		t.setDaemon(true);
		t.start();
	}

	private static final class Collector extends Thread {
		private final InputStream in;
		private final ByteArrayOutputStream buf = new ByteArrayOutputStream();

		Collector(InputStream in) {
			this.in = in;
			setDaemon(true);
			start();
		}

		@Override
		public void run() {
			try {
				in.transferTo(buf);
			} catch (IOException ignored) {
			}
		}

		String text() {
			return new String(buf.toByteArray(), Charset.defaultCharset());
		}
	}
}
