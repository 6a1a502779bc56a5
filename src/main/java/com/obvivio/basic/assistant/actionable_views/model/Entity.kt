/*
 * Gson-mapped entity; type and text are private, so only value is reachable from outside.
 */
package com.obvivio.basic.assistant.actionable_views.model

import com.google.gson.annotations.SerializedName

class Entity(
        @SerializedName("value")
        var value: String?,
        @SerializedName("type")
        private var type: String?,
        @SerializedName("text")
        private var text: String?) {

    companion object {
        private val EMPTY: Entity = Entity("", "", "")

        /**
         * Every call returns the same instance, so a changed value is seen by all callers.
         */
        fun getEmpty(): Entity {
            return EMPTY
        }
    }
}
