// The local REST stand-in's answers to the feed screens (see LocalBackend.java; feeds2.FeedsService): the feed
// sources and posts it shows are its stored setting "feeds" ("sources": the actors, as Actor reads them, and
// "posts": the posts, newest first, as Post reads them, each naming its source under "actor"; both empty until
// stored: it writes no posts of its own). The timeline (v3 feeds/timeline/me/) pages those posts after the one
// named by feed_id_offset, keeps those of the asked sources (source_ids) and drops the excluded ones
// (exclude_source_ids), or only those the user liked (liked_only); it hands the posts' actors beside them. Likes are
// kept per post and user for the process (POST/DELETE feeds/{id}/like, GET feeds/{id}/likes lists who liked);
// a post's clicks (v2 feeds/clicked/{id}) are kept in its records ("feed_click"). An unknown post answers 404.
// The feed notifications' mute switch (feeds.rest.FeedService, feeds/notifications/...) is kept per user.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubs.backend.LocalBackend.Reply;

final class FeedRoutes {

    private static final Pattern LIKE = Pattern.compile("/api/v1/feeds/([^/]+)/like/?");
    private static final Pattern LIKES = Pattern.compile("/api/v1/feeds/([^/]+)/likes/?");
    private static final Pattern CLICKED = Pattern.compile("/api/v2/feeds/clicked/([^/]+)/?");

    private FeedRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // post id -> usernames that liked it
        Map<String, Set<String>> likes = new ConcurrentHashMap<>();

