package palette

/**
 * The colours a themed screen draws with (as ARGB ints): the brand colours, what goes on them, the
 * background and surface, and the outline colour.
 */
class ColorPalette(
    private val primary: Int,
    private val onPrimary: Int,
    private val secondary: Int,
    private val onSecondary: Int,
    private val background: Int,
    private val surface: Int,
) {
    fun primaryColor(): Int = primary
    fun onPrimaryColor(): Int = onPrimary
    fun secondaryColor(): Int = secondary
    fun onSecondaryColor(): Int = onSecondary
    fun backgroundColor(): Int = background
    fun surfaceColor(): Int = surface

    /** Outlines use the primary colour. */
    fun strokeColor(): Int = primary
}
