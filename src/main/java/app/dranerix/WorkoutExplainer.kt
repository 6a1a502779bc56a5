/*
 * Gson model for a workout explainer screen: header and title text, a banner image, focus-area
 * headings with their areas, a list of explainer items, and rest-day copy.
 */
package app.dranerix

import com.google.gson.annotations.SerializedName

class WorkoutExplainer {

    @SerializedName("header")
    var header: String? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set

    /** The explainer's banner image. */
    @SerializedName("image")
    var image: String? = null
        private set

    @SerializedName("focus_area_header")
    var focusAreaHeader: String? = null
        private set

    @SerializedName("focus_area_title")
    var focusAreaTitle: String? = null
        private set

    /**
     * Only Gson sets this and focusAreas; if the JSON omits the key or sends null, reading the
     * property throws UninitializedPropertyAccessException.
     */
    @SerializedName("description_list")
    lateinit var descriptionList: MutableList<ExplainerItem>
        private set

    @SerializedName("focus_areas")
    lateinit var focusAreas: MutableList<FocusArea>
        private set

    @SerializedName("rest_day_desc")
    var restDayDesc: String? = null
        private set

    @SerializedName("rest_day_title")
    var restDayTitle: String? = null
        private set
}
