/*
 * Lists workout exercises as rows showing a title, thumbnail, difficulty and a
 * duration-and-calories line, with a row built from FooterBinding at the top and an explore row at
 * the end. getItemViewType maps each position to one of the three ViewType codes,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only exercise rows,
 * since the other two carry no data. Each exercise row stores its WorkoutExercise in the view tag,
 * so a shared listener can pass it to optionsClickCallback; the explore row calls
 * exploreClickCallback.
 */
package workout.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.ExploreBinding
import app.layout.binding.FooterBinding
import app.layout.binding.WorkoutOptionBinding
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import workout.WorkoutExercise

internal class PlanItem(
    private val context: Context,
    private val exploreClickCallback: () -> Unit,
    private val optionsClickCallback: (workoutExercise: WorkoutExercise) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val options = mutableListOf<WorkoutExercise>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WorkoutOptionViewHolder) {
            // Position 0 is the FOOTER row, so exercise rows are offset by one: position 1 reads
            // options[0].
            val data = options[position - 1]
            val optionHolder = holder
            optionHolder.nameView.text = data.title
            ImageLoader2.loadImage(context, data.thumbnailUrl, optionHolder.imageView)
            optionHolder.difficultyView.text = data.difficulty
            optionHolder.durationView.text =
                context.getString(R.string.workoutDurationCalories, data.duration, data.calories)
            // Rewritten on every bind so a recycled row reports its current exercise when
            // onOptionClick reads the tag.
            optionHolder.itemView.tag = data
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.FOOTER -> {
                val binding = FooterBinding.inflate(inflater, parent, false)
                FooterViewHolder(binding)
            }
            ViewType.EXPLORE_BUTTON -> {
                val binding = ExploreBinding.inflate(inflater, parent, false)
                val viewHolder = ExploreViewHolder(binding)
                viewHolder.itemView.setOnClickListener(exploreClickListener)
                viewHolder
            }
            else -> {
                val binding = WorkoutOptionBinding.inflate(inflater, parent, false)
                val optionHolder = WorkoutOptionViewHolder(binding)
                optionHolder.itemView.setOnClickListener(optionClickListener)
                optionHolder
            }
        }
    }

    fun updateData(options: List<WorkoutExercise>?) {
        // A null or empty list leaves the current options untouched, so once filled the list
        // cannot be emptied through this method; it also only replaces the stored list without
        // notifying the adapter.
        if (options.isNullOrEmpty()) return

        this.options.clear()
        this.options.addAll(options)
    }

    /**
     * With 3 exercises there are 5 rows: FOOTER at 0, exercises at 1 to 3 and the explore row at
     * 4; with no exercises there are no rows at all, not even the FOOTER or explore row.
     */
    override fun getItemCount() =
        if (options.isEmpty()) 0 else options.size + 2

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ViewType.FOOTER
            // The explore row always comes right after the last exercise.
            options.size + 1 -> ViewType.EXPLORE_BUTTON
            else -> ViewType.WORKOUT_OPTION
        }
    }

    private val optionClickListener = View.OnClickListener {
        onOptionClick(it)
    }

    private fun onOptionClick(view: View) {
        val workoutExercise = view.tag as? WorkoutExercise ?: return

        // Callback with clicked workout exercise data
        optionsClickCallback.invoke(workoutExercise)
    }

    private val exploreClickListener = View.OnClickListener {
        onExploreClick(it)
    }

    private fun onExploreClick(view: View) {
        // Run the callback for further handling
        exploreClickCallback.invoke()
    }

    class WorkoutOptionViewHolder(private val binding: WorkoutOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val difficultyView: TextView = binding.tvDifficultyLevel
        val nameView: TextView = binding.tvWorkoutSetName
        val imageView: ImageView = binding.rivWorkoutSet
        val durationView: TextView = binding.tvWorkoutSetDuration
    }

    class FooterViewHolder(private val binding: FooterBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ExploreViewHolder(private val binding: ExploreBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Three distinct codes; onCreateViewHolder builds the exercise layout for any code that is
     * neither FOOTER nor EXPLORE_BUTTON.
     */
    private object ViewType {
        const val EXPLORE_BUTTON: Int = 1235
        const val FOOTER: Int = 1236
        const val WORKOUT_OPTION: Int = 1234
    }
}
