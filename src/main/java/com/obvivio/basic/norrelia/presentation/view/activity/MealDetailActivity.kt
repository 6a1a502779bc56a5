/*
 * Shows one meal's detail screen: it reads a global meal id or a user meal id plus a meal type,
 * date and button flag from the launch arguments, then asks DietMealDetailsViewModel to load the
 * meal. Loaded details flow into populateAdapter, which rebuilds the list as a ConcatAdapter of
 * header, items and summary sections. Budget results then reach the summary section through
 * summarySection. Loading states for two request ids switch between shimmer, list and progress
 * dialog. Any error closes the screen. A successful feedback call returns to NorreLiaActivity.
 */
package com.obvivio.basic.norrelia.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ConcatAdapter
import app.norrelia.ui.DietMealDetailsViewModel
import dietviewmodel.DietMealDetailsViewModelFactory
import com.facebook.shimmer.Shimmer
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.helpers.MacroBalanceCalculator
import com.obvivio.basic.models.PFCFBudget
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.mealtype.MealTypeInterface.MealType
import analytics.ErrorLiveData
import analytics.Event
import analytics.LoadingLiveData
import app.sync4.MealTypeUtils
import app.binding3.MealDetailListBinding as ShimmerListBinding
import app.diet.plan.MealDetailResponse
import app.norvotor.LegendMealAdapter
import app.norvotor.NorvoTorAdapter
import app.norvotor.MealItemsAdapter
import app.norvotor.MealNotesAdapter as WhyMealAdapter
import java.io.Serializable

/**
 * Shows the complete nutritional breakdown of a single meal, identified either
 * by its global meal id or by a user meal id.
 *
 * Start it through [startByMealId] or [startByUserMealId].
 */
class MealDetailActivity : ViewBindingFragment<ShimmerListBinding>() {

    /**
     * The global meal id which is to be displayed in this screen
     */
    private var mealId = -1L

    /**
     * The user meal id which is to be displayed in this screen
     */
    private var userMealId = -1L

    /**
     * The [MealType] of the meal that is displayed
     */
    private var mealType: MealType? = null

    /**
     * Optional date from the launch arguments; it is only forwarded to sendFeedback when the
     * action button is clicked.
     */
    private var date: String? = null

    /**
     * Whether the action button is shown. Launches through startByMealId always leave it true,
     * because createIntent sets it and nothing overrides it.
     */
    private var showButton = false

    /**
     * Summary adapter from the latest populateAdapter call. While it is null, budget results
     * passed to showNutrientData are dropped.
     */
    private var summarySection: NorvoTorAdapter? = null

    /**
     * Lazy, so resources are only read when the first scroll event compares against it.
     */
    private val scrollThreshold: Int by lazy { computeScrollThreshold(this) }

    /**
     * Created through createViewModelFactory, which passes the application instance rather than
     * this screen.
     */
    private val viewModel: DietMealDetailsViewModel by viewModels {
        createViewModelFactory()
    }

    override fun inflateBinding(): ShimmerListBinding {
        return ShimmerListBinding.inflate(layoutInflater)
    }

    /**
     * Both ids default to -1, which the rest of the class treats as "not given"; onCreate finishes
     * the screen when both stay -1.
     */
    override fun extractArguments(arguments: Bundle) {
        mealId = DeepLinkUtils.getLongFromDeeplink(arguments, "meal_id", -1L)
        userMealId = DeepLinkUtils.getLongFromDeeplink(arguments, "user_meal_id", -1L)

        // From API 33 the typed getSerializable overload is used. Older versions use the untyped
        // call with a safe cast, so a value of another type becomes null.
        val mealT = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable("meal_type", MealType::class.java)
        } else {
            arguments.getSerializable("meal_type") as? MealType
        }

        // Fallback chain: a serialized MealType first, then the int extra mapped by MealTypeUtils.
        // If that yields null, the type is derived from the current calendar time. A missing int
        // extra reads as 0.
        mealType = if (mealT is MealType) {
            mealT
        } else {
            val type = arguments.getInt("meal_type_int")
            val mealType = MealTypeUtils.getMealTypeFromInt(type)
            mealType ?: FoodLogUtils.getMealType(DateUtils.getCalendar())
        }

