package inboundcallviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.velnorex.model.VelnoRex
import com.obvivio.base.UiState
import inbound.VelnoRexCache

/**
 * State of the inbound call info page (VelnoRexActivity): the call stored by the last inbound call
 * sync, the one the bottom card was shown for.
 */
class VelnoRexViewModel : ViewModel() {

    private val state = MutableLiveData<UiState<VelnoRex>>()

    val uiState: LiveData<UiState<VelnoRex>>
        get() = state

    /**
     * Loading first, then the stored call; with none stored (or no info page in it) the page has
     * nothing to show and reports an error.
     */
    fun checkStatus() {
        state.value = UiState.Loading
        val velnoRex = VelnoRexCache.instance.getVelnoRex()
        state.value = if (velnoRex?.pageInfo != null) {
            UiState.Success(velnoRex)
        } else {
            UiState.Error(message = "No inbound call stored")
        }
    }
}
