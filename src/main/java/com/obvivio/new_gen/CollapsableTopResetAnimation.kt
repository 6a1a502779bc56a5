/*
 * Coroutine block that animates the collapsing header back to a zero height offset, using the
 * scroll behavior's snap animation spec.
 */
package com.obvivio.new_gen

import com.obvivio.new_gen.growth.ui.CollapsingHeaderState
import com.obvivio.new_gen.growth.ui.animateToOffset
import kotlinx.coroutines.CoroutineScope
import toolbar.HeaderScrollBehavior

private class CollapsableTopResetAnimation(
    private val collapsingHeaderState: CollapsingHeaderState,
    private val scrollBehavior: HeaderScrollBehavior
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // No banner call follows, so only the header offset changes, unlike the snap block that
        // targets the offset limit.
        animateToOffset(
            0f,
            collapsingHeaderState,
            scrollBehavior.snapAnimationSpec
        )
    }
}
