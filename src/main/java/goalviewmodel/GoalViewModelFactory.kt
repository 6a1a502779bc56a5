package goalviewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.goal2.GoalViewModel
import weight.snapshot.WeightSnapshotProvider

/**
 * Builds the goal settings screen's [GoalViewModel] around the given goal data provider.
 */
class GoalViewModelFactory(private val goalDataProvider: WeightSnapshotProvider) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(GoalViewModel::class.java)) {
            return GoalViewModel(goalDataProvider) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
