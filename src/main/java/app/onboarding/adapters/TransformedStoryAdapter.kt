/*
 * Displays a fixed list of stories as rows with an icon and two lines of text. The list is set
 * once in init, so the row count never changes after construction. Each bind copies the title and
 * subtitle into the two text views and loads the story's image URL into the icon with a
 * placeholder.
 */
package app.onboarding.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageTwoTextBinding3
import com.obvivio.auth.model.TransformedStory
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R

class TransformedStoryAdapter(
    private val context: Context,
    medicalConditionHelpList: List<TransformedStory>
) : RecyclerView.Adapter<TransformedStoryAdapter.StoryViewHolder>() {
    private val inflater: LayoutInflater
    private val stories: List<TransformedStory>

    init {
        this.stories = medicalConditionHelpList
        this.inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        return StoryViewHolder(ImageTwoTextBinding3.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        // The title goes into valueText and the subtitle into titleText, so any change to the
        // layout's text views has to keep this mapping.
        holder.binding.valueText.text = stories[position].title
        holder.binding.titleText.text = stories[position].subtitle
        ImageLoader2.loadImage(
            context,
            stories[position].imageUrl,
            holder.binding.icon,
            R.drawable.imagePlaceholder
        )
    }

    override fun getItemCount(): Int {
        return stories.size
    }

    class StoryViewHolder(
        val binding: ImageTwoTextBinding3
    ) : RecyclerView.ViewHolder(binding.root)
}
