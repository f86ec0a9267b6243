// Stand-in for the backend's home endpoints (places, rooms and devices of the home page, join
// applications, scanned place and device codes, recommended items, the app version, messages),
// served by Backend. Tables: see Store.
package backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static backend.Store.number;

class HomeApi {
    private static final int PAGE = 15;
    private final Store store;

    HomeApi(Backend backend) {
        this.store = backend.store;
        backend.enterprise("userLocation/findDeviceAndLocation?", this::home);
        backend.enterprise("companyApply/updateUserPlaceApply", this::answerApply);
        backend.enterprise("company/scanCodeToSavePlace", this::scanPlace);
        backend.enterprise("device/scanDeviceCode?", this::scanDevice);
        backend.enterprise("owsHomePage/findByStatus", this::ads);
        backend.data("download/downloadAPK", this::version);
        backend.enterprise("log/findLogInfo?", this::messages);
        backend.enterprise("buriedDataPointsES/updBuriedDataPointsES?", this::countUse);
    }

    /** The user's places (families, then companies), their rooms and the devices the user holds. */
    private Reply home(Request req) {
        Store.Row user = req.user();
        String id = user.str("user_id");
        if (places(id).isEmpty()) {
            ownFamily(user);
        }
        List<Store.Row> families = new ArrayList<>();
        List<Store.Row> companies = new ArrayList<>();
        List<Store.Row> rooms = new ArrayList<>();
        List<Store.Row> applies = new ArrayList<>();
        for (Store.Row member : places(id)) {
            String code = member.str("company_code");
            Store.Row family = store.table("families").get(code);
            Store.Row company = store.table("companies").get(code);
            if (family != null) {
                families.add(family.pick("family_code", "family_name", "family_owner", "logo")
                        .with("role_code", member.get("role_code")));
            } else if (company != null) {
                companies.add(company.pick("company_code", "company_name", "logo").with("role_code", member.get("role_code"))
                        .with("itemCount", count("items", code, false))
                        .with("unreviewedCount", count("item_applies", code, true)));
            } else {
                continue;
            }
            for (Store.Row room : store.table("rooms").values()) {
                if (code.equals(room.str("company_code"))) {
                    rooms.add(room.pick("id", "location_name", "company_code"));
                }
            }
            if (number(member, "role_code", 2) == 1) {
                for (Store.Row apply : store.table("applies").values()) {
                    if (code.equals(apply.str("company_code")) && number(apply, "status", 1) == 1) {
                        applies.add(apply.pick("id", "true_name", "note").with("company_name", placeName(code)));
                    }
                }
            }
        }
        List<Store.Row> devices = new ArrayList<>();
        for (Store.Row device : store.table("devices").values()) {
            int grants = withGrants(device, id);
            if (grants != Integer.MIN_VALUE) {
                devices.add(deviceRow(device).with("with_grants", grants));
            }
        }
        Store.Row info = user.pick("mobile_phone", "user_name", "true_name", "issued_out")
                .with("account_msg_status", flag(user, "account_msg_status"))
                .with("device_msg_status", flag(user, "device_msg_status"))
                .with("lock_operate_msg_status", flag(user, "lock_operate_msg_status"))
                .with("enable_recommen", number(user, "enable_recommen", 1));
        if (!user.str("user_head_img").isEmpty()) {
            info.with("head_img", user.str("user_head_img"));
        }
        for (String kind : new String[]{"acc", "dev", "ops"}) {
            info.with(kind + "_msg_rec_start_at", text(user, kind + "_msg_rec_start_at", "00:00") + ":00")
                    .with(kind + "_msg_rec_end_at", text(user, kind + "_msg_rec_end_at", "23:59") + ":00");
        }
        return Reply.ok(new Store.Row().with("deviceList", devices).with("companyInfo", companies)
                .with("familyInfo", families).with("locationInfo", rooms).with("userCompanyApplyInfo", applies)
                .with("userInfo", info));
    }

