package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * TCP client socket. Connect works in the background and raises {@code <eventname>_connected(boolean)}
 * on the JavaFX thread.
 */
public class SocketWrapper extends AbsObjectWrapper<Socket> {
	private String eventName = "";

	/** Makes a new unconnected socket. */
	public void Initialize(String eventName) {
		this.eventName = eventName == null ? "" : eventName.toLowerCase(Locale.ROOT);
		setObject(new Socket());
	}

	/** Connects in the background; raises connected(true/false). */
	public void Connect(final BA ba, final String host, final int port, final int timeout) {
		final Socket s = getObject();
		Thread t = new Thread(() -> {
			boolean ok;
			try {
				s.connect(new InetSocketAddress(host, port), timeout);
				ok = true;
			} catch (Exception e) {
				ba.setLastException(e);
				ok = false;
			}
			if (eventName.length() > 0)
				ba.raiseEventFromDifferentThread(SocketWrapper.this, null, 0, eventName + "_connected", false,
						new Object[] { ok });
		}, "socket-connect");
		t.setDaemon(true);
		t.start();
	}

	public boolean getConnected() {
		Socket s = getObject();
		return s != null && s.isConnected() && !s.isClosed();
	}

	public InputStream getInputStream() throws IOException {
		return getObject().getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return getObject().getOutputStream();
	}

	/** Address of the other end. */
	public String getRemoteAddress() {
		Socket s = getObject();
		InetAddress a = s == null ? null : s.getInetAddress();
		return a == null ? "" : a.getHostAddress();
	}

	/** Closes the socket (nothing happens when there is none). */
	public void Close() throws IOException {
		Socket s = getObject();
		if (s != null)
			s.close();
	}

	/** The address of a host name (throws when it cannot be resolved). */
	public String ResolveHost(String host) throws IOException {
		return InetAddress.getByName(host).getHostAddress();
	}

	// ------------------------------------------------------------------ server

	/**
	 * TCP server socket. Each Listen accepts one connection in the background and raises
	 * {@code <eventname>_newconnection(boolean, SocketWrapper)} on the JavaFX thread.
	 */
	public static class ServerSocketWrapper extends AbsObjectWrapper<ServerSocket> {
		private BA ba;
		private String eventName = "";
		private volatile Thread listener;

		public void Initialize(BA ba, int port, String eventName) throws IOException {
			Close();
			this.ba = ba;
			this.eventName = eventName == null ? "" : eventName.toLowerCase(Locale.ROOT);
			ServerSocket ss = new ServerSocket();
			ss.setReuseAddress(true);
			ss.bind(new InetSocketAddress(port));
			setObject(ss);
		}

		/** Waits in the background for one connection. */
		public synchronized void Listen() {
			final ServerSocket ss = getObject();
			if (ss == null || ss.isClosed() || (listener != null && listener.isAlive()))
				return;
			listener = new Thread(() -> {
				SocketWrapper w = new SocketWrapper();
				boolean ok;
				try {
					w.setObject(ss.accept());
					ok = true;
				} catch (IOException e) {
					if (ss.isClosed())
						return;
					ba.setLastException(e);
					ok = false;
				}
				synchronized (ServerSocketWrapper.this) {
					listener = null;
				}
				if (eventName.length() > 0)
					ba.raiseEventFromDifferentThread(ServerSocketWrapper.this, null, 0, eventName + "_newconnection",
							false, new Object[] { ok, w });
			}, "server-listen");
			listener.setDaemon(true);
			listener.start();
		}

		public void Close() throws IOException {
			ServerSocket ss = getObject();
			if (ss != null)
				ss.close();
		}

		@Override
		public boolean IsInitialized() {
			return getObject() != null && !getObject().isClosed();
		}
	}

	// ------------------------------------------------------------------ UDP

	/**
	 * UDP socket. With a receive buffer size above 0 it receives in the background and raises
	 * {@code <eventname>_packetarrived(UDPPacket)} on the JavaFX thread.
	 */
	public static class UDPSocket extends AbsObjectWrapper<DatagramSocket> {

		public void Initialize(final BA ba, String eventName, int port, final int receiveBufferSize)
				throws SocketException {
			Close();
			final DatagramSocket ds = port == 0 ? new DatagramSocket() : new DatagramSocket(port);
			setObject(ds);
			final String ev = eventName == null ? "" : eventName.toLowerCase(Locale.ROOT);
			if (receiveBufferSize <= 0)
				return;
			Thread t = new Thread(() -> {
				byte[] buf = new byte[receiveBufferSize];
				while (!ds.isClosed()) {
					DatagramPacket p = new DatagramPacket(buf, buf.length);
					try {
						ds.receive(p);
					} catch (IOException e) {
						if (!ds.isClosed())
							ba.setLastException(e);
						return;
					}
					UDPPacket packet = new UDPPacket();
					packet.setObject(new DatagramPacket(Arrays.copyOfRange(p.getData(), p.getOffset(),
							p.getOffset() + p.getLength()), p.getLength(), p.getAddress(), p.getPort()));
					if (ev.length() > 0)
						ba.raiseEventFromDifferentThread(UDPSocket.this, null, 0, ev + "_packetarrived", false,
								new Object[] { packet });
				}
			}, "udp-receive");
			t.setDaemon(true);
			t.start();
		}

		public void Send(UDPPacket packet) throws IOException {
			getObject().send(packet.getObject());
		}

		public void Close() {
			DatagramSocket ds = getObject();
			if (ds != null)
				ds.close();
		}

		/** A datagram: data with the address and port it goes to or came from. */
		public static class UDPPacket extends AbsObjectWrapper<DatagramPacket> {

			public void Initialize(byte[] data, String host, int port) throws IOException {
				setObject(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
			}

			public byte[] getData() {
				return getObject().getData();
			}

			public int getOffset() {
				return getObject().getOffset();
			}

			public int getLength() {
				return getObject().getLength();
			}

			public String getHostAddress() {
				InetAddress a = getObject().getAddress();
				return a == null ? "" : a.getHostAddress();
			}

			public int getPort() {
				return getObject().getPort();
			}
		}
	}
}
