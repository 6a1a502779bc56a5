/*
 * Pairs a status string with a list of display models.
 */
package app.caltatix

class CaltaTixResponse(val status: String, val data: List<CaltaTixDisplayModel>)
