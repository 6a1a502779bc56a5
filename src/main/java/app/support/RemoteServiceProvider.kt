/*
 * Contract that looks up service instances by Class, with timeout, cached, lazy or optional
 * variants, plus a readiness check.
 */
package app.support

interface RemoteServiceProvider {
    fun <T> getServiceWithTimeout(javaClass: Class<T>, timeoutInSeconds: Int): T
    fun isReady(): Boolean
    fun <T> getCachedService(javaClass: Class<T>): T
    fun <T> getLazyService(javaClass: Class<T>): T
    fun <T> getOptionalService(javaClass: Class<T>): T
}
