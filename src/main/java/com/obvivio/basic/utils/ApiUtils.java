/*
 * Builds Retrofit clients for the app's REST and cloud-function endpoints and holds small request
 * helpers. The Firebase client is built once and cached in a static field, and its interceptor
 * adds the stored auth token and reports latency and failures for each call. The other adapter
 * methods build a new client on every call, differing in Gson leniency and in whether an
 * authorized or unauthorized interceptor is attached. isAnySyncPendingSingle runs five local
 * database checks in parallel and combines them.
 */
package com.obvivio.basic.utils;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.GsonBuilder;

import com.obvivio.base.rest.DelegatingConverterFactory;
import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.base.utils.DateSerializer;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.cgm.data.db.CgmDatabase;

import io.reactivex.Single;

import java.io.IOException;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.budget2.FoodLogDatabaseManager;
import com.obvivio.basic.streaks.StreaksDatabase;
import app.budget2.ObjectivesDatabase;
import app.budget2.WorkoutLogDb;
import app.serialization.AnnotationExclusionStrategy;
import schedulers.IoScheduler;
import logging.LazyLogger;
import com.obvivio.basic.R;

public class ApiUtils extends BaseApiUtils {

    /**
     * Stays null until the first getFirebaseRetrofit call and is reused after that.
     */
    @Nullable
    private static Retrofit firebaseRetrofit;

