package holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A banner row laid out by banner_style_default (a card). */
class CardBannerHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding: BannerItemBinding = BannerItemBinding.bind(view)
}
