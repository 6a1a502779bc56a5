/*
 * PermissionViewModel that records which permission screen is shown by passing a
 * PermissionScreenProvider to updateUiState. The provider is built lazily on the first trackScreen
 * call and then reused.
 */
package app.permission2

import app.permission.PermissionScreenProvider
import app.permissionui.PermissionViewModel
import com.obvivio.permission.common.utils.PermissionScreenType

class PermissionScreenTracker : PermissionViewModel() {

    private val trackerLazy = lazy {
        createTracker()
    }

    private val tracker by trackerLazy

    private fun createTracker(): PermissionScreenProvider {
        return PermissionScreenProvider()
    }

    fun trackScreen(screenType: PermissionScreenType) {
        updateUiState(tracker, screenType)
    }
}
