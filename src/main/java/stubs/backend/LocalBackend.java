// Stand-in for the app's REST backend, which can't be had: a small local HTTP server (the JDK's
// com.sun.net.httpserver) that answers the endpoints the sign-in and the signed-in start call, from
// what each request sends and from the users and settings it keeps in memory (BackendStore). The
// app reaches it through its host setting: ApiUrls2.setHOST(server.getHost()) makes every REST base
// URL http://127.0.0.1:PORT/api/vN/. Unknown endpoints answer 404. Data lasts only for the process.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocalBackend {

    /** One request as the routes see it: method, path, query, the authorization header and the body. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String authorization;
        public final String body;

        Call(String method, String path, Map<String, String> query, String authorization, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.authorization = authorization;
            this.body = body;
        }

        /** The body as a JSON object, or form fields as one; empty when there is no body. */
        public JsonObject json() {
            if (body == null || body.trim().isEmpty()) return new JsonObject();
            String trimmed = body.trim();
            if (trimmed.startsWith("{")) {
                try {
                    return JsonParser.parseString(trimmed).getAsJsonObject();
                } catch (RuntimeException e) {
                    return new JsonObject();
                }
            }
            JsonObject form = new JsonObject();
            for (Map.Entry<String, String> e : parseQuery(trimmed).entrySet()) form.addProperty(e.getKey(), e.getValue());
            return form;
        }
    }

    /** An answer: status and JSON body. */
    public static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Reply ok(JsonElement body) {
            return new Reply(200, body.toString());
        }

        /** An error in the form the app's CommonRestError / ErrorResponse read: errorCode, message, errorMessage. */
        public static Reply error(int status, String code, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("errorCode", code);
            o.addProperty("message", message);
            o.addProperty("errorMessage", message);
            return new Reply(status, o.toString());
        }
    }

    public interface Route {
        Reply answer(Call call);
    }

    private static final class Entry {
        final String method;
        final Pattern path;
        final Route route;

        Entry(String method, Pattern path, Route route) {
            this.method = method;
            this.path = path;
            this.route = route;
        }
    }

    private static LocalBackend shared;

    private final HttpServer server;
    private final BackendStore store = new BackendStore();
    private final List<Entry> routes = new ArrayList<>();
    private final List<String> log = new CopyOnWriteArrayList<>();

    private LocalBackend(int port) throws IOException {
        this(port, InetAddress.getLoopbackAddress());
    }

    private LocalBackend(int port, InetAddress address) throws IOException {
        server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        AuthRoutes.register(this, store);
        UserRoutes.register(this, store);
        DashboardRoutes.register(this, store);
        CoachRoutes.register(this, store);
        AiDietPlanRoutes.register(this, store);
        SnapRoutes.register(this, store);
        SnapGalleryRoutes.register(this, store);
        SnapInsightRoutes.register(this, store);
        FoodSearchRoutes.register(this, store);
        SnapRecognitionRoutes.register(this, store);
        SnapReportRoutes.register(this, store);
        SnapFeedRoutes.register(this, store);
        ChallengeRoutes.register(this, store);
        GroupChallengeRoutes.register(this, store);
        LeaderboardRoutes.register(this, store);
        CorporateChallengeRoutes.register(this, store);
        CoachChallengeRoutes.register(this, store);
        MedicalRoutes.register(this, store);
        StreakRoutes.register(this, store);
        JourneyRoutes.register(this, store);
        AccountRoutes.register(this, store);
        InsightRoutes.register(this, store);
        DeviceRoutes.register(this, store);
        DiyInviteRoutes.register(this, store);
        VitalsSyncRoutes.register(this, store);
        MaintenanceRoutes.register(this, store);
        CgmRoutes.register(this, store);
        FastingRoutes.register(this, store);
        AssistantRoutes.register(this, store);
        MedicineRoutes.register(this, store);
        FeedRoutes.register(this, store);
        SchedulerRoutes.register(this, store);
        BookingSchedulerRoutes.register(this, store);
        SupportRoutes.register(this, store);
        WelcomeBackRoutes.register(this, store);
        ConsultationCallRoutes.register(this, store);
        MealBudgetRoutes.register(this, store);
        MealEditorRoutes.register(this, store);
        JsonStoreRoutes.register(this, store);
        FreemiumRoutes.register(this, store);
        WorkoutRoutes.register(this, store);
        RecipeRoutes.register(this, store);
        DiySwapRoutes.register(this, store);
        DiyFoodLikeRoutes.register(this, store);
        QuestionFlowRoutes.register(this, store);
        RatingFlowRoutes.register(this, store);
        UsCoachRoutes.register(this, store);
        WeeklyReportRoutes.register(this, store);
        NutritionInsightRoutes.register(this, store);
        EngagementHookRoutes.register(this, store);
        PlansTabRoutes.register(this, store);
        QuestionnaireRoutes.register(this, store);
        DiyCollectionRoutes.register(this, store);
        VideoIntroRoutes.register(this, store);
        SymptomRoutes.register(this, store);
        DiySubscriptionRoutes.register(this, store);
        LowCostPlanRoutes.register(this, store);
        AddressCollectionRoutes.register(this, store);
        PlanPauseRoutes.register(this, store);
        CheckoutRoutes.register(this, store);
        ReferralRoutes.register(this, store);
        CoachChatRoutes.register(this, store);
        MeasurementRoutes.register(this, store);
        MyMealsRoutes.register(this, store);
        ReminderSyncRoutes.register(this, store);
        PublicProfileRoutes.register(this, store);
        WaterGoalRoutes.register(this, store);
        FoodDbRoutes.register(this, store);
        WeightRoutes.register(this, store);
        WeightDeviceRoutes.register(this, store);
        FreeConsultationRoutes.register(this, store);
        TestimonialRoutes.register(this, store);
        NpsRoutes.register(this, store);
        WhatsappCoachRoutes.register(this, store);
        StoryRoutes.register(this, store);
        WaterTagRoutes.register(this, store);
        PreferenceFlowRoutes.register(this, store);
        QuickLaunchRoutes.register(this, store);
        ShopOrderRoutes.register(this, store);
        HomeSalesRoutes.register(this, store);
        MealDetailRoutes.register(this, store);
        NavigationConfigRoutes.register(this, store);
        SmartPlanSummaryRoutes.register(this, store);
        SocialQRoutes.register(this, store);
        HandWashRoutes.register(this, store);
        ShopProductMetaRoutes.register(this, store);
        FoodLogRoutes.register(this, store);
        MedicineTrackRoutes.register(this, store);
        AnalyticsIngestRoutes.register(this, store);
        GroupChatRoutes.register(this, store);
    }

    /** Starts a server on a free port of the loopback address. */
    public static LocalBackend start() throws IOException {
        LocalBackend backend = new LocalBackend(0);
        backend.server.start();
        return backend;
    }

    /**
     * Runs the server on its own (port from the first argument, else a free one) until the process is stopped,
     * for an app whose host setting is pointed at this machine.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        LocalBackend backend = new LocalBackend(port, InetAddress.getByName(args.length > 1 ? args[1] : "127.0.0.1"));
        backend.server.start();
        System.out.println("Local REST stand-in listening on " + backend.getHost());
    }

    /** The process's one server, started on first use: every test that points the app at it shares its users. */
    public static synchronized LocalBackend shared() throws IOException {
        if (shared == null) shared = start();
        return shared;
    }

    /** The value for the app's host setting (ApiUrls2.setHOST): address and port, no scheme. */
    public String getHost() {
        return server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public BackendStore getStore() {
        return store;
    }

    /** "METHOD /path -> status" of each request so far, oldest first. */
    public List<String> getLog() {
        return Collections.unmodifiableList(log);
    }

    public void stop() {
        server.stop(0);
        synchronized (LocalBackend.class) {
            if (shared == this) shared = null;
        }
    }

    /** Adds a route; [pathRegex] is matched against the whole path, without the query. */
    void route(String method, String pathRegex, Route route) {
        routes.add(new Entry(method, Pattern.compile(pathRegex), route));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        String authorization = exchange.getRequestHeaders().getFirst("authorization");
        Reply reply = null;
        try {
            for (Entry e : routes) {
                if (!e.method.equals(method)) continue;
                Matcher m = e.path.matcher(path);
                if (!m.matches()) continue;
                reply = e.route.answer(new Call(method, path, query, authorization, body));
                if (reply != null) break;
            }
            if (reply == null) reply = Reply.error(404, "NotFound", "Not found.");
        } catch (RuntimeException e) {
            reply = Reply.error(500, "ServerError", String.valueOf(e));
        }
        log.add(method + " " + path + " -> " + reply.status);
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) buffer.write(chunk, 0, n);
        return buffer.toString("UTF-8");
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                out.merge(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"), (a, b) -> a + "," + b);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }
}
