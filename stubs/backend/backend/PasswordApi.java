// Stand-in for the backend's password vault of a Y05 lock (its saved passwords, the common apps,
// generated passwords, copying passwords from another Y05), served by Backend. Tables: passwords,
// apps (see Store).
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

class PasswordApi {
    /** The server's common apps: name and Android package. */
    private static final String[][] APPS = {{"微信", "com.tencent.mm"}, {"QQ", "com.tencent.mobileqq"},
            {"支付宝", "com.eg.android.AlipayGphone"}, {"淘宝", "com.taobao.taobao"}};
    /** Characters of a generated password by mode: 1 digits, 2 letters and digits, 3 with symbols. */
    private static final String[] MODES = {"0123456789", "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789",
            "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789!@#$%^&*"};
    private final Store store;
    private final Random random = new SecureRandom();

    PasswordApi(Backend backend) {
        store = backend.store;
        backend.data("devicePwd/findPwdListByDeviceCode", this::list);
        backend.data("devicePwd/getAPPInfoList", this::apps);
        backend.data("devicePwd/createPwd", this::generate);
        backend.data("devicePwd/checkData", this::check);
        backend.data("devicePwd/addPwd", this::add);
        backend.data("devicePwd/updatePwdById", this::update);
        backend.data("devicePwd/delPwdById", this::delete);
        backend.data("user/getY05ListByUserId", this::otherLocks);
        backend.data("user/modifyY05AutoLock", this::autoLock);
    }

    /** The lock's saved passwords (the lock-screen password has no app name). */
    private Reply list(Request req) {
        return Reply.ok(new Store.Row().with("list", saved(lock(req, req.need("deviceCode")))));
    }

