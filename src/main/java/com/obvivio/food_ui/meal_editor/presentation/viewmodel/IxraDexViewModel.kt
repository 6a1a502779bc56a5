/*
 * Drives a meal-type and meal-time editor by loading the user's selected and unselected meal
 * options, turning them into a headed list for the screen, and checking edits against required
 * meal-type rules and the day's eating window. Results reach the screen through LiveData fields,
 * each wrapped in UiState where a request is involved, while some plain fields hold the user's
 * current choices between calls. The eating window is fetched on its own and read back from its
 * LiveData by the time checks, so meal times are only reset if the window has arrived before the
 * list is built or an item is set. Saving or resetting goes through the use case and then asks it
 * to sync and refresh. Analytics events are sent under the event name "meal_editing", and each one
 * is tagged with the user type.
 */
package com.obvivio.food_ui.meal_editor.presentation.viewmodel

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.BaseViewModel
import app.fasting.EatingWindow
import app.screen.ScreenRoute
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obvivio.base.UiState
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.food_ui.food_logs.view.FoodLogsViewUtils as FoodLogQueries
import com.obvivio.food_ui.meal_editor.domain.usecase.IxraDexUseCase
import com.obvivio.food_ui.meal_editor.presentation.view.IxraDexConfirmationUiModel
import com.obvivio.food_ui.meal_editor.util.MealsAndTimingsDataItem
import com.obvivio.lordevel.domain.IFEatingWindowUseCase
import com.obvivio.mealtype.data.model.MealHeadingAndOptions
import com.obvivio.mealtype.data.model.MealTypeOption
import com.obvivio.mealtype.data.model.RequiredMealType
import com.obvivio.mealtype.data.model.UserMealPreferences
import com.obvivio.mealtype.data.model.UserSelectedMealsPostBody
import dagger.Lazy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.obvivio.food_ui.meal_editor.presentation.view.IxraDexUiModel as MealEditorModel

/**
 * Both use cases are injected as dagger Lazy, so neither is created until a method first reaches
 * it through the getters below.
 */
