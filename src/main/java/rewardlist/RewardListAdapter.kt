package rewardlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.basic.rewards.data.models.CruiserReward
import com.obvivio.basic.rewards.presentation.RewardUiHelper

/**
 * The cruiser rewards list (RewardUiHelper.bindToRewardList): a card a reward with its gift
 * image, description and date, coloured by its redeem state; a tap hands the reward on.
 */
class RewardListAdapter(
    context: Context,
    private val onRewardClicked: (CruiserReward) -> Unit
) : ListAdapter<CruiserReward, RewardListAdapter.RewardViewHolder>(DIFF) {

    private val inflater = LayoutInflater.from(context)

    fun clear() {
        submitList(emptyList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder {
        return RewardViewHolder(inflater.inflate(R.layout.item_cruiser_reward, parent, false))
    }

    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class RewardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val card: CardView = view.findViewById(R.id.cv_reward)
        private val image: ImageView = view.findViewById(R.id.iv_reward)
        private val title: TextView = view.findViewById(R.id.tv_reward_title)
        private val date: TextView = view.findViewById(R.id.tv_reward_date)

        fun bind(reward: CruiserReward) {
            RewardUiHelper.bindRewardImages(image, reward.rewardEventType)
            RewardUiHelper.bindRewardTitle(title, reward)
            RewardUiHelper.bindRewardDate(date, reward)
            RewardUiHelper.bindRedeemStatusColor(card, reward.state)
            card.setOnClickListener { onRewardClicked(reward) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CruiserReward>() {
            override fun areItemsTheSame(oldItem: CruiserReward, newItem: CruiserReward) =
                oldItem.rewardId == newItem.rewardId

            override fun areContentsTheSame(oldItem: CruiserReward, newItem: CruiserReward) =
                oldItem.state == newItem.state && oldItem.updatedAt == newItem.updatedAt &&
                    oldItem.rewardDescription == newItem.rewardDescription
        }
    }
}