        // FeedsService.getFeedSourceList (FeedSourceListResponse): the sources under "result"
        backend.route("GET", "/api/v1/global-feeds/sources/list/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            o.add("result", array(store, "sources").deepCopy());
            return Reply.ok(o);
        }));
        // FeedsService.getTimelineFeeds (FeedsResponse): one page of posts with their actors
        backend.route("GET", "/api/v3/feeds/timeline/me/?", call -> UserRoutes.withUser(store, call, user -> {
            int limit = number(call.query.get("limit"), 10);
            Set<Integer> only = ids(call.query.get("source_ids"));
            Set<Integer> excluded = ids(call.query.get("exclude_source_ids"));
            boolean likedOnly = "true".equals(call.query.get("liked_only"));
            String offset = call.query.get("feed_id_offset");
            boolean started = offset == null || offset.isEmpty();
            JsonArray page = new JsonArray();
            Set<Integer> actorIds = new HashSet<>();
            for (JsonElement e : array(store, "posts")) {
                JsonObject post = e.getAsJsonObject();
                String id = post.has("id") ? post.get("id").getAsString() : "";
                if (!started) {
                    started = id.equals(offset);
                    continue;
                }
                int actor = post.has("actor") ? post.get("actor").getAsInt() : -1;
                Set<String> liked = likes.getOrDefault(id, new HashSet<>());
                if (!only.isEmpty() && !only.contains(actor)) continue;
                if (excluded.contains(actor)) continue;
                if (likedOnly && !liked.contains(user.username)) continue;
                if (page.size() >= limit) break;
                JsonObject copy = post.deepCopy();
                copy.addProperty("likes", liked.size());
                copy.addProperty("is_liked", liked.contains(user.username));
                page.add(copy);
                actorIds.add(actor);
            }
            JsonArray actors = new JsonArray();
            for (JsonElement e : array(store, "sources")) {
                JsonObject source = e.getAsJsonObject();
                if (source.has("source_id") && actorIds.contains(source.get("source_id").getAsInt())) actors.add(source.deepCopy());
            }
            JsonObject feeds = new JsonObject();
            feeds.add("posts", page);
            feeds.add("actors", actors);
            feeds.addProperty("length", page.size());
            feeds.addProperty("limit", limit);
            JsonObject o = new JsonObject();
            o.addProperty("status", "success");
            o.add("feeds", feeds);
            return Reply.ok(o);
        }));
        // FeedsService.likeFeed / unlikeFeed (FeedsLikeUnlikeResponse): the post's likes after the change
        for (String method : new String[]{"POST", "DELETE"}) {
            backend.route(method, LIKE.pattern(), call -> UserRoutes.withUser(store, call, user -> {
                Matcher m = LIKE.matcher(call.path);
                m.matches();
                String id = m.group(1);
                if (post(store, id) == null) return Reply.error(404, "NotFound", "No such post.");
                Set<String> liked = likes.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
                if ("POST".equals(call.method)) liked.add(user.username); else liked.remove(user.username);
                JsonObject result = new JsonObject();
                result.addProperty("likes", liked.size());
                JsonObject o = new JsonObject();
                o.addProperty("status", "success");
                o.add("result", result);
                return Reply.ok(o);
            }));
        }
        // FeedsService.getFeedLikes (LikeResponse): a page of who liked the post, by name
        backend.route("GET", LIKES.pattern(), call -> UserRoutes.withUser(store, call, user -> {
            Matcher m = LIKES.matcher(call.path);
            m.matches();
            String id = m.group(1);
            if (post(store, id) == null) return Reply.error(404, "NotFound", "No such post.");
            int start = number(call.query.get("start"), 0);
            int limit = number(call.query.get("limit"), 10);
            JsonArray people = new JsonArray();
            int i = 0;
            for (String username : likes.getOrDefault(id, new HashSet<>())) {
                if (i++ < start) continue;
                if (people.size() >= limit) break;
                JsonObject person = new JsonObject();
                person.addProperty("name", username);
                people.add(person);
            }
            JsonObject result = new JsonObject();
            result.add("likes", people);
            result.addProperty("limit", limit);
            JsonObject o = new JsonObject();
            o.addProperty("status", "success");
            o.add("result", result);
            return Reply.ok(o);
        }));
        // feeds.rest.FeedService.getMuteStatus / enableNotifications / disableNotifications: the user's
        // feed notifications (type 1) are on until disabled; the switch is kept per user for the process
        Set<String> muted = ConcurrentHashMap.newKeySet();
        backend.route("GET", "/api/v1/feeds/notifications/status/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject status = new JsonObject();
            status.addProperty("notification_type", 1);
            status.addProperty("enable", !muted.contains(user.username));
            JsonArray data = new JsonArray();
            data.add(status);
            JsonObject o = new JsonObject();
            o.add("data", data);
            return Reply.ok(o);
        }));
        for (String state : new String[]{"enable", "disable"}) {
            backend.route("POST", "/api/v1/feeds/notifications/" + state + "/?", call -> UserRoutes.withUser(store, call, user -> {
                if ("disable".equals(state)) muted.add(user.username); else muted.remove(user.username);
                return UserRoutes.success();
            }));
        }
        // FeedsService.markFeedClicked (Completable): the click is kept in the records
        backend.route("POST", CLICKED.pattern(), call -> UserRoutes.withUser(store, call, user -> {
            Matcher m = CLICKED.matcher(call.path);
            m.matches();
            if (post(store, m.group(1)) == null) return Reply.error(404, "NotFound", "No such post.");
            JsonObject click = new JsonObject();
            click.addProperty("username", user.username);
            click.addProperty("feed_id", m.group(1));
            store.record("feed_click", click);
            return UserRoutes.success();
        }));
    }

    private static JsonArray array(BackendStore store, String name) {
        JsonObject feeds = store.setting("feeds");
        return feeds.has(name) && feeds.get(name).isJsonArray() ? feeds.getAsJsonArray(name) : new JsonArray();
    }

    private static JsonObject post(BackendStore store, String id) {
        for (JsonElement e : array(store, "posts")) {
            JsonObject post = e.getAsJsonObject();
            if (post.has("id") && post.get("id").getAsString().equals(id)) return post;
        }
        return null;
    }

    /** A set query parameter, repeated or comma-joined ("17", "17,18", "[17, 18]"). */
    private static Set<Integer> ids(String raw) {
        Set<Integer> out = new HashSet<>();
        if (raw == null) return out;
        for (String part : raw.replace("[", "").replace("]", "").split(",")) {
            try {
                if (!part.trim().isEmpty()) out.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
                // not a source id
            }
        }
        return out;
    }

    private static int number(String raw, int fallback) {
        try {
            return raw == null ? fallback : Integer.parseInt(raw);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
