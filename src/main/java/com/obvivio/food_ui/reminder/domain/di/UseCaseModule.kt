/*
 * Builds the reminder domain objects by hand, with no caching, so every call returns a new
 * instance. The screen-status use case and the reminder use case each wrap the ReminderRepository
 * they are given. The delegate use case wraps a FoodUIDelegate. The analytics object takes no
 * inputs.
 */
package com.obvivio.food_ui.reminder.domain.di

import com.obvivio.food_ui.reminder.domain.FoodUIDelegate
import com.obvivio.food_ui.reminder.domain.ReminderRepository
import com.obvivio.food_ui.reminder.domain.ReminderScreenAnalytics
import com.obvivio.food_ui.reminder.domain.ReminderScreenAnalyticsImpl
import com.obvivio.food_ui.reminder.domain.usecase.FoodUIDelegateUseCase
import com.obvivio.food_ui.reminder.domain.usecase.FoodUIDelegateUseCaseImpl
import com.obvivio.food_ui.reminder.domain.usecase.GetReminderScreenStatus
import com.obvivio.food_ui.reminder.domain.usecase.GetReminderScreenStatusImpl
import com.obvivio.food_ui.reminder.domain.usecase.ReminderUseCase
import com.obvivio.food_ui.reminder.domain.usecase.ReminderUseCaseImpl

/**
 * Provides the reminder use cases and the reminder screen analytics.
 */
class UseCaseModule {

    fun provideGetReminderScreenStatus(
        repo: ReminderRepository
    ): GetReminderScreenStatus {
        return GetReminderScreenStatusImpl(repo)
    }

    fun provideFoodUIDelegateUseCase(foodUIDelegate: FoodUIDelegate): FoodUIDelegateUseCase {
        return FoodUIDelegateUseCaseImpl(foodUIDelegate)
    }

    /**
     * Takes the same repository type as the screen-status provider, so both use cases share a
     * store only if the caller passes them the same instance.
     */
    fun provideReminderUseCase(
        repo: ReminderRepository
    ): ReminderUseCase {
        return ReminderUseCaseImpl(repo)
    }

    /**
     * Needs no dependencies because the returned object sends events through a static sender.
     */
    fun provideReminderScreenAnalytics(): ReminderScreenAnalytics {
        return ReminderScreenAnalyticsImpl()
    }
}
