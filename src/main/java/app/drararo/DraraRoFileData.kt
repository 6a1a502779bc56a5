/*
 * One media image: its content Uri, display name and time added.
 */
package app.drararo

import android.net.Uri

data class DraraRoFileData(
    val uri: Uri,
    val fileName: String,
    val fileCreationTimeInMilliseconds: Long
)
