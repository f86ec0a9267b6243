// Stand-in for the backend's endpoints of a lock's users and fingerprints (granting a lock to a phone, a
// member's permission, removing members and renaming them in the lock's family, fingerprints on a lock and
// in the cloud), served by Backend. Tables: grants (LockApi's), cloud_fingerprints, fingerprints, downlinks
// (see Store).
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import static backend.Store.number;

class FingerprintApi {
    /** Fingerprints one user may keep in the cloud (the app says so too). */
    private static final int MAX = 4;
    private final Store store;
    private final Random random = new Random();

    FingerprintApi(Backend backend) {
        store = backend.store;
        backend.data("user/allocationPermissions?", this::ownTerms);
        backend.data("user/allocationPermissionsUsers?", this::grant);
        backend.enterprise("device/allocationPermissionsUsers?", this::grant);
        backend.data("user/modifyPermissionForBle?", this::modify);
        backend.data("user/unsubscribeForBle?", this::unsubscribe);
        backend.data("user/listFindFingerprint?", this::list);
        backend.data("user/updateFingerprint?", this::rename);
        backend.data("user/removeFingerprintForBle?", this::remove);
        backend.data("user/allowTheDownlink?", this::allowDownload);
        backend.data("user/saveFingerForBle", this::enrolled);
        backend.enterprise("userFingerprintCloud/findUserFingerprintCloudInfo?", this::cloud);
        backend.enterprise("userFingerprintCloud/updUserFingerprintCloudName?", this::renameCloud);
        backend.enterprise("userFingerprintCloud/delUserFingerprintCloudForBle?", this::removeCloud);
        backend.enterprise("userFingerprintCloud/findUserFingerprintCloudInfoForBle2", this::toDownload);
        backend.enterprise("userFamily/updateTrueName", this::renameInFamily);
    }

    // ---- users and permissions

    /** The terms of the user's own grant: what they may hand on (the main admin: always). */
    private Reply ownTerms(Request req) {
        String id = req.user().str("user_id");
        Store.Row device = device(req.need("deviceCode"));
        master(device, id);
        return Reply.ok(new Store.Row().with("code", terms(grant(device, id))));
    }

    /** Grants the lock to the account of mobilePhone, on the grantor's terms at most. */
    private Reply grant(Request req) {
        Store.Row grantor = user(req.need("grantorId"));
        Store.Row device = device(req.need("deviceCode"));
        int master = master(device, grantor.str("user_id"));
        if (master == 3) {
            throw new Reply.Fail(Reply.FAIL, "成员无操作权限");
        }
        Store.Row to = store.find("users", "mobile_phone", req.need("mobilePhone"));
        if (to == null) {
            throw new Reply.Fail(Reply.NOT_REGISTERED, "该手机号未注册");
        }
        String code = device.str("device_code");
        String id = to.str("user_id");
        if (id.equals(device.str("admin_id")) || store.table("grants").containsKey(code + ":" + id)) {
            throw new Reply.Fail(Reply.FAIL, "该用户已拥有此设备权限");
        }
        int type = Integer.parseInt(req.need("userType"));
        Store.Row terms = grant(device, grantor.str("user_id"));
        int own = terms == null ? 1 : number(terms, "user_type", 1);
        if (own != 1 && own != 11 && own != type) {
            throw new Reply.Fail(Reply.FAIL, "超出您的授权范围");
        }
        Store.Row grant = new Store.Row().with("device_code", code).with("user_id", id).with("grantor_id", grantor.str("user_id"))
                .with("with_grants", master == 1 ? Integer.parseInt(req.need("withGrants")) : 0).with("unlock_required", 0);
        store.table("grants").put(code + ":" + id, setTerms(grant, req));
        return new Reply(Reply.OK, "添加成功", null);
    }

    /** New terms for the member userId, set by grantorId; the lock's fingerprints of theirs to update when it is at hand. */
    private Reply modify(Request req) {
        Store.Row device = managed(req, "grantorId");
        Store.Row grant = member(device, req.need("userId"));
        setTerms(grant, req).with("with_grants", Integer.parseInt(req.need("withGrants")));
        return fingerprintsFor(device, grant, req.get("status").equals("1"));
    }

