package app.actions

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.basic.utils.AppUtils

/**
 * Fetches the pending app actions from the server and hands them to the action handler. Without a
 * context the application's is used.
 */
object ActionsHelper {

    @JvmStatic
    fun fetchActions(context: Context?) {
        AppUtils.checkAndProcessAppActions(context ?: BaseApplication.getInstance(), false)
    }
}