@StabilityInferred(parameters = 0)
class IxraDexViewModel(
  private val useCaseLazy: Lazy<IxraDexUseCase>,
  private val ifEatingWindowUseCaseLazy: Lazy<IFEatingWindowUseCase>,
) : BaseViewModel() {
  /**
   * Filled only when the meal list loads successfully; it stays null before that or after a failed
   * load.
   */
  private var requiredMealTypes: List<RequiredMealType>? = null
  private var currentSelectedList: ArrayList<MealsAndTimingsDataItem.ListItem>? = null
  private var selectedListItem: MealsAndTimingsDataItem.ListItem? = null
  private val ifEatingWindowUseCase: IFEatingWindowUseCase get() = ifEatingWindowUseCaseLazy.get()
  private val ixraDexUseCase: IxraDexUseCase get() = useCaseLazy.get()
  /**
   * Read once when the view model is built, then attached to every analytics event.
   */
  private val userType: String = FoodLogQueries.getUserType()

  private val mealsAndTimingsLiveData =
    MutableLiveData<UiState<Triple<List<MealsAndTimingsDataItem>, MealsAndTimingsDataItem.ToolbarTitleAndLockedStateItem, List<RequiredMealType>>>>(
      UiState.Loading
    )
  private val confirmationLiveData = MutableLiveData<UiState<IxraDexConfirmationUiModel>>(UiState.Loading)
  /**
   * Starts on the editor screen with no arguments; setCurrentScreen replaces both parts together.
   */
  private val currentScreenLiveData = MutableLiveData<Pair<ScreenRoute, Bundle?>>(ScreenRoute.IxraDexScreen to null)
  private val actionLiveData = MutableLiveData<String?>(null)
  private val saveStatusLiveData = MutableLiveData<UiState<Boolean>>(UiState.Loading)
  /**
   * Keyed by meal display name, so two selected options with the same name keep only the last one;
   * rebuilt on each list build and used as the baseline in checkMealMapChanges.
   */
  private val selectedMealsMap = mutableMapOf<String, MealsAndTimingsDataItem.ListItem>()
  private val eatingWindowLiveData = MutableLiveData<EatingWindow?>()

  fun getSaveStatus(): LiveData<UiState<Boolean>> = saveStatusLiveData

  fun setAction(action: String) {
    actionLiveData.value = action
  }

  fun setToolbarTitleAndLockedState(toolbarTitleAndLockedStateItem: MealsAndTimingsDataItem.ToolbarTitleAndLockedStateItem) {
    toolbarStateLiveData.postValue(toolbarTitleAndLockedStateItem)
  }

  fun clearAction() {
    actionLiveData.value = null
  }

  /**
   * Before a checked item is published, its time is reset to -1 if an eating window is known and
   * the time falls outside it. The reset changes the option object itself, so every holder of that
   * option sees -1.
   */
  fun setListItem(listItem: MealsAndTimingsDataItem.ListItem?) {
    val currentEatingWindow = eatingWindowLiveData.value
    if (currentEatingWindow != null && listItem?.isChecked == true) {
      if (!isWithinEatingWindow(
          eatStartTime = currentEatingWindow.eatingHourStartInMins,
          eatEndTime = currentEatingWindow.eatingHourEndInMins,
          currentTimeInMins = listItem.option.timeInMin
        )
      ) {
        listItem.option.timeInMin = -1
      }
    }
    // postValue lets this be called from any thread; observers receive the item on the main
    // thread.
    listItemLiveData.postValue(listItem)
  }

  private val listItemLiveData = MutableLiveData<MealsAndTimingsDataItem.ListItem?>()
  private val toolbarStateLiveData = MutableLiveData<MealsAndTimingsDataItem.ToolbarTitleAndLockedStateItem>()

  private val errorMessageLiveData = MutableLiveData<String>()

  fun getCurrentScreen(): LiveData<Pair<ScreenRoute, Bundle?>> = currentScreenLiveData
  fun getCurrentSelectedList() = currentSelectedList

  fun getSelectedListItem() = selectedListItem
  
  fun getActionData(): LiveData<String?> = actionLiveData
  fun getListItemData(): LiveData<MealsAndTimingsDataItem.ListItem?> = listItemLiveData
  fun getEatingWindowLiveData(): LiveData<EatingWindow?> = eatingWindowLiveData

  /**
   * Fetches the eating window for the current date on the IO dispatcher. On failure the exception
   * is logged and the window stays null, and isTimeInEatingWindow then treats every time as
   * inside.
   */
  fun fetchValtaRiaStatus() {
    viewModelScope.launch(Dispatchers.IO) {
      kotlin.runCatching {
        val date = DateUtils2.getCalendar().time
        eatingWindowLiveData.postValue(ifEatingWindowUseCase.getEatingWindow(date))
      }.onFailure { exception ->
        CrashReporter.logException(exception)
      }
    }
  }

  val mealsAndTimingsData: LiveData<UiState<Triple<List<MealsAndTimingsDataItem>, MealsAndTimingsDataItem.ToolbarTitleAndLockedStateItem, List<RequiredMealType>>>> get() = mealsAndTimingsLiveData

  /**
   * Loads the editor model on the io scheduler and delivers it on the main thread. Loading is
   * posted on subscribe, then either Success with the built list, toolbar state and required meal
   * types, or Error with the exception.
   */
  fun loadMealsAndTimings() {
    ixraDexUseCase.fetchIxraDexModel()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : SingleObserverAdapter<MealEditorModel>() {
        override fun onSuccess(t: MealEditorModel) {
          super.onSuccess(t)
          val mealsList = buildMealsAndTimingsList(t.selected, t.unselected)
          // Stored before posting so that getRequiredMealTypes already returns the new rules when
          // observers react to Success.
          requiredMealTypes = t.requiredMealTypes
          mealsAndTimingsLiveData.postValue(
            UiState.Success(
              Triple(
                first = mealsList,
                second = MealsAndTimingsDataItem.ToolbarTitleAndLockedStateItem(
                  toolbarTitle = t.toolbarTitle,
                  shouldShowLockState = t.shouldShowLockState,
                  lockStateInfo = t.lockStateInfo
                ),
                third = t.requiredMealTypes
              )
            )
          )
        }

        override fun onError(e: Throwable) {
          super.onError(e)
          mealsAndTimingsLiveData.postValue(UiState.Error(exception = e))
        }

        override fun onSubscribe(d: Disposable) {
          super.onSubscribe(d)
          mealsAndTimingsLiveData.postValue(UiState.Loading)
        }
      })
  }

  /**
   * Builds the list as a selected heading, the checked selected options, an unselected heading
   * flagged true, then the unchecked remaining options, with each group sorted by meal type
   * number.
   */
  @VisibleForTesting
  fun buildMealsAndTimingsList(
    selectedGroup: MealHeadingAndOptions, unselectedGroup: MealHeadingAndOptions
  ): List<MealsAndTimingsDataItem> {
    return mutableListOf<MealsAndTimingsDataItem>().apply {
      val selectedMealTypeList = selectedGroup.options.sortedWith(SelectedMealTypeComparator())

      add(MealsAndTimingsDataItem.HeadingItem(selectedGroup.title, selectedGroup.subtitle))
      // Cleared here so the map only reflects the selection from this build.
      selectedMealsMap.clear()
      selectedMealTypeList.forEach { mealTypeOption ->
        selectedMealsMap.put(
          mealTypeOption.mealTypeDisplayName, MealsAndTimingsDataItem.ListItem(option = mealTypeOption, isChecked = true)
        )

        // A meal time outside the eating window is reset to -1.
        if (!isTimeInEatingWindow(currentTimeInMins = mealTypeOption.timeInMin)) {
          mealTypeOption.timeInMin = -1
        }

        add(MealsAndTimingsDataItem.ListItem(option = mealTypeOption, isChecked = true))
      }

      add(MealsAndTimingsDataItem.HeadingItem(unselectedGroup.title, unselectedGroup.subtitle, true))

      val remainingMealTypesList = unselectedGroup.options.sortedWith(UnselectedMealTypeComparator())
      remainingMealTypesList.forEach { mealType ->
        add(MealsAndTimingsDataItem.ListItem(option = mealType, isChecked = false))
      }
    }
  }

  fun getConfirmationLiveData(): LiveData<UiState<IxraDexConfirmationUiModel>> = confirmationLiveData

  fun getRequiredMealTypes() = requiredMealTypes

  fun getSelectedMealsMap(): MutableMap<String, MealsAndTimingsDataItem.ListItem> = selectedMealsMap

  fun getErrorMessageData(): LiveData<String> = errorMessageLiveData

  fun getToolbarState() = toolbarStateLiveData.value

  /**
   * Every constraint is checked, without stopping at the first failure, and each failing
   * constraint posts its own error message. For example, ids {1, 2} with count 2 and a selection
   * holding only id 1 gives 1 < 2, so the result is false.
   */
  fun validate(requiredMealTypeList: List<RequiredMealType>, selectedMealsList: List<UserMealPreferences>): Boolean {
    var shouldSaveChanges = true
    requiredMealTypeList.forEach { mealTypeConstraint ->
      // number of required meal type ids that appear in the selection
      val selectedMealsInThisRegion =
        mealTypeConstraint.mealTypeIntIds.count { mealTypeIntId ->
          selectedMealsList.any { it.mealTypeIntId == mealTypeIntId }
        }

      if (selectedMealsInThisRegion < mealTypeConstraint.count) {
        errorMessageLiveData.postValue(mealTypeConstraint.errorMessage)
        shouldSaveChanges = false
      }
    }

    return shouldSaveChanges
  }

  /**
   * Copies the option fields of each map entry into a save payload, in the map's iteration order;
   * the map keys are not used.
   */
  fun toUserMealPreferences(selectedGroupMap: Map<String, MealsAndTimingsDataItem.ListItem>): List<UserMealPreferences> {
    return ArrayList<UserMealPreferences>(selectedGroupMap.size).apply {
      selectedGroupMap.entries.forEach { (_, listItem) ->
        add(
          UserMealPreferences(
            mealTypeDisplayName = listItem.option.mealTypeDisplayName,
            mealTypeChar = listItem.option.mealTypeChar,
            mealTypeIntId = listItem.option.mealTypeInt,
            timeInMin = listItem.option.timeInMin
          )
        )
      }
    }
  }

  /**
   * Times are minutes from midnight. When the end is not greater than the start, the window is
   * treated as crossing midnight, and that includes the case where the two are equal. With start
   * 1200 and end 480: 300 gives 300 <= 480, true; 1300 falls in 1200..1920, true; 600 gives 600 <=
   * 480, false. With start 480 and end 1200, 720 is inside.
   */
  @VisibleForTesting
  fun isWithinEatingWindow(
    eatEndTime: Int,
    eatStartTime: Int,
    currentTimeInMins: Int
  ): Boolean {
    val isWithinEatingWindow = when {
      // eating window within a single day.
      eatEndTime > eatStartTime -> currentTimeInMins in eatStartTime..eatEndTime

      // eating window crosses midnight and the time is before its start.
      currentTimeInMins < eatStartTime -> currentTimeInMins <= eatEndTime

      // eating window crosses midnight and the time is at or after its start.
      else -> currentTimeInMins in eatStartTime..(eatEndTime + 1440)
    }

    return isWithinEatingWindow
  }

  fun isTimeInEatingWindow(
    currentTimeInMins: Int
  ): Boolean {
    // With no eating window loaded, every time counts as inside.
    val currentEatingWindow = eatingWindowLiveData.value ?: return true

    return isWithinEatingWindow(
      eatEndTime = currentEatingWindow.eatingHourEndInMins,
      eatStartTime = currentEatingWindow.eatingHourStartInMins,
      currentTimeInMins = currentTimeInMins
    )
  }
  /**
   * Gives the same result as validate, including the error messages it posts.
   */
  fun checkMealSelection(requiredMealTypeList: List<RequiredMealType>, selectedMealsList: List<UserMealPreferences>): Boolean {
    return validate(requiredMealTypeList, selectedMealsList)
  }

  /**
   * Checks whether the selection would still meet every rule if the currently selected meal were
   * taken out, and returns the first failing rule's message, or an empty string. Example: ids {1,
   * 2} with count 1, a selection of [1, 5] and a current meal of 1 give an intersection of {1},
   * which becomes [] after filtering, so the result is false.
   */
  fun checkRequiredMealTypes(
    requiredMealTypeList: List<RequiredMealType>,
    selectedMealTypeInts: List<Int>,
    currentlySelectedMealId: Int
  ): Pair<Boolean, String> {
    for (mealType in requiredMealTypeList) {
      val commonMeal = mealType.mealTypeIntIds.intersect(selectedMealTypeInts.toSet())
      val filter = commonMeal.filter { it != currentlySelectedMealId }
      if (filter.size < mealType.count) {
        return Pair(first = false, second = mealType.errorMessage.orEmpty())
      }
    }

    return Pair(first = true, second = "")
  }

  fun setCurrentScreen(currentScreen: ScreenRoute, data: Bundle? = null) {
    // Uses value rather than postValue, so this must be called on the main thread.
    this.currentScreenLiveData.value = currentScreen to data
  }

  /**
   * doOnSuccess sits before observeOn, so syncAndRefresh runs on the io thread before the
   * confirmation is posted as Success. A failure posts only the error message, not the exception.
   */
  fun saveMealSelection(postBody: UserSelectedMealsPostBody) {
    ixraDexUseCase.saveMealChanges(postBody)
      .doOnSuccess {
        it.reloadAfterSave()
      }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : SingleObserverAdapter<IxraDexConfirmationUiModel>() {
        override fun onSuccess(t: IxraDexConfirmationUiModel) {
          super.onSuccess(t)
          confirmationLiveData.postValue(UiState.Success(t))
        }

        override fun onError(e: Throwable) {
          super.onError(e)
          confirmationLiveData.postValue(UiState.Error(message = e.message))
        }

        override fun onSubscribe(d: Disposable) {
          super.onSubscribe(d)
          confirmationLiveData.postValue(UiState.Loading)
        }
      })
  }

  fun submitMealPreferences() {
    // Gives an empty JSON object as the request body; the non-null assertion is needed because
    // fromJson's result is nullable to Kotlin.
    val body = Gson().fromJson(JsonObject(), JsonObject::class.java)
    // After the reset completes, doOnComplete triggers syncAndRefresh on the io thread before
    // onComplete reports success.
    ixraDexUseCase.resetMealChanges(body!!)
      .doOnComplete(
        ::reloadAfterComplete
      )
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : CompletableCallback() {
        override fun onComplete() {
          super.onComplete()
          saveStatusLiveData.value = UiState.Success(true)
        }

        override fun onError(e: Throwable) {
          super.onError(e)
          saveStatusLiveData.value = UiState.Error(message = e.message)
        }

        // onSubscribe runs on the thread that calls this method, and setting value from there
        // needs the main thread.
        override fun onSubscribe(d: Disposable) {
          super.onSubscribe(d)
          saveStatusLiveData.value = UiState.Loading
        }
      })
  }

  /**
   * Returns the list and the confirmation to Loading so that a previous result is not shown again;
   * this must be called on the main thread.
   */
  fun resetLiveData() {
    mealsAndTimingsLiveData.value = UiState.Loading
    confirmationLiveData.value = UiState.Loading
  }

  /**
   * The receiver model is not used; this only triggers the use case's sync and refresh.
   */
  private fun IxraDexConfirmationUiModel.reloadAfterSave() {
    ixraDexUseCase.syncAndRefresh()
  }

  private fun reloadAfterComplete() {
    ixraDexUseCase.syncAndRefresh()
  }
  /**
   * Sends one caller-chosen key and value along with the user type.
   */
  fun logMealEditingEvent(param: String, value: String) {
    CleverTapUtils2.sendEventWithMap("meal_editing",
      HashMap<String, Any>(2).apply {
        put(param, value)
        put("user_type", userType)
      })
  }

  /**
   * Records whether a meal type was added or removed, under the key "meal_type_change".
   */
  fun logMealTypeChange(mealType: String, isMealAdded: Boolean) {
    CleverTapUtils2.sendEventWithMap("meal_editing",
      HashMap<String, Any>(3).apply {
        put("meal_type_change", if (isMealAdded) "add_meal_type" else "remove_meal_type")
        put("meal_type", mealType)
        put("user_type", userType)
      })
  }

  fun logMealTimingChange(mealType: String, value: String) {
    CleverTapUtils2.sendEventWithMap("meal_editing",
      HashMap<String, Any>(3).apply {
        put("meal_timing_change", value)
        put("meal_type", mealType)
        put("user_type", userType)
      })
  }

  fun setCurrentSelectedList(currentSelectedList: ArrayList<MealsAndTimingsDataItem.ListItem>?) {
    this.currentSelectedList = currentSelectedList
  }

  fun setSelectedListItem(listItem: MealsAndTimingsDataItem.ListItem?) {
    this.selectedListItem = listItem
  }

  /**
   * Returns false until a toolbar state has been set.
   */
  fun isToolbarLocked(): Boolean {
    return getToolbarState()?.shouldShowLockState ?: false
  }

  /**
   * Returns (changed, allTimesValid). Changed compares the last built selection map with the
   * updated map. allTimesValid is true when every meal time is either -1, meaning unset, or inside
   * the eating window. It becomes false as soon as one set time falls outside the window.
   */
  fun checkMealMapChanges(updatedMap: MutableMap<String, MealsAndTimingsDataItem.ListItem>): Pair<Boolean, Boolean> {
    IxtevoLogger.d("IxraDexActivity", "existing Map: ${getSelectedMealsMap()} \n updated Map: $updatedMap")

    // check if user has changed any of their meal preferences.
    val hasUpdatedMealPrefs = getSelectedMealsMap() != updatedMap

    // find a set meal timing that lies outside the eating window.
    val isMealTimingWithinEatingWindow = updatedMap.entries.firstNotNullOfOrNull {
      val mealTiming = it.value.option.timeInMin
      IxtevoLogger.d("IxraDexActivity", "evaluating time: $mealTiming \n mealType: ${it.value.option.mealTypeDisplayName}")

      if (mealTiming == -1 || isTimeInEatingWindow(mealTiming)) {
        return@firstNotNullOfOrNull null
      } else {
        it
      }
    }

    return Pair(hasUpdatedMealPrefs, isMealTimingWithinEatingWindow == null)
  }

  /**
   * Orders options by meal type number in ascending order, and compareValues places a null option
   * or number first.
   */
  private class SelectedMealTypeComparator : Comparator<MealTypeOption> {
    override fun compare(t1: MealTypeOption?, t2: MealTypeOption?): Int = compareValues(t1?.mealTypeInt, t2?.mealTypeInt)
  }

  /**
   * Uses the same ordering as the selected-group comparator, by meal type number with null first.
   */
  private class UnselectedMealTypeComparator : Comparator<MealTypeOption> {
    override fun compare(t1: MealTypeOption?, t2: MealTypeOption?): Int = compareValues(t1?.mealTypeInt, t2?.mealTypeInt)
  }
}
