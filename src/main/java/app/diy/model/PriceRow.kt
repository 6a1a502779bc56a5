/*
 * Mutable row with a required title and an optional subtitle and amount; the constructor is
 * internal to the module.
 */
package app.diy.model

class PriceRow internal constructor(var title: String, var subtitle: String?, var amount: String?)
