/*
 * A list row that shows calories eaten against a calorie budget as an animated progress ring,
 * styled by whether the tracker is locked. It also shows a nutrition-insights area, and it
 * collects a flow of banner states to keep that area current. bind fills the label and the
 * progress ring, applies styling, then calls bindState with the cached banner state. emit updates
 * that cached state and, once a binding is held, redraws it on the main dispatcher. Because the
 * cached fields are shared, a later bind shows whatever emit last stored. Clicks on the banner or
 * the header open deeplinks and record tracking events.
 */
package com.obvivio.food_ui.food_logs.view.adapter

import analytics.sendAnalytics as save
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeeplinkHandler
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.nutrition.insight.domain.constants.FtUXBanner
import com.xwray.groupie.viewbinding.BindableItem
import app.dashboard.model.NutritionBannerStateInfo as NutritionBannerStateInfoHolder
import app.dashboard.model.NutritionInsightsStateInfo
import app.ui.binding4.ProgressItemBinding
import lanletor.items.BudgetProgressItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import mivirio.MiviRioTracker
import viewutils.isValidUrl

class FoodSummaryItemVH(
    private val isTrackerLocked: Boolean,
    private val context: Context,
    private val budgetProgressItem: BudgetProgressItem,
    private val riaInsightsEnabled: Boolean,
    private val insightEnabled: Boolean,
    insightObDone: Boolean,
    private val ftUXBanner: FtUXBanner?,
    private val currentDate: () -> String,
    private val onNutritionObBannerClick: () -> Unit,
    private val onInsightsClicked: () -> Unit,
) : BindableItem<ProgressItemBinding>(), FlowCollector<NutritionBannerStateInfoHolder?> {
    /**
     * Set once the progress animation has started, so later binds of this item jump straight to
     * the value instead of replaying it.
     */
    private var animated = false
    /**
     * Last binding passed to bind; emit redraws through it and does nothing visual while it is
     * still null.
     */
    private var binding: ProgressItemBinding? = null
    /**
     * Starts as the inverse of insightObDone, and each emitted state overwrites it.
     */
    private var isFirstTimeOb: Boolean = !insightObDone
    private var stateInfo: NutritionInsightsStateInfo? = null
    private var currentFtUXBanner: FtUXBanner? = ftUXBanner

    override fun getLayout(): Int {
        return R.layout.itemFoodSummary
    }

    /**
     * The id follows calories eaten, so it changes whenever the eaten count changes.
     */
    override fun getId(): Long {
        return budgetProgressItem.getCaloriesEaten().toLong()
    }

    override fun bind(
        viewBinding: ProgressItemBinding,
        position: Int,
    ) {
        binding = viewBinding
        // Zero or negative calories eaten shows only the budget; otherwise it shows eaten out of
        // budget.
        viewBinding.label.text =
            if (budgetProgressItem.getCaloriesEaten() <= 0) {
                context.getString(
                    R.string.calorieBudgetOnly,
                    budgetProgressItem.getCalorieBudget(),
                )
            } else {
                context.getString(
                    R.string.caloriesEatenOfBudget,
                    budgetProgressItem.getCaloriesEaten(),
                    budgetProgressItem.getCalorieBudget(),
                )
            }
        // Percentage of the budget eaten: for example, 1500 of 2000 gives 75, while 2500 of 2000
        // gives 125, which the next check caps at 100.
        var caloriesConsumed: Float =
            budgetProgressItem.getCaloriesEaten().toFloat() /
                budgetProgressItem.getCalorieBudget() * 100
        if (caloriesConsumed > 100) {
            caloriesConsumed = 100f
        }
        // Animates from 0 to the percentage over one second, only on the first bind with a nonzero
        // value.
        if (caloriesConsumed != 0f && !animated) {
            val anim = ValueAnimator.ofFloat(0f, caloriesConsumed)
            anim.addUpdateListener { valueAnimator: ValueAnimator ->
                viewBinding.progress.setProgress((valueAnimator.animatedValue as Float).toInt())
            }
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.duration = 1000L
            anim.start()
            animated = true
        } else {
            viewBinding.progress.progress = caloriesConsumed.toInt()
        }
        // Ensure the progress percentage is within the range [0, 100]
        caloriesConsumed = caloriesConsumed.coerceIn(0f, 100f)
        // Sets the final value at once; while an animation runs, its update callbacks overwrite
        // this, climbing from 0 back to the same value.
        viewBinding.progress.progress = caloriesConsumed.toInt()

        styleProgressAndIcon(viewBinding)
        styleLabel(viewBinding)
        styleImage(viewBinding)

        // RIA
        viewBinding.image.setOnClickListener { onInsightsClicked() }
        viewBinding.image.isVisible = riaInsightsEnabled
        // Uses the cached fields rather than the constructor values, so a rebind keeps the latest
        // state that emit received.
        bindState(
            viewBinding,
            insightEnabled,
            isFirstTimeOb,
            stateInfo,
            currentFtUXBanner,
        )
    }

    /**
     * Locked trackers get the locked stroke colour and icon background; the others get the accent
     * colour.
     */
    private fun styleProgressAndIcon(holder: ProgressItemBinding) {
        if (isTrackerLocked) {
            holder.progress.setFinishedStrokeColor(ContextCompat.getColor(context, R.color.lockedProgress))
            holder.icon.setBackgroundResource(R.drawable.bgIconLocked)
        } else {
            holder.progress.setFinishedStrokeColor(
                ContextCompat.getColor(context, R.color.accent),
            )
            holder.icon.setBackgroundResource(R.drawable.bgIcon)
        }
    }

    private fun styleImage(holder: ProgressItemBinding) {
        if (isTrackerLocked) {
            holder.image.setBackgroundResource(R.drawable.bgImageLocked)
            holder.image.setColorFilter(
                ContextCompat.getColor(context, R.color.lockedImageTint),
            )
        } else {
            holder.image.setBackgroundResource(R.drawable.bgImage)
            holder.image.setColorFilter(ContextCompat.getColor(context, R.color.accent))
        }
    }

    private fun styleLabel(holder: ProgressItemBinding) {
        if (isTrackerLocked) {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.labelLocked))
        } else {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.labelDefault))
        }
    }

    override fun initializeViewBinding(view: View): ProgressItemBinding {
        return ProgressItemBinding.bind(view)
    }

    /**
     * A null value clears the first-time flag and the state info but leaves the banner and the
     * drawn views as they are until the next bind. Values for a date other than currentDate() are
     * ignored entirely.
     */
    override suspend fun emit(value: NutritionBannerStateInfoHolder?) {
        if (value == null) {
            isFirstTimeOb = false
            stateInfo = null
            return
        }

        if (value.date != currentDate()) {
            return
        }

        isFirstTimeOb = value.isFirstOb

        stateInfo = value.stateInfo
        currentFtUXBanner = value.ftUXBanner

        // View changes run on the main dispatcher, and any exception from bindState is reported to
        // CrashReporter instead of ending the collection.
        withContext(Dispatchers.Main) {
            binding?.let {
                try {
                    bindState(
                        it,
                        insightEnabled,
                        value.isFirstOb,
                        value.stateInfo,
                        value.ftUXBanner,
                    )
                } catch (e: Throwable) {
                    CrashReporter.logException(e)
                }
            }
        }
    }

    /**
     * Acts only when the view's background is a GradientDrawable. Each colour string is parsed
     * with a fallback colour. A list with one parsed colour c becomes [c, c], and a null or empty
     * list becomes two fallback colours, so the drawable always gets at least two colours.
     */
    private fun applyGradientColors(
        view: View,
        colors: List<String>?,
    ) {
        val gradientDrawable = view.background as? GradientDrawable ?: return
        val fallbackColor = ContextCompat.getColor(context, R.color.gradientFallback)
        val gradientColors: IntArray =
            if (colors != null) {
                colors
                    .map { colorString ->
                        ViewUtils2.getParsedColor(
                            colorString,
                            fallbackColor,
                        )
                    }.let {
                        if (it.size < 2) {
                            val firstOrNull = it.firstOrNull() ?: fallbackColor
                            intArrayOf(firstOrNull, firstOrNull)
                        } else {
                            it.toIntArray()
                        }
                    }
            } else {
                intArrayOf(fallbackColor, fallbackColor)
            }

        gradientDrawable.colors = gradientColors
        view.background = gradientDrawable
    }

    /**
     * Hides the view when the URL is not valid; callers pass an empty string for a missing icon,
     * which hides it.
     */
    private fun loadIcon(imageView: ImageView, iconUrl: String) {
        if (iconUrl.isValidUrl()) {
            imageView.isVisible = true
            ImageLoader2.loadImage(
                imageView.context,
                iconUrl,
                imageView,
            )
        } else {
            imageView.isVisible = false
        }
    }

    /**
     * The first-time banner needs isFirstOb to be true and the header needs it to be false, so the
     * two are never visible together. Both are hidden when insightEnabled is false.
     */
    private fun bindState(
        holder: ProgressItemBinding,
        insightEnabled: Boolean,
        isFirstOb: Boolean,
        stateInfo: NutritionInsightsStateInfo?,
        ftUXBanner: FtUXBanner?,
    ) {
        holder.container.run {
            isVisible = insightEnabled && isFirstOb
            if (isVisible) {
                // When no banner is given, the badge falls back to FT_UX1's image.
                holder.badge.setImageResource(
                    (ftUXBanner ?: FtUXBanner.FT_UX1).resId,
                )
            }
            setOnClickListener(infoClickListener)
        }

        holder.header.root.run {
            setOnClickListener(rootClickListener)
            this.isVisible = insightEnabled && stateInfo != null && !isFirstOb
            // The state is stored as the tag so that rootClickListener reads it at click time.
            // When the state is null, the header is hidden and its old texts stay untouched.
            tag = stateInfo
            holder.header.apply {
                if (stateInfo != null) {
                    titleText.text = stateInfo.title
                    subtitleText.text = stateInfo.subtitle
                    loadIcon(
                        imageView = imageStart,
                        iconUrl = stateInfo.startIcon ?: "",
                    )
                    loadIcon(
                        imageView = imageEnd,
                        iconUrl = stateInfo.endIcon ?: "",
                    )
                    val root = holder.header.root
                    applyGradientColors(root, stateInfo.backgroundColor)
                }
            }
        }
    }

    /**
     * The deeplink key depends on whether any calories have been eaten. The tracked banner id
     * comes from the constructor's ftUXBanner, not from the value updated by emit, and falls back
     * to FT_UX1's id.
     */
    private val infoClickListener =
        View.OnClickListener { v: View ->
            DeeplinkHandler.handleDeeplink(
                v.context,
                if (budgetProgressItem.getCaloriesEaten() <=
                    0
                ) {
                    "hmein://activity/IxtevoContent?key=nutrition_insights_ftux"
                } else {
                    "hmein://activity/IxtevoContent?key=nutrition_insights_ftux_view_insights"
                },
                "food_logs",
            )
            onNutritionObBannerClick()
            MiviRioTracker.trackLanleTorClick(
                ftUXBanner?.bannerId ?: FtUXBanner.FT_UX1.bannerId,
            )
            MiviRioTracker.trackUserFtux(source = "food_logs")
        }

    /**
     * Does nothing unless the tag holds a NutritionInsightsStateInfo. If the state has a click
     * action in its analytics info, that action is sent through save, the import alias for
     * sendAnalytics. If the state has an action, it is opened as a deeplink with the food_logs
     * source.
     */
    private val rootClickListener =
        View.OnClickListener { v: View ->
            (v.tag as? NutritionInsightsStateInfo)?.run {
                analyticsInfo?.findClickAction()?.run {
                    save()
                }
                action?.run {
                    DeeplinkHandler.handleDeeplink(v.context, this, "food_logs")
                }
            }
        }
}
