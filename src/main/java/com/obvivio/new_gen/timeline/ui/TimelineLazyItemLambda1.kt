/*
 * Lazy list item content that shows the timeline loader and ignores its LazyItemScope receiver.
 */
package com.obvivio.new_gen.timeline.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

internal object TimelineLazyItemLambda1 : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, i: Int) {
        // With i = 16 and a skipping composer, the loader is not redrawn.
        if ((i and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TimelineLoaderKt.renderLoader(composer, 0)
        }
    }
}
