/*
 * Builds Retrofit adapters for the app's REST API, each over an OkHttp client with fixed timeouts,
 * a logging interceptor whose output has credentials masked, and optionally one shared disk cache.
 * An authorized or unauthorized application interceptor rewrites every outgoing request, then
 * reports latency, failure and TLS details; for authorized calls it also updates the 503 and 401
 * counters in ApiResponsePreference. Most adapters are created lazily into static fields and
 * reused, and onUserLogout nulls most of those fields so later getter calls build fresh ones.
 * Helpers at the end build multipart and octet-stream request bodies for file uploads.
 */
package com.obvivio.base.utils;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.obvivio.base.BaseApplication;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.R;
import com.obvivio.base.persistence.ApiResponsePreference;
import com.obvivio.base.persistence.BaseHmePref;
import com.obvivio.base.rest.ApiUrls2;
import com.obvivio.base.rest.DelegatingConverterFactory;

import logging.LazyLogger;
import app.serialization.AnnotationExclusionStrategy;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Cache;
import okhttp3.CipherSuite;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseApiUtils {
    /**
     * Version numbers are passed to ApiUrls2.getBaseUrl to choose each adapter's base URL; only
     * versions 1 and 2 have cache-enabled variants.
     */
    private static final int VERSION_1 = 1;
    private static final int VERSION_2 = 2;
    private static final int VERSION_3 = 3;
    private static final int VERSION_4 = 4;

    /**
     * Filled by their getters on first use and reused afterwards; a null value means the next
     * getter call builds a new adapter.
     */
    private static Retrofit authorizedRetrofitV1;
    private static Retrofit authorizedRetrofitV2;
    private static Retrofit authorizedRetrofitV3;
    private static Retrofit authorizedRetrofitV4;
    private static Retrofit unAuthorizedRetrofit;
    private static Retrofit unAuthorizedRetrofitV2;

    /**
     * Built with the shared disk cache attached, and handed out only when the caller asks for
     * caching and the preference allows it.
     */
    private static Retrofit authorizedRetrofitV1WithCache;
    private static Retrofit authorizedRetrofitV2WithCache;

    private static Cache sharedCache;

    /**
     * Picks the cache-enabled adapter for the version when caching is both requested and enabled
     * in BaseHmePref, creating it once; otherwise it falls back to the plain singleton for that
     * version. The preference is read on every call, so turning it off later switches callers back
     * to the plain adapter without discarding the cached one.
     */
    protected static Retrofit getCachedEnabledRetrofitAdapter(int version, boolean enableCache) {
        Retrofit retrofit;
        boolean apiCacheEnabled = enableCache && BaseHmePref.Companion.getInstance().isApiCacheEnabled();
        switch (version) {
            case VERSION_1:
                if (apiCacheEnabled) {
                    if (authorizedRetrofitV1WithCache == null) {
                        authorizedRetrofitV1WithCache = getAuthorizedApiRetrofitAdapter(version, true);
                    }
                    retrofit = authorizedRetrofitV1WithCache;
                } else {
                    retrofit = getAuthorizedApiRetrofitAdapter();
                }
                break;
            case VERSION_2:
                if (apiCacheEnabled) {
                    if (authorizedRetrofitV2WithCache == null) {
                        authorizedRetrofitV2WithCache = getAuthorizedApiRetrofitAdapter(version, true);
                    }
                    retrofit = authorizedRetrofitV2WithCache;
                } else {
                    retrofit = getAuthorizedApiRetrofitAdapterV2();
                }
                break;
            // Versions 3 and 4, or any other number, have no cached variant and throw
            // IllegalStateException here even when enableCache is false.
            default:
                throw new IllegalStateException("getCachedEnabledRetrofitAdapter is not defined for version: " + version);
        }
        return retrofit;
    }

    /**
     * Version 1 authorized adapter without cache, built on the first call and reused until
     * onUserLogout clears it.
     */
    public static Retrofit getAuthorizedApiRetrofitAdapter() {
        if (authorizedRetrofitV1 == null) {
            authorizedRetrofitV1 = getAuthorizedApiRetrofitAdapter(VERSION_1, false);
        }
        return authorizedRetrofitV1;
    }

    /**
     * Builds a new adapter on every call; the supplied interceptor is not kept in any static
     * field, so a caller that wants reuse must hold the result.
     */
    @NonNull
    public static Retrofit getAuthorizedApiRetrofitAdapter(Interceptor interceptor) {
        return getAuthorizedApiRetrofitAdapter(VERSION_1, false, interceptor);
    }

    protected static Retrofit getAuthorizedApiRetrofitAdapter(int version) {
        return getAuthorizedApiRetrofitAdapter(version, false);
    }

    /**
     * Creates an authorized retrofit with a custom timeout
     *
     * @param value timeout in seconds
     * @return Retrofit
     */
    public static Retrofit getAuthorizedApiRetrofitAdapterWithTimeout(int value) {
        // Not cached: each call builds a new client whose connect, read and write timeouts all use
        // the given number of seconds.
        return getAuthorizedApiRetrofitAdapter(VERSION_1, value);
    }

    /**
     * Get (or create) auth retrofit with HTTP caching, when caching is enabled in preferences
     *
     * @return Retrofit
     */
    public static Retrofit getAuthorizedApiRetrofitAdapterWithCache() {
        return getAuthorizedApiRetrofitAdapter(true);
    }

    /**
     * @param enableCache - to define whether api should be hit with Caching concept or not
     */
    public static Retrofit getAuthorizedApiRetrofitAdapter(boolean enableCache) {
        // Passing false returns the shared plain version 1 adapter; passing true still depends on
        // the cache preference.
        return getCachedEnabledRetrofitAdapter(VERSION_1, enableCache);
    }

    /**
     * Version 2 authorized adapter without cache, built on the first call and reused until
     * onUserLogout clears it.
     */
    public static Retrofit getAuthorizedApiRetrofitAdapterV2() {
        if (authorizedRetrofitV2 == null) {
            authorizedRetrofitV2 = getAuthorizedApiRetrofitAdapter(VERSION_2);
        }
        return authorizedRetrofitV2;
    }

    public static Retrofit getAuthorizedApiRetrofitAdapterV2(boolean enableCache) {
        return getCachedEnabledRetrofitAdapter(VERSION_2, enableCache);
    }

    public static Retrofit getAuthorizedApiRetrofitAdapterV3() {
        if (authorizedRetrofitV3 == null) {
            authorizedRetrofitV3 = getAuthorizedApiRetrofitAdapter(VERSION_3);
        }
        return authorizedRetrofitV3;
    }

    public static Retrofit getAuthorizedApiRetrofitAdapterV4() {
        if (authorizedRetrofitV4 == null) {
            authorizedRetrofitV4 = getAuthorizedApiRetrofitAdapter(VERSION_4);
        }
        return authorizedRetrofitV4;
    }

    /**
     * Builds a fresh authorized adapter for an arbitrary base URL on every call, with no HTTP
     * cache and the default 30 second timeouts.
     */
    public static Retrofit getAuthorizedRetrofitAdapter(String baseUrl) {
        OkHttpClient.Builder builder = getHttpClient(false);
        builder.interceptors().add(new AuthorizedInterceptor());
        LazyLogger.attach(builder);
        return getRetrofit(baseUrl, builder);
    }

    /**
     * Unauthorized adapters add only the vc query parameter and never send the authorization
     * header.
     */
    public static Retrofit getUnAuthorizedApiRetrofitAdapter() {
        if (unAuthorizedRetrofit == null) {
            unAuthorizedRetrofit = getUnAuthorizedApiRetrofitAdapter(VERSION_1);
        }
        return unAuthorizedRetrofit;
    }

    public static Retrofit getUnAuthorizedApiRetrofitAdapterV2() {
        if (unAuthorizedRetrofitV2 == null) {
            unAuthorizedRetrofitV2 = getUnAuthorizedApiRetrofitAdapter(VERSION_2);
        }
        return unAuthorizedRetrofitV2;
    }

    /**
     * Drops the stored adapters so the next getter builds new ones; the shared Cache object and
     * its files are left in place.
     */
    public static void onUserLogout() {
        authorizedRetrofitV1 = null;
        authorizedRetrofitV2 = null;
        authorizedRetrofitV3 = null;
        unAuthorizedRetrofit = null;
        unAuthorizedRetrofitV2 = null;

        authorizedRetrofitV1WithCache = null;
        authorizedRetrofitV2WithCache = null;
    }

    @Nullable
    public static MultipartBody.Part prepareImagePart(String imagePath) {
        try {
            File file = new File(imagePath);
            return createImageMultipartBody(file);
        } catch (Exception e) {
            CrashReporter.logException(new Exception(e.getMessage() + " : imagePath : " + imagePath, e));
            ToastUtilsKt.showResToast(BaseApplication.getInstance(), R.string.prepareImageError, true);
            return null;
        }
    }

    @Nullable
    public static MultipartBody.Part prepareImagePart(String imagePartName, String imagePath) {
        try {
            File file = new File(imagePath);
            return createImageMultipartBody(imagePartName, file);
        } catch (Exception e) {
            CrashReporter.logException(new Exception(e.getMessage() + " : imagePath : " + imagePath, e));
            ToastUtilsKt.showResToast(BaseApplication.getInstance(), R.string.prepareImageError, true);
            return null;
        }
    }

    /**
     * Build Multi-part for Image which is to be attached with the API call
     */
    public static MultipartBody.Part createImageMultipartBody(File file) {
        // The part is sent under the form field name "image" with the file's own name and a
        // multipart/form-data content type; the file contents are read when the request body is
        // written, not here.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("image", file.getName(), requestFile);
    }

    /**
     * Unauthorized clients never use the HTTP cache and always use the 30 second default timeouts.
     */
    protected static Retrofit getUnAuthorizedApiRetrofitAdapter(int version) {
        OkHttpClient.Builder builder = getHttpClient();
        builder.interceptors().add(new UnauthorizedInterceptor());
        LazyLogger.attach(builder);
        return getRetrofit(version, builder);
    }

    /**
     * The auth interceptor is an application interceptor, so it runs before the network-level
     * logging interceptor and the logged request already carries the added header and query
     * parameters.
     */
    protected static Retrofit getAuthorizedApiRetrofitAdapter(int version, boolean enableCache) {
        OkHttpClient.Builder builder = getHttpClient(enableCache);
        builder.interceptors().add(new AuthorizedInterceptor());
        LazyLogger.attach(builder);
        return getRetrofit(version, builder);
    }

    /**
     * The extra interceptor is added as a network interceptor after the logging one from
     * getHttpClient, so OkHttp runs it later on the way out and request changes it makes do not
     * appear in the logged request.
     */
    protected static Retrofit getAuthorizedApiRetrofitAdapter(int version, boolean enableCache, @NonNull Interceptor interceptor) {
        OkHttpClient.Builder builder = getHttpClient(enableCache);
        builder.interceptors().add(new AuthorizedInterceptor());
        LazyLogger.attach(builder);
        builder.addNetworkInterceptor(interceptor);
        return getRetrofit(version, builder);
    }

    protected static Retrofit getAuthorizedApiRetrofitAdapter(int version, int timeout) {
        OkHttpClient.Builder builder = getHttpClient(false, timeout);
        builder.interceptors().add(new AuthorizedInterceptor());
        LazyLogger.attach(builder);
        return getRetrofit(version, builder);
    }

    @NonNull
    public static OkHttpClient.Builder getHttpClient() {
        return getHttpClient(false);
    }

    @NonNull
    public static OkHttpClient.Builder getHttpClient(boolean enableCache) {
        // Defaults every timeout to 30 seconds.
        return getHttpClient(enableCache, 30);
    }

    @NonNull
    public static OkHttpClient.Builder getHttpClient(boolean enableCache, long timeoutValue) {
        // The one value is used for the connect, read and write timeouts alike; no overall call
        // timeout is set here.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeoutValue, TimeUnit.SECONDS)
                .readTimeout(timeoutValue, TimeUnit.SECONDS)
                .writeTimeout(timeoutValue, TimeUnit.SECONDS);

        Context context = BaseApplication.getInstance();
        // The cache lives in the app cache directory with a 10 MB limit (10 * 1024 * 1024 =
        // 10485760 bytes). All cache-enabled clients share one Cache object on that directory.
        if (enableCache) {
            // Add Cache Object
            builder.cache(getSharedCache(context));
        }

        // Every log line goes through filterRetrofitMessage, which masks credentials before
        // anything reaches AppLogger.
        CustomHttpLogInterceptor logInterceptor = new CustomHttpLogInterceptor((tag, message) -> filterRetrofitMessage(tag, message));
        logInterceptor.setLevel(CustomHttpLogInterceptor.Level.BODY);

        // As a network interceptor it sees each request after the application interceptors have
        // added the authorization header and auth query parameters, which is why the log callback
        // masks them.
        builder.addNetworkInterceptor(logInterceptor);

        return builder;
    }

    /**
     * Synchronized so concurrent first calls create only one Cache on the directory; OkHttp's disk
     * cache expects a single Cache instance per directory.
     */
    private static synchronized Cache getSharedCache(Context context) {
        if (sharedCache == null) {
            File cacheDirectory = context.getCacheDir();
            int cacheSize = 10 * 1024 * 1024; // 10 MB
            sharedCache = new Cache(cacheDirectory, cacheSize);
        }
        return sharedCache;
    }

    /**
     * The first pattern is case-insensitive and anchored at the start of the message, turning
     * "Authorization: Bearer t1" into "Authorization: ***". The second rewrites username and
     * api_key query values up to the next & or whitespace, so "/x?vc=7&username=u1&api_key=k2"
     * becomes "/x?vc=7&username=***&api_key=***".
     */
    private static String maskCredentials(String message) {
        return message
                .replaceAll("(?i)^(authorization:\\s*).*", "$1***")
                .replaceAll("([?&](?:username|api_key)=)[^&\\s]*", "$1***");
    }

    /**
     * Masks first, then drops the message if it is empty. A line starting with any
     * retrofitIgnoredLogList prefix is still logged, but with false as the last argument to
     * AppLogger.debugInternal; the tag is the category prefixed with "Retrofit_".
     */
    private static void filterRetrofitMessage(String category, String message) {
        message = maskCredentials(message);
        if (!message.isEmpty()) {
            boolean shouldDoublePrintLog = true;
            for (int i = 0; i < retrofitIgnoredLogList.size(); i++) {
                if (message.startsWith(retrofitIgnoredLogList.get(i))) {
                    shouldDoublePrintLog = false;
                    break;
                }
            }
            AppLogger.debugInternal("Retrofit_" + category, message, null, shouldDoublePrintLog);
        }
    }

    /**
     * Matching is a case-sensitive startsWith, which is why both "Content-Type:" and
     * "content-type:" appear; the search stops at the first match, so entry order does not matter.
     */
    private static final List<String> retrofitIgnoredLogList = new ArrayList<String>() {{
        add("newrelic:");
        add("traceparent:");
        add("Content-Type:");
        add("Content-Length:");
        add("Host:");
        add("Connection:");
        add("Accept-Encoding:");
        add("User-Agent:");
        add("--> END GET");
        add("tracestate:");
        add("--> END POST");
        add("cache-control:");
        add("content-language:");
        add("x-frame-options:");
        add("x-remote-user-name:");
        add("x-remote-user-id:");
        add("x-robots-tag:");
        add("vary: Accept-Encoding");
        add("server:");
        add("content-length:");
        add("content-type:");
        add("<-- END HTTP");
        add("content-encoding:");
    }};

    @NonNull
    protected static Retrofit getRetrofit(String baseUrl, OkHttpClient.Builder builder) {
        return getRetrofitBuilder(baseUrl)
                .client(builder.build()).build();
    }

    @NonNull
    protected static Retrofit getRetrofit(int version, OkHttpClient.Builder builder) {
        return getRetrofitBuilder(version)
                .client(builder.build()).build();
    }

    protected static Retrofit.Builder getRetrofitBuilder(int version) {
        return getRetrofitBuilder(ApiUrls2.getBaseUrl(version));
    }

    /**
     * Every adapter made from this builder serializes with the same Gson setup: fields excluded by
     * AnnotationExclusionStrategy and Dates handled by DateSerializer in the device's default time
     * zone at the time the builder is made.
     */
    protected static Retrofit.Builder getRetrofitBuilder(String baseUrl) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setExclusionStrategies(new AnnotationExclusionStrategy());
        gsonBuilder.registerTypeAdapter(Date.class, new DateSerializer(TimeZone.getDefault()));

        // The Gson converter is wrapped in DelegatingConverterFactory, and the RxJava2 call
        // adapter lets service methods return RxJava 2 types.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(new DelegatingConverterFactory(GsonConverterFactory.create(gsonBuilder.create())))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    /**
     * Builds a new adapter on every call against ApiUrls2.getVeryBaseUrl(); unlike
     * getRetrofitBuilder it registers no Date adapter, so Date fields use Gson's default handling.
     */
    public static Retrofit getUnAuthorizedBaseRestAdapter() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setExclusionStrategies(new AnnotationExclusionStrategy());

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ApiUrls2.getVeryBaseUrl())
                .addConverterFactory(new DelegatingConverterFactory(GsonConverterFactory.create(gsonBuilder.create())))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        OkHttpClient.Builder okHttpClientBuilder = getHttpClient();
        okHttpClientBuilder.interceptors().add(new UnauthorizedInterceptor());
        LazyLogger.attach(okHttpClientBuilder);

        OkHttpClient client = okHttpClientBuilder.build();
        builder.client(client);
        return builder.build();
    }

    /**
     * Adds the app version code as the vc query parameter, reports latency, and on a non-2xx
     * response logs a failure event and TLS details; unlike the authorized path it leaves the 401
     * and 503 counters untouched.
     */
    public static class UnauthorizedInterceptor implements Interceptor {
        @Override
        @NonNull
        public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
            try {
                Request request = chain.request();
                String vc = BaseApplication.getInstance().versionCode() + "";
                HttpUrl url = request.url().newBuilder()
                        .addQueryParameter("vc", vc).build();

                BaseApiUtils.checkAndLogApiScreenUsage(url.toString());
                request = request.newBuilder().url(url).build();
                Response response = chain.proceed(request);
                // Latency is reported for every response, successful or not.
                BaseApiUtils.checkAndSendLatencyAlertEvent(response);

                if (!response.isSuccessful()) {
                    BaseApiUtils.sendFailureEvent(response, url);
                    BaseApiUtils.checkAndSendTlsVersionEvent(response);
                }

                return response;
            } catch (Throwable t) {
                // Wrapping turns any other throwable, including IOExceptions from the network,
                // runtime exceptions and errors, into an IOException naming the original request
                // URL, which is the URL before vc was added.
                String url = chain.request().url().toString();
                String msg = t.getMessage();

                // An SSLHandshakeException is rethrown unchanged so callers can still detect
                // handshake failures by type.
                if (t instanceof SSLHandshakeException) {
                    throw t;
                } else {
                    throw new IOException("Api Failed: " + url + ", " + msg, t);
                }
            }
        }
    }

    /**
     * Signs each request through getHeaderAuthorizedRequestAndUrl, then reports latency and passes
     * the final URL and response to checkForApiFailures, which updates the maintenance and
     * unauthorized counters and logs failures.
     */
    public static class AuthorizedInterceptor implements Interceptor {
        @Override
        @NonNull
        public Response intercept(@NonNull Chain chain) throws IOException {
            try {
                BaseApplication applicationDelegates = BaseApplication.getInstance();
                AppPreferences preferences = applicationDelegates.appPreferences();

                // The pair carries both the rewritten request and its final URL, so the host
                // checked for maintenance and the URL in failure events are the ones actually
                // sent.
                Pair<Request, HttpUrl> requestPair = getHeaderAuthorizedRequestAndUrl(applicationDelegates, preferences, chain);

                BaseApiUtils.checkAndLogApiScreenUsage(requestPair.second.url().toString());
                Response response = chain.proceed(requestPair.first);
                BaseApiUtils.checkAndSendLatencyAlertEvent(response);
                BaseApiUtils.checkForApiFailures(requestPair.second, response);

                return response;
            } catch (Throwable t) {
                // Exceptions are handled as in UnauthorizedInterceptor: handshake failures pass
                // through unchanged and all others become an IOException naming the original URL.
                String url = chain.request().url().toString();
                String msg = t.getMessage();

                if (t instanceof SSLHandshakeException) {
                    throw t;
                } else {
                    throw new IOException("Api Failed: " + url + ", " + msg, t);
                }
            }
        }
    }

    /**
     * Signs by query parameters instead of a header: vc, username and api_key are appended to the
     * URL, which is why maskCredentials also rewrites username and api_key values.
     */
    protected static Pair<Request, HttpUrl> getApiKeyAuthorizedRequestAndUrl(BaseApplication applicationDelegates,
                                                                             AppPreferences preferences, Interceptor.Chain chain) {
        Request request = chain.request();
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("vc", applicationDelegates.versionCode() + "")
                .addQueryParameter("username", preferences.getUsername())
                .addQueryParameter("api_key", preferences.getApiKey()).build();

        request = request.newBuilder().url(url).build();
        return new Pair<>(request, url);
    }

    /**
     * Adds the authorization header from AppPreferences and appends vc, plus auth_user_id only
     * when the stored user id is positive; a user id of 0 sends no auth_user_id. The request is
     * rebuilt twice, once for the header and once for the URL.
     */
    protected static Pair<Request, HttpUrl> getHeaderAuthorizedRequestAndUrl(BaseApplication applicationDelegates,
                                                                             AppPreferences preferences, Interceptor.Chain chain) {
        Request request = chain.request();
        request = request.newBuilder()
                .addHeader("authorization", preferences.getAuthorization())
                .build();

        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        urlBuilder.addQueryParameter("vc", applicationDelegates.versionCode() + "");
        if (preferences.getUserId() > 0) {
            urlBuilder.addQueryParameter("auth_user_id", preferences.getUserId() + "");
        }
        HttpUrl url = urlBuilder.build();

        request = request.newBuilder().url(url).build();
        return new Pair<>(request, url);
    }

    protected static void checkAndLogApiScreenUsage(String url) {
        // Intentionally empty.
    }


    /**
     * Latency is the gap between OkHttp's request-sent and response-headers-received timestamps,
     * so body reading is not included. Only the encoded path is reported, so query parameters
     * never reach the event. Exceptions in reporting are caught here so they do not reach the
     * interceptor.
     */
    protected static void checkAndSendLatencyAlertEvent(Response response) {
        if (response != null) {
            try {

                long latency = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
                String url = response.request().url().encodedPath();

                if (latency >= 3000L) {
                    AppLogger.debug("debug-latency", "Url: " + url + ", latency=" + latency);
                }

                // The map is filled for every response, but sendLatencyAlertEvent only logs an
                // event from 3000 ms up.
                Map<String, String> params = new HashMap<>();
                NetworkUtils.getBasicNetworkAlertData(BaseApplication.getInstance(), params);
                params.put("url", url);
                params.put("latency", latency + "");
                sendLatencyAlertEvent(latency, params);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Buckets by milliseconds with inclusive upper bounds: 2999 sends nothing, 3000 and 5000 both
     * give ApiLatencyThreeToFive, 5001 gives ApiLatencyFiveToTen, and anything over 30000 gives
     * ApiLatencyThirtyAbove.
     */
    private static void sendLatencyAlertEvent(long latency, Map<String, String> params) {
        String event;
        if (latency < 3000) {
            event = null;
        } else if (latency <= 5000) {
            event = "ApiLatencyThreeToFive";
        } else if (latency <= 10000) {
            event = "ApiLatencyFiveToTen";
        } else if (latency <= 20000) {
            event = "ApiLatencyTenToTwenty";
        } else if (latency <= 30000) {
            event = "ApiLatencyTwentyToThirty";
        } else {
            event = "ApiLatencyThirtyAbove";
        }
        if (event != null) {
            EventLogger.logEventWithParams(event, params);
        }
    }

    /**
     * Logs the negotiated TLS version and cipher suite and sends a TlsCheck event with the
     * version; a null handshake, as for a plain HTTP connection, only logs "No handshake".
     */
    protected static void checkAndSendTlsVersionEvent(Response response) {
        if (response != null) {
            try {
                Handshake handshake = response.handshake();
                if (handshake != null) {
                    CipherSuite cipherSuite = handshake.cipherSuite();
                    TlsVersion tlsVersion = handshake.tlsVersion();

                    String msg = "TLS: " + tlsVersion.javaName() + ", CipherSuite: " + cipherSuite;
                    AppLogger.info("debug-ssl", msg);
                    EventLogger.logEventWithParam("TlsCheck", "state", tlsVersion.javaName());
                } else {
                    String msg = "No handshake";
                    AppLogger.info("debug-ssl", msg);
                }

            } catch (Exception e) {

            }
        }
    }

    // Server Maintenance state
    protected static void checkForApiFailures(HttpUrl url, Response response) {
        // A non-2xx response moves at most one counter: 503 increments the maintenance count
        // unless BaseUrlUtils excludes the host, 401 increments the unauthorized count, and other
        // codes such as 404 or 500 leave both as they are. Any 2xx response resets both counters.
        // Exceptions go to CrashReporter and never affect the response.
        try {
            ApiResponsePreference apiResponsePreference = ApiResponsePreference.getInstance();
            boolean isSuccessful = response.isSuccessful();

            if (!isSuccessful) {
                int errorCode = response.code();
                if (errorCode == 503) {
                    if (BaseUrlUtils.isNotExcludedHmeHost(url.host(), ApiUrls2.SERVER_MAINTENANCE_EXCLUDE_SUBDOMAINS)) {
                        apiResponsePreference.incrementServerMaintenanceCount();
                    }
                } else if (errorCode == 401) {
                    apiResponsePreference.incrementUnauthCount();
                }

                sendFailureEvent(response, url);
                checkAndSendTlsVersionEvent(response);
            } else {
                apiResponsePreference.resetUnauthCount();
                apiResponsePreference.resetServerMaintenanceCount();
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * For a 400 response the body is also sent to CrashReporter as a non-fatal. Every call then
     * logs the full URL and sends an ApiFailure event whose type is the encoded path and whose
     * status is the code as text, such as "404".
     */
    protected static void sendFailureEvent(Response response, HttpUrl url) {
        int code = response.code();
        if (code == HttpURLConnection.HTTP_BAD_REQUEST) {
            try {
                // peekBody copies up to the given byte count without consuming the original body,
                // so the caller can still read the 400 response; Long.MAX_VALUE means the whole
                // body is buffered in memory.
                ResponseBody body = response.peekBody(Long.MAX_VALUE);
                CrashReporter.logNonFatal("API BadRequest: " + url.encodedPath() + ", " + body.string());
            } catch (Throwable t) {
                CrashReporter.logException(t);
            }
        }
        String msg = "Error: " + code + ", url = " + url.toString();
        AppLogger.debug("http_failure", msg);
        Map<String, String> map = new HashMap<>(2);
        map.put("type", url.encodedPath());
        map.put("status", code + "");
        EventLogger.logEventWithParams("ApiFailure", map);
    }

    /**
     * Build Octet-Stream request body for File which is to be attached with the API call
     */
    public static RequestBody createOctetStreamFileRequestBody(@NonNull File file) {
        // The file becomes the request body itself as raw bytes with application/octet-stream,
        // with no form part around it.
        return RequestBody.create(MediaType.parse("application/octet-stream"), file);
    }

    /**
     * Build Multi-part for Image which is to be attached with the API call
     *
     * @param parameterName form field name of the part
     * @param file          image file
     */
    public static MultipartBody.Part createImageMultipartBody(String parameterName, @NonNull File file) {
        // Same as the single-argument version except that the form field name is supplied by the
        // caller.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(parameterName, file.getName(), requestFile);
    }
}
