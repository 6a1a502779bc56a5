/*
 * Drives a free-trial screen's coach lookup, slot booking and activation, and reports each stage
 * through four LiveData fields for the UI to observe. initialize starts a one-second timer
 * alongside a fetch of the recommended coach. The fetch stores its result in allocatedExpert, and
 * each timer tick reads that field to move timerState from loading to success, or on to a timeout
 * once the limit passes. Activation runs activateExpert, then ActivationCallback, then
 * fetchAllocatedExpert, then bookSlotOrScheduleLater and bookSlot, each step writing a loading or
 * final status into activationResult. Each subscription is handed to trackStep with its own
 * number, and disposeStep(435) is called wherever the timer's work ends.
 */
package com.obvivio.basic.free_trial.view.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.rx.ApiResult as Resource
import com.obvivio.base.rx.DefaultApiObserver as ResponseObserver
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse
import com.obvivio.basic.free_trial.domain.FreeTrialUseCase
import com.obvivio.basic.freetrial.Testimonial
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rest.models.BookingSlotResponse
import com.obvivio.basic.utils.ObvivioUtils
import io.reactivex.Observable
import java.util.HashMap
import java.util.concurrent.TimeUnit
import nd.BaseViewModel
import yoga.plan.Event
import np.FaDataGroup
import rxdisposables.SubscriptionToken
import app.schedulers.android.MainScheduler as MainThreadSchedulers
import schedulers.IoScheduler as BackgroundSchedulers
import retrofit2.Response
import ts.StatusModels

/**
 * source is only passed on by reportSource, and uiVersion only goes to the recommended-coach
 * request; both may be null.
 */
