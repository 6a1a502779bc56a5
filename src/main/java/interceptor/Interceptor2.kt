/*
 * Suspending interceptor whose chain supplies the HTTP request and a target Size, producing an
 * HttpResponse.
 */
package interceptor

import androidx.compose.ui.geometry.Size
import app.network.HttpRequest
import app.network.HttpResponse

interface Interceptor2 {
    suspend fun intercept(chain: Chain): HttpResponse

    interface Chain {
        val request: HttpRequest
        val size: Size
    }
}
