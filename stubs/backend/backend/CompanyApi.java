// Stand-in for the backend's company endpoints (the enterprise types, creating a company, setting
// its type and size; a user's companies, their details and settings, dissolving and leaving, the admin
// transfer, join applications, the QR code; the account's notification and recommendation switches),
// served by Backend.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.number;

class CompanyApi {
    /** The server's enterprise types: an industry, then each type's name and code. */
    private static final String[][] TYPES = {
            {"农、林、牧、渔业", "农业", "A01", "林业", "A02"},
            {"制造业", "食品制造业", "C14", "通用设备制造业", "C34"},
            {"信息传输、软件和信息技术服务业", "软件和信息技术服务业", "I65"},
    };
    private final Backend backend;
    private final Store store;

    CompanyApi(Backend backend) {
        this.backend = backend;
        store = backend.store;
        backend.enterprise("baseEnterpriseType/listBaseEnterpriseType", this::listTypes);
        backend.enterprise("company/addUserCompanyInfo?", this::create);
        backend.enterprise("company/updateUserCompany", this::setType);
        backend.enterprise("organization/companyInfoAndEquipmentMaster", this::mine);
        backend.enterprise("company/userCompanyInfo?", this::info);
        backend.enterprise("device/queryCompanyUnderTheEquipment", this::details);
        backend.enterprise("company/removeCompany", this::dissolve);
        backend.enterprise("user/outOfBusinessForBle", this::leave);
        backend.enterprise("company/updateAdminName", this::adminName);
        backend.enterprise("company/updateCompanyName", this::rename);
        backend.enterprise("company/updateUserCompanyInfo?", this::update);
        backend.enterprise("user/mailboxVerification?", this::checkCode);
        backend.enterprise("company/transferOfEnterprise?", this::transfer);
        backend.enterprise("companyApply/listUserCompanyApplyApp?", this::applies);
        backend.enterprise("companyApply/updateUserCompanyApply?", this::answer);
        backend.enterprise("companyApply/removeUserCompanyApplyById?", this::removeApply);
        backend.enterprise("userFamily/getQRCode", this::qrCode);
        backend.data("user/updateInformation?", this::notices);
        backend.data("user/modifyRecommenStatus", this::recommend);
    }

    /** data.code: each industry with its types {id, enterprise_type_name, enterprise_type_code}. */
    private Reply listTypes(Request req) {
        Store.Row code = new Store.Row();
        for (Store.Row type : types().values()) {
            String industry = type.str("industry");
            if (!code.containsKey(industry)) {
                code.put(industry, new ArrayList<Store.Row>());
            }
            @SuppressWarnings("unchecked")
            List<Store.Row> list = (List<Store.Row>) code.get(industry);
            list.add(type.pick("enterprise_type_name", "enterprise_type_code").with("id", type.get("id")));
        }
        return Reply.ok(new Store.Row().with("code", code));
    }

    /** The code was sent to mobilePhone with type 5; the creator becomes the company's admin. */
    private Reply create(Request req) {
        Store.Row user = req.user();
        String phone = req.need("mobilePhone");
        String trueName = req.need("trueName");
        store.useCode(phone, "5", req.need("verificationCode"));
        String code = "CP" + store.newId().substring(0, 16).toUpperCase();
        Store.Row company = typed(new Store.Row().with("company_code", code).with("company_name", req.need("companyName"))
                .with("mobile_phone", phone).with("admin_id", user.str("user_id"))
                .with("company_admin_name", trueName).with("remark", "").with("logo", ""), req.get("id"))
                .with("employees_total_num", req.get("employeesTotalNum"));
        store.table("companies").put(code, company);
        store.table("members").put(code + ":" + user.str("user_id"), new Store.Row().with("company_code", code)
                .with("user_id", user.str("user_id")).with("true_name", trueName).with("role_code", 1));
        store.newDepartment(code, req.need("companyName"), 0, 1, 1);
        return Reply.ok(new Store.Row().with("state", "企业创建成功"));
    }

    private Reply setType(Request req) {
        Store.Row company = store.table("companies").get(req.need("companyCode"));
        if (company == null) {
            throw new Reply.Fail(Reply.FAIL, "企业不存在");
        }
        typed(company, req.need("id")).with("employees_total_num", req.need("employeesTotalNum"));
        return Reply.ok(null);
    }

