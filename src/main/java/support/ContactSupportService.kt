package support

import android.content.Context

/**
 * Opens the support chat. Bound in Koin (KoinAppModule) to ExpertConnectUtilsDelegateImpl, which
 * routes it through ExpertConnectUtils.
 */
interface ContactSupportService {
    fun startIntercomChat(context: Context)
}
