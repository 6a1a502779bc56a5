/*
 * Implements the workout-set repository over a remote set API, a preference-backed cache, a local
 * activity database and the rating publisher. Fetched sets pass through companion helpers that
 * write favourite and completion events to the activity DAO before the response reaches the
 * caller. Category responses are flattened by parseSections into home sections, and
 * buildHomeModels turns each category into display models according to its kind. Saving an
 * activity publishes it, stores it, and only then flags categories for refresh. A failed category
 * fetch falls back to the cached categorized response when one exists.
 */
package workoutset.repository

import androidx.annotation.VisibleForTesting
import android.text.format.DateUtils
import app.assistant.api.RiaApi
import app.diy.model.CardContent
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.userrating.RatingAnswer
import app.workout.isCardioCategory
import app.workout.isFeatured
import app.workout.isFlexibilityCategory
import app.workout.isStrengthCategory
import app.workout.isStrengthOrCardioCategory
import dao.WorkoutSetActivityDao
import app.workout.model.CategorizedWorkoutSetsResponse
import app.workout.model.UserWorkoutSetActivity
import app.workout.model.WorkoutCategoryItem
import app.workout.model.WorkoutSetDto
import app.workout.model.WorkoutSetHomeModel
import app.workout.model.WorkoutSetHomeSection
import app.workoutset.UserRatingRepository
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.reminder_v2.ReminderV2Pref
import com.obvivio.basic.studio.data.model.StudioSessionSlot
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.workoutset.data.WorkoutSetActivityDatabase
import com.obvivio.basic.workoutset.data.model.WorkoutSetCategory
import com.obvivio.basic.workoutset.views.activity.WorkoutSetsDetailActivity
import com.obvivio.basic.workouttrack.data.source.WorkoutSetRepository as WorkoutSetApi
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import com.obvivio.userrating.InAppRatingManager
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response

class WorkoutSetRepositoryImpl : WorkoutSetRepository {

