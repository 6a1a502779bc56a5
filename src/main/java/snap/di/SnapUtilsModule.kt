/*
 * Supplies the Snap API, preferences and toggle utilities; the latter two come from their classes'
 * shared accessors.
 */
package snap.di

import app.snap.data.SnapPreferences
import com.obvivio.snap.auto.DraraRoToggleUtils
import snap.api2.SnapApi

class SnapUtilsModule {
    fun provideSnapConfig(): SnapApi {
        return SnapApi.createApi()
    }

    fun providePreferences(): SnapPreferences {
        return SnapPreferences.instance
    }

    fun provideDraraRoToggleUtils(): DraraRoToggleUtils {
        return DraraRoToggleUtils.getInstance()
    }
}
