/*
 * Shows one recipe's details in a collapsing-header screen and gates parts of it behind a slide-up
 * upgrade overlay for non-premium profiles. onCreate validates the food id, wires window insets,
 * the toolbar, scroll and app-bar listeners and the hidden overlay, then calls loadRecipe.
 * loadRecipe observes the view model's detail fetch and, on each emission, rebuilds the expandable
 * list. bindRecipeDetails then fills the list's sections, the nutrition summary and the overlay's
 * similar-recipes row. The fields foodId, videoUrl, hasLoadError and isProcedureExpanded carry
 * state between these callbacks; the last one stops scroll and app-bar events from hiding or
 * re-raising the overlay after an expand raised it.
 */
package com.obvivio.basic.elsalor.recipe.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.home.sections.ItemSection
import app.home.sections.SimilarRecipesItem
import app.home.sections.TitleIconBudgetItem
import app.home.sections.TitleOnlyItem
import app.home.sections.TitleQuantityItem
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.facebook.shimmer.Shimmer
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.circularreveal.CircularRevealCompat
import com.google.android.material.circularreveal.CircularRevealWidget
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.rx.BaseNullableSingleObserverAdapter as ValueSingleObserver
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.CleverTapUtils2 as EventUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.YouTubePlayerActivity
import com.obvivio.basic.database.FoodNameDatabaseHelper
import com.obvivio.basic.diy.view.activity.DiyFeaturesActivity
import com.obvivio.basic.diy.view.activity.DiyPlansListActivity
import com.obvivio.basic.elsalor.recipe.data.Item
import com.obvivio.basic.models.FoodItem
import com.obvivio.basic.services.DBUpdateFgService
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UIUtils
import app.binding3.CollapsingRecyclerBinding
import io.reactivex.disposables.Disposable
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import io.reactivex.Single
import schedulers.IoScheduler
import kotlin.math.abs
import app.schedulers.android.MainScheduler
import diyplans.LorneVikUtils
import recipe.RecipeDetail
import recipe.RecipeDetailResponse
import recipe.ui.RecipeDetailAdapter
import recipe.ui.RecipeSectionAdapter
import viewmodel2.ItemDetailViewModel
import viewmodel.ItemDetailViewModelFactory

class RecipeDetailActivity : ViewBindingFragment<CollapsingRecyclerBinding>() {

    /**
     * Decimal id kept as text; parsed with toLong for image URLs and the database lookup.
     */
    private var foodId: String? = null
    private var foodName: String? = null
    /**
     * Analytics label sent with the screen-open event; "others" when no source extra is given.
     */
    private var source: String = "others"
    /**
     * Set only when a loaded recipe has a non-blank video link; onCreateOptionsMenu and openVideo
     * read it.
     */
    private var videoUrl: String? = null
    private var foodImageBaseUrl: String? = null
    /**
     * Pixel distance used three ways: the divider appears past it, a single scroll step larger
     * than it raises the overlay, and the title fades out past twice it.
     */
    private var scrollThreshold: Int = 0
    private var disposable: Disposable? = null
    /**
     * While true, the touch listener set in setupAppBarListener consumes touches on the content
     * coordinator; loadRecipe clears it on every attempt.
     */
    private var hasLoadError: Boolean = false

    /**
     * Created on first access through the factory and scoped to this screen by ViewModelProvider.
     */
    private val viewModel: ItemDetailViewModel by lazy {
        val factory = ItemDetailViewModelFactory(ObvivioApp.getInstance())
        ViewModelProvider(this, factory)
            .get(ItemDetailViewModel::class.java)
    }
    private var videoMenuItem: MenuItem? = null
    private var expandableManager: RecyclerViewExpandableItemManager? = null
    /**
     * True once an expand by the user raised the lock overlay; onBackPressed resets it. While it
     * is true, app-bar changes no longer hide the overlay, and scrolling does not raise it again.
     */
    private var isProcedureExpanded: Boolean = false

