// Stand-in for the backend's database: the in-memory store the endpoints of Backend share.
package backend;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Tables of rows, each table keyed by the app's id of its rows; an area adds the tables and fields
 * it needs. Rows hold their fields under the names the app's replies use. Shared so far:
 * users (user_id: mobile_phone, email, password as sent, user_name, user_head_img, issued_out, open_id,
 * company_code, default_device, login_token, login_time, locked, failures), companies
 * (company_code: company_name, logo), devices (device_code: device_name, model_name, admin_id),
 * grants (device_code + ":" + user_id: device_code, user_id), sms (type + ":" + phone: code),
 * verified (phone, checked for registering), files (id: data).
 */
public class Store {
    public static class Row extends LinkedHashMap<String, Object> {
        public String str(String key) {
            Object v = get(key);
            return v == null ? "" : v.toString();
        }

        public Row with(String key, Object value) {
            put(key, value);
            return this;
        }

        public Row pick(String... keys) {
            Row row = new Row();
            for (String key : keys) {
                Object v = get(key);
                row.put(key, v == null ? "" : v);
            }
            return row;
        }
    }

    private final Map<String, Map<String, Row>> tables = new HashMap<>();
    private final Random random = new SecureRandom();

    public Map<String, Row> table(String name) {
        Map<String, Row> table = tables.get(name);
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(name, table);
        }
        return table;
    }

    /** The first row of the table whose field equals the value (never for an empty value). */
    public Row find(String table, String field, String value) {
        for (Row row : table(table).values()) {
            if (!value.isEmpty() && value.equals(row.str(field))) {
                return row;
            }
        }
        return null;
    }

    /** A new account for the phone, with no password yet, as registering makes it. */
    public Row newUser(String phone) {
        String id = newId();
        Row user = new Row().with("user_id", id).with("mobile_phone", phone).with("password", "")
                .with("user_name", phone).with("user_head_img", "").with("issued_out", 0);
        table("users").put(id, user);
        return user;
    }

    public String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Sends (logs) a new 6-digit SMS code for the phone and type, replacing the last one. */
    public void sendCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        table("sms").put(type + ":" + phone, new Row().with("code", code));
        System.out.println("[backend] SMS to " + phone + " (type " + type + "): " + code);
    }

    /** Checks and uses up the code last sent to the phone for the type. */
    public void useCode(String phone, String type, String code) {
        Row sent = table("sms").get(type + ":" + phone);
        if (sent == null || !sent.str("code").equals(code)) {
            throw new Reply.Fail(Reply.FAIL, "验证码错误");
        }
        table("sms").remove(type + ":" + phone);
    }

    void clear() {
        tables.clear();
    }
}
