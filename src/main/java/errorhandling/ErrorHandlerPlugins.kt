package errorhandling

import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

/**
 * Sets where RxJava sends errors that no subscriber could receive.
 */
object ErrorHandlerPlugins {
    @JvmStatic
    fun setErrorHandler(handler: Consumer<in Throwable>) {
        RxJavaPlugins.setErrorHandler(handler)
    }
}
