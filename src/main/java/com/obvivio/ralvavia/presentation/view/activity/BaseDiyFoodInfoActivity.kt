/*
 * Shows one DIY food from a meal plan, read from its food, meal and swap ids, and lets the user
 * track it, swap it, open its recipe or browse similar foods. onCreate reads the ids, then
 * registers LiveData observers before asking the view model to load the food through swapFood.
 * Each loaded result is bound into the header, nutrient, brand, note and ingredient views, and a
 * tracked-state check then runs off the main thread. The isFoodTracked flag is shared by the track
 * button, the snackbar timeout, saved state and the subclass hooks. Subclasses supply the tracking
 * and swap behaviour through the abstract methods, and they must call setupCompactLayout before a
 * result is bound for it to change that binding.
 */
package com.obvivio.ralvavia.presentation.view.activity

import android.animation.ArgbEvaluator
import android.animation.FloatEvaluator
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.os.PersistableBundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.viewModels
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.facebook.shimmer.Shimmer
import com.google.android.material.appbar.AppBarLayout
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2

import databinding.ActivityDiyFoodInfoBinding
import app.binding.layout.TitleRowBinding

import analytics.ChangeObserver
import analytics.EventObserver

import ralvavia.RalvaViaViewModel

import io.reactivex.disposables.Disposable

import food.swap.FoodSearchAdapter


import schedulers.IoScheduler
import app.schedulers.android.MainScheduler

import io.reactivex.Single

import model.FoodDetailRow
import ralvavia.data.model.FoodItem2
import model.SwapFoodDetails

import com.obvivio.base.interfaces.ImageLoadListener



import kotlin.math.abs

/**
 * Base activity for the DIY food info screens. Concrete subclasses supply tracking, swap support
 * and similar-food navigation. The binding type is fixed to ActivityDiyFoodInfoBinding through
 * inflateBinding.
 */
abstract class BaseDiyFoodInfoActivity : BindingActivity<ActivityDiyFoodInfoBinding>() {

    /**
     * Created lazily on first access and scoped to this activity, so the same instance is kept
     * across configuration changes.
     */
    private val viewModel by viewModels<RalvaViaViewModel>()

    /**
     * -1 marks a missing argument, and onCreate finishes the screen when foodId or mealId still
     * holds it. Setters are private, so subclasses can only read these values.
     */
    protected var foodId: Long = -1
        private set
    protected var foodName: String? = null
        private set
    protected var mealId: Long = -1
        private set
    /**
     * Passed as the scroll target in the diet-plan deep link and forwarded to the next swap
     * screen.
     */
    protected var mealType: Int = -1
        private set

    /**
     * Set only by setupCompactLayout. bindFoodDetail and bindFoodDetails read it to pick margins
     * and show swapCtaButton.
     */
    private var isCompactLayout = false
    /**
     * Height in pixels of the header part that does not scroll away. updateHeaderOffset subtracts
     * it from the app bar height. It starts at 140dp and becomes 56dp in the compact layout.
     */
    private var headerHeight = 0f
    /**
     * Becomes true once a non-blank note is bound. From then on the swap CTA asks for confirmation
     * before opening the diet plan.
     */
    private var hasSubtitle = false
    /**
     * A value above -1 means this screen shows a replacement food. That id then picks the header
     * image and the recipe. It also skips the liked-food load and the back-press analytics.
     */
    private var foodIdSwappedWith: Long = -1
    private var foodNameIdSwappedWith: Long = -1
    /**
     * True once the food is confirmed tracked, either by checkFoodTracked or by markFoodTracked.
     * It decides what the track button does and whether the snackbar timeout undoes the track.
     */
    private var isFoodTracked = false

    /**
     * Missing keys fall back to -1, or to null for the name, which the checks elsewhere treat as
     * absent.
     */
    override fun extractArguments(args: Bundle) {
        foodId = args.getLong("food_id", -1)
        mealId = args.getLong("meal_id", -1)
        mealType = args.getInt("meal_type_integer", -1)
        foodIdSwappedWith = args.getLong("food_id_swapped_with", -1)
        foodNameIdSwappedWith = args.getLong("food_name_id_swapped_with", -1)
        foodName = args.getString("food_name")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a missing food or meal id the activity finishes and skips the setup below.
        if (foodId == -1L || mealId == -1L) {
            showErrorAndFinish()
            return
        }
        // Restores the tracked flag so a confirmed track survives recreation. onSaveInstanceState
        // writes it through both the plain and the PersistableBundle overloads.
        if (savedInstanceState != null) {
            isFoodTracked = savedInstanceState.getBoolean("is_food_tracked")
        }
        // Observers are registered before the views are configured. LiveData delivers values only
        // once the activity is started, so the setup below finishes before any result is bound.
        observeViewModel()
        setupToolbarAndViews()
    }

