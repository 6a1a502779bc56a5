// The local REST stand-in's launch and signed-in endpoints (see LocalBackend.java): the launch flow
// a signed-out start reads, the onboarding analytics it sends, and what the signed-in start fetches
// and saves (profile, profile extras, plan details, config settings, feature availability, the
// freemium dashboard lock), answered from the signed-in user's stored data and the server's settings. The profile
// extras a save sends join those kept, and come back beside the choices the server offers (its setting
// "profile_extras_choices").
// An action the user has done (UserActionApi, POST user/action/done/: {"action", ...}, e.g. the dashboard's
// change_app_ui_state) is kept in the records "user_actions" with the username and answered success; one without an
// action is refused.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.LocalBackend.Call;
import stubs.backend.LocalBackend.Reply;

final class UserRoutes {

    /** The profile fields the plan details answer carries (ProfileV2Hydrator reads them). */
    private static final String[] PLAN_FIELDS = {
            "is_freemium_user", "user_plan_type", "is_user_premium", "purchased_plan", "freemium_feature_type_attrs",
            "plan_pause_state", "is_free_trial_eligible", "free_trial_activated", "free_trial_start_date",
            "free_trial_made_eligible_time", "free_trial_rem_days", "free_trial_no_days", "free_trial_ui_version",
            "is_added_to_group", "low_cost_plan_eligible", "low_cost_plan_premium", "diy_premium",
    };

    /** The lists of choices the profile extras' reader (ProfileExtrasPref.setProfileExtrasJson) takes from "all_info". */
    private static final String[] EXTRAS_CHOICES = {
            "allergies", "cuisines", "diet_preference", "primary_goals", "medical_conditions", "medical_conditions_info",
    };

    /** The server's switches that reader requires in the extras' "data". */
    private static final String[] EXTRAS_SWITCHES = {"show_rewards_and_winners", "show_healthy_suggestions", "can_create_team"};

