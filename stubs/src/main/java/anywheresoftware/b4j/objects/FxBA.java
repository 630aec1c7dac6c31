package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.application.Application;

/**
 * BA of a JavaFX program module. Events run on the JavaFX thread (BA does the thread work: a call
 * made on the FX thread runs at once, calls from other threads are handed to it, and the toolkit
 * is started when something must be posted before it runs).
 */
public class FxBA extends BA {

	/** The running JavaFX application (set by the program's start). */
	public static Application application;

	public FxBA(String packageName, String className, Object instance) {
		super(packageName, className, instance);
	}
}
