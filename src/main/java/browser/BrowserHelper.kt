package browser

import android.content.Context
import com.obvivio.basic.utils.ObvivioUtils

/**
 * Opens a link in the browser (an ACTION_VIEW of the url, through ObvivioUtils.openUrl), as the internal test screen
 * asks Koin for it.
 */
class BrowserHelper {

    fun openInBrowser(context: Context, url: String) {
        ObvivioUtils.openUrl(context, url)
    }
}
