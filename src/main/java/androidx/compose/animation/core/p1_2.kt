/*
 * For any finite vectorized spec, a and c always return false, while b gives the velocity at the
 * spec's end through n1_2.a.
 */
package androidx.compose.animation.core

object p1_2 {
    @JvmStatic
    fun a(spec: VectorizedFiniteAnimationSpec<*>): Boolean = false

    @JvmStatic
    fun <V : AnimationVector> b(
        spec: VectorizedFiniteAnimationSpec<V>,
        initialValue: V, targetValue: V, initialVelocity: V
    ): V = n1_2.a(spec, initialValue, targetValue, initialVelocity)

    @JvmStatic
    fun c(spec: VectorizedFiniteAnimationSpec<*>): Boolean = a(spec)
}
