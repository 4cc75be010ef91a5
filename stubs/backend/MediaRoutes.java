// Stand-in routes for the backend's camera monitoring, elevator-rescue video call and intercom area (part of the
// backend stand-in, see BackendServer): the community's cameras, push-to-talk (talk address + the PCM uploads sent
// to it), joining an elevator's call room and the people in it, the staff who can be invited and the invitations,
// and JPush's alias REST calls (JPushUtil).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Registers handlers on a BackendServer that read and change its named record lists: cameras and
 * the push-to-talk audio chunks sent to them, video call rooms and their members, staff lists and
 * call invitations, and JPush alias bindings. Most handlers call r.user() first, but the audio
 * upload and both alias routes do not. The alias routes return a Raw JSON body instead of a plain
 * object.
 */
final class MediaRoutes {

    private MediaRoutes() {
    }

    static final int CODE_CAMERA_NOT_FOUND = 9070001;
    static final int CODE_CAMERA_OFFLINE = 9070002;
    static final int CODE_ROOM_CLOSED = 9060001;
    /** Room member client types (the app's NIMUserBizInfo): 1 电梯终端, 2 物业, 3 维保. */
    static final int CLIENT_PROPERTY = 2;
    static final long DAY = 24L * 3600 * 1000;

    static void register(BackendServer s) {
        // MonitorListActivity: POST {communityId, page, size} -> MonitorListBeanResponse (cameras of the community, by rank).
        s.post("/v1/elevatorCamera/page", r -> {
            JsonObject user = r.user();
            List<JsonObject> out = new ArrayList<>(s.where("cameras", "communityId", r.communityId(user)));
            out.sort(Comparator.comparingLong(o -> BackendServer.num(o, "rank")));
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });

        // MonitorPlayerQNActivity push-to-talk: POST (no body) -> SendUrl; the upload address is this server.
        s.post("/v1/elevatorCamera/talk/{deviceId}", r -> {
            r.user();
            JsonObject camera = cameraByDevice(s, r.path("deviceId"));
            if (camera == null) {
                throw new BackendServer.ApiError(CODE_CAMERA_NOT_FOUND, "摄像头不存在");
            }
            if (BackendServer.num(camera, "cameraStatus") != 1) {
                throw new BackendServer.ApiError(CODE_CAMERA_OFFLINE, "摄像头不在线");
            }
            String host = r.header("Host");
            JsonObject out = new JsonObject();
            out.addProperty("audioSendAddrForHttp", "http://" + host + "/v1/elevatorCamera/audio/" + r.path("deviceId"));
            out.addProperty("audioSendAddrForHttps", "");
            out.addProperty("audioSendAddrIp", host);
            out.addProperty("streamUri", BackendServer.str(camera, "replayCloudURL"));
            return out;
        });

        // The talk address: POST {"base64_pcm"} from the player's OkHttp client (no token); each chunk is recorded.
        s.post("/v1/elevatorCamera/audio/{deviceId}", r -> {
            if (cameraByDevice(s, r.path("deviceId")) == null) {
                throw new BackendServer.ApiError(CODE_CAMERA_NOT_FOUND, "摄像头不存在");
            }
            String pcm = r.param("base64_pcm");
            if (pcm == null || pcm.isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "缺少音频数据");
            }
            JsonObject chunk = new JsonObject();
            chunk.addProperty("deviceId", r.path("deviceId"));
            chunk.addProperty("bytes", Base64.getDecoder().decode(pcm).length);
            chunk.addProperty("at", System.currentTimeMillis());
            s.list("cameraTalks").add(chunk);
            return null;
        });

        // VideoChatEntryActivity accept: POST {locationId, role} -> VideoChatJoinRoomBean; the user joins the room the
        // elevator opened for that location (none open: 9060001 通话已结束).
        s.post("/v1/user/im/joinRoom", r -> {
            JsonObject user = r.user();
            JsonObject room = first(s.where("videoRooms", "locationId", r.param("locationId")));
            if (room == null) {
                throw new BackendServer.ApiError(CODE_ROOM_CLOSED, "通话已结束");
            }
            long uid = rtcUid(user);
            JsonArray members = room.getAsJsonArray("members");
            boolean in = false;
            for (JsonElement m : members) {
                if (BackendServer.str(m.getAsJsonObject(), "userId").equals(BackendServer.str(user, "id"))) {
                    in = true;
                }
            }
            if (!in) {
                JsonObject m = new JsonObject();
                m.addProperty("uid", uid);
                m.addProperty("userId", BackendServer.str(user, "id"));
                m.addProperty("userName", BackendServer.str(user, "name"));
                m.addProperty("headImg", BackendServer.str(user, "headImg"));
                m.addProperty("client", CLIENT_PROPERTY);
                members.add(m);
            }
            JsonObject out = new JsonObject();
            out.addProperty("rtcUid", uid);
            out.addProperty("rtcToken", UUID.randomUUID().toString().replace("-", ""));
            out.addProperty("channelName", BackendServer.str(room, "channelName"));
            return out;
        });

