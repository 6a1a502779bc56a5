/*
 * Builds the reminder repository by hand from three collaborators: a FoodLogUtils taken from the
 * global Koin container and two preference singletons.
 */
package com.obvivio.food_ui.reminder.data.di

import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.fa.FaPreference
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.food_ui.reminder.data.ReminderRepositoryImpl
import com.obvivio.food_ui.reminder.domain.ReminderRepository
import org.koin.core.context.GlobalContext

/**
 * Provides [ReminderRepository], resolving [FoodLogUtils] from the global Koin context.
 */
class RepoModule {

    fun provideReminderRepository(): ReminderRepository {
        // GlobalContext.get() throws unless Koin has been started, and get<FoodLogUtils>() throws
        // unless a FoodLogUtils definition is registered.
        return ReminderRepositoryImpl(
            foodLogUtils = GlobalContext.get().get<FoodLogUtils>(),
            baseHmePref = BaseHmePref.getInstance(),
            faPreference = FaPreference.getInstance()
        )
    }

}
