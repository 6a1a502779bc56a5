package palette

/**
 * The colours a themed screen draws with (as ARGB ints): the brand colours, what goes on them, the
 * background and surface, the text colours, and the outline colour.
 */
class ColorPalette(
    private val primary: Int,
    private val onPrimary: Int,
    private val secondary: Int,
    private val onSecondary: Int,
    val background: Int,
    private val surface: Int,
    private val textPrimary: Int,
    private val textSecondary: Int,
) {
    fun primaryColor(): Int = primary
    fun onPrimaryColor(): Int = onPrimary
    fun secondaryColor(): Int = secondary
    fun onSecondaryColor(): Int = onSecondary
    fun backgroundColor(): Int = background
    fun surfaceColor(): Int = surface

    /** Outlines use the primary colour. */
    fun strokeColor(): Int = primary

    /** Accents (progress, the next button) use the primary colour. */
    val accentColor: Int get() = primary
    val backgroundColor: Int get() = background

    /** Titles, option labels and typed text. */
    val textColor: Int get() = textPrimary
    val primaryTextColor: Int get() = textPrimary
    val titleText: Int get() = textPrimary
    val inputText: Int get() = textPrimary

    /** Subtitles and the back button. */
    val subtextColor: Int get() = textSecondary
    val secondaryTextColor: Int get() = textSecondary
    val backButtonColor: Int get() = textSecondary
}
