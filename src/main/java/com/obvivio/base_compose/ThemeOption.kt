/*
 * Enumerates two theme choices, NORMAL and BLACK, with no data or behavior attached.
 */
package com.obvivio.base_compose

enum class ThemeOption {
    NORMAL,
    BLACK
}