class FreeTrialViewModel(private val source: String?, private val uiVersion: String?, application: Application) :
    BaseViewModel(application) {
    /**
     * Carries the splash timer's state. The FaDataGroup tag ("initial_loading", "wait_state",
     * "api_success", "waiting_done", "unavailable_experts ") tells observers which stage was
     * reached, and on success the group also holds the allocated coach pair.
     */
    val timerState = MutableLiveData<Event<StatusModels<FaDataGroup>>>()
    val bookingSlotResult = MutableLiveData<StatusModels<BookingSlot?>>()
    /**
     * Shared by every activation step, so one observer sees the whole chain, from
     * "ft_activation_start" through "fetch_allocated_expert_start" and "conforming_slot_start" to
     * a final success or error tag.
     */
    val activationResult = MutableLiveData<StatusModels<String?>>()
    val testimonialResult = MutableLiveData<StatusModels<Testimonial?>>()

    private val freeTrialUseCase = FreeTrialUseCase()

    /**
     * Set only by the recommended-coach fetch in initialize and read on every timer tick. Both run
     * their callbacks on the main thread, so reads and writes do not overlap. It stays null while
     * the fetch is pending, and always when expert connect is enabled.
     */
    private var allocatedExpert: Pair<Int, Expert?>? = null
    /**
     * Records which branch initialize took, so isExpertFetchSkipped can tell the screen that no
     * recommended coach will arrive.
     */
    private var skipExpertFetch = false

    /**
     * With no network it emits an error right away and starts neither the timer nor the fetch.
     * Otherwise the timer starts first, so the screen gets "initial_loading" at tick 0 even if the
     * fetch returns quickly.
     */
    fun initialize() {
        if (!BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.showNoInternetMessage()

            // The error carries the "api_success" tag with a null coach and an empty message, so
            // observers tell this case apart by the error status rather than by the tag.
            timerState.value = Event(
                StatusModels.error(
                    "",
                    FaDataGroup(null, "api_success")
                )
            )

            // Any timer left from an earlier initialize call is ended here too, because this path
            // returns before startTimer would clear it.
            disposeStep(435)
            return
        }

        startTimer()

        // When expert connect is enabled, no fetch runs and allocatedExpert is never set, so every
        // tick emits "wait_state" and the 20-second timer runs to onComplete.
        if (isExpertConnectEnabled()) {
            skipExpertFetch = true
        } else {
            skipExpertFetch = false

            freeTrialUseCase.getAvailableRecommendedFtCoachCountAndRecommendedCoach(
                getApplication(),
                uiVersion
            )
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(object : RxSingleObserver<Pair<Int, Expert?>>() {
                    // The pair is stored even when its expert is null, and a non-null pair is
                    // enough for the next tick to report success. Slots are only fetched when an
                    // actual expert is present.
                    override fun onSuccess(expertPair: Pair<Int, Expert?>) {
                        super.onSuccess(expertPair)
                        Logger.d("ft_timer", "api done")
                        allocatedExpert = expertPair
                        val expert = expertPair.second
                        if (expert != null) {
                            fetchBookingSlots(expert)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // The tag keeps its trailing space, so an observer comparing tags must
                        // match it exactly. disposeStep(435) follows so that later ticks do not
                        // replace this error with "wait_state".
                        timerState.value = Event(
                            StatusModels.error(
                                e.message.toString(),
                                FaDataGroup(null, "unavailable_experts ")
                            )
                        )
                        disposeStep(435)
                    }

                    override fun onSubscribe(d: SubscriptionToken) {
                        super.onSubscribe(d)
                        trackStep(
                            436,
                            d
                        )
                    }
                })
        }
    }

    fun isExpertConnectEnabled(): Boolean {
        return ExpertConnectHelper.isExpertConnectEnabled
    }

    /**
     * The limit is 20 seconds with expert connect and 10 without. Each tick emits one state, and
     * the first tick after allocatedExpert is set emits success.
     */
    private fun startTimer() {
        Logger.d("ft_timer", "start")
        val maxTime = if (isExpertConnectEnabled()) 20L else 10L
        // Called before the new timer is tracked under the same number 435, so a repeat call does
        // not leave the earlier timer running beside the new one.
        disposeStep(435)
        // Ticks once per second until maxTime, then completes
        Observable.interval(1, TimeUnit.SECONDS)
            .takeUntil { it == maxTime }
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : ResponseObserver<Long>() {
                override fun onNext(aLong: Long) {
                    Logger.d("ft_timer", "tick $aLong")
                    if (aLong == 0L) {
                        timerState.value = Event(
                            StatusModels.loading(
                                FaDataGroup(
                                    null,
                                    "initial_loading"
                                )
                            )
                        )
                        Logger.d("ft_timer", "state : wait1")
                    } else if (aLong in 1L..20L) {
                        if (allocatedExpert == null) {
                            timerState.value = Event(
                                StatusModels.loading(
                                    FaDataGroup(
                                        null,
                                        "wait_state"
                                    )
                                )
                            )
                            Logger.d("ft_timer", "state : wait2")
                        } else {
                            timerState.value = Event(
                                StatusModels.success(
                                    FaDataGroup(
                                        allocatedExpert,
                                        "api_success"
                                    )
                                )
                            )
                            // Ends the timer after the first success, which keeps onComplete from
                            // reporting a timeout once a coach has been shown.
                            disposeStep(435)
                            Logger.d("ft_timer", "state : success")
                        }
                    }
                }

                // Reached only when no tick found allocatedExpert set before maxTime. The screen
                // gets "waiting_done" as a loading state, and the timeout goes to both analytics
                // and the crash reporter.
                override fun onComplete() {
                    super.onComplete()
                    Logger.d("ft_timer", "complete")

                    timerState.value = Event(
                        StatusModels.loading(
                            FaDataGroup(null, "waiting_done")
                        )
                    )
                    val properties = HashMap<String, String>(3)
                    properties["status"] = "failure"
                    properties["state"] = "Splash timeout"
                    Analytics.logEvent("FtCoachFailure", properties)
                    ErrorLogger.logException(Exception("Splash timeout"))
                }

                override fun onSubscribe(d: SubscriptionToken) {
                    super.onSubscribe(d)
                    trackStep(435, d)
                }
            })
    }

    /**
     * Called from initialize's fetch callback, but it is also public. No schedulers are applied
     * here, so the callbacks run on whatever thread getFirstAvailableSlot delivers on, and setting
     * LiveData.value requires that thread to be the main thread.
     */
    fun fetchBookingSlots(expert: Expert) {
        freeTrialUseCase
                .getFirstAvailableSlot(expert)
                .subscribe(object : RxSingleObserver<Resource<BookingSlot>>() {
                    override fun onSuccess(bookingSlot: Resource<BookingSlot>) {
                        super.onSuccess(bookingSlot)
                        // An unsuccessful result and a thrown error both end as error(null, null),
                        // so observers cannot tell them apart.
                        if (bookingSlot.isSuccess) {
                            bookingSlotResult.value = StatusModels.success(bookingSlot.data())
                        } else {
                            bookingSlotResult.value = StatusModels.error(null, null)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        bookingSlotResult.value = StatusModels.error(null, null)
                    }

                    override fun onSubscribe(d: SubscriptionToken) {
                        super.onSubscribe(d)
                        trackStep(
                            437,
                            d
                        )
                    }
                })
    }

    fun isExpertFetchSkipped() = skipExpertFetch

    /**
     * Follows the same pattern as fetchBookingSlots: no schedulers are applied here, and any
     * failure ends as error(null, null) in testimonialResult.
     */
    fun fetchTestimonials() {
        freeTrialUseCase
                .fetchRandomizedTestimonial()
                .subscribe(object : RxSingleObserver<Resource<Testimonial>>() {
                    override fun onSuccess(testimonial: Resource<Testimonial>) {
                        super.onSuccess(testimonial)
                        if (testimonial.isSuccess)
                            testimonialResult.value = StatusModels.success(testimonial.data())
                        else
                            testimonialResult.value = StatusModels.error(null, null)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        testimonialResult.value = StatusModels.error(null, null)
                    }

                    override fun onSubscribe(d: SubscriptionToken) {
                        super.onSubscribe(d)
                        trackStep(
                            442,
                            d
                        )
                    }
                })
    }

    /**
     * Reached from ActivationCallback when a slot should be booked. The fetched list is not read,
     * and success and error both go on to bookSlotOrScheduleLater with isBookCallLater false, so a
     * failed fetch never stops the booking.
     */
    fun fetchAllocatedExpert(expert: Expert, bookingSlot: BookingSlot?) {
        if (!BaseUtils.isNetworkAvailable()) {
            activationResult.value = StatusModels.error("", "no_internet")
            return
        }
        activationResult.value = StatusModels.loading("fetch_allocated_expert_start")
        freeTrialUseCase.fetchExperts()
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : RxSingleObserver<List<AllocatedExpertResponse>>() {
                override fun onSuccess(ftInfoResponse: List<AllocatedExpertResponse>) {
                    super.onSuccess(ftInfoResponse)
                    bookSlotOrScheduleLater(bookingSlot, expert, false)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    bookSlotOrScheduleLater(bookingSlot, expert, false)
                }

                override fun onSubscribe(d: SubscriptionToken) {
                    super.onSubscribe(d)
                    trackStep(430, d)
                }
            })
    }

    /**
     * Sends the expert's username as a one-element array. Whether a slot gets booked and whether
     * the profile is refreshed is decided later in ActivationCallback from the two flags.
     */
    fun activateExpert(
        expert: Expert,
        selectedSlot: BookingSlot?,
        shouldUpdateProfile: Boolean,
        shouldBookSlot: Boolean
    ) {
        if (!BaseUtils.isNetworkAvailable()) {
            activationResult.value = StatusModels.error("", "no_internet")
            return
        }
        activationResult.value = StatusModels.loading("ft_activation_start")
        freeTrialUseCase.activateFreeTrial(arrayOf(expert.username), getApplication())
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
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

    fun reportSource() {
        freeTrialUseCase.incrementPromptCount(source)
    }

    /**
     * With a slot, it books it. Without one, it finishes with a success tag:
     * "send_to_preferred_time" when isBookCallLater is false, as on every call in this class, or
     * "ft_activate_success" otherwise.
     */
    private fun bookSlotOrScheduleLater(
        selectedSlot: BookingSlot?,
        expert: Expert?,
        isBookCallLater: Boolean
    ) {
        if (selectedSlot != null) {
            bookSlot(selectedSlot, expert)
        } else {
            if (isBookCallLater) {
                activationResult.value = StatusModels.success("ft_activate_success")
            } else {
                activationResult.value = StatusModels.success("send_to_preferred_time")
            }
        }
    }

    /**
     * Every outcome ends as success "ft_activate_success", because activation has already gone
     * through by this point. An unsuccessful response or an error is only sent to analytics with
     * call_book_status "failed" and logged as non-fatal.
     */
    private fun bookSlot(bookingSlot: BookingSlot, expert: Expert?) {
        if (!BaseUtils.isNetworkAvailable()) {
            activationResult.value = StatusModels.error("", "no_internet")
            return
        }
        activationResult.value = StatusModels.loading("conforming_slot_start")
        freeTrialUseCase.bookSelectedSlot(getApplication(), bookingSlot, expert)
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : RxSingleObserver<Response<BookingSlotResponse>>() {
                override fun onSuccess(response: Response<BookingSlotResponse>) {
                    super.onSuccess(response)
                    if (response.isSuccessful) {
                        activationResult.value =
                            StatusModels.success("ft_activate_success")
                    } else {
                        ResponseErrorUtils.getErrorMessage(response, ResponseErrorUtils.getErrorResponse(response))
                        activationResult.value =
                            StatusModels.success("ft_activate_success")

                        val properties =
                            HashMap<String, Any>(2)
                        properties["call_book_status"] =
                            "failed"
                        properties["version"] = "v2"
                        AnalyticsUtils.sendEventWithMap(
                            "free_trial",
                            properties
                        )
                        ErrorLogger.logNonFatal(
                            Exception("response not successful ${response.errorBody()?.string()} : ${response.message()}")
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ErrorLogger.logNonFatal(Exception("onFailure", e))
                    val properties =
                        HashMap<String, Any>(2)
                    properties["call_book_status"] = "failed"
                    properties["version"] = "v2"
                    AnalyticsUtils.sendEventWithMap("free_trial", properties)
                    activationResult.value =
                        StatusModels.success("ft_activate_success")
                }

                override fun onSubscribe(d: SubscriptionToken) {
                    super.onSubscribe(d)
                    trackStep(438, d)
                }
            })
    }

    /**
     * A nested class, not an inner one, so it holds the view model in model to reach its private
     * freeTrialUseCase and its activationResult.
     */
    private class ActivationCallback(
        private val shouldBookSlot: Boolean,
        private val model: FreeTrialViewModel,
        private val shouldRefreshProfile: Boolean,
        private val expert: Expert,
        private val selectedSlot: BookingSlot?
    ) : RxSingleObserver<Response<JsonObject>>() {
        override fun onSuccess(response: Response<JsonObject>) {
            super.onSuccess(response)
            // On success with shouldBookSlot, the profile is refreshed and the chain moves on to
            // fetchAllocatedExpert, which posts its own loading state; without shouldBookSlot,
            // activation finishes here.
            if (response.isSuccessful) {
                if (shouldBookSlot) {
                    model.freeTrialUseCase.refreshProfile(
                        model.getApplication(),
                        shouldRefreshProfile
                    )
                    model.fetchAllocatedExpert(expert, selectedSlot)
                } else {
                    model.activationResult.value =
                        StatusModels.success("ft_activate_success")
                }
            } else {
                // The error message parsed from the response becomes the error text in
                // activationResult, the analytics extra and the logged exception; the
                // "ft_activate_failed" tag marks the failure for observers.
                val errorMessage =
                    ResponseErrorUtils.getErrorMessage(response, ResponseErrorUtils.getErrorResponse(response))
                model.activationResult.value =
                    StatusModels.error(errorMessage, "ft_activate_failed")
                AnalyticsUtils.sendEventWithExtra(
                    "free_trial",
                    "activation_error",
                    errorMessage
                )

                Analytics.logEventWithProperty(
                    "FtActivationFailure",
                    "status",
                    "api_failure"
                )
                ErrorLogger.logException(Exception(errorMessage))
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // A thrown error carries no message in activationResult, only the "ft_activate_failed"
            // tag; e.message goes to analytics and the logged exception instead.
            model.activationResult.value = StatusModels.error(null, "ft_activate_failed")
            Analytics.logEventWithProperty(
                "FtActivationFailure",
                "status",
                "api_failure"
            )
            AnalyticsUtils.sendEventWithExtra(
                "free_trial",
                "activation_error",
                e.message
            )
            ErrorLogger.logException(Exception(e.message))
        }

        override fun onSubscribe(d: SubscriptionToken) {
            super.onSubscribe(d)
            model.trackStep(440, d)
        }
    }

    /**
     * Reads isFreeTrialActive from the use case each time it is called, with no caching here.
     */
    fun isFreeTrialEligible() = freeTrialUseCase.isFreeTrialActive
}
