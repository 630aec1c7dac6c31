package ro.lanbelio.jareclib.example;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;
import javafx.application.Platform;
import ro.lanbelio.jareclib.RxTx;
import ro.lanbelio.jareclib.Utils;

/**
 * The host's part: writes a 2 s IQ WAV file (96 kHz, a carrier 12 kHz above the centre), receives
 * it with RxTx tuned 11 kHz up in USB, and prints what the library reports from it: the levels,
 * the strongest waterfall and audio-spectrum bins, and (in server mode) the Opus frame sizes.
 * Events come through a BA on the JavaFX thread, so it runs under a display (xvfb-run -a).
 */
public class Example {

	static final int RATE = 96000;
	static volatile double[] waterfall, audioSpectrum;
	static final List<Integer> frames = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		File wav = File.createTempFile("jareclib-iq", ".wav");
		wav.deleteOnExit();
		writeIq(wav, 2 * RATE, 12000, 0.3);

		BA ba = new FxBA("ro.lanbelio.jareclib.example", "", null);
		ba.loadHtSubs(Example.class);

		// control mode: audio to no device, spectrum and waterfall to the host
		RxTx rx = new RxTx();
		rx.Initialize(ba, RATE, 8000, RxTx.DEVICE_IQFILE, wav.getPath(), RxTx.ADEV_NONE, RxTx.ADEV_NONE,
				RxTx.ADEV_NONE, RxTx.ADEV_NONE, 255, RxTx.OP_CTL);
		rx.setMode(RxTx.MODE_USB);
		rx.setFrequency(11000);
		rx.LPFcutoff(3000);
		rx.start();
		Thread.sleep(1500);
		System.out.printf("levels: IQ in %.3f, audio out %.3f%n", RxTx.rmsri, RxTx.rmsho);
		double[] wf = waterfall, sp = audioSpectrum;
		if (wf != null) {
			int peak = strongest(wf);
			System.out.printf("waterfall: %d bins, strongest bin %d = %+.0f Hz from centre%n", wf.length, peak,
					(peak - (wf.length - 1) / 2) * (double) RATE / (wf.length - 1));
		}
		if (sp != null) {
			// re/im pairs of a 4096-point FFT of the 48 kHz audio, clipped at 1 for display
			int first = strongest(sp), last = first;
			for (int i = first; i < sp.length; i++)
				if (sp[i] >= sp[first]) last = i;
			System.out.printf("audio spectrum: %d values, strongest %.2f at index %d..%d (about %.0f..%.0f Hz)%n", sp.length,
					sp[first], first, last, first / 2 * 48000 / 4096.0, last / 2 * 48000 / 4096.0);
		}
		rx.stop();

		// server mode: the same audio leaves as Opus frames ("AUD=" + frame)
		rx = new RxTx();
		rx.Initialize(ba, RATE, 8000, RxTx.DEVICE_IQFILE, wav.getPath(), RxTx.ADEV_NONE, RxTx.ADEV_NONE,
				RxTx.ADEV_NONE, RxTx.ADEV_NONE, 255, RxTx.OP_SRV);
		rx.setMode(RxTx.MODE_USB);
		rx.setFrequency(11000);
		rx.start();
		Thread.sleep(1000);
		rx.stop();
		synchronized (frames) {
			System.out.println("Opus frames (20 ms each): " + frames.size() + ", sizes in bytes "
					+ frames.subList(0, Math.min(10, frames.size())));
		}
		Platform.exit();
	}

	static int strongest(double[] values) {
		int best = 0;
		for (int i = 1; i < values.length; i++)
			if (values[i] > values[best]) best = i;
		return best;
	}

	// complex tone at +freq: I = a cos, Q = a sin, 16-bit stereo
	static void writeIq(File f, int frames, double freq, double a) throws Exception {
		byte[] pcm = new byte[frames * 4];
		for (int n = 0; n < frames; n++) {
			double w = 2 * Math.PI * freq * n / RATE;
			short i = (short) (a * 32767 * Math.cos(w)), q = (short) (a * 32767 * Math.sin(w));
			pcm[4 * n] = (byte) i;
			pcm[4 * n + 1] = (byte) (i >> 8);
			pcm[4 * n + 2] = (byte) q;
			pcm[4 * n + 3] = (byte) (q >> 8);
		}
		AudioFormat fmt = new AudioFormat(RATE, 16, 2, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), fmt, frames), AudioFileFormat.Type.WAVE, f);
	}

	static void _waterfall_newdata(double[] data) {
		waterfall = data.clone();
	}

	static void _audiospectrum_newdata(double[] data) {
		audioSpectrum = data.clone();
	}

	static void _srvaudio_newdata(byte[] data) {
		synchronized (frames) {
			frames.add(Utils.removeHeader(data).length);
		}
	}

	static void _device_error(String message) {
		System.out.println("device error: " + message);
	}
}
