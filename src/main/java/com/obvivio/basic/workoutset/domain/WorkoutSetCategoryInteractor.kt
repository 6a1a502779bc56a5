/*
 * Loads workout set categories, turns the server's nested category maps into flat display groups,
 * and records workout set activity. Category lists come from WorkoutSetApi or from the copy cached
 * in WorkoutSetPreference. Both sources go through buildCategories, which sorts each tag map by
 * order and passes each entry to buildCategoryItems. That method picks one of four card shapes per
 * category. Detail fetches and saveActivity write WorkoutSetActivityEntity rows through one shared
 * dao, and the refresh flag lives in ReminderV2Pref.
 */
package com.obvivio.basic.workoutset.domain

import android.text.format.DateUtils
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import fasync.FaDataGroup
import assistmodel.AssistResponse
import com.obvivio.base.BaseApplication
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.assistant.api.AssistApi
import com.obvivio.basic.reminder_v2.ReminderV2Pref
import com.obvivio.basic.studio.data.model.StudioSessionSlot
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.workoutset.WorkoutSetRatingUtils
import com.obvivio.basic.workoutset.data.WorkoutSetActivityDatabase
import com.obvivio.basic.workoutset.data.model.WorkoutSetCategory
import com.obvivio.basic.workoutset.views.activity.WorkoutSetsDetailActivity
import com.obvivio.basic.workouttrack.data.source.WorkoutSetApi
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import com.obvivio.fa.FaPreference
import com.obvivio.userrating.DashboardRatingUtils
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import workoutsetextensions.hasWorkoutSets
import app.workout.isFeatured
import workoutsetextensions.isRiaCategory
import workoutsetextensions.isScheduled
import workoutsetextensions.isStudioCategory
import workoutsetmodel.WorkoutSetActivityEntity
import workoutsetmodel.WorkoutSetCategoryDetail
import workoutsetmodel.WorkoutSetCategoryGroup
import workoutsetmodel.WorkoutSetCategoryResponse
import workoutsetmodel.WorkoutSetDetailResponse
import workoutsetmodel.WorkoutSetEntry
import workoutsetrepository.WorkoutSetCategoryRepository
import kotlin.math.min

/**
 * Implements WorkoutSetCategoryRepository, so callers reach the network, cache and local activity
 * table through that interface.
 */
@StabilityInferred(parameters = 0)
class WorkoutSetCategoryInteractor : WorkoutSetCategoryRepository {

    /**
     * Sorts the tag entries of one category map by each category's order value, lowest first, so
     * display order follows the server's order field and not map iteration order.
     */
    class EntryOrderComparator : Comparator<Map.Entry<String, WorkoutSetCategory>> {
        override fun compare(a: Map.Entry<String, WorkoutSetCategory>, b: Map.Entry<String, WorkoutSetCategory>): Int =
            compareValues(a.value.order, b.value.order)
    }

    /**
     * Taken once from the database singleton and shared by isWorkoutSetActive,
     * fetchWorkoutSetDetail and saveActivity.
     */
    private val dao = WorkoutSetActivityDatabase.getInstance().dao()

    /**
     * Deferred until the refresh flag is first read or written, so BaseApplication only has to be
     * available by then and not when the interactor is built.
     */
    private val reminderV2PrefLazy = lazy { ReminderV2Pref(BaseApplication.getInstance()) }

    private val reminderV2Pref: ReminderV2Pref
        get() = reminderV2PrefLazy.value

    override fun shouldRefresh(): Boolean = reminderV2Pref.shouldRefreshWorkoutSets()

    override fun setShouldRefresh(refresh: Boolean) {
        reminderV2Pref.setShouldRefreshWorkoutSets(refresh)
    }

    override fun isWorkoutSetActive(workoutSetId: Int): Single<Boolean> = dao.isWorkoutSetActive(workoutSetId)

