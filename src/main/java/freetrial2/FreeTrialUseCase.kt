/*
 * Drives the free-trial flow: syncing allocated experts, picking a random testimonial, choosing a
 * recommended coach from an expert list, finding a bookable slot, activating the trial and booking
 * a call. Side effects such as saving, analytics and local booking records are attached with
 * doAfterSuccess, so they run only after a success value reaches the subscriber and never on
 * error. The coach path runs getRecommendedExpertWithCoach, then handleExpertListResponse, then
 * loadRecommendedExpert (which uses findAutoRecommendedExpert and an expert lookup), then
 * resolveRecommendedCoach, then extractExpertPair. The only state the class holds is its
 * repository instance.
 */
package freetrial2

import android.content.Context
import com.google.gson.JsonElement
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.expert_selection.PelmeTorApi
import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo
import com.obvivio.basic.free_trial.view.activity.FreeTrialDeepLinkActivity
import com.obvivio.basic.freetrial.FreeTrialPrefs
import com.obvivio.basic.freetrial.Testimonial
import com.obvivio.basic.models.Expert
import com.obvivio.basic.persistence.OneTimeEventHelper
import com.obvivio.basic.persistence.OneTimeEventPreferences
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
import app.budget2.BookingDatabaseHelper
import com.obvivio.basic.events.BookingCompleteEvent
import constants.ExpertSourceUtils
import freetrial.FreeTrialRepository
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import retrofit2.Response
import java.security.SecureRandom

class FreeTrialUseCase {

    /**
     * A single repository instance per use case, shared by the testimonial lookup and the
     * back-press survey fetch.
     */
    private val freeTrialRepository = FreeTrialRepository()

    /**
     * Callers get the list unchanged. It is saved only after a successful emission, so a failed
     * API call saves nothing and passes the error on.
     */
    fun fetchAndSaveAllocatedExperts(): Single<MutableList<AllocatedExpertResponse>> =
        PelmeTorApi.getAllocatedExpertsList().doAfterSuccess {
            saveAllocatedExperts(it)
        }

    /**
     * The dashboard's startup sync: fetches the allocated experts in the background and saves
     * them; a failure is only logged.
     */
    fun execute() {
        fetchAndSaveAllocatedExperts()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe({ }, { CrashReporter.logException(it) })
    }

    private fun saveAllocatedExperts(allocatedExpertInfo: List<AllocatedExpertResponse>?) {
        PremiumSchedulerUtil.saveAllocatedExpertsInformation(
            ObvivioApp.getInstance(),
            allocatedExpertInfo
        )
    }

    fun getRandomTestimonial(): Single<OptionalValue<Testimonial>> =
        freeTrialRepository.getTestimonials().flatMap { pickRandomTestimonial(it) }

    /**
     * Returns an empty OptionalValue rather than an error when there are no testimonials.
     * nextInt(size) yields an index from 0 to size-1, so with 3 testimonials it picks index 0, 1
     * or 2.
     */
    private fun pickRandomTestimonial(testimonials: List<Testimonial>): Single<OptionalValue<Testimonial>> {
        if (testimonials.isEmpty()) {
            return Single.just(OptionalValue(null))
        }
        val random = SecureRandom()
        return Single.just(OptionalValue(testimonials[random.nextInt(testimonials.size)]))
    }

    private fun handleExpertListResponse(
        context: Context,
        sourceSuffix: String?,
        response: Response<Array<ExpertMinimalInfo>>
    ): Single<RecommendedExpertData> =
        if (response.isSuccessful) {
            loadRecommendedExpert(context, response.body(), sourceSuffix)
        } else {
            // The throw happens inside the flatMap lambda in getRecommendedExpertWithCoach, so
            // RxJava turns it into onError. Any non-2xx response fails the whole chain with the
            // HTTP message.
            throw Exception(response.message())
        }

    private fun resolveRecommendedCoach(
        context: Context,
        sourceSuffix: String?,
        it: RecommendedExpertData
    ): Single<RecommendedExpertData> {
        // A null expert means the username lookup in loadRecommendedExpert came back empty. The
        // same expert list is loaded once more, and that second result is returned whether or not
        // it found an expert.
        return if (it.expertPair.second == null) {
            IxtevoLogger.debug(
                "FreeTrialUseCase",
                "getAvailableRecommendedFtCoachCountAndRecommendedCoach"
            )
            loadRecommendedExpert(
                context,
                it.expertInfos,
                sourceSuffix
            )
        } else {
            Single.just(it)
        }
    }

