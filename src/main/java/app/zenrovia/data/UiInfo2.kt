package app.zenrovia.data

import ed.c

/**
 * Holds only a nullable title; an absent "title" key leaves it null.
 */
class UiInfo2 {
    @c("title")
    var title: String? = null
}
