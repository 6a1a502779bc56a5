/*
 * Shows story entries in a RecyclerView, with one StoryImageItemBinding row per entry. Each holder
 * gets the adapter's single click listener when it is created. bind stores the story, the holder
 * and the position as tags on the row root. The click listener reads these tags back and passes
 * the image view, story, position and full list to the StoryClickListener. setStories replaces the
 * whole list and redraws every row.
 */
package obvivio.stories

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.binding3.StoryImageItemBinding
import app.chat.models.OneConnectStories
import com.obvivio.base.AppLogger
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.unified_coach_chat.presentation.view.widget.StoryImageView

class StoryAdapter(context: Context) : RecyclerView.Adapter<StoryAdapter.StoryViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var stories: List<OneConnectStories.StoryInfo> = emptyList()
    private var listener: StoryClickListener? = null
    /**
     * One instance is shared by every row. If the story or holder tag is missing, it shows an
     * error toast and stops. It logs when that toast is raised off the main thread and reports any
     * exception thrown while showing it.
     */
    private val clickListener = View.OnClickListener { v: View ->
        val story = v.tag as? OneConnectStories.StoryInfo
        if (story == null) {
            try {
                Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.logDebug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            return@OnClickListener
        }
        val holder = v.getTag(R.id.tagViewHolder) as? StoryViewHolder
        if (holder == null) {
            try {
                Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.logDebug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            return@OnClickListener
        }
        // The position is -1 when no Int position tag is found.
        val position = v.getTag(R.id.tagPosition) as? Int ?: -1

        // Does nothing until setListener has been called.
        listener?.onStoryTapped(holder.binding.sivStories, story, position, stories)
    }

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        // Indexes stories directly, which stays in range because getItemCount reports
        // stories.size.
        holder.bind(position, stories[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        val binding = StoryImageItemBinding.inflate(inflater, parent, false)
        return StoryViewHolder.create(binding, clickListener)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setStories(data: List<OneConnectStories.StoryInfo>) {
        // Stores the given list reference as is, and notifyDataSetChanged rebinds every visible
        // row.
        this.stories = data
        notifyDataSetChanged()
    }

    fun setListener(listener: StoryClickListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = stories.size

    interface StoryClickListener {
        fun onStoryTapped(
            storyImageView: StoryImageView,
            story: OneConnectStories.StoryInfo,
            position: Int,
            list: List<OneConnectStories.StoryInfo>
        )
    }

    class StoryViewHolder(
        val binding: StoryImageItemBinding,
        clickListener: View.OnClickListener
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The click listener is attached once per holder, because rows are recycled; bind only
         * refreshes the tags that the listener reads.
         */
        init {
            with(binding) {
                root.setOnClickListener(clickListener)
            }
        }

        fun bind(position: Int, story: OneConnectStories.StoryInfo) {
            // The story goes in the plain tag, while the holder and position use keyed tags,
            // matching the reads in clickListener.
            with(binding.root) {
                tag = story
                setTag(R.id.tagViewHolder, this@StoryViewHolder)
                setTag(R.id.tagPosition, position)
            }

            with(binding) {
                ImageLoader2.loadCustomImageUrl(
                    sivStories.context,
                    story.handlePic,
                    sivStories,
                    R.drawable.imagePlaceholder
                )
                sivStories.setStoryCounts(story.storyCount, story.storyCountSeen)
                captionText.text = story.handleName
            }
        }

        companion object {
            fun create(
                binding: StoryImageItemBinding,
                clickListener: View.OnClickListener
            ): StoryViewHolder {
                // Plain factory called from onCreateViewHolder.
                return StoryViewHolder(binding, clickListener)
            }
        }
    }
}
