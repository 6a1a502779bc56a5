package com.obvivio.basic.utils

import app.actions.AppConfigApi
import app.cgm.repo.CgmUtils
import app.prefs.AppPreferences
import app.sensor.api.SensorRepository
import app.sensor.model.SensorDataResponse
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.renmeNex.sensor.data.DeviceTypeEnum
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent

/**
 * Fetches that the dashboard starts when it opens: the app config sections it reads, and the
 * user's sensor (CGM) status.
 */
object DashboardUtils {

    /** Every config section that SettingsApi.getAppConfigSettingsV2Single stores. */
    private val DASHBOARD_CONFIG_KEYS = listOf(
        "ai_diet_plan_config", "auto_snap_insight", "beta_user_config", "calling_options_in_ob_config",
        "cgm_config", "country_not_serviceable_config", "diagnostics_config", "ex_pro_plan_tab_config",
        "feature_availability_refresh_config", "feature_feedback_config", "freemium_lock_state_config",
        "freshchat_config", "get_stream_config", "google_payment_bottom_sheet_ui_info",
        "growth_hooks_config_v2", "health_data_filter_config", "hme_notifications_config",
        "new_in_app_youtube_player_config", "plan_rating_screen", "premium_customer_support",
        "returning_user_config", "ria_live_voice_config", "smart_scale_config", "support_config",
        "upcoming_maintenance_info", "usa_plans_tab_info_config", "whatsapp_coach_chat_config",
        "world_class_coaches_info_config",
    )

    /**
     * Fetches and stores the given config sections (all dashboard sections when keyNames is null),
     * then hands the response to onFetched on the main thread. A failure is logged.
     */
    @JvmStatic
    @JvmOverloads
    fun fetchConfigSettingsV2(
        keyNames: List<String>? = null,
        onFetched: ((AppConfigApi.AppConfigsResponse) -> Unit)? = null,
    ) {
        SettingsApi.getAppConfigSettingsV2Single(AppConfigApi.KeyNamesRequest(keyNames ?: DASHBOARD_CONFIG_KEYS))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onFetched?.invoke(response) }, { e -> CrashReporter.logException(e) })
    }

    /**
     * The user's sensors; the response is stored, and the first CGM sensor in it updates the CGM
     * state.
     */
    @JvmStatic
    fun fetchSensorStatusSingle(): Single<SensorDataResponse> {
        return SensorRepository.fetchSensor().doOnSuccess { response ->
            val preferences = KoinJavaComponent.get<AppPreferences>(AppPreferences::class.java)
            preferences.setSensorDataResponse(response)
            response.data
                ?.firstOrNull { it.deviceType == DeviceTypeEnum.CGM.value }
                ?.let { cgmSensor -> CgmUtils.updateFromSensorData(preferences, cgmSensor) }
        }
    }

    @JvmStatic
    fun fetchSensorStatus() {
        fetchSensorStatusSingle()
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { e -> CrashReporter.logException(e) })
    }
}
