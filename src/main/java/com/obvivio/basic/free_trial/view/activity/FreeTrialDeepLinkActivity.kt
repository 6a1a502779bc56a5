/*
 * Forwards a free-trial deep link to FreeTrialIntroActivity and closes at once. start packs splash
 * text, source and the scratch-card flag as extras; extractArguments reads them back with null and
 * false defaults, and onCreate passes them on along with the profile's free-trial UI version.
 */
package com.obvivio.basic.free_trial.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obvivio.basic.BaseContainerFragment

class FreeTrialDeepLinkActivity : BaseContainerFragment() {
    private var source: String? = null
    private var splashText: String? = null
    private var isScratchCard: Boolean = false

    companion object {
        fun start(context: Context, splashText: String?, source: String?, isScratchCard: Boolean) {
            val starter = Intent(context, FreeTrialDeepLinkActivity::class.java)
            starter.putExtra("splash_text", splashText)
            starter.putExtra("source", source)
            starter.putExtra("is_scratch_card", isScratchCard)
            context.startActivity(starter)
        }

        /**
         * Maps "call_v3" to "v4" and "call_v4" to "v5"; any other value, null included, gives
         * "v2".
         */
        fun mapUiVersion(ftUiVersion: String?) = when (ftUiVersion) {
            "call_v3" -> "v4"
            "call_v4" -> "v5"
            else -> "v2"
        }
    }

    override fun getDefaultLayout(): Int {
        return 0
    }

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source", null)
        splashText = arguments.getString("splash_text", null)
        isScratchCard = arguments.getBoolean("is_scratch_card", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FreeTrialIntroActivity.start(
            this,
            source,
            profile.freeTrialUiVersion,
            splashText,
            isScratchCard
        )
        // Finishing right away keeps this screen out of the back stack behind the intro.
        finish()
    }
}
