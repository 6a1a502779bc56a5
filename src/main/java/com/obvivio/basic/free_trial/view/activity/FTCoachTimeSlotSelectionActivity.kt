/*
 * Shows a header, a coach card and per-date slot lists in one concatenated recycler, lets the user
 * pick a slot or swap coach, then opens activation once the profile has a phone number. Extras
 * from createIntent fill coachResponseModel and bookingSlot; onCreate builds the list and asks the
 * view model for slots, and its states come back through handleViewState into showSlots. Adapter
 * positions matter: index 0 is the header, index 1 the coach card when a model exists, and later
 * indices are slot adapters that each load replaces. The chosen slot is not stored here but read
 * back from the slot adapters, and isPhoneSheetPending ties a confirm tap to the later
 * PhoneNumberEvent.
 */
package com.obvivio.basic.free_trial.view.activity

import app.coach.ui2.CoachAdapter
import app.coach.ui2.HeaderAdapter
import app.coach.ui2.SlotAdapter
import freetrial.analytics.FreeTrialV4Analytics
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.booking.slots.BookingSlotFilter
import app.coach.ui.CoachUiModel
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.free_user.AllExpertListActivity
import com.obvivio.basic.free_consultations.questions_flow.presentation.activities.FCPhoneNumberSheetActivity
import com.obvivio.basic.free_trial.data.model.CoachResponseModel
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import app.binding3.ButtonRecyclerBinding
import app.ui.events.PhoneNumberEvent
import util.livedata.ConsumableState
import util.livedata.StateObserver
import app.recycler.concat.ConcatAdapter2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import freetrial3.ExpertSlotsViewModel

