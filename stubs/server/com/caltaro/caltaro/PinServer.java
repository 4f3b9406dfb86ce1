package com.caltaro.caltaro;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the pin-board service, which can't be had here: a small HTTP (127.0.0.1:80) and
 * HTTPS (127.0.0.1:443) server that answers every call the app makes, whatever the host, under
 * mobile_api/ and android_api/ alike. Its state is held in memory, seeded from stubs/seed.json
 * (users, categories, collections, dots, likes, follows, commissions, messages); each answer is
 * computed from that state and the request, and calls that change state (signup, like, create
 * collection, redot, report, view) change what later calls answer. Images answer 404.
 * The app's host names reach it through -Djdk.net.hosts.file=stubs/hosts (see pom.xml).
 */
public final class PinServer implements HttpHandler {
    // JVM-wide, since each Robolectric sandbox loads its own copy of this class.
    private static final String RUNNING = "pinserver.running";
    private static final String REQUESTS = "pinserver.requests";
    private static final String IMAGES = "http://www.pinwall.example/images/";

    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> categories = new ArrayList<>();
    private final List<JSONObject> bins = new ArrayList<>();
    private final List<JSONObject> dots = new ArrayList<>();
    private final List<JSONObject> likes = new ArrayList<>();
    private final List<JSONObject> follows = new ArrayList<>();
    private final List<JSONObject> commissions = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private PinServer(JSONObject seed) throws JSONException {
        String[] names = {"users", "categories", "collections", "dots", "likes", "follows", "commissions", "messages"};
        List<List<JSONObject>> tables = List.of(users, categories, bins, dots, likes, follows, commissions, messages);
        for (int t = 0; t < names.length; t++) {
            JSONArray rows = seed.getJSONArray(names[t]);
            for (int i = 0; i < rows.length(); i++) {
                tables.get(t).add(rows.getJSONObject(i));
            }
        }
    }

