/*
 * Hosts a sequence of category pages, one DiyFoodsOfCategoryFragment per index, driven by
 * navigation events from CategoryNavigationViewModel. While the view model reports loading, a
 * shimmering three-column placeholder grid replaces the fragment container. An intro panel greets
 * the user by short display name and slides up out of view when its button is tapped. The
 * "move_to_diet_plan" event ends the flow with RESULT_OK, and back presses are ignored while the
 * diet plan preference is still pending.
 */
package com.obvivio.basic.diy.view.activity

import android.animation.Animator
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.animation.AnticipateInterpolator
import androidx.activity.viewModels
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.GridLayoutManager
import decoration.GridSpacingItemDecoration
import com.facebook.shimmer.Shimmer
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.diy.view.fragment.DiyFoodsOfCategoryFragment
import analytics.EventObserver
import databinding.ShimmerLoadingBinding
import lornevik.CategoryNavigationViewModel

@StabilityInferred(parameters = 0)
class DiyFoodsForCategoriesActivity : BindingActivity<ShimmerLoadingBinding>() {


    private val viewModel: CategoryNavigationViewModel by viewModels()

    private var source: String? = null

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source")
    }

    override fun inflateBinding() = ShimmerLoadingBinding.inflate(layoutInflater)

    override fun onBackPressed() {
        // Back is blocked while the diet plan preference is still pending.
        if (DpUtils.shouldAskForPreference()) {
            // Returning without calling super leaves the activity open.
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.getNavigation().observe(this, EventObserver {
            when (it.action) {
                "move_next_fragment" -> {
                    // A missing index falls back to the first page.
                    showFragment(it.nextIndex ?: 0)
                }
                "move_to_diet_plan" -> {
                    // The preference is updated only while it is still pending, so repeated events
                    // do not update it again.
                    if (DpUtils.shouldAskForPreference()) {
                        DpUtils.updatePreferenceAndSync(false, true)
                    }
                    // The result is set before finish so the caller receives RESULT_OK.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        })

        viewModel.loading.observe(this) { loading ->
            if (loading.isVisible) {
                // INVISIBLE rather than GONE keeps the container's space in the layout while the
                // shimmer covers it.
                binding.frameLayout.visibility = View.INVISIBLE
                binding.shimmerLayout.startShimmer()
                binding.shimmerLayout.visibility = View.VISIBLE
            } else {
                // The shimmer is stopped as well as hidden, so its animation does not keep running
                // after loading ends.
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.visibility = View.GONE
                binding.frameLayout.visibility = View.VISIBLE
            }
        }

        binding.textView.text = getString(
            R.string.lets_build_a_plan_that_specifically_suits_your_needs,
            ObvivioApp.getInstance().profile.getShortDisplayName()
        )

        // Opens whatever index the view model currently holds, so a recreated activity resumes on
        // the same page instead of the first.
        showFragment(viewModel.getCurrentIndex())

        binding.button.setOnClickListener {
            slideOutPanel()
        }

        val spacingPx = resources.getDimensionPixelSize(R.dimen.diy_placeholder_item_size)
        // Spacing around each of the three placeholder columns
        val spacing = ((resources.displayMetrics.widthPixels - spacingPx * 3) / 6.0).toInt()
        val paddingSpacing = resources.getDimensionPixelSize(R.dimen.diy_placeholder_padding)

        binding.shimmerLayout.setShimmer(
            Shimmer.AlphaHighlightBuilder()
                .setDuration(1000)
                .setIntensity(0.35f)
                .build()
        )
        binding.placeholderPanel.gridLayout.recyclerView.setPadding(paddingSpacing, 0, paddingSpacing, 0)
        binding.placeholderPanel.gridLayout.recyclerView
            .setLayoutManager(GridLayoutManager(this, 3))
        binding.placeholderPanel.gridLayout.recyclerView.addItemDecoration(GridSpacingItemDecoration(spacing))
        binding.placeholderPanel.gridLayout.recyclerView.adapter =
            com.obvivio.basic.elsalor.recipe.view.RecipeListActivity.PlaceholderAdapter(
                this,
            )
    }

    private fun showFragment(nextIndex: Int) {
        val fragment = DiyFoodsOfCategoryFragment.Factory.newInstance(nextIndex)
        FragmentUtils.replaceFragmentWithBackStack(
            supportFragmentManager, fragment, binding.frameLayout.id, false
        )
    }

    private fun slideOutPanel() {
        // Moves the panel up by its own full height, so it ends just above its starting position;
        // AnticipateInterpolator first pulls it slightly down before it shoots up over 850 ms.
        binding.relativeLayout.animate()
            .translationYBy(-binding.relativeLayout.height.toFloat())
            .setDuration(850)
            .setInterpolator(AnticipateInterpolator())
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Once off screen the panel is removed from layout so it no longer takes
                    // space.
                    binding.relativeLayout.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                    // A cancelled slide still hides the panel, so it never remains half moved.
                    onAnimationEnd(animation)
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            }).start()
    }

    companion object
}
