package logging

import com.obvivio.base.AppLogger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Debug logging that costs nothing in a normal run: messages are built, and HTTP traffic is
 * logged, only while debug logging is on.
 */
object LazyLogger {
    private const val TAG = "debug-lazy"

    /**
     * Adds an HTTP logging interceptor to the client when debug logging is on.
     */
    @JvmStatic
    fun attach(builder: OkHttpClient.Builder) {
        if (AppLogger.isDebugEnabled()) {
            builder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        }
    }

    @JvmStatic
    fun log(message: () -> String) {
        if (AppLogger.isDebugEnabled()) {
            AppLogger.debug(TAG, message())
        }
    }

    @JvmStatic
    fun log(throwable: Throwable) {
        logThrowable(throwable)
    }

    @JvmStatic
    fun logThrowable(throwable: Throwable) {
        if (AppLogger.isDebugEnabled()) {
            AppLogger.debug(TAG, throwable.message ?: throwable.toString(), throwable)
        }
    }
}
