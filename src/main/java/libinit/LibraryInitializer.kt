package libinit

import android.app.Application
import com.obvivio.basic.startup.IntercomInitializer
import com.obvivio.basic.startup.ProfileSharedPrefInitializer

/**
 * Starts, from ObvivioApp.initApp, the libraries that the app initializes directly rather than
 * through App Startup: the profile's shared preferences first, as the profile is read right
 * after, then Intercom.
 */
object LibraryInitializer {

    @JvmStatic
    fun initialize(application: Application) {
        ProfileSharedPrefInitializer().initialize(application)
        IntercomInitializer().initialize(application)
    }
}