    private Reply apps(Request req) {
        req.user();
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row app : apps().values()) {
            rows.add(app.pick("app_id", "app_name"));
        }
        return Reply.ok(new Store.Row().with("list", rows));
    }

    private Reply generate(Request req) {
        String chars = MODES[Math.max(1, Math.min(3, Integer.parseInt(req.need("mode")))) - 1];
        StringBuilder pwd = new StringBuilder();
        for (int i = Integer.parseInt(req.need("pwdLength")); i > 0; i--) {
            pwd.append(chars.charAt(random.nextInt(chars.length())));
        }
        return Reply.ok(new Store.Row().with("password", pwd.toString()));
    }

    /** exist 1: the login entry (PC title, or app for type 2) already has an account for fingerprint login. */
    private Reply check(Request req) {
        Store.Row device = lock(req, req.need("deviceCode"));
        boolean app = req.need("type").equals("2");
        String key = app ? req.get("newAppName") : req.get("newPCTitle");
        int exist = 0;
        for (Store.Row p : saved(device)) {
            if (p.str("status").equals("0") && key.equals(app ? p.str("app_name") : p.str("pc_title"))) {
                exist = 1;
            }
        }
        return Reply.ok(new Store.Row().with("exist", exist));
    }

    /** A new password (AES, as sent); one for fingerprint login (status 0) makes the entry's others memos (1). */
    private Reply add(Request req) {
        Store.Row device = lock(req, req.need("deviceCode"));
        String status = req.get("status").isEmpty() ? "1" : req.get("status");
        String title = req.get("pcTitle");
        if (status.equals("0")) {
            for (Store.Row p : saved(device)) {
                if (p.str("pc_title").equals(title) && p.str("app_name").equals(req.get("appName"))) {
                    p.with("status", 1);
                }
            }
        }
        Store.Row app = apps().get(req.get("appId"));
        int id = 1;
        for (String key : store.table("passwords").keySet()) {
            id = Math.max(id, Integer.parseInt(key) + 1);
        }
        store.table("passwords").put(String.valueOf(id), new Store.Row().with("id", id).with("device_code", device.str("device_code"))
                .with("user_id", req.user().str("user_id")).with("app_name", req.get("appName")).with("account", req.get("account"))
                .with("password", req.need("pwd")).with("type", Integer.parseInt(req.need("type"))).with("pc_title", title)
                .with("app_id", app == null ? "" : app.str("app_id")).with("android_jump", app == null ? "" : app.str("android_jump"))
                .with("status", Integer.parseInt(status)).with("auto_lock_time", 0));
        return Reply.ok(null);
    }

    private Reply update(Request req) {
        saved(req).with("password", req.need("newPwd")).with("app_name", req.get("newAPPName")).with("account", req.get("newAccount"));
        return Reply.ok(null);
    }

    private Reply delete(Request req) {
        store.table("passwords").remove(saved(req).str("id"));
        return Reply.ok(null);
    }

    /** The user's other Y05 locks and their passwords (enable 1 fingerprint login, 2 memo), to copy to deviceCode. */
    private Reply otherLocks(Request req) {
        String id = req.user().str("user_id");
        String code = req.need("deviceCode").toLowerCase();
        List<Store.Row> locks = new ArrayList<>();
        for (Store.Row device : store.table("devices").values()) {
            if (device.str("model_name").startsWith("Y05") && !device.str("device_code").equals(code)
                    && (id.equals(device.str("admin_id")) || store.table("grants").containsKey(device.str("device_code") + ":" + id))) {
                List<Store.Row> pwds = new ArrayList<>();
                for (Store.Row p : saved(device)) {
                    pwds.add(p.pick("app_name", "type", "password", "account", "id", "auto_lock_time", "pc_title", "device_code")
                            .with("appName", p.str("app_name")).with("enable", p.str("status").equals("0") ? 1 : 2)
                            .with("app_id", p.str("app_id").isEmpty() ? 0 : Integer.parseInt(p.str("app_id"))));
                }
                locks.add(device.pick("device_name", "device_code", "logo").with("pwdList", pwds));
            }
        }
        return Reply.ok(new Store.Row().with("deviceList", locks));
    }

    /** The lock screen's time before locking: by its password id (newTime), or by the lock (status on/off, newVal). */
    private Reply autoLock(Request req) {
        if (!req.get("id").isEmpty()) {
            saved(req).with("auto_lock_time", Integer.parseInt(req.need("newTime")));
            return Reply.ok(null);
        }
        int time = req.need("status").equals("1") ? Integer.parseInt(req.need("newVal")) : 0;
        for (Store.Row p : saved(lock(req, req.need("deviceCode")))) {
            if (p.str("app_name").isEmpty()) {
                p.with("auto_lock_time", time);
            }
        }
        return Reply.ok(null);
    }

    /** The lock (a Y05 added by someone), which the signed-in user of this device (loginToken) holds. */
    private Store.Row lock(Request req, String code) {
        Store.Row device = store.table("devices").get(code.toLowerCase());
        if (device == null || device.str("admin_id").isEmpty()) {
            throw new Reply.Fail(Reply.FAIL, "设备不存在");
        }
        Store.Row user = store.find("users", "login_token", req.token);
        String id = user == null ? "" : user.str("user_id");
        if (!id.equals(device.str("admin_id")) && !store.table("grants").containsKey(device.str("device_code") + ":" + id)) {
            throw new Reply.Fail(Reply.FAIL, "您没有该设备的权限");
        }
        return device;
    }

    private List<Store.Row> saved(Store.Row device) {
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row p : store.table("passwords").values()) {
            if (p.str("device_code").equals(device.str("device_code"))) {
                rows.add(p);
            }
        }
        return rows;
    }

    /** The saved password id, on a lock the user holds. */
    private Store.Row saved(Request req) {
        Store.Row p = store.table("passwords").get(req.need("id"));
        if (p == null) {
            throw new Reply.Fail(Reply.FAIL, "密码不存在");
        }
        lock(req, p.str("device_code"));
        return p;
    }

    /** The apps table, filled from APPS when the store is new. */
    private Map<String, Store.Row> apps() {
        Map<String, Store.Row> table = store.table("apps");
        for (int i = table.size(); i < APPS.length; i++) {
            String id = String.valueOf(i + 1);
            table.put(id, new Store.Row().with("app_id", id).with("app_name", APPS[i][0]).with("android_jump", APPS[i][1]));
        }
        return table;
    }
}
