package com.obvivio.base.chucker

import okhttp3.OkHttpClient

/**
 * Hooks the Chucker HTTP inspector into the app's HTTP clients. The Chucker library is not part of
 * this build (no registry here serves it), so there is nothing to hook in and clients are left as
 * they are.
 */
object ChuckerHelper {

    @JvmStatic
    fun addChucker(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder

    /**
     * Shows or hides the inspector's notification as PersistentProfile's debug toggle says; with
     * no inspector in the build there is no notification to show.
     */
    @JvmStatic
    fun refreshNotification() {
    }

    /** Opens the inspector's screen; with no inspector in the build nothing opens. */
    @JvmStatic
    fun open(context: android.content.Context) {
    }
}