    private fun extractExpertPair(it: RecommendedExpertData): Pair<Int, Expert?> {
        return it.expertPair
    }

    /**
     * Returns the first expert flagged auto-recommended, or else the first element, paired with
     * the array size. For example, 3 experts with none flagged give (experts[0], 3) and log an
     * exception. A null array and an empty array both give (null, 0).
     */
    private fun findAutoRecommendedExpert(
        expertMinimalInfos: Array<ExpertMinimalInfo>?
    ): Pair<ExpertMinimalInfo?, Int> {
        var expert: ExpertMinimalInfo? = null
        // let is inline, so the return statements inside it leave findAutoRecommendedExpert
        // directly and do not just end the lambda.
        expertMinimalInfos?.let { experts ->
            for (mExpert in experts) {
                if (mExpert.isAutoRecommended) {
                    expert = mExpert
                    break
                }
            }
            // Falls back to the first expert when none is flagged as auto-recommended
            if (expert == null && experts.isNotEmpty()) {
                CrashReporter.logException(Exception("isAutoRecommended not available"))
                expert = experts[0]
            }
            return Pair(expert, experts.size)
        } ?: run {
            return Pair(null, 0)
        }
    }

    private fun loadRecommendedExpert(
        context: Context,
        expertMinimalInfos: Array<ExpertMinimalInfo>?,
        sourceSuffix: String?
    ): Single<RecommendedExpertData> =
        findAutoRecommendedExpert(expertMinimalInfos).let { expertFound ->
            val versionSuffix = FreeTrialDeepLinkActivity.mapUiVersion(sourceSuffix)
            // Zips the expert count with the username lookup so both reach the map step together.
            // The count is kept even when the lookup finds no expert.
            return Single.zip(
                Single.just(expertFound.second),
                ExpertConnectUtils.getExpertForUsernameSingle(
                    context,
                    expertFound.first?.username
                ),
                BiFunction<Int, OptionalValue<Expert>, Pair<Int, Expert?>> { count, expert ->
                    val expertData = if (!expert.isEmpty) {
                        CleverTapUtils.sendEventWithMap(
                            "free_trial", hashMapOf(
                                "coach_loaded" to expert.get().username,
                                "version" to versionSuffix
                            )
                        )
                        expert.get()
                    } else {
                        CleverTapUtils.sendEventWithMap(
                            "free_trial", hashMapOf(
                                "coach_loaded" to "failure",
                                "version" to versionSuffix
                            )
                        )
                        EventLogger.logEventWithParams(
                            "FtCoachFailure",
                            hashMapOf(
                                "status" to "failure",
                                "state" to "expert data unavailable for ${expertFound.first?.username} ",
                                "version" to versionSuffix
                            )
                        )
                        null
                    }
                    return@BiFunction Pair(count, expertData)
                }).map {
                // The original array is kept next to the pair so that resolveRecommendedCoach can
                // repeat the lookup without calling the list API again.
                return@map createRecommendedExpertData(expertMinimalInfos, it)
            }
        }

    private fun createRecommendedExpertData(
        it: Array<ExpertMinimalInfo>?,
        it1: Pair<Int, Expert?>
    ) = RecommendedExpertData(it, it1)

    /**
     * Scans the slots in the order they are returned and keeps the first one marked available. If
     * no slot is available, or the list is empty, the result is an empty OptionalValue.
     */
    fun getFirstAvailableSlot(expert: Expert): Single<OptionalValue<BookingSlot>> =
        BookingUtils.getSlotsForExpert(expert).map { slots ->
            var found: BookingSlot? = null
            for (slot in slots) {
                if (slot.isAvailable) {
                    found = slot
                    break
                }
            }
            OptionalValue(found)
        }

    fun isFreeTrialEligible() = FreeTrialPrefs.getInstance().isBackFeedbackEnabled

    /**
     * true enqueues a profile save; false enqueues a profile fetch instead.
     */
    fun refreshProfile(context: Context, shouldUpdateProfile: Boolean) {
        if (shouldUpdateProfile) {
            ProfileSaveJobIntentService.enqueue(context)
        } else {
            ProfileFetchJobIntentService.enqueueProfileFetch(context, false, true)
        }
    }

    /**
     * A null or unrecognised source changes nothing. For food_track, the popup flag is cleared
     * before the popup count is incremented.
     */
    fun incrementPromptCountForSource(source: String?) {
        val ftUtils = FreeTrialUtils.getInstance()
        when (source) {
            "food_track" -> {
                ftUtils.setShowFTFCPopupPostElsaLor(false)
                ftUtils.incrementFreeTrialPopupCountPostElsaLor()
            }
            "app_launch" -> {
                ftUtils.incrementFreeTrialPromptCount()
            }
            "old_cohort" -> {
                ftUtils.incrementOldCohortFreeTrialPromptCount()
            }
        }
    }

