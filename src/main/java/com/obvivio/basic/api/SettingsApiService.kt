/*
 * Declares a Retrofit interface that reads remote configuration and stores app settings, with
 * every call returning an RxJava Single. Two GET calls hit "config/settings/" with a "key" query:
 * one returns raw Gson JSON and the other a typed ConfigSettingsData. The POST calls send their
 * keys in a request body. fetchAppConfigs returns AppConfigsResponse, whose @SerializedName
 * annotations map each JSON key to a nullable property. The two app-settings calls share one path
 * and wrap their results in Response, so a non-2xx status arrives as a value instead of an error.
 */
package com.obvivio.basic.api

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.CountryNotServiceableConfig
import feedback.model.FeatureFeedbackConfig
import com.obvivio.base.model.WeightTrackerWarningPopupConfig
import com.obvivio.base.support_utils.SupportConfig
import com.obvivio.basic.assistant.model.RiaWhatsNewUIConfig
import com.obvivio.basic.billing.domain.model.UserChoiceBillingUiInfo
import com.obvivio.basic.ralritix.data.model.CallingOptionsInObConfig
import com.obvivio.basic.dashboard.model.FreemiumLockStateConfigModel
import com.obvivio.basic.growth_triggers.data.GrowthTriggersConfig
import com.obvivio.basic.intercom.funnel.data.model.CallingFunnelConfig
import com.obvivio.basic.models.PlanRatingScreenAppConfig
import com.obvivio.basic.models.SettingsData
import com.obvivio.basic.plans.us_showcase_plan.USPlanConfig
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
import com.obvivio.common_theme.model.AppThemesConfigResponse
import app.config7.BookingScreenConfig
import com.obvivio.smart_scale.model.GarbeRioConfig
import com.obvivio.snap.data.model.SnapAppConfigResponse
import com.obvivio.sticky_notification.data.HmeSolroNex
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SettingsApiService {

    /**
     * Returns the body untyped, so the caller must parse it. Retrofit fails the Single with an
     * HttpException on a non-2xx status.
     */
    @GET("config/settings/")
    fun fetchSettingsJson(@Query("key") key: String): Single<JsonElement>

    @GET("config/settings/")
    fun fetchConfigSettings(@Query("key") key: String?): Single<ConfigSettingsData>

    /**
     * Sends the requested keys in the POST body rather than the URL, to the "infra/" path, and
     * decodes the reply into the same ConfigSettingsData as fetchConfigSettings.
     */
    @POST("infra/config/settings/")
    fun fetchConfigSettingsByKeys(@Body configKeys: ConfigKeys?): Single<ConfigSettingsData>

    /**
     * Sends a batch of key names and gets one object back. Only properties whose JSON keys appear
     * in the reply are filled; the rest stay null.
     */
    @POST("infra/config/app_configs/")
    fun fetchAppConfigs(@Body body: KeyNamesRequest): Single<AppConfigsResponse>

    /**
     * Gson writes this as {"key_names": [...]}. For example, listOf("cgm_config", "snap_config")
     * is sent as {"key_names":["cgm_config","snap_config"]}, which can fill cgmConfig and
     * snapConfig in AppConfigsResponse.
     */
    @StabilityInferred(parameters = 0)
    class KeyNamesRequest(@SerializedName("key_names")val keyNames: List<String>)

    /**
     * Wraps the reply in Response, so the caller can check the status code and error body; a
     * non-2xx status does not fail the Single.
     */
    @POST("json_store/app_settings")
    fun saveAppSettings(@Body settingsData: SettingsData): Single<Response<JsonElement>>

    /**
     * Shares its path with saveAppSettings but uses GET. On a non-2xx status, Response.body() is
     * null and the details are in errorBody().
     */
    @GET("json_store/app_settings")
    fun getAppSettings(): Single<Response<SettingsData>>

    /**
     * Each property is nullable with a null default, so a key missing from the JSON leaves its
     * property null and every reader must null-check it. Several Kotlin names differ from their
     * JSON keys, such as garbeRioConfig, which is read from "smart_scale_config". supportConfig
     * and premiumCustomerSupport share the SupportConfig type but are read from different keys.
     */
    @StabilityInferred(parameters = 0)
    data class AppConfigsResponse(
        @SerializedName("feature_availability_refresh_config")
        val faRefreshConfig: FARefreshConfig? = null,
        @SerializedName("usa_plans_tab_info_config")
        val usPlanConfig: USPlanConfig? = null,
        @SerializedName("whatsapp_coach_chat_config")
        val whatsappCoachChatConfig: Map<String, String>? = null,
        @SerializedName("growth_hooks_config_v2")
        val growthCommonHooksConfig: GrowthTriggersConfig? = null,
        @SerializedName("intercom_dashboard_popup_config")
        val intercomDashboardPopupConfig: CallingFunnelConfig? = null,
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
        val weightTrackerWarningPopupConfig: WeightTrackerWarningPopupConfig? = null,
        @SerializedName("country_not_serviceable_config")
        val countryNotServiceableConfig: CountryNotServiceableConfig? = null,
        @SerializedName("hme_notifications_config")
        val hmeStickyNotificationsConfig: HmeSolroNex? = null,
        @SerializedName("calling_options_in_ob_config")
        val callingOptionsInObConfig: CallingOptionsInObConfig? = null,
        @SerializedName("snap_config")
        val snapConfig: SnapAppConfigResponse? = null,
        @SerializedName("google_payment_bottom_sheet_ui_info")
        val userChoiceBillingUiInfo: UserChoiceBillingUiInfo? = null,
        @SerializedName("plan_rating_screen")
        val planRatingScreenConfig: PlanRatingScreenAppConfig? = null,
        @SerializedName("booking_screen_config")
        val bookingScreenConfig: BookingScreenConfig? = null,
        @SerializedName("ria_whats_new_ui_config")
        val riaWhatsNewUIConfig: RiaWhatsNewUIConfig? = null,
        @SerializedName("ex_pro_plan_tab_config")
        val exProPlanTabConfig: AppConfigData.CustomizedTabConfig? = null,
        @SerializedName("app_themes_config")
        val appThemesConfigResponse: AppThemesConfigResponse? = null,
        @SerializedName("feature_feedback_config")
        val featureFeedbackConfig: FeatureFeedbackConfig? = null,
    )
}
