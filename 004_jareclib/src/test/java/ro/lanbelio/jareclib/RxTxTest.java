/*
 * Drives RxTx end to end as a host would. Each test calls Initialize with a fresh Host BA, starts
 * the receiver, and feeds it an IQ file, a local RtlTcpServer, a sound card, or bytes passed to
 * the write methods. It then polls Host's recorded events for the expected spectrum peak, level or
 * Opus frames. Because RxTx statics and Host fields are shared, each test resets them in init
 * before start. stop then waits for the DSP loop to end before the next test clears the buffers.
 */
package ro.lanbelio.jareclib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.nio.file.Files;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import standin.RtlTcpServer;

/** The library's jobs, driven through RxTx as a host drives them. */
class RxTxTest {

	/**
	 * NONE fills the device arguments a test leaves unused; RATE is the IQ sample rate of the
	 * generated signals.
	 */
	static final int NONE = RxTx.ADEV_NONE, RATE = 96000;
	RxTx rx = new RxTx();

	@AfterEach
	void stop() throws InterruptedException {
		// Captured before stop so the wait below watches the same shared state.
		SharedState s = rx.sdr;
		rx.stop();
		// ptt is static and one test sets it true, so it is cleared for the tests that follow.
		RxTx.ptt = false;
		// the DSP loop ends by itself (clearing its source) and meanwhile still uses the static buffers
		Host.await(() -> s == null || (s.source == null && s.fileSource == null && s.soundCardSource == null), 2000);
	}

	boolean init(int rate, int type, String file, int recTx, int playTx, int opMode) throws InterruptedException {
		// Host.ba() runs here, so every init resets the recorded events and levels before the
		// receiver is built.
		return rx.Initialize(Host.ba(), rate, 8000, type, file, NONE, NONE, recTx, playTx, 255, opMode);
	}

	// carrier 12 kHz above the centre: bin 1024 + 256 of the 2048-point waterfall at 96 kHz
	void assertWaterfallPeakAt12k() throws InterruptedException {
		// The 0.5 bound requires a real carrier peak before its bin is checked.
		assertTrue(Host.await(() -> Host.waterfall != null && Host.waterfall[Host.strongest(Host.waterfall)] > 0.5, 5000),
				"waterfall event with a signal");
		assertEquals(1280, Host.strongest(Host.waterfall));
	}

	@Test
	void iqWaveFile_tunedInUsb_recordsTheOneKilohertzTone() throws Exception {
		// A +12 kHz carrier tuned at 11 kHz in USB should come out as a 1 kHz audio tone.
		File wav = Host.iqWave(RATE, 16, 12000, 0.3, 2);
		File dir = Files.createTempDirectory("jareclib-rec").toFile();
		assertTrue(init(RATE, RxTx.DEVICE_IQFILE, wav.getPath(), NONE, NONE, RxTx.OP_CTL));
		rx.setMode(RxTx.MODE_USB);
		rx.setFrequency(11000);
		rx.LPFcutoff(3000);
		rx.startRecording(dir.getPath() + File.separator, "rx");
		// Read before start, right after startRecording has set the file name.
		String recording = RxTx.recfilename;
		rx.start();
		assertWaterfallPeakAt12k();
		assertTrue(Host.await(() -> Host.audioSpectrum != null && Host.libVolumes, 2000));
		// Lets about another second of audio reach the file before it is closed.
		Thread.sleep(1000);
		rx.stopRecording();
		assertTrue(Host.await(() -> Host.messages.contains(recording + " saved"), 2000));
		// Both the input and output levels must show the signal, not just the spectra.
		assertTrue(RxTx.rmsri > 0.1 && RxTx.rmsho > 0.1);

		try (AudioInputStream in = AudioSystem.getAudioInputStream(new File(recording))) {
			assertEquals(48000, in.getFormat().getSampleRate());
			byte[] b = in.readAllBytes();
			int from = b.length / 2, crossings = 0;     // second half: past the filters' settling
			// Counts sign changes between neighbouring 16-bit little-endian samples, stepping 2
			// bytes, so the file is read as mono; a 1 kHz sine changes sign twice per cycle.
			for (int i = from + 2; i + 1 < b.length; i += 2)
				if ((short) ((b[i] & 0xff) | b[i + 1] << 8) >= 0 != (short) ((b[i - 2] & 0xff) | b[i - 1] << 8) >= 0)
					crossings++;
			// For example, 96000 bytes in the second half are 48000 samples, or 1 s; about 2000
			// crossings then give 1000 Hz, within ±30.
			double seconds = (b.length - from) / 2 / 48000.0;
			assertEquals(1000, crossings / 2 / seconds, 30);
		}
	}

