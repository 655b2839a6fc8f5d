package mainremote;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The replacement backend of the app (see shared/DESIGN.md). Every mainremote call is a form POST with
 * serviceCode, methodCode, version, token and msgBody (JSON of the params); it is dispatched on
 * (serviceCode, methodCode) to a handler that an area class (LoginApi, CourseApi, ...) registers.
 * Replies are {"success","errorCode","errorMsg","data","totalPage"}. State is the seed data.json, copied
 * per Server, and kept in memory.
 */
public class Server {

    /** A handler. It returns the reply envelope (a JSONObject), or byte[] for a download; null answers 404. */
    public interface Api {
        Object call(Req r) throws Exception;
    }

    /** One request: its fields, the params (msgBody, or the plain form fields) and the user of its token. */
    public static class Req {
        public Server s;
        public String path, service, method, version, token, host;
        public JSONObject params;
        /** The logged-in user of the token, or null. */
        public JSONObject user;

        /** The user named by the first of these params that names one, else the user of the token. */
        public JSONObject userOf(String... keys) {
            for (String key : keys) {
                JSONObject u = s.user(str(key));
                if (u != null) {
                    return u;
                }
            }
            return user;
        }

        public String str(String key) {
            String v = params.getString(key);
            return v == null ? "" : v;
        }

        public int num(String key, int def) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static String seed;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JSONObject data = JSON.parseObject(seed(), Feature.OrderedField);
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Api> paths = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    /** The last picture check code issued (LoginApi); a login must match it. */
    public String checkCode;

