/*
 * Shows the workout-sets home screen: a list of sections loaded through WorkoutHomeViewModel, a
 * shimmer placeholder while loading, and a rating header that slides up from below. onCreate first
 * checks the feature flags, then either fetches the home list right away or loads the
 * questionnaire answers and may send the user to the preferences questionnaire. The questionnaire
 * is always launched with request code 2219, and onActivityResult refetches the list on return.
 * isFirstLoad is shared by onStart, onWorkoutListChanged, onCreateClick and onStudioHookClicked,
 * and decides whether a start does a full fetch or a lighter screen load.
 */
package com.obvivio.basic.workoutset.views.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import schedulers.IoScheduler as BackgroundSchedulers
import app.binding3.SearchListBinding2
import app.workout.isCardioCategory
import app.workout.isStrengthCategory
import app.workout.openCategory
import com.facebook.shimmer.Shimmer
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.workoutset.data.model.UserRatingData
import com.obvivio.basic.workoutset.data.model.WorkoutSetCategory
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import com.obvivio.diyworkoutplan.questionnaire.presentation.views.activity.PelsaNoQuestionnaireActvity
import com.obvivio.diyworkoutplan.questionnaire.presentation.views.activity.WorkoutSetsExplainerActivity
import com.obvivio.questionnaire_data.models.QuestionnaireAnswer
import app.recycler.concat.ConcatAdapter2 as MergedAdapter
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import io.reactivex.disposables.Disposable
import app.featureflags2.FeatureFlagPreferences
import io.reactivex.SingleSource
import app.workoutset.WorkoutCategoryListener
import analytics.ErrorLiveData
import analytics.LoadingLiveData
import app.schedulers.android.MainScheduler as MainThreadSchedulers
import app.base.rx.ErrorAwareObserver
import retrofit2.Response
import app.sync4.MealTypeUtils
import touch.DragTouchListener
import tracking.WorkoutSetTracker
import viewmodel3.WorkoutHomeViewModel
import app.workoutset.adapter.CategoryListAdapter
import app.workoutset.adapter.CategorySectionAdapter
import app.workoutset.adapter.RiaCardAdapter
import app.workoutset.adapter.StudioSessionsAdapter
import app.workoutset.adapter.WorkoutCreateAdapter
import app.workout.model.WorkoutSetHomeSection
import workoutplan.sync.QuestionnaireRepositoryImpl as WorkoutPlanSync

/**
 * Implements WorkoutCategoryListener so that section adapters built with this activity can route
 * category taps to onCategoryClicked.
 */
class WorkoutSetsHomeActivity : BindingActivity<SearchListBinding2>(), WorkoutCategoryListener {

    private var source: String? = null
    /**
     * Read from the launch arguments; when true, onCreate takes the questionnaire path and onStart
     * skips the first-load refresh.
     */
    private var forceQuestionnaire = false
    /**
     * True when the interactor has a stored override URL or the questionnaire is forced; it
     * triggers fetchPlansAsync and makes back navigation open the dashboard's expert tab.
     */
    private var expertTabOpen = false
    private var scrollThreshold = 0
    /**
     * Stays true until the first home list arrives. onCreateClick sets it to whether the list is
     * empty, and onStudioHookClicked sets it to true, so the next onStart calls fetchHome instead
     * of loadScreen.
     */
    private var isFirstLoad = true

    private val viewModel: WorkoutHomeViewModel by viewModels()

