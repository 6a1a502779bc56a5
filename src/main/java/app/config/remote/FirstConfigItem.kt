package app.config.remote

import app.res2.CoroutineHelper
import com.obvivio.base.utils.CrashReporter
import com.obvivio.onboarding_growth_flow.returning_user_v2.ReturningUserConfig

/**
 * Keeps only the first config; a null config, null list or empty list passes null on.
 */
fun saveFirstItem(config: ReturningUserConfig?) {
    try {
        CoroutineHelper().setAppConfigData(config?.configs?.firstOrNull())
    } catch (e: Throwable) {
        CrashReporter.logException(e)
    }
}
