/*
 * Loads metabolic score data from the CGM repository and publishes it through scoreLiveData.
 * loadScores fetches data for a calendar date and passes along any earlier result cached under the
 * same date string. It then caches the new state and posts it on the main thread. loadNextWeek and
 * loadPreviousDay work out their date from the bounds of the current state, so a first loadScores
 * call must succeed before they do anything. findScoreForDate reads single entries out of the
 * latest state.
 */
package com.obvivio.basic.cgm.presentation

import android.app.Application
import analytics.BaseAndroidViewModel
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.DateUtils2
import app.glucose.data.CGMUIConfig
import com.obvivio.basic.cgm.data.model.RiaInsight
import org.koin.core.component.inject
import app.cgm.repo.CgmRepository
import java.util.Calendar
import java.util.Date
import java.util.Locale

@StabilityInferred(parameters = 0)
class MetabolicScoreViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val repository: CgmRepository by inject()
    val scoreLiveData = MutableLiveData<MetabolicScoreState>()
    /**
     * Keyed by the English-locale date string sent with the request; each successful fetch for a
     * date replaces that date's entry.
     */
    private var scoreCache: MutableMap<String, MetabolicScoreState> = mutableMapOf()
    private var selectedDate: Long = -1L

    val dataFlow: CGMUIConfig
        get() = repository.sensorSettings
    val infoUrl: String?
        get() = repository.currentSensorId

    fun findScoreForDate(selectedDate: Long): Pair<MetabolicScoreEntry?, List<RiaInsight>?> {
        val scoreCardData = scoreLiveData.value?.metabolicScoreCardData
        val riaInsight = scoreLiveData.value?.riaInsight
        return try {
            // single throws when no entry matches the date or when more than one does; either way
            // the result has a null entry, but the insights are still returned.
            Pair(scoreCardData?.single { it.date == selectedDate }, riaInsight)
        } catch (e: Exception) {
            Pair(null, riaInsight)
        }
    }

    fun loadNextWeek(): Boolean {
        // Returns false while no state has loaded; otherwise the end bound moves seven days
        // forward, and the method returns true even when the date is capped.
        val maxDateTs = scoreLiveData.value?.maxDateTs ?: return false
        val calendar = DateUtils2.getCalendar(Date(maxDateTs))
        calendar.add(Calendar.DATE, 7)
        val today = DateUtils2.getCalendar()
        // Never load beyond today
        loadScores(if (DateUtils2.isOldDay(today, calendar)) today else calendar)
        return true
    }

    fun loadPreviousDay(): Boolean {
        // Steps one day before the earliest loaded date, with no lower limit.
        val minDateTs = scoreLiveData.value?.minDateTs ?: return false
        val calendar = DateUtils2.getCalendar(Date(minDateTs))
        calendar.add(Calendar.DATE, -1)
        loadScores(calendar)
        return true
    }

    fun loadScores(calendar: Calendar) {
        val dateString = DateUtils2.getDateString(calendar, Locale.ENGLISH)
        val single = repository.fetchPreviousData(dateString, scoreCache[dateString])
        single.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : SingleObserverAdapter<MetabolicScoreState>() {
            override fun onSuccess(response: MetabolicScoreState) {
                super.onSuccess(response)
                scoreCache[dateString] = response
                scoreLiveData.value = response

            }

            override fun onError(error: Throwable) {
                super.onError(error)
                // Errors and subscriptions from this request are both registered under id 3.
                errors.setError(3, error)
            }

            override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                super.onSubscribe(d)
                addDisposable(3, d)
            }
        })
    }

    fun updateSelectedDate(date: Long) {
        selectedDate = date
    }

    @StabilityInferred(parameters = 0)
    class MetabolicScoreEmptyException : Exception()

}
