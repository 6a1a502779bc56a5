/*
 * Lists food suggestions as one text row each and reports taps on them. updateSuggestions swaps in
 * a new list and query. Each bound row carries its item in its tag, with the adapter as the shared
 * click listener, so onClick reads the item back and passes it with the stored query to
 * onSuggestionClick.
 */
package food.suggest

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.SingleTextBinding10
import com.obvivio.basic.R
import com.obvivio.basic.assistant.auto_suggestion.ElsaLorMinData

class FoodSuggestionAdapter(
    private val context: Context,
    private val onSuggestionClick: (
        searchText: String,
        data: ElsaLorMinData
    ) -> Unit
) : RecyclerView.Adapter<FoodSuggestionAdapter.FoodViewHolder>(), View.OnClickListener {

    private var suggestions: List<ElsaLorMinData> = listOf()
    /**
     * onClick sends the query current at tap time, not the one the row was bound under.
     */
    private var searchText: String = ""
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    inner class FoodViewHolder(private val binding: SingleTextBinding10) :
        RecyclerView.ViewHolder(binding.root) {
        val textView: TextView = binding.textView
    }

    fun clearSuggestions() {
        // An empty query skips the no-results placeholder, which leaves no rows.
        updateSuggestions("", listOf())
    }

    override fun onBindViewHolder(holder: FoodViewHolder, position: Int) {
        val currentItem = suggestions[position]
        // Show the trimmed food name and handle clicks on it
        holder.textView.text = currentItem.foodName.trim()
        holder.textView.tag = currentItem
        holder.textView.setOnClickListener(this)
    }

    /**
     * Inflate the new view using the generated binding class (SingleTextBinding10)
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoodViewHolder {
        val itemBinding = SingleTextBinding10.inflate(inflater, parent, false)
        return FoodViewHolder(itemBinding)
    }

    /**
     * Updates the suggestions shown in the recycler view.
     */
    fun updateSuggestions(textSearched: String, elsaLorMinData: List<ElsaLorMinData>) {
        searchText = textSearched
        // distinctBy keeps the first item per foodName, so names [Rice, Egg, Rice] give two rows.
        suggestions = elsaLorMinData.distinctBy { it.foodName }
        // This tests the raw input, so the placeholder appears only when no data came back and a
        // query was typed. That row shows the noSearchResults text and can be clicked like any
        // other row.
        if (elsaLorMinData.isEmpty() && textSearched.isNotEmpty()) {
            val noItemString = context.getString(R.string.noSearchResults, textSearched)
            val item = ElsaLorMinData(-1, noItemString, -1)
            suggestions = listOf(item)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return suggestions.size
    }

    override fun onClick(v: View?) {
        // Views without a ElsaLorMinData tag are ignored.
        val clickedItem = v?.tag as? ElsaLorMinData ?: return
        onSuggestionClick(searchText, clickedItem)
    }
}
