/*
 * Shows a list of challenge timeline cards in a RecyclerView and reports views and clicks on them.
 * The host passes items to setTimelineData, which arms a one-shot flag and replaces the whole
 * list. Each bind fills one row from its ChallengeTimelineItem, gives the row its own
 * MilestoneTimelineAdapter for the milestone list, and logs a view event. The first bind after new
 * data also calls the listener's onPromotionSeen. Card and button clicks go back to the host
 * through MilestonePreviewListener and log a click event.
 */
package com.obvivio.basic.challenge.presentation.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cl.ItemCruiserRewardBinding

import com.obvivio.base.DebugLog
import com.obvivio.base.utils.BaseImageLoader as ImageLoaderUtils
import com.obvivio.base.utils.CrashReporter as ErrorReporter
import com.obvivio.basic.R
import com.obvivio.basic.persistence.OneTimeEventHelper as OneTimeEventStore
import com.obvivio.basic.rewards.analytics.RewardsCleverTapUtils

import com.obvivio.base.utils.HtmlUtils

import mh.ChallengeTimelineItem
import mh.MilestoneReward

import qh.MilestoneTimelineAdapter

import sc.AnalyticsLogger

@StabilityInferred(parameters = 0)
class SpotlightCruiserRewardAdapter(
    private val context: Context,
    private val milestonePreviewAdapterListener: MilestonePreviewListener,
) :
    RecyclerView.Adapter<SpotlightCruiserRewardAdapter.CruiserRewardViewHolder>() {

    private val inflater: LayoutInflater
    /**
     * Backing list owned by the adapter; updateItems copies elements into it, so later changes to
     * the caller's list only show after the next update.
     */
    private val items = mutableListOf<ChallengeTimelineItem>()
    /**
     * Set by setTimelineData and cleared by the next bind; calling updateItems alone leaves it
     * untouched and so never leads to onPromotionSeen.
     */
    private var promotionSeenPending = false

    interface MilestonePreviewListener {
        fun onCardClicked(deepLink: String, cardType: Int)
        fun onDeepLinkClicked(deepLink: String)
        fun onPromotionSeen()
    }

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun onBindViewHolder(
        holder: CruiserRewardViewHolder,
        position: Int
    ) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CruiserRewardViewHolder {
        val binding = ItemCruiserRewardBinding.inflate(inflater, parent, false)
        return CruiserRewardViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Builds a key from the event name, card type and current milestone number, and hands the
     * analytics call to OneTimeEventStore.executeOnce under that key; a view of card type 2 at
     * milestone 3 gives "CruiserSpotlightView:2:3". A missing milestone becomes the text "null" in
     * both the key and the event. Exceptions are reported, not thrown, so a failed log never
     * breaks a bind or a click.
     */
    private fun checkAndFireAlertEvent(timelineResponse: ChallengeTimelineItem, isViewEvent: Boolean) {
        try {
            val event =
                if (isViewEvent) "CruiserSpotlightView" else "CruiserSpotlightClick"
            val spotlightType = timelineResponse.cardType.toString()
            val currentAchievableMilestone =
                timelineResponse.currentAchievableMilestone?.milestoneNumber.toString()
            OneTimeEventStore.executeOnce("$event:$spotlightType:$currentAchievableMilestone") {
                AnalyticsLogger.sendSpotlightEvent(
                    event,
                    currentAchievableMilestone,
                    spotlightType,
                )
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    /**
     * Replaces every row and redraws the whole list, since no per-item diff is computed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(items: List<ChallengeTimelineItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun setTimelineData(timelineResponse: List<ChallengeTimelineItem>) {
        DebugLog.d("debug-cruiser", "setTimelineData")
        promotionSeenPending = true // Mark that we have data to be seen
        updateItems(timelineResponse)
    }

    /**
     * Clears the flag before calling the listener, so rebinding rows while scrolling does not
     * repeat the call until setTimelineData arms it again.
     */
    private fun checkAndFirePromotionSeenEvent() {
        if (promotionSeenPending) {
            promotionSeenPending = false
            DebugLog.d("debug-cruiser", "checkAndFirePromotionSeenEvent")
            milestonePreviewAdapterListener.onPromotionSeen()
        }
    }

    inner class CruiserRewardViewHolder(private val binding: ItemCruiserRewardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Item last bound to this holder; the shared click listeners read it at click time, so a
         * recycled holder acts on its current row.
         */
        private var item: ChallengeTimelineItem? = null

        /**
         * Ignored when the row has no deep link; otherwise hands the link to the host and logs a
         * click event.
         */
        private val knowMoreClickListener = View.OnClickListener { view ->
            item?.deepLink?.let { deeplink ->
                milestonePreviewAdapterListener.onDeepLinkClicked(deeplink)
                item?.let { cruiserItem ->
                    checkAndFireAlertEvent(cruiserItem, false)
                }
            }
        }

        /**
         * Needs both navUrl and cardType; if either is null the click is dropped, otherwise both
         * go to onCardClicked and a click event is logged.
         */
        private val cardClickListener = View.OnClickListener { view ->
            item?.navUrl?.let { navAction ->
                item?.cardType?.let { spotlightType ->
                    milestonePreviewAdapterListener.onCardClicked(navAction, spotlightType)
                    item?.let { cruiserItem ->
                        checkAndFireAlertEvent(cruiserItem, false)
                    }
                }
            }
        }

        /**
         * A new nested adapter is made on every bind, so a recycled row never keeps the milestones
         * of its previous item.
         */
        private fun bindTimeline(
            timeline: List<MilestoneReward>,
            binding: ItemCruiserRewardBinding,
        ) {
            val timelineAdapter = MilestoneTimelineAdapter(context)
            binding.timelineRecyclerView.apply {
                setHasFixedSize(true)
                adapter = timelineAdapter
            }
            timelineAdapter.setItems(timeline)
        }

        fun bind(item: ChallengeTimelineItem) {
            this.item = item

            // A null timeline binds as an empty list, which clears the nested rows.
            bindTimeline(item.timeline ?: emptyList(), binding)

            binding.btnKnowMore.setOnClickListener(knowMoreClickListener)
            binding.root.setOnClickListener(cardClickListener)
            binding.timelineRecyclerView.setOnClickListener(cardClickListener)

            // Every bind logs a view event, and only the first bind after setTimelineData notifies
            // the host.
            item?.let { cruiserItem ->
                if (cruiserItem.cardType == -1) {
                    RewardsCleverTapUtils.trackJoinChallengeSpotlightOnce()
                }
                checkAndFireAlertEvent(cruiserItem, true)
                checkAndFirePromotionSeenEvent()
            }
            ImageLoaderUtils.loadImage(
                context,
                item?.imageUrl,
                binding.ivBackGround,
                ContextCompat.getDrawable(context, R.drawable.imagePlaceholder)
            )
            // The simple, dash and timeline sections follow their own flags independently, so
            // several can show at once; their texts are set whether visible or not, with HTML
            // parsed and null leaving the text empty.
            binding.cslSimpleCard.visibility = if (item?.showSimpleCard == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.tvSimpleCardHeader.text =
                item?.header?.let { HtmlUtils.fromHtml(it) }
            binding.tvSimpleCardBody.text =
                item?.body?.let { HtmlUtils.fromHtml(it) }
            binding.cslDashCard.visibility = if (item?.showDashCard == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.tvDashCardHeader.text =
                item?.header?.let { HtmlUtils.fromHtml(it) }
            binding.btnKnowMore.text = item?.buttonText
            // Card type -1 shows and animates the button and hides the body text and dash arrow;
            // any other type does the reverse.
            binding.btnKnowMore.setAnimationEnabled(item?.cardType == -1)
            binding.btnKnowMore.visibility = if (item?.cardType == -1) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.tvBody.text = item?.body?.let { HtmlUtils.fromHtml(it) }
            binding.tvBody.visibility = if (item?.cardType == -1) {
                View.GONE
            } else {
                View.VISIBLE
            }
            binding.ivDashCardArrow.visibility = if (item?.cardType == -1) {
                View.GONE
            } else {
                View.VISIBLE
            }
            binding.cslTimeLine.visibility = if (item?.showTimeline == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.tvHeader.text =
                item?.header?.let { HtmlUtils.fromHtml(it) }
            binding.tvDesc.text =
                item?.body?.let { HtmlUtils.fromHtml(it) }
        }
    }
}
