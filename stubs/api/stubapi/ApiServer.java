/*
 * Stub: stands in for the app's API server, which cannot be had here.
 *
 * A small in-memory HTTP server on the JDK's com.sun.net.httpserver and Gson, written from the
 * app's callers (network/apis/*.kt and the models). It is seeded from stubs/api/seed.json
 * (relative to the working directory, the project root) and does the real work: sessions,
 * members, groups, posts, likes, uploads, banners, presence and events are kept and changed in
 * memory. It binds to the loopback only.
 *
 * Billing is not rebuilt: every member's communityMembershipStatus is "membership_prompt" and the
 * community's hasActiveBaseSubscription is false. Only an in-process Java call
 * (setMembershipStatus / setActiveBaseSubscription) changes them; the seed cannot.
 *
 * Run: java -cp <classes>:<gson jar> stubapi.ApiServer <port>
 */
package stubapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class ApiServer {
    public static final String SEED_PATH = "stubs/api/seed.json";
    public static final String DEFAULT_MEMBERSHIP_STATUS = "membership_prompt";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    // ---- In-memory state, public so tests can read and change it (hold synchronized (server) while doing so).
    // Stored shapes: users as seeded (never with communityMembershipStatus); groups {id, name, icon, colorHex,
    // memberIds}; posts {id, title, body, userId, groupId, likesCount, featured, flagged, live, uploads};
    // likes {id, postId, userId}; uploads {id, name, size, url}; banners {id, title, url};
    // events {name, metadata, userId}. Maps are keyed by user id, except subscriptions (post id -> user ids)
    // and the token maps (token -> user id).

    public final JsonObject community;   // hasActiveBaseSubscription is never taken from here
    public final List<JsonObject> users = new ArrayList<>();
    public final List<JsonObject> groups = new ArrayList<>();
    public final List<JsonObject> posts = new ArrayList<>();
    public final List<JsonObject> likes = new ArrayList<>();
    public final List<JsonObject> uploads = new ArrayList<>();
    public final List<JsonObject> banners = new ArrayList<>();
    public final List<JsonObject> events = new ArrayList<>();
    public final List<String> passwordResetEmails = new ArrayList<>();
    public final Set<String> onlineUserIds = new LinkedHashSet<>();
    public final Map<String, Integer> unreadCounts = new HashMap<>();
    public final Map<String, Set<String>> dismissedBanners = new HashMap<>();
    public final Map<String, Set<String>> subscriptions = new HashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> shortLivedTokens = new HashMap<>();
    public final JsonObject featureFlags;
    public int pageSize = 10;   // posts per page of GET /api/posts

    // ---- Billing state: server-owned, changed only by the Java calls below.
    private final Map<String, String> membershipStatuses = new HashMap<>();
    private boolean activeBaseSubscription = false;

    private final HttpServer server;
    private long lastPostId, lastLikeId, lastUploadId;

    public ApiServer(int port) throws IOException {
        JsonObject seed = JsonParser.parseString(
                Files.readString(Path.of(SEED_PATH), StandardCharsets.UTF_8)).getAsJsonObject();
        community = seed.getAsJsonObject("community").deepCopy();
        community.remove("hasActiveBaseSubscription");
        for (JsonElement e : array(seed, "users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.remove("communityMembershipStatus");
            if (!u.has("customFieldValues")) u.add("customFieldValues", new JsonObject());
            if (!u.has("grants")) u.add("grants", new JsonArray());
            users.add(u);
        }
        for (JsonElement e : array(seed, "groups")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            if (!g.has("memberIds")) g.add("memberIds", new JsonArray());
            if (!g.has("icon")) g.add("icon", JsonNull.INSTANCE);
            groups.add(g);
        }
        for (JsonElement e : array(seed, "posts")) posts.add(withPostDefaults(e.getAsJsonObject().deepCopy()));
        for (JsonElement e : array(seed, "banners")) banners.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : array(seed, "online")) onlineUserIds.add(e.getAsString());
        if (seed.has("unreadCounts")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("unreadCounts").entrySet()) {
                unreadCounts.put(e.getKey(), e.getValue().getAsInt());
            }
        }
        featureFlags = seed.has("featureFlags") ? seed.getAsJsonObject("featureFlags").deepCopy() : new JsonObject();

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubapi.ApiServer <port>");
            System.exit(2);
        }
        ApiServer api = new ApiServer(Integer.parseInt(args[0]));
        api.start();
        System.out.println(api.baseUrl());
    }

    public void start() { server.start(); }

    public void stop() { server.stop(0); }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://localhost:" + port() + "/api/"; }

    /** Sets one member's communityMembershipStatus (in-process only). */
    public synchronized void setMembershipStatus(String userId, String status) {
        if (findById(users, userId) == null) throw new IllegalArgumentException("No member " + userId);
        membershipStatuses.put(userId, status);
    }

    public synchronized String membershipStatus(String userId) {
        return membershipStatuses.getOrDefault(userId, DEFAULT_MEMBERSHIP_STATUS);
    }

    /** Sets the community's hasActiveBaseSubscription (in-process only). */
    public synchronized void setActiveBaseSubscription(boolean active) { activeBaseSubscription = active; }

    public synchronized boolean hasActiveBaseSubscription() { return activeBaseSubscription; }

    // ---- HTTP plumbing

    /** An error answered as {"errors":[message]}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement out;
        try {
            out = route(ex);
        } catch (ApiError e) {
            status = e.status;
            out = errors(e.getMessage());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException
                | ClassCastException | NumberFormatException e) {
            status = 400;
            out = errors("Malformed request");
        } catch (RuntimeException e) {
            status = 500;
            out = errors("Internal error: " + e);
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static JsonObject errors(String message) {
        JsonArray a = new JsonArray();
        a.add(message);
        return single("errors", a);
    }

    /** One request: method, decoded path segments after /api/, query and raw body. */
    private static final class Req {
        final String method;
        final List<String> path = new ArrayList<>();
        final Map<String, String> query;
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String raw = ex.getRequestURI().getRawPath();
            if (raw.startsWith("/api/")) {
                for (String s : raw.substring(5).split("/")) {
                    if (!s.isEmpty()) path.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
                }
            } else {
                path.add("/");   // outside /api/: matches no route
            }
            query = query(ex.getRequestURI().getRawQuery());
            body = ex.getRequestBody().readAllBytes();
        }

        /** Whether this is method `m` on `pattern`, whose '/'-separated segments are literal or "*" (any one). */
        boolean at(String m, String pattern) {
            String[] parts = pattern.split("/");
            if (!method.equals(m) || parts.length != path.size()) return false;
            for (int i = 0; i < parts.length; i++) {
                if (!parts[i].equals("*") && !parts[i].equals(path.get(i))) return false;
            }
            return true;
        }

        String seg(int i) { return path.get(i); }
    }

    private JsonElement route(HttpExchange ex) throws IOException {
        Req r = new Req(ex);
        if (r.at("POST", "sessions")) return signIn(json(r.body));
        // An event may be sent after its session ended (the log-out itself): kept without a member.
        if (r.at("POST", "events") && ex.getRequestHeaders().getFirst("Authorization") == null) return logEvent(json(r.body), null);

        JsonObject me = authenticate(ex);
        String meId = str(me, "id");
        if (r.at("GET", "me")) return renderUser(me);
        if (r.at("GET", "communities/current")) return renderCommunity();
        if (r.at("POST", "passwords/reset")) return resetPassword(json(r.body));
        if (r.at("POST", "short_lived_tokens")) {
            String token = newToken();
            shortLivedTokens.put(token, meId);
            return single("token", new JsonPrimitive(token));
        }
        if (r.at("GET", "users")) return searchUsers(r.query.get("query"));
        if (r.at("GET", "users/*")) return renderUser(userByIdOrUsername(r.seg(1)));
        if (r.at("GET", "users/*/groups")) return groupsOf(str(userByIdOrUsername(r.seg(1)), "id"));
        if (r.at("GET", "groups")) return searchGroups(r.query.get("query"));
        if (r.at("GET", "groups/*")) return renderGroup(groupById(r.seg(1)));
        if (r.at("GET", "posts")) return listPosts(r.query.get("page"), r.query.get("hashtag"), meId);
        if (r.at("POST", "posts")) return createPost(json(r.body), meId);
        if (r.path.size() > 1 && r.seg(0).equals("posts")) return routePost(r, me);
        if (r.at("POST", "uploads")) return upload(r.query.get("name"), r.body);
        if (r.at("GET", "feed_banners")) return visibleBanners(meId);
        if (r.at("POST", "feed_banners/*/dismiss")) {
            if (findById(banners, r.seg(1)) == null) throw notFound();
            dismissedBanners.computeIfAbsent(meId, k -> new HashSet<>()).add(r.seg(1));
            return new JsonObject();
        }
        if (r.at("GET", "chats/unread_count")) return single("count", new JsonPrimitive(unreadCounts.getOrDefault(meId, 0)));
        if (r.at("GET", "presence")) {
            JsonArray online = new JsonArray();
            onlineUserIds.forEach(online::add);
            return single("online", online);
        }
        if (r.at("GET", "feature_flags")) return featureFlags.deepCopy();
        if (r.at("GET", "events")) return toArray(events);
        if (r.at("POST", "events")) return logEvent(json(r.body), meId);
        throw notFound();
    }

    /** The routes under posts/{id}. */
    private JsonElement routePost(Req r, JsonObject me) {
        JsonObject post = findById(posts, r.seg(1));
        if (post == null) throw notFound();
        String id = str(post, "id");
        String meId = str(me, "id");
        boolean author = meId.equals(str(post, "userId"));

        if (r.at("GET", "posts/*")) return renderPost(post, meId);

        if (r.at("PUT", "posts/*")) {
            if (!author) throw new ApiError(403, "Only the author can edit this post");
            return editPost(post, json(r.body), meId);
        }
        if (r.at("DELETE", "posts/*")) {
            if (!author && !canManage(me)) throw new ApiError(403, "Not allowed to delete this post");
            JsonObject rendered = renderPost(post, meId);
            posts.remove(post);
            likes.removeIf(l -> id.equals(str(l, "postId")));
            subscriptions.remove(id);
            return rendered;
        }
        if (r.at("POST", "posts/*/flag")) {
            post.addProperty("flagged", true);
            return renderPost(post, meId);
        }
        if (r.at("POST", "posts/*/feature")) {
            if (!canManage(me)) throw new ApiError(403, "Not allowed to feature posts");
            post.addProperty("featured", !bool(post, "featured"));
            return renderPost(post, meId);
        }
        if (r.at("POST", "posts/*/subscription")) {
            subscriptions.computeIfAbsent(id, k -> new HashSet<>()).add(meId);
            return renderPost(post, meId);
        }
        if (r.at("DELETE", "posts/*/subscription")) {
            Set<String> subs = subscriptions.get(id);
            if (subs != null) subs.remove(meId);
            return renderPost(post, meId);
        }
        if (r.at("GET", "posts/*/likes")) return listLikes(id, r.query.get("max_id"), r.query.get("min_id"));
        if (r.at("POST", "posts/*/likes")) return like(post, meId);
        if (r.at("DELETE", "posts/*/likes")) return unlike(post, meId);
        throw notFound();
    }

    // ---- Sessions and members

    private JsonObject authenticate(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.startsWith("Bearer ")) {
            String userId = tokens.get(header.substring(7).trim());
            JsonObject user = userId == null ? null : findById(users, userId);
            if (user != null) return user;
        }
        throw new ApiError(401, "Unauthorized");
    }

    private JsonObject signIn(JsonObject body) {
        JsonObject user = userByEmail(str(body, "email"));
        if (user == null) throw new ApiError(422, "No member with that email");
        String token = newToken();
        tokens.put(token, str(user, "id"));
        JsonObject o = single("token", new JsonPrimitive(token));
        o.add("user", renderUser(user));
        return o;
    }

    private JsonObject resetPassword(JsonObject body) {
        String email = str(body, "email");
        if (userByEmail(email) == null) throw new ApiError(422, "No member with that email");
        passwordResetEmails.add(email);
        return new JsonObject();
    }

    private JsonObject userByEmail(String email) {
        if (email == null) return null;
        for (JsonObject u : users) {
            if (email.trim().equalsIgnoreCase(str(u, "email"))) return u;
        }
        return null;
    }

    private JsonObject userByIdOrUsername(String key) {
        JsonObject user = findById(users, key);
        if (user == null) {
            for (JsonObject u : users) {
                if (key.equalsIgnoreCase(str(u, "username"))) return u;
            }
            throw notFound();
        }
        return user;
    }

    private JsonArray searchUsers(String query) {
        JsonArray out = new JsonArray();
        for (JsonObject u : users) {
            if (matches(query, str(u, "username")) || matches(query, str(u, "name"))) out.add(renderUser(u));
        }
        return out;
    }

    private JsonObject renderUser(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.addProperty("communityMembershipStatus", membershipStatus(str(user, "id")));
        return o;
    }

    private JsonObject renderCommunity() {
        JsonObject o = community.deepCopy();
        o.addProperty("hasActiveBaseSubscription", activeBaseSubscription);
        return o;
    }

    private boolean canManage(JsonObject user) {
        String resource = "hrn:Community:" + str(community, "id");
        for (JsonElement g : array(user, "grants")) {
            JsonObject grant = g.getAsJsonObject();
            if ("manage".equals(str(grant, "action")) && resource.equals(str(grant, "resource"))) return true;
        }
        return false;
    }

    // ---- Groups

    private JsonObject groupById(String id) {
        JsonObject g = findById(groups, id);
        if (g == null) throw notFound();
        return g;
    }

    private JsonArray searchGroups(String query) {
        JsonArray out = new JsonArray();
        for (JsonObject g : groups) {
            if (matches(query, str(g, "name"))) out.add(renderGroup(g));
        }
        return out;
    }

    private JsonArray groupsOf(String userId) {
        JsonArray out = new JsonArray();
        for (JsonObject g : groups) {
            if (array(g, "memberIds").contains(new JsonPrimitive(userId))) out.add(renderGroup(g));
        }
        return out;
    }

    private JsonObject renderGroup(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(g, "id"));
        o.addProperty("name", str(g, "name"));
        o.add("icon", g.has("icon") ? g.get("icon").deepCopy() : JsonNull.INSTANCE);
        o.addProperty("usersCount", array(g, "memberIds").size());
        o.addProperty("colorHex", str(g, "colorHex"));
        return o;
    }

    // ---- Posts

    private JsonArray listPosts(String pageParam, String hashtag, String meId) {
        int page = 1;
        if (pageParam != null && !pageParam.isBlank()) {
            try {
                page = Integer.parseInt(pageParam.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(422, "Invalid page");
            }
            if (page < 1) throw new ApiError(422, "Invalid page");
        }
        Pattern tag = null;
        if (hashtag != null && !hashtag.isBlank()) {
            String t = hashtag.trim().replaceFirst("^#", "");
            tag = Pattern.compile("(?<![\\w#])#" + Pattern.quote(t) + "(?!\\w)",
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.UNICODE_CHARACTER_CLASS);
        }
        List<JsonObject> feed = new ArrayList<>();
        for (JsonObject post : posts) {
            if (tag == null || tag.matcher(nullToEmpty(str(post, "title"))).find()
                    || tag.matcher(nullToEmpty(str(post, "body"))).find()) {
                feed.add(post);
            }
        }
        feed.sort(Comparator.comparingLong((JsonObject o) -> numericId(o)).reversed());
        JsonArray out = new JsonArray();
        int from = (page - 1) * pageSize;
        for (int i = from; i >= 0 && i < feed.size() && i < from + pageSize; i++) {
            out.add(renderPost(feed.get(i), meId));
        }
        return out;
    }

    private JsonObject createPost(JsonObject body, String meId) {
        String title = nullToEmpty(str(body, "title"));
        String text = nullToEmpty(str(body, "body"));
        String groupId = str(body, "groupId");
        if (groupId != null && groupId.isBlank()) groupId = null;
        if (groupId != null && findById(groups, groupId) == null) throw new ApiError(422, "Unknown group");
        JsonArray media = new JsonArray();
        for (JsonElement e : array(body, "uploadIds")) {
            JsonObject upload = e.isJsonNull() ? null : findById(uploads, e.getAsString());
            if (upload == null) throw new ApiError(422, "Unknown upload " + e);
            JsonObject asset = new JsonObject();
            asset.addProperty("square", str(upload, "url"));
            asset.addProperty("original", str(upload, "url"));
            media.add(asset);
        }
        if (title.isBlank() && text.isBlank() && media.size() == 0) throw new ApiError(422, "Post can't be blank");

        lastPostId = Math.max(lastPostId, maxId(posts)) + 1;
        JsonObject post = new JsonObject();
        post.addProperty("id", String.valueOf(lastPostId));
        post.addProperty("title", title);
        post.addProperty("body", text);
        post.addProperty("userId", meId);
        post.addProperty("groupId", groupId);
        post.add("uploads", media);
        posts.add(withPostDefaults(post));
        return renderPost(post, meId);
    }

    private JsonObject editPost(JsonObject post, JsonObject body, String meId) {
        String title = body.has("title") ? nullToEmpty(str(body, "title")) : nullToEmpty(str(post, "title"));
        String text = body.has("body") ? nullToEmpty(str(body, "body")) : nullToEmpty(str(post, "body"));
        if (title.isBlank() && text.isBlank() && array(post, "uploads").size() == 0) {
            throw new ApiError(422, "Post can't be blank");
        }
        post.addProperty("title", title);
        post.addProperty("body", text);
        return renderPost(post, meId);
    }

    private JsonObject renderPost(JsonObject post, String viewerId) {
        String id = str(post, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", str(post, "title"));
        o.addProperty("body", str(post, "body"));
        o.addProperty("url", "https://" + str(community, "domain") + "/posts/" + id);
        JsonObject author = findById(users, str(post, "userId"));
        o.add("user", author == null ? JsonNull.INSTANCE : renderUser(author));
        String groupId = str(post, "groupId");
        JsonObject group = groupId == null ? null : findById(groups, groupId);
        o.add("group", group == null ? JsonNull.INSTANCE : renderGroup(group));
        o.addProperty("likesCount", count(post));
        o.addProperty("userLike", findLike(id, viewerId) != null);
        o.addProperty("featured", bool(post, "featured"));
        Set<String> subs = subscriptions.get(id);
        o.addProperty("subscribed", subs != null && subs.contains(viewerId));
        o.addProperty("flagged", bool(post, "flagged"));
        o.addProperty("live", bool(post, "live"));
        o.add("uploads", array(post, "uploads").deepCopy());
        return o;
    }

    // ---- Likes

    private JsonArray listLikes(String postId, String maxId, String minId) {
        Long max = parseIdParam(maxId, "max_id");
        Long min = parseIdParam(minId, "min_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : likes) {
            long id = numericId(l);
            if (!postId.equals(str(l, "postId"))) continue;
            if (max != null && id >= max) continue;
            if (min != null && id <= min) continue;
            found.add(l);
        }
        found.sort(Comparator.comparingLong((JsonObject o) -> numericId(o)).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject l : found) out.add(renderLike(l));
        return out;
    }

    private JsonObject like(JsonObject post, String userId) {
        String postId = str(post, "id");
        if (findLike(postId, userId) != null) throw new ApiError(422, "Already liked");
        lastLikeId = Math.max(lastLikeId, maxId(likes)) + 1;
        JsonObject like = new JsonObject();
        like.addProperty("id", String.valueOf(lastLikeId));
        like.addProperty("postId", postId);
        like.addProperty("userId", userId);
        likes.add(like);
        post.addProperty("likesCount", count(post) + 1);
        return renderLike(like);
    }

    private JsonObject unlike(JsonObject post, String userId) {
        JsonObject like = findLike(str(post, "id"), userId);
        if (like == null) throw notFound();
        likes.remove(like);
        post.addProperty("likesCount", Math.max(0, count(post) - 1));
        return renderLike(like);
    }

    private JsonObject findLike(String postId, String userId) {
        for (JsonObject l : likes) {
            if (postId.equals(str(l, "postId")) && userId != null && userId.equals(str(l, "userId"))) return l;
        }
        return null;
    }

    private JsonObject renderLike(JsonObject like) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(like, "id"));
        JsonObject user = findById(users, str(like, "userId"));
        o.add("user", user == null ? JsonNull.INSTANCE : renderUser(user));
        return o;
    }

    // ---- Uploads, banners, events

    private JsonObject upload(String name, byte[] bytes) {
        if (name == null || name.isBlank()) throw new ApiError(422, "Upload needs a name");
        lastUploadId = Math.max(lastUploadId, maxId(uploads)) + 1;
        String id = String.valueOf(lastUploadId);
        String url = baseUrl() + "uploads/" + id + "/"
                + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
        JsonObject stored = new JsonObject();
        stored.addProperty("id", id);
        stored.addProperty("name", name);
        stored.addProperty("size", bytes.length);
        stored.addProperty("url", url);
        uploads.add(stored);
        JsonObject o = single("id", new JsonPrimitive(id));
        o.addProperty("url", url);
        return o;
    }

    private JsonArray visibleBanners(String userId) {
        Set<String> dismissed = dismissedBanners.getOrDefault(userId, Set.of());
        JsonArray out = new JsonArray();
        for (JsonObject b : banners) {
            if (!dismissed.contains(str(b, "id"))) out.add(b.deepCopy());
        }
        return out;
    }

    private JsonObject logEvent(JsonObject body, String userId) {
        String name = str(body, "name");
        if (name == null || name.isBlank()) throw new ApiError(422, "Event name can't be blank");
        JsonObject event = new JsonObject();
        event.addProperty("name", name);
        event.add("metadata", body.has("metadata") ? body.get("metadata").deepCopy() : JsonNull.INSTANCE);
        event.addProperty("userId", userId);
        events.add(event);
        return event.deepCopy();
    }

    // ---- Helpers

    private static JsonObject single(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static ApiError notFound() { return new ApiError(404, "Not found"); }

    private static String newToken() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static JsonObject json(byte[] raw) {
        String s = new String(raw, StandardCharsets.UTF_8).trim();
        if (s.isEmpty()) return new JsonObject();
        JsonElement e = JsonParser.parseString(s);
        if (!e.isJsonObject()) throw new ApiError(400, "Expected a JSON object");
        return e.getAsJsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** A string member, or null when missing or JSON null; numbers and booleans are given as text. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) throw new ApiError(422, "Invalid " + key);
        return e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static int count(JsonObject post) {
        JsonElement e = post.get("likesCount");
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return new JsonArray();
        if (!e.isJsonArray()) throw new ApiError(422, "Invalid " + key);
        return e.getAsJsonArray();
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(o.deepCopy());
        return out;
    }

    private static JsonObject findById(List<JsonObject> list, String id) {
        if (id == null) return null;
        for (JsonObject o : list) {
            if (id.equals(str(o, "id"))) return o;
        }
        return null;
    }

    private static long numericId(JsonObject o) {
        try {
            return Long.parseLong(str(o, "id"));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static long maxId(List<JsonObject> list) {
        long max = 0;
        for (JsonObject o : list) max = Math.max(max, numericId(o));
        return max;
    }

    private static Long parseIdParam(String value, String name) {
        if (value == null || value.isBlank()) return null;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(422, "Invalid " + name);
        }
    }

    private static boolean matches(String query, String value) {
        if (query == null || query.isBlank()) return true;
        return value != null && value.toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT));
    }

    private static String nullToEmpty(String s) { return s == null ? "" : s; }

    private static JsonObject withPostDefaults(JsonObject p) {
        if (!p.has("groupId")) p.add("groupId", JsonNull.INSTANCE);
        if (!p.has("uploads")) p.add("uploads", new JsonArray());
        return p;
    }
}