    protected static class FirebaseAuthorizedInterceptor implements Interceptor {

        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            try {
                String oldAuthToken = FirebaseUtils.getOldFirebaseAuthToken();

                Request originalRequest = chain.request();
                HttpUrl url = originalRequest.url();
                HttpUrl newUrl = url.newBuilder().build();
                BaseApiUtils.checkAndLogApiScreenUsage(newUrl.toString());

                // A missing token still sends an "authorization" header, with an empty value.
                String authToken = (null == oldAuthToken) ? "" : oldAuthToken;
                Request request = originalRequest.newBuilder()
                        .url(newUrl)
                        .addHeader("authorization", authToken)
                        .build();

                Response response = chain.proceed(request);
                BaseApiUtils.checkAndSendLatencyAlertEvent(response);
                // The response is returned even when it failed; only a failure event is sent, so
                // callers still see the error status.
                if (!response.isSuccessful()) {
                    BaseApiUtils.sendFailureEvent(response, newUrl);
                }
                return response;
            } catch (Throwable e) {
                String url = chain.request().url().toString();
                String message = e.getMessage();
                throw new IOException("Api Failed: " + url + ", " + message, e);
            }
        }
    }

    @NonNull
    private static Retrofit getFirebaseRetrofit(OkHttpClient.Builder httpClient) {
        Retrofit retrofit = getFirebaseRetrofitBuilder().client(httpClient.build()).build();
        return retrofit;
    }

    private static Retrofit getFirebaseRetrofitAdapter() {
        OkHttpClient.Builder httpClient = BaseApiUtils.getHttpClient();

        // The interceptor is added before the logger is attached, so it runs first.
        httpClient.interceptors().add(new FirebaseAuthorizedInterceptor());
        LazyLogger.attach(httpClient);

        return getFirebaseRetrofit(httpClient);
    }

    private static Retrofit.Builder getFirebaseRetrofitBuilder() {
        // The base URL comes from FirebaseUtils.getCloudFunctionUrl each time a builder is made;
        // since the adapter is cached, a later change does not reach the cached client.
        String custom = FirebaseUtils.getCloudFunctionUrl();

        GsonBuilder builder = new GsonBuilder();
        builder.setExclusionStrategies(new AnnotationExclusionStrategy());
        // Only this builder serialises Dates, using the device's default time zone at the moment
        // the builder is made.
        builder.registerTypeAdapter(Date.class, new DateSerializer(TimeZone.getDefault()));

        return new Retrofit.Builder()
                .baseUrl(custom)
                .addConverterFactory(new DelegatingConverterFactory(GsonConverterFactory.create(builder.create())))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }


    @NonNull
    public static String getDeviceType(Context context) {
        // The masked size is compared with the xlarge bucket, so large screens still count as
        // "mobile"; only xlarge and any bigger bucket give "tablet".
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE);
        if (xlarge)
            return "tablet";
        else
            return "mobile";
    }

    public static boolean shouldRefreshApi(long lastUpdatedTs, int daysInterval) {
        // A timestamp of 0 always forces a refresh, and the absolute difference also triggers one
        // when the stored time lies in the future by more than the interval.
        return lastUpdatedTs == 0 || Math.abs(lastUpdatedTs - System.currentTimeMillis()) > ObvivioUtils.getDaysInMillis(daysInterval);
    }

    @NonNull
    public static MultipartBody.Part createByteMultipartBody(String partName, @NonNull byte[] byteArray) {
        RequestBody requestFile = RequestBody.create(byteArray, MediaType.parse("multipart/form-data"));
        // The part is sent with no file name, and the bytes are tagged as multipart/form-data.
        return MultipartBody.Part.createFormData(partName, null, requestFile);
    }

    @NonNull
    public static RequestBody createPartFromString(String str) {
        return RequestBody.create(str, MultipartBody.FORM);
    }

    public static Retrofit getAuthorizedBaseRestAdapterWithVC(String path) {
        ObvivioApp.getInstance();
        ObvivioApp.getInstance().getProfile();

        GsonBuilder builder = new GsonBuilder();
        builder.setExclusionStrategies(new AnnotationExclusionStrategy());

        // A new client and Retrofit instance is built on every call; nothing here is cached.
        Retrofit.Builder retroBuilder = new Retrofit.Builder()
                .baseUrl(path)
                .addConverterFactory(new DelegatingConverterFactory(GsonConverterFactory.create(builder.create())))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        OkHttpClient.Builder httpClient = BaseApiUtils.getHttpClient();

        httpClient.interceptors().add(new BaseApiUtils.AuthorizedInterceptor());
        LazyLogger.attach(httpClient);

        return retroBuilder.client(httpClient.build())
                .build();
    }

    public static Retrofit getUnAuthorizedBaseRestAdapterWithoutVC(final String path) {
        // Lenient Gson accepts malformed JSON, and this client has no interceptor and no logger
        // attached.
        GsonBuilder builder = new GsonBuilder().setLenient();
        builder.setExclusionStrategies(new AnnotationExclusionStrategy());

        return new Retrofit.Builder()
                .baseUrl(path)
                .addConverterFactory(new DelegatingConverterFactory(GsonConverterFactory.create(builder.create())))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(BaseApiUtils.getHttpClient().build())
                .build();
    }

    public static Retrofit getUnAuthorizedBaseRestAdapterWithVC(final String path) {
        GsonBuilder builder = new GsonBuilder();
        builder.setExclusionStrategies(new AnnotationExclusionStrategy());

        Retrofit.Builder retroBuilder = new Retrofit.Builder()
                .baseUrl(path)
                .addConverterFactory(new DelegatingConverterFactory(GsonConverterFactory.create(builder.create())))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        OkHttpClient.Builder httpClient = BaseApiUtils.getHttpClient();

        httpClient.interceptors().add(new BaseApiUtils.UnauthorizedInterceptor());
        LazyLogger.attach(httpClient);

        return retroBuilder.client(httpClient.build())
                .build();
    }


    /**
     * Checks whether any locally stored data is still waiting to be synced.
     *
     * @param context context used to open the local databases
     */
    public static Single<Boolean> isAnySyncPendingSingle(Context context) {
        // Each check is subscribed on the IO scheduler on its own, so the five queries can run at
        // the same time instead of one after another.
        Single<Boolean> objectivesResult = Single.fromCallable(() -> ObjectivesDatabase.getInstance(context).hasUnsyncedObjectives())
                .subscribeOn(IoScheduler.io());

        Single<Boolean> foodResult = Single.fromCallable(() -> FoodLogDatabaseManager.getInstance(context).hasUnsyncedLogs())
                .subscribeOn(IoScheduler.io());

        Single<Boolean> activityResult = Single.fromCallable(() -> !StreaksDatabase.getDatabase().userActivityLogDao().getUnsyncedLogs().isEmpty())
                .subscribeOn(IoScheduler.io());

        Single<Boolean> workoutResult = Single.fromCallable(() -> WorkoutLogDb.getInstance(context).hasUnsyncedWorkouts())
                .subscribeOn(IoScheduler.io());

        // Any stored glucose row counts as pending, since this checks the total row count rather
        // than an unsynced flag.
        Single<Boolean> glucoseResult = Single.fromCallable(() -> CgmDatabase.getInstance().getGlucoseDao().countAll() > 0)
                .subscribeOn(IoScheduler.io());

        // zip waits for all five results and emits true if any of them is true; an error in any
        // single query fails the whole Single.
        return Single.zip(objectivesResult, foodResult, activityResult, workoutResult, glucoseResult,
                (objectives, food, activity, workouts, glucose) -> objectives || food || activity || workouts || glucose);
    }

    public static Retrofit getFirebaseRetrofit() {
        if (firebaseRetrofit == null) {
            firebaseRetrofit = getFirebaseRetrofitAdapter();
        }
        return firebaseRetrofit;
    }

    public static void showApiSuccessOrFailureToast(retrofit2.Response<?> response) {
        // isSuccessful covers HTTP codes 200 to 299; every other code shows the failure message.
        if (response.isSuccessful()) {
            ToastUtils.showMessage(R.string.SUCCESS_MESSAGE_ID);
        } else {
            ToastUtils.showMessage(R.string.FAILURE_MESSAGE_ID);
        }
    }
}
