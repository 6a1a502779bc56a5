/*
 * Shows a low-storage warning screen that reports the device's free space in megabytes. It offers
 * two actions: opening the system storage settings or dismissing the screen. Both actions end this
 * activity.
 */
package com.obvivio.basic.activities

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.runtime.Composable
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.brew.AppScaffold

class LowStorageWarningActivity : BaseComposeActivity() {
    /**
     * Computed once, on first read during composition. It is then reused across recompositions.
     */
    private val freeStorageMb by lazy { ObvivioUtils.freeStorageSpaceInMB(this) }

    companion object {
        @JvmStatic
        fun start(context: Context, isSignedIn: Boolean?) {
            val intent = Intent(context, LowStorageWarningActivity::class.java)
            // NEW_TASK lets start be called with a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("signedIn", isSignedIn)
            context.startActivity(intent)
        }
    }

    @Composable
    override fun renderContent() {
        AppScaffold {
            LowStorageWarningScreen(
                spaceToFree = freeStorageMb.toInt(),
                onFreeUpSpaceClick = { openStorageSettings() },
                onNotNowClick = { finish() }
            )
        }
    }

    private fun openStorageSettings() {
        startActivity(Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS))
        // Finishing here means returning from settings does not show the warning again.
        finish()
    }
}
