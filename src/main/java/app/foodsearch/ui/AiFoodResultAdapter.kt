/*
 * Shows AI food suggestions as a list of titles and bolds the first case-insensitive match of the
 * current search word in each name. updateResults replaces the list and the highlight word,
 * redraws every row, and tells the listener whether there is anything to show. Each bound row
 * carries its FoodInfo as a view tag. One shared click listener reads that tag back, logs an
 * analytics action and hands the item to the listener.
 */
package app.foodsearch.ui

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding6.IconTextBinding
import com.obvivio.aifoodsuggestion.AIFoodResult
import com.obvivio.aifoodsuggestion.AIFoodResult.FoodInfo
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import food.ai.ElsaLorAnalytics

class AiFoodResultAdapter(
    private val listener: AiFoodSuggestionListener,
) : RecyclerView.Adapter<AiFoodResultAdapter.AiFoodResultViewHolder>() {
    /**
     * The adapter's own list. updateResults clears and refills it, so the caller's list object is
     * not kept.
     */
    private val items: MutableList<AIFoodResult.FoodInfo> = ArrayList()

    /**
     * One listener instance is shared by every row. It learns which item was tapped only from the
     * view tag set in onBindViewHolder.
     */
    private val itemClickListener = View.OnClickListener { v -> onItemClick(v) }

    private var highlightWord: String = ""


    class AiFoodResultViewHolder(binding: IconTextBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Bolds only the first match, found without regard to case. Example: "Chicken Salad" with
     * "salad" gives startIndex 8, so characters 8 to 13 become bold. If there is no match, the
     * text stays plain.
     */
    private fun highlightText(input: String, wordToHighlight: String): SpannableString {
        val spannable = SpannableString(input)
        val searchString: String = wordToHighlight
        val startIndex = input.indexOf(searchString, 0, true)

        if (startIndex != -1) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                startIndex + searchString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }


    private fun onItemClick(view: View) {
        // A missing or wrong-typed tag ends the click here. The problem is reported and a toast is
        // shown, but nothing reaches the listener.
        val foodInfo = view.tag as? FoodInfo ?: run {
            val e = Exception("FoodInfo tag is null")
            CrashReporter.logException(e)
            val msg =
                view.context.getString(R.string.msg_som_thing_wnt_wrn_plz_chck_yr_internet_cnctn)
            try {
                Toast.makeText(view.context, msg, Toast.LENGTH_SHORT).show()
                // Off the main thread, a debug log entry is only added after the toast has already
                // been requested.
                val looper = Looper.myLooper()
                if (looper != Looper.getMainLooper()) {
                    IxtevoLogger.debugInternal(
                        "debug-toast",
                        "Toast on non UI Thread"
                    )
                }
            } catch (e2: Exception) {
                CrashReporter.recordException(e2, true)
            }
            return
        }
        ElsaLorAnalytics.trackAction("search_result_clicked")
        listener.onFoodSelected(foodInfo)
    }

    override fun onBindViewHolder(holder: AiFoodResultViewHolder, position: Int) {
        val foodInfo = items[position]
        // The item view is bound again on every call, because the holder does not keep the
        // binding.
        val binding = IconTextBinding.bind(holder.itemView)
        binding.container.tag = foodInfo
        binding.container.setOnClickListener(itemClickListener)
        binding.title.text = highlightText(foodInfo.foodName, highlightWord)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiFoodResultViewHolder {
        val binding =
            IconTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AiFoodResultViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateResults(highlightWord: String, data: List<FoodInfo>) {
        this.items.clear()
        this.items.addAll(data)
        this.highlightWord = highlightWord
        // The whole list is redrawn before the listener hears about visibility.
        this.notifyDataSetChanged()
        // Empty results report hidden and skip the shown-results analytics event.
        if (data.isEmpty()) {
            listener.onResultsVisibilityChanged(false)
            return
        }
        ElsaLorAnalytics.trackAction("search_results_shown")
        listener.onResultsVisibilityChanged(true)

    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface AiFoodSuggestionListener {
        fun onAddFoodClick()
        fun onFoodSelected(foodInfo: FoodInfo)
        fun onResultsVisibilityChanged(show: Boolean)
    }

}
