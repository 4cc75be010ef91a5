// Stand-in for the SIP intercom's account server (com.syronor.sdk.access calls it; the real one is outside),
// on the host that the setting sip_server names, at the ports that the SDK's code fixes. Started and
// stopped with BackendServer; SIP accounts come from the store's "sipAccounts" (seed.json), by userId.
//   GET :9700/api/appaccesstoken?developerCode=&devUserName=   Basic auth -> {"access_token","token_type"};
//       401 without Basic auth, 404 for a user the store doesn't hold
//   GET :21664/api/usersipaccounts?developerCode=&userName=    "Bearer <token>" issued to that user ->
//       [{DisplayName, Account, Password, SipServer:{Domain, SipServerIP, SipServerPort, OpenSwitchCode}}]; 401 otherwise
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;

class SipRoutes {
    static final int TOKEN_PORT = 9700;
    static final int ACCOUNT_PORT = 21664;

    private final BackendServer backend;
    /** Issued access tokens -> user id. */
    private final Map<String, String> tokens = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();

    SipRoutes(BackendServer backend, Executor executor) throws IOException {
        this.backend = backend;
        serve(TOKEN_PORT, "/api/appaccesstoken", this::accessToken, executor);
        serve(ACCOUNT_PORT, "/api/usersipaccounts", this::sipAccounts, executor);
    }

    void stop() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
    }

    private void serve(int port, String path, BiFunction<Map<String, String>, String, Object[]> handler,
                       Executor executor) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(executor);
        http.createContext(path, ex -> answer(ex, handler));
        http.start();
        servers.add(http);
    }

    /** Runs a handler on the query and the Authorization header; it gives {status, body}. */
    private void answer(HttpExchange ex, BiFunction<Map<String, String>, String, Object[]> handler) throws IOException {
        try {
            Object[] out;
            synchronized (backend.store) {
                out = handler.apply(BackendServer.parseForm(ex.getRequestURI().getRawQuery()),
                        ex.getRequestHeaders().getFirst("Authorization"));
            }
            byte[] body = out[1].toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders((Integer) out[0], body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } finally {
            ex.close();
        }
    }

    private Object[] accessToken(Map<String, String> query, String auth) {
        if (auth == null || !auth.startsWith("Basic ")) {
            return new Object[]{401, "{}"};
        }
        String userId = query.get("devUserName");
        if (backend.find("users", userId) == null) {
            return new Object[]{404, "{}"};
        }
        String token = backend.newToken();
        tokens.put(token, userId);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "bearer");
        return new Object[]{200, o};
    }

    private Object[] sipAccounts(Map<String, String> query, String auth) {
        String userId = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
        if (userId == null || !userId.equals(query.get("userName"))) {
            return new Object[]{401, "{}"};
        }
        JsonArray accounts = new JsonArray();
        backend.where("sipAccounts", "userId", userId).forEach(accounts::add);
        return new Object[]{200, accounts};
    }
}
