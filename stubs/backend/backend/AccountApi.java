// Stand-in for the backend's account endpoints (SMS codes, register, log in, WeChat openId,
// password reset, the user's own record, a WeChat pay order), served by Backend.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class AccountApi {
    private static final int MAX_FAILURES = 5;
    private final Backend backend;
    private final Store store;

    AccountApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        backend.enterprise("helpInterface/getMessage?", this::sendCode);
        backend.data("user/checkVerifyCode?", this::checkCode);
        backend.data("user/saveUser?", this::register);
        backend.data("user/getUserLogin?", this::login);
        backend.data("user/getUserLogin2?", this::loginByCode);
        backend.enterprise("user/findByPhone", this::findByPhone);
        backend.data("user/findUserByOpenId", this::findByOpenId);
        backend.data("user/saveOpenIdAndUserInfo", this::bindOpenId);
        backend.data("user/getFindPhone?", this::phoneExists);
        backend.enterprise("company/userCompanyEmailExists", this::emailExists);
        backend.data("user/updatePassword?", this::resetByPhone);
        backend.enterprise("user/userCompanyForgetPWD?", this::resetByEmail);
        backend.data("user/getFindOneAndListFindDevice?", this::home);
        backend.data("user/updateUserInfo?", this::updateInfo);
        backend.enterprise("oor/saveOmsOrderRecordWXTest?", this::wxOrder);
    }

    /** Types: 1 register and 4 new phone need a free number; 2 reset and 88 log-off a registered one. */
    private Reply sendCode(Request req) {
        String phone = req.need("mobilePhone");
        String type = req.need("type");
        boolean registered = byPhone(phone) != null;
        if (registered && (type.equals("1") || type.equals("4"))) {
            throw new Reply.Fail(Reply.FAIL, "该手机号已注册");
        }
        if (!registered && (type.equals("2") || type.equals("88"))) {
            throw new Reply.Fail(Reply.NOT_REGISTERED, "此手机号未注册");
        }
        store.sendCode(phone, type);
        return Reply.ok(null);
    }

    private Reply checkCode(Request req) {
        String phone = req.need("mobilePhone");
        store.useCode(phone, "1", req.need("verifyCode"));
        store.table("verified").put(phone, new Store.Row());
        return Reply.ok(null);
    }

    /** The app sends no code here: the phone must have been verified just before. */
    private Reply register(Request req) {
        String phone = req.need("mobilePhone");
        if (byPhone(phone) != null) {
            throw new Reply.Fail(Reply.FAIL, "该手机号已注册");
        }
        String code = req.get("verificationCode");
        if (!code.isEmpty()) {
            store.useCode(phone, "1", code);
        } else if (store.table("verified").remove(phone) == null) {
            throw new Reply.Fail(Reply.FAIL, "请先验证手机号");
        }
        Store.Row user = store.newUser(phone).with("password", req.need("password"));
        logIn(user, req);
        return Reply.ok(new Store.Row().with("userId", user.str("user_id")));
    }

    private Reply login(Request req) {
        Store.Row user = byPhone(req.need("mobilePhone"));
        if (user == null) {
            throw new Reply.Fail(Reply.NOT_REGISTERED, "此手机号未注册");
        }
        if (!Boolean.TRUE.equals(user.get("locked")) && !user.str("password").equals(req.need("password"))) {
            int failures = user.containsKey("failures") ? (Integer) user.get("failures") + 1 : 1;
            user.with("failures", failures).with("locked", failures >= MAX_FAILURES);
            if (failures < MAX_FAILURES) {
                throw new Reply.Fail(Reply.FAIL, "密码错误");
            }
        }
        logIn(user, req);
        return Reply.ok(new Store.Row().with("code", user.str("user_id")));
    }

    /** A right code for an unknown phone answers 203 and lets the phone register. */
    private Reply loginByCode(Request req) {
        String phone = req.need("mobilePhone");
        store.useCode(phone, "10", req.need("verifyCode"));
        Store.Row user = byPhone(phone);
        if (user == null) {
            store.table("verified").put(phone, new Store.Row());
            throw new Reply.Fail(Reply.NOT_REGISTERED, "此手机号未注册");
        }
        logIn(user, req);
        return Reply.ok(new Store.Row().with("code", user.str("user_id")));
    }

    private Reply findByPhone(Request req) {
        return Reply.ok(new Store.Row().with("status", byPhone(req.need("phone")) == null ? 0 : 1));
    }

    /** code 0: no account has this openId yet; otherwise the account logs in. */
    private Reply findByOpenId(Request req) {
        Store.Row user = store.find("users", "open_id", req.need("openId"));
        if (user == null) {
            return Reply.ok(new Store.Row().with("code", 0));
        }
        logIn(user, req);
        return Reply.ok(new Store.Row().with("code", 1).with("userId", user.str("user_id")));
    }

    /** Binds the openId to the phone's account, made from the WeChat name and picture if new. */
    private Reply bindOpenId(Request req) {
        String phone = req.need("phone");
        String openId = req.need("openId");
        store.useCode(phone, "7", req.need("verificationCode"));
        Store.Row user = byPhone(phone);
        if (user == null) {
            user = store.newUser(phone).with("user_name", req.get("userName")).with("user_head_img", req.get("headImg"));
        }
        logIn(user, req);
        Store.Row other = store.find("users", "open_id", openId);
        if (other != null) {
            other.remove("open_id");
        }
        user.with("open_id", openId);
        return Reply.ok(new Store.Row().with("userId", user.str("user_id")));
    }

    private Reply phoneExists(Request req) {
        if (byPhone(req.need("mobilePhone")) == null) {
            throw new Reply.Fail(Reply.NOT_REGISTERED, "此手机号未注册");
        }
        return Reply.ok(null);
    }

    private Reply emailExists(Request req) {
        if (store.find("users", "email", req.need("email")) == null) {
            throw new Reply.Fail(Reply.NOT_REGISTERED, "此邮箱未注册");
        }
        return Reply.ok(null);
    }

    private Reply resetByPhone(Request req) {
        return resetPassword(byPhone(req.need("mobilePhone")), req);
    }

    private Reply resetByEmail(Request req) {
        return resetPassword(store.find("users", "email", req.need("email")), req);
    }

    /** The code was sent to mobilePhone with type 2. */
    private Reply resetPassword(Store.Row user, Request req) {
        if (user == null) {
            throw new Reply.Fail(Reply.NOT_REGISTERED, "账号不存在");
        }
        store.useCode(req.need("mobilePhone"), "2", req.need("verificationCode"));
        user.with("password", req.need("password"));
        return Reply.ok(null);
    }

    /** The user's record with the devices they manage and those granted to them. */
    private Reply home(Request req) {
        Store.Row user = req.user();
        String id = user.str("user_id");
        List<Store.Row> managed = new ArrayList<>();
        List<Store.Row> granted = new ArrayList<>();
        for (Store.Row device : store.table("devices").values()) {
            Store.Row row = device.pick("device_name", "device_code").with("device_model", device.str("model_name"));
            if (id.equals(device.str("admin_id"))) {
                managed.add(row.with("user_name", user.str("user_name")));
            } else if (store.table("grants").containsKey(device.str("device_code") + ":" + id)) {
                granted.add(row);
            }
        }
        Store.Row device = store.table("devices").get(user.str("default_device"));
        Store.Row company = store.table("companies").get(user.str("company_code"));
        Store.Row entity = user.pick("user_id", "user_name", "mobile_phone", "user_head_img", "issued_out", "company_code")
                .with("company_name", company == null ? "" : company.str("company_name"))
                .with("logo", company == null ? "" : company.str("logo"));
        return Reply.ok(new Store.Row().with("deviceList", managed).with("ordinaryDeviceList", granted)
                .with("defaultDevice", device == null ? new Store.Row() : device.pick("device_name", "device_code"))
                .with("entity", entity));
    }

    /** Any of: userName, issuedOut, the picture as file "img". */
    private Reply updateInfo(Request req) {
        Store.Row user = req.user();
        if (req.params.containsKey("userName")) {
            user.with("user_name", req.get("userName"));
        }
        if (req.params.containsKey("issuedOut")) {
            user.with("issued_out", Integer.parseInt(req.get("issuedOut")));
        }
        Request.Part img = req.file("img");
        if (img != null) {
            user.with("user_head_img", backend.keepFile(img.data));
        }
        return Reply.ok(null);
    }

    /** An order for WeChat to pay, kept unpaid (no merchant account here: no app or partner id). */
    private Reply wxOrder(Request req) {
        // The prepay id is made here from a new store id, whereas WeChat Pay's unified order call
        // issues a real prepay id.
        String prepayId = "wx" + store.newId();
        Store.Row pay = new Store.Row().with("appid", "").with("partnerid", "").with("prepayid", prepayId)
                .with("package", "Sign=WXPay").with("noncestr", store.newId())
                .with("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is only the row's hashCode in hex, not a WeChat Pay signature, which is a
        // digest of the sorted fields made with the merchant's key.
        pay.with("sign", String.format("%08x", pay.hashCode()));
        store.table("orders").put(prepayId, new Store.Row().with("prepayid", prepayId)
                .with("device", req.device()).with("paid", false));
        return Reply.ok(new Store.Row().with("data", pay));
    }

    private Store.Row byPhone(String phone) {
        return store.find("users", "mobile_phone", phone);
    }

    /** A locked account answers 229; otherwise this device becomes the user's session. */
    private void logIn(Store.Row user, Request req) {
        if (Boolean.TRUE.equals(user.get("locked"))) {
            throw new Reply.Fail(Reply.LOCKED, "当前账号已锁定");
        }
        user.with("login_token", req.device()).with("failures", 0)
                .with("login_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }
}
