/*
 * Pairs an action string with an optional display model, which may be null.
 */
package app.caltatix

class CaltaTixAction(val action: String, val caltaTixDisplayModel: CaltaTixDisplayModel?)
