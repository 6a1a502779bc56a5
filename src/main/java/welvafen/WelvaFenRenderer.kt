package welvafen

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import app.binding3.PagerScreenBinding
import com.obvivio.base.utils.CrashReporter
import plan.cards.render.LowCostUtils

/**
 * Utility for rendering US plan configurations dynamically.
 */
object WelvaFenRenderer {

    /**
     * Hide the plan-related views.
     * @param paymentScreenBinding The payment screen binding.
     */
    private fun hideAllViews(paymentScreenBinding: PagerScreenBinding) {
        paymentScreenBinding.apply {
            textThree?.visibility = View.GONE
            textTwo?.visibility = View.GONE
            textOne?.visibility = View.GONE
            linearThree?.visibility = View.GONE
            frameOne?.visibility = View.GONE
        }
    }

    /**
     * Entry point to render US plans into the given view container.
     *
     * @param context    Context used for inflating the plan layouts.
     * @param container  Container view that hosts the generated plan layouts.
     * @param planConfig Parsed plan configurations.
     */
    fun setupWelvaFen(context: Context, container: View?, planConfig: USPlanConfig?) {
        // Basic validations
        if (container == null) {
            // Without a container there is nothing to bind or hide, so this is only logged.
            CrashReporter.logException(Exception("view is null in setupWelvaFen"))
            return
        }

        val paymentScreenBinding = PagerScreenBinding.bind(container)

        // Any missing config hides every plan view, so stale content never shows.
        if (planConfig == null) {
            hideAllViews(paymentScreenBinding)
            return
        }

        val planConfigs = planConfig.planConfigs
        if (planConfigs.isNullOrEmpty()) {
            hideAllViews(paymentScreenBinding)
            return
        }

        val llTextviewThree = paymentScreenBinding.linearThree
        // Cleared first so repeated calls do not stack duplicate plan views.
        llTextviewThree.removeAllViews()
        llTextviewThree.setBackgroundColor(Color.TRANSPARENT)

        // These views are hidden because the plan list inside linearThree takes their place.
        paymentScreenBinding.viewStub?.visibility = View.GONE
        paymentScreenBinding.frameOne?.visibility = View.GONE
        paymentScreenBinding.textThree?.visibility = View.GONE
        paymentScreenBinding.textTwo?.visibility = View.GONE
        paymentScreenBinding.textOne?.visibility = View.GONE

        // Plan layouts are inflated off the main thread, so children may appear after this method
        // returns.
        val inflater = AsyncLayoutInflater(context)
        LowCostUtils.addPlanConfigCards(
            context,
            planConfigs!!,
            llTextviewThree,
            inflater
        )
        // Shown right away, before the asynchronous inflation has finished.
        llTextviewThree.visibility = View.VISIBLE
    }
}
