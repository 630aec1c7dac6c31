/*
 * Drives the DSP parts with synthetic tones and checks measured gains, levels and exceptions. gain
 * probes any FirFilter, including an anonymous one wrapping SharedState.filter. SharedState tests
 * set its static opMode and demodMode, which outlive each test unless reset.
 */
package ro.lanbelio.jareclib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The rules the library's jobs rest on. */
class DspTest {

	/**
	 * 0.4 s of tone, 3200 samples at 8000 Hz; both RMS calls share in.length / 2 as second
	 * argument.
	 */
	static double gain(FirFilter f, double freq, int rate) {
		double[] in = Host.tone(4 * rate / 10, freq, rate, 1), out = new double[in.length];
		for (int i = 0; i < in.length; i++) out[i] = f.apply(in[i]);
		return Host.rms(out, in.length / 2) / Host.rms(in, in.length / 2);
	}

	@Test
	void ringBuffer_wrapsAroundAndReportsFullAndEmpty() {
		// Capacity 4 gives 5 slots; three writes leave free() at 5 - 1 - 3 = 1, and the indices
		// wrap by round two.
		SampleRingBuffer rb = new SampleRingBuffer(4);
		for (int round = 0; round < 3; round++) {	// indices pass the end of the array
			for (int i = 0; i < 3; i++) rb.write(round * 10 + i);
			assertEquals(3, rb.available());
			assertEquals(1, rb.free());
			for (int i = 0; i < 3; i++) assertEquals(round * 10 + i, rb.read());
		}
		for (int i = 0; i < 4; i++) rb.write(i);
		// A fifth write would make next equal readIndex.
		assertThrows(IndexOutOfBoundsException.class, () -> rb.write(9));
		for (int i = 0; i < 4; i++) rb.read();
		assertThrows(IndexOutOfBoundsException.class, rb::read);
	}

	@Test
	void firDesign_lowPassBandPassAndPassThrough() {
		// none never gets taps, so its state is null and filter passes 0.25 through.
		FirFilter lp = new FirFilter(), bp = new FirFilter(), none = new FirFilter();
		lp.setTaps(FirDesign.lowPass(8000, 1000, 255));
		assertEquals(1, gain(lp, 300, 8000), 0.01);
		assertTrue(gain(lp, 2000, 8000) < 0.01);
		bp.setCoefficients(FirDesign.bandPass(8000, 1650, 2700, 255));
		assertEquals(1, gain(bp, 1650, 8000), 0.01);
		assertTrue(gain(bp, 100, 8000) < 0.05 && gain(bp, 3800, 8000) < 0.05);
		assertEquals(0.25, none.filter(0.25));
	}

	@Test
	void rxFilters_bandpassReplacesLowpassAndNotchCutsItsCentre() {
		RxTx.opMode = RxTx.OP_CTL;
		SharedState s = new SharedState(96000, RxTx.DEVICE_IQFILE, "", RxTx.ADEV_NONE, RxTx.ADEV_NONE, 2048);
		s.setLowpass(500);
		s.setBandpass(1500, 1000);
		s.bandpassEnabled = true;
		FirFilter chain = new FirFilter() {
			@Override
			public double apply(double x) { return s.filter(x); }
		};
		// Unity at 1500 Hz, though the 500 Hz low-pass was set first, shows the band-pass takes
		// its place.
		assertEquals(1, gain(chain, 1500, 48000), 0.02);
		s.setNotch(1500, 200);
		s.notchEnabled = true;
		assertTrue(gain(chain, 1500, 48000) < 0.05);
		assertEquals(1, gain(chain, 1900, 48000), 0.1);
	}

	@Test
	void decimator_keepsPassbandAndRejectsAliases() {
		// Factor 4 takes 192 kHz to 48 kHz; the cutoff stays 12000 since 192000 / 8 = 24000 is
		// higher.
		Decimator d1 = new Decimator(192000, 12000, 4, 40), d2 = new Decimator(192000, 12000, 4, 40);
		double[] pass = Host.tone(192000 / 5, 3000, 192000, 1), alias = Host.tone(192000 / 5, 46000, 192000, 1);
		double[] out1 = new double[pass.length / 4], out2 = new double[pass.length / 4];
		for (int i = 0; i < out1.length; i++) {
			out1[i] = d1.decimate(java.util.Arrays.copyOfRange(pass, 4 * i, 4 * i + 4));
			out2[i] = d2.decimate(java.util.Arrays.copyOfRange(alias, 4 * i, 4 * i + 4));
		}
		// A unit tone has RMS sqrt(0.5), so the 3 kHz tone passes at full level.
		assertEquals(Math.sqrt(0.5), Host.rms(out1, 100), 0.02);
		assertTrue(Host.rms(out2, 100) < 0.01);	// 46 kHz would fold to 2 kHz at 48 kHz
	}

