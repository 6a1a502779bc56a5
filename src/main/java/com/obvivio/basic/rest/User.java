/*
 * Wraps the backend's REST calls for profile, coupons, expert booking, payments, verification,
 * locale, feedback, device connections and data syncs in static methods. Most of them hand the
 * request straight to a service proxy and return Retrofit's Call or the RxJava Single, Observable
 * or Completable unchanged, so nothing goes over the network until the caller executes the Call or
 * subscribes. Where a body must be built, it is assembled from the arguments at call time, and a
 * few methods pick the endpoint by checking whether an id is zero. The only shared state is the
 * set of lazily created proxies, each returned by a synchronized static getter.
 */
package com.obvivio.basic.rest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.actions.ExpertApi;
import app.actions.ObvivioApi;

import com.google.gson.JsonElement;
import com.obvivio.base.model.WeightGoal;
import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.constants.BookingConstants;
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils;
import com.obvivio.basic.helpers.ProfileV2Hydrator;
import com.obvivio.basic.locale.UserLocaleApiResponse;
import com.obvivio.basic.locale.UserLocalePostData;
import com.obvivio.basic.models.BookSlotDataWithoutSourceId;
import com.obvivio.basic.models.ZenroViaInfo;
import com.obvivio.basic.models.FirebaseTokens;
import com.obvivio.basic.models.GenericDeviceDisconnectData;
import com.obvivio.basic.models.GetInvoicePostData;
import com.obvivio.basic.models.MealTrackingConfig;
import com.obvivio.basic.models.RedeemCoupon;
import com.obvivio.basic.models.ReschedulePostData;
import com.obvivio.basic.models.ReschedulePostDataWithoutSourceId;
import com.obvivio.basic.models.UserBudgetResponse;
import com.obvivio.basic.models.UserPointsResponse;
import com.obvivio.basic.rest.models.AssignExpertPostBody;
import com.obvivio.basic.rest.models.AssignExpertResponse;
import com.obvivio.basic.rest.models.BookSlotData;
import com.obvivio.basic.rest.models.BookingSlot;
import com.obvivio.basic.rest.models.BookingSlotResponse;
import com.obvivio.basic.rest.models.ConnectedDevicePostData;
import com.obvivio.basic.rest.models.CorporateOptionsResponse;
import com.obvivio.basic.rest.models.FitbitSyncPostBody;
import com.obvivio.basic.rest.models.InternalPaymentResponse;
import com.obvivio.basic.rest.models.IsVerifiedResponse;
import com.obvivio.basic.rest.models.LogoutUserPostBody;
import com.obvivio.basic.rest.models.OmronSyncPostBody;
import com.obvivio.basic.rest.models.PaymentGenerateParamsResponse;
import com.obvivio.basic.rest.models.PingBody;
import com.obvivio.basic.rest.models.PingResponse;
import com.obvivio.basic.rest.models.PlanFeedbackPostBody;
import com.obvivio.basic.rest.models.RedeemAPIResponse;
import com.obvivio.basic.rest.models.RegisterCorporateChallengePostBody;
import com.obvivio.basic.rest.models.ScreenConfigKeys;
import com.obvivio.basic.rest.models.ScreenContentResponse;
import com.obvivio.basic.rest.models.SetPasswordRequest;
import com.obvivio.basic.rest.models.SetPasswordResponse;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import meal.MealPreference;

import okhttp3.MultipartBody;

import payment.PaymentUrlResult;

import retrofit2.Call;
import retrofit2.Response;

import feedback3.RatingResponse;

/**
 * Static facade over ObvivioApi: each method delegates to one of four lazily built Retrofit
 * proxies, and which getter it uses decides the adapter (plain, V2, cached or date-format) the
 * request goes through.
 */
public class User {

    public static final String TAG = "User";
    /**
     * Proxy from the plain authorized adapter; getApiService creates it on first use, and most
     * methods in this class go through it.
     */
    private static ObvivioApi mApiService;
    /**
     * Proxy from the V2 adapter, used by the Firebase token, booking-slot, bookSlot,
     * bookSlotSingle, reschedule, plan-details and feedback-options calls.
     */
    private static ObvivioApi mApiServiceV2;
    /**
     * Proxy from the caching adapter; only getZenroViaInfo reads it.
     */
    private static ObvivioApi mApiServiceCached;

    /**
     * Separate proxy that only syncUserBudget uses.
     */
    private static ObvivioApi mDateFormatApiService;
    /**
     * Proxy whose postUrl takes the full target URL; ristPostApi and syncRistData both post
     * through it.
     */
    private static ExpertApi mUrlPostService;

    public static Call<JsonElement> saveProfile(JsonElement userObj) {
        return getApiService().saveProfile(userObj);
    }

    public static Single<JsonElement> saveProfileExtras(JsonElement userObj) {
        return getApiService().saveProfileExtras(userObj);
    }

