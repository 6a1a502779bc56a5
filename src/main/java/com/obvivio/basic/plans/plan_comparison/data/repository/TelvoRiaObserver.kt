package com.obvivio.basic.plans.plan_comparison.data.repository

import android.view.View
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.plans_cards_ui.TelvoRiaUi
import com.obvivio.plans_cards_ui.model.ExpertCardModel

internal class TelvoRiaObserver(
    private val plans: Map<Int, View>,
    private val uiType: Int
) : SingleObserverAdapter<Map<Int, List<ExpertCardModel>>>() {
    override fun onSuccess(expertsMap: Map<Int, List<ExpertCardModel>>) {
        super.onSuccess(expertsMap)
        // Plan ids with no view in plans are skipped; loadTelvoRiaForExperts delivers this on the
        // main thread, so binding happens there.
        expertsMap.forEach { (planId, experts) ->
            plans[planId]?.let { selectedPlanView ->
                TelvoRiaUi.bindExpertCards(
                    uiType,
                    selectedPlanView,
                    experts
                )
            }
        }
    }
}
