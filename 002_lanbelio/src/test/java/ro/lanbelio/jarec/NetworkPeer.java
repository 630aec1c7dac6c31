package ro.lanbelio.jarec;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Test helper for NetworkTest: starts one instance of the program in a working folder of its own with
 * a profile (the network password in it, stored as the program stores it) and settings, so that the
 * two ends of a network session can run, one in the test JVM and one in a child JVM (main below).
 */
final class NetworkPeer {
    static final String CAPTURE = "Stand-in capture (test tone)";
    static final String PLAYBACK = "Stand-in playback";

    private NetworkPeer() {
    }

    /** Starts the program with profile "station" = password + settings (key, value, ...; also in jsn4.cfg). */
    static void start(String password, boolean radioConfig, String... settings) throws Exception {
        Program.workDir = Files.createTempDirectory("jarec-net");
        System.setProperty("user.dir", Program.workDir.toString());
        Program.writeSettings(settings);
        Map profile = new Map();
        profile.Initialize();
        for (int i = 0; i + 1 < settings.length; i += 2)
            profile.Put(settings[i], settings[i + 1]);
        // the password as the program stores it (main._putencodedsetting: its default key, mode 0)
        main.activeKey = new byte[0];
        profile.Put("sSecret", new anywheresoftware.b4a.agraham.byteconverter.ByteConverter()
                .HexFromBytes(main._encodebytes(password.getBytes(StandardCharsets.UTF_8), 0)));
        File.WriteMap(Program.workDir.resolve("config").toString(), "station.prf4", profile);
        if (radioConfig)
            Program.installRadioConfig();
        Program.launch();
    }

    /**
     * The server end in a child JVM: args = TCP port, password, CAT link, "TCP"|"UDP" audio, mode
     * (1 = SRV, 3 = BRI). It starts by itself (bAutoStart) and then answers one line per line read
     * on stdin (see answer); args[5], when not empty, the folder of an earlier run to start again in.
     */
    public static void main(String[] args) throws Exception {
        if (!args[5].isEmpty()) { // a new start in the folder of an earlier run, with what it saved there
            Program.workDir = Path.of(args[5]);
            System.setProperty("user.dir", args[5]);
            Program.launch();
        } else
            start(args[1], true, "iOpMode", args[4], "nwPort", args[0], "sCATport", args[2], "PTT", "CAT",
                    "sRadioFileName", "standin_catradio.radio4", "bTCPaudio", String.valueOf(args[3].equals("TCP")),
                    "bUseRadioAudio", "true", "sRecRadioInterface", CAPTURE, "sPlayRadioInterface", PLAYBACK,
                    "bAutoStart", "true", "iPTTtimeout", "30");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            String l = line;
            String out;
            try {
                if (l.startsWith("password "))
                    out = password(l.substring(9));
                else if (l.equals("exit"))
                    out = exit();
                else
                    out = Program.fx(() -> answer(l));
            } catch (Throwable e) {
                out = "error " + e;
            }
            System.out.println("A:" + out.replace('\n', ' '));
            System.out.flush();
        }
        System.exit(0);
    }

    /** Settings > Password as a user sets it: the dialog filled in, OK, and the box that confirms it. */
    static String password(String text) throws Exception {
        StationSetupTest.menuLater("mnuPassword");
        StationSetupTest.enterInDialog(text, "OK");
        StationSetupTest.answer("Password saved.", "OK");
        return Program.fx(() -> main.secret);
    }

    /** File > Exit, answered YES: the program ends this JVM. */
    static String exit() throws Exception {
        StationSetupTest.menuLater("mnuExit");
        StationSetupTest.answer("Exit Application?", "YES");
        return "";
    }

    /** What the server shows or holds (read on its FX thread), or a menu item it fires. */
    static String answer(String what) throws Exception {
        switch (what) {
            case "listening":
                return jareccore._btnstart.getText() + "|" + jareccore._cmbip.getItems().getObject();
            case "state":
                return main.serverRunning + "|" + main.clientConnected;
            case "folder":
                return Program.workDir.toString();
            case "startstop":
                Program.fire(jareccore._btnstart);
                return jareccore._btnstart.getText();
            case "cat":
                return String.valueOf(main.catStream.IsInitialized());
            case "status":
                return jareccore._lblstatus.getText();
            case "played":
                return String.valueOf(playedFrames(jareccore.audioStreamer));
            case "cw":
                return String.valueOf(main._sendingcw);
            case "loopback":
                Program.menu("mnuAudioLoopback");
                return String.valueOf(jareccore.audioLoopback);
            default:
                return "?";
        }
    }

    /** Frames the sound card has played from a player of the program (its playback line). */
    static long playedFrames(ro.lanbelio.jaudiostreamer.AudioStreamer player) throws Exception {
        if (player == null || !player.IsInitialized())
            return -1;
        return lineOut(player).getLongFramePosition();
    }

    /** The playback line of a player of the program. */
    static javax.sound.sampled.SourceDataLine lineOut(ro.lanbelio.jaudiostreamer.AudioStreamer player) throws Exception {
        java.lang.reflect.Field f = player.getClass().getDeclaredField("lineout");
        f.setAccessible(true);
        return (javax.sound.sampled.SourceDataLine) f.get(player);
    }
}
