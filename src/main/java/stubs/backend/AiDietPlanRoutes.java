// The local REST stand-in's answers to the AI diet plan screens (see LocalBackend.java): DietPlanApi's day status
// (ai-dietplan/latest-status-by-date/), a plan by its request id (ai-dietplan/get-by-request/), the week's status
// (ai-dietplan/orchestrator/latest-status-by-date/) and the plan's preferences (ai_diet_plan/preferences). The plans
// are its setting "ai_diet_plans" (request id -> the plan: start_date, dietplan (date -> the day's meals)); a day is
// GENERATED when a plan starts on it, NOT_FOUND otherwise; a week is GENERATED when a plan starts within its seven days.
// The preferences are its setting "ai_diet_plan_preferences" (preference id -> value, edit_preference_ui_info), answered
// as the list PreferencesData reads. Both are empty until one is stored: by itself it makes
// no plans. A day's generation request (ai-dietplan/generate-and-store/, its start_date) is kept
// ("ai_diet_plan_generations", with the username) and that day answers QUEUED until a plan starts on
// it; other generation requests answer 404.
// A meal's change (ai-dietplan/edit/options, edit/, save-edited/) offers the suggestions of its setting
// "ai_diet_plan_meal_options" (meal type number -> reason groups: reason_id, reason, options); saving one writes the
// option's foods, summary, calories and tags into the plan's meal of that date.
// The guide (ai_diet_plan_guide/): its modes are the setting "ai_diet_plan_guide_modes" (mode id -> name, icon_url,
// description, order, supporting_info_schema/_title/_subtitle, and "guide": the guide's template_section_subtitle and
// template_sections); the mode a user saves (save_mode: mode_id and the answers, supporting_info) is kept for the
// process, offered back as the current mode and recorded ("ai_diet_plan_guide_mode_saves", with the username);
// generate makes the saved mode's guide at once from its kept "guide" (with the mode's id, name, icon and the user's
// answers): status completed, or failed when the mode keeps none.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import stubs.backend.LocalBackend.Reply;

final class AiDietPlanRoutes {

    private static final String PLAN = "/api/v1/dashboard/diy/meal/ai-dietplan/";

    private static final String GUIDE = "/api/v1/ai_diet_plan_guide/";

    /** The plan's meal slots by DietPlanApi's meal type number (MealType: 1 breakfast .. 5 dinner). */
    private static final String[] MEALS = {"breakfast", "morning_snacks", "lunch", "evening_snacks", "dinner"};

    private AiDietPlanRoutes() {
    }

