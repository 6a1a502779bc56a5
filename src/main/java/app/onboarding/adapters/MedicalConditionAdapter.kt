package app.onboarding.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.FiveLabelFrameBinding
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.model.MedicalConditionDetail

/**
 * Rows follow checkedMedicalConditionList. Each row is matched by tag to a key of the map, whose
 * value holds the recency and severity already chosen for that condition.
 */
class MedicalConditionAdapter(
    private val context: Context,
    private var map: HashMap<MedicalConditionDetail, MedicalConditionDetail>,
    private val checkedMedicalConditionList: List<MedicalConditionDetail>,
    private val medicalConditionItemClickListener: ConditionListener?
) :
  RecyclerView.Adapter<MedicalConditionAdapter.ConditionViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Shown in a selection field when nothing has been chosen for it.
     */
    private val defaultText: String = context.getString(R.string.selectionPlaceholder)
    /**
     * The recency field uses selectClickListener and reports isSeverity = false; the severity
     * field uses deselectClickListener and reports true.
     */
    private val selectClickListener = View.OnClickListener { v -> onSelectClick(this, v)}
    private val deselectClickListener = View.OnClickListener { v -> onDeselectClick(this, v)}

  interface ConditionListener {
        /**
         * Notify the listener that the recency or severity selection of a condition was clicked.
         *
         * @param isSeverity             true if the severity selection was clicked, false for recency
         * @param medicalConditionDetail the instance of [MedicalConditionDetail]
         */
        fun onConditionChecked(isSeverity: Boolean, medicalConditionDetail: MedicalConditionDetail)
    }

    /**
     * This method is called by RecyclerView to display the data at the specified position.
     * This method should update the contents of the [RecyclerView.ViewHolder.itemView] to
     * reflect the item at the given position.
     *
     * @param holder   the [ConditionViewHolder] instance
     * @param position the position of the item
     */
    override fun onBindViewHolder(
        holder: ConditionViewHolder,
        position: Int) {
        val detailObj = checkedMedicalConditionList[position]
        val tag = detailObj.tag ?: ""
        val name = detailObj.name ?: ""
        // Matches the row to a map key by tag, ignoring case. With no match only the title is
        // shown; both selection fields are hidden, so their stale tags cannot be clicked.
        val tempDetail =
                findAndRename(
                    tag,
                    name
        ) ?: run {
            holder.titleText.text = name
            hideRows(holder.recencyInfo, holder.recencySelection)
            hideRows(holder.severityInfo, holder.severitySelection)
            return
        }
        // Visibility comes from the options on the map key, not from the chosen values.
        bindVisibility(holder, tempDetail)
        bindNames(holder, tempDetail, checkedMedicalConditionList[position].name ?: "")
        holder.recencySelection.apply {
            // Both fields carry the map key as tag; the click callbacks cast it back to
            // MedicalConditionDetail.
            this.tag = tempDetail
            setOnClickListener(selectClickListener)
        }
        holder.severitySelection.apply {
            this.tag = tempDetail
            setOnClickListener(deselectClickListener)
        }
    }

    /**
     * Called when RecyclerView needs a new [ConditionViewHolder] of the given type to represent
     * an item.
     *
     * @param parent    The ViewGroup into which the new View will be added after it is bound to
     * an adapter position.
     * @param viewType  The view type of the new View.
     *
     * @return          A new ViewHolder that holds a View of the given view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConditionViewHolder {
      val binding = FiveLabelFrameBinding.inflate(inflater, parent, false)
        return ConditionViewHolder(binding)
    }

    /**
     * Set the Condition Map
     * @param map the hashmap containing the conditions
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setConditionMap(
            map: HashMap<MedicalConditionDetail, MedicalConditionDetail>) {
        // Rows are still driven by the checked list; the new map needs keys whose tags match it or
        // those rows are not bound.
        this.map = map
        notifyDataSetChanged()
    }

    /**
     * Binds the name of the medical conditions to the views
     * @param holder the holder containing the fields
     * @param detailObj the object that has to be displayed
     * @param medicalConditionName the name of the condition
     */
    private fun bindNames(holder: ConditionViewHolder,
                          detailObj: MedicalConditionDetail,
                          medicalConditionName: String) {

        holder.titleText.text = medicalConditionName
        holder.recencyInfo.text =
                context.getString(R.string.recencyInfoFormat, medicalConditionName)
        holder.severityInfo.text =
                context.getString(R.string.severityInfoFormat, medicalConditionName)
        // The chosen value is found by looking up the key instance returned from findAndRename.
        val detail = map[detailObj]

        // apply returns its non-null receiver, so run only handles a missing detail or recency
        // list. Only the first entry is shown: with [A, B], A's label.
        detail?.recency?.apply {
            holder.recencySelection.text = if (this.isNotEmpty()) {
                this[0]?.recencyLabel
            } else {
                defaultText
            }
        } ?: run { holder.recencySelection.text = defaultText }

        detail?.severity?.apply {
            holder.severitySelection.text = if (this.isNotEmpty()) {
                this[0]?.severityLabel
            } else {
                defaultText
            }
        } ?: run { holder.severitySelection.text = defaultText }
    }

    /**
     * Function which searches for the specific tag and changes the name
     * @param tag the tag of the condition
     * @param name the name of the condition
     * @return the instance of [MedicalConditionDetail]
     */
    private fun findAndRename(tag: String,
                              name: String): MedicalConditionDetail? {
        // Keys are scanned in HashMap order, so if several share a tag, which one is returned is
        // not fixed.
        map.entries.forEach {
            if (it.key.tag.equals(tag, ignoreCase = true)) {
                // The name is written onto the key itself, so it stays changed in the map after
                // this bind.
                return it.key.also { data ->
                    data.name = name
                }
            }
        }

        return null
    }

    /**
     * Bind the visibility of the severity and recency section for the condition that is selected
     *
     * @param holder the viewholder of the condition
     * @param detailObj the object
     */
    private fun bindVisibility(
      holder: ConditionViewHolder,
      detailObj: MedicalConditionDetail
    ) {

        // Null or empty option lists hide both the header and the field; GONE also frees their
        // space.
        if (detailObj.severity?.isNotEmpty() == true) {
            showRows(holder.severityInfo, holder.severitySelection)
        } else {
            hideRows(holder.severityInfo, holder.severitySelection)
        }

        if (detailObj.recency?.isNotEmpty() == true) {
            showRows(holder.recencyInfo, holder.recencySelection)
        } else {
            hideRows(holder.recencyInfo, holder.recencySelection)
        }
    }

    /**
     * Function to hide the View
     * @param tvInfo the tv representing the header
     * @param tvSelection the tv representing the selected value
     */
    private fun hideRows(tvInfo: TextView?, tvSelection: TextView?) {
        tvInfo?.visibility = View.GONE
        tvSelection?.visibility = View.GONE
    }

    /**
     * Function to show the View
     * @param tvInfo the tv representing the header
     * @param tvSelection the tv representing the selected value
     */
    private fun showRows(tvInfo: TextView?, tvSelection: TextView?) {
        tvInfo?.visibility = View.VISIBLE
        tvSelection?.visibility = View.VISIBLE
    }

    /**
     * Returns the count of the checked medical conditions
     */
    override fun getItemCount(): Int {
        // Counts all checked conditions, including any that find no map key and show only a title.
        return checkedMedicalConditionList.size
    }

    companion object {
        private fun MedicalConditionAdapter.onSelectClick(adapter: MedicalConditionAdapter, v: View){
           adapter.medicalConditionItemClickListener?.onConditionChecked(false, v.tag as MedicalConditionDetail)
        }

        private fun MedicalConditionAdapter.onDeselectClick(adapter: MedicalConditionAdapter, v: View){
           adapter.medicalConditionItemClickListener?.onConditionChecked(true, v.tag as MedicalConditionDetail)
        }
    }

    /**
     * View Holder for the medical condition adapter that holds the basic views to be displayed
     */
    inner class ConditionViewHolder(private val binding: FiveLabelFrameBinding) : RecyclerView.ViewHolder(binding.root){

        /**
         * Layout labels 1 to 5 map to recency info, recency field, severity info, severity field
         * and title.
         */
        internal val titleText: TextView = binding.label5
        internal val recencySelection: TextView = binding.label2
        internal val recencyInfo: TextView = binding.label1
        internal val severitySelection: TextView = binding.label4
        internal val severityInfo: TextView = binding.label3
        }
}
