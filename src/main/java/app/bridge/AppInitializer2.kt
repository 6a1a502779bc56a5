/*
 * Exposes the given application's context and sends initialize and release to AppComponentHolder.
 * The context is read from the application again on every access.
 */
package app.bridge

import android.content.Context
import app.support.AppContextHolder
import com.obvivio.base.BaseApplication

class AppInitializer2(private val application: BaseApplication) : AppContextHolder {
    override val context: Context get() = application.applicationContext
    override fun initialize() = BaseApplication.AppComponentHolder.initialize()
    override fun release() = BaseApplication.AppComponentHolder.release()
}
