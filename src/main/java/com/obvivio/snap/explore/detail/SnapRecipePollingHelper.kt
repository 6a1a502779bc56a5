package com.obvivio.snap.explore.detail

import com.obvivio.base.utils.CrashReporter as ErrorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.dalleria.GenerateRecipeRequest
import app.dalleria.LazyServiceHolder

class SnapRecipePollingHelper(
    private val scope: CoroutineScope,
    val apiService: LazyServiceHolder,
    val doRefresh: () -> Unit
) {
    // Checks the recipe status every 5 seconds until it is completed or failed
    private suspend fun doPollingInternal(imageId: Int) {
        try {
            delay(5000)
            val statusRes = apiService.service.getRecipeStatus(imageId)
            if (statusRes.status.equals("completed", ignoreCase = true) ||
                statusRes.status.equals("failed", ignoreCase = true)
            ) {
                doRefresh()
            } else {
                doPollingInternal(imageId)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            // Errors still trigger a refresh, so the screen leaves its generating state.
            doRefresh()
        }
    }

    fun startPolling(imageId: Int) {
        scope.launch(Dispatchers.IO) {
            // As in polling, a failure here is logged and still triggers a refresh, so the UI
            // does not keep showing that a recipe is generating.
            val initialStatusRes = try {
                apiService.service.generateRecipe(GenerateRecipeRequest(imageId = imageId))
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                doRefresh()
                return@launch
            }

            if (initialStatusRes.status.equals("completed", ignoreCase = true) ||
                initialStatusRes.status.equals("failed", ignoreCase = true)
            ) {
                // The recipe may be ready at once, in which case no status polling is done.
                doRefresh()
            } else {
                doPollingInternal(imageId)
            }
        }
    }
}
