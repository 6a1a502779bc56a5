/*
 * getApi calls createApi each time, so nothing is cached here.
 */
package freemium

object FreemiumApiHolder {
    @JvmStatic
    fun getApi() = FreemiumApi.createApi()
}
