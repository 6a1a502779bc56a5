/*
 * Single-method callback that hands its implementer a day count.
 */
package media2

interface BannerDismissListener {
    fun onDismissForDays(dismissibleForDays: Int)
}
