package app.onboarding.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TwoTextBinding3
import com.obvivio.basic.onboarding.model.MedicalConditionDetail
import com.obvivio.basic.onboarding.model.Severity

class SeverityAdapter(context: Context, private val medicalConditionDetail: MedicalConditionDetail) :
    RecyclerView.Adapter<SeverityAdapter.SeverityViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    private var listener: SeverityListener? = null
    /**
     * One listener is shared by all rows; the row's Severity comes from the clicked view's tag.
     */
    private val clickListener = View.OnClickListener { v -> onItemClick(this, v)}

    interface SeverityListener {

        /**
         * Notify the severity picked to the listener
         * @param objSeverity the instance of [Severity]
         * @param medicalConditionDetail the instance of [MedicalConditionDetail]
         */
        fun onSeverityPicked(
      objSeverity: Severity,
      medicalConditionDetail: MedicalConditionDetail
    )
  }

    init {
        // Only a context that implements SeverityListener receives picks; any other context leaves
        // clicks unhandled.
        if (context is SeverityListener) {
            listener = context
        }
    }

    /**
     * Bind the [Severity] options to the view
     * @param holder the [SeverityViewHolder]
     * @param position the position
     */
    override fun onBindViewHolder(holder: SeverityViewHolder, position: Int) {
        val severityList = medicalConditionDetail.severity

        with(holder.textView) {
            text = severityList?.get(position)?.severityLabel
            // onItemClick casts this tag back to Severity, so each bind must store this row's item
            // here.
            tag = severityList?.get(position)
            setOnClickListener(clickListener)
        }
    }

    /**
     * Create the view holder
     * @param parent the parent of the view
     * @param viewType the viewType
     * @return the instance of [SeverityViewHolder]
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeverityViewHolder {
        val binding = TwoTextBinding3.inflate(inflater, parent, false)
        return SeverityViewHolder(binding)
    }

    /**
     * Returns the count of the Severity options
     * @return the int value representing the count of options
     */
    override fun getItemCount(): Int = medicalConditionDetail.severity?.size ?: 0


    companion object {
        /**
         * Uses only the adapter argument and reports the adapter's own condition together with the
         * picked option.
         */
        private fun SeverityAdapter.onItemClick(adapter: SeverityAdapter,
                                                v: View?) {
            // Nothing is reported when the view is null or no listener was attached.
            if(v != null && adapter.listener != null) {
                adapter.listener?.onSeverityPicked(v.tag as Severity, adapter.medicalConditionDetail)
            }
        }
    }

    /**
     * The View holder for the severity options
     */
    inner class SeverityViewHolder(private val binding: TwoTextBinding3) : RecyclerView.ViewHolder(binding.root){
        val textView : TextView = binding.firstText
    }
}
