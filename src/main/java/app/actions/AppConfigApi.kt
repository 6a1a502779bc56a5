/*
 * Declares the Retrofit endpoints for reading and saving server-side configuration and per-user
 * app settings, each returning an RxJava Single that sends its request only when subscribed.
 * Settings travel either as raw Gson JSON trees or as typed models. Feature configuration is
 * fetched in one POST that names the wanted keys in a KeyNamesRequest body. The reply is read into
 * AppConfigsResponse, where each feature's block lands in its own nullable field. The paths have
 * no leading slash, so Retrofit resolves them against the client's base URL.
 */
package app.actions

import com.obvivio.app_maintenance.data.UpcomingMaintenanceInfo
import com.obvivio.base.model.CountryNotServiceableConfig
import com.obvivio.base.model.WeightTrackerWarningPopupConfig
import com.obvivio.basic.assistant.model.RiaWhatsNewUIConfig
import com.obvivio.basic.freshchat.FreshchatConfigSetting
import com.obvivio.basic.models.HealthDataFilterConfig
import com.obvivio.basic.models.PlanRatingScreenAppConfig
import com.obvivio.basic.models.SettingsData
import com.obvivio.basic.rest.CGMConfig
import com.obvivio.basic.rest.DiagnosticsConfig
import com.obvivio.basic.rest.DiagnosticsLandingConfig
import com.obvivio.basic.rest.OBEmailVerifyBannerConfig
import com.obvivio.basic.rest.models.AppConfigData
import com.obvivio.basic.rest.models.ConfigKeys
import com.obvivio.basic.rest.models.ConfigSettingsData
import com.obvivio.basic.rest.models.FARefreshConfig
import com.obvivio.basic.rest.models.NewInAppYoutubePlayerConfig
import com.obvivio.basic.rest.models.WorldClassCoachInfoConfig
import com.obvivio.onboarding_growth_flow.returning_user_v2.ReturningUserConfig
import app.analytics.persistence.BetaUserConfig
import app.assistant.api.RiaVoiceConfig
import app.chat.models.GetStreamConfig
import app.coach.models.RdSkuWelcomeDto as RdSkuWelcomeData
import app.config7.BookingScreenConfig
import app.food.api.DraraRoInsightConfig
import app.food.api.SnapAppConfigResponse
import app.growth2.GrowthHooksConfig
import app.garberio.GarbeRioConfig
import app.theme.config.AppThemesConfigResponse as AppThemesConfig
import update.AppUpdateAlertConfig
import ai.dietplan.AIDietPlanConfigs
import billing.userchoice.UserChoiceBillingInfo
import ralritix.CallingOptionsConfig
import dashboard.model.FreemiumLockStateConfigModel
import feedback.model.FeatureFeedbackConfig
import solronex.data.SolroNexConfig
import com.obvivio.base.support_utils.SupportConfig
import welvafen.USPlanConfig
import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import com.google.gson.JsonElement
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit interface for app configurations and settings.
 */
interface AppConfigApi {
    /**
     * Returns the reply as an untyped JsonElement so callers can pick values from settings whose
     * shape has no model; a non-2xx status arrives as an error on the Single rather than as a
     * value.
     */
    @GET("config/settings/")
    fun fetchSettingsJson(@Query("key") key: String): Single<JsonElement>

    /**
     * Same path and query as fetchSettingsJson, but parsed by Gson into ConfigSettingsData;
     * because key is nullable, a null key makes Retrofit drop the query parameter and request the
     * path without it.
     */
    @GET("config/settings/")
    fun fetchConfigSettings(@Query("key") key: String?): Single<ConfigSettingsData>

    /**
     * Posts the ConfigKeys body to a separate infra path and reads back the stored settings in the
     * same ConfigSettingsData shape that fetchConfigSettings returns.
     */
    @POST("infra/config/settings/")
    fun saveConfigSettings(@Body configKeys: ConfigKeys?): Single<ConfigSettingsData>

    /**
     * Wrapping the result in Response means a non-2xx status still reaches the subscriber as a
     * value, so callers must check isSuccessful and the status code themselves.
     */
    @POST("json_store/app_settings")
    fun saveAppSettings(@Body settingsData: SettingsData): Single<Response<JsonElement>>

    /**
     * RdSkuWelcomeData is the import alias for RdSkuWelcomeDto, so Gson parses the reply straight
     * into that DTO.
     */
    @GET("next_gen/onboarding/welcome-screen-config")
    fun fetchWelcomeScreenConfig(): Single<RdSkuWelcomeData>

    /**
     * Uses POST rather than GET so the list of wanted config names travels in the JSON body; any
     * block absent from the reply leaves its AppConfigsResponse field null.
     */
    @POST("infra/config/app_configs/")
    fun fetchAppConfigs(@Body body: KeyNamesRequest): Single<AppConfigsResponse>

    /**
     * Reads from the same json_store path that saveAppSettings writes to; as with the save, HTTP
     * errors come back inside Response instead of failing the Single.
     */
    @GET("json_store/app_settings")
    fun getAppSettings(): Single<Response<SettingsData>>

