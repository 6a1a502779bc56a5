/*
 * Drives a questionnaire flow. loadFlow fetches the flow's main screens and presents the first
 * one, and onOptionSelected can insert a list of follow-up branch screens. submitPreferences posts
 * one answer, optionally refreshes settings, and then SaveAnswerObserver calls navigate, which
 * picks the next or previous screen from the main list or the branch list. Screens reach the UI
 * through presentScreen, directly or after refreshScreen reloads their content. Leaving the flow
 * is signalled as an open_final_url or exit_flow navigation event. loadFlow must run first,
 * because it sets the flowId, screens and finalUrl that later calls use.
 */
package diet.foodpicker

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import analytics.SingleEvent
import app.diet.sync.WelneTorRepository
import app.diet.sync.WelneTorRepositoryImpl
import app.onboarding6.ActionDeeplink
import app.onboarding6.FlowQuestion2
import app.onboarding6.FlowResponse
import app.onboarding6.FlowSubmitRequest
import app.onboarding6.FollowUpOption
import app.onboarding6.UserResponse
import com.obvivio.basic.R
import diet.plan.ui.ButtonStates
import com.obvivio.base.BaseApplication
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MapBuilder
import com.obvivio.common_theme.ThemeManager
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import palette.ColorPalette
import palette.ColorPaletteFactory

class QuestionnaireViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val repository: WelneTorRepository = WelneTorRepositoryImpl()
    /**
     * Main screens in flow order. currentIndex positions refer only to this list.
     */
    private var screens: List<FlowQuestion2> = mutableListOf()
    /**
     * Follow-up screens from the last option that had any. Screens found here but not in screens
     * are treated as branch screens by navigate.
     */
    private var branchScreens: List<FlowQuestion2>? = null

    private val currentScreen = MutableLiveData<FlowQuestion2>()
    private val currentIndex = MutableLiveData<Int>()
    private val buttonStates = MutableLiveData<ButtonStates>()
    private val screenChangeEvents = MutableLiveData<SingleEvent<Pair<FlowQuestion2, Boolean>>>()
    private val navigationEvents = MutableLiveData<SingleEvent<ActionDeeplink>>()
    /**
     * Selections keyed by meal type int. saveSelectedFoods only ever adds to or overwrites this
     * map.
     */
    private val foodsByMealType = mutableMapOf<Int, List<FoodPickerDisplayModel>>()

    /**
     * Deeplink target when the flow finishes or a forward step finds no next screen. It stays
     * empty if the flow response gave none.
     */
    private var finalUrl: String = ""

    private var flowId: Int = -1

    private var refresh = false

    private var entrySource = ""

    private var eventName = "diy_onboarding_v2"

    /**
     * Built when submitPreferences is called, so the refresh flag's value at that moment decides
     * whether settings are reloaded after the submit.
     */
    private fun prepareRefreshCompletable(): Completable {
        return if (refresh) {
            Completable.fromCallable { BaseApplication.AppComponentHolder.getInstance().refreshSettings(false, false) }
        } else Completable.complete()
    }

    /**
     * Reloads a question's options, settings, groups and weights by questionInfoId and copies them
     * onto the stored screen before presenting it. A main-list match is found by id, a branch
     * match by equality. If neither matches, nothing is presented but loading is still hidden. On
     * error the stale question is presented unchanged.
     */
    private fun refreshScreen(question: FlowQuestion2) {
        // 9190 identifies the screen refresh call in the loading state
        repository.getQuestionInfo(question.questionInfoId).subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
            loading.show(9190)
        }.subscribe(
            object : SingleObserverAdapter<FlowQuestion2>() {
                override fun onSuccess(t: FlowQuestion2) {
                    super.onSuccess(t)

                    val screenMatched = screens.find { it.questionInfoId == question.questionInfoId }
                    screenMatched?.apply {
                        options = t.options
                        questionSettings = t.questionSettings
                        optionGroups = t.optionGroups
                        targetWeight = t.targetWeight
                        weight = t.weight
                        presentScreen(this)
                        loading.hideIfCurrent(9190)
                        return
                    }

                    val currentIndex = branchScreens?.indexOf(question) ?: -1
                    if (currentIndex > -1) {
                        branchScreens?.getOrNull(currentIndex)?.apply {
                            options = t.options
                            questionSettings = t.questionSettings
                            optionGroups = t.optionGroups
                            targetWeight = t.targetWeight
                            weight = t.weight
                            presentScreen(this)
                        }
                    }

                    hideLoading(9190)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    presentScreen(question)
                    loading.hideIfCurrent(9190)
                }
            }
        )
    }

    /**
     * Completion handler for submitPreferences. The progress indicator is shown only when
     * showProgress is set, but it is hidden on every outcome. Moving to another screen happens
     * only after a successful save, and only when changeScreen is set.
     */
    private inner class SaveAnswerObserver(
        private val showProgress: Boolean, private val viewModel: QuestionnaireViewModel,
        private val changeScreen: Boolean,
        private val isGoingForward: Boolean
    ) : CompletableCallback() {

        override fun onComplete() {
            super.onComplete()
            loading.hide()

            if (changeScreen) {
                currentScreen.value?.let {
                    // Navigation starts from whatever screen is current when the save finishes,
                    // not from the screen being saved.
                    viewModel.navigate(it, isGoingForward, true)
                }
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            loading.hide()
            errors.setError(9090, e)
        }

        override fun onSubscribe(disposable: Disposable) {
            super.onSubscribe(disposable)
            if (showProgress) {
                viewModel.loading.show(9090)
            }
        }
    }

    /**
     * A null target means there is no screen to move to. It is logged, and the flow ends at
     * finalUrl instead of stalling.
     */
    private fun goToScreen(nextQuestion: FlowQuestion2?) {
        nextQuestion?.let {
            if (it.refreshQuestionConfig == true) {
                refreshScreen(it)
            } else {
                presentScreen(it)
            }
        } ?: run {
            CrashReporter.logError(IllegalStateException("Next question is null on going forward"))
            navigationEvents.value = SingleEvent(ActionDeeplink("open_final_url", finalUrl))
        }
    }

    private fun trackScreenView(question: FlowQuestion2) {
        // The coach_plan entry source always uses its own event name. Any other source uses
        // eventName, which defaults to diy_onboarding_v2 unless setEventName changes it.
        if (entrySource == "coach_plan") {
            CleverTapUtils2.sendEventWithExtra("cp_diet_questionnaire", "screen_name", question.name)
        } else {
            CleverTapUtils2.sendEventWithExtra(eventName, "screen_name", question.name)
        }
    }

    private fun presentScreen(question: FlowQuestion2) {
        // Button states are reset to (0, 0) before the new screen is published.
        setButtonStates(ButtonStates(0, 0))
        currentScreen.value = question
        trackScreenView(question)
    }

    fun loadFlow(flowId: Int) {
        this.flowId = flowId
        repository.observeFlow(flowId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<FlowResponse>() {
                override fun onSuccess(flowResponse: FlowResponse) {
                    super.onSuccess(flowResponse)
                    finalUrl = flowResponse.finalLandingUrl ?: ""
                    val responses = flowResponse.questions

                    if (responses == null) {
                        errors.setError(9390, null)
                        return
                    }
                    // Error 9390 covers a failed load, a null question list and an empty one.
                    screens = responses
                    CleverTapUtils2.sendEventWithExtra(eventName, "number_of_pref_screens", responses.size)

                    val firstScreen = responses.firstOrNull()
                    firstScreen?.let { presentScreen(it) }
                        ?: errors.setError(9390, null)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    errors.setError(9390, e)
                }
            })
    }

    fun getButtonStates(): LiveData<ButtonStates> = buttonStates

    fun getCurrentScreen(): LiveData<FlowQuestion2> = currentScreen

    /**
     * The JVM getter name is changed because the default getColorScheme would clash with the
     * explicit getColorScheme() function. tabColors reads this property, so it must stay declared
     * after it.
     */
    @get:JvmName("colorSchemeValue")
    val colorScheme: ColorPalette = ColorPaletteFactory.create(
        // The stored theme config's colours, under the palette's keys.
        ThemeManager.getInstance(application).getThemeConfig()?.let { theme ->
            mapOf("primary" to theme.brandPrimary, "background" to theme.backgroundPrimary,
                "text_primary" to theme.textPrimary, "text_secondary" to theme.textSecondary)
                .mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
        },
        ContextCompat.getColor(application, R.color.colorPrimary),
        ContextCompat.getColor(application, R.color.colorOnPrimary),
        ContextCompat.getColor(application, R.color.colorSecondary),
        ContextCompat.getColor(application, R.color.colorOnPrimary),
        ContextCompat.getColor(application, R.color.colorBackground),
        ContextCompat.getColor(application, R.color.colorSurface),
        ContextCompat.getColor(application, R.color.textPrimary),
        ContextCompat.getColor(application, R.color.textSecondary)
    )

    fun getColorScheme(): ColorPalette = colorScheme

    /** Category tabs: the selected one in the accent colour, the others in the secondary text colour. */
    val tabColors: TabColors = TabColors(colorScheme.accentColor, colorScheme.subtextColor)

    class TabColors(val selectedColor: Int, val unselectedColor: Int)

    fun getNavigationEvent(): LiveData<SingleEvent<ActionDeeplink>> = navigationEvents

    fun getFoodsForMealType(mealTypeInt: Int): List<FoodPickerDisplayModel> {
        return foodsByMealType[mealTypeInt] ?: emptyList()
    }

    fun getCurrentIndex(): LiveData<Int> = currentIndex

    /**
     * Counts main screens only, not branch screens.
     */
    fun getScreenCount(): Int = screens.size

    fun getScreenChangeEvent(): LiveData<SingleEvent<Pair<FlowQuestion2, Boolean>>> =
        screenChangeEvents

    fun isCurrentScreen(screen: FlowQuestion2): Boolean {
        return screen == currentScreen.value
    }

    /**
     * A null or empty follow-up list leaves any earlier branch in place and does not change the
     * screen.
     */
    fun onOptionSelected(selectedOption: FollowUpOption) {
        selectedOption.followUpQuestionConfigList?.takeIf { it.isNotEmpty() }?.let { branchScreens ->
            this.branchScreens = branchScreens
            presentScreen(branchScreens.first())
        }
    }

    /**
     * A null or empty list is ignored, so it does not clear an earlier selection for that meal
     * type.
     */
    fun saveSelectedFoods(mealTypeInt: Int, foodItems: List<FoodPickerDisplayModel>?) {
        if (!foodItems.isNullOrEmpty()) {
            foodsByMealType[mealTypeInt] = foodItems
        }
    }

    fun submitPreferences(
        userPrefResponse: UserResponse,
        isGoingForward: Boolean,
        changeScreen: Boolean = true,
        showProgress: Boolean = true
    ) {
        // Each request carries exactly one response for the flow loaded by loadFlow.
        val responses = listOf(userPrefResponse)

        val request = FlowSubmitRequest(flowId, responses)
        val prepareIfRefreshRequired = prepareRefreshCompletable()

        // andThen runs the settings refresh only after the submit succeeds. A failed submit skips
        // it and goes straight to error 9090.
        repository.submitFlow(request)
            .andThen(prepareIfRefreshRequired)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SaveAnswerObserver(
                    showProgress, this,
                    changeScreen,
                    isGoingForward
                )
            )
    }

    fun setButtonStates(buttonStates: ButtonStates) {
        this.buttonStates.value = buttonStates
    }

    fun setEventName(eventName: String) {
        this.eventName = eventName
    }

    fun deleteFlow(flowId: Int) {
        repository.resetFlow(flowId)
    }

    /**
     * While a branch screen is current, it is not found in screens, so the index keeps its last
     * main-list value, or 0 if there was none. navigate relies on this to return to the main
     * screen the branch came from.
     */
    fun updateCurrentIndex() {
        val index = currentIndex.value
        val finalIndex = index ?: 0

        val currentScreen = currentScreen.value
        val order = screens.indexOfFirst { it == currentScreen }
        this.currentIndex.value = if (order == -1) finalIndex else order
    }

    fun setRefresh(refresh: Boolean) {
        this.refresh = refresh
    }

    fun trackNavigationClick(goingForward: Boolean) {
        val currentScreen = getCurrentScreen().value ?: return

        screenChangeEvents.value = SingleEvent(Pair(currentScreen, goingForward))

        val userAction = if (goingForward) "next_click" else "back_click"

        val map = MapBuilder.create(2).put("screen_name", currentScreen.name)
            .put("user_actions", userAction).build()

        if (entrySource == "coach_plan") {
            CleverTapUtils2.sendEventWithMap("cp_diet_questionnaire", map)
        } else {
            CleverTapUtils2.sendEventWithMap(eventName, map)
        }
    }

    /**
     * Steps through the flow relative to the stored main index. For example, with 5 main screens
     * and index 4, going forward from a main screen emits open_final_url. Going back from index 0
     * emits exit_flow. Forward moves refresh a screen only when it has refreshQuestionConfig set,
     * but backward moves always reload it through refreshScreen.
     */
    fun navigate(question: FlowQuestion2, isGoingForward: Boolean, isSaveSuccessful: Boolean) {
        val index = currentIndex.value
        val finalIndex = index ?: 0
        val isCurrentScreenInBranch = screens.indexOf(question) == -1

        if (isGoingForward) {
            if (isCurrentScreenInBranch) {
                // From the last branch screen, or when no branch is set, forward continues to the
                // main screen after the branch's parent. Otherwise it goes to the next branch
                // screen, with the next main screen as a fallback.
                val screen = if (branchScreens?.indexOf(question) == (branchScreens?.size ?: 0) - 1) {
                    screens.getOrNull(finalIndex + 1)
                } else {
                    branchScreens?.getOrNull(branchScreens?.indexOf(question)?.takeIf { it >= 0 }?.plus(1) ?: -1)
                        ?: screens.getOrNull(finalIndex + 1)
                }

                goToScreen(screen)
            } else {
                if (finalIndex < getScreenCount() - 1) {
                    goToScreen(screens.getOrNull(finalIndex + 1))
                } else {
                    navigationEvents.value = SingleEvent(ActionDeeplink("open_final_url", finalUrl))
                }
            }
        } else {  // goingBack
            val previousScreen = if (isCurrentScreenInBranch) {
                val branchIndex = branchScreens?.indexOf(question) ?: -1
                // Going back from the first branch screen returns to the parent main screen at the
                // unchanged index rather than to the one before it.
                if (branchIndex <= 0) screens.getOrNull(finalIndex) else branchScreens?.getOrNull(
                    branchIndex - 1
                )
            } else {
                if (finalIndex > 0) screens.getOrNull(finalIndex - 1) else null
            }

            if (previousScreen != null) {
                refreshScreen(previousScreen)
            } else {
                navigationEvents.value = SingleEvent(ActionDeeplink("exit_flow", ""))
            }
        }
    }

    fun setEntrySource(source: String) {
        entrySource = source
    }
}
