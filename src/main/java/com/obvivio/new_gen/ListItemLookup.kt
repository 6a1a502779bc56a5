/*
 * Function object that passes the list item at a position through the mapper; a position outside
 * the list throws on access.
 */
package com.obvivio.new_gen

class ListItemLookup<T>(
    private val mapper: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {

    private fun getItem(section: Int): Any? = mapper(items[section])

    override fun invoke(section: Int): Any? = getItem(section)
}
