// Stand-in routes for the backend's elevator maintenance area (part of the backend stand-in, see
// BackendServer): maintenance orders of a community by month, an order's detail, the property's
// confirmation (scores, opinion, signature) and the orders waiting for it; elevator monitoring (the
// property's elevators, communities and buildings for the filter, real-time protocol and the
// real-time data switch, which is a device command: recorded and answered); maintenance bills with
// their payment records and new payments; part-replacement approvals (list and detail; accept and
// reject are answered by RepairRoutes); the OSS token and the object store the app uploads pictures to.
//
// Seed records of "maintenanceOrders" carry "planDay" (days from today) + "planClock" (HH:mm) +
// "planHours" instead of fixed times: they become planStartTime / planEndTime (and finishTime for
// finished orders) when the server starts and when the orders are read after BackendServer.reset()
// reloaded the seed, so the current month always has orders.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

final class MaintainRoutes {

    private MaintainRoutes() {
    }

    static final int CODE_NOT_FOUND = 6040001;
    static final int CODE_BAD_STATE = 6040002;
    static final int CODE_BAD_AMOUNT = 6040003;

    /** Maintenance order status: 3 已完成 (waiting for the property's signature), 4 物业签字. */
    static final int STATUS_FINISHED = 3;
    static final int STATUS_SIGNED = 4;

