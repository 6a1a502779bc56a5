/*
 * Shows whether the profile is linked to an Omron weight tracker and lets the user connect through
 * an external page or web view, or disconnect after confirming in a dialog. A PreferenceLiveData
 * on the "connected_weight_tracker" preference drives the screen: each emission re-renders the
 * title and action text. When the connection state actually changes, it also shows a toast and, on
 * connect, starts a weight-log sync. onStart refetches profile extras, and a successful disconnect
 * does the same. The single disposable field holds the pending disconnect so onDestroy can cancel
 * it.
 */
package com.obvivio.basic.activities

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.obvivio.base.extensions.applySchedulers
import com.obvivio.base.extensions.safeDispose
import com.obvivio.base.livedata.PreferenceLiveData
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.ToastHelper
import com.obvivio.basic.BaseActivity
import com.obvivio.basic.R
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.rest.ApiUrls
import com.obvivio.basic.rest.User
import com.obvivio.basic.services.jobservices.WeightLogSyncJobIntentService
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.utils.WeightLogUtils
import io.reactivex.Completable
import io.reactivex.disposables.Disposable

class WeightAppsAndDeviceActivity : BaseActivity() {

    private var disposable: Disposable? = null

    private val profilePrefs = ProfileExtrasPref.getInstance()
    private val connectionLiveData = PreferenceLiveData(
        ProfileExtrasPref.getInstance().prefs,
        "connected_weight_tracker",
        ""
    )

    /**
     * Baseline for spotting transitions, captured at construction; the observer compares it with
     * the freshly read state and updates it only after a change has been handled.
     */
    private var connectedToOmron = WeightLogUtils.isConnectedToOmronTracker(profilePrefs)

    override fun handleArguments(arguments: Bundle) {
    }

    override fun getLayoutResId() = R.layout.layout_weight_app_and_devices

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<Toolbar>(R.id.tb_apps_devices).setNavigationOnClickListener {
            finish()
        }

        // Refresh the views and notify the user whenever the connected tracker changes
        connectionLiveData.observe(this, { _ ->

            updateConnectionViews()

            // Read straight from the prefs rather than from the emitted value, so the same check
            // used by updateConnectionViews decides both the views and the toast.
            val connected = WeightLogUtils.isConnectedToOmronTracker(profilePrefs)
            // Emissions that leave the state unchanged do nothing here. For example, false before
            // and true now gives the connected toast plus a sync; true before and false now gives
            // the disconnected toast.
            if (connectedToOmron != connected) {
                if (!connectedToOmron && connected) {
                    val message = getString(R.string.successfully_connected)
                    ToastHelper.showToast(this, message)
                    WeightLogSyncJobIntentService.syncWeightLogs(this, false, false)
                } else {
                    val message = getString(R.string.successfully_disconnected)
                    ToastHelper.showToast(this, message)
                }
                connectedToOmron = connected
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Also refreshes on every resume, so the label and listener match the stored state even if
        // no emission arrives.
        updateConnectionViews()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, which includes returning from the connect page opened by
        // openOmronConnectPage.
        ProfileExtrasHelper.fetchProfileExtrasAsync()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Disposed before super so a disconnect still in flight cannot call back into a destroyed
        // activity.
        disposable.safeDispose()
        super.onDestroy()
    }

    private fun openOmronConnectPage() {
        UrlUtils.openStackedActivitiesOrWebView(this, getOmronConnectUrl(), null)
    }

    private fun disconnectOmron(clearLogs: Boolean) {
        showProgress("", getString(R.string.please_wait), false)

        // The server disconnect runs first; because of andThen, local logs are cleared only after
        // it completes. An error from either step skips onComplete and goes to onError.
        val observable = User.disconnectOmron(clearLogs)
            .andThen(buildClearLogsCompletable(clearLogs))
            .applySchedulers()

        observable.subscribeWith(object : CompletableCallback() {

            override fun onComplete() {
                super.onComplete()
                dismissProgress()
                // Refetches after a successful disconnect, the same call made in onStart.
                ProfileExtrasHelper.fetchProfileExtrasAsync()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                dismissProgress()
                ObvivioUtils.showErrorToast()
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Kept so onDestroy can dispose an in-flight disconnect; the callbacks then never run
                // and the progress dialog is left to the activity teardown.
                disposable = d
            }
        })
    }

    private fun getOmronConnectUrl(): String {
        return ApiUrls.getOmronConnectURL()
    }

    private fun showDisconnectDialog() {
        val dialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.disconnect_omron_title))
            .setMessage(getString(R.string.disconnect_omron_msg))
            .setPositiveButton(getString(R.string.disconnect)) { _, _ -> disconnectOmron(false) }
            .setNegativeButton(resources.getString(R.string.cancel), NegativeClickListener)
            .create()

        showDialog(dialog)
        dialog.show()
    }

    private fun buildClearLogsCompletable(clearLogs: Boolean): Completable {
        return if (clearLogs) {
            // fromCallable defers the removal until subscription, so it runs only at its place in
            // the chain. With clearLogs false, an already-completed Completable ends the chain
            // right after the server call.
            Completable.fromCallable { WeightLogUtils.removeOmronLogs(this) }
        } else {
            Completable.complete()
        }
    }

    /**
     * The same TextView serves as the action button, so its text and click listener are swapped
     * together. When connected it reads disconnect and opens the confirmation dialog; otherwise it
     * reads connect and opens the connect page.
     */
    private fun updateConnectionViews() {
        val connected = WeightLogUtils.isConnectedToOmronTracker(profilePrefs)

        val (titleText, buttonText) = if (connected) {
            Pair(
                getString(R.string.connected_to),
                getString(R.string.disconnect)
            )
        } else {
            Pair(
                getString(R.string.connect_application),
                getString(R.string.connect)
            )
        }

        findViewById<TextView>(R.id.text_title).text = titleText
        findViewById<TextView>(R.id.text_connection_state).text = buttonText

        val onClickListener = if (connected) disconnectClickListener else connectClickListener
        findViewById<TextView>(R.id.text_connection_state)
            .setOnClickListener(onClickListener)
    }

    private val connectClickListener = View.OnClickListener {
        openOmronConnectPage()
    }

    private val disconnectClickListener = View.OnClickListener {
        showDisconnectDialog()
    }

    /**
     * Stateless, so one shared instance serves every dialog built by showDisconnectDialog.
     */
    private object NegativeClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    companion object Launcher {

        /**
         * Explicit intent for this activity; start launches it from whatever context it is given.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, WeightAppsAndDeviceActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

}
