/*
 * Picks which in-app rating prompt to show after workout activity and records the user's answers.
 * Rating definitions come as JSON from getFaDataSingle, are kept only if a trigger is handled
 * here, and are stored as raw JSON rows through UserRatingDataDao. The pick methods parse those
 * rows again with Gson and return the first that is active, due, and whose trigger condition holds
 * in WorkoutSetPreference. submitAnswers uploads answers, stores the response time, then runs the
 * fetch again so the stored ratings are refreshed; a Resource holding null means no prompt.
 */
package com.obvivio.basic.workoutset

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonArray
import com.obvivio.base.rx.ApiResult as Resource
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.workoutset.data.WorkoutSetActivityDatabase
import com.obvivio.basic.workoutset.data.model.UserRatingData
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import com.obvivio.questionnaire_data.models.QuestionnairePostData
import fadata.FaDataGroup
import io.reactivex.Completable
import io.reactivex.Single
import jsonutil.JsonMapper
import ratingbase.BaseRatingUtils
import ratingbase.RatingEntry
import ratingdb.UserRatingDataDao
import app.userrating.data.UserRatingPublishDetail

@StabilityInferred(parameters = 1)
class WorkoutSetRatingUtils : BaseRatingUtils<WorkoutSetPreference>() {

    /**
     * The steps run strictly in sequence: upload, then markResponded, then fetch. If the upload
     * fails, nothing is marked responded and nothing is fetched. ignoreElement drops the fetched
     * rating, so callers see only completion or error. The same id goes into the published detail
     * and is the last argument of updateResponded.
     */
    fun submitAnswers(
        id: Int,
        answers: List<QuestionnairePostData>,
        setResponded: Boolean = true
    ): Completable {
        // One timestamp is shared by the uploaded detail and the stored responded time, so the two
        // always match.
        val time = System.currentTimeMillis()
        return uploadFaEventsData(
            listOf(
                FaDataGroup(
                    listOf(
                        UserRatingPublishDetail(
                            id,
                            answers,
                            time
                        )
                    ), "UserRatingPublishDetail"
                )
            )
        )
            .andThen(Completable.fromAction { markResponded(time, setResponded, id) })
            .andThen(getUserFeedbackSingle())
            .ignoreElement()
    }

    /**
     * fromCallable defers the database read until subscription, so the subscriber's scheduler
     * decides which thread reads.
     */
    fun getDropOffRatingSingle(): Single<Resource<UserRatingData>> {
        return Single.fromCallable { findDropOffRating() }
    }

    /**
     * Unlike the drop-off lookup, this does not check isRatingDue, so an active post-workout
     * rating is returned regardless of the last rating time.
     */
    fun getPostWorkoutRatingSingle(): Single<Resource<UserRatingData>> {
        return Single.fromCallable { findPostWorkoutRating() }
    }

