/*
 * Gson model of a response with a title, a description, a required view type, and call-to-action
 * entries read from the ctas key.
 */
package dalvatro

import com.google.gson.annotations.SerializedName

data class DalvaTroMainResponse(@SerializedName("description") var description:String?,
                                    @SerializedName("title") var title:String?,
                                    @SerializedName("view_type") var viewType: String,
                                    @SerializedName("ctas") var activeChoices: List<DalvaTro>?)
