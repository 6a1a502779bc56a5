/*
 * Passes deep links to the application object from AppComponentHolder and returns its Boolean as
 * is. The scheme it reports is the base app URL from ApiUrls2.
 */
package app.bridge

import android.content.Context
import app.support.DeepLinkHandler
import com.obvivio.base.BaseApplication
import com.obvivio.base.rest.ApiUrls2

class AppDeepLinkHandler : DeepLinkHandler {
    override fun handleDeepLink(context: Context, deepLink: String, source: String?): Boolean {
        return BaseApplication.AppComponentHolder.getApplication()
            .handleDeepLink(context, deepLink, source)
    }

    override fun getScheme(): String {
        return ApiUrls2.getVeryBaseAppUrl()
    }
}