    static void register(BackendServer s) {
        servePlanTimes(s);

        // ---------------------------------------------------------------- maintenance orders

        // MaintainActivity: POST {page, size, startPlanTime, endPlanTime} (MaintainListBeanPar) via the
        // /v1/maintenance/plist route of DeviceRoutes, which hands calls without an elevatorId here.

        // MaintainDetailActivity: GET; MaintainDetailsBean.
        s.get("/v1/maintenance/{id}/detail", r -> {
            r.user();
            return order(s, r.path("id"));
        });

        // MaintenanceEvaluationActivity: HttpRequest.post {orderId, position, customerAutograph[],
        // comment {qualityScore, attitudeScore, customerOpinion}, insteadConfirm}. Only a finished
        // order (status 3) can be signed; it becomes 物业签字 (4) with the comment and signature.
        s.post("/v1/maintenance/confirm", r -> {
            JsonObject user = r.user();
            JsonObject o = order(s, r.param("orderId"));
            if (BackendServer.num(o, "status") != STATUS_FINISHED) {
                throw new BackendServer.ApiError(CODE_BAD_STATE, "该保养工单不是待签名状态");
            }
            JsonArray autograph = arrayParam(r, "customerAutograph");
            if (autograph.size() == 0) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "请上传签名");
            }
            JsonObject comment = new JsonObject();
            if (r.body != null && r.body.isJsonObject() && r.body.getAsJsonObject().get("comment") instanceof JsonObject) {
                comment = r.body.getAsJsonObject().getAsJsonObject("comment").deepCopy();
            }
            o.add("comment", comment);
            o.add("customerAutograph", autograph);
            o.addProperty("status", STATUS_SIGNED);
            o.addProperty("position", r.param("position"));
            o.addProperty("confirmUserId", BackendServer.str(user, "id"));
            o.addProperty("confirmTime", System.currentTimeMillis());
            return null;
        });

        // MultiSignatureActivity: HttpRequest.post {page, size, communityId}; the community's orders
        // waiting for the property's signature as SignatureOrderBean.
        s.post("/v1/maintenance/signatureOrder/list", r -> {
            JsonObject user = r.user();
            servePlanTimes(s);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("maintenanceOrders", "communityId", r.communityId(user))) {
                if (BackendServer.num(o, "status") == STATUS_FINISHED) {
                    out.add(o);
                }
            }
            BackendServer.sortDesc(out, "finishTime");
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });

        // ---------------------------------------------------------------- elevator monitoring

        // MonitorActivity: POST {name?, buildId?, communityId, page, size}; MonitorListBean. The list
        // marks elevatorStatus 1/2/3 as faults, so a normal elevator is reported with 0 here.
        s.post("/v1/elevator/list/prop", r -> {
            JsonObject user = r.user();
            String name = r.param("name");
            String buildId = r.param("buildId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("elevators", "communityId", r.communityId(user))) {
                if (buildId != null && !buildId.isEmpty() && !buildId.equals(BackendServer.str(o, "buildId"))) {
                    continue;
                }
                String elevatorName = BackendServer.str(o, "name");
                if (name != null && !name.isEmpty() && (elevatorName == null || !elevatorName.contains(name.trim()))) {
                    continue;
                }
                JsonObject c = BackendServer.pick(o, "id", "name", "registerCode", "elevatorTitle", "communityName",
                        "buildName", "elevatorStatus", "elevatorStatusName");
                if ("正常".equals(BackendServer.str(o, "elevatorStatusName"))) {
                    c.addProperty("elevatorStatus", 0);
                }
                c.addProperty("deviceConnectStatus", BackendServer.num(o, "onlineStatus") == 1 ? 1 : 0);
                out.add(c);
            }
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });

        // MonitorActivity filter: POST, no body; List<CompanyCommunityBean> of the user's communities.
        s.post("/v1/community/prop-build", r -> {
            JsonObject user = r.user();
            List<JsonObject> out = new ArrayList<>();
            if (user.has("communityIds")) {
                for (JsonElement id : user.getAsJsonArray("communityIds")) {
                    JsonObject c = s.find("communities", id.getAsString());
                    if (c != null) {
                        out.add(BackendServer.pick(c, "id", "name", "province", "city", "address", "propertyId"));
                    }
                }
            }
            return BackendServer.array(out);
        });

        // MonitorActivity filter: GET; List<CompanyBuildBean> of a community.
        s.get("/v1/build/{communityId}/company-build", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : s.where("buildings", "communityId", r.path("communityId"))) {
                out.add(BackendServer.pick(b, "id", "name", "communityId"));
            }
            return BackendServer.array(out);
        });

        // RealTimeStateFragment: GET; RealTimeBuildBean, floorMap floor code -> floor name.
        s.get("/v1/build/{buildId}/detail", r -> {
            r.user();
            JsonObject b = s.find("buildings", r.path("buildId"));
            if (b == null) {
                throw new BackendServer.ApiError(CODE_NOT_FOUND, "楼栋不存在");
            }
            JsonObject floorMap = new JsonObject();
            for (int i = 1; i <= BackendServer.num(b, "floors"); i++) {
                floorMap.addProperty(String.valueOf(i), String.valueOf(i));
            }
            JsonObject out = BackendServer.pick(b, "id", "name", "communityId");
            out.add("floorMap", floorMap);
            return out;
        });

        // MonitorDetailActivity: GET {gbProtocol}; which protocol the elevator's real-time data uses.
        s.get("/v1/elevator/realTimeIotData/{elevatorId}/type", r -> {
            r.user();
            JsonObject o = elevator(s, r.path("elevatorId"));
            JsonObject out = new JsonObject();
            out.addProperty("gbProtocol", o.has("gbProtocol") && o.get("gbProtocol").getAsBoolean());
            return out;
        });

        // MonitorDetailActivity: POST {operation, elevatorId, action}; turning the real-time data of an
        // elevator on or off is a device command: recorded, answered with the seconds it stays on.
        s.post("/v1/elevator/realTimeIotData/switch", r -> realTimeSwitch(s, r));
        s.post("/v1/elevator/realTimeIotGBData/switch", r -> realTimeSwitch(s, r));

        // ---------------------------------------------------------------- maintenance bills

        // PaymentManageFragment: POST {billStatus, page, size}; tab 0 (待付款) holds the bills not yet
        // settled (0 待付款 and 1 未结清), tab 2 the settled ones. PaymentManageBean, newest first.
        s.post("/v1/maintenanceBill/page", r -> {
            JsonObject user = r.user();
            int billStatus = r.intParam("billStatus", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("maintenanceBills", "communityId", r.communityId(user))) {
                long status = BackendServer.num(o, "billStatus");
                if (billStatus == 0 ? status != 2 : status == billStatus) {
                    out.add(o);
                }
            }
            BackendServer.sortDesc(out, "accountTime");
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });

        // PaymentBillDetailsActivity: POST {billId, page, size}; the bill's payment records
        // (PaymentDetailsBean), newest first.
        s.post("/v1/maintenanceBill/paymentLog/page", r -> {
            r.user();
            bill(s, r.param("billId"));
            List<JsonObject> out = new ArrayList<>(s.where("maintenanceBillPaymentLogs", "billId", r.param("billId")));
            BackendServer.sortDesc(out, "payTime");
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });

        // PaymentActivity: POST {billId, billNum, payments, payType, payRemark, imagePath[]}; amounts
        // are in 1/10000 yuan. A payment must be above 0 and at most what is still owed; it is stored as
        // 待确认 (1) and lowers what is owed; the bill is 未结清 (1) until nothing is owed (2 已结清).
        s.post("/v1/maintenanceBill/paymentLog/add", r -> {
            JsonObject user = r.user();
            JsonObject b = bill(s, r.param("billId"));
            double payments;
            try {
                payments = Double.parseDouble(r.param("payments"));
            } catch (RuntimeException e) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "请输入付款金额");
            }
            long amount = Math.round(payments);
            long owed = BackendServer.num(b, "arrearages");
            if (amount <= 0) {
                throw new BackendServer.ApiError(CODE_BAD_AMOUNT, "付款金额应大于0");
            }
            if (amount > owed) {
                throw new BackendServer.ApiError(CODE_BAD_AMOUNT, "付款金额超出应付额");
            }
            JsonArray images = new JsonArray();
            for (JsonElement e : arrayParam(r, "imagePath")) {
                if (!e.isJsonNull()) {
                    images.add(e);
                }
            }
            List<JsonObject> logs = s.list("maintenanceBillPaymentLogs");
            long now = System.currentTimeMillis();
            JsonObject log = new JsonObject();
            log.addProperty("id", "PL" + now);
            log.addProperty("billId", BackendServer.str(b, "id"));
            log.addProperty("billNum", BackendServer.str(b, "billNum"));
            log.addProperty("serialNum", "FK" + now);
            log.addProperty("paymentLogStatus", 1);
            log.addProperty("payments", amount);
            log.addProperty("payTime", now);
            log.addProperty("confirmTime", 0);
            log.addProperty("payType", r.intParam("payType", 0));
            log.addProperty("invoicing", 0);
            log.addProperty("payRemark", r.param("payRemark") == null ? "" : r.param("payRemark"));
            log.addProperty("checkRemark", "");
            JsonObject payer = new JsonObject();
            payer.addProperty("name", BackendServer.str(user, "name"));
            log.add("payer", payer);
            JsonObject receiver = new JsonObject();
            receiver.addProperty("name", BackendServer.str(b, "companyName"));
            log.add("receiver", receiver);
            log.add("imagePath", images);
            logs.add(log);
            b.addProperty("arrearages", owed - amount);
            b.addProperty("unconfirmedAmount", BackendServer.num(b, "unconfirmedAmount") + amount);
            b.addProperty("billStatus", owed - amount > 0 ? 1 : 2);
            return BackendServer.str(log, "id");
        });

        // ---------------------------------------------------------------- part approval

        // ExaminePartFragment: POST {proposeStatus?, page, size}; the community's part-replacement
        // proposals (RenewalPartBean): 4 待审批, 1 审批同意, 2 审批拒绝, none = all.
        s.post("/v1/unitReplace/page/prop", r -> {
            JsonObject user = r.user();
            String proposeStatus = r.param("proposeStatus");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("unitReplaces", "communityId", r.communityId(user))) {
                if (!o.has("proposeStatus")) {
                    continue;
                }
                if (proposeStatus != null && !proposeStatus.isEmpty()
                        && !proposeStatus.equals(String.valueOf(BackendServer.num(o, "proposeStatus")))) {
                    continue;
                }
                out.add(o);
            }
            BackendServer.sortDesc(out, "createTime");
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });

        // ExaminePartDetailsActivity: GET; one proposal.
        s.get("/v1/unitReplace/{id}/detail", r -> {
            r.user();
            JsonObject o = s.find("unitReplaces", r.path("id"));
            if (o == null) {
                throw new BackendServer.ApiError(CODE_NOT_FOUND, "配件更换单不存在");
            }
            return o;
        });

        // ---------------------------------------------------------------- pictures (OSS)

        // BaseApplication.getOssTokenWithNetWork: GET; OssToken whose endPoint is this server, so the
        // OSS client puts the pictures here. A host name, not an IP: to an IP endpoint the client sends
        // an empty Host header (it wants ClientConfiguration.ipWithHeader, which the app doesn't set);
        // to a plain host name it puts /{object key}, without the bucket.
        s.get("/v1/oss/token", r -> {
            r.user();
            JsonObject out = new JsonObject();
            out.addProperty("accessKeyId", "stand-in");
            out.addProperty("accessKeySecret", "stand-in");
            out.addProperty("securityToken", "stand-in");
            out.addProperty("endPoint", "http://localhost:" + s.getPort());
            out.addProperty("expiration", System.currentTimeMillis() + 3600 * 1000L);
            return out;
        });

        // OssManager upload (PUT of the picture's bytes); the object is recorded, answered with 200.
        s.put("/property/{name}", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", "property/" + r.path("name"));
            o.addProperty("time", System.currentTimeMillis());
            s.list("ossObjects").add(o);
            return null;
        });
    }

    /**
     * MaintainActivity (through DeviceRoutes' /v1/maintenance/plist when no elevatorId is given): the
     * community's orders planned between startPlanTime and endPlanTime, earliest first.
     */
    static Object maintenanceList(BackendServer s, BackendServer.Req r) throws BackendServer.ApiError {
        JsonObject user = r.user();
        servePlanTimes(s);
        long start = longParam(r, "startPlanTime", Long.MIN_VALUE);
        long end = longParam(r, "endPlanTime", Long.MAX_VALUE);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.where("maintenanceOrders", "communityId", r.communityId(user))) {
            long t = BackendServer.num(o, "planStartTime");
            if (t >= start && t <= end) {
                out.add(BackendServer.pick(o, "id", "elevatorName", "registerCode", "status", "maintenanceLevel",
                        "planStartTime", "groupMembers"));
            }
        }
        out.sort(Comparator.comparingLong(o -> BackendServer.num(o, "planStartTime")));
        return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
    }

    /** "planDay" + "planClock" + "planHours" of seed orders become planStartTime / planEndTime / finishTime. */
    private static void servePlanTimes(BackendServer s) {
        for (JsonObject o : s.list("maintenanceOrders")) {
            if (!o.has("planDay")) {
                continue;
            }
            String[] clock = BackendServer.str(o, "planClock").split(":");
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH, (int) BackendServer.num(o, "planDay"));
            cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(clock[0]));
            cal.set(Calendar.MINUTE, Integer.parseInt(clock[1]));
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            long start = cal.getTimeInMillis();
            long end = start + BackendServer.num(o, "planHours") * 3600 * 1000L;
            o.addProperty("planStartTime", start);
            o.addProperty("planEndTime", end);
            if (BackendServer.num(o, "status") >= STATUS_FINISHED) {
                o.addProperty("finishTime", end);
            }
            o.remove("planDay");
            o.remove("planClock");
            o.remove("planHours");
        }
    }

    private static Object realTimeSwitch(BackendServer s, BackendServer.Req r) throws BackendServer.ApiError {
        JsonObject user = r.user();
        JsonObject o = elevator(s, r.param("elevatorId"));
        boolean on = Boolean.parseBoolean(r.param("operation"));
        JsonObject command = new JsonObject();
        command.addProperty("id", "CMD" + System.nanoTime());
        command.addProperty("type", "realTimeData");
        command.addProperty("deviceId", BackendServer.str(o, "id"));
        command.addProperty("userId", BackendServer.str(user, "id"));
        command.addProperty("operation", on);
        command.addProperty("action", r.intParam("action", 0));
        command.addProperty("time", System.currentTimeMillis());
        s.list("deviceCommands").add(command);
        return on ? 60 : 0;
    }

    private static JsonObject order(BackendServer s, String id) throws BackendServer.ApiError {
        servePlanTimes(s);
        JsonObject o = s.find("maintenanceOrders", id);
        if (o == null) {
            throw new BackendServer.ApiError(CODE_NOT_FOUND, "保养工单不存在");
        }
        return o;
    }

    private static JsonObject elevator(BackendServer s, String id) throws BackendServer.ApiError {
        JsonObject o = s.find("elevators", id);
        if (o == null) {
            throw new BackendServer.ApiError(CODE_NOT_FOUND, "电梯不存在");
        }
        return o;
    }

    private static JsonObject bill(BackendServer s, String id) throws BackendServer.ApiError {
        JsonObject o = s.find("maintenanceBills", id);
        if (o == null) {
            throw new BackendServer.ApiError(CODE_NOT_FOUND, "账单不存在");
        }
        return o;
    }

    private static JsonArray arrayParam(BackendServer.Req r, String name) {
        if (r.body != null && r.body.isJsonObject() && r.body.getAsJsonObject().get(name) instanceof JsonArray) {
            return r.body.getAsJsonObject().getAsJsonArray(name).deepCopy();
        }
        return new JsonArray();
    }

    private static long longParam(BackendServer.Req r, String name, long def) {
        String v = r.param(name);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
