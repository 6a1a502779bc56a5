/*
 * Compares two lists of message UI models for DiffUtil. Items match by localId, or when a message
 * at the same position in equal-size lists goes from streaming to finished with unchanged text;
 * contents match only when localId, text and dismissed all agree.
 */
package assistant.followup

import androidx.recyclerview.widget.DiffUtil
import com.obvivio.basic.assistant.model.MessageUIModel

class MessageDiffCallback(
    private val oldList: List<MessageUIModel>,
    private val newList: List<MessageUIModel>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        // E.g. position 4 in two 10-item lists counts as the same item even with different
        // localIds, so DiffUtil reports a change rather than a removal and insertion.
        val isStreamingFinished =
            oldList.size == newList.size &&
                    oldItemPosition == newItemPosition &&
                    oldItem.isStreaming &&
                    !newItem.isStreaming &&
                    oldItem.text == newItem.text

        return oldItem.localId == newItem.localId || isStreamingFinished
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return oldItem.localId == newItem.localId &&
                oldItem.text == newItem.text &&
                oldItem.dismissed == newItem.dismissed
    }
}
