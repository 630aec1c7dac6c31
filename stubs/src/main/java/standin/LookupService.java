/*
 * Stand-in for the call-sign lookup service that the call log window uses: an online XML data
 * service for amateur radio call signs, with a sign-in. The program first signs in with user name
 * and password and gets a session key, then looks call signs up with that key.
 * It answers GET requests on any path, query parameters separated by '&' or ';':
 *   ?username=<user>&password=<password>   sign-in: <Session><Key>k</Key></Session>, or <Error>
 *   ?s=<key>&callsign=<call>               lookup: <Callsign>fields</Callsign><Session><Key>k</Key></Session>,
 *                                          or <Session><Error>...</Error></Session>
 * every answer wrapped in <QRZDatabase>. Users and call-sign records come from a small data file
 * (format: see standin/lookup.txt, the default data that ships with the stubs).
 * Start: java -cp <stubs jar> standin.LookupService [port [datafile]]   (port 8077 when not given)
 * The program reaches it through its setting sQRZurl, e.g. http://127.0.0.1:8077/xml
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LookupService {
    private final HttpServer server;
    private final Map<String, String> users = new HashMap<>();
    private final Map<String, Map<String, String>> records = new HashMap<>();
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();

    /** Starts the service on the loopback interface with the given data text; port 0 picks a free port. */
    public LookupService(int port, String data) throws IOException {
        load(data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Data: "user=<name>:<password>" lines, and one "[CALL]" section per call sign followed by
     * "tag=value" lines (the tags are the XML element names answered). '#' starts a comment line.
     */
    private void load(String data) {
        Map<String, String> current = null;
        for (String raw : data.split("\r?\n")) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            if (line.startsWith("[") && line.endsWith("]")) {
                current = new LinkedHashMap<>();
                String call = line.substring(1, line.length() - 1).trim().toUpperCase(Locale.ROOT);
                current.put("call", call);
                records.put(call, current);
                continue;
            }
            int eq = line.indexOf('=');
            if (eq < 0)
                continue;
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            if (current == null && key.equals("user")) {
                int colon = value.indexOf(':');
                if (colon > 0)
                    users.put(value.substring(0, colon), value.substring(colon + 1));
            } else if (current != null) {
                current.put(key.toLowerCase(Locale.ROOT), value);
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String part : query.split("[&;]")) {
                int eq = part.indexOf('=');
                if (eq > 0)
                    q.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
                            URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        StringBuilder body = new StringBuilder();
        if (q.containsKey("username")) {
            String user = q.get("username");
            String pass = q.getOrDefault("password", "");
            if (pass.equals(users.get(user))) {
                String key = newKey();
                sessions.add(key);
                body.append("<Session><Key>").append(key).append("</Key></Session>");
                System.out.println("LookupService: sign-in " + user);
            } else {
                body.append("<Session><Error>Username/password incorrect</Error></Session>");
                System.out.println("LookupService: sign-in refused for " + user);
            }
        } else if (q.containsKey("s")) {
            String key = q.get("s");
            if (!sessions.contains(key)) {
                body.append("<Session><Error>Invalid session key</Error></Session>");
            } else {
                String call = q.getOrDefault("callsign", "").trim().toUpperCase(Locale.ROOT);
                Map<String, String> rec = records.get(call);
                if (rec == null) {
                    body.append("<Session><Key>").append(key).append("</Key><Error>Not found: ")
                            .append(escape(call)).append("</Error></Session>");
                } else {
                    body.append("<Callsign>");
                    for (Map.Entry<String, String> e : rec.entrySet())
                        body.append('<').append(e.getKey()).append('>').append(escape(e.getValue()))
                                .append("</").append(e.getKey()).append('>');
                    body.append("</Callsign><Session><Key>").append(key).append("</Key></Session>");
                }
                System.out.println("LookupService: lookup " + call + (rec == null ? " (not found)" : ""));
            }
        } else {
            body.append("<Session><Error>No request</Error></Session>");
        }
        byte[] out = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<QRZDatabase>" + body + "</QRZDatabase>\n")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String newKey() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b)
            sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8077;
        String data;
        if (args.length > 1) {
            data = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = LookupService.class.getResourceAsStream("/standin/lookup.txt")) {
                if (in == null)
                    throw new IOException("standin/lookup.txt is not on the class path");
                data = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        LookupService s = new LookupService(port, data);
        System.out.println("LookupService: listening on http://127.0.0.1:" + s.getPort() + "/xml");
    }
}
