/*
 * Screen that connects Google Fit: a button tap, or a deep-link flag in the launching or new
 * intent, starts the connect flow, which either connects directly or requests permissions first.
 * isGoogleFitClicked marks a connect attempt in progress, and bus events received while registered
 * between onStart and onStop act on it: a granted permission leads to the connect call, and a
 * ComponentBase event leads to a sync of the last seven days. A MealDetailsSlots event closes this
 * screen and opens the steps summary instead.
 */
package com.obvivio.basic.stepstrack

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import com.obvivio.basic.stepstrack.ActivityConnectGoogleFitBinding
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.R
import com.obvivio.basic.activities.GoogleFitPermissionActivity
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.helpers.GoogleFitSyncHelper
import com.obvivio.basic.services.WorkoutLogSyncIntentService
import com.obvivio.basic.utils.GoogleFitUtils
import com.obvivio.basic.utils.LocalUtils
import events.ComponentBase
import events.MealDetailsSlots
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.schedule.GrantState
import java.util.Calendar

class ConnectGoogleFitActivity : GoogleFitPermissionActivity<ActivityConnectGoogleFitBinding>() {
    /**
     * Set when a connect attempt starts or a connection succeeds; it gates GrantState and
     * ComponentBase handling and is cleared in onStop and after either of those events is handled.
     */
    private var isGoogleFitClicked: Boolean = false
    /**
     * Taken when the activity is constructed. It is not used for the sync range.
     */
    private var startCalendar: Calendar = CalendarSingleton.getCalendar()

    override fun inflateBinding(): ActivityConnectGoogleFitBinding {
        return ActivityConnectGoogleFitBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // A missing key defaults to false, and the value is assigned directly, so a later intent
        // with extras but without the flag clears an earlier true.
        val isClicked =
            DeepLinkUtils.getBooleanFromDeepLink(arguments, "is_google_fit_connect_clicked", false)
        isGoogleFitClicked = isClicked
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.btnConnectGoogleFit.setOnClickListener {
            handleConnectClick()
        }
        // Deep-linked launches start the connect flow straight away, after the button listener is
        // already in place.
        if (isGoogleFitClicked)
            handleConnectClick()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.cgf, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras = intent.extras
        // An intent without extras leaves the flag as it was; if it is still true, the connect
        // flow starts again.
        extras?.let { extractArguments(it) }
        if (isGoogleFitClicked) {
            handleConnectClick()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.help) {
            WebViewActivityv2.startWithOptions(
                this,
                "https://help.example/connect-to-google-fit",
                null,
                true
            )
            return true
        } else if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun handleConnectClick() {
        // When Google Fit is already connected only a toast is shown and the flag is left
        // unchanged.
        if (!LocalUtils.getInstance().isGoogleFitConnected) {
            isGoogleFitClicked = true
            if (GoogleFitUtils.isGFitPermissionsGranted(this)) {
                connectGoogleFit()
            } else {
                startPermissionRequest()
            }
        } else {
            // Toast failures are reported to CrashReporter instead of being thrown; the looper
            // check only logs when this runs off the main thread.
            try {
                Toast.makeText(this, R.string.you_have_already_connected, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
        }
    }


    private fun connectGoogleFit() {
        // On success the flag is set again so that a following ComponentBase event triggers the
        // sync; a failure leaves the flag as it was.
        GoogleFitUtils.connectGoogleFitTracker(this) { success ->
            if (!success) return@connectGoogleFitTracker

            isGoogleFitClicked = true
        }
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        // Clearing the flag here, together with unregistering, means an attempt still pending when
        // the screen stops is not acted on by later events.
        isGoogleFitClicked = false
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: GrantState) {
        // A grant is acted on only while an attempt is in progress, and the flag is cleared after
        // handling whether or not permission was granted.
        if (isGoogleFitClicked) {
            if (event.isGranted) {
                connectGoogleFit()
            }
            if (isGoogleFitClicked)
                isGoogleFitClicked = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MealDetailsSlots) {
        dismissProgressDialog()
        // Acts regardless of the flag: dismisses any progress dialog, opens the steps summary and
        // closes this screen.
        StepsSummaryActivity.launch(this, null)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ComponentBase) {
        if (isGoogleFitClicked) {
            // Clearing the flag first makes the sync run once per attempt even if more
            // ComponentBase events follow.
            isGoogleFitClicked = false
            val endCalendar = DateUtils2.getCalendar()
            // The range ends at the time the event arrives.
            endCalendar.timeInMillis = System.currentTimeMillis()

            // Example: activity created on the 15th at 10:00 and event on the 15th. The sync runs
            // from the 8th at the current time to the current time on the 15th.
            val startCalendar = DateUtils2.getCalendar().apply {
                add(Calendar.DATE, -7)
            }

            // Network availability is checked at the moment of this call and passed along with the
            // seven-day range.
            GoogleFitSyncHelper.trySyncRange(
                this,
                0,
                startCalendar.timeInMillis,
                endCalendar.timeInMillis,
                true,
                WorkoutLogSyncIntentService.isNetworkAvailable()
            )
        }
    }

    companion object

}
