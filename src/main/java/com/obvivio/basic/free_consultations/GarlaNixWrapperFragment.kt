/*
 * Shows the free consultation screen, picking one of three paths: a booked slot view, a network
 * refresh, or a local lookup of the stored consultation plus the chosen expert. initViews calls
 * fetchConsultation, which either shows the booked slot at once or calls PremiumSchedulerUtil. The
 * network result comes back through onSuccess or onFailure, which rerun the lookup or fall back to
 * the empty state. The lookup ends in showConsultationContent, which adds a child fragment or
 * shows the empty state. The spinner stays visible while PrefUtil reports an expert allocation
 * pending, and EventBus events trigger a re-read or a forced refresh.
 */
package com.obvivio.basic.free_consultations

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import consultation.ConsultationTracker
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.rx.ApiResult as Resource
import com.obvivio.base.rx.RxUtils
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.base.utils.FragmentNavUtils
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.models.Expert
import com.obvivio.basic.models.premium_scheduler.BookingData
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.plans.plan_showcase.PlansActivity
import com.obvivio.basic.questionnaire.QuestionnaireActivity
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.PrefUtil
import com.obvivio.basic.utils.PremiumSchedulerUtil
import databinding.FragmentFreeConsultationBinding
import com.obvivio.basic.events.BookingCompleteEvent
import events.FeedRefreshEvent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GarlaNixWrapperFragment : BaseBindingFragment<FragmentFreeConsultationBinding>(),
    PremiumSchedulerUtil.ResponseListener, View.OnClickListener {

    /**
     * Shared tracker: fetchConsultation reads its booked flag and cache validity, and the lookup
     * writes found consultations back with save.
     */
    private val consultationStore = ConsultationTracker.getInstance()
    private val disposables = CompositeDisposable()
    /**
     * A non-null handler means the 15-second timer that clears the card animation has already been
     * scheduled; onDestroy cancels the runnable and nulls it.
     */
    private var handler: Handler? = null
    private var hideRunnable: Runnable? = null
    private var fadeAnimation: Animation? = null
    /**
     * Passed to the questionnaire screen as arg_expert_img_url.
     */
    private var expertImageUrl: String? = null
    /**
     * Holds the latest lookup subscription, replaced in onSubscribe and disposed in onDestroy.
     */
    private var disposable: Disposable? = null

    companion object {
        fun newInstance(): GarlaNixWrapperFragment = 
            GarlaNixWrapperFragment()
    }

    override fun readExtras(extras: Bundle) {
        // No extras needed
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFreeConsultationBinding {
        return FragmentFreeConsultationBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // Apply top and bottom padding only when hosted inside DashboardActivity
        if (getActivity() is DashboardActivity) {
            val resources = resources
            binding.contentRoot.setPaddingRelative(
                0,
                resources.getDimensionPixelSize(R.dimen.dashboardTopPadding),
                0,
                resources.getDimensionPixelSize(R.dimen.dashboardBottomPadding)
            )
        }

        // Listeners are attached before the first fetch so the empty-state retry button already
        // works if the fetch fails at once.
        setClickListeners()
        // False lets a valid cache skip the network.
        fetchConsultation(false)
    }

    private fun fetchConsultation(shouldForceUpdate: Boolean) {

        val cachedConsultation = consultationStore.upcomingConsultation
        // This check comes before the refresh check, so even a forced call shows a cached booked
        // slot without touching the network.
        if (cachedConsultation != null && cachedConsultation.isBooked) {
            showBookingSlot(cachedConsultation.bookingSlot)
            return
        }

        // The network fetch runs only when the cache is invalid or a refresh is forced. Otherwise
        // the stored consultation is read locally. The result comes back through onSuccess or
        // onFailure below.
        if (!consultationStore.isCacheValid || shouldForceUpdate) {
            // When the network is down, the no-internet text is non-blank, so showEmptyState hides
            // the loader and leaves the retry button visible.
            if (!BaseUtils.isNetworkAvailable()) {
                showEmptyState(getString(R.string.noInternetConnection))
                return
            }
            // The spinner shown here is hidden in onSuccess or onFailure, unless an expert
            // allocation is pending.
            binding.progress.visibility = View.VISIBLE
            PremiumSchedulerUtil.fetchUpcomingCallAndHistory(true, this)
            return
        }

        extractBookingDataFromDBAndUpdateView()
    }

    private fun extractBookingDataFromDBAndUpdateView() {
        // Single.just takes the tracker's value when this method runs, not when the zip
        // subscribes.
        val item = Single.just(Resource(ConsultationTracker.getInstance().upcomingConsultation))
        // The expert lookup runs on the io scheduler; zip emits once both sources have produced a
        // value, and an error from either goes to onError.
        val chosenExpertSingle = ExpertConnectUtils.getExpertsChosenSingle(context)
            .subscribeOn(Schedulers.io())
        // Empty results become null, so no consultation and no expert gives the pair (null, null).
        Single.zip(item, chosenExpertSingle,
            { consultation, expert ->
                Pair(
                    if (consultation.isEmpty()) null else consultation.value,
                    if (!expert.isEmpty()) expert.value else null
                )
            }
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSingleObserver<Pair<FcUpcomingConsultation?, Expert?>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The subscription is kept so that onDestroy can dispose it if the view goes
                    // away before the lookup finishes; an earlier one is disposed first.
                    RxUtils.dispose(disposable)
                    disposable = d
                }

                override fun onSuccess(consultationWrapperPair: Pair<FcUpcomingConsultation?, Expert?>) {
                    super.onSuccess(consultationWrapperPair)
                    val upcomingConsultation = consultationWrapperPair.first

                    // -1 marks that no consultation exists; showConsultationContent treats null
                    // with -1 as the empty case.
                    val expertId: Int = upcomingConsultation?.expertId ?: -1

                    if (upcomingConsultation != null) {
                        // The save happens before the view check, so the tracker still updates if
                        // the view is already gone.
                        consultationStore.save(upcomingConsultation)
                    }

                    if (!isViewReady()) return
                    showConsultationContent(upcomingConsultation, expertId)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (!isViewReady()) return
                    // Any lookup error leads to the empty state through the null and -1 case.
                    showConsultationContent(null, -1)
                }
            })
    }

    /**
     * The booking list is not read; the view is rebuilt from the tracker through the local lookup.
     */
    override fun onSuccess(data: List<BookingData>) {
        if (!isViewReady()) return

        if (!PrefUtil.instance().isAllocatedExpertPending()) binding.progress.visibility =
            View.GONE

        extractBookingDataFromDBAndUpdateView()
    }

    override fun onFailure(throwable: Throwable) {
        if (!isViewReady()) return

        if (!PrefUtil.instance().isAllocatedExpertPending()) binding.progress.visibility =
            View.GONE
        showConsultationContent(null, -1)
    }

    /**
     * With (null, -1) the empty state is shown with no message; any non-null consultation or a
     * real expertId instead reveals the content and adds FaDataGroup into fragmentContainer.
     */
    private fun showConsultationContent(upcomingConsultation: FcUpcomingConsultation?, expertId: Int) {
        if (upcomingConsultation == null && expertId == -1) {
            showEmptyState(null)
        } else {
            updateConsultationCard()
            val contentFragment = FaDataGroup.newInstance(upcomingConsultation, expertId)
            FragmentNavUtils.addFragment(childFragmentManager, contentFragment, R.id.fragmentContainer)
        }
    }

    private fun updateConsultationCard() {
        if (!PrefUtil.instance().isAllocatedExpertPending()) {
            binding.progress.visibility = View.GONE
        }
        binding.contentContainer.visibility = View.VISIBLE

        // The card stays hidden while it is not dismissed and the quiz is unanswered or skipped.
        // For example, not dismissed, answered and not skipped makes it visible.
        if (!ProfileExtrasPref.getInstance().isFcCardDismissed && (!ProfileExtrasPref
                .getInstance().isFcQuizAnswered || ProfileExtrasPref.getInstance().isFcQuizSkipped)
        ) {
            binding.consultationCard.cardView?.visibility = View.GONE
        } else {
            binding.consultationCard.cardView?.visibility = View.VISIBLE

            // Only the first visible card schedules the clear-animation timer, 15 × 1000 = 15000
            // ms later; later calls just restart the animation.
            if (handler == null) {
                handler = Handler()
                hideRunnable = Runnable {
                    // The runnable can fire after the view is torn down, so it checks the view
                    // first.
                    if (isViewReady()) binding.consultationCard.cardView.clearAnimation()
                }
                handler?.postDelayed(hideRunnable, (15 * DateUtils.SECOND_IN_MILLIS))
                binding.consultationCard.cardView.startAnimation(fadeAnimation)

            }
            binding.consultationCard.cardView.startAnimation(fadeAnimation)
        }

        // The empty state is hidden whenever content is shown.
        binding.emptyState.root?.visibility = View.GONE
    }

    private fun setClickListeners() {
        binding.emptyState.emptyStateAction.setOnClickListener(this)
        binding.consultationCard.cardView.setOnClickListener(this)
        binding.planCard.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.emptyStateAction -> {
                // Retry forces a network refresh unless a booked consultation is cached.
                fetchConsultation(true)
            }

            R.id.quizCard, R.id.quizCardContainer -> {
                // Opening the quiz stops the card's animation before logging the tap and starting
                // QuestionnaireActivity.
                binding.consultationCard.cardView.clearAnimation()
                AnalyticsUtils.sendEventWithExtra(
                    "free_consultation", "user_actions", "fenlalio"
                )

                val garlaNixSurveyIntent =
                    Intent(activity, QuestionnaireActivity::class.java)
                garlaNixSurveyIntent.putExtra(
                    "arg_is_fc_quiz", true
                )
                garlaNixSurveyIntent.putExtra(
                    "arg_question_type", ProfileExtrasPref.getInstance().questionType
                )
                garlaNixSurveyIntent.putExtra(
                    "arg_expert_img_url",
                    expertImageUrl
                )
                startActivity(garlaNixSurveyIntent)
            }

            R.id.planCard -> {
                AnalyticsUtils.sendEventWithExtra(
                    "free_consultation", "user_actions", "plan_card"
                )
                // activity is null once the fragment is detached; in that case no screen is
                // started.
                activity?.let { PlansActivity.start(it) }
            }
        }
    }

    private fun showBookingSlot(slot: BookingSlot) {
        updateConsultationCard()
        // updateConsultationCard reveals the content container; the quiz card is then hidden so
        // only the booked-slot fragment shows.
        binding.consultationCard.cardView?.visibility = View.GONE

        val fragment = StatusModels.newInstance(slot)
        FragmentNavUtils.addFragment(childFragmentManager, fragment, R.id.fragmentContainer)
    }

    /**
     * A non-blank message wins over the pending state. Only the pending branch shows the loader
     * and hides the retry button; with neither, the message text is left unchanged.
     */
    private fun showEmptyState(message: String?) {
        val isAllocatedExpertPending = PrefUtil.instance().isAllocatedExpertPending()

        binding.progress?.visibility = View.GONE
        binding.contentContainer?.visibility = View.GONE
        binding.consultationCard.cardView?.visibility = View.GONE
        binding.emptyState.root?.visibility = View.VISIBLE
        binding.emptyState.emptyStateAction?.visibility = View.VISIBLE

        if (!message.isNullOrBlank()) {
            binding.emptyState.emptyStateMessage.text = message
            binding.emptyState.emptyStateLoader?.visibility = View.GONE
        } else if (isAllocatedExpertPending) {
            binding.emptyState.emptyStateMessage.text =
                getString(R.string.expertAllocationPending)
            binding.emptyState.emptyStateLoader?.visibility = View.VISIBLE
            binding.emptyState.emptyStateAction?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBusUtils.register(this)

        // The card animation used by updateConsultationCard is loaded here.
        fadeAnimation =
            AnimationUtils.loadAnimation(requireActivity(), R.anim.quizCardAnimation)
    }

    /**
     * Teardown unregisters from EventBus, disposes the lookup and cancels the pending
     * clear-animation callback so it cannot run afterwards.
     */
    override fun onDestroy() {
        EventBusUtils.unregister(this)
        RxUtils.dispose(disposable)
        if (hideRunnable != null && handler != null) {
            handler?.removeCallbacks(hideRunnable!!)
        }
        handler = null
        super.onDestroy()
    }

    /**
     * Being sticky, an event posted before registration is still delivered on registering.
     * Removing it means each post is handled once, and the lookup checks the view before updating
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onExpertFetched(updatedEvent: FeedRefreshEvent) {
        EventBusUtils.removeStickyEvent(FeedRefreshEvent::class.java)
        extractBookingDataFromDBAndUpdateView()
    }

    /**
     * A finished booking forces a network refresh so the new slot replaces the current state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bookingCompleteEvent: BookingCompleteEvent) {
        if (!isViewReady()) return
        fetchConsultation(true)
    }

    override fun onStart() {
        super.onStart()
        EventBusUtils.register(this)
    }

    /**
     * Events posted while stopped are missed, apart from sticky ones delivered on the next
     * registration.
     */
    override fun onStop() {
        EventBusUtils.unregister(this)
        disposables.clear()
        super.onStop()
    }
}
