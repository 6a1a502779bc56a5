// The local REST stand-in's answers to the NPS survey (see LocalBackend.java), NpsApiService and QuestionnaireService:
// GET nps/config (whether the dashboard asks the survey: the stored setting "nps_config", {"should_show_nps",
// "question_type", "contains_flow", "plan_name"}; not asked while none is stored), GET nps/secret_key (a new
// verification id for the in-app survey, kept with its user in the records "nps_verifications") and POST
// nps/activity/update (what the user did with a plan's survey, "plan_name" and "activity_name", kept with the user in
// the records "nps_activity"; a body without either is refused, 400). The survey's questions and answers are
// fenlalio's (EngagementHookRoutes).
// The survey's thank-you screen (NpsApiService.getThankYouScreen, GET nps/thank_you_screen: ThankYouScreenActivity's
// components, SurveyFinalScreenModel) is the stored setting "nps_thank_you_screen"; no components while none is stored.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

import java.util.UUID;

final class NpsRoutes {

    private NpsRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/nps/thank_you_screen/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(store.setting("nps_thank_you_screen").deepCopy())));
        backend.route("GET", "/api/v1/nps/config/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject stored = store.setting("nps_config");
            JsonObject config = new JsonObject();
            config.addProperty("should_show_nps", stored.has("should_show_nps") && stored.get("should_show_nps").getAsBoolean());
            config.addProperty("question_type", stored.has("question_type") ? stored.get("question_type").getAsInt() : -1);
            config.addProperty("contains_flow", stored.has("contains_flow") && stored.get("contains_flow").getAsBoolean());
            config.addProperty("plan_name", stored.has("plan_name") ? stored.get("plan_name").getAsString() : "");
            return Reply.ok(config);
        }));
        backend.route("GET", "/api/v1/nps/secret_key/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject issued = new JsonObject();
            issued.addProperty("verification_id", UUID.randomUUID().toString());
            issued.addProperty("user_id", user.id);
            store.record("nps_verifications", issued);
            JsonObject answer = new JsonObject();
            answer.add("verification_id", issued.get("verification_id"));
            return Reply.ok(answer);
        }));
        backend.route("POST", "/api/v1/nps/activity/update/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject activity = call.json();
            JsonElement plan = activity.get("plan_name");
            JsonElement name = activity.get("activity_name");
            if (plan == null || plan.getAsString().isEmpty() || name == null || name.getAsString().isEmpty()) {
                return Reply.error(400, "ValidationError", "plan_name and activity_name are required.");
            }
            activity.addProperty("user_id", user.id);
            store.record("nps_activity", activity);
            return Reply.ok(new JsonObject());
        }));
    }
}
