/*
 * Shakes by driving the given Animatable to 0 through keyframes that swing between -4 and 4;
 * playShake suspends until the run ends.
 */
package app.ui.effects

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.Stable

@Stable
class ShakeAnimation(
  private val offsetX: Animatable<Float, AnimationVector1D>,
  durationMillis: Int,
  easing: Easing,
) {

  private val shakeSpec: AnimationSpec<Float> = keyframes<Float> {
    this.durationMillis = durationMillis
    // Keyframe i sits at (durationMillis / 10) * i, using integer division. For 500 ms, i = 1..8
    // gives -4, 0, 4, -4, 0, 4, -4, 0 at 50 through 400 ms.
    for (i in 1..8) {
      when (i % 3) {
        1 -> -SHAKE_KEYFRAMES_FACTOR
        0 -> SHAKE_KEYFRAMES_FACTOR
        else -> 0f
      } at (durationMillis / 10) * i with easing
    }
  }

  suspend fun playShake() {
    offsetX.animateTo(0f, shakeSpec)
  }

  private companion object {
    const val SHAKE_KEYFRAMES_FACTOR = 4f
  }
}
