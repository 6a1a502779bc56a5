/*
 * Calls WaterLogApi.syncWaterLogData(false) on each emitted value and ignores the emitted string.
 */
package com.obvivio.basic.dashboard.custom_view

import com.obvivio.base.rx.AbstractApiObserver
import com.obvivio.basic.rest.WaterLogApi

class WaterLogSyncSubscriber internal constructor() : AbstractApiObserver<String>() {
    override fun onNext(query: String) {
        WaterLogApi.syncWaterLogData(false)
    }
}
