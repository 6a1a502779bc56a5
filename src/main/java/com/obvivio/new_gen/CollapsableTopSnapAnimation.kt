/*
 * Coroutine block that moves the collapsing header to its height offset limit with the snap
 * animation spec, then dismisses the growth banner.
 */
package com.obvivio.new_gen

import com.obvivio.new_gen.growth.GrowthTopBannerController
import com.obvivio.new_gen.growth.ui.CollapsingHeaderState
import com.obvivio.new_gen.growth.ui.animateToOffset
import kotlinx.coroutines.CoroutineScope
import toolbar.HeaderScrollBehavior

private class CollapsableTopSnapAnimation(
    private val collapsingHeaderState: CollapsingHeaderState,
    private val scrollBehavior: HeaderScrollBehavior,
    private val bannerController: GrowthTopBannerController
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        animateToOffset(
            collapsingHeaderState.getHeightOffsetLimit(),
            collapsingHeaderState,
            scrollBehavior.snapAnimationSpec
        )
        // This runs only after animateToOffset returns, so the banner is dismissed once the header
        // has reached the offset limit.
        bannerController.dismissBanner()
    }
}
