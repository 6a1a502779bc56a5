/*
 * Marks a list of onboarding types as done when the screen opens, then either opens a redirect URL
 * or simply closes. The type list and URL come from the launch arguments and are held in fields,
 * and onCreate reads them only after super.onCreate. A null or empty list skips the view model
 * entirely: the screen shows an error toast and closes. Otherwise the view model does the work and
 * calls back on success or on failure.
 */
package com.obvivio.snap.set_done

import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.viewModels
import com.obvivio.base.ActNavigator
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.StringResourceIds
import databinding.ActivitySnapSetDoneBinding

class SnapSetDoneActivity : SnapSetDoneBaseActivity<ActivitySnapSetDoneBinding>() {

    companion object

    private val viewModel: SnapSetDoneViewModel by viewModels()

    /**
     * Stays null if the "onboarding_type" entry can't be read. onCreate treats null and an empty
     * list the same way.
     */
    private var onboardingTypes: ArrayList<Int>? = null
    private var redirectionUrl: String? = null

    override fun inflateBinding() = ActivitySnapSetDoneBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        onboardingTypes =
            DeepLinkUtils.getIntArrayListFromDeeplink(arguments, "onboarding_type")
        // A missing key gives null here. The success callback handles null and an empty string
        // alike: it closes without navigating.
        redirectionUrl = arguments.getString("redirection_url", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copied into locals so the null check smart-casts the list and the lambdas capture stable
        // values.
        val types = onboardingTypes
        val url = redirectionUrl
        if (types.isNullOrEmpty()) {
            AppLogger.debugInternal("SnapSetDone", "OnboardingTypes is NullOrEmpty")
            try {
                Toast.makeText(this, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                // This check only logs; the toast has already been requested either way.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.debugInternal("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
            // Reached even when the toast throws, because the catch only logs the exception.
            finish()
        } else {
            // Both callbacks run on the view model's background dispatcher, not the main thread,
            // so the error callback moves its toast and finish to the main thread.
            viewModel.doSetDone(
                onboardingTypes = types,
                {
                    if (url.isNullOrEmpty()) {
                        AppLogger.debugInternal("SnapSetDone", "RedirectionUrl is null, finishing current screen")
                        finish()
                    } else {
                        AppLogger.debugInternal("SnapSetDone", "Redirecting to $url")
                        // The URL is opened from this activity before it finishes, so the new
                        // screen is launched while this context is still alive.
                        ActNavigator.getNavigator().navigateToUrl(this, url, null)
                        finish()
                    }
                },
                {
                    runOnUiThread {
                    try {
                        Toast.makeText(this, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            AppLogger.debugInternal("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logException(e, true)
                    }
                    finish()
                    }
                }
            )
        }
    }
}
