package startup

import android.app.Application
import com.google.android.play.core.splitcompat.SplitCompat

/**
 * Work the application does as soon as its base context is attached: makes the code and
 * resources of installed dynamic feature modules available to the app.
 */
object AttachHelper {
    @JvmStatic
    fun attach(application: Application) {
        SplitCompat.install(application)
    }
}
