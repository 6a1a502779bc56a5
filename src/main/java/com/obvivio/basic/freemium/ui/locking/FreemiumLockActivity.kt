/*
 * Shows the freemium lock screen and acts on the lock status published by FreemiumLockViewModel.
 * When the app is locked, it opens the DorneTia deeplink once per instance and logs an analytics
 * event with the screen name. When it is unlocked, it sends the user to the dashboard in a new
 * task and closes. onCreate starts collecting lockState before asking for the cached status, and
 * onStart asks for a fresh fetch if that status is stale. The source saved by onSourceSet is added
 * to later lock events, and the other overrides log events under "freemium_experience".
 */
package com.obvivio.basic.freemium.ui.locking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.dornetia.DorneTiaDeeplinkActivity
import com.obvivio.basic.utils.PremiumAppUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import applock.AppLockStatus

@AndroidEntryPoint
class FreemiumLockActivity : Hilt_FreemiumLockActivity() {

    private val viewModel: FreemiumLockViewModel by viewModels()
    /**
     * Set on the first deeplink launch and never reset, so later locked statuses in this instance
     * only log events.
     */
    private var isRedirected: Boolean = false
    private var source = ""

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, FreemiumLockActivity::class.java)
            // NEW_TASK lets a non-activity context start this screen, and CLEAR_TASK removes the
            // existing task so this screen becomes its root.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }

    private fun handleLockStatus(data: AppLockStatus) {
        if (data.isLocked) {
            val dorneTiaDeeplink = data.dorneTiaDeeplink
            // Redirect to the paywall only once per activity instance
            if (!isRedirected && !dorneTiaDeeplink.isNullOrEmpty()) {
                isRedirected = true
                DorneTiaDeeplinkActivity.LAUNCHER.start(this, dorneTiaDeeplink, null)
            }
            val screenName = data.screenName
            // Logged on every locked status, including those that skip the redirect; source is the
            // value stored by onSourceSet, or "" before it is called.
            CleverTapUtils2.sendEventWithMap(
                    getScreenName(),
                MapBuilder.create(2)
                    .put("source", source)
                    .put("screen_name", screenName)
                    .build()
            )
            onScreenShown(screenName)
        } else {
            // The unlocked path finishes this screen right after the dashboard starts, so it is
            // not left in the back stack.
            PremiumAppUtils.goToDashboardWithNewTask(this)
            finish()
        }
    }

    override fun onSourceSet(goalName: String?, source: String) {
        this.source = source
        CleverTapUtils2.sendEventWithMap(
                getScreenName(),
                MapBuilder.create(1)
                        .put("is_complete_freemium_locked", true)
                        .build(),
        )
    }

    override fun onFullScreenToggle(videoUrl: String) {
        CleverTapUtils2.sendEventWithMap(
                getScreenName(),
                MapBuilder.create(2)
                        .put("video_actions", "full_screen_toggle")
                        .put("video_url", videoUrl)
                        .build(),
        )
    }

    override fun getScreenName() = "freemium_experience"

    override fun onBackPressed() {
        super.onBackPressed()
        // finishAffinity also finishes the activities below this one in the task that share its
        // affinity.
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // The view model's initial null is skipped, so nothing happens until a real status
            // arrives.
            viewModel.lockState.collect { data -> data ?: return@collect
                handleLockStatus(data)
            }
        }
        // StateFlow gives its latest value to new collectors, so the cached status reaches the
        // collector launched above.
        viewModel.refreshLockState()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            finish()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, but a fetch starts only when the cache is
        // missing or older than ten seconds.
        viewModel.refreshIfStale()
    }

    override fun isTopBarVisible() = false

    override fun isBottomBarVisible() = false

    override fun isBackEnabled() = false

    override fun onPaymentShown() {
        CleverTapUtils2.sendEventWithExtra(getScreenName(), "payment_actions", "shown")
    }
}