    /**
     * The Up button runs the same back handling as the system back press, but it finishes directly
     * instead of calling super.onBackPressed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            handleBackPress()
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Runs before the default back handling, so a pending track can be undone while the
        // activity is still alive.
        handleBackPress()
        super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("is_food_tracked", isFoodTracked)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putBoolean("is_food_tracked", isFoodTracked)
    }

    override fun inflateBinding(): ActivityDiyFoodInfoBinding {
        return ActivityDiyFoodInfoBinding.inflate(layoutInflater)
    }

    // region Setup

    private fun setupToolbarAndViews() {
        // Sets up the toolbar title, the collapsing-header animation, the hero image, the track
        // and swap button styles and all click listeners. It runs once, after the observers are
        // registered.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = foodName
        binding.collapsingToolbar.title = foodName

        // The evaluators and the pixel endpoints are computed once and captured by the offset
        // listener. For example, at density 2.0 the 16dp and 60dp spacings become 32px and 120px.
        val argbEvaluator = ArgbEvaluator()
        val floatEvaluator = FloatEvaluator()
        val colorPrimary = ContextCompat.getColor(this, R.color.colorPrimary)
        val spacingMax = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics
        )
        val spacingMin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 60f, resources.displayMetrics
        )
        // The listener reads this field on every call, so a later setupCompactLayout can overwrite
        // it with 56dp and still take effect.
        headerHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 140f, resources.displayMetrics
        )
        val fontSizeMax = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics
        )
        val fontSizeMin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics
        )

        // Every app bar offset change interpolates from white to colorPrimary, from the larger to
        // the smaller font size, and from the first spacing to the second.
        binding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                updateHeaderOffset(
                    argbEvaluator, Color.WHITE, colorPrimary, floatEvaluator,
                    fontSizeMax, fontSizeMin, spacingMax, spacingMin,
                    appBarLayout, verticalOffset
                )
            }
        )

        binding.heroTitle.text = foodName
        // A swapped food shows the replacement's image rather than the original food's image.
        val foodImageId = if (foodIdSwappedWith > -1) foodIdSwappedWith else foodId
        ImageLoader2.loadImage(
            this,
            BaseApplication.getInstance().getFoodImageUrl(foodImageId),
            binding.headerImage,
            object : ImageLoadListener {
                override fun onLoadingSuccess(imageUri: String?, imageView: ImageView?, loadedImageDrawable: Drawable?) {}

                // A failed image load shows the error overlay. Any exception from the binding
                // access is swallowed, so a failed load never crashes the screen.
                override fun onLoadingFailed(imageUri: String?, imageView: ImageView?, errorDrawable: Drawable?) {
                    try {
                        binding.errorOverlay?.visibility = View.VISIBLE
                    } catch (_: Throwable) {
                    }
                }
            }
        )

        // Trackable foods start with the white track style. observeTrackedState later replaces it
        // once the real state is known.
        if (hasTrackableFood()) {
            applyTrackedStyle()
        }

        binding.swapButton?.run {
            if (isSwapEnabled()) visibility = View.VISIBLE else visibility = View.GONE
        }

        // This runs after applyTrackedStyle, so here the track button ends with hmesBlackColor2
        // text and icon until observeTrackedState restyles it.
        applyActionColors()

        // Gives a one-second alpha sweep at 0.35 intensity. The loading observer starts and stops
        // it.
        val shimmer = Shimmer.AlphaHighlightBuilder()
            .setDuration(1000)
            .setIntensity(0.35f)
            .build()
        binding.shimmerLayout.setShimmer(shimmer)

        // There are three paths. An already tracked food is cancelled and the button reset. An
        // untracked food with the snackbar still showing has its pending track removed and the
        // snackbar hidden. Otherwise the subclass picker opens. Every path logs "track".
        binding.trackButton.setOnClickListener {
            if (!isFoodTracked) {
                if (binding.trackSnackbar.root?.isVisible == true) {
                    removeTrack()
                    resetTrackButton()
                    binding.trackSnackbar.root?.visibility = View.GONE
                } else {
                    openTrackPicker()
                }
            } else {
                cancelTrack()
                resetTrackButton()
            }
            trackAction("track")
        }

        binding.similarFoods.viewAll.setOnClickListener {
            openSimilarFoodsList()
            trackAction("similar_food_view_all_click")
        }

        // Opens the swap deep link only when the latest result exists, is swappable and has a
        // non-blank link. In any other case it falls back to the similar-foods list.
        binding.swapButton.setOnClickListener {
            val result = viewModel.nutritionResult.value
            val deeplink = result?.swapDeeplink()
            if (result != null && result.isSwappable && deeplink != null && deeplink.isNotBlank()) {
                BaseApplication.getInstance().openDeepLink(this, deeplink, null)
            } else {
                openSimilarFoodsList()
            }
            trackAction("swap")
        }

        // Undo resets the button before removeTrack runs, then hides the snackbar, so the timeout
        // callback later finds the snackbar already gone.
        binding.trackSnackbar.undoButton.setOnClickListener {
            resetTrackButton()
            removeTrack()
            trackAction("track_snackbar_undo")
            binding.trackSnackbar.root?.visibility = View.GONE
        }

        // Opens the subclass's detailed logging screen and hides the snackbar, leaving the track
        // itself in place.
        binding.trackSnackbar.quantityButton.setOnClickListener {
            changeQuantity()
            trackAction("track_snackbar_qty")
            binding.trackSnackbar.root?.visibility = View.GONE
        }
    }

    // endregion

    // region ViewModel Observation

    private fun observeViewModel() {
        // Wires each view-model stream to its handler. The swapFood request is started after the
        // details observer is registered, so the first result has a receiver.
        viewModel.apply {

            nutritionResult.observe(this@BaseDiyFoodInfoActivity, ChangeObserver<SwapFoodDetails> {
                onFoodDetailLoaded(it)
            })

            // Sends both the original and the swapped ids, so the view model can load either the
            // planned food or its replacement.
            swapFood(mealId, foodId, foodIdSwappedWith, foodNameIdSwappedWith, foodName)

            events.observe(this@BaseDiyFoodInfoActivity, EventObserver {
                onFoodSwapped(it)
            })

            foods.observe(this@BaseDiyFoodInfoActivity, ChangeObserver(::showRecommendations))

            // Only loading states whose requestId equals 8000 drive the shimmer. States for other
            // request ids are ignored here.
            loading.observe(this@BaseDiyFoodInfoActivity, ChangeObserver { state ->
                if (state.requestId == 8000) {
                    val shimmerLayout = binding.shimmerLayout
                    if (state.isVisible) {
                        shimmerLayout.showShimmer(true)
                        shimmerLayout.visibility = View.VISIBLE
                    } else {
                        shimmerLayout.stopShimmer()
                        shimmerLayout.visibility = View.GONE
                    }
                }
            })

            // For request 8000, a NoMealFoundError redirects to the diet plan and finishes, and
            // any other error finishes with the error's message. Errors from other requests only
            // show a generic toast and keep the screen open.
            errors.observe(this@BaseDiyFoodInfoActivity, ChangeObserver { error ->
                if (error.requestId == 8000) {
                    if (error.errorCode == "NoMealFoundError") {
                        this@BaseDiyFoodInfoActivity.openDietPlan()
                    } else {
                        showErrorAndFinish(error.message)
                    }
                } else {
                    try {
                        Toast.makeText(
                            this@BaseDiyFoodInfoActivity,
                            StringResourceIds.genericError,
                            Toast.LENGTH_SHORT
                        ).show()
                        // This is only a diagnostic log when the toast is raised off the main
                        // looper. The toast is still attempted either way.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e, true)
                    }
                }
            })
        }
    }

    private fun onFoodDetailLoaded(foodDetail: SwapFoodDetails) {
        // Every new result is bound in full. Liked food ids are loaded only for an unswapped food
        // when swapping is supported, and the call is given an empty Single as its input list.
        bindFoodDetail(foodDetail)
        if (foodIdSwappedWith <= -1 && isSwapEnabled()) {
            viewModel.loadLikedFoodIds(foodId, mealId, Single.just(emptyList()))
        }
    }

    private fun onFoodSwapped(event: String) {
        // Only the "open_diet_plan" event is handled. It refreshes the plan scrolled to mealType,
        // logs swap_success with the food name, and closes this screen. Any other event string is
        // ignored.
        when (event) {
            "open_diet_plan" -> {
                BaseApplication.getInstance().openDeepLink(
                    this,
                    "hmein://activity/NorreLiaActivity?should_refresh_dietplan=true&scroll_to_meal_type_integer=$mealType",
                    null
                )
                CleverTapUtils2.sendEventWithExtra(
                    "diy_swap_food_screen",
                    "swap_success",
                    foodName
                )
                finish()
            }
        }
    }

    private fun observeTrackedState() {
        // checkFoodTracked runs on the IO scheduler. isFoodTracked is assigned and the UI updated
        // back on the main thread. The subscription goes to the disposer so that it ends
        // with the activity.
        Single.fromCallable {
            checkFoodTracked()
        }
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<Boolean>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addToDisposer(d)
                }

                // A tracked food shows the tracked label and icon. An untracked but trackable food
                // keeps the white style. Anything else gets the default track button.
                override fun onSuccess(isTracked: Boolean) {
                    super.onSuccess(isTracked)
                    isFoodTracked = isTracked
                    if (isTracked) {
                        setTrackedText(
                            getString(R.string.tracked)
                        )
                    } else if (hasTrackableFood()) {
                        applyTrackedStyle()
                    } else {
                        resetTrackButton()
                    }
                }
            })
    }

    // endregion

    // region Bind Food Detail

    private fun bindFoodDetail(foodDetail: SwapFoodDetails) {
        // Binds one SwapFoodDetails into the screen in this order: action buttons, note and
        // ingredients, brand, tracked state, serving subtitle and nutrients, then the
        // collapsed-title margin once layout has run.
        binding.apply {
            contentContainer?.visibility = View.VISIBLE

            bindActionButtons(foodDetail)

            bindFoodDetails(foodDetail)

            swapButton.setTextColor(
                ContextCompat.getColor(this@BaseDiyFoodInfoActivity, R.color.colorPrimary)
            )
            ViewUtils2.setTextViewDrawableColor(
                swapButton, R.color.hm_plan_screen_background
            )

            binding.brandSection.root?.apply {
                visibility = if (foodDetail.brand() != null) View.VISIBLE else View.GONE
            }

            // The brand row is shown only when a brand object exists. Its name and logo are loaded
            // from that object.
            val brand = foodDetail.brand()
            if (brand != null) {
                binding.brandSection.root?.visibility = View.VISIBLE
                binding.brandSection.brandName.text = brand.name()
                ImageLoader2.loadImage(
                    this@BaseDiyFoodInfoActivity,
                    brand.imageUrl(),
                    binding.brandSection.brandLogo
                )
            } else {
                binding.brandSection.root?.visibility = View.GONE
            }

            // Runs again for every bound result, so each refresh re-checks the tracked state off
            // the main thread.
            observeTrackedState()

            // A missing amount is shown as 0.0. For example, amount 1.5 with unit "cup" and
            // quantity 2.7 gives "1.5 cup" and 2, because toInt truncates.
            val quantity = foodDetail.serving().amount() ?: 0.0
            val serveSize = "$quantity ${foodDetail.unit()}"
            val quantitySize = foodDetail.quantity()
            val subtitle = getString(
                R.string.foodServingDetail,
                serveSize,
                quantitySize.toInt()
            )
            foodDetailText.text = subtitle
            supportActionBar?.subtitle = subtitle

            // All four nutrient values use the same format resource. Only the value passed
            // differs.
            nutrientOneText.text = getString(
                R.string.nutrientValue,
                foodDetail.nutrientOne()
            )
            nutrientTwoText.text = getString(
                R.string.nutrientValue,
                foodDetail.nutrientTwo()
            )
            nutrientThreeText.text = getString(
                R.string.nutrientValue,
                foodDetail.nutrientThree()
            )
            nutrientFourText.text = getString(
                R.string.nutrientValue,
                foodDetail.nutrientFour()
            )

            // The compact layout reveals the swap CTA only after details have loaded, so it never
            // shows without a result.
            if (isCompactLayout) {
                binding.swapCtaButton?.visibility = View.VISIBLE
            }

            // Posted so that foodDetailText has been measured. For a non-compact layout at density
            // 2.0 with a 40px tall text, the margin is 176 + 40 + 8 = 224px. Failures leave the
            // previous margin.
            foodDetailText.post {
                try {
                    val marginDp = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4f,
                        resources.displayMetrics
                    ).toInt()
                    val topMargin = (if (isCompactLayout) {
                        resources.getDimensionPixelSize(R.dimen.hmes_dp_20)
                    } else {
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            88f,
                            resources.displayMetrics
                        ).toInt()
                    }) + binding.foodDetailText.height + marginDp
                    binding.collapsingToolbar.expandedTitleMarginBottom = topMargin
                } catch (ignored: Exception) {
                }
            }
        }
    }

    private fun bindActionButtons(foodDetail: SwapFoodDetails) {
        // A single listener is shared by viewRecipeButton and recipeLinkButton, so both run the
        // same recipe check and analytics.
        val clickListener = View.OnClickListener {
            onViewRecipeClick(foodDetail, it)
        }

        binding.viewRecipeButton.setOnClickListener(clickListener)
        val drawableColor: Int
        // With a recipe, the text is colorPrimary, and the link button is shown only for a swapped
        // food. Without a recipe, both the text and the icon are hmesBlackColor2, the link is
        // hidden, and a click only shows a toast.
        val textColor = if (foodDetail.hasRecipe()) {
            drawableColor = R.color.hm_plan_screen_background
            if (foodIdSwappedWith > -1) {
                binding.recipeLinkButton?.visibility = View.VISIBLE
            }
            binding.recipeLinkButton.setOnClickListener(clickListener)
            ContextCompat.getColor(this, R.color.colorPrimary)
        } else {
            drawableColor = R.color.hmesBlackColor2
            binding.recipeLinkButton?.visibility = View.GONE
            ContextCompat.getColor(this, R.color.hmesBlackColor2)
        }
        binding.viewRecipeButton.setTextColor(textColor)
        ViewUtils2.setTextViewDrawableColor(
            binding.viewRecipeButton,
            drawableColor
        )
        // The link icon always starts as colorPrimary. updateHeaderOffset later tints it with the
        // header text color on each scroll.
        ViewUtils2.setTextViewDrawableColor(binding.recipeLinkButton, R.color.colorPrimary)
    }

    /**
     * Populate the description and ingredients section from [SwapFoodDetails].
     */
    private fun bindFoodDetails(foodDetail: SwapFoodDetails) {
        // A non-blank note marks hasSubtitle and hides the details divider. A null or blank note
        // hides the whole description block.
        val note = foodDetail.note()
        if (note.isNullOrBlank()) {
            binding.descriptionContainer?.visibility = View.GONE
        } else {
            hasSubtitle = true
            binding.descriptionContainer?.visibility = View.VISIBLE
            binding.detailsDivider?.visibility = View.GONE
            binding.noteText.text = foodDetail.note()
        }

        // No ingredients hides both dividers. Otherwise each ingredient gets one title_row view
        // added to llFoodDetails.
        if (foodDetail.ingredients().isEmpty()) {
            binding.detailsDivider?.visibility = View.GONE
            binding.secondaryDivider?.visibility = View.GONE
        } else {
            foodDetail.ingredients().forEach {
                // Inflating asynchronously
                val inflater = AsyncLayoutInflater(this)
                inflateDetailRow(inflater, binding.llFoodDetails, it)
            }
            // In the compact layout the divider's top margin is set to zero. The cast requires the
            // divider's parent to be a LinearLayout.
            if (isCompactLayout) {
                val layoutParams = binding.detailsDivider.layoutParams as LinearLayout.LayoutParams
                layoutParams.topMargin = 0
                binding.detailsDivider.layoutParams = layoutParams
            }
        }
    }

