package nutrientviewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.basic.elsalor.other_nutrients.data.model.RenteTorDataModel
import com.obvivio.basic.elsalor.other_nutrients.domain.OtherNutrientsInteractor
import com.obvivio.basic.elsalor.other_nutrients.domain.OtherNutrientsUseCase
import com.obvivio.basic.rx.SingleObserverAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import nutrition2.NutrientItem
import java.util.Calendar

/**
 * The other nutrients of one diary day for OtherNutrientsFragment: the rows built from the day's
 * sums and the cached templates, whether they are locked, and the met/missed split for the
 * summary cards.
 */
class OtherNutrientsViewModel(
    private val diaryDate: Calendar,
    application: Application
) : AndroidViewModel(application) {

    private val useCase: OtherNutrientsUseCase = OtherNutrientsInteractor()
    private val nutrientData = MutableLiveData<OtherNutrientsState>()
    private val disposables = CompositeDisposable()

    /**
     * An empty first result asks for the templates once, as the rows need them.
     */
    private var templatesRequested = false

    /**
     * Starts a load and returns the LiveData that receives it; later loads reach the same one.
     */
    fun getNutrientData(): LiveData<OtherNutrientsState> {
        refreshData()
        return nutrientData
    }

    fun refreshData() {
        useCase.getNutrientsForDate(diaryDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : SingleObserverAdapter<List<RenteTorDataModel>>() {
                override fun onSuccess(models: List<RenteTorDataModel>) {
                    super.onSuccess(models)
                    if (models.isEmpty() && !templatesRequested) {
                        templatesRequested = true
                        useCase.refreshTemplates()
                    }
                    val (met, missed) = useCase.splitBalancedNutrients(diaryDate, models)
                    nutrientData.value = OtherNutrientsState(
                        useCase.isMicroNutrientsHidden(),
                        toNutrientItems(models),
                        Pair(toNutrientItems(met), toNutrientItems(missed))
                    )
                }
            })
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    private fun toNutrientItems(models: List<RenteTorDataModel>): List<NutrientItem> {
        // Rows without a name are left out; the percentage shows whole, e.g. 42.6 as "43%".
        return models.mapNotNull { model ->
            val name = model.name
            if (name.isNullOrBlank()) {
                null
            } else {
                NutrientItem(
                    name,
                    model.displayValue,
                    String.format("%.0f", model.percentage) + "%",
                    model.description,
                    model.balance
                )
            }
        }
    }
}

/**
 * One load of [OtherNutrientsViewModel]: the lock, all rows, and the met rows before the missed.
 */
class OtherNutrientsState(
    private val locked: Boolean,
    private val nutrients: List<NutrientItem>,
    private val betterWorseNutrients: Pair<List<NutrientItem>, List<NutrientItem>>
) {
    fun isLocked(): Boolean = locked

    fun getNutrients(): List<NutrientItem> = nutrients

    fun getBetterWorseNutrients(): Pair<List<NutrientItem>, List<NutrientItem>> = betterWorseNutrients
}
