/*
 * Binds a paged list of feature cards, each with a title, a detail text, a base image and an
 * overlay icon that pops in. There is also an optional plan button. setPlanPrice turns a plan and
 * month option into a per-month price label and rebinds every card. updateIconAnimations is driven
 * by the pager's scroll state and uses the position-to-icon map filled during binding. Loaded
 * overlay images reach startEntranceAnimation through Glide's animator and entranceListener.
 */
package app.diy.ui2

import com.bumptech.glide.request.transition.ViewPropertyTransition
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
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardItemBinding18
import app.transition.ViewPreloadTransition.ViewPreloadCallback
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.model.AvailableMonthOption
import com.obvivio.basic.diy.data.model.Description
import com.obvivio.basic.diy.data.model.LorneVik
import com.obvivio.basic.utils.UiHelper
import java.util.HashMap

internal class DiyFeaturesAdapter(
    private val context: Context,
    private val descriptionList: List<Description>,
    private val onClick: () -> Unit,
    private val planColor: Int
) : RecyclerView.Adapter<DiyFeaturesAdapter.DiyFeatureViewHolder>() {

    /**
     * Each card is the screen width minus a dimension offset, kept as a float. For example, a 1080
     * px screen with a 96 px offset gives 984.0, which becomes 984 when bound.
     */
    private val contentWidth = context.resources.displayMetrics.widthPixels - context.resources.getDimension(R.dimen.featureCardWidthOffset)

    private val inflater = LayoutInflater.from(context)
    /**
     * Overlay icons keyed by adapter position and used to animate neighbours while paging. Entries
     * are replaced when a position is bound again, and a rebound icon's old entry is dropped.
     */
    private val iconViews = HashMap<Int, ImageView>()
    private var planPriceText: String? = null
    /**
     * Glide calls this with the overlay view after the image loads, which starts the entrance
     * animation.
     */
    private val entranceListener: ViewPreloadCallback = ViewPreloadCallback { this.startEntranceAnimation(it) }
    private var selectedMonthOption: AvailableMonthOption? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setPlanPrice(planMap: Pair<LorneVik, AvailableMonthOption>?) {
        selectedMonthOption = planMap?.second
        val selectedPlan = planMap?.first
        val currencySymbol = selectedPlan?.info?.currency.orEmpty()
        val selectedMonthOption = planMap?.second
        if (selectedMonthOption != null) {
            // A zero-month option shows the whole amount instead of dividing by zero. With 1200
            // over 12 months the label gets 100.
            val monthlyPrice = if (selectedMonthOption.months == 0) {
                selectedMonthOption.subscriptionAmount
            } else {
                selectedMonthOption.subscriptionAmount / selectedMonthOption.months
            }
            planPriceText = context.getString(R.string.pricePerMonthFormat, currencySymbol, monthlyPrice)
            // The label is used in every card's button, so all bound items are refreshed.
            notifyDataSetChanged()
        }
    }

    private fun handleItemClick(view: View) {
        onClick()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyFeatureViewHolder {
        val binding = CardItemBinding18.inflate(inflater, parent, false)
        val holder = DiyFeatureViewHolder(binding)
        // The background and click listener are set once per holder, not on each bind. Every
        // card's button calls the same onClick, whatever its position.
        ViewUtils2.setViewBackground(holder.smartPlanButton, UiHelper.createCapsuleButton48dpForPlanColor(context, planColor))
        holder.smartPlanButton.setOnClickListener { this.handleItemClick(it) }
        return holder
    }

    override fun onBindViewHolder(holder: DiyFeatureViewHolder, position: Int) {
        val card = holder.card
        // The width is set on every bind so that recycled cards also match the computed content
        // width.
        val widthPx = contentWidth.toInt()
        val lp = card?.getLayoutParams()
        if (lp != null) {
            lp.width = widthPx
        }
        card?.setLayoutParams(lp)

        val featureData = descriptionList[position]
        holder.featureName.text = HtmlUtils.fromHtml(featureData.title)
        holder.featureDetail.text = HtmlUtils.fromHtml(featureData.description)
        // The drawable is cleared before loading so a recycled holder does not show its previous
        // image while the new one loads.
        holder.featureIcon1.setImageDrawable(null)
        ImageLoader2.loadImage(context, featureData.imageUrl, holder.featureIcon1)
        // The stale entry is matched by identity and removed before the new put. Otherwise a
        // recycled icon would stay listed under its old position and would be animated for the
        // wrong page.
        iconViews.values.removeAll { it === holder.featureIcon2 }
        iconViews.put(position, holder.featureIcon2)
        holder.featureIcon2.setImageDrawable(null)
        ImageLoader2.loadImageWithAnimator(context, featureData.overlayImageUrl, holder.featureIcon2,
            ViewPropertyTransition.Animator { entranceListener.onViewReady(it) })

        // The button is visible only once setPlanPrice has produced a label; until then it is
        // GONE.
        if (planPriceText != null) {
            var button: Button? = holder.smartPlanButton
            if (button != null) {
                button.setVisibility(View.VISIBLE)
            }
            button = holder.smartPlanButton
            if (button != null) {
                button.text = context.getString(R.string.smartPlanButtonLabel, planPriceText)
            }
        } else {
            val button = holder.smartPlanButton
            if (button != null) {
                button.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Hides the neighbouring icons while scrolling and pops in the current one once scrolling stops.
     */
    fun updateIconAnimations(currentPosition: Int, scrolling: Boolean) {
        // Nothing happens unless the current position has a bound icon, even while scrolling.
        val selectedIcon = iconViews[currentPosition]
        if (selectedIcon != null) {
            if (scrolling) {
                // Neighbours at position − 1 and + 1 are hidden instantly with a zero duration. A
                // missing neighbour, such as one before position 0, is skipped.
                val prevIcon = iconViews[currentPosition - 1]
                var nextIcon: ImageView? = null
                if (prevIcon != null) {
                    prevIcon.animate()
                        .scaleX(0.0f)
                        .scaleY(0.0f)
                        .alpha(0.0f)
                        .setDuration(0L)
                        .start()
                }
                nextIcon = iconViews[currentPosition + 1]
                if (nextIcon != null) {
                    nextIcon.animate()
                        .scaleX(0.0f)
                        .scaleY(0.0f)
                        .alpha(0.0f)
                        .setDuration(0L)
                        .start()
                }
            } else {
                // When scrolling stops, only the current icon is restored to full size and
                // opacity, with a one-second overshoot.
                selectedIcon.animate()
                    .alpha(1.0f)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(1000L)
                    .setInterpolator(OvershootInterpolator())
                    .start()
            }
        }
    }

    /**
     * Resets the view to zero scale and alpha first, so each newly loaded overlay grows from
     * nothing even if it was visible before.
     */
    private fun startEntranceAnimation(view: View?) {
        if (view != null) {
            view.setScaleX(0.0f)
            view.setScaleY(0.0f)
            view.setAlpha(0.0f)
            view.animate()
                .alpha(1.0f)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(1000L)
                .setInterpolator(OvershootInterpolator())
                .start()
        }
    }

    override fun getItemCount(): Int {
        return descriptionList.size
    }

    internal inner class DiyFeatureViewHolder(binding: CardItemBinding18) : RecyclerView.ViewHolder(binding.getRoot()) {
        val card: CardView
        val featureIcon1: ImageView
        val featureIcon2: ImageView
        val featureName: TextView
        val featureDetail: TextView
        val smartPlanButton: Button

        init {
            this.card = binding.cvDiyFeature
            this.featureIcon1 = binding.ivDiyFeature1
            this.featureIcon2 = binding.ivDiyFeature2
            this.featureName = binding.tvFeatureName
            this.featureDetail = binding.tvFeatureDetail
            this.smartPlanButton = binding.btGetSmartPlan
        }
    }
}
