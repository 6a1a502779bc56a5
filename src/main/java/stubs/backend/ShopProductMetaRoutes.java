// The local REST stand-in's answer to the product screen's metadata call (see LocalBackend.java), as the product
// description (shopify domain.repository.ProductRepository.getProductMeta) makes it.
// GET /api/v1/shop/products/{id}/meta answers the product's stored fields as key/value items (the setting
// "shop_product_meta": product id -> {key: value}); a product with none answers no items and a message.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubs.backend.LocalBackend.Reply;

final class ShopProductMetaRoutes {

    private static final Pattern PATH = Pattern.compile(".*/shop/products/([^/]+)/meta/?");

    private ShopProductMetaRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/shop/products/[^/]+/meta/?", call -> UserRoutes.withUser(store, call, user -> {
            Matcher m = PATH.matcher(call.path);
            String productId = m.matches() ? m.group(1) : null;
            JsonElement fields = productId == null ? null : store.setting("shop_product_meta").get(productId);
            JsonArray items = new JsonArray();
            if (fields != null && fields.isJsonObject()) {
                for (Map.Entry<String, JsonElement> field : fields.getAsJsonObject().entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("key", field.getKey());
                    JsonElement value = field.getValue();
                    item.addProperty("value", value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    items.add(item);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            if (items.size() == 0) answer.addProperty("error_message", "No details for this product");
            return Reply.ok(answer);
        }));
    }
}
