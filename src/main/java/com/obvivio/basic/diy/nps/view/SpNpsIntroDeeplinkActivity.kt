/*
 * Acts as a pass-through deep link target. It copies its launch extras and fills in a default plan
 * name when none or a blank one was given. It then starts the NPS intro with them and closes
 * itself.
 */
package com.obvivio.basic.diy.nps.view

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.basic.BaseContainerFragment

@StabilityInferred(parameters = 0)
class SpNpsIntroDeeplinkActivity : BaseContainerFragment() {

    override fun extractArguments(arguments: Bundle) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extras = intent.extras
        val planName = extras?.getString("plan_name", null)
        val bundle = Bundle()
        if (extras != null) {
            bundle.putAll(extras)
        }

        // Blank values count as missing too, so a plan name of "  " is replaced with "smart_plan".
        if (planName.isNullOrBlank()) {
            bundle.putString("plan_name", "smart_plan")
        }

        NpsIntroActivityImpl.startWithBundle(this, bundle)

        finish()
    }

    override fun getDefaultLayout(): Int  = 0
}
