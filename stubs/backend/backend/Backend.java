// Stand-in for the app's own server (the PHP scripts under mobile_App/, the chart scripts, member photos and the
// Excel files), written for this project: a plain Java program on the JDK's HTTP server, with its data in memory.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Backend {
    /** Answers one request: a Json reply, a String or the bytes of a file; null is "not found". */
    public interface Handler {
        Object handle(Map<String, String> form) throws Exception;
    }

    public final Store store = new Store();
    private final Map<String, Handler> tags = new HashMap<>();
    private final Map<String, Handler> paths = new HashMap<>();
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        Backend b = start(Integer.parseInt(args[0]));
        System.out.println("backend listening on http://127.0.0.1:" + b.port());
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    private Backend(int port) throws IOException {
        Accounts.register(this);
        Tasks.register(this);
        Sheets.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Requests to the mobile_App scripts, dispatched on the form field "tag". */
    void tag(String tag, Handler h) {
        tags.put(tag, h);
    }

    /** The reply that a mobile_App request with this tag gets, for replies computed from another's. */
    Object call(String tag, Map<String, String> form) throws Exception {
        return tags.get(tag).handle(form);
    }

    /** Requests by the last (script) or second last (folder) segment of their path, e.g. "json_visibiity.php", "excelfiles". */
    void path(String name, Handler h) {
        paths.put(name, h);
    }

    private synchronized void serve(HttpExchange x) throws IOException {
        byte[] out;
        int code = 200;
        try {
            Map<String, String> form = new LinkedHashMap<>();
            parse(x.getRequestURI().getRawQuery(), form);
            parse(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
            String[] seg = x.getRequestURI().getPath().split("/");
            String name = seg.length > 0 ? seg[seg.length - 1] : "";
            form.put("_file", name);
            Handler h = paths.get(name);
            if (h == null && seg.length > 1) h = paths.get(seg[seg.length - 2]);
            if (h == null) h = tags.get(form.get("tag"));
            Object r = h == null ? null : h.handle(form);
            if (r == null) {
                code = 404;
                r = "not found";
            }
            out = r instanceof byte[] ? (byte[]) r : r.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        x.sendResponseHeaders(code, out.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(out);
        }
    }

    private static void parse(String s, Map<String, String> form) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
