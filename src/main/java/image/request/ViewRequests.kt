package image.request

import android.view.View
import coil3.request.ViewTargetRequestManager
import image.view.ViewTargetTagKey

/** Get or create the [ViewTargetRequestManager] for this [View]. */
internal val View.requestManager: ViewTargetRequestManager
    get() {
        // Check the tag first.
        (getTag(ViewTargetTagKey.requestManager) as? ViewTargetRequestManager)?.let { return it }

        // The unlocked read is the fast path. The second read under the view's lock stops two
        // threads from each creating and attaching a manager.
        synchronized(this) {
            // Check the tag again.
            (getTag(ViewTargetTagKey.requestManager) as? ViewTargetRequestManager)?.let { return it }

            // Create and attach a new request manager.
            return ViewTargetRequestManager(this).apply {
                addOnAttachStateChangeListener(this)
                // The tag makes every later lookup return this same instance.
                setTag(ViewTargetTagKey.requestManager, this)
            }
        }
    }
