package app.actions;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.obvivio.base.model.WeightGoal;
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
import java.util.List;
import java.util.Map;
import meal.MealPreference;
import okhttp3.MultipartBody;
import payment.PaymentUrlResult;
import retrofit2.Call;
import retrofit2.Response;
import feedback3.RatingResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app's main REST endpoints (profile, bookings, payments, devices, syncs), called through the
 * static facade User.
 */
public interface ObvivioApi {

    @POST("profile/")
    Call<JsonElement> saveProfile(@Body JsonElement userObj);

    @POST("profile/extras/")
    Single<JsonElement> saveProfileExtras(@Body JsonElement userObj);

    @GET("profile/extras/")
    Single<JsonElement> fetchProfileExtras();

    @POST("profile/pre_auth/")
    Call<JsonElement> saveProfileWithPreAuth(@Body JsonElement userObj);

    @POST("device/push_token/")
    Call<Void> sendGcmToken(@Body JsonElement push);

    @POST("become_user/")
    Call<JsonElement> becomeUser(@Body JsonElement profile);

    @POST("workout_log/sync/")
    Call<JsonElement> syncWorkoutLogs(@Body JsonElement obj);

    @GET("coupon/validate/")
    Call<RedeemAPIResponse> validateCouponCode(@Query("coupon_code") String couponCode, @Query("food_plan_id") int foodPlanId, @Query("user_id") int userId);

    @POST("coupon/apply/")
    Call<RedeemCoupon> applyCoupon(@Body RedeemCoupon.RedeemCouponRequest redeemCouponRequest);

    @POST("coupon/apply/")
    Single<Response<RedeemCoupon>> applyCouponSingle(@Body RedeemCoupon.RedeemCouponRequest redeemCouponRequest);

    @GET("firebase/tokens/")
    Single<Response<FirebaseTokens>> getFirebaseTokens();

    @GET("corporate/options/")
    Call<CorporateOptionsResponse> getCorporateOptions();

    @GET("booking/slots/{expert_id}/")
    Single<List<BookingSlot>> getBookingSlotsForExpert(@Path("expert_id") String expertId, @Nullable @Query("food_plan_id") Integer foodPlanId);

    @POST("booking/book/")
    Call<BookingSlotResponse> bookSlotWithoutSourceId(@Body BookSlotDataWithoutSourceId bookSlotData);

    @POST("booking/book/")
    Call<BookingSlotResponse> bookSlot(@Body BookSlotData bookSlotData);

    @POST("booking/book/")
    Call<BookingSlotResponse> bookSlotWithAutobook(@Body BookSlotData bookSlotData);

    @POST("booking/book/")
    Single<BookingSlotResponse> bookSlotWithAutoBookSingle(@Body BookSlotData bookSlotData);

    @POST("booking/book/")
    Single<Response<Void>> bookSlotSingle(@Body BookSlotDataWithoutSourceId bookSlotData);

    @POST("booking/book/")
    Single<Response<BookingSlotResponse>> bookSlotWithAutobookV2(@Body BookSlotData bookSlotData);

    @POST("booking/{expert_id}/reschedule/{booking_id}/")
    Call<BookingSlotResponse> rescheduleSlotWithoutSourceId(@Path("expert_id") int expertId, @Path("booking_id") int bookingId, @Body ReschedulePostDataWithoutSourceId postData);

    @POST("booking/{expert_id}/reschedule/{booking_id}/")
    Call<BookingSlotResponse> rescheduleSlot(@Path("expert_id") int expertId, @Path("booking_id") int bookingId, @Body ReschedulePostData postData);

    @Multipart @POST("profile/picture/")
    Call<Void> uploadProfilePicture(@Part MultipartBody.Part image);

    @POST("payment/generate_params/")
    Single<Response<PaymentGenerateParamsResponse>> generatePaymentLink(@Body Map<String, Object> body);

