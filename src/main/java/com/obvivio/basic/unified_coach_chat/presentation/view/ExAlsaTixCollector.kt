/*
 * Forwards each ExAlsaTixUIData that a flow emits straight to the activity's
 * setupExPremiumNudgeUI, so the nudge is set up again for every value collected.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view

import kotlinx.coroutines.flow.FlowCollector
import app.chat.models.ExAlsaTixUIData
import nudge.setupExPremiumNudgeUI

class ExAlsaTixCollector(
    private val activity: ChannelActivity
)  : FlowCollector<ExAlsaTixUIData> {

    override suspend fun emit(value: ExAlsaTixUIData) {
        handleExAlsaTix(value)
    }

    private suspend fun handleExAlsaTix(it:ExAlsaTixUIData){
        activity.setupExPremiumNudgeUI(it)
    }

}
