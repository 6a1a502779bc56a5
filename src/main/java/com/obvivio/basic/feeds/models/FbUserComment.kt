/*
 * Gson-mapped reference to a user's comment, identified by feedId, id, postedAt and rdsId. Because
 * every constructor parameter has a default, Kotlin also emits a no-argument constructor.
 */
package com.obvivio.basic.feeds.models

import com.google.gson.annotations.SerializedName

class FbUserComment(feedId: String? = "", id: String? = "", postedAt: String = "", rdsId: String? = "") {

    @SerializedName("feedId")
    var feedId = feedId

    @SerializedName("id")
    var id = id

    @SerializedName("postedAt")
    var postedAt = postedAt

    @SerializedName("rdsId")
    var rdsId = rdsId

    /**
     * All four fields take part, and the exact-class check means subclasses never equal this
     * class. This makes instances usable as set members and map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FbUserComment

        if (feedId != other.feedId) return false
        if (id != other.id) return false
        if (postedAt != other.postedAt) return false
        if (rdsId != other.rdsId) return false

        return true
    }

    /**
     * postedAt is non-null and is hashed directly; each nullable field adds 0 when it is null.
     */
    override fun hashCode(): Int {
        var result = feedId?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + postedAt.hashCode()
        result = 31 * result + (rdsId?.hashCode() ?: 0)
        return result
    }
}
