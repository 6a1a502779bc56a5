package com.obvivio.basic.assistant.actionable_views.model

import com.google.gson.annotations.SerializedName as c

class Entity(
        @c("value")
        var value: String?,
        @c("type")
        private var type: String?,
        @c("text")
        private var text: String?) {

    companion object {
        /**
         * One shared instance, so callers should not change its mutable value.
         */
        private val EMPTY: Entity = Entity("", "", "")

        fun getEmpty(): Entity {
            return EMPTY
        }
    }
}
