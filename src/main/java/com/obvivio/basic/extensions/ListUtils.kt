package com.obvivio.basic.extensions

/** Small list checks. */
object ListUtils {

    /** Whether [list] holds [value] exactly; a null list or value holds nothing. */
    @JvmStatic
    fun contains(list: List<String>?, value: String?): Boolean = list != null && value != null && list.contains(value)
}
