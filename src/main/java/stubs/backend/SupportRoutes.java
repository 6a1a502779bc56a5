// The local REST stand-in's answers to help & support (see LocalBackend.java): the rating of a resolved issue
// (SupportIssueService.rateIssue, POST support/issue/{issue_id}/rate: rating and feedback), kept as the record
// "issue_rating" (the body with its issue_id) and answered with success. A raised issue (SupportIssueService2.raiseIssue,
// POST support/issue, multipart: subject, category_id, subcategory_id, description, user_id and attachment parts) is kept
// as the record "support_issue" with its new id, status "open", its owner and a change number, and answered as the
// issue; it needs a category (not -1), a subject and a description (else 400, nothing kept). The issue sync
// (SupportIssueService.getUserIssues, GET support/issue/sync?sync_token=) answers the user's issues changed after the
// token, with the last change number as the new token. It keeps no conversations.
// The FAQ and issue categories (SupportIssueService.getFaqData, GET customer_support: FAQIssuesMainActivity,
// FAQIssueMainData) are the stored setting "customer_support" ({"faq": [...], "issue": [...]}); none while none is stored.
package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SupportRoutes {

    private static final Pattern RATE = Pattern.compile(".*/support/issue/(\\d+)/rate/?");
    /** One form part of a multipart body: its name, then (after its headers) its value up to the next boundary. */
    private static final Pattern PART = Pattern.compile(
            "Content-Disposition: form-data; name=\"([^\"]+)\"(; filename=\"[^\"]*\")?\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--",
            Pattern.DOTALL);

    private SupportRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v\\d+/customer_support/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = store.setting("customer_support").deepCopy();
            for (String list : new String[] {"faq", "issue"}) if (!o.has(list)) o.add(list, new JsonArray());
            return LocalBackend.Reply.ok(o);
        }));
        backend.route("POST", "/api/v\\d+/support/issue/\\d+/rate/?", call -> UserRoutes.withUser(store, call, user -> {
            Matcher m = RATE.matcher(call.path);
            JsonObject rating = call.json().deepCopy();
            if (m.matches()) rating.addProperty("issue_id", Integer.parseInt(m.group(1)));
            store.record("issue_rating", rating);
            return UserRoutes.success();
        }));
        backend.route("POST", "/api/v\\d+/support/issue/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject form = new JsonObject();
            Matcher m = PART.matcher(call.body == null ? "" : call.body);
            while (m.find()) if (m.group(2) == null) form.addProperty(m.group(1), m.group(3));
            String category = form.has("category_id") ? form.get("category_id").getAsString() : "-1";
            if ("-1".equals(category) || blank(form, "subject") || blank(form, "description")) {
                return LocalBackend.Reply.error(400, "InvalidIssue", "A category, a subject and a description are needed.");
            }
            JsonObject issue = new JsonObject();
            issue.addProperty("id", store.getRecords("support_issue").size() + 1);
            issue.addProperty("status", "open");
            issue.addProperty("subject", form.get("subject").getAsString());
            issue.addProperty("description", form.get("description").getAsString());
            issue.addProperty("category_id", Long.parseLong(category));
            if (form.has("subcategory_id")) issue.addProperty("subcategory_id", form.get("subcategory_id").getAsString());
            issue.addProperty("unread_message_count", 0);
            issue.add("attachments", new JsonArray());
            issue.addProperty("rated", false);
            issue.addProperty("username", user.username);
            issue.addProperty("change", store.nextChange());
            store.record("support_issue", issue);
            return LocalBackend.Reply.ok(issue);
        }));
        backend.route("GET", "/api/v\\d+/support/issue/sync/?", call -> UserRoutes.withUser(store, call, user -> {
            long token = 0;
            try {
                token = Long.parseLong(call.query.getOrDefault("sync_token", "0"));
            } catch (NumberFormatException ignored) {
            }
            JsonArray issues = new JsonArray();
            long last = token;
            for (JsonElement e : store.getRecords("support_issue")) {
                JsonObject issue = e.getAsJsonObject();
                long change = issue.get("change").getAsLong();
                if (!user.username.equals(issue.get("username").getAsString()) || change <= token) continue;
                issues.add(issue);
                last = Math.max(last, change);
            }
            JsonObject out = new JsonObject();
            out.addProperty("sync_token", last);
            out.add("issues", issues);
            return LocalBackend.Reply.ok(out);
        }));
    }

    private static boolean blank(JsonObject form, String name) {
        return !form.has(name) || form.get(name).getAsString().trim().isEmpty();
    }
}
