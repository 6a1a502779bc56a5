/*
 * Holds one row that has a connect button. The `setupConnectButton` method must be called to wire
 * that button, and a tap then starts `HealthConnectConnectActivity` from the tapped view's
 * context.
 */
package app.weight.photos

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.healthconnect.presentation.activity.HealthConnectConnectActivity

class GoalPlaceholderViewHolder(itemView: View, private val context: Context) :
    RecyclerView.ViewHolder(itemView) {

    fun setupConnectButton() {
        // The lookup is nullable, so a layout without `btnConnectGc` gets no listener and does not
        // crash.
        itemView.findViewById<AppCompatButton?>(R.id.btnConnectGc)
            ?.setOnClickListener {
                openHealthConnect(it)
            }
    }

    private fun openHealthConnect(view: View) {
        HealthConnectConnectActivity.start(view.context)
    }
}
