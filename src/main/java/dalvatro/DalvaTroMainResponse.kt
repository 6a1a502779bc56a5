package dalvatro

import ed.c

/**
 * viewType is non-null, while title, description and ctas may be null.
 */
data class DalvaTroMainResponse(@c("description") var description:String?,
                                    @c("title") var title:String?,
                                    @c("view_type") var viewType: String,
                                    @c("ctas") var activeChoices: List<DalvaTro>?)
