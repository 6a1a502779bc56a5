/*
 * Sets up the AppsFlyer SDK at startup, storing install conversion data in HmePref and reporting
 * conversion failures to the crash reporter and the event log.
 */
package com.obvivio.basic.startup

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.persistence.HmePref

@Keep
class AppsFlyerInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        try {
            val lib = AppsFlyerLib.getInstance()
            // SDK debug logging follows IxtevoLogger.isDebugEnabled(), so its verbosity matches
            // the app's own debug setting.
            lib.setDebugLog(IxtevoLogger.isDebugEnabled())

            lib.init("YOUR_APPSFLYER_DEV_KEY", object : AppsFlyerConversionListener {
                override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {
                    // The conversion map, which may be null, is passed to HmePref as received.
                    HmePref.getInstance().setAppsflyerAttributionData(conversionData)
                }

                override fun onConversionDataFail(error: String?) {
                    // A null error gives an Exception with a null message, and the same string is
                    // sent as the "status" parameter.
                    CrashReporter.logException(Exception(error))
                    EventLogger.logEventWithParam("AfInstallConversionFailure", "status", error)
                }

                override fun onAppOpenAttribution(attributionData: Map<String, String>) {
                }

                override fun onAttributionFailure(error: String) {
                }
            }, context)
        } catch (e: Throwable) {
            // Any Throwable from getting or initializing the SDK is reported instead of rethrown,
            // so startup goes on.
            CrashReporter.logException(e)
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
