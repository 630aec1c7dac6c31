package anywheresoftware.b4a.objects.streams;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Files. The folder {@link #getDirAssets()} stands for the folder {@code Files/} on the class path
 * (read through the class loader); every other folder is an ordinary one.
 */
public class File {

	/** Marker of the assets folder. */
	public static final String ASSETS_DIR = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS_DIR;
	}

	/** The working directory. */
	public static String getDirApp() {
		return System.getProperty("user.dir");
	}

	public static String Combine(String dir, String fileName) {
		return new java.io.File(dir, fileName).toString();
	}

	private static boolean isAssets(String dir) {
		return ASSETS_DIR.equals(dir);
	}

	private static ClassLoader loader() {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		return cl != null ? cl : File.class.getClassLoader();
	}

	private static URL asset(String name) {
		String path = "Files/" + name.replace('\\', '/');
		URL u = loader().getResource(path);
		if (u == null)
			u = File.class.getClassLoader().getResource(path);
		return u;
	}

	private static void checkWritable(String dir) throws IOException {
		if (isAssets(dir))
			throw new IOException("The assets folder is read-only.");
	}

	public static boolean Exists(String dir, String fileName) {
		if (isAssets(dir))
			return asset(fileName) != null;
		return new java.io.File(dir, fileName).exists();
	}

	public static boolean Delete(String dir, String fileName) {
		if (isAssets(dir))
			return false;
		return new java.io.File(dir, fileName).delete();
	}

	public static void MakeDir(String parent, String dir) throws IOException {
		checkWritable(parent);
		java.io.File f = new java.io.File(parent, dir);
		if (!f.isDirectory() && !f.mkdirs())
			throw new IOException("Cannot make folder " + f);
	}

	/** URI text of a file (for assets: the class-path resource's URL). */
	public static String GetUri(String dir, String fileName) throws FileNotFoundException {
		if (isAssets(dir)) {
			URL u = asset(fileName);
			if (u == null)
				throw new FileNotFoundException("Files/" + fileName);
			return u.toExternalForm();
		}
		return new java.io.File(dir, fileName).toURI().toString();
	}

	/** Names of the files and folders in dir. */
	public static List ListFiles(String dir) throws IOException {
		checkWritable(dir);
		String[] names = new java.io.File(dir).list();
		if (names == null)
			throw new IOException("Cannot list " + dir);
		Arrays.sort(names);
		List l = new List();
		l.Initialize();
		l.getObject().addAll(Arrays.asList(names));
		return l;
	}

	/** Opens a file (or asset) for reading. */
	public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		w.setObject(openIn(dir, fileName));
		return w;
	}

	private static InputStream openIn(String dir, String fileName) throws IOException {
		if (isAssets(dir)) {
			URL u = asset(fileName);
			if (u == null)
				throw new FileNotFoundException("Files/" + fileName);
			return u.openStream();
		}
		return new FileInputStream(new java.io.File(dir, fileName));
	}

	public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		checkWritable(dir);
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return w;
	}

	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		checkWritable(dirTarget);
		try (InputStream in = openIn(dirSource, fileSource);
				OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
			in.transferTo(out);
		}
	}

	/** Copies everything from in to out; in is closed at the end, out stays open. */
	public static void Copy2(InputStream in, OutputStream out) throws IOException {
		try (InputStream i = in) {
			i.transferTo(out);
		}
		out.flush();
	}

	public static String ReadString(String dir, String fileName) throws IOException {
		try (InputStream in = openIn(dir, fileName)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static void WriteString(String dir, String fileName, String text) throws IOException {
		WriteBytes(dir, fileName, text.getBytes(StandardCharsets.UTF_8));
	}

	public static void WriteBytes(String dir, String fileName, byte[] data) throws IOException {
		checkWritable(dir);
		try (OutputStream out = new FileOutputStream(new java.io.File(dir, fileName))) {
			out.write(data);
		}
	}

	/** Reads a key=value file (properties format) into a map in file order. */
	public static Map ReadMap(String dir, String fileName) throws IOException {
		Map m = new Map();
		m.Initialize();
		final Map.MyMap inner = m.getObject();
		// Properties.load passes each pair it reads to put, and this override also copies the pair
		// into the returned map, so keys come out in file order. A repeated key keeps its first
		// position and takes its last value. B4X documents that its ReadMap may return entries in
		// an order different from the file's.
		Properties p = new Properties() {
			private static final long serialVersionUID = 1L;

			@Override
			public synchronized Object put(Object key, Object value) {
				inner.put(key, value);
				return super.put(key, value);
			}
		};
		try (InputStreamReader r = new InputStreamReader(openIn(dir, fileName), StandardCharsets.UTF_8)) {
			p.load(r);
		}
		return m;
	}

	/** Writes the map as key=value lines (properties format), in the map's order. */
	public static void WriteMap(String dir, String fileName, Map map) throws IOException {
		checkWritable(dir);
		try (Writer w = new BufferedWriter(
				new OutputStreamWriter(new FileOutputStream(new java.io.File(dir, fileName)), StandardCharsets.UTF_8))) {
			for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet()) {
				w.write(escape(BA.ObjectToString(e.getKey()), true));
				w.write('=');
				w.write(escape(BA.ObjectToString(e.getValue()), false));
				w.write('\n');
			}
		}
	}

	private static String escape(String s, boolean key) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			case '\f':
				sb.append("\\f");
				break;
			case '=':
			case ':':
			case '#':
			case '!':
				sb.append('\\').append(c);
				break;
			case ' ':
				if (key || i == 0)
					sb.append('\\');
				sb.append(c);
				break;
			default:
				if (c < 0x20 || c > 0x7e)
					sb.append(String.format("\\u%04x", (int) c));
				else
					sb.append(c);
			}
		}
		return sb.toString();
	}

	// ------------------------------------------------------------------ stream wrappers

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void WriteBytes(byte[] data, int start, int length) throws IOException {
			getObject().write(data, start, length);
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	/** Writes text (UTF-8) to a stream. */
	public static class TextWriterWrapper extends AbsObjectWrapper<Writer> {
		public void Initialize(OutputStream out) {
			setObject(new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)));
		}

		public void Write(String text) throws IOException {
			getObject().write(text);
		}

		public void Flush() throws IOException {
			getObject().flush();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}