	@ParameterizedTest
	@CsvSource({ "4, 8", "5, 16" })	// RTL_TCP 8-bit, RSP_TCP 16-bit
	void networkIqServer_streamsAndTakesCommands(int type, int bits) throws Exception {
		// Port 0 lets the server take a free port, read back with getPort; the 1 s file is 8- or
		// 16-bit as the CSV row gives.
		RtlTcpServer server = new RtlTcpServer(0, Host.iqWave(RATE, bits, 12000, 0.5, 1));
		Thread t = new Thread(server);
		// Daemon, so this thread never holds the JVM open at exit.
		t.setDaemon(true);
		t.start();
		try {
			init(RATE, type, "127.0.0.1:" + server.getPort(), NONE, NONE, RxTx.OP_CTL);
			rx.start();
			assertWaterfallPeakAt12k();
			// The receiver must have sent the server the sample rate it was initialised with.
			assertEquals(RATE, server.sampleRate);
			rx.SendRTLcommand(RxTx.RTL_CMD_TUNE, 7100000);
			assertTrue(Host.await(() -> server.frequency == 7100000, 2000));
		} finally {
			server.close();
		}
	}

	@ParameterizedTest
	@CsvSource({ "1, 8000", "3, 48000" })	// audio, IQ
	void soundCard_givesSpectrumAndLevel(int type, int rate) throws Exception {
		// Skips the test, rather than failing it, when the machine has no mixer.
		assumeTrue(AudioSystem.getMixerInfo().length > 0, "no sound device");
		rx.Initialize(Host.ba(), rate, 8000, type, "", RxTx.ADEV_DEFAULT, NONE, NONE, NONE, 255, RxTx.OP_CTL);
		rx.start();
		assertTrue(Host.await(() -> Host.audioSpectrum != null && RxTx.rmsri > 0, 5000));
		// Only the IQ type 3 is required to produce a waterfall.
		assertTrue(type == 1 || Host.await(() -> Host.waterfall != null, 2000));
		assertTrue(Host.errors.isEmpty(), Host.errors.toString());
	}

	@Test
	void truSdxSerialAudio_givesSpectrumPeak() throws Exception {
		init(7825, RxTx.DEVICE_TRUSDX_CAT_AUDIO, "", NONE, NONE, RxTx.OP_CTL);
		rx.start();
		// The frequency lies exactly on bin 131 (131 · 7825 / 1024 ≈ 1001 Hz), so the energy does
		// not spread into neighbouring bins.
		double[] tone = Host.tone(1024, 131 * 7825 / 1024.0, 7825, 0.5);	// 1001 Hz, FFT bin 131
		byte[] chunk = new byte[1024];
		// Uses the same 8-bit unsigned mapping as Host.put.
		for (int i = 0; i < chunk.length; i++) chunk[i] = (byte) Math.round(127.5 + 127.5 * tone[i]);
		Host.await(() -> rx.sdr.source != null, 2000);
		for (int i = 0; i < 8; i++) {
			rx.writeSerialaudio(chunk);
			Thread.sleep(130);	// 1024 samples at 7825 Hz
		}
		assertTrue(Host.await(() -> Host.audioSpectrum != null && Host.audioSpectrum[Host.strongest(Host.audioSpectrum)] > 0.1, 2000));
		// real FFT of 1024 points, re/im interleaved: bin 131 is values 262/263
		assertEquals(262.5, Host.strongest(Host.audioSpectrum), 0.5);
	}

	@Test
	void icomNetworkIq_fedByTheHost_givesWaterfall() throws Exception {
		init(RATE, RxTx.DEVICE_IQNET_ICOM, "", NONE, NONE, RxTx.OP_CTL);
		rx.start();
		// 0.25 s of 8-bit IQ at 96 kHz is 48000 data bytes after the 44-byte WAV header, so each
		// pass sends 11 whole 4096-byte blocks.
		byte[] iq = Files.readAllBytes(Host.iqWave(RATE, 8, 12000, 0.5, 0.25).toPath());
		Host.await(() -> rx.sdr.source != null, 2000);
		// Resends the whole signal up to 8 times, stopping once a waterfall event has arrived.
		for (int k = 0; k < 8 && Host.waterfall == null; k++)
			for (int off = 44; off + 4096 <= iq.length; off += 4096) {
				byte[] block = new byte[4096];
				System.arraycopy(iq, off, block, 0, 4096);
				rx.writeSerialaudio(block);
				Thread.sleep(25);	// 2048 IQ pairs take 21 ms at 96 kHz
			}
		assertWaterfallPeakAt12k();
		assertTrue(Host.errors.isEmpty(), Host.errors.toString());
	}

