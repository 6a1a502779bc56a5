/*
 * Holds the state for a meal-type insights screen: the selected date and the user's meal types as
 * LiveData, plus an in-memory cache of UI models keyed by date and meal type. Meal types are
 * fetched through MealTypeHelper on the io scheduler and published on the main thread, and the
 * subscription is registered in the base class under a fixed key. Per-date meal-type flags go
 * through InsightsPreferences, and a screen-view analytics event is sent at most once per
 * instance.
 */
package insights.mealtype.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.cards.UiModelV3 as InsightsUiModel
import app.insights.data.InsightsPreferences
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.mealtype.MealTypeHelper
import com.obvivio.mealtype.database.MealPreferenceEntity
import com.obvivio.riainsights.mealtype.MealType
import com.obvivio.riainsights.view.activity.RiaInsightActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.HashMap

class MealTypeInsightsViewModel(
    private val riaInsightPreference: InsightsPreferences,
    application: Application,
    currentDate: Calendar,
    private val source: String?,
    private val mealTypeHelper: MealTypeHelper,
) : BaseAndroidViewModel(application) {

    private val _currentDate = MutableLiveData<Calendar>(currentDate)
    val currentDate: LiveData<Calendar>
        get() = _currentDate

    private val _mealPreferences = MutableLiveData<List<MealPreferenceEntity>>()
    val mealPreferences: LiveData<List<MealPreferenceEntity>>
        get() = _mealPreferences

    /**
     * Becomes true after the first trackScreenView call, so later calls send nothing, even for
     * another meal tab.
     */
    private var analyticsSent = false

    /**
     * A lookup needs a Calendar equal to the stored one, meaning the same instant and the same
     * calendar settings. Entries stay until removeUiModel is called or the ViewModel is discarded.
     */
    private val uiModelCache = HashMap<Pair<Calendar, MealType>, InsightsUiModel>()

    fun isMealTypeSelected(date: Calendar, mealType: MealType): Boolean {
        return riaInsightPreference.isMealTypeNotTriggered(date, mealType)
    }

    fun removeUiModel(date: Calendar, mealType: MealType) {
        uiModelCache.remove(Pair(date, mealType))
    }


    /**
     * Uses the current date if one is set, otherwise a fresh calendar from DateUtils2. The result
     * is observed on the main thread, so onSuccess can set the LiveData value directly.
     */
    fun loadUserMealTypes() {
        mealTypeHelper.getUserSelectedMealTypes(
            _currentDate.value ?: DateUtils2.getCalendar()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                SingleObserverAdapter<List<MealPreferenceEntity>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registers the subscription under LOAD_MEAL_TYPES so the base class can hold
                    // and dispose of it.
                    addDisposable(LOAD_MEAL_TYPES, d)
                }

                override fun onSuccess(t: List<MealPreferenceEntity>) {
                    super.onSuccess(t)
                    _mealPreferences.value = t
                }
            })
    }

    fun getUiModel(date: Calendar, mealType: MealType): InsightsUiModel? {
        return uiModelCache[Pair(date, mealType)]
    }

    fun trackScreenView(
        mealType: MealType,
        shouldShowLockState: Boolean,
        shouldShowEmptyState: Boolean,
        isNetworkAvailable: Boolean,
        freemiumState: String
    ) {
        if (analyticsSent.not()) {
            CleverTapUtils2.sendEventWithMap(
                "insights_v3",
                EventMapBuilder.create(4)
                    .put("user_type", RiaInsightActivity.getUserType())
                    .put("source", this.source)
                    .put(
                        "screen_state", when {
                            // The when takes the first true branch. For example,
                            // isNetworkAvailable true with shouldShowEmptyState true gives
                            // "offline", and "unlocked" comes only when all three flags are false.
                            isNetworkAvailable -> "offline"
                            shouldShowEmptyState -> "empty"
                            shouldShowLockState -> "locked"
                            else -> "unlocked"
                        }
                    )
                    .put("freemium_state", freemiumState)
                    .put("meal_tab", mealType.key)
                    .build()
            )

            analyticsSent = true
        }
    }

    fun updateMealTypeSelection(date: Calendar, mealType: MealType) {
        riaInsightPreference.recordMealTypeTrigger(date, mealType)
    }

    /**
     * Posts only when a date is already set and differs from the new one. postValue delivers the
     * change later on the main thread, so currentDate.value may still hold the old date right
     * after this call.
     */
    fun setCurrentDate(newCalendar: Calendar) {
        if (_currentDate.value != null &&
            _currentDate.value!! != newCalendar
        ) {
            _currentDate.postValue(newCalendar)
        }
    }

    fun putUiModel(date: Calendar, mealType: MealType, uiModel: InsightsUiModel) {
        uiModelCache[Pair(date, mealType)] = uiModel
    }

    companion object {
        private const val LOAD_MEAL_TYPES = 3030
    }
}
