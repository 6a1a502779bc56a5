/*
 * Declares a broad set of home-screen operations: cache and state resets, notification and
 * reminder control, event tracking, progress and error display, tutorial and dialog handling, and
 * navigation to many screens given a Context. Items load asynchronously through fetchItems, which
 * delivers a list of SlotItem through a ResultCallback, while getOptionsWithState returns label
 * and flag pairs directly. createIntent produces an Intent and handleResult consumes one; start
 * and stop bracket activity. The interface itself enforces no call order.
 */
package app.contract

import android.content.Context
import android.content.Intent
import app.async.ResultCallback
import nutrition.list.SlotItem

interface HomeNavigator {
    fun clearCache()
    fun prepareData()
    fun scheduleSync()
    fun enableNotifications()
    fun disableNotifications()
    fun refresh()
    fun logEvent()
    fun markSeen()
    fun refreshCounts()
    fun saveState()
    fun resetState()
    fun resetTutorial()
    fun trackView()
    fun trackClick()

    fun getTitle(): String

    fun getSubtitle(): String
    fun openDialog(context: Context)
    fun dismissDialog()
    fun openLink(context: Context)
    fun openDetails(context: Context)
    fun loadData()
    fun showProgress()

    fun hideProgress()

    fun showError()

    fun fetchItems(listener: ResultCallback<List<SlotItem>>)

    fun onCreateView()
    fun onPause()
    fun openSheet(context: Context)
    fun showTutorial()
    fun hideTutorial()
    fun validate()

    fun getOptionsWithState(): List<Pair<String, Boolean>>

    fun openWebsite(context: Context)
    fun openFeedback()
    fun openReminders(context: Context)
    fun openTerms()
    fun openHelp()


    fun openSettings(context: Context)
    fun openAbout(context: Context)
    fun openProfile(context: Context)
    fun openPlans(context: Context)
    fun openStore(context: Context)
    fun cancelReminder()
    fun scheduleReminder(context: Context, interval: Long)
    fun openPermissions(context: Context)
    fun shareApp(context: Context)
    fun openMenu(context: Context)
    fun getLastSyncTime(context: Context): Long
    fun createIntent(context: Context): Intent
    fun requestPermission(context: Context)
    fun handleResult(data: Intent)
    fun start()
    fun stop()
}
