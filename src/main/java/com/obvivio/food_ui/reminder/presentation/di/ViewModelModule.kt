/*
 * Holds an empty class that declares no view model providers.
 */
package com.obvivio.food_ui.reminder.presentation.di

class ViewModelModule
