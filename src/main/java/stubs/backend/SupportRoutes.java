// The local REST stand-in's answers to help & support (see LocalBackend.java): the rating of a resolved issue
// (SupportIssueService.rateIssue, POST support/issue/{issue_id}/rate: rating and feedback), kept as the record
// "issue_rating" (the body with its issue_id) and answered with success. It keeps no issues or conversations.
package stubs.backend;

import com.google.gson.JsonObject;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SupportRoutes {

    private static final Pattern RATE = Pattern.compile(".*/support/issue/(\\d+)/rate/?");

    private SupportRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("POST", "/api/v\\d+/support/issue/\\d+/rate/?", call -> UserRoutes.withUser(store, call, user -> {
            Matcher m = RATE.matcher(call.path);
            JsonObject rating = call.json().deepCopy();
            if (m.matches()) rating.addProperty("issue_id", Integer.parseInt(m.group(1)));
            store.record("issue_rating", rating);
            return UserRoutes.success();
        }));
    }
}
