/*
 * Coroutine block that, when the banner is visible, waits three seconds and then reports a timeout
 * to the controller; cancelling the coroutine during the wait skips the report.
 */
package com.obvivio.new_gen

import com.obvivio.new_gen.growth.GrowthTopBannerController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class BannerTimeoutWatcher(
    private val visible: Boolean,
    private val controller: GrowthTopBannerController
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (visible) {
            delay(3000L)
            controller.onBannerTimeout()
        }
    }
}
