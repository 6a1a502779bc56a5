/*
 * Holds the returning-user profile screen's state for Compose. Init loads a config for the current
 * variant into uiModel, then fills the language options, weight and medical-condition lists from
 * its profile data. UI callbacks change the selected values in Compose state, and nothing is
 * persisted until the bottom sheet hides, either through its CTA or a visibility change, which
 * runs saveAllPreferences. Each save step compares the edit with the last saved value, and only
 * when they differ does it update the shown text or list, send an analytics event and launch the
 * write on the io dispatcher. checkRequiredSections blocks progress by reopening the sheet at the
 * first mandatory section that is still empty.
 */
package com.obvivio.basic.returning_user_revamp.presentation.viewmodel

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import analytics.SingleEvent
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.basic.R
import com.obvivio.basic.returning_user_revamp.domain.usecase.GetReturningUserConfigUseCase
import com.obvivio.basic.returning_user_revamp.presentation.ReturningUserState
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.onboarding_growth_flow.returning_user_v2.AnalysisInfo
import com.obvivio.profile_units.WeightUnit
import dispatchers.DispatcherProvider
import kotlinx.coroutines.launch
import returninguser.onboarding.OnboardingResetter
import returninguser.onboarding.ReturningUserSaver
import returninguser.ReturningUserConfigUIModel as ReturningUserConfig

/**
 * Every public method that reads uiModel needs the config to have loaded first; before that, the
 * lateinit property throws.
 */
