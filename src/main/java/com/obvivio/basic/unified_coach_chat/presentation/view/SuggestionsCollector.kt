/*
 * For each emitted list of strings, fills the activity's three suggestion text views by position
 * and hides any view whose text ends up blank.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

class SuggestionsCollector(
    private val activity: ChannelActivity
)  : FlowCollector<List<String>> {

    override suspend fun emit(value: List<String>) {
        showSuggestions(value)
    }

    private suspend fun showSuggestions(it:List<String>?){
        it?.let{
            with(activity){
                // Entries past the third are ignored and missing ones become empty text: for
                // ["Hi", " "] the first view shows Hi, while the second (blank) and third (absent)
                // are hidden.
                binding.tvSuggestion1.run {
                    text = it.getOrNull(0).orEmpty()
                    isVisible = !text.isNullOrBlank()
                }
                binding.tvSuggestion2.run {
                    text = it.getOrNull(1).orEmpty()
                    isVisible = !text.isNullOrBlank()
                }
                binding.tvSuggestion3.run {
                    text = it.getOrNull(2).orEmpty()
                    isVisible = !text.isNullOrBlank()
                }
            }
        }
    }

}
