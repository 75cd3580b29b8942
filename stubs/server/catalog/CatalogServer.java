/*
 * Stand-in for the maker's catalogue server, which can't be had here. It answers the requests
 * that ConstValue's URLs make from the files in stubs/data, and keeps the registrations posted
 * to it. startForApp runs it on 127.0.0.1 and points the app's URLs and database at it.
 */
package catalog;

import Util.ConstValue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatalogServer {
    private final HttpServer server;
    private final File dataDir;
    private final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public CatalogServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/json/products", ex -> sendFile(ex, "catalog.json"));
        server.createContext("/json/accesslist", ex -> sendFile(ex, "access.json"));
        server.createContext("/images/big/", ex -> sendFile(ex, "images/" + name(ex)));
        server.createContext("/views/big/", ex -> sendFile(ex, "views/" + name(ex)));
        server.createContext("/register", this::register);
        server.start();
    }

    /**
     * Starts the server on the data in stubs/data and points ConstValue's catalogue URLs at it and
     * DATABASE_URL at a new file in a temporary folder.
     */
    public static CatalogServer startForApp() throws IOException {
        CatalogServer s = new CatalogServer(new File("stubs/data"));
        ConstValue.JSON_URL = s.url("/json/products");
        ConstValue.JSON_ACCESSURL = s.url("/json/accesslist");
        ConstValue.REG_URL = s.url("/register");
        ConstValue.IMAGE_PATH = s.url("/images/big/");
        ConstValue.VIEW_PATH = s.url("/views/big/");
        ConstValue.DATABASE_URL = new File(Files.createTempDirectory("catalog").toFile(), "database").getPath();
        return s;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * The registrations received so far, each the posted form's fields.
     */
    public List<Map<String, String>> registrations() {
        return registrations;
    }

    public void stop() {
        server.stop(0);
    }

    private static String name(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private void sendFile(HttpExchange ex, String relative) throws IOException {
        File file = new File(dataDir, relative);
        if (!file.isFile()) {
            send(ex, 404, "not found".getBytes("UTF-8"));
            return;
        }
        send(ex, 200, Files.readAllBytes(file.toPath()));
    }

    private void register(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "POST only".getBytes("UTF-8"));
            return;
        }
        String body = new String(readAll(ex), "UTF-8");
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        registrations.add(form);
        send(ex, 200, "registered".getBytes("UTF-8"));
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = ex.getRequestBody().read(buffer)) != -1)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }
}
