// Stand-in routes for the backend's account area (part of the backend stand-in, see BackendServer):
// SMS codes, register, reset / change password, change phone, the staff profile and roles, the
// contact list, notice details, the latest app version and the agreement / privacy pages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class AccountRoutes {

    /** bizCode of /v1/user/getVerificationCode: 1 注册, 3 找回密码, 4 变更手机号. */
    static final String BIZ_REGISTER = "1";
    static final String BIZ_RESET = "3";
    static final String BIZ_CHANGE_PHONE = "4";

    private static BackendServer server;
    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    /**
     * The last SMS code the stand-in "sent" to a phone for a bizCode, or null (tests read it here,
     * as a user would read the message).
     */
    public static synchronized String lastSmsCode(String phone, String bizCode) {
        if (server == null) {
            return null;
        }
        synchronized (server.store) {
            String code = null;
            for (JsonObject o : server.where("smsCodes", "phone", phone)) {
                if (bizCode.equals(BackendServer.str(o, "bizCode"))) {
                    code = BackendServer.str(o, "code");
                }
            }
            return code;
        }
    }

    static synchronized void register(BackendServer s) {
        server = s;

        // LoginUtils.getVerificationCode: POST {phone, bizCode}; records a 6-digit code for the phone.
        s.post("/v1/user/getVerificationCode", r -> {
            String phone = r.param("phone");
            String bizCode = r.param("bizCode");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "请输入正确的手机号码");
            }
            boolean registered = userByPhone(s, phone) != null;
            if ((BIZ_REGISTER.equals(bizCode) || BIZ_CHANGE_PHONE.equals(bizCode)) && registered) {
                throw new BackendServer.ApiError(9050005, "该手机号已注册");
            }
            if (BIZ_RESET.equals(bizCode) && !registered) {
                throw new BackendServer.ApiError(9050003, "该手机号未注册");
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("phone", phone);
            sms.addProperty("bizCode", bizCode);
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            sms.addProperty("createAt", System.currentTimeMillis());
            s.list("smsCodes").add(sms);
            return null;
        });

        // RegisterActivity (LoginUtils.addUser): POST {phone, password, code}; the new account can sign in.
        s.post("/v1/user/add", r -> {
            String phone = r.param("phone");
            String password = r.param("password");
            checkCode(s, phone, BIZ_REGISTER, r.param("code"));
            if (userByPhone(s, phone) != null) {
                throw new BackendServer.ApiError(9050005, "该手机号已注册");
            }
            if (password == null || password.length() < 6 || password.length() > 16) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "密码设置6-16位字符，任意数字、字母组合");
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", "U" + System.currentTimeMillis());
            user.addProperty("phone", phone);
            user.addProperty("password", password);
            user.addProperty("name", phone);
            user.addProperty("nickName", phone);
            user.addProperty("sex", 0);
            user.add("roles", new JsonArray());
            user.add("communityIds", new JsonArray());
            user.add("funcs", new JsonArray());
            user.addProperty("attach", "");
            user.addProperty("createAt", System.currentTimeMillis());
            s.list("users").add(user);
            return null;
        });

        // ForgetPasswordActivity (LoginUtils.resetPassword): POST {phone, code, newPass}.
        s.post("/v1/user/resetPassword", r -> {
            String phone = r.param("phone");
            checkCode(s, phone, BIZ_RESET, r.param("code"));
            JsonObject user = userByPhone(s, phone);
            if (user == null) {
                throw new BackendServer.ApiError(9050003, "该手机号未注册");
            }
            user.addProperty("password", r.param("newPass"));
            return null;
        });

        // ChangePasswordActivity (LoginUtils.changePassword): POST {oldPass, newPass}, signed in.
        s.post("/v1/user/changePassword", r -> {
            JsonObject user = r.user();
            if (!String.valueOf(r.param("oldPass")).equals(BackendServer.str(user, "password"))) {
                throw new BackendServer.ApiError(9050002, "原密码错误");
            }
            user.addProperty("password", r.param("newPass"));
            return null;
        });

        // ChangePhoneActivity (LoginUtils.resetPhone): POST {newPhone, code, password}, signed in.
        s.post("/v1/user/changePhone", r -> {
            JsonObject user = r.user();
            String newPhone = r.param("newPhone");
            if (!String.valueOf(r.param("password")).equals(BackendServer.str(user, "password"))) {
                throw new BackendServer.ApiError(9050002, "登录密码错误");
            }
            checkCode(s, newPhone, BIZ_CHANGE_PHONE, r.param("code"));
            if (userByPhone(s, newPhone) != null) {
                throw new BackendServer.ApiError(9050005, "该手机号已注册");
            }
            user.addProperty("phone", newPhone);
            return null;
        });

        // PersonInfoActivity: GET, PropertyMenberBean of the signed-in user.
        s.get("/v1/user/property/detail", r -> {
            JsonObject user = r.user();
            JsonObject out = new JsonObject();
            out.addProperty("id", BackendServer.str(user, "id"));
            out.addProperty("userName", BackendServer.str(user, "name"));
            out.addProperty("phone", BackendServer.str(user, "phone"));
            out.addProperty("sex", BackendServer.num(user, "sex"));
            return out;
        });

        // PersonInfoActivity / ContractActivity: GET ?page=&size=, RoleBeans (the company's posts).
        s.get("/v1/company/roles", r -> {
            r.user();
            return BackendServer.page(new ArrayList<>(s.list("roles")), r.intParam("page", 1), r.intParam("size", 10));
        });

        // ContractActivity: GET, List<ContractBean>: the staff of a community with their posts.
        s.get("/v1/user/property/{communityId}/user-list", r -> {
            r.user();
            String communityId = r.path("communityId");
            List<JsonObject> out = new ArrayList<>();
            // ChooseRoleOrHouseActivity.getEmployees passes ?postCode= (a role id): only that post's staff.
            String postCode = r.param("postCode");
            for (JsonObject u : s.list("users")) {
                if (postCode != null && !postCode.isEmpty()
                        && (!u.has("roles") || !u.getAsJsonArray("roles").contains(new JsonPrimitive(postCode)))) {
                    continue;
                }
                if (UserRoutes.belongsTo(u, communityId)) {
                    JsonObject c = new JsonObject();
                    c.addProperty("userId", BackendServer.str(u, "id"));
                    c.addProperty("userName", BackendServer.str(u, "name"));
                    c.addProperty("phone", BackendServer.str(u, "phone"));
                    JsonElement roles = u.get("roles");
                    c.add("postCode", roles == null ? new JsonArray() : roles.deepCopy());
                    out.add(c);
                }
            }
            return BackendServer.array(out);
        });

        // NewsDetailActivity: GET, MainNewsDetailBean.
        s.get("/v1/property/notice/{id}/detail", r -> {
            r.user();
            JsonObject n = s.find("notices", r.path("id"));
            if (n == null) {
                throw new BackendServer.ApiError(9040003, "公告不存在");
            }
            JsonObject out = BackendServer.pick(n, "id", "communityId", "title", "body", "publishAt", "noticeType", "url");
            out.addProperty("thumbnailUrl", BackendServer.str(n, "thumbnail"));
            return out;
        });

        // AboutUsActivity (UpgradeManager.checkVersion): GET ?client=; the newest version of that client.
        s.get("/v1/sys/app/version", r -> {
            String client = r.param("client");
            JsonObject latest = null;
            for (JsonObject v : s.list("appVersions")) {
                if ((client == null || client.equals(BackendServer.str(v, "client")))
                        && (latest == null || BackendServer.num(v, "versionCode") > BackendServer.num(latest, "versionCode"))) {
                    latest = v;
                }
            }
            return latest;
        });

        // ShopServiceWebActivity: the agreement and privacy pages under the H5 base URL.
        s.get("/h5/about/{page}", r -> {
            String title = "privacy.html".equals(r.path("page")) ? "隐私政策" : "用户协议";
            String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                    + title + "</h3><p>本页面为" + title + "。</p></body></html>";
            return new BackendServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    static JsonObject userByPhone(BackendServer s, String phone) {
        for (JsonObject u : s.where("users", "phone", phone)) {
            return u;
        }
        return null;
    }

    /** The code must be the last one sent to the phone for the bizCode. */
    private static void checkCode(BackendServer s, String phone, String bizCode, String code) throws BackendServer.ApiError {
        String expected = null;
        for (JsonObject o : s.where("smsCodes", "phone", phone)) {
            if (bizCode.equals(BackendServer.str(o, "bizCode"))) {
                expected = BackendServer.str(o, "code");
            }
        }
        if (expected == null || !expected.equals(code)) {
            throw new BackendServer.ApiError(9050004, "验证码错误");
        }
    }
}