    /**
     * The sequence is lazy: rows are parsed and tested only until the first match. The order of
     * the when branches sets priority: repeat, first-time oblaNia, workout sets, category, then
     * generic. For example, with triggers ["firstTimeCategory", "genericFeedback"] and no first
     * category workout, the category branch fails and the generic branch returns the rating with
     * uiData unchanged.
     */
    @WorkerThread
    fun pickRatingToShow(
        userRatingDataDao: UserRatingDataDao,
        workoutSetPreference: WorkoutSetPreference
    ): UserRatingData? {
        val minFetchTime = workoutSetPreference.getLastRatingTime()

        return userRatingDataDao.getAllRatings()
            .asSequence()
            .map {
                // Each row is the JSON text of one element saved by getUserFeedbackSingle.
                JsonMapper.getGson().fromJson(it, UserRatingData::class.java)
            }.filter { userRatingData ->
                isNotOblaNiaDropOff(userRatingData) && isRatingActive(
                    userRatingData
                ) && isRatingDue(userRatingData.frequency, minFetchTime)
            }.firstOrNull { userRatingData ->
                when {
                    // Title and image are filled only when blank, so values from the server win. A
                    // null uiData skips filling but the rating is still chosen.
                    isRepeatOblaNia(userRatingData, workoutSetPreference) -> {
                        // isRepeatOblaNia does not check the last played workout, so exercise can
                        // be null in this branch.
                        val exercise = workoutSetPreference.getLastPlayedWorkout()
                        userRatingData.uiData?.run {
                            if (title.isNullOrEmpty()) {
                                title = ObvivioApp.getInstance().getString(
                                    R.string.oblaNiaRatingTitle,
                                    HMeStringUtils.stringCapitalize(exercise?.name)
                                )
                            }
                            if (imageUrl.isNullOrEmpty()) {
                                imageUrl = exercise?.imageUrl
                            }
                        }

                        true
                    }

                    // Reached only when the repeat branch did not match. Its guard ensures the
                    // last played workout is non-null.
                    isFirstTimeOblaNia(userRatingData, workoutSetPreference) -> {
                        val exercise = workoutSetPreference.getLastPlayedWorkout()
                        userRatingData.uiData?.run {
                            if (title.isNullOrEmpty()) {
                                title = ObvivioApp.getInstance().getString(
                                    R.string.oblaNiaRatingTitle,
                                    HMeStringUtils.stringCapitalize(exercise?.name)
                                )
                            }
                            if (imageUrl.isNullOrEmpty()) {
                                imageUrl = exercise?.imageUrl
                            }
                        }

                        true
                    }

                    // Uses the first workout-set workout and a different title string than the
                    // oblaNia branches.
                    isFirstTimeWorkoutSets(userRatingData, workoutSetPreference) -> {
                        val exercise = workoutSetPreference.getFirstWorkoutSetWorkout()
                        userRatingData.uiData?.run {
                            if (title.isNullOrEmpty()) {
                                title = ObvivioApp.getInstance()
                                    .getString(R.string.workoutSetRatingTitle, HMeStringUtils.stringCapitalize(exercise?.name))
                            }
                            if (imageUrl.isNullOrEmpty()) {
                                imageUrl = exercise?.imageUrl
                            }
                        }

                        true
                    }

                    isFirstTimeCategory(userRatingData, workoutSetPreference) -> {
                        val exercise = workoutSetPreference.getFirstCategoryWorkout()
                        userRatingData.uiData?.run {
                            if (title.isNullOrEmpty()) {
                                title = ObvivioApp.getInstance().getString(
                                    R.string.categoryRatingTitle,
                                    HMeStringUtils.stringCapitalize(exercise?.name)
                                )
                            }
                            if (imageUrl.isNullOrEmpty()) {
                                imageUrl = exercise?.imageUrl
                            }
                        }
                        true
                    }

                    // Generic feedback needs no preference state and gets no title or image filled
                    // in.
                    hasGenericFeedback(userRatingData) -> true

                    else -> false
                }
            }
    }

    /**
     * Only a successful response with a body writes to the database and updates the fetch time.
     * Any other response yields a Resource holding null.
     */
    fun getUserFeedbackSingle(force: Boolean? = null): Single<Resource<UserRatingData>> {
        return getFaDataSingle(force)
            .map { r ->
                if (r.isSuccessful && r.body() != null) {
                    val faResponse = r.body()
                    val appData = WorkoutSetPreference()
                    // The fetch time is stored before the entries are parsed, even if none turn
                    // out eligible.
                    appData.setFeedbackFetchTime(System.currentTimeMillis())

                    val dao = WorkoutSetActivityDatabase.getInstance().userRatingDataDao()
                    faResponse?.data?.forEach { map ->
                        val ratingEntries = mutableListOf<RatingEntry>()
                        // A map without this key gives null and adds nothing.
                        val jsonArray = map["UserRatingPublishDetail"] as JsonArray?
                        jsonArray?.forEach { element ->
                            val item = JsonMapper.getGson()
                                .fromJson(element, UserRatingData::class.java)
                            // Entries with a null type are skipped along with ineligible ones.
                            val type = item.type?.toInt()
                            if (type != null && isEligibleForFeedback(item)) {
                                // The element's own JSON is stored, so later picks parse exactly
                                // what the server sent.
                                ratingEntries.add(
                                    RatingEntry(
                                        element.toString(),
                                        item.priority,
                                        type,
                                        false,
                                        0L
                                    )
                                )
                            }
                        }
                        // Avoids a database call when nothing in this map qualified.
                        if (ratingEntries.isNotEmpty()) {
                            dao.insertAll(ratingEntries)
                        }
                    }

                    // The pick reads every stored row, including those from earlier fetches, not
                    // only this response.
                    val next = pickRatingToShow(dao, appData)
                    Resource(next)
                } else {
                    Resource<UserRatingData>(null)
                }
            }
    }

    // True when the rating carries at least one trigger handled here
    private fun isEligibleForFeedback(userRatingData: UserRatingData): Boolean {
        var isEligible = false

        // The labelled run lets return@loop leave forEach at the first handled trigger. A plain
        // return@forEach would only move on to the next id. Null triggers leave the result false.
        run loop@{
            userRatingData.triggers?.forEach { id ->
                when (id) {
                    "oblaNiaDropOff",
                    "genericFeedback",
                    "firstTimeOblaNia",
                    "repeatOblaNia",
                    "firstTimeWorkoutSets",
                    "firstTimeCategory",
                    "postWorkout" -> {
                        isEligible = true
                        return@loop
                    }
                }
            }
        }

        return isEligible
    }

