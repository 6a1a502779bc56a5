package app.image.mapper

import android.net.Uri
import extensions.getFilePath
import extensions.isRemote
import utils.DeviceUtils2
import java.io.File

class FileUriMapper : Mapper<Uri, File> {

    private fun isFileUri(data: Uri): Boolean {
        // Accepts only local URIs with no scheme or "file" and an absolute path.
        return !data.isRemote() &&
            data.scheme.let { it == null || it == "file" } &&
            data.path.orEmpty().firstOrNull() == '/' &&
            data.getFilePath() != null // If the uri can't be mapped to a file path, bypass this mapper.
    }

    override fun map(data: Uri, options: DeviceUtils2): File? {
        if (!isFileUri(data)) return null
        // path is non-null here because isFileUri required it to start with '/'.
        return File(data.path!!)
    }
}
