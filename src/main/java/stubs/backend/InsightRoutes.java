// The local REST stand-in's answers to the assistant's daily report (see LocalBackend.java): RiaApi's
// food-insights/daily-insights for one day (date=yyyy-MM-dd), built from what this server holds: the day and
// the days since the user joined (the profile extras' date_joined, 0 without one) as the day's summary, and one
// card for the day's water log, if the app synced one (its amount against its goal). It writes no insight text
// of its own (no assistant stands behind it).
// Ria's meal insights page (InsightsApi.getInsightsPage, GET v2 insights/insights_page?date=&meal_type=): the page
// kept for that day and meal (meal_type's char, "all" without one) in the setting "insights_pages" ({"<date>": {"all":
// {insights_sections, should_show_empty_state, insights_page_footer_text}, "B": ...}}); a meal it keeps none of is an
// empty page in its empty state. Locked unless the user is premium (the stored profile's is_user_premium).
// The nutrient insight templates (InsightApi.fetchTemplates, GET insight/templates: InsightTemplateSync, the dashboard's and
// the all-nutrients screen's rentetor_templates) are the stored setting "insight_templates"; none while none is stored.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import stubs.backend.LocalBackend.Reply;

final class InsightRoutes {

    private InsightRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/insight/templates/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = store.setting("insight_templates").deepCopy();
            if (!o.has("rentetor_templates")) o.add("rentetor_templates", new JsonArray());
            return Reply.ok(o);
        }));
        // RiaApi.getDailyInsights (insights.InsightsResponse): day_summary and insights of one day
        backend.route("GET", "/api/v1/food-insights/daily-insights/?", call -> UserRoutes.withUser(store, call, user -> {
            LocalDate day;
            try {
                day = LocalDate.parse(String.valueOf(call.query.get("date")));
            } catch (DateTimeParseException e) {
                return Reply.error(400, "ValidationError", "date must be yyyy-MM-dd.");
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("date", day.toString());
            summary.addProperty("days_since_joined", daysSinceJoined(user, day));
            JsonArray insights = new JsonArray();
            synchronized (user) {
                JsonObject water = user.waterLogs.get(day.toString());
                if (water != null && water.has("amount")) {
                    JsonObject card = new JsonObject();
                    card.addProperty("header", "water");
                    card.addProperty("progress", water.get("amount").getAsInt());
                    if (water.has("goal") && !water.get("goal").isJsonNull()) card.addProperty("goal", water.get("goal").getAsInt());
                    insights.add(card);
                }
            }
            JsonObject o = new JsonObject();
            o.add("day_summary", summary);
            o.add("insights", insights);
            return Reply.ok(o);
        }));
        backend.route("GET", "/api/v2/insights/insights_page/?", call -> UserRoutes.withUser(store, call, user -> {
            String date = call.query.get("date");
            String meal = call.query.get("meal_type");
            JsonElement day = date == null ? null : store.setting("insights_pages").get(date);
            JsonElement kept = day != null && day.isJsonObject() ? day.getAsJsonObject().get(meal == null ? "all" : meal) : null;
            JsonObject page = kept != null && kept.isJsonObject() ? kept.getAsJsonObject().deepCopy() : new JsonObject();
            if (!page.has("insights_sections")) page.add("insights_sections", new JsonArray());
            if (kept == null) page.addProperty("should_show_empty_state", true);
            synchronized (user) {
                JsonElement premium = user.profile.get("is_user_premium");
                page.addProperty("should_show_lock_state", premium == null || !premium.isJsonPrimitive() || !premium.getAsBoolean());
            }
            return Reply.ok(page);
        }));
    }

    private static long daysSinceJoined(BackendStore.User user, LocalDate day) {
        if (!user.extras.has("date_joined") || user.extras.get("date_joined").isJsonNull()) return 0;
        String joined = user.extras.get("date_joined").getAsString();
        try {
            return Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(joined.substring(0, Math.min(10, joined.length()))), day));
        } catch (DateTimeParseException e) {
            return 0;
        }
    }
}
