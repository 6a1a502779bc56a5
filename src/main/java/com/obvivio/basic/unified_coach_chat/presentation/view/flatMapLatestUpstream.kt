/*
 * Casts the given value to Answer and re-emits every item of its toFlow() into the collector,
 * suspending until that flow completes; a value that is not an Answer throws ClassCastException.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import state.Answer

suspend fun flatMapLatestUpstream(
    collector:FlowCollector<Any?>,
    it:Any
){
    collector.emitAll(
        (it as Answer).toFlow()
    )
}
