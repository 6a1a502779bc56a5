/*
 * Shows a grid of recipes for one category, either from a list handed in through the arguments or
 * fetched by category id through a CategoryViewModel. extractArguments fills categoryId,
 * recipeItems and categoryName, and onCreate relies on them being set before its first check,
 * closing the screen when neither an id nor items are present. While a fetch runs, the loading
 * LiveData shows a shimmer over placeholder cells. handleRecipesResult then shows the first
 * section's items, or a retry view that reloads with forced set. A scroll listener shows the
 * divider once the list has scrolled past a header offset.
 */
package com.obvivio.basic.elsalor.recipe.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import decoration.SpacingItemDecoration
import com.facebook.shimmer.Shimmer
import com.obvivio.basic.R
import com.obvivio.base.ViewBindingFragment
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.elsalor.recipe.data.Item
import com.obvivio.basic.utils.ToastUtils
import analytics.LoadingLiveData
import databinding.RoundedImageTextBinding
import databinding.ShimmerListBinding
import kotlin.jvm.JvmStatic
import recipe.RecipeCategoriesResponse
import recipe.ui.RecipeSectionAdapter
import viewmodel2.CategoryViewModel
import viewmodel.CategoryViewModelFactory

class RecipeListActivity : ViewBindingFragment<ShimmerListBinding>() {
    override val optInForEdgeToEdge: Boolean = true
    override val applyBottomInset: Boolean = true
    /**
     * -1 is the "no category" value; together with empty recipeItems it makes onCreate finish the
     * screen.
     */
    private var categoryId: Int = -1
    private var recipeItems: List<Item>? = null
    private var categoryName: String? = null
    private var headerHeight: Int = 0
    override val applyTopInset: Boolean = true

