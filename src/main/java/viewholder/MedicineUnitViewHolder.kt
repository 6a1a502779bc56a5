/*
 * Wraps a RoundedAvatarBinding and exposes it so the adapter can set views directly.
 */
package viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.RoundedAvatarBinding

class MedicineUnitViewHolder(val binding: RoundedAvatarBinding) : RecyclerView.ViewHolder(binding.root) {

}
