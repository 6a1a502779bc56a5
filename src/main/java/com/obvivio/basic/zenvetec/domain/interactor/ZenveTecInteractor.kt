/*
 * Wraps a ZenveTecRepo built from the given preference, exposing its plan and yoga-item calls to
 * callers. Most stream-returning methods run the repo work on the IO scheduler and deliver results
 * on the main thread. The exceptions are fetchYogaItem and saveYogaItem, which pass the repo's
 * Single through unchanged. getYogaDayPlan builds one YogaDayPlan by picking a morning, evening or
 * whole-day plan for the date's weekday. It then turns each section into a header row followed by
 * one row per enriched item.
 */
package com.obvivio.basic.zenvetec.domain.interactor

import statuscheck.StatusModels
import android.content.ContentResolver
import android.content.res.Resources
import androidx.lifecycle.LiveData
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.zenvetec.data.models.YogaInfoItem
import com.obvivio.basic.zenvetec.data.repos.ZenveTecRepo
import com.obvivio.fa.FaPreference
import schedulers.IoScheduler
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.schedulers.android.MainScheduler as MainThreadScheduler
import yogatext.YogaTextUtils
import dayplan.DayPlanRow
import app.yoga.data.YogaDayPlan
import java.util.Calendar

class ZenveTecInteractor(faPreference: FaPreference) : StatusModels {
    /**
     * Each interactor constructs its own repo from the preference it receives.
     */
    private val repo = ZenveTecRepo(faPreference)
    override fun isLoaded(): Boolean {
        return repo.isLoaded
    }

    fun syncYogaInfoList(
        yogaInfoList: List<YogaInfoItem>,
        contentResolver: ContentResolver
    ): Single<List<YogaInfoItem>> {
        // Repo work is subscribed on the IO scheduler, and its result is observed on the main
        // thread.
        return repo.syncYogaInfoList(yogaInfoList, contentResolver)
            .subscribeOn(IoScheduler.scheduler())
            .observeOn(MainThreadScheduler.mainThread())
    }

    fun checkPlanStatus(): Single<Boolean> {
        return repo.checkPlanStatus()
            .subscribeOn(IoScheduler.scheduler())
            .observeOn(MainThreadScheduler.mainThread())
    }

    fun observeStatus(): LiveData<Boolean> {
        return repo.observeStatus()
    }

    fun fetchYogaItem(
        yogaInfoListItem: YogaInfoItem, contentResolver: ContentResolver
    ): Single<YogaInfoItem> {
        // No schedulers are applied here, so the caller decides which thread the repo call runs
        // on.
        return repo.fetchYogaItem(yogaInfoListItem, contentResolver)
    }

    fun getYogaDayPlan(
        date: Calendar,
        resources: Resources,
        fetchType: Int
    ): Single<YogaDayPlan> {
        // The plan created here is the `it` that every later stage fills in, and it is the value
        // finally emitted.
        return Single.just(YogaDayPlan())
            .flatMap {
               val single = when (fetchType) {
                    // fetchType 1 selects the morning plan, 2 the evening plan, and any other
                    // value the whole-day plan. Each is keyed by the Monday-based day number. If
                    // that day number throws, flatMap turns the exception into an error of the
                    // returned Single.
                    1 -> repo.getMorningPlan(date.asMondayToSundayDayOfWeek())
                    2 -> repo.getEveningPlan(date.asMondayToSundayDayOfWeek())
                    else ->  repo.getDayPlan(date.asMondayToSundayDayOfWeek())
                }
                single.map { zenveTecItem ->
                    it.isCompleted = zenveTecItem.isCompleted ?: false
                   zenveTecItem
                }
                    .flattenAsFlowable { zenveTecItem -> zenveTecItem.sections() }
                    .map { yogaDaySectionItem ->
                        it.rows().add(DayPlanRow.header(yogaDaySectionItem.title() ?: ""))
                        yogaDaySectionItem
                    }
                    .flatMapSingle { yogaSection ->
                        Flowable.fromIterable(yogaSection.items())
                            .map { item ->
                                item.apply {
                                    // The inner item stream is synchronous, so each section's item
                                    // rows are added right after its header.
                                    this.date = date
                                    this.description = YogaTextUtils.describe(this, resources)
                                    // Items are actionable only when the date is not later than
                                    // the current calendar. For example, items in tomorrow's plan
                                    // come out non-actionable.
                                    this.isActionable =
                                        !CalendarUtils.isDateInFuture(
                                            date,
                                            CalendarProvider.getCalendar()
                                        )
                                    // Completion is looked up per item id for this exact date.
                                    this.isCompleted = repo.isYogaCompletedOn(this.id, date)
                                }
                                DayPlanRow.item(item)
                            }
                            .toList()
                            .map { list ->
                                it.rows().addAll(list)
                                yogaSection
                            }
                    }
                    .toList()
                    .map { _ ->
                        it
                    }
            }
            .subscribeOn(IoScheduler.scheduler())
            .observeOn(MainThreadScheduler.mainThread())
    }

    fun saveYogaItem(
        yogaInfoListItem: YogaInfoItem, contentResolver: ContentResolver
    ): Single<YogaInfoItem> {
        return repo.saveYogaItem(yogaInfoListItem, contentResolver)
    }

    fun isYogaCompletedOn(yogaId: Int, date: Calendar): Boolean {
        return repo.isYogaCompletedOn(yogaId, date)
    }

    fun resetPlan() {
        // Runs synchronously on the calling thread, with no scheduler involved.
        repo.resetPlan()
    }

    fun clearPlanData(): Completable {
        return repo.clearPlanData()
            .subscribeOn(IoScheduler.scheduler())
            .observeOn(MainThreadScheduler.mainThread())
    }

    fun updateYogaInfoList(
        yogaInfoList: MutableList<YogaInfoItem>,
        contentResolver: ContentResolver
    ): Single<List<YogaInfoItem>> {
        return repo.updateYogaInfoList(yogaInfoList, contentResolver)
            .subscribeOn(IoScheduler.scheduler())
            .observeOn(MainThreadScheduler.mainThread())
    }
}

// Day of week numbered from Monday (1) to Sunday (7); the calendar must start its week on Monday.
private fun Calendar.asMondayToSundayDayOfWeek(): Int {
    // Throws IllegalStateException for calendars whose week starts on any other day.
    check(firstDayOfWeek == Calendar.MONDAY) { "Calendar week should start with monday" }
    val dayOfWeek = get(Calendar.DAY_OF_WEEK)
    // Monday (DAY_OF_WEEK 2) gives 0+1=1, Saturday (7) gives 5+1=6, and Sunday (1) takes the
    // special case, giving 6+1=7.
    return (if (dayOfWeek != Calendar.SUNDAY) dayOfWeek - 2 else 6) + 1
}
