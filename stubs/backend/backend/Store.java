// Stand-in for the backend's database: the in-memory store the endpoints of Backend share.
package backend;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Tables of rows, each table keyed by the app's id of its rows; an area adds the tables and fields
 * it needs. Rows hold their fields under the names the app's replies use. Shared so far:
 * users (user_id: mobile_phone, email, password as sent, user_name, user_head_img, issued_out, open_id,
 * company_code, default_device, login_token, login_time, locked, failures), companies
 * (company_code: company_name, logo), devices (device_code: device_name, model_name, admin_id),
 * grants (device_code + ":" + user_id: device_code, user_id), sms (type + ":" + phone: code),
 * verified (phone, checked for registering), files (id: data).
 * Places, rooms and devices as home lists them (HomeApi reads them; other areas create the rows):
 * users also: true_name, account_msg_status, device_msg_status, lock_operate_msg_status (Boolean,
 * absent = true), enable_recommen (Integer, absent = 1), acc_/dev_/ops_msg_rec_start_at and _end_at
 * ("HH:mm" as the app sends them, absent = 00:00 / 23:59; home answers them as "HH:mm:00").
 * families (family_code "FM…"/"GR…", 18 chars: family_code, family_name, family_owner = owner's
 * user_id, logo); a company is a place too (companies, code "CP…").
 * members (place code + ":" + user_id: company_code = the place's code, family or company, as the
 * app names it in deviceList and locationInfo; user_id; role_code Integer 1 admin/owner, 2 member;
 * true_name): who is in which place. Every place's admin has a row with role_code 1.
 * rooms (String.valueOf(id): id Integer, location_name, company_code = the place's code).
 * devices also: company_code (its place), user_location_id (Integer room id, 0 = none), reg_type,
 * open_status (1 closed, 2 open), wakeup_status, allow_connection, number (Integers), firmware_type,
 * logo; grants also: with_grants (Integer 0 member, 1 admin; the device's admin_id is -1).
 * applies (String.valueOf(id): id Long, user_id, company_code = the place applied to, true_name,
 * note, status Integer 1 pending, 2 approved, 3 rejected, apply_time): join applications.
 * messages (id: user_id, push "1" account/system, "2" device, "3" lock operation, type, content,
 * add_time "yyyy-MM-dd HH:mm:ss", status Integer, clazz): a user's messages, listed newest first.
 * items (id: place_code) and item_applies (id: place_code, recordStatus Integer 0 pending): office
 * supplies and their applications, counted on home. Supplies (SuppliesApi; ids are Integers, keyed
 * String.valueOf(id)): items also: name, typeId, unit, specification, location_id (a rooms id of the
 * place, or "1" the default location), num, totalPrice (Double, the stock's worth), numWarn,
 * numWarnStatus, overdueDate, overdueWarnDate, overdueWarnStatus, remark, itemImage, adder, addTime;
 * item_types (id: type_name, place_code, "" for a system type); item_applies also: user_id,
 * applyReason, details [{itemId, itemNum, itemName}], recordStatus 1 passed / 2 rejected, approver,
 * refuseReason, addTime, lastChanged; item_purchases (id: place_code, buyer, purchaseTime, addTime)
 * with item_purchase_lines (id: recordId, itemId, itemName, num, price a unit's); item_logs (id:
 * place_code, item_id, item_name, user_id, msg, addTime; kind, num, money = what entered the stock,
 * negative when it left, at its time "at", dept = the taker's department): the log and the
 * statistics. A supplies user's name and department come from members/departments.
 * ads (id: imageUrl, link_url, product_name, desc, status Integer 1 shown) and versions (id: type,
 * version_name, tips, version_path, force_update),
 * published by the operator (tests seed them); the last version row of a type is the current one.
 * uses (user_id + ":" + type: user_id, type, count Integer): how often a user used a feature
 * (Offline.CumulativeFrequency).
 * companies also: mobile_phone, admin_id (creator's user_id), company_admin_name, employees_total_num
 * (the size text), enterprise_type_code, enterprise_type_name, remark. enterprise_types
 * (String.valueOf(id): id Integer, industry, enterprise_type_name, enterprise_type_code): the
 * server's list, filled by CompanyApi. orders (prepayid: device, paid Boolean): WeChat pay orders.
 * departments (String.valueOf(department_id): department_id Integer, department_name, company_code,
 * p_code Integer parent id, 0 for the root that each company gets under its own name, level, order
 * Integers; newDepartment). members also: department_id (Integer; absent = the company's root).
 * A company's admin_id and mobile_phone follow its admin when the role is transferred.
 * Locks (LockApi; device_code is the lower-case MAC "aa:bb:…"): a devices row with an empty admin_id is
 * a lock made but not added yet, the maker's record (LockApi.make: device_code, model_name Y02B/Y03B/
 * Y04L/Y04B/Y05/Y05A, firmware_type C03/C04/C04B/C05, secret 64 hex, logo); adding it sets admin_id (the
 * main admin), device_name, id, reg_type, company_code, user_location_id, reg_time. devices also (Integers
 * unless said): electricity_ratio, fingerprint_num, fingerprint_total_num, power_saving_mode, wait_time,
 * rest_period (s), wakup_period (h), volume, not_lock_over_time (min), auto_close_lock_status, open_mode
 * (1 single, >1 multi-person), open, firmware_upgrade_status, lock_status + operational_time (last
 * open 1 / close 0 and its time), config_status/config_value/config_img (Y05 long-sit reminder),
 * wifi_name/wifi_pwd (Strings, a lock on Wi-Fi), allow_connection (1; 0 = network cut off);
 * wakeup_status 1 = the lock is awake and takes settings.
 * A user's default lock is users.default_device. grants also: grantor_id, user_type (1 always, 2 often,
 * 3 temporary), weekly_setup ("0111110", Sunday first), begin_time/end_time ("yyyy-MM-dd HH:mm:ss"; for
 * often only the time of day counts), lock_num (openings, temporary), unlock_required.
 * netconf (device_code: device_code, key = Wi-Fi name + password, change_net "0" new there / "1" moved
 * there): what a lock reports after joining a Wi-Fi (tests seed it). messages about a lock also carry
 * its device_code (push "2" authorisation; a lock's unlock "1" and alarm "3" reports would too).
 * Rooms and families (RoomApi, FamilyApi): a room's devices are the devices of its place whose
 * user_location_id is its id; a family's owner is its family_owner and its members row with role_code
 * 1 (FamilyApi.newFamily makes both). invites (family code + ":" + phone: company_code, mobile_phone,
 * true_name, grantor_id): SMS invitations of unregistered phones to a family.
 * Personal centre (PersonalApi): users also log_off (Boolean, the cancellation code was checked).
 * feedback (String.valueOf(feedback_id): feedback_id Long, user_id or "visitor", is_visitor ("1" a visitor), flag Integer 0 = a reply
 * not read yet, complete_status, proposal, type, type_value, phone, picList (file addresses), add_time,
 * reply): what users post; the operator's reply (tests set it) sets reply and flag 0.
 * feedback_common (id: title, content = the answer page's address): the operator's common questions.
 * A lock's fingerprints and passwords (FingerprintApi, PasswordApi): cloud_fingerprints (String.valueOf(id):
 * id Integer, user_id, fingerprint_name, finger = the template AES-encrypted as the app sends it), at most
 * 4 a user; fingerprints (String.valueOf(id): id Integer, device_code, user_id, cloud_id Integer, dfp_id
 * Integer = its slot on the lock): a cloud fingerprint stored on a lock, named by its cloud row; downlinks
 * (device_code + ":" + user_id: device_code, user_id, add_time): cloud fingerprints a lock may fetch once
 * online. passwords (String.valueOf(id): id Integer, device_code, user_id, app_name ("" = the PC lock
 * screen), account, password (AES as sent), type Integer 1 PC / 2 app / 3 PC and app, pc_title (the login
 * window's title), app_id, android_jump, status Integer 0 fingerprint login on the lock / 1 memo,
 * auto_lock_time Integer s): a Y05's vault; apps (app_id: app_id, app_name, android_jump): the common apps.
 * Items stored at a lock (ArticleApi; ids Integers keyed String.valueOf(id)): articles (id: device_code,
 * content = the name, unit, specification, remark, num, type_id, location_id (Strings; "1" the default
 * location), num_warn_status, num_warn, overdue_date, overdue_warn_status, overdue_warn_date, url (the
 * picture's address, "" none), width, height, adder, add_time); article_types and article_locs (id: content,
 * deviceCode, "" for the server's own rows, filled when the store is new; location 1 is 默认位置);
 * devices also item_store_permission (Integer 1: the lock's members may store items).
 * Members and departments (MembersApi): members.true_name is the member's name in the company; a
 * department's number is its members with those of its sub-departments. invites also department_id (a
 * company's invite). grants also replace (Boolean: an alternate of a multi-person unlock, unlock_required
 * 1 = required). authorized_logs (String.valueOf(id): id Long, company_code, authorized_user_name = the
 * grantor's, authorized_time, member_size, device_size, member_user_names and device_names (each followed
 * by ","), membe_authorized "1" admin / "0", prescription = the user_type, prescription_week,
 * prescription_start_time, prescription_end_time): a company's batch authorisations.
 * Places (PlaceApi): a place's device_count (its added devices), location_count (its rooms) and user_count
 * (its members) are counted, not stored; applies also hold applications to join a family (company_code =
 * the family's code). A family's name is a place's name (1-64 characters).
 */
public class Store {
    public static class Row extends LinkedHashMap<String, Object> {
        public String str(String key) {
            Object v = get(key);
            return v == null ? "" : v.toString();
        }

        public Row with(String key, Object value) {
            put(key, value);
            return this;
        }

        public Row pick(String... keys) {
            Row row = new Row();
            for (String key : keys) {
                Object v = get(key);
                row.put(key, v == null ? "" : v);
            }
            return row;
        }
    }

    private final Map<String, Map<String, Row>> tables = new HashMap<>();
    private final Random random = new SecureRandom();

    public Map<String, Row> table(String name) {
        Map<String, Row> table = tables.get(name);
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(name, table);
        }
        return table;
    }

    /** The first row of the table whose field equals the value (never for an empty value). */
    public Row find(String table, String field, String value) {
        for (Row row : table(table).values()) {
            if (!value.isEmpty() && value.equals(row.str(field))) {
                return row;
            }
        }
        return null;
    }

    /** A new account for the phone, with no password yet, as registering makes it. */
    public Row newUser(String phone) {
        String id = newId();
        Row user = new Row().with("user_id", id).with("mobile_phone", phone).with("password", "")
                .with("user_name", phone).with("user_head_img", "").with("issued_out", 0);
        table("users").put(id, user);
        return user;
    }

    /** A new department of the company, with the next free number as its id. */
    public Row newDepartment(String companyCode, String name, int pCode, int level, int order) {
        int id = 1;
        for (String key : table("departments").keySet()) {
            id = Math.max(id, Integer.parseInt(key) + 1);
        }
        Row department = new Row().with("department_id", id).with("department_name", name).with("company_code", companyCode)
                .with("p_code", pCode).with("level", level).with("order", order);
        table("departments").put(String.valueOf(id), department);
        return department;
    }

    /** The user's pending request to join the place; refused when already a member or already asked. */
    public void newApply(String code, String userId, String trueName, String note, String isMember) {
        if (table("members").containsKey(code + ":" + userId)) {
            throw new Reply.Fail(Reply.FAIL, isMember);
        }
        long next = 1;
        for (Row apply : table("applies").values()) {
            if (code.equals(apply.str("company_code")) && userId.equals(apply.str("user_id")) && number(apply, "status") == 1) {
                throw new Reply.Fail(Reply.FAIL, "您已提交申请，请等待审批");
            }
            next = Math.max(next, Long.parseLong(apply.str("id")) + 1);
        }
        table("applies").put(String.valueOf(next), new Row().with("id", next).with("user_id", userId)
                .with("company_code", code).with("true_name", trueName).with("note", note)
                .with("status", 1).with("apply_time", now()));
    }

    /** A row's whole-number field, or absent when the row or the field is missing or empty. */
    public static int number(Row row, String key, int absent) {
        Object v = row == null ? null : row.get(key);
        return v == null || v.toString().isEmpty() ? absent : v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(v.toString());
    }

    public static int number(Row row, String key) {
        return number(row, key, 0);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A "yyyy-MM-dd" date sent by the app; a malformed one fails the request. */
    public static Date day(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            throw new Reply.Fail(Reply.FAIL, "日期格式错误");
        }
    }

    public String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Sends (logs) a new 6-digit SMS code for the phone and type, replacing the last one. */
    public void sendCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        table("sms").put(type + ":" + phone, new Row().with("code", code));
        System.out.println("[backend] SMS to " + phone + " (type " + type + "): " + code);
    }

    /** Checks and uses up the code last sent to the phone for the type. */
    public void useCode(String phone, String type, String code) {
        Row sent = table("sms").get(type + ":" + phone);
        if (sent == null || !sent.str("code").equals(code)) {
            throw new Reply.Fail(Reply.FAIL, "验证码错误");
        }
        table("sms").remove(type + ":" + phone);
    }

    void clear() {
        tables.clear();
    }
}
