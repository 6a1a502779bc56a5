/*
 * Mutable holder of two nullable strings, publicly settable unlike the Gson models.
 */
package app.coach.ui

class TextPairHolder {

    var first: String? = null
    var second: String? = null
}
