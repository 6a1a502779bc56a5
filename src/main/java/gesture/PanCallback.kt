/*
 * A single callback that takes a pan's x and y deltas.
 */
package gesture

interface PanCallback {
    fun onPan(dx: Float, dy: Float)
}
