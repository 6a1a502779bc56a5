/*
 * Exposes prefetch as a static call through a companion object implementing Initialization. Each
 * call builds a new PreFetchManager and returns its PrefetchResponse directly, keeping no state
 * between calls.
 */
package com.amazon.android.amazonpay.operation

import android.content.Context
import com.amazon.android.apay.common.model.PrefetchRequest
import com.amazon.android.apay.common.model.PrefetchResponse
import com.amazon.android.apay.common.resource.Initialization
import com.amazon.android.apay.upi.manager.PreFetchManager
import kotlin.jvm.JvmStatic

class AmazonPayUPI {
    companion object : Initialization {
        @JvmStatic
        override fun prefetch(
            prefetchRequest: PrefetchRequest,
            context: Context
        ): PrefetchResponse {
            return PreFetchManager().preFetch(prefetchRequest, context)
        }
    }
}
