// The local REST stand-in's answers to the dashboard's first loads (see LocalBackend.java): the app
// config, app actions and message templates the server hands out (its settings), and the signed-in
// user's reminders (a setting), challenges, coaches, pending events (a setting), medicine logs, and water and points logs (synced
// both ways, with the user's points total; the points levels, a setting), objective completions, user attributes and ratings. This server keeps no reminders (but
// those its setting "reminders_v2" names) or medicine logs (saved meals: MyMealsRoutes), runs no challenges but a stored setting "user_challenges" names, sells no plans and has no coaches (no plan is ever paid,
// so none is allocated): those lists are empty, but for the allocated coaches a stored setting
// "allocated_experts" ({"experts": [...]}) names, whose info is the setting "experts_info" ({"experts_info": [...]}),
// and for the food card's social proof lines the setting "food_social_data" ({"social_data": [...]}). Sync tokens are
// the server's clock.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import stubs.backend.LocalBackend.Reply;

final class DashboardRoutes {

    private DashboardRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // AppConfigApi2.getAppConfig (AppConfigData): the app config the server keeps
        backend.route("GET", "/api/v1/app_config/all/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(store.setting("app_config").deepCopy())));
        // AppActionsApi.getAppActions(sync_token) (AppActionResponse): the app actions the server keeps
        backend.route("GET", "/api/v1/app_actions/all/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            o.addProperty("sync_token", String.valueOf(syncToken()));
            o.add("app_actions", list(store.setting("app_actions"), "app_actions"));
            return Reply.ok(o);
        }));
        // ReminderApi.getAllReminders(sync_token) (ReminderAPIResponse): the user's reminders, the setting "reminders_v2"
        // under the username (a list of reminders as the app reads them; none until one is stored)
        JsonObject remindersV2 = store.setting("reminders_v2");
        backend.route("GET", "/api/v1/reminders/all/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            o.addProperty("sync_token", String.valueOf(syncToken()));
            synchronized (remindersV2) {
                o.add("reminders", remindersV2.has(user.username) ? remindersV2.get(user.username).deepCopy() : new JsonArray());
            }
            return Reply.ok(o);
        }));
        // LeaderboardApiService.getChallengeUserBelongs (ChallengesResponse): the challenges the user is in, the
        // setting "user_challenges" (none until one is stored)
        backend.route("GET", "/api/v2/challenge/user/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = store.setting("user_challenges").deepCopy();
            if (!o.has("challenges")) o.add("challenges", new JsonArray());
            return Reply.ok(o);
        }));
        // PelmeTorService / ExpertConnectApi2: the coaches allocated to the user, and all coaches since a sync token
        // (the allocated list is the setting "allocated_experts"' "experts": none until one is stored)
        backend.route("GET", "/api/v1/expert_connect/experts/list/allocated/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject allocated = store.setting("allocated_experts");
            return Reply.ok(allocated.has("experts") ? allocated.get("experts").deepCopy() : new JsonArray());
        }));
        // PelmeTorService.getExpertInfo (AllocatedExpertInfoResponse, the allocated coaches' sync): the asked coaches'
        // (expert_usernames) info among the setting "experts_info"' "experts_info" (none until one is stored)
        backend.route("GET", "/api/v1/expert_connect/experts/info/?", call -> UserRoutes.withUser(store, call, user -> {
            java.util.List<String> asked = java.util.Arrays.asList(call.query.getOrDefault("expert_usernames", "").split(","));
            JsonArray info = new JsonArray();
            for (JsonElement e : list(store.setting("experts_info"), "experts_info")) {
                JsonElement username = e.getAsJsonObject().get("username");
                if (username != null && asked.contains(username.getAsString())) info.add(e);
            }
            JsonObject o = new JsonObject();
            o.add("experts_info", info);
            return Reply.ok(o);
        }));
        backend.route("GET", "/api/v2/expert_connect/experts/list/all/synced/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            o.add("experts_info", new JsonArray());
            o.addProperty("has_more_data", false);
            o.addProperty("sync_token", syncToken());
            return Reply.ok(o);
        }));
        registerMore(backend, store);
        // PointsApi.syncPoints (PointsSyncData): the app's new points are stored by event tag, and the answer holds
        // the points changed since the app's token and the new token
        backend.route("POST", "/api/v1/points/sync/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            synchronized (user) {
                JsonArray changed = sync(store, user.points, body, "logs", "tag");
                JsonObject o = new JsonObject();
                o.addProperty("sync_token", store.lastChange());
                o.add("logs", changed);
                return Reply.ok(o);
            }
        }));
        // PointsApi / User.fetchUserPoints (UserPointsResponse): the user's total from the stored points
        backend.route("GET", "/api/v1/user/points/?", call -> UserRoutes.withUser(store, call, user -> {
            int total = 0;
            synchronized (user) {
                for (JsonObject point : user.points.values()) {
                    if (point.has("points")) total += point.get("points").getAsInt();
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("user_total_points", total);
            JsonObject o = new JsonObject();
            o.add("data", data);
            return Reply.ok(o);
        }));
        // PointsApi.getLevels (LevelsResponse): the points levels the server keeps (its setting "points_levels",
        // {"objects": [...], "extra_data": [...]}; each an empty list until one is stored)
        backend.route("GET", "/api/v1/points/levels/?",
                call -> UserRoutes.withUser(store, call, user -> {
                    JsonObject levels = store.setting("points_levels").deepCopy();
                    for (String list : new String[] {"objects", "extra_data"}) if (!levels.has(list)) levels.add(list, new JsonArray());
                    return Reply.ok(levels);
                }));
        // PointsObjectivesUtils (ObjectivesSyncData -> ObjectivesSyncResponse): the completions the app sends are stored
        // and their ids answered as updated; the server defines no objectives, so it sends none down
        backend.route("POST", "/api/v1/objectives/sync/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            JsonArray updated = new JsonArray();
            synchronized (user) {
                if (body.has("objective_logs") && body.get("objective_logs").isJsonArray()) {
                    for (JsonElement e : body.getAsJsonArray("objective_logs")) {
                        if (!e.isJsonObject() || !e.getAsJsonObject().has("id")) continue;
                        JsonObject log = e.getAsJsonObject();
                        user.objectiveCompletions.add(log.get("id").getAsString(),
                                log.has("completed_at") ? log.get("completed_at").deepCopy() : com.google.gson.JsonNull.INSTANCE);
                        updated.add(log.get("id").getAsLong());
                    }
                }
            }
            if (updated.size() > 0) store.nextChange();
            JsonObject o = new JsonObject();
            o.add("objective_logs", new JsonArray());
            o.addProperty("sync_token", store.lastChange());
            o.add("updated_log_ids", updated);
            return Reply.ok(o);
        }));
        // UserAttrApi.postUserAttr: the attributes are stored
        backend.route("POST", "/api/v1/user_attr/?", call -> UserRoutes.withUser(store, call, user -> {
            synchronized (user) {
                BackendStore.merge(user.attributes, call.json());
            }
            return UserRoutes.success();
        }));
        // CgmTaggingApi.fetchAppConfigs / MedicineApi.saveKeyNames: the named app configs the server keeps, by name
        backend.route("POST", "/api/v2/infra/config/app_configs/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            JsonObject configs = store.setting("app_configs");
            JsonObject o = new JsonObject();
            if (body.has("key_names") && body.get("key_names").isJsonArray()) {
                for (JsonElement name : body.getAsJsonArray("key_names")) {
                    String key = name.getAsString();
                    if (configs.has(key)) o.add(key, configs.get(key).deepCopy());
                }
            }
            return Reply.ok(o);
        }));
        // EventsApi.pendingMessages (SyncResponse): the user's pending events are the setting "pending_events" under the
        // username (a list of {"pending_event_id", "data"}; none until one is stored); ackMessages drops the ids it sends
        JsonObject pending = store.setting("pending_events");
        backend.route("GET", "/api/v1/events/messages/pending/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            synchronized (pending) {
                o.add("data", pending.has(user.username) ? pending.get(user.username).deepCopy() : new JsonArray());
            }
            return Reply.ok(o);
        }));
        backend.route("POST", "/api/v1/events/messages/completed/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonArray ids = call.json().has("pending_event_ids") ? call.json().getAsJsonArray("pending_event_ids") : new JsonArray();
            synchronized (pending) {
                if (pending.has(user.username)) {
                    JsonArray left = new JsonArray();
                    for (JsonElement e : pending.getAsJsonArray(user.username)) {
                        if (!ids.contains(e.getAsJsonObject().get("pending_event_id"))) left.add(e);
                    }
                    pending.add(user.username, left);
                }
            }
            return UserRoutes.success();
        }));
        // FoodApi2.getMeasuresPreference: the user's preferred food measures (none are kept)
        backend.route("GET", "/api/v1/foodmeasures/measures_preference/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(new JsonArray())));
        // User.fetchMealTrackingConfig (MealTrackingConfig): the meal tracking config the server keeps
        backend.route("GET", "/api/v1/meal_tracking/config/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(store.setting("meal_tracking_config").deepCopy())));
        // DashboardRemoteService.getDashboardConfig (DashboardConfig: the new-gen dashboard's cards, FABs and the trackers
        // sheet's options): the stored setting "app_dashboard_config", no cards while none is stored
        backend.route("GET", "/api/v1/app_dashboard/config/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = store.setting("app_dashboard_config").deepCopy();
            if (!o.has("data")) o.add("data", new JsonArray());
            return Reply.ok(o);
        }));
        // GrowthApi.fetchGrowthTriggerCtas (GrowthTriggerCta: the dashboard's growth trigger, posted the satisfied triggers
        // and their counts): the call to action the stored setting "growth_trigger_cta" ({"<trigger>": {"cta_url",
        // "config_id"}}) keeps for the first posted trigger it names; none (an empty answer) otherwise
        backend.route("POST", "/api/v1/growth/trigger-cta/fetch/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject ctas = store.setting("growth_trigger_cta");
            for (String trigger : call.json().keySet()) {
                if (ctas.has(trigger) && ctas.get(trigger).isJsonObject()) return Reply.ok(ctas.get(trigger).deepCopy());
            }
            return Reply.ok(new JsonObject());
        }));
        // UserRatingApi.publishRatings: the ratings are kept
        backend.route("POST", "/api/v1/user_rating/publish/?", call -> UserRoutes.withUser(store, call, user -> {
            store.record("user_ratings", call.json());
            return UserRoutes.success();
        }));
        // PelmeTorService.getStaffShift (ShiftsResponse): no coaches, so no shifts
        backend.route("GET", "/api/v2/staff/shift/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            o.add("shifts", new JsonArray());
            return Reply.ok(o);
        }));
        // User.getFirebaseTokens (FirebaseTokens): tokens naming the user, for Firebase's custom-token sign-in (the
        // Realtime Database's is a custom token, a JWT whose "uid" claim is the user's id; unsigned, as its stand-in
        // checks no signature)
        backend.route("GET", "/api/v2/firebase/tokens/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            java.util.Base64.Encoder jwt = java.util.Base64.getUrlEncoder().withoutPadding();
            o.addProperty("rt_db_token", jwt.encodeToString("{\"alg\":\"none\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8))
                + "." + jwt.encodeToString(("{\"uid\":\"" + user.id + "\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8)) + ".");
            o.addProperty("android_prod_token", "local-android-" + user.id);
            return Reply.ok(o);
        }));
        // ObveVexApi.fetchObveVex and the url config of StatusModels: settings the server keeps
        backend.route("GET", "/api/v1/users/qualified/bucket/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(store.setting("qualified_bucket").deepCopy())));
        backend.route("GET", "/api/v1/zaldadex/url_config/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(store.setting("zaldadex_url_config").deepCopy())));
        // WaterLogApi.syncWaterLog (WaterLogData): the app's unsynced logs are stored (one a day), and the answer holds
        // every log changed since the token the app sent, with their server ids, and the new token
        backend.route("POST", "/api/v1/water_tracking/sync/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            long since = body.has("sync_token") && !body.get("sync_token").isJsonNull() ? body.get("sync_token").getAsLong() : 0L;
            synchronized (user) {
                if (body.has("logs") && body.get("logs").isJsonArray()) {
                    for (JsonElement e : body.getAsJsonArray("logs")) {
                        if (!e.isJsonObject() || !e.getAsJsonObject().has("date")) continue;
                        JsonObject log = e.getAsJsonObject();
                        String date = log.get("date").getAsString();
                        JsonObject stored = user.waterLogs.get(date);
                        if (stored == null) {
                            stored = new JsonObject();
                            stored.addProperty("server_id", store.newLogId());
                            stored.addProperty("date", date);
                            user.waterLogs.put(date, stored);
                        }
                        for (String field : new String[]{"amount", "goal", "source", "source_identifier"}) {
                            if (log.has(field)) stored.add(field, log.get(field).deepCopy());
                        }
                        stored.addProperty("change", store.nextChange());
                    }
                }
                JsonArray changed = new JsonArray();
                for (JsonObject stored : user.waterLogs.values()) {
                    if (stored.get("change").getAsLong() > since) {
                        JsonObject out = stored.deepCopy();
                        out.remove("change");
                        changed.add(out);
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("sync_token", store.lastChange());
                o.add("logs", changed);
                return Reply.ok(o);
            }
        }));
    }

    private static void registerMore(LocalBackend backend, BackendStore store) {
        // MedicineApi.fetchMedicine(sync_token) (MedicineSyncPayload): the user's medicine logs (none are kept)
        backend.route("GET", "/api/v1/user/medicine/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            o.add("logs", new JsonArray());
            o.addProperty("sync_token", String.valueOf(syncToken()));
            return Reply.ok(o);
        }));
        // MyMealsApi.getMyMeals(sync_token, limit) (MyMeals): the user's saved meals: MyMealsRoutes
        // PlanApi.getAllPlans (AllPlansResponse) and getUpgradeCards: no plan is sold here, so none is listed
        backend.route("GET", "/api/v3/plans/all/?", call -> UserRoutes.withUser(store, call, user -> Reply.ok(new JsonObject())));
        backend.route("GET", "/api/v1/upgrade/cards/?", call -> UserRoutes.withUser(store, call, user -> Reply.ok(new JsonArray())));
        // ReminderApi.getReminderMessages / getBudgetMessages: the message templates the server keeps
        backend.route("GET", "/api/v1/device/messages/reminder/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(list(store.setting("reminder_messages"), "templates"))));
        backend.route("GET", "/api/v1/device/budget/messages/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(list(store.setting("budget_messages"), "templates"))));
        // DashboardService.getSocialData (SocialDataResponse): the food card's social proof lines, the setting
        // "food_social_data"' "social_data" (none until one is stored)
        backend.route("GET", "/api/v1/foods/social_data/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            o.add("social_data", list(store.setting("food_social_data"), "social_data"));
            return Reply.ok(o);
        }));
    }

    /**
     * Stores each log of [body]'s [listName] under its [keyField] (a new change number each), and returns the stored
     * logs changed since [body]'s sync_token, without their change numbers.
     */
    private static JsonArray sync(BackendStore store, Map<String, JsonObject> logs, JsonObject body, String listName, String keyField) {
        long since = body.has("sync_token") && !body.get("sync_token").isJsonNull() ? body.get("sync_token").getAsLong() : 0L;
        if (body.has(listName) && body.get(listName).isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray(listName)) {
                if (!e.isJsonObject() || !e.getAsJsonObject().has(keyField)) continue;
                JsonObject log = e.getAsJsonObject().deepCopy();
                log.addProperty("change", store.nextChange());
                logs.put(log.get(keyField).getAsString(), log);
            }
        }
        JsonArray changed = new JsonArray();
        for (JsonObject stored : logs.values()) {
            if (stored.get("change").getAsLong() > since) {
                JsonObject out = stored.deepCopy();
                out.remove("change");
                changed.add(out);
            }
        }
        return changed;
    }

    /** The server's clock in seconds, which the app hands back as the next sync token. */
    private static int syncToken() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    private static JsonArray list(JsonObject setting, String name) {
        return setting.has(name) && setting.get(name).isJsonArray() ? setting.getAsJsonArray(name).deepCopy() : new JsonArray();
    }
}
