// The local REST stand-in's answers to the rating flow (see LocalBackend.java), rating.RatingFlowApi:
// the first question (GET question/flow/initial_question?question_type=) and the next one after an answer
// (POST question/flow/submit_next).
// This server writes no questions of its own: the questions are its setting "rating_questions" ({"initial": {...},
// "next": [{...}, ...]}, each a RatingRemoteResponse: "question" {"title", "subtitle", "type" ("rating" or
// "checkbox")}, "options" [{"content", "id", "is_selected", "subtext"}], "extra_info"); empty until one is stored.
// The first question is "initial" (404 while none is stored); each submitted answer is kept under the record
// "question_flow_answers" and answered with the stored "next" question after as many answers as this user has sent
// before, or with an empty step (no question: the flow is done) once they run out. An expert's rating (RatingService's
// POST rating/rate/expert/: user_rating, expert_user, user_feedback) is kept under the record "expert_ratings" with the
// XX
// A plan's rating (User.ratePlan, POST plan/feedback/: expert_username, plan_type, user_rating, user_feedback,
// extra_info) is kept under the record "plan_feedback" with the sender's username.
// The Play Store rating popup (RatingDataSource.getRatingPopup, GET rating/play_store_popup/?is_nudge=&category_ids=:
// BraveRoActivity's and NudgeActivity's headline, reviews and button, PlayStoreRatingResponse) is the stored setting
// "play_store_popup"; an empty popup while none is stored.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class RatingFlowRoutes {

    private RatingFlowRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/rating/play_store_popup/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(store.setting("play_store_popup").deepCopy())));
        backend.route("GET", "/api/v1/question/flow/initial_question/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonElement initial = store.setting("rating_questions").get("initial");
            if (initial == null || !initial.isJsonObject()) {
                return Reply.error(404, "NotFound", "No rating question.");
            }
            return Reply.ok(initial.deepCopy());
        }));
        backend.route("POST", "/api/v1/question/flow/submit_next/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject answer = call.json();
            int before = 0;
            for (JsonElement e : store.getRecords("question_flow_answers")) {
                // (the question flow's answers, kept under the same record, carry no user name)
                JsonElement name = e.isJsonObject() ? e.getAsJsonObject().get("username") : null;
                if (name != null && user.username.equals(name.getAsString())) before++;
            }
            JsonObject kept = answer.deepCopy();
            kept.addProperty("username", user.username);
            store.record("question_flow_answers", kept);
            JsonElement next = store.setting("rating_questions").get("next");
            if (next != null && next.isJsonArray() && before < next.getAsJsonArray().size()
                    && next.getAsJsonArray().get(before).isJsonObject()) {
                return Reply.ok(next.getAsJsonArray().get(before).deepCopy());
            }
            return Reply.ok(new JsonObject());
        }));
        backend.route("POST", "/api/v1/rating/rate/expert/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject rating = call.json();
            JsonElement stars = rating.get("user_rating");
            JsonElement expert = rating.get("expert_user");
            if (stars == null || stars.getAsInt() < 1 || stars.getAsInt() > 5 || expert == null || expert.getAsString().isEmpty()) {
                return Reply.error(400, "ValidationError", "A rating of 1 to 5 for an expert is required.");
            }
            JsonObject kept = rating.deepCopy();
            kept.addProperty("username", user.username);
            store.record("expert_ratings", kept);
            return Reply.ok(new JsonObject());
        }));
        backend.route("POST", "/api/v1/plan/feedback/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject feedback = call.json();
            JsonElement stars = feedback.get("user_rating");
            JsonElement plan = feedback.get("plan_type");
            if (stars == null || stars.getAsInt() < 1 || stars.getAsInt() > 5 || plan == null || plan.getAsString().isEmpty()) {
                return Reply.error(400, "ValidationError", "A rating of 1 to 5 for a plan is required.");
            }
            JsonObject kept = feedback.deepCopy();
            kept.addProperty("username", user.username);
            store.record("plan_feedback", kept);
            return Reply.ok(new JsonObject());
        }));
    }
}
