package json;

import com.google.gson.Gson;

/**
 * The app's one shared Gson. Callers reach it under several names (getGson, get, gson, getInstance,
 * instance, provideGson, or the gson and instance fields); all give the same instance.
 */
public final class GsonProvider {

    public static final Gson gson = new Gson();

    public static final Gson instance = gson;

    public GsonProvider() {
    }

    public static Gson getGson() {
        return gson;
    }

    public static Gson get() {
        return gson;
    }

    public static Gson gson() {
        return gson;
    }

    public static Gson getInstance() {
        return gson;
    }

    public static Gson instance() {
        return gson;
    }

    public static Gson provideGson() {
        return gson;
    }
}
