/*
 * Shows a tabbed list of experts chosen by the integer source type from the launch extras, and
 * lets the user filter the list by coach tag and shift in a bottom sheet. onCreate runs the
 * free-trial check for source 4 and the micro-plans gate for source 2, then calls loadExperts,
 * which requests the list and passes the result to showExpertPages or to showFallbackOrError. Page
 * changes, the filter sheet and EventBus events share selectedTag, selectedShiftIds and
 * currentExpertType, and each change is published as a PelmeTorParams post. Rx subscriptions are
 * collected in disposables and disposed in onDestroy, where the EventBus registration is also
 * removed.
 */
package com.obvivio.basic.expert_selection.free_user

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.PelmeTorApi
import com.obvivio.basic.expert_selection.PelmeTorPref
import com.obvivio.basic.expert_selection.PelmeTorUtils
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo
import com.obvivio.basic.models.CoachTag
import com.obvivio.basic.persistence.MicroPlansPreference
import com.obvivio.basic.rest.ExpertConnectApi
import com.obvivio.basic.rest.models.MicroPlansResponse
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import app.plans.api.PlansApiClient
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.base.rx.ErrorAwareObserver
import app.media.workout.RxUtils
import nornero.PelmeTorParams
import nornero.ExpertLoadingItem
import nornero.ExpertErrorItem
import app.expert.adapter.PelmeTorAdapter
import app.expert.ui.ExpertPagerAdapter
import app.binding3.TabPagerBinding
import com.obvivio.basic.constants.WelriNexConstants as CoachTagUtils
import constants.ExpertSourceUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Response

/**
 * Listens to its own ViewPager, so each tab change resets the filter and publishes the new expert
 * type.
 */
class AllExpertListActivity : BindingActivity<TabPagerBinding>(), ViewPager.OnPageChangeListener {

    /**
     * Read from "key_source" with a default of 0. It selects the gating step (2, 4), the API call
     * (3, 6, others), list caching and filter visibility (3), and the first tab (4, 5).
     */
    private var sourceType: Int = 0
    /**
     * Only forwarded to ExpertPagerAdapter.
     */
    private var source: String? = null
    private var expertType: String? = null
    private var disposables: CompositeDisposable? = null
    /**
     * Stays "trainer" until onPageSelected maps the selected tab to a type. It picks the coach
     * tags shown in the filter sheet and is sent with every PelmeTorParams post.
     */
    private var currentExpertType: String = "trainer"

    // Expert Selection Feature Integration
    private var filterMenuItem: MenuItem? = null
    /**
     * Icon for the state with no filter applied. drawableFilter2 below is the icon for the state
     * with a filter applied.
     */
    private var drawableFilter1: Drawable? = null
    private var drawableFilter2: Drawable? = null
    /**
     * The applied filter. onPageSelected clears it, and updateFilterSelection replaces it with a
     * copy of the caller's set.
     */
    private var selectedTag: CoachTag? = null
    private val selectedShiftIds: MutableSet<Int> = mutableSetOf()
    private lateinit var expertAdapter: PelmeTorAdapter
    private lateinit var expandableItemManager: RecyclerViewExpandableItemManager
    /**
     * Passed to the RecyclerViewExpandableItemManager constructor to restore which groups are
     * expanded.
     */
    private var savedExpandableState: Parcelable? = null

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * The keys match the extras written by the companion builders. A missing "key_source" falls
     * back to 0.
     */
    override fun extractArguments(arguments: Bundle) {
        sourceType = arguments.getInt("key_source", 0)
        source = arguments.getString("source", null)
        expertType = arguments.getString("expert_type", null)
        PaymentUtils.getAndSaveCouponData(arguments)
    }

    override fun inflateBinding(): TabPagerBinding {
        val binding = TabPagerBinding.inflate(layoutInflater)
        return binding
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = this.binding
        // With a peek height of 0, STATE_COLLAPSED leaves nothing visible, so collapsing the sheet
        // is how it is closed.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.frameContainer)
        bottomSheetBehavior.apply {
            isGestureInsetBottomIgnored = true
            peekHeight = 0
        }

        // Created before any early return, so onDestroy always has a container to dispose.
        disposables = CompositeDisposable()

        // check for eligibility
        if (sourceType == 4) {
            if (!(baseProfile as Profile).isEligibleForFreeTrial()) {
                finishWithMessage(R.string.trial_already_taken)
                return
            }
        }
        // Load filter icons
        drawableFilter1 = ContextCompat.getDrawable(this, R.drawable.ic_filter)
        drawableFilter2 = ContextCompat.getDrawable(this, R.drawable.ic_filter_applied)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        EventBusHelper.register(this)

        // Source 2 waits for the micro-plans check and returns here, so setupRecyclerView is not
        // called on this path.
        if (sourceType == 2) {
            routeExpertLoading()
            return
        }

        loadExperts()
        setupRecyclerView()
    }

