/*
 * Base screen that shows a list of meal cards under a collapsing header with a food image, a title
 * and a description, plus an optional action footer. Subclasses supply screenTitle. setupViews
 * sets the image sizes, the gutter and all listeners, so the other methods rely on it having run.
 * After the first layout pass, the image's start position relative to the app bar is measured and
 * given to HeaderOffsetListener. On each app bar offset, that listener scales and moves the image,
 * switches the status bar color, and fades the texts through a posted HeaderAlphaRunnable.
 */
package com.obvivio.basic.norrelia.presentation.view.activity

import android.animation.FloatEvaluator
import android.graphics.Color
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.Shimmer
import com.google.android.material.appbar.AppBarLayout
import com.obvivio.base.BaseViewBindingActivity
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.databinding.DiyLikedBinding
import com.obvivio.basic.norrelia.presentation.view.adapter.MealCardStackAdapter
import com.obvivio.basic.utils.UIUtils

import kotlin.math.abs

abstract class DiyLikedBaseActivity : BaseViewBindingActivity<DiyLikedBinding>() {
    // Scales and moves the food image and fades the header texts while the app bar collapses
    class HeaderOffsetListener(
        private val collapseDistance: Float,
        private val evaluator: FloatEvaluator,
        private val activity: DiyLikedBaseActivity,
        private val endY: Int,
        private val endX: Int
    ) : AppBarLayout.OnOffsetChangedListener {

        /**
         * verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses,
         * so rawFraction runs from 1 toward 0 at collapseDistance pixels; it is not clamped and
         * goes negative past that.
         */
        override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
            // For example, collapseDistance 400 and verticalOffset -100 give 1 - 0.25 = 0.75.
            val rawFraction = 1 - abs((verticalOffset * 1.0f / collapseDistance * 1.0f))
            // Scale falls linearly from 1.0 when expanded to 0.4 at full collapse; at 0.75 it is
            // 0.85.
            val scale = (0.4f + .6f * rawFraction)
            // FloatEvaluator returns start + fraction * (end - start), so y moves from -1.2
            // gutters when collapsed to endY when expanded; with gutter 16, endY 200 and fraction
            // 0.75 this gives -19.2 + 0.75 * 219.2 = 145.2.
            val y = evaluator.evaluate(
                rawFraction,
                -1.2 * activity.gutter,
                endY
            )
            // Same interpolation horizontally, from 5 gutters when collapsed to endX when
            // expanded.
            val x = evaluator.evaluate(
                rawFraction,
                (5.0 * activity.gutter),
                endX
            )
            // Below half expansion the alpha is quartered so the texts drop fast: 0.4 gives 0.1,
            // while 0.6 stays 0.6.
            val itemAlpha = if (rawFraction < 0.5) rawFraction / 4 else rawFraction
            // Duration 0 applies the values at once on each offset change instead of animating
            // them.
            activity.binding.ivFood.animate()
                .scaleX(scale)
                .scaleY(scale)
                .x(x)
                .y(y)
                .setDuration(0)
                .start()

            // The status bar turns white only at or past full collapse; otherwise it uses the
            // header background color.
            if (rawFraction <= 0.0f) {
                activity.setStatusBarColorOf(Color.WHITE)
            } else {
                activity.setStatusBarColorResOf(R.color.headerBackground)
            }

            // The texts are hidden entirely once the bar has moved more than two gutters, for
            // example past 32 px with a 16 px gutter, whatever itemAlpha is.
            val updatedItemAlpha = if (abs(verticalOffset) > 2 * activity.gutter) {
                0.0f
            } else {
                itemAlpha
            }

            // The alpha is applied in a runnable posted to the header layout, so it runs later
            // from the main thread queue, not inside this callback.
            activity.binding.llDiyDietinderHeader.post(
                HeaderAlphaRunnable(activity, updatedItemAlpha)
            )
        }

