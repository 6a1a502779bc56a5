package app.showcase

/**
 * Told when a plan has a single payment option to offer instead of a list of SKUs: the option's
 * label and the payment link it opens.
 */
interface ApplyAndPair {
    fun onSingleOptionSelected(text: String?, paymentLink: String?)
}