    /** Whether the user asked for the day's plan to be generated. */
    private static boolean requested(BackendStore store, BackendStore.User user, String date) {
        for (JsonElement request : store.getRecords("ai_diet_plan_generations")) {
            JsonObject kept = request.getAsJsonObject();
            if (user.username.equals(text(kept, "username")) && date.equals(text(kept, "start_date"))) return true;
        }
        return false;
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
            status.addProperty("status", requestId != null ? "GENERATED" : requested(store, user, date) ? "QUEUED" : "NOT_FOUND");
            return Reply.ok(status);
        }));
        // DietPlanApi.generateAndStore: the day's generation request is kept; the day is QUEUED from then on
        backend.route("POST", PLAN + "generate-and-store/?", call -> UserRoutes.withUser(store, call, user -> {
            String date = text(call.json(), "start_date");
            if (date == null) return Reply.error(400, "BadRequest", "A start date is needed.");
            JsonObject request = new JsonObject();
            request.addProperty("username", user.username);
            request.addProperty("start_date", date);
            store.record("ai_diet_plan_generations", request);
            return Reply.ok(new JsonObject());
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
        // DietPlanApi.getEditOptions (MealSuggestionData): every suggestion kept for the meal type of a planned day
        backend.route("GET", PLAN + "edit/options/?", call -> UserRoutes.withUser(store, call, user ->
                suggestions(store, call.query.get("request_id"), call.query.get("date"), call.query.get("meal_type"), group -> true)));
        // DietPlanApi.editMealSuggestion (the user's reasons, by their titles) and editMoreMealSuggestion (more of one
        // reason id): the kept suggestions of those reasons
        backend.route("POST", PLAN + "edit/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            String requestId = text(body, "request_id");
            String date = text(body, "date");
            String mealType = text(body, "meal_type");
            String reasonId = text(body, "meal_reason_id");
            if (reasonId != null) {
                return suggestions(store, requestId, date, mealType, group -> reasonId.equals(text(group, "reason_id")));
            }
            String sent = text(body, "reason");
            List<String> reasons = Arrays.asList(sent == null ? new String[0] : sent.split(","));
            String other = text(body, "other_reason") == null ? "" : text(body, "other_reason").trim();
            return suggestions(store, requestId, date, mealType,
                    group -> reasons.contains(text(group, "reason")) || (!other.isEmpty() && other.equals(text(group, "reason"))));
        }));
        // DietPlanApi.saveEdited: the chosen suggestion becomes the plan's meal of the date
        backend.route("POST", PLAN + "save-edited/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            JsonObject day = day(store, text(body, "request_id"), text(body, "date"));
            String mealType = text(body, "meal_type");
            String optionId = text(body, "selected_option_id");
            if (day == null || mealType == null || !mealType.matches("[1-5]")) return Reply.error(404, "NotFound", "No such meal in the plan.");
            for (JsonElement group : groups(store, mealType)) {
                JsonElement options = group.isJsonObject() ? group.getAsJsonObject().get("options") : null;
                if (options == null || !options.isJsonArray()) continue;
                for (JsonElement option : options.getAsJsonArray()) {
                    if (!option.isJsonObject() || optionId == null || !optionId.equals(text(option.getAsJsonObject(), "option_id"))) continue;
                    JsonObject meal = new JsonObject();
                    for (String field : new String[] {"foods", "summary", "total_calories", "tags"}) {
                        if (option.getAsJsonObject().has(field)) meal.add(field, option.getAsJsonObject().get(field).deepCopy());
                    }
                    synchronized (store) {
                        // the day's total follows the meal's calories
                        String slot = MEALS[Integer.parseInt(mealType) - 1];
                        if (day.has("total_calories")) {
                            day.addProperty("total_calories", day.get("total_calories").getAsDouble()
                                    - calories(day.get(slot)) + calories(meal));
                        }
                        day.add(slot, meal);
                    }
                    return Reply.ok(new JsonObject());
                }
            }
            return Reply.error(404, "NotFound", "No such suggestion.");
        }));
        // DietPlanApi.getPreferences (PreferencesData, a list): the preferences the server keeps, each with its id
        backend.route("GET", "/api/v1/ai_diet_plan/preferences/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonArray preferences = new JsonArray();
            for (Map.Entry<String, JsonElement> preference : store.setting("ai_diet_plan_preferences").entrySet()) {
                if (!preference.getValue().isJsonObject()) continue;
                JsonObject item = preference.getValue().getAsJsonObject().deepCopy();
                item.addProperty("id", preference.getKey());
                preferences.add(item);
            }
            return Reply.ok(preferences);
        }));

        // username -> the user's guide: the saved mode ("mode", as sent), "status" and the generated "guide"
        Map<String, JsonObject> guides = new ConcurrentHashMap<>();
        // DietPlanApi.getGuideModes (GuideSelectionData): the kept modes and the user's saved one
        backend.route("GET", GUIDE + "modes/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonArray modes = new JsonArray();
            for (Map.Entry<String, JsonElement> mode : store.setting("ai_diet_plan_guide_modes").entrySet()) {
                if (!mode.getValue().isJsonObject()) continue;
                JsonObject item = mode.getValue().getAsJsonObject().deepCopy();
                item.remove("guide");
                item.addProperty("mode_id", mode.getKey());
                modes.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("guide_modes", modes);
            JsonObject guide = guides.get(user.username);
            answer.add("user_current_guide_mode", guide == null ? null : guide.get("mode").deepCopy());
            return Reply.ok(answer);
        }));
        // DietPlanApi.saveGuideMode (the mode itself: mode_id, supporting_info): kept as the user's mode
        backend.route("POST", GUIDE + "save_mode/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject mode = call.json();
            String id = text(mode, "mode_id");
            if (id == null || !store.setting("ai_diet_plan_guide_modes").has(id)) {
                return Reply.error(400, "BadRequest", "No such guide mode.");
            }
            guides.computeIfAbsent(user.username, u -> new JsonObject()).add("mode", mode);
            JsonObject saved = mode.deepCopy();
            saved.addProperty("username", user.username);
            store.record("ai_diet_plan_guide_mode_saves", saved);
            return Reply.ok(new JsonObject());
        }));
        // DietPlanApi.generateGuide: the saved mode's guide, from the mode's kept "guide" and the user's answers
        backend.route("POST", GUIDE + "generate/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject guide = guides.get(user.username);
            if (guide == null) return Reply.error(400, "BadRequest", "No guide mode saved.");
            JsonObject saved = guide.getAsJsonObject("mode");
            JsonElement mode = store.setting("ai_diet_plan_guide_modes").get(text(saved, "mode_id"));
            JsonElement content = mode != null && mode.isJsonObject() ? mode.getAsJsonObject().get("guide") : null;
            if (content == null || !content.isJsonObject()) {
                guide.addProperty("status", "failed");
                guide.remove("guide");
                return Reply.ok(new JsonObject());
            }
            JsonObject made = content.getAsJsonObject().deepCopy();
            made.addProperty("mode_id", text(saved, "mode_id"));
            made.addProperty("mode_name", text(mode.getAsJsonObject(), "name"));
            made.addProperty("mode_icon_url", text(mode.getAsJsonObject(), "icon_url"));
            made.add("supporting_info", saved.has("supporting_info") ? saved.get("supporting_info").deepCopy() : new JsonArray());
            guide.add("guide", made);
            guide.addProperty("status", "completed");
            return Reply.ok(new JsonObject());
        }));
        // DietPlanApi.getGuideStatus (GuideStatusData): not_generated until a guide was generated
        backend.route("GET", GUIDE + "status/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject guide = guides.get(user.username);
            JsonObject status = new JsonObject();
            status.addProperty("status", guide == null || !guide.has("status") ? "not_generated" : text(guide, "status"));
            return Reply.ok(status);
        }));
        // DietPlanApi.getCurrentGuide (GuideContentData): the user's generated guide
        backend.route("GET", GUIDE + "current/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject guide = guides.get(user.username);
            if (guide == null || !guide.has("guide")) return Reply.error(404, "NotFound", "No guide generated.");
            return Reply.ok(guide.get("guide").deepCopy());
        }));
    }

    /** The MealSuggestionData of the planned day's meal type: its kept reason groups that [keep] accepts. */
    private static Reply suggestions(BackendStore store, String requestId, String date, String mealType,
            Predicate<JsonObject> keep) {
        if (day(store, requestId, date) == null || mealType == null || !mealType.matches("[1-5]")) {
            return Reply.error(404, "NotFound", "No such meal in the plan.");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("request_id", requestId);
        answer.addProperty("date", date);
        answer.addProperty("meal_type", Integer.parseInt(mealType));
        answer.addProperty("limit_reached", false);
        JsonArray options = new JsonArray();
        for (JsonElement group : groups(store, mealType)) {
            if (group.isJsonObject() && keep.test(group.getAsJsonObject())) options.add(group.deepCopy());
        }
        answer.add("options", options);
        return Reply.ok(answer);
    }

    /** The kept reason groups of a meal type (none when nothing is kept). */
    private static JsonArray groups(BackendStore store, String mealType) {
        JsonElement groups = mealType == null ? null : store.setting("ai_diet_plan_meal_options").get(mealType);
        return groups != null && groups.isJsonArray() ? groups.getAsJsonArray() : new JsonArray();
    }

    /** The stored plan's day (date -> its meals), or null when the request id or the date has none. */
    private static JsonObject day(BackendStore store, String requestId, String date) {
        JsonElement plan = requestId == null ? null : store.setting("ai_diet_plans").get(requestId);
        if (plan == null || !plan.isJsonObject() || date == null) return null;
        JsonElement days = plan.getAsJsonObject().get("dietplan");
        JsonElement day = days != null && days.isJsonObject() ? days.getAsJsonObject().get(date) : null;
        return day != null && day.isJsonObject() ? day.getAsJsonObject() : null;
    }

    private static double calories(JsonElement meal) {
        JsonElement calories = meal != null && meal.isJsonObject() ? meal.getAsJsonObject().get("total_calories") : null;
        return calories == null || calories.isJsonNull() ? 0 : calories.getAsDouble();
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String startDate(JsonElement plan) {
        JsonElement date = plan.getAsJsonObject().get("start_date");
        return date == null || date.isJsonNull() ? null : date.getAsString();
    }
}