class FTCoachTimeSlotSelectionActivity : BindingActivity<ButtonRecyclerBinding>(), CoachAdapter.OnCoachChangeClickListener, SlotAdapter.SlotSelectionListener,
    View.OnClickListener {

    /**
     * ViewModelProvider scoped to this activity hands back the same instance across configuration
     * changes; first access is in onCreate via observeViewModel.
     */
    private val viewModel by lazy { createViewModel(this) }

    /**
     * Only assigned in setupRecyclerView when coachResponseModel is non-null, so every other use
     * checks isInitialized first.
     */
    private lateinit var ftCoachAdapter: CoachAdapter
    /**
     * Holds header, coach card and slot adapters in that order; addCoachHeader and showSlots rely
     * on those positions.
     */
    private val adapterList = ConcatAdapter2()

    private var coachResponseModel: CoachResponseModel? = null
    /**
     * Slot handed in through the intent; it is preselected in showSlots and set to null once the
     * coach changes.
     */
    private var bookingSlot: BookingSlot? = null
    /**
     * Set only when the phone sheet is opened from the confirm flow, so a PhoneNumberEvent
     * arriving at any other time is ignored.
     */
    private var isPhoneSheetPending = false

    companion object {
        /**
         * The expert and first available slot travel as separate extras; extractArguments
         * reattaches the expert to the parsed model.
         */
        fun createIntent(context: Context, coachResponseModel: CoachResponseModel?): Intent {
            return Intent(context, FTCoachTimeSlotSelectionActivity::class.java).apply {
                putExtra("coach_ui_info", coachResponseModel)
                putExtra("expert", coachResponseModel?.expertDetail)
                putExtra("booking_slot", coachResponseModel?.getFirstAvailableSlot())
            }
        }

        private fun createViewModel(activity: FTCoachTimeSlotSelectionActivity): ExpertSlotsViewModel {
            return ViewModelProvider(activity)[ExpertSlotsViewModel::class.java]
        }

        /**
         * Loading shows the progress dialog, Success treats the value as a slot list, Failure
         * shows the API error text, and any other state shows a generic error toast.
         */
        private fun FTCoachTimeSlotSelectionActivity.handleViewState(viewState: ConsumableState<Any>) {
            when (viewState) {
                is ConsumableState.Loading -> {
                    startProgressDialog(getString(R.string.loading_slots), "", false)
                }

                is ConsumableState.Success<*> -> {
                    showSlots(viewState.value as List<BookingSlot>?)
                    dismissProgressDialog()
                }

                is ConsumableState.Failure<*> -> {
                    dismissProgressDialog()
                    ToastUtils.showMessage(ApiErrorUtils.getErrorMessage(viewState.error))
                }

                else -> {
                    dismissProgressDialog()
                    ObvivioUtils.showErrorToast()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PhoneNumberEvent) {
        // The flag is cleared before acting, so a repeated event cannot start activation twice.
        if (ObvivioUtils.isFinished(this) || !isPhoneSheetPending) return
        isPhoneSheetPending = false
        if (event.isSuccess) {
            openActivation()
        } else {
            CrashReporter.logException(Exception(event.errorMessage))
            ToastUtils.showMessage(getString(R.string.phone_number_not_added_message))
        }
    }

    override fun inflateBinding() = ButtonRecyclerBinding.inflate(layoutInflater)

    @Suppress("DEPRECATION")
    override fun extractArguments(arguments: Bundle) {
        // If the model extra is missing, the expert extra is dropped too, because it is only
        // stored on the model.
        coachResponseModel =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable("coach_ui_info", CoachResponseModel::class.java)
            } else {
                arguments.getParcelable<CoachResponseModel>("coach_ui_info")
            })?.apply {
                expertDetail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments.getParcelable("expert", Expert::class.java)
                } else {
                    arguments.getParcelable<Expert>("expert")
                }
            }

        // May be null, in which case showSlots selects the first available slot instead.
        bookingSlot = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("booking_slot", BookingSlot::class.java)
        } else {
            arguments.getParcelable<BookingSlot>("booking_slot")
        }
    }

    /**
     * Keeps one selection across all date groups: every SlotAdapter whose id differs from the
     * caller clears itself. Ids are the date indices given in showSlots.
     */
    override fun onSlotSelected(adapterId: Int) {
        adapterList.adapters.forEach {
            val adapter = it.adapter
            if (adapter is SlotAdapter && adapterId != adapter.getAdapterId()) {
                adapter.clearSelection()
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Result of the coach picker started in onCoachChangeClick.
            401 -> {
                if (resultCode == RESULT_OK) {
                    val extras = data?.extras ?: return
                    val expert: Expert? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        extras.getParcelable("arg_expert", Expert::class.java)
                    } else {
                        extras.getParcelable<Expert>("arg_expert")
                    }
                    if (expert != null) {
                        // The card is refreshed only when the adapter exists, but the header, slot
                        // reset and refetch below run either way.
                        if (this::ftCoachAdapter.isInitialized) {
                            coachResponseModel?.expertDetail = expert
                            ftCoachAdapter.submitList(listOf(coachResponseModel?.buildExpertCard()))
                        } else {
                            CrashReporter.logException(Exception("Error initializing FT coach adapter"))
                        }
                        addCoachHeader()
                        // The intent slot belongs to the previous expert, so the new list falls
                        // back to its own first available slot.
                        bookingSlot = null
                        viewModel.fetchSlots(expert)
                    } else {
                        ToastUtils.showMessage(getString(R.string.failed_to_change_expert_message))
                        CrashReporter.logException(Exception("Expert not available"))
                    }
                }
            }

            else -> {
                /* no-op */
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The result is set before finishing so the caller gets the current expert and slot even on
     * back press.
     */
    override fun onBackPressed() {
        FreeTrialV4Analytics.trackSlotSelectionAction("back_press")
        finishWithResult()
        super.onBackPressed()
    }

    /**
     * RESULT_OK carries the expert and slot when any slot is selected; otherwise RESULT_CANCELED.
     */
    private fun finishWithResult() {
        getSelectedSlot()?.let {
            val intent = Intent().apply {
                putExtra("arg_expert", coachResponseModel?.expertDetail)
                putExtra("arg_expert_slot", it)
            }
            setResult(RESULT_OK, intent)
        } ?: setResult(RESULT_CANCELED)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The secondary button behaves like back, returning the current selection to the
            // caller.
            binding.moreButton.id -> onBackPressed()
            binding.confirmButton.id -> checkPhoneNumberAndProceed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to the book_confirm string when the model or its button text is null.
        binding.confirmButton.text =coachResponseModel?.bookSlotButtonActivateText ?: getString(R.string.book_confirm)
        // Observation is registered before setupRecyclerView starts the first fetch.
        observeViewModel()
        setupRecyclerView()
        setClickListeners()
    }

    private fun setClickListeners() {
        binding.moreButton.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
    }

    private fun setupRecyclerView() {
        // Starting empty puts the header at index 0 and the coach card at index 1.
        adapterList.clearAdapters()
        addCoachHeader()

        // With no model there is no coach card and no fetch, and ftCoachAdapter stays
        // uninitialized.
        coachResponseModel?.run {
            ftCoachAdapter = CoachAdapter(this@FTCoachTimeSlotSelectionActivity, changeCtaText ?: getString(R.string.change), this@FTCoachTimeSlotSelectionActivity)
            adapterList.addAdapter(ftCoachAdapter)
            ftCoachAdapter.submitList(listOf(buildExpertCard()))

            expertDetail?.let { viewModel.fetchSlots(it) }
        }

        binding.itemsList.run {
            adapter = adapterList
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The empty view is optional in the binding; it is shown once the list can
                    // scroll back up, meaning it has left the top, and hidden again at the top.
                    binding.emptyView?.run {
                        if (recyclerView.canScrollVertically(-1)) {
                            visibility = View.VISIBLE
                        } else {
                            visibility = View.GONE
                        }
                    }

                }
            })
        }
    }

    private fun openActivation() {
        // Uses the coach card view as a shared element named "expert" when the coach adapter
        // exists; otherwise plain options.
        val options: ActivityOptionsCompat = if (this::ftCoachAdapter.isInitialized) {
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                ftCoachAdapter.viewToTranslate,
                "expert"
            )
        } else {
            ActivityOptionsCompat.makeBasic()
        }

        startActivity(
            FTActivationActivity.createIntent(
                this,
                coachResponseModel?.expertDetail,
                getSelectedSlot(),
                coachResponseModel?.loaderPlaceholderText,
                coachResponseModel?.bookingSuccessTitle
            ),
            options.toBundle()
        )
        // Lets the transition finish before this screen closes, so back from activation does not
        // return here.
        finishAfterTransition()
    }

    /**
     * The first SlotAdapter that reports a selection wins; null when none has one.
     */
    private fun getSelectedSlot() = adapterList.adapters.firstNotNullOfOrNull { (it.adapter as? SlotAdapter)?.getSelectedSlot() }

    private fun observeViewModel() {
        viewModel.slotsLiveData.observe(this, StateObserver { state ->
            handleViewState(state)
        })
    }

    /**
     * On null or empty input the existing slot adapters are left untouched.
     */
    private fun showSlots(slots: List<BookingSlot>?) {
        if (slots.isNullOrEmpty()) {
            FreeTrialV4Analytics.trackErrorAction("slot_api_error")
            CrashReporter.logException(Exception("Slots are null or Empty from server Exception"))
            return
        }

        // Keep only the first two adapters (header and coach card) before adding slot adapters
        if (adapterList.adapters.size > 2) {
            // Removing from the end keeps lower indices stable; with five adapters this removes 4,
            // 3, then 2.
            for (i in adapterList.adapters.size - 1 downTo 2) {
                adapterList.removeAdapterAt(i)
            }
        }

        // When showBookedSlot is true, booked slots stay in the list rather than being filtered
        // out.
        val finalSlots = if (coachResponseModel?.showBookedSlot == true) {
            slots
        } else {
            BookingSlotFilter.filterAvailable(slots)
        }

        // By this point old slot adapters are already gone, so the list shows only header and
        // coach card.
        if (!BookingSlotFilter.hasAvailableSlot(finalSlots)) {
            CrashReporter.logException(Exception("Slots not available/valid Exception"))
            return
        }

        // An initial slot passed in through the intent takes priority over the first available
        // slot until the expert is changed and new slots are fetched.
        val slotToSelect: BookingSlot? = bookingSlot ?: finalSlots.firstOrNull { it.isAvailable }

        // One SlotAdapter per display date, with its index as the adapter id used by
        // onSlotSelected; slots over two dates give ids 0 and 1 at positions 2 and 3.
        BookingSlotFilter.groupByDisplayDate(finalSlots).entries.forEachIndexed { index, (date, dateSlots) ->
            adapterList.addAdapter(
                SlotAdapter(
                    this@FTCoachTimeSlotSelectionActivity,
                    index,
                    date,
                    dateSlots,
                    this,
                    slotToSelect
                )
            )
        }
        // The whole concat adapter is refreshed because adapters were removed and added.
        adapterList.notifyDataSetChanged()
    }

    /**
     * Replaces whatever sits at index 0; on the first call from setupRecyclerView the list is
     * empty, so nothing is removed. Nothing happens when the model is null.
     */
    private fun addCoachHeader() {
        coachResponseModel?.run {
            if(adapterList.adapters.size > 0) {
                adapterList.removeAdapterAt(0)
            }
            adapterList.addAdapterAt(0, HeaderAdapter(this@FTCoachTimeSlotSelectionActivity, buildSuccessInfo()))
        }
    }

    /**
     * Read from the app instance on each access, so a number added through the sheet is seen on
     * the next check.
     */
    private val profile: Profile
        get() = ObvivioApp.getInstance().profile

    private fun checkPhoneNumberAndProceed() {
        val phoneNumber = profile.phoneNumber
        // Null and empty both count as missing.
        val hasPhoneNumber = !phoneNumber.isNullOrEmpty()
        if (!hasPhoneNumber) {
            // Set before opening the sheet so the PhoneNumberEvent it produces is accepted.
            isPhoneSheetPending = true
            FCPhoneNumberSheetActivity.start(this@FTCoachTimeSlotSelectionActivity)
        } else {
            openActivation()
        }
    }

    override fun onCoachChangeClick(coachData: CoachUiModel) {
        FreeTrialV4Analytics.trackSlotSelectionAction("coach_change")
        // The picker's result is handled under request code 401 in onActivityResult.
        AllExpertListActivity.createIntent(this, 4).apply {
            startActivityForResult(this, 401)
        }
    }
}
