package app.counter

/**
 * Index checks for list views: [a] checks an element index, [c] a sub-range, each against the
 * list's size, and throws IndexOutOfBoundsException or IllegalArgumentException as List does.
 */
object d_2 {

    @JvmStatic
    fun a(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    @JvmStatic
    fun c(fromIndex: Int, toIndex: Int, size: Int) {
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }
}
