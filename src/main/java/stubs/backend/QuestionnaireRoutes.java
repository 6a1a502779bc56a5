// The local REST stand-in's answer to a questionnaire's saved answers (see LocalBackend.java): QuestionnaireService.getAnswerDetails
// (GET fenlalio/answer/details?question_type=), which the personalized plans screen (PersonalizedPlansActivity) reads for the
// workout questionnaire and caches as the workout card's chips. This server keeps no answers of its own: they are its stored
// setting "questionnaire_answers" ({"<question type>": [{"id", "question", "option", "descriptive_answer"}, ...]}), an empty
// list for a type none is stored for; a question type that isn't a number is refused (400).
// POST fenlalio/answer/bulk (QuestionnaireService.postAnswers: the screen feedback's answers, FeedbackActivity and
// NorreLiaFeedbackActivity): a list of answers, each kept with the user who sent it in the records "fenlalio_answers"
// (beside the single answers of fenlalio/answer); a body that isn't a list, or an answer without its question, is refused
// (400) and nothing of it is kept.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
        backend.route("POST", "/api/v1/fenlalio/answer/bulk/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonArray answers;
            try {
                answers = JsonParser.parseString(call.body == null ? "" : call.body).getAsJsonArray();
            } catch (RuntimeException e) {
                return Reply.error(400, "ValidationError", "A list of answers is required.");
            }
            for (JsonElement answer : answers) {
                if (!answer.isJsonObject() || !answer.getAsJsonObject().has("question_id")) {
                    return Reply.error(400, "ValidationError", "question_id is required.");
                }
            }
            for (JsonElement answer : answers) {
                JsonObject kept = answer.getAsJsonObject().deepCopy();
                kept.addProperty("user_id", user.id);
                store.record("fenlalio_answers", kept);
            }
            return Reply.ok(new JsonObject());
        }));
    }
}
