/*
 * Fetches the app theme config from settings at most once per day, or whenever forced, and passes
 * the first theme to ThemeManager. The request runs on the IO scheduler and the result is handled
 * on the main thread.
 */
package app.theme2

import app.actions.AppConfigApi
import app.base.rx.ErrorAwareObserver
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.common_theme.ThemeManager
import kotlin.jvm.JvmStatic

object AppThemeSync {
    @JvmStatic
    fun syncAppThemes(shouldForce: Boolean) {
        val base = BaseApplication.getInstance()
        val themeManager = ThemeManager.getInstance(base)
        // A forced call skips the daily check on the stored sync time.
        val shouldSync = shouldForce || SyncTimeUtils.checkCanSyncForToday(themeManager.getSyncTime())
        if (!shouldSync) {
            return
        }
        val settingsApi = SettingsApi.getAppConfigSettingsV2Single(
            AppConfigApi.KeyNamesRequest(listOf("app_themes_config"))
        )
        settingsApi
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<app.actions.AppConfigApi.AppConfigsResponse>() {
                override fun onSuccess(appConfigResponse: app.actions.AppConfigApi.AppConfigsResponse) {
                    super.onSuccess(appConfigResponse)
                    // A missing config leaves the current theme as it is; an empty theme list
                    // passes null.
                    val themeConfig = appConfigResponse.appThemesConfigResponse
                    if (themeConfig != null) {
                        themeManager.setThemeConfig(themeConfig.appThemes.firstOrNull()?.theme)
                    }
                }
            })
    }
}