    companion object {
        /**
         * Builds the preference from the application context; only the lazy reminderPref delegate
         * calls it.
         */
        private fun createReminderPref(): ReminderV2Pref =
            ReminderV2Pref(BaseApplication.getContext())

        private fun persistActivities(
            repository: WorkoutSetRepositoryImpl,
            response: Response<WorkoutSetDto?>
        ): Response<WorkoutSetDto?> {
            // Runs as a side effect inside the Single's map and returns the response unchanged, so
            // callers still see its status and body. Events are written only for a successful body
            // that carries a set id.
            val workoutSetDto = response.body()
            if (response.isSuccessful && workoutSetDto != null && workoutSetDto.setId != null) {
                val list = mutableListOf<UserWorkoutSetActivity>()
                // A favourite flag of true adds a type 2 event stamped with the current time;
                // false or null adds nothing.
                workoutSetDto.favourite?.let {
                    if (it) {
                        list.add(
                            UserWorkoutSetActivity(
                                2,
                                false,
                                System.currentTimeMillis(),
                                workoutSetDto.setId
                            )
                        )
                    }
                }
                // A missing completion time becomes -1, so it fails the positive check just as 0
                // does; for example, completedAt 5000 adds a type 1 event stamped 5000.
                val completedAt = workoutSetDto.completedAt ?: -1L
                if (completedAt > 0) {
                    list.add(
                        UserWorkoutSetActivity(
                            1,
                            false,
                            completedAt,
                            workoutSetDto.setId
                        )
                    )
                }
                // Skips the DAO call when neither event applies.
                if (list.isNotEmpty()) {
                    repository.activityDao.insertAll(list)
                }
            }
            return response
        }

        /**
         * Marks categories for refresh on their next load and clears the shared rating timestamp;
         * saveActivity runs this as its last step.
         */
        private fun resetWorkoutSetState() {
            WorkoutSetPreference().setRefreshWorkoutSetCategories(true)
            InAppRatingManager.resetSharedRatingTimestamp()
        }

        private fun parseCategories(
            repository: WorkoutSetRepositoryImpl,
            screenType: Int,
            response: Response<CategorizedWorkoutSetsResponse>
        ): List<WorkoutSetHomeSection> {
            // Falls back to the cached categories when the request fails
            val categorizedWorkoutSetsResponse =
                if (!response.isSuccessful || response.body() == null) {
                    // The cached response is used in place of fresh data, and it still goes
                    // through parseSections with the caller's screen type. Only when no cache
                    // exists does the failure surface, as an Exception carrying the parsed API
                    // error message, which fails the Single.
                    val cachedCategories =
                        WorkoutSetPreference().getCategorizedWorkoutSets()
                    if (cachedCategories != null) {
                        cachedCategories
                    } else {
                        throw Exception(
                            ApiErrorUtils.getErrorMessage(response, ApiErrorUtils.parseErrorBody(response))
                        )
                    }
                } else {
                    // The body was checked non-null above; parseSections also tolerates null.
                    response.body()
                }

            return repository.parseSections(
                categorizedWorkoutSetsResponse,
                screenType
            )
        }

        private fun findCategory(
            categoryId: Int,
            response: Response<CategorizedWorkoutSetsResponse>
        ): WorkoutCategoryItem {
            // Unlike parseCategories, this path has no cache fallback, so any unsuccessful
            // response or missing body fails the Single.
            if (!response.isSuccessful || response.body() == null) {
                throw Exception(ApiErrorUtils.getErrorMessage(response, ApiErrorUtils.parseErrorBody(response)))
            }

            // Shadows the response parameter with its body from here on.
            val response = response.body()
            val categorizedData = response?.categorizedData
            // A null or empty category list is reported as "No workouts" rather than as not-found.
            if (categorizedData == null || categorizedData.isEmpty()) {
                throw IllegalStateException("No workouts")
            }

            // Walks every section map and then every named category, returning the first match in
            // iteration order; the category's key becomes the item's title.
            for (map in categorizedData) {
                for (str in map.keys.toList()) {
                    val categories = map[str]
                    if (categories != null) {
                        for (name in categories.keys.toList()) {
                            val category = categories[name]
                            // A matching category whose workout sets are null throws
                            // IllegalStateException instead of continuing the search.
                            if (category != null && categoryId == category.categoryId) {
                                return WorkoutCategoryItem(
                                    name,
                                    category.isLocked,
                                    isStrengthCategory(
                                        category
                                    ),
                                    isCardioCategory(
                                        category
                                    ),
                                    category.workoutSets
                                        ?: throw IllegalStateException("workout sets null for $categoryId")
                                )
                            }
                        }
                    }
                }
            }
            // Reached only when no category in any section carries the requested id.
            throw NoSuchElementException("No workouts for $categoryId")
        }
    }

    /**
     * Taken from the database singleton when the repository is constructed, and shared by
     * persistActivities, saveActivity and isWorkoutSetSaved.
     */
    private val activityDao: WorkoutSetActivityDao =
        WorkoutSetActivityDatabase.getInstance().workoutSetActivityDao()

    /**
     * Lazy, so the application context is read only on the first reminder query or update.
     */
    private val reminderPref: ReminderV2Pref by lazy {
        createReminderPref()
    }

    /**
     * Submits the activity, saves it in the local database and then flags the workout set categories for refresh.
     */
    override fun saveActivity(workoutSetActivityEntity: UserWorkoutSetActivity): Completable =
        UserRatingRepository.getInstance()
            .publishRatings(
                listOf(
                    RatingAnswer(
                        listOf(workoutSetActivityEntity),
                        "UserWorkoutSetActivity"
                    )
                )
            )
            .andThen(activityDao.insertLog(workoutSetActivityEntity))
            .andThen(Completable.fromAction {
                // Reached only if publishing and the local insert both complete; an error in
                // either one skips the refresh flag and the rating reset.
                resetWorkoutSetState()
            })

    /**
     * Reads the same preference flag that setShouldRefresh writes.
     */
    override fun isReminderEnabled(): Boolean {
        return reminderPref.isRefreshWorkoutSets
    }

    // The set API types its body as non-null; this interface hands it on as nullable.
    @Suppress("UNCHECKED_CAST")
    override fun fetchWorkoutSet(workoutSetId: Int): Single<Response<WorkoutSetDto?>> =
        WorkoutSetApi.fetchWorkoutSetDetail(workoutSetId)
            .map { response ->
                persistActivities(
                    this,
                    response as Response<WorkoutSetDto?>
                )
            }

    /**
     * Reads only the preference cache and returns null when no detail is stored for the id; this
     * class never writes that cache itself.
     */
    override fun getCachedWorkoutSet(workoutSetId: Int): WorkoutSetDto? =
        WorkoutSetPreference().getWorkoutSetDetail(workoutSetId)

