/*
 * Runs a free-trial flow: a splash timer ticks once a second while the recommended expert is
 * fetched, and it turns the stored allocatedExpertPair into a success or a timeout state.
 * Activation then runs a chain: activateFreeTrial, ActivationCallback, optionally
 * fetchAllocatedExperts, then handleSlotResult and bookSlot. Every step of that chain reports
 * string keys through messageState. Each subscription hands its Disposable to addDisposable under
 * a numeric key, and the timer always uses 435, which disposeRequest(435) targets when the timer
 * must stop. Requests other than fetchTestimonial and fetchSlotsForExpert subscribe on io and
 * deliver on the main thread.
 */
package freetrial3

import android.app.Application
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import analytics.Event
import app.coach.ui.ExpertWithStatus
import app.core.resource.Resource
import com.google.gson.JsonElement
import com.obvivio.base.rx.AbstractApiObserver
import com.obvivio.base.rx.OptionalValue
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse
import com.obvivio.basic.freetrial.Testimonial
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rest.models.BookingSlotResponse
import com.obvivio.basic.utils.ObvivioUtils
import freetrial2.FreeTrialUseCase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.util.HashMap
import java.util.concurrent.TimeUnit

class FreeTrialViewModel2(
    private val source: String?,
    private val uiVersion: String?,
    application: Application
) : BaseAndroidViewModel(application) {

    /**
     * Written by the splash timer, by initFreeTrial when offline, and by fetchAllocatedExpert on
     * error; the status string inside ExpertWithStatus tells the screen which stage it is in.
     */
    private val splashState = MutableLiveData<Event<Resource<ExpertWithStatus>>>()
    private val bookingSlotState = MutableLiveData<Resource<BookingSlot>>()
    /**
     * Shared by activation, allocated-expert refresh and slot booking, so the last step that runs
     * decides what the screen sees.
     */
    private val messageState = MutableLiveData<Resource<String>>()
    private val testimonialState = MutableLiveData<Resource<Testimonial>>()

    /**
     * Null until a recommendation arrives or a coach is picked; the timer treats any non-null pair
     * as success, even when its expert is null.
     */
    private var allocatedExpertPair: Pair<Int, Expert?>? = null

    private val repository = FreeTrialUseCase()
    /**
     * Set only by initFreeTrial; true means no recommendation request was started, so the timer
     * can only succeed if setAllocatedExpertPair fills the pair.
     */
    var expertConnectRequested = false
        private set

    /**
     * A slot goes on to booking; without one, shouldReturn picks the key: true gives
     * ft_activate_success and false gives send_to_preferred_time.
     */
    private fun handleSlotResult(bookingSlot: BookingSlot?, expert: Expert, shouldReturn: Boolean) {
        if (bookingSlot != null) {
            bookSlot(bookingSlot, expert)
        } else if (shouldReturn) {
            messageState.value = Resource.success("ft_activate_success")
        } else {
            messageState.value = Resource.success("send_to_preferred_time")
        }
    }

    /**
     * Reached only after activation succeeded, so every outcome below ends in ft_activate_success;
     * booking failures are reported only to analytics and the crash log.
     */
    private fun bookSlot(bookingSlot: BookingSlot, expert: Expert) {
        if (!BaseUtils.isNetworkAvailable()) {
            messageState.value = Resource.error("", "no_internet")
            return
        }
        messageState.value = Resource.loading("conforming_slot_start")
        repository.bookSlot(getApplication<Application>(), bookingSlot, expert).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<Response<BookingSlotResponse>>() {
                override fun onSuccess(response: Response<BookingSlotResponse>) {
                    super.onSuccess(response)
                    if (response.isSuccessful) {
                        messageState.value = Resource.success("ft_activate_success")
                    } else {
                        val responseBody = ApiErrorUtils.parseErrorBody(response)
                        ApiErrorUtils.getErrorMessage(response, responseBody)
                        messageState.value = Resource.success("ft_activate_success")
                        val params = HashMap<String, Any>(2)
                        params["call_book_status"] = "failed"
                        params["version"] = "v2"
                        CleverTapUtils2.sendEventWithMap("free_trial", params)
                        CrashReporter.logException(
                            Exception(
                                "response not successful " + response.errorBody()
                                    ?.string() + " : " + response.message()
                            )
                        )
                    }
                }

                // Transport errors take the same route as a failed response: crash log,
                // failed-booking event, and then a success message.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    CrashReporter.logException(Exception("onFailure", e))
                    val params = HashMap<String, Any>(2)
                    params["call_book_status"] = "failed"
                    params["version"] = "v2"
                    CleverTapUtils2.sendEventWithMap("free_trial", params)
                    messageState.value = Resource.success("ft_activate_success")
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(438, d)
                }
            })
    }

    /**
     * Both the wait limit and the tick handling run on the main thread, because observeOn moves
     * every callback there before any LiveData is written.
     */
    private fun startSplashTimer() {
        IxtevoLogger.debug("ft_timer", "start")
        // The longer limit applies when expert connect is on, because initFreeTrial then skips the
        // recommendation request.
        val waitForSeconds: Long = if (isExpertConnectEnabled()) {
            20L
        } else {
            10L
        }
        // Drops any timer still stored under 435, so a second call does not leave two timers
        // writing splashState.
        disposeRequest(435)
        // Ticks once a second until the wait limit is reached
        Observable.interval(1, TimeUnit.SECONDS)
            .takeUntil(Predicate { aLong: Long -> aLong == waitForSeconds })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AbstractApiObserver<Long>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(435, d)
                }

                // interval emits 0, 1, 2, ... and takeUntil passes the value equal to the limit
                // before completing. With a 10-second limit, onNext sees 0 through 10 and then
                // onComplete runs. Because the limit is at most 20, every tick after 0 falls in
                // the 1..20 branch.
                override fun onNext(value: Long) {
                    IxtevoLogger.debug("ft_timer", "tick $value")
                    when (value) {
                        0L -> {
                            splashState.value = Event(
                                Resource.loading(
                                    ExpertWithStatus(
                                        null,
                                        "initial_loading"
                                    )
                                )
                            )
                            IxtevoLogger.debug("ft_timer", "state : wait1")
                        }
                        in 1L..20L -> {
                            // Still waiting: either the recommendation has not returned yet or no
                            // pair was set.
                            if (allocatedExpertPair == null) {
                                splashState.value = Event(
                                    Resource.loading(
                                        ExpertWithStatus(
                                            null,
                                            "wait_state"
                                        )
                                    )
                                )
                                IxtevoLogger.debug("ft_timer", "state : wait2")
                            } else {
                                splashState.value = Event(
                                    Resource.success(
                                        ExpertWithStatus(
                                            allocatedExpertPair,
                                            "api_success"
                                        )
                                    )
                                )
                                // 435 is the key under which onSubscribe stored this timer's
                                // Disposable, so this call targets the running timer and no other
                                // request.
                                disposeRequest(435)
                                IxtevoLogger.debug("ft_timer", "state : success")
                            }
                        }
                    }
                }

                // Reached when the tick equal to the limit has passed without a success. It shows
                // waiting_done and records a Splash timeout failure event and error.
                override fun onComplete() {
                    super.onComplete()
                    IxtevoLogger.debug("ft_timer", "complete")
                    splashState.value = Event(
                        Resource.loading(
                            ExpertWithStatus(
                                null,
                                "waiting_done"
                            )
                        )
                    )
                    val params =
                        HashMap<String?, String?>(3)
                    params["status"] = "failure"
                    params["state"] = "Splash timeout"
                    EventLogger.logEventWithParams("FtCoachFailure", params)
                    CrashReporter.logError(Exception("Splash timeout"))
                }
            })
    }

    /**
     * Offline shows no_internet and makes no request; otherwise the result is handled by
     * ActivationCallback, which carries the flags, expert and slot to the next steps.
     */
    fun activateFreeTrial(
        expert: Expert,
        selectedSlot: BookingSlot?, shouldUpdateProfile: Boolean,
        shouldBookSlot: Boolean
    ) {
        if (!BaseUtils.isNetworkAvailable()) {
            messageState.value = Resource.error("", "no_internet")
            return
        }
        messageState.value = Resource.loading("ft_activation_start")
        val username = expert.username
        // The request takes an array of usernames; only the chosen expert's username is sent.
        repository.activateFreeTrial(arrayOf(username), getApplication<Application>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ActivationCallback(
                    shouldBookSlot,
                    this,
                    shouldUpdateProfile,
                    expert,
                    selectedSlot
                )
            )
    }

    /**
     * As a nested class it reaches the view model's private LiveData, repository and
     * fetchAllocatedExperts through the instance passed in.
     */
    class ActivationCallback(
        private val shouldBookSlot: Boolean,
        private val viewModel: FreeTrialViewModel2,
        private val shouldUpdateProfile: Boolean,
        private val expert: Expert,
        private val bookingSlot: BookingSlot?
    ) :
        SingleObserverAdapter<Response<JsonElement>>() {
        override fun onSuccess(response: Response<JsonElement>) {
            super.onSuccess(response)
            if (response.isSuccessful) {
                // Without booking, the flow ends here. With booking, the profile refresh is fired
                // off and not observed, and the allocated-expert refresh then leads to booking or
                // send_to_preferred_time.
                if (!shouldBookSlot) {
                    viewModel.messageState.value = Resource.success("ft_activate_success")
                } else {
                    viewModel.repository.refreshProfile(
                        viewModel.getApplication<Application>(),
                        shouldUpdateProfile
                    )
                    viewModel.fetchAllocatedExperts(expert, bookingSlot)
                }
                return
            }

            // Failed activation puts the parsed error message into the error Resource and sends
            // the same text to both analytics and the crash log.
            val responseBody = ApiErrorUtils.parseErrorBody(response)
            val errMsg = ApiErrorUtils.getErrorMessage(response, responseBody)

            viewModel.messageState.value = Resource.error(errMsg, "ft_activate_failed")
            CleverTapUtils2.sendEventWithExtra("free_trial", "activation_error", errMsg)
            EventLogger.logEventWithParam(
                "FtActivationFailure",
                "status",
                "api_failure"
            )
            CrashReporter.logError(Exception(errMsg))
        }

        /**
         * No parsed message exists here, so the Resource carries null and the logs use the
         * throwable's message.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            viewModel.messageState.value = Resource.error(
                null,
                "ft_activate_failed"
            )
            EventLogger.logEventWithParam(
                "FtActivationFailure",
                "status",
                "api_failure"
            )
            CleverTapUtils2.sendEventWithExtra("free_trial", "activation_error", e.message)
            CrashReporter.logError(Exception(e.message))
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            viewModel.addDisposable(440, d)
        }
    }

    /**
     * The returned list is ignored. Success and error both continue to handleSlotResult with
     * shouldReturn false, so a failed refresh still leads to booking or send_to_preferred_time.
     */
    fun fetchAllocatedExperts(expert: Expert, selectedSlot: BookingSlot?) {
        if (!BaseUtils.isNetworkAvailable()) {
            messageState.value = Resource.error("", "no_internet")
            return
        }
        messageState.value = Resource.loading("fetch_allocated_expert_start")
        repository.fetchAndSaveAllocatedExperts()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                SingleObserverAdapter<List<AllocatedExpertResponse>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(430, d)
                }

                override fun onSuccess(allocatedExpertResponseList: List<AllocatedExpertResponse>) {
                    super.onSuccess(allocatedExpertResponseList)
                    handleSlotResult(selectedSlot, expert, false)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    handleSlotResult(selectedSlot, expert, false)
                }
            })
    }

    /**
     * No schedulers are applied here, so the callbacks run on whatever thread
     * getRandomTestimonial's Single emits on; LiveData.setValue requires that to be the main
     * thread.
     */
    fun fetchTestimonial() {
        repository.getRandomTestimonial()
            .subscribe(object : SingleObserverAdapter<OptionalValue<Testimonial>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(442, d)
                }

                override fun onSuccess(t: OptionalValue<Testimonial>) {
                    super.onSuccess(t)
                    // An empty result and an error both give error(null, null), so the screen
                    // cannot tell them apart.
                    if (t.isPresent) {
                        testimonialState.value = Resource.success(t.get())
                    } else {
                        testimonialState.value = Resource.error(null, null)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    testimonialState.value = Resource.error(null, null)
                }
            })
    }

    /**
     * Called from fetchAllocatedExpert once a non-null expert arrives; like fetchTestimonial it
     * applies no schedulers, and an absent slot or an error gives error(null, null).
     */
    fun fetchSlotsForExpert(expert: Expert) {
        repository.getFirstAvailableSlot(expert)
            .subscribe(object : SingleObserverAdapter<OptionalValue<BookingSlot>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(437, d)
                }

                override fun onSuccess(t: OptionalValue<BookingSlot>) {
                    super.onSuccess(t)
                    if (t.isPresent) {
                        bookingSlotState.value = Resource.success(t.get())
                    } else {
                        bookingSlotState.value = Resource.error(null, null)

                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    bookingSlotState.value = Resource.error(null, null)
                }
            })
    }

    /**
     * Offline, the splash gets an error Resource whose status is api_success, and the timer is
     * dropped; no request is made.
     */
    fun initFreeTrial() {
        if (!BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.showNoInternetMessage()
            splashState.value =
                Event(
                    Resource.error(
                        "",
                        ExpertWithStatus(null, "api_success")
                    )
                )
            disposeRequest(435)
            return
        }
        // The timer starts before any fetch, so tick 0 always shows initial_loading, even if the
        // recommendation returns first.
        startSplashTimer()

        // With expert connect on, no recommendation is requested, and the timer runs its 20-second
        // limit against a pair that only setAllocatedExpertPair can fill.
        if (isExpertConnectEnabled()) {
            expertConnectRequested = true
            return
        } else {
            expertConnectRequested = false
        }

        fetchAllocatedExpert()
    }

    /**
     * Asks for the recommended expert with a coach. The pair is stored for the splash timer to pick
     * up, and the expert's slots are fetched; the screen runs it again on retry.
     */
    fun fetchAllocatedExpert() {
        repository.getRecommendedExpertWithCoach(getApplication<Application>(), uiVersion)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<Pair<Int, Expert?>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(436, d)
                }

                // The pair is stored even when its expert is null, and the next timer tick then
                // reports success with that pair; slots are fetched only for a real expert.
                override fun onSuccess(dataPair: Pair<Int, Expert?>) {
                    super.onSuccess(dataPair)
                    IxtevoLogger.debug("ft_timer", "api done")
                    allocatedExpertPair = dataPair
                    val expert = dataPair.second
                    if (expert != null) {
                        fetchSlotsForExpert(expert)
                    }
                }

                // Errors go straight to splashState and stop the timer, so the screen shows
                // unavailable experts instead of waiting for the timeout.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    splashState.value = Event(
                        Resource.error(
                            e.message.toString(),
                            ExpertWithStatus(null, "unavailable_experts ")
                        )
                    )
                    disposeRequest(435)
                }
            })
    }

    /**
     * A coach picked from the expert list replaces the allocated one, so a later activation uses
     * it; the expert count from the recommendation is kept.
     */
    fun setAllocatedExpertPair(expert: Expert) {
        // With no recommendation yet, first falls back to 0; for example, picking a coach before
        // the request returns gives Pair(0, expert).
        allocatedExpertPair = Pair(allocatedExpertPair?.first ?: 0, expert)
    }

    /**
     * The mutable LiveData is returned as is, so callers can also write to it.
     */
    fun getSplashState(): MutableLiveData<Event<Resource<ExpertWithStatus>>> = splashState
    fun getMessageState(): MutableLiveData<Resource<String>> = messageState
    fun getBookingSlotState(): MutableLiveData<Resource<BookingSlot>> = bookingSlotState
    fun getTestimonialState(): MutableLiveData<Resource<Testimonial>> = testimonialState

    fun trackSource() {
        // The source given at construction may be null and is passed on unchanged.
        repository.incrementPromptCountForSource(source)
    }

    fun isExpertConnectEnabled(): Boolean {
        return ExpertConnectHelper.isExpertConnectEnabled
    }

    fun isTrialEligible(): Boolean = repository.isFreeTrialEligible()
}
