// Stand-in routes for the backend's community area (part of the backend stand-in, see BackendServer):
// the communities of a user, a community's detail, the property company serving a community.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CommunityRoutes {

    private CommunityRoutes() {
    }

    static void register(BackendServer s) {
        // SelectCommunityActivity: GET, List<CommunityBean>.
        s.get("/v1/community/{userId}/queryByUserId", r -> {
            r.user();
            JsonObject target = s.find("users", r.path("userId"));
            List<JsonObject> out = new ArrayList<>();
            if (target != null && target.has("communityIds")) {
                for (JsonElement id : target.getAsJsonArray("communityIds")) {
                    JsonObject c = s.find("communities", id.getAsString());
                    if (c != null) {
                        out.add(c);
                    }
                }
            }
            return BackendServer.array(out);
        });

        // CommunityNetUtils.getCommunityData (CommunityBean) and HouseInfoActivity (HouseInfoBean): GET.
        s.get("/v1/community/{id}/detail", r -> {
            r.user();
            JsonObject c = s.find("communities", r.path("id"));
            if (c == null) {
                throw new BackendServer.ApiError(9040001, "小区不存在");
            }
            return c;
        });

        // MainMineFragment / CompanyInfo: GET, CompanyDetailBean of the community's property company.
        s.get("/v1/property/{communityId}/detail-by-community", r -> {
            r.user();
            JsonObject c = s.find("communities", r.path("communityId"));
            if (c == null) {
                throw new BackendServer.ApiError(9040001, "小区不存在");
            }
            JsonObject p = s.find("properties", BackendServer.str(c, "propertyId"));
            if (p == null) {
                throw new BackendServer.ApiError(9040002, "该小区暂无物业公司信息");
            }
            return p;
        });
    }
}