    @POST("payment/internal/{id}/")
    Single<Response<InternalPaymentResponse>> startInternalPayment(@Path("id") String id, @Body PaymentUrlResult paymentUrlResult);

    @POST("payment/invoice/")
    Single<Response<Void>> requestForInvoice(@Body GetInvoicePostData getInvoicePostData);

    @GET("email/is_verified/")
    Single<IsVerifiedResponse> isVerified();

    @POST("email/resend_verification/")
    Completable resendVerificationEmail();

    @POST("password/set/")
    Single<Response<SetPasswordResponse>> setPassword(@Body SetPasswordRequest setPasswordRequest);

    @POST("ping/")
    Call<PingResponse> ping(@Body PingBody pingBody);

    @GET("profile/plan_details/")
    Single<ProfileV2Hydrator.PlanDetails> getProfilePlanDetails();

    @POST("user/locale/")
    Single<Response<JsonElement>> updateUserLocale(@Body UserLocalePostData userLocalePostData);

    @GET("user/locale/")
    Single<Response<UserLocaleApiResponse>> getUserLocale();

    @GET("feedback/options/")
    Single<RatingResponse> getFeedbackOptions(@Query("user_id") String userId);

    @POST("plan/feedback/")
    Single<Response<Void>> ratePlan(@Body PlanFeedbackPostBody planFeedbackPostBody);

    /** A rating of anything the app asks about (the rate-app prompt's experience rating). */
    @POST("rate/anything/")
    retrofit2.Call<Void> rateAnything(@Body com.obvivio.basic.rest.models.RateAnythingData data);

    /** Joins the plan's challenge (onboarding's last step). */
    @POST("plan/challenge/join/")
    retrofit2.Call<com.google.gson.JsonObject> joinJalteRix(@Body com.obvivio.basic.plans.JoinPlanRequest request);

    @POST("diet_plan/create/")
    Single<Response<Object>> createDietPlan(@Body MealPreference meal);

    @POST("corporate/challenge/register/")
    Completable registerCorporateChallenge(@Body RegisterCorporateChallengePostBody body);

    @GET("weight_goal/log/")
    Single<WeightGoal[]> getWeightGoalsLog();

    @POST("device/request/")
    Single<Response<Void>> postUserDeviceRequest(@Body Map<String, String> map);

    @POST("logout/")
    Call<Void> logout(@Body LogoutUserPostBody logoutUserPostBody);

    @POST("device/connected/")
    Call<Void> saveConnectedDeviceInfo(@Body ConnectedDevicePostData postObject);

    @POST("device/pedometer/disconnect/")
    Single<Response<JsonElement>> disconnectConnectedPedometer();

    @POST("fitbit/disconnect/")
    Call<Void> disconnectFitbit();

    @POST("garmin/disconnect/")
    Call<Void> disconnectGarmin();

    @POST("device/disconnect/")
    Completable disconnectDevice(@Body GenericDeviceDisconnectData data);

    @POST("fitbit/sync/")
    Call<Void> forceSyncFitbit(@Body FitbitSyncPostBody fitbitSyncPostBody);

    @POST("omron/sync/")
    Completable forceSyncOmron(@Body OmronSyncPostBody omronSyncPostBody);

    @POST("expert/assign/")
    Single<Response<AssignExpertResponse>> assignExpert(@Body AssignExpertPostBody body);

    @GET("user_budget/sync/")
    Observable<UserBudgetResponse> syncUserBudget(@Query("since") long sinceEpochSeconds);

    @GET("meal_tracking/config/")
    Observable<MealTrackingConfig> fetchMealTrackingConfig();

    @GET("user/points/")
    Observable<UserPointsResponse> fetchUserPoints();

    @GET("zenrovia/info/")
    Single<ZenroViaInfo> getZenroViaInfo();

    @POST("screen_content/")
    Single<ScreenContentResponse> getScreenContent(@Body ScreenConfigKeys screenConfigKeys);
}