    /**
     * AsyncLayoutInflater inflates off the main thread and calls back on the main thread without
     * attaching the view. The callback therefore adds the row itself to the parent it received,
     * which is llFoodDetails.
     */
    private fun inflateDetailRow(
        asyncLayoutInflater: AsyncLayoutInflater,
        llFoodDetails: LinearLayout,
        item: FoodDetailRow
    ) {
        asyncLayoutInflater.inflate(
            R.layout.title_row,
            llFoodDetails,
            { inflatedView: View, i: Int, viewGroup: ViewGroup? ->
                val binding = TitleRowBinding.bind(inflatedView)
                binding.textView.text = item.label()
                viewGroup?.addView(binding.root)
            }
        )
    }

    // endregion

    // region Recommendations

    private fun showRecommendations(items: List<FoodItem2>) {
        // An empty list returns early and leaves the section's current visibility unchanged.
        if (items.isEmpty()) return

        binding.similarFoods.root?.visibility = View.VISIBLE

        // A new adapter is created for each emission. Item clicks go to onFoodItemClicked.
        val adapter = FoodSearchAdapter(this, false, true, ::onFoodItemClicked)
        binding.similarFoods.recycler.adapter = adapter
        // At most five items are shown. Eight items show the first five, and three items show all
        // three.
        val size = minOf(5, items.size)
        adapter.setItems(items.subList(0, size))
    }

