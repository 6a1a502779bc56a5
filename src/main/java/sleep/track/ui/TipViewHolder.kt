/*
 * Holds the tip row's binding so the adapter can set its label.
 */
package sleep.track.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.LabeledRowBinding

class TipViewHolder(val binding: LabeledRowBinding) : RecyclerView.ViewHolder(binding.root)
