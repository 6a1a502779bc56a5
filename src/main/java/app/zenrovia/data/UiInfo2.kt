package app.zenrovia.data

import com.google.gson.annotations.SerializedName as c

/**
 * Holds only a nullable title; an absent "title" key leaves it null.
 */
class UiInfo2 {
    @c("title")
    var title: String? = null
}
