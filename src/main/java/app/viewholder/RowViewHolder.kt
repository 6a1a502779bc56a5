/*
 * ViewHolder that binds its root view to CardItemBinding12 once, when created.
 */
package app.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardItemBinding12

class RowViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    val binding: CardItemBinding12 = CardItemBinding12.bind(rootView)}
