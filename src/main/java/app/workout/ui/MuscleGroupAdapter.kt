/*
 * Shows a map of muscle-group names to image strings as at most five square tiles, each labelled
 * with the name and loaded through ImageLoader2. The names come from the map's keys in its
 * iteration order and are fixed at construction, as is the overflow badge. With more than five
 * groups, the fifth tile becomes a "more" tile in place of a fifth group.
 */
package app.workout.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.SquareImageTextBinding
import avatar.AvatarImageRequest
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.R

class MuscleGroupAdapter(
    private val context: Context,
    private val itemSize: Int,
    private val muscleGroupImages: Map<String, String>?,
) : RecyclerView.Adapter<MuscleGroupAdapter.MuscleGroupViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    private val muscleGroupNames = muscleGroupImages?.keys?.toList()

    // Badge for the last tile, counting the groups beyond the first four
    private val moreBadge: AvatarImageRequest = AvatarImageRequest.builder().build(
        "+${(muscleGroupNames?.size ?: 0) - 4}",
        ContextCompat.getColor(context, R.color.more_badge_background),
    )

    /**
     * Exactly five groups fit without a badge, and only six or more trigger it. For example, seven
     * groups give five tiles: four named ones and a "+3" badge standing for groups five to seven.
     */
    private fun hasOverflow() = (muscleGroupNames?.size ?: 0) > 5

    /**
     * A null map gives zero tiles, and the cap of five leaves room for the badge tile at position
     * 4.
     */
    override fun getItemCount() = (muscleGroupNames?.size ?: 0).coerceAtMost(5)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MuscleGroupViewHolder =
        MuscleGroupViewHolder(
            SquareImageTextBinding.inflate(inflater, parent, false),
        )

    override fun onBindViewHolder(holder: MuscleGroupViewHolder, position: Int) {
        val muscleGroup = muscleGroupNames?.get(position)

        // Because the count is capped at five, position 4 is the only one that can match here.
        if (hasOverflow() && position >= 4) {
            holder.nameView.text = context.getString(R.string.more_muscle_groups)
            holder.thumbnail.setImageDrawable(moreBadge)
            return
        }

        holder.nameView.text = StringUtils.wordCapitalize(muscleGroup, ' ')
        ImageLoader2.loadImage(
            context,
            muscleGroupImages?.get(muscleGroup),
            holder.thumbnail,
            R.drawable.profile_default_big_silhouette,
        )
    }

    inner class MuscleGroupViewHolder(mealItemBinding: SquareImageTextBinding) : RecyclerView.ViewHolder(mealItemBinding.root) {
        /**
         * Each holder sizes its image view to an itemSize square once, when it is created, not on
         * every bind.
         */
        val thumbnail: ImageView = mealItemBinding.image.apply {
            val params = layoutParams
            params.width = itemSize
            params.height = itemSize
            layoutParams = params
        }
        val nameView: TextView = mealItemBinding.tvMuscleName
    }
}
