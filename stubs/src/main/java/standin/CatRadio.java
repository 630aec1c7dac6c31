// Stand-in for a radio transceiver on a CAT serial port. It runs behind a pseudo-terminal
// (socat pty,link=/dev/ttyUSB90,raw,echo=0 EXEC:"java -cp <stubs jar> standin.CatRadio <file.radio4>")
// and answers, on stdin/stdout, the SET_ and READ_ commands of the radio config file it is given,
// in that file's encoding (templates, PAT_ answers, code lists, CAL_ meter scales). It holds
// frequency, mode, band, VFO, PTT, power, ATU, squelch/RF gain and the other settings, memories,
// and meters: S in receive; SWR, power, ALC and modulation while transmitting.
// A config of hex templates (no <S...> text) is a binary one: each <Pn> is n digits in n/2 bytes
// (BCD, as the program writes them) and each PAT_ field one byte. With a SET_SCOPEOUT command in its
// config (a CI-V radio: PREFIX FE FE, radio address, controller address) the radio sends, while its
// scope output is on, the scope waveform data of an Icom CI-V radio (command 27 00, see scope()).
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CatRadio {

    /** Amateur bands the radio knows: name, low edge, high edge, frequency on band change (Hz). */
    private static final Object[][] BANDS = {
        {"160m", 1800000L, 2000000L, 1840000L}, {"80m", 3500000L, 3800000L, 3573000L},
        {"60m", 5351500L, 5366500L, 5357000L}, {"40m", 7000000L, 7200000L, 7074000L},
        {"30m", 10100000L, 10150000L, 10136000L}, {"20m", 14000000L, 14350000L, 14074000L},
        {"17m", 18068000L, 18168000L, 18100000L}, {"15m", 21000000L, 21450000L, 21074000L},
        {"12m", 24890000L, 24990000L, 24915000L}, {"10m", 28000000L, 29700000L, 28074000L},
        {"6m", 50000000L, 54000000L, 50313000L},
    };
    /**
     * Each TUNE in this stub ends after this fixed two seconds and always leaves the tuner ON,
     * matched at the frequency of that moment; a real tuner's time and result depend on the
     * antenna.
     */
    private static final long ATU_TUNE_MS = 2000;

    /** One SET_ or READ_ command of the config: its parsed template. */
    private static final class Command {
        final boolean set;
        final String name;
        final List<Object> parts;

        Command(boolean set, String name, List<Object> parts) {
            this.set = set;
            this.name = name;
            this.parts = parts;
        }
    }

    // The config
    private final Map<String, String> keys = new HashMap<>();
    private final List<Command> commands = new ArrayList<>();
    private final Map<String, Map<String, String>> codeLists = new HashMap<>();
    private final Map<String, List<long[]>> ranges = new HashMap<>();
    private byte[] prefix = new byte[0];
    private byte[] suffix = new byte[0];
    private boolean binary;

    // The radio
    private final Map<String, String> state = new HashMap<>();
    private final long[] vfoFreq = {14074000L, 7074000L};
    private final String[][] memories = new String[100][];
    private long tunedFreq = -1;
    private final long startNanos = System.nanoTime();

    private final OutputStream out;
    private final boolean verbose;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "catradio-timer");
        t.setDaemon(true);
        return t;
    });

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java -cp <stubs jar> standin.CatRadio <file.radio4> [-v]");
            System.exit(2);
        }
        CatRadio radio = new CatRadio(Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8),
                System.out, args.length > 1 && args[1].equals("-v"));
        radio.run(System.in);
    }

    CatRadio(List<String> configLines, OutputStream out, boolean verbose) {
        this.out = out;
        this.verbose = verbose;
        readConfig(configLines);
        state.put("MODE", "USB");
        state.put("PTT", "OFF");
        state.put("TXPWR", "50");
        state.put("ATU", "OFF");
        state.put("FAST", "OFF");
        state.put("AUTOINFO", "OFF");
        state.put("SQUELCH", "20");
        state.put("RFGAIN", "255");
        state.put("SQLRFGAIN", "SQL");
        state.put("MONITOR", "OFF");
        state.put("CWSPEED", "20");
        state.put("DIALSTEP", "10Hz");
        state.put("VFO", "A");
        state.put("MEMCH", "0");
        state.put("METERSEL", "SMTR");
        state.put("POWER", "ON");
        state.put("BAND", "20m");
        state.put("SCOPEOUT", "OFF");
        if (keys.containsKey("SET_SCOPEOUT")) {
            timer.scheduleAtFixedRate(this::scope, SCOPE_MS, SCOPE_MS, TimeUnit.MILLISECONDS);
        }
        long[] ft8 = {1840000L, 3573000L, 7074000L, 10136000L, 14074000L, 18100000L, 21074000L, 24915000L, 28074000L, 50313000L};
        for (int i = 0; i < ft8.length; i++) {
            memories[i] = new String[] {Long.toString(ft8[i]), "USB"};
        }
    }

    // ---------------------------------------------------------------- config file

    private void readConfig(List<String> lines) {
        for (String raw : lines) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith(";")) {
                continue;
            }
            int eq = line.indexOf('=');
            int bar = line.indexOf('|');
            if (eq > 0 && (bar < 0 || eq < bar)) {
                String key = line.substring(0, eq).trim();
                String value = line.substring(eq + 1).trim();
                keys.put(key, value);
                if (key.startsWith("SET_") || key.startsWith("READ_")) {
                    boolean set = key.startsWith("SET_");
                    commands.add(new Command(set, key.substring(key.indexOf('_') + 1), parseTemplate(value)));
                }
            } else if (bar > 0) {
                // NAME|code-VALUE,...|step|  or  NAME|min-max,...|step|
                String[] f = line.split("\\|");
                if (f.length > 1) {
                    readList(f[0].trim(), f[1].trim());
                }
            }
        }
        prefix = hexBytes(keys.getOrDefault("PREFIX", ""));
        suffix = hexBytes(keys.getOrDefault("SUFFIX", ""));
        if (keys.containsKey("FRANGE")) {
            ranges.put("FREQ", parseRanges(keys.get("FRANGE")));
        }
        binary = !(keys.getOrDefault("SET_FREQ", "") + keys.getOrDefault("READ_FREQ", "")).contains("<S");
    }

    private void readList(String name, String values) {
        Map<String, String> codes = new LinkedHashMap<>();
        List<long[]> rs = new ArrayList<>();
        for (String item : values.split(",")) {
            int dash = item.indexOf('-', 1);
            if (dash < 0) {
                continue;
            }
            String left = item.substring(0, dash).trim();
            String right = item.substring(dash + 1).trim();
            if (isNumber(left) && isNumber(right)) {
                rs.add(new long[] {Long.parseLong(left), Long.parseLong(right)});
            } else {
                codes.put(left, right);
            }
        }
        if (!codes.isEmpty()) {
            codeLists.put(name, codes);
        } else if (!rs.isEmpty()) {
            ranges.put(name, rs);
        }
    }

    private static List<long[]> parseRanges(String text) {
        List<long[]> rs = new ArrayList<>();
        for (String item : text.split(",")) {
            int dash = item.indexOf('-', 1);
            if (dash > 0) {
                rs.add(new long[] {Long.parseLong(item.substring(0, dash).trim()), Long.parseLong(item.substring(dash + 1).trim())});
            }
        }
        return rs;
    }

    /** Template parts: byte[] for fixed bytes, Integer for the value placeholder (its width). */
    static List<Object> parseTemplate(String t) {
        List<Object> parts = new ArrayList<>();
        ByteArrayOutputStream fixed = new ByteArrayOutputStream();
        int i = 0;
        while (i < t.length()) {
            char c = t.charAt(i);
            if (c == '<') {
                int end = t.indexOf('>', i);
                if (end < 0) {
                    break;
                }
                String inner = t.substring(i + 1, end);
                if (inner.startsWith("S")) {
                    byte[] b = inner.substring(1).getBytes(StandardCharsets.UTF_8);
                    fixed.write(b, 0, b.length);
                } else if (inner.startsWith("P")) {
                    if (fixed.size() > 0) {
                        parts.add(fixed.toByteArray());
                        fixed.reset();
                    }
                    parts.add(Integer.parseInt(inner.substring(1).trim()));
                }
                // <LIN|...> and other marks carry no bytes.
                i = end + 1;
            } else if (Character.digit(c, 16) >= 0 && i + 1 < t.length() && Character.digit(t.charAt(i + 1), 16) >= 0) {
                fixed.write(Integer.parseInt(t.substring(i, i + 2), 16));
                i += 2;
            } else {
                i++;
            }
        }
        if (fixed.size() > 0) {
            parts.add(fixed.toByteArray());
        }
        return parts;
    }

    static byte[] hexBytes(String hex) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        String h = hex.replaceAll("[^0-9A-Fa-f]", "");
        for (int i = 0; i + 1 < h.length(); i += 2) {
            b.write(Integer.parseInt(h.substring(i, i + 2), 16));
        }
        return b.toByteArray();
    }

    private static boolean isNumber(String s) {
        return !s.isEmpty() && s.chars().allMatch(Character::isDigit);
    }

    // ---------------------------------------------------------------- serial side

    void run(InputStream in) throws IOException {
        log("ready: " + commands.size() + " commands");
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        int n;
        while ((n = in.read(buf)) >= 0) {
            pending.write(buf, 0, n);
            byte[] data = pending.toByteArray();
            int start = 0;
            if (suffix.length == 0) {
                handleFrame(data);
                start = data.length;
            } else {
                int at;
                while ((at = indexOf(data, suffix, start)) >= 0) {
                    handleFrame(Arrays.copyOfRange(data, start, at));
                    start = at + suffix.length;
                }
            }
            pending.reset();
            pending.write(data, start, data.length - start);
        }
        timer.shutdownNow();
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private synchronized void handleFrame(byte[] frame) throws IOException {
        if (frame.length == 0) {
            return;
        }
        if (frame.length < prefix.length || indexOf(frame, prefix, 0) != 0) {
            log("not a frame: " + ascii(frame, 0, frame.length));
            sendError();
            return;
        }
        byte[] body = Arrays.copyOfRange(frame, prefix.length, frame.length);
        for (Command c : commands) {
            String value = match(c.parts, body);
            if (value == null) {
                continue;
            }
            if (state.get("POWER").equals("OFF") && !c.name.equals("POWER")) {
                log("powered off, ignored " + c.name);
                return;
            }
            if (c.set) {
                String v = decodeValue(c.name, value);
                log("SET_" + c.name + " " + value + " -> " + v);
                if (v == null || !apply(c.name, v)) {
                    sendError();
                }
            } else {
                log("READ_" + c.name);
                sendAnswer(c.name);
            }
            return;
        }
        log("unknown command: " + ascii(body, 0, body.length));
        sendError();
    }

    /** The placeholder's text when body fits the template ("" without placeholder), else null. */
    private String match(List<Object> parts, byte[] body) {
        int pos = 0;
        String value = "";
        for (Object p : parts) {
            if (p instanceof byte[]) {
                byte[] fixed = (byte[]) p;
                if (pos + fixed.length > body.length
                        || !Arrays.equals(fixed, Arrays.copyOfRange(body, pos, pos + fixed.length))) {
                    return null;
                }
                pos += fixed.length;
            } else {
                int width = binary ? ((Integer) p + 1) / 2 : (Integer) p;
                if (pos + width > body.length) {
                    return null;
                }
                value = binary ? hex(body, pos, width) : ascii(body, pos, width);
                pos += width;
            }
        }
        return pos == body.length ? value : null;
    }

    /** Sent characters to a value: a code to its name, a number checked against its range. */
    private String decodeValue(String name, String text) {
        Map<String, String> codes = codeLists.get(name);
        if (codes != null) {
            for (Map.Entry<String, String> e : codes.entrySet()) {
                if (pad(e.getKey(), text.length()).equals(text)) {
                    return e.getValue();
                }
            }
            return null;
        }
        if (!isNumber(text)) {
            return null;
        }
        long v = Long.parseLong(text);
        List<long[]> rs = ranges.get(name);
        if (rs == null) {
            rs = linRange(name);
        }
        if (rs != null) {
            boolean inside = false;
            for (long[] r : rs) {
                inside |= v >= r[0] && v <= r[1];
            }
            if (!inside) {
                return null;
            }
        }
        return Long.toString(v);
    }

    /** MIN and MAX of a <LIN|NAME;SHORTCUT;MIN;MAX;> mark in SET_NAME. */
    private List<long[]> linRange(String name) {
        String t = keys.getOrDefault("SET_" + name, "");
        int at = t.indexOf("<LIN");
        if (at < 0) {
            return null;
        }
        String[] f = t.substring(at + 5, t.indexOf('>', at)).split(";");
        if (f.length < 4 || !isNumber(f[2].trim()) || !isNumber(f[3].trim())) {
            return null;
        }
        List<long[]> rs = new ArrayList<>();
        rs.add(new long[] {Long.parseLong(f[2].trim()), Long.parseLong(f[3].trim())});
        return rs;
    }

    private void sendAnswer(String name) throws IOException {
        String pat = keys.get("PAT_" + name);
        if (pat == null || pat.isEmpty()) {
            sendError();
            return;
        }
        String[] fields = pat.split(",");
        Map<String, Integer> widths = new HashMap<>();
        for (String f : fields) {
            String field = f.trim();
            if (!isHexByte(field)) {
                widths.merge(field, 1, Integer::sum);
            }
        }
        Map<String, String> texts = new HashMap<>();
        for (Map.Entry<String, Integer> e : widths.entrySet()) {
            texts.put(e.getKey(), encodeValue(e.getKey(), binary ? 2 * e.getValue() : e.getValue()));
        }
        Map<String, Integer> used = new HashMap<>();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        for (String f : fields) {
            String field = f.trim();
            if (isHexByte(field)) {
                answer.write(Integer.parseInt(field, 16));
            } else {
                int i = used.merge(field, 1, Integer::sum) - 1;
                answer.write(binary ? Integer.parseInt(texts.get(field).substring(2 * i, 2 * i + 2), 16) : texts.get(field).charAt(i));
            }
        }
        send(answer.toByteArray(), false);
    }

    private static boolean isHexByte(String field) {
        return field.length() == 2 && Character.digit(field.charAt(0), 16) >= 0 && Character.digit(field.charAt(1), 16) >= 0;
    }

    /** A value as width characters: its code from the code list, or a number with leading zeros. */
    private String encodeValue(String name, int width) {
        String v = read(name);
        Map<String, String> codes = codeLists.get(name);
        if (codes != null) {
            for (Map.Entry<String, String> e : codes.entrySet()) {
                if (e.getValue().equals(v)) {
                    return pad(e.getKey(), width);
                }
            }
            return pad("", width).replace('0', '?');
        }
        long n = Math.round(Double.parseDouble(v));
        long max = (long) Math.pow(10, width) - 1;
        return pad(Long.toString(Math.max(0, Math.min(max, n))), width);
    }

    private static String pad(String s, int width) {
        StringBuilder b = new StringBuilder();
        for (int i = s.length(); i < width; i++) {
            b.append('0');
        }
        return b.append(s).toString();
    }

    /**
     * Every refusal, in every protocol, goes out as the prefix, the byte "?" and the suffix, and
     * an accepted SET gets no reply at all; a CI-V radio instead answers FB when it accepts and FA
     * when it refuses, with the two addresses swapped.
     */
    private void sendError() throws IOException {
        send("?".getBytes(StandardCharsets.US_ASCII), true);
    }

    private void send(byte[] body, boolean framed) throws IOException {
        synchronized (out) {
            if (framed) {
                out.write(prefix);
            }
            out.write(body);
            if (framed) {
                out.write(suffix);
            }
            out.flush();
        }
    }

    /** Sends the answer of READ_name on its own, as a radio with auto-information on does. */
    private void autoInfo(String name) {
        if (state.get("AUTOINFO").equals("ON") && keys.containsKey("PAT_" + name)) {
            try {
                sendAnswer(name);
            } catch (IOException e) {
                log("write failed: " + e);
            }
        }
    }

    // ---------------------------------------------------------------- the scope

    private static final long SCOPE_MS = 100;
    /** Scope points in a sweep, the points of a division, the carrier's offset from the frequency. */
    private static final int POINTS = 475;
    private static final int DIVISION = 50;
    private static final long CARRIER_HZ = 10000;
    /**
     * The scope's noise floor comes from this fixed seed, so each run draws the same sequence,
     * where a real scope shows what the antenna receives.
     */
    private final java.util.Random noise = new java.util.Random(1);

    /**
     * One sweep of the scope, while its output is on: the Icom CI-V waveform data (FE FE, controller
     * address, radio address, 27 00, FD around each division). Division 1 of 11: 00, 01, 11, the scope
     * mode (01 fixed), the lower and higher edge (5 bytes BCD each, lowest digits first), 00 (in
     * range). Divisions 2..11: 00, the division number, 11, 50 waveform points (25 in the last), each
     * 0..160. The edges are those of the 100 kHz block that holds the frequency; a carrier stands
     * 10 kHz above the frequency over a noise floor.
     */
    private synchronized void scope() {
        if (!state.get("SCOPEOUT").equals("ON") || state.get("POWER").equals("OFF") || prefix.length < 4) {
            return;
        }
        long lo = freq() / 100000 * 100000;
        long hi = lo + 100000;
        byte[] points = new byte[POINTS];
        // The only signal on this scope is one carrier 10 kHz above the frequency. For 14074000 Hz
        // the span is 14000000..14100000 and the peak falls at point round(84000 × 474 / 100000) =
        // 398.
        long carrier = Math.round((freq() + CARRIER_HZ - lo) * (POINTS - 1.0) / (hi - lo));
        for (int i = 0; i < POINTS; i++) {
            long d = Math.abs(i - carrier);
            points[i] = (byte) (d == 0 ? 130 : d == 1 ? 90 : d == 2 ? 50 : 15 + noise.nextInt(10));
        }
        int divisions = 1 + (POINTS + DIVISION - 1) / DIVISION;
        try {
            ByteArrayOutputStream first = new ByteArrayOutputStream();
            first.write(new byte[] {0, 1, bcd(divisions), 1});
            first.write(bcdFrequency(lo));
            first.write(bcdFrequency(hi));
            first.write(0);
            sendScope(first.toByteArray());
            for (int d = 2; d <= divisions; d++) {
                ByteArrayOutputStream div = new ByteArrayOutputStream();
                div.write(new byte[] {0, bcd(d), bcd(divisions)});
                int from = (d - 2) * DIVISION;
                div.write(points, from, Math.min(DIVISION, POINTS - from));
                sendScope(div.toByteArray());
            }
        } catch (IOException e) {
            log("write failed: " + e);
        }
    }

    /** A frame from the radio to the controller: the prefix with the two addresses swapped. */
    private void sendScope(byte[] data) throws IOException {
        synchronized (out) {
            out.write(new byte[] {prefix[0], prefix[1], prefix[3], prefix[2], 0x27, 0x00});
            out.write(data);
            out.write(suffix);
            out.flush();
        }
    }

    private static byte bcd(int n) {
        return (byte) (n / 10 % 10 << 4 | n % 10);
    }

    /** Hz in five BCD bytes, lowest digits first. */
    private static byte[] bcdFrequency(long hz) {
        byte[] b = new byte[5];
        for (int i = 0; i < 5; i++, hz /= 100) {
            b[i] = bcd((int) (hz % 100));
        }
        return b;
    }

    // ---------------------------------------------------------------- the radio

    private long freq() {
        return vfoFreq[state.get("VFO").equals("B") ? 1 : 0];
    }

    private boolean transmitting() {
        return state.get("PTT").equals("ON");
    }

    /** Applies a SET; false when the radio refuses it. */
    private boolean apply(String name, String v) {
        switch (name) {
            case "FREQ":
                return tune(Long.parseLong(v));
            case "BAND":
                for (Object[] b : BANDS) {
                    if (b[0].equals(v)) {
                        state.put("BAND", v);
                        return tune((Long) b[3]);
                    }
                }
                return false;
            case "DIALUP":
                return tune(freq() + Long.parseLong(v) * stepHz());
            case "VFO":
                state.put("VFO", v);
                autoInfo("FREQ");
                return true;
            case "MEMCH": {
                String[] m = memories[Integer.parseInt(v)];
                if (m == null) {
                    return false;
                }
                state.put("MEMCH", v);
                state.put("MODE", m[1]);
                autoInfo("MODE");
                return tune(Long.parseLong(m[0]));
            }
            case "MEMW":
                memories[Integer.parseInt(v)] = new String[] {Long.toString(freq()), state.get("MODE")};
                return true;
            case "ATU":
                if (v.equals("TUNE")) {
                    state.put("ATU", "TUNE");
                    timer.schedule(this::tuneDone, ATU_TUNE_MS, TimeUnit.MILLISECONDS);
                } else {
                    if (v.equals("ON") && tunedFreq < 0) {
                        tunedFreq = freq();
                    }
                    state.put("ATU", v);
                }
                return true;
            case "MODE":
                state.put("MODE", v);
                autoInfo("MODE");
                return true;
            default:
                state.put(name, v);
                return true;
        }
    }

    private synchronized void tuneDone() {
        if (state.get("ATU").equals("TUNE")) {
            tunedFreq = freq();
            state.put("ATU", "ON");
            log("ATU tuned at " + tunedFreq);
            autoInfo("ATU");
        }
    }

    private boolean tune(long hz) {
        boolean inside = false;
        // Without an FRANGE line in the config, any frequency from 0 up is accepted here, while a
        // real radio keeps to its own tuning limits.
        for (long[] r : ranges.getOrDefault("FREQ", List.of(new long[] {0, Long.MAX_VALUE}))) {
            inside |= hz >= r[0] && hz <= r[1];
        }
        if (!inside) {
            return false;
        }
        vfoFreq[state.get("VFO").equals("B") ? 1 : 0] = hz;
        Object[] b = band(hz);
        if (b != null) {
            state.put("BAND", (String) b[0]);
        }
        autoInfo("FREQ");
        return true;
    }

    private long stepHz() {
        String s = state.get("DIALSTEP");
        long mult = s.endsWith("kHz") ? 1000 : 1;
        return Long.parseLong(s.replaceAll("[^0-9]", "")) * mult;
    }

    private static Object[] band(long hz) {
        for (Object[] b : BANDS) {
            if (hz >= (Long) b[1] && hz <= (Long) b[2]) {
                return b;
            }
        }
        return null;
    }

    /** The current value of a parameter, meters as raw readings. */
    private String read(String name) {
        switch (name) {
            case "FREQ":
                return Long.toString(freq());
            case "SQLSTAT":
                return raw("SMETER", sUnits()) > Long.parseLong(state.get("SQUELCH")) ? "OPEN" : "CLOSE";
            case "SMETER":
            case "SWRMETER":
            case "PWRMETER":
            case "ALCMETER":
            case "MODMETER":
            case "VLTMETER":
                return Long.toString(raw(name, meter(name)));
            case "METER": {
                String sel = state.get("METERSEL");
                String m = sel.equals("SMTR") ? "SMETER" : sel.replace("MTR", "METER");
                return Long.toString(raw(m, meter(m)));
            }
            default:
                return state.getOrDefault(name, "0");
        }
    }

    private double seconds() {
        return (System.nanoTime() - startNanos) / 1e9;
    }

    /** Received signal in S units: a level that depends on the frequency and fades slowly. */
    private double sUnits() {
        // The S level is computed here, not measured. It is 3..8 S units chosen by the kHz of the
        // frequency, swings ±1.5 over a 7-second period and is scaled by RF gain (255 is full).
        // For example, 14074000 Hz gives 14074 mod 6 = 4, so a base of 7.
        if (transmitting()) {
            return 0;
        }
        double base = 3 + Math.floorMod(freq() / 1000, 6);
        double s = base + 1.5 * Math.sin(2 * Math.PI * seconds() / 7);
        return Math.max(0, s * Long.parseLong(state.get("RFGAIN")) / 255.0);
    }

    /** A meter in its own unit (see the CAL_ lines of the config). */
    private double meter(String name) {
        boolean tx = transmitting();
        String mode = state.get("MODE");
        boolean ssb = mode.equals("USB") || mode.equals("LSB");
        // In SSB this 1.3-second sine takes the place of the speech level from a microphone and
        // drives the power, ALC and modulation meters; at 50 W the power reading swings between 20
        // and 50 W.
        double voice = 0.5 + 0.5 * Math.sin(2 * Math.PI * seconds() / 1.3);
        double watts = Double.parseDouble(state.get("TXPWR"));
        switch (name) {
            case "SMETER":
                return sUnits();
            case "SWRMETER":
                return tx ? swr() : 1;
            case "PWRMETER":
                if (!tx) {
                    return 0;
                }
                return ssb ? watts * (0.4 + 0.6 * voice) : mode.equals("AM") ? watts / 4 : watts;
            case "ALCMETER":
                return !tx ? 0 : ssb ? 30 + 20 * voice : 10;
            case "MODMETER":
                return !tx ? 0 : ssb ? 30 + 40 * voice : mode.equals("AM") ? 60 : 0;
            case "VLTMETER":
                // The supply voltage is a fixed 13.8 V in receive and 13.2 V in transmit, where a
                // real radio measures it.
                return tx ? 13.2 : 13.8;
            default:
                return 0;
        }
    }

    /** SWR of the antenna: best in the middle of a band, rising to the edges; the ATU flattens it. */
    private double swr() {
        // SWR comes from a model, not an antenna: 1.3 at band centre, rising to 2.5 at either
        // edge, and 6 off band. For example, 14175000 Hz on 20m gives 1.3 and 14000000 Hz gives
        // 2.5. With the tuner ON, it is at most 1.1 plus 0.1 for every 2 kHz away from the tuned
        // frequency.
        long f = freq();
        Object[] b = band(f);
        double antenna = 6;
        if (b != null) {
            double centre = ((Long) b[1] + (Long) b[2]) / 2.0;
            double half = ((Long) b[2] - (Long) b[1]) / 2.0;
            double x = (f - centre) / half;
            antenna = 1.3 + 1.2 * x * x;
        }
        if (state.get("ATU").equals("ON") && tunedFreq >= 0) {
            return Math.min(antenna, 1.1 + Math.abs(f - tunedFreq) / 20000.0);
        }
        return antenna;
    }

    /** The raw reading that shows value on the meter, by the CAL_ pairs of the config. */
    private long raw(String meter, double value) {
        String cal = keys.get("CAL_" + meter);
        if (cal == null || cal.isEmpty()) {
            return Math.round(value);
        }
        List<double[]> pairs = new ArrayList<>();
        for (String item : cal.split(",")) {
            int dash = item.indexOf('-', 1);
            pairs.add(new double[] {Double.parseDouble(item.substring(0, dash)), Double.parseDouble(item.substring(dash + 1))});
        }
        double[] first = pairs.get(0);
        double[] last = pairs.get(pairs.size() - 1);
        if (value <= first[1]) {
            return Math.round(first[0]);
        }
        for (int i = 1; i < pairs.size(); i++) {
            double[] a = pairs.get(i - 1);
            double[] c = pairs.get(i);
            if (value <= c[1]) {
                return Math.round(a[0] + (c[0] - a[0]) * (value - a[1]) / (c[1] - a[1]));
            }
        }
        return Math.round(last[0]);
    }

    private static String hex(byte[] b, int off, int len) {
        StringBuilder s = new StringBuilder();
        for (int i = off; i < off + len; i++) {
            s.append(String.format("%02X", b[i] & 0xFF));
        }
        return s.toString();
    }

    private static String ascii(byte[] b, int off, int len) {
        return new String(b, off, len, StandardCharsets.ISO_8859_1);
    }

    private void log(String text) {
        if (verbose) {
            System.err.println("CatRadio: " + text);
        }
    }
}
