/*
 * Base screen that shows a collapsing header with a food image, a subtitle and a description, a
 * scrolling list, and an optional action section below it. Subclasses call setupScreen, which
 * reads dimensions, sets up the toolbar and registers an app bar offset listener and a list scroll
 * listener. The offset listener is registered only after layout, because it needs the image's
 * measured position. contentPadding and imageSize stay zero until setupScreen runs, so
 * setDescription and loadFoodImage depend on it having run. setActionButton sets actionVisible,
 * and the scroll listener reads that flag.
 */
package com.obvivio.basic.norrelia.presentation.view.activity

import android.animation.FloatEvaluator
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.setPadding
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.Shimmer
import com.google.android.material.appbar.AppBarLayout
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.utils.UIUtils
import app.binding3.HomeScreenBinding
import app.norvotor.MealStackAdapter
import kotlin.math.abs

abstract class BaseNorreLiaActivity : BindingActivity<HomeScreenBinding>() {

    /**
     * Subclasses can read this but only this class writes it; it is also the distance used to
     * decide when the divider shows and when the list counts as at its bottom.
     */
    protected var contentPadding: Int = 0
        private set
    /**
     * The scroll listener shows or hides sectionTwo only while this is true.
     */
    private var actionVisible: Boolean = false
    private var imageSize: Int = 0
    private var imageCornerRadius: Int = 0

    // Scales and moves the food image and fades the header texts as the app bar collapses
    private class OffsetListener(
        private val collapseRange: Float,
        private val evaluator: FloatEvaluator,
        private val activity: BaseNorreLiaActivity,
        private val yOffset: Int,
        private val xOffset: Int
    ) : AppBarLayout.OnOffsetChangedListener {

        override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
            // Fraction of the header still expanded: offset 0 gives 1, and offset -collapseRange
            // gives 0. For example, a range of 400 and an offset of -200 give 0.5.
            val absolutePercent = 1f - (abs(offset * 1f / collapseRange) * 1f)

            // Scales from 1.0 when expanded down to 0.4 when collapsed; at 0.5 the scale is 0.7.
            val imageScale = 0.4f + (absolutePercent * 0.6f)
            // FloatEvaluator interpolates start + fraction × (end − start). At fraction 1 these
            // return the measured offsets, and at 0 they return -1.2 and 5 times contentPadding.
            val imageX = evaluator.evaluate(absolutePercent, activity.contentPadding * -1.2, yOffset)
            val imageY = evaluator.evaluate(absolutePercent, activity.contentPadding * 5.0, xOffset)
            val viewAlpha =
                when {
                    // Below half-expanded the alpha is quartered (0.4 becomes 0.1), so it jumps
                    // from 0.125 to 0.5 at the halfway point.
                    absolutePercent < 0.5 -> absolutePercent / 4
                    else -> absolutePercent
                }

            // A zero-duration animation applies the scale and position at once on every offset
            // change.
            activity.binding.avatarImage
                .animate()
                .scaleX(imageScale)
                .scaleY(imageScale)
                .x(imageY)
                .y(imageX)
                .setDuration(0)
                .start()

            when {
                // White is used only once the header is fully collapsed; any other offset uses the
                // expanded color.
                absolutePercent <= 0f -> activity.setStatusBarColor(Color.WHITE)
                else -> activity.setStatusBarColorRes(R.color.expandedStatusBarColor)
            }

            // Once the bar has moved more than twice contentPadding, both texts are fully hidden
            // whatever the fraction is.
            val viewOffsetAlpha = if (abs(offset) > activity.contentPadding * 2) 0f else viewAlpha

            // Posting defers the alpha change to a later pass of sectionOne's message queue.
            activity.binding.sectionOne.post(AlphaRunnable(activity, viewOffsetAlpha))
        }

        /**
         * Applies one alpha to both header texts; any exception is swallowed.
         */
        class AlphaRunnable(private val activity: BaseNorreLiaActivity, private val alpha: Float) : Runnable {