    /**
     * The list response is checked for HTTP success, the auto-recommended coach is resolved with
     * one retry, and only the (count, expert) pair is emitted. The expert in that pair may still
     * be null.
     */
    fun getRecommendedExpertWithCoach(
        context: Context,
        uiVersion: String?
    ): Single<Pair<Int, Expert?>> =
        ExpertConnectApi.getExpertListSingle(
            ExpertSourceUtils.getSourceKey(4)
        ).flatMap { handleExpertListResponse(context, uiVersion, it) }.flatMap {
            resolveRecommendedCoach(
                context,
                uiVersion,
                it
            )
        }.map { extractExpertPair(it) }

    /**
     * A non-2xx response still arrives as a success value, so callers must check isSuccessful. The
     * activation follow-up in onActivateResponse runs only for 2xx responses.
     */
    fun activateFreeTrial(experts: Array<String>, context: Context): Single<Response<JsonElement>> =
        FreeTrialAPI.activateFreeTrialV2(experts).doAfterSuccess {
            onActivateResponse(context, it)
        }

    private fun onActivateResponse(
        mContext: Context,
        response: Response<JsonElement>
    ) {
        if (response.isSuccessful) {
            FreeTrialUtils.doOnFtActivateApiSuccess(mContext)
        }
    }

    fun bookSlot(
        context: Context,
        selectedSlot: BookingSlot,
        expert: Expert
    ): Single<Response<BookingSlotResponse>> =
        User.bookSlotWithAutobookV2(selectedSlot.getSlotId(), 1).doAfterSuccess {
            onBookSlotResponse(
                selectedSlot,
                context,
                expert,
                it
            )
        }

    private fun onBookSlotResponse(
        selectedSlot: BookingSlot,
        mContext: Context,
        expert: Expert,
        response: Response<BookingSlotResponse>
    ) {
        if (response.isSuccessful) {
            val responseBody = response.body()
            val slotReassignment = responseBody?.slotReassignment
            // A reassignment counts only when the server returns a nonzero slot id that differs
            // from the one requested. For example, selected 12 with reassignment 15 gives
            // booked_another, while a reassignment of 0 or 12 gives success.
            if (slotReassignment != null && slotReassignment.getSlotId()
                != 0 && slotReassignment.getSlotId() != selectedSlot.getSlotId()
            ) {
                // The slot stored here as auto-booked is selectedSlot, not the reassigned slot.
                FreeTrialPrefs.getInstance()
                    .setAutoBookedSlot(selectedSlot)
                    .applyChanges()
                CleverTapUtils.sendEventWithMap(
                    "free_trial",
                    HashMap<String, Any>().apply {
                        put("call_book_status", "booked_another")
                        put("version", "v2")
                    }
                )
            } else {
                CleverTapUtils.sendEventWithMap(
                    "free_trial",
                    HashMap<String, Any>().apply {
                        put("call_book_status", "success")
                        put("version", "v2")
                    }
                )
            }
            // In both branches the local booking record uses selectedSlot and the expert's profile
            // id and username. BookingCompleteEvent is posted only after that insert, and only
            // when the response was successful.
            BookingDatabaseHelper.getInstance(mContext).insertBookingSlot(
                selectedSlot,
                expert.profile_id,
                expert.username,
                "",
                0
            )
            BookingCompleteEvent().post()
        }
    }

    fun promptFeedbackIfAsked() {
        // The survey is fetched only when the back-feedback flag is on and the one-time key has
        // not yet occurred. This method does not mark the key as occurred.
        if (isFreeTrialEligible() && OneTimeEventHelper.isNotYetOccurred(
                OneTimeEventPreferences.instance,
                "has_ft_feedback_asked"
            )
        ) {
            freeTrialRepository.fetchBackPressSurvey()
        }
    }

    fun getSlotsForExpert2(expert: Expert): Single<List<BookingSlot>> =
        BookingUtils.getSlotsForExpert(expert)

    /**
     * Holds the raw expert list next to the (count, expert) pair so that the recommended-coach
     * chain can retry the lookup from the same data.
     */
    class RecommendedExpertData(val expertInfos: Array<ExpertMinimalInfo>?, val expertPair: Pair<Int, Expert?>)
}
