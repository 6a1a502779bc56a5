/*
 * Holds booking data as Compose state behind a read-only State that updates whenever updateData
 * replaces the value, plus a source string that getSource reports as empty until setSource is
 * called.
 */
package app.preview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import zenrovia.BookingData

class PreviewViewModel : ViewModel() {

    private val mutableState: MutableState<BookingData?> = mutableStateOf(null)
    val state: State<BookingData?> = mutableState

    private var source: String? = null

    fun getSource(): String = source ?: ""

    fun updateData(data: BookingData) {
        mutableState.value = data
    }

    fun setSource(source: String) {
        this.source = source
    }
}
