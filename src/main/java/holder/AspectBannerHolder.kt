package holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A banner row laid out by banner_style_one (the image keeps its aspect ratio). */
class AspectBannerHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding: BannerItemBinding = BannerItemBinding.bind(view)
}
