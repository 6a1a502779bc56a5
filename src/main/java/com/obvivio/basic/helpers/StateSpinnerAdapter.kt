package com.obvivio.basic.helpers

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * A spinner of states drawn with [layoutRes] in [textColor]. With [hasPlaceholder], the entry at
 * [placeholderPosition] is a prompt ("Select state"), drawn half transparent and not pickable from the list.
 */
class StateSpinnerAdapter(
    context: Context,
    layoutRes: Int,
    states: Array<String>?,
    private val textColor: Int,
    private val hasPlaceholder: Boolean,
    private val placeholderPosition: Int
) : ArrayAdapter<String>(context, layoutRes, states ?: emptyArray()) {

    override fun isEnabled(position: Int): Boolean = !(hasPlaceholder && position == placeholderPosition)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        tint(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        tint(super.getDropDownView(position, convertView, parent), position)

    private fun tint(view: View, position: Int): View {
        (view as? TextView)?.setTextColor(textColor)
        view.alpha = if (isEnabled(position)) 1f else 0.5f
        return view
    }
}