        /**
         * Holds the activity until it runs; any exception from the binding or the animators is
         * swallowed.
         */
        class HeaderAlphaRunnable(
            private val activity: DiyLikedBaseActivity,
            private val alpha: Float
        ) : Runnable {
            override fun run() {
                try {
                    activity.binding.tvTitle.animate()
                        .alpha(alpha)
                        .setDuration(0)
                        .start()

                    activity.binding.tvDescription.animate()
                        .alpha(alpha)
                        .setDuration(0)
                        .start()
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * True only while showActionButton has shown the footer; the scroll listener leaves the footer
     * alone while it is false.
     */
    private var actionShown = false
    /**
     * Pixel size read in setupViews; it stays 0 before that, which makes the placeholder drawables
     * zero-sized.
     */
    private var imageSize: Int = 0
    /**
     * Letter size for the placeholder drawable, imageSize / 2.5 truncated, so 100 px gives 40.
     */
    private var textSize = 0
    /**
     * Gutter in pixels, read in setupViews and used as the unit for header offsets, scroll
     * thresholds, margins and padding; the public getter lets HeaderOffsetListener read it.
     */
    var gutter = 0
        private set

    /**
     * Shown in both the header title and the toolbar through setScreenTitle during setupViews.
     */
    abstract val screenTitle: CharSequence

    override fun createBinding(): DiyLikedBinding {
        return DiyLikedBinding.inflate(layoutInflater)
    }

    open fun setupViews() {
        imageSize = resources.getDimensionPixelSize(R.dimen.foodImageSize)
        textSize = (imageSize / 2.5).toInt()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setScreenTitle(screenTitle)
        gutter = resources.getDimensionPixelSize(R.dimen.gutter)
        val header = binding.appbar
        // Screen positions and the bar height are only valid after layout, so they are measured in
        // a posted runnable.
        header.post(object : Runnable {
            override fun run() { // initial stats
                try {
                    val initials = IntArray(2)
                    binding.appbar.getLocationOnScreen(initials)
                    val finals = IntArray(2)
                    binding.ivFood.getLocationOnScreen(finals)
                    // Offset of the image from the app bar on screen; these become endX and endY,
                    // the targets for the expanded state.
                    val xStart = finals[0] - initials[0]
                    val yStart = finals[1] - initials[1]
                    // The collapse distance is the bar height minus 81 dp; a 600 px bar at density
                    // 2 gives 600 - 162 = 438.
                    val totalDistance =
                        binding.appbar.height - TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            81f,
                            resources.displayMetrics
                        )
                    val evaluator = FloatEvaluator()
                    // The header layout and its shadow are made invisible here, before the
                    // listener is attached.
                    binding.llDiyDietinderHeader?.setVisibility(View.INVISIBLE)
                    binding.viewHeaderShadow?.setVisibility(View.INVISIBLE)
                    // The listener is added only after measurement, so offsets that arrive earlier
                    // are not handled.
                    binding.appbar.addOnOffsetChangedListener(
                        HeaderOffsetListener(
                            totalDistance,
                            evaluator,
                            this@DiyLikedBaseActivity,
                            yStart,
                            xStart
                        )
                    )
                } catch (e: java.lang.Exception) {
                    // ignored exception
                }
            }
        })

        binding.rvMeals.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // remaining counts the pixels left below the visible window: range 2000, extent
                // 800 and offset 1150 leave 50, which is not within a 16 px gutter.
                val scrollY = recyclerView.computeVerticalScrollOffset()
                val remaining =
                    recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent() - scrollY
                val isBottomReached = remaining <= gutter
                // The divider shows once the list has scrolled at least one gutter, and it is
                // hidden again above that.
                val shouldCollapseDivider = scrollY >= gutter
                if (!shouldCollapseDivider) {
                    binding.viewDivider?.setVisibility(View.GONE)
                } else {
                    binding.viewDivider?.setVisibility(View.VISIBLE)
                }
                // The footer is only toggled while an action is set.
                if (!actionShown) {
                    return
                }

                val footerShown =
                    binding.llAction?.visibility == View.VISIBLE

                // Scrolling down hides the footer unless the end is within a gutter, and scrolling
                // up or reaching the end brings it back; the footerShown check keeps each change
                // from repeating.
                if (dy > 0 && footerShown && !isBottomReached) {
                    binding.llAction?.visibility = View.GONE
                }

                if ((dy <= 0 || isBottomReached) && !footerShown) {
                    binding.llAction?.visibility = View.VISIBLE
                }
            }
        })

        // One-second alpha shimmer at 0.35 intensity for shimmerLayout.
        val shimmering =
            Shimmer.AlphaHighlightBuilder().setDuration(1000).setIntensity(0.35f)
        binding.shimmerLayout?.setShimmer(shimmering.build())

