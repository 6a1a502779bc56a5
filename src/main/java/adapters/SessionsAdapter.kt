package adapters

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RoundedImageBinding
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.studio.data.model.StudioSessionSlot
import com.obvivio.basic.utils.CalendarUtils

/**
 * Lists the upcoming live studio sessions; tapping a row opens the session's deeplink.
 */
class SessionsAdapter(
    private val activity: Activity,
    private val onSessionClick: (String) -> Unit,
) : RecyclerView.Adapter<SessionsAdapter.SessionViewHolder>() {

    private val inflater = LayoutInflater.from(activity)
    private val sessions = ArrayList<StudioSessionSlot>()

    private val clickListener = View.OnClickListener {
        val deeplink = it.tag as? String ?: return@OnClickListener
        onSessionClick(deeplink)
    }

    fun updateData(newSessions: List<StudioSessionSlot>) {
        sessions.clear()
        sessions.addAll(newSessions)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = sessions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionViewHolder =
        SessionViewHolder(RoundedImageBinding.inflate(inflater, parent, false)).apply {
            itemView.setOnClickListener(clickListener)
        }

    override fun onBindViewHolder(holder: SessionViewHolder, position: Int) {
        val session = sessions[position]
        val binding = holder.binding
        binding.textView5.text = HtmlUtils.fromHtml(session.title)
        val date = CalendarUtils.getDateFromApiTransferDateFormatWithoutTimezone(session.startTime)
        binding.textView6.text = if (date == null) "" else CalendarUtils.getCallSlotDisplayFormatter().format(date)
        binding.textView7.text = activity.getString(
            R.string.venue_workout_level_duration_text,
            HtmlUtils.stringCapitalize(session.difficulty),
            session.duration
        )
        binding.textView8.text =
            activity.getString(R.string.venue_workout_coach_name, session.studioHost?.getDisplayName())
        binding.textView9.text = if (session.booked == true) {
            activity.getString(R.string.venue_workout_already_booked)
        } else {
            activity.getString(R.string.venue_workout_available_slots, session.remainingSlots)
        }
        ImageLoader.loadImage(activity, session.studioHost?.getProfilePicUrl(), binding.primaryImage)
        val levelColor = if (session.difficulty.isNullOrBlank() || session.difficulty == "Advanced") {
            R.color.workout_text
        } else {
            R.color.deep_orange_A100
        }
        binding.secondaryImage.setImageDrawable(ColorDrawable(ContextCompat.getColor(activity, levelColor)))
        holder.itemView.tag = session.deeplink
    }

    class SessionViewHolder(val binding: RoundedImageBinding) : RecyclerView.ViewHolder(binding.root)
}
