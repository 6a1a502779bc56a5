/*
 * Retrofit interface for most account-level calls: profile and profile extras, device and push
 * registration, coupons and payments, locale, wearable and pedometer connections, booking and
 * rescheduling of expert slots, email verification, budgets, ratings and corporate challenges.
 * Several endpoints appear in more than one form, such as booking/slots/book/ and
 * booking/slots/book/guaranteed/. These forms differ only in body type, or in returning a Call, a
 * Single of the body, or a Single of the full Response. Response-wrapped Singles and Calls deliver
 * non-2xx replies as responses, while bare Singles and Completables surface them as errors.
 */
package app.actions;

import com.google.gson.JsonObject;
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
import com.obvivio.basic.rest.models.ChangeEmailPostData;
import com.obvivio.basic.rest.models.ChangeEmailResponse;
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

import feedback3.RatingResponse;
import meal.MealPreference;
import payment.PaymentUrlResult;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MainApi {

  /**
   * Response<Void> keeps the status code and discards any body.
   */
  @POST("survey/user-device-request/")
  Single<Response<Void>> sendSurveyDeviceRequest(@Body Map<String, String> data);

  @POST("user/screens/content")
  Single<ScreenContentResponse> getScreenContent(@Body ScreenConfigKeys screenConfigKeys);

  /**
   * This and the other JsonObject calls send untyped JSON, so the caller decides the field names.
   */
  @PUT("profile/me")
  Call<JsonObject> updateProfile(@Body JsonObject updatePostData);

  /**
   * Multipart upload. The caller builds the Part, including its form name and file body.
   */
  @Multipart
  @POST("profile/me/picture/set/")
  Call<Void> uploadProfilePicture(@Part MultipartBody.Part picture);

  @POST("profile_extras/me")
  Single<JsonObject> updateProfileExtras(@Body JsonObject profileExtras);

  @POST("pre-signup-profile/me")
  Call<JsonObject> updatePreSignupProfile(@Body JsonObject preSignupProfile);

  @POST("users/me/workout_log/workoutlog_sync/")
  Call<JsonObject> syncWorkoutLog(@Body JsonObject workoutLogData);

  @GET("profile_extras/me")
  Single<JsonObject> getProfileExtras();

  @POST("gcm/register/")
  Call<Void> registerGcmDevice(@Body JsonObject deviceData);

  /**
   * The view=plan query is fixed in the path, so profile/me returns the plan view, which is parsed
   * into PlanDetails.
   */
  @GET("profile/me?view=plan")
  Single<ProfileV2Hydrator.PlanDetails> getPlanProfile();

  @POST("account/become/")
  Call<JsonObject> becomeAccount(@Body JsonObject postBody);

  @POST("user/ping/android/")
  Call<PingResponse> pingUser(@Body PingBody postBody);

  @POST("account/device/logout/")
  Call<Void> logoutDevice(@Body LogoutUserPostBody postBody);

  /**
   * All three values go as query parameters on a GET. planId and months are primitive ints, so
   * they are always sent.
   */
  @GET("payment/validate/discount_coupon/")
  Call<RedeemAPIResponse> validateDiscountCoupon(@Query("coupon_code") String couponCode, @Query("plan_id") int planId, @Query("months") int months);

  /**
   * Same endpoint and request type as redeemCoupon further down. This form returns a Call of the
   * parsed body.
   */
  @POST("expert_connect/redeemcoupon/")
  Call<RedeemCoupon> redeemExpertCoupon(@Body RedeemCoupon.RedeemCouponRequest redeemCoupon);

  @GET("account/firebase/tokens/")
  Single<Response<FirebaseTokens>> getFirebaseTokens();

  @POST("csm/invoice/send/")
  Single<Response<Void>> sendInvoice(@Body GetInvoicePostData invoicePostData);

  @GET("corporate/options/")
  Call<CorporateOptionsResponse> getCorporateOptions();

  @GET("weightgoal/history/")
  Single<WeightGoal[]> getWeightGoalHistory();

  @POST("rating/plan/")
  Single<Response<Void>> submitPlanFeedback(@Body PlanFeedbackPostBody planFeedbackPostBody);

  @GET("rating/info/")
  Single<RatingResponse> getRatingInfo(@Query("type") String type);

  /**
   * The map is serialized by the converter as the request body, so its keys become the JSON field
   * names.
   */
  @POST("payment/app/link/generate")
  Single<Response<PaymentGenerateParamsResponse>> generatePaymentLink(@Body Map<String, Object> hashMap);

  /**
   * Posts the payment result to a caller-supplied URL rather than to a fixed path.
   */
  @POST
  Single<Response<InternalPaymentResponse>> postInternalPayment(@Url String urlString, @Body PaymentUrlResult paymentUrlResult);

  @POST("fitbit/sync")
  Call<Void> syncFitbit(@Body FitbitSyncPostBody fitbitData);

  /**
   * GET and POST share user/locale/info. The read is typed, while the update returns raw JSON
   * inside a Response.
   */
  @GET("user/locale/info")
  Single<Response<UserLocaleApiResponse>> getUserLocaleInfo();

  @POST("user/locale/info")
  Single<Response<JsonObject>> updateUserLocale(@Body UserLocalePostData localePostBody);

  /**
   * Connect takes a body and returns Call<Void>, while disconnect below is an Rx POST with no
   * body.
   */
  @POST("profile_extras/me/pedometer/connect/")
  Call<Void> connectPedometer(@Body ConnectedDevicePostData googleFitPostBody);

  @POST("profile_extras/me/pedometer/disconnect")
  Single<Response<JsonObject>> disconnectPedometer();

  @GET("user/points")
  Observable<UserPointsResponse> getUserPoints();

  /**
   * Three forms share booking/slots/book/. This one only reports status; the next two return the
   * parsed BookingSlotResponse, for bodies without and with a source id.
   */
  @POST("booking/slots/book/")
  Single<Response<Void>> bookSlotWithoutSourceId(@Body BookSlotDataWithoutSourceId bookSlotData);

  @POST("booking/slots/book/")
  Call<BookingSlotResponse> bookSlotWithoutSourceIdCall(@Body BookSlotDataWithoutSourceId bookSlotData);

  @POST("booking/slots/book/")
  Call<BookingSlotResponse> bookSlotCall(@Body BookSlotData bookSlotData);

  /**
   * Both slot ids are path segments, the old slot first and then the new one. The body carries the
   * rest of the booking data.
   */
  @POST("booking/reschedule/{from_slot_id}/{to_slot_id}/")
  Call<BookingSlotResponse> rescheduleBooking(@Path("from_slot_id") int oldSlotId, @Path("to_slot_id") int newSlotId, @Body ReschedulePostData bookSlotData);

  @POST("booking/reschedule/{from_slot_id}/{to_slot_id}/")
  Call<BookingSlotResponse> rescheduleBookingWithoutSourceId(@Path("from_slot_id") int oldSlotId, @Path("to_slot_id") int newSlotId, @Body ReschedulePostDataWithoutSourceId bookSlotData);

  @POST("expert_connect/experts/add/")
  Single<Response<AssignExpertResponse>> assignExpert(@Body AssignExpertPostBody body);

  /**
   * sourceId is a boxed Integer, so passing null drops source_id from the query.
   */
  @GET("booking/slots/all/")
  Single<List<BookingSlot>> getAllBookingSlots(@Query("expert_username") String expertUsername, @Query("source_id") Integer sourceId);

  /**
   * Bare body Single: a non-2xx reply becomes an error, unlike the Response-wrapped variant that
   * follows.
   */
  @POST("booking/slots/book/guaranteed/")
  Single<BookingSlotResponse> bookGuaranteedSlot(@Body BookSlotData bookSlotData);

  @POST("booking/slots/book/guaranteed/")
  Single<Response<BookingSlotResponse>> bookGuaranteedSlotWithResponse(@Body BookSlotData bookSlotData);

  @POST("booking/slots/book/guaranteed/")
  Call<BookingSlotResponse> bookGuaranteedSlotCall(@Body BookSlotData bookSlotData);

  @POST("omron/data/fetch/trigger")
  Completable syncOmronData(@Body OmronSyncPostBody omronData);

  @POST("expert_connect/redeemcoupon/")
  Single<Response<RedeemCoupon>> redeemCoupon(@Body RedeemCoupon.RedeemCouponRequest postBody);

  @POST("account/send/email_verification")
  Single<Response<ChangeEmailResponse>> sendEmailVerification(@Body ChangeEmailPostData postBody);

  @GET("account/email/resend/")
  Completable resendEmailVerification();

  /**
   * syncToken is sent as a long query value.
   */
  @GET("user/budgets/sync")
  Observable<UserBudgetResponse> syncUserBudgets(@Query("sync_token") long syncToken);

  /**
   * The settings key is fixed in the path string, so this call always fetches the timed meal
   * tracking config.
   */
  @GET("config-user/settings/?key=timed_meal_tracking_config")
  Observable<MealTrackingConfig> getMealTrackingConfig();

  @GET("account/verified/")
  Single<IsVerifiedResponse> checkAccountVerified();

  /**
   * Response<Object> lets callers check the status without a typed body model.
   */
  @POST("dietplan/rework/")
  Single<Response<Object>> reworkDietPlan(@Body MealPreference mealPreference);

  /**
   * The Garmin disconnect uses DELETE, while the Fitbit disconnect below uses POST with no body.
   */
  @DELETE("garmin/disconnect/")
  Call<Void> disconnectGarmin();

  @POST("fitbit/disconnect/")
  Call<Void> disconnectFitbit();

  @POST("activity-tracker/disconnect")
  Completable disconnectActivityTracker(@Body GenericDeviceDisconnectData data);

  @GET("coach/tab/")
  Single<ZenroViaInfo> getZenroViaInfo();

  /**
   * The leading slash resolves this path from the host root rather than from the base URL's path.
   */
  @POST("/api/v1/account/set-password/")
  Single<Response<SetPasswordResponse>> setPassword(@Body SetPasswordRequest setPasswordRequest);

  @POST("corporate/challenge/join/")
  Completable joinCorporateChallenge(@Body RegisterCorporateChallengePostBody postBody);

}
