// Stand-in for the app's HTTP backend (NetField.TESTSERVICES "<base>/data/%s" and NetField.ENTERPRISE
// "<base>/enterprise/%s"): one in-memory server on 127.0.0.1 for tests and local runs. Each area's
// endpoints live in a file of their own and are registered below.
package backend;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Backend {
    public interface Handler {
        Reply handle(Request req);
    }

    private static Backend shared;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer server;
    public final Store store = new Store();

    public Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        // Each area's endpoints: one line per area.
        new AccountApi(this);
        new HomeApi(this);
        new CompanyApi(this);
        new PersonalApi(this);
        new SuppliesApi(this);
        new LockApi(this);
        new FingerprintApi(this);
        new PasswordApi(this);
        new RoomApi(this);
        new FamilyApi(this);
        new ArticleApi(this);
        new MembersApi(this);
        new PlaceApi(this);
        server.start();
        System.out.println("[backend] listening on " + base());
    }

    /** The server of this process, started on a free port the first time. */
    public static synchronized Backend shared() {
        if (shared == null) {
            try {
                shared = new Backend(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    /** Points the debug build at the server: the addresses MyApplication reads from "gestures". */
    public static void pointApp(Context context, Backend backend) {
        String base = backend.base();
        context.getSharedPreferences("gestures", Context.MODE_PRIVATE).edit()
                .putString("net_address_t", base + "/data/%s")
                .putString("net_address_e", base + "/enterprise/%s")
                .putString("net_address_m", base + "/mall")
                .putString("net_address_mp", base + "/mall/paymentResult")
                .commit();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Empties the store (between tests). */
    public synchronized void reset() {
        store.clear();
    }

    /** The SMS code last sent to this phone for this type, or null. */
    public synchronized String smsCode(String phone, int type) {
        Store.Row row = store.table("sms").get(type + ":" + phone);
        return row == null ? null : row.str("code");
    }

    /** An endpoint under TESTSERVICES; the path as the app writes it (a trailing "?" is dropped). */
    public void data(String path, Handler handler) {
        route("/data/" + path.replace("?", ""), handler);
    }

    /** An endpoint under ENTERPRISE. */
    public void enterprise(String path, Handler handler) {
        route("/enterprise/" + path.replace("?", ""), handler);
    }

    /** One area serves each path: a second registration is a mistake, not an override. */
    private void route(String path, Handler handler) {
        if (routes.put(path, handler) != null) {
            throw new IllegalStateException("two areas serve " + path);
        }
    }

    /** Keeps an uploaded file and gives the address it is served from. */
    public synchronized String keepFile(byte[] data) {
        String id = store.newId();
        store.table("files").put(id, new Store.Row().with("data", data));
        return base() + "/files/" + id;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Handler handler = routes.get(path);
        byte[] body = new byte[0];
        int status = 200;
        String type = "application/json;charset=UTF-8";
        synchronized (this) {
            if (path.startsWith("/files/")) {
                Store.Row file = store.table("files").get(path.substring(7));
                if (file == null) {
                    status = 404;
                } else {
                    body = (byte[]) file.get("data");
                    type = "application/octet-stream";
                }
            } else if (handler == null) {
                status = 404;
            } else {
                Reply reply;
                try {
                    reply = handler.handle(new Request(ex, store));
                } catch (Reply.Fail f) {
                    reply = f.reply;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = null;
                    status = 500;
                }
                if (reply != null) {
                    body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
                    System.out.println("[backend] " + path + " -> " + reply.retCode + " " + reply.message);
                }
            }
        }
        if (status != 200) {
            System.out.println("[backend] " + path + " -> HTTP " + status);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
