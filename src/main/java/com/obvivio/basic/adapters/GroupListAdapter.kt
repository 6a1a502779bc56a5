package com.obvivio.basic.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.R
import com.obvivio.basic.activities.GroupChatActivity
import com.obvivio.basic.helpers.GroupChatDbHelper
import com.obvivio.basic.models.GroupInfo

/**
 * The user's group chats as rows: picture, name and, when [showUnreadCount], the unread message
 * count the group notifications keep. A row opens the group's chat; [sourceId] is reported as the
 * chat's source. With [activeOnly] the groups the user is no longer an active member of
 * (GroupChatDbHelper.isGroupActive) are left out.
 */
open class GroupListAdapter @JvmOverloads constructor(
    private val context: Context,
    groups: List<GroupInfo>?,
    private val sourceId: String,
    private val showUnreadCount: Boolean,
    private val activeOnly: Boolean = false,
) : RecyclerView.Adapter<GroupListAdapter.GroupViewHolder>() {

    private val groups = ArrayList<GroupInfo>()

    init {
        fill(groups)
    }

    private fun fill(items: List<GroupInfo>?) {
        groups.clear()
        items.orEmpty().filterTo(groups) {
            !activeOnly || GroupChatDbHelper.isGroupActive(context, it.grpId.toString())
        }
    }

    fun setGroups(groups: List<GroupInfo>?) {
        fill(groups)
        notifyDataSetChanged()
    }

    fun setItems(items: List<GroupInfo>?) = setGroups(items)

    fun updateGroups(items: List<GroupInfo>?) = setGroups(items)

    override fun getItemCount(): Int = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder =
        GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.group_list_row, parent, false))

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        holder.bind(groups[position])
    }

    inner class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.groupListImage)
        private val name: TextView = view.findViewById(R.id.groupListName)
        private val unread: TextView = view.findViewById(R.id.groupListUnread)

        fun bind(group: GroupInfo) {
            name.text = group.displayName ?: group.name
            ImageLoader2.loadImage(context, group.imageUrl, image)
            val unreadCount = if (showUnreadCount) {
                GroupChatDbHelper.getUnreadCount(context.contentResolver, group.grpId.toString())
            } else {
                0
            }
            unread.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
            unread.text = unreadCount.toString()
            itemView.setOnClickListener {
                CleverTapUtils2.sendEventWithExtra("view_chat", "source", sourceId)
                GroupChatActivity.start(context, group.grpId.toString())
            }
        }
    }
}