class ReturningUserViewModelV2(
    application: Application,
    private val returningUserConfigUseCase: GetReturningUserConfigUseCase,
    private val saveUserPreferenceUseCase: ReturningUserSaver,
    private val updateObDataUseCase: OnboardingResetter,
    private val dispatcher: DispatcherProvider
) : AndroidViewModel(application) {

    /**
     * Key passed to getConfig when init loads the config; setVariant overwrites it.
     */
    private var variant: String = "default"

    /**
     * Starts as Loading and moves once to Success or Error when the init coroutine finishes.
     */
    private val _uiState = mutableStateOf<ReturningUserState>(ReturningUserState.Loading)
    val uiState: State<ReturningUserState>
        get() = _uiState

    /**
     * Assigned only by init when the config is non-null.
     */
    lateinit var uiModel: ReturningUserConfig

    /**
     * Carries the index of the first mandatory section that checkRequiredSections finds empty, so
     * the UI can jump to it.
     */
    private val _sectionIndexEvent = mutableStateOf<SingleEvent<Int>?>(null)
    val sectionIndexEvent: State<SingleEvent<Int>?>
        get() = _sectionIndexEvent

    private val _selectedLanguage = mutableStateOf<String?>(null)
    val selectedLanguage: String?
        get() = _selectedLanguage.value

    private val _languageName = mutableStateOf<String?>(null)
    val languageName: String?
        get() = _languageName.value

    private val _languageOptions = mutableStateListOf<Pair<String, String>>()
    val languageOptions: List<Pair<String, String>>
        get() = _languageOptions

    /**
     * Weight as a whole part and a tenths digit: (80, 0) means 80.0 and (72, 5) means 72.5, always
     * read back as first + 0.1 * second.
     */
    private val _weightValue = mutableStateOf<Pair<Int, Int>>(Pair(80, 0))
    val weightValue: Pair<Int, Int>
        get() = _weightValue.value

    /**
     * Last saved weight as display text with a unit label; saveWeightPreference compares against
     * it to skip unchanged saves.
     */
    private val _weightText = mutableStateOf<String?>(null)
    val weightText: String?
        get() = _weightText.value

    /**
     * Selectable whole-number values for the current unit: 30..300 for kg and 66..660 for pounds.
     */
    private val _weightRange = mutableStateListOf<Int>()
    val weightRange: List<Int>
        get() = _weightRange

    /**
     * Unit recorded at the last save, kept apart from _weightUnit, which changes as soon as the
     * user switches.
     */
    private val savedWeightUnit = mutableStateOf<WeightUnit>(WeightUnit.KG)

    private val _weightUnit = mutableStateOf<WeightUnit>(WeightUnit.KG)
    val weightUnit: WeightUnit
        get() = _weightUnit.value

    /**
     * defaultConditions are always shown, hiddenConditions only after view more, and
     * extraConditions tracks which selected entries came from the hidden set.
     */
    private val hiddenConditions = mutableSetOf<String>()
    private val extraConditions = mutableSetOf<String>()
    private val defaultConditions = mutableSetOf<String>()

    /**
     * _visibleConditions may hold viewMoreText as a placeholder entry; _selectedConditions holds
     * unsaved edits, while _savedConditions mirrors the last persisted selection.
     */
    private val _visibleConditions = mutableStateListOf<String>()
    private val _selectedConditions = mutableStateListOf<String>()
    private val _savedConditions = mutableStateListOf<String>()

    val savedConditions: List<String>
        get() = _savedConditions

    val selectedConditions: List<String>
        get() = _selectedConditions

    val visibleConditions: List<String>
        get() = _visibleConditions

    /**
     * Set by showViewMoreConditions and cleared by any toggle; while it is true, the medical
     * section counts as answered even with nothing selected.
     */
    private val medicalConditionsExpanded = mutableStateOf(false)
    val isViewMoreExpanded: Boolean
        get() = medicalConditionsExpanded.value

    /**
     * Localized label used both as a list entry and as the marker that callbacks compare incoming
     * strings against.
     */
    private val viewMoreText = application.getString(R.string.view_more)

    private val bottomSheetVisible = mutableStateOf(false)
    val isBottomSheetVisible: Boolean
        get() = bottomSheetVisible.value

    init {
        viewModelScope.launch {
            // Any exception from loading becomes an Error state carrying its message, or
            // "exception" when the message is null.
            try {
                returningUserConfigUseCase.getConfig(variant)?.let {
                    uiModel = it
                    _uiState.value = ReturningUserState.Success(uiModel)
                    populateUiState()
                } ?: {
                    _uiState.value = ReturningUserState.Error("response is null")
                }()
            } catch (e: Exception) {
                _uiState.value = ReturningUserState.Error(e.message ?: "exception")
            }
        }
    }

    fun checkRequiredSections(): Boolean {
        // Finds the first card section that is mandatory and unanswered. Language needs a
        // non-empty saved name, weight needs a non-empty saved text, and medical conditions need
        // the expanded flag or at least one saved entry. These read saved values, so a selection
        // not yet saved through the sheet still fails. indexOfFirst returns -1 when nothing fails.
        val firstFailure = uiModel.cardSections.indexOfFirst { section ->
            when {
                section.isMandatory && section.sectionId == "language_preference" -> {
                    languageName.isNullOrEmpty()
                }
                section.isMandatory && section.sectionId == "weight" -> {
                    weightText.isNullOrEmpty()
                }
                section.isMandatory && section.sectionId == "medical_condition" -> {
                    !isViewMoreExpanded && savedConditions.isEmpty()
                }
                else -> false
            }
        }

        if (firstFailure != -1) {
            // The cardSections index is reused on tabSections for analytics, so both lists must
            // keep the same order.
            _sectionIndexEvent.value = SingleEvent(firstFailure)
            bottomSheetVisible.value = true
            AnalysisInfo.trackSectionOpened(uiModel.tabSections[firstFailure].tabTitle)
        }

        // True means every mandatory section is filled and no event or sheet was triggered.
        return firstFailure == -1
    }

    fun clearOnboardingData() {
        // The reset runs on the background dispatcher and is not awaited, so callers get no signal
        // when it ends.
        viewModelScope.launch(dispatcher.background()) {
            updateObDataUseCase.reset()
        }
    }

    fun onSectionEditClick(sectionIndex: Int) {
        // tabSections is indexed directly, so an out-of-range index throws.
        AnalysisInfo.trackEvent("${uiModel.tabSections[sectionIndex].tabTitle}_edit_click")
        bottomSheetVisible.value = true
        AnalysisInfo.trackSectionOpened(uiModel.tabSections[sectionIndex].tabTitle)
    }

    fun onTabClick(tabIndex: Int) {
        AnalysisInfo.trackEvent("${uiModel.tabSections[tabIndex].tabTitle}_tab_click")
    }

    fun onSectionShown(tabIndex: Int) {
        AnalysisInfo.trackSectionShown(uiModel.tabSections[tabIndex].tabTitle)
    }

    fun setWeightValue(weight: Pair<Int, Int>) {
        _weightValue.value = weight
    }

    fun onWeightUnitSelected(weightUnitIndex: Int) {
        // Compares against enum ordinals; any index other than the POUNDS ordinal takes the kg
        // branch.
        if (weightUnitIndex == _weightUnit.value.ordinal) {
            IxtevoLogger.debug("ReturningUserViewModelV2", "ordinal clicked is same")
            return
        }

        if (weightUnitIndex == WeightUnit.POUNDS.ordinal) {
            _weightUnit.value = WeightUnit.POUNDS
            _weightRange.clear()
            _weightRange.addAll(66..660)
            // Converts the current value as a decimal, so (80, 0) becomes 80.0 kg, then splits the
            // converted number back into a whole part and tenths.
            _weightValue.value = ObvivioUtils.getWholeNumberAndDecimalPart(
                AppUtils2.convertKgToPound(
                    _weightValue.value.first + 0.1 * _weightValue.value.second
                )
            )

        } else {
            _weightUnit.value = WeightUnit.KG
            _weightRange.clear()
            _weightRange.addAll(30..300)
            _weightValue.value = ObvivioUtils.getWholeNumberAndDecimalPart(
                AppUtils2.convertPoundToKg(
                    _weightValue.value.first + 0.1 * _weightValue.value.second
                )
            )
        }
    }

    fun onBottomSheetVisibilityChanged(state: Boolean) {
        // Ignoring a repeated state stops a second hide from saving and tracking again.
        if (bottomSheetVisible.value == state) {
            IxtevoLogger.debug("ReturningUserViewModelV2", "showBottomSheet already updated")
            return
        }

        bottomSheetVisible.value = state

        // Hiding the sheet saves every preference; showing it only tracks the first tab as opened.
        if (!isBottomSheetVisible) {
            saveAllPreferences()
        }

        if (!state) {
            AnalysisInfo.trackEvent("bottom_sheet_dismissed")
        } else {
            AnalysisInfo.trackSectionOpened(uiModel.tabSections[0].tabTitle)
        }
    }

    /**
     * Hides the sheet directly and saves itself; a later hide callback then returns early because
     * the state already matches.
     */
    fun onBottomSheetCtaClick() {
        bottomSheetVisible.value = false
        AnalysisInfo.trackEvent("bottom_sheet_cta_click")
        saveAllPreferences()
    }

    fun toggleMedicalCondition(healthCondition: String) {
        // Any toggle, including view more, clears the expanded flag, so an explicit empty answer
        // is dropped once the user picks something.
        medicalConditionsExpanded.value = false

        when {
            // The view more entry is replaced by the hidden conditions and is never itself
            // selected; strings in no set are ignored.
            healthCondition == viewMoreText -> {
                _visibleConditions.remove(viewMoreText)
                _visibleConditions.addAll(hiddenConditions)
                AnalysisInfo.trackEvent("medcon_view_more")
            }

            defaultConditions.contains(healthCondition) -> {
                if (_selectedConditions.contains(healthCondition)) {
                    _selectedConditions.remove(healthCondition)
                } else {
                    _selectedConditions.add(healthCondition)
                }
            }

            // Hidden entries are mirrored in extraConditions, so the save call can pass them
            // separately from the defaults.
            hiddenConditions.contains(healthCondition) -> {
                if (_selectedConditions.contains(healthCondition)) {
                    _selectedConditions.remove(healthCondition)
                    extraConditions.remove(healthCondition)
                } else {
                    _selectedConditions.add(healthCondition)
                    extraConditions.add(healthCondition)
                }
            }
        }
    }

    /**
     * viewMoreText expands the list instead of selecting; a null is stored and later skipped by
     * saveLanguagePreference.
     */
    fun onLanguageSelected(selectedLanguage: String?) {
        if (selectedLanguage == viewMoreText) {
            expandLanguageOptions()
        } else {
            _selectedLanguage.value = selectedLanguage
        }
    }

    fun setVariant(variant: String) {
        this.variant = variant
    }

    private fun expandLanguageOptions() {
        // Rebuilds the list from the full map, which drops the view more entry.
        _languageOptions.clear()
        uiModel.profileData.languages.forEach {
            _languageOptions.add(Pair(it.key, it.value))
        }
        AnalysisInfo.trackEvent("language_view_more")
    }

    /**
     * Marks the medical section as answered with nothing selected and discards current picks;
     * savedConditions stays as it is until the next save.
     */
    fun showViewMoreConditions() {
        medicalConditionsExpanded.value = true
        _selectedConditions.clear()
        extraConditions.clear()
    }

    /**
     * Each step checks its own changes on its own, so one unchanged preference does not stop the
     * others.
     */
    private fun saveAllPreferences() {
        saveLanguagePreference()
        saveWeightPreference()
        saveMedicalConditionPreference()
    }

    private fun saveLanguagePreference() {
        if (selectedLanguage.isNullOrEmpty()) {
            IxtevoLogger.debug("ReturningUserViewModelV2", "Language Preference not updated")
            return
        }

        // Maps the selected key to its display name, falling back to "English" when the key is
        // absent from the map.
        val selectedLanguageName = uiModel.profileData.languages[selectedLanguage] ?: "English"

        // Only a changed name triggers tracking and the io write of the key.
        if (selectedLanguageName != _languageName.value) {
            _languageName.value = selectedLanguageName
            AnalysisInfo.trackLanguageSaved(selectedLanguage ?: "English")
            viewModelScope.launch(dispatcher.io()) {
                saveUserPreferenceUseCase.saveLanguage(selectedLanguage ?: "English")
            }
        }
    }

    private fun saveMedicalConditionPreference() {
        // Tracked before the early return below, so it fires on every save while the flag is set
        // and nothing is chosen.
        if (isViewMoreExpanded && selectedConditions.isEmpty()) {
            AnalysisInfo.trackMedicalConditionSaved("no_medical_condition")
        }

        // Set comparison ignores order and duplicates, so [A, B] equals [B, A] and a reordered
        // selection is not saved.
        if (savedConditions.toSet() == selectedConditions.toSet()) {
            IxtevoLogger.debug("ReturningUserViewModelV2", "Medical condition preference not updated")
            return
        }

        if (selectedConditions.isNotEmpty()) {
            AnalysisInfo.trackMedicalConditionSaved("${selectedConditions.joinToString()}")
        }

        // The saved list is updated before the launch, and the coroutine saves copies taken
        // before it starts.
        _savedConditions.clear()
        _savedConditions.addAll(selectedConditions)

        val expandedToSave = isViewMoreExpanded
        val conditionsToSave = savedConditions.toList()
        val extraToSave = extraConditions.toList()
        viewModelScope.launch(dispatcher.io()) {
            saveUserPreferenceUseCase.saveMedicalConditions(
                expandedToSave,
                uiModel.profileData.medicalConditions,
                conditionsToSave,
                extraToSave
            )
        }
    }

    private fun saveWeightPreference() {
        // Example: (72, 5) gives 72.5, and in kg the text is "72.5" followed by the kg label.
        val uiWeight = _weightValue.value.first + 0.1 * _weightValue.value.second
        savedWeightUnit.value = _weightUnit.value
        val savedWeightText = uiWeight.toString() + if (savedWeightUnit.value == WeightUnit.KG) {
            " ${getApplication<Application>().getString(R.string.kg)}"
        } else {
            " ${getApplication<Application>().getString(R.string.pounds)}"
        }

        // A unit change alone changes the label and so counts as a change.
        if (savedWeightText != _weightText.value) {
            AnalysisInfo.trackWeightSaved(savedWeightText)
            viewModelScope.launch(dispatcher.io()) {
                saveUserPreferenceUseCase.saveWeight(savedWeightUnit.value, uiWeight)
            }
            // The text updates right after launching the write, without waiting for it to finish.
            _weightText.value = savedWeightText
        } else {
            IxtevoLogger.debug("ReturningUserViewModelV2", "Weight Preference not updated")
        }
    }

    private fun populateLanguageList() {
        // Preselects the saved language and resolves its name, so a saved language already counts
        // as filled.
        _selectedLanguage.value = uiModel.profileData.selectedLanguage
        if (!_selectedLanguage.value.isNullOrEmpty()) {
            _languageName.value =
                uiModel.profileData.languages[selectedLanguage] ?: "English"
        }
        var counter = 0

        // Walks keys in the map's iteration order. The first two are always listed. If the
        // selected key comes after them, every language is added, skipping duplicates, and the
        // method returns without a view more entry. With keys [en, es, fr, de], selecting fr lists
        // all four, while selecting en lists en, es and view more.
        for (key in uiModel.profileData.languages.keys) {
            val value = uiModel.profileData.languages[key] ?: "English"

            if (counter < 2) {
                _languageOptions.add(
                    Pair(
                        key,
                        value
                    )
                )
            } else if (key == _selectedLanguage.value) {
                // The selected language is not among the first two, so show every language
                uiModel.profileData.languages.forEach {
                    if (Pair(it.key, it.value) !in _languageOptions) {
                        _languageOptions.add(Pair(it.key, it.value))
                    }
                }
                return
            }

            counter++
        }

        // Reached when the selection is among the first two or absent, leaving the rest behind the
        // view more entry.
        _languageOptions.add(Pair(viewMoreText, viewMoreText))
    }

    /**
     * Saved selections fill both the selected and saved lists, so they start equal and a save is
     * skipped until the user edits.
     */
    private fun populateMedicalConditions() {
        uiModel.profileData.medicalConditions.forEach {
            _visibleConditions.add(it.name)
            defaultConditions.add(it.name)
        }
        uiModel.profileData.selectedMedicalConditions.forEach {
            _selectedConditions.add(it.name)
            _savedConditions.add(it.name)
        }
        uiModel.profileData.extraMedicalConditions.let { extraMedicalConditionList ->
            if (extraMedicalConditionList.isNotEmpty()) {
                _selectedConditions.addAll(extraMedicalConditionList)
                _savedConditions.addAll(extraMedicalConditionList)
                extraConditions.addAll(extraMedicalConditionList)
            }

            uiModel.profileData.hiddenMedicalConditions.let { hiddenMedicalConditionList ->
                if (hiddenMedicalConditionList.isNotEmpty() && extraMedicalConditionList.isEmpty()) {
                    _visibleConditions.add(viewMoreText)
                    hiddenConditions.addAll(hiddenMedicalConditionList)
                } else {
                    _visibleConditions.addAll(hiddenMedicalConditionList)
                    hiddenConditions.addAll(hiddenMedicalConditionList)
                }
            }
        }
    }

    private fun populateUiState() {
        // Guards the lateinit property before the three fill steps read it.
        if (::uiModel.isInitialized) {
            populateLanguageList()
            initWeightState()
            populateMedicalConditions()
        }
    }

    /**
     * A missing weight falls back to 80.0; the first text uses the kg label and the range matches
     * kg, so the stored weight is treated as kilograms.
     */
    private fun initWeightState() {
        _weightValue.value =
            ObvivioUtils.getWholeNumberAndDecimalPart(
                uiModel.profileData.weight
                    ?: 80.0
            )
        _weightText.value =
            (_weightValue.value.first + 0.1 * _weightValue.value.second).toString() + " ${
                getApplication<Application>().getString(R.string.kg)
            }"
        _weightRange.addAll(30..300)
        savedWeightUnit.value = WeightUnit.KG
        _weightUnit.value = WeightUnit.KG
    }
}
