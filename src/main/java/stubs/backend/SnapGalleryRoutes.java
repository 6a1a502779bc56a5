// The local REST stand-in's answer to the snap gallery (see LocalBackend.java): PhotoGalleryApi's page of
// snapped meal photos (GET /api/v1/snap/photo-gallery?cursor=&limit=). It takes no photos and detects no food:
// the photos it holds are its stored setting "snap_gallery" ({"data": [snap, ...]}, each as the gallery's
// LorviRoResponse.Snap reads it: image_id, tracked_image_url, tracked_thumb_image_url, log_date, food_logs,
// is_reviewed), empty until one is stored. A page is the photos below the cursor (the smallest image id of the
// page before; none for the first page), newest first, at most `limit` of them; a page with none ends the gallery.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import stubs.backend.LocalBackend.Reply;

final class SnapGalleryRoutes {

    private SnapGalleryRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/snap/photo-gallery/?", call -> UserRoutes.withUser(store, call, user -> {
            long cursor;
            int limit;
            try {
                String c = call.query.get("cursor");
                cursor = c == null || c.isEmpty() ? Long.MAX_VALUE : Long.parseLong(c);
                String l = call.query.get("limit");
                limit = l == null || l.isEmpty() ? 15 : Integer.parseInt(l);
            } catch (NumberFormatException e) {
                return Reply.error(400, "ValidationError", "cursor and limit are numbers.");
            }
            List<JsonObject> below = new ArrayList<>();
            JsonObject saved = store.setting("snap_gallery");
            if (saved.has("data") && saved.get("data").isJsonArray()) {
                for (JsonElement e : saved.getAsJsonArray("data")) {
                    if (!e.isJsonObject()) continue;
                    JsonObject snap = e.getAsJsonObject();
                    if (snap.has("image_id") && !snap.get("image_id").isJsonNull() && snap.get("image_id").getAsLong() < cursor) {
                        below.add(snap);
                    }
                }
            }
            below.sort((a, b) -> Long.compare(b.get("image_id").getAsLong(), a.get("image_id").getAsLong()));
            JsonArray page = new JsonArray();
            for (int i = 0; i < below.size() && i < limit; i++) page.add(below.get(i));
            JsonObject o = new JsonObject();
            o.add("data", page);
            return Reply.ok(o);
        }));
    }
}
