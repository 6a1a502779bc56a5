package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.resource.Resource
import app.schedulers.android.MainScheduler
import com.obvivio.base.singleton.BaseGsonSingleton
import com.obvivio.basic.ria_daily_reports.data.model.ReminderOptions2
import com.obvivio.basic.ria_daily_reports.domain.RiaDailyReportsUseCase
import insights.InsightsResponse
import insights.StatusInfo
import io.reactivex.disposables.CompositeDisposable
import schedulers.IoScheduler
import java.util.Calendar

/**
 * The daily reports screen's data (RiaDailyReportsActivity): the report of a day (the assistant's
 * daily insights, through RiaDailyReportsUseCase) as loading, success or error, the daily report
 * reminder the user picks, and the use case's rules the screen asks about (the trial's pending
 * days, the DIY lock after the first week, the reminder prompt, the first day a report may be
 * picked: the day the user joined).
 */
class RiaDailyReportsViewModel(
    private var diaryDate: Calendar,
    application: Application
) : AndroidViewModel(application) {

    private val useCase = RiaDailyReportsUseCase()
    private val disposables = CompositeDisposable()
    private val reportLiveData = MutableLiveData<Resource<InsightsResponse>>()

    /** Set by a load that waits for the app's sync: the report is fetched again once it completes. */
    private var refreshAfterSync = false

    val reportData: LiveData<Resource<InsightsResponse>> = reportLiveData

    fun load(diaryDate: Calendar, shouldWaitForSync: Boolean) {
        this.diaryDate = diaryDate
        refreshAfterSync = shouldWaitForSync
        fetchReport()
    }

    /** After a sync completes: a load that waited for it fetches its day again, once. */
    fun refreshFallbackIfNeeded() {
        if (!refreshAfterSync) return
        refreshAfterSync = false
        useCase.resetState()
        fetchReport()
    }

    private fun fetchReport() {
        reportLiveData.value = Resource.loading(null)
        disposables.add(
            useCase.fetchReportForDate(diaryDate)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe({ response ->
                    reportLiveData.value = if (response.isSuccessful) {
                        Resource.success(response.body())
                    } else {
                        Resource.error(response.message(), null)
                    }
                }, { error ->
                    reportLiveData.value = Resource.error(error.message, null)
                })
        )
    }

    /** The days left of the first week (the trial), none once it is over. */
    fun getPerformSevenDaysBefore(): Long = useCase.getRemainingDays()

    fun shouldShowTrialPendingSnackbar(): Boolean = useCase.isInFirstWeek()

    fun isDiyLocked(): Boolean = useCase.isReminderDueSoon()

    fun shouldShowSurvey(): Boolean = useCase.shouldShowPrompt()

    /** The day the user joined (millis), the first day a report may be picked; 0 when unknown. */
    fun getFirstLogDate(): Long = useCase.getSubmittedCount()

    /**
     * Stores and schedules the picked reminder; the screen's [StatusInfo] and the use case's
     * [ReminderOptions2] are the same server JSON (status, time, type).
     */
    fun setReminder(reminder: StatusInfo) {
        val gson = BaseGsonSingleton.getGson()
        val options = gson.fromJson(gson.toJson(reminder), ReminderOptions2::class.java)
        useCase.scheduleReminder(getApplication(), options)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
