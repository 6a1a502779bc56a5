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
     * Counts the string's encoded bytes, not its characters.
     */
    override val length: Long
        get() = string.toByteArray(Charsets.UTF_8).size.toLong()
}
