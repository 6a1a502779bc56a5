/*
 * Shows exactly one row holding a tip picked at random from a string-array resource, which is
 * loaded once when the adapter is built.
 */
package sleep.track.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LabeledRowBinding
import com.obvivio.basic.R
import java.security.SecureRandom

class RandomTipAdapter(private val context: Context) : RecyclerView.Adapter<TipViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val tips = context.resources.getStringArray(R.array.randomTips)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TipViewHolder(
        LabeledRowBinding.inflate(inflater, parent, false)
    )

    override fun onBindViewHolder(holder: TipViewHolder, position: Int) = with(holder.binding) {
        // A fresh random index is drawn on every bind, so the shown tip can change each time the
        // row is rebound, for example after it scrolls out and back.
        labelText.text = tips.getOrNull(SecureRandom().nextInt(tips.size))
    }

    /**
     * The count is always one, whatever the number of tips.
     */
    override fun getItemCount() = 1
}