    /**
     * Returns null when nothing is cached; otherwise it applies the same grouping as
     * fetchCategorized, so cached and fresh lists match for a given screenType.
     */
    override fun getCachedCategories(screenType: Int): List<WorkoutSetCategoryGroup>? = WorkoutSetPreference()
        .getCategoryResponse()?.let { buildCategories(it, screenType) }

    override fun getCachedDetail(workoutSetId: Int): WorkoutSetDetailResponse? = WorkoutSetPreference()
        .getWorkoutSetDetail(workoutSetId)

    /**
     * A failed or empty network response does not fail the Single while a cached response exists.
     * A successful response is not written to the cache here.
     */
    override fun fetchCategorized(screenType: Int): Single<List<WorkoutSetCategoryGroup>> = WorkoutSetApi
        .getWorkoutSetCategorized()
        .map { response ->
            val responseBody = if (response.isSuccessful && response.body() != null) {
                response.body()
            } else {
                // The exception is thrown only when the network result is unusable and no cached
                // response exists, and it reaches subscribers as the Single's error.
                WorkoutSetPreference().getCategoryResponse()
                    ?: throw Exception(
                        ResponseErrorUtils.getErrorMessage(response, ResponseErrorUtils.getErrorBody(response))
                    )
            }
            buildCategories(responseBody, screenType)
        }

    override fun fetchWorkoutSetCategory(workoutSetCategoryId: Int): Single<WorkoutSetCategoryDetail> =
        WorkoutSetApi
            .getWorkoutSetCategorized()
            .map { response ->
                val responseBody = response.body()
                if (response.isSuccessful && responseBody != null) {
                    // Each element maps a category title to a map of tag to WorkoutSetCategory, so
                    // the search below walks all three levels.
                    val categories = responseBody.categories
                    // A null or empty list is reported as an error instead of falling through to
                    // the not-found case.
                    if (categories.isNullOrEmpty()) throw IllegalStateException("No workouts")

                    categories.forEach { category ->
                        category.keys.toList().forEach { categoryTitle ->
                            category[categoryTitle]?.keys?.toList()?.forEach { tag ->
                                val workoutCategory = category[categoryTitle]?.get(tag)
                                // The first match in list and map order wins, and any later
                                // category with the same id is ignored.
                                if (workoutCategory != null && workoutSetCategoryId == workoutCategory.categoryId) {
                                    val workoutList = workoutCategory.workoutSets
                                        ?: throw IllegalStateException("workout sets null for $workoutSetCategoryId")

                                    // return@map leaves the map lambda at once with this result,
                                    // and the tag becomes the detail's first value.
                                    return@map WorkoutSetCategoryDetail(
                                        tag,
                                        workoutCategory.isPremium,
                                        workoutCategory.isFeatured(),
                                        workoutCategory.isScheduled(),
                                        workoutList
                                    )
                                }
                            }
                        }
                    }
                    // Reached only when the search over every title and tag finds no matching
                    // categoryId.
                    throw NoSuchElementException("No workouts for $workoutSetCategoryId")
                } else {
                    throw Exception(
                        ResponseErrorUtils.getErrorMessage(response, ResponseErrorUtils.getErrorBody(response))
                    )
                }
            }

    /**
     * The response is passed through unchanged, whether it succeeded or not. On success it also
     * copies the server's favourite and completion state into the local activity table.
     */
    override fun fetchWorkoutSetDetail(workoutSetId: Int): Single<Response<WorkoutSetDetailResponse>> = WorkoutSetApi
        .getWorkoutSetDetail(workoutSetId)
        .map { response ->
            val body = response.body()
            // A missing body or workoutSetId skips all local writes; the null check on
            // body?.workoutSetId also lets body be used without a safe call below.
            if (response.isSuccessful && body?.workoutSetId != null) {
                val activities = mutableListOf<WorkoutSetActivityEntity>()
                // A favourite set gets a row built with 2, false and the current time, since the
                // response carries no favourite timestamp.
                if (body.favourite == true) {
                    activities.add(
                        WorkoutSetActivityEntity(
                            2,
                            false,
                            System.currentTimeMillis(),
                            body.workoutSetId!!.toInt()
                        )
                    )
                }
                // A null completedAt becomes -1, so a missing value, zero and negatives all skip
                // the completion row, and a positive value is stored as that row's time.
                val completionDateInMs = body.completedAt ?: -1L
                if (completionDateInMs > 0L) {
                    activities.add(
                        WorkoutSetActivityEntity(
                            1,
                            false,
                            completionDateInMs,
                            body.workoutSetId!!.toInt()
                        )
                    )
                }
                // Skips the dao call when neither row applies.
                if (activities.isNotEmpty()) {
                    dao.insertAll(activities)
                }
            }
            response
        }