    private UserRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("POST", "/api/v1/user/action/done/?", call -> withUser(store, call, user -> {
            JsonObject action = call.json().deepCopy();
            if (!action.has("action") || action.get("action").isJsonNull() || action.get("action").getAsString().isEmpty()) {
                return Reply.error(400, "ValidationError", "action is required.");
            }
            action.addProperty("username", user.username);
            store.record("user_actions", action);
            return success();
        }));
        // AuthApi.fetchLaunchIntentData: the launch flow's settings (no intents to pick: the login sheet opens)
        backend.route("GET", "/api/v2/user/onboarding/flow/?", call -> Reply.ok(store.setting("onboarding_flow")));
        // AuthApi.sendOnboardingAnalytics: pre-auth events, kept
        backend.route("POST", "/api/v3/user/onboarding/analytics/?", call -> {
            store.record("onboarding_analytics", call.json());
            return success();
        });
        // ProfileFetcher: the stored profile
        backend.route("GET", "/api/v1/profile/me/?", call -> withUser(store, call, user -> {
            synchronized (user) {
                return Reply.ok(user.profile.deepCopy());
            }
        }));
        // ProfileSaveHelper (User.saveProfile): the app's profile fields are stored; id, username and
        // registration_done stay the server's, which marks the registration done once the basic information is in
        backend.route("POST", "/api/v1/profile/?", call -> withUser(store, call, user -> {
            JsonObject fields = call.json();
            fields.remove("id");
            fields.remove("username");
            fields.remove("registration_done");
            synchronized (user) {
                BackendStore.merge(user.profile, fields);
                if (hasBasicInformation(user.profile)) user.profile.addProperty("registration_done", true);
                return Reply.ok(user.profile.deepCopy());
            }
        }));
        // User.saveProfileExtras / fetchProfileExtras: the fields a save sends in "data" join those kept
        backend.route("POST", "/api/v1/profile/extras/?", call -> withUser(store, call, user -> {
            JsonObject body = call.json();
            synchronized (user) {
                if (body.has("data") && body.get("data").isJsonObject() && user.extras.has("data") && user.extras.get("data").isJsonObject()) {
                    BackendStore.merge(user.extras.getAsJsonObject("data"), body.remove("data").getAsJsonObject());
                }
                BackendStore.merge(user.extras, body);
                return Reply.ok(user.extras.deepCopy());
            }
        }));
        // GET: the stored extras, with the choices the server offers beside them ("all_info": the setting
        // "profile_extras_choices", each list empty until one is stored) and its switches in "data" (rewards and
        // winners, healthy suggestions, team creation: off unless the stored extras turn them on)
        backend.route("GET", "/api/v1/profile/extras/?", call -> withUser(store, call, user -> {
            JsonObject o;
            synchronized (user) {
                o = user.extras.deepCopy();
            }
            JsonObject choices = o.has("all_info") ? o.getAsJsonObject("all_info") : store.setting("profile_extras_choices").deepCopy();
            for (String list : EXTRAS_CHOICES) if (!choices.has(list)) choices.add(list, new com.google.gson.JsonArray());
            o.add("all_info", choices);
            JsonObject data = o.has("data") ? o.getAsJsonObject("data") : new JsonObject();
            for (String flag : EXTRAS_SWITCHES) if (!data.has(flag)) data.addProperty(flag, false);
            o.add("data", data);
            return Reply.ok(o);
        }));
        // User.getProfilePlanDetails (ProfileV2Hydrator): the plan fields of the stored profile; nothing is ever paid
        backend.route("GET", "/api/v2/profile/plan_details/?", call -> withUser(store, call, user -> {
            JsonObject plan = new JsonObject();
            plan.addProperty("is_user_premium", false);
            synchronized (user) {
                for (String field : PLAN_FIELDS) {
                    if (user.profile.has(field)) plan.add(field, user.profile.get(field).deepCopy());
                }
            }
            JsonObject o = new JsonObject();
            o.add("meta", new JsonObject());
            o.add("plan", plan);
            return Reply.ok(o);
        }));
        // SettingsApi.fetchConfigSettings(key): {key: the stored config value}, or {} when the server keeps none
        backend.route("GET", "/api/v1/config/settings/?", call -> withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            String key = call.query.get("key");
            JsonObject config = store.setting("config_settings");
            if (key != null && config.has(key)) o.add(key, config.get(key).deepCopy());
            // callers that read the setting itself (ValbeVelApi's fenlalio_infra, the consent screen's
            // config, diy_infra) find an object setting's members at the top level beside it
            if (key != null && config.has(key) && config.get(key).isJsonObject())
                for (java.util.Map.Entry<String, com.google.gson.JsonElement> m : config.getAsJsonObject(key).entrySet())
                    if (!o.has(m.getKey())) o.add(m.getKey(), m.getValue().deepCopy());
            return Reply.ok(o);
        }));
        // SettingsApi.getConfigSettingsV2 (the Intercom sheet's bottom_sheet_config, ...): the stored config values of
        // the key_names the app sends, by name
        backend.route("POST", "/api/v2/infra/config/settings/?", call -> withUser(store, call, user -> {
            JsonObject body = call.json();
            JsonObject config = store.setting("config_settings");
            JsonObject o = new JsonObject();
            if (body.has("key_names") && body.get("key_names").isJsonArray())
                for (JsonElement name : body.getAsJsonArray("key_names"))
                    if (config.has(name.getAsString())) o.add(name.getAsString(), config.get(name.getAsString()).deepCopy());
            return Reply.ok(o);
        }));
        // FeatureAvailabilityUseCase (AvailabilityApi.fetchAvailabilityStream/Single): the stored flags
        // (a flag the server keeps none of takes the app's default)
        backend.route("GET", "/api/v1/user/features/availabilities/?",
                call -> withUser(store, call, user -> Reply.ok(store.setting("feature_flags").deepCopy())));
        // FeatureAvailabilityUtils.getFeatureAvailability (AvailabilityApi.fetchAvailabilities): features by name
        backend.route("GET", "/api/v1/features/availabilities/?",
                call -> withUser(store, call, user -> Reply.ok(store.setting("feature_availabilities").deepCopy())));
        // DashboardApi.fetchDashboard, SnapApi.getPendingReview, OnboardingTrackerService (GET and POST): the
        // dashboard's state of the user: no food is logged on this server, and the tracker onboarding's done and
        // skipped flags are the ones the app posted
        backend.route("GET", "/api/v1/app_dashboard/?", call -> withUser(store, call, user -> Reply.ok(dashboard(store, user))));
        backend.route("POST", "/api/v1/app_dashboard/?", call -> withUser(store, call, user -> {
            JsonObject body = call.json();
            synchronized (user) {
                for (String flag : new String[]{"app_ob_done", "app_ob_skipped"}) {
                    if (body.has(flag) && !body.get(flag).isJsonNull()) user.dashboard.add(flag, body.get(flag));
                }
            }
            return Reply.ok(dashboard(store, user));
        }));
        // DashboardLockApi.getDashboardLock: the lock the server keeps for the user (the setting
        // "freemium_dashboard_lock" by username: is_locked, dornetia_deeplink, screen_name); a user it keeps none for
        // is not locked
        backend.route("GET", "/api/v1/freemium/dashboard/lock/?", call -> withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            o.addProperty("user_id", String.valueOf(user.id));
            o.addProperty("is_locked", false);
            JsonElement kept = store.setting("freemium_dashboard_lock").get(user.username);
            if (kept != null && kept.isJsonObject()) BackendStore.merge(o, kept.getAsJsonObject().deepCopy());
            return Reply.ok(o);
        }));
    }

    /**
     * The server's rule for a finished registration: the profile holds the basic information the onboarding asks
     * for (gender, height, weight, and a date of birth or an age). The app never sends registration_done itself.
     */
    static boolean hasBasicInformation(JsonObject profile) {
        return filled(profile, "gender") && filled(profile, "height") && filled(profile, "weight")
                && (filled(profile, "dob") || filled(profile, "age"));
    }

    private static boolean filled(JsonObject o, String name) {
        if (!o.has(name) || o.get(name).isJsonNull()) return false;
        JsonElement v = o.get(name);
        if (!v.isJsonPrimitive()) return true;
        String text = v.getAsString().trim();
        if (text.isEmpty()) return false;
        try {
            return Double.parseDouble(text) > 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * The app_dashboard answer (DashboardApiResponse, OnboardingTrackerResponse) from the user's stored state; the
     * tracker onboarding's screens (`onboarding_config`: context_screen_ui, food_card_intro_ui) are the stored
     * setting `tracker_onboarding_config` (none until one is stored: the landing then closes as done);
     * `first_food_tracked` says whether the user has synced a food log that isn't deleted.
     */
    private static JsonObject dashboard(BackendStore store, BackendStore.User user) {
        JsonObject o = new JsonObject();
        boolean foodTracked = FoodLogRoutes.hasTrackedFood(user);
        o.addProperty("first_food_tracked", foodTracked);
        JsonObject cards = new JsonObject();
        cards.addProperty("first_food_tracked", foodTracked);
        o.add("cards", cards);
        JsonObject trackerOnboarding = store.setting("tracker_onboarding_config");
        if (trackerOnboarding.size() > 0) o.add("onboarding_config", trackerOnboarding.deepCopy());
        // the food card's state (food_card_state: its hook type, content hooks, chip) is the stored setting of that name
        JsonObject foodCardState = store.setting("food_card_state");
        if (foodCardState.size() > 0) o.add("food_card_state", foodCardState.deepCopy());
        synchronized (user) {
            if (user.dashboard.has("app_ob_skipped")) o.add("is_app_ob_skipped", user.dashboard.get("app_ob_skipped").deepCopy());
        }
        return o;
    }

    interface UserRoute {
        Reply answer(BackendStore.User user);
    }

    /** Answers for the signed-in user of the request's authorization; 401 without one. */
    static Reply withUser(BackendStore store, Call call, UserRoute route) {
        BackendStore.User user = store.authorize(call.authorization);
        if (user == null) return Reply.error(401, "NotAuthenticated", "Authentication credentials were not provided.");
        return route.answer(user);
    }

    static Reply success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return Reply.ok(o);
    }
}
