// Stand-in for the backend's lock endpoints (a lock's page, opening it, its settings, records and
// messages, leaving it and handing it over, adding a lock by Bluetooth or Wi-Fi), served by
// Backend. Tables: devices, grants, netconf, messages (see Store).
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static backend.Store.number;
import static backend.Store.now;

/**
 * Registers handlers for the lock routes with Backend in the constructor. Each handler reads
 * request parameters, reads or changes rows of the shared Store tables, then answers with Reply.ok
 * or throws Reply.Fail. Access checks run through three helpers: added requires a devices row with
 * a non-empty admin_id; master returns 1 for the admin_id user and otherwise 2 or 3 from the
 * grants row keyed by code plus ":" plus user id, failing when there is none; manage refuses role
 * 3. A lock can be added only while its row from make has an empty admin_id, and add then sets
 * admin_id so later checks treat it as added. Lookups lowercase the device code, as make does when
 * storing it.
 */
public class LockApi {
    private static final int PAGE = 10;
    private static final AtomicInteger IDS = new AtomicInteger();
    private final Store store;

    LockApi(Backend backend) {
        this.store = backend.store;
        backend.data("user/listDeviceEquipmentGrantor?", this::lockPage);
        backend.data("user/remoteLock", this::mayOpen);
        backend.data("user/updateDeviceEquipment?", this::update);
        backend.enterprise("device/networkOutage?", this::cutNetwork);
        backend.enterprise("device/autoSleep?", this::autoSleep);
        backend.enterprise("device/automaticallyWakeUp", this::wakeUp);
        backend.enterprise("device/saveNotLockOverTime", this::notLockedAlarm);
        backend.enterprise("device/sound?", this::overNetwork);
        backend.enterprise("device/bindESP32AndFB", this::overNetwork);
        backend.enterprise("log/findLogInfoForBle?", this::records);
        backend.data("user/removeDeviceEquipmentBind", this::leave);
        backend.data("user/transferOfEquipmentVerifyForBle?", this::transfer);
        backend.data("user/judgmentNetAndCodeForBle", this::checkBle);
        backend.data("user/saveDeviceEquipmentForBle2", this::addBle);
        backend.data("user/getNetConfInfo2", this::onNetwork);
        backend.data("user/judgmentNetAndCode", this::checkWifi);
        backend.data("user/saveDeviceEquipment?", this::addWifi);
        backend.enterprise("userLocation/findCompanyOrFamilyAndLocation", this::places);
    }

