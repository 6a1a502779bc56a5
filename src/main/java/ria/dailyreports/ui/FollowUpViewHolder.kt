/*
 * Keeps the inflated action-button binding and exposes its button, which is resolved lazily the
 * first time it is read.
 */
package ria.dailyreports.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding3.ActionButtonBinding

class FollowUpViewHolder(
    private val binding: ActionButtonBinding) : RecyclerView.ViewHolder(binding.root) {

    val followUpButton by lazy { binding.actionButton }

}