    override fun getAssistWorkoutSet(workoutSetId: Int): Single<Response<AssistResponse>> =
        AssistApi.getWorkoutSetAssist(workoutSetId)

    /**
     * Runs the steps in sequence: remote sync first, then the local insert, then the rating reset.
     * If the sync fails, the row is not stored and the rating state is left as it was.
     */
    override fun saveActivity(activity: WorkoutSetActivityEntity): Completable =
        WorkoutSetRatingUtils.getInstance()
            .syncFaData(listOf(FaDataGroup(listOf(activity), "UserWorkoutSetActivity")))
            .andThen(dao.insert(activity))
            .andThen(
                Completable.fromAction {
                    // Wrapped in fromAction so the reset runs only after the insert completes, not
                    // when the chain is built.
                    resetRatingState()
                }
            )

    /**
     * A null response or null categories gives an empty list. Each title key becomes one group, in
     * the order the response lists them.
     */
    private fun buildCategories(response: WorkoutSetCategoryResponse?, screenType: Int): List<WorkoutSetCategoryGroup> =
        mutableListOf<WorkoutSetCategoryGroup>().also { list ->
            response?.categories?.forEach { category ->
                category.keys.forEach { keyWithEmoji ->
                    val splits = keyWithEmoji.split(":")
                    val categoryName = splits[0]
                    val categoryEmoji = if (splits.size > 1) splits[1] else ""
                    // A title whose map is null adds no group. An empty map still adds a group
                    // with no items.
                    val entries = category[keyWithEmoji]

                    entries?.let {
                        val items = mutableListOf<WorkoutSetEntry>().also { items ->
                            val sortedItems = entries
                                .entries
                                .sortedWith(EntryOrderComparator())
                            sortedItems.forEach { entry ->
                                val workoutCategory = entry.value
                                val categoryTag = entry.key
                                // Screen type 101 keeps the RIA and studio entries
                                val entryItems =
                                    if (screenType == 101) {
                                        buildCategoryItems(
                                            categoryTag,
                                            workoutCategory,
                                            false
                                        )
                                    } else {
                                        // Every other screen type passes true, which hides RIA
                                        // cards and studio cards.
                                        buildCategoryItems(categoryTag, workoutCategory, true)
                                    }
                                items.addAll(entryItems)
                            }
                        }
                        // The group is added even when every entry was filtered out, so items can
                        // be empty.
                        list.add(WorkoutSetCategoryGroup(categoryName, categoryEmoji, items))
                    }
                }
            }
        }

    /**
     * Marks a rating prompt as pending and resets the dashboard rating check, once per saved
     * activity.
     */
    private fun resetRatingState() {
        WorkoutSetPreference().setRatingPending(true)
        DashboardRatingUtils.resetRatingCheck()
    }