    /** Starts the stand-in with the seeded state; does nothing while one is running. */
    public static synchronized void start() throws Exception {
        if (System.getProperties().get(RUNNING) != null) {
            return;
        }
        PinServer state = new PinServer(new JSONObject(
                new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8)));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", state);
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        https.createContext("/", state);
        https.start();
        Closeable stopper = () -> {
            http.stop(0);
            https.stop(0);
        };
        System.getProperties().put(RUNNING, stopper);
        System.getProperties().put(REQUESTS, state.requests);
    }

    /** Stops the running stand-in, if any; its state is gone. */
    public static synchronized void stop() throws IOException {
        Object stopper = System.getProperties().remove(RUNNING);
        if (stopper != null) {
            ((Closeable) stopper).close();
        }
    }

    /** A fresh stand-in with the seeded state. */
    public static void restart() throws Exception {
        stop();
        start();
    }

    /** Every request the running stand-in has had, as "path?query". */
    @SuppressWarnings("unchecked")
    public static List<String> requests() {
        return (List<String>) System.getProperties().get(REQUESTS);
    }

    private static SSLContext tlsContext() throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/test-tls.p12")) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        // Robolectric puts Conscrypt first among the providers, and JSSE's server side then resets
        // every connection: initialise it once with Conscrypt removed.
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt != null) {
            Security.removeProvider("Conscrypt");
        }
        try {
            ctx.createSSLEngine();
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, 1);
            }
        }
        return ctx;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        requests.add(path + "?" + (query == null ? "" : query));
        String body = null;
        int api = Math.max(path.indexOf("/mobile_api/"), path.indexOf("/android_api/"));
        if (api >= 0) {
            try {
                Map<String, String> params = params(query);
                // A form sent by POST (signup) is read as PHP reads $_REQUEST: the body beside the query.
                if ("POST".equals(ex.getRequestMethod())) {
                    // Unlike PHP, which fills $_POST only for form-encoded or multipart bodies,
                    // this parses any POST body as form fields whatever its Content-Type, and it
                    // would not split a multipart body into its parts.
                    params.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                }
                synchronized (this) {
                    body = answer(path.substring(path.lastIndexOf('/') + 1), params);
                }
            } catch (JSONException | RuntimeException e) {
                body = null;
            }
        }
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Query parameters as PHP reads them: names lose a leading space or "+" ("?+catid=" is catid). */
    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            // Unlike PHP, which also turns dots and spaces inside a name into underscores and
            // reads a name ending in [] as an array, this only strips leading whitespace; as in
            // PHP, a repeated name keeps its last value.
            String name = decode(eq < 0 ? pair : pair.substring(0, eq)).replaceFirst("^\\s+", "");
            params.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return params;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private String answer(String endpoint, Map<String, String> q) throws JSONException {
        switch (endpoint) {
            case "signup.php":
                return signup(q);
            case "login.php":
                JSONObject login = find(users, "email", q.getOrDefault("loginusername", ""));
                return login != null && login.getString("password").equals(q.get("password"))
                        ? login.getString("user_id") : "0";
            case "pinnewcollection.php": {
                int catid = number(q.get("catid"));
                return dotsAnswer(select(dots, d -> catid == 0 || bin(d).getInt("category_id") == catid), q);
            }
            case "pinCollection.php":
                return dotsAnswer(select(dots, d -> bin(d).getInt("category_id") == number(q.get("catid"))), q);
            case "boardview.php":
                return dotsAnswer(select(dots, d -> d.getInt("bin") == number(q.get("boardId"))), q);
            case "Myaccount.php":
                return dotsAnswer(select(dots, d -> d.getInt("user") == number(q.get("userId"))), q);
            case "likes.php":
                return likes(q);
            case "swift_search.php":
                return search(q);
            case "userinfo.php": {
                JSONObject user = find(users, "user_id", q.getOrDefault("userid", ""));
                return user == null ? "{}" : person(user).toString();
            }
            case "PinViews.php": {
                JSONObject dot = find(dots, "id", q.getOrDefault("pin_id", ""));
                if (dot != null) {
                    dot.put("views", dot.optInt("views") + 1);
                }
                return counts(dot, number(q.get("user_id")));
            }
            case "likeresult.php":
                return like(q);
            case "category.php":
                return new JSONObject().put("result", new JSONArray(categories)).toString();
            case "collection_categories.php":
                return new JSONObject().put("data", new JSONArray(categories)).toString();
            case "create_collection.php":
                return createCollection(q);
            case "repin.php":
                return repin(q);
            case "report.php":
                reports.add(new JSONObject().put("user", q.get("cmduserid")).put("dot", q.get("cmdpinid"))
                        .put("reason", q.get("nudi")));
                return "1";
            case "collections.php":
                return collections(number(q.get("userId")), q);
            case "following.php":
            case "followers.php": {
                boolean following = endpoint.equals("following.php");
                int user = number(q.get("userId"));
                List<JSONObject> people = new ArrayList<>();
                for (JSONObject f : follows) {
                    if (f.getInt(following ? "follower" : "followed") == user) {
                        people.add(person(find(users, "user_id", f.getString(following ? "followed" : "follower"))));
                    }
                }
                return resultAnswer(page(people, q));
            }
            case "notifications.php":
                return resultAnswer(page(newestFirst(notifications(number(q.get("userId")))), q));
            case "activity.php":
                return resultAnswer(page(newestFirst(activities(number(q.get("userId")))), q));
            case "commission.php":
                return resultAnswer(page(newestFirst(commissions(number(q.get("userId")))), q));
            default:
                return null;
        }
    }

    private String signup(Map<String, String> q) throws JSONException {
        String email = q.getOrDefault("user_email", "").trim();
        if (email.isEmpty() || q.getOrDefault("password", "").isEmpty() || find(users, "email", email) != null) {
            return "0";
        }
        int id = nextId(users, "user_id");
        users.add(new JSONObject().put("user_id", id).put("first_name", q.getOrDefault("user_firstname", ""))
                .put("last_name", q.getOrDefault("user_lastname", "")).put("email", email)
                .put("password", q.get("password")).put("user_image", "no_user.png"));
        return String.valueOf(id);
    }

    private String likes(Map<String, String> q) throws JSONException {
        int user = number(q.get("userId"));
        List<JSONObject> liked = new ArrayList<>();
        for (JSONObject like : newestFirst(select(likes, l -> l.getInt("user") == user))) {
            JSONObject dot = find(dots, "id", like.getString("dot"));
            if (dot != null) {
                liked.add(dot);
            }
        }
        JSONArray result = new JSONArray();
        for (JSONObject dot : page(liked, q)) {
            result.put(dotJson(dot));
        }
        return new JSONObject().put("result", result).put("likecount", String.valueOf(liked.size())).toString();
    }

    private String search(Map<String, String> q) throws JSONException {
        String key = q.getOrDefault("searchkey", "").toLowerCase();
        switch (q.getOrDefault("search_type", "")) {
            case "pins":
                return dotsAnswer(select(dots, d -> d.getString("text").toLowerCase().contains(key)
                        || bin(d).getString("bin_name").toLowerCase().contains(key)), q);
            case "people": {
                List<JSONObject> people = new ArrayList<>();
                for (JSONObject user : select(users, u -> fullName(u).toLowerCase().contains(key))) {
                    people.add(person(user));
                }
                return resultAnswer(page(people, q));
            }
            case "collections":
                return resultAnswer(page(select(bins, b -> b.getString("bin_name").toLowerCase().contains(key)), q));
            default:
                return null;
        }
    }

    private String like(Map<String, String> q) throws JSONException {
        JSONObject dot = find(dots, "id", q.getOrDefault("pinid", ""));
        int user = number(q.get("userid"));
        if (dot != null && find(users, "user_id", String.valueOf(user)) != null) {
            likes.removeAll(select(likes, l -> l.getInt("user") == user && l.getInt("dot") == dot.getInt("id")));
            if ("1".equals(q.get("flag"))) {
                likes.add(new JSONObject().put("user", user).put("dot", dot.getInt("id")).put("date", now()));
            }
        }
        return counts(dot, user);
    }

    private String counts(JSONObject dot, int user) throws JSONException {
        if (dot == null) {
            return new JSONObject().put("views", "0").put("likes", "0").put("liked", "0").toString();
        }
        List<JSONObject> dotLikes = select(likes, l -> l.getInt("dot") == dot.getInt("id"));
        boolean liked = !select(dotLikes, l -> l.getInt("user") == user).isEmpty();
        return new JSONObject().put("views", String.valueOf(dot.optInt("views")))
                .put("likes", String.valueOf(dotLikes.size())).put("liked", liked ? "1" : "0").toString();
    }

    private String createCollection(Map<String, String> q) throws JSONException {
        String name = q.getOrDefault("name", "").trim();
        JSONObject user = find(users, "user_id", q.getOrDefault("userid", ""));
        if (name.isEmpty() || user == null) {
            return new JSONObject().put("status", "fail").put("cid", "").toString();
        }
        if (!select(bins, b -> b.getInt("user_id") == user.getInt("user_id")
                && b.getString("bin_name").equalsIgnoreCase(name)).isEmpty()) {
            return new JSONObject().put("status", "exists").put("cid", "").toString();
        }
        int id = nextId(bins, "bin_id");
        bins.add(new JSONObject().put("bin_id", id).put("user_id", user.getInt("user_id"))
                .put("category_id", number(q.get("catid"))).put("bin_name", name));
        return new JSONObject().put("status", "success").put("cid", String.valueOf(id)).toString();
    }

    private String repin(Map<String, String> q) throws JSONException {
        JSONObject dot = find(dots, "id", q.getOrDefault("pinCode", ""));
        JSONObject bin = find(bins, "bin_id", q.getOrDefault("boardId", ""));
        if (dot == null || bin == null) {
            return "0";
        }
        String text = q.getOrDefault("description", "").trim();
        int id = nextId(dots, "id");
        dots.add(new JSONObject().put("id", id).put("user", number(q.get("userCode"))).put("bin", bin.getInt("bin_id"))
                .put("text", text.isEmpty() ? dot.getString("text") : text).put("image", image(dot))
                .put("color", dot.getString("color")).put("url", link(dot))
                .put("real_user", dot.optInt("real_user") != 0 ? dot.getInt("real_user") : dot.getInt("user"))
                .put("date", now()));
        return String.valueOf(id);
    }

    private String collections(int user, Map<String, String> q) throws JSONException {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject bin : select(bins, b -> b.getInt("user_id") == user)) {
            JSONArray images = new JSONArray();
            for (JSONObject dot : newestFirst(select(dots, d -> d.getInt("bin") == bin.getInt("bin_id")))) {
                if (images.length() < 4) {
                    images.put(IMAGES + "dots/small/" + image(dot));
                }
            }
            result.add(new JSONObject(bin.toString()).put("images", images));
        }
        return resultAnswer(page(result, q));
    }

    /** What others did to the user and the user's dots: likes, redots, follows, seeded messages. */
    private List<JSONObject> notifications(int user) throws JSONException {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject like : likes) {
            JSONObject dot = find(dots, "id", like.getString("dot"));
            if (dot != null && dot.getInt("user") == user && like.getInt("user") != user) {
                result.add(notice("like", like.getInt("user"), dot, like.getString("date")));
            }
        }
        for (JSONObject dot : dots) {
            if (dot.optInt("real_user") == user && dot.getInt("user") != user) {
                result.add(notice("redot", dot.getInt("user"), dot, dot.getString("date")));
            }
        }
        for (JSONObject follow : follows) {
            if (follow.getInt("followed") == user) {
                result.add(notice("follow", follow.getInt("follower"), null, follow.getString("date")));
            }
        }
        for (JSONObject message : select(messages, m -> m.getInt("to") == user)) {
            String type = message.getString("type");
            String date = message.getString("date");
            if (type.equals("comment")) {
                result.add(notice("comment", message.getInt("from"), find(dots, "id", message.getString("dot")), date)
                        .put("comment_text", ": \"" + message.getString("text") + "\""));
            } else if (type.equals("skim")) {
                result.add(new JSONObject().put("type", type).put("amount", message.getString("amount"))
                        .put("skimlink_time", date).put("date", date).put("user_image", IMAGES + "reward.png")
                        .put("couponimgs", IMAGES + "coupon.png"));
            } else {
                result.add(new JSONObject().put("type", type).put("username", message.getString("username"))
                        .put("message", message.getString("message")).put("notify_time", date).put("date", date)
                        .put("user_image", IMAGES + "admin.png"));
            }
        }
        return result;
    }

    /** A notification of type like, redot, comment or follow by user "by", on dot (null for follow). */
    private JSONObject notice(String type, int by, JSONObject dot, String date) throws JSONException {
        JSONObject actor = find(users, "user_id", String.valueOf(by));
        JSONObject notice = new JSONObject().put("type", type).put(type, fullName(actor)).put(type + "_date", date)
                .put("date", date).put("user_image", CaltaroURL.imageURL + actor.getString("user_image"));
        if (dot != null) {
            notice.put("description", dot.getString("text")).put("dot_image", IMAGES + "dots/small/" + image(dot))
                    .put("dot_link", IMAGES + "dots/" + image(dot));
        }
        return notice;
    }

    /** What the user did: likes and redots. */
    private List<JSONObject> activities(int user) throws JSONException {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject like : select(likes, l -> l.getInt("user") == user)) {
            JSONObject dot = find(dots, "id", like.getString("dot"));
            if (dot != null) {
                result.add(activity("You liked ", dot, like.getString("date")));
            }
        }
        for (JSONObject dot : select(dots, d -> d.getInt("user") == user && d.optInt("real_user") != 0)) {
            result.add(activity("You redotted ", dot, dot.getString("date")));
        }
        return result;
    }

    private JSONObject activity(String what, JSONObject dot, String date) throws JSONException {
        return new JSONObject().put("dot_id", dot.getString("id")).put("dot_image", IMAGES + "dots/small/" + image(dot))
                .put("dot_description", dot.getString("text")).put("user_activity", what).put("date", date);
    }

    private List<JSONObject> commissions(int user) throws JSONException {
        List<JSONObject> result = new ArrayList<>();
        JSONObject owner = find(users, "user_id", String.valueOf(user));
        for (JSONObject commission : select(commissions, c -> c.getInt("user") == user)) {
            JSONObject dot = find(dots, "id", commission.getString("dot"));
            result.add(new JSONObject().put("date", commission.getString("date"))
                    .put("msg", "You earned $" + commission.getString("amount") + " on " + dot.getString("text"))
                    .put("user_image", CaltaroURL.imageURL + owner.getString("user_image"))
                    .put("dot_image", IMAGES + "dots/small/" + image(dot)));
        }
        return result;
    }

    /** A dot with every field the app's parsers read. */
    private JSONObject dotJson(JSONObject dot) throws JSONException {
        JSONObject owner = find(users, "user_id", dot.getString("user"));
        int realUser = dot.optInt("real_user");
        JSONObject original = realUser == 0 ? null : find(users, "user_id", String.valueOf(realUser));
        return new JSONObject().put("dot_id", dot.getString("id")).put("dot_user_id", dot.getString("user"))
                .put("first_name", owner.getString("first_name")).put("last_name", owner.getString("last_name"))
                .put("user_image", owner.getString("user_image")).put("bin_name", bin(dot).getString("bin_name"))
                .put("dot_description", dot.getString("text"))
                .put("dot_image", IMAGES + "dots/small/" + image(dot)).put("ori_image", IMAGES + "dots/" + image(dot))
                .put("dot_url", link(dot)).put("color", dot.getString("color")).put("peal", "")
                .put("real_dot_user_id", String.valueOf(realUser))
                .put("real_dot_user_image", original == null ? "0" : CaltaroURL.imageURL + original.getString("user_image"));
    }

    private static String image(JSONObject dot) {
        return dot.optString("image", "d" + dot.optString("id") + ".jpg");
    }

    private static String link(JSONObject dot) {
        return dot.optString("url", "http://www.pinwall.example/item/" + dot.optString("id"));
    }

    private JSONObject person(JSONObject user) throws JSONException {
        return new JSONObject().put("user_id", user.getString("user_id")).put("first_name", user.getString("first_name"))
                .put("last_name", user.getString("last_name"))
                .put("user_image", CaltaroURL.imageURL + user.getString("user_image"));
    }

    private static String fullName(JSONObject user) {
        return user.optString("first_name") + " " + user.optString("last_name");
    }

    private JSONObject bin(JSONObject dot) {
        return find(bins, "bin_id", dot.optString("bin"));
    }

    private String dotsAnswer(List<JSONObject> selected, Map<String, String> q) throws JSONException {
        List<JSONObject> newest = new ArrayList<>(selected);
        newest.sort(Comparator.comparingInt((JSONObject d) -> d.optInt("id")).reversed());
        JSONArray result = new JSONArray();
        for (JSONObject dot : page(newest, q)) {
            result.put(dotJson(dot));
        }
        return new JSONObject().put("result", result).toString();
    }

    private static String resultAnswer(List<JSONObject> rows) throws JSONException {
        return new JSONObject().put("result", new JSONArray(rows)).toString();
    }

    /** The rows of page "page" (from 1) of "limit" rows each. */
    private static List<JSONObject> page(List<JSONObject> rows, Map<String, String> q) {
        int limit = Math.max(1, number(q.getOrDefault("limit", "10")));
        int from = (Math.max(1, number(q.getOrDefault("page", "1"))) - 1) * limit;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + limit));
    }

    /** By date, newest first; among equal dates the later-added first. */
    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> sorted = new ArrayList<>(rows);
        Collections.reverse(sorted);
        sorted.sort(Comparator.comparing((JSONObject r) -> r.optString("date")).reversed());
        return sorted;
    }

    private interface Test {
        boolean test(JSONObject row) throws JSONException;
    }

    private static List<JSONObject> select(List<JSONObject> rows, Test test) throws JSONException {
        List<JSONObject> selected = new ArrayList<>();
        for (JSONObject row : rows) {
            if (test.test(row)) {
                selected.add(row);
            }
        }
        return selected;
    }

    /** The row whose field equals value, ignoring case; null when none does. */
    private static JSONObject find(List<JSONObject> rows, String field, String value) {
        for (JSONObject row : rows) {
            if (row.optString(field).equalsIgnoreCase(value.trim())) {
                return row;
            }
        }
        return null;
    }

    private static int nextId(List<JSONObject> rows, String field) {
        int max = 0;
        for (JSONObject row : rows) {
            max = Math.max(max, row.optInt(field));
        }
        return max + 1;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
