package permissionviewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvivio.base.BaseApplication
import com.obvivio.permission.common.utils.PermissionScreenType
import permissionuistate.UiStateInterface

/**
 * Base of the permission sheets' view models: it sets the screen type the sheet is shown for and
 * remembers, on the device, that the sheet of this kind was shown.
 */
abstract class BasePermissionViewModel : ViewModel() {

    private val _uiState = MutableLiveData<UiStateInterface>()
    val uiState: LiveData<UiStateInterface> get() = _uiState

    /** The screen type the sheet was last shown for; null until one is set. */
    val screenType: PermissionScreenType?
        get() = _uiState.value?.screenType

    /** Sets the screen type on [uiStateInterface], publishes it and records the sheet as shown. */
    fun applyScreenType(uiStateInterface: UiStateInterface, screenType: PermissionScreenType) {
        uiStateInterface.screenType = screenType
        _uiState.value = uiStateInterface
        prefs().edit().putBoolean(shownKey(), true).apply()
    }

    fun updateUiState(uiStateInterface: UiStateInterface, screenType: PermissionScreenType) {
        applyScreenType(uiStateInterface, screenType)
    }

    /** True once a sheet of this kind has been shown on this device. */
    fun wasSheetShown(): Boolean = prefs().getBoolean(shownKey(), false)

    private fun shownKey() = "sheet_shown_" + javaClass.simpleName

    private fun prefs() = BaseApplication.getInstance()
        .getSharedPreferences("permission_sheets", Context.MODE_PRIVATE)
}