    // endregion

    // region Header Offset Animation

    private fun updateHeaderOffset(
        argbEvaluator: ArgbEvaluator,
        startColor: Int,
        endColor: Int,
        floatEvaluator: FloatEvaluator,
        startFontSize: Float,
        endFontSize: Float,
        startTextMargin: Float,
        endTextMargin: Float,
        appBarLayout: AppBarLayout?,
        verticalOffset: Int
    ) {
        // verticalOffset is 0 when the header is fully expanded and grows negative as it
        // collapses. With a 600px app bar and a 280px headerHeight the range is 320, so an offset
        // of -160 gives 0.5. At that point the color and size sit halfway, for example 30px
        // between 32px and 28px. Any exception is swallowed.
        binding.apply {
            try {
                val totalScrollRange =
                    (appBarLayout?.height ?: 0) - headerHeight
                val percentage = abs(verticalOffset * 1f / totalScrollRange)
                val textColor = argbEvaluator.evaluate(
                    percentage, startColor, endColor
                ) as Int
                val textSize = floatEvaluator.evaluate(
                    percentage, startFontSize, endFontSize
                )
                binding.foodDetailText.setTextColor(textColor)
                binding.recipeLinkButton.setTextColor(textColor)
                ViewUtils2.setTextViewDrawableColorInt(binding.recipeLinkButton, textColor)
                binding.foodDetailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                // A zero-duration animation moves the text at once to the interpolated x. For
                // example, 0.5 between 32px and 120px gives 76px.
                binding.foodDetailText
                    .animate()
                    .x(startTextMargin + percentage * (endTextMargin - startTextMargin))
                    .setDuration(0)
                    .start()
            } catch (_: Throwable) {
            }
        }
    }

