package com.obvivio.base.utils

import app.support.RemoteServiceProvider

/**
 * Holds the [RemoteServiceProvider] used to obtain service instances.
 * It is set via [setApiWrapper].
 */
object ApiWrapperHolder {
    /**
     * Stays null until setApiWrapper runs; every getter below throws until then.
     */
    private var apiWrapper: RemoteServiceProvider? = null

    /**
     * A null from the provider also falls through to the elvis operator, so it surfaces as the
     * same "not initialized" exception.
     */
    fun <T> getService(javaClass: Class<T>): T? =
        apiWrapper?.getLazyService(javaClass)
            ?: throw IllegalStateException("ApiWrapper is not initialized")

    fun <T> getCachedService(javaClass: Class<T>): T? =
        apiWrapper?.getCachedService(javaClass)
            ?: throw IllegalStateException("ApiWrapper is not initialized")

    fun <T> getServiceWithTimeout(javaClass: Class<T>, timeoutInSeconds: Int): T? =
        apiWrapper?.getServiceWithTimeout(javaClass, timeoutInSeconds)
            ?: throw IllegalStateException("ApiWrapper is not initialized")

    /**
     * Throws only when no provider is set; a null from the optional lookup is returned as is.
     */
    fun <T> getServiceSafe(javaClass: Class<T>): T? =
        (apiWrapper ?: throw IllegalStateException("ApiWrapper is not initialized"))
            .getOptionalService(javaClass)

    fun setApiWrapper(apiWrapper: RemoteServiceProvider) {
        this.apiWrapper = apiWrapper
    }

    fun isInitialized(): Boolean {
        // Is false both when no provider is set and when the set provider is not yet ready.
        return apiWrapper?.isReady() ?: false
    }
}
