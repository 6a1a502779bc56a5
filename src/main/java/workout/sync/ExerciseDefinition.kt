/*
 * Gson model for one exercise definition in a sync payload, holding its codes, grouping,
 * description, a met value, linear, square and cubic coefficients, flags and a version. Setters
 * are private, so values come only from deserialization into the no-argument instance.
 */
package workout.sync

import com.google.gson.annotations.SerializedName

class ExerciseDefinition {
    @SerializedName("activity_code")
    var activityCode: String? = null
        private set

    @SerializedName("activity_group")
    var activityGroup: String? = null
        private set

    @SerializedName("id")
    var id: Int? = null
        private set

    @SerializedName("constant")
    var constant: String? = null
        private set

    /**
     * The coefficients and met are nullable, so a missing key stays null instead of becoming 0.
     */
    @SerializedName("cubic_coeff")
    var cubicCoeff: Double? = null
        private set

    @SerializedName("level")
    var level: String? = null
        private set

    @SerializedName("linear_coeff")
    var linearCoeff: Double? = null
        private set

    @SerializedName("description")
    var description: String? = null
        private set

    @SerializedName("category")
    var category: String? = null
        private set

    /**
     * Both flags default to false when the JSON omits them.
     */
    @SerializedName("distance_flag")
    var distanceFlag: Boolean = false
        private set

    @SerializedName("reps_flag")
    var repsFlag: Boolean = false
        private set

    @SerializedName("met")
    var met: Double? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("square_coeff")
    var squareCoeff: Double? = null
        private set

    /**
     * Non-null, unlike the other numeric fields, so a missing key yields 0.0.
     */
    @SerializedName("time_per_rep")
    var timePerRep: Double = 0.0
        private set

    /**
     * Defaults to 0 when the key is missing.
     */
    @SerializedName("version")
    var version: Int = 0
        private set

    @SerializedName("is_deleted")
    var isDeleted: Boolean = false
        private set
}
