package app.branch

import android.content.Context
import io.branch.referral.Branch

/** Turns on Branch's debug logging; called for debug builds before the Branch session starts. */
object DebugHelper {

    @JvmStatic
    fun enable(context: Context) {
        Branch.enableLogging()
    }
}
