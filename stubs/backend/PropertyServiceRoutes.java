// Stand-in routes for the backend's property services (part of the backend stand-in, see BackendServer):
// fault declaration and fault management, repair work orders (faults dispatched to a repair person),
// elevator repair declares filed from a fault, complaints, household audits, property fee bills and
// release passes. The work page's counters read the same collections (faults, complaints, userToRooms).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PropertyServiceRoutes {

    private PropertyServiceRoutes() {
    }

    /** Fault status: 0 已取消, 1 待受理, 2 待分派, 3 待检修, 4 已完成/已通知维保, -1 被驳回. */
    static final int FAULT_CANCELLED = 0;
    static final int FAULT_WAITING = 1;
    static final int FAULT_ACCEPTED = 2;
    static final int FAULT_DONE = 4;
    static final int FAULT_REJECTED = -1;
    /** Complaint status: 1 待处理, 2 待评价 (processed), 3 已评价. */
    static final int COMPLAINT_PROCESSED = 2;
    /** Repair declares at or above this status are finished (see RepairRoutes). */
    static final int DECLARE_DONE = 8;

    static void register(BackendServer s) {
        faults(s);
        declares(s);
        complaints(s);
        households(s);
        fees(s);
        releasePasses(s);
    }

    // ------------------------------------------------------------------ faults

    private static void faults(BackendServer s) {
        // AddFaulureReportActivity / FastRepairActivity: POST {roomId?, communityId, faultType, faultItem,
        // faultAddress, faultContent, faultAccessory[], deviceId}; the new fault (FaultDetailBean), 待受理.
        s.post("/v1/property/fault/addFault", r -> {
            JsonObject user = r.user();
            String content = r.param("faultContent");
            if (content == null || content.trim().isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "请输入故障内容");
            }
            long now = System.currentTimeMillis();
            JsonObject o = new JsonObject();
            o.addProperty("id", "F" + s.newToken().substring(0, 10));
            o.addProperty("communityId", r.communityId(user));
            o.addProperty("roomId", r.param("roomId"));
            o.addProperty("userId", BackendServer.str(user, "id"));
            o.addProperty("userName", BackendServer.str(user, "name"));
            o.addProperty("contact", BackendServer.str(user, "phone"));
            o.addProperty("faultType", r.intParam("faultType", 2));
            o.addProperty("faultItem", r.intParam("faultItem", 99));
            o.addProperty("faultAddress", r.param("faultAddress"));
            o.addProperty("faultContent", content.trim());
            o.add("faultAccessory", stringArray(r, "faultAccessory"));
            o.addProperty("deviceId", r.param("deviceId"));
            o.addProperty("faultStatus", FAULT_WAITING);
            o.addProperty("evaluate", 0);
            o.addProperty("playTime", now);
            o.addProperty("createAt", now);
            s.list("faults").add(o);
            return o;
        });

        // AllFaultFragment / RepairFragment / the work-order fragments: POST ?page=&size= with
        // {communityId, faultType?, faultItem?, faultStatus?, userId?, repairId?}; FaultManagementBean, newest first.
        s.post("/v1/property/fault/queryFaultPage", r -> {
            JsonObject user = r.user();
            String communityId = r.communityId(user);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("faults", "communityId", communityId)) {
                if (matches(r, o, "faultType") && matches(r, o, "faultItem") && matches(r, o, "faultStatus")
                        && matches(r, o, "userId") && matches(r, o, "repairId")) {
                    out.add(o);
                }
            }
            BackendServer.sortDesc(out, "playTime");
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });

        // FaultDetailsActivity / RepairWorkDetailActivity: GET; FaultDetailBean.
        s.get("/v1/property/fault/{id}/detail", r -> {
            r.user();
            return fault(s, r.path("id"));
        });

        // Accept (2), notify maintenance / finish (4), cancel (0), reject (-1, with rejectReason):
        // POST {id, faultStatus, rejectReason?}; the changed fault.
        s.post("/v1/property/fault/editFaultStatus", r -> {
            JsonObject user = r.user();
            JsonObject o = fault(s, r.param("id"));
            int status = r.intParam("faultStatus", Integer.MIN_VALUE);
            long now = System.currentTimeMillis();
            if (status == FAULT_REJECTED) {
                String reason = r.param("rejectReason");
                if (reason == null || reason.trim().isEmpty()) {
                    throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "请填写驳回原因");
                }
                o.addProperty("rejectReason", reason.trim());
            } else if (status == FAULT_ACCEPTED) {
                o.addProperty("acceptTime", now);
                o.addProperty("acceptUserId", BackendServer.str(user, "id"));
            } else if (status == FAULT_DONE) {
                o.addProperty("finishTime", now);
            } else if (status != FAULT_CANCELLED && status != 3) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "故障状态不正确");
            }
            o.addProperty("faultStatus", status);
            return o;
        });

        // RepairFragment: POST; removes a cancelled, rejected or finished fault of the current user.
        s.post("/v1/property/fault/{id}/delete", r -> {
            r.user();
            JsonObject o = fault(s, r.path("id"));
            s.list("faults").remove(o);
            return "成功";
        });

        // FaulureTypeActivity / FaultTypeDoorActivity (door pickers; the Bluetooth open page reads the
        // same list): POST {communityId}; the community's doors (List<DoorOpenBean>). When another route
        // file registers this path first, that one answers (routes of equal weight keep the first).
        s.post("/v1/communityIoT/property/door/bluetooth/auth/list", r -> {
            JsonObject user = r.user();
            JsonArray out = new JsonArray();
            for (JsonObject o : s.where("doors", "communityId", r.communityId(user))) {
                out.add(BackendServer.pick(o, "id", "name", "mac", "pin", "keyNo", "deviceCode", "buildingId", "deviceType"));
            }
            return out;
        });

        // FaultTypeBuildingActivity / FaulureTypeActivity / SeleteFaultAddressActivity: GET
        // ?communityId=&page=&size=; the community's buildings as a page (Building).
        s.get("/v1/community/building/page", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("buildings", "communityId", r.param("communityId"))) {
                out.add(BackendServer.pick(o, "id", "name", "communityId"));
            }
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });
    }

    private static JsonObject fault(BackendServer s, String id) throws BackendServer.ApiError {
        JsonObject o = s.find("faults", id);
        if (o == null) {
            throw new BackendServer.ApiError(BackendServer.CODE_NOT_FOUND, "故障不存在");
        }
        return o;
    }

    // ------------------------------------------------------------------ elevator repair declares

    private static void declares(BackendServer s) {
        // FastRepairActivity (HttpRequest) / NoticeWeiBaoActivity (BaseMap.setT): POST AddRepairOrderPar
        // {elevatorId, repairType?, faultType?, causeFailure, faultDescription, source}. An open declare
        // of the same elevator takes the report as one more declare item; otherwise a new declare
        // (状态 1) is opened. Answers the declare with its items (RepairDetailsBean).
        s.post("/v1/declare/add", r -> {
            JsonObject user = r.user();
            String elevatorId = r.param("elevatorId");
            if (elevatorId == null || elevatorId.isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "请选择故障电梯");
            }
            String communityId = r.communityId(user);
            long now = System.currentTimeMillis();
            JsonObject declare = null;
            for (JsonObject o : s.where("declares", "elevatorId", elevatorId)) {
                if (BackendServer.num(o, "status") < DECLARE_DONE) {
                    declare = o;
                    break;
                }
            }
            if (declare == null) {
                declare = new JsonObject();
                declare.addProperty("id", "D" + s.newToken().substring(0, 10));
                declare.addProperty("communityId", communityId);
                JsonObject community = s.find("communities", communityId);
                declare.addProperty("communityName", community == null ? null : BackendServer.str(community, "name"));
                declare.addProperty("elevatorId", elevatorId);
                JsonObject elevator = s.find("elevators", elevatorId);
                declare.addProperty("elevatorName", elevator == null ? elevatorId : BackendServer.str(elevator, "name"));
                declare.addProperty("causeFailure", r.param("causeFailure"));
                declare.addProperty("faultDescription", r.param("faultDescription"));
                declare.addProperty("faultType", r.intParam("faultType", 0));
                declare.addProperty("repairType", r.intParam("repairType", 0));
                declare.addProperty("source", r.intParam("source", 2));
                declare.addProperty("status", 1);
                declare.addProperty("createTime", now);
                declare.addProperty("faultDate", now);
                s.list("declares").add(declare);
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", "DI" + s.newToken().substring(0, 10));
            item.addProperty("declareId", BackendServer.str(declare, "id"));
            item.addProperty("declareTime", now);
            item.addProperty("faultName", r.param("causeFailure"));
            item.addProperty("description", r.param("faultDescription"));
            item.addProperty("source", r.intParam("source", 2));
            item.addProperty("userName", BackendServer.str(user, "name"));
            s.list("declareItems").add(item);
            JsonObject out = declare.deepCopy();
            List<JsonObject> items = s.where("declareItems", "declareId", BackendServer.str(declare, "id"));
            BackendServer.sortDesc(items, "declareTime");
            out.add("declareItems", BackendServer.array(items));
            return out;
        });
    }

    // ------------------------------------------------------------------ complaints

    private static void complaints(BackendServer s) {
        // TouSuFragment: POST ?page=&size= with {status: ["1"] | ["2","3"], page, size}; TousuBeans of the
        // current community, newest first.
        s.post("/v1/property/complain/page", r -> {
            JsonObject user = r.user();
            List<String> status = strings(r, "status");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("complaints", "communityId", r.communityId(user))) {
                if (status.isEmpty() || status.contains(BackendServer.str(o, "status"))) {
                    out.add(o);
                }
            }
            BackendServer.sortDesc(out, "createAt");
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });

        // TousuDetailActivity: GET; TousuDetailBean.
        s.get("/v1/property/complain/{id}/detail", r -> {
            r.user();
            return complaint(s, r.path("id"));
        });

        // TousuDoActivity: POST {id, status:"2", result, invalid}; TousuBohuiBean. Only a complaint
        // waiting to be handled can be handled, and the result is required.
        s.post("/v1/property/complain/process", r -> {
            JsonObject user = r.user();
            JsonObject o = complaint(s, r.param("id"));
            String result = r.param("result");
            if (result == null || result.trim().isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "请填写处理结果");
            }
            if (BackendServer.num(o, "status") != 1) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "该投诉已处理");
            }
            o.addProperty("status", COMPLAINT_PROCESSED);
            o.addProperty("result", result.trim());
            o.addProperty("invalid", "true".equals(r.param("invalid")));
            o.addProperty("processAt", System.currentTimeMillis());
            o.addProperty("processUserId", BackendServer.str(user, "id"));
            return BackendServer.pick(o, "id", "status", "result", "invalid");
        });
    }

    private static JsonObject complaint(BackendServer s, String id) throws BackendServer.ApiError {
        JsonObject o = s.find("complaints", id);
        if (o == null) {
            throw new BackendServer.ApiError(BackendServer.CODE_NOT_FOUND, "投诉不存在");
        }
        return o;
    }

    // ------------------------------------------------------------------ households

    private static void households(BackendServer s) {
        // HouseholdManagementActivity (HouseholdUtil.getAuditingList): GET ?page=&size=&auditStatus=;
        // AuditedUserBean of the current community, newest first. The app's GET sends only text
        // parameters, so an absent auditStatus means the un-reviewed ones (0).
        s.get("/v1/user/user-to-room/un-review/list", r -> {
            JsonObject user = r.user();
            String auditStatus = r.param("auditStatus") == null ? "0" : r.param("auditStatus");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("userToRooms", "communityId", r.communityId(user))) {
                if (auditStatus.equals(BackendServer.str(o, "auditStatus"))) {
                    out.add(o);
                }
            }
            BackendServer.sortDesc(out, "createAt");
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });

        // HouseholdUtil.getAuditingInfo: GET; HouseholdAuditInfoBean.
        s.get("/v1/user/proprietor/{id}/audit-detail", r -> {
            r.user();
            return userToRoom(s, r.path("id"));
        });

        // HouseholdUtil.auditingHouseUser (owners) / auditingHouseUserTenants (family and tenants):
        // POST {id, auditStatus 1|-1, remark?}. Only a waiting application can be audited.
        s.post("/v1/user/property/audit", r -> audit(s, r, true));
        s.post("/v1/user/member/property-audit", r -> audit(s, r, false));

        // PropertyFeeChargeActivity / SelectRoomActivity: GET ?roomId=; the room's approved residents
        // (List<ResidentFileBean>).
        s.get("/v1/user/households/list", r -> {
            r.user();
            JsonArray out = new JsonArray();
            for (JsonObject o : s.where("userToRooms", "roomId", r.param("roomId"))) {
                if (BackendServer.num(o, "auditStatus") == 1) {
                    out.add(BackendServer.pick(o, "userId", "userName", "phone", "relationship"));
                }
            }
            return out;
        });
    }

    private static Object audit(BackendServer s, BackendServer.Req r, boolean owner) throws BackendServer.ApiError {
        JsonObject user = r.user();
        JsonObject o = userToRoom(s, r.param("id"));
        boolean isOwner = BackendServer.num(o, "relationship") == 1;
        if (owner != isOwner) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, owner ? "该住户不是业主" : "业主请走业主审核");
        }
        if (BackendServer.num(o, "auditStatus") != 0) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "该申请已审核");
        }
        int auditStatus = r.intParam("auditStatus", 0);
        if (auditStatus != 1 && auditStatus != -1) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "审核状态不正确");
        }
        o.addProperty("auditStatus", auditStatus);
        o.addProperty("remark", r.param("remark"));
        o.addProperty("auditAt", System.currentTimeMillis());
        o.addProperty("auditUserId", BackendServer.str(user, "id"));
        return BackendServer.str(o, "id");
    }

    private static JsonObject userToRoom(BackendServer s, String id) throws BackendServer.ApiError {
        JsonObject o = s.find("userToRooms", id);
        if (o == null) {
            throw new BackendServer.ApiError(BackendServer.CODE_NOT_FOUND, "申请不存在");
        }
        return o;
    }

    // ------------------------------------------------------------------ property fees

    private static void fees(BackendServer s) {
        // PropertyFeeActivity: GET ?buildingId=&page=&size=; the building's rooms (RoomListBean).
        s.get("/v1/room/page", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("rooms", "buildingId", r.param("buildingId"))) {
                out.add(BackendServer.pick(o, "id", "name", "buildingId"));
            }
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });

        // PropertyFeeActivity: GET ?roomId=; the room's bills (List<PropertyFeeDetailBean>), newest first.
        s.get("/v1/fees/bills/list", r -> {
            r.user();
            List<JsonObject> out = s.where("bills", "roomId", r.param("roomId"));
            BackendServer.sortDesc(out, "createAt");
            return BackendServer.array(out);
        });

        // PropertyFeeDetailActivity: GET; PropertyFeeDetailBean.
        s.get("/v1/fees/bills/{id}/detail", r -> {
            r.user();
            return bill(s, r.path("id"));
        });

        // 提醒缴费: GET; only an unpaid bill (0). The reminder is recorded.
        s.get("/v1/fees/bills/{id}/expedite", r -> {
            r.user();
            JsonObject o = bill(s, r.path("id"));
            if (BackendServer.num(o, "status") != 0) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "该账单无需催缴");
            }
            o.addProperty("expediteCount", BackendServer.num(o, "expediteCount") + 1);
            o.addProperty("expediteAt", System.currentTimeMillis());
            return "成功";
        });

        // 通知缴费: POST; a bill not yet notified (-1) becomes unpaid (0).
        s.post("/v1/fees/bills/{id}/notify", r -> {
            r.user();
            JsonObject o = bill(s, r.path("id"));
            if (BackendServer.num(o, "status") != -1) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "该账单已通知");
            }
            o.addProperty("status", 0);
            o.addProperty("notifyAt", System.currentTimeMillis());
            return "成功";
        });

        // 删除账单: POST; only a bill not yet notified (-1) can be deleted.
        s.post("/v1/fees/bills/{id}/delete", r -> {
            r.user();
            JsonObject o = bill(s, r.path("id"));
            if (BackendServer.num(o, "status") != -1) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "已通知的账单不能删除");
            }
            s.list("bills").remove(o);
            return "成功";
        });

        // PropertyFeeChargeActivity: POST PropertyFeePayBean {billIds[], payUser, receiveWay,
        // payRemarkBean{remark, images[]}}; every listed unpaid bill becomes paid (1) offline.
        s.post("/v1/fees/bills/pay-offline", r -> {
            r.user();
            List<String> ids = strings(r, "billIds");
            if (ids.isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "请选择缴费账单");
            }
            String payUser = r.param("payUser");
            if (payUser == null || payUser.trim().isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "请选择缴费人姓名");
            }
            List<JsonObject> bills = new ArrayList<>();
            for (String id : ids) {
                JsonObject o = bill(s, id);
                if (BackendServer.num(o, "status") == 1) {
                    throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "账单已缴费：" + BackendServer.str(o, "name"));
                }
                bills.add(o);
            }
            long now = System.currentTimeMillis();
            JsonElement remark = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject().get("payRemarkBean") : null;
            for (JsonObject o : bills) {
                o.addProperty("status", 1);
                o.addProperty("payUser", payUser.trim());
                o.addProperty("receiveWay", r.intParam("receiveWay", 6));
                o.addProperty("payAt", now);
                if (remark != null) {
                    o.add("payRemark", remark.deepCopy());
                }
            }
            return "成功";
        });
    }

    private static JsonObject bill(BackendServer s, String id) throws BackendServer.ApiError {
        JsonObject o = s.find("bills", id);
        if (o == null) {
            throw new BackendServer.ApiError(BackendServer.CODE_NOT_FOUND, "账单不存在");
        }
        return o;
    }

    // ------------------------------------------------------------------ release passes

    private static void releasePasses(BackendServer s) {
        // CaptureActivity: GET; the scanned pass (ReleasePassDetailsBean).
        s.get("/v1/property/rpass/{id}/detail", r -> {
            r.user();
            return releasePass(s, r.path("id"));
        });

        // ReleasePassDetailsActivity 确认放行: GET; an unused pass within its time becomes used (1).
        s.get("/v1/property/rpass/{id}/check", r -> {
            JsonObject user = r.user();
            JsonObject o = releasePass(s, r.path("id"));
            if (BackendServer.num(o, "releaseStatus") != 0) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "放行条已使用");
            }
            long now = System.currentTimeMillis();
            if (BackendServer.num(o, "endAt") < now) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "放行条已过期");
            }
            o.addProperty("releaseStatus", 1);
            o.addProperty("checkAt", now);
            o.addProperty("checkUserId", BackendServer.str(user, "id"));
            return o;
        });
    }

    private static JsonObject releasePass(BackendServer s, String id) throws BackendServer.ApiError {
        JsonObject o = s.find("releasePasses", id);
        if (o == null) {
            throw new BackendServer.ApiError(BackendServer.CODE_NOT_FOUND, "放行条不存在");
        }
        return o;
    }

    // ------------------------------------------------------------------ helpers

    /** A filter parameter that is absent or empty matches every record. */
    private static boolean matches(BackendServer.Req r, JsonObject o, String field) {
        String v = r.param(field);
        return v == null || v.isEmpty() || v.equals(BackendServer.str(o, field));
    }

    /** A JSON array parameter of the body as texts (empty when absent). */
    private static List<String> strings(BackendServer.Req r, String field) {
        List<String> out = new ArrayList<>();
        JsonElement e = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject().get(field) : null;
        if (e != null && e.isJsonArray()) {
            for (Iterator<JsonElement> it = e.getAsJsonArray().iterator(); it.hasNext(); ) {
                JsonElement x = it.next();
                if (!x.isJsonNull()) {
                    out.add(x.getAsString());
                }
            }
        } else if (e != null && e.isJsonPrimitive()) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static JsonArray stringArray(BackendServer.Req r, String field) {
        JsonArray a = new JsonArray();
        for (String v : strings(r, field)) {
            a.add(v);
        }
        return a;
    }
}
