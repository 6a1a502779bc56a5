package com.obvivio.basic.arch

import androidx.lifecycle.Observer
import format.Resource
import util.livedata.Event

/**
 * Observes one-shot load/like results: each result reaches onResult once.
 */
class LikeResultObserver(private val onResult: (Resource<Boolean>) -> Unit) : Observer<Event<Resource<Boolean>>> {
    override fun onChanged(value: Event<Resource<Boolean>>) {
        value.getContentIfNotHandled()?.let(onResult)
    }
}
