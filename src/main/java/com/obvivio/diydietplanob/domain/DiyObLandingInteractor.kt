/*
 * Loads the onboarding step map for a key and marks each step of that key as current or completed
 * from the caller's progress. An unknown key yields a config with no steps.
 */
package com.obvivio.diydietplanob.domain

import com.obvivio.diydietplanob.data.api.DiyOnboardingApi

import contracts.DietPlanRepository

import io.reactivex.z_2

import models.OnboardingStepsConfig

class DiyObLandingInteractor : DietPlanRepository {

    private val remoteService by lazy { DiyOnboardingApi() }

    override fun getConfigForKey(
        keyName: String,
        currentStep: Int,
        completedSteps: List<Int>
    ): z_2<OnboardingStepsConfig> {
        return remoteService.fetchKeyMap(keyName)
            .z { dietPlansMap ->
                val dietPlans = dietPlansMap[keyName]?.steps ?: listOf()
                for (step in dietPlans) {
                    if (step.stepId == currentStep) {
                        // Steps that do not match currentStep keep whatever isCurrent value they
                        // arrived with, while isCompleted is overwritten on every step.
                        step.isCurrent = true
                    }
                    step.isCompleted = completedSteps.contains(step.stepId)
                }
                return@z OnboardingStepsConfig(dietPlans)
            }
    }
}