    public static Single<JsonElement> fetchProfileExtras() {
        return getApiService().fetchProfileExtras();
    }

    public static Call<JsonElement> saveProfileWithPreAuth(JsonElement userObj) {
        return getApiService().saveProfileWithPreAuth(userObj);
    }

    public static Call<Void> sendGcmTokenToServer(JsonElement push) {
        return getApiService().sendGcmToken(push);
    }

    public static Call<JsonElement> becomeUser(JsonElement profile) {
        return getApiService().becomeUser(profile);
    }

    public static Call<JsonElement> syncWorkoutLogs(JsonElement obj) {
        return getApiService().syncWorkoutLogs(obj);
    }

    public static Call<RedeemAPIResponse> validateCouponCode(String couponCode, int foodPlanId, int userId) {
        return getApiService().validateCouponCode(couponCode, foodPlanId, userId);
    }

    public static Call<RedeemCoupon> applyCoupon(RedeemCoupon.RedeemCouponRequest redeemCouponRequest) {
        return getApiService().applyCoupon(redeemCouponRequest);
    }

    public static Single<Response<RedeemCoupon>> applyCouponSingle(RedeemCoupon.RedeemCouponRequest redeemCouponRequest) {
        return getApiService().applyCouponSingle(redeemCouponRequest);
    }

    public static Single<Response<FirebaseTokens>> getFirebaseTokens() {
        return getApiService2().getFirebaseTokens();
    }

    public static Call<CorporateOptionsResponse> getCorporateOptions() {
        return getApiService().getCorporateOptions();
    }

    public static Single<List<BookingSlot>> getBookingSlotsForExpertSingle(String expertIdStr) {
        // Same as the two-argument overload called with a null foodPlanId.
        return getApiService2().getBookingSlotsForExpert(expertIdStr, null);
    }

    public static Single<List<BookingSlot>> getBookingSlotsForExpertSingle(String expertIdStr, @Nullable Integer foodPlanId) {
        return getApiService2().getBookingSlotsForExpert(expertIdStr, foodPlanId);
    }

    public static Call<BookingSlotResponse> bookSlot(int expertId, int sourcePlanId, BookingConstants.CallType callType, @Nullable String slot) {
        // A zero sourcePlanId means there is no source plan, so a body without that id goes to a
        // different endpoint. For example, bookSlot(12, 0, type, "s") sends
        // BookSlotDataWithoutSourceId(12, type value, "s"), while bookSlot(12, 7, type, "s") sends
        // a full BookSlotData with plan 7.
        if (sourcePlanId == 0) {
            BookSlotDataWithoutSourceId bookSlotDataWithoutSourceId = new BookSlotDataWithoutSourceId(expertId, callType.getValue(), slot);
            return getApiService2().bookSlotWithoutSourceId(bookSlotDataWithoutSourceId);
        } else {
            // Passes false in the fourth slot, the one bookSlotWithAutobook fills with its
            // autobook flag, and null in the sixth, the one bookSlotWithAutoBookSingle fills with
            // its nullable flag.
            return getApiService2().bookSlot(new BookSlotData(expertId, sourcePlanId, callType.getValue(), false, slot, null));
        }
    }

    public static Call<BookingSlotResponse> bookSlotWithAutobook(int expertId, int sourcePlanId, boolean autobook) {
        // Always books an audio call with no slot, and unlike bookSlot it goes through the plain
        // adapter rather than V2.
        return getApiService().bookSlotWithAutobook(
                new BookSlotData(expertId, sourcePlanId, BookingConstants.CallType.CALL_TYPE_AUDIO.getValue(), autobook, null, null));
    }

    public static Single<BookingSlotResponse> bookSlotWithAutoBookSingle(int expertId, int sourcePlanId, int callType, @Nullable Boolean autobook) {
        // Here callType is a raw int, not the enum. The fourth argument is fixed to false, and the
        // nullable autobook goes in the last position as given, null included.
        return getApiService().bookSlotWithAutoBookSingle(new BookSlotData(expertId, sourcePlanId, callType, false, null, autobook));
    }

    public static Single<Response<Void>> bookSlotSingle(int expertId) {
        // Books an audio call with no slot and no source plan through V2. The Response wrapper
        // leaves it to the caller to check the status code.
        return getApiService2().bookSlotSingle(new BookSlotDataWithoutSourceId(expertId, BookingConstants.CallType.CALL_TYPE_AUDIO.getValue(), null));
    }

    public static Single<Response<BookingSlotResponse>> bookSlotWithAutobookV2(int expertId, int sourcePlanId) {
        // Sends the same body as bookSlotWithAutobook with autobook false, but returns the full
        // Response in a Single instead of a Call.
        return getApiService().bookSlotWithAutobookV2(
                new BookSlotData(expertId, sourcePlanId, BookingConstants.CallType.CALL_TYPE_AUDIO.getValue(), false, null, null));
    }

