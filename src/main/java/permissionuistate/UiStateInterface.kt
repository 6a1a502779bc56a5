package permissionuistate

import com.obvivio.permission.common.utils.PermissionScreenType

/** The state of a permission sheet: the screen type it is shown for (null before it is set). */
class UiStateInterface {
    var screenType: PermissionScreenType? = null
}
