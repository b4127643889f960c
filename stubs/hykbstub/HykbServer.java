/*
 * Stand-in for the HYKB servers (sdk host and its alternate, app host, anti host): one small HTTP
 * server on 127.0.0.1 (JDK com.sun.net.httpserver, ephemeral port) answering the paths the SDK calls,
 * from what the code sends and from per-user state set by the run that starts it.
 *
 * Public API:
 *   HykbServer server = HykbServer.start();  start (a restart reuses the last port, since the SDK keeps
 *                                            some URLs in static fields), clear all state, and install
 *                                            new LocalApiConfig(port) via GlobalManager.setApiConfig
 *   server.stop();                           stop listening
 *   server.port()
 * Game (game/init, game/init/loginSwitch):
 *   server.setGame(name, icon, validityDays, ejection)   game/init data (default "HYKB Game", "", 7, 0)
 *   server.setNetworkBad(content, tips)                  game/init data.close
 *   server.setMaintenance(content)                       game/init answers 1102 with this content
 *   server.setPolicy(text, validityDays)                 loginSwitch data.contentNet / data.validity
 *   server.setCode(path, code)                           answer `code` on path instead (e.g. "game/init",
 *                                                        "game/init/loginSwitch", "user/grant", "sdkLog/")
 *   server.setHttpStatus(path, status)                   answer that HTTP status on path (e.g. 500)
 * Users (created on first use, by uid):
 *   HykbServer.User u = server.user("uid");  public fields, read and set freely:
 *     token        if set, user/grant answers 2003 and devsdk.php refuses when the sent token differs
 *     grantCode    user/grant answer (default 1000; 2002 sends data.content = grantContent)
 *     fcm          user/grant data.fcm (default 1)
 *     alive        user check on devsdk.php (result.alive; default true)
 *     checkCode    if not 0, the user check answers this code (5001 not alive, 2002 failure...)
 *     adult        heartbeat answers 100 (default false)
 *     allowance    seconds a minor may play (default 3600); interval: heartbeat interval (default 60)
 *     idcardStatus result.idcard_status of the heartbeat (default 1)
 *     played       seconds added up from the heartbeats' `duration`
 *     beforeStart  if > 0, the heartbeat answers 202: a type-1 pop_config with before_start = beforeStart
 *     countdown    if set (moments in seconds), a minor with time left gets 201 with these countdown configs
 *     accessToken  the last access token given out
 *   server.setBanContent(text)               text of the 203 pop config
 *   server.setBanButtons(funcs...)           the 203 pop config's buttons (name = func; default exit_game)
 *   server.setBanSecondary(text)             adds a type-2 pop config (button exit_popup) to the 203 answer
 * Requests (recorded in order):
 *   server.requests("user/grant")  -> List<Request>; Request: host ("sdk", "sdk-alt", "app", "anti"),
 *   path, method, param(name) (query, form or JSON body field), header(name), uid() (from KBU or uid)
 *
 * Answers:
 *   game/init/loginSwitch  {code:1000, data:{status, content, contentNet, validity}}; 1101 without gameId
 *   game/init              {code:1000, data:{gameName, gameIcon, validity, ejection, close:{content,tips}}};
 *                          1102 {data:{maintenanceStartTime, maintenanceEndTime, maintenanceContent}}; 1101
 *   user/grant             reads KBU (base64 "uid|type|token"): {code, msg, data:{fcm, content}}
 *   kuaibao/android/devsdk.php  JSON body {c,a,v,app_id,uid,type,user_token}: a=getAccessToken ->
 *                          {code:100, result:{access_token}}; any other a (the user check) ->
 *                          {code:100, result:{alive}} (or checkCode)
 *   hykb/heartbeat         GET uid, token, duration, gid: adult 100; minor 200 {interval, time_remaining,
 *                          token, idcard_status} until played >= allowance, then 203 with pop_config
 *                          [{type:1, title, content, tips:[..], link:{name,url},
 *                            buttons:[{name, func:"exit_game"}], switch_account_button:{enabled,text}}]
 *   sdkLog/                records the report, {code:1000}
 */
