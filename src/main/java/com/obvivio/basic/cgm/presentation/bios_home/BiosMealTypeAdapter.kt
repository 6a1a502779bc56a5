/*
 * Lists meal types, creating every holder through MealTypeViewHolder.create with one shared click
 * listener. A tap opens the String stored in the clicked view's tag with
 * UrlUtils.openStackedActivities, or shows a generic error toast if the tag is not a String.
 */
package com.obvivio.basic.cgm.presentation.bios_home

import android.annotation.SuppressLint
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.AppLogger
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.cgm.data.model.MealType
import com.obvivio.basic.utils.UrlUtils

class BiosMealTypeAdapter : RecyclerView.Adapter<MealTypeViewHolder>() {
    private var meals: List<MealType>? = null

    override fun onBindViewHolder(holder: MealTypeViewHolder, position: Int) {
        // A null list or null element leaves the holder unbound.
        meals?.get(position)?.let { meal ->
            holder.bind(meal)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MealTypeViewHolder {
        return MealTypeViewHolder.create(parent, clickListener)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMeals(value: List<MealType>?) {
        this.meals = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return meals?.size ?: 0
    }

    private val clickListener: View.OnClickListener = View.OnClickListener { onMealClick(it) }

    // The item's tag holds the deep link to open; without one a toast is shown instead
    private fun onMealClick(view: View) {
        val url = view.tag as? String
        if (url == null) {
            try {
                Toast.makeText(view.context, R.string.generic_error, Toast.LENGTH_SHORT).show()
                // The toast is still attempted off the main thread, and that case is additionally
                // logged for debugging.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (th: Exception) {
                // A failure while showing the toast is reported to ErrorLogger instead of
                // propagating out of the click.
                ErrorLogger.logException(th, true)
            }
            return
        }
        UrlUtils.openStackedActivities(
            view.context,
            url,
            null
        )
    }
}
