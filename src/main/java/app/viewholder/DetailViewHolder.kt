/*
 * ViewHolder that binds its root view to RoundedCardBinding2 once, when created.
 */
package app.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RoundedCardBinding2

class DetailViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    val binding: RoundedCardBinding2 = RoundedCardBinding2.bind(rootView)}
