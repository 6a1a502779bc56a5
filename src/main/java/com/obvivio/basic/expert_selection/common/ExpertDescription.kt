/*
 * Holds expert description texts under the premier and regular keys, each split into diet, fitness
 * and yoga strings. Every setter is private, so only Gson deserialization writes them.
 */
package com.obvivio.basic.expert_selection.common

import com.google.gson.annotations.SerializedName

@Suppress("unused")
class ExpertDescription {

    @SerializedName("premier")
    var premier: ExpertDescriptionTexts? = null
        private set

    @SerializedName("regular")
    var regular: ExpertDescriptionTexts? = null
        private set

    class ExpertDescriptionTexts {
        @SerializedName("diet")
        var diet: String? = null
            private set

        @SerializedName("fitness")
        var fitness: String? = null
            private set

        @SerializedName("yoga")
        var yoga: String? = null
            private set
    }
}
