package formatting

import java.util.Locale

/**
 * Formats CGM scores for the score rings (event history rows, the score header, insight cards):
 * a whole number, written with the device's digits.
 */
object CgmFormatter {
    @JvmStatic
    fun format(score: Int): String = String.format(Locale.getDefault(), "%d", score)
}