    /** The maker's record of a lock it made (not yet added by anyone): a devices row with no admin. */
    public static Store.Row make(Store store, String mac, String model) {
        String code = mac.toLowerCase();
        String firmware = model.startsWith("Y05") ? "C05" : model.equals("Y04B") ? "C04B" : model.equals("Y04L") ? "C04" : "C03";
        StringBuilder secret = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            secret.append(store.newId());
        }
        Store.Row device = new Store.Row().with("device_code", code).with("model_name", model).with("firmware_type", firmware)
                .with("secret", secret.toString()).with("logo", "default").with("admin_id", "");
        store.table("devices").put(code, device);
        return device;
    }

    // ---- the lock's page and opening it

    /** The lock as the user (userId) sees it: their own grant, the others', the lock's state. */
    private Reply lockPage(Request req) {
        Store.Row user = req.user();
        String id = user.str("user_id");
        Store.Row device = added(req.need("deviceCode"));
        int master = master(device, id);
        Store.Row own = grant(device, id);
        if (own != null && expired(own)) {
            throw new Reply.Fail(223, "您的开锁权限已过期");
        }
        List<Store.Row> current = new ArrayList<>();
        List<Store.Row> expired = new ArrayList<>();
        for (Store.Row grant : grants(device)) {
            if (!id.equals(grant.str("user_id"))) {
                Store.Row person = person(device, grant.str("user_id"), grant).with("with_grants", grant.get("with_grants"))
                        .with("assigner_name", name(store.table("users").get(grant.str("grantor_id"))));
                (expired(grant) ? expired : current).add(person);
            }
        }
        Store.Row admin = store.table("users").get(device.str("admin_id"));
        String code = device.str("device_code");
        Store.Row equipment = equipment(device).with("default_status", code.equals(user.str("default_device")) ? 1 : 0);
        return Reply.ok(new Store.Row().with("notExpired", current).with("expired", expired)
                .with("amount", 1 + current.size() + expired.size())
                .with("deviceEquipmentGrantor", person(device, id, own))
                .with("deviceEquipment", equipment).with("master", master)
                .with("deviceEquipmentAdmin", master == 1 ? null : person(device, admin.str("user_id"), null))
                .with("firmwareId", 0).with("wifiName", device.str("wifi_name")).with("wifiPwd", device.str("wifi_pwd"))
                .with("allowConnection", number(device, "allow_connection", 1))
                .with("autoLockout", 60).with("upgradeCloudFpFlag", 0));
    }

    /** flag: whether the user may open the lock now; message: why not. */
    private Reply mayOpen(Request req) {
        String id = req.user().str("user_id");
        Store.Row device = added(req.need("deviceCode"));
        master(device, id);
        String refusal = refusal(grant(device, id));
        return Reply.ok(new Store.Row().with("flag", refusal == null).with("message", refusal == null ? "" : refusal));
    }

    // ---- settings

    /**
     * One of: deviceName, defaultStatus (the user's default lock), powerSavingMode or waitTime. The
     * last two go to the lock, which takes them only while awake: otherwise 242 / 244, and the app
     * asks again with number + 1.
     */
    private Reply update(Request req) {
        Store.Row user = req.user();
        Store.Row device = manage(req);
        if (req.params.containsKey("deviceName")) {
            String name = req.get("deviceName").trim();
            if (name.isEmpty() || name.length() > 20) {
                throw new Reply.Fail(Reply.FAIL, "设备名称长度为1-12字");
            }
            device.with("device_name", name);
        } else if (req.params.containsKey("defaultStatus")) {
            boolean on = req.get("defaultStatus").equals("1");
            String code = device.str("device_code");
            user.with("default_device", on ? code : code.equals(user.str("default_device")) ? "" : user.str("default_device"));
        } else if (req.params.containsKey("powerSavingMode")) {
            awake(device, 242);
            device.with("power_saving_mode", Integer.parseInt(req.get("powerSavingMode")));
        } else {
            awake(device, 244);
            device.with("wait_time", Integer.parseInt(req.need("waitTime")));
        }
        return Reply.ok(null);
    }

    /** Single-device mode: the lock leaves the network until it is switched back on at the lock. */
    private Reply cutNetwork(Request req) {
        manage(req).with("allow_connection", 0);
        return Reply.ok(null);
    }

    private Reply autoSleep(Request req) {
        manage(req).with("rest_period", Integer.parseInt(req.need("second")));
        return Reply.ok(null);
    }

    private Reply wakeUp(Request req) {
        Store.Row device = manage(req);
        device.with("wakup_period", Integer.parseInt(req.need("day")) * 24 + Integer.parseInt(req.need("hour")));
        return Reply.ok(null);
    }

    private Reply notLockedAlarm(Request req) {
        added(req.need("deviceCode")).with("not_lock_over_time", Integer.parseInt(req.need("overTime")));
        return Reply.ok(null);
    }

    /** Find by sound, reset: commands the server passes to a lock on Wi-Fi. */
    private Reply overNetwork(Request req) {
        if (added(req.need("deviceCode")).str("wifi_name").isEmpty()) {
            throw new Reply.Fail(Reply.FAIL, "设备未联网");
        }
        return Reply.ok(null);
    }

    // ---- records

    /** The user's messages about the lock of one kind (push 1 unlock, 2 authorisation, 3 alarm), newest first. */
    private Reply records(Request req) {
        String id = req.user().str("user_id");
        String code = req.need("deviceId").toLowerCase();
        String push = req.need("push");
        String day = req.get("addTime");
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row m : store.table("messages").values()) {
            if (id.equals(m.str("user_id")) && code.equals(m.str("device_code")) && push.equals(m.str("push"))
                    && m.str("add_time").startsWith(day)) {
                rows.add(m.pick("content", "type", "status").with("add_time", m.str("add_time").substring(11, 16))
                        .with("add_time2", m.str("add_time")).with("logTime", m.str("add_time")));
            }
        }
        Collections.reverse(rows);
        int from = Math.min(rows.size(), (Integer.parseInt(req.need("page")) - 1) * PAGE);
        return Reply.ok(new Store.Row().with("listPushMessages", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE)))));
    }

    // ---- leaving, handing over

    /** The user leaves the lock (or an admin takes a member off): fingerprints to delete, none kept here. */
    private Reply leave(Request req) {
        Store.Row user = req.user();
        Store.Row device = added(req.need("deviceCode"));
        String id = user.str("user_id");
        if (master(device, id) == 1) {
            throw new Reply.Fail(Reply.FAIL, "主管理员不能退出设备，请删除设备或移交");
        }
        store.table("grants").remove(device.str("device_code") + ":" + id);
        notice(device, device.str("admin_id"), name(user) + "退出了设备" + device.str("device_name"));
        return Reply.ok(new Store.Row().with("deviceCode", device.str("device_code")).with("delFpList", new ArrayList<>()));
    }

    /** Hands the lock to the owner of mobilePhone, checked with the SMS code sent to that phone (type 8). */
    private Reply transfer(Request req) {
        Store.Row user = req.user();
        Store.Row device = manage(req);
        if (master(device, user.str("user_id")) != 1) {
            throw new Reply.Fail(Reply.FAIL, "只有主管理员可以移交设备");
        }
        String phone = req.need("mobilePhone");
        Store.Row to = store.find("users", "mobile_phone", phone);
        if (to == null) {
            throw new Reply.Fail(Reply.NOT_REGISTERED, "该手机号未注册");
        }
        if (to == user) {
            throw new Reply.Fail(Reply.FAIL, "不能移交给自己");
        }
        store.useCode(phone, "8", req.need("verificationCode"));
        String code = device.str("device_code");
        store.table("grants").remove(code + ":" + to.str("user_id"));
        device.with("admin_id", to.str("user_id"));
        notice(device, to.str("user_id"), name(user) + "将设备" + device.str("device_name") + "移交给您");
        return Reply.ok(new Store.Row().with("downFingerData", new ArrayList<>())
                .with("updateFingerPermissionData", new ArrayList<>()).with("removeFingerData", new ArrayList<>()));
    }

    // ---- adding a lock

    /** A lock found over Bluetooth (its MAC): the maker's record, if no one has added it yet. */
    private Reply checkBle(Request req) {
        Store.Row device = store.table("devices").get(req.need("deviceCode").toLowerCase());
        if (device == null) {
            throw new Reply.Fail(Reply.FAIL, "非本公司设备");
        }
        if (!device.str("admin_id").isEmpty()) {
            throw new Reply.Fail(500106, "设备已被添加");
        }
        return Reply.ok(new Store.Row().with("secret", device.str("secret")).with("modelName", device.str("model_name"))
                .with("logo", device.str("logo")));
    }

    /**
     * Adds the lock for the user, in place companyCode and room locationId ("0" none, "" a new room
     * named locationName). Its secret must be the maker's.
     */
    private Reply addBle(Request req) {
        Store.Row user = req.user();
        Store.Row device = store.table("devices").get(req.need("deviceCode").toLowerCase());
        if (device == null || !device.str("secret").equals(req.need("secret"))) {
            throw new Reply.Fail(Reply.FAIL, "设备验证失败");
        }
        if (!device.str("admin_id").isEmpty()) {
            throw new Reply.Fail(Reply.FAIL, "设备已被添加");
        }
        String name = req.need("deviceName");
        add(device, user, req.get("regType"), req.get("companyCode"), name);
        room(device, req.get("locationId"), req.get("locationName"));
        return Reply.ok(new Store.Row().with("list", new ArrayList<>()));
    }

    /** The families and companies the user runs (role_code 1), where a lock may be added, and their rooms. */
    private Reply places(Request req) {
        String id = req.user().str("user_id");
        List<Store.Row> families = new ArrayList<>();
        List<Store.Row> companies = new ArrayList<>();
        List<Store.Row> rooms = new ArrayList<>();
        for (Store.Row member : store.table("members").values()) {
            String code = member.str("company_code");
            if (!id.equals(member.str("user_id")) || number(member, "role_code", 2) != 1) {
                continue;
            }
            Store.Row family = store.table("families").get(code);
            Store.Row company = store.table("companies").get(code);
            if (family != null) {
                families.add(family.pick("family_code", "family_name", "logo"));
            } else if (company != null) {
                companies.add(company.pick("company_code", "company_name", "logo"));
            }
            for (Store.Row room : store.table("rooms").values()) {
                if (code.equals(room.str("company_code"))) {
                    rooms.add(room.pick("id", "company_code", "location_name"));
                }
            }
        }
        return Reply.ok(new Store.Row().with("familyInfo", families).with("companyInfo", companies).with("locationInfo", rooms));
    }

    /** Locks on the Wi-Fi key (name + password): new on it (changeNet "0") or moved there ("1"). */
    private Reply onNetwork(Request req) {
        String key = req.need("key");
        String code = req.get("deviceCode").toLowerCase();
        List<Store.Row> res = new ArrayList<>();
        for (Store.Row net : store.table("netconf").values()) {
            Store.Row device = store.table("devices").get(net.str("device_code"));
            if (key.equals(net.str("key")) && (code.isEmpty() || code.equals(net.str("device_code")))
                    && (net.str("change_net").equals("1") || device.str("admin_id").isEmpty())) {
                res.add(new Store.Row().with("deviceId", net.str("device_code")).with("changeNet", net.str("change_net"))
                        .with("type", device.str("firmware_type")));
            }
        }
        return Reply.ok(new Store.Row().with("res", res));
    }

    /** A scanned lock code (its MAC): "code-model" when it is on a network and not yet added. */
    private Reply checkWifi(Request req) {
        String code = req.need("deviceCode").toLowerCase();
        Store.Row device = store.table("devices").get(code);
        if (device == null) {
            throw new Reply.Fail(Reply.FAIL, "非本公司设备");
        }
        if (!device.str("admin_id").isEmpty()) {
            throw new Reply.Fail(Reply.FAIL, "设备已被添加");
        }
        if (!store.table("netconf").containsKey(code)) {
            throw new Reply.Fail(Reply.FAIL, "设备未连接网络，请先配置网络");
        }
        return Reply.ok(new Store.Row().with("Msg", code + "-" + device.str("model_name")));
    }

    /** Adds the locks new on the Wi-Fi (networkName + networkPassword) for the user. */
    private Reply addWifi(Request req) {
        Store.Row user = req.user();
        String name = req.need("networkName");
        String password = req.get("networkPassword");
        int added = 0;
        for (Store.Row net : store.table("netconf").values()) {
            Store.Row device = store.table("devices").get(net.str("device_code"));
            if (net.str("key").equals(name + password) && device.str("admin_id").isEmpty()) {
                String[] octets = device.str("device_code").toUpperCase().split(":");
                add(device, user, req.get("regType"), req.get("companyCode"), "智能锁" + octets[4] + octets[3]);
                device.with("wifi_name", name).with("wifi_pwd", password);
                added++;
            }
        }
        if (added == 0) {
            throw new Reply.Fail(Reply.FAIL, "未发现可添加的设备");
        }
        return Reply.ok(null);
    }

    private void add(Store.Row device, Store.Row user, String regType, String place, String name) {
        device.with("admin_id", user.str("user_id")).with("device_name", name).with("id", IDS.incrementAndGet())
                .with("reg_type", regType.equals("1") ? 1 : 0).with("company_code", place)
                .with("reg_time", now()).with("electricity_update_time", now()).with("allow_connection", 1)
                .with("open_status", 1).with("wakeup_status", 0);
        notice(device, user.str("user_id"), "您添加了设备" + name);
    }

    /** Puts the device in room id, none ("0" or empty with no name), or a new room of its place named name. */
    private void room(Store.Row device, String id, String name) {
        if (id.isEmpty() && !name.isEmpty()) {
            int next = 1;
            for (Store.Row room : store.table("rooms").values()) {
                next = Math.max(next, number(room, "id", 0) + 1);
            }
            store.table("rooms").put(String.valueOf(next), new Store.Row().with("id", next).with("location_name", name)
                    .with("company_code", device.str("company_code")));
            id = String.valueOf(next);
        }
        device.with("user_location_id", id.isEmpty() ? 0 : Integer.parseInt(id));
    }

    // ---- helpers

    /** A lock someone has added, by its code in any case. */
    private Store.Row added(String code) {
        Store.Row device = store.table("devices").get(code.toLowerCase());
        if (device == null || device.str("admin_id").isEmpty()) {
            throw new Reply.Fail(Reply.FAIL, "设备不存在");
        }
        return device;
    }

    /** The device of the request, which the user manages (main admin or admin). */
    private Store.Row manage(Request req) {
        Store.Row device = added(req.need("deviceCode"));
        if (master(device, req.user().str("user_id")) == 3) {
            throw new Reply.Fail(Reply.FAIL, "成员无操作权限");
        }
        return device;
    }

    /** 1 main admin, 2 admin, 3 member; refused when the user has no grant. */
    private int master(Store.Row device, String userId) {
        if (userId.equals(device.str("admin_id"))) {
            return 1;
        }
        Store.Row grant = grant(device, userId);
        if (grant == null) {
            throw new Reply.Fail(Reply.FAIL, "您没有该设备的权限");
        }
        return number(grant, "with_grants", 0) == 1 ? 2 : 3;
    }

    private Store.Row grant(Store.Row device, String userId) {
        return store.table("grants").get(device.str("device_code") + ":" + userId);
    }

    private List<Store.Row> grants(Store.Row device) {
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row grant : store.table("grants").values()) {
            if (device.str("device_code").equals(grant.str("device_code"))) {
                rows.add(grant);
            }
        }
        return rows;
    }

    private void awake(Store.Row device, int retry) {
        if (number(device, "wakeup_status", 0) != 1) {
            throw new Reply.Fail(retry, "设备未响应");
        }
    }

    /** A temporary grant whose end has passed. */
    private static boolean expired(Store.Row grant) {
        return number(grant, "user_type", 1) == 3 && grant.str("end_time").compareTo(now()) < 0;
    }

    /** Why the grant (null: the main admin) may not open now, or null. */
    private static String refusal(Store.Row grant) {
        int type = grant == null ? 1 : number(grant, "user_type", 1);
        String now = now();
        if (type == 3) {
            if (now.compareTo(grant.str("begin_time")) < 0 || expired(grant)) {
                return "当前不在开锁有效期内";
            }
            if (number(grant, "lock_num", 0) <= 0) {
                return "开锁次数已用完";
            }
        } else if (type == 2) {
            String days = grant.str("weekly_setup");
            int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
            String time = now.substring(11);
            if (days.length() <= day || days.charAt(day) != '1'
                    || time.compareTo(grant.str("begin_time").substring(11)) < 0 || time.compareTo(grant.str("end_time").substring(11)) > 0) {
                return "当前不在开锁时间段内";
            }
        }
        return null;
    }

    /**
     * A user as the lock page lists one, with their grant's terms (none: always), and their name and
     * department (a company's) or family code in the lock's place.
     */
    private Store.Row person(Store.Row device, String userId, Store.Row grant) {
        Store.Row user = store.table("users").get(userId);
        Store.Row terms = grant == null ? new Store.Row() : grant;
        String place = device.str("company_code");
        Store.Row member = store.table("members").get(place + ":" + userId);
        Store.Row department = null;
        for (Store.Row d : store.table("departments").values()) {
            if (member != null && place.equals(d.str("company_code")) && (member.str("department_id").isEmpty()
                    ? d.str("p_code").equals("0") : d.str("department_id").equals(member.str("department_id")))) {
                department = d;
            }
        }
        return user.pick("user_id", "user_name", "user_head_img", "mobile_phone")
                .with("true_name", member == null || member.str("true_name").isEmpty() ? name(user) : member.str("true_name"))
                .with("user_type", number(terms, "user_type", 1)).with("weekly_setup", number(terms, "weekly_setup", 0))
                .with("begin_time", terms.str("begin_time")).with("end_time", terms.str("end_time"))
                .with("lock_num", number(terms, "lock_num", 0)).with("lockNum", number(terms, "lock_num", 0))
                .with("unlock_required", number(terms, "unlock_required", 0))
                .with("family_code", store.table("families").containsKey(place) ? place : "")
                .with("department_id", department == null ? "" : department.str("department_id"))
                .with("department_name", department == null ? "" : department.str("department_name"));
    }

    /** deviceEquipment of the lock page. */
    private static Store.Row equipment(Store.Row d) {
        Store.Row row = d.pick("device_code", "device_name", "model_name", "firmware_type", "secret", "logo", "company_code",
                "electricity_update_time", "reg_time", "operational_time")
                .with("device_model", d.str("model_name")).with("default_owner", d.str("admin_id")).with("fingerprint_module", "")
                .with("issued_time", "").with("issued_in", 0).with("type", 1).with("firmware_version_detail", "");
        String[][] numbers = {{"id", "0"}, {"reg_type", "0"}, {"open_status", "1"}, {"wakeup_status", "0"},
                {"electricity_ratio", "100"}, {"fingerprint_num", "0"}, {"fingerprint_total_num", "100"}, {"power_saving_mode", "0"},
                {"wait_time", "0"}, {"rest_period", "0"}, {"wakup_period", "0"}, {"volume", "1"}, {"not_lock_over_time", "0"},
                {"auto_close_lock_status", "0"}, {"open_mode", "1"}, {"open", "1"}, {"firmware_upgrade_status", "0"},
                {"lock_status", "0"}, {"item_store_permission", "0"}};
        for (String[] n : numbers) {
            row.with(n[0], number(d, n[0], Integer.parseInt(n[1])));
        }
        row.with("configMap", new Store.Row().with("status", number(d, "config_status", 0))
                .with("config_value", number(d, "config_value", 30)).with("img", d.str("config_img")));
        return row.with("autoConfigMap", null);
    }

    /** A message to the user about the lock (push 2, authorisation). */
    private void notice(Store.Row device, String userId, String content) {
        store.table("messages").put(store.newId(), new Store.Row().with("user_id", userId).with("push", "2")
                .with("device_code", device.str("device_code")).with("type", "授权").with("content", content)
                .with("add_time", now()).with("status", 0));
    }

    private static String name(Store.Row user) {
        return user == null ? "" : user.str("true_name").isEmpty() ? user.str("user_name") : user.str("true_name");
    }

}
