/*
 * Shows a row of feature cards, one per Description, each with HTML title and detail text, a base
 * image and an overlay image that animates in once it has loaded. updatePlan turns the chosen
 * month option into a per-month price label and rebinds every card, so each action button either
 * shows that label or is hidden; a button tap calls onClick. Overlay ImageViews are remembered by
 * the position they were bound at, so animateScrollPosition, driven by scroll state, can hide the
 * neighbours while scrolling and pop the current one in when it settles. Buttons stay hidden until
 * updatePlan gets a non-null option.
 */
package adapters2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import binding.CardButtonBinding
import app.transition.ViewPreloadTransition
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.model.Description
import com.obvivio.basic.low_cost_plan.model.LowCostAvailableMonthOption
import com.obvivio.basic.low_cost_plan.model.LowCostPlan
import com.obvivio.basic.utils.UiHelper
import java.util.HashMap
import kotlin.Pair

/**
 * planColor only styles each button's capsule background, and descriptionList alone sets the item
 * count.
 */
@StabilityInferred(parameters = 0)
class LowCostFeatureAdapter(
    private val context: Context,
    private val descriptionList: List<Description>,
    private val onClick: () -> Unit,
    private val planColor: Int,
) : RecyclerView.Adapter<LowCostFeatureAdapter.FeatureViewHolder>() {
    // Each card spans the screen width minus the horizontal margin
    private val cardWidth: Float =
        (context.resources.displayMetrics.widthPixels - context.resources.getDimension(R.dimen.low_cost_feature_card_margin)).toFloat()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Written in onBindViewHolder and read by animateScrollPosition; a position that was never
     * bound looks up null, which means there is nothing to animate.
     */
    private val imageViews: MutableMap<Int?, ImageView?> = HashMap<Int?, ImageView?>()
    /**
     * Passed to loadImageWithAnimator so that, once the overlay is shown, animateIn grows it from
     * nothing to full size.
     */
    private val imageListener: ViewPreloadTransition.ViewPreloadCallback =
        ViewPreloadTransition.ViewPreloadCallback { view ->
            animateIn(
                view
            )
        }
    /**
     * Shared by every card and set only in updatePlan; null means no option is chosen, so buttons
     * are hidden.
     */
    private var selectedLabel: String? = null
    private var selectedOption: LowCostAvailableMonthOption? = null

    inner class FeatureViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.card_button, parent, false)) {
        private val binding: CardButtonBinding

        val iconOne: ImageView
        val iconTwo: ImageView
        val button: Button
        val cardView: CardView

        val detailView: TextView
        val nameView: TextView

        init {
            binding = CardButtonBinding.bind(this.itemView)

            this.cardView = binding.cardRoot
            this.iconOne = binding.imageFirst
            this.iconTwo = binding.imageSecond
            this.nameView = binding.textValue
            this.detailView = binding.textLabel
            this.button = binding.buttonAction
        }
    }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        // The width is set on every bind, and the float width is truncated to whole pixels.
        val layoutParams = holder.cardView.layoutParams
        layoutParams?.width = this.cardWidth.toInt()
        holder.cardView.layoutParams = layoutParams
        val description = descriptionList[position]
        holder.nameView.text = HtmlUtils.fromHtml(description.title)
        holder.detailView.text = HtmlUtils.fromHtml(description.description)
        // Clearing first stops a recycled holder from showing the previous card's image while the
        // new one loads.
        holder.iconOne.setImageDrawable(null)
        ImageLoader.loadImage(
            context, description.imageUrl,
            holder.iconOne
        )

        // Overwrites any earlier view stored at this position with the holder now bound here.
        imageViews.put(position, holder.iconTwo)
        holder.iconTwo.setImageDrawable(null)

        ImageLoader.loadImageWithAnimator(
            context,
            description.overlayImageUrl,
            holder.iconTwo,
            imageListener
        )

        // Every card shows the same label because it comes from one adapter-wide field.
        if (selectedLabel != null) {
            holder.button.visibility = View.VISIBLE
            holder.button.text =
                context.getString(R.string.get_plan_for_price, selectedLabel)
        } else {
            holder.button.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val viewHolder = FeatureViewHolder(inflater, parent)
        // Done once per holder at creation because planColor is fixed for the adapter's lifetime.
        ViewUtils.setViewBackground(
            viewHolder.button,
            UiHelper.createCapsuleButton48dpForPlanColor(context, planColor)
        )
        // No position is passed on, so every card's button fires the same callback.
        viewHolder.button.setOnClickListener { view -> this.onFeatureClicked(view) }
        return viewHolder
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updatePlan(updated: Pair<LowCostPlan?, LowCostAvailableMonthOption?>?) {
        this.selectedOption = updated?.second
        val currency = updated?.first?.info?.currency ?: ""

        // A null pair or option clears the label and rebinds, so every card hides its button.
        val option = updated?.second ?: run {
            this.selectedLabel = null
            notifyDataSetChanged()
            return
        }
        val monthsSelected = option.months
        // Integer division gives a monthly price: months 12 and amount 1200 give 100, 1000 over 12
        // gives 83, and months 0 keeps the whole amount instead of dividing by zero.
        val subscriptionAmount: Int =
            if (monthsSelected == 0) option.subscriptionAmount else (option.subscriptionAmount / monthsSelected)
        this.selectedLabel = this.context.getString(
            R.string.price_per_month,
            currency,
            subscriptionAmount
        )

        // The label is shared, so all cards must be rebound, not just one.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return descriptionList.size
    }

    // While scrolling the neighbouring overlay icons are hidden at once; when settled the current one pops in
    fun animateScrollPosition(currentPosition: Int, isScrolling: Boolean) {
        val activeView = imageViews[currentPosition]
        if (activeView == null) {
            return
        }

        // currentPosition 3 hides the views at 2 and 4 while scrolling; the view at 3 is left as
        // it is.
        if (isScrolling) {
            val nextIndex = currentPosition + 1

            val previousView = imageViews[currentPosition - 1]
            // Duration 0 applies the hide at once and leaves scale and alpha at 0, so the settle
            // animation starts from hidden.
            previousView?.animate()?.scaleX(0f)?.scaleY(0f)?.alpha(0f)?.setDuration(0)
                ?.start()

            val nextView = imageViews[nextIndex]
            nextView?.animate()?.scaleX(0f)?.scaleY(0f)?.alpha(0f)?.setDuration(0)
                ?.start()
        } else {
            // The overshoot makes the icon grow slightly past full size before settling, over 1000
            // ms.
            activeView.animate().alpha(1f).scaleX(1f).scaleY(1f)
                .setDuration(1000)
                .setInterpolator(OvershootInterpolator()).start()
        }
    }

    private fun onFeatureClicked(view: View) {
        onClick.invoke()
    }

    companion object {
        /**
         * It resets to hidden before animating, so the pop-in always starts from zero even if the
         * view was already visible; a null view is ignored.
         */
        private fun animateIn(view: View?) {
            if (view == null) return

            view.scaleX = 0f
            view.scaleY = 0f
            view.alpha = 0f
            view.animate().alpha(1f).scaleX(1f).scaleY(1f)
                .setDuration(1000)
                .setInterpolator(OvershootInterpolator()).start()
        }
    }
}
