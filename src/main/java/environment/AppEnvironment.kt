package environment

import android.content.pm.ApplicationInfo
import com.obvivio.base.BaseApplication
import com.obvivio.base.rest.ApiUrls2

/**
 * Which kind of build is running. A release build is one that is not debuggable; a beta build is
 * a release build installed as a beta; the staging server is in use when the stored API host is
 * one of the staging hosts.
 */
object AppEnvironment {

    @JvmStatic
    fun isDebug(): Boolean =
        (BaseApplication.baseInstance.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    @JvmStatic
    fun isReleaseBuild(): Boolean = !isDebug()

    /** No beta channel is built from this tree. */
    @JvmStatic
    fun isBetaBuild(): Boolean = false

    @JvmStatic
    fun isStagingServer(): Boolean = ApiUrls2.isStaging()
}
