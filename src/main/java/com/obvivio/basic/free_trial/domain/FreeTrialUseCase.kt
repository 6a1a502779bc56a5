/*
 * Coordinates the free-trial flow for the UI layer by wrapping API, utility and singleton calls
 * into RxJava Singles or plain calls. Most network methods pass the server result through
 * unchanged and hang side effects on doAfterSuccess, so local state, analytics and background
 * tasks are updated only after a successful HTTP response has already been delivered. Coach
 * recommendation is a pipeline: fetch the expert list, pick one entry, resolve it into a full
 * Expert, and try once more if none was resolved. The only state held here is the repository;
 * everything else lives in shared singletons.
 */
package com.obvivio.basic.free_trial.domain

import android.content.Context
import booking.BookedSlotStore
import com.google.gson.JsonElement
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.rx.ApiResult as Resource
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.expert_selection.ExpertFetchApi
import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo
import com.obvivio.basic.free_trial.data.repository.FreetrialRepository
import com.obvivio.basic.free_trial.view.activity.FreeTrialDeepLinkActivity
import com.obvivio.basic.freetrial.FreeTrialManager
import com.obvivio.basic.freetrial.Testimonial
import com.obvivio.basic.hvc.HvcManager
import com.obvivio.basic.models.Expert
import com.obvivio.basic.persistence.OneTimeEventPreference
import com.obvivio.basic.persistence.OneTimeEventUtils
import com.obvivio.basic.rest.ExpertConnectApi
import com.obvivio.basic.rest.FreeTrialAPI
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rest.models.BookingSlotResponse
import com.obvivio.basic.services.ProfileFetchJobIntentService
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService
import com.obvivio.basic.utils.BookingUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.FreeTrialUtils
import com.obvivio.basic.utils.PremiumSchedulerUtil
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.security.SecureRandom
import java.util.HashMap
import retrofit2.Response
import tasks.PostBookingTask
import constants.SourceNames

class FreeTrialUseCase {

    private val repository = FreetrialRepository()

    /**
     * Carries the raw expert list along with the resolved result, so a later stage can rerun the
     * pick-and-lookup without fetching the list again.
     */
    class RecommendedCoachData(val experts: Array<ExpertMinimalInfo>?, val countAndCoach: Pair<Int, Expert?>)

    fun isFreeTrialActive(): Boolean {
        return FreeTrialManager.getInstance().isFreeTrialActivated()
    }

    /**
     * Emits the first slot whose isAvailable is true, wrapped in Resource, or Resource(null) when
     * the list is empty or no slot is available.
     */
    fun getSlotsForExpert(expert: Expert): Single<Resource<BookingSlot?>> {
        return BookingUtils.getSlotsForExpert(expert)
            .map { Resource(it.firstOrNull { it.isAvailable }) }
    }

    fun getSlotsForExpert2(expert: Expert): Single<List<BookingSlot>> {
        return BookingUtils.getSlotsForExpert(expert)
    }

    /**
     * Non-2xx responses are still emitted as success values; the local activation step runs only
     * when isSuccessful is true, and only after the subscriber has received the response.
     */
    fun activateFt(experts: Array<String>, context: Context): Single<Response<JsonElement>> {
        return FreeTrialAPI.activateFreeTrialV2(experts)
            .doAfterSuccess {
                if (it.isSuccessful) {
                    FreeTrialUtils.doOnFtActivateApiSuccess(context)
                }
            }
    }

