/*
 * Shows whether a weight device is connected and lets the user connect or disconnect it from a
 * single tappable title. The screen state comes from the profile-extras preferences, not from
 * local fields: updateUi reads the connection flag, and it runs on every resume and on every
 * change of the observed "connected_weight_tracker" preference. Connecting opens an external page.
 * Disconnecting goes through a confirmation dialog, a server call and a refetch of profile extras,
 * so the screen changes only once the preference itself changes. wasConnected holds the last state
 * seen, so a toast and a log sync fire only when the state actually changes.
 */
package com.obvivio.basic.weight_tracker.presenter.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import app.binding3.ToolbarBinding2 as ToolbarBinding
import com.obvivio.basic.R
import analytics.ChangeObserver
import analytics.PreferenceLiveData
import com.obvivio.base.BindingActivity
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.rest.ApiUrls
import com.obvivio.basic.rest.User
import com.obvivio.basic.services.jobservices.WeightLogSyncJobIntentService
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import io.reactivex.disposables.Disposable
import io.reactivex.Completable
import rxschedulers.RxSchedulers
import app.schedulers.android.MainScheduler as MainThreadSchedulers

@StabilityInferred(parameters = 0)
class WeightAppsAndDeviceActivity :
    BindingActivity<ToolbarBinding>() {

    /**
     * Holds the subscription of the latest disconnect call so onDestroy can dispose it; a newer
     * call overwrites it.
     */
    private var disposable: Disposable? = null
    private val profileExtrasPref: ProfileExtrasPref = ProfileExtrasPref.getInstance()

    /**
     * Read once when the activity is constructed; onConnectionChanged compares against it and then
     * updates it.
     */
    private var wasConnected: Boolean = WeightTrackerUtils.isOmronConnected(profileExtrasPref)

    /**
     * Live view of the preference with an empty-string default; its emissions only trigger a
     * re-read of the connection flag.
     */
    private val connectedWeightTracker: PreferenceLiveData<String> = PreferenceLiveData(
        ProfileExtrasPref.getInstance().prefs,
        "connected_weight_tracker",
        ""
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { finish() }

        // Bound to this activity's lifecycle, so it stops delivering after destroy; the emitted
        // value itself is not used to decide the state.
        connectedWeightTracker.observe(this, ChangeObserver { onConnectionChanged(it) })
    }

    override fun onResume() {
        super.onResume()

        // Re-run on each resume so a connection made on the external connect page shows when the
        // user comes back.
        updateUi()
    }

    override fun onStart() {
        super.onStart()

        // Refetched on every start; if that refresh changes the observed preference, the observer
        // updates the screen.
        ProfileExtrasHelper.fetchProfileExtrasAsync()
    }

    override fun onDestroy() {
        super.onDestroy()

        val localDisposable = disposable

        if (localDisposable != null && !localDisposable.isDisposed) {
            localDisposable.dispose()
        }
    }

    public override fun inflateBinding(): ToolbarBinding {
        return ToolbarBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
    }

    private val connectClickListener: View.OnClickListener = View.OnClickListener {
        openOmronConnectPage()
    }

    private val disconnectClickListener: View.OnClickListener = View.OnClickListener {
        showDisconnectDialog()
        CleverTapUtils.sendEventWithExtra("weight_track_new", "user_actions", "click_disconnect_omron")
    }

    /**
     * Local step chained after the server disconnect: it deletes stored device logs when clearLogs
     * is true and otherwise completes at once. showDisconnectDialog passes false, so no logs are
     * deleted on that path.
     */
    private fun disconnectCompletable(clearLogs: Boolean): Completable {
        return if (clearLogs) {
            Completable.fromCallable { deleteOmronLogs() }
        } else {
            Completable.complete()
        }
    }

    private fun deleteOmronLogs() {
        WeightTrackerUtils.deleteOmronLogs(this)
    }

    /**
     * Subtitle, title text and click listener are switched from the same flag so that they always
     * agree.
     */
    private fun updateUi() {
        val isOmronConnected = WeightTrackerUtils.isOmronConnected(profileExtrasPref)
        binding.subtitleText.text = if (isOmronConnected) {
            getString(R.string.connectedSubtitle)
        } else {
            getString(R.string.notConnectedSubtitle)
        }

        binding.titleText.text =
            if (isOmronConnected) {
                getString(R.string.disconnect)
            } else {
                getString(R.string.connect)
            }

        // The listener is replaced rather than added, so a tap performs only the action that
        // matches the current state.
        binding.titleText.setOnClickListener(if (isOmronConnected) disconnectClickListener else connectClickListener)
    }

    private fun openOmronConnectPage() {
        UrlUtils.openStackedActivitiesOrWebView(this, omronConnectUrl, null)
    }

    private fun disconnectOmron(clearLogs: Boolean) {
        startProgressDialog("", getString(R.string.disconnectProgressMessage), false)

        // andThen runs the local step only if the server call succeeds. Both run on the io
        // scheduler, and results come back on the main thread, where the dialog can be touched.
        User.disconnectOmron(clearLogs)
            .andThen(disconnectCompletable(clearLogs))
            .subscribeOn(RxSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {

                override fun onComplete() {
                    super.onComplete()
                    dismissProgressDialog()
                    // The screen is not changed here; it updates only when the refetched extras
                    // change the observed preference.
                    ProfileExtrasHelper.fetchProfileExtrasAsync()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissProgressDialog()
                    // The progress dialog is dismissed first, so the error toast is not hidden
                    // behind it.
                    ObvivioUtils.showErrorToast()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Kept so onDestroy can dispose it. The dialogs are then not dismissed by this
                    // callback if the screen is destroyed before the call ends.
                    disposable = d
                }
            })
    }

    private val omronConnectUrl: String
        get() = ApiUrls.getOmronConnectURL()

    /**
     * Example: with wasConnected false and the preference now connected, it toasts, queues a log
     * sync, sends an analytics event and sets wasConnected to true. Further emissions in the same
     * state do nothing beyond updateUi.
     */
    private fun onConnectionChanged(accountType: String) {
        updateUi()

        val isOmronConnected = WeightTrackerUtils.isOmronConnected(profileExtrasPref)

        if (wasConnected != isOmronConnected) {

            if (!wasConnected && isOmronConnected) {
                toast(getString(R.string.deviceConnectedMessage))

                WeightLogSyncJobIntentService.enqueue(this, false, false)

                CleverTapUtils.sendEventWithExtra("weight_track_new", "user_actions", "connected_to_device")

            } else {
                toast(getString(R.string.deviceDisconnectedMessage))
            }

            wasConnected = isOmronConnected
        }
    }

    private fun showDisconnectDialog() {
        // The positive button always disconnects with clearLogs false; cancel only closes the
        // dialog.
        val dialog: Dialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.disconnectDialogTitle))
            .setMessage(getString(R.string.disconnectDialogMessage))
            .setPositiveButton(getString(R.string.disconnect)) { _: DialogInterface?, _: Int -> disconnectOmron(false) }
            .setNegativeButton(resources.getString(R.string.cancel))
            { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }.create()

        addToDialogDismisser(dialog)
        dialog.show()
    }

    /**
     * Errors from showing the toast are reported instead of thrown, and calls made off the main
     * thread are logged for debugging.
     */
    private fun toast(message: String) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, WeightAppsAndDeviceActivity::class.java)
        }

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }
}
