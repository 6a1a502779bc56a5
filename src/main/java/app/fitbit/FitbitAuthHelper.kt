package app.fitbit

import android.content.Context
import com.obvivio.base.rest.ApiUrls2

/**
 * Stand-in for the Fitbit sign-in: Fitbit's own authorisation can't be had here, so the page that
 * connects Fitbit is the app's backend one, beside the fitbit/sync and fitbit/disconnect endpoints
 * (MainApi), which the local stand-in server answers.
 */
object FitbitAuthHelper {
    @JvmStatic
    fun getAuthUrl(context: Context): String = ApiUrls2.getBaseUrl() + "fitbit/connect/"
}
