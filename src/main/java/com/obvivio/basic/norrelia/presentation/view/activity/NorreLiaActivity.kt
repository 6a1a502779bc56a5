package com.obvivio.basic.norrelia.presentation.view.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * The DIY diet plan screen (the host of NorreLiaFragment, reached by the deep link
 * "hmein://activity/NorreLiaActivity"). In the build only its class is named: the activity
 * lifecycle helper records sessions on this screen. Its content, NorreLiaFragment with the other
 * norrelia screens, view models and adapters it leans on, is not in the build (see the README).
 */
class NorreLiaActivity : AppCompatActivity() {

    companion object {
        /**
         * Opens the plan screen with its default arguments: the source that opened it, whether DIY
         * mode is off and whether it follows onboarding (the extras the plan fragment reads).
         */
        @JvmStatic
        fun startWithDefaults(
            context: Context,
            source: String?,
            isDiyDisabled: Boolean = false,
            isFromOnboarding: Boolean = false,
        ) {
            val intent = Intent(context, NorreLiaActivity::class.java)
                .putExtra("source", source)
                .putExtra("is_diy_disabled", isDiyDisabled)
                .putExtra("is_from_onboarding", isFromOnboarding)
            context.startActivity(intent)
        }

        /**
         * The plan screen's intent with its default arguments (see [startWithDefaults]), for
         * callers that start it together with other screens.
         */
        @JvmStatic
        fun createIntentWithDefaults(context: Context, source: String?): Intent =
            Intent(context, NorreLiaActivity::class.java)
                .putExtra("source", source)
                .putExtra("is_diy_disabled", false)
                .putExtra("is_from_onboarding", false)
    }
}
