/*
 * Fetches a remote config value by key and stores the first usable onboarding flow deeplink in
 * DiyObPreferences. The request runs on the IO scheduler and its result is handled on the main
 * thread, while syncKey itself returns at once.
 */
package app.diet.sync

import app.network.api.PreferenceRepository
import app.onboarding6.DiyObFlowConfigHolder
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.SyncTimeUtils
import schedulers.IoScheduler
import onboarding.prefs.DiyObPreferences
import app.schedulers.android.MainScheduler

fun syncKey(keyName: String, forced: Boolean) {
    val diyObPreferences = DiyObPreferences()
    val timestamp = diyObPreferences.getFreeUserObFlowTimestamp()
    // Unless forced, skip when the stored timestamp says today's sync is not allowed.
    if (!forced && !SyncTimeUtils.checkCanSyncForToday(timestamp)) {
        return
    }

    val apiCall = PreferenceRepository().fetchConfigValue(keyName)
        .subscribeOn(IoScheduler.io())
        .observeOn(MainScheduler.mainThread())

    apiCall.subscribe(object : SingleObserverAdapter<DiyObFlowConfigHolder>(){
        override fun onSuccess(configHolder: DiyObFlowConfigHolder) {
            super.onSuccess(configHolder)
            configHolder.diyFreeUserObFlowConfig?.let { diyFreeUserObFlowConfigItem ->
                var deeplink: String? = ""
                // Null or blank deeplinks are passed over, and if none qualifies or the list is
                // null, an empty string is saved.
                diyFreeUserObFlowConfigItem.obFlowDeeplinks?.let { steps ->
                    deeplink = steps.firstOrNull { !it.flowDeeplink.isNullOrBlank() }?.flowDeeplink
                }
                diyObPreferences.saveFreeUserObFlowConfig(deeplink.orEmpty())
            }
        }
    })
}
