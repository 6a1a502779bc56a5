/*
 * Shows the free-consultation area: a stored sales call, a status screen for the stored
 * consultation and chosen expert, or a footer message with a retry button. setupViews calls
 * refreshConsultation, which either shows a booking slot, loads local data through
 * loadConsultationAndExpert, shows an offline message, or asks PremiumSchedulerUtil to fetch from
 * the server. That fetch answers through this fragment's onSuccess and onFailure, which return to
 * the local load or the message path. The fragment shares the consultation prefs singleton, the
 * latest Rx subscription handle, and a Handler that clears the quiz header's fade once. A
 * booking-complete event forces a refresh, and the sticky expert-sync event reloads local data.
 */
package garlanix

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.free_consultations.FcUpcomingConsultation
import com.obvivio.basic.models.Expert
import com.obvivio.basic.models.premium_scheduler.BookingData
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.plans.plan_showcase.PlansActivity
import com.obvivio.basic.questionnaire.QuestionnaireActivity
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.PrefUtil
import com.obvivio.basic.utils.PremiumSchedulerUtil
import app.binding3.FrameHeaderBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import app.ui.events.ExpertSyncEvent
import events.FcBookingCompleteEvent
import io.reactivex.Single
import app.schedulers.android.MainScheduler
import org.greenrobot.eventbus.ThreadMode
import schedulers.IoScheduler

