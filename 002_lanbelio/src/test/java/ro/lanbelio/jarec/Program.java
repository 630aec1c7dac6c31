package ro.lanbelio.jarec;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Test helper: starts the program through its own start (main.main) in a working folder of its own,
 * runs code on the JavaFX thread, waits for results, clicks views and menu items, and starts the CAT
 * radio stand-in behind a pseudo-terminal. Each test class runs in a JVM of its own (see the pom).
 */
final class Program {
    static Path workDir;

    private Program() {
    }

    /** Starts the program in a new working folder; settings are written first when given (key, value, ...). */
    static Path start(String... settings) throws Exception {
        workDir = Files.createTempDirectory("jarec-test");
        System.setProperty("user.dir", workDir.toString());
        if (settings.length > 0)
            writeSettings(settings);
        launch();
        return workDir;
    }

    /** Runs main.main in its own thread and waits until the main form shows. */
    static void launch() throws Exception {
        new Thread(() -> main.main(new String[0]), "program").start();
        waitUntil(() -> jareccore._mainform != null && jareccore._mainform.IsInitialized()
                && fx(() -> jareccore._mainform.getVisible()), 30_000);
        // and until it shows its values, as a user waits before START (the PTT timeout is filled last)
        waitUntil(() -> !fx(() -> jareccore._txtptttimeout.getText()).isEmpty(), 30_000);
    }

    /** A profile "station" and its settings, so that the program starts without asking for a profile. */
    static void writeSettings(String... settings) throws IOException {
        Path dir = Files.createDirectories(workDir.resolve("config"));
        Map cfg = new Map();
        cfg.Initialize();
        cfg.Put("sProfileName", "station");
        cfg.Put("sProfileFileName", "station.prf4");
        cfg.Put("lstProfiles", "station=station.prf4");
        Map profile = new Map(); // the station's own values (ports, PTT, ...) are read from its profile
        profile.Initialize();
        for (int i = 0; i + 1 < settings.length; i += 2) {
            cfg.Put(settings[i], settings[i + 1]);
            profile.Put(settings[i], settings[i + 1]);
        }
        File.WriteMap(dir.toString(), "jsn4.cfg", cfg);
        if (!Files.exists(dir.resolve("station.prf4")))
            File.WriteMap(dir.toString(), "station.prf4", profile);
    }

    static <T> T fx(Callable<T> c) throws Exception {
        if (Platform.isFxApplicationThread())
            return c.call();
        FutureTask<T> t = new FutureTask<>(c);
        Platform.runLater(t);
        return t.get(20, TimeUnit.SECONDS);
    }

    static void run(Callable<?> c) throws Exception {
        fx(c);
    }

    /** Fires a button (its Action) on the FX thread. */
    static void fire(anywheresoftware.b4a.AbsObjectWrapper<?> button) throws Exception {
        fx(() -> {
            ((javafx.scene.control.ButtonBase) button.getObject()).fire();
            return null;
        });
    }

    interface Check {
        boolean ok() throws Exception;
    }

    static void waitUntil(Check check) throws Exception {
        waitUntil(check, 10_000);
    }

    static void waitUntil(Check check, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("not reached in " + ms + " ms");
            Thread.sleep(50);
        }
    }

    /** Fires a mouse event of the given type at a view (clicks = 1 for MOUSE_CLICKED). */
    static void mouse(Node node, javafx.event.EventType<MouseEvent> type) throws Exception {
        fx(() -> {
            Event.fireEvent(node, new MouseEvent(type, 5, 5, 5, 5, MouseButton.PRIMARY, 1, false, false, false,
                    false, true, false, false, true, false, true, null));
            return null;
        });
    }

    static void click(Node node) throws Exception {
        mouse(node, MouseEvent.MOUSE_CLICKED);
    }

    /** Fires the menu item whose Tag (userData) is tag, in any menu bar of any showing window. */
    static void menu(String tag) throws Exception {
        fx(() -> {
            MenuItem item = findMenuItem(tag);
            if (item == null)
                throw new AssertionError("no menu item " + tag);
            // as a click does: a check item toggles, then every item fires its action
            if (item instanceof javafx.scene.control.CheckMenuItem)
                ((javafx.scene.control.CheckMenuItem) item).setSelected(!((javafx.scene.control.CheckMenuItem) item).isSelected());
            item.fire();
            return null;
        });
    }

    private static MenuItem findMenuItem(String tag) {
        for (Window w : Window.getWindows()) {
            if (!w.isShowing() || w.getScene() == null)
                continue;
            for (Node bar : w.getScene().getRoot().lookupAll(".menu-bar"))
                for (Menu m : ((MenuBar) bar).getMenus()) {
                    MenuItem found = find(m, tag);
                    if (found != null)
                        return found;
                }
        }
        return null;
    }

    private static MenuItem find(Menu menu, String tag) {
        for (MenuItem i : menu.getItems()) {
            if (tag.equals(i.getUserData()))
                return i;
            if (i instanceof Menu) {
                MenuItem f = find((Menu) i, tag);
                if (f != null)
                    return f;
            }
        }
        return null;
    }

    /** The titles of the showing windows. */
    static List<String> windowTitles() throws Exception {
        return fx(() -> {
            List<String> titles = new ArrayList<>();
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof Stage)
                    titles.add(String.valueOf(((Stage) w).getTitle()));
            return titles;
        });
    }

    /** The CAT radio stand-in behind a pseudo-terminal at link (e.g. /dev/ttyUSB90). */
    static Process catRadio(String link) throws Exception {
        Path config = Path.of("src/main/resources/Files/standin_catradio.radio4").toAbsolutePath();
        String cp = System.getProperty("java.class.path");
        for (String e : cp.split(":")) // socat takes a short EXEC address only: the stubs entry is enough
            if (e.contains("stubs"))
                cp = e;
        Process p = new ProcessBuilder("socat", "pty,link=" + link + ",raw,echo=0",
                "EXEC:java -cp " + cp + " standin.CatRadio " + config).redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        waitUntil(() -> Files.exists(Path.of(link)));
        return p;
    }

    /** Copies the stand-in radio's config into the program's config folder, as a download or an open does. */
    static void installRadioConfig() throws IOException {
        Path dir = Files.createDirectories(workDir.resolve("config"));
        Files.copy(Path.of("src/main/resources/Files/standin_catradio.radio4"),
                dir.resolve("standin_catradio.radio4"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
}
