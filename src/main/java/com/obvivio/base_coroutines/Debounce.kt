package com.obvivio.base_coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Wraps [action] so that a burst of calls runs it once, [waitMs] after the last call of the burst,
 * in [scope] (so it is dropped when the scope ends).
 */
fun debounce(waitMs: Long, scope: CoroutineScope, action: () -> Unit): () -> Unit {
    var pending: Job? = null
    return {
        pending?.cancel()
        pending = scope.launch {
            delay(waitMs)
            action()
        }
    }
}
