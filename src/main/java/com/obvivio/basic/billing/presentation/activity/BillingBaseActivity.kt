package com.obvivio.basic.billing.presentation.activity

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.nfc.di.PlanDataSourceFactory
import com.obvivio.basic.BaseActivity
import com.obvivio.basic.billing.presentation.viewmodel.UserChoiceBillingViewModel
import dispatchers.AppDispatchers

/**
 * The base of the billing screens: their view models (and their sheets' activityViewModels) get the payment choice's
 * view model as the app's component builds it, from the plans' stored billing info.
 */
abstract class BillingBaseActivity : BaseActivity() {

    /** The base reads no extras of its own. */
    override fun extractArguments(arguments: Bundle) {}

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                if (modelClass == UserChoiceBillingViewModel::class.java) {
                    UserChoiceBillingViewModel(PlanDataSourceFactory().create(), AppDispatchers) as T
                } else {
                    modelClass.getDeclaredConstructor().newInstance()
                }
        }
}
