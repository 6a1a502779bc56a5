/*
 * Renders challenge entries as cards whose look depends on each entry's media, active flag and
 * status. An entry with a submitted image URL shows only that image, and tapping it opens a full
 * preview. Any other entry shows a title and subtitle tinted by its active flag, plus a lock icon
 * or an add-log button chosen by its status. The add-log button starts the tracking screen that
 * matches challengeType and then finishes the hosting screen, which is why the adapter takes an
 * Activity rather than a plain Context.
 */
package premium.challenge.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ButtonCardBinding2
import app.challenge.premium.ChallengeEntry
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.activities.ImagePreviewActivity
import com.obvivio.basic.activities.NutritionTrackActivity
import com.obvivio.basic.stepstrack.StepsSummaryActivity
import com.obvivio.basic.watertrack.BriroRaActivity
import com.obvivio.basic.weight_tracker.presenter.activity.AddWeightPhotoLogActivity
import com.obvivio.basic.workouttrack.views.activity.WorkoutHomeActivity

class ChallengeEntryAdapter(private val context: Activity,
                            private val entries: List<ChallengeEntry>,
                            private val challengeType: String?)
    : RecyclerView.Adapter<ChallengeEntryAdapter.EntryViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Colors are resolved once, at construction. The first pair tints card backgrounds and the
     * second pair tints title and subtitle text, each split into active and inactive.
     */
    private val activeColor: Int = ContextCompat.getColor(context, R.color.color_affirmation_bg)
    private val inactiveColor: Int = ContextCompat.getColor(context, R.color.color_pocket_banner_bg)
    private val activeTextColor: Int = ContextCompat.getColor(context, R.color.trans_color_base_reversed)
    private val inactiveTextColor: Int = ContextCompat.getColor(context, R.color.light_grey)

    // Opens the log screen for the challenge type (weight logging as fallback), then closes this screen
    private val unlockClickListener: View.OnClickListener = View.OnClickListener {
        // A null challengeType and an unrecognised one both end up on the weight photo log screen.
        // For example, "steps_track" opens the steps summary for the calendar from
        // DateUtils2.getCalendar(), passing "premium_challenge" as its string argument.
        if (challengeType != null) {
            when (challengeType) {
                "weight_log" -> {
                    AddWeightPhotoLogActivity.start(context, true)
                }
                "steps_track" -> StepsSummaryActivity.launchForDate(context,
                        DateUtils2.getCalendar(),
                        "premium_challenge")
                "water_log" -> BriroRaActivity.launch(
                        context,
                        DateUtils2.getCalendar(),
                        "premium_challenge")
                "food_log" -> NutritionTrackActivity.startWithDiaryDate(
                        context,
                        DateUtils2.getCalendar(),
                        null,
                        "premium_challenge")
                "workout_log" -> WorkoutHomeActivity.start(
                        context,
                        DateUtils2.getCalendar(),
                        "premium_challenge")
                else -> {
                    AddWeightPhotoLogActivity.start(context, true)
                }
            }
        } else {
            AddWeightPhotoLogActivity.start(context, true)
        }
        // finish() runs after the launch call in every branch, so this screen closes once the log
        // screen has been started.
        context.finish()
    }

    /**
     * Reads the URL from the view's default tag and the title from the keyed tag set during
     * binding. A missing title becomes an empty string. A blank or missing URL makes the tap do
     * nothing.
     */
    private val imageClickListener = View.OnClickListener { v ->
        val url: String? = v.tag as String?
        val title: String = v.getTag(R.id.tag_challenge_entry) as String? ?: ""
        if (!url.isNullOrBlank()) {
            ImagePreviewActivity.startPreview(context, url, title, "")
        }
    }

    override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
        val entry = entries[position]

        // An entry is treated as an image entry only when its URL is non-blank, its mediaType is
        // "image" and its status is "submitted", with both strings compared ignoring case. For
        // example, status "SUBMITTED" with mediaType "Image" qualifies, while a submitted entry
        // with mediaType "video" falls through to the text layout.
        val mediaUrl = entry.mediaUrl?.takeIf {
            !it.isNullOrBlank() &&
                    "image".equals(entry.mediaType, ignoreCase = true)
                    && "submitted".equals(entry.status, ignoreCase = true)
        }

        // Image entries hide the title, subtitle, lock icon and button, so the card shows only the
        // picture.
        if (mediaUrl != null) {
            holder.entryImage?.visibility = View.VISIBLE
            // The URL and title are stored as tags on the view, so the one shared
            // imageClickListener can read them back from whichever view was tapped.
            holder.entryImage?.tag = mediaUrl
            holder.entryImage?.setTag(R.id.tag_challenge_entry, entry.title)
            holder.entryImage?.setOnClickListener(imageClickListener)
            holder.titleText?.visibility = View.GONE
            holder.subtitleText?.visibility = View.GONE
            holder.lockedImage?.visibility = View.GONE
            holder.addLogButton?.visibility = View.GONE
            ImageLoader2.loadImage(context, mediaUrl, holder.entryImage)
        } else {
            holder.entryImage?.visibility = View.GONE

            // A null active flag counts as inactive.
            val isActive = entry.active?.let { it } ?: false
            holder.container?.setBackgroundColor(if (isActive) activeColor else inactiveColor)

            entry.title?.let {
                val title = it
                holder.titleText?.let { titleTextView ->
                    titleTextView.visibility = View.VISIBLE
                    titleTextView.text = title
                    titleTextView.setTextColor(if (isActive) activeTextColor else inactiveTextColor)
                }
            }

            entry.subtitle?.let {
                val subTitle = it
                holder.subtitleText?.let { subtitleTextView ->
                    subtitleTextView.visibility = View.VISIBLE
                    subtitleTextView.text = subTitle
                    subtitleTextView.setTextColor(if (isActive) activeTextColor else inactiveTextColor)
                }
            }

            // Status is matched exactly here, case-sensitive, unlike the case-insensitive check
            // above. A status other than the four listed leaves the lock icon and button
            // visibility unchanged.
            entry.status?.let {
                val status = it
                when (status) {
                    "locked" -> {
                        holder.lockedImage?.visibility = View.VISIBLE
                        holder.addLogButton?.visibility = View.GONE
                    }
                    "unlocked" -> {
                        holder.addLogButton?.visibility = View.VISIBLE
                        // Only unlocked entries get the listener that opens the log screen and
                        // closes this one.
                        holder.addLogButton?.setOnClickListener(unlockClickListener)
                        holder.lockedImage?.visibility = View.GONE
                    }
                    "submitted", "missed" -> {
                        holder.lockedImage?.visibility = View.GONE
                        holder.addLogButton?.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder {
        val binding: ButtonCardBinding2 = ButtonCardBinding2.inflate(inflater, parent, false)
        return EntryViewHolder(binding)
    }

    override fun getItemCount(): Int = entries.size

    class EntryViewHolder constructor(private val binding: ButtonCardBinding2) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds references to the binding's views for use at each bind. The card's left icon holds
         * the entry image and its right icon the lock indicator.
         */
        internal val entryImage: ImageView = binding.leftIcon
        internal val titleText: TextView = binding.titleText
        internal val subtitleText: TextView = binding.subtitleText
        internal val container: ConstraintLayout = binding.container
        internal val lockedImage: ImageView = binding.rightIcon
        internal val addLogButton: Button = binding.actionButton
    }
}
