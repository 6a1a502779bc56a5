/*
 * Load state for preferences data; only Success carries a value.
 */
package app.ui.state2

import app.guide.ui.PreferencesUIData

sealed class DataState {
    data object Loading : DataState()
    data class Success(val data: PreferencesUIData) : DataState()
    data object Error : DataState()
}
