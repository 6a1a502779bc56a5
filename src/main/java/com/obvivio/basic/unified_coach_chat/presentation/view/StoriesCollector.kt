/*
 * Passes each non-null OneConnectStories from a flow to the activity's updateStoriesOf. A null
 * emission triggers no call, so it causes no update.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view

import kotlinx.coroutines.flow.FlowCollector
import app.chat.models.OneConnectStories

class StoriesCollector(
    private val activity: ChannelActivity
)  : FlowCollector<OneConnectStories?> {

    override suspend fun emit(value: OneConnectStories?) {
        handleStories(value)
    }

    private suspend fun handleStories(it:OneConnectStories?){
        it?.let {
            activity.updateStoriesOf(it)
        }
    }

}
