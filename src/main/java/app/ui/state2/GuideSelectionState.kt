/*
 * Holds the guide selection screen's state; only the success state carries guides, as an immutable
 * list.
 */
package app.ui.state2

import app.guide.ui.GeneratingUIData
import app.guide.ui.GuideUIData

// GuideSelection states
sealed class GuideSelectionState {
    /**
     * The constructor is private, so only this class's own code can build an instance.
     */
    class GeneratingState private constructor(
        val generationData: GeneratingUIData,
    ) : GuideSelectionState()

    data class Success(val guides: kotlinx.collections.immutable.ImmutableList<GuideUIData>) : GuideSelectionState()

    data object Loading : GuideSelectionState()

    data object Error : GuideSelectionState()
}
