/*
 * Sends one product status update for a product name and status code through the analytics helper.
 * It shows an error toast when the update fails.
 */
package com.obvivio.basic.dashboard.new_gen

import app.address.model.ProductStatusRequest
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.utils.ObvivioUtils

internal class ProductStatusUpdateTask(
    private val productName: String,
    private val status: Int,
    private val model: NewGenDashboardViewModel,
) {

    suspend operator fun invoke() {
        try {
            val productStatusRequest = ProductStatusRequest(
                productName = productName,
                status = status,
            )

            val response = model.analyticsHelperOf.updateProductStatus(productStatusRequest)
            // A response that returns but is not successful only shows the toast and is not
            // logged.
            if (!response.isSuccessful) {
                ObvivioUtils.showErrorToast()
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ObvivioUtils.showErrorToast()
        }
    }
}
