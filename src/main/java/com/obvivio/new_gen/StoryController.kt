/*
 * Drives an auto-advancing story carousel. The story list is held in Compose state, and the
 * pager's page count follows the list size. Each call to onPageChanged logs the story once per id
 * and then restarts a ten-second progress animation. When that animation finishes, the next page
 * index is emitted on a flow for the UI to scroll to. Nothing else in this class starts the
 * animation, so the UI must call onPageChanged after every page change to keep advancing.
 */
package com.obvivio.new_gen

import eventflow.ChannelFactory
import eventflow.EventChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import analytics2.NextGenAnalytics
import app.dashboard.model3.GrowthData
import app.collections.immutable.ImmutableList2

@Stable
class StoryController {

    private val storiesState = mutableStateOf<ImmutableList2<GrowthData>?>(null)
    val stories: State<ImmutableList2<GrowthData>?>
        get() = storiesState

    fun clearStories() {
        storiesState.value = null
    }

    /**
     * The lambda reads storiesState, so the page count tracks the current list, and a null list
     * gives 0 pages.
     */
    val pagerState: PagerState = UpdatablePagerState {
        storiesState.value?.size ?: 0
    }
    private val pageChangeEmitter: EventChannel<Int> = ChannelFactory.create<Int>()
    /**
     * receiveAsFlow hands each emitted page to a single collector, so only one screen should
     * collect it.
     */
    val pageChanges: Flow<Int> = pageChangeEmitter.receiveAsFlow()

    /**
     * This is a plain set, not state, and neither clearStories nor setStories empties it. A story
     * id is therefore tracked at most once per controller.
     */
    private val viewedStoryIds = mutableSetOf<String>()

    private val progressAnimatable = Animatable(0f)
    val progress: State<Float> = progressAnimatable.asState()

    /**
     * A null list clears the stories. A non-null list is stored only when nothing is set yet or
     * when it differs by equals.
     */
    fun setStories(newList: ImmutableList2<GrowthData>?) {
        when {
            newList == null -> {
                storiesState.value = null
            }

            storiesState.value == null -> {
                storiesState.value = newList
            }

            storiesState.value != newList -> {
                storiesState.value = newList
            }

            else -> {
            }
        }
    }

    // Fills the progress bar over ten seconds, then requests the next page (wrapping to the first).
    private suspend fun runProgressAnimation() {
        progressAnimatable.snapTo(0f)
        // animateTo suspends for the full duration. A new onPageChanged call starts another
        // animation on the same Animatable, which cancels this one, so the stale page never emits.
        progressAnimatable.animateTo(1f, animationSpec = tween(10000, easing = LinearEasing))
        // For example, with 5 pages and current page 4, the next page is (4+1)%5 = 0. Nothing is
        // requested if pageCount is 0.
        val pageCount = pagerState.pageCount
        if (pageCount == 0) return
        val nextPage = (pagerState.currentPage + 1) % pageCount
        progressAnimatable.snapTo(0f)
        pageChangeEmitter.emit(nextPage)
    }

    suspend fun onPageChanged(currentPage: Int) {
        // Stories without an eventName are not tracked, but their progress still runs.
        stories.value?.getOrNull(currentPage)?.let { story ->
            val storyId = story.eventName ?: return@let
            if (storyId !in viewedStoryIds) {
                NextGenAnalytics.trackGrowthDbCarousel(storyId)
                viewedStoryIds.add(storyId)
            }
        }
        runProgressAnimation()
    }
}

private class UpdatablePagerState(
    updatedPageCount: () -> Int
) : PagerState() {

    /**
     * The lambda is kept in state and called on every pageCount read, so the count is never
     * cached.
     */
    private var pageCountState = mutableStateOf(updatedPageCount)

    override val pageCount: Int
        get() = pageCountState.value.invoke()
}
