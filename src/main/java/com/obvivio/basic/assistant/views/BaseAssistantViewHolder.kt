package com.obvivio.basic.assistant.views

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.ContextMenu
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.MessageUIModel

/**
 * Base of the assistant chat's streaming rows (StreamingUserMessageVH, StreamingAssistantMessageVH ...), written
 * from them and the adapters that bind them: a row is bound through [setUpView] (the holders override it or
 * [bind]) and shown or hidden through [setVisible] (or [setShowProgress]); a long press offers the row as context,
 * as the assistant's other rows do.
 */
abstract class BaseAssistantViewHolder<VB : ViewBinding>(
    private val binding: VB,
    protected val linkMovement: LinkMovementMethod
) : RecyclerView.ViewHolder(binding.root), View.OnCreateContextMenuListener {

    fun binding(): VB = binding

    /** The context of the row's views (StreamingQuariRioVH loads its texts and their adapter with it). */
    fun context(): Context = binding.root.context

    open fun setUpView(message: MessageUIModel, prevMessage: MessageUIModel?, isLastMessage: Boolean) {
        bind(message, prevMessage, isLastMessage)
    }

    open fun bind(message: MessageUIModel, prevMessage: MessageUIModel?, isLastMessage: Boolean) {
    }

    open fun setVisible(show: Boolean) {
        setShowProgress(show)
    }

    open fun setShowProgress(show: Boolean) {
    }

    override fun onCreateContextMenu(menu: ContextMenu?, view: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        val adapterPosition = view?.getTag(R.id.message_position_tag) as? Int ?: -1
        if (adapterPosition >= 0 && menu != null) {
            menu.add(adapterPosition, R.id.menu_use_as_context, 0, R.string.use_this_as_context)
        }
    }
}
