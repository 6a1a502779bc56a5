/*
 * Holds metadata for one attachment, with upload flag and progress kept as mutable fields outside
 * the constructor. The File constructor derives the Uri, mime type, coarse type, size and title
 * from the given file.
 */
package attachments

import android.content.Context
import android.net.Uri
import file.provider.StreamFileUriHelper
import fileutils.AnalyticsUtils2
import java.io.File

data class AttachmentMetaData(
    var uri: Uri? = null,
    var type: String? = null,
    var mimeType: String? = null,
    var title: String? = null,
    var file: File? = null,
    private var extraData: Map<String, Any> = emptyMap()
) {

    var isUploaded = false
    var progress = 0
    var lastModified = 0L
    var size = 0L

    constructor(context: Context, file: File) : this(
        uri = StreamFileUriHelper().getUriForFile2(context, file),
        file = file
    ) {

        mimeType = AnalyticsUtils2.getMimeType(file)
        type = getAttachmentType(mimeType)

        size = file.length()
        title = file.name
    }

    /**
     * Matches on the prefix only: "image/png" gives "image", "video/mp4" gives "video", and a null
     * or any other mime type gives "file".
     */
    private fun getAttachmentType(mimeType: String?): String {
        return if (mimeType?.startsWith("image") == true) {
            "image"
        } else if (mimeType?.startsWith("video") == true) {
            "video"
        } else {
            "file"
        }
    }
}
