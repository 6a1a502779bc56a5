/*
 * Three like states, each paired with the lowercase string held in status.
 */
package com.ixtevo.ai_diet_plan.data.model

enum class LikeStatus(val status: String) {
    LIKE("like"),
    UNLIKE("unlike"),
    DISLIKE("dislike")
}
