// Stand-in for the backend's room endpoints (a place's rooms and the devices in them, the room
// labels), the keyword search, joining a company by its code and leaving it, served by Backend.
// Tables: rooms, devices, members, applies, items, articles (see Store).
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static backend.Store.number;

class RoomApi {
    /** The server's room labels; "自定义" lets the user type a name. */
    private static final String[] LABELS = {"客厅", "主卧", "次卧", "厨房", "书房", "餐厅", "阳台", "办公室", "会议室", "自定义"};
    private final Store store;

    RoomApi(Backend backend) {
        store = backend.store;
        backend.enterprise("userLocation/findDeviceInfo?", this::rooms);
        backend.enterprise("baseLocation/listBaseLocation?", this::labels);
        backend.enterprise("deviceLocation/findDeviceInfo?", this::devices);
        backend.enterprise("userLocation/createRoom?", this::create);
        backend.enterprise("userLocation/updRoom?", this::update);
        backend.enterprise("userLocation/batchRemove?", this::remove);
        backend.enterprise("deviceLocation/saveDeviceLocation", this::move);
        backend.enterprise("user/findByKeyWord", this::search);
        backend.enterprise("company/decideUserCompanyExist?", this::findCompany);
        backend.enterprise("companyApply/saveUserCompanyApply?", this::apply);
        backend.enterprise("company/outOfBusiness?", this::leave);
    }

    // ---- rooms

