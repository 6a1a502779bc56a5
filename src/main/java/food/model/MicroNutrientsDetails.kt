package food.model

import com.google.gson.annotations.SerializedName

/**
 * Data class representing the details of various micronutrients.
 *
 * @property calcium The amount of calcium. Null if data is not available.
 * @property iron The amount of iron. Null if data is not available.
 * @property zinc The amount of zinc. Null if data is not available.
 * @property magnesium The amount of magnesium. Null if data is not available.
 * @property cholesterol The amount of cholesterol. Null if data is not available.
 */
data class MicroNutrientsDetails(
    @SerializedName("calcium") var calcium: Double?,
    @SerializedName("iron") var iron: Double?,
    @SerializedName("zinc") var zinc: Double?,
    @SerializedName("magnesium") var magnesium: Double?,
    @SerializedName("cholesterol") var cholesterol: Double?,
)
