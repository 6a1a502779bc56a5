/*
 * Loads the one-tap section of the stored app config and exposes it as two Compose states, one for
 * the OB panel and one for quick messages. Each load call launches on the IO dispatcher, sets a
 * loading state, then ends in Success or falls back to empty or idle. selectSubOption replaces the
 * OB state with the picked option, getSelectedOptionText reads its trimmed prefill text back, and
 * resetOBState clears it.
 */
package com.obvivio.basic.assistant.topthreeob

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.assistant.topthreeob.QuickMessagesState.IdleQuickMessages
import com.obvivio.basic.assistant.topthreeob.QuickMessagesState.LoadingQuickMessages
import com.obvivio.basic.assistant.topthreeob.TopThreeOBState.EmptyState
import com.obvivio.basic.assistant.topthreeob.TopThreeOBState.LoadingState
import com.obvivio.basic.assistant.topthreeob.TopThreeOBState.OnSubOptionSelected
import com.obvivio.basic.persistence.AppConfigPreference
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import fasting.options.FoodSearchOption
import fasting.options.OptionGroup

class TopThreeOBViewModel : ViewModel() {

    /**
     * Resolved on first access, which happens inside the IO coroutine of whichever load runs
     * first.
     */
    private val prefs by lazy {
        AppConfigPreference.getInstance()
    }

    /**
     * Writable only here; the UI reads the State view below.
     */
    private val _obState = mutableStateOf<TopThreeOBState>(EmptyState)
    val obState: State<TopThreeOBState> = _obState

    private val _quickMessagesState = mutableStateOf<QuickMessagesState>(IdleQuickMessages)
    val quickMessagesState: State<QuickMessagesState> = _quickMessagesState

    /**
     * Plain property, not snapshot state, so changing it does not trigger recomposition.
     */
    var inputText = ""

    /**
     * Nullable receiver lets the config chain end in one call. The list index becomes each
     * option's first argument, so three options are numbered 0, 1 and 2.
     */
    private fun OneTapPromptsConfig.OBConfig?.toOBData(): OptionGroup? {
        if (this == null) return null
        return OptionGroup(
            iconUrl = icon,
            title = title,
            subTitle = subText,
            options = options.mapIndexed { index, option ->
                FoodSearchOption(
                    index,
                    option.text,
                    option.startIcon,
                    option.type,
                    option.subOptions.toImmutableList(),
                    option.prefillText.orEmpty(),
                    option.deeplink.orEmpty()
                )
            }.toImmutableList()
        )
    }

    // A missing or empty list yields null
    private fun List<OneTapPromptsConfig.Option>?.toQuickMessages(): ImmutableList<FoodSearchOption>? {
        if (this.isNullOrEmpty()) return null
        // Same mapping as toOBData, so a null prefillText or deeplink becomes an empty string.
        return this.mapIndexed { index, option ->
            FoodSearchOption(
                index,
                option.text,
                option.startIcon,
                option.type,
                option.subOptions.toImmutableList(),
                option.prefillText.orEmpty(),
                option.deeplink.orEmpty()
            )
        }.toImmutableList()
    }

    fun getSelectedOptionText(): String? {
        // The safe cast yields null in any other state, so text exists only between
        // selectSubOption and a reset or reload.
        return (_obState.value as? OnSubOptionSelected)?.option?.preFillText?.trim()
    }

    fun selectSubOption(option: FoodSearchOption) {
        _obState.value = OnSubOptionSelected(option)
    }

    fun resetOBState() {
        _obState.value = EmptyState
    }

    fun getOBData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _obState.value = LoadingState
                val obConfig = prefs.getAppConfigData2()
                    ?.assistantConfig?.oneTapConfig?.obConfig?.toOBData()
                // A null at any link of the chain lands here and, like an exception, leaves
                // EmptyState after logging.
                if (obConfig != null) {
                    _obState.value = TopThreeOBState.Success(obConfig)
                } else {
                    ErrorLogger.logException(Exception("OB Data is null"))
                    _obState.value = EmptyState
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                _obState.value = EmptyState
            }
        }
    }

    fun getQuickMsgData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _quickMessagesState.value = LoadingQuickMessages

                val messages = prefs.getAppConfigData2()
                    ?.assistantConfig
                    ?.oneTapConfig
                    ?.quickMessages
                    ?.toQuickMessages()

                if (messages != null) {
                    _quickMessagesState.value = QuickMessagesState.Success(messages)
                } else {
                    // A missing or empty list returns to idle without logging.
                    _quickMessagesState.value = IdleQuickMessages
                }
            } catch (e: Exception) {
                // Failures also return to idle, and nothing is logged here.
                _quickMessagesState.value = IdleQuickMessages
            }
        }
    }
}
