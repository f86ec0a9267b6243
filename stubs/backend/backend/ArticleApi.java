// Stand-in for the backend's endpoints of the items stored at a lock (deviceStorageItems: items,
// their types and locations, who may store them), served by Backend. Tables: articles,
// article_types, article_locs; devices.item_store_permission (see Store).
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static backend.Store.now;
import static backend.Store.today;
import static backend.Store.day;

class ArticleApi {
    /** The server's own types (deviceCode ""), in every device's list; they can't be changed. */
    private static final String[] TYPES = {"食品", "药品", "日用品", "其他"};
    /** The server's own location, id "1": where an item is until one is picked. */
    private static final String DEFAULT_LOC = "默认位置";
    private final Backend backend;
    private final Store store;

    ArticleApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        backend.data("deviceStorageItems/findItemTypeByDeviceCode", req -> Reply.ok(labels("article_types", req)));
        backend.data("deviceStorageItems/addItemTypeByDeviceCode", req -> addLabel("article_types", req));
        backend.data("deviceStorageItems/updateItemTypeById", req -> renameLabel("article_types", req));
        backend.data("deviceStorageItems/delItemTypeByIds", req -> deleteLabels("article_types", "type_id", null, req));
        backend.data("deviceStorageItems/findItemLocationByDeviceCode", req -> Reply.ok(labels("article_locs", req)));
        backend.data("deviceStorageItems/addItemLocationByDeviceCode", req -> addLabel("article_locs", req));
        backend.data("deviceStorageItems/updateItemLocationById", req -> renameLabel("article_locs", req));
        backend.data("deviceStorageItems/delItemLocationByIds", req -> deleteLabels("article_locs", "location_id", "1", req));
        backend.data("deviceStorageItems/findByDeviceCode2", this::list);
        backend.data("deviceStorageItems/getInfoById", this::info);
        backend.data("deviceStorageItems/add2", this::add);
        backend.data("deviceStorageItems/update2", this::update);
        backend.data("deviceStorageItems/updateItemNum", this::count);
        backend.data("deviceStorageItems/deletes", this::delete);
        backend.data("deviceStorageItems/updateItemPermission", this::permission);
    }

    // ---- types and locations (rows: id, content, deviceCode)

    /** The server's rows, then the device's, by id. */
    private List<Store.Row> labels(String table, Request req) {
        String code = device(req, false).str("device_code");
        List<Store.Row> list = new ArrayList<>();
        for (Store.Row row : table(table).values()) {
            if (row.str("deviceCode").isEmpty() || row.str("deviceCode").equals(code)) {
                list.add(row);
            }
        }
        list.sort(Comparator.comparingInt(row -> (Integer) row.get("id")));
        return list;
    }

    private Reply addLabel(String table, Request req) {
        String code = device(req, true).str("device_code");
        int id = 1;
        for (String key : table(table).keySet()) {
            id = Math.max(id, Integer.parseInt(key) + 1);
        }
        table(table).put(String.valueOf(id), new Store.Row().with("id", id)
                .with("content", content(table, code, req.get("content"))).with("deviceCode", code));
        return Reply.ok(null);
    }

    private Reply renameLabel(String table, Request req) {
        Store.Row row = label(table, req.need("id"), req);
        row.with("content", content(table, row.str("deviceCode"), req.get("content")));
        return Reply.ok(null);
    }

    /** Ids joined by "_"; the items of a deleted row get field set to absent (null) or back to the default. */
    private Reply deleteLabels(String table, String field, String absent, Request req) {
        for (String id : req.need("ids").split("_")) {
            label(table, id, req);
            table(table).remove(id);
            for (Store.Row item : store.table("articles").values()) {
                if (id.equals(item.str(field))) {
                    item.with(field, absent);
                }
            }
        }
        return Reply.ok(null);
    }

    /** A row of the device that the requesting user may manage (the server's rows may not be changed). */
    private Store.Row label(String table, String id, Request req) {
        Store.Row row = table(table).get(id);
        if (row == null || row.str("deviceCode").isEmpty()) {
            throw new Reply.Fail(Reply.FAIL, "不能修改默认项");
        }
        may(row.str("deviceCode"), actor(req), true);
        return row;
    }

    private String content(String table, String code, String content) {
        if (content.trim().isEmpty() || content.length() > 20) {
            throw new Reply.Fail(Reply.FAIL, "名称为1-20个字符");
        }
        for (Store.Row row : table(table).values()) {
            if ((row.str("deviceCode").isEmpty() || row.str("deviceCode").equals(code)) && row.str("content").equals(content)) {
                throw new Reply.Fail(Reply.FAIL, "名称已存在");
            }
        }
        return content;
    }

    /** The table, with the server's own rows (ids from 1) put in when they are missing (a new store). */
    private Map<String, Store.Row> table(String name) {
        Map<String, Store.Row> table = store.table(name);
        String[] own = name.equals("article_types") ? TYPES : new String[]{DEFAULT_LOC};
        if (!table.containsKey("1")) {
            for (int i = 0; i < own.length; i++) {
                table.put(String.valueOf(i + 1), new Store.Row().with("id", i + 1).with("content", own[i]).with("deviceCode", ""));
            }
        }
        return table;
    }

    // ---- items

    /** The device's items, newest first. */
    private Reply list(Request req) {
        String code = device(req, false).str("device_code");
        List<Store.Row> list = new ArrayList<>();
        for (Store.Row item : store.table("articles").values()) {
            if (item.str("device_code").equals(code)) {
                list.add(0, view(item));
            }
        }
        return Reply.ok(list);
    }

    private Reply info(Request req) {
        Store.Row item = item(req.need("id"));
        may(item.str("device_code"), actor(req), false);
        return Reply.ok(view(item));
    }

    /** The picture comes as file "file". */
    private Reply add(Request req) {
        Store.Row user = req.user();
        Store.Row device = device(req, true);
        int id = 1;
        for (String key : store.table("articles").keySet()) {
            id = Math.max(id, Integer.parseInt(key) + 1);
        }
        Store.Row item = new Store.Row().with("id", id).with("device_code", device.str("device_code"))
                .with("adder", user.str("user_id")).with("add_time", now()).with("url", "");
        fill(item, req);
        store.table("articles").put(String.valueOf(id), item);
        return Reply.ok(null);
    }

    /** url "" with no new file takes the picture away; otherwise the old one stays unless a file comes. */
    private Reply update(Request req) {
        Store.Row item = item(req.need("id"));
        may(item.str("device_code"), actor(req), true);
        if (req.params.containsKey("url") && req.get("url").isEmpty()) {
            item.with("url", "");
        }
        fill(item, req);
        return Reply.ok(null);
    }

    private Reply count(Request req) {
        Store.Row item = item(req.need("itemId"));
        may(item.str("device_code"), req.user(), true);
        int num = Integer.parseInt(req.need("newNum"));
        if (num < 0) {
            throw new Reply.Fail(Reply.FAIL, "数量不能小于0");
        }
        item.with("num", num);
        return Reply.ok(null);
    }

    /** Ids joined by "_". */
    private Reply delete(Request req) {
        Store.Row user = actor(req);
        for (String id : req.need("ids").split("_")) {
            may(item(id).str("device_code"), user, true);
            store.table("articles").remove(id);
        }
        return Reply.ok(null);
    }

    /** The fields the add and edit forms send; absent optional ones are cleared. */
    private void fill(Store.Row item, Request req) {
        if (req.get("content").trim().isEmpty() || req.get("content").length() > 64) {
            throw new Reply.Fail(Reply.FAIL, "物品名称为1-64个字");
        }
        int num = Integer.parseInt(req.need("num"));
        if (num < 0) {
            throw new Reply.Fail(Reply.FAIL, "数量不能小于0");
        }
        item.with("content", req.get("content")).with("unit", req.get("unit")).with("specification", req.get("specification"))
                .with("remark", req.get("remark")).with("num", num)
                .with("type_id", req.params.containsKey("type_id") ? req.get("type_id") : null)
                .with("location_id", req.get("location_id").isEmpty() ? "1" : req.get("location_id"))
                .with("num_warn_status", flag(req.get("num_warn_status")))
                .with("num_warn", req.get("num_warn").isEmpty() ? 0 : Integer.parseInt(req.get("num_warn")))
                .with("overdue_date", req.params.containsKey("overdue_date") ? req.get("overdue_date") : null)
                .with("overdue_warn_status", flag(req.get("overdue_warn_status")))
                .with("overdue_warn_date", req.params.containsKey("overdue_warn_date") ? req.get("overdue_warn_date") : null)
                .with("width", Integer.parseInt(req.need("width"))).with("height", Integer.parseInt(req.need("height")));
        Request.Part file = req.file("file");
        if (file != null) {
            item.with("url", backend.keepFile(file.data));
        }
    }

    /** The item as the app reads it (Article): its type's and location's names, the picture, the expiry warning. */
    private Store.Row view(Store.Row item) {
        Store.Row type = table("article_types").get(item.str("type_id"));
        Store.Row loc = table("article_locs").get(item.str("location_id"));
        Store.Row device = store.table("devices").get(item.str("device_code"));
        Store.Row view = new Store.Row();
        view.putAll(item);
        view.with("typeContent", type == null ? null : type.str("content"))
                .with("locationContent", loc == null ? DEFAULT_LOC : loc.str("content"))
                .with("image_url", item.str("url").isEmpty() ? null : item.str("url"))
                .with("item_store_permission", device == null ? 0 : permission(device));
        if (item.get("overdue_date") != null) {
            long days = TimeUnit.MILLISECONDS.toDays(day(item.str("overdue_date")).getTime() - day(today()).getTime());
            view.with("overDaysNum", (int) days)
                    .with("warnStr", days < 0 ? "已过期" + -days + "天" : days == 0 ? "今天过期" : days + "天后过期");
        }
        return view;
    }

    private Store.Row item(String id) {
        Store.Row item = store.table("articles").get(id);
        if (item == null) {
            throw new Reply.Fail(Reply.FAIL, "物品不存在");
        }
        return item;
    }

    // ---- who may store items

    /** Turns the device's item permission (members may store items) on or off; the main admin only. */
    private Reply permission(Request req) {
        Store.Row device = added(req.need("deviceCode"));
        if (!device.str("admin_id").equals(actor(req).str("user_id"))) {
            throw new Reply.Fail(Reply.FAIL, "只有主管理员可以设置");
        }
        device.with("item_store_permission", 1 - permission(device));
        return Reply.ok(null);
    }

    private static int permission(Store.Row device) {
        Object v = device.get("item_store_permission");
        return v == null ? 0 : (Integer) v;
    }

    /** The deviceCode of the request, which the requesting user may see (change: may store items in). */
    private Store.Row device(Request req, boolean change) {
        Store.Row device = added(req.need("deviceCode"));
        may(device.str("device_code"), actor(req), change);
        return device;
    }

    /** The user has the lock; to change its items they are its main admin or its permission is on. */
    private void may(String code, Store.Row user, boolean change) {
        Store.Row device = added(code);
        boolean admin = device.str("admin_id").equals(user.str("user_id"));
        if (!admin && !store.table("grants").containsKey(code + ":" + user.str("user_id"))) {
            throw new Reply.Fail(Reply.FAIL, "您没有该设备的权限");
        }
        if (change && !admin && permission(device) == 0) {
            throw new Reply.Fail(Reply.FAIL, "您没有存放物品的权限");
        }
    }

    private Store.Row added(String code) {
        Store.Row device = store.table("devices").get(code.toLowerCase());
        if (device == null || device.str("admin_id").isEmpty()) {
            throw new Reply.Fail(Reply.FAIL, "设备不存在");
        }
        return device;
    }

    /** The user signed in on the requesting device (the calls send no userId). */
    private Store.Row actor(Request req) {
        Store.Row user = store.find("users", "login_token", req.device());
        if (user == null) {
            throw new Reply.Fail(Reply.FAIL, "用户不存在");
        }
        return user;
    }

    private static int flag(String value) {
        return value.equals("1") ? 1 : 0;
    }

}
