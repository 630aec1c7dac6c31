package standin;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Stand-in for an RTL_TCP server (rtl_tcp with an RTL-SDR dongle) and an RSP_TCP server (an SDRplay
 * receiver). It listens on a local port, greets each client with the 12-byte dongle-info header,
 * takes the 5-byte commands (1 command byte + 4-byte big-endian value: TUNE=1, SAMPLERATE=2,
 * GAINMODE=3, GAIN=4, PPM=5, IFGAIN=6, DIRECTSAMPLE=9, BIAS=0x0E) and streams IQ from a file in a
 * loop at the pace of the sample rate. An 8-bit WAV (unsigned) streams as RTL_TCP, a 16-bit WAV
 * (signed little-endian) as RSP_TCP; any other file is sent as raw 8-bit IQ.
 *
 * Start: java -cp stubs/target/classes standin.RtlTcpServer PORT FILE
 */
public class RtlTcpServer implements Runnable {

	private final ServerSocket server;
	private final File file;
	private final int bytesPerSample;
	/** Last values set by the client's commands. */
	public volatile long frequency, sampleRate, gain;

	public RtlTcpServer(int port, File file) throws IOException, UnsupportedAudioFileException {
		this.file = file;
		int bytes = 1;
		long rate = 2048000;
		if (isWave(file)) {
			try (AudioInputStream wav = AudioSystem.getAudioInputStream(file)) {
				bytes = wav.getFormat().getSampleSizeInBits() / 8;
				rate = Math.round(wav.getFormat().getSampleRate());
			}
		}
		this.bytesPerSample = bytes;
		this.sampleRate = rate;
		this.server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** Serves one client after the other until close(). */
	@Override
	public void run() {
		while (!server.isClosed()) {
			try (Socket client = server.accept()) {
				serve(client);
			} catch (IOException e) {
				if (!server.isClosed())
					System.out.println("RtlTcpServer: " + e.getMessage());
			}
		}
	}

	public void close() throws IOException {
		server.close();
	}

	private void serve(Socket client) throws IOException {
		DataOutputStream out = new DataOutputStream(client.getOutputStream());
		out.writeBytes("RTL0");
		out.writeInt(5);	// tuner type R820T
		out.writeInt(29);	// number of gain steps
		out.flush();
		Thread commands = new Thread(() -> readCommands(client));
		commands.setDaemon(true);
		commands.start();

		byte[] chunk = new byte[4096];
		long sent = 0, start = System.nanoTime();
		InputStream iq = open();
		while (!client.isClosed()) {
			int n = iq.read(chunk);
			if (n < 0) {
				iq.close();
				iq = open();
				continue;
			}
			out.write(chunk, 0, n);
			sent += n;
			// pace: 2 samples (I and Q) per sample period
			long dueNanos = sent * 1_000_000_000L / (2L * bytesPerSample * Math.max(1, sampleRate));
			long wait = dueNanos - (System.nanoTime() - start);
			if (wait > 0) {
				try {
					Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		iq.close();
	}

	private void readCommands(Socket client) {
		try {
			DataInputStream in = new DataInputStream(client.getInputStream());
			while (true) {
				int cmd = in.readUnsignedByte();
				long value = in.readInt() & 0xFFFFFFFFL;
				if (cmd == 1) frequency = value;
				else if (cmd == 2) sampleRate = value;
				else if (cmd == 4) gain = value;
				System.out.println("RtlTcpServer: command " + cmd + " value " + value);
			}
		} catch (IOException e) {
			try {
				client.close();
			} catch (IOException ignored) {
			}
		}
	}

	private InputStream open() throws IOException {
		if (isWave(file)) {
			try {
				return AudioSystem.getAudioInputStream(file);
			} catch (UnsupportedAudioFileException e) {
				throw new IOException(e);
			}
		}
		return new BufferedInputStream(new FileInputStream(file));
	}

	private static boolean isWave(File f) {
		return f.getName().toLowerCase().endsWith(".wav");
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.out.println("usage: RtlTcpServer PORT FILE");
			return;
		}
		RtlTcpServer s = new RtlTcpServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("RtlTcpServer listening on port " + s.getPort() + ", streaming " + args[1]);
		s.run();
	}
}
