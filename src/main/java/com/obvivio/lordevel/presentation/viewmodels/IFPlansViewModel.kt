/*
 * Runs a plan setup flow and exposes its screen state to Compose and LiveData observers. loadPlans
 * fetches plans from the repo on an IO coroutine, converts them with toSetupScreenUiModel, caches
 * the result and publishes it through planList. updateSelectedPlan then switches that state to the
 * time picker. setUpIFPlan sends the chosen plan to the repo, starts a sync and budget refresh,
 * and reports the outcome through setupState.
 */
package com.obvivio.lordevel.presentation.viewmodels

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.BaseApplication
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import fasting.FastingPreferences
import com.obvivio.lordevel.data.IFPlanUpdateBody as PlanUpdateBody
import com.obvivio.lordevel.data.IFPlansModel
import com.obvivio.lordevel.data.IFSuccessModel
import com.obvivio.lordevel.data.remote.IFPlanAndLogsSyncApiController
import com.obvivio.lordevel.domain.IFRepo
import com.obvivio.lordevel.ui.IFCardUIModel
import lordevel.ui.IFSetupScreenUIModel as SetupScreenUiModel
import valtaria.ValtaRiaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IFPlansViewModel : ViewModel() {

    /**
     * The repo is built on first use, so creating the view model does not build it or read
     * BaseApplication.instance.
     */
    private val repo: IFRepo by lazy {
        createRepo()
    }

    private fun createRepo(): IFRepo {
        val valtaRiaRepository = ValtaRiaRepository()
        return IFRepo(
            valtaRiaRepository,
            FastingPreferences(BaseApplication.instance)
        )
    }

    private val _setupState: MutableLiveData<UiState<IFSuccessModel>> =
        MutableLiveData<UiState<IFSuccessModel>>()
    private val _selectedTime = mutableStateOf<Int?>(null)
    /**
     * Holds the last successful mapping; once it is set, loadPlans reuses it instead of fetching
     * again, and nothing shown here clears it.
     */
    private var uiData: SetupScreenUiModel? = null
    private val _planList: MutableState<Answer<Any>> = mutableStateOf(Answer.Loading)

    val planList: State<Answer<Any>>
        get() = _planList

    /**
     * Called only after a plan update succeeds, so the server sync and budget refresh see the new
     * plan.
     */
    private fun syncAndRefreshBudgets() {
        IFPlanAndLogsSyncApiController.getInstance().executeApiCall(true)
        BaseApplication.instance.planBudgetProvider().refreshBudgets()
    }

    fun loadPlans() {
        // The cached path skips the Loading state and the network call entirely.
        uiData?.let {
            _planList.value = Answer.PlanListScreen(it)
        } ?: run {
            _planList.value = Answer.Loading
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val data = repo.getPlans()
                    val setupUiData = toSetupScreenUiModel(data)
                    // The mapping returns null only when the response has no plans list; an empty
                    // list still yields a list screen with no cards.
                    if (setupUiData == null) {
                        _planList.value = Answer.Error(Exception("uiData null exception"))
                    } else {
                        uiData = setupUiData
                        _planList.value = Answer.PlanListScreen(setupUiData)
                    }
                } catch (e: Exception) {
                    _planList.value = Answer.Error(e)
                }
            }
        }
    }

    val setupState: LiveData<UiState<IFSuccessModel>>
        get() = _setupState

    val selectedTime: State<Int?>
        get() = _selectedTime

    fun setUpIFPlan(ifPlanUpdateBody: PlanUpdateBody) {
        _setupState.postValue(UiState.Loading)

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = repo.updatePlan(ifPlanUpdateBody)
                // If updatePlan throws, neither the sync nor the refresh runs, and the exception
                // is logged before Error is posted.
                syncAndRefreshBudgets()
                _setupState.postValue(UiState.Success(response))
            } catch (e: Exception) {
                CrashReporter.logException(e)
                _setupState.postValue(UiState.Error(exception = e))
            }
        }
    }

    /**
     * A null plan replaces the current screen state with Error, which leaves the list screen.
     */
    fun updateSelectedPlan(plan: IFCardUIModel?) {
        if (plan == null) {
            _planList.value = Answer.Error(Exception("plan is null in updateSelectedPlan"))
            return
        }
        _planList.value = Answer.PlanTimePickerScreen(plan)
    }

    fun updateSelectedTime(selectedTimeInMin: Int) {
        _selectedTime.value = selectedTimeInMin
    }

    /**
     * Missing fields get defaults: isActive becomes false, hours become 0 and text becomes empty.
     * For example, a plan with fastingHours null and eatingHours 8 maps to hrs 0 and eatingHrs 8.
     */
    @VisibleForTesting
    fun toSetupScreenUiModel(data: IFPlansModel): SetupScreenUiModel? {
        return data.plans?.map {
            IFCardUIModel(
                cardId = it.id,
                isActive = it.isActive ?: false,
                thumbTime = it.planSchedule.orEmpty(),
                title = it.displayName.orEmpty(),
                desc = it.description.orEmpty(),
                themeColor = it.themeColor.orEmpty(),
                hrs = it.fastingHours ?: 0,
                eatingHrs = it.eatingHours ?: 0,
                tag = it.tag.orEmpty()
            )
        }?.let {
            SetupScreenUiModel(
                title = data.header.orEmpty(),
                desc = data.subtext.orEmpty(),
                data = it
            )
        }
    }

    // Screen states of the plan selection flow
    sealed interface Answer<out T : Any> {
        /**
         * Every other variant is Answer<Nothing>, and the out variance lets all of them be stored
         * in the Answer<Any> state.
         */
        data class PlanListScreen(val data : SetupScreenUiModel) : Answer<SetupScreenUiModel>
        data class PlanTimePickerScreen(val data: IFCardUIModel) : Answer<Nothing>
        object Loading: Answer<Nothing>
        data class Error(val exception : Throwable?): Answer<Nothing>
    }
}
