/*
 * Mutable nutrient record whose text fields start as null, plus a percentage that defaults to 0.0.
 */
package nutrition2

import com.obvivio.basic.constants.UtilityConstants

class RenteTorData {
    var name: String? = null
    var quantity: String? = null
    var budget: String? = null
    var description: String? = null
    var balance: UtilityConstants.NutrientBalance? = null
    var percentage: Double = 0.0
}