    // endregion

    // region Compact Layout

    protected fun setupCompactLayout() {
        // Switches to the compact header: hides and shows the compact sections, sets the image to
        // 320dp-dimension height, shrinks the toolbar to 56dp and adds a footer bottom margin.
        // Subclasses should call it before a result is bound, because bindFoodDetail reads
        // isCompactLayout.
        binding.apply {
            compactHiddenView?.visibility = View.GONE
            compactHiddenSection?.visibility = View.GONE
            compactShownSection?.visibility = View.VISIBLE

            var layoutParams = headerImage.layoutParams
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.hmes_dp_320)
            headerImage.layoutParams = layoutParams

            layoutParams = binding.toolbar.layoutParams
            // This also becomes the fixed header height that the offset listener subtracts, so the
            // collapse percentage is measured against the 56dp toolbar.
            headerHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                56f,
                resources.displayMetrics
            )
            layoutParams.height = headerHeight.toInt()
            binding.toolbar.layoutParams = layoutParams

            // The bottom margin is applied only when the footer's params are FrameLayout params.
            val flParams = footerContainer.layoutParams as? FrameLayout.LayoutParams
            flParams?.bottomMargin = resources.getDimensionPixelSize(R.dimen.hmes_dp_24)
            binding.footerContainer.layoutParams = flParams
        }

        isCompactLayout = true

        binding.swapCtaButton.setOnClickListener {
            onSwapCtaClick(it)
        }
    }

    // endregion

    // region Events

    private fun onViewRecipeClick(foodDetail: SwapFoodDetails, view: View) {
        // With a recipe, this opens the recipe for the swapped food when there is one, otherwise
        // for foodId. Without a recipe, it only shows a toast.
        if (foodDetail.hasRecipe()) {
            val foodIdToOpenRecipe = if (foodIdSwappedWith > -1) foodIdSwappedWith else foodId
            BaseApplication.getInstance().openDeepLink(
                this,
                "hmein://activity/RecipeDetailActivity?food_id=${foodIdToOpenRecipe}",
                null
            )
        } else {
            try {
                Toast.makeText(
                    this@BaseDiyFoodInfoActivity,
                    R.string.hmes_no_recepie_for_food,
                    Toast.LENGTH_SHORT
                )
                    .show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
        }

        // Clicks from swapCtaButton are logged under the swap screen category. All other sources
        // go through trackAction.
        if (view.id == R.id.swapCtaButton) {
            CleverTapUtils2.sendEventWithExtra(
                "diy_swap_food_screen",
                "swap_food_info_page_actions",
                "view_recipe"
            )
        } else {
            trackAction("view_recipe")
        }
    }

    private fun onSwapCtaClick(view: View) {
        // A food with a non-blank note asks for confirmation first. Otherwise the view model is
        // told to open the diet plan directly. The click is logged either way.
        if (hasSubtitle) {
            showSwapConfirmation()
        } else {
            viewModel.openDietPlan(foodId, mealId, foodIdSwappedWith)
        }

        CleverTapUtils2.sendEventWithExtra(
            "diy_swap_food_screen",
            "swap_food_info_page_actions",
            "swap_cta_click"
        )
    }

    private fun showSwapConfirmation() {
        val dialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.hmes_swap_confirmation_title, this.foodName))
            .setMessage(R.string.hmes_swap_confirmation_message)
            .setPositiveButton(
                R.string.hmes_swap_confirmation_yes
            ) { _, _ ->
                viewModel.openDietPlan(foodId, mealId, foodIdSwappedWith)
                // The confirmation is logged only after the view model call has been made.
                trackSwapConfirmation(true)
            }
            .setNegativeButton(
                R.string.hmes_swap_confirmation_no
            ) { dialog, _ ->
                trackSwapConfirmation(false)
                dialog.dismiss()
            }.create()

        // Registered before show so the dialog is handed over while still unshown.
        addToDialogDismisser(dialog)
        dialog.show()
    }

    /**
     * The parameter foodId shadows the property. this.foodId is passed as the original food, and
     * the clicked item's id and name id become the swap target of the next screen.
     */
    private fun onFoodItemClicked(foodId: Long, name: String, foodNameId: Long?) {
        val intent = DiySwapFoodInfoActivity.createIntent(
            this, this.foodId, name, mealId, mealType, foodId, foodNameId
        )
        startActivity(intent)
        trackAction("similar_food_click")
    }

    private fun handleBackPress() {
        // Back-press analytics are logged only for an unswapped food. A visible snackbar means a
        // pending track, which is undone on leaving.
        if (foodIdSwappedWith <= -1) {
            trackAction("back_press")
        }
        if (binding.trackSnackbar.root?.isVisible == true) {
            undoTrack()
        }
    }

    // endregion

    // region Navigation Helpers

    private fun openDietPlan() {
        // Uses the same deep link as the open_diet_plan event, scrolled to this meal type, and
        // then finishes.
        BaseApplication.getInstance().openDeepLink(
            this,
            "hmein://activity/NorreLiaActivity?should_refresh_dietplan=true&scroll_to_meal_type_integer=$mealType",
            null
        )
        finish()
    }

    private fun showErrorAndFinish(message: String? = null) {
        // A null or blank message falls back to defaultError. The activity finishes even if the
        // toast throws.
        try {
            Toast.makeText(
                this,
                if (message.isNullOrBlank()) getString(R.string.defaultError) else message,
                Toast.LENGTH_SHORT
            )
                .show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
        finish()
    }

    // endregion

    // region Analytics

    private fun trackAction(action: String) {
        // Every action on this screen is logged under diy_diet_plan with the food_info_actions
        // key. Only the action string changes.
        CleverTapUtils2.sendEventWithExtra(
            "diy_diet_plan",
            "food_info_actions",
            action
        )
    }

    private fun trackSwapConfirmation(confirm: Boolean) {
        // Logs the confirmation choice under the swap screen category.
        CleverTapUtils2.sendEventWithExtra(
            "diy_swap_food_screen",
            "swap_food_info_page_actions",
            if (confirm) {
                " confirmation_yes_click"
            } else {
                " confirmation_no_click"
            }
        )
    }

    // endregion

    // region Track Button

    private fun applyActionColors() {
        // Gives the recipe, swap and track buttons the same hmesBlackColor2 text and icon tint.
        val actionTextColor =
            ContextCompat.getColor(this, R.color.hmesBlackColor2)
        binding.viewRecipeButton.setTextColor(actionTextColor)
        ViewUtils2.setTextViewDrawableColor(
            binding.viewRecipeButton,
            R.color.hmesBlackColor2
        )
        binding.swapButton.setTextColor(actionTextColor)
        ViewUtils2.setTextViewDrawableColor(binding.swapButton, R.color.hmesBlackColor2)
        binding.trackButton.setTextColor(actionTextColor)
        ViewUtils2.setTextViewDrawableColor(binding.trackButton, R.color.hmesBlackColor2)
    }

    /**
     * Subclasses call this once a track is confirmed, so the snackbar timeout no longer undoes it
     * and the next track click cancels it.
     */
    protected fun markFoodTracked() {
        isFoodTracked = true
    }

    /**
     * Clears the confirmed flag, so the next track click opens the picker, or removes the track
     * while the snackbar is showing.
     */
    protected fun markFoodUntracked() {
        isFoodTracked = false
    }

    /**
     * Restores the default "track" label, the plus icon and the colorPrimary text.
     */
    protected fun resetTrackButton() {
        binding.trackButton.text = getString(R.string.track)
        binding.trackButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            R.drawable.add_plus, 0, 0
        )
        binding.trackButton.setTextColor(
            ContextCompat.getColor(this, R.color.colorPrimary)
        )
    }

    // endregion

    // region Track Snackbar

    protected fun showTrackSnackbar(trackedFoodName: String) {
        // Shows "<name> tracked" and switches the button to the tracked look. After 5000 ms, if
        // isFoodTracked is still false, undoTrack runs and the snackbar is hidden. If the flag is
        // true by then, nothing happens.
        val trackingTextRef = getString(R.string.tracked)

        val updatedText = "$trackedFoodName $trackingTextRef"
        binding.trackSnackbar.message.text = updatedText
        setTrackedText(trackingTextRef)
        binding.trackSnackbar.root?.visibility = View.VISIBLE

        binding.trackSnackbar.root.postDelayed({
            try {
                if (!isFoodTracked) {
                    undoTrack()
                    binding.trackSnackbar.root?.visibility = View.GONE
                }
            } catch (_: Exception) {
            }
        }, 5000)
    }

    /**
     * Puts the tracked icon above the given text and colors it hmesPurpleColor1.
     */
    private fun setTrackedText(trackedText: String) {
        binding.trackButton.text = trackedText
        binding.trackButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            R.drawable.ic_tracked_small, 0, 0
        )
        binding.trackButton.setTextColor(
            ContextCompat.getColor(this, R.color.hmesPurpleColor1)
        )
    }

    private fun applyTrackedStyle() {
        // Sets the track button's text and icon to hmesWhiteColor.
        val color = ContextCompat.getColor(this, R.color.hmesWhiteColor)
        binding.trackButton.setTextColor(color)
        ViewUtils2.setTextViewDrawableColor(binding.trackButton, R.color.hmesWhiteColor)
    }

    // endregion

    /**
     * Check and return whether this diy food can be tracked.
     */
    abstract fun hasTrackableFood(): Boolean

    /**
     * Open track picker screen and handle the track event.
     */
    abstract fun openTrackPicker()

    /**
     * Cancel pending track if exists.
     */
    abstract fun cancelTrack()

    /**
     * Move undo logic here.
     */
    abstract fun undoTrack()

    /**
     * Move remove food logic here.
     */
    abstract fun removeTrack()

    /**
     * Open detailed logging screen for updating the tracked food.
     */
    abstract fun changeQuantity()

    /**
     * Open similar results screen for diy food swapping.
     */
    abstract fun openSimilarFoodsList()

    /**
     * Move food track check logic here. Runs off the main thread; the result is kept as the
     * tracked state.
     */
    abstract fun checkFoodTracked(): Boolean

    /**
     * Check swap flow support.
     */
    abstract fun isSwapEnabled(): Boolean

    companion object
}
