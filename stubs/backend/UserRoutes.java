// Stand-in routes for the backend's user area (part of the backend stand-in, see BackendServer):
// sign in / out, the user's function codes in a community, the user's attach text.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class UserRoutes {

    private UserRoutes() {
    }

    static void register(BackendServer s) {
        // LoginActivity: HttpRequest.post {phone, pwd}; the app sends the password as typed.
        s.post("/v1/user/signIn", r -> {
            String phone = r.param("phone");
            String pwd = r.param("pwd");
            if (phone == null || phone.isEmpty() || pwd == null || pwd.isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "手机号和密码不能为空");
            }
            JsonObject user = null;
            for (JsonObject u : s.where("users", "phone", phone)) {
                user = u;
            }
            if (user == null) {
                throw new BackendServer.ApiError(9050003, "该手机号未注册");
            }
            if (!pwd.equals(BackendServer.str(user, "password"))) {
                throw new BackendServer.ApiError(9050002, "密码错误，请重新输入");
            }
            String token = s.newToken();
            s.tokens.put(token, BackendServer.str(user, "id"));
            user.addProperty("lastLoginAt", System.currentTimeMillis());
            return loginData(user, token);
        });

        // CommunityNetUtils.getCaidan: GET, community from the BIT-CID header (or communityId).
        // Codes of the user, empty when the user does not belong to that community.
        s.get("/v1/user/funcs", r -> {
            JsonObject user = r.user();
            String communityId = r.communityId(user);
            JsonArray out = new JsonArray();
            if (communityId != null && belongsTo(user, communityId)) {
                JsonElement funcs = user.get("funcs");
                if (funcs != null && funcs.isJsonArray()) {
                    out = funcs.getAsJsonArray();
                }
            }
            return out;
        });

        // CommunityNetUtils.upLoginAttatch / RemoteActivity: POST {attach: "<json text>"}; later
        // sign-ins hand the stored text back in LoginData.attach.
        s.post("/v1/user/editAttach", r -> {
            JsonObject user = r.user();
            String attach = r.param("attach");
            if (attach == null) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "attach不能为空");
            }
            user.addProperty("attach", attach);
            return null;
        });

        // ClearDateUtils.logoutNetwork: GET; the token stops working.
        s.get("/v1/user/signOut", r -> {
            String token = r.token();
            if (token != null) {
                s.tokens.remove(token);
            }
            return null;
        });
    }

    /** LoginData as the app reads it (getId, getToken, getPhone, getAttach, getRoles ...). */
    static JsonObject loginData(JsonObject user, String token) {
        JsonObject d = BackendServer.pick(user, "id", "phone", "name", "nickName", "headImg", "sex",
                "companyId", "roles", "attach", "createAt", "lastLoginAt");
        if (!d.has("attach")) {
            d.addProperty("attach", "");
        }
        d.addProperty("token", token);
        return d;
    }

    static boolean belongsTo(JsonObject user, String communityId) {
        JsonElement ids = user.get("communityIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement e : ids.getAsJsonArray()) {
                if (communityId.equals(e.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }
}
