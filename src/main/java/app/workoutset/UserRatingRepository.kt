/*
 * Fetches rating prompts from the server, keeps the recognized ones in a local table, and picks
 * which stored prompt to show next. fetchRatings passes the server response to mapPublishResponse,
 * which inserts promptable entries through the DAO and then calls findPendingRating to choose one.
 * publishRatings sends answers, records the feedback time, optionally marks the stored row, and
 * then refetches. Every finder turns each stored JSON string back into UserRatingData with Gson
 * and returns the first row that passes its checks, so the DAO's row order decides which prompt
 * wins. The last-feedback timestamp kept in WorkoutSetPreference feeds the pause-interval checks.
 */
package app.workoutset

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import json.GsonProvider
import app.userrating.data.UserRatingRepository as BaseUserRatingRepository
import app.userrating.data.UserRatingPublishDetail
import com.obvivio.userrating.RatingAnswer
import feedback3.RatingResponse
import app.workout.model.RatingPromptAnswer
import dao.UserRatingDao
import com.google.gson.JsonArray
import com.obvivio.base.rx.OptionalValue
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.workoutset.data.WorkoutSetActivityDatabase
import com.obvivio.basic.workoutset.data.model.UserRatingData
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import com.obvivio.questionnaire_data.models.Answer as FeedbackAnswer
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response

class UserRatingRepository : BaseUserRatingRepository() {

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent callers of getInstance get the same
         * single instance.
         */
        private val instance: Lazy<UserRatingRepository> = lazy { createInstance() }

        private fun createInstance(): UserRatingRepository {
            return UserRatingRepository()
        }

        /**
         * The feedback timestamp is saved on every call, but the local row is only touched when
         * markActivity is set. blockingAwait blocks the calling thread, so this must stay inside a
         * background Rx step as it is in publishRatings.
         */
        private fun markResponded(contentId: Int, markActivity: Boolean, time: Long) {
            WorkoutSetPreference().setLastFeedbackTimestamp(time)

            if (markActivity) {
                WorkoutSetActivityDatabase.getInstance().userRatingPublishDao().markActivity(1, time, contentId).blockingAwait(
                )

            }
        }

