/*
 * Holds one place row and reports clicks on it. create inflates the row without attaching it to
 * the parent, as RecyclerView requires. The init block wires the whole row to handleClick, which
 * reads the PlaceResult the adapter put in the root's tag and hands it to the listener.
 */
package app.onboarding.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ConstraintImageTextBinding2
import com.obvivio.basic.models.PlaceResult

class PlaceViewHolder private constructor(
    internal val binding: ConstraintImageTextBinding2,
    private val listener: PlaceSelectionListener
) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener {
            handleClick(this, it)
        }
    }

    val nameText: TextView = binding.label
    val iconImage: ImageView = binding.icon

    companion object {
        fun create(inflater: LayoutInflater,
                   parent: ViewGroup,
                   listener: PlaceSelectionListener): PlaceViewHolder {
            val binding = ConstraintImageTextBinding2.inflate(inflater, parent, false)
            return PlaceViewHolder(binding, listener)
        }

        private fun handleClick(holder: PlaceViewHolder, v: View) {
            // A row whose tag is not a PlaceResult, such as one not yet bound, ignores the click.
            val place = v.tag as? PlaceResult ?: return
            holder.listener.onCityIconSelected(place)
        }
    }
}
