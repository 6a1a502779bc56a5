/*
 * OkHttp interceptor that formats each outgoing request with RequestFormatter, hands the text to
 * the logger, then proceeds; this class does not log the response.
 */
package app.http

import logging.Logger2
import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor @JvmOverloads constructor(
    private val logger: Logger2,
    configuration: LoggingConfig = LoggingConfig(),
) : Interceptor {

    private val requestFormatter = RequestFormatter(configuration)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        requestFormatter.format(request).let(logger::log)
        return chain.proceed(request)
    }
}
