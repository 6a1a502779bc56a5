/*
 * Collects QuariRioInfoHolder values from a flow and passes each one unchanged to the activity's
 * onQuariRioData, which decides what to do with it.
 */
package com.obvivio.basic.assistant.activity

import app.loading.RiaLoadingInfo as QuariRioInfoHolder
import kotlinx.coroutines.flow.FlowCollector

internal class QuariRioDataCollector(private val activity: AssistantActivityV2) : FlowCollector<QuariRioInfoHolder> {

    override suspend fun emit(value: QuariRioInfoHolder) {
        handleLoaderData(value)
    }

    private fun handleLoaderData(loaderData: QuariRioInfoHolder) {
        activity.onQuariRioData(loaderData)
    }
}
