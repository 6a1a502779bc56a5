package resinit

import androidx.annotation.AnyRes
import com.obvivio.base.BaseApplication

/**
 * Loads one of the app's resources by id at start, so that an install whose resources can't be
 * read shows up at once: the lookup throws Resources.NotFoundException, which the caller reports.
 */
object ResourceLoader {

    @JvmStatic
    fun load(@AnyRes resId: Int): String {
        return BaseApplication.getContext().resources.getResourceName(resId)
    }
}
