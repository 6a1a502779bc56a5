/*
 * Loads the micronutrient data for a day and publishes one SummaryData holding the hide flag, the
 * full nutrient list and the list split by the repository into positive and negative balance. Each
 * read of summary starts a new load and returns the same LiveData, so repeated reads add
 * subscriptions.
 */
package diary.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.base.rx.Schedulers
import com.obvivio.basic.rx.SingleObserverAdapter
import obriza.RenteTorDiary
import obriza.RenteTorDiaryImpl
import app.nutrient.summary.RenteTorSummary
import nutrients.MicroNutrientData
import nutrients.SummaryData
import java.util.Calendar

open class DiarySummaryViewModel(
    diaryDate: Calendar, application: Application
) : BaseAndroidViewModel(application) {
    /**
     * Readable by callers but set only at construction.
     */
    var diaryDate: Calendar = diaryDate
        private set
    private val repository: RenteTorDiary = RenteTorDiaryImpl()
    private val summaryLiveData = MutableLiveData<SummaryData?>()

    fun loadSummary() {
        repository.observeMicroNutrients(diaryDate)
            .d(Schedulers.k())
            .a(object : SingleObserverAdapter<List<MicroNutrientData?>?>() {
                override fun onSuccess(details: List<MicroNutrientData?>) {
                    super.onSuccess(details)
                    val summaryData = SummaryData()
                    summaryData.shouldHideMicroNutrients = repository.shouldHideMicroNutrients()
                    summaryData.nutrients = RenteTorSummary.buildNutrientList(details)
                    val (positiveResults, negativeResults) = repository.splitByBalance(diaryDate, details)
                    summaryData.splitNutrients = Pair(
                        RenteTorSummary.buildNutrientList(positiveResults),
                        RenteTorSummary.buildNutrientList(negativeResults)
                    )
                    // postValue may be called from any thread; if several posts land before the
                    // main thread handles them, only the last SummaryData is delivered.
                    summaryLiveData.postValue(summaryData)
                }
            })
    }

    val summary: LiveData<SummaryData?>
        get() {
            loadSummary()
            return summaryLiveData
        }
}
