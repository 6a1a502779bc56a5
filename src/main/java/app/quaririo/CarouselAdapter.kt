/*
 * Feeds a ConstraintLayout Carousel from a string list: count is the list size, and populate sets
 * text only on AppCompatTextView slots, leaving other views untouched.
 */
package app.quaririo

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Carousel

class CarouselAdapter(private val items: List<String>) : Carousel.Adapter {
    override fun count(): Int {
        return items.size
    }

    override fun populate(view: View, index: Int) {
        if (view is AppCompatTextView) {
            view.text = items[index]
        }
    }

    override fun onNewItem(index: Int) {
    }
}