    /** status 2 makes the applicant a member of the place, 3 refuses; either way the applicant is told. */
    private Reply answerApply(Request req) {
        Store.Row apply = store.table("applies").get(req.need("id"));
        if (apply == null || number(apply, "status", 1) != 1) {
            throw new Reply.Fail(Reply.FAIL, "该申请已处理");
        }
        String status = req.need("status");
        String code = apply.str("company_code");
        String userId = apply.str("user_id");
        boolean approved = status.equals("2");
        apply.with("status", Integer.parseInt(status));
        if (approved && !store.table("members").containsKey(code + ":" + userId)) {
            store.table("members").put(code + ":" + userId, new Store.Row().with("company_code", code)
                    .with("user_id", userId).with("role_code", 2).with("true_name", apply.str("true_name")));
        }
        PersonalApi.push(store, userId, "1", String.format(approved ? "您加入“%s”的申请已通过" : "您加入“%s”的申请未通过", placeName(code)));
        return Reply.ok(null);
    }

    /** A place's code (CP…, GR…, FM…): the place to ask to join. */
    private Reply scanPlace(Request req) {
        String userId = req.user().str("user_id");
        String code = req.need("code");
        Store.Row place = store.table("companies").containsKey(code) ? store.table("companies").get(code)
                : store.table("families").get(code);
        if (place == null) {
            throw new Reply.Fail(Reply.FAIL, "场所不存在，请扫描正确的二维码");
        }
        if (store.table("members").containsKey(code + ":" + userId)) {
            throw new Reply.Fail(Reply.FAIL, "您已是该场所成员");
        }
        return Reply.ok(new Store.Row().with("placeName", placeName(code)).with("placeCode", code)
                .with("companyLogo", place.str("logo")));
    }

    /**
     * A device's code: the device when the user holds it; a lock not added yet (its maker's row, no
     * admin) is added over Bluetooth, so the scan only says so; one held by another user answers 265
     * with its admin; an unknown code 264.
     */
    private Reply scanDevice(Request req) {
        String id = req.user().str("user_id");
        String code = req.need("code");
        Store.Row device = store.table("devices").containsKey(code) ? store.table("devices").get(code)
                : store.table("devices").get(code.toLowerCase());
        if (device == null) {
            throw new Reply.Fail(264, "未找到该设备，请扫描设备上的二维码");
        }
        if (device.str("admin_id").isEmpty()) {
            return Reply.ok(new Store.Row().with("resStr", "该设备尚未添加，请在“添加设备”中通过蓝牙添加").with("resDevice", null));
        }
        if (withGrants(device, id) == Integer.MIN_VALUE) {
            Store.Row admin = store.table("users").get(device.str("admin_id"));
            String name = admin.str("true_name").isEmpty() ? admin.str("user_name") : admin.str("true_name");
            throw new Reply.Fail(265, "该设备已被其他用户绑定", new Store.Row().with("code", device.pick("device_name", "device_code")
                    .with("true_name", name).with("mobile_phone", admin.str("mobile_phone"))));
        }
        return Reply.ok(new Store.Row().with("resStr", "设备：" + device.str("device_name"))
                .with("resDevice", new Gson().toJson(deviceRow(device))));
    }

    private Reply ads(Request req) {
        List<Store.Row> shown = new ArrayList<>();
        for (Store.Row ad : store.table("ads").values()) {
            if (number(ad, "status", 1) == 1) {
                shown.add(ad.pick("imageUrl", "link_url", "product_name", "desc"));
            }
        }
        return Reply.ok(new Store.Row().with("code", shown));
    }

    /** The current version of the app type (1 Android); empty data when none is published. */
    private Reply version(Request req) {
        String type = req.need("type");
        Store.Row current = null;
        for (Store.Row version : store.table("versions").values()) {
            if (type.equals(version.str("type"))) {
                current = version;
            }
        }
        return Reply.ok(current == null ? null : current.pick("version_name", "tips", "version_path", "force_update"));
    }

