package nutrition

/**
 * Calories are numeric, while the other nutrients are held as preformatted strings.
 */
data class NutrientInfo2(
    val calories: Double,
    val protein: String,
    val fats: String,
    val carbs: String,
    val fibre: String,
) {
    // Type tag; not part of equality or the constructor
    private val kind = "pfcf"
}
