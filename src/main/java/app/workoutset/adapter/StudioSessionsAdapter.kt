/*
 * Lists the studio sessions of a workout set under a header row. Position 0 is the header, built
 * from the set's title, subtext and deeplink, and each later position maps to studioSlots[position
 * - 1]. setWorkoutSetData only stores the model, so the caller must trigger the refresh. Taps on
 * the header action and on session rows share one listener. That listener reads the deeplink
 * stored in the tapped view's tag and passes it, with the set title, to the constructor callback.
 */
package app.workoutset.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RoundedImageBinding
import app.binding3.ThreeLabelBinding
import app.workout.model.WorkoutSetHomeModel
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.common_ui.CommonTypes
import com.makeramen.roundedimageview.RoundedImageView

class StudioSessionsAdapter(
    private val context: Context,
    private val onStudioHookClicked: (String, String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var workoutSetData: WorkoutSetHomeModel? = null

    private val inflater = LayoutInflater.from(context)

    private val clickListener = View.OnClickListener {
        // The deeplink travels in the view tag, so one listener serves every row. A tag that is
        // null or not a String makes the tap do nothing.
        val deeplink = it.tag as? String ?: return@OnClickListener
        onStudioHookClicked(deeplink, workoutSetData?.title ?: "")
    }

    /**
     * Null, blank and "Advanced" all map to workout_text, and any other value, such as "Beginner",
     * gets deep_orange_A100. The match is exact and case-sensitive, so "advanced" gets the orange
     * color.
     */
    private fun getLevelColorRes(level: String?): Int {
        return when {
            level.isNullOrBlank() -> R.color.workout_text
            level == "Advanced" -> R.color.workout_text
            else -> R.color.deep_orange_A100
        }
    }

    private fun formatSessionTime(startTimeInApiFormat: String?): String {
        // When the API time cannot be parsed the result is an empty string, so the row shows a
        // blank time.
        val date = CalendarUtils.getDateFromApiTransferDateFormatWithoutTimezone(startTimeInApiFormat)
            ?: return ""
        return CalendarUtils.getCallSlotDisplayFormatter().format(date)
    }

    fun setWorkoutSetData(workoutSetData: WorkoutSetHomeModel) {
        this.workoutSetData = workoutSetData
    }

    // One header row followed by the session slots
    override fun getItemCount(): Int {
        // A missing model, category or slot list gives 0, which hides even the header. An empty
        // slot list gives 1, a header alone, and 3 slots give 4 rows.
        return (workoutSetData?.workoutSetCategory?.studioSlots?.size ?: return 0) + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> CommonTypes.HEADER.ordinal
            else -> CommonTypes.ITEM.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StudioHeaderViewHolder -> {
                holder.title.text = HtmlUtils.fromHtml(workoutSetData?.title)
                // Visibility is set in both branches so that a recycled header does not keep a
                // subtitle from earlier data.
                workoutSetData?.subText.takeIf { !it.isNullOrBlank() }?.let {
                    holder.subtitle.visibility = View.VISIBLE
                    holder.subtitle.text = HtmlUtils.fromHtml(it)
                } ?: kotlin.run { holder.subtitle.visibility = View.GONE }

                // The header action carries the set's deeplink, and if that is null the tap is
                // ignored.
                holder.cta.tag = workoutSetData?.deeplink
                holder.cta.setOnClickListener(clickListener)
            }

            is StudioSessionViewHolder -> {
                // The index is shifted by one for the header, so position 3 reads slot 2. If the
                // list has gone away, binding returns and leaves the views as they were.
                val session =
                    workoutSetData?.workoutSetCategory?.studioSlots?.get(position - 1) ?: return
                holder.sessionName.text = HtmlUtils.fromHtml(session.title)
                holder.sessionTime.text = HtmlUtils.fromHtml(formatSessionTime(session.startTime))
                holder.levelDuration.text =
                    HtmlUtils.fromHtml(
                        context.getString(
                            R.string.venue_workout_level_duration_text,
                            HtmlUtils.stringCapitalize(session.difficulty),
                            session.duration
                        )
                    )
                holder.coach.text =
                    context.getString(R.string.venue_workout_coach_name, session.studioHost?.getDisplayName())
                // Only an explicit true counts as booked, and null or false shows the remaining
                // slot count.
                holder.slotCount.text = if (session.booked == true) {
                    context.getString(R.string.venue_workout_already_booked)
                } else {
                    context.getString(
                        R.string.venue_workout_available_slots,
                        session.remainingSlots
                    )
                }
                ImageLoader.loadImage(
                    context,
                    session.studioHost?.getProfilePicUrl(),
                    holder.sessionImage
                )
                // The difficulty is shown as a flat color fill in the rounded image, not as an
                // icon.
                val levelColor = ContextCompat.getColor(context, getLevelColorRes(session.difficulty))
                holder.levelImage.setImageDrawable(ColorDrawable(levelColor))
                // A row tap reads this tag through the shared listener, which is attached once in
                // onCreateViewHolder.
                holder.itemView.tag = session.deeplink
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The view type is compared by enum ordinal, matching getItemViewType.
            CommonTypes.HEADER.ordinal -> {
                StudioHeaderViewHolder(ThreeLabelBinding.inflate(inflater, parent, false))
            }

            else -> {
                StudioSessionViewHolder(
                    RoundedImageBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                ).apply {
                    itemView.setOnClickListener(clickListener)
                }
            }
        }
    }

    class StudioSessionViewHolder(private val binding: RoundedImageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val sessionTime: TextView = binding.textView6
        val slotCount: TextView = binding.textView9
        val sessionName: TextView = binding.textView5
        val sessionImage: RoundedImageView = binding.primaryImage
        val coach: TextView = binding.textView8
        val levelImage: RoundedImageView = binding.secondaryImage
        val levelDuration: TextView = binding.textView7
    }

    class StudioHeaderViewHolder(private val binding: ThreeLabelBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val title: TextView = binding.titleText
        val subtitle: TextView = binding.detailText
        val cta: TextView = binding.actionText
    }
}
