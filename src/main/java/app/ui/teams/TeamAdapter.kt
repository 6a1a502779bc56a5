/*
 * Shows team configurations in a RecyclerView as a header row with fixed text, followed by one
 * card per TeamConfig. CorporateTeamsFragment.bindTeamView fills each card, with this adapter
 * passed in. The adapter's onClick sends taps on the team info, create team and join team views to
 * the matching CorporateTeamsFragment actions, using the TeamConfig in the tapped view's tag.
 * setTeamConfigs swaps the list and, if asked, notifies a full data change.
 */
package app.ui.teams

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.MaterialCardBinding
import databinding.SingleTextBinding
import com.obvivio.basic.R
import com.obvivio.basic.corporate.model.TeamConfig
import com.obvivio.basic.fragments.CorporateTeamsFragment

class TeamAdapter(private val context: Context, private val headerText: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    /**
     * Null and an empty list both produce no rows.
     */
    private var teamConfigs: List<TeamConfig>? = null
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * A null or empty list gives 0 rows; otherwise the count is one header plus one row per
     * config, so 2 configs give 3.
     */
    private val totalItemCount: Int
        get() {
            var count = 0
            if (teamConfigs != null) {
                count += teamConfigs!!.size
            }
            return if (count > 0) {
                1 + count
            } else 0
        }

    /**
     * With notifyChange false the list is swapped without any notification, so the RecyclerView is
     * not told of the change here.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setTeamConfigs(
        teamConfigs: List<TeamConfig>?,
        notifyChange: Boolean
    ) {
        this.teamConfigs = teamConfigs
        if (notifyChange) {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return totalItemCount
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else 1
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The header's text is set once in onCreateViewHolder from headerText, so there is nothing
        // to bind here.
        if (getItemViewType(position) == 0) {
            return
        }
        if (teamConfigs != null) {
            // Shifted by one for the header row, so position 1 binds teamConfigs[0].
            val teamConfig = teamConfigs!![position - 1]
            // This adapter, which is a View.OnClickListener, is passed along with the row view and
            // its config.
            CorporateTeamsFragment.bindTeamView(
                holder.itemView, teamConfig,
                false,
                this,
                false
            )
            // Visibility is set on every bind because holders are recycled; the else branch hides
            // rows bound while teamConfigs is null.
            if (holder.itemView != null) {
                holder.itemView.visibility = View.VISIBLE
            }
        } else {
            if (holder.itemView != null) {
                holder.itemView.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        val viewTag = v.tag
        // Taps on views whose tag is not a TeamConfig do nothing.
        val teamConfig = if (viewTag is TeamConfig) viewTag else null
        if (teamConfig != null) {
            val viewId = v.id
            if (viewId == R.id.team_info) {
                CorporateTeamsFragment.openTeamInfo(context, teamConfig)
            } else if (viewId == R.id.create_team) {
                // createTeamDialog may return null, and in that case nothing is shown.
                val dialog = CorporateTeamsFragment.createTeamDialog(context, teamConfig)
                dialog?.show()
            } else if (viewId == R.id.join_team) {
                CorporateTeamsFragment.openJoinTeam(context, teamConfig)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val holder = HeaderViewHolder.create(layoutInflater, parent)
            holder.binding.label.text = headerText
            holder
        } else {
            TeamViewHolder.create(layoutInflater, parent)
        }
    }

    /**
     * Shared with InvitationAdapter. binding is public so callers can set the label, and instances
     * are made only through create.
     */
    class HeaderViewHolder private constructor(val binding: SingleTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(layoutInflater: LayoutInflater, parent: ViewGroup): HeaderViewHolder {
                val binding = SingleTextBinding.inflate(layoutInflater, parent, false)
                return HeaderViewHolder(binding)
            }
        }
    }

    class TeamViewHolder private constructor(private val binding: MaterialCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Card elevation is cleared once, when each card holder is created.
            binding.card.cardElevation = 0f
        }

        companion object {
            fun create(layoutInflater: LayoutInflater, parent: ViewGroup): TeamViewHolder {
                val binding = MaterialCardBinding.inflate(layoutInflater, parent, false)
                return TeamViewHolder(binding)
            }
        }
    }
}