    /**
     * On a successful response, sends one "free_trial" analytics event and then always saves the
     * slot, refreshes HvcManager and runs PostBookingTask, whichever status was reported. Failed
     * responses pass through with no side effects.
     */
    fun bookSelectedSlot(context: Context, selectedSlot: BookingSlot, expert: Expert): Single<Response<BookingSlotResponse>> {
        return User.bookSlotWithAutobookV2(selectedSlot.slotId, 1)
            .doAfterSuccess {
                if (it.isSuccessful) {
                    val responseBody = it.body()
                    val slotReassignment = responseBody?.slotReassignment
                    // A reassignment counts only if it is present, its slotId is nonzero and it
                    // differs from the selected slot. For example, selected 42 and reassigned 57
                    // gives "booked_another", while a reassigned id of 0 or 42 gives "success".
                    if (slotReassignment != null && slotReassignment.slotId != 0 && slotReassignment.slotId != selectedSlot.slotId) {
                        FreeTrialManager.getInstance().setBookedSlot(selectedSlot).applyChanges()
                        val hashMap: HashMap<String, Any> = HashMap<String, Any>(2).apply {
                            put("call_book_status", "booked_another")
                            put("version", "v2")
                        }
                        AnalyticsUtils.sendEventWithMap("free_trial", hashMap)
                    } else {
                        val hashMap: HashMap<String, Any> = HashMap<String, Any>(2).apply {
                            put("call_book_status", "success")
                            put("version", "v2")
                        }
                        AnalyticsUtils.sendEventWithMap("free_trial", hashMap)
                    }
                    val bookedSlotStore: BookedSlotStore = BookedSlotStore.getInstance(context)
                    // The slot stored here is the one the caller selected, in both branches.
                    bookedSlotStore.saveBookedSlot(selectedSlot, expert.profile_id, expert.username, "", 0)

                    HvcManager.refresh(context)
                    PostBookingTask().run()
                }
            }
    }

    /**
     * Marks feedback as asked only while the trial is active and the one-time event
     * "has_ft_feedback_asked" is still pending.
     */
    fun maybeAskFeedback() {
        if (isFreeTrialActive() && OneTimeEventUtils.isPending(OneTimeEventPreference.getInstance(), "has_ft_feedback_asked")) {
            repository.markFeedbackAsked()
        }
    }

    /**
     * Saving and fetching are exclusive: true enqueues a profile save and false enqueues a profile
     * fetch.
     */
    fun refreshProfile(context: Context, shouldUpdateProfile: Boolean) {
        if (shouldUpdateProfile) {
            ProfileSaveJobIntentService.enqueue(context)
        } else {
            ProfileFetchJobIntentService.enqueue(context, false, true)
        }
    }

    /**
     * The allocated experts are persisted only after a successful emission; an error skips the
     * save.
     */
    fun fetchExperts(): Single<List<AllocatedExpertResponse>> {
        return ExpertFetchApi.fetchAllocatedExperts()
            .doAfterSuccess {
                PremiumSchedulerUtil.saveAllocatedExpertsInformation(ObvivioApp.getInstance(), it)
            }
    }

    /**
     * Picks one testimonial uniformly at random. An empty list yields Resource(null) rather than
     * an error.
     */
    fun fetchRandomizedTestimonial(): Single<Resource<Testimonial?>> {
        return repository.getTestimonials()
            .flatMap {
                if (it.isEmpty()) {
                    Single.just(Resource(null))
                } else {
                    val random = SecureRandom()
                    val n = it.size
                    // nextInt(n) returns a value in 0..n-1, so with 5 testimonials the index is 0
                    // to 4. The empty case is handled above because n of 0 would throw.
                    val randomIndex = random.nextInt(n)
                    Single.just(Resource(it[randomIndex]))
                }
            }

    }

    /**
     * A null or unrecognised source changes no counters.
     */
    fun incrementPromptCount(source: String?) {
        val freeTrialUtils = FreeTrialUtils.getInstance()
        when (source) {
            "app_launch" -> {
                freeTrialUtils.incrementFreeTrialPromptCount()
            }
            "food_track" -> {
                freeTrialUtils.setShowFTFCPopupPostElsaLor(false)
                freeTrialUtils.incrementFreeTrialPopupCountPostElsaLor()
            }
            "old_cohort" -> {
                freeTrialUtils.incrementOldCohortFreeTrialPromptCount()
            }
        }
    }

