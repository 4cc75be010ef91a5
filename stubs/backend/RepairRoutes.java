// Stand-in routes for the backend's elevator repair and annual-check area (part of the backend
// stand-in, see BackendServer): repair orders of the property (list, search, detail, the property's
// and the terminal's declare records, the property's confirmation with scores and signature), annual
// check plans with their records and files, annual-check confirmations and part-replacement replies.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class RepairRoutes {

    private RepairRoutes() {
    }

    /** Repair order status: 7 待确认 (waiting for the property's signature), 8 已完成. */
    static final int STATUS_TO_CONFIRM = 7;
    static final int STATUS_DONE = 8;
    /** Answered when an order is confirmed a second time; RepairEvaluationActivity closes on it. */
    static final int CODE_ALREADY_CONFIRMED = 6030004;
    static final int CODE_NOT_FOUND = 6030001;

    static void register(BackendServer s) {
        // RepairFragment: POST {page, size, type}; type 1 = 未完成 (status < 8), type 2 = 已完成/已恢复/已关闭.
        // RepairBean of the current community, newest first.
        s.post("/v1/declare/perRepairListForProperty", r -> {
            JsonObject user = r.user();
            int type = r.intParam("type", 1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : declaresOf(s, r.communityId(user))) {
                boolean finished = BackendServer.num(o, "status") >= STATUS_DONE;
                if (type == 2 ? finished : !finished) {
                    out.add(o);
                }
            }
            BackendServer.sortDesc(out, "createTime");
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });

        // RepairSearchActivity: HttpRequest.post {type, key, page, size}; orders whose elevator or
        // community name holds the key, as RepairSearchBean (elevatorTypeName there).
        s.post("/v1/declare/queryByKeyForProperty", r -> {
            JsonObject user = r.user();
            String key = r.param("key");
            if (key == null || key.trim().isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "请输入搜索内容");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : declaresOf(s, r.communityId(user))) {
                if (contains(o, "elevatorName", key) || contains(o, "communityName", key)) {
                    JsonObject c = o.deepCopy();
                    c.add("elevatorTypeName", o.get("typeName"));
                    out.add(c);
                }
            }
            BackendServer.sortDesc(out, "createTime");
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 20));
        });

        // RepairDetailActivity: GET; RepairDetailsBean with the property's declare items and the
        // terminal's items of the order.
        s.get("/v1/declare/{id}/detail", r -> {
            r.user();
            JsonObject o = declare(s, r.path("id"));
            JsonObject out = o.deepCopy();
            List<JsonObject> items = s.where("declareItems", "declareId", BackendServer.str(o, "id"));
            BackendServer.sortDesc(items, "declareTime");
            out.add("declareItems", BackendServer.array(items));
            List<JsonObject> terminal = s.where("elevatorDeclareItems", "elevatorDeclareId", BackendServer.str(o, "elevatorDeclareId"));
            BackendServer.sortDesc(terminal, "createTime");
            out.add("elevatorDeclareItems", BackendServer.array(terminal));
            return out;
        });

        // PropertyRecordActivity: POST {declareId, page, size}; PropertyRecordListBean, newest first.
        s.post("/v1/declare/declareItem/list", r -> {
            r.user();
            List<JsonObject> items = s.where("declareItems", "declareId", r.param("declareId"));
            BackendServer.sortDesc(items, "declareTime");
            return BackendServer.page(items, r.intParam("page", 1), r.intParam("size", 10));
        });

        // TerminalRecordActivity: POST {elevatorDeclareId, page, size}; TerminalRecordListBean, newest first.
        s.post("/v1/elevatorDeclare/elevatorDeclareItem/list", r -> {
            r.user();
            List<JsonObject> items = s.where("elevatorDeclareItems", "elevatorDeclareId", r.param("elevatorDeclareId"));
            BackendServer.sortDesc(items, "createTime");
            return BackendServer.page(items, r.intParam("page", 1), r.intParam("size", 10));
        });

        // RepairEvaluationActivity: POST {sourceId, qualityScore, attitudeScore, customerOpinion,
        // signPic, insteadConfirm, position}. Only an order waiting for confirmation (status 7) can
        // be confirmed; it becomes 已完成 and carries the comment the detail screen shows.
        s.post("/v1/declare/confirmEndRepair", r -> {
            JsonObject user = r.user();
            JsonObject o = declare(s, r.param("sourceId"));
            if (BackendServer.num(o, "status") != STATUS_TO_CONFIRM) {
                throw new BackendServer.ApiError(CODE_ALREADY_CONFIRMED, "该工单已确认");
            }
            String signPic = r.param("signPic");
            if (signPic == null || signPic.isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "请上传签名");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("signBoolean", true);
            comment.addProperty("qualityScore", r.intParam("qualityScore", 5));
            comment.addProperty("attitudeScore", r.intParam("attitudeScore", 5));
            comment.addProperty("customerOpinion", r.param("customerOpinion"));
            comment.addProperty("signPic", signPic);
            comment.addProperty("insteadConfirm", r.intParam("insteadConfirm", 0));
            comment.addProperty("position", r.param("position"));
            comment.addProperty("userName", BackendServer.str(user, "name"));
            o.add("comemt", comment);
            o.addProperty("status", STATUS_DONE);
            o.addProperty("modifiTime", System.currentTimeMillis());
            return null;
        });

        // YearCheckListFragment: POST {communityName, page, size, sort, status, buildIds?, elevatorName?};
        // YearCheckListBean of one tab, next check time first.
        s.post("/v1/exam/listPage", r -> {
            r.user();
            String communityName = r.param("communityName");
            String status = r.param("status");
            String elevatorName = r.param("elevatorName");
            List<String> buildIds = new ArrayList<>();
            if (r.body != null && r.body.isJsonObject() && r.body.getAsJsonObject().get("buildIds") instanceof JsonArray) {
                for (JsonElement e : r.body.getAsJsonObject().getAsJsonArray("buildIds")) {
                    buildIds.add(e.getAsString());
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.list("examPlans")) {
                if (communityName != null && !communityName.equals(BackendServer.str(o, "communityName"))) {
                    continue;
                }
                if (status != null && !status.equals(BackendServer.str(o, "status"))) {
                    continue;
                }
                if (!buildIds.isEmpty() && !buildIds.contains(BackendServer.str(o, "buildId"))) {
                    continue;
                }
                if (elevatorName != null && !elevatorName.isEmpty() && !contains(o, "elevatorName", elevatorName)) {
                    continue;
                }
                out.add(o);
            }
            out.sort(Comparator.comparingLong(o -> BackendServer.num(o, "nextCheckStartTime")));
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });

        // YearCheckDetailActivity: GET; List<YearCheckRecordBean> of a plan, latest first.
        s.get("/v1/exam/queryRecordByPlanId/{examPlanId}", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("examRecords", "planId", r.path("examPlanId"))) {
                out.add(BackendServer.pick(o, "id", "planId", "checkType", "inspectionUnit", "year", "month"));
            }
            out.sort(Comparator.comparingLong((JsonObject o) -> BackendServer.num(o, "year") * 100 + BackendServer.num(o, "month")).reversed());
            return BackendServer.array(out);
        });

        // YearCheckDetailFileActivity: GET; YearCheckRecordDetailBean (the record with its files).
        s.get("/v1/examRecord/reflectById/{id}", r -> {
            r.user();
            JsonObject o = s.find("examRecords", r.path("id"));
            if (o == null) {
                throw new BackendServer.ApiError(CODE_NOT_FOUND, "检验记录不存在");
            }
            return o;
        });

        // PopupSelectBuilding (and the other building pickers): GET ?communityId=; List<BuildingListBean>.
        s.get("/v1/community/building/list", r -> {
            r.user();
            String communityId = r.param("communityId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("buildings", "communityId", communityId)) {
                out.add(BackendServer.pick(o, "id", "name", "communityId", "floors", "units"));
            }
            return BackendServer.array(out);
        });

        // YearCheckEvaluationActivity: POST {orderId, comment{qualityScore, attitudeScore,
        // customerOpinion}, customerAutograph[], insteadConfirm, position}: the first confirmation.
        s.post("/v1/annualExamine/confirm", r -> {
            r.user();
            JsonObject o = annualExamine(s, r);
            if (o.has("comments") && o.getAsJsonArray("comments").size() > 0) {
                throw new BackendServer.ApiError(CODE_ALREADY_CONFIRMED, "该年检已评价");
            }
            JsonArray comments = new JsonArray();
            comments.add(commentOf(r));
            o.add("comments", comments);
            o.add("customerAutograph", autographOf(r));
            o.addProperty("status", 2);
            return null;
        });

        // YearCheckEvaluationActivity (再次评价): the same body, kept as the second comment.
        s.post("/v1/annualExamine/reconfirm", r -> {
            r.user();
            JsonObject o = annualExamine(s, r);
            if (!o.has("comments") || o.getAsJsonArray("comments").size() == 0) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "该年检尚未评价");
            }
            if (o.getAsJsonArray("comments").size() > 1) {
                throw new BackendServer.ApiError(CODE_ALREADY_CONFIRMED, "该年检已再次评价");
            }
            o.getAsJsonArray("comments").add(commentOf(r));
            o.add("recustomerAutograph", autographOf(r));
            o.addProperty("status", 3);
            return null;
        });

        // YearCheckPartResultActivity: POST {id, customerAutograph, reply}; a part replacement
        // waiting for the property (status 0) is accepted (1) or rejected (2).
        s.post("/v1/unitReplace/accept", r -> replyUnitReplace(s, r, 1));
        s.post("/v1/unitReplace/reject", r -> replyUnitReplace(s, r, 2));
    }

    private static List<JsonObject> declaresOf(BackendServer s, String communityId) {
        List<JsonObject> all = s.list("declares");
        return communityId == null || communityId.isEmpty() ? new ArrayList<>(all) : s.where("declares", "communityId", communityId);
    }

    private static JsonObject declare(BackendServer s, String id) throws BackendServer.ApiError {
        JsonObject o = s.find("declares", id);
        if (o == null) {
            throw new BackendServer.ApiError(CODE_NOT_FOUND, "工单不存在");
        }
        return o;
    }

    private static boolean contains(JsonObject o, String field, String key) {
        String v = BackendServer.str(o, field);
        return v != null && v.contains(key.trim());
    }

    private static JsonObject annualExamine(BackendServer s, BackendServer.Req r) throws BackendServer.ApiError {
        JsonObject o = s.find("annualExamines", r.param("orderId"));
        if (o == null) {
            throw new BackendServer.ApiError(CODE_NOT_FOUND, "年检工单不存在");
        }
        if (autographOf(r).size() == 0) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "请上传签名");
        }
        return o;
    }

    private static JsonObject commentOf(BackendServer.Req r) {
        JsonObject comment = new JsonObject();
        if (r.body != null && r.body.isJsonObject() && r.body.getAsJsonObject().get("comment") instanceof JsonObject) {
            comment = r.body.getAsJsonObject().getAsJsonObject("comment").deepCopy();
        }
        return comment;
    }

    private static JsonArray autographOf(BackendServer.Req r) {
        JsonArray out = new JsonArray();
        if (r.body != null && r.body.isJsonObject() && r.body.getAsJsonObject().get("customerAutograph") instanceof JsonArray) {
            out = r.body.getAsJsonObject().getAsJsonArray("customerAutograph").deepCopy();
        }
        return out;
    }

    private static Object replyUnitReplace(BackendServer s, BackendServer.Req r, int status) throws BackendServer.ApiError {
        r.user();
        JsonObject o = s.find("unitReplaces", r.param("id"));
        if (o == null) {
            throw new BackendServer.ApiError(CODE_NOT_FOUND, "配件更换单不存在");
        }
        if (BackendServer.num(o, "status") != 0) {
            throw new BackendServer.ApiError(CODE_ALREADY_CONFIRMED, "该配件更换单已处理");
        }
        String autograph = r.param("customerAutograph");
        if (autograph == null || autograph.isEmpty()) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "请上传签名");
        }
        o.addProperty("status", status);
        if (o.has("proposeStatus")) {
            o.addProperty("proposeStatus", status);
        }
        o.addProperty("customerAutograph", autograph);
        o.addProperty("reply", r.param("reply"));
        return null;
    }
}
