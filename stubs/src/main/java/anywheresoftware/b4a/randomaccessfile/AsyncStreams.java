package anywheresoftware.b4a.randomaccessfile;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

import anywheresoftware.b4a.BA;

/**
 * Reads a stream on its own thread and writes on another. Raises {@code <eventname>_newdata(byte[])},
 * {@code <eventname>_error} and {@code <eventname>_terminated} on the JavaFX thread. In prefix mode
 * every message is framed with a 4-byte length (byte order as asked) and newdata gives whole
 * messages.
 */
public class AsyncStreams {
	private static final byte[] STOP = new byte[0];
	private static final int MAX_MESSAGE = 100 * 1024 * 1024;

	private BA ba;
	private String eventName = "";
	private InputStream in;
	private OutputStream out;
	private boolean prefix;
	private ByteOrder order = ByteOrder.BIG_ENDIAN;
	private volatile boolean closed = true;
	private LinkedBlockingQueue<byte[]> queue;
	private volatile int generation;

	public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
		start(ba, in, out, eventName, false, true);
	}

	public void InitializePrefix(BA ba, InputStream in, boolean bigEndian, OutputStream out, String eventName) {
		start(ba, in, out, eventName, true, bigEndian);
	}

	private synchronized void start(BA ba, InputStream in, OutputStream out, String eventName, boolean prefix,
			boolean bigEndian) {
		Close();
		this.ba = ba;
		this.eventName = eventName == null ? "" : eventName.toLowerCase(Locale.ROOT);
		this.in = in;
		this.out = out;
		this.prefix = prefix;
		this.order = bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
		this.closed = false;
		generation++;
		if (in != null) {
			final int gen = generation;
			final boolean pre = prefix;
			final ByteOrder ord = order;
			Thread r = new Thread(() -> readLoop(in, pre, ord, gen), "asyncstreams-read");
			r.setDaemon(true);
			r.start();
		}
		if (out != null) {
			final LinkedBlockingQueue<byte[]> q = new LinkedBlockingQueue<>();
			queue = q;
			final int gen = generation;
			Thread w = new Thread(() -> writeLoop(out, q, gen), "asyncstreams-write");
			w.setDaemon(true);
			w.start();
		}
	}

	public boolean IsInitialized() {
		return !closed;
	}

	/** Queues data for writing (with its length first in prefix mode). */
	public synchronized boolean Write(byte[] data) {
		if (closed || queue == null)
			return false;
		if (prefix) {
			byte[] framed = ByteBuffer.allocate(4 + data.length).order(order).putInt(data.length).put(data).array();
			queue.add(framed);
		} else {
			queue.add(Arrays.copyOf(data, data.length));
		}
		return true;
	}

	/** Stops both threads and closes the streams. */
	public synchronized void Close() {
		if (closed)
			return;
		closed = true;
		if (queue != null)
			queue.add(STOP);
		queue = null;
		try {
			if (in != null)
				in.close();
		} catch (IOException ignored) {
		}
		try {
			if (out != null)
				out.close();
		} catch (IOException ignored) {
		}
	}

	private void readLoop(InputStream stream, boolean prefix, ByteOrder order, int gen) {
		try {
			if (prefix) {
				DataInputStream din = new DataInputStream(stream);
				byte[] head = new byte[4];
				while (gen == generation) {
					try {
						din.readFully(head);
					} catch (EOFException eof) {
						break;
					}
					int len = ByteBuffer.wrap(head).order(order).getInt();
					if (len < 0 || len > MAX_MESSAGE)
						throw new IOException("Message length out of range: " + len);
					byte[] msg = new byte[len];
					din.readFully(msg);
					raise("_newdata", new Object[] { msg }, gen);
				}
			} else {
				byte[] buf = new byte[8192];
				while (gen == generation) {
					int n = stream.read(buf);
					if (n < 0)
						break;
					if (n > 0)
						raise("_newdata", new Object[] { Arrays.copyOf(buf, n) }, gen);
				}
			}
			synchronized (this) {
				if (closed || gen != generation)
					return;
				Close();
			}
			raiseAlways("_terminated");
		} catch (IOException e) {
			failed(e, gen);
		}
	}

	private void writeLoop(OutputStream stream, LinkedBlockingQueue<byte[]> q, int gen) {
		try {
			while (true) {
				byte[] data = q.take();
				if (data == STOP)
					return;
				stream.write(data);
				stream.flush();
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (IOException e) {
			failed(e, gen);
		}
	}

	private void failed(IOException e, int gen) {
		synchronized (this) {
			if (closed || gen != generation)
				return;
			ba.setLastException(e);
			Close();
		}
		raiseAlways("_error");
	}

	private void raise(String event, Object[] args, int gen) {
		if (eventName.length() == 0)
			return;
		final BA b = ba;
		final String ev = eventName + event;
		BA.runLater(() -> {
			if (gen == generation)
				b.raiseEvent(AsyncStreams.this, ev, args);
		});
	}

	private void raiseAlways(String event) {
		if (eventName.length() > 0)
			ba.raiseEventFromDifferentThread(this, null, 0, eventName + event, false, new Object[0]);
	}
}
