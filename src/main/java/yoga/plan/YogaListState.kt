/*
 * Loading flag plus a row list callers can mutate but not replace.
 */
package yoga.plan

class YogaListState {
    var loading: Boolean = false
    var items: MutableList<YogaInfoItemWrapper> = ArrayList()
        private set
}
