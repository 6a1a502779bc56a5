package app.onboarding.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TwoTextBinding3
import com.obvivio.basic.onboarding.model.MedicalConditionDetail
import com.obvivio.basic.onboarding.model.Recency

class RecencyAdapter(context: Context, private val medicalConditionDetail: MedicalConditionDetail) :
    RecyclerView.Adapter<RecencyAdapter.RecencyViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private var listener: RecencyListener? = null
    /**
     * One listener is shared by all rows; the row's Recency comes from the clicked view's tag.
     */
    private val clickListener = View.OnClickListener { v -> onItemClick(this, v) }

    interface RecencyListener {
        /**
         * Notify the recency picked to the listener
         * @param objRecency the instance of [Recency]
         * @param medicalConditionDetail the instance of [MedicalConditionDetail]
         */
        fun onRecencyPicked(
                objRecency: Recency,
                medicalConditionDetail: MedicalConditionDetail
        )
    }

    /**
     * Only a context that implements RecencyListener receives picks; with any other context clicks
     * are dropped.
     */
    init {
        if (context is RecencyListener) {
            listener = context
        }
    }

    /**
     * Bind the [Recency] options to the view
     * @param holder the [RecencyViewHolder]
     * @param position the position
     */
    override fun onBindViewHolder(holder: RecencyViewHolder, position: Int) {
        val recencyList = medicalConditionDetail.recency

        holder.textView.text = recencyList?.get(position)?.recencyLabel
        // onItemClick casts this tag back to Recency, so each bind must store this row's item
        // here.
        holder.textView.tag = recencyList?.get(position)
        holder.textView.setOnClickListener(clickListener)
    }

    /**
     * Create the view holder
     * @param parent the parent of the view
     * @param viewType the viewType
     * @return the instance of [RecencyViewHolder]
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecencyViewHolder {
      val binding = TwoTextBinding3.inflate(inflater, parent, false)
        return RecencyViewHolder(binding)
    }

    /**
     * Returns the count of the Recency options
     * @return the int value representing the count of options
     */
    override fun getItemCount(): Int = medicalConditionDetail.recency?.size ?: 0

    companion object {
        /**
         * Works only through the adapter argument and reports the condition this adapter was built
         * for, together with the picked option.
         */
        private fun RecencyAdapter.onItemClick(adapter: RecencyAdapter, v: View?) {
            // A null view or a missing listener makes the click a no-op.
            if (v != null && adapter.listener != null) {
                adapter.listener?.onRecencyPicked(
                        v.tag as Recency,
                    adapter.medicalConditionDetail
                )
            }
        }
    }

    /**
     * The View holder for the recency options
     */
    inner class RecencyViewHolder(private val binding: TwoTextBinding3) : RecyclerView.ViewHolder(binding.root){
        internal val textView : TextView = binding.firstText
    }
}
