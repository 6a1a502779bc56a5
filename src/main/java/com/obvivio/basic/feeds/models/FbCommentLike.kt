/*
 * Models a like on a comment for Firebase Realtime Database, mapped through the PropertyName
 * accessors. The two-argument constructor copies the user's id as text into userId, and also sets
 * the comment id and the user info; the empty constructor is the one Firebase uses when reading.
 */
package com.obvivio.basic.feeds.models

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@Keep
@IgnoreExtraProperties
class FbCommentLike {
    @get:PropertyName("userId")
    @set:PropertyName("userId")
    var userId: Any? = null
        get() = field as String?
        set(value) {
            field = helperSet(value)
        }

    @get:PropertyName("commentId")
    @set:PropertyName("commentId")
    var commentId: String? = ""

    @get:PropertyName("userInfo")
    @set:PropertyName("userInfo")
    var userInfo: User? = null

    var date: Any? = null

    constructor() {
    }

    constructor(userInfo: User?, commentId: String) {
        userInfo?.let {
            this.userId = "${it.userId}"
        }
        this.commentId = commentId
        this.userInfo = userInfo
    }

    // Stores the user id as a String; only Long and String values are accepted.
    private fun <T> helperSet(v: T): String {
        val s: String
        when (v) {
            is Long -> {
                s = v.toString()
            }
            is String -> {
                s = v
            }
            else -> throw IllegalArgumentException()
        }
        return s
    }
}
