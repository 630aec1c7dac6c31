package anywheresoftware.b4j.objects;

import java.io.File;
import java.util.ArrayList;

import anywheresoftware.b4a.objects.collections.List;
import javafx.stage.FileChooser;

/** The system's open / save file dialog. ShowOpen / ShowSave return the chosen path or "". */
public class FileChooserWrapper {
	private FileChooser fc;

	public void Initialize() {
		fc = new FileChooser();
	}

	public void setTitle(String title) {
		fc.setTitle(title);
	}

	public void setInitialDirectory(String dir) {
		File f = new File(dir);
		if (f.isDirectory())
			fc.setInitialDirectory(f);
	}

	public void setInitialFileName(String name) {
		fc.setInitialFileName(name);
	}

	/** One filter: a description and its patterns, e.g. "*.adi". */
	public void SetExtensionFilter(String description, List patterns) {
		ArrayList<String> p = new ArrayList<>();
		for (int i = 0; i < patterns.getSize(); i++)
			p.add(String.valueOf(patterns.Get(i)));
		fc.getExtensionFilters().setAll(new FileChooser.ExtensionFilter(description, p));
	}

	public String ShowOpen(Form owner) {
		File f = fc.showOpenDialog(owner == null ? null : owner.getObject());
		return f == null ? "" : f.getAbsolutePath();
	}

	public String ShowSave(Form owner) {
		File f = fc.showSaveDialog(owner == null ? null : owner.getObject());
		return f == null ? "" : f.getAbsolutePath();
	}
}