    override fun inflateBinding(): CollapsingRecyclerBinding = CollapsingRecyclerBinding.inflate(layoutInflater)

    override fun extractArguments(bundle: Bundle) {
        // An int extra takes precedence. start() stores the id as a String, so getInt falls back
        // to -1 for it and the string value is read instead.
        val id = bundle.getInt("food_id", -1)
        foodId = if (id != -1) {
            id.toString()
        } else {
            bundle.getString("food_id", null)
        }
        foodName = bundle.getString("food_name", null)
        source = bundle.getString("source", "others")
    }

    override fun onBackPressed() {
        // header.root is the lock overlay; while it shows, back slides it away instead of closing
        // the screen.
        if (binding.header.root?.visibility == View.VISIBLE) {
            // Cleared so scrolling or an app-bar change can raise or hide the overlay again.
            isProcedureExpanded = false
            binding.header.root.animate()
                .translationY(resources.displayMetrics.heightPixels.toFloat())
                .setDuration(800L)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // A ViewPropertyAnimator keeps its listener for later animations, so it is
                        // removed here; otherwise showLockScreen's slide-up would end by hiding
                        // the overlay again.
                        binding.header.root.animate().setListener(null)
                        binding.header.root?.visibility = View.INVISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        binding.header.root.animate().setListener(null)
                        binding.header.root?.visibility = View.INVISIBLE
                    }
                }).start()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An empty or absent id cannot be fetched, so a toast is shown and the screen closes
        // before any view is set up.
        if (foodId.isNullOrEmpty()) {
            finishWithError()
            return
        }

        // Content draws under a translucent status bar; the insets listener below pads the root so
        // the top stays visible.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyStatusBarInsets)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""

        val navWhiteColor = ContextCompat.getColor(this, R.color.toolbarIconCollapsed)

        binding.toolbar.navigationIcon =
            UIUtils.getDrawableWithColorFilterForColor(binding.toolbar.navigationIcon, Color.WHITE)
        binding.toolbar.setTitleTextAppearance(this, R.style.toolbarTitle)

        // Blends the navigation icon colour from white when expanded to toolbarIconCollapsed as
        // the app bar collapses.
        val backIconColorFilter = ArgbEvaluatorCompat.getInstance()

        binding.subtitleText.text = ""

        // The double-bang is safe here because the empty check above already returned.
        foodImageBaseUrl = FoodLogUtils.getFoodImageHashedBaseUrl(foodId!!.toLong())
        scrollThreshold = resources.getDimensionPixelSize(R.dimen.scrollThreshold)

        // Posted so the app bar has been laid out and its height is known when the collapse
        // distance is computed.
        binding.appBar.post {
            setupAppBarListener(backIconColorFilter, Color.WHITE, navWhiteColor)
        }

        setupLockScreen()

        // The divider tracks total scroll offset, while the lock check uses dy, the change
        // reported by one scroll event.
        binding.rvRecipes.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val scrollOffset = recyclerView.computeVerticalScrollOffset()

                if (scrollOffset < scrollThreshold) {
                    if (binding.divider != null) {
                        binding.divider.visibility = View.GONE
                    }
                } else {
                    if (binding.divider != null) {
                        binding.divider.visibility = View.VISIBLE
                    }
                }

                // For example, with a threshold of 48 px, a fling reporting dy = 60 raises the
                // overlay, but many 10 px steps never do.
                if (dy > scrollThreshold) {
                    if (!isProcedureExpanded) {
                        showLockScreen()
                    }
                }
            }
        })

        // Shimmer while the recipe is loading
        viewModel.loading.observe(this) { state ->
            if (state.isVisible) {
                // The error and list views are hidden and the header texts shown, so a retry
                // starts from the loading layout.
                startShimmerLoading()
                binding.flImage?.visibility = View.INVISIBLE
                binding.headerBlock.root?.visibility = View.GONE
                binding.rvRecipes?.visibility = View.GONE
                binding.subtitleText?.visibility = View.VISIBLE
                binding.titleText?.visibility = View.VISIBLE
                binding.footerBlock.root?.visibility = View.VISIBLE
            } else {
                binding.shimmerLayout?.apply {
                    stopShimmer()
                    visibility = View.GONE
                }
            }
        }

        loadRecipe(false)

        EventUtils.sendEventWithExtra(
            "recipe_details",
            "source",
            source
        )
    }

    /**
     * forced is passed to fetchDetail unchanged; the retry button sets it to true.
     */
    private fun loadRecipe(forced: Boolean) {
        hasLoadError = false
        viewModel.fetchDetail(forced, foodId!!).observe(this) { response ->
            val adapter = RecipeDetailAdapter(this)

            // Each emission builds a fresh adapter and item manager, so the previous manager is
            // released before the new one is attached.
            expandableManager?.release()
            val manager = RecyclerViewExpandableItemManager(null)
            val wrappedAdapter = manager.createWrappedAdapter(adapter)
            manager.attachRecyclerView(binding.rvRecipes)
            binding.rvRecipes.adapter = wrappedAdapter
            expandableManager = manager

            // The adapter's expanded-group set is kept in step with collapse and expand events.
            manager.setOnGroupCollapseListener { groupPosition, _, _ ->
                adapter.getExpandedGroups().remove(groupPosition)
            }
            expandableManager?.setOnGroupExpandListener { groupPosition, fromUser, payload ->
                adapter.getExpandedGroups().add(groupPosition)
                // Only groups after the first one are locked. If the overlay is raised, the group
                // is collapsed right away, so a free profile never sees its contents.
                if (fromUser && groupPosition > 0) {
                    if (showLockScreen()) {
                        isProcedureExpanded = true
                        expandableManager?.collapseGroup(groupPosition, payload)
                    }
                }
                if (fromUser) {
                    // Positions 1 and 2 match the ingredient and procedure sections in the order
                    // bindRecipeDetails adds them.
                    when (groupPosition) {
                        1 -> EventUtils.sendEventWithExtra(
                            "recipe_details",
                            "user_action",
                            "expand_ingredients_click"
                        )
                        2 -> EventUtils.sendEventWithExtra(
                            "recipe_details",
                            "user_action",
                            "expand_procedure_click"
                        )
                    }
                }
            }

            // A null response shows the retry layout. A response without a recipe closes the
            // screen instead, because there is nothing to retry into.
            if (response == null) {
                showLoadError()
                return@observe
            }
            val recipe = response.recipe
            if (recipe == null) {
                finishWithError()
                return@observe
            }

            // Prepare video link for menu and thumbnail
            val videoLink = recipe.videoLink?.takeIf { it.isNotBlank() }
            if (videoLink != null) {
                videoUrl = videoLink
                // The thumbnail replaces the header image only when a non-empty URL can be
                // derived. The click-to-play handler is set whenever a link exists.
                val thumbnailUrl = ObvivioUtils.getYoutubeThumbnailUrlFromVideoUrl(videoLink)
                thumbnailUrl?.takeIf { it.isNotEmpty() }?.let {
                    ImageLoader.loadImage(this, it, binding.headerImage)
                }
                binding.headerImage.setOnClickListener { openVideo() }

                // menu youtube video icon
                videoMenuItem?.isVisible = true
            }

            // Starts the coloured reveal before the sections are bound; the name picks the reveal
            // colour.
            revealHeaderImage(recipe.name)
            bindRecipeDetails(response, recipe, adapter)
        }
    }

    private fun showLoadError() {
        hasLoadError = true
        // While the shimmer is still visible, only the flag is set, and the layout stays as the
        // loading observer arranged it.
        if (binding.shimmerLayout?.visibility == View.VISIBLE) {
            return
        }
        binding.headerBlock.root?.visibility = View.VISIBLE
        binding.rvRecipes?.visibility = View.GONE
        binding.headerBlock.errorDetail?.visibility = View.GONE
        binding.subtitleText?.visibility = View.GONE
        binding.titleText?.visibility = View.GONE
        binding.footerBlock.root?.visibility = View.GONE
        binding.flImage?.visibility = View.INVISIBLE
        revealHeaderImage(null)
        // The retry hides the error block and fetches again with forced set.
        binding.headerBlock.retryButton.setOnClickListener {
            binding.headerBlock.root?.visibility = View.GONE
            loadRecipe(true)
        }
    }

    @SuppressLint("WrongConstant")
    private fun startShimmerLoading() {
        // Alpha highlight builder: a one-second sweep at 35% intensity.
        val builder = Shimmer.AlphaHighlightBuilder()
        builder.setDuration(1000L).setIntensity(0.35f)
        binding.shimmerLayout?.setShimmer(builder.build())
        binding.shimmerLayout?.apply {
            startShimmer()
            visibility = View.VISIBLE
        }
    }

    /**
     * The same name is written to the action bar, the collapsing toolbar and the header subtitle.
     */
    private fun setTitleText(recipeName: String) {
        supportActionBar?.title = recipeName

        binding.collapsingToolbar.title = recipeName

        binding.subtitleText.text = recipeName
    }

    private fun showRecipeContent() {
        binding.rvRecipes?.visibility = View.VISIBLE
        binding.shimmerLayout?.apply {
            stopShimmer()
            visibility = View.GONE
        }
        binding.headerBlock.root?.visibility = View.GONE
        binding.subtitleText?.visibility = View.VISIBLE
        binding.titleText?.visibility = View.VISIBLE
        binding.footerBlock.root?.visibility = View.VISIBLE

        // Loads the id-hashed food image into the header. Any video thumbnail loaded earlier into
        // the same view is replaced.
        ImageLoader.loadImage(this, foodImageBaseUrl, binding.headerImage)
    }

    /**
     * Fallback when neither the extras nor the recipe gives a name: looks the food up off the main
     * thread and delivers the result on the main thread.
     */
    private fun loadRecipeFromDb(foodId: String) {
        Single.fromCallable<OptionalValue<FoodItem>> {
            // OptionalValue wraps a possibly null lookup result, so a missing row arrives in
            // onValue as null.
            OptionalValue(FoodNameDatabaseHelper.findFoodItemByFoodId(foodId.toLong()))
        }.subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ValueSingleObserver<FoodItem>() {
                override fun onValue(foodItem: FoodItem?) {
                    val name = foodItem?.foodName
                    if (name != null) {
                        setTitleText(name)
                    } else {
                        CrashReporter.logException(Exception("$foodId not present in db"))
                        DBUpdateFgService.startUpdate()
                    }
                    showRecipeContent()
                    // Posted so the list has its groups laid out before the first section is
                    // expanded; any failure from the manager is ignored.
                    binding.rvRecipes.post {
                        try {
                            expandableManager?.expandGroup(0)
                        } catch (_: Exception) {}
                    }
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    // Kept so onStop and onDestroy can dispose a lookup still in flight.
                    this@RecipeDetailActivity.disposable = disposable
                }
            })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.recipeDetail, menu)
        val item = menu.findItem(R.id.menuVideo)
        // Hidden until a recipe with a non-blank video link loads. If that load finishes first,
        // the stored video link makes the item visible here.
        item?.isVisible = videoUrl != null
        videoMenuItem = item
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuVideo) {
            openVideo()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun openVideo() {
        EventUtils.sendEventWithExtra(
            "recipe_details",
            "user_action",
            "video_click"
        )
        // videoUrl is only non-null after a recipe with a video link loads; the menu item and the
        // header click handler both depend on that.
        YouTubePlayerActivity.start(this, ObvivioUtils.getYoutubeVideoIdFromUrl(videoUrl))
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onDestroy() {
        disposable?.let { if (!it.isDisposed) it.dispose() }
        super.onDestroy()
    }

    override fun onStop() {
        // Also disposed on stop, so a database lookup still pending when the screen goes to the
        // background never delivers.
        disposable?.let { if (!it.isDisposed) it.dispose() }
        super.onStop()
    }

    private fun applyStatusBarInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the top status-bar inset is applied as padding. The insets are returned so child
        // views still receive them.
        val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        v.setPadding(0, statusBarHeight, 0, 0)
        return insets
    }

    private fun setupAppBarListener(
        backIconColorFilter: ArgbEvaluatorCompat,
        expandedColor: Int,
        navWhiteColor: Int
    ) {
        try {
            // Collapse distance is the app bar height minus 81dp. For a 600 px bar where 81dp is
            // 100 px, that gives 500.
            val appbarCollapsedHeight = binding.appBar.height - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                81f,
                resources.displayMetrics
            )

            binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout?, verticalOffset: Int ->
                val seekPosition = abs(verticalOffset * 1f / appbarCollapsedHeight * 1f)
                var alpha = (1 - seekPosition)
                if (alpha < 0.5) {
                    alpha /= 4
                }

                binding.flImage.animate().alpha(alpha).setDuration(0).start()
                // title and summary disappear once scrolled past twice the threshold
                val subtitleAlpha = if (abs(verticalOffset) > scrollThreshold * 2) 0f else alpha
                if (alpha < 0.08f) alpha = 0f
                val footerAlpha = alpha

                // Alpha changes for the header texts, footer and image are posted and wrapped in a
                // try, so an exception thrown from them does not escape this callback.
                binding.llTrackItemDetails.post {
                    try {

                        binding.subtitleText.animate().alpha(subtitleAlpha).setDuration(0).start()
                        binding.titleText.animate().alpha(subtitleAlpha).setDuration(0).start()

                        binding.footerBlock.root.animate().alpha(footerAlpha).setDuration(0).start()
                        binding.flImage.animate().alpha(footerAlpha).setDuration(0).start()

                    } catch (_: Exception) {
                    }
                }

                binding.toolbar.navigationIcon =
                    UIUtils.getDrawableWithColorFilterForColor(
                        binding.toolbar.navigationIcon,
                        backIconColorFilter.evaluate(
                            seekPosition,
                            expandedColor,
                            navWhiteColor
                        )
                    )

                // A fully faded header raises the overlay; showLockScreen does nothing for premium
                // profiles. Any other position hides it at once. Both are skipped once an expand
                // has raised the overlay.
                if (!isProcedureExpanded) {
                    if (alpha == 0f) {
                        showLockScreen()
                    } else {
                        binding.header.root.animate().cancel()
                        binding.header.root?.visibility = View.INVISIBLE
                    }
                }
            })

            binding.contentCoordinator.setOnTouchListener { v: View?, event: MotionEvent? ->
                if (hasLoadError) {
                    return@setOnTouchListener true
                }
                false
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun revealHeaderImage(foodName: String?) {
        // The header background and the starting scrim share one colour picked from the name.
        val avatarColor = ColorGenerator.DEFAULT.getColor(foodName ?: UIUtils.getFirstChar(foodName))
        binding.backgroundImage.setBackgroundColor(avatarColor)

        // Posted so the image frame has its measured size before the reveal radius is computed.
        binding.flImage.post {
            try {
                binding.flImage?.visibility = View.VISIBLE
                val r = binding.flImage.width
                val h = binding.flImage.height
                // The end radius is half the diagonal, which is the distance from the centre to a
                // corner, so the circle covers the frame. For 400 by 300 px, the diagonal is 500
                // and the circle grows from 10 to 250.
                val maxRadius = Math.sqrt((r * r + h * h).toDouble()).toInt()

                val circularReveal = CircularRevealCompat.createCircularReveal(
                    binding.flImage,
                    r / 2f,
                    h / 2f,
                    10f,
                    maxRadius / 2f
                )
                // The scrim fades from the avatar colour to transparent while the circle grows;
                // both run together for 400 ms.
                val scrimAnimator = ObjectAnimator.ofInt(
                    binding.flImage,
                    CircularRevealWidget.CircularRevealScrimColorProperty.CIRCULAR_REVEAL_SCRIM_COLOR,
                    avatarColor, Color.TRANSPARENT
                )
                scrimAnimator.setEvaluator(ArgbEvaluatorCompat.getInstance())
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(circularReveal, scrimAnimator)
                animatorSet.duration = 400
                animatorSet.start()
            } catch (ignored: Exception) {}
        }
    }

    private fun setupLockScreen() {
        // Parks the overlay one screen height below its place with no animation, so showLockScreen
        // can slide it up to 0.
        binding.header.root.animate()
            .translationY(resources.displayMetrics.heightPixels.toFloat())
            .setDuration(0)
            .start()
        binding.header.upgradeButton.setOnClickListener { v ->
            EventUtils.sendEventWithExtra(
                "recipe_details",
                "free_user_flows",
                "click_on_upgrade"
            )
            // Routes to the DIY plans list or the DIY features screen when DIY is enabled,
            // otherwise to the upgrade or trial intent. The screen closes in every branch.
            if (LorneVikManager().isDiyEnabled) {
                if (LorneVikUtils.hasPlansAccess()) {
                    DiyPlansListActivity.start(this)
                } else {
                    DiyFeaturesActivity.start(this, null, null, null)
                }
            } else {
                startActivity(PremiumAppUtils.getGoProOrFreeTrialIntent(this, null))
            }
            finish()
        }
    }

    private fun finishWithError() {
        ToastUtils.showMessage(R.string.recipeLoadError)
        finish()
    }

    /**
     * Returns false and does nothing for premium profiles. Otherwise it logs the lock event,
     * slides the overlay up over 800 ms and returns true; the group-expand listener uses that
     * result.
     */
    fun showLockScreen(): Boolean {
        if (getProfile().isPremiumUser) return false

        EventUtils.sendEventWithExtra(
            "recipe_details",
            "free_user_flows",
            "lock_screen"
        )

        binding.header.root?.visibility = View.VISIBLE
        binding.header.root.animate()
            .translationY(0f)
            .setDuration(800L)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
        return true
    }

    private fun getProfile(): Profile {
        return ObvivioApp.getInstance().getProfile()
    }

    private fun bindRecipeDetails(
        response: RecipeDetailResponse,
        recipe: RecipeDetail,
        adapter: RecipeDetailAdapter
    ) {
        // The first argument of each section is its section type
        val adapterItems = ArrayList<ItemSection>()

        val nutritionItems = ArrayList<TitleIconBudgetItem>()
        // A non-positive default quantity counts as one. For example, calories 120 with quantity
        // 2.5 gives 300, and protein 4.2 gives 10.5 before rounding.
        val qty = if (recipe.defaultQuantity > 0) recipe.defaultQuantity else 1.0
        val totalCals = recipe.calories * qty

        binding.titleText.text = buildNutritionSummary(recipe, totalCals)

        nutritionItems.add(buildNutritionItem(R.string.protein, R.drawable.icProtein, recipe.protein, qty))
        nutritionItems.add(buildNutritionItem(R.string.fat, R.drawable.icFat, recipe.fats, qty))
        nutritionItems.add(buildNutritionItem(R.string.carbs, R.drawable.icCarbs, recipe.carbs, qty))
        nutritionItems.add(buildNutritionItem(R.string.fibre, R.drawable.icFibre, recipe.fibre, qty))
        // The nutrition section always holds four rows, one each for protein, fat, carbs and
        // fibre.
        adapterItems.add(ItemSection(1, nutritionItems, nutritionItems.isNotEmpty()))

        val ingredientItems = ArrayList<TitleQuantityItem>()
        // Missing ingredient or procedure lists yield empty sections, and their third argument
        // becomes false.
        recipe.ingredients?.forEach { ingredient ->
            val quantity = ObvivioUtils.ceilRoundToDoubleDecimal(ingredient.quantity)
            ingredientItems.add(
                TitleQuantityItem(
                    ingredient.name,
                    "${quantity} ${ingredient.measureName}"
                )
            )
        }
        adapterItems.add(ItemSection(2, ingredientItems, ingredientItems.isNotEmpty()))

        val procedureItems = ArrayList<TitleOnlyItem>()
        recipe.procedure?.forEach { procedureItems.add(TitleOnlyItem(it)) }
        adapterItems.add(ItemSection(3, procedureItems, procedureItems.isNotEmpty()))

        // A type-5 section with no items and false is always added.
        adapterItems.add(ItemSection(5, emptyList(), false))

        val similarRecipes = response.similarRecipes?.takeIf { it.isNotEmpty() }
        if (similarRecipes != null) {
            val similarItems = ArrayList<Item>()
            for (similarRecipe in similarRecipes) {
                val url = "hmein://activity/RecipeDetailActivity?food_id=${similarRecipe.foodId}" +
                        "&food_name=${Uri.encode(similarRecipe.foodName)}&source=others"
                similarItems.add(
                    Item(
                        url,
                        FoodLogUtils.getFoodImageHashedBaseUrl(similarRecipe.foodId.toLong()),
                        similarRecipe.foodName
                    )
                )
            }

            val viewAll = View.OnClickListener { v ->

                val isFreeUserFlow = (v.getTag(R.id.tagFreeUserFlow)
                        as? Boolean)?.takeIf { it } ?: false

                if (isFreeUserFlow) {
                    EventUtils.sendEventWithExtra(
                        "recipe_details",
                        "free_user_flows",
                        "click_on_view_all"
                    )
                } else {
                    EventUtils.sendEventWithExtra(
                        "recipe_details",
                        "user_action",
                        "similar_foods_view_all"
                    )
                }

                // The full similar list is passed here, not the trimmed one, so view-all can show
                // more than the section does.
                RecipeListActivity.launch(
                    v.context,
                    similarItems,
                    if (recipe.name.isNullOrEmpty()) "" else getString(
                        R.string.similarRecipesFor,
                        recipe.name
                    )
                )
            }

            // A positive limit trims the list. With limit 6 and 10 items the count is 6, with
            // limit 12 it is 10, and with limit 0 all 10 are kept.
            val count = if (response.similarDisplayLimit > 0 && similarItems.size > response.similarDisplayLimit) {
                response.similarDisplayLimit
            } else {
                similarItems.size
            }
            // A subList view of similarItems holding the first count entries.
            val visibleItems = similarItems.subList(0, count)

            adapterItems.add(
                ItemSection(
                    4,
                    listOf(SimilarRecipesItem(viewAll, visibleItems)),
                    false
                )
            )

            binding.header.similarRecipes.title.text = getString(R.string.similarRecipes)
            // The overlay's view-all link is tagged so the shared listener sends the free-user
            // event.
            binding.header.similarRecipes.textView2.setTag(R.id.tagFreeUserFlow, true)
            binding.header.similarRecipes.textView2.setOnClickListener(viewAll)

            // The same trimmed items appear in the lock overlay. The click listener passed here
            // only sends an analytics event.
            binding.header.similarRecipes.recyclerView.adapter = RecipeSectionAdapter.RecipeRowAdapter(
                layoutInflater,
                visibleItems,
                null,
                View.OnClickListener { v ->
                    EventUtils.sendEventWithExtra(
                        "recipe_details",
                        "free_user_flows",
                        "click_on_food"
                    )
                }
            )
            binding.header.similarRecipes.root?.visibility = View.VISIBLE
        }

        adapter.setGroups(adapterItems)

        // A name from the extras wins over the recipe's own. When both are blank, the title comes
        // from the local database, and that path shows the content.
        val name = if (!foodName.isNullOrBlank()) foodName else recipe.name
        if (!name.isNullOrBlank()) {
            setTitleText(name)
            showRecipeContent()

            binding.rvRecipes.post {
                try {
                    expandableManager?.expandGroup(0)
                } catch (_: Exception) {
                }
            }
        } else foodId?.let { loadRecipeFromDb(it) }
    }

    private fun buildNutritionSummary(recipe: RecipeDetail, totalCals: Double): CharSequence {
        val builder = SpannableStringBuilder()
        val ctx = this

        // Each block is skipped entirely, text included, if its drawable cannot be found. A single
        // space carries the ImageSpan so the icon takes its place, followed by padding spaces
        // before the value.
        ContextCompat.getDrawable(ctx, R.drawable.icPrepTime)?.let { dr ->
            val cloned = dr.mutate()
            val size = resources.getDimensionPixelSize(R.dimen.infoIconSize)
            cloned.setBounds(0, 0, size, size)
            val span = ImageSpan(cloned)
            val start = builder.length
            builder.append(" ")
            builder.setSpan(span, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append("  ")
            builder.append(
                if (recipe.preparationTime > 0) formatPreparationTime(recipe.preparationTime) else "--"
            )
            builder.append("      ")
        }

        ContextCompat.getDrawable(ctx, R.drawable.icServes)?.let { dr ->
            val cloned = dr.mutate()
            val size = resources.getDimensionPixelSize(R.dimen.infoIconSize)
            cloned.setBounds(0, 0, size, size)
            val span = ImageSpan(cloned)
            val start = builder.length
            builder.append(" ")
            builder.setSpan(span, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append("  ")
            val servesText = if (recipe.serves > 0) recipe.serves.toString() else "--"
            builder.append(getString(R.string.servesFormat, servesText))
            builder.append("      ")
        }

        ContextCompat.getDrawable(ctx, R.drawable.icCalories)?.let { dr ->
            val cloned = dr.mutate()
            val size = resources.getDimensionPixelSize(R.dimen.infoIconSize)
            cloned.setBounds(0, 0, size, size)
            val span = ImageSpan(cloned)
            val start = builder.length
            builder.append(" ")
            builder.setSpan(span, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append("  ")
            builder.append(
                getString(
                    R.string.caloriesFormat,
                    ObvivioUtils.roundedIntValue(totalCals).toString()
                )
            )
        }

        return builder
    }

    /**
     * For example, 45 gives "45m", 90 gives "1h 30m" and 120 gives "2h", because a zero remainder
     * is left out.
     */
    private fun formatPreparationTime(minutes: Int): String {
        if (minutes < 60) {
            return "${minutes}m"
        }
        val hours = minutes / 60
        val remainingMinutes = minutes % 60
        return buildString {
            append(hours)
            append("h")
            if (remainingMinutes > 0) {
                append(" ")
                append(remainingMinutes)
                append("m")
            }
        }
    }

    /**
     * The label and formatted value come from string resources, and the value is scaled by
     * quantity before rounding.
     */
    private fun buildNutritionItem(
        labelRes: Int,
        iconRes: Int,
        value: Double,
        quantity: Double
    ): TitleIconBudgetItem =
        TitleIconBudgetItem(
            getString(labelRes),
            iconRes,
            getString(
                R.string.nutrientValue,
                ObvivioUtils.ceilRoundToDoubleDecimal(value * quantity)
            )
        )

    companion object {

        private fun getIntent(context: Context, foodId: String?, source: String?, foodName: String?): Intent {
            val intent = Intent(context, RecipeDetailActivity::class.java)
            // The id is stored as a String extra, which extractArguments reads after its int
            // lookup falls back.
            intent.putExtra("food_id", foodId)
            intent.putExtra("food_name", foodName)
            intent.putExtra("source", source)
            return intent
        }

        @JvmStatic
        fun start(context: Context, foodId: String?, source: String?, foodName: String? = null) {
            context.startActivity(getIntent(context, foodId, source, foodName))
        }
    }
}
