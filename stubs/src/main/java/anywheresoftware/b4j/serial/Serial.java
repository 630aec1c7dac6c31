package anywheresoftware.b4j.serial;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import anywheresoftware.b4a.objects.collections.List;
import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortList;
import jssc.SerialPortTimeoutException;

/** A serial port (through jssc) with plain Java streams for reading and writing. */
public class Serial {
	private SerialPort port;

	public void Initialize(String eventName) {
	}

	/** Names of the serial ports of this machine. */
	public List ListPorts() {
		String[] names = SerialPortList.getPortNames();
		Arrays.sort(names);
		List l = new List();
		l.Initialize();
		l.getObject().addAll(Arrays.asList(names));
		return l;
	}

	public void Open(String portName) throws SerialPortException {
		Close();
		SerialPort p = new SerialPort(portName);
		p.openPort();
		port = p;
	}

	/** Baud rate, data bits, stop bits (1, 2, or 3 for 1.5) and parity (0 none, 1 odd, 2 even, 3 mark, 4 space). */
	public void SetParams(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
		port().setParams(baudRate, dataBits, stopBits, parity);
	}

	public void setRTS(boolean value) throws IOException {
		port().setRTS(value);
	}

	public void setDTR(boolean value) throws IOException {
		port().setDTR(value);
	}

	/** Closes the port (nothing happens when none is open). */
	public void Close() throws SerialPortException {
		SerialPort p = port;
		port = null;
		if (p != null && p.isOpened())
			p.closePort();
	}

	private SerialPort port() throws IOException {
		if (port == null)
			throw new IOException("The serial port is not open");
		return port;
	}

	/** Stream of the bytes the port receives; read waits for at least one byte. */
	public InputStream GetInputStream() throws IOException {
		final SerialPort p = port();
		return new InputStream() {
			@Override
			public int read() throws IOException {
				byte[] b = new byte[1];
				int n = read(b, 0, 1);
				return n < 0 ? -1 : b[0] & 0xff;
			}

			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				if (len == 0)
					return 0;
				try {
					byte[] first = null;
					while (first == null) {
						if (!p.isOpened())
							throw new IOException("Serial port closed");
						try {
							first = p.readBytes(1, 200);
						} catch (SerialPortTimeoutException timeout) {
							// no data yet
						}
					}
					b[off] = first[0];
					int more = Math.min(len - 1, Math.max(0, p.getInputBufferBytesCount()));
					if (more > 0) {
						byte[] rest = p.readBytes(more);
						System.arraycopy(rest, 0, b, off + 1, rest.length);
						return 1 + rest.length;
					}
					return 1;
				} catch (SerialPortException e) {
					throw new IOException(e);
				}
			}

			@Override
			public int available() throws IOException {
				try {
					return Math.max(0, p.getInputBufferBytesCount());
				} catch (SerialPortException e) {
					throw new IOException(e);
				}
			}
		};
	}

	/** Stream that writes to the port. */
	public OutputStream GetOutputStream() throws IOException {
		final SerialPort p = port();
		return new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				write(new byte[] { (byte) b }, 0, 1);
			}

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				try {
					if (!p.writeBytes(Arrays.copyOfRange(b, off, off + len)))
						throw new IOException("Serial write failed");
				} catch (SerialPortException e) {
					throw new IOException(e);
				}
			}
		};
	}
}
