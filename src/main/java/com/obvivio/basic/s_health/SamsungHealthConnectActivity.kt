/*
 * Shows whether Samsung Health is linked and offers the one action that fits the current state:
 * connect, disconnect, or install the app. updateConnectionUi picks which of the two buttons is
 * visible and stores a tag on the secondary one, and onClick reads that tag to decide what a tap
 * does. Tapping the primary button builds a fresh SHealthConnector and tries to connect. A
 * SHealthConnectedEvent from the event bus, received only while the activity is started, triggers
 * a UI refresh. Disconnecting goes through a confirmation dialog and then a server call that, on
 * success, resets the cached profile and refreshes the UI.
 */
package com.obvivio.basic.s_health

import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.binding3.GuidelineToolbarBinding
import com.obvivio.basic.R
import com.google.gson.JsonElement
import com.obvivio.base.AppLogger
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.rest.User
import com.obvivio.basic.services.WorkoutLogSyncIntentService
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.s_health.SHealthConnectedEvent
import shealth.SHealthConnector
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import retrofit2.Response
import profile.ProfileUtils2

class SamsungHealthConnectActivity : BaseBindingActivity<GuidelineToolbarBinding>(), View.OnClickListener {

    /**
     * Stays null until the primary button is first tapped, so both release calls use a safe call.
     */
    private var connector: SHealthConnector? = null
    private val localUtils = LocalUtils.getInstance()

    override fun inflateBinding(): GuidelineToolbarBinding {
        return GuidelineToolbarBinding.inflate(layoutInflater)
    }

    /**
     * The screen reads no launch extras.
     */
    override fun extractArguments(arguments: Bundle) {
        // no-op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.samsungHealthTitle)

        // This runs before the listeners are attached, so the secondary button already carries its
        // tag by the time onClick can read it.
        updateConnectionUi()
        binding.inactive.setOnClickListener(this)
        binding.button.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // The subscription lasts from onStart to onStop, so onEventMainThread only runs while the
        // activity is started.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    /**
     * MAIN delivery lets the handler touch views directly; the finished check keeps a finishing
     * activity from being updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SHealthConnectedEvent) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }

        updateConnectionUi()
    }

    private fun updateConnectionUi() {
        // The tag tells onClick what the secondary button does: 4 = disconnect, 1 = install Samsung Health
        if (localUtils.isSHealthConnected) {
            binding.inactive.text = getString(R.string.disconnect)
            binding.inactive.tag = 4
            binding.inactive?.visibility = View.VISIBLE
            binding.button?.visibility = View.GONE
        } else {
            // Only the not-connected state checks whether the app is installed; when it is, the
            // secondary button is hidden and its tag is left as it was.
            val samsungHealthAppIsInstalled = AppUtils2.isPackageInstalled("com.sec.android.app.shealth")
            if (samsungHealthAppIsInstalled) {
                binding.inactive?.visibility = View.GONE
                binding.button?.visibility = View.VISIBLE
            } else {
                binding.inactive.text = getString(R.string.installSamsungHealth)
                binding.inactive.tag = 1
                binding.inactive?.visibility = View.VISIBLE
                binding.button?.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        connector?.release()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View?) {
        // A null view matches neither branch, so nothing happens.
        when (v?.id) {
            binding.inactive.id -> {
                // The tag is an untyped Any?, compared against the boxed values 1 and 4; a null or
                // any other tag makes the tap do nothing.
                val friendTag = binding.inactive.tag
                if (friendTag == 1) {
                    ObvivioUtils.launchMarketPage(this, "com.sec.android.app.shealth")
                } else if (friendTag == 4) {
                    showDisconnectDialog()
                }
            }

            binding.button.id -> {
                // A new connector replaces any earlier one on each tap; the earlier one is released
                // first, and the latest one is released in onDestroy.
                connector?.release()
                connector = SHealthConnector(this)
                val isNetworkAvailable = WorkoutLogSyncIntentService.isNetworkAvailable()
                // connector is a mutable property, so the compiler cannot smart-cast it after
                // assignment; the safe call plus the false default turns a null result into "not
                // connected", which shows the failure toast.
                val isConnected = connector?.connect(isNetworkAvailable) ?: false

                if (!isConnected) {
                    try {
                        Toast.makeText(this, R.string.shealthConnectFailed, Toast.LENGTH_SHORT).show()
                        // Any exception from building or showing the toast is recorded instead of
                        // thrown, and a call off the main looper is logged as a debug entry.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            AppLogger.debugInternal("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.recordException(e, true)
                    }
                }
            }
        }
    }

    private fun showDisconnectDialog() {
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.disconnectDialogTitle)
            .setMessage(R.string.disconnectDialogMessage)
            .setPositiveButton(R.string.confirm) { _, _ ->
                disconnectPedometer()
            }
            .setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .show()
        addToDialogDismisser(dialog)
    }

    private fun disconnectPedometer() {
        // The progress dialog opens before the request and is dismissed in both callbacks, except
        // when the activity has already finished.
        startProgressDialog(getString(R.string.disconnectProgressTitle), getString(R.string.disconnectProgressMessage), true)
        User.disconnectConnectedPedometer()
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe(object : SingleObserverAdapter<Response<JsonElement>>() {
                // The base adapter's handling runs first; the finished check prevents touching a
                // dialog on a finishing activity.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (ObvivioUtils.isFinished(this@SamsungHealthConnectActivity)) return
                    dismissProgressDialog()
                }

                override fun onSuccess(response: Response<JsonElement>) {
                    super.onSuccess(response)
                    if (ObvivioUtils.isFinished(this@SamsungHealthConnectActivity)) return

                    dismissProgressDialog()
                    val isSuccess = response.isSuccessful
                    // A non-2xx reply shows the parsed server error and leaves the UI unchanged;
                    // only a 2xx reply resets the profile cache and redraws the buttons.
                    if (!isSuccess) {
                        val apiError = ApiErrorUtils.parseErrorBody(response)
                        ApiErrorUtils.showErrorResponseToast(response, apiError)
                        return
                    }
                    ProfileUtils2.reset()
                    updateConnectionUi()
                }
            })
    }

    companion object
}
