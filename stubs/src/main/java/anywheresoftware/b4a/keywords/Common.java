package anywheresoftware.b4a.keywords;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

/** The language's keywords: constants, math, text, logging and the resumable-sub calls. */
public class Common {

	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static final File File = new File();
	public static final DateTime DateTime = new DateTime();
	public static final DateTime DateTime_2 = DateTime;
	public static final Bit Bit = new Bit();

	private static volatile double screenDpi = 96;

	/** Timer thread of Sleep and Timer: it only hands work to the JavaFX thread. */
	public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "b4j-scheduler");
		t.setDaemon(true);
		return t;
	});

	// ------------------------------------------------------------------ resumable subs

	/** Wraps a resumable sub so that callers can Wait For its completion. */
	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	/** Resumes rsub after ms milliseconds on the JavaFX thread. */
	public static void Sleep(BA ba, BA.ResumableSub rsub, int ms) {
		Runnable go = () -> {
			try {
				rsub.resume(ba, null);
			} catch (Throwable e) {
				if (e instanceof Exception)
					ba.setLastException((Exception) e);
				BA.printException(e, true);
			}
		};
		if (ms <= 0)
			BA.runLater(go);
		else
			scheduler.schedule(() -> BA.runLater(go), ms, TimeUnit.MILLISECONDS);
	}

	/**
	 * Waits (once) for event from sender (any sender when null; a ResumableSubWrapper stands for
	 * its sub): the event then resumes rsub with the event's arguments instead of calling a sub.
	 */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object senderFilter) {
		BA.addWaiter(event, ba, rsub, senderFilter);
	}

	/** Raises "complete" with sender rsub and the value: resumes whoever waits for rsub. */
	public static void ReturnFromResumableSub(BA.ResumableSub rsub, Object value) {
		BA.runLater(() -> BA.resumeWaiter(null, "complete", rsub, new Object[] { value }));
	}

	/** Calls sub of module (a module class, class instance or BA) later on the JavaFX thread. */
	public static void CallSubDelayed(BA ba, Object module, String sub) {
		callDelayed(ba, module, sub, new Object[0]);
	}

	private static void callDelayed(BA ba, Object module, String sub, Object[] args) {
		BA target = BA.baOf(module);
		Object sender = ba == null ? null : ba.getSenderObject();
		if (target == null)
			return;
		BA.runLater(() -> target.raiseEvent(sender, sub, args));
	}

	/** The object that raised the event that is running now. */
	public static Object Sender(BA ba) {
		return ba.getSender();
	}

	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		e.setObject(ba.getLastException());
		return e;
	}

	// ------------------------------------------------------------------ logic and math

	public static boolean Not(boolean value) {
		return !value;
	}

	public static double Abs(double value) {
		return Math.abs(value);
	}

	public static long Round(double value) {
		return Math.round(value);
	}

	public static double Power(double base, double exponent) {
		return Math.pow(base, exponent);
	}

	public static double Sqrt(double value) {
		return Math.sqrt(value);
	}

	/** Arc cosine in degrees. */
	public static double ACosD(double value) {
		return Math.toDegrees(Math.acos(value));
	}

	private static final Pattern NUMBER = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");

	public static boolean IsNumber(String text) {
		return text != null && NUMBER.matcher(text.trim()).matches();
	}

	// ------------------------------------------------------------------ text

	public static String NumberFormat(double number, int minInt, int maxFrac) {
		return NumberFormat2(number, minInt, maxFrac, 0, true);
	}

	public static String NumberFormat2(double number, int minInt, int maxFrac, int minFrac, boolean grouping) {
		DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));
		f.setRoundingMode(RoundingMode.HALF_UP);
		f.setMinimumIntegerDigits(minInt);
		f.setMaximumFractionDigits(Math.max(maxFrac, minFrac));
		f.setMinimumFractionDigits(minFrac);
		f.setGroupingUsed(grouping);
		f.setGroupingSize(3);
		return f.format(number);
	}

	/** Text of a value by format: datetime / date / time (value = ticks), number, or plain. */
	public static String SmartStringFormatter(String format, Object value) {
		String fm = format == null ? "" : format.toLowerCase(Locale.ROOT);
		switch (fm) {
		case "datetime":
			long t = BA.ObjectToLongNumber(value);
			return anywheresoftware.b4a.keywords.DateTime.Date(t) + " " + anywheresoftware.b4a.keywords.DateTime.Time(t);
		case "date":
			return anywheresoftware.b4a.keywords.DateTime.Date(BA.ObjectToLongNumber(value));
		case "time":
			return anywheresoftware.b4a.keywords.DateTime.Time(BA.ObjectToLongNumber(value));
		case "number":
			return NumberFormat(BA.ObjectToNumber(value), 1, 2);
		default:
			return BA.ObjectToString(value);
		}
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.Initialize();
		l.getObject().addAll(Arrays.asList(array));
		return l;
	}

	// ------------------------------------------------------------------ logging and system

	public static void Log(String message) {
		System.out.println(message);
	}

	public static void LogDebug(String message) {
		System.out.println(message);
	}

	/** Log line (the id and colour of the log are not shown). */
	public static void LogImpl(String id, String message, int color) {
		System.out.println(message);
	}

	public static String GetSystemProperty(String key, String defaultValue) {
		return System.getProperty(key, defaultValue);
	}

	public static void ExitApplication2(int exitCode) {
		System.exit(exitCode);
	}

	/** Screen dpi given at start; JavaFX already lays out in logical pixels, so a dip is a pixel. */
	public static void setDensity(double dpi) {
		screenDpi = dpi;
	}

	public static int DipToCurrent(int length) {
		return length;
	}
}
