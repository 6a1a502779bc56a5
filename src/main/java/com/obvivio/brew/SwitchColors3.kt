package com.obvivio.brew

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Colors come back as State so that a component reading them recomposes when an implementation
 * animates or changes the value; checked and enabled are the only inputs, so one instance serves
 * every state of the switch.
 */
@Stable
interface SwitchColors3 {

    /**
     * Represents the color of the thumb, depending on [checked].
     *
     * @param checked whether the component is checked, or unchecked
     */
    @Composable
    fun thumbColor(checked: Boolean): State<Color>

    /**
     * Represents the color of the track, depending on [checked] and [enabled].
     *
     * @param checked whether the component is checked, or unchecked
     * @param enabled whether the component is enabled
     */
    @Composable
    fun trackColor(checked: Boolean, enabled: Boolean): State<Color>

    /**
     * Represents the color of the tick, depending on [checked] and [enabled].
     *
     * @param checked whether the component is checked, or unchecked
     * @param enabled whether the component is enabled
     */
    @Composable
    fun tickColor(checked: Boolean, enabled: Boolean): State<Color>
}