    /**
     * Applies the same parsing rules as a fresh fetch; returns null when nothing is cached.
     */
    override fun getCachedCategories(screenType: Int): List<WorkoutSetHomeSection>? =
        WorkoutSetPreference().getCategorizedWorkoutSets()?.let {
            parseSections(
                it,
                screenType
            )
        }

    /**
     * A set counts as saved exactly when the DAO reports it not deleted, so the flag is inverted.
     */
    override fun isWorkoutSetSaved(workoutSetId: Int): Single<Boolean> =
        activityDao.isDeleted(workoutSetId).map { deleted -> !deleted }

    override fun setShouldRefresh(shouldRefresh: Boolean) {
        reminderPref.setRefreshWorkoutSets(shouldRefresh)
    }

    /**
     * Calls the same endpoint as fetchCategoryWorkouts but builds every section, with the cache
     * fallback on failure.
     */
    override fun fetchCategories(screenType: Int): Single<List<WorkoutSetHomeSection>> =
        WorkoutSetApi.fetchWorkoutSetCategories()
            .map { parseCategories(this, screenType, it) }

    /**
     * Fetches the full category response and searches it for one category id, with no cache
     * fallback.
     */
    override fun fetchCategoryWorkouts(categoryId: Int): Single<WorkoutCategoryItem> =
        WorkoutSetApi.fetchWorkoutSetCategories()
            .map { findCategory(categoryId, it) }

    /**
     * Passes the remote config response through untouched, with no caching and no activity writes.
     */
    override fun fetchWorkoutSetDetail(workoutSetId: Int): Single<Response<CardContent?>> =
        RiaApi.getWorkoutSetConfig(workoutSetId)

    @VisibleForTesting
    fun isPastSession(studioSessionSlot: StudioSessionSlot): Boolean {
        // A start time that cannot be parsed yields null, which counts as past, so such slots are
        // filtered out. A slot starting exactly now is not before now, so it counts as upcoming.
        val date = CalendarUtils.getDateFromApiTransferDateFormatWithoutTimezone(studioSessionSlot.startTime)
        return date?.before(DateUtils2.getCalendar().time) ?: true
    }

    private fun parseSections(
        workoutSetCategoryResponse: CategorizedWorkoutSetsResponse?,
        screenType: Int
    ): List<WorkoutSetHomeSection> {
        // Each key of each map becomes one section, in iteration order; null input or null
        // categorizedData yields an empty list.
        val list = arrayListOf<WorkoutSetHomeSection>()
        workoutSetCategoryResponse?.categorizedData?.forEach { ele ->
            ele.keys.forEach {
                // Keys take the form section or section:type. For example, "A:B" gives section A
                // and type B, "A" gives an empty type, and "A:B:C" still gives type B.
                val (section, type) = it.split(":").let { r ->
                    val section = r[0]
                    val type = if (r.size > 1) r[1] else ""
                    Pair(section, type)
                }
                // A key mapped to null produces no section, while an empty category map still
                // yields a section with no models.
                ele[it]?.let { categories ->
                    val list1 = arrayListOf<WorkoutSetHomeModel>()
                    // Categories are ordered by their order field before models are built, so the
                    // display order does not depend on map order.
                    categories.entries.sortedWith(CategoryOrderComparator()).forEach { map ->
                        val category = map.value
                        val categoryName = map.key
                        // Screen type 101 keeps the flexibility and featured tiles; any other
                        // screen type passes skipRia as true and drops them.
                        list1.addAll(if (screenType == 101) buildHomeModels(
                            categoryName,
                            category,
                            false
                        )
                        else buildHomeModels(categoryName, category, true))
                    }
                    // The section constructor receives the type first and then the section name.
                    list.add(WorkoutSetHomeSection(type, section, list1))
                }

            }
        }
        return list
    }

    class CategoryOrderComparator : Comparator<Map.Entry<String, WorkoutSetCategory>> {
        override fun compare(
            o1: Map.Entry<String, WorkoutSetCategory>,
            o2: Map.Entry<String, WorkoutSetCategory>
        ): Int {
            // Sorts ascending by order; because sortedWith is stable, ties keep their existing
            // relative order.
            return compareValues(o1.value.order, o2.value.order)
        }
    }