    /** Gives the company the type named by its id or code (none for an unknown value). */
    private Store.Row typed(Store.Row company, String idOrCode) {
        Store.Row type = types().get(idOrCode);
        if (type == null) {
            type = store.find("enterprise_types", "enterprise_type_code", idOrCode);
        }
        return company.with("enterprise_type_code", type == null ? "" : type.str("enterprise_type_code"))
                .with("enterprise_type_name", type == null ? "" : type.str("enterprise_type_name"));
    }

    /** The types table, filled from TYPES when the store is new. */
    private Map<String, Store.Row> types() {
        Map<String, Store.Row> table = store.table("enterprise_types");
        for (int i = table.isEmpty() ? 0 : TYPES.length; i < TYPES.length; i++) {
            for (int j = 1; j < TYPES[i].length; j += 2) {
                int id = table.size() + 1;
                table.put(String.valueOf(id), new Store.Row().with("id", id).with("industry", TYPES[i][0])
                        .with("enterprise_type_name", TYPES[i][j]).with("enterprise_type_code", TYPES[i][j + 1]));
            }
        }
        return table;
    }

    /** The user's companies (number: pending applications for an admin; enumber: devices) and the devices they administer. */
    private Reply mine(Request req) {
        String id = req.user().str("user_id");
        List<Store.Row> companies = new ArrayList<>();
        for (Store.Row member : store.table("members").values()) {
            Store.Row company = store.table("companies").get(member.str("company_code"));
            if (company != null && id.equals(member.str("user_id"))) {
                int role = number(member, "role_code");
                companies.add(company.pick("company_name", "company_code", "logo", "mobile_phone").with("role_code", role)
                        .with("number", role == 1 ? pending(company.str("company_code")).size() : 0)
                        .with("enumber", devices(company.str("company_code")).size()));
            }
        }
        List<Store.Row> managed = new ArrayList<>();
        for (Store.Row device : store.table("devices").values()) {
            if (id.equals(device.str("admin_id"))) {
                managed.add(device.pick("device_name", "device_code"));
            }
        }
        return Reply.ok(new Store.Row().with("companyInfo", companies).with("equipmentMaster", managed));
    }

    /** data.code: the company, with the role of the user signed in on this device (0 for none). */
    private Reply info(Request req) {
        Store.Row company = company(req.need("companyCode"));
        String code = company.str("company_code");
        Store.Row user = store.find("users", "login_token", req.token);
        Store.Row member = user == null ? null : store.table("members").get(code + ":" + user.str("user_id"));
        return Reply.ok(new Store.Row().with("code", company.pick("company_code", "company_name", "company_abbreviation",
                "employees_total_num", "enterprise_type_name", "remark", "mobile_phone", "company_admin_name", "logo")
                .with("companyLogo", company.str("logo")).with("device_count", devices(code).size())
                .with("role_code", member == null ? 0 : number(member, "role_code"))));
    }

    /** data.companyInfo: the company as its members see it. */
    private Reply details(Request req) {
        Store.Row company = company(req.need("companyCode"));
        member(req.user(), company.str("company_code"), false);
        return Reply.ok(new Store.Row().with("companyInfo", company.pick("company_name", "mobile_phone", "enterprise_type_name",
                "employees_total_num", "remark", "company_admin_name").with("companyLogo", company.str("logo"))));
    }

    /** type 1 checks (the company's devices must be gone first), type 2 removes the company and all it holds. */
    private Reply dissolve(Request req) {
        String code = company(req.need("companyCode")).str("company_code");
        member(req.user(), code, true);
        if (!devices(code).isEmpty()) {
            throw new Reply.Fail(Reply.FAIL, "企业下还有设备，请先删除设备");
        }
        if (req.need("type").equals("2")) {
            store.table("companies").remove(code);
            for (String table : new String[]{"members", "departments", "applies", "rooms"}) {
                store.table(table).values().removeIf(row -> code.equals(row.str("company_code")));
            }
        }
        return Reply.ok(null);
    }

    /** A member (not the admin) leaves the place: type 1 checks, type 2 removes them and their grants on its devices. */
    private Reply leave(Request req) {
        String code = req.need("placeCode");
        Store.Row member = member(req.user(), code, false);
        if (number(member, "role_code") == 1) {
            throw new Reply.Fail(Reply.FAIL, "管理员不能退出，请先移交管理员");
        }
        if (req.need("type").equals("2")) {
            store.table("members").remove(code + ":" + member.str("user_id"));
            for (Store.Row device : devices(code)) {
                store.table("grants").remove(device.str("device_code") + ":" + member.str("user_id"));
            }
        }
        return Reply.ok(null);
    }

