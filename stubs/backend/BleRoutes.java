// Stand-in routes for the backend's Bluetooth card area (part of the backend stand-in, see BackendServer):
// property card issuing (物业发卡). The community's gates, a householder's rooms, a building's doors /
// elevator devices / floors are read from the store (cardGuards, userToRooms, rooms, doors,
// elevatorEquipments, floors); /v1/card/add stores the issued card in "cards" (a key number is used
// once per community and card type).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers five routes on a BackendServer that answer card-issuing requests from JSON records
 * held in the server's named lists. Each handler first calls r.user(), then filters records with
 * s.where or s.find and copies chosen fields into new JSON objects. The room route keeps only the
 * user's links with auditStatus 1 and, when a community id resolves, a matching communityId, and
 * it skips links whose room is missing. The card-add route rejects an empty community or key
 * number, a key type other than 2 or 4, and a key number already stored for that community and
 * type, compared without case. It then appends a copy of the body, with a new id, operator and
 * creation time, to "cards".
 */
final class BleRoutes {

    private BleRoutes() {
    }

    static final int CODE_CARD_USED = 7020001;

    static void register(BackendServer s) {
        // BlueRegisterActivity.getCommunityDoorGuard: HttpRequest.get; List<GuardBean> (id, name, select).
        s.get("/v1/card/findDoorByCommunityId/{communityId}", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("cardGuards", "communityId", r.path("communityId"))) {
                out.add(BackendServer.pick(o, "id", "name", "select"));
            }
            return BackendServer.array(out);
        });

        // BlueRegisterActivity.findRoomByUserId: HttpRequest.post {userId, communityId, phone};
        // List<UserRoomBean> (buildingId, buildingName, floorId, roomId, roomName) of the user's approved rooms.
        s.post("/v1/card/findRoomByUserId", r -> {
            JsonObject user = r.user();
            String communityId = r.communityId(user);
            JsonArray out = new JsonArray();
            for (JsonObject ur : s.where("userToRooms", "userId", r.param("userId"))) {
                if (BackendServer.num(ur, "auditStatus") != 1
                        || (communityId != null && !communityId.equals(BackendServer.str(ur, "communityId")))) {
                    continue;
                }
                JsonObject room = s.find("rooms", BackendServer.str(ur, "roomId"));
                if (room == null) {
                    continue;
                }
                String buildingId = BackendServer.str(room, "buildingId");
                JsonObject building = s.find("buildings", buildingId);
                JsonObject c = new JsonObject();
                c.addProperty("buildingId", buildingId);
                c.addProperty("buildingName", building == null ? null : BackendServer.str(building, "name"));
                c.addProperty("floorId", BackendServer.str(room, "floorId"));
                c.addProperty("roomId", BackendServer.str(room, "id"));
                c.addProperty("roomName", BackendServer.str(room, "name"));
                out.add(c);
            }
            return out;
        });

        // BlueRegisterActivity.getBuildDoorAndProductAndFloor: HttpRequest.post {buildIds[]};
        // List<BuildDoorAndProductAndFloorBean>: each building's doors, elevator devices and floors.
        s.post("/v1/card/getBuildDoorAndProductAndFloor", r -> {
            r.user();
            JsonElement ids = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject().get("buildIds") : null;
            if (ids == null || !ids.isJsonArray()) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "请选择楼栋");
            }
            JsonArray out = new JsonArray();
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject building = s.find("buildings", id.getAsString());
                if (building == null) {
                    continue;
                }
                String buildId = BackendServer.str(building, "id");
                JsonObject c = new JsonObject();
                c.addProperty("buildId", buildId);
                c.addProperty("buildName", BackendServer.str(building, "name"));
                JsonArray doors = new JsonArray();
                for (JsonObject d : s.where("doors", "buildingId", buildId)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("buildDoorId", BackendServer.str(d, "id"));
                    o.addProperty("buildDoorName", BackendServer.str(d, "name"));
                    doors.add(o);
                }
                c.add("doorParamList", doors);
                JsonArray products = new JsonArray();
                for (JsonObject e : s.where("elevatorEquipments", "buildingId", buildId)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("buildProductId", BackendServer.str(e, "id"));
                    o.addProperty("buildProductName", BackendServer.str(e, "name"));
                    products.add(o);
                }
                c.add("buildProductParamList", products);
                JsonArray floors = new JsonArray();
                for (JsonObject f : s.where("floors", "buildingId", buildId)) {
                    floors.add(BackendServer.pick(f, "id", "name"));
                }
                c.add("floors", floors);
                out.add(c);
            }
            return out;
        });

        // SelectRoomActivity.loadRoomDate: BaseNetUtis.getDate; List<RoomBean> of the building.
        s.get("/v1/room/{buildingId}/list", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("rooms", "buildingId", r.path("buildingId"))) {
                out.add(BackendServer.pick(o, "id", "name", "buildingId", "communityId", "floorId", "floorName"));
            }
            return BackendServer.array(out);
        });

        // BlueRegisterActivity.submitNetwork: HttpRequest.post {communityId, userId?, userName?, clientType
        // (1000 住户, 1001 员工), keyType/bizKeyType (2 蓝牙卡, 4 IC卡), typeAlias, keyNo, monthOption,
        // startAt, endAt, useTimes, timesType, cardProductAddRequestList[]}; the card is stored.
        s.post("/v1/card/add", r -> {
            JsonObject user = r.user();
            String communityId = r.param("communityId");
            String keyNo = r.param("keyNo");
            int keyType = r.intParam("keyType", 0);
            if (communityId == null || communityId.isEmpty() || keyNo == null || keyNo.isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "卡号不能为空");
            }
            if (keyType != 2 && keyType != 4) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "卡类型不正确");
            }
            for (JsonObject c : s.where("cards", "communityId", communityId)) {
                if (keyNo.equalsIgnoreCase(BackendServer.str(c, "keyNo")) && BackendServer.num(c, "keyType") == keyType) {
                    throw new BackendServer.ApiError(CODE_CARD_USED, "该卡号已发放，请勿重复发卡");
                }
            }
            JsonObject card = r.body.getAsJsonObject().deepCopy();
            card.addProperty("id", s.newToken());
            card.addProperty("operatorId", BackendServer.str(user, "id"));
            card.addProperty("createAt", System.currentTimeMillis());
            s.list("cards").add(card);
            return BackendServer.str(card, "id");
        });
    }
}