    private Server(int port) throws IOException {
        LoginApi.register(this);
        CourseApi.register(this);
        ExamApi.register(this);
        PracticeApi.register(this);
        TaskApi.register(this);
        UserApi.register(this);
        HomeApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                answer(ex);
            }
        });
        http.setExecutor(pool);
        http.start();
    }

    public static Server start(int port) throws IOException {
        return new Server(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("mainremote server: http://127.0.0.1:" + s.port() + "  (app: -Dserver.url=http://127.0.0.1:" + s.port() + ")");
    }

    /** The mainremote handler of (serviceCode, methodCode); returns the one it replaces, or null. */
    public Api on(String serviceCode, String methodCode, Api api) {
        return apis.put(serviceCode + "/" + methodCode, api);
    }

    /** A handler for the paths starting with prefix; its params are the plain form (and query) fields. */
    public void onPath(String prefix, Api api) {
        paths.put(prefix, api);
    }

    /** The live state (seed data.json plus what the app stored); tests may edit it. */
    public JSONObject data() {
        return data;
    }

    /** The array under key in the state, created when missing. */
    public JSONArray list(String key) {
        JSONArray a = data.getJSONArray(key);
        if (a == null) {
            data.put(key, a = new JSONArray());
        }
        return a;
    }

    /** The user whose workerNo, empNo, empNumber or workerId is key, or null. */
    public JSONObject user(String key) {
        if (key != null && !key.isEmpty()) {
            for (Object o : list("users")) {
                JSONObject u = (JSONObject) o;
                if (key.equals(u.getString("workerNo")) || key.equals(u.getString("empNo"))
                        || key.equals(u.getString("empNumber")) || key.equals(u.getString("workerId"))) {
                    return u;
                }
            }
        }
        return null;
    }

    /** Opens a session for u and returns its new token. */
    public String login(JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.getString("workerNo"));
        return token;
    }

    // ---- replies ----

    public static JSONObject reply(boolean success, String code, String msg, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("success", success);
        r.put("errorCode", code);
        r.put("errorMsg", msg);
        r.put("data", data);
        r.put("totalPage", 0);
        return r;
    }

    /** Success; data is read by RequestUtil.dataJson / dateArrayJson as it is. */
    public static JSONObject ok(Object data) {
        return reply(true, "10000", "成功", data);
    }

    /** Success with data = {"data": payload}, for RequestUtil.dateJson / strArrayJson. */
    public static JSONObject okData(Object payload) {
        return ok(new JSONObject().fluentPut("data", payload));
    }

    public static JSONObject fail(String code, String msg) {
        return reply(false, code, msg, null);
    }

    /** Page number page (from 1) of rows items; set the reply's totalPage with totalPage(all.size(), rows). */
    public static JSONArray page(List<?> all, int page, int rows) {
        JSONArray a = new JSONArray();
        int from = Math.max(page - 1, 0) * Math.max(rows, 1);
        a.addAll(all.subList(Math.min(from, all.size()), Math.min(from + Math.max(rows, 1), all.size())));
        return a;
    }

    public static int totalPage(int size, int rows) {
        return (size + Math.max(rows, 1) - 1) / Math.max(rows, 1);
    }

    /** The first entry of list whose key is value, or null. */
    public static JSONObject find(JSONArray list, String key, String value) {
        for (Object o : list) {
            JSONObject j = (JSONObject) o;
            if (value != null && value.equals(j.getString(key))) {
                return j;
            }
        }
        return null;
    }

    /** One more than the largest id in list. */
    public static int nextId(JSONArray list) {
        int max = 0;
        for (Object o : list) {
            max = Math.max(max, ((JSONObject) o).getIntValue("id"));
        }
        return max + 1;
    }

    /** The usable questions of a chapter. */
    public static List<JSONObject> questions(Server s, int chapterId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("questions")) {
            JSONObject q = (JSONObject) o;
            if (q.getIntValue("catalogId") == chapterId && "1".equals(q.getString("isUsable"))) {
                out.add(q);
            }
        }
        return out;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- transport ----

    private void answer(HttpExchange ex) throws IOException {
        Object reply;
        try {
            Map<String, String> form = form(ex.getRequestURI().getRawQuery());
            form.putAll(form(new String(read(ex.getRequestBody()), "UTF-8")));
            String host = ex.getRequestHeaders().getFirst("Host");
            reply = dispatch(ex.getRequestURI().getPath(), form, host == null ? "127.0.0.1:" + port() : host);
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail("500", "服务器错误：" + e);
        }
        byte[] out = reply instanceof byte[] ? (byte[]) reply
                : reply == null ? "not found".getBytes("UTF-8") : JSON.toJSONString(reply).getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream"
                : reply == null ? "text/plain" : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(reply == null ? 404 : 200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private synchronized Object dispatch(String path, Map<String, String> form, String host) throws Exception {
        Req r = new Req();
        r.s = this;
        r.path = path;
        r.host = host;
        r.service = form.get("serviceCode");
        r.method = form.get("methodCode");
        r.version = form.get("version");
        r.token = form.containsKey("token") ? form.get("token") : "";
        r.user = user(sessions.get(r.token));
        for (Map.Entry<String, Api> e : paths.entrySet()) {
            if (path.startsWith(e.getKey())) {
                r.params = new JSONObject(new HashMap<String, Object>(form));
                return e.getValue().call(r);
            }
        }
        String body = form.get("msgBody");
        r.params = body == null || body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
        if ("40003".equals(r.service) && r.user == null && !"login".equals(r.method) && !"quickLogin".equals(r.method)) {
            return fail("99999", "登录验证已失效，请重新登录");
        }
        Api api = apis.get(r.service + "/" + r.method);
        return api == null ? fail("404", "未知接口 " + r.service + "/" + r.method) : api.call(r);
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (text != null) {
            for (String kv : text.split("&")) {
                int i = kv.indexOf('=');
                if (!kv.isEmpty()) {
                    m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                            i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        return m;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static synchronized String seed() {
        if (seed == null) {
            try {
                seed = new String(read(Server.class.getResourceAsStream("data.json")), "UTF-8");
            } catch (IOException e) {
                throw new IllegalStateException("mainremote/data.json", e);
            }
        }
        return seed;
    }
}
