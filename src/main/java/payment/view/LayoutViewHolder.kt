/*
 * Inflates layoutRow with attachToRoot set to false, so the RecyclerView can attach the row
 * itself.
 */
package payment.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R

class LayoutViewHolder(private val layoutInflater: LayoutInflater, private val parent: ViewGroup?) :
    RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.layoutRow, parent, false))
