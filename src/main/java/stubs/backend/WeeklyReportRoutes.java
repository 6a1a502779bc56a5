// The local REST stand-in's answers to the weekly report (see LocalBackend.java): WeeklyReportApi's
// reports/weekly-report/overview/ and reports/weekly-report/data/?activity_type= (the report screen's overview and
// category pages) and reports/week-theme-data/ (the dashboard's latest week), each for one week_start_date. This
// server works out no report of its own: it answers the week's entry of its setting "weekly_reports"
// ({"<week start yyyy-MM-dd>": {"overview": {...}, "theme": {...}, "<activity type>": {...}}}); a week or part it
// keeps none of answers the app's "reportNotAvailable" error, a request without the week "weekStartDateNotProvided".
package stubs.backend;

import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Call;
import stubs.backend.LocalBackend.Reply;

final class WeeklyReportRoutes {

    private WeeklyReportRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/reports/weekly-report/overview/?", call -> weekPart(store, call, "overview"));
        backend.route("GET", "/api/v1/reports/week-theme-data/?", call -> weekPart(store, call, "theme"));
        backend.route("GET", "/api/v1/reports/weekly-report/data/?", call -> {
            String activityType = call.query.get("activity_type");
            if (activityType == null || activityType.isEmpty()) {
                return Reply.error(400, "ValidationError", "activity_type is required.");
            }
            return weekPart(store, call, activityType);
        });
    }

    private static Reply weekPart(BackendStore store, Call call, String part) {
        return UserRoutes.withUser(store, call, user -> {
            String week = call.query.get("week_start_date");
            if (week == null || week.isEmpty()) {
                return Reply.error(400, "weekStartDateNotProvided", "week_start_date is required.");
            }
            JsonObject reports = store.setting("weekly_reports");
            JsonObject saved = reports.has(week) && reports.get(week).isJsonObject() ? reports.getAsJsonObject(week) : null;
            if (saved == null || !saved.has(part) || !saved.get(part).isJsonObject()) {
                return Reply.error(404, "reportNotAvailable", "No report for this week.");
            }
            return Reply.ok(saved.get(part).deepCopy());
        });
    }
}
