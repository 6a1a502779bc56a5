/*
 * A request part backed by a file; its length is read from the file each time it is accessed.
 */
package com.cyvazo.android.common.http.model.part

import java.io.File

data class FilePart(
    override val name: String,
    override val contentType: String,
    override val contentEncoding: String? = null,
    val file: File
) : Part {

    override val length: Long
        get() = file.length()
}
