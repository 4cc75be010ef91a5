// Stand-in routes for the backend's alarm and staff-work area (part of the backend stand-in, see
// BackendServer): alarms (cabin alarms and online alarms: list, counts, detail, close/finish,
// receive, troubleshooting report), security control reports (templates, current info, list,
// detail, add), the statistics page, the personal work plan, patrol/cleaning clock-in points and
// records, and online consult messages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AlarmAndStaffRoutes {

    private AlarmAndStaffRoutes() {
    }

    static final int CODE_ALARM_NOT_FOUND = 6050001;
    /** Answered when an alarm is no longer in the state the action needs (handled meanwhile). */
    static final int CODE_ALARM_STATE = 6050002;
    static final int CODE_REPORT_NOT_FOUND = 6050003;
    static final int CODE_ALREADY_CLOCKED = 6050004;
    static final long DAY = 24L * 3600 * 1000;

    static void register(BackendServer s) {
        alarms(s);
        controlReports(s);
        statistics(s);
        workPlans(s);
        clocks(s);
        consults(s);
    }

    // ------------------------------------------------------------------ alarms
    // Collection "alarms": alarmType 1 在线报警 (receiveStatus 1 待接警 / 2 待排查 / 3 已完成),
    // alarmType 2 轿厢报警 (dealStatus 1 待处理 / 2 待检修 / 3 已完成 / 4 已关闭). Online alarms keep
    // dealStatus in step (1/2/3) so HomeRoutes' 报警待处理 counter counts both kinds.

    private static void alarms(BackendServer s) {
        // ElevatorAlarmFragment / SafeWarningAlarmFragment: POST {page, size, alarmType, dealStatus |
        // receiveStatus, startTime?, endTime?, communityId}; AlarmListBean, newest first.
        s.post("/v1/property/alarm/listPage", r -> {
            JsonObject user = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : alarmsIn(s, r, user)) {
                if (matches(o, "dealStatus", r.param("dealStatus")) && matches(o, "receiveStatus", r.param("receiveStatus"))) {
                    out.add(o);
                }
            }
            BackendServer.sortDesc(out, "createAt");
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 20));
        });

        // The fragments' tag counts: POST {alarmType, startTime?, endTime?, communityId};
        // List<AlarmNumberBean> {alarmType, status, count}, status = dealStatus for cabin alarms and
        // receiveStatus for online alarms.
        s.post("/v1/property/alarm/statisticsNum", r -> {
            JsonObject user = r.user();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject o : alarmsIn(s, r, user)) {
                long type = BackendServer.num(o, "alarmType");
                String key = type + ":" + BackendServer.num(o, type == 1 ? "receiveStatus" : "dealStatus");
                counts.merge(key, 1, Integer::sum);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                String[] k = e.getKey().split(":");
                JsonObject n = new JsonObject();
                n.addProperty("alarmType", Integer.parseInt(k[0]));
                n.addProperty("status", Integer.parseInt(k[1]));
                n.addProperty("count", e.getValue());
                out.add(n);
            }
            return out;
        });

        // ElevatorAlarmActivity, OnlineSafeWarningActivity, MessageDetailActivity, VideoChatMemberFragment:
        // GET; AlarmListBean.RecordsBean.
        s.get("/v1/property/alarmDetail/{alarmId}", r -> {
            r.user();
            return alarm(s, r.path("alarmId"));
        });

        // VideoChatMemberFragment.faultToDeclare: POST {id, declareId}; the declare made for the alarm,
        // which the next invitation on the same alarm reads from the alarm's detail.
        s.post("/v1/property/updateAlarmDeclare", r -> {
            r.user();
            JsonObject o = alarm(s, r.param("id"));
            o.addProperty("declareId", r.param("declareId"));
            o.addProperty("updateAt", System.currentTimeMillis());
            return "success";
        });

        // ElevatorAlarmActivity / ElevatorAlarmFragment: POST {id, dealStatus, closeReason?}; 4 关闭
        // (from 待处理, with a reason), 3 检修完成 (from 待检修).
        s.post("/v1/property/alarm/updateCabinAlarmStatus", r -> {
            r.user();
            JsonObject o = alarm(s, r.param("id"));
            int to = r.intParam("dealStatus", 0);
            long from = BackendServer.num(o, "dealStatus");
            long now = System.currentTimeMillis();
            if (to == 4 && from == 1) {
                String reason = r.param("closeReason");
                if (reason == null || reason.trim().isEmpty()) {
                    throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "请输入关闭原因");
                }
                o.addProperty("closeReason", reason.trim());
            } else if (to == 3 && from == 2) {
                o.addProperty("finishTime", now);
            } else {
                throw new BackendServer.ApiError(CODE_ALARM_STATE, "报警状态已变更，请刷新");
            }
            o.addProperty("dealStatus", to);
            o.addProperty("updateAt", now);
            return "success";
        });

        // SafeWarningAlarmFragment / OnlineSafeWarningActivity: POST {id, receiverId}; 待接警 -> 待排查.
        s.post("/v1/property/alarm/receiveAlarm", r -> {
            JsonObject user = r.user();
            JsonObject o = alarm(s, r.param("id"));
            if (BackendServer.num(o, "receiveStatus") != 1) {
                throw new BackendServer.ApiError(CODE_ALARM_STATE, "该报警已被接警");
            }
            long now = System.currentTimeMillis();
            o.addProperty("receiveStatus", 2);
            o.addProperty("dealStatus", 2);
            o.addProperty("receiverId", BackendServer.str(user, "id"));
            o.addProperty("receiverName", BackendServer.str(user, "name"));
            o.addProperty("receiveTime", now);
            o.addProperty("updateAt", now);
            return "success";
        });

        // SafeWarningAlarmFragment (AlarmReportPopup) / SafeWarningReportActivity: POST {id,
        // troubleShootingReport, troubleShootingTime}; 待排查 -> 已完成.
        s.post("/v1/property/alarm/troubleShoot", r -> {
            r.user();
            JsonObject o = alarm(s, r.param("id"));
            String report = r.param("troubleShootingReport");
            if (report == null || report.trim().isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "请输入排查报告");
            }
            if (BackendServer.num(o, "receiveStatus") != 2) {
                throw new BackendServer.ApiError(CODE_ALARM_STATE, "该报警不在待排查状态");
            }
            long now = System.currentTimeMillis();
            o.addProperty("receiveStatus", 3);
            o.addProperty("dealStatus", 3);
            o.addProperty("troubleShootingReport", report);
            o.addProperty("troubleShootingTime", r.param("troubleShootingTime"));
            o.addProperty("finishTime", now);
            o.addProperty("updateAt", now);
            return "success";
        });

        // FinishedListFragment: POST ?page=&size= with {receiveStatus, communityId}; online alarms.
        s.post("/v1/property/alarm/getAlarm", r -> {
            JsonObject user = r.user();
            String communityId = r.communityId(user);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("alarms", "communityId", communityId)) {
                if (BackendServer.num(o, "alarmType") == 1 && matches(o, "receiveStatus", r.param("receiveStatus"))) {
                    out.add(o);
                }
            }
            BackendServer.sortDesc(out, "createAt");
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });
    }

    /** Alarms of the call's community and alarmType, created in [startTime, endTime) when given. */
    private static List<JsonObject> alarmsIn(BackendServer s, BackendServer.Req r, JsonObject user) {
        String alarmType = r.param("alarmType");
        long start = longParam(r, "startTime");
        long end = longParam(r, "endTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.where("alarms", "communityId", r.communityId(user))) {
            long at = BackendServer.num(o, "createAt");
            if (matches(o, "alarmType", alarmType) && (start == 0 || at >= start) && (end == 0 || at < end)) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject alarm(BackendServer s, String id) throws BackendServer.ApiError {
        JsonObject o = s.find("alarms", id);
        if (o == null) {
            throw new BackendServer.ApiError(CODE_ALARM_NOT_FOUND, "报警不存在");
        }
        return o;
    }

    // ------------------------------------------------------------------ security control reports

    private static void controlReports(BackendServer s) {
        // SecurityControlActivity: POST; ReportInfoBean of the signed-in user in the current community.
        s.post("/v1/controlReport/currentInfo", r -> {
            JsonObject user = r.user();
            return currentInfo(s, user, r.communityId(user));
        });

        // WriteReportFragment: POST; List<ControlReportTemplate> (日/周/月).
        s.post("/v1/controlTemplate/findTemplate", r -> {
            r.user();
            return BackendServer.array(s.list("controlTemplates"));
        });

        // ReadReportListFragment: POST {page, size, templateType, startTime?, endTime?}; ReportListBean
        // of the current community, latest report period first.
        s.post("/v1/controlReport/listPage", r -> {
            JsonObject user = r.user();
            String type = r.param("templateType");
            long start = longParam(r, "startTime");
            long end = longParam(r, "endTime");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("controlReports", "communityId", r.communityId(user))) {
                long at = BackendServer.num(o, "reportStartTime");
                if (matches(o, "templateType", type) && (start == 0 || at >= start) && (end == 0 || at <= end)) {
                    out.add(o);
                }
            }
            BackendServer.sortDesc(out, "reportStartTime");
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });

        // ReadReportDetailActivity: GET; the report (ControlUtil.parseDetail reads its content).
        s.get("/v1/controlReport/detail/{id}", r -> {
            r.user();
            JsonObject o = s.find("controlReports", r.path("id"));
            if (o == null) {
                throw new BackendServer.ApiError(CODE_REPORT_NOT_FOUND, "报告不存在");
            }
            return o;
        });

        // WriteReportDetailActivity: POST {templateId, templateType, reportStartTime, reportEndTime,
        // content}; stores the report for the current community and user, answers its id.
        s.post("/v1/controlReport/add", r -> {
            JsonObject user = r.user();
            String communityId = r.communityId(user);
            JsonObject template = s.find("controlTemplates", r.param("templateId"));
            if (template == null) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "报告模版不存在");
            }
            long start = longParam(r, "reportStartTime");
            long end = longParam(r, "reportEndTime");
            if (start == 0 || end == 0) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "未选择时间");
            }
            JsonElement content = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject().get("content") : null;
            if (content == null || !content.isJsonArray()) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "报告内容不能为空");
            }
            JsonObject info = currentInfo(s, user, communityId);
            JsonObject report = new JsonObject();
            report.addProperty("id", "CR" + System.nanoTime());
            report.addProperty("communityId", communityId);
            report.addProperty("templateId", BackendServer.str(template, "id"));
            report.addProperty("templateType", r.intParam("templateType", (int) BackendServer.num(template, "templateType")));
            report.addProperty("reportStartTime", start);
            report.addProperty("reportEndTime", end);
            report.addProperty("userId", BackendServer.str(user, "id"));
            for (String f : new String[]{"userName", "communityName", "propertyName", "companyName", "elevatorNums"}) {
                report.add(f, info.get(f));
            }
            report.add("content", content.deepCopy());
            report.addProperty("createAt", System.currentTimeMillis());
            s.list("controlReports").add(report);
            return BackendServer.str(report, "id");
        });
    }

    /** 物业公司, 维保单位 (controlInfos), 项目, 安全员, 电梯数量 of a community. */
    private static JsonObject currentInfo(BackendServer s, JsonObject user, String communityId) {
        JsonObject out = new JsonObject();
        JsonObject c = s.find("communities", communityId);
        JsonObject p = c == null ? null : s.find("properties", BackendServer.str(c, "propertyId"));
        out.addProperty("propertyName", p == null ? null : BackendServer.str(p, "name"));
        out.addProperty("communityName", c == null ? null : BackendServer.str(c, "name"));
        out.addProperty("userName", BackendServer.str(user, "name"));
        String company = null;
        for (JsonObject o : s.where("controlInfos", "communityId", communityId)) {
            company = BackendServer.str(o, "companyName");
        }
        out.addProperty("companyName", company);
        out.addProperty("elevatorNums", s.where("elevators", "communityId", communityId).size());
        return out;
    }

    // ------------------------------------------------------------------ statistics

    private static void statistics(BackendServer s) {
        // StatisticsActivity: POST {communityId}; HomePageStatisticsBean: 报警待处理 (alarms dealStatus 1),
        // 报修待受理 (faults faultStatus 1), 待确认保养 (maintenanceOrders status 3, awaiting the property's
        // signature), 年检待确认 (annualExamines status 1 of the community's elevators).
        s.post("/v1/statistics/homePage", r -> {
            JsonObject user = r.user();
            String communityId = r.communityId(user);
            List<String> elevatorNames = new ArrayList<>();
            for (JsonObject e : s.where("elevators", "communityId", communityId)) {
                elevatorNames.add(BackendServer.str(e, "name"));
            }
            int annual = 0;
            for (JsonObject o : s.list("annualExamines")) {
                if (BackendServer.num(o, "status") == 1 && elevatorNames.contains(BackendServer.str(o, "elevatorName"))) {
                    annual++;
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("messageNum", count(s.where("alarms", "communityId", communityId), "dealStatus", "1"));
            out.addProperty("unconfirmDeclare", count(s.where("faults", "communityId", communityId), "faultStatus", "1"));
            out.addProperty("unconfirmMaintenance", count(s.where("maintenanceOrders", "communityId", communityId),
                    "status", String.valueOf(MaintainRoutes.STATUS_FINISHED)));
            out.addProperty("unconfirmAnnualExamine", annual);
            return out;
        });
    }

    // ------------------------------------------------------------------ work plan

    private static void workPlans(BackendServer s) {
        // PersonalWorkActivity: POST {communityId, startTime}; the signed-in user's weekly shifts
        // ("workPlans": dayOfWeek 1 = Monday ... 7) laid out as the 7 days from startTime, as
        // List<WorkPlanBean> {workDate, shiftName, startTime, endTime} in date order.
        s.post("/v1/property/workPlan/personal", r -> {
            JsonObject user = r.user();
            String communityId = r.communityId(user);
            long weekStart = longParam(r, "startTime");
            if (weekStart == 0) {
                weekStart = weekStart(System.currentTimeMillis());
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("workPlans", "userId", BackendServer.str(user, "id"))) {
                if (!matches(o, "communityId", communityId)) {
                    continue;
                }
                JsonObject day = BackendServer.pick(o, "shiftName", "startTime", "endTime");
                day.addProperty("workDate", weekStart + (BackendServer.num(o, "dayOfWeek") - 1) * DAY);
                out.add(day);
            }
            out.sort((a, b) -> Long.compare(BackendServer.num(a, "workDate"), BackendServer.num(b, "workDate")));
            return BackendServer.array(out);
        });
    }

    // ------------------------------------------------------------------ patrol / cleaning clock-in

    private static void clocks(BackendServer s) {
        // SecurityClockListActivity (clockType 1) / CleanClockListActivity (clockType 2): POST
        // {communityId, clockType}; the points with the signed-in user's clock time today (0 if none).
        s.post("/v1/property/clock/list", r -> {
            JsonObject user = r.user();
            String communityId = r.communityId(user);
            String type = r.param("clockType");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : s.where("clockPoints", "communityId", communityId)) {
                if (!matches(p, "clockType", type)) {
                    continue;
                }
                JsonObject item = BackendServer.pick(p, "id", "name", "address");
                JsonObject rec = todaysClock(s, BackendServer.str(p, "id"), BackendServer.str(user, "id"));
                item.addProperty("clockTime", rec == null ? 0 : BackendServer.num(rec, "clockTime"));
                out.add(item);
            }
            return BackendServer.array(out);
        });

        // The same screens: POST {pointId, clockType}; one clock-in per point, user and day.
        s.post("/v1/property/clock/add", r -> {
            JsonObject user = r.user();
            JsonObject p = s.find("clockPoints", r.param("pointId"));
            if (p == null) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "打卡点位不存在");
            }
            if (todaysClock(s, BackendServer.str(p, "id"), BackendServer.str(user, "id")) != null) {
                throw new BackendServer.ApiError(CODE_ALREADY_CLOCKED, "该点位今日已打卡");
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("id", "CK" + System.nanoTime());
            rec.addProperty("pointId", BackendServer.str(p, "id"));
            rec.addProperty("clockType", BackendServer.num(p, "clockType"));
            rec.addProperty("communityId", BackendServer.str(p, "communityId"));
            rec.addProperty("userId", BackendServer.str(user, "id"));
            rec.addProperty("userName", BackendServer.str(user, "name"));
            rec.addProperty("clockTime", System.currentTimeMillis());
            s.list("clockRecords").add(rec);
            return "success";
        });
    }

    private static JsonObject todaysClock(BackendServer s, String pointId, String userId) {
        long today = dayStart(System.currentTimeMillis());
        for (JsonObject rec : s.where("clockRecords", "pointId", pointId)) {
            if (userId.equals(BackendServer.str(rec, "userId")) && BackendServer.num(rec, "clockTime") >= today) {
                return rec;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ online consult

    private static void consults(BackendServer s) {
        // OnlineActivity: POST {communityId}; List<ConsultMessageBean> of the community, oldest first.
        s.post("/v1/property/consult/list", r -> {
            JsonObject user = r.user();
            List<JsonObject> out = new ArrayList<>(s.where("consultMessages", "communityId", r.communityId(user)));
            out.sort((a, b) -> Long.compare(BackendServer.num(a, "createAt"), BackendServer.num(b, "createAt")));
            return BackendServer.array(out);
        });

        // OnlineActivity: POST {communityId, content}; stores the signed-in user's message.
        s.post("/v1/property/consult/send", r -> {
            JsonObject user = r.user();
            String content = r.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "请输入内容");
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", "CM" + System.nanoTime());
            m.addProperty("communityId", r.communityId(user));
            m.addProperty("userId", BackendServer.str(user, "id"));
            m.addProperty("userName", BackendServer.str(user, "name"));
            m.addProperty("content", content.trim());
            m.addProperty("createAt", System.currentTimeMillis());
            s.list("consultMessages").add(m);
            return "success";
        });
    }

    // ------------------------------------------------------------------ helpers

    /** True when no value is asked for, or the record's field holds it (numbers compared as numbers). */
    private static boolean matches(JsonObject o, String field, String value) {
        if (value == null || value.isEmpty()) {
            return true;
        }
        String v = BackendServer.str(o, field);
        if (v == null) {
            return false;
        }
        try {
            return Double.parseDouble(v) == Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return v.equals(value);
        }
    }

    private static int count(List<JsonObject> list, String field, String value) {
        int n = 0;
        for (JsonObject o : list) {
            if (matches(o, field, value)) {
                n++;
            }
        }
        return n;
    }

    private static long longParam(BackendServer.Req r, String name) {
        String v = r.param(name);
        if (v == null || v.isEmpty()) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long weekStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(time));
        int dow = c.get(Calendar.DAY_OF_WEEK);
        c.add(Calendar.DAY_OF_MONTH, -((dow + 5) % 7));
        return c.getTimeInMillis();
    }
}