        binding.rvMeals.setLayoutManager(LinearLayoutManager(this))
        val controller =
            AnimationUtils.loadLayoutAnimation(this, R.anim.listItemLayoutAnimation)
        binding.rvMeals.setLayoutAnimation(controller)
        val animator = binding.rvMeals.getItemAnimator()

        // Change animations are turned off only when the default animator is in use, so updated
        // items are redrawn without the change animation.
        if (animator is DefaultItemAnimator) {
            animator.setSupportsChangeAnimations(false)
        }
    }

    fun setAdapter(adapter: MealCardStackAdapter) {
        binding.rvMeals.setAdapter(adapter)
    }

    fun showDescription(
        description: String?,
        descClick: View.OnClickListener?
    ) {
        // Null or blank text hides the view but keeps its space, since it is INVISIBLE rather than
        // GONE, and clears the text.
        if (description.isNullOrBlank()) {
            binding.tvDescription?.setVisibility(View.INVISIBLE)
            binding.tvDescription.setText("")
            return
        }

        binding.tvDescription?.setVisibility(View.VISIBLE)
        binding.tvDescription.setText(description)

        if (descClick == null) {
            binding.tvDescription.setTextColor(ContextCompat.getColor(this, R.color.descriptionText))
            binding.tvDescription.setBackgroundResource(ResourcesCompat.ID_NULL)
        } else {
            // setTextAppearance(int) exists only from API 23; older versions use the overload that
            // takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.tvDescription?.setTextAppearance(R.style.descriptionClickableAppearance)
            } else {
                binding.tvDescription?.setTextAppearance(
                    this,
                    R.style.descriptionClickableAppearance
                )
            }
            // Color and background are set after the text appearance, so they override whatever
            // the style sets.
            binding.tvDescription.setTextColor(ContextCompat.getColor(this, R.color.descriptionClickableText))
            binding.tvDescription.setBackgroundResource(R.drawable.descriptionClickableBackground)
            binding.tvDescription.setOnClickListener(descClick)
            val layoutParams: ViewGroup.LayoutParams =
                binding.tvDescription.getLayoutParams()
            // Margins change only when the parent is a LinearLayout: one gutter above and none
            // below.
            if (layoutParams is LinearLayout.LayoutParams) {
                layoutParams.topMargin = gutter
                layoutParams.bottomMargin = 0
            }
            binding.tvDescription.setPadding(gutter, gutter, gutter, gutter)
        }
    }

    /**
     * Loads the same URL into both the expanded and the collapsed header images, each with its own
     * placeholder built from foodName at imageSize; these sizes are zero until setupViews has run.
     */
    fun loadFoodImage(foodName: String?, imageUrl: String) {
        BaseImageLoader.loadRoundedImage(
            this,
            imageUrl,
            binding.ivFood,
            UIUtils.getRectTextDrawable(foodName, imageSize, imageSize, textSize)
        )

        BaseImageLoader.loadRoundedImage(
            this,
            imageUrl,
            binding.layoutCollapsedHeader.ivFood,
            UIUtils.getRectTextDrawable(foodName, imageSize, imageSize, textSize)
        )
    }

    /**
     * Sets a local resource on both header image views directly, without going through the loader.
     */
    fun setPlaceholderImage(imageRes: Int) {
        binding.ivFood.setImageResource(imageRes)
        binding.layoutCollapsedHeader.ivFood.setImageResource(imageRes)
    }

    /**
     * Keeps the header title and the toolbar title in step.
     */
    fun setScreenTitle(name: CharSequence) {
        binding.tvTitle.text = name
        supportActionBar?.title = name
    }

    /**
     * A blank label or a null listener hides the footer and clears actionShown, which also stops
     * the scroll listener from showing it again.
     */
    fun showActionButton(actionString: String?, onClick: View.OnClickListener?) {
        if (actionString.isNullOrBlank() || onClick == null) {
            binding.llAction?.setVisibility(View.GONE)
            actionShown = false
        } else {
            actionShown = true
            binding.llAction?.setVisibility(View.VISIBLE)
            binding.btnAction.text = actionString
            binding.btnAction.setOnClickListener(onClick)
        }
    }

    private fun setStatusBarColorOf(color: Int) {
        window.statusBarColor = color
    }

    private fun setStatusBarColorResOf(
        @ColorRes colorRes: Int
    ) {
        // Resolves the color resource through the activity before passing it on as a color int.
        val color = ContextCompat.getColor(
            this,
            colorRes
        )
        setStatusBarColorOf(color)
    }
}
