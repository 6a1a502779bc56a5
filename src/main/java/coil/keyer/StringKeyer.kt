/*
 * Keys the data by its string form and never returns null.
 */
package coil.keyer

import imagedata.ImageData
import imagerequest.ImageOptions

class StringKeyer : Keyer<ImageData> {

    override fun key(data: ImageData, options: ImageOptions): String {
        return data.toString()
    }
}
