package ui.font

import io.getstream.chat.android.ui.font.TextStyle

/**
 * Holds a reference to the current TextStyle configuration.
 */
internal class TextStyleHolder {
    /**
     * Starts as null, so isStyleEnabled() returns false and getStyle() returns null until a style
     * is held.
     */
    private var style: TextStyle? = null

    /**
     * Checks if a custom font style is enabled.
     *
     * @return `true` if a style has been set and is enabled, `false` otherwise
     */
    fun isStyleEnabled(): Boolean = style?.i() == true

    /**
     * Retrieves the current TextStyle, or null if not configured.
     */
    fun getStyle(): TextStyle? = style
}