    /**
     * Returns the expert count and the resolved recommended coach, which is null if every lookup
     * fails.
     */
    fun getAvailableRecommendedFtCoachCountAndRecommendedCoach(context: Context, uiVersion: String?): Single<Pair<Int, Expert?>> {

        return ExpertConnectApi.getExpertListSingle(SourceNames.get(4))
            .flatMap {
                if (it.isSuccessful) {
                    getAvailableRecommendedFtCoachData(context, it.body(), uiVersion)
                } else {
                    // Throwing inside flatMap turns a non-2xx response into an error on the
                    // returned Single.
                    throw Exception(it.message())
                }
            }
            .flatMap {
                // If the first lookup produced no Expert, the same list is run through the pick
                // and lookup a second time. The result of that second attempt is final, even if it
                // is also null.
                if (it.countAndCoach.second != null) {
                    Single.just(it)
                } else {
                    Logger.d("FreeTrialUseCase", "getAvailableRecommendedFtCoachCountAndRecommendedCoach")
                    getAvailableRecommendedFtCoachData(context, it.experts, uiVersion)
                }
            }
            .map {
                it.countAndCoach
            }
    }

    /**
     * Zips the count with the username lookup, so both must emit. An error Resource is mapped to a
     * null expert after failure events are logged, rather than failing the stream.
     */
    private fun getAvailableRecommendedFtCoachData(context: Context, expertMinimalInfos: Array<ExpertMinimalInfo>?, uiVersion: String?):
            Single<RecommendedCoachData> {
        val pair = pickRecommendedExpert(expertMinimalInfos)
        val analyticsVersion = FreeTrialDeepLinkActivity.analyticsVersion(uiVersion)
        return Single.zip(Single.just(pair.second), ExpertConnectUtils.getExpertForUsernameSingle(context, pair.first?.username),
            object : BiFunction<Int, Resource<Expert>, Pair<Int, Expert?>> {
                override fun apply(t1: Int, t2: Resource<Expert>): Pair<Int, Expert?> {
                    val expert = if (t2.isError) {
                        AnalyticsUtils.sendEventWithMap("free_trial", HashMap<String, Any?>(2).apply {
                            put("coach_loaded", "failure")
                            put("version", analyticsVersion)
                        })
                        Analytics.trackEvent("FtCoachFailure", HashMap<String, Any?>(3).apply {
                            put("status", "failure")
                            put("state", "expert data unavailable for ${pair.first?.username} ")
                            put("version", analyticsVersion)
                        })
                        null
                    } else {
                        val expert = t2.data()
                        AnalyticsUtils.sendEventWithMap("free_trial", HashMap<String, Any?>(2).apply {
                            put("coach_loaded", expert.username)
                            put("version", analyticsVersion)
                        })
                        expert
                    }
                    return Pair(t1, expert)
                }
            }).map {
            RecommendedCoachData(expertMinimalInfos, it)
        }
    }

    /**
     * Returns the chosen entry and the list size. A null or empty list gives (null, 0), and a list
     * of 3 with one auto-recommended entry gives that entry and 3.
     */
    private fun pickRecommendedExpert(expertMinimalInfos: Array<ExpertMinimalInfo>?): Pair<ExpertMinimalInfo?, Int> {
        if (expertMinimalInfos == null) {
            return Pair(null, 0)
        }
        val recommendedCoach: ExpertMinimalInfo? = expertMinimalInfos.firstOrNull { it.isAutoRecommended }
        // Without an auto-recommended coach, fall back to the first one
        if (recommendedCoach == null && expertMinimalInfos.isNotEmpty()) {
            ErrorLogger.logException(Exception("isAutoRecommended not available"))
            return Pair(expertMinimalInfos[0], expertMinimalInfos.size)
        }
        return Pair(recommendedCoach, expertMinimalInfos.size)
    }
}
