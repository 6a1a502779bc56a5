/*
 * Compose state for a language picker; the chosen key is observable state that starts at the given
 * key, or at null for no choice.
 */
package survey

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import app.welcome.LanguageSelection

@Stable
class LanguageSelectionState(
    private val languages: List<LanguageSelection>,
    selectedLangKey: String?
) {
    private val selectedLanguageKey: MutableState<String?> = mutableStateOf(selectedLangKey)

    fun getLanguages(): List<LanguageSelection> = languages
    fun getSelectedLanguageKey(): State<String?> = selectedLanguageKey
    /**
     * Callers set this to true to freeze the choice, after which selectLanguage ignores every tap.
     */
    val locked = mutableStateOf(false)


    fun selectLanguage(value: LanguageSelection) {
        if (locked.value) return
        selectedLanguageKey.value = value.key
    }

}
