package com.obvivio.basic.arch

import androidx.lifecycle.Observer
import util.livedata.Event

/**
 * Observes one-shot click events: each click reaches onClick once, also after the observer is
 * re-attached (a configuration change does not replay it).
 */
class ClickObserver(private val onClick: (Unit) -> Unit) : Observer<Event<Unit>> {
    override fun onChanged(value: Event<Unit>) {
        value.getContentIfNotHandled()?.let(onClick)
    }
}
