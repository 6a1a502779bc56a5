package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obvivio.journey.data.model.Goal

/** Builds the goal progress screen's [GoalProgressViewModel] for the goal it shows. */
class GoalProgressViewModelFactory(private val goal: Goal) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = GoalProgressViewModel(goal) as T
}
