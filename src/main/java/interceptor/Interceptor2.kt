package interceptor

import geometry.Size
import http.HttpRequest
import http.HttpResponse

/**
 * Suspending interceptor; each call gets a Chain exposing the request and a Size.
 */
interface Interceptor2 {
    suspend fun intercept(chain: Chain): HttpResponse

    interface Chain {
        val request: HttpRequest
        val size: Size
    }
}
