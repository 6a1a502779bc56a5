package dalvatro

import com.google.gson.annotations.SerializedName as c

/**
 * viewType is non-null, while title, description and ctas may be null.
 */
data class DalvaTroMainResponse(@c("description") var description:String?,
                                    @c("title") var title:String?,
                                    @c("view_type") var viewType: String,
                                    @c("ctas") var activeChoices: List<DalvaTro>?)
