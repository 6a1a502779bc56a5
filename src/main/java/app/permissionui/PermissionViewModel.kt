/*
 * Holds the permission screen's UI state and turns user actions and permission outcomes into
 * one-shot events for observers. Each action method posts to its own private SingleEventLiveData,
 * and callers read it through a matching read-only SingleEventSource property. The Compose state
 * starts at Loading and changes only through updateUiState, whose mapper returns the Success state
 * that screenType is read from.
 */
package app.permissionui

import analytics.SingleEventLiveData
import analytics.BaseSingleEventLiveData as SingleEventSource
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.obvivio.permission.common.utils.PermissionScreenType
import app.permission.ui.PermissionUiState
import viewmodel.BaseViewModel

open class PermissionViewModel : BaseViewModel() {

    /**
     * Mutable event streams stay private so only this class can post to them.
     */
    private val _requestEvents = SingleEventLiveData<Unit>()
    private val _settingsEvents = SingleEventLiveData<Unit>()
    private val _permissionResultEvents = SingleEventLiveData<Boolean>()
    private val _grantResultEvents = SingleEventLiveData<Boolean>()
    private val _skipClicks = SingleEventLiveData<Unit>()
    private val _enableClicks = SingleEventLiveData<Unit>()
    private val _enableCtaClicks = SingleEventLiveData<Unit>()
    /**
     * Starts as Loading, so screenType is null until updateUiState has run.
     */
    private val _uiState = mutableStateOf<PermissionUiState>(PermissionUiState.Loading)

    /**
     * Typed as the base source, so observers can subscribe but cannot post.
     */
    val requestEvents: SingleEventSource<Unit> get() = _requestEvents
    val settingsEvents: SingleEventSource<Unit> get() = _settingsEvents
    val permissionResultEvents: SingleEventSource<Boolean> get() = _permissionResultEvents
    val grantResultEvents: SingleEventSource<Boolean> get() = _grantResultEvents
    val uiState: State<PermissionUiState> get() = _uiState
    val skipClicks: SingleEventSource<Unit> get() = _skipClicks
    val enableClicks: SingleEventSource<Unit> get() = _enableClicks
    val enableCtaClicks: SingleEventSource<Unit> get() = _enableCtaClicks

    var isShouldRequest: Boolean = false

    /**
     * Derived on each read from uiState, so it is null for any state other than Success.
     */
    val screenType: PermissionScreenType?
        get() {
            val uiStateValue = uiState.value
            if (uiStateValue is PermissionUiState.Success) {
                return uiStateValue.permissionScreenType
            }

            return null
        }

    /** The screen's skip button. */
    fun skipPermission() {
        _skipClicks.postContent(Unit)
    }

    /** The screen's enable button: one event for its analytics, one for the action. */
    fun enableNotification() {
        _enableCtaClicks.postContent(Unit)
        _enableClicks.postContent(Unit)
    }

    /**
     * Posts whether the permission was requested; observers receive it through
     * permissionResultEvents.
     */
    fun sendPermissionResult(isRequested: Boolean) {
        _permissionResultEvents.postContent(isRequested)
    }

    fun sendGrantResult(isGranted: Boolean) {
        _grantResultEvents.postContent(isGranted)
    }

    fun sendRequestEvent() {
        _requestEvents.postContent(Unit)
    }

    /**
     * The mapper always yields a Success state, so after this call screenType is non-null.
     */
    fun updateUiState(
        uiStateInterface: UiStateMapper,
        screenType: PermissionScreenType
    ) {
        // Replacing the state value is what recomposes readers of uiState.
        _uiState.value = uiStateInterface.toUiState(screenType)
    }

    fun sendSettingsEvent() {
        _settingsEvents.postContent(Unit)
    }

    /**
     * The caller supplies the mapping from screen type to screen content, and the Success return
     * type is what lets screenType be read afterwards.
     */
    interface UiStateMapper {
        fun toUiState(screenType: PermissionScreenType): PermissionUiState.Success
    }

}