    public static Call<BookingSlotResponse> rescheduleSlot(int expertId, int bookingId, int slotId,
                                                           BookingConstants.CallType callType) {
        // A zero slotId means no slot was picked, so only the call type is posted. Otherwise the
        // slot id and call type go together. Both paths send expertId and bookingId as separate
        // arguments.
        if (slotId == 0) {
            return getApiService2().rescheduleSlotWithoutSourceId(expertId, bookingId, new ReschedulePostDataWithoutSourceId(callType.getValue()));
        } else {
            return getApiService2().rescheduleSlot(expertId, bookingId, new ReschedulePostData(slotId, callType.getValue()));
        }
    }

    /**
     * Uploads the user profile image
     */
    public static Call<Void> uploadProfilePicture(File f) {
        // Turns the file into an image multipart part; the endpoint expects this part and not the
        // raw file.
        MultipartBody.Part body = BaseApiUtils.createImageMultipartBody(f);
        return getApiService().uploadProfilePicture(body);
    }

    public static Single<Response<PaymentGenerateParamsResponse>> generatePaymentLink(Map<String, Object> body) {
        return getApiService().generatePaymentLink(body);
    }

    public static Single<Response<InternalPaymentResponse>> startInternalPayment(String id, PaymentUrlResult paymentUrlResult) {
        return getApiService().startInternalPayment(id, paymentUrlResult);
    }

    public static Single<Response<Void>> requestForInvoice(GetInvoicePostData getInvoicePostData) {
        return getApiService().requestForInvoice(getInvoicePostData);
    }

    public static Single<IsVerifiedResponse> isVerified() {
        return getApiService().isVerified();
    }

    public static Completable resendVerificationEmail() {
        return getApiService().resendVerificationEmail();
    }

    public static Single<Response<SetPasswordResponse>> setPassword(SetPasswordRequest setPasswordRequest) {
        return getApiService().setPassword(setPasswordRequest);
    }

    public static Call<PingResponse> ping(PingBody pingBody) {
        return getApiService().ping(pingBody);
    }

    public static Single<ProfileV2Hydrator.PlanDetails> getProfilePlanDetails() {
        return getApiService2().getProfilePlanDetails();
    }

    public static Single<Response<JsonElement>> updateUserLocale(UserLocalePostData userLocalePostData) {
        return getApiService().updateUserLocale(userLocalePostData);
    }

    public static Single<Response<UserLocaleApiResponse>> getUserLocale() {
        return getApiService().getUserLocale();
    }

    public static Single<RatingResponse> getFeedbackOptions(@NonNull String userId) {
        return getApiService2().getFeedbackOptions(userId);
    }

    public static Single<Response<Void>> ratePlan(@NonNull PlanFeedbackPostBody planFeedbackPostBody) {
        return getApiService().ratePlan(planFeedbackPostBody);
    }

    public static Call<Void> rateAnything(com.obvivio.basic.rest.models.RateAnythingData data) {
        return getApiService().rateAnything(data);
    }

    public static Call<com.google.gson.JsonObject> joinJalteRix(com.obvivio.basic.plans.JoinPlanRequest request) {
        return getApiService().joinJalteRix(request);
    }

    public static Single<Response<Object>> createDietPlan(MealPreference meal) {
        return getApiService().createDietPlan(meal);
    }

