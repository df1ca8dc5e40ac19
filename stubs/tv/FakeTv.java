// Stand-in for the TV's LAN API (device info on /api/v2/, the remote-control WebSocket channel, SSDP on request): plain replies, for running the app without a TV.
import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * A TV on one port: {@code GET /api/v2/} answers the device info, {@code /api/v2/channels/samsung.remote.control}
 * is the remote WebSocket channel. What the app sends is printed a line each and kept for {@link #received()}:
 * {@code CONNECT <name> <mode> <token|->}, {@code KEY <key> <Click|Press|Release>}, {@code TEXT <text>}, {@code TEXT_END},
 * {@code LAUNCH <appId> <type>}, {@code APPS}, {@code ICON <path>}, {@code EMIT <event>}, {@code MSG <json>}, {@code SSDP <from> <st>}.
 * Run alone: {@code java stubs/tv/FakeTv.java [--port 8001] [--host 127.0.0.1] [--mode accept|deny|silent|timeout] [--data DIR] [--ssdp]}.
 */
public class FakeTv {
    /** How the TV answers a new channel: pairs, denies, says nothing, or reports that nobody answered. */
    public enum Mode { ACCEPT, DENY, SILENT, TIMEOUT }

    public static final String REMOTE_PATH = "/api/v2/channels/samsung.remote.control";
    private static final List<String> SSDP_TARGETS = List.of("urn:samsung.com:device:RemoteControlReceiver:1", "urn:dial-multiscreen-org:service:dial:1");

    private final String host;
    private final int wantedPort;
    private final Path dir;
    /**
     * The name is fixed, and the id is a name-based UUID derived from that name, so it is the same
     * on every run and every machine; a real TV reports its own name and id.
     */
    private final String name = "Living Room TV (stand-in)";
    private final String id = "uuid:" + UUID.nameUUIDFromBytes(name.getBytes(UTF_8));
    private final List<String> lines = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Set<Closeable> open = ConcurrentHashMap.newKeySet();
    private volatile Mode mode = Mode.ACCEPT;
    private volatile ServerSocket server;

    /** On 127.0.0.1, a free port, data (apps.json, icons) from stubs/tv under the working directory. */
    public FakeTv() { this("127.0.0.1", 0, Path.of("stubs/tv")); }

    public FakeTv(String host, int port, Path dataDir) {
        this.host = host;
        this.wantedPort = port;
        this.dir = dataDir;
    }

    public synchronized FakeTv start() throws IOException {
        ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getByName(host), wantedPort));
        server = s;
        open.add(s);
        daemon("faketv-accept", () -> {
            while (!s.isClosed()) {
                try {
                    Socket c = s.accept();
                    daemon("faketv-conn", () -> serve(c));
                } catch (IOException e) {
                    if (!s.isClosed()) System.err.println("accept: " + e);
                }
            }
        });
        return this;
    }

    public synchronized void stop() {
        for (Closeable c : open) close(c);
        open.clear();
    }

    public int port() { return server.getLocalPort(); }
    public Mode mode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }
    public String id() { return id; }
    /** The tokens it has handed out; a test may add one to play a TV that already knows the app. */
    public Set<String> tokens() { return tokens; }
    /** The lines printed so far (see the class comment). */
    public List<String> received() { synchronized (lines) { return List.copyOf(lines); } }
    /** The raw text messages received on all channels, paired or not. */
    public List<String> messages() { synchronized (lines) { return List.copyOf(messages); } }
    public void clear() { synchronized (lines) { lines.clear(); messages.clear(); } }

    /** Waits up to [millis] for a received line starting with [prefix]; null when none came. */
    public String await(String prefix, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        synchronized (lines) {
            for (long left = millis; ; left = end - System.currentTimeMillis()) {
                for (String l : lines) if (l.startsWith(prefix)) return l;
                if (left <= 0) return null;
                lines.wait(left);
            }
        }
    }

    private void record(String line) {
        System.out.println(line);
        synchronized (lines) { lines.add(line); lines.notifyAll(); }
    }

    // ---- HTTP and the WebSocket channel

    private void serve(Socket s) {
        open.add(s);
        try (s) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String[] request = String.valueOf(readLine(in)).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String l; (l = readLine(in)) != null && !l.isEmpty(); ) {
                int c = l.indexOf(':');
                if (c > 0) headers.put(l.substring(0, c).trim().toLowerCase(Locale.ROOT), l.substring(c + 1).trim());
            }
            URI uri = request.length == 3 && request[0].equals("GET") ? URI.create(request[1]) : URI.create("/");
            String path = uri.getRawPath(), ip = s.getLocalAddress().getHostAddress();
            if (REMOTE_PATH.equals(path) && "websocket".equalsIgnoreCase(headers.get("upgrade")) && headers.containsKey("sec-websocket-key")) {
                channel(s, in, out, headers.get("sec-websocket-key"), query(uri.getRawQuery()));
            } else if ("/api/v2/".equals(path) || "/api/v2".equals(path)) {
                // The wifiMac is made from three characters of the id after "uuid:" with the
                // locally administered first octet 02, so it is not read from any network
                // interface, unlike the address a real device reports.
                String mac = String.format("02:00:00:%02x:%02x:%02x", (int) id.charAt(5), (int) id.charAt(6), (int) id.charAt(7));
                http(out, "200 OK", "application/json", json(obj("id", id, "name", name, "type", "Samsung SmartTV",
                    "uri", "http://" + ip + ":" + port() + "/api/v2/", "version", "2.0.25", "remote", "1.0",
                    "device", obj("id", id, "name", name, "type", "Samsung SmartTV", "ip", ip, "wifiMac", mac, "modelName", "stand-in",
                        "networkType", "wired", "TokenAuthSupport", "true"))));
            } else {
                http(out, "404 Not Found", "text/plain", "not found\n");
            }
        } catch (Exception e) {
            if (!s.isClosed()) System.err.println("connection: " + e);
        } finally {
            open.remove(s);
        }
    }

    private static void http(OutputStream out, String status, String type, String body) throws IOException {
        byte[] b = body.getBytes(UTF_8);
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "; charset=utf-8\r\nContent-Length: " + b.length
            + "\r\nConnection: close\r\n\r\n").getBytes(ISO_8859_1));
        out.write(b);
        out.flush();
    }

    private void channel(Socket s, InputStream in, OutputStream out, String key, Map<String, String> q) throws Exception {
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
            .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(ISO_8859_1)));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
            + accept + "\r\n\r\n").getBytes(ISO_8859_1));
        out.flush();
        String token = q.get("token");
        Mode m = mode;
        boolean paired = m == Mode.ACCEPT, closing = m == Mode.DENY || m == Mode.TIMEOUT;
        // Pairing is decided by mode alone, with no prompt for anyone to answer. In ACCEPT mode
        // any client that brings no token, or a token not in tokens, gets a fresh 8-character one.
        // A known token is kept, so a test can add one to tokens to skip pairing.
        if (paired && (token == null || !tokens.contains(token))) {
            token = UUID.randomUUID().toString().substring(0, 8);
            tokens.add(token);
        }
        record("CONNECT " + decodeName(q.get("name")) + " " + m + " " + (token == null ? "-" : token));
        if (paired) {
            Map<String, Object> me = obj("id", UUID.randomUUID().toString(), "attributes", obj("name", q.get("name")), "isHost", false,
                "connectTime", System.currentTimeMillis(), "deviceName", q.get("name"));
            send(out, 1, obj("event", "ms.channel.connect", "data", obj("id", me.get("id"), "token", token, "clients", List.of(me))));
        } else if (closing) {
            send(out, 1, obj("event", m == Mode.DENY ? "ms.channel.unauthorized" : "ms.channel.timeOut"));
            // In DENY and TIMEOUT the close frame carries code 1000 (0x03e8), and the 5 second
            // read timeout stops the wait for the app's own close.
            send(out, 8, new byte[] {0x03, (byte) 0xe8});
            s.setSoTimeout(5000);
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try {
            for (byte[] f; (f = readFrame(in)) != null; ) {
                int op = f[0] & 0x0f;
                byte[] data = Arrays.copyOfRange(f, 1, f.length);
                // The app's close is echoed with only its status code, and no reason text. No echo
                // is sent when this side already closed in DENY or TIMEOUT.
                if (op == 0x8) {
                    if (!closing) send(out, 8, Arrays.copyOf(data, Math.min(2, data.length)));
                    return;
                } else if (op == 0x9) {
                    send(out, 0xA, data);
                } else if (op <= 0x1) {
                    text.write(data);
                    if ((f[0] & 0x80) == 0) continue;
                    String msg = text.toString(UTF_8);
                    text.reset();
                    synchronized (lines) { messages.add(msg); lines.notifyAll(); }
                    // On a channel that did not pair, messages are stored in messages but never
                    // handled or answered.
                    try { if (paired) handle(out, msg); } catch (RuntimeException e) { record("MSG " + msg); }
                }
            }
        } catch (SocketTimeoutException e) {
            // the app did not answer our close
        }
    }

    private void handle(OutputStream out, String text) throws IOException {
        Object parsed;
        try { parsed = new Json(text).parse(); } catch (RuntimeException e) { record("MSG " + text); return; }
        Map<?, ?> msg = parsed instanceof Map<?, ?> m ? m : Map.of();
        Map<?, ?> params = msg.get("params") instanceof Map<?, ?> m ? m : Map.of();
        Map<?, ?> data = params.get("data") instanceof Map<?, ?> m ? m : Map.of();
        Object type = params.get("TypeOfRemote"), cmd = params.get("Cmd"), arg = params.get("DataOfCmd"), event = params.get("event");
        boolean remote = "ms.remote.control".equals(msg.get("method")), emit = "ms.channel.emit".equals(msg.get("method"));
        if (remote && "SendRemoteKey".equals(type)) {
            record("KEY " + arg + " " + cmd);
        } else if (remote && "SendInputString".equals(type) && "base64".equals(arg) && cmd instanceof String c) {
            record("TEXT " + new String(Base64.getDecoder().decode(c), UTF_8).replace("\n", "\\n"));
        } else if (remote && "SendInputEnd".equals(type)) {
            record("TEXT_END");
        } else if (emit && "ed.apps.launch".equals(event)) {
            record("LAUNCH " + data.get("appId") + " " + data.get("action_type"));
        } else if (emit && "ed.installedApp.get".equals(event)) {
            record("APPS");
            // The app list comes from apps.json in the data directory, not from anything
            // installed.
            send(out, 1, obj("event", "ed.installedApp.get", "from", "host", "data", obj("data", apps())));
        } else if (emit && "ed.apps.icon".equals(event)) {
            String path = String.valueOf(data.get("iconPath"));
            record("ICON " + path);
            // An icon is sent only when apps.json names the same path; any other path gets an
            // empty imageBase64 string.
            send(out, 1, obj("event", "ed.apps.icon", "from", "host", "data", obj("iconPath", path, "imageBase64", icon(path))));
        } else {
            // Any message that none of the cases above matches is only recorded, and nothing is
            // sent back.
            record(emit ? "EMIT " + event : "MSG " + text);
        }
    }

    /** The installed apps of apps.json, read on each request; none when the file is missing or broken. */
    private List<?> apps() {
        try {
            return new Json(Files.readString(dir.resolve("apps.json"))).parse() instanceof List<?> l ? l : List.of();
        } catch (IOException | RuntimeException e) {
            System.err.println("apps.json: " + e);
            return List.of();
        }
    }

    /** The base64 of an icon that apps.json lists (only those, read from the data directory); "" otherwise. */
    private String icon(String path) {
        for (Object app : apps()) {
            if (!(app instanceof Map<?, ?> m) || !path.equals(m.get("icon"))) continue;
            try {
                return Base64.getEncoder().encodeToString(Files.readAllBytes(dir.resolve(path)));
            } catch (IOException e) {
                System.err.println("icon: " + e);
            }
        }
        return "";
    }

    private static String decodeName(String raw) {
        if (raw == null) return "-";
        String v = URLDecoder.decode(raw.replace("+", "%2B"), UTF_8);
        try { return new String(Base64.getDecoder().decode(v), UTF_8); } catch (IllegalArgumentException e) { return v; }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String p : raw == null ? new String[0] : raw.split("&")) {
            int eq = p.indexOf('=');
            if (eq > 0) q.put(p.substring(0, eq), p.substring(eq + 1));
        }
        return q;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return b.length() == 0 ? null : b.toString();
            if (b.length() > 8192) throw new IOException("header line too long");
            if (c != '\r') b.append((char) c);
        }
        return b.toString();
    }

    /** One frame as [first byte, payload...] with the client's mask taken off; null at the end of the stream. */
    private static byte[] readFrame(InputStream in) throws IOException {
        int b0 = in.read(), b1 = in.read();
        if (b0 < 0 || b1 < 0) return null;
        long len = b1 & 0x7f;
        if (len >= 126) len = new BigInteger(1, in.readNBytes(len == 126 ? 2 : 8)).longValue();
        // Frames longer than 1 << 24 (16,777,216) bytes end the connection with an IOException,
        // although WebSocket framing allows 64-bit lengths.
        if (len > 1 << 24 || len < 0) throw new IOException("frame too large: " + len);
        byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
        byte[] f = new byte[(int) len + 1];
        f[0] = (byte) b0;
        if (in.readNBytes(f, 1, (int) len) < len) throw new EOFException();
        for (int i = 0; mask != null && i < len; i++) f[i + 1] ^= mask[i & 3];
        return f;
    }

    private static void send(OutputStream out, int op, Object payload) throws IOException {
        byte[] data = payload instanceof byte[] b ? b : json(payload).getBytes(UTF_8);
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0x80 | op);
        int n = data.length;
        if (n < 126) f.write(n);
        else if (n < 65536) f.write(new byte[] {126, (byte) (n >> 8), (byte) n});
        else f.write(new byte[] {127, 0, 0, 0, 0, (byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        f.write(data);
        synchronized (out) { out.write(f.toByteArray()); out.flush(); }
    }

    // ---- SSDP (standalone only, --ssdp)

    /** Answers M-SEARCHes that reach the interface of the host from an address on that interface's link, each to its sender only. */
    public void startSsdp() throws IOException {
        NetworkInterface nif = NetworkInterface.getByInetAddress(InetAddress.getByName(host));
        if (nif == null) throw new IOException("no interface has " + host);
        MulticastSocket ms = new MulticastSocket(null);
        ms.setReuseAddress(true);
        ms.bind(new InetSocketAddress(1900));
        open.add(ms);
        ms.joinGroup(new InetSocketAddress("239.255.255.250", 1900), nif);
        daemon("faketv-ssdp", () -> {
            byte[] buf = new byte[2048];
            while (!ms.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    ms.receive(p);
                    String msg = new String(p.getData(), 0, p.getLength(), UTF_8), st = "";
                    for (String l : msg.split("\r?\n")) if (l.regionMatches(true, 0, "ST:", 0, 3)) st = l.substring(3).trim();
                    // Only M-SEARCHes for the two SSDP_TARGETS or ssdp:all are answered, and only
                    // when the sender is on the interface's link. Each reply goes to the sender
                    // only, and nothing is ever announced unasked.
                    if (!msg.startsWith("M-SEARCH") || !(SSDP_TARGETS.contains(st) || st.equals("ssdp:all")) || !onLink(nif, p.getAddress())) continue;
                    for (String target : st.equals("ssdp:all") ? SSDP_TARGETS : List.of(st)) {
                        byte[] r = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: http://" + host + ":" + port()
                            + "/api/v2/\r\nSERVER: FakeTv/1.0 UPnP/1.0\r\nST: " + target + "\r\nUSN: " + id + "::" + target + "\r\n\r\n").getBytes(UTF_8);
                        ms.send(new DatagramPacket(r, r.length, p.getSocketAddress()));
                    }
                    record("SSDP " + p.getAddress().getHostAddress() + " " + st);
                } catch (IOException e) {
                    if (!ms.isClosed()) System.err.println("ssdp: " + e);
                }
            }
        });
    }

    private static boolean onLink(NetworkInterface nif, InetAddress from) {
        for (InterfaceAddress a : nif.getInterfaceAddresses()) {
            byte[] x = a.getAddress().getAddress(), y = from.getAddress();
            if (x.length == y.length && new BigInteger(1, x).xor(new BigInteger(1, y)).shiftRight(8 * x.length - a.getNetworkPrefixLength()).signum() == 0) return true;
        }
        return false;
    }

    // ---- JSON, just enough

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(Object v) {
        if (v instanceof Map<?, ?> m) return m.entrySet().stream().map(e -> json(String.valueOf(e.getKey())) + ":" + json(e.getValue())).collect(Collectors.joining(",", "{", "}"));
        if (v instanceof Collection<?> c) return c.stream().map(FakeTv::json).collect(Collectors.joining(",", "[", "]"));
        if (!(v instanceof String s)) return String.valueOf(v);
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return b.append('"').toString();
    }

    /** Objects become LinkedHashMaps, arrays Lists, numbers Long or Double. */
    static final class Json {
        private final String s;
        private int at;
        Json(String s) { this.s = s; }

        Object parse() {
            Object v = value();
            if (skip() < s.length()) throw fail("end of text");
            return v;
        }

        private int skip() { while (at < s.length() && Character.isWhitespace(s.charAt(at))) at++; return at; }
        private boolean eat(char c) { return skip() < s.length() && s.charAt(at) == c && ++at > 0; }
        private IllegalArgumentException fail(String what) { return new IllegalArgumentException("JSON: " + what + " expected at " + at); }

        private Object value() {
            if (eat('{')) {
                Map<String, Object> m = new LinkedHashMap<>();
                if (eat('}')) return m;
                do {
                    if (!(value() instanceof String k) || !eat(':')) throw fail("key");
                    m.put(k, value());
                } while (eat(','));
                if (!eat('}')) throw fail("'}'");
                return m;
            }
            if (eat('[')) {
                List<Object> l = new ArrayList<>();
                if (eat(']')) return l;
                do l.add(value()); while (eat(','));
                if (!eat(']')) throw fail("']'");
                return l;
            }
            if (eat('"')) {
                StringBuilder b = new StringBuilder();
                for (char c; (c = s.charAt(at++)) != '"'; ) {
                    if (c != '\\') { b.append(c); continue; }
                    c = s.charAt(at++);
                    if (c == 'u') { b.append((char) Integer.parseInt(s.substring(at, at + 4), 16)); at += 4; }
                    else b.append(switch (c) { case 'n' -> '\n'; case 't' -> '\t'; case 'r' -> '\r'; case 'b' -> '\b'; case 'f' -> '\f'; default -> c; });
                }
                return b.toString();
            }
            int start = at;
            while (at < s.length() && "+-.0123456789eEtruefalsn".indexOf(s.charAt(at)) >= 0) at++;
            String t = s.substring(start, at);
            if (t.equals("true") || t.equals("false")) return Boolean.valueOf(t);
            if (t.equals("null")) return null;
            if (t.matches("-?\\d{1,18}")) return Long.valueOf(t);
            try { return Double.valueOf(t); } catch (NumberFormatException e) { at = start; throw fail("value"); }
        }
    }

    // ---- the rest

    private static void close(Closeable c) { try { c.close(); } catch (IOException ignored) { } }

    private static void daemon(String name, Runnable r) { Thread t = new Thread(r, name); t.setDaemon(true); t.start(); }

    public static void main(String[] args) throws Exception {
        String host = "127.0.0.1", data = Files.isDirectory(Path.of("stubs/tv")) ? "stubs/tv" : ".";
        int port = 8001;
        boolean ssdp = false;
        Mode mode = Mode.ACCEPT;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[++i]);
                case "--host" -> host = args[++i];
                case "--data" -> data = args[++i];
                case "--mode" -> mode = Mode.valueOf(args[++i].toUpperCase(Locale.ROOT));
                case "--ssdp" -> ssdp = true;
                default -> {
                    System.err.println("usage: java stubs/tv/FakeTv.java [--port 8001] [--host 127.0.0.1] [--mode accept|deny|silent|timeout] [--data DIR] [--ssdp]");
                    System.exit(2);
                }
            }
        }
        FakeTv tv = new FakeTv(host, port, Path.of(data));
        tv.setMode(mode);
        tv.start();
        System.out.println("FakeTv: http://" + host + ":" + tv.port() + "/api/v2/ mode " + mode + ", data " + Path.of(data).toAbsolutePath().normalize());
        if (ssdp) {
            try {
                tv.startSsdp();
                System.out.println("FakeTv: answering SSDP M-SEARCH on the interface of " + host);
            } catch (IOException e) {
                System.out.println("FakeTv: no SSDP (" + e + "); point the app at it with discovery_host=" + host + " discovery_port=" + tv.port());
            }
        }
        Thread.currentThread().join();
    }
}
