/*
 * Turns an OkHttp HttpUrl into its string form; never returns null, options unused.
 */
package app.image.mapper

import utils.DeviceUtils2
import okhttp3.HttpUrl

class HttpUrlMapper : Mapper<HttpUrl, String> {

    override fun map(data: HttpUrl, options: DeviceUtils2): String {
        return data.toString()
    }
}
