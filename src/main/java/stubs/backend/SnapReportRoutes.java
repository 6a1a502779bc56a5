// The local REST stand-in's answer to the snap internal dashboard's report (see LocalBackend.java): a snap's food /
// no-food result reported as wrong (SnapApi.reportFnfResult, POST snap/report_fnf_result, multipart: "form_data"
// with model_version, predicted_confidence and threshold_confidence, then the "image" part) is kept in the records
// "snap_fnf_reports" with the user and the image's file name. A report without its form data or image is refused.
package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubs.backend.LocalBackend.Reply;

final class SnapReportRoutes {

    private SnapReportRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("POST", "/api/v1/snap/report_fnf_result/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject form = formData(call.body);
            String image = imageName(call.body);
            if (form == null || !form.has("model_version") || image == null) {
                return Reply.error(400, "ValidationError", "form_data with model_version and an image are required.");
            }
            JsonObject entry = form.deepCopy();
            entry.addProperty("username", user.username);
            entry.addProperty("image", image);
            store.record("snap_fnf_reports", entry);
            return UserRoutes.success();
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

    /** The file name of the multipart body's "image" part; null when there is none. */
    private static String imageName(String body) {
        int name = body == null ? -1 : body.indexOf("name=\"image\"; filename=\"");
        if (name < 0) return null;
        int start = name + "name=\"image\"; filename=\"".length();
        int end = body.indexOf('"', start);
        return end < 0 ? null : body.substring(start, end);
    }
}
