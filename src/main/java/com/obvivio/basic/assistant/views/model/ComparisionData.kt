/*
 * Gson card model for comparing foods: a list of Foods entries, each with an image, title,
 * subtitle, action string and isWinner flag. toString prints every field.
 */
package com.obvivio.basic.assistant.views.model

import com.google.gson.annotations.SerializedName

class ComparisionData : BaseVHData {
    @SerializedName("foods")
    var foods: List<Foods>? = null
        private set

    override fun toString(): String {
        return "ComparisionData(foods=$foods)"
    }

    class Foods {
        @SerializedName("image")
        var image: String? = null
            private set

        @SerializedName("title")
        var title: String? = null
            private set

        @SerializedName("subtitle")
        var subtitle: String? = null
            private set

        @SerializedName("action")
        var action: String? = null
            private set

        /**
         * Defaults to false, so an entry without is_winner in the JSON is treated as not the
         * winner.
         */
        @SerializedName("is_winner")
        var isWinner: Boolean = false
            private set

        override fun toString(): String {
            return "Foods(image=$image, title=$title, subtitle=$subtitle, action=$action, isWinner=$isWinner)"
        }
    }
}