    private Reply adminName(Request req) {
        admin(req).with("company_admin_name", req.need("name"));
        return Reply.ok(null);
    }

    private Reply rename(Request req) {
        admin(req).with("company_name", req.need("companyName"));
        return Reply.ok(null);
    }

    /** Any of: remark, employeesTotalNum, enterpriseTypeCode, the logo as file "logo". */
    private Reply update(Request req) {
        Store.Row company = admin(req);
        if (req.params.containsKey("remark")) {
            company.with("remark", req.get("remark"));
        }
        if (req.params.containsKey("employeesTotalNum")) {
            company.with("employees_total_num", req.get("employeesTotalNum"));
        }
        if (req.params.containsKey("enterpriseTypeCode")) {
            typed(company, req.get("enterpriseTypeCode"));
        }
        Request.Part logo = req.file("logo");
        if (logo != null) {
            company.with("logo", backend.keepFile(logo.data));
        }
        return Reply.ok(null);
    }

    /** The code sent (type 3) to the admin's phone, which the app sends as "email". */
    private Reply checkCode(Request req) {
        store.useCode(req.need("email"), "3", req.need("verificationCode"));
        return Reply.ok(null);
    }

    /** The admin hands the company to the registered user of mobilePhone (code type 6) and becomes a member. */
    private Reply transfer(Request req) {
        Store.Row company = admin(req);
        String code = company.str("company_code");
        String phone = req.need("mobilePhone");
        Store.Row next = store.find("users", "mobile_phone", phone);
        if (next == null) {
            throw new Reply.Fail(Reply.NOT_REGISTERED, "此手机号未注册");
        }
        store.useCode(phone, "6", req.need("verificationCode"));
        store.table("members").get(code + ":" + req.get("userId")).with("role_code", 2);
        String name = next.str("true_name").isEmpty() ? next.str("user_name") : next.str("true_name");
        Store.Row member = store.table("members").get(code + ":" + next.str("user_id"));
        if (member == null) {
            member = new Store.Row().with("company_code", code).with("user_id", next.str("user_id")).with("true_name", name);
            store.table("members").put(code + ":" + next.str("user_id"), member);
        }
        member.with("role_code", 1);
        company.with("admin_id", next.str("user_id")).with("mobile_phone", phone).with("company_admin_name", name);
        return Reply.ok(null);
    }

