// The local REST stand-in's answers to a manual snap (see LocalBackend.java), the recognition server being out of
// reach: the snap home's config (SnapApi's onboardings/configs/?onboarding_keys=K: the members K of the stored
// setting "onboarding_configs", none until stored); the photo's upload (POST snap/upload, multipart: "form_data"
// with source, image_timestamps, meal_type, then one "images" part per photo), each photo kept per user under a new
// image id with its time, meal type (as sent; "B" when none, the app's own default) and the foods "recognised" in
// it: the stored setting "snap_recognition" ({"foods": [{food_id, food_name_id, food_name, measure_id,
// measure_name, quantity, calories, protein, carbs, fats, fibre, category_ids}, ...]}), no food when none is stored;
// the foods found in an area of a photo (GET snap/detect_foods, the photo's foods with the setting's categories); the
// foods the user picked on it (POST /api/v2/snap/track, which become the photo's foods); the review's
// meals (GET /api/v2/snap/get_tracked_foods ?image_id= / ?uuid= / ?date=&meal_type= / none: the user's photos not
// yet reviewed; an image or upload it doesn't keep is a 404), each photo as one custom food of its foods
// (MealLogResponse); a food taken out of it (POST food_v2/delete-custom-food, food_id the photo's meal) or its
// servings, meal type or a food's quantity edited (POST food_v2/edit-custom-food, the foods scaled); and its done
// (POST snap/mark_image_as_reviewed), which logs the photo's foods as left: one record "snap_food_logs" each, with
// the user, image id, meal type and day.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import stubs.backend.LocalBackend.Reply;

final class SnapRecognitionRoutes {

    private SnapRecognitionRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // username -> the user's uploaded photos, oldest first (image_id, uuid, timestamp, meal_type, source, foods, reviewed)
        Map<String, List<JsonObject>> photos = new ConcurrentHashMap<>();