    /** push "1" system or "2" device messages, newest first, 15 a page, of one day if addTime is given. */
    private Reply messages(Request req) {
        String userId = req.user().str("user_id");
        String push = req.need("push");
        String day = req.get("addTime");
        int page = Integer.parseInt(req.need("page"));
        List<Store.Row> all = new ArrayList<>();
        for (Store.Row message : store.table("messages").values()) {
            if (userId.equals(message.str("user_id")) && push.equals(message.str("push"))
                    && message.str("add_time").startsWith(day)) {
                String time = message.str("add_time");
                all.add(message.pick("content", "type", "clazz").with("add_time", time.substring(0, 10))
                        .with("add_time2", time).with("logTime", time.substring(11)).with("status", number(message, "status", 0)));
            }
        }
        all.sort((a, b) -> b.str("add_time2").compareTo(a.str("add_time2")));
        List<Store.Row> rows = all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE));
        return Reply.ok(new Store.Row().with("listPushMessages", new ArrayList<>(rows)));
    }

    /** One more use of a feature (type: 4 scanning a company's code, …) by the user. */
    private Reply countUse(Request req) {
        String key = req.user().str("user_id") + ":" + req.need("type");
        Store.Row uses = store.table("uses").get(key);
        if (uses == null) {
            uses = new Store.Row().with("user_id", req.get("userId")).with("type", req.get("type")).with("count", 0);
            store.table("uses").put(key, uses);
        }
        uses.with("count", number(uses, "count", 0) + 1);
        return Reply.ok(null);
    }

    private List<Store.Row> places(String userId) {
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row member : store.table("members").values()) {
            if (userId.equals(member.str("user_id"))) {
                rows.add(member);
            }
        }
        return rows;
    }

    /** Every account has a place: a user in none gets a family "我的家" of their own. */
    private void ownFamily(Store.Row user) {
        String id = user.str("user_id");
        Random random = new Random();
        String code = "FM" + String.format("%08d%08d", random.nextInt(100000000), random.nextInt(100000000));
        store.table("families").put(code, new Store.Row().with("family_code", code).with("family_name", "我的家")
                .with("family_owner", id).with("logo", ""));
        store.table("members").put(code + ":" + id, new Store.Row().with("company_code", code).with("user_id", id)
                .with("role_code", 1).with("true_name", user.str("true_name")));
    }

    /** -1 for the device's admin, the grant's with_grants for a granted user, MIN_VALUE for others. */
    private int withGrants(Store.Row device, String userId) {
        if (userId.equals(device.str("admin_id"))) {
            return -1;
        }
        Store.Row grant = store.table("grants").get(device.str("device_code") + ":" + userId);
        return grant == null ? Integer.MIN_VALUE : number(grant, "with_grants", 0);
    }

    private Store.Row deviceRow(Store.Row device) {
        Store.Row room = store.table("rooms").get(device.str("user_location_id"));
        return device.pick("device_name", "device_code", "company_code", "firmware_type", "model_name", "logo")
                .with("number", number(device, "number", 0)).with("open_status", number(device, "open_status", 1))
                .with("reg_type", number(device, "reg_type", 0)).with("wakeup_status", number(device, "wakeup_status", 0))
                .with("allow_connection", number(device, "allow_connection", 0))
                .with("user_location_id", number(device, "user_location_id", 0))
                .with("location_name", room == null ? "" : room.str("location_name"));
    }

    private String placeName(String code) {
        Store.Row company = store.table("companies").get(code);
        return company != null ? company.str("company_name") : store.table("families").get(code).str("family_name");
    }

    /** The place's rows of the table (only those with recordStatus 0 if pending). */
    private int count(String table, String code, boolean pending) {
        int n = 0;
        for (Store.Row row : store.table(table).values()) {
            if (code.equals(row.str("place_code")) && (!pending || number(row, "recordStatus", 0) == 0)) {
                n++;
            }
        }
        return n;
    }

    private static boolean flag(Store.Row row, String key) {
        return !Boolean.FALSE.equals(row.get(key));
    }

    private static String text(Store.Row row, String key, String absent) {
        return row.str(key).isEmpty() ? absent : row.str(key);
    }
}
