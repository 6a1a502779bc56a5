/*
 * Acts as a gatekeeper that opens nothing of its own: on create it asks the view model whether an
 * active plan exists, shows an error toast and closes if not, and otherwise hands its three string
 * extras on to DiyFeaturesV5Activity and closes. The companion builds the launching intent, and
 * its extra keys are the same ones extractArguments reads back.
 */
package com.obvivio.basic.diy.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.basic.R
import com.obvivio.basic.diy.view.viewmodel.LorneVikDetailViewModel
import com.obvivio.basic.utils.ToastUtils

@StabilityInferred(parameters = 0)
class DiyFeaturesActivity : BaseActivity() {

    private var source: String? = null
    private var type: String? = null
    /**
     * Carried under the extra key "intent", not under its own name.
     */
    private var intentExperiment: String? = null

    private val viewModel: LorneVikDetailViewModel by viewModels()

    private fun showErrorAndFinish() {
        ToastUtils.showMessage(R.string.diy_default_error)
        finish()
    }

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source")
        type = arguments.getString("type")
        intentExperiment = arguments.getString("intent")
    }

    override fun getDefaultLayout(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without an active plan, show an error and close.
        if (!viewModel.hasActivePlan()) {
            showErrorAndFinish()
            return
        }
        // The extras are passed on as read, so any of them may be null when the caller left it
        // out; finishing right after the start keeps this activity off the back stack.
        DiyFeaturesV5Activity.Companion.start(this, source, type, intentExperiment)

        finish()
    }

    companion object {

        /**
         * Callers that give only a source send null for type and intentExperiment.
         */
        fun start(
            context: Context,
            source: String?,
            type: String? = null,
            intentExperiment: String? = null
        ) {
            val intent = createIntent(context, source, type, intentExperiment)
            context.startActivity(intent)
        }

        fun createIntent(
            context: Context,
            source: String?,
            type: String?,
            intentExperiment: String?
        ): Intent {
            // These keys must stay in step with extractArguments, or the values arrive as null.
            return Intent(context, DiyFeaturesActivity::class.java).apply {
                putExtra("source", source)
                putExtra("type", type)
                putExtra("intent", intentExperiment)
            }
        }
    }
}
