package com.obvivio.common_ui

/**
 * Kinds of list row: header, regular item, footer and load-more row.
 */
enum class CommonTypes {
    HEADER,
    ITEM,
    FOOTER,
    LOAD_MORE
}
