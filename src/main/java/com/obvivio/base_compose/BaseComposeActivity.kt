package com.obvivio.base_compose

import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.ApplicationWrapperHolder
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.NotificationWrapperHolder
import com.obvivio.base.utils.UserProfileHolder
import app.navigation3.AuthGate

/**
 * Abstract base Activity for Compose UI screens.
 *
 * By default, enables edge-to-edge rendering and sets the system bar icon colors.
 * Subclasses can override [optInForEdgeToEdge], [isLightStatusBars], [isLightNavBars],
 * or [shouldUseSystemUiTheme] to customize system bar behavior.
 *
 * "Light" and "dark" refer to icon color, not the bar background — see [isLightStatusBars]
 * and [isLightNavBars] for details.
 */
abstract class BaseComposeActivity : FragmentActivity() {

    // =========================================================================================
    // CONFIGURATION
    // =========================================================================================

    /** Set to `false` to skip edge-to-edge rendering. */
    protected open val optInForEdgeToEdge: Boolean = true

    /**
     * Controls status bar text and icon color only (not the status bar background).
     *
     * `true`  → dark icons (`isAppearanceLightStatusBars = true`, default for light-background screens)
     * `false` → light icons (`isAppearanceLightStatusBars = false`, for dark-background / media screens)
     */
    protected open val isLightStatusBars: Boolean = true

    /**
     * Controls navigation bar icon/button color only (not the navigation bar background).
     *
     * `true`  → dark icons (`isAppearanceLightNavigationBars = true`, default for light-background screens)
     * `false` → light icons (`isAppearanceLightNavigationBars = false`, for dark-background / media screens)
     */
    protected open val isLightNavBars: Boolean = true

    /**
     * When `true`, the system bar icon colors are left to the theme instead of being set
     * from [isLightStatusBars] and [isLightNavBars].
     */
    protected open val shouldUseSystemUiTheme: Boolean = false

    /**
     * Returns whether the activity should render its content view.
     */
    protected open fun shouldSetContent(): Boolean = true

    /** Called after the content view is successfully set via [setContent]. */
    protected open fun onAfterSetContent() {}

    /** Called with the intent extras to extract activity-specific arguments. */
    protected open fun extractArguments(arguments: Bundle) {}

    /** Called once when the screen is first shown (not on recreation), after its content is set. */
    open fun onEntered() {}

    /** Called on back press; true means the screen handled it, false lets the back press go on. */
    open fun onSkipRequested(): Boolean = false

    /** Returns the root view ([android.R.id.content]) of this activity's window. */
    protected val rootView: View
        get() = window.decorView.findViewById(android.R.id.content)
    // =========================================================================================
    // LIFECYCLE
    // =========================================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        // The superclass must run first so the window and saved state exist before any window
        // flags or content are set.
        super.onCreate(savedInstanceState)

        if (optInForEdgeToEdge) {
            enableEdgeToEdge()

            // The contrast flag exists only from API 29; on older devices the system keeps its
            // default scrim.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.isNavigationBarContrastEnforced = false
            }
            // When the theme owns the bar icons, the two flags above are ignored entirely.
            if (!shouldUseSystemUiTheme) {
                WindowCompat.getInsetsController(window, window.decorView).apply {
                    isAppearanceLightStatusBars = isLightStatusBars
                    isAppearanceLightNavigationBars = isLightNavBars
                }
            }
        }

        // Extras are optional; with none, no notification is cancelled and extractArguments is
        // never called.
        intent.extras?.let { bundle ->
            val notificationId = bundle.getInt("notification_id", 0)
            val isSticky = DeepLinkUtils.getBooleanFromDeepLink(
                bundle,
                "is_sticky",
                false
            )
            // An id of 0 means no notification; sticky notifications stay visible after the screen
            // opens.
            if (notificationId != 0 && !isSticky) {
                NotificationWrapperHolder.cancelNotification(this, notificationId)
            }
            // Arguments are read before the profile check, so subclasses see them even when the
            // screen then closes.
            extractArguments(bundle)
        }

        // Without a ready profile, only allowed screens stay open; others go to the login screen.
        if (!UserProfileHolder.isProfileReady() && !validClass) {
            // The login screen is started before finish so the task never runs out of activities
            // in between.
            startActivity(AuthGate.createLoginIntent())
            try {

                // A toast failure is reported but must not stop the screen from closing.
                Toast.makeText(this, R.string.signedOutToast, Toast.LENGTH_SHORT).show()

                // This only logs the off-main-thread case; the toast is still attempted.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug(
                        "debug-toast",
                        "Toast on non UI Thread"
                    )
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
            // Returning here skips setContent, so renderContent never runs for a blocked screen.
            finish()
            return
        }

        if (shouldSetContent()) {
            // Compose content is set only when the subclass allows it; onAfterSetContent runs only
            // in that case.
            setContent {
                renderContent()
            }
            onAfterSetContent()
            if (savedInstanceState == null) {
                onEntered()
            }
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!onSkipRequested()) {
                    // Passes the press on to the callbacks below this one, or to finish().
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Note the pairing: pause calls notifyStart and resume calls notifyStop.
        ApplicationWrapperHolder.notifyStart()
    }

    override fun onResume() {
        super.onResume()
        ApplicationWrapperHolder.notifyStop()
    }

    // =========================================================================================
    // COMPOSE RENDERING
    // =========================================================================================

    /**
     * The screen's content. Screens override this or [Content] (both names are in use); by default
     * it shows [Content].
     */
    @Composable
    open fun renderContent() {
        Content()
    }

    /** The screen's content, for the screens that override this name instead of [renderContent]. */
    @Composable
    open fun Content() {
    }

    private fun isClassAllowed(activity: BaseComposeActivity): Boolean {
        // The runtime class name is checked, so each subclass is allowed or blocked on its own.
        val className = activity.javaClass.name
        return AuthGate.isExcludedFromSignIn(activity, className)
    }

    /**
     * Computed once on first use and kept for the life of this instance.
     */
    private val validClass by lazy {
        isClassAllowed(this)
    }
}
