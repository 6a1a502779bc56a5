/*
 * Runs a multi-screen preference questionnaire. loadFlow loads the main screens and the final URL,
 * and displayScreen shows each screen through currentScreen, resets the buttons and sends an
 * analytics screen event. Picking an option that carries its own screens places those interim
 * screens after the current main screen. navigateFromScreen steps through the interim screens
 * first, then goes on from the main screen at the stored progress index. A save runs through
 * saveUserPreferences, and its SaveObserver calls back into navigateFromScreen once the save and
 * any feature refresh are done; leaving the flow is signalled through exitEvent.
 */
package com.obvivio.diydietplanob.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.BaseApplication
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import com.obvivio.diydietplanob.domain.DiyObPreferenceInteractor
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import core.BaseViewModel
import core.ItemCallbacks
import uistate.ButtonStates
import prefmodel.ExitEvent
import prefmodel.FlowResponse
import prefmodel.QuestionScreen
import prefmodel.SavePrefRequest
import prefmodel.SelectedOption
import prefmodel.UserPrefResponse

/**
 * progressIndexData changes only in updateProgressIndex. Callers must call it after a main screen
 * is shown, or forward and back navigation will work from a stale index.
 */
class DiyDpOnboardingQuestionsViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Holds the view model directly and reads currentScreenData only when the save completes.
     * Navigation therefore starts from the screen that is current at completion, not the one shown
     * when the save began.
     */
    class SaveObserver(
        private val showProgress: Boolean,
        private val viewModel: DiyDpOnboardingQuestionsViewModel,
        private val changeScreen: Boolean,
        private val isGoingForward: Boolean
    ) : CompletableCallback() {

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            if (showProgress) {
                // 9090: request code of the save-preferences progress
                viewModel.loader.show(9090)
            }
        }

        override fun onComplete() {
            super.onComplete()
            viewModel.loader.hideAll()
            // With changeScreen false, a successful save only hides the loader and leaves the
            // screen as it is.
            if (!changeScreen) return
            val currentScreen = viewModel.currentScreenData.value ?: return
            viewModel.navigateFromScreen(currentScreen, isGoingForward, true)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            viewModel.loader.hideAll()
            // A failed save does not navigate, so the user stays on the same screen.
            viewModel.errorReporter.report(9090, e)
        }
    }

    private val preferenceInteractor = DiyObPreferenceInteractor()

    /**
     * The main flow, replaced as a whole by loadFlow. It is empty until then, so screenCount is 0.
     */
    private var screens: List<QuestionScreen> = mutableListOf()
    private val currentScreenData = MutableLiveData<QuestionScreen>()
    private val progressIndexData = MutableLiveData<Int>()
    private val buttonStatesData = MutableLiveData<ButtonStates>()
    private val screenNavigationData =
        MutableLiveData<ItemCallbacks<Pair<QuestionScreen, Boolean>>>()
    private val exitEventData = MutableLiveData<ItemCallbacks<ExitEvent>>()
    /**
     * Cache of food items keyed by meal type. setFoodItems ignores null or empty lists, so an
     * earlier list for that meal type is kept.
     */
    private val foodItemsByMealType = mutableMapOf<Int, List<FoodPickerDisplayModel>>()
    /**
     * Interim screens from the most recent option that had any. A new non-empty selection replaces
     * them; nothing here clears them.
     */
    private var selectedOptionScreens: List<QuestionScreen>? = null
    private var finalUrl = ""
    /**
     * Stays -1 until loadFlow runs. saveUserPreferences sends whatever value is stored at that
     * moment.
     */
    private var flowId = -1
    private var source: String = ""
    private var eventName = "diy_onboarding_v2"

    val exitEvent: LiveData<ItemCallbacks<ExitEvent>>
        get() = exitEventData

    val screenCount: Int
        get() = screens.size

    val currentScreen: LiveData<QuestionScreen>
        get() = currentScreenData

    val progressIndex: LiveData<Int>
        get() = progressIndexData

    val buttonStates: LiveData<ButtonStates>
        get() = buttonStatesData

    val screenNavigation: LiveData<ItemCallbacks<Pair<QuestionScreen, Boolean>>>
        get() = screenNavigationData

    private var refreshOnSave = false
    /**
     * Called while the save chain is built, so refreshOnSave is read when saveUserPreferences is
     * called. Because the refresh is chained with andThen, it only runs after the save has
     * completed.
     */
    private fun buildPreSaveCompletable(): Completable {
        return if (refreshOnSave) {
            Completable.fromCallable { refreshUserData() }
        } else {
            Completable.complete()
        }
    }

    private fun refreshUserData() {
        BaseApplication.getInstance().refreshFeatures(false, false)
    }

    private fun fetchQuestionConfig(question: QuestionScreen) {
        preferenceInteractor.fetchQuestion(question.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // 9190: request code of the question fetch progress
                loader.show(9190)
            }.subscribeWith(
                object : RxSingleObserver<QuestionScreen>() {
                    override fun onSuccess(response: QuestionScreen) {
                        super.onSuccess(response)
                        // The screen is matched by id, so the fetched fields go into the instance
                        // held in screens. A screen that is not there is then looked up by
                        // equality among the interim screens. If it is in neither list, nothing is
                        // displayed, but the progress is still hidden.
                        val selectedScreen = screens.firstOrNull { it.id == question.id }
                        if (selectedScreen == null) {
                            val index = selectedOptionScreens?.indexOf(question) ?: -1
                            if (index > -1) {
                                selectedOptionScreens?.getOrNull(index)?.apply {
                                    options = response.options
                                    subtitle = response.subtitle
                                    type = response.type
                                    layoutType = response.layoutType
                                    maxSelection = response.maxSelection
                                    displayScreen(this)
                                }
                            }
                            hideProgress(9190)
                        } else {
                            // Merge the data into the existing screen
                            selectedScreen.apply {
                                options = response.options
                                subtitle = response.subtitle
                                type = response.type
                                layoutType = response.layoutType
                                maxSelection = response.maxSelection
                                displayScreen(this)
                            }
                            loader.hide(9190)
                        }
                    }

                    // On failure the screen is still shown, with its existing unmerged options, so
                    // the flow does not stall.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        displayScreen(question)
                        loader.hide(9190)
                    }
                }
            )
    }

    /**
     * A null next screen is logged and ends the flow by opening the final URL. Screens with
     * hasFollowUp are fetched before display; all others are shown at once.
     */
    private fun moveToNextScreen(nextQuestion: QuestionScreen?) {
        when (nextQuestion) {
            null -> {
                ErrorLogger.e(IllegalStateException("Next question is null on going forward"))
                exitEventData.value = ItemCallbacks(ExitEvent("open_final_url", finalUrl))
            }
            else -> {
                if (nextQuestion.hasFollowUp == true) {
                    fetchQuestionConfig(nextQuestion)
                } else {
                    displayScreen(nextQuestion)
                }
            }
        }
    }

    private fun sendScreenEvent(question: QuestionScreen) {
        val screenName = question.screenName
        // With source "coach_plan" every screen event uses a fixed event name. Any other source
        // uses eventName, which can be changed through setEventName.
        when (source) {
            "coach_plan" -> {
                AnalyticsUtils.sendEventWithExtra(
                    "cp_diet_questionnaire",
                    "screen_name",
                    screenName
                )
            }
            else -> {
                AnalyticsUtils.sendEventWithExtra(
                    eventName,
                    "screen_name",
                    screenName
                )
            }
        }
    }

    private fun displayScreen(question: QuestionScreen) {
        // The buttons are reset before the new screen is published, so observers of currentScreen
        // already see the cleared button state.
        setButtonStates(ButtonStates(0, 0))
        currentScreenData.value = question
        sendScreenEvent(question)
    }

    fun loadFlow(flowId: Int) {
        this.flowId = flowId
        preferenceInteractor.fetchFlow(flowId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                object : RxSingleObserver<FlowResponse>() {
                    override fun onSuccess(response: FlowResponse) {
                        super.onSuccess(response)
                        // A missing final URL becomes an empty string, and that is what the exit
                        // event carries.
                        finalUrl = response.finalUrl ?: ""
                        response.screens?.let {
                            screens = it
                            // The screen count is sent even when the list is empty, before the
                            // error is reported below.
                            AnalyticsUtils.sendEventWithExtra(
                                eventName,
                                "number_of_pref_screens",
                                it.size
                            )
                            // 9390: no preference screens in the flow
                            screens.firstOrNull()?.let(::displayScreen) ?: errorReporter.report(9390, null)
                        } ?: errorReporter.report(9390, null)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        errorReporter.report(9390, e)
                    }
                }
            )
    }

    /**
     * Compares with QuestionScreen equality, not by reference or by id.
     */
    fun isCurrentScreen(screen: QuestionScreen): Boolean = screen == currentScreenData.value

    fun onOptionSelected(selectedOption: SelectedOption) {
        selectedOption.screens?.let {
            // A null or empty screen list keeps both the earlier interim screens and the current
            // screen.
            if (it.isEmpty().not()) {
                selectedOptionScreens = it
                displayScreen(it.first())
            }
        }
    }

    fun setFoodItems(mealTypeInt: Int, foodItems: List<FoodPickerDisplayModel>?) {
        if (!foodItems.isNullOrEmpty()) {
            foodItemsByMealType[mealTypeInt] = foodItems
        }
    }

    fun getFoodItems(mealTypeInt: Int): List<FoodPickerDisplayModel>? {
        return foodItemsByMealType[mealTypeInt]
    }

    fun saveUserPreferences(
        userPrefResponse: UserPrefResponse,
        isGoingForward: Boolean,
        changeScreen: Boolean = true,
        showProgress: Boolean = true
    ) {

        // Sends the single response, then runs the optional refresh. Results are delivered on the
        // main thread, where SaveObserver updates LiveData.
        preferenceInteractor.savePreferences(
            SavePrefRequest(
                flowId,
                listOf(userPrefResponse)
            )
        ).andThen(buildPreSaveCompletable())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                DiyDpOnboardingQuestionsViewModel.SaveObserver(
                    showProgress,
                    this,
                    changeScreen,
                    isGoingForward
                )
            )
    }

    fun setButtonStates(buttonStates: ButtonStates) {
        buttonStatesData.value = buttonStates
    }

    fun setEventName(eventName: String) {
        this.eventName = eventName
    }

    fun resetFlow(flowId: Int) {
        preferenceInteractor.resetFlow(flowId)
    }

    /**
     * The index moves only when the current screen is a main screen. Example: with main screens A,
     * B, C and B shown, the index is 1; interim screens X and Y keep it at 1, so navigation can
     * return to B or go on to C.
     */
    fun updateProgressIndex() {
        val prevValue = progressIndexData.value ?: 0
        val screenIndex = screens.indexOf(currentScreenData.value)
        progressIndexData.value = if (screenIndex == -1) prevValue else screenIndex
    }

    fun setRefreshOnSave(refresh: Boolean) {
        refreshOnSave = refresh
    }

    /**
     * With no current screen it returns before posting navigation or sending analytics. Otherwise
     * the navigation pair is posted first, then the click event is sent under the same source rule
     * as screen events.
     */
    fun trackNavigationClick(goingForward: Boolean) {
        val question = currentScreen.value ?: return
        screenNavigationData.value = ItemCallbacks(Pair(question, goingForward))

        val clickAction =
            if (goingForward) "next_click" else "back_click"
        val map =
            EventMapBuilder.withCapacity(2)
                .put("screen_name", question.screenName)
                .put("user_actions", clickAction)
                .build()

        when (source) {
            "coach_plan" -> {
                AnalyticsUtils.sendEventWithMap(
                    "cp_diet_questionnaire",
                    map
                )
            }
            else -> {
                AnalyticsUtils.sendEventWithMap(eventName, map)
            }
        }
    }

    /**
     * Decides the next step from the stored progress index rather than from the question's own
     * position. The target is then shown, fetched or turned into an exit event.
     */
    fun navigateFromScreen(
        question: QuestionScreen,
        isGoingForward: Boolean,
        isSaveSuccessful: Boolean
    ) {
        val progressIndex = progressIndexData.value ?: 0
        val currentProgressIndex = screens.indexOf(question)
        if (isGoingForward) {
            // The screen is not in the main list, so it is treated as an interim screen. Example:
            // with progress 1, main screens A, B, C and interim screens X, Y, going forward from X
            // shows Y and from Y shows C. If there are no interim screens, the index -1 equals
            // size minus 1, so the next main screen is chosen.
            if (currentProgressIndex == -1) {
                // Navigating from interim screen
                val currentSelectedScreenIndex = selectedOptionScreens?.indexOf(question) ?: -1
                moveToNextScreen(
                    if (currentSelectedScreenIndex == (selectedOptionScreens?.size ?: 0) - 1) {
                        screens.getOrNull(progressIndex + 1)
                    } else {
                        selectedOptionScreens?.getOrNull(currentSelectedScreenIndex + 1)
                            ?: screens.getOrNull(progressIndex + 1)
                    }
                )
            } else {
                // On the last main screen the flow exits by opening the final URL instead of
                // moving on.
                if (progressIndex < screenCount - 1) {
                    moveToNextScreen(screens.getOrNull(progressIndex + 1))
                } else {
                    exitEventData.value = ItemCallbacks(
                        ExitEvent(
                            "open_final_url",
                            finalUrl
                        )
                    )
                }
            }
        } else {
            val previousScreen: QuestionScreen?
            if (currentProgressIndex == -1) {
                // Navigating back from interim screen
                val currentSelectedScreenIndex = selectedOptionScreens?.indexOf(question) ?: -1
                // Going back from the first interim screen, or from one not found, returns to the
                // main screen at the progress index, which is the screen that offered the option.
                // From Y it returns to X.
                previousScreen = if (currentSelectedScreenIndex <= 0) {
                    screens.getOrNull(progressIndex)
                } else {
                    selectedOptionScreens?.getOrNull(currentSelectedScreenIndex - 1)
                }
            } else {
                // Going back from the first main screen leaves previousScreen null, which leads to
                // the exit_flow event below.
                previousScreen = if (progressIndex > 0) {
                    screens.getOrNull(progressIndex - 1)
                } else {
                    null
                }
            }
            // The previous screen is always fetched again, whatever its hasFollowUp value, so its
            // options are reloaded before it is shown.
            val success = previousScreen?.let {
                fetchQuestionConfig(it)
                true
            } ?: false
            if (!success) {
                exitEventData.value = ItemCallbacks(ExitEvent("exit_flow", ""))
            }
        }
    }

    /**
     * source is read each time an event is sent, so events sent before this call use the default
     * event name.
     */
    fun setSource(source: String) {
        this.source = source
    }
}
