/*
 * Renders an assistant message as a vertical list of text rows, optionally led by a title row.
 * bindMessage binds the shared message part and stores whether rating is allowed. It then parses
 * the native-view parameters into ListData and rebuilds the rows in the container.
 * onCreateContextMenu later reads the stored flag to decide whether to offer the helpful and
 * not-helpful entries.
 */
package com.obvivio.basic.assistant.views

import android.text.method.LinkMovementMethod
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.model.ListData
import com.obvivio.basic.utils.ObvivioUtils
import app.binding3.IncludeLinearBinding
import app.binding3.SingleTextBinding9
import json.GsonProvider

class ListViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
) : BaseMessageViewHolder<IncludeLinearBinding>(
    IncludeLinearBinding.inflate(layoutInflater, parent, false), linkMovement
) {

    private val inflater: LayoutInflater = layoutInflater
    /**
     * Both colors are resolved once at construction and reused for every bind.
     */
    private val titleColor = ContextCompat.getColor(context, R.color.listTitleColor)
    private val itemColor = ContextCompat.getColor(context, R.color.listItemColor)
    /**
     * This is rewritten on every bind from the message, so a long press reflects the message that
     * is currently bound.
     */
    private var mContextMenuEnabled = true

    init {
        // Registers this holder to build the long-press context menu for the whole message.
        binding.root.setOnCreateContextMenuListener(this)
    }

    override fun onCreateContextMenu(
        menu: ContextMenu?,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        // The base entries come first, and the rating entries are appended after them only when
        // rating is enabled.
        super.onCreateContextMenu(menu, v, menuInfo)

        if (mContextMenuEnabled && menu != null) {
            menu.add(0, R.id.helpful, 0, R.string.helpfulLabel)
            menu.add(
                0,
                R.id.not_helpful,
                0,
                R.string.notHelpfulLabel
            )
        }
    }

    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        bindCommonMessage(binding.viewAssistantMsg, message)

        mContextMenuEnabled = message.shouldShowRating

        val params = message.messageExtras?.extras?.nativeView?.parameters
        // Parse errors are reported and the container is hidden, leaving the shared message part
        // shown.
        val item: ListData = try {
            GsonProvider.gson().fromJson(params, ListData::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            binding.llContainer?.visibility = View.GONE
            return
        }

        binding.llContainer.apply {
            // An empty list hides the container even when a title is present, and returns before
            // the old rows are removed.
            if (item.data.isEmpty()) {
                visibility = View.GONE
                return
            }
            visibility = View.VISIBLE
            // The holder is reused across messages, so rows from the previous bind are cleared
            // before new ones are added. For example, a title plus three entries gives four rows,
            // with the title first.
            removeAllViews()
            if (!ObvivioUtils.isEmpty(item.title)) {
                SingleTextBinding9.inflate(inflater, this, false).apply {
                    this.titleText.text = item.title
                    this.titleText.setTextColor(titleColor)
                    addView(root)
                }
            }

            item.data.forEach {
                SingleTextBinding9.inflate(inflater, this, false).apply {
                    this.titleText.text = it
                    this.titleText.setTextColor(itemColor)
                    addView(root)
                }
            }
        }
    }

    override fun setRootVisible(show: Boolean) {
        binding.viewAssistantMsg.header.root.visibility = if (show) View.VISIBLE else View.GONE
    }
}
