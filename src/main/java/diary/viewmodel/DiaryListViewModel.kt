/*
 * Turns a day's micronutrient data from the repository into LiveData pairs of a hide flag and a
 * built nutrient list. loadEntries subscribes for the stored date and writes each result into one
 * shared holder, which it returns; the first empty result also triggers one repository refresh.
 */
package diary.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.basic.rx.SingleObserverAdapter
import obriza.RenteTorDiary
import obriza.RenteTorDiaryImpl
import app.nutrient.summary.buildNutrientList
import nutrition2.RenteTorData as MicroNutrientData
import nutrition2.NutrientItem
import java.util.Calendar

open class DiaryListViewModel(private var diaryDate: Calendar, application: Application) :
    BaseAndroidViewModel(application) {
    /**
     * Never reset, so this instance requests at most one refresh, even if later results are empty
     * too.
     */
    private var emptyHandled = false
    private val repository: RenteTorDiary = RenteTorDiaryImpl()
    private val entriesLiveData = MutableLiveData<Pair<Boolean, List<NutrientItem>>>()

    fun loadEntries(): MutableLiveData<Pair<Boolean, List<NutrientItem>>> {
        repository.observeMicroNutrients(diaryDate)
            .compose(RxSchedulers.g())
            .subscribe(object : SingleObserverAdapter<List<MicroNutrientData>?>() {
                override fun onSuccess(renteTorDataList: List<MicroNutrientData>) {
                    super.onSuccess(renteTorDataList)
                    // Request a refresh only once when the first result is empty
                    if (renteTorDataList.isEmpty() && !emptyHandled) {
                        emptyHandled = true
                        repository.refresh()
                    }
                    val renteTorData =
                        buildNutrientList(renteTorDataList)
                    val result = Pair(
                        first = repository.shouldHideMicroNutrients(),
                        second = renteTorData
                    )
                    // setValue must run on the main thread; each new result replaces the previous
                    // pair.
                    entriesLiveData.setValue(result)
                }
            })
        return entriesLiveData
    }

    /**
     * Returns the same flag that loadEntries puts in the pair's first slot.
     */
    fun isSynced(): Boolean {
        return repository.shouldHideMicroNutrients()
    }

}