    /**
     * Gson serializes this as an object with one key_names array, for example
     * ["cgm_config","snap_config"] becomes {"key_names":["cgm_config","snap_config"]}.
     */
    class KeyNamesRequest(
        @SerializedName("key_names")
        val keyNames: List<String>,
    )

    /**
     * Each field is filled only when the reply holds a key equal to its SerializedName, so a body
     * with just cgm_config yields an instance where cgmConfig is set and every other field is
     * null. Supplying a default for every parameter gives the class a no-argument constructor for
     * Gson to use. Callers must null-check each block before use. supportConfig and
     * premiumCustomerSupport share the SupportConfig type but are read from different keys.
     */
    data class AppConfigsResponse(
        @SerializedName("feature_availability_refresh_config")
        val faRefreshConfig: FARefreshConfig? = null,
        @SerializedName("usa_plans_tab_info_config")
        val usPlanConfig: USPlanConfig? = null,
        @SerializedName("whatsapp_coach_chat_config")
        val whatsappCoachChatConfig: Map<String, String>? = null,
        @SerializedName("growth_hooks_config_v2")
        val growthCommonHooksConfig: GrowthHooksConfig? = null,
        @SerializedName("cgm_config")
        val cgmConfig: CGMConfig? = null,
        @SerializedName("smart_scale_config")
        val garbeRioConfig: GarbeRioConfig? = null,
        @SerializedName("diagnostics_config")
        val diagnosticsConfig: DiagnosticsConfig? = null,
        @SerializedName("email_verification_banner_ui")
        val obEmailVerifyBannerUi: OBEmailVerifyBannerConfig? = null,
        @SerializedName("diagnostics_landing_config")
        val diagnosticsLandingConfig: DiagnosticsLandingConfig? = null,
        @SerializedName("new_in_app_youtube_player_config")
        val newInAppYoutubePlayerConfig: NewInAppYoutubePlayerConfig? = null,
        @SerializedName("world_class_coaches_info_config")
        val worldClassCoachesInfoConfig: WorldClassCoachInfoConfig? = null,
        @SerializedName("support_config")
        val supportConfig: SupportConfig? = null,
        @SerializedName("premium_customer_support")
        val premiumCustomerSupport: SupportConfig? = null,
        @SerializedName("freemium_lock_state_config")
        val freemiumLockStateConfigModel: FreemiumLockStateConfigModel? = null,
        @SerializedName("weight_scale_popup_config")
        private val weightTrackerWarningPopupConfig: WeightTrackerWarningPopupConfig? = null,
        @SerializedName("country_not_serviceable_config")
        val countryNotServiceableConfig: CountryNotServiceableConfig? = null,
        @SerializedName("hme_notifications_config")
        val hmeStickyNotificationsConfig: SolroNexConfig? = null,
        @SerializedName("calling_options_in_ob_config")
        val callingOptionsInObConfig: CallingOptionsConfig? = null,
        @SerializedName("snap_config")
        val snapConfig: SnapAppConfigResponse? = null,
        @SerializedName("google_payment_bottom_sheet_ui_info")
        val userChoiceBillingUiInfo: UserChoiceBillingInfo? = null,
        @SerializedName("plan_rating_screen")
        val planRatingScreenConfig: PlanRatingScreenAppConfig? = null,
        @SerializedName("booking_screen_config")
        val bookingScreenConfig: BookingScreenConfig? = null,
        @SerializedName("ria_whats_new_ui_config")
        val riaWhatsNewUIConfig: RiaWhatsNewUIConfig? = null,
        @SerializedName("ex_pro_plan_tab_config")
        val exProPlanTabConfig: AppConfigData.CustomizedTabConfig? = null,
        @SerializedName("app_themes_config")
        val appThemesConfigResponse: AppThemesConfig? = null,
        @SerializedName("feature_feedback_config")
        val featureFeedbackConfig: FeatureFeedbackConfig? = null,
        @SerializedName("auto_snap_insight")
        val draraRoInsightConfig: DraraRoInsightConfig? = null,
        @SerializedName("freshchat_config")
        val freshchatConfig: FreshchatConfigSetting? = null,
        @SerializedName("beta_user_config")
        val betaUserConfig: BetaUserConfig? = null,
        @SerializedName("get_stream_config")
        val getStreamConfig: GetStreamConfig? = null,
        @SerializedName("health_data_filter_config")
        val healthDataFilterConfig: HealthDataFilterConfig? = null,
        @SerializedName("app_update_alert_config")
        val appUpdateAlertConfig: AppUpdateAlertConfig? = null,
        @SerializedName("ria_live_voice_config")
        val riaVoiceConfig: RiaVoiceConfig? = null,
        @SerializedName("ai_diet_plan_config")
        val aiDietPlanConfigs: AIDietPlanConfigs? = null,
        @SerializedName("returning_user_config")
        val returningUserConfig: ReturningUserConfig? = null,

        @SerializedName("upcoming_maintenance_info")
        val upcomingMaintenanceInfo: UpcomingMaintenanceInfo? = null,
    )
}
