/*
 * Shows one recommended-plan row from a PlanLinks: a title with a default fallback, an HTML
 * subtitle, and an image loaded from its url. Everything is set in the holder's init block and
 * getItemCount is fixed at 1, so there is nothing to bind per position.
 */
package app.plandetail.ui

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.avatar.ImageOptionsFactory
import app.view.binding.ImageTwoTextBinding
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import plan.detail.model.PlanLinks

class RecommendedPlanAdapter(private val recommendedPlan: PlanLinks) :
    RecyclerView.Adapter<RecommendedPlanAdapter.RecommendedViewHolder>() {

    inner class RecommendedViewHolder(private val binding: ImageTwoTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val context = binding.root.context

        init {
            // Converts 48dp to pixels for the current screen; at a density of 3.0 this gives 144,
            // and the fourth argument passed below is then 72.
            val imageSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                48F,
                context.resources.displayMetrics
            ).toInt()

            val title = recommendedPlan.title.takeIf { !it.isNullOrEmpty() }
                ?: context.getString(R.string.recommendedTitleDefault)

            binding.tvTitle.text = title

            binding.tvSubTitle.text = HtmlUtils.fromHtml(recommendedPlan.text ?: "")

            // The round text drawable built from buttonText is passed to loadImage as its options;
            // null text and a null url are replaced by empty strings first.
            val options = ImageOptionsFactory.createRoundTextDrawable(
                recommendedPlan.buttonText ?: "",
                imageSize,
                imageSize,
                imageSize / 2
            )

            ImageLoader2.loadImage(
                context,
                recommendedPlan.url ?: "",
                binding.photo,
                options
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendedViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val binding = ImageTwoTextBinding.inflate(inflater, parent, false)

        return RecommendedViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecommendedViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        return 1
    }
}