class GarlaNixFragment : BaseBindingFragment<FrameHeaderBinding>(), PremiumSchedulerUtil.ResponseListener,
    View.OnClickListener {

    /**
     * Consultation prefs: read for the stored upcoming call and the staleness flag, and written
     * back after a successful local load.
     */
    private val store = GarlaNixPrefs.getInstance()
    private val disposables = CompositeDisposable()

    /**
     * Passed to the questionnaire screen as "arg_expert_img_url" and may be null there.
     */
    private var expertImgUrl: String? = null
    /**
     * Created on the first showLoading call that shows the quiz header, so the delayed clear is
     * scheduled at most once per fragment instance.
     */
    private var handler: Handler? = null

    private var hideRunnable: Runnable? = null

    /**
     * Handle of the latest loadConsultationAndExpert subscription, disposed in onDestroy.
     */
    private var subscription: Disposable? = null

    /**
     * Loaded in onCreate and must be set before showLoading starts it on the header.
     */
    private var fadeAnimation: Animation? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FrameHeaderBinding = FrameHeaderBinding.inflate(inflater, container, false)

    override fun setupViews() {
        // The extra top and bottom padding applies only when the host is DashboardActivity.
        if (activity is DashboardActivity) {
            val resources = resources
            binding.container.setPaddingRelative(0,
                resources.getDimensionPixelSize(R.dimen.fc_content_padding_top),
                0,
                resources.getDimensionPixelSize(R.dimen.fc_content_padding_bottom))
        }
        setClickListeners()
        // This first refresh is not forced, so fresh stored data is used without a network call.
        refreshConsultation(false)
    }

    /**
     * A stored sales call is shown straight away as a booking slot.
     *
     * Otherwise, unless the last fetch is stale or an update is forced, the stored
     * consultation is loaded. Else, with a network available, the upcoming call and
     * history are fetched from the server while the loader is shown.
     */
    private fun refreshConsultation(shouldForceUpdate: Boolean) {
        val upcomingCall = store.upcomingConsultation
        // This check comes before the staleness and force checks, so even a forced refresh from
        // the retry button shows a stored sales call without contacting the server.
        if (upcomingCall != null && upcomingCall.isSalesFcCall()) {
            showBookingSlot(upcomingCall.toBookingSlot())
            return
        }
        if (!store.isLastFetchStale && !shouldForceUpdate) {
            loadConsultationAndExpert()
        } else if (!BaseUtils.isNetworkAvailable()) {
            // The message text is not blank, so showMessage keeps the retry button visible.
            showMessage(getString(R.string.no_internet))
        } else {
            binding.progressBar.visibility = View.VISIBLE
            // The result comes back through this fragment's onSuccess or onFailure as the
            // ResponseListener.
            PremiumSchedulerUtil.fetchUpcomingCallAndHistory(true, this)
        }
    }

    private fun loadConsultationAndExpert() {
        // The stored value is read once, when the Single is built; OptionalValue wraps it because
        // an Rx Single cannot emit null.
        val consultationSingle: Single<OptionalValue<FcUpcomingConsultation>> =
            Single.just(OptionalValue(GarlaNixPrefs.getInstance().upcomingConsultation))
        // The expert lookup runs on the IO scheduler, and zip waits for both sources.
        val expertSingle = ExpertConnectUtils
            .getExpertsChosenSingle(context)
            .subscribeOn(IoScheduler.io())

        // Both optionals are unwrapped into a nullable pair; a failure from either source goes to
        // onError instead.
        Single.zip(consultationSingle, expertSingle) { t1, t2 ->
            val consultation = if (t1.isEmpty) null else t1.get()
            val consultationExpert = if (t2.isEmpty) null else t2.get()
            Pair(consultation, consultationExpert)
        }
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<Pair<FcUpcomingConsultation?, Expert?>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Kept so that onDestroy can dispose it. Only the latest call's handle is
                    // kept, and earlier ones are disposed first.
                    RxSchedulers.disposeSafely(subscription)
                    subscription = d
                }

                override fun onSuccess(pair: Pair<FcUpcomingConsultation?, Expert?>) {
                    super.onSuccess(pair)
                    // A missing consultation gives expertId -1, so showConsultationFragment takes
                    // the showMessage(null) path. The expert in pair.second never decides the
                    // expertId passed.
                    if (pair.first == null) {
                        showConsultationFragment(null, pair.first?.expertId ?: -1)
                    } else {
                        // Writes back the consultation just read from the store.
                        store.saveUpcomingConsultation(pair.first!!)
                        showConsultationFragment(pair.first, pair.first?.expertId ?: -1)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (!isSafeToUpdateUi()) {
                        return
                    }
                    // On any load error the fragment falls back to the footer message.
                    showConsultationFragment(null, -1)
                }
            })
    }

    private fun showLoading() {
        // The spinner stays visible while expert allocation is pending, even after content is
        // shown.
        if (!PrefUtil.instance().isAllocatedExpertPending) {
            binding.progressBar.visibility = View.GONE
        }
        binding.contentFrame.visibility = View.VISIBLE

        val profileExtrasPref = ProfileExtrasPref.getInstance()
        // The quiz header shows when the quiz should be shown, or when it is enabled but not yet
        // answered.
        if (profileExtrasPref.shouldShowFcQuiz() ||
            (profileExtrasPref.isFcQuizEnabled() && !profileExtrasPref.isFcQuizAnswered())
        ) {
            binding.headerSection.container.visibility = View.VISIBLE
            if (handler == null) {
                handler = Handler()
                hideRunnable = Runnable { binding.headerSection.container.clearAnimation() }
                // The fade is cleared 15000 ms after the first display; onDestroy removes this
                // callback if it is still pending.
                handler!!.postDelayed(hideRunnable!!, 15000)
                binding.headerSection.container.startAnimation(fadeAnimation)
            }

            // The fade restarts on every showLoading call while the header is visible.
            binding.headerSection.container.startAnimation(fadeAnimation)
        } else {
            binding.headerSection.container.visibility = View.GONE
        }

        // Content and footer are exclusive; showMessage reverses all of these visibilities.
        binding.footerSection.root.visibility = View.GONE
    }

    private fun setClickListeners() {
        binding.footerSection.actionButton.setOnClickListener(this)
        binding.headerSection.container.setOnClickListener(this)
        // All three route to onClick, which matches on view id.
        binding.overlayFrame.setOnClickListener(this)
    }

    private fun showConsultationFragment(fcUpcomingConsultation: FcUpcomingConsultation?, expertId: Int) {
        // Only a null consultation together with expertId -1 shows the message. For example,
        // (null, 42) still opens FcStatusFragment with expert 42.
        if (fcUpcomingConsultation == null && expertId == -1) {
            showMessage(null)
        } else {
            showLoading()
            val fragment = FcStatusFragment.newInstance(fcUpcomingConsultation, expertId)
            // Replacing the fragment in the same container keeps at most one status or sales-call
            // fragment shown.
            FragmentUtils.replaceFragment(childFragmentManager, fragment, R.id.fc_fragment_container)
        }
    }

    private fun showBookingSlot(bookingSlot: BookingSlot) {
        showLoading()
        // Hidden after showLoading, which may have just shown it, so the quiz header never appears
        // with a sales call.
        binding.headerSection.container.visibility = View.GONE

        val fragment = SalesCallFragment.newInstance(bookingSlot)
        FragmentUtils.replaceFragment(childFragmentManager, fragment, R.id.fc_fragment_container)
    }

    private fun showMessage(message: String?) {
        // With a blank message and a pending expert, the footer shows the pending text and spinner
        // without retry. With a blank message and no pending expert, the text stays unchanged and
        // retry stays visible. A non-blank message is shown with retry.
        val isExpertPending = PrefUtil.instance().isAllocatedExpertPending

        binding.progressBar?.visibility = View.GONE
        binding.contentFrame?.visibility = View.GONE
        binding.headerSection.container?.visibility = View.GONE

        binding.footerSection.root?.visibility = View.VISIBLE
        binding.footerSection.actionButton?.visibility = View.VISIBLE

        if (message.isNullOrBlank()) {
            if (isExpertPending) {
                binding.footerSection.messageText.text = getString(R.string.fc_expert_allocation_pending)
                binding.footerSection.progressBar?.visibility = View.VISIBLE
                binding.footerSection.actionButton?.visibility = View.GONE
            }
        } else {
            binding.footerSection.messageText.text = message
            binding.footerSection.progressBar?.visibility = View.GONE
        }
    }

    override fun readArguments(extras: Bundle) {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Retry forces a refresh, bypassing the staleness check.
            R.id.resIdActionButton -> refreshConsultation(true)
            R.id.cl_fc_quiz, R.id.btn_take_quiz -> {
                // Opening the quiz stops the header's fade.
                binding.headerSection.container.clearAnimation()
                CleverTapUtils.sendEventWithExtra("free_consultation", "user_actions", "fenlalio")

                val intent = Intent(activity, QuestionnaireActivity::class.java)
                intent.putExtra("arg_is_fc_quiz", true)
                // The question type comes from the profile extras prefs at click time.
                intent.putExtra("arg_question_type", ProfileExtrasPref.getInstance().getGarlaNixQuestionType())
                intent.putExtra("arg_expert_img_url", expertImgUrl)
                startActivity(intent)
            }
            R.id.cl_plan_card -> {
                CleverTapUtils.sendEventWithExtra("free_consultation", "user_actions", "plan_card")
                // The activity is null when the fragment is detached, and then nothing starts.
                activity?.let { PlansActivity.start(it) }
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
        fadeAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.fade)
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        // Disposing the pending zip stops its callbacks from touching views after destruction.
        RxSchedulers.disposeSafely(subscription)

        // Removes the pending clear of the animation so it cannot run after destruction.
        hideRunnable?.let { handler?.removeCallbacks(it) }
        handler = null

        super.onDestroy()
    }

    override fun onFailure(t: Throwable?) {
        if (!isSafeToUpdateUi()) return
        if (!PrefUtil.instance().isAllocatedExpertPending) binding.progressBar.visibility = View.GONE
        // A server failure ends in the footer message through showConsultationFragment(null, -1).
        showConsultationFragment(null, -1)
    }

    override fun onSuccess(response: MutableList<BookingData>?) {
        if (!isSafeToUpdateUi()) return
        if (!PrefUtil.instance().isAllocatedExpertPending) binding.progressBar.visibility = View.GONE
        // The response list is not read; the view is rebuilt from what loadConsultationAndExpert
        // reads.
        loadConsultationAndExpert()
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        // Clears only this container; the load subscription is kept in subscription and disposed
        // in onDestroy.
        disposables.clear()
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(bookingCompleteEvent: FcBookingCompleteEvent) {
        if (!isSafeToUpdateUi()) return
        // A finished booking forces a server fetch unless a sales call is stored.
        refreshConsultation(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @SuppressWarnings("unused")
    fun onExpertFetched(expertSyncEvent: ExpertSyncEvent) {
        EventBusHelper.getInstance(ExpertSyncEvent::class.java)
        loadConsultationAndExpert()
    }

    companion object {
        /**
         * Takes no arguments, which matches the empty readArguments.
         */
        fun newInstance(): GarlaNixFragment {
            return GarlaNixFragment()
        }
    }
}
