package anywheresoftware.b4j.objects;

import java.io.InputStream;
import java.net.URL;

import anywheresoftware.b4a.objects.streams.File;

/** Opens files for the view wrappers: the assets folder is the folder Files/ on the class path. */
final class FxFiles {
	private FxFiles() {
	}

	/** The URL of Files/name on the class path, or null. */
	static URL asset(String name) {
		String path = "Files/" + name;
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		URL u = cl == null ? null : cl.getResource(path);
		if (u == null)
			u = FxFiles.class.getClassLoader().getResource(path);
		return u;
	}

	static InputStream open(String dir, String name) throws Exception {
		return File.OpenInput(dir, name).getObject();
	}
}
