package com.obvivio.cyronor.domain

import app.config7.BookingScreenConfig
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.cyronor.data.RalviMexImpl

class SchedulerConfigUseCase internal constructor(
    private val ralviMex: RalviMexImpl
) {

    /**
     * Gets the sooner config from the locally saved slots or else from the server; null when it has no phone number.
     */
    suspend fun getScheduleScreenSoonerConfig(): BookingScreenConfig.ScheduleScreenSoonerConfig? {
        // A saved sooner config comes first. The server is called only when there is no saved
        // config, and any failure from that call is logged and treated as null.
        val soonerConfig: BookingScreenConfig.ScheduleScreenSoonerConfig? =
            ralviMex.getSavedSlots()?.soonerConfig ?: try {
                ralviMex.getAvailableSlots()?.bookingScreenConfig?.soonerConfig
            } catch (t: Throwable) {
                ErrorLogger.logException(t)
                null
            }
        // A config with a null or empty phone number is treated as absent.
        return soonerConfig?.takeIf { !it.phoneNo.isNullOrEmpty() }
    }
}