package hykbstub;

import com.m3839.sdk.common.GlobalManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HykbServer {

    public static final class User {
        public final String uid;
        public volatile String token;
        public volatile int grantCode = 1000;
        public volatile String grantContent = "";
        public volatile int fcm = 1;
        public volatile boolean alive = true;
        public volatile int checkCode;
        public volatile boolean adult;
        public volatile int allowance = 3600;
        public volatile int interval = 60;
        public volatile int idcardStatus = 1;
        public volatile long played;
        public volatile int beforeStart;
        public volatile int[] countdown;
        public volatile String accessToken;

        User(String uid) {
            this.uid = uid;
        }
    }

    public static final class Request {
        public final String host;
        public final String path;
        public final String method;
        public final Map<String, String> params;
        public final Map<String, String> headers;

        Request(String host, String path, String method, Map<String, String> params, Map<String, String> headers) {
            this.host = host;
            this.path = path;
            this.method = method;
            this.params = params;
            this.headers = headers;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return headers.get(name);
        }

        /** The user the request is for: KBU's uid, else the uid field. */
        public String uid() {
            String[] kbu = decodeKbu(header("KBU"));
            return kbu != null ? kbu[0] : param("uid");
        }

        @Override
        public String toString() {
            return method + " " + host + "/" + path + " " + params + " " + headers;
        }
    }

    private static int lastPort;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, User> users = new HashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> codes = new HashMap<>();
    private final Map<String, Integer> httpStatus = new HashMap<>();
    private String gameName = "HYKB Game";
    private String gameIcon = "";
    private int validity = 7;
    private int ejection;
    private String networkBadContent = "";
    private String networkBadTips = "";
    private String maintenance;
    private String policy = "Login policy";
    private int policyValidity;
    private String banContent = "Your play time for today is used up.";
    private String[] banButtons;
    private String banSecondary;
    private int tokenCount;

    private HykbServer(HttpServer server) {
        this.server = server;
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "HykbServer");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static synchronized HykbServer start() {
        HttpServer http;
        try {
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", lastPort), 0);
            } catch (IOException e) {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        lastPort = http.getAddress().getPort();
        HykbServer hykb = new HykbServer(http);
        GlobalManager.getInstance().setApiConfig(new LocalApiConfig(lastPort));
        return hykb;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized HykbServer setGame(String name, String icon, int validityDays, int ejection) {
        this.gameName = name;
        this.gameIcon = icon;
        this.validity = validityDays;
        this.ejection = ejection;
        return this;
    }

    public synchronized HykbServer setNetworkBad(String content, String tips) {
        networkBadContent = content;
        networkBadTips = tips;
        return this;
    }

    public synchronized HykbServer setMaintenance(String content) {
        maintenance = content;
        return this;
    }

    public synchronized HykbServer setPolicy(String text, int validityDays) {
        policy = text;
        policyValidity = validityDays;
        return this;
    }

    public synchronized HykbServer setBanContent(String text) {
        banContent = text;
        return this;
    }

    public synchronized HykbServer setBanButtons(String... funcs) {
        banButtons = funcs;
        return this;
    }

    public synchronized HykbServer setBanSecondary(String text) {
        banSecondary = text;
        return this;
    }

    public synchronized HykbServer setCode(String path, int code) {
        codes.put(path, code);
        return this;
    }

    public synchronized HykbServer setHttpStatus(String path, int status) {
        httpStatus.put(path, status);
        return this;
    }

    public synchronized User user(String uid) {
        User user = users.get(uid);
        if (user == null) {
            user = new User(uid);
            users.put(uid, user);
        }
        return user;
    }

    public List<Request> requests(String path) {
        List<Request> list = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String full = exchange.getRequestURI().getPath().substring(1);
        int slash = full.indexOf('/');
        String host = slash < 0 ? "" : full.substring(0, slash);
        String path = slash < 0 ? full : full.substring(slash + 1);

        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            headers.put(e.getKey(), e.getValue().get(0));
        }
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = readAll(exchange.getRequestBody());
        JSONObject json = null;
        try {
            if (body.trim().startsWith("{")) {
                json = new JSONObject(body);
                for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String key = it.next();
                    params.put(key, json.optString(key));
                }
            } else {
                parseForm(body, params);
            }
        } catch (JSONException e) {
            send(exchange, 400, "bad json");
            return;
        }
        Request request = new Request(host, path, exchange.getRequestMethod(), params, headers);
        requests.add(request);

        int status;
        String answer;
        synchronized (this) {
            Integer forced = httpStatus.get(path);
            if (forced != null) {
                status = forced;
                answer = "error " + forced;
            } else {
                status = 200;
                try {
                    answer = answer(request);
                } catch (JSONException e) {
                    status = 500;
                    answer = e.toString();
                }
            }
        }
        if (answer == null) {
            send(exchange, 404, "not found");
        } else {
            send(exchange, status, answer);
        }
    }

    private String answer(Request request) throws JSONException {
        String path = request.path;
        Integer code = codes.get(path);
        String gameId = request.param("gameId");
        boolean noGame = gameId == null || gameId.isEmpty() || "null".equals(gameId);
        JSONObject out = new JSONObject();
        JSONObject data = new JSONObject();
        switch (path) {
            case "game/init/loginSwitch":
                out.put("code", code != null ? code : noGame ? 1101 : 1000);
                data.put("status", 1);
                data.put("content", policy);
                data.put("contentNet", policy);
                data.put("validity", policyValidity);
                out.put("data", data);
                return out.toString();
            case "game/init":
                int initCode = code != null ? code : noGame ? 1101 : maintenance != null ? 1102 : 1000;
                out.put("code", initCode);
                out.put("msg", initCode == 1000 ? "ok" : "init refused");
                if (initCode == 1102) {
                    data.put("maintenanceStartTime", "");
                    data.put("maintenanceEndTime", "");
                    data.put("maintenanceContent", maintenance);
                } else {
                    data.put("gameName", gameName);
                    data.put("gameIcon", gameIcon);
                    data.put("validity", validity);
                    data.put("ejection", ejection);
                    data.put("close", new JSONObject().put("content", networkBadContent).put("tips", networkBadTips));
                }
                out.put("data", data);
                return out.toString();
            case "user/grant": {
                String[] kbu = decodeKbu(request.header("KBU"));
                int grantCode;
                User user = null;
                if (noGame || kbu == null) {
                    grantCode = 1001;
                } else {
                    user = user(kbu[0]);
                    grantCode = code != null ? code
                            : user.token != null && !user.token.equals(kbu[2]) ? 2003 : user.grantCode;
                }
                out.put("code", grantCode);
                out.put("msg", grantCode == 1000 ? "ok" : "grant refused");
                data.put("fcm", user != null ? user.fcm : 0);
                data.put("content", user != null ? user.grantContent : "");
                out.put("data", data);
                return out.toString();
            }
            case "kuaibao/android/devsdk.php": {
                String uid = request.param("uid");
                if (uid == null || uid.isEmpty()) {
                    return out.put("code", 2002).put("msg", "no user").toString();
                }
                User user = user(uid);
                boolean tokenOk = user.token == null || user.token.equals(request.param("user_token"));
                if ("getAccessToken".equals(request.param("a"))) {
                    if (!tokenOk) {
                        return out.put("code", 2002).put("msg", "token refused").toString();
                    }
                    user.accessToken = "at-" + uid + "-" + (++tokenCount);
                    out.put("code", code != null ? code : 100);
                    out.put("result", new JSONObject().put("access_token", user.accessToken));
                    return out.toString();
                }
                if (user.checkCode != 0) {
                    return out.put("code", user.checkCode).put("msg", "check refused").toString();
                }
                out.put("code", 100);
                out.put("result", new JSONObject().put("alive", user.alive && tokenOk));
                return out.toString();
            }
            case "hykb/heartbeat": {
                String uid = request.param("uid");
                if (uid == null || uid.isEmpty()) {
                    return out.put("code", 401).put("message", "no user").toString();
                }
                User user = user(uid);
                try {
                    user.played += Long.parseLong(request.param("duration"));
                } catch (NumberFormatException | NullPointerException ignored) {
                }
                data.put("idcard_status", user.idcardStatus);
                data.put("token", "hb-" + uid + "-" + (++tokenCount));
                if (user.adult) {
                    out.put("code", 100);
                } else if (user.beforeStart > 0) {
                    out.put("code", 202);
                    JSONObject pop = new JSONObject();
                    pop.put("type", 1);
                    pop.put("content", "Play is not open yet.");
                    pop.put("before_start", user.beforeStart);
                    pop.put("before_start_text", "Play opens in %before_start%");
                    pop.put("before_start_format", "%min%:%sec%");
                    pop.put("buttons", new JSONArray().put(new JSONObject()
                            .put("name", "Exit game").put("func", "exit_game")));
                    data.put("pop_config", new JSONArray().put(pop));
                } else if (user.played < user.allowance) {
                    int[] moments = user.countdown;
                    out.put("code", moments != null ? 201 : 200);
                    data.put("interval", user.interval);
                    data.put("time_remaining", user.allowance - user.played);
                    if (moments != null) {
                        JSONArray countdown = new JSONArray();
                        for (int moment : moments) {
                            countdown.put(new JSONObject().put("type", 1).put("moment", moment)
                                    .put("content", moment + " seconds left")
                                    .put("buttons", new JSONArray().put(new JSONObject()
                                            .put("name", "OK").put("func", "exit_popup"))));
                        }
                        data.put("countdown", countdown);
                    }
                } else {
                    out.put("code", 203);
                    data.put("time_remaining", 0);
                    JSONObject pop = new JSONObject();
                    pop.put("type", 1);
                    pop.put("title", "Anti-addiction");
                    pop.put("content", banContent);
                    pop.put("tips", new JSONArray().put("Play time is limited for minors."));
                    pop.put("link", new JSONObject().put("name", "Details")
                            .put("url", "http://127.0.0.1:" + port() + "/h5/anti.html"));
                    JSONArray buttons = new JSONArray();
                    if (banButtons == null) {
                        buttons.put(new JSONObject().put("name", "Exit game").put("func", "exit_game"));
                    } else {
                        for (String func : banButtons) {
                            buttons.put(new JSONObject().put("name", func).put("func", func));
                        }
                    }
                    pop.put("buttons", buttons);
                    pop.put("switch_account_button", new JSONObject().put("enabled", true).put("text", "Switch account"));
                    JSONArray pops = new JSONArray().put(pop);
                    if (banSecondary != null) {
                        pops.put(new JSONObject().put("type", 2).put("content", banSecondary)
                                .put("buttons", new JSONArray().put(new JSONObject()
                                        .put("name", "OK").put("func", "exit_popup"))));
                    }
                    data.put("pop_config", pops);
                }
                out.put("message", "ok");
                out.put("result", data);
                return out.toString();
            }
            case "sdkLog/":
                return out.put("code", code != null ? code : 1000).put("msg", "ok").toString();
            default:
                return null;
        }
    }

    static String[] decodeKbu(String kbu) {
        if (kbu == null || kbu.isEmpty()) {
            return null;
        }
        try {
            String[] parts = new String(Base64.getMimeDecoder().decode(kbu), StandardCharsets.UTF_8).split("\\|", -1);
            return parts.length == 3 && !parts[0].isEmpty() ? parts : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                into.put(key, value);
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
