/*
 * Wraps the plan list in a one-item outer adapter whose single page hosts a nested RecyclerView
 * running PlanListAdapter with the same plans and callbacks. The holder's init block wires
 * everything once: it installs the inner adapter, posts a scroll to a free plan, reports the first
 * drag to analytics, and attaches a start-gravity snap helper. Each snap passes the plan at the
 * snapped position to onSelectedState. selectedIndex and scrollPending live on the adapter, so
 * every holder it creates shares them.
 */
package app.plandetail.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.binding.ContentBinding
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.obvivio.base.utils.CrashReporter
import plan.detail.model.PlanOptions2
import plan.details.PlanDetailsAnalytics

class PlanTabsAdapter(
    private val isPitchedPlan: Boolean,
    private val isPitchedPlanTab: Boolean,
    private val plans: List<PlanOptions2>,
    private val themeColor: String?,
    private val onBuyClick: (PlanOptions2) -> Unit,
    private val onSelectedState: (PlanOptions2) -> Unit
) : RecyclerView.Adapter<PlanTabsAdapter.TabViewHolder>() {

    /**
     * Stays 0 unless a free plan is found; if several plans are free, the last one wins, so free
     * flags at positions 1 and 3 give 3.
     */
    private var selectedIndex = 0

    /**
     * A snapped position outside plans throws inside the lambda; the exception is caught and
     * logged, and onSelectedState is not called.
     */
    private val snapListener = GravitySnapHelper.SnapListener { position ->
        try {
            onSelectedState(plans[position])
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Cleared after the first drag, so month_scroll is tracked at most once per adapter instance.
     */
    private var scrollPending = true

    inner class TabViewHolder(binding: ContentBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.recyclerView.apply {
                isNestedScrollingEnabled = false

                // Passing true asks RecyclerView to remove and recycle any views left over from a
                // previous adapter.
                swapAdapter(
                    PlanListAdapter(
                        context,
                        isPitchedPlan,
                        isPitchedPlanTab,
                        plans,
                        themeColor,
                        onBuyClick
                    ), true
                )

                // Posted to the view's message queue, so the scroll is not run during holder
                // construction; errors here, and errors while logging them, are swallowed.
                post {
                    try {
                        for (plan in plans) {
                            if (plan.free) {
                                selectedIndex = plans.indexOf(plan)
                            }
                        }
                        smoothScrollToPosition(selectedIndex)
                    } catch (t: Throwable) {
                        try {
                            CrashReporter.logException(t)
                        } catch (e: Exception) {
                            // Failures while logging are ignored
                        }
                    }
                }

                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && scrollPending) {
                            PlanDetailsAnalytics.trackUserAction(
                                isPitchedPlan,
                                isPitchedPlanTab,
                                "month_scroll"
                            )
                            scrollPending = false
                        }
                    }
                })

                try {
                    val linearSnapHelper = GravitySnapHelper(Gravity.START, snapListener)
                    linearSnapHelper.attachToRecyclerView(this)

                } catch (t: Throwable) {
                    CrashReporter.logException(t)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        return TabViewHolder(
            ContentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        // No Op
    }
}
