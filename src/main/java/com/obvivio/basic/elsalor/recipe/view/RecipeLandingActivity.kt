/*
 * Shows recipe sections in a list under a toolbar, with a shimmer while loading, an empty view
 * with retry for an empty result, and an extra view revealed once the list scrolls past a
 * threshold. onCreate sets up the toolbar, scroll listener, shimmer and adapter, subscribes to the
 * view model's loading and enabled state, then starts a non-forced load. loadRecipes keeps only
 * the newest fetch's LiveData attached and sends each emission to applyRecipes. updateLoadingState
 * and applyRecipes set the same shimmer, list and empty-view visibility, so the order in which
 * loading and data updates arrive decides what is shown.
 */
package com.obvivio.basic.elsalor.recipe.view

import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.ColorRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.Shimmer
import com.obvivio.basic.R
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.basic.ObvivioApp
import recipe.RecipeSection
import databinding.ShimmerToolbarBinding
import analytics.LoadingLiveData
import recipe.ui.RecipeSectionAdapter
import viewmodel2.ItemListViewModel
import recipeviewmodel.ItemListViewModelFactory

class RecipeLandingActivity : ViewBindingFragment<ShimmerToolbarBinding>() {

    override fun inflateBinding(): ShimmerToolbarBinding = ShimmerToolbarBinding.inflate(layoutInflater)
    private lateinit var recipesAdapter: RecipeSectionAdapter
    /**
     * Offset in pixels that the list must scroll past before extraView appears. It stays zero
     * until onCreate reads the dimension.
     */
    private var scrollThreshold: Int = 0

    override val optInForEdgeToEdge: Boolean
        get() = true

    override val applyBottomInset: Boolean
        get() = true

    override val applyTopInset: Boolean
        get() = true
    private val viewModel: ItemListViewModel by viewModels { ItemListViewModelFactory(ObvivioApp.getInstance()) }
    private var source = "notifications"
    /**
     * The LiveData from the latest fetch, kept so that the next loadRecipes call can detach it
     * first.
     */
    private var recipesLiveData: LiveData<*>? = null

    override fun extractArguments(arguments: Bundle) {
        arguments.apply {
            // A missing source argument falls back to notifications. The value is sent as the
            // source extra of the analytics event in onCreate.
            source = getString("source") ?: "notifications"
        }
    }

    fun setNavigationIconColor(@ColorRes colorRes: Int) {
        binding.toolbar.navigationIcon?.setColorFilter(
            ContextCompat.getColor(this, colorRes),
            PorterDuff.Mode.SRC_IN
        )
    }

    fun addScrollListener(
        recyclerView: RecyclerView?,
        onScrolled: ((recyclerView: RecyclerView, dx: Int, dy: Int) -> Unit)? = null
    ) {
        recyclerView?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The offset is measured from the top of the content, so with a threshold of 200
                // px an offset of 150 hides extraView and an offset of 200 shows it.
                if (recyclerView.computeVerticalScrollOffset() < scrollThreshold) {
                    binding.extraView?.isVisible = false
                } else {
                    binding.extraView?.isVisible = true
                }
                // The caller's callback runs after the visibility update; onCreate passes none.
                onScrolled?.invoke(recyclerView, dx, dy)
            }
        })
    }

    private fun loadRecipes(forced: Boolean) {
        // Detaching the earlier LiveData first keeps a stale fetch from calling applyRecipes after
        // a retry.
        recipesLiveData?.removeObservers(this)
        val liveData = viewModel.fetchList(forced)
        recipesLiveData = liveData
        liveData.observe(this) {
            applyRecipes(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.title)
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // Read before the scroll listener is attached, so the comparison uses the real threshold
        // rather than zero.
        scrollThreshold = resources.getDimensionPixelSize(R.dimen.scrollThreshold)
        addScrollListener(binding.recyclerView)

        val shimmer = Shimmer.AlphaHighlightBuilder()
            .setDuration(1000L)
            .setIntensity(0.35f)
        binding.shimmerLayout?.setShimmer(shimmer.build())

        recipesAdapter = RecipeSectionAdapter(this, "home_screen")
        binding.recyclerView.adapter = recipesAdapter

        binding.toolbar.setTitleTextAppearance(this, R.style.toolbarTitle)
        setNavigationIconColor(R.color.navigationIconColor)
        viewModel.loading.observe(this) { loadingState ->
            updateLoadingState(loadingState)
        }
        viewModel.enabledLiveData.observe(this) { enabled ->
            updateToolbarOffset(enabled)
        }

        loadRecipes(false)
        CleverTapUtils.sendEventWithExtra("recipes", "source", source)
    }

    private fun updateLoadingState(loadingState: LoadingLiveData.LoadingState) {
        // Showing the shimmer hides both the empty view and the list. Hiding it only stops the
        // shimmer and leaves the list and the empty view for applyRecipes to reveal.
        val skeletonRoot: View? = binding.skeletonInclude.root
        if (loadingState.isVisible) {
            binding.shimmerLayout?.startShimmer()
            binding.shimmerLayout?.isVisible = true
            skeletonRoot?.isVisible = false
            binding.recyclerView?.isVisible = false
        } else {
            binding.shimmerLayout?.apply {
                stopShimmer()
                isVisible = false
            }
        }
    }

    private fun updateToolbarOffset(visible: Boolean) {
        // When enabled, the title shows and opens search on tap, and extraView sits at the
        // search-bar margin. Otherwise extraView sits one action-bar height down and the title's
        // tap handler is cleared.
        if (visible) {
            binding.titleText?.isVisible = true
            val params = binding.extraView.layoutParams as? CoordinatorLayout.LayoutParams
            params?.topMargin = resources.getDimensionPixelSize(R.dimen.searchBarTopMargin)
            binding.titleText.setOnClickListener { RecipeSearchActivity.start(this, null) }
        } else {
            val typedValue = TypedValue()
            // Uses the theme's actionBarSize, converted to pixels, when the theme defines it, and
            // falls back to the actionBarHeight dimension otherwise.
            val topOffset = if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
            } else {
                resources.getDimensionPixelSize(R.dimen.actionBarHeight)
            }
            val params = binding.extraView.layoutParams as? CoordinatorLayout.LayoutParams
            params?.topMargin = topOffset
            binding.titleText?.isVisible = false
            binding.titleText.setOnClickListener(null)
        }
    }

    private fun applyRecipes(recipes: List<RecipeSection>) {
        if (recipes.isEmpty()) {
            // While the shimmer is still showing, keep the empty state hidden
            if (binding.shimmerLayout?.isVisible == true) return
            binding.skeletonInclude.root?.isVisible = true
            // Retry forces a fresh fetch and observes the new LiveData in place of the previous one.
            binding.skeletonInclude.retryButton.setOnClickListener { loadRecipes(true) }
            binding.recyclerView?.isVisible = false
            return
        }

        binding.recyclerView?.isVisible = true
        recipesAdapter.updateData(recipes)
    }

    companion object {}

    override fun onSupportNavigateUp(): Boolean {
        // Closes the screen first, then returns whatever the base navigate-up handling reports.
        finish()
        return super.onSupportNavigateUp()
    }
}
