/*
 * Each invocation records an insights-screen analytics action named "view", tagged "version 2".
 */
package com.obvivio.snap.insights.presentation

import app.drararo.SnapAnalytics
import kotlinx.coroutines.CoroutineScope

internal class InsightScreenViewLogEffect {

    suspend operator fun invoke(scope: CoroutineScope) {
        SnapAnalytics.logInsightsScreenAction(
            action = "view",
            version = "version 2"
        )
    }
}