    // --- Public API & Lifecycle ---

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source")
        // Falls back to false when the argument is absent.
        forceQuestionnaire = DeepLinkUtils.getBooleanFromDeepLink(arguments, "force_questionnaire", false)
    }

    override fun inflateBinding(): SearchListBinding2 = SearchListBinding2.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dark status bar icons
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Vertical scroll offset in pixels below which the toolbar divider stays hidden (see
        // setupScrollListener).
        scrollThreshold = resources.getDimensionPixelSize(R.dimen.scrollThreshold)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.workoutSetsTitle)

        val featureFlags = FeatureFlagPreferences.instance
        // The screen needs at least one of the two flags; the return stops the rest of onCreate
        // from wiring views and starting fetches on an activity that is already finishing.
        if (!featureFlags.pelsaNoSet && !featureFlags.diyPremiumWorkoutPlan) {
            ToastUtils.showMessage(R.string.workoutSetsUnavailable)
            finish()
            return
        }

        // Computed before the fetch branch below, which reads it to decide whether plans are
        // fetched as well.
        expertTabOpen = LorneVikManager().hasStoredOverrideUrl || forceQuestionnaire

        binding.shimmerLayout.setShimmer(
            Shimmer.AlphaHighlightBuilder()
                .setDuration(1000)
                .setIntensity(0.35f)
                .build()
        )

        // Subscribers get a shifted divider and a tappable title that opens search; for others the
        // title is hidden here and never shown again, because onWorkoutListChanged only re-shows
        // it when hasSubscription is true.
        if (viewModel.hasSubscription) {
            val params = binding.divider.layoutParams as? CoordinatorLayout.LayoutParams
            params?.topMargin = resources.getDimensionPixelSize(R.dimen.dividerTopMargin)
            binding.divider.layoutParams = params
            binding.titleText.setOnClickListener { onSearchClick(it) }
        } else {
            binding.titleText.visibility = View.GONE
        }

        // A zero duration moves the rating header half a screen height down at once, so
        // onUserRatingChanged can animate it back to 0 and make it slide in.
        binding.includedHeader.root.animate()
            .translationY((resources.displayMetrics.heightPixels / 2).toFloat())
            .setDuration(0)
            .start()
        binding.includedHeader.root.setOnClickListener { onRatingClick(it) }

        setupScrollListener(binding.recyclerView)
        initObservers()

        // When no questionnaire is needed, the list is fetched directly. Otherwise the answers are
        // loaded first, and the same check is repeated in onSuccess, so the list is fetched
        // instead of the questionnaire opening if the check now returns false.
        if (!shouldShowQuestionnaire() && !forceQuestionnaire) {
            if (expertTabOpen) {
                LorneVikManager().fetchPlansAsync()
            }
            refreshWorkoutSets()
            AnalyticsUtils.sendEventWithExtra(
                "diy_workout_sets",
                "screen_name",
                "home_screen"
            )
        } else {
            // Questionnaires are fetched, then flatMapped into the saved answers; both run on the
            // IO scheduler and the result is delivered on the main thread.
            MealTypeUtils.fetchQuestionnaires(false, 1)
                .flatMap { response -> fetchUserProfileResponse(response) }
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(MainThreadSchedulers.main())
                .subscribe(object : ErrorAwareObserver<List<QuestionnaireAnswer>>(true) {

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Registers the subscription with the activity's disposer so it does not
                        // outlive the screen.
                        addToDisposer(d)
                    }

                    override fun onSuccess(questionnaireAnswers: List<QuestionnaireAnswer>) {
                        super.onSuccess(questionnaireAnswers)
                        if (shouldShowQuestionnaire() || forceQuestionnaire) {
                            onCreateClick()
                        } else {
                            if (expertTabOpen) {
                                LorneVikManager().fetchPlansAsync()
                            }
                            refreshWorkoutSets()
                        }
                    }
                })
        }
    }

    override fun onStart() {
        super.onStart()
        // Until a list has arrived (or after isFirstLoad is reset to true), each start does a full
        // fetchHome; later starts call loadScreen with the same 101 argument. The rating is
        // requested on every start.
        if (isFirstLoad && !forceQuestionnaire) {
            refreshWorkoutSets()
        } else {
            viewModel.loadScreen(101)
        }
        viewModel.fetchUserRating()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2219: request code used when launching the preferences questionnaire
        if (requestCode == 2219) {
            // Refreshes when the questionnaire returns OK, or when it was forced and the list was
            // never shown, so a user who backs out is not left with an empty screen.
            if (resultCode == Activity.RESULT_OK || (forceQuestionnaire && binding.recyclerView.visibility == View.GONE)) {
                refreshWorkoutSets()
                val preference = WorkoutSetPreference()
                // The filled flag is read before it is set, so the explainer opens only the first
                // time the questionnaire is completed; later completions show a toast instead.
                if (resultCode == Activity.RESULT_OK && viewModel.isProfileComplete) {
                    WorkoutSetTracker.clear()
                    if (!preference.isQuestionnaireFilled()) {
                        WorkoutSetsExplainerActivity.start(this)
                    } else {
                        ToastUtils.showMessageLong(R.string.preferencesUpdated)
                    }
                    preference.setQuestionnaireFilled(true)
                }
                // Runs on both kinds of return that pass the check above, not only on RESULT_OK.
                LorneVikManager().fetchPlansAsync()
            }
        }
    }

    // --- Initialization ---

    private fun initObservers() {
        // All four observers are tied to this activity's lifecycle, so updates arrive only while
        // it is active.
        viewModel.getHomeLiveData().observe(this) { sections -> onWorkoutListChanged(sections) }
        viewModel.loading.observe(this) { loadingState -> onLoadingChanged(loadingState) }
        viewModel.errors.observe(this) { errorState -> onErrorReceived(errorState) }
        viewModel.getUserRatingLiveData().observe(this) { data -> onUserRatingChanged(data) }
    }

    /**
     * Rebuilds the whole merged adapter on each emission. Example: sections [studio_list,
     * image_list] with no questionnaire needed and the edit card enabled give StudioSessions,
     * WorkoutCreate(false), CategoryList; if the questionnaire is needed, the result is
     * WorkoutCreate(true), StudioSessions, CategoryList.
     */
    private fun onWorkoutListChanged(sections: List<WorkoutSetHomeSection>) {
        isFirstLoad = false
        val adapter = MergedAdapter()
        val showQuestionnaire = shouldShowQuestionnaire()

        if (showQuestionnaire) {
            adapter.addAdapter(WorkoutCreateAdapter(this, true) { onCreateClick() })
        }

        val featureFlagPrefs = DiyFeaturePreference.instance

        // An unknown uiType adds nothing, but its index still counts, so the edit-preferences card
        // always follows index 0 even when that section was skipped.
        sections.forEachIndexed { index, section ->
            when (section.uiType) {
                "image_list" -> {
                    adapter.addAdapter(CategoryListAdapter(this, section.categoryName, section.data))
                }

                "studio_list" -> {
                    val workoutSetAdapter = StudioSessionsAdapter(this) { deeplink, categoryName ->
                        onStudioHookClicked(deeplink, categoryName)
                    }
                    // Only the first item is used; with empty data the adapter is still added, but
                    // setWorkoutSetData is never called.
                    section.data.firstOrNull()?.let { workoutSetAdapter.setWorkoutSetData(it) }
                    adapter.addAdapter(workoutSetAdapter)
                }

                "ria_ctas" -> {
                    // With empty data no Ria card is added.
                    section.data.firstOrNull()?.let {
                        adapter.addAdapter(RiaCardAdapter(viewModel.mapToDisplayModel(it)))
                    }
                }

                "text_list", "legend_recommendation", "thumbnail", "horizontal" -> {
                    adapter.addAdapter(
                        CategorySectionAdapter(
                            this,
                            section.uiType,
                            section.categoryName,
                            section.data
                        )
                    )
                }
            }

            if (index == 0 && !showQuestionnaire && featureFlagPrefs.isWorkoutsEditPreferenceCardEnabled()) {
                adapter.addAdapter(WorkoutCreateAdapter(this, false) { onCreateClick() })
            }
        }

        binding.recyclerView.adapter = adapter
        // Undoes the GONE set by onLoadingChanged; this is the only place in this file that shows
        // the list again.
        binding.recyclerView.visibility = View.VISIBLE

        if (viewModel.hasSubscription) {
            binding.titleText.visibility = View.VISIBLE
        }
    }

    /**
     * Starting a load hides the list and title behind the shimmer; finishing only removes the
     * shimmer, and the list reappears when new sections are delivered.
     */
    private fun onLoadingChanged(loadingState: LoadingLiveData.LoadingState) {
        if (loadingState.isVisible) {
            binding.recyclerView.visibility = View.GONE
            binding.titleText.visibility = View.GONE
            binding.shimmerLayout.startShimmer()
            binding.shimmerLayout.visibility = View.VISIBLE
        } else {
            binding.shimmerLayout.stopShimmer()
            binding.shimmerLayout.visibility = View.GONE
        }
    }

    /**
     * Any error shows its message and closes the screen rather than leaving a partial list.
     */
    private fun onErrorReceived(errorState: ErrorLiveData.ErrorState) {
        ToastUtils.showMessageLong(errorState.message)
        finish()
    }

    private fun onUserRatingChanged(data: UserRatingData?) {
        // A null value hides the header; the data is kept in the view's tag so onRatingClick can
        // read it back.
        val shouldRateWorkoutSet = data != null
        binding.includedHeader.root.visibility = if (shouldRateWorkoutSet) View.VISIBLE else View.GONE
        binding.includedHeader.root.tag = data
        binding.includedHeader.title.text = HtmlUtils.fromHtml(data?.uiData?.bottomsheetTitle)
        if (shouldRateWorkoutSet) {
            AnalyticsUtils.sendEventWithMap(
                "workout_sets_rating_hook",
                MapBuilder.create(2)
                    .put("display_type", "snack_bar")
                    .put("event_name", data?.eventName?.firstOrNull() ?: "no_event")
                    .build()
            )
            val view = binding.includedHeader.root
            // Slides the header from the half-screen offset set in onCreate up to its resting
            // position over 1200 ms.
            view.animate()
                .translationY(0f)
                .setDuration(1200)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
            // Only cancellable ratings can be dragged away; otherwise any earlier drag listener is
            // removed.
            if (data?.cancellable == true) {
                view.setOnTouchListener(createRatingTouchListener(view, data.eventName?.firstOrNull() ?: ""))
            } else {
                view.setOnTouchListener(null)
            }
        }
    }

    // --- Helper Methods ---

    private fun createRatingTouchListener(target: View, event: String): DragTouchListener {
        // On dismiss the header is moved back off screen at once and loses its touch listener. Its
        // visibility stays VISIBLE; canDismiss returns true for every token.
        return DragTouchListener(target, event, object : DragTouchListener.TouchCallback {
            override fun onDismiss(view: View, token: Any?) {
                val root = binding.includedHeader.root
                val heightPhone = root.resources.displayMetrics.heightPixels
                root.animate()
                    .translationY((heightPhone / 2).toFloat())
                    .setDuration(0)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
                root.setOnTouchListener(null)
            }

            override fun canDismiss(token: Any?): Boolean = true
        }, false)
    }

    private fun onSearchClick(view: View) {
        AnalyticsUtils.sendEventWithExtra(
            "diy_workout_sets",
            "user_actions",
            "search_click"
        )
        WorkoutSetSearchActivity.start(this)
    }

    /**
     * The tag is set in onUserRatingChanged; a null tag or one of another type does nothing.
     */
    private fun onRatingClick(view: View) {
        (view.tag as? UserRatingData)?.let { WorkoutSetRatingActivity.start(this, it) }
    }

    private fun setupScrollListener(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: with a threshold of 24 px, an offset of 10 hides the divider and an
                // offset of 30 shows it.
                if (recyclerView.computeVerticalScrollOffset() < scrollThreshold) {
                    binding.divider.visibility = View.GONE
                } else {
                    binding.divider.visibility = View.VISIBLE
                }
            }
        })
    }

    // --- Actions & Navigation ---

    private fun refreshWorkoutSets() {
        // Passes the same 101 argument that onStart gives to loadScreen.
        viewModel.fetchHome(101)
    }

    /**
     * With a complete profile, the local filled flag decides; otherwise the questionnaire is
     * needed when no stored response exists (null or empty).
     */
    private fun shouldShowQuestionnaire(): Boolean {
        val preference = WorkoutSetPreference()
        return if (viewModel.isProfileComplete) {
            !preference.isQuestionnaireFilled()
        } else {
            preference.getQuestionnaireResponse().isNullOrEmpty()
        }
    }

    private fun onCreateClick() {
        // A list that is null or not yet loaded counts as empty, so isFirstLoad becomes true and
        // the onStart after returning does a full fetch.
        val isDataEmpty = viewModel.getHomeLiveData().value?.isEmpty() ?: true
        isFirstLoad = isDataEmpty
        // Both questionnaires use request code 2219, so onActivityResult handles either one.
        if (viewModel.isProfileComplete) {
            startActivityForResult(
                PelsaNoQuestionnaireActvity.createIntent(this, "onboarding"),
                2219
            )
        } else {
            startActivityForResult(
                WorkoutSetFenlalioActivity.createIntent(this, source),
                2219
            )
        }
    }

    /**
     * The category opens before the event is sent. Strength is checked before cardio, so a
     * category matching both is logged as favorite_workout_click.
     */
    override fun onCategoryClicked(categoryName: String, deeplink: String?, workoutSetCategory: WorkoutSetCategory) {
        openCategory(this, source, categoryName, deeplink, workoutSetCategory)
        AnalyticsUtils.sendEventWithExtra(
            "diy_workout_sets",
            when {
                isStrengthCategory(workoutSetCategory) -> "favorite_workout_click"
                isCardioCategory(workoutSetCategory) -> "recent_workout_click"
                else -> "category_click"
            },
            categoryName
        )
    }

    /**
     * Only picks where the user lands; the caller still finishes the activity. Other sources add
     * no extra navigation.
     */
    private fun handleBackNavigation() {
        if ("whats_new" == source) {
            PremiumAppUtils.goToDashboard(this)
        } else if (expertTabOpen) {
            PremiumAppUtils.goToDashboardAndOpenExpertTab(this)
        }
    }

    private fun onStudioHookClicked(deeplink: String, categoryName: String) {
        UrlUtils.openStackedActivitiesOrWebView(this, deeplink, null)
        AnalyticsUtils.sendEventWithExtra("diy_workout_sets", "category_click", categoryName)
        isFirstLoad = true
    }

    /**
     * The questionnaire response passed in is not used; the saved answers are fetched with
     * argument 1.
     */
    private fun fetchUserProfileResponse(response: Response<*>): SingleSource<List<QuestionnaireAnswer>> {
        val profileId = ProfileExtrasPref.getInstance().profileId
        return WorkoutPlanSync().fetchSavedAnswers(1)
    }

    // --- Menu & Navigation Callbacks ---

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.workoutSetsMenu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opens the same questionnaire flow as the create and edit cards; every item, this one
        // included, still falls through to super.
        if (item.itemId == R.id.menuEditPreferences) {
            onCreateClick()
            AnalyticsUtils.sendEventWithExtra(
                "diy_workout_sets",
                "user_actions",
                "edit_preferences_click"
            )
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onBackPressed() {
        handleBackNavigation()
        super.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Calls finish explicitly because the dashboard navigation above does not close this
        // screen.
        handleBackNavigation()
        finish()
        return super.onSupportNavigateUp()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, source: String?) {
            // This starter sets only the source extra; force_questionnaire is never set here.
            Intent(context, WorkoutSetsHomeActivity::class.java).apply {
                putExtra("source", source)
                context.startActivity(this)
            }
        }
    }
}