    /** userId takes the member assignerId off the lock, with their fingerprints on it. */
    private Reply unsubscribe(Request req) {
        Store.Row device = managed(req, "userId");
        Store.Row grant = member(device, req.need("assignerId"));
        Reply reply = fingerprintsFor(device, grant, req.get("status").equals("1"));
        store.table("grants").remove(device.str("device_code") + ":" + grant.str("user_id"));
        store.table("fingerprints").values().removeIf(f -> f.str("device_code").equals(grant.str("device_code"))
                && f.str("user_id").equals(grant.str("user_id")));
        return reply;
    }

    /**
     * What the member's page shows: assignerId's fingerprints on the lock, their count in the cloud,
     * and their grant with who gave it.
     */
    private Reply list(Request req) {
        Store.Row device = device(req.need("deviceCode"));
        master(device, req.user().str("user_id"));
        String id = req.need("assignerId");
        master(device, id);
        List<Store.Row> code = new ArrayList<>();
        for (Store.Row f : onLock(device, id)) {
            code.add(new Store.Row().with("id", f.get("id")).with("fingerprint_name", cloudOf(f).str("fingerprint_name")));
        }
        Store.Row grant = grant(device, id);
        Store.Row grantor = store.table("users").get(grant == null ? "" : grant.str("grantor_id"));
        Store.Row map = terms(grant).with("with_grants", grant == null ? 1 : number(grant, "with_grants", 0))
                .with("grantor_id", grant == null ? "" : grant.str("grantor_id"))
                .with("lock_num", grant == null ? 0 : number(grant, "lock_num", 0))
                .with("user_name", name(grantor)).with("mobile_phone", grantor == null ? "" : grantor.str("mobile_phone"));
        return Reply.ok(new Store.Row().with("code", code).with("numberFingerprint", mine(id).size())
                .with("fingerprint_max_nums", MAX).with("map", map));
    }

    /** userId's name in the family familyCode. */
    private Reply renameInFamily(Request req) {
        Store.Row member = store.table("members").get(req.need("familyCode") + ":" + req.need("userId"));
        if (member == null) {
            throw new Reply.Fail(Reply.FAIL, "成员不存在");
        }
        member.with("true_name", req.need("newName"));
        return new Reply(Reply.OK, "修改成功", null);
    }

    // ---- fingerprints on a lock

    /** Renames fingerprint id of fromUserId on the lock deviceId (their own, or by a manager). */
    private Reply rename(Request req) {
        Store.Row device = device(req.need("deviceId"));
        Store.Row f = fingerprint(device, req, "fromUserId");
        return renamed(cloudOf(f), req.need("fingerprintName"));
    }

    /** Deletes fingerprint id of assignerId from the lock; the lock is told which slot to clear. */
    private Reply remove(Request req) {
        Store.Row device = device(req.need("deviceCode"));
        Store.Row f = fingerprint(device, req, "assignerId");
        store.table("fingerprints").remove(f.str("id"));
        return Reply.ok(new Store.Row().with("data", new Store.Row().with("dfpId", f.get("dfp_id")).with("randomNum", randomNum())));
    }