    /**
     * This is the only path that returns drop-off ratings, since pickRatingToShow filters them
     * out. When several rows match, the first in DAO order wins.
     */
    private fun findDropOffRating(): Resource<UserRatingData> {
        val dao = WorkoutSetActivityDatabase.getInstance().userRatingDataDao()
        val appData = WorkoutSetPreference()
        val minFetchTime = appData.getLastRatingTime()

        val next = dao.getAllRatings()
            .asSequence()
            .map {
                JsonMapper.getGson().fromJson(it, UserRatingData::class.java)
            }.filter { userRatingData ->
                userRatingData.triggers?.contains("oblaNiaDropOff") == true &&
                        isRatingActive(userRatingData) &&
                        isRatingDue(userRatingData.frequency, minFetchTime)
            }.firstOrNull()

        return Resource(next)
    }

    private fun findPostWorkoutRating(): Resource<UserRatingData> {
        val dao = WorkoutSetActivityDatabase.getInstance().userRatingDataDao()

        val next = dao.getAllRatings()
            .asSequence()
            .map {
                JsonMapper.getGson().fromJson(it, UserRatingData::class.java)
            }.filter { userRatingData ->
                userRatingData.triggers?.contains("postWorkout") == true &&
                        isRatingActive(userRatingData)
            }.firstOrNull()

        return Resource(next)
    }

    /**
     * Null triggers give false.
     */
    @VisibleForTesting
    fun hasGenericFeedback(userRatingData: UserRatingData): Boolean =
        userRatingData.triggers?.contains("genericFeedback") == true

    /**
     * Null triggers give true, so ratings without triggers pass this filter.
     */
    @VisibleForTesting
    fun isNotOblaNiaDropOff(userRatingData: UserRatingData): Boolean =
        userRatingData.triggers?.contains("oblaNiaDropOff") != true

    /**
     * The trigger alone is not enough; a first category workout must also be stored, which the
     * title fill relies on.
     */
    @VisibleForTesting
    fun isFirstTimeCategory(
        userRatingData: UserRatingData,
        workoutSetPreference: WorkoutSetPreference
    ): Boolean {
        return userRatingData.triggers?.contains("firstTimeCategory") == true &&
                workoutSetPreference.getFirstCategoryWorkout() != null
    }

    @VisibleForTesting
    fun isFirstTimeWorkoutSets(
        userRatingData: UserRatingData,
        workoutSetPreference: WorkoutSetPreference
    ): Boolean {
        return userRatingData.triggers?.contains("firstTimeWorkoutSets") == true &&
                workoutSetPreference.getFirstWorkoutSetWorkout() != null
    }

    @VisibleForTesting
    fun isFirstTimeOblaNia(
        userRatingData: UserRatingData,
        workoutSetPreference: WorkoutSetPreference
    ): Boolean {
        return userRatingData.triggers?.contains("firstTimeOblaNia") == true &&
                workoutSetPreference.getLastPlayedWorkout() != null
    }

    @VisibleForTesting
    fun isRepeatOblaNia(
        userRatingData: UserRatingData,
        workoutSetPreference: WorkoutSetPreference
    ): Boolean {
        // Needs a count of 5 or more; a count of 4 fails even if the trigger is present.
        return userRatingData.triggers?.contains("repeatOblaNia") == true &&
                workoutSetPreference.getOblaNiaCount() >= 5
    }

    companion object {
        /**
         * Built on first access; the default lazy mode is synchronized, so concurrent callers get
         * the same instance.
         */
        val instance: WorkoutSetRatingUtils by lazy {
            WorkoutSetRatingUtils()
        }

        // Stores the response time and, when asked, updates the stored rating entry of this id
        private fun markResponded(
            time: Long,
            markRespondedInDb: Boolean,
            entryType: Int
        ) {
            // This runs even when markRespondedInDb is false, so the preference time moves forward
            // on every submission.
            WorkoutSetPreference().setRatingRespondedTime(time)
            // submitAnswers passes true by default, so callers must opt out to leave the stored
            // entry untouched.
            if (markRespondedInDb) {
                WorkoutSetActivityDatabase.getInstance().userRatingDataDao()
                    .updateResponded(1, time, entryType)
                    .f()
            }
        }
    }
}
