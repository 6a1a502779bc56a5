/*
 * Coroutine block that asks the home screen controller to scroll to the index given at
 * construction.
 */
package com.obvivio.new_gen

import kotlinx.coroutines.CoroutineScope

private class IndexScrollAction(
    private val controller: HomeScreenController,
    private val index: Int
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        controller.scrollToIndex(targetIndex = index)
    }
}