        // SnapApi.getManualOnboardingConfig and the other onboarding configs: the stored configs asked for
        backend.route("GET", "/api/v1/onboardings/configs/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject saved = store.setting("onboarding_configs");
            JsonObject o = new JsonObject();
            for (String key : call.query.getOrDefault("onboarding_keys", "").split(",")) {
                if (saved.has(key)) o.add(key, saved.get(key).deepCopy());
            }
            return Reply.ok(o);
        }));
        // SnapApi.uploadSnapImageWithProgress (SnapImageUploadResponse): the photos taken in, the foods found in them
        backend.route("POST", "/api/v1/snap/upload/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject form = formData(call.body);
            if (form == null) return Reply.error(400, "ValidationError", "form_data is required.");
            int count = call.body.split("name=\"images\"", -1).length - 1;
            JsonArray timestamps = form.has("image_timestamps") && form.get("image_timestamps").isJsonArray()
                    ? form.getAsJsonArray("image_timestamps") : new JsonArray();
            if (count == 0) return Reply.error(400, "ValidationError", "images are required.");
            JsonObject recognition = store.setting("snap_recognition");
            JsonArray foods = recognition.has("foods") && recognition.get("foods").isJsonArray()
                    ? recognition.getAsJsonArray("foods").deepCopy() : new JsonArray();
            String uuid = UUID.randomUUID().toString();
            JsonArray ids = new JsonArray();
            for (int i = 0; i < count; i++) {
                long taken = i < timestamps.size() ? timestamps.get(i).getAsLong() : -1L;
                JsonObject photo = new JsonObject();
                photo.addProperty("image_id", store.newLogId());
                photo.addProperty("uuid", uuid);
                photo.addProperty("image_timestamp", taken > 0 ? taken : System.currentTimeMillis());
                photo.addProperty("meal_type", form.has("meal_type") && !form.get("meal_type").isJsonNull()
                        ? form.get("meal_type").getAsString() : "B");
                photo.addProperty("image_source", form.has("source") ? form.get("source").getAsInt() : 0);
                photo.add("foods", foods);
                photo.addProperty("reviewed", false);
                photos.computeIfAbsent(user.username, u -> new CopyOnWriteArrayList<>()).add(photo);
                ids.add(photo.get("image_id"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("uuid", uuid);
            o.add("image_ids", ids);
            o.addProperty("is_food_detected", foods.size() > 0);
            o.addProperty("is_food_processed", true);
            return Reply.ok(o);
        }));
        // SnapApi.detectFoods (RecognizedFoodsResponse): the foods found in an area of a kept photo (the stand-in sees
        // no image: the photo's foods, each with the category ids it was stored with) and the categories named by
        // the setting "snap_recognition" ({"categories": [{category_id, category_name}, ...]}, none when not stored)
        backend.route("GET", "/api/v1/snap/detect_foods/?", call -> UserRoutes.withUser(store, call, user -> {
            String imageId = call.query.get("image_id");
            for (JsonObject photo : photos.getOrDefault(user.username, new ArrayList<>())) {
                if (!photo.get("image_id").getAsString().equals(imageId)) continue;
                JsonArray found = new JsonArray();
                for (JsonElement e : photo.getAsJsonArray("foods")) {
                    JsonObject food = e.getAsJsonObject();
                    JsonObject f = new JsonObject();
                    f.add("food_id", food.get("food_id"));
                    f.add("food_name", food.get("food_name"));
                    f.add("category_id", food.has("category_ids") ? food.get("category_ids").deepCopy() : new JsonArray());
                    found.add(f);
                }
                JsonObject recognition = store.setting("snap_recognition");
                JsonObject o = new JsonObject();
                o.add("response", found);
                o.add("category_info", recognition.has("categories") && recognition.get("categories").isJsonArray()
                        ? recognition.get("categories").deepCopy() : new JsonArray());
                return Reply.ok(o);
            }
            return Reply.error(404, "NotFound", "No such image.");
        }));
        // SnapApi.trackFoods (DorvaTraTrackBody): the foods the user picked on a kept photo (manual snap) become its
        // foods (a picked food the photo was stored with keeps its stored values), with the meal type sent
        backend.route("POST", "/api/v2/snap/track/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            if (!body.has("image_id") || !body.has("user_selections") || !body.get("user_selections").isJsonArray()) {
                return Reply.error(400, "ValidationError", "image_id and user_selections are required.");
            }
            for (JsonObject photo : photos.getOrDefault(user.username, new ArrayList<>())) {
                if (photo.get("image_id").getAsLong() != body.get("image_id").getAsLong()) continue;
                JsonArray picked = new JsonArray();
                for (JsonElement e : body.getAsJsonArray("user_selections")) {
                    JsonObject selection = e.getAsJsonObject();
                    JsonObject food = null;
                    for (JsonElement held : photo.getAsJsonArray("foods")) {
                        if (held.getAsJsonObject().get("food_id").getAsString().equals(selection.get("food_id").getAsString())) {
                            food = held.getAsJsonObject().deepCopy();
                        }
                    }
                    if (food == null) {
                        food = new JsonObject();
                        food.add("food_id", selection.get("food_id"));
                        food.add("food_name", selection.get("food_name"));
                    }
                    picked.add(food);
                }
                photo.add("foods", picked);
                if (body.has("meal_type") && !body.get("meal_type").isJsonNull()) photo.add("meal_type", body.get("meal_type"));
                return UserRoutes.success();
            }
            return Reply.error(404, "NotFound", "No such image.");
        }));
        // SnapApi.getTrackedFoods / ByUuid / ForImage (MealLogResponse): the photos asked for, each as its meal
        backend.route("GET", "/api/v2/snap/get_tracked_foods/?", call -> UserRoutes.withUser(store, call, user -> {
            String imageId = call.query.get("image_id");
            String uuid = call.query.get("uuid");
            String date = call.query.get("date");
            JsonArray data = new JsonArray();
            for (JsonObject photo : photos.getOrDefault(user.username, new ArrayList<>())) {
                boolean asked = imageId != null ? photo.get("image_id").getAsString().equals(imageId)
                        : uuid != null ? photo.get("uuid").getAsString().equals(uuid)
                        : date != null ? day(photo).equals(date) && photo.get("meal_type").getAsString().equals(call.query.get("meal_type"))
                        : !photo.get("reviewed").getAsBoolean();
                if (asked) data.add(meal(photo));
            }
            if (data.size() == 0 && (imageId != null || uuid != null)) return Reply.error(404, "NotFound", "No such snap.");
            JsonObject o = new JsonObject();
            o.add("data", data);
            return Reply.ok(o);
        }));
        // SnapApi.deleteCustomFood (SnapDeleteRequestModel): the foods named taken out of the photo's meal (food_id)
        backend.route("POST", "/api/v1/food_v2/delete-custom-food/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            if (!body.has("food_id") || !body.has("updates")) {
                return Reply.error(400, "ValidationError", "food_id and updates are required.");
            }
            for (JsonObject photo : photos.getOrDefault(user.username, new ArrayList<>())) {
                if (photo.get("image_id").getAsLong() != body.get("food_id").getAsLong()) continue;
                JsonArray left = new JsonArray();
                for (JsonElement e : photo.getAsJsonArray("foods")) {
                    boolean named = false;
                    for (JsonElement u : body.getAsJsonArray("updates")) {
                        named |= number(e.getAsJsonObject(), "food_id") == number(u.getAsJsonObject(), "food_item_id")
                                && number(e.getAsJsonObject(), "food_name_id") == number(u.getAsJsonObject(), "food_item_name_id");
                    }
                    if (!named) left.add(e);
                }
                photo.add("foods", left);
                return UserRoutes.success();
            }
            return Reply.error(404, "NotFound", "No such food.");
        }));
        // SnapApi.editSnapFood (SnapEditRequestModel): the meal's servings (quantity: each food scaled by new / old)
        // and meal type set, and the quantities of foods it holds (updates in the same measure, their nutrients scaled)
        backend.route("POST", "/api/v1/food_v2/edit-custom-food/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            if (!body.has("food_id")) return Reply.error(400, "ValidationError", "food_id is required.");
            for (JsonObject photo : photos.getOrDefault(user.username, new ArrayList<>())) {
                if (photo.get("image_id").getAsLong() != body.get("food_id").getAsLong()) continue;
                JsonArray foods = photo.getAsJsonArray("foods").deepCopy();
                JsonArray updates = body.has("updates") && body.get("updates").isJsonArray()
                        ? body.getAsJsonArray("updates") : new JsonArray();
                for (JsonElement u : updates) {
                    JsonObject update = u.getAsJsonObject();
                    JsonObject food = null;
                    for (JsonElement e : foods) {
                        JsonObject held = e.getAsJsonObject();
                        if (number(held, "food_id") == number(update, "food_item_id")
                                && number(held, "food_name_id") == number(update, "food_item_name_id")) food = held;
                    }
                    if (food == null || number(food, "measure_id") != number(update, "measure_id")
                            || number(food, "quantity") <= 0 || number(update, "quantity") <= 0) {
                        return Reply.error(404, "NotFound", "No such food in that measure.");
                    }
                    scale(food, number(update, "quantity") / number(food, "quantity"));
                }
                double servings = photo.has("quantity") ? photo.get("quantity").getAsDouble() : 1;
                if (number(body, "quantity") > 0) {
                    for (JsonElement e : foods) scale(e.getAsJsonObject(), number(body, "quantity") / servings);
                    photo.addProperty("quantity", number(body, "quantity"));
                }
                if (body.has("meal_type") && !body.get("meal_type").isJsonNull()) {
                    photo.add("meal_type", body.get("meal_type"));
                }
                photo.add("foods", foods);
                return UserRoutes.success();
            }
            return Reply.error(404, "NotFound", "No such food.");
        }));
        // SnapApi.markImageAsReviewed (MarkReviewedImageDonePostBody): the photo's foods logged
        backend.route("POST", "/api/v1/snap/mark_image_as_reviewed/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            if (!body.has("image_id") || body.get("image_id").isJsonNull()) {
                return Reply.error(400, "ValidationError", "image_id is required.");
            }
            for (JsonObject photo : photos.getOrDefault(user.username, new ArrayList<>())) {
                if (photo.get("image_id").getAsLong() != body.get("image_id").getAsLong()) continue;
                photo.addProperty("reviewed", true);
                String day = day(photo);
                for (JsonElement e : photo.getAsJsonArray("foods")) {
                    JsonObject log = e.getAsJsonObject().deepCopy();
                    log.addProperty("username", user.username);
                    log.addProperty("image_id", photo.get("image_id").getAsLong());
                    log.addProperty("meal_type", photo.get("meal_type").getAsString());
                    log.addProperty("log_date", day);
                    store.record("snap_food_logs", log);
                }
                return UserRoutes.success();
            }
            return Reply.error(404, "NotFound", "No such image.");
        }));
    }

    /** The JSON of the multipart body's "form_data" part; null when there is none. */
    private static JsonObject formData(String body) {
        int name = body == null ? -1 : body.indexOf("name=\"form_data\"");
        if (name < 0) return null;
        int start = body.indexOf("\r\n\r\n", name);
        int end = start < 0 ? -1 : body.indexOf("\r\n--", start + 4);
        if (end < 0) return null;
        try {
            return JsonParser.parseString(body.substring(start + 4, end)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A photo as the review reads it: one custom food (the meal) holding the foods found, its totals summed. */
    private static JsonObject meal(JsonObject photo) {
        JsonArray items = new JsonArray();
        List<String> names = new ArrayList<>();
        double calories = 0, protein = 0, carbs = 0, fats = 0, fibre = 0;
        for (JsonElement e : photo.getAsJsonArray("foods")) {
            JsonObject food = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String key : new String[]{"food_id", "food_name_id", "food_name", "measure_id", "measure_name", "quantity", "calories"}) {
                if (food.has(key)) item.add(key, food.get(key));
            }
            item.add("name", food.get("food_name"));
            items.add(item);
            names.add(food.get("food_name").getAsString());
            calories += number(food, "calories");
            protein += number(food, "protein");
            carbs += number(food, "carbs");
            fats += number(food, "fats");
            fibre += number(food, "fibre");
        }
        JsonObject meal = new JsonObject();
        meal.addProperty("food_id", photo.get("image_id").getAsLong());
        meal.addProperty("food_name_id", photo.get("image_id").getAsLong());
        meal.addProperty("log_id", photo.get("image_id").getAsLong());
        meal.addProperty("name", String.join(", ", names));
        meal.addProperty("quantity", photo.has("quantity") ? photo.get("quantity").getAsDouble() : 1);
        meal.addProperty("measure_name", "serving");
        meal.addProperty("calories", calories);
        meal.addProperty("protein", protein);
        meal.addProperty("carbs", carbs);
        meal.addProperty("fats", fats);
        meal.addProperty("fibre", fibre);
        meal.add("food_items", items);
        JsonArray foods = new JsonArray();
        if (items.size() > 0) foods.add(meal);
        JsonObject o = new JsonObject();
        o.add("foods", foods);
        o.add("image_id", photo.get("image_id"));
        o.add("image_timestamp", photo.get("image_timestamp"));
        o.add("image_source", photo.get("image_source"));
        o.addProperty("image_url", "");
        o.add("meal_type", photo.get("meal_type"));
        o.addProperty("is_custom_food", true);
        return o;
    }

    /** The day a photo was taken, as the app writes dates (yyyy-MM-dd). */
    private static String day(JsonObject photo) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(photo.get("image_timestamp").getAsLong()));
    }

    /** A food's quantity and nutrients times [factor]. */
    private static void scale(JsonObject food, double factor) {
        for (String key : new String[]{"quantity", "calories", "protein", "carbs", "fats", "fibre"}) {
            if (food.has(key)) food.addProperty(key, number(food, key) * factor);
        }
    }

    private static double number(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }
}
