/*
 * Each invocation records an insights-screen analytics action named "error", tagged "version 2".
 */
package com.obvivio.snap.insights.presentation

import app.drararo.SnapAnalytics
import kotlinx.coroutines.CoroutineScope

internal class InsightScreenErrorLogEffect {

    suspend operator fun invoke(scope: CoroutineScope) {
        SnapAnalytics.logInsightsScreenAction(
            action = "error",
            version = "version 2"
        )
    }
}