    /**
     * Every synchronized static getter here locks on User.class, so threads racing on the first
     * call get one shared proxy. The adapter is read once, when the proxy is created, and that
     * proxy is kept for later calls.
     */
    private synchronized static ObvivioApi getApiService() {
        if (mApiService == null) {
            mApiService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ObvivioApi.class);
        }
        return mApiService;
    }

    /** Posts the RIST band's JSON (its registration) to the given url. */
    public static Call<JsonElement> ristPostApi(String url, JsonElement body) {
        // The url goes through unchanged. Since this proxy comes from the authorized adapter, the
        // request carries that adapter's setup.
        return getUrlPostService().postUrl(url, body);
    }

    /**
     * Sends the band's unsynced days with the last sync token; the answer holds the days to store
     * and the next token.
     */
    public static Call<JsonElement> syncRistData(JsonElement body) {
        // The sync URL is built from a new ApiUrls instance on each call and then posted through
        // the same generic postUrl as ristPostApi.
        return getUrlPostService().postUrl(new ApiUrls().getRISTSyncURL(), body);
    }

    private synchronized static ExpertApi getUrlPostService() {
        if (mUrlPostService == null) {
            // Uses the same lazy, lock-guarded creation as getApiService, with the ExpertApi
            // interface in place of ObvivioApi.
            mUrlPostService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ExpertApi.class);
        }
        return mUrlPostService;
    }

    private synchronized static ObvivioApi getApiServiceCached() {
        if (mApiServiceCached == null) {
            // Built from the caching variant of the authorized adapter, so responses can be served
            // from that adapter's cache.
            mApiServiceCached = BaseApiUtils.getAuthorizedApiRetrofitAdapterWithCache().create(ObvivioApi.class);
        }
        return mApiServiceCached;
    }

    private synchronized static ObvivioApi getApiService2() {
        if (mApiServiceV2 == null) {
            // Built from the V2 variant of the authorized adapter; which methods go through it
            // decides which adapter their requests use.
            mApiServiceV2 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(ObvivioApi.class);
        }
        return mApiServiceV2;
    }

    private synchronized static ObvivioApi getDateFormatApiService() {
        if (mDateFormatApiService == null) {
            // Uses the same adapter factory as getApiService but keeps its own proxy instance.
            mDateFormatApiService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ObvivioApi.class);
        }
        return mDateFormatApiService;
    }

    public static Completable registerCorporateChallenge(RegisterCorporateChallengePostBody camelBody) {
        return getApiService().registerCorporateChallenge(camelBody);
    }

    public static Single<WeightGoal[]> getWeightGoalsLog() {
        return getApiService().getWeightGoalsLog();
    }

    public static Single<Response<Void>> postUserDeviceRequest(Map<String, String> map) {
        return getApiService().postUserDeviceRequest(map);
    }

    public static Call<Void> logout() {
        // The install id is read from the current profile when logout() is called, not when the
        // returned Call runs.
        LogoutUserPostBody logoutUserPostBody = new LogoutUserPostBody(ObvivioApp.getInstance().getProfile().getInstallId());
        return getApiService().logout(logoutUserPostBody);
    }

    public static Call<Void> saveConnectedDeviceInfo(ConnectedDevicePostData postObject) {
        return getApiService().saveConnectedDeviceInfo(postObject);
    }

    public static Single<Response<JsonElement>> disconnectConnectedPedometer() {
        return getApiService().disconnectConnectedPedometer();
    }

    public static Call<Void> disconnectFitbit() {
        return getApiService().disconnectFitbit();
    }

    public static Call<Void> disconnectGarmin() {
        return getApiService().disconnectGarmin();
    }

    public static Completable disconnectOmron(boolean isBP) {
        // Sends the generic disconnect body with the fixed values "weight" and "omron", passing
        // isBP through unchanged.
        return getApiService().disconnectDevice(
                new GenericDeviceDisconnectData(
                        "weight",
                        "omron",
                        isBP
                )
        );
    }

    public static Call<Void> forceSyncFitBitFromBackend(String email) {
        // The backend sync is keyed only by the email wrapped in this body.
        FitbitSyncPostBody fitbitSyncPostBody = new FitbitSyncPostBody(email);
        return getApiService().forceSyncFitbit(fitbitSyncPostBody);
    }

    public static Completable forceSyncOmronFromBackend(@NonNull String email, @NonNull String fetchedTillDate, boolean isManual) {
        // Maps the flag to a mode string: true sends "manual" and false sends "background", along
        // with the date data was fetched up to.
        OmronSyncPostBody omronSyncPostBody = new OmronSyncPostBody(email, fetchedTillDate, isManual ? "manual" : "background");
        return getApiService().forceSyncOmron(omronSyncPostBody);
    }

    public static Single<Response<AssignExpertResponse>> assignExpert(String expertId) {
        AssignExpertPostBody body = new AssignExpertPostBody(expertId);
        // Runs only on success: after an expert is assigned, feature availability is refreshed,
        // as the features may depend on the new expert.
        return getApiService().assignExpert(body).doOnSuccess(responseBody -> {
            FeatureAvailabilityUtils.refreshFeatureAvailability();
        });
    }

    public static Observable<UserBudgetResponse> syncUserBudget(long sinceEpochSeconds) {
        // Passes the lower bound as epoch seconds and returns an Observable, unlike most calls
        // here, which return a Single.
        return getDateFormatApiService().syncUserBudget(sinceEpochSeconds);
    }

    public static Observable<MealTrackingConfig> fetchMealTrackingConfig() {
        return getApiService().fetchMealTrackingConfig();
    }

    public static Observable<UserPointsResponse> fetchUserPoints() {
        return getApiService().fetchUserPoints();
    }

    public static Single<ZenroViaInfo> getZenroViaInfo() {
        // The only method that uses the caching proxy, so repeated calls may be answered from the
        // cache.
        return getApiServiceCached().getZenroViaInfo();
    }

    public static Single<ScreenContentResponse> getScreenContent(Set<String> screenNames) {
        // The set of screen names is wrapped in ScreenConfigKeys to form the request body.
        return getApiService().getScreenContent(new ScreenConfigKeys(screenNames));
    }
}
