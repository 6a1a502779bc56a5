// The local REST stand-in's answers to the US coach screens (see LocalBackend.java): a past call's summary
// (coach.api.BookingService.getCallSummary, GET us_coach/call_summary/{id}/). This server holds no coaches and
// takes no calls, so the summaries are its stored setting "us_coach_call_summaries" ({"<id>": {"start_date",
// "details": [{"icon_url", "title", "info": [...]}]}}), empty until one is stored; an id it doesn't hold answers 404.
package stubs.backend;

import com.google.gson.JsonObject;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubs.backend.LocalBackend.Reply;

final class UsCoachRoutes {

    private static final Pattern SUMMARY = Pattern.compile(".*/us_coach/call_summary/(\\d+)/?");

    private UsCoachRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v\\d+/us_coach/call_summary/\\d+/?", call -> UserRoutes.withUser(store, call, user -> {
            Matcher m = SUMMARY.matcher(call.path);
            JsonObject summaries = store.setting("us_coach_call_summaries");
            String id = m.matches() ? m.group(1) : "";
            if (!summaries.has(id)) return Reply.error(404, "not_found", "No call summary " + id);
            return Reply.ok(summaries.get(id).deepCopy());
        }));
    }
}
