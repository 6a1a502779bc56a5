package com.cyvazo.android.common.http.model.part

internal data class StringPart(
    override val name: String,
    override val contentType: String,
    val string: String
) : Part {

    /**
     * String parts never carry a content encoding.
     */
    override val contentEncoding: String?
        get() = null

    /**
     * Counts the string's characters, not its encoded bytes.
     */
    override val length: Long
        get() = string.length.toLong()
}
