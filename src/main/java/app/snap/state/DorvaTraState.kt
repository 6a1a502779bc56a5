/*
 * Keeps Compose snapshot state for a visibility flag, a size, an offset and a list of rectangles,
 * so composables that read them recompose when they change. setBounds writes the size and offset
 * together, and replaceBoxes swaps out the whole rectangle list.
 */
package app.snap.state

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.IntOffset

@Stable
class DorvaTraState {
    private var visible by mutableStateOf(value = false)
    private val boxes = mutableStateListOf<IntSegmentation>()
    private var size by mutableStateOf(value = IntSize.Zero)
    private var offset by mutableStateOf(value = IntOffset.Zero)

    val isVisible
        get() = visible

    fun setBounds (size: IntSize, offset: IntOffset) {
        this.size = size
        this.offset = offset
    }

    fun replaceBoxes (boxes: List<IntSegmentation>) {
        // Clearing first means the list ends up holding exactly the given boxes rather than
        // appending to old ones.
        if (this.boxes.isNotEmpty()) this.boxes.removeAll { true }
        this.boxes.addAll(boxes)
    }

    /**
     * Returns the live observable list itself, so callers see later replacements.
     */
    fun getBoxes(): SnapshotStateList<IntSegmentation> = boxes
}
