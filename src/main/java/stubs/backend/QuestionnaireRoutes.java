// The local REST stand-in's answer to a questionnaire's saved answers (see LocalBackend.java): QuestionnaireService.getAnswerDetails
// (GET fenlalio/answer/details?question_type=), which the personalized plans screen (PersonalizedPlansActivity) reads for the
// workout questionnaire and caches as the workout card's chips. This server keeps no answers of its own: they are its stored
// setting "questionnaire_answers" ({"<question type>": [{"id", "question", "option", "descriptive_answer"}, ...]}), an empty
// list for a type none is stored for; a question type that isn't a number is refused (400).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class QuestionnaireRoutes {

    private QuestionnaireRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/fenlalio/answer/details/?", call -> UserRoutes.withUser(store, call, user -> {
            String type = call.query.get("question_type");
            try {
                Integer.parseInt(type == null ? "" : type.trim());
            } catch (NumberFormatException e) {
                return Reply.error(400, "BadRequest", "question_type must be a number.");
            }
            JsonObject saved = store.setting("questionnaire_answers");
            String key = type.trim();
            if (saved.has(key) && saved.get(key).isJsonArray()) {
                return Reply.ok(saved.get(key).deepCopy());
            }
            return Reply.ok(new JsonArray());
        }));
    }
}
