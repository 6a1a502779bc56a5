package app.adapters

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.basic.utils.ProfileUtils

/**
 * The group info screen's member rows over the members cursor its loader returns (the
 * group_members_info columns): each member's picture, or initials when there is none, and name.
 * The cursor belongs to the loader, so it is swapped here but never closed.
 */
class GroupMembersAdapter(
    context: Context,
    private var cursor: Cursor?
) : RecyclerView.Adapter<GroupMembersAdapter.MemberViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    fun setCursor(cursor: Cursor?) {
        this.cursor = cursor
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        return MemberViewHolder(inflater.inflate(R.layout.group_member_item, parent, false))
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val data = cursor ?: return
        if (!data.moveToPosition(position)) return
        val name = data.getString(data.getColumnIndexOrThrow("name")).orEmpty()
        val picture = data.getString(data.getColumnIndexOrThrow("profile_pic")).orEmpty()
        holder.name.text = name
        ProfileUtils.setRoundedUserImage(holder.avatar, name, picture)
    }

    override fun getItemCount(): Int = cursor?.count ?: 0

    class MemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.group_member_avatar)
        val name: TextView = view.findViewById(R.id.group_member_name)
    }
}
