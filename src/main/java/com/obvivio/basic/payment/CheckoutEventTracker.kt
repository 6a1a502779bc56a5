package com.obvivio.basic.payment

import android.os.SystemClock
import com.obvivio.base.utils.CleverTapUtils2

/**
 * Times one checkout visit: start notes the plan and when the screen opened, stop sends the
 * seconds spent on checkout as a "plan_checkout" event. A stop without a start sends nothing.
 */
class CheckoutEventTracker {

    private var planId = 0
    private var isUpgrade = false
    private var startedAt = 0L

    fun start(planId: Int, isUpgrade: Boolean) {
        this.planId = planId
        this.isUpgrade = isUpgrade
        startedAt = SystemClock.elapsedRealtime()
    }

    fun stop() {
        if (startedAt == 0L) return
        val params = HashMap<String, Any>(3)
        params["plan_id"] = planId
        params["is_upgrade"] = isUpgrade
        params["time_spent_seconds"] = (SystemClock.elapsedRealtime() - startedAt) / 1000
        CleverTapUtils2.sendEventWithMap("plan_checkout", params)
        startedAt = 0L
    }
}
