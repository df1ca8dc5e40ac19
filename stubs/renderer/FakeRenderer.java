// Stand-in for a TV's DLNA media renderer (UPnP MediaRenderer: SSDP answers, descriptions, AVTransport actions, GENA events): plain replies, for casting without a TV.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * A MediaRenderer on one HTTP port and one UDP port: it answers an SSDP M-SEARCH sent to its UDP port (run alone with
 * {@code --ssdp}, also the SSDP multicast group), serves its description and service descriptions, answers the
 * AVTransport actions SetAVTransportURI, Play, Stop, GetPositionInfo and GetTransportInfo, and sends its transport
 * state as LastChange events to subscribers. On Play it fetches the URI it was given. What happens is printed a line
 * each and kept for {@link #received()}: {@code SEARCH <st>}, {@code SUBSCRIBE <service>}, {@code SetAVTransportURI <uri> <upnp:class>},
 * {@code Play}, {@code Stop}, {@code GetPositionInfo}, {@code GetTransportInfo}, {@code FETCHED <status> <bytes> <type>}.
 * Run alone: {@code java stubs/renderer/FakeRenderer.java [--host 127.0.0.1] [--port 0] [--ssdp-port 0] [--ssdp]}.
 */
public class FakeRenderer {
    public static final String TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private static final String[] SERVICES = {"AVTransport", "RenderingControl", "ConnectionManager"};

    private final String host;
    private final int wantedPort, wantedSsdpPort;
    private final String udn = "uuid:" + UUID.nameUUIDFromBytes("FakeRenderer".getBytes(UTF_8));
    private final List<String> lines = new ArrayList<>();
    private final Map<String, String> subscribers = new ConcurrentHashMap<>();
    private volatile String uri = "", state = "NO_MEDIA_PRESENT";
    private volatile long playedAt;
    private int seq;
    private HttpServer http;
    private DatagramSocket udp;

    /** On 127.0.0.1, free ports. */
    public FakeRenderer() { this("127.0.0.1", 0, 0); }

    public FakeRenderer(String host, int port, int ssdpPort) {
        this.host = host;
        this.wantedPort = port;
        this.wantedSsdpPort = ssdpPort;
    }

    public synchronized FakeRenderer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), wantedPort), 0);
        http.createContext("/", this::serve);
        http.start();
        udp = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(host), wantedSsdpPort));
        daemon(() -> answerSearches(udp));
        return this;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (udp != null) udp.close();
    }

    public int port() { return http.getAddress().getPort(); }
    public int ssdpPort() { return udp.getLocalPort(); }
    public String state() { return state; }
    public List<String> received() { synchronized (lines) { return List.copyOf(lines); } }

    /** Waits up to {@code millis} for a line starting with {@code prefix}; null if none came. */
    public String await(String prefix, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            for (String l : received()) if (l.startsWith(prefix)) return l;
            Thread.sleep(20);
        }
        return null;
    }

    private void record(String line) {
        System.out.println("FakeRenderer: " + line);
        synchronized (lines) { lines.add(line); }
    }

    // ---- SSDP
    private void answerSearches(DatagramSocket socket) {
        byte[] buf = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                String msg = new String(p.getData(), 0, p.getLength(), UTF_8);
                String st = header(msg, "ST");
                // Only ssdp:all, upnp:rootdevice and the MediaRenderer type get an answer, and it
                // is sent at once, whereas a UPnP device also answers searches for its uuid and
                // its service types and waits a random time up to the MX value before replying.
                if (!msg.startsWith("M-SEARCH") || st == null || !(st.equals("ssdp:all") || st.equals("upnp:rootdevice") || st.equals(TYPE))) continue;
                record("SEARCH " + st);
                // For ssdp:all this sends a single reply naming the device type, whereas a UPnP
                // device sends one reply each for the root device, its uuid, its device type and
                // every service.
                String target = st.equals("ssdp:all") ? TYPE : st;
                String reply = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: http://" + hostInUrl() + ":" + port()
                        + "/description.xml\r\nSERVER: Java/17 UPnP/1.0 FakeRenderer/1.0\r\nST: " + target + "\r\nUSN: " + udn + "::" + target + "\r\n\r\n";
                byte[] out = reply.getBytes(UTF_8);
                socket.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
            } catch (IOException e) {
                if (!socket.isClosed()) System.out.println("FakeRenderer: SSDP " + e);
            }
        }
    }

    private String hostInUrl() { return http.getAddress().getAddress().getHostAddress(); }

    private static String header(String msg, String name) {
        for (String l : msg.split("\r\n")) {
            int c = l.indexOf(':');
            if (c > 0 && l.substring(0, c).trim().equalsIgnoreCase(name)) return l.substring(c + 1).trim();
        }
        return null;
    }

    // ---- HTTP: descriptions, SOAP actions, GENA subscriptions
    private void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), method = x.getRequestMethod();
        try {
            if (path.equals("/description.xml")) reply(x, 200, description());
            else if (path.endsWith("/scpd.xml")) reply(x, 200, scpd(path.substring(1, path.indexOf('/', 1))));
            else if (path.endsWith("/control") && method.equals("POST")) control(x, new String(x.getRequestBody().readAllBytes(), UTF_8));
            else if (path.endsWith("/event") && method.equals("SUBSCRIBE")) subscribe(x, path.substring(1, path.indexOf('/', 1)));
            else if (path.endsWith("/event") && method.equals("UNSUBSCRIBE")) {
                // An UNSUBSCRIBE with an unknown or missing SID still gets 200 here, whereas GENA
                // answers it with 412 Precondition Failed.
                subscribers.remove(String.valueOf(x.getRequestHeaders().getFirst("SID")));
                reply(x, 200, null);
            } else reply(x, 404, null);
        } finally {
            x.close();
        }
    }

    private static void reply(HttpExchange x, int status, String xml) throws IOException {
        byte[] body = xml == null ? new byte[0] : xml.getBytes(UTF_8);
        if (xml != null) x.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) x.getResponseBody().write(body);
    }

    private String description() {
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion><device><deviceType>")
                .append(TYPE).append("</deviceType><friendlyName>Living Room TV (renderer stand-in)</friendlyName><manufacturer>stand-in</manufacturer><modelName>FakeRenderer</modelName><UDN>")
                .append(udn).append("</UDN><serviceList>");
        for (String n : SERVICES) {
            s.append("<service><serviceType>urn:schemas-upnp-org:service:").append(n).append(":1</serviceType><serviceId>urn:upnp-org:serviceId:").append(n)
                    .append("</serviceId><SCPDURL>/").append(n).append("/scpd.xml</SCPDURL><controlURL>/").append(n).append("/control</controlURL><eventSubURL>/").append(n).append("/event</eventSubURL></service>");
        }
        return s.append("</serviceList></device></root>").toString();
    }

    /** Actions as "Name in:Arg=Var ... out:Arg=Var ...", state variables as "Name=type" (evented: LastChange). */
    private static String scpd(String service) {
        String[] actions, vars;
        switch (service) {
            case "AVTransport" -> {
                actions = new String[]{"SetAVTransportURI in:InstanceID=A_ARG_TYPE_InstanceID in:CurrentURI=AVTransportURI in:CurrentURIMetaData=AVTransportURIMetaData",
                        "Play in:InstanceID=A_ARG_TYPE_InstanceID in:Speed=TransportPlaySpeed", "Stop in:InstanceID=A_ARG_TYPE_InstanceID",
                        "GetPositionInfo in:InstanceID=A_ARG_TYPE_InstanceID out:Track=CurrentTrack out:TrackDuration=CurrentTrackDuration out:TrackMetaData=CurrentTrackMetaData out:TrackURI=CurrentTrackURI out:RelTime=RelativeTimePosition out:AbsTime=AbsoluteTimePosition out:RelCount=RelativeCounterPosition out:AbsCount=AbsoluteCounterPosition",
                        "GetTransportInfo in:InstanceID=A_ARG_TYPE_InstanceID out:CurrentTransportState=TransportState out:CurrentTransportStatus=TransportStatus out:CurrentSpeed=TransportPlaySpeed"};
                vars = new String[]{"A_ARG_TYPE_InstanceID=ui4", "AVTransportURI=string", "AVTransportURIMetaData=string", "TransportPlaySpeed=string", "TransportState=string",
                        "TransportStatus=string", "CurrentTrack=ui4", "CurrentTrackDuration=string", "CurrentTrackMetaData=string", "CurrentTrackURI=string",
                        "RelativeTimePosition=string", "AbsoluteTimePosition=string", "RelativeCounterPosition=i4", "AbsoluteCounterPosition=i4", "LastChange=string"};
            }
            case "RenderingControl" -> {
                actions = new String[]{"GetVolume in:InstanceID=A_ARG_TYPE_InstanceID in:Channel=A_ARG_TYPE_Channel out:CurrentVolume=Volume"};
                vars = new String[]{"A_ARG_TYPE_InstanceID=ui4", "A_ARG_TYPE_Channel=string", "Volume=ui2", "LastChange=string"};
            }
            default -> {
                actions = new String[]{"GetProtocolInfo out:Source=SourceProtocolInfo out:Sink=SinkProtocolInfo"};
                vars = new String[]{"SourceProtocolInfo=string", "SinkProtocolInfo=string"};
            }
        }
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\"?><scpd xmlns=\"urn:schemas-upnp-org:service-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion><actionList>");
        for (String a : actions) {
            String[] parts = a.split(" ");
            s.append("<action><name>").append(parts[0]).append("</name><argumentList>");
            for (int i = 1; i < parts.length; i++) {
                String[] dir = parts[i].split(":"), arg = dir[1].split("=");
                s.append("<argument><name>").append(arg[0]).append("</name><direction>").append(dir[0]).append("</direction><relatedStateVariable>").append(arg[1]).append("</relatedStateVariable></argument>");
            }
            s.append("</argumentList></action>");
        }
        s.append("</actionList><serviceStateTable>");
        for (String v : vars) {
            String[] nv = v.split("=");
            s.append("<stateVariable sendEvents=\"").append(nv[0].equals("LastChange") ? "yes" : "no").append("\"><name>").append(nv[0]).append("</name><dataType>").append(nv[1]).append("</dataType></stateVariable>");
        }
        return s.append("</serviceStateTable></scpd>").toString();
    }

    private void control(HttpExchange x, String body) throws IOException {
        String soapAction = String.valueOf(x.getRequestHeaders().getFirst("SOAPACTION"));
        String action = soapAction.replaceAll(".*#([A-Za-z]+).*", "$1"), out = "";
        switch (action) {
            case "SetAVTransportURI" -> {
                uri = unescape(element(body, "CurrentURI"));
                record("SetAVTransportURI " + uri + " " + element(unescape(element(body, "CurrentURIMetaData")), "class"));
                setState("STOPPED");
            }
            // Play is accepted in any state, even when no URI was set, whereas AVTransport refuses
            // Play from NO_MEDIA_PRESENT. The state then stays PLAYING, because nothing here ends
            // the media.
            case "Play" -> {
                record("Play");
                playedAt = System.currentTimeMillis();
                setState("PLAYING");
                daemon(this::fetch);
            }
            case "Stop" -> {
                record("Stop");
                setState("STOPPED");
            }
            case "GetPositionInfo" -> {
                record("GetPositionInfo");
                // the time since Play; no duration without decoding the media
                long s = state.equals("PLAYING") ? (System.currentTimeMillis() - playedAt) / 1000 : 0;
                out = "<Track>1</Track><TrackDuration>NOT_IMPLEMENTED</TrackDuration><TrackMetaData></TrackMetaData><TrackURI>" + escape(uri)
                        + "</TrackURI><RelTime>" + String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                        + "</RelTime><AbsTime>NOT_IMPLEMENTED</AbsTime><RelCount>2147483647</RelCount><AbsCount>2147483647</AbsCount>";
            }
            case "GetTransportInfo" -> {
                record("GetTransportInfo");
                out = "<CurrentTransportState>" + state + "</CurrentTransportState><CurrentTransportStatus>OK</CurrentTransportStatus><CurrentSpeed>1</CurrentSpeed>";
            }
            // GetVolume and GetProtocolInfo fall through to here and get error 401, even though
            // the service descriptions list them and a renderer answers them.
            default -> {
                reply(x, 500, "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail><UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>401</errorCode><errorDescription>Invalid Action</errorDescription></UPnPError></detail></s:Fault></s:Body></s:Envelope>");
                return;
            }
        }
        String ns = "urn:schemas-upnp-org:service:" + x.getRequestURI().getPath().split("/")[1] + ":1";
        reply(x, 200, "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:"
                + action + "Response xmlns:u=\"" + ns + "\">" + out + "</u:" + action + "Response></s:Body></s:Envelope>");
    }

    /** GETs the URI it was told to play, as a TV does, and records what came back. */
    private void fetch() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(uri).openConnection();
            int status = c.getResponseCode();
            byte[] data = (status < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes();
            record("FETCHED " + status + " " + data.length + " " + c.getContentType());
        } catch (IOException e) {
            record("FETCHED failed " + e);
        }
    }

    private void subscribe(HttpExchange x, String service) throws IOException {
        String sid = x.getRequestHeaders().getFirst("SID"), callback = x.getRequestHeaders().getFirst("CALLBACK");
        // A SUBSCRIBE that carries a SID counts as a renewal and gets 200 even when the SID is
        // unknown, whereas GENA answers 412. Subscriptions here also never lapse despite the
        // 1800-second TIMEOUT, whereas GENA drops any subscription that is not renewed in time.
        if (sid == null) {
            sid = "uuid:" + UUID.randomUUID();
            subscribers.put(sid, callback.replaceAll("^<|>.*$", ""));
            record("SUBSCRIBE " + service);
            String id = sid;
            // Only AVTransport subscribers get an initial event, and it comes 300 ms later
            // carrying TransportState alone. GENA instead sends an initial event at once to every
            // new subscriber, holding all of the service's evented variables.
            if (service.equals("AVTransport")) daemon(() -> { sleep(300); notify(id, lastChange()); });
        }
        x.getResponseHeaders().set("SID", sid);
        x.getResponseHeaders().set("TIMEOUT", "Second-1800");
        reply(x, 200, null);
    }

    private void setState(String newState) {
        state = newState;
        for (String sid : subscribers.keySet()) daemon(() -> notify(sid, lastChange()));
    }

    private String lastChange() {
        return escape("<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/AVT/\"><InstanceID val=\"0\"><TransportState val=\"" + state + "\"/></InstanceID></Event>");
    }

    /** A GENA NOTIFY (a method HttpURLConnection won't send), written on a plain socket. */
    private void notify(String sid, String lastChangeXml) {
        String callback = subscribers.get(sid);
        if (callback == null) return;
        try {
            URL u = new URL(callback);
            byte[] body = ("<?xml version=\"1.0\"?><e:propertyset xmlns:e=\"urn:schemas-upnp-org:event-1-0\"><e:property><LastChange>" + lastChangeXml
                    + "</LastChange></e:property></e:propertyset>").getBytes(UTF_8);
            int n;
            // SEQ counts across all subscriptions together, whereas GENA numbers each
            // subscription's events separately, starting from 0.
            synchronized (this) { n = seq++; }
            try (Socket s = new Socket(u.getHost(), u.getPort())) {
                OutputStream o = s.getOutputStream();
                o.write(("NOTIFY " + u.getFile() + " HTTP/1.1\r\nHOST: " + u.getHost() + ":" + u.getPort() + "\r\nCONTENT-TYPE: text/xml; charset=\"utf-8\"\r\nNT: upnp:event\r\nNTS: upnp:propchange\r\nSID: "
                        + sid + "\r\nSEQ: " + n + "\r\nCONTENT-LENGTH: " + body.length + "\r\nCONNECTION: close\r\n\r\n").getBytes(UTF_8));
                o.write(body);
                o.flush();
                s.getInputStream().readAllBytes();
            }
        } catch (IOException e) {
            System.out.println("FakeRenderer: NOTIFY " + e);
        }
    }

    private static String element(String xml, String name) {
        Matcher m = Pattern.compile("<(?:\\w+:)?" + name + "(?:\\s[^>]*)?>(.*?)</(?:\\w+:)?" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    private static void sleep(long ms) {
        try { Thread.sleep(ms); } catch (InterruptedException ignored) { }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "fakerenderer");
        t.setDaemon(true);
        t.start();
    }

    public static void main(String[] args) throws Exception {
        String host = "127.0.0.1";
        int port = 0, ssdpPort = 0;
        boolean ssdp = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--host" -> host = args[++i];
                case "--port" -> port = Integer.parseInt(args[++i]);
                case "--ssdp-port" -> ssdpPort = Integer.parseInt(args[++i]);
                case "--ssdp" -> ssdp = true;
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        FakeRenderer r = new FakeRenderer(host, port, ssdpPort).start();
        System.out.println("FakeRenderer: http://" + host + ":" + r.port() + "/description.xml, SSDP on " + host + ":" + r.ssdpPort()
                + "; point the app at it with discovery_host=" + host + " discovery_ssdp_port=" + r.ssdpPort());
        if (ssdp) {
            MulticastSocket m = new MulticastSocket(1900);
            m.joinGroup(new InetSocketAddress("239.255.255.250", 1900), NetworkInterface.getByInetAddress(InetAddress.getByName(host)));
            daemon(() -> r.answerSearches(m));
            System.out.println("FakeRenderer: answering SSDP M-SEARCH on the interface of " + host);
        }
        Thread.currentThread().join();
    }
}
