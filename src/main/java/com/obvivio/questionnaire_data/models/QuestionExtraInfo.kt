package com.obvivio.questionnaire_data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Input settings of a questionnaire question: the kind of answer a text question takes and its
 * bounds, the rating bar's stars and steps, and the levels that name a rating.
 * Numbers arrive as text where the screens parse them themselves.
 */
@Parcelize
class QuestionExtraInfo(
    @SerializedName("answer_type")
    val answerType: String? = null,
    @SerializedName("min_value")
    val minValue: String? = null,
    @SerializedName("max_value")
    val maxValue: String? = null,
    @SerializedName("step_size")
    val stepSize: String? = null,
    @SerializedName("min_rating")
    val minRating: String? = null,
    @SerializedName("num_stars")
    val numStars: String? = null,
    @SerializedName("rating_values")
    val ratingValues: List<Int> = emptyList(),
    @SerializedName("level_data")
    val levelData: List<LevelData>? = null
) : Parcelable {

    /** A named band of ratings, e.g. "Detractor" for 0..6. */
    @Parcelize
    class LevelData(
        @SerializedName("name")
        val name: String = "",
        @SerializedName("range")
        val range: LevelRange = LevelRange()
    ) : Parcelable

    @Parcelize
    class LevelRange(
        @SerializedName("min_value")
        val minValue: Int = 0,
        @SerializedName("max_value")
        val maxValue: Int = 0
    ) : Parcelable
}
