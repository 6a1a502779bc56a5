/*
 * Builds LowCostPlanViewModel from the application and two use cases held by the factory. create
 * ignores modelClass and casts the new instance to T, so any other requested class fails at the
 * cast or at first use.
 */
package lowcost.ui

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obvivio.basic.low_cost_plan.domain.LowCostPlanUseCase
import snap.lowcost.LowCostPlanInteractor

internal class LowCostPlanViewModelFactory(
    private val application: Application,
    private val lowCostPlanUseCase: LowCostPlanUseCase,
    private val lowCostPlanBackPressUseCase: LowCostPlanInteractor
) : ViewModelProvider.NewInstanceFactory() {
    
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LowCostPlanViewModel(application, lowCostPlanUseCase, lowCostPlanBackPressUseCase) as T
    }
}