	@Test
	void demodulator_eachModeOnTheMixedBaseband() {
		RxTx.opMode = RxTx.OP_CTL;
		double f = 1000, fs = 48000;
		double[] level = new double[6];
		for (int mode = 0; mode <= 5; mode++) {
			SharedState s = new SharedState(96000, RxTx.DEVICE_IQFILE, "", RxTx.ADEV_NONE, RxTx.ADEV_NONE, 255);
			SharedState.demodMode = mode;
			s.drive = 0.5;	// keeps the peak (with the filters' start-up overshoot) below the AGC threshold
			s.agcGain = 1;
			double[] out = new double[4800];
			for (int n = 0; n < out.length; n++) {
				double w = 2 * Math.PI * f * n / fs;
				// AM: a carrier at DC with 50 % modulation; other modes: a tone 1 kHz above the tuning
				out[n] = mode == 3 ? s.demodulate(0.5 * (1 + 0.5 * Math.cos(w)), 0) : s.demodulate(0.5 * Math.cos(w), 0.5 * Math.sin(w));
			}
			// FM modes read the last sample, a steady phase step, instead of an RMS; dividing by
			// drive undoes the input scaling.
			level[mode] = (mode >= 4 ? out[out.length - 1] : Host.rms(out, 1000)) / s.drive;
		}
		assertTrue(level[0] < 0.01, "LSB rejects the upper sideband");
		assertEquals(Math.sqrt(0.5), level[1], 0.01);	// USB: I - H{Q} = cos
		assertEquals(level[1], level[2], 1e-9);	// CW demodulates as USB
		assertEquals(Math.sqrt(0.25 + 0.125 / 4), level[3], 0.01);	// AM envelope 0.5 + 0.25 cos
		// 1000 Hz at 48000 Hz is 2π/48, about 0.131 rad per sample.
		assertEquals(2 * Math.PI * f / fs, level[4], 1e-6);	// FM: phase step per sample
		assertEquals(level[4] * SharedState.volumeScale, level[5], 1e-6);
		// Reset because demodMode is static and would carry into later tests.
		SharedState.demodMode = 0;
	}

	@Test
	void opus_roundTripKeepsTheTone() {
		OpusCodec codec = new OpusCodec();
		// Ten frames of 160 samples (20 ms at 8000 Hz); each packet must be shorter than 160 bytes
		// and decode back to 160 samples.
		double[] tone = Host.tone(1600, 1000, 8000, 0.5), back = new double[1600];
		for (int k = 0; k < 10; k++) {
			double[] frame = java.util.Arrays.copyOfRange(tone, 160 * k, 160 * k + 160);
			byte[] packet = codec.encode(frame);
			assertTrue(packet.length > 0 && packet.length < 160);
			double[] pcm = codec.decode(packet);
			assertEquals(160, pcm.length);
			System.arraycopy(pcm, 0, back, 160 * k, 160);
		}
		// Only the level is compared, so a waveform shifted or reshaped by the codec still passes.
		assertEquals(Host.rms(tone, 800), Host.rms(back, 800), 0.05);
	}

	@Test
	void pcmBytes_monoAndStereoReadBackAsWritten() {
		for (boolean stereo : new boolean[] {false, true}) {
			double[] samples = {0.5, -0.25, 0.125}, back = new double[3];
			byte[] bytes = new byte[stereo ? 12 : 6];
			Utils.getBytesFromDoubles(samples.clone(), 3, stereo, bytes);
			Utils.getDoublesFromBytes(back, bytes, stereo);
			// Mono uses 2 bytes per sample, stereo 4; 1e-4 covers 16-bit rounding, one step being
			// about 3e-5.
			for (int i = 0; i < 3; i++) assertEquals(samples[i], back[i], 1e-4, "stereo " + stereo);
		}
	}
}