	@Test
	void serverMode_sendsOpusFramesAndEncodedSpectrum() throws Exception {
		init(RATE, RxTx.DEVICE_IQFILE, Host.iqWave(RATE, 16, 12000, 0.3, 1).getPath(), NONE, NONE, RxTx.OP_SRV);
		rx.setMode(RxTx.MODE_USB);
		rx.setFrequency(11000);
		rx.start();
		// Waits for at least 20 audio frames, then for both spectrum kinds among the encoded
		// messages.
		assertTrue(Host.await(() -> Host.srvAudio.size() >= 20, 5000));
		assertTrue(Host.await(() -> Host.srvEncoded.stream().anyMatch(d -> Utils.headerType(d) == RxTx.HEADER_WATERFALL)
				&& Host.srvEncoded.stream().anyMatch(d -> Utils.headerType(d) == RxTx.HEADER_AUDIOSPECTRUM), 3000));
		OpusCodec codec = new OpusCodec();
		for (byte[] frame : Host.srvAudio) {
			assertEquals(RxTx.HEADER_AUDIO, Utils.headerType(frame));
			// Each frame, with its header removed, must decode to exactly 160 samples.
			assertEquals(160, codec.decode(Utils.removeHeader(frame)).length);
		}
	}

	@Test
	void clientMode_playsReceivedOpusFrames() throws Exception {
		assertTrue(init(8000, RxTx.DEVICE_AUDIO, "", NONE, NONE, RxTx.OP_CLI));
		rx.start();
		Host.await(() -> rx.sdr.audioSink != null, 2000);
		OpusCodec codec = new OpusCodec();
		// Cleared after start so only the level of the frames written below counts.
		RxTx.rmsho = 0;
		for (int i = 0; i < 5; i++)
			rx.writeRxAudio(codec.encode(Host.tone(160, 1000, 8000, 0.5)));
		// A sine of amplitude 0.5 has an rms of 0.5/√2 ≈ 0.354, so the 0.3 bound needs the decoded
		// tone close to full level; it is checked right after the writes, without waiting.
		assertTrue(RxTx.rmsho > 0.3, "level " + RxTx.rmsho);
	}

	@Test
	void transmit_networkAudioToTrusdx() throws Exception {
		init(7825, RxTx.DEVICE_TRUSDX_CAT_AUDIO, "", NONE, RxTx.ADEV_TRUSDX, RxTx.OP_CTL);
		rx.start();
		// Transmit audio is written only after the playback path exists.
		assertTrue(Host.await(() -> rx.txaudio.playback != null, 2000));
		OpusCodec codec = new OpusCodec();
		for (int i = 0; i < 10; i++)	// 10 × 160 = 1600 samples: two 800-sample chunks
			rx.writeTxAudio(codec.encode(Host.tone(160, 1000, 8000, 0.5)));
		assertTrue(Host.await(() -> Host.trusdx.size() == 2, 2000));
		for (byte[] out : Host.trusdx) {
			// Each chunk must be 1152 bytes, contain no 0x3B byte, and swing by more than 60 of
			// 255 values, so a tone went out and not silence.
			assertEquals(1152, out.length);
			int min = 255, max = 0;
			for (byte b : out) {
				assertTrue(b != 0x3B);
				min = Math.min(min, b & 0xff);
				max = Math.max(max, b & 0xff);
			}
			assertTrue(max - min > 60, "swing " + (max - min));
		}
	}

	@Test
	void transmit_soundCardToOpusInClientMode() throws Exception {
		assumeTrue(AudioSystem.getMixerInfo().length > 0, "no sound device");
		init(8000, RxTx.DEVICE_AUDIO, "", RxTx.ADEV_DEFAULT, NONE, RxTx.OP_CLI);
		// Set before start so transmit is on from the first capture; stop() clears it afterwards.
		RxTx.ptt = true;
		rx.start();
		assertTrue(Host.await(() -> Host.cliAudio.size() >= 10, 5000));
		OpusCodec codec = new OpusCodec();
		for (byte[] frame : Host.cliAudio)
			assertEquals(160, codec.decode(Utils.removeHeader(frame)).length);
	}
}