        fun getInstance(): UserRatingRepository {
            return instance.value
        }
    }


    // Only ratings tied to one of the known events are stored locally.
    private fun isPromptable(userRatingData: UserRatingData): Boolean {
        // The method returns true on the first event that matches any known name. A null or empty
        // eventName gives false.
        userRatingData.eventName?.forEach { event ->
            when (event) {
                "oblaNiaDropOff",
                "genericFeedback",
                "firstTimeOblaNia",
                "repeatOblaNia",
                "firstTimeWorkoutSets",
                "firstTimeCategory",
                "postWorkout",
                -> return true
            }
        }
        return false
    }

    fun publishRatings(
        id: Int,
        answers: List<FeedbackAnswer?>,
        setResponded: Boolean = true,
    ): Completable {
        // One timestamp is shared by the sent answer and the local marking, so both record the
        // same moment.
        val time = System.currentTimeMillis()
        // The steps run strictly in order: publish, then mark locally, then refetch. If publishing
        // fails, andThen skips the later steps and the error reaches the subscriber. ignoreElement
        // discards the refetched prompt, so callers only see completion. The
        // "UserRatingPublishDetail" key is the same key that mapPublishResponse reads.
        return publishRatings(listOf(RatingAnswer(listOf(
            RatingPromptAnswer(
                id,
                answers,
                time
            )), "UserRatingPublishDetail"))).andThen(
            Completable.fromAction {
                // With setResponded false, only the timestamp is updated and the stored row is
                // left unmarked.
                markResponded(id, setResponded, time)
            }
        ).andThen(
            fetchRatings()
        ).ignoreElement()
    }


    fun observeDropOffRating(): Single<OptionalValue<UserRatingData?>> {
        // fromCallable defers the database read until subscription, so it runs on whatever
        // scheduler the caller subscribes on.
        return Single.fromCallable {
            findDropOffRating(this)
        }
    }

    /**
     * Drop-off prompts must also be past their pause interval, measured from the last feedback
     * time. The post-workout finder skips that check.
     */
    private fun findDropOffRating(userRatingRepository: UserRatingRepository): OptionalValue<UserRatingData?> {
        val userRatingDao = WorkoutSetActivityDatabase.getInstance().userRatingPublishDao()
        val workoutSetPreference = WorkoutSetPreference()
        val lastFeedbackTsInMillis = workoutSetPreference.getLastFeedbackTimestamp()
        userRatingDao.ratings.forEach {
            val ratingData: UserRatingData = GsonProvider.getGson().fromJson(
                it,
                UserRatingData::class.java
            )
            // Comparing with == true makes a null eventName count as no match.
            if (ratingData.eventName?.contains("oblaNiaDropOff") == true && userRatingRepository.shouldShowUserRating(
                    ratingData
                ) && userRatingRepository.isPastPauseInterval(
                    ratingData.unpauseIntervalInHours,
                    lastFeedbackTsInMillis
                )
            ) {
                return OptionalValue(ratingData)
            }
        }
        // An empty OptionalValue stands for "nothing to show", because a Single cannot emit null.
        return OptionalValue(null)
    }

    fun observePostWorkoutRating(): Single<OptionalValue<UserRatingData?>> {
        return Single.fromCallable {
            findPostWorkoutRating(this)
        }
    }

    private fun findPostWorkoutRating(userRatingRepository: UserRatingRepository): OptionalValue<UserRatingData?> {
        val userRatingDao = WorkoutSetActivityDatabase.getInstance().userRatingPublishDao()

        userRatingDao.ratings.forEach {
            val ratingData: UserRatingData = GsonProvider.getGson().fromJson(
                it,
                UserRatingData::class.java
            )
            // Only shouldShowUserRating gates post-workout prompts; no pause interval applies.
            if (ratingData.eventName?.contains("postWorkout") == true && userRatingRepository.shouldShowUserRating(
                    ratingData
                )
            ) {
                return OptionalValue(ratingData)
            }
        }
        return OptionalValue(null)
    }

    /**
     * Drop-off prompts are excluded here because observeDropOffRating handles them. For each row
     * passing the shared filter, the branches are tried in a fixed order: repeat player,
     * first-time player, first-time sets, first-time category, then generic. A row that matches
     * none of them is skipped, and the loop moves on to the next row.
     */
    @WorkerThread
    fun findPendingRating(
        userRatingDataDao: UserRatingDao,
        workoutSetPreference: WorkoutSetPreference,
    ): UserRatingData? {
        val lastFeedbackTsInMillis = workoutSetPreference.getLastFeedbackTimestamp()

        userRatingDataDao.ratings.forEach {
            val ratingData: UserRatingData = GsonProvider.getGson().fromJson(
                it,
                UserRatingData::class.java
            )

            if (isNotDropOff(ratingData) && shouldShowUserRating(ratingData) && isPastPauseInterval(
                    ratingData.unpauseIntervalInHours,
                    lastFeedbackTsInMillis
                )
            ) {
                // Header and image are filled in only when the server left them empty, so server
                // values win. Only the deserialized copy changes; the stored JSON is not
                // rewritten.
                if (isRepeatPlayerRating(ratingData, workoutSetPreference)) {
                    val lastActive = workoutSetPreference.getPlayerLastActive()
                    // The header is built from the capitalized name of the last active player.
                    if (ratingData.uiData?.header.isNullOrEmpty() == true) {
                        ratingData.uiData?.header = ObvivioApp.getInstance()
                            .getString(R.string.RATINGS_MESSAGE_PLAYER,
                                HMeStringUtils.stringCapitalize(lastActive?.name))
                    }
                    if (ratingData.uiData?.imageUrl.isNullOrEmpty() == true) {
                        ratingData.uiData?.imageUrl = lastActive?.imageUrl
                    }
                    return ratingData
                } else if (isFirstTimePlayerRating(ratingData, workoutSetPreference)) {
                    val lastActive = workoutSetPreference.getPlayerLastActive()
                    if (ratingData.uiData?.header.isNullOrEmpty() == true) {
                        ratingData.uiData?.header = ObvivioApp.getInstance()
                            .getString(R.string.RATINGS_MESSAGE_PLAYER,
                                HMeStringUtils.stringCapitalize(lastActive?.name))
                    }
                    if (ratingData.uiData?.imageUrl.isNullOrEmpty() == true) {
                        ratingData.uiData?.imageUrl = lastActive?.imageUrl
                    }
                    return ratingData
                } else if (isFirstTimeSetsRating(ratingData, workoutSetPreference)) {
                    // Workout-set prompts take their name and image from the last active detail
                    // instead of the player.
                    val lastActive = workoutSetPreference.getDetailLastActive()
                    if (ratingData.uiData?.header.isNullOrEmpty() == true) {
                        ratingData.uiData?.header = ObvivioApp.getInstance()
                            .getString(R.string.RATINGS_MESSAGE_FIRST_TIME_SET,
                                HMeStringUtils.stringCapitalize(lastActive?.name))
                    }
                    if (ratingData.uiData?.imageUrl.isNullOrEmpty() == true) {
                        ratingData.uiData?.imageUrl = lastActive?.imageUrl
                    }
                    return ratingData
                } else if (isFirstTimeCategoryRating(ratingData, workoutSetPreference)) {
                    // Category prompts use the last active category for the name and image.
                    val lastActive = workoutSetPreference.getCategoryLastActive()
                    if (ratingData.uiData?.header.isNullOrEmpty() == true) {
                        ratingData.uiData?.header = ObvivioApp.getInstance()
                            .getString(R.string.RATINGS_MESSAGE_FIRST_TIME_CATEGORY,
                                HMeStringUtils.stringCapitalize(lastActive?.name))
                    }
                    if (ratingData.uiData?.imageUrl.isNullOrEmpty() == true) {
                        ratingData.uiData?.imageUrl = lastActive?.imageUrl
                    }
                    return ratingData
                } else if (isGenericFeedback(ratingData)) {
                    return ratingData
                }
            }
        }
        return null
    }

    @VisibleForTesting
    fun isFirstTimeCategoryRating(
        userRatingData: UserRatingData,
        workoutSetPreference: WorkoutSetPreference,
    ): Boolean {
        // A last active category must exist, so the header has a category to name.
        return userRatingData.eventName?.contains("firstTimeCategory") == true && workoutSetPreference.getCategoryLastActive() != null
    }

    @VisibleForTesting
    fun isGenericFeedback(userRatingData: UserRatingData): Boolean {
        return userRatingData.eventName?.contains("genericFeedback") == true
    }

    @VisibleForTesting
    fun isFirstTimePlayerRating(
        userRatingData: UserRatingData,
        workoutSetPreference: WorkoutSetPreference,
    ): Boolean {
        // The prompt only qualifies once a last active player is recorded.
        return userRatingData.eventName?.contains("firstTimeOblaNia") == true && workoutSetPreference.getPlayerLastActive() != null
    }

    @VisibleForTesting
    fun isFirstTimeSetsRating(
        userRatingData: UserRatingData,
        workoutSetPreference: WorkoutSetPreference,
    ): Boolean {
        return userRatingData.eventName?.contains("firstTimeWorkoutSets") == true && workoutSetPreference.getDetailLastActive() != null
    }

    @VisibleForTesting
    fun isNotDropOff(userRatingData: UserRatingData): Boolean {
        // A null eventName counts as "not drop-off", so such rows still reach the other checks.
        return userRatingData.eventName?.contains("oblaNiaDropOff") != true
    }

    @VisibleForTesting
    fun isRepeatPlayerRating(
        userRatingData: UserRatingData,
        workoutSetPreference: WorkoutSetPreference,
    ): Boolean {
        // The threshold is inclusive: an activity count of 4 gives false, and 5 gives true.
        return userRatingData.eventName?.contains("repeatOblaNia") == true && workoutSetPreference.getPlayerActivityCount() >= 5
    }


    /**
     * force is passed straight to the base fetchRatingSettings.
     */
    fun fetchRatings(force: Boolean? = null): Single<OptionalValue<UserRatingData?>> {
        return fetchRatingSettings(force).map { t: Response<RatingResponse> ->
            mapPublishResponse(t)
        }
    }

    private fun mapPublishResponse(t: Response<RatingResponse>): OptionalValue<UserRatingData?> {
        // A failed response or empty body returns empty. It leaves the API-called timestamp and
        // the table untouched.
        if (!t.isSuccessful || t.body() == null) {
            return OptionalValue(null)
        }
        val ratingResponse = t.body()
        val workoutPreference = WorkoutSetPreference()
        // This timestamp is written only after a successful response with a body.
        workoutPreference.setFeedbackApiCalledTimestamp(System.currentTimeMillis())
        val userRatingDao = WorkoutSetActivityDatabase.getInstance().userRatingPublishDao()

        ratingResponse?.publishDetails?.forEach {
            // Each publishDetails entry is read under the "UserRatingPublishDetail" key. If the
            // key is missing, the value is null and that entry adds nothing.
            val userRatingPublishResponse = it["UserRatingPublishDetail"] as JsonArray?
            val items = mutableListOf<UserRatingPublishDetail>()

            userRatingPublishResponse?.forEach { element ->
                val ratingData = GsonProvider.getGson().fromJson(
                    element,
                    UserRatingData::class.java
                )
                // Elements without an id are dropped, along with any whose events isPromptable
                // does not recognize.
                val id = ratingData.id?.toInt()
                if (id != null && isPromptable(ratingData)) {
                    // The raw element JSON is what gets stored, so the finders deserialize it
                    // again later.
                    val data = element.toString()
                    val priority = ratingData.priority
                    val detail =
                        UserRatingPublishDetail(data,
                            priority,
                            id.toInt(), false, 0L)
                    items.add(
                        detail
                    )
                }
            }
            // Insertion is skipped for an empty batch, so the DAO is called only when there are
            // rows to add.
            if (items.isNotEmpty()) {
                userRatingDao.insertRatings(items)
            }
        }

        // The choice is made from the whole table, not just this response. A row stored by an
        // earlier fetch can therefore be returned.
        val response = findPendingRating(userRatingDao, workoutPreference)

        return OptionalValue(response)
    }
}
