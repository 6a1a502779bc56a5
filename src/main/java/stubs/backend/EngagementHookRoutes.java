// The local REST stand-in's answers to the engagement hooks sheet (see LocalBackend.java): FenlalioApi's
// GET fenlalio/?question_type= (the sheet's questions) and POST fenlalio/answer (an answer the user chose), and
// EngagementHookApiService's GET user/engagement-hook-experiment/final-screen (the sheet's closing cards). This
// server works out no questions of its own: it answers the stored setting "engagement_hooks"
// ({"questions": {"<question type>": [fenlalio questions]}, "final_screen": {...}}); a type it keeps none of has no
// questions, a final screen it keeps none of answers 404. Answers are kept in the records "fenlalio_answers".
// A question type the hooks keep none of is looked up in the setting "fenlalio_questions" ({"<question type>": [...]}),
// the questions of the other questionnaires (the screen feedback's, FeedbackActivity's).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class EngagementHookRoutes {

    private EngagementHookRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/fenlalio/?", call -> UserRoutes.withUser(store, call, user -> {
            String type = call.query.get("question_type");
            if (type == null || type.isEmpty()) {
                return Reply.error(400, "ValidationError", "question_type is required.");
            }
            JsonObject hooks = store.setting("engagement_hooks");
            JsonObject questions = hooks.has("questions") && hooks.get("questions").isJsonObject()
                    ? hooks.getAsJsonObject("questions") : new JsonObject();
            if (questions.has(type) && questions.get(type).isJsonArray()) {
                return Reply.ok(questions.get(type).deepCopy());
            }
            // the other questionnaires' questions (the screen feedback's): the setting "fenlalio_questions" by type
            JsonObject others = store.setting("fenlalio_questions");
            if (others.has(type) && others.get(type).isJsonArray()) {
                return Reply.ok(others.get(type).deepCopy());
            }
            return Reply.ok(new JsonArray());
        }));
        backend.route("POST", "/api/v1/fenlalio/answer/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject answer = call.json();
            if (!answer.has("question_id")) {
                return Reply.error(400, "ValidationError", "question_id is required.");
            }
            answer.addProperty("user_id", user.id);
            store.record("fenlalio_answers", answer);
            return Reply.ok(new JsonObject());
        }));
        backend.route("GET", "/api/v1/user/engagement-hook-experiment/final-screen/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject hooks = store.setting("engagement_hooks");
            if (!hooks.has("final_screen") || !hooks.get("final_screen").isJsonObject()) {
                return Reply.error(404, "NotFound", "No final screen.");
            }
            return Reply.ok(hooks.get("final_screen").deepCopy());
        }));
    }
}
