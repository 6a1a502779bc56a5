/*
 * Contract for an object that tracks drag offsets against a threshold, reports left or right
 * swipes and can be reset.
 */
package ixvovio

import androidx.compose.ui.geometry.Offset
import com.obvivio.math.geometry.Direction

interface IxvoVioDragListener {
    val threshold: Float
    val offsetX: Float
    val offsetY: Float
    val isDragging: Boolean

    fun onSwipeLeft()
    fun onSwipeRight()
    fun onDrag(dragAmount: Offset)
    fun onDragEnd()
    fun reset()
    fun getDirection(): Direction
}
