/*
 * Declares the contract for a coach screen presenter. It exposes its collaborators (a value
 * observer, measurement settings, version data, a tag provider and a home navigator), read-only
 * loading, enabled, visible, connected and premium flags, lifecycle hooks, and many actions that
 * take a Context and open screens, links or dialogs. Data arrives through startObserving, which
 * takes the caller's coroutine scope, and through the suspending fetchDataSuspend. Email sending
 * and permission checks report their Boolean outcome through a ResultCallback instead of returning
 * it.
 */
package app.contract

import android.content.Context
import app.async.ResultCallback
import app.info.AppVersionData
import kotlinx.coroutines.CoroutineScope

interface CoachScreenPresenter {
    val callbacks: ValueObserver
    val state: MeasurementSettings
    val analytics: AppVersionData
    val name: String
    val adapter: TextTagProvider
    val actions: HomeNavigator
    val source: String?
    fun getVersion(context: Context): String
    val isLoading: Boolean
    val isEnabled: Boolean
    val isVisible: Boolean
    val isConnected: Boolean
    val isPremium: Boolean
    fun clearSelection()
    fun onDestroy()
    fun onStop()
    fun release()
    fun refreshList()
    fun shouldOverrideUrl(context: Context, url: String): Boolean
    fun openWebview(context: Context)
    fun openDeeplink(context: Context, deeplink: String?)
    fun startObserving(context: Context, coroutineScope: CoroutineScope)
    suspend fun fetchDataSuspend(context: Context)
    fun trackScreen(context: Context, sourceScreen: String)
    fun openCall(context: Context)
    fun openChat(context: Context)
    fun openBooking(context: Context)
    fun openReport(context: Context)
    fun openHelpScreen(context: Context)
    fun setInsightsVisible(context: Context, showInsights: Boolean)
    fun sendEmail(context: Context, toEmail: String, listener: ResultCallback<Boolean>)
    fun openMap(context: Context)
    fun openVideo(context: Context)
    fun openShare(context: Context)
    fun openCalendar(context: Context)
    fun openPicker(context: Context)
    fun openPlansScreen(context: Context)
    fun openSettingsScreen(context: Context)
    fun openDetails(context: Context)
    fun checkPermission(context: Context, listener: ResultCallback<Boolean>)
    fun showDialog()
}
