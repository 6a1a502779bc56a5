/*
 * Records a "pro_coach_click" analytics event through EventLogger when invoked; the coroutine
 * scope argument is ignored.
 */
package com.obvivio.returninguser.presentation.screens

import com.obvivio.base.utils.EventLogger
import kotlinx.coroutines.CoroutineScope

class BookConsultationProCoachClickLog : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        EventLogger.logEvent("pro_coach_click")
    }
}
