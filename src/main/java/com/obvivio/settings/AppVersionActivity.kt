/*
 * A Compose screen that loads app version data from an injected presenter and passes taps on to
 * it. info, loading and joiningBeta are Compose state, so setting them redraws AppVersionScreen.
 * onCreate fills info on a background coroutine and sets joiningBeta to true only when that read
 * throws. clickCount is plain state that counts taps on the version info.
 */
package com.obvivio.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import app.contract.CoachScreenPresenter
import com.obvivio.base_compose.BaseComposeActivity
import app.info.AppVersionData
import com.obvivio.base.utils.CrashReporter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import kotlinx.coroutines.Dispatchers

class AppVersionActivity : BaseComposeActivity() {

    companion object {
        fun start(context: Context) {
            val i = Intent(context, AppVersionActivity::class.java)
            context.startActivity(i)
        }
    }

    private val controller by inject<CoachScreenPresenter>()

    private var info: AppVersionData? by mutableStateOf(null)

    private var loading by mutableStateOf(false)

    /**
     * Not Compose state, so changing it never redraws, and it starts again at 0 whenever the
     * activity is recreated.
     */
    private var clickCount: Int = 0

    private var joiningBeta by mutableStateOf(false)

    @Composable
    override fun Content() {
        // onMenuClick toggles loading, and each menu item sets loading back to false before it
        // calls the presenter.
        AppVersionScreen(
            this,
            info,
            loading,
            joiningBeta,
            onMenuClick = { loading = !loading },
            onInfoClick = { onAppVersionInfoClick() },
            onInfoLongClick = { controller.openPlansScreen(this) },
            onFirstItemClick = {
                loading = false
                controller.showDialog()
            },
            onSecondItemClick = {
                loading = false
                controller.openDetails(this)
            },
            onBackClick = { finish() }
        )
    }

    // Every fourth tap on the version info opens the hidden screen
    private fun onAppVersionInfoClick() {
        clickCount += 1
        // Example: after three taps clickCount is 3, and the fourth makes it 4, calls openCall and
        // resets it to 0.
        if (clickCount == 4) {
            controller.openCall(this)
            clickCount = 0
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dispatchers.Default keeps the analytics read off the main thread, and the job is
        // cancelled along with the lifecycle scope.
        lifecycleScope.launch(Dispatchers.Default) {
            try {
                info = controller.analytics
                joiningBeta = false
            } catch (e: Exception) {
                CrashReporter.logException(e)
                // On failure info keeps its earlier value, null on first load, and the screen is
                // told through joiningBeta instead.
                joiningBeta = true
            }
        }
    }

}
