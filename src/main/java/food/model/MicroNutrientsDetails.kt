package food.model

import com.google.gson.annotations.SerializedName as c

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
    @c("calcium") var calcium: Double?,
    @c("iron") var iron: Double?,
    @c("zinc") var zinc: Double?,
    @c("magnesium") var magnesium: Double?,
    @c("cholesterol") var cholesterol: Double?,
)
