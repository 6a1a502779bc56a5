// The local REST stand-in's answer to a question flow's submitted answer (see LocalBackend.java): QuestionApi.submitNext
// (POST question/flow/submit_next), which the reactive NPS options screen (OptionSelectionFragment through MoodViewModel)
// and the low-motivation flow send. The answered question is recorded under "question_flow_answers"; the reply is the next
// question, from the stored setting "question_flow_next" ({"<answered question id>": {next question}}); for a question id
// none is stored for it answers an empty question (the flow ends there). A body without a question id (the rating flow's,
// which posts to the same path) is passed on to RatingFlowRoutes, registered after this.
// A flow's first question (GET question/flow/initial_question?question_type=, the DIY coach onboarding's
// CalneLorFenlalioActivity) is the one stored for that type in the setting "question_flow_initial" ({"<type>": {question}});
// a type none is stored for is passed on to RatingFlowRoutes.
// A flow's options the user has selected (GET question/flow/options/default-selected?question_type=, the premium coach
// choice's coach, language and time preferences) are those stored for that type in the setting
// "question_flow_default_selected" ({"<type>": {"coach_preference": [options] ...}}); none for a type not stored.
// The flow's last pages: the user's report (GET question/flow/user_report, ValbeVelReportActivity's ReturningUserData) is
// the stored setting "question_flow_user_report" (title, sub_text, title_card_content, content_list, cta_text; none
// until one is stored) with the user's stored profile: user_gender, current_weight, target_weight, target_date and age
// (the profile's age, else the years since its dob). The recommended programme (GET v3 payment/plans/recommended,
// ValbeVelPersonalizedProgramPage's PlanDetailsResponse) is the stored setting "plans_recommended"; with none stored
// it is an empty programme, as the stand-in sells no plans.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import stubs.backend.LocalBackend.Reply;

final class QuestionFlowRoutes {

    private QuestionFlowRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/question/flow/initial_question/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonElement initial = store.setting("question_flow_initial").get(call.query.getOrDefault("question_type", ""));
            return initial != null && initial.isJsonObject() ? Reply.ok(initial.deepCopy()) : null;
        }));
        backend.route("GET", "/api/v1/question/flow/options/default-selected/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonElement selected = store.setting("question_flow_default_selected").get(call.query.getOrDefault("question_type", ""));
            return Reply.ok(selected != null && selected.isJsonObject() ? selected.deepCopy() : new JsonObject());
        }));
        backend.route("POST", "/api/v1/question/flow/submit_next/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonElement body = call.json();
            JsonElement question = body != null && body.isJsonObject() ? body.getAsJsonObject().get("question") : null;
            JsonElement id = question != null && question.isJsonObject() ? question.getAsJsonObject().get("id") : null;
            if (id == null || id.isJsonNull()) {
                return null;
            }
            store.record("question_flow_answers", body);
            JsonObject next = store.setting("question_flow_next");
            String key = id.getAsString();
            if (next.has(key) && next.get(key).isJsonObject()) {
                return Reply.ok(next.get(key).deepCopy());
            }
            return Reply.ok(new JsonObject());
        }));
        backend.route("GET", "/api/v1/question/flow/user_report/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject report = store.setting("question_flow_user_report").deepCopy();
            synchronized (user) {
                String[][] fields = {{"gender", "user_gender"}, {"weight", "current_weight"}, {"target_weight", "target_weight"},
                        {"target_date", "target_date"}};
                for (String[] f : fields) {
                    JsonElement v = user.profile.get(f[0]);
                    report.add(f[1], v == null || v.isJsonNull() ? null : new JsonPrimitive(v.getAsString()));
                }
                report.addProperty("age", age(user.profile));
            }
            return Reply.ok(report);
        }));
        backend.route("GET", "/api/v3/payment/plans/recommended/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(store.setting("plans_recommended").deepCopy())));
    }

    /** The profile's age, else the whole years since its date of birth (yyyy-MM-dd); null when it holds neither. */
    private static Integer age(JsonObject profile) {
        try {
            return Integer.valueOf(profile.get("age").getAsString().trim());
        } catch (RuntimeException notAnAge) {
            try {
                return java.time.Period.between(java.time.LocalDate.parse(profile.get("dob").getAsString()), java.time.LocalDate.now()).getYears();
            } catch (RuntimeException noDob) {
                return null;
            }
        }
    }
}