        // VideoChatActivity: GET {channelName} -> List<NIMUserBizInfo> (nobody when the room is closed).
        s.get("/v1/user/im/roomUsers", r -> {
            r.user();
            JsonObject room = first(s.where("videoRooms", "channelName", r.param("channelName")));
            return room == null ? new JsonArray() : room.getAsJsonArray("members").deepCopy();
        });

        // VideoChatActivity: GET {elevatorId} -> List<VideoChatMaintainMemberBean>, the elevator's maintenance workers.
        s.get("/v1/communityIoT/elevator/video/maintenanceUsers", r -> {
            r.user();
            JsonArray out = new JsonArray();
            JsonObject elevator = s.find("elevators", r.param("elevatorId"));
            if (elevator != null && elevator.has("maintenanceWorkers")) {
                for (JsonElement e : elevator.getAsJsonArray("maintenanceWorkers")) {
                    JsonObject w = e.getAsJsonObject();
                    JsonObject m = new JsonObject();
                    m.addProperty("id", BackendServer.str(w, "userId"));
                    m.addProperty("accid", "acc_" + BackendServer.str(w, "userId"));
                    m.addProperty("name", BackendServer.str(w, "userName"));
                    out.add(m);
                }
            }
            return out;
        });

        // VideoChatActivity: GET {communityId} -> List<VideoChatPropertyMemberBean>, the community's other staff.
        s.get("/v1/communityIoT/elevator/video/propertyUsers", r -> {
            JsonObject user = r.user();
            String communityId = r.communityId(user);
            JsonArray out = new JsonArray();
            for (JsonObject u : s.list("users")) {
                if (BackendServer.str(u, "id").equals(BackendServer.str(user, "id")) || !u.has("communityIds")) {
                    continue;
                }
                for (JsonElement c : u.getAsJsonArray("communityIds")) {
                    if (c.getAsString().equals(communityId)) {
                        JsonObject m = new JsonObject();
                        m.addProperty("userId", BackendServer.str(u, "id"));
                        m.addProperty("accid", "acc_" + BackendServer.str(u, "id"));
                        m.addProperty("userName", BackendServer.str(u, "name"));
                        out.add(m);
                    }
                }
            }
            return out;
        });

        // VideoChatMemberFragment invitations: POST {declareId | faultId, userIds[]}; each invitation is recorded.
        s.post("/v1/communityIoT/elevator/video/inviteMaintenanceUser", r -> invite(s, r, "maintenance", "declareId"));
        s.post("/v1/communityIoT/elevator/video/invitePropertyUserByDeclare", r -> invite(s, r, "property", "declareId"));
        s.post("/v1/communityIoT/elevator/video/invitePropertyUserByAlarm", r -> invite(s, r, "property", "faultId"));

        // JPush's device REST API as JPushUtil calls it (answers in JPush's own shape, not the app's envelope):
        // GET {"registration_ids"} bound to an alias; POST {"registration_ids":{"remove":[...]}} unbinds them -> {}.
        s.get("/v3/aliases/{alias}", r -> {
            // JPush's device REST API requires HTTP Basic authentication with the app key and
            // master secret. This stub and the POST below never read the Authorization header, so
            // they answer any caller.
            JsonObject a = first(s.where("jpushAliases", "alias", r.path("alias")));
            JsonObject out = new JsonObject();
            out.add("registration_ids", a == null ? new JsonArray() : a.getAsJsonArray("registration_ids").deepCopy());
            return new BackendServer.Raw("application/json", out.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        s.post("/v3/aliases/{alias}", r -> {
            JsonObject a = first(s.where("jpushAliases", "alias", r.path("alias")));
            JsonElement ids = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject().get("registration_ids") : null;
            JsonElement remove = ids != null && ids.isJsonObject() ? ids.getAsJsonObject().get("remove") : null;
            if (a != null && remove != null && remove.isJsonArray()) {
                JsonArray left = new JsonArray();
                for (JsonElement id : a.getAsJsonArray("registration_ids")) {
                    if (!remove.getAsJsonArray().contains(id)) {
                        left.add(id);
                    }
                }
                a.add("registration_ids", left);
            }
            return new BackendServer.Raw("application/json", "{}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    private static Object invite(BackendServer s, BackendServer.Req r, String kind, String refField) throws BackendServer.ApiError {
        JsonObject user = r.user();
        String ref = r.param(refField);
        JsonElement ids = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject().get("userIds") : null;
        if (ref == null || ref.isEmpty() || ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "参数错误");
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject inv = new JsonObject();
            inv.addProperty("id", UUID.randomUUID().toString());
            inv.addProperty("kind", kind);
            inv.addProperty(refField, ref);
            inv.addProperty("userId", id.getAsString());
            inv.addProperty("inviterId", BackendServer.str(user, "id"));
            inv.addProperty("inviteAt", System.currentTimeMillis());
            s.list("videoInvites").add(inv);
        }
        return null;
    }

    private static JsonObject cameraByDevice(BackendServer s, String deviceId) {
        return first(s.where("cameras", "deviceId", deviceId));
    }

    private static JsonObject first(List<JsonObject> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /** The user's number in call rooms. */
    static long rtcUid(JsonObject user) {
        return 100000 + Math.abs(BackendServer.str(user, "id").hashCode() % 900000);
    }
}
