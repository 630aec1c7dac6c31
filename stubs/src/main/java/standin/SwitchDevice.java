/*
 * Stand-in for the antenna switch device that the switch program (003_jarec) drives: a network
 * relay board whose switch position is set by the levels of GPIO pins, reached over HTTP as
 * http://<host>/control?cmd=<command>.
 * It answers
 *   /control?cmd=GPIO,<pin>,<0|1>      sets the pin's level
 *   /control?cmd=status,GPIO,<pin>     reports the pin's level
 * both with {"state":n}. Pin levels are held in memory, all 0 at start; each command is logged.
 * Start: java -cp <stubs jar> standin.SwitchDevice [port]   (port 8080 when not given)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SwitchDevice {
    private final HttpServer server;
    private final Map<Integer, Integer> pins = new ConcurrentHashMap<>();
    private final List<String> commands = new ArrayList<>();

    /** Starts the device on the loopback interface; port 0 picks a free port. */
    public SwitchDevice(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/control", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public int getPin(int pin) {
        return pins.getOrDefault(pin, 0);
    }

    /** The commands received so far, oldest first. */
    public List<String> getCommands() {
        synchronized (commands) {
            return new ArrayList<>(commands);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String cmd = "";
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String part : query.split("&")) {
                if (part.startsWith("cmd=")) cmd = URLDecoder.decode(part.substring(4), StandardCharsets.UTF_8);
            }
        }
        synchronized (commands) {
            commands.add(cmd);
        }
        String[] f = cmd.split(",");
        int code = 200;
        String reply;
        try {
            if (f.length == 3 && f[0].trim().equalsIgnoreCase("GPIO")) {
                int pin = Integer.parseInt(f[1].trim());
                int level = Integer.parseInt(f[2].trim());
                if (level != 0 && level != 1) throw new NumberFormatException("level " + level);
                pins.put(pin, level);
                reply = "{\"state\":" + level + "}";
            } else if (f.length == 3 && f[0].trim().equalsIgnoreCase("status") && f[1].trim().equalsIgnoreCase("GPIO")) {
                reply = "{\"state\":" + getPin(Integer.parseInt(f[2].trim())) + "}";
            } else {
                code = 400;
                reply = "unknown command: " + cmd;
            }
        } catch (NumberFormatException e) {
            code = 400;
            reply = "bad number in command: " + cmd;
        }
        System.out.println("switch device: " + cmd + " -> " + code + " " + reply);
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", code == 200 ? "application/json" : "text/plain");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SwitchDevice device = new SwitchDevice(port);
        System.out.println("switch device stand-in listening on 127.0.0.1:" + device.getPort());
    }
}
