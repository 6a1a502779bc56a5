/*
 * Serves yoga plan data by delegating to a ZenveTecRepo built from feature-flag preferences,
 * several calls running on the IO scheduler and delivering on the main thread. getPlanForDate
 * loads the day's plan by a Monday-based index, copies its rest-day flag into a fresh
 * YogaListState, then for each section appends a header wrapper followed by one item wrapper per
 * workout to that state's items. Each workout is stamped with the date, quantity text,
 * trackability and whether a log exists, and the filled state is emitted.
 */
package app.zenvetec

import android.content.ContentResolver
import android.content.res.Resources
import androidx.lifecycle.LiveData
import app.featureflags2.FeatureFlagPreferences
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import app.yoga.data.YogaDayPlan
import app.yoga.data.YogaSection
import app.zenvetec.repository.ZenveTecRepository
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.zenvetec.data.models.YogaInfoItem
import com.obvivio.basic.zenvetec.data.repos.ZenveTecRepo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import yoga.plan.YogaInfoItemWrapper
import yoga.plan.YogaListState
import zenvetec.ZenveTecHelper
import java.util.Calendar

class ZenveTecStore(faPreference: FeatureFlagPreferences) : ZenveTecRepository {

    /**
     * Every public method below reads or writes through this one repo instance.
     */
    private val planRepo: ZenveTecRepo = ZenveTecRepo(faPreference)
    override fun isAvailable(): Boolean {
        return planRepo.isRatingEnabled()
    }

    fun observeStatus(): LiveData<Boolean> {
        return planRepo.observeRatingEnabled()
    }

    fun getCompletionStatus(): Single<Boolean> {
        return planRepo.isRecentlyCompleted().subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
    }

    fun clearCache() {
        planRepo.unregisterRatingListener()
    }

    fun getPlanForDate(
        date: Calendar,
        resources: Resources,
        fetchType: Int
    ): Single<YogaListState> {

        // A new YogaListState per call is the accumulator that the private steps mutate, so
        // separate calls never share items.
        return Single.just(YogaListState())
            .flatMap { buildWeekPlan(fetchType, this, date, resources, it) }
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
    }

    fun isYogaCompleted(yogaId: Int, date: Calendar): Boolean {
        return planRepo.hasLogFor(yogaId, date)
    }

    /**
     * Passes straight to insertYogaInfo with no schedulers applied, so the caller decides
     * threading.
     */
    fun loadYogaDetail(
        yogaInfoListItem: YogaInfoItem,
        contentResolver: ContentResolver
    ): Single<YogaInfoItem> {
        return planRepo.insertYogaInfo(yogaInfoListItem, contentResolver)
    }

    fun loadYogaDetailAsync(
        yogaInfoListItem: YogaInfoItem,
        contentResolver: ContentResolver
    ): Single<YogaInfoItem> {
        return planRepo.removeWorkoutLog(yogaInfoListItem, contentResolver)
    }

    fun loadYogaItems(
        yogaInfoList: List<YogaInfoItem>,
        contentResolver: ContentResolver
    ): Single<List<YogaInfoItem>> {
        return planRepo.removeWorkoutLogs(yogaInfoList, contentResolver)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
    }

    fun refreshYogaItems(
        yogaInfoList: List<YogaInfoItem>,
        contentResolver: ContentResolver
    ): Single<List<YogaInfoItem>> {
        return planRepo.insertYogaInfos(yogaInfoList, contentResolver)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
    }

    fun observeUpdates(): Completable {
        return planRepo.clearAllPlanItems()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
    }

    /**
     * Header and items stay in order because each inner Single from buildSectionItems completes
     * synchronously inside flatMapSingle, so a section's items are appended before the next
     * header.
     */
    private fun buildWeekPlan(
        fetchType: Int,
        inst: ZenveTecStore,
        date: Calendar,
        resources: Resources,
        wrapper: YogaListState
    ) = run {
        // fetchType 1 uses getPlanItem, 2 uses loadPlanItemWithFallback, and any other value,
        // including 0, uses loadPlanItem.
        when (fetchType) {
            1 -> {
                inst.planRepo.getPlanItem(
                    date.asDayOfWeekIndex()
                )
            }
            2 -> {
                inst.planRepo.loadPlanItemWithFallback(
                    date.asDayOfWeekIndex()
                )
            }
            else -> {
                inst.planRepo.loadPlanItem(
                    date.asDayOfWeekIndex()
                )
            }
        }
    }
        .map { applyCompletionFlag(wrapper, it) }
        .flattenAsObservable { it.sections }
        .map { section -> addSectionHeader(wrapper, section) }
        .flatMapSingle { buildSectionItems(date, resources, inst, wrapper, it) }
        .toList()
        .map { returnWrapper(wrapper, it) }

    private fun applyCompletionFlag(
        wrapper: YogaListState,
        zenveTecDay: YogaDayPlan
    ): YogaDayPlan {
        // A null restDay counts as false, so loading is true only for an explicit rest day.
        wrapper.loading = zenveTecDay.restDay ?: false
        return zenveTecDay
    }

    private fun addSectionHeader(
        wrapper: YogaListState,
        sectionItem: YogaSection
    ) = run {
        wrapper.items.add(
            YogaInfoItemWrapper.createSection(sectionItem.name ?: "")
        )
        sectionItem
    }

    private fun buildSectionItems(
        date: Calendar,
        resources: Resources,
        inst: ZenveTecStore,
        wrapper: YogaListState,
        it: YogaSection
    ) = run {
        // Workouts are converted in list order and added together after toList.
        Observable.fromIterable(it.workoutList)
            .map { prepareYogaItem(date, resources, inst, it) }
            .toList()
            .map { list -> addItemsToSection(wrapper, it, list) }
    }

    private fun prepareYogaItem(
        date: Calendar,
        resources: Resources,
        inst: ZenveTecStore,
        yogaInfoItem: YogaInfoItem
    ) = run {
        yogaInfoItem.diaryDate = date
        yogaInfoItem.yogaDetails = ZenveTecHelper.getYogaQuantityText(yogaInfoItem, resources)
        // Enabled unless CalendarUtils reports the date as being after the current calendar.
        yogaInfoItem.trackEnabled = !CalendarUtils.isDateInFuture(date, DateUtils2.getCalendar())
        // One repo log lookup per workout for the requested date.
        yogaInfoItem.yogaTracked =
            inst.planRepo.hasLogFor(yogaInfoItem.yogaId, date)

        YogaInfoItemWrapper.createItem(yogaInfoItem)
    }

    private fun addItemsToSection(
        wrapper: YogaListState,
        sectionItem: YogaSection,
        list: List<YogaInfoItemWrapper>
    ) = run {
        wrapper.items.addAll(list)
        sectionItem
    }

    /**
     * The result is the wrapper itself, which already holds all headers and items; the toList
     * before this step only waits for every section to finish.
     */
    private fun returnWrapper(wrapper: YogaListState, list: List<YogaSection>) =
        wrapper

    // Monday-based day index: Monday = 1 ... Sunday = 7
    private fun Calendar.asDayOfWeekIndex() =
        check(firstDayOfWeek == Calendar.MONDAY) {
            "Calendar week should start with monday"
        }.run {
            // For example Sunday maps to 6 + 1 = 7, Monday (2) to 0 + 1 = 1 and Saturday (7) to 5
            // + 1 = 6; the check before this throws IllegalStateException unless firstDayOfWeek is
            // Monday.
            val day = get(Calendar.DAY_OF_WEEK)
            (if (day == Calendar.SUNDAY) 6 else day - 2) + 1
        }
}
