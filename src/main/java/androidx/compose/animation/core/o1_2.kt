/*
 * Helpers for duration-based animation specs: play time in nanoseconds, end velocity through
 * n1_2.a, and d, which is always false because p1_2.a is.
 */
package androidx.compose.animation.core

object o1_2 {
    // Delay plus duration, converted from milliseconds to nanoseconds
    @JvmStatic
    fun <V : AnimationVector> a(
        spec: VectorizedDurationBasedAnimationSpec<V>,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): Long {
        // Scaling happens after the sum, so delay 100 and duration 300 give 400 × 1,000,000 =
        // 400,000,000 ns; the vector arguments are unused.
        return (spec.delayMillis + spec.durationMillis) * 1_000_000L
    }

    @JvmStatic
    fun <V : AnimationVector> b(
        spec: VectorizedDurationBasedAnimationSpec<V>,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): Long = a(spec, initialValue, targetValue, initialVelocity)

    @JvmStatic
    fun <V : AnimationVector> c(
        spec: VectorizedDurationBasedAnimationSpec<V>,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V = n1_2.a(spec, initialValue, targetValue, initialVelocity)

    @JvmStatic
    fun d(spec: VectorizedDurationBasedAnimationSpec<*>): Boolean = p1_2.a(spec)
}