        date = arguments.getString("date")
        showButton = DeepLinkUtils.getBooleanFromDeepLink(arguments, "show_button", false)
    }

    private fun initObservers() {
        // Resolves a non-null meal type once, so every observer below and the load call share the
        // same value even when the argument was absent.
        val mealType = this.mealType ?: FoodLogUtils.getMealType(DateUtils.getCalendar())

        viewModel.getMacroLiveData().observe(this) {
            populateAdapter(this, mealType, it)
        }

        // A global id takes precedence over a user meal id. Both flags are passed as false for a
        // global id and as true for a user meal id.
        if (mealId != -1L) {
            viewModel.loadMealDetails(mealType, mealId, false, false)
        } else {
            viewModel.loadMealDetails(mealType, userMealId, true, true)
        }

        viewModel.loading.observe(this) {
            handleLoadingState(this, it)
        }

        viewModel.errors.observe(this) {
            handleErrorEvent(this, it)
        }

        // Budget pairs are applied to whichever summary section populateAdapter installed last.
        viewModel.getBudgetLiveData().observe(this, ::showNutrientData)

        viewModel.getFeedbackResult().observe(this) {
            handleSaveResult(this, mealType, it)
        }
    }

    private fun showNutrientData(data: Pair<PFCFBudget, MacroBalanceCalculator>) {
        summarySection?.updateBudget(data.first, data.second)
    }

    private fun setupViews() {
        attachScrollListener()

        val shimmerLayout = binding.shimmer

        // Alpha highlight shimmer with a 1000 ms cycle and 0.35 intensity, applied to the
        // placeholder shown while request 1500 is loading.
        val shimmer = Shimmer.AlphaHighlightBuilder()
            .setDuration(1000)
            .setIntensity(0.35f)
            .build()

        shimmerLayout?.setShimmer(shimmer)

        supportActionBar?.apply {
            title = getString(R.string.meal_detail_screen_title)
        }

        binding.toolbar.setTitleTextAppearance(this, R.style.Toolbar_TitleStyleGreen)

        binding.list.layoutManager = LinearLayoutManager(this)
        // The fall-down layout animation runs when the list lays out its children. A new adapter
        // is set on each detail emission.
        binding.list.layoutAnimation = AnimationUtils
            .loadLayoutAnimation(this, R.anim.layout_animation_fall_down)

        (binding.list.itemAnimator as? DefaultItemAnimator)
            ?.supportsChangeAnimations = false

        if (showButton) {
            binding.retryButton.visibility = View.VISIBLE
            // The label uses the meal type's display name in the formatted string, with an empty
            // name if it is null. With no meal type the default label is used.
            val text: String = mealType?.let {
                getString(R.string.meal_title_format, it.displayName.orEmpty())
            } ?: getString(R.string.meal_title_default)

            binding.retryButton.text = text
            binding.retryButton.setOnClickListener(onActionClick(this))
        } else {
            binding.retryButton.visibility = View.GONE
        }
    }

    /**
     * Attach a scroll listener to list to show/hide the divider once the list
     * is scrolled past the threshold.
     */
    fun attachScrollListener() {
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The threshold is R.dimen.dp_16 in pixels. If that resolves to 32 px, an offset
                // of 31 hides the divider and an offset of 32 shows it.
                if (recyclerView.computeVerticalScrollOffset() < scrollThreshold) {
                    binding.divider2?.visibility = View.GONE
                } else {
                    binding.divider2?.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun showErrorAndFinish() {
        ToastUtils.showMessage(R.string.some_error_occurred)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requests dark status bar icons over the screen's light background.
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // Without either id there is nothing to load, so the screen shows a toast and closes
        // before any view setup or observer registration.
        if (mealId == -1L && userMealId == -1L) {
            showErrorAndFinish()
        } else {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            setupViews()
            initObservers()
        }
    }

    /**
     * Up navigation just closes this screen instead of rebuilding a parent.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {

        /**
         * Convenient way of starting the [MealDetailActivity]
         * by passing all the necessary arguments needed by this class
         *
         * @param context  Context to use
         * @param mealId   The global/universal id of the meal
         * @param mealType The [MealType] to which this meal belongs.
         * @see MealType
         */
        fun startByMealId(context: Context, mealId: Long, mealType: MealType?, date: String?) {
            // No show_button extra is added here, so the true value from createIntent stays in
            // place.
            createIntent(context, mealType, date).apply {
                putExtra("meal_id", mealId)
                context.startActivity(this)
            }
        }

        /**
         * Convenient way of starting the [MealDetailActivity]
         * by passing all the necessary arguments needed by this class
         *
         * @param context   Context to use
         * @param userMealId The user id of the meal
         * @param mealType The [MealType] to which this meal belongs.
         * @see MealType
         */
        fun startByUserMealId(
            context: Context,
            userMealId: Long,
            mealType: MealType?,
            date: String?,
            showButton: Boolean
        ) {
            // Overwrites the show_button value that createIntent already set to true.
            createIntent(context, mealType, date).apply {
                putExtra("user_meal_id", userMealId)
                putExtra("show_button", showButton)
                context.startActivity(this)
            }
        }

        /**
         * Creates an [Intent] for this activity having all the data
         * necessary to build the view and fetch global info related to this meal.
         *
         * @param context  Context to use
         * @param mealType The [MealType] to which this meal belongs.
         */
        private fun createIntent(context: Context, mealType: MealType?, date: String?): Intent {
            return Intent(context, MealDetailActivity::class.java).apply {
                // MealType goes in as a Serializable, matching how extractArguments reads
                // "meal_type" back.
                putExtra("meal_type", mealType)
                putExtra("date", date)
                putExtra("show_button", true)
            }
        }

        private fun computeScrollThreshold(activity: MealDetailActivity): Int {
            return activity.resources.getDimensionPixelSize(R.dimen.dp_16)
        }

        private fun onActionClick(activity: MealDetailActivity): View.OnClickListener {
            return View.OnClickListener {
                // Sends whichever id the screen was opened with. The last argument is true exactly
                // when the id is a user meal id.
                val id = if (activity.mealId != -1L) activity.mealId else activity.userMealId
                activity.viewModel.sendFeedback(id, activity.mealType, activity.date, activity.mealId == -1L)
            }
        }

        private fun createViewModelFactory(): ViewModelProvider.Factory {
            val app = ObvivioApp.getInstance()
            return DietMealDetailsViewModelFactory(app)
        }

        private fun populateAdapter(
            activity: MealDetailActivity,
            mealType: MealType,
            it: Pair<Number, MealDetailResponse>
        ) {
            // Builds a fresh adapter on every detail emission, in this order: one header section,
            // where the legend info wins over whyMeal, then the items section, then the summary
            // section. If mealInfo is null, only the header remains.
            val mainAdapter = ConcatAdapter()

            val detail = it.second

            val legendMealInfo = detail.legendMealInfo
            if (legendMealInfo != null) {
                mainAdapter.addAdapter(LegendMealAdapter(activity, legendMealInfo))
            } else {
                val whyMeal = detail.whyMeal
                if (whyMeal != null) {
                    mainAdapter.addAdapter(WhyMealAdapter(activity, mealType, whyMeal))
                }
            }

            val mealInfo = detail.mealInfo

            mealInfo?.apply {
                // The items section is skipped when the item list is null or empty. The Number
                // from the pair is passed to it as a Double.
                if (!items.isNullOrEmpty()) {
                    mainAdapter.addAdapter(
                        MealItemsAdapter(
                            activity,
                            mealType,
                            this,
                            it.first.toDouble(),
                            activity.viewModel.isUserMealLiked()
                        )
                    )
                }

                val budgetAdapter = NorvoTorAdapter(activity, mealType, this)
                mainAdapter.addAdapter(budgetAdapter)

                // Starts the macro load whose result comes back through getBudgetLiveData into
                // showNutrientData. The new adapter is stored in summarySection on the next line.
                activity.viewModel.loadMealMacros(mealType, this)
                activity.summarySection = budgetAdapter
            }

            activity.binding.list.adapter = mainAdapter
        }

        /**
         * Null states and request ids other than the two below are ignored.
         */
        private fun handleLoadingState(activity: MealDetailActivity, loadingState: LoadingLiveData.LoadingState?) {
            // 1500: meal detail loading, 3334: feedback submission
            if (loadingState != null && loadingState.requestId == 1500) {
                // While the details load, only the shimmer is visible. When loading ends it stops
                // and the list is shown.
                if (loadingState.isVisible) {
                    activity.binding.shimmer?.apply {
                        startShimmer()
                        visibility = View.VISIBLE
                    }

                    activity.binding.list.visibility = View.GONE
                    activity.binding.emptyState?.visibility = View.GONE
                } else {
                    activity.binding.shimmer?.apply {
                        stopShimmer()
                        visibility = View.GONE
                    }

                    activity.binding.list.visibility = View.VISIBLE
                    // The empty-state view stays hidden while the list is shown once loading ends.
                    activity.binding.emptyState?.visibility = View.GONE
                }
            } else if (loadingState != null && loadingState.requestId == 3334) {
                if (loadingState.isVisible) {
                    // Request 3334 uses a modal progress dialog instead of the shimmer, since the
                    // list content is already on screen.
                    activity.startProgressDialog(
                        activity.getString(R.string.progress_title),
                        activity.getString(R.string.progress_message),
                        false
                    )
                } else {
                    activity.dismissProgressDialog()
                }
            }
        }

        /**
         * Every error state closes the screen, whatever its content, including errors during
         * feedback submission.
         */
        private fun handleErrorEvent(activity: MealDetailActivity, it: ErrorLiveData.ErrorState?) {
            activity.showErrorAndFinish()
        }

        private fun handleSaveResult(
            activity: MealDetailActivity,
            mealType: MealType,
            it: Event<Boolean>,
        ) {
            // On success, the intent carries is_from_meal_detail and the meal type. CLEAR_TOP
            // removes activities above an existing NorreLiaActivity in the task before this screen
            // finishes. On failure the screen stays open with a toast.
            val isSuccess = it.peekContent
            if (isSuccess) {
                val intent = NorreLiaActivity
                    .createIntentWithDefaults(activity, null)
                    .putExtra("is_from_meal_detail", true)
                    .putExtra("meal_type", mealType)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
                activity.finish()
            } else {
                ToastUtils.showMessage(R.string.some_error_occurred)
            }
        }
    }
}
