/*
 * Question model read by Gson, which sets fields reflectively. The private setters keep other code
 * read-only, and keys missing from the JSON leave the initial defaults.
 */
package app.questions

import com.obvivio.basic.rest.models.Option
import com.google.gson.annotations.SerializedName

class ChoiceQuestion {
    @SerializedName("title")
    var title: String = ""
        private set

    @SerializedName("sub_title")
    var subTitle: String = ""
        private set

    @SerializedName("options")
    var options: List<Option>? = null
        private set

    @SerializedName("other_query_deep_link")
    var otherQueryDeepLink: String? = ""
        private set

    @SerializedName("text")
    var text: String? = ""
        private set

}
