/*
 * Shows no layout of its own: it reads the launch source, starts NorreLiaActivity with that source
 * and a DIY flag, then finishes at once.
 */
package com.obvivio.basic.diet_plan

import android.os.Bundle
import com.obvivio.basic.BaseActivity
import com.obvivio.basic.norrelia.presentation.view.activity.NorreLiaActivity
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager

class DietPlanTemplateActivity : BaseActivity() {

    /**
     * Falls back to "notifications" both when no arguments arrive and when the bundle lacks the
     * key.
     */
    private var source: String = "notifications"

    override fun extractArguments(arguments: Bundle) {
        source =
            arguments.getString("source", "notifications")
    }

    override fun getDefaultLayout(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val lorneVikManager = LorneVikManager()
        // The DIY-disabled flag is the inverse of the interactor's isDiyEnabled.
        NorreLiaActivity.startWithDefaults(this, source, isDiyDisabled = !lorneVikManager.isDiyEnabled)
        finish()
    }
}
