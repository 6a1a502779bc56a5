/*
 * Retrofit endpoint that fetches the web bottom sheet config for a key, as a map of config data
 * keyed by string.
 */
package obvivio.webconfig

import com.obvivio.basic.web_bottom_sheet.WebBottomSheetConfigData
import retrofit2.http.GET
import retrofit2.http.Query

interface WebViewConfigApi {
    @GET("/api/v1/app_config/webview_bottomsheet_config")
    suspend fun getWebViewBottomSheetConfig(@Query("key") key: String): Map<String, WebBottomSheetConfigData>
}
