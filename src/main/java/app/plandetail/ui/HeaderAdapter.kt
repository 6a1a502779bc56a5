/*
 * Shows a single header row with the plan's code as caption and an image, filled once at view
 * creation because onBindViewHolder does nothing.
 */
package app.plandetail.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.binding.RoundedImageTextBinding
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import plan.detail.model.PlanState

class HeaderAdapter(private val header: PlanState) : RecyclerView.Adapter<HeaderAdapter.HeaderHolder>() {

    class HeaderHolder(binding: RoundedImageTextBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderHolder = HeaderHolder(

            RoundedImageTextBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
            ).apply {
                caption.text = header.code
                /**
                 * A non-blank label is handed to the loader as the image source; a null or blank
                 * label falls through to setting header.count as a drawable resource.
                 */
                header.label?.takeIf { it.isNotBlank() }?.let {
                    ImageLoader2.loadImage(
                            parent.context,
                            it,
                            image
                    )
                } ?: image.setImageResource(header.count)
            }
    )

    override fun getItemCount() = 1
    override fun onBindViewHolder(holder: HeaderHolder, position: Int) {
        // no-op
    }

}