    /**
     * Checks the branches in a fixed order: a category that has workout sets is always expanded,
     * even if it is also a RIA or studio category.
     */
    @VisibleForTesting
    fun buildCategoryItems(
        categoryName: String,
        workoutSetCategory: WorkoutSetCategory,
        skipRia: Boolean
    ): List<WorkoutSetEntry> {
        val entries = mutableListOf<WorkoutSetEntry>()
        val isExpandable = workoutSetCategory.hasWorkoutSets()
        if (isExpandable) {
            // Each inner set gets one entry. Its title is a scheduled date when the category is
            // scheduled and scheduledAt is positive. Otherwise it is a progress string when both
            // day counts are positive, so 3 and 10 fill workout_set_days_progress with 3 and 10.
            // Otherwise it is the capitalized level.
            workoutSetCategory.workoutSets?.forEach { innerCategory ->
                val title =
                    if (workoutSetCategory.isScheduled() && innerCategory.scheduledAt > 0L) {
                        // Formats the schedule time with abbreviated weekday, date and time in the
                        // device's locale and time settings.
                        DateUtils.formatDateTime(
                            ObvivioApp.getInstance(),
                            innerCategory.scheduledAt,
                            DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_WEEKDAY or
                                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL
                        )
                    } else if (innerCategory.completedDays > 0 && innerCategory.totalDays > 0) {
                        ObvivioApp.getInstance().getString(
                            R.string.workout_set_days_progress,
                            innerCategory.completedDays,
                            innerCategory.totalDays
                        )
                    } else {
                        HMeStringUtils.stringCapitalize(innerCategory.level)
                    }
                entries.add(
                    WorkoutSetEntry(
                        categoryName,
                        workoutSetCategory,
                        innerCategory.name,
                        title,
                        innerCategory.imageUrl,
                        WorkoutSetsDetailActivity.getDeeplink(innerCategory)
                    )
                )
            }
        } else if (workoutSetCategory.isRiaCategory()) {
            // A RIA card has an empty first value and takes its text, image and deeplink from the
            // category itself.
            if (!skipRia) {
                entries.add(
                    WorkoutSetEntry(
                        "",
                        workoutSetCategory,
                        workoutSetCategory.title,
                        workoutSetCategory.subtitle,
                        workoutSetCategory.imageUrl,
                        workoutSetCategory.deeplink
                    )
                )
            }
        } else if (workoutSetCategory.isStudioCategory()) {
            // A studio card needs both skipRia false and RIA enabled in FaPreference; otherwise
            // the category adds nothing.
            val riaVisible = FaPreference.getInstance().isRiaEnabled()
            if (!skipRia && riaVisible) {
                // apply changes sessions on the passed category object itself, so riaData is that
                // same instance, and the object keeps at most three upcoming sessions afterwards.
                val riaData =
                    workoutSetCategory.apply { sessions = limitSessions(sessions, 3) }
                entries.add(
                    WorkoutSetEntry(
                        categoryName,
                        riaData,
                        riaData.title,
                        riaData.description,
                        riaData.imageUrl,
                        riaData.deeplink
                    )
                )
            }
        } else {
            // Any other category gives one card that uses the tag as both its first and third
            // values, with the category title fourth.
            entries.add(
                WorkoutSetEntry(
                    categoryName,
                    workoutSetCategory,
                    categoryName,
                    workoutSetCategory.title,
                    workoutSetCategory.imageUrl,
                    workoutSetCategory.deeplink
                )
            )
        }
        return entries
    }

    /**
     * Treats null as empty, drops expired slots and keeps the first limit slots in their given
     * order. Five slots with one expired and limit 3 give the first three of the remaining four.
     */
    @VisibleForTesting
    fun limitSessions(sessions: List<StudioSessionSlot>?, limit: Int): List<StudioSessionSlot> {
        return sessions
            .orEmpty()
            .filter { !isExpired(it) }
            .let { upcoming ->
                upcoming.subList(
                    fromIndex = 0,
                    toIndex = min(upcoming.size, limit)
                )
            }
    }

    @VisibleForTesting
    fun isExpired(studioSessionSlot: StudioSessionSlot): Boolean {
        // A startTime that cannot be parsed counts as expired, so limitSessions drops that slot.
        val sessionTimestamp =
            CalendarUtils.getDateFromApiTransferDateFormatWithoutTimezone(studioSessionSlot.startTime)
                ?: return true
        // Uses a strict comparison with the current time, so a slot starting at exactly this
        // moment is not expired.
        return sessionTimestamp.before(CalendarProvider.getCalendar().time)
    }
}
