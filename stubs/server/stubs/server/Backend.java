/*
 * Stand-in for the app's backend (see StandIn): every endpoint the app calls, over state seeded
 * from the JSON files in stubs/server/data: users and their logins, the store's columns, floors
 * and booths, templates and their JSON, works, specs, the editor's catalogues (materials, fonts,
 * pictures), each user's image folders, and the files uploaded to it or to OSS.
 *
 * Replies use the envelopes the callers read: {resultCode, error, data} for the app's own api/
 * calls (ApiResponse), {code: 200, success: 1, message, data} for the editor's v5/, v4/, qs/ and
 * api/v1 calls (BaseDataModel, BaseDataModelV5), and OSS's own replies on *.aliyuncs.com.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {
    /** Host of the pictures and files the stand-in hands out (ResPathUtil's picture host). */
    static final String FILES = "https://img1.studio.example/";
    static final String BUCKET = "zebra-stand-in";
    static final int NOT_LOGGED_IN = 401;
    static final int LOGIN_EXPIRED = 402;

    private final Gson gson = new Gson();
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Integer> stsTokens = new HashMap<>();
    private final List<JsonObject> templates = new ArrayList<>();
    private final Map<String, JsonObject> works = new LinkedHashMap<>();
    private final List<JsonObject> specs = new ArrayList<>();
    private final Map<Integer, List<JsonObject>> images = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final JsonObject store;
    private final JsonObject catalog;
    private int lastUid;
    private int lastWork;
    private int lastImage;
    private int lastFile;

    public Backend(Path data) throws IOException {
        for (JsonElement u : read(data, "users.json").getAsJsonArray()) {
            JsonObject user = u.getAsJsonObject();
            users.put(user.get("uid").getAsInt(), user);
            lastUid = Math.max(lastUid, user.get("uid").getAsInt());
        }
        for (JsonElement t : read(data, "templates.json").getAsJsonArray()) {
            JsonObject template = t.getAsJsonObject();
            // the template's JSON is served where its json_url points, as the editor reads it
            files.put("/" + template.get("json_url").getAsString(), document(template.remove("pdata")));
            templates.add(template);
        }
        for (JsonElement w : read(data, "works.json").getAsJsonArray()) {
            JsonObject work = w.getAsJsonObject();
            lastWork = Math.max(lastWork, work.get("id").getAsInt());
            works.put(work.get("works_id").getAsString(), work);
            // a work with pages of its own carries them (pdata), else it has its template's or a blank page
            byte[] document = work.has("pdata") ? document(work.remove("pdata"))
                    : files.get("/template/" + work.get("template_id").getAsString() + ".json");
            files.put("/" + work.get("json_url").getAsString(), document != null ? document : blankDocument(work));
        }
        for (JsonElement s : read(data, "specs.json").getAsJsonArray()) {
            specs.add(s.getAsJsonObject());
        }
        store = read(data, "store.json").getAsJsonObject();
        catalog = read(data, "catalog.json").getAsJsonObject();
        // the web pages the app opens in its web view (the invite page, the service agreement)
        for (Map.Entry<String, JsonElement> page : catalog.getAsJsonObject("pages").entrySet()) {
            files.put(page.getKey(), page.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        }
        // every font's file is one real font, data/font.ttf (DejaVu Sans). The link is a path on
        // ResPathUtil's font host, which has no trailing slash.
        byte[] fontFile = Files.readAllBytes(data.resolve("font.ttf"));
        for (JsonElement f : catalog.getAsJsonArray("fonts")) {
            files.put(f.getAsJsonObject().get("link").getAsString(), fontFile);
        }
    }

    /** The JSON document of pages as the editor reads it: {code, data: {pdata}}. */
    private static byte[] document(JsonElement pdata) {
        JsonObject document = new JsonObject();
        document.addProperty("code", 200);
        JsonObject wrapped = new JsonObject();
        wrapped.add("pdata", pdata);
        document.add("data", wrapped);
        return document.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JsonElement read(Path data, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------------------- plumbing

    /** A reply: status, content type, body and further headers (names sent as written). */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** Answers one request; any failure of its own is a 500 with the failure's text. */
    Reply answer(Request request) {
        try {
            synchronized (this) {
                return route(request);
            }
        } catch (RuntimeException | IOException e) {
            return new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Reply json(JsonObject body) {
        return new Reply(200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The app's own envelope (ApiResponse): resultCode 0 is success. */
    private Reply ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", 0);
        o.addProperty("error", "");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return json(o);
    }

    private Reply failed(int code, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("error", error);
        return json(o);
    }

    /** The editor's envelope (BaseDataModel, BaseDataModelV5): code 200 is success. */
    private Reply v(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("success", 1);
        o.addProperty("message", "ok");
        o.add("data", data);
        return json(o);
    }

    private Reply vFailed(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", 0);
        o.addProperty("message", message);
        return json(o);
    }

    /**
     * The user whose uid and token the request carries, or null: in its parameters when they hold
     * a token (the upload form, OkHttpUtil's signed calls), else in its headers.
     */
    private JsonObject login(Request r) {
        boolean inParams = r.param("token") != null;
        String uid = inParams ? r.param("uid") : r.header("uid");
        String token = inParams ? r.param("token") : r.header("token");
        if (uid == null || token == null) {
            return null;
        }
        Integer owner = tokens.get(token);
        return owner != null && String.valueOf(owner).equals(uid.trim()) ? users.get(owner) : null;
    }

    private static int uid(JsonObject user) {
        return user.get("uid").getAsInt();
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page) * Math.max(1, size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(1, size))));
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private final List<Route> routes = new ArrayList<>();
    private final Set<String> failing = new HashSet<>();

    /** Until heal(path), every request to this path gets a 500, as from a backend that fails. */
    public synchronized void fail(String path) {
        failing.add(path);
    }

    public synchronized void heal(String path) {
        failing.remove(path);
    }

    private interface Action {
        Reply run(Request r, Matcher m) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Action action;

        Route(String method, String path, Action action) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.action = action;
        }
    }

    private void on(String method, String path, Action action) {
        routes.add(new Route(method, path, action));
    }

    private Reply route(Request r) throws IOException {
        if (failing.contains(r.path)) {
            return new Reply(500, "text/plain", ("failing on purpose: " + r.path).getBytes(StandardCharsets.UTF_8));
        }
        if (r.host.endsWith(".aliyuncs.com")) {
            return oss(r);
        }
        if (routes.isEmpty()) {
            routes();
        }
        for (Route route : routes) {
            Matcher m = route.path.matcher(r.path);
            if ((route.method.equals(r.method) || "*".equals(route.method)) && m.matches()) {
                return route.action.run(r, m);
            }
        }
        if ("GET".equals(r.method) || "HEAD".equals(r.method)) {
            return file(r.path);
        }
        return new Reply(404, "text/plain", ("no such endpoint: " + r.method + " " + r.path).getBytes(StandardCharsets.UTF_8));
    }

    private Reply file(String path) throws IOException {
        byte[] bytes = files.get(path);
        // pictures the code names by a path of its own are drawn like the /img/ ones
        JsonObject named = catalog.getAsJsonObject("named_pictures");
        if (bytes == null && (bytes = Pictures.solid(named.has(path) ? "/img/" + named.get(path).getAsString() + ".png" : path)) != null) {
            files.put(path, bytes);
        }
        if (bytes == null && (bytes = Pictures.shape(path)) != null) {
            files.put(path, bytes);
        }
        if (bytes == null) {
            return new Reply(404, "text/plain", ("no such file: " + path).getBytes(StandardCharsets.UTF_8));
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".svg") ? "image/svg+xml" : path.endsWith(".json") ? "application/json; charset=utf-8"
                : path.endsWith(".html") || path.startsWith("/activity/") ? "text/html; charset=utf-8"
                : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        return new Reply(200, type, bytes);
    }

    /** Stores bytes under a new path and returns the URL the app can GET them from. */
    private String keep(String prefix, String suffix, byte[] bytes) {
        String path = prefix + (++lastFile) + suffix;
        files.put(path, bytes);
        return FILES + path.substring(1);
    }

    // ------------------------------------------------------------------------------- endpoints

    private void routes() {
        // sign-in stand-in: any WeChat code signs in; a code seen before signs in the same user
        on("POST", "/api/user/login/weixin", (r, m) -> {
            String code = r.param("code");
            if (code == null || code.isEmpty()) {
                return failed(400, "code is required");
            }
            JsonObject user = null;
            for (JsonObject u : users.values()) {
                if (code.equals(u.has("code") ? u.get("code").getAsString() : null)) {
                    user = u;
                }
            }
            if (user == null) {
                user = new JsonObject();
                user.addProperty("uid", ++lastUid);
                user.addProperty("code", code);
                user.addProperty("nickname", "用户" + lastUid);
                user.addProperty("avatar", FILES + "img/5b8def-96x96.png");
                user.addProperty("wool", 10);
                user.addProperty("is_lifelong_vip", false);
                users.put(lastUid, user);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, uid(user));
            JsonObject login = new JsonObject();
            login.addProperty("uid", uid(user));
            login.addProperty("token", token);
            return ok(login);
        });
        on("POST", "/api/user/info", (r, m) -> {
            JsonObject user = login(r);
            if (user == null) {
                return failed(NOT_LOGGED_IN, "请先登录");
            }
            JsonObject business = new JsonObject();
            business.add("wool", user.get("wool"));
            business.add("is_lifelong_vip", user.get("is_lifelong_vip"));
            JsonObject profile = new JsonObject();
            profile.add("uid", user.get("uid"));
            profile.add("nickname", user.get("nickname"));
            profile.add("avatar", user.get("avatar"));
            JsonObject info = new JsonObject();
            info.add("business", business);
            info.add("profile", profile);
            return ok(info);
        });
        on("POST", "/api/user/logout", (r, m) -> {
            if (login(r) == null) {
                return failed(NOT_LOGGED_IN, "请先登录");
            }
            tokens.remove(r.header("token") != null ? r.header("token") : r.param("token"));
            return ok(new JsonObject());
        });
        on("POST", "/api/wool/decr", (r, m) -> {
            JsonObject user = login(r);
            if (user == null) {
                return failed(NOT_LOGGED_IN, "请先登录");
            }
            int delta = r.intParam("delta", 0);
            int wool = user.get("wool").getAsInt();
            if (delta <= 0) {
                return failed(400, "delta must be positive");
            }
            if (wool < delta) {
                return failed(4001, "羊毛不足");
            }
            user.addProperty("wool", wool - delta);
            JsonObject left = new JsonObject();
            left.addProperty("wool", wool - delta);
            return ok(left);
        });

        // the store
        on("POST", "/api/special_columns", (r, m) -> {
            int channel = r.intParam("channel_id", 1);
            List<JsonObject> columns = new ArrayList<>();
            for (JsonElement c : store.getAsJsonArray("special_columns")) {
                if (c.getAsJsonObject().get("channel_id").getAsInt() == channel) {
                    columns.add(c.getAsJsonObject());
                }
            }
            JsonObject o = new JsonObject();
            o.add("special_columns", array(page(columns, r.intParam("page", 0), r.intParam("page_size", 20))));
            return ok(o);
        });
        on("POST", "/api/floors", (r, m) -> {
            int column = r.intParam("special_column_id", -1);
            List<JsonObject> floors = new ArrayList<>();
            for (JsonElement f : store.getAsJsonArray("floors")) {
                JsonObject floor = f.getAsJsonObject();
                if (floor.get("special_column_id").getAsInt() == column) {
                    JsonObject out = floor.deepCopy();
                    JsonArray cells = new JsonArray();
                    for (JsonElement id : floor.getAsJsonArray("template_ids")) {
                        JsonObject t = template(id.getAsString());
                        if (t != null) {
                            cells.add(cell(t));
                        }
                    }
                    out.remove("template_ids");
                    out.add("templates", cells);
                    floors.add(out);
                }
            }
            JsonObject o = new JsonObject();
            o.add("floors", array(page(floors, r.intParam("page", 0), r.intParam("page_size", 20))));
            return ok(o);
        });
        on("POST", "/api/booths/navigations/items", (r, m) -> {
            JsonObject o = new JsonObject();
            o.add("booths", store.get("booths"));
            o.add("layout", store.get("layout"));
            return ok(o);
        });
        // search: the word is looked for in the title and keywords; page counts from 0
        on("POST", "/api/template/search", (r, m) -> {
            String word = r.param("word") == null ? "" : r.param("word").trim();
            int spec = r.intParam("spec_id", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : templates) {
                String text = t.get("title").getAsString() + " " + t.get("keywords").getAsString();
                if (text.contains(word) && (spec == 0 || t.get("spec_id").getAsInt() == spec)) {
                    found.add(cell(t));
                }
            }
            int size = Math.max(1, r.intParam("page_size", 20));
            int pageNo = r.intParam("page", 0);
            JsonObject pagination = new JsonObject();
            pagination.addProperty("total", found.size());
            pagination.addProperty("totalPage", (found.size() + size - 1) / size);
            pagination.addProperty("page", pageNo);
            pagination.addProperty("pageSize", size);
            JsonObject o = new JsonObject();
            o.add("templates", array(page(found, pageNo, size)));
            o.add("pagination", pagination);
            return ok(o);
        });
        on("POST", "/api/template/detail", (r, m) -> {
            List<String> ids = Request.list(r.json, "template_ids");
            JsonObject t = ids.isEmpty() ? null : template(ids.get(0));
            return t == null ? failed(404, "模板不存在") : ok(templateModel(t));
        });

        // works (the app's api/works/* and the editor's v5 works calls share them)
        on("POST", "/api/works/create", (r, m) -> {
            JsonObject user = login(r);
            return user == null ? failed(NOT_LOGGED_IN, "请先登录") : ok(wrap("works", create(user, r)));
        });
        on("POST", "/api/works/list", (r, m) -> {
            JsonObject user = login(r);
            if (user == null || r.intParam("uid", -1) != uid(user)) {
                return failed(NOT_LOGGED_IN, "请先登录");
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject w : works.values()) {
                if (w.get("uid").getAsInt() == uid(user)) {
                    mine.add(0, w);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", mine.size());
            o.add("list", array(page(mine, r.intParam("page", 0), r.intParam("page_size", 10))));
            return ok(o);
        });
        on("POST", "/api/works/(detail|copy|delete)", (r, m) -> {
            JsonObject user = login(r);
            if (user == null || r.intParam("uid", -1) != uid(user)) {
                return failed(NOT_LOGGED_IN, "请先登录");
            }
            JsonObject work = works.get(String.valueOf(r.param("works_id")));
            if (work == null || work.get("uid").getAsInt() != uid(user)) {
                return failed(404, "作品不存在");
            }
            switch (m.group(1)) {
                case "detail":
                    return ok(wrap("works", work));
                case "copy":
                    JsonObject copy = newWork(user, work);
                    files.put("/" + copy.get("json_url").getAsString(), files.get("/" + work.get("json_url").getAsString()));
                    return ok(wrap("works", copy));
                default:
                    works.remove(work.get("works_id").getAsString());
                    return ok(new JsonObject());
            }
        });
        on("POST", "/v5/api/v5/works/works/detail", (r, m) -> {
            JsonObject user = login(r);
            JsonObject work = works.get(String.valueOf(r.param("works_id")));
            if (user == null) {
                return vFailed(LOGIN_EXPIRED, "login expired");
            }
            return work == null || work.get("uid").getAsInt() != uid(user) ? vFailed(404, "no such work") : v(project(work));
        });
        on("POST", "/v5/api/v5/works/index/add", (r, m) -> {
            JsonObject user = login(r);
            return user == null ? vFailed(LOGIN_EXPIRED, "login expired") : v(project(create(user, r)));
        });
        on("GET", "/v5/api/v5/works/([^/]+)/sync/download_url", (r, m) -> {
            JsonObject work = works.get(m.group(1));
            return work == null ? vFailed(404, "no such work") : v(wrap("url", work.get("first_img")));
        });
        // saving a work: the JSON the app put on OSS for this version becomes the work's JSON
        on("PUT", "/v5/api/v5/works/([^/]+)", (r, m) -> {
            JsonObject user = login(r);
            JsonObject work = works.get(m.group(1));
            if (user == null) {
                return vFailed(LOGIN_EXPIRED, "login expired");
            }
            if (work == null || work.get("uid").getAsInt() != uid(user)) {
                return vFailed(404, "no such work");
            }
            int version = r.intParam("version", work.get("version").getAsInt());
            String id = m.group(1);
            String uploaded = uploadPath(user) + "/event/" + id + "/" + id + "_v" + version + ".json";
            if (files.containsKey("/" + uploaded)) {
                work.addProperty("json_url", uploaded);
            }
            work.addProperty("version", version);
            for (String key : new String[] {"thumb", "first_img", "title"}) {
                String value = r.param(key);
                if (value != null) {
                    // the app sends its pictures as keys on the picture host; works carry full addresses
                    work.addProperty(key, key.equals("title") || value.startsWith("http") ? value : FILES + value.replaceFirst("^/", ""));
                }
            }
            for (String key : new String[] {"page_width", "page_height"}) {
                if (r.param(key) != null) {
                    work.addProperty(key, r.intParam(key, 0));
                }
            }
            work.addProperty("update_time", now());
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("success", 1);
            o.addProperty("message", "ok");
            o.add("data", project(work));
            return json(o);
        });
        on("GET", "(?:/v5/api/v5)?/api/v1/users/(\\d+)/events/([^/]+)", (r, m) -> {
            JsonObject user = login(r);
            JsonObject work = works.get(m.group(2));
            if (user == null || !m.group(1).equals(String.valueOf(uid(user)))) {
                return vFailed(LOGIN_EXPIRED, "login expired");
            }
            return work == null || work.get("uid").getAsInt() != uid(user) ? vFailed(404, "no such work") : v(project(work));
        });
        on("GET", "(/v5/api/v5)?/api/plat/v1/users/(\\d+)/events/([^/]+)/ads", (r, m) -> v(new JsonObject()));

        // uploads: the works_upload_oss fallback (uid and token travel in the form)
        on("POST", "/v5/api/v5/works/works/works_upload_oss", (r, m) -> {
            JsonObject user = login(r);
            String object = r.param("object");
            byte[] bytes = r.files.get("uploadFile");
            if (user == null) {
                return failed(NOT_LOGGED_IN, "请先登录");
            }
            if (object == null || object.isEmpty() || bytes == null) {
                return failed(400, "object and uploadFile are required");
            }
            String key = object.startsWith("/") ? object.substring(1) : object;
            files.put("/" + key, bytes);
            return ok(wrap("url", new com.google.gson.JsonPrimitive(FILES + key)));
        });
        on("GET", "(/v5/api/v5)?/api/plat/v1/users/(\\d+)/stss", (r, m) -> sts(r, m.group(2)));
        on("GET", "/api/v1/stss/(\\d+)", (r, m) -> sts(r, m.group(1)));

        // the cut-out's matting call: the uploaded picture (a URL of the stand-in's or base64)
        // comes back without the colour of its corner
        on("POST", "/v5/ai/img_body_seg", (r, m) -> {
            JsonObject user = login(r);
            if (user == null) {
                return failed(NOT_LOGGED_IN, "请先登录");
            }
            int used = user.has("matting_used") ? user.get("matting_used").getAsInt() : 0;
            int total = catalog.get("matting_per_user").getAsInt();
            if (used >= total) {
                return failed(4002, "抠图次数已用完");
            }
            byte[] cut = picture(r.param("image"));
            cut = cut == null ? null : Pictures.cutOut(cut);
            if (cut == null) {
                return failed(400, "image is no picture");
            }
            user.addProperty("matting_used", used + 1);
            JsonObject o = new JsonObject();
            o.addProperty("total", total);
            o.addProperty("url", keep("/matting/", ".png", cut));
            o.addProperty("used", used + 1);
            return ok(o);
        });

        // specs
        on("GET", "/v5/api/v5/template-tag/specs/(\\d+)", (r, m) -> {
            JsonObject spec = spec("id", Integer.parseInt(m.group(1)), null, 0);
            return spec == null ? vFailed(404, "no such spec") : v(specDetail(spec));
        });
        on("GET", "/v5/api/v5/template-tag/spec-id", (r, m) -> {
            JsonObject spec = r.param("sizeId") != null ? spec("sizeId", r.intParam("sizeId", -1), null, 0)
                    : spec("width", r.intParam("width", -1), "height", r.intParam("height", -1));
            return spec == null ? vFailed(404, "no such spec") : v(specDetail(spec));
        });

        // templates as the editor reads them
        on("GET", "(/v5/api/v5)?/api/plat/v1/store/([^/]+)", (r, m) -> {
            JsonObject t = template(m.group(2));
            return t == null ? vFailed(404, "no such template") : v(templateModel(t));
        });
        on("GET", "/v5/api/v5/app/template/([^/]+)/?", (r, m) -> {
            JsonObject t = template(m.group(1));
            return t == null ? vFailed(404, "no such template") : v(templateModel(t));
        });
        on("GET", "/api/v1/store_templates/([^/]+)/pay_list", (r, m) -> {
            JsonObject t = template(m.group(1));
            return t == null ? vFailed(404, "no such template") : v(wrap("font", fonts(t.getAsJsonArray("font_ids"))));
        });
        on("GET", "(/v5)?/api/v5/api/plat/v1/users/(\\d+)/template_collect", (r, m) -> v(listData(new ArrayList<>(), 0, 20)));

        // the user's pictures: one folder per name, images paged by page_number and per_page
        on("GET", "/v5/api/v1/users/(\\d+)/image_folders", (r, m) -> {
            JsonObject user = login(r);
            if (user == null || !m.group(1).equals(String.valueOf(uid(user)))) {
                return vFailed(LOGIN_EXPIRED, "login expired");
            }
            JsonArray folders = catalog.getAsJsonArray("image_folders").deepCopy();
            for (JsonElement f : folders) {
                String id = f.getAsJsonObject().get("folder_id").getAsString();
                f.getAsJsonObject().addProperty("count", images.getOrDefault(uid(user), new ArrayList<>()).stream()
                        .filter(i -> i.get("folderId").getAsString().equals(id)).count());
            }
            return v(folders);
        });
        on("GET", "/v5/api/v1/users/(\\d+)/images", (r, m) -> {
            JsonObject user = login(r);
            if (user == null || !m.group(1).equals(String.valueOf(uid(user)))) {
                return vFailed(LOGIN_EXPIRED, "login expired");
            }
            String folder = r.param("folder_id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject image : images.getOrDefault(uid(user), new ArrayList<>())) {
                if (folder == null || folder.isEmpty() || folder.equals(image.get("folderId").getAsString())) {
                    found.add(0, image);
                }
            }
            return v(listData(found, r.intParam("page_number", 0), r.intParam("per_page", 20)));
        });
        on("POST", "/v5/api/v1/users/(\\d+)/images", (r, m) -> {
            JsonObject user = login(r);
            if (user == null || !m.group(1).equals(String.valueOf(uid(user)))) {
                return vFailed(LOGIN_EXPIRED, "login expired");
            }
            if (r.param("url") == null || r.param("url").isEmpty()) {
                return vFailed(400, "url is required");
            }
            JsonObject image = new JsonObject();
            image.addProperty("id", ++lastImage);
            image.addProperty("url", r.param("url"));
            image.addProperty("folderId", r.intParam("folder_id", 0));
            images.computeIfAbsent(uid(user), k -> new ArrayList<>()).add(image);
            return v(image);
        });
        on("DELETE", "/api/v1/users/(\\d+)/image_folders/(\\d+)/images", (r, m) -> {
            JsonObject user = login(r);
            if (user == null || !m.group(1).equals(String.valueOf(uid(user)))) {
                return vFailed(LOGIN_EXPIRED, "login expired");
            }
            List<String> ids = List.of(String.valueOf(r.param("image_ids")).split(","));
            images.getOrDefault(uid(user), new ArrayList<>()).removeIf(i -> ids.contains(i.get("id").getAsString()));
            return v(new JsonObject());
        });

        // the editor's catalogues
        on("GET", "/v4/app/pictureIndex2/?", (r, m) -> v(wrap("pictureCategories", catalog.get("picture_categories"))));
        on("GET", "/v4/app/pictures/?", (r, m) -> {
            String category = r.param("cateId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement p : catalog.getAsJsonArray("pictures")) {
                if (category == null || category.equals(p.getAsJsonObject().get("cateId").getAsString())) {
                    found.add(p.getAsJsonObject());
                }
            }
            return v(listData(found, r.intParam("page_number", r.intParam("page", 0)), r.intParam("per_page", 30)));
        });
        on("GET", "/v5/api/v5/store/fonts", (r, m) -> {
            JsonObject all = new JsonObject();
            for (JsonElement f : catalog.getAsJsonArray("fonts")) {
                all.add(f.getAsJsonObject().get("fontIdNo").getAsString(), f);
            }
            JsonObject o = new JsonObject();
            o.add("all", all);
            o.add("sort", catalog.get("font_sort"));
            // the font picker reads the categories of the current list, sort_v2
            o.add("sort_v2", catalog.get("font_sort"));
            o.add("brand_fonts", new JsonArray());
            return v(o);
        });
        on("GET", "/v5/api/v5/brand_fonts", (r, m) -> v(wrap("brand_fonts", new JsonArray())));
        on("GET", "/qs/api/v1/fonts/([^/]+)", (r, m) -> {
            JsonArray one = fonts(JsonParser.parseString("[\"" + m.group(1) + "\"]").getAsJsonArray());
            return one.size() == 0 ? vFailed(404, "no such font") : v(one.get(0));
        });
        on("GET", "/qs/api/v1/users/(\\d+)/lease_fonts", (r, m) -> v(wrap("font", new JsonArray())));
        // font cropping: the font's own file is stored whole (no subsetting) and its URL returned
        on("POST", "/min_ttf", (r, m) -> {
            JsonArray font = fonts(JsonParser.parseString("[\"" + r.param("fontIdNo") + "\"]").getAsJsonArray());
            if (font.size() == 0) {
                return vFailed(404, "no such font");
            }
            byte[] bytes = files.get(font.get(0).getAsJsonObject().get("link").getAsString());
            return v(wrap("url", new com.google.gson.JsonPrimitive(keep("/min_ttf/", ".ttf", bytes))));
        });
        on("GET", "/v5/api/v5/material/store/categories", (r, m) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement c : catalog.getAsJsonArray("material_categories")) {
                if (String.valueOf(r.param("category")).equals(c.getAsJsonObject().get("category").getAsString())) {
                    found.add(c.getAsJsonObject());
                }
            }
            return v(found.isEmpty() ? new JsonObject() : found.get(0));
        });
        on("*", "/v5/api/v5/material/store/search", (r, m) -> {
            // filters: category, secondary_category (or secondary_category[i]), words, material_id
            String word = r.param("words") != null ? r.param("words") : r.param("word");
            String id = r.param("material_id");
            List<String> seconds = new ArrayList<>();
            r.params.forEach((k, value) -> {
                if (k.startsWith("secondary_category") && !value.isEmpty()) {
                    seconds.add(value);
                }
            });
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : catalog.getAsJsonArray("materials")) {
                JsonObject material = e.getAsJsonObject();
                if ((r.param("category") == null || r.param("category").equals(material.get("category").getAsString()))
                        && (seconds.isEmpty() || seconds.contains(material.get("secondary_category").getAsString()))
                        && (word == null || material.get("name").getAsString().contains(word))
                        && (id == null || List.of(id.split(",")).contains(material.get("id").getAsString()))) {
                    found.add(material);
                }
            }
            return v(wrap("materials", array(page(found, r.intParam("page", 0), r.intParam("page_size", 30)))));
        });
        on("POST", "/v5/api/v5/material/(user_material|user_lease_material)/show", (r, m) -> v(new JsonArray()));
        on("POST", "/v5/api/v5/material/material-recent", (r, m) -> v(new com.google.gson.JsonPrimitive(true)));
        on("GET", "/api/v1/materials", (r, m) -> v(catalog.get("materials")));
        on("GET", "/v5/api/v5/brand_colors", (r, m) -> v(wrap("brand_colors", catalog.get("brand_colors"))));
        on("GET", "/v5/api/v5/brand_text_default_styles", (r, m) -> v(wrap("brand_text_default_styles", new JsonArray())));
        on("GET", "/api/v1/image_group_configs", (r, m) -> v(catalog.get("image_group_configs")));
        // the map's static pictures (apis.map.qq.com): a plain picture of the asked size ("size=w*h")
        on("GET", "/ws/staticmap/v2/?", (r, m) -> {
            String[] size = String.valueOf(r.param("size")).split("\\*");
            byte[] map = size.length == 2 ? Pictures.solid("/img/e8e4d8-" + size[0].trim() + "x" + size[1].trim() + ".png") : null;
            return map != null ? new Reply(200, "image/png", map) : new Reply(400, "text/plain", "size=w*h".getBytes(StandardCharsets.UTF_8));
        });
        // the map's place suggestions (apis.map.qq.com): the places whose title or address holds the keyword
        on("GET", "/ws/place/v1/suggestion/?", (r, m) -> {
            // The key parameter that the map web service requires is never read, so a request with
            // any key or none is answered as if it were valid.
            String keyword = r.param("keyword") == null ? "" : r.param("keyword");
            JsonArray found = new JsonArray();
            for (JsonElement p : catalog.getAsJsonArray("places")) {
                JsonObject place = p.getAsJsonObject();
                if (!keyword.isEmpty() && (place.get("title").getAsString().contains(keyword) || place.get("address").getAsString().contains(keyword))) {
                    found.add(place);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", 0);
            o.addProperty("count", found.size());
            o.add("data", found);
            return json(o);
        });
    }

    // ------------------------------------------------------------------------------- helpers

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    private JsonObject template(String id) {
        for (JsonObject t : templates) {
            if (t.get("template_id").getAsString().equals(id) || t.get("id").getAsString().equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** A template as the store lists it (Template: id, template_id, json_url, thumb and size). */
    private static JsonObject cell(JsonObject t) {
        JsonObject o = new JsonObject();
        for (String key : new String[] {"id", "template_id", "json_url", "thumb", "thumb_width", "thumb_height"}) {
            o.add(key, t.get(key));
        }
        return o;
    }

    /** A template as the editor reads it (TemplateModel). */
    private JsonObject templateModel(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.add("firstImg", t.get("thumb"));
        o.add("font", fonts(t.getAsJsonArray("font_ids")));
        JsonArray previews = new JsonArray();
        previews.add(t.get("thumb"));
        o.add("imgUrls", previews);
        return o;
    }

    private JsonArray fonts(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement f : catalog.getAsJsonArray("fonts")) {
            if (ids != null && ids.contains(f.getAsJsonObject().get("fontIdNo"))) {
                out.add(f);
            }
        }
        return out;
    }

    private JsonObject spec(String key, int value, String key2, int value2) {
        for (JsonObject s : specs) {
            if (s.has(key) && s.get(key).getAsInt() == value && (key2 == null || s.get(key2).getAsInt() == value2)) {
                return s;
            }
        }
        return null;
    }

    /** SpecDetail: the spec itself under "spec", its fields also at the top. */
    private static JsonObject specDetail(JsonObject spec) {
        JsonObject o = spec.deepCopy();
        o.add("spec", spec.deepCopy());
        return o;
    }

    /** A page of a list as BaseListDataModel holds it: data.data, with the counts beside it. */
    private static JsonObject listData(List<JsonObject> all, int pageNo, int size) {
        JsonObject o = new JsonObject();
        o.add("data", array(page(all, pageNo, size)));
        o.addProperty("total", all.size());
        o.addProperty("page_number", pageNo);
        o.addProperty("per_page", size);
        return o;
    }

    /** A work as the editor's v5 calls read it (MyProjectModel: "id" is the works_id). */
    private static JsonObject project(JsonObject work) {
        JsonObject o = work.deepCopy();
        o.remove("id");
        o.addProperty("specName", work.get("spec_name").getAsString());
        return o;
    }

    /** A new work from the request (a template's when it names one, else a blank page). */
    private JsonObject create(JsonObject user, Request r) {
        JsonObject base = new JsonObject();
        JsonObject t = r.param("template_id") == null ? null : template(r.param("template_id"));
        int specId = r.intParam("spec_id", t != null ? t.get("spec_id").getAsInt() : 330);
        JsonObject spec = spec("id", specId, null, 0);
        base.addProperty("title", t != null ? t.get("title").getAsString() : "未命名作品");
        base.addProperty("template_id", t != null ? t.get("template_id").getAsString() : "");
        base.addProperty("type", t != null ? t.get("type").getAsString() : "poster");
        base.addProperty("spec_id", specId);
        base.addProperty("spec_name", spec != null ? spec.get("spec").getAsString() : "");
        base.addProperty("category", r.intParam("category", 0));
        base.addProperty("page_width", r.intParam("page_width", spec != null ? spec.get("width").getAsInt() : 640));
        base.addProperty("page_height", r.intParam("page_height", spec != null ? spec.get("height").getAsInt() : 1008));
        base.addProperty("thumb", t != null ? t.get("thumb").getAsString() : FILES + "img/ffffff-320x504.png");
        JsonObject work = newWork(user, base);
        byte[] document = t != null ? files.get("/" + t.get("json_url").getAsString()) : null;
        files.put("/" + work.get("json_url").getAsString(), document != null ? document : blankDocument(work));
        return work;
    }

    /** A work of the user's with the fields of base (Work and WorkDetail share this shape). */
    private JsonObject newWork(JsonObject user, JsonObject base) {
        int id = ++lastWork;
        String worksId = "W" + id;
        String time = now();
        JsonObject w = new JsonObject();
        w.addProperty("id", id);
        w.addProperty("works_id", worksId);
        w.addProperty("uid", uid(user));
        w.addProperty("title", base.get("title").getAsString());
        w.addProperty("content", "");
        w.addProperty("comment", "");
        w.addProperty("type", base.get("type").getAsString());
        w.addProperty("version", 1);
        w.addProperty("editor_version", 3);
        w.addProperty("template_id", base.get("template_id").getAsString());
        w.addProperty("parent_event_id", base.has("works_id") ? base.get("works_id").getAsString() : "");
        w.addProperty("json_url", "works/" + worksId + "/" + worksId + "_v1.json");
        w.addProperty("viewer_url", FILES + "viewer/" + worksId);
        w.add("thumb", base.get("thumb"));
        w.add("first_img", base.has("first_img") ? base.get("first_img") : base.get("thumb"));
        w.addProperty("thumb_width", 320);
        w.addProperty("thumb_height", 504);
        w.add("page_width", base.get("page_width"));
        w.add("page_height", base.get("page_height"));
        w.add("spec_id", base.get("spec_id"));
        w.add("spec_name", base.get("spec_name"));
        w.add("category", base.get("category"));
        w.add("category_id", base.get("category"));
        w.addProperty("category_name", "");
        for (String zero : new String[] {"create_site", "identity", "is_bought_template", "is_delete", "is_used_local_fonts",
                "pay_status", "secondary_category", "size_id", "status", "store_category_id", "suite_app_type"}) {
            w.addProperty(zero, 0);
        }
        w.addProperty("other_property", "");
        w.addProperty("create_device", "android");
        w.addProperty("update_device", "android");
        w.addProperty("create_time", time);
        w.addProperty("update_time", time);
        works.put(worksId, w);
        return w;
    }

    private static byte[] blankDocument(JsonObject work) {
        String size = "{\"width\":" + work.get("page_width").getAsInt() + ",\"height\":" + work.get("page_height").getAsInt() + "}";
        return ("{\"code\":200,\"data\":{\"pdata\":{\"json\":[{\"size\":" + size + ",\"bgcolor\":\"#ffffff\",\"content\":[]}]}}}")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** Bytes of a picture named by a URL (of a file the stand-in holds) or given as base64. */
    private byte[] picture(String image) {
        if (image == null || image.isEmpty()) {
            return null;
        }
        if (image.matches("https?://.*")) {
            String path = java.net.URI.create(image).getRawPath();
            byte[] held = files.get(path);
            try {
                return held != null ? held : Pictures.solid(path);
            } catch (IOException e) {
                return null;
            }
        }
        try {
            return Base64.getMimeDecoder().decode(image.replaceFirst("^data:[^,]*,", ""));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String uploadPath(JsonObject user) {
        return "user/" + uid(user);
    }

    private Reply sts(Request r, String uid) {
        JsonObject user = login(r);
        if (user == null || !uid.equals(String.valueOf(uid(user)))) {
            return vFailed(LOGIN_EXPIRED, "login expired");
        }
        String token = UUID.randomUUID().toString();
        stsTokens.put(token, uid(user));
        JsonObject credentials = new JsonObject();
        credentials.addProperty("AccessKeyId", "STS.standin" + uid(user));
        credentials.addProperty("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        credentials.addProperty("SecurityToken", token);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The Expiration is only reported: the token stays valid in stsTokens for the whole run,
        // whereas OSS refuses an STS token once it has expired.
        credentials.addProperty("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000L)));
        JsonObject stsToken = new JsonObject();
        stsToken.add("Credentials", credentials);
        stsToken.addProperty("RequestId", UUID.randomUUID().toString());
        String path = uploadPath(user);
        JsonObject data = new JsonObject();
        data.addProperty("hostId", "oss-cn-beijing.aliyuncs.com");
        data.addProperty("bucket", BUCKET);
        data.addProperty("uploadPath", path);
        data.addProperty("uploadImagesPath", path + "/image");
        data.addProperty("uploadEventPath", path + "/event");
        data.addProperty("uploadTemplatePath", path + "/template");
        data.addProperty("uploadMusicPath", path + "/music");
        data.addProperty("uploadVideoPath", path + "/video");
        data.addProperty("uploadVideosPath", path + "/videos");
        data.add("token", stsToken);
        return v(data);
    }

    // ------------------------------------------------------------------------------- OSS

    /**
     * The object calls the OSS SDK makes on the bucket's host: PUT (and PUT with
     * x-oss-copy-source), the form POST, HEAD and GET. Writes need a security token the STS call
     * gave out; objects are readable from every host of the stand-in by the same path.
     */
    private Reply oss(Request r) throws IOException {
        String key = r.path.startsWith("/" + BUCKET + "/") ? r.path.substring(BUCKET.length() + 1) : r.path;
        key = java.net.URLDecoder.decode(key, StandardCharsets.UTF_8);
        if ("GET".equals(r.method) || "HEAD".equals(r.method)) {
            // Any Range header is ignored and the whole object comes back with 200, unlike OSS,
            // which answers a Range request with 206 and only the bytes asked for.
            Reply found = file(key);
            if (found.status == 200) {
                found.headers.put("ETag", etag(found.body));
                found.headers.put("x-oss-hash-crc64ecma", Pictures.crc64(found.body));
                return found;
            }
            return ossError(404, "NoSuchKey", "The specified key does not exist.");
        }
        String token = r.header("x-oss-security-token");
        if (token == null && "POST".equals(r.method)) {
            token = r.param("x-oss-security-token");
        }
        // Only the token's presence in stsTokens is checked. The request's signature (the
        // Authorization header, or the form's Signature field) is never verified, unlike OSS,
        // which rejects a request whose signature does not match the AccessKeySecret.
        if (token == null || !stsTokens.containsKey(token)) {
            return ossError(403, "InvalidAccessKeyId", "The security token you provided is not valid.");
        }
        byte[] bytes;
        if ("POST".equals(r.method)) {
            key = "/" + r.param("key");
            bytes = r.files.get("file");
        } else if (r.header("x-oss-copy-source") != null) {
            String source = java.net.URLDecoder.decode(r.header("x-oss-copy-source"), StandardCharsets.UTF_8);
            bytes = files.get(source.startsWith("/" + BUCKET + "/") ? source.substring(BUCKET.length() + 1) : source);
            if (bytes == null) {
                return ossError(404, "NoSuchKey", "The specified key does not exist.");
            }
        } else if ("PUT".equals(r.method)) {
            bytes = r.body;
            String md5 = r.header("Content-MD5");
            if (md5 != null && !md5.equals(Base64.getEncoder().encodeToString(md5(bytes)))) {
                return ossError(400, "InvalidDigest", "The Content-MD5 you specified is not valid.");
            }
        } else {
            // DELETE and every other method not handled above get 405 here, unlike OSS, which
            // deletes the object on a DELETE.
            return ossError(405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
        if (bytes == null || key.length() < 2) {
            return ossError(400, "InvalidArgument", "key and file are required");
        }
        files.put(key, bytes);
        // Every successful write, whether a PUT, a copy or a form POST, answers 200 with an empty
        // body. OSS instead answers a copy with a CopyObjectResult XML body, and a form POST with
        // 204 unless success_action_status asks for another status.
        Reply reply = new Reply(200, "application/xml", new byte[0]);
        reply.headers.put("ETag", etag(bytes));
        reply.headers.put("x-oss-request-id", UUID.randomUUID().toString());
        reply.headers.put("x-oss-hash-crc64ecma", Pictures.crc64(bytes));
        return reply;
    }

    private static Reply ossError(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId><HostId>" + BUCKET + "</HostId></Error>";
        Reply reply = new Reply(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
        reply.headers.put("x-oss-request-id", UUID.randomUUID().toString());
        return reply;
    }

    private static String etag(byte[] bytes) {
        StringBuilder hex = new StringBuilder("\"");
        for (byte b : md5(bytes)) {
            hex.append(String.format("%02X", b));
        }
        return hex.append('"').toString();
    }

    private static byte[] md5(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