    /*
        * For micro-plans, check if user has access to micro plans or not. If yes, then
        * load the experts otherwise fetch plans info from micro plans
        * */
    private fun routeExpertLoading() {
        // Eligibility cached from an earlier fetch avoids a network call. Anything else, including
        // a null cache, triggers fetchMicroPlans.
        val plansInfo = MicroPlansPreference.getInstance().getPlansInfo()
        if (plansInfo?.isEligibleForMicroPlans() == true) {
            loadExperts()
            return
        }

        fetchMicroPlans()
    }

    /**
     * A request error, a non-2xx response or an ineligible body each finishes the activity with a
     * toast. Only an eligible body is cached and goes on to loadExperts.
     */
    private fun fetchMicroPlans() {
        PlansApiClient.fetchMicroPlans()
            .compose(RxUtils.applySingleSchedulers())
            .subscribe(object : ErrorAwareObserver<Response<MicroPlansResponse>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables?.add(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The response can arrive after the activity has finished, so it must not
                    // toast or call finish again.
                    if (ObvivioUtils.isFinished(this@AllExpertListActivity)) return
                    finishWithMessage(R.string.micro_plans_fetch_failed)
                }

                override fun onSuccess(response: Response<MicroPlansResponse>) {
                    super.onSuccess(response)
                    if (ObvivioUtils.isFinished(this@AllExpertListActivity)) return

                    if (!response.isSuccessful) {
                        finishWithMessage(R.string.micro_plans_fetch_failed)
                        return
                    }

                    val microPlansResponse = response.body()

                    if (microPlansResponse?.isEligibleForMicroPlans() == true) {
                        MicroPlansPreference.getInstance().setPlansInfo(microPlansResponse)
                        loadExperts()
                        return
                    }

                    finishWithMessage(R.string.not_eligible_for_micro_plans)
                }
            })
    }

    /**
     * The progress dialog opened here is dismissed in every callback path, and on the offline
     * branch, except when the activity has already finished.
     */
    private fun loadExperts() {
        startProgressDialog(getString(R.string.getting_experts), getString(R.string.progress_dialog_message), false)

        // Only sources other than 6 use this key, and the !! on it throws if getSourceKey returns
        // null for them.
        val sourceApiTag = ExpertSourceUtils.getSourceKey(sourceType)
        // Source 3 uses the allocated experts, source 6 the free consultation experts
        val pelmeTorService: Single<Response<Array<ExpertMinimalInfo>>> =
            when (sourceType) {
                3 -> PelmeTorApi.getExpertsBySource(sourceApiTag!!)
                // The recommended experts are repacked into Response.success, so isSuccessful is
                // always true downstream for source 6. Only an empty or null list reaches the
                // fallback.
                6 -> ExpertConnectApi
                    .getFcExpertSingle()
                    .flatMap { response ->
                        val body = response.body()
                        val experts = PelmeTorUtils
                            .toMinimalInfos(body?.recommendedExperts)
                            .toTypedArray()
                        Single.just(Response.success(experts))
                    }

                else -> PelmeTorApi.getExpertsBySource(sourceApiTag!!)
            }

        // Nothing has subscribed to pelmeTorService yet, so returning here sends no
        // request.
        if (!BaseUtils.isNetworkAvailable()) {
            dismissProgressDialog()
            showFallbackOrError()
            return
        }

        // Subscribing here sends the request. The disposable is stored so onDestroy can cancel it.
        pelmeTorService
            .compose(RxUtils.applySingleSchedulers())
            .subscribe(object : ErrorAwareObserver<Response<Array<ExpertMinimalInfo>>>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables?.add(d)
                }

                override fun onSuccess(response: Response<Array<ExpertMinimalInfo>>) {
                    super.onSuccess(response)

                    // Returns before dismissProgressDialog, since the window may already be gone.
                    if (ObvivioUtils.isFinished(this@AllExpertListActivity)) {
                        return
                    }

                    dismissProgressDialog()

                    if (!response.isSuccessful) {
                        ApiErrorUtils.showResponseErrorToast(response)
                        showFallbackOrError()
                        return
                    }

                    val experts: Array<ExpertMinimalInfo>? = response.body()

                    // A null body and a zero-length array are handled the same way: through
                    // showFallbackOrError.
                    if (experts.isNullOrEmpty()) {
                        showFallbackOrError()
                        return
                    }

                    showExpertPages(experts)
                    // Only source 3 saves the list. That saved copy is what showFallbackOrError
                    // shows when a later load for source 3 fails.
                    if (sourceType == 3) {
                        PelmeTorPref.getInstance().saveExpertMinimalInfo(experts)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (ObvivioUtils.isFinished(this@AllExpertListActivity)) {
                        return
                    }
                    dismissProgressDialog()
                    showFallbackOrError()
                }
            })

    }

    /**
     * Builds the filter sheet's expandable list from the shift settings stored in PelmeTorPref.
     */
    private fun setupRecyclerView() {
        // Expert Selection View Related Setup
        val pelmeTorPref = PelmeTorPref.getInstance()
        val showShiftData = pelmeTorPref.isShowShiftData()
        val shiftData = pelmeTorPref.expertShiftData

        expandableItemManager = RecyclerViewExpandableItemManager(savedExpandableState)

        expertAdapter =
            PelmeTorAdapter(this, showShiftData, expandableItemManager)

        val tagAdapterWrapper: RecyclerView.Adapter<*> =
            expandableItemManager.createWrappedAdapter(expertAdapter)

        expandableItemManager.attachRecyclerView(binding.includedTabBar.list)

        binding.includedTabBar.list.apply {
            adapter = tagAdapterWrapper
            layoutManager = LinearLayoutManager(context)
        }

        // Group 1 is expanded only when shifts are enabled and stored shift data exists. Group 0
        // is always expanded.
        if (showShiftData && shiftData != null) {
            expertAdapter.setShifts(shiftData)
            expandableItemManager.expandGroup(1)
        }

        expandableItemManager.expandGroup(0)
        binding.includedTabBar.actionButton.setOnClickListener { collapseBottomSheet() }
        binding.includedTabBar.buttons.primaryButton.setOnClickListener { applyFilters() }
        binding.includedTabBar.buttons.secondaryButton.setOnClickListener { collapseBottomSheet() }
    }

    /**
     * Stores the selection and sets the menu icon. For example, a null tag with the set {2} counts
     * as applied and shows drawableFilter2, while a null tag with an empty set restores
     * drawableFilter1 and asks the user to pick something.
     */
    private fun updateFilterSelection(
        selectedCoachTag: CoachTag?,
        selectedShifts: Set<Int>
    ) {
        this.selectedTag = selectedCoachTag
        // The set is cleared and refilled rather than reassigned, because it is a val.
        selectedShiftIds.clear()
        selectedShiftIds.addAll(selectedShifts)

        if (selectedTag == null && selectedShiftIds.isEmpty()) {
            filterMenuItem?.icon = drawableFilter1
            ToastUtils.showMessage(getString(R.string.please_select_atleast_one), Gravity.BOTTOM)
        } else {
            filterMenuItem?.icon = drawableFilter2
            ToastUtils.showMessage(getString(R.string.filters_applied_suc), Gravity.BOTTOM)
        }
    }

    /**
     * Sets up the pager and tabs for the loaded experts, then opens the starting tab.
     */
    private fun showExpertPages(experts: Array<ExpertMinimalInfo>) {
        val adapter = ExpertPagerAdapter(
            supportFragmentManager,
            this,
            experts,
            sourceType,
            source,
            expertType
        )
        binding.apply {
            viewPager.apply {
                setAdapter(adapter)
                addOnPageChangeListener(this@AllExpertListActivity)
            }

            tabLayout.apply {
                setupWithViewPager(viewPager)
                // With a single page the tab strip is hidden.
                visibility = if (adapter.count == 1) View.GONE else View.VISIBLE
            }

            // Source 4 alternates by user id: an id of 42 is even, so it opens tab 1 (trainer),
            // while 43 opens tab 0. Source 5 always opens tab 1, and every other source opens tab
            // 0.
            val showTrainer =
                if (sourceType == 4) baseProfile.userId % 2 == 0
                else sourceType == 5

            // Tab 1 is the trainer tab, tab 0 the dietitian tab
            val tabIndex = if (showTrainer) 1 else 0
            viewPager.setCurrentItem(tabIndex, true)

            // Called directly so that currentExpertType and the reset filter match the starting
            // tab even if the pager does not report the selection.
            onPageSelected(tabIndex)
        }
    }

    /**
     * Only source 3 has a fallback list, saved by an earlier successful load. All other sources
     * just show a generic error toast.
     */
    private fun showFallbackOrError() {
        when (sourceType) {
            3 -> {
                val minimalExperts = PelmeTorPref.getInstance()
                    .getExpertMinimalInfo()

                if (!minimalExperts.isNullOrEmpty()) {
                    showExpertPages(minimalExperts)
                    ToastUtils.showMessageLong(getString(R.string.limited_experts))
                } else {
                    ToastUtils.showMessage(R.string.something_went_wrong_and_try)
                }
            }

            else -> {
                ToastUtils.showMessage(R.string.something_went_wrong_and_try)
            }
        }
    }

    /**
     * The adapter first receives the applied selection, so the sheet opens showing it. If no tags
     * exist for the current type, the adapter keeps the tags it already had.
     */
    private fun showFilterSheet() {
        expertAdapter.setSelection(selectedTag, selectedShiftIds)

        CoachTagUtils.getTagsForCategory(currentExpertType)?.let { coachTags ->
            expertAdapter.setCoachTags(coachTags)
        }
        binding.frameContainer.visibility = View.VISIBLE
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_free_consultation, menu)
        filterMenuItem = menu.findItem(R.id.action_filter)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The filter action is shown only for source 3.
        filterMenuItem?.isVisible = sourceType == 3
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The result of super is returned even for handled items.
            android.R.id.home -> finish()
            R.id.action_filter -> showFilterSheet()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Disposing cancels pending requests, so their callbacks do not run after destruction.
        disposables?.dispose()
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // No-op
    }

    /**
     * Any position beyond 1 maps to "yoga". For example, position 2 sets currentExpertType to
     * "yoga", clears the filter and posts PelmeTorParams(null, "yoga", empty set).
     */
    override fun onPageSelected(position: Int) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }

        currentExpertType = when (position) {
            0 -> "dietitian"
            1 -> "trainer"
            else -> "yoga"
        }
        // Filters apply to one expert type, so switching tabs drops them. Unlike
        // updateFilterSelection, this shows no toast.
        selectedTag = null
        selectedShiftIds.clear()
        PelmeTorParams(selectedTag, currentExpertType, selectedShiftIds).post()

        // Update the filter icon when type changes
        filterMenuItem?.icon = drawableFilter1
    }

    override fun onPageScrollStateChanged(state: Int) {
        // No-op
    }

    /**
     * Reads the selection from the sheet's adapter, closes the sheet, updates the local state and
     * icon, and posts the selection for the current type.
     */
    fun applyFilters() {
        val (selectedCoachTag, selectedShifts) = expertAdapter.getSelection()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        updateFilterSelection(selectedCoachTag, selectedShifts)
        PelmeTorParams(
            selectedCoachTag,
            currentExpertType,
            selectedShifts
        ).post()
    }

    fun collapseBottomSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Any ExpertLoadingItem event closes this screen, unless it has already finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ExpertLoadingItem) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ExpertErrorItem) {
        updateFilterSelection(null, emptySet())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for this request code are passed back as RESULT_OK with the same data, whatever
        // resultCode holds, and the screen closes.
        if (requestCode == 3425) {
            setResult(RESULT_OK, data)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun finishWithMessage(messageRes: Int) {
        ToastUtils.showMessage(messageRes)
        finish()
    }

    /**
     * Each builder sets "key_source". startForEvent fixes it at 5, which opens the trainer tab
     * first.
     */
    companion object {

        fun startWithExpertType(context: Context, expertTypeString: String, source: Int) {
            val intent = Intent(context, AllExpertListActivity::class.java)
            intent.putExtra("key_source", source)
            intent.putExtra("expert_type", expertTypeString)
            context.startActivity(intent)
        }

        /**
         * Only sets the source, so source and expertType stay null in extractArguments.
         */
        fun createIntent(context: Context, source: Int): Intent {
            val intent = Intent(context, AllExpertListActivity::class.java)
            intent.putExtra("key_source", source)
            return intent
        }

        fun startForEvent(context: Context, eventSource: String) {
            val intent = Intent(context, AllExpertListActivity::class.java)
            intent.putExtra("key_source", 5)
            intent.putExtra("source", eventSource)
            context.startActivity(intent)
        }

        fun startWithSource(context: Context, source: Int) {
            context.startActivity(createIntent(context, source))
        }
    }
}
