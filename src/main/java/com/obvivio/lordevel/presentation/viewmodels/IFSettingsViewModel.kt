/*
 * Loads a plan's settings and its disable-sheet data, publishes them as Compose state for a
 * settings screen, and saves the user's edits back to the server. A fetch runs both requests in
 * parallel, fills the reminder holder and selected time from the response, then saves notification
 * content and reschedules reminders from that response. An update sends the plan body, starts plan
 * and meal sync, then reschedules reminders and saves notification content from the current
 * holder. The reminder holder is shared state, so the screen must call the reminder setters before
 * updateSettings for its choices to take effect.
 */
package com.obvivio.lordevel.presentation.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.BaseApplication
import com.obvivio.base.UiState
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.lordevel.data.IFSuccessModel
import com.obvivio.lordevel.data.remote.IFPlanAndLogsSyncApiController
import com.obvivio.lordevel.domain.IFRepo
import com.obvivio.lordevel.reminder.IFNotificationUtils
import com.obvivio.lordevel.reminder.IFReminderUtils
import com.obvivio.mealtype.MealTypeHelper
import com.obvivio.lordevel.data.IFDisableSheet as DisableSheet
import fasting.FastingPreferences
import fasting.IFSettingsModel
import com.obvivio.lordevel.data.IFPlanUpdateBody as PlanUpdateBody
import valtaria.ValtaRiaRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class IFSettingsViewModel : ViewModel() {

    /**
     * Shared by the repository, reminder scheduling and notification content, so all of them read
     * and write the same stored preferences.
     */
    val reminderPrefs: FastingPreferences= FastingPreferences(BaseApplication.getInstance())
    /**
     * Built on first use, which happens inside the IO coroutines below.
     */
    private val repo by lazy {
        IFRepo(ValtaRiaRepository(), reminderPrefs)
    }

    /**
     * Starts as Loading so the screen shows progress before the first fetch finishes. The second
     * part of the pair is null when there is no disable-sheet data.
     */
    private val _ifSettingsState: MutableState<UiState<Pair<IFSettingsModel, DisableSheet?>>?> = mutableStateOf(UiState.Loading)
    /**
     * Null means no update has been attempted yet.
     */
    private val _updateState: MutableState<UiState<IFSuccessModel>?> = mutableStateOf(null)
    /**
     * Set from the response's fastingStartsAt on each successful fetch.
     */
    private val _selectedTime: MutableState<Int?> = mutableStateOf(null)
    private val _reminderState: MutableState<ReminderDataHolder> = mutableStateOf(ReminderDataHolder())

    val ifSettingsState: State<UiState<Pair<IFSettingsModel, DisableSheet?>>?> get() = _ifSettingsState
    val updateState: State<UiState<IFSuccessModel>?> get() = _updateState
    val selectedTime: State<Int?> get() = _selectedTime
    val reminderState: State<ReminderDataHolder> get() = _reminderState

    /**
     * Each setter replaces the holder with a copy, so Compose sees a new value while the other
     * fields keep their current values.
     */
    fun setEndReminder(option: IFSettingsModel.Options?) {
        _reminderState.value=_reminderState.value.copy(endFastReminder = option)
    }

    fun setStartReminder(option: IFSettingsModel.Options) {
        _reminderState.value=_reminderState.value.copy(startFastReminder = option)
    }

    fun setReminderActive(isActive: Boolean) {
        _reminderState.value=_reminderState.value.copy(isActive = isActive)
    }


    fun setSelectedTime(selectedTimeInMin: Int?) {
        _selectedTime.value = selectedTimeInMin
    }
    /**
     * Starts plan/log sync and meal preference sync but does not wait for their results.
     */
    private fun runSyncPlanAndMeal(){
        IFPlanAndLogsSyncApiController.getInstance().executeApiCall(true)
        MealTypeHelper.syncUserMealPreferences()
    }

    /**
     * If updateLog throws, no sync, reminder or notification step runs, and only the Error state
     * is set.
     */
    fun updateSettings(
        data: IFSettingsModel,
        body: PlanUpdateBody,
        startFastHrs: Int?,
        endFastHrs: Int?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val model = repo.updateLog(body)
                runSyncPlanAndMeal()
                scheduleFastReminders(startFastHrs,endFastHrs)
                // Option values are turned into text. When an option is null, the text "null" is
                // passed instead.
                IFNotificationUtils.saveNotificationContent(BaseApplication.getInstance(),data.planInfo?.remindersInfo,reminderState.value.startFastReminder?.value.toString(),reminderState.value.endFastReminder?.value.toString(),reminderPrefs)
                _updateState.value = UiState.Success(model)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                _updateState.value = UiState.Error(exception = e)
            }
        }
    }

    /**
     * Inactive reminders clear the cache before the refresh, so stored reminders are dropped.
     * Active ones first cache the start and end hours with the chosen option values. Both branches
     * then refresh with true.
     */
    private fun scheduleFastReminders(startFastHrs: Int?, endFastHrs: Int?) {
        if(!reminderState.value.isActive) {
            reminderPrefs.saveReminderCache(null)
            IFReminderUtils.refreshReminders(reminderPrefs,true)
        }else {
            IFReminderUtils.saveCacheAndRefresh(startFastHrs,endFastHrs,reminderState.value.startFastReminder?.value,reminderState.value.endFastReminder?.value,reminderPrefs)
            IFReminderUtils.refreshReminders(reminderPrefs,true)
        }
    }

    /**
     * Reads the stored preferences rather than reminderState, so it reports what was actually
     * saved.
     */
    fun isReminderScheduled() :Boolean{
        return IFReminderUtils.isEnabled(reminderPrefs)
    }

    fun fetchIFSettings() {
        // Exceptions that escape the try block go to exceptionHandler, which also sets an Error
        // state.
        viewModelScope.launch(exceptionHandler + Dispatchers.IO) {
            _ifSettingsState.value = UiState.Loading
            try {
                // Both requests start at once. Awaiting them in turn still takes only about as
                // long as the slower one.
                val asyncPlanLogs = async { repo.getIFPlanLogs() }
                val asyncDisable = async { repo.getIFDisableData() }

                val response = asyncPlanLogs.await()
                val disableBottomSheetData = asyncDisable.await()
                val model = response.body()

                if (response.isSuccessful && model != null) {
                    setSelectedTime(model.fastingStartsAt)
                    // Missing reminder info counts as active.
                    val isActive=model.planInfo?.remindersInfo?.isEnabled ?: true
                    setReminderActive(isActive)
                    // The holder must be filled before applyNotificationSettings, which reads it.
                    selectStartReminderOption(model.planInfo?.remindersInfo?.startOfFast)
                    selectEndReminderOption(model.planInfo?.remindersInfo?.endOfFast)
                    applyNotificationSettings(model)
                    _ifSettingsState.value =
                        UiState.Success(Pair(model, disableBottomSheetData))
                } else {
                    val error = ApiErrorUtils.parseErrorBody(response)
                    val errorCode = error?.errorCode.orEmpty()
                    // This case gets error code 101 and is not sent to the crash reporter. That
                    // lets the screen tell a missing plan apart from a real failure.
                    if (errorCode == "noActiveFastingPlan") {
                        val temp = Exception(error?.errorMessage)
                        _ifSettingsState.value =
                            UiState.Error(error?.errorMessage, temp, 101)
                    } else {
                        val errorMessage = ApiErrorUtils.getErrorMessage(response, error)
                        CrashReporter.logException(Exception(errorMessage))
                        _ifSettingsState.value =
                            UiState.Error(message = errorMessage)
                    }
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                _ifSettingsState.value = UiState.Error(exception = e)
            }
        }
    }

    /**
     * Runs on every successful fetch, so simply opening the settings rewrites notification content
     * and reschedules reminders from the server's start and end times.
     */
    private fun applyNotificationSettings(model: IFSettingsModel) {
        IFNotificationUtils.saveNotificationContent(
            BaseApplication.getInstance(),
            model.planInfo?.remindersInfo,
            reminderState.value.startFastReminder?.value.toString(),
            reminderState.value.endFastReminder?.value.toString(),
            reminderPrefs
        )
        scheduleFastReminders(model.fastingStartsAt, model.fastingEndsAt)
    }

    /**
     * Keeps the option whose id equals selectedOptionId. A null list or no match leaves the holder
     * unchanged, for example an id of 3 with options 1 and 2.
     */
    private fun selectStartReminderOption(startFastReminderData: IFSettingsModel.StartOfFast?) {
        if(startFastReminderData==null) return
        startFastReminderData.options?.find { startFastReminderData.selectedOptionId== it.id }?.also {
            setStartReminder(IFSettingsModel.Options(it.id,it.text,it.value))
        }
    }

    private fun selectEndReminderOption(endReminderData: IFSettingsModel.EndOfFast?) {
        if(endReminderData==null) return
        endReminderData.options?.find{ endReminderData.selectedOptionId== it.id }?.also {
            setEndReminder(IFSettingsModel.Options(it.id,it.text,it.value))
        }
    }




    /**
     * Uses CoroutineExceptionHandler's companion Key, so the coroutine context treats this element
     * as its exception handler.
     */
    private val exceptionHandler = IFSettingsExceptionHandler(CoroutineExceptionHandler,this)

    class IFSettingsExceptionHandler(key : CoroutineExceptionHandler.Key, private val model : IFSettingsViewModel): AbstractCoroutineContextElement(key), CoroutineExceptionHandler{
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // As a nested class, it can write the view model's private state directly.
            model._ifSettingsState.value=  UiState.Error(exception.message,exception)
        }
    }

    /**
     * isActive defaults to true, the same default the fetch uses when reminder info is missing.
     */
    data class ReminderDataHolder(
        val isActive:Boolean=true,
        val startFastReminder:IFSettingsModel.Options? =null,
        val endFastReminder:IFSettingsModel.Options? =null)
}
