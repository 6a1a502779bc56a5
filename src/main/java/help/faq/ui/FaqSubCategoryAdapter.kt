/*
 * Lists FAQ sub-category headings and passes a click to a registered listener, along with the
 * sub-category, the adapter's fixed viewType and the current categoryId. On bind, each row's text
 * view gets its sub-category as a tag, and one click listener attached at creation reads it back
 * and logs the click as a FAQ or issue click depending on viewType.
 */
package help.faq.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TextViewBinding
import com.obvivio.basic.R
import com.obvivio.basic.help_and_support.models.FAQIssueSubCategory
import com.obvivio.basic.help_and_support.utils.HelpAndSupportUtils

/**
 * Adapter listing the sub-categories of a category
 */
class FaqSubCategoryAdapter(
    context: Context,
    dataList: List<FAQIssueSubCategory>,
    private var viewType: Int,
    private var categoryId: Long
) : RecyclerView.Adapter<FaqSubCategoryAdapter.SubCategoryViewHolder>() {

    private val clickListener = View.OnClickListener { v ->
        onItemClick(v)
    }

    private var inflater: LayoutInflater = LayoutInflater.from(context)
    private var dataList: MutableList<FAQIssueSubCategory> = ArrayList()
    private var listener: OnSubCategoryClickListener? = null

    /**
     * Inside init, dataList names the constructor parameter, whose items are copied into the
     * property. Initializers and init blocks run in declaration order, so this block must stay
     * below the property's initializer.
     */
    init {
        replaceData(dataList)
    }

    private fun replaceData(data: List<FAQIssueSubCategory>) {
        dataList.clear()
        dataList.addAll(data)
    }

    private fun onItemClick(v: View) {
        // A missing or foreign tag makes the safe cast yield null, and the click then does
        // nothing.
        val sub = v.getTag(R.id.subCategoryTag) as? FAQIssueSubCategory
        sub?.run {
            val subHeading = heading.orEmpty()
            // viewType 0 logs a FAQ click and any other value logs an issue click; the logging
            // happens even when no listener is set.
            if (viewType == 0) {
                HelpAndSupportUtils.logFaqClick(subHeading)
            } else {
                HelpAndSupportUtils.logIssueClick(subHeading)
            }
            listener?.onSubCategoryClick(sub, viewType, categoryId)
        }

    }

    /**
     * Replaces the category id and the whole list, then redraws every row.
     */
    fun updateData(newDataList: List<FAQIssueSubCategory>, categoryId: Long) {
        this.categoryId = categoryId
        replaceData(newDataList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: SubCategoryViewHolder, position: Int) {
        val subCategory = dataList[position]
        holder.binding.text.text = subCategory.heading
        holder.binding.text.setTag(R.id.subCategoryTag, subCategory)
    }

    /**
     * When a new viewHolder is needed for an item view
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryViewHolder {
        val viewHolder = SubCategoryViewHolder(TextViewBinding.inflate(inflater, parent, false))
        // The listener is attached once per holder, and the tag set in onBindViewHolder keeps
        // clicks on recycled rows pointing at the current item; the viewType parameter here is the
        // RecyclerView one, not the field.
        viewHolder.binding.text.setOnClickListener(clickListener)
        return viewHolder
    }

    /**
     * A viewHolder representation of sub-category item view
     */
    class SubCategoryViewHolder(val binding: TextViewBinding) : RecyclerView.ViewHolder(binding.root)

    fun setOnItemClickListener(listener: OnSubCategoryClickListener?) {
        this.listener = listener
    }

    interface OnSubCategoryClickListener {
        fun onSubCategoryClick(subCategory: FAQIssueSubCategory, viewType: Int, categoryId: Long)
    }
}
