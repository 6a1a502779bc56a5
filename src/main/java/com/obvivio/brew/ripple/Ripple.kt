/*
 * Bridges a ripple effect to Compose's Indication contract: subclasses build the instance, while
 * this class resolves color and alpha from the current ripple theme and routes each interaction
 * from the source to that instance. Color and alpha reach the instance as remembered State
 * objects, so it reads later values without being recreated.
 */
package com.obvivio.brew.ripple

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.unit.Dp
import alpha.RippleAlpha

@Stable
internal abstract class Ripple(
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: State<Color>
) : Indication {
  /** Create a [RippleInstance] for each usage of the indication. */
  @Composable
  abstract fun createInstance(
      interactionSource: InteractionSource,
      bounded: Boolean,
      radius: Dp,
      color: State<Color>,
      rippleAlpha: State<RippleAlpha>
  ): RippleInstance

  @Composable
  final override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
    val theme = LocalRippleTheme.current
    // An unspecified color, such as Color.Unspecified passed by the caller, falls back to the
    // theme's default color.
    val color =
      color.value.takeOrElse {
        theme.defaultColor()
      }
    val colorState = rememberUpdatedState(color)
    val rippleAlpha = rememberUpdatedState(theme.rippleAlpha())

    val instance =
      createInstance(interactionSource, bounded, radius, colorState, rippleAlpha)
    // Keyed on instance and source, so a new instance or source cancels the old collection and
    // starts one on the new pair; release and cancel end the press they carry.
    LaunchedEffect(instance, interactionSource) {
      interactionSource.interactions.collect { interaction ->
        when (interaction) {
          is PressInteraction.Press -> instance.handlePress(interaction, this)
          is PressInteraction.Release -> instance.endPress(interaction.press)
          is PressInteraction.Cancel -> instance.endPress(interaction.press)
          else -> instance.handleInteraction(interaction, this)
        }
      }
    }
    return instance
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Ripple) return false

    if (bounded != other.bounded) return false
    if (radius != other.radius) return false
    // Compares the State holders themselves, not their current values.
    if (color != other.color) return false

    return true
  }

  override fun hashCode(): Int {
    var result = bounded.hashCode()
    result = 31 * result + radius.hashCode()
    result = 31 * result + color.hashCode()
    return result
  }
}