    /** assignerId's fingerprints from the cloud may go to the lock, which fetches them once online. */
    private Reply allowDownload(Request req) {
        Store.Row device = device(req.need("deviceCode"));
        String id = req.need("assignerId");
        master(device, id);
        String key = device.str("device_code") + ":" + id;
        store.table("downlinks").put(key, new Store.Row().with("device_code", device.str("device_code")).with("user_id", id)
                .with("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        return Reply.ok(null);
    }

    /**
     * What the lock's enrolment reports: the template (AES, as sent) of a new fingerprint of userId
     * in slot toDeviceUserId of the lock deviceId. It is kept in the cloud and on the lock; the reply
     * is the permission the lock gives the slot.
     */
    private Reply enrolled(Request req) {
        String id = req.user().str("user_id");
        Store.Row device = device(req.need("deviceId"));
        master(device, id);
        if (mine(id).size() >= MAX) {
            throw new Reply.Fail(Reply.FAIL, "您添加的指纹已达上限");
        }
        int cloudId = next("cloud_fingerprints");
        store.table("cloud_fingerprints").put(String.valueOf(cloudId), new Store.Row().with("id", cloudId).with("user_id", id)
                .with("fingerprint_name", "指纹" + (mine(id).size() + 1)).with("finger", req.need("fingerprint")));
        int fid = next("fingerprints");
        store.table("fingerprints").put(String.valueOf(fid), new Store.Row().with("id", fid).with("device_code", device.str("device_code"))
                .with("user_id", id).with("cloud_id", cloudId).with("dfp_id", Integer.parseInt(req.need("toDeviceUserId"))));
        return Reply.ok(new Store.Row().with("data", permission(device, grant(device, id), id)));
    }

    // ---- fingerprints in the cloud

    private Reply cloud(Request req) {
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row c : mine(req.user().str("user_id"))) {
            rows.add(c.pick("id", "fingerprint_name"));
        }
        return Reply.ok(new Store.Row().with("ufcInfo", rows));
    }

    private Reply renameCloud(Request req) {
        return renamed(ownCloud(req), req.need("fingerprintName"));
    }

    /** Deletes a cloud fingerprint and its copies on the locks. */
    private Reply removeCloud(Request req) {
        Store.Row c = ownCloud(req);
        store.table("cloud_fingerprints").remove(c.str("id"));
        store.table("fingerprints").values().removeIf(f -> f.str("cloud_id").equals(c.str("id")));
        return Reply.ok(null);
    }

    /** The user's cloud fingerprints not yet on the lock deviceId, with the permission they get there. */
    private Reply toDownload(Request req) {
        String id = req.user().str("user_id");
        Store.Row device = device(req.need("deviceId"));
        master(device, id);
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row c : mine(id)) {
            if (onLock(device, id).stream().noneMatch(f -> f.str("cloud_id").equals(c.str("id")))) {
                rows.add(permission(device, grant(device, id), id).with("finger", c.str("finger"))
                        .with("fingerId", c.get("id")).with("fingerprintCloudId", c.get("id")));
            }
        }
        return Reply.ok(new Store.Row().with("ufcInfo", rows).with("cloudCount", mine(id).size()));
    }

    // ---- helpers

    private Store.Row device(String code) {
        Store.Row device = store.table("devices").get(code.toLowerCase());
        if (device == null || device.str("admin_id").isEmpty()) {
            throw new Reply.Fail(Reply.FAIL, "设备不存在");
        }
        return device;
    }

    private Store.Row user(String id) {
        Store.Row user = store.table("users").get(id);
        if (user == null) {
            throw new Reply.Fail(Reply.FAIL, "用户不存在");
        }
        return user;
    }

    /** 1 main admin, 2 admin, 3 member; refused when the user has no grant. */
    private int master(Store.Row device, String userId) {
        if (userId.equals(device.str("admin_id"))) {
            return 1;
        }
        Store.Row grant = grant(device, userId);
        if (grant == null) {
            throw new Reply.Fail(Reply.FAIL, "该用户没有此设备的权限");
        }
        return number(grant, "with_grants", 0) == 1 ? 2 : 3;
    }

    /** The lock of the request, which the user of the field manages. */
    private Store.Row managed(Request req, String field) {
        Store.Row device = device(req.need("deviceCode"));
        if (master(device, user(req.need(field)).str("user_id")) == 3) {
            throw new Reply.Fail(Reply.FAIL, "成员无操作权限");
        }
        return device;
    }

    /** A granted user of the lock (not its main admin). */
    private Store.Row member(Store.Row device, String userId) {
        Store.Row grant = grant(device, userId);
        if (grant == null) {
            throw new Reply.Fail(Reply.FAIL, "不能修改主管理员");
        }
        return grant;
    }

    private Store.Row grant(Store.Row device, String userId) {
        return store.table("grants").get(device.str("device_code") + ":" + userId);
    }

    /** userType, weeklySetup, beginTime, endTime and lockNum of the request into the grant. */
    private static Store.Row setTerms(Store.Row grant, Request req) {
        return grant.with("user_type", Integer.parseInt(req.need("userType"))).with("weekly_setup", req.get("weeklySetup"))
                .with("begin_time", plain(req.get("beginTime"))).with("end_time", plain(req.get("endTime")))
                .with("lock_num", Integer.parseInt(req.get("lockNum").isEmpty() ? "0" : req.get("lockNum")));
    }

    /** A grant's terms with times as the server's timestamps read ("….0"); none: always. */
    private static Store.Row terms(Store.Row grant) {
        if (grant == null) {
            return new Store.Row().with("user_type", 1).with("begin_time", "").with("end_time", "").with("weekly_setup", "");
        }
        return new Store.Row().with("user_type", number(grant, "user_type", 1)).with("weekly_setup", grant.str("weekly_setup"))
                .with("begin_time", stamp(grant.str("begin_time"))).with("end_time", stamp(grant.str("end_time")));
    }