            override fun run() {
                try {
                    activity.binding.subtitleText.animate().alpha(alpha).setDuration(0).start()
                    activity.binding.titleText.animate().alpha(alpha).setDuration(0).start()
                } catch (ignored: Exception) {
                }
            }
        }
    }

    private fun setStatusBarColor(color: Int) {
        val window = window
        window.statusBarColor = color
    }

    private fun setStatusBarColorRes(@ColorRes color: Int) {
        setStatusBarColor(ContextCompat.getColor(this, color))
    }

    override fun inflateBinding(): HomeScreenBinding {
        return HomeScreenBinding.inflate(layoutInflater)
    }

    open fun setupScreen() {
        imageSize = resources.getDimensionPixelSize(R.dimen.foodImageSize)
        // The corner radius is 40% of the image size, so 100 px gives 40.
        imageCornerRadius = (imageSize / 2.5).toInt()
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // The subclass's getPageTitle is called here, during setup.
        setScreenTitle(getPageTitle())
        contentPadding = resources.getDimensionPixelSize(R.dimen.contentPadding)

        // Posting waits for layout so that the heights and on-screen locations are real rather
        // than zero.
        binding
            .appBar
            .post {
                try {
                    val appBarOffset = IntArray(2)
                    binding.appBar.getLocationOnScreen(appBarOffset)
                    val imageOffset = IntArray(2)
                    binding.avatarImage.getLocationOnScreen(imageOffset)

                    // Position of the image relative to the app bar's top-left corner, used as the
                    // expanded end of the interpolation.
                    val xOffset = imageOffset[0] - appBarOffset[0]
                    val yOffset = imageOffset[1] - appBarOffset[1]

                    val density = resources.displayMetrics

                    // Scroll distance over which the animation runs, equal to the bar height minus
                    // 81dp. For example, 600 px at density 2 gives 600 − 162 = 438.
                    val collapseRange =
                        binding.appBar.height - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 81f, density)

                    val evaluator = FloatEvaluator()
                    binding.sectionOne?.visibility = View.INVISIBLE
                    binding.collapsingToolbar?.visibility = View.INVISIBLE
                    binding
                        .appBar
                        .addOnOffsetChangedListener(
                            OffsetListener(collapseRange, evaluator, this, yOffset, xOffset)
                        )
                } catch (ignored: Exception) {
                }
            }

        // Shows the divider once scrolled and hides the action section while scrolling down
        binding.recyclerList.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val scrolledY = recyclerView.computeVerticalScrollOffset()
                    // Pixels still left to scroll before the end of the list.
                    val bottom = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent() - scrolledY
                    val isInBottom = bottom <= contentPadding

                    // The divider appears only after the list has scrolled at least contentPadding
                    // from its top.
                    if (scrolledY < contentPadding) {
                        binding.dividerBottom?.visibility = View.GONE
                    } else {
                        binding.dividerBottom?.visibility = View.VISIBLE
                    }

                    if (actionVisible) {
                        // Visibility is read once before either change, so one scroll event
                        // toggles the section at most once.
                        val visible = binding.sectionTwo?.visibility == View.VISIBLE
                        // Scrolling down hides the action section unless the list is within
                        // contentPadding of its end.
                        if (dy > 0 && visible && !isInBottom) {
                            binding.sectionTwo?.visibility = View.GONE
                        }

                        // Scrolling up, or reaching the bottom, shows the section again.
                        if ((dy <= 0 || isInBottom) && !visible) {
                            binding.sectionTwo?.visibility = View.VISIBLE
                        }
                    }
                }
            }
        )

        binding.shimmerContainer?.setShimmer(
            Shimmer
                .AlphaHighlightBuilder()
                .setDuration(1000)
                .setIntensity(0.35f)
                .build()
        )

        binding.recyclerList.layoutManager = LinearLayoutManager(this)

        binding.recyclerList.layoutAnimation = AnimationUtils.loadLayoutAnimation(this, R.anim.listLayoutAnimation)
        val itemAnimator = binding.recyclerList.itemAnimator
        if (itemAnimator is DefaultItemAnimator) {
            // Turning off change animations stops the item animator from cross-fading items when
            // they are updated in place.
            itemAnimator.supportsChangeAnimations = false
        }
    }

    fun setDietPlanAdapter(adapter: MealStackAdapter) {
        binding.recyclerList.adapter = adapter
    }

    /**
     * A null or blank description makes the text invisible while keeping its space, and clears it.
     */
    fun setDescription(description: String?, descClick: View.OnClickListener?) {
        if (description.isNullOrBlank()) {
            binding.titleText?.visibility = View.INVISIBLE
            binding.titleText.text = ""
            return
        }

        binding.titleText?.visibility = View.VISIBLE

        binding.titleText.text = description

        // The clickable style adds a top margin, uniform padding and a background. The other
        // branch sets only the text color and clears the background.
        if (descClick != null) {
            binding.titleText?.setTextAppearance(R.style.clickableTextAppearance)
            binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.clickableTextColor))
            binding.titleText.setBackgroundResource(R.drawable.clickableTextBackground)
            binding.titleText.setOnClickListener(descClick)
            val layoutParams = binding.titleText.layoutParams

            if (layoutParams is LinearLayout.LayoutParams) {
                layoutParams.topMargin = contentPadding
                layoutParams.bottomMargin = 0
            }

            // This sets all four sides to contentPadding.
            binding.titleText.setPadding(contentPadding)
        } else {
            binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.descriptionTextColor))
            binding.titleText.setBackgroundResource(0)
        }
    }

    fun setFoodImage(imageRes: Int) {
        binding.avatarImage.setImageResource(imageRes)
        // The same image appears in both the header and the button bar.
        binding.buttonBar.image.setImageResource(imageRes)
    }

    /**
     * Each view gets its own placeholder, built from foodName at imageSize. Before setupScreen,
     * that size is zero.
     */
    fun loadFoodImage(foodName: String?, imageUrl: String) {
        ImageLoader2.loadRoundedImage(
            this,
            imageUrl,
            binding.avatarImage,
            UIUtils.getRectTextDrawable(foodName, imageSize, imageSize, imageCornerRadius)
        )

        ImageLoader2.loadRoundedImage(
            this,
            imageUrl,
            binding.buttonBar.image,
            UIUtils.getRectTextDrawable(foodName, imageSize, imageSize, imageCornerRadius)
        )
    }

    /**
     * The title goes to both the header subtitle and the action bar.
     */
    fun setScreenTitle(name: CharSequence) {
        binding.subtitleText.text = name
        supportActionBar?.title = name
    }

    fun setActionButton(actionString: String?, onClick: View.OnClickListener?) {
        // Both a non-blank label and a listener are needed; otherwise the section is hidden and
        // the scroll listener stops toggling it.
        if (actionString.isNullOrBlank() || onClick == null) {
            binding.sectionTwo?.visibility = View.GONE
            actionVisible = false
        } else {
            actionVisible = true
            binding.sectionTwo?.visibility = View.VISIBLE
            binding.actionButton.text = actionString
            binding.actionButton.setOnClickListener(onClick)
        }
    }

    abstract fun getPageTitle(): CharSequence
}
