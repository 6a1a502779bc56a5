/*
 * Coroutine block that asks the home screen controller to scroll back to index 0.
 */
package com.obvivio.new_gen

import kotlinx.coroutines.CoroutineScope

private class TopScrollAction(
    private val controller: HomeScreenController
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        controller.scrollToIndex(targetIndex = 0)
    }
}
