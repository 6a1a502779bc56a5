package permission.screens

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.permission.PermissionScreenProvider
import app.permission.ui.PermissionUiState
import com.obvivio.base.BaseApplication
import com.obvivio.permission.common.utils.PermissionScreenType
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Drives a permission screen (notifications or alarms) for the screen type it is shown for: the
 * screen asks for the permission through [requestEvents], the result comes back through
 * [sendPermissionResult] and [sendGrantResult], and a skip through [skipEvents]. Whether a
 * screen type's permission screen was shown before is kept on the device.
 */
class PermissionScreenController : ViewModel() {

    private val _requestEvents = EventLiveData<Unit>()
    private val _skipEvents = EventLiveData<Unit>()
    private val _permissionResultEvents = EventLiveData<Boolean>()
    private val _grantResultEvents = EventLiveData<Boolean>()

    val requestEvents: LiveData<Unit> get() = _requestEvents
    val skipEvents: LiveData<Unit> get() = _skipEvents
    val permissionResultEvents: LiveData<Boolean> get() = _permissionResultEvents
    val grantResultEvents: LiveData<Boolean> get() = _grantResultEvents

    private val _uiState = mutableStateOf<PermissionUiState>(PermissionUiState.Loading)

    /** What the permission sheet shows; Loading until its content is set. */
    val uiState: State<PermissionUiState> get() = _uiState

    /** The screen type last shown; null until [showScreen]. */
    var screenType: PermissionScreenType? = null
        private set

    /** Whether the shown screen asks for the permission as soon as it opens. */
    var shouldRequest: Boolean = false
        private set

    fun setShouldRequest(shouldRequest: Boolean) {
        this.shouldRequest = shouldRequest
    }

    /** Shows the permission screen for [screen] and remembers that it was shown. */
    fun showScreen(screen: PermissionScreenType) {
        screenType = screen
        _uiState.value = PermissionScreenProvider().toUiState(screen)
        prefs().edit().putBoolean(KEY_SHOWN_PREFIX + screen.name, true).apply()
    }

    /** True once the screen of the current type (any type when none is set) has been shown. */
    fun isAlreadyShown(): Boolean {
        val type = screenType
        return if (type != null) {
            prefs().getBoolean(KEY_SHOWN_PREFIX + type.name, false)
        } else {
            prefs().all.keys.any { it.startsWith(KEY_SHOWN_PREFIX) }
        }
    }

    fun sendRequestEvent() {
        _requestEvents.postValue(Unit)
    }

    fun sendSkipEvent() {
        _skipEvents.postValue(Unit)
    }

    /** The sheet's skip button. */
    fun skipPermission() {
        sendSkipEvent()
    }

    /** The sheet's enable button: the screen asks for the permission. */
    fun enableNotification() {
        sendRequestEvent()
    }

    /** Whether the user asked for the permission (true) or turned it away (false). */
    fun sendPermissionResult(isRequested: Boolean) {
        _permissionResultEvents.postValue(isRequested)
    }

    /** Whether the system granted the permission. */
    fun sendGrantResult(isGranted: Boolean) {
        _grantResultEvents.postValue(isGranted)
    }

    fun onPermissionResult(isGranted: Boolean) {
        sendGrantResult(isGranted)
    }

    private fun prefs() = BaseApplication.getInstance()
        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Hands each posted value to the observers once, not again on re-subscription. */
    private class EventLiveData<T> : MutableLiveData<T>() {
        private val pending = AtomicBoolean(false)

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner) { value ->
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value)
                }
            }
        }

        override fun setValue(value: T?) {
            pending.set(true)
            super.setValue(value)
        }
    }

    private companion object {
        const val PREFS_NAME = "permission_screens"
        const val KEY_SHOWN_PREFIX = "shown_"
    }
}
