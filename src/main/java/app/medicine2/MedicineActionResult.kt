/*
 * Medicine action outcome: success, or failure holding an optional HTTP code and message.
 */
package app.medicine2

sealed interface MedicineActionResult {
    data object Success : MedicineActionResult

    data class Failure(
        private val httpCode: Int? = null,
        private val message: String? = null
    ) : MedicineActionResult
}
