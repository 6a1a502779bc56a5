package intercom

import androidx.lifecycle.Lifecycle

/** Follows a screen's lifecycle where Intercom is off (see `com.obvivio.basic.IntercomOffDelegateImpl`). */
interface IntercomOffDelegate {
    fun observeLifecycle(lifecycle: Lifecycle)
}
