// The local REST stand-in's answers to the AI diet plan screens (see LocalBackend.java): DietPlanApi's day status
// (ai-dietplan/latest-status-by-date/), a plan by its request id (ai-dietplan/get-by-request/), the week's status
// (ai-dietplan/orchestrator/latest-status-by-date/) and the plan's preferences (ai_diet_plan/preferences). The plans
// are its setting "ai_diet_plans" (request id -> the plan: start_date, dietplan (date -> the day's meals)); a day is
// GENERATED when a plan starts on it, NOT_FOUND otherwise; a week is GENERATED when a plan starts within its seven days.
// The preferences are its setting "ai_diet_plan_preferences". Both are empty until one is stored: by itself it makes
// no plans (it generates nothing: a generation request answers 404).
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.Map;
import stubs.backend.LocalBackend.Reply;

final class AiDietPlanRoutes {

    private static final String PLAN = "/api/v1/dashboard/diy/meal/ai-dietplan/";

    private AiDietPlanRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // DietPlanApi.getLatestStatusByDate (DietPlanStatusData): the plan that starts on the date, if any
        backend.route("GET", PLAN + "latest-status-by-date/?", call -> UserRoutes.withUser(store, call, user -> {
            String date = call.query.getOrDefault("date", "");
            JsonObject status = new JsonObject();
            String requestId = null;
            for (Map.Entry<String, JsonElement> plan : store.setting("ai_diet_plans").entrySet()) {
                if (plan.getValue().isJsonObject() && date.equals(startDate(plan.getValue()))) requestId = plan.getKey();
            }
            status.addProperty("request_id", requestId);
            status.addProperty("status", requestId == null ? "NOT_FOUND" : "GENERATED");
            return Reply.ok(status);
        }));
        // DietPlanApi.getDietPlanByRequest (DietPlanData): the stored plan of the request id
        backend.route("GET", PLAN + "get-by-request/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject plans = store.setting("ai_diet_plans");
            String requestId = call.query.getOrDefault("request_id", "");
            if (!plans.has(requestId)) return Reply.error(404, "NotFound", "No plan for this request.");
            JsonObject plan = plans.get(requestId).getAsJsonObject().deepCopy();
            plan.addProperty("request_id", requestId);
            return Reply.ok(plan);
        }));
        // DietPlanApi.getOrchestratorStatusByDate (WeekStatusData): whether a plan starts in the week from the date
        backend.route("GET", PLAN + "orchestrator/latest-status-by-date/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject week = new JsonObject();
            LocalDate start;
            try {
                start = LocalDate.parse(call.query.getOrDefault("date", ""));
            } catch (RuntimeException e) {
                return Reply.error(400, "BadRequest", "A date is needed.");
            }
            boolean any = false;
            for (Map.Entry<String, JsonElement> plan : store.setting("ai_diet_plans").entrySet()) {
                String date = plan.getValue().isJsonObject() ? startDate(plan.getValue()) : null;
                if (date == null) continue;
                LocalDate day = LocalDate.parse(date);
                if (!day.isBefore(start) && day.isBefore(start.plusDays(7))) any = true;
            }
            week.addProperty("status", any ? "GENERATED" : "NOT_FOUND");
            week.addProperty("start_date", start.toString());
            week.addProperty("end_date", start.plusDays(6).toString());
            return Reply.ok(week);
        }));
        // DietPlanApi.getPreferences (PreferencesData): the preferences the server keeps
        backend.route("GET", "/api/v1/ai_diet_plan/preferences/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(store.setting("ai_diet_plan_preferences").deepCopy())));
    }

    private static String startDate(JsonElement plan) {
        JsonElement date = plan.getAsJsonObject().get("start_date");
        return date == null || date.isJsonNull() ? null : date.getAsString();
    }
}
