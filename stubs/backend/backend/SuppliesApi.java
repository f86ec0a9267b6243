// Stand-in for the backend's office-supplies endpoints of a place (items, categories, locations,
// applications and their approval, purchases, statistics, the log), served by Backend.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static backend.Store.now;
import static backend.Store.today;
import static backend.Store.day;

class SuppliesApi {
    private static final int PAGE = 20;
    /** The location an item has until one is picked (the app's default location id). */
    private static final String DEFAULT_LOC = "1";
    private final Backend backend;
    private final Store store;

    SuppliesApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        backend.enterprise("itemType/getTypeList", this::types);
        backend.enterprise("itemType/addTypeByPlace", this::addType);
        backend.enterprise("itemType/delType", this::deleteTypes);
        backend.enterprise("itemType/updateType", this::renameType);
        backend.enterprise("placeItemLoc/getPlaceLocList", this::locations);
        backend.enterprise("placeItem/findItemsByPage", this::page);
        backend.enterprise("placeItem/findItemsByKeyword", this::search);
        backend.enterprise("placeItem/getItemInfoById", this::item);
        backend.enterprise("placeItem/addNewItem", this::addItem);
        backend.enterprise("placeItem/updateItemInfo", this::updateItem);
        backend.enterprise("placeItem/updateItemNum", this::updateNum);
        backend.enterprise("placeItem/delItemById", this::deleteItem);
        backend.enterprise("placeItem/delByIds", this::deleteItems);
        backend.enterprise("itemApplyRecord/apply", this::apply);
        backend.enterprise("itemApplyRecord/applyList", this::applies);
        backend.enterprise("itemApplyRecord/applyInfoByRecordId", this::applyInfo);
        backend.enterprise("itemApplyRecord/checkApplyRecord", this::approve);
        backend.enterprise("placeItemPurchaseRecord/addPurchaseRecord", this::purchase);
        backend.enterprise("placeItemPurchaseRecord/findPurchaseRecordList", this::purchases);
        backend.enterprise("placeItemPurchaseRecord/findRecordInfoById", this::purchaseInfo);
        backend.enterprise("placeItemPurchaseRecord/updateRecord", this::updatePurchaseLine);
        backend.enterprise("placeItemPurchaseRecord/updateRecordTime", this::updatePurchaseTime);
        backend.enterprise("placeItemStatistic/getBaseInfo", this::baseInfo);
        backend.enterprise("placeItemStatistic/getPurchaseData", this::purchaseData);
        backend.enterprise("placeItemStatistic/getApplyData", this::applyData);
        backend.enterprise("placeItemStatistic/getApplyAndPurchaseData", this::yearData);
        backend.enterprise("placeItemStatistic/getExcelData", this::excelData);
        backend.enterprise("itemLog/findLogByPlaceCode", this::logs);
    }

    // ---- categories and locations

    /** The place's categories and the system ones (empty place_code). */
    private Reply types(Request req) {
        String place = place(req);
        List<Store.Row> list = new ArrayList<>();
        for (Store.Row type : store.table("item_types").values()) {
            if (type.str("place_code").isEmpty() || type.str("place_code").equals(place)) {
                list.add(type.pick("type_name", "place_code").with("id", type.str("id")));
            }
        }
        return Reply.ok(new Store.Row().with("typeList", list));
    }

    private Reply addType(Request req) {
        String place = place(req);
        String name = typeName(place, req.get("typeName"));
        int id = nextId("item_types");
        store.table("item_types").put(String.valueOf(id),
                new Store.Row().with("id", id).with("type_name", name).with("place_code", place));
        return Reply.ok(null);
    }

    /** The items of a deleted category keep no category. */
    private Reply deleteTypes(Request req) {
        String place = place(req);
        for (String id : req.need("typeIds").split(",")) {
            Store.Row type = store.table("item_types").get(id);
            if (type != null && type.str("place_code").equals(place)) {
                store.table("item_types").remove(id);
                for (Store.Row item : items(place)) {
                    if (item.str("typeId").equals(id)) {
                        item.remove("typeId");
                    }
                }
            }
        }
        return Reply.ok(null);
    }

    private Reply renameType(Request req) {
        Store.Row type = store.table("item_types").get(req.need("typeId"));
        if (type == null || type.str("place_code").isEmpty()) {
            throw new Reply.Fail(Reply.FAIL, "分类不存在");
        }
        type.with("type_name", typeName(type.str("place_code"), req.get("newName")));
        return Reply.ok(null);
    }

    private String typeName(String place, String name) {
        if (name.trim().isEmpty() || name.length() > 20) {
            throw new Reply.Fail(Reply.FAIL, "分类名称为1-20个字符");
        }
        for (Store.Row type : store.table("item_types").values()) {
            if (type.str("place_code").equals(place) && type.str("type_name").equals(name)) {
                throw new Reply.Fail(Reply.FAIL, "分类名称已存在");
            }
        }
        return name;
    }

    /** The place's rooms, after the default location unless a room of the place has its id. */
    private Reply locations(Request req) {
        String place = place(req);
        List<Store.Row> list = new ArrayList<>();
        for (Store.Row room : store.table("rooms").values()) {
            if (room.str("company_code").equals(place)) {
                list.add(new Store.Row().with("id", room.str("id")).with("location_name", room.str("location_name")));
            }
        }
        if (locationName(place, DEFAULT_LOC).equals("默认位置")) {
            list.add(0, new Store.Row().with("id", DEFAULT_LOC).with("location_name", "默认位置"));
        }
        return Reply.ok(new Store.Row().with("data", list));
    }

    private String locationName(String place, String id) {
        Store.Row room = store.table("rooms").get(id);
        return room != null && room.str("company_code").equals(place) ? room.str("location_name") : "默认位置";
    }

    // ---- items

    /** Newest first, PAGE a page (page from 1). */
    private Reply page(Request req) {
        List<Store.Row> items = items(place(req));
        int from = Math.min(items.size(), (Integer.parseInt(req.need("page")) - 1) * PAGE);
        return Reply.ok(new Store.Row().with("data", views(items.subList(from, Math.min(items.size(), from + PAGE)))));
    }

    private Reply search(Request req) {
        List<Store.Row> found = new ArrayList<>();
        for (Store.Row item : items(place(req))) {
            if (item.str("name").contains(req.get("keyword"))) {
                found.add(item);
            }
        }
        return Reply.ok(new Store.Row().with("data", views(found)));
    }

    private Reply item(Request req) {
        return Reply.ok(new Store.Row().with("data", view(item(req.need("id")))));
    }

    /** The stock starts at num, worth totalPrice; the picture comes as file "file". */
    private Reply addItem(Request req) {
        String place = place(req);
        Store.Row user = user(req.need("adder"));
        int id = nextId("items");
        int num = Integer.parseInt(req.need("num"));
        double value = Double.parseDouble(req.need("totalPrice"));
        Store.Row item = new Store.Row().with("id", id).with("place_code", place).with("adder", user.str("user_id"))
                .with("addTime", now());
        fill(item, req);
        store.table("items").put(String.valueOf(id), item.with("num", num).with("totalPrice", value));
        log(item, user, "add", num, value, now(), "录入" + item.str("name") + num + item.str("unit"));
        return Reply.ok(view(item));
    }

    private Reply updateItem(Request req) {
        Store.Row item = item(req.need("id"));
        Store.Row user = user(req.need("adder"));
        fill(item, req);
        log(item, user, "edit", 0, 0, now(), "修改" + item.str("name"));
        count(item, user, Integer.parseInt(req.need("num")));
        return Reply.ok(null);
    }

    private Reply updateNum(Request req) {
        Store.Row item = item(req.need("itemId"));
        count(item, actor(req), Integer.parseInt(req.need("newNum")));
        return Reply.ok(null);
    }

    private Reply deleteItem(Request req) {
        delete(item(req.need("id")), req.user());
        return Reply.ok(null);
    }

    /** Ids joined by "," (list) or "_" (search). */
    private Reply deleteItems(Request req) {
        Store.Row user = req.user();
        String place = place(req);
        for (String id : req.need("ids").split("[,_]")) {
            Store.Row item = store.table("items").get(id);
            if (item != null && item.str("place_code").equals(place)) {
                delete(item, user);
            }
        }
        return Reply.ok(null);
    }

    /** The fields the add and edit forms send; absent optional ones are cleared. */
    private void fill(Store.Row item, Request req) {
        if (req.get("name").trim().isEmpty()) {
            throw new Reply.Fail(Reply.FAIL, "物品名称不能为空");
        }
        item.with("name", req.get("name")).with("unit", req.get("unit")).with("specification", req.get("specification"))
                .with("remark", req.get("remark"))
                .with("location_id", req.get("locationId").isEmpty() ? DEFAULT_LOC : req.get("locationId"))
                .with("numWarnStatus", flag(req.get("numWarnStatus")))
                .with("numWarn", req.get("numWarn").isEmpty() ? 0 : Integer.parseInt(req.get("numWarn")))
                .with("overdueWarnStatus", flag(req.get("overdueWarnStatus")))
                .with("typeId", req.params.containsKey("typeId") ? req.get("typeId") : null)
                .with("overdueDate", req.params.containsKey("overdueDate") ? req.get("overdueDate") : null)
                .with("overdueWarnDate", req.params.containsKey("overdueWarnDate") ? req.get("overdueWarnDate") : null);
        Request.Part file = req.file("file");
        if (file != null) {
            item.with("itemImage", backend.keepFile(file.data));
        }
    }

    /** A new count: the difference is taken in or out at the item's average price. */
    private void count(Store.Row item, Store.Row user, int num) {
        int delta = num - (Integer) item.get("num");
        if (delta != 0) {
            double money = round(delta * price(item));
            move(item, delta, money);
            log(item, user, "count", delta, money, now(), item.str("name") + "数量改为" + num + item.str("unit"));
        }
    }

    private void delete(Store.Row item, Store.Row user) {
        int num = (Integer) item.get("num");
        double value = (Double) item.get("totalPrice");
        store.table("items").remove(item.str("id"));
        log(item, user, "delete", -num, -value, now(), "删除" + item.str("name"));
    }

    private void move(Store.Row item, int num, double money) {
        item.with("num", (Integer) item.get("num") + num).with("totalPrice", round((Double) item.get("totalPrice") + money));
    }

    /** The place's items, newest first. */
    private List<Store.Row> items(String place) {
        List<Store.Row> list = new ArrayList<>();
        for (Store.Row item : store.table("items").values()) {
            if (item.str("place_code").equals(place)) {
                list.add(0, item);
            }
        }
        return list;
    }

    private Store.Row item(String id) {
        Store.Row item = store.table("items").get(id);
        if (item == null) {
            throw new Reply.Fail(Reply.FAIL, "物品不存在");
        }
        return item;
    }

    private List<Store.Row> views(List<Store.Row> items) {
        List<Store.Row> list = new ArrayList<>();
        for (Store.Row item : items) {
            list.add(view(item));
        }
        return list;
    }

    /** The item as the app reads it (PlaceItem), with its category, location, price and expiry warning. */
    private Store.Row view(Store.Row item) {
        String place = item.str("place_code");
        Store.Row type = store.table("item_types").get(item.str("typeId"));
        Store.Row view = new Store.Row();
        view.putAll(item);
        view.remove("place_code");
        view.with("placeCode", place).with("typeName", type == null ? null : type.str("type_name"))
                .with("locationName", locationName(place, item.str("location_id"))).with("price", round(price(item)));
        if (item.get("overdueDate") != null) {
            long days = TimeUnit.MILLISECONDS.toDays(day(item.str("overdueDate")).getTime() - day(today()).getTime());
            view.with("overDaysNum", (int) days)
                    .with("warnStr", days < 0 ? "已过期" + -days + "天" : days == 0 ? "今天过期" : days + "天后过期");
        }
        return view;
    }

    private static double price(Store.Row item) {
        int num = (Integer) item.get("num");
        return num == 0 ? 0 : (Double) item.get("totalPrice") / num;
    }

    // ---- applications

    /** details: [{itemId, itemNum}]; 500105 lists the items that are gone or short. */
    private Reply apply(Request req) {
        Store.Row user = req.user();
        String place = place(req);
        if (req.get("applyReason").isEmpty() || req.get("applyReason").length() > 50) {
            throw new Reply.Fail(Reply.FAIL, "用途文字长度1-50字");
        }
        List<Store.Row> details = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(req.need("details")).getAsJsonArray()) {
            JsonObject line = e.getAsJsonObject();
            details.add(new Store.Row().with("itemId", line.get("itemId").getAsString())
                    .with("itemNum", line.get("itemNum").getAsInt()));
        }
        if (details.isEmpty()) {
            throw new Reply.Fail(Reply.FAIL, "请选择物品");
        }
        checkStock(place, details);
        for (Store.Row line : details) {
            line.with("itemName", store.table("items").get(line.str("itemId")).str("name"));
        }
        int id = nextId("item_applies");
        store.table("item_applies").put(String.valueOf(id), new Store.Row().with("id", id).with("place_code", place)
                .with("user_id", user.str("user_id")).with("applyReason", req.get("applyReason"))
                .with("details", details).with("recordStatus", 0).with("addTime", now()));
        return Reply.ok(null);
    }

    /** Fails with 500105 naming each line whose item is gone or has too few in stock. */
    private void checkStock(String place, List<Store.Row> details) {
        List<Store.Row> errors = new ArrayList<>();
        for (Store.Row line : details) {
            Store.Row item = store.table("items").get(line.str("itemId"));
            if (item == null || !item.str("place_code").equals(place)) {
                errors.add(new Store.Row().with("id", Integer.parseInt(line.str("itemId"))).with("type", "物品已删除"));
            } else if ((Integer) item.get("num") < (Integer) line.get("itemNum")) {
                errors.add(new Store.Row().with("id", item.get("id")).with("type", "库存不足，剩余" + item.get("num")));
            }
        }
        if (!errors.isEmpty()) {
            throw new Reply.Fail(500105, "部分物品库存不足", new Store.Row().with("data", errors));
        }
    }

    /** The place's admin sees every application of the place, a member only their own; newest first. */
    private Reply applies(Request req) {
        Store.Row user = req.user();
        String place = place(req);
        boolean admin = admin(place, user);
        List<Store.Row> list = new ArrayList<>();
        for (Store.Row record : store.table("item_applies").values()) {
            if (record.str("place_code").equals(place) && (admin || record.str("user_id").equals(user.str("user_id")))) {
                list.add(0, approveView(record));
            }
        }
        return Reply.ok(new Store.Row().with("data", list));
    }

    private Reply applyInfo(Request req) {
        req.user();
        return Reply.ok(new Store.Row().with("data", approveView(record(req.need("recordId")))));
    }

    /** operation 1 passes (the items leave the stock at their average price), 2 rejects; admins only. */
    private Reply approve(Request req) {
        Store.Row user = req.user();
        Store.Row record = record(req.need("recordId"));
        String place = record.str("place_code");
        if (!admin(place, user)) {
            throw new Reply.Fail(Reply.FAIL, "无审批权限");
        }
        if ((Integer) record.get("recordStatus") != 0) {
            throw new Reply.Fail(Reply.FAIL, "该申请已审批");
        }
        int operation = Integer.parseInt(req.need("operation"));
        @SuppressWarnings("unchecked")
        List<Store.Row> details = (List<Store.Row>) record.get("details");
        if (operation == 1) {
            checkStock(place, details);
            Store.Row applicant = user(record.str("user_id"));
            for (Store.Row line : details) {
                Store.Row item = store.table("items").get(line.str("itemId"));
                int num = (Integer) line.get("itemNum");
                double money = -round(num * price(item));
                move(item, -num, money);
                log(item, applicant, "apply", -num, money, now(), "领用" + item.str("name") + num + item.str("unit"))
                        .with("dept", department(place, applicant));
            }
        }
        record.with("recordStatus", operation).with("approver", user.str("user_id"))
                .with("refuseReason", req.get("refuseReason")).with("lastChanged", now());
        return Reply.ok(null);
    }

    private Store.Row record(String id) {
        Store.Row record = store.table("item_applies").get(id);
        if (record == null) {
            throw new Reply.Fail(Reply.FAIL, "申请不存在");
        }
        return record;
    }

    /** An application as the app reads it (Approve). */
    private Store.Row approveView(Store.Row record) {
        String place = record.str("place_code");
        Store.Row applicant = user(record.str("user_id"));
        Store.Row approver = store.table("users").get(record.str("approver"));
        List<Store.Row> details = new ArrayList<>();
        @SuppressWarnings("unchecked")
        List<Store.Row> lines = (List<Store.Row>) record.get("details");
        for (Store.Row line : lines) {
            Store.Row item = store.table("items").get(line.str("itemId"));
            details.add(line.pick("itemName", "itemNum").with("itemImage", item == null ? null : item.get("itemImage")));
        }
        Store.Row view = record.pick("id", "applyReason", "recordStatus", "addTime", "refuseReason", "lastChanged", "approver")
                .with("userId", applicant.str("user_id")).with("placeCode", place).with("details", details)
                .with("userHead", applicant.str("user_head_img")).with("userTrueName", trueName(place, applicant))
                .with("departmentName", department(place, applicant));
        if (approver != null) {
            view.with("approverHead", approver.str("user_head_img")).with("approverTrueName", trueName(place, approver))
                    .with("approverDepartmentName", department(place, approver));
        }
        return view;
    }

    // ---- purchases

    /** details: [{itemId, num, price (a unit's)}]; the items come into stock at purchaseTime. */
    private Reply purchase(Request req) {
        String place = place(req);
        Store.Row buyer = user(req.need("buyer"));
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(req.need("details")).getAsJsonArray()) {
            JsonObject line = e.getAsJsonObject();
            if (!item(line.get("itemId").getAsString()).str("place_code").equals(place)) {
                throw new Reply.Fail(Reply.FAIL, "物品不存在");
            }
            lines.add(line);
        }
        if (lines.isEmpty()) {
            throw new Reply.Fail(Reply.FAIL, "请选择物品");
        }
        int id = nextId("item_purchases");
        store.table("item_purchases").put(String.valueOf(id), new Store.Row().with("id", id).with("place_code", place)
                .with("buyer", buyer.str("user_id")).with("purchaseTime", req.need("purchaseTime")).with("addTime", now()));
        for (JsonObject line : lines) {
            Store.Row item = item(line.get("itemId").getAsString());
            int lineId = nextId("item_purchase_lines");
            store.table("item_purchase_lines").put(String.valueOf(lineId), new Store.Row().with("id", lineId)
                    .with("recordId", id).with("itemId", item.get("id")).with("itemName", item.str("name"))
                    .with("num", 0).with("price", 0.0));
            buy(lineId, line.get("num").getAsInt(), line.get("price").getAsDouble(), buyer, "采购");
        }
        return Reply.ok(null);
    }

    private Reply purchases(Request req) {
        String place = place(req);
        List<Store.Row> list = new ArrayList<>();
        for (Store.Row record : store.table("item_purchases").values()) {
            if (record.str("place_code").equals(place)) {
                list.add(purchaseView(record));
            }
        }
        Collections.sort(list, (a, b) -> b.str("purchaseTime").compareTo(a.str("purchaseTime")));
        return Reply.ok(new Store.Row().with("data", list));
    }

    private Reply purchaseInfo(Request req) {
        return Reply.ok(new Store.Row().with("data", purchaseView(purchaseRecord(req.need("recordId")))));
    }

    /** JSON {id (the line), itemId, num, price}: the difference comes into (or leaves) the stock. */
    private Reply updatePurchaseLine(Request req) {
        Store.Row line = store.table("item_purchase_lines").get(req.need("id"));
        if (line == null) {
            throw new Reply.Fail(Reply.FAIL, "采购记录不存在");
        }
        buy((Integer) line.get("id"), Integer.parseInt(req.need("num")), Double.parseDouble(req.need("price")),
                actor(req), "修改采购");
        return Reply.ok(null);
    }

    private Reply updatePurchaseTime(Request req) {
        Store.Row record = purchaseRecord(req.need("recordId"));
        String time = req.need("newTime");
        record.with("purchaseTime", time);
        for (Store.Row log : store.table("item_logs").values()) {
            if (log.str("purchase_id").equals(record.str("id"))) {
                log.with("at", time);
            }
        }
        return Reply.ok(null);
    }

    /** Sets a purchase line to num at price; the item's stock takes the difference, logged at the purchase time. */
    private void buy(int lineId, int num, double price, Store.Row user, String what) {
        Store.Row line = store.table("item_purchase_lines").get(String.valueOf(lineId));
        Store.Row record = purchaseRecord(line.str("recordId"));
        int delta = num - (Integer) line.get("num");
        double money = round(num * price - (Integer) line.get("num") * (Double) line.get("price"));
        line.with("num", num).with("price", price);
        Store.Row item = store.table("items").get(line.str("itemId"));
        if (item != null && (delta != 0 || money != 0)) {
            move(item, delta, money);
            log(item, user, "purchase", delta, money, record.str("purchaseTime"), what + item.str("name") + num + item.str("unit"))
                    .with("purchase_id", record.str("id"));
        }
    }

    private Store.Row purchaseRecord(String id) {
        Store.Row record = store.table("item_purchases").get(id);
        if (record == null) {
            throw new Reply.Fail(Reply.FAIL, "采购记录不存在");
        }
        return record;
    }

    /** A purchase as the app reads it (Purchase with its PurchaseItem lines). */
    private Store.Row purchaseView(Store.Row record) {
        List<Store.Row> details = new ArrayList<>();
        double total = 0;
        for (Store.Row line : store.table("item_purchase_lines").values()) {
            if (line.str("recordId").equals(record.str("id"))) {
                Store.Row item = store.table("items").get(line.str("itemId"));
                details.add(line.pick("id", "recordId", "itemId", "itemName", "num", "price")
                        .with("unit", item == null ? null : item.get("unit")).with("imageUrl", item == null ? null : item.get("itemImage")));
                total += (Integer) line.get("num") * (Double) line.get("price");
            }
        }
        Store.Row buyer = user(record.str("buyer"));
        return record.pick("id", "buyer", "purchaseTime", "addTime").with("placeCode", record.str("place_code"))
                .with("buyerName", trueName(record.str("place_code"), buyer)).with("details", details).with("totalPrice", round(total));
    }

    // ---- statistics, from the stock movements in the log

    /** Per item and in all: the stock at the start and end of the period, what was purchased and taken in it. */
    private Reply baseInfo(Request req) {
        String place = place(req);
        String[] period = period(req);
        Map<String, Store.Row> items = new LinkedHashMap<>();
        Store.Row all = new Store.Row();
        for (Store.Row log : moves(place, null, period[1])) {
            Store.Row row = statRow(items, log, new Store.Row().with("itemInitialNum", 0).with("itemEndNum", 0));
            int num = (Integer) log.get("num");
            double money = (Double) log.get("money");
            if (log.str("at").compareTo(period[0]) < 0) {
                add(row, "itemInitialNum", num);
                add(all, "initialNum", num);
                add(all, "initial", money);
            } else if (log.str("kind").equals("purchase")) {
                add(row, "purchaseNum", num);
                add(row, "itemPurchaseMoney", money);
                add(all, "totalPurchaseNum", num);
                add(all, "purchase", money);
            } else if (log.str("kind").equals("apply")) {
                add(row, "applyNum", -num);
                add(row, "itemApplyMoney", -money);
                add(all, "totalApplyNum", -num);
                add(all, "apply", -money);
            }
            add(row, "itemEndNum", num);
            add(all, "endNum", num);
            add(all, "end", money);
        }
        List<Store.Row> list = new ArrayList<>();
        for (Map.Entry<String, Store.Row> e : items.entrySet()) {
            Store.Row row = e.getValue();
            if (store.table("items").containsKey(e.getKey()) || row.containsKey("purchaseNum")
                    || row.containsKey("applyNum") || (Integer) row.get("itemEndNum") != 0) {
                list.add(row);
            }
        }
        return Reply.ok(all.with("itemList", list));
    }

    private Reply purchaseData(Request req) {
        String place = place(req);
        String[] period = period(req);
        Map<String, Store.Row> items = new LinkedHashMap<>();
        Store.Row all = new Store.Row().with("purchase", 0.0);
        for (Store.Row log : moves(place, period[0], period[1])) {
            if (log.str("kind").equals("purchase")) {
                Store.Row row = statRow(items, log, new Store.Row());
                add(row, "purchaseNum", (Integer) log.get("num"));
                add(row, "itemPurchasePrice", (Double) log.get("money"));
                add(all, "purchase", (Double) log.get("money"));
            }
        }
        int count = 0;
        for (Store.Row record : store.table("item_purchases").values()) {
            String time = record.str("purchaseTime");
            if (record.str("place_code").equals(place) && time.compareTo(period[0]) >= 0 && time.compareTo(period[1]) < 0) {
                count++;
            }
        }
        return Reply.ok(all.with("purchaseCount", count).with("itemCount", items.size())
                .with("itemList", new ArrayList<>(items.values())));
    }

    /** Passed applications in the period, by the applicant's department. */
    private Reply applyData(Request req) {
        String place = place(req);
        String[] period = period(req);
        Map<String, Store.Row> depts = new LinkedHashMap<>();
        Store.Row all = new Store.Row().with("total", 0.0).with("totalNum", 0);
        for (Store.Row log : moves(place, period[0], period[1])) {
            if (log.str("kind").equals("apply")) {
                Store.Row dept = depts.get(log.str("dept"));
                if (dept == null) {
                    dept = new Store.Row().with("departmentName", log.str("dept")).with("deptAllMoney", 0.0)
                            .with("itemList", new ArrayList<Store.Row>());
                    depts.put(log.str("dept"), dept);
                }
                @SuppressWarnings("unchecked")
                List<Store.Row> lines = (List<Store.Row>) dept.get("itemList");
                lines.add(statRow(new LinkedHashMap<String, Store.Row>(), log, new Store.Row().with("num", -(Integer) log.get("num"))
                        .with("itemTotalPrice", -(Double) log.get("money"))));
                add(dept, "deptAllMoney", -(Double) log.get("money"));
                add(all, "total", -(Double) log.get("money"));
                add(all, "totalNum", -(Integer) log.get("num"));
            }
        }
        int count = 0;
        for (Store.Row record : store.table("item_applies").values()) {
            String time = record.str("lastChanged");
            if (record.str("place_code").equals(place) && (Integer) record.get("recordStatus") == 1
                    && time.compareTo(period[0]) >= 0 && time.compareTo(period[1]) < 0) {
                count++;
            }
        }
        return Reply.ok(all.with("applyCount", count).with("dept", new ArrayList<>(depts.values())));
    }

    /** Each month of dateStr's year: the money purchased and the money taken by applications. */
    private Reply yearData(Request req) {
        String place = place(req);
        String year = req.need("dateStr").split("-")[0];
        List<Store.Row> purchases = new ArrayList<>();
        List<Store.Row> applies = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            String from = String.format("%s-%02d", year, month);
            double bought = 0;
            double taken = 0;
            for (Store.Row log : moves(place, from, next(from, Calendar.MONTH))) {
                if (log.str("kind").equals("purchase")) {
                    bought += (Double) log.get("money");
                } else if (log.str("kind").equals("apply")) {
                    taken -= (Double) log.get("money");
                }
            }
            purchases.add(new Store.Row().with("date", from).with("money", round(bought)));
            applies.add(new Store.Row().with("date", from).with("money", round(taken)));
        }
        return Reply.ok(new Store.Row().with("purchaseData", purchases).with("applyData", applies));
    }

    /** The month's statement: per item its balances, purchases and what each department took. */
    private Reply excelData(Request req) {
        String place = place(req);
        String from = month(req.need("dateStr"));
        String to = next(from, Calendar.MONTH);
        Map<String, Store.Row> items = new LinkedHashMap<>();
        Store.Row all = new Store.Row().with("deptNameList", new ArrayList<String>())
                .with("allDeptNumMap", new Store.Row()).with("allDeptMoneyMap", new Store.Row());
        for (Store.Row log : moves(place, null, to)) {
            Store.Row row = statRow(items, log, new Store.Row().with("itemId", Integer.parseInt(log.str("item_id")))
                    .with("statisticData", new Store.Row().with("deptTotalApplyNum", new Store.Row())
                            .with("deptTotalApplyMoney", new Store.Row())));
            Store.Row data = (Store.Row) row.get("statisticData");
            int num = (Integer) log.get("num");
            double money = (Double) log.get("money");
            if (log.str("at").compareTo(from) < 0) {
                add(data, "initialNum", num);
                add(data, "initialPrice", money);
                add(all, "allInitialNum", num);
                add(all, "allInitialMoney", money);
            } else if (log.str("kind").equals("purchase")) {
                add(data, "duringPurchaseNum", num);
                add(data, "duringPurchaseMoney", money);
                add(all, "purchaseNum", num);
                add(all, "allPurchaseMoney", money);
            } else if (log.str("kind").equals("apply")) {
                String dept = log.str("dept");
                add(data, "duringApplyNum", -num);
                add(data, "duringApplyMoney", -money);
                add(all, "applyNum", -num);
                add(all, "allApplyMoney", -money);
                add((Store.Row) data.get("deptTotalApplyNum"), dept, -num);
                add((Store.Row) data.get("deptTotalApplyMoney"), dept, -money);
                add((Store.Row) all.get("allDeptNumMap"), dept, -num);
                add((Store.Row) all.get("allDeptMoneyMap"), dept, -money);
                @SuppressWarnings("unchecked")
                List<String> names = (List<String>) all.get("deptNameList");
                if (!names.contains(dept)) {
                    names.add(dept);
                }
            }
            add(data, "endNum", num);
            add(data, "endPrice", money);
            add(all, "allEndNum", num);
            add(all, "allEndMoney", money);
        }
        for (Store.Row row : items.values()) {
            Store.Row data = (Store.Row) row.get("statisticData");
            int end = data.containsKey("endNum") ? (Integer) data.get("endNum") : 0;
            row.with("avgPrice", end == 0 ? 0.0 : round((Double) data.get("endPrice") / end));
        }
        return Reply.ok(all.with("data", new ArrayList<>(items.values())));
    }

    /** The row of the log's item among the rows, made from start the first time (with the item's name, unit, picture). */
    private Store.Row statRow(Map<String, Store.Row> rows, Store.Row log, Store.Row start) {
        Store.Row row = rows.get(log.str("item_id"));
        if (row == null) {
            Store.Row item = store.table("items").get(log.str("item_id"));
            row = start.with("itemName", log.str("item_name")).with("unit", item == null ? "" : item.str("unit"))
                    .with("itemImage", item == null ? null : item.get("itemImage"));
            rows.put(log.str("item_id"), row);
        }
        return row;
    }

    /** [from, to) as "yyyy-MM-dd" strings: a year (mode 3), a month (mode 2) or the days beginTime..endTime. */
    private static String[] period(Request req) {
        String mode = req.get("searchMode").isEmpty() ? "2" : req.get("searchMode");
        if (mode.equals("3")) {
            String from = req.need("dateStr").split("-")[0] + "-01";
            return new String[]{from, next(from, Calendar.YEAR)};
        } else if (mode.equals("2")) {
            String from = month(req.need("dateStr"));
            return new String[]{from, next(from, Calendar.MONTH)};
        }
        return new String[]{req.need("beginTime"), next(req.need("endTime"), Calendar.DAY_OF_MONTH)};
    }

    /** "2024-3" or "2024-03" as "2024-03". */
    private static String month(String date) {
        String[] parts = date.split("-");
        return String.format("%s-%02d", parts[0], Integer.parseInt(parts[1]));
    }

    /** The day, month ("yyyy-MM") or year ("yyyy-MM") after the given one, in the same form. */
    private static String next(String date, int field) {
        boolean day = field == Calendar.DAY_OF_MONTH;
        SimpleDateFormat format = new SimpleDateFormat(day ? "yyyy-MM-dd" : "yyyy-MM");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            throw new Reply.Fail(Reply.FAIL, "日期格式错误");
        }
        calendar.add(field, 1);
        return format.format(calendar.getTime());
    }

    /** The place's stock movements with from <= at < to (from null: from the start). */
    private List<Store.Row> moves(String place, String from, String to) {
        List<Store.Row> list = new ArrayList<>();
        for (Store.Row log : store.table("item_logs").values()) {
            String at = log.str("at");
            if (log.str("place_code").equals(place) && (from == null || at.compareTo(from) >= 0) && at.compareTo(to) < 0) {
                list.add(log);
            }
        }
        return list;
    }

    private static void add(Store.Row row, String key, int value) {
        row.put(key, (row.containsKey(key) ? (Integer) row.get(key) : 0) + value);
    }

    private static void add(Store.Row row, String key, double value) {
        row.put(key, round((row.containsKey(key) ? (Double) row.get(key) : 0) + value));
    }

    // ---- log

    /** Newest first, PAGE a page. */
    private Reply logs(Request req) {
        req.user();
        String place = place(req);
        List<Store.Row> list = new ArrayList<>();
        for (Store.Row log : store.table("item_logs").values()) {
            if (log.str("place_code").equals(place)) {
                list.add(0, log.pick("addTime", "msg"));
            }
        }
        int from = Math.min(list.size(), (Integer.parseInt(req.need("page")) - 1) * PAGE);
        return Reply.ok(new Store.Row().with("data", list.subList(from, Math.min(list.size(), from + PAGE))));
    }

    /** A log row; num and money (what entered the stock, negative when it left) at time at feed the statistics. */
    private Store.Row log(Store.Row item, Store.Row user, String kind, int num, double money, String at, String what) {
        int id = nextId("item_logs");
        Store.Row log = new Store.Row().with("id", id).with("place_code", item.str("place_code"))
                .with("item_id", item.str("id")).with("item_name", item.str("name")).with("user_id", user.str("user_id"))
                .with("kind", kind).with("num", num).with("money", money).with("at", at).with("addTime", now())
                .with("msg", trueName(item.str("place_code"), user) + what);
        store.table("item_logs").put(String.valueOf(id), log);
        return log;
    }

    // ---- shared

    /** placeCode of an existing company or family place. */
    private String place(Request req) {
        String code = req.need("placeCode");
        if (!store.table("companies").containsKey(code) && !store.table("families").containsKey(code)) {
            throw new Reply.Fail(Reply.FAIL, "场所不存在");
        }
        return code;
    }

    private boolean admin(String place, Store.Row user) {
        Store.Row member = store.table("members").get(place + ":" + user.str("user_id"));
        return member != null && Integer.valueOf(1).equals(member.get("role_code"));
    }

    private Store.Row user(String id) {
        Store.Row user = store.table("users").get(id);
        if (user == null) {
            throw new Reply.Fail(Reply.FAIL, "用户不存在");
        }
        return user;
    }

    /** The name the user has in the place, else their account name. */
    private String trueName(String place, Store.Row user) {
        Store.Row member = store.table("members").get(place + ":" + user.str("user_id"));
        return member != null && !member.str("true_name").isEmpty() ? member.str("true_name") : user.str("user_name");
    }

    /** The user's department in the place (absent: the company's root one), for the statistics. */
    private String department(String place, Store.Row user) {
        Store.Row member = store.table("members").get(place + ":" + user.str("user_id"));
        Store.Row dept = member == null ? null : store.table("departments").get(member.str("department_id"));
        for (Store.Row root : store.table("departments").values()) {
            if (dept == null && member != null && root.str("company_code").equals(place) && root.str("p_code").equals("0")) {
                dept = root;
            }
        }
        return dept == null ? "未分配部门" : dept.str("department_name");
    }

    /** The user signed in on the requesting device (for the calls that send no userId). */
    private Store.Row actor(Request req) {
        Store.Row user = store.find("users", "login_token", req.device());
        if (user == null) {
            throw new Reply.Fail(Reply.FAIL, "用户不存在");
        }
        return user;
    }

    private int nextId(String table) {
        int max = 0;
        for (Store.Row row : store.table(table).values()) {
            max = Math.max(max, (Integer) row.get("id"));
        }
        return max + 1;
    }

    private static int flag(String value) {
        return value.equals("1") ? 1 : 0;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

}
