// Stand-in for the backend's personal-centre endpoints (password check and change, bound phone,
// account cancellation, pushed messages and their reminder window, feedback, a place's logo), served
// by Backend.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class PersonalApi {
    private static final int PAGE = 10;
    /** The server's feedback types, by feedbackTypeId. */
    private static final String[] TYPES = {"", "功能异常", "产品建议", "其他问题"};
    private final Backend backend;
    private final Store store;

    PersonalApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        backend.data("user/getUserPwd?", this::checkPassword);
        backend.data("user/updateUserPwd?", this::changePassword);
        backend.data("user/updateUserPhone?", this::changePhone);
        backend.data("user/verifyUserInfoForLogOff", this::canLogOff);
        backend.data("user/verifyCodeForLogOff", this::logOffCode);
        backend.data("user/userLogOff", this::logOff);
        backend.data("user/viewPushMessagesLimit?", this::messages);
        backend.data("user/updateRmation?", this::reminders);
        backend.data("user/findFeedbackCommon", this::commonQuestions);
        backend.data("user/feedback", this::feedback);
        backend.data("user/findFeedbackByUserId", this::myFeedback);
        backend.data("user/updateCheckStatus", this::readReply);
        backend.data("user/checkReplyStatus", this::replyStatus);
        backend.enterprise("userFamily/updatePlaceLogo", this::placeLogo);
    }

    /** Adds a pushed message (push 1 account, 2 device, 3 lock operation) to the user's list. */
    static void push(Store store, String userId, String push, String content) {
        store.table("messages").put(store.newId(), new Store.Row().with("user_id", userId).with("push", push)
                .with("content", content).with("add_time", now("yyyy-MM-dd HH:mm:ss")).with("status", 0));
    }

    private Reply checkPassword(Request req) {
        Store.Row user = req.user();
        if (!user.str("password").equals(req.need("password"))) {
            throw new Reply.Fail(Reply.FAIL, "密码错误");
        }
        return Reply.ok(null);
    }

    private Reply changePassword(Request req) {
        Store.Row user = req.user();
        user.with("password", req.need("password"));
        push(store, user.str("user_id"), "1", "您的登录密码已修改");
        return Reply.ok(null);
    }

    /** The code was sent to the new phone with type 4; the password comes as typed. */
    private Reply changePhone(Request req) {
        Store.Row user = req.user();
        String phone = req.need("mobilePhone");
        req.need("password");
        if (store.find("users", "mobile_phone", phone) != null) {
            throw new Reply.Fail(Reply.FAIL, "该手机号已注册");
        }
        store.useCode(phone, "4", req.need("verificationCode"));
        user.with("mobile_phone", phone);
        push(store, user.str("user_id"), "1", "您的绑定手机号已修改为" + phone);
        return Reply.ok(null);
    }

    /** An account still managing a device or a company can't be cancelled. */
    private Reply canLogOff(Request req) {
        String id = req.user().str("user_id");
        if (store.find("devices", "admin_id", id) != null || store.find("companies", "admin_id", id) != null) {
            throw new Reply.Fail(Reply.FAIL, "您还有管理的设备或企业，请先移交或删除后再注销");
        }
        return Reply.ok(null);
    }

    /** The code was sent to the account's phone with type 88. */
    private Reply logOffCode(Request req) {
        String phone = req.need("mobilePhone");
        Store.Row user = store.find("users", "mobile_phone", phone);
        if (user == null) {
            throw new Reply.Fail(Reply.NOT_REGISTERED, "此手机号未注册");
        }
        store.useCode(phone, "88", req.need("verifyCode"));
        user.with("log_off", true);
        return Reply.ok(null);
    }

    /** Removes the account and its grants, once its code was checked. */
    private Reply logOff(Request req) {
        Store.Row user = req.user();
        if (!Boolean.TRUE.equals(user.get("log_off"))) {
            throw new Reply.Fail(Reply.FAIL, "请先验证手机号");
        }
        String id = user.str("user_id");
        store.table("users").remove(id);
        store.table("grants").values().removeIf(g -> id.equals(g.str("user_id")));
        return Reply.ok(null);
    }

    /** One page of the user's messages of one kind, newest first; addTime picks a day. */
    private Reply messages(Request req) {
        String id = req.user().str("user_id");
        String push = req.need("push");
        String day = req.get("addTime");
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row m : store.table("messages").values()) {
            if (id.equals(m.str("user_id")) && push.equals(m.str("push")) && m.str("add_time").startsWith(day)
                    && (req.get("deviceCode").isEmpty() || req.get("deviceCode").equalsIgnoreCase(m.str("device_code")))) {
                rows.add(new Store.Row().with("add_time", m.str("add_time").substring(11, 16))
                        .with("add_time2", m.str("add_time")).with("content", m.str("content"))
                        .with("status", m.get("status")));
            }
        }
        rows.sort((a, b) -> b.str("add_time2").compareTo(a.str("add_time2")));
        int from = Math.min(rows.size(), (Integer.parseInt(req.need("page")) - 1) * PAGE);
        List<Store.Row> page = rows.subList(from, Math.min(rows.size(), from + PAGE));
        return Reply.ok(new Store.Row().with("listPushMessages", page));
    }

    /** Account-message reminders: on or off, and the window "HH:mm" to "HH:mm". */
    private Reply reminders(Request req) {
        Store.Row user = req.user();
        String begin = req.need("beginTime");
        String end = req.need("endTime");
        if (!begin.matches("\\d\\d:\\d\\d") || !end.matches("\\d\\d:\\d\\d") || end.compareTo(begin) < 0) {
            throw new Reply.Fail(Reply.FAIL, "时间段不正确");
        }
        boolean on = req.need("msgStatus").equals("1");
        user.with("account_msg_status", on).with("acc_msg_rec_start_at", begin).with("acc_msg_rec_end_at", end);
        return Reply.ok(new Store.Row().with("flag", on));
    }

    /** The operator's common questions {title, content: the answer page's address}. */
    private Reply commonQuestions(Request req) {
        return Reply.ok(new ArrayList<>(store.table("feedback_common").values()));
    }

    /** A visitor posts as userId "visitor"; photos come as parts named "file". */
    private Reply feedback(Request req) {
        int type = Integer.parseInt(req.need("feedbackTypeId"));
        List<String> pics = new ArrayList<>();
        for (Request.Part part : req.files) {
            if (part.name.equals("file")) {
                pics.add(backend.keepFile(part.data));
            }
        }
        if (pics.size() > 3) {
            throw new Reply.Fail(Reply.FAIL, "最多上传3张图片");
        }
        long id = store.table("feedback").size() + 1;
        store.table("feedback").put(String.valueOf(id), new Store.Row().with("feedback_id", id)
                .with("user_id", req.need("userId")).with("is_visitor", req.get("isVisitor")).with("flag", 1).with("complete_status", 0)
                .with("proposal", req.need("proposal")).with("type", type).with("type_value", TYPES[type])
                .with("phone", req.get("phoneNumber")).with("picList", pics)
                .with("add_time", now("yyyy-MM-dd HH:mm:ss")).with("reply", null));
        return Reply.ok(null);
    }

    private Reply myFeedback(Request req) {
        String id = req.user().str("user_id");
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row f : store.table("feedback").values()) {
            if (id.equals(f.str("user_id"))) {
                rows.add(f);
            }
        }
        Collections.reverse(rows);
        return Reply.ok(rows);
    }

    private Reply readReply(Request req) {
        Store.Row f = store.table("feedback").get(req.need("feedbackId"));
        if (f == null) {
            throw new Reply.Fail(Reply.FAIL, "反馈不存在");
        }
        f.with("flag", 1);
        return Reply.ok(null);
    }

    /** flag 0 while a reply to the user's feedback is unread. */
    private Reply replyStatus(Request req) {
        String id = req.user().str("user_id");
        int flag = 1;
        for (Store.Row f : store.table("feedback").values()) {
            if (id.equals(f.str("user_id")) && f.str("flag").equals("0")) {
                flag = 0;
            }
        }
        return Reply.ok(new Store.Row().with("flag", flag));
    }

    /** A place's logo (file "file"), changed by its admin or owner. */
    private Reply placeLogo(Request req) {
        String code = req.need("familyCode");
        Store.Row member = store.table("members").get(code + ":" + req.user().str("user_id"));
        Store.Row place = store.table(code.startsWith("CP") ? "companies" : "families").get(code);
        Request.Part logo = req.file("file");
        if (place == null || member == null || !member.str("role_code").equals("1")) {
            throw new Reply.Fail(Reply.FAIL, "只有场所管理员可以修改");
        }
        if (logo == null) {
            throw new Reply.Fail(Reply.FAIL, "请选择图片");
        }
        place.with("logo", backend.keepFile(logo.data));
        return Reply.ok(null);
    }

    private static String now(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }
}
