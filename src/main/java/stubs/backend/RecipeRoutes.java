// The local REST stand-in's answers to the recipe screens (see LocalBackend.java), recipe.RecipeApiService:
// the landing screen's sections (GET diy/recipe/categories), a category's list (the same path with category_id and
// page_num, the number of recipes the list already shows), a recipe's detail (GET diy/recipe/{food id}/) and the
// recipe search (GET diy/food_search/es-global-foods/?search_term=&has_diy_recipe=).
// This server writes no recipes of its own: the sections are its setting "recipe_sections" ({"data": [{"title",
// "type" ("highlights" or "row"), "order", "deeplink", "category_id", "items": [{"title", "image_url", "deeplink"}]}]})
// and the recipes its setting "recipe_details" ({"<food id>": {"recipe": {...}, "similar_recipes": [...]}}); both are
// empty until one is stored. A category's list is the stored sections of that category_id with the items after the
// ones already shown; a food id without a stored recipe answers 404; the search finds the stored recipes whose name
// holds the term (case-insensitive).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Locale;
import java.util.Map;
import stubs.backend.LocalBackend.Reply;

final class RecipeRoutes {

    private RecipeRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/diy/recipe/categories/?", call -> UserRoutes.withUser(store, call, user -> {
            String category = call.query.get("category_id");
            JsonObject o = new JsonObject();
            o.add("data", category == null ? sections(store) : categoryPage(store, category, call.query.get("page_num")));
            return Reply.ok(o);
        }));
        backend.route("GET", "/api/v1/diy/recipe/[^/]+/?", call -> UserRoutes.withUser(store, call, user -> {
            String[] parts = call.path.split("/");
            String id = parts[parts.length - 1];
            JsonObject saved = store.setting("recipe_details");
            if (!saved.has(id) || !saved.get(id).isJsonObject()) {
                return Reply.error(404, "NotFound", "No recipe for this food.");
            }
            return Reply.ok(saved.get(id).deepCopy());
        }));
        backend.route("GET", "/api/v1/diy/food_search/es-global-foods/?", call -> UserRoutes.withUser(store, call, user -> {
            String term = call.query.get("search_term");
            JsonArray hits = new JsonArray();
            if (term == null || term.trim().isEmpty()) return Reply.ok(hits);
            String wanted = term.trim().toLowerCase(Locale.ROOT);
            for (Map.Entry<String, JsonElement> e : store.setting("recipe_details").entrySet()) {
                if (!e.getValue().isJsonObject()) continue;
                JsonElement recipe = e.getValue().getAsJsonObject().get("recipe");
                if (recipe == null || !recipe.isJsonObject()) continue;
                JsonElement name = recipe.getAsJsonObject().get("name");
                if (name == null || !name.isJsonPrimitive()) continue;
                if (!name.getAsString().toLowerCase(Locale.ROOT).contains(wanted)) continue;
                long foodId;
                try {
                    foodId = Long.parseLong(e.getKey());
                } catch (NumberFormatException notAnId) {
                    continue;
                }
                JsonObject hit = new JsonObject();
                hit.addProperty("food_name", name.getAsString());
                hit.addProperty("food_name_id", foodId);
                hit.addProperty("food_id", foodId);
                hits.add(hit);
            }
            return Reply.ok(hits);
        }));
    }

    private static JsonArray sections(BackendStore store) {
        JsonElement data = store.setting("recipe_sections").get("data");
        return data != null && data.isJsonArray() ? data.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /** The stored sections of [category], each with the items after the first [shown] ones. */
    private static JsonArray categoryPage(BackendStore store, String category, String shown) {
        int skip = 0;
        try {
            if (shown != null) skip = Math.max(0, Integer.parseInt(shown));
        } catch (NumberFormatException notANumber) {
            skip = 0;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : sections(store)) {
            if (!e.isJsonObject()) continue;
            JsonObject section = e.getAsJsonObject();
            JsonElement id = section.get("category_id");
            if (id == null || !id.isJsonPrimitive() || !category.equals(id.getAsString())) continue;
            JsonArray items = section.has("items") && section.get("items").isJsonArray()
                    ? section.getAsJsonArray("items") : new JsonArray();
            JsonArray rest = new JsonArray();
            for (int i = skip; i < items.size(); i++) rest.add(items.get(i));
            section.add("items", rest);
            out.add(section);
        }
        return out;
    }
}
