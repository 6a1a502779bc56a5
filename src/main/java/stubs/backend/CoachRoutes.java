// The local REST stand-in's answers to the coach screens (see LocalBackend.java): the coach booking's multi-coach
// config (the coach groups a user picks from before a call is booked), which the server keeps as its setting
// "multi_coach_info" (a title and its coaches; empty until one is stored: this server books no calls), and a booked
// call's details by its slot key (the setting "multi_coach_bookings": slot key -> booking; an unknown key is 404), and
// the coaches a user may choose from by source (the setting "experts_by_source": source -> coaches as ExpertMinimalInfo
// reads them; none for a source not stored), and a coach's profile for the newer coach profile screen (the setting
// "coach_profiles": expert id -> the profile's sections and their order, as WelriNexModel reads them; an unknown coach
// is 404).
// The coach call booking (CallBookingActivity): a coach's free call slots are the setting "multi_coach_slots" (expert id ->
// slots as CallSlot reads them: slot_id_key, start_time, is_booked, is_expired); the slots asked for (POST
// booking/multi_coach/slots/all) are those of the asked coaches; booking one (POST booking/multi_coach/book/) marks it
// booked and keeps the booked call under "multi_coach_bookings" (its slot key, start time, coaches and call type), which it
// answers; a slot key no coach holds free is 404.
// A coach with no free slot: the times of day a user may ask a call in are the setting "preferred_call_slots" (expert id ->
// slots as BookingCustomSlot reads them: display_start_time, display_end_time, time_of_day; none for a coach not stored),
// answered by GET v2 booking/preference/expert/{id}; the time a user asks (POST, the same path) is kept in the records
// "preferred_call_requests" (username, expert_id and the slot sent), which it answers.
// The free trial with a coach (POST v2 user/free_trial/activate, the coaches' usernames): granted only to a user whose
// stored profile says is_free_trial_eligible and whose trial is not on; the profile then says free_trial_activated and
// keeps the coaches as free_trial_experts; anyone else is refused (403). The trial's intro page (GET v1 free_trial/intro/,
// FreeTrialIntroActivity) is the setting "free_trial_intro" (as FreeTrialPageResponse reads it); empty until stored.
// The onboarding's real-time call with a coach (RtcApiService.getOnboardingInfo, GET v3
// user/onboarding/real-time-calling-v3/info, the RTCV3 intro, loader, success and failure screens) is the setting
// "real_time_calling_v3_info" (eligible, flow_data, as RTCV3Config reads it); empty until stored. It is asked before
// sign-in too (pre_auth_key), so it needs none.
// The premium coach choice (RalreRiaActivity): its filters are the setting "coach_selection_filters" ("data": the filters
// as FilterData reads them; none until stored); the coaches of the asked expert_type (POST v4 experts/list/eligible/) are
// those of the setting "eligible_experts" ("experts", as NewEligibleExpert reads them), recommended where each filter the
// request sends that the coach's record also carries shares a value with it, the others after; no previous coaches.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class CoachRoutes {

    private CoachRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // BookingApi.getCoachInfo (RalreRiaConfig): the coach groups of the booking config the server keeps
        backend.route("GET", "/api/v2/booking/multi_coach/info/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(store.setting("multi_coach_info").deepCopy())));
        // BookingApi.getBookingInfo (BookingResponseConfig): the booked call of the slot_key query, for the call success screen
        backend.route("GET", "/api/v2/booking/multi_coach/booking/info/?", call -> UserRoutes.withUser(store, call, user -> {
            String key = call.query.getOrDefault("slot_key", "");
            com.google.gson.JsonObject bookings = store.setting("multi_coach_bookings");
            if (!bookings.has(key)) return Reply.error(404, "NotFound", "No booking for this slot.");
            return Reply.ok(bookings.get(key).deepCopy());
        }));
        // BookingApi.getAllSlots (RalriTixRequest -> RalriTixSlotConfig): the stored slots of the asked coaches
        backend.route("POST", "/api/v2/booking/multi_coach/slots/all/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject byExpert = store.setting("multi_coach_slots");
            JsonArray slots = new JsonArray();
            JsonElement ids = call.json().get("expert_ids");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonElement own = byExpert.get(id.getAsString());
                    if (own != null && own.isJsonArray()) slots.addAll(own.getAsJsonArray().deepCopy());
                }
            }
            JsonObject o = new JsonObject();
            o.add("slots", slots);
            return Reply.ok(o);
        }));
        // BookingApi.bookMultiCoach (MultiRalriTixPostData -> BookingResponseConfig): books the free slot of the slot_key
        backend.route("POST", "/api/v2/booking/multi_coach/book/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            String key = body.has("slot_key") ? body.get("slot_key").getAsString() : "";
            synchronized (store) {
                JsonObject byExpert = store.setting("multi_coach_slots");
                JsonObject booking = null;
                JsonArray experts = new JsonArray();
                for (String expert : byExpert.keySet()) {
                    for (JsonElement e : byExpert.getAsJsonArray(expert)) {
                        JsonObject slot = e.getAsJsonObject();
                        boolean booked = slot.has("is_booked") && slot.get("is_booked").getAsBoolean();
                        if (!key.equals(slot.get("slot_id_key").getAsString()) || booked) continue;
                        slot.addProperty("is_booked", true);
                        experts.add(Integer.parseInt(expert));
                        if (booking == null) {
                            booking = new JsonObject();
                            booking.addProperty("booked_slot_key", key);
                            booking.add("call_start_time", slot.get("start_time"));
                            booking.add("preferred_call_type", body.get("preferred_call_type"));
                        }
                    }
                }
                if (booking == null) return Reply.error(404, "NotFound", "No free slot for this key.");
                booking.add("expert_ids", experts);
                store.setting("multi_coach_bookings").add(key, booking);
                return Reply.ok(booking.deepCopy());
            }
        }));
        // BookingApi.getExpertSlots / postExpertSlot: the coach's preferred call times, and the one the user asks for
        backend.route("GET", "/api/v2/booking/preference/expert/\\d+/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonElement own = store.setting("preferred_call_slots").get(call.path.split("/")[6]);
            return Reply.ok(own != null && own.isJsonArray() ? own.deepCopy() : new JsonArray());
        }));
        backend.route("POST", "/api/v2/booking/preference/expert/\\d+/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject request = call.json().deepCopy();
            request.addProperty("username", user.username);
            request.addProperty("expert_id", Integer.parseInt(call.path.split("/")[6]));
            store.record("preferred_call_requests", request);
            return Reply.ok(request.deepCopy());
        }));
        // PelmeTorApi.getExpertsBySource: the coaches of the source query (allocated, free_trial, micro_plan ...)
        backend.route("GET", "/api/v1/expert_connect/experts/list/by_source/?", call -> UserRoutes.withUser(store, call, user -> {
            com.google.gson.JsonObject bySource = store.setting("experts_by_source");
            String source = call.query.getOrDefault("source", "");
            return Reply.ok(bySource.has(source) ? bySource.get(source).deepCopy() : new com.google.gson.JsonArray());
        }));
        // RalreRiaApi.fetchPelmeTorFilters: the coach choice's filters the server keeps
        backend.route("GET", "/api/v4/expert_connect/expert_selection/filters/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            JsonElement data = store.setting("coach_selection_filters").get("data");
            o.add("data", data != null ? data.deepCopy() : new JsonArray());
            return Reply.ok(o);
        }));
        // RalreRiaApi.postEligibleExperts (the expert type and the applied filters): the stored coaches of that type
        backend.route("POST", "/api/v4/expert_connect/experts/list/eligible/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            int type = body.has("expert_type") ? body.get("expert_type").getAsInt() : -1;
            JsonArray recommended = new JsonArray();
            JsonArray other = new JsonArray();
            JsonElement experts = store.setting("eligible_experts").get("experts");
            if (experts != null && experts.isJsonArray()) for (JsonElement e : experts.getAsJsonArray()) {
                JsonObject coach = e.getAsJsonObject();
                if (!coach.has("expert_type_key") || coach.get("expert_type_key").getAsInt() != type) continue;
                (matchesFilters(coach, body) ? recommended : other).add(coach.deepCopy());
            }
            JsonObject o = new JsonObject();
            o.add("previous_experts", new JsonArray());
            o.add("recommended_experts", recommended);
            o.add("other_experts", other);
            return Reply.ok(o);
        }));
        // FreeTrialApi.activateFreeTrial (FreeTrial: expert_usernames): the trial with the named coaches, if the user may have it
        backend.route("POST", "/api/v2/user/free_trial/activate/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonElement experts = call.json().get("expert_usernames");
            if (experts == null || !experts.isJsonArray() || experts.getAsJsonArray().size() == 0) {
                return Reply.error(400, "BadRequest", "No coach named.");
            }
            synchronized (user) {
                JsonElement eligible = user.profile.get("is_free_trial_eligible");
                JsonElement on = user.profile.get("free_trial_activated");
                if (eligible == null || !eligible.getAsBoolean() || (on != null && on.getAsBoolean())) {
                    return Reply.error(403, "NotEligible", "The free trial is not available for this user.");
                }
                user.profile.addProperty("free_trial_activated", true);
                user.profile.addProperty("is_free_trial_eligible", false);
                user.profile.add("free_trial_experts", experts.deepCopy());
            }
            return UserRoutes.success();
        }));
        backend.route("GET", "/api/v1/free_trial/intro/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(store.setting("free_trial_intro").deepCopy())));
        backend.route("GET", "/api/v3/user/onboarding/real-time-calling-v3/info/?",
                call -> Reply.ok(store.setting("real_time_calling_v3_info").deepCopy()));
        // CoachProfileApi.getExpertProfile (WelriNexActivity): the stored profile of the coach of the path's id
        backend.route("GET", "/api/v2/expert_connect/experts/\\d+/profile/?", call -> UserRoutes.withUser(store, call, user -> {
            String id = call.path.replaceAll("^.*/experts/(\\d+)/profile/?$", "$1");
            com.google.gson.JsonObject profiles = store.setting("coach_profiles");
            if (!profiles.has(id)) return Reply.error(404, "NotFound", "No profile for this coach.");
            return Reply.ok(profiles.get(id).deepCopy());
        }));
    }

    /** Whether each filter of [request] (beside its expert type and migration flag) that [coach] carries shares a value with it. */
    private static boolean matchesFilters(JsonObject coach, JsonObject request) {
        for (String key : request.keySet()) {
            if (key.equals("expert_type") || key.equals("is_migration") || !coach.has(key)) continue;
            JsonArray asked = asArray(request.get(key));
            JsonArray held = asArray(coach.get(key));
            boolean shared = false;
            for (JsonElement v : asked) shared |= held.contains(v);
            if (!shared) return false;
        }
        return true;
    }

    private static JsonArray asArray(JsonElement e) {
        if (e.isJsonArray()) return e.getAsJsonArray();
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }
}
