/*
 * Holds a ProfileCardBinding so ExpertListAdapter reaches each card's views directly.
 */
package app.expert.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.screens.ProfileCardBinding

class ExpertViewHolder(val binding: ProfileCardBinding) : RecyclerView.ViewHolder(binding.root)