    /** data.code: the place's rooms {id, location_name, num = its devices}. */
    private Reply rooms(Request req) {
        String place = req.need("companyCode");
        member(req.user(), place, false);
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row room : rooms(place)) {
            int num = 0;
            for (Store.Row device : placeDevices(place)) {
                num += number(room, "id") == number(device, "user_location_id") ? 1 : 0;
            }
            rows.add(room.pick("id", "location_name").with("num", num));
        }
        return Reply.ok(new Store.Row().with("code", rows));
    }

    private Reply labels(Request req) {
        List<Store.Row> rows = new ArrayList<>();
        for (String label : LABELS) {
            rows.add(new Store.Row().with("location_name", label));
        }
        return Reply.ok(new Store.Row().with("code", rows));
    }

    /** data.code: the place's devices, each with its room (user_location_id 0 and "" for none). */
    private Reply devices(Request req) {
        String place = req.need("companyCode");
        member(req.user(), place, false);
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row device : placeDevices(place)) {
            Store.Row room = store.table("rooms").get(String.valueOf(number(device, "user_location_id")));
            rows.add(device.pick("device_name", "device_code", "firmware_type", "model_name", "logo")
                    .with("user_location_id", number(device, "user_location_id"))
                    .with("location_name", room == null ? "" : room.str("location_name")));
        }
        return Reply.ok(new Store.Row().with("code", rows));
    }

    /** By the place's admin: a room named locationName holding the devices of deviceCodes ("A,B,"). */
    private Reply create(Request req) {
        String place = req.need("companyCode");
        member(req.user(), place, true);
        String name = name(req, place, 0);
        int id = 1;
        for (Store.Row room : store.table("rooms").values()) {
            id = Math.max(id, number(room, "id") + 1);
        }
        Store.Row room = new Store.Row().with("id", id).with("location_name", name).with("company_code", place);
        store.table("rooms").put(String.valueOf(id), room);
        place(req.get("deviceCodes"), place, id);
        return new Reply(Reply.OK, "创建成功", room.pick("id", "location_name", "company_code"));
    }

    /** Renames room id; the devices of deviceCodes are in it afterwards, the others it held in none. */
    private Reply update(Request req) {
        Store.Row room = room(req.need("id"));
        String place = room.str("company_code");
        member(req.user(), place, true);
        room.with("location_name", name(req, place, number(room, "id")));
        for (Store.Row device : placeDevices(place)) {
            if (number(room, "id") == number(device, "user_location_id")) {
                device.with("user_location_id", 0);
            }
        }
        place(req.get("deviceCodes"), place, number(room, "id"));
        return new Reply(Reply.OK, "修改成功", null);
    }

    /** ids "3, 7": the rooms go, their devices are in none; a place keeps at least one room. */
    private Reply remove(Request req) {
        List<Store.Row> gone = new ArrayList<>();
        for (String id : req.need("ids").split(",\\s*")) {
            gone.add(room(id));
        }
        String place = gone.get(0).str("company_code");
        member(tokenUser(req), place, true);
        if (gone.size() >= rooms(place).size()) {
            throw new Reply.Fail(Reply.FAIL, "设备位置至少要保留一个");
        }
        for (Store.Row room : gone) {
            store.table("rooms").remove(room.str("id"));
            for (Store.Row device : placeDevices(place)) {
                if (number(room, "id") == number(device, "user_location_id")) {
                    device.with("user_location_id", 0);
                }
            }
        }
        return Reply.ok(null);
    }

    /** One device into room locationId of its place, by a user who manages the device. */
    private Reply move(Request req) {
        Store.Row device = store.table("devices").get(req.need("deviceCode").toLowerCase());
        Store.Row room = room(req.need("locationId"));
        if (device == null || !room.str("company_code").equals(device.str("company_code"))) {
            throw new Reply.Fail(Reply.FAIL, "房间不属于该设备所在场所");
        }
        String id = tokenUser(req).str("user_id");
        Store.Row grant = store.table("grants").get(device.str("device_code") + ":" + id);
        if (!id.equals(device.str("admin_id")) && (grant == null || number(grant, "with_grants") != 1)) {
            throw new Reply.Fail(Reply.FAIL, "成员无操作权限");
        }
        device.with("user_location_id", number(room, "id"));
        return Reply.ok(null);
    }

    // ---- search

    /**
     * By name: data.itemList, the office supplies of the user's places and the items stored at the
     * user's devices; data.deviceList, the user's devices.
     */
    private Reply search(Request req) {
        String id = req.user().str("user_id");
        String key = req.get("keyWord");
        List<Store.Row> items = new ArrayList<>();
        for (Store.Row item : store.table("items").values()) {
            String place = item.str("place_code");
            if (item.str("name").contains(key) && store.table("members").containsKey(place + ":" + id)) {
                Store.Row room = store.table("rooms").get(item.str("location_id"));
                items.add(new Store.Row().with("id", item.get("id")).with("name", item.str("name"))
                        .with("content", item.str("name")).with("num", item.get("num")).with("unit", item.str("unit"))
                        .with("image_url", item.get("itemImage")).with("add_time", item.str("addTime"))
                        .with("locationContent", room == null || !place.equals(room.str("company_code")) ? null : room.str("location_name"))
                        .with("alias", placeName(place)).with("place_code", place).with("itemType", "placeItem")
                        .with("touch", true));
            }
        }
        List<Store.Row> devices = new ArrayList<>();
        for (Store.Row device : store.table("devices").values()) {
            boolean held = id.equals(device.str("admin_id")) || store.table("grants").containsKey(device.str("device_code") + ":" + id);
            for (Store.Row article : held ? store.table("articles").values() : new ArrayList<Store.Row>()) {
                if (article.str("device_code").equals(device.str("device_code")) && article.str("content").contains(key)) {
                    Store.Row loc = store.table("article_locs").get(article.str("location_id"));
                    Store.Row row = new Store.Row();
                    row.putAll(article);
                    items.add(row.with("image_url", article.str("url").isEmpty() ? null : article.str("url"))
                            .with("locationContent", loc == null ? null : loc.str("content")).with("alias", device.str("device_name"))
                            .with("item_store_permission", number(device, "item_store_permission")).with("itemType", "deviceItem")
                            .with("touch", true));
                }
            }
            if (held && device.str("device_name").contains(key)) {
                String place = device.str("company_code");
                devices.add(device.pick("device_name", "device_code", "firmware_type", "model_name", "logo")
                        .with("reg_type", number(device, "reg_type")).with("code", place)
                        .with("user_location_id", number(device, "user_location_id"))
                        .with(place.startsWith("CP") ? "company_name" : "family_name", placeName(place)));
            }
        }
        return Reply.ok(new Store.Row().with("itemList", items).with("deviceList", devices));
    }

    // ---- joining and leaving a company

    private Reply findCompany(Request req) {
        Store.Row company = store.table("companies").get(req.need("companyCode"));
        if (company == null) {
            throw new Reply.Fail(Reply.FAIL, "企业不存在，请输入正确的企业编码");
        }
        return Reply.ok(new Store.Row().with("companyName", company.str("company_name")));
    }

    /** A pending application of the user to join the company, which its admin answers. */
    private Reply apply(Request req) {
        String id = req.user().str("user_id");
        String code = req.need("companyCode");
        if (!store.table("companies").containsKey(code)) {
            throw new Reply.Fail(Reply.FAIL, "企业不存在");
        }
        store.newApply(code, id, req.need("trueName"), req.get("note"), "您已是该企业成员");
        return Reply.ok(null);
    }

    /** A member (not the admin) leaves the company, and their grants on its devices go. */
    private Reply leave(Request req) {
        String code = req.need("companyCode");
        Store.Row member = member(req.user(), code, false);
        if (number(member, "role_code") == 1) {
            throw new Reply.Fail(Reply.FAIL, "管理员不能退出企业，请先移交管理员");
        }
        store.table("members").remove(code + ":" + member.str("user_id"));
        for (Store.Row device : placeDevices(code)) {
            store.table("grants").remove(device.str("device_code") + ":" + member.str("user_id"));
        }
        return Reply.ok(null);
    }

    // ---- helpers

    /** locationName, 1-12 characters, not the name of another room (not id) of the place. */
    private String name(Request req, String place, int id) {
        String name = req.get("locationName").trim();
        if (name.isEmpty() || name.length() > 12) {
            throw new Reply.Fail(Reply.FAIL, "房间名称为1-12个字");
        }
        for (Store.Row room : rooms(place)) {
            if (name.equals(room.str("location_name")) && number(room, "id") != id) {
                throw new Reply.Fail(Reply.FAIL, "房间名称已存在");
            }
        }
        return name;
    }

    /** Puts the place's devices named in codes ("A,B,") into room id. */
    private void place(String codes, String place, int id) {
        List<String> named = Arrays.asList(codes.toLowerCase().split(","));
        for (Store.Row device : placeDevices(place)) {
            if (named.contains(device.str("device_code").toLowerCase())) {
                device.with("user_location_id", id);
            }
        }
    }

    private Store.Row room(String id) {
        Store.Row room = store.table("rooms").get(id.trim());
        if (room == null) {
            throw new Reply.Fail(Reply.FAIL, "房间不存在");
        }
        return room;
    }

    private List<Store.Row> rooms(String place) {
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row room : store.table("rooms").values()) {
            if (place.equals(room.str("company_code"))) {
                rows.add(room);
            }
        }
        return rows;
    }

    private List<Store.Row> placeDevices(String place) {
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row device : store.table("devices").values()) {
            if (place.equals(device.str("company_code")) && !device.str("admin_id").isEmpty()) {
                rows.add(device);
            }
        }
        return rows;
    }

    /** The user's row in the place; with admin, only when the user runs it. */
    private Store.Row member(Store.Row user, String place, boolean admin) {
        Store.Row member = store.table("members").get(place + ":" + user.str("user_id"));
        if (member == null || admin && number(member, "role_code") != 1) {
            throw new Reply.Fail(Reply.FAIL, admin ? "您不是该场所的管理员" : "您不是该场所的成员");
        }
        return member;
    }

    /** The user signed in on the request's device (calls that send no userId). */
    private Store.Row tokenUser(Request req) {
        Store.Row user = req.token.isEmpty() ? null : store.find("users", "login_token", req.token);
        if (user == null) {
            throw new Reply.Fail(Reply.FAIL, "请先登录");
        }
        return user;
    }

    private String placeName(String code) {
        Store.Row company = store.table("companies").get(code);
        Store.Row family = store.table("families").get(code);
        return company != null ? company.str("company_name") : family != null ? family.str("family_name") : "";
    }

}
