/*
 * Mutable start and end integers, both starting at 0.
 */
package app.support.issues

class RangeState {
    var start: Int = 0
    var end: Int = 0
}
