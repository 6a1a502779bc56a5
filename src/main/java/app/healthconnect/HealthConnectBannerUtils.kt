/*
 * Opens the Health Connect migration page as a deep link and logs banner analytics events. Both
 * pick their variant from whether Google Fit is connected.
 */
package app.healthconnect

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder as EventMapBuilder

object HealthConnectBannerUtils {

    private fun getGoogleFitStatusKey(isGFitConnected: Boolean): String {
        return if (isGFitConnected) "google_fit_connected" else "google_fit_not_connected";
    }

    fun openHealthConnectMigration(
        context: Context,
        isGFitConnected: Boolean,
        source: String
    ) {
        // The two URLs differ only in the isConnected query flag, which tells the page whether
        // Google Fit is connected.
        val finalUrl = if (isGFitConnected) {
            "https://apps.vendor.example/native-views/migrate-to-health-connect?isNewGenPage=true&isConnected=true"
        } else {
            "https://apps.vendor.example/native-views/migrate-to-health-connect?isNewGenPage=true&isConnected=false"
        }
        BaseApplication.getAppComponent().openDeepLink(context, finalUrl, source)
    }

    fun sendBannerEvent(
        isGFitConnected: Boolean,
        eventName: String,
        action: String
    ) {
        // Sized for its two entries: the banner action and the Google Fit status key.
        val builder = EventMapBuilder.create(2)
        builder.put("banner_actions", action)
        builder.put("banner_type", getGoogleFitStatusKey(isGFitConnected))
        CleverTapUtils2.sendEventWithMap(eventName, builder.build())
    }
}
