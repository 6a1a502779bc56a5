// Part of the Dornetia stand-in (see Dornetia.kt): what the app implements to make purchases.
package com.dornetia.sdk.delegate.subscription_controller

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.dornetia.sdk.delegate.PurchaseResult
import com.dornetia.sdk.delegate.RestorationResult

interface PurchaseController {
    suspend fun purchase(
        activity: Activity,
        productDetails: ProductDetails,
        basePlanId: String?,
        offerId: String?,
    ): PurchaseResult

    suspend fun restorePurchases(): RestorationResult
}
