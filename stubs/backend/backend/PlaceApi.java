// Stand-in for the backend's place endpoints (a user's places with their counts, finding a place by
// code or name, asking to join one, a family place's details), served by Backend. Tables: families,
// companies, members, rooms, devices, grants, applies (see Store).
package backend;

import java.util.ArrayList;
import java.util.List;

class PlaceApi {
    private final Store store;

    PlaceApi(Backend backend) {
        store = backend.store;
        backend.data("user/placeList", this::places);
        backend.enterprise("companyApply/findPlaceByCodeAndName", this::find);
        backend.enterprise("user/saveUserPlaceApply", this::apply);
        backend.enterprise("userFamily/findFamilyInfoByCode", this::familyInfo);
    }

    /** The devices of the place that the user administers or was granted, as BindDevice. */
    static List<Store.Row> held(Store store, String place, String userId) {
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row device : store.table("devices").values()) {
            if (place.equals(device.str("company_code")) && (userId.equals(device.str("admin_id"))
                    || store.table("grants").containsKey(device.str("device_code") + ":" + userId))) {
                Store.Row room = store.table("rooms").get(device.str("user_location_id"));
                rows.add(device.pick("device_name", "device_code", "company_code", "firmware_type", "model_name", "logo")
                        .with("reg_type", device.get("reg_type") == null ? 0 : device.get("reg_type"))
                        .with("location_name", room == null ? "" : room.str("location_name")));
            }
        }
        return rows;
    }

    /** data: the user's families (familyInfo) and companies (companyInfo), with the user's role and the place's counts. */
    private Reply places(Request req) {
        String id = req.user().str("user_id");
        List<Store.Row> families = new ArrayList<>();
        List<Store.Row> companies = new ArrayList<>();
        for (Store.Row member : store.table("members").values()) {
            String code = member.str("company_code");
            Store.Row family = store.table("families").get(code);
            Store.Row company = store.table("companies").get(code);
            if (!id.equals(member.str("user_id")) || family == null && company == null) {
                continue;
            }
            Store.Row row = family != null ? family.pick("family_code", "family_name", "family_owner", "logo")
                    : company.pick("company_code", "company_name", "logo", "mobile_phone");
            (family != null ? families : companies).add(counted(row.with("role_code", member.get("role_code")), code));
        }
        return Reply.ok(new Store.Row().with("familyInfo", families).with("companyInfo", companies));
    }

    /**
     * type "1": the place of this code; "0": the places whose name holds param. data: company,
     * universal (families), each with its creator's phone.
     */
    private Reply find(Request req) {
        String param = req.need("param").trim();
        boolean byCode = req.get("type").equals("1");
        List<Store.Row> companies = new ArrayList<>();
        List<Store.Row> families = new ArrayList<>();
        for (Store.Row company : store.table("companies").values()) {
            if (byCode ? param.equalsIgnoreCase(company.str("company_code")) : company.str("company_name").contains(param)) {
                companies.add(company.pick("company_name", "company_code", "logo", "mobile_phone"));
            }
        }
        for (Store.Row family : store.table("families").values()) {
            if (byCode ? param.equalsIgnoreCase(family.str("family_code")) : family.str("family_name").contains(param)) {
                families.add(family.pick("family_name", "family_code", "logo")
                        .with("mobile_phone", store.table("users").get(family.str("family_owner")).str("mobile_phone")));
            }
        }
        return Reply.ok(new Store.Row().with("company", companies).with("universal", families));
    }

    /** A pending application to join the place (family or company), which its admin sees and answers. */
    private Reply apply(Request req) {
        String id = req.user().str("user_id");
        String code = req.need("placeCode");
        if (!store.table("companies").containsKey(code) && !store.table("families").containsKey(code)) {
            throw new Reply.Fail(Reply.FAIL, "场所不存在");
        }
        store.newApply(code, id, req.need("trueName"), req.get("note"), "您已是该场所成员");
        return Reply.ok(null);
    }

    /** data.familyInfo: the family place of familyCode (Scence) with its room and device counts. */
    private Reply familyInfo(Request req) {
        Store.Row family = store.table("families").get(req.need("familyCode"));
        if (family == null) {
            throw new Reply.Fail(Reply.FAIL, "场所不存在");
        }
        return Reply.ok(new Store.Row().with("familyInfo", counted(family.pick("family_code", "family_name",
                "family_owner", "logo"), family.str("family_code"))));
    }

    /** The row with the place's added devices, rooms and members counted. */
    private Store.Row counted(Store.Row row, String code) {
        int devices = 0;
        for (Store.Row device : store.table("devices").values()) {
            if (code.equals(device.str("company_code")) && !device.str("admin_id").isEmpty()) {
                devices++;
            }
        }
        int rooms = 0;
        for (Store.Row room : store.table("rooms").values()) {
            if (code.equals(room.str("company_code"))) {
                rooms++;
            }
        }
        int users = 0;
        for (Store.Row member : store.table("members").values()) {
            if (code.equals(member.str("company_code"))) {
                users++;
            }
        }
        return row.with("device_count", devices).with("location_count", rooms).with("user_count", users);
    }
}
