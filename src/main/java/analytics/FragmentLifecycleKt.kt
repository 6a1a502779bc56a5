package analytics

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

/**
 * Returns true if the fragment's view lifecycle is at least started.
 */
val Fragment.isViewStarted
    get() = viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
