// Stand-in for the backend's family endpoints (a user's families, their members, inviting one) and
// for authorising a place's members on a lock, served by Backend. Tables: families, members,
// invites, devices, grants, cloud_fingerprints (see Store).
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static backend.Store.number;

class FamilyApi {
    private final Store store;
    private final Random random = new Random();

    FamilyApi(Backend backend) {
        store = backend.store;
        backend.enterprise("userFamily/findFamilyByUserId", this::families);
        backend.enterprise("userFamily/saveFamily", this::create);
        backend.enterprise("userFamily/updateFamily", this::rename);
        backend.enterprise("userFamily/deleteFamilyByFamilyCode", this::delete);
        backend.enterprise("userFamily/findUsersFamilyByFamilyCode", this::members);
        backend.enterprise("userFamily/removeUser", this::removeMember);
        backend.enterprise("userFamily/saveUserUsersFamily", this::invite);
        backend.enterprise("device/allocationPermissionsManyUsersForBle", this::authorise);
        backend.enterprise("device/multiUsersForBle?", this::lockUsers);
    }

    /** A new family of the owner (a place with an 18-character code "FM…"), its owner its member with role_code 1. */
    static Store.Row newFamily(Store store, Store.Row owner, String name) {
        Random random = new Random();
        String code = "FM" + String.format("%08d%08d", random.nextInt(100000000), random.nextInt(100000000));
        Store.Row family = new Store.Row().with("family_code", code).with("family_name", name)
                .with("family_owner", owner.str("user_id")).with("logo", "");
        store.table("families").put(code, family);
        store.table("members").put(code + ":" + owner.str("user_id"), new Store.Row().with("company_code", code)
                .with("user_id", owner.str("user_id")).with("role_code", 1).with("true_name", owner.str("true_name")));
        return family;
    }

