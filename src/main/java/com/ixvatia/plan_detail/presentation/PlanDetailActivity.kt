/*
 * Hosts one PlanDetailFragment for the plan id taken from the launch extras, and reports screen
 * open and close to a PlanDetailTracker. The fragment is added under the tag "planDetailV6" on
 * first creation, and back presses look it up by that same tag so it can consume them first.
 */
package com.ixvatia.plan_detail.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.FragmentUtils
import databinding.PlanDetailBinding
import com.obvivio.basic.R
import tracking.PlanDetailTracker

class PlanDetailActivity : BindingActivity<PlanDetailBinding>() {

    /**
     * Stays -1 when the "plan_id" extra is missing, and that value still reaches the fragment and
     * the tracker.
     */
    private var planId: Int = -1
    private val tracker = PlanDetailTracker()

    override fun inflateBinding(): PlanDetailBinding = PlanDetailBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        planId = arguments.getInt("plan_id", -1)
    }

    override val applyBottomInset: Boolean = true

    override val optInForEdgeToEdge: Boolean = true

    override val isLightStatusBars: Boolean = false

    /**
     * If no fragment carries the tag, or its handleBackPress returns false, the default back
     * handling runs.
     */
    override fun onBackPressed() {
        val fragment =
            supportFragmentManager.findFragmentByTag("planDetailV6") as? PlanDetailFragment
        if (fragment?.handleBackPress() == true) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        // Runs on first creation only, not on recreation. planId is -1 when the "plan_id" extra is
        // absent.
        if (savedInstanceState == null) {
            FragmentUtils.replaceFragmentWithTag(
                supportFragmentManager,
                PlanDetailFragment.newInstance(planId),
                R.id.fragmentContainer,
                "planDetailV6"
            )
            tracker.trackOpen(planId, true)
        }
    }

    override fun onDestroy() {
        tracker.trackClose()
        super.onDestroy()
    }

    companion object {
        /**
         * Only id goes into the intent, under the key that extractArguments reads.
         */
        fun start(context: Context, id: Int?, isSmartPlan: Boolean = false) {
            context.startActivity(Intent(context, PlanDetailActivity::class.java).apply {
                putExtra("plan_id", id)
            })
        }

        /**
         * A null id is written into the link as the text null.
         */
        fun buildDeepLink(id: Int?): String {
            return "exampleapp://activity/PlanDetailsActivityV6?plan_id=$id"
        }

    }

}
