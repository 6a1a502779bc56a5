/*
 * Four screen-size categories, declared from Small up to XLarge.
 */
package com.obvivio.brew.utils

enum class ScreenSize {
    Small,
    Medium,
    Large,
    XLarge
}
