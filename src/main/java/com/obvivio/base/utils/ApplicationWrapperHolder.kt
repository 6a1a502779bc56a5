/*
 * Keeps one registered AppContextHolder and exposes its context. Reading context throws until
 * setApplicationWrapper has run, while the two notify calls quietly return null instead.
 */
package com.obvivio.base.utils

import android.content.Context
import app.support.AppContextHolder

/**
 * Provides access to the application context and lifecycle hooks
 * through the registered [AppContextHolder].
 */
object ApplicationWrapperHolder {

    private var applicationWrapper: AppContextHolder? = null

    @JvmStatic
    val context: Context
        @Throws(IllegalStateException::class)
        get() = applicationWrapper?.context
            ?: throw IllegalStateException("ApplicationWrapper is not initialized")

    fun setApplicationWrapper(applicationWrapper: AppContextHolder) {
        this.applicationWrapper = applicationWrapper
    }

    /**
     * Returns null without any call when no holder is registered; otherwise it forwards to the
     * holder and yields its Unit.
     */
    fun notifyStart(): Unit? = applicationWrapper?.release()

    fun notifyStop(): Unit? = applicationWrapper?.initialize()
}
