/*
 * Keeps a list of foods that, after each change, rebuilds a map from each food's key string to how
 * many entries share that key and where the first one sits. It then tells an optional listener
 * whether any key repeats and how long the list is. Key lookups read that map rather than scanning
 * the list, so they reflect the last rebuild.
 */
package com.obvivio.basic.custom_meals.utils

import androidx.annotation.RequiresApi
import com.obvivio.basic.custom_meals.data.model.FoodDetails
import java.util.function.Predicate
import java.util.function.UnaryOperator

class DuplicateAndExternalFoodCheckArrayList : ArrayList<FoodDetails>() {

    private var hasDuplicates = false
    /**
     * Replaced as a whole on each rebuild and empty until the first change, so on a fresh list
     * firstIndexOf returns -1 and isUniqueFood returns true.
     */
    private var entriesByKey = emptyMap<String, DuplicateEntry>()

    private var listener: DuplicateListener? = null

    /**
     * Foods whose keys print the same count as duplicates, even when they are different objects.
     */
    private fun keyOf(element: FoodDetails): String = element.key.toString()

    @Synchronized
    private fun refreshDuplicates() {
        // Example: keys A, B, A give A with count 2 and first index 0, and B with count 1 and
        // first index 1, so the listener gets true and 3.
        val map = HashMap<String, DuplicateEntry>()
        hasDuplicates = false

        forEachIndexed { index, item ->

            val key = keyOf(item)
            val entry = map[key]

            val newEntry = if (entry != null) {
                entry.itemCount++
                hasDuplicates = true
                entry
            } else {
                DuplicateEntry(1, index)
            }

            map[key] = newEntry
        }

        // The map is swapped in before the listener runs, so the listener can already query
        // firstIndexOf and isUniqueFood.
        entriesByKey = map
        listener?.onDuplicatesChanged(hasDuplicates, size)
    }

    /**
     * Matches by equality of whole elements, unlike firstIndexOf, which matches by key.
     */
    override fun contains(element: FoodDetails): Boolean {
        return super.contains(element)
    }

    fun firstIndexOf(element: FoodDetails): Int =
        entriesByKey[keyOf(element)]?.firstIndex ?: -1

    /**
     * The elvis binds before the comparison, so a key that is absent counts as 0 and yields true.
     */
    fun isUniqueFood(element: FoodDetails): Boolean =
        entriesByKey[keyOf(element)]?.itemCount ?: 0 <= 1

    override fun indexOf(element: FoodDetails): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: FoodDetails): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): FoodDetails {
        val element = super.removeAt(index)
        refreshDuplicates()

        return element
    }

    override fun add(index: Int, element: FoodDetails) {
        super.add(index, element)
        refreshDuplicates()
    }

    /**
     * Bulk calls rebuild only when the list reports a change, while removeAt, add at an index,
     * removeRange, replaceAll and set rebuild every time.
     */
    override fun addAll(elements: Collection<FoodDetails>): Boolean {
        return super.addAll(elements).apply {
            if (this) refreshDuplicates()
        }
    }

    override fun addAll(index: Int, elements: Collection<FoodDetails>): Boolean {
        return super.addAll(index, elements).apply {
            if (this) refreshDuplicates()
        }
    }

    override fun add(element: FoodDetails): Boolean {
        return super.add(element).apply {
            if (this) refreshDuplicates()
        }
    }

    override fun removeAll(elements: Collection<FoodDetails>): Boolean {
        return super.removeAll(elements).apply {
            if (this) refreshDuplicates()
        }
    }

    @RequiresApi(24)
    override fun removeIf(filter: Predicate<in FoodDetails>): Boolean {
        return super.removeIf(filter).apply {
            if (this) refreshDuplicates()
        }
    }

    override fun removeRange(fromIndex: Int, toIndex: Int) {
        super.removeRange(fromIndex, toIndex)
        refreshDuplicates()
    }

    @RequiresApi(24)
    override fun replaceAll(operator: UnaryOperator<FoodDetails>) {
        super.replaceAll(operator)
        refreshDuplicates()
    }

    override fun retainAll(elements: Collection<FoodDetails>): Boolean {
        return super.retainAll(elements).apply {
            if (this) refreshDuplicates()
        }
    }

    // custom removal of items
    override fun remove(element: FoodDetails): Boolean {
        return super.remove(element).apply {
            if (this) refreshDuplicates()
        }
    }

    override operator fun set(index: Int, element: FoodDetails): FoodDetails {
        return super.set(index, element).also { replacedFood ->
            refreshDuplicates()
        }
    }

    fun setListener(listener: DuplicateListener?) {
        this.listener = listener
    }

    /**
     * itemCount is mutable so the rebuild can increment it in place, and firstIndex keeps the
     * first position seen.
     */
    class DuplicateEntry(
        var itemCount: Int,
        val firstIndex: Int
    )

    interface DuplicateListener {
        fun onDuplicatesChanged(hasDuplicateFoods: Boolean, itemCount: Int)
    }
}
