// The local REST stand-in's answers to the coach chat (see LocalBackend.java; coach.api.CoachChatApi): the user's
// coach channel (GET unified_coach_chat/get-channel: the user's chat user id and their one coach channel,
// "coach_<user id>") and the chat token the app connects the Stream Chat stand-in with (GET stream_chat/get-token).
// No chat server stands behind it: the messages live in the in-memory chat client (stubs/streamchat).
// The chat's coaches are the user's allocated coaches (setting "allocated_experts"' "experts", by username) with their
// info (setting "experts_info"' "experts_info"): their availability (GET v3 expert_connect/experts/availability:
// expert_id, expert_name, expert_profile_pic, and the availability_status, is_on_vacation and availability_msg that a
// coach's info carries; unavailable where it carries none) and their stories (GET unified_coach_chat/expert_story_detail/:
// a coach's story set is the one of the setting "story_sets" whose handle_id is the coach's username, its
// story_seen_count the stories of it the user sent actions for, "story_set_actions"; no stories without one).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class CoachChatRoutes {

    private CoachChatRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // CoachChatApi.fetchChannel (ChannelAndUserIdModel): chat_user_id, channel_id
        backend.route("GET", "/api/v1/unified_coach_chat/get-channel/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            o.addProperty("chat_user_id", String.valueOf(user.id));
            o.addProperty("channel_id", "coach_" + user.id);
            return Reply.ok(o);
        }));
        // CoachChatApi.fetchStreamToken (GetStreamModel): token, api_key
        backend.route("GET", "/api/v1/stream_chat/get-token/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            o.addProperty("token", "local-chat-" + user.id);
            o.addProperty("api_key", "local");
            return Reply.ok(o);
        }));
        // ExpertAvailabilityApi.fetchAvailability (ExpertAvailabilityResponse): expert_availability
        backend.route("GET", "/api/v3/expert_connect/experts/availability/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonArray experts = new JsonArray();
            for (JsonObject info : allocatedInfo(store)) {
                JsonObject e = new JsonObject();
                e.add("expert_id", info.get("expert_id"));
                e.add("expert_name", info.get("name"));
                e.add("expert_profile_pic", info.get("profile_pic"));
                for (String key : new String[] {"availability_status", "is_on_vacation", "availability_msg"}) {
                    if (info.has(key)) e.add(key, info.get(key).deepCopy());
                }
                experts.add(e);
            }
            JsonObject o = new JsonObject();
            o.add("expert_availability", experts);
            return Reply.ok(o);
        }));
        // CoachChatApi.fetchExpertStoryDetail (OneConnectStories): data
        backend.route("GET", "/api/v1/unified_coach_chat/expert_story_detail/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonArray stories = new JsonArray();
            for (JsonObject info : allocatedInfo(store)) {
                JsonObject story = new JsonObject();
                story.add("handle_name", info.get("name"));
                story.add("handle_id", info.get("username"));
                story.add("handle_pic", info.get("profile_pic"));
                for (java.util.Map.Entry<String, JsonElement> set : store.setting("story_sets").entrySet()) {
                    JsonObject own = set.getValue().isJsonObject() ? set.getValue().getAsJsonObject() : new JsonObject();
                    if (!info.get("username").equals(own.get("handle_id"))) continue;
                    java.util.Set<JsonElement> seen = new java.util.HashSet<>();
                    for (JsonElement e : store.getRecords("story_set_actions")) {
                        JsonObject action = e.getAsJsonObject();
                        if (!user.username.equals(action.get("username").getAsString()) || !action.has("stories")
                                || !String.valueOf(action.get("set_id")).equals(set.getKey())) continue;
                        for (JsonElement viewed : action.getAsJsonArray("stories")) seen.add(viewed.getAsJsonObject().get("story_id"));
                    }
                    story.addProperty("story_set_id", set.getKey());
                    story.addProperty("story_count", own.has("stories") ? own.getAsJsonArray("stories").size() : 0);
                    story.addProperty("story_seen_count", seen.size());
                }
                stories.add(story);
            }
            JsonObject o = new JsonObject();
            o.add("data", stories);
            return Reply.ok(o);
        }));
    }

    /** The info (setting "experts_info") of each coach allocated to the user (setting "allocated_experts"). */
    private static java.util.List<JsonObject> allocatedInfo(BackendStore store) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        JsonElement allocated = store.setting("allocated_experts").get("experts");
        JsonElement info = store.setting("experts_info").get("experts_info");
        if (allocated == null || !allocated.isJsonArray() || info == null || !info.isJsonArray()) return found;
        for (JsonElement coach : allocated.getAsJsonArray()) {
            JsonElement username = coach.getAsJsonObject().get("username");
            for (JsonElement e : info.getAsJsonArray()) {
                if (username != null && username.equals(e.getAsJsonObject().get("username"))) found.add(e.getAsJsonObject());
            }
        }
        return found;
    }
}
