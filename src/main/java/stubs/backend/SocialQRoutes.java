// The local REST stand-in's answer to the social Q stream (see LocalBackend.java): SocialQApiService's
// GET /api/v1/social_q/questions/?screen_type=&page= answers the questions stored for that screen type under the
// setting "social_q_questions" (one page; later pages are empty), with the user's posted questions (record
// "social_q_posted") on fresh_tab and me_tab; GET questions/{id}/ finds a question by id; POST questions/{id}/like/
// ({"liked"}) sets the user's like and the count; POST questions/ ({"text"}) posts a question; POST
// questions/{id}/answers/ ({"text"}) records the answer (record "social_q_answers") and answers the question with it.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import stubs.backend.LocalBackend.Reply;

final class SocialQRoutes {

    private SocialQRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/social_q/questions/?", call -> UserRoutes.withUser(store, call, user -> {
            String screenType = call.query.getOrDefault("screen_type", "");
            JsonArray answer = new JsonArray();
            if (!"0".equals(call.query.getOrDefault("page", "0"))) return Reply.ok(answer);
            JsonObject stored = store.setting("social_q_questions");
            if (stored.has(screenType) && stored.get(screenType).isJsonArray()) {
                for (JsonElement e : stored.getAsJsonArray(screenType)) answer.add(e.deepCopy());
            }
            if ("fresh_tab".equals(screenType) || "me_tab".equals(screenType)) {
                for (JsonElement e : store.getRecords("social_q_posted")) answer.add(e.deepCopy());
            }
            return Reply.ok(answer);
        }));
        backend.route("GET", "/api/v1/social_q/questions/\\d+/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject question = find(store, idOf(call.path, 1));
            return question == null ? Reply.error(404, "NotFound", "No such question.") : Reply.ok(question.deepCopy());
        }));
        backend.route("POST", "/api/v1/social_q/questions/\\d+/like/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject question = find(store, idOf(call.path, 2));
            if (question == null) return Reply.error(404, "NotFound", "No such question.");
            JsonObject request = call.json();
            boolean liked = request.has("liked") && request.get("liked").getAsBoolean();
            boolean was = question.has("liked_by_user") && question.get("liked_by_user").getAsBoolean();
            int likes = question.has("likes_count") ? question.get("likes_count").getAsInt() : 0;
            if (liked != was) likes += liked ? 1 : -1;
            question.addProperty("liked_by_user", liked);
            question.addProperty("likes_count", Math.max(0, likes));
            return Reply.ok(question.deepCopy());
        }));
        backend.route("POST", "/api/v1/social_q/questions/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject request = call.json();
            String text = request.has("text") ? request.get("text").getAsString().trim() : "";
            if (text.isEmpty()) return Reply.error(400, "TextRequired", "A question needs its text.");
            JsonObject question = new JsonObject();
            question.addProperty("id", 900000 + store.getRecords("social_q_posted").size() + 1);
            question.addProperty("text", text);
            question.addProperty("likes_count", 0);
            question.addProperty("liked_by_user", false);
            store.record("social_q_posted", question);
            return Reply.ok(question.deepCopy());
        }));
        backend.route("POST", "/api/v1/social_q/questions/\\d+/answers/?", call -> UserRoutes.withUser(store, call, user -> {
            int id = idOf(call.path, 2);
            JsonObject question = find(store, id);
            if (question == null) return Reply.error(404, "NotFound", "No such question.");
            JsonObject request = call.json();
            String text = request.has("text") ? request.get("text").getAsString().trim() : "";
            if (text.isEmpty()) return Reply.error(400, "TextRequired", "An answer needs its text.");
            JsonObject answer = new JsonObject();
            answer.addProperty("id", store.getRecords("social_q_answers").size() + 1);
            answer.addProperty("text", text);
            JsonObject record = answer.deepCopy();
            record.addProperty("question_id", id);
            store.record("social_q_answers", record);
            question.add("answer_preview", answer);
            return Reply.ok(question.deepCopy());
        }));
    }

    /** The number that stands `fromEnd` segments before the path's end (1 = the last segment). */
    private static int idOf(String path, int fromEnd) {
        String[] parts = path.replaceAll("/+$", "").split("/");
        return Integer.parseInt(parts[parts.length - fromEnd]);
    }

    private static JsonObject find(BackendStore store, int id) {
        List<JsonElement> all = new ArrayList<>(store.getRecords("social_q_posted"));
        JsonObject stored = store.setting("social_q_questions");
        for (String key : stored.keySet()) {
            if (stored.get(key).isJsonArray()) {
                for (JsonElement e : stored.getAsJsonArray(key)) all.add(e);
            }
        }
        for (JsonElement e : all) {
            if (e.isJsonObject() && e.getAsJsonObject().has("id") && e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
