/*
 * Lists invitations in a RecyclerView below one header row that shows the invitation count,
 * reusing TeamAdapter.HeaderViewHolder for that row. updateData replaces all the data at once.
 * Tapping a card opens MyTeamInformationActivity for the invitation stored in that card's tag.
 */
package app.ui.teams

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.MaterialCardRelativeBinding
import com.google.android.material.card.MaterialCardView
import com.obvivio.basic.R
import com.obvivio.basic.activities.MyTeamInformationActivity
import com.obvivio.basic.corporate.model.Invitation
import com.obvivio.basic.utils.UIUtils

class InvitationAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    private val invitations: MutableList<Invitation> = mutableListOf()

    /**
     * One listener is shared by all cards; the clicked invitation comes from the tag set in
     * onBindViewHolder.
     */
    private val clickListener = View.OnClickListener { v -> onItemClick(v) }

    private fun onItemClick(view: View) {
        // Taps on views without an Invitation tag are ignored.
        val invitation = view.tag as? Invitation ?: return
        MyTeamInformationActivity.start(context, invitation.id, invitation.name)
    }

    override fun getItemCount(): Int {
        val size = invitations.size
        // Adds one row for the header, so 3 invitations give 4 rows. An empty list shows nothing,
        // not even the header.
        return if (size > 0) size + 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is the header (type 0) and every other position is an invitation card (type
        // 1), matching the checks in onCreateViewHolder.
        return if (position == 0) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TeamAdapter.HeaderViewHolder) {
            holder.binding.label.text =
                context.getString(R.string.resIdInvitesCountHeader, invitations.size)
        } else if (holder is InvitationViewHolder) {
            // Shifted by one for the header, so position 1 binds invitations[0].
            val invitation = invitations[position - 1]
            holder.nameText.text = invitation.name
            holder.iconText.text = UIUtils.getFirstChar(invitation.name)
            holder.cardView.tag = invitation
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            return TeamAdapter.HeaderViewHolder.create(layoutInflater, parent)
        }

        return InvitationViewHolder(layoutInflater, parent).apply {
            cardView.setOnClickListener(clickListener)
        }
    }

    fun updateData(list: List<Invitation>) {
        // The adapter keeps its own list and fills it from the given one, then redraws every row.
        invitations.clear()
        invitations.addAll(list)
        notifyDataSetChanged()
    }

    class InvitationViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.invitationCardLayoutId, parent, false)) {

        private val binding = MaterialCardRelativeBinding.bind(itemView)

        val cardView: MaterialCardView = binding.cvContainer

        val nameText: TextView = binding.tvTeamCard

        val iconText: TextView = binding.tvTeamIcon
    }
}
