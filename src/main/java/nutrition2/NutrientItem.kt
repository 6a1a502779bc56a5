/*
 * Immutable nutrient row: a name plus optional quantity, budget, description and balance.
 */
package nutrition2

import com.obvivio.basic.constants.UtilityConstants

class NutrientItem(
    val name: String,
    val quantity: String?,
    val budget: String?,
    val description: String?,
    val balance: UtilityConstants.NutrientBalance?
)