    /** The permission a user's fingerprint gets on the lock (grant null: the main admin). */
    private Store.Row permission(Store.Row device, Store.Row grant, String userId) {
        Store.Row t = grant == null ? new Store.Row() : grant;
        int type = number(t, "user_type", 1);
        String days = new StringBuilder(t.str("weekly_setup")).reverse().toString();
        String week = type == 2 ? Integer.toHexString(Integer.parseInt(days, 2)) : "0";
        return new Store.Row().with("userType", type).with("userDeviceGroup", userId.equals(device.str("admin_id")) ? 0 : 1)
                .with("randomNum", randomNum()).with("beginTime", t.str("begin_time")).with("endTime", t.str("end_time"))
                .with("week", week).with("lockNum", number(t, "lock_num", 0));
    }

    /** The member's fingerprints on the lock, for the lock to update or clear while at hand (status 1). */
    private Reply fingerprintsFor(Store.Row device, Store.Row grant, boolean atHand) {
        List<Store.Row> rows = new ArrayList<>();
        String id = grant.str("user_id");
        for (Store.Row f : atHand ? onLock(device, id) : new ArrayList<Store.Row>()) {
            Store.Row p = permission(device, grant, id);
            rows.add(p.with("dfpId", f.get("dfp_id")).with("lockNum", p.str("lockNum")));
        }
        return Reply.ok(new Store.Row().with("data", rows).with("deviceCode", device.str("device_code"))
                .with("userGroup", id.equals(device.str("admin_id")) ? 0 : 1));
    }

    /** Fingerprint id of the owner in the field, on the lock; the requesting user is the owner or manages the lock. */
    private Store.Row fingerprint(Store.Row device, Request req, String field) {
        String actor = req.user().str("user_id");
        String owner = req.need(field);
        Store.Row f = store.table("fingerprints").get(req.need("id"));
        if (f == null || !f.str("device_code").equals(device.str("device_code")) || !f.str("user_id").equals(owner)) {
            throw new Reply.Fail(Reply.FAIL, "指纹不存在");
        }
        if (!actor.equals(owner) && master(device, actor) == 3) {
            throw new Reply.Fail(Reply.FAIL, "成员无操作权限");
        }
        return f;
    }

    private List<Store.Row> onLock(Store.Row device, String userId) {
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row f : store.table("fingerprints").values()) {
            if (f.str("device_code").equals(device.str("device_code")) && f.str("user_id").equals(userId)) {
                rows.add(f);
            }
        }
        return rows;
    }

    private List<Store.Row> mine(String userId) {
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row c : store.table("cloud_fingerprints").values()) {
            if (c.str("user_id").equals(userId)) {
                rows.add(c);
            }
        }
        return rows;
    }

    private Store.Row cloudOf(Store.Row f) {
        return store.table("cloud_fingerprints").get(f.str("cloud_id"));
    }

    private Store.Row ownCloud(Request req) {
        Store.Row c = store.table("cloud_fingerprints").get(req.need("id"));
        if (c == null || !c.str("user_id").equals(req.user().str("user_id"))) {
            throw new Reply.Fail(Reply.FAIL, "指纹不存在");
        }
        return c;
    }

    /** 232 when the owner already has a fingerprint of that name. */
    private Reply renamed(Store.Row c, String name) {
        for (Store.Row other : mine(c.str("user_id"))) {
            if (other != c && other.str("fingerprint_name").equals(name)) {
                throw new Reply.Fail(232, "指纹名称已存在");
            }
        }
        c.with("fingerprint_name", name);
        return Reply.ok(null);
    }

    private int next(String table) {
        int id = 1;
        for (String key : store.table(table).keySet()) {
            id = Math.max(id, Integer.parseInt(key) + 1);
        }
        return id;
    }

    private long randomNum() {
        return 1 + random.nextInt(Integer.MAX_VALUE - 1);
    }

    private static String name(Store.Row user) {
        return user == null ? "" : user.str("true_name").isEmpty() ? user.str("user_name") : user.str("true_name");
    }

    private static String stamp(String time) {
        return time.isEmpty() ? "" : time + ".0";
    }

    private static String plain(String time) {
        return time.length() > 19 ? time.substring(0, 19) : time;
    }

}
