// Stand-in routes for what the backend serves the app's main screen (part of the backend stand-in,
// see BackendServer): slides, the work page's counters, the notice list, the weather.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class HomeRoutes {

    private HomeRoutes() {
    }

    /**
     * appStatistic counters: field served, collection counted, field and value that mark a record
     * as still open. Records are counted for the current community.
     */
    private static final String[][] COUNTERS = {
            {"audit", "userToRooms", "auditStatus", "0"},   // 住户待审核
            {"complain", "complaints", "status", "1"},      // 投诉待处理
            {"alarm", "alarms", "dealStatus", "1"},         // 报警待处理
            {"fault", "faults", "faultStatus", "1"},        // 故障待受理
    };

    static void register(BackendServer s) {
        // MainWorkFragment.initBanner: POST {client}; List<BannerBean>, in sequence order.
        s.post("/v1/sys/slide/list", r -> {
            String client = r.param("client");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.list("slides")) {
                if (client == null || client.equals(BackendServer.str(o, "client"))) {
                    out.add(o);
                }
            }
            out.sort((a, b) -> Long.compare(BackendServer.num(a, "sequence"), BackendServer.num(b, "sequence")));
            return BackendServer.array(out);
        });

        // MainWorkFragment.initNumber: POST (no body); WorkHeadNumberBean of the current community.
        s.post("/v1/statistics/appStatistic", r -> {
            JsonObject user = r.user();
            String communityId = r.communityId(user);
            JsonObject out = new JsonObject();
            for (String[] c : COUNTERS) {
                int n = 0;
                for (JsonObject o : s.where(c[1], "communityId", communityId)) {
                    if (c[3].equals(BackendServer.str(o, c[2]))) {
                        n++;
                    }
                }
                out.addProperty(c[0], n);
            }
            return out;
        });

        // MainNewsFragment.getNoticeList: POST ?page=&size= with {communityId, publishStatus}; MainNewsBean,
        // newest first.
        s.post("/v1/property/notice/page", r -> {
            JsonObject user = r.user();
            String communityId = r.communityId(user);
            String publishStatus = r.param("publishStatus");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("notices", "communityId", communityId)) {
                if (publishStatus == null || publishStatus.equals(BackendServer.str(o, "publishStatus"))) {
                    out.add(o);
                }
            }
            BackendServer.sortDesc(out, "publishAt");
            return BackendServer.page(out, r.intParam("page", 1), r.intParam("size", 10));
        });

        // MainNewsFragment.getWeatherInfo: POST {city}; WeatherInfoBean, null when the city is unknown.
        s.post("/v1/communityIoT/weather/city/view", r -> {
            String city = r.param("city");
            for (JsonObject o : s.where("weather", "city", city)) {
                return o;
            }
            return null;
        });
    }
}