    /** The families the user is in, with their device count and the owner's phone and picture. */
    private Reply families(Request req) {
        String id = req.user().str("user_id");
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row member : store.table("members").values()) {
            Store.Row family = store.table("families").get(member.str("company_code"));
            if (family != null && id.equals(member.str("user_id"))) {
                Store.Row owner = store.table("users").get(family.str("family_owner"));
                rows.add(family.pick("family_code", "family_name").with("deviceNum", devices(family.str("family_code")).size())
                        .with("mobilePhone", owner.str("mobile_phone")).with("userHeadImg", owner.str("user_head_img")));
            }
        }
        return Reply.ok(rows);
    }

    private Reply create(Request req) {
        newFamily(store, req.user(), name(req));
        return Reply.ok(null);
    }

    private Reply rename(Request req) {
        owned(req.user(), req.need("familyCode")).with("family_name", name(req));
        return Reply.ok(null);
    }

    /** By the owner, once the family's devices are gone: the family, its members and rooms (type "1" only checks). */
    private Reply delete(Request req) {
        String code = owned(req.user(), req.need("familyCode")).str("family_code");
        if (!devices(code).isEmpty()) {
            throw new Reply.Fail(Reply.FAIL, "家庭下还有设备，请先删除设备");
        }
        if (req.get("type").equals("1")) {
            return Reply.ok(null);
        }
        store.table("families").remove(code);
        for (String table : new String[]{"members", "rooms", "applies", "invites"}) {
            store.table(table).values().removeIf(row -> code.equals(row.str("company_code")));
        }
        return Reply.ok(null);
    }

    /** data: the family's members (Member), the owner with role_code 1, each with the devices they hold there. */
    private Reply members(Request req) {
        String code = family(req.need("familyCode")).str("family_code");
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row member : store.table("members").values()) {
            if (code.equals(member.str("company_code"))) {
                Store.Row user = store.table("users").get(member.str("user_id"));
                rows.add(user.pick("user_id", "mobile_phone", "user_head_img").with("family_code", code)
                        .with("role_code", member.get("role_code")).with("true_name", member.str("true_name"))
                        .with("username", member.str("true_name").isEmpty() ? user.str("user_name") : member.str("true_name"))
                        .with("device_equipment_bind_list", PlaceApi.held(store, code, member.str("user_id"))));
            }
        }
        return Reply.ok(rows);
    }

    /** The owner (grantorId) takes a member off the family and off its devices. */
    private Reply removeMember(Request req) {
        String code = req.need("familyCode");
        String userId = req.need("userId");
        owned(user(req.need("grantorId")), code);
        Store.Row member = store.table("members").get(code + ":" + userId);
        if (member == null || number(member, "role_code") == 1) {
            throw new Reply.Fail(Reply.FAIL, member == null ? "该用户不是家庭成员" : "不能移除家庭主人");
        }
        store.table("members").remove(code + ":" + userId);
        for (Store.Row device : devices(code)) {
            store.table("grants").remove(device.str("device_code") + ":" + userId);
        }
        return Reply.ok(null);
    }

    /** status "0": the registered user of phone joins the family; "1": an SMS invites an unregistered phone. */
    private Reply invite(Request req) {
        String code = family(req.need("familyCode")).str("family_code");
        Store.Row grantor = user(req.need("grantorId"));
        if (!store.table("members").containsKey(code + ":" + grantor.str("user_id"))) {
            throw new Reply.Fail(Reply.FAIL, "您不是该家庭成员");
        }
        String phone = req.need("phone");
        String name = req.need("trueName");
        Store.Row user = store.find("users", "mobile_phone", phone);
        if (req.need("status").equals("1")) {
            if (user != null) {
                throw new Reply.Fail(Reply.FAIL, "该手机号已注册");
            }
            store.table("invites").put(code + ":" + phone, new Store.Row().with("company_code", code)
                    .with("mobile_phone", phone).with("true_name", name).with("grantor_id", grantor.str("user_id")));
            System.out.println("[backend] SMS to " + phone + ": 邀请您加入家庭“" + store.table("families").get(code).str("family_name") + "”");
            return Reply.ok(null);
        }
        if (user == null) {
            throw new Reply.Fail(Reply.NOT_REGISTERED, "该手机号未注册");
        }
        if (store.table("members").containsKey(code + ":" + user.str("user_id"))) {
            throw new Reply.Fail(Reply.FAIL, "该用户已是家庭成员");
        }
        store.table("members").put(code + ":" + user.str("user_id"), new Store.Row().with("company_code", code)
                .with("user_id", user.str("user_id")).with("role_code", 2).with("true_name", name));
        return Reply.ok(null);
    }

    // ---- a lock's users

    /**
     * The lock's admin (grantorId) grants it to the members of its place in userIds ("u1_u2_") on
     * the terms sent; data.data: each user with their cloud fingerprints, to push to the lock with
     * those terms.
     */
    private Reply authorise(Request req) {
        Store.Row device = lock(req.need("deviceCode"));
        String code = device.str("device_code");
        String grantor = user(req.need("grantorId")).str("user_id");
        Store.Row own = store.table("grants").get(code + ":" + grantor);
        if (!grantor.equals(device.str("admin_id")) && (own == null || number(own, "with_grants") != 1)) {
            throw new Reply.Fail(Reply.FAIL, "您没有授权权限");
        }
        List<Store.Row> users = new ArrayList<>();
        for (String id : req.need("userIds").split("_")) {
            Store.Row user = user(id);
            if (!store.table("members").containsKey(device.str("company_code") + ":" + id) || id.equals(device.str("admin_id"))) {
                throw new Reply.Fail(Reply.FAIL, name(user) + "不能被授权该设备");
            }
            users.add(user);
        }
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row user : users) {
            String id = user.str("user_id");
            Store.Row grant = store.table("grants").get(code + ":" + id);
            if (grant == null) {
                grant = new Store.Row().with("device_code", code).with("user_id", id).with("with_grants", 0).with("unlock_required", 0);
                store.table("grants").put(code + ":" + id, grant);
            }
            grant.with("grantor_id", grantor).with("user_type", Integer.parseInt(req.need("userType")))
                    .with("weekly_setup", req.get("weeklySetup")).with("begin_time", req.get("beginTime"))
                    .with("end_time", req.get("endTime")).with("lock_num", Integer.parseInt(req.need("lockNum")));
            rows.add(new Store.Row().with("userId", id).with("mobilePhone", user.str("mobile_phone")).with("userGroup", 1)
                    .with("fingerpringCloudList", clouds(grant)));
        }
        return Reply.ok(new Store.Row().with("deviceCode", code).with("data", rows));
    }

    /** The grant's user's cloud fingerprints (FingerPringCloud), with the grant's terms as the lock takes them. */
    private List<Store.Row> clouds(Store.Row grant) {
        int type = number(grant, "user_type");
        String week = type == 2 ? Integer.toHexString(Integer.parseInt(new StringBuilder(grant.str("weekly_setup")).reverse().toString(), 2)) : "0";
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row cloud : store.table("cloud_fingerprints").values()) {
            if (grant.str("user_id").equals(cloud.str("user_id"))) {
                rows.add(new Store.Row().with("finger", cloud.str("finger")).with("fingerId", cloud.get("id"))
                        .with("fingerprintCloudId", cloud.get("id")).with("userType", type).with("userDeviceGroup", 1)
                        .with("randomNum", random.nextInt(1000000)).with("beginTime", grant.str("begin_time"))
                        .with("endTime", grant.str("end_time")).with("week", week).with("lockNum", number(grant, "lock_num")));
            }
        }
        return rows;
    }

    /** data.code: the lock's users and whether each is required for a multi-person unlock. */
    private Reply lockUsers(Request req) {
        Store.Row device = lock(req.need("deviceCode"));
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row grant : store.table("grants").values()) {
            if (device.str("device_code").equals(grant.str("device_code"))) {
                Store.Row user = store.table("users").get(grant.str("user_id"));
                rows.add(MembersApi.inCompany(store, user.pick("user_id", "user_name", "mobile_phone", "user_head_img").with("true_name", name(user))
                        .with("unlock_required", number(grant, "unlock_required")), device.str("company_code")));
            }
        }
        return Reply.ok(new Store.Row().with("code", rows));
    }

    // ---- helpers

    /** familyName: 1-64 characters (a place's name; the family screens keep to 20). */
    private static String name(Request req) {
        String name = req.get("familyName").trim();
        if (name.isEmpty() || name.length() > 64) {
            throw new Reply.Fail(Reply.FAIL, "名称为1-64个字");
        }
        return name;
    }

    private Store.Row family(String code) {
        Store.Row family = store.table("families").get(code);
        if (family == null) {
            throw new Reply.Fail(Reply.FAIL, "家庭不存在");
        }
        return family;
    }

    /** The family, when the user is its owner. */
    private Store.Row owned(Store.Row user, String code) {
        Store.Row family = family(code);
        if (!user.str("user_id").equals(family.str("family_owner"))) {
            throw new Reply.Fail(Reply.FAIL, "只有家庭主人可以操作");
        }
        return family;
    }

    private Store.Row user(String id) {
        Store.Row user = store.table("users").get(id);
        if (user == null) {
            throw new Reply.Fail(Reply.FAIL, "用户不存在");
        }
        return user;
    }

    private Store.Row lock(String code) {
        Store.Row device = store.table("devices").get(code.toLowerCase());
        if (device == null || device.str("admin_id").isEmpty()) {
            throw new Reply.Fail(Reply.FAIL, "设备不存在");
        }
        return device;
    }

    private List<Store.Row> devices(String place) {
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row device : store.table("devices").values()) {
            if (place.equals(device.str("company_code")) && !device.str("admin_id").isEmpty()) {
                rows.add(device);
            }
        }
        return rows;
    }

    private static String name(Store.Row user) {
        return user.str("true_name").isEmpty() ? user.str("user_name") : user.str("true_name");
    }

}
