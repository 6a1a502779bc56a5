package chat.ui.options

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding6.UserAvatarItemBinding
import extensions.layoutInflater
import io.getstream.chat.android.models.Member

/**
 * A [ListAdapter] which shows a list of members with avatars and user names.
 *
 * @param memberClickListener Lambda invoked when a member item is clicked.
 */
public class MemberListAdapter(
    private val memberClickListener: (Member) -> Unit,
) : ListAdapter<Member, MemberListAdapter.MemberViewHolder>(MemberDiffCallback) {

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val binding = UserAvatarItemBinding.inflate(parent.layoutInflater, parent, false)
        return MemberViewHolder(binding, memberClickListener)
    }

    public object MemberDiffCallback : DiffUtil.ItemCallback<Member>() {
        override fun areItemsTheSame(oldItem: Member, newItem: Member): Boolean {
            // Rows are matched by user id, so a member whose other fields change keeps its row and
            // is redrawn in place instead of being removed and reinserted.
            return oldItem.user.id == newItem.user.id
        }

        override fun areContentsTheSame(oldItem: Member, newItem: Member): Boolean {
            // Relies on Member equality, so any differing field causes a rebind.
            return oldItem == newItem
        }
    }

    /**
     * [RecyclerView.ViewHolder] which is responsible for holding user view.
     *
     * @param binding View binding for the view holder.
     * @param clickListener Lambda invoked when the member item is clicked.
     */
    public class MemberViewHolder(
        private val binding: UserAvatarItemBinding,
        private val clickListener: (Member) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        public lateinit var member: Member

        init {
            // Set once per holder and reads member at click time, so a recycled holder reports
            // whichever member was bound last. A click before bind would throw
            // UninitializedPropertyAccessException.
            binding.root.setOnClickListener { clickListener(member) }
        }

        public fun bind(member: Member) {
            this.member = member
            with(binding) {
                avatarView.f(member.user)
                nameView.text = member.user.name
            }
        }
    }
}
