// The local REST stand-in's answers to the assistant (Ria) chat (see LocalBackend.java): RiaApi.sendQuestion's
// POST ria/app/response (v2). No assistant stands behind it: it keeps each question it is sent (the record
// "ria_questions") and answers with the answer stored for that question in the setting "ria_answers" (question ->
// answer), with no message when none is stored.
// The question and the answer get server ids and times; the sync token counts the user's questions.
// The assistant's set-up (RiaApi.initializeAssistant, POST v1 ria/initialize, which the Ria intro sends): the first call
// of a user gives them an assistant (its group and room, new ids kept under the record "ria_assistants") and says it was
// set up now; later calls answer the same assistant. Its name is the setting "ria_assistant"'s "assistant_name", if stored.
// Ria's loader (RiaApiService.getLoadingScreenInfo, GET v2 ria/loading/screen/info) is the setting "ria_loading_screen"
// and Ria's personas (RiaPersonalityApi.fetchPersonality, GET v2 ria/personas) the setting "ria_personas"; each answers
// 404 until a test stores it.
// The questions a user asked a coach (RiaApi.getCoachQuestions, GET amadeus/coach-handoff/questions/, the user's questions
// screen) are the user's entry of the setting "coach_handoff_questions" ({"<username>": [questions as CoachAnswer reads
// them: question_id, question, status, answer, answered_by, answered_at ...]}), none without one; one of them by its id
// (RiaApi.getCoachAnswer, GET .../questions/{q_id}) is 404 when the user has none of that id.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class AssistantRoutes {

    private AssistantRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("POST", "/api/v1/ria/initialize/?", call -> UserRoutes.withUser(store, call, user -> {
            synchronized (store) {
                JsonObject assistant = null;
                for (JsonElement e : store.getRecords("ria_assistants")) {
                    if (user.username.equals(e.getAsJsonObject().get("username").getAsString())) assistant = e.getAsJsonObject();
                }
                boolean now = assistant == null;
                if (now) {
                    assistant = new JsonObject();
                    assistant.addProperty("username", user.username);
                    assistant.addProperty("group_id", store.newLogId());
                    assistant.addProperty("room_id", store.newLogId());
                    store.record("ria_assistants", assistant);
                }
                JsonObject o = new JsonObject();
                o.addProperty("is_initialized_now", now);
                o.add("group_id", assistant.get("group_id"));
                o.add("room_id", assistant.get("room_id"));
                JsonElement name = store.setting("ria_assistant").get("assistant_name");
                if (name != null) o.add("assistant_name", name);
                return Reply.ok(o);
            }
        }));
        backend.route("GET", "/api/v1/amadeus/coach-handoff/questions/?", call -> UserRoutes.withUser(store, call, user ->
                Reply.ok(coachQuestions(store, user))));
        backend.route("GET", "/api/v1/amadeus/coach-handoff/questions/\\d+/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonElement id = new com.google.gson.JsonPrimitive(Integer.parseInt(call.path.replaceAll("^.*/questions/(\\d+)/?$", "$1")));
            for (JsonElement question : coachQuestions(store, user)) {
                if (id.equals(question.getAsJsonObject().get("question_id"))) return Reply.ok(question);
            }
            return Reply.error(404, "NotFound", "No question of this id.");
        }));
        backend.route("GET", "/api/v2/ria/loading/screen/info/?", call -> UserRoutes.withUser(store, call, user ->
                storedOrNotFound(store, "ria_loading_screen")));
        backend.route("GET", "/api/v2/ria/personas/?", call -> UserRoutes.withUser(store, call, user ->
                storedOrNotFound(store, "ria_personas")));
        // RiaApi.sendQuestion (AssistantQuestionPostData -> AssistantApiResponse)
        backend.route("POST", "/api/v2/ria/app/response/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            String text = body.has("text") && !body.get("text").isJsonNull() ? body.get("text").getAsString().trim() : "";
            if (text.isEmpty()) return Reply.error(400, "ValidationError", "text is required.");
            store.record("ria_questions", body);
            long questionId = store.newLogId();
            long now = System.currentTimeMillis();
            JsonArray response = new JsonArray();
            JsonObject answers = store.setting("ria_answers");
            if (answers.has(text)) {
                JsonObject answer = new JsonObject();
                answer.addProperty("server_id", store.newLogId());
                answer.addProperty("text", answers.get(text).getAsString());
                answer.addProperty("ts_ms", now + 1);
                answer.addProperty("fromUser", false);
                answer.addProperty("shouldShowRating", false);
                response.add(answer);
            }
            JsonObject o = new JsonObject();
            o.add("response", response);
            o.add("pending_messages", new JsonArray());
            o.addProperty("sync_token", String.valueOf(store.getRecords("ria_questions").size()));
            o.addProperty("user_q_ts", now);
            o.addProperty("user_q_server_id", questionId);
            o.addProperty("stream", false);
            return Reply.ok(o);
        }));
    }

    /** The user's questions to a coach, the user's entry of the setting "coach_handoff_questions" (a copy). */
    private static JsonArray coachQuestions(BackendStore store, BackendStore.User user) {
        JsonElement own = store.setting("coach_handoff_questions").get(user.username);
        return own != null && own.isJsonArray() ? own.getAsJsonArray().deepCopy() : new JsonArray();
    }

    private static Reply storedOrNotFound(BackendStore store, String setting) {
        JsonObject stored = store.setting(setting);
        return stored.size() == 0 ? Reply.error(404, "NotFound", "Not found.") : Reply.ok(stored.deepCopy());
    }
}
