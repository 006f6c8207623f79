// Stand-in for the app's backend servers (BASE_URL, TICKET_URL, BASE_UD_URL): a small HTTP server on
// 127.0.0.1 with its state in memory, seeded from stubs/server/data/*.json. Each part registers its
// paths in its own class backend.<Part>Paths, loaded here by name when present.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class Backend {

    /** Handles one request; the reply is built with the helpers of {@link Reply}. */
    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    /** One class per part: backend.StartPaths, backend.HotelPaths ... */
    public interface Paths {
        void register(Backend backend);
    }

    static final String[] PARTS = {"StartPaths", "SearchMailNotesPaths", "AccountPaths", "HotelPaths",
            "HomestayCarPaths", "TakeawayPaths", "RestaurantOrderCommentPaths", "StorePaths", "CouponPointPayPaths",
            "TicketPaths", "ActivitiesPlayPaths", "VenuePaths", "BusPaths", "CardLockPaths", "IdentityFacePaths",
            "RnEraPaths"};

    private static Backend shared;

    private final HttpServer server;
    private final String url;
    private final File dataDir;
    private final Store store = new Store();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> missing = Collections.synchronizedList(new ArrayList<String>());

    private Backend(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        get("/files/*", req -> Reply.bytes("image/png", png(req.path)));
        for (String part : PARTS) {
            try {
                Class<?> c = Class.forName("backend." + part);
                ((Paths) c.getDeclaredConstructor().newInstance()).register(this);
            } catch (ClassNotFoundException absent) {
                // that part has no paths yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(part, e);
            }
        }
        reset();
        server.start();
    }

    /** Starts a backend on the port (0: any free one) with the data of stubs/server/data. */
    public static Backend start(int port) throws IOException {
        return new Backend(port, new File(System.getProperty("backend.data", "stubs/server/data")));
    }

    /** The backend shared by all tests of this JVM, started on first use. */
    public static synchronized Backend shared() {
        if (shared == null) {
            try {
                shared = start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.setProperty("backend.verbose", "true");
        System.out.println(b.url());
    }

    public String url() {
        return url;
    }

    public Store store() {
        return store;
    }

    /** Drops all state and the request log, and reads the data files again. */
    public void reset() {
        synchronized (store) {
            store.load(dataDir, url);
            requests.clear();
            missing.clear();
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Every request so far as "METHOD /path?query", oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests answered 404 because no part registered their path. */
    public List<String> missing() {
        synchronized (missing) {
            return new ArrayList<>(missing);
        }
    }

    public void get(String path, Handler h) {
        on("GET", path, h);
    }

    public void post(String path, Handler h) {
        on("POST", path, h);
    }

    public void put(String path, Handler h) {
        on("PUT", path, h);
    }

    public void delete(String path, Handler h) {
        on("DELETE", path, h);
    }

    /** Any method; a path may hold {name} segments (read with req.pathVar) and end in "/*". */
    public void on(String method, String path, Handler h) {
        if (routes.put(method + " " + path, h) != null) {
            System.err.println("backend: " + method + " " + path + " registered again, the later one answers");
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        String line = ex.getRequestMethod() + " " + ex.getRequestURI();
        requests.add(line);
        if (Boolean.getBoolean("backend.verbose")) System.out.println("backend: " + line);
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = readAll(in);
            Req req = new Req(this, ex, body);
            Handler h = find(req);
            if (h == null) {
                missing.add(line);
                System.err.println("backend: no path for " + line);
                reply = Reply.status(404, "no path " + req.path);
            } else {
                synchronized (store) {
                    reply = h.handle(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Handler find(Req req) {
        Handler h = routes.get(req.method + " " + req.path);
        if (h != null) return h;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String[] key = e.getKey().split(" ", 2);
            if (key[0].equals(req.method) && match(key[1], req.path, req.pathVars)) return e.getValue();
        }
        return null;
    }

    private static boolean match(String pattern, String path, Map<String, String> vars) {
        String[] p = pattern.split("/");
        String[] s = path.split("/");
        vars.clear();
        for (int i = 0; i < p.length; i++) {
            if (p[i].equals("*") && i == p.length - 1) return s.length > i;
            if (i >= s.length) return false;
            if (p[i].startsWith("{") && p[i].endsWith("}")) {
                vars.put(p[i].substring(1, p[i].length() - 1), s[i]);
            } else if (!p[i].equals(s[i])) {
                return false;
            }
        }
        return p.length == s.length;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Placeholder art for any /files/ path: one solid colour taken from the name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