    /**
     * Join applications of the company (or, with no companyCode, of every company the user
     * administers) in a status (0 all), with those companies' departments.
     */
    private Reply applies(Request req) {
        Store.Row user = req.user();
        List<String> codes = new ArrayList<>();
        if (!req.get("companyCode").isEmpty()) {
            codes.add(company(req.get("companyCode")).str("company_code"));
            member(user, codes.get(0), true);
        } else {
            for (Store.Row member : store.table("members").values()) {
                if (user.str("user_id").equals(member.str("user_id")) && number(member, "role_code") == 1
                        && store.table("companies").containsKey(member.str("company_code"))) {
                    codes.add(member.str("company_code"));
                }
            }
        }
        String status = req.need("status");
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row apply : store.table("applies").values()) {
            if (codes.contains(apply.str("company_code")) && (status.equals("0") || status.equals(apply.str("status")))) {
                Store.Row applicant = store.table("users").get(apply.str("user_id"));
                rows.add(new Store.Row().with("id", apply.get("id")).with("trueName", apply.str("true_name"))
                        .with("userName", applicant.str("user_name")).with("mobilePhone", applicant.str("mobile_phone"))
                        .with("note", apply.str("note")).with("applyTime", apply.str("apply_time")).with("status", apply.get("status")));
            }
        }
        List<Store.Row> departments = new ArrayList<>();
        for (Store.Row department : store.table("departments").values()) {
            if (codes.contains(department.str("company_code"))) {
                departments.add(department.pick("department_id", "department_name"));
            }
        }
        return Reply.ok(new Store.Row().with("code", rows).with("department", departments));
    }

    /** By the company's admin signed in on this device: status 2 makes the applicant a member of the department, 3 refuses. */
    private Reply answer(Request req) {
        Store.Row apply = store.table("applies").get(req.need("id"));
        if (apply == null) {
            throw new Reply.Fail(Reply.FAIL, "申请不存在");
        }
        String code = apply.str("company_code");
        Store.Row user = store.find("users", "login_token", req.token);
        if (user == null) {
            throw new Reply.Fail(Reply.FAIL, "请先登录");
        }
        member(user, code, true);
        if (number(apply, "status") != 1) {
            throw new Reply.Fail(Reply.FAIL, "该申请已处理");
        }
        int status = Integer.parseInt(req.need("status"));
        if (status == 2) {
            Store.Row department = store.table("departments").get(req.need("departmentId"));
            if (department == null || !code.equals(department.str("company_code"))) {
                throw new Reply.Fail(Reply.FAIL, "部门不存在");
            }
            store.table("members").put(code + ":" + apply.str("user_id"), new Store.Row().with("company_code", code)
                    .with("user_id", apply.str("user_id")).with("role_code", 2).with("true_name", apply.str("true_name"))
                    .with("department_id", department.get("department_id")));
        }
        apply.with("status", status);
        return Reply.ok(null);
    }

    private Reply removeApply(Request req) {
        Store.Row user = req.user();
        Store.Row apply = store.table("applies").get(req.need("id"));
        if (apply == null) {
            throw new Reply.Fail(Reply.FAIL, "申请不存在");
        }
        member(user, apply.str("company_code"), true);
        store.table("applies").remove(req.get("id"));
        return Reply.ok(null);
    }

    /** data.key: what the place's QR code holds, its code (scanning it asks to join the place). */
    private Reply qrCode(Request req) {
        String code = req.need("code");
        if (!store.table("companies").containsKey(code) && !store.table("families").containsKey(code)) {
            throw new Reply.Fail(Reply.FAIL, "场所不存在");
        }
        return Reply.ok(new Store.Row().with("key", code));
    }

    /** One of the account, device and lock notification switches ("1"/"0"), with its window when on; data.flag: the switch now. */
    private Reply notices(Request req) {
        Store.Row user = req.user();
        String[][] kinds = {{"accountMsgStatus", "account_msg_status", "acc"}, {"deviceMsgStatus", "device_msg_status", "dev"},
                {"lockOperateMsgStatus", "lock_operate_msg_status", "ops"}};
        for (String[] kind : kinds) {
            if (req.params.containsKey(kind[0])) {
                boolean on = req.get(kind[0]).equals("1");
                user.with(kind[1], on);
                if (on) {
                    user.with(kind[2] + "_msg_rec_start_at", req.need("beginTime")).with(kind[2] + "_msg_rec_end_at", req.need("endTime"));
                }
                return Reply.ok(new Store.Row().with("flag", on));
            }
        }
        throw new Reply.Fail(Reply.FAIL, "参数错误");
    }

    private Reply recommend(Request req) {
        req.user().with("enable_recommen", Integer.parseInt(req.need("newStatus")));
        return Reply.ok(null);
    }

    private Store.Row company(String code) {
        Store.Row company = store.table("companies").get(code);
        if (company == null) {
            throw new Reply.Fail(Reply.FAIL, "企业不存在");
        }
        return company;
    }

    /** The user's row in the place; with admin, only when the user is its admin. */
    private Store.Row member(Store.Row user, String code, boolean admin) {
        Store.Row member = store.table("members").get(code + ":" + user.str("user_id"));
        if (member == null || admin && number(member, "role_code") != 1) {
            throw new Reply.Fail(Reply.FAIL, admin ? "您不是该企业的管理员" : "您不是该场所的成员");
        }
        return member;
    }

    /** The company of companyCode, when the request's user is its admin. */
    private Store.Row admin(Request req) {
        Store.Row company = company(req.need("companyCode"));
        member(req.user(), company.str("company_code"), true);
        return company;
    }

    private List<Store.Row> devices(String code) {
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row device : store.table("devices").values()) {
            if (code.equals(device.str("company_code"))) {
                rows.add(device);
            }
        }
        return rows;
    }

    private List<Store.Row> pending(String code) {
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row apply : store.table("applies").values()) {
            if (code.equals(apply.str("company_code")) && number(apply, "status") == 1) {
                rows.add(apply);
            }
        }
        return rows;
    }

}
