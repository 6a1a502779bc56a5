/*
 * ViewHolder that binds its root view to AspectCardBinding once, when created.
 */
package app.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import viewbinding.AspectCardBinding

class BindingViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    val binding: AspectCardBinding = AspectCardBinding.bind(rootView)}