    /**
     * Lazy, so the view model is first built when onCreate subscribes to its loading state.
     */
    private val viewModel by lazy {
        createViewModel()
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // Scroll offset, in pixels, below which the divider stays hidden.
        headerHeight = resources.getDimensionPixelSize(R.dimen.divider_scroll_offset)

        if (categoryId == -1 && recipeItems.isNullOrEmpty()) {
            ToastUtils.showMessage(R.string.something_went_wrong_recipe)
            finish()
            return
        }

        addScrollListener(binding.recyclerView)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = categoryName ?: ""
        binding.toolbar.setTitleTextAppearance(this, R.style.toolbar_title_text_appearance)
        tintNavigationIcon(R.color.navigation_icon_tint)
        binding.shimmerView.setShimmer(Shimmer.AlphaHighlightBuilder().setDuration(1000).setIntensity(0.35F).build())

        val spacing = resources.getDimensionPixelSize(R.dimen.grid_horizontal_padding)
        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.grid_item_width)
        // Columns come from the usable width divided by the grid_item_width size, and the leftover
        // width is split into a margin on both sides of every column. For example, width 1080,
        // paddings totalling 32 and item size 300 give 1048 / 300 = 3 columns and (1048 - 900) / 6
        // = 24 px margin.
        val columns = (resources.displayMetrics.widthPixels -
                (binding.recyclerView.paddingStart + binding.recyclerView.paddingEnd)) / horizontalPadding
        val horizontalMargin = (resources.displayMetrics.widthPixels -
                (binding.recyclerView.paddingStart + binding.recyclerView.paddingEnd) -
                columns * horizontalPadding) / (columns * 2)
        binding.toolbarContent.recyclerView.setPadding(spacing, 0, spacing, 0)
        binding.toolbarContent.recyclerView.layoutManager =
            GridLayoutManager(this, columns)
        binding.toolbarContent.recyclerView.addItemDecoration(
            SpacingItemDecoration(horizontalMargin)
        )
        // The shimmer layer gets its own grid of five blank cells with the same columns and
        // spacing, so the placeholder matches the real list.
        binding.toolbarContent.recyclerView.adapter = PlaceholderAdapter(this)
        binding.recyclerView.layoutManager = GridLayoutManager(this, columns)
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(horizontalMargin)
        )

        viewModel.loading.observe(this) { updateLoadingState(it) }

        // Items passed in are shown at once with no fetch; only an empty or missing list triggers
        // a load by categoryId.
        if (!recipeItems.isNullOrEmpty()) {
            showRecipes(recipeItems, categoryName)
        } else {
            loadRecipes(false)
        }
    }

    private fun loadRecipes(forced: Boolean) {
        // Each call subscribes a fresh observer to the returned LiveData; the retry path passes
        // forced as true, the first load false.
        viewModel.fetchCategory(categoryId.toString(), 0, forced).observe(this) { handleRecipesResult(it) }
    }

    /**
     * The visible state hides both the error view and the list. The hidden state only stops the
     * shimmer and leaves choosing between list and error to handleRecipesResult.
     */
    private fun updateLoadingState(state: LoadingLiveData.LoadingState) {
        if (state.isVisible) {
            binding.shimmerView.startShimmer()
            binding.shimmerView.visibility = View.VISIBLE
            binding.listContent.root.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
            return
        }
        binding.shimmerView.stopShimmer()
        binding.shimmerView.visibility = View.GONE
    }

    private fun handleRecipesResult(response: RecipeCategoriesResponse?) {
        // Only the first section is used; a null response, null data or empty data all lead to
        // null items and the error path.
        val recipeSection = response?.data?.takeIf { it.isNotEmpty() }?.get(0)
        val items = recipeSection?.items
        if (items != null) {
            showRecipes(items, recipeSection?.title)
            return
        }
        // Keep the shimmer in place while a load is still running
        if (binding.shimmerView.visibility != View.VISIBLE) {
            binding.listContent.root.visibility = View.VISIBLE
            // Reassigning the listener on every failed load replaces the previous one rather than
            // stacking them.
            binding.listContent.retryButton.setOnClickListener(::onRetryClick)
            binding.recyclerView.visibility = View.GONE
        }
    }

    private fun onRetryClick(view: View) {
        loadRecipes(true)
    }

    private fun showRecipes(items: List<Item>?, categoryName: String?) {
        // Replaces the title from the arguments with the section title, which may be null.
        supportActionBar?.title = categoryName
        binding.shimmerView.stopShimmer()
        binding.shimmerView.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.listContent.root.visibility = View.GONE
        // A null item list becomes an empty grid rather than an error view.
        binding.recyclerView.adapter = RecipeSectionAdapter.RecipeRowAdapter(
            layoutInflater,
            items.orEmpty(),
            "category_screen",
            null
        )
    }

    private fun createViewModel(): CategoryViewModel {
        val app = ObvivioApp.getInstance()
        val factory = CategoryViewModelFactory(app)
        return ViewModelProvider(this, factory)[CategoryViewModel::class.java]
    }

    /**
     * From API 33 (TIRAMISU) the typed getParcelableArrayList overload is used; older versions
     * fall back to the untyped deprecated one.
     */
    override fun extractArguments(arguments: Bundle) {
        categoryId = arguments.getInt("category_id", -1)
        @Suppress("DEPRECATION")
        recipeItems =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) arguments.getParcelableArrayList("recipe_items") else arguments.getParcelableArrayList(
                "recipe_items",
                Item::class.java
            )
        categoryName = arguments.getString("category_name")
    }

    /**
     * The screen is finished before the superclass handles the navigate-up event.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun inflateBinding(): ShimmerListBinding {
        return ShimmerListBinding.inflate(layoutInflater)
    }

    /**
     * SRC_IN replaces the icon's colours with the given colour while keeping its shape; nothing
     * happens when the toolbar has no navigation icon.
     */
    fun tintNavigationIcon(@ColorRes res: Int) {
        @Suppress("DEPRECATION")
        binding.toolbar.navigationIcon?.setColorFilter(
            ContextCompat.getColor(this, res),
            PorterDuff.Mode.SRC_IN
        )
    }

    fun addScrollListener(recyclerView: RecyclerView?, onScrolled: ((RecyclerView, Int, Int) -> Unit)? = null) {
        recyclerView?.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // For example, with headerHeight 48 an offset of 30 hides the divider and 60
                    // shows it; the optional callback runs after the divider update.
                    if (recyclerView.computeVerticalScrollOffset() < headerHeight) {
                        binding.divider.visibility = View.GONE
                    } else {
                        binding.divider.visibility = View.VISIBLE
                    }

                    onScrolled?.invoke(recyclerView, dx, dy)
                }
            }
        )
    }

    /**
     * Produces size identical blank cells, five by default, so binding has nothing to fill in per
     * position.
     */
    class PlaceholderAdapter(
        context: Context,
        private val size: Int = 5,
        private val showText: Boolean = false
    ) : RecyclerView.Adapter<PlaceholderAdapter.PlaceholderViewHolder>() {
        private val inflater = LayoutInflater.from(context)

        override fun onBindViewHolder(
            holder: PlaceholderViewHolder,
            position: Int
        ) {
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PlaceholderViewHolder {
            return PlaceholderViewHolder(RoundedImageTextBinding.inflate(inflater, parent, false)).also {
                // With showText set, the name view gets a run of spaces; otherwise it gets empty
                // text.
                it.nameView.text = if (showText) "                          " else ""
            }
        }

        override fun getItemCount() = size

        inner class PlaceholderViewHolder(private val placeholderBinding: RoundedImageTextBinding) :
            RecyclerView.ViewHolder(placeholderBinding.root) {
            val nameView: TextView = placeholderBinding.tvFoodName
        }
    }

    /**
     * The launcher never puts category_id, so a screen opened this way depends on a non-empty
     * items list, and a null or empty list makes onCreate finish it.
     */
    companion object Launcher {
        @JvmStatic
        fun launch(context: Context, items: ArrayList<Item>?, categoryName: String?) {
            val intent = Intent(context, RecipeListActivity::class.java)
            intent.putExtra("recipe_items", items)
            intent.putExtra("category_name", categoryName)
            context.startActivity(intent)
        }
    }
}
