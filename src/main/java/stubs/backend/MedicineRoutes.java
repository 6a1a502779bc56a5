// The local REST stand-in's answers to the medicine V2 tracker (see LocalBackend.java): the medicine units
// (MedicineApi.getMedicineUnits: its stored setting "medicine_units", a "medicine_units" list of {id, name, image_url,
// is_deleted}; empty until one is stored, as it defines no units of its own), a new medicine (createMedicine: kept per
// user for the process and answered as the server's medicine with its dose logs, see below) and the
// user's medicines (getMedicines: all of them, with the change number as the next sync token). A medicine without a
// name or a frequency is refused. An edited medicine (updateMedicine: the fields sent, by medicine_id) replaces those
// fields of the user's kept medicine (unit_id its unit, when the units list has it) and is answered with its id and
// name; an id the user has no medicine under is not found. A deleted medicine (deleteMedicine, DELETE
// medicines/delete/?medicine_id=) is kept marked is_deleted, so the next list sync carries its deletion.
// A new medicine's answer carries its dose logs: one "Not_Taken" log a scheduled dose of each day from its start date to
// today (kept per user as "medicine_v2_dose_logs"); a dose logged on the home (updateDoseStatus, PUT
// dose-logs/status/: log_id, status, time_taken, dose_strength) sets those fields of the user's log; another id is
// not found.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class MedicineRoutes {

    private MedicineRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v[12]/medicine/user/medicine-units/?", call -> UserRoutes.withUser(store, call, user ->
            Reply.ok(units(store))));
        backend.route("POST", "/api/v[12]/medicine/user/medicines/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            String name = body.has("medicine_name") && !body.get("medicine_name").isJsonNull()
                ? body.get("medicine_name").getAsString().trim() : "";
            if (name.isEmpty()) return Reply.error(400, "ValidationError", "medicine_name is required.");
            if (!body.has("frequency") || !body.get("frequency").isJsonObject()) {
                return Reply.error(400, "ValidationError", "frequency is required.");
            }
            long unitId = body.has("unit_id") ? body.get("unit_id").getAsLong() : -1;
            JsonObject unit = new JsonObject();
            unit.addProperty("id", unitId);
            unit.addProperty("name", "");
            unit.add("image_url", JsonNull.INSTANCE);
            unit.addProperty("is_deleted", false);
            for (JsonElement u : units(store).getAsJsonArray("medicine_units")) {
                if (u.isJsonObject() && u.getAsJsonObject().has("id") && u.getAsJsonObject().get("id").getAsLong() == unitId) {
                    unit = u.getAsJsonObject().deepCopy();
                }
            }
            String now = java.time.OffsetDateTime.now().toString();
            JsonObject medicine = new JsonObject();
            medicine.addProperty("id", store.newLogId());
            medicine.addProperty("name", name);
            medicine.add("unit", unit);
            medicine.addProperty("user_id", user.id);
            medicine.add("coach_id", JsonNull.INSTANCE);
            medicine.add("dose_strength", body.has("dose_strength") ? body.get("dose_strength") : JsonNull.INSTANCE);
            medicine.add("units_per_intake", body.has("units_per_intake") ? body.get("units_per_intake") : null);
            medicine.add("num_of_doses", body.has("num_of_doses") ? body.get("num_of_doses") : null);
            medicine.add("frequency", body.get("frequency").deepCopy());
            medicine.add("start_date", body.has("start_date") ? body.get("start_date") : JsonNull.INSTANCE);
            medicine.add("end_date", body.has("end_date") ? body.get("end_date") : JsonNull.INSTANCE);
            medicine.addProperty("is_deleted", false);
            medicine.addProperty("is_reminder_enabled",
                body.has("is_reminder_enabled") && body.get("is_reminder_enabled").getAsBoolean());
            medicine.addProperty("created_at", now);
            medicine.addProperty("updated_at", now);
            JsonObject kept = new JsonObject();
            kept.addProperty("username", user.username);
            kept.add("medicine", medicine);
            store.record("medicine_v2", kept);
            store.nextChange();
            JsonObject reply = new JsonObject();
            reply.add("medicine", medicine.deepCopy());
            reply.add("logs", doseLogs(store, user.username, medicine));
            return Reply.ok(reply);
        }));
        backend.route("PUT", "/api/v[12]/medicine/user/dose-logs/status/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            long id = body.has("log_id") ? body.get("log_id").getAsLong() : -1;
            for (JsonElement e : store.getRecords("medicine_v2_dose_logs")) {
                JsonObject kept = e.getAsJsonObject();
                JsonObject log = kept.getAsJsonObject("log");
                if (user.username.equals(kept.get("username").getAsString()) && log.get("id").getAsLong() == id) {
                    for (String f : new String[]{"status", "time_taken", "dose_strength"}) {
                        if (body.has(f) && !body.get(f).isJsonNull()) log.add(f, body.get(f).deepCopy());
                    }
                    log.addProperty("updated_at", java.time.OffsetDateTime.now().toString());
                    JsonObject reply = new JsonObject();
                    reply.addProperty("success", true);
                    return Reply.ok(reply);
                }
            }
            return Reply.error(404, "NotFound", "No such dose log.");
        }));
        backend.route("POST", "/api/v[12]/medicine/user/medicines/update/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            long id = body.has("medicine_id") ? body.get("medicine_id").getAsLong() : -1;
            JsonObject medicine = null;
            for (JsonElement e : store.getRecords("medicine_v2")) {
                JsonObject kept = e.getAsJsonObject();
                if (user.username.equals(kept.get("username").getAsString())
                    && kept.getAsJsonObject("medicine").get("id").getAsLong() == id) medicine = kept.getAsJsonObject("medicine");
            }
            if (medicine == null) return Reply.error(404, "NotFound", "No such medicine.");
            String[][] fields = {{"medicine_name", "name"}, {"dose_strength", "dose_strength"},
                {"units_per_intake", "units_per_intake"}, {"num_of_doses", "num_of_doses"}, {"frequency", "frequency"},
                {"start_date", "start_date"}, {"end_date", "end_date"}, {"is_reminder_enabled", "is_reminder_enabled"}};
            for (String[] f : fields) {
                if (body.has(f[0]) && !body.get(f[0]).isJsonNull()) medicine.add(f[1], body.get(f[0]).deepCopy());
            }
            if (body.has("unit_id") && !body.get("unit_id").isJsonNull()) {
                for (JsonElement u : units(store).getAsJsonArray("medicine_units")) {
                    if (u.isJsonObject() && u.getAsJsonObject().has("id")
                        && u.getAsJsonObject().get("id").getAsLong() == body.get("unit_id").getAsLong()) {
                        medicine.add("unit", u.getAsJsonObject().deepCopy());
                    }
                }
            }
            medicine.addProperty("updated_at", java.time.OffsetDateTime.now().toString());
            store.nextChange();
            JsonObject echo = new JsonObject();
            echo.addProperty("id", id);
            echo.add("name", medicine.get("name"));
            JsonObject reply = new JsonObject();
            reply.add("medicine", echo);
            return Reply.ok(reply);
        }));
        backend.route("DELETE", "/api/v[12]/medicine/user/medicines/delete/?", call -> UserRoutes.withUser(store, call, user -> {
            long id = parseId(call.query.get("medicine_id"));
            for (JsonElement e : store.getRecords("medicine_v2")) {
                JsonObject kept = e.getAsJsonObject();
                JsonObject medicine = kept.getAsJsonObject("medicine");
                if (user.username.equals(kept.get("username").getAsString()) && medicine.get("id").getAsLong() == id) {
                    medicine.addProperty("is_deleted", true);
                    medicine.addProperty("updated_at", java.time.OffsetDateTime.now().toString());
                    store.nextChange();
                    JsonObject reply = new JsonObject();
                    reply.addProperty("success", true);
                    return Reply.ok(reply);
                }
            }
            return Reply.error(404, "NotFound", "No such medicine.");
        }));
        backend.route("GET", "/api/v[12]/medicine/user/medicines/list/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonArray medicines = new JsonArray();
            for (JsonElement e : store.getRecords("medicine_v2")) {
                JsonObject kept = e.getAsJsonObject();
                if (user.username.equals(kept.get("username").getAsString())) medicines.add(kept.get("medicine").deepCopy());
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("sync_token", String.valueOf(store.lastChange()));
            reply.add("medicines", medicines);
            return Reply.ok(reply);
        }));
    }

    /**
     * The dose logs of a new medicine: one "Not_Taken" log a scheduled dose (dose_number in the day's order of its
     * frequency's intake minutes, "1" = Monday) of each day from its start date (today when none) to today, within
     * its end date; kept per user under "medicine_v2_dose_logs".
     */
    private static JsonArray doseLogs(BackendStore store, String username, JsonObject medicine) {
        JsonArray logs = new JsonArray();
        JsonObject frequency = medicine.getAsJsonObject("frequency");
        if (frequency == null || !frequency.has("frequency") || !frequency.get("frequency").isJsonObject()) return logs;
        java.time.LocalDate today = java.time.LocalDate.now();
        java.time.LocalDate day = medicine.get("start_date").isJsonNull() ? today
            : java.time.LocalDate.parse(medicine.get("start_date").getAsString().substring(0, 10));
        java.time.LocalDate last = medicine.get("end_date").isJsonNull() ? today
            : java.time.LocalDate.parse(medicine.get("end_date").getAsString().substring(0, 10));
        if (last.isAfter(today)) last = today;
        for (; !day.isAfter(last); day = day.plusDays(1)) {
            JsonElement intakes = frequency.getAsJsonObject("frequency").get(String.valueOf(day.getDayOfWeek().getValue()));
            int count = intakes != null && intakes.isJsonArray() ? intakes.getAsJsonArray().size() : 0;
            for (int dose = 1; dose <= count; dose++) {
                JsonObject log = new JsonObject();
                log.addProperty("id", store.newLogId());
                log.add("medicine_id", medicine.get("id"));
                log.addProperty("dose_number", dose);
                log.addProperty("prescription_date", day.toString());
                log.add("time_taken", JsonNull.INSTANCE);
                log.addProperty("status", "Not_Taken");
                log.add("dose_strength", medicine.get("dose_strength"));
                JsonObject kept = new JsonObject();
                kept.addProperty("username", username);
                kept.add("log", log);
                store.record("medicine_v2_dose_logs", kept);
                logs.add(log.deepCopy());
            }
        }
        return logs;
    }

    private static long parseId(String value) {
        try {
            return value == null ? -1 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject units(BackendStore store) {
        JsonObject setting = store.setting("medicine_units");
        JsonObject reply = new JsonObject();
        reply.add("medicine_units", setting.has("medicine_units") && setting.get("medicine_units").isJsonArray()
            ? setting.get("medicine_units").deepCopy() : new JsonArray());
        return reply;
    }
}
