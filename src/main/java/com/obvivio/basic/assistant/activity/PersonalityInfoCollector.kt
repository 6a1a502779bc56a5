/*
 * Collects personality info from a flow and notifies the activity whenever a value with at least
 * one personality arrives, ignoring null or empty values.
 */
package com.obvivio.basic.assistant.activity

import com.obvivio.basic.assistant.personality.domain.model.RiaPersonalityInfo
import kotlinx.coroutines.flow.FlowCollector

internal class PersonalityInfoCollector(private val activity: AssistantActivityV2) : FlowCollector<RiaPersonalityInfo?> {

    override suspend fun emit(value: RiaPersonalityInfo?) {
        handlePersonality(value)
    }

    private fun handlePersonality(info: RiaPersonalityInfo?) {
        if (info != null && info.personalities.isNotEmpty()) {
            activity.onPersonalitiesLoaded()
        }
    }
}
