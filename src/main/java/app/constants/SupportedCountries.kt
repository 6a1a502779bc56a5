/*
 * Shared list of lowercase country names, exposed as a static Java field.
 */
package app.constants

object SupportedCountries {
    @JvmField
    val countries = listOf("malaysia", "singapore", "brunei", "indonesia")
}
