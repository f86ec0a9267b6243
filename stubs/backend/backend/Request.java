// Stand-in for the backend's request parsing: one request to Backend, whatever way its fields came.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Fields from the query string, a url-encoded form, a multipart form (files kept) or a JSON body. */
public class Request {
    public static class Part {
        public final String name;
        public final String fileName;
        public final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }

    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    public final Map<String, String> params = new HashMap<>();
    public final List<Part> files = new ArrayList<>();
    /** The loginToken header: the device id. */
    public final String token;
    private final Store store;

    Request(HttpExchange ex, Store store) throws IOException {
        this.store = store;
        String header = ex.getRequestHeaders().getFirst("loginToken");
        token = header == null ? "" : header;
        parseForm(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type == null || body.length == 0) {
            return;
        }
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.contains("json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
                }
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** A field, "" when absent. */
    public String get(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** A field that must be there. */
    public String need(String name) {
        String v = get(name);
        if (v.isEmpty()) {
            throw new Reply.Fail(Reply.FAIL, "参数" + name + "不能为空");
        }
        return v;
    }

    /** The first uploaded file of this field, or null. */
    public Part file(String name) {
        for (Part part : files) {
            if (part.name.equals(name)) {
                return part;
            }
        }
        return null;
    }

    /** The device id: the header, or the form field the login and register calls also send. */
    public String device() {
        return token.isEmpty() ? get("loginToken") : token;
    }

    /**
     * The user named by userId. A request from another device than the user's last log-in gets
     * 500103 with that log-in's time.
     */
    public Store.Row user() {
        Store.Row user = store.table("users").get(need("userId"));
        if (user == null) {
            throw new Reply.Fail(Reply.FAIL, "用户不存在");
        }
        String last = user.str("login_token");
        if (!token.isEmpty() && !last.isEmpty() && !last.equals(token)) {
            throw new Reply.Fail(Reply.OFFLINE, "您的账号已在其他设备登录",
                    new Store.Row().with("offlineTime", user.str("login_time")));
        }
        return user;
    }

    private void parseForm(String form) throws UnsupportedEncodingException {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (name.startsWith("?")) {
                name = name.substring(1);
            }
            if (!name.isEmpty()) {
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int from = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, from);
            if (next < 0) {
                break;
            }
            int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            String headers = new String(body, from, split - from, StandardCharsets.UTF_8);
            byte[] data = new byte[next - 2 - (split + 4)];
            System.arraycopy(body, split + 4, data, 0, data.length);
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            if (name.find()) {
                if (fileName.find()) {
                    files.add(new Part(name.group(1), fileName.group(1), data));
                } else {
                    params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
