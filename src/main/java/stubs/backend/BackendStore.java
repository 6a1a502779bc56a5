// The local REST stand-in's memory (see LocalBackend.java): its users (credentials, api key, the
// profile the app syncs), the one-time codes it has sent (an outbox standing in for email and SMS)
// and the app settings it hands out. Nothing is persisted.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendStore {

    public static final class User {
        public final int id;
        public final String username;
        public volatile String password;
        public final String apiKey;
        public volatile String installId;
        public volatile boolean verified;
        /** The profile as the app last sent it, plus what the server sets (id, username). */
        public final JsonObject profile = new JsonObject();
        /** The profile extras as the app last sent them. */
        public final JsonObject extras = new JsonObject();
        /** The dashboard flags the app posted (the tracker onboarding's done and skipped). */
        public final JsonObject dashboard = new JsonObject();
        /** Water logs by date (one a day, as the app keeps them), each with the change number it was last written at. */
        public final Map<String, JsonObject> waterLogs = new java.util.TreeMap<>();
        /** Points logs by event tag (the app replaces its rows by tag), each with its change number. */
        public final Map<String, JsonObject> points = new java.util.LinkedHashMap<>();
        /** Food logs by server id, as the app synced them with the nutrients the server adds, each with its change number. */
        public final Map<String, JsonObject> foodLogs = new java.util.LinkedHashMap<>();
        /** The medicine tracker's dose logs by local id, as the app synced them with their server ids and change numbers. */
        public final Map<String, JsonObject> medicineLogs = new java.util.LinkedHashMap<>();
        /** Workout logs by server id, as the app synced them, each with its change number. */
        public final Map<String, JsonObject> workoutLogs = new java.util.LinkedHashMap<>();
        /** The user attributes the app posted (user_attr). */
        public final JsonObject attributes = new JsonObject();
        /** Completion times of objectives, by objective log id, as the app posted them. */
        public final JsonObject objectiveCompletions = new JsonObject();

        User(int id, String username, String password, String apiKey) {
            this.id = id;
            this.username = username;
            this.password = password;
            this.apiKey = apiKey;
        }
    }

    /** A code sent to an email address or phone number. */
    public static final class SentCode {
        public final String to;
        public final String code;
        public final long sentAt;

        SentCode(String to, String code, long sentAt) {
            this.to = to;
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger nextId = new AtomicInteger(1001);
    private final AtomicInteger nextLogId = new AtomicInteger(1);
    private final java.util.concurrent.atomic.AtomicLong changes = new java.util.concurrent.atomic.AtomicLong();
    private final Map<String, User> byName = new ConcurrentHashMap<>();
    private final Map<String, User> byKey = new ConcurrentHashMap<>();
    private final Map<String, String> pendingCodes = new ConcurrentHashMap<>();
    private final List<SentCode> outbox = new ArrayList<>();
    /** Settings the server hands out by name (launch flow, config settings, feature availability...). */
    private final Map<String, JsonObject> settings = new ConcurrentHashMap<>();

    static String key(String identifier) {
        return identifier == null ? "" : identifier.trim().toLowerCase(Locale.ROOT);
    }

    public User findUser(String username) {
        return byName.get(key(username));
    }

    public User findByApiKey(String apiKey) {
        return apiKey == null ? null : byKey.get(apiKey);
    }

    /** The user an "ApiKey username:key" authorization header names, if it holds. */
    public User authorize(String authorization) {
        if (authorization == null) return null;
        String value = authorization.trim();
        if (value.regionMatches(true, 0, "ApiKey ", 0, 7)) value = value.substring(7).trim();
        int colon = value.lastIndexOf(':');
        String apiKey = colon < 0 ? value : value.substring(colon + 1);
        return findByApiKey(apiKey);
    }

    /** Creates an account; null when the username is taken. */
    public synchronized User createUser(String username, String password) {
        String k = key(username);
        if (k.isEmpty() || byName.containsKey(k)) return null;
        User user = new User(nextId.getAndIncrement(), username.trim(), password,
                UUID.randomUUID().toString().replace("-", ""));
        user.profile.addProperty("id", user.id);
        user.profile.addProperty("username", user.username);
        if (user.username.contains("@")) user.profile.addProperty("email", user.username);
        user.profile.addProperty("registration_done", false);
        byName.put(k, user);
        byKey.put(user.apiKey, user);
        return user;
    }

    /** A new server id for a log. */
    public int newLogId() {
        return nextLogId.getAndIncrement();
    }

    /** The next change number: sync tokens are change numbers, so "changed since token" is a comparison. */
    public long nextChange() {
        return changes.incrementAndGet();
    }

    public long lastChange() {
        return changes.get();
    }

    /** Sends a new 4-digit code to [to] (kept in the outbox) and returns it. */
    public synchronized String sendCode(String to) {
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        pendingCodes.put(key(to), code);
        outbox.add(new SentCode(to, code, System.currentTimeMillis()));
        return code;
    }

    /** True once, when [code] is the last code sent to [to]. */
    public synchronized boolean useCode(String to, String code) {
        String k = key(to);
        String expected = pendingCodes.get(k);
        if (expected == null || code == null || !expected.equals(code.trim())) return false;
        pendingCodes.remove(k);
        return true;
    }

    /** Whether [code] is the code pending for [to], without using it up (a sign-up answered with accounts to merge keeps it). */
    public synchronized boolean hasCode(String to, String code) {
        String expected = pendingCodes.get(key(to));
        return expected != null && code != null && expected.equals(code.trim());
    }

    /** The users whose profile holds [phone] as its phone number (`phone_no`), by their digits (the account merge). */
    public List<User> usersWithPhone(String phone) {
        List<User> found = new ArrayList<>();
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        if (digits.isEmpty()) return found;
        for (User user : byName.values()) {
            String own;
            synchronized (user) {
                own = user.profile.has("phone_no") && !user.profile.get("phone_no").isJsonNull()
                        ? user.profile.get("phone_no").getAsString().replaceAll("\\D", "") : "";
            }
            if (!own.isEmpty() && own.equals(digits)) found.add(user);
        }
        return found;
    }

    /** The last code sent to [to], as its owner would read it from the message; null if none. */
    public synchronized String lastCodeSentTo(String to) {
        String k = key(to);
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (key(outbox.get(i).to).equals(k)) return outbox.get(i).code;
        }
        return null;
    }

    public synchronized List<SentCode> getOutbox() {
        return new ArrayList<>(outbox);
    }

    private final Map<String, List<JsonElement>> records = new ConcurrentHashMap<>();

    /** Keeps what the app sent to a write-only endpoint (analytics, events), by endpoint name. */
    public void record(String name, JsonElement body) {
        List<JsonElement> list = records.computeIfAbsent(name, n -> new java.util.concurrent.CopyOnWriteArrayList<>());
        list.add(body);
    }

    public List<JsonElement> getRecords(String name) {
        List<JsonElement> list = records.get(name);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** The stored setting [name], or a new empty one. */
    public JsonObject setting(String name) {
        return settings.computeIfAbsent(name, n -> new JsonObject());
    }

    /** Copies each field of [fields] into [target]. */
    static void merge(JsonObject target, JsonObject fields) {
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) target.add(e.getKey(), e.getValue());
    }
}
