/*
 * Wraps the diet plan load in a Callable so that Single.defer in the questionnaire runs it only
 * when subscribed.
 */
package com.obvivio.basic.diy.view.activity;

import com.obvivio.basic.diy.data.DietPlanRepository;
import com.obvivio.basic.services.FetchProfileExtrasIntentService;
import com.obvivio.basic.utils.ObvivioUtils;

import io.reactivex.Single;

import java.util.concurrent.Callable;

final class FetchDietPlanTask implements Callable {
    private final DietPlanRepository dietPlanRepository;

    FetchDietPlanTask(DietPlanRepository dietPlanRepository) {
        this.dietPlanRepository = dietPlanRepository;
    }

    @Override
    public Object call() {
        // Runs once per subscription when used with Single.defer.
        return loadDietPlan();
    }

    public final Single loadDietPlan() {
        // Starts the profile extras fetch before requesting today's diet plan with both flags set
        // to true.
        FetchProfileExtrasIntentService.fetchProfileExtras();
        return this.dietPlanRepository.fetchDietPlan(ObvivioUtils.getTodayString(), true, Boolean.valueOf(true));
    }
}
