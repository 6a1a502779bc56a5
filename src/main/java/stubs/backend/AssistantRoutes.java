// The local REST stand-in's answers to the assistant (Ria) chat (see LocalBackend.java): RiaApi.sendQuestion's
// POST ria/app/response (v2). No assistant stands behind it: it keeps each question it is sent (the record
// "ria_questions") and answers with the answer stored for that question in the setting "ria_answers" (question ->
// answer), with no message when none is stored.
// The question and the answer get server ids and times; the sync token counts the user's questions.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class AssistantRoutes {

    private AssistantRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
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
}
