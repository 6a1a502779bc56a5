/*
 * Shows a coach list from a WorkoutEntry in a RecyclerView: a header row, one row per expert, then
 * a support card, or only the support card when there are no experts. setCoachData stores the
 * entry and redraws everything. getItemCount and getItemViewType derive the row layout from the
 * expert count; onCreateViewHolder maps the view types to the three holders, and onBindViewHolder
 * fills them. Expert rows keep their Expert and list index in view tags for the shared click
 * listener. The support buttons keep the expert count in their tags and report whether coaches
 * exist.
 */
package com.obvivio.basic.expert_selection.paid_user.views.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.models.Expert
import gn.WorkoutEntry
import mk.CoachHeaderBinding
import mk.ExpertItemBinding
import mk.SupportBinding

class NewCoachListAdapter(
        private val context: Context, private val type: String,
        private val showSupport: Boolean,
        private val listener: CoachListListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setCoachData is called; while it is null the adapter reports no rows and
     * binding returns early.
     */
    private var coachData: WorkoutEntry? = null
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    private val itemClickListener: View.OnClickListener = View.OnClickListener { v: View ->
        handleItemClick(v)
    }

    private fun handleItemClick(v: View) {
        // The tag holds the index into the experts list, not the adapter position, and falls back
        // to 0 when it is missing.
        val position = (v.getTag(R.id.positionTag) as? Int) ?: 0
        val newEligibleExpert = (v.tag as? Expert)
        // A row without an Expert tag shows an error toast instead of notifying the listener.
        if (newEligibleExpert == null) {
            try {
                Toast.makeText(context, R.string.errorMessage, Toast.LENGTH_SHORT).show()
                // The toast is still attempted off the main thread, and this only logs it; any
                // exception from showing the toast goes to the crash reporter.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Logger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
            return
        }
        listener.onExpertSelected(type, position, newEligibleExpert)
    }

    fun getItemCountOfCoaches(): Int {
        // Counts only the experts, leaving out the header and support rows.
        return (coachData?.experts)?.count() ?: 0
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCoachData(coachData: WorkoutEntry) {
        this.coachData = coachData
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        val coachSize = coachData?.experts?.count() ?: 0
        // The support card is counted only when showSupport is on and data has been set, even if
        // there are no experts.
        val supportSize = if (showSupport && coachData != null) 1 else 0
        val headerSize = if (coachSize == 0) 0 else 1
        // For example, 3 experts with support give 1 + 3 + 1 = 5 rows; 0 experts with support give
        // 1 row; no data gives 0.
        return coachSize + supportSize + headerSize
    }

    // 0: header, 1: expert, 2: support card (also shown first when there are no coaches)
    override fun getItemViewType(position: Int): Int {
        val coachSize = coachData?.experts?.count() ?: 0
        // With 3 experts, position 0 is the header, 1 to 3 are experts and 4 (coachSize + 1) is
        // support. With no experts, position 0 is the support card.
        return if (position == 0 && coachSize != 0) 0
        else if (position == 0 || position == (coachSize + 1)) 2
        else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val coachData = coachData ?: return
        when (holder) {

            is ExpertViewHolder -> {
                val experts = coachData.experts ?: emptyList()
                // When experts exist, one is subtracted for the header row, so adapter position 2
                // maps to experts[1].
                val realPos = position - if (experts.isEmpty()) 0 else 1
                val expert = experts[realPos]

                with(holder) {
                    with(binding) {
                        root.tag = expert
                        root.setTag(R.id.positionTag, realPos)

                        tvName.text = HMeStringUtils.stringCapitalize(expert.name.trim())
                        val specialities = expert.specialities ?: emptyList()
                        tvSpecialities.text =
                                if (specialities.lastIndex > 2) {
                                    StringUtils.getCommaSeparatedStringFromList(
                                            specialities.subList(
                                                    0,
                                                    2
                                            ), true
                                    ) + context.getString(
                                            R.string.moreCountSuffix,
                                            specialities.size - 2
                                    )
                                } else {
                                    StringUtils.getCommaSeparatedStringFromList(specialities, true)
                                }

                        ImageUtils.loadImage(context, expert.imageUrl, ivImage, R.drawable.expertPlaceholder)

                        tvExperience.text = expert.experience

                        tvDescription.text = expert.description
                        // The safe call skips this when the binding has no divider. It is shown
                        // only for a non-null, non-empty description.
                        divider?.visibility =
                                if (expert.description != null && expert.description!!.isNotEmpty()) View.VISIBLE else View.GONE

                    }
                }
            }

            is CoachViewHolder -> {

                // A null title leaves the header blank.
                holder.binding.tvHeader.text = coachData.title ?: ""

            }

            is SupportViewHolder -> {
                val coachSize = coachData.experts?.count() ?: 0
                with(holder) {
                    with(binding) {
                        // Both buttons carry the expert count so their click handlers can tell
                        // whether coaches exist.
                        first.tag = coachSize
                        second.tag = coachSize

                        // Chooses the empty-state text and image when there are no experts, and
                        // the coaches-present variant otherwise.
                        if (coachSize == 0) {
                            tvTitle.text = context.getString(R.string.noCoachesTitle)
                            tvSubtitle.text = context.getString(R.string.noCoachesSubtitle)
                            ivImage.setImageResource(R.drawable.noCoachesImage)

                        } else {
                            tvTitle.text = context.getString(R.string.coachesTitle)
                            tvSubtitle.text = context.getString(R.string.coachesSubtitle)
                            ivImage.setImageResource(R.drawable.coachesImage)
                        }
                    }
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Uses the view types from getItemViewType; any value other than 0 or 2 gets an expert
        // row.
        return when (viewType) {
            0 -> {
                CoachViewHolder.create(inflater, parent)
            }
            2 -> {
                SupportViewHolder.create(inflater, parent, listener)
            }
            else -> {
                ExpertViewHolder.create(inflater, parent, itemClickListener)
            }
        }
    }

    class ExpertViewHolder private constructor(val binding: ExpertItemBinding, private val clickListener: View.OnClickListener) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is attached once at creation. Each bind rewrites the root tags, so a
            // recycled holder reports its current expert.
            binding.root.setOnClickListener(clickListener)
        }

        companion object {
            fun create(
                    inflater: LayoutInflater,
                    parent: ViewGroup,
                    clickListener: View.OnClickListener
            ): ExpertViewHolder {
                val binding = ExpertItemBinding.inflate(inflater, parent, false)
                return ExpertViewHolder(binding, clickListener)

            }
        }

    }

    class SupportViewHolder private constructor(
            val binding: SupportBinding,
            private val listener: CoachListListener?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.first.setOnClickListener { v: View -> handleFirstButtonClick(v) }
            binding.second.setOnClickListener { v: View -> handleSecondButtonClick(v) }
        }

        private fun handleFirstButtonClick(v: View) {
            // A missing tag counts as 0, so the listener is told there are no coaches.
            val coachSize = (v.tag as? Int) ?: 0

            listener?.onCoachesFound(coachSize > 0)
        }

        private fun handleSecondButtonClick(v: View) {
            val coachSize = (v.tag as? Int) ?: 0

            listener?.onCoachesCleared(coachSize > 0)
        }

        companion object {
            fun create(
                    inflater: LayoutInflater,
                    parent: ViewGroup,
                    listener: CoachListListener?
            ): SupportViewHolder {
                val binding = SupportBinding.inflate(inflater, parent, false)
                return SupportViewHolder(binding, listener)
            }
        }

    }

    class CoachViewHolder private constructor(val binding: CoachHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(inflater: LayoutInflater, parent: ViewGroup): CoachViewHolder {
                val binding = CoachHeaderBinding.inflate(inflater, parent, false)
                return CoachViewHolder(binding)
            }
        }
    }

    /**
     * Receives expert selections together with the adapter's type string, and the support buttons'
     * clicks with whether any coaches were shown.
     */
    interface CoachListListener {
        fun onExpertSelected(type: String, position: Int, newEligibleExpert: Expert)
        fun onCoachesCleared(hasCoaches: Boolean)
        fun onCoachesFound(hasCoaches: Boolean)
    }

}
