package chat.attachment.preview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.models.Attachment

/**
 * The superclass gets the item view's root view, while the private view field keeps the view as
 * passed in.
 */
public abstract class AttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView.rootView) {
    private val view: View = itemView
    public val context: Context = itemView.context

    /**
     * Binds the given attachment to the views.
     */
    public abstract fun bind(attachment: Attachment)

    /**
     * Releases the resources that have been allocated during binding.
     */
    public open fun unbind() {
        /* no-op */
    }
}
