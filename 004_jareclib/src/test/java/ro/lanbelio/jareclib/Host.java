/*
 * Serves as the host module for the RxTx tests. ba() waits for FX events posted earlier to drain,
 * clears the static levels and collections, and returns an FxBA whose events call the static
 * underscore subs below, which store what RxTx raises. Tests then poll those fields with await,
 * build inputs with iqWave, tone and put, and measure results with strongest and rms. All
 * collected state is static and shared by every test, so a test starts clean only by calling ba()
 * before RxTx starts.
 */
package ro.lanbelio.jareclib;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

/** The host module of the tests: its subs record the events RxTx raises. */
class Host {

	/**
	 * Written on the FX thread by the event subs and read by the test thread, hence volatile; each
	 * is null until the first event after ba().
	 */
	static volatile double[] waterfall, audioSpectrum;
	/**
	 * Copy-on-write lists let the test thread iterate over them while events keep appending.
	 */
	static final List<byte[]> srvAudio = new CopyOnWriteArrayList<>(), srvEncoded = new CopyOnWriteArrayList<>(),
			cliAudio = new CopyOnWriteArrayList<>(), trusdx = new CopyOnWriteArrayList<>();
	static final List<String> messages = new CopyOnWriteArrayList<>(), errors = new CopyOnWriteArrayList<>();
	static volatile boolean libVolumes;

	static BA ba() throws InterruptedException {
		// runLater queues in order, so once this runnable runs, every event posted before it has
		// been delivered and can no longer land in the fields cleared below.
		CountDownLatch drained = new CountDownLatch(1);	// events a stopped RxTx posted earlier
		BA.runLater(drained::countDown);
		drained.await();
		RxTx.rmsri = RxTx.rmsro = RxTx.rmshi = RxTx.rmsho = 0;
		waterfall = audioSpectrum = null;
		libVolumes = false;
		for (List<?> l : List.of(srvAudio, srvEncoded, cliAudio, trusdx, messages, errors))
			l.clear();
		BA ba = new FxBA("ro.lanbelio.jareclib", "", null);
		// Events on this BA now call Host's static methods named underscore plus the lower-case
		// event name, so an event named Show_Message reaches _show_message.
		ba.loadHtSubs(Host.class);
		return ba;
	}

	static boolean await(BooleanSupplier condition, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		// Polls every 20 ms; the condition is checked once more after the loop, so one that turns
		// true at the deadline still passes.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			Thread.sleep(20);
		return condition.getAsBoolean();
	}

	static int strongest(double[] v) {
		// Returns the first index of the maximum: 0 when the leading value ties or when the array
		// is empty.
		int best = 0;
		for (int i = 1; i < v.length; i++)
			if (v[i] > v[best]) best = i;
		return best;
	}

	/** Complex tone at +freq Hz (I = a cos, Q = a sin) as a stereo WAV, 8-bit unsigned or 16-bit signed. */
	static File iqWave(int rate, int bits, double freq, double a, double seconds) throws Exception {
		// For example, 96000 Hz at 16 bits for 2 s gives 192000 frames of 4 bytes each, 768000
		// bytes.
		int frames = (int) (rate * seconds), bytes = bits / 8;
		byte[] pcm = new byte[frames * 2 * bytes];
		for (int n = 0; n < frames; n++) {
			double w = 2 * Math.PI * freq * n / rate;
			put(pcm, (2 * n) * bytes, bytes, a * Math.cos(w));
			put(pcm, (2 * n + 1) * bytes, bytes, a * Math.sin(w));
		}
		File f = File.createTempFile("jareclib-test", ".wav");
		f.deleteOnExit();
		// Little-endian (last argument false), matching the byte order put writes; a frame holds
		// two samples.
		AudioFormat fmt = new AudioFormat(bits == 8 ? AudioFormat.Encoding.PCM_UNSIGNED : AudioFormat.Encoding.PCM_SIGNED, rate,
				bits, 2, 2 * bytes, rate, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), fmt, frames), AudioFileFormat.Type.WAVE, f);
		return f;
	}

	static void put(byte[] b, int at, int bytes, double v) {
		if (bytes == 1) {
			// 8-bit unsigned values are centred at 127.5: v = 0 rounds to 128, v = 1 to 255 and v
			// = -1 to 0. Values outside [-1, 1] wrap in the byte cast.
			b[at] = (byte) Math.round(127.5 + 127.5 * v);
		} else {
			// Low byte first; for example, v = 0.5 gives 16384, written as bytes 0x00, 0x40.
			short s = (short) Math.round(32767 * v);
			b[at] = (byte) s;
			b[at + 1] = (byte) (s >> 8);
		}
	}

	static double[] tone(int n, double freq, int rate, double a) {
		double[] t = new double[n];
		for (int i = 0; i < n; i++) t[i] = a * Math.sin(2 * Math.PI * freq * i / rate);
		return t;
	}

	static double rms(double[] v, int from) {
		double s = 0;
		for (int i = from; i < v.length; i++) s += v[i] * v[i];
		// Averages from index from to the end; from equal to the length gives 0/0, which is NaN.
		return Math.sqrt(s / (v.length - from));
	}

	/**
	 * Keeps a copy, so the test reads the spectrum as it was at the event.
	 */
	static void _waterfall_newdata(double[] d) { waterfall = d.clone(); }
	static void _audiospectrum_newdata(double[] d) { audioSpectrum = d.clone(); }
	/**
	 * Byte chunks are stored as given, not copied.
	 */
	static void _srvaudio_newdata(byte[] d) { srvAudio.add(d); }
	static void _srvencoded_newdata(byte[] d) { srvEncoded.add(d); }
	static void _cliaudio_newdata(byte[] d) { cliAudio.add(d); }
	static void _trusdx_sendaudio(byte[] d) { trusdx.add(d); }
	static void _show_message(String m) { messages.add(m); }
	static void _device_error(String m) { errors.add(m); }
	static void _set_libvolumes(boolean on) { libVolumes = on; }
}
