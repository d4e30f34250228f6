package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Server stand-in for the app's HTTP API: JDK HttpServer on 127.0.0.1, state in memory, seeded
 * from seed.json. API paths are matched case-insensitively; third-party look-ups (Weibo, QQ,
 * WeChat) and files (covers, avatars, fonts, APK, web pages) are served at the same root.
 */
public class StubServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Api api;
    private final Store store;
    private final Map<String, byte[]> images = new HashMap<>();

    private StubServer(int port) throws IOException {
        api = new Api(store = Store.load());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port) {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot bind port " + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** For tests: the latest version and the minimum one the version check still accepts. */
    public void setVersion(String latest, String minimum) {
        synchronized (api) {
            store.version.latest = latest;
            store.version.minimum = minimum;
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8642);
        System.out.println("stub server at " + s.baseUrl());
    }

    /** One request: path in lower case without leading slash, parameters by case-insensitive name. */
    static class Req {
        String path, base;
        Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        Map<String, byte[]> files = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        String s(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        int i(String name, int def) {
            try { return Integer.parseInt(s(name)); } catch (NumberFormatException e) { return def; }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            String raw = ex.getRequestURI().getRawPath();
            r.path = raw.replaceAll("^/+", "");
            for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) r.headers.put(h.getKey(), h.getValue().get(0));
            }
            String host = r.headers.get("Host");
            r.base = host == null ? baseUrl() : "http://" + host + "/";
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = r.headers.getOrDefault("Content-Type", "");
            if (type.startsWith("multipart/form-data")) parseMultipart(body, type, r);
            else if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            serve(ex, r);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serve(HttpExchange ex, Req r) throws IOException {
        String p = r.path.toLowerCase();
        if (p.startsWith("icon/")) {
            byte[] b = api.icon(r.path.substring(5));
            send(ex, b == null ? 404 : 200, "image/" + (p.endsWith(".png") ? "png" : "jpeg"), b == null ? new byte[0] : b);
        } else if (p.endsWith(".png")) {
            send(ex, 200, "image/png", image(p));
        } else if (p.startsWith("font/") && p.endsWith(".ttf")) {
            File f = font(p.substring(5));
            if (f == null) send(ex, 404, "text/plain", "no font on this machine".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "font/ttf", Files.readAllBytes(f.toPath()));
        } else if (p.startsWith("apk/")) {
            send(ex, 200, "application/vnd.android.package-archive",
                    ("PK\u0003\u0004stub apk " + r.path.substring(4)).getBytes(StandardCharsets.ISO_8859_1));
        } else if (p.startsWith("page/")) {
            String html = api.page(p.substring(5).replace(".html", ""));
            send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", String.valueOf(html).getBytes(StandardCharsets.UTF_8));
        } else {
            Object reply = api.call(r);
            if (reply == null) send(ex, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            else if (reply instanceof String) send(ex, 200, "text/plain; charset=utf-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            if (!k.isEmpty()) into.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text parts become parameters, parts with a filename become files. */
    private static void parseMultipart(byte[] body, String type, Req r) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            String data = part.substring(head + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) r.files.put(name, bytes);
            else r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    /** A solid-colour PNG per name: book covers take the book's colour, other names a colour of their hash. */
    private synchronized byte[] image(String name) throws IOException {
        byte[] png = images.get(name);
        if (png != null) return png;
        boolean cover = name.startsWith("cover/"), ad = name.startsWith("ad/");
        int w = ad ? 640 : cover ? 180 : 96, h = ad ? 240 : cover ? 240 : 96;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        String rgb = cover ? api.coverColor(name.substring(6, name.length() - 4)) : null;
        g.setColor(rgb != null ? Color.decode(rgb) : Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.8f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        images.put(name, png = out.toByteArray());
        return png;
    }

    /** The typefaces are copies of TTF files this machine has (no CJK art is shipped). */
    private static File font(String name) {
        String[][] wanted = {{"songti.ttf", "DejaVuSerif.ttf"}, {"kaiti.ttf", "DejaVuSerif-Italic.ttf"}, {"heiti.ttf", "DejaVuSans.ttf"}};
        String pick = null;
        for (String[] w : wanted) if (w[0].equals(name)) pick = w[1];
        if (pick == null) return null;
        File any = null;
        for (String dir : new String[]{"/usr/share/fonts", "/usr/local/share/fonts", "/Library/Fonts", "C:/Windows/Fonts"}) {
            File f = find(new File(dir), pick.toLowerCase());
            if (f != null) return f;
            if (any == null) any = find(new File(dir), null);
        }
        return any;
    }

    private static File find(File dir, String lowerName) {
        File[] list = dir.listFiles();
        if (list == null) return null;
        for (File f : list) {
            if (f.isDirectory()) {
                File hit = find(f, lowerName);
                if (hit != null) return hit;
            } else if (lowerName == null ? f.getName().toLowerCase().endsWith(".ttf") : f.getName().toLowerCase().equals(lowerName)) {
                return f;
            }
        }
        return null;
    }
}
