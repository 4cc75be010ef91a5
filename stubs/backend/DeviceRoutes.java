// Stand-in routes for the backend's device area (part of the backend stand-in, see BackendServer):
// smart doors and their open records, remote door opening, smart elevators (list, detail, the
// maintenance / repair / annual-check / insurance history shown in the elevator's detail), the
// elevator control schedule, elevator-ban devices, no-touch hall and car calls with the building's
// floors, vehicle gates and their in/out records. Doors, elevators and gates are devices: every
// command (open a door, call an elevator, change a schedule) is recorded in "deviceCommands" and
// answered, nothing more. Seed records may carry "daysAgo" + "clock" (HH:mm:ss) instead of a
// fixed time; they are served as that day's time, so "today's records" exist on any day.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class DeviceRoutes {

    private DeviceRoutes() {
    }

    static final int CODE_DEVICE_NOT_FOUND = 7010001;
    static final int CODE_DEVICE_OFFLINE = 7010002;
    static final int CODE_NO_FUNCTION = 7010003;

    static void register(BackendServer s) {
        // IntelligenceDoorActivity / DoorControlFragment / DeviceSearchActivity: HttpRequest.post
        // {communityId, buildingId?, onlineStatus? (1 在线, 2 离线), name?, page, size}; DoorControlBean page.
        s.post("/v1/communityIoT/record/door/list", r -> {
            JsonObject user = r.user();
            String buildingId = r.param("buildingId");
            int onlineStatus = r.intParam("onlineStatus", 0);
            String name = r.param("name");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("doors", "communityId", r.communityId(user))) {
                if (buildingId != null && !buildingId.isEmpty() && !buildingId.equals(BackendServer.str(o, "buildingId"))) {
                    continue;
                }
                if (onlineStatus != 0 && onlineStatus != BackendServer.num(o, "onlineStatus")) {
                    continue;
                }
                if (name != null && !name.isEmpty() && !contains(o, "name", name)) {
                    continue;
                }
                out.add(o);
            }
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });

        // DoorControlRecordActivity: BaseNetUtis.post ?page=&size= {communityId, doorId, deviceId,
        // startDate, endDate ("yyyy-MM-dd HH:mm:ss")}; DoorControlDetailBean page, newest first.
        s.post("/v1/sys/door-record/page", r -> {
            r.user();
            String doorId = r.param("doorId");
            long start = parseTime(r.param("startDate"), 0);
            long end = parseTime(r.param("endDate"), Long.MAX_VALUE);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("doorRecords", "doorId", doorId)) {
                JsonObject c = served(o);
                long t = BackendServer.num(c, "time");
                if (t >= start && t <= end) {
                    out.add(c);
                }
            }
            BackendServer.sortDesc(out, "time");
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });

        // OpenResultFeedBack.upLoadOpenDoor: BaseNetUtis.post {records: [{communityId, userId, keyNo,
        // time, result, useStyle, resultCode, userStatus, doorId}]}; each becomes a door record.
        s.post("/v1/sys/door-record/add", r -> {
            JsonObject user = r.user();
            if (r.body == null || !r.body.isJsonObject() || !r.body.getAsJsonObject().has("records")) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "开门记录不能为空");
            }
            for (JsonElement e : r.body.getAsJsonObject().getAsJsonArray("records")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject door = s.find("doors", BackendServer.str(in, "doorId"));
                JsonObject rec = new JsonObject();
                rec.addProperty("id", s.newToken());
                rec.add("communityId", in.get("communityId"));
                rec.add("doorId", in.get("doorId"));
                rec.addProperty("deviceId", door == null ? null : BackendServer.str(door, "deviceId"));
                rec.addProperty("doorName", door == null ? null : BackendServer.str(door, "name"));
                rec.addProperty("userId", BackendServer.str(user, "id"));
                rec.addProperty("userName", BackendServer.str(user, "name"));
                rec.addProperty("phone", BackendServer.str(user, "phone"));
                rec.add("keyNo", in.get("keyNo"));
                rec.add("useStyle", in.get("useStyle"));
                rec.add("resultCode", in.get("resultCode"));
                rec.add("result", in.get("result"));
                String time = BackendServer.str(in, "time");
                rec.addProperty("time", time == null ? System.currentTimeMillis() : Long.parseLong(time.trim()));
                s.list("doorRecords").add(rec);
            }
            return null;
        });

        // RemoteActivity: BaseNetUtis.post {communityId}; List<RemoteDoorBean> (id, name, brandNo,
        // deviceName, yunDeviceId) of the community's doors that can be opened remotely.
        s.post("/v1/communityIoT/property/door/remote/auth/list", r -> {
            JsonObject user = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("doors", "communityId", r.communityId(user))) {
                if (BackendServer.num(o, "brandNo") > 0) {
                    out.add(BackendServer.pick(o, "id", "name", "brandNo", "deviceName", "yunDeviceId"));
                }
            }
            return BackendServer.array(out);
        });

        // RemoteActivity.openTianJinDoor: BaseNetUtis.post {id}; the open command is recorded and
        // answered; an offline door answers 7010002.
        s.post("/v1/communityIoT/door/remoteOpenDoor", r -> {
            JsonObject user = r.user();
            JsonObject door = s.find("doors", r.param("id"));
            if (door == null) {
                throw new BackendServer.ApiError(CODE_DEVICE_NOT_FOUND, "门禁不存在");
            }
            if (BackendServer.num(door, "onlineStatus") != 1) {
                throw new BackendServer.ApiError(CODE_DEVICE_OFFLINE, "门禁设备离线，开门失败");
            }
            JsonObject cmd = command(s, user, "openDoor", BackendServer.str(door, "id"));
            return "开门指令已下发:" + BackendServer.str(cmd, "id");
        });

        // IntelligenceElevaterActivity / ElevatorControlListActivity / ElevatorFragment /
        // DeviceSearchActivity (and the fault pickers): HttpRequest.post {communityId, buildingIds[]?,
        // elevatorDeviceServiceStatus? (1 正常, 0 停用), name?, page, size}; ElevatorListBean page.
        s.post("/v1/communityIoT/elevator/list", r -> {
            JsonObject user = r.user();
            List<String> buildingIds = new ArrayList<>();
            if (r.body != null && r.body.isJsonObject() && r.body.getAsJsonObject().has("buildingIds")) {
                for (JsonElement e : r.body.getAsJsonObject().getAsJsonArray("buildingIds")) {
                    buildingIds.add(e.getAsString());
                }
            }
            String status = r.param("elevatorDeviceServiceStatus");
            String name = r.param("name");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("elevators", "communityId", r.communityId(user))) {
                if (!buildingIds.isEmpty() && !buildingIds.contains(BackendServer.str(o, "buildingId"))) {
                    continue;
                }
                if (status != null && !status.isEmpty() && !status.equals(BackendServer.str(o, "elevatorDeviceServiceStatus"))) {
                    continue;
                }
                if (name != null && !name.isEmpty() && !contains(o, "name", name)) {
                    continue;
                }
                JsonObject c = o.deepCopy();
                c.remove("elevatorControl");
                out.add(c);
            }
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });

        // DeviceInfoActivity: BaseNetUtis.get; ElevatorDetailsBean.
        s.get("/v1/elevator/{id}/detail", r -> {
            r.user();
            JsonObject o = elevator(s, r.path("id"));
            JsonObject c = o.deepCopy();
            c.remove("elevatorControl");
            return c;
        });

        // ElevatorControlDetailActivity: HttpRequest.get; ElevatorControlDetailBean.
        s.get("/v1/communityIoT/elevator/{id}/detail", r -> {
            r.user();
            JsonObject c = elevator(s, r.path("id")).deepCopy();
            c.remove("elevatorControl");
            return c;
        });

        // ElevatorControlDetailActivity.dataQuery: HttpRequest.post, no body; ElevatorControlQueryBean
        // {data: the device's answer, queryData: {open, startTime, endTime, weeks "1,2,..."}}.
        // An offline device answers "设备已下线", one without elevator control "此设备无此功能".
        s.post("/v1/communityIoT/elevator/{id}/elevatorControl/query", r -> {
            r.user();
            JsonObject o = elevator(s, r.path("id"));
            JsonObject control = controlOf(o);
            JsonObject out = new JsonObject();
            out.addProperty("data", "OK");
            out.add("queryData", control.deepCopy());
            return out;
        });

        // ElevatorControlDetailActivity.dataUpdate: HttpRequest.post {open, startTime, endTime,
        // weeks[], timeSwitch, weekSwitch}; the schedule is stored and the command recorded.
        s.post("/v1/communityIoT/elevator/{id}/elevatorControl/update", r -> {
            JsonObject user = r.user();
            JsonObject o = elevator(s, r.path("id"));
            JsonObject control = controlOf(o);
            String startTime = r.param("startTime");
            String endTime = r.param("endTime");
            if (startTime == null || endTime == null || startTime.compareTo(endTime) > 0) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "开始时间不能晚于结束时间");
            }
            StringBuilder weeks = new StringBuilder();
            if (r.body != null && r.body.isJsonObject() && r.body.getAsJsonObject().has("weeks")) {
                for (JsonElement e : r.body.getAsJsonObject().getAsJsonArray("weeks")) {
                    if (weeks.length() > 0) {
                        weeks.append(",");
                    }
                    weeks.append(e.getAsInt());
                }
            }
            control.addProperty("open", Boolean.parseBoolean(r.param("open")));
            control.addProperty("startTime", startTime);
            control.addProperty("endTime", endTime);
            control.addProperty("weeks", weeks.toString());
            command(s, user, "elevatorControl", BackendServer.str(o, "id")).add("queryData", control.deepCopy());
            return null;
        });

        // MaintainFragment: BaseNetUtis.post body {elevatorId, page, size}; MaintainDataBean.
        // MaintainActivity asks without an elevatorId (a month of the community): MaintainRoutes.
        s.post("/v1/maintenance/plist", r -> {
            if (r.param("elevatorId") == null) {
                return MaintainRoutes.maintenanceList(s, r);
            }
            r.user();
            List<JsonObject> out = new ArrayList<>(s.where("maintenancePlans", "elevatorId", r.param("elevatorId")));
            BackendServer.sortDesc(out, "planStartTime");
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });

        // EmergencyRepairFragment: BaseNetUtis.post body {elevatorId, page, size}; the elevator's
        // repair orders (createTime, causeFailure), newest first.
        s.post("/v1/declare/elevatorDeclareProperty", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>(s.where("declares", "elevatorId", r.param("elevatorId")));
            BackendServer.sortDesc(out, "createTime");
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });

        // AnnualInspectionFragment: BaseNetUtis.post body {elevatorId, page, size}; YearCheckListBean.
        s.post("/v1/annualExamine/plist", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>(s.where("elevatorAnnualExamines", "elevatorId", r.param("elevatorId")));
            BackendServer.sortDesc(out, "planStartTime");
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });

        // InsuranceRecordsActivity: BaseNetUtis.get; List<InsuranceRecordBean> of the elevator.
        s.get("/v1/elevator/{id}/insurance/list", r -> {
            r.user();
            elevator(s, r.path("id"));
            return BackendServer.array(s.where("insuranceRecords", "elevatorId", r.path("id")));
        });

        // ElevatorBanActivity: BaseNetUtis.post {userId, communityId}; List<HouseholdListBean> of the
        // community's elevators with their Bluetooth elevator-ban device.
        s.post("/v1/communityIoT/elevator/getAllProductAndDevice/property-list", r -> {
            JsonObject user = r.user();
            return BackendServer.array(s.where("elevatorEquipments", "communityId", r.communityId(user)));
        });

        // NoTouchChooseFloorFragment: HttpRequest.post {buildingId: [id], userId, communityId};
        // List<HouseholdListBean> of the building's elevators. OpenFragment posts no building: the
        // elevators of the community the user works in (none of another community).
        s.post("/v1/communityIoT/elevator/get/auth/property-list", r -> {
            JsonObject user = r.user();
            List<String> buildingIds = new ArrayList<>();
            JsonElement b = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject().get("buildingId") : null;
            if (b != null && b.isJsonArray()) {
                for (JsonElement e : b.getAsJsonArray()) {
                    buildingIds.add(e.getAsString());
                }
            } else if (r.param("buildingId") != null) {
                buildingIds.add(r.param("buildingId"));
            }
            if (buildingIds.isEmpty()) {
                String communityId = r.communityId(user);
                return BackendServer.array(communityId != null && UserRoutes.belongsTo(user, communityId)
                        ? s.where("elevatorEquipments", "communityId", communityId) : new ArrayList<>());
            }
            List<JsonObject> out = new ArrayList<>();
            for (String id : buildingIds) {
                out.addAll(s.where("elevatorEquipments", "buildingId", id));
            }
            return BackendServer.array(out);
        });

        // OutCallElevatorFragment / NoTouchChooseFloorFragment: BaseNetUtis.post {id: buildingId};
        // List<CurrentFloorListBean> (id, name, no) of the building.
        s.post("/v1/building/floor/map", r -> {
            r.user();
            return BackendServer.array(s.where("floors", "buildingId", r.param("id")));
        });

        // OutCallElevatorFragment: HttpRequest.post {hallCallDirection (1 上, 2 下), currentFloor,
        // buildingId}; the hall call is recorded and answered.
        s.post("/v1/communityIoT/elevator/property/remote", r -> {
            JsonObject user = r.user();
            String buildingId = r.param("buildingId");
            if (s.find("buildings", buildingId) == null) {
                throw new BackendServer.ApiError(CODE_DEVICE_NOT_FOUND, "楼栋不存在");
            }
            int direction = r.intParam("hallCallDirection", 0);
            if (direction != 1 && direction != 2) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "呼梯方向错误");
            }
            JsonObject cmd = command(s, user, "hallCall", buildingId);
            cmd.addProperty("hallCallDirection", direction);
            cmd.addProperty("currentFloor", r.intParam("currentFloor", 0));
            return BackendServer.str(cmd, "id");
        });

        // NoTouchChooseFloorFragment.clickFloor (网络呼梯): BaseNetUtis.post {elevatorEquipmentId,
        // floorId}; the car call is recorded and answered.
        s.post("/v1/communityIoT/elevator/property/remoteInsideCall", r -> {
            JsonObject user = r.user();
            JsonObject equipment = s.find("elevatorEquipments", r.param("elevatorEquipmentId"));
            JsonObject floor = s.find("floors", r.param("floorId"));
            if (equipment == null || floor == null) {
                throw new BackendServer.ApiError(CODE_DEVICE_NOT_FOUND, "电梯或楼层不存在");
            }
            JsonObject cmd = command(s, user, "carCall", BackendServer.str(equipment, "id"));
            cmd.addProperty("floorId", BackendServer.str(floor, "id"));
            cmd.addProperty("floorName", BackendServer.str(floor, "name"));
            JsonArray out = new JsonArray();
            out.add(BackendServer.str(cmd, "id"));
            return out;
        });

        // VehicleBrakeActivity / CarFragment: BaseNetUtis.post ?page=&size= {communityId}; CarBrakeBean page.
        s.post("/v1/vehicle/gate/page", r -> {
            JsonObject user = r.user();
            return BackendServer.page(s.where("carGates", "communityId", r.communityId(user)),
                    r.intParam("page", 1), r.intParam("size", 10));
        });

        // CarRecordActivity: BaseNetUtis.post ?page=&size= {gateNO, inOutTag, inOutDate "yyyy-MM-dd"};
        // CarBrakeDetailBean page of that gate's cars on that day, newest first.
        s.post("/v1/vehicle/inout/page", r -> {
            r.user();
            String gateNO = r.param("gateNO");
            String date = r.param("inOutDate");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("carInOuts", "gateNO", gateNO)) {
                JsonObject c = served(o);
                String time = BackendServer.str(c, "inOutTime");
                if (date == null || (time != null && time.startsWith(date))) {
                    out.add(c);
                }
            }
            out.sort((a, b) -> String.valueOf(BackendServer.str(b, "inOutTime")).compareTo(String.valueOf(BackendServer.str(a, "inOutTime"))));
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });
    }

    private static JsonObject elevator(BackendServer s, String id) throws BackendServer.ApiError {
        JsonObject o = s.find("elevators", id);
        if (o == null) {
            throw new BackendServer.ApiError(CODE_DEVICE_NOT_FOUND, "电梯不存在");
        }
        return o;
    }

    /** The elevator's stored schedule; offline devices and ones without the function answer errors. */
    private static JsonObject controlOf(JsonObject elevator) throws BackendServer.ApiError {
        if (!elevator.has("elevatorControl") || !elevator.get("elevatorControl").isJsonObject()) {
            throw new BackendServer.ApiError(CODE_NO_FUNCTION, "此设备无此功能");
        }
        if (BackendServer.num(elevator, "virtualDeviceOnlineStatus") != 1) {
            throw new BackendServer.ApiError(CODE_DEVICE_OFFLINE, "设备已下线");
        }
        return elevator.getAsJsonObject("elevatorControl");
    }

    /** Records a device command and returns it (so callers can add what the command carried). */
    private static JsonObject command(BackendServer s, JsonObject user, String type, String deviceId) {
        JsonObject cmd = new JsonObject();
        cmd.addProperty("id", s.newToken());
        cmd.addProperty("type", type);
        cmd.addProperty("deviceId", deviceId);
        cmd.addProperty("userId", BackendServer.str(user, "id"));
        cmd.addProperty("time", System.currentTimeMillis());
        cmd.addProperty("result", "已执行");
        s.list("deviceCommands").add(cmd);
        return cmd;
    }

    /** A copy where "daysAgo" + "clock" become "time" (ms) and "inOutTime" (text) of that day. */
    private static JsonObject served(JsonObject o) {
        JsonObject c = o.deepCopy();
        if (c.has("daysAgo") && c.has("clock")) {
            String[] hms = BackendServer.str(c, "clock").split(":");
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH, -(int) BackendServer.num(c, "daysAgo"));
            cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hms[0]));
            cal.set(Calendar.MINUTE, Integer.parseInt(hms[1]));
            cal.set(Calendar.SECOND, Integer.parseInt(hms[2]));
            cal.set(Calendar.MILLISECOND, 0);
            c.addProperty("time", cal.getTimeInMillis());
            c.addProperty("inOutTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime()));
            c.remove("daysAgo");
            c.remove("clock");
        }
        return c;
    }

    private static long parseTime(String text, long def) {
        if (text == null || text.isEmpty()) {
            return def;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            return def;
        }
    }

    private static boolean contains(JsonObject o, String field, String key) {
        String v = BackendServer.str(o, field);
        return v != null && v.contains(key);
    }
}