    @VisibleForTesting
    fun buildHomeModels(
        categoryName: String,
        workoutSetCategory: WorkoutSetCategory,
        skipRia: Boolean,
    ): List<WorkoutSetHomeModel> {
        val list = arrayListOf<WorkoutSetHomeModel>()
        // Picks a layout by category kind, with strength or cardio tested first and featured last.
        // Strength or cardio expands to one model per set; flexibility and featured give a single
        // tile; any other kind gives one tile.
        if (isStrengthOrCardioCategory(
                workoutSetCategory
            )
        ) {
            workoutSetCategory.workoutSets?.forEach {
                // A cardio set with a positive completion time shows when it was done, as
                // abbreviated weekday, date and time. Otherwise it shows duration and calories
                // when both are positive (for example, 20 and 150 fill fmt_duration_calories), or
                // else the capitalized difficulty.
                var subtitle = ""
                if (isCardioCategory(
                        workoutSetCategory
                    ) && it.completedAt > 0
                ) {
                    subtitle = DateUtils.formatDateTime(
                        ObvivioApp.getInstance(),
                        it.completedAt,
                        DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL
                    )
                } else {
                    if (it.duration > 0 && it.calories > 0) {
                        subtitle = ObvivioApp.getInstance()
                            .getString(R.string.fmt_duration_calories, it.duration, it.calories)
                    } else {
                        subtitle = HMeStringUtils.stringCapitalize(it.difficulty)
                    }

                }
                // The deeplink is built from each set, so every model opens its own set.
                list.add(
                    WorkoutSetHomeModel(
                        categoryName,
                        workoutSetCategory,
                        text = it.title,
                        subText = subtitle,
                        imageUrl = it.thumbnailUrl,
                        deeplink = WorkoutSetsDetailActivity.buildDeeplink(
                            it
                        )
                    )
                )
            }
        } else if (isFlexibilityCategory(
                workoutSetCategory
            )
        ) {
            // The flexibility tile has an empty category name and uses ctaText as its subtitle.
            if (!skipRia) {
                list.add(
                    WorkoutSetHomeModel(
                        "",
                        workoutSetCategory,
                        text = workoutSetCategory.text,
                        subText = workoutSetCategory.ctaText,
                        imageUrl = workoutSetCategory.image,
                        deeplink = workoutSetCategory.deeplink
                    )
                )
            }
        } else if (isFeatured(
                workoutSetCategory
            )
        ) {
            // The featured tile also requires the studio eligibility flag to be set.
            val shouldRenderRIM = FeatureFlagPreferences.getInstance().diyIsUserStudioEligible

            if (!skipRia && shouldRenderRIM) {
                // Mutates the passed category in place, so it keeps only its next three upcoming
                // slots after this call.
                workoutSetCategory.studioSlots = filterUpcomingSessions(
                    workoutSetCategory.studioSlots,
                    3
                )
                list.add(
                    WorkoutSetHomeModel(
                        categoryName,
                        workoutSetCategory,
                        text = workoutSetCategory.text,
                        subText = workoutSetCategory.sessionsRemainingText,
                        imageUrl = workoutSetCategory.image,
                        deeplink = workoutSetCategory.deeplink
                    )
                )
            }
        } else {
            // The fallback tile uses the category key as its title and the category text as its
            // subtitle.
            list.add(
                WorkoutSetHomeModel(
                    categoryName,
                    workoutSetCategory,
                    text = categoryName,
                    subText = workoutSetCategory.text,
                    imageUrl = workoutSetCategory.image,
                    deeplink = workoutSetCategory.deeplink
                )
            )
        }
        return list
    }

    /**
     * Removes all past sessions and returns at most [limit] of the remaining sessions
     * */
    @VisibleForTesting
    fun filterUpcomingSessions(
        sessions: List<StudioSessionSlot>?,
        limit: Int
    ): List<StudioSessionSlot> {
        // Null input gives an empty list. subList returns a view over the filtered list: 5
        // upcoming slots with limit 3 yield the first 3, and 2 upcoming slots yield both. A
        // negative limit makes subList throw.
        return (sessions?.filterNot { isPastSession(
            it
        ) } ?: listOf())
            .let {
                it.subList(
                    0,
                    it.size.coerceAtMost(limit)
                )
            }
    }
}
