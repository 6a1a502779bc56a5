/*
 * Returns a new PriceRow on each call, so a caller can change it without affecting other rows.
 */
package app.diy.model

object PriceRowFactory {
    fun emptyPriceRow(): PriceRow {
        return PriceRow(
            "",
            null,
            null
        )
    }
}
