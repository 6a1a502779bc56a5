/*
 * Adapts a list of medicine form states to list-style views, showing each item's name in a row. A
 * row is inflated only when no row is supplied for reuse. Its view holder is stored in the row's
 * tag, so recycled rows skip the view lookup.
 */
package viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.medicine.model.MedicineFormState
import com.obvivio.basic.R

class FrequencyArrayAdapter(
    private val activity: Activity,
    private val frequencyItems: List<MedicineFormState>
) : BaseAdapter() {

    private class ViewHolder(row: View?) {

        /**
         * Null when the row lacks this view; getView then leaves the text unset.
         */
        val frequencyLabel: TextView? = row?.findViewById<TextView>(R.id.FREQUENCY_LABEL)

    }

    override fun getItemId(position: Int): Long {
        // Ids are only positions, so they change whenever the list order changes.
        return position.toLong()
    }

    override fun getItem(position: Int): MedicineFormState {
        return frequencyItems[position]
    }

    override fun getCount(): Int {
        return frequencyItems.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ViewHolder
        if (convertView == null) {
            val li: LayoutInflater =
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = li.inflate(R.layout.FREQUENCY_ITEM, parent, false)
            holder = ViewHolder(convertView)

            convertView.tag = holder
        } else {
            // A recycled row must have been tagged by this adapter, or this cast fails.
            holder = convertView.tag as ViewHolder
        }
        val item: MedicineFormState = frequencyItems[position]
        holder.frequencyLabel?.text = item.name
        return convertView
    }

}
